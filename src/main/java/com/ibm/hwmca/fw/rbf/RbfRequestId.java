package com.ibm.hwmca.fw.rbf;

import com.ibm.hwmca.fw.util.UUID;
import com.ibm.hwmca.fw.util.UUIDFactory;

import java.io.Serializable;

/** RBF request identifier.<P>

    Wraps a UUID generated on creation.<BR>

  @see com.ibm.hwmca.fw.rbf.RbfRequest
*/

public final class RbfRequestId implements Serializable {

    private static final long serialVersionUID=6570471725754022233L;

    /** UUID */
    private UUID uuid=null;

    /** RbfRequestId constructor.<P>
    
        Generates a UUID on the local machine when called. */

    public RbfRequestId() {
    
        // Generated on the creating machine. Equality compares only this UUID, so uniqueness
        // across machines rests on it.
        uuid=UUIDFactory.generate();
    }

    /** Gets the UUID associated with the request id.<P>
    
        @return UUID&nbsp;UUID
	*/
    
    public UUID getUUID() {
    
        return uuid;
    }
    
    /** Compares for equality.<P>
    
        @param obj object to compare
	@return true if object is equal to the called object, otherwise false
	*/

    public boolean equals (Object obj) {
    
        // Two ids are equal when their UUIDs are, so a deserialized copy matches the original.
        if ( ! (obj instanceof RbfRequestId))
	    return false;
	    
	RbfRequestId id=(RbfRequestId)obj;
	
	return this.uuid.equals(id.uuid);
    }
    
    /** Computes a hash code.<P>
    
        @return int&nbsp;hash code
	*/

    public int hashCode() {
    
        return uuid.hashCode();
    }
    
    /** Gets a text representation of the object.<P>
    
        @return String&nbsp;text representation
	*/

    public String toString() {

        StringBuffer sb=new StringBuffer();

        sb.append("[RbfRequestId: uuid="+uuid+"]");

        return sb.toString();
   }
}
