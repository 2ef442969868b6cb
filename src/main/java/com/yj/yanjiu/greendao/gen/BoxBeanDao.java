/*
 * Maps BoxBean objects to rows of the SQLite table BOX_BEAN through greenDAO's AbstractDao, keyed
 * by a long _id. Properties fixes each field's ordinal and column name. createTable lays the
 * columns out in that same order, bindValues writes fields to statement positions ordinal plus
 * one, and both readEntity methods read cursor columns at offset plus ordinal. Adding, removing or
 * reordering a column therefore means editing all of these places together. After an insert,
 * updateKeyAfterInsert copies the new row id back into the entity.
 */
package com.yj.yanjiu.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yj.yanjiu.bean.BoxBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BOX_BEAN".
*/
public class BoxBeanDao extends AbstractDao<BoxBean, Long> {

    public static final String TABLENAME = "BOX_BEAN";

    /**
     * Properties of entity BoxBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the cursor column relative to offset and, plus one, the bind position;
         * true marks Id as the primary key, stored in column _id.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property MissionId = new Property(1, String.class, "missionId", false, "MISSION_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Params = new Property(4, String.class, "params", false, "PARAMS");
        public final static Property Cost = new Property(5, String.class, "cost", false, "COST");
        public final static Property Price = new Property(6, String.class, "price", false, "PRICE");
        public final static Property Cover = new Property(7, String.class, "cover", false, "COVER");
    }


    public BoxBeanDao(DaoConfig config) {
        super(config);
    }
    
    public BoxBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on both the table and the index, so calling with ifNotExists true
        // on an existing schema succeeds for both statements.
        String constraint = ifNotExists? "IF NOT EXISTS " : "";
        // Besides the table, a unique index on MISSION_ID is created, so inserting a second row
        // with an existing non-null missionId fails, while SQLite still lets several rows hold
        // NULL there.
        db.execSQL("CREATE TABLE " + constraint + "\"BOX_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"MISSION_ID\" TEXT," + // 1: missionId
                "\"NAME\" TEXT," + // 2: name
                "\"CONTENT\" TEXT," + // 3: content
                "\"PARAMS\" TEXT," + // 4: params
                "\"COST\" TEXT," + // 5: cost
                "\"PRICE\" TEXT," + // 6: price
                "\"COVER\" TEXT);"); // 7: cover
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_BOX_BEAN_MISSION_ID ON \"BOX_BEAN\"" +
                " (\"MISSION_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOX_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BoxBean entity) {
        // Statements are reused across rows, so earlier values are cleared first; a null field is
        // then simply left unbound and its column gets NULL, not the previous entity's value.
        stmt.clearBindings();
        // The key is bound in every case, so each insert writes the entity's own id into _id
        // instead of leaving the choice to AUTOINCREMENT.
        stmt.bindLong(1, entity.getId());
 
        String missionId = entity.getMissionId();
        if (missionId != null) {
            stmt.bindString(2, missionId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        String params = entity.getParams();
        if (params != null) {
            stmt.bindString(5, params);
        }
 
        String cost = entity.getCost();
        if (cost != null) {
            stmt.bindString(6, cost);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(7, price);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(8, cover);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the platform SQLiteStatement; a change
     * to one must be mirrored in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BoxBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String missionId = entity.getMissionId();
        if (missionId != null) {
            stmt.bindString(2, missionId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        String params = entity.getParams();
        if (params != null) {
            stmt.bindString(5, params);
        }
 
        String cost = entity.getCost();
        if (cost != null) {
            stmt.bindString(6, cost);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(7, price);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(8, cover);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id has ordinal 0, so the key is read from the column at offset itself.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BoxBean readEntity(Cursor cursor, int offset) {
        // Builds a new instance from the row; offset lets this entity's columns start later in a
        // wider row, e.g. offset 3 puts missionId at column 4 and cover at column 10. NULL columns
        // become null fields.
        BoxBean entity = new BoxBean( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // missionId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // params
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cost
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // price
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // cover
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BoxBean entity, int offset) {
        // Overwrites every field of the given instance, the id included, mapping NULL to null
        // exactly as the constructing overload does.
        entity.setId(cursor.getLong(offset + 0));
        entity.setMissionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setParams(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCost(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPrice(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCover(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BoxBean entity, long rowId) {
        // Copies the SQLite row id of a fresh insert into the entity; the returned value is then
        // used as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BoxBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(BoxBean entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

}
