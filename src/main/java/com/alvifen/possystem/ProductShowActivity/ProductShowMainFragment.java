/*
 * Lists the stock history of one item in a paged list, filtered by a date range picked from a chip
 * group. onCreateView reads the item's current count, sets up the RecyclerView, and then checks
 * the chip for the saved mode so the group's change listener runs the first query. The listener
 * resets paging state, builds a greenDAO query for the range and stock ID, keeps it in qbQB, and
 * loads ten rows. The scroll listener reuses qbQB at the next offset. getAllData turns rows into
 * ListItems on a delayed Handler and walks backwards from the current count to find each entry's
 * old and new counts, so pages must arrive newest first and in order.
 */
package com.alvifen.possystem.ProductShowActivity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.possystem.App;
import com.alvifen.possystem.Model.DaoSession;
import com.alvifen.possystem.Model.ProductDao;
import com.alvifen.possystem.Model.Stock;
import com.alvifen.possystem.Model.StockActivities;
import com.alvifen.possystem.Model.StockActivitiesDao;
import com.alvifen.possystem.Model.StockDao;
import com.alvifen.possystem.PrefManager;
import com.alvifen.possystem.R;
import com.alvifen.possystem.StockActivitiesAdapter.DerpAdapter;
import com.alvifen.possystem.StockActivitiesHistoryAdapter.EndlessRecyclerOnScrollListener;
import com.alvifen.possystem.StockActivitiesAdapter.ListItem;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import org.greenrobot.greendao.query.QueryBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ProductShowMainFragment extends Fragment {

    public StockDao stockDao;
    public ProductDao productDao;
    public StockActivitiesDao stockActivitiesDao;

    /**
     * Raw list shared with the adapter; it holds ListItem rows in display order and is cleared on
     * every range change.
     */
    public ArrayList listData;
    public RecyclerView recView;
    public DerpAdapter adapter;

    /**
     * Query for the current range, with filter, ordering and page size already set; loading more
     * pages only moves its offset.
     */
    public QueryBuilder<StockActivities> qbQB;

    /**
     * Pages handed to getAllData since the last reset, so the next offset is dataPage * 10: after
     * the first page it is 1 and the next fetch starts at row 10.
     */
    public int dataPage = 0;
    /**
     * stockNumberData is the count read at creation. stockNumberDatabase is the running count,
     * rolled back entry by entry in getAllData and reset to stockNumberData on each range change.
     */
    public int stockNumberData = 0;
    public int stockNumberDatabase = 0;

    /**
     * Gate for onLoadMore: while mLoading is true, a call only checks whether the list has grown
     * past mPreviousTotal and then clears the flag, so the fetch happens on a later call.
     */
    public boolean mLoading = true;
    public int mPreviousTotal = 0;

    /**
     * Taken from the intent extra "stockID", or -1 when the extra is absent.
     */
    public long stockID;
    /**
     * Start of a custom range; the first date picker sets it and the second picker reads it.
     */
    public Calendar from;

    /**
     * Each chip maps to a saved mode number: today 1, week 2, month 3, six months 4, year 5,
     * lifetime 6; custom saves none.
     */
    public Chip today, week, month, month_6, year, lifetime, custom;
    public PrefManager prefManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_product_show_main, container, false);

        prefManager = new PrefManager(getContext());
        ChipGroup productShowChipsGroup = view.findViewById(R.id.productShowChipsGroup);
        today = view.findViewById(R.id.productShowChipToday);
        week = view.findViewById(R.id.productShowChipWeek);
        month = view.findViewById(R.id.productShowChipMonth);
        month_6 = view.findViewById(R.id.productShowChip6Month);
        year = view.findViewById(R.id.productShowChipYear);
        lifetime = view.findViewById(R.id.productShowChipLifeTime);
        custom = view.findViewById(R.id.productShowChipCustom);

        // Assumes the Application is App, which holds the shared greenDAO session.
        DaoSession daoSession = ((App) getActivity().getApplication()).getDaoSession();
        stockDao = daoSession.getStockDao();
        productDao = daoSession.getProductDao();
        stockActivitiesDao = daoSession.getStockActivitiesDao();

        stockID = getActivity().getIntent().getLongExtra("stockID", -1);

        // A stock row with this ID must exist, because get(0) on an empty result throws.
        QueryBuilder<Stock> stocks = stockDao.queryBuilder();
        stocks.where(StockDao.Properties.ID_STOCK.eq(stockID));
        List<Stock> stocksList = stocks.list();

        productDao.queryBuilder();
        stockNumberData = stocksList.get(0).getSTOCK_NUMBER();
        // The rollback starts from the live count, since the newest history entry ends at that
        // value.
        stockNumberDatabase = stockNumberData;

        listData = new ArrayList();
        recView = (RecyclerView) view.findViewById(R.id.stockActivitiesRecView);
        recView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the same list instance, so adding to listData and then notifying is
        // enough to show new rows.
        adapter = new DerpAdapter(listData, getActivity());
        recView.setAdapter(adapter);

        adapter.setListData(listData);

        recView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {

            @Override
            public void onLoadMore() {
                // First call after a page: once the list has grown, record its size and allow the
                // next call to fetch.
                if (mLoading) {
                    if (listData.size() > mPreviousTotal) {
                        mLoading = false;
                        mPreviousTotal = listData.size();
                    }
                } else {
                    // dataPage was already raised when the earlier page was handed to getAllData,
                    // so this offset skips the rows fetched so far.
                    qbQB.limit(10);
                    qbQB.offset(dataPage * 10);
                    List<StockActivities> stockActivitiesList = qbQB.list();
                    getAllData(stockActivitiesList);
                    // Blocks further fetches until a later call sees the list has grown.
                    mLoading = true;
                }
            }
        });

        productShowChipsGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int checkedId) {

                // The current date, used only by the today filter's string match.
                Calendar dateTimeFinal = Calendar.getInstance();
                Date dateTime = dateTimeFinal.getTime();

                // Every change starts a new builder and resets paging, the running count and the
                // list, so results from the old range never mix with the new one.
                QueryBuilder<StockActivities> stockActivities = stockActivitiesDao.queryBuilder();
                qbQB = stockActivities;
                stockNumberDatabase = stockNumberData;
                dataPage = 0;
                mPreviousTotal = 0;
                mLoading = true;
                listData.clear();
                adapter.setListData(listData);
                adapter.notifyDataSetChanged();

                // Range start is today at 00:00:01 local time. The branches below move only its
                // day field.
                Calendar calendar = Calendar.getInstance();
                int day = calendar.get(Calendar.DATE);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 1);
                List<StockActivities> stockActivitiesList;
                // Today matches on the DATE text containing today's yyyy-MM-dd, not on DATE_MS,
                // and sorts by that text.
                if (today.isChecked()) {
                    // Stored so the same chip is checked the next time the view is created.
                    prefManager.setStockActivitiesDateMode(1);
                    stockActivities.where(StockActivitiesDao.Properties.DATE.like("%" + toISO8601(dateTime) + "%"),
                            StockActivitiesDao.Properties.STOCK_ID.eq(stockID));
                    stockActivities.orderDesc(StockActivitiesDao.Properties.DATE);
                    stockActivities.limit(10);
                    // dataPage was just reset, so this first page starts at offset 0.
                    stockActivities.offset(10 * dataPage);
                    qbQB = stockActivities;
                    stockActivitiesList = qbQB.list();
                    // No rows: the list stays empty and dataPage stays 0.
                    if (stockActivitiesList.size() <= 0) {
                        return;
                    }
                    getAllData(stockActivitiesList);
                } else if (week.isChecked()) {
                    prefManager.setStockActivitiesDateMode(2);
                    // The range covers today plus the six days before it. Calendar is lenient, so
                    // on the 3rd of a month day - 6 = -3 rolls back into the previous month.
                    calendar.set(Calendar.DATE, day - 6);
                    long sevenDaysBeforeNow = calendar.getTimeInMillis();
                    calendar.clear();
                    stockActivities.where(stockActivities.and(StockActivitiesDao.Properties.DATE_MS.ge(sevenDaysBeforeNow),
                                    StockActivitiesDao.Properties.DATE_MS.le(System.currentTimeMillis())),
                            StockActivitiesDao.Properties.STOCK_ID.eq(stockID));
                    stockActivities.orderDesc(StockActivitiesDao.Properties.DATE_MS);
                    stockActivities.limit(10);
                    stockActivities.offset(10 * dataPage);
                    qbQB = stockActivities;
                    stockActivitiesList = qbQB.list();
                    if (stockActivitiesList.size() <= 0) {
                        return;
                    }
                    getAllData(stockActivitiesList);
                } else if (month.isChecked()) {
                    prefManager.setStockActivitiesDateMode(3);
                    // day - 29 starts the range 29 days back, covering 30 calendar days including
                    // today.
                    calendar.set(Calendar.DATE, day - 29);
                    long monthAgo = calendar.getTimeInMillis();
                    calendar.clear();
                    stockActivities.where(stockActivities.and(StockActivitiesDao.Properties.DATE_MS.ge(monthAgo),
                                    StockActivitiesDao.Properties.DATE_MS.le(System.currentTimeMillis())),
                            StockActivitiesDao.Properties.STOCK_ID.eq(stockID));
                    stockActivities.orderDesc(StockActivitiesDao.Properties.DATE_MS);
                    stockActivities.limit(10);
                    stockActivities.offset(10 * dataPage);
                    qbQB = stockActivities;
                    stockActivitiesList = qbQB.list();
                    if (stockActivitiesList.size() <= 0) {
                        return;
                    }
                    getAllData(stockActivitiesList);
                } else if (month_6.isChecked()) {
                    prefManager.setStockActivitiesDateMode(4);
                    // day - 179 gives 180 calendar days including today.
                    calendar.set(Calendar.DATE, day - 179);
                    long sixMonthAgo = calendar.getTimeInMillis();
                    calendar.clear();
                    stockActivities.where(stockActivities.and(StockActivitiesDao.Properties.DATE_MS.ge(sixMonthAgo),
                                    StockActivitiesDao.Properties.DATE_MS.le(System.currentTimeMillis())),
                            StockActivitiesDao.Properties.STOCK_ID.eq(stockID));
                    stockActivities.orderDesc(StockActivitiesDao.Properties.DATE_MS);
                    stockActivities.limit(10);
                    stockActivities.offset(10 * dataPage);
                    qbQB = stockActivities;
                    stockActivitiesList = qbQB.list();
                    if (stockActivitiesList.size() <= 0) {
                        return;
                    }
                    getAllData(stockActivitiesList);
                } else if (year.isChecked()) {
                    prefManager.setStockActivitiesDateMode(5);
                    // Starts 365 days before today, so 366 calendar days are covered.
                    calendar.set(Calendar.DATE, day - 365);
                    long YearBeforeNow = calendar.getTimeInMillis();
                    calendar.clear();
                    stockActivities.where(stockActivities.and(StockActivitiesDao.Properties.DATE_MS.ge(YearBeforeNow),
                                    StockActivitiesDao.Properties.DATE_MS.le(System.currentTimeMillis())),
                            StockActivitiesDao.Properties.STOCK_ID.eq(stockID));
                    stockActivities.orderDesc(StockActivitiesDao.Properties.DATE_MS);
                    stockActivities.limit(10);
                    stockActivities.offset(10 * dataPage);
                    qbQB = stockActivities;
                    stockActivitiesList = qbQB.list();
                    if (stockActivitiesList.size() <= 0) {
                        return;
                    }
                    getAllData(stockActivitiesList);
                } else if (lifetime.isChecked()) {
                    prefManager.setStockActivitiesDateMode(6);
                    // No date bound; every entry for this stock, newest first.
                    stockActivities.where(StockActivitiesDao.Properties.STOCK_ID.eq(stockID));
                    stockActivities.orderDesc(StockActivitiesDao.Properties.DATE_MS);
                    stockActivities.limit(10);
                    stockActivities.offset(10 * dataPage);
                    qbQB = stockActivities;
                    stockActivitiesList = qbQB.list();
                    if (stockActivitiesList.size() <= 0) {
                        return;
                    }
                    getAllData(stockActivitiesList);
                } else if (custom.isChecked()) {

                    // The query runs only after both date pickers are confirmed; if either is
                    // cancelled, the list stays empty.
                    selectDate();
                } else {
                    // Reached when no chip is checked; the list has already been cleared above.
                    adapter.setListData(listData);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Modes 2, custom (never saved) and any unknown value all fall through to week.
        if (prefManager.getStockActivitiesDateMode() == 1) {
            today.setChecked(true);
        } else if (prefManager.getStockActivitiesDateMode() == 3) {
            month.setChecked(true);
        } else if (prefManager.getStockActivitiesDateMode() == 4) {
            month_6.setChecked(true);
        } else if (prefManager.getStockActivitiesDateMode() == 5) {
            year.setChecked(true);
        } else if (prefManager.getStockActivitiesDateMode() == 6) {
            lifetime.setChecked(true);
        } else {
            week.setChecked(true);
        }

        return view;
    }

    /**
     * Parses text with a literal 'Z' as local time in the default zone; on a parse failure it
     * prints the stack trace and returns null.
     */
    public static Date fromISO8601(String str) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        sdf.setTimeZone(TimeZone.getDefault());
        Date datetime = null;
        try {
            datetime = sdf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return datetime;
    }

    /**
     * Queues the conversion of one page of rows on the current thread's Handler, to run 10 ms
     * later, and raises dataPage right away, before the rows are added.
     */
    private void getAllData(List<StockActivities> stockActivitiesList) {

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                try {
                    // Rows arrive newest first, and Handler runs queued tasks in order, so the
                    // running count carries on correctly from one page to the next.
                    for (int i = 0; i < stockActivitiesList.size(); i++) {

                        // This local name hides the field; the field is reached through
                        // ProductShowMainFragment.this.
                        ListItem listData = new ListItem();

                        listData.setStockNumber(stockActivitiesList.get(i).getSTOCK_NUMBER());
                        listData.setStockDetail(stockActivitiesList.get(i).getSTOCK_DETIAL());
                        listData.setStockDate(fromISO8601(stockActivitiesList.get(i).getDATE()));
                        listData.setPurchasePrice(stockActivitiesList.get(i).getPURCHASE_PRICE());
                        listData.setRetailPrice(stockActivitiesList.get(i).getRETAIL_PRICE());
                        listData.setStockInfo(stockActivitiesList.get(i).getSTOCK_INFO());

                        // Entries come newest first, so the stock count is rolled back to get each entry's old value
                        if (listData.getStockInfo().equals("STOCK_ADD")) {
                            // Example: the count is 50 and the newest entry is STOCK_ADD 10, so
                            // old is 40, new is 50 and the running count becomes 40.
                            listData.setStockOld(stockNumberDatabase - listData.getStockNumber());
                            listData.setStockNew(stockNumberDatabase);
                            stockNumberDatabase = stockNumberDatabase - listData.getStockNumber();
                        } else if (listData.getStockInfo().equals("STOCK_OUT")) {
                            // Stock removed by this entry is added back: with a running count of
                            // 40, STOCK_OUT 5 gives old 45, new 40, and 45 carries on.
                            listData.setStockOld(stockNumberDatabase + listData.getStockNumber());
                            listData.setStockNew(stockNumberDatabase);
                            stockNumberDatabase = stockNumberDatabase + listData.getStockNumber();
                        } else if (listData.getStockInfo().equals("STOCK_SALES")) {
                            // Handled like STOCK_OUT: the sale lowered the count, so rolling back
                            // adds it back.
                            listData.setStockOld(stockNumberDatabase + listData.getStockNumber());
                            listData.setStockNew(stockNumberDatabase);
                            stockNumberDatabase = stockNumberDatabase + listData.getStockNumber();
                        } else if (listData.getStockInfo().equals("SALES_RETURN")) {
                            // Handled like STOCK_ADD: the return raised the count, so rolling back
                            // subtracts it.
                            listData.setStockOld(stockNumberDatabase - listData.getStockNumber());
                            listData.setStockNew(stockNumberDatabase);
                            stockNumberDatabase = stockNumberDatabase - listData.getStockNumber();
                        } else if (listData.getStockInfo().equals("STOCK_RETURN")) {
                            // Also rolled back by subtraction, like STOCK_ADD.
                            listData.setStockOld(stockNumberDatabase - listData.getStockNumber());
                            listData.setStockNew(stockNumberDatabase);
                            stockNumberDatabase = stockNumberDatabase - listData.getStockNumber();
                        } else if (listData.getStockInfo().equals("STOCK_UPDATED")) {
                            // An edit set the count from STOCK_PRODUCT to STOCK_NUMBER.
                            listData.setStockOld(stockNumberDatabase - listData.getStockNumber() + stockActivitiesList.get(i).getSTOCK_PRODUCT());
                            listData.setStockNew(stockNumberDatabase);
                            stockNumberDatabase = listData.getStockOld();
                        }

                        ProductShowMainFragment.this.listData.add(listData);
                        // Notifying each inserted position makes rows appear one at a time instead
                        // of redrawing the whole list.
                        adapter.notifyItemInserted(ProductShowMainFragment.this.listData.indexOf(listData));
                    }
                } catch (Exception e) {
                    // Any exception, such as a null STOCK_INFO, stops the rest of this page, and
                    // the rows already added stay.
                    Log.e("ERROR", e.getMessage());
                }
            }
        }, 10);

        dataPage = dataPage + 1;
    }

    /**
     * Chains two date pickers, both opening on today: the first sets the start day at 00:00:00,
     * then shows the second, which sets the end day at 23:59:59 and runs the query.
     */
    private void selectDate() {

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        from = Calendar.getInstance();

        final DatePickerDialog dpd2 = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                Calendar to = Calendar.getInstance();
                // Time fields are set first; set(year, month, day) below changes only the date, so
                // the 23:59:59 stays.
                to.set(Calendar.HOUR_OF_DAY, 23);
                to.set(Calendar.MINUTE, 59);
                to.set(Calendar.SECOND, 59);
                to.set(year, monthOfYear, dayOfMonth);

                long mFromMillis = from.getTimeInMillis();
                long mToMillis = to.getTimeInMillis();

                // An end date before the start gives an empty range, so nothing is loaded.
                showSelectDateData(mFromMillis, mToMillis);
            }
        }, year, month, day);

        // DatePickerDialog is its own click listener, so the positive button sends the picked date
        // to onDateSet.
        dpd2.setButton(DatePickerDialog.BUTTON_POSITIVE, getString(R.string.stock_activities_ok), dpd2);
        dpd2.setButton(DatePickerDialog.BUTTON_NEGATIVE, getString(R.string.stock_activities_cancel), dpd2);

        dpd2.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {
            }
        });

        final DatePickerDialog dpd = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                // Midnight plus the picked day makes the range start at the beginning of that day.
                from.set(Calendar.HOUR_OF_DAY, 0);
                from.set(Calendar.MINUTE, 0);
                from.set(Calendar.SECOND, 0);

                from.set(year, monthOfYear, dayOfMonth);

                dpd2.show();
            }
        }, year, month, day);

        dpd.setButton(DatePickerDialog.BUTTON_POSITIVE, getString(R.string.stock_activities_ok), dpd);
        dpd.setButton(DatePickerDialog.BUTTON_NEGATIVE, getString(R.string.stock_activities_cancel), dpd);

        dpd.show();
    }

    /**
     * Same query shape as the preset ranges, but bounded by the picked times; it is stored in qbQB
     * so scrolling can load more pages of it.
     */
    private void showSelectDateData(long startDate, long endDate) {

        QueryBuilder<StockActivities> stockActivities = stockActivitiesDao.queryBuilder();
        qbQB = stockActivities;

        stockActivities.where(stockActivities.and(StockActivitiesDao.Properties.DATE_MS.ge(startDate),
                        StockActivitiesDao.Properties.DATE_MS.le(endDate)),
                StockActivitiesDao.Properties.STOCK_ID.eq(stockID));
        stockActivities.orderDesc(StockActivitiesDao.Properties.DATE_MS);
        stockActivities.limit(10);
        // dataPage was reset when the custom chip was checked, so this first page starts at offset
        // 0.
        stockActivities.offset(10 * dataPage);
        qbQB = stockActivities;
        List<StockActivities> stockActivitiesList = qbQB.list();
        if (stockActivitiesList.size() <= 0) {
            return;
        }
        getAllData(stockActivitiesList);
    }

    /**
     * Formats only the date as yyyy-MM-dd in the default zone; the today filter wraps it in % for
     * a LIKE match.
     */
    public static String toISO8601(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(date);
    }
}
