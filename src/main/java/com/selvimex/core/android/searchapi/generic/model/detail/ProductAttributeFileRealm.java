/*
 * Realm model with four string columns, each null until its setter runs. fileType can be written
 * but has no getter, so readers of this class see only the url, the image and the label.
 */
package com.selvimex.core.android.searchapi.generic.model.detail;

import io.realm.RealmObject;

/**
 * Realm-persisted product attribute file: the organization and customer icons of a company.
 */
public class ProductAttributeFileRealm extends RealmObject {

    private String url;
    private String fileImage;
    private String fileType;
    private String fileLabel;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileImage() {
        return fileImage;
    }

    public void setFileImage(String fileImage) {
        this.fileImage = fileImage;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileLabel() {
        return fileLabel;
    }

    public void setFileLabel(String fileLabel) {
        this.fileLabel = fileLabel;
    }
}
