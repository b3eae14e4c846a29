package com.ibm.hwmca.base.rsf.requests;

import com.ibm.hwmca.fw.persist.PersistentData;

/**
 * SdrHttpResponse class is a class which will be used to
 * store the responses from the catcher. It will contain the
 * response XML stream if any, the HTTP return code, and 
 * the HTTP Return Code text.
 */
public class SdrHttpResponse 
implements PersistentData
{
    /**
     * Holds RESPONSE_FOUND_OK only for a real HTTP exchange. The other constants report failures
     * outside it.
     */
    private int responseRc;
    private String xmlResponse;
    private String httpRc;
    private String httpRcText;
    private SdrHttpRequest request;
    private String xmlRc;

    /**
     * version should only be changed if the class is not compatible
     * with earlier versions.
     */
    private final int version = 0;
    private static final long serialVersionUID = 1L;

    /**
     * Possible values for the responseRc field for an
     * SdrHttpResponse object.The catcher do give some rc as HTTP 
     * return codes, but some error may occur outside of the HTTP 
     * exchange. (ie can't find the file to send, or diagnostics data
     * are not complete enough)
     */
    /** File not readable. */
    public final static int FILE_UNREADABLE            = 1;
    /**
     * The codes must stay distinct from RESPONSE_FOUND_OK (0) so callers can tell a real response
     * from a local failure.
     */
    public final static int HTTP_RESPONSE_PARSE_ERROR  = 2;
    public final static int NO_RESPONSE_DATA           = 3;
    public final static int NO_XML_REQUEST_DATA        = 4;
    public final static int ERROR_ADDING_CREDENTIALS   = 5;
    
    /**
     * This value is the only value for the responseRc field for an
     * SdrHttpResponse object that is resulting from a real HTTP request.
     */    
    public final static int RESPONSE_FOUND_OK          = 0;

    /**
     * Constructor that will be used to get the responses information that
     * came from the catcher.
     * 
     * @param responseRc The code that represents the error that may occured 
     *        during the HTTP exchange.(ie request file was not found for send)
     * @param xmlResponse The response XML stream returned from the catcher.
     * @param httpRc The response code returned by the catcher.
     * @param httpRcText The response text returned by the catcher.
     * @param xmlRc The XML return code for the XML response if any found.
     * @param request The request this response belongs to.
     */
    public SdrHttpResponse(int responseRc, String xmlResponse,
                           String httpRc, String httpRcText, 
                           String xmlRc, SdrHttpRequest request)
    {
        // No argument is checked, so any field may be null here.
        this.responseRc = responseRc;
        this.xmlResponse = xmlResponse;
        this.httpRc = httpRc;
        this.httpRcText = httpRcText;
        this.request = request;
        this.xmlRc = xmlRc;
    }

    /**
     * Standard override, indicating some objects' equality.
     *
     * @param data the object to compare with
     *
     * @return true iff this and data contain the same data
     */
    public boolean equals(Object data)
    {
        if (data != null && data instanceof SdrHttpResponse)
        {
            // responseRc is not compared. Responses differing only in it are equal. These five
            // fields may be null on either instance.
            if (same(xmlResponse, ((SdrHttpResponse)data).xmlResponse)
             && same(httpRc, ((SdrHttpResponse)data).httpRc) 
             && same(httpRcText, ((SdrHttpResponse)data).httpRcText)
             && same(request, ((SdrHttpResponse)data).request)
             && same(xmlRc, ((SdrHttpResponse)data).xmlRc))
            {
                return true;
            }
        }
        return false;
    }

    private static boolean same(Object a, Object b)
    {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Standard override to avoid problems when overriding equals.
     *
     * @return hash code based on data content
     */
    public int hashCode()
    {
        // Hashes a subset of the fields used by equals, so equal responses still hash alike.
        return (new StringBuffer().append(xmlResponse).append(
                        httpRc).append(httpRcText).append(request)).toString().hashCode();
    }   
    // *************** Persistence methods 
    /**
     * Get version number for the class
     *
     * @return version number, representing the instance's structure 
     *         in the running JVM.
     */
    public int getVersion()
    {
        return version;
    }  

    /**
     * Finds out the XML response stream returned from the catcher.
     *
     * @return xmlResponse The xml response returned.
     */
    public String getXmlResponse()
    {
        return xmlResponse;
    }

    /**
     * Finds out the HTTP RC return by the catcher.
     *
     * @return httpRc The http code returned by the catcher.
     */
    public String getHttpRc()
    {
        return httpRc;
    }    

    /**
     * Finds out the HTTP RC text returned by the catcher.
     *
     * @return httpRcText The http code text returned by the catcher.
     */
    public String getHttpRcText()
    {
        return httpRcText;
    }

    /**
     * Finds out the XML RC value found in the XML response.
     *
     * @return xmlRc The XML rc found in the XML response sent.
     */
    public String getXmlRc()
    {
        return xmlRc;
    }

    /**
     * Finds out the error that may have occured when 
     * the HTTP request was being analyzed by the RSB.
     *
     * @return responseRc The error occured.
     */
    public int getResponseRc()
    {
        return responseRc;
    }
    /**
     * Finds out the request this response belongs to.
     *
     * @return request The HTTP request.
     */
    public SdrHttpRequest getRequest()
    {
        return request;
    }
    

    /**
     * String representation.
     *
     */
    public String toString()
    {
        // xmlRc and responseRc are left out of this text.
        return (new StringBuffer().append(xmlResponse).append(
               "\nHttp rc=").append(httpRc).append(":").append(httpRcText).append(
               "\nRequest:").append(request)).toString();
    }
}
