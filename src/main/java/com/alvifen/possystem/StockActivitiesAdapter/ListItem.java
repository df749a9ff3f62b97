package com.alvifen.possystem.StockActivitiesAdapter;

import androidx.annotation.Keep;

import java.util.Date;

/**
 * One stock activity of a product. stockOld and stockNew are the counts before and after it, as
 * the caller rolls them back from the current stock.
 */
@Keep
public class ListItem {

    public String stockDetail, stockInfo;
    public double purchasePrice, retailPrice;
    public Date stockDate;
    public int stockNumber, stockOld, stockNew;

    public String getStockDetail() {
        return stockDetail;
    }

    public String getStockInfo() {
        return stockInfo;
    }

    public Date getStockDate() {
        return stockDate;
    }

    public int getStockNumber() {
        return stockNumber;
    }

    public int getStockOld() {
        return stockOld;
    }

    public int getStockNew() {
        return stockNew;
    }

    public void setStockDetail(String stockDetail) {
        this.stockDetail = stockDetail;
    }

    public void setStockInfo(String stockInfo) {
        this.stockInfo = stockInfo;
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

    public void setStockNumber(int stockNumber) {
        this.stockNumber = stockNumber;
    }

    public void setStockOld(int stockOld) {
        this.stockOld = stockOld;
    }

    public void setStockNew(int stockNew) {
        this.stockNew = stockNew;
    }
}
