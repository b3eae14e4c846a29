/*
 * Clears the concurrent flag before delegating displayServiceEffect to PICable. Its inherited
 * lock, activate and deactivate methods then pass through to DefaultFru, and any exception from
 * the superclass is rethrown wrapped in ServiceableElementException.
 */
package com.ibm.hwmca.p.service.cable;

import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Map;

public abstract class PINonConcurrentCable extends PICable
{
	/**
	 * Constructor for the abstract PINonConcurrentCable
	 */
	public PINonConcurrentCable()
	{}
	
	public void displayServiceEffect(Map userInfo) throws ServiceableElementException
	{
		Trace.trace("XRVFRUNT","<> PINonConcurrentCable.displayServiceEffect");
		isConcurrent(false);
		try
		{
			super.displayServiceEffect(userInfo);
		}
		catch (Exception e)
		{
			throw new ServiceableElementException(e);
		}
	}	
}
