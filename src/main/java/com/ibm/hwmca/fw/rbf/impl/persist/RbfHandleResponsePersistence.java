package com.ibm.hwmca.fw.rbf.impl.persist;

import com.ibm.hwmca.fw.rbf.RbfException;
import com.ibm.hwmca.fw.rbf.RbfHandleResponse;
import com.ibm.hwmca.fw.rbf.RbfRequestId;

import java.util.List;

/**
 * Contract for storing and managing persistence of handle responses for the
 * RBF implementation.
 */
public interface RbfHandleResponsePersistence {
  
  /**
   * Adds response to persistence. Stores entire response
   * 
   * @param response Information for a specific request.
   * 
   * @throws RbfException Failures carrying out the operation.
   */
  public void storeResponse(RbfHandleResponse response)
    throws RbfException;
  
  
  /**
   * Loads a single response from storage, given it's request identifier.
   * 
   * @param requestId Identifier for object to return.
   * 
   * @return Loaded response or <code>null</code> on no entry found in
   *         persistence.
   * 
   * @throws RbfException Thrown to indicate failure to load the response.
   */
  public RbfHandleResponse loadResponse(RbfRequestId requestId)
    throws RbfException;

  
  /**
   * Loads ALL responses from storage that are currently maintained.
   * 
   * @return Loaded responses in a list, possibly of size 0.
   * 
   * @throws RbfException Thrown to indicate failure to load the responses.
   */
  public List loadResponses()
    throws RbfException;


  /**
   * Removes a saved response from persistence.
   * 
   * @param response Previously persisted response to delete.
   */
  public void removeResponse(RbfHandleResponse response)
    throws RbfException;

  /**
   * Removes saved responses from persistence.
   * 
   * @param responses <code>List</code> of <code>RbfHandleResponse</code>s to
   *                  delete.
   */
  public void removeResponses(List responses)
    throws RbfException;
  
} // end interface RbfHandleResponsePersistence
