package com.ibm.hwmca.base.rsf.requests;

import java.io.File;

/**
 * SdrAdditionalData is an interface that AppGs which
 * handle SDR Tables Format 1 will implement to give additional data
 * which will be used to create the SDR HTTP Request.
 */
public interface SdrAdditionalData
{
    /**
     * Update the connection attributes which will be used
     * during the HTTP exchange.
     *
     * @param xml SDR HTTP Request XML streams.
     * @param userFile Additional file or files needed for the SDR HTTP Request.
     *                 This file is going to be sent with the request as an
     *                 attachment.
     * @param host1 Host name / IP address used for the connection.
     * @param port1 Port number used for the connection.
     * @param uid1 User id to be used for external authentication.
     * @param password1 Password to be used for external authentication.
     * @param proxy1 Host name / IP address for the proxy.
     * @param proxyPort1 Port number for the proxy.
     * @param proxyPassword1 Password for authentication to the proxy.
     * @return The updated or added connection information as a string in the xml format
     *
     * Note : If any of the tags in the string are invalid, an Exception may be thrown.
     * (Tags are : "url", "url_port", "user_id", "password", "proxy_userid", "proxy_url",
     *             "proxy_port", "proxy_password "
     * Tags may not be empty;
     * In case of no valid change, the actual (without the modifications) is returned.
     */
    public String updateConnectionInfo(String xml,
                                       File userFile, 
                                       String host1, String port1,
                                       String uid1, String password1,
                                       String proxy1, String proxyPort1,
                                       String proxyPassword1);

    /**
     * Extract the XML return code which this SdrAdditionalData
     * associated with a SDR XML response.
     *
     * @param xmlResponse SDR XML response stream.
     * @return The SDR XML return code.
     */
    public String extractXmlRc(String xmlResponse);

}
