/*
 * Draws a line chart of stock movements for one stock, whose id comes from the hosting activity's
 * intent extra "stockID". Two chip groups pick the period (today, yesterday, week, month, last
 * month, all time) and the movement kinds. Chip changes lead into getCheckedChart. For each
 * checked kind it stores a filter string in PrefManager, queries the period's StockActivities,
 * turns them into per-date signed totals in getStockDailyData and appends one entry list through
 * prepareEntry. getLines then colours and wraps those lists, and getChart styles the axes, date
 * range and total; the fields carrying results between these steps are emptied by getLines and
 * getChart, so the steps must run in that order.
 */
package com.alvifen.possystem.ProductShowActivity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alvifen.possystem.App;
import com.alvifen.possystem.Model.StockActivities;
import com.alvifen.possystem.Model.StockActivitiesDao;
import com.alvifen.possystem.MyConstant;
import com.alvifen.possystem.MyGraphView;
import com.alvifen.possystem.MyMarkerView;
import com.alvifen.possystem.PrefManager;
import com.alvifen.possystem.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;

import org.greenrobot.greendao.query.QueryBuilder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Holds the chart widgets and the working state shared by getCheckedChart, getLines, getChart and
 * prepareEntry in fields; nothing is restored from savedInstanceState.
 */
public class ProductNumberGraphFragment extends Fragment {


    public TextView productGraphDate, productGraphAmount;
    public Chip graphToday, graphYesterday, graphWeek, graphMonth, graphLastMonth, graphAllTime;
    public ChipGroup graphChipGroup;
    public LineChart chart;
    /**
     * Reused by getLines: cleared and refilled on each draw, then handed to LineData, so the chart
     * holds this same list object.
     */
    public List<ILineDataSet> dataSets; // kendi çizgilerimiz
    /**
     * Supplies the date lists for a period: display labels for the x axis in getChart and
     * database-format dates that getStockDailyData matches records against, so entry x index i is
     * shown with label i.
     */
    public MyGraphView myGraphView; // Grafiğin Günlerini,Aylarını, sonlarını vb. yapan helper class
    /**
     * Also carries the movement-kind filter: getCheckedChart writes it just before
     * getStockDailyData reads it back.
     */
    public PrefManager prefManager; // sharedpreferences görevini görüyor.
    public StockActivitiesDao stockActivitiesDao;
    public QueryBuilder<StockActivities> qb;
    /**
     * -1 when the intent carries no "stockID" extra; every query below filters on it.
     */
    public Long stockID; //aldığımız stockID değerini kaydediyoruz.
    public Chip stockGraphAll, stockGraphAdd, stockGraphOut, stockGraphSale, stockGraphSaleReturn; // girdiğimiz chip
    /**
     * Mirrors the stock chip group's selection mode; it is false only while the draw-on-top switch
     * is on, and it gates the chips' click handlers.
     */
    public Boolean isSingleSelection = true;
    /**
     * One entry list per checked movement chip, appended in the fixed order All, Add, Out, Sale,
     * Sale return; getLines turns them into lines and clears it.
     */
    public List<List<Entry>> listEntry;
    /**
     * Per-line totals from prepareEntry, in the same order as listEntry; getChart adds them up for
     * the amount label and clears it.
     */
    public List<Integer> sumData;
    /**
     * Set for each checked movement chip in getCheckedChart and cleared one per line in getLines,
     * which colours each line by the first flag still set; this pairs lines with kinds because
     * both walk the kinds in the same order.
     */
    public Boolean isStockAllChecked = false, isStockAddChecked = false, isStockOutChecked = false, isStockSaleChecked = false, isStockSaleReturnChecked = false;

    /**
     * Switch for overlay mode, where several movement chips can be checked at once and their lines
     * are drawn together.
     */
    public SwitchMaterial stockDrawOnTop;



    /**
     * Binds the views, opens the StockActivities DAO from the App's DaoSession, wires the
     * listeners and triggers the first draw; the listeners are attached before the initial
     * setChecked calls so those calls reach getCheckedChart.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_number_graph, container, false);

        productGraphDate = view.findViewById(R.id.reportingGraphDate);
        productGraphAmount = view.findViewById(R.id.reportingGraphAmount);
        chart = view.findViewById(R.id.reportingChart);
        graphChipGroup = view.findViewById(R.id.reportingGraphChipGroup);

        graphToday = view.findViewById(R.id.reportingChipGraphToday);
        graphYesterday = view.findViewById(R.id.reportingChipGraphYesterday);
        graphWeek = view.findViewById(R.id.reportingChipGraphWeek);
        graphMonth = view.findViewById(R.id.reportingChipGraphMonth);
        graphLastMonth = view.findViewById(R.id.reportingChipGraphLastMonth);
        graphAllTime = view.findViewById(R.id.reportingChipGraphAllTime);


        ChipGroup stockChipGroup = view.findViewById(R.id.stockAllGraphChipGroup);
        stockGraphAll = view.findViewById(R.id.stockAllGraph);
        stockGraphAdd = view.findViewById(R.id.stockAddGraph);
        stockGraphOut = view.findViewById(R.id.stockOutGraph);
        stockGraphSale = view.findViewById(R.id.stockSaleGraph);
        stockGraphSaleReturn = view.findViewById(R.id.stockSaleReturnGraph);

        stockDrawOnTop = view.findViewById(R.id.stockDrawOnTop);

        prefManager = new PrefManager(getContext());
        stockActivitiesDao = ((App) getActivity().getApplication()).getDaoSession().getStockActivitiesDao();
        qb = stockActivitiesDao.queryBuilder();
        myGraphView = new MyGraphView(getContext(), chart, productGraphDate,productGraphAmount, 0);

        // Read from the activity's intent, not from fragment arguments.
        stockID = getActivity().getIntent().getLongExtra("stockID", -1); //aldığımız stockID değerini kaydediyoruz.

        // Created empty here; getCheckedChart appends to them and relies on them being empty at
        // the start of each draw.
        dataSets = new ArrayList<>();
        sumData = new ArrayList<>();
        listEntry = new ArrayList<>();



        // Any change of period redraws with the movement chips currently checked.
        graphChipGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int checkedId) {
                getCheckedChart();
            }
        });
        // No stock chip is checked yet, so this first call adds no line. The first real draw
        // comes from checking stockGraphAll below.
        graphMonth.setChecked(true);



        // In single-selection mode this is the redraw path for movement chips. Unchecking the only
        // checked chip leaves none, so All is checked again, which fires this listener once more
        // and draws the All line.
        stockChipGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int checkedId) {
                getCheckedChart();

                if (!(stockGraphAll.isChecked() || stockGraphAdd.isChecked() || stockGraphOut.isChecked() ||
                        stockGraphSale.isChecked() || stockGraphSaleReturn.isChecked())) {
                    stockGraphAll.setChecked(true);
                }
            }
        });


        // Click handlers only act in overlay mode; in single-selection mode the group listener
        // above does the redraw. If the click left no chip checked, All is re-checked first so at
        // least one line is drawn.
        stockGraphAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSingleSelection) {
                    if (!(stockGraphAll.isChecked() || stockGraphAdd.isChecked() || stockGraphOut.isChecked() ||
                            stockGraphSale.isChecked() || stockGraphSaleReturn.isChecked())) {
                        stockGraphAll.setChecked(true);
                    }
                    getCheckedChart();
                }

            }
        });

        // Same rule as the All chip's handler, applied to the Add chip.
        stockGraphAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSingleSelection) {
                    if (!(stockGraphAll.isChecked() || stockGraphAdd.isChecked() || stockGraphOut.isChecked() ||
                            stockGraphSale.isChecked() || stockGraphSaleReturn.isChecked())) {
                        stockGraphAll.setChecked(true);
                    }
                    getCheckedChart();
                }
            }
        });
        // Same rule as the All chip's handler, applied to the Out chip.
        stockGraphOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSingleSelection) {
                    if (!(stockGraphAll.isChecked() || stockGraphAdd.isChecked() || stockGraphOut.isChecked() ||
                            stockGraphSale.isChecked() || stockGraphSaleReturn.isChecked())) {
                        stockGraphAll.setChecked(true);
                    }
                    getCheckedChart();
                }
            }
        });
        // Same rule as the All chip's handler, applied to the Sale chip.
        stockGraphSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSingleSelection) {
                    if (!(stockGraphAll.isChecked() || stockGraphAdd.isChecked() || stockGraphOut.isChecked() ||
                            stockGraphSale.isChecked() || stockGraphSaleReturn.isChecked())) {
                        stockGraphAll.setChecked(true);
                    }
                    getCheckedChart();
                }
            }
        });
        // Same rule as the All chip's handler, applied to the Sale return chip.
        stockGraphSaleReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSingleSelection) {
                    if (!(stockGraphAll.isChecked() || stockGraphAdd.isChecked() || stockGraphOut.isChecked() ||
                            stockGraphSale.isChecked() || stockGraphSaleReturn.isChecked())) {
                        stockGraphAll.setChecked(true);
                    }
                    getCheckedChart();
                }
            }
        });
        // With Month already checked, this gives the All line for the current month.
        stockGraphAll.setChecked(true);


        // Turning overlay on switches the group to multi-selection, checks All and Add and redraws
        // both lines together. Turning it off returns to single selection and re-checks All; no
        // explicit redraw is made in that branch.
        stockDrawOnTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (stockDrawOnTop.isChecked()) {
                    Toast.makeText(getContext(), getString(R.string.graph_draw_on_top_open), Toast.LENGTH_SHORT).show();
                    isSingleSelection = false;
                    stockChipGroup.setSingleSelection(false);
                    stockGraphAll.setChecked(true);
                    stockGraphAdd.setChecked(true);
                    getCheckedChart();
                } else {
                    isSingleSelection = true;
                    stockChipGroup.setSingleSelection(true);
                    stockGraphAll.setChecked(true);


                }
            }
        });

        return view;
    }


    /**
     * Checked movement chips are handled in the order All, Add, Out, Sale, Sale return. Each one
     * sets its colour flag, writes its filter to PrefManager, clears the highlight and runs the
     * checked period's query through getStockDailyData and prepareEntry. The filter write must
     * come before getStockDailyData, which reads it back. The integers 0 to 5 passed along name
     * the periods in chip order. If at least one list was built, the lines are drawn for the
     * checked period.
     */
    private void getCheckedChart() {  // burada chartı çağırır.
        if (stockGraphAll.isChecked()) {
            isStockAllChecked = true;

            // "0,1,2,3,4" makes getStockDailyData count all five movement kinds, so the All line
            // is the net change per date.
            prefManager.setProductStockGraph("0,1,2,3,4");
            chart.highlightValue(null);
            if (graphToday.isChecked()) {
                prepareEntry(getStockDailyData(getTodayGraph(), 0), 0);
            } else if (graphYesterday.isChecked()) {
                prepareEntry(getStockDailyData(getYesterdayGraph(), 1), 1);
            } else if (graphWeek.isChecked()) {
                prepareEntry(getStockDailyData(getWeekGraph(), 2), 2);
            } else if (graphMonth.isChecked()) {
                prepareEntry(getStockDailyData(getMonthGraph(), 3), 3);
            } else if (graphLastMonth.isChecked()) {
                prepareEntry(getStockDailyData(getLastMonthAllGraph(), 4), 4);
            } else if (graphAllTime.isChecked()) {
                prepareEntry(getStockDailyData(getAllGraph(), 5), 5);
            }
        }

        if (stockGraphAdd.isChecked()) {
            isStockAddChecked = true;

            // Only STOCK_ADD records count for this line, each added.
            prefManager.setProductStockGraph("1");
            chart.highlightValue(null);
            if (graphToday.isChecked()) {
                prepareEntry(getStockDailyData(getTodayGraph(), 0), 0);
            } else if (graphYesterday.isChecked()) {
                prepareEntry(getStockDailyData(getYesterdayGraph(), 1), 1);
            } else if (graphWeek.isChecked()) {
                prepareEntry(getStockDailyData(getWeekGraph(), 2), 2);
            } else if (graphMonth.isChecked()) {
                prepareEntry(getStockDailyData(getMonthGraph(), 3), 3);
            } else if (graphLastMonth.isChecked()) {
                prepareEntry(getStockDailyData(getLastMonthAllGraph(), 4), 4);
            } else if (graphAllTime.isChecked()) {
                prepareEntry(getStockDailyData(getAllGraph(), 5), 5);
            }
        }

        if (stockGraphOut.isChecked()) {
            isStockOutChecked = true;
            // Only STOCK_OUT records count for this line, each subtracted.
            prefManager.setProductStockGraph("2");
            chart.highlightValue(null);
            if (graphToday.isChecked()) {
                prepareEntry(getStockDailyData(getTodayGraph(), 0), 0);
            } else if (graphYesterday.isChecked()) {
                prepareEntry(getStockDailyData(getYesterdayGraph(), 1), 1);
            } else if (graphWeek.isChecked()) {
                prepareEntry(getStockDailyData(getWeekGraph(), 2), 2);
            } else if (graphMonth.isChecked()) {
                prepareEntry(getStockDailyData(getMonthGraph(), 3), 3);
            } else if (graphLastMonth.isChecked()) {
                prepareEntry(getStockDailyData(getLastMonthAllGraph(), 4), 4);
            } else if (graphAllTime.isChecked()) {
                prepareEntry(getStockDailyData(getAllGraph(), 5), 5);
            }
        }
        if (stockGraphSale.isChecked()) {
            isStockSaleChecked = true;
            // Only STOCK_SALES records count for this line, each subtracted.
            prefManager.setProductStockGraph("3");
            chart.highlightValue(null);
            if (graphToday.isChecked()) {
                prepareEntry(getStockDailyData(getTodayGraph(), 0), 0);
            } else if (graphYesterday.isChecked()) {
                prepareEntry(getStockDailyData(getYesterdayGraph(), 1), 1);
            } else if (graphWeek.isChecked()) {
                prepareEntry(getStockDailyData(getWeekGraph(), 2), 2);
            } else if (graphMonth.isChecked()) {
                prepareEntry(getStockDailyData(getMonthGraph(), 3), 3);
            } else if (graphLastMonth.isChecked()) {
                prepareEntry(getStockDailyData(getLastMonthAllGraph(), 4), 4);
            } else if (graphAllTime.isChecked()) {
                prepareEntry(getStockDailyData(getAllGraph(), 5), 5);
            }
        }
        if (stockGraphSaleReturn.isChecked()) {
            isStockSaleReturnChecked = true;

            // Only SALES_RETURN records count for this line, each added.
            prefManager.setProductStockGraph("4");
            chart.highlightValue(null);
            if (graphToday.isChecked()) {
                prepareEntry(getStockDailyData(getTodayGraph(), 0), 0);
            } else if (graphYesterday.isChecked()) {
                prepareEntry(getStockDailyData(getYesterdayGraph(), 1), 1);
            } else if (graphWeek.isChecked()) {
                prepareEntry(getStockDailyData(getWeekGraph(), 2), 2);
            } else if (graphMonth.isChecked()) {
                prepareEntry(getStockDailyData(getMonthGraph(), 3), 3);
            } else if (graphLastMonth.isChecked()) {
                prepareEntry(getStockDailyData(getLastMonthAllGraph(), 4), 4);
            } else if (graphAllTime.isChecked()) {
                prepareEntry(getStockDailyData(getAllGraph(), 5), 5);
            }
        }

        // listEntry is empty when no stock chip or no period chip is checked. Only the period
        // falls back to month here; the stock chip group re-checks All itself.
        if (listEntry.size() > 0) { // Veri yoksa grafik çizilmesin...

            if (graphToday.isChecked()) {
                getChart(getLines(MyConstant.TODAY), MyConstant.TODAY);
            } else if (graphYesterday.isChecked()) {
                getChart(getLines(MyConstant.YESTERDAY), MyConstant.YESTERDAY);
            } else if (graphWeek.isChecked()) {
                getChart(getLines(MyConstant.WEEK), MyConstant.WEEK);
            } else if (graphMonth.isChecked()) {
                getChart(getLines(MyConstant.MONTH), MyConstant.MONTH);
            } else if (graphLastMonth.isChecked()) {
                getChart(getLines(MyConstant.LAST_MONTH), MyConstant.LAST_MONTH);
            } else if (graphAllTime.isChecked()) {
                getChart(getLines(MyConstant.ALL_TIME), MyConstant.ALL_TIME);
            }
        }else if (graphChipGroup.getCheckedChipId() == View.NO_ID) {
        graphMonth.setChecked(true);
        }
    }

    private String getDate(Date date) { // SQL ile LIKE sorgusu yaparken date şeklinde aramak gerekiyor, bunun için bir Date format yapıyoruz.
        // Builds the yyyy-MM-dd form in the device time zone; the query methods wrap it in % for a
        // LIKE match against the stored DATE text.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateFormat.setTimeZone(TimeZone.getDefault());
        return dateFormat.format(date);
    }

    private List<ILineDataSet> getLines(int weekMod) { // listEntry'deki verilerden grafiğin çizgilerini oluşturup renklerini ayarlıyor ve return ediyor.
        int graphColors[] = {getActivity().getResources().getColor(R.color.graph_color), getActivity().getResources().getColor(R.color.graph_color_2), getActivity().getResources().getColor(R.color.graph_color_3), getActivity().getResources().getColor(R.color.graph_color_4), getActivity().getResources().getColor(R.color.graph_color_5)};
        // The same list object is reused, so the previous draw's lines are dropped here.
        dataSets.clear();
        Log.i("buralarda", "listEntry.size: " + listEntry.size());
        for (int i = 0; i < listEntry.size(); i++) {
            Log.i("buralarda", "i: " + i);

            LineDataSet dataSet = new LineDataSet(listEntry.get(i), "");
            dataSet.setForm(Legend.LegendForm.NONE);
            dataSet.setLineWidth(2.75f);
            dataSet.setHighLightColor(getActivity().getResources().getColor(R.color.greyColor));
            dataSet.setDrawHighlightIndicators(true);
            dataSet.setHighlightLineWidth(1f);
            dataSet.setDrawCircleHole(false);
            dataSet.setDrawCircles(true);
            if (weekMod == MyConstant.ALL_TIME) { // AllTime ise noktaları çizmiyoruz.
                dataSet.setDrawCircles(false);
            }
            // The first flag still set wins and is cleared, which moves the next iteration on to
            // the next checked kind.
            if (isStockAllChecked) {
                dataSet.setCircleColor(graphColors[0]);
                dataSet.setColor(graphColors[0]);
                isStockAllChecked = false;
            } else if (isStockAddChecked) {
                dataSet.setCircleColor(graphColors[1]);
                dataSet.setColor(graphColors[1]);
                isStockAddChecked = false;
            } else if (isStockOutChecked) {
                dataSet.setCircleColor(graphColors[2]);
                dataSet.setColor(graphColors[2]);
                isStockOutChecked = false;
            } else if (isStockSaleChecked) {
                dataSet.setCircleColor(graphColors[3]);
                dataSet.setColor(graphColors[3]);
                isStockSaleChecked = false;
            } else if (isStockSaleReturnChecked) {
                dataSet.setCircleColor(graphColors[4]);
                dataSet.setColor(graphColors[4]);
                isStockSaleReturnChecked = false;
            }


            dataSet.setDrawValues(false);
            dataSets.add(dataSet);
        }
        listEntry.clear();
        return dataSets;
    }

    /**
     * Takes the period's display dates from MyGraphView for the x labels and the date range text,
     * and shows the sum of all line totals. It then styles both axes, installs the data and a
     * MyMarkerView that shares the x formatter, and animates the chart.
     */
    private void getChart(List<ILineDataSet> ILineDataSets, int weekMod) { // Grafiğin tasarımcısı(renkleri, kaydırma vs.) ,listeye aldığı şeylere göre grafiği oluşturuyor.
        List<String> xAxisValues = myGraphView.getDateData(weekMod, MyConstant.DATE_FOR_GRAPH); // Daily, weekly ,monthly için günleri alıyoruz...
        String productGraphDateFormat = "";
        // A period with a single display date, such as one day, shows just that date instead of a
        // range.
        if (xAxisValues.size() > 1) { // birden fazla tarih varsa ilk ve son tarihi aralık olarak yazıyoruz.
            productGraphDateFormat = xAxisValues.get(0) + " - " + xAxisValues.get(xAxisValues.size() - 1);
        } else {
            productGraphDateFormat = xAxisValues.get(0);
        }

        // Keeps the label of every 7th date, in step with the weekly totals getStockDailyData
        // builds in this mode, plus the last date when the count is not a multiple of 7. For 20
        // dates, indices 6 and 13 are kept and index 19 is added, giving 3 labels.
        if (weekMod == MyConstant.ALL_TIME) { // AllTime ise her 7 günden bir tarihi etiket olarak alıyoruz.
            List<String> mxAxisFormatter = new ArrayList<>();
            int timeInt = 0;
            for (int i = 0; i < xAxisValues.size(); i++) {
                timeInt++;
                if (timeInt % 7 == 0) {
                    mxAxisFormatter.add(xAxisValues.get(i));
                }
            }
            if ((xAxisValues.size() % 7) != 0) {
                mxAxisFormatter.add(xAxisValues.get(xAxisValues.size() - 1));
            }

            xAxisValues = mxAxisFormatter;
        }
        // Adds the totals of every line, so with several lines drawn the amount shown is their
        // combined sum; clearing afterwards stops the next draw from adding to it.
        int total = 0;
        for (int i = 0; i < sumData.size(); i++) {
            total += sumData.get(i);
        }
        sumData.clear();
        // Formatted with no decimals and with thousands separators.
        productGraphAmount.setText(String.valueOf(Utils.formatNumber(total, 0, true)));

        productGraphDate.setText(productGraphDateFormat);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(12);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps x labels on whole indices, which match the entry x values set in
        // prepareEntry.
        xAxis.setGranularity(1f);
        xAxis.setTextColor(getActivity().getResources().getColor(R.color.textColorSecondary));
        IndexAxisValueFormatter axisValueFormatter = new IndexAxisValueFormatter(xAxisValues); // tarih stringlerini xAxis etiketleri için kullanıyoruz...
        xAxis.setValueFormatter(axisValueFormatter); // arrayimizdeki degerleri grafiğe.

        chart.getAxisRight().setEnabled(false);
        YAxis yAxis = chart.getAxisLeft();
        yAxis.setTextSize(14);
        yAxis.setDrawGridLines(true);
        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxis.setSpaceTop(15f);
        yAxis.setDrawAxisLine(false);
        yAxis.setYOffset(-8f);
        yAxis.setXOffset(-20f);
        yAxis.setTextColor(getActivity().getResources().getColor(R.color.textColorSecondary));

        LineData data = new LineData(ILineDataSets);

        chart.setData(data);
        chart.getDescription().setEnabled(false);
        // Dragging and scaling are off, but touch stays on so a tap can still highlight a point
        // and show the marker.
        chart.setDragEnabled(false); //kaydırma ve yakınlaştırmayı kapatıyoruz.
        chart.setScaleEnabled(false);
        chart.setTouchEnabled(true);
        chart.setPinchZoom(false);
        chart.setExtraOffsets(32f, 16f, 32f, 8f);

        MarkerView mv = new MyMarkerView(getContext(), R.layout.chart_marker_view, axisValueFormatter, 1);
        mv.setChartView(chart);
        chart.setMarker(mv);

        chart.animateXY(500, 500);
    }
    /**
     * Turns one series of per-date totals into entries whose x is the index and whose y is the
     * value, appends them to listEntry and appends their sum to the sumData field; the parameter
     * shadows that field. For [3, -2, 5] it adds (0,3), (1,-2), (2,5) and a total of 6.
     */
    private void prepareEntry(List<Integer> sumData, int weekMod) { // grafiğin x ve y değerlerini (Entry) hazırlıyor ve toplamı kaydediyor...
        List<Entry> entries = new ArrayList<>();
        int i = 0;
        int leftMoneyBoard = 0;
        for (i = 0; i < sumData.size(); i++) {
            float f = sumData.get(i).floatValue();
            entries.add(new Entry(i, f));
            leftMoneyBoard += sumData.get(i);
        }
        this.sumData.add(leftMoneyBoard);
        listEntry.add(entries);
    }

    /**
     * All records of this stock with no date bound; used for the all-time period.
     */
    private List<StockActivities> getAllGraph() {
        QueryBuilder<StockActivities> queryBuilder = stockActivitiesDao.queryBuilder();
        queryBuilder.where(StockActivitiesDao.Properties.STOCK_ID.eq(stockID));
        return queryBuilder.list();
    }

    /**
     * Records from the first day of the current month at 00:00:00 up to now.
     */
    private List<StockActivities> getMonthGraph() {

        Calendar thismonth = Calendar.getInstance();

        int current_day = thismonth.get(Calendar.DAY_OF_MONTH);

        // ayın ilk günü 00:00:00'dan itibaren
        thismonth.set(Calendar.HOUR_OF_DAY, 0);
        thismonth.set(Calendar.MINUTE, 0);
        thismonth.set(Calendar.SECOND, 0);

        // The time fields already cleared are kept, and the date moves to day 1 of the same month.
        thismonth.set(Calendar.DATE, 1);
        long secondOfMonth = thismonth.getTimeInMillis();

        // Reading the millis above already fixed the start, so clearing the Calendar here does not
        // change it.
        thismonth.clear();

        QueryBuilder<StockActivities> queryBuilder = stockActivitiesDao.queryBuilder();
        // Passing two conditions to where ANDs them: the date window and the stock id.
        queryBuilder.where(
                queryBuilder.and(
                        StockActivitiesDao.Properties.DATE_MS.ge(secondOfMonth),
                        StockActivitiesDao.Properties.DATE_MS.le(Calendar.getInstance().getTimeInMillis())),
                StockActivitiesDao.Properties.STOCK_ID.eq(stockID));

        return queryBuilder.list();
    }

    /**
     * Matches records whose DATE text contains yesterday's yyyy-MM-dd. On the first of a month
     * DATE becomes 0, and the lenient Calendar rolls back to the previous month's last day.
     */
    private List<StockActivities> getYesterdayGraph() { // dünün tarihine göre LIKE sorgusu yapıyoruz.
        Calendar yesterday = Calendar.getInstance();
        int current_day = yesterday.get(Calendar.DAY_OF_MONTH);
        yesterday.set(Calendar.HOUR_OF_DAY, 0);
        yesterday.set(Calendar.MINUTE, 0);
        yesterday.set(Calendar.SECOND, 0);

        yesterday.set(Calendar.DATE, current_day - 1);
        Date yesterdayDate = yesterday.getTime();

        yesterday.clear();

        QueryBuilder<StockActivities> queryBuilder = stockActivitiesDao.queryBuilder();
        queryBuilder.where(StockActivitiesDao.Properties.DATE.like("%" + getDate(yesterdayDate) + "%"), StockActivitiesDao.Properties.STOCK_ID.eq(stockID));
        return queryBuilder.list();
    }

    /**
     * Records whose DATE text contains today's yyyy-MM-dd.
     */
    private List<StockActivities> getTodayGraph() {

        Date date2 = Calendar.getInstance().getTime();

        QueryBuilder<StockActivities> queryBuilder = stockActivitiesDao.queryBuilder();
        queryBuilder.where(StockActivitiesDao.Properties.DATE.like("%" + getDate(date2) + "%"), StockActivitiesDao.Properties.STOCK_ID.eq(stockID));

        return queryBuilder.list();
    }

    /**
     * Records from the first day of last month at 00:00:00 through the last second of last month.
     */
    private List<StockActivities> getLastMonthAllGraph() {

        // geçen ayın ilk günü 00:00:00
        Calendar firstDateTime = Calendar.getInstance();
        firstDateTime.set(Calendar.HOUR_OF_DAY, 0);
        firstDateTime.set(Calendar.MINUTE, 0);
        firstDateTime.set(Calendar.SECOND, 0);
        firstDateTime.set(Calendar.DATE, 1);
        // In January, month -1 is taken leniently as December of the previous year.
        firstDateTime.set(Calendar.MONTH, firstDateTime.get(Calendar.MONTH) - 1);

        long startDateTimeInMillis = firstDateTime.getTimeInMillis();

        // bu ayın ilk gününden bir saniye önce, yani geçen ayın son saniyesi
        Calendar lastdateTime = Calendar.getInstance();
        lastdateTime.set(Calendar.HOUR_OF_DAY, 0);
        lastdateTime.set(Calendar.MINUTE, 0);
        // The -1 second is resolved only when the time is read, after DATE is set to 1 below, so
        // it lands one second before the first of this month at 00:00:00.
        lastdateTime.set(Calendar.SECOND, -1);

        lastdateTime.set(Calendar.DATE, 1);
        long endDateTimeMillis = lastdateTime.getTimeInMillis();

        QueryBuilder<StockActivities> queryBuilder = stockActivitiesDao.queryBuilder();
        queryBuilder.where(
               queryBuilder.and(
                       StockActivitiesDao.Properties.DATE_MS.ge(startDateTimeInMillis),
                       StockActivitiesDao.Properties.DATE_MS.le(endDateTimeMillis)),
               StockActivitiesDao.Properties.STOCK_ID.eq(stockID));
        return queryBuilder.list();
    }

    private List<StockActivities> getWeekGraph() { // haftanın ilk günü (Pazartesi) 00:00:00'dan bugüne kadar olan kayıtlar
        Calendar calendar = Calendar.getInstance();
        int tempDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // DAY_OF_WEEK counts Sunday as 1 regardless of setFirstDayOfWeek; these steps turn it into
        // days since Monday, with Sunday giving 6. On Thursday the 10th: 5 - 1 = 4, minus 1 = 3,
        // so DATE becomes 7, the Monday.
        int current_day = (calendar.get(Calendar.DAY_OF_WEEK) - 1);

        if (current_day == 0) {
            current_day = 7;
        }
        current_day = current_day - 1;
        // A zero or negative day rolls back into the previous month under the lenient Calendar,
        // for example Sunday the 2nd gives DATE -4.
        calendar.set(Calendar.DATE, tempDay - current_day);

        long weekDateForTimeInMillis = calendar.getTimeInMillis();

        QueryBuilder<StockActivities> queryBuilder = stockActivitiesDao.queryBuilder();
        queryBuilder.where(
                queryBuilder.and(
                        StockActivitiesDao.Properties.DATE_MS.ge(weekDateForTimeInMillis),
                        StockActivitiesDao.Properties.DATE_MS.le(Calendar.getInstance().getTimeInMillis())),
                StockActivitiesDao.Properties.STOCK_ID.eq(stockID));
        return queryBuilder.list();
    }

    /**
     * Turns the records into one signed total per date of the period's database date list,
     * counting only the movement kinds named in the filter string from PrefManager. STOCK_CREATED,
     * STOCK_ADD and SALES_RETURN add STOCK_NUMBER, while STOCK_SALES and STOCK_OUT subtract it. In
     * all-time mode, totals are grouped per 7 dates instead of per date.
     */
    private List<Integer> getStockDailyData(List<StockActivities> stockActivities, int weekMod){ // FİLTERLİ

        List<String> stockFilters= new ArrayList<>();
        stockFilters.clear();

      // "0,1,2,3,4" gives all five kinds and "1" gives only STOCK_ADD; any number other than 0 to
      // 3 maps to SALES_RETURN, and a non-numeric part throws NumberFormatException.
      String [] filterItems = prefManager.getProductStockGraph().split(",");
      for(int i=0; i <filterItems.length; i++){
          int filter = Integer.parseInt(filterItems[i]);
          if(filter == 0){
              stockFilters.add("STOCK_CREATED");
          }else if(filter ==1){
              stockFilters.add("STOCK_ADD");
          }else if(filter ==2){
              stockFilters.add("STOCK_OUT");
          }else if(filter ==3){
              stockFilters.add("STOCK_SALES");
          }else{
              stockFilters.add("SALES_RETURN");
          }
      }

        int tempMoney = 0;
        int loopIndex = 1;
        String tempDate;
        int timeInt = 0 ; // AllTime modunda her 7 günde bir toplamı listeye eklemek için sayaç.

        List<Integer> sumData = new ArrayList<>();

        List<String> dates = myGraphView.getDateData(weekMod, MyConstant.DATE_FOR_DATABASE);

        if (stockActivities.size() != 0) { // Kayıt yoksa tek bir 0 değeri döndürüyoruz.
            // The walk keeps a cursor over the dates that only moves forward. A record matching
            // the cursor's date adds to the running total; otherwise the total is closed for that
            // date and the same record is tried against the next date. For dates d1, d2, d3 and
            // records d1 ADD 5, d1 SALES 2, d3 ADD 4, this gives 3 for d1, 0 for d2 and, from the
            // tail step, 4 for d3: [3, 0, 4].
            tempDate = dates.get(loopIndex - 1);


            for (int i = 0; i < stockActivities.size(); i++) {
                if (stockActivities.get(i).getDATE().contains(tempDate)) {
                    // Records of a kind not in the filter are skipped; break stops after the first
                    // matching filter.
                    for(int idx=0; idx < stockFilters.size(); idx++){
                        if (stockActivities.get(i).getSTOCK_INFO().equals(stockFilters.get(idx))) {
                            if ((stockActivities.get(i).getSTOCK_INFO().equals("STOCK_SALES"))) {
                                tempMoney = tempMoney - (stockActivities.get(i).getSTOCK_NUMBER());
                            }else if(stockActivities.get(i).getSTOCK_INFO().equals("SALES_RETURN") || stockActivities.get(i).getSTOCK_INFO().equals("STOCK_ADD")){
                                tempMoney = tempMoney + (stockActivities.get(i).getSTOCK_NUMBER());
                            }else if(stockActivities.get(i).getSTOCK_INFO().equals("STOCK_OUT")){
                                tempMoney = tempMoney - (stockActivities.get(i).getSTOCK_NUMBER());
                            }else if(stockActivities.get(i).getSTOCK_INFO().equals("STOCK_CREATED")){
                                tempMoney = tempMoney + (stockActivities.get(i).getSTOCK_NUMBER());
                            }
                            break;

                        }
                    }


                } else { // tarih değişti: o günün toplamını ekleyip bir sonraki tarihe geçiyoruz.
                    // timeInt counts date changes, so a total is closed only on every 7th change
                    // and the days in between add up into one weekly point.
                    if (weekMod == MyConstant.ALL_TIME) { // AllTime
                        timeInt = timeInt + 1;
                        if (timeInt % 7 == 0) {
                            sumData.add(tempMoney);
                            tempMoney = 0;
                        }
                    } else {
                        sumData.add(tempMoney);
                        tempMoney = 0;
                    }
                    // Once the last date is reached the cursor stays there and the record is not
                    // retried.
                    if (loopIndex < dates.size()) {
                        tempDate = dates.get(loopIndex);
                        loopIndex++;
                        i = i - 1; // aynı kaydı yeni tarihle tekrar kontrol ediyoruz.
                    }
                }
            }

        }else{
            // With no records, the series starts with a single 0 and the fill step below pads it
            // for the remaining dates.
            sumData.add(0);
            timeInt = 0;
            loopIndex = 1;
        }
        // Closes the total still open for the date under the cursor; in all-time mode this happens
        // at the end instead.
        if (stockActivities.size() != 0) { // son günün kalan toplamını ekliyoruz.
            if(weekMod != MyConstant.ALL_TIME){
                sumData.add(tempMoney);
                tempMoney = 0;
            }
        }
        // Dates after the cursor had no records and get 0 totals, grouped per 7 in all-time mode.
        // For example, month mode with 30 dates and records only on the first 10 adds 20 zeros
        // here.
        if (loopIndex < dates.size()) { // kaydı olmayan kalan tarihleri dolduruyoruz.
            for (; loopIndex < dates.size(); loopIndex++) {
                if (weekMod == MyConstant.ALL_TIME) {
                    timeInt = timeInt + 1;
                    if (timeInt % 7 == 0) {
                        sumData.add(tempMoney);
                        tempMoney = 0;
                    }
                } else {
                    sumData.add(tempMoney);
                    tempMoney = 0;
                }
            }
        }
        if (weekMod == MyConstant.ALL_TIME) { // AllTime ...
            // The open week, which holds the last day, is always added; with no records the 0
            // above stands for it.
            if (stockActivities.size() != 0) {
                sumData.add(tempMoney);
                tempMoney = 0;
            }

        }
        return sumData;
    }

}
