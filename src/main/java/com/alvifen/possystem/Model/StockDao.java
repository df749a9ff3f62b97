/*
 * Maps Stock entities to rows of the stock_table SQLite table for greenDAO's generic AbstractDao
 * machinery. Properties fixes each field's ordinal and column name. createTable declares the
 * columns in that same order, bindValues writes fields to statement slots numbered ordinal plus
 * one, and both readEntity methods read cursor columns at offset plus ordinal, so all four must
 * change together. The key is the nullable Long ID_STOCK: a row inserted without one gets a
 * generated rowid, which updateKeyAfterInsert copies back onto the entity.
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
 * DAO for table "stock_table".
*/
public class StockDao extends AbstractDao<Stock, Long> {

    /**
     * Same name as the quoted literal in createTable and dropTable; renaming the table means
     * changing all three.
     */
    public static final String TABLENAME = "stock_table";

    /**
     * Properties of entity Stock.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the ordinal and the last is the SQL column; a Java name
         * with an underscore gets a doubled underscore in its column, so PRODUCT_ID is stored in
         * PRODUCT__ID. Only ID_STOCK is flagged as primary key, and it lives in the _id column.
         */
        public final static Property ID_STOCK = new Property(0, Long.class, "ID_STOCK", true, "_id");
        public final static Property PRODUCT_ID = new Property(1, String.class, "PRODUCT_ID", false, "PRODUCT__ID");
        public final static Property STOCK_NUMBER = new Property(2, int.class, "STOCK_NUMBER", false, "STOCK__NUMBER");
        public final static Property PURCHASE_PRICE = new Property(3, Double.class, "PURCHASE_PRICE", false, "PURCHASE__PRICE");
        public final static Property RETAIL_PRICE = new Property(4, Double.class, "RETAIL_PRICE", false, "RETAIL__PRICE");
        public final static Property DATE = new Property(5, String.class, "DATE", false, "DATE");
        public final static Property DATE_MS = new Property(6, Long.class, "DATE_MS", false, "DATE__MS");
        public final static Property STOCK_STATUS = new Property(7, int.class, "STOCK_STATUS", false, "STOCK__STATUS");
        public final static Property PURCHASE_PRICE_SUM = new Property(8, Double.class, "PURCHASE_PRICE_SUM", false, "PURCHASE__PRICE__SUM");
        public final static Property RETAIL_PRICE_SUM = new Property(9, Double.class, "RETAIL_PRICE_SUM", false, "RETAIL__PRICE__SUM");
        public final static Property TAX_RATE = new Property(10, Double.class, "TAX_RATE", false, "TAX__RATE");
        public final static Property TAX_STATUS = new Property(11, int.class, "TAX_STATUS", false, "TAX__STATUS");
    }


    public StockDao(DaoConfig config) {
        super(config, null);
    }
    
    public StockDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the prefix turns the statement into a no-op when the table already
        // exists, so it can run on every schema setup.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id is declared NOT NULL, so each Stock field other than the id must
        // be set before the entity is stored.
        db.execSQL("CREATE TABLE " + constraint + "\"stock_table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID_STOCK
                "\"PRODUCT__ID\" TEXT NOT NULL ," + // 1: PRODUCT_ID
                "\"STOCK__NUMBER\" INTEGER NOT NULL ," + // 2: STOCK_NUMBER
                "\"PURCHASE__PRICE\" REAL NOT NULL ," + // 3: PURCHASE_PRICE
                "\"RETAIL__PRICE\" REAL NOT NULL ," + // 4: RETAIL_PRICE
                "\"DATE\" TEXT NOT NULL ," + // 5: DATE
                "\"DATE__MS\" INTEGER NOT NULL ," + // 6: DATE_MS
                "\"STOCK__STATUS\" INTEGER NOT NULL ," + // 7: STOCK_STATUS
                "\"PURCHASE__PRICE__SUM\" REAL NOT NULL ," + // 8: PURCHASE_PRICE_SUM
                "\"RETAIL__PRICE__SUM\" REAL NOT NULL ," + // 9: RETAIL_PRICE_SUM
                "\"TAX__RATE\" REAL NOT NULL ," + // 10: TAX_RATE
                "\"TAX__STATUS\" INTEGER NOT NULL );"); // 11: TAX_STATUS
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there raises no SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"stock_table\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Stock entity) {
        // clearBindings resets every slot to NULL first, so when the entity has no id slot 1 stays
        // NULL and SQLite assigns a new INTEGER PRIMARY KEY value on insert.
        stmt.clearBindings();
 
        Long ID_STOCK = entity.getID_STOCK();
        if (ID_STOCK != null) {
            stmt.bindLong(1, ID_STOCK);
        }
        // Slot numbers are the Property ordinal plus one, matching the column order in
        // createTable.
        stmt.bindString(2, entity.getPRODUCT_ID());
        stmt.bindLong(3, entity.getSTOCK_NUMBER());
        stmt.bindDouble(4, entity.getPURCHASE_PRICE());
        stmt.bindDouble(5, entity.getRETAIL_PRICE());
        stmt.bindString(6, entity.getDATE());
        stmt.bindLong(7, entity.getDATE_MS());
        stmt.bindLong(8, entity.getSTOCK_STATUS());
        stmt.bindDouble(9, entity.getPURCHASE_PRICE_SUM());
        stmt.bindDouble(10, entity.getRETAIL_PRICE_SUM());
        stmt.bindDouble(11, entity.getTAX_RATE());
        stmt.bindLong(12, entity.getTAX_STATUS());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Stock entity) {
        // Same bindings as the DatabaseStatement overload, for the raw Android statement type;
        // keep both in step when columns change.
        stmt.clearBindings();
 
        Long ID_STOCK = entity.getID_STOCK();
        if (ID_STOCK != null) {
            stmt.bindLong(1, ID_STOCK);
        }
        stmt.bindString(2, entity.getPRODUCT_ID());
        stmt.bindLong(3, entity.getSTOCK_NUMBER());
        stmt.bindDouble(4, entity.getPURCHASE_PRICE());
        stmt.bindDouble(5, entity.getRETAIL_PRICE());
        stmt.bindString(6, entity.getDATE());
        stmt.bindLong(7, entity.getDATE_MS());
        stmt.bindLong(8, entity.getSTOCK_STATUS());
        stmt.bindDouble(9, entity.getPURCHASE_PRICE_SUM());
        stmt.bindDouble(10, entity.getRETAIL_PRICE_SUM());
        stmt.bindDouble(11, entity.getTAX_RATE());
        stmt.bindLong(12, entity.getTAX_STATUS());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first stock column, so it is read at offset itself; a NULL there yields
        // null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Stock readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of the stock's first column, so with offset 3 PRODUCT_ID is
        // read from column 4. Only the id is null-checked because the schema makes every other
        // column NOT NULL.
        Stock entity = new Stock(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID_STOCK
            cursor.getString(offset + 1), // PRODUCT_ID
            cursor.getInt(offset + 2), // STOCK_NUMBER
            cursor.getDouble(offset + 3), // PURCHASE_PRICE
            cursor.getDouble(offset + 4), // RETAIL_PRICE
            cursor.getString(offset + 5), // DATE
            cursor.getLong(offset + 6), // DATE_MS
            cursor.getInt(offset + 7), // STOCK_STATUS
            cursor.getDouble(offset + 8), // PURCHASE_PRICE_SUM
            cursor.getDouble(offset + 9), // RETAIL_PRICE_SUM
            cursor.getDouble(offset + 10), // TAX_RATE
            cursor.getInt(offset + 11) // TAX_STATUS
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Stock entity, int offset) {
        // Refills an existing instance instead of creating one, reading the same columns in the
        // same order as the constructor form above.
        entity.setID_STOCK(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPRODUCT_ID(cursor.getString(offset + 1));
        entity.setSTOCK_NUMBER(cursor.getInt(offset + 2));
        entity.setPURCHASE_PRICE(cursor.getDouble(offset + 3));
        entity.setRETAIL_PRICE(cursor.getDouble(offset + 4));
        entity.setDATE(cursor.getString(offset + 5));
        entity.setDATE_MS(cursor.getLong(offset + 6));
        entity.setSTOCK_STATUS(cursor.getInt(offset + 7));
        entity.setPURCHASE_PRICE_SUM(cursor.getDouble(offset + 8));
        entity.setRETAIL_PRICE_SUM(cursor.getDouble(offset + 9));
        entity.setTAX_RATE(cursor.getDouble(offset + 10));
        entity.setTAX_STATUS(cursor.getInt(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(Stock entity, long rowId) {
        // Copies the rowid SQLite generated on insert onto the entity, so later update or delete
        // calls on the same object find its row.
        entity.setID_STOCK(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Stock entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getID_STOCK();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Stock entity) {
        // An entity whose id is still null counts as not yet stored.
        return entity.getID_STOCK() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Stock fields can be changed through setters, as the in-place readEntity does, so this
        // reports that existing entities can be updated.
        return true;
    }
    
}
