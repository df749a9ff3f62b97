/*
 * Binds a product's stock activities to rows of item_stock_activities. onBindViewHolder maps each
 * item's stock info text to a label, a sign before the count, and whether the old and new stock
 * row shows. setListData swaps the rows by filling the list that was handed to the constructor.
 */
package com.alvifen.possystem.StockActivitiesAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.possystem.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists one product's stock activities with their type, count, date, detail and the stock before
 * and after each.
 */
@Keep
public class DerpAdapter extends RecyclerView.Adapter<DerpAdapter.DerpHolder> {

    public LayoutInflater inflater;
    public List<ListItem> listData;
    public Context context;

    /**
     * Keeps the caller's list itself, not a copy, so setListData and the caller share one list.
     */
    public DerpAdapter(List<ListItem> listData, Context c) {
        context = c;
        inflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    @Override
    public DerpHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_stock_activities, parent, false);
        return new DerpHolder(view);
    }

    @Override
    public void onBindViewHolder(DerpHolder holder, int position) {
        ListItem item = listData.get(position);
        // A null stock info throws a NullPointerException at the first equals below.
        String info = item.getStockInfo();
        // Additions show "+ n" and removals "- n". Created and updated rows show the count itself;
        // created rows hide old and new, which the caller does not compute for them.
        String sign = "";
        // Any unmatched info falls to the else branch, keeping the created label and hiding the
        // change row. For example, "STOCK_SALES" with count 3 shows the sell label, "- 3", and old
        // and new; "STOCK_UPDATED" shows the plain count with old and new.
        int type = R.string.stock_created;
        boolean change = true;
        if (info.equals("STOCK_ADD")) {
            type = R.string.stock_in;
            sign = "+ ";
        } else if (info.equals("STOCK_OUT")) {
            type = R.string.stock_out;
            sign = "- ";
        } else if (info.equals("STOCK_SALES")) {
            type = R.string.stock_sell;
            sign = "- ";
        } else if (info.equals("SALES_RETURN") || info.equals("STOCK_RETURN")) {
            type = R.string.stock_activities_product_return;
            sign = "+ ";
        } else if (info.equals("STOCK_UPDATED")) {
            type = R.string.stock_updated;
        } else {
            change = false;
        }
        holder.stockType.setText(context.getResources().getString(type));
        holder.stockNumber.setText(sign + String.valueOf(item.getStockNumber()));
        // The pattern puts two spaces between the date and the time.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy  HH:mm:ss", Locale.getDefault());
        holder.date.setText(sdf.format(item.getStockDate()));
        holder.detail.setText(item.getStockDetail());
        holder.oldStock.setText(String.valueOf(item.getStockOld()));
        holder.newStock.setText(String.valueOf(item.getStockNew()));
        // This is set on every bind, so a recycled row never keeps the last row's visibility.
        holder.changeLay.setVisibility(change ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class DerpHolder extends RecyclerView.ViewHolder {

        public TextView stockType, stockNumber, date, detail, oldStock, newStock;
        public LinearLayout changeLay;

        /**
         * Each view is looked up once, when the row is inflated, and reused each time the holder
         * is recycled.
         */
        private DerpHolder(View itemView) {
            super(itemView);
            stockType = (TextView) itemView.findViewById(R.id.tvSAStockType);
            stockNumber = (TextView) itemView.findViewById(R.id.tvSAStock);
            date = (TextView) itemView.findViewById(R.id.tvSADate);
            detail = (TextView) itemView.findViewById(R.id.tvSADetail);
            oldStock = (TextView) itemView.findViewById(R.id.tvSAOldStock);
            newStock = (TextView) itemView.findViewById(R.id.tvSANewStock);
            changeLay = (LinearLayout) itemView.findViewById(R.id.stockActivitiesChangeLay);
        }
    }

    /**
     * Clears and refills the shared list in place, so the caller's original list changes too.
     */
    public void setListData(ArrayList<ListItem> list) {
        this.listData.clear();
        this.listData.addAll(list);
    }
}
