/*
 * Shows sales-history summary rows (receipt number, formatted date, and total followed by the
 * stored currency text) in a RecyclerView. The adapter keeps the list reference it is given and
 * inflates each row from one layout. Each row's holder sends taps on its container to the callback
 * set through setItemClickCallback, passing the row's adapter position. setListData refills that
 * same list object in place.
 */
package com.alvifen.possystem.SalesHistoryMainAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
public class DerpAdapterMain extends RecyclerView.Adapter<DerpAdapterMain.DerpHolder>
{

    public LayoutInflater inflater;
    public Context context;
    public List<SalesMainItem> listData;
    public ItemClickCallback itemClickCallback;
    public PrefManager prefManager;

    public interface ItemClickCallback
    {
        void onItemClick(int p);
    }

    public void setItemClickCallback( ItemClickCallback itemClickCallback )
    {
        this.itemClickCallback = itemClickCallback;
    }

    /**
     * The list is kept by reference, not copied, so changes made through setListData are also seen
     * by the caller that passed it in.
     */
    public DerpAdapterMain(List<SalesMainItem> listData, Context c)
    {
        context = c;
        inflater = LayoutInflater.from(context);
        this.listData = listData;
        this.prefManager = new PrefManager(context);
    }

    @Override
    public DerpHolder onCreateViewHolder( ViewGroup parent, int viewType)
    {
        View view = inflater.inflate(R.layout.item_sell_history_main, parent, false);
        DerpHolder viewHolder = new DerpHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder( DerpHolder holder, int position)
    {
        SalesMainItem current = listData.get(position);
        holder.receiptCode.setText(current.getReceiptNo());
        // The pattern gives day/month/year, then two spaces, then 24-hour time with seconds, in
        // the device's default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy  HH:mm:ss", Locale.getDefault());
        holder.historyDate.setText(String.valueOf(sdf.format(current.getDate())));
        // The total is shown as Double.toString text. For example, 12.5 is shown as "12.5".
        holder.totalAmount.setText(current.getTotalAmount() + prefManager.getCurrencyType());
    }

    @Override
    public int getItemCount()
    {
        return listData.size();
    }

    class DerpHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public TextView receiptCode;
        public TextView historyDate;
        public TextView totalAmount;
        public View container;

        private DerpHolder(View itemView)
        {
            super(itemView);
            receiptCode = itemView.findViewById(R.id.salesHistoryMainReceiptCode);
            historyDate = itemView.findViewById(R.id.salesHistoryMainDate);
            totalAmount = itemView.findViewById(R.id.salesHistoryMainTotalAmount);
            container = itemView.findViewById(R.id.sales_history_main_item);

            // Only the container view is listened to, so the onClick switch below only has to
            // match that one id.
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.sales_history_main_item: {
                    // itemClickCallback must already be set through setItemClickCallback, and the
                    // position it receives indexes listData.
                    itemClickCallback.onItemClick(getAdapterPosition());
                    break;
                }
            }
        }
    }

    public void setListData(ArrayList<SalesMainItem> newData)
    {
        // The list is cleared and refilled rather than replaced, so the adapter and its caller
        // keep sharing one list object.
        listData.clear();
        listData.addAll(newData);
    }
}
