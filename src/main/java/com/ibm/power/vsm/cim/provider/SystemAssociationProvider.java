/*
 * Answers instance and association requests for one association class from the list that a
 * subclass's associations method builds for the requesting user. Each request calls that method
 * again, so nothing is cached between calls. Instance requests match or render that list.
 * Association requests first narrow the list with VirtualNetworkModel.touching to the associations
 * that have the given object as an end, then pass those to AssociationProviderUtils for filtering.
 * associators also turns each resulting path back into an instance from the ends of the same list.
 * Writes and queries fail with CIM_ERR_NOT_SUPPORTED.
 */
package com.ibm.power.vsm.cim.provider;

import com.ibm.power.sysmgt.cim.access.CIM_AssociationInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_LPAR_CSInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_LPAR_CSInterface;
import com.ibm.power.sysmgt.cim.access.InstanceInterface;
import com.ibm.power.sysmgt.cim.access.InstanceUtils;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.util.Log;
import com.ibm.power.vsm.cim.access.AssociationProviderUtils;
import com.ibm.power.vsm.cim.access.VirtualNetworkModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.pegasus.jmpi.AssociatorProvider2;
import org.pegasus.jmpi.CIMClass;
import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMInstance;
import org.pegasus.jmpi.CIMOMHandle;
import org.pegasus.jmpi.CIMObjectPath;
import org.pegasus.jmpi.InstanceProvider2;
import org.pegasus.jmpi.OperationContext;

/**
 * An instance and association provider for an association between a system (managed system or
 * partition) and its parts: subclasses list the association instances for the requesting user;
 * reads are answered from them, writes are not supported.
 */
public abstract class SystemAssociationProvider implements InstanceProvider2, AssociatorProvider2
{
    /** The association instances (CIM_AssociationInstance) the user sees. */
    protected abstract List associations(String userName) throws CIMException;

    /**
     * Flattens the associations into their ends, first then second for each. An object shared by
     * several associations appears once per association, and find still returns the first match.
     */
    private List ends(List associations)
    {
        List ends = new ArrayList();
        for (Iterator i = associations.iterator(); i.hasNext();)
        {
            CIM_AssociationInstance a = (CIM_AssociationInstance)i.next();
            ends.add(a.getFirst());
            ends.add(a.getSecond());
        }
        return ends;
    }

    /** An end of the associations, a partition filled from lssyscfg. */
    private CIMInstance end(String userName, List associations, CIMObjectPath path, String ns,
            String[] propertyList) throws CIMException
    {
        // The search covers the ends of all the associations; the touching ones are a subset of
        // these, so every path from them is found.
        InstanceInterface end = VirtualNetworkModel.find(ends(associations), path);
        // The result of getInstance is not checked; the partition is rendered whether or not that
        // call filled it, and ends of other types are rendered as built.
        if (end instanceof IBMP_LPAR_CSInstance)
            new IBMP_LPAR_CSInterface(userName).getInstance((IBMP_LPAR_CSInstance)end);
        // A path that names no end gives null, which associators skips.
        return end == null ? null : end.toCIMInstance(ns, propertyList);
    }

    public void initialize(CIMOMHandle ch) throws CIMException
    {
        ProviderUtils.initialize();
        Log.logSysOut(getClass().getName() + " : initialize()");
    }

    public void cleanup() throws CIMException
    {
        Log.logSysOut(getClass().getName() + " : cleanup()");
    }

    public CIMInstance getInstance(OperationContext context, CIMObjectPath path, CIMClass cc,
            boolean localOnly, boolean includeQualifiers, String[] propertyList) throws CIMException
    {
        InstanceUtils.validateKeyValues(cc, path, false, "getInstance");
        InstanceUtils.validateProperties(cc, propertyList, "getInstance");
        // Searches the association instances themselves, so a path naming one of their ends finds
        // nothing and raises CIM_ERR_NOT_FOUND.
        InstanceInterface a = VirtualNetworkModel.find(associations(ProviderUtils.getUserName(context)), path);
        if (a == null)
            throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, path.toString());
        return a.toCIMInstance(path.getNameSpace(), propertyList);
    }

    public Vector enumerateInstances(OperationContext context, CIMObjectPath path, CIMClass cc,
            boolean localOnly, boolean includeQualifiers, String[] propertyList) throws CIMException
    {
        Vector result = new Vector();
        for (Iterator i = associations(ProviderUtils.getUserName(context)).iterator(); i.hasNext();)
            result.add(((InstanceInterface)i.next()).toCIMInstance(path.getNameSpace(), propertyList));
        return result;
    }

    public Vector enumerateInstanceNames(OperationContext context, CIMObjectPath path, CIMClass cc)
            throws CIMException
    {
        Vector result = new Vector();
        for (Iterator i = associations(ProviderUtils.getUserName(context)).iterator(); i.hasNext();)
            result.add(((InstanceInterface)i.next()).toCIMObjectPath(path.getNameSpace()));
        return result;
    }

    public Vector associatorNames(OperationContext context, CIMObjectPath assocName,
            CIMObjectPath objectName, String resultClass, String role, String resultRole)
            throws CIMException
    {
        // The flag is true here and false in associators, which builds the instances itself from
        // the paths it gets back.
        List touching = VirtualNetworkModel.touching(associations(ProviderUtils.getUserName(context)), objectName);
        return new Vector(AssociationProviderUtils.getAssociatorObjectPaths(touching, objectName,
                resultClass, role, resultRole, true));
    }

    public Vector associators(OperationContext context, CIMObjectPath assocName,
            CIMObjectPath objectName, String resultClass, String role, String resultRole,
            boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList)
            throws CIMException
    {
        // The user name and the list are read once and used both for the touching filter and for
        // the end lookup, so both work on the same list.
        String user = ProviderUtils.getUserName(context);
        List all = associations(user);
        Vector result = new Vector();
        List paths = AssociationProviderUtils.getAssociatorObjectPaths(
                VirtualNetworkModel.touching(all, objectName), objectName, resultClass, role, resultRole, false);
        for (Iterator i = paths.iterator(); i.hasNext();)
        {
            // Ends are rendered in the namespace of assocName, not of objectName.
            CIMInstance end = end(user, all, (CIMObjectPath)i.next(), assocName.getNameSpace(), propertyList);
            if (end != null)
                result.add(end);
        }
        return result;
    }

    public Vector references(OperationContext context, CIMObjectPath assocName,
            CIMObjectPath objectName, String role, boolean includeQualifiers,
            boolean includeClassOrigin, String[] propertyList) throws CIMException
    {
        // The references are the touching associations themselves, with role filtering done in
        // AssociationProviderUtils.
        List touching = VirtualNetworkModel.touching(associations(ProviderUtils.getUserName(context)), objectName);
        Vector result = new Vector();
        for (Iterator i = AssociationProviderUtils.getReferences(touching, objectName, role, false).iterator(); i.hasNext();)
        {
            CIMInstance ci = (CIMInstance)i.next();
            // A null propertyList keeps every property; otherwise only the listed properties are
            // kept.
            result.add(propertyList == null ? ci : ci.filterProperties(propertyList, false, false));
        }
        return result;
    }

    public Vector referenceNames(OperationContext context, CIMObjectPath assocName,
            CIMObjectPath objectName, String role) throws CIMException
    {
        List touching = VirtualNetworkModel.touching(associations(ProviderUtils.getUserName(context)), objectName);
        // The flag is true here and false in references, the same pairing as associatorNames and
        // associators.
        return new Vector(AssociationProviderUtils.getReferences(touching, objectName, role, true));
    }

    /**
     * None of the change operations or queries is supported; each one throws CIM_ERR_NOT_SUPPORTED
     * with a message naming the operation and the class.
     */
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

    public Vector execQuery(OperationContext context, CIMObjectPath path, CIMClass cc,
            String queryLanguage, String query) throws CIMException
    {
        throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED,
                InstanceUtils.getNotSupportMsg("execQuery", path.getObjectName()));
    }
}
