/*
 * Serves IBMP_VLANEndpoint instances from a VirtualNetworkModel built anew for the requesting user
 * on every call, so each read reruns lshwres on every managed system. getInstance checks the
 * path's keys and the property list, then searches the model's VLAN endpoints. The enumerations
 * render every endpoint in the request's namespace. Create, modify, delete and query all fail with
 * CIM_ERR_NOT_SUPPORTED.
 */
package com.ibm.power.vsm.cim.provider;

import com.ibm.power.sysmgt.cim.access.IBMP_VLANEndpointInstance;
import com.ibm.power.sysmgt.cim.access.InstanceInterface;
import com.ibm.power.sysmgt.cim.access.InstanceUtils;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.util.Log;
import com.ibm.power.vsm.cim.access.VirtualNetworkModel;

import java.util.Iterator;
import java.util.Vector;

import org.pegasus.jmpi.CIMClass;
import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMInstance;
import org.pegasus.jmpi.CIMOMHandle;
import org.pegasus.jmpi.CIMObjectPath;
import org.pegasus.jmpi.InstanceProvider2;
import org.pegasus.jmpi.OperationContext;

/** The VLAN endpoints of the virtual Ethernet adapters (IBMP_VLANEndpoint); read only. */
public class IBMP_VLANEndpointProvider implements InstanceProvider2
{
    /**
     * Runs ProviderUtils.initialize when the broker loads the provider.
     */
    public void initialize(CIMOMHandle ch) throws CIMException
    {
        ProviderUtils.initialize();
        Log.logSysOut("IBMP_VLANEndpointProvider : initialize()");
    }

    public void cleanup() throws CIMException
    {
        Log.logSysOut("IBMP_VLANEndpointProvider : cleanup()");
    }

    public CIMInstance getInstance(OperationContext context, CIMObjectPath path, CIMClass cc,
            boolean localOnly, boolean includeQualifiers, String[] propertyList) throws CIMException
    {
        // Validation comes before the model is built, so a malformed path or property list fails
        // without running lshwres.
        InstanceUtils.validateKeyValues(cc, path, false, "getInstance");
        InstanceUtils.validateProperties(cc, propertyList, "getInstance");
        // Only the VLAN endpoint list is searched, so a path naming another object of the model
        // gives CIM_ERR_NOT_FOUND.
        InstanceInterface found = VirtualNetworkModel.find(
                new VirtualNetworkModel(ProviderUtils.getUserName(context)).getVLANEndpoints(), path);
        if (found == null)
            throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, path.toString());
        // The instance is rendered in the namespace of the requested path, with toCIMInstance
        // applying propertyList.
        return found.toCIMInstance(path.getNameSpace(), propertyList);
    }

    public Vector enumerateInstances(OperationContext context, CIMObjectPath path, CIMClass cc,
            boolean localOnly, boolean includeQualifiers, String[] propertyList) throws CIMException
    {
        Vector result = new Vector();
        // An empty model, with no systems or with every lshwres failing, gives an empty Vector
        // rather than an error.
        for (Iterator i = new VirtualNetworkModel(ProviderUtils.getUserName(context)).getVLANEndpoints().iterator(); i.hasNext();)
            result.add(((IBMP_VLANEndpointInstance)i.next()).toCIMInstance(path.getNameSpace(), propertyList));
        return result;
    }

    public Vector enumerateInstanceNames(OperationContext context, CIMObjectPath path, CIMClass cc)
            throws CIMException
    {
        Vector result = new Vector();
        for (Iterator i = new VirtualNetworkModel(ProviderUtils.getUserName(context)).getVLANEndpoints().iterator(); i.hasNext();)
            result.add(((IBMP_VLANEndpointInstance)i.next()).toCIMObjectPath(path.getNameSpace()));
        return result;
    }

    public CIMObjectPath createInstance(OperationContext context, CIMObjectPath path, CIMInstance inst)
            throws CIMException
    {
        throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED,
                InstanceUtils.getNotSupportMsg("createInstance", path.getObjectName()));
    }

    public void setInstance(OperationContext context, CIMObjectPath path, CIMInstance inst)
            throws CIMException
    {
        throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED,
                InstanceUtils.getNotSupportMsg("setInstance", path.getObjectName()));
    }

    public void deleteInstance(OperationContext context, CIMObjectPath path) throws CIMException
    {
        throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED,
                InstanceUtils.getNotSupportMsg("deleteInstance", path.getObjectName()));
    }

    /**
     * Queries are refused like the change operations above, so clients must enumerate and filter
     * the results themselves.
     */
    public Vector execQuery(OperationContext context, CIMObjectPath path, CIMClass cc,
            String queryLanguage, String query) throws CIMException
    {
        throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED,
                InstanceUtils.getNotSupportMsg("execQuery", path.getObjectName()));
    }
}
