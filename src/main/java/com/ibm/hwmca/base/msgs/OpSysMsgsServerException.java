/*
 * Exception for the OpSysMsgsServer queries, built either from a nested cause or from an error
 * text through HException.
 */
package com.ibm.hwmca.base.msgs;

import com.ibm.hwmca.fw.HException;

public class OpSysMsgsServerException extends HException {

    public OpSysMsgsServerException(Throwable nestedException) {
        super(nestedException);
    }

    public OpSysMsgsServerException(String errorText) {
        super(errorText);
    }

}
