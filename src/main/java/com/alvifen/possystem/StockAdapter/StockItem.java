/*
 * Carries one product's stock data for the stock list. The stock adapter reads name, barcode,
 * count and retail price, and it both reads and writes expandedStatus to keep each row's button
 * bar open or closed across recycling. The other fields are carried for code that fetches or edits
 * the item.
 */
package com.alvifen.possystem.StockAdapter;

import androidx.annotation.Keep;

import java.util.Date;

@Keep
public class StockItem {

    public boolean productStatus, taxStatus, stockStatus;
    /**
     * Screen state, not stored product data; it starts false, so rows appear collapsed until
     * tapped.
     */
    public boolean expandedStatus;
    public String productName, productBarcode, productDetail, stockDetail;
    public double purchasePrice, retailPrice, taxRate;
    /**
     * Shown as a plain integer in the row's stock column.
     */
    public int stockNumber;
    public Date stockDate;
    /**
     * Boxed Longs that stay null until set.
     */
    public Long productID, stockID;

    public boolean isProductStatus() {
        return productStatus;
    }

    public boolean isTaxStatus() {
        return taxStatus;
    }

    public boolean isStockStatus() {
        return stockStatus;
    }

    /**
     * Checked on every bind to decide whether the button bar is visible.
     */
    public boolean isExpandedStatus() {
        return expandedStatus;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductBarcode() {
        return productBarcode;
    }

    public String getProductDetail() {
        return productDetail;
    }

    public double getPurchasePrice() {
        return purchasePrice;
    }

    public double getRetailPrice() {
        return retailPrice;
    }

    public double getTaxRate() {
        return taxRate;
    }

    public int getStockNumber() {
        return stockNumber;
    }

    public String getStockDetail() {
        return stockDetail;
    }

    public Date getStockDate() {
        return stockDate;
    }

    public Long getProductID() {
        return productID;
    }

    public Long getStockID() {
        return stockID;
    }

    public void setProductStatus(boolean productStatus) {
        this.productStatus = productStatus;
    }

    public void setTaxStatus(boolean taxStatus) {
        this.taxStatus = taxStatus;
    }

    public void setStockStatus(boolean stockStatus) {
        this.stockStatus = stockStatus;
    }

    /**
     * Called by the adapter's tap handler after it has started the expand or collapse animation.
     */
    public void setExpandedStatus(boolean expandedStatus) {
        this.expandedStatus = expandedStatus;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductBarcode(String productBarcode) {
        this.productBarcode = productBarcode;
    }

    public void setProductDetail(String productDetail) {
        this.productDetail = productDetail;
    }

    public void setPurchasePrice(double purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public void setRetailPrice(double retailPrice) {
        this.retailPrice = retailPrice;
    }

    public void setTaxRate(double taxRate) {
        this.taxRate = taxRate;
    }

    public void setStockNumber(int stockNumber) {
        this.stockNumber = stockNumber;
    }

    public void setStockDate(Date stockDate) {
        this.stockDate = stockDate;
    }

    public void setStockDetail(String stockDetail) {
        this.stockDetail = stockDetail;
    }

    public void setProductID(Long productID) {
        this.productID = productID;
    }

    public void setStockID(Long stockID) {
        this.stockID = stockID;
    }
}
