/*
 * Carries the email notification settings (enable flag, SMTP server, port and entry map) between
 * the persistence layer and this package. The constructors copy the fields from a
 * CustomerNotifyPersistentData, and getPersistentData() builds a fresh one from them.
 */
package com.ibm.hwmca.p.sa;

import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistentData;

import java.util.HashMap;
import java.util.Map;

public class CustomerNotifyPersistable implements Persistable{
    /**
     * Defaults when nothing is loaded: notification disabled, an empty server, and port 25, the
     * standard SMTP port.
     */
    boolean                EmailSetting                   = false;
    String                 EmailSMTPServer                = "";
    int                    EmailPort                      = 25;

    Map                    EmailList                      = new HashMap<String, ServiceAgentUtils.EmailValueObject>();
    private static final String TRACE_MASKT = "ESA    T";
    private static final String TRACE_MASKF = "ESA    F";
    private static final String TRACE_MASKD = "ESA    D";

    public CustomerNotifyPersistable() {
    }

    public CustomerNotifyPersistable(PersistentData persistentData) {
	CustomerNotifyPersistentData pData = (CustomerNotifyPersistentData)persistentData;
	EmailSetting                     = pData.EmailSetting;
	// The map is assigned, not copied, so this object and the data object share one map, and a
	// change through either is seen by both.
	EmailList                        = pData.EmailList;
	EmailPort                        = pData.EmailPort;
	EmailSMTPServer                  = pData.EmailSMTPServer;
    }

    /**
     * Fills the same four fields as the other constructor, casting data the same way.
     */
    public CustomerNotifyPersistable(PersistentData data, String persistKey) {
	EmailSetting = ((CustomerNotifyPersistentData)data).EmailSetting;
	EmailList = ((CustomerNotifyPersistentData)data).EmailList;
	EmailPort = ((CustomerNotifyPersistentData)data).EmailPort;
	EmailSMTPServer = ((CustomerNotifyPersistentData)data).EmailSMTPServer;
    }

    public PersistentData getPersistentData() {
	CustomerNotifyPersistentData result = new CustomerNotifyPersistentData();
	result.EmailSetting                                 = EmailSetting;
	// The new data object gets the same map reference, and its version stays at its default.
	result.EmailList                                    = EmailList;
	result.EmailPort                                    = EmailPort;
	result.EmailSMTPServer                              = EmailSMTPServer;
	return result;
    }

    public boolean isUpgradeData() {
	return true;
    }

}
