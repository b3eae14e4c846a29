package com.ibm.hwmca.base.sysinfo;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.sysinfo.SysInfoData;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is a container to hold information about the Hardware ECs for 
 * a particular hardware component. A collection of 'SysInfoEcData' objects
 * is held as a list within this class. 
 */
public class SysInfoEcInternalCodeData  extends SysInfoData implements SysInfoErrorIds
{
	
    private static final String TRACE_MASKT = "HSYIXDTT";
    private static final String TRACE_MASKF = "HSYIXDTF";             
    private static final String TRACE_MASKD = "HSYIXDTD";             

    private static FrameworkClassLogInfo logInfo = new
        FrameworkClassLogInfo((byte) -53, "SysInfoEcInternalCodeData");

    //Component Level Data (there will be only one of these)
    private LocalizableText machineType;
    private LocalizableText machineModel;   
    private String machineSerialNumber;
    private LocalizableText machineName;  
    /**
     * Set only through setMachineDriverLevel; no constructor fills it, so it stays null until
     * then.
     */
    private String machineDriverLevel = null;    

    //
    // Hold detailed EC level information (may be multiple items here)
    private ArrayList sysInfoEcData;
    
    //Initialization Indicator from the EC file
    private boolean ecValid = false;

	
	/** 
	 * Default Constructor of the class.
	 */
	public SysInfoEcInternalCodeData () {
		// Leaves every field null and the EC list unset. getCount reports 0 until setSysInfoEcData
		// or addSysInfoEcData runs; the other list methods need the list to exist.
		super();
		Trace.trace (TRACE_MASKT, "SysInfoEcInternalCodeData()<-->");
	}
	/** 
	 * Constructor of the class.
	 */
	public SysInfoEcInternalCodeData (ObjectId objId) {
		super(objId);
		Trace.trace (TRACE_MASKT, "SysInfoEcInternalCodeData()<-->");
	}
	/** 
	 * Constructor of the class.
	 */
	public SysInfoEcInternalCodeData (ObjectId objId, LocalizableText mType, LocalizableText mModel, String mSerialNumber, LocalizableText mName) {
		// Driver level, EC list and valid flag keep their defaults here.
		super(objId);
		this.machineType = mType;
		this.machineModel = mModel;		
		this.machineSerialNumber = mSerialNumber;
		this.machineName = mName;    
	}
	
    /**
     * Constructor that accepts string values to construct LocalizableText
     */
    public SysInfoEcInternalCodeData (ObjectId objId, String stringMachineType, String stringMachineModel, String mSerialNumber, String stringMachineName) {
        super(objId);
  
        // Each string is wrapped in a new LocalizableText; the serial number stays a plain String.
        LocalizableText mType = new LocalizableText(stringMachineType);  //Constructor takes a String
        LocalizableText mModel = new LocalizableText(stringMachineModel);  //Constructor takes a String
        LocalizableText mName = new LocalizableText(stringMachineName);

        this.machineType = mType;
        this.machineModel = mModel;     
        this.machineSerialNumber = mSerialNumber;
        this.machineName = mName;     
    }
    
	/** 
	 * Return the type of system/machine.
	 */
	public LocalizableText getMachineType () {
		Trace.trace (TRACE_MASKT, "SysInfoEcInternalCodeData.getMachineType()<-->");
		return this.machineType;
	}
	/** 
	 * Return the  model of system/machine.  
	 */
	public LocalizableText getMachineModel() {
		Trace.trace (TRACE_MASKT, "SysInfoEcInternalCodeData.getMachineModel()<-->");
		return this.machineModel;
	}
	
    /** 
     * Return the serial number of the machine.
     */
	public String getMachineSerialNumber() {
	   Trace.trace (TRACE_MASKT, "SysInfoEcInternalCodeData.getMachineSerialNumber()<-->");	
	   return this.machineSerialNumber;
	}	
	/** 
	 * Return the user specified name for the system/machine.
	 */
	public LocalizableText getMachineName() {
		Trace.trace (TRACE_MASKT, "SysInfoEcInternalCodeData.getMachineName()<-->");
		return this.machineName;
	}
	/** 
	 * Return the driver level at the time the EC info was retrieved  
	 */
	public String getMachineDriverLevel() {
		Trace.trace (TRACE_MASKT, "SysInfoEcInternalCodeData.getMachineDriverLevel()<-->");
		return this.machineDriverLevel;
	}
	
	/** 
	 * Return all the SysInfoEcData objects.
	 */
	public List getAllSysInfoEcData() {
		Trace.trace (TRACE_MASKT, "SysInfoEcInternalCodeData.getAllSysInfoEcData()<-->");
		// Returns a shallow copy: callers may add or remove entries without touching the held
		// list, but the SysInfoEcData objects are shared. The list must have been set or added to
		// first, or this throws NullPointerException.
		return (List) this.sysInfoEcData.clone();
	}

	/** 
	 * Return the EC data corresponding to the specified Index.
	 */
	public SysInfoEcData getSysInfoEcData(int index) {
		Trace.trace (TRACE_MASKT, "SysInfoEcInternalCodeData.getSysInfoEcData(int)<->");
		// The index must lie in 0..getCount()-1, or ArrayList.get throws
		// IndexOutOfBoundsException.
		return (SysInfoEcData) this.sysInfoEcData.get(index);
	}
	/** 
	 * Return the count of the EC information items in the collection.
	 */
	public int getCount() {
		Trace.trace (TRACE_MASKT, "SysInfoEcInternalCodeData.getCount()<-->");
		// Only list accessor that accepts a missing list, so callers can ask for the size before
		// any EC was added.
		if (this.sysInfoEcData != null)
		   return this.sysInfoEcData.size();
		else
		   return 0;
	}	
	

	/**
	 *  Set the machine type.
	 */
	public void setMachineType(LocalizableText machineType) {
		Trace.trace (TRACE_MASKT, "SysInfoEcInternalCodeData.setMachineType(LocalizableText)<->");
		this.machineType = machineType;
	}
	
    /**
     *  Set the machine type using a string.
     */
    public void setMachineType(String stringMachineType) {
        Trace.trace (TRACE_MASKT, "SysInfoEcInternalCodeData.setMachineType(String)<->");
        LocalizableText machineType = new LocalizableText(stringMachineType);
        this.machineType = machineType;
    }
	
	/**
	 *  Set the machine model.
	 */
	public void setMachineModel(LocalizableText machineModel) {
		Trace.trace (TRACE_MASKT, "SysInfoEcInternalCodeData.setMachineModel(LocalizableText)<->");
		this.machineModel = machineModel;
	}
	
    /**
     *  Set the machine model using a string.
     */
    public void setMachineModel(String stringMachineModel) {
        Trace.trace (TRACE_MASKT, "SysInfoEcInternalCodeData.setMachineModel(String)<->");
        LocalizableText machineModel = new LocalizableText(stringMachineModel);
        this.machineModel = machineModel;
    }
	
	/**
	 *  Set the machine Serial Number (a String - not a LocalizableText).
	 */
	public void setMachineSerialNumber (String machineSerialNumber) {
		Trace.trace (TRACE_MASKT, "SysInfoEcInternalCodeData.setMachineSerialNumber(String)<->");
		this.machineSerialNumber = machineSerialNumber;
	}
	
    /**
     *  Set the machine name.
     */
    public void setMachineName (LocalizableText machineName) {
        Trace.trace (TRACE_MASKT, "SysInfoEcInternalCodeData.setMachineName(LocalizableTest)<->");
        this.machineName = machineName;
    }
    	
    /**
     *  Set the machine name using a string.
     */
    
    public void setMachineName (String stringMachineName) {
        Trace.trace (TRACE_MASKT, "SysInfoEcInternalCodeData.setMachineName(String)<->");
        LocalizableText machineName = new LocalizableText(stringMachineName);
        this.machineName = machineName;
    }

    /**
     *  Set machine driver level when EC info was retrieved.
     */
    public void setMachineDriverLevel (String stringLevel) {
        Trace.trace (TRACE_MASKT, "SysInfoEcInternalCodeData.setMachineDriverLevel()<-->");
        Trace.trace (TRACE_MASKD, "driver level is "+stringLevel );
        machineDriverLevel = stringLevel;
    } 
    	
	/**
	 *  Set the ArrayList of SysInfoEcData items.
	 */
	public void setSysInfoEcData(ArrayList sysInfoEcArrayList) {
		Trace.trace (TRACE_MASKT, "SysInfoEcInternalCodeData.setSysInfoEcData(ArrayList)--->");
		// The caller's list is kept by reference, not copied, so later changes to it show up here.
		// The count trace below calls size(), so the list must not be null.
		this.sysInfoEcData = sysInfoEcArrayList;
		Trace.trace (TRACE_MASKD, "Count is "+ this.sysInfoEcData.size());
		Trace.trace(TRACE_MASKT, "<--SysInfoEcInternalCodeData.setSysInfoEcData(ArrayList)");
	}
	
	/**
	 *  This method adds an item the sysInfoEcData ArrayList
	 */
	public void addSysInfoEcData(SysInfoEcData sysInfoEc) {
		Trace.trace (TRACE_MASKT, "SysInfoEcInternalCodeData.addSysInfoEcData(Tower)--->");
		
		// Does the array list exist yet?
		if (this.sysInfoEcData == null) {
			Trace.trace (TRACE_MASKD, "creating sysInfoEcData ArrayList - current count is 0");
			// Created on the first add, so a default-constructed object can be filled one item at
			// a time.
			this.sysInfoEcData = new ArrayList();
		} else {
			Trace.trace (TRACE_MASKD, "current count is "+this.sysInfoEcData.size());
		}
		
		// Add the next item			
		this.sysInfoEcData.add(sysInfoEc);
		
		Trace.trace (TRACE_MASKD, "updated count is "+ this.sysInfoEcData.size());
		Trace.trace(TRACE_MASKT, "SysInfoEcInternalCodeData.addSysInfoEcData(SysInfoEcData)<---");
	}	
	
	/**
	 * Set Indicator of EC 
	 */
	public void setEcValid(boolean valid) {
		// Defaults to false and changes only through this setter.
		this.ecValid = valid;
	}
	
	/**
	 * Returns true if Ec was properly initialized, false otherwise
	 */
	public boolean isEcValid()  {
		return this.ecValid;
	}

	/**
	 *  This method dumps all the EC data items held by this object.
	 *  This is functional debug information. 
	 */
	public void dumpSysInfoEcData() {
		Trace.trace (TRACE_MASKD, " =+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=");
		Trace.trace (TRACE_MASKD, " Dumping sysInfoEcData Structure......");	
		Trace.trace (TRACE_MASKD, " =+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=");
		
		// Needs the list to exist; call only after EC data was set or added.
		for(int i=0; i < this.sysInfoEcData.size(); i++) {
			dumpSysInfoEcData(i);
		}
	}	
	/**
	 *  This method dumps the EC data item at the given index.
	 *  This is functional debug information. 
	 */
	public void dumpSysInfoEcData(int i) {
		// Each of the seven MCL data getters must return a non-null object, because each one is
		// dereferenced for its level and date.
		SysInfoEcData ec = (SysInfoEcData) this.sysInfoEcData.get(i);
			Trace.trace (TRACE_MASKD, " ===============================================================");
			Trace.trace (TRACE_MASKD, " Dumping sysInfoEcData["+i+"]");
			Trace.trace (TRACE_MASKD, " - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -");
			Trace.trace (TRACE_MASKD, " ecPartNumber = " + ec.getEcPartNumber());
			Trace.trace (TRACE_MASKD, " ecNumber = " + ec.getEcNumber());
			Trace.trace (TRACE_MASKD, " ecType = " + ec.getEcType());
			Trace.trace (TRACE_MASKD, " ecDescription = " + ec.getEcDescription());			
			Trace.trace (TRACE_MASKD, " retrieve   mcl level = " + ec.getRetrieveMclData().getLevel());
			Trace.trace (TRACE_MASKD, " retrieve   mcl date & time= " +ec.getRetrieveMclData().getDateTime());			
			Trace.trace (TRACE_MASKD, " ccpInstall mcl level = " + ec.getCcpInstallMclData().getLevel());
			Trace.trace (TRACE_MASKD, " ccpInstall mcl date & time= " +ec.getCcpInstallMclData().getDateTime());
			Trace.trace (TRACE_MASKD, " install    mcl level = " + ec.getInstallMclData().getLevel());
			Trace.trace (TRACE_MASKD, " install    mcl date & time= " +ec.getInstallMclData().getDateTime());			
			Trace.trace (TRACE_MASKD, " activated  mcl level = " + ec.getActivatedMclData().getLevel());
			Trace.trace (TRACE_MASKD, " activated  mcl date & time= " +ec.getActivatedMclData().getDateTime());
			Trace.trace (TRACE_MASKD, " accepted   mcl level = " + ec.getAcceptedMclData().getLevel());
			Trace.trace (TRACE_MASKD, " accepted   mcl date & time= " +ec.getAcceptedMclData().getDateTime());						
			Trace.trace (TRACE_MASKD, " ccpRemove  mcl level = " + ec.getCcpRemoveMclData().getLevel());
			Trace.trace (TRACE_MASKD, " ccpRemove  mcl date & time= " +ec.getCcpRemoveMclData().getDateTime());						
			Trace.trace (TRACE_MASKD, " remove     mcl level = " + ec.getRemoveMclData().getLevel());
			Trace.trace (TRACE_MASKD, " remove     mcl date& time= " +ec.getRemoveMclData().getDateTime());					
	}
	
	
}
