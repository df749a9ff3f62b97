package com.alvifen.possystem.Model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import g.b.a.a_2;
import g.b.a.b.c_2;
import g.b.a.f_2;

/**
 * DAO for table "stock_activities".
*/
public class StockActivitiesDao extends a_2<StockActivities, Long> {

    /**
     * The table name is also spelled out inside the quoted SQL in createTable and dropTable, so
     * renaming the table means changing all three.
     */
    public static final String TABLENAME = "stock_activities";

    /**
     * Properties of entity StockActivities, referencing the column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 11 fix the column order: bind index is ordinal + 1, and cursor column is
         * offset + ordinal. For example, STOCK_INFO (ordinal 7) binds at 8 and reads at offset +
         * 7. Column names double each underscore, so STOCK_ID is stored as STOCK__ID.
         */
        public final static f_2 ID_STOCK_ACTIVITIES= new f_2(0, Long.class, "ID_STOCK_ACTIVITIES", true, "_id");
        public final static f_2 STOCK_ID = new f_2(1, Long.class, "STOCK_ID", false, "STOCK__ID");
        public final static f_2 STOCK_NUMBER = new f_2(2, int.class, "STOCK_NUMBER", false, "STOCK__NUMBER");
        public final static f_2 STOCK_PRODUCT = new f_2(3, int.class, "STOCK_PRODUCT", false, "STOCK__PRODUCT");
        public final static f_2 PURCHASE_PRICE = new f_2(4, Double.class, "PURCHASE_PRICE", false, "PURCHASE__PRICE");
        public final static f_2 RETAIL_PRICE = new f_2(5, Double.class, "RETAIL_PRICE", false, "RETAIL__PRICE");
        public final static f_2 STOCK_DETIAL = new f_2(6, String.class, "STOCK_DETIAL", false, "STOCK__DETIAL");
        public final static f_2 STOCK_INFO = new f_2(7, String.class, "STOCK_INFO", false, "STOCK__INFO");
        public final static f_2 DATE = new f_2(8, String.class, "DATE", false, "DATE");
        public final static f_2 DATE_MS = new f_2(9, Long.class, "DATE_MS", false, "DATE__MS");
        public final static f_2 TAX_RATE = new f_2(10, Double.class, "TAX_RATE", false, "TAX__RATE");
        public final static f_2 TAX_STATUS = new f_2(11, int.class, "TAX_STATUS", false, "TAX__STATUS");
    }


    public StockActivitiesDao(g.b.a.d.a_2 config) {
        super(config, null);
    }
    
    public StockActivitiesDao(g.b.a.d.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(g.b.a.b.a_2 db, boolean ifNotExists) {
        // With ifNotExists, running this on an existing table does nothing, and that table keeps
        // its old columns.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // STOCK__DETIAL and STOCK__INFO are the only nullable columns besides _id. The null checks
        // in the bind and read methods must follow these flags.
        db.a("CREATE TABLE " + constraint + "\"stock_activities\" (" +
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
    public static void dropTable(g.b.a.b.a_2 db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"stock_activities\"";
        db.a(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, StockActivities entity) {
        // Clearing resets every parameter to NULL. Skipping a bind, as done below for the key and
        // the two optional texts, therefore stores NULL and never a value from the previous
        // entity.
        stmt.clearBindings();
 
        Long ID_STOCK_ACTIVITIES = entity.getID_STOCK_ACTIVITIES();
        if (ID_STOCK_ACTIVITIES != null) {
            stmt.bindLong(1, ID_STOCK_ACTIVITIES);
        }
        // STOCK_ID is unboxed here, so a null value fails before the row is written.
        stmt.bindLong(2, entity.getSTOCK_ID());
        stmt.bindLong(3, entity.getSTOCK_NUMBER());
        stmt.bindLong(4, entity.getSTOCK_PRODUCT());
        stmt.bindDouble(5, entity.getPURCHASE_PRICE());
        stmt.bindDouble(6, entity.getRETAIL_PRICE());
 
        // A null text is left unbound so that it stays NULL, because binding a null String would
        // fail.
        String STOCK_DETIAL = entity.getSTOCK_DETIAL();
        if (STOCK_DETIAL != null) {
            stmt.bindString(7, STOCK_DETIAL);
        }
 
        String STOCK_INFO = entity.getSTOCK_INFO();
        if (STOCK_INFO != null) {
            stmt.bindString(8, STOCK_INFO);
        }
        // The remaining fields are bound unconditionally to match their NOT NULL columns.
        stmt.bindString(9, entity.getDATE());
        stmt.bindLong(10, entity.getDATE_MS());
        stmt.bindDouble(11, entity.getTAX_RATE());
        stmt.bindLong(12, entity.getTAX_STATUS());
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(c_2 stmt, StockActivities entity) {
        // This follows the same index layout and null rules as the SQLiteStatement overload above,
        // and both must change together.
        stmt.b();
 
        Long ID_STOCK_ACTIVITIES = entity.getID_STOCK_ACTIVITIES();
        if (ID_STOCK_ACTIVITIES != null) {
            stmt.a(1, ID_STOCK_ACTIVITIES.longValue());
        }
        stmt.a(2, entity.getSTOCK_ID().longValue());
        stmt.a(3, entity.getSTOCK_NUMBER());
        stmt.a(4, entity.getSTOCK_PRODUCT());
        stmt.a(5, entity.getPURCHASE_PRICE().doubleValue());
        stmt.a(6, entity.getRETAIL_PRICE().doubleValue());
 
        String STOCK_DETIAL = entity.getSTOCK_DETIAL();
        if (STOCK_DETIAL != null) {
            stmt.a(7, STOCK_DETIAL);
        }
 
        String STOCK_INFO = entity.getSTOCK_INFO();
        if (STOCK_INFO != null) {
            stmt.a(8, STOCK_INFO);
        }
        stmt.a(9, entity.getDATE());
        stmt.a(10, entity.getDATE_MS().longValue());
        stmt.a(11, entity.getTAX_RATE().doubleValue());
        stmt.a(12, entity.getTAX_STATUS());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column yields null rather than 0, so a missing key is never read as id 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public StockActivities readEntity(Cursor cursor, int offset) {
        // Only the key and columns 6 and 7 are checked with isNull, which mirrors the nullable
        // columns. The other reads assume a value is present.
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
        // This refills an existing instance in the same column order and with the same null
        // handling as the constructor form.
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
        // Writing the SQLite row id back gives the entity its key, so hasKey returns true after
        // insert.
        entity.setID_STOCK_ACTIVITIES(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(StockActivities entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getID_STOCK_ACTIVITIES();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(StockActivities entity) {
        // The entity must be non-null; unlike getKey, there is no check here.
        return entity.getID_STOCK_ACTIVITIES() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
