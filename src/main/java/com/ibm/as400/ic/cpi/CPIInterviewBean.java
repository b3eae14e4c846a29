package com.ibm.as400.ic.cpi;

import com.ibm.as400.ezsetup.interview.ezml.EZMLLogInterface;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Encapsulates the interview data for the CPI planning wizard
 * 
 */
public class CPIInterviewBean
{
	/********************************************************************************
	 * constants
	 ********************************************************************************/

	/** ID used to tie the request to a session */
	public static final String SessionId = "com_ibm_as400_ezsetup_interview_bean";

	/**
	 * First field of the string form. The string constructor rejects any other leading value,
	 * compared ignoring case, so it has to change whenever the field list changes.
	 */
	public static final String BEANVERSION = "V1";
	/**
	 * Separates the fields of the string form of the bean. No field value may contain it, because
	 * a model or NLV holding "@" would shift every later field by one when read back.
	 */
	public static final String BEANDELIM = "@";

	public static final String INSTRUCTIONS = "CPIInterviewStateMachineServlet?ACTION=VIEWINSTR";

	/**
	 * name of attribute in HTML tag signifying that it should be on 
	 */
	public static final String SELECTEDTAG = "SELECTED";

	/**
	 * name of attribute in HTML tag signifying that it checkbox should be checked
	 */
	public static final String CHECKEDTAG = "CHECKED";

	public static final String HMCCONSOLE = "HMCConsole";
	public static final String OPERATIONSCONSOLE = "OperationsConsole";
	public static final String TWINAXCONSOLE = "TwinaxConsole";
	public static final String ASCIICONSOLE = "ASCIIConsole";
	

	/** string to refer to AIX */
	public static final String AIX = "AIX";
	/** string to represent OS400 */
	public static final String OS400 = "OS400";
	/** string for Linux */
	public static final String LINUX = "LINUX";
	
	

	/** constant for model e520 */
	public static final String MODELE520 = "e520";
	/** constant for model e570 */
	public static final String MODELE570 = "e570";
	/** constant for model e590 */
	public static final String MODELE590 = "e590";
	/** constant for model e550 */
	public static final String MODELE550 = "e550";

	/** constant for model 250 */
	public static final String MODEL250 = "250";
	/** constant for model 270 */
	public static final String MODEL270 = "270";

	/** constant for model 800 */
	public static final String MODEL800 = "800";
	/** constant for model 820 */
	public static final String MODEL820 = "820";
	/** constant for model 825 */
	public static final String MODEL825 = "825";
	/** constant for model 830 */
	public static final String MODEL830 = "830";
	/** constant for model 840 */
	public static final String MODEL840 = "840";
	/** constant for model 890 */
	public static final String MODEL890 = "890";
	/** constant for model sb2 */
	public static final String MODELSB2 = "sb2";
	/** constant for model sb3 */
	public static final String MODELSB3 = "sb3";
	/** string holding VRM, used for infocenter path. */
	private String VRM = "";

	/********************************************************************************
	 * variables
	 ********************************************************************************/
	private String ServerModel = "";
	/**
	 * OS holds a single value and defaults to OS400, while UsingOS400 starts false. OS and the
	 * Using flags are set separately, and nothing in this class keeps them in step.
	 */
	private String OS = OS400;
	private boolean PerformingMigration = false;
	private boolean UsingLPAR = false;
	private boolean Rack = false;
	private boolean UsingAIX = false;
	private boolean UsingOS400 = false;
	private boolean UsingLINUX = false;
	private boolean UsingHMC = false;
	private boolean UsingOperationsConsole = false;
	private boolean UsingTwinaxConsole = false;
	private boolean UsingASCIIConsole = false;

	private String strInfoCenterPath = null;
	private String NLV = null;
	private Locale CurrentLocale = null;

	EZMLLogInterface Log = null;

	/********************************************************************************
	 * constructors
	 ********************************************************************************/
	/**
	 * base constructor
	 */
	public CPIInterviewBean()
	{
	}

	/**
	 * another base constructor
	 * @param log
	 */
	public CPIInterviewBean(EZMLLogInterface log)
	{
		this();
		Log = log;
	}

	/**
	 * constructor using a string representation of the interview
	 * @param beanString
	 * @param log 
	 */
	public CPIInterviewBean(String beanString, EZMLLogInterface log) throws Exception
	{
		// Reads the fields in exactly the order getBeanDataString writes them: version, model, the
		// AIX, OS400 and LINUX flags, the four console flags, rack, OS, migration, NLV, country,
		// language, variant. Adding, removing or moving a field means changing both places
		// together. The log must not be null, because the final field has no delimiter after it
		// and so its extraction always goes through the logging branch.
		this(log);
		Log = log;

		String[] parts = new String[2];

		// go through the string, pulling out pieces as we go, reassigning the input string to the rest of the string
		// to be broken up 

		// BEANVERSION
		extractBeanData(beanString, parts);
		beanString = parts[1];
		// Fails on the first field, before any setter has run.
		if (!parts[0].equalsIgnoreCase(BEANVERSION))
			throw new Exception(); // !!!FIXme throw a real exception here           

		// ServerModel
		extractBeanData(beanString, parts);
		beanString = parts[1];
		setServerModel(parts[0]);

		// UsingAIX
		extractBeanData(beanString, parts);
		beanString = parts[1];
		// Only "T", in either case, reads as true. "F", an empty field or anything else reads as
		// false.
		setUsingAIX(parts[0].equalsIgnoreCase("T"));

		// UsingOS400
		extractBeanData(beanString, parts);
		beanString = parts[1];
		setUsingOS400(parts[0].equalsIgnoreCase("T"));
     
     // UsingLINUX
    extractBeanData(beanString, parts);
    beanString = parts[1];
    setUsingLINUX(parts[0].equalsIgnoreCase("T"));
    
		
	// UsingHMC    
		extractBeanData(beanString, parts);
		beanString = parts[1];
		setUsingHMC(parts[0].equalsIgnoreCase("T"));

		// UsingOperationsConsole    
		extractBeanData(beanString, parts);
		beanString = parts[1];
		setUsingOperationsConsole(parts[0].equalsIgnoreCase("T"));    
		
 		// UsingTwinaxConsole    
		extractBeanData(beanString, parts);
		beanString = parts[1];
		setUsingTwinaxConsole(parts[0].equalsIgnoreCase("T"));    
		
		// UsingASCIIConsole
		extractBeanData(beanString, parts);
		beanString = parts[1];
		setUsingASCIIConsole(parts[0].equalsIgnoreCase("T"));		

		
		
		// Rack
		extractBeanData(beanString, parts);
		beanString = parts[1];
		setUsingRack(parts[0].equalsIgnoreCase("T"));

		// OS
		extractBeanData(beanString, parts);
		beanString = parts[1];
		setOS(parts[0]);

		// PerformingMigration - migration state 
		extractBeanData(beanString, parts);
		beanString = parts[1];
		setPerformingMigration(parts[0].equalsIgnoreCase("T"));

		// nlv
		extractBeanData(beanString, parts);
		beanString = parts[1];
		setNLV(parts[0]);

		String country;
		String language;
		String variant;

		// country
		extractBeanData(beanString, parts);
		beanString = parts[1];
		// Country is held before language, the reverse of the Locale constructor's argument order,
		// to match what getBeanDataString writes.
		country = parts[0];

		// language
		extractBeanData(beanString, parts);
		beanString = parts[1];
		language = parts[0];

		// variant
		extractBeanData(beanString, parts);
		beanString = parts[1];
		variant = parts[0].length() > 0 ? parts[0] : parts[1];

		if (variant != null && variant.length() > 0)
			setCurrentLocale(new Locale(language, country, variant));
		else
			setCurrentLocale(new Locale(language, country));

	}

	/********************************************************************************
	 * data updater routines
	 ********************************************************************************/	
	
	
	
	/** 
	 * for the start of reading in the bean, this routine pulls out the next part of 
	 * the string and returns the left over piece 
	 * @param s string to parse
	 * @param parts an array of length two, containing (in order) the part split off, and the leftover string
	 */
	private void extractBeanData(String s, String[] parts)
	{
		// Splits at the first delimiter only. Example: "e570@T@F" gives parts[0] = "e570" and
		// parts[1] = "T@F", and "en@" gives "en" with an empty remainder.
		int index = s.indexOf(BEANDELIM);
		// With no delimiter left, the field comes back empty and the whole input is returned as
		// the remainder, so each later field also reads as empty. This branch writes to Log.
		if (-1 == index)
		{
			Log.addToServiceLog("found delim at " + index);
			parts[1] = s;
			parts[0] = "";
			return;
		}
		
		parts[0] = s.substring(0, index);
		
		try
		{
			parts[1] = s.substring(index + 1);
		}
		catch (StringIndexOutOfBoundsException e)
		{
			parts[1] = "";
		}
	}

	/**
	 * get the bean stored in a string
	 * @return a String representation of the bean 
	 */
	public String getBeanDataString()
	{
		// Writes the version, then each field preceded by the delimiter, in the order the string
		// constructor reads them. Example: model "e570", only OS400 and HMC chosen, OS "OS400", no
		// rack or migration, NLV "X" and locale en_US give
		// "V1@e570@F@T@F@T@F@F@F@F@OS400@F@X@US@en@", where the trailing delimiter is the empty
		// variant.
		String s = new String(BEANVERSION);

		s = appendBeanDataString(s, getServerModel());
		s = appendBeanDataBoolean(s, isUsingAIX());
		s = appendBeanDataBoolean(s, isUsingOS400());
		s = appendBeanDataBoolean(s, isUsingLINUX());		
		s = appendBeanDataBoolean(s, isUsingHMC());
		s = appendBeanDataBoolean(s, isUsingOperationsConsole());
		s = appendBeanDataBoolean(s, isUsingTwinaxConsole());
		s = appendBeanDataBoolean(s, isUsingASCIIConsole());		
 		s = appendBeanDataBoolean(s, isUsingRack());
		s = appendBeanDataString(s, getOS());
		s = appendBeanDataBoolean(s, isPerformingMigration());

		// The current locale must be set first, since it starts as null. A null NLV or model is
		// written as the text "null" by string concatenation.
		s = appendBeanDataString(s, getNLV());
		s = appendBeanDataString(s, getCurrentLocale().getCountry());
		s = appendBeanDataString(s, getCurrentLocale().getLanguage());
		s = appendBeanDataString(s, getCurrentLocale().getVariant());

		return (s);
	}

	/**
	 * helper routine to append a string to a string
	 * @param prepend
	 * @param toAppend
	 * @return
	 */
	private String appendBeanDataString(String prepend, String toAppend)
	{
		String s;
		s = prepend + BEANDELIM + toAppend;
		return (s);
	}

	/**
	 * helper routine to append a boolean to a string
	 * @param prepend
	 * @param toAppend  boolean to append, T for true, F for false
	 * @return
	 */
	private String appendBeanDataBoolean(String prepend, boolean toAppend)
	{
		String s;

		// Booleans are written only as "T" or "F", the forms the string constructor tells apart.
		if (toAppend)
			s = prepend + BEANDELIM + "T";
		else
			s = prepend + BEANDELIM + "F";

		return (s);
	}

	/********************************************************************************
	 * locale management routines
	 ********************************************************************************/

	/**
	 * 
	 * @param NLV The NLV to use for the language resource bundle
	 */
	public void setNLV(String NLV)
	{
		this.NLV = NLV;
	}

	/**
	 * 
	 * @return The NLV used for the language resource bundle
	 */
	public String getNLV()
	{
		return (this.NLV);
	}

	/**
	 * Sets the current locale
	 * @param locale
	 */
	public void setCurrentLocale(java.util.Locale locale)
	{
		this.CurrentLocale = locale;
	}

	/**
	 * 
	 * @return the current locale
	 */
	public Locale getCurrentLocale()
	{
		return (CurrentLocale);
	}

	/********************************************************************************
	 * Info Center routines
	 ********************************************************************************/

	public String getInfoCenterPath()
	{
		// Null until setInterviewPath has run. Every call also prints the path to standard output.
		System.out.println("Info Center path: " + strInfoCenterPath);
		return (strInfoCenterPath);
	}

	/**
	 * sets the path to the infocenter, built from the part of the interview url before
	 * the servlet name, followed by the VRM and the NLV
	 * @param pageURL url of the interview
	 * @param contextPath extra stuff added to the end of the url
	 */
	public void setInterviewPath(StringBuffer pageURL, String contextPath) throws java.io.IOException
	{
		if(!contextPath.endsWith(File.separator))
			contextPath += File.separator;
		String interviewPath = pageURL.toString();

		// The page URL must contain the servlet name. Otherwise indexOf returns -1 and substring
		// throws StringIndexOutOfBoundsException. Everything before the name is kept.
		strInfoCenterPath = interviewPath.substring(0, interviewPath.indexOf("CPIInterviewStateMachineServlet"));
		// Example: with VRM "v" and NLV "n", a URL ending ".../ic/CPIInterviewStateMachineServlet"
		// becomes ".../ic/v/n/index.htm?info/". An unset VRM leaves an empty segment, giving
		// ".../ic//n/index.htm?info/".
		strInfoCenterPath += getVRM() + "/" + getNLV() + "/index.htm?info/";
		System.out.println("***Setting Info Center path: " + strInfoCenterPath);

	}

	/** 
	 * get a count of the number of AIX, OS400 and LINUX servers
	 * @return
	 */
	public int getOSCount()
	{
		// Counts only the three OS flags, so the result is 0 to 3. The single OS value is not
		// counted.
		int count = 0;

		if (isUsingAIX())
			count++;
		if (isUsingOS400())
			count++;
		if(isUsingLINUX())
		    count++;
		return count;

	}

	/**
	 * gets a tab string if multiple OS's were selected
	 * @return
	 */
	public String indent()
	{
		// Returns five non-breaking spaces when two or more OS flags are set, for example AIX and
		// LINUX, and nothing otherwise.
		if (getOSCount() > 1)
		{
			return "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
		}
		else
			return "";
	}

/** 
 * linux count logic, we don't require an indent with only linux and one other
 * gets a tab string if multiple OS's were selected (excluding LINUX)
 * @return
 */
public String indentNonLinux()
{
   // Only AIX and OS400 count here, so the indent appears only when both are set. LINUX plus one
   // other gives none.
   int count = 0;
   if (isUsingAIX())
       count++;
   if (isUsingOS400())
       count++;
   if (count > 1)
   {
       return "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
   }
   else
       return "";
}
	

	/********************************************************************************
	 * routines relating to the Model
	 ********************************************************************************/

	/**
	 * @param s set the model string
	 */
	public void setServerModel(String s)
	{
		ServerModel = s;
	}

	/**
	 * @return the server Model string
	 */
	public String getServerModel()
	{
		return ServerModel;
	}

	/**
	 * used when putting the ServerModel back into an html form for selection
	 * @param m model string to compare with
	 * @return a string that will turn on the attribute specified if the Model and m are the same
	 */
	public String getIfServerModelIs(String m, String attr)
	{
		// Exact, case-sensitive match against the stored model.
		return (getTagIfEqualByString(ServerModel, m, attr));
	}

	/********************************************************************************
	 * routines relating to the OS
	 ********************************************************************************/

	public void setOS(String s)
	{
		OS = s;
	}

	public String getOS()
	{
		return OS;
	}

	public String getIfOSIs(String m, String attr)
	{
		return (getTagIfEqualByString(OS, m, attr));
	}

	/********************************************************************************
	 * routines relating to the Rack
	 ********************************************************************************/

	public void setUsingRack(boolean b)
	{
		Rack = b;
	}

	public boolean isUsingRack()
	{
		return (Rack);
	}

	/**
	 * used when putting the Rack back into an html form for selection
	 * @param m value to compare with
	 * @param attr attribute to return if the value is true (i.e. "selected")
	 * @return
	 */
	public String getIfRackIs(boolean m, String attr)
	{
		return (getTagIfEqualByBoolean(Rack, m, attr));
	}

	/********************************************************************************
	 * routines relating to the whether we're performing a PerformingMigration
	 ********************************************************************************/

	public void setPerformingMigration(boolean b)
	{
		PerformingMigration = b;
	}

	public boolean isPerformingMigration()
	{
		return (PerformingMigration);
	}

	/**
	 * used when putting the is PerformingMigration  back into an html form for selection
	 * @param m value to compare with
	 * @param attr attribute to return if the value is true (i.e. "selected")
	 * @return
	 */
	public String getIfPerformingMigrationIs(boolean m, String attr)
	{
		return (getTagIfEqualByBoolean(PerformingMigration, m, attr));
	}

	/********************************************************************************
	 * routines relating to the UsingLPAR 
	 ********************************************************************************/

	public void setUsingLPAR(boolean b)
	{
		UsingLPAR = b;
	}

	public boolean isUsingLPAR()
	{
		return (UsingLPAR);
	}

	/**
	 * used when putting the is UsingLPAR  back into an html form for selection
	 * @param m value to compare with
	 * @param attr attribute to return if the value is true (i.e. "selected")
	 * @return
	 */
	public String getIfUsingLPARIs(boolean m, String attr)
	{
		return (getTagIfEqualByBoolean(UsingLPAR, m, attr));
	}

	/********************************************************************************
	 * routines relating to the UsingAIX 
	 ********************************************************************************/

	public void setUsingAIX(boolean b)
	{
		UsingAIX = b;
	}

	public boolean isUsingAIX()
	{
		return (UsingAIX);
	}

	/**
	 * used when putting the saying we're using AIX back into an html form for selection
	 * @param m value to compare with
	 * @param attr attribute to return if the value is true (i.e. "selected")
	 * @return
	 */
	public String getIfUsingAIXIs(boolean m, String attr)
	{
		return (getTagIfEqualByBoolean(UsingAIX, m, attr));
	}

	/********************************************************************************
	 * routines relating to the UsingOS400
	 ********************************************************************************/

	public void setUsingOS400(boolean b)
	{
		UsingOS400 = b;
	}

	public boolean isUsingOS400()
	{
		return (UsingOS400);
	}

	/**
	 * used when putting the saying we're using OS400 back into an html form for selection
	 * @param m value to compare with
	 * @param attr attribute to return if the value is true (i.e. "selected")
	 * @return
	 */
	public String getIfUsingOS400Is(boolean m, String attr)
	{
		return (getTagIfEqualByBoolean(UsingOS400, m, attr));
	}

	/********************************************************************************
	 * routines relating to the UsingLINUX
	 ********************************************************************************/

	public void setUsingLINUX(boolean b)
	{
		UsingLINUX = b;
	}

	public boolean isUsingLINUX()
	{
		return (UsingLINUX);
	}

	/**
	 * used when putting the saying we're using LINUX back into an html form for selection
	 * @param m value to compare with
	 * @param attr attribute to return if the value is true (i.e. "selected")
	 * @return
	 */
	public String getIfUsingLINUXIs(boolean m, String attr)
	{
		return (getTagIfEqualByBoolean(UsingLINUX, m, attr));
	}
	
	
	
	/********************************************************************************
	 * routines relating to the UsingHMC
	 ********************************************************************************/

	public void setUsingHMC(boolean b)
	{
		UsingHMC = b;
	}

	public boolean isUsingHMC()
	{
		return (UsingHMC);
	}
	public String getIfUsingHMCIs(boolean m, String attr)
	{
		return (getTagIfEqualByBoolean(UsingHMC, m, attr));
	}
	
	/********************************************************************************
	 * routines relating to the UsingOperationsConsole
	 ********************************************************************************/

	public void setUsingOperationsConsole(boolean b)
	{
		UsingOperationsConsole = b;
	}

	public boolean isUsingOperationsConsole()
	{
		return (UsingOperationsConsole);
	}
	public String getIfUsingOperationsConsoleIs(boolean m, String attr)
	{
		return (getTagIfEqualByBoolean(UsingOperationsConsole, m, attr));
	}	

  /********************************************************************************
   * routines relating to the UsingTwinaxConsole
   ********************************************************************************/

  public void setUsingTwinaxConsole(boolean b)
  {
    UsingTwinaxConsole = b;
  }

  public boolean isUsingTwinaxConsole()
  {
    return (UsingTwinaxConsole);
  }
  public String getIfUsingTwinaxConsoleIs(boolean m, String attr)
  {
    return (getTagIfEqualByBoolean(UsingTwinaxConsole, m, attr));
  }	
  
	  /********************************************************************************
	   * routines relating to the UsingASCIIConsole
	   ********************************************************************************/

	  public void setUsingASCIIConsole(boolean b)
	  {
	    UsingASCIIConsole = b;
	  }

	  public boolean isUsingASCIIConsole()
	  {
	    return (UsingASCIIConsole);
	  }
	  public String getIfUsingASCIIConsoleIs(boolean m, String attr)
	  {
	    return (getTagIfEqualByBoolean(UsingASCIIConsole, m, attr));
	  }	  
	
	/********************************************************************************
	 * Planning Server Specifications routines
	 ********************************************************************************/

	/**
	 * 
	 * @return if we should active the link
	 */
	public boolean showPlanningServerSpecifications()
	{
		return (true);
	}

	/**
	 * The link to use for the Server Specifications data
	 * @return a page fragment from within ic to the server specifications page
	 */
	public String getLinkPlanningServerSpecifications()
	{

		// Model names are compared case-sensitively here, while the summary checks ignore case. A
		// null model throws NullPointerException. Models without a special case map to
		// "iphad/<model>.htm", so "e590" gives "iphad/e590.htm" and the default empty model gives
		// "iphad/.htm".
		String s = getServerModel();

		// special case for older models
		if (s.equals(MODEL890))
			return "iphad/i52h.htm";
		else if (s.equals(MODEL800))
			return "iphad/i52l.htm";
		else if (s.equals(MODEL825))
			return "iphad/i52m.htm";
		else if (s.equals(MODEL830) || s.equals(MODELSB2))
			return "iphad/f830_sb2.htm";
		else if (s.equals(MODEL840) || s.equals(MODELSB3))
			return "iphad/f840_sb3.htm";
		else if (s.equals(MODEL250))
			return "iphad/i250.htm";
		else if (s.equals(MODEL270))
			return "iphad/i270.htm";
		// generic file names
		else if (s.equals(MODELE520))
			return "iphad/f52x.htm";
		else if (s.equals(MODELE570))
			return "iphad/f57x.htm";
		else
			return "iphad/" + s + ".htm";
	}

	/********************************************************************************
	 * Planning Power Considerations routines
	 ********************************************************************************/

	/**
	 * 
	 * @return if we should active the link
	 */
	public boolean showPlanningPowerConsider()
	{
		return (true);
	}

	/**
	 * The link to use for the power consider data
	 * @return a page fragment from within ic to the Power Considerations page
	 */
	public String getLinkPlanningPowerConsider()
	{
		return "iphad/rpower.htm";
	}

	/********************************************************************************
	 * Planning Cabling Considerations routines
	 ********************************************************************************/

	/**
	 * 
	 * @return if we should active the link
	 */
	public boolean showPlanningCablingConsider()
	{
		return (true);
	}

	/**
	 * The link to use for the cabling consider data
	 * @return a page fragment from within ic to the cabling Considerations page
	 */
	public String getLinkPlanningCablingConsider()
	{
		return "iphad/rcables.htm";

	}

	/********************************************************************************
	 * Planning Rack routines
	 ********************************************************************************/

	/**
	 * 
	 * @return if we should active the link
	 */
	public boolean showPlanningRack()
	{
		// Follows the rack answer, whereas showSummaryRack goes by the model.
		return (isUsingRack());
	}

	/**
	 * The link to use for the Rack data
	 * @return a page fragment from within ic to the Rack page,
	 */
	public String getLinkPlanningRack()
	{
		return "iphad/rackplan.htm";
	}

	/********************************************************************************
	 * Planning General Considerations.
	 ********************************************************************************/

	/**
	 * 
	 * @return if we should show the physical site planning link
	 */
	public boolean showPlanningPhysicalSitePlanning()
	{
		return (true);
	}

	/**
	 * The link to use for the Physical Site Planning data
	 * @return a page fragment from within ic to the Physical Site Planning page
	 */
	public String getLinkPlanningPhysicalSitePlanning()
	{
		return "iphad/genconsiderations.htm";
	}

	/********************************************************************************
	 * Planning Hardware routines
	 ********************************************************************************/

	/**
	 * 
	 * @return if we should active the link
	 */
	public boolean showPlanningHardware()
	{
		return (true);
	}

	/**
	 * The link to use for the Hardware data
	 * @return a page fragment from within ic to the Hardware page
	 */
	public String getLinkPlanningHardware()
	{
		return "iphae/hardware.htm";
	}

	/********************************************************************************
	 * Planning LPAR routines
	 ********************************************************************************/

	/**
	 * 
	 * @return if we should active the link
	 */
	public boolean showPlanningLPAR()
	{
		return (isUsingLPAR());
	}

	/**
	 * The link to use for the LPAR data
	 * @return the full url of the LPAR page
	 */
	public String getLinkPlanningLPAR()
	{
		// Unlike the other links, this is a full address rather than a fragment to follow the Info
		// Center path.
		return "http://publib.boulder.ibm.com/iseries/v5r3/ic2924/info/rzait/rzaitoverview.htm";
	}

	/**
	 * The link to use for the LPAR data, in the context of AIX
	 * @return a page fragment from within ic to the LPAR page (context of AIX)
	 */
	public String getLinkPlanningLPARAIX()
	{
		return "iphae/aixpartitions.htm";
	}

	/**
	 * The link to use for the LPAR data, in the context of OS400
	 * @return a page fragment from within ic to the LPAR page (context of OS400)
	 */
	public String getLinkPlanningLPAROS400()
	{
		return "iphbl/iphblplanos400.htm";
	}

  /**
   * The link to use for the LPAR data, in the context of LINUX
   * @return a page fragment from within ic to the LPAR page (context of LINUX)
   */
  public String getLinkPlanningLPARLINUX()
  {
    return "iphae/linuxpartitions.htm";
  }
	
	/********************************************************************************
	 * Planning Operating System routines
	 ********************************************************************************/

	/**
	 * The link to use for the Operating System data
	 * @return a page fragment from within ic to the Operating System page
	 */
	public String getLinkOperatingSystem()
	{
		return "iphae/plansystem.htm";
	}

	/**
	 * The link to use for the Operating System data
	 * @return a page fragment from within ic to the Operating System page, (in the context of AIX)
	 */
	public String getLinkOperatingSystemAIX()
	{
		return "iphae/aixplan.htm";
	}

	/**
	 * The link to use for the Operating System data
	 * @return a page fragment from within ic to the Operating System page, (in the context of OS400)
	 */
	public String getLinkOperatingSystemOS400()
	{
		return "iphae/os400plan.htm";
	}

	/**
	 * The link to use for the Operating System data
	 * @return a page fragment from within ic to the Operating System page, (in the context of LINUX)
	 */
	public String getLinkOperatingSystemLINUX()
	{
		return "iphae/linuxplan.htm";
	}

	/********************************************************************************
	 * Planning Availability routines
	 ********************************************************************************/

	/**
	 * 
	 * @return if we should active the link
	 */
	public boolean showPlanningAvailability()
	{
		// LPAR hides this link before the OS is looked at. Only AIX and OS400 show it, so LINUX as
		// the OS does not.
		if (isUsingLPAR())
			return (false);

		if (getOS().equals(AIX) || getOS().equals(OS400))
			return (true);
		else
			return (false);
	}

	/**
	 * The link to use for the Availability data
	 * @return a page fragment from within ic to the Availability page
	 */
	public String getLinkPlanningAvailability()
	{
		return "iphae/planavail.htm";
	}

	/**
	 * The link to use for the Availability data in the AIX context
	 * @return a page fragment from within ic to the Availability page in the AIX context
	 */
	public String getLinkAvailabilityAIX()
	{
		return "iphae/aixavail.htm";
	}

	/**
	 * The link to use for the Availability data in the LINUX context
	 * @return a page fragment from within ic to the Availability page in the LINUX context
	 */
	public String getLinkAvailabilityLINUX()
	{
		return "iphae/linuxavail.htm";
	}

	
	/**
	 * The link to use for the Availability data in the OS400 context
	 * @return a page fragment from within ic to the Availability page in the OS400 context
	 */
	public String getLinkAvailabilityOS400()
	{
		return "iphae/os400avail.htm";
	}

	/********************************************************************************
	 * Planning Consoles routines
	 ********************************************************************************/

	/**
	 * 
	 * @return if we should active the link
	 */
	public boolean showPlanningConsoles()
	{
		return (true);
	}

	/**
	 * The link to use for the Consoles data
	 * @return a page fragment from within ic to the Consoles page
	 */
	public String getLinkPlanningConsoles()
	{
		return "iphae/planconsole.htm";
	}

	/********************************************************************************
	 * Planning Performance routines
	 ********************************************************************************/

	/**
	 * 
	 * @return if we should active the link
	 */
	public boolean showPlanningPerformance()
	{
		// LPAR hides this link; otherwise any of the three OS values shows it.
		if (isUsingLPAR())
			return (false);

		return (getOS().equals(AIX) || getOS().equals(LINUX) || getOS().equals(OS400));
	}

	/**
	 * The link to use for the Performance data
	 * @return a page fragment from within ic to the planning Performance page
	 */
	public String getLinkPlanningPerformance()
	{
		return "iphae/planperform.htm";
	}

	/**
	 * The link to use for the Performance data
	 * @return a page fragment from within ic to the AIX Performance page
	 */
	public String getLinkPerformanceAIX()
	{
		return "iphae/aixperform.htm";
	}

	/**
	 * The link to use for the Performance data
	 * @return a page fragment from within ic to the OS400 Performance page
	 */
	public String getLinkPerformanceOS400()
	{
		return "iphae/os400perform.htm";
	}

	/**
	 * The link to use for the Performance data
	 * @return a page fragment from within ic to the LINUX Performance page
	 */
	public String getLinkPerformanceLINUX()
	{
		return "iphae/linuxperform.htm";
	}

	
	/********************************************************************************
	 * Planning Service and Support routines
	 ********************************************************************************/

	/**
	 * 
	 * @return if we should active the link
	 */
	public boolean showPlanningServiceAndSupport()
	{
		return (true);
	}

	/**
	 * The link to use for the Service and Support data
	 * @return a page fragment from within ic to the Service and Support page
	 */
	public String getLinkPlanningServiceAndSupport()
	{
		return "iphae/rplansupport.htm";
	}

	/********************************************************************************
	 * Planning IBM Service routines
	 ********************************************************************************/

	/**
	 * 
	 * @return if we should active the link
	 */
	public boolean showPlanningIBMServices()
	{
		// Unlike availability and performance, LPAR does not hide this link.
		return (getOS().equals(AIX) || getOS().equals(OS400));
	}

	/**
	 * The link to use for the IBM Services data
	 * @return a page fragment from within ic to the IBM Services page
	 */
	public String getLinkPlanningIBMServices()
	{
		return "iphae/planservice.htm";
	}

	/********************************************************************************
	 * routines relating to the migration planning page
	 ********************************************************************************/

	/**
	 * get the path to the migration facts page
	 * @return The migration facts page
	 */
	public String getLinkMigration()
	{
		return "iphbj/kickoff.htm";
	}

	/********************************************************************************
	 * Summary routines
	 ********************************************************************************/

	/**
	 * If we should show the Model page in the summary
	 * @return if we should show the Model page in the summary
	 */
	public boolean showModel()
	{
		return true;
	}
	/**
	 * If we should show the rack page in the summary
	 * @return if we should show the rack page in the summary
	 */
	public boolean showSummaryRack()
	{
		// True for any model not listed, including the empty default and models such as e520, e550
		// and 800. The comparison ignores case.
		return  (!ServerModel.equalsIgnoreCase(MODELE570)&&!ServerModel.equalsIgnoreCase(MODEL250)&&!ServerModel.equalsIgnoreCase(MODEL820)
				&&!ServerModel.equalsIgnoreCase(MODEL830)&&!ServerModel.equalsIgnoreCase(MODELSB2)&&!ServerModel.equalsIgnoreCase(MODELSB3)
				&&!ServerModel.equalsIgnoreCase(MODEL840)&&!ServerModel.equalsIgnoreCase(MODEL890));
	}

	public boolean showSummaryConsoleType()
    {
		return true;
    }
	/**
	 * If we should show the operating system page in the summary
	 * @return if we should show the operating system page in the summary
	 */
	public boolean showSummaryOS()
	{
		// Shown only for e520 and e570 without LPAR. showSummaryMultipleOS covers the same models
		// with LPAR, so at most one of the two is true, and both are false for any other model.
		return (!isUsingLPAR()
					&&(ServerModel.equalsIgnoreCase(MODELE520) || ServerModel.equalsIgnoreCase(MODELE570)));
	}
	/**
	 * If we should show the multiple operating systems page in the summary
	 * @return if we should show the multiple operating systems page in the summary
	 */
	public boolean showSummaryMultipleOS()
	{
                
		return (isUsingLPAR()
					&&(ServerModel.equalsIgnoreCase(MODELE520) || ServerModel.equalsIgnoreCase(MODELE570)));
	}

	/**
	 * If we should show the multiple operating systems page in the summary
	 * @return if we should show the multiple operating systems page in the summary
	 */
	public String showSummaryTextMultipleOS()
	{
		if(showSummaryMultipleOS())
		    return "true";
		else 
		    return "false";
	}
	
	/**
	 * If we should show the data migration page in the summary
	 * @return if we should show the data migration page in the summary
	 */
	public boolean showSummaryDataMigration()
	{
		return(true);
	}
	/**
	 * If we should show the LPAR page in the summary
	 * @return if we should show the LPAR page in the summary
	 */
	public boolean showSummaryUsingLPAR()
	{
		return(true);
	}


	/**
	 * If we should show the "Universal connections" in the summary
	 * @return if we should show the "Universal connections" in the summary
	 */
	public boolean showSummaryUniversalConnection()
	{
		return(true);
	}


	/********************************************************************************
	 * Utility routines
	 ********************************************************************************/

	/** 
	 * helper routine, for getting strings based off of string matches
	 * @param cmpVal
	 * @param m
	 * @param attr
	 * @return
	 */
	private String getTagIfEqualByString(String cmpVal, String m, String attr)
	{
		// A null bean value never matches, and neither does a null m, so both give an empty
		// string.
		if (null != cmpVal)
		{
			if (cmpVal.equals(m))
				return (attr);
		}

		return ("");
	}

	/**
	 * helper routine, for getting strings based off of boolean state
	 * @param cmpVal
	 * @param m
	 * @param attr
	 * @return
	 */
	public String getTagIfEqualByBoolean(boolean cmpVal, boolean m, String attr)
	{
		// Returns attr when the two values are equal, so asking with m false marks the control
		// when the flag is false.
		if (cmpVal == m)
			return (attr);
		else
			return ("");
	}

	/**
	 * @return Returns the vRM.
	 */
	public String getVRM()
  	{
		return VRM;
  	}
	/**
	 * @param vrm The vRM to set.
	 */
	public void setVRM(String vrm)
	{
		VRM = vrm;
	}
}
