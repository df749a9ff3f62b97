/*
 * Exports every product's stock rows to a semicolon-separated CSV file in a folder on external
 * storage, and imports such a file back into the Product, Stock and StockActivities tables. Both
 * buttons first check read and write storage permissions; if either is missing, isBackupClick
 * records which button was pressed so that mRequestPermissions and onRequestPermissionsResult can
 * resume the same action once access is granted. Restore runs through a file chooser started with
 * request code 111, whose result reaches restoreProduct. restoreProduct validates each row,
 * inserts new products through addDatatoDatabase, and fills the parallel lists restoreInfo and
 * restoreBarcode, which getRestoreDialog later shows as one numbered line per row.
 */
package com.alvifen.possystem.Settings;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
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
import com.alvifen.possystem.R;
import com.alvifen.possystem.RestoreInfoAdapter.DerpAdapter;
import com.alvifen.possystem.RestoreInfoAdapter.RestoreItem;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.opencsv.CSVParser;
import com.opencsv.CSVParserBuilder;
import com.opencsv.CSVReader;
import com.opencsv.CSVReaderBuilder;
import com.opencsv.CSVWriter;

import org.greenrobot.greendao.query.QueryBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class BackupRestoreSettingsActivity extends AppCompatActivity {

    /**
     * Request code passed to requestPermissions and checked again in onRequestPermissionsResult to
     * recognise this screen's storage request.
     */
    public final int MY_PERMISSIONS = 123;
    /**
     * Remembers which button started a permission request: true resumes a backup, false resumes
     * the restore file chooser.
     */
    public boolean isBackupClick = true;
    /**
     * Outcome message per restored CSV row; it always has the same length as restoreBarcode,
     * because each branch in restoreProduct adds one entry to both lists.
     */
    public List<String> restoreInfo;
    /**
     * Barcode (first column) of each restored row, matched by index to restoreInfo.
     */
    public List<String> restoreBarcode;

    /**
     * Kept as a field so that a later permission grant can dismiss the indefinite "enable
     * permission" bar.
     */
    public Snackbar snackbar;
    public ProductDao productDao;
    public StockDao stockDao;
    public StockActivitiesDao stockActivitiesDao;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_restore_settings);

        MaterialButton btnBackupProduct = findViewById(R.id.btBackupProduct);
        MaterialButton btnRestoreProduct = findViewById(R.id.btRestoreProduct);

        // All three DAOs come from the one session held by the App instance, so backup and restore
        // work on the same database.
        DaoSession daoSession = ((App) this.getApplication()).getDaoSession();
        productDao = daoSession.getProductDao();
        stockDao = daoSession.getStockDao();
        stockActivitiesDao = daoSession.getStockActivitiesDao();


        btnBackupProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both permissions must be granted; if either is missing, the request covers both.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    backupProduct();
                } else {
                    isBackupClick = true;
                    mRequestPermissions();
                }
            }
        });


        btnRestoreProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Intent chooseFile;
                    Intent intent;
                    // The chooser accepts any MIME type, so the picked file is only checked as CSV
                    // when it is parsed.
                    chooseFile = new Intent().setType("*/*").setAction(Intent.ACTION_GET_CONTENT);
                    intent = Intent.createChooser(chooseFile, getResources().getString(R.string.select_backup_file));
                    // Request code 111 is what onActivityResult tests before calling
                    // restoreProduct.
                    startActivityForResult(intent, 111);
                } else {
                    isBackupClick = false;
                    mRequestPermissions();
                }
            }
        });
    }


    private void backupProduct() {
        try {
            // Backups go to a folder named after the app string directly under external storage;
            // mkdirs creates it on first use.
            File exportDir = new File(Environment.getExternalStorageDirectory() + "/"
                    + getString(R.string.app_name_no_space));
            if (!exportDir.exists()) {
                exportDir.mkdirs();
            }

            long millisDate = new Date().getTime();
            // The name has minute resolution. A second backup in the same minute gets the same
            // name and replaces the earlier file.
            DateFormat iso8601Format = new SimpleDateFormat("yyyy-MM-dd HH-mm");
            iso8601Format.setTimeZone(TimeZone.getDefault());
            String date = iso8601Format.format(new Date(millisDate));

            // The file name is the app name, an underscore, the minute-stamp and ".csv".
            String fileName = getString(R.string.app_name_no_space) + "_" + date + ".csv";
            File file = new File(Environment.getExternalStorageDirectory().getPath()  + "/"
                    + getString(R.string.app_name_no_space), fileName);
            if (file.exists()) {
                file.delete();
            }
            Log.i("backTest", "a: "+ file.getPath());
            Log.i("backTest", "b: "+ file.getAbsolutePath());
            Log.i("backTest", "c: "+ file.getCanonicalPath());

            // Separator ';', quote '"' and escape '"', so a quote inside a field is written
            // doubled; restoreProduct parses with the same ';' separator.
            CSVWriter csvWrite = new CSVWriter(new FileWriter(file)
                    , ';'
                    , '"'
                    , '"'
                    , CSVWriter.DEFAULT_LINE_END);
            // Header row with the eight column titles; restore skips exactly one line, so this
            // header must stay a single row.
            csvWrite.writeNext(new String[]{ getString(R.string.csv_product_number)
                    , getString(R.string.csv_product_name)
                    , getString(R.string.csv_product_detail)
                    , getString(R.string.csv_stock_number)
                    , getString(R.string.csv_purchase_price)
                    , getString(R.string.csv_retail_price)
                    , getString(R.string.csv_tax_rate)
                    , getString(R.string.csv_tax_status)
            });

            List<String[]> csvList = new ArrayList<>();
            List<Product> products = productDao.queryBuilder().list();
            for (int i = 0; i<products.size(); i++) {
                QueryBuilder<Stock> stockQuery = stockDao.queryBuilder();
                // Stock rows are linked to a product by its product number, stored in
                // Stock.PRODUCT_ID, matched here with a LIKE condition.
                stockQuery.where(StockDao.Properties.PRODUCT_ID.like(products.get(i).getPRODUCT_NUMBER()));
                List<Stock> stocks = stockQuery.list();

                // A product with no stock row writes nothing, and a product with two stock rows
                // writes two lines that repeat the product number, name and detail.
                if (stocks.size() > 0) {
                    for (int j = 0; j < stocks.size(); j++) {
                        // Numeric values are written with String.valueOf, for example 5 becomes
                        // "5" and 2.5 becomes "2.5", which Integer.parseInt and Double.parseDouble
                        // read back on restore.
                        String[] arrStr = {products.get(i).getPRODUCT_NUMBER()
                                , products.get(i).getPRODUCT_NAME()
                                , products.get(i).getPRODUCT_DETAIL()
                                , String.valueOf(stocks.get(j).getSTOCK_NUMBER())
                                , String.valueOf(stocks.get(j).getPURCHASE_PRICE())
                                , String.valueOf(stocks.get(j).getRETAIL_PRICE())
                                , String.valueOf(stocks.get(j).getTAX_RATE())
                                , String.valueOf(stocks.get(j).getTAX_STATUS())

                        };
                        csvList.add(arrStr);
                    }
                }
            }

            // All data rows are collected first and written in one call after the header, then
            // close flushes the file.
            csvWrite.writeAll(csvList);
            csvWrite.close();

            Toast.makeText(this
                    , getString(R.string.backup_done)
                    , Toast.LENGTH_SHORT).show();

        } catch(Exception e){
            Toast.makeText(this
                    , e.getLocalizedMessage()
                    , Toast.LENGTH_LONG).show();
            Log.i("settingsEr", "Error:" + e.getLocalizedMessage());
        }
    }


    /**
     * Reads a CSV chosen by the user, skips its header, and handles each row on its own, so a bad
     * row is recorded and the loop moves on to the next one.
     */
    private void restoreProduct(Uri data) {
        try {
            CSVReader csvReader;
            BufferedReader br;
            try {
                // A content URI from the chooser is opened through the content resolver.
                br = new BufferedReader(new InputStreamReader(getContentResolver().openInputStream(data)));

            } catch (FileNotFoundException notFoundPath) {
                // If the picked file cannot be opened, keep only the text after the first ':' of
                // its path and resolve it under external storage. For example,
                // "/document/primary:Folder/file.csv" becomes "<external
                // storage>/Folder/file.csv". A path with no ':' throws an index error, which the
                // outer catch turns into a toast.
                try {
                    String[] partialData = data.getPath().split(":");

                    File backupPath = new File(Environment.getExternalStorageDirectory() + "/" + partialData[1]);

                    br = new BufferedReader(new FileReader(backupPath));

                } catch (FileNotFoundException newPathError) {
                    br = null;
                    Toast.makeText(this, newPathError.getLocalizedMessage(),
                            Toast.LENGTH_LONG).show();
                }

            }

            // Quotes are not ignored, so quoted fields written by backupProduct, including ones
            // containing ';', come back as single values.
            CSVParser parser = new CSVParserBuilder().withSeparator(';').withIgnoreQuotations(false).build();

            // withSkipLines(1) drops the header row written by backupProduct.
            csvReader = new CSVReaderBuilder(br)
                    .withSkipLines(1)
                    .withCSVParser(parser)
                    .build();

            // 8 columns: barcode, name, detail, stock count, purchase price, retail price, tax rate, tax status
        String[] csvLine;

            restoreInfo = new ArrayList<>();
            restoreBarcode = new ArrayList<>();

            while ((csvLine = csvReader.readNext()) != null) {
                try {
                    Log.i("setRest", "Name : " + csvLine[0]);
                    Log.i("setRest", "==========================");

                    // Each row gets its own timestamp, later stored as the creation date of the
                    // product, stock and activity records.
                    Date calendar = Calendar.getInstance().getTime();

                    // Every column except the detail (index 2) must be non-empty; a row with an
                    // empty name or price is reported and not inserted.
                    if (csvLine[0].isEmpty() || csvLine[1].isEmpty() || csvLine[3].isEmpty()
                            || csvLine[4].isEmpty() || csvLine[5].isEmpty() || csvLine[6].isEmpty() || csvLine[7].isEmpty()) {
                        Log.i("setRest", getString(R.string.restore_empty_error));
                        restoreInfo.add(getString(R.string.restore_empty_error));
                        restoreBarcode.add(csvLine[0]);

                    } else if (!(Double.parseDouble(csvLine[5]) >= Double.parseDouble(csvLine[4]))) {
                        Log.i("setRest", getString(R.string.product_retail_price_bigger));
                        restoreInfo.add(getString(R.string.product_retail_price_bigger));
                        restoreBarcode.add(csvLine[0]);

                    } else {
                        // A barcode already present in the Product table is reported as a
                        // duplicate and skipped, so restoring the same file twice inserts nothing
                        // the second time.
                        QueryBuilder<Product> pQuery = productDao.queryBuilder();
                        pQuery.where(ProductDao.Properties.PRODUCT_NUMBER.like(csvLine[0]));
                        List<Product> productList = pQuery.list();
                        if (productList.size() > 0) {
                            Log.i("setRest", getString(R.string.product_same_error));
                            restoreInfo.add(getString(R.string.product_same_error));
                            restoreBarcode.add(csvLine[0]);

                        } else {
                            // Status is always 1 for restored items, and the date string comes
                            // from toISO8601.
                            addDatatoDatabase(csvLine[0]
                                    , csvLine[1]
                                    , csvLine[2]
                                    , Integer.parseInt(csvLine[3])
                                    , Double.parseDouble(csvLine[4])
                                    , Double.parseDouble(csvLine[5])
                                    , toISO8601(calendar)
                                    , 1
                                    , Double.parseDouble(csvLine[6])
                                    , Integer.parseInt(csvLine[7]));
                            restoreInfo.add(getString(R.string.restore_item_done));
                            restoreBarcode.add(csvLine[0]);
                            Log.i("setRest", getString(R.string.restore_item_done));
                        }
                    }
                } catch(NumberFormatException ex) {
                    restoreInfo.add(getString(R.string.product_error));
                    restoreBarcode.add(csvLine[0]);
                    Log.i("setRest", getString(R.string.product_error));
                }
            }
            csvReader.close();

        Toast.makeText(this
                , getString(R.string.restore_done)
                , Toast.LENGTH_SHORT).show();

        // The result dialog is built half a second later through a Handler on the current looper,
        // after the "restore done" toast has been shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getRestoreDialog();
            }
        }, 500);
        } catch(Exception e){
            Toast.makeText(this
                    , e.getLocalizedMessage()
                    , Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Shows one list entry per restored row, with a 1-based number, the barcode and the outcome
     * text, read from restoreInfo and restoreBarcode.
     */
    private void getRestoreDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_restore);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        // The dialog is 100 pixels narrower than the screen, for example 980 pixels wide on a
        // 1080-pixel-wide display, and as tall as its content.
        int width = screenWidth - 100;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setLayout(width, height);

        RecyclerView recView = dialog.findViewById(R.id.dialogRestoreRecView);
        ArrayList<RestoreItem> list = new ArrayList<>();
        recView.setLayoutManager(new LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false));
        // The adapter holds the same list object that the loop fills, so each add followed by
        // notifyItemInserted shows up in the RecyclerView.
        final DerpAdapter mAdapter = new DerpAdapter(list, this);
        recView.setAdapter(mAdapter);
        mAdapter.setListData(list);
        mAdapter.notifyDataSetChanged();

        for (int i = 0; i<restoreInfo.size(); i++){
            RestoreItem item = new RestoreItem();
            // Numbering starts at 1, so the first CSV data row is shown as entry "1".
            item.setRestoreID(String.valueOf(i + 1));
            item.setProductBarcode(restoreBarcode.get(i));
            item.setRestoreInfo(restoreInfo.get(i));

            list.add(item);
            int insertIndex = list.indexOf(item);
            mAdapter.notifyItemInserted(insertIndex);
        }

        dialog.show();
    }


    /**
     * Formats a date as year-month-day, 'T', hours:minutes:seconds and a literal 'Z' character;
     * the time fields are taken in the device's default time zone.
     */
    public static String toISO8601(Date calendar){
        DateFormat iso8601Format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso8601Format.setTimeZone(TimeZone.getDefault());

        return iso8601Format.format(calendar);
    }


    /**
     * Inserts a product, then its stock row, then a STOCK_CREATED activity, each step only if the
     * one before returned a row id other than -1.
     */
    public Long addDatatoDatabase(String prNumber, String prName, String prDetail, int stockNumb, double pPrice
            , double rPrice, String date, int status, double tax_rate, int taxStatus) {
        // One millisecond timestamp is shared by all three records, so they carry the same
        // DATE_MS.
        long timeMs = System.currentTimeMillis();

        Product newProduct = new Product();
        newProduct.setPRODUCT_NUMBER(prNumber);
        newProduct.setPRODUCT_NAME(prName);
        newProduct.setPRODUCT_DETAIL(prDetail);
        newProduct.setDATE(date);
        newProduct.setSTATUS(status);
        newProduct.setDATE_MS(timeMs);

        long product_id = productDao.insert(newProduct);
        if (product_id != -1) {
            Stock newStock = new Stock();
            // The stock row refers to the product by its product number, not by the inserted row
            // id, which matches the lookup used by backupProduct.
            newStock.setPRODUCT_ID(prNumber);
            newStock.setSTOCK_NUMBER(stockNumb);
            newStock.setPURCHASE_PRICE(pPrice);
            newStock.setRETAIL_PRICE(rPrice);
            // The purchase total is count times unit price, for example 5 units at 2.5 give 12.5;
            // the retail total starts at 0.0.
            newStock.setPURCHASE_PRICE_SUM(stockNumb*pPrice);
            newStock.setRETAIL_PRICE_SUM(0.0);
            newStock.setDATE(date);
            newStock.setSTOCK_STATUS(status);
            newStock.setTAX_RATE(tax_rate);
            newStock.setTAX_STATUS(taxStatus);
            newStock.setDATE_MS(timeMs);

            long stockAddId = stockDao.insert(newStock);
            if (stockAddId != -1) {

                //Stok tablosuna kayıt başarılı olduktan sonra Stok Aktiviteler (StockActivity) tablosuna kayıt işlemi
                StockActivities stockActivities = new StockActivities();
                stockActivities.setSTOCK_NUMBER(stockNumb);
                // STOCK_PRODUCT is 0 and STOCK_ID is the new stock row id, tying the activity to
                // the stock record just created.
                stockActivities.setSTOCK_PRODUCT(0);
                stockActivities.setSTOCK_ID(stockAddId);
                stockActivities.setSTOCK_INFO("STOCK_CREATED");
                stockActivities.setPURCHASE_PRICE(pPrice);
                stockActivities.setRETAIL_PRICE(rPrice);
                stockActivities.setDATE(date);
                stockActivities.setDATE_MS(timeMs);
                stockActivities.setTAX_RATE(tax_rate);
                stockActivities.setTAX_STATUS(taxStatus);
                // Returns the activity row id when all three inserts succeed; otherwise the
                // product id from the insert above is returned.
                return stockActivitiesDao.insert(stockActivities);
            }
        }
        return product_id;
    }


    /**
     * If both permissions are already held, runs the pending action chosen by isBackupClick;
     * otherwise asks for both at once.
     */
    public void mRequestPermissions() {
        try {
            String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE
                    , Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // A leftover "enable permission" bar from an earlier denial is hidden before the
                // action runs.
                if (null != snackbar && snackbar.isShown()) {
                    snackbar.dismiss();
                }
                if (isBackupClick) {
                    backupProduct();

                } else {
                    Intent chooseFile;
                    Intent intent;
                    chooseFile = new Intent().setType("*/*").setAction(Intent.ACTION_GET_CONTENT);
                    intent = Intent.createChooser(chooseFile, getResources().getString(R.string.select_backup_file));
                    startActivityForResult(intent, 111);
                }
            } else {
                // Runtime requests exist only from API 23; below that this branch does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(permissions, MY_PERMISSIONS);
                }
            }
        } catch (Exception e) {
            // Any exception here is only logged, not shown to the user.
            Log.w("settingsWarning", e.getMessage());
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result from the chooser started with code 111 triggers a restore; a
        // cancelled picker does nothing.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            // restoreProduct opens the URI through the content resolver first and then falls back
            // to the part of its path after ':'.
            restoreProduct(data.getData());
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode
            , @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == MY_PERMISSIONS) {

            // Only the first result, for READ_EXTERNAL_STORAGE, the first entry of the requested
            // array, decides whether the pending action runs.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (null != snackbar && snackbar.isShown()) {
                    snackbar.dismiss();
                }
                if (isBackupClick) {
                    backupProduct();

                } else {
                    Intent chooseFile;
                    Intent intent;
                    chooseFile = new Intent().setType("*/*").setAction(Intent.ACTION_GET_CONTENT);
                    intent = Intent.createChooser(chooseFile, getResources().getString(R.string.select_backup_file));
                    startActivityForResult(intent, 111);
                }
            } else {
                // On denial an indefinite bar explains the need for storage access and stays until
                // dismissed by a later grant.
                snackbar = Snackbar.make(findViewById(android.R.id.content),
                        getString(R.string.write_external_permission), Snackbar.LENGTH_INDEFINITE);
                snackbar.setActionTextColor(Color.WHITE);
                snackbar.setAction(getString(R.string.camera_permission_enable), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The action opens this app's details page in system settings, where the
                        // user can grant storage access by hand.
                        Intent settingIntent = new Intent();
                        settingIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        settingIntent.setData(Uri.parse("package:" + getPackageName()));
                        settingIntent.addCategory(Intent.CATEGORY_DEFAULT);
                        // The settings screen opens as a new task that keeps no history and stays
                        // out of the recent apps list.
                        settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        settingIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        settingIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(settingIntent);
                    }
                });
                snackbar.show();
            }
        }
    }
}
