package com.ibm.hwmca.p.service.cable;

import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Map;

public abstract class PIConcurrentCable extends PICable
{
	/**
	 * Constructor for the abstract PIConcurrentCable
	 */
	public PIConcurrentCable()
	{}

	/**
	 * Marks this element as concurrent; no service effect is displayed.
	 */
	public void displayServiceEffect(Map userInfo) 
	throws ServiceableElementException
	{
		Trace.trace("XRVFRUNT","<> PINonConcurrentCable.displayServiceEffect");
		// The flag is set and super is not called, so no service effect is shown. Later service
		// steps are skipped as well.
		isConcurrent(true);
	}
}
