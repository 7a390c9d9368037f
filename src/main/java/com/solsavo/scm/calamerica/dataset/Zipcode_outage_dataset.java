/*
 * Describes one outage report: map coordinates, title, area, status, restoration time and date,
 * circuit, ZIP code, outage date, report text and a position string. The coordinates are doubles
 * defaulting to 0.0, and every other field is text defaulting to empty. Every accessor stores or
 * returns its field unchanged.
 */
package com.solsavo.scm.calamerica.dataset;

public class Zipcode_outage_dataset {

	/**
	 * Both coordinates default to 0.0. By value alone, an unset location cannot be told apart from
	 * a real point at latitude 0, longitude 0.
	 */
	public double OutageLatitude = 0.0;
	public double OutageLongitude = 0.0;	
	public String Title = "";
	public String Area = "";
	public String Status = "";
	/**
	 * Restoration time and date are separate strings. Nothing here combines them or checks their
	 * format.
	 */
	public String RestorationTime = "";
	public String Restorationdate = "";
	public String Circuit = "";
	public String ZipCode = "";
	public String Outagedate = "";	
	public String OutageReportInfo = "";
	/**
	 * position is the only lower-case field, and its setter parameter has the same name. That is
	 * why setPosition assigns through this. — without the qualifier, the assignment would only
	 * overwrite the parameter.
	 */
	public String position = "";
	
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public double getOutageLatitude() {
		return OutageLatitude;
	}
	public void setOutageLatitude(double outageLatitude) {
		OutageLatitude = outageLatitude;
	}
	public double getOutageLongitude() {
		return OutageLongitude;
	}
	public void setOutageLongitude(double outageLongitude) {
		OutageLongitude = outageLongitude;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getArea() {
		return Area;
	}
	public void setArea(String area) {
		Area = area;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getRestorationTime() {
		return RestorationTime;
	}
	public void setRestorationTime(String restorationTime) {
		RestorationTime = restorationTime;
	}
	public String getZipCode() {
		return ZipCode;
	}
	public void setZipCode(String zipCode) {
		ZipCode = zipCode;
	}
	public String getOutagedate() {
		return Outagedate;
	}
	public void setOutagedate(String outagedate) {
		Outagedate = outagedate;
	}
	public String getOutageReportInfo() {
		return OutageReportInfo;
	}
	public void setOutageReportInfo(String outageReportInfo) {
		OutageReportInfo = outageReportInfo;
	}
	public String getRestorationdate() {
		return Restorationdate;
	}
	public void setRestorationdate(String restorationdate) {
		Restorationdate = restorationdate;
	}
	public String getCircuit() {
		return Circuit;
	}
	public void setCircuit(String circuit) {
		Circuit = circuit;
	}
	
	
	
}
