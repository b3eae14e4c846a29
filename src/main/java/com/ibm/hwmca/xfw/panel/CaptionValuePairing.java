package com.ibm.hwmca.xfw.panel;

import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.Serializable;

/**
 * Represents how the caption/value pair for a single entry in a single column in the 
 * panel is to be displayed. 
 */
public class CaptionValuePairing implements Serializable {

	// The contents of this entry
	private LocalizableText caption;
	/**
	 * The value is shown next to the caption and is displayed through its toString.
	 */
	private PanelValue value; 
	
	// Display modes , default is 1
    private int _mode = 1 ;
    
    // Modes definition
    public static final int OPERATOR_MODE 	 	= 1 ;
    /**
     * Modes are the consecutive values 1 to 5. A new pairing starts in OPERATOR_MODE.
     */
    public static final int ADV_OPERATOR_MODE 	= 2 ;
	public static final int SYS_ADMIN_MODE 	 	= 3 ;
	public static final int CE_MODE 			= 4 ;
	public static final int PE_MODE 			= 5 ;

	/**
	 * The display mode is left at its default, OPERATOR_MODE.
	 */
	public CaptionValuePairing(LocalizableText caption, PanelValue value) {		
		this.caption = caption;
		this.value = value;
	}
	/**
	 * @param caption The caption to set.
	 */
	public void setCaption(LocalizableText caption) {
		this.caption = caption;
	}
	/**
	 * @return Returns the caption.
	 */
	public LocalizableText getCaption() {
		return caption;
	}
	/**
	 * @param value The value to set.
	 */
	public void setValue(PanelValue value) {
		this.value = value;
	}
	/**
	 * @return Returns the value.
	 */
	public PanelValue getValue() {
		return value;
	}
	/**
	 * Returns the display mode.
	 * @return an int representing the mode. Supported modes are: 
	 *         CaptionValuePairing.OPERATOR_MODE,
	 *         CaptionValuePairing.ADV_OPERATOR_MODE,
	 *         CaptionValuePairing.SYS_ADMIN_MODE,
	 *         CaptionValuePairing.PE_MODE, and 
	 *         CaptionValuePairing.CE_MODE.
	 */
	public int getDisplayMode() {
		return _mode;
	}
	/**
	 * Sets the display mode.
	 * @param mode the mode for this CaptionValuePairing object. Supported modes are: 
	 *         CaptionValuePairing.OPERATOR_MODE,
	 *         CaptionValuePairing.ADV_OPERATOR_MODE,
	 *         CaptionValuePairing.SYS_ADMIN_MODE,
	 *         CaptionValuePairing.PE_MODE, and 
	 *         CaptionValuePairing.CE_MODE.
	 */
	public void setDisplayMode(int mode) {
		// There is no range check, so any int is stored, not only the five defined modes.
		_mode = mode;
	}
}
