/*
 * Draws a line chart of stock activities over a chosen period, either for one product or for all
 * products, in a profit view or an income view. onCreateView binds the views and builds
 * stockCondition from graphType and the "stockID" intent extra. It also wires two chip groups:
 * picking profit or income rewrites the hint, stores the mode and redraws, while picking a period
 * only redraws. Each redraw runs one of six period queries, each combining a date filter with
 * stockCondition, and passes the rows to MyGraphView with the matching period constant. The filter
 * dialogs save comma-separated mode strings through helpers that choose product or reporting
 * preference keys by graphType.
 */
package com.alvifen.possystem.ProductShowActivity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alvifen.possystem.App;
import com.alvifen.possystem.Model.StockActivities;
import com.alvifen.possystem.Model.StockActivitiesDao;
import com.alvifen.possystem.MyConstant;
import com.alvifen.possystem.MyGraphView;
import com.alvifen.possystem.PrefManager;
import com.alvifen.possystem.R;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Every field below is assigned in onCreateView, so no query or chart method may run before the
 * view is created.
 */
public class ProductIncomeGraphFragment extends Fragment {
    public MyGraphView myGraphView;
    public ChipGroup graphChipGroup, profitIncomeChipGroup;
    public Chip graphToday, graphYesterday, graphWeek, graphMonth, graphAllTime, profitChip, incomeChip, graphLastMonth;
    public TextView productGraphAmount, productGraphDate, hintText;
    public LineChart chart;
    public Long stockID;
    public StockActivitiesDao stockActivitiesDao;
    /**
     * Assigned once and never read here; each query method builds its own QueryBuilder, so no
     * where clauses pile up across redraws.
     */
    public QueryBuilder<StockActivities> qb;
    public LinearLayout filterButton;
    public PrefManager prefManager;
    /** PRODUCT_GRAPH for one product's chart; ProfitSalesTab sets REPORTING_GRAPH for all products. */
    public int graphType = MyConstant.PRODUCT_GRAPH;
    /**
     * The last where condition in every period query. For a product chart it is STOCK_ID equal to
     * stockID; otherwise it is STOCK_ID is not null, which lets every product's rows through.
     */
    public WhereCondition stockCondition;

    /**
     * Binds the layout, creates the DAO and graph helper, builds stockCondition, then registers
     * the chip listeners. Registration must come before the profit or income chip is checked,
     * because that check is what draws the first chart.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_product_income_graph, container, false);


        profitIncomeChipGroup = v.findViewById(R.id.productGraphChipGroup);
        profitChip = v.findViewById(R.id.productGraphChipProfit);
        incomeChip = v.findViewById(R.id.productGraphChipIncome);
        hintText = v.findViewById(R.id.tvProductGraphHint);
        filterButton = v.findViewById(R.id.btProductGraphFilter);


        productGraphDate = v.findViewById(R.id.reportingGraphDate);
        productGraphAmount = v.findViewById(R.id.reportingGraphAmount);
        chart = v.findViewById(R.id.reportingChart);
        graphChipGroup = v.findViewById(R.id.reportingGraphChipGroup);
        graphToday = v.findViewById(R.id.reportingChipGraphToday);
        graphYesterday = v.findViewById(R.id.reportingChipGraphYesterday);
        graphWeek = v.findViewById(R.id.reportingChipGraphWeek);
        graphMonth = v.findViewById(R.id.reportingChipGraphMonth);
        graphLastMonth = v.findViewById(R.id.reportingChipGraphLastMonth);
        graphAllTime = v.findViewById(R.id.reportingChipGraphAllTime);
        prefManager = new PrefManager(getContext());
        // The DAO comes from the DaoSession held by the App application object, so the hosting
        // activity must belong to that application.
        stockActivitiesDao = ((App) getActivity().getApplication()).getDaoSession().getStockActivitiesDao();
        qb = stockActivitiesDao.queryBuilder();
        // The chart and both text views go to MyGraphView, so the date and amount readouts are
        // drawn by that class, not by this fragment.
        myGraphView = new MyGraphView(getContext(), chart, productGraphDate, productGraphAmount, graphType);

        // When the intent has no "stockID" extra, the value is -1, and a product chart then
        // matches only rows whose STOCK_ID is -1.
        stockID = getActivity().getIntent().getLongExtra("stockID", -1);
        stockCondition = graphType == MyConstant.PRODUCT_GRAPH ? StockActivitiesDao.Properties.STOCK_ID.eq(stockID)
                : StockActivitiesDao.Properties.STOCK_ID.isNotNull();

        // A period change keeps the current profit or income view and only redraws; the hint and
        // the stored mode stay as they are.
        graphChipGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int checkedId) {
                if (profitChip.isChecked()) {
                    getCheckedProfitChart();
                } else getCheckedIncomeChart();
            }
        });

        // Runs on the first check made just after this listener is set up, and again on each user
        // toggle. If the user unchecks both chips, the else branch re-checks profit, which fires
        // this listener again.
        profitIncomeChipGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int checkedId) {
                if (profitChip.isChecked()) {
                    String result = "";
                    // Each pass overwrites result instead of appending to it. With "0,1" the loop
                    // yields the combined label. With one entry it yields the label for 0, or for
                    // any other value the stock in and out label.
                    String[] profitMode = getProfitMode().split(",");
                    for (int i = 0; i < profitMode.length; i++) {
                        int filter = Integer.parseInt(profitMode[i]);
                        result = (profitMode.length == 2 ? getString(R.string.product_sales_and_return) + ", " + getString(R.string.stock_in_and_out) : filter == 0 ? getString(R.string.product_sales_and_return) : getString(R.string.stock_in_and_out)) + " " + getString(R.string.reporting_hint);
                    }

                    hintText.setText(result);
                    // Saves 0 for profit, so the next onCreateView checks the profit chip again.
                    setGraphMode(0);
                    getCheckedProfitChart();
                } else if (incomeChip.isChecked()) {
                    String result = "";
                    // Builds a comma-separated label list in stored order. For example "1,3" gives
                    // the stock add label, then ", ", then the product sales label followed by a
                    // space; the reporting hint is appended on the next line.
                    String[] incomeMode = getIncomeMode().split(",");
                    for (int i = 0; i < incomeMode.length; i++) {
                        int filter = Integer.parseInt(incomeMode[i]);
                        result += (incomeMode.length - 1 != i) ? (filter == 0 ? getString(R.string.stock_created) : filter == 1 ? getString(R.string.stock_add) : filter == 2 ? getString(R.string.stock_out) : filter == 3 ? getString(R.string.product_sales) : getString(R.string.product_return)) + ", " : (filter == 0 ? getString(R.string.stock_created) : filter == 1 ? getString(R.string.stock_add) : filter == 2 ? getString(R.string.stock_out) : filter == 3 ? getString(R.string.product_sales) : getString(R.string.product_return)) + " ";
                    }

                    hintText.setText(result + " " + getString(R.string.reporting_hint));
                    // Saves 1 for income; getGraphMode treats any value other than 0 as income.
                    setGraphMode(1);
                    getCheckedIncomeChart();
                } else profitChip.setChecked(true);
            }
        });

        (getGraphMode() == 0 ? profitChip : incomeChip).setChecked(true);

        // The filter button opens the dialog that matches whichever of profit or income is
        // checked.
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (profitChip.isChecked()) {
                    showProfitFilterDialog();
                } else showIncomeFilterDialog();
            }
        });

        return v;
    }

    // The chip, profit and income modes are the product chart's or the reporting page's own.
    private int getGraphMode() {
        return graphType == MyConstant.PRODUCT_GRAPH ? prefManager.getProductGraphMode() : prefManager.getReportingMode();
    }

    private void setGraphMode(int mode) {
        if (graphType == MyConstant.PRODUCT_GRAPH) prefManager.setProductGraphMode(mode);
        else prefManager.setReportingMode(mode);
    }

    private String getProfitMode() {
        return graphType == MyConstant.PRODUCT_GRAPH ? prefManager.getProductGraphProfitMode() : prefManager.getReportingProfitMode();
    }

    /**
     * The string is stored here, but the queries in this fragment never read it; it only drives
     * the hint text and the dialogs' initial chip states.
     */
    private void setProfitMode(String mode) {
        if (graphType == MyConstant.PRODUCT_GRAPH) prefManager.setProductGraphProfitMode(mode);
        else prefManager.setReportingProfitMode(mode);
    }

    private String getIncomeMode() {
        return graphType == MyConstant.PRODUCT_GRAPH ? prefManager.getProductGraphIncomeMode() : prefManager.getReportingSpecificMode();
    }

    private void setIncomeMode(String mode) {
        if (graphType == MyConstant.PRODUCT_GRAPH) prefManager.setProductGraphIncomeMode(mode);
        else prefManager.setReportingSpecificMode(mode);
    }

    /**
     * All-time income applies no date limit, only stockCondition, so it returns every activity row
     * for the product, or for all products.
     */
    private List<StockActivities> getAllSpecificIncomeGraph() {
        QueryBuilder<StockActivities> list = stockActivitiesDao.queryBuilder();
        list.where(stockCondition);
        return list.list();
    }

    /**
     * The range runs from 00:00:00 on the 1st of the current month up to the moment of the query.
     * Milliseconds are not reset, so the start keeps the current millisecond value.
     */
    private List<StockActivities> getMonthIncomeGraph() {
        Calendar calendar = Calendar.getInstance();
        // Result discarded; this line has no effect on the range.
        calendar.get(Calendar.DATE);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.DATE, 1);
        long thisMonthFirstDay = calendar.getTimeInMillis();
        calendar.clear();

        QueryBuilder<StockActivities> list = stockActivitiesDao.queryBuilder();
        // The date pair is joined with and(), and the result plus stockCondition are passed to
        // where(), which ANDs them together.
        list.where(list.and(StockActivitiesDao.Properties.DATE_MS.ge(thisMonthFirstDay),
                StockActivitiesDao.Properties.DATE_MS.le(new Date().getTime())),
                stockCondition
        );
        return list.list();
    }

    /**
     * Covers the whole previous calendar month, from 00:00:00 on its 1st to 23:59:59 on its last
     * day, both bounds inclusive.
     */
    private List<StockActivities> getLastMonthAllIncomeGraph() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // first day of the previous month
        calendar.set(Calendar.DATE, 1);
        // Calendar is lenient, so in January this gives MONTH -1, which rolls back to December of
        // the previous year.
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
        long startDate = calendar.getTimeInMillis();

        // one second before the first day of this month
        Calendar calendar2 = Calendar.getInstance();
        calendar2.set(Calendar.HOUR_OF_DAY, 0);
        calendar2.set(Calendar.MINUTE, 0);
        // Setting SECOND to -1 at 00:00 rolls back to 23:59:59 of the day before. Combined with
        // DATE 1 on the next line, this gives the last second of the previous month; for example,
        // on 15 March the end is 28 or 29 February 23:59:59.
        calendar2.set(Calendar.SECOND, -1);
        calendar2.set(Calendar.DATE, 1);
        long endDate = calendar2.getTimeInMillis();


        QueryBuilder<StockActivities> list = stockActivitiesDao.queryBuilder();
        list.where(list.and(StockActivitiesDao.Properties.DATE_MS.ge(startDate),
                StockActivitiesDao.Properties.DATE_MS.le(endDate)),
                stockCondition
        );
        return list.list();
    }

    /**
     * Unlike the range queries, this matches the text DATE column against "%yyyy-MM-dd%" built by
     * getDate, so it returns any row whose date string contains yesterday's date.
     */
    private List<StockActivities> getYesterdayIncomeGraph() {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // On the 1st, day - 1 is 0, and the lenient Calendar turns that into the last day of the
        // previous month.
        calendar.set(Calendar.DAY_OF_MONTH, day - 1);
        Date yesterday = calendar.getTime();
        calendar.clear();

        QueryBuilder<StockActivities> queryBuilder = stockActivitiesDao.queryBuilder();
        queryBuilder.where(StockActivitiesDao.Properties.DATE.like("%" + getDate(yesterday) + "%")
                , stockCondition);

        return queryBuilder.list();
    }

    /**
     * Starts the week on Monday at 00:00:00 and ends at the current moment.
     */
    private List<StockActivities> getWeekIncomeGraph() {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // DAY_OF_WEEK counts Sunday as 1 whatever setFirstDayOfWeek says, so diff is 1 for Monday
        // and 7 for Sunday. Going back diff - 1 days from Wednesday (4, diff 3) lands 2 days
        // earlier on Monday; from Sunday it goes back 6 days.
        int diff = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (diff == 0) diff = 7;
        // A negative or zero day early in the month rolls back into the previous month. For
        // example, Sunday the 3rd gives day -3, which is a day in the previous month.
        calendar.set(Calendar.DAY_OF_MONTH, day - (diff - 1));

        long firstWeekDay = calendar.getTimeInMillis();

        QueryBuilder<StockActivities> queryBuilder = stockActivitiesDao.queryBuilder();
        queryBuilder.where(queryBuilder.and(StockActivitiesDao.Properties.DATE_MS.ge(firstWeekDay),
                StockActivitiesDao.Properties.DATE_MS.le(new Date().getTime())),
                stockCondition
        );
        return queryBuilder.list();
    }

    /**
     * Matches today's yyyy-MM-dd text in DATE rather than a millisecond range, the same as the
     * yesterday query.
     */
    private List<StockActivities> getTodayIncomeGraph() {
        Date today = Calendar.getInstance().getTime();

        QueryBuilder<StockActivities> list = stockActivitiesDao.queryBuilder();
        list.where(StockActivitiesDao.Properties.DATE.like("%" + getDate(today) + "%"),
                stockCondition);

        return list.list();

    }

    /**
     * Clears any highlighted point first, so the old selection does not carry over onto the new
     * data. Then the first checked period chip decides which query runs and which period constant
     * MyGraphView gets.
     */
    private void getCheckedIncomeChart() {
        chart.highlightValue(null);
        if (graphToday.isChecked()) {
            myGraphView.getChart(myGraphView.getIncomeDailyData(getTodayIncomeGraph(), MyConstant.TODAY), MyConstant.TODAY);
        } else if (graphYesterday.isChecked()) {
            myGraphView.getChart(myGraphView.getIncomeDailyData(getYesterdayIncomeGraph(), MyConstant.YESTERDAY), MyConstant.YESTERDAY);
        } else if (graphWeek.isChecked()) {
            myGraphView.getChart(myGraphView.getIncomeDailyData(getWeekIncomeGraph(), MyConstant.WEEK), MyConstant.WEEK);
        } else if (graphMonth.isChecked()) {
            myGraphView.getChart(myGraphView.getIncomeDailyData(getMonthIncomeGraph(), MyConstant.MONTH), MyConstant.MONTH);
        } else if (graphLastMonth.isChecked()) {
            myGraphView.getChart(myGraphView.getIncomeDailyData(getLastMonthAllIncomeGraph(), MyConstant.LAST_MONTH), MyConstant.LAST_MONTH);
        } else if (graphAllTime.isChecked()) {
            myGraphView.getChart(myGraphView.getIncomeDailyData(getAllSpecificIncomeGraph(), MyConstant.ALL_TIME), MyConstant.ALL_TIME);
        } else {
            // When no period chip is checked, this falls back to this month. The check fires the
            // period group's listener, which calls back into this method with graphMonth checked.
            graphMonth.setChecked(true);
        }
    }

    /**
     * Same previous-month bounds as getLastMonthAllIncomeGraph, but rows whose STOCK_INFO is
     * "STOCK_CREATED" or "STOCK_UPDATED" are dropped. That exclusion is the only difference
     * between every profit query and its income counterpart.
     */
    private List<StockActivities> getLastMonthAllProfitGraph() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // first day of the previous month
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
        long startDate = calendar.getTimeInMillis();

        // one second before the first day of this month
        Calendar calendar2 = Calendar.getInstance();
        calendar2.set(Calendar.HOUR_OF_DAY, 0);
        calendar2.set(Calendar.MINUTE, 0);
        calendar2.set(Calendar.SECOND, -1);
        calendar2.set(Calendar.DATE, 1);
        long endDate = calendar2.getTimeInMillis();


        QueryBuilder<StockActivities> list = stockActivitiesDao.queryBuilder();
        // Both date bounds and both STOCK_INFO exclusions are ANDed, and the result is ANDed with
        // stockCondition by where().
        list.where(list.and(list.and(StockActivitiesDao.Properties.DATE_MS.ge(startDate),
                StockActivitiesDao.Properties.DATE_MS.le(endDate))
                ,
                list.and(StockActivitiesDao.Properties.STOCK_INFO.notEq("STOCK_CREATED"),
                StockActivitiesDao.Properties.STOCK_INFO.notEq("STOCK_UPDATED"))),
                stockCondition
        );
        return list.list();
    }

    /**
     * All-time profit applies only the two STOCK_INFO exclusions and stockCondition, with no date
     * bound.
     */
    private List<StockActivities> getAllProfitGraph() {
        QueryBuilder<StockActivities> queryBuilder = stockActivitiesDao.queryBuilder();
        queryBuilder.where(queryBuilder.and(StockActivitiesDao.Properties.STOCK_INFO.notEq("STOCK_CREATED"),
                StockActivitiesDao.Properties.STOCK_INFO.notEq("STOCK_UPDATED"))
                , stockCondition);

        return queryBuilder.list();
    }


    /**
     * Yesterday is resolved as in getYesterdayIncomeGraph, including the roll back into the
     * previous month on the 1st, and then matched as text in DATE.
     */
    private List<StockActivities> getYesterdayProfitGraph() {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.DAY_OF_MONTH, day - 1);
        Date yesterday = calendar.getTime();
        calendar.clear();

        QueryBuilder<StockActivities> queryBuilder = stockActivitiesDao.queryBuilder();
        queryBuilder.where(queryBuilder.and(queryBuilder.and(StockActivitiesDao.Properties.STOCK_INFO.notEq("STOCK_CREATED"),
                StockActivitiesDao.Properties.STOCK_INFO.notEq("STOCK_UPDATED")),
                StockActivitiesDao.Properties.DATE.like("%" + getDate(yesterday) + "%"))
                , stockCondition);

        return queryBuilder.list();
    }

    /**
     * The Monday-based week start is computed the same way as in getWeekIncomeGraph; only the
     * STOCK_INFO exclusions are added.
     */
    private List<StockActivities> getWeekProfitGraph() {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        int diff = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (diff == 0) diff = 7;
        calendar.set(Calendar.DAY_OF_MONTH, day - (diff - 1));

        long firstWeekDay = calendar.getTimeInMillis();

        QueryBuilder<StockActivities> queryBuilder = stockActivitiesDao.queryBuilder();
        queryBuilder.where(queryBuilder.and(queryBuilder.and(StockActivitiesDao.Properties.DATE_MS.ge(firstWeekDay),
                StockActivitiesDao.Properties.DATE_MS.le(new Date().getTime()))
                ,
                queryBuilder.and(StockActivitiesDao.Properties.STOCK_INFO.notEq("STOCK_CREATED"),
                StockActivitiesDao.Properties.STOCK_INFO.notEq("STOCK_UPDATED"))),
                stockCondition
        );
        return queryBuilder.list();
    }

    /**
     * Month-to-date range as in getMonthIncomeGraph, with the STOCK_INFO exclusions added.
     */
    private List<StockActivities> getMonthProfitGraph() {
        Calendar calendar = Calendar.getInstance();
        calendar.get(Calendar.DATE);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.DATE, 1);
        long thisMonthFirstDay = calendar.getTimeInMillis();
        calendar.clear();

        QueryBuilder<StockActivities> queryBuilder = stockActivitiesDao.queryBuilder();
        queryBuilder.where(queryBuilder.and(queryBuilder.and(StockActivitiesDao.Properties.DATE_MS.ge(thisMonthFirstDay),
                StockActivitiesDao.Properties.DATE_MS.le(new Date().getTime()))
                ,
                queryBuilder.and(StockActivitiesDao.Properties.STOCK_INFO.notEq("STOCK_CREATED"),
                StockActivitiesDao.Properties.STOCK_INFO.notEq("STOCK_UPDATED")))
                , stockCondition
        );
        return queryBuilder.list();
    }

    /**
     * Today's date text match plus the STOCK_INFO exclusions.
     */
    private List<StockActivities> getTodayProfitGraph() {
        Date today = Calendar.getInstance().getTime();

        QueryBuilder<StockActivities> list = stockActivitiesDao.queryBuilder();
        list.where(list.and(list.and(StockActivitiesDao.Properties.STOCK_INFO.notEq("STOCK_CREATED"),
                StockActivitiesDao.Properties.STOCK_INFO.notEq("STOCK_UPDATED"))
                ,
                StockActivitiesDao.Properties.DATE.like("%" + getDate(today) + "%"))
                ,
                stockCondition);

        return list.list();
    }

    /**
     * Mirrors getCheckedIncomeChart but passes the rows to getProfitDailyData. Falling back to
     * graphMonth calls back here through the period listener when profit is checked.
     */
    private void getCheckedProfitChart() {
        chart.highlightValue(null);
        if (graphToday.isChecked()) {
            myGraphView.getChart(myGraphView.getProfitDailyData(getTodayProfitGraph(), MyConstant.TODAY), MyConstant.TODAY);
        } else if (graphYesterday.isChecked()) {
            myGraphView.getChart(myGraphView.getProfitDailyData(getYesterdayProfitGraph(), MyConstant.YESTERDAY), MyConstant.YESTERDAY);
        } else if (graphWeek.isChecked()) {
            myGraphView.getChart(myGraphView.getProfitDailyData(getWeekProfitGraph(), MyConstant.WEEK), MyConstant.WEEK);
        } else if (graphMonth.isChecked()) {
            myGraphView.getChart(myGraphView.getProfitDailyData(getMonthProfitGraph(), MyConstant.MONTH), MyConstant.MONTH);
        } else if (graphLastMonth.isChecked()) {
            myGraphView.getChart(myGraphView.getProfitDailyData(getLastMonthAllProfitGraph(), MyConstant.LAST_MONTH), MyConstant.LAST_MONTH);
        } else if (graphAllTime.isChecked()) {
            myGraphView.getChart(myGraphView.getProfitDailyData(getAllProfitGraph(), MyConstant.ALL_TIME), MyConstant.ALL_TIME);
        } else {
            graphMonth.setChecked(true);
        }
    }


    /**
     * Formats a date as yyyy-MM-dd in the device time zone. The DATE LIKE queries rely on this
     * format appearing inside the stored DATE text.
     */
    private String getDate(Date startDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(startDate);
    }

    /**
     * Opens a non-cancelable dialog with two chips, sales and return or stock in and out,
     * pre-checked from the stored profit mode. OK is the only way out, because it calls dismiss.
     */
    private void showProfitFilterDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_reporting_profit_filter);
        dialog.setCancelable(false);

        // The dialog is the screen width minus 100 pixels, with its height wrapping the content.
        int width = getResources().getDisplayMetrics().widthPixels - 100;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        Window window = dialog.getWindow();
        window.setLayout(width, height);

        Button btRefresh = dialog.findViewById(R.id.btReportingProfitFilterRefresh);
        Button btOk = dialog.findViewById(R.id.btReportingProfitFilterOk);

        ChipGroup group = dialog.findViewById(R.id.reportingProfitFilterGroup);
        final Chip create = dialog.findViewById(R.id.reportingProfitFilterSalesReturn);
        final Chip add = dialog.findViewById(R.id.reportingProfitFilterStockAddOut);


        // An entry of 0 checks the sales and return chip, and any other value checks stock in and
        // out. A stored "0," splits to just ["0"], because split drops trailing empty strings.
        final String[] array = getProfitMode().split(",");
        for (String i : array) {
            int a = Integer.parseInt(i);
            if (a == 0) create.setChecked(true);
            else add.setChecked(true);
        }

        btRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears both chips directly, instead of through the group, because the chips are
                // referenced individually.
                create.setChecked(false);
                add.setChecked(false);
            }
        });

        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pieces "0," and "1" join into "0,1", "0," or "1". Each of these parses
                // cleanly on the next read.
                List<String> checks = new ArrayList<>();
                StringBuilder conditions = new StringBuilder();

                if (create.isChecked()) {
                    checks.add("0,");
                }
                if (add.isChecked()) {
                    checks.add("1");
                }

                final String[] hints = {""};

                for (int i = 0; i < checks.size(); i++) {
                    conditions.append(checks.get(i));

                    // The hint is rebuilt on every pass, so only the last pass counts: the
                    // combined label when both chips are checked, otherwise the single checked
                    // chip's label.
                    if (checks.size() == 2) {
                        hints[0] = getString(R.string.product_sales_and_return) + ", " + getString(R.string.stock_in_and_out);
                    } else {
                        hints[0] = checks.get(i).equals("0,") ? getString(R.string.product_sales_and_return) : getString(R.string.stock_in_and_out);
                    }
                    hints[0] += " " + getString(R.string.reporting_hint);
                }

                // With nothing checked, the stored mode falls back to "0" and the hint to sales
                // and return, so the next split always has at least one number to parse.
                if (checks.size() == 0) {
                    conditions.append("0");
                    hints[0] = getString(R.string.product_sales_and_return) + " " + getString(R.string.reporting_hint);
                }

                hintText.setText(hints[0]);
                // The mode is saved before the redraw, so getCheckedProfitChart runs after the new
                // mode is stored.
                setProfitMode(conditions.toString());
                getCheckedProfitChart();
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Opens a non-cancelable dialog with five income filters, numbered 0 to 4. They are
     * pre-checked from the stored income mode, and any value above 3 checks the return chip.
     */
    private void showIncomeFilterDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_reporting_specific_filter);
        dialog.setCancelable(false);

        int width = getResources().getDisplayMetrics().widthPixels - 100;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        Window window = dialog.getWindow();
        window.setLayout(width, height);

        Button btRefresh = dialog.findViewById(R.id.btReportingFilterRefresh);
        Button btOk = dialog.findViewById(R.id.btReportingFilterOk);

        final ChipGroup group = dialog.findViewById(R.id.reportingFilterGroup);
        final Chip createFilter = dialog.findViewById(R.id.reportingFilterCreate);
        final Chip stockAddFilter = dialog.findViewById(R.id.reportingFilterStockAdd);
        final Chip stockOutFilter = dialog.findViewById(R.id.reportingFilterStockOut);
        final Chip saleFilter = dialog.findViewById(R.id.reportingFilterSale);
        final Chip returnFilter = dialog.findViewById(R.id.reportingFilterReturn);

        final String[] incomeFilter = getIncomeMode().split(",");
        for (String i : incomeFilter) {
            int a = Integer.parseInt(i);
            if (a == 0) createFilter.setChecked(true);
            else if (a == 1) stockAddFilter.setChecked(true);
            else if (a == 2) stockOutFilter.setChecked(true);
            else if (a == 3) saleFilter.setChecked(true);
            else returnFilter.setChecked(true);
        }

        btRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the profit dialog, this clears through the ChipGroup, which unchecks
                // every filter chip in it.
                group.clearCheck();
            }
        });

        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> checks = new ArrayList<>();
                StringBuilder conditions = new StringBuilder();

                // Checked filters append in the fixed order 0 to 4, each with a trailing comma
                // except 4. Checking add and sale stores "1,3,"; the trailing empty part is
                // dropped when it is split later.
                if (createFilter.isChecked()) {
                    checks.add("0,");
                }
                if (stockAddFilter.isChecked()) {
                    checks.add("1,");
                }
                if (stockOutFilter.isChecked()) {
                    checks.add("2,");
                }
                if (saleFilter.isChecked()) {
                    checks.add("3,");
                }
                if (returnFilter.isChecked()) {
                    checks.add("4");
                }

                String hints = "";

                for (int i = 0; i < checks.size(); i++) {
                    conditions.append(checks.get(i));
                    // Labels are joined with ", ", and the last one gets a single trailing space
                    // before the reporting hint. For "1,", "3," the text is the stock add label,
                    // ", ", then the product sales label and a space.
                    hints += (checks.size() - 1 != i) ? (    checks.get(i).equals("0,") ?
                            getString(R.string.stock_created) : checks.get(i).equals("1,") ?
                            getString(R.string.stock_add) : checks.get(i).equals("2,") ?
                            getString(R.string.stock_out) : checks.get(i).equals("3,") ?
                            getString(R.string.product_sales) : getString(R.string.product_return)
                    ) + ", " : (checks.get(i).equals("0,") ?
                            getString(R.string.stock_created) : checks.get(i).equals("1,") ?
                            getString(R.string.stock_add) : checks.get(i).equals("2,") ? getString(R.string.stock_out) : checks.get(i).equals("3,") ? getString(R.string.product_sales) : getString(R.string.product_return)
                    ) + " ";
                }

                hintText.setText(hints + getString(R.string.reporting_hint));
                // With nothing checked, the hint above has already been set to just the reporting
                // hint, while the stored mode falls back to all five values "0,1,2,3,4".
                if (checks.size() == 0) {
                    conditions.append("0,1,2,3,4");
                }
                // As in the profit dialog, the mode is stored before the redraw and the dismiss.
                setIncomeMode(conditions.toString());
                getCheckedIncomeChart();
                dialog.dismiss();
            }
        });
        dialog.show();
    }


}
