/*
 * Callback that receives a list of address strings, as delivered by GetZipCodeFromLatLong.
 */
package com.solsavo.scm.calamerica.utilities;

import java.util.ArrayList;

public interface AddressListener
{
    public void getAddress(ArrayList<String> result);
}
