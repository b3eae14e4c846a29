package com.ibm.hwmca.fw.rcs.conndata;

import com.ibm.hwmca.base.rsf.requests.PhoneListRequestProcessor;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rcs.RcsErrorIds;
import com.ibm.hwmca.fw.rcs.path.PathPlatform;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

/**
 * This class manages the connection data required to access the default
 * RETAIN system. Data includes country and subdivision lists, account
 * credentials, server TCP/IP information and technical support phone
 * numbers (where available).
 */
public class ConnectionInfoManager {

    /**
     * One instance serves the whole JVM and is created on the first call to
     * getConnectionInfoManager(). Each lookup calls getData() on its file rather than caching
     * parsed records here.
     */
    private static final String TRACE_MASKT = "XRCSCIMT"; // Regular Entry and exit tracing
    private static final String TRACE_MASKF = "XRCSCIMF"; // Flow and progress information
    private static final String TRACE_MASKD = "XRCSCIMD"; // Additional diagnostic information

    // Log constants
    private static final FrameworkClassLogInfo classLogInfo  = new FrameworkClassLogInfo((byte)'U',"RCS-ConnIMgr");

    // Single connection info manager object
    private static ConnectionInfoManager connectionInfoMgr = null;

    // Resource bundle containing country/subdivision names
    private static final String RES_REGIONS = "com.ibm.hwmca.fw.rcs.conndata.res.ConnDataRegions";

    // Updatable files refresh interval (days)
    private static final int REFRESH_INTERVAL = 7;

    /**
     * Time after which the next unforced refresh is due. It is null until the first refresh, so
     * the first call always refreshes. Guarded by refreshLock.
     */
    private Calendar         nextRefresh  = null;
    private Object           refreshLock  = new Object();

    /**
     * Passed as a whole to PhoneListRequestProcessor on refresh. It holds only the files set up
     * before any failure in initUpdatableFiles().
     */
    private List         retainUpdatableFiles  = new ArrayList();

    // RetainUpdatableFile objects for each file
    private RetainUpdatableFile attPhoneFile;
    private RetainUpdatableFile retainTcpFile;
    private RetainUpdatableFile piSeriesAcctFile;
    private RetainUpdatableFile storageAcctFile;
    private RetainUpdatableFile zSeriesAcctFile;

    /**
     * Private constructor
     */
    private ConnectionInfoManager() {
        // A failure here is logged, not thrown, so construction always completes. Files not yet
        // set up stay null, and each lookup then falls back to an empty record list.
        initUpdatableFiles();
        Trace.trace(TRACE_MASKT,
                    "<> ConnectionInfoManager()");
    }

    /**
     * Get ConnectionInfoManager instance
     * 
     * @return ConnectionInfoManager instance
     */
    public static synchronized ConnectionInfoManager getConnectionInfoManager() {
        Trace.trace(TRACE_MASKT,
                    "-> getConnectionInfoManager()");
        // The method is synchronized so concurrent first calls cannot create two instances.
        if (connectionInfoMgr == null) {
            connectionInfoMgr = new ConnectionInfoManager();
        }
        Trace.trace(TRACE_MASKT,
                    "<- getConnectionInfoManager()");
        return connectionInfoMgr;
    }

    /**
     * Set up objects for the updatable files (RetainUpdatableFile) and add them
     * to the list that is passed to PhoneListRequestProcessor on refresh
     */
    private void initUpdatableFiles() {
        Trace.trace(TRACE_MASKT,
                    "-> initUpdatableFiles()");

        try {
            // The directory is joined to file names without a separator, so it must already end
            // with one.
            String dataFilePath = BaseFileControl.getFilePath("rcsconndata");
            Trace.trace(TRACE_MASKF,
                        "dataFilePath=" + dataFilePath);

            // Each file pairs the working .trm copy with the staged upper-case .DAT copy, and the
            // name passed is the staged file's name. The order of creation sets the order in the
            // list.
            File attFile = new File(dataFilePath+"actzpho.trm");
            File stagedAttFile = new File(dataFilePath+"ACTZPHO.DAT");
            attPhoneFile = new RetainUpdatableFile(attFile,stagedAttFile,"ACTZPHO.DAT",72);
            retainUpdatableFiles.add(attPhoneFile);

            File retTcpFile = new File(dataFilePath+"actzcry.trm");
            File stagedRetTcpFile = new File(dataFilePath+"ACTZCRY.DAT");
            retainTcpFile = new RetainUpdatableFile(retTcpFile, stagedRetTcpFile, "ACTZCRY.DAT",120);
            retainUpdatableFiles.add(retainTcpFile);

            File piAcctFile = new File(dataFilePath+"actzigrp.trm");
            File stagedPiAcctFile = new File(dataFilePath+"ACTZIGRP.DAT");
            piSeriesAcctFile = new RetainUpdatableFile(piAcctFile,stagedPiAcctFile,"ACTZIGRP.DAT",72);
            retainUpdatableFiles.add(piSeriesAcctFile);

            File storAcctFile = new File(dataFilePath+"actzsgrp.trm");
            File stagedStorAcctFile = new File(dataFilePath+"ACTZSGRP.DAT");
            storageAcctFile = new RetainUpdatableFile(storAcctFile,stagedStorAcctFile,"ACTZSGRP.DAT",72);
            retainUpdatableFiles.add(storageAcctFile);

            File zAcctFile = new File(dataFilePath+"actzzgrp.trm");
            File stagedZAcctFile = new File(dataFilePath+"ACTZZGRP.DAT");
            zSeriesAcctFile = new RetainUpdatableFile(zAcctFile,stagedZAcctFile,"ACTZZGRP.DAT",72);
            retainUpdatableFiles.add(zSeriesAcctFile);
        }
        catch (Exception e) {
            // An exception stops setup at the file being created. Earlier files remain usable and
            // later ones stay null.
            Trace.trace(TRACE_MASKF,
                        "Exception: "+e.getMessage());
            new FrameworkLog(classLogInfo,RcsErrorIds.CONFIG_ERROR,e).log();
        }

        Trace.trace(TRACE_MASKT,
                    "<- initUpdatableFiles()");
    }



    /**
     * Get displayable countries for a given locale. The countries are as
     * defined in the connection data regions (resource) file
     * 
     * @param locale Region+language locale
     * @return Sorted list of {@link DisplayableCountry DisplayableCountry} objects
     */
    public List getDisplayableCountries(Locale locale) {
        Trace.trace(TRACE_MASKT,"-> getDisplayableCountries("+locale+")");

        // Collect the country descriptions for sorting
        List countries = new ArrayList();

        // Map to store the objects by description
        Map countryData = new HashMap();

        // A missing bundle is logged and gives an empty list.
        try {
            ResourceBundle regions =
                ResourceBundle.getBundle(RES_REGIONS,locale);

            String isoCode;
            String desc;
            Enumeration keys = regions.getKeys();

            while (keys.hasMoreElements()) {
                isoCode = (String)keys.nextElement();
                // Keys of exactly two characters are country codes. Longer keys such as "US-CA"
                // are subdivisions and are skipped here.
                if ( isoCode.length() == 2 ) {
                    desc = regions.getString(isoCode).trim();

                    DisplayableCountry country = new DisplayableCountry(isoCode,desc);
                    // Descriptions are assumed unique within a locale. The list is sorted by
                    // description and this map turns each description back into its object, so two
                    // countries sharing a description would both resolve to the one stored last.
                    countryData.put(desc,country);
                    countries.add(desc);
                }
            }
        }
        catch (MissingResourceException mre) {
            Trace.trace(TRACE_MASKF,"MissingResourceException: "+
                        mre.getMessage());
            new FrameworkLog(classLogInfo,RcsErrorIds.CONFIG_ERROR,mre).log();
        }

        Trace.trace(TRACE_MASKF,"Found "+countries.size()+" countries");

        // Sort the list of country descriptions
        Collator collator = Collator.getInstance(locale);

        // The locale's collator orders accents and case as that language does, not by raw char
        // values.
        Collections.sort(countries,collator);

        // Swap in the display strings
        for (int i=0; i<countries.size(); i++) {
            // After this loop the list holds DisplayableCountry objects, not strings.
            String desc = (String)countries.get(i);
            countries.set(i,countryData.get(desc));
        }

        Trace.trace(TRACE_MASKT,"<- getDisplayableCountries()");
        return countries;
    }

    /**
     * Get displayable subdivisions for a given locale. The subdivisions are as
     * defined in the connection data regions (resource) file.
     * 
     * @param locale Region+language locale
     * @return Map keyed by ISO country code containing lists of
     *         {@link DisplayableSubdivision DisplayableSubdivision} objects
     */
    public Map getDisplayableSubdivisions(Locale locale) {
        Trace.trace(TRACE_MASKT,"-> getDisplayableSubdivisions("+locale+")");

        // Map to hold returned subdivisions by ISO country code
        Map subdivisions = new HashMap();

        try {
            ResourceBundle regions =
                ResourceBundle.getBundle(RES_REGIONS,locale);

            String isoCode;
            String desc;
            String isoCountryCode;
            String isoSubdivCode;
            Enumeration keys = regions.getKeys();

            while (keys.hasMoreElements()) {
                isoCode = (String)keys.nextElement();
                // Keys of four or more characters are subdivisions. The country code is in the
                // first two characters and the subdivision code follows the separator at index 2,
                // so "US-CA" gives country "US" and subdivision "CA".
                if ( isoCode.length() >= 4 ) {
                    desc = regions.getString(isoCode).trim();

                    isoCountryCode = isoCode.substring(0,2);
                    isoSubdivCode  = isoCode.substring(3);

                    DisplayableSubdivision subdiv = new DisplayableSubdivision(isoSubdivCode,desc);
                    // A list is created with the first subdivision of its country, so every key in
                    // the map has at least one entry.
                    if ( subdivisions.containsKey(isoCountryCode) == true ) {
                        List subdivs = (List)subdivisions.get(isoCountryCode);
                        subdivs.add(subdiv);
                    }
                    else {
                        List subdivs = new ArrayList();
                        subdivs.add(subdiv);
                        subdivisions.put(isoCountryCode,subdivs);
                    }
                }
            }
        }
        catch (MissingResourceException mre) {
            Trace.trace(TRACE_MASKF,"MissingResourceException: "+
                        mre.getMessage());
            new FrameworkLog(classLogInfo,RcsErrorIds.CONFIG_ERROR,mre).log();
        }

        int found = subdivisions.size();
        Trace.trace(TRACE_MASKF,"Found "+found+" countries with subdivisions");

        // With no subdivisions, the empty map is returned without creating a collator.
        if ( found > 0 ) {
            Collator collator = Collator.getInstance(locale);

            // Sort each of the lists by description
            Set keys = subdivisions.keySet();
            Iterator iterator = keys.iterator();
            while (iterator.hasNext()) {
                String key = (String)iterator.next();
                List subdivs = (List)subdivisions.get(key);

                Trace.trace(TRACE_MASKF,"Found "+subdivs.size()+" subdivisions for "+key);

                // Map to store the objects by description
                Map subdivData = new HashMap();

                // Each list is turned into descriptions in place, sorted, then mapped back to
                // objects. Descriptions must be unique within a country for each object to come
                // back once.
                for (int i=0; i<subdivs.size(); i++) {
                    DisplayableSubdivision subdiv = (DisplayableSubdivision)subdivs.get(i);

                    String desc = subdiv.getDescription();
                    subdivData.put(desc,subdiv);
                    subdivs.set(i,desc);
                }

                Collections.sort(subdivs,collator);

                // Swap in the display strings
                for (int i=0; i<subdivs.size(); i++) {
                    String desc = (String)subdivs.get(i);
                    subdivs.set(i,subdivData.get(desc));
                }
            }
        }

        Trace.trace(TRACE_MASKT,"<- getDisplayableSubdivisions()");
        return subdivisions;
    }

    /**
     * Determine whether a country (ISO code) is subdivided in the connection
     * data
     * 
     * @param isoCtryCode Two character ISO country code
     * @return true if the country is subdivided
     */
    public boolean isSubdivided(String isoCtryCode) {
        Trace.trace(TRACE_MASKT,"-> isSubdivided("+isoCtryCode+")");

        boolean subdivided = false;

        try {
            // Uses the default locale. Only the keys are examined, with the same key rule as
            // getDisplayableSubdivisions(). A missing bundle yields false.
            ResourceBundle regions =
                ResourceBundle.getBundle(RES_REGIONS);

            String isoCode;
            String isoCountryCode;
            Enumeration keys = regions.getKeys();

            while (keys.hasMoreElements()) {
                isoCode = (String)keys.nextElement();
                if ( isoCode.length() >= 4 ) {
                    isoCountryCode = isoCode.substring(0,2);

                    // One matching subdivision key is enough, so the scan stops at the first.
                    if ( isoCtryCode.equals(isoCountryCode) == true ) {
                        subdivided = true;

                        break;
                    }
                }
            }
        }

        catch (MissingResourceException mre) {
            Trace.trace(TRACE_MASKF,"MissingResourceException: "+
                        mre.getMessage());
            new FrameworkLog(classLogInfo,RcsErrorIds.CONFIG_ERROR,mre).log();
        }

        Trace.trace(TRACE_MASKT,"<- isSubdivided() "+subdivided);
        return subdivided;
    }

    /**
     * Get technical support telephone details for a country and subdivision
     * combination.
     * <p>
     * Data is read from the ACTZPHO.DAT data file. Entries matching the
     * requested country and subdivision are returned first. If the country is
     * subdivided, entries that apply to any subdivision of the country follow,
     * flagged as multi-subdivision entries.
     * 
     * @param ispId RCS installation platform ID (Nucleus_ID)
     * @param isoCtryCode 2 character ISO country code
     * @param isoSubdivCode Up to 3 character ISO subdivision code
     * @return List of {@link PhoneInfo PhoneInfo} objects giving the phone
     *         information (no entries in list if no data is available)
     */
    public List getPhoneInfo(String ispId,
                                  String isoCtryCode,
                                  String isoSubdivCode) {
        Trace.trace(TRACE_MASKT,"-> getPhoneInfo("+
                    ispId+", "+isoCtryCode+", "+isoSubdivCode+")");

        List phoneInfo = new ArrayList();

        try {
            List rawPhoneData;
            if (attPhoneFile != null)
                rawPhoneData = attPhoneFile.getData();
            else {
                Trace.trace(TRACE_MASKF,"ISP phone data file unavailable");
                rawPhoneData =  new ArrayList();
            }

            // Fixed record columns, end exclusive. Each record must hold at least 59 characters; a
            // shorter one throws and ends the scan through the catch below.
            int ISO_COUNTRY_START    = 0;
            int ISO_COUNTRY_END      = 2;
            int ISO_REGION_START     = 3;
            int ISO_REGION_END       = 5;
            int LOCATION_START       = 6;
            int LOCATION_END         = 26;
            int NUMBER_START         = 27;
            int NUMBER_END           = 59;

            List multiRegionInfo = new ArrayList();

            // Decides how a blank subdivision field is treated. For a subdivided country it
            // applies to every subdivision. Otherwise a record matches only when its subdivision
            // equals isoSubdivCode, so callers pass "" for a country without subdivisions.
            boolean countrySubdivided = isSubdivided(isoCtryCode);

            // Fields from phone list
            String data;
            String cCode;
            String sCode;
            String desc;
            String number;

            for (int i=0; i<rawPhoneData.size(); i++) {
                data = (String)rawPhoneData.get(i);
                cCode = data.substring(ISO_COUNTRY_START,
                                       ISO_COUNTRY_END).trim();
                sCode = data.substring(ISO_REGION_START,
                                       ISO_REGION_END).trim();

                // Check for entry for correct country
                if ( cCode.equals(isoCtryCode) == true ) {
                    desc = data.substring(LOCATION_START,
                                          LOCATION_END).trim();
                    number = data.substring(NUMBER_START,
                                            NUMBER_END).trim();

                    if ( countrySubdivided == true ) {
                        if ( sCode.equals("") ) {
                            // Match for any subdivision - flag as defaulted
                            PhoneInfo info = new PhoneInfo(number,desc,cCode,"",number);
                            info.setMultiSubdivision(true);

                            multiRegionInfo.add(info);
                        }
                        else
                            // Check subdivision code
                            if ( sCode.equals(isoSubdivCode) == true ) {
                                // Match - use this entry
                                PhoneInfo info = new PhoneInfo(number,desc,cCode,sCode,number);

                                phoneInfo.add(info);
                            }
                    }
                    else {
                        // Entry for country only
                        // Check subdivision code
                        if ( sCode.equals(isoSubdivCode) == true ) {
                            // Match - use this entry
                            PhoneInfo info = new PhoneInfo(number,desc,cCode,sCode,number);

                            phoneInfo.add(info);
                        }
                    }
                }
            }

            // Exact matches come first and country-wide entries follow, each group sorted
            // separately by PhoneInfo's natural order.
            Collections.sort(phoneInfo);
            Collections.sort(multiRegionInfo);
            phoneInfo.addAll(multiRegionInfo);
        }
        catch (Exception e) {
            Trace.trace(TRACE_MASKF,"Exception: "+e.getMessage());
            new FrameworkLog(classLogInfo,RcsErrorIds.CONFIG_ERROR,e).log();
        }

        Trace.trace(TRACE_MASKT,"<- getPhoneInfo() "+phoneInfo.size());
        return phoneInfo;
    }

    /**
     * Get accounting data for the specified platform at an ISO country code
     * location.
     * 
     * @param platform Implemented path platform
     * @param isoCtryCode ISO country code of platform location
     * @param isoSubdivCode Optional Up to 3 character ISO subdivision code
     * @return AccountingInfo object (No entries added if data not available)
     */
    public AccountingInfo getAccountingInfo(PathPlatform platform,
                                             String isoCtryCode,
                                             String isoSubdivCode) {
        Trace.trace(TRACE_MASKT,"-> getAccountingInfo("+
                    platform+", "+isoCtryCode+", "+isoSubdivCode+")");

        AccountingInfo accountingInfo = new AccountingInfo();

        try {
            RetainUpdatableFile acctFile = null;
            // GENERIC and any platform not listed here share the zSeries account file.
            if ( platform == PathPlatform.PISERIES ) {
                acctFile = piSeriesAcctFile;
            }
            else
                if ( platform == PathPlatform.STORAGE ) {
                    acctFile = storageAcctFile;
                }
                else
                    if ( platform == PathPlatform.ZSERIES ) {
                        acctFile = zSeriesAcctFile;
                    }
                    else
                    	if ( platform == PathPlatform.GENERIC ) {
                    		acctFile = zSeriesAcctFile;
                    	}

                        else
                {
                    Trace.trace(TRACE_MASKF,"Unsupported path platform: "+
                                platform);
                    acctFile = zSeriesAcctFile;
                }

            List rawAcctData;
            if (acctFile != null)  {
                rawAcctData = acctFile.getData();
            }
            else {
                Trace.trace(TRACE_MASKF,"Account data file unavailable");
                rawAcctData =  new ArrayList();
            }

            // Fixed record columns, end exclusive. A record must hold at least 29 characters.
            int ISO_COUNTRY_START    = 0;
            int ISO_COUNTRY_END      = 2;
            int ACCOUNT_START        = 3;
            int ACCOUNT_END          = 11;
            int USERID_START         = 12;
            int USERID_END           = 20;
            int PASSWORD_START       = 21;
            int PASSWORD_END         = 29;

            // Fields from account data
            String data;
            String cCode;
            String account;
            String userId;
            String pw;

            for (int i=0; i<rawAcctData.size(); i++) {
                data = (String)rawAcctData.get(i);
                cCode = data.substring(ISO_COUNTRY_START,
                        ISO_COUNTRY_END).trim();

                // Check for entry for correct country
                if ( cCode.equals(isoCtryCode) == true ) {
                    // Match - use this entry
                    account = data.substring(ACCOUNT_START,
                            ACCOUNT_END).trim();
                    userId = data.substring(USERID_START,
                            USERID_END).trim();
                    pw = data.substring(PASSWORD_START,
                            PASSWORD_END).trim();

                    AccountInfo ursf = new AccountInfo(account,userId,pw,cCode,"");
                    accountingInfo.addAccountInfo("Account_URSF",ursf);

                    // Only the first record for the country is used. With none, the returned
                    // AccountingInfo has no entries.
                    break;
                }
            }
        }
        catch (Exception e) {
            Trace.trace(TRACE_MASKF,"Exception: "+e.getMessage());
            new FrameworkLog(classLogInfo,RcsErrorIds.CONFIG_ERROR,e).log();
        }

        Trace.trace(TRACE_MASKT,"<- getAccountingInfo()");
        return accountingInfo;
    }

    /**
     * Get server connectivity data for a region
     * 
     * @param isoCtryCode ISO country code of server region
     * @param isoSubdivCode Optional Up to 3 character ISO subdivision code
     * @return ConnectivityInfo object (No entries added if data not available)
     */
    public ConnectivityInfo getConnectivityInfo(String isoCtryCode, String isoSubdivCode) {
        Trace.trace(TRACE_MASKT,"-> getConnectivityInfo("+
                    isoCtryCode+", "+isoSubdivCode+")");

        ConnectivityInfo connectivityInfo = new ConnectivityInfo();

        try {
            List rawConnData;
            if (retainTcpFile != null)
                rawConnData = retainTcpFile.getData();
            else {
                Trace.trace(TRACE_MASKF,"RETAIN TCPIP data file unavailable");
                rawConnData =  new ArrayList();
            }

            // Fixed record columns, end exclusive. A record must hold at least 76 characters for
            // the fields read below.
            int ISO_COUNTRY_START    = 0;
            int ISO_COUNTRY_END      = 2;
            int ISO_REGION_START     = 3;
            int ISO_REGION_END       = 5;
            int BUSINESS_UNIT_START  = 6;
            int BUSINESS_UNIT_END    = 9;
            int AREA_NAME_START      = 10;
            int AREA_NAME_END        = 30;
            int PRIMARY_IP_START     = 31;
            int PRIMARY_IP_END       = 47;
            int PRIMARY_PORT_START   = 48;
            int PRIMARY_PORT_END     = 53;
            int SECONDARY_IP_START   = 54;
            int SECONDARY_IP_END     = 70;
            int SECONDARY_PORT_START = 71;
            int SECONDARY_PORT_END   = 76;
            int ACCOUNT_START        = 77;
            int ACCOUNT_END          = 85;

            // Fields from connection data
            String data;
            String cCode;
            String sCode;
            String ipAddr;
            String sPort;
            int    port;

            for (int i=0; i<rawConnData.size(); i++) {
                data = (String)rawConnData.get(i);
                cCode = data.substring(ISO_COUNTRY_START,
                                       ISO_COUNTRY_END).trim();
                // A blank subdivision field trims to "", so a country without subdivisions matches
                // only when isoSubdivCode is "". A null subdivision never matches.
                sCode = data.substring(ISO_REGION_START,
                                       ISO_REGION_END).trim();

                // Check for entry for correct country
                if ( cCode.equals(isoCtryCode) == true ) {
                    // Check subdivision code
                    if ( sCode.equals(isoSubdivCode) == true ) {
                        // Match - use this entry

                        // URSF primary
                        ipAddr = data.substring(PRIMARY_IP_START,
                                                PRIMARY_IP_END).trim();
                        sPort = data.substring(PRIMARY_PORT_START,
                                               PRIMARY_PORT_END).trim();

                        // A blank or non-numeric port field gives port 0 instead of dropping the
                        // server entry.
                        port = 0;
                        try {
                        port = Integer.parseInt(sPort);
                        }
                        catch (Exception e) {
                            Trace.trace(TRACE_MASKF,"Invalid port "+sPort+" for "+cCode+sCode);
                        }

                        ServerInfo ursf1Server = new ServerInfo(ipAddr,port,cCode,sCode);
                        connectivityInfo.addServerInfo(ConnectivityInfo.SERVER_URSF_PRIMARY,ursf1Server);

                        // URSF secondary
                        ipAddr = data.substring(SECONDARY_IP_START,
                                                SECONDARY_IP_END).trim();
                        sPort = data.substring(SECONDARY_PORT_START,
                                               SECONDARY_PORT_END).trim();

                        port = 0;
                        try {
                        port = Integer.parseInt(sPort);
                        }
                        catch (Exception e) {
                            Trace.trace(TRACE_MASKF,"Invalid port "+sPort+" for "+cCode+sCode);
                        }

                        ServerInfo ursf2Server = new ServerInfo(ipAddr,port,cCode,sCode);
                        connectivityInfo.addServerInfo(ConnectivityInfo.SERVER_URSF_SECONDARY,ursf2Server);

                        // The first record for the country and subdivision wins. With none, the
                        // URSF keys are never added and getServerInfo returns null for them.
                        break;
                    }
                }
            }
            // Static information; the system property com.ibm.hwmca.fw.rcs.supportserver, when
            // set, names the host of all four servers (e.g. 127.0.0.1 for a local stand-in).
            String supportServer = System.getProperty("com.ibm.hwmca.fw.rcs.supportserver");
            ServerInfo vpnServer =
                new ServerInfo(supportServer != null ? supportServer : "203.0.113.10",0);

            // These entries are added whether or not a record matched. An exception while reading
            // records skips them.
            connectivityInfo.addServerInfo(ConnectivityInfo.SERVER_VPN,vpnServer);

            ServerInfo rs3Server =
                new ServerInfo(supportServer != null ? supportServer : "203.0.113.20",11111);

            connectivityInfo.addServerInfo(ConnectivityInfo.SERVER_RS3,rs3Server);

            ServerInfo saServer =
                new ServerInfo(supportServer != null ? supportServer : "203.0.113.30",443);

            connectivityInfo.addServerInfo(ConnectivityInfo.SERVER_SA,saServer);

            ServerInfo sasServer =
                new ServerInfo(supportServer != null ? supportServer : "203.0.113.30",443);

            connectivityInfo.addServerInfo(ConnectivityInfo.SERVER_SAS,sasServer);

        }
        catch (Exception e) {
            Trace.trace(TRACE_MASKF,"Exception: "+e.getMessage());
            new FrameworkLog(classLogInfo,RcsErrorIds.CONFIG_ERROR,e).log();
        }

        Trace.trace(TRACE_MASKT,"<- getConnectivityInfo()");
        return connectivityInfo;
    }



    /**
     * Refresh updatable files if necessary
     * 
     * @param force Flag to force refresh irrespective of interval
     */
    public void refreshUpdatableFiles(boolean force) {
        Trace.trace(TRACE_MASKT,"-> refreshUpdatableFiles("+force+")");

        boolean getRefresh = false;

        synchronized (refreshLock) {
            Calendar now = new GregorianCalendar();

            // after() is strict, so a call at exactly the due instant still waits.
            if (force  ||
                nextRefresh == null  ||
                now.after(nextRefresh) == true) {

                Trace.trace(TRACE_MASKF,"Refresh needed now");

                // now is created on each call and not shared, so it can become the stored due time
                // and be advanced in place. A refresh on day 1 at 10:00 makes the next one due
                // after day 8 at 10:00.
                nextRefresh = now;
                nextRefresh.add(Calendar.DATE,REFRESH_INTERVAL);

                getRefresh = true;
            }
            else {
                Trace.trace(TRACE_MASKF,"Next scheduled refresh "+
                            nextRefresh.getTime());
            }
        }

        // The due time is advanced inside the lock but the download runs outside it. Other callers
        // are not blocked, and an unforced call arriving meanwhile sees the new due time and
        // skips.
        if (getRefresh == true) {
            PhoneListRequestProcessor.getRetainPhoneList(retainUpdatableFiles);
        }
        Trace.trace(TRACE_MASKT,"<- refreshUpdatableFiles()");
    }

}
