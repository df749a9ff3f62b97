/*
 * Shows the stock activity log as a list, newest first, ten rows per page, with chips that filter
 * it by activity type. onCreateView wires up the RecyclerView, the DAOs and the chip listener,
 * then loads the first page. A chip change resets paging and loads page one of that type, while
 * the scroll listener fetches later pages through the shared query builder qbQB. Every page goes
 * to getAllData, which joins each activity to its Stock and Product rows on a short Handler delay
 * and appends the results to listData, the list the adapter displays. dataPage, mPreviousTotal and
 * mLoading are shared by these paths to track paging.
 */
package com.alvifen.possystem.SellFragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.possystem.App;
import com.alvifen.possystem.Model.DaoSession;
import com.alvifen.possystem.Model.Product;
import com.alvifen.possystem.Model.ProductDao;
import com.alvifen.possystem.Model.Stock;
import com.alvifen.possystem.Model.StockActivities;
import com.alvifen.possystem.Model.StockActivitiesDao;
import com.alvifen.possystem.Model.StockDao;
import com.alvifen.possystem.PrefManager;
import com.alvifen.possystem.ProductShowActivity.ProductShowActivity;
import com.alvifen.possystem.R;
import com.alvifen.possystem.StockActivitiesHistoryAdapter.DerpAdapter;
import com.alvifen.possystem.StockActivitiesHistoryAdapter.EndlessRecyclerOnScrollListener;
import com.alvifen.possystem.StockActivitiesHistoryAdapter.ListItem;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import org.greenrobot.greendao.query.QueryBuilder;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Implements the adapter's click callback so that tapping a row opens the product screen for that
 * row.
 */
public class StockHistoryFragment extends Fragment implements DerpAdapter.ItemClickCallback {
    public RecyclerView recView;
    public DerpAdapter adapter;
    public StockDao stockDao;
    public ProductDao productDao;
    public StockActivitiesDao stockActivitiesDao;
    /**
     * Query builder kept between loads. Scroll loads add their filter, limit and offset to
     * whatever builder onCreateView or the last chip change left here, so it must be set before
     * the first scroll load.
     */
    public QueryBuilder<StockActivities> qbQB;
    /**
     * Holds ListItem objects and is shared with the adapter by reference; in this code rows are
     * only appended to it.
     */
    public ArrayList listData;
    public ChipGroup chipsGroup;
    public Chip chipAll;
    public Chip chipIn;
    public Chip chipOut;
    public Chip chipCrete;
    public Chip chipSales;
    public Chip chipRefund;
    public Chip chipUpdated;
    public PrefManager prefManager;
    /**
     * List size recorded when the last page was seen to arrive; onLoadMore compares listData
     * against it to tell whether new rows came in.
     */
    public int mPreviousTotal = 0;
    /**
     * Zero-based index of the next page to fetch. The offset is dataPage * 10, so dataPage 2 reads
     * rows 21 to 30; getAllData increments it.
     */
    public int dataPage = 0;
    /**
     * Gate for onLoadMore: true means wait for the previous page's rows to arrive, false means the
     * next call may fetch another page.
     */
    public boolean mLoading = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_stock_history, container, false);

        listData = new ArrayList();

        recView = (RecyclerView) rootView.findViewById(R.id.stockHistoryFragmentRecView);
        recView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        adapter = new DerpAdapter(listData, this.getContext());
        recView.setAdapter(adapter);
        adapter.setItemClickCallback(this);
        adapter.setListData(listData);
        prefManager = new PrefManager(this.getContext());

        // The DaoSession comes from the App subclass, so the host activity's application must be
        // an App or this cast throws.
        App app = (App) getActivity().getApplication();
        DaoSession daoSession = app.getDaoSession();
        stockDao = daoSession.getStockDao();
        productDao = daoSession.getProductDao();
        stockActivitiesDao = daoSession.getStockActivitiesDao();

        chipsGroup = (ChipGroup) rootView.findViewById(R.id.stockTypeChipsGroup);
        chipAll = rootView.findViewById(R.id.stockTypeChipAll);
        chipIn = rootView.findViewById(R.id.stockTypeChipIn);
        chipOut = rootView.findViewById(R.id.stockTypeChipOut);
        chipCrete = rootView.findViewById(R.id.stockTypeChipCreate);
        chipSales = rootView.findViewById(R.id.stockTypeChipSales);
        chipRefund = rootView.findViewById(R.id.stockTypeChipRefund);
        chipUpdated = rootView.findViewById(R.id.stockTypeChipUpdate);

        // Paging takes two onLoadMore calls. While mLoading is true, a call only notices that
        // listData has grown and clears the flag; the next call fetches one page for the checked
        // chip and sets the flag again. No new page is requested until the previous page's rows
        // have actually been added.
        recView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                Log.i("StockHistory", "onLoadMore");
                if (mLoading) {
                    Log.i("StockHistory", "mLoading");
                    if (listData.size() > mPreviousTotal) {
                        Log.i("StockHistory", "listData.size() > mPreviousTotal");
                        mLoading = false;
                        mPreviousTotal = listData.size();
                    }
                } else {
                    Log.i("StockHistory", "mLoading else");
                    // These chip checks mirror the chip listener, so the fetched page matches the
                    // filter currently shown.
                    if (chipIn.isChecked()) {
                        getStockTypeDataLazy("STOCK_ADD");
                    } else if (chipOut.isChecked()) {
                        getStockTypeDataLazy("STOCK_OUT");
                    } else if (chipSales.isChecked()) {
                        getStockTypeDataLazy("STOCK_SALES");
                    } else if (chipCrete.isChecked()) {
                        getStockTypeDataLazy("STOCK_CREATED");
                    } else if (chipRefund.isChecked()) {
                        getStockTypeDataLazy("SALES_RETURN");
                    } else if (chipUpdated.isChecked()) {
                        getStockTypeDataLazy("STOCK_UPDATED");
                    } else {
                        // No type chip is checked, so the page comes from qbQB as last built, with
                        // only its offset moved to dataPage * 10.
                        qbQB = qbQB
                                .orderDesc(StockActivitiesDao.Properties.DATE)
                                .limit(10)
                                .offset(dataPage * 10);
                        getAllData(qbQB.list());
                    }
                    mLoading = true;

                }

            }

        });

        // First page of all activity types, newest DATE first; the offset is 0 here because
        // dataPage starts at 0.
        qbQB = stockActivitiesDao.queryBuilder();
        qbQB.orderDesc(StockActivitiesDao.Properties.DATE)
                .limit(10)
                .offset(dataPage * 10);

        List<StockActivities> sa = qbQB.list();
        // An empty result skips getAllData, so dataPage stays at 0.
        if (sa.size() > 0) {
            getAllData(sa);
        }

        // The listener is attached only after this call, so checking All here does not load the
        // first page a second time.
        chipAll.setChecked(true);

        chipsGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup chipGroup, int i) {
                // Each type chip resets paging and loads the first ten rows with that STOCK_INFO
                // value through getStockTypeData.
                if (chipIn.isChecked()) {
                    getStockTypeData("STOCK_ADD");
                } else if (chipOut.isChecked()) {
                    getStockTypeData("STOCK_OUT");
                } else if (chipSales.isChecked()) {
                    getStockTypeData("STOCK_SALES");
                } else if (chipCrete.isChecked()) {
                    getStockTypeData("STOCK_CREATED");
                } else if (chipRefund.isChecked()) {
                    getStockTypeData("SALES_RETURN");
                } else if (chipUpdated.isChecked()) {
                    getStockTypeData("STOCK_UPDATED");
                } else if (!chipAll.isChecked()) {
                    // Checking "All" runs this listener again, which loads the first page.
                    chipAll.setChecked(true);
                } else {
                    // All is checked: paging restarts and a fresh unfiltered builder replaces
                    // qbQB, so later scroll loads are unfiltered as well.
                    dataPage = 0;
                    mPreviousTotal = 0;
                    mLoading = true;
                    adapter.setListData(listData);
                    adapter.notifyDataSetChanged();

                    qbQB = stockActivitiesDao.queryBuilder();
                    qbQB = qbQB
                            .orderDesc(StockActivitiesDao.Properties.DATE)
                            .limit(10)
                            .offset(dataPage * 10);
                    List<StockActivities> stokrdat = qbQB.list();
                    getAllData(stokrdat);
                }
            }
        });

        // This screen's guide tour runs only after the sell screen's tour is finished and while
        // this screen's tour flag is still set.
        if (!prefManager.getShowcaseSellFrag() && prefManager.getShowcaseStockHist()) {
            getShowcase(chipsGroup, getResources().getString(R.string.showcase_stock_hist_time), DismissType.anywhere);
        }

        return rootView;
    }

    /**
     * Parses the stored DATE text. The trailing Z is matched as a plain character, so the fields
     * are read in the device's default time zone. Returns null when the text does not fit the
     * pattern, after printing the stack trace.
     */
    public static Date fromISO8601(String date) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        df.setTimeZone(TimeZone.getDefault());
        Date convertedDate = null;
        try {
            convertedDate = df.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertedDate;
    }

    /**
     * Starts a filtered list: resets the paging state, rebuilds qbQB with the STOCK_INFO filter so
     * later scroll loads keep that filter, and loads page one.
     */
    private void getStockTypeData(String stockType) {
        dataPage = 0;
        mPreviousTotal = 0;
        mLoading = true;

        qbQB = stockActivitiesDao.queryBuilder();
        qbQB = qbQB
                .where(
                        StockActivitiesDao.Properties.STOCK_INFO.eq(stockType)
                ).orderDesc(StockActivitiesDao.Properties.DATE)
                .limit(10)
                .offset(dataPage * 10);
        List<StockActivities> stokrdat = qbQB.list();
        // listData is passed back as the same list, and getAllData appends the new rows to it.
        adapter.setListData(listData);
        adapter.notifyDataSetChanged();
        getAllData(stokrdat);
    }

    /**
     * Fetches the next page by adding the type filter, the limit and the new offset to the
     * existing qbQB rather than building a new query.
     */
    private void getStockTypeDataLazy(String stockType) {
        qbQB = qbQB
                .where(
                        StockActivitiesDao.Properties.STOCK_INFO.eq(stockType)
                ).orderDesc(StockActivitiesDao.Properties.DATE)
                .limit(10)
                .offset(dataPage * 10);
        getAllData(qbQB.list());
    }

    /**
     * Turns one page of activities into list rows. The rows are added in a Runnable posted 5 ms
     * later on a Handler for the calling thread, while dataPage is incremented at once, even for
     * an empty page. The page counter therefore moves before the rows appear.
     */
    private void getAllData(List<StockActivities> stok) {
        Log.i("StockHistory", "getAllData");

        Log.i("StockHistory", String.valueOf(stok.size()));

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < stok.size(); i++) {
                        // Each row needs its Stock row, found by STOCK_ID, and then its Product,
                        // whose PRODUCT_NUMBER matches that stock's PRODUCT_ID; only the first
                        // match of each is used. A row whose lookup finds nothing is left out, and
                        // the rest of this page is still added.
                        ListItem li = new ListItem();
                        li.setStockID(stok.get(i).getSTOCK_ID());
                        li.setStockNumber(stok.get(i).getSTOCK_NUMBER());
                        li.setStockProduct(stok.get(i).getSTOCK_PRODUCT());
                        li.setStockDate(StockHistoryFragment.fromISO8601(stok.get(i).getDATE()));
                        li.setPurchasePrice(stok.get(i).getPURCHASE_PRICE());
                        li.setRetailPrice(stok.get(i).getRETAIL_PRICE());
                        li.setStockInfo(stok.get(i).getSTOCK_INFO());

                        // Stock lookup by ID_STOCK; with no match the row is dropped before the
                        // product query runs.
                        QueryBuilder<Stock> stockQueryBuilder = stockDao.queryBuilder();
                        stockQueryBuilder = stockQueryBuilder
                                .where(
                                        StockDao.Properties.ID_STOCK.eq(stok.get(i).getSTOCK_ID())
                                );
                        List<Stock> stocks = stockQueryBuilder.list();
                        if (stocks.size() == 0) continue;

                        QueryBuilder<Product> productQueryBuilder = productDao.queryBuilder();
                        productQueryBuilder = productQueryBuilder
                                .where(
                                        ProductDao.Properties.PRODUCT_NUMBER.eq(stocks.get(0).getPRODUCT_ID())
                                );
                        List<Product> products = productQueryBuilder.list();
                        if (products.size() == 0) continue;

                        li.setProductBarcode(products.get(0).getPRODUCT_NUMBER());
                        li.setProductName(products.get(0).getPRODUCT_NAME());

                        listData.add(li);
                        adapter.notifyItemInserted(listData.indexOf(li));
                    }
                } catch (Exception e) {
                    // An exception ends the rest of this page, and rows added before it stay in
                    // the list.
                    Log.e("ERROR", e.getMessage());
                }
            }
        }, 5);

        dataPage++;
    }

    @Override
    public void onProductClick(int p) {

        // Position p indexes listData directly because it is the adapter's list; the stockID extra
        // tells ProductShowActivity which stock to show.
        ListItem item = (ListItem) listData.get(p);
        Intent i = new Intent(getContext(), ProductShowActivity.class);
        i.putExtra("stockID", item.getStockID());
        startActivity(i);

    }

    /**
     * Shows one guide bubble over v. Dismissing the chip-group guide chains to a second guide on
     * the first list row when the list has rows. Dismissing any other guide clears the
     * stock-history tour flag, so this flag is cleared only once the second guide is dismissed.
     */
    private void getShowcase(View v, String message, DismissType t){
        GuideView.Builder builder = new GuideView.Builder(getContext())
                .setContentText(message)
                .setGravity(Gravity.center)
                .setDismissType(t)
                .setTargetView(v)
                .setContentTextSize(16)
                .setGuideListener(new GuideListener() {

                    @Override
                    public void onDismiss(View view) {
                        if(view == chipsGroup){
                            if(adapter.getItemCount() > 0){
                                // Targets the second guide at the item view inside the first row's
                                // view holder.
                                View mk = recView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.stock_activities_history_item);
                                getShowcase(mk, getResources().getString(R.string.showcase_stock_hist), DismissType.anywhere);
                            }
                        } else {
                            prefManager.setShowcaseStockHist(false);
                        }
                    }
                });

        builder.build().show();
    }




}
