package com.ibm.hsc.websm.updates;

import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;

/**
 * An SysInfoEcData object contains data about an Engineering Change and its various levels of
 * activation.
 */
public class SysInfoEcData implements Serializable
{
	/**
	 * TRACE_MASKT is the 3-4 letter trace mask used for tracing entry and exit points.
	 */
	private final static String     TRACE_MASKT = "XUPDSEDT";
	
	/**
	 * TRACE_MASKF is the 3-4 letter trace mask used for tracing exception points.
	 */
	private final static String     TRACE_MASKF = "XUPDSEDF";
	
	/**
	 * TRACE_MASKD is the 3-4 letter trace mask used for tracing data points.
	 */
	private final static String     TRACE_MASKD = "XUPDSEDD";

	/** 
	 * Engineering Change Number whose data is represented by this object. 
	 */
	private String ecNumber;
	/** 
	 * Engineering Change type. 
	 */
	private LocalizableText ecType;
	/** 
	 * Engineering Change description. 
	 */
	private LocalizableText ecDescription;

	// These objects contain the data for the various levels associated with an MES

	/** 
	 * Data about the retrievable level for the MES. 
	 */
	private SysInfoLevelData retrievable;
	/** 
	 * Data about the retrievableconcurrent level for the MES. 
	 */
	private SysInfoLevelData retrievableconcurrent;

	/** 
	 * Data about the retrieved level for the MES. 
	 */
	private SysInfoLevelData retrieved;

	/** 
	 * Data about the installableconcurrent level for the MES. 
	 */
	private SysInfoLevelData installableconcurrent;

	/** 
	 * Data about the installed level for the MES. 
	 */
	private SysInfoLevelData installed;

	/** 
	 * Data about the active level for the MES. 
	 */
	private SysInfoLevelData activated;

	/** 
	 * Data about the accepted level for the MES. 
	 */
	private SysInfoLevelData accepted;
	
	/**
	 * Constructor for the SysInfoEcData class.
	 * <p>
	 * Creates an empty SysInfoEcData.
	 */
	public SysInfoEcData()
	{		
	}

	/**
	 * Constructor for the SysInfoEcData class.
	 * <p>
	 * The constructor constructs an object, initializing the various fields with the String and
	 * L'Text objects of its arguments.
	 * <p>
	 * The level data fields are not initialized.
	 * <p>
	 * @param ecNumber - The Engineering Change Number.
	 * @param ecType - The type of the Engineering Change.
	 * @param ecDescription - The description of the Engineering Change.
	 */
	public SysInfoEcData(String ecNumber, LocalizableText ecType, LocalizableText ecDescription) 
	{
		// The type and description are stored as given. Unlike in the setters, a null here is kept
		// rather than replaced by "undefined". The level fields stay null until their setters are
		// called. Serializing an instance writes every non-null field, so the LocalizableText and
		// SysInfoLevelData values it holds must be serializable too.
		Trace.trace(TRACE_MASKT, "Constructor SysInfoEcData(String,L'Text,L'Text)<-->");
		this.ecNumber      = ecNumber;
		this.ecType        = ecType;
		this.ecDescription = ecDescription;
	}

	/**
	 * Constructor for the SysInfoEcData class.
	 * <p>
	 * The constructor creates an object, wrapping the type and description strings in
	 * LocalizableText objects.
	 * <p>
	 * The level data fields are not initialized.
	 * <p>
	 * @param ecNumber - A str representing the Engineering Change Number.
	 * @param ecType - A str representing the type of the Engineering Change.
	 * @param ecDescription - A str representing the description of the Engineering Change.
	 */
	public SysInfoEcData(String ecNumber, String ecType, String ecDescription) 
	{
		Trace.trace(TRACE_MASKT, "Constructor SysInfoEcData(String,String,String)<-->");
		this.ecNumber      = ecNumber;
		// Each string is wrapped as given, with no "undefined" substitution for null.
		this.ecType        = new LocalizableText(ecType);
		this.ecDescription = new LocalizableText(ecDescription); 
	}

	/**
	 * Returns the Engineering Change Number.
	 * <p>
	 * @return String - the Engineering Change Number.
	 */
	public String getEcNumber() 
	{
		// Getters trace under the data mask. Constructors and setters trace under the entry/exit
		// mask.
		Trace.trace(TRACE_MASKD, "<-->SysInfoEcData.getEcNumber()");
		return this.ecNumber;
	}

	/**
	 * Returns the Engineering Change's type.
	 * <p>
	 * @return LocalizableText contaning the Engineering Change's type;  The type is a textual description
	 * of the type.
	 */
	public LocalizableText getEcType()
	{
		Trace.trace(TRACE_MASKD, "<-->SysInfoEcData.getEcType()");
		return this.ecType;
	}

	/**
	 * Returns the Engineering Change's description
	 * <p>
	 * @return LocalizableText - the Engineering Change's description.
	 */
	public LocalizableText getEcDescription() 
	{
		Trace.trace(TRACE_MASKD, "<-->SysInfoEcData.getEcDescription()");
		return this.ecDescription;
	}

	/**
	 * Sets the Engineering Change number represented by this object. A null number is
	 * stored as "undefined".
	 * <p>
	 * @param ec - The Engineering Change number.
	 */
	public void setEcNumber(String ec) 
	{
		Trace.trace(TRACE_MASKT, "SysInfoEcData.setEcNumber(String)<-->");
		// A null number becomes "undefined", so after this setter runs the field is never null.
		if (ec == null) 
		{
			ec = "undefined";
		}
		this.ecNumber = ec;
	}

	/**
	 * Sets the type of the represented Engineering Change. This is a string describing the type.
	 * <p>
	 * @param ecType - the Engineering Change's type.
	 */
	public void setEcType(String ecType) 
	{
		Trace.trace(TRACE_MASKT, "SysInfoEcData.setEcType(String)<-->");
		if (ecType == null) 
		{
			// Both setEcType overloads store the same text for null, so either way the type reads
			// as "undefined".
			ecType = "undefined";
		}
		this.ecType = new LocalizableText(ecType);
	}

	/**
	 * Sets the type of the represented Engineering Change. This is a string describing the type.
	 * <p>
	 * @param text - the Engineering Change type text.
	 */
	public void setEcType(LocalizableText text) 
	{
		Trace.trace(TRACE_MASKT, "SysInfoEcData.setEcType(L'Text)<-->");
		if (text == null) 
		{
			// This matches the String overload, so a null type reads the same whichever setter
			// received it.
			text = new LocalizableText("undefined");
		}
		this.ecType = text;  
	}

	/**
	 * Sets the description of the represented Engineering Change.
	 * <p>
	 * @param desc - the Engineering Change's description.
	 */
	public void setEcDescription(String desc) 
	{
		Trace.trace(TRACE_MASKT, "<-->SysInfoEcData.setEcDescription(String)");
		if (desc == null) 
		{
			// A null description reads as "undefined", the same as the LocalizableText overload.
			desc = "undefined";
		}
		this.ecDescription = new LocalizableText(desc);
	}

	/**
	 * Sets the description of the represented Engineering Change.
	 * <p>
	 * @param desc - a LocalizableText object contining the Engineering Change description text.
	 */
	public void setEcDescription(LocalizableText desc) 
	{
		Trace.trace(TRACE_MASKT, "<-->SysInfoEcData.setEcDescription(LText)");
		if (desc == null) 
		{
			// This matches the String overload for a null description.
			desc = new LocalizableText("undefined");
		}
		this.ecDescription = desc;
	}

	/** 
	 * Sets the retrievable level data represented by this object. Should be called by the framework, not
	 * by application programs. A null argument is replaced by an empty level data object.
	 * <p>
	 * @param ld - SysInfoLevelData representing the data about the retrievable level.
	 */
	public void setRetrievableLevelData(SysInfoLevelData ld) 
	{
		Trace.trace(TRACE_MASKT, "<-->SysInfoEcData.setRetrievableLevelData(SysInfoLevelData)");
		if (ld == null) 
		{
			// A null is replaced by a new empty level object, so after any level setter runs its
			// getter never returns null.
			ld = createMclData();
		}
		this.retrievable = ld;
	}

	/** 
	 * Sets the retrievable concurrent level data represented by this object. Should be called by the framework, not
	 * by application programs. A null argument is replaced by an empty level data object.
	 * <p>
	 * @param ld - SysInfoLevelData representing the data about the retrievable concurrent level.
	 */
	public void setRetrievableconcurrentLevelData(SysInfoLevelData ld) 
	{
		Trace.trace(TRACE_MASKT, "<-->SysInfoEcData.setRetrievableconcurrentLevelData(SysInfoLevelData)");
		if (ld == null) 
		{
			// The null rule is the same as for the retrievable level.
			ld = createMclData();
		}
		this.retrievableconcurrent = ld;
	}

	/** 
	 * Sets the retrieved level data represented by this object. Should be called by the framework, not
	 * by application programs. A null argument is replaced by an empty level data object.
	 * <p>
	 * @param ld - SysInfoLevelData representing the data about the retrieved level.
	 */
	public void setRetrievedLevelData(SysInfoLevelData ld) 
	{
		Trace.trace(TRACE_MASKT, "<-->SysInfoEcData.setRetrievedLevelData(SysInfoLevelData)");
		if (ld == null) 
		{
			ld = createMclData();
		}
		this.retrieved = ld;
	}

	/** 
	 * Sets the concurrent installable level data represented by this object. Should be called 
	 * by the framework, not by application programs. A null argument is replaced by an empty
	 * level data object.
	 * <p>
	 * @param ld - SysInfoLevelData representing the data about the installable concurrent level.
	 */
	public void setInstallableconcurrentLevelData(SysInfoLevelData ld) 
	{
		Trace.trace(TRACE_MASKT, "<-->SysInfoEcData.setInstallableoncurrentLevelData(SysInfoLevelData)");
		if (ld == null) 
		{
			ld = createMclData();
		}
		this.installableconcurrent = ld;
	}

	/** 
	 * Sets the installed level data represented by this object. Should be called 
	 * by the framework, not by application programs. A null argument is replaced by an empty
	 * level data object.
	 * <p>
	 * @param ld - SysInfoLevelData representing the data about the installed level.
	 */
	public void setInstalledLevelData(SysInfoLevelData ld) 
	{
		Trace.trace(TRACE_MASKT, "<-->SysInfoEcData.setinstalledLevelData(SysInfoLevelData)");
		if (ld == null) 
		{
			// The null rule is the same as for the retrievable level. Each call to the helper
			// gives its own object.
			ld = createMclData();
		}
		this.installed = ld;
	}

	/** 
	 * Sets the active level data represented by this object. Should be called by 
	 * the framework, not by application programs. A null argument is replaced by an empty
	 * level data object.
	 * <p>
	 * @param ld - SysInfoLevelData representing the data about the active level.
	 */
	public void setActivatedLevelData(SysInfoLevelData ld) 
	{
		Trace.trace(TRACE_MASKT, "<-->SysInfoEcData.setAtcivatedLevelData(SysInfoLevelData)");
		if (ld == null) 
		{
			ld = createMclData();
		}
		this.activated = ld;
	}

	/** 
	 * Sets the accepted level data represented by this object. Should be called by 
	 * the framework, not by application programs. A null argument is replaced by an empty
	 * level data object.
	 * <p>
	 * @param ld - SysInfoLevelData representing the data about the accepted level.
	 */
	public void setAcceptedLevelData(SysInfoLevelData ld) 
	{
		Trace.trace(TRACE_MASKT, 
			"<-->SysInfoEcData.setAcceptedLevelData(SysInfoLevelData)");
		if (ld == null) 
		{
			ld = createMclData();
		}
		this.accepted = ld;
	}

	/** 
	 * Returns the retrievable level data represented by this object.
	 * <p> 
	 * @return SysInfoLevelData - Data object about the retrievable firmware level.
	 */
	public SysInfoLevelData getRetrievableLevelData() 
	{
		Trace.trace(TRACE_MASKD, "<-->SysInfoEcData.getRetreivableLevelData()");
		// This returns null if setRetrievableLevelData was never called. No default is created on
		// read, and the other level getters behave the same way.
		return this.retrievable;
	}

	/** 
	 * Returns the retrievable concurrent level data represented by this object.
	 * <p> 
	 * @return SysInfoLevelData - Data object about the retrievable concurrent firmware level.
	 */
	public SysInfoLevelData getRetrievableconcurrentLevelData() 
	{
		Trace.trace(TRACE_MASKD, "<-->SysInfoEcData.getRetreivableconcurrentLevelData()");
		return this.retrievableconcurrent;
	}

	/** 
	 * Returns the retrieved level data represented by this object.
	 * <p> 
	 * @return SysInfoLevelData - Data object about the retrieved firmware level.
	 */
	public SysInfoLevelData getRetrievedLevelData() 
	{
		Trace.trace(TRACE_MASKD, "<-->SysInfoEcData.getRetreivedLevelData()");
		return this.retrieved;
	}

	/** 
	 * Returns the concurrent installable level data represented by this object.
	 * <p> 
	 * @return SysInfoLevelData - Data object about the installable firmware level.
	 */
	public SysInfoLevelData getInstallableconcurrentLevelData() 
	{
		Trace.trace(TRACE_MASKD, "<-->SysInfoEcData.getInstallableconcurrentLevelData()");
		return this.installableconcurrent;
	}

	/** 
	 * Returns the installed level data represented by this object.
	 * <p> 
	 * @return SysInfoLevelData - Data object about the installed firmware level.
	 */
	public SysInfoLevelData getInstalledLevelData() 
	{
		Trace.trace(TRACE_MASKD, "<-->SysInfoEcData.getInstalledLevelData()");
		return this.installed;
	}

	/** 
	 * Returns the activated level data represented by this object.
	 * <p> 
	 * 
	 * @return SysInfoLevelData - Data object about the activated firmware level.
	 */
	public SysInfoLevelData getActivatedLevelData() 
	{
		Trace.trace(TRACE_MASKD, "<-->SysInfoEcData.getActivatedLevelData()");
		return this.activated;
	}

	/** 
	 * Returns the accepted level data represented by this object.
	 * <p> 
	 * @return SysInfoLevelData - Data object about the accepted firmware level.
	 */
	public SysInfoLevelData getAcceptedLevelData() 
	{
		Trace.trace(TRACE_MASKD, "<-->SysInfoEcData.getAcceptedLevelData()");
		return this.accepted;
	}

	/** 
	 * Creates a level data object for this Engineering Change Data. Used internally.
	 * <p> 
	 * @return SysInfoLevelData - An empty SysInfoLevelData object.
	 */
	private SysInfoLevelData createMclData() 
	{
		Trace.trace(TRACE_MASKT, "<-->SysInfoEcData.createLevelData()");
		// Each call builds a new object, so no two level fields share one instance, and changing
		// one leaves the others alone.
		return new SysInfoLevelData(0); 
    }
}
