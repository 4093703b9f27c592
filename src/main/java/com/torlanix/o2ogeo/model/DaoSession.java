package com.torlanix.o2ogeo.model;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import orm.AbstractDao;
import orm.DaoConfig;
import app.shop.LongKeyWeakCache;
import app.shop.SessionType;
import app.shop.ShopDataSource;
import app.shop.WeakHashCache;

public class DaoSession extends ShopDataSource {

    private final DaoConfig o2OLBSGeoModelDaoConfig;

    private final O2OLBSGeoModelDao o2OLBSGeoModelDao;

    public DaoSession(SQLiteDatabase db, SessionType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        o2OLBSGeoModelDaoConfig = new DaoConfig(daoConfigMap.get(O2OLBSGeoModelDao.class));
        // set up the identity scope for the chosen session type
        if (type == SessionType.None) {
            o2OLBSGeoModelDaoConfig.identityScope = null;
        } else {
            if (type != SessionType.Session) {
                throw new IllegalArgumentException("Unsupported type: " + type);
            }
            if (o2OLBSGeoModelDaoConfig.keyIsNumeric) {
                o2OLBSGeoModelDaoConfig.identityScope = new LongKeyWeakCache<>();
            } else {
                o2OLBSGeoModelDaoConfig.identityScope = new WeakHashCache<>();
            }
        }

        o2OLBSGeoModelDao = new O2OLBSGeoModelDao(o2OLBSGeoModelDaoConfig, this);

        registerDao(O2OLBSGeoModel.class, o2OLBSGeoModelDao);
    }
    
    public void clear() {
        o2OLBSGeoModelDaoConfig.identityScope.clear();
    }

    public O2OLBSGeoModelDao getO2OLBSGeoModelDao() {
        return o2OLBSGeoModelDao;
    }

}
