package com.ibm.hwmca.fw.soo.dtoc;

/**
 * An exception thrown by DTOCClient operations.
 */
public class DTOCClientException extends Exception {
    /**
     * The message reaches the caller unchanged, for example "Already connected".
     */
    public DTOCClientException (String message) {
        super(message);
    }
}
