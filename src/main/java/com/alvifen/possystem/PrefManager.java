/*
 * Persists the point-of-sale app's settings and one-time flags in a single private
 * SharedPreferences file, with a getter and setter for each setting. The constructor opens the
 * file and one editor; each getter reads its key with a fixed default, and each setter writes
 * through the shared editor and applies at once. Keys are built the same way in every accessor, so
 * a value written by a setter is read back by the matching getter. Only getCurrencyType does more
 * than a plain read: it falls back to the device locale's currency symbol when nothing is stored.
 */
package com.alvifen.possystem;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Currency;
import java.util.Locale;

/**
 * Instances keep no values of their own; any two instances built from contexts of the same app
 * open the same named file and so see each other's writes.
 */
public class PrefManager {
    /**
     * Serves both as the preferences file name and as the prefix of every key, so changing it
     * would leave all stored values behind and make every getter return its default.
     */
    public static final String PACKAGE_NAME = "com.alvifen.possystem";

    /**
     * Read side of the store; every getter goes through it.
     */
    public SharedPreferences pref;
    /**
     * One editor created in the constructor and reused by every setter; each setter applies right
     * after its put, so no change is left pending between calls.
     */
    public SharedPreferences.Editor editor;
    /**
     * Kept for getCurrencyType, which needs the current resource configuration to find the device
     * locale.
     */
    public Context _context;

    /**
     * Must be given a usable context, since the file is opened here and both pref and editor are
     * fixed for the life of the instance.
     */
    public PrefManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PACKAGE_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    // Every key is stored as PACKAGE_NAME + "." + name

    public static final String FIRST_OPEN = "firstOpen";
    public boolean getFirstOpen(){
        // An absent key yields true, so a fresh install reads true here until setFirstOpen(false)
        // is called.
        return pref.getBoolean(PACKAGE_NAME + "." + FIRST_OPEN, true);
    }
    public void setFirstOpen(boolean firstOpen){
        // apply() updates the in-memory store at once, so a getter called right after sees the new
        // value, while the write to disk happens in the background.
        editor.putBoolean(PACKAGE_NAME + "." + FIRST_OPEN, firstOpen);
        editor.apply();
    }


    public static final String LICENSE_CHECK = "licenseCheck";
    public boolean getLicenseCheck(){
        // Defaults to false when the key has never been written.
        return pref.getBoolean(PACKAGE_NAME + "." + LICENSE_CHECK, false);
    }
    public void setLicenseCheck(boolean licenseCheck){
        editor.putBoolean(PACKAGE_NAME + "." + LICENSE_CHECK, licenseCheck);
        editor.apply();
    }


    public static final String PREMIUM = "premium";
    public boolean getPremium(){
        // Defaults to false when the key has never been written.
        return pref.getBoolean(PACKAGE_NAME + "." + PREMIUM, false);
    }
    public void setPremium(boolean premium){
        editor.putBoolean(PACKAGE_NAME + "." + PREMIUM, premium);
        editor.apply();
    }


    public static final String FREE_TRIAL = "freeTrial";
    public boolean getFreeTrial(){
        // Unlike the two flags above, defaults to true when the key is absent.
        return pref.getBoolean(PACKAGE_NAME + "." + FREE_TRIAL, true);
    }
    public void setFreeTrial(boolean freeTrial){
        editor.putBoolean(PACKAGE_NAME + "." + FREE_TRIAL, freeTrial);
        editor.apply();
    }


    public static final String UNIQUE_ID = "uniqueID";
    public String getUniqueId(){
        // Returns null, not an empty string, until setUniqueId has stored a value.
        return  pref.getString(PACKAGE_NAME + "." + UNIQUE_ID, null);
    }
    public void setUniqueId(String uniqueId){
        // On Android, putString with a null value removes the key, so setUniqueId(null) makes the
        // getter return null again.
        editor.putString(PACKAGE_NAME + "." + UNIQUE_ID, uniqueId);
        editor.apply();
    }


    public static final String START_PAGE = "startPage";
    public int getStartPage(){
        // Defaults to 0 when no start page has been saved.
        return pref.getInt(PACKAGE_NAME + "." + START_PAGE, 0);
    }
    public void setStartPage(int startPage){
        editor.putInt(PACKAGE_NAME + "." + START_PAGE, startPage);
        editor.apply();
    }


    public static final String RATE_APP_ACTION_COUNT = "rateAppActionCount";
    public int getRateAppActionCount(){
        // Starts at 0; the class only stores the number and does not count anything itself.
        return  pref.getInt(PACKAGE_NAME + "." + RATE_APP_ACTION_COUNT, 0);
    }
    public void setRateAppActionCount(int rateAppActionCount){
        editor.putInt(PACKAGE_NAME + "." + RATE_APP_ACTION_COUNT, rateAppActionCount);
        editor.apply();
    }


    public static final String RATE_APP = "rateApp";
    public int getRateApp(){
        // Defaults to 0 when the key is absent.
        return  pref.getInt(PACKAGE_NAME + "." + RATE_APP, 0);
    }
    public void setRateApp(int rateApp){
        editor.putInt(PACKAGE_NAME + "." + RATE_APP, rateApp);
        editor.apply();
    }


    public static final String RATE_APP_TARGET = "rateAppTarget";
    public int getRateAppTarget(){
        // Defaults to 20; for example, on a fresh install getRateAppTarget() returns 20 until
        // setRateAppTarget stores another value.
        return  pref.getInt(PACKAGE_NAME + "." + RATE_APP_TARGET, 20);
    }
    public void setRateAppTarget(int rateAppTarget){
        editor.putInt(PACKAGE_NAME + "." + RATE_APP_TARGET, rateAppTarget);
        editor.apply();
    }



    /**
     * The stored key text is "receiptPostFix", which differs in case from the constant name;
     * changing this string would orphan any postfix already saved.
     */
    public static final String RECEIPT_POSTFIX = "receiptPostFix";
    public String getReceiptPostFix(){
        // Empty string when unset; storing null removes the key, so a later read returns "" again.
        return pref.getString(PACKAGE_NAME + "." + RECEIPT_POSTFIX, "");
    }
    public void setReceiptPostFix(String receiptPostFix){
        editor.putString(PACKAGE_NAME + "." + RECEIPT_POSTFIX, receiptPostFix);
        editor.apply();
    }


    public static final String RECEIPT_PREFIX = "receiptPrefix";
    public String getReceiptPrefix(){
        // Empty string when unset, so the result is not null unless the file holds no entry and a
        // caller relies on another default.
        return pref.getString(PACKAGE_NAME + "." + RECEIPT_PREFIX, "");
    }
    public void setReceiptPrefix(String receiptPrefix){
        editor.putString(PACKAGE_NAME + "." + RECEIPT_PREFIX, receiptPrefix);
        editor.apply();
    }


    public static final String CURRENCY_TYPE = "currencyType";
    /**
     * With no stored value and a device locale such as Locale.US, contains() is false and the
     * country "US" is not empty, so the symbol of that locale's currency, "$", is returned; once
     * any value is stored, that value wins even if the device locale changes later.
     */
    public String getCurrencyType(){
        Locale locale = _context.getResources().getConfiguration().locale;
        // Until a currency is set, the result follows the device locale at read time; a locale
        // without a region has no currency, and gives no symbol.
        if (pref.contains(PACKAGE_NAME + "." + CURRENCY_TYPE) || locale.getCountry().isEmpty()) {
            // Reached either with a stored value or with a region-less locale and no stored value,
            // in which case the default "" is returned.
            return pref.getString(PACKAGE_NAME + "." + CURRENCY_TYPE, "");
        }
        return Currency.getInstance(locale).getSymbol();
    }
    /**
     * Passing null removes the key, which puts getCurrencyType back on the locale-based fallback.
     */
    public void setCurrencyType(String currencyType){
        editor.putString(PACKAGE_NAME + "." + CURRENCY_TYPE, currencyType);
        editor.apply();
    }


    public static final String LAST_RECEIPT_NUMBER = "lastReceiptNumber";
    public int getLastReceiptNumber(){
        // Returns 123456789 until a receipt number has been saved; the class does no incrementing,
        // so callers must store each new number themselves.
        return pref.getInt(PACKAGE_NAME + "." + LAST_RECEIPT_NUMBER, 123456789);
    }
    public void setLastReceiptNumber(int lastReceiptNumber){
        editor.putInt(PACKAGE_NAME + "." + LAST_RECEIPT_NUMBER, lastReceiptNumber);
        editor.apply();
    }



    public static final String STOCK_ACTIVITIES_DATE_MODE = "stockActivitiesDateMode";
    public int getStockActivitiesDateMode(){
        // Defaults to 2 rather than 0 like the other mode settings.
        return  pref.getInt(PACKAGE_NAME + "." + STOCK_ACTIVITIES_DATE_MODE, 2);
    }
    public void setStockActivitiesDateMode(int dateMode){
        editor.putInt(PACKAGE_NAME + "." + STOCK_ACTIVITIES_DATE_MODE, dateMode);
        editor.apply();
    }


    public static final String STOCK_ITEM_PRICE = "stockItemPrice";
    public boolean getStockItemPrice(){
        // Defaults to false when the key is absent.
        return  pref.getBoolean(PACKAGE_NAME + "." + STOCK_ITEM_PRICE, false);
    }
    public void setStockItemPrice(boolean stockItemPrice){
        editor.putBoolean(PACKAGE_NAME + "." + STOCK_ITEM_PRICE, stockItemPrice);
        editor.apply();
    }




    /**
     * The key text says "stockFragmentFilterMode" while the constant does not; keep the string
     * unchanged or saved filter modes are lost.
     */
    public static final String STOCK_FILTER_MODE = "stockFragmentFilterMode";
    public int getStockFilterMode(){
        return  pref.getInt(PACKAGE_NAME + "." + STOCK_FILTER_MODE, 0);
    }
    public void setStockFilterMode(int filterMode){
        editor.putInt(PACKAGE_NAME + "." + STOCK_FILTER_MODE, filterMode);
        editor.apply();
    }


    public static final String STOCK_SORT_MODE = "stockFragmentSortMode";
    public int getStockSortMode(){
        // Defaults to 0; the key text is "stockFragmentSortMode".
        return  pref.getInt(PACKAGE_NAME + "." + STOCK_SORT_MODE, 0);
    }
    public void setStockSortMode(int sortMode){
        editor.putInt(PACKAGE_NAME + "." + STOCK_SORT_MODE, sortMode);
        editor.apply();
    }




    /**
     * Key text is "reportingTabMode"; the getter defaults to 0.
     */
    public static final String REPORTING_MODE = "reportingTabMode";
    public int getReportingMode(){
        return  pref.getInt(PACKAGE_NAME + "." + REPORTING_MODE, 0);
    }
    public void setReportingMode(int reportingMode){
        editor.putInt(PACKAGE_NAME + "." + REPORTING_MODE, reportingMode);
        editor.apply();
    }


    public static final String REPORTING_SPECIFIC_MODE = "reportingSpecificMode";
    public String getReportingSpecificMode(){
        // The selection is held as one comma-separated string, defaulting to "0,1,2,3,4"; this
        // class neither splits nor checks it, so any string passed to the setter is returned
        // unchanged.
        return  pref.getString(PACKAGE_NAME + "." + REPORTING_SPECIFIC_MODE, "0,1,2,3,4");
    }
    public void setReportingSpecificMode(String reportingMode){
        editor.putString(PACKAGE_NAME + "." + REPORTING_SPECIFIC_MODE, reportingMode);
        editor.apply();
    }


    public static final String REPORTING_PROFIT_MODE = "reportingProfitMode";
    public String getReportingProfitMode(){
        // Also a string, defaulting to the single entry "0".
        return  pref.getString(PACKAGE_NAME + "." + REPORTING_PROFIT_MODE, "0");
    }
    public void setReportingProfitMode(String reportingMode){
        editor.putString(PACKAGE_NAME + "." + REPORTING_PROFIT_MODE, reportingMode);
        editor.apply();
    }



    public static final String PRODUCT_GRAPH_MODE = "productGraphMode";
    public int getProductGraphMode(){
        // Integer mode, defaulting to 0 when absent.
        return  pref.getInt(PACKAGE_NAME + "." + PRODUCT_GRAPH_MODE, 0);
    }
    public void setProductGraphMode(int graphMode){
        editor.putInt(PACKAGE_NAME + "." + PRODUCT_GRAPH_MODE, graphMode);
        editor.apply();
    }


    public static final String PRODUCT_GRAPH_INCOME_MODE = "productIncomeGraphMode";
    public String getProductGraphIncomeMode(){
        // Key text "productIncomeGraphMode" differs in word order from the constant; default
        // "0,1,2,3,4" as one string.
        return  pref.getString(PACKAGE_NAME + "." + PRODUCT_GRAPH_INCOME_MODE, "0,1,2,3,4");
    }
    public void setProductGraphIncomeMode(String graphMode){
        editor.putString(PACKAGE_NAME + "." + PRODUCT_GRAPH_INCOME_MODE, graphMode);
        editor.apply();
    }


    public static final String PRODUCT_GRAPH_PROFIT_MODE = "productProfitGraphMode";
    public String getProductGraphProfitMode(){
        // Key text "productProfitGraphMode"; defaults to the string "0".
        return  pref.getString(PACKAGE_NAME + "." + PRODUCT_GRAPH_PROFIT_MODE, "0");
    }
    public void setProductGraphProfitMode(String graphMode){
        editor.putString(PACKAGE_NAME + "." + PRODUCT_GRAPH_PROFIT_MODE, graphMode);
        editor.apply();
    }


    public static final String PRODUCT_STOCK_GRAPH = "productStockGraph";
    public String getProductStockGraph(){
        // Same comma-separated string form and default as the other multi-value graph settings.
        return  pref.getString(PACKAGE_NAME + "." + PRODUCT_STOCK_GRAPH, "0,1,2,3,4");
    }
    public void setProductStockGraph(String graphMode){
        editor.putString(PACKAGE_NAME + "." + PRODUCT_STOCK_GRAPH, graphMode);
        editor.apply();
    }




    /*
    *
    *
    *
    *
    *
    *
    *       Scanner fragment
    *
    *
    *
    *
    *
    *
     */



    public static final String MANUEL_KEYBOARD_MODE = "manuelKeyboardMode";
    public int getManuelKeyboardMode(){
        // Defaults to 0 when the key is absent.
        return  pref.getInt(PACKAGE_NAME + "." + MANUEL_KEYBOARD_MODE, 0);
    }
    public void setManuelKeyboardMode(int keyboardMode){
        editor.putInt(PACKAGE_NAME + "." + MANUEL_KEYBOARD_MODE, keyboardMode);
        editor.apply();
    }



    public static final String SCAN_WAIT_TIME = "scannerFragmentScanTime";
    public int getScanTime(){
        // Defaults to 500; the value is stored and returned as given, with no range check.
        return  pref.getInt(PACKAGE_NAME + "." + SCAN_WAIT_TIME, 500);
    }
    public void setScanTime(int waitTime){
        editor.putInt(PACKAGE_NAME + "." + SCAN_WAIT_TIME, waitTime);
        editor.apply();
    }



    public static final String SCANNER_BIP = "scannerBip";
    public boolean getScannerBip(){
        return pref.getBoolean(PACKAGE_NAME + "." + SCANNER_BIP, true);
    }
    public void setScannerBip(boolean bip){
        editor.putBoolean(PACKAGE_NAME + "." + SCANNER_BIP, bip);
        editor.apply();
    }



    /**
     * Constant name, key text "scannerFragmentSameScanTime" and method names all differ; only the
     * key text matters for what is read back.
     */
    public static final String SELL_SAME_SCAN_TIME = "scannerFragmentSameScanTime";
    public int getSellFragmentSameScanTime(){
        // Defaults to 1500, three times the default of getScanTime.
        return  pref.getInt(PACKAGE_NAME + "." + SELL_SAME_SCAN_TIME, 1500);
    }
    public void setSellFragmentSameScanTime(int waitTime){
        editor.putInt(PACKAGE_NAME + "." + SELL_SAME_SCAN_TIME, waitTime);
        editor.apply();
    }





    /**
     * Key text is "sellFragmentHistoryMode"; the getter defaults to true.
     */
    public static final String HISTORY_MODE = "sellFragmentHistoryMode";
    public boolean getSellFragmentHistoryMode(){
        return pref.getBoolean(PACKAGE_NAME + "." + HISTORY_MODE, true);
    }
    public void setSellFragmentHistoryMode(boolean mode){
        editor.putBoolean(PACKAGE_NAME + "." + HISTORY_MODE, mode);
        editor.apply();
    }



    /*
    *
    *
    *
    *
    *
    *
    *       Showcase view check
    *
    *
    *
    *
    *
    *
     */
    public static final String FIRST_SHOWCASE = "firstShowcase";
    /**
     * Every showcase flag below defaults to true and has its own key, so clearing one leaves the
     * others unchanged.
     */
    public boolean getFirstShowcase(){
        return pref.getBoolean(PACKAGE_NAME + "." + FIRST_SHOWCASE, true);
    }
    public void setFirstShowcase(boolean firstShowcase){
        editor.putBoolean(PACKAGE_NAME + "." + FIRST_SHOWCASE, firstShowcase);
        editor.apply();
    }


    public static final String SHOWCASE_STOCK_FRAG = "showcaseStockFrag";
    public boolean getShowcaseStockFrag(){
        // True until setShowcaseStockFrag(false) is stored.
        return pref.getBoolean(PACKAGE_NAME + "." + SHOWCASE_STOCK_FRAG, true);
    }
    public void setShowcaseStockFrag(boolean stockFrag){
        editor.putBoolean(PACKAGE_NAME + "." + SHOWCASE_STOCK_FRAG, stockFrag);
        editor.apply();
    }


    public static final String SHOWCASE_STOCK_FRAG_CARD = "showcaseStockFragCard";
    public boolean getShowcaseStockFragCard(){
        // Separate key from the flag above, so the two are cleared independently.
        return pref.getBoolean(PACKAGE_NAME + "." + SHOWCASE_STOCK_FRAG_CARD, true);
    }
    public void setShowcaseStockFragCard(boolean stockFragCard){
        editor.putBoolean(PACKAGE_NAME + "." + SHOWCASE_STOCK_FRAG_CARD, stockFragCard);
        editor.apply();
    }


    public static final String SHOWCASE_SALES_FRAG = "showcaseSalesFrag";
    public boolean getShowcaseSalesFrag(){
        // True until cleared.
        return pref.getBoolean(PACKAGE_NAME + "." + SHOWCASE_SALES_FRAG, true);
    }
    public void setShowcaseSalesFrag(boolean salesFrag){
        editor.putBoolean(PACKAGE_NAME + "." + SHOWCASE_SALES_FRAG, salesFrag);
        editor.apply();
    }


    public static final String SHOWCASE_SALES_HIST= "showcaseSalesHist";
    public boolean getShowcaseSalesHist(){
        // True until cleared.
        return pref.getBoolean(PACKAGE_NAME + "." + SHOWCASE_SALES_HIST, true);
    }
    public void setShowcaseSalesHist(boolean salesHist){
        editor.putBoolean(PACKAGE_NAME + "." + SHOWCASE_SALES_HIST, salesHist);
        editor.apply();
    }



    public static final String SHOWCASE_REPORT_GRAPH= "showcaseReportGraph";
    public boolean getShowcaseReportGraph(){
        // True until cleared.
        return pref.getBoolean(PACKAGE_NAME + "." + SHOWCASE_REPORT_GRAPH, true);
    }
    public void setShowcaseReportGraph(boolean reportGraph){
        editor.putBoolean(PACKAGE_NAME + "." + SHOWCASE_REPORT_GRAPH, reportGraph);
        editor.apply();
    }



    public static final String SHOWCASE_SELL_FRAG= "showcaseSellFrag";
    /**
     * True until cleared.
     */
    public boolean getShowcaseSellFrag(){
        return pref.getBoolean(PACKAGE_NAME + "." + SHOWCASE_SELL_FRAG, true);
    }
    public void setShowcaseSellFrag(boolean sellFrag){
        editor.putBoolean(PACKAGE_NAME + "." + SHOWCASE_SELL_FRAG, sellFrag);
        editor.apply();
    }




    public static final String SHOWCASE_STOCK_HIST= "showcaseStockHist";
    public boolean getShowcaseStockHist(){
        // True until cleared.
        return pref.getBoolean(PACKAGE_NAME + "." + SHOWCASE_STOCK_HIST, true);
    }
    public void setShowcaseStockHist(boolean stockHist){
        editor.putBoolean(PACKAGE_NAME + "." + SHOWCASE_STOCK_HIST, stockHist);
        editor.apply();
    }




    public static final String SHOWCASE_STOCK_VIEW= "showcaseStockView";
    public boolean getShowcaseStockView(){
        // True until cleared.
        return pref.getBoolean(PACKAGE_NAME + "." + SHOWCASE_STOCK_VIEW, true);
    }
    public void setShowcaseStockView(boolean stockView){
        editor.putBoolean(PACKAGE_NAME + "." + SHOWCASE_STOCK_VIEW, stockView);
        editor.apply();
    }



    public static final String SHOWCASE_SALES_ITEM= "showcaseSalesItem";
    /**
     * Last of the showcase flags; like the others it reads true on a fresh install.
     */
    public boolean getShowcaseSalesItem(){
        return pref.getBoolean(PACKAGE_NAME + "." + SHOWCASE_SALES_ITEM, true);
    }
    public void setShowcaseSalesItem(boolean salesItem){
        // Writes through the same shared editor as every other setter and applies immediately.
        editor.putBoolean(PACKAGE_NAME + "." + SHOWCASE_SALES_ITEM, salesItem);
        editor.apply();
    }

}
