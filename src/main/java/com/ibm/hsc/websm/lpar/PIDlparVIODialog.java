/*
 * Opens the virtual I/O page of the partition profile property sheet for a dynamic LPAR change on
 * the partition held by a MOXContainerObj. The constructor fetches the CEC, profile and partition
 * data beans through static methods of the object's MO class. showDialog then runs
 * displayVirtualIO, which reads the current virtual ethernet, SCSI and serial adapters, keys each
 * one by slot number, stores the maps in the profile bean and shows the sheet with the other
 * profile pages removed. A PIDlparVirtualIOCommitListener gets the same slot maps so that on
 * commit it can work out which adapters were added or removed.
 */
package com.ibm.hsc.websm.lpar;

import com.ibm.hsc.auiml.databeans.profile.PIProfileVirtualIODataBean;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PIVirtualEthernetDataBean;
import com.ibm.hsc.client.PIVirtualSCSIDataBean;
import com.ibm.hsc.client.PIVirtualSerialDataBean;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.hsc.websm.common.CecUtils;
import com.ibm.hsc.websm.common.LparUtils;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.mobject.MOXContainerObj;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * Shows the Virtual I/O panel for a dynamic LPAR operation.
 */
public class PIDlparVIODialog {
	/**
	 * Container object for the partition being changed; its MO class supplies the data beans and
	 * adapter lists that this dialog reads.
	 */
	private MOXContainerObj m_moxObj = null ;
	private boolean m_readAccess = true;

	private String m_profileKey = null;
	private PICECDataBean m_cimCecBean = null;
	private PILPARProfileDataBean m_cimProfileBean = null;
	/**
	 * Partition bean requested with just curr_max_virtual_slots; displayVirtualIO reads the slot
	 * limit from it and skips that step when it is null.
	 */
	private PILPARDataBean m_lparBean = null;
	private final String DLPAR = "DLPAR";

	/**
	 * All three data beans are loaded here, so a failing MO class call reaches the caller as an
	 * exception from the constructor, before any dialog exists.
	 */
	public PIDlparVIODialog(MOXContainerObj moxObj, boolean readAccess )
		throws PIHscClientException, HSCException,Exception
    {
		debug("reaching constructor()");
		
		m_moxObj = moxObj;
		m_readAccess = readAccess;

		Object[] arg3 = {m_moxObj};
		

		debug("getting CEC databean");
		m_cimCecBean = 
		    (PICECDataBean)m_moxObj.getMOClass().invokeStaticMethod("getCECDataBean",arg3);

		debug("getting Profile databean");
		m_cimProfileBean = 
		    (PILPARProfileDataBean)m_moxObj.getMOClass().invokeStaticMethod("getLPARProfileDataBean",arg3);
		

		
		// gets the lpar data bean to find the maxVirtualSlots
		String[] lparRequiredList = { "curr_max_virtual_slots" }; 
		String machineName = m_moxObj.getHost().getName();
		// the key has the form partition*cec~...
		String key = m_moxObj.getKey();
		// For a key such as lp1*cecA~x, partitionName is lp1 and cecKey is cecA; a key with no
		// '*', or with no '~' after the '*', makes substring throw
		// StringIndexOutOfBoundsException.
		String partitionName = key.substring(0, key.indexOf("*"));
		String nameSpace = (String)m_moxObj.getPropertyValue("nameSpace_Prop");
		String cecKey = key.substring(key.indexOf("*") + 1, key.indexOf("~"));
		Object[] lparargs  = { machineName, nameSpace, cecKey, partitionName, lparRequiredList };
			
		debug("getting Lpar databean");
		m_lparBean = 
		    (PILPARDataBean)m_moxObj.getMOClass().invokeStaticMethod("getLparDataBean",lparargs);

		   	
    }

   	/**
   	 * Exceptions from building the dialog are printed and swallowed, so on failure no dialog
   	 * appears and the caller gets no error.
   	 */
   	public void showDialog () {
    	try {
        	displayVirtualIO (m_moxObj ,m_cimCecBean, m_cimProfileBean);
		} catch (HSCException e) {
		    e.printStackTrace(System.out);
		} catch (PIHscClientException e) {
		    e.printStackTrace(System.out);
		} catch (Exception  e) {
		    e.printStackTrace();
		}	
    }

    private void debug(String info){
    	System.err.println("| DlparVIO." + info);
    }

    /* fetches the virtual ethernet, SCSI and serial adapters through the MO class */

    private Object[] getVirtualDevices () throws PIHscClientException, HSCException ,Exception {
	debug ("in getVirtualDevices()");
		// The MO class returns a Vector whose element 0 is a Vector of ethernet beans and whose
		// elements 1 and 2 are ArrayLists of SCSI and serial beans; the casts here and in
		// displayVirtualIO depend on this order and on these types.
		Object[] retval = new Object [3];
		Object[] argvector = {m_moxObj};
		Vector vectorlist = (Vector)m_moxObj.getMOClass().invokeStaticMethod("getVirtualDevices",argvector);
		retval[0] = ((Vector)vectorlist.elementAt(0)).elements();
		retval[1] = ((ArrayList)vectorlist.elementAt(1)).iterator();
		retval[2] = ((ArrayList)vectorlist.elementAt(2)).iterator();
		return retval;
    	}

    /**
     * Builds the slot-keyed adapter maps, loads them into profileBean, then creates and invokes
     * the property sheet; the same map objects are also handed to the commit listener.
     */
    public void displayVirtualIO (MOXContainerObj moxObj,PICECDataBean cecBean,PILPARProfileDataBean profileBean)
	throws HSCException, PIHscClientException,Exception
    {
	debug("in displayVirtualIO()");

	HashMap ethernetMap = null;
	HashMap scsiMap = null;
	HashMap serialMap = null;
    	Enumeration ethernetAdapters = null;
    	Iterator scsiAdapters = null;
    	Iterator serialAdapters = null;

	ethernetMap = new HashMap();
	scsiMap = new HashMap();
	serialMap = new HashMap();

        Object[] virtualdevices = this.getVirtualDevices ();
	int j=0;
	ethernetAdapters = (Enumeration)virtualdevices[0];
	if( ethernetAdapters != null ) 
	{
		while (ethernetAdapters.hasMoreElements())
		{
	    	PIVirtualEthernetDataBean veth = (PIVirtualEthernetDataBean) ethernetAdapters.nextElement();
	    	UnsignedInt16 slot = veth.getSlotNumber();
	    	// Keys are slot numbers, so if two adapters report the same slot, only the last one
	    	// stays in the map.
	    	ethernetMap.put(slot, veth);
	    	
			j++;
		}
	
	}
	debug("veth : "+ethernetMap.toString());

	
	scsiAdapters = (Iterator)virtualdevices[1];
	while (scsiAdapters.hasNext())
	{
	    PIVirtualSCSIDataBean vscsi = (PIVirtualSCSIDataBean) scsiAdapters.next();  
	    UnsignedInt16 slot = vscsi.getSlotNumber();
	    scsiMap.put(slot, vscsi);
	}
	debug("veth : "+scsiMap.toString());

	
	serialAdapters = (Iterator)virtualdevices[2];
	while (serialAdapters.hasNext())
	{
	    PIVirtualSerialDataBean vserial = (PIVirtualSerialDataBean) serialAdapters.next();
	    UnsignedInt16 slot = vserial.getSlotNumber();
	    serialMap.put(slot, vserial);
	}
	debug("veth : "+serialMap.toString());

	// load the profile databean with I/O related stuff

	profileBean.setVirtualEthernetAdapters(ethernetMap);
	profileBean.setVirtualSCSIAdapters(scsiMap);
	profileBean.setVirtualSerialAdapters(serialMap);
	
	// get the profile names of this partition
	Vector cecProfileNames = LparUtils.getLparProfNames(moxObj);
	String currProf = profileBean.getName();

	// remove the current profile which is being worked on
	if(currProf!=null)
	    cecProfileNames.remove(currProf);
	Hashtable lparNames = CecUtils.getCecLparNames(LparUtils.getCECMOXContainerObj(moxObj));
	PIProfileVirtualIODataBean cimProfileVIODataBean = new PIProfileVirtualIODataBean(cecBean, profileBean, lparNames);
	cimProfileVIODataBean.load();
	cimProfileVIODataBean.setModule(DLPAR);
	cimProfileVIODataBean.setMOXContainer(m_moxObj);
	
			// get the maxVirtual IO 
	if (m_lparBean != null) {
		// The current maximum is read as an int and widened to double for setMaxVirtualSlots; the
		// MaxVirtualSlots field is disabled further down, so the user can see this value but not
		// change it.
		double maxVirtualIOAdapters = m_lparBean.getCurMaxVirtualIO().intValue();
		debug("setting the max virtual adapters : "+ maxVirtualIOAdapters);
		cimProfileVIODataBean.setMaxVirtualSlots(maxVirtualIOAdapters);
	}
	
	try
	{
		debug("creating a AUIML adapter");
		AuimlAdapter aa = 
		    new AuimlAdapter("com.ibm.hsc.auiml.databeans.profile.PIPartitionProfileAuiml",
				     "ProfilePropertySheet",
				     new DataBean[] { cimProfileVIODataBean });

		UserTaskManager utm = aa.getUserTaskManager();
		// Removes the general, memory, processing, physical I/O, tag, hosting and other pages of
		// the shared profile sheet, leaving the ProfileP06VirtualIO page that the later setEnabled
		// and setShown calls address.
		utm.removeGroup("ProfileP01General");
		utm.removeGroup("ProfileP02Memory");
		utm.removeGroup("ProfileP03Processing");
		utm.removeGroup("ProfileP04Interactive");
		utm.removeGroup("ProfileP05PhysicalIO");
		utm.removeGroup("ProfileP05bTags");
		utm.removeGroup("ProfileP07Hosting");
		utm.removeGroup("ProfileP08Other");
		utm.removeGroup("OptiConnectPanel");
		cimProfileVIODataBean.setUserTaskManager(utm);
		// The virtual I/O bean receives panel actions, while the commit listener, built from the
		// slot maps read above, applies the add and remove changes when the sheet is committed.
		utm.addTaskActionListener(cimProfileVIODataBean);
		PIDlparVirtualIOCommitListener commitlistener = 
		    new PIDlparVirtualIOCommitListener(moxObj, profileBean, 
						       ethernetMap, serialMap, scsiMap, utm);
		utm.addCommitListener(commitlistener);
		utm.setEnabled("ProfileP06VirtualIO.MaxVirtualSlots", false);
		utm.setShown("ProfileP06VirtualIO.RequiredColumn", false);
		// Listeners and field states have to be set before invoke shows the sheet; a
		// TaskManagerException from any of these steps is printed and the method returns normally.
		utm.invoke();
	}
	catch(TaskManagerException taskManagerException)
	{
	    taskManagerException.printStackTrace();
	}
    }

}
