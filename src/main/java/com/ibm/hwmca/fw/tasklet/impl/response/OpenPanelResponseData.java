package com.ibm.hwmca.fw.tasklet.impl.response;

import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptor;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;

/**
 * This class houses the details associated with an Open panel request.  It
 * encapsulates the panel descriptor data and the descriptors of the new
 * panel.
 */
public class OpenPanelResponseData extends ResponseData
{
  //The content ot be displayed...
  private DisplayAreaDescriptorData panelDescriptor = null;
  private DisplayAreaDescriptor[]   descriptors     = null;

  /**
   * This constructor creates an instance of the class with the supplied
   * content values.
   *
   * @param panelDescriptor The descriptor data of the panel to open.
   * @param descriptors The <code>DisplayAreaDescriptor</code> array associated
   *  with the task graph of the new panel.
   */
  public OpenPanelResponseData
  (
    DisplayAreaDescriptorData panelDescriptor,
    DisplayAreaDescriptor[]   descriptors
  )
  {
    // Both references are kept as passed; the array is not copied, so later caller changes show
    // through the getters.
    this.panelDescriptor = panelDescriptor;
    this.descriptors     = descriptors;
  }

  /**
   * This method returns the panel descriptor data associated with the call.
   *
   * @return The descriptor data of the panel to open.
   */
  public DisplayAreaDescriptorData getPanelDescriptorData ()
  {
    return ( this.panelDescriptor );
  }

  /**
   * This method returns the array of display area descriptors to be displayed
   *  with the new panel.
   *
   * @return The <code>DisplayAreaDescriptor</code> objects that will comprise
   *  the graph linked to the new panel.
   */
  public DisplayAreaDescriptor[] getDescriptors()
  {
    return ( this.descriptors );
  }

  /**
   * toString override for debugging only.
   *
   * @see java.lang.Object#toString()
   */
  public String toString ()
  {
    StringBuffer sbRtn = new StringBuffer(128);

    sbRtn.append("OpenPanelResponseData[");
    sbRtn.append("\nData='" + this.panelDescriptor + "'");
    // A null array prints DesCnt='0'; three descriptors print DesCnt='3' followed by three Des
    // lines.
    sbRtn.append( "\nDesCnt='"+ (this.descriptors == null ? "0" : String.valueOf(
                  descriptors.length)) + "'");

    // Without braces the if governs only the loop, so the closing bracket below is always
    // appended.
    if ( this.descriptors != null )
      for ( int index = 0; index < this.descriptors.length; index++ )
        sbRtn.append("\nDes='" + this.descriptors[index] + "'");
    sbRtn.append("]");

    return ( sbRtn.toString() );
  }
}
