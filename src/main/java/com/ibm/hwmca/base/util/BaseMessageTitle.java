/*
 * Builds localizable window titles from a message number and optional substitution values, always
 * paired with the same message bundle path that BaseMessageText uses.
 */
package com.ibm.hwmca.base.util;

import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.Serializable;

/**
 * Placeholder for BASE message windows titles.
 */

public class BaseMessageTitle extends LocalizableText implements Serializable{
    public static final String TOWER_BUNDLE_NAME = "com/ibm/hwmca/base/res/message";

	public BaseMessageTitle(String messageNumber, Object[] substitution)	{
		super(TOWER_BUNDLE_NAME, messageNumber, substitution);
	}

	public BaseMessageTitle(String messageNumber)	{
		this(messageNumber, null);
	}

}
