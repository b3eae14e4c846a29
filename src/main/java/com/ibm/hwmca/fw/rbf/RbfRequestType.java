package com.ibm.hwmca.fw.rbf;

import java.io.Serializable;

/** Type of request for a given owner.<P>

    A request type is identified by its owner, its type name and its
    version.<P>

  @see com.ibm.hwmca.fw.rbf.RbfRequest
*/

public final class RbfRequestType implements Serializable {

    private static final long serialVersionUID=-2988185095537066002L;
    
    /** owner */
    private String owner=null;

    /** type */
    private String type=null;

    /** version */
    private int version=0;

    /** RbfRequestType constructor.<P>
    
        @param owner request type owner
	@param type request type
        @param version request type version
	@throws IllegalArgumentException if either owner or type is null
	*/

    public RbfRequestType(String owner, String type, int version) {
    
        // Owner and type are never null after construction, so equals and hashCode can call their
        // methods without null checks.
        if (owner==null)
	    throw new IllegalArgumentException("Null owner");
	    
        if (type==null)
	    throw new IllegalArgumentException("Null type");
	
	this.owner=owner;
	this.type=type;
	this.version=version;
    }

    /** Gets the owner.<P>

        @return String&nbsp;owner
	*/
    
    public String getOwner() {
    
        return owner;
    }
        
    /** Gets the type.<P>

        @return String&nbsp;type
	*/
    
    public String getType() {
    
        return type;
    }

    /** Gets the version.<P>

        @return int&nbsp;version
	*/
    
    public int getVersion() {
    
        return version;
    }
    
    /** Compares for equality.<P>
    
        @param obj object to compare
	@return true if object is equal to the called object, otherwise false
	*/

    public boolean equals (Object obj) {
    
        if ( ! (obj instanceof RbfRequestType))
	    return false;
	    
	RbfRequestType reqType=(RbfRequestType)obj;
	
	// All three fields must match; a type with version 2 does not equal the same owner and type
	// with version 1.
	return	owner.equals(reqType.owner) &&
		type.equals(reqType.type) &&
		version==reqType.version;
    }
    
    /** Computes a hash code.<P>
    
        @return int&nbsp;hash code
	*/

    public int hashCode() {
    
        // This is a plain sum. For example, ("a","b",1) and ("b","a",1) get the same hash code but
        // are not equal, because equals compares each field in its own position.
        return owner.hashCode()+type.hashCode()+version;
    }
    
    /** Gets a text representation of the object.<P>
    
        @return String&nbsp;text representation
	*/

    public String toString() {

        StringBuffer sb=new StringBuffer();

        sb.append("[RbfRequestType: owner="+owner+", ");
        sb.append("type="+type+", ");
        sb.append("version="+version+"]");

        return sb.toString();
   }
}
