package com.solsavo.dynamicgridview;

/**
 * One tile of a DynGridView: its label, its icon (a drawable resource) and the caller's id for
 * it, which the grid reports as the item id.
 */
public class DynGridViewItemData {

	private String label;
	private int count;
	private int icon;
	private int id;

	/**
	 * The first number is the tile's count, shown in a badge on the icon when above 0 (the
	 * dashboard's unread messages on its Notifications tile). The other five numbers and the two
	 * favourite flags belong to tile extras the tile layout has no place for (the dashboard passes
	 * 0, and false for both flags), so they are not kept.
	 */
	public DynGridViewItemData(String label, int value1, int value2, int value3, int value4,
			int value5, int value6, boolean favourite, boolean favouriteShown, int icon, int id) {
		this.label = label;
		this.count = value1;
		this.icon = icon;
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public int getCount() {
		return count;
	}

	public int getIcon() {
		return icon;
	}

	public int getId() {
		return id;
	}
}
