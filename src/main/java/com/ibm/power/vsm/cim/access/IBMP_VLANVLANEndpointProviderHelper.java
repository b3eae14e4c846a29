/*
 * Answers the membership association between VLANs and their endpoints for one user. Each call
 * builds a fresh VirtualNetworkModel for mUserName and reads its vlanMembers list, so nothing is
 * kept between calls. references keeps the memberships that touch the source and filters them by
 * the role the source plays. associatorNames reuses references and returns the opposite end of
 * each membership. The name and instance variants return the same lists.
 */
package com.ibm.power.vsm.cim.access;

import com.ibm.power.sysmgt.cim.access.IBMP_VLANVLANEndpointInstance;
import com.ibm.power.sysmgt.cim.access.InstanceInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMObjectPath;

/**
 * IBMP_VLANVLANEndpoint: each VLAN of a managed system (Collection) with the VLAN endpoints on it
 * (Member). Results are the model's objects; the provider turns them into CIM.
 */
public class IBMP_VLANVLANEndpointProviderHelper
{
    private final String mUserName;

    public IBMP_VLANVLANEndpointProviderHelper(String userName)
    {
        mUserName = userName;
    }

    public boolean getInstance(IBMP_VLANVLANEndpointInstance instance) throws CIMException
    {
        // The instance is turned into a path and searched for in the model's memberships; a
        // non-null result from find is read as the membership existing.
        return VirtualNetworkModel.find(new VirtualNetworkModel(mUserName).vlanMembers,
                instance.toCIMObjectPath(null)) != null;
    }

    public List enumInstances()
    {
        // Returns the model's own vlanMembers field, as model objects rather than CIM instances.
        return new VirtualNetworkModel(mUserName).vlanMembers;
    }

    /** The memberships of the source in the role given (any if none). */
    public List references(CIMObjectPath assocPath, CIMObjectPath source, String role,
            String[] propertyList) throws CIMException
    {
        List result = new ArrayList();
        List all = VirtualNetworkModel.touching(new VirtualNetworkModel(mUserName).vlanMembers, source);
        for (Iterator i = all.iterator(); i.hasNext();)
        {
            IBMP_VLANVLANEndpointInstance m = (IBMP_VLANVLANEndpointInstance)i.next();
            // The source plays Collection when it equals the first end's path, and Member
            // otherwise. A null or empty role accepts every membership; any other role is compared
            // case-insensitively.
            String sourceRole = m.getFirst().toCIMObjectPath(null).equals(source) ? "Collection" : "Member";
            if (role == null || role.length() == 0 || role.equalsIgnoreCase(sourceRole))
                result.add(m);
        }
        return result;
    }

    public List referenceNames(CIMObjectPath assocPath, CIMObjectPath source, String role)
            throws CIMException
    {
        return references(assocPath, source, role, null);
    }

    /** The objects at the other end of the source's memberships. */
    public List associatorNames(CIMObjectPath assocPath, CIMObjectPath source, String resultClass,
            String role, String resultRole) throws CIMException
    {
        List result = new ArrayList();
        for (Iterator i = references(assocPath, source, role, null).iterator(); i.hasNext();)
        {
            IBMP_VLANVLANEndpointInstance m = (IBMP_VLANVLANEndpointInstance)i.next();
            // Seen from the Collection end, the result is the second end in role Member; otherwise
            // it is the first end in role Collection. The contains check keeps a single entry for
            // ends that compare equal, so a VLAN reached through several endpoints is listed once.
            boolean fromCollection = m.getFirst().toCIMObjectPath(null).equals(source);
            InstanceInterface end = fromCollection ? m.getSecond() : m.getFirst();
            String endRole = fromCollection ? "Member" : "Collection";
            if ((resultClass == null || resultClass.length() == 0 || resultClass.equalsIgnoreCase(end.getClassName()))
                    && (resultRole == null || resultRole.length() == 0 || resultRole.equalsIgnoreCase(endRole))
                    && !result.contains(end))
                result.add(end);
        }
        return result;
    }

    public List associators(CIMObjectPath assocPath, CIMObjectPath source, String resultClass,
            String role, String resultRole, String[] propertyList) throws CIMException
    {
        return associatorNames(assocPath, source, resultClass, role, resultRole);
    }
}
