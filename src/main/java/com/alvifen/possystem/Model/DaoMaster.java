package com.alvifen.possystem.Model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import g.b.a.b.f_2;
import g.b.a.b_2;
import g.b.a.c.d_2;

/**
 * Master of DAO (schema version 2): knows all DAOs.
 */
public class DaoMaster extends b_2 {
    /**
     * Raising this makes existing databases go through onUpgrade. With DevOpenHelper, that deletes
     * all data.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(g.b.a.b.a_2 db, boolean ifNotExists) {
        // When ifNotExists is false, the CREATE TABLE statements omit IF NOT EXISTS, so SQLite
        // fails if a table already exists.
        ProductDao.createTable(db, ifNotExists);
        SalesHistoryDao.createTable(db, ifNotExists);
        StockDao.createTable(db, ifNotExists);
        StockActivitiesDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(g.b.a.b.a_2 db, boolean ifExists) {
        ProductDao.dropTable(db, ifExists);
        SalesHistoryDao.dropTable(db, ifExists);
        StockDao.dropTable(db, ifExists);
        StockActivitiesDao.dropTable(db, ifExists);
    }
    
    /**
     * Opens through DevOpenHelper, so a database at an older schema version has all its tables
     * dropped.
     */
    public static DaoSession newDevSession(Context context, String name) {
        g.b.a.b.a_2 db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new f_2(db));
    }

    /**
     * DaoSession looks up and dereferences a config for each of these four classes. This list and
     * DaoSession's must stay in step.
     */
    public DaoMaster(g.b.a.b.a_2 db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ProductDao.class);
        registerDaoClass(SalesHistoryDao.class);
        registerDaoClass(StockDao.class);
        registerDaoClass(StockActivitiesDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, d_2.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(d_2 type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates all tables in onCreate.
     */
    public static abstract class OpenHelper extends g.b.a.b.b_2 {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(g.b.a.b.a_2 db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False is fine here because onCreate runs only for a database with no schema yet.
            createAllTables(db, false);
        }
    }

    /** Drops all tables on upgrade and recreates them. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(g.b.a.b.a_2 db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // All rows are lost whatever oldVersion was; nothing is migrated.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
