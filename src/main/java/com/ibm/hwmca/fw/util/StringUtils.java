package com.ibm.hwmca.fw.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Static string helpers. The only shared state is one buffer per thread.
 */
public class StringUtils {

	/**
	 * The characters that make up an English lowercase alphabet.
	 */
	public static final String LOWERCASE = "abcdefghijklmnopqrstuvwxyz";

	/**
	 * The characters that make up an English uppercase alphabet.
	 */
	public static final String UPPERCASE = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	/**
	 * The numeric characters that make up the decimal number base.
	 */
	public static final String NUMERIC = "0123456789";

	/**
	 * Type template descriptor of the <i>Java</i> String array type.
	 */
	private static String[] STRING_ARRAY_TYPE = new String[0];

	/**
	 * String buffer used by the getThreadLocalStringBuffer method.
	 */
	private static ThreadLocal threadLocalStringBuffer = new ThreadLocal();

	/**
	 * Replace in a String all occurrences of a given pattern by a different pattern.
	 *
	 * @param text The original string.
	 * @param str Substring to be replaced.
	 * @param newstr Substring used to replace the original one.
	 *
	 * @return The string with all occurrences replaced.
	 */
	public static String replace(String text, String str, String newstr) {
		if (text == null || str == null || newstr == null)
				throw new IllegalArgumentException("StringUtils.replace(text, str, newStr): Null arguments not accepted");
		// Returns the text untouched when the pattern is empty or equals its replacement.
		if (str.length() == 0 || str.equals(newstr))
			return text;
		StringBuffer sb = new StringBuffer(text.length());
		int startIndex = 0;
		int endIndex = 0;
		// Scans left to right without overlaps. replace("aaa", "aa", "b") gives "ba".
		while ((endIndex = text.indexOf(str, startIndex)) != -1) {
			sb.append(text.substring(startIndex, endIndex));
			sb.append(newstr);
			startIndex = endIndex + str.length();
		}
		sb.append(text.substring(startIndex));
		return sb.toString();
	}

	/**
	 * Determine if a String is alphabetic.
	 *
	 * @param value String to be analyzed.
	 *
	 * @return <tt>true</tt> if the String is alphabetic or null, <tt>false</tt> otherwise.
	 */
	public static boolean isAlphabetic(String value) {
		return isValid(value, UPPERCASE + LOWERCASE);
	}

	/**
	 * Determine if a String is alphanumeric.
	 *
	 * @param value String to be analyzed.
	 *
	 * @return <tt>true</tt> if the String is alphanumeric or null, <tt>false</tt> otherwise.
	 */
	public static boolean isAlphanumeric(String value) {
		return isValid(value, UPPERCASE + LOWERCASE + NUMERIC);
	}

	/**
	 * Determine if a String is numeric.
	 *
	 * @param value String to be analyzed.
	 *
	 * @return <tt>true</tt> if the String is numeric or null, <tt>false</tt> otherwise.
	 */
	public static boolean isNumeric(String value) {
		return isValid(value, NUMERIC);
	}

	/**
	 * Determine if a String is composed by given characters only.
	 *
	 * @param value String to be analyzed.
	 * @param allowed The characters that are allowed.
	 *
	 * @return <tt>true</tt> if the String contains only allowed characters or is null, <tt>false</tt> otherwise.
	 */
	public static boolean isValid(String value, String allowed) {
		boolean result = true;
		// Null and empty strings count as valid. An empty allowed set rejects any non-empty value.
		if (null != value) {
			for (int i = 0; i < value.length(); i++) {
				if (-1 == allowed.indexOf(value.charAt(i))) {
					result = false;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Get all String of the domain that contain the target.
	 *
	 * @param target The substring to look for.
	 * @param domain The strings to search.
	 *
	 * @return The strings of the domain that contain the target.
	 */
	public static String[] getMatches(String target, String[] domain) {
		List hitList = new ArrayList();  
		for(int i = 0; i < domain.length; i++) {  
			// Every domain entry must be non-null. An empty target matches all entries.
			if (domain[i].indexOf(target) != -1) {
				hitList.add(domain[i]);
			}
		}
		// The template is zero-length, so toArray allocates a new array of the right size.
		String[] hits = (String[]) hitList.toArray(STRING_ARRAY_TYPE);
		return hits;
	}
	
	/**
	 * Get the StringBuffer for this thread, cleared to be used.
	 * 
	 * @return The empty StringBuffer of the current thread.
	 */
    public static StringBuffer getThreadLocalStringBuffer() {
    	// Each thread reuses one buffer. Every call clears it, so a caller must finish with it
    	// before anything on the same thread calls this again.
    	StringBuffer stringBuffer = (StringBuffer) threadLocalStringBuffer.get();
    	if (stringBuffer == null) {
    		stringBuffer = new StringBuffer();
    		threadLocalStringBuffer.set(stringBuffer);
    	} else {
    		stringBuffer.setLength(0);
    	}
		return stringBuffer;
	}
	
}
