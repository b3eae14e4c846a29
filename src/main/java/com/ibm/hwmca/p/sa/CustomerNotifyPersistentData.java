/*
 * Holds the stored form of the email notification settings: the enable flag, SMTP server, port,
 * map of entries and a version number.
 */
package com.ibm.hwmca.p.sa;

import com.ibm.hwmca.fw.persist.PersistentData;

import java.util.HashMap;
import java.util.Map;

class CustomerNotifyPersistentData implements PersistentData {

    boolean                EmailSetting                   = false;
    String                 EmailSMTPServer                = "";
    int                    EmailPort                      = 25;

    Map                    EmailList                      = new HashMap<String, ServiceAgentUtils.EmailValueObject>();
    /**
     * CustomerNotifyPersistable never sets this, so the objects it builds carry 0.
     */
    int                    version                        = 0;
    private static final long serialVersionUID = -780145814442949561L;
}
