/*
 * Plain entity for one row of product_table, read and written field by field by ProductDao. The
 * constructor's parameter order is the column order that ProductDao.readEntity passes values in.
 */
package com.alvifen.possystem.Model;

public class Product {
    /**
     * Null until the row is inserted; ProductDao then sets it to the new row id.
     */
    public Long ID_PRODUCT;
    public String PRODUCT_NUMBER;
    public String PRODUCT_NAME;
    /**
     * The only field that may be null when saved, since PRODUCT_NUMBER, PRODUCT_NAME, DATE and
     * DATE_MS map to NOT NULL columns.
     */
    public String PRODUCT_DETAIL;
    public String DATE;
    public Long DATE_MS;
    /**
     * Primitive int, so a Product built with the no-arg constructor starts with STATUS 0.
     */
    public int STATUS;

    public Product(Long ID_PRODUCT, String PRODUCT_NUMBER,
            String PRODUCT_NAME, String PRODUCT_DETAIL,
            String DATE, Long DATE_MS, int STATUS) {
        this.ID_PRODUCT = ID_PRODUCT;
        this.PRODUCT_NUMBER = PRODUCT_NUMBER;
        this.PRODUCT_NAME = PRODUCT_NAME;
        this.PRODUCT_DETAIL = PRODUCT_DETAIL;
        this.DATE = DATE;
        this.DATE_MS = DATE_MS;
        this.STATUS = STATUS;
    }

    public Product() {
        super();
    }

    public String getDATE() {
        return this.DATE;
    }

    public Long getDATE_MS() {
        return this.DATE_MS;
    }

    public Long getID_PRODUCT() {
        return this.ID_PRODUCT;
    }

    public String getPRODUCT_DETAIL() {
        return this.PRODUCT_DETAIL;
    }

    public String getPRODUCT_NAME() {
        return this.PRODUCT_NAME;
    }

    public String getPRODUCT_NUMBER() {
        return this.PRODUCT_NUMBER;
    }

    public int getSTATUS() {
        return this.STATUS;
    }

    public void setDATE(String DATE) {
        this.DATE = DATE;
    }

    public void setDATE_MS(Long DATE_MS) {
        this.DATE_MS = DATE_MS;
    }

    public void setID_PRODUCT(Long ID_PRODUCT) {
        this.ID_PRODUCT = ID_PRODUCT;
    }

    public void setPRODUCT_DETAIL(String PRODUCT_DETAIL) {
        this.PRODUCT_DETAIL = PRODUCT_DETAIL;
    }

    public void setPRODUCT_NAME(String PRODUCT_NAME) {
        this.PRODUCT_NAME = PRODUCT_NAME;
    }

    public void setPRODUCT_NUMBER(String PRODUCT_NUMBER) {
        this.PRODUCT_NUMBER = PRODUCT_NUMBER;
    }

    public void setSTATUS(int STATUS) {
        this.STATUS = STATUS;
    }


}
