package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.common.util.BaseException;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class represents a corrective services-specific exception. It carries
 * the message key of the problem that occurred.
 */
public class FrameEfixException extends BaseException 
{
	/**
	 * Holds the key exactly as it was passed to the constructor, which may be null. Every
	 * constructor sets it.
	 */
	String _key = null;

    /**
     * Constructs a FrameEfixException with a single detail message string.
     *
     * @param key the problem key
     */
    public FrameEfixException(String key)
    {
        super(key);
        _key = key;
    }

    /**
     * Constructs a FrameEfixException with a keyed-and-substituted detail message.
     *
     * @param key the problem key
     * @param s the substitution values
     */
    public FrameEfixException(String key, Object[] s)
    {
        super(key, s);
        _key = key;
    }

    /**
     * Constructs a FrameEfixException with a single detail message string and a root exception.
     *
     * @param key the problem key
     * @param root the root exception
     */
    public FrameEfixException(String key, Throwable root)
    {
        super(key, root);
        _key = key;
    }

    /**
     * Constructs a FrameEfixException with a keyed-and-substituted detail message and a root exception.
     *
     * @param key the problem key
     * @param s the substitution values
     * @param root the root exception
     */
    public FrameEfixException(String key, Object[] s, Throwable root)
    {
        super(key, s, root);
        _key = key;
    }

    /**
     * FrameEfixBeanExt uses this value as the message ID in its error window.
     */
    public String getKey()
    {
    	return _key;
    }
    
    /**
     * Retrieves the resource bundle object associated with this exception
     * class.
     *
     * @return the resource bundle associated with this exception object
     */
    public ResourceBundle getResourceBundle() throws MissingResourceException
    {
        // The bundle is looked up for the JVM default locale. MissingResourceException propagates
        // if it is not found.
        return ResourceBundle.getBundle("com.ibm.hsc.common.bundles.PlatformBundleMessages", Locale.getDefault());
    }
}
