package com.ibm.hwmca.fw.pa.system;

import com.ibm.hwmca.fw.pa.util.LockAcquisitionException;
import com.ibm.hwmca.fw.pa.util.LockHeldException;

//These PASystemLockProvider interface defines the methods to obtain and 
//	release Locks as well as obtain the System to which the 
//	lockHolder refers.
//
// General Docs
// How to use this class and how it is relevant...
// ....1) Write an implementor of the PASystemLockProvider interface which 
//			provides lockability in the desired framework.
//		2) Create instances of the PASystemLock Class to define
//		   the lock being asked for
//		3) Call acquireLock() to acquire the lock 
public interface PASystemLockProvider
{
	// Obtain a fully populated PASystem instance of the lock holder for 
	//	the specified lock.
	public PASystem getLockHolder(PASystemLock lock) 
		throws LockAcquisitionException;
	
	// Attempt to obtain the lock.  When implementing this method, ensure that 
	//	the method returns within a reasonable amount of time and with limited
	//	amounts of attempt to obtain the lock.  This method can be regarded
	//	as 'make one attempt and go home'.  By this, I mean that if a lock is
	//	held, immediately throw a LockHeldException describing the situation.
	public void acquireLock(PASystemLock lock) 
		throws LockAcquisitionException, LockHeldException;
	
	// Release the lock.  When implementing this method, ensure that the
	//	method returns within a reasonable amount of time and with limited
	//	amounts of attempt to release the lock.  This method can be regarded
	//	as 'make one attempt and go home'.
	public void releaseLock(PASystemLock lock) 
		throws LockAcquisitionException;
}
