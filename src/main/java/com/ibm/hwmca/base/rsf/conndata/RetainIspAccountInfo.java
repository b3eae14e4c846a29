package com.ibm.hwmca.base.rsf.conndata;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.util.Trace;

/**
 * This class is used to retrieve ISP account information that
 * is used to connect.  It uses its static method getAccountInfo()
 * to retrieve an account which is used to sign on to the ISP
 * server.  An IllegalArgumentException will be returned if the parameter
 * does not conform to the expected ISO country code or
 * if the country code cannot be found in ISP account data.
 * An HException will be returned if an IOException or
 * ParseException occurs.
 *
 * @see DunAccountInfo
 * @see IllegalArgumentException
 * @see IOException
 *  
 */
public class RetainIspAccountInfo
{
  /** Common trace strings */
  private final static String TRACE_MASKT = "XCDIRAIT";
  private final static String TRACE_MASKF = "XCDIRAIF";
  private final static String TRACE_MASKD = "XCDIRAID";

  /** Logging/messaging information object */
  private static FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo(
                                                      (byte) -89
                                                      ,"RetIspAccInf");


  // The location of various fields in the account file.
  static final int ISO_COUNTRY_START = 0;
  /**
   * Substring offsets, with the end excluded. Country is columns 0-1, account 3-10, user id 12-19
   * and password 21-28, each at most 8 characters after trim. Account lines need at least 29
   * characters.
   */
  static final int ISO_COUNTRY_END   = 2;

  static final int ACCOUNT_START     = 3;
  static final int ACCOUNT_END       = 11;

  static final int USERID_START      = 12;
  static final int USERID_END        = 20;

  static final int PASSWORD_START    = 21;
  static final int PASSWORD_END      = 29;


  /*
   * There are country-specific account settings. The quickest
   * way to deal with this is to remember the country and
   * corresponding account data for the last request. If
   * the next request has the same country value,
   * then no searching of the account file is necessary.
   */
  /** Cache Location object for last successful search */
  private static String cacheLocale = "";

  /** Cache DunAccountInfo object for last successful search*/
  private static DunAccountInfo cacheValue = null;

  /** Lock guarding cacheLocale and cacheValue together */
  private static final Object cacheLock = new Object();


  /**
   * Disable default constructor
   */
  private RetainIspAccountInfo()
  {
    Trace.trace(TRACE_MASKT,"<> RetainIspAccountInfo()");

  } // end /* RetainIspAccountInfo() */
  

  /**
   * This method will return an DunAccountInfo object 
   * corresponding to the parameter passed in.  The parameter is a
   * two character ISO country abbreviation. e.g. "US" for
   * the USA.   This method
   * can be used in conjunction with getCountryList().
   * @param countryAbbreviation  Two character ISO country code 
   *                             string.
   * @return AccountInfo - Contains a user id and password for
   *                          the ISPs that provide connections in 
   *                          the supplied country.
   * @exception IllegalArgumentException Occurs when
   *                          countyAbbreviation doesnt match
   *                          an expected pattern or when the
   *                          countryAbbreviation supplied as 
   *                          an argument is not found in the
   *                          current account information.
   * @exception HException Indicates the local copy of the 
   *                       remote file is corrupted.
   * @see DunDialInfo
   * @see Region
   */
  public static DunAccountInfo getAccountInfo(String countryAbbreviation) 
  throws IllegalArgumentException
        ,HException 
  {
    Trace.trace(TRACE_MASKT,"-> RetainIspAccountInfo.getAccountInfo() - "+countryAbbreviation);

    if (countryAbbreviation == null)
    {
      String msg = "Country parameter can not be null";
      IllegalArgumentException e = new IllegalArgumentException(msg);
      throw e;

    } // end if (countryAbbreviation == null)

    // Trim then upper-case, so "us" and "US " share one cache entry.
    String cCodeIn = countryAbbreviation.trim().toUpperCase();
    if (cCodeIn.length() != 2) 
    {
      String msg = "Parameter >" + 
                   countryAbbreviation + 
                   "< is not a valid country abbreviation";
      IllegalArgumentException e = new IllegalArgumentException(msg);
      throw e;

    } // end if (cCodeIn.length() != 2)

    String localeIn = cCodeIn;

    synchronized (cacheLock) 
    {
      // If the current parameter matches the previous parameter,
      // simply return the last value. Hand out a clone so the
      // caller can't modify the cached value.
      if (cacheLocale.equals(localeIn)) 
      {
        // A cache hit hands out a clone, so callers never hold the cached object itself.
        DunAccountInfo newInfo = (DunAccountInfo) cacheValue.clone();
        Trace.trace(TRACE_MASKT,"<- RetainIspAccountInfo.getAccountInfo() - used cached value - "+newInfo);
        return newInfo;

      } // end if (cacheLocale.equals(localeIn)) 

    } // end synchronized (cacheLock) 


    // On a cache miss, the whole account data is scanned.
    String[] lines = RetainConnectionDataManager.getAccountData();

    String cCode;
    String account;
    String userid;
    String password;
    DunAccountInfo newInfo = null;
    boolean found = false;

    // Parse each line of account data in the text file 
    for (int i=0; i < lines.length ;i++) 
    {
      // Parse the key out of the line of text that 
      // comprises the ISO country abbreviation.
      cCode = lines[i].substring(ISO_COUNTRY_START,ISO_COUNTRY_END);

      // The loop has no break, so when a country has several lines the last one wins.
      if (localeIn.equals(cCode)) 
      {
        // Parse the rest of the text in the line
        // out into the proper values.
        account  = lines[i].substring(ACCOUNT_START,ACCOUNT_END).trim();
        userid   = lines[i].substring(USERID_START,USERID_END).trim();
        password = lines[i].substring(PASSWORD_START,PASSWORD_END).trim();

        newInfo  = new DunAccountInfo(account,userid,password);
        found    = true;

      } // end if (localeIn.equals(cCode)) 

    } // end for (int i=0; i < lines.length ;i++) 

    // A failed lookup throws without touching the cache, so the previous country's entry stays
    // usable.
    if (!found) 
    {
      // If no country is found, an exception needs to be thrown
      String msg = "Country >"+localeIn+"< not found in database";
      IllegalArgumentException e = new IllegalArgumentException(msg);
      throw e;

    } // end if (!found) 

    // Store up a cached value in case it can 
    // be used on the next call.
    synchronized (cacheLock) 
    {
      // The cache is filled only after a successful lookup, and locale and value are written
      // together in one block.
      cacheLocale = localeIn;
      // A clone is cached, not the object handed back to the caller.
      cacheValue  = (DunAccountInfo) newInfo.clone();

    } // end synchronized (cacheLock) 

    Trace.trace(TRACE_MASKT,"<- RetainIspAccountInfo.getAccountInfo() - "+newInfo);
    return newInfo;

  } // end /* static DunAccountInfo getAccountInfo(String) */


  /**
   * Dump the cache to allow refresh of information.
   */
  static void dumpCache() 
  {
    Trace.trace(TRACE_MASKT,"-> RetainIspAccountInfo.dumpCache()");

    // Called from RetainConnectionDataManager.fileChanged when account data changes. The next
    // lookup then rescans the new data instead of serving the old entry.
    synchronized (cacheLock) 
    {
      cacheLocale = "";
      cacheValue  = null;

    } // end synchronized (cacheLock) 

    Trace.trace(TRACE_MASKT,"<- RetainIspAccountInfo.dumpCache()");

  } // end /* static void dumpCache() */

} // end /* public class RetainIspAccountInfo */
