/*
 * A ManagedSystemException subtype; ManagedSystem.getFactory wraps any exception from the factory
 * lookup in one through the Throwable constructor.
 */
package com.ibm.hwmca.fw.service.managedsystem;

public class FactoryResolutionException extends ManagedSystemException {
    
    public FactoryResolutionException() {
        super("default FactoryResolutionException");
    }

    public FactoryResolutionException(String msg) {
        super(msg);
    }

    public FactoryResolutionException(Throwable e) {
        super(e);
    }

}
