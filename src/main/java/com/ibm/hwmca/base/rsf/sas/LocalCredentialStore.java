package com.ibm.hwmca.base.rsf.sas;

import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.rcs.sas.SysInfo;
import com.ibm.hwmca.fw.rcs.sas.SystemIdentifier;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.rsf.RsfMachineInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Single store for the local credential, per-target credentials keyed by String, and the list of
 * targets whose credentials are not stored. Every change rewrites the whole Persistent object
 * under PERSISTENCE_NAME.
 */
public class LocalCredentialStore implements CredentialStore {
	
	private static final String TRACE_MASKT = "XRSFCR T";
	private static final String TRACE_MASKF = "XRSFCR F";
	private static final String TRACE_MASKD = "XRSFCR D";

	static final String PERSISTENCE_NAME ="com.ibm.hwmca.base.rsf.sas.LocalCredentialStore";

	/**
	 * Written and read as one unit, so any field added here is persisted with the rest. Restored
	 * fields may be null, which is why notStoredTargets is checked before use.
	 */
	private static class Persistent implements PersistentData  {
		private static final long serialVersionUID = 1L;
		public HashMap cachedCredentials = new HashMap();
		public SysInfo localCredential = null;
		public Date startDate = new Date();
		public SystemIdentifier sysIdentifier = null;
		public ArrayList notStoredTargets = new ArrayList();
		
		int version = 1;
	}

	/**
	 * Created when the class loads, so the constructor's restore has already run before
	 * getLocalSystemIdentifier or getCredentialStore can read persistentData.
	 */
	private static LocalCredentialStore store = new LocalCredentialStore();
	/**
	 * While true, getCredential(null) returns the stored local credential without reading machine
	 * data or starting an update. Only setUpdate changes it.
	 */
	private boolean update = false;
	
	Persistent persistentData = null;

	private String currentMachType;
	private String currentMachModel;
	private String currentMachSerial;

	/**
	 * This method is used by the credential store to get the local system identifier according to the 
	 * following logic:
	 * 1) If there is a matching machine type/model/serial number in the persistent data, we declare the
	 *    timestamp of the last update to be when we last remembered that data being updated (by keeping a 
	 *    timestamp in the persistent data).
	 * 2) If we cannot find the corresponding machine type/model/serial number in our persistent data, we
	 *    declare that it has never been updated and set the last update timestamp to now.
	 * @return SystemIdentifier 
	 */
	public static final SystemIdentifier getLocalSystemIdentifier() {
		// Empty defaults remain if reading machine info fails. They then differ from any stored
		// non-empty identifier, so the timestamp becomes now. machLicAcc is always null here.
		String machType = "";
		String machModel = "";
		String machSerial = "";
		Date updateDate;
		String machLicAcc = null;
		try {
			RsfMachineInfo data = RsfMachineInfo.getLocalMachineInfo();
			machType = data.getMachineType();
			machModel = data.getMachineModel();
			machSerial = data.getMachineSerial();
		}
		catch(Exception e) {
			Trace.trace(LocalCredentialStore.TRACE_MASKF, "CredentialUtils.getLocalSystemIdentifier: Error getting machine data: ");
			Trace.trace(LocalCredentialStore.TRACE_MASKF, e);
		}

		// All three of type, model and serial must match the stored identifier. A single
		// difference, or no stored identifier, yields a fresh timestamp.
		if ((store.persistentData.sysIdentifier != null) 
			&& (machType.equals(store.persistentData.sysIdentifier.machineType)) 
			&& (machModel.equals(store.persistentData.sysIdentifier.machineModel)) 
			&& (machSerial.equals(store.persistentData.sysIdentifier.serialNumber))) {
			updateDate = store.persistentData.sysIdentifier.lastUpdateTimestamp;
		}
		else {
			updateDate = new Date();
		}

		return new SystemIdentifier(machType, machModel, machSerial, machLicAcc, updateDate);
	}

	/**
	 * Returns the single instance of the local credential store.  (Singleton)
	 * 
	 * @return LocalCredentialStore
	 */
	public static LocalCredentialStore getCredentialStore() {
		return store;
	}
	
	/** 
	 * Records whether the credential for the given target has been stored.
	 * Targets whose credentials are not stored are kept in a persisted list.
	 * 
	 * @param target
	 * @param stored
	 */
	public void setCredentialStored(String target, boolean stored) {
		// The list holds targets that are NOT stored, so absence means stored. persist() runs only
		// when the list actually changes, so repeated calls with the same value cause no writes.
		Trace.trace(LocalCredentialStore.TRACE_MASKT, "-> LocalCredentialStore::setCredentialStored() for "+target+" to "+stored);
		if (persistentData.notStoredTargets == null) {
			Trace.trace(LocalCredentialStore.TRACE_MASKF, "LocalCredentialStore.setCredentialStored() no stored targets array.  Building new one.");
			persistentData.notStoredTargets = new ArrayList();
		}
		// the convention we will use is that if the credentials are not stored, we add
		// the targets to a list, and if they are stored, we remove them.
		synchronized(this) {
			if (stored) {
				if(persistentData.notStoredTargets.remove(target)) {
					persist();
				}
			} 
			else if (!persistentData.notStoredTargets.contains(target)) {
				persistentData.notStoredTargets.add(target);
				persist();
			}
		}
		
		Trace.trace(LocalCredentialStore.TRACE_MASKT, "<- LocalCredentialStore::setCredentialStored()");
	}
	
	/**
	 * A target missing from the list reports true. A null list reports false.
	 */
	public boolean isCredentialStored(String target) {
		boolean retval = false;
		if (persistentData.notStoredTargets == null) {
			// shouldn't happen, but if it does, just return as though it hasn't been set
			Trace.trace(LocalCredentialStore.TRACE_MASKF, "LocalCredentialStore.isCredentialStored() no stored targets array");
		}
		else {
			retval = !persistentData.notStoredTargets.contains(target);
		}
		Trace.trace(LocalCredentialStore.TRACE_MASKT, "<> LocalCredentialStore::isCredentialStored() returning "+retval);
		return retval;
	}

	/**
	 * Array order follows HashMap key order, not insertion order. An empty cache gives a
	 * zero-length array.
	 */
	public synchronized String[] getCacheTargets() {
		String[] targets = new String[persistentData.cachedCredentials.size()];
		int index = 0;
			Iterator i = persistentData.cachedCredentials.keySet().iterator();
			while (i.hasNext()) {
				String target = (String) i.next();
				if (index+1 <= targets.length) {
					targets[index++] = target;
				}
				else {
					Trace.trace(LocalCredentialStore.TRACE_MASKF, "LocalCredentialStore.getCacheTargets no room for target:"+target);
				}
			}
		return targets;
	}
	
	public Date getInitDate() {
		return persistentData.startDate;
	}
	
	/**
	 * If noUpdate is true and the target is null, the stored local credential 
	 * is returned without checking the machine data; otherwise this behaves 
	 * like getCredential(Object).  Exceptions result in null.
	 * 
	 * @param target
	 * @param noUpdate
	 * @return
	 */
	public SysInfo getCredential(Object target, boolean noUpdate) {
		try {
			// noUpdate matters only for the local (null) target. With a String target it behaves
			// exactly like getCredential(target).
			if (noUpdate && (target == null)) {
				Trace.trace(LocalCredentialStore.TRACE_MASKF, "Local credential store: returning credential with no update check");
				return persistentData.localCredential;
			}
			else {
				return getCredential(target);
			}
		}
		catch(Exception e) {
			Trace.trace(LocalCredentialStore.TRACE_MASKF, "Local credential store.getCredential(boolean) exception");
			return null;
		}
	}
	
	/**
	 * A null target means the local credential, which is checked against current machine data. A
	 * String target is a plain cache lookup that returns null when the key is absent.
	 */
	public SysInfo getCredential(Object target) throws UnsupportedTargetException, CredentialStoreAccessException {
		// a null target means the local system
		if(target==null) {
			if (persistentData.localCredential == null) {
				Trace.trace(LocalCredentialStore.TRACE_MASKF, "Local credential store: returning null credential");
				return null;
			}
			else {
				if (update) {
					Trace.trace(LocalCredentialStore.TRACE_MASKF, "LocalCredentialStore: get credentials for update request");
					return persistentData.localCredential;
				}
				String machType = "";
				String machModel = "";
				String machSerial = "";
				try {
					RsfMachineInfo data = RsfMachineInfo.getLocalMachineInfo();
					machType = data.getMachineType();
					machModel = data.getMachineModel();
					machSerial = data.getMachineSerial();
				}
				catch(Exception e) {
					Trace.trace(LocalCredentialStore.TRACE_MASKF, "CredentialUtils.getLocalSystemIdentifier: Error getting machine data: ");
					Trace.trace(LocalCredentialStore.TRACE_MASKF, e);
					// If machine data cannot be read, the stored credential is returned without
					// any comparison.
					return persistentData.localCredential;
				}
				
				// storeCredential can set localCredential without a sysIdentifier. Then there is
				// nothing to compare against, so the stored credential is returned.
				if (persistentData.sysIdentifier == null) {
					return persistentData.localCredential;
				}
				if ( (!machType.equals(persistentData.sysIdentifier.machineType))
					|| !(machModel.equals(persistentData.sysIdentifier.machineModel))
					|| !(machSerial.equals(persistentData.sysIdentifier.serialNumber)) ) {
					Trace.trace(LocalCredentialStore.TRACE_MASKF, "LocalCredentialStore: updating credentials because vpd mismatch: New/old: "+
							"Machine type: "+machType+"/"+persistentData.sysIdentifier.machineType+" "+
							"Machine model: "+machModel+"/"+persistentData.sysIdentifier.machineModel+" "+
							"Machine serial: "+machSerial+"/"+persistentData.sysIdentifier.serialNumber);
					// The update runs synchronously. localCredential is read again afterwards, so
					// whatever it holds once the update returns is what the caller gets.
					if (!CredentialUtils.updateLocalSystemCredentialInfoSynchronous().equals(CredentialCompletionStatus.SUCCESS)) {
						Trace.trace(LocalCredentialStore.TRACE_MASKF, "LocalCredentialStore: update not successful");
					}
					else {
						Trace.trace(LocalCredentialStore.TRACE_MASKF, "LocalCredentialStore: update successful, mach info updated");
						// Stored type/model/serial change only on SUCCESS. After a failure the
						// mismatch remains, and the next call tries the update again.
						persistentData.sysIdentifier.machineType = machType;
						persistentData.sysIdentifier.machineModel = machModel;
						persistentData.sysIdentifier.serialNumber = machSerial;
						persist();
					}
				}
				// The password part is masked in the trace.
				Trace.trace(LocalCredentialStore.TRACE_MASKF, 
						"LocalCredentialStore: get credential: "+persistentData.localCredential.getMachineId()+"/"+
						"********"+
						" Machine data: "+persistentData.sysIdentifier.toXml());
				return persistentData.localCredential;
			}
		}
		else {
			// can only handle MTMS cases
			String mtms = null;
			try {
				// The cast only rejects non-String targets. The lookup itself uses the original
				// object.
				mtms = (String) target;
				return (SysInfo) persistentData.cachedCredentials.get(target);
			}
			catch(ClassCastException e) {
				// this is a programming error.  
				throw new UnsupportedTargetException ("Local credential store supports String only targets.  "+target.getClass()+" target not supported");
			}
		}
	}

	/**
	 * A null credential raises IllegalArgumentException. A null target replaces the local
	 * credential and always persists. A String target skips the write when an equal credential is
	 * already cached.
	 */
	public void storeCredential(Object target, SysInfo credential)
		throws UnsupportedTargetException, CredentialStoreAccessException {
			
		if (credential == null) {
			throw new IllegalArgumentException("null credential or target found");
		}
		else {
			synchronized(this) {
				if (target == null) {
					// this is how the local credential needs to be stored.  Subsequent calls can set it again.
					Trace.trace(LocalCredentialStore.TRACE_MASKF, "LocalCredentials:storeCredential for local - no sysIdentifier provided - indicates a password update");
					persistentData.localCredential = credential;
				}
				else {
					try {
						String mtms = (String) target;
					}
					catch(ClassCastException e) {
						// this is a programming error.  
						throw new UnsupportedTargetException ("Local credential store supports String only targets.  "+target.getClass()+" target not supported");
					}
					if (credential.equals(persistentData.cachedCredentials.get(target))) {
						return;
					}
					persistentData.cachedCredentials.put(target, credential);
				}
				persist();
			}
		}
	}
	
	/**
	 * The identifier is replaced only when none is stored or its lastUpdateTimestamp differs. That
	 * timestamp must be non-null. With the same timestamp and an equal credential nothing is
	 * written. With the same timestamp and a different credential the old identifier is kept.
	 */
	public void storeLocalCredential(SysInfo credential, SystemIdentifier identifier) {
		if ((credential == null) || (identifier == null)) {
			throw new IllegalArgumentException("null credential or null identifier found");
		}
		else {
			synchronized(this) {
				// here, we are storing the new local credential so we definitely want to persist
				// that data unless the credential is already saved
				if ((persistentData.sysIdentifier == null)  
					|| (!identifier.lastUpdateTimestamp.equals(persistentData.sysIdentifier.lastUpdateTimestamp))) {
					persistentData.sysIdentifier = identifier;
				}
				else {
					if (credential.equals(persistentData.localCredential)){
						Trace.trace(LocalCredentialStore.TRACE_MASKF, "LocalCredentialStore: credential to be stored already there");
						// no need to store the persistent data ...
						return;
					}
				}
				persistentData.localCredential = credential;
				persist();
			}
			// This trace runs outside the lock, so it may show values set by a later store.
			Trace.trace(LocalCredentialStore.TRACE_MASKF, 
					"LocalCredentialStore: store credential: "+persistentData.localCredential.getMachineId()+"/"+
					"********"+
					" Machine data: "+persistentData.sysIdentifier.toXml());
		}
	}
	
	/**
	 * persist() runs only when something was actually removed. Clearing an absent entry is a
	 * no-op.
	 */
	public void clearCredential(Object target) throws UnsupportedTargetException, CredentialStoreAccessException {
		synchronized(this) {
			if (target == null) {
				if (persistentData.localCredential == null) {
					// credential has not changed so no need to persist
					return;
				}
				persistentData.localCredential = null; 
			}
			else {
				try {
					String mtms = (String) target;
				}
				catch(ClassCastException e) {
					// this is a programming error.  
					throw new UnsupportedTargetException ("Local credential store supports String only targets.  "+target.getClass()+" target not supported");
				}
				if (!persistentData.cachedCredentials.containsKey(target)) {
					// credential has not changed so no need to persist
					return;
				}
				persistentData.cachedCredentials.remove(target);
			}
			persist();
		}
	}
	
	/**
	 * Returns true only for a change to true. Examples: false→true returns true, true→false
	 * returns false, true→true returns false.
	 */
	public synchronized boolean setUpdate(boolean update) {
		// update credential store state; returns false if unchanged, otherwise the new state
		if (update == this.update) return false;
		this.update = update;
		return this.update;
	}
	
	/**
	 * Missing or unreadable data gives a fresh Persistent whose startDate is now. That date is
	 * what getInitDate then reports.
	 */
	private LocalCredentialStore() {
		PersistenceManager persMgr = PersistenceManager.getPersistenceManager();
		if (persMgr.contains(LocalCredentialStore.PERSISTENCE_NAME)) {
				// time to restore ...
			try {
				persistentData = (Persistent) persMgr.read(LocalCredentialStore.PERSISTENCE_NAME);
				Trace.trace(LocalCredentialStore.TRACE_MASKF, "Local Credential Store restored from persistent data");
			}
			catch (PersistenceException pe) {
				Trace.trace(LocalCredentialStore.TRACE_MASKF, "Local Credential Store: Exception restoring persistent data");
				Trace.trace(LocalCredentialStore.TRACE_MASKF, pe);
				persistentData = new Persistent();
			}
		}
		else {
			// can't restore - start over
			Trace.trace(LocalCredentialStore.TRACE_MASKF, "Local Credential Store: Persistent data "+LocalCredentialStore.PERSISTENCE_NAME+" unavailable");
			persistentData = new Persistent();
		}
	}

	/**
	 * A write failure is only traced. The in-memory data is kept, so it can differ from the stored
	 * copy until the next successful write.
	 */
	private void persist() {
		Trace.trace(LocalCredentialStore.TRACE_MASKT, "-> persist()");
		try {
			PersistenceManager.getPersistenceManager().write(LocalCredentialStore.PERSISTENCE_NAME, persistentData);
		}
		catch(PersistenceException pe) {
			Trace.trace(LocalCredentialStore.TRACE_MASKF, "Unable to persist persistent data: "+pe.getMessage());
		}
		Trace.trace(LocalCredentialStore.TRACE_MASKT, "<- persist()");
	}
}
