/*
 * Holds one marketing preference for an account: an id, a name, the account number and an enabled
 * flag, all strings that default to "" and are read or written directly through the accessors.
 */
package com.solsavo.scm.calamerica.dataset;

public class MarketPref_dataset {

    public String PreferenceId = "";
    public String PreferenceName = "";
    public String AccountNumber = "";
    /**
     * The enabled state is text, so "" is a separate unset value and callers must compare strings
     * rather than test a boolean.
     */
    public String IsEnabled = "";

    public String getPreferenceId() {
        return PreferenceId;
    }

    public void setPreferenceId(String preferenceId) {
        PreferenceId = preferenceId;
    }

    public String getPreferenceName() {
        return PreferenceName;
    }

    public void setPreferenceName(String preferenceName) {
        PreferenceName = preferenceName;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public String getIsEnabled() {
        return IsEnabled;
    }

    public void setIsEnabled(String isEnabled) {
        IsEnabled = isEnabled;
    }
}
