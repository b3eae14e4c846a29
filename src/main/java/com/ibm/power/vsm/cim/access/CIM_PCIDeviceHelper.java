package com.ibm.power.vsm.cim.access;

import com.ibm.power.sysmgt.cim.access.IBMP_CEC_CSInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_CEC_CSInterface;
import com.ibm.power.sysmgt.cim.access.IBMP_IOSlotAdapterRASettingDataInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_IOSlotInstance;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.util.Log;
import com.ibm.power.vsm.cmdcaller.LshwresIOCaller;
import com.ibm.power.vsm.cmdcaller.LshwresIOSlotBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Shared lookup logic for PCI slot providers. It runs the lshwres I/O command caller once per
 * managed system and leaves key setting and attribute filling to subclasses, through makeInstance
 * and fillInstance.
 */
public abstract class CIM_PCIDeviceHelper {
    
    /**
     * Attribute names requested from every command caller. The same set object is handed to each
     * caller created below.
     */
    private Set attributes;
    
    public CIM_PCIDeviceHelper( ) {
        this.attributes = new HashSet();
        
        attributes.add("unit_phys_loc");
        
        attributes.add("bus_id");
        attributes.add("phys_loc");
        // drc_index and lpar_id are read from every returned bean below, for slot matching and for
        // partition filtering.
        attributes.add("drc_index");
        attributes.add("lpar_id");
        attributes.add("slot_io_pool_id");
        attributes.add("description");
        attributes.add("feature_codes");
        attributes.add("pci_class");
    }
        
    
    /**
     * getInstance 
     * 
     * Used by instance providers to get an enumerated instance
     * 
     * @param sUserName  String  user to authenticate to command caller
     * @param inBean     Object  instance whose keys identify the slot and which gets filled in
     * @return boolean  true --> instance filled in, false --> instance not filled in
     */
    public boolean getInstance(String sUserName, Object inBean) {
  
        String mtms = null;
        Object cimInstance = null;
        String slotNo = null;
  
    
        
        // Only these two key shapes are understood. Any other type is logged and rejected with
        // false, and the instance is left untouched.
        if (inBean instanceof IBMP_IOSlotInstance) {
            IBMP_IOSlotInstance slotInstance = (IBMP_IOSlotInstance) inBean;
            slotNo = slotInstance.getDeviceID();
            mtms = slotInstance.getSystemName();
        } else if (inBean instanceof IBMP_IOSlotAdapterRASettingDataInstance) {
            IBMP_IOSlotAdapterRASettingDataInstance sraInstance = 
                       (IBMP_IOSlotAdapterRASettingDataInstance) inBean;
            // InstanceID is read as prefix:slot*system, split at the first ':' and the first '*'.
            // For "X:5*SYS", mtms is "SYS" and slotNo is "5". A missing separator returns false.
            String instID = sraInstance.getInstanceID();
            int start = instID.indexOf('*');
            if (0 > start) return false;
            mtms = instID.substring(start + 1);
            start = instID.indexOf(':');
            if (0 > start) return false;
            slotNo = instID.substring(start+1, instID.indexOf('*'));
        }
        else {
            Log.logSysOut("CIM_PCIDeviceHelper: invalid object type for getInstance()");
            return false;
        }
       
        // get the mtms
        String sysMtMs = ProviderUtils.getMtmsFromSystemName(mtms);
        // If the system name cannot be resolved to an MTMS, the lookup ends before any command
        // runs.
        if (null == sysMtMs) {
            return false;
        }
            
        // The caller lists every slot of the whole managed system; the single wanted slot is
        // picked out afterwards.
        LshwresIOCaller lshwresIOCaller = new LshwresIOCaller();
        lshwresIOCaller.setAttributes(attributes);
        lshwresIOCaller.setUsername(sUserName);
        lshwresIOCaller.setManagedSystem(sysMtMs);
                       
        // run the command caller            
        lshwresIOCaller.run();
            
        // if return code is anything but success, return false 
        if (lshwresIOCaller.getReturnCode() != 0) {
            // A failed command is reported the same way as a missing slot: false, with nothing
            // filled.
            return false;
        } 
            
        // write all the property values for the bean fetched using get command 
        Collection beans = lshwresIOCaller.getBeans(); 
        Iterator iterator = beans.iterator();
        while (iterator.hasNext()) {
            LshwresIOSlotBean bean = (LshwresIOSlotBean) iterator.next();
            // slotNo is compared exactly, case included, with the DRC index. The first matching
            // bean fills the instance and ends the search.
            if (bean.getDrcIndex().equals(slotNo)) {
                fillInstance(inBean, bean);
                
                Log.logSysOut("CIM_PCIDeviceHelper: getInstance() successful");
                Log.logSysOut("getInstance returns CIM_Instance for " + bean);
                return true;
            }
        }
        Log.logSysOut("CIM_PCIDeviceHelper: getInstance() did not find an instance");
        return false;
    }
    
    
    /**
     * enumInstanceNames 
     * 
     * Used by an instance provider to retrieve the enumerated instance names
     * 
     * @param sUserName    String  user to authenticate the command caller with
     * @param allSlots     boolean  flag to enumerate all slots or just the ones with lpar ids
     * @return List the list of instances
     */
    public List enumInstanceNames(String sUserName, boolean allSlots) {
        // Never null. Systems whose command fails are skipped, so the list may be partial or
        // empty.
        List instanceList = new ArrayList();
        
        // get the mtms
        IBMP_CEC_CSInterface CECInterface = new IBMP_CEC_CSInterface(sUserName);
        List names = CECInterface.enumInstances();
        Iterator nameIterator = names.iterator();
        while (nameIterator.hasNext()) {
            IBMP_CEC_CSInstance cecInstance = (IBMP_CEC_CSInstance)nameIterator.next();
            Log.logSysOut("CIM_PCIDeviceHelper: enumInstanceNames() cec info: name: " + cecInstance.getName()
                    + " userDefinedName: " + cecInstance.getUserDefinedName()
                    + " mtms: " + cecInstance.getMTMS());
            
            // The CEC's MTMS is used directly here, without the name-to-MTMS conversion that
            // getInstance needs.
            String sysMtMs = cecInstance.getMTMS();
                       
            LshwresIOCaller lshwresIOCaller = new LshwresIOCaller();
            lshwresIOCaller.setAttributes(attributes);
            lshwresIOCaller.setUsername(sUserName);
            lshwresIOCaller.setManagedSystem(sysMtMs);
                           
            // run the command caller            
            lshwresIOCaller.run();
                
            // if return code is anything but success, skip this system
            if (lshwresIOCaller.getReturnCode() != 0) {
                continue;
            } 
                
            // get beans, copy them into the array list
            Collection beans = lshwresIOCaller.getBeans();
            Log.logSysOut("CIM_PCIDeviceHelper: enumInstanceNames() cmdCaller returns  " + beans.size() + " beans");
    
            Iterator iterator = beans.iterator();
            while (iterator.hasNext()) { 
                LshwresIOSlotBean bean = (LshwresIOSlotBean)iterator.next() ;
                Log.logSysOut("CIM_PCIDeviceHelper: enumInstanceNames() Bean data: " + bean);
                    
                // if return all data then create instance for every slot
                if (allSlots) {
                    // create a new instance keys populated
                    instanceList.add(makeInstance(sysMtMs, bean));
                } else {  // only return slots assigned to lpars
                    // ignore this 
                    if (bean.getLparId().equalsIgnoreCase("none")) {
                            // An lpar_id of "none", in any letter case, marks a slot that is not
                            // assigned to a partition. Such slots are dropped only when allSlots
                            // is false.
                            Log.logSysOut("This PCI Device has not been allocated to an LPAR");
                            continue;
                    } else {  // create a new instance keys populated
                        instanceList.add(makeInstance(sysMtMs, bean));
                    }
                }
            }
        }
        Log.logSysOut("CIM_PCIDeviceHelper: enumInstanceNames() returns " + instanceList.size() + " CIM Instances");
        return instanceList;
    }
    
    
    /**
     * enumInstances 
     * 
     * Used by an instance provider to retrieve the enumerated instances 
     * 
     * @param sUserName       String  user to authenticate the command caller with
     * @return List  the list of instances
     */
    public List enumInstances(String sUserName, boolean allSlots) {
        // Same walk as enumInstanceNames, running the same commands, but each instance also goes
        // through fillInstance.
        List instanceList = new ArrayList();
        
        
        // get the mtms
        IBMP_CEC_CSInterface CECInterface = new IBMP_CEC_CSInterface(sUserName);
        List names = CECInterface.enumInstances();
        Iterator nameIterator = names.iterator();
        while (nameIterator.hasNext()) {
            IBMP_CEC_CSInstance cecInstance = (IBMP_CEC_CSInstance)nameIterator.next();
            
            String sysMtMs = cecInstance.getMTMS();
            
              
            LshwresIOCaller lshwresIOCaller = new LshwresIOCaller();
            lshwresIOCaller.setAttributes(attributes);
            lshwresIOCaller.setUsername(sUserName);
            lshwresIOCaller.setManagedSystem(sysMtMs);
                           
            // run the command caller            
            lshwresIOCaller.run();
                
            // if return code is anything but success, skip this system
            if (lshwresIOCaller.getReturnCode() != 0) {
                continue;
            } 
                
            // get beans, copy them into the array list
            Collection beans = lshwresIOCaller.getBeans();
            Log.logSysOut("CIM_PCIDeviceHelper: enumInstances() cmdCaller returns  " + beans.size() + " beans");
    
            Iterator iterator = beans.iterator();
            while (iterator.hasNext()) { 
                LshwresIOSlotBean bean = (LshwresIOSlotBean)iterator.next() ;
                Log.logSysOut("CIM_PCIDeviceHelper: enumInstances() Bean : " + bean);
                    
                // if return all data then create instance using all the stuff
                if (allSlots) {
                    // create a new instance 
                    Object cimInstance = makeInstance(sysMtMs, bean);
                    
                    // fill the instance with information 
                    fillInstance(cimInstance, bean);
                
                    instanceList.add(cimInstance);
                } else {  // only return slots assigned to lpars
                    // ignore this 
                    if (bean.getLparId().equalsIgnoreCase("none")) {
                        Log.logSysOut("This PCI Device has not been allocated to an LPAR");
                        continue;
                    } else {  // create a new instance using all the stuff
                        // makeInstance must run first so that fillInstance receives an instance
                        // whose keys are already set.
                        Object cimInstance = makeInstance(sysMtMs, bean);
                    
                        // fill the instance with information 
                        fillInstance(cimInstance, bean);
                    
                        instanceList.add(cimInstance);
                    }
                }
            }
        }
        Log.logSysOut("CIM_PCIDeviceHelper: enumInstances() returns " + instanceList.size() + " CIM Instances");
        return instanceList;
    }

    /**
     * makeInstance
     * 
     * Used by enumInstances() & enumInstanceNames() to create an instance with its keys set
     * 
     * @param mtms     String  to use to get MTMS
     * @param bean     LshwresIOSlotBean  bean to get the data from
     * @return Object   instance with its keys set
     */
    protected abstract Object makeInstance(String mtms, LshwresIOSlotBean bean);
    
    
    /**
     * fillInstance
     * 
     * Used by getInstance() & enumInstances() to fill in the instance with attributes
     * 
     * @param instance  Object  the CIM_Instance to be filled
     * @param bean      LshwresIOSlotBean   the bean that holds the attributes
     */
    protected abstract void fillInstance(Object instance, LshwresIOSlotBean bean);

}
