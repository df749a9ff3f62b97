/*
 * Shows three ranked product lists for a reporting screen: net units sold, profit and stock-out
 * units, over a period picked from a chip group. On view creation it collects each distinct stock
 * id in the stock activity table into stockIDs, with three value lists of the same length that
 * start at zero. A chip change reruns one query per list for the chosen period, sums each result
 * into its value list by matching stock ids, and sorts that list largest first while moving
 * stockIDs with it. The first five positions then become TopItem rows through a Stock and Product
 * lookup, a "more" link opens a dialog with the full ranking, and a row click opens the product
 * screen for its stock id.
 */
package com.alvifen.possystem.ReportingFragment;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.alvifen.possystem.MyConstant;
import com.alvifen.possystem.PrefManager;
import com.alvifen.possystem.ProductShowActivity.ProductShowActivity;
import com.alvifen.possystem.R;
import com.alvifen.possystem.ReportingTopAdapter.DerpAdapter;
import com.alvifen.possystem.ReportingTopAdapter.TopItem;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Serves as the click callback for all three card adapters; onItemClick tells the cards apart by
 * the item type stored on each row.
 */
public class TopTab extends Fragment implements DerpAdapter.ItemClickCallback {

    public PrefManager prefManager;
    public StockActivitiesDao stockActivitiesDao;
    public ProductDao productDao;
    public StockDao stockDao;
    public QueryBuilder<StockActivities> qb;

    /**
     * Index-aligned with stockNumbers, profitList and stockOutList: slot i of a value list belongs
     * to stockIDs.get(i). The sort helpers reorder stockIDs together with whichever value list
     * they sort, so the pairing holds for the list sorted last; each recompute zeroes its own list
     * and matches against the present order of stockIDs before sorting again.
     */
    public List<Long> stockIDs;
    /**
     * Net units sold per stock id for the chosen period, summed by getTopSalesInTime.
     */
    public List<Integer> stockNumbers;
    /**
     * Profit per stock id for the chosen period, worked out on prices without tax by
     * getTopProfitInTime.
     */
    public List<Double> profitList;
    /**
     * Units taken out per stock id for the chosen period, summed by getTopStockOutInTime.
     */
    public List<Integer> stockOutList;

    //t2Values
    public ArrayList listData;
    /**
     * Rows for the profit card, passed to adapterProfit; getRecViewTopProfit appends to this list
     * and notifies the adapter at the position of each new row.
     */
    public ArrayList listDataProfit;
    public ArrayList listDataStockOut;

    //chip definitions
    public Chip graphToday, graphYesterday, graphWeek, graphMonth, graphLastMonth, graphAllTime;
    /**
     * Its listener reloads all three cards, while the getChecked methods read the single chips,
     * not the group, to pick the period.
     */
    public ChipGroup chipGroup;

    /**
     * Five badge colours; the row built from index i takes topColor[i % 5], so the five card rows
     * each get a different colour and dialog rows cycle, e.g. index 7 (rank 8) takes topColor[2].
     */
    public int[] topColor;

    //Top Sales Recycler View
    public RecyclerView topSalesRecView;
    public DerpAdapter adapter;
    /**
     * Opens the full sales dialog; it is shown once the card loop reaches index 4 and hidden again
     * when the card ends up with no rows.
     */
    public TextView tvTopSalesMuch;
    public TextView tvTopSalesNotFound;

    //Top Profit Recycler View
    public RecyclerView topProfitRecView;
    public DerpAdapter adapterProfit;
    public TextView tvTopProfitMuch;
    public TextView tvTopProfitNotFound;

    //Top Stock Out Recycler System
    public RecyclerView topStockOutRecView;
    public DerpAdapter adapterStockOut;
    public TextView tvTopStockOutMuch;
    public TextView tvTopStockOutNotFound;

    /**
     * Builds the views and adapters first, then the DAOs and lists, and loads data last, because
     * the load methods write into the adapters and read the DAOs. preparetoGetAllData has to run
     * before the three getChecked calls, since the sums only add to stock ids already held in
     * stockIDs.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab2, container, false);

        //chip definitions
        graphToday = view.findViewById(R.id.reportingTopChipToday);
        graphYesterday = view.findViewById(R.id.reportingTopChipYesterday);
        graphWeek = view.findViewById(R.id.reportingTopChipWeek);
        graphMonth = view.findViewById(R.id.reportingTopChipMonth);
        graphLastMonth = view.findViewById(R.id.reportingTopChipLastMonth);
        graphAllTime = view.findViewById(R.id.reportingTopChipAllTime);
        chipGroup = view.findViewById(R.id.reportingTopChipGroup);

        //Top Sales RecView Part
        tvTopSalesMuch = view.findViewById(R.id.tvReportingTopSalesMuch);
        tvTopSalesNotFound = view.findViewById(R.id.tvTopSalesNotFound);


        listData = new ArrayList();
        topSalesRecView = view.findViewById(R.id.topSalesRecView);
        topSalesRecView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DerpAdapter(listData, getContext());
        topSalesRecView.setAdapter(adapter);
        adapter.setItemClickCallback(this);

        adapter.setListData(listData);


        //Top Profit RecView Part
        tvTopProfitMuch = view.findViewById(R.id.tvReportingProfitSalesMuch);
        tvTopProfitNotFound = view.findViewById(R.id.tvTopProfitNotFound);


        listDataProfit = new ArrayList();
        topProfitRecView = view.findViewById(R.id.topProfitRecView);
        topProfitRecView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapterProfit = new DerpAdapter(listDataProfit, getContext());
        topProfitRecView.setAdapter(adapterProfit);
        adapterProfit.setItemClickCallback(this);

        adapterProfit.setListData(listDataProfit);


        //Top Stock Out RecView Part
        tvTopStockOutMuch = view.findViewById(R.id.tvReportingStockOutSalesMuch);
        tvTopStockOutNotFound = view.findViewById(R.id.tvTopStockOutNotFound);


        listDataStockOut = new ArrayList();
        topStockOutRecView = view.findViewById(R.id.topStockOutRecView);
        topStockOutRecView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapterStockOut = new DerpAdapter(listDataStockOut, getContext());
        topStockOutRecView.setAdapter(adapterStockOut);
        adapterStockOut.setItemClickCallback(this);

        adapterStockOut.setListData(listDataStockOut);

        // Preference Manager part
        prefManager = new PrefManager(getContext());

        //Query objects and List Definitions
        DaoSession daoSession = ((App) getActivity().getApplication()).getDaoSession();
        stockActivitiesDao = daoSession.getStockActivitiesDao();
        productDao = daoSession.getProductDao();
        stockDao = daoSession.getStockDao();
        qb = stockActivitiesDao.queryBuilder();

        stockIDs = new ArrayList<>();
        stockNumbers = new ArrayList<>();
        profitList = new ArrayList<>();
        stockOutList = new ArrayList<>();

        topColor = new int[]{
                getResources().getColor(R.color.top_color),
                getResources().getColor(R.color.top_color_2),
                getResources().getColor(R.color.top_color_3),
                getResources().getColor(R.color.top_color_4),
                getResources().getColor(R.color.top_color_5)
        };


        // Any change of checked chip recomputes all three cards, each one rebuilding its sums
        // against the current stockIDs order.
        chipGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int checkedId) {
                getCheckedTopSales();
                getCheckedTopProfit();
                getCheckedTopStockOut();
            }
        });



        // The three links open the same dialog; the type constant picks which ranking it lists.
        tvTopSalesMuch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTopDialog(MyConstant.TOP_ITEM_SALES);
            }
        });
        tvTopProfitMuch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTopDialog(MyConstant.TOP_ITEM_PROFIT);
            }
        });
        tvTopStockOutMuch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTopDialog(MyConstant.TOP_ITEM_STOCK);
            }
        });
        //Initial information
        preparetoGetAllData();

        getCheckedTopSales();
        getCheckedTopProfit();
        getCheckedTopStockOut();

        return view;
    }



    /**
     * Picks the stock-out query for the checked chip and ranks its rows. If no chip is checked it
     * checks the month chip and returns without loading, which leaves the load to the chip group
     * listener reacting to that change.
     */
    private void getCheckedTopStockOut() {
        List<StockActivities> activities;
        if (graphToday.isChecked()){
            activities = getTodayTopStockOut();
        } else if (graphYesterday.isChecked()){
            activities = getYesterdayTopStockOut();
        } else if (graphWeek.isChecked()){
            activities = getWeekTopStockOut();
        } else if (graphMonth.isChecked()){
            activities = getMonthTopStockOut();
        } else if (graphLastMonth.isChecked()){
            activities = getLastMonthTopStockOut();
        } else if (graphAllTime.isChecked()){
            activities = getTopStockOutAll();
        } else {
            graphMonth.setChecked(true);
            return;
        }

        getTopStockOutInTime(activities);
    }

    /**
     * Same chip order and month fallback as getCheckedTopStockOut, using the profit queries and
     * ranking.
     */
    private void getCheckedTopProfit() {
        List<StockActivities> activities;
        if (graphToday.isChecked()){
            activities = getTodayTopProfit();
        } else if (graphYesterday.isChecked()){
            activities = getYesterdayTopProfit();
        } else if (graphWeek.isChecked()){
            activities = getWeekTopProfit();
        } else if (graphMonth.isChecked()){
            activities = getMonthTopProfit();
        } else if (graphLastMonth.isChecked()){
            activities = getLastMonthTopProfit();
        } else if (graphAllTime.isChecked()){
            activities = getTopProfitAll();
        } else {
            graphMonth.setChecked(true);
            return;
        }

        getTopProfitInTime(activities);
    }

    /**
     * Same chip order and month fallback as getCheckedTopStockOut, using the sales queries and
     * ranking.
     */
    private void getCheckedTopSales() {
        List<StockActivities> stockActivities;
        if (graphToday.isChecked()){
            stockActivities = getTodayTopSales();
        } else if (graphYesterday.isChecked()){
            stockActivities = getYesterdayTopSales();
        } else if (graphWeek.isChecked()){
            stockActivities = getWeekTopSales();
        } else if (graphMonth.isChecked()){
            stockActivities = getMonthTopSales();
        } else if (graphLastMonth.isChecked()){
            stockActivities = getLastMonthTopSales();
        } else if (graphAllTime.isChecked()){
            stockActivities = getTopSalesAll();
        } else {
            graphMonth.setChecked(true);
            return;
        }

        getTopSalesInTime(stockActivities);
    }

    /**
     * Formats the day as yyyy-MM-dd in the device's zone. The today and yesterday queries search
     * for this text inside the DATE column with LIKE, so those periods match on stored date text,
     * while the week and month periods use DATE_MS ranges.
     */
    public static String getDate(Date date) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateFormat.setTimeZone(TimeZone.getDefault());
        return dateFormat.format(date);
    }

    /**
     * Shows the full ranking for one card: type 0 is sales, 1 is profit, 2 is stock out, matching
     * the item types set on the rows. Unlike the cards, it has no five-row cap. Its adapter gets
     * a click callback that does nothing, so rows here do not open a product.
     */
    private void getTopDialog(final int type) {
        // Each call builds a new dialog with its own list and adapter, so nothing is carried over
        // from an earlier opening.
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_reporting_top);

        // Width is set to the screen width less 100 pixels; the height follows the content.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        //set sizes of dialog
        dialog.getWindow().setLayout(displayMetrics.widthPixels - 100, ViewGroup.LayoutParams.WRAP_CONTENT);

        RecyclerView recView = dialog.findViewById(R.id.dialogReportingTopRecView);
        TextView text = dialog.findViewById(R.id.dialogReportingTopText);

        ArrayList<TopItem> list;
        final DerpAdapter derpAdapter;

        // The list starts empty; rows are inserted one by one below, each followed by an insert
        // notification.
        list = new ArrayList<>();
        recView.setLayoutManager(new LinearLayoutManager(getContext()));
        derpAdapter = new DerpAdapter(list, getContext());
        recView.setAdapter(derpAdapter);
        derpAdapter.setItemClickCallback((position, item) -> { });

        derpAdapter.setListData(list);

        //refresh the list
        derpAdapter.setListData(list);
        derpAdapter.notifyDataSetChanged();

        // The other lists' sorts have moved stockIDs since, so this list is ranked again first.
        if (type == MyConstant.TOP_ITEM_SALES) getCheckedTopSales();
        else if (type == MyConstant.TOP_ITEM_PROFIT) getCheckedTopProfit();
        else getCheckedTopStockOut();

        // Rows are built in ranked order and only for positive values. A row is dropped when its
        // stock id has no Stock or its Stock's product id matches no Product, and since the badge
        // number is i + 1 a dropped row leaves a gap, e.g. ranks 1, 2, 4.
        if (type == MyConstant.TOP_ITEM_SALES) {
            text.setText(getResources().getString(R.string.reporting_top_sales));

            // it works goodd dont touch..
            for (int i = 0; i < stockNumbers.size(); i++) {
                // Because the list was just sorted largest first, the first zero or negative value
                // ends the useful rows; later indexes are still visited but add nothing.
                if (stockNumbers.get(i) > 0) {
                    TopItem item = new TopItem();
                    item.setId(stockIDs.get(i));
                    item.setNumber(stockNumbers.get(i));
                    item.setIconNumber(i + 1);
                    item.setItemType(MyConstant.TOP_ITEM_SALES);
                    item.setColor(topColor[i % topColor.length]);
                    //get stock with from id
                    QueryBuilder<Stock> stockK = stockDao.queryBuilder();
                    stockK.where(StockDao.Properties.ID_STOCK.eq(item.getId()));
                    List<Stock> stocks = stockK.list();

                    if (stocks.size() > 0) {
                        Stock stock = stocks.get(0);
                        //get product with from productNumber
                        QueryBuilder<Product> productK = productDao.queryBuilder();
                        // Stock.PRODUCT_ID is matched against Product.PRODUCT_NUMBER; when several
                        // products share that number the first one returned is used.
                        productK.where(ProductDao.Properties.PRODUCT_NUMBER.eq(stock.getPRODUCT_ID()));
                        List<Product> products = productK.list();

                        if (products.size() > 0) {
                            Product prod = products.get(0);

                            item.setProductBarcode(prod.getPRODUCT_NUMBER());
                            item.setProductName(prod.getPRODUCT_NAME());

                            // The row is appended at the end, and the adapter is told about that
                            // one new position so it can animate the insert.
                            list.add(item);
                            //refresh the list
                            derpAdapter.notifyItemInserted(list.indexOf(item));
                        }

                    }
                }
            }
        } else if (type == MyConstant.TOP_ITEM_PROFIT) {
            text.setText(getResources().getString(R.string.reporting_top_profit));

            // it works too dont touch..
            for (int i = 0; i < profitList.size(); i++) {
                // Same build as the sales branch, with profit as the value.
                if (profitList.get(i) > 0) {
                    TopItem item = new TopItem();
                    item.setId(stockIDs.get(i));
                    // Profit is cut to an int for display, so 12.9 shows as 12, and a profit
                    // between 0 and 1 passes the check above but shows as 0.
                    item.setNumber(profitList.get(i).intValue());
                    item.setIconNumber(i + 1);
                    item.setItemType(MyConstant.TOP_ITEM_PROFIT);
                    item.setColor(topColor[i % topColor.length]);
                    //get stock with from id
                    QueryBuilder<Stock> stockK = stockDao.queryBuilder();
                    stockK.where(StockDao.Properties.ID_STOCK.eq(item.getId()));
                    List<Stock> stocks = stockK.list();

                    if (stocks.size() > 0) {
                        Stock stock = stocks.get(0);
                        //get product with from productNumber
                        QueryBuilder<Product> productK = productDao.queryBuilder();
                        productK.where(ProductDao.Properties.PRODUCT_NUMBER.eq(stock.getPRODUCT_ID()));
                        List<Product> products = productK.list();

                        if (products.size() > 0) {
                            Product prod = products.get(0);

                            item.setProductBarcode(prod.getPRODUCT_NUMBER());
                            item.setProductName(prod.getPRODUCT_NAME());

                            list.add(item);
                            //refresh the list
                            derpAdapter.notifyItemInserted(list.indexOf(item));
                        }
                    }


                }

            }

        } else if (type == MyConstant.TOP_ITEM_STOCK) {
            text.setText(getResources().getString(R.string.reporting_top_stock_out));

            // it works too dont touch..
            for (int i = 0; i < stockOutList.size(); i++) {
                // Same build as the sales branch, with stock-out units as the value.
                if (stockOutList.get(i) > 0) {
                    TopItem item = new TopItem();
                    item.setId(stockIDs.get(i));
                    item.setNumber(stockOutList.get(i));
                    item.setIconNumber(i + 1);
                    item.setItemType(MyConstant.TOP_ITEM_STOCK);
                    item.setColor(topColor[i % topColor.length]);
                    //get stock with from id
                    QueryBuilder<Stock> stockK = stockDao.queryBuilder();
                    stockK.where(StockDao.Properties.ID_STOCK.eq(item.getId()));
                    List<Stock> stocks = stockK.list();

                    if (stocks.size() > 0) {
                        Stock stock = stocks.get(0);
                        //get product with from productNumber
                        QueryBuilder<Product> productK = productDao.queryBuilder();
                        productK.where(ProductDao.Properties.PRODUCT_NUMBER.eq(stock.getPRODUCT_ID()));
                        List<Product> products = productK.list();

                        if (products.size() > 0) {
                            Product prod = products.get(0);

                            item.setProductBarcode(prod.getPRODUCT_NUMBER());
                            item.setProductName(prod.getPRODUCT_NAME());

                            list.add(item);
                            //refresh the list
                            derpAdapter.notifyItemInserted(list.indexOf(item));
                        }
                    }

                }
            }
        }

        // dont touch it works
        dialog.show();

    }

    /**
     * Profit rows from Monday 00:00:00 of this week up to now. The profit queries keep every kind
     * of row except creation and update records, so stock outs and returns also come back and are
     * handled in getTopProfitInTime.
     */
    private List<StockActivities> getWeekTopProfit() {
        Calendar c = Calendar.getInstance();
        int lastMonthDay = c.get(Calendar.DATE);

        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);

        // days passed since Monday
        int daysFromMonday = c.get(Calendar.DAY_OF_WEEK) - 1;
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; these steps give the days back to
        // Monday, with Sunday counted as the last day of the week: Monday (2) gives 0, Wednesday
        // (4) gives 3 - 1 = 2, Sunday (1) gives 0, then 7, then 6.
        if (daysFromMonday == 0) daysFromMonday = 7;
        daysFromMonday -= 1;

        // The calendar from getInstance is lenient, so a day of zero or below rolls into the
        // previous month; on a Wednesday that falls on the 1st, DATE becomes -1, the second last
        // day of the month before.
        c.set(Calendar.DATE, lastMonthDay - daysFromMonday);

        long dateMillis = c.getTimeInMillis();

        QueryBuilder<StockActivities> qb = stockActivitiesDao.queryBuilder();
        // The upper bound is the current time, so rows stamped later than now are left out.
        WhereCondition dateCondition = qb.and(StockActivitiesDao.Properties.DATE_MS.ge(dateMillis), StockActivitiesDao.Properties.DATE_MS.le(System.currentTimeMillis()));
        WhereCondition infoCondition = qb.and(StockActivitiesDao.Properties.STOCK_INFO.notEq("STOCK_CREATED"), StockActivitiesDao.Properties.STOCK_INFO.notEq("STOCK_UPDATED"));
        qb.where(qb.and(dateCondition, infoCondition));
        return qb.list();
    }

    /**
     * Same Monday start as getWeekTopProfit; where with two conditions joins them with AND, so
     * only STOCK_OUT rows in the range come back.
     */
    private List<StockActivities> getWeekTopStockOut() {
        Calendar c = Calendar.getInstance();
        int lastMonthDay = c.get(Calendar.DATE);

        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);

        // days passed since Monday
        int daysFromMonday = c.get(Calendar.DAY_OF_WEEK) - 1;
        if (daysFromMonday == 0) daysFromMonday = 7;
        daysFromMonday -= 1;

        c.set(Calendar.DATE, lastMonthDay - daysFromMonday);

        long dateMillis = c.getTimeInMillis();

        QueryBuilder<StockActivities> qb = stockActivitiesDao.queryBuilder();
        WhereCondition dateCondition = qb.and(StockActivitiesDao.Properties.DATE_MS.ge(dateMillis), StockActivitiesDao.Properties.DATE_MS.le(System.currentTimeMillis()));
        qb.where(dateCondition, StockActivitiesDao.Properties.STOCK_INFO.eq("STOCK_OUT"));

        return qb.list();
    }

    /**
     * Sales and returns are fetched together, because getTopSalesInTime adds sales and subtracts
     * every other row.
     */
    private List<StockActivities> getWeekTopSales() {
        Calendar c = Calendar.getInstance();
        int lastMonthDay = c.get(Calendar.DATE);

        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);

        // days passed since Monday
        int daysFromMonday = c.get(Calendar.DAY_OF_WEEK) - 1;
        if (daysFromMonday == 0) daysFromMonday = 7;
        daysFromMonday -= 1;

        c.set(Calendar.DATE, lastMonthDay - daysFromMonday);

        long dateMillis = c.getTimeInMillis();

        QueryBuilder<StockActivities> qb = stockActivitiesDao.queryBuilder();
        WhereCondition dateCondition = qb.and(StockActivitiesDao.Properties.DATE_MS.ge(dateMillis), StockActivitiesDao.Properties.DATE_MS.le(System.currentTimeMillis()));
        WhereCondition infoCondition = qb.or(StockActivitiesDao.Properties.STOCK_INFO.eq("STOCK_SALES"), StockActivitiesDao.Properties.STOCK_INFO.eq("SALES_RETURN"));
        qb.where(qb.and(dateCondition, infoCondition));
        return qb.list();
    }

    /**
     * Yesterday is found by moving today's date back one day, rolling into the previous month on
     * the 1st, and is then matched as text inside DATE. The time fields set to zero have no effect
     * on the yyyy-MM-dd text used for the match.
     */
    private List<StockActivities> getYesterdayTopProfit() {
        Date yesterday;
        Calendar c = Calendar.getInstance();

        int lastMonthDay = c.get(Calendar.DATE);

        c.set(Calendar.HOUR_OF_DAY,00);
        c.set(Calendar.MINUTE, 00);
        c.set(Calendar.SECOND,00);

        c.set(Calendar.DATE, lastMonthDay - 1);
        yesterday = c.getTime();

        c.clear();

        QueryBuilder<StockActivities> qb = stockActivitiesDao.queryBuilder();
        WhereCondition infoCondition = qb.and(StockActivitiesDao.Properties.STOCK_INFO.notEq("STOCK_CREATED"), StockActivitiesDao.Properties.STOCK_INFO.notEq("STOCK_UPDATED"));
        qb.where(qb.and(infoCondition, StockActivitiesDao.Properties.DATE.like("%" + getDate(yesterday) + "%")));
        return qb.list();
    }

    /**
     * Same day match as getYesterdayTopProfit, limited to STOCK_OUT rows.
     */
    private List<StockActivities> getYesterdayTopStockOut() {
        Date yesterday;
        Calendar c = Calendar.getInstance();

        int lastMonthDay = c.get(Calendar.DATE);

        c.set(Calendar.HOUR_OF_DAY,00);
        c.set(Calendar.MINUTE, 00);
        c.set(Calendar.SECOND,00);

        c.set(Calendar.DATE, lastMonthDay - 1);
        yesterday = c.getTime();

        c.clear();

        QueryBuilder<StockActivities> qb = stockActivitiesDao.queryBuilder();
        qb.where(qb.and(StockActivitiesDao.Properties.STOCK_INFO.eq("STOCK_OUT"), StockActivitiesDao.Properties.DATE.like("%" + getDate(yesterday) + "%")));
        return qb.list();
    }

    /**
     * Same day match as getYesterdayTopProfit, limited to sales and returns.
     */
    private List<StockActivities> getYesterdayTopSales() {
        Date yesterday;
        Calendar c = Calendar.getInstance();

        int lastMonthDay = c.get(Calendar.DATE);

        c.set(Calendar.HOUR_OF_DAY,00);
        c.set(Calendar.MINUTE, 00);
        c.set(Calendar.SECOND,00);

        c.set(Calendar.DATE, lastMonthDay - 1);
        yesterday = c.getTime();

        c.clear();

        QueryBuilder<StockActivities> qb = stockActivitiesDao.queryBuilder();
        WhereCondition infoCondition = qb.or(StockActivitiesDao.Properties.STOCK_INFO.eq("STOCK_SALES"), StockActivitiesDao.Properties.STOCK_INFO.eq("SALES_RETURN"));
        qb.where(qb.and(infoCondition, StockActivitiesDao.Properties.DATE.like("%" + getDate(yesterday) + "%")));
        return qb.list();
    }


    /**
     * A row counts when its stored DATE text contains today's yyyy-MM-dd text.
     */
    private List<StockActivities> getTodayTopStockOut() {

        Date today;
        Calendar c = Calendar.getInstance();

        today = c.getTime();

        QueryBuilder<StockActivities> qb = stockActivitiesDao.queryBuilder();
        qb.where(qb.and(StockActivitiesDao.Properties.STOCK_INFO.eq("STOCK_OUT"), StockActivitiesDao.Properties.DATE.like("%" + getDate(today) + "%")));
        return qb.list();
    }



    /**
     * Same day match as getTodayTopStockOut, limited to sales and returns, which getTopSalesInTime
     * nets against each other.
     */
    private List<StockActivities> getTodayTopSales() {

        Date today;
        Calendar c = Calendar.getInstance();

        today = c.getTime();

        QueryBuilder<StockActivities> qb = stockActivitiesDao.queryBuilder();
        WhereCondition infoCondition = qb.or(StockActivitiesDao.Properties.STOCK_INFO.eq("STOCK_SALES"), StockActivitiesDao.Properties.STOCK_INFO.eq("SALES_RETURN"));
        qb.where(qb.and(infoCondition, StockActivitiesDao.Properties.DATE.like("%" + getDate(today) + "%")));
        return qb.list();
    }

    /**
     * Same day match as getTodayTopStockOut, keeping every row except creation and update records.
     */
    private List<StockActivities> getTodayTopProfit() {
        Date today;
        Calendar c = Calendar.getInstance();

        today = c.getTime();

        QueryBuilder<StockActivities> qb = stockActivitiesDao.queryBuilder();
        WhereCondition infoCondition = qb.and(StockActivitiesDao.Properties.STOCK_INFO.notEq("STOCK_CREATED"), StockActivitiesDao.Properties.STOCK_INFO.notEq("STOCK_UPDATED"));
        qb.where(qb.and(infoCondition, StockActivitiesDao.Properties.DATE.like("%" + getDate(today) + "%")));
        return qb.list();
    }


    /**
     * Range runs from the first day of last month at 00:00:00 to its last day at 23:59:59.
     */
    private List<StockActivities> getLastMonthTopProfit() {
        Calendar c = Calendar.getInstance();
        // collect last month time information
        c.set(Calendar.HOUR_OF_DAY,00);
        c.set(Calendar.MINUTE, 00);
        c.set(Calendar.SECOND,00);

        // The day is set to 1 before the month steps back, so that a late day cannot overflow:
        // stepping back from the 31st first would ask for a day past the end of a shorter month
        // and roll forward into the current month.
        c.set(Calendar.DATE, 1);
        // In January the month becomes -1, which the lenient calendar reads as December of the
        // year before.
        c.set(Calendar.MONTH, c.get(Calendar.MONTH) - 1 );
        long dateMillis = c.getTimeInMillis();

        // getActualMaximum reads the length of the month now set, e.g. 30 for April or 28 or 29
        // for February, so the end lands on that month's last day.
        c.set(Calendar.DATE, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        c.set(Calendar.HOUR_OF_DAY,23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND,59);

        long endMillis = c.getTimeInMillis();

        QueryBuilder<StockActivities> qb = stockActivitiesDao.queryBuilder();
        WhereCondition dateCondition = qb.and(StockActivitiesDao.Properties.DATE_MS.ge(dateMillis), StockActivitiesDao.Properties.DATE_MS.le(endMillis));
        WhereCondition infoCondition = qb.and(StockActivitiesDao.Properties.STOCK_INFO.notEq("STOCK_CREATED"), StockActivitiesDao.Properties.STOCK_INFO.notEq("STOCK_UPDATED"));
        qb.where(qb.and(dateCondition, infoCondition));

        return qb.list();
    }

    /**
     * Same last-month range as getLastMonthTopProfit, limited to STOCK_OUT rows.
     */
    private List<StockActivities> getLastMonthTopStockOut() {
        Calendar c = Calendar.getInstance();
        // collect last month time information
        c.set(Calendar.HOUR_OF_DAY,00);
        c.set(Calendar.MINUTE, 00);
        c.set(Calendar.SECOND,00);

        c.set(Calendar.DATE, 1);
        c.set(Calendar.MONTH, c.get(Calendar.MONTH) - 1 );
        long dateMillis = c.getTimeInMillis();

        c.set(Calendar.DATE, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        c.set(Calendar.HOUR_OF_DAY,23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND,59);

        long endMillis = c.getTimeInMillis();

        QueryBuilder<StockActivities> qb = stockActivitiesDao.queryBuilder();
        WhereCondition dateCondition = qb.and(StockActivitiesDao.Properties.DATE_MS.ge(dateMillis), StockActivitiesDao.Properties.DATE_MS.le(endMillis));
        qb.where(dateCondition, StockActivitiesDao.Properties.STOCK_INFO.eq("STOCK_OUT"));

        return qb.list();
    }

    /**
     * Same last-month range as getLastMonthTopProfit, limited to sales and returns.
     */
    private List<StockActivities> getLastMonthTopSales() {
        Calendar c = Calendar.getInstance();
        // collect last month time information
        c.set(Calendar.HOUR_OF_DAY,00);
        c.set(Calendar.MINUTE, 00);
        c.set(Calendar.SECOND,00);

        c.set(Calendar.DATE, 1);
        c.set(Calendar.MONTH, c.get(Calendar.MONTH) - 1 );
        long dateMillis = c.getTimeInMillis();

        c.set(Calendar.DATE, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        c.set(Calendar.HOUR_OF_DAY,23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND,59);

        long endMillis = c.getTimeInMillis();

        QueryBuilder<StockActivities> qb = stockActivitiesDao.queryBuilder();
        WhereCondition dateCondition = qb.and(StockActivitiesDao.Properties.DATE_MS.ge(dateMillis), StockActivitiesDao.Properties.DATE_MS.le(endMillis));
        WhereCondition infoCondition = qb.or(StockActivitiesDao.Properties.STOCK_INFO.eq("STOCK_SALES"), StockActivitiesDao.Properties.STOCK_INFO.eq("SALES_RETURN"));
        qb.where(qb.and(dateCondition, infoCondition));

        return qb.list();
    }

    /**
     * Range runs from the first day of this month at 00:00:00 up to now.
     */
    private List<StockActivities> getMonthTopProfit() {
        QueryBuilder<StockActivities> qb;
        Calendar c = Calendar.getInstance();

        c.set(Calendar.HOUR_OF_DAY,00);
        c.set(Calendar.MINUTE, 00);
        c.set(Calendar.SECOND,0);
        c.set(Calendar.DATE, 1);

        long dateMillis = c.getTimeInMillis();

        //clear the calendar
        c.clear();

        qb = stockActivitiesDao.queryBuilder();
        WhereCondition dateCondition = qb.and(StockActivitiesDao.Properties.DATE_MS.ge(dateMillis), StockActivitiesDao.Properties.DATE_MS.le(System.currentTimeMillis()));
        WhereCondition infoCondition = qb.and(StockActivitiesDao.Properties.STOCK_INFO.notEq("STOCK_CREATED"), StockActivitiesDao.Properties.STOCK_INFO.notEq("STOCK_UPDATED"));
        qb.where(qb.and(dateCondition, infoCondition));

        return qb.list();

    }

    /**
     * Same month-to-date range as getMonthTopProfit, limited to STOCK_OUT rows.
     */
    private List<StockActivities> getMonthTopStockOut() {
        QueryBuilder<StockActivities> qb;
        Calendar c = Calendar.getInstance();

        c.set(Calendar.HOUR_OF_DAY,00);
        c.set(Calendar.MINUTE, 00);
        c.set(Calendar.SECOND,0);
        c.set(Calendar.DATE, 1);

        long dateMillis = c.getTimeInMillis();

        //clear the calendar
        c.clear();

        qb = stockActivitiesDao.queryBuilder();
        WhereCondition dateCondition = qb.and(StockActivitiesDao.Properties.DATE_MS.ge(dateMillis), StockActivitiesDao.Properties.DATE_MS.le(System.currentTimeMillis()));
        qb.where(dateCondition, StockActivitiesDao.Properties.STOCK_INFO.eq("STOCK_OUT"));

        return qb.list();

    }


    /**
     * Same month-to-date range as getMonthTopProfit, limited to sales and returns.
     */
    private List<StockActivities> getMonthTopSales() {
        QueryBuilder<StockActivities> qb;
        Calendar c = Calendar.getInstance();

        c.set(Calendar.HOUR_OF_DAY,00);
        c.set(Calendar.MINUTE, 00);
        c.set(Calendar.SECOND,0);
        c.set(Calendar.DATE, 1);

        long dateMillis = c.getTimeInMillis();

        //clear the calendar
        c.clear();

        qb = stockActivitiesDao.queryBuilder();
        WhereCondition dateCondition = qb.and(StockActivitiesDao.Properties.DATE_MS.ge(dateMillis), StockActivitiesDao.Properties.DATE_MS.le(System.currentTimeMillis()));
        WhereCondition infoCondition = qb.or(StockActivitiesDao.Properties.STOCK_INFO.eq("STOCK_SALES"), StockActivitiesDao.Properties.STOCK_INFO.eq("SALES_RETURN"));
        qb.where(qb.and(dateCondition, infoCondition));

        return qb.list();

    }

    /**
     * No date bound: every row except creation and update records.
     */
    private List<StockActivities> getTopProfitAll() {
        QueryBuilder<StockActivities> qb;
        qb = stockActivitiesDao.queryBuilder();
        qb.where(qb.and(StockActivitiesDao.Properties.STOCK_INFO.notEq("STOCK_CREATED"), StockActivitiesDao.Properties.STOCK_INFO.notEq("STOCK_UPDATED")));

        return qb.list();
    }

    /**
     * Every STOCK_OUT row, with no date bound.
     */
    private List<StockActivities> getTopStockOutAll() {
        QueryBuilder<StockActivities> qb;
        qb = stockActivitiesDao.queryBuilder();
        qb.where(StockActivitiesDao.Properties.STOCK_INFO.eq("STOCK_OUT"));

        return qb.list();
    }

    /**
     * Every sales and return row, with no date bound.
     */
    private List<StockActivities> getTopSalesAll() {
        QueryBuilder<StockActivities> qb;
        qb = stockActivitiesDao.queryBuilder();
        qb.where(qb.or(StockActivitiesDao.Properties.STOCK_INFO.eq("STOCK_SALES"), StockActivitiesDao.Properties.STOCK_INFO.eq("SALES_RETURN")));

        return qb.list();
    }

    /**
     * Builds the profit card from profitList as the last sortDataDouble left it, so it must run
     * straight after that sort. It shows the card and hides the not-found text first, then
     * reverses both at the end when no row was added.
     */
    private void getRecViewTopProfit() {

        adapterProfit.setListData(listDataProfit);
        //regresh the list
        adapterProfit.notifyDataSetChanged();
        topProfitRecView.setVisibility(View.VISIBLE);
        tvTopProfitNotFound.setVisibility(View.GONE);

        // it works too dont touch..
        for (int i = 0; i < profitList.size(); i++) {
            // Only indexes 0 to 4 are visited, so the card holds at most five rows, with the same
            // skips for zero, negative or unmatched entries as in the dialog.
            if (profitList.get(i) > 0) {
                TopItem item = new TopItem();
                item.setId(stockIDs.get(i));
                item.setNumber(profitList.get(i).intValue());
                item.setIconNumber(i + 1);
                item.setItemType(MyConstant.TOP_ITEM_PROFIT);
                item.setColor(topColor[i % topColor.length]);
                //get stock with from id
                QueryBuilder<Stock> stockK = stockDao.queryBuilder();
                stockK.where(StockDao.Properties.ID_STOCK.eq(item.getId()));
                List<Stock> stocks = stockK.list();

                if (stocks.size() > 0) {
                    Stock stock = stocks.get(0);
                    //get product with from productNumber
                    QueryBuilder<Product> productK = productDao.queryBuilder();
                    productK.where(ProductDao.Properties.PRODUCT_NUMBER.eq(stock.getPRODUCT_ID()));
                    List<Product> products = productK.list();

                    if (products.size() > 0) {
                        Product prod = products.get(0);

                        item.setProductBarcode(prod.getPRODUCT_NUMBER());
                        item.setProductName(prod.getPRODUCT_NAME());

                        listDataProfit.add(item);
                        //refresh the list
                        adapterProfit.notifyItemInserted(listDataProfit.indexOf(item));
                    }
                }
            }

            // Reaching index 4 only means at least five stock ids exist; that alone shows the
            // link, even when some of those five were skipped.
            if (i == 4) {
                tvTopProfitMuch.setVisibility(View.VISIBLE);
                break;
            }
        }

        // Dont Touch the line below. RecView controlling purpose
        if (listDataProfit.size() == 0) {
            // An empty card hides the list and the link and shows the not-found text instead.
            topProfitRecView.setVisibility(View.GONE);
            tvTopProfitNotFound.setVisibility(View.VISIBLE);
            tvTopProfitMuch.setVisibility(View.GONE);
        }

    }

    /**
     * Sums the profit of each activity row into its stock id's slot, then sorts and rebuilds the
     * card. Each row is compared with all stock ids, so the work grows with rows times ids, and
     * rows whose stock id is missing from stockIDs add nothing.
     */
    private void getTopProfitInTime(List<StockActivities> activities) {

        //reset all data
        profitListClear();

        // it works too dont touch..
        for (int x = 0; x < activities.size(); x++) {
            for (int i = 0; i < profitList.size(); i++) {
                if (stockIDs.get(i).equals(activities.get(x).getSTOCK_ID())) {
                    // Retail prices include tax; dividing by 1 + rate / 100 gives the net price,
                    // e.g. 118 at a rate of 18 becomes 118 / 1.18 = 100.
                    double rPrice = activities.get(x).getRETAIL_PRICE();
                    double tRate = activities.get(x).getTAX_RATE();
                    double profitPrice;

                    // retail price without tax
                    rPrice = rPrice / ((tRate / 100) + 1);

                    // With that net price, a purchase price of 60 and 3 units, the row adds (100 -
                    // 60) * 3 = 120; a SALES_RETURN row with the same figures takes 120 away, and
                    // any other kind of row leaves the sum unchanged.
                    if (activities.get(x).getSTOCK_INFO().equals("STOCK_OUT") || activities.get(x).getSTOCK_INFO().equals("STOCK_SALES")) {
                        profitPrice = ((rPrice) - (activities.get(x).getPURCHASE_PRICE())) * (activities.get(x).getSTOCK_NUMBER());
                        profitList.set(i, profitList.get(i) + profitPrice);
                    } else if (activities.get(x).getSTOCK_INFO().equals("SALES_RETURN")) {
                        profitPrice = ((rPrice) - (activities.get(x).getPURCHASE_PRICE())) * (activities.get(x).getSTOCK_NUMBER());
                        profitList.set(i, profitList.get(i) - profitPrice);
                    }
                }
            }
        }

        // sortDataDouble sorts in place and also reorders stockIDs, so each profit stays paired
        // with its stock id; it returns the same list object.
        List<Double> newStockNumbers = sortDataDouble(profitList);
        profitList = newStockNumbers;


        //call getRecView Methdo
        getRecViewTopProfit();
    }

    /**
     * Builds the sales card from stockNumbers as the last sortData left it, with the same five-row
     * limit, link and empty handling as getRecViewTopProfit.
     */
    private void getRecViewTopSales() {

        //Start the procedure no start from beginning
        adapter.setListData(listData);
        //regresh the list
        adapter.notifyDataSetChanged();
        topSalesRecView.setVisibility(View.VISIBLE);
        tvTopSalesNotFound.setVisibility(View.GONE);


        // it works too dont touch..
        for (int i = 0; i < stockNumbers.size(); i++) {
            // Net sales of zero or below are skipped, so a product whose returns match or exceed
            // its sales does not appear.
            if (stockNumbers.get(i) > 0) {
                TopItem item = new TopItem();
                item.setId(stockIDs.get(i));
                item.setNumber(stockNumbers.get(i));
                item.setIconNumber(i + 1);
                item.setItemType(MyConstant.TOP_ITEM_SALES);
                item.setColor(topColor[i % topColor.length]);
                //get stock with from id
                QueryBuilder<Stock> stockK = stockDao.queryBuilder();
                stockK.where(StockDao.Properties.ID_STOCK.eq(item.getId()));
                List<Stock> stocks = stockK.list();

                if (stocks.size() > 0) {
                    Stock stock = stocks.get(0);
                    //get product with from productNumber
                    QueryBuilder<Product> productK = productDao.queryBuilder();
                    productK.where(ProductDao.Properties.PRODUCT_NUMBER.eq(stock.getPRODUCT_ID()));
                    List<Product> products = productK.list();

                    if (products.size() > 0) {
                        Product prod = products.get(0);

                        item.setProductBarcode(prod.getPRODUCT_NUMBER());
                        item.setProductName(prod.getPRODUCT_NAME());

                        listData.add(item);
                        //refresh the list
                        adapter.notifyItemInserted(listData.indexOf(item));
                    }

                }
            }

            if (i == 4) {
                tvTopSalesMuch.setVisibility(View.VISIBLE);
                break;
            }
        }

        // Dont Touch the line below. RecView controlling purpose
        if (listData.size() == 0) {
            topSalesRecView.setVisibility(View.GONE);
            tvTopSalesNotFound.setVisibility(View.VISIBLE);
            tvTopSalesMuch.setVisibility(View.GONE);
        }

    }

    /**
     * Nets units per stock id, then sorts and rebuilds the card. e.g. 5 sold and 2 returned give 3
     * for that stock id.
     */
    private void getTopSalesInTime(List<StockActivities> activities) {

        //reset all data
        stockNumberListClear();

        // it works too dont touch..
        for (int x = 0; x < activities.size(); x++) {
            for (int i = 0; i < stockNumbers.size(); i++) {
                if (stockIDs.get(i).equals(activities.get(x).getSTOCK_ID())) {
                    int newNo;
                    // Any row that is not STOCK_SALES subtracts its count, which with the sales
                    // queries means SALES_RETURN.
                    if (activities.get(x).getSTOCK_INFO().equals("STOCK_SALES")) {
                        newNo = stockNumbers.get(i) + activities.get(x).getSTOCK_NUMBER();
                    } else {
                        newNo = stockNumbers.get(i) - activities.get(x).getSTOCK_NUMBER();
                    }
                    stockNumbers.set(i, newNo);
                }
            }
        }

        // sortData reorders stockIDs along with the counts, which getRecViewTopSales relies on
        // when pairing each count with its stock id.
        List<Integer> newStockNumbers = sortData(stockNumbers);
        stockNumbers = newStockNumbers;

        //call getRecView Methdo
        getRecViewTopSales();
    }

    /**
     * Builds the stock-out card from stockOutList as the last sortData left it, with the same
     * five-row limit, link and empty handling as getRecViewTopProfit.
     */
    private void getRecViewTopStockOut() {

        adapterStockOut.setListData(listDataStockOut);
        //regresh the list
        adapterStockOut.notifyDataSetChanged();
        topStockOutRecView.setVisibility(View.VISIBLE);
        tvTopStockOutNotFound.setVisibility(View.GONE);

        // it works too dont touch..
        for (int i = 0; i < stockOutList.size(); i++) {
            if (stockOutList.get(i) > 0) {
                TopItem item = new TopItem();
                item.setId(stockIDs.get(i));
                item.setNumber(stockOutList.get(i));
                item.setIconNumber(i + 1);
                item.setItemType(MyConstant.TOP_ITEM_STOCK);
                item.setColor(topColor[i % topColor.length]);
                //get stock with from id
                QueryBuilder<Stock> stockK = stockDao.queryBuilder();
                stockK.where(StockDao.Properties.ID_STOCK.eq(item.getId()));
                List<Stock> stocks = stockK.list();

                if (stocks.size() > 0) {
                    Stock stock = stocks.get(0);
                    //get product with from productNumber
                    QueryBuilder<Product> productK = productDao.queryBuilder();
                    productK.where(ProductDao.Properties.PRODUCT_NUMBER.eq(stock.getPRODUCT_ID()));
                    List<Product> products = productK.list();

                    if (products.size() > 0) {
                        Product prod = products.get(0);

                        item.setProductBarcode(prod.getPRODUCT_NUMBER());
                        item.setProductName(prod.getPRODUCT_NAME());

                        listDataStockOut.add(item);
                        //refresh the list
                        adapterStockOut.notifyItemInserted(listDataStockOut.indexOf(item));
                    }

                }
            }

            if (i == 4) {
                tvTopStockOutMuch.setVisibility(View.VISIBLE);
                break;
            }
        }

        // Dont Touch the line below. RecView controlling purpose
        if (listDataStockOut.size() == 0) {
            topStockOutRecView.setVisibility(View.GONE);
            tvTopStockOutNotFound.setVisibility(View.VISIBLE);
            tvTopStockOutMuch.setVisibility(View.GONE);
        }

    }

    /**
     * Adds the count of every row to its stock id without checking the row kind, so the caller's
     * query must return only STOCK_OUT rows, which each stock-out query here does.
     */
    private void getTopStockOutInTime(List<StockActivities> activities) {
        stockOutListClear();

        for (int x = 0; x < activities.size(); x++) {
            for (int i = 0; i < stockOutList.size(); i++) {
                if (stockIDs.get(i).equals(activities.get(x).getSTOCK_ID())) {
                    int newNo;
                    newNo = stockOutList.get(i) + activities.get(x).getSTOCK_NUMBER();
                    stockOutList.set(i, newNo);
                }
            }
        }

        //sort and get the list
        List<Integer> newStockNumbers = sortData(stockOutList);
        // The list is sorted in place; stockIDs now follows the stock-out order until another list
        // is sorted.
        stockOutList = newStockNumbers;

        getRecViewTopStockOut();


    }

    /**
     * Makes one ranking slot per distinct stock id in stock_activities and sets each value list to
     * zero for it, so all four lists have the same length.
     */
    private void preparetoGetAllData() {
        //we just load all stocks from stock_activities database table
        stockNumbers.clear();
        stockIDs.clear();
        profitList.clear();
        stockOutList.clear();

        // GROUP BY on the stock id column returns one row per stock id; the other columns come
        // from some row in each group but are not read.
        String rawQuery = "SELECT * FROM stock_activities GROUP BY " + StockActivitiesDao.Properties.STOCK_ID.columnName;

        Cursor cursor = stockActivitiesDao.getDatabase().rawQuery(rawQuery, null);
        while (cursor.moveToNext()) {
            // Column index 1 is read as the stock id, so this depends on the column order of the
            // stock_activities table.
            stockIDs.add(cursor.getLong(1));
            stockNumbers.add(0);
            profitList.add(0.0);
            stockOutList.add(0);
        }
        cursor.close();

    }

    /**
     * Zeroes the values but keeps the length and the stockIDs order, so the sums that follow line
     * up with the current stockIDs.
     */
    private void profitListClear() {
        for (int i = 0; i < profitList.size(); i++) {
            profitList.set(i, 0.0);
        }
    }

    /**
     * Selection sort, largest first, done in place: each pass finds the largest remaining value
     * and swaps it, along with the stockIDs entries at the same two indexes, into slot i. e.g.
     * values 2, 7, 4 with ids 10, 11, 12 become 7, 4, 2 with ids 11, 12, 10. The list must not be
     * longer than stockIDs.
     */
    private List<Integer> sortData(List<Integer> list) {
        int max;
        Integer temp;
        Long idTemp;

        for (int i = 0; i < list.size(); i++) {
            max = i;
            for (int j = i; j < list.size(); j++) {
                if (list.get(j) > list.get(max)) {
                    max = j;
                }
            }
            // The value and the id at i are kept before being overwritten, then written to the
            // index the largest value came from.
            temp = list.get(i);
            idTemp = stockIDs.get(i);

            stockIDs.set(i, stockIDs.get(max));
            list.set(i, list.get(max));

            stockIDs.set(max, idTemp);
            list.set(max, temp);
        }
        return list;
    }

    /**
     * Same selection sort as sortData, for the profit values.
     */
    private List<Double> sortDataDouble(List<Double> list) {
        int max;
        Double temp;
        Long idTemp;

        for (int i = 0; i < list.size(); i++) {
            max = i;
            for (int j = i; j < list.size(); j++) {
                if (list.get(j) > list.get(max)) {
                    max = j;
                }
            }
            temp = list.get(i);
            idTemp = stockIDs.get(i);

            stockIDs.set(i, stockIDs.get(max));
            list.set(i, list.get(max));

            stockIDs.set(max, idTemp);
            list.set(max, temp);
        }
        return list;
    }

    /**
     * Zeroes the sales counts but keeps the length and the stockIDs order, like profitListClear.
     */
    private void stockNumberListClear() {
        for (int i = 0; i < stockNumbers.size(); i++) {
            stockNumbers.set(i, 0);
        }
    }

    //We reset all data values because this row includes one time appended objects added to listNumbers
    private void stockOutListClear() {
        for (int i = 0; i < stockOutList.size(); i++) {
            stockOutList.set(i, 0);
        }
    }

    /**
     * The row's type picks which card's list is read, and p is taken as the row's position in that
     * list. The stock id is passed under the "stockID" key to the product screen; dialog rows have
     * their own callback that does nothing, so they never reach here.
     */
    @Override
    public void onItemClick(int p, TopItem item) {
        ArrayList<TopItem> topItems;

        if (item.getItemType() == MyConstant.TOP_ITEM_SALES) {
            topItems = listData;
        } else if (item.getItemType() == MyConstant.TOP_ITEM_PROFIT) {
            topItems = listDataProfit;
        } else {
            topItems = listDataStockOut;
        }

        TopItem topItem = topItems.get(p);

        Intent i = new Intent(getContext(), ProductShowActivity.class);
        i.putExtra("stockID", topItem.getId());
        startActivity(i);
    }


}
