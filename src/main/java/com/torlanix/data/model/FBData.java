/*
 * Holds one feed-style record of strings and nested objects so Android can pass it between
 * components inside a Parcel. writeToParcel and the Parcel constructor walk the same twenty fields
 * in the same order, so reading simply replays writing, and any field added, removed or moved must
 * change both methods together. Nested objects go through writeValue and readValue, which tag each
 * value with its type so that null survives the round trip. The actions list is marked instead
 * with its own presence byte. Only some fields have getters.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FBData implements Parcelable {

	private String id;
	
	private FBFrom from;
	
	private String message;
	
	private String picture;
	
	private String link;	
	
	private String source;	
	
	private String name;
	
	private String caption;
	
	private String description;
	
	private String icon;
	
	/**
	 * May be null; the parcel code keeps null apart from an empty list by writing a presence byte
	 * before the list.
	 */
	private List<FBAction> actions;
	
	private FBprivacy privacy;
	
	private String type;
	
	private String status_type;
	
	private String object_id;
	
	private String created_time;
	
	private String updated_time;
	
	private FBshare shares;
	
	private FBlikes likes;
	
	private FBComments comments;
	
	private FBPlace place;
	
	public String getId() {
		return id;
	}

	public FBFrom getFrom() {
		return from;
	}

	public String getMessage() {
		return message;
	}

	public String getPicture() {
		return picture;
	}

	public String getLink() {
		return link;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getStatusType() {
		return status_type;
	}

	public String getObjectId() {
		return object_id;
	}

	public String getCreatedTime() {
		return created_time;
	}

	/**
	 * Reads fields in exactly the order writeToParcel wrote them; a mismatch shifts every later
	 * read onto the wrong bytes instead of failing.
	 */
	protected FBData(Parcel in) {
        id = in.readString();
        // readValue needs a class loader that can find FBFrom, because a Parcelable value is
        // written together with its class name.
        from = (FBFrom) in.readValue(FBFrom.class.getClassLoader());
        message = in.readString();
        picture = in.readString();
        link = in.readString();
        source = in.readString();
        name = in.readString();
        caption = in.readString();
        description = in.readString();
        icon = in.readString();
        // Byte 0x01 means a list follows and 0x00 means the field was null; an empty list still
        // writes 0x01 and comes back empty, not null.
        if (in.readByte() == 0x01) {
            actions = new ArrayList<FBAction>();
            // readList appends each written element to the fresh list, using FBAction's loader to
            // resolve the type-tagged values.
            in.readList(actions, FBAction.class.getClassLoader());
        } else {
            actions = null;
        }
        privacy = (FBprivacy) in.readValue(FBprivacy.class.getClassLoader());
        type = in.readString();
        status_type = in.readString();
        object_id = in.readString();
        created_time = in.readString();
        updated_time = in.readString();
        shares = (FBshare) in.readValue(FBshare.class.getClassLoader());
        likes = (FBlikes) in.readValue(FBlikes.class.getClassLoader());
        comments = (FBComments) in.readValue(FBComments.class.getClassLoader());
        place = (FBPlace) in.readValue(FBPlace.class.getClassLoader());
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
        dest.writeString(picture);
        dest.writeString(link);
        dest.writeString(source);
        dest.writeString(name);
        dest.writeString(caption);
        dest.writeString(description);
        dest.writeString(icon);
        if (actions == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(actions);
        }
        dest.writeValue(privacy);
        dest.writeString(type);
        dest.writeString(status_type);
        dest.writeString(object_id);
        dest.writeString(created_time);
        dest.writeString(updated_time);
        dest.writeValue(shares);
        dest.writeValue(likes);
        dest.writeValue(comments);
        dest.writeValue(place);
    }
	
    /**
     * Android finds this static field by name to rebuild FBData objects, so it must stay public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator<FBData> CREATOR = new Parcelable.Creator<FBData>() {
        @Override
        public FBData createFromParcel(Parcel in) {
            return new FBData(in);
        }

        @Override
        public FBData[] newArray(int size) {
            return new FBData[size];
        }
    };
}
