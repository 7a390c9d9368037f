package com.solsavo.scm.calamerica.dataset;

/**
 * One home type of the About my home list: its numeric id and its name.
 */
public class HomeTypes_dataset {

	public int Id = 0;
	public String Name = "";

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}
}
