package com.ibm.hwmca.fw.tasklet;

import java.util.Locale;

/**
 * Container for client related information.
 */
public class ClientInformation {

    /*
     * Userid of current session
     */
    private String userid;
    
    /*
     * Locale of current session
     */
    private Locale locale;
    
    /**
     * Sets the userid into the object
     * @param newUserid The userid of the current session
     */
    public void setUserid(String newUserid) {
        // No validation is done; null is stored as given and returned unchanged by getUserid().
        userid = newUserid;
    }
    
    /**
     * Gets the userid
     * @return The userid known by the object
     */
    public String getUserid() {
        return userid;
    }
    
    /**
     * Sets the current locale
     * @param newLocale The Locale that must be set up in the object
     */
    public void setLocale(Locale newLocale) {
        // No validation is done; null is stored as given, so callers of getLocale() must handle a
        // null Locale.
        locale = newLocale;
    }
    
    /**
     * Gets the locale known by the object
     * @return The Locale known by the object
     */
    public Locale getLocale() {
        return locale;
    }
}
