package com.ibm.hwmca.fw.tasklet.impl.response;

import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptor;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;

/**
 * This class houses the details associated with an open modal child panel
 * request.  It encapsulates the panel descriptor data and the descriptors of
 * the new panel.
 */
public class OpenModalChildResponseData extends OpenPanelResponseData
{
  /**
   * This constructor creates an instance of the class with the supplied
   *  panel and descriptors.
   *
   * @param panel The descriptor data of the panel to open.
   * @param descriptors The <code>DisplayAreaDescriptor</code> array associated
   *  with the task graph of the new panel.
   */
  public OpenModalChildResponseData
  (
    DisplayAreaDescriptorData     panel,
    DisplayAreaDescriptor[]   descriptors
  )
  {
    // All state lives in OpenPanelResponseData; this subclass differs only in its type, which
    // marks the panel as a modal child.
    super(panel, descriptors);
  }

  /**
   * toString override for debugging only.
   *
   * @see java.lang.Object#toString()
   */
   public String toString ()
  {
    // Wraps the parent's text, e.g. OpenModalChildResponseData[OpenPanelResponseData[...]].
    return ( (new StringBuffer()).append("OpenModalChildResponseData[")
                                 .append(super.toString())
                                 .append("]").toString() );
  }
}
