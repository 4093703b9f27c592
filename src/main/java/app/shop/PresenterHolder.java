/*
 * Wraps a greenDAO AbstractDaoSession given at construction and keeps it in a final field.
 */
package app.shop;

import de.greenrobot.dao.AbstractDaoSession;

public final class PresenterHolder {

    private final AbstractDaoSession dataSource;

    public PresenterHolder(AbstractDaoSession dataSource) {
        this.dataSource = dataSource;
    }
}
