package com.ibm.hwmca.base.rsf.conndata;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;

/**
 * The Region class contains information related to the geographic providence 
 * and/or location where an ISP that provides dial-up support is located. 
 * It holds a name and a two character abbreviation and is ordered
 * by name.
 *
 */

public class Region 
implements Cloneable
          ,Comparable
          ,Serializable
{

  /** The name of this country or region */
  private String name;

  /** The abbreviation for this country or region*/
  private String abbreviation;

	/** The Serial Version UID */
  private static final long serialVersionUID = 5641130361130944628L;
  
  /** Common trace strings */
  private final static String TRACE_MASKT   = "XCDICRYT";
  private final static String TRACE_MASKF   = "XCDICRYF";
  private final static String TRACE_MASKD   = "XCDICRYD";



  /**
   * Main Constructor that requires 2 parameters. 
   */
  public Region(String name
               ,String abbreviation)
  throws IllegalArgumentException
  {
    Trace.trace(TRACE_MASKT,"-> Region() - "+name+", "+abbreviation);

    // Throw IllegalArgumentException if either/both
    // of these values are either null or invalid
    if (name == null)
    {
      String msg = "Name parameter can not be null";
      IllegalArgumentException e = new IllegalArgumentException(msg);
      throw e;

    } // end if (name == null)

    if (abbreviation == null)
    {
      String msg = "Abbreviation parameter can not be null";
      IllegalArgumentException e = new IllegalArgumentException(msg);
      throw e;

    } // end if (abbreviation == null)

    // The length is checked before any trim, so two blanks pass. That is how a blank region is
    // represented.
    if (abbreviation.length() != 2)
    {
      String msg = "The abbreviation >" +
                   abbreviation +
                   "< is not 2 characters";
      IllegalArgumentException e = new IllegalArgumentException(msg);
      throw e;

    } // end if (abbreviation.length() != 2)

    // The name is trimmed, but the abbreviation is only upper-cased, which keeps a blank
    // abbreviation two characters long.
    this.name         = name.trim();
    this.abbreviation = abbreviation.toUpperCase(); 

    Trace.trace(TRACE_MASKT,"<- Region()");

  } // end /* Region(String,String) */


  /**
   * Determines which region lexicographically 
   * comes before another.  The string is determined
   * by the name of the region.
   *
   * @param anotherRegion a region to compare.
   * @return a negative integer if this string is less than the 
   *           specified string; zero if they are equal; a positive
   *           integer if this string is greater than the specified 
   *           string.
   * @throws NullPointerException if <code>anotherRegion</code> 
   *           is <code>null</code>.
   * @see java.lang.Comparable#compareTo(T)
   */
  public int compareTo(Region anotherRegion) 
  {
    // Ordering uses only the name and is case-sensitive. Two Regions with the same name compare as
    // 0 whatever their abbreviations.
    return ( this.getName().compareTo(anotherRegion.getName()) );

  } // end /* int compareTo(Region) */


  /**
   * Determines which region lexicographically 
   * comes before another.  The string is determined
   * by the name of the region.
   *
   * @param obj an region Object to compare.
   * @return a negative integer if this string is less than the 
   *           specified string; zero if they are equal; a positive
   *           integer if this string is greater than the specified 
   *           string.
   * @throws NullPointerException if <code>obj</code> 
   *           is <code>null</code>.
   * @see java.lang.Comparable#compareTo(T)
   */
  public int compareTo(Object obj) 
  {
    // Arrays.sort on Region arrays calls this overload. A non-Region argument throws
    // ClassCastException.
    return ( compareTo((Region) obj) );

  } // end /* int compareTo(Object) */


  /**
   * Return a string of the key data dumped into a String object.
   * @return String containing the abbreviation and name data
   */
  public String toString() 
  {
    // Name first, then abbreviation, e.g. "Illinois,IL".
    return name+","+abbreviation;

  } // end /* public String toString() */


  /**
   * Provide a clone method so that the caller can't modify our data.
   * @return Object containing a deep copy of this objects data.
   */
  public Object clone() 
  {
    Trace.trace(TRACE_MASKT,"-> Region.clone()");

    Region copy = null;

    // The Clone() call will make a failure if the
    // underlying object doesn't support clone
    try 
    {
      // Region implements Cloneable, so super.clone() yields a copy whose fields refer to the same
      // strings.
      copy = (Region) super.clone();

    } // end try 
    catch (CloneNotSupportedException eCNSE) 
    {
      copy = null;
      Trace.trace(TRACE_MASKF," - Region.clone() - catch CloneNotSupportedException");

    } // end catch (CloneNotSupportedException) 

    // Clone the member data objects
    copy.name         = new String(name);
    // Both fields of the copy get new String objects instead of shared references.
    copy.abbreviation = new String(abbreviation);

    Trace.trace(TRACE_MASKT,"<- Region.clone()");
    return copy;

  } // end /* public Object clone() */


  /**
   * Returns the abbreviation of this Region.
   * @return String containing the abbreviation for this object.
   */
  public String getAbbreviation() 
  {
    return abbreviation;

  } // end /* public String getAbbreviation() */


  /**
   * Returns the name of this Region.
   * @return String containing the name of this object.
   */
  public String getName() 
  {
    return name;

  } // end /* public String getName() */


  /**
   *  Find a region by name in a list of regions and return
   *  that object.
   *
   * @param regionList an array containing the list of regions to search 
   * @param regionName a String representing the region name to locate
   * @returns Region from the list that matches the region name
   * @throws IllegalArgumentException if the regionList value is null or 
   *                                  if the regionName value is null.
   * @throws HException if the regionName is not found in the list
   */
  public static Region findRegionByName
  (
    Region[] regionList,
    String   regionName
  )
  throws IllegalArgumentException
        ,HException 
  {
    Trace.trace(TRACE_MASKT,"-> Region.findRegionByName() - "+regionName);

    if (regionList == null)
    {
      String msg = "regionList argument was null";
      IllegalArgumentException e = new IllegalArgumentException(msg);
      throw e;

    } // end if (regionList == null)

    if (regionName == null)
    {
      String msg = "regionName argument was null";
      IllegalArgumentException e = new IllegalArgumentException(msg);
      throw e;

    } // end if (regionName == null)

    String tempName = regionName.trim();
    Region foundRegion = null;
    boolean found = false;

    // A blank or whitespace-only name skips the search. It returns a new Region with an empty name
    // and a two-blank abbreviation, the region key getDialInfo accepts for countries without
    // regions.
    if (tempName.length() != 0) 
    {
      // Locate the region in the region list with the given name
      for (int i=0; i<regionList.length ; i++ ) 
      {
        // Exact, case-sensitive match of the trimmed input against names the constructor already
        // trimmed. The first match wins.
        if (tempName.equals(regionList[i].getName())) 
        {
          foundRegion = regionList[i];
          found       = true;
          break;

        } // end if (tempName.equals(regionList[i].getName())) 

      } // end for (int = 0; i < regionList.length; i++)

    } // end if (tempName.length() != 0) 
    else 
    {
      // If the region name is empty, two blanks will be used as
      // the abbreviation for empty regions. This is used
      // only for those countries that don't supply regions
      foundRegion = new Region("","  ");
      found = true;

    } // end else [if (tempName.length() != 0) else ]

    // A name that is not in the list raises HException, while null arguments raise
    // IllegalArgumentException.
    if (!found) 
    {
      // Thow a descriptive HException if the region isn't found
      String msg = "Region "+regionName+" does not exist in data supplied";
      HException he = new HException(msg); 
      throw he;

    } // end if (!found)

    Trace.trace(TRACE_MASKT,"<- Region.findRegionByName() - "+foundRegion);
    return foundRegion;

  } // end /* static Region findRegionByName(Region[],String) */

} // end public class
