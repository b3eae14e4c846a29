package com.ibm.hwmca.p.rsf;

import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.xfw.rsf.RsfMachineInfo;
import com.ibm.hwmca.xfw.rsf.XFrameRsfRequestBody;

/**
 <p>Request body for a repair verify request</p>
 */
public class PIRepairVerifyRequestBody
    extends XFrameRsfRequestBody
{

  /**
   * Attribute key; isValid rejects a request without this attribute.
   */
  public static final String RSF_PMH                  = "PMH NUMBER";
  
  /**
   <p>Add-on data for persistency</p>
   */
  private static class Persistent
    implements PersistentData
  {
    // my parent class data
    PersistentData parentData;
    // the failing machine info
    com.ibm.hwmca.xfw.rsf.RsfMachineInfo failingMachInfo;
    /**
     * getPersistentData never sets this, so it stays 0.
     */
    int version= 0;
    
    private static final long serialVersionUID = 1L;
  }

  private RsfMachineInfo failingMachInfo= null;

  
  
  
  /**
   <p>Constructor</p>
   */  
  public
  PIRepairVerifyRequestBody()
  {
    super();
    // Only this constructor sets these values; the persistent-data constructor leaves them to the
    // superclass.
    this.functionUserid= '3';
    this.functionId= '0';
  }


  /**
   Constructs an object from the given persistent data. 
   @param data the persistent data
   */
  public
  PIRepairVerifyRequestBody(PersistentData data)
  {
    // The data must be the Persistent object built by getPersistentData; any other type throws
    // ClassCastException.
    super(((Persistent)data).parentData);
    failingMachInfo= ((Persistent)data).failingMachInfo;    
  }



  public PersistentData
  getPersistentData()
  {
    Persistent result= new Persistent();
    
    // Parent state is nested so that both layers are restored by the persistent-data constructor.
    result.parentData= super.getPersistentData();
    result.failingMachInfo= this.failingMachInfo;
    
    return result;
  }
  
  public void
  setStorageRequest(boolean storageRequest)
  {
    // true selects request type "szpap", false resets requestType to null.
    if (storageRequest)
    {
      requestType = "szpap";
    }
    else
    {
      requestType= null;
    }
  }
  
  


  /**
   <p>Validates this request, returns <code>true</code>, if the request is 
   in a valid state to be sent.
   </p>
   */
  public boolean
  isValid()
  {
    // Parent checks run first. The PMH attribute must then be present, and invalidMessage is set
    // here only for that case.
    if (! super.isValid())
    {
      return false;
    }
    
    if (this.getAttribute(RSF_PMH) == null)
    {
      invalidMessage= "No PMH specified.";
      return false;
    }
    
    return true;
  }


  /**
   Return exactly the string representation after factoring in fixed values
   */
  public String
  toXmlTransferFormat()
  {
    // put out the userid and transaction type
    StringBuffer result= new StringBuffer(buildUseridAndFunction());

    // add the parent's contents
    result.append(super.toXmlTransferFormat());

    // Output order is userid/function, then parent contents, then the failing-machine section,
    // which appears only when it has been set.
    if (failingMachInfo != null)
    {
      result.append(failingMachInfo.toXmlTransferFormat());    
    }
    
    // done
    return result.toString();
  }


  /**
   Provides a more or less raw representation of this request object, 
   for tracing and debugging purposes.
   @return the request contents, never <code>null</code>
   */
  public String
  toString()
  {
    // put out the userid and transaction type
    StringBuffer result= new StringBuffer(buildUseridAndFunction());
    
    // add the parent's contents
    result.append(super.toString());
    if (failingMachInfo != null)
    {
      result.append(failingMachInfo.toString());    
    }
    
    // done
    return result.toString();
  }

  public void
  setFailingMachineInfo(RsfMachineInfo failingMachineInfo)
  {
    // May be null; that drops the failing-machine section from output.
    this.failingMachInfo= failingMachineInfo;
  }
  
  /**
   @return any set remote machine information, may be null.
   */
  public RsfMachineInfo
  getFailingMachineInfo()
  {
    return this.failingMachInfo;
  }
  
}
