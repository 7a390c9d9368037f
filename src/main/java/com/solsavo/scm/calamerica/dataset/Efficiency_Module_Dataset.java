/*
 * Holds one category's id, name and description as public text with getters and setters that copy
 * values unchanged; each field starts as "".
 */
package com.solsavo.scm.calamerica.dataset;

/**
 * One energy-efficiency category card.
 */
public class Efficiency_Module_Dataset {

	/**
	 * The id is text, so matching a category by id is a string comparison.
	 */
	public String CategoryId = "";
	public String CategoryName = "";
	public String Description = "";

	public String getCategoryId() {
		return CategoryId;
	}

	public void setCategoryId(String categoryId) {
		CategoryId = categoryId;
	}

	public String getCategoryName() {
		return CategoryName;
	}

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}
}
