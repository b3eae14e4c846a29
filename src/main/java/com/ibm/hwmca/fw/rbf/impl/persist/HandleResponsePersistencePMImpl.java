package com.ibm.hwmca.fw.rbf.impl.persist;

import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.rbf.RbfException;
import com.ibm.hwmca.fw.rbf.RbfHandleResponse;
import com.ibm.hwmca.fw.rbf.RbfRequestId;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implementation that persists <code>RbfHandleResponse</code>'s to
 * <code>PersistenceManager</code> data structure.<p>
 */
public class HandleResponsePersistencePMImpl
             implements RbfHandleResponsePersistence {

  private final static String
    TRACE_MASKT = "XRBFHPIT",
    TRACE_MASKF = "XRBFHPIF",
    TRACE_MASKD = "XRBFHPID";

  /**
   * Top level ("grand parent") under which all responses are
   * stored.<p>
   */
  private final static String
    GRANDPARENT = "com.ibm.hwmca.fw.rbf";
  
  
  /**
   * Child node name used to persist the handle response object.
   */
  private final static String
    CHILD_RESPONSE = "handleresponse";
  

  /**
   * Persists the given response. Will overwrite the response with the same
   * request id.
   * 
   * @param response Information for a specific request.
   * 
   * @throws RbfException Failures carrying out the operation.
   * 
   * @see com.ibm.hwmca.fw.rbf.impl.persist.RbfHandleResponsePersistence#storeResponse(com.ibm.hwmca.fw.rbf.RbfHandleResponse)
   */
  public void
    storeResponse(RbfHandleResponse response)
    throws RbfException {
    
    RbfRequestId
      requestId = response.getRequestId();

    Trace.trace(TRACE_MASKT,
                new StringBuffer().append("-> storeResponse() ").append(requestId).toString());

    // Any exception while building the key or writing is wrapped in RbfException, and the exit
    // trace is then skipped.
    try {
      String
        parent = getParent(requestId);
      // For UUID 123e4567-e89b-12d3-a456-426614174000 the key is
      // com.ibm.hwmca.fw.rbf.123e4567e89b12d3a456426614174000.handleresponse.
      String
        responseChild = new StringBuffer().append(GRANDPARENT).append(".").append(parent)
                                          .append(".").append(CHILD_RESPONSE).toString();

      PersistenceManager
        persistMgr = PersistenceManager.getPersistenceManager();

      persistMgr.write(responseChild, response);
    } catch (Exception e) {
      throw new RbfException(e);
    }

    Trace.trace(TRACE_MASKT,
                new StringBuffer().append("<- storeResponse() ").append(requestId).toString());
    
  } // end storeResponse()


  /**
   * Pulls persisted response data from storage. If no response is stored
   * and the parent node has no other children, the parent node is removed.
   * 
   * @see com.ibm.hwmca.fw.rbf.impl.persist.RbfHandleResponsePersistence#loadResponse(com.ibm.hwmca.fw.rbf.RbfRequestId)
   */
  public RbfHandleResponse
    loadResponse(RbfRequestId requestId)
    throws RbfException {
    
    RbfHandleResponse
      response;
    
    Trace.trace(TRACE_MASKT,
                new StringBuffer().append("-> loadResponse() ").append(requestId).toString());
    
    // Same dash-free form as getParent, prefixed with GRANDPARENT. It must stay in step with
    // storeResponse and removeResponse, or lookups miss stored responses.
    String
      parent = new StringBuffer().append(GRANDPARENT).append(".")
                                 .append(removeChar(requestId.getUUID().toString(), '-')).toString();

    // Can delete the parent node as a side effect when it holds nothing.
    response = loadResponse(parent);
    
    Trace.trace(TRACE_MASKT,
                new StringBuffer().append("<- loadResponse() ").append(requestId).toString());
    
    return(response);
    
  } // end loadResponse(RbfRequestId)


  /**
   * Loads all persisted responses found under the
   * <code>GRANDPARENT</code> as a single list. Responses that fail to load
   * are skipped.
   * 
   * @throws RbfException Error when getting managers.
   * 
   * @see com.ibm.hwmca.fw.rbf.impl.persist.RbfHandleResponsePersistence#loadResponses()
   */
  public List
    loadResponses()
  throws RbfException {
    
    RbfHandleResponse
      response;
    List
      responses = new ArrayList();

    Trace.trace(TRACE_MASKT,
                "-> loadResponses()");

    // Pull in the first level of names below the grand parent where all the
    //   data is stored since we persist by requests UUID
    try {
      PersistenceManager
        persistMgr = PersistenceManager.getPersistenceManager();
      
      List
        parentNames = persistMgr.readParentNames(GRANDPARENT);
      
      // For each parent, attempt to load its response independently.      
      Iterator
        parents = parentNames.iterator();
      
      // Each parent is loaded on its own, so one unreadable entry is skipped instead of failing
      // the whole list. Empty parents are deleted along the way by loadResponse.
      while (parents.hasNext()) {
        String
          parent = (String) parents.next();

        try {
          response = loadResponse(parent);
          
          if (response != null) {
            responses.add(response);
          } // end if have a loaded response
        } catch (RbfException rbfe) {
          // Skip responses that cannot be loaded
        }
      } // end while listing off all parents to process first
    } catch (Exception e) {
      // Only a failure getting the manager or listing parents reaches here, and the call then
      // returns no partial list.
      throw new RbfException(e);
    }

    Trace.trace(TRACE_MASKT,
                new StringBuffer().append("<- loadResponses() ").append(responses.size()).toString());

    return(responses);
    
  } // end loadResponses()


  /**
   * Performs the loading of the response given the parent node encoded
   * from a request. Removes the parent node if it holds no response and
   * no other children.
   * 
   * @param parent Node given for the parent of all other data.
   * 
   * @return Loaded response or <code>null</code> if none is stored.
   * 
   * @throws RbfException Natural error semantics.
   */
  private RbfHandleResponse
    loadResponse(String parent)
    throws RbfException {

    String
      responseChild = new StringBuffer().append(parent).append(".")
                                        .append(CHILD_RESPONSE).toString();
    
    RbfHandleResponse
      response = null;
    
    try {    
      PersistenceManager
        persistMgr = PersistenceManager.getPersistenceManager();
      
      // A null read is treated as no stored response, not as an error.
      response = (RbfHandleResponse) persistMgr.read(responseChild);

      // The parent is deleted only when it has no children at all, so other data kept under the
      // same request stays in place.
      if ((response == null) &&
          (!persistMgr.hasChildren(parent))) {
        
        // Is completely done so don't get this again in future
        //   attempts to load all pending responses
        persistMgr.delete(parent);
      } // end if no response but need to remove from persistence        

      return(response);
    } catch (Exception e) {
      throw(new RbfException(e));
    } // end try-catch for restoring
    
  } // end loadResponse(String)


  /**
   * Removes a saved response from storage, along with its parent node if
   * nothing else is stored under it.
   * 
   * @param response Previously persisted response to delete.
   *
   * @see com.ibm.hwmca.fw.rbf.impl.persist.RbfHandleResponsePersistence#removeResponse(com.ibm.hwmca.fw.rbf.RbfHandleResponse)
   */
  public void
    removeResponse(RbfHandleResponse response) {

    RbfRequestId
      requestId = response.getRequestId();
    
    Trace.trace(TRACE_MASKT,
                new StringBuffer().append("-> removeResponse() ").append(requestId).toString());

    String
      parent = getParent(requestId);
    
    String
      responseChild = new StringBuffer().append(GRANDPARENT).append(".").append(parent)
        .append(".").append(CHILD_RESPONSE).toString();
    
    // Nothing is caught or wrapped here. The method declares no exceptions, so only unchecked ones
    // can reach the caller.
    PersistenceManager
      persistMgr = PersistenceManager.getPersistenceManager();

    // The response child is deleted first so the children check below sees only other data.
    persistMgr.delete(responseChild);    

    // Remove the parent once nothing else is stored under it
    if (!persistMgr.hasChildren(new StringBuffer().append(GRANDPARENT).append(".").append(parent).toString())) {
      persistMgr.delete(new StringBuffer().append(GRANDPARENT).append(".").append(parent).toString());
    }
    
    Trace.trace(TRACE_MASKT,
                new StringBuffer().append("<- removeResponse() ").append(requestId).toString());
    
  } // end removeResponse()


  /**
   * Removes all the given handle responses from storage.
   * 
   * @param responses List of <code>RbfHandleResponse</code>'s to remove.
   * 
   * @see com.ibm.hwmca.fw.rbf.impl.persist.RbfHandleResponsePersistence#removeResponses(java.util.List)
   */
  public void
    removeResponses(List responses) {

    Trace.trace(TRACE_MASKT,
                new StringBuffer().append("-> removeResponses() ").append(responses.size()).toString());

    RbfHandleResponse
      response;
    
    Iterator
      iterator = responses.listIterator();
    
    // A null list fails at size() above. Every entry must be an RbfHandleResponse, and a runtime
    // failure on one stops the rest.
    while (iterator.hasNext()) {
      response = (RbfHandleResponse) iterator.next();
      
      removeResponse(response);
    } // end while removing all responses in list

    Trace.trace(TRACE_MASKT,
                "<- removeResponses()");
    
  } // end removeResponses()


  /**
   * Generates the parent node given the request identifier.
   * 
   * @param requestId Identifier given out for a <code>RbfRequest</code>
   * 
   * @return Unique parent node for this request identifier
   */
  private String
    getParent(RbfRequestId requestId) {

    // The same form loadResponse(RbfRequestId) builds inline; change both together.
    return(removeChar(requestId.getUUID().toString(), '-'));
  } // end getParent()


  /**
   * Removes a specific character from a given string. Source string is
   * not modified.
   * 
   * @param text String input. <code>null</code> input results in
   *             <code>null</code> output.
   * @param theChar Character to remove from the string.
   * 
   * @return <code>null</code> input or a string with the given character
   *         completely removed.
   */
  private String
    removeChar(String text,
               char theChar) {
    
    // Example: removeChar("a-b-c", '-') returns "abc". Text without the character comes back as a
    // new string with the same content.
    if (text == null) {
      return(null);
    } else {
      StringBuffer
        sb = new StringBuffer();
      
      for (int i=0; i < text.length(); i++) {
        if (text.charAt(i) != theChar) {
          sb.append(text.charAt(i));
        } // end if keep this char
      } // end for all chars
      
      return(sb.toString());
    } // end if null input or not
    
  } // end removeChar()

} // end class HandleResponsePersistencePMImpl
