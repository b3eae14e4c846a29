/*
 * Base for lock failures under ManagedSystemException; AlreadyLockedException extends it, so
 * catching this type also covers that case.
 */
package com.ibm.hwmca.fw.service.managedsystem;

public class LockingException extends ManagedSystemException {
    
    public LockingException() {
        super("default LockingException");
    }
    
    public LockingException(String msg) {
        super(msg);
    }
    
    public LockingException(Throwable e) {
        super(e);
    }
}
