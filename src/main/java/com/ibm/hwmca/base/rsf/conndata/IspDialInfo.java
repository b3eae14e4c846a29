package com.ibm.hwmca.base.rsf.conndata;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * This class is used to retrieve ISP dial in information.
 * It uses the static method getDialInfo() to retrieve an
 * array of the dial in numbers based on country and 
 * province.  An IllegalArgumentException will be returned 
 * if the parameters do not conform to the expected ISO
 * country and region codes or if the country and region pair
 * cannot be found in the dial-in data.  An HException will 
 * be returned if an IOException or ParseException occurs.
 *
 * @see DunDialInfo
 * @see IllegalArgumentException
 * @see IOException
 *  
 */

public class IspDialInfo
{
  /** Common strings */
  private final static String TRACE_MASKT   = "XCDIIDIT";
  private final static String TRACE_MASKF   = "XCDIIDIF";
  private final static String TRACE_MASKD   = "XCDIIDID";


  // CONSTANTS
  // The location of various fields in the dial in file.
  static final int ISO_COUNTRY_START = 0;
  /**
   * Offsets are substring begin and end indexes for phone data lines, with the end excluded.
   * Country is columns 0-1, region 3-4, location 6-25 (20 characters) and number 27-58 (32
   * characters). Columns 2, 5 and 26 sit between fields. A phone line shorter than 59 characters
   * makes substring throw StringIndexOutOfBoundsException.
   */
  static final int ISO_COUNTRY_END   = 2;
  static final int ISO_REGION_START  = 3;
  static final int ISO_REGION_END    = 5;
  static final int LOCATION_START    = 6;
  static final int LOCATION_END      = 26;
  static final int NUMBER_START      = 27;
  static final int NUMBER_END        = 59; 
  /**
   * Used on account data lines in getCountryList. The country name is columns 30-71, so those
   * lines need at least 72 characters.
   */
  static final int COUNTRY_START     = 30;
  static final int COUNTRY_END       = 72;
  /**
   * Used on tcp data lines in getRegionList, where the region name is columns 10-29.
   */
  static final int NAME_START        = 10;
  static final int NAME_END          = 30;

  
  /**
   * Disable default constructor
   */
  private IspDialInfo()
  {
    // The class offers only static methods, and the private constructor keeps it from being
    // instantiated.
    Trace.trace(TRACE_MASKT,"<> IspDialInfo()");

  } // end /* IspDialInfo() */

  /**
   * This method will return an array of DunDialInfo objects 
   * corresponding to the parameters passed in.  The parameters
   * are made up of a two character ISO country abbreviation and
   * a two character region abbreviation. e.g. "US","IL" for
   * the USA and Illinois. If the country has no regions use
   * blanks for the region parameter. e.g. "US","  ".  This method
   * can be used in conjunction with getRegionList().
   *
   * @param countryAbbreviation A two character ISO abbreviation 
   *                            of a country.
   * @param regionAbbreviation A two character ISO abbreviation 
   *                           of a region. 
   * @return Array containing information (phone number and
   *                           country codes) of DUN ISPs that 
   *                           provide connections to the supplied 
   *                           country-region.
   * @exception IllegalArgumentException This run time exception
   *                           is thrown if the regionAbbreviation
   *                           supplied as an argument is not 2
   *                           characters or if the countryAbbreviation
   *                           supplied as an argument is not 2
   *                           characters or if the country and/or
   *                           region supplied as an argument is
   *                           not found in the current dial-in
   *                           information.
   * @exception HException This exception is thrown if the local 
   *                       copy of the remote file is corrupted.
   * @see Region
   */
  public static DunDialInfo[] getDialInfo(String countryAbbreviation
                                        ,String regionAbbreviation) 
  throws IllegalArgumentException
        ,HException 
  {
    Trace.trace(TRACE_MASKT,"-> IspDialInfo.getDialInfo() - "+
                countryAbbreviation+","+regionAbbreviation);

    // The null checks run before trim(), so a null gives an IllegalArgumentException with a
    // message rather than a NullPointerException.
    if (countryAbbreviation == null)
    {
      String msg = "Country parameter can not be null";
      IllegalArgumentException e = new IllegalArgumentException(msg);
      throw e;

    } // end if (countryAbbreviation == null)

    if (regionAbbreviation == null)
    {
      String msg = "Region parameter can not be null";
      IllegalArgumentException e = new IllegalArgumentException(msg);
      throw e;

    } // end if (regionAbbreviation == null)

    // Trimming before the length check lets " us" pass. Upper-casing makes "us" match a line keyed
    // "US".
    String cCodeIn   = countryAbbreviation.trim().toUpperCase();
    String rCodeIn   = null;

    if (cCodeIn.length() != 2) 
    {
      String msg = "Parameter >" + 
                   countryAbbreviation + 
                   "< is not a valid country abbreviation";
      IllegalArgumentException e = new IllegalArgumentException(msg);
      throw e;

    } // end if (cCodeIn.length() != 2)

    // Exactly two blanks is the region key for countries without regions, so it is kept as is.
    // trim() would turn it into an empty string that fails the length check below. Any other blank
    // input, such as one space, trims to empty and is rejected.
    if (regionAbbreviation.equals("  ")) 
    {
      rCodeIn = regionAbbreviation; 
    } // end if (regionAbbreviation.equals("  ")) 
    else
    {
      rCodeIn = regionAbbreviation.trim().toUpperCase();
    } // end else [if (regionAbbreviation.equals("  "))]


    // A two-blank region skips the length check.
    if (!rCodeIn.equals("  ")) 
    {
      if (rCodeIn.length() != 2)
      {
        String msg = "Parameter >" + 
                     regionAbbreviation + 
                     "< is not a valid region abbreviation";
        IllegalArgumentException e = new IllegalArgumentException(msg);
        throw e;

      } // end if (rCodeIn.length() != 2)

    } // end if (!rCodeIn.equals("  "))


    // Retrieve the raw data that contains phone number information.
    // See type definition for a description of its contents.
    String[] lines = RetainConnectionDataManager.getPhoneData();
    ArrayList data = new ArrayList();
    String cCode;
    String rCode;
    String number;
    String location;
    // Built in the same "cc,rr" form as each line's key below, e.g. "US,IL". The line's region
    // column is not trimmed, so a blank region column only matches the two-blank input.
    String localeIn = cCodeIn + "," + rCodeIn;
    boolean found = false;


    // Parse each line of phone data in the text file if returned
    for (int i=0; i< lines.length ;i++) 
    {
      // Parse the key out of the line of text
      cCode = lines[i].substring(ISO_COUNTRY_START, ISO_COUNTRY_END);
      rCode = lines[i].substring(ISO_REGION_START , ISO_REGION_END);

      // Every matching line adds an entry, so repeated numbers for one pair are all returned.
      if (localeIn.equals(cCode+","+rCode)) 
      {
        // Parse the value portion of the line out of the text
        location = lines[i].substring(LOCATION_START, LOCATION_END).trim();
        number   = lines[i].substring(NUMBER_START  , NUMBER_END  ).trim();
        data.add(new DunDialInfo(number,number,cCode,rCode,location,""));
        found = true;

      } // end if (localeIn.equals(cCode+","+rCode)) 

    } // end for (int i=0; i< lines.length ;i++) 


    // If no country-region pair is found, an exception needs to be thrown
    if (!found) 
    {
      // Also thrown when the phone data has no lines at all.
      String msg = "Country and region >"+localeIn+"< not found in database";
      IllegalArgumentException e = new IllegalArgumentException(msg);
      throw e;

    } // end if (!found) 

    DunDialInfo[] numbers = (DunDialInfo[])data.toArray(new DunDialInfo[0]);

    // The result follows DunDialInfo's own ordering, not file order.
    Arrays.sort(numbers);

    Trace.trace(TRACE_MASKT,"<- IspDialInfo.getDialInfo()");
    return(numbers);

  } // end /* static DunDialInfo[] getDialInfo(String,String)*/


  /**
   * This method should only be used for those countries
   * that provide dial-in phone numbers for sections of 
   * that country.  e.g. Canada, USA.  This method will return
   * an array of DunDialInfo objects that correspond to 
   * the country parameter.  The parameter
   * is made up of a two character ISO country abbreviation.
   * e.g. "US" for the USA. 
   *
   * @param countryAbbreviation A two character ISO abbreviation
   *                            of a country.
   * @return Array containing information (phone number and
   *                           country codes) of DUN ISPs that 
   *                           provide connections to the supplied 
   *                           country.
   * @exception IllegalArgumentException This run time exception
   *                           is thrown if the countryAbbreviation
   *                           supplied as an argument is not 2
   *                           characters or if the countryAbbreviation
   *                           supplied as an argument is not
   *                           found in the current dial-in
   *                           information.
   * @exception HException This exception is thrown if the local 
   *                       copy of the remote file is corrupted.
   *
   * @see DunDialInfo
   * @see Region
   */
   public static DunDialInfo[] getMultiRegionDialInfo(String countryAbbreviation) 
                                                     throws IllegalArgumentException
                                                            ,HException
   {
      Trace.trace(TRACE_MASKT,"-> IspDialInfo.getMultiRegionDialInfo() - "+
                  countryAbbreviation);

      if (countryAbbreviation == null)
      {
        String msg = "Country parameter can not be null";
        IllegalArgumentException e = new IllegalArgumentException(msg);
        throw e;

      } // end if (countryAbbreviation == null)

      String cCodeIn = countryAbbreviation.trim().toUpperCase();

      if (cCodeIn.length() != 2) 
      {
        String msg = "Parameter >" + 
                     countryAbbreviation + 
                     "< is not a valid country abbreviation";
        IllegalArgumentException e = new IllegalArgumentException(msg);
        throw e;

      } // end if (cCodeIn.length() != 2)

      // Retrieve the raw data that contains phone number information.
      // See type definition for a description of its contents.
      String[] lines = RetainConnectionDataManager.getPhoneData();
      ArrayList data = new ArrayList();
      String cCode;
      String rCode;
      String number;
      String location;
      boolean found = false;
      boolean hasRegions = false;


      // Parse each line of phone data in the text file if returned
      for (int i=0; i< lines.length ;i++) 
      {
        // Parse the key out of the line of text
        cCode = lines[i].substring(ISO_COUNTRY_START, ISO_COUNTRY_END);
  
        // Only the country is compared here. The region column below decides whether the line is a
        // country-wide or a regional number.
        if (cCodeIn.equals(cCode)) 
        {
          rCode = lines[i].substring(ISO_REGION_START , ISO_REGION_END);

          // Parse the value portion of the line out of the text
          location = lines[i].substring(LOCATION_START, LOCATION_END).trim();
          number   = lines[i].substring(NUMBER_START  , NUMBER_END  ).trim();

          // Only lines with a blank region become entries. A regional line only records that the
          // country has regions.
          if (rCode.equals("  ")) 
          {
            data.add(new DunDialInfo(number,number,cCode,rCode,location,""));

          } // end if (rCode.equals("  ")) 
          else
          {
            hasRegions = true;

          } // end else [if (rCode.equals("  "))]

          // Any line of the country counts as found, so a country whose lines are all regional
          // returns an empty array rather than throwing.
          found = true;

        } // end if (cCodeIn.equals(cCode)) 

      } // end for (int i=0; i< lines.length ;i++) 


      // If no country is found, an exception needs to be thrown
      if (!found) 
      {
        String msg = "Country>"+cCodeIn+"< not found in database";
        IllegalArgumentException e = new IllegalArgumentException(msg);
        throw e;

      } // end if (!found) 

      // Blank-region entries are returned only when the country also has regional lines. A country
      // with nothing but blank-region lines gets an empty array.
      DunDialInfo[] numbers = new DunDialInfo[0];

      if (hasRegions)
      {
        numbers = (DunDialInfo[])data.toArray(new DunDialInfo[0]);

      } // end if (hasRegions)

      Arrays.sort(numbers);

      Trace.trace(TRACE_MASKT,"<- IspDialInfo.getMultiRegionDialInfo()");
      return numbers;

   } // end /* static DunDialInfo[] getMultiRegionDialInfo(String)*/


  /**
   * This method will return an array of Region objects.
   * Each Region contains an ISO country name and two 
   * character country abbreviation.  e.g. "United States"
   * and "US" This is used in conjunction with the getRegionList() state
   * method to populate country lists and subsequent region
   * lists.
   *
   * @return Array containing information (country names
   *                           and country codes) of DUN ISPs that 
   *                           provide connections to the countries.
   * @exception HException This exception is thrown if the local 
   *                       copy of the remote file is corrupted.
   * @see Region
   */
  public static Region[] getCountryList() 
  throws HException 
  {
    Trace.trace(TRACE_MASKT,"-> IspDialInfo.getCountryList()");

    // Retrieve the raw data that contains phone number information.
    // See type definition for a description of its contents.
    String[] lines = RetainConnectionDataManager.getPhoneData();
    ArrayList isoCodes = new ArrayList(); 
    String isoCode, isoCodePrevious = "";


    // Parse each line of phone data in the text file if returned
    for (int i=0; i< lines.length ;i++) 
    {
      // Parse the portion of the text out that contains the
      // country's ISO abbreviation.
      isoCode = lines[i].substring(ISO_COUNTRY_START,ISO_COUNTRY_END);    

      // Comparing with the previous line skips the list scan while one country's lines are
      // consecutive. contains() still catches a country that reappears later. The list keeps
      // first-seen order.
      if (!isoCodePrevious.equals(isoCode)) 
      {
        if (!isoCodes.contains(isoCode))
        {
          isoCodes.add(isoCode);  

        } // end if (!isoCodes.contains(isoCode))

      } // end if (!isoCodePrevious.equals(isoCode)) 

      isoCodePrevious = isoCode;

    } // end for (int i=0; i< lines.length ;i++) 

    // Now go match up the full country names with the abbreviations
    lines = RetainConnectionDataManager.getAccountData();

    // One slot per distinct country in the phone data. A slot's index is the code's position in
    // isoCodes.
    Region[] countries = new Region[isoCodes.size()];
    int index = 0;
    String country;

    // Parse each line of account data in the text file if returned
    for (int i=0; i < lines.length ;i++) 
    {
      // Parse the portion of the text that contains the
      // country abbreviation (e.g. US)
      isoCode = lines[i].substring(ISO_COUNTRY_START,ISO_COUNTRY_END);     
      // indexOf gives -1 for an account country with no phone lines, and such lines are skipped
      // below.
      index   = isoCodes.indexOf(isoCode);

      // Parse the country name and then strip off a leading "U "
      country = lines[i].substring(COUNTRY_START,COUNTRY_END).trim();

      // A name field starting "U " loses those two characters, e.g. "U Xyz" becomes "Xyz".
      if (country.substring(0,2).equals("U ")) 
      {
        country = country.substring(2);

      } // end if (country.substring(0,2).equals("U ")) 
  
      if (index != -1)
      {
        // A later account line with the same code replaces the earlier Region.
        countries[index] = new Region(country,isoCode);
      
      } // end if (index != -1)

    } // end for (int i=0; i< lines.length ;i++) 

    // Drop slots of phone data countries that have no account data line.
    ArrayList filled = new ArrayList();
    for (int i=0; i < countries.length ;i++) 
    {
      if (countries[i] != null)
      {
        filled.add(countries[i]);

      } // end if (countries[i] != null)

    } // end for (int i=0; i < countries.length ;i++) 
    countries = (Region[]) filled.toArray(new Region[0]);

    // Sorted by country name through Region.compareTo, so the final order differs from the
    // isoCodes order used for filling.
    Arrays.sort(countries);

    Trace.trace(TRACE_MASKT,"<- IspDialInfo.getCountryList()");
    return(countries);

  } // end /* static Region[] getCountryList() */


  /**
   * This method will return an array of Region objects.
   * Each Region contains a province or state name and two 
   * character region abbreviation.  e.g. "Illinois"
   * and "IL"  This is used in conjunction with the getDialInfo()
   * method to retrieve a DunDialInfo array.
   *
   * @param countryAbbreviation This parameter is a two character
   *                            ISO country abbreviation (e.g. US)
   *                            This parameter is converted to 
   *                            uppercase.
   * @return Array containing information (region names
   *                           and region codes) of DUN ISPs that 
   *                           provide connections to the regions.
   * @exception IllegalArgumentException This exception is thrown if the
   *                            parameter is not a 2 character
   *                            string or if the argument does
   *                            not exist in the current dial-in
   *                            data.
   * @exception HException This exception is thrown if the local 
   *                       copy of the remote file is corrupted.
   * @see Region
   */
  public static Region[] getRegionList(String countryAbbreviation) 
         throws IllegalArgumentException
               ,HException 
  {
    Trace.trace(TRACE_MASKT,"-> IspDialInfo.getRegionList() - "+
                countryAbbreviation);

    if (countryAbbreviation == null)
    {
      String msg = "Country parameter can not be null";
      IllegalArgumentException e = new IllegalArgumentException(msg);
      throw e;

    } // end if (countryAbbreviation == null)

    String isoCode = countryAbbreviation.trim().toUpperCase();

    if (isoCode.length() != 2) 
    {
      String msg = "Parameter >" + 
                   countryAbbreviation + 
                   "< is not a valid country abbreviation";
      IllegalArgumentException e = new IllegalArgumentException(msg);
      throw e;

    } // end if (isoCode.length() != 2)

    // Retrieve the raw data that contains tcp and region information.
    // See the type definition for a description of its contents.
    boolean found   = false;
    // Regions come from the tcp data, not from the phone data that getDialInfo searches.
    String[] lines  = RetainConnectionDataManager.getTcpData();
    ArrayList data  = new ArrayList();
    String   temp = "";
    String   cCode;
    String   rCode;
    
    // Parse each line of tcp data in the text file if returned
    for (int i=0; i< lines.length ;i++) 
    {
      // Parse the portion of the text out that contains the
      // isoCode abbreviation.
      cCode = lines[i].substring(ISO_COUNTRY_START,ISO_COUNTRY_END);  

      // Parse the portion of text out that contains the
      // region abbreviation.
      rCode = lines[i].substring(ISO_REGION_START,ISO_REGION_END); 

      if (cCode.equals(isoCode)) 
      {
        // A blank-region line marks the country as known without adding a Region. A country
        // without regions therefore gets an empty array instead of an exception.
        if (!rCode.equals("  "))
        {
          // The name is passed untrimmed because the Region constructor trims it. rCode from
          // columns 3-4 always has the two characters the constructor requires.
          temp = lines[i].substring(NAME_START,NAME_END);
          data.add(new Region(temp,rCode));

        } // end if (!rCode.equals("  "))
        
        found = true;

      } // end if (cCode.equals(isoCode)) 
  
    } // end for (int i=0; i< lines.length ;i++) 


    if (!found) 
    {
      String msg = "Parameter >"+ 
                   countryAbbreviation + 
                   "< is not a valid country";
      IllegalArgumentException e = new IllegalArgumentException(msg);
      throw e;

    } // end if (!found) 

    Region[] regions = (Region[]) data.toArray(new Region[0]);
    // Sorted by region name.
    Arrays.sort(regions);      

    Trace.trace(TRACE_MASKT,"<- IspDialInfo.getRegionList()");
    return(regions);

  } // end /* static Region[] getRegionList(String) */


  /**
   * Dump the cache to allow refresh of information.  Not used
   * at this time.
   */
  static void dumpCache() 
  {
    // This class holds no cached state, so there is nothing to clear and the method only traces.
    Trace.trace(TRACE_MASKT,"-> IspDialInfo.dumpCache()");
    Trace.trace(TRACE_MASKT,"<- IspDialInfo.dumpCache()");

  } // end /* static void dumpCache() */

  
  /**  
   * Retrieve all phone numbers known to the ISP dialing list.
   * @return String[] containing the phone number of every line
   *         of the phone data.
   * @exception HException This exception is thrown if the local 
   *                       copy of the remote file is corrupted.
   */
  public static String[] getAllPhoneNumbers() 
  throws HException
  {
    Trace.trace(TRACE_MASKT,"-> IspDialInfo.getAllPhoneNumbers()");

    String[] lines = RetainConnectionDataManager.getPhoneData();
    // One entry per phone line, in file order. Duplicate numbers repeat, and an empty array comes
    // back when there is no phone data.
    String[] numbers = new String[lines.length];
    ArrayList data   = new ArrayList();

    // Parse each line of phone data in the text file 
    for (int i=0; i< lines.length ;i++) 
    {
      // Parse the value portion of the line out of the text
      numbers[i] = lines[i].substring(NUMBER_START,NUMBER_END).trim();

    } // end for (int i=0; i< lines.length ;i++) 

    Trace.trace(TRACE_MASKT,"<- IspDialInfo.getAllPhoneNumbers()");
    return(numbers);

  } // end /* static String[] getAllPhoneNumbers() */

} // end /* public class IspDialInfo */
