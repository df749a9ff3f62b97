/*
 * Shows a summary of the store's records by filling five text views with row counts from the
 * database. It gets the DAO session from the application object, counts the whole product table,
 * then counts stock-activity rows whose STOCK_INFO column equals one tag each. All queries run
 * synchronously inside onCreateView, so the numbers reflect the database at the moment the view is
 * built and do not refresh while it stays on screen.
 */
package com.alvifen.possystem.ReportingFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvifen.possystem.App;
import com.alvifen.possystem.Model.DaoSession;
import com.alvifen.possystem.Model.ProductDao;
import com.alvifen.possystem.Model.StockActivities;
import com.alvifen.possystem.Model.StockActivitiesDao;
import com.alvifen.possystem.R;

import org.greenrobot.greendao.query.QueryBuilder;

public class InfoTab extends Fragment {

    public StockActivitiesDao stockActivitiesDao;
    public ProductDao productDao;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tab3, container, false);

        TextView totalProductCount = view.findViewById(R.id.tvTotalProductCount);
        TextView totalSalesCount = view.findViewById(R.id.tvTotalSalesCount);
        TextView totalSalesReturnCount = view.findViewById(R.id.tvSalesReturnCount);
        TextView totalStockOutCount = view.findViewById(R.id.tvTotalStockOutCount);
        TextView totalStockInCount = view.findViewById(R.id.tvTotalStockInCount);

        // The cast requires the hosting activity's application to be App, and this lookup sits
        // outside the try, so a failure here is not turned into a toast.
        DaoSession daoSession = ((App)getActivity().getApplication()).getDaoSession();
        stockActivitiesDao = daoSession.getStockActivitiesDao();
        productDao = daoSession.getProductDao();
        {
            // Views are filled one after another, so if, for example, the sales-return count
            // throws, the product and sales counts already show, the remaining views keep their
            // layout text, and one toast appears.
            try {
                totalProductCount.setText(String.valueOf(productDao.queryBuilder().count()));

                // Each tag gets a fresh query builder so the condition from one count does not
                // carry into the next.
                QueryBuilder<StockActivities> Salesquery = stockActivitiesDao.queryBuilder();
                Salesquery.where(StockActivitiesDao.Properties.STOCK_INFO.eq("STOCK_SALES"));
                totalSalesCount.setText(String.valueOf(Salesquery.count()));

                QueryBuilder<StockActivities> SalesReturnquery = stockActivitiesDao.queryBuilder();
                SalesReturnquery.where(StockActivitiesDao.Properties.STOCK_INFO.eq("SALES_RETURN"));
                totalSalesReturnCount.setText(String.valueOf(SalesReturnquery.count()));

                QueryBuilder<StockActivities> StockOutquery = stockActivitiesDao.queryBuilder();
                StockOutquery.where(StockActivitiesDao.Properties.STOCK_INFO.eq("STOCK_OUT"));
                totalStockOutCount.setText(String.valueOf(StockOutquery.count()));

                QueryBuilder<StockActivities> StockInquery = stockActivitiesDao.queryBuilder();
                StockInquery.where(StockActivitiesDao.Properties.STOCK_INFO.eq("STOCK_ADD"));
                totalStockInCount.setText(String.valueOf(StockInquery.count()));
            } catch (Exception e) {
                Toast.makeText(getContext(), getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
            }
        }
        return view;
    }
}
