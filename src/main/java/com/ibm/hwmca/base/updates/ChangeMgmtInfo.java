/*
 * Keeps one process-wide record of the current activate, single-step and scheduled-operation
 * codes, a multi-pass flag and three cloning strings. Every setter call writes the whole record
 * through the persistence manager. The single instance is built during class initialization, which
 * loads any previously saved record, and callers reach it through getChangeMgmtInfo. Setters and
 * getters work on the shared theInfo rather than on this; persist copies those fields into a
 * ChangeMgmtInfoPersistentData snapshot and writes it under one key. Reads and writes of the store
 * are serialized on persistenceGate.
 */
package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.Trace;

/**
 * The ChangeMgmtInfo class maintains information associated with
 * XMCL user sessions.  Every change to this information is persisted.
 */

public class ChangeMgmtInfo
    implements UpdatesErrorIds, Persistable {


    /**
     * Entry and exit messages use the T mask, persistence-key and read-failure messages the F
     * mask, and persist messages the D mask.
     */
    private static final String TRACE_MASKT = "XMCLINFT";    // Entry/Exit Trace
    private static final String TRACE_MASKF = "XMCLINFF";    // Flow Trace
    private static final String TRACE_MASKD = "XMCLINFD";    // Debug Trace

    /**
     * Log source for the entries written when an out-of-range operation code is set or the saved
     * record cannot be read.
     */
    private static final FrameworkClassLogInfo classLogInfo =
	new FrameworkClassLogInfo((byte) 85,
				  "ChgMgmtInfo");

    // Persistent data ID for XMCL change managment information.
    private static final String persistItem = ".theChangeMgmtInfo";
    /**
     * Store key, built lazily on the first load or persist as the class name plus persistItem,
     * e.g. "com.ibm.hwmca.base.updates.ChangeMgmtInfo.theChangeMgmtInfo"; it is computed once
     * under a lock on theInfo.
     */
    private static String persistId = null;
    
    // Activate operations
    public static int ACT_NONE = 0;
    public static int ACT_INSTALL = 1;
    public static int ACT_REMOVE = 2;

    // Single Step operations
    public static int SS_NONE = 0;
    public static int SS_INSTALL = 1;
    public static int SS_REMOVE = 2;

    // Schedop operations
    public static int SO_NONE = 0;
    /**
     * Scheduled-operation codes pair an activate or single-step kind with install or remove; the
     * setter accepts only 0 to 4.
     */
    public static int SO_ACT_INSTALL = 1;
    public static int SO_ACT_REMOVE = 2;
    public static int SO_SS_INSTALL = 3;
    public static int SO_SS_REMOVE = 4;

    /**
     * Runs during class initialization while this field is still null, so the constructor's guard
     * passes and it assigns itself; this initializer then stores the same object.
     */
    private static ChangeMgmtInfo theInfo = new ChangeMgmtInfo();

    /**
     * Defaults kept when nothing has been saved; loadPersistentData overwrites them only if the
     * store returns a record.
     */
    private int activateOperation = ACT_NONE;
    private int sstepOperation = SS_NONE;
    private int schedopOperation = SO_NONE;

    private boolean isMultiPass = false;

    // System cloning information

    private String cloningCecSerialNumber = "";
    private String cloningLevelName = "";
    private String cloningLevelPassword = "";

    /**
     * Assigned before the constructor body runs, so loadPersistentData can already use it.
     */
    private PersistenceManager persMgr = PersistenceManager.getPersistenceManager();

    /**
     * Lock around every read and write of the stored record, so a persist cannot interleave with a
     * load.
     */
    private Object persistenceGate = new Object();

    private ChangeMgmtInfo () {

	Trace.trace(TRACE_MASKT, "-> ChangeMgmtInfo()");

	// Locking the class object matches the static synchronized getChangeMgmtInfo; any construction
	// after theInfo is set throws IllegalStateException.
	synchronized (ChangeMgmtInfo.class) {
	    
	    if (null != theInfo) {
		throw new IllegalStateException("Singleton ChangeMgmtInfo already instantiated.");
	    }

	    // Must be set before loading, because loadPersistentData synchronizes on theInfo and
	    // locking a null reference throws NullPointerException.
	    theInfo = this;

	    {
		loadPersistentData();
	    }
	}
 
	Trace.trace(TRACE_MASKT, "<- ChangeMgmtInfo()");
    }

    /**
     * Builds an instance straight from a saved record by copying each field; the cast throws
     * ClassCastException for any other PersistentData type.
     */
    private ChangeMgmtInfo (PersistentData persistInfo) {
        ChangeMgmtInfo.ChangeMgmtInfoPersistentData pd = 
	    (ChangeMgmtInfo.ChangeMgmtInfoPersistentData)persistInfo;

	activateOperation = pd.activateOperation;
	isMultiPass = pd.isMultiPass;
	schedopOperation = pd.schedopOperation;
	sstepOperation = pd.sstepOperation;
	cloningCecSerialNumber = pd.cloningCecSerialNumber;
	cloningLevelName = pd.cloningLevelName;
	cloningLevelPassword = pd.cloningLevelPassword;
    }
	
    /**
     * Returns the instance made during class initialization; the static lock keeps two callers
     * from both creating one through the null branch.
     */
    public static synchronized ChangeMgmtInfo getChangeMgmtInfo() {

	if (null == theInfo) {
	    theInfo = new ChangeMgmtInfo();
	}
	
	return theInfo;
    }

    public void setActivateOperation(int operation) {

	Trace.trace(TRACE_MASKT, "-> ChangeMgmtInfo.setActivateOperation() - operation = "+operation);

	// Any code other than ACT_INSTALL, ACT_REMOVE or ACT_NONE is replaced by ACT_NONE and logged;
	// e.g. 5 stores 0, writes log entry -6895, and the record is still persisted.
	if (ACT_INSTALL == operation) {
	    theInfo.activateOperation = operation;
	} else if (ACT_REMOVE == operation) {
	    theInfo.activateOperation = operation;
	} else if (ACT_NONE == operation) {
	    theInfo.activateOperation = operation;
	} else {
	    theInfo.activateOperation = ACT_NONE;

	    FrameworkLog log1 =
		new FrameworkLog(classLogInfo, (short) -6895);
	    log1.log();
	}

	// Writes the full record on every call, even when the value did not change.
	this.persist();

	Trace.trace(TRACE_MASKT, "<- ChangeMgmtInfo.setActivateOperation()");
    }

    public int getActivateOperation() {

	Trace.trace(TRACE_MASKT, "<> ChangeMgmtInfo.getActivateOperation() "
		    +"- operation = "+theInfo.activateOperation);

	return theInfo.activateOperation;
    }

    public void setMultiPass(boolean isMultiPass) {

	Trace.trace(TRACE_MASKT, "-> ChangeMgmtInfo.setMultiPass() "
		    +"- operation = "+isMultiPass);

	// Stored without any check, then persisted.
	theInfo.isMultiPass = isMultiPass;

	this.persist();

	Trace.trace(TRACE_MASKT, "<- ChangeMgmtInfo.setMultiPass()");
    }

    public boolean isMultiPass() {

	Trace.trace(TRACE_MASKT, "<> ChangeMgmtInfo.isMultiPass() "
		    +"- operation = "+theInfo.isMultiPass);

	return theInfo.isMultiPass;
    }

    public void setSstepOperation(int operation) {

	Trace.trace(TRACE_MASKT, "-> ChangeMgmtInfo.setSstepOperation()"
		    +" - operation = "+operation);

	// Same rule as the activate setter: any value outside 0 to 2 becomes SS_NONE, and log entry
	// -6893 is written.
	if (SS_INSTALL == operation) {
	    theInfo.sstepOperation = operation;
	} else if (SS_REMOVE == operation) {
	    theInfo.sstepOperation = operation;
	} else if (SS_NONE == operation) {
	    theInfo.sstepOperation = operation;
	} else {
	    theInfo.sstepOperation = SS_NONE;

	    FrameworkLog log1 =
		new FrameworkLog(classLogInfo, (short) -6893);
	    log1.log();
	}

	this.persist();

	Trace.trace(TRACE_MASKT, "<- ChangeMgmtInfo.setSstepOperation()");
    }

    public int getSstepOperation() {

	Trace.trace(TRACE_MASKT, "<> ChangeMgmtInfo.getSstepOperation() "
		    +"- operation = "+theInfo.sstepOperation);

	return theInfo.sstepOperation;
    }

    public void setSchedopOperation(int operation) {

	Trace.trace(TRACE_MASKT, "-> ChangeMgmtInfo.setSchedopOperation()"
		    +" - operation = "+operation);

	// Accepts 0 to 4; anything else becomes SO_NONE with log entry -6894, and the record is
	// persisted either way.
	if (SO_ACT_INSTALL == operation) {
	    theInfo.schedopOperation = operation;
	} else if (SO_ACT_REMOVE == operation) {
	    theInfo.schedopOperation = operation;
	} else if (SO_SS_INSTALL == operation) {
	    theInfo.schedopOperation = operation;
	} else if (SO_SS_REMOVE == operation) {
	    theInfo.schedopOperation = operation;
	} else if (SO_NONE == operation) {
	    theInfo.schedopOperation = operation;
	} else {
	    theInfo.schedopOperation = SO_NONE;

	    FrameworkLog log1 = 
		new FrameworkLog(classLogInfo, (short) -6894);
	    log1.log();
	}

	this.persist();

	Trace.trace(TRACE_MASKT, "<- ChangeMgmtInfo.setSchedopOperation()");
    }

    public int getSchedopOperation() {

	Trace.trace(TRACE_MASKT, "<> ChangeMgmtInfo.getSchedopOperation() "
		    +"- operation = "+theInfo.schedopOperation);

	return theInfo.schedopOperation;
    }

    public void setCloningCecSerialNumber(String value) {

	Trace.trace(TRACE_MASKT, "-> ChangeMgmtInfo.setCloningCecSerialNumber()"
		    +" - value = "+value);

	// Stored and persisted as given, including null, with no check.
	theInfo.cloningCecSerialNumber = value;

	this.persist();

	Trace.trace(TRACE_MASKT, "<- ChangeMgmtInfo.setCloningCecSerialNumber()");
    }

    public String getCloningCecSerialNumber() {

	Trace.trace(TRACE_MASKT, "<> ChangeMgmtInfo.getCloningCecSerialNumber() "
		    +"- value = "+theInfo.cloningCecSerialNumber);

	return theInfo.cloningCecSerialNumber;
    }

    public void setCloningLevelName(String value) {

	Trace.trace(TRACE_MASKT, "-> ChangeMgmtInfo.setCloningLevelName()"
		    +" - value = "+value);

	theInfo.cloningLevelName = value;

	this.persist();

	Trace.trace(TRACE_MASKT, "<- ChangeMgmtInfo.setCloningLevelName()");
    }

    public String getCloningLevelName() {

	Trace.trace(TRACE_MASKT, "<> ChangeMgmtInfo.getCloningLevelName() "
		    +"- value = "+theInfo.cloningLevelName);

	return theInfo.cloningLevelName;
    }

    public void setCloningLevelPassword(String value) {

	// The password itself is never written to the trace.
	Trace.trace(TRACE_MASKT, "-> ChangeMgmtInfo.setCloningLevelPassword()");

	theInfo.cloningLevelPassword = value;

	this.persist();

	Trace.trace(TRACE_MASKT, "<- ChangeMgmtInfo.setCloningLevelPassword()");
    }

    public String getCloningLevelPassword() {

	Trace.trace(TRACE_MASKT, "<> ChangeMgmtInfo.getCloningLevelPassword()");

	return theInfo.cloningLevelPassword;
    }

    private void loadPersistentData() {

	Trace.trace(TRACE_MASKT, "-> ChangeMgmtInfo.loadPersistentData()");

	// calc persistence identifier ONCE.
	synchronized (theInfo) {
	    // The same lazy step appears in persist, so whichever runs first computes the key.
	    if (null == ChangeMgmtInfo.persistId) {
		ChangeMgmtInfo.persistId = getClass().getName() + ChangeMgmtInfo.persistItem;
		Trace.trace(TRACE_MASKF, "   ChangeMgmtInfo.loadPersistentData() persistId = "
			    + ChangeMgmtInfo.persistId);
	    }
	}

	ChangeMgmtInfo.ChangeMgmtInfoPersistentData oldInfo = null;
	synchronized (persistenceGate) {
	    try {
		// A null result means no saved record, which leaves the field defaults in place.
		oldInfo = (ChangeMgmtInfo.ChangeMgmtInfoPersistentData)
		    persMgr.read(persistId);

		if (null != oldInfo) {
		    activateOperation = oldInfo.activateOperation;
		    schedopOperation = oldInfo.schedopOperation;
		    sstepOperation = oldInfo.sstepOperation;
		    isMultiPass = oldInfo.isMultiPass;
		    cloningCecSerialNumber = oldInfo.cloningCecSerialNumber;
		    cloningLevelName = oldInfo.cloningLevelName;
		    cloningLevelPassword = oldInfo.cloningLevelPassword;
		}

            } catch (PersistenceException pe) {
                // On a read failure the defaults stay, the key is traced and log entry -6896 is
                // written with the exception; construction still completes.
                Trace.trace(TRACE_MASKF, "-> ChangeMgmtInfo.loadPersistentData() persistId = "
			    + ChangeMgmtInfo.persistId);

		FrameworkLog log1 = 
		    new FrameworkLog(classLogInfo, (short) -6896, pe);
                log1.log();
            }
	}

	Trace.trace(TRACE_MASKT, "<- ChangeMgmtInfo.loadPersistentData()");
    }

    /**
     * Called by every setter; it is public, so other code can also force a write.
     */
    public void persist() {

	Trace.trace(TRACE_MASKD, "-> ChangeMgmtInfo.persist()");

        // calc persistence identifier ONCE.
        synchronized (theInfo) {
            if (ChangeMgmtInfo.persistId == null) {
                ChangeMgmtInfo.persistId = getClass().getName() + ChangeMgmtInfo.persistItem;
		Trace.trace(TRACE_MASKF, 
                            "   ChangeMgmtInfo.persist() persistId = "
			    + ChangeMgmtInfo.persistId);
            }
        }
        synchronized (persistenceGate) {
	    try {
		// Built fresh from theInfo on each call, so the stored record reflects the shared
		// instance.
		ChangeMgmtInfo.ChangeMgmtInfoPersistentData saveData = 
		    new ChangeMgmtInfoPersistentData();
		
		saveData.activateOperation = theInfo.activateOperation;
		saveData.isMultiPass = theInfo.isMultiPass;
		saveData.schedopOperation = theInfo.schedopOperation;
		saveData.sstepOperation = theInfo.sstepOperation;
		saveData.cloningCecSerialNumber = theInfo.cloningCecSerialNumber;
		saveData.cloningLevelName = theInfo.cloningLevelName;
		saveData.cloningLevelPassword = theInfo.cloningLevelPassword;

		persMgr.write(persistId, saveData);

            } catch (Exception pe) {
		// Any failure, including an unchecked one, is only traced; the in-memory change stays and
		// the caller is not told.
		Trace.trace(TRACE_MASKD, "   ChangeMgmtInfo.persist() - Exception caught = "+pe);
            }
	}

	Trace.trace(TRACE_MASKD, "<- ChangeMgmtInfo.persist()");
    }

    /**
     * Always false for this record.
     */
    public boolean isUpgradeData() {
	return false;
    }

    /**
     * Builds the same snapshot persist writes, but reads through the getters, which adds trace
     * output, and writes nothing.
     */
    public PersistentData getPersistentData() {

	ChangeMgmtInfoPersistentData saveInfo = 
	    new ChangeMgmtInfoPersistentData();
    
	saveInfo.activateOperation = theInfo.getActivateOperation();
	saveInfo.isMultiPass = theInfo.isMultiPass();
	saveInfo.schedopOperation = theInfo.getSchedopOperation();
	saveInfo.sstepOperation = theInfo.getSstepOperation();
	saveInfo.cloningCecSerialNumber = theInfo.cloningCecSerialNumber;
	saveInfo.cloningLevelName = theInfo.cloningLevelName;
	saveInfo.cloningLevelPassword = theInfo.cloningLevelPassword;

	return saveInfo;
    }

    /**
     * Serialized form of the record; its field names mirror the outer class so copying is field
     * for field, and the fixed serialVersionUID 3 lets stored records be read back while the class
     * shape stays compatible.
     */
    private static class ChangeMgmtInfoPersistentData implements PersistentData {

	private static final long serialVersionUID = 3;

	/**
	 * Initial values match the outer class defaults.
	 */
	int activateOperation = ACT_NONE;
	int schedopOperation = SO_NONE; 
	int sstepOperation = SS_NONE;
	boolean isMultiPass = false;

	String cloningCecSerialNumber = "";
	String cloningLevelName = "";
	String cloningLevelPassword = "";

	ChangeMgmtInfoPersistentData() {

	}
    }

}//end ChangeMgmtInfo
