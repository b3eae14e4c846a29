package com.ibm.hwmca.fw.rbf.impl.persist;

import com.ibm.hwmca.fw.rbf.RbfException;
import com.ibm.hwmca.fw.rbf.RbfRequest;
import com.ibm.hwmca.fw.rbf.RbfRequestId;

import java.util.List;

/**
 * Contract for storing and managing all persistence of request data for RBF
 * implementation.
 */
public interface RbfRequestPersistence {

  /**
   * Adds request to persistence, replacing any that match the identifier.<p>
   * 
   * If requested, also stores any result along with it.
   * 
   * @param request Immutable value object.
   * @param storeResult Set to <code>true</code> to have any maintained
   *                    result stored. Pass in <code>false</code>
   *                    otherwise.
   * 
   * @throws RbfException Failures carrying out the operation.
   */
  public void storeRequest(RbfRequest request,
                           boolean storeResult)
    throws RbfException;

  
  /**
   * Adds all the requests to persistence.<p>
   * 
   * If requested, also stores any result along with them.
   * 
   * @param requests List of requests to store.
   * @param storeResult Set to <code>true</code> to have any maintained
   *                    result stored. Pass in <code>false</code>
   *                    otherwise.
   * 
   * @throws RbfException Failures carrying out the operation.
   */
  public void storeRequests(List requests,
                            boolean storeResult)
    throws RbfException;

  
  /**
   * Loads a single request from storage, given it's request identifier.
   * 
   * @param requestId Identifier for object to return.
   * 
   * @return Loaded request or <code>null</code> on no entry found in
   *         persistence.
   * 
   * @throws RbfException Thrown to indicate failure to load the request.
   */
  public RbfRequest loadRequest(RbfRequestId requestId)
    throws RbfException;

  
  /**
   * Loads ALL requests from storage that are currently maintained.
   * 
   * @return Loaded requests in a list, possibly of size 0.
   * 
   * @throws RbfException Thrown to indicate failure to load the requests.
   */
  public List loadRequests()
    throws RbfException;


  /**
   * Removes a saved request from persistence.
   * 
   * @param request Previously persisted request to delete.
   */
  public void removeRequest(RbfRequest request)
    throws RbfException;

  
  /**
   * Removes saved requests from persistence.
   * 
   * @param requests List of <code>RbfRequest</code>s to delete.
   */
  public void removeRequests(List requests)
    throws RbfException;
  
} // end interface RbfRequestPersistence
