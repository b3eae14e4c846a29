/*
 * Holds the descriptive data for one FRU: its name, one or more locations, part and serial
 * numbers, percent, EC level, id, description, replacement history and the owning enclosure
 * system. It renders that data three ways. toXML and fromXML carry only name, serial, part number,
 * EC level and percent on one FRU element, so locations, id, description, replacement fields and
 * the enclosure do not survive an XML round trip. toString gives a multi-line dump and
 * getPanelData builds caption/value rows for a panel. equals compares only the location list,
 * serial number and part number.
 */
package com.ibm.hwmca.xfw.pa.fru;

import com.ibm.hwmca.base.pa.ar.XMLHelper;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.XMLEncodeable;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.xfw.panel.CaptionValuePairing;
import com.ibm.hwmca.xfw.panel.LocalizablePanelValue;
import com.ibm.hwmca.xfw.panel.LocalizableTimePanelValue;
import com.ibm.hwmca.xfw.panel.NonLocalizablePanelValue;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

	public class CommonPaFru implements PersistentData, XMLEncodeable
{
	private String _name = "";
	/**
	 * Keeps locations in the order they were added. The constructor and every setLocation call
	 * append to it, so a FRU can carry several locations and getLocation reports the first.
	 */
	private ArrayList _locationList = new ArrayList();
	private String _partNumber = "";
	private String _serialNumber = "";
	private String _percent = "";
	private String _ECLevel = "";
	private String _id = "";
	private String _description = "";
	private boolean _isReplaced = false;
	private String _previousPartNumber = "";
	private String _previousSerialNumber = "";
	/**
	 * Stays 0 until setReplacedTimeStamp is called. It is shown as a time row only when the FRU is
	 * marked as replaced.
	 */
	private long _replacedTime = 0;

    // The PASystem (CEC or enclosure) to which this FRU belongs
	private PASystem _enclosureSystem = new PASystem();
	
	private static final long serialVersionUID = 1L;

	/**
	 * String fields start empty, the location list starts empty and the enclosure is a fresh
	 * PASystem.
	 */
	public CommonPaFru()
	{
	}	
	
	/**
	 * The single location becomes the first list entry. A null location is stored as a null
	 * element, and getLocation then returns null even though the list is not empty.
	 */
	public CommonPaFru(String name, String location, String partNumber, String serialNumber, String percent, String ECLevel)
	{
		_name = name;
		_locationList.add(location);
		_partNumber = partNumber;
		_serialNumber = serialNumber;
		_percent = percent;
		_ECLevel = ECLevel;
	}
    
    /**
     * The class attribute is the runtime class name, so a subclass that inherits this method
     * reports its own name. For example, name A and serial S give <FRU class="..." name="A"
     * sernum="S" partnum=... eclevel=... percent=.../>.
     */
    public void toXML(StringBuffer sb)
    {
        sb.append("<FRU class=\"" + getClass().getName() + "\"");
        sb.append(" name=\"" + _name + "\"");
        sb.append(" sernum=\"" + _serialNumber + "\"");
        sb.append(" partnum=\"" + _partNumber + "\"");
        sb.append(" eclevel=\"" + _ECLevel + "\"");
        sb.append(" percent=\"" + _percent + "\"");
        sb.append("/>");
    }
    
    /**
     * Reads back the same five attributes that toXML writes. A node without attributes leaves the
     * object unchanged, and locations and all other fields keep their current values.
     */
    public void fromXML(Node fruNode)
    {
        if (fruNode.hasAttributes())
        {
            setName(XMLHelper.getAttributeValue(fruNode, "name"));
            setSerialNumber(XMLHelper.getAttributeValue(fruNode, "sernum"));
            setPartNumber(XMLHelper.getAttributeValue(fruNode, "partnum"));
            setECLevel(XMLHelper.getAttributeValue(fruNode, "eclevel"));
            setPercent(XMLHelper.getAttributeValue(fruNode, "percent"));
        }
    }
    

	public String getName()
	{
		return _name;
	}
	
	public void setName(String name)
	{
		_name = name;
	}
	
	/**
	 * Returns the list this FRU holds, not a copy. Entries that callers add show up in
	 * getLocation, toString, getPanelData and equals.
	 */
	public ArrayList getLocationList()
	{
		return _locationList;
	}
	
	public void addLocation(String location)
	{
		_locationList.add(location);
	}
	
	// returns the first location, or null if there is none
	public String getLocation()
	{
		if (_locationList.isEmpty())
		{
			return null;
		}
		else
		{
			return (String)_locationList.get(0);
		}
	}
	
	/**
	 * Appends instead of replacing. Two calls leave two locations, and getLocation still returns
	 * the first one.
	 */
	public void setLocation(String location)
	{
		addLocation(location);
	}
	
	public String getPartNumber()
	{
		return _partNumber;
	}
	
	public void setPartNumber(String partNumber)
	{
		_partNumber = partNumber;
	}
	
	public String getSerialNumber()
	{
		return _serialNumber;
	}
	
	public void setSerialNumber(String serialNumber)
	{
		_serialNumber = serialNumber;
	}
	
	public String getPercent()
	{
		return _percent;
	}
	
	public void setPercent(String percent)
	{
		_percent = percent;
	}
	
	public String getECLevel()
	{
		return _ECLevel;
	}
	
	public void setECLevel(String ECLevel)
	{
		_ECLevel = ECLevel;
	}
	
	public String getId()
	{
		return _id;
	}
	
	public void setId(String id)
	{
		_id = id;
	}

	public void setReplacedPrior(boolean replaced)
	{
		_isReplaced = replaced;
	}
	
	public boolean isReplacedPrior()
	{
		return _isReplaced;
	}
	
	public String getPreviousPartNumber()
	{
		return _previousPartNumber;
	}
	
	public void setPreviousPartNumber(String partNumber)
	{
		_previousPartNumber = partNumber;
	}
	
	public String getPreviousSerialNumber()
	{
		return _previousSerialNumber;
	}
	
	public void setPreviousSerialNumber(String serialNumber)
	{
		_previousSerialNumber = serialNumber;
	}
	
	public void setReplacedTimeStamp(long timestamp)
	{
		_replacedTime = timestamp;
	}
	
	public long getReplacedTimeStamp()
	{
		return _replacedTime;
	}
	
	/**
	 * With a null system the getEnclosureType, getEnclosureModel and getEnclosureSerial getters
	 * return empty strings. The setEnclosure methods use the reference directly and would throw
	 * NullPointerException.
	 */
	public void setEnclosureSystem(PASystem enclosureSystem)
	{
		_enclosureSystem = enclosureSystem;
	}
	
	public PASystem getEnclosureSystem()
	{
		return _enclosureSystem;
	}
	
	/**
	 * Changes the PASystem in place, so any other FRU that was given the same object through
	 * setEnclosureSystem also sees the new type.
	 */
	public void setEnclosureType(String type)
	{
		_enclosureSystem.setMachineType(type);	
	}
	
	public void setEnclosureModel(String model)
	{
		_enclosureSystem.setMachineModel(model);	
	}
	
	public void setEnclosureSerial(String serial)
	{
		_enclosureSystem.setMachineSerial(serial);	
	}
	
	/**
	 * Returns an empty string only when the system reference is null. When the reference is set,
	 * the system's own value is returned as is, even if that value is null.
	 */
	public String getEnclosureType()
	{
		if (_enclosureSystem != null)
		{
			return _enclosureSystem.getMachineType();
		}
		else
		{
			return "";
		}
	}
	
	public String getEnclosureModel()
	{
		if (_enclosureSystem != null)
		{
			return _enclosureSystem.getMachineModel();
		}
		else
		{
			return "";
		}		
	}
	
	public String getEnclosureSerial()
	{
		if (_enclosureSystem != null)
		{
			return _enclosureSystem.getMachineSerial();
		}
		else
		{
			return "";
		}		
	}	
	
	public String getDescription()
	{
		return _description;
	}
	
	public void setDescription(String description)
	{
		_description = description;
	}
	
	/**
	 * Writes one line per field and joins locations with commas. Locations [A1, B2] produce
	 * location=A1,B2, and an empty list gives a bare location= line.
	 */
	public String toString()
	{
		String fruString = new String();
		fruString = fruString.concat("name=" + _name);
		
		fruString = fruString.concat("\nlocation=");
		for (int i = 0; i < _locationList.size(); i++)
		{
			if (i > 0)
			{
				fruString = fruString.concat(",");
			}
			fruString = fruString.concat((String)_locationList.get(i));
		}
		
		fruString = fruString.concat("\npartNumber=" + _partNumber);
		fruString = fruString.concat("\nserialNumber=" + _serialNumber);
		fruString = fruString.concat("\npercent=" + _percent);
		fruString = fruString.concat("\nECLevel=" + _ECLevel);
		fruString = fruString.concat("\nid=" + _id);
		fruString = fruString.concat("\npreviousPartNumber=" + _previousPartNumber);
		fruString = fruString.concat("\npreviousSerialNumber=" + _previousSerialNumber);
		fruString = fruString.concat("\nreplacedTime=" + _replacedTime);
		fruString = fruString.concat("\ndescription=" + _description);
		
		// The enclosure appears as its getMTMS value, or as "not set" when the reference is null.
		if (_enclosureSystem != null)
		{
			fruString = fruString.concat("\nenclosure System=" + _enclosureSystem.getMTMS());			
		}
		else
		{
			fruString = fruString.concat("\nenclosure System=not set");			
		}
		return fruString;
	}	
	
    /**
     * This method returns the properties used to display the attributes of
     * this FRU
     * 
     * @return List - list of Caption/Value pairs that will be shown on the panel
     **/
    public List getPanelData() 
	{
    	// Rows are added in a fixed order: part number, description, locations, then the
    	// replacement status and replacement time when isReplacedPrior is true, and the serial
    	// number last. Each row is set to operator display mode.
    	List panelList = new ArrayList();
       
    	CaptionValuePairing cvp1 =
    		new CaptionValuePairing(new BaseMessageText("XPA7600"), new NonLocalizablePanelValue(_partNumber));
    	cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
    	panelList.add(cvp1);

    	cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7671"), new NonLocalizablePanelValue(_description));
    	cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
    	panelList.add(cvp1);
    	
    	// Uses the same comma join as toString, so [A1, B2] shows as A1,B2 and an empty list shows
    	// an empty value.
    	StringBuffer locationSB = new StringBuffer("");
		for (int i = 0; i < _locationList.size(); i++)
		{
			if (i > 0)
			{
				locationSB.append(",");
			}
			locationSB.append((String)_locationList.get(i));
		}
    	
    	cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7601"), new NonLocalizablePanelValue(locationSB.toString()));
    	cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
    	panelList.add(cvp1);

    	// The status value is a key looked up in the com/ibm/hwmca/base/res/message resource. The
    	// time row passes the raw _replacedTime to LocalizableTimePanelValue for formatting.
    	if (isReplacedPrior())
    	{
        	cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7608"), new LocalizablePanelValue("com/ibm/hwmca/base/res/message","XPA7610"));
        	cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
        	panelList.add(cvp1);

        	cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7609"), new LocalizableTimePanelValue(_replacedTime));
        	cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
        	panelList.add(cvp1);
    	}
    	else
    	{
        	cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7608"), new LocalizablePanelValue("com/ibm/hwmca/base/res/message","XPA7611"));	
    	}

    	cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7670"), new NonLocalizablePanelValue(_serialNumber));
    	cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
    	panelList.add(cvp1);
    	
    	return panelList;
    }
	
	/**
	 * Two FRUs are equal when their location lists hold the same entries in the same order and
	 * their serial and part numbers match. Name, id, percent, EC level, description and enclosure
	 * are ignored. A null argument or a non-CommonPaFru gives false. A null serial or part number
	 * on this object throws NullPointerException.
	 */
	public boolean equals(Object obj)
	{
		if (obj instanceof CommonPaFru)
		{
			CommonPaFru referenceFru = (CommonPaFru)obj;
			
			if (getLocationList().equals(referenceFru.getLocationList()))
			{
			
				if (getSerialNumber().equals(referenceFru.getSerialNumber()))
				{
					if (getPartNumber().equals(referenceFru.getPartNumber()))
					{
						return true;
					}
					else
					{
						return false;
					}
				}
				else
				{
					return false;
				}
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;
		}
	}
}
