package com.ibm.power.vsm.cim.access;

import com.ibm.power.sysmgt.cim.access.IBMP_EthernetAdapterRASettingDataInstance;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.util.Log;
import com.ibm.power.vsm.cmdcaller.LshwresEthLparBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.pegasus.jmpi.UnsignedInt16;
import org.pegasus.jmpi.UnsignedInt64;
import org.pegasus.jmpi.UnsignedInt8;

/**
 * The system virtual adapter has a number of entry points for getting instances, including
 * referenced instances from associations. This helper provides support methods for
 * dealing with the IBMP_* CIM classes in all contexts.
 * 
 */
public class IBMP_EthernetAdapterRASettingDataProviderHelper extends
        EthernetProviderHelper {
    
    /**
     * Fixed values written to every adapter setting instance; none of them depend on the bean.
     */
    private static final UnsignedInt16  VAL_RESOURCETYPE = new UnsignedInt16("10");
    private static final String VAL_POOLID = "0";
    private static final Boolean VAL_ISVIRTUALIZED = Boolean.TRUE;
    private static final String VAL_ALLOCATIONUNITS = "Adapter";
    private static final UnsignedInt64  VAL_LIMIT = new UnsignedInt64("1");
    private static final UnsignedInt64  VAL_RESERVATION = new UnsignedInt64("1");
    private static final UnsignedInt64  VAL_VIRTUALQUANTITY = new UnsignedInt64("1");
    private static final Boolean VAL_AUTOMATICALLOCATION = Boolean.TRUE;
    private static final Boolean VAL_AUTOMATICDEALLOCATION = Boolean.TRUE;
    private static final UnsignedInt16  VAL_MAPPINGBEHAVIOR_NOTSUPPORTED = new UnsignedInt16("1");
    private static final UnsignedInt16  VAL_CONSUMERVISIBILITY_VIRTUALIZED = new UnsignedInt16("3");


    /**
     * Constructor, takes userName to authenticate CommandCaller
     * 
     * @param userName -- username to use for CommandCaller authentication
     */
    public IBMP_EthernetAdapterRASettingDataProviderHelper(String userName) {
        super(userName);
    }
    
    /**
     * Default constructor
     */
    public IBMP_EthernetAdapterRASettingDataProviderHelper() {
        super();
    }
    
    // Exported (public) methods
    
    /**
     * Get an instance of DSP1041 IBMP_EthernetAdapterRASettingData,
     * IBMP_EthernetAdapterRASettingDataInstance instances contain one key
     * (InstanceID) that is generated here.
     * Note: various methods of enumeration are faster than this method -- use only if instance cannot be retrieved another way.
     * 
     * @param instance input IBMP_EthernetAdapterRASettingDataInstance for which to populate attributes.
     * @return true if attributes were successfully populated, otherwise false.
     */
    public boolean getInstance(Object instance) {
        // verify that we got the right instance
        if (!(instance instanceof IBMP_EthernetAdapterRASettingDataInstance)) {
            Log.logSysOut("IBMP_EthernetAdapterRASettingDataProviderHelper:getInstance():invalid instance");
        } else {
     
            IBMP_EthernetAdapterRASettingDataInstance ethCIMInstance = 
                (IBMP_EthernetAdapterRASettingDataInstance)instance;
            String instID = ethCIMInstance.getInstanceID();
            // InstanceID has the shape built by makeInstance: "IBM:" + slot + "*" + system part.
            // For "IBM:4*SYS", slotNo is "4" and mtms is "SYS". A missing '*' or ':' returns
            // false.
            int start = instID.indexOf('*');
            if (0 > start) return false;
            String mtms = instID.substring(start + 1);
            start = instID.indexOf(':');
            if (0 > start) return false;
            String slotNo = instID.substring(start+1, instID.indexOf('*'));
       
            // The text after '*' is passed on unchanged, so whatever makeInstance puts there must
            // be what getEthBean accepts as its system argument.
            LshwresEthLparBean bean = getEthBean(mtms, slotNo, mAttrs); 
        
            // set the attributes of the instance if the bean found 
            if (bean != null) {
                // Only a found bean fills the instance. Otherwise the instance is left as given
                // and false is returned.
                fillInstance(ethCIMInstance,bean);
                return true;
            } 
        }
        return false;
    }

    // Non-exported (non-public) methods
    
    
    /**
     * from the list of beans create an instance name for each bean this is used to transform
     * a list of LshwresEthLparBeans which is a microparsable name by this provider into
     * a list of IBMP_EthernetAdapterRASettingDataInstance.
     * @param mtms  - serial to use in creating the instanceIDs
     * @param List beans -  the array that contains the LshwresEthLparBeans
     * @return List : the list of IBMP_EthernetAdapterRASettingDataInstance
     */
    protected List makeInstanceNames(String mtms, List beans) {

        // Keys only: fillInstance is not called, so every property other than InstanceID stays
        // unset.
        List instanceList = new ArrayList(beans.size());
        
        Iterator iter = beans.iterator();
        while (iter.hasNext()) {
            LshwresEthLparBean bean = (LshwresEthLparBean) iter.next();

            IBMP_EthernetAdapterRASettingDataInstance instance = makeInstance(mtms,bean);
            
            // create a new instance 
            instanceList.add(instance);
        }
       
        return instanceList;
    }   
    
    
    /**
     * from the list of microparsable beans that this provider creates create a set of instances
     * - this calls fillInstance() to fill in the attributes.
     * @param beans List - beans to fill the instances with
     * @param mtms
     * @return List - list of instances
     */
    protected List makeInstances(String mtms, List beans) {
        List instanceList = new ArrayList(beans.size());
         
        Iterator iter = beans.iterator();
        while (iter.hasNext()) {
            LshwresEthLparBean eBean = (LshwresEthLparBean) iter.next();

            IBMP_EthernetAdapterRASettingDataInstance instance = makeInstance(mtms,eBean);
          
            fillInstance(instance, eBean);
          
            // create a new instance 
            instanceList.add(instance);
        }

        return instanceList;
    }
    
    /** 
     * from the bean create a new instance with the instance ID
     * @param mtms - the system name
     * @param bean - the bean to gather data from
     * @return the new instance with only its InstanceID set
     */
    private IBMP_EthernetAdapterRASettingDataInstance makeInstance(String mtms,
            LshwresEthLparBean bean) {
        // The slot number sits between ':' and '*', and the system part follows '*'. getInstance
        // relies on exactly this layout when it parses the ID back.
        return new IBMP_EthernetAdapterRASettingDataInstance 
        ("IBM:" + bean.getSlotNum().toString() 
                + "*"
                + ProviderUtils.getMtmsLpid(mtms, bean.getLparId().toString())
        );
    }
    
    /**
     * fill the attributes of the instance from the bean.
     * 
     * @param bean 
     * @param instance
     */
    private void fillInstance(IBMP_EthernetAdapterRASettingDataInstance instance, 
           LshwresEthLparBean bean ) {
        
        
        instance.setResourceType(VAL_RESOURCETYPE);
        instance.setPoolID(VAL_POOLID);
        instance.setIsVirtualized(VAL_ISVIRTUALIZED);
        instance.setAllocationUnits(VAL_ALLOCATIONUNITS);
        instance.setLimit(VAL_LIMIT);
        instance.setReservation(VAL_RESERVATION);
        instance.setAutomaticAllocation(VAL_AUTOMATICALLOCATION);
        instance.setAutomaticDeallocation(VAL_AUTOMATICDEALLOCATION);
        instance.setVirtualQuantity(VAL_VIRTUALQUANTITY);
        instance.setMappingBehavior(VAL_MAPPINGBEHAVIOR_NOTSUPPORTED);
        instance.setConsumerVisibility(VAL_CONSUMERVISIBILITY_VIRTUALIZED);
        // Only a flag equal to 1 gives TRUE; any other value gives FALSE.
        instance.setIsRequired(bean.getIsRequired().equals(new UnsignedInt8("1")) ? 
                Boolean.TRUE :Boolean.FALSE);
        instance.setIEEECompatible(bean.getIeeeVirtualEth().equals(new UnsignedInt8("1")) ? 
                Boolean.TRUE :Boolean.FALSE);
        instance.setPortVLANID(bean.getPortVlanId());
        List addlVlanIds = bean.getAddlVlanIds();
        // An empty list leaves AddVLANIDs unset rather than setting it to an empty list.
        if (addlVlanIds.size() > 0) {
            instance.setAddVLANIDs(addlVlanIds);
        }
        
        // An adapter that is not a trunk always reports priority 0, whatever priority the bean
        // carries.
        if (bean.getIsTrunk().equals(new UnsignedInt8("0"))) {
            instance.setTrunkPriority(new UnsignedInt8("0"));
        } else {
           instance.setTrunkPriority(bean.getTrunkPriority());
        }
        
        instance.setSlotID(bean.getSlotNum());
    }
}
