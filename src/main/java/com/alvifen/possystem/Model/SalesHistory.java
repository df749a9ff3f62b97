/*
 * Plain data holder with a nullable Long id and a receipt id, plus the product number and name. It
 * also holds boxed Double prices and tax rate, and int piece, return and tax-status values. The
 * date is kept both as text and as milliseconds. DaoSession registers it as the entity for
 * SalesHistoryDao.
 */
package com.alvifen.possystem.Model;

public class SalesHistory {
    /**
     * Boxed Long, so null is a value distinct from id 0.
     */
    public Long ID_SALES;
    public String RECEIPT_ID;
    public String PRODUCT_NUMBER;
    public String PRODUCT_NAME;
    /**
     * Boxed Double, so RETAIL_PRICE, PURCHASE_PRICE and TAX_RATE may be null, and unboxing one
     * that is unset throws NullPointerException.
     */
    public Double RETAIL_PRICE;
    public Double PURCHASE_PRICE;
    /**
     * Primitive int, so PIECE_NUMBER, RETURN_NUMBER and TAX_STATUS read 0 when never set.
     */
    public int PIECE_NUMBER;
    public int RETURN_NUMBER;
    public String DATE;
    /**
     * DATE and DATE_MS are set separately, and nothing in this class keeps them in agreement.
     */
    public Long DATE_MS;
    public Double TAX_RATE;
    public int TAX_STATUS;

    /**
     * Parameters follow field order. The two Double prices sit next to each other, as do the two
     * int counts, so swapping either pair compiles without error.
     */
    public SalesHistory(Long ID_SALES, String RECEIPT_ID,
            String PRODUCT_NUMBER, String PRODUCT_NAME,
            Double RETAIL_PRICE, Double PURCHASE_PRICE,
            int PIECE_NUMBER, int RETURN_NUMBER, String DATE,
            Long DATE_MS, Double TAX_RATE, int TAX_STATUS) {
        this.ID_SALES = ID_SALES;
        this.RECEIPT_ID = RECEIPT_ID;
        this.PRODUCT_NUMBER = PRODUCT_NUMBER;
        this.PRODUCT_NAME = PRODUCT_NAME;
        this.RETAIL_PRICE = RETAIL_PRICE;
        this.PURCHASE_PRICE = PURCHASE_PRICE;
        this.PIECE_NUMBER = PIECE_NUMBER;
        this.RETURN_NUMBER = RETURN_NUMBER;
        this.DATE = DATE;
        this.DATE_MS = DATE_MS;
        this.TAX_RATE = TAX_RATE;
        this.TAX_STATUS = TAX_STATUS;
    }

    /**
     * Leaves every object field null and every int field 0; values come later through the setters.
     */
    public SalesHistory() {
    }

    public String getDATE() {
        return this.DATE;
    }

    public Long getDATE_MS() {
        return this.DATE_MS;
    }

    public Long getID_SALES() {
        return this.ID_SALES;
    }

    public int getPIECE_NUMBER() {
        return this.PIECE_NUMBER;
    }

    public String getPRODUCT_NAME() {
        return this.PRODUCT_NAME;
    }

    public String getPRODUCT_NUMBER() {
        return this.PRODUCT_NUMBER;
    }

    public Double getPURCHASE_PRICE() {
        return this.PURCHASE_PRICE;
    }

    public String getRECEIPT_ID() {
        return this.RECEIPT_ID;
    }

    public Double getRETAIL_PRICE() {
        return this.RETAIL_PRICE;
    }

    public int getRETURN_NUMBER() {
        return this.RETURN_NUMBER;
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

    public void setID_SALES(Long ID_SALES) {
        this.ID_SALES = ID_SALES;
    }

    public void setPIECE_NUMBER(int PIECE_NUMBER) {
        this.PIECE_NUMBER = PIECE_NUMBER;
    }

    public void setPRODUCT_NAME(String PRODUCT_NAME) {
        this.PRODUCT_NAME = PRODUCT_NAME;
    }

    public void setPRODUCT_NUMBER(String PRODUCT_NUMBER) {
        this.PRODUCT_NUMBER = PRODUCT_NUMBER;
    }

    public void setPURCHASE_PRICE(Double PURCHASE_PRICE) {
        this.PURCHASE_PRICE = PURCHASE_PRICE;
    }

    public void setRECEIPT_ID(String RECEIPT_ID) {
        this.RECEIPT_ID = RECEIPT_ID;
    }

    public void setRETAIL_PRICE(Double RETAIL_PRICE) {
        this.RETAIL_PRICE = RETAIL_PRICE;
    }

    public void setRETURN_NUMBER(int RETURN_NUMBER) {
        this.RETURN_NUMBER = RETURN_NUMBER;
    }

    public void setTAX_RATE(Double TAX_RATE) {
        this.TAX_RATE = TAX_RATE;
    }

    public void setTAX_STATUS(int TAX_STATUS) {
        this.TAX_STATUS = TAX_STATUS;
    }


}
