/*
 * Holds one service reason as an id, a display name and an image address, each a String that
 * starts empty and passes through its accessors unchanged.
 */
package com.solsavo.scm.calamerica.dataset;

public class Service_reason_detail_dataset {

	public String ReasonId = "";
	public String ReasonName = "";
	public String ImageUrl = "";

	public String getReasonId() {
		return ReasonId;
	}

	public void setReasonId(String reasonId) {
		ReasonId = reasonId;
	}

	public String getReasonName() {
		return ReasonName;
	}

	public void setReasonName(String reasonName) {
		ReasonName = reasonName;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

}
