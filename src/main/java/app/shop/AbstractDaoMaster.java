/*
 * Holds one SQLite database and schema version, and keeps a map from each registered DAO class to
 * a DaoConfig built on that database. Subclasses supply the session factories.
 */
package app.shop;

import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.internal.DaoConfig;

public abstract class AbstractDaoMaster {
    public final SQLiteDatabase db;
    protected final int schemaVersion;

    public final Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap = new HashMap<>();

    public abstract AbstractDaoSession newSession();

    public abstract AbstractDaoSession newSession(SessionType sessionType);

    public AbstractDaoMaster(SQLiteDatabase db,
            int schemaVersion) {
        this.db = db;
        this.schemaVersion = schemaVersion;
    }

    /**
     * Each registration builds a fresh DaoConfig on the shared database, so registering a class
     * twice replaces its earlier config.
     */
    public void registerDaoClass(Class<? extends AbstractDao<?, ?>> daoClass) {
        this.daoConfigMap.put(daoClass, new DaoConfig(this.db, daoClass));
    }

    public int getSchemaVersion() {
        return this.schemaVersion;
    }

    public SQLiteDatabase getDatabase() {
        return this.db;
    }
}
