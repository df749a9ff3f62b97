/*
 * Shows the stock list, where each row pairs one product with one of its stock records, found by
 * matching Stock.PRODUCT_ID to Product.PRODUCT_NUMBER in the greenDAO session. Rows load in pages
 * of ten as the user scrolls. A sort mode saved in PrefManager picks the query: 1 gives name
 * descending, 2 and 3 give stock count ascending and descending within the range chosen in the
 * filter dialog, and 0 or any other value gives name ascending. onCreateView, onResume, the scroll
 * listener, the search bar and the filter dialog all reset or extend the same listData, dataPage
 * and paging flags. A camera scanner dialog writes scanned codes into the search bar, row buttons
 * open the show, edit and stock in/out screens, and a chain of showcase tips walks the user
 * through the screen.
 */
package com.alvifen.possystem;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.alvifen.possystem.Model.DaoSession;
import com.alvifen.possystem.Model.Product;
import com.alvifen.possystem.Model.ProductDao;
import com.alvifen.possystem.Model.Stock;
import com.alvifen.possystem.Model.StockDao;
import com.alvifen.possystem.ProductShowActivity.ProductShowActivity;
import com.alvifen.possystem.StockAdapter.DerpAdapter;
import com.alvifen.possystem.StockAdapter.EndlessRecyclerOnScrollListener;
import com.alvifen.possystem.StockAdapter.StockItem;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.greenrobot.greendao.query.QueryBuilder;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Acts as the adapter's row-button callback, the scanner fragment's data listener and the barcode
 * view's torch listener, so those components call back into the methods below.
 */
public class StockFragment extends Fragment implements DerpAdapter.ItemClickCallback, ScannerDialogFragment.OnScannerListener, DecoratedBarcodeView.TorchListener {

    /**
     * Paging gate for the scroll listener. True means a page was requested and the code is waiting
     * for listData to grow past mPreviousTotal; false means the next scroll event may fetch
     * another page.
     */
    public boolean mLoading = true;
    /**
     * Raw list of StockItem rows, shared by reference with the adapter. Click callbacks use their
     * position argument as an index into it.
     */
    public ArrayList listData;
    public DerpAdapter adapter;

    public PrefManager prefManager;
    public ProductDao productDao;
    public StockDao stockDao;
    public FloatingSearchView floatingSearchView;
    public ExtendedFloatingActionButton fabAdd, fabFilter;
    public DecoratedBarcodeView barcodeView;
    public Dialog scannerDialog;
    public ImageButton switchFlashlight;
    public BeepManager beepManager;
    public Snackbar snackbar;
    public FirebaseAnalytics mFirebaseAnalytics;
    /**
     * The last page of products queried; getAllData2 works on the list it is passed, not on this
     * field.
     */
    public List<Product> productList;

    public RecyclerView recView;
    public final String TAG = "StockFragmentTAG";
    /**
     * Request code that ties requestPermissions to the matching onRequestPermissionsResult call.
     */
    public final int MY_PERMISSIONS = 123;

    /**
     * Size of listData the last time the scroll listener saw a page arrive, so it can tell whether
     * the last request added rows.
     */
    public int mPreviousTotal = 0;
    /**
     * Index of the next page to fetch; queries use offset dataPage*10. The loaders increment it as
     * soon as they schedule the row building, before the rows appear.
     */
    public int dataPage = 0;
    /** The stock range last picked in the filter dialog; later pages and onResume keep it. */
    public int minValue = 0, maxValue = Integer.MAX_VALUE;
    /**
     * Torch state as this fragment last set it; the torch button uses it to choose between on and
     * off.
     */
    public boolean isFlashOpen = false;


    /**
     * Builds the list, search bar, buttons, scanner dialog and DAO access once per view creation.
     * The first page is loaded by onResume, not here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stock, container, false);

        listData = new ArrayList();
        recView = view.findViewById(R.id.stockFragmentRecView);
        recView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is given the same listData that the loaders later append to and notify by
        // position, so the two must stay the same list object.
        adapter = new DerpAdapter(listData ,getContext());
        recView.setAdapter(adapter);
        adapter.setItemClickCallback(StockFragment.this);
        adapter.setListData(listData);

        fabAdd = view.findViewById(R.id.fbStockProductAdd);
        fabFilter = view.findViewById(R.id.fbStockProductFilter);
        floatingSearchView = view.findViewById(R.id.stockFragmentSearchBar);

        prefManager = new PrefManager(getContext());

        // The DaoSession comes from the application object, which must be the App class for this
        // cast to work.
        DaoSession daoSession = ((App) getActivity().getApplication()).getDaoSession();
        productDao = daoSession.getProductDao();
        stockDao = daoSession.getStockDao();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        // The scanner dialog is built once and reused for every scan. Its size is the screen minus
        // 100 px in width and 400 px in height, so a 1080×2340 screen gives 980×1940.
        scannerDialog = new Dialog(getContext());
        scannerDialog.setContentView(R.layout.dialog_fragment_scanner);

        DisplayMetrics metrics2 = getResources().getDisplayMetrics();
        int width2 = metrics2.widthPixels;
        int height2 = metrics2.heightPixels;
        scannerDialog.getWindow().setLayout(width2 - 100, height2 - 400);

        barcodeView = scannerDialog.findViewById(R.id.scannerDialogBarcode);
        // The camera runs only while the dialog is open.
        scannerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                barcodeView.pause();
            }
        });

        // Two-phase paging. After clearDataSet, mLoading is true and mPreviousTotal is 0. When
        // page 0 adds, say, 12 rows, the next call sees 12 > 0, records 12 and clears mLoading.
        // The call after that fetches page 1 and sets mLoading again. If page 1 adds nothing, the
        // size stays 12, it never exceeds mPreviousTotal, and no further page is requested.
        recView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {

            @Override
            public void onLoadMore() {
                if (mLoading) {
                    if (listData.size() > mPreviousTotal) {
                        mLoading = false;
                        mPreviousTotal = listData.size();
                    }
                } else {
                    // Chooses the next page's query from the saved sort mode, using the same mode
                    // mapping as onResume and the filter dialog, so appended pages keep the order
                    // of the rows already shown.
                    if(prefManager.getStockSortMode() != 0) {

                        if(prefManager.getStockSortMode() == 1) {
                            preparetoGetAllData(floatingSearchView.getQuery(), false);
                        } else if(prefManager.getStockSortMode() == 2) {
                            // Later pages and onResume keep the range picked in the filter dialog.
                            preparetoGetFilterData(minValue, maxValue, true);
                        } else if(prefManager.getStockSortMode() == 3) {
                            preparetoGetFilterData(minValue, maxValue, false);
                        } else {
                            preparetoGetAllData(floatingSearchView.getQuery(), true);
                        }

                    } else {
                        // Later pages keep the query currently typed in the search bar.
                        preparetoGetAllData(floatingSearchView.getQuery(), true);
                    }

                    // Set even when the fetched page turns out empty, which is what stops paging
                    // at the end of the data.
                    mLoading = true;
                }
            }
        });

        // Opens the product editor in add mode; the edit path in onProductEditClick sends "EDIT"
        // with the row's values instead.
        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(),ProductAddEditActivity.class);
                intent.putExtra("addOrEdit" , "ADD");
                startActivity(intent);
            }
        });

        fabFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStockFilterDialog();
            }
        });


        // Each change of text restarts from page 0. Mode 1 gives name descending; every other
        // mode, including the stock count modes 2 and 3, lists name ascending here while the saved
        // mode stays as it was.
        floatingSearchView.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
            @Override
            public void onSearchTextChanged(String oldQuery, String newQuery) {

                clearDataSet();

                if(prefManager.getStockSortMode() == 1) {
                    preparetoGetAllData(newQuery, false);
                } else {
                    preparetoGetAllData(newQuery, true);
                }
            }
        });
        // The scan menu item goes through the camera permission check before the scanner dialog
        // opens.
        floatingSearchView.setOnMenuItemClickListener(new FloatingSearchView.OnMenuItemClickListener() {
            @Override
            public void onActionMenuItemSelected(MenuItem item) {
                if (item.getItemId() == R.id.stockFragmentMenuScan) {
                    mRequestPermissions();
                }
            }
        });

        // The search bar tip starts the main tour only once the first-run dialog has been answered
        // and the stock tour is still pending.
        if (!prefManager.getFirstShowcase() && prefManager.getShowcaseStockFrag()) {
            getShowcase(floatingSearchView, getResources().getString(R.string.showcase_search_product), DismissType.anywhere);
        }

        // On first run, the opt-in dialog is shown instead; choosing to opt in there starts the
        // same tour.
        if(prefManager.getFirstShowcase()) {
            getShowcaseDialog();
        }

        return view;
    }


    /**
     * Reloads page 0 on every resume, so changes made in the add, edit or stock in/out screens
     * show up. The current search text and saved range are reused.
     */
    @Override
    public void onResume() {
        super.onResume();

        clearDataSet();

        if(prefManager.getStockSortMode() != 0) {

            if(prefManager.getStockSortMode() == 1) {
                preparetoGetAllData(floatingSearchView.getQuery(), false);
            } else if(prefManager.getStockSortMode() == 2) {
                preparetoGetFilterData(minValue, maxValue, true);
            } else if(prefManager.getStockSortMode() == 3) {
                preparetoGetFilterData(minValue, maxValue, false);
            } else {
                preparetoGetAllData(floatingSearchView.getQuery(), true);
            }

        } else {
            preparetoGetAllData(floatingSearchView.getQuery(), true);
        }

        // Waits 500 ms so the rows posted by the loaders (5 ms after the query) can be bound
        // before the first row's card is used as a tip target. The card tour runs only after the
        // main tour has cleared its flag.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (prefManager.getShowcaseStockFragCard() && !prefManager.getShowcaseStockFrag()) {

                    if (adapter.getItemCount() > 0) {
                        View v = recView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.stock_item);
                        getShowcase(v, getResources().getString(R.string.showcase_product_rec_click), DismissType.targetView);
                    }
                }
            }
        }, 500);

    }


    /**
     * Resets paging and empties the list. Call it before loading page 0 of a new query; otherwise
     * the offset would continue from the old dataPage and rows would be appended to the old
     * results.
     */
    private void clearDataSet(){
        dataPage=0;
        mPreviousTotal = 0;
        mLoading = true;
        listData.clear();
        adapter.setListData(listData);
        adapter.notifyDataSetChanged();
    }


    /**
     * Loads every matching product and its stock rows in one synchronous pass, with no paging. It
     * builds the same rows as getAllData2 and appends them to the current list without clearing
     * it.
     */
    private void getAllData(final String productKod, final boolean asc) {
        try {
            QueryBuilder<Product> pQueryBuilder = productDao.queryBuilder();
            // Matches the text anywhere in the product number or name, and keeps only products
            // whose STATUS equals 1.
            pQueryBuilder.where(pQueryBuilder.or(ProductDao.Properties.PRODUCT_NUMBER.like("%"+productKod+"%"), ProductDao.Properties.PRODUCT_NAME.like("%"+productKod+"%")), ProductDao.Properties.STATUS.eq(1));
            if (asc)
                pQueryBuilder.orderAsc(ProductDao.Properties.PRODUCT_NAME);
            else
                pQueryBuilder.orderDesc(ProductDao.Properties.PRODUCT_NAME);

            productList = pQueryBuilder.list();

            if (productList.size() > 0) {

                adapter.setListData(listData);
                adapter.notifyDataSetChanged();

                for (int i = 0; i < productList.size(); i++) {

                    QueryBuilder<Stock> sQueryBuilder = stockDao.queryBuilder();
                    // Stock rows point to products by product number, not by product id. Each
                    // stock row of a product becomes its own list row, and a product with no stock
                    // rows adds nothing.
                    sQueryBuilder.where(StockDao.Properties.PRODUCT_ID.eq(productList.get(i).getPRODUCT_NUMBER()));
                    List<Stock> stockList = sQueryBuilder.list();

                    if (stockList.size() > 0) {
                        for (int j = 0; j < stockList.size(); j++) {

                            StockItem stockItem = new StockItem();
                            stockItem.setProductID(productList.get(i).getID_PRODUCT());
                            stockItem.setProductName(productList.get(i).getPRODUCT_NAME());
                            stockItem.setProductDetail(productList.get(i).getPRODUCT_DETAIL());
                            stockItem.setProductBarcode(productList.get(i).getPRODUCT_NUMBER());

                            if (productList.get(i).getSTATUS() > 0)
                                stockItem.setProductStatus(true);
                            else
                                stockItem.setProductStatus(false);

                            stockItem.setStockID(stockList.get(j).getID_STOCK());
                            stockItem.setStockNumber(stockList.get(j).getSTOCK_NUMBER());
                            stockItem.setPurchasePrice(stockList.get(j).getPURCHASE_PRICE());
                            stockItem.setRetailPrice(stockList.get(j).getRETAIL_PRICE());
                            stockItem.setStockDate(fromISO8601(stockList.get(j).getDATE()));

                            if (stockList.get(j).getSTOCK_STATUS() > 0)
                                stockItem.setStockStatus(true);
                            else
                                stockItem.setStockStatus(false);

                            stockItem.setTaxRate(stockList.get(j).getTAX_RATE());

                            if (stockList.get(j).getTAX_STATUS() > 0)
                                stockItem.setTaxStatus(true);
                            else
                                stockItem.setTaxStatus(false);

                            listData.add(stockItem);
                            // Notifies the adapter at the item's index so only the new row is
                            // inserted, not the whole list.
                            adapter.notifyItemInserted(listData.indexOf(stockItem));
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any failure ends the loop; rows added before it stay in the list.
            Log.e("ERROR", e.getMessage());
        }
    }


    /**
     * Same match and order as getAllData, but limited to one page of products. For example,
     * dataPage 2 gives products 20 to 29 of the sorted result.
     */
    private void preparetoGetAllData(final String productKod, final boolean asc) {


        QueryBuilder<Product> pQueryBuilder = productDao.queryBuilder();
        pQueryBuilder.where(pQueryBuilder.or(ProductDao.Properties.PRODUCT_NUMBER.like("%"+productKod+"%"), ProductDao.Properties.PRODUCT_NAME.like("%"+productKod+"%")), ProductDao.Properties.STATUS.eq(1));
        if (asc)
            pQueryBuilder.orderAsc(ProductDao.Properties.PRODUCT_NAME);
        else
            pQueryBuilder.orderDesc(ProductDao.Properties.PRODUCT_NAME);

        // load one page of 10 products
        pQueryBuilder.limit(10);
        pQueryBuilder.offset(dataPage*10);

        productList = pQueryBuilder.list();

        // The page query runs right away on the calling thread. The stock lookups and the adding
        // of rows are handed off to be posted.
        getAllData2(productList);
    }


    /**
     * Posts the stock lookup and row building 5 ms later to a Handler on the calling thread's
     * looper, then advances dataPage immediately. Ten products can give more or fewer than ten
     * rows, depending on how many stock rows each one has.
     */
    private void getAllData2(final List<Product> productList) {

        Log.i("BURALAR", "Geldim 6");
        Log.i("BURALAR", String.valueOf(productList.size()));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < productList.size(); i++) {

                        QueryBuilder<Stock> sQueryBuilder = stockDao.queryBuilder();
                        sQueryBuilder.where(StockDao.Properties.PRODUCT_ID.eq(productList.get(i).getPRODUCT_NUMBER()));
                        List<Stock> stockList = sQueryBuilder.list();

                        if (stockList.size() > 0) {
                            for (int j = 0; j < stockList.size(); j++) {

                                StockItem stockItem = new StockItem();
                                stockItem.setProductID(productList.get(i).getID_PRODUCT());
                                stockItem.setProductName(productList.get(i).getPRODUCT_NAME());
                                stockItem.setProductDetail(productList.get(i).getPRODUCT_DETAIL());
                                stockItem.setProductBarcode(productList.get(i).getPRODUCT_NUMBER());

                                if (productList.get(i).getSTATUS() > 0)
                                    stockItem.setProductStatus(true);
                                else
                                    stockItem.setProductStatus(false);

                                stockItem.setStockID(stockList.get(j).getID_STOCK());
                                stockItem.setStockNumber(stockList.get(j).getSTOCK_NUMBER());
                                stockItem.setPurchasePrice(stockList.get(j).getPURCHASE_PRICE());
                                stockItem.setRetailPrice(stockList.get(j).getRETAIL_PRICE());
                                stockItem.setStockDate(fromISO8601(stockList.get(j).getDATE()));

                                if (stockList.get(j).getSTOCK_STATUS() > 0)
                                    stockItem.setStockStatus(true);
                                else
                                    stockItem.setStockStatus(false);

                                stockItem.setTaxRate(stockList.get(j).getTAX_RATE());

                                if (stockList.get(j).getTAX_STATUS() > 0)
                                    stockItem.setTaxStatus(true);
                                else
                                    stockItem.setTaxStatus(false);


                                listData.add(stockItem);
                                adapter.notifyItemInserted(listData.indexOf(stockItem));
                            }
                        }

                    }

                } catch (Exception e) {
                    Log.e("ERROR", e.getMessage());
                }
            }
        }, 5);

        // Incremented before the posted work runs, so a second call that comes in first will
        // already query the following page.
        dataPage++;
    }

    /**
     * Parses the stored stock date with a literal 'Z' suffix and reads the time in the device's
     * default time zone. If parsing fails, the stack trace is printed and null is returned, which
     * the callers store as the row's date.
     */
    public static Date fromISO8601(String utcString) {
        String pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'";
        // A new SimpleDateFormat is made on each call, so no formatter instance is shared between
        // calls.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        sdf.setTimeZone(TimeZone.getDefault());
        try {
            return sdf.parse(utcString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Unpaged variant of the range query: it clears the list, then adds one row for each stock
     * record whose count lies inside [min, max] and whose STOCK_STATUS equals 1, ordered by count.
     */
    private void getFilterData(int min, int max, boolean asc) {
        try {
            QueryBuilder<Stock> sQueryBuilder = stockDao.queryBuilder();
            // Both bounds are inclusive. For example, the Medium range keeps counts from 11 to 50.
            sQueryBuilder.where(sQueryBuilder.and(StockDao.Properties.STOCK_NUMBER.ge(min), StockDao.Properties.STOCK_NUMBER.le(max)), StockDao.Properties.STOCK_STATUS.eq(1));
            if (asc)
                sQueryBuilder.orderAsc(StockDao.Properties.STOCK_NUMBER);
            else
                sQueryBuilder.orderDesc(StockDao.Properties.STOCK_NUMBER);

            List<Stock> stockList = sQueryBuilder.list();

            listData.clear();
            adapter.setListData(listData);
            adapter.notifyDataSetChanged();

            if (stockList.size() > 0) {
                for (int i = 0; i < stockList.size(); i++) {

                    QueryBuilder<Product> pQueryBuilder = productDao.queryBuilder();
                    // Looks up the stock row's product by product number and uses only the first
                    // match. A stock row with no matching product is skipped.
                    pQueryBuilder.where(ProductDao.Properties.PRODUCT_NUMBER.eq(stockList.get(i).getPRODUCT_ID()));
                    List<Product> pList = pQueryBuilder.list();

                    if (pList.size() > 0) {

                        StockItem stockItem = new StockItem();
                        stockItem.setProductID(pList.get(0).getID_PRODUCT());
                        stockItem.setProductName(pList.get(0).getPRODUCT_NAME());
                        stockItem.setProductDetail(pList.get(0).getPRODUCT_DETAIL());
                        stockItem.setProductBarcode(pList.get(0).getPRODUCT_NUMBER());

                        if (pList.get(0).getSTATUS() > 0)
                            stockItem.setProductStatus(true);
                        else
                            stockItem.setProductStatus(false);

                        stockItem.setStockID(stockList.get(i).getID_STOCK());
                        stockItem.setStockNumber(stockList.get(i).getSTOCK_NUMBER());
                        stockItem.setPurchasePrice(stockList.get(i).getPURCHASE_PRICE());
                        stockItem.setRetailPrice(stockList.get(i).getRETAIL_PRICE());
                        stockItem.setStockDate(fromISO8601(stockList.get(i).getDATE()));

                        if (stockList.get(i).getSTOCK_STATUS() > 0)
                            stockItem.setStockStatus(true);
                        else
                            stockItem.setStockStatus(false);

                        listData.add(stockItem);
                        adapter.notifyItemInserted(listData.indexOf(stockItem));
                    }
                }
            }

        } catch (Exception e) {
            Log.e("ERROR", e.getMessage());
        }
    }


    /**
     * Same range, status and order as getFilterData, but limited to ten stock records from offset
     * dataPage*10. For example, page 1 of range 11 to 50 ascending gives that set's records 10 to
     * 19.
     */
    private void preparetoGetFilterData(int min, int max, boolean asc) {


        QueryBuilder<Stock> sQueryBuilder = stockDao.queryBuilder();
        sQueryBuilder.where(sQueryBuilder.and(StockDao.Properties.STOCK_NUMBER.ge(min), StockDao.Properties.STOCK_NUMBER.le(max)), StockDao.Properties.STOCK_STATUS.eq(1));
        if (asc)
            sQueryBuilder.orderAsc(StockDao.Properties.STOCK_NUMBER);
        else
            sQueryBuilder.orderDesc(StockDao.Properties.STOCK_NUMBER);

        // load one page of 10 stock entries
        sQueryBuilder.limit(10);
        sQueryBuilder.offset(dataPage*10);
        List<Stock> stockList = sQueryBuilder.list();

        getFilterData2(stockList);


    }

    /**
     * Adds one row per stock record, so a page adds at most ten rows. Like getAllData2, it posts
     * the work with a 5 ms delay and advances dataPage at once. This path does not check the
     * product's STATUS.
     */
    private void getFilterData2(final List<Stock> sList) {

        Log.i("BURALAR", "Geldim 6");
        Log.i("BURALAR", String.valueOf(sList.size()));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    for (int i = 0; i < sList.size(); i++) {

                        QueryBuilder<Product> pQueryBuilder = productDao.queryBuilder();
                        pQueryBuilder.where(ProductDao.Properties.PRODUCT_NUMBER.eq(sList.get(i).getPRODUCT_ID()));
                        List<Product> productList = pQueryBuilder.list();

                        if(productList.size() > 0) {

                            StockItem stockItem = new StockItem();
                            stockItem.setProductID(productList.get(0).getID_PRODUCT());
                            stockItem.setProductName(productList.get(0).getPRODUCT_NAME());
                            stockItem.setProductDetail(productList.get(0).getPRODUCT_DETAIL());
                            stockItem.setProductBarcode(productList.get(0).getPRODUCT_NUMBER());

                            if (productList.get(0).getSTATUS() > 0)
                                stockItem.setProductStatus(true);
                            else
                                stockItem.setProductStatus(false);

                            stockItem.setStockID(sList.get(i).getID_STOCK());
                            stockItem.setStockNumber(sList.get(i).getSTOCK_NUMBER());
                            stockItem.setPurchasePrice(sList.get(i).getPURCHASE_PRICE());
                            stockItem.setRetailPrice(sList.get(i).getRETAIL_PRICE());
                            stockItem.setStockDate(fromISO8601(sList.get(i).getDATE()));

                            if (sList.get(i).getSTOCK_STATUS() > 0)
                                stockItem.setStockStatus(true);
                            else
                                stockItem.setStockStatus(false);

                            stockItem.setTaxRate(sList.get(i).getTAX_RATE());

                            if (sList.get(i).getTAX_STATUS() > 0)
                                stockItem.setTaxStatus(true);
                            else
                                stockItem.setTaxStatus(false);

                            listData.add(stockItem);
                            adapter.notifyItemInserted(listData.indexOf(stockItem));
                        }


                    }

                } catch (Exception e) {
                    Log.e("ERROR", e.getMessage());
                }
            }
        }, 5);

        dataPage++;
    }

    /**
     * Lets the user pick a sort order and a stock range. Choices take effect only when OK is
     * pressed, which saves the mode, sets minValue and maxValue, and reloads page 0.
     */
    private void showStockFilterDialog() {

        final Dialog dialogFilters = new Dialog(getActivity());
        dialogFilters.setContentView(R.layout.dialog_stock_filter);


        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        Window window = dialogFilters.getWindow();
        // A height of -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the dialog's height fits its
        // content.
        window.setLayout(width - 100, -2);

        Button filtreCikis = dialogFilters.findViewById(R.id.btStockFilterRefresh);
        Button btOK = dialogFilters.findViewById(R.id.btStockFilterOk);

        ChipGroup stockFilterSortChipsGroup = dialogFilters.findViewById(R.id.stockFilterSortChipsGroup);

        final Chip stockFilterProductNameAsc = dialogFilters.findViewById(R.id.stockFilterProductNameAsc);
        final Chip stockFilterProductNameDesc = dialogFilters.findViewById(R.id.stockFilterProductNameDesc);
        final Chip stockFilterStockNumberAsc = dialogFilters.findViewById(R.id.stockFilterStockNumberAsc);
        final Chip stockFilterStockNumberDesc = dialogFilters.findViewById(R.id.stockFilterStockNumberDesc);

        final ChipGroup stockFilterGroup = dialogFilters.findViewById(R.id.stockFilterGroup);
        final Chip stockFilterStockLow = dialogFilters.findViewById(R.id.stockFilterStockLow);
        final Chip stockFilterStockMedium = dialogFilters.findViewById(R.id.stockFilterStockMedium);
        final Chip stockFilterStockHigh = dialogFilters.findViewById(R.id.stockFilterStockHigh);
        final Chip stockFilterStockVeryHigh = dialogFilters.findViewById(R.id.stockFilterStockVeryHigh);

        // Checks the sort chip for the saved mode; mode 0 and any value outside 1 to 3 check name
        // ascending.
        if(prefManager.getStockSortMode() != 0) {

            if(prefManager.getStockSortMode() == 1) {
                stockFilterProductNameDesc.setChecked(true);;
            } else if(prefManager.getStockSortMode() == 2) {
                stockFilterStockNumberAsc.setChecked(true);
            } else if(prefManager.getStockSortMode() == 3) {
                stockFilterStockNumberDesc.setChecked(true);
            } else {
                stockFilterProductNameAsc.setChecked(true);
            }

        } else {
            stockFilterProductNameAsc.setChecked(true);
        }

        // The range is used only by the stock count modes. Picking a range chip therefore switches
        // the sort to count ascending, unless count descending is already checked.
        stockFilterGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int checkedId) {

                if(stockFilterStockLow.isChecked()) {

                    if(!stockFilterStockNumberDesc.isChecked()) {
                        stockFilterStockNumberAsc.setChecked(true);
                    }

                } else if(stockFilterStockMedium.isChecked()) {

                    if(!stockFilterStockNumberDesc.isChecked()) {
                        stockFilterStockNumberAsc.setChecked(true);
                    }

                } else if(stockFilterStockHigh.isChecked()) {

                    if(!stockFilterStockNumberDesc.isChecked()) {
                        stockFilterStockNumberAsc.setChecked(true);
                    }

                } else if(stockFilterStockVeryHigh.isChecked()) {

                    if(!stockFilterStockNumberDesc.isChecked()) {
                        stockFilterStockNumberAsc.setChecked(true);
                    }

                }

            }
        });

        // Resets the saved mode to 0 at once, even if the dialog is then closed without OK. The
        // chips go back to name ascending with no range, but the list is not reloaded until OK is
        // pressed.
        filtreCikis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefManager.setStockSortMode(0);
                stockFilterProductNameAsc.setChecked(true);
                stockFilterGroup.clearCheck();
            }
        });


        btOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Maps the range chips to inclusive bounds: 0 to 10, 11 to 50, 51 to 100 and 101
                // to 500. With no range chip checked, the bounds become 0 to Integer.MAX_VALUE,
                // which leaves the count unbounded.
                if(stockFilterStockLow.isChecked()) {

                    minValue = 0;
                    maxValue = 10;

                } else if(stockFilterStockMedium.isChecked()) {

                    minValue = 11;
                    maxValue = 50;

                } else if(stockFilterStockHigh.isChecked()) {

                    minValue = 51;
                    maxValue = 100;

                } else if(stockFilterStockVeryHigh.isChecked()) {

                    minValue = 101;
                    maxValue = 500;

                } else {
                    minValue = 0;
                    maxValue = Integer.MAX_VALUE;
                }

                // The page counters and the list are reset before the new first page is requested.
                clearDataSet();

                // A name sort ignores the stored range. If no sort chip is checked, mode 0 is
                // saved while the first page comes from the range query in ascending order.
                if(stockFilterProductNameAsc.isChecked()) {

                    prefManager.setStockSortMode(0);
                    preparetoGetAllData(floatingSearchView.getQuery(), true);

                } else if(stockFilterProductNameDesc.isChecked()) {

                    prefManager.setStockSortMode(1);
                    preparetoGetAllData(floatingSearchView.getQuery(), false);

                } else if(stockFilterStockNumberAsc.isChecked()) {

                    prefManager.setStockSortMode(2);
                    preparetoGetFilterData(minValue, maxValue, true);

                } else if(stockFilterStockNumberDesc.isChecked()) {

                    prefManager.setStockSortMode(3);
                    preparetoGetFilterData(minValue, maxValue, false);

                } else {

                    prefManager.setStockSortMode(0);
                    preparetoGetFilterData(minValue, maxValue, true);
                }

                dialogFilters.dismiss();
            }
        });



        dialogFilters.show();
    }


    @Override
    public void onItemClick(int p) {
    }
    /**
     * Logs an analytics event and ignores its failures, then opens the product view for the stock
     * record at position p of listData.
     */
    @Override
    public void onProductShowClick(int p) {

        try {
            Bundle params = new Bundle();
            params.putString("name", "productView");
            mFirebaseAnalytics.logEvent("productView", params);
        }
        catch (Exception e) {
            Log.i(TAG, e.getLocalizedMessage());
        }

        StockItem stockItem = (StockItem) listData.get(p);
        Intent intent = new Intent(getContext(), ProductShowActivity.class);
        intent.putExtra("stockID", stockItem.getStockID());
        startActivity(intent);
    }
    /**
     * Opens the editor in edit mode, prefilled from the row's product and stock fields, so it can
     * show them without querying again.
     */
    @Override
    public void onProductEditClick(int p) {

        try {
            Bundle params = new Bundle();
            params.putString("name", "productEditClick");
            mFirebaseAnalytics.logEvent("productEdit", params);
        }
        catch (Exception e) {
            Log.i(TAG, e.getLocalizedMessage());
        }

        StockItem stockItem = (StockItem) listData.get(p);
        Intent intent = new Intent(getContext(), ProductAddEditActivity.class);
        intent.putExtra("stockID", stockItem.getStockID());
        intent.putExtra("productBarcode", stockItem.getProductBarcode());
        intent.putExtra("productName", stockItem.getProductName());
        intent.putExtra("stockNumber", stockItem.getStockNumber());
        intent.putExtra("stockPurchase", stockItem.getPurchasePrice());
        intent.putExtra("stockRetail", stockItem.getRetailPrice());
        intent.putExtra("productDetail", stockItem.getProductDetail());
        intent.putExtra("taxRate", stockItem.getTaxRate());
        intent.putExtra("taxStatus", stockItem.isTaxStatus());
        intent.putExtra("productDetail", stockItem.getProductDetail());
        intent.putExtra("addOrEdit", "EDIT");
        startActivity(intent);
    }
    /**
     * Opens the stock in/out screen with the row's identifiers, count and prices.
     */
    @Override
    public void onStockInOut(int p) {

        try {
            Bundle params = new Bundle();
            params.putString("name", "stockInOut");
            mFirebaseAnalytics.logEvent("stockInOut", params);
        }
        catch (Exception e) {
            Log.i(TAG, e.getLocalizedMessage());
        }

        StockItem stockItem = (StockItem) listData.get(p);
        Intent intent = new Intent(getContext(), StockInOutActivity.class);
        intent.putExtra("stockID", stockItem.getStockID());
        intent.putExtra("productBarcode", stockItem.getProductBarcode());
        intent.putExtra("productName", stockItem.getProductName());
        intent.putExtra("stockNumber", stockItem.getStockNumber());
        intent.putExtra("stockPurchase", stockItem.getPurchasePrice());
        intent.putExtra("stockRetail", stockItem.getRetailPrice());
        startActivity(intent);
    }

    /**
     * Receives a code from ScannerDialogFragment and puts it into the search bar.
     */
    @Override
    public void onDataArrive(String data) {

        floatingSearchView.setSearchText(data);

    }

    /**
     * If the camera permission is already granted, any denial snackbar still showing is closed and
     * the scanner opens. Otherwise, on API 23 and above, the permission is requested and the
     * answer arrives in onRequestPermissionsResult. Any exception is logged.
     */
    public void mRequestPermissions() {
        try {
            String[] PERMISSIONS = {Manifest.permission.CAMERA};
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                if (snackbar != null && snackbar.isShown())
                    snackbar.dismiss();
                showScannerDialog();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                requestPermissions(PERMISSIONS, MY_PERMISSIONS);
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
        }
    }

    /**
     * A grant opens the scanner. A denial shows a snackbar that stays until dismissed, with an
     * action that opens this app's system settings page so the user can allow the camera there.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == MY_PERMISSIONS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (snackbar != null && snackbar.isShown())
                    snackbar.dismiss();
                showScannerDialog();
            } else {
                snackbar = Snackbar.make(getView(), getString(R.string.camera_permission), Snackbar.LENGTH_INDEFINITE);
                snackbar.setActionTextColor(Color.WHITE);
                snackbar.setAction(getString(R.string.camera_permission_enable), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package:" URI points the settings screen at this app's own details
                        // page.
                        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(intent);
                    }
                }).show();
            }
        }
    }

    /**
     * Prepares and opens the reused scanner dialog. decodeSingle delivers only the first code read
     * while the dialog is open, and resume starts the camera, which the dialog's dismiss listener
     * pauses again.
     */
    private void showScannerDialog() {
        beepManager = new BeepManager(getActivity());
        switchFlashlight = scannerDialog.findViewById(R.id.scannerDialogSwitchTorch);
        barcodeView.setTorchListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            barcodeView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        barcodeView.getStatusView().setVisibility(View.INVISIBLE);

        // Devices without a camera flash get no torch button.
        if (!hasFlash())
            switchFlashlight.setVisibility(View.GONE);

        switchFlashlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The barcode view switches the torch, then calls onTorchOn or onTorchOff, which
                // swap the icon.
                if (!isFlashOpen) {
                    barcodeView.setTorchOn();
                } else {
                    barcodeView.setTorchOff();
                }
                // Flipped on every press, so each press toggles between setTorchOn and
                // setTorchOff.
                isFlashOpen = !isFlashOpen;
            }
        });

        barcodeView.decodeSingle(callback);
        barcodeView.resume();
        scannerDialog.show();
    }


    /**
     * Handles a decoded barcode. It beeps and vibrates if the preference allows, copies the text
     * into the search bar, and closes the dialog, which also pauses the camera.
     */
    public BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {

        }

        @Override
        public void barcodeResult(BarcodeResult result) {

            if (prefManager.getScannerBip())
                beepManager.playBeepSoundAndVibrate();

            String code = result.getText();
            floatingSearchView.setSearchText(code);
            scannerDialog.dismiss();

        }
    };

    /**
     * Reports whether the device declares the camera flash feature; showScannerDialog uses it to
     * hide the torch button.
     */
    private boolean hasFlash() {
        return getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }


    /**
     * While the torch is on, the button shows the icon for turning it off, and the reverse in
     * onTorchOff.
     */
    @Override
    public void onTorchOn() {
        switchFlashlight.setBackgroundResource(R.drawable.ic_flash_off);
    }
    @Override
    public void onTorchOff() {
        switchFlashlight.setBackgroundResource(R.drawable.ic_flash_on);
    }

    /**
     * Shows one tip over a view and picks the next tip when it is dismissed. The main tour goes
     * from the search bar to the filter button to the add button. Dismissing any view other than
     * the search bar or the filter button clears the main tour flag, which then lets onResume
     * start the card tour.
     */
    private void getShowcase(View view, String text, DismissType dismissType) {
        GuideView.Builder builder = new GuideView.Builder(getContext());
        builder.setContentText(text);
        builder.setGravity(Gravity.center);
        builder.setDismissType(dismissType);
        builder.setTargetView(view);
        builder.setContentTextSize(16);
        builder.setGuideListener(new GuideListener() {
            @Override
            public void onDismiss(View view) {

                if (view == floatingSearchView) {
                    getShowcase(fabFilter, getResources().getString(R.string.showcase_product_filter), DismissType.anywhere);
                } else if (view == fabFilter) {
                    getShowcase(fabAdd, getResources().getString(R.string.showcase_product_add), DismissType.targetView);
                } else {
                    prefManager.setShowcaseStockFrag(false);
                }

                // The card tour runs in order on the first row: the card, then the show button
                // (after 200 ms), then the edit button, then the stock in/out button, whose
                // dismissal ends the card tour. Other views leave it alone.
                if(adapter.getItemCount() > 0) {
                    if (view == recView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.stock_item)) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                View v = recView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardItemProductShow);
                                getShowcase(v, getResources().getString(R.string.showcase_product_view), DismissType.anywhere);
                            }
                        }, 200);
                    } else if (view == recView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardItemProductShow)) {
                        View v = recView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardItemProductEdit);
                        getShowcase(v, getResources().getString(R.string.showcase_product_edit), DismissType.anywhere);
                    } else if (view == recView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardItemProductEdit)) {
                        View v = recView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardItemStockInOut);
                        getShowcase(v, getResources().getString(R.string.showcase_product_stock_in_out), DismissType.anywhere);
                    } else if (view == recView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardItemStockInOut)) {
                        prefManager.setShowcaseStockFragCard(false);
                    }
                }
            }
        });
        builder.build().show();
    }



    /**
     * First-run opt-in dialog. Both buttons clear the first-run flag, so the dialog is not shown
     * on later view creations. Opting in sets every screen's tour flag and starts this screen's
     * tour; opting out clears all of them.
     */
    private void getShowcaseDialog() {

        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_first_open);


        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        Window window = dialog.getWindow();
        window.setLayout(width - 100, -2);


        Button btOptOut = dialog.findViewById(R.id.showcaseNo);
        MaterialButton btOptIn= dialog.findViewById(R.id.showcaseOK);


        btOptIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    Bundle params = new Bundle();
                    params.putString("name", "showcaseOn");
                    mFirebaseAnalytics.logEvent("showcase", params);
                }
                catch (Exception e) {
                    Log.i(TAG, e.getLocalizedMessage());
                }

                prefManager.setFirstShowcase(false);
                prefManager.setShowcaseStockFrag(true);
                prefManager.setShowcaseStockView(true);
                prefManager.setShowcaseSellFrag(true);
                prefManager.setShowcaseSalesHist(true);
                prefManager.setShowcaseStockHist(true);
                prefManager.setShowcaseReportGraph(true);
                prefManager.setShowcaseStockFragCard(true);
                prefManager.setShowcaseSalesFrag(true);
                prefManager.setShowcaseSalesItem(true);


                // The stock tour flag was set just above, so on opt-in the search bar tip starts
                // right away.
                if (prefManager.getShowcaseStockFrag()) {
                    getShowcase(floatingSearchView, getResources().getString(R.string.showcase_search_product), DismissType.anywhere);
                }


                dialog.dismiss();
            }
        });

        btOptOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    Bundle params = new Bundle();
                    params.putString("name", "showcaseoff");
                    mFirebaseAnalytics.logEvent("showcase", params);
                }
                catch (Exception e) {
                    Log.i(TAG, e.getLocalizedMessage());
                }

                prefManager.setFirstShowcase(false);
                prefManager.setShowcaseStockFrag(false);
                prefManager.setShowcaseStockView(false);
                prefManager.setShowcaseSellFrag(false);
                prefManager.setShowcaseSalesHist(false);
                prefManager.setShowcaseStockHist(false);
                prefManager.setShowcaseReportGraph(false);
                prefManager.setShowcaseStockFragCard(false);
                prefManager.setShowcaseSalesFrag(false);
                prefManager.setShowcaseSalesItem(false);


                dialog.dismiss();
            }
        });


        dialog.show();
    }




}
