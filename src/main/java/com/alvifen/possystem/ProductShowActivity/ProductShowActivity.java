/*
 * Shows one stock row and its product, chosen by the stockID intent extra, hosts three tabbed
 * pages and lets the user delete the whole product. onCreate loads the Stock by id, then the
 * Product whose number equals the stock's PRODUCT_ID, fills the header views from both, and builds
 * the pager through addPage before wiring the first-run guide and the delete button. The guide
 * addresses tabs by the order addPage creates them. Deletion goes through a confirmation dialog,
 * removes rows through the DAOs taken from the application's DaoSession, and closes the activity.
 */
package com.alvifen.possystem.ProductShowActivity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.alvifen.possystem.App;
import com.alvifen.possystem.Model.DaoSession;
import com.alvifen.possystem.Model.Product;
import com.alvifen.possystem.Model.ProductDao;
import com.alvifen.possystem.Model.Stock;
import com.alvifen.possystem.Model.StockActivities;
import com.alvifen.possystem.Model.StockActivitiesDao;
import com.alvifen.possystem.Model.StockDao;
import com.alvifen.possystem.PrefManager;
import com.alvifen.possystem.R;
import com.alvifen.possystem.ReportingFragment.ViewPagerAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.greendao.query.QueryBuilder;

import com.github.mikephil.charting.utils.Utils;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

import java.util.ArrayList;
import java.util.List;

public class ProductShowActivity extends AppCompatActivity {

    public PrefManager prefManager;
    /**
     * Product number taken from the shown stock row; deletion uses it as the key.
     */
    public String productID;
    public TextView  productNumber;
    public TextView  productName;
    public TextView productDetail;
    public TextView stockNumber;
    public TextView tvPurchasePrice;
    public TextView tvRetailPrice;
    public TextView taxRate;
    public TextView netRetail;

    /**
     * Retail price with tax removed, computed in onCreate from retailPrice and taxRateData.
     */
    public double netRetailData;
    public double retailPrice;

    /**
     * Index of the page last selected through a tab, updated by the tab listener.
     */
    public int    selectedTabPosition;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public ViewPagerAdapter viewAdapter;

    public AppBarLayout appBarLayout;
    public CollapsingToolbarLayout collapsingToolbarLayout;
    public LinearLayout detailLay;

    public ImageView ivProductDelete;


    public StockDao stockDao;
    public ProductDao productDao;

    /**
     * Primary key of the stock row to show; -1 when the launching intent carries no stockID.
     */
    public long stockID;

    public int  stockNumberData=0;

    public double purchasePrice;

    /**
     * Tax rate as a percentage, so 18 means 18 percent.
     */
    public double taxRateData;

    public StockActivitiesDao stockActivitiesDao;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_show);

        collapsingToolbarLayout = findViewById(R.id.toolbar_layout);

        appBarLayout = findViewById(R.id.app_bar);

        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);


        prefManager = new PrefManager(this);

        productNumber = findViewById(R.id.tvProductShowNumber);
        productName = findViewById(R.id.tvProductShowName);
        productDetail = findViewById(R.id.tvProductShowDetail);
        stockNumber = findViewById(R.id.tvProductShowStockNumber);
        tvPurchasePrice = findViewById(R.id.tvProductShowPurchase);
        tvRetailPrice = findViewById(R.id.tvProductShowRetail);
        taxRate = findViewById(R.id.tvProductShowTaxRate);
        netRetail = findViewById(R.id.tvProductShowNetRetail);

        detailLay = findViewById(R.id.productShowDetailLay);

        ivProductDelete = findViewById(R.id.ivProductDelete);

        // All three DAOs come from the single session held by the App object, so they share its
        // database.
        DaoSession daoSession = ((App)getApplication()).getDaoSession();
        stockDao = daoSession.getStockDao();
        productDao = daoSession.getProductDao();
        stockActivitiesDao = daoSession.getStockActivitiesDao();

        stockID = getIntent().getLongExtra("stockID",-1);

        // Filters on the primary key, so the list holds at most one row; the code below reads
        // element 0.
        QueryBuilder<Stock> stockQueryBuilder = stockDao.queryBuilder();
        stockQueryBuilder.where(StockDao.Properties.ID_STOCK.eq(stockID));

        final List<Stock> stockList = stockQueryBuilder.list();

        QueryBuilder<Product> productQueryBuilder = productDao.queryBuilder();
        // A stock's PRODUCT_ID holds the product number, so the product is found through
        // PRODUCT_NUMBER rather than a product key.
        productQueryBuilder.where(ProductDao.Properties.PRODUCT_NUMBER.eq(stockList.get(0).getPRODUCT_ID()));
        final List<Product> productList = productQueryBuilder.list();

        productID = stockList.get(0).getPRODUCT_ID();
        productNumber.setText(productID);
        purchasePrice = stockList.get(0).getPURCHASE_PRICE();
        retailPrice = stockList.get(0).getRETAIL_PRICE();
        stockNumberData = stockList.get(0).getSTOCK_NUMBER();
        taxRateData = stockList.get(0).getTAX_RATE();
        // Retail price is taken as tax-inclusive: with retailPrice 118 and taxRateData 18, 118 /
        // (1 + 18/100) = 118 / 1.18 = 100.
        netRetailData = retailPrice/(1+taxRateData/100);

        productName.setText(productList.get(0).getPRODUCT_NAME());
        productDetail.setText(productList.get(0).getPRODUCT_DETAIL());
        stockNumber.setText(String.valueOf(stockNumberData));
        // Values are cast to float and formatted with two decimals, then the currency string from
        // preferences is appended.
        tvPurchasePrice.setText(Utils.formatNumber((float) purchasePrice, 2, false) + prefManager.getCurrencyType());
        tvRetailPrice.setText(Utils.formatNumber((float) retailPrice, 2, false) + prefManager.getCurrencyType());
        taxRate.setText(String.valueOf(taxRateData));
        netRetail.setText(Utils.formatNumber((float) netRetailData, 2, false) + prefManager.getCurrencyType());

        // Null and empty details are treated alike: the detail block is hidden and the app bar is
        // shrunk to fit.
        if(productList.get(0).getPRODUCT_DETAIL()==null||productList.get(0).getPRODUCT_DETAIL().isEmpty()){

            detailLay.setVisibility(View.GONE);

         CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
         float density = getResources().getDisplayMetrics().density;
         // 380 is in dp; multiplying by the screen density gives pixels, for example 760 px at
         // density 2.0.
         params.height= (int)(380 * density);
         appBarLayout.setLayoutParams(params);
        }

        viewPager = findViewById(R.id.productViewPager);
        tabLayout = findViewById(R.id.productTabLayout);
        viewAdapter = new ViewPagerAdapter(getSupportFragmentManager(), this, viewPager, tabLayout);
        viewPager.setAdapter(viewAdapter);
        // Moves the pager when a tab is tapped and records the resulting page in
        // selectedTabPosition.
        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener
                (viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                viewPager.setCurrentItem(tab.getPosition());
                selectedTabPosition = viewPager.getCurrentItem();
                Log.d("Selected", "Selected " + tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.d("Unselected", "Unselected " + tab.getPosition());
            }
        });

        // Pages are added only after the adapter has been attached to the pager.
        addPage();

        if(prefManager.getShowcaseStockView()){
            // The tab strip is the TabLayout's first child and its children are the tab views in
            // page order, so this targets the first tab; getShowcase chains on to the others.
            getShowcase(((ViewGroup) tabLayout.getChildAt(0)).getChildAt(0),getResources().getString(R.string.showcase_view_movements), DismissType.anywhere);
        }

        ivProductDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDeleteProductDialog(productID);
            }
        });

    }

    private void addPage(){
        ProductShowMainFragment productShowMainFragment = new ProductShowMainFragment();
        // Pages are added in a fixed order of stock activities, profit income graph and stock
        // graph; the guide in getShowcase reaches tabs 0 to 2 by this order.
        viewAdapter.addFrag(productShowMainFragment,getString(R.string.stock_activities));
        viewAdapter.notifyDataSetChanged();
        ProductIncomeGraphFragment productIncomeGraphFragment = new ProductIncomeGraphFragment();
        viewAdapter.addFrag(productIncomeGraphFragment,getString(R.string.profit_income_tab));
        viewAdapter.notifyDataSetChanged();
        ProductNumberGraphFragment productNumberGraphFragment = new ProductNumberGraphFragment();
        viewAdapter.addFrag(productNumberGraphFragment,getString(R.string.stock_graph_tab));
        viewAdapter.notifyDataSetChanged();
        // setupWithViewPager rebuilds the tabs from the adapter's pages, so it runs only once all
        // three pages exist.
        if (viewAdapter.getCount() > 0) {
            tabLayout.setupWithViewPager(viewPager);
        }
        viewPager.setCurrentItem(0);
    }


    /**
     * Shows one guide bubble over view with the given text; the listener decides which tab the
     * next bubble targets.
     */
    private void getShowcase(View view, String title, DismissType dismissType) {
        GuideView guideView = new GuideView.Builder(this)
                .setContentText(title)
                .setGravity(Gravity.center)
                .setDismissType(dismissType)
                .setTargetView(view)
                .setContentTextSize(16)
                .setGuideListener(new GuideListener() {
                    @Override
                    public void onDismiss(View view) {
                        // Dismissing the first tab's guide shows the second's, and the second's
                        // shows the third's; dismissing the third ends the tour and clears the
                        // preference so it is not shown on later visits.
                        if (view == ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(0)) {
                            getShowcase(((ViewGroup) tabLayout.getChildAt(0)).getChildAt(1), getResources().getString(R.string.showcase_view_profit_graph), DismissType.anywhere);
                        } else if (view == ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(1)) {
                            getShowcase(((ViewGroup) tabLayout.getChildAt(0)).getChildAt(2), getResources().getString(R.string.showcase_view_stock_graph), DismissType.anywhere);
                        } else {
                            prefManager.setShowcaseStockView(false);
                        }
                    }
                })
                .build();
        guideView.show();
    }

    /**
     * Removes the product, every stock row with its number and the stock activities of those rows.
     * The deletes leave already-loaded instances in the DAO identity scope.
     */
    private void deleteProduct(String productNumber){
        QueryBuilder<Product> productDeleteBuilder = productDao.queryBuilder();
        productDeleteBuilder.where(ProductDao.Properties.PRODUCT_NUMBER.eq(productNumber));
        productDeleteBuilder.buildDelete().executeDeleteWithoutDetachingEntities();

        QueryBuilder<Stock> stockDeleteBuilder = stockDao.queryBuilder();
        stockDeleteBuilder.where(StockDao.Properties.PRODUCT_ID.eq(productNumber));
        // Stock ids are gathered before the stock rows are deleted, because afterwards the
        // activity rows could no longer be linked to this product.
        List<Long> stockIDs = new ArrayList<>();
        for (Stock stock : stockDeleteBuilder.list()) stockIDs.add(stock.getID_STOCK());
        stockDeleteBuilder.buildDelete().executeDeleteWithoutDetachingEntities();

        QueryBuilder<StockActivities> stockActivitiesQueryBuilder = stockActivitiesDao.queryBuilder();
        // Activities are matched on STOCK_ID against the ids gathered above.
        stockActivitiesQueryBuilder.where(StockActivitiesDao.Properties.STOCK_ID.in(stockIDs));
        stockActivitiesQueryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();

        Toast.makeText(this,getString(R.string.product_deleted),Toast.LENGTH_SHORT).show();


    }

    /**
     * Builds the confirmation dialog; only the yes button deletes anything.
     */
    private void getDeleteProductDialog(final String productNumber){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_delete_product);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        Window window = dialog.getWindow();
        // The dialog is the screen width minus 100 px wide, e.g. 980 px on a 1080 px screen, and
        // its height wraps the content.
        window.setLayout(displayMetrics.widthPixels - 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        MaterialButton yes = dialog.findViewById(R.id.deleteProductYes);
        MaterialButton no = dialog.findViewById(R.id.deleteProductNo);

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the delete the activity is finished, since the stock row it shows no
                // longer exists.
                deleteProduct(productNumber);
                dialog.dismiss();
                ProductShowActivity.this.finish();
            }
        });

        dialog.show();
    }
}
