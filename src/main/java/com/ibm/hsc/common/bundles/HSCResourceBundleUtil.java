package com.ibm.hsc.common.bundles;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Reads the HSC message bundles. A bundle is named by its short name ("HSCCommonBundle"), found in
 * this package, or by its full name. A key missing from the bundle gives the default text (the key
 * itself when there is none); "{0}"-style arguments are filled in.
 */
public class HSCResourceBundleUtil
{
    public static final String BUNDLE_PACKAGE = "com.ibm.hsc.common.bundles.";

    /** Start of a message encoded by encodeNLSMsg. */
    public static final String NLS_PREFIX = "@NLS@";
    private static final String SEP = "\u0001";

    public static String getMessage(String bundle, String key)
    {
        return getMessage(bundle, key, null, null);
    }

    public static String getMessage(String bundle, String key, String defaultText)
    {
        return getMessage(bundle, key, defaultText, null);
    }

    public static String getMessage(String bundle, String key, String defaultText, Object[] args)
    {
        String text = lookup(bundle, key);
        if (text == null)
            text = defaultText != null ? defaultText : key;
        if (args != null && args.length > 0 && text != null) {
            try {
                text = MessageFormat.format(text.replace("'", "''"), args);
            } catch (IllegalArgumentException e) {
                // text with braces that are no arguments: leave it as it is
            }
        }
        return text;
    }

    /**
     * The text in the bundle of the given locale; with useDefault the default text (else the key)
     * when the key is missing, without it null.
     */
    public static String getMessage(Locale locale, String bundle, String key, String defaultText, boolean useDefault)
    {
        String text = lookup(locale, bundle, key);
        if (text == null && useDefault)
            text = defaultText != null ? defaultText : key;
        return text;
    }

    /**
     * The message with its arguments: an Object[] of them, or one value. (A null third argument
     * picks the default-text form, with the same result.)
     */
    public static String getMessage(String bundle, String key, Object args)
    {
        return getMessage(bundle, key, null, args instanceof Object[] ? (Object[]) args : new Object[] { args });
    }

    private static String lookup(String bundle, String key)
    {
        return lookup(Locale.getDefault(), bundle, key);
    }

    private static String lookup(Locale locale, String bundle, String key)
    {
        if (bundle == null || key == null)
            return null;
        String name = bundle.indexOf('.') < 0 ? BUNDLE_PACKAGE + bundle : bundle;
        try {
            return ResourceBundle.getBundle(name, locale == null ? Locale.getDefault() : locale).getString(key);
        } catch (MissingResourceException e) {
            return null;
        }
    }

    /** Packs a message reference into one string, to be turned into text later by decodeNLSMsg. */
    public static String encodeNLSMsg(String bundle, String key, String defaultText, Object[] args)
    {
        StringBuffer sb = new StringBuffer(NLS_PREFIX);
        sb.append(bundle).append(SEP).append(key).append(SEP).append(defaultText == null ? "" : defaultText);
        for (int i = 0; args != null && i < args.length; i++)
            sb.append(SEP).append(args[i]);
        return sb.toString();
    }

    /** The text of a message packed by encodeNLSMsg; any other string is returned as it is. */
    public static String decodeNLSMsg(String encoded)
    {
        if (encoded == null || !encoded.startsWith(NLS_PREFIX))
            return encoded;
        String[] parts = encoded.substring(NLS_PREFIX.length()).split(SEP, -1);
        Vector args = new Vector();
        for (int i = 3; i < parts.length; i++)
            args.addElement(parts[i]);
        String def = parts.length > 2 && parts[2].length() > 0 ? parts[2] : null;
        return getMessage(parts[0], parts.length > 1 ? parts[1] : null, def, args.isEmpty() ? null : args.toArray());
    }
}
