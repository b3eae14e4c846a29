package com.ibm.power.vsm.cim.access;

import com.ibm.power.sysmgt.cim.access.InstanceInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMObjectPath;

/**
 * The association providers' helper over the virtual network model: subclasses pick the
 * association instances they serve.
 */
public abstract class VirtualNetworkAssociationHelper
{
    protected String mUserName;
    protected String mNamespace;

    public void setUserName(String userName)
    {
        mUserName = userName;
    }

    public void setNamespace(String namespace)
    {
        mNamespace = namespace;
    }

    /** The associations served, from the model. */
    protected abstract List associations(VirtualNetworkModel model);

    public boolean getInstance(InstanceInterface association) throws CIMException
    {
        return VirtualNetworkModel.find(associations(new VirtualNetworkModel(mUserName)),
                association.toCIMObjectPath(null)) != null;
    }

    public List enumInstanceNames() throws CIMException
    {
        List result = new ArrayList();
        for (Iterator i = associations(new VirtualNetworkModel(mUserName)).iterator(); i.hasNext();)
            result.add(((InstanceInterface)i.next()).toCIMObjectPath(mNamespace));
        return result;
    }

    public List enumInstances(String[] propertyList) throws CIMException
    {
        List result = new ArrayList();
        for (Iterator i = associations(new VirtualNetworkModel(mUserName)).iterator(); i.hasNext();)
            result.add(((InstanceInterface)i.next()).toCIMInstance(mNamespace, propertyList));
        return result;
    }

    /**
     * The associations that refer to the object a path names (as instances; namesOnly is for the
     * callers' bookkeeping, the result serves both); null when the model has no such object.
     */
    public List makeInstancesFromCOP(CIMObjectPath source, boolean namesOnly) throws CIMException
    {
        VirtualNetworkModel model = new VirtualNetworkModel(mUserName);
        if (model.lookUp(source) == null)
            return null;
        return VirtualNetworkModel.touching(associations(model), source);
    }

    /** The objects at the other end of the associations of source, as CIM instances. */
    public List getAssociators(CIMObjectPath source, String name1, String name2, String name3,
            String[] propertyList) throws CIMException
    {
        VirtualNetworkModel model = new VirtualNetworkModel(mUserName);
        if (model.lookUp(source) == null)
            return null;
        List result = new ArrayList();
        List ends = AssociationProviderUtils.getAssociatorObjectPaths(
                VirtualNetworkModel.touching(associations(model), source), source, name1, name2, name3, false);
        for (Iterator i = ends.iterator(); i.hasNext();)
        {
            InstanceInterface end = model.lookUp((CIMObjectPath)i.next());
            if (end != null)
                result.add(end.toCIMInstance(mNamespace, propertyList));
        }
        return result;
    }
}
