/*
 * A ServiceableElementException subtype; the no-argument constructor gives a fixed default
 * message, otherwise the message or cause passes up.
 */
package com.ibm.hwmca.fw.service.managedsystem;

public class DeactivateException extends ServiceableElementException {
    
    public DeactivateException() {
        super("default DeactivateException");
    }

    public DeactivateException(String msg) {
        super(msg);
    }

    public DeactivateException(Throwable e) {
        super(e);
    }
}
