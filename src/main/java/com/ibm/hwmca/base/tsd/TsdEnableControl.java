package com.ibm.hwmca.base.tsd;

import java.io.Serializable;

/**
 * Per-toggle flags read by TransSrvDataBean. dataSelectFlag enables the toggle itself, and retain,
 * diskette and dvd each allow one destination item while that toggle is selected.
 */
public class TsdEnableControl implements Serializable {
	//return flags
	private boolean dataSelectFlag; // Enable/Disable Checkbox
	private boolean retainFlag; // Enable/Disable Retain Checkbox
	private boolean disketteFlag; // Enable/Disable Diskette Checkbox
	private boolean dvdFlag; // Enable/Disable DVD Checkbox
		
	/**
	 * Default constructor sets all flags to false.
	 */
	public TsdEnableControl() {
		// All false means the toggle is disabled, and if it is selected anyway, all three
		// destination items are disabled.
		setDataSelectFlag(false);
		setRetainFlag(false);
		setDisketteFlag(false);
		setDvdFlag(false);
	}
	
	/**
	 * constructor sets all flags to given Boolean values.
	 * @param setDataSelectFlag (boolean) 
	 * @param setRetainFlag (boolean)
	 * @param setDisketteFlag (boolean)
	 * @param setDvdFlag (boolean)
	 */
	public TsdEnableControl(boolean setDataSelectFlag, boolean setRetainFlag, boolean setDisketteFlag, boolean setDvdFlag) {
		setDataSelectFlag(setDataSelectFlag);
		setRetainFlag(setRetainFlag);
		setDisketteFlag(setDisketteFlag);
		setDvdFlag(setDvdFlag);
	}

	/**
	 * @return Returns the dataSelectFlag
	 */
	public boolean isDataSelectFlag() {
		return dataSelectFlag;
	}
	/**
	 * @param dataSelectFlag The dataSelectFlag to set
	 */
	public void setDataSelectFlag(boolean dataSelectFlag) {
		this.dataSelectFlag = dataSelectFlag;
	}
	/**
	 * @return Returns the Retain flag.
	 */
	public boolean isRetainFlag() {
		return retainFlag;
	}
	/**
	 * @param retainFlag The retainFlag to set.
	 */
	public void setRetainFlag(boolean retainFlag) {
		this.retainFlag = retainFlag;
	}
	/**
	 * @return Returns the disketteFlag.
	 */
	public boolean isDisketteFlag() {
		return disketteFlag;
	}
	/**
	 * @param disketteFlag The disketteFlag to set.
	 */
	public void setDisketteFlag(boolean disketteFlag) {
		this.disketteFlag = disketteFlag;
	}
	/**
	 * @return Returns the dvdFlag.
	 */
	public boolean isDvdFlag() {
		return dvdFlag;
	}
	/**
	 * @param dvdFlag The dvdFlag to set.
	 */
	public void setDvdFlag(boolean dvdFlag) {
		this.dvdFlag = dvdFlag;
	}

	
}
