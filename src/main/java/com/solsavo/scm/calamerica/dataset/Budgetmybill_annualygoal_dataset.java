/*
 * Describes one promotion entry as a bean. Its identifiers, text, image URL and counters are all
 * strings, alongside an int serial number and a boolean selection flag that callers set
 * independently of the other fields. No method does more than read or assign a single field, so
 * counts such as LikeCount or Views are never incremented or validated here.
 */
package com.solsavo.scm.calamerica.dataset;

public class Budgetmybill_annualygoal_dataset {

    /**
     * Every string field defaults to "", including numeric-looking counters like AddedCount and
     * ShareCount, which a caller must parse before doing arithmetic.
     */
    public String PromotionId = "", CategoryName ="",Title ="",Description="",
            ImageUrl="",AccountNumber ="",AddedCount="",SavingValue ="",
            LikeCount="",PromotionLike="",Views ="",ShareCount = "";
    /**
     * serialnumber is a primitive starting at 0, so an unset entry cannot be told apart from one
     * explicitly numbered 0.
     */
    public int serialnumber = 0;
    /**
     * tipchecked starts false, so a new entry reads as unchecked until setTipchecked(true) is
     * called.
     */
    public boolean tipchecked = false;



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

    public int getSerialnumber() {
        return serialnumber;
    }

    public void setSerialnumber(int serialnumber) {
        this.serialnumber = serialnumber;
    }

    public boolean isTipchecked() {
        return tipchecked;
    }

    public void setTipchecked(boolean tipchecked) {
        this.tipchecked = tipchecked;
    }

    public String getShareCount() {
        return ShareCount;
    }

    public void setShareCount(String shareCount) {
        ShareCount = shareCount;
    }
}
