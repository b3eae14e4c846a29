package com.ibm.hwmca.base.saverest.cloning;

import com.ibm.hwmca.base.saverest.CustomizableData;
import com.ibm.hwmca.base.saverest.SaveRestoreData;
import com.ibm.hwmca.base.saverest.SaveRestoreUtil;
import com.ibm.hwmca.fw.fcs.FcsConnection;
import com.ibm.hwmca.fw.fcs.FcsServer;
import com.ibm.hwmca.fw.fcs.FcsServiceId;
import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.report.CompletionReport;
import com.ibm.hwmca.fw.report.CompletionReportCode;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This class is the utility that CloningTasklets use when multiple 
 * machines within the domain are cloned.  It extends the SaveRestoreUtil
 * and behaves mostly the same, but instead of saving the data locally,
 * it sends the data across the fcs
 */

public class CloningUtil extends SaveRestoreUtil implements CloningConstants, CloningErrorIds {

    private static final String TRACE_MASKT   = "XSRDCU T";
    private static final String TRACE_MASKF   = "XSRDCU F";
    private static final String TRACE_MASKD   = "XSRDCU D";

    // set of MachineId objects, each being one of the MC supporting cloning
    private Set supportingMachines;

    // set of MachineId objects, each being one of the MC user has picked to clone into
    private Set selectedMachines;

    public CloningUtil() {
       buildSupportingMachines();
    }

    void buildSupportingMachines() {
        // Prepare the service Id
        FcsServiceId fcsServiceName = new FcsServiceId("com.ibm.hwmca.base.saverest.cloning.CloningToken", 1.0); 
               
        FcsServer fcsServer = FcsServer.getFcsServer();
        // Get the list of systems in the domain that are part of this service name/version
        supportingMachines = fcsServer.getSupportingMachines( fcsServiceName);
   }
    
    //
    // returns the supporting machine names as localizable text
    //
	public LocalizableText[] getSupportingMachines( ){
	    LocalizableText[] machines = new LocalizableText[supportingMachines.size()];
	    int j = 0;
	    for (Iterator i = supportingMachines.iterator(); i.hasNext();) {
            MachineId machine = (MachineId)i.next();
            machines[j] = new LocalizableText(machine.getName());
            Trace.trace(TRACE_MASKD,  "machineNames[" + j + "]:" + machines[j].toString()); 
            j++;
        }
	    return machines;
    }

    public void setSelectedMachines(LocalizableText [] selMachines) {
        selectedMachines = new HashSet(); 
        // Loop through and get the supporting MachineIDs whose names are in 
        // the selected machines array
        for (Iterator i = supportingMachines.iterator(); i.hasNext();) {
            MachineId machine = (MachineId)i.next();
            for (int j = 0; j < selMachines.length; j++) {
                if (machine.getName().equals(selMachines[j].toString())) {
                    selectedMachines.add(machine);
                    Trace.trace(TRACE_MASKD, "found machine: " + selMachines[j].toString());
                    // once we added a machine, we'll only add them once
                    j = selMachines.length;
                }
            }
        }
    }
    
    /* Returns the selected machines, or an empty array if no selection
     * has been made yet.
     */
    public MachineId[] getSelectedMachineIds() {
        if (selectedMachines != null) {
            return (MachineId[])selectedMachines.toArray(new MachineId[selectedMachines.size()]);
        } else {
            return new MachineId[0];
        }
    }

    
    /**
     * The user has pressed SAVE, the CloningTasklet hands back in the items to
     * clone to the other systems.  It is in a form "0_2" where the first number
     * is the implementation index within saveableItems, and the second is the 
     * data index into the array for that implementation index
     * 
     * @param selected Items from the UI to clone
     */
    CompletionReport[] cloneItems(String[] selected) {
        Trace.trace(TRACE_MASKT, "-> CloningUtil.cloneItems()");
        
        // turn the selected items into a map that we will send to each
        // receiving system
        
        Map saveItems = new HashMap();
        for (int i=0; i < selected.length; i++) {
            int underscore = selected[i].indexOf('_');
            int implIndex = Integer.parseInt(selected[i].substring(0, underscore));
            int dataIndex = Integer.parseInt(selected[i].substring(underscore + 1));

            SaveRestoreData impl = (SaveRestoreData)implList.get(implIndex);
           
            Object item = impl.getItem(((CustomizableData[])saveableItems.get(implIndex))[dataIndex].getCustomDataKey());
            saveItems.put(((CustomizableData[])saveableItems.get(implIndex))[dataIndex].getCustomDataKey(), item);
        }
        
        Trace.trace(TRACE_MASKF, "Cloning saveItems size: " + saveItems.size());

        Map outgoingBeanInfo = new HashMap();
        outgoingBeanInfo.put("cloningAction", "SaveButton");
        outgoingBeanInfo.put("dataMap", saveItems);
        
        // For each selected machine, send the data and the request to do a save, retrieve
        // the completionReports
        FcsServiceId fcsServiceName = new FcsServiceId("com.ibm.hwmca.base.saverest.cloning.CloningToken", 1.0); 
        CompletionReport[] reports = new CompletionReport[selectedMachines.size()];
        int offset = 0;
        for (Iterator i = selectedMachines.iterator(); i.hasNext();) {
            Trace.trace(TRACE_MASKD, "connecting to new machine");
            MachineId machLoop = (MachineId)i.next();
            FcsConnection connection = null;
            try {
                connection = FcsConnection.connect(machLoop, fcsServiceName);
                ObjectOutputStream request = new ObjectOutputStream(
                    new BufferedOutputStream(connection.getSocket().getOutputStream()));
                request.flush();
                request.writeObject(outgoingBeanInfo);
                request.flush();           
                
                ObjectInputStream response = new ObjectInputStream(
                    new BufferedInputStream(connection.getSocket().getInputStream()));
                response.setObjectInputFilter(ObjectInputFilter.Config.createFilter(DATA_FILTER));
                reports[offset] = (CompletionReport) response.readObject();
                Trace.trace(TRACE_MASKD, "read in completion report");
            }
            catch (Exception e) {
                reports[offset] = new CompletionReport(null, CompletionReportCode.FAIL);
                FrameworkLog log = new FrameworkLog(CloningErrorIds._logInfo, (short) 264, e);
                log.log(FrameworkLogAttributes.INFO_LOG);
            }
            finally {
                try {
                    connection.getSocket().close();
                } catch (Exception ee) {} 
            }
            offset++;
        }

        Trace.trace(TRACE_MASKT, "<- CloningUtil.cloneItems()");
        return reports;
    }

    /**
     * The user has pressed RESTORE, the CloningTasklet hands back in the items to
     * clone from an already selected system.  It is in a form "0_2" where the first number
     * is the implementation index within saveableItems, and the second is the 
     * data index into the array for that implementation index
     * 
     * @param selected Items from the UI to clone
     */

    CompletionReport beCloned(String[] selected) {
        Trace.trace(TRACE_MASKT, "-> beCloned()");
        
        // turn selected items into just an array of strings
        String[] startArray = buildListOfNeededItems(selected);

        Map outgoingBeanInfo = new HashMap();
        outgoingBeanInfo.put("cloningAction", "RestoreButton");
        outgoingBeanInfo.put("uiInfoArray", startArray);
        Map receiveData = null;
        CompletionReport retval;
        
        FcsServiceId fcsServiceName = new FcsServiceId("com.ibm.hwmca.base.saverest.cloning.CloningToken", 1.0); 
        FcsConnection connection = null;
        try {
            Iterator i = selectedMachines.iterator();
            MachineId machLoop  = (MachineId)i.next();
            i = null;  //Let the garbage collector do its work....
            
            connection = FcsConnection.connect(machLoop, fcsServiceName);
                ObjectOutputStream request = new ObjectOutputStream(
                    new BufferedOutputStream(connection.getSocket().getOutputStream()));
                request.flush();
                request.writeObject(outgoingBeanInfo);
                request.flush();           
                
                ObjectInputStream response = new ObjectInputStream(
                    new BufferedInputStream(connection.getSocket().getInputStream()));
                response.setObjectInputFilter(ObjectInputFilter.Config.createFilter(DATA_FILTER));
                receiveData = (Map) response.readObject();
                retval = receiveClonedData(receiveData);
                Trace.trace(TRACE_MASKD, "received our data report");
        }
        catch (Exception e) {
            retval = new CompletionReport(null, CompletionReportCode.FAIL);
            FrameworkLog log = new FrameworkLog(CloningErrorIds._logInfo, (short) 265, e);
            log.log(FrameworkLogAttributes.INFO_LOG);
        }
        finally {
            try {
                connection.getSocket().close();
            }
            catch (Exception e) { }
        }
        
        Trace.trace(TRACE_MASKT, "<- beCloned()");
        return retval;
    }

    /**
     * build a string array of just the custom keys
     */
    String[] buildListOfNeededItems(String[] selected) {
        String[] retval = new String[selected.length];
        for (int i=0; i < selected.length; i++) {
            int underscore = selected[i].indexOf('_');
            int implIndex = Integer.parseInt(selected[i].substring(0, underscore));
            int dataIndex = Integer.parseInt(selected[i].substring(underscore + 1));
            retval[i] = ((CustomizableData[])saveableItems.get(implIndex))[dataIndex].getCustomDataKey();
        }
        return retval;
    }
    
    /**
     * build a map of our desired key/object pairs. 
     * Create the key/object set that we are going to be sending
     * across. 
     * @param requestedItems The custom keys we should put into the map
     *
     * @return the map of object(s) of requested data
     */
     Map buildRequestedData(String[] requestedItems) {
        Map retval = new HashMap();
        
        // For each implementation we have
        for (Iterator i = implList.iterator(); i.hasNext();) {
            SaveRestoreData impl = (SaveRestoreData)i.next();
            
            // And each of the keys
            for (int j=0; j < requestedItems.length; j++) {
                // Get the item.  Only implementations that have the item
                // put it into the map
                Object item = impl.getItem(requestedItems[j]);
                if (item != null)
                    retval.put(requestedItems[j], item);
            }
        }
        return retval;
    }
    
    // Sets the received items into their owning implementations
    CompletionReport receiveClonedData(Map clonedData) {
        Trace.trace(TRACE_MASKT, "-> CloningUtil.receiveClonedData()");

        // Upon receiving the map full of our objects, for each key
        // set the object into its owner's pocket.
        // Count the keys we didn't find an owner for, so the
        // completion report can reflect failure or partial success.

        boolean saveError = false;
        CompletionReport retval = new CompletionReport();

        SaveRestoreData impl;
        int implCount = 0;        
        
        for (Iterator i = clonedData.keySet().iterator(); i.hasNext();) {
            String keyStr = (String)i.next();
            Serializable objVal = (Serializable)clonedData.get(keyStr);
            boolean found = false;
            int implIndex=-1;
            int implCheck=0;
            
            for (Iterator itItem = saveableItems.iterator();itItem.hasNext();) {
                if (found != true) {
                    CustomizableData cdsValue[] = (CustomizableData[])itItem.next();
                    for (int itArray=0; itArray < cdsValue.length; itArray++) {
                        if (cdsValue[itArray].getCustomDataKey().equals(keyStr)) {
                                found = true;
                                implIndex = implCheck;
                        }
                    }
                    implCheck++;
                    
                } else {
                    itItem.next();
                }
    
            }
            
            if (implIndex >= 0) {
                Trace.trace(TRACE_MASKF, "we found our item");
                impl = (SaveRestoreData)implList.get(implIndex);
                impl.setItem(keyStr, objVal);
            }
            else {
                Trace.trace(TRACE_MASKF, "we didn't find our item");
                saveError = true;
                implCount++;
            }
        }

        if (saveError == false)
            retval.setCompletionCode(CompletionReportCode.SUCCESS);
        else if (implCount == clonedData.keySet().size())
            retval.setCompletionCode(CompletionReportCode.FAIL);
        else
            retval.setCompletionCode(CompletionReportCode.PARTIAL_SUCCESS);
        
        Trace.trace(TRACE_MASKT, "<- CloningUtil.receiveClonedData()");
        return retval;
    }
}
