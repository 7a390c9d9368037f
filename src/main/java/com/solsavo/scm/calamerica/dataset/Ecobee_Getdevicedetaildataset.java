/*
 * Represents one key and value attribute that can also hold a list of nested attributes of the
 * same type, so callers can build a tree of revisions. A new instance has an empty key, an empty
 * value and its own empty list. setRevisionList replaces that list reference outright.
 */
package com.solsavo.scm.calamerica.dataset;

import java.util.ArrayList;

public class Ecobee_Getdevicedetaildataset {

	public String AttributeKey="";
	public String AttributeValue;
	public ArrayList<Ecobee_Getdevicedetaildataset> RevisionList;
	
	public Ecobee_Getdevicedetaildataset()
	{
		RevisionList=new ArrayList<Ecobee_Getdevicedetaildataset>();
		AttributeValue="";
	}
	public String getAttributeValue() {
	
		return AttributeValue;
	}
	public void setAttributeValue(String attributeValue) {
		AttributeValue = attributeValue;
	}
	public ArrayList<Ecobee_Getdevicedetaildataset> getRevisionList() {
		return RevisionList;
	}
	public void setRevisionList(ArrayList<Ecobee_Getdevicedetaildataset> revisionList) {
		RevisionList = revisionList;
	}
	
	public String getAttributeKey() {
		return AttributeKey;
	}
	public void setAttributeKey(String attributeKey) {
		AttributeKey = attributeKey;
	}
}
