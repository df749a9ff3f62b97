/*
 * Plain data holder for one row of the restore result list. The adapter shows all three strings,
 * and restoreInfo also decides the row's text colour, so it must hold one of the status strings
 * from resources to be coloured.
 */
package com.alvifen.possystem.RestoreInfoAdapter;

import androidx.annotation.Keep;

@Keep
public class RestoreItem {

    public String restoreID, productBarcode, restoreInfo;

    public String getProductBarcode() {
        return productBarcode;
    }

    public void setProductBarcode(String productBarcode) {
        this.productBarcode = productBarcode;
    }

    public String getRestoreID() {
        return restoreID;
    }

    public void setRestoreID(String restoreID) {
        this.restoreID = restoreID;
    }

    public String getRestoreInfo() {
        return restoreInfo;
    }

    public void setRestoreInfo(String restoreInfo) {
        this.restoreInfo = restoreInfo;
    }

}
