package com.ibm.hwmca.fw.pa.system;

/**
 * A lock key. Two locks are equal only when both hold the very same non-null lockId object.
 */
public class PASystemLock
{
	private Object lockId;
	
	// The constructor takes a lock ID which is unique to this particular 
	//	context.  In the MultiPartition world, the lock id can be the PASystem,
	// 	or possibly a ManagedObject.
	public PASystemLock(Object lockId)
	{
		this.lockId = lockId;
	}
	
	// Accessor to get to the lock id, which is used by implementors to
	//	differentiate between multiple locks.
	public Object getLockId()
	{
		return this.lockId;
	}
	
	/**
	 * Generation of the equals() method based on the lockID provided -
	 * 	this will allow other classes which implement this functionality to
	 * 	manage the locks internal to its workings.
	 */
	public boolean equals(Object o)
	{
		boolean retVal = false;
		
		if(o instanceof PASystemLock)
		{
			Object thisLockId = this.getLockId();
			Object oLockId = ((PASystemLock)o).getLockId();
			
			if(thisLockId != null && oLockId != null)
			{
                // This is an identity check, not equals(), so two distinct but equal PASystems
                // give different locks. A null lockId equals no lock, not even itself.
                retVal = thisLockId == oLockId;
			}
		}
		
		return retVal;
	}
	
	/**
	 * Hash code consistent with equals() - based on the identity of the lockID.
	 */
	public int hashCode()
	{
		return System.identityHashCode(this.lockId);
	}
}
