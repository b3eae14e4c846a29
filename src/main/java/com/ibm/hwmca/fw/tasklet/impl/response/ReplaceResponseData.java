package com.ibm.hwmca.fw.tasklet.impl.response;

import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptor;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;

/**
 * This class houses the details associated with a content replacement
 * request.  It encapsulates the panel descriptor data and the descriptors of
 * the new panel.
 */
public class ReplaceResponseData extends OpenPanelResponseData
{     
  /**
   * This constructor creates an instance of the class with the supplied
   *  panel and descriptors.
   * 
   * @param panel The descriptor data of the replacing panel.
   * @param descriptors The <code>DisplayAreaDescriptor</code> array associated
   *  with the task graph of the new panel.
   */
  public ReplaceResponseData
  (
    DisplayAreaDescriptorData   panel, 
    DisplayAreaDescriptor[]     descriptors
  )
  {    
    // State and getters are all inherited from OpenPanelResponseData; only the subclass type
    // differs, which marks a content replacement.
    super(panel, descriptors); 
  }
  
  /**
   * toString override for debugging only.
   * @see java.lang.Object#toString()
   */
   public String toString ()
  {
    // Wraps the parent's text, e.g. ReplaceResponseData[OpenPanelResponseData[...]].
    return ( (new StringBuffer()).append("ReplaceResponseData[")
                                 .append(super.toString())
                                 .append("]").toString() );
  }
}
