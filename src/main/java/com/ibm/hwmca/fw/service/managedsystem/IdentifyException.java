/*
 * A ServiceableElementException subtype; the no-argument constructor supplies a fixed default
 * message, the others forward a message or cause.
 */
package com.ibm.hwmca.fw.service.managedsystem;

public class IdentifyException extends ServiceableElementException {

    public IdentifyException() {
        super("default IdentifyException");
    }

    public IdentifyException(String msg) {
        super(msg);
    }
    
    public IdentifyException(Throwable e) {
        super(e);
    }

}
