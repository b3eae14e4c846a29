/*
 * Serves the association between virtual serial controllers and their setting data, both taken
 * from the same adapter. The setting's InstanceID is built from the controller's DeviceID and
 * SystemName, and controllerOf reverses that. Enumeration lists controller names from the serial
 * controller helper and pairs each with its derived setting without looking the setting up.
 * Lookups from either end first confirm the start object through its helper. The associator and
 * reference methods then convert these pairs to CIM instances and filter them by source, role and
 * result class through JMPIUtils.
 */
package com.ibm.power.vsm.cim.access;

import com.ibm.power.sysmgt.cim.access.IBMP_SerialAdapterRASettingDataInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_SerialControllerInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_SerialControllerSettingDataInstance;
import com.ibm.power.sysmgt.cim.access.InstanceInterface;
import com.ibm.power.sysmgt.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMInstance;
import org.pegasus.jmpi.CIMObjectPath;

/**
 * IBMP_SerialControllerSettingData: each virtual serial adapter (IBMP_SerialController) with
 * its allocation setting (IBMP_SerialAdapterRASettingData, InstanceID "IBM:slot*system name").
 */
public class IBMP_SerialControllerSettingDataProviderHelper extends AbstractAssociationProviderHelper
{
    /**
     * Helpers for the two ends, created once and reused for every request.
     */
    private final IBMP_SerialControllerProviderHelper mControllers = new IBMP_SerialControllerProviderHelper();
    private final IBMP_SerialAdapterRASettingDataProviderHelper mSettings = new IBMP_SerialAdapterRASettingDataProviderHelper();

    /**
     * For example, DeviceID "3" and SystemName "sys" give InstanceID "IBM:3*sys".
     */
    private static IBMP_SerialAdapterRASettingDataInstance settingOf(IBMP_SerialControllerInstance c)
    {
        return new IBMP_SerialAdapterRASettingDataInstance("IBM:" + c.getDeviceID() + "*" + c.getSystemName());
    }

    private static IBMP_SerialControllerInstance controllerOf(IBMP_SerialAdapterRASettingDataInstance s)
    {
        String id = s.getInstanceID();
        int colon = id == null ? -1 : id.indexOf(':');
        int star = id == null ? -1 : id.indexOf('*');
        // Rejects a null ID, an ID without a colon, or one whose first star is missing or comes
        // before the colon. Otherwise the text after the star becomes SystemName and the text
        // between colon and star becomes DeviceID.
        if (colon < 0 || star < colon)
            return null;
        return new IBMP_SerialControllerInstance("IBMP_LPAR_CS", id.substring(star + 1),
                "IBMP_SerialController", id.substring(colon + 1, star));
    }

    public List enumInstances(String userName)
    {
        List result = new ArrayList();
        // Only names are enumerated, so the controller in each pair carries just its keys.
        for (Iterator i = mControllers.enumInstanceNames(userName).iterator(); i.hasNext();)
        {
            IBMP_SerialControllerInstance c = (IBMP_SerialControllerInstance)i.next();
            result.add(new IBMP_SerialControllerSettingDataInstance(c, settingOf(c)));
        }
        return result;
    }

    public List enumInstanceNames(String userName)
    {
        // The associations hold only key references, so names and instances are the same list.
        return enumInstances(userName);
    }

    /** Both ends must be there: the adapter and its setting, of the same slot. */
    public boolean getInstance(String userName, IBMP_SerialControllerSettingDataInstance inst)
    {
        if (!(inst.getManagedElement() instanceof IBMP_SerialControllerInstance)
                || !(inst.getSettingData() instanceof IBMP_SerialAdapterRASettingDataInstance))
            return false;
        IBMP_SerialControllerInstance c = (IBMP_SerialControllerInstance)inst.getManagedElement();
        IBMP_SerialAdapterRASettingDataInstance s = (IBMP_SerialAdapterRASettingDataInstance)inst.getSettingData();
        // The key comparison runs first, so a mismatched pair fails without any lshwres call; only
        // then must both ends be found.
        return settingOf(c).getInstanceID().equals(s.getInstanceID())
                && mControllers.getInstance(userName, c) && mSettings.getInstance(userName, s);
    }

    public List getAssociationInstances(String userName, CIMObjectPath srcOp)
    {
        List result = new ArrayList();
        // The source class, compared ignoring case, decides which end is looked up.
        if ("IBMP_SerialController".equalsIgnoreCase(srcOp.getObjectName()))
        {
            IBMP_SerialControllerInstance c = new IBMP_SerialControllerInstance(srcOp);
            // The controller is looked up by its keys, and its setting is derived from those keys
            // without a lookup of its own.
            if (mControllers.getInstance(userName, c))
                result.add(new IBMP_SerialControllerSettingDataInstance(c, settingOf(c)));
        }
        else if ("IBMP_SerialAdapterRASettingData".equalsIgnoreCase(srcOp.getObjectName()))
        {
            IBMP_SerialAdapterRASettingDataInstance s = new IBMP_SerialAdapterRASettingDataInstance(srcOp);
            IBMP_SerialControllerInstance c = controllerOf(s);
            // From a setting, the controller is derived from the InstanceID; a malformed ID or a
            // missing setting gives no association.
            if (c != null && mSettings.getInstance(userName, s))
                result.add(new IBMP_SerialControllerSettingDataInstance(c, s));
        }
        else
            Log.logSysOut("IBMP_SerialControllerSettingDataProviderHelper: no association from "
                    + srcOp.getObjectName());
        // Empty when the source does not exist or belongs to another class.
        return result;
    }

    public List convertToCIMInstances(List instances, String namespace, String[] propertyList)
            throws CIMException
    {
        List result = new ArrayList(instances.size());
        for (Iterator i = instances.iterator(); i.hasNext();)
            result.add(((InstanceInterface)i.next()).toCIMInstance(namespace, propertyList));
        return result;
    }

    public boolean validAssociationObjectName(String objectName)
    {
        return IBMP_SerialControllerSettingDataInstance.CLASSNAME.equalsIgnoreCase(objectName);
    }

    /** The paths of the objects at the other end, seen from srcOp. */
    public Vector associatorNames(String userName, CIMObjectPath assocOp, CIMObjectPath srcOp,
            String resultClass, String role, String resultRole) throws CIMException
    {
        Vector result = new Vector();
        if (!validAssociationObjectName(assocOp.getObjectName()))
            return result;
        // Association instances are converted without a property list and filtered by the source
        // and role; the other end of each remaining one is then kept if it fits resultClass and
        // resultRole.
        List cims = JMPIUtils.filterAssociationInstancesByRole(convertToCIMInstances(
                getAssociationInstances(userName, srcOp), assocOp.getNameSpace(), null), srcOp, role);
        for (Iterator i = cims.iterator(); i.hasNext();)
            result.addAll(JMPIUtils.filterAssociationInstances((CIMInstance)i.next(), srcOp,
                    resultClass, resultRole));
        return result;
    }

    /** The objects at the other end, seen from srcOp, with the properties asked for. */
    public Vector associators(String userName, CIMObjectPath assocOp, CIMObjectPath srcOp,
            String resultClass, String role, String resultRole, String[] propertyList)
            throws CIMException
    {
        Vector result = new Vector();
        for (Iterator i = associatorNames(userName, assocOp, srcOp, resultClass, role, resultRole).iterator(); i.hasNext();)
        {
            CIMObjectPath end = (CIMObjectPath)i.next();
            // Each end path is looked up again so the instance returned carries its properties,
            // and ends that no longer exist are dropped; any end not named as a controller is
            // treated as setting data.
            if ("IBMP_SerialController".equalsIgnoreCase(end.getObjectName()))
            {
                IBMP_SerialControllerInstance c = new IBMP_SerialControllerInstance(end);
                if (mControllers.getInstance(userName, c))
                    result.add(c.toCIMInstance(assocOp.getNameSpace(), propertyList));
            }
            else
            {
                IBMP_SerialAdapterRASettingDataInstance s = new IBMP_SerialAdapterRASettingDataInstance(end);
                if (mSettings.getInstance(userName, s))
                    result.add(s.toCIMInstance(assocOp.getNameSpace(), propertyList));
            }
        }
        return result;
    }

    public Vector referenceNames(String userName, CIMObjectPath assocOp, CIMObjectPath srcOp,
            String role) throws CIMException
    {
        Vector result = new Vector();
        if (!validAssociationObjectName(assocOp.getObjectName()))
            return result;
        for (Iterator i = getAssociationInstances(userName, srcOp).iterator(); i.hasNext();)
        {
            InstanceInterface a = (InstanceInterface)i.next();
            List one = new ArrayList(1);
            one.add(a.toCIMInstance(assocOp.getNameSpace(), null));
            // Each association is filtered on its own, so the path added is exactly the one whose
            // instance passed the role check.
            if (!JMPIUtils.filterAssociationInstancesByRole(one, srcOp, role).isEmpty())
                result.add(a.toCIMObjectPath(assocOp.getNameSpace()));
        }
        return result;
    }
}
