package com.ibm.power.sysmgt.cim.access;

import java.util.Arrays;
import java.util.List;

import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMInstance;
import org.pegasus.jmpi.CIMObjectPath;
import org.pegasus.jmpi.CIMValue;
import org.pegasus.jmpi.UnsignedInt16;

/**
 *
 * <p>
 * LPAR_CSSettingData is the ComputerSystem setting defines 
 * setting choices for a Power LPAR based Computer System
 * </p>
 * *    IsDefault  uint16
 *        Value is true if this instance represents the default state of an object.
 *                "0", "Unknown"
 *                "1", "Other"
 *                "2", "Activate"
 *                "3", "Shutdown"
 *                "4", "Reboot"
 *    IsCurrent  uint16
 *        Indicates whether or not this instance represents the current value of a configuration override. For properly functioning instances of this class, this parameter will be set to True.
 *                "0", "Unknown"
 *                "1", "Other"
 *                "2", "Is_Current"
 *                "3", "Is_Not_Current"
 *    ManagedElement  CIM_ManagedElement REF  <=========key
 *        Reference to an instance managed by the setting.
 *    SettingData  CIM_SettingData REF  <=========key
 *        Reference to the defining setting for an associated object.
 */

public class IBMP_LPAR_CSSettingDataInstance extends CIM_SettingsDefineStateInstance 
{
    /**
     * CIM class name stamped on the path and the instance. isa compares against it ignoring case.
     */
    public static final String CLASSNAME = "IBMP_LPAR_CSSettingData";

    /**
     * Must stay equal to the literal names in updateCIMInstance, since filtering matches these
     * strings exactly.
     */
    public static final String PROP_ISDEFAULT = "IsDefault";
    public static final String PROP_ISCURRENT = "IsCurrent";

    /**
     *    IsDefault  uint16
     *        Value is true if this instance represents the default state of an object.
     */ 
    private UnsignedInt16 mIsDefault;
 
    /**
     *    IsCurrent  uint16
     *        Indicates whether or not this instance represents the current value of a configuration override. For properly functioning instances of this class, this parameter will be set to True.
     */
    private UnsignedInt16 mIsCurrent;

    public IBMP_LPAR_CSSettingDataInstance(
            InstanceInterface managedElement,
            InstanceInterface settingData )
    {
        super(managedElement, settingData);
    }


    public IBMP_LPAR_CSSettingDataInstance(CIMObjectPath path)
    {
        super(path);
    }


    /**
     * The key is the two references, both resolved in the association's own namespace. Use the
     * overload below for separate namespaces.
     */
    public CIMObjectPath toCIMObjectPath(String namespace)
            throws CIMException
    {
        CIMObjectPath cop = new CIMObjectPath(CLASSNAME, namespace);

        cop.addKey("ManagedElement", new CIMValue(getManagedElement().toCIMObjectPath(namespace)));
        cop.addKey("SettingData", new CIMValue(getSettingData().toCIMObjectPath(namespace)));

        return cop;
    }


    public CIMObjectPath toCIMObjectPath(String namespace,
                                         String managedElement_ref_namespace,
                                         String settingData_ref_namespace)
            throws CIMException
    {
        CIMObjectPath cop = new CIMObjectPath(CLASSNAME, namespace);

        cop.addKey("ManagedElement", new CIMValue(getManagedElement().toCIMObjectPath(managedElement_ref_namespace)));
        cop.addKey("SettingData", new CIMValue(getSettingData().toCIMObjectPath(settingData_ref_namespace)));

        return cop;
    }


    /**
     * Converts in the fixed "root/ibmsd" namespace with all properties. It returns null if
     * conversion throws.
     */
    public String toString()
    {

        try
        {
            CIMInstance cimInstance = this.toCIMInstance("root/ibmsd", null);
            return cimInstance.toString();

        }

        catch (CIMException e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Inherited properties are written first by the superclass, then IsDefault and IsCurrent. A
     * null properties array means all properties; otherwise only names listed with exact case are
     * written. proplist is used only when properties is non-null, and a null field is omitted
     * rather than written as null.
     */
    protected void updateCIMInstance(CIMInstance instance,
                                    String namespace,
                                    String[] properties)
            throws CIMException
    {
        super.updateCIMInstance(instance, namespace, properties);

        List proplist = null;
        if (properties != null)
             proplist = Arrays.asList(properties);
          
        if( mIsDefault != null && (properties == null || proplist.contains("IsDefault")) )
            instance.setProperty("IsDefault", new CIMValue(mIsDefault));
        if( mIsCurrent != null && (properties == null || proplist.contains("IsCurrent")) )
            instance.setProperty("IsCurrent", new CIMValue(mIsCurrent));
        
    }

    public CIMInstance toCIMInstance(String namespace, String[] properties)
            throws CIMException
    {
        CIMInstance instance = new CIMInstance(CLASSNAME);

        updateCIMInstance(instance, namespace, properties);

        return instance;
    }
    
    public String getClassName()
    {
        return(this.CLASSNAME);
    }
    
    /**
     * Matches this name in any letter case, otherwise defers to the parent, so ancestor names also
     * answer true.
     */
    public static boolean isa(String classname)
    {
        if ( (CLASSNAME.equalsIgnoreCase(classname)) ) return true;
        else return CIM_SettingsDefineStateInstance.isa(classname);
    }



	public UnsignedInt16 getIsDefault()
	{
		return mIsDefault;
	}

	/**
	 * Accepts any uint16 with no check against the value map, so 7 is stored as given. Null drops
	 * IsDefault from later conversions.
	 */
	public void setIsDefault(UnsignedInt16 mIsDefault)
	{
		this.mIsDefault = mIsDefault;
	}

	public UnsignedInt16 getIsCurrent()
	{
		return mIsCurrent;
	}

	/**
	 * Same rule as IsDefault: any uint16 is stored, for example 2 for Is_Current, and null omits
	 * the property.
	 */
	public void setIsCurrent(UnsignedInt16 mIsCurrent)
	{
		this.mIsCurrent = mIsCurrent;
	}


    public static void printProps()
    {
        
        System.out.println("    IsDefault  uint16");
        System.out.println("    IsCurrent  uint16");
        System.out.println("    ManagedElement  CIM_ManagedElement REF  <=========key");
        System.out.println("    SettingData  CIM_SettingData REF  <=========key");
    }

    /**
     * Prints "class IBMP_LPAR_CSSettingData {", the property lines, then "}". Arguments are
     * ignored.
     */
    public static void main(String args[])
    {
        System.out.println("class " + CLASSNAME +" {");
        IBMP_LPAR_CSSettingDataInstance.printProps();
        
        System.out.println("}");
    }

}
