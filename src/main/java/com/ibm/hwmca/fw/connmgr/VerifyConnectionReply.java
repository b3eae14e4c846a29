/*
 * A reply to a verify request, carrying an int status alongside the context id passed to
 * ConnectionReply.
 */
package com.ibm.hwmca.fw.connmgr;

import java.io.Serializable;

class VerifyConnectionReply extends ConnectionReply implements Serializable {
    static final long serialVersionUID = 3483203582010032298L;
    
    /**
     * Status values 0, 1 and 2; the constructor stores any int without checking it is one of them.
     */
    static final int ID_OK = 0;
    static final int ID_DISABLED = 1;
    static final int INVALID_PASSWORD = 2;

    int _status;

    VerifyConnectionReply (ContextId id, int status) {
        super(id);

        _status = status;
    }

    /**
     * The status prints as its raw number, e.g. ", status=2".
     */
    String parmString () {
        return new StringBuffer().append(super.parmString())
                                 .append(", status=")
                                 .append(_status)
                                 .toString();
    }
}
