/*
 * Holds one weather entry with its display order: high, low and average temperatures, icon, icon
 * URL and city name, all as strings with plain accessors and no conversion.
 */
package com.solsavo.scm.calamerica.dataset;

public class CustomDashBoardorderDetail_Dataset {

    /**
     * Temperatures are kept as text, so any comparison or averaging needs parsing by the caller;
     * nothing here computes Avg_fahrenheit from the other two.
     */
    public String High_fahrenheit = "";
    public String Low_fahrenheit = "";
    public String Avg_fahrenheit = "";
    public String Icon = "";
    public String CityName = "";
    public String Icon_url = "";
    /**
     * order is a string, so sorting entries by it compares text; for example "10" sorts before "2"
     * unless the caller parses it.
     */
    public String order = "";

    public String getHigh_fahrenheit() {
        return High_fahrenheit;
    }

    public void setHigh_fahrenheit(String high_fahrenheit) {
        High_fahrenheit = high_fahrenheit;
    }

    public String getLow_fahrenheit() {
        return Low_fahrenheit;
    }

    public void setLow_fahrenheit(String low_fahrenheit) {
        Low_fahrenheit = low_fahrenheit;
    }

    public String getAvg_fahrenheit() {
        return Avg_fahrenheit;
    }

    public void setAvg_fahrenheit(String avg_fahrenheit) {
        Avg_fahrenheit = avg_fahrenheit;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getIcon_url() {
        return Icon_url;
    }

    public void setIcon_url(String icon_url) {
        Icon_url = icon_url;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
