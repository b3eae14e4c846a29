/*
 * Holds the identifying text of one EC (part number, number, type and description) and seven
 * SysInfoMclData slots, one for each action stage from retrieve to remove. The setters never store
 * null: null text becomes the placeholder "undefined", and a null action slot gets a blank
 * SysInfoMclData from createMclData. The constructors store their arguments without that check,
 * and the no-argument constructor leaves every field null. An action slot also stays null until
 * its setter is called. Getters hand back the stored references as they are, and every method
 * writes a trace entry.
 */
package com.ibm.hwmca.base.sysinfo;

import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.util.Date;

public class SysInfoEcData
    implements Serializable
{
    // Trace constants
    private static final String TRACE_MASKT = "HSYIECDT";
    /**
     * TRACE_MASKT marks the constructors, the setters and createMclData. TRACE_MASKF marks only
     * the null-substitution branches of the action setters. TRACE_MASKD marks the getters.
     */
    private static final String TRACE_MASKF = "HSYIECDF";
    private static final String TRACE_MASKD = "HSYIECDD";
    
    /*
     * Attributes
     */
    private String          ecPartNumber;
    private String          ecNumber;
    private LocalizableText ecType;
    private LocalizableText ecDescription;
    
    // ACTION - The action data
    private SysInfoMclData retrieve;
    /**
     * Each action slot is null until its setter runs, because no constructor fills these seven
     * fields. After a setter runs, the slot is never null.
     */
    private SysInfoMclData ccpInstall;
    private SysInfoMclData install;
    private SysInfoMclData activated;
    private SysInfoMclData accepted;
    private SysInfoMclData ccpRemove;
    private SysInfoMclData remove;
    
    /**
     * Constructors
     */
    public  SysInfoEcData()
    {
    }
    
    /**
     * Stores all four arguments directly, so a null argument stays null here, unlike the setters,
     * which replace null with "undefined".
     */
    public SysInfoEcData(String ecPartNumber, String ecNumber,
    					 LocalizableText ecType, LocalizableText ecDescription)
    {
    	Trace.trace(TRACE_MASKT,"Constructor SysInfoEcData(String,String,L'Text,L'Text)<-->");
    	this.ecPartNumber = ecPartNumber;
    	this.ecNumber = ecNumber;
    	this.ecType = ecType;
    	this.ecDescription = ecDescription;
    }
    
    /**
     * Wraps each string in a new LocalizableText. A null string is passed into that wrapper as is
     * and is not first replaced with "undefined" the way setEcType(String) and
     * setEcDescription(String) do.
     */
    public SysInfoEcData(String ecPartNumber, String ecNumber,
    		String ecType, String ecDescription)
    {
    	Trace.trace(TRACE_MASKT,"Constructor SysInfoEcData(String,String,String,String)<-->");
    	this.ecPartNumber = ecPartNumber;
    	this.ecNumber = ecNumber;
    	LocalizableText locText = new LocalizableText(ecType);
    	this.ecType = locText;
    	locText = new LocalizableText(ecDescription);
    	this.ecDescription = locText;
    }
    
    /**
     * Get Methods
     */
    public String getEcPartNumber()
    {
        // Returns null if the object came from the no-argument constructor or the field was set
        // through a constructor with null, and setEcPartNumber has not been called since.
        Trace.trace(TRACE_MASKD,"SysInfoEcData.getEcPartNumber<-->");
        return this.ecPartNumber;
    }
    
    public String getEcNumber()
    {
    	Trace.trace(TRACE_MASKD,"<-->SysInfoEcData.getEcNumber()");
    	return this.ecNumber;
    }
    
    public LocalizableText getEcType()
    {
    	Trace.trace(TRACE_MASKD,"<-->SysInfoEcData.getEcType()");
    	return this.ecType;
    }
    
    public LocalizableText getEcDescription()
    {
    	Trace.trace(TRACE_MASKD,"<-->SysInfoEcData.getEcDescription()");
    	return this.ecDescription;
    }
    
    /**
     * Set Methods
     */
    public void setEcPartNumber(String ecPartNumber)
    {
        Trace.trace(TRACE_MASKT,"<-->SysInfoEcData.setEcPartNumber(String)");
        // Replacing null with "undefined" means that after this setter runs, getEcPartNumber never
        // returns null.
        if (ecPartNumber == null)
        	ecPartNumber = "undefined";
        
        this.ecPartNumber = ecPartNumber;
    }
    
    public void setEcNumber(String ecNumber)
    {
    	Trace.trace(TRACE_MASKT,"SysInfoEcData.setEcNumber(String)<-->");
    	if (ecNumber == null)
    		ecNumber = "undefined";
    	
    	this.ecNumber = ecNumber;
    }
    
    public void setEcType(String ecType)
    {
    	Trace.trace(TRACE_MASKT,"SysInfoEcData.setEcType(String)<-->");
    	if (ecType == null)
    		ecType =  "undefined";
    	
    	// Each call builds a fresh LocalizableText, so the object stored here is never shared with
    	// the caller.
    	LocalizableText locTextType = new LocalizableText(ecType);
    	this.ecType = locTextType;
    }
    
    /**
     * Unlike the String overload, this stores the caller's own LocalizableText instance, so later
     * changes the caller makes to that object show through getEcType.
     */
    public void setEcType(LocalizableText ecType)
    {
    	Trace.trace(TRACE_MASKT,"SysInfoEcData.setEcType(L'Text)<-->");
    	if (ecType == null)
    	{
    		String ecTypeString = "undefined";
    		// A null argument becomes a new LocalizableText built from "undefined". This matches
    		// the result of calling setEcType(String) with null.
    		ecType = new LocalizableText(ecTypeString);
    	}
    	this.ecType = ecType;
    }
    
    public void setEcDescription(String ecDescription)
    {
    	Trace.trace(TRACE_MASKT,"<-->SysInfoEcData.setEcDescription(String)");
    	if (ecDescription == null)
    		ecDescription = "undefined";
    	
    	// Same wrapping as setEcType(String): null becomes "undefined", and the stored text is
    	// always a new object.
    	LocalizableText locTextDescript = new LocalizableText(ecDescription);
    	this.ecDescription = locTextDescript;
    }
    
    public void setEcDescription(LocalizableText ecDescription)
    {
    	Trace.trace(TRACE_MASKT,"<-->SysInfoEcData.setEcDescription(LText)");
    	if (ecDescription == null)
    	{
    		String ecDescString = "undefined";
    		// As with setEcType(LocalizableText), null is replaced by "undefined" text, and any
    		// other value is kept by reference.
    		ecDescription = new LocalizableText(ecDescString);
    	}
    	this.ecDescription = ecDescription;
    }
    
    public void setRetrieveMclData(SysInfoMclData retrieve)
    {
    	Trace.trace(TRACE_MASKT,"<-->SysInfoEcData.setRetreiveMclData(SysInfoMclData)");
    	// Same null rule as the other action setters, but this branch writes no TRACE_MASKF entry.
    	if (retrieve == null)
    		retrieve = createMclData();
    	
    	this.retrieve = retrieve;
    }
    
    public void setCcpInstallMclData(SysInfoMclData ccpInstall)
    {
    	Trace.trace(TRACE_MASKT,"<-->SysInfoEcData.setCcpInstallMclData(SysInfoMclData)");
    	
    	if (ccpInstall == null)
    	{
    		Trace.trace(TRACE_MASKF,"ccpInstall == null - call createMclData()");
    		// Substituting a blank entry keeps the slot non-null, so callers of
    		// getCcpInstallMclData after this setter need no null check.
    		ccpInstall = createMclData();
    	}
    	this.ccpInstall = ccpInstall;
    }
    
    public void setInstallMclData(SysInfoMclData install)
    {
    	Trace.trace(TRACE_MASKT,"<-->SysInfoEcData.setInstallMclData(SysInfoMclData)");
    	
    	if (install == null)
    	{
    		Trace.trace(TRACE_MASKF,"install== null - call createMclData()");
    		install = createMclData();
    	}
    	this.install = install;
    }
    
    public void setActivatedMclData(SysInfoMclData activated)
    {
    	Trace.trace(TRACE_MASKT,"SysInfoEcData.setActivatedMclData(SysInfoMclData)<-->");
    	if (activated == null)
    	{
    		Trace.trace(TRACE_MASKF,"activated == null - call createMclData()");
    		activated = createMclData();
    	}
    	
    	this.activated = activated;
    }
    
    public void setAcceptedMclData(SysInfoMclData accepted)
    {
    	Trace.trace(TRACE_MASKT,"SysInfoEcData.setAcceptedMclData(SysInfoMclData)<-->");
    	if (accepted == null)
    	{
    		Trace.trace(TRACE_MASKF,"accepted == null - call createMclData()");
    		accepted = createMclData();
    	}
    	
    	this.accepted = accepted;
    }
    
    public void setCcpRemoveMclData(SysInfoMclData ccpRemove)
    {
    	Trace.trace(TRACE_MASKT,"SysInfoEcData.setCcpRemoveMclData(SysInfoMclData)<-->");
    	if (ccpRemove == null)
    	{
    		Trace.trace(TRACE_MASKF,"ccpRemove == null - call createMclData()");
    		ccpRemove = createMclData();
    	}
    	
    	this.ccpRemove = ccpRemove;
    }
    
    public void setRemoveMclData(SysInfoMclData remove)
    {
    	Trace.trace(TRACE_MASKT,"SysInfoEcData.setRemoveMclData(SysInfoMclData)<-->");
    	if (remove == null)
    	{
    		Trace.trace(TRACE_MASKF,"remove == null - call createMclData()");
    		remove = createMclData();
    	}
    	
    	this.remove = remove;
    }
    
    public SysInfoMclData getRetrieveMclData()
    {
    	Trace.trace(TRACE_MASKD,"<-->SysInfoEcData.getRetreiveMclData()");
    	// Returns null if setRetrieveMclData was never called, since no constructor sets this
    	// slot.
    	return this.retrieve;
    }
    
    public SysInfoMclData getCcpInstallMclData()
    {
    	Trace.trace(TRACE_MASKD,"<-->SysInfoEcData.getCcpInstallMclData()");
    	return this.ccpInstall;
    }
    
    public SysInfoMclData getInstallMclData()
    {
    	Trace.trace(TRACE_MASKD,"<-->SysInfoEcData.getInstallMclData()");
    	return this.install;
    }
    
    public SysInfoMclData getActivatedMclData()
    {
    	Trace.trace(TRACE_MASKD,"<-->SysInfoEcData.getActivatedMclData()");
    	return this.activated;
    }
    
    public SysInfoMclData getAcceptedMclData()
    {
    	Trace.trace(TRACE_MASKD,"<-->SysInfoEcData.getAcceptedMclData()<-->");
    	// May be null for the same reason as the other action getters. The returned object is the
    	// stored reference, not a copy.
    	return this.accepted;
    }
    
    public SysInfoMclData getCcpRemoveMclData()
    {
    	Trace.trace(TRACE_MASKD,"<-->SysInfoEcData.getCcpRemoveMclData()");
    	return this.ccpRemove;
    }
    
    public SysInfoMclData getRemoveMclData()
    {
    	Trace.trace(TRACE_MASKD,"<-->SysInfoEcData.getRemoveMclData()");
    	return this.remove;
    }
    
    /*========================================
     * "Private" method
     ========================================*/
    private SysInfoMclData createMclData()
    {
    	Trace.trace(TRACE_MASKT,"<-->SysInfoEcData.createMclData()");
    	// A single space is used as the level string, and the date is millisecond 0 of the Java
    	// epoch, as in new Date(0L). Together they make the placeholder stored for a null action.
    	String level = " ";
    	Date date = new Date((long)0);
    	// Every call builds a separate instance, so two slots that were both set with null never
    	// share one blank object.
    	SysInfoMclData blankMclData = new SysInfoMclData(level, date);
    	return blankMclData;
    }
    
}
