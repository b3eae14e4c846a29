/*
 * Represents an attention indicator as a logical device with one extra string property, State.
 * Identity and the inherited properties are handled by CIM_LogicalDeviceInstance;
 * updateCIMInstance lets the parent write its part first and then adds State under the same
 * property-list rule.
 */
package com.ibm.power.sysmgt.cim.access;

import java.util.Arrays;
import java.util.List;

import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMInstance;
import org.pegasus.jmpi.CIMObjectPath;
import org.pegasus.jmpi.CIMValue;

/**
 * <p>IBMP_AlarmDevice: the attention indicator (LED) of a managed system or partition (DeviceID
 * "SA", SystemName the system's or partition's name).</p>
 *    State  string  ("on" or "off")
 */
public class IBMP_AlarmDeviceInstance extends CIM_LogicalDeviceInstance
{
    public static final String CLASSNAME = "IBMP_AlarmDevice";
    public static final String PROP_STATE = "State";

    /**
     * Null until setState runs, and while null the State property is left out of instances.
     */
    private String mState;

    public IBMP_AlarmDeviceInstance(String systemCreationClassName, String systemName,
            String creationClassName, String deviceID)
    {
        super(systemCreationClassName, systemName, creationClassName, deviceID);
    }

    public IBMP_AlarmDeviceInstance(CIMObjectPath path)
    {
        super(path);
    }

    protected void updateCIMInstance(CIMInstance ci, String namespace, String[] propertyList)
            throws CIMException
    {
        // Parent properties are written first, so the instance holds the device keys even when
        // State is missing.
        super.updateCIMInstance(ci, namespace, propertyList);
        List list = propertyList == null ? null : Arrays.asList(propertyList);
        // Written only when set and, if a list is given, when "State" appears in it exactly.
        if (mState != null && (propertyList == null || list.contains(PROP_STATE)))
            ci.setProperty(PROP_STATE, new CIMValue(mState));
    }

    public String getClassName()
    {
        return CLASSNAME;
    }

    /**
     * True for this class name or any name CIM_LogicalDeviceInstance.isa accepts, compared
     * ignoring case.
     */
    public static boolean isa(String classname)
    {
        return CLASSNAME.equalsIgnoreCase(classname) || CIM_LogicalDeviceInstance.isa(classname);
    }

    public String getState()
    {
        return mState;
    }

    public void setState(String state)
    {
        mState = state;
    }
}
