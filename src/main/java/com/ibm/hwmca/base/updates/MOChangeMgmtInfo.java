package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.util.ArrayList;

/** This is a Serializable class that wraps the data that the
 * Change Management MOC requires for processing a Select for 
 * a particular Update Target.
 */
public class MOChangeMgmtInfo implements Serializable
{
	
	// trace point prefixes used within this class
	private static final String TRACE_MASKT = "XMCLMOCT";
	private static final String TRACE_MASKF = "XMCLMOCF";
	private static final String TRACE_MASKD = "XMCLMOCD";

	
	// constants for status and operation modes
	
	/** constant used to indicate that no status information was set for this object. */
	public static final int MOCS_STATUS_UNKNOWN=0;
	
	/** constant used to indicate that none of the MCLs in this list can be applied to this update target. */
	public static final int MOCS_STATUS_NO_APPLICABLE_CHANGES=1;
	
	/** constant used to indicate that all applicable changes (MCLs) lists can be applied concurrently. */
	public static final int MOCS_STATUS_ALL_CHANGES_CONCURRENT=2;
	
	/** constant used to indicate that all un-executed changes must be executed disruptively (stream disruption). */
	public static final int MOCS_STATUS_ALL_CHANGES_DISRUPTIVE=3;
	
	/** constant used to indicate that some changes on these update targets will be disruptive. */
	public static final int MOCS_STATUS_SOME_CHANGES_DISRUPTIVE=4;
	
	/** constant used to indicate that online changes will be disruptive because the code level of 
	 * at least one member of a concurrent update group is not at a minimum level.
	 */
	public static final int MOCS_STATUS_CONCURRENT_UPDATING_DISABLED=5;
	
	/** constant used to indicate that the selected users wants to apply the selected changes during the next activate attempt */
	public static final int MOCS_MODE_APPLY=1;

    /** constant used to indicate that the selected user wants to reject the selected change, i.e. don't apply or remove it from the system */
	public static final int MOCS_MODE_REJECT=2;

	/*The serialVersionUID is used during version control.  You will experience the 
	* java.io.InvalidClassException if there is object mismatch.(i.e. the supplier and receiver
	* of this object have different versions.)  Therefore, be sure to update the serialVersionUID
	* whenever a change is made to the public format of this class
	*/
	private static final long serialVersionUID = -1283756928402840481L;
	
	// update target object
	private ManagedObject updateTarget;
	
	// status and operation mode
	private int status=0;
	/**
	 * status above starts at 0, which is MOCS_STATUS_UNKNOWN.
	 */
	private int mode=MOCS_MODE_APPLY; // default mode is to apply (vs. reject)
	
	// call information
	private UCConcurrencyInfo[] concurrencyInfo=new UCConcurrencyInfo[0];
	
	/** simple constructor */
	public MOChangeMgmtInfo(){
		// concurrencyInfo starts as an empty array, so getDisruptiveData returns an empty list
		// until it is set, provided updateTarget is set.
		Trace.trace(TRACE_MASKT, "<> MOChangeMgmtInfo()");		
	}
	
	/** set the update target */
	public void setUpdateTarget (ManagedObject mo){
		updateTarget=mo;
		Trace.trace(TRACE_MASKD, "<> MOChangeMgmtInfo.setUpdateTarget()");		
	}
	
	/** get the update target */
	public ManagedObject getUpdateTarget (){
		Trace.trace(TRACE_MASKD, "<> MOChangeMgmtInfo.getUpdateTarget()");		
		return updateTarget;
	}
	
	/** set the status*/
	public void setStatus (int status){
		this.status=status;
		Trace.trace(TRACE_MASKD, "<> MOChangeMgmtInfo.setStatus()");		
	}
	
	/** get the status*/
	public int getStatus (){
		Trace.trace(TRACE_MASKD, "<> MOChangeMgmtInfo.getStatus()");		
		return status;
	}
	
	/** set the mode*/
	public void setMode (int mode){
		this.mode=mode;
		Trace.trace(TRACE_MASKD, "<> MOChangeMgmtInfo.setMode()");		
	}
	
	/** get the mode */
	public int getMode (){
		Trace.trace(TRACE_MASKD, "<> MOChangeMgmtInfo.getMode()");		
		return mode;
	}
	
	/** set the ConcurrencyInfo array*/
	public void setConcurrencyInfo (UCConcurrencyInfo[] ucInfo){
		// The array is stored as given, not copied. It must not be null, because getDisruptiveData
		// reads its length.
		concurrencyInfo = ucInfo;
		Trace.trace(TRACE_MASKD, "<> MOChangeMgmtInfo.setConcurrencyInfo()");		
	}
	
	/** get the ConcurrencyInfo array*/
	public UCConcurrencyInfo[] getConcurrencyInfo (){
		Trace.trace(TRACE_MASKD, "<> MOChangeMgmtInfo.getConcurrencyInfo()");		
		return concurrencyInfo;
	}

	/** get the list of  disruptive stream data as strings */
	public ArrayList getDisruptiveData (){
		// Returns a flat list with three strings per qualifying component: target name, component
		// displayable id, and first disruptive level padded to three digits. updateTarget must be
		// set even when no component qualifies.
		Trace.trace(TRACE_MASKT, "-> MOChangeMgmtInfo.getDisruptiveData()");
		// The capacity is only a sizing hint; the list grows to three entries per disruptive
		// component.
		ArrayList disruptiveData = new ArrayList(concurrencyInfo.length);
		String targetName = updateTarget.getUIInfo().getName();
		if (0 != concurrencyInfo.length)
		{
			for (int i = 0; i < concurrencyInfo.length; i++)
			{
				int firstDisruptive = concurrencyInfo[i].getFirstDisruptive();
				// A component whose first disruptive value is -1 is skipped and adds nothing to
				// the list.
				if (-1 == firstDisruptive)
				{
					continue;
				}
				disruptiveData.add(targetName);
				String stream = concurrencyInfo[i].getComponent().getDisplayableId();
				disruptiveData.add(stream);
				String firstDis = Integer.toString(firstDisruptive);
				// Add leading zeros
				firstDis = "000".substring(0, 3 - firstDis.length()) + firstDis;
				disruptiveData.add(firstDis);

				Trace.trace(TRACE_MASKD, "-> MOChangeMgmtInfo.getDisruptiveData() - new disruptive data entry: [" +
										  targetName + "], [" + stream + "], [" + firstDis + "]");
			}
		}
		// The size divided by three gives the number of disruptive streams, since each one adds
		// exactly three strings.
		Trace.trace(TRACE_MASKT, "-> MOChangeMgmtInfo.getDisruptiveData() - " + disruptiveData.size() +
								 " strings returned " +
								 "representing " + Integer.toString(disruptiveData.size() / 3) +
								 "disruptive streams");
		return disruptiveData;
	}
}
