/*
 * Keeps a single in-memory record of the auto-answer login and password, loaded once when the
 * class initialises. The static block reads the record from the PersistenceManager under
 * PERSIST_KEY, and falls back to the USERNAME and PASSWORD defaults if none is stored or any
 * exception occurs. Each setter changes one field and writes the whole record straight back.
 */
package com.ibm.hwmca.base.aaconfig;

import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.persist.PersistenceReadException;
import com.ibm.hwmca.fw.persist.PersistentData;

import java.util.HashMap;
import java.util.Map;

class AutoAnswerConfigData {
    private static final String TRACE_MASKT = "HAACDATT";

    private static final String TRACE_MASKF = "HAACDATF";

    private static final String TRACE_MASKD = "HAACDATD";

    private static final Map lookupMap = new HashMap();

    private static final String USERNAME = "ppp";

    private static final String PASSWORD = "";

    private static final String PERSIST_KEY =
        "com.ibm.hwmca.base.aaconfig.AutoAnswerConfigData";

    private static final String POST_INIT = "ATV1";

    private static AutoAnswerConfigData instance = null;

    /**
     * The record that the getters read and that is handed to the PersistenceManager on each write.
     */
    private AutoAnswerConfigPersistentData data = null;

    static {
        instance = null;

        try {
            PersistenceManager pm =
                PersistenceManager.getPersistenceManager();
            // Checking contains first lets a missing record produce defaults without relying on a
            // read failure.
            if (pm.contains(PERSIST_KEY)) {
                instance =
                    new AutoAnswerConfigData(
                        (AutoAnswerConfigPersistentData) pm.read(
                            PERSIST_KEY));
            } else {
                instance = new AutoAnswerConfigData();
            }
        } catch (PersistenceReadException pex) {
            instance = new AutoAnswerConfigData();
        } catch (Exception e) {
            instance = new AutoAnswerConfigData();
        }
    }

    private static class AutoAnswerConfigPersistentData
        implements Persistable, PersistentData {

        private static final long serialVersionUID = 1L;

        String login;

        String password;

        public AutoAnswerConfigPersistentData() {
            /* do-nothing */
        }

        /**
         * Constructor that copies persistable data fields to this new object.
         * 
         * @param persistentData the persistable data to copy
         */
        public AutoAnswerConfigPersistentData(PersistentData persistentData)
            throws PersistenceException {
            // Any other PersistentData type passed in throws ClassCastException.
            AutoAnswerConfigPersistentData data =
                (AutoAnswerConfigPersistentData) persistentData;
            this.login = data.login;
            this.password = data.password;
        }

        /**
         * Returns itself, so the object written is the live record held by the instance.
         */
        public PersistentData getPersistentData() {
            return this;
        }

        public boolean isUpgradeData() {
            return true;
        }
    }

    /**
     * Constructor for AutoAnswerConfigData.
     */
    private AutoAnswerConfigData() {
        data = new AutoAnswerConfigPersistentData();
        data.login = USERNAME;
        data.password = PASSWORD;
    }

    /**
     * Keeps the stored record itself, not a copy, so later setters change the object that was
     * read.
     */
    private AutoAnswerConfigData(AutoAnswerConfigPersistentData data) {
        this.data = data;
    }

    public static AutoAnswerConfigData getAutoAnswerConfigData() {
        return instance;
    }

    public void persistData() {
        try {
            PersistenceManager pm =
                PersistenceManager.getPersistenceManager();
            // A failed write throws PersistenceException, which is caught below and dropped, so
            // the caller sees no error and the in-memory value keeps the new setting.
            pm.write(PERSIST_KEY, (Persistable) data);
        } catch (PersistenceException pex) {
        }
    }

    public String getLogin() {
        return data.login;
    }

    public void setLogin(String login) {
        // Locking the instance keeps each field update and its write together; the getters read
        // without the lock.
        synchronized (this) {
            data.login = login;
            persistData();
        }
    }

    public String getPassword() {
        return data.password;
    }

    public void setPassword(String password) {
        synchronized (this) {
            data.password = password;
            persistData();
        }
    }

}
