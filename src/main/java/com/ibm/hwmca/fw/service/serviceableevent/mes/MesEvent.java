package com.ibm.hwmca.fw.service.serviceableevent.mes;

import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.service.serviceableevent.ServiceableEvent;

/**
 * 
 * Abstract class representing a MesEvent. Concrete subclasses 
 * carry the genuine information and capabilities. However, this
 * is the type reference to a MesEvent and represents the common
 * type hierarchy. Clients of MesEvent processing shall declare
 * their variables as references to this type.
 * 
 *
 */
public abstract class MesEvent extends ServiceableEvent implements Persistable {
	
	/**
	 * default constructor
	 * 
	 */
	public MesEvent() {
		// No state of its own. The data lives in subclasses, so this only runs the
		// ServiceableEvent constructor.
		super();
	}
}
