/*
 * Fills stock-history rows from a list of entries, picking the label, background drawable and
 * visible sections from each entry's stockInfo string. The holder looks up its views once.
 * onBindViewHolder then fills them for each position, adding the PrefManager currency text after
 * both prices. A tap on the product area sends the row's adapter position to the callback
 * registered through setItemClickCallback, so that callback must be set before rows can be tapped.
 * setListData refills the same list object the adapter was built with.
 */
package com.alvifen.possystem.StockActivitiesHistoryAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.possystem.PrefManager;
import com.alvifen.possystem.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Keep
public class DerpAdapter extends RecyclerView.Adapter<DerpAdapter.DerpHolder> {

    public LayoutInflater inflater;
    public List<ListItem> listData;
    public Context context;
    /**
     * Queried on every bind for the currency text appended to the purchase and retail prices.
     */
    public PrefManager prefManager;

    /**
     * The list reference is kept, not copied, so setListData and the caller's own changes act on
     * one shared list.
     */
    public DerpAdapter(List<ListItem> listData, Context c) {
        context = c;
        inflater = LayoutInflater.from(context);
        this.listData = listData;
        prefManager = new PrefManager(context);
    }

    @androidx.annotation.NonNull
    @Override
    public DerpHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // the layout params.
        View view = inflater.inflate(R.layout.item_stock_activities_history, parent, false);
        return new DerpHolder(view);
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull DerpHolder holder, int position) {
        ListItem item = listData.get(position);
        // The double is concatenated directly, so a purchase price of 12.5 shows as "12.5"
        // followed at once by the currency text, with no space or rounding.
        holder.purchasePrice.setText(item.getPurchasePrice()+prefManager.getCurrencyType());
        holder.retailPrice.setText(item.getRetailPrice()+prefManager.getCurrencyType());
        holder.productName.setText(item.getProductName());
        holder.productNumber.setText(item.getProductBarcode());
        // A new formatter is built on each bind and puts two spaces between date and time;
        // stockDate must be non-null, or format throws.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy  HH:mm:ss",
                Locale.getDefault());
        holder.date.setText(String.valueOf(sdf.format(item.getStockDate())));
        // Reset on every bind because holders are recycled; only the STOCK_CREATED branch hides
        // it, and a reused row would otherwise keep it hidden.
        holder.changeLay.setVisibility(View.VISIBLE);
        // stockInfo must be non-null because equals is called on it. A value that matches none of
        // the six strings leaves the label, background, counts and sections from whatever entry
        // the holder showed before.
        if (item.getStockInfo().equals("STOCK_CREATED")){
            holder.stockType.setText(context.getResources().getString(R.string.stock_created));
            holder.topLay.setBackground(context.getResources().getDrawable(R.drawable.stock_create));
            // A created entry shows only the plain count; the old/new change section is hidden.
            holder.stockNumber.setText(String.valueOf(item.getStockNumber()));
            holder.changeLay.setVisibility(View.GONE);
            holder.purchaseLay.setVisibility(View.VISIBLE);
            holder.retailLay.setVisibility(View.VISIBLE);
        }else if (item.getStockInfo().equals("STOCK_ADD")){
            // stockProduct is the count before the change and stockNumber the amount added. With
            // 10 before and 4 added, the row shows "+ 4", old 10 and new 14.
            holder.stockNumber.setText("+ "+ String.valueOf(item.getStockNumber()));
            holder.stockType.setText(context.getResources().getString(R.string.stock_in));
            holder.oldStock.setText(String.valueOf(item.getStockProduct()));
            holder.newStock.setText(String.valueOf(item.getStockNumber()+ item.getStockProduct()));
            holder.topLay.setBackground(context.getResources().getDrawable(R.drawable.stock_add));
            holder.retailLay.setVisibility(View.GONE);
            holder.purchaseLay.setVisibility(View.VISIBLE);
        }else if (item.getStockInfo().equals("STOCK_OUT")){
            // Removal subtracts: 10 before and 3 out gives "- 3", old 10 and new 7. Only the
            // retail price is shown.
            holder.stockNumber.setText("- "+ String.valueOf(item.getStockNumber()));
            holder.stockType.setText(context.getResources().getString(R.string.stock_out));
            holder.oldStock.setText(String.valueOf(item.getStockProduct()));
            holder.newStock.setText(String.valueOf(item.getStockProduct() - item.getStockNumber()));
            holder.topLay.setBackground(context.getResources().getDrawable(R.drawable.stock_out));
            holder.purchaseLay.setVisibility(View.GONE);
            holder.retailLay.setVisibility(View.VISIBLE);
        }else if (item.getStockInfo().equals("STOCK_SALES")){
            // Uses the same arithmetic as STOCK_OUT; only the label and background differ.
            holder.stockNumber.setText("- "+ String.valueOf(item.getStockNumber()));
            holder.stockType.setText(context.getResources().getString(R.string.stock_sell));
            holder.oldStock.setText(String.valueOf(item.getStockProduct()));
            holder.newStock.setText(String.valueOf(item.getStockProduct() - item.getStockNumber()));
            holder.topLay.setBackground(context.getResources().getDrawable(R.drawable.stock_sell));
            holder.purchaseLay.setVisibility(View.GONE);
            holder.retailLay.setVisibility(View.VISIBLE);
        }else if (item.getStockInfo().equals("STOCK_UPDATED")){
            // Here stockNumber is the resulting count, not a difference. With 10 before and 12
            // set, the row shows 12 with old 10 and new 12, and no sign.
            holder.stockNumber.setText(String.valueOf(item.getStockNumber()));
            holder.stockType.setText(context.getResources().getString(R.string.stock_updated));
            holder.oldStock.setText(String.valueOf(item.getStockProduct()));
            holder.newStock.setText(String.valueOf(item.getStockNumber()));
            holder.topLay.setBackground(context.getResources().getDrawable(R.drawable.stock_update));
            holder.purchaseLay.setVisibility(View.VISIBLE);
            holder.retailLay.setVisibility(View.VISIBLE);
        }else if (item.getStockInfo().equals("SALES_RETURN")){
            // Adds back like STOCK_ADD (10 before, 2 returned gives "+ 2" and new 12), but both
            // price sections are hidden.
            holder.stockNumber.setText("+ "+ String.valueOf(item.getStockNumber()));
            holder.stockType.setText(context.getResources().getString(R.string.stock_activities_product_return));
            holder.oldStock.setText(String.valueOf(item.getStockProduct()));
            holder.newStock.setText(String.valueOf(item.getStockNumber()+ item.getStockProduct()));
            holder.topLay.setBackground(context.getResources().getDrawable(R.drawable.sales_return));
            holder.purchaseLay.setVisibility(View.GONE);
            holder.retailLay.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Implemented by the host screen to learn which entry's product area was tapped.
     */
    public interface ItemClickCallback {
         void onProductClick(int p);
    }

    public ItemClickCallback itemClickCallback;

    public void setItemClickCallback(final ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    /**
     * Caches the row's views and handles its clicks; it reads itemClickCallback from the enclosing
     * adapter.
     */
    class DerpHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener{

        public TextView productName, productNumber, stockNumber, oldStock, newStock, purchasePrice, retailPrice, stockType, date;
        public View container;
        public LinearLayout purchaseLay, retailLay, topLay, changeLay, productLay;

        private DerpHolder(View itemView) {
            super(itemView);
            productName = (TextView)itemView.findViewById(R.id.tvSAHProductName);
            productNumber = (TextView)itemView.findViewById(R.id.tvSAHProductNumber);
            stockNumber = (TextView)itemView.findViewById(R.id.tvSAHStock);
            oldStock = (TextView)itemView.findViewById(R.id.tvSAHOldStock);
            newStock = (TextView)itemView.findViewById(R.id.tvSAHNewStock);
            purchasePrice = (TextView)itemView.findViewById(R.id.tvSAHPurchasePrice);
            retailPrice = (TextView)itemView.findViewById(R.id.tvSAHRetailPrice);
            stockType = (TextView)itemView.findViewById(R.id.tvSAHStockType);
            purchaseLay = (LinearLayout) itemView.findViewById(R.id.stockActivitiesHistoryPurchaseLay);
            retailLay = (LinearLayout) itemView.findViewById(R.id.stockActivitiesHistoryRetailLay);
            topLay = (LinearLayout) itemView.findViewById(R.id.SAHTopLay);
            changeLay = (LinearLayout) itemView.findViewById(R.id.stockActivitiesHistoryChangeLay);
            productLay = (LinearLayout) itemView.findViewById(R.id.SAHProductLay);
            date = (TextView)itemView.findViewById(R.id.tvSAHDate);
            container = itemView.findViewById(R.id.stock_activities_history_item);

            // Only the product area is registered, so onClick's id check passes for that view
            // alone.
            productLay.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(v.getId()==R.id.SAHProductLay){
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a removal or data
                // change is still pending.
                itemClickCallback.onProductClick(getAdapterPosition());
            }
        }
    }

    /**
     * No notify call is made here, so the caller must notify the adapter before rows refresh.
     */
    public void setListData(ArrayList<ListItem> list)
    {
        this.listData.clear();
        this.listData.addAll(list);
    }
}
