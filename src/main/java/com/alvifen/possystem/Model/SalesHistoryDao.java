/*
 * Maps SalesHistory objects to rows of a SQLite table and back, on top of greenDAO's AbstractDao,
 * which calls these methods when it inserts, updates, loads and deletes. The static createTable
 * and dropTable create or remove the table. The two bindValues overloads copy an entity into a
 * prepared statement for writing, and readKey and both readEntity overloads copy a cursor row
 * back. updateKeyAfterInsert, getKey and hasKey manage the Long primary key. Every method here
 * shares one column order: the Properties ordinals, the CREATE TABLE column list, the bind slots
 * (ordinal plus one) and the cursor positions (offset plus ordinal) must stay in step.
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
 * DAO for table "sales_history_table".
*/
public class SalesHistoryDao extends AbstractDao<SalesHistory, Long> {

    public static final String TABLENAME = "sales_history_table";

    /**
     * Properties of entity SalesHistory, referencing the column names.
    */
    public static class Properties {
        /**
         * Each Property holds the ordinal that fixes the column position, the Java type, the
         * property name, whether it is the primary key, and the SQL column name. Queries must use
         * the column name, which doubles the underscore, so RECEIPT_ID reads and writes the column
         * RECEIPT__ID.
         */
        public final static Property ID_SALES= new Property(0, Long.class, "ID_SALES", true, "_id");
        public final static Property RECEIPT_ID = new Property(1, String.class, "RECEIPT_ID", false, "RECEIPT__ID");
        public final static Property PRODUCT_NUMBER = new Property(2, String.class, "PRODUCT_NUMBER", false, "PRODUCT__NUMBER");
        public final static Property PRODUCT_NAME = new Property(3, String.class, "PRODUCT_NAME", false, "PRODUCT__NAME");
        public final static Property RETAIL_PRICE = new Property(4, Double.class, "RETAIL_PRICE", false, "RETAIL__PRICE");
        public final static Property PURCHASE_PRICE = new Property(5, Double.class, "PURCHASE_PRICE", false, "PURCHASE__PRICE");
        public final static Property PIECE_NUMBER = new Property(6, int.class, "PIECE_NUMBER", false, "PIECE__NUMBER");
        public final static Property RETURN_NUMBER = new Property(7, int.class, "RETURN_NUMBER", false, "RETURN__NUMBER");
        public final static Property DATE = new Property(8, String.class, "DATE", false, "DATE");
        public final static Property DATE_MS = new Property(9, Long.class, "DATE_MS", false, "DATE__MS");
        public final static Property TAX_RATE = new Property(10, Double.class, "TAX_RATE", false, "TAX__RATE");
        public final static Property TAX_STATUS = new Property(11, int.class, "TAX_STATUS", false, "TAX__STATUS");
    }


    /**
     * Builds the DAO with a null session, for use outside a DaoSession.
     */
    public SalesHistoryDao(DaoConfig config) {
        super(config, null);
    }
    
    public SalesHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table, so it can run on
        // every open; with false an existing table makes SQLite fail the statement.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"sales_history_table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID_SALES
                "\"RECEIPT__ID\" TEXT NOT NULL ," + // 1: RECEIPT_ID
                "\"PRODUCT__NUMBER\" TEXT NOT NULL ," + // 2: PRODUCT_NUMBER
                "\"PRODUCT__NAME\" TEXT NOT NULL ," + // 3: PRODUCT_NAME
                "\"RETAIL__PRICE\" REAL NOT NULL ," + // 4: RETAIL_PRICE
                "\"PURCHASE__PRICE\" REAL NOT NULL ," + // 5: PURCHASE_PRICE
                "\"PIECE__NUMBER\" INTEGER NOT NULL ," + // 6: PIECE_NUMBER
                "\"RETURN__NUMBER\" INTEGER NOT NULL ," + // 7: RETURN_NUMBER
                "\"DATE\" TEXT NOT NULL ," + // 8: DATE
                "\"DATE__MS\" INTEGER NOT NULL ," + // 9: DATE_MS
                "\"TAX__RATE\" REAL NOT NULL ," + // 10: TAX_RATE
                "\"TAX__STATUS\" INTEGER NOT NULL );"); // 11: TAX_STATUS
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite fail the statement.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"sales_history_table\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, SalesHistory entity) {
        // Statements are reused across entities, so clearing first resets every slot to NULL;
        // without it, a skipped slot such as slot 1 for an entity with no ID would keep the
        // previous entity's value.
        stmt.clearBindings();
 
        Long ID_SALES = entity.getID_SALES();
        // A null ID leaves slot 1 NULL, so the AUTOINCREMENT key assigns the next row id on
        // insert; updateKeyAfterInsert then stores that id in the entity.
        if (ID_SALES != null) {
            stmt.bindLong(1, ID_SALES);
        }
        // All remaining columns are NOT NULL, so these getters must return values; the price,
        // DATE_MS and tax-rate getters return boxed values that are unboxed here and throw
        // NullPointerException when null.
        stmt.bindString(2, entity.getRECEIPT_ID());
        stmt.bindString(3, entity.getPRODUCT_NUMBER());
        stmt.bindString(4, entity.getPRODUCT_NAME());
        stmt.bindDouble(5, entity.getRETAIL_PRICE());
        stmt.bindDouble(6, entity.getPURCHASE_PRICE());
        stmt.bindLong(7, entity.getPIECE_NUMBER());
        stmt.bindLong(8, entity.getRETURN_NUMBER());
        stmt.bindString(9, entity.getDATE());
        stmt.bindLong(10, entity.getDATE_MS());
        stmt.bindDouble(11, entity.getTAX_RATE());
        stmt.bindLong(12, entity.getTAX_STATUS());
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, SalesHistory entity) {
        // Same binding for greenDAO's Database abstraction; slot n takes the property with ordinal
        // n-1, so slot 9 takes DATE, ordinal 8.
        stmt.clearBindings();
 
        Long ID_SALES = entity.getID_SALES();
        if (ID_SALES != null) {
            stmt.bindLong(1, ID_SALES.longValue());
        }
        stmt.bindString(2, entity.getRECEIPT_ID());
        stmt.bindString(3, entity.getPRODUCT_NUMBER());
        stmt.bindString(4, entity.getPRODUCT_NAME());
        stmt.bindDouble(5, entity.getRETAIL_PRICE().doubleValue());
        stmt.bindDouble(6, entity.getPURCHASE_PRICE().doubleValue());
        stmt.bindLong(7, entity.getPIECE_NUMBER());
        stmt.bindLong(8, entity.getRETURN_NUMBER());
        stmt.bindString(9, entity.getDATE());
        stmt.bindLong(10, entity.getDATE_MS().longValue());
        stmt.bindDouble(11, entity.getTAX_RATE().doubleValue());
        stmt.bindLong(12, entity.getTAX_STATUS());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, and offset shifts that block when the
        // entity's columns start later in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SalesHistory readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order, which matches the ordinals; with offset 3, DATE
        // (ordinal 8) is read from cursor column 11. Only the ID is null-checked because every
        // other column is NOT NULL.
        SalesHistory entity = new SalesHistory(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID_SALES
            cursor.getString(offset + 1), // RECEIPT_ID
            cursor.getString(offset + 2), // PRODUCT_NUMBER
            cursor.getString(offset + 3), // PRODUCT_NAME
            cursor.getDouble(offset + 4), // RETAIL_PRICE
            cursor.getDouble(offset + 5), // PURCHASE_PRICE
            cursor.getInt(offset + 6), // PIECE_NUMBER
            cursor.getInt(offset + 7), // RETURN_NUMBER
            cursor.getString(offset + 8), // DATE
            cursor.getLong(offset + 9), // DATE_MS
            cursor.getDouble(offset + 10), // TAX_RATE
            cursor.getInt(offset + 11) // TAX_STATUS
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SalesHistory entity, int offset) {
        // Refills an existing object in place, using the same column positions as the constructing
        // overload.
        entity.setID_SALES(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRECEIPT_ID(cursor.getString(offset + 1));
        entity.setPRODUCT_NUMBER(cursor.getString(offset + 2));
        entity.setPRODUCT_NAME(cursor.getString(offset + 3));
        entity.setRETAIL_PRICE(cursor.getDouble(offset + 4));
        entity.setPURCHASE_PRICE(cursor.getDouble(offset + 5));
        entity.setPIECE_NUMBER(cursor.getInt(offset + 6));
        entity.setRETURN_NUMBER(cursor.getInt(offset + 7));
        entity.setDATE(cursor.getString(offset + 8));
        entity.setDATE_MS(cursor.getLong(offset + 9));
        entity.setTAX_RATE(cursor.getDouble(offset + 10));
        entity.setTAX_STATUS(cursor.getInt(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(SalesHistory entity, long rowId) {
        // AbstractDao calls this after an insert with the row id SQLite assigned; writing it into
        // the entity lets later update and delete calls find the row.
        entity.setID_SALES(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SalesHistory entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getID_SALES();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SalesHistory entity) {
        // Unlike getKey, this dereferences entity, so the caller must pass a non-null entity.
        return entity.getID_SALES() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Tells AbstractDao that SalesHistory objects can be changed after creation, as
        // updateKeyAfterInsert and the in-place readEntity do.
        return true;
    }
    
}
