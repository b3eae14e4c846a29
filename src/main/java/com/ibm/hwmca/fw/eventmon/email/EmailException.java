/*
 * Reports an e-mail failure as an HException and can carry an SMTP reply code, which callers read
 * back with getSMTPCode.
 */
package com.ibm.hwmca.fw.eventmon.email;

import com.ibm.hwmca.fw.HException;

public class EmailException extends HException implements SMTPConstants {

    private int smtpCode;
    
    public EmailException(String reason) {
        super(reason);
    }
    
    public EmailException(Throwable throwable) {
        super(throwable);
        
        // The code is copied only from a wrapped EmailException; any other cause, or the
        // reason-only constructor, leaves it at 0.
        if(throwable instanceof EmailException) {
            this.smtpCode = ((EmailException) throwable).getSMTPCode();
        }
    }
    
    public EmailException(String message, int smtpCode) {
        super(message);
        
        this.smtpCode = smtpCode;
    }

    public int getSMTPCode() {
        return(smtpCode);
    }
}
