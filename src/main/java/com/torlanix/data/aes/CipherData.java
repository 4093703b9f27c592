/*
 * Carries three strings (a timestamp, a signature and a cipher text) and moves them either into a
 * string map or across an Android Parcel. The parcel constructor and writeToParcel must agree on
 * the order timeStamp, signature, cipherText.
 */
package com.torlanix.data.aes;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

import app.shop.CipherDataCreator;

/**
 * Holds a timestamp, a signature and a cipher text.
 */
public class CipherData implements Parcelable {
	
	public String timeStamp;
	public String signature;
	public String cipherText;
	
	public CipherData() 
	{
	}
	/**
	 * The keys are fixed literals, so renaming a field leaves the keys unchanged; a null field is
	 * stored as a null value.
	 */
	public final HashMap<String, String> toMap() 
	{
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("timeStamp", timeStamp);
		map.put("cipherText", cipherText);
		map.put("signature", signature);
		return map;
	}
	
	// Parcelling part
    public CipherData(Parcel in) {
        this.timeStamp = in.readString();
        this.signature = in.readString();
        this.cipherText = in.readString();
    }
    
    public static final Parcelable.Creator<CipherData> CREATOR = new CipherDataCreator();

	@Override
	public int describeContents() 
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		dest.writeString(this.timeStamp);
		dest.writeString(this.signature);
		dest.writeString(this.cipherText);
	}
}
