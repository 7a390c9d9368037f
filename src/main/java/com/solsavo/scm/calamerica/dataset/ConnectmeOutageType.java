/*
 * Describes one outage cause as three string fields with plain getters and setters;
 * ConnectMeDataset keeps a list of these in outageList.
 */
package com.solsavo.scm.calamerica.dataset;

public class ConnectmeOutageType {

    /**
     * All three fields start as "", so an entry read back before any setter call yields empty
     * strings, not null.
     */
    public String OutageCauseID = "";
    public String OutageCause = "";
    public String OutageCauseDescription = "";

    public String getOutageCauseID() {
        return OutageCauseID;
    }

    public void setOutageCauseID(String outageCauseID) {
        OutageCauseID = outageCauseID;
    }

    public String getOutageCause() {
        return OutageCause;
    }

    public void setOutageCause(String outageCause) {
        OutageCause = outageCause;
    }

    public String getOutageCauseDescription() {
        return OutageCauseDescription;
    }

    public void setOutageCauseDescription(String outageCauseDescription) {
        OutageCauseDescription = outageCauseDescription;
    }
}
