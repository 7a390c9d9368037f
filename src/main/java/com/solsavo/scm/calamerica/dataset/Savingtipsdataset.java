/*
 * Represents one tip or promotion entry with its display text, counts, colour and a checked flag
 * for selection. Counts such as LikeCount, Views and ShareCount are kept as strings, so changing
 * one means parsing it, doing the arithmetic and writing the text back. Text fields start empty,
 * tipchecked starts false and serialnumber starts at 0, and the accessors store and return values
 * unchanged.
 */
package com.solsavo.scm.calamerica.dataset;

public class Savingtipsdataset {
	public String PromotionId = "";
	public String CategoryName = "";
	public String Title = "";
	public String Description = "";
	public String ImageUrl = "";
	public String AddedCount = "";
	public String SavingValue = "";
	public String AccountNumber = "";
	/**
	 * Stored as given. No check is made that the text is a valid colour value.
	 */
	public String ColorHEX = "";
	/**
	 * Stays false until setTipchecked is called. Nothing here resets it when other fields change.
	 */
	public boolean tipchecked = false;
	public String RebateProgramDesc = "";
	/**
	 * Zero until set. Unlike the text counters, this is an int, so it can be used as a number
	 * directly.
	 */
	public int serialnumber = 0;
	public String LikeCount ="";
	public String PromotionLike="";
	public String Views="";
	public String ShareCount ="";
	public String program_status="";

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

	public String getAccountNumber() {
		return AccountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		AccountNumber = accountNumber;
	}

	public String getColorHEX() {
		return ColorHEX;
	}

	public void setColorHEX(String colorHEX) {
		ColorHEX = colorHEX;
	}

	public boolean isTipchecked() {
		return tipchecked;
	}

	/**
	 * The parameter shares the field's name, so the this prefix is required. Without it the value
	 * would be assigned to the parameter and the field would stay false. The same holds in
	 * setSerialnumber and setProgram_status.
	 */
	public void setTipchecked(boolean tipchecked) {
		this.tipchecked = tipchecked;
	}

	public int getSerialnumber() {
		return serialnumber;
	}

	public void setSerialnumber(int serialnumber) {
		this.serialnumber = serialnumber;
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

	public String getShareCount() {
		return ShareCount;
	}

	public void setShareCount(String shareCount) {
		ShareCount = shareCount;
	}

	public String getProgram_status() {
		return program_status;
	}

	public void setProgram_status(String program_status) {
		this.program_status = program_status;
	}
}
