package com.ibm.hwmca.fw.service.statetransition;

/**
 * Effectors change Context state. ValueException covers Variable failures; EffectorException
 * covers everything else.
 */
public interface Effector {
	/** Execute this Effector against the given context
	 * 
	 * @param context the context
	 * @throws ValueException effectors can affect state. Variables can throw exceptions while
	 * being manipulated by Effectors. 
	 * @throws EffectorException this should be used when problems occur which are not related
	 * to Variables. For example, some file this Effector requires does not exist 
	 */
	public void fire(Context context) throws ValueException, EffectorException;
}
