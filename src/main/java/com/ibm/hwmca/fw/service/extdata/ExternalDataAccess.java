package com.ibm.hwmca.fw.service.extdata;

import java.io.Serializable;
import java.util.Locale;

/**
 * The classes which represent external data access points, like Web Server, FTP
 * Server etc implement this.
 * 
 */
public abstract class ExternalDataAccess implements Serializable {

    /**
     * A token to satisfy non-SE authentication needs: e.g. password
     * 
     */
    protected Serializable token = null;
    /**
     * The system locale.
     */
    protected Locale locale = null;

    public void setToken(Serializable token) {
        this.token = token;
    }

    public Serializable getToken() {
        return this.token;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * Subclasses perform the access here. token and locale both start null, so launch may run
     * before either setter has been called.
     */
    public abstract void launch() throws ExternalDataAccessException;

}
