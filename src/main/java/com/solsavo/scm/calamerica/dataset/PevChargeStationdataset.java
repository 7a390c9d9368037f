/*
 * Holds one charging-station entry as text fields and lets it pass between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor, reached through CREATOR, move six fields
 * in one fixed order. Address2 and UOM are not carried, so a rebuilt copy holds the empty string
 * from their initializers for those two. Every field starts as the empty string, and the accessors
 * read and write the public fields with no checks.
 */
package com.solsavo.scm.calamerica.dataset;

import android.os.Parcel;
import android.os.Parcelable;

public class PevChargeStationdataset implements Parcelable {
	public String LocationName = "";
	public String Address1 = "";
	public String Address2 = "";
	public String Latitude = "";
	public String Longitude = "";
	public String Rate = "";
	public String UOM = "";
	public String Distance = "";

	public PevChargeStationdataset() {
		super();
	}

	/**
	 * Reads in the same order writeToParcel writes: LocationName, Address1, Latitude, Longitude,
	 * Rate, Distance. Reordering either side shifts values into the wrong fields without any
	 * error.
	 */
	public PevChargeStationdataset(Parcel source) {
		LocationName = source.readString();
		Address1 = source.readString();
		Latitude = source.readString();
		Longitude = source.readString();
		Rate = source.readString();
		Distance = source.readString();
	}
	
	/**
	 * Address2 and UOM are not parameters here, so they stay at the empty string.
	 */
	public PevChargeStationdataset(String locationName, String address1,
			String latitude, String longitude, String rate, String distance) {
		super();
		LocationName = locationName;
		Address1 = address1;
		Latitude = latitude;
		Longitude = longitude;
		Rate = rate;
		Distance = distance;
	}

	public String getLocationName() {
		return LocationName;
	}

	public void setLocationName(String locationName) {
		LocationName = locationName;
	}

	public String getAddress1() {
		return Address1;
	}

	public void setAddress1(String address1) {
		Address1 = address1;
	}

	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}

	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	public String getRate() {
		return Rate;
	}

	public void setRate(String rate) {
		Rate = rate;
	}

	public String getDistance() {
		return Distance;
	}

	public void setDistance(String distance) {
		Distance = distance;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(LocationName);
		dest.writeString(Address1);
		dest.writeString(Latitude);
		dest.writeString(Longitude);
		dest.writeString(Rate);
		dest.writeString(Distance);
	}

	/**
	 * Parcel readers use this to rebuild instances. newArray only allocates an array of the given
	 * size with every slot null.
	 */
	public static final Parcelable.Creator<PevChargeStationdataset> CREATOR = new Parcelable.Creator<PevChargeStationdataset>() {
		@Override
		public PevChargeStationdataset createFromParcel(Parcel source) {
			return new PevChargeStationdataset(source);
		}

		@Override
		public PevChargeStationdataset[] newArray(int size) {
			return new PevChargeStationdataset[size];
		}
	};

	public String getUOM() {
		return UOM;
	}

	public void setUOM(String uOM) {
		UOM = uOM;
	}

	public String getAddress2() {
		return Address2;
	}

	public void setAddress2(String address2) {
		Address2 = address2;
	}
}
