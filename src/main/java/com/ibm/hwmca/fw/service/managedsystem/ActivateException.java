/*
 * A ServiceableElementException subtype for activation; constructors pass a fixed default message,
 * a caller message or a cause upward.
 */
package com.ibm.hwmca.fw.service.managedsystem;

public class ActivateException extends ServiceableElementException {

    public ActivateException() {
        super("default ActivateException");
    }

    public ActivateException(String msg) {
        super(msg);
    }

    public ActivateException(Throwable e) {
        super(e);
    }
}
