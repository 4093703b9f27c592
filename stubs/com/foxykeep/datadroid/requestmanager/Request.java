// Stand-in for DataDroid's Request: a request type and a Bundle of extras, Parcelable so that pending requests can be
// kept in saved state, and equal to any other request of the same type with the same extras.
package com.foxykeep.datadroid.requestmanager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class Request implements Parcelable {

    private final int mRequestType;
    private final Bundle mBundle;
    private boolean mMemoryCacheEnabled;

    public Request(int requestType) {
        mRequestType = requestType;
        mBundle = new Bundle();
    }

    private Request(Parcel in) {
        mRequestType = in.readInt();
        mMemoryCacheEnabled = in.readInt() != 0;
        mBundle = in.readBundle(Request.class.getClassLoader());
    }

    public int getRequestType() {
        return mRequestType;
    }

    public boolean isMemoryCacheEnabled() {
        return mMemoryCacheEnabled;
    }

    public void setMemoryCacheEnabled(boolean enabled) {
        mMemoryCacheEnabled = enabled;
    }

    public Request put(String key, String value) {
        mBundle.putString(key, value);
        return this;
    }

    public Request put(String key, CharSequence value) {
        mBundle.putCharSequence(key, value);
        return this;
    }

    public Request put(String key, int value) {
        mBundle.putInt(key, value);
        return this;
    }

    public Request put(String key, boolean value) {
        mBundle.putBoolean(key, value);
        return this;
    }

    public Request put(String key, Parcelable value) {
        mBundle.putParcelable(key, value);
        return this;
    }

    public boolean contains(String key) {
        return mBundle.containsKey(key);
    }

    public String getString(String key) {
        CharSequence value = mBundle.getCharSequence(key);
        return value == null ? null : value.toString();
    }

    public int getInt(String key) {
        return mBundle.getInt(key);
    }

    public boolean getBoolean(String key) {
        return mBundle.getBoolean(key);
    }

    @SuppressWarnings("deprecation")
    public Parcelable getParcelable(String key) {
        return mBundle.getParcelable(key);
    }

    @SuppressWarnings("deprecation")
    private Object value(String key) {
        return mBundle.get(key);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Request)) {
            return false;
        }
        Request other = (Request) o;
        if (mRequestType != other.mRequestType || !mBundle.keySet().equals(other.mBundle.keySet())) {
            return false;
        }
        for (String key : mBundle.keySet()) {
            Object mine = value(key);
            Object theirs = other.value(key);
            if (mine == null ? theirs != null : !mine.equals(theirs)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        for (String key : mBundle.keySet()) {
            Object value = value(key);
            hash += key.hashCode() ^ (value == null ? 0 : value.hashCode());
        }
        return 31 * hash + mRequestType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mRequestType);
        dest.writeInt(mMemoryCacheEnabled ? 1 : 0);
        dest.writeBundle(mBundle);
    }

    public static final Parcelable.Creator<Request> CREATOR = new Parcelable.Creator<Request>() {
        public Request createFromParcel(Parcel in) {
            return new Request(in);
        }

        public Request[] newArray(int size) {
            return new Request[size];
        }
    };
}
