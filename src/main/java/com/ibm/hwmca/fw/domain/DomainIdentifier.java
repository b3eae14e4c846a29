/*
 * Wraps a single mutable string that names a domain, with equality decided by that string alone.
 * Domain starts with an identifier holding an empty string, and DomainManager keys its map by
 * getDID().
 */
package com.ibm.hwmca.fw.domain;

import java.io.Serializable;

public class DomainIdentifier implements Serializable {
    
    //--TRACING----------------------------------------------------------------------------------------//
    // trace masks
    private static final String TRACE_MASKT = "XFRMDIDT" ;
    private static final String TRACE_MASKF = "XFRMDIDF" ;
    private static final String TRACE_MASKD = "XFRMDIDD" ;
    //---------------------------------------------------------------------TRACING----//
    
    //--PRIVATE-----------------------------------------------------------------------------------------//
    
    /**
     * The id.
     */
    private String id = "";
    
    //-----------------------------------------------------------------------------------PRIVATE----//
    
    //--serialization------------------------------------------------------------------------------------//
    
    private static final long serialVersionUID = 1L;
    
    //-serialization-----------------------------------------------------------------------------------//
    
    //--PUBLIC--------------------------------------------------------------------------------------//
    
    /**
     * ctor
     * 
     * @param id The id
     */
    public DomainIdentifier (String id) {
        this.id = id;
    } //DomianIdentifier
    
    /**
     * set the id.
     */
    public void setDID(String id) {
        // DomainManager stores a domain under the id string read at put time, so changing the id
        // afterwards means remove and get look up the new string and miss the old entry.
        this.id = id;
    } //setID
    
    /**
     * get the id.
     */
    public String getDID() {
        return id;
    } //getID
    
    // equal when both ids are equal
    public boolean equals(Object o) {
        // A null argument fails the instanceof test and yields false; otherwise two identifiers
        // match when their strings are equal, e.g. "DD1" equals "DD1".
        if (o instanceof DomainIdentifier) {
            if (id.equals(((DomainIdentifier)o).getDID())) {
                return true;
            }
        }
        return false;
    } //equals
    
    //-------------------------------------------------------------------------------PUBLIC----//

}//DomainIdentifier
