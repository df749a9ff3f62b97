package com.alvifen.possystem.StockActivitiesAdapter;

import androidx.annotation.Keep;

/**
 * One stock activity of a product: the history row, with the activity's detail. stockOld and
 * stockNew are the counts before and after it, as the caller rolls them back from the current
 * stock.
 */
@Keep
public class ListItem extends com.alvifen.possystem.StockActivitiesHistoryAdapter.ListItem {

    public String stockDetail;
    public int stockOld, stockNew;

    public String getStockDetail() {
        return stockDetail;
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

    public void setStockOld(int stockOld) {
        this.stockOld = stockOld;
    }

    public void setStockNew(int stockNew) {
        this.stockNew = stockNew;
    }
}
