/*
 * Records a stock-in or stock-out for a single product that was chosen before this screen opened.
 * The product name, prices, note, stock id and current quantity all come in as intent extras. Each
 * button validates the typed fields and sets whichMode. It then calls addDatabase, which writes a
 * StockActivities row, adjusts the matching Stock record and closes the screen. Stock-in adds to
 * the quantity and the purchase-price total. Stock-out subtracts from the quantity and adds to the
 * retail-price total. Both paths reject a retail price below the purchase price, and stock-out
 * also rejects taking more than the quantity held.
 */
package com.alvifen.possystem;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alvifen.possystem.Model.DaoSession;
import com.alvifen.possystem.Model.Stock;
import com.alvifen.possystem.Model.StockActivities;
import com.alvifen.possystem.Model.StockActivitiesDao;
import com.alvifen.possystem.Model.StockDao;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import org.greenrobot.greendao.query.QueryBuilder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class StockInOutActivity extends AppCompatActivity {

    /**
     * Both DAOs come from the application-wide DaoSession in onCreate, so writes here go to the
     * same database as the rest of the app.
     */
    public StockDao stockDao;
    public StockActivitiesDao stockActivitiesDao;
    public PrefManager prefManager;

    public TextView tvStockInOutProductName;
    public TextInputLayout etStockInOutNumber;
    public TextInputLayout etStockInOutPurchasePrice;
    public TextInputLayout etStockInOutRetailPrice;
    public TextInputLayout etStockInOutNote;

    public MaterialButton btStockIn;
    public MaterialButton btStockOut;

    public String productNumber;
    public String stockInOutNumber;
    public String stockInOutPurchasePrice;
    public String stockInOutRetailPrice;
    public String stockInOutNote;

    /**
     * Set by a button just before addDatabase runs: 1 means stock in and 3 means stock out;
     * addDatabase treats any value other than 1 as stock out.
     */
    public int whichMode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_in_out);

        tvStockInOutProductName = findViewById(R.id.tvStockInOutProductName);
        etStockInOutNumber = findViewById(R.id.etStockInOutNumber);
        etStockInOutPurchasePrice = findViewById(R.id.etStockInOutPurchasePrice);
        etStockInOutRetailPrice = findViewById(R.id.etStockInOutRetailPrice);
        etStockInOutNote = findViewById(R.id.etStockInOutNote);
        btStockIn = findViewById(R.id.btStockIn);
        btStockOut = findViewById(R.id.btStockOut);

        DaoSession daoSession = ((App) getApplication()).getDaoSession();
        stockDao = daoSession.getStockDao();
        stockActivitiesDao = daoSession.getStockActivitiesDao();
        prefManager = new PrefManager(getApplicationContext());

        // Focus starts on the quantity field, the only field not prefilled from the intent.
        etStockInOutNumber.requestFocus();

        productNumber = getIntent().getStringExtra("productBarcode");

        tvStockInOutProductName.setText(getIntent().getStringExtra("productName"));
        // Prices are prefilled from double extras; a missing extra gives the default 0, which
        // shows as "0.0".
        etStockInOutPurchasePrice.getEditText().setText(String.valueOf(getIntent().getDoubleExtra("stockPurchase", 0)));
        etStockInOutRetailPrice.getEditText().setText(String.valueOf(getIntent().getDoubleExtra("stockRetail", 0)));
        etStockInOutNote.getEditText().setText(getIntent().getStringExtra("stockNote"));

        /*
        StockInButton
         */
        btStockIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any parse failure below, such as a quantity of "2.5" or a price of "abc", falls
                // to the catch and shows a toast instead of saving.
                try {
                    // Earlier errors are cleared first, so only the problems from this attempt are
                    // shown.
                    etStockInOutNumber.setError(null);
                    etStockInOutPurchasePrice.setError(null);
                    etStockInOutRetailPrice.setError(null);

                    stockInOutNumber = etStockInOutNumber.getEditText().getText().toString().trim();
                    stockInOutPurchasePrice = etStockInOutPurchasePrice.getEditText().getText().toString().trim();
                    stockInOutRetailPrice = etStockInOutRetailPrice.getEditText().getText().toString().trim();
                    stockInOutNote = etStockInOutNote.getEditText().getText().toString().trim();

                    // All three required fields are checked in one pass, so every empty one gets
                    // its own error; the note may be left empty.
                    if (stockInOutNumber.isEmpty() || stockInOutPurchasePrice.isEmpty() || stockInOutRetailPrice.isEmpty()){
                        if (stockInOutNumber.isEmpty()){
                            etStockInOutNumber.setError(getResources().getString(R.string.product_error_text));
                        }
                        if (stockInOutPurchasePrice.isEmpty()){
                            etStockInOutPurchasePrice.setError(getResources().getString(R.string.product_error_text));
                        }
                        if (stockInOutRetailPrice.isEmpty()){
                            etStockInOutRetailPrice.setError(getResources().getString(R.string.product_error_text));
                        }
                    }else {
                        // A retail price below the purchase price is refused; for example,
                        // purchase 5.00 and retail 4.50 sets an error on the retail field.
                        if (Double.parseDouble(stockInOutRetailPrice) < Double.parseDouble(stockInOutPurchasePrice)) {
                            etStockInOutRetailPrice.setError(getResources().getString(R.string.product_retail_price_bigger));
                        } else {
                            Calendar currentTime = Calendar.getInstance();
                            Date stockDate = currentTime.getTime();

                            // The mode must be set before the call, because addDatabase picks its
                            // branch from whichMode.
                            whichMode = 1;
                            addDatabase(productNumber,
                                    Integer.parseInt(stockInOutNumber),
                                    Double.parseDouble(stockInOutPurchasePrice),
                                    Double.parseDouble(stockInOutRetailPrice),
                                    stockInOutNote,
                                    toISO8601(stockDate),
                                    1);
                        }
                    }
                }catch (NumberFormatException e){
                    Toast.makeText(StockInOutActivity.this, getResources().getString(R.string.product_error), Toast.LENGTH_SHORT).show();
                }
            }
        });

        /*
        StockOutButton
         */
        btStockOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    etStockInOutNumber.setError(null);
                    etStockInOutPurchasePrice.setError(null);
                    etStockInOutRetailPrice.setError(null);

                    stockInOutNumber = etStockInOutNumber.getEditText().getText().toString().trim();
                    stockInOutPurchasePrice = etStockInOutPurchasePrice.getEditText().getText().toString().trim();
                    stockInOutRetailPrice = etStockInOutRetailPrice.getEditText().getText().toString().trim();
                    stockInOutNote = etStockInOutNote.getEditText().getText().toString().trim();

                    if (stockInOutNumber.isEmpty() || stockInOutPurchasePrice.isEmpty() || stockInOutRetailPrice.isEmpty()){
                        if (stockInOutNumber.isEmpty()){
                            etStockInOutNumber.setError(getResources().getString(R.string.product_error_text));
                        }
                        if (stockInOutPurchasePrice.isEmpty()){
                            etStockInOutPurchasePrice.setError(getResources().getString(R.string.product_error_text));
                        }
                        if (stockInOutRetailPrice.isEmpty()){
                            etStockInOutRetailPrice.setError(getResources().getString(R.string.product_error_text));
                        }
                    }else {
                        // The requested quantity is compared with the "stockNumber" extra, the
                        // quantity held when the screen opened. Taking 5 from 3 is refused, while
                        // taking 3 from 3 is allowed and leaves 0.
                        if (Integer.parseInt(stockInOutNumber) > getIntent().getIntExtra("stockNumber", 0)){
                            etStockInOutNumber.setError(getResources().getString(R.string.stock_out_error));
                        }else {
                            if (Double.parseDouble(stockInOutRetailPrice) < Double.parseDouble(stockInOutPurchasePrice)) {
                                etStockInOutRetailPrice.setError(getResources().getString(R.string.product_retail_price_bigger));
                            } else {
                                Calendar currentTime = Calendar.getInstance();
                                Date stockDate = currentTime.getTime();

                                // Stock-out uses mode 3, which sends addDatabase down its else
                                // branch.
                                whichMode = 3;
                                addDatabase(productNumber,
                                        Integer.parseInt(stockInOutNumber),
                                        Double.parseDouble(stockInOutPurchasePrice),
                                        Double.parseDouble(stockInOutRetailPrice),
                                        stockInOutNote,
                                        toISO8601(stockDate),
                                        1);
                            }
                        }
                    }
                }catch (NumberFormatException e){
                    Toast.makeText(StockInOutActivity.this, getResources().getString(R.string.product_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds a StockActivities row from the arguments and loads the Stock record whose id is the
     * "stockID" extra. It inserts the row, then changes the stock quantity and one running price
     * total according to whichMode and saves the record. Finally it shows a toast, increments the
     * rate-app counter, finishes the activity and returns the new row id.
     */
    public Long addDatabase(String barcode, int StockNumber, double purchasePrice, double retailPrice, String stockComment, String date, int taxRate) {
        Long id = -1L;
        // DATE_MS stores the same moment as epoch milliseconds, alongside the formatted DATE
        // string passed in by the caller.
        final long new_date = Calendar.getInstance().getTimeInMillis();
        StockActivities stockActivities = new StockActivities();
        stockActivities.setPURCHASE_PRICE(purchasePrice);
        stockActivities.setRETAIL_PRICE(retailPrice);
        stockActivities.setSTOCK_NUMBER(StockNumber);
        stockActivities.setDATE(date);
        stockActivities.setSTOCK_DETIAL(stockComment);
        stockActivities.setDATE_MS(new_date);

        if (whichMode == 1){
            QueryBuilder<Stock> query = stockDao.queryBuilder();
            query.where(StockDao.Properties.ID_STOCK.eq(getIntent().getLongExtra("stockID", -1L)));
            // Takes the first record whose ID_STOCK matches the intent's stock id.
            Stock stock = query.list().get(0);

            stockActivities.setSTOCK_INFO("STOCK_ADD");
            stockActivities.setSTOCK_ID(getIntent().getLongExtra("stockID", -1L));
            // STOCK_PRODUCT receives the quantity held before this change, because the stock
            // record is updated only after the insert.
            stockActivities.setSTOCK_PRODUCT(stock.getSTOCK_NUMBER());
            stockActivities.setTAX_RATE(stock.getTAX_RATE());
            stockActivities.setTAX_STATUS(stock.getTAX_STATUS());

            // The id returned by insert is what addDatabase returns to its caller.
            id = stockActivitiesDao.insert(stockActivities);

            // Quantity grows by the amount entered; for example, 10 held plus 4 gives 14.
            stock.setSTOCK_NUMBER(stock.getSTOCK_NUMBER() + StockNumber);
            // Adds the quantity times the purchase price entered on this screen. For example, 4 x
            // 2.50 adds 10.00.
            stock.setPURCHASE_PRICE_SUM(stock.getPURCHASE_PRICE_SUM() + (StockNumber * purchasePrice));
            // The activity row is inserted before the stock update, and the two writes run as
            // separate calls.
            stockDao.update(stock);

            Toast.makeText(this, getString(R.string.stock_in_info), Toast.LENGTH_SHORT).show();

            // Each saved movement adds one to the stored rate-app action count.
            prefManager.setRateAppActionCount(prefManager.getRateAppActionCount() + 1);

            // The screen closes once the save is done, returning the user to the previous screen.
            finish();

            return id;

        }else {
            QueryBuilder<Stock> query = stockDao.queryBuilder();
            query.where(StockDao.Properties.ID_STOCK.eq(getIntent().getLongExtra("stockID", -1L)));
            // Loads the record the same way as the stock-in branch, by the "stockID" extra.
            Stock stock = query.list().get(0);

            stockActivities.setSTOCK_INFO("STOCK_OUT");
            stockActivities.setSTOCK_ID(getIntent().getLongExtra("stockID", -1L));
            stockActivities.setSTOCK_PRODUCT(stock.getSTOCK_NUMBER());
            stockActivities.setTAX_RATE(stock.getTAX_RATE());
            stockActivities.setTAX_STATUS(stock.getTAX_STATUS());

            id = stockActivitiesDao.insert(stockActivities);

            // For example, taking 3 at a retail price of 6.00 from 10 held leaves 7 and adds 18.00
            // to the retail-price total.
            stock.setSTOCK_NUMBER(stock.getSTOCK_NUMBER() - StockNumber);
            stock.setRETAIL_PRICE_SUM(stock.getRETAIL_PRICE_SUM() + (StockNumber * retailPrice));
            stockDao.update(stock);

            Toast.makeText(this, getString(R.string.stock_out_info), Toast.LENGTH_SHORT).show();

            // Stock-out bumps the same counter as stock-in, so both kinds of movement count toward
            // it.
            prefManager.setRateAppActionCount(prefManager.getRateAppActionCount() + 1);

            finish();

            return id;
        }
    }

    /**
     * Creates a new SimpleDateFormat on each call and formats in the device's default time zone.
     * The pattern gives year-month-day, then a literal T, then hour:minute:second on a 24-hour
     * clock, followed by a literal Z.
     */
    public static String toISO8601(Date date) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        dateFormat.setTimeZone(TimeZone.getDefault());
        String formatted = dateFormat.format(date);
        return formatted;
    }
}
