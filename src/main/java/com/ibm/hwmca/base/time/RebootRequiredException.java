package com.ibm.hwmca.base.time;

import com.ibm.hwmca.fw.HException;

/**
 * This exception is thrown when a shutdown is required because the
 * time can only be set while offline.
 */
public class RebootRequiredException extends HException {
    /**
     * Carries a text detail explaining why the time needs a restart.
     */
    public RebootRequiredException(String detail) {
        super(detail);
    }

    /**
     * Wraps the failure that showed a restart is needed.
     */
    public RebootRequiredException(Throwable cause) {
        super(cause);
    }
}
