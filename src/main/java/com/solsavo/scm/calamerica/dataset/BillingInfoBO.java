/*
 * Holds one billing summary as private fields behind getters and setters. Charges, dates, meter
 * readings and consumption are text that starts empty, the two amounts are boxed Float values that
 * start as null, and Success starts as false. Nothing converts or checks values on the way in.
 */
package com.solsavo.scm.calamerica.dataset;

import java.io.Serializable;

/**
 * <h1>BillingInfoBO</h1>
 * <p>
 * This class contains properties to retrieve the billing information of the
 * logged in user.
 * </p>
 * 
 */
public class BillingInfoBO implements Serializable{

	/**
	 * These amounts are text, so any arithmetic needs the caller to parse them first, unlike the
	 * Float fields below.
	 */
	private String TotalBalanceDue = "";
	private String CurrentCharges = "";
	private String PreviousCharges = "";
	private String BillStart = "";
	private String BillEnd = "";
	private String DueDate = "";
	private String MeterNumber = "";
	private String PresentMeterReading = "";
	private String PriorMeterReading = "";
	private String ConsumptionThisPeriod = "";
	/**
	 * A boxed Float, so it is null until set; unboxing the getter's result into a float before a
	 * value is set throws NullPointerException.
	 */
	private Float amountToBePaid;
	/**
	 * Stays false until setSuccess is called.
	 */
	private boolean Success;
	/**
	 * Follows the same null-until-set rule as amountToBePaid.
	 */
	private Float partialAmount;
	private String PDF = "";
	private String InvoiceNumber = "";



	public Float getAmountToBePaid() {
		return amountToBePaid;
	}

	public void setAmountToBePaid(Float amountToBePaid) {
		this.amountToBePaid = amountToBePaid;
	}

	public Float getPartialAmount() {
		return partialAmount;
	}

	public void setPartialAmount(Float partialAmount) {
		this.partialAmount = partialAmount;
	}

	public String getTotalBalanceDue() {
		return TotalBalanceDue;
	}

	public void setTotalBalanceDue(String totalBalanceDue) {
		TotalBalanceDue = totalBalanceDue;
	}

	public String getCurrentCharges() {
		return CurrentCharges;
	}

	public void setCurrentCharges(String currentCharges) {
		CurrentCharges = currentCharges;
	}

	public String getPreviousCharges() {
		return PreviousCharges;
	}

	public void setPreviousCharges(String previousCharges) {
		PreviousCharges = previousCharges;
	}

	public String getBillStart() {
		return BillStart;
	}

	public void setBillStart(String billStart) {
		BillStart = billStart;
	}

	public String getBillEnd() {
		return BillEnd;
	}

	public void setBillEnd(String billEnd) {
		BillEnd = billEnd;
	}

	public String getDueDate() {
		return DueDate;
	}

	public void setDueDate(String dueDate) {
		DueDate = dueDate;
	}

	public String getMeterNumber() {
		return MeterNumber;
	}

	public void setMeterNumber(String meterNumber) {
		MeterNumber = meterNumber;
	}

	public String getPresentMeterReading() {
		return PresentMeterReading;
	}

	public void setPresentMeterReading(String presentMeterReading) {
		PresentMeterReading = presentMeterReading;
	}

	public String getPriorMeterReading() {
		return PriorMeterReading;
	}

	public void setPriorMeterReading(String priorMeterReading) {
		PriorMeterReading = priorMeterReading;
	}

	public String getConsumptionThisPeriod() {
		return ConsumptionThisPeriod;
	}

	public void setConsumptionThisPeriod(String consumptionThisPeriod) {
		ConsumptionThisPeriod = consumptionThisPeriod;
	}

	public boolean isSuccess() {
		return Success;
	}

	public void setSuccess(boolean success) {
		Success = success;
	}

	public String getPDF() {
		return PDF;
	}

	/**
	 * The parameter name differs from the field, so the assignment reaches the field without this.
	 */
	public void setPDF(String pDF) {
		PDF = pDF;
	}

	public String getInvoiceNumber() {
		return InvoiceNumber;
	}

	public void setInvoiceNumber(String invoiceNumber) {
		InvoiceNumber = invoiceNumber;
	}

}
