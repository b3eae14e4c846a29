package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.common.util.BaseException;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Special Exception class. This exception extends the BaseException but just
 * overrides the getResourceBundle() method. It points to a hardcoded resource
 * bundle that contains the efix messages.
 */

public class EfixException extends BaseException {
    /**
     * Kept separately so callers such as EfixBeanExt can read the raw key with getKey(). Every
     * constructor overwrites the empty default, so a null key stays null.
     */
    String _key = "";

    /**
     * Efix exception constructor
     * 
     * @param key
     *            a key identifying a message in the resource bundle
     */
    public EfixException(String key) {
        super(key);
        _key = key;
    }

    /**
     * Efix exception constructor
     * 
     * @param key
     *            a key identifying a message in the resource bundle
     * @param args
     *            an array of arguments used to format the message found in the
     *            resource bundle
     */
    public EfixException(String key, Object[] args) {
        super(key, args);
        _key = key;
    }

    /**
     * Efix exception constructor for a Throwable exception
     * 
     * @param key
     *            a key identifying a message in the resource bundle
     * @param t
     *            the exception
     */
    public EfixException(String key, Throwable t) {
        super(key, t);
        _key = key;
    }

    /**
     * Efix exception constructor for a Throwable exception
     * 
     * @param key
     *            a key identifying a message in the resource bundle
     * @param args
     *            an array of arguments used to format the message found in the
     *            resource bundle
     * @param t
     *            the exception
     */
    public EfixException(String key, Object[] args, Throwable t) {
        super(key, args, t);
        _key = key;
    }

    /**
     * method to return the key
     */
    public String getKey() {
        return _key;
    }

    /**
     * Method to get the resource bundle that contains the message
     * 
     * @return the resource bundle for the particular implementation
     */
    public ResourceBundle getResourceBundle() throws MissingResourceException {
        // Looked up on every call with the JVM's default locale. A missing bundle throws
        // MissingResourceException to the caller.
        return ResourceBundle.getBundle("com.ibm.hsc.common.bundles.PlatformBundleMessages", Locale.getDefault());
    }
}
