/*
 * Moves Product objects to and from product_table for greenDAO. The static methods create and drop
 * the table, bindValues writes an entity's fields into a prepared statement, and readEntity
 * rebuilds one from a cursor row. The Properties ordinals, the createTable column order, the bind
 * slots (ordinal plus one) and the cursor offsets must all stay in step, so a new field needs the
 * same position in each. The key ID_PRODUCT is stored in _id and filled from the row id after
 * insert.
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
 * DAO for table "product_table".
*/
public class ProductDao extends AbstractDao<Product, Long> {

    public static final String TABLENAME = "product_table";

    /**
     * Properties of entity Product.
    */
    public static class Properties {
        /**
         * The true flag marks the primary key. The last argument is the real column name, which
         * differs from the field name, so queries should use these Property objects.
         */
        public final static Property ID_PRODUCT = new Property(0, Long.class, "ID_PRODUCT", true, "_id");
        public final static Property PRODUCT_NUMBER = new Property(1, String.class, "PRODUCT_NUMBER", false, "PRODUCT__NUMBER");
        public final static Property PRODUCT_NAME = new Property(2, String.class, "PRODUCT_NAME", false, "PRODUCT__NAME");
        public final static Property PRODUCT_DETAIL = new Property(3, String.class, "PRODUCT_DETAIL", false, "PRODUCT__DETAIL");
        public final static Property DATE = new Property(4, String.class, "DATE", false, "DATE");
        public final static Property DATE_MS = new Property(5, Long.class, "DATE_MS", false, "DATE__MS");
        public final static Property STATUS = new Property(6, int.class, "STATUS", false, "STATUS");
    }


    public ProductDao(DaoConfig config) {
        super(config, null);
    }
    
    public ProductDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With the flag set, calling this on a database that already has the table does nothing
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"product_table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID_PRODUCT
                "\"PRODUCT__NUMBER\" TEXT NOT NULL ," + // 1: PRODUCT_NUMBER
                "\"PRODUCT__NAME\" TEXT NOT NULL ," + // 2: PRODUCT_NAME
                "\"PRODUCT__DETAIL\" TEXT," + // 3: PRODUCT_DETAIL
                "\"DATE\" TEXT NOT NULL ," + // 4: DATE
                "\"DATE__MS\" INTEGER NOT NULL ," + // 5: DATE_MS
                "\"STATUS\" INTEGER NOT NULL );"); // 6: STATUS
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"product_table\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Product entity) {
        // The statement is reused across entities, so old bindings are cleared and any field left
        // unbound goes in as NULL.
        stmt.clearBindings();
 
        Long ID_PRODUCT = entity.getID_PRODUCT();
        // A null ID leaves _id as NULL, so SQLite assigns the next AUTOINCREMENT value.
        if (ID_PRODUCT != null) {
            stmt.bindLong(1, ID_PRODUCT.longValue());
        }
        // These NOT NULL fields are bound without checks, so they must be set before saving.
        stmt.bindString(2, entity.getPRODUCT_NUMBER());
        stmt.bindString(3, entity.getPRODUCT_NAME());
 
        String PRODUCT_DETAIL = entity.getPRODUCT_DETAIL();
        if (PRODUCT_DETAIL != null) {
            stmt.bindString(4, PRODUCT_DETAIL);
        }
        stmt.bindString(5, entity.getDATE());
        // A null DATE_MS throws NullPointerException when unboxed.
        stmt.bindLong(6, entity.getDATE_MS().longValue());
        stmt.bindLong(7, entity.getSTATUS());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Product entity) {
        stmt.clearBindings();
 
        Long ID_PRODUCT = entity.getID_PRODUCT();
        if (ID_PRODUCT != null) {
            stmt.bindLong(1, ID_PRODUCT);
        }
        stmt.bindString(2, entity.getPRODUCT_NUMBER());
        stmt.bindString(3, entity.getPRODUCT_NAME());
 
        String PRODUCT_DETAIL = entity.getPRODUCT_DETAIL();
        if (PRODUCT_DETAIL != null) {
            stmt.bindString(4, PRODUCT_DETAIL);
        }
        stmt.bindString(5, entity.getDATE());
        stmt.bindLong(6, entity.getDATE_MS());
        stmt.bindLong(7, entity.getSTATUS());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is where this entity's columns begin in the cursor; with offset 3, _id is read
        // from column 3 and STATUS from column 9.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Product readEntity(Cursor cursor, int offset) {
        Product entity = new Product( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID_PRODUCT
            cursor.getString(offset + 1), // PRODUCT_NUMBER
            cursor.getString(offset + 2), // PRODUCT_NAME
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // PRODUCT_DETAIL
            cursor.getString(offset + 4), // DATE
            cursor.getLong(offset + 5), // DATE_MS
            cursor.getInt(offset + 6) // STATUS
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Product entity, int offset) {
        // Same column mapping as the other readEntity, but it fills an existing object in place.
        entity.setID_PRODUCT(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPRODUCT_NUMBER(cursor.getString(offset + 1));
        entity.setPRODUCT_NAME(cursor.getString(offset + 2));
        entity.setPRODUCT_DETAIL(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDATE(cursor.getString(offset + 4));
        entity.setDATE_MS(cursor.getLong(offset + 5));
        entity.setSTATUS(cursor.getInt(offset + 6));
     }
    
    @Override
    public final Long updateKeyAfterInsert(Product entity, long rowId) {
        // Writing the row id back means hasKey returns true afterwards and a later save updates
        // the row instead of inserting a new one.
        entity.setID_PRODUCT(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Product entity) {
        if(entity != null) {
            return entity.getID_PRODUCT();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(Product entity) {
        return entity.getID_PRODUCT() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows for this entity, not only insert and delete
        // them.
        return true;
    }
    
}
