/*
 * Opens the database through greenDAO once, in the constructor, and keeps the O2OLBSGeoModel DAO
 * for the other methods. updateTriggerTime and readdLbsList both turn the incoming models into a
 * list of LbsIds and then look up the stored rows for each id. After writing, each of them calls
 * getAllGeoModels again.
 */
package app.shop;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.torlanix.o2ogeo.model.DaoMaster;
import com.torlanix.o2ogeo.model.DaoSession;
import com.torlanix.o2ogeo.model.O2OLBSGeoModel;
import com.torlanix.o2ogeo.model.O2OLBSGeoModelDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

// Opens the "dao-db" database and manages the stored O2OLBSGeoModel records.
public final class LbsGeoManager {

    private DaoSession daoSession;
    private DaoMaster daoMaster;
    private SQLiteDatabase database;

    // DAO for the O2OLBSGeoModel table
    public O2OLBSGeoModelDao geoModelDao;


    /**
     * The application context is used so the open helper does not hold a reference to a
     * shorter-lived caller.
     */
    public LbsGeoManager(Context context) {

        DaoMaster.DevOpenHelper openHelper =
        new DaoMaster.DevOpenHelper(context.getApplicationContext(), "dao-db", null);
        database = openHelper.getWritableDatabase();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();

        // DAO for the O2OLBSGeoModel table
        geoModelDao = daoSession.getO2OLBSGeoModelDao();

    }

    /**
     * Reads every stored row with no filter and passes each row's location id, trigger time and
     * name to checkCallerStack before returning the list.
     */
    public final List<O2OLBSGeoModel> getAllGeoModels() {
        List<O2OLBSGeoModel> result =
        geoModelDao.queryBuilder().build().list();

        for (O2OLBSGeoModel geo : result) {
            UiUtils.checkCallerStack(geo.getLocationId() + " " + geo.getTriggerTime() + " " +
                                      geo.getGeoName());
        }

        return result;
    }

    /**
     * Every stored row whose LbsId matches an id from the list gets the same current time, with
     * one transaction per id. An empty list writes nothing.
     */
    public final void updateTriggerTime(ArrayList<O2OLBSGeoModel> modelList) {
        UiUtils.checkCallerStack("updateTriggerTime");
        long currentTime = new Date().getTime();

        if (modelList.size() > 0) {
            for (Integer id : distinctLbsIds(modelList)) {
                List<O2OLBSGeoModel> modelList2 =
                        geoModelDao.queryBuilder().where(O2OLBSGeoModelDao.Properties.LbsId.eq(id)).build().list();
                for (O2OLBSGeoModel model : modelList2) {
                    model.setTriggerTime(currentTime);
                }
                geoModelDao.updateInTx(modelList2);
            }
            // The returned list is discarded; the call is made only for the per-row
            // checkCallerStack calls.
            getAllGeoModels();
        }
    }

    /**
     * The first model's id is always added. Each later id is added only when containsOtherValue
     * returns true for the ids collected so far.
     */
    private ArrayList<Integer> distinctLbsIds(List<O2OLBSGeoModel> geoModels) {
        ArrayList<Integer> lbsIds = new ArrayList<Integer>();

        for (O2OLBSGeoModel lbsId : geoModels) {

            if (lbsIds.size() == 0) {
                lbsIds.add(lbsId.getLbsId());
            } else if (containsOtherValue(lbsIds, lbsId.getLbsId())) {
                lbsIds.add(lbsId.getLbsId());
            }
        }

        return lbsIds;
    }


    // True if any entry in the list is not the same Integer reference as lbsId.
    private static boolean containsOtherValue(ArrayList<Integer> list, Integer lbsId) {
        for (Integer id : list) {
            if (lbsId != id) {
                return true;
            }
        }
        return false;
    }


    /**
     * Replaces the whole table with modelList. For each id that already has stored rows, those
     * rows take the place of the matching entries and all get the first stored row's trigger time.
     * modelList itself is modified. An empty list leaves the table untouched.
     */
    public final void readdLbsList(ArrayList<O2OLBSGeoModel> modelList) {
        UiUtils.checkCallerStack("readdLBSList");
        List<O2OLBSGeoModel> returnModelList = null;

        // check old modelList had or not
        if (modelList.size() > 0) {
            for (Integer id : distinctLbsIds(modelList)) {
                returnModelList = geoModelDao.queryBuilder().where(O2OLBSGeoModelDao.Properties.LbsId.eq(id)).build().list();
                if (returnModelList.size() > 0) {

                    long returnTime = returnModelList.get(0).getTriggerTime();
                    modelList.removeAll(returnModelList);
                    for (O2OLBSGeoModel model : returnModelList) {
                        model.setTriggerTime(returnTime);
                    }
                    modelList.addAll(returnModelList);

                }
            }

            // The table is cleared before the merged list is inserted, so rows whose ids are
            // absent from modelList do not survive.
            geoModelDao.deleteAll();
            geoModelDao.insertOrReplaceInTx(modelList);

            getAllGeoModels();
        }

    }


}
