/*
 * Fires onLoadMore on every scroll event where items beyond the visible rows number at most first
 * visible position plus five. With 40 items, 6 visible and first at 29, 34 <= 34 fires. It
 * requires a LinearLayoutManager, and the subclass must guard against repeated loads.
 */
package com.alvifen.possystem.StockAdapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    public abstract void onLoadMore();
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = recyclerView.getLayoutManager().getItemCount();
        int firstVisibleitemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

        if ((totalItemCount - visibleItemCount) <= (firstVisibleitemPosition + 5)) {
            onLoadMore();
        }
    }
}
