package com.ibm.hwmca.fw.service.managedsystem.fru.config;

import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.Serializable;

/** Interface for fetching data for an enclosure displayable in the GUI.
*/
public interface EnclosureGuiInfo extends Serializable {
	/** @return String - description of the enclosure */
	String getDesc();
	
	/** @return LocalizableText - description of the enclosure */
	LocalizableText getLocalizableDesc();
	
	/** @return String - type of the enclosure */
	String getType();
	
	/** @return String - model of the enclosure */
	String getModel();

}
