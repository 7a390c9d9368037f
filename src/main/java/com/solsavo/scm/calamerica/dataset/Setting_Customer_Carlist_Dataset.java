/*
 * Holds a customer car entry, an id and a name, plus a checked flag, and can be passed between
 * Android components as a Parcelable. Only the id and the name cross a parcel. Carchecked is
 * neither written nor read, so a rebuilt copy has it false.
 */
package com.solsavo.scm.calamerica.dataset;

import android.os.Parcel;
import android.os.Parcelable;

public class Setting_Customer_Carlist_Dataset implements Parcelable {

	public String CustomerCarId = "";
	public String CustomerCarName = "";
	/**
	 * This flag has no accessors, so code reads and writes the public field directly.
	 */
	public boolean Carchecked = false;


	public String getCustomerCarId() {
		return CustomerCarId;
	}

	public void setCustomerCarId(String customerCarId) {
		CustomerCarId = customerCarId;
	}

	public String getCustomerCarName() {
		return CustomerCarName;
	}

	public void setCustomerCarName(String customerCarName) {
		CustomerCarName = customerCarName;
	}

	// Same order as read back in CREATOR.createFromParcel
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(CustomerCarId);
		parcel.writeString(CustomerCarName);
	}

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Setting_Customer_Carlist_Dataset> CREATOR = new Parcelable.Creator<Setting_Customer_Carlist_Dataset>() {
        @Override
        public Setting_Customer_Carlist_Dataset createFromParcel(Parcel source) {
            // Built with the implicit no-argument constructor, then filled field by field in the
            // order writeToParcel used.
            Setting_Customer_Carlist_Dataset mSetting_Customer_Carlist_Dataset = new Setting_Customer_Carlist_Dataset();
            mSetting_Customer_Carlist_Dataset.CustomerCarId = source.readString();
            mSetting_Customer_Carlist_Dataset.CustomerCarName = source.readString();
            return mSetting_Customer_Carlist_Dataset;
        }

        @Override
        public Setting_Customer_Carlist_Dataset[] newArray(int size) {
            return new Setting_Customer_Carlist_Dataset[size];
        }
    };

}
