package app.shop;

import android.os.Bundle;
import android.os.Parcelable;

import com.torlanix.data.model.php.PhpCouponList;

import java.lang.reflect.Type;

public class BeaconInfoParser implements Continuation {
    public static Bundle toCouponBundle(String json, String key) {
        Type listType = new PhpCouponListTypeToken().getType();
        PhpCouponList dataObjects = AppUrls.gson.fromJson(json, listType);
        Bundle result = new Bundle();
        result.putParcelableArrayList(key, dataObjects.feed);
        return result;
    }

    public static Bundle toParcelableBundle(String json, String key, Class parcelableClass, String jsonIdentifier) {
        Bundle result = new Bundle();
        result.putParcelable(key, (Parcelable) AppUrls.gson.fromJson(json, (Type) parcelableClass));
        return result;
    }

    private CompleteTask completeTask;

    BeaconInfoParser(CompleteTask task) {
        this.completeTask = task;
    }

    public BeaconInfoParser() {
    }

    @Override
    public final Object then(Task task) {
        if (task.isCancelled()) {
            if (!completeTask.completionSource.trySetCancelled()) {
                throw new IllegalStateException("Cannot cancel a completed task.");
            }
        } else {
            if (task.isFaulted()) {
                if (!completeTask.completionSource.trySetError(task.getError())) {
                    throw new IllegalStateException("Cannot set the error on a completed task.");
                }
            } else if (!completeTask.completionSource.trySetResult(task.getResult())) {
                throw new IllegalStateException("Cannot set the result of a completed task.");
            }
        }
        return null;
    }
}
