package com.ibm.hwmca.base.pa.fru;

import com.ibm.hwmca.xfw.pa.fru.CommonFruListKey;

/**
 * Key used by the Platform FRU Resolver to access Platform FRULists.
 * The HmcFruResolverKey is a simple data encapsulation class containing the refcode
 * an extracode and the name of the XMLId of the FIT containing the refcode.
 *
 */
public class HmcFruResolverKey implements CommonFruListKey {
    /**
     * The SRC.
     */
    private String _refcode = null;

    /**
     * The Extra code.
     */
    private String _extension = null;

    /**
     * The name of the XMLID containing this refcode. The XMLID is just the
     * file name which should be something like: 13FFAFCF.xml
     */
    private String _xmlId = null;

    /**
     * Constructor that just sets  the instance variables.
     * 
     * @param refcode The src properly formatted
     * @param extension The extra code.
     * @param xmlId name of FIT file to look in. Of the form "XXXXXXXX.xml"
     */
    public HmcFruResolverKey(String refcode, String extension, String xmlId) {
        // Values are stored unchecked. The refcode must equal a FIT value exactly, case included.
        // The xmlId is appended directly to the paconfig directory path, so it must be a bare file
        // name.
        _refcode = refcode;
        _extension = extension;
        _xmlId = xmlId;
    }

    /**
     * returns the SRC.
     * 
     * @return the refcode
     */
    public String getRefcode() {
        return _refcode;
    }

    /**
     *  Returns the extra code.
     *  
     * @return extension
     */
    public String getExtension() {
        return _extension;
    }

    /**
     *  Accessor for the file name of the FIT, without the path.
     * 
     * @return xmlId file name of the FIT.
     */
    public String getXMLId() {
        // A null id becomes the text "null" in the file path, so opening the FIT then fails.
        return _xmlId;
    }

}
