/*
 * Declares an empty class with no fields or methods.
 */
package com.solsavo.scm.calamerica.fragments;

public class Property_Manager_Fragment{}
