/*
 * Calls the subclass's onLoadMore during scrolling once a list laid out by a LinearLayoutManager
 * is close to its last item.
 */
package com.alvifen.possystem.SalesHistoryMainAdapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int visibleItemCount = recyclerView.getChildCount();

        // For example, with 50 items, 10 visible children and the first visible at position 35, 50
        // - 10 = 40 <= 35 + 5, so it fires. This is checked on every scroll callback, so it can
        // fire many times while near the end.
        if (recyclerView.getLayoutManager().getItemCount() - visibleItemCount <=
                ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() + 5) {
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
