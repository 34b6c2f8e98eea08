/*
 * Maps one product to a row of the ip_company_product ORMLite table: the selvimex id, article
 * code, product id, name and type, all stored as strings next to a generated id. The no-argument
 * constructor lets ORMLite build instances while reading rows, and the public constants hold the
 * column names so queries need not spell them out.
 */
package com.selvimex.core.android.searchapi.generic.model.detail;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ip_company_product")
public class Product {

    public static final String SELVIMEX_ID = "selvimex_id";
    public static final String ARTICLE_CODE = "article_code";
    public static final String PRODUCT_ID = "product_id";
    public static final String PRODUCT_NAME = "product_name";
    public static final String PRODUCT_TYPE = "product_type";

    /**
     * Set by ORMLite when the row is inserted; objects built with either constructor report 0
     * until then.
     */
    @DatabaseField(generatedId = true)
    private long id;

    /**
     * The field is selvimexID but the accessors are getSelvimexId/setSelvimexId. ORMLite maps the field to
     * the SELVIMEX_ID column.
     */
    @DatabaseField(columnName = SELVIMEX_ID)
    private String selvimexID;

    @DatabaseField(columnName = ARTICLE_CODE)
    private String articleCode;

    /**
     * A string column of its own, separate from the generated numeric id above.
     */
    @DatabaseField(columnName = PRODUCT_ID)
    private String productId;

    /**
     * Stored in product_name although the field and accessors say name; queries must use the
     * PRODUCT_NAME column, not the field name.
     */
    @DatabaseField(columnName = PRODUCT_NAME)
    private String name;

    /**
     * Likewise kept in the product_type column rather than under the field name.
     */
    @DatabaseField(columnName = PRODUCT_TYPE)
    private String type;

    public Product() {
        // empty constructor must be available for ORMLite.
    }

    /**
     * Argument order is selvimexId, articleCode, productId, name, type. All are strings, so a swap
     * still compiles.
     */
    public Product(String selvimexId,
                   String articleCode,
                   String productId,
                   String name,
                   String type) {
        this.selvimexID = selvimexId;
        this.articleCode = articleCode;
        this.productId = productId;
        this.name = name;
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public String getSelvimexId() {
        return selvimexID;
    }

    public void setSelvimexId(String selvimexID) {
        this.selvimexID = selvimexID;
    }

    public String getArticleCode() {
        return articleCode;
    }

    public void setArticleCode(String articleCode) {
        this.articleCode = articleCode;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
