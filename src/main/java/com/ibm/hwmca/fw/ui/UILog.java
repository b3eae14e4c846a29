/*
 * Package-private constants interface giving the UI package its logging identity: a run of short
 * error IDs and one FrameworkClassLogInfo. Its fields are implicitly public static final, so
 * nothing here holds per-instance state.
 */
package com.ibm.hwmca.fw.ui;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;

/**
 * Class logging information for UI.
 */
interface UILog {
	
	/**
	 * Values run consecutively from 0x0700 through 0x071a with no gaps, and each constant's name
	 * spells its own hex value.
	 */
	short ERRID_0700 = (short)0x0700;
	short ERRID_0701 = (short)0x0701;
	short ERRID_0702 = (short)0x0702;
	short ERRID_0703 = (short)0x0703;
	short ERRID_0704 = (short)0x0704;
	short ERRID_0705 = (short)0x0705;
	short ERRID_0706 = (short)0x0706;
	short ERRID_0707 = (short)0x0707;
	short ERRID_0708 = (short)0x0708;
	short ERRID_0709 = (short)0x0709;
	short ERRID_070A = (short)0x070a;
	short ERRID_070B = (short)0x070b;
	short ERRID_070C = (short)0x070c;
	short ERRID_070D = (short)0x070d;
	short ERRID_070E = (short)0x070e;
	short ERRID_070F = (short)0x070f;
	short ERRID_0710 = (short)0x0710;
	short ERRID_0711 = (short)0x0711;
	short ERRID_0712 = (short)0x0712;
	short ERRID_0713 = (short)0x0713;
	short ERRID_0714 = (short)0x0714;
	short ERRID_0715 = (short)0x0715;
	short ERRID_0716 = (short)0x0716;
	short ERRID_0717 = (short)0x0717;
	short ERRID_0718 = (short)0x0718;
	short ERRID_0719 = (short)0x0719;
	short ERRID_071A = (short)0x071a;

	/**
	 * Created once when UILog is initialized and shared by every class that uses it, not once per
	 * implementing class.
	 */
	FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo(
															(byte) 85, 
															"UIFramework");
}
