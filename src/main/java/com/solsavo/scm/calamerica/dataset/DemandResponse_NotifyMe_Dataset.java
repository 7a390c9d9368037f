/*
 * Holds four notification setting strings for phone, SMS, email and push, with plain getters and
 * setters.
 */
package com.solsavo.scm.calamerica.dataset;

public class DemandResponse_NotifyMe_Dataset {

    /**
     * Each starts as "" and is stored as given; nothing here maps the text to an on or off state,
     * so callers interpret the values.
     */
    public String NotifyPhone = "";
    public String NotifySms = "";
    public String NotifyEmail = "";
    public String NotifyPush = "";





    public String getNotifyPhone() {
        return NotifyPhone;
    }

    public void setNotifyPhone(String notifyPhone) {
        NotifyPhone = notifyPhone;
    }

    public String getNotifySms() {
        return NotifySms;
    }

    public void setNotifySms(String notifySms) {
        NotifySms = notifySms;
    }

    public String getNotifyEmail() {
        return NotifyEmail;
    }

    public void setNotifyEmail(String notifyEmail) {
        NotifyEmail = notifyEmail;
    }

    public String getNotifyPush() {
        return NotifyPush;
    }

    public void setNotifyPush(String notifyPush) {
        NotifyPush = notifyPush;
    }
}
