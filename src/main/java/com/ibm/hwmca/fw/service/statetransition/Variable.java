package com.ibm.hwmca.fw.service.statetransition;

/**
 * Values are always read and written as Strings. getType names the class they stand for, and
 * getValue returns null until a value is first set.
 */
public interface Variable {
	/** 
	 * @return a simple <tt>String</tt> name identifying the variable.
	 */
	public String getName();
	/** 
	 * @return a longer description of the variable
	 */	
	public String getDescription();
	/**
	 * 
	 * @param val the new value
	 * @throws ValueException thrown if an existing value does not
	 * match types with val
	 * @throws UpdateNotAllowedException thrown if the Variable does not allow the updating
	 */
	public void setValue(String val) throws ValueException, UpdateNotAllowedException;
	/**
	 * @return a fully qualified name indicating the type of this Variable.
	 * <p> 
	 * The String should be a fully qualified class name of the <tt>Object</tt>
	 * subclass storage values. The object may be required to param values retrieved
	 * and do not have to be the same class.
	 */
	public String getType();
	
	/**
	 * @return the <tt>String</tt> value this Variable represents or <tt>null</tt>
	 * if the value has never been set
	 */
	public String getValue();
	/**
	 * @return <tt>true</tt> if this Variable is globally accessible. That is,
	 * its lifespan is the same as the lifespan of the rule engine
	 */
	public boolean isGlobal();
}
