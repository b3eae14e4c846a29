package com.ibm.hwmca.xfw.rsf;

import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.xfw.pa.fru.CommonPaFru;

/**
 *    RsfFru contains information about a FRU in XML format
 *    for RSF reporting.
 *   
 */
public class
    RsfFru
    implements PersistentData
{

   private String  location;
   private String  partNumber;
   private String  confidenceLevel;
   private final int version = 0;
   
   private static final long serialVersionUID = 1;

   /**
    *  Creates a RsfFru object.
    *@param loc - the FRU location, may be null
    *@param pn - the FRU part number
    *@param confidenceLevel - the FRU confidence level
    *@exception IllegalArgumentException if part number or confidence level is null.
    */
   public RsfFru(
       String loc,
       String pn,
       String confidenceLevel)
       throws IllegalArgumentException
   {
      // Location may be null here, unlike in the CommonPaFru constructor, which requires all three
      // values.
      if ( pn == null || confidenceLevel == null )
      {
         throw new IllegalArgumentException();
      }

      this.location = loc;
      this.partNumber = pn;
      this.confidenceLevel = confidenceLevel;
   }


   /**
    *  Creates a RsfFru object from a CommonPaFru
    *@param paFru - the CommonPaFru
    *@exception IllegalArgumentException if paFru or any required attribute of it is null
    */
   public RsfFru(
       CommonPaFru paFru)
       throws IllegalArgumentException
   {
       if ( paFru == null )
       {
           throw new IllegalArgumentException("null CommonPaFru in RsfFru constructor");
       }

       this.location = paFru.getLocation();
       this.partNumber = paFru.getPartNumber();
       // The percent value of the CommonPaFru becomes the confidence level.
       this.confidenceLevel = paFru.getPercent();

       if ( location == null || partNumber == null || confidenceLevel == null )
       {
           throw new IllegalArgumentException("Required attribute of CommonPaFru is null in RsfFru constructor");
       }
   }
   
  /**
   *    Determines if two RSF FRU's are equal to each other.<br>
   *
   *  @return <code>true</code> if <code>obj</code> is of type RsfFru and has the
   *     same <code>location, partNumber</code> and <code>confidenceLevel</code> as
   *     <code>this</code>, <code>false</code> is returned otherwise.<p>
   *
   *  @param <code>obj</code> - the other RsfFru.
   */
    public boolean equals( Object obj )
    {
        boolean retCode = false;


        // Location is compared null-safely because it may be null. Part number and confidence
        // level are never null after construction.
        if ( obj != null &&
            obj instanceof RsfFru &&
            (location != null && location.equals(((RsfFru)obj).location) ||
              location == ((RsfFru)obj).location ) &&
            partNumber.equals(((RsfFru)obj).partNumber) &&
            confidenceLevel.equals(((RsfFru)obj).confidenceLevel))
        {
            retCode = true;
        }

        return retCode;
    }        
    
  /**
   *    Provides the hashCode for this object.<br>
   *
   *  @return hashCode<br>
   *
   */
    public int hashCode( )
    {
        // StringBuffer writes a null location as the text null, so equal objects still get equal
        // hashes.
        StringBuffer buffer = new StringBuffer();
        buffer.append(location);
        buffer.append(partNumber);
        buffer.append(confidenceLevel);

        return buffer.toString().hashCode();
    }


   /**
    *  Returns the version number of this object.
    *<br>
    *  @return the version number
    */
   public int getVersion()
   {
      return version;
   }

   /**
    *  Retrieves the FRU object's location.
    *
    *  @return the location, may be null.
    */
   public String getLocation()
   {
         return location;
   }

   /**
    *  Retrieves the FRU object's part number.
    */
   public String getPartNumber()
   {
         return partNumber;
   }

   /**
    *  Retrieves the FRU object's confidence level.
    */
   public String getConfidenceLevel()
   {
         return confidenceLevel;
   }

   /**
    *  Retrieves this object in the XML transfer format.
    */
    public String toXmlTransferFormat()
    {
         StringBuffer sb = new StringBuffer("<FRU><LOC>");
         // A null location is written as the text null inside LOC.
         sb.append(location);
         sb.append("</LOC><PN>");
         sb.append(partNumber);
         sb.append("</PN><WT>");
         sb.append(confidenceLevel);
         sb.append("</WT></FRU>");
         return sb.toString();
    }
    
    /**
     *  Return a string representation of this object.
     */
    public String toString( )
    {
        StringBuffer sb;

        // The leading space and trailing newline are kept even when ProblemReportRequestBody
        // builds its transfer format from this.
        sb = new StringBuffer();
        sb.append(" ");
        sb.append(toXmlTransferFormat());
        sb.append("\n");

        return sb.toString();
    }    
}
