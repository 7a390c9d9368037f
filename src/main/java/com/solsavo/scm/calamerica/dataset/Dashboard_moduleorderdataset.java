/*
 * Describes one dashboard module entry: its position, active flag, icon as an int, name and ID,
 * with getters and setters and no logic.
 */
package com.solsavo.scm.calamerica.dataset;

public class Dashboard_moduleorderdataset {

    public int moduleposition = 0;
    /**
     * isactive defaults to true, so a new entry counts as active until setIsactive(false) is
     * called; the int fields default to 0.
     */
    public boolean isactive = true;
    public int moduleicon = 0;
    public String modulename = "";
    public int moduleID = 0;

    public int getModuleposition() {
        return moduleposition;
    }

    public void setModuleposition(int moduleposition) {
        this.moduleposition = moduleposition;
    }

    public boolean isIsactive() {
        return isactive;
    }

    public void setIsactive(boolean isactive) {
        this.isactive = isactive;
    }

    public int getModuleicon() {
        return moduleicon;
    }

    public void setModuleicon(int moduleicon) {
        this.moduleicon = moduleicon;
    }

    public String getModulename() {
        return modulename;
    }

    public void setModulename(String modulename) {
        this.modulename = modulename;
    }

    public int getModuleID() {
        return moduleID;
    }

    public void setModuleID(int moduleID) {
        this.moduleID = moduleID;
    }
}
