/*
 * Maps EpgData objects to rows of the SQLite table EPG_DATA through greenDAO's AbstractDao, with
 * the Long column _id as the key. Properties fixes each field's ordinal and column name.
 * createTable creates the columns in that same order, both bindValues overloads write a field to
 * parameter ordinal+1, and the readEntity methods read it from cursor column offset+ordinal, so
 * all four must change together. greenDAO binds values before an insert or update, calls
 * updateKeyAfterInsert to copy the new row id back, and calls readKey or readEntity when loading
 * query results.
 */
package com.evdevo.tvhome.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.epg.dao.EpgDaoSession;

import com.evdevo.tvhome.bean.EpgData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "EPG_DATA".
*/
public class EpgDataDao extends AbstractDao<EpgData, Long> {

    /**
     * Must equal the name that createTable and dropTable repeat as a quoted literal.
     */
    public static final String TABLENAME = "EPG_DATA";

    /**
     * Properties of entity EpgData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks id as the primary key; it is stored in column _id,
         * not id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Version = new Property(1, String.class, "version", false, "version");
        public final static Property Date_time = new Property(2, String.class, "date_time", false, "date_time");
        public final static Property Language = new Property(3, String.class, "language", false, "language");
        /**
         * url is the only column that createTable declares UNIQUE.
         */
        public final static Property Url = new Property(4, String.class, "url", false, "url");
        public final static Property Json = new Property(5, String.class, "json", false, "json");
        public final static Property Param_one = new Property(6, String.class, "param_one", false, "param_one");
    }


    /**
     * The session is passed to AbstractDao along with the config that names this table and its
     * columns.
     */
    public EpgDataDao(DaoConfig config, EpgDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of causing an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows. Because url is UNIQUE,
        // a plain insert of a second row with an existing url fails with a constraint error. Rows
        // with a null url never collide, because SQLite treats NULLs as distinct.
        db.execSQL("CREATE TABLE " + constraint + "\"EPG_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"version\" TEXT," + // 1: version
                "\"date_time\" TEXT," + // 2: date_time
                "\"language\" TEXT," + // 3: language
                "\"url\" TEXT UNIQUE ," + // 4: url
                "\"json\" TEXT," + // 5: json
                "\"param_one\" TEXT);"); // 6: param_one
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EPG_DATA\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, EpgData entity) {
        // greenDAO reuses statements, so old bindings are cleared first; otherwise a null field
        // would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // A null id is left unbound, so _id gets NULL and SQLite assigns the next rowid; a set id
        // such as 7 writes or updates that exact row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Every other null field is also left unbound and stored as SQL NULL.
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(2, version);
        }
 
        String date_time = entity.getDate_time();
        if (date_time != null) {
            stmt.bindString(3, date_time);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(4, language);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(6, json);
        }
 
        String param_one = entity.getParam_one();
        if (param_one != null) {
            stmt.bindString(7, param_one);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, EpgData entity) {
        // Same binding as the DatabaseStatement overload, but on Android's SQLiteStatement; both
        // overloads must bind identical indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(2, version);
        }
 
        String date_time = entity.getDate_time();
        if (date_time != null) {
            stmt.bindString(3, date_time);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(4, language);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(6, json);
        }
 
        String param_one = entity.getParam_one();
        if (param_one != null) {
            stmt.bindString(7, param_one);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so a cursor whose rows start at offset
        // reads it there.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EpgData readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order 0 to 6; a NULL column gives a null field, not 0 or an
        // empty string.
        EpgData entity = new EpgData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // version
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // date_time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // language
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // json
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // param_one
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EpgData entity, int offset) {
        // Refills an existing object in place with the same column mapping, so the caller keeps
        // the same instance.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate_time(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLanguage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setJson(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setParam_one(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    public final Long updateKeyAfterInsert(EpgData entity, long rowId) {
        // For example, an insert that returns rowId 42 sets the entity's id to 42, so a later
        // update or delete finds that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EpgData entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EpgData entity) {
        // False for a new object until an id is set or an insert fills it in.
        return entity.getId() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows from changed objects.
        return true;
    }
    
}
