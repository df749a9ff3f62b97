/*
 * Shows sales receipts in a searchable, paged list and lets the user return sold pieces to stock.
 * Receipt rows come from a raw SQL query that groups sales_history_table lines by receipt id, ten
 * per page, and each receipt's total is summed from its lines. Search text changes and
 * scroll-triggered loads both feed that query, and dataPage, mPreviousTotal and mLoading hold the
 * shared paging state. Clicking a receipt fills a bottom sheet with its lines, and clicking a line
 * opens a return dialog. A confirmed return writes a stock activity, raises the line's return
 * count and the stock count, then reloads both lists.
 */
package com.alvifen.possystem.SellFragment;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.alvifen.possystem.App;
import com.alvifen.possystem.Model.DaoSession;
import com.alvifen.possystem.Model.SalesHistory;
import com.alvifen.possystem.Model.SalesHistoryDao;
import com.alvifen.possystem.Model.Stock;
import com.alvifen.possystem.Model.StockActivities;
import com.alvifen.possystem.Model.StockActivitiesDao;
import com.alvifen.possystem.Model.StockDao;
import com.alvifen.possystem.PrefManager;
import com.alvifen.possystem.R;
import com.alvifen.possystem.SalesHistoryAdapter.DerpAdapter;
import com.alvifen.possystem.SalesHistoryAdapter.SalesHistoryItem;
import com.alvifen.possystem.SalesHistoryMainAdapter.DerpAdapterMain;
import com.alvifen.possystem.SalesHistoryMainAdapter.EndlessRecyclerOnScrollListener;
import com.alvifen.possystem.SalesHistoryMainAdapter.SalesMainItem;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import org.greenrobot.greendao.query.QueryBuilder;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class SellHistoryFragment extends Fragment implements DerpAdapterMain.ItemClickCallback, DerpAdapter.ItemClickCallback {

    /**
     * listData holds SalesHistoryItem rows for the receipt open in the bottom sheet, and
     * listDataMain holds one SalesMainItem per receipt for the main list. Both are raw lists and
     * are cast when read back in the click handlers.
     */
    public ArrayList listData, listDataMain;
    public RecyclerView recView, recViewMain;
    public DerpAdapter adapter;
    public DerpAdapterMain adapterMain;
    public BottomSheetDialog bottomSheetDialog;
    public LinearLayout layoutBottomSheet;
    public TextView tvReceiptNo, tvTotalAmount;
    public FloatingSearchView floatingSearchView;

    public PrefManager prefManager;

    public SalesHistoryDao salesHistoryDao;
    public StockDao stockDao;
    public StockActivitiesDao stockActivitiesDao;
    /**
     * Written as STOCK_INFO on the stock activity created for each return, which marks that row as
     * a sales return.
     */
    public final String SALES_RETURN = "SALES_RETURN";
    /**
     * Paging state for the main list. dataPage counts pages already requested, so the OFFSET is
     * dataPage * 10. mPreviousTotal is the listDataMain size seen at the last check, and mLoading
     * drives the two-step toggle in onLoadMore. clearDataSet resets all three.
     */
    public int mPreviousTotal = 0;
    public int dataPage = 0;
    public boolean mLoading = true;

    /**
     * Shows a guide bubble centred on view. Dismissing the search bar's bubble chains a second
     * bubble on the first receipt row, but only when the list has entries. Dismissing any other
     * bubble clears the sales history showcase flag that onResume checks. If the search bubble is
     * dismissed while the list is empty, the flag stays set and the tour can start again on a
     * later resume.
     */
    private void getShowcase(View view, String desc, DismissType dismissType) {

        GuideView.Builder builder = new GuideView.Builder(getContext());
        builder.setContentText(desc);
        builder.setGravity(Gravity.center);
        builder.setDismissType(dismissType);
        builder.setTargetView(view);
        builder.setContentTextSize(16);
        builder.setGuideListener(new GuideListener() {
            @Override
            public void onDismiss(View view) {
                if (view == floatingSearchView) {
                    if (adapterMain.getItemCount() > 0) {
                        // Adapter position 0 is the first entry of listDataMain.
                        // DismissType.targetView means this second bubble closes when that row is
                        // tapped.
                        View rec = recViewMain.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sales_history_main_item);
                        getShowcase(rec,getResources().getString(R.string.showcase_sales_main_click),DismissType.targetView);
                    }
                }
                else
                {
                    prefManager.setShowcaseSalesHist(false);
                }
            }
        });
        GuideView cv = builder.build();
        cv.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_sell_history, container, false);

        listDataMain = new ArrayList();

        recViewMain = (RecyclerView) view.findViewById(R.id.sellHistoryFragmentRecView);

        LinearLayoutManager llm2 = new LinearLayoutManager(getContext());
        // The reversed layout puts listDataMain's position 0 at the bottom, with later entries
        // stacked above it.
        llm2.setStackFromEnd(true);
        llm2.setReverseLayout(true);

        prefManager = new PrefManager(getContext());

        recViewMain.setLayoutManager(llm2);
        adapterMain = new DerpAdapterMain(listDataMain, getContext());
        recViewMain.setAdapter(adapterMain);
        adapterMain.setItemClickCallback(this);
        adapterMain.setListData(listDataMain);

        floatingSearchView = (FloatingSearchView) view.findViewById(R.id.sellHistoryFragmentSearchBar);

        // The DAO session comes from the App application object, and the three DAOs taken here
        // serve every query and update below.
        DaoSession session = ((App) getActivity().getApplication()).getDaoSession();
        salesHistoryDao = session.getSalesHistoryDao();
        stockDao = session.getStockDao();
        stockActivitiesDao = session.getStockActivitiesDao();

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        //bottomSheet
        bottomSheetDialog = new BottomSheetDialog(getContext(), 0);
        View bsView = getLayoutInflater().inflate(
                R.layout.fragment_sales_history_bottom,
                null);

        bottomSheetDialog.setContentView(bsView);
        layoutBottomSheet = (LinearLayout) bottomSheetDialog.findViewById(R.id.salesHistoryBottomSheetLay);
        // The sheet is sized to about 70% of the screen height, computed in integers. A 1920-pixel
        // screen gives (1920 / 10) * 7 = 1344. The view only exists after setContentView, and
        // requestLayout applies the new height.
        layoutBottomSheet.getLayoutParams().height = (metrics.heightPixels / 10) * 7;
        layoutBottomSheet.requestLayout();

        tvReceiptNo = (TextView) bottomSheetDialog.findViewById(R.id.salesHistoryReceiptNo);
        tvTotalAmount = (TextView) bottomSheetDialog.findViewById(R.id.salesHistoryTotalAmount);
        listData = new ArrayList();
        recView = (RecyclerView) bottomSheetDialog.findViewById(R.id.salesHistoryBottomRecView);

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        recView.setLayoutManager(llm);
        adapter = new DerpAdapter(listData, getContext());
        recView.setAdapter(adapter);
        adapter.setItemClickCallback(this);
        adapter.setListData(listData);
        // Further receipt pages are appended through this listener, using whatever text is in the
        // search bar at that moment.
        recViewMain.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                Log.i("GDAG", "onLoadMore 2");
                // Two-step toggle. A call while mLoading is set only records a grown listDataMain size
                // and clears the flag. The next call fetches another page of receipts and sets the
                // flag again.
                if (mLoading) {
                    Log.i("GDAG", "mLoading");
                    if (listDataMain.size() > mPreviousTotal) {
                        Log.i("GDAG", "listData.size() > mPreviousTotal");
                        mLoading = false;
                        mPreviousTotal = listDataMain.size();
                    }
                } else {
                    Log.i("GDAG", "mLoading else");
                    preparetoGetAllData(floatingSearchView.getQuery());
                    mLoading = true;
                }
            }
        });
        floatingSearchView.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
            @Override
            public void onSearchTextChanged(String oldQuery, String newQuery) {
                // Each text change restarts paging. clearDataSet empties the list and zeroes
                // dataPage, so the query below fetches the first ten receipts matching the new
                // text.
                clearDataSet();
                preparetoGetAllData(newQuery);

            }
        });
        floatingSearchView.setOnClearSearchActionListener(new FloatingSearchView.OnClearSearchActionListener() {
            @Override
            public void onClearSearchClicked() {

            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Uses the current dataPage, so returning to the screen appends the page after those
        // already loaded, with the text in the search bar.
        preparetoGetAllData(floatingSearchView.getQuery());

        // The tour starts 500 ms later, and only if receipts are shown, the sell-screen showcase
        // flag is off and the sales history flag is still on.
        Handler handler0 = new Handler();
        handler0.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(adapterMain.getItemCount() > 0) {
                    if (prefManager.getShowcaseSellFrag() || !prefManager.getShowcaseSalesHist()) {
                        return;
                    } else {
                        getShowcase(floatingSearchView,getResources().getString(R.string.showcase_sales_search),DismissType.anywhere);
                    }
                }
            }
        }, 500);

    }

    /**
     * Resets paging and empties the main list, so the next preparetoGetAllData call starts again
     * at OFFSET 0. With mLoading true, the next onLoadMore only waits for the list to grow beyond
     * zero before a further page is fetched.
     */
    private void clearDataSet() {
        dataPage = 0;
        mPreviousTotal = 0;
        mLoading = true;
        listDataMain.clear();
        adapterMain.setListData(listDataMain);
        adapterMain.notifyDataSetChanged();
    }

    /**
     * Applies a return of returnNumber pieces for one sales line. It finds the sales row by
     * ID_SALES and the stock row whose PRODUCT_ID equals the line's barcode, then inserts a
     * SALES_RETURN stock activity. Only when the insert returns an id other than -1 does it raise
     * RETURN_NUMBER and the stock count, then refresh the sheet, its total and the main list. If
     * no sales row matches, nothing is changed and no message is shown.
     */
    private void completeReturnProcess(SalesHistoryItem sItem, int returnNumber) {


        long dateMs = System.currentTimeMillis();
        Date date = Calendar.getInstance().getTime();

        // This is set on the in-memory item before any lookup, so the item carries the new count
        // even when the database update does not happen.
        sItem.setReturnNumber(returnNumber);
        QueryBuilder<SalesHistory> builder = salesHistoryDao.queryBuilder();
        builder.where(SalesHistoryDao.Properties.ID_SALES.eq(sItem.getIdSales()));
        List<SalesHistory> shList = builder.list();
        if (shList.size() > 0) {
            SalesHistory sSalesHistory = shList.get(0);

            QueryBuilder<Stock> sBuilder = stockDao.queryBuilder();
            sBuilder.where(StockDao.Properties.PRODUCT_ID.eq(sItem.getProductBarcode()));
            List<Stock> sList = sBuilder.list();
            if (sList.size() > 0) {
                Stock sData = sList.get(0);
                StockActivities sActivities = new StockActivities();
                sActivities.setSTOCK_INFO(SALES_RETURN);
                sActivities.setSTOCK_ID(sList.get(0).getID_STOCK());
                sActivities.setPURCHASE_PRICE(sItem.getPurchasePrice());
                sActivities.setRETAIL_PRICE(sItem.getRetailPrice());
                sActivities.setSTOCK_NUMBER(returnNumber);
                // STOCK_PRODUCT records the stock count as it stood before this return is added.
                sActivities.setSTOCK_PRODUCT(sData.getSTOCK_NUMBER());
                sActivities.setDATE(toISO8601(date));
                sActivities.setSTOCK_DETIAL("");
                sActivities.setDATE_MS(dateMs);
                sActivities.setTAX_RATE(sData.getTAX_RATE());
                sActivities.setTAX_STATUS(sData.getTAX_STATUS());
                long act_id = stockActivitiesDao.insert(sActivities);
                if (act_id != -1) {
                    // Return counts accumulate. A line sold with 5 pieces that already had 1
                    // returned and now returns 2 ends with RETURN_NUMBER 3, and its stock count
                    // rises by 2.
                    sSalesHistory.setRETURN_NUMBER(sSalesHistory.getRETURN_NUMBER() + returnNumber);
                    salesHistoryDao.update(sSalesHistory);
                    sData.setSTOCK_NUMBER(sData.getSTOCK_NUMBER() + returnNumber);
                    // The retail sum drops by the returned pieces times the line's retail price,
                    // for example 2 * 4.5 = 9.0.
                    sData.setRETAIL_PRICE_SUM(sData.getRETAIL_PRICE_SUM() - (returnNumber * sItem.getRetailPrice()));
                    stockDao.update(sData);
                    getSalesData(sItem.getReceiptNo());
                    Toast.makeText(getContext(), getString(R.string.sales_history_returned), Toast.LENGTH_SHORT).show();
                    // Recomputes the receipt total from the database as the sum of (pieces -
                    // returned) * retail price. With lines of 3 × 2.0 (1 returned) and 1 × 5.0,
                    // the total is 2 * 2.0 + 5.0 = 9.0.
                    double totalAmount = 0;
                    QueryBuilder<SalesHistory> builderT = salesHistoryDao.queryBuilder();
                    builderT.where(SalesHistoryDao.Properties.RECEIPT_ID.eq(sItem.getReceiptNo()));
                    List<SalesHistory> list = builderT.list();
                    for (int i = 0; i < list.size(); i++) {
                        totalAmount += (list.get(i).getPIECE_NUMBER() - list.get(i).getRETURN_NUMBER()) * list.get(i).getRETAIL_PRICE();
                    }
                    // The text is the double's string form followed by the currency type, for
                    // example "9.0" and then the currency.
                    tvTotalAmount.setText(totalAmount + prefManager.getCurrencyType());
                    // Rebuilds the receipt list from its first page, so the new total shows.
                    clearDataSet();
                    preparetoGetAllData(floatingSearchView.getQuery());

                    return;
                }
            }
            // Reached when no stock row matches the barcode or the insert returns -1. The sales
            // row keeps its stored return count.
            Toast.makeText(getContext(), getString(R.string.error_occured), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Parses stored DATE text back into a Date. The trailing Z is a quoted literal, not a zone, so
     * the text is read as local time in the device's default zone, matching toISO8601. Text that
     * does not parse gives null, and callers pass that straight to setDate.
     */
    public static Date fromISO8601(String string) {
        DateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getDefault());
        try {
            Date date = format.parse(string);
            return date;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unpaged form of the receipt load. It appends every receipt whose id contains query, with no
     * LIMIT and without changing dataPage.
     */
    private void getAllMainData(String query) {
        adapterMain.setListData(listDataMain);
        adapterMain.notifyDataSetChanged();

        Cursor cursor;

        // SELECT * with GROUP BY returns one row per receipt id. SQLite fills the other columns
        // from one of that receipt's lines, so only RECEIPT_ID and DATE are used afterwards. The
        // search text is bound as a LIKE parameter wrapped in %, so it matches anywhere in the id.
        String queryText = "SELECT * FROM sales_history_table" + " WHERE " + SalesHistoryDao.Properties.RECEIPT_ID.columnName + " LIKE ? GROUP BY " + SalesHistoryDao.Properties.RECEIPT_ID.columnName;
        cursor = salesHistoryDao.getDatabase().rawQuery(queryText, new String[]{"%" + query + "%"});
        List<SalesHistory> list = new ArrayList<>();

        // Columns are read by position 0 to 9, so this depends on the table's column order
        // matching these setters.
        while (cursor.moveToNext()) {
            SalesHistory salesHistory = new SalesHistory();
            salesHistory.setID_SALES(cursor.getLong(0));
            salesHistory.setRECEIPT_ID(cursor.getString(1));
            salesHistory.setPRODUCT_NUMBER(cursor.getString(2));
            salesHistory.setPRODUCT_NAME(cursor.getString(3));
            salesHistory.setRETAIL_PRICE(cursor.getDouble(4));
            salesHistory.setPURCHASE_PRICE(cursor.getDouble(5));
            salesHistory.setPIECE_NUMBER(cursor.getInt(6));
            salesHistory.setRETURN_NUMBER(cursor.getInt(7));
            salesHistory.setDATE(cursor.getString(8));
            salesHistory.setDATE_MS(cursor.getLong(9));
            list.add(salesHistory);
        }
        cursor.close();

        for (int i = 0; i < list.size(); i++) {
            SalesMainItem sItem = new SalesMainItem();
            sItem.setReceiptNo(list.get(i).getRECEIPT_ID());
            QueryBuilder<SalesHistory> builderT = salesHistoryDao.queryBuilder();
            builderT.where(SalesHistoryDao.Properties.RECEIPT_ID.eq(list.get(i).getRECEIPT_ID()));
            List<SalesHistory> shList = builderT.list();
            double totalAmount = 0;
            // The total is summed over every line of the receipt, not just the grouped row, so
            // returns are subtracted line by line.
            for (int j = 0; j < shList.size(); j++) {
                totalAmount += (shList.get(j).getPIECE_NUMBER() - shList.get(j).getRETURN_NUMBER()) * shList.get(j).getRETAIL_PRICE();
            }
            sItem.setTotalAmount(totalAmount);
            sItem.setDate(fromISO8601(list.get(i).getDATE()));
            listDataMain.add(sItem);
            adapterMain.notifyItemInserted(listDataMain.indexOf(sItem));
        }
    }

    /**
     * Turns one page of grouped rows into SalesMainItem entries with totals and appends them to
     * the main list. The work is posted to a Handler with a 5 ms delay, but dataPage is
     * incremented at once. The next page's OFFSET is therefore already advanced before these rows
     * appear. An exception inside the loop is logged and ends the rest of that page.
     */
    private void getAllMainData2(List<SalesHistory> list) {
        Log.i("GDAG", "getAllMainData2");
        Log.i("GDAG", String.valueOf(list.size()));

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < list.size(); i++) {
                        SalesMainItem sItem = new SalesMainItem();
                        sItem.setReceiptNo(list.get(i).getRECEIPT_ID());
                        QueryBuilder<SalesHistory> builderT = salesHistoryDao.queryBuilder();
                        builderT.where(SalesHistoryDao.Properties.RECEIPT_ID.eq(list.get(i).getRECEIPT_ID()));
                        List<SalesHistory> shList = builderT.list();
                        double totalAmount = 0;
                        for (int j = 0; j < shList.size(); j++) {
                            totalAmount += (shList.get(j).getPIECE_NUMBER() - shList.get(j).getRETURN_NUMBER()) * shList.get(j).getRETAIL_PRICE();
                        }
                        sItem.setTotalAmount(totalAmount);
                        sItem.setDate(fromISO8601(list.get(i).getDATE()));
                        listDataMain.add(sItem);
                        adapterMain.notifyItemInserted(listDataMain.indexOf(sItem));
                    }
                } catch (Exception e) {
                    Log.e("ERROR", e.getMessage());
                }
            }
        }, 5);
        dataPage++;
    }

    /**
     * Builds one SalesHistoryItem for each sales line of receiptNo, or two for a partly returned
     * line. Each item is added to listData and the adapter is notified of the insert.
     */
    private void getSalesData(String receiptNo) {

        adapter.setListData(listData);
        adapter.notifyDataSetChanged();

        QueryBuilder<SalesHistory> builder = salesHistoryDao.queryBuilder();
        builder.where(SalesHistoryDao.Properties.RECEIPT_ID.eq(receiptNo));
        List<SalesHistory> list = builder.list();
        for (int i = 0; i < list.size(); i++) {
            SalesHistoryItem sItem = new SalesHistoryItem();
            sItem.setIdSales(list.get(i).getID_SALES());
            sItem.setReceiptNo(list.get(i).getRECEIPT_ID());
            sItem.setProductName(list.get(i).getPRODUCT_NAME());
            sItem.setProductBarcode(list.get(i).getPRODUCT_NUMBER());
            sItem.setPieceNumber(list.get(i).getPIECE_NUMBER());
            sItem.setRetailPrice(list.get(i).getRETAIL_PRICE());
            sItem.setPurchasePrice(list.get(i).getPURCHASE_PRICE());
            sItem.setReturnNumber(list.get(i).getRETURN_NUMBER());

            // piece is the count still unreturned. For example, 5 sold with 2 returned gives 3.
            int piece = list.get(i).getPIECE_NUMBER() - list.get(i).getRETURN_NUMBER();

            // Partially returned: list the remaining and the returned pieces separately
            if (list.get(i).getPIECE_NUMBER() > 1 && piece != list.get(i).getPIECE_NUMBER() && piece != 0) {
                // For 5 sold and 2 returned, this row shows 3 pieces with return 0, and sItem2
                // shows 2 pieces with return 2. Lines with one piece, none returned or all
                // returned take the else branch and keep their stored counts.
                sItem.setPieceNumber(piece);
                sItem.setReturnNumber(0);
                listData.add(sItem);
                adapter.notifyItemInserted(listData.indexOf(sItem));
                SalesHistoryItem sItem2 = new SalesHistoryItem();
                sItem2.setIdSales(list.get(i).getID_SALES());
                sItem2.setReceiptNo(list.get(i).getRECEIPT_ID());
                sItem2.setProductName(list.get(i).getPRODUCT_NAME());
                sItem2.setProductBarcode(list.get(i).getPRODUCT_NUMBER());
                sItem2.setPieceNumber(list.get(i).getRETURN_NUMBER());
                sItem2.setRetailPrice(list.get(i).getRETAIL_PRICE());
                sItem2.setPurchasePrice(list.get(i).getPURCHASE_PRICE());
                sItem2.setReturnNumber(list.get(i).getRETURN_NUMBER());
                listData.add(sItem2);
            } else {
                listData.add(sItem);
            }
            adapter.notifyItemInserted(listData.indexOf(sItem));
        }
    }

    /**
     * Loads the next page of receipts whose id contains query and hands it to getAllMainData2. A
     * page is ten grouped receipts at OFFSET dataPage * 10, so dataPage 2 skips the first 20
     * receipts and reads the 21st to the 30th.
     */
    private void preparetoGetAllData(String query) {
        Cursor cursor;

        String queryText = "SELECT * FROM sales_history_table" + " WHERE " + SalesHistoryDao.Properties.RECEIPT_ID.columnName + " LIKE ? GROUP BY " + SalesHistoryDao.Properties.RECEIPT_ID.columnName + " LIMIT " + "10 OFFSET " + String.valueOf(dataPage * 10);
        cursor = salesHistoryDao.getDatabase().rawQuery(queryText, new String[]{"%" + query + "%"});
        List<SalesHistory> list = new ArrayList<>();

        while (cursor.moveToNext()) {
            SalesHistory salesHistory = new SalesHistory();
            salesHistory.setID_SALES(cursor.getLong(0));
            salesHistory.setRECEIPT_ID(cursor.getString(1));
            salesHistory.setPRODUCT_NUMBER(cursor.getString(2));
            salesHistory.setPRODUCT_NAME(cursor.getString(3));
            salesHistory.setRETAIL_PRICE(cursor.getDouble(4));
            salesHistory.setPURCHASE_PRICE(cursor.getDouble(5));
            salesHistory.setPIECE_NUMBER(cursor.getInt(6));
            salesHistory.setRETURN_NUMBER(cursor.getInt(7));
            salesHistory.setDATE(cursor.getString(8));
            salesHistory.setDATE_MS(cursor.getLong(9));
            list.add(salesHistory);
        }
        cursor.close();

        getAllMainData2(list);
    }

    /**
     * Asks how many pieces of a sheet row to return. A row with one piece hides the count field,
     * relabels the buttons and returns exactly one. Any other row has its typed count parsed and
     * range-checked.
     */
    private void showReturnDialog(final SalesHistoryItem sItem) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_return_sales);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The dialog is the screen width less 100 pixels wide, and its height wraps the content.
        dialog.getWindow().setLayout(metrics.widthPixels - 100, ViewGroup.LayoutParams.WRAP_CONTENT);

        final MaterialButton bt_no = (MaterialButton) dialog.findViewById(R.id.btSalesReturnNo);

        final Button bt_yes = (MaterialButton) dialog.findViewById(R.id.btSalesReturnYes);

        final TextInputLayout etReturn = (TextInputLayout) dialog.findViewById(R.id.etSalesReturnCount);

        if (sItem.getPieceNumber() == 1) {
            etReturn.setVisibility(View.GONE);
            bt_no.setText(getString(R.string.cancel));
            bt_yes.setText(getString(R.string.sales_product_refund));
        }

        bt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        bt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (sItem.getPieceNumber() == 1) {
                    completeReturnProcess(sItem, 1);
                } else {

                    int returnNumber;
                    try {
                        // Empty or non-numeric text throws NumberFormatException. That branch
                        // shows the error and closes the dialog without a return.
                        returnNumber = Integer.parseInt(etReturn.getEditText().getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(getContext(), getString(R.string.are_sure_dialog_error), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        return;
                    }

                    // A count above the pieces shown on this row, or below one, is rejected. The
                    // dialog closes in both cases.
                    if (sItem.getPieceNumber() >= returnNumber && returnNumber > 0) {
                        // On a row showing 3 pieces, counts 1 to 3 go through and 0 or 4 show the
                        // error.
                        completeReturnProcess(sItem, returnNumber);
                    } else {
                        Toast.makeText(getContext(), getString(R.string.are_sure_dialog_error), Toast.LENGTH_SHORT).show();
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Formats a Date as local time in the device's default zone followed by a literal Z. This is
     * the DATE text written on stock activities, and fromISO8601 reads the same pattern back.
     */
    public static String toISO8601(Date date) {
        DateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getDefault());
        return format.format(date);
    }

    @Override
    public void onItemClick(int p) {
        // p indexes listDataMain. The total shown comes from the SalesMainItem computed when the
        // page loaded, not from a fresh query.
        SalesMainItem item = (SalesMainItem) listDataMain.get(p);
        getSalesData(item.getReceiptNo());
        tvReceiptNo.setText(item.getReceiptNo());
        tvTotalAmount.setText(item.getTotalAmount() + prefManager.getCurrencyType());
        // Show the receipt's details in the bottom sheet
        bottomSheetDialog.show();
    }

    @Override
    public void onSalesItemClick(int p) {

    }

    @Override
    public void onReturnClick(int p) {
        // p indexes listData, so a split line's returned-pieces row can also be picked. That row's
        // piece count is the number already returned.
        SalesHistoryItem sItem = (SalesHistoryItem) listData.get(p);
        showReturnDialog(sItem);
    }
}
