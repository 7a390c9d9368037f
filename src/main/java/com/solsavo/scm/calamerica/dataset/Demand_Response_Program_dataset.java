/*
 * Carries one demand-response promotion program as strings: its identity, category, text, image
 * and PDF links, counters, colours, enrolment and unregistration details and the user's status,
 * plus an integer serial number. The type only stores values. Each getter returns exactly what the
 * matching setter, or a direct write to the public field, last put there.
 */
package com.solsavo.scm.calamerica.dataset;

public class Demand_Response_Program_dataset {

	  /**
	   * Each string field starts empty rather than null, so unset values read back as an empty
	   * string. Counts such as AddedCount, LikeCount, Views and ShareCount are text, not numbers.
	   * To increment one, a caller must parse it, change it and store the new text, so "4" becomes
	   * "5".
	   */
	  public String PromotionId="",CategoryName="",Title="",Description="",ImageUrl="",AccountNumber="",AddedCount="",SavingValue="",LikeCount="",PromotionLike="",Views="",RebateProgramDesc="",ColorHEX="",ColorRGB="",ShareCount="",PromotionEnrollDate="",PromotionStartDate="",PromotionEndDate="",PromotionDisclaimer="",PromotionPdfUrl="",UserUnregisterDate="",UnregisterDescription="",UserPromotionStatus="";
	  
	  /**
	   * This is the only numeric field. It defaults to 0, and nothing here assigns it otherwise,
	   * so any ordering number must come from the caller through setSerialnumber.
	   */
	  public int serialnumber=0;

	public String getPromotionId() {
		return PromotionId;
	}

	public void setPromotionId(String promotionId) {
		PromotionId = promotionId;
	}

	public String getCategoryName() {
		return CategoryName;
	}

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public String getAccountNumber() {
		return AccountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		AccountNumber = accountNumber;
	}

	public String getAddedCount() {
		return AddedCount;
	}

	public void setAddedCount(String addedCount) {
		AddedCount = addedCount;
	}

	public String getSavingValue() {
		return SavingValue;
	}

	public void setSavingValue(String savingValue) {
		SavingValue = savingValue;
	}

	public String getLikeCount() {
		return LikeCount;
	}

	public void setLikeCount(String likeCount) {
		LikeCount = likeCount;
	}

	public String getPromotionLike() {
		return PromotionLike;
	}

	public void setPromotionLike(String promotionLike) {
		PromotionLike = promotionLike;
	}

	public String getViews() {
		return Views;
	}

	public void setViews(String views) {
		Views = views;
	}

	public String getRebateProgramDesc() {
		return RebateProgramDesc;
	}

	public void setRebateProgramDesc(String rebateProgramDesc) {
		RebateProgramDesc = rebateProgramDesc;
	}

	/**
	 * ColorHEX and ColorRGB are stored independently, and setting one does not update the other.
	 * Both must be written for them to describe the same colour.
	 */
	public String getColorHEX() {
		return ColorHEX;
	}

	public void setColorHEX(String colorHEX) {
		ColorHEX = colorHEX;
	}

	public String getColorRGB() {
		return ColorRGB;
	}

	public void setColorRGB(String colorRGB) {
		ColorRGB = colorRGB;
	}

	public String getShareCount() {
		return ShareCount;
	}

	public void setShareCount(String shareCount) {
		ShareCount = shareCount;
	}

	public String getPromotionEnrollDate() {
		return PromotionEnrollDate;
	}

	public void setPromotionEnrollDate(String promotionEnrollDate) {
		PromotionEnrollDate = promotionEnrollDate;
	}

	/**
	 * Start, end, enrolment and unregister dates are kept as unchecked text. Nothing here makes
	 * the start precede the end or checks that any value is a date.
	 */
	public String getPromotionStartDate() {
		return PromotionStartDate;
	}

	public void setPromotionStartDate(String promotionStartDate) {
		PromotionStartDate = promotionStartDate;
	}

	public String getPromotionEndDate() {
		return PromotionEndDate;
	}

	public void setPromotionEndDate(String promotionEndDate) {
		PromotionEndDate = promotionEndDate;
	}

	public String getPromotionDisclaimer() {
		return PromotionDisclaimer;
	}

	public void setPromotionDisclaimer(String promotionDisclaimer) {
		PromotionDisclaimer = promotionDisclaimer;
	}

	public int getSerialnumber() {
		return serialnumber;
	}

	public void setSerialnumber(int serialnumber) {
		this.serialnumber = serialnumber;
	}

	public String getPromotionPdfUrl() {
		return PromotionPdfUrl;
	}

	public void setPromotionPdfUrl(String promotionPdfUrl) {
		PromotionPdfUrl = promotionPdfUrl;
	}

	public String getUserUnregisterDate() {
		return UserUnregisterDate;
	}

	public void setUserUnregisterDate(String userUnregisterDate) {
		UserUnregisterDate = userUnregisterDate;
	}

	public String getUnregisterDescription() {
		return UnregisterDescription;
	}

	public void setUnregisterDescription(String unregisterDescription) {
		UnregisterDescription = unregisterDescription;
	}

	public String getUserPromotionStatus() {
		return UserPromotionStatus;
	}

	public void setUserPromotionStatus(String userPromotionStatus) {
		UserPromotionStatus = userPromotionStatus;
	}
	
}
