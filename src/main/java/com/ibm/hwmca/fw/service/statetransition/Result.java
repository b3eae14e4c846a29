package com.ibm.hwmca.fw.service.statetransition;

/** A Result represents a rule name with all of the effectors activated while evaluating the rule for 
 * a given Context.
 *
 */
public interface Result {
	/** Inform the Result that it's effectors should be fired against the given context.
	 * 
	 * @param context the context
	 * @throws EffectorException the Result is a container for effectors, so the exceptions
	 * that may be thrown during an effectors "activation" can be thrown here 
	 * @throws ValueException represents problems with Variable manipulation while performing
	 * a state change  
	 */
	public void fireEffector(Context context) throws EffectorException, ValueException;
	/** return the name of the rule used to create this Result class. This is used for
	 * identification and is usually used to determine the best course of action. The rule
	 * name is generally a function of the current Context and is converted into a symbolic name
	 * to identify an action to take. 
	 * 
	 * @return the name of the rule used to create this Result
	 */
	public String getRuleName();

}
