/*
 * Ties the Product, SalesHistory, Stock and StockActivities tables to greenDAO at schema version
 * 2. The constructor registers each DAO class, newSession hands their configs to a DaoSession, and
 * the open helpers create the tables when the database is new. newDevSession chains these steps:
 * it opens a writable database through DevOpenHelper, wraps it in a DaoMaster, and returns a
 * session with the Session identity scope.
 */
package com.alvifen.possystem.Model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this makes an existing database with a lower stored version run onUpgrade, which in
     * DevOpenHelper wipes every table.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ProductDao.createTable(db, ifNotExists);
        SalesHistoryDao.createTable(db, ifNotExists);
        StockDao.createTable(db, ifNotExists);
        StockActivitiesDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ProductDao.dropTable(db, ifExists);
        SalesHistoryDao.dropTable(db, ifExists);
        StockDao.dropTable(db, ifExists);
        StockActivitiesDao.dropTable(db, ifExists);
    }
    
    /**
     * Each call builds a new helper and master, so a caller wanting one shared session should keep
     * the returned object.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ProductDao.class);
        registerDaoClass(SalesHistoryDao.class);
        registerDaoClass(StockDao.class);
        registerDaoClass(StockActivitiesDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates all tables in onCreate.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false, so creating a table that already exists fails instead of being
            // skipped. Here onCreate runs on a fresh database or right after dropAllTables.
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
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Stored rows are lost on a version change. IF EXISTS lets the drop succeed even for a
            // table missing from the older schema.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
