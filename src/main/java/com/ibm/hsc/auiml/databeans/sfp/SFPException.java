package com.ibm.hsc.auiml.databeans.sfp;

import com.ibm.hsc.common.util.BaseException;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The SFPException is an error mapper for exceptions thrown on the model.
 *
 */

public class SFPException extends BaseException
{
    /**
     * Kept so getKey can return the key passed to any of the constructors.
     */
    String _key;

    /**
     * Constructor for SFPException.
     * @param key An error mapper key.
     */
    public SFPException(String key)
    {
        super(key);
        _key = key;           
    }

    /**
     * Constructor for SFPException.
     * @param key An error mapper key.
     * @param args An array of arguments.
     */
    public SFPException(String key, Object[] args)
    {
        super(key, args);
        _key = key;           
    }

    /**
     * Constructor for SFPException.
     * @param key An error mapper key.
     * @param t A Throwable object.
     */
    public SFPException(String key, Throwable t)
    {
        super(key, t);
        _key = key;           
    }

    /**
     * Constructor for SFPException.
     * @param key An error mapper key.
     * @param args An array of arguments.
     * @param t A Throwable object.
     */
    public SFPException(String key, Object[] args, Throwable t)
    {
        super(key, args, t);
        _key = key;           
    }

    /**
     * Returns SFP ResourceBundle.
     * @return ResourceBundle SFP ResourceBundle
     */    
    public ResourceBundle getResourceBundle() throws MissingResourceException
    {  
        // The bundle is looked up on every call with the default locale. getBundle throws
        // MissingResourceException if it cannot be found.
        return ResourceBundle.getBundle("com.ibm.hsc.common.bundles.SFPResourceBundleMessages", Locale.getDefault());
    }

    /**
     * Returns SFP ResourceBundle key.
     * @return String SFP ResourceBundle key.
     */  
    public String getKey()
    {
       return _key;
    }

    /**
     * Returns the exception this one maps, or null when it was made without one.
     * @return Throwable the nested exception.
     */
    public Throwable getNestedException()
    {
       return getCause();
    }
}
