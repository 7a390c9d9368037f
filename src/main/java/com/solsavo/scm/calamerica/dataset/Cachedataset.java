/*
 * Records one module's cache entry as six string fields with getters and setters; no method
 * decides whether the cache is stale, so comparing LastUpdatedTime and NextUpdatedTime is left to
 * callers.
 */
package com.solsavo.scm.calamerica.dataset;

public class Cachedataset {

    /**
     * IsActiveCache is a string, not a boolean, so callers must compare its text; all six fields
     * start as "" rather than null.
     */
    public String ModuleGuId = "",ModuleCode ="",ModuleName="",IsActiveCache="",LastUpdatedTime="",NextUpdatedTime="";

    public String getModuleGuId() {
        return ModuleGuId;
    }

    public void setModuleGuId(String moduleGuId) {
        ModuleGuId = moduleGuId;
    }

    public String getModuleCode() {
        return ModuleCode;
    }

    public void setModuleCode(String moduleCode) {
        ModuleCode = moduleCode;
    }

    public String getModuleName() {
        return ModuleName;
    }

    public void setModuleName(String moduleName) {
        ModuleName = moduleName;
    }

    public String getIsActiveCache() {
        return IsActiveCache;
    }

    public void setIsActiveCache(String isActiveCache) {
        IsActiveCache = isActiveCache;
    }

    public String getLastUpdatedTime() {
        return LastUpdatedTime;
    }

    public void setLastUpdatedTime(String lastUpdatedTime) {
        LastUpdatedTime = lastUpdatedTime;
    }

    public String getNextUpdatedTime() {
        return NextUpdatedTime;
    }

    public void setNextUpdatedTime(String nextUpdatedTime) {
        NextUpdatedTime = nextUpdatedTime;
    }
}
