package com.ibm.hwmca.fw.util;

import java.util.Locale;

/**
 * <p>
 * 
 * The localizable interface is provided for allowing data elements to delay
 * localization processing until presentation time or be able to return immutable
 * value.
 * </p>
 * 
 */

public interface Localizable {
    
	/**
	 * Redeclaring toString adds no obligation, since every Object already implements it.
	 */
	public String toString();
	public String toString(Locale locale);
	public String toUnlocalizedString();
	
}
