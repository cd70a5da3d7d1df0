/*
 * Binds the generic DAO helper to EpgData entities with Long keys, adding no behaviour of its own.
 */
package app.db;

import com.evdevo.tvhome.bean.EpgData;

import org.greenrobot.greendao.AbstractDao;

public class EpgDaoHelper extends BaseDaoHelper<EpgData, Long> {
    public EpgDaoHelper(AbstractDao dao) {
        super(dao);
    }
}
