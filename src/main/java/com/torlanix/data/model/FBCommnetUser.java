/*
 * Holds one comment: an id, an FBCommentFrom value, message text, and can_remove, created_time,
 * like_count and user_likes kept as strings. All of them are copied through a Parcel in
 * declaration order, with no numeric parsing of the count.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FBCommnetUser implements Parcelable {

    String id;
    FBCommentFrom from;
    String message;
    String can_remove;
    String created_time;
    String like_count;
    String user_likes;


    protected FBCommnetUser(Parcel in) {
        id = in.readString();
        // from uses readValue, which reads a type tag before the value, so it must stay paired
        // with writeValue in writeToParcel. A null from round-trips as null.
        from = (FBCommentFrom) in.readValue(FBCommentFrom.class.getClassLoader());
        message = in.readString();
        can_remove = in.readString();
        created_time = in.readString();
        like_count = in.readString();
        user_likes = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeValue(from);
        dest.writeString(message);
        dest.writeString(can_remove);
        dest.writeString(created_time);
        dest.writeString(like_count);
        dest.writeString(user_likes);
    }



    public static final Creator<FBCommnetUser> CREATOR = new Creator<FBCommnetUser>() {
        @Override
        public FBCommnetUser createFromParcel(Parcel in) {
            return new FBCommnetUser(in);
        }

        @Override
        public FBCommnetUser[] newArray(int size) {
            return new FBCommnetUser[size];
        }
    };
}
