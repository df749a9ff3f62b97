/*
 * Binds RestoreItem rows to a RecyclerView that lists the outcome of a restore, showing the
 * restore id, the product barcode and a status message for each row. The message colour is chosen
 * after setText by comparing the shown text with localized string resources. The status must
 * therefore match one of those strings exactly to get a colour other than the default text colour.
 * No click handling is attached to rows.
 */
package com.alvifen.possystem.RestoreInfoAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.possystem.R;

import java.util.ArrayList;
import java.util.List;

@Keep
public class DerpAdapter extends RecyclerView.Adapter<DerpAdapter.DerpHolder> {

    public LayoutInflater inflater;
    public List<RestoreItem> listData;
    public Context context;

    public DerpAdapter(List<RestoreItem> listData, Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listData = listData;
    }
    @Override
    public DerpHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_restore, parent, false);
        DerpHolder derpHolder = new DerpHolder(view);
        return derpHolder;
    }

    @Override
    public void onBindViewHolder(DerpHolder holder, int position) {
        RestoreItem item = listData.get(position);

        holder.restoreID.setText(item.getRestoreID());
        holder.productBarcode.setText(item.getProductBarcode());
        // The colour is set on every bind, including in the fallback branch, because holders are
        // reused and a recycled row would otherwise keep the previous row's colour.
        holder.restoreInfo.setText(item.getRestoreInfo());

        // Colour the status text by result: done, warning, error or neutral
        if (holder.restoreInfo.getText().equals(context.getString(R.string.restore_item_done)))
            holder.restoreInfo.setTextColor(context.getResources().getColor(R.color.green));
        else if (holder.restoreInfo.getText().equals(context.getString(R.string.product_same_error)) || holder.restoreInfo.getText().equals(context.getString(R.string.product_retail_price_bigger)))
            holder.restoreInfo.setTextColor(context.getResources().getColor(R.color.yellow));
        else if (holder.restoreInfo.getText().equals(context.getString(R.string.restore_empty_error)) || holder.restoreInfo.getText().equals(context.getString(R.string.product_error)))
            holder.restoreInfo.setTextColor(context.getResources().getColor(R.color.red));
        else
            holder.restoreInfo.setTextColor(context.getResources().getColor(R.color.textColor));
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class DerpHolder extends RecyclerView.ViewHolder {

        public TextView restoreID, productBarcode, restoreInfo;
        public View container;

        private DerpHolder(View itemView) {
            super(itemView);
            restoreID = itemView.findViewById(R.id.tvRestoreID);
            productBarcode = itemView.findViewById(R.id.tvRestoreBarcode);
            restoreInfo = itemView.findViewById(R.id.tvRestoreInfo);
            container = itemView.findViewById(R.id.restoreItemContainer);
        }
    }
    /**
     * Replaces the contents of the existing list, so the list passed to the constructor changes as
     * well. No notify call is made here, so the caller must trigger a redraw.
     */
    public void setListData(ArrayList<RestoreItem> list) {
        this.listData.clear();
        this.listData.addAll(list);
    }
}
