/*
 * A ServiceableElementException subtype for installation; constructors pass a fixed default text,
 * a caller message or a cause upward.
 */
package com.ibm.hwmca.fw.service.managedsystem;

public class InstallException extends ServiceableElementException {

    public InstallException() {
        super("default InstallException");
    }

    public InstallException(String msg) {
        super(msg);
    }

    public InstallException(Throwable e) {
        super(e);
    }
}
