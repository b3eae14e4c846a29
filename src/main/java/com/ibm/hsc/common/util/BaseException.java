package com.ibm.hsc.common.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Failure with a message key and its arguments, its text read from the bundle its subclass names
 * (the key itself when the bundle has none). A RemoteException, as the remote task methods that
 * throw its subclasses declare.
 */
public abstract class BaseException extends java.rmi.RemoteException
{
    private final String key;
    private final Object[] args;

    public BaseException(String key)
    {
        this(key, null, null);
    }

    public BaseException(String key, Object[] args)
    {
        this(key, args, null);
    }

    public BaseException(String key, Throwable cause)
    {
        this(key, null, cause);
    }

    public BaseException(String key, Object[] args, Throwable cause)
    {
        super(key, cause);
        this.key = key;
        this.args = args;
    }

    /** The bundle of the message texts. */
    public abstract ResourceBundle getResourceBundle() throws MissingResourceException;

    public Object[] getArgs()
    {
        return args;
    }

    public String getMessage()
    {
        String text;
        try {
            text = getResourceBundle().getString(key);
        } catch (MissingResourceException e) {
            text = key;
        }
        return args == null || text == null ? text : MessageFormat.format(text.replace("'", "''"), args);
    }
}
