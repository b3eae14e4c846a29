/*
 * Builds, for one user, an in-memory picture of the virtual Ethernet network. The constructor
 * lists the managed systems and runs lshwres on each one. Each adapter row becomes a port, a LAN
 * endpoint and a VLAN endpoint, and each distinct VLAN id on a system becomes one network VLAN.
 * The associations joining these objects are collected in the same pass into parallel lists. The
 * static find and touching methods search such lists by object path, and lookUp searches the
 * model's non-association lists, so callers build a model and then query it.
 */
package com.ibm.power.vsm.cim.access;

import com.ibm.power.sysmgt.cim.access.CIM_AssociationInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_CEC_CSInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_CEC_CSInterface;
import com.ibm.power.sysmgt.cim.access.IBMP_CEC_CSNetworkVLANInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_EndpointIdentityInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_EthernetPortInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_LANEndpointInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_NetworkVLANInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_PortImplementsEndpointInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_VLANEndpointInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_VLANVLANEndpointInstance;
import com.ibm.power.sysmgt.cim.access.InstanceInterface;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.util.Log;
import com.ibm.power.vsm.cmdcaller.LshwresEthLparBean;
import com.ibm.power.vsm.cmdcaller.LshwresEthLparCaller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMObjectPath;
import org.pegasus.jmpi.UnsignedInt16;

/**
 * The virtual network of the managed systems as the user sees it, read from their virtual
 * Ethernet adapters (lshwres -r virtualio --rsubtype eth --level lpar): per adapter its port,
 * LAN endpoint and VLAN endpoint; per VLAN id used on a system its IBMP_NetworkVLAN; and the
 * associations between them.
 */
public class VirtualNetworkModel
{
    /**
     * The columns the adapter loop reads through the bean getters; a column the loop needs must
     * also be listed here, because the caller is given only this set.
     */
    private static final String[] ATTRS = {"lpar_id", "lpar_name", "slot_num", "port_vlan_id",
        "addl_vlan_ids", "mac_addr"};

    /**
     * Only the constructor fills these lists. The ports, lanEndpoints and vlanEndpoints lists each
     * get one entry per adapter, in the same order, so index i of each refers to the same adapter.
     */
    final List ports = new ArrayList();
    final List lanEndpoints = new ArrayList();
    final List vlanEndpoints = new ArrayList();
    final List networkVLANs = new ArrayList();
    final List cecs = new ArrayList();
    /**
     * Association lists: endpointIdentities and portImplementsEndpoints get one entry per adapter,
     * vlanMembers one per VLAN id per adapter, and cecNetworkVLANs one per network VLAN created.
     */
    final List endpointIdentities = new ArrayList();
    final List portImplementsEndpoints = new ArrayList();
    final List vlanMembers = new ArrayList();
    final List cecNetworkVLANs = new ArrayList();

    public VirtualNetworkModel(String userName)
    {
        // Each managed system is added to cecs before its lshwres runs, so a system whose command
        // fails is still found by lookUp, only with no adapters.
        for (Iterator c = new IBMP_CEC_CSInterface(userName).enumInstances().iterator(); c.hasNext();)
        {
            IBMP_CEC_CSInstance cec = (IBMP_CEC_CSInstance)c.next();
            cecs.add(cec);
            String mtms = cec.getMTMS();
            LshwresEthLparCaller caller = new LshwresEthLparCaller();
            caller.setAttributes(new HashSet(Arrays.asList(ATTRS)));
            caller.setUsername(userName);
            caller.setManagedSystem(mtms);
            caller.run();
            // A failure on one system is logged and that system skipped; the remaining systems are
            // still read.
            if (caller.getReturnCode() != 0)
            {
                Log.logSysOut("VirtualNetworkModel: lshwres on " + mtms + " failed");
                continue;
            }
            // Maps VLAN id to network VLAN for this system only; since a new map is made per
            // system, the same id used on two systems gives two network VLANs.
            Map nets = new LinkedHashMap();
            for (Iterator i = caller.getBeans().iterator(); i.hasNext();)
            {
                LshwresEthLparBean bean = (LshwresEthLparBean)i.next();
                // A row without a partition id or slot number cannot form the keys below, so it is
                // dropped.
                if (bean.getLparId() == null || bean.getSlotNum() == null)
                    continue;
                // The partition's system name comes from the MTMS and the partition id; with the
                // slot number as device id it keys all three adapter objects, which then differ
                // only by class name.
                String sysName = ProviderUtils.getMtmsLpid(mtms, bean.getLparId().toString());
                String slot = bean.getSlotNum().toString();
                IBMP_EthernetPortInstance port = new IBMP_EthernetPortInstance("IBMP_LPAR_CS", sysName,
                        "IBMP_EthernetPort", slot);
                port.setElementName("Virtual Ethernet adapter, slot " + slot + ", VLAN " + bean.getPortVlanId());
                port.setDescription(bean.getMacAddr());
                IBMP_LANEndpointInstance lan = new IBMP_LANEndpointInstance("IBMP_LPAR_CS", sysName,
                        "IBMP_LANEndpoint", slot);
                lan.setElementName("LAN endpoint, slot " + slot + " of " + bean.getLparName());
                lan.setDescription(bean.getMacAddr());
                IBMP_VLANEndpointInstance vlan = new IBMP_VLANEndpointInstance("IBMP_LPAR_CS", sysName,
                        "IBMP_VLANEndpoint", slot);
                // The port VLAN id comes first, then the additional ids; for example, port VLAN 1
                // with additional ids 10 and 20 gives the ids 1, 10, 20 in that order.
                List ids = new ArrayList();
                if (bean.getPortVlanId() != null)
                    ids.add(bean.getPortVlanId());
                ids.addAll(bean.getAddlVlanIds());
                vlan.setElementName("VLAN endpoint, slot " + slot + " of " + bean.getLparName());
                vlan.setDescription("VLAN " + ids);
                ports.add(port);
                lanEndpoints.add(lan);
                vlanEndpoints.add(vlan);
                endpointIdentities.add(new IBMP_EndpointIdentityInstance(lan, vlan));
                portImplementsEndpoints.add(new IBMP_PortImplementsEndpointInstance(port, lan));
                // Adds one membership per entry of ids, so an id that appears twice in ids adds
                // two memberships for the same pair.
                for (Iterator v = ids.iterator(); v.hasNext();)
                {
                    UnsignedInt16 id = (UnsignedInt16)v.next();
                    IBMP_NetworkVLANInstance net = (IBMP_NetworkVLANInstance)nets.get(id);
                    // An id already in nets reuses its network VLAN; otherwise the network VLAN
                    // and its system association are created once here.
                    if (net == null)
                    {
                        // The instance id joins the VLAN id and the MTMS; for example, id 5 on a
                        // system with MTMS M gives IBM:5*M, which keeps it distinct across
                        // systems.
                        net = new IBMP_NetworkVLANInstance("IBM:" + id + "*" + mtms);
                        net.setVLANId(id);
                        net.setElementName("VLAN " + id);
                        nets.put(id, net);
                        networkVLANs.add(net);
                        cecNetworkVLANs.add(new IBMP_CEC_CSNetworkVLANInstance(cec, net));
                    }
                    vlanMembers.add(new IBMP_VLANVLANEndpointInstance(net, vlan));
                }
            }
        }
    }

    /** The object of a list a path names (keys compared, namespace not), null if none. */
    public static InstanceInterface find(List objects, CIMObjectPath path) throws CIMException
    {
        // A linear scan in list order; if two objects in the list match, the earlier one is
        // returned.
        for (Iterator i = objects.iterator(); i.hasNext();)
        {
            InstanceInterface o = (InstanceInterface)i.next();
            if (o.toCIMObjectPath(null).equals(path))
                return o;
        }
        return null;
    }

    /** The associations of a list that refer to the object a path names. */
    public static List touching(List associations, CIMObjectPath path) throws CIMException
    {
        List result = new ArrayList();
        for (Iterator i = associations.iterator(); i.hasNext();)
        {
            CIM_AssociationInstance a = (CIM_AssociationInstance)i.next();
            // An association matches when either end names the path; it is added once even if both
            // ends match.
            if (a.getFirst().toCIMObjectPath(null).equals(path)
                    || a.getSecond().toCIMObjectPath(null).equals(path))
                result.add(a);
        }
        return result;
    }

    /** Any object of the model a path names (port, endpoint, VLAN, managed system), null if none. */
    public InstanceInterface lookUp(CIMObjectPath path) throws CIMException
    {
        // The lists are searched in this order. Association lists are left out, so lookUp returns
        // only objects that can be the end of an association, never an association itself.
        List[] lists = {ports, lanEndpoints, vlanEndpoints, networkVLANs, cecs};
        for (int i = 0; i < lists.length; i++)
        {
            InstanceInterface o = find(lists[i], path);
            if (o != null)
                return o;
        }
        return null;
    }

    /**
     * Returns the model's own list, so a caller that changes it changes the model.
     */
    public List getVLANEndpoints()
    {
        return vlanEndpoints;
    }

    public List getCECNetworkVLANs()
    {
        return cecNetworkVLANs;
    }
}
