package com.ibm.hwmca.base.time;

import com.ibm.hwmca.fw.HException;

/**
 * This exception is thrown when a master time source is already active and
 * another TimeSettable tries to connect as another master time source.
 */
public class MasterTimeSourceExistsException extends HException {
    /**
     * Carries a text detail when a second master time source is refused.
     */
    public MasterTimeSourceExistsException(String detail) {
        super(detail);
    }

    /**
     * Wraps an underlying failure met while connecting a master time source.
     */
    public MasterTimeSourceExistsException(Throwable cause) {
        super(cause);
    }
}
