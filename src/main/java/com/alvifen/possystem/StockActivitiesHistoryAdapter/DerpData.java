/*
 * Returns a new, empty, mutable list for a history adapter to start from.
 */
package com.alvifen.possystem.StockActivitiesHistoryAdapter;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class DerpData {

    public static List<ListItem> getListData() {
        List<ListItem> data = new ArrayList<>();
        return data;
    }
}
