package com.ibm.hwmca.fw.service.statetransition;

import com.ibm.hwmca.fw.persist.Persistable;

import java.util.Map;

/** A Context is a collection of Variables that represent a state. This is just an
 * interface definition. Client implementation classes must implement this interface.
 **/
public interface Context extends Persistable {
	/** Retrieve the Variable matching the given name.
	 * <p>
	 * This method delegates to the implementing classes "lookup" or "retrieval". Matching
	 * the name against the underlying types should be implementation specific.
	 * @param name the name of the Variable
	 * @return the Variable or <tt>null</tt> if there is no Variable with the 
	 * given <tt>name</tt>
	 **/
	public Variable getVariable( String name );
	/** Store client state data in this Context.
	 * 
	 * @param clientData the state data to be stored in the Context. This should be implemented
	 * as a hard reference. In other words this method should store a reference to the 
	 * passed Map instance.
	 */
	public void setUserData( Map clientData );
	/** Retrieve client state data.
	 * 
	 * @return the data or <tt>null</tt> if nothing has been set
	 */
	public Map getUserData();
}
