package com.alvifen.possystem.Model;

import g.b.a.c.d_2;
import g.b.a.c_2;
import g.b.a.d.a_2;

import java.util.Map;

/**
 * One session holds one DAO per entity, each built from its own config taken from the master's
 * map.
 */
public class DaoSession extends c_2 {

    public final a_2 productDaoConfig;
    public final a_2 salesHistoryDaoConfig;
    public final a_2 stockDaoConfig;
    public final a_2 stockActivitiesDaoConfig;

    public final ProductDao productDao;
    public final SalesHistoryDao salesHistoryDao;
    public final StockDao stockDao;
    public final StockActivitiesDao stockActivitiesDao;

    public DaoSession(g.b.a.b.a_2 db, d_2 type, Map<Class<? extends g.b.a.a_2<?, ?>>, a_2>
            daoConfigMap) {
        super(db);

        // If any class is absent from the map, get returns null and clone throws
        // NullPointerException. Configs must be prepared before the DAOs below are built from
        // them.
        productDaoConfig = daoConfigMap.get(ProductDao.class).clone();
        productDaoConfig.a(type);

        salesHistoryDaoConfig = daoConfigMap.get(SalesHistoryDao.class).clone();
        salesHistoryDaoConfig.a(type);

        stockDaoConfig = daoConfigMap.get(StockDao.class).clone();
        stockDaoConfig.a(type);

        stockActivitiesDaoConfig = daoConfigMap.get(StockActivitiesDao.class).clone();
        stockActivitiesDaoConfig.a(type);

        productDao = new ProductDao(productDaoConfig, this);
        salesHistoryDao = new SalesHistoryDao(salesHistoryDaoConfig, this);
        stockDao = new StockDao(stockDaoConfig, this);
        stockActivitiesDao = new StockActivitiesDao(stockActivitiesDaoConfig, this);

        registerDao(Product.class, productDao);
        registerDao(SalesHistory.class, salesHistoryDao);
        registerDao(Stock.class, stockDao);
        registerDao(StockActivities.class, stockActivitiesDao);
    }
    
    /**
     * Covers all four configs. A DAO added to the session has to be added here too.
     */
    public void clear() {
        productDaoConfig.a();
        salesHistoryDaoConfig.a();
        stockDaoConfig.a();
        stockActivitiesDaoConfig.a();
    }

    public ProductDao getProductDao() {
        return productDao;
    }

    public SalesHistoryDao getSalesHistoryDao() {
        return salesHistoryDao;
    }

    public StockDao getStockDao() {
        return stockDao;
    }

    public StockActivitiesDao getStockActivitiesDao() {
        return stockActivitiesDao;
    }

}
