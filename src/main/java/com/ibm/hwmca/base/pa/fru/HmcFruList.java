package com.ibm.hwmca.base.pa.fru;

import com.ibm.hwmca.xfw.pa.fru.CommonFruList;

/**
 * Extends CommonFRUList to include information specific to the HMC platform.
 *
 */
public class HmcFruList extends CommonFruList {

    /**
     * First level isolation text found in the FIT.
     */
    private String _isolation;
    
    /**
     * Verification information found in the FIT.
     */
    private String _verification;
    
    /**
     * First level type information found in the FIT.
     */
    private String _type;

    /**
     * Accessor for the isolation stored in the HmcFruList.
     * @return The isolation for a refcode
     */
    public String getIsolation() {
        // Null until set. The resolver fills it from the isolation element under the refcode and
        // leaves null when that element is absent.
        return _isolation;
    }
    
    /**
     * Sets the isolation property.
     * @param isoName The isolation text to store in the FRUlist object.
     */
    public void setIsolation(String isoName) {
        _isolation = isoName;
    }
    
    /**
     * Accessor for the verification text.
     * 
     * @return The verification.
     */
    public String getVerification() {
        return _verification;
    }
    
    /**
     * Sets the verification property.
     * @param verName is the String to add to the verification property.
     */
    public void setVerification(String verName) {
      
        // Replaces any earlier value rather than adding to it.
        _verification = verName;
    }
    
    /**
     * Accessor for the type text.
     * 
     * @return type
     */
    public String getType() {
        return _type;
    }
    
    /**
     * Sets the type property.
     * 
     * @param type The 'type' text.
     **/
    public void setType(String type) {
        // The resolver sets this after the FRU array. Like the other texts, it is null when the
        // FIT has no type element.
        _type = type;
    }
    
}
