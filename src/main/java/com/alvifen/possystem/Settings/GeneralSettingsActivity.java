/*
 * Shows and edits the app's general preferences through a PrefManager: two switches, two scan
 * delays, a receipt number prefix and postfix, a currency label, the start page, and a reset of
 * showcase flags. onCreate reads each stored value into its summary row and wires the row clicks.
 * The delay, receipt, currency and start-page rows open small dialogs built by the private
 * helpers. Those helpers write the new value back to PrefManager and refresh the matching summary
 * TextView held in a field. Firebase Analytics gets user properties on load and events when
 * dialogs save, each in a try block that only logs failures.
 */
package com.alvifen.possystem.Settings;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alvifen.possystem.PrefManager;
import com.alvifen.possystem.R;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DecimalFormat;

public class GeneralSettingsActivity extends AppCompatActivity {

    /**
     * Created in onCreate; every listener and dialog reads and writes preferences through this
     * instance, so none of them may run before onCreate sets it.
     */
    public PrefManager prefManager;
    /**
     * Summary texts are kept as fields so the dialog helpers, which run outside onCreate's local
     * scope, can refresh them after saving.
     */
    public TextView scanSameTimeText, scanTimeText, startPageText, receiptPrefixText, receiptPostfixText, currencyText;
    public FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_settings);



        SwitchMaterial switcBip = findViewById(R.id.generalSettingsBipSwitch);
        final LinearLayout linBip = findViewById(R.id.generalSettingsBipLay);
        final LinearLayout linScanTime = findViewById(R.id.generalSettingsScanTimeLay);
        scanTimeText = findViewById(R.id.generalSettingsScanTime);
        final LinearLayout linSameScanTime = findViewById(R.id.generalSettingsScanSameTimeLay);
        scanSameTimeText = findViewById(R.id.generalSettingsScanSameTime);
        final LinearLayout linReceiptPrefix = findViewById(R.id.generalSettingsReceiptPrefixLay);
        receiptPrefixText = findViewById(R.id.generalSettingsReceiptPrefixText);
        final LinearLayout linReceiptPostFix = findViewById(R.id.generalSettingsReceiptPostfixLay);
        receiptPostfixText = findViewById(R.id.generalSettingsReceiptPostfixText);
        final LinearLayout linCurrency = findViewById(R.id.generalSettingsReceiptCurrencyLay);
        currencyText = findViewById(R.id.generalSettingsReceiptCurrencyText);
        final LinearLayout linShowcase = findViewById(R.id.generalSettingsShowcaseLay);
        final LinearLayout linStartPage = findViewById(R.id.generalSettingsStartPageLay);
        startPageText = findViewById(R.id.generalSettingsStartPageText);
        SwitchMaterial switcStockPrice = findViewById(R.id.generalSettingsStockPrice);
        final LinearLayout linStockPrice = findViewById(R.id.generalSettingsStockPriceLay);


        prefManager = new PrefManager(GeneralSettingsActivity.this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);



        // The switches are set before their listeners are attached below, so loading the stored
        // state does not pass back through the listeners and write preferences.
        if(prefManager.getScannerBip()){
            switcBip.setChecked(true);
        }else {
            switcBip.setChecked(false);
        }

        if(prefManager.getStockItemPrice()){
            switcStockPrice.setChecked(true);
        }else{
            switcStockPrice.setChecked(false);
        }



        // Analytics failures are caught and logged under POSLOG so they cannot stop the screen
        // from loading.
        try {
            mFirebaseAnalytics.setUserProperty("bipSwitch",String.valueOf(prefManager.getScannerBip()));
        }
        catch (Exception ex){
            Log.i("POSLOG", ex.getLocalizedMessage());
        }




        // Every change of the switch is saved at once, whether it is tapped directly or toggled by
        // the row click below; there is no separate save step.
        switcBip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    prefManager.setScannerBip(true);
                }else{
                    prefManager.setScannerBip(false);
                }
            }
        });


        // Clicking anywhere on the row flips the switch, which fires the listener above to persist
        // the new value.
        linBip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if(switcBip.isChecked()){
                    switcBip.setChecked(false);
                }else{
                  switcBip.setChecked(true);
                }
            }
        });



        // Same pattern as the beep switch: this listener persists the value, and the row click
        // below only flips the switch.
        switcStockPrice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    prefManager.setStockItemPrice(true);
                }else{
                    prefManager.setStockItemPrice(false);
                }
            }
        });

        linStockPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(switcStockPrice.isChecked()){
                    switcStockPrice.setChecked(false);
                }else{
                    switcStockPrice.setChecked(true);
                }
            }
        });


        // Stored times are milliseconds, and dividing by 1000.0 gives seconds as a double; for
        // example, 500 becomes "0.5" followed by the localized word for second.
        scanTimeText.setText(String.valueOf(prefManager.getScanTime()/1000.0) +" "+ getString(R.string.second));


        linScanTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Converts milliseconds to seek bar steps of 100 ms with integer division, so 1500
                // gives 15; a remainder below 100 ms is dropped, so a stored 1550 would be saved
                // back as 1500 if OK is pressed without moving the bar.
                int currentValue = prefManager.getScanTime()/100;

                // Type 0 selects the scan wait time.
                getTimeDialog(currentValue,0);
            }
        });


        scanSameTimeText.setText(String.valueOf(prefManager.getSellFragmentSameScanTime()/1000.0) +" "+ getString(R.string.second));

        linSameScanTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int currentValue = prefManager.getSellFragmentSameScanTime()/100;

                // Type 1 selects the same-item scan time; the dialog uses the type to choose its
                // title, its reset value and which preference to write.
                getTimeDialog(currentValue,1);
            }
        });



        // Start page codes are 1 sell, 2 scanner, 3 reporting and 4 settings; any other value,
        // including the 0 the start page dialog stores, shows the stock tab.
        if(prefManager.getStartPage() == 4){
            startPageText.setText(getResources().getString(R.string.main_settings_tab));
        }else if(prefManager.getStartPage() == 1){
            startPageText.setText(getResources().getString(R.string.main_sell_tab));
        }else if(prefManager.getStartPage() == 2){
            startPageText.setText(getResources().getString(R.string.main_scanner_tab));
        }else if(prefManager.getStartPage() == 3){
            startPageText.setText(getResources().getString(R.string.main_reporting_tab));
        }else{
            startPageText.setText(getResources().getString(R.string.main_stock_tab));
        }



        try {
            mFirebaseAnalytics.setUserProperty("startPage",String.valueOf(prefManager.getStartPage()));
        }
        catch (Exception ex){
            Log.i("POSLOG", ex.getLocalizedMessage());
        }





        // The prefix and postfix rows show the stored strings as they are; the receipt dialog
        // trims them before saving.
        receiptPrefixText.setText(prefManager.getReceiptPrefix());

        linReceiptPrefix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getReceiptDialog(0);
            }
        });


        receiptPostfixText.setText(prefManager.getReceiptPostFix());

        linReceiptPostFix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getReceiptDialog(1);
            }
        });


        currencyText.setText(prefManager.getCurrencyType());

        linCurrency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCurrencyDialog();
            }
        });


        linShowcase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sets seven showcase flags back to true in one click, then confirms with a toast;
                // nothing else on this screen changes.
                prefManager.setShowcaseStockFrag(true);
                prefManager.setShowcaseStockView(true);
                prefManager.setShowcaseSellFrag(true);
                prefManager.setShowcaseSalesHist(true);
                prefManager.setShowcaseStockHist(true);
                prefManager.setShowcaseReportGraph(true);
                prefManager.setShowcaseStockFragCard(true);

                Toast.makeText(getApplicationContext(),getResources().getString(R.string.settings_showcase_clear),Toast.LENGTH_SHORT).show();

            }
        });


        linStartPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getStartPageDialog();
            }
        });

    }



    // Seek bar progress is in tenths of a second; the stored time is in milliseconds.
    private void getTimeDialog(int value,int type){

        // Every dialog here is sized to the screen width minus 100 pixels and wraps its height, so
        // on a 1080-pixel-wide screen it is 980 pixels wide.
        final Dialog dialog = new Dialog(GeneralSettingsActivity.this);
        dialog.setContentView(R.layout.dialog_settings_time);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        width = width - 100;
        Window window = dialog.getWindow();
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        Button btRefresh = dialog.findViewById(R.id.btTimeRefresh);
        Button btOk = dialog.findViewById(R.id.btTimeOk);
        final SeekBar seekBar = dialog.findViewById(R.id.timeSeekBar);
        TextView text = dialog.findViewById(R.id.dialogTimeTopText);
        final TextView textSeekBar = dialog.findViewById(R.id.seekbarText);


        // The bar starts at the caller's value in tenths, and the label shows it in seconds, so 15
        // gives "1.5".
        seekBar.setProgress(value);
        // The ##.## pattern keeps at most two decimals and drops trailing zeros, so 5/10.00 prints
        // "0.5" rather than "0.50".
        DecimalFormat df = new DecimalFormat("##.##");
        textSeekBar.setText( df.format(value/10.00) + " " +getString(R.string.second));

        if(type == 0){
            text.setText(getString(R.string.scan_wait_time));
        }else{
            text.setText(getString(R.string.scan_same_time));
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                DecimalFormat df = new DecimalFormat("##.##");
                // progress*0.1 is a floating product, so 3 gives 0.30000000000000004; formatting
                // through DecimalFormat prints it as "0.3".
                textSeekBar.setText( df.format(progress*0.1) + " " +getString(R.string.second));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Reset only moves the bar and updates its label through the change listener; nothing is
        // saved until OK. The defaults are 5 (0.5 s) for the wait time and 15 (1.5 s) for the
        // same-item time.
        btRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type == 0){
                    seekBar.setProgress(5);
                }else{
                    seekBar.setProgress(15);
                }

            }
        });


        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                if(type == 0){
                    // Converts steps back to milliseconds, so progress 7 stores 700; the summary
                    // then rereads the stored value so it shows what PrefManager returns.
                    prefManager.setScanTime(seekBar.getProgress()*100);
                    scanTimeText.setText(String.valueOf(prefManager.getScanTime()/1000.0)+" "+getString(R.string.second));
                }else {
                    prefManager.setSellFragmentSameScanTime(seekBar.getProgress()*100);
                    scanSameTimeText.setText(String.valueOf(prefManager.getSellFragmentSameScanTime()/1000.0)+" "+getString(R.string.second));
                }


                // Both time types log the same event name, so the event does not say which delay
                // changed.
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("name","scanInterval");
                    mFirebaseAnalytics.logEvent("scanInterval",bundle);
                }
                catch (Exception ex){
                    Log.i("POSLOG", ex.getLocalizedMessage());
                }

            }
        });

        dialog.show();
    }




    /**
     * Type 0 edits the receipt prefix and type 1 the postfix; both use one layout and only its
     * initial text and hint differ.
     */
    private void getReceiptDialog(final int type){

        final Dialog dialog = new Dialog(GeneralSettingsActivity.this);
        dialog.setContentView(R.layout.dialog_settings_receipt);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        width = width - 100;
        Window window = dialog.getWindow();
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);


        Button btOk = dialog.findViewById(R.id.btReceiptOk);
        final TextView receiptExampleText = dialog.findViewById(R.id.receiptExampleTest);
        final TextInputLayout receiptInput = dialog.findViewById(R.id.etDialogSettingReceipt);

        // The preview puts a fixed sample number between prefix and postfix, so prefix "INV-" and
        // an empty postfix show "INV-123456789".
        receiptExampleText.setText(prefManager.getReceiptPrefix()+"123456789"+prefManager.getReceiptPostFix());

        if(type == 0){
            receiptInput.getEditText().setText(prefManager.getReceiptPrefix());
            receiptInput.getEditText().setHint(getString(R.string.receipt_prefix));
        }else{
            receiptInput.getEditText().setText(prefManager.getReceiptPostFix());
            receiptInput.getEditText().setHint(getString(R.string.receipt_postfix));
        }

        receiptInput.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While typing, the edited side comes from the field and the other side stays the
                // stored value, so the preview matches what OK saves except for surrounding
                // whitespace, which OK trims.
                if(type == 0){
                    receiptExampleText.setText(s+"123456789"+prefManager.getReceiptPostFix());
                }else{
                    receiptExampleText.setText(prefManager.getReceiptPrefix()+"123456789"+s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                // Type 0 saves the prefix and any other type the postfix; an empty field stores an
                // empty string.
                if(type == 0){
                    prefManager.setReceiptPrefix(receiptInput.getEditText().getText().toString().trim());
                    receiptPrefixText.setText(prefManager.getReceiptPrefix());
                }else{
                    prefManager.setReceiptPostFix(receiptInput.getEditText().getText().toString().trim());
                    receiptPostfixText.setText(prefManager.getReceiptPostFix());
                }

                try {
                    Bundle bundle = new Bundle();
                    // Prefix and postfix saves share one event.
                    bundle.putString("name","receiptPostPre");
                    mFirebaseAnalytics.logEvent("receiptPostPre",bundle);
                }
                catch (Exception ex){
                    Log.i("POSLOG", ex.getLocalizedMessage());
                }

            }
        });

        dialog.show();
    }



    private void getCurrencyDialog(){

        // The currency dialog has no live preview; OK saves, refreshes the summary and then
        // closes.
        final Dialog dialog = new Dialog(GeneralSettingsActivity.this);
        dialog.setContentView(R.layout.dialog_settings_currency);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        width = width - 100;
        Window window = dialog.getWindow();
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);


        Button btOk = dialog.findViewById(R.id.btCurrencyOk);
        final TextInputLayout currencyInput = dialog.findViewById(R.id.etDialogSettingsCurrency);

        currencyInput.getEditText().setText(prefManager.getCurrencyType());

        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The currency label is stored trimmed and then sent as the event's name
                // parameter; an empty entry is saved too.
                prefManager.setCurrencyType(currencyInput.getEditText().getText().toString().trim());
                currencyText.setText(prefManager.getCurrencyType());
                dialog.dismiss();

                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("name",prefManager.getCurrencyType());
                    mFirebaseAnalytics.logEvent("currency",bundle);
                }
                catch (Exception ex){
                    Log.i("POSLOG", ex.getLocalizedMessage());
                }

            }
        });

        dialog.show();
    }




    private void getStartPageDialog(){

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_start_page);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        width = width - 100;
        Window window = dialog.getWindow();
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);


        RadioGroup radioGroup = dialog.findViewById(R.id.startPageRadioGroup);


        // The current code is checked before the listener is attached, so preselecting it does not
        // save or dismiss the dialog.
        if(prefManager.getStartPage() == 4){
            radioGroup.check(R.id.startPageSettings);
        }else if(prefManager.getStartPage() == 1){
            radioGroup.check(R.id.startPageSales);
        }else if(prefManager.getStartPage() == 2){
            radioGroup.check(R.id.startPageScan);
        }else if(prefManager.getStartPage() == 3){
            radioGroup.check(R.id.startPageReporting);
        }else{
            radioGroup.check(R.id.startPageStock);
        }


        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Any choice is saved right away and closes the dialog; the stock option and any
                // other id store 0, which matches the fallback branch in onCreate.
                if(checkedId == R.id.startPageSettings){
                    prefManager.setStartPage(4);
                    startPageText.setText(getResources().getString(R.string.main_settings_tab));
                }else if(checkedId == R.id.startPageSales){
                    prefManager.setStartPage(1);
                    startPageText.setText(getResources().getString(R.string.main_sell_tab));
                }else if(checkedId == R.id.startPageScan){
                    prefManager.setStartPage(2);
                    startPageText.setText(getResources().getString(R.string.main_scanner_tab));
                }else if(checkedId == R.id.startPageReporting){
                    prefManager.setStartPage(3);
                    startPageText.setText(getResources().getString(R.string.main_reporting_tab));
                }else{
                    prefManager.setStartPage(0);
                    startPageText.setText(getResources().getString(R.string.main_stock_tab));
                }

                dialog.dismiss();
            }
        });

        dialog.show();
    }

}
