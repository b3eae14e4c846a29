/*
 * A LockingException subtype, so handlers catching LockingException also receive it; constructors
 * pass a default text, message or cause.
 */
package com.ibm.hwmca.fw.service.managedsystem;

public class AlreadyLockedException extends LockingException {

    public AlreadyLockedException() {
        super("default AlreadyLockedException");
    }

    public AlreadyLockedException(String msg) {
        super(msg);
    }

    public AlreadyLockedException(Throwable e) {
        super(e);
    }
}
