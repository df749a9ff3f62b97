/*
 * Plain data holder for one row of the reporting top list, with public fields and matching getters
 * and setters that store values without checks. The adapter reads the name, the barcode, the icon
 * number, the colour, the number and the item type; id is stored but that adapter does not read
 * it.
 */
package com.alvifen.possystem.ReportingTopAdapter;

import androidx.annotation.Keep;

@Keep
public class TopItem {

    public String productName, productBarcode;
    public long id;
    /**
     * color is passed straight to ImageView.setColorFilter, so it must be a full ARGB colour
     * value, not a resource id.
     */
    public int number, iconNumber, color, itemType;
    // itemType 1 shows the number followed by the currency symbol

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getIconNumber() {
        return iconNumber;
    }

    public void setIconNumber(int iconNumber) {
        this.iconNumber = iconNumber;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getProductBarcode() {
        return productBarcode;
    }

    public void setProductBarcode(String productBarcode) {
        this.productBarcode = productBarcode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

}
