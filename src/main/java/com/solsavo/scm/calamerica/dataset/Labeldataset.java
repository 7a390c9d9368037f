/*
 * Holds one text entry for a user-interface control: control identifiers, placeholder, display
 * text, title, a language code, a module identifier, an error message and a last-updated value.
 * All fields are strings that default to "". Accessors pass values straight through, with no
 * parsing of LastUpdated and no checking of LanguageCode.
 */
package com.solsavo.scm.calamerica.dataset;

public class Labeldataset {

    public String ControlGuId = "";
    public String ControlId = "";
    public String ControlPlaceHolder = "";
    public String ControlText = "";
    public String ControlTitle = "";
    public String LanguageCode = "";
    public String ModuleGuId = "";
    public String ErrorMessage = "";
    /**
     * Kept as text, so any date comparison requires the caller to parse it, and "" marks the unset
     * value.
     */
    public String LastUpdated = "";

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public String getControlGuId() {
        return ControlGuId;
    }

    public void setControlGuId(String controlGuId) {
        ControlGuId = controlGuId;
    }

    public String getControlId() {
        return ControlId;
    }

    public void setControlId(String controlId) {
        ControlId = controlId;
    }

    public String getControlPlaceHolder() {
        return ControlPlaceHolder;
    }

    public void setControlPlaceHolder(String controlPlaceHolder) {
        ControlPlaceHolder = controlPlaceHolder;
    }

    public String getControlText() {
        return ControlText;
    }

    public void setControlText(String controlText) {
        ControlText = controlText;
    }

    public String getControlTitle() {
        return ControlTitle;
    }

    public void setControlTitle(String controlTitle) {
        ControlTitle = controlTitle;
    }

    public String getLanguageCode() {
        return LanguageCode;
    }

    public void setLanguageCode(String languageCode) {
        LanguageCode = languageCode;
    }

    public String getModuleGuId() {
        return ModuleGuId;
    }

    public void setModuleGuId(String moduleGuId) {
        ModuleGuId = moduleGuId;
    }

    public String getLastUpdated() {
        return LastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        LastUpdated = lastUpdated;
    }
}
