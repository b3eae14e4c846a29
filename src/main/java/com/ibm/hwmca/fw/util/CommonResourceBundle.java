package com.ibm.hwmca.fw.util;

import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class wraps a ResourceBundle as a means whereby the lookup-failure
 * behavior is changed.
 * 
 */
public class CommonResourceBundle {
	// ============================== Trace Variables ===============================

	private static final String TRACE_MASKT = "XFRMREST";
	private static final String TRACE_MASKF = "XFRMRESF";
	private static final String TRACE_MASKD = "XFRMRESD";

	/** Common bundle name. */
	public static final String COMMON_BUNDLE_NAME = "com/ibm/hwmca/fw/res/common";

	/**
	 * This is the bundle that the no-argument and locale-only constructors use.
	 */
	public static String getBundleName() {
		return COMMON_BUNDLE_NAME;
	}

	private ResourceBundle resBundle;

	/**
	 * Thread-safe cache for resource bundles.
	 */
	private static synchronized ResourceBundle getBundle(String bundleName,
			Locale locale) {
		// The method is synchronized, so the check and the put below are atomic. The key joins the
		// name and the locale, for example "com/ibm/hwmca/fw/res/common" + "en_US".
		String cacheKey = bundleName + locale.toString();
		ResourceBundle result = (ResourceBundle) cache.get(cacheKey);
		if (result == null) {
			// If no bundle is found this throws MissingResourceException and nothing is cached, so
			// the next call tries again.
			result = ResourceBundle.getBundle(bundleName, locale);
			cache.put(cacheKey, result);
		}
		return result;
	}

	/**
	 * Entries are never removed; one bundle per name and locale pair is held for the life of the
	 * class.
	 */
	private static Hashtable cache = new Hashtable();

	/**
	 * Retrieve a resource string from the named bundle in the given locale.
	 * 
	 * @return If no key is found, the key is returned as a string.
	 */
	public static String getString(String bundleName, Locale locale, String key) {
		String value;
		try {
			// Because getBundle is inside the try block, a missing bundle falls back to the key
			// just as a missing key does.
			value = getBundle(bundleName, locale).getString(key);
		} catch (MissingResourceException exc) {
			Trace.trace(TRACE_MASKF,
					"Ignoring MissingResourceException trying to get key \""
							+ key + "\" in resource bundle " + bundleName
							+ " for locale " + locale);
			value = key;
		}
		return value;
	}

	/**
	 * Create an instance configured to pull information from the default
	 * bundle for the default locale.
	 */
	public CommonResourceBundle() {
		this(getBundleName());
	}

	/**
	 * Create an instance configured to pull information from the default
	 * bundle for a specific locale.
	 */
	public CommonResourceBundle(Locale locale) {
		this(getBundleName(), locale);
	}

	/**
	 * Create an instance configured to use the provided bundle and default
	 * locale.
	 * 
	 * @param res
	 *            Name of the resource bundle.
	 */
	public CommonResourceBundle(String res) {
		this(res, Locale.getDefault());
	}

	/**
	 * Create an instance configured to use the provided bundle and provided
	 * locale.
	 * 
	 * @param res
	 *            Name of the resource bundle.
	 * @param locale
	 *            The locale.
	 */
	public CommonResourceBundle(String res, Locale locale) {
		// A missing bundle throws MissingResourceException out of the constructor; it is not
		// turned into a fallback.
		resBundle = getBundle(res, locale);
		Trace.trace(TRACE_MASKF, "<> CommonResourceBundle using bundle " + res
				+ " in locale " + locale);
	}

	/**
	 * Retrieve a resource string in this locale.
	 * 
	 * @param key
	 *            The key for which to get the associated string.
	 * @return If no key is found, the key is returned as a string.
	 */
	public String getString(String key) {
		String value = null;

		try {
			if (resBundle != null) {
				value = resBundle.getString(key);
			}

		} catch (MissingResourceException exc) {
			Trace.trace(TRACE_MASKF,
					"getString() caught MissingResourceException trying to get key "
							+ key);
			// Returning the key gives callers something they can show in place of the missing
			// text.
			value = key;
		}
		return value;
	}

}
