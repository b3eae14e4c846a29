/*
 * A ServiceableElementException subtype for removal; constructors pass a fixed default text, a
 * caller message or a cause upward.
 */
package com.ibm.hwmca.fw.service.managedsystem;

public class RemoveException extends ServiceableElementException {
    
    public RemoveException() {
        super("default RemoveException");
    }

    public RemoveException(String msg) {
        super(msg);
    }
    
    public RemoveException(Throwable e) {
        super(e);
    }

}
