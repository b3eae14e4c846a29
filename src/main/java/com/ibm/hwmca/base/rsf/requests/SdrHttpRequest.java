package com.ibm.hwmca.base.rsf.requests;

import com.ibm.hwmca.fw.persist.PersistentData;

import java.io.File;

/**
 * SdrHttpRequest holds the XML requests stream and 
 * possibly a file which is going to be sent to get to the SDR.
 */
public class SdrHttpRequest 
implements PersistentData
{
    private String xmlData;
    private File dataFile;

    /**
     * version should only be changed if the class is not compatible
     * with earlier versions.
     */
    
    private final int version = 0;
    /**
     * Keep version and serialVersionUID fixed unless the persisted form stops being compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor to set this instance XML Data stream and 
     * additonal File.
     *
     * @param xmlData The XML Data that will be used to send 
                      a request to the catcher.
     * @param dataFile The data file that will be sent as an attachment.
     */
    public SdrHttpRequest(String xmlData, File dataFile)
           throws IllegalArgumentException
    {
        /* XML Data is mandatory, but not data file */
        if (xmlData == null)
            throw new IllegalArgumentException(
                        "SdrHttpRequest: null xmlData not allowed in constructor");
        // xmlData can never be null after construction because there is no setter. dataFile may be
        // null.
        this.xmlData = xmlData;
        this.dataFile = dataFile;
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
        if (data != null && data instanceof SdrHttpRequest)
        {
            // Files match when both are null or equal. Equality then requires the same xmlData.
            if ((dataFile != null && dataFile.equals(((SdrHttpRequest)data).dataFile))
                 || dataFile == ((SdrHttpRequest)data).dataFile)
            {
                if (xmlData.equals(((SdrHttpRequest)data).xmlData))
                    return true;
            }
        }
        return false;
    }

    /**
     * Standard override to avoid problems when overriding equals.
     *
     * @return hash code based on data content
     */
    public int hashCode()
    {
        // Uses the same two fields as equals, so equal requests hash alike. A null file is
        // appended as "null".
        return (new StringBuffer().append(xmlData).append(dataFile)).toString().hashCode();
    }   
    // ***************  Persistence methods  ************************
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
     * Finds out the SDR XML Data stream.
     *
     * @return The xmlData that contains data to send to the catcher.
     */
    public String getXmlData()
    {
        return xmlData;
    }
    
    /**
     * Finds out the File that will be sent.
     *
     * @return dataFile The File that will be sent to the catcher.
     */
    public File getDataFile()
    {
        return dataFile;
    } 
    /**
     * String representation of this object.
     *
     * @return string representation of this object.
     */
    public String toString()
    {
        return (new StringBuffer().append(xmlData).append("\nFile: ").append(dataFile)).toString();
    }
}
