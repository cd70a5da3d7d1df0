/*
 * Schema entry point for the EPG database at version 1, which holds only the EpgData table. A
 * master wraps an Android SQLiteDatabase in greenDAO's StandardDatabase, registers EpgDataDao's
 * configuration and hands out EpgDaoSession objects built from that configuration map.
 * EpgOpenHelper creates the table when the database file is first made. EpgUpgradeHelper handles
 * any version change by dropping the table and recreating it, so stored rows are lost on upgrade.
 */
package app.epg.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evdevo.tvhome.dao.EpgDataDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * 数据库的工具类，负责DAO类与数据库之间的映射
 */
public class EpgDaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper, so raising it sends an existing database through onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        EpgDataDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        EpgDataDao.dropTable(db, ifExists);
    }

    /**
     * 数据库首次创建时建表
     */
    public static abstract class EpgOpenHelper extends DatabaseOpenHelper {
        public EpgOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs only for a new, empty database file.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all tables on upgrade! */
    public static class EpgUpgradeHelper extends EpgOpenHelper {
        public EpgUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            // Reuses onCreate so the recreated table matches a fresh install exactly.
            onCreate(db);
        }
    }

    public EpgDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public EpgDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(EpgDataDao.class);
    }

    @Override
    public EpgDaoSession newSession() {
        // The default session uses a session-scoped identity map, so loading the same key returns
        // the same object within one session until it is detached.
        return new EpgDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public EpgDaoSession newSession(IdentityScopeType type) {
        return new EpgDaoSession(db, type, daoConfigMap);
    }

}
