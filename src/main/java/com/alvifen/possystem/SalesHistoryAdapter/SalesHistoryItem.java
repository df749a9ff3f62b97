/*
 * A mutable holder for one receipt line, filled through its setters and read through its getters,
 * mainly by the sales history DerpAdapter when binding a row. Its fields are public, so callers
 * can also read or write them directly. Keep stops code shrinking from removing or renaming the
 * class and its members.
 */
package com.alvifen.possystem.SalesHistoryAdapter;

import androidx.annotation.Keep;

/**
 * One line of a receipt in the bottom sheet. returnNumber above 0 marks a row that shows returned
 * pieces.
 */
@Keep
public class SalesHistoryItem {

    /**
     * This is a boxed Long, so it stays null until setIdSales is called.
     */
    public Long idSales;
    public String receiptNo, productName, productBarcode;
    /**
     * Both ints default to 0. An item whose returnNumber is never set therefore counts as not
     * returned, and its row shows the return button.
     */
    public int pieceNumber, returnNumber;
    public double retailPrice, purchasePrice;

    public Long getIdSales() {
        return idSales;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductBarcode() {
        return productBarcode;
    }

    public int getPieceNumber() {
        return pieceNumber;
    }

    public int getReturnNumber() {
        return returnNumber;
    }

    public double getRetailPrice() {
        return retailPrice;
    }

    public double getPurchasePrice() {
        return purchasePrice;
    }

    public void setIdSales(Long idSales) {
        this.idSales = idSales;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductBarcode(String productBarcode) {
        this.productBarcode = productBarcode;
    }

    public void setPieceNumber(int pieceNumber) {
        this.pieceNumber = pieceNumber;
    }

    public void setReturnNumber(int returnNumber) {
        this.returnNumber = returnNumber;
    }

    public void setRetailPrice(double retailPrice) {
        this.retailPrice = retailPrice;
    }

    public void setPurchasePrice(double purchasePrice) {
        this.purchasePrice = purchasePrice;
    }
}
