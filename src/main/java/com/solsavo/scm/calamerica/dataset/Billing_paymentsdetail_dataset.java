package com.solsavo.scm.calamerica.dataset;

/**
 * One payment row of a bill, filled by Gson from the PaymentDetails array. Nothing in the app
 * reads a payment row's values, so it declares none.
 */
public class Billing_paymentsdetail_dataset {
}
