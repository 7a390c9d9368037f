/*
 * Holds one key and value pair of strings with getters and setters.
 */
package com.solsavo.scm.calamerica.dataset;

public class Connectme_detaildataset {
    /**
     * Neither field has an initializer, so both read back null until set.
     */
    public String AttributeKey;
    public String AttributeValue;

    public String getAttributeKey() {
        return AttributeKey;
    }

    public void setAttributeKey(String attributeKey) {
        AttributeKey = attributeKey;
    }

    public String getAttributeValue() {
        return AttributeValue;
    }

    public void setAttributeValue(String attributeValue) {
        AttributeValue = attributeValue;
    }
}
