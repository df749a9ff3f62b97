/*
 * Returns a new, empty, mutable list for a stock adapter to start from.
 */
package com.alvifen.possystem.StockAdapter;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class DerpData {

    public static List<StockItem> getListData() {
        List<StockItem> data = new ArrayList<>();
        return data;
    }
}
