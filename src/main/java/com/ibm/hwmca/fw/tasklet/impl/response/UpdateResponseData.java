package com.ibm.hwmca.fw.tasklet.impl.response;

/**
 * This class houses the details associated with an update panel request.  It
 * encapsulates the target bean names and the data to put into them.
 */
public class UpdateResponseData extends ResponseData
{
  //The Target beans...
  private String[]  beanNames  = null;
  private Object[] updateData = null;

  /**
   * This constructor creates an instance of the class with the supplied
   * targets and content values.  The arrays correspond by index.
   * @param targetBeanNames The array of bean names to target.
   * @param updateData The array of data objects to put into the corresponding
   *  beans.
   */
  public UpdateResponseData
  (
    String[] targetBeanNames,
    Object[] updateData
  )
  {
    // Names and data pair by index; both arrays are kept as passed and their lengths are not
    // compared.
    this.beanNames   = targetBeanNames;
    this.updateData = updateData;
  }

  /**
   * This method returns the targeted bean names.
   * @return String[] The array of bean names to be updated.
   */
  public String[] getBeanNames ()
  {
    return ( this.beanNames );
  }

  /**
   * This method returns the data associated with the call.
   *
   * @return Object The Object that will be stamped into the bean named by the
   *  target.
   */
  public Object[] getUpdateData ()
  {
    return ( this.updateData );
  }

  /**
   * toString override for debugging only.
   * @see java.lang.Object#toString()
   */
  public String toString ()
  {
    StringBuffer sbRtn = new StringBuffer(128);

    sbRtn.append("UpdateResponseData[");
    sbRtn.append("beanNames=");

    // Only the names are printed; the update data is left out. {"a","b"} prints
    // UpdateResponseData[beanNames=a,b], and null prints beanNames=null.
    if ( this.beanNames != null )
    {
      for ( int i = 0; i < this.beanNames.length; i++ )
      {
        sbRtn.append(this.beanNames[i]);

        // The comma goes only between names, never after the last.
        if ( i < this.beanNames.length - 1 )
          sbRtn.append(",");
      }
    }
    else
      sbRtn.append("null");

    sbRtn.append("]");

    return ( sbRtn.toString() );
  }
}
