/*
 * Returns a new, empty, mutable list of sales items that callers can fill or hand to the adapter.
 */
package com.alvifen.possystem.SalesHistoryMainAdapter;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class DerpDataMain
{
    public static List<SalesMainItem> getListData()
    {
        List<SalesMainItem> data = new ArrayList<>();
        return data;
    }
}
