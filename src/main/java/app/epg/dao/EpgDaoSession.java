package app.epg.dao;

import com.evdevo.tvhome.bean.EpgData;
import com.evdevo.tvhome.dao.EpgDataDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds the EpgDataDao for one session. The constructor copies the master's EpgDataDao
 * configuration, gives the copy an identity scope of the requested type, builds the dao from it
 * and registers it for EpgData. Cloning keeps each session's identity scope apart from other
 * sessions created from the same master map.
 */
public class EpgDaoSession extends AbstractDaoSession {

    public final DaoConfig epgDataDaoConfig;
    public final EpgDataDao epgDataDao;

    public EpgDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        epgDataDaoConfig = daoConfigMap.get(EpgDataDao.class).clone();
        epgDataDaoConfig.initIdentityScope(type);

        epgDataDao = new EpgDataDao(epgDataDaoConfig, this);

        registerDao(EpgData.class, epgDataDao);
    }

    public EpgDataDao getEpgDataDao() {
        return epgDataDao;
    }
}
