/*
 * Holds the values of one stock entry as a plain mutable object: a product reference, a quantity,
 * purchase and retail prices with their sums, a date both as text and in milliseconds, a status,
 * and tax data. Each field is public and also has a getter and setter, so callers can bypass the
 * accessors. The full constructor takes the values in field order, and the empty one leaves every
 * field at its Java default.
 */
package com.alvifen.possystem.Model;

public class Stock {

    /**
     * Boxed Long, so an entry that has not yet been stored can carry null. The prices, sums,
     * DATE_MS and TAX_RATE are also object types and stay null after the empty constructor, so
     * callers that unbox them must set them first.
     */
    public Long ID_STOCK;

    public String PRODUCT_ID;

    /**
     * Primitive int, so a Stock built with the no-argument constructor holds 0 here, and in
     * STOCK_STATUS and TAX_STATUS, rather than null.
     */
    public int STOCK_NUMBER;

    public Double PURCHASE_PRICE;

    public Double RETAIL_PRICE;

    /**
     * DATE and DATE_MS are set independently; nothing in this class keeps the text date and the
     * millisecond value consistent.
     */
    public String DATE;

    public Long DATE_MS;

    public int STOCK_STATUS;

    public Double PURCHASE_PRICE_SUM;

    public Double RETAIL_PRICE_SUM;

    public Double TAX_RATE;

    public int TAX_STATUS;

    /**
     * Assigns each argument to the field of the same name, with no checks, so null object values
     * are accepted.
     */
    public Stock(Long ID_STOCK, String PRODUCT_ID, int STOCK_NUMBER,
            Double PURCHASE_PRICE, Double RETAIL_PRICE,
            String DATE, Long DATE_MS, int STOCK_STATUS,
            Double PURCHASE_PRICE_SUM, Double RETAIL_PRICE_SUM,
            Double TAX_RATE, int TAX_STATUS) {
        this.ID_STOCK = ID_STOCK;
        this.PRODUCT_ID = PRODUCT_ID;
        this.STOCK_NUMBER = STOCK_NUMBER;
        this.PURCHASE_PRICE = PURCHASE_PRICE;
        this.RETAIL_PRICE = RETAIL_PRICE;
        this.DATE = DATE;
        this.DATE_MS = DATE_MS;
        this.STOCK_STATUS = STOCK_STATUS;
        this.PURCHASE_PRICE_SUM = PURCHASE_PRICE_SUM;
        this.RETAIL_PRICE_SUM = RETAIL_PRICE_SUM;
        this.TAX_RATE = TAX_RATE;
        this.TAX_STATUS = TAX_STATUS;
    }

    public Stock() {
    }

    public String getDATE() {
        return this.DATE;
    }

    public Long getDATE_MS() {
        return this.DATE_MS;
    }

    public Long getID_STOCK() {
        return this.ID_STOCK;
    }

    public String getPRODUCT_ID() {
        return this.PRODUCT_ID;
    }

    public Double getPURCHASE_PRICE() {
        return this.PURCHASE_PRICE;
    }

    public Double getPURCHASE_PRICE_SUM() {
        return this.PURCHASE_PRICE_SUM;
    }

    public Double getRETAIL_PRICE() {
        return this.RETAIL_PRICE;
    }

    public Double getRETAIL_PRICE_SUM() {
        return this.RETAIL_PRICE_SUM;
    }

    public int getSTOCK_NUMBER() {
        return this.STOCK_NUMBER;
    }

    public int getSTOCK_STATUS() {
        return this.STOCK_STATUS;
    }

    public Double getTAX_RATE() {
        return this.TAX_RATE;
    }

    public int getTAX_STATUS() {
        return this.TAX_STATUS;
    }

    public void setDATE(String DATE) {
        this.DATE = DATE;
    }

    public void setDATE_MS(Long DATE_MS) {
        this.DATE_MS = DATE_MS;
    }

    public void setID_STOCK(Long ID_STOCK) {
        this.ID_STOCK = ID_STOCK;
    }

    public void setPRODUCT_ID(String PRODUCT_ID) {
        this.PRODUCT_ID = PRODUCT_ID;
    }

    public void setPURCHASE_PRICE(Double PURCHASE_PRICE) {
        this.PURCHASE_PRICE = PURCHASE_PRICE;
    }

    public void setPURCHASE_PRICE_SUM(Double PURCHASE_PRICE_SUM) {
        this.PURCHASE_PRICE_SUM = PURCHASE_PRICE_SUM;
    }

    public void setRETAIL_PRICE(Double RETAIL_PRICE) {
        this.RETAIL_PRICE = RETAIL_PRICE;
    }

    public void setRETAIL_PRICE_SUM(Double RETAIL_PRICE_SUM) {
        this.RETAIL_PRICE_SUM = RETAIL_PRICE_SUM;
    }

    public void setSTOCK_NUMBER(int STOCK_NUMBER) {
        this.STOCK_NUMBER = STOCK_NUMBER;
    }

    public void setSTOCK_STATUS(int STOCK_STATUS) {
        this.STOCK_STATUS = STOCK_STATUS;
    }

    public void setTAX_RATE(Double TAX_RATE) {
        this.TAX_RATE = TAX_RATE;
    }

    public void setTAX_STATUS(int TAX_STATUS) {
        this.TAX_STATUS = TAX_STATUS;
    }
}
