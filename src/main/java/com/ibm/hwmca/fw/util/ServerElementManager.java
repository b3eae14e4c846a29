package com.ibm.hwmca.fw.util;

import java.util.List;

/**
 * Get information about element currently being managed.
 */
public interface ServerElementManager {

	/**
	 * return the handler responsible for communicating with the identified 
	 * managed element.
	 * @param elementNumber the number of the element to obtain instance of manager for.
	 * @return the handler responsible for communicating with element
	 */
	ManagedElement getElement(int elementNumber);
	
	/**
	 * return a list of all the managed elements under server control.
	 * @return a list containing all of the managed elements.
	 */
	List getAllElements();

}
