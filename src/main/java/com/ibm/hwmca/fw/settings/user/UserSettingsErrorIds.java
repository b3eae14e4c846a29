/*
 * Declares the numeric error identifiers for user settings code as short constants in a single
 * interface.
 */
package com.ibm.hwmca.fw.settings.user;

/**
 * Defines user settings error identifiers.
 */
public interface UserSettingsErrorIds
{
	public static final short ERRID_07C0 = 0x07C0;
	public static final short ERRID_07C1 = 0x07C1;
	public static final short ERRID_07C2 = 0x07C2;
	public static final short ERRID_07C3 = 0x07C3;
	public static final short ERRID_07C4 = 0x07C4;
}
