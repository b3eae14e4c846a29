/*
 * Holds every interview answer in one bean that the page handlers fill in turn. getBeanDataString
 * flattens the answers into one delimited string, and the string constructor rebuilds a bean from
 * it by reading the same fields in the same order. For setup files, the answers are turned into a
 * name-to-value property map that is given to an EZMLGenerator; the map and the generator are
 * built once and cached until resetGenerator. The getIf...Is helpers return a caller-supplied tag
 * when an answer matches, and the show... methods decide which planning and summary sections
 * appear.
 */
package com.ibm.as400.ic.ezsetup;

import com.ibm.as400.ezsetup.interview.ezml.EZMLGenerator;
import com.ibm.as400.ezsetup.interview.ezml.EZMLLogInterface;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class InterviewBean
{
	public static final String SessionId = "com_ibm_as400_ezsetup_bean";
	/**
	 * First token of every serialized string; the string constructor throws if it finds anything
	 * else there.
	 */
	public static final String BEANVERSION = "V1";
	/**
	 * Separates the serialized tokens; parsing splits at the first occurrence in each remainder,
	 * so a value that contains it would shift every later field.
	 */
	public static final String BEANDELIM = "@";

	public static final String SELECTEDTAG = "SELECTED";
	public static final String CHECKEDTAG = "CHECKED";

	public static final String LANConsole = "LANConsole";
	public static final String DirectConsole = "DirectConsole";
	public static final String TwinaxConsole = "TwinaxConsole";

	public static final String OSV5R2 = "V5R2";
	public static final String OSV5R3 = "V5R3";

	public static final String FILEEXTENSION = ".EZSetup";
	public static final String LANFILE = "_LAN";
	public static final String CONSOLEFILE = "_Console";

	private String VRM;//Version, Release, Modification used to determine OS level
	private boolean ConsoleOnLan = true;
	private boolean NonConsolePCOnLan = true;
	private boolean PCHasInternetConnectivity = true;
	private boolean HaveInternetConnection = true;
	private boolean OrderInformationListsServerUnit = true;
	/**
	 * Starts as a direct console; the console-type page overwrites it with whatever radio value
	 * was posted.
	 */
	private String ConsoleType = DirectConsole;//Twinax,Lan,Direct
	private boolean PerformingMigration = false;
	private boolean UsingBRMS = false;
	private boolean HaveUniversalConnection = true;
	private boolean UsingConnectForiSeries = false;
	private boolean UsingDomino = false;
	private boolean UsingEmail = false;
	private boolean UsingHTTP = false;
	private boolean UsingLDAP = false;
	private String SystemName = "";
	private String strInfoCenterPath;
	private String NLV;
	/**
	 * Built on first use by getPropertyMap and cleared together with Generator by resetGenerator.
	 */
	private Map PropertyMap;

	private boolean XMLfile;

	private Locale CurrentLocale;

	EZMLLogInterface Log;
	private EZMLGenerator Generator;

	public InterviewBean()
	{
	}

	public InterviewBean(EZMLLogInterface pLog)
	{
		this();
		Log = pLog;
	}

	/**
	 * Rebuilds a bean from getBeanDataString output by reading 21 tokens: the version, the VRM,
	 * five flags, the console type, eight flags, the system name, the NLV and the three locale
	 * parts. A flag is true only when its token is T in any case. For example, V1@V5R3@T@...
	 * restores VRM V5R3 and ConsoleOnLan true.
	 */
	public InterviewBean(String data, EZMLLogInterface pLog) throws Exception
	{
		this(pLog);
		Log = pLog;

		// One two-slot array is reused: after each call, slot 0 holds the next token and slot 1
		// holds the rest, which becomes the input of the next call.
		String[] splitString = new String[2];
		extractBeanData(data, splitString);
		data = splitString[1];

		// The test ignores case, so v1 also passes; any other version throws a bare Exception
		// before any answer field is set.
		if(!splitString[0].equalsIgnoreCase(BEANVERSION))
		{
			throw(new Exception());
		}

		//Version
		extractBeanData(data, splitString);
		data = splitString[1];
		setVRM(splitString[0]);

		//Console on Lan
		extractBeanData(data, splitString);
		data = splitString[1];
		setConsoleOnLan(splitString[0].equalsIgnoreCase("T"));

		//Non Console PC on Lan
		extractBeanData(data, splitString);
		data = splitString[1];
		setNonConsolePCOnLan(splitString[0].equalsIgnoreCase("T"));

		//PC Has Internet Connectivity
		extractBeanData(data, splitString);
		data = splitString[1];
		setPCHasInternetConnectivity(splitString[0].equalsIgnoreCase("T"));

		//Have Internet Connection
		extractBeanData(data, splitString);
		data = splitString[1];
		setHaveInternetConnection(splitString[0].equalsIgnoreCase("T"));

		//Order Info lists Server Unit
		extractBeanData(data, splitString);
		data = splitString[1];
		setOrderInformationListsServerUnit(splitString[0].equalsIgnoreCase("T"));

		//Console Type
		extractBeanData(data, splitString);
		data = splitString[1];
		// Kept as written, unlike the flags, so the page flow and the property map see exactly the
		// name that was serialized.
		setConsoleType(splitString[0]);

		//Performing Migration
		extractBeanData(data, splitString);
		data = splitString[1];
		setPerformingMigration(splitString[0].equalsIgnoreCase("T"));

		//Using BRMS
		extractBeanData(data, splitString);
		data = splitString[1];
		setUsingBRMS(splitString[0].equalsIgnoreCase("T"));

		//Universal connection
		extractBeanData(data, splitString);
		data = splitString[1];
		setUniversalConnection(splitString[0].equalsIgnoreCase("T"));

		//Using connect
		extractBeanData(data, splitString);
		data = splitString[1];
		setUsingConnectForiSeries(splitString[0].equalsIgnoreCase("T"));

		//Using domino
		extractBeanData(data, splitString);
		data = splitString[1];
		setUsingDomino(splitString[0].equalsIgnoreCase("T"));

		//Using email
		extractBeanData(data, splitString);
		data = splitString[1];
		setUsingEmail(splitString[0].equalsIgnoreCase("T"));

		//Using HTTP
		extractBeanData(data, splitString);
		data = splitString[1];
		setUsingHTTP(splitString[0].equalsIgnoreCase("T"));

		//Using LDAP
		extractBeanData(data, splitString);
		data = splitString[1];
		setUsingLDAP(splitString[0].equalsIgnoreCase("T"));

		//Server name
		extractBeanData(data, splitString);
		data = splitString[1];
		setSystemName(splitString[0]);

		//Language
		extractBeanData(data, splitString);
		data = splitString[1];
		setNLV(splitString[0]);

		//CurrentLocale fields
		extractBeanData(data, splitString);
		data = splitString[1];
		String locCountry = splitString[0];

		extractBeanData(data, splitString);
		data = splitString[1];
		String locLanguage = splitString[0];

		extractBeanData(data, splitString);
		data = splitString[1];
		// The variant is the last token and has no delimiter after it, so extractBeanData takes
		// its no-delimiter branch and leaves the value in slot 1, not slot 0; an empty variant
		// arrives as an empty string.
		String locVariant = splitString[1];

		// With an empty variant the two-argument Locale is used, so a tail of US@en@ gives
		// language en and country US.
		if(null != locVariant && locVariant.length() > 0)
			setCurrentLocale(new Locale(locLanguage, locCountry, locVariant));
		else
			setCurrentLocale(new Locale(locLanguage, locCountry));
	}

	/**
	 * Splits data at its first delimiter into a token in slot 0 and the remainder in slot 1, so
	 * V1@V5R3@T yields V1 and V5R3@T. With no delimiter, slot 0 is empty, slot 1 is all of data,
	 * and a line goes to the service log, so Log must be set before parsing.
	 */
	private void extractBeanData(String data, String[] outputSplit)
	{
		int delimLoc = data.indexOf(BEANDELIM);
		if(-1 == delimLoc)
		{
			Log.addToServiceLog("found delim at " + delimLoc);
			outputSplit[1] = data;
			outputSplit[0] = "";
		}
		else
		{
			outputSplit[0] = data.substring(0, delimLoc);
			try
			{
				// A delimiter as the last character gives an empty remainder, so en@ yields en and
				// the empty string.
				outputSplit[1] = data.substring(delimLoc + 1);
			}
			catch(java.lang.StringIndexOutOfBoundsException e)
			{
				outputSplit[1] = "";
			}
		}
	}

	/**
	 * Writes the version and then each answer in the exact order the string constructor reads
	 * them. Adding or moving a field needs the same change in both places, and because the version
	 * token is the only check, strings in the old layout would be misread unless BEANVERSION
	 * changes. The locale must be set, since its parts are read directly.
	 */
	public String getBeanDataString()
	{
		String retString = new String(BEANVERSION);

		retString = appendBeanDataString(retString, getVRM());
		retString = appendBeanDataBoolean(retString, isConsoleOnLan());

		retString = appendBeanDataBoolean(retString, isNonConsolePCOnLan());
		retString = appendBeanDataBoolean(retString, isPCHasInternetConnectivity());

		retString = appendBeanDataBoolean(retString, isHaveInternetConnection());
		retString = appendBeanDataBoolean(retString, isOrderInformationListsServerUnit());

		retString = appendBeanDataString(retString, getConsoleType());

		retString = appendBeanDataBoolean(retString, isPerformingMigration());

		retString = appendBeanDataBoolean(retString, isUsingBRMS());
		retString = appendBeanDataBoolean(retString, isUniversalConnection());

		retString = appendBeanDataBoolean(retString, isUsingConnectForiSeries());
		retString = appendBeanDataBoolean(retString, isUsingDomino());

		retString = appendBeanDataBoolean(retString, isUsingEmail());
		retString = appendBeanDataBoolean(retString, isUsingHTTP());

		retString = appendBeanDataBoolean(retString, isUsingLDAP());
		retString = appendBeanDataString(retString, getSystemName());

		retString = appendBeanDataString(retString, getNLV());

		retString = appendBeanDataString(retString, getCurrentLocale().getCountry());
		retString = appendBeanDataString(retString, getCurrentLocale().getLanguage());
		retString = appendBeanDataString(retString, getCurrentLocale().getVariant());

		return retString;
	}

	/**
	 * The delimiter goes before the value, so the version token at the start never has one in
	 * front of it.
	 */
	private String appendBeanDataString(String prevString, String stuff2Add)
	{
		return prevString + BEANDELIM + stuff2Add;
	}

	/**
	 * Flags are written as T or F, and the constructor reads them back with a case-insensitive
	 * test for T.
	 */
	private String appendBeanDataBoolean(String prevString, boolean stuff2Add)
	{
		if(stuff2Add)
			return prevString + BEANDELIM + "T";
		else
			return prevString + BEANDELIM + "F";
	}

	public void setNLV(String newValue)
	{
		NLV = newValue;
	}

	public String getNLV()
	{
		return NLV;
	}

	public void setCurrentLocale(Locale newValue)
	{
		CurrentLocale = newValue;
	}

	public Locale getCurrentLocale()
	{
		return CurrentLocale;
	}

	public String getInfoCenterPath()
	{
		return strInfoCenterPath;
	}

	/**
	 * Builds the Info Center link from the request URL, the VRM and the NLV, so setVRM and setNLV
	 * must already have run.
	 */
	public void setInterviewPath(StringBuffer requestURL, String servletPath)
			throws IOException
	{
		if(!servletPath.endsWith(File.separator))
			servletPath += File.separator;

		String reqURL = requestURL.toString();
		// Keeps everything before the servlet name, so the request URL must contain
		// InterviewStateMachineServlet; otherwise indexOf returns -1 and substring throws.
		reqURL = reqURL.substring(0, reqURL.indexOf("InterviewStateMachineServlet"));
			
		// For example, a request path of /ic/InterviewStateMachineServlet with VRM V5R3 and NLV en
		// keeps the part up to /ic/ and appends V5R3/en/index.htm?info/.
		strInfoCenterPath = reqURL + getVRM() + "/" + getNLV() + "/index.htm?info/";

		System.out.println("***Setting Info Center path: "+strInfoCenterPath);
	}

	public void setVRM(String newValue)
	{
		System.out.println("Setting VRM: " + newValue);
		VRM = newValue;
	}

	public String getVRM()
	{
		return VRM;
	}

	/**
	 * Returns retVal only when VRM equals testVal exactly, with case counted, and the empty string
	 * otherwise, including when VRM is null.
	 */
	public String getIfVRMIs(String testVal, String retVal)
	{
		return getTagIfEqualByString(VRM, testVal, retVal);
	}

	/**
	 * V5R2 in any case is passed on as V5R2; any other release text is reported to the generator
	 * as V5R3.
	 */
	private String getVRMForPropertyMap()
	{
		if(getVRM().equalsIgnoreCase(OSV5R2))
			return OSV5R2;
		else
			return OSV5R3;
	}

	/**
	 * getter/setter for PerformingMigration
	 */
	public void setPerformingMigration(boolean newVal)
	{
		PerformingMigration = newVal;
	}

	public boolean isPerformingMigration()
	{
		return PerformingMigration;
	}

	/**
	 * Like the other getIf...Is methods, returns retVal when the flag equals testVal and the empty
	 * string otherwise; passing CHECKEDTAG with testVal true returns CHECKED only while
	 * PerformingMigration is true.
	 */
	public String getIfPerformingMigrationIs(boolean testVal, String retVal)
	{
		return getTagIfEqualByBoolean(PerformingMigration, testVal, retVal);
	}

	/**
	 * getter/setter for ConsoleOnLan
	 */
	public void setConsoleOnLan(boolean newVal)
	{
		ConsoleOnLan = newVal;
	}

	public boolean isConsoleOnLan()
	{

		return ConsoleOnLan;
	}

	public String getIfConsoleOnLanIs(boolean testVal, String retVal)
	{
		return getTagIfEqualByBoolean(ConsoleOnLan, testVal, retVal);
	}

	/**
	 * getter/setter for NonConsolePCOnLan
	 */
	public void setNonConsolePCOnLan(boolean newVal)
	{
		NonConsolePCOnLan = newVal;
	}

	public boolean isNonConsolePCOnLan()
	{
		return NonConsolePCOnLan;
	}

	public String getIfNonConsolePCOnLanIs(boolean testVal, String retVal)
	{
		return getTagIfEqualByBoolean(NonConsolePCOnLan, testVal, retVal);
	}

	/**
	 * getter/setter for isUsingBRMS
	 * Note - javaBeans has a relaxed design pattern for boolean values allowing isPROPNAME()
	 */
	public void setUsingBRMS(boolean newVal)
	{
		UsingBRMS = newVal;
	}

	public boolean isUsingBRMS()
	{
		return UsingBRMS;
	}

	public String getIfUsingBRMSIs(boolean testVal, String retVal)
	{
		return getTagIfEqualByBoolean(UsingBRMS, testVal, retVal);
	}

	/**
	 * getter/setter for PCHasInternetConnectivity
	 */
	public void setPCHasInternetConnectivity(boolean newVal)
	{
		PCHasInternetConnectivity = newVal;
	}

	public boolean isPCHasInternetConnectivity()
	{
		return PCHasInternetConnectivity;
	}

	public String getIfPCHasInternetConnectivityIs(boolean testVal, String retVal)
	{
		return getTagIfEqualByBoolean(PCHasInternetConnectivity, testVal, retVal);
	}

	/**
	 * getter/setter for HaveInternetConnection
	 */
	public void setHaveInternetConnection(boolean newVal)
	{
		HaveInternetConnection = newVal;
	}

	public boolean isHaveInternetConnection()
	{
		return HaveInternetConnection;
	}

	/**
	 * getter/setter for OrderInformationListsServerUnit
	 */
	public void setOrderInformationListsServerUnit(boolean newVal)
	{
		OrderInformationListsServerUnit = newVal;
	}

	public boolean isOrderInformationListsServerUnit()
	{
		return OrderInformationListsServerUnit;
	}

	/**
	 * getter/setter for Universal Connection question
	 */
	public void setUniversalConnection(boolean newVal)
	{
		HaveUniversalConnection = newVal;
	}

	public boolean isUniversalConnection()
	{
		return HaveUniversalConnection;
	}

	public String getIfUniversalConnectionIs(boolean testVal, String retVal)
	{
		return getTagIfEqualByBoolean(HaveUniversalConnection, testVal, retVal);
	}

	/**
	 * getter/setter for UsingConnectForiSeries
	 */
	public void setUsingConnectForiSeries(boolean newVal)
	{
		UsingConnectForiSeries = newVal;
	}

	public boolean isUsingConnectForiSeries()
	{
		return UsingConnectForiSeries;
	}

	public String getIfUsingConnectForiSeriesIs(boolean testVal, String retVal)
	{
		return getTagIfEqualByBoolean(UsingConnectForiSeries, testVal, retVal);
	}

	/**
	 * getter/setter for isUsingDomino
	 * Note - javaBeans has a relaxed design pattern for boolean values allowing isPROPNAME()
	 */
	public void setUsingDomino(boolean newVal)
	{
		UsingDomino = newVal;
	}

	public boolean isUsingDomino()
	{
		return UsingDomino;
	}

	public String getIfUsingDominoIs(boolean testVal, String retVal)
	{
		return getTagIfEqualByBoolean(UsingDomino, testVal, retVal);
	}

	/**
	 * getter/setter for isUsingEmail
	 * Note - javaBeans has a relaxed design pattern for boolean values allowing isPROPNAME()
	 */
	public void setUsingEmail(boolean newVal)
	{
		UsingEmail = newVal;
	}

	public boolean isUsingEmail()
	{
		return UsingEmail;
	}

	public String getIfUsingEmailIs(boolean testVal, String retVal)
	{
		return getTagIfEqualByBoolean(UsingEmail, testVal, retVal);
	}

	/**
	 * getter/setter for isUsingHTTP
	 * Note - javaBeans has a relaxed design pattern for boolean values allowing isPROPNAME()
	 */
	public void setUsingHTTP(boolean newVal)
	{
		UsingHTTP = newVal;
	}

	public boolean isUsingHTTP()
	{
		return UsingHTTP;
	}

	public String getIfUsingHTTPIs(boolean testVal, String retVal)
	{
		return getTagIfEqualByBoolean(UsingHTTP, testVal, retVal);
	}

	/**
	 * getter/setter for isUsingLDAP
	 * Note - javaBeans has a relaxed design pattern for boolean values allowing isPROPNAME()
	 */
	public void setUsingLDAP(boolean newVal)
	{
		UsingLDAP = newVal;
	}

	public boolean isUsingLDAP()
	{
		return UsingLDAP;
	}

	public String getIfUsingLDAPIs(boolean testVal, String retVal)
	{
		return getTagIfEqualByBoolean(UsingLDAP, testVal, retVal);
	}

	/**
	 * getter/setter for console type supported
	 */
	public void setConsoleType(String newVal)
	{
		ConsoleType = newVal;
	}

	public String getConsoleType()
	{
		return ConsoleType;
	}

	public String getIfConsoleTypeIs(String testVal, String retVal)
	{
		return getTagIfEqualByString(ConsoleType, testVal, retVal);
	}

	/**
	 * setSystemName
	 * @param newVal
	 */
	public void setSystemName(String newVal)
	{
		SystemName = newVal;
	}

	/**
	 * getSystemName -- returns the name of the iSeries system
	 */
	public String getSystemName()
	{
		return SystemName;
	}

	/**
	 * getSetupFileCount
	 */
	public int getSetupFileCount()
	{
		// Creates the generator, and with it the property map, on first call, so answers changed
		// after that are not reflected until resetGenerator.
		return getGenerator().iHowMany();
	}

	/**
	 * getSetupFile
	 */
	public void getSetupFile(OutputStream pOS, int index)
	{
		// index picks one of the generated files; getSetupFileCount gives how many there are.
		getGenerator().writeOutputStream(pOS, index);
	}

	/**
	 * getPropertyMap
	 */
	private Map getPropertyMap()
	{
		// Snapshots the current answers as string values keyed by the names the generator uses;
		// flags become the text true or false and the console type is renamed.
		if(null == PropertyMap)
		{
			PropertyMap = new HashMap();

			PropertyMap.put("ConsoleType", getConsoleForPropertyMap());
			PropertyMap.put("HaveUniversalConnection", getBoolForPropertyMap(isUniversalConnection()));
			// True only for a direct console that is also on the LAN; a LAN console or twinax
			// gives false here.
			PropertyMap.put("OpConDirectOnLan", getBoolForPropertyMap(getConsoleType().equalsIgnoreCase(DirectConsole) && isConsoleOnLan()));
			// The inverse of PerformingMigration, so exactly one of the two entries is true.
			PropertyMap.put("OS400Preloaded", getBoolForPropertyMap(!isPerformingMigration()));
			PropertyMap.put("PCHasInternetConnectivity", getBoolForPropertyMap(isPCHasInternetConnectivity()));
			PropertyMap.put("PerformingMigration", getBoolForPropertyMap(isPerformingMigration()));
			PropertyMap.put("ServerName", getSystemName());
			PropertyMap.put("UsingBRMS", getBoolForPropertyMap(isUsingBRMS()));
			PropertyMap.put("UsingConnectForiSeries", getBoolForPropertyMap(isUsingConnectForiSeries()));
			PropertyMap.put("UsingDomino", getBoolForPropertyMap(isUsingDomino()));
			PropertyMap.put("UsingEMail", getBoolForPropertyMap(isUsingEmail()));
			PropertyMap.put("UsingHTTP", getBoolForPropertyMap(isUsingHTTP()));
			PropertyMap.put("UsingLDAP", getBoolForPropertyMap(isUsingLDAP()));
			PropertyMap.put("OS400Version", getVRMForPropertyMap());
		}

		return PropertyMap;
	}

	private String getBoolForPropertyMap(boolean val)
	{
		if(val)
			return "true";
		else
			return "false";
	}

	private String getConsoleForPropertyMap()
	{
		// Case-insensitive mapping: LANConsole becomes OpsConsoleLAN, DirectConsole becomes
		// OpsConsoleDirect, and any other value, twinax included, becomes TwinAx.
		if(getConsoleType().equalsIgnoreCase(LANConsole))
		{
			return "OpsConsoleLAN";
		}
		else if(getConsoleType().equalsIgnoreCase(DirectConsole))
		{
			return "OpsConsoleDirect";
		}
		else
			return "TwinAx";
	}

	/**
	 * getGenerator
	 */
	private EZMLGenerator getGenerator()
	{
		// Created once from the cached map with a fresh WebEZMLLog; later calls reuse it until
		// resetGenerator.
		if(null == Generator)
			Generator = new EZMLGenerator(getPropertyMap(), new WebEZMLLog());

		return Generator;
	}

	/**
	 * resetGenerator
	 */
	public void resetGenerator()
	{
		// Both caches are cleared, because clearing only the generator would rebuild it from the
		// old map and ignore newer answers.
		Generator = null;
		PropertyMap = null;
	}

	/**
	 * Should we show the planning questions HARDWARE
	 */
	public boolean showPlanningHardware()
	{
		// The hardware, availability, software, connections, integrated-environment and
		// performance planning sections show only when VRM is V5R2 in any case; the consumables
		// and services sections always show.
		return getVRM().equalsIgnoreCase(OSV5R2);
	}

	/**
	 * Should we show the planning questions AVAILABILITY
	 */
	public boolean showPlanningAvailability()
	{
		return getVRM().equalsIgnoreCase(OSV5R2);
	}

	/**
	 * Should we show the planning questions SOFTWARE
	 */
	public boolean showPlanningSoftware()
	{
		return getVRM().equalsIgnoreCase(OSV5R2);
	}

	/**
	 * Should we show the planning questions CONNECTIONS
	 */
	public boolean showPlanningConnections()
	{
		return getVRM().equalsIgnoreCase(OSV5R2);
	}

	/**
	 * Should we show the planning questions INTEGRATED OPERATING ENVIRONMENTS
	 */
	public boolean showPlanningIntegratedOperatingEnvironments()
	{
		return getVRM().equalsIgnoreCase(OSV5R2);
	}

	/**
	 * Should we show the planning questions PERFORMANCE
	 */
	public boolean showPlanningPerformance()
	{
		return getVRM().equalsIgnoreCase(OSV5R2);
	}

	/**
	 * Should we show the planning questions CONSUMABLES
	 */
	public boolean showPlanningConsumables()
	{
		return true;
	}

	/**
	 * Should we show the planning questions SERVICES
	 */
	public boolean showPlanningServices()
	{
		return true;
	}

	/**
	 * showResultsOneDownload
	 */
	public boolean showResultsOneDownload()
	{
		// Goes through getGenerator, so it builds the generator on first use; one generated file
		// selects the one-download results, two select the two-download results, and any other
		// count selects neither.
		return (getSetupFileCount() == 1);
	}

	/**
	 * showResultsTwoDownload
	 */
	public boolean showResultsTwoDownload()
	{
		return (getSetupFileCount() == 2);
	}

	/**
	 * showSummaryConsoleType
	 */
	public boolean showSummaryConsoleType()
	{
		return true;
	}

	/**
	 * showSummaryOSVersion
	 */
	public boolean showSummaryOSVersion()
	{
		return true;
	}

	/**
	 * showSummaryDataMigration
	 */
	public boolean showSummaryDataMigration()
	{
		return true;
	}

	/**
	 * showSummarySystemName
	 */
	public boolean showSummarySystemName()
	{
		return true;
	}

	/**
	 * showSummaryUniversalConnection
	 */
	public boolean showSummaryUniversalConnection()
	{
		return true;
	}

	/**
	 * showSummaryConsoleOnLan
	 */
	public boolean showSummaryConsoleOnLan()
	{
		// Shown only for a direct console, which is the only choice that the console-type page
		// sends to the console-on-LAN question.
		return getConsoleType() != null && getConsoleType().equalsIgnoreCase(DirectConsole);
	}

	/**
	 * showSummaryNonConsolePCOnLan
	 */
	public boolean showSummaryNonConsolePCOnLan()
	{
		// Shown only for twinax, which is the only choice that the console-type page sends to the
		// non-console PC on LAN question.
		return getConsoleType() != null && getConsoleType().equalsIgnoreCase(TwinaxConsole);
	}

	/**
	 * showSummaryPCHasInternetConnectivity
	 */
	public boolean showSummaryPCHasInternetConnectivity()
	{
		// Needs both a twinax console and a yes to the non-console PC on LAN answer.
		return getConsoleType() != null && getConsoleType().equalsIgnoreCase(TwinaxConsole) && isNonConsolePCOnLan();
	}

	/**
	 * showSummaryConsoleHasInternetConnectivity
	 */
	public boolean showSummaryConsoleHasInternetConnectivity()
	{
		// Shown for a direct or a LAN console, both of which reach the console-internet page in
		// the flow from the console-type page.
		return getConsoleType() != null && (getConsoleType().equalsIgnoreCase(DirectConsole) || getConsoleType().equalsIgnoreCase(LANConsole));
	}

	/**
	 * showSummaryUsingDomino
	 */
	public boolean showSummaryUsingDomino()
	{
		return true;
	}

	/**
	 * showSummaryUsingHTTP
	 */
	public boolean showSummaryUsingHTTP()
	{
		// The HTTP, email and LDAP rows, handled here and in the next two methods, appear only
		// while Domino is in use.
		return isUsingDomino();
	}

	/**
	 * showSummaryUsingEmail
	 */
	public boolean showSummaryUsingEmail()
	{
		return isUsingDomino();
	}

	/**
	 * showSummaryUsingLDAP
	 */
	public boolean showSummaryUsingLDAP()
	{
		return isUsingDomino();
	}

	/**
	 * showSummaryUsingBRMS
	 */
	public boolean showSummaryUsingBRMS()
	{
		return true;
	}

	/**
	 * showSummaryUsingConnectForiSeries
	 */
	public boolean showSummaryUsingConnectForiSeries()
	{
		return true;
	}

	/**
	 * Uses case-sensitive equals, unlike the case-insensitive tests elsewhere, so a console type
	 * of directconsole gives the empty string here.
	 */
	private String getTagIfEqualByString(String val1, String val2, String trueStr)
	{
		if(null != val1)
		{
			if(val1.equals(val2))
				return trueStr;
		}
		return "";
	}

	public String getTagIfEqualByBoolean(boolean val1, boolean val2, String trueStr)
	{
		if(val1 == val2)
			return trueStr;
		else
			return "";
	}

	public boolean isXMLfile()
	{
		return XMLfile;
	}

	public void setXMLfile(boolean newValue)
	{
		XMLfile = newValue;
	}
}
