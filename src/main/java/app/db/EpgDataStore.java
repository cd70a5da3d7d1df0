/*
 * Static facade over the EpgData table that lazily builds one EpgDaoHelper from EpgDbManager's
 * session. Lookups by URL, upserts, updates and full deletes all go through that helper.
 * EpgDbManager.init must have run first, since the helper takes its dao from the manager's
 * session. Saves and updates detach the entity afterwards, so the session's identity scope no
 * longer holds that object.
 */
package app.db;

import android.util.Log;

import com.evdevo.tvhome.bean.EpgData;
import com.evdevo.tvhome.dao.EpgDataDao;

import java.util.List;

/**
 * 数据库辅助操作类
 */
public class EpgDataStore {

    public static EpgDaoHelper epgDataHelper;

    public static void deleteAllEpgData() {
        Log.i("sqlutil", "deleteAll  EPG : ");
        getEpgDataHelper().deleteAll();
    }

    /**
     * Checks the field once without the lock and again inside it, so concurrent first callers
     * build only one helper.
     */
    public static EpgDaoHelper getEpgDataHelper() {
        if (epgDataHelper == null) {
            synchronized (EpgDataStore.class) {
                if (epgDataHelper == null) {
                    epgDataHelper = new EpgDaoHelper(EpgDbManager.getDaoSession().getEpgDataDao());
                }
            }
        }
        return epgDataHelper;
    }

    public static void reset() {

        epgDataHelper = getEpgDataHelper();
    }

    public static EpgData queryEpgDataByUrl(String url) {
        try {
            // unique() throws when more than one row matches the URL. The catch then deletes every
            // matching row and returns null, so the caller treats the URL as uncached and stores
            // it again.
            EpgData data = getEpgDataHelper().queryBuilder().where(EpgDataDao.Properties.Url.eq(url)).unique();
            if (data != null) {
                return data;
            }
            Log.d("sqlutil", "queryEpgDataByUrl---data is null ");
            return null;
        } catch (Exception e) {
            // 同一URL对应多条数据时全部删除，以便重新缓存
            List<EpgData> list = getEpgDataHelper().queryBuilder().where(EpgDataDao.Properties.Url.eq(url)).list();
            getEpgDataHelper().deleteList(list);
            Log.d("sqlutil", "通过URL查询数据库，发现一个URL对于多条数据，删除重新缓存" + url);
            return null;
        }
    }

    public static void saveOrUpdateEpgData(EpgData data) {
        if (data == null) {
            Log.d("sqlutil", "saveOrUpdateEpgData: data==null !");
            return;
        }
        getEpgDataHelper().saveOrUpdate(data);
        getEpgDataHelper().detachEntity(data);
    }

    public static void updateEpgData(EpgData data) {
        if (data == null) {
            Log.d("sqlutil", "updateEpgData: data==null !");
            return;
        }

        getEpgDataHelper().updateEntity(data);
        getEpgDataHelper().detachEntity(data);
    }
}
