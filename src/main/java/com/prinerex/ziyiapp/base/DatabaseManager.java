/*
 * Lazily created singleton around one LiteOrm database opened on the application context; every
 * method hands its arguments straight to LiteOrm and returns its result.
 */
package com.prinerex.ziyiapp.base;

import com.litesuits.orm.LiteOrm;
import com.prinerex.ziyiapp.App;

import java.util.Collection;
import java.util.List;

/**
 * 本地数据库（绑定关系、班级分组、通知类型等缓存）
 */
public class DatabaseManager {
    private static final String DB_NAME = "ziyiapp.db";
    private static DatabaseManager instance;
    private final LiteOrm liteOrm;

    private DatabaseManager() {
        liteOrm = LiteOrm.newSingleInstance(App.getInstance(), DB_NAME);
    }

    /**
     * synchronized so two threads calling it first at the same moment cannot open two instances.
     */
    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    public long insert(Object entity) {
        return liteOrm.insert(entity);
    }

    public <T> long insertAll(Collection<T> list) {
        return liteOrm.insert(list);
    }

    public <T> List<T> getQueryAll(Class<T> claxx) {
        return liteOrm.query(claxx);
    }

    public <T> T getQueryById(long id, Class<T> claxx) {
        return liteOrm.queryById(id, claxx);
    }

    public <T> void delete(Class<T> claxx) {
        liteOrm.delete(claxx);
    }

    public <T> void deleteList(Collection<T> list) {
        liteOrm.delete(list);
    }
}
