/*
 * Binds SalesHistoryItem rows into item_sales_history views and reports taps to the owner through
 * ItemClickCallback. The owner and the adapter share the list passed to the constructor:
 * setListData empties and refills that same object, so the owner's reference sees the new rows.
 * Redrawing waits until the caller notifies the adapter. Each holder listens on both its row and
 * its return button, and onClick uses the view id to pick the callback method. The callback must
 * be set before the first tap, because onClick calls it directly.
 */
package com.alvifen.possystem.SalesHistoryAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.possystem.PrefManager;
import com.alvifen.possystem.R;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the lines of one receipt. Rows that still hold sold pieces offer a return button.
 */
@Keep
public class DerpAdapter extends RecyclerView.Adapter<DerpAdapter.DerpHolder> {

    public LayoutInflater inflater;
    public List<SalesHistoryItem> listData;
    public Context context;
    public PrefManager prefManager;

    /**
     * listData is kept by reference, and setListData refills this same list.
     */
    public DerpAdapter(List<SalesHistoryItem> listData, Context c) {
        context = c;
        inflater = LayoutInflater.from(context);
        this.listData = listData;
        // One PrefManager serves the adapter's lifetime; the currency is read again on every bind,
        // so a changed setting shows on rows bound after the change.
        prefManager = new PrefManager(context);
    }

    @Override
    public DerpHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_sales_history, parent, false);
        return new DerpHolder(view);
    }

    @Override
    public void onBindViewHolder(DerpHolder holder, int position) {
        SalesHistoryItem item = listData.get(position);
        holder.productName.setText(item.getProductName());
        holder.productBarcode.setText(item.getProductBarcode());
        holder.pieceNumber.setText(String.valueOf(item.getPieceNumber()));
        // The currency text follows the number with no space. For example, a retail price of 5.0
        // prints "5.0" directly followed by the currency setting.
        holder.price.setText(String.valueOf(item.getRetailPrice()) + prefManager.getCurrencyType());
        // Rows of returned pieces cannot be returned again. Set both ways, because holders are
        // recycled.
        holder.returnButton.setVisibility(item.getReturnNumber() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // This is the size of the shared list, which changes as soon as setListData runs, before
        // any notify.
        return listData.size();
    }

    /**
     * Each method receives the adapter position of the tapped row.
     */
    public interface ItemClickCallback {
        void onSalesItemClick(int p);
        void onReturnClick(int p);
    }

    public ItemClickCallback itemClickCallback;

    public void setItemClickCallback(final ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    class DerpHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        public TextView productName, productBarcode, pieceNumber, price;
        public MaterialButton returnButton;
        public View container;

        private DerpHolder(View itemView) {
            super(itemView);
            productName = (TextView) itemView.findViewById(R.id.tvSalesHistoryName);
            productBarcode = (TextView) itemView.findViewById(R.id.tvSalesHistoryBarcode);
            pieceNumber = (TextView) itemView.findViewById(R.id.tvSalesHistoryPiece);
            price = (TextView) itemView.findViewById(R.id.tvSalesHistoryPrice);
            returnButton = (MaterialButton) itemView.findViewById(R.id.btSalesHistoryReturn);
            container = itemView.findViewById(R.id.sales_history_item);

            // Both views share one listener; onClick tells them apart by view id, so any other
            // clickable view added here would be treated as a row tap.
            container.setOnClickListener(this);
            returnButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // While the data is changing and layout is pending, getAdapterPosition can return
            // RecyclerView.NO_POSITION (-1), and that value is passed to the callback unchanged.
            if (v.getId() == R.id.btSalesHistoryReturn)
                itemClickCallback.onReturnClick(getAdapterPosition());
            else
                itemClickCallback.onSalesItemClick(getAdapterPosition());
        }
    }

    /**
     * This refills the constructor's list in place. The caller must notify the adapter.
     */
    public void setListData(ArrayList<SalesHistoryItem> list) {
        // If the argument is the very list this adapter holds, clear empties it before addAll
        // reads it, and the adapter ends up empty.
        this.listData.clear();
        this.listData.addAll(list);
    }
}
