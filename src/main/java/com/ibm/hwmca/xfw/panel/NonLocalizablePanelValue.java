package com.ibm.hwmca.xfw.panel;

/**
 * Lets plain text that is never translated (a serial number, a location code, a machine type)
 * be used as the value side of a caption/value pairing.
 */
public class NonLocalizablePanelValue implements PanelValue {
	/**
	 * The text, shown as it is.
	 */
	private String _value;
	
	public NonLocalizablePanelValue(String value) {
		_value = value;
	}
	
	public String getValue() {
		return _value;
	}
	
	public String toString() {
		return _value;
	}
}
