/*
 * Holds the database, DaoMaster and DaoSession in static fields shared by the whole process. init
 * opens or creates the writable database file through EpgUpgradeHelper, wraps it in a master and
 * creates the session. getDaoMaster and getDaoSession build missing objects lazily from the stored
 * db, so init must run before them or the master is built on a null database. disableQueryLog
 * switches off greenDAO's global SQL and value logging.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.epg.dao.EpgDaoMaster;
import app.epg.dao.EpgDaoSession;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 和数据库最相关的一个类
 * <p/>
 * 由EpgDaoMaster类，Database类，主要执行如下操作：<br/>
 * 1、init() 完成数据库的初始化工作<br/>
 * 2、getDaoSession() 在需要获得DAO操作对象时调用<br/>
 */
public class EpgDbManager {


    public static SQLiteDatabase db;
    public static EpgDaoMaster daoMaster;
    public static EpgDaoSession daoSession;

    /**
     * 初始化数据库信息
     *
     * @param context
     */
    public static void init(Context context) {
        EpgDaoMaster.EpgUpgradeHelper helper = new EpgDaoMaster.EpgUpgradeHelper(context, "hy.db", null);
        db = helper.getWritableDatabase();
        daoMaster = new EpgDaoMaster(db);
        // A session that already exists is kept; otherwise one is opened on the new master.
        daoSession = getDaoSession();
    }

    /**
     * Turns off greenDAO's SQL and value logging.
     */
    public static void disableQueryLog() {
        QueryBuilder.LOG_SQL = false;
        QueryBuilder.LOG_VALUES = false;
    }

    /**
     * 获取 DaoMaster，不存在时创建
     *
     * @return DaoMaster {@link EpgDaoMaster}
     */
    public static EpgDaoMaster getDaoMaster() {

        if (null == daoMaster) {
            daoMaster = new EpgDaoMaster(db);
        }

        return daoMaster;
    }

    /**
     * 获取 DaoSession，不存在时创建
     *
     * @return {@link EpgDaoSession}
     */
    public static EpgDaoSession getDaoSession() {

        if (null == daoSession) {
            if (null == daoMaster) {
                daoMaster = getDaoMaster();
            }

            daoSession = daoMaster.newSession();
        }

        return daoSession;
    }


}
