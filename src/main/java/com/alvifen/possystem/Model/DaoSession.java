/*
 * Holds one set of live DAOs over a shared database. Each DAO gets its own clone of the master's
 * config, given an identity scope of the requested type. Each DAO is also registered against its
 * entity class so the base session's generic entity calls find it. clear() empties those scopes.
 */
package com.alvifen.possystem.Model;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    public final DaoConfig productDaoConfig;
    public final DaoConfig salesHistoryDaoConfig;
    public final DaoConfig stockDaoConfig;
    public final DaoConfig stockActivitiesDaoConfig;

    public final ProductDao productDao;
    public final SalesHistoryDao salesHistoryDao;
    public final StockDao stockDao;
    public final StockActivitiesDao stockActivitiesDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache separate from other sessions made by the
        // same master. Each lookup needs the DAO class to have been registered in the master, or
        // get returns null.
        productDaoConfig = daoConfigMap.get(ProductDao.class).clone();
        productDaoConfig.initIdentityScope(type);

        salesHistoryDaoConfig = daoConfigMap.get(SalesHistoryDao.class).clone();
        salesHistoryDaoConfig.initIdentityScope(type);

        stockDaoConfig = daoConfigMap.get(StockDao.class).clone();
        stockDaoConfig.initIdentityScope(type);

        stockActivitiesDaoConfig = daoConfigMap.get(StockActivitiesDao.class).clone();
        stockActivitiesDaoConfig.initIdentityScope(type);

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
     * After clearing, entities loaded earlier are no longer served from cache, so the next load
     * reads the row again from the database.
     */
    public void clear() {
        productDaoConfig.clearIdentityScope();
        salesHistoryDaoConfig.clearIdentityScope();
        stockDaoConfig.clearIdentityScope();
        stockActivitiesDaoConfig.clearIdentityScope();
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
