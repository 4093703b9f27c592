/*
 * Wraps the database with one DAO for the geo entity and gives that DAO its own copy of the
 * config, so the identity scope (the entity cache) belongs to this session alone; clear() empties
 * that cache.
 */
package com.torlanix.o2ogeo.model;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig o2OLBSGeoModelDaoConfig;

    private final O2OLBSGeoModelDao o2OLBSGeoModelDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that initIdentityScope below leaves DaoMaster's shared config untouched; if
        // the class was never registered, get returns null and clone throws.
        o2OLBSGeoModelDaoConfig = daoConfigMap.get(O2OLBSGeoModelDao.class).clone();
        o2OLBSGeoModelDaoConfig.initIdentityScope(type);

        o2OLBSGeoModelDao = new O2OLBSGeoModelDao(o2OLBSGeoModelDaoConfig, this);

        registerDao(O2OLBSGeoModel.class, o2OLBSGeoModelDao);
    }
    
    public void clear() {
        o2OLBSGeoModelDaoConfig.getIdentityScope().clear();
    }

    public O2OLBSGeoModelDao getO2OLBSGeoModelDao() {
        return o2OLBSGeoModelDao;
    }

}
