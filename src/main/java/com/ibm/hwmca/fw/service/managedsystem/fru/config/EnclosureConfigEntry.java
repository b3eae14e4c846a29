package com.ibm.hwmca.fw.service.managedsystem.fru.config;

import com.ibm.hwmca.fw.service.config.ClassData;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.Map;

/**Simple pojo with access methods for various items of an enclosure's configuration data.
*/
public class EnclosureConfigEntry implements EnclosureGuiInfo {
	/** Reference to the class data used for building defaults*/
	private transient ClassData classData = null;
	
	/** enclosure description */
	private String desc = null;
	
	/** enclosure description in a localizable form */
	private LocalizableText ltdesc = null;
	
	/** enclosure type */
	private String type = null;
	
	/** enclosure model */
	private String model = null;
	
	/** map of possible enclosure locations */
	private transient Map locations = null;
	
	/** set the classData
	*
	*@param val classData object
	*/
	public void setClassData(ClassData val) {
		// classData and locations are transient, so both are dropped when this Serializable entry
		// is serialized. Only desc, ltdesc, type and model are kept.
		this.classData = val;
	}
	
	/** get the classData object
	*
	*@return classData
	*/
	public ClassData getClassData() {
		return classData;
	}
	
	/** set description of the enclosure
	*
	*@param val description
	*/
	public void setDesc(String val) {
		this.desc = val;
	}
	
	/** set description of the enclosure
	* as a LocalizableText object
	*
	*@param ltval LocalizableText description
	*/
	public void setDesc(LocalizableText ltval) {
		// Stored apart from the plain string, and setting one does not clear the other.
		this.ltdesc = ltval;
	}
	
	/** get description of the enclosure
	*
	*@return String description
	*/
	public String getDesc() {
		// The localizable form wins when both setters were used. The plain string comes back only
		// when no LocalizableText is set.
		if (ltdesc != null) {
			return ltdesc.toString();
		}
		return desc;
	}
	
	/** get description of the enclosure
	* as a LocalizableText object
	*
	*@return LocalizableText description
	*/
	public LocalizableText getLocalizableDesc() {
		return ltdesc;
	}
	
	/** set type of the enclosure
	*
	*@param val type
	*/
	public void setType(String val) {
		this.type = val;
	}
	
	/** get type of the enclosure
	*
	*@return String type
	*/
	public String getType() {
		return type;
	}
	
	/** set model of the enclosure
	*
	*@param val model
	*/
	public void setModel(String val) {
		this.model = val;
	}
	
	/** get model of the enclosure
	*
	*@return String model
	*/
	public String getModel() {
		return model;
	}
	
	/** set map of possible locations
	*
	*@param val possible locations
	*/
	public void setLocations(Map val) {
		this.locations = val;
	}
	
	/** get map of possible locations
	*
	*@return Map possible locations
	*/
	public Map getLocations() {
		// Because the field is transient, this is null after deserialization even if it was set
		// before.
		return locations;
	}
	
	/** return string of enclosure config info
	*
	*@return  String represenation of the data in this enclosure config
	*/
	public String toString() {
		// Prints a placeholder instead of the class name when no class data is set.
		return "EnclosureConfigEntry - type[" + type + "],model[" + model + 
				"],desc["+getDesc() + "],classData[" +
				(classData==null?"no class data":classData.getClassName().toString())  +
				"]";
	}
					 
}
