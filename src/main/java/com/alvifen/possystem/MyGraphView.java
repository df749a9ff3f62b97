/*
 * Builds the data and styling for an MPAndroidChart line chart of stock activity totals over a
 * chosen period, and writes the period's date range and sum into two text views. getDateData turns
 * a period type into one entry per day, either as chart labels or as yyyy-MM-dd strings that are
 * matched against activity dates. getIncomeDailyData and getProfitDailyData walk a date-ordered
 * activity list alongside those days. They sum each day, or each seven days for ALL_TIME, under
 * filters read from PrefManager, and return one value per chart point. The caller passes that list
 * to getChart, which plots point i against label i, so both must be built with the same type.
 */
package com.alvifen.possystem;

import android.content.Context;
import android.widget.TextView;

import com.alvifen.possystem.Model.StockActivities;
import com.alvifen.possystem.Model.StockActivitiesDao;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import org.greenrobot.greendao.query.QueryBuilder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class MyGraphView {

    public Context context;
    public LineChart chart;
    public StockActivitiesDao stockActivitiesDao;
    public TextView date;
    public TextView total;
    /**
     * Chooses which preference strings the data methods read: the product graph ones when equal to
     * PRODUCT_GRAPH, the reporting ones otherwise.
     */
    public int graphType;
    /**
     * Rebuilt on each getIncomeDailyData call from the saved modes; getProfitDailyData does not
     * use it.
     */
    public List<String> selectedFilters;
    public PrefManager prefManager;

    /**
     * The application context must be the App class, whose DAO session supplies the activity
     * table; any other context makes the cast throw ClassCastException.
     */
    public MyGraphView(Context context, LineChart chart, TextView date, TextView total, int graphType) {
        this.context = context;
        this.chart = chart;
        this.date = date;
        this.total = total;
        this.graphType = graphType;
        prefManager = new PrefManager(context);
        stockActivitiesDao = ((App) context.getApplicationContext()).getDaoSession().getStockActivitiesDao();
    }

    /**
     * Leaves every field null or zero, so on an instance built this way only the static getDate
     * and getDateData with a type other than ALL_TIME can run.
     */
    public MyGraphView() {
    }

    /**
     * Returns whole days between the two instants in either order, dropping any part day: 3 days
     * and 15 hours give 3.
     */
    private long daysBetween(Calendar startDate, Calendar endDate) {
        long end = endDate.getTimeInMillis();
        long start = startDate.getTimeInMillis();
        return TimeUnit.MILLISECONDS.toDays(Math.abs(end - start));
    }

    /**
     * Formats in the device's default time zone, in the form the data methods look for inside each
     * activity's DATE string.
     */
    public static String getDate(Date date) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateFormat.setTimeZone(TimeZone.getDefault());
        return dateFormat.format(date);
    }

    /**
     * Returns at most one row, the first the query yields; getDateData starts the ALL_TIME range
     * there.
     */
    private List<StockActivities> getFirstActivity() {
        QueryBuilder<StockActivities> qb = stockActivitiesDao.queryBuilder();
        qb.limit(1);
        return qb.list();
    }

    private Calendar getFirstActivityCalendar(StockActivities stockActivities) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(stockActivities.getDATE_MS());
        return calendar;
    }

    /**
     * Short chart label: two-digit day and the stand-alone abbreviated month name in the default
     * locale.
     */
    private String getGraphDateType(Calendar calendar) {
        Date date = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd LLL", Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    /**
     * Plots data as points at x = 0, 1, 2 ... and labels them from getDateData with the same type,
     * so data must hold one value per label after the weekly thinning below. Also shows the summed
     * values with the currency and the first-to-last date range, then styles the axes and attaches
     * a marker.
     */
    public  void getChart(List<Double> data, int type) {
        List<Entry> entries = new ArrayList<>();
        List<String> dates = getDateData(type,MyConstant.DATE_FOR_GRAPH);
        double totalValue = 0;
        for (int i = 0; i < data.size(); i++) {
            float value = data.get(i).floatValue();
            entries.add(new Entry(i, value));
            totalValue += data.get(i);
        }

        String dateRange;
        // Each type getDateData handles yields at least one label, so dates.get(0) has an entry; a
        // single day, as for TODAY, shows just that date.
        if(dates.size() > 1) {
            dateRange = dates.get(0) + " - " +  dates.get(dates.size() - 1);
        } else {
            dateRange = dates.get(0);
        }

        // Type 5 is plotted per week, so keep one label for every seven days
        if(type == MyConstant.ALL_TIME) {
            List<String> dates2 = new ArrayList<>();
            for (int i = 0; i < dates.size(); i++) {
                // Keeps indices 6, 13, 20 ..., the last day of each full week, where the data
                // methods close a weekly total.
                if((i + 1) % 7 == 0 ) {
                    dates2.add(dates.get(i));
                }
            }

            // A partial final week still gets the last day as its label: 10 days keep indices 6
            // and 9, two labels for two weekly values.
            if(dates.size() % 7 != 0 ) {
                dates2.add(dates.get(dates.size() - 1));
            }

            dates = dates2;
        }

        // Sums every plotted value, so for ALL_TIME this adds up the weekly totals; shown with no
        // decimals and with grouping separators.
        total.setText(String.valueOf(prefManager.getCurrencyType() +  Utils.formatNumber((float) totalValue,0, true)));
        date.setText(dateRange);

        LineDataSet set = new LineDataSet(entries,"");
        set.setForm(Legend.LegendForm.NONE);
        set.setLineWidth(2.75f);
        set.setHighLightColor(context.getResources().getColor(R.color.greyColor));
        set.setDrawHighlightIndicators(true);
        set.setHighlightLineWidth(1f);
        set.setDrawCircleHole(false);
        set.setDrawCircles(true);
        if(type == MyConstant.ALL_TIME) {
            set.setDrawCircles(false);
        }
        set.setCircleColor(context.getResources().getColor(R.color.graph_color));
        set.setColor(context.getResources().getColor(R.color.graph_color));
        set.setDrawValues(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(12f);
        xAxis.setDrawGridLines(false);
        // The same formatter goes to the marker, so a tapped point shows the same text as its
        // x-axis label.
        final IndexAxisValueFormatter xAxisValueFormatter = new IndexAxisValueFormatter(dates);
        xAxis.setValueFormatter(xAxisValueFormatter);
        xAxis.setTextColor(context.getResources().getColor(R.color.textColorSecondary));

        YAxis rightAxis = chart.getAxisRight();

        rightAxis.setEnabled(false);

        YAxis yAxis = chart.getAxisLeft();
        yAxis.setTextSize(14f);
        yAxis.setDrawGridLines(true);
        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxis.setSpaceTop(20f);
        yAxis.setDrawAxisLine(false);
        yAxis.setYOffset(-8f);
        yAxis.setXOffset(-20f);
        yAxis.setTextColor(context.getResources().getColor(R.color.textColorSecondary));

        LineData lineData = new LineData(set);
        chart.setData(lineData);
        chart.getDescription().setEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setTouchEnabled(true);
        chart.setPinchZoom(false);
        chart.setExtraOffsets(32,16,32,8);
        // Type 0 makes the marker append the currency to the value.
        MyMarkerView mv = new MyMarkerView(context, R.layout.chart_marker_view,xAxisValueFormatter,0);
        mv.setChartView(chart);
        chart.setMarker(mv);
        chart.animateXY(500, 500);
    }

    /**
     * Builds two parallel lists, chart labels and yyyy-MM-dd strings, for each day of the period
     * up to today (for LAST_MONTH, the whole previous month). It returns the labels unless
     * calendarType is DATE_FOR_DATABASE. Day steps set DAY_OF_MONTH out of range and rely on the
     * default lenient Calendar to roll into the adjacent month.
     */
    public List<String> getDateData(int type, int calendarType) {
        List<String> data = new ArrayList<>();
        List<String> dateData = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        if(type == MyConstant.TODAY) {
            data.add(getGraphDateType(calendar));
            dateData.add(getDate(calendar.getTime()));
        } else if(type == MyConstant.YESTERDAY) {
            int currentDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            // On the 1st this sets day 0, which rolls back to the last day of the previous month.
            calendar.set(Calendar.DAY_OF_MONTH,  currentDayOfMonth - 1);
            data.add(getGraphDateType(calendar));
            dateData.add(getDate(calendar.getTime()));
        } else if(type == MyConstant.WEEK) {
            int currentDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            // Counts days since Monday: DAY_OF_WEEK runs Sunday 1 to Saturday 7, so Wednesday 4
            // gives 3, then 2; Sunday 1 gives 0, mapped to 7, then 6.
            int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            day = day == 0 ? 7 : day;
            day--;
            // Moves back to Monday, rolling into the previous month if needed; the loop then adds
            // day more days and ends on today, e.g. three entries from Monday to Wednesday.
            calendar.set(Calendar.DAY_OF_MONTH, currentDayOfMonth - day);
            data.add(getGraphDateType(calendar));
            dateData.add(getDate(calendar.getTime()));
            for (int i = 0; i < day; i++) {
                calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
                data.add(getGraphDateType(calendar));
                dateData.add(getDate(calendar.getTime()));
            }
        } else if(type == MyConstant.MONTH) {
            int currentDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            data.add(getGraphDateType(calendar));
            dateData.add(getDate(calendar.getTime()));
            // Adds days 2 up to today's day of month: on the 3rd the list holds the 1st, 2nd and
            // 3rd; on the 1st the loop does not run.
            int i = 2;
            while (calendar.get(Calendar.DAY_OF_MONTH) < currentDayOfMonth) {
                calendar.set(Calendar.DAY_OF_MONTH, i);
                data.add(getGraphDateType(calendar));
                dateData.add(getDate(calendar.getTime()));
                i++;
            }
        } else if(type == MyConstant.LAST_MONTH) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.MONTH,  calendar.get(Calendar.MONTH) - 1);
            // Compare with the previous month itself so January rolls back into December
            int previousMonth = calendar.get(Calendar.MONTH);
            int i = 0;
            // Setting one day past the month's end rolls into the next month, and that day is
            // added once before the check stops the loop: April ends with 1 May appended.
            while (calendar.get(Calendar.MONTH) == previousMonth) {
                i++;
                calendar.set(Calendar.DAY_OF_MONTH, i);
                data.add(getGraphDateType(calendar));
                dateData.add(getDate(calendar.getTime()));
            }

            // Drops that rolled-over day, leaving exactly the days of the previous month, e.g. 30
            // for April.
            data.remove(data.size() - 1);
            dateData.remove(dateData.size() - 1);

        } else if(type == MyConstant.ALL_TIME) {
            // With no activity rows the range starts today and has one day.
            List<StockActivities> stockActivitiesList = getFirstActivity();
            if(stockActivitiesList.size() > 0 ) {
                calendar = getFirstActivityCalendar(stockActivitiesList.get(0));
            }

            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            Calendar todayCalender = Calendar.getInstance();
            // Whole days from the start's midnight to now: starting at midnight 3 days ago, with
            // now at 15:00, gives 3, so the loop adds 3 days after the start, 4 entries ending
            // today.
            long date = daysBetween(calendar, todayCalender);
            data.add(getGraphDateType(calendar));
            dateData.add(getDate(calendar.getTime()));
            for (int i = 0; i < date; i++) {
                calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
                data.add(getGraphDateType(calendar));
                dateData.add(getDate(calendar.getTime()));
            }
        }
        calendar.clear();
        return calendarType == MyConstant.DATE_FOR_DATABASE ? dateData : data;
    }

    /**
     * Sums activity values per day of the period, or per seven days for ALL_TIME, into the list
     * getChart plots. It walks stockActivitiesList and the database date strings together, so the
     * list must be ordered by date and start no earlier than the first day: the walk only moves
     * forward, and an activity for an earlier day is never matched.
     */
    public List<Double> getIncomeDailyData(List<StockActivities> stockActivitiesList, int type) {

        selectedFilters = new ArrayList<>();
        selectedFilters.clear();

        // Saved modes are comma-separated integers; a piece that is not an integer makes parseInt
        // throw NumberFormatException.
        String[] filterArray = graphType == MyConstant.PRODUCT_GRAPH ? prefManager.getProductGraphIncomeMode().split(",") : prefManager.getReportingSpecificMode().split(",");

        for (int i = 0; i < filterArray.length; i++) {
            // 0 to 3 map to named activity kinds, and any other integer selects SALES_RETURN.
            int mode = Integer.parseInt(filterArray[i]);
            if(mode == 0) {
                selectedFilters.add("STOCK_CREATED");
            } else if (mode == 1) {
                selectedFilters.add("STOCK_ADD");
            } else if (mode == 2) {
                selectedFilters.add("STOCK_OUT");
            } else if (mode == 3) {
                selectedFilters.add("STOCK_SALES");
            } else {
                selectedFilters.add("SALES_RETURN");
            }
        }

        double total = 0;
        List<Double> data = new ArrayList<>();
        List<String> dates = getDateData(type,MyConstant.DATE_FOR_DATABASE);
        // wdc counts closed days for the ALL_TIME weekly grouping; index is the position of the
        // next day to move to.
        int wdc = 0;
        int index = 1;
        if(stockActivitiesList.size() != 0) {
            String date = dates.get(0);
            for (int i = 0; i < stockActivitiesList.size(); i++) {
                // Substring match, so DATE may hold more than the yyyy-MM-dd part.
                if(stockActivitiesList.get(i).getDATE().contains(date)) {
                    for (int j = 0; j < selectedFilters.size(); j++) {
                        // Only kinds picked in the filters count; break stops after the first
                        // match, so a mode listed twice is counted once.
                        if(stockActivitiesList.get(i).getSTOCK_INFO().equals(selectedFilters.get(j))) {
                            // Sales and stock out add retail value, returns subtract it, and stock
                            // added or created subtracts purchase cost: a sale of 3 at 10 gives
                            // +30, and a later return of 1 at 10 leaves 20.
                            if (stockActivitiesList.get(i).getSTOCK_INFO().equals("STOCK_SALES")) {
                                total += stockActivitiesList.get(i).getRETAIL_PRICE() * stockActivitiesList.get(i).getSTOCK_NUMBER();
                            } else if (stockActivitiesList.get(i).getSTOCK_INFO().equals("SALES_RETURN")) {
                                total -= stockActivitiesList.get(i).getRETAIL_PRICE() * stockActivitiesList.get(i).getSTOCK_NUMBER();
                            } else if (stockActivitiesList.get(i).getSTOCK_INFO().equals("STOCK_ADD") || stockActivitiesList.get(i).getSTOCK_INFO().equals("STOCK_CREATED")) {
                                total -= stockActivitiesList.get(i).getPURCHASE_PRICE() * stockActivitiesList.get(i).getSTOCK_NUMBER();
                            } else if (stockActivitiesList.get(i).getSTOCK_INFO().equals("STOCK_OUT")) {
                                total += stockActivitiesList.get(i).getRETAIL_PRICE() * stockActivitiesList.get(i).getSTOCK_NUMBER();
                            }
                            break;
                        }
                    }
                } else {
                    // The activity belongs to a later day, so the current day is closed. For
                    // ALL_TIME the running total carries on and is pushed only when a seventh day
                    // closes, so weeks cover days 0 to 6, 7 to 13, and so on.
                    if(type == MyConstant.ALL_TIME) {
                        wdc++;
                        if(wdc % 7  ==  0) {
                            data.add(total);
                            total = 0;
                        }
                    } else {
                        // Daily types push one value per closed day, zero for a day with no
                        // matching activity.
                        data.add(total);
                        total = 0;
                    }


                    // Moves to the next day and steps i back so the same activity is tested again:
                    // with dates [d0, d1, d2] and activities on d0, d0 and d2, the walk pushes
                    // d0's sum and a zero for d1, and leaves d2 open. Once the days run out, i is
                    // not stepped back and the activity is skipped.
                    if(index < dates.size()) {
                        date = dates.get(index);
                        index++;
                        i--;
                    }
                }
            }
        } else {
            data.add(0.0);
            total = 0;
        }

        // Closes the last visited day for daily types, even at zero, so the padding below starts
        // on the day after it; a type 5 total stays open for the weekly counting below. With no
        // activities the 0.0 above stands for it.
        if(stockActivitiesList.size() != 0 && type != 5) {
            data.add(total);
            total = 0;
        }

        // Pads the days after the last one reached: daily types add the reset total, a zero, per
        // day; ALL_TIME keeps counting days, so weeks close on the same seventh-day boundaries as
        // in the loop.
        if(index < dates.size()) {
            for (int i = index; i < dates.size(); i++) {
                if(type == MyConstant.ALL_TIME) {
                    wdc++;
                    if(wdc % 7  ==  0) {
                        data.add(total);
                        total = 0;
                    }
                } else {
                    data.add(total);
                    total = 0;
                }
            }
        }

        // Closes the open week, which holds the last day and matches getChart's last label; with
        // no activities the 0.0 above stands for it.
        if(type == MyConstant.ALL_TIME) {
            if(stockActivitiesList.size() != 0) {
                data.add(total);
            }
        }

        return data;
    }

    /**
     * Same day or week walk as getIncomeDailyData, but each counted activity adds or subtracts its
     * profit: the retail price net of tax minus the purchase price, times the quantity.
     */
    public List<Double> getProfitDailyData(List<StockActivities> stockActivitiesList, int type) {

        Boolean profitIncludeSales = false;
        Boolean profitIncludeReturns = false;

        // Mode 0 turns on profitIncludeSales; any other integer turns on profitIncludeReturns.
        String filter = graphType == MyConstant.PRODUCT_GRAPH ? prefManager.getProductGraphProfitMode() : prefManager.getReportingProfitMode();
        String[] filterArray = filter.split(",");
        for (int i = 0; i < filterArray.length; i++) {
            if(Integer.parseInt(filterArray[i]) == 0) {
                profitIncludeSales = true;
            } else {
                profitIncludeReturns = true;
            }
        }

        double total = 0;
        List<Double> data = new ArrayList<>();
        List<String> dates = getDateData(type,MyConstant.DATE_FOR_DATABASE);
        int wdc = 0;
        int index = 1;

        if(stockActivitiesList.size() != 0) {
            String date = dates.get(0);
            for (int i = 0; i < stockActivitiesList.size(); i++) {
                if(stockActivitiesList.get(i).getDATE().contains(date)) {
                    // TAX_RATE is read as a percentage and RETAIL_PRICE is treated as
                    // tax-inclusive: 110 at rate 10 gives 110 / 1.1 = 100, so with purchase price
                    // 60 a sale of 2 units adds 80.
                    double taxRate = stockActivitiesList.get(i).getTAX_RATE() / 100.0;
                    double retailPriceNetTax = stockActivitiesList.get(i).getRETAIL_PRICE() / (taxRate + 1);

                    // With both flags, sales and stock out add profit and returns subtract it;
                    // with sales only, sales add and returns subtract; whenever profitIncludeSales
                    // is off, only stock out counts.
                    if(profitIncludeSales && profitIncludeReturns) {
                        if (stockActivitiesList.get(i).getSTOCK_INFO().equals("STOCK_SALES")) {
                            total += (retailPriceNetTax - stockActivitiesList.get(i).getPURCHASE_PRICE()) * stockActivitiesList.get(i).getSTOCK_NUMBER();
                        } else if (stockActivitiesList.get(i).getSTOCK_INFO().equals("SALES_RETURN")) {
                            total -= (retailPriceNetTax - stockActivitiesList.get(i).getPURCHASE_PRICE()) * stockActivitiesList.get(i).getSTOCK_NUMBER();
                        } else if (stockActivitiesList.get(i).getSTOCK_INFO().equals("STOCK_OUT")) {
                            total += (retailPriceNetTax - stockActivitiesList.get(i).getPURCHASE_PRICE()) * stockActivitiesList.get(i).getSTOCK_NUMBER();
                        }
                    } else if(profitIncludeSales) {

                        if (stockActivitiesList.get(i).getSTOCK_INFO().equals("STOCK_SALES")) {
                            total += (retailPriceNetTax - stockActivitiesList.get(i).getPURCHASE_PRICE()) * stockActivitiesList.get(i).getSTOCK_NUMBER();
                        } else if (stockActivitiesList.get(i).getSTOCK_INFO().equals("SALES_RETURN")) {
                            total -= (retailPriceNetTax - stockActivitiesList.get(i).getPURCHASE_PRICE()) * stockActivitiesList.get(i).getSTOCK_NUMBER();
                        }
                    } else {
                        if (stockActivitiesList.get(i).getSTOCK_INFO().equals("STOCK_OUT")) {
                            total += (retailPriceNetTax - stockActivitiesList.get(i).getPURCHASE_PRICE()) * stockActivitiesList.get(i).getSTOCK_NUMBER();
                        }
                    }

                } else {
                    if(type == MyConstant.ALL_TIME) {
                        wdc++;
                        if(wdc % 7  ==  0) {
                            data.add(total);
                            total = 0;
                        }
                    } else {
                        data.add(total);
                        total = 0;
                    }

                    if(index < dates.size()) {
                        date = dates.get(index);
                        index++;
                        i--;
                    }
                }
            }
        } else {
            data.add(0.0);
            total = 0;
        }

        // Closes the last visited day for daily types; total is not reset here because the padding
        // below adds literal zeros.
        if(stockActivitiesList.size() != 0 && type != 5) {
            data.add(total);
        }

        if(index < dates.size()) {
            for (int i = index; i < dates.size(); i++) {
                if(type == MyConstant.ALL_TIME) {
                    wdc++;
                    if(wdc % 7  ==  0) {
                        data.add(total);
                        total = 0;
                    }
                } else {
                    data.add(0.0);
                }
            }
        }

        if(type == MyConstant.ALL_TIME) {
            if(stockActivitiesList.size() != 0) {
                data.add(total);
            }
        }

        return data;
    }
}
