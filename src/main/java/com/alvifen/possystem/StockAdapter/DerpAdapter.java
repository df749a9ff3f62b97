/*
 * Binds stock items to item_stock rows showing name, barcode and count, plus the retail price when
 * the stock-item-price preference is on. Tapping a row's container opens or closes its button bar
 * with a 150 ms ChangeBounds animation. The open state is stored in the item's expandedStatus, so
 * a recycled holder shows the state of the item it is bound to. The three buttons report the row's
 * adapter position to the ItemClickCallback set through setItemClickCallback.
 */
package com.alvifen.possystem.StockAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.alvifen.possystem.PrefManager;
import com.alvifen.possystem.R;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

@Keep
public class DerpAdapter extends RecyclerView.Adapter<DerpAdapter.DerpHolder>{

    public LayoutInflater inflater;
    public List<StockItem> listData;
    public Context context;
    public PrefManager prefManager;

    /**
     * Keeps the caller's list reference; setListData later refills that same object.
     */
    public DerpAdapter(List<StockItem> listData, Context c) {
        context = c;
        inflater = LayoutInflater.from(context);
        this.listData = listData;
        prefManager = new PrefManager(context);
    }

    @androidx.annotation.NonNull
    @Override
    public DerpHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_stock, parent, false);
        return new DerpHolder(view);
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull final DerpHolder holder, final int position) {
        final StockItem item = listData.get(position);
        holder.productName.setText(item.getProductName());
        holder.productNumber.setText(item.getProductBarcode());
        holder.stockNumber.setText(String.valueOf(item.getStockNumber()));
        // Read on every bind, so a preference change affects rows as they are rebound.
        if(prefManager.getStockItemPrice()){

            holder.productPriceLay.setVisibility(View.VISIBLE);

            // A retail price of 9.99 shows as "9.99" immediately followed by the currency text.
            holder.price.setText(String.valueOf(item.getRetailPrice()) + prefManager.getCurrencyType());
        }else {
            // Hiding it explicitly is required because a recycled holder may have shown a price
            // for an earlier item.
            holder.productPriceLay.setVisibility(View.GONE);
        }
        // The buttons follow the item's expanded state, as holders are recycled.
        holder.buttonLay.setVisibility(item.isExpandedStatus() ? View.VISIBLE : View.GONE);

        // A new listener is set on each bind and captures this bind's item and holder, so the
        // toggle acts on the item now shown.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Transition transition;

                transition = new ChangeBounds();
                transition.setDuration(150);

                // beginDelayedTransition must run before the visibility change so that the change
                // is animated, with buttonLay as the scene root.
                if(item.isExpandedStatus()){

                    TransitionManager.beginDelayedTransition(holder.buttonLay, transition);
                    holder.buttonLay.setVisibility(View.GONE);


                    // Storing the state on the item makes the next bind restore the collapsed bar.
                    item.setExpandedStatus(false);

                }else{

                    TransitionManager.beginDelayedTransition(holder.buttonLay, transition);
                    holder.buttonLay.setVisibility(View.VISIBLE);

                    // The expanded state lives only in this in-memory item, so items rebuilt by
                    // setListData start collapsed again.
                    item.setExpandedStatus(true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Each method receives the row's adapter position, which can be RecyclerView.NO_POSITION
     * during pending changes.
     */
    public interface ItemClickCallback {
         void onItemClick(int p);
         void onProductShowClick(int p);
         void onProductEditClick(int p);
         void onStockInOut(int p);
    }

    public ItemClickCallback itemClickCallback;

    public void setItemClickCallback(final ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    /**
     * Caches the row's views and sends its button clicks to itemClickCallback, which must be set
     * before any tap.
     */
    class DerpHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener{

        public TextView productName, productNumber, stockNumber, price;
        public View container;
        public RelativeLayout buttonLay;
        public LinearLayout productPriceLay;
        public MaterialButton productShow, productEdit, stockInOut;

        private DerpHolder(View itemView) {
            super(itemView);

            productName = (TextView)itemView.findViewById(R.id.cardItemName);
            productNumber = (TextView)itemView.findViewById(R.id.cardItemProductNumber);
            stockNumber = (TextView)itemView.findViewById(R.id.cardItemProductStock);
            productShow = (MaterialButton) itemView.findViewById(R.id.cardItemProductShow);
            productEdit =(MaterialButton) itemView.findViewById(R.id.cardItemProductEdit);
            stockInOut =(MaterialButton) itemView.findViewById(R.id.cardItemStockInOut);
            price = (TextView)itemView.findViewById(R.id.cardItemProductPrice);
            container = itemView.findViewById(R.id.stock_item);
            buttonLay = (RelativeLayout) itemView.findViewById(R.id.cardItemButtonLay);
            productPriceLay = (LinearLayout) itemView.findViewById(R.id.productPriceLay);



            container.setOnClickListener(this);
            productEdit.setOnClickListener(this);
            productShow.setOnClickListener(this);
            stockInOut.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Dispatches on view id; any registered view that is not one of the three buttons
            // reaches onItemClick.
            if(v.getId()==R.id.cardItemProductShow){
                itemClickCallback.onProductShowClick(getAdapterPosition());
            }
            else if(v.getId()==R.id.cardItemProductEdit){
                itemClickCallback.onProductEditClick(getAdapterPosition());
            }
            else if(v.getId()==R.id.cardItemStockInOut){
                itemClickCallback.onStockInOut(getAdapterPosition());
            }
            else
                itemClickCallback.onItemClick(getAdapterPosition());
        }
    }

    /**
     * Does not notify the adapter; the caller must do that before rows update.
     */
    public void setListData(ArrayList<StockItem> list)
    {
        this.listData.clear();
        this.listData.addAll(list);
    }
}
