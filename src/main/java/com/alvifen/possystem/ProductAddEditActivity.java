/*
 * Screen for creating a product or editing an existing one, chosen by the launching intent's
 * "addOrEdit" extra. onCreate fills the form from intent extras in edit mode, or from saved state
 * after recreation, then wires three buttons: save checks and parses the fields and passes the
 * values to addDatatoDatabase, the tax button runs calculateTax, and scan goes through the camera
 * permission check before opening the scanner dialog, whose result arrives in onDataArrive.
 * addDatatoDatabase writes through greenDAO product, stock and stock-activity DAOs taken from the
 * application's session. The product* string fields are shared state, overwritten from the views
 * by both the save handler and calculateTax.
 */
package com.alvifen.possystem;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.alvifen.possystem.Model.DaoSession;
import com.alvifen.possystem.Model.Product;
import com.alvifen.possystem.Model.ProductDao;
import com.alvifen.possystem.Model.Stock;
import com.alvifen.possystem.Model.StockActivities;
import com.alvifen.possystem.Model.StockActivitiesDao;
import com.alvifen.possystem.Model.StockDao;
import com.github.mikephil.charting.utils.Utils;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.greenrobot.greendao.query.QueryBuilder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Implements the scanner listener so a scanned code can be written into the barcode field through
 * onDataArrive.
 */
public class ProductAddEditActivity extends AppCompatActivity implements ScannerDialogFragment.OnScannerListener {

    /**
     * Material input wrappers; every read and write goes through getEditText(), so each of these
     * layouts is expected to hold an edit field.
     */
    public TextInputLayout etProductNumber, etProductName, etProductDetail,
            etProductStock, etProductPurchasePrice, etProductRetailPrice, etProductTaxRate, etNetRetailPrice;
    /**
     * Trimmed text snapshots of the form, refreshed on each save click; productRetail and taxRate
     * are also refreshed by calculateTax.
     */
    public String productNumber, productName, productDetail, productStock, productPurchase, productRetail, taxRate;
    /**
     * Request code passed to requestPermissions and compared again in onRequestPermissionsResult
     * to recognise the camera request.
     */
    public final int MY_PERMISSIONS = 123;
    /**
     * Indefinite snackbar created after camera permission is denied; kept in a field so a later
     * grant can dismiss it before the scanner opens.
     */
    public Snackbar snackbar;
    public ProductDao productDao;
    public StockDao stockDao;
    public MaterialButton taxCalculate;
    public StockActivitiesDao stockActivitiesDao;
    public final String TAG = "ProductAddEditTAG";
    public FirebaseAnalytics mFirebaseAnalytics;
    public TextWatcher listener;
    public MaterialCheckBox checkBoxTaxInclude;
    /**
     * Net price from the last tax-exclusive calculation; only calculateTax's unchecked branch
     * assigns it.
     */
    public double netRetailPrice= 0.0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_add_edit);

        //  Connect to databases
        DaoSession daoSession = ((App) getApplication()).getDaoSession();
        // The three DAOs come from the session held by the App subclass and are kept in fields for
        // addDatatoDatabase and the duplicate check in the save handler.
        productDao = daoSession.getProductDao();
        stockDao = daoSession.getStockDao();
        stockActivitiesDao = daoSession.getStockActivitiesDao();
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        //  Connect to layout objects
        etProductNumber = findViewById(R.id.etProductNumber);
        etProductName = findViewById(R.id.etProductName);
        etProductDetail = findViewById(R.id.etProductDetail);
        etProductStock = findViewById(R.id.etProductStock);
        etProductPurchasePrice = findViewById(R.id.etProductPurchasePrice);
        etProductRetailPrice = findViewById(R.id.etProductRetailPrice);
        etProductTaxRate = findViewById(R.id.etProductTaxRate);
        checkBoxTaxInclude = findViewById(R.id.cbProductTaxInclude);
        etNetRetailPrice = findViewById(R.id.etNetRetailPrice);
        taxCalculate = findViewById(R.id.btTaxCalculate);
        Button btProductSaveUpdate = findViewById(R.id.btProductSaveUpdate);
        ImageButton ibProductScan = findViewById(R.id.ibProductScan);

        //  Started from edit activity
        if (getIntent().getStringExtra("addOrEdit").equals("EDIT")) {

            // Edit mode: the barcode is the key addDatatoDatabase uses to find the product, so the
            // field is filled from the intent, disabled, and the scan button hidden.
            etProductNumber.getEditText().setText(getIntent().getStringExtra("productBarcode"));
            etProductNumber.setEnabled(false);
            etProductNumber.setHelperTextEnabled(false);
            ibProductScan.setVisibility(View.GONE);
            etProductName.getEditText().setText(getIntent().getStringExtra("productName"));
            etProductDetail.getEditText().setText(getIntent().getStringExtra("productDetail"));
            // Missing numeric extras fall back to a stock of 0, prices of 0 and a tax rate of 1; a
            // missing taxStatus leaves the box checked.
            etProductStock.getEditText().setText(String.valueOf(getIntent().getIntExtra("stockNumber", 0)));
            etProductPurchasePrice.getEditText().setText(String.valueOf(getIntent().getDoubleExtra("stockPurchase", 0)));
            etProductRetailPrice.getEditText().setText(String.valueOf(getIntent().getDoubleExtra("stockRetail", 0)));
            etProductTaxRate.getEditText().setText(String.valueOf(getIntent().getDoubleExtra("taxRate", 1)));
            if(!getIntent().getBooleanExtra("taxStatus", true)){
                checkBoxTaxInclude.setChecked(false);
            } else {
                checkBoxTaxInclude.setChecked(true);
            }
            btProductSaveUpdate.setText(getResources().getString(R.string.product_update));
            // Runs after the fields are filled so the net price shows. Only with tax included, as
            // the other branch of calculateTax rewrites the stored retail price.
            if (checkBoxTaxInclude.isChecked())
                calculateTax();
        } else {
            // Add mode starts with an empty form focused on the barcode field.
            etProductNumber.requestFocus();
        }

        // After recreation, saved field texts replace whatever the intent branch filled, so input
        // typed before a rotation is kept; the keys match those written in onSaveInstanceState.
        if (savedInstanceState != null) {
            etProductNumber.getEditText().setText(savedInstanceState.getString("productBarcode"));
            etProductName.getEditText().setText(savedInstanceState.getString("productName"));
            etProductDetail.getEditText().setText(savedInstanceState.getString("productDetail"));
            etProductStock.getEditText().setText(savedInstanceState.getString("stockNumber"));
            etProductPurchasePrice.getEditText().setText(savedInstanceState.getString("purchasePrice"));
            etProductRetailPrice.getEditText().setText(savedInstanceState.getString("retailPrice"));
            etProductTaxRate.getEditText().setText(savedInstanceState.getString("taxRate"));
            if(!getIntent().getBooleanExtra("taxStatus",false)){
                checkBoxTaxInclude.setChecked(false);
            } else {
                checkBoxTaxInclude.setChecked(true);
            }
        }

        // Save handler: validates, checks for a duplicate barcode in add mode, then writes through
        // addDatatoDatabase and clears the form.
        btProductSaveUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Errors are cleared first so only the problems found on this press stay visible.
                etProductNumber.setError(null);
                etProductName.setError(null);
                etProductDetail.setError(null);
                etProductStock.setError(null);
                etProductPurchasePrice.setError(null);
                etProductRetailPrice.setError(null);
                etProductTaxRate.setError(null);

                // Text is trimmed, so a field holding only spaces counts as empty in the check
                // below.
                productNumber = etProductNumber.getEditText().getText().toString().trim();
                productName = etProductName.getEditText().getText().toString().trim();
                productDetail = etProductDetail.getEditText().getText().toString().trim();
                productStock = etProductStock.getEditText().getText().toString().trim();
                productPurchase = etProductPurchasePrice.getEditText().getText().toString().trim();
                productRetail = etProductRetailPrice.getEditText().getText().toString().trim();
                taxRate = etProductTaxRate.getEditText().getText().toString().trim();

                // Any unparsable number, including the integer stock and tax rate parsed inside
                // the addDatatoDatabase call arguments, lands in the catch and shows one generic
                // toast.
                try {
                    // Detail is the only optional field; every other field must be non-empty
                    // before any parsing happens.
                    if (!productNumber.isEmpty() && !productName.isEmpty() &&
                            !productStock.isEmpty() &&
                            !productPurchase.isEmpty() &&
                            !productRetail.isEmpty() &&
                            !taxRate.isEmpty() ) {
                        double konPrice, konRetail;
                        konRetail = Double.parseDouble(productRetail);
                        konPrice = Double.parseDouble(productPurchase);

                        // Retail must be at least the purchase price: 5 against 5 passes, while
                        // 4.99 against 5 only marks the retail field.
                        if (konRetail >= konPrice) {
                            //  Current time
                            Date date = Calendar.getInstance().getTime();
                            // Tax status is stored as an int flag, 1 when the tax-included box is
                            // checked and 0 otherwise.
                            int taxStatus = 0;
                            QueryBuilder<Product> productQuery;
                            productQuery = productDao.queryBuilder();
                            // Looks up rows with the same barcode; a match blocks only add mode,
                            // since in edit mode the barcode is the edited product's own.
                            productQuery.where(ProductDao.Properties.PRODUCT_NUMBER.eq(productNumber));

                            if (productQuery.list().size() > 0 && !getIntent().getStringExtra("addOrEdit").equals("EDIT")) {
                                Toast.makeText(ProductAddEditActivity.this, getResources().getString(R.string.product_same_error), Toast.LENGTH_LONG).show();
                            } else {
                                if(checkBoxTaxInclude.isChecked()){
                                    taxStatus = 1;
                                }
                                // The literal 1 is the STATUS argument, stored on the new product
                                // and stock rows in add mode and ignored in edit mode.
                                addDatatoDatabase(productNumber,
                                        productName,
                                        productDetail,
                                        Integer.parseInt(productStock),
                                        Double.parseDouble(productPurchase),
                                        Double.parseDouble(productRetail),
                                        toISO8601(date),
                                        1,
                                        Double.parseDouble(taxRate),
                                        taxStatus);

                                // Reset after a save so another product can be entered; the tax
                                // rate returns to "0" rather than empty, so a save that leaves it
                                // untouched still passes the empty check.
                                etProductNumber.getEditText().setText("");
                                etProductName.getEditText().setText("");
                                etProductDetail.getEditText().setText("");
                                etProductStock.getEditText().setText("");
                                etProductPurchasePrice.getEditText().setText("");
                                etProductRetailPrice.getEditText().setText("");
                                etProductTaxRate.getEditText().setText("0");
                                etNetRetailPrice.getEditText().setText("");
                            }

                        } else {
                            etProductRetailPrice.setError(getResources().getString(R.string.product_retail_price_bigger));
                        }

                    } else {

                        // Each empty required field gets its own error, so all missing inputs are
                        // flagged in a single press.
                        if (productNumber.isEmpty()) {
                            etProductNumber.setError(getResources().getString(R.string.product_error_text));
                        }
                        if (productStock.isEmpty()) {
                            etProductStock.setError(getResources().getString(R.string.product_error_text));
                        }
                        if (productPurchase.isEmpty()) {
                            etProductPurchasePrice.setError(getResources().getString(R.string.product_error_text));
                        }
                        if (productRetail.isEmpty()) {
                            etProductRetailPrice.setError(getResources().getString(R.string.product_error_text));
                        }
                        if (productName.isEmpty()) {
                            etProductName.setError(getResources().getString(R.string.product_error_text));
                        }
                        if (taxRate.isEmpty()) {
                            etProductTaxRate.setError(getResources().getString(R.string.product_error_text));
                        }
                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(ProductAddEditActivity.this, getResources().getString(R.string.product_error), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Shows the net price or converts the retail price to include tax, depending on the
        // checkbox.
        taxCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calculateTax();
            }
        });

        // Goes through the permission check first; the scanner opens only once camera access is
        // granted.
        ibProductScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRequestPermissions();
            }
        });
    }

    /**
     * Takes values already parsed by the save handler and reads the mode from the intent again.
     * Returns the new product row id when adding, or the stock-activity id when editing.
     */
    public Long addDatatoDatabase(final String PNUMBER,
                                  final String PNAME,
                                  final String PDETAIL,
                                  final int STOCKNUMBER,
                                  final double PURCHASEPRICE,
                                  final double RETAILPRICE,
                                  final String DATE,
                                  int STATUS,
                                  final double TAX_RATE,
                                  int TAX_STATUS) {
        Product product;
        Stock stock;
        StockActivities stockActivities;
        QueryBuilder<Stock> stockQueryBuilder;
        QueryBuilder<Product> productQuery;
        // -1 means "not inserted" and is the value the branch checks below compare against.
        long ID = -1, stockID = -1, stockActivityID = -1;
        //  Current time in MS
        long curTime = System.currentTimeMillis();

        //  Intent from Edit
        if (getIntent().getStringExtra("addOrEdit").equals("EDIT")) {
            // Edit finds the product by barcode and takes the first match; only name and detail
            // change on the product row, because prices, count and tax live on the stock row.
            productQuery = productDao.queryBuilder();
            productQuery.where(ProductDao.Properties.PRODUCT_NUMBER.eq(PNUMBER));

            product = productQuery.list().get(0);
            product.setPRODUCT_NAME(PNAME);
            product.setPRODUCT_DETAIL(PDETAIL);
            productDao.update(product);

            // The stock row is found by the stockID extra from the launching intent, not by
            // barcode.
            stockQueryBuilder = stockDao.queryBuilder();
            stockQueryBuilder.where(StockDao.Properties.ID_STOCK.eq(getIntent().getLongExtra("stockID", -1)));

            stock = stockQueryBuilder.list().get(0);
            // The activity row logs the new count in STOCK_NUMBER and the count before the edit in
            // STOCK_PRODUCT; changing 10 to 14 logs 14 and 10.
            stockActivities = new StockActivities();
            stockActivities.setSTOCK_NUMBER(STOCKNUMBER);
            stockActivities.setSTOCK_PRODUCT(stock.getSTOCK_NUMBER());
            stockActivities.setSTOCK_ID(getIntent().getLongExtra("stockID", -1));
            stockActivities.setSTOCK_INFO("STOCK_UPDATED");
            stockActivities.setPURCHASE_PRICE(PURCHASEPRICE);
            stockActivities.setRETAIL_PRICE(RETAILPRICE);
            stockActivities.setDATE(DATE);
            stockActivities.setDATE_MS(curTime);
            stockActivities.setTAX_RATE(TAX_RATE);
            stockActivities.setTAX_STATUS(TAX_STATUS);

            // The stock row is changed only after its old count was copied into the activity;
            // moving these setters above would log the new count twice.
            stock.setPURCHASE_PRICE(PURCHASEPRICE);
            stock.setRETAIL_PRICE(RETAILPRICE);
            stock.setSTOCK_NUMBER(STOCKNUMBER);
            stock.setTAX_RATE(TAX_RATE);
            stock.setTAX_STATUS(TAX_STATUS);
            stockDao.update(stock);
            stockActivityID = stockActivitiesDao.insert(stockActivities);

            if (stockActivityID != -1) {
                Toast.makeText(ProductAddEditActivity.this, getString(R.string.product_updated), Toast.LENGTH_SHORT).show();

                //  Analytics Event
                try {
                    // Analytics failures are only logged, so they cannot undo or block a save that
                    // already happened.
                    Bundle bundle = new Bundle();
                    bundle.putString("name", "productEdit");
                    mFirebaseAnalytics.logEvent("productEdit", bundle);
                } catch (Exception e) {
                    Log.i(TAG, e.getLocalizedMessage());
                }
            } else {
                Toast.makeText(ProductAddEditActivity.this, getString(R.string.product_not_updated), Toast.LENGTH_SHORT).show();
            }

        //    finalize edit activity
            finish();
            // The screen has just been asked to finish whatever the insert result, so one edit
            // save always closes it.
            return stockActivityID;
        } else {
            //  Intent from Add button
            product = new Product();
            // Add mode writes three rows in order, product, then stock, then a creation activity,
            // each only when the previous insert did not return -1.
            product.setPRODUCT_NUMBER(PNUMBER);
            product.setPRODUCT_NAME(PNAME);
            product.setPRODUCT_DETAIL(PDETAIL);
            product.setDATE(DATE);
            product.setSTATUS(STATUS);
            product.setDATE_MS(curTime);

            ID = productDao.insert(product);
            if (ID != -1) {
                stock = new Stock();
                // Stock is linked to its product by the barcode string, not by the product's row
                // id.
                stock.setPRODUCT_ID(PNUMBER);
                stock.setSTOCK_NUMBER(STOCKNUMBER);
                stock.setPURCHASE_PRICE(PURCHASEPRICE);
                stock.setRETAIL_PRICE(RETAILPRICE);
                // Purchase total is count times unit price, e.g. 12 at 2.50 gives 30.0; the retail
                // total starts at 0.
                stock.setPURCHASE_PRICE_SUM(STOCKNUMBER * PURCHASEPRICE);
                stock.setRETAIL_PRICE_SUM(0d);
                stock.setDATE(DATE);
                stock.setSTOCK_STATUS(STATUS);
                stock.setTAX_RATE(TAX_RATE);
                stock.setTAX_STATUS(TAX_STATUS);
                stock.setDATE_MS(curTime);
                stockID = stockDao.insert(stock);

                if (stockID != -1) {
                    StockActivities stockActivity = new StockActivities();
                    stockActivity.setSTOCK_NUMBER(STOCKNUMBER);
                    // STOCK_PRODUCT holds the earlier count in edit logs, so a creation records 0.
                    stockActivity.setSTOCK_PRODUCT(0);
                    stockActivity.setSTOCK_ID(stockID);
                    stockActivity.setSTOCK_INFO("STOCK_CREATED");
                    stockActivity.setPURCHASE_PRICE(PURCHASEPRICE);
                    stockActivity.setRETAIL_PRICE(RETAILPRICE);
                    stockActivity.setDATE(DATE);
                    stockActivity.setDATE_MS(curTime);
                    stockActivity.setTAX_RATE(TAX_RATE);
                    stockActivity.setTAX_STATUS(TAX_STATUS);
                    stockActivityID = stockActivitiesDao.insert(stockActivity);

                    if (stockActivityID != -1) {
                        Toast.makeText(ProductAddEditActivity.this, getString(R.string.product_inserted), Toast.LENGTH_SHORT).show();

                        //  Analytics Event
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("name", "productAdd");
                            mFirebaseAnalytics.logEvent("productAdd", bundle);
                        } catch (Exception e) {
                            Log.i(TAG, e.getLocalizedMessage());
                        }
                    } else {
                        Toast.makeText(ProductAddEditActivity.this, getString(R.string.product_not_inserted), Toast.LENGTH_SHORT).show();

                    }
                }
            }
        }
        // Returns the product row id even when a later stock or activity insert did not happen.
        return ID;
    }


    /**
     * Reads the retail and tax fields directly and does nothing when either is empty. When
     * checked, the retail price is taken as tax-included and the net is retail / (rate / 100 + 1),
     * e.g. 118 at 18 gives 118 / 1.18 = 100.00.
     */
    private void calculateTax(){

        try {
            productRetail = etProductRetailPrice.getEditText().getText().toString().trim();
            taxRate = etProductTaxRate.getEditText().getText().toString().trim();

            if (checkBoxTaxInclude.isChecked()) {
                if (taxRate != null && (productRetail != null && !productRetail.isEmpty()) && !taxRate.isEmpty()) {
                    double priceWithoutTax = Double.parseDouble(productRetail) / (Double.parseDouble(taxRate) / 100 + 1);
                    // The value is narrowed to float for the chart library's formatter and shown
                    // with 2 decimals.
                    etNetRetailPrice.getEditText().setText(Utils.formatNumber((float) priceWithoutTax, 2, true));
                }
            } else {
                if (taxRate != null && (productRetail != null && !productRetail.isEmpty()) && !taxRate.isEmpty()) {
                    netRetailPrice = Double.parseDouble(productRetail);
                    etNetRetailPrice.getEditText().setText(Utils.formatNumber((float) netRetailPrice,2,true));
                    // Tax-exclusive: the entered retail price is shown as net, and the retail
                    // field is replaced by net plus tax. For example, 100 at 18 gives a net of
                    // 100.00 and a retail field of 118.0. The field now includes tax, so the box
                    // is checked and a second press only shows the net again.
                    double priceWithTax = netRetailPrice + netRetailPrice * Double.parseDouble(taxRate) / 100;
                    etProductRetailPrice.getEditText().setText(String.valueOf(priceWithTax));
                    checkBoxTaxInclude.setChecked(true);
                }
            }
        }catch (NumberFormatException e) {
            // A non-numeric price or rate shows the same generic error toast that save uses.
            Toast.makeText(ProductAddEditActivity.this, getResources().getString(R.string.product_error), Toast.LENGTH_SHORT).show();
    }
    }

    private void showScannerDialog() {
        // The dialog is shown on the support fragment manager under a fixed tag.
        FragmentManager fm = getSupportFragmentManager();
        ScannerDialogFragment dialog = ScannerDialogFragment.newInstance("Barcode Scanner");
        dialog.show(fm, "fragment_dialog_scanner");
    }

    @Override
    public void onDataArrive(String data) {
        etProductNumber.getEditText().setText(data);
        etProductName.requestFocus();
    }

    /**
     * Opens the scanner at once when camera access is already granted, dismissing any denial
     * snackbar first; otherwise, from API 23, it asks for the permission, and the answer arrives
     * in onRequestPermissionsResult. Below API 23 without a grant nothing happens.
     */
    public void mRequestPermissions() {
        try {

            String[] CPERMISSION = {Manifest.permission.CAMERA};

            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

                if (snackbar != null) {
                    if (snackbar.isShown()) {
                        snackbar.dismiss();
                    }
                }
                showScannerDialog();

            } else if (Build.VERSION.SDK_INT >= 23) {

            /*CALLED IF THE PERMISSION IS NOT ENABLED*/
                requestPermissions(CPERMISSION, MY_PERMISSIONS);
            }

        } catch (Exception e) {
            // Errors are only logged, so a failed tap leaves the screen as it was.
            Log.w(TAG, e.getMessage());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == MY_PERMISSIONS) {

            if (grantResults.length > 0 && grantResults[0] == 0) {

                if (snackbar != null) {
                    if (snackbar.isShown()) {
                        snackbar.dismiss();
                    }
                }
                showScannerDialog();

            } else {
                snackbar = Snackbar.make(findViewById(android.R.id.content),
                        getString(R.string.camera_permission),
                        Snackbar.LENGTH_INDEFINITE);

                snackbar.setActionTextColor(Color.WHITE);
                snackbar.setAction(getString(R.string.camera_permission_enable), new View.OnClickListener() {
                    public void onClick(View view) {

                        // Opens the app-details settings screen for this package; NO_HISTORY and
                        // EXCLUDE_FROM_RECENTS keep that page out of the back stack and the
                        // recents list.
                        Intent intent = new Intent();
                        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + getPackageName());
                        intent.setData(uri);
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

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("productBarcode", etProductNumber.getEditText().getText().toString().trim());
        outState.putString("productName", etProductName.getEditText().getText().toString().trim());
        outState.putString("productDetail", etProductDetail.getEditText().getText().toString().trim());
        outState.putString("stockNumber", etProductStock.getEditText().getText().toString().trim());
        outState.putString("purchasePrice", etProductPurchasePrice.getEditText().getText().toString().trim());
        outState.putString("retailPrice", etProductRetailPrice.getEditText().getText().toString().trim());
        outState.putString("taxRate", etProductTaxRate.getEditText().getText().toString().trim());
    }

    /**
     * The 'Z' is a quoted literal, so the text always ends in Z while the time fields follow the
     * device's default time zone; a new formatter is built on each call.
     */
    public static String toISO8601(Date date) {

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

        dateFormat.setTimeZone(TimeZone.getDefault());
        String utcTime = dateFormat.format(date);

        return utcTime;
    }
}
