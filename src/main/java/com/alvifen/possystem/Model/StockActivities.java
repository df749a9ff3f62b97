/*
 * Carries one stock activity row for StockActivitiesDao, which builds it through the
 * twelve-argument constructor when reading and reads it through the getters when writing. It holds
 * a link to a stock by Long id, two int counts, purchase and retail prices, two optional text
 * fields, a date both as text and in milliseconds, and tax data. Fields are public as well as
 * having getters and setters.
 */
package com.alvifen.possystem.Model;

public class StockActivities {

    public Long ID_STOCK_ACTIVITIES;

    /**
     * StockActivitiesDao writes this into a NOT NULL column and unboxes it, so it must be set
     * before the object is stored. The same holds for the prices, DATE_MS and TAX_RATE, which stay
     * null after the empty constructor.
     */
    public Long STOCK_ID;

    public int STOCK_NUMBER;

    public int STOCK_PRODUCT;

    public Double PURCHASE_PRICE;

    public Double RETAIL_PRICE;

    /**
     * Apart from the id, STOCK_DETIAL and STOCK_INFO are the only fields the DAO lets be null:
     * their columns accept NULL, and a NULL column is read back as null.
     */
    public String STOCK_DETIAL;

    public String STOCK_INFO;

    public String DATE;

    public Long DATE_MS;

    public Double TAX_RATE;

    public int TAX_STATUS;

    /**
     * Parameter order matches the ordinals in StockActivitiesDao.Properties, which readEntity
     * relies on when it passes cursor columns by position.
     */
    public StockActivities(Long ID_STOCK_ACTIVITIES, Long STOCK_ID,
            int STOCK_NUMBER, int STOCK_PRODUCT, Double PURCHASE_PRICE,
            Double RETAIL_PRICE, String STOCK_DETIAL,
            String STOCK_INFO, String DATE,
            Long DATE_MS, Double TAX_RATE, int TAX_STATUS) {
        this.ID_STOCK_ACTIVITIES = ID_STOCK_ACTIVITIES;
        this.STOCK_ID = STOCK_ID;
        this.STOCK_NUMBER = STOCK_NUMBER;
        this.STOCK_PRODUCT = STOCK_PRODUCT;
        this.PURCHASE_PRICE = PURCHASE_PRICE;
        this.RETAIL_PRICE = RETAIL_PRICE;
        this.STOCK_DETIAL = STOCK_DETIAL;
        this.STOCK_INFO = STOCK_INFO;
        this.DATE = DATE;
        this.DATE_MS = DATE_MS;
        this.TAX_RATE = TAX_RATE;
        this.TAX_STATUS = TAX_STATUS;
    }

    /**
     * Leaves the int fields at 0 and every object field null, including DATE, so callers fill them
     * in through the setters.
     */
    public StockActivities() {
    }

    public String getDATE() {
        return this.DATE;
    }

    public Long getDATE_MS() {
        return this.DATE_MS;
    }

    public Long getID_STOCK_ACTIVITIES() {
        return this.ID_STOCK_ACTIVITIES;
    }

    public Double getPURCHASE_PRICE() {
        return this.PURCHASE_PRICE;
    }

    public Double getRETAIL_PRICE() {
        return this.RETAIL_PRICE;
    }

    public String getSTOCK_DETIAL() {
        return this.STOCK_DETIAL;
    }

    public Long getSTOCK_ID() {
        return this.STOCK_ID;
    }

    public String getSTOCK_INFO() {
        return this.STOCK_INFO;
    }

    public int getSTOCK_NUMBER() {
        return this.STOCK_NUMBER;
    }

    public int getSTOCK_PRODUCT() {
        return this.STOCK_PRODUCT;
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

    public void setID_STOCK_ACTIVITIES(Long ID_STOCK_ACTIVITIES) {
        this.ID_STOCK_ACTIVITIES = ID_STOCK_ACTIVITIES;
    }

    public void setPURCHASE_PRICE(Double PURCHASE_PRICE) {
        this.PURCHASE_PRICE = PURCHASE_PRICE;
    }

    public void setRETAIL_PRICE(Double RETAIL_PRICE) {
        this.RETAIL_PRICE = RETAIL_PRICE;
    }

    public void setSTOCK_DETIAL(String STOCK_DETIAL) {
        this.STOCK_DETIAL = STOCK_DETIAL;
    }

    public void setSTOCK_ID(Long STOCK_ID) {
        this.STOCK_ID = STOCK_ID;
    }

    public void setSTOCK_INFO(String STOCK_INFO) {
        this.STOCK_INFO = STOCK_INFO;
    }

    public void setSTOCK_NUMBER(int STOCK_NUMBER) {
        this.STOCK_NUMBER = STOCK_NUMBER;
    }

    public void setSTOCK_PRODUCT(int STOCK_PRODUCT) {
        this.STOCK_PRODUCT = STOCK_PRODUCT;
    }

    public void setTAX_RATE(Double TAX_RATE) {
        this.TAX_RATE = TAX_RATE;
    }

    public void setTAX_STATUS(int TAX_STATUS) {
        this.TAX_STATUS = TAX_STATUS;
    }
}
