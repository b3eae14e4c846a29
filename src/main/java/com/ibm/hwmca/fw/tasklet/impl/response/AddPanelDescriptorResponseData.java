package com.ibm.hwmca.fw.tasklet.impl.response;

import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptor;

/**
 * This class houses the details associated with an addPanelDescriptor table 
 * maintenance  method call.  It encapsulates the DisplayAreaDescriptors to add.
 */
public class AddPanelDescriptorResponseData extends ResponseData
{
  //The operation targets...
  private DisplayAreaDescriptor[] descriptors = null;
  
  /**
   * This constructor creates an instance of the class with the supplied
   * Descriptors.
   * 
   * @param descriptors The descriptors to add to the table.
   */
  public AddPanelDescriptorResponseData
  (
    final DisplayAreaDescriptor[]  descriptors
  )
  {
    // The array reference is kept as passed, not copied, so later changes by the caller show
    // through getDescriptors.
    this.descriptors   = descriptors;
  }
  
  /**
   * This method returns the descriptors to add.
   * 
   * @return The descriptors carried by this request 
   */
  public DisplayAreaDescriptor[] getDescriptors ()
  {
    return this.descriptors;
  }  
  
  /**
   * toString override for debugging only.
   * @see java.lang.Object#toString()
   */
  public String toString ()
  {
    StringBuffer sbRtn = new StringBuffer(128);
    
    sbRtn.append("AddPanelDescriptorResponseData[");
    // A null array is reported as DesCnt='0' and no Des lines follow; two descriptors give
    // DesCnt='2' and two Des lines.
    sbRtn.append( "DesCnt='"+ (this.descriptors == null ? "0" : 
                                String.valueOf(descriptors.length)) + "'");
    if (this.descriptors != null)
    {
      for ( int index = 0; index < this.descriptors.length; index++ )
      {
        // Each descriptor goes on its own line, printed through its toString.
        sbRtn.append("\nDes='" + this.descriptors[index] + "'");
      }
    }
    
    return ( sbRtn.toString() );
  }
}
