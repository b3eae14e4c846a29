/*
 * Abstract power FRU for I/O units. Each service-action step it overrides (showing the service
 * effect, service lock and reset, and the system-, application- and element-level deactivate,
 * activate and verify) returns at once when m_bRedundant is true and otherwise calls the
 * superclass step. The flag is set by the inherited setRedundancy from a radio-button bean and
 * starts false, so every step runs until a redundant choice is recorded. Subclasses supply the
 * next redundancy-check bean.
 */
package com.ibm.hwmca.xfw.service.managedsystem.fru;

import com.ibm.hwmca.fw.service.managedsystem.ActivateException;
import com.ibm.hwmca.fw.service.managedsystem.AlreadyLockedException;
import com.ibm.hwmca.fw.service.managedsystem.DeactivateException;
import com.ibm.hwmca.fw.service.managedsystem.LockingException;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementException;
import com.ibm.hwmca.fw.service.managedsystem.VerifyException;
import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Map;

/**
 * I/O unit power FRU: when the FRU is redundant, the service actions below are skipped.
 */
public abstract class DefaultIOUnitPowerFru extends DefaultPowerFru {
	
	/**
	 * Each subclass produces the next data bean of its power redundancy check from the previous
	 * bean.
	 */
	public abstract CommonDataBean getNextPowerRedundancyCheckBean( CommonDataBean previousDataBean );
	
	public void displayServiceEffect( Map userInfo ) throws ServiceableElementException {		
		Trace.trace( "XRVFRUNT", "<> DefaultIOUnitPowerFru.displayServiceEffect" );
		// A redundant FRU shows no service effect; the check comes before the superclass call so
		// nothing is displayed.
		if ( m_bRedundant == true ) {
			return;
		}
		super.displayServiceEffect( userInfo );
	}
	
	public void applicationLevelDeactivate( Map userInfo ) throws DeactivateException { 
		Trace.trace( "XRVFRUNT", "<> DefaultIOUnitPowerFru.applicationLevelDeactivate" );
		// Skips all application-level shutdown work for a redundant FRU, so the matching activate
		// below must also be skipped to stay balanced.
		if ( m_bRedundant == true ) {
			return;			
		}
		super.applicationLevelDeactivate( userInfo );
	}

	public void systemLevelDeactivate( Map userInfo ) throws DeactivateException {  
		Trace.trace( "XRVFRUNT", "<> DefaultIOUnitPowerFru.systemLevelDeactivate" );
		if ( m_bRedundant == true ) {
			return;
		}
		super.systemLevelDeactivate( userInfo );	
	}

	/**
	 * No lock is taken when redundant, so AlreadyLockedException and LockingException cannot arise
	 * from this call.
	 */
	public void setServiceLock( Map userInfo ) throws AlreadyLockedException, LockingException {  
		Trace.trace( "XRVFRUNT", "<> DefaultIOUnitPowerFru.setServiceLock" );
		if ( m_bRedundant == true ) {
			return;	
		}
		super.setServiceLock( userInfo );
	}
	
	public void elementLevelDeactivate( Map userInfo ) throws DeactivateException {  
		Trace.trace( "XRVFRUNT", "<> DefaultIOUnitPowerFru.elementLevelDeactivate" );
		if ( m_bRedundant == true ) {			
			return;
		}
		super.elementLevelDeactivate( userInfo );
	}
	
	public void elementLevelActivate( Map userInfo ) throws ActivateException {  
		Trace.trace( "XRVFRUNT", "<> DefaultIOUnitPowerFru.elementLevelActivate" );
		if ( m_bRedundant == true ) {
			return;
		}
		super.elementLevelActivate( userInfo );
	}

	/**
	 * Skipped under the same flag as setServiceLock; if m_bRedundant changes between the two
	 * calls, a lock taken by the superclass is not reset here, or a reset is attempted with no
	 * lock held.
	 */
	public void resetServiceLock( Map userInfo ) throws LockingException {  
		Trace.trace( "XRVFRUNT", "<> DefaultIOUnitPowerFru.resetServiceLock" );
		if ( m_bRedundant == true ) {
			return;
		}
		super.resetServiceLock( userInfo );
	}

	public void systemLevelActivate( Map userInfo ) throws ActivateException {  
		Trace.trace( "XRVFRUNT", "<> DefaultIOUnitPowerFru.systemLevelActivate" );
		if ( m_bRedundant == true ) {
			return;	
		}
		super.systemLevelActivate( userInfo );
	}
	
	/**
	 * When redundant this returns normally without any check, so verification always passes for a
	 * redundant FRU.
	 */
	public void systemLevelVerify( Map userInfo ) throws VerifyException {  		
		Trace.trace( "XRVFRUNT", "<> DefaultIOUnitPowerFru.systemLevelVerify" );
		if ( m_bRedundant == true ) {
			return;
		}
		super.systemLevelVerify( userInfo );
	}
	
	public void applicationLevelActivate( Map userInfo ) throws ActivateException {  
		Trace.trace( "XRVFRUNT", "<> DefaultIOUnitPowerFru.applicationLevelActivate" );
		if ( m_bRedundant == true ) {
			return;
		}
		super.applicationLevelActivate( userInfo );
	}
	
	public void applicationLevelVerify( Map userInfo ) throws VerifyException {  		
		Trace.trace( "XRVFRUNT", "<> DefaultIOUnitPowerFru.applicationLevelVerify" );
		if ( m_bRedundant == true ) {
			return;
		}
		super.applicationLevelVerify( userInfo );
	}
}
