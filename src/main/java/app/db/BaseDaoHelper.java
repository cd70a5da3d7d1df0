/*
 * Wraps a greenDAO AbstractDao so callers can delete, detach, query, upsert and update entities of
 * type T keyed by K. Each method besides the constructor forwards straight to the held dao, which
 * must be non-null.
 */
package app.db;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class BaseDaoHelper<T, K> {
    public AbstractDao<T, K> dao;

    public BaseDaoHelper(AbstractDao dao) {
        this.dao = dao;
    }

    public void deleteList(List<T> list) {

        dao.deleteInTx(list);
    }

    /**
     * 清空某个表中全部的数据
     */
    public void deleteAll() {
        dao.deleteAll();
    }

    public void detachEntity(T entity) {
        dao.detach(entity);
    }

    public QueryBuilder<T> queryBuilder() {
        return dao.queryBuilder();
    }

    public void saveOrUpdate(T entity) {

        // insertOrReplace writes the row whether or not its key already exists, replacing any row
        // with the same key.
        dao.insertOrReplace(entity);
    }

    /**
     * 更新实体对象
     */
    public void updateEntity(T entity) {
        dao.update(entity);
    }
}
