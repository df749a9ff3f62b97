package com.alvifen.possystem.EntryManualAdapter;

/**
 * A product offered by AutoCompleteAdapter: its name and its product number (barcode).
 */
public class SuggestionItem {

    public String productName, productNumber;

    public SuggestionItem(String productName, String productNumber) {
        this.productName = productName;
        this.productNumber = productNumber;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductNumber() {
        return productNumber;
    }
}
