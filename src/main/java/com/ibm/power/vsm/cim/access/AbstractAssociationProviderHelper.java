package com.ibm.power.vsm.cim.access;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMInstance;
import org.pegasus.jmpi.CIMObjectPath;

/**
 * An association provider's helper: from the association instances that touch a source object,
 * it answers references; subclasses build those instances and answer the other operations.
 */
public abstract class AbstractAssociationProviderHelper
{
    /** The association instances whose references include the source object. */
    public abstract List getAssociationInstances(String userName, CIMObjectPath sourceObjectPath);

    public abstract List convertToCIMInstances(List instances, String namespace,
            String[] propertyList) throws CIMException;

    /** Whether the class named is the association this helper serves. */
    public abstract boolean validAssociationObjectName(String objectName);

    /**
     * The association instances that refer to source in the role given (any if none), with the
     * properties asked for (all if null); empty for another association class.
     */
    public Vector references(String userName, CIMObjectPath assocOp, CIMObjectPath sourceObjectPath,
            String role, String[] propertyList) throws CIMException
    {
        Vector result = new Vector();
        if (!validAssociationObjectName(assocOp.getObjectName()))
            return result;
        List instances = getAssociationInstances(userName, sourceObjectPath);
        List cims = JMPIUtils.filterAssociationInstancesByRole(
                convertToCIMInstances(instances, assocOp.getNameSpace(), null), sourceObjectPath, role);
        for (Iterator i = cims.iterator(); i.hasNext();)
        {
            CIMInstance cim = (CIMInstance)i.next();
            result.add(propertyList == null ? cim : cim.filterProperties(propertyList, false, false));
        }
        return result;
    }
}
