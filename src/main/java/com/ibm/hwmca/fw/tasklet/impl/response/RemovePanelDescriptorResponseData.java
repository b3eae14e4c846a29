package com.ibm.hwmca.fw.tasklet.impl.response;

/**
 * This class houses the details associated with a removePanelDescriptor table 
 * maintenance  method call.  It encapsulates the CIDs to remove.
 */
public class RemovePanelDescriptorResponseData extends ResponseData
{
  //The operation targets...
  private String[] removalTargets = null;
  
  /**
   * This constructor creates an instance of the class with the supplied
   * target values.
   * 
   * @param removalTargets The CIDs to remove from the table.
   */
  public RemovePanelDescriptorResponseData
  (
    final String[]  removalTargets
  )
  {
    // The array reference is kept as passed, not copied.
    this.removalTargets = removalTargets;
  }
  
  /**
   * This method returns the removal targets.
   * 
   * @return The CIDs targeted by this request 
   */
  public String[] getMountPoints ()
  {
    // Returns the same array given to the constructor.
    return ( this.removalTargets );
  }  
  
  /**
   * toString override for debugging only.
   * @see java.lang.Object#toString()
   */
  public String toString ()
  {
    StringBuffer sbRtn = new StringBuffer(128);
    
    sbRtn.append("RemovePanelDescriptorResponseData[");
    // Null prints Cnt='0'; targets {"a","b"} print Cnt='2',Target='a',Target='b'.
    sbRtn.append( "Cnt='"+ (this.removalTargets == null ? "0" : 
                            String.valueOf(removalTargets.length)) + "'");
    
    if (this.removalTargets != null)
    {
      for ( int index = 0; index < this.removalTargets.length; index++ )
      {
        sbRtn.append(",Target='" + this.removalTargets[index] + "'");      
      }
    }
    sbRtn.append("]");
    
    return ( sbRtn.toString() );
  }
}
