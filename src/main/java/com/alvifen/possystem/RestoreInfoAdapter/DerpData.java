/*
 * Each call returns a new, empty, mutable ArrayList of RestoreItem, so callers never share a list.
 */
package com.alvifen.possystem.RestoreInfoAdapter;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class DerpData {

    public static List<RestoreItem> getListData() {
        List<RestoreItem> list = new ArrayList<>();
        return list;
    }
}
