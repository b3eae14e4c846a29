package com.ibm.hwmca.base.rsf.requests;

import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.xfw.rsf.XFrameRsfRequestBody;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * SDR Request, holding a list of SDR HTTP requests.
 * <p>Request Type of "ssdr" for a storage request.
 */
public class SdrRequestBody extends XFrameRsfRequestBody
{
    /**
     * Property representing the responses , to be used in a result that would be sent to the
     * requester of the service. The value associated with the tag is an ArrayList.
     */
    public static final String RSF_SDR_RESULT_RESPONSES = "Sdr Responses";

    /**
     * Private class containing all persistent data.
     */
    private static class Persistent implements PersistentData
    {
        /**
         * A snapshot for persistence. It keeps the parent's data and the same list object, not a
         * copy.
         */
        PersistentData parentData;
        ArrayList requestList;

        /**
         * version should only be changed if the class is not compatible
         * with earlier versions.
         */
        int version = 0;
        private static final long serialVersionUID = 1L;
    }

    /** HTTP Requests */
    private ArrayList requestList;

    /**
     * Default constructor.
     */
    public SdrRequestBody()
    {
        super();
        // The list stays null until setRequestList or addRequest is called.
        requestList = null;
    }
    
    /**
     * data must be a Persistent made by getPersistentData. Any other type throws
     * ClassCastException.
     */
    public SdrRequestBody(PersistentData data)
    {
        // Restore the parent's data
        super(((Persistent)data).parentData);

        // Get the local attributes
        requestList = ((Persistent)data).requestList;
    }
    
    public PersistentData getPersistentData()
    {
        Persistent result = new Persistent();
        result.parentData = super.getPersistentData();
        result.requestList = requestList;
        return result;
    }


    /**
     * Store whether this request is for a storage failure.
     *
     * @param storageRequest True if the request is for an SSDR failure.
     * <p><ul><li>Storage Failure - RSF Request Type of "ssdr"</li></ul></p>
     */
    public void setStorageRequest(boolean storageRequest)
    {
        // Passing false clears the request type back to null.
        if (storageRequest)
            requestType = "ssdr";
        else
            requestType = null;
    }

    /**
     * Predicate used by service required event
     * to determine that Runner will accept the event.
     *
     * @return true iff this is a valid SdrRequestBody.
     */
    public boolean isValid()
    {
        // Valid only if the parent is valid and the list is non-null and non-empty. setRequestList
        // takes a raw ArrayList, so every element must also be checked.
        if (super.isValid() && requestList != null && !requestList.isEmpty())
        {
            Iterator i = requestList.iterator();

            // Check all the request are correct HTTP Requests
            while (i.hasNext())
            {
                if (!((i.next()) instanceof SdrHttpRequest))
                    return false;
            }

            return true;
        }
        return false;
    }

    /**
     * Set the list of HTTP requests.
     *
     * @param requests the list of HTTP request
     * @throws IllegalArgumentException if requests is null
     */
    public void setRequestList(ArrayList requests)
        throws IllegalArgumentException
    {
        if (requests == null)
            throw new IllegalArgumentException(
                        "SdrRequestBody: List of requests to be set is null");
        // Stores the caller's list itself. Later changes made by the caller show up here.
        requestList = requests;
    }

    /**
     * Get the list of HTTP requests.
     *
     * @return - the list of HTTP requests or null.
     */
    public ArrayList getRequestList()
    {
        return requestList;
    }

    /**
     * Add a request to the list of requests to be performed
     *
     * @param request the request to be added
     *
     * @throws IllegalArgumentException request is null.
     */
    public void addRequest(SdrHttpRequest request)
              throws IllegalArgumentException
    {
        if (request == null)
            throw new IllegalArgumentException(
                        "SdrRequestBody: request to be added is null");
        // Created on first add, so a body built with the default constructor accepts requests
        // directly.
        if (requestList == null)
            requestList = new ArrayList();
        requestList.add(request);
    }

   /**
     * String representation of this object. Not a full representation,
     * just a clue for service and support.
     *
     * @return string representation of this object.
     */
    public String toString()
    {
       return String.valueOf(requestList);
    }

}
