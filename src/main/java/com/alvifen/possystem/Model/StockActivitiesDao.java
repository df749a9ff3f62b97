/*
 * Maps StockActivities objects to rows of a SQLite table and back for greenDAO's AbstractDao,
 * which calls these methods during inserts, updates, loads and deletes. createTable and dropTable
 * manage the table. The bindValues overloads copy an entity into a reused prepared statement,
 * readKey and the readEntity overloads copy a cursor row back, and updateKeyAfterInsert, getKey
 * and hasKey handle the Long key. Unlike the other columns, the id and the two text columns
 * STOCK__DETIAL and STOCK__INFO may be NULL. The Properties ordinals, CREATE TABLE order, bind
 * slots (ordinal plus one) and cursor positions (offset plus ordinal) must all agree.
 */
package com.alvifen.possystem.Model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "stock_activities".
*/
public class StockActivitiesDao extends AbstractDao<StockActivities, Long> {

    public static final String TABLENAME = "stock_activities";

    /**
     * Properties of entity StockActivities, referencing the column names.
    */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, property name, primary-key flag and SQL column
         * name. Column names double the underscore, so queries on STOCK_ID must use the column
         * STOCK__ID, taken from the Property rather than typed by hand.
         */
        public final static Property ID_STOCK_ACTIVITIES= new Property(0, Long.class, "ID_STOCK_ACTIVITIES", true, "_id");
        public final static Property STOCK_ID = new Property(1, Long.class, "STOCK_ID", false, "STOCK__ID");
        public final static Property STOCK_NUMBER = new Property(2, int.class, "STOCK_NUMBER", false, "STOCK__NUMBER");
        public final static Property STOCK_PRODUCT = new Property(3, int.class, "STOCK_PRODUCT", false, "STOCK__PRODUCT");
        public final static Property PURCHASE_PRICE = new Property(4, Double.class, "PURCHASE_PRICE", false, "PURCHASE__PRICE");
        public final static Property RETAIL_PRICE = new Property(5, Double.class, "RETAIL_PRICE", false, "RETAIL__PRICE");
        public final static Property STOCK_DETIAL = new Property(6, String.class, "STOCK_DETIAL", false, "STOCK__DETIAL");
        public final static Property STOCK_INFO = new Property(7, String.class, "STOCK_INFO", false, "STOCK__INFO");
        public final static Property DATE = new Property(8, String.class, "DATE", false, "DATE");
        public final static Property DATE_MS = new Property(9, Long.class, "DATE_MS", false, "DATE__MS");
        public final static Property TAX_RATE = new Property(10, Double.class, "TAX_RATE", false, "TAX__RATE");
        public final static Property TAX_STATUS = new Property(11, int.class, "TAX_STATUS", false, "TAX__STATUS");
    }


    /**
     * Builds the DAO with a null session, for use without a DaoSession.
     */
    public StockActivitiesDao(DaoConfig config) {
        super(config, null);
    }
    
    public StockActivitiesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left alone, so this can run on every open;
        // with false an existing table makes SQLite fail the statement.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"stock_activities\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID_STOCK_ACTIVITIES
                "\"STOCK__ID\" INTEGER NOT NULL ," + // 1: STOCK_ID
                "\"STOCK__NUMBER\" INTEGER NOT NULL ," + // 2: STOCK_NUMBER
                "\"STOCK__PRODUCT\" INTEGER NOT NULL ," + // 3: STOCK_PRODUCT
                "\"PURCHASE__PRICE\" REAL NOT NULL ," + // 4: PURCHASE_PRICE
                "\"RETAIL__PRICE\" REAL NOT NULL ," + // 5: RETAIL_PRICE
                "\"STOCK__DETIAL\" TEXT," + // 6: STOCK_DETIAL
                "\"STOCK__INFO\" TEXT," + // 7: STOCK_INFO
                "\"DATE\" TEXT NOT NULL ," + // 8: DATE
                "\"DATE__MS\" INTEGER NOT NULL ," + // 9: DATE_MS
                "\"TAX__RATE\" REAL NOT NULL ," + // 10: TAX_RATE
                "\"TAX__STATUS\" INTEGER NOT NULL );"); // 11: TAX_STATUS
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite fail the statement.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"stock_activities\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, StockActivities entity) {
        // The statement is reused across entities, and three slots (id, STOCK_DETIAL, STOCK_INFO)
        // may be skipped. Clearing first turns each skipped slot into NULL instead of the previous
        // entity's value.
        stmt.clearBindings();
 
        Long ID_STOCK_ACTIVITIES = entity.getID_STOCK_ACTIVITIES();
        // A null id leaves slot 1 NULL, so the AUTOINCREMENT key picks the next row id and
        // updateKeyAfterInsert writes it back.
        if (ID_STOCK_ACTIVITIES != null) {
            stmt.bindLong(1, ID_STOCK_ACTIVITIES);
        }
        // getSTOCK_ID, the price getters, getDATE_MS and getTAX_RATE return boxed values that are
        // unboxed here, so each must be non-null or the call throws NullPointerException; their
        // columns are NOT NULL anyway.
        stmt.bindLong(2, entity.getSTOCK_ID());
        stmt.bindLong(3, entity.getSTOCK_NUMBER());
        stmt.bindLong(4, entity.getSTOCK_PRODUCT());
        stmt.bindDouble(5, entity.getPURCHASE_PRICE());
        stmt.bindDouble(6, entity.getRETAIL_PRICE());
 
        // A null detail is simply not bound, leaving slot 7 NULL, which the nullable column
        // accepts; STOCK_INFO below follows the same rule for slot 8.
        String STOCK_DETIAL = entity.getSTOCK_DETIAL();
        if (STOCK_DETIAL != null) {
            stmt.bindString(7, STOCK_DETIAL);
        }
 
        String STOCK_INFO = entity.getSTOCK_INFO();
        if (STOCK_INFO != null) {
            stmt.bindString(8, STOCK_INFO);
        }
        stmt.bindString(9, entity.getDATE());
        stmt.bindLong(10, entity.getDATE_MS());
        stmt.bindDouble(11, entity.getTAX_RATE());
        stmt.bindLong(12, entity.getTAX_STATUS());
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, StockActivities entity) {
        // Same binding for greenDAO's Database abstraction; slot n takes the property with ordinal
        // n-1, so slot 10 takes DATE_MS, ordinal 9.
        stmt.clearBindings();
 
        Long ID_STOCK_ACTIVITIES = entity.getID_STOCK_ACTIVITIES();
        if (ID_STOCK_ACTIVITIES != null) {
            stmt.bindLong(1, ID_STOCK_ACTIVITIES.longValue());
        }
        stmt.bindLong(2, entity.getSTOCK_ID().longValue());
        stmt.bindLong(3, entity.getSTOCK_NUMBER());
        stmt.bindLong(4, entity.getSTOCK_PRODUCT());
        stmt.bindDouble(5, entity.getPURCHASE_PRICE().doubleValue());
        stmt.bindDouble(6, entity.getRETAIL_PRICE().doubleValue());
 
        String STOCK_DETIAL = entity.getSTOCK_DETIAL();
        if (STOCK_DETIAL != null) {
            stmt.bindString(7, STOCK_DETIAL);
        }
 
        String STOCK_INFO = entity.getSTOCK_INFO();
        if (STOCK_INFO != null) {
            stmt.bindString(8, STOCK_INFO);
        }
        stmt.bindString(9, entity.getDATE());
        stmt.bindLong(10, entity.getDATE_MS().longValue());
        stmt.bindDouble(11, entity.getTAX_RATE().doubleValue());
        stmt.bindLong(12, entity.getTAX_STATUS());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block; offset moves that block when the
        // entity's columns start later in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public StockActivities readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order, which matches the ordinals; with offset 2,
        // STOCK_INFO (ordinal 7) comes from cursor column 9. Only the id and the two nullable text
        // columns are null-checked, matching the schema's NOT NULL rules.
        StockActivities entity = new StockActivities(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID_STOCK_ACTIVITIES
            cursor.getLong(offset + 1), // STOCK_ID
            cursor.getInt(offset + 2), // STOCK_NUMBER
            cursor.getInt(offset + 3), // STOCK_PRODUCT
            cursor.getDouble(offset + 4), // PURCHASE_PRICE
            cursor.getDouble(offset + 5), // RETAIL_PRICE
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // STOCK_DETIAL
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // STOCK_INFO
            cursor.getString(offset + 8), // DATE
            cursor.getLong(offset + 9), // DATE_MS
            cursor.getDouble(offset + 10), // TAX_RATE
            cursor.getInt(offset + 11) // TAX_STATUS
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StockActivities entity, int offset) {
        // Refills an existing object in place with the same positions and null checks as the
        // constructing overload.
        entity.setID_STOCK_ACTIVITIES(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSTOCK_ID(cursor.getLong(offset + 1));
        entity.setSTOCK_NUMBER(cursor.getInt(offset + 2));
        entity.setSTOCK_PRODUCT(cursor.getInt(offset + 3));
        entity.setPURCHASE_PRICE(cursor.getDouble(offset + 4));
        entity.setRETAIL_PRICE(cursor.getDouble(offset + 5));
        entity.setSTOCK_DETIAL(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSTOCK_INFO(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDATE(cursor.getString(offset + 8));
        entity.setDATE_MS(cursor.getLong(offset + 9));
        entity.setTAX_RATE(cursor.getDouble(offset + 10));
        entity.setTAX_STATUS(cursor.getInt(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(StockActivities entity, long rowId) {
        // AbstractDao calls this after an insert with the SQLite row id; storing it lets later
        // updates and deletes address the row.
        entity.setID_STOCK_ACTIVITIES(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(StockActivities entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getID_STOCK_ACTIVITIES();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(StockActivities entity) {
        // Unlike getKey, this dereferences entity, so the caller must pass a non-null entity.
        return entity.getID_STOCK_ACTIVITIES() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Tells AbstractDao that StockActivities objects can be changed after creation, as
        // updateKeyAfterInsert and the in-place readEntity do.
        return true;
    }
    
}
