/*
 * Carries one stock-history entry. The history adapter reads it through the getters, and its
 * fields can be set directly or through the setters.
 */
package com.alvifen.possystem.StockActivitiesHistoryAdapter;

import androidx.annotation.Keep;

import java.util.Date;

@Keep
public class ListItem {

    public String productBarcode, productName;
    public double purchasePrice, retailPrice;
    /**
     * Must be set before binding, since the adapter formats it without a null check.
     */
    public Date stockDate;
    /**
     * A boxed Long, so it stays null until set.
     */
    public Long stockID;
    /**
     * The adapter compares this against six fixed strings; any other value falls through its
     * branches.
     */
    public String stockInfo;
    /**
     * In the adapter's arithmetic, stockProduct is the count before the change and stockNumber is
     * the change amount. For STOCK_UPDATED, stockNumber is the new count.
     */
    public int stockNumber, stockProduct;

    public String getProductBarcode() {
        return productBarcode;
    }

    public String getProductName() {
        return productName;
    }

    public double getPurchasePrice() {
        return purchasePrice;
    }

    public double getRetailPrice() {
        return retailPrice;
    }

    public Date getStockDate() {
        return stockDate;
    }

    public Long getStockID() {
        return stockID;
    }

    public int getStockNumber() {return stockNumber; }

    public String getStockInfo() {
        return stockInfo;
    }

    public int getStockProduct() {
        return stockProduct;
    }

    public void setProductBarcode(String productBarcode) {
        this.productBarcode = productBarcode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPurchasePrice(double purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public void setRetailPrice(double retailPrice) {
        this.retailPrice = retailPrice;
    }

    public void setStockDate(Date stockDate) {
        this.stockDate = stockDate;
    }

    public void setStockID(Long stockID) {
        this.stockID = stockID;
    }

    public void setStockInfo(String stockInfo) {
        this.stockInfo = stockInfo;
    }

    public void setStockProduct(int stockProduct) {
        this.stockProduct = stockProduct;
    }

    public void setStockNumber(int stockNumber)
    {
        this.stockNumber = stockNumber;
    }
}
