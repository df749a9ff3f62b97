/*
 * Feeds a RecyclerView with TopItem rows for the reporting top list. Each row shows a name, a
 * barcode, an icon number over an image tinted with the item's colour, and a number. For rows of
 * the profit type, that number is combined with the currency setting from PrefManager. Taps on a
 * row's container go to an ItemClickCallback set by the host, together with the row's position and
 * its item.
 */
package com.alvifen.possystem.ReportingTopAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.possystem.MyConstant;
import com.alvifen.possystem.PrefManager;
import com.alvifen.possystem.R;

import java.util.ArrayList;
import java.util.List;

@Keep
public class DerpAdapter extends RecyclerView.Adapter<DerpAdapter.DerpHolder> {

    public LayoutInflater inflater;
    public List<TopItem> listData;
    public Context context;
    public ItemClickCallback itemClickCallback;
    public PrefManager prefManager;

    public DerpAdapter(List<TopItem> listData, Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listData = listData;
        prefManager = new PrefManager(context);
    }

    @Override
    public DerpHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_top_reporting, parent, false);
        DerpHolder derpHolder = new DerpHolder(view);
        return derpHolder;
    }

    @Override
    public void onBindViewHolder(DerpHolder holder, int position) {
        TopItem item = listData.get(position);

        holder.productName.setText(item.getProductName());
        holder.productBarcode.setText(item.getProductBarcode());
        holder.iconNumber.setText(String.valueOf(item.getIconNumber()));
        holder.topImage.setColorFilter(item.getColor());

        // Only items whose type equals MyConstant.TOP_ITEM_PROFIT get the currency setting; any
        // other type shows the bare number.
        if (item.getItemType() == MyConstant.TOP_ITEM_PROFIT)
            holder.number.setText(String.valueOf(item.getNumber() + prefManager.getCurrencyType()));
        else
            holder.number.setText(String.valueOf(item.getNumber()));
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class DerpHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            // getAdapterPosition returns NO_POSITION (-1) while a row is being removed or the data
            // is being laid out again, and the check skips such taps instead of reading index -1
            // from the list. setItemClickCallback must have been called before a tap reaches this
            // point.
            int position = getAdapterPosition();
            if(view.getId() == R.id.topItemContainer && position != RecyclerView.NO_POSITION)
                itemClickCallback.onItemClick(position,listData.get(position));
        }

        public TextView productName, productBarcode, number, iconNumber;
        public ImageView topImage;
        public View container;

        private DerpHolder(View itemView) {
            super(itemView);
            productName = itemView.findViewById(R.id.tvTopItemName);
            productBarcode = itemView.findViewById(R.id.tvTopItemBarcode);
            number = itemView.findViewById(R.id.tvTopItemNumber);
            iconNumber = itemView.findViewById(R.id.tvTopIconNumber);
            topImage = itemView.findViewById(R.id.topItemIV);
            container = itemView.findViewById(R.id.topItemContainer);
            // Only the container view gets the listener, which is why onClick checks for its id.
            container.setOnClickListener(this);
        }
    }
    public interface ItemClickCallback {
        void onItemClick(int position,TopItem topItem);
    }
    public void setItemClickCallback(ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }
    /**
     * Replaces the contents of the existing list rather than the reference, so the list given to
     * the constructor changes too. No notify call is made here, so callers must notify the adapter
     * for the view to redraw.
     */
    public void setListData(ArrayList<TopItem> list) {
        this.listData.clear();
        this.listData.addAll(list);
    }
}
