/*
 * Describes one file attached to a product: its file id, URL, image, type and label, each a string
 * column with a plain getter and setter. The generated id and selvimex id come from
 * ProductAttributeBase, so a file row can be matched to other rows that hold the same selvimex id.
 */
package com.selvimex.core.android.searchapi.generic.model.detail;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Row in ip_product_file. Besides the five columns below, it inherits the generated id and
 * selvimex_id columns from ProductAttributeBase.
 */
@DatabaseTable(tableName = "ip_product_file")
public class ProductAttributeFile extends ProductAttributeBase {

    public static final String FILE_ID = "file_id";
    public static final String FILE_URL = "file_url";
    public static final String FILE_IMAGE = "file_image";
    public static final String FILE_TYPE = "file_type";
    public static final String FILE_LABEL = "file_label";

    /**
     * Fields carry an m prefix while columns and accessors do not; ORMLite stores each field under
     * the column name given here, so renaming a field leaves the table unchanged but renaming a
     * constant changes the column.
     */
    @DatabaseField(columnName = FILE_ID)
    private String mFileId;

    @DatabaseField(columnName = FILE_URL)
    private String mUrl;

    @DatabaseField(columnName = FILE_IMAGE)
    private String mFileImage;

    @DatabaseField(columnName = FILE_TYPE)
    private String mFileType;

    @DatabaseField(columnName = FILE_LABEL)
    private String mFileLabel;

    public String getFileId() {
        return mFileId;
    }

    public void setFileId(String mFileId) {
        this.mFileId = mFileId;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public String getFileImage() {
        return mFileImage;
    }

    public void setFileImage(String mFileImage) {
        this.mFileImage = mFileImage;
    }

    public String getFileType() {
        return mFileType;
    }

    public void setFileType(String mFileType) {
        this.mFileType = mFileType;
    }

    public String getFileLabel() {
        return mFileLabel;
    }

    public void setFileLabel(String mFileLabel) {
        this.mFileLabel = mFileLabel;
    }
}
