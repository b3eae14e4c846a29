package com.ibm.hwmca.base.rsf.sas;

import com.ibm.hwmca.fw.HException;

/**
 * Exception for a credential target that is not supported. The no-argument form uses a fixed
 * default message.
 */
public class UnsupportedTargetException extends HException {

    /**
     * Create default message.
     *
     */
    public UnsupportedTargetException() {
        this("Credential Target Unsupported");
    }

    /**
     * Create custom message.
     *
     * @param p_message -> message to display
     */
    public UnsupportedTargetException(String p_message) {
        super(p_message);
    }

    /**
     * Create custom message.
     *
     * @param p_tr -> throwable
     */
    public UnsupportedTargetException(Throwable p_tr) {
        super(p_tr);
    }
}
