package com.ibm.hwmca.fw.tasklet.impl.response;

/**
 * <p>This class houses the details associated with the destruction request.
 *  It encapsulates the targeted bean name from the registry.</p>
 * <p>The existence of this object as a parameter of a tasklet method causes 
 *  the corresponding bean to be destroyed.</p>
 */
public class DisposeResponseData extends ResponseData
{
  //The bean to destroy.
  private String beanName = null;
  
  /**
   * <p>This constructor creates an instance of the class with the supplied 
   *  data.</p>
   * 
   * @param beanName The String that contains the name of the bean to destroy.
   */
  public DisposeResponseData ( String beanName )
  {
    // Stored as given; a null name is kept and toString prints it as "null".
    this.beanName = beanName;
  }
  
  /**
   * This method returns the targeted bean name.
   * 
   * @return The name of the bean to destroy.
   */
  public String getBeanName ()
  {
    return ( this.beanName );
  }
  
  /**
   * toString override for debugging only.
   * @see java.lang.Object#toString()
   */
  public String toString ()
  {
    // Example: a bean named "x" prints as DisposeResponseData[target=x].
    return ( (new StringBuffer()).append("DisposeResponseData[")
                                 .append("target=")
                                 .append(this.beanName)
                                 .append("]").toString() );
  }
}
