/*
 * Tracks firmware update levels for one managed system or component: the applied, in-progress and
 * committed levels, the levels staged on disk and stagable from a list of available fix packs, and
 * the highest levels that can be applied or rejected without disruption. The constructor sets the
 * package prefix and the concurrent.ok marker file, then calls setHMCandCECLevels, which reads the
 * EC number and levels from an override file or from marker LIDs through the CIM client fsp, then
 * calls setStagedLevel. Both setStagableLevel overloads rerun setStagedLevel and then scan fix
 * pack names, parsing the level fields from fixed character positions and feeding
 * addUpdateCollectionLevel. Staged state and stagable state each have a lock shared by every
 * instance, and update ownership is read and written through fsp.
 */
package com.ibm.hsc.websm.updates;

import com.ibm.hsc.cim.client.pi.PIHSCCECCIMClient;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.BigNumberComparator;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.updates.UpdateableComponent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Level fields hold fix pack numbers, and -1 means there is no such level. The getters for the
 * nondisruptive levels also return -1 whenever the concurrent.ok marker file is absent.
 */
public class PIUpdateableComponent extends UpdateableComponent implements PIUpdateErrorIds {

	/**
	 * Trace masks: T marks method entry and exit, F marks failures and disabled conditions, and D
	 * marks detail values.
	 */
	private final static String TRACE_MASKT = "XUPDCOMT"; //$NON-NLS-1$

	private final static String TRACE_MASKF = "XUPDCOMF"; //$NON-NLS-1$

	private final static String TRACE_MASKD = "XUPDCOMD"; //$NON-NLS-1$

	public static final int EMERGENCY_FIXPACK_NUMBER = 900;

	/**
	 * File name looked up in the owner's data area. If it is absent, no nondisruptive level is
	 * reported and setHMCandCECLevels turns concurrent updating off.
	 */
	public static final String CONCURRENT_PATCHING_ALLOWED = "concurrent.ok";

	/**
	 * Set by setHMCandCECLevels to the current level when the active side is also the next IPL
	 * side, and otherwise to the next side's level.
	 */
	private int applyInProgressLevel;

	private Date applyInProgressDate;

	private int appliedLevel;

	private Date appliedDate;

	/**
	 * The lower of the current and next side levels. It is -1 only until setHMCandCECLevels runs.
	 */
	private int committedLevel;

	private Date committedDate;

	/**
	 * Built once in the constructor but checked on every call to a nondisruptive getter, so
	 * creating or deleting the file changes the results without rebuilding this object.
	 */
	private File concurrentEnabledFile;

	private LocalizableText Description;

	/**
	 * Prefix of every fix pack name this class matches. It is set in setHMCandCECLevels and must
	 * be set before setStagedLevel, the setStagableLevel overloads or setNewAvailableECs can match
	 * any file.
	 */
	private String ecNumber;

	private PIHSCCECCIMClient fsp;

	private String mtms;

	private String name;

	private String newGAEcStream;

	private String newGenusEcStream;

	/**
	 * Two-character prefix of ecNumber: 01 for the CEC or CPC component, 02 for anything else.
	 */
	private String packageIdentifier;

	/**
	 * Highest qualifying level found on disk by setStagedLevel. It never falls below appliedLevel.
	 */
	private int stagedLevel;

	private Date stagedDate;

	/**
	 * Highest level in the last scanned fix pack list. The scan starts from stagedLevel, so this
	 * never drops below the staged level.
	 */
	private int stagableLevel;
	
	/**
	 * Highest listed level above appliedLevel whose last disruptive level is at or below
	 * appliedLevel, or -1 when no listed level qualifies.
	 */
	private int nonDisruptiveStagableLevel;
	
	/**
	 * Changed only through its setter and read through a getter that applies the same marker-file
	 * check as the other nondisruptive levels.
	 */
	private int nonDisruptivePartialApplyLevel;
	
	/**
	 * Highest staged level that can be applied without disruption. setStagedLevel sets it to
	 * appliedLevel when no staged pack qualifies.
	 */
	private int nonDisruptiveApplyLevel;
	
	/**
	 * committedLevel + 1, raised to at least 1, when concurrent updating is enabled and the
	 * applied level exceeds the committed level; otherwise it stays -1.
	 */
	private int nonDisruptiveRejectLevel;
	
	/**
	 * Set by the setStagableLevel overloads when some listed level is at or above stagedLevel.
	 */
	private boolean somethingStagable;
	
	// to make sure only one thread at a time determines which EC streams are stagable
	private static Integer stagableLock = new Integer(0);
	
	/**
	 * Set by setStagedLevel when a qualifying pack on disk is at or above appliedLevel. Both locks
	 * are static, so these scans are serialized across every instance.
	 */
	private boolean somethingStaged;

	// to make sure only one thread at a time determines which EC streams are staged
	private static Integer stagedLock = new Integer(0);

	/**
	 * Cover letter file name for the stagable level, relative to the owner's data area.
	 * getStagableCoverLetterInfo joins it to that directory.
	 */
	private String stagableCoverLetter;

	/**
	 * Cover letter name for the highest staged level. It is null when no staged pack lies above
	 * appliedLevel.
	 */
	private String stagedCoverLetter;

	private LocalizableText updatingDisabledReason;

	/**
	 * Integer levels other than appliedLevel, kept in descending order without duplicates by
	 * addUpdateCollectionLevel. Each scan replaces it with a new list first.
	 */
	private List updateCollections;

	/**
	 * Order matters here. packageIdentifier and concurrentEnabledFile must be set before
	 * setHMCandCECLevels runs, because that method builds ecNumber from the prefix and checks the
	 * marker file. Failures while reading the levels propagate as HException.
	 */
	public PIUpdateableComponent(PIUpdatesOwner owner, PIHSCCECCIMClient f, String aName) throws HException {
		super(owner);
		Trace.trace(TRACE_MASKT, "->PIUpdateableComponent()"); //$NON-NLS-1$

		fsp = f;
		name = aName;
		// The -1 values mean none. They stay -1 unless setHMCandCECLevels finds a qualifying
		// level.
		applyInProgressLevel = appliedLevel = 0;
		committedLevel = -1;

		nonDisruptiveApplyLevel = -1;

		nonDisruptivePartialApplyLevel = -1;

		nonDisruptiveRejectLevel = -1;

		nonDisruptiveStagableLevel = -1;

		stagableLevel = -1;
		updatingDisabledReason = new LocalizableText("Reason unknown.");
		somethingStagable = false;
		somethingStaged = false;
		
		String directoryName = owner.getDataArea();
		// The file name is appended to the data area string without adding a separator.
		String enableUpdateFileName = directoryName + CONCURRENT_PATCHING_ALLOWED;
		concurrentEnabledFile = new File(enableUpdateFileName);

		// For the managed system, the name is replaced by localized text, so getName no longer
		// returns aName.
		if ( aName.equals("CEC") || aName.equals("CPC"))  //$NON-NLS-1$ //$NON-NLS-2$
		{
			packageIdentifier = "01";
			name = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "MANAGED_SYSTEM").toString();
		}
		else
		{
			packageIdentifier = "02";
		}

		updateCollections = new ArrayList();

		setHMCandCECLevels();

		// The stagable levels start out at the staged levels.
		nonDisruptiveStagableLevel = nonDisruptiveApplyLevel;
		stagableLevel = stagedLevel;

		Trace.trace(TRACE_MASKT, "<-PIUpdateableComponent()"); //$NON-NLS-1$
	}

	public String getECNumber() {
		Trace.trace(TRACE_MASKT, "<>getECNumber()"); //$NON-NLS-1$
		return ecNumber;
	}

	public LocalizableText getDescription() {
		Trace.trace(TRACE_MASKT, "<>getDescription()"); //$NON-NLS-1$
		return Description;
	}

	public void setDescription(LocalizableText description) {
		Trace.trace(TRACE_MASKT, "<>setDescription()"); //$NON-NLS-1$
		Description = description;
		return;
	}

	public String getMTMS() {
		Trace.trace(TRACE_MASKT, "<>getMTMS()"); //$NON-NLS-1$
		return mtms;
	}

	public void setMTMS(String mtms_param) {
		Trace.trace(TRACE_MASKT, "<>setMTMS()"); //$NON-NLS-1$
		mtms = mtms_param;
		return;
	}

	public String getName() {
		Trace.trace(TRACE_MASKT, "<>getName()"); //$NON-NLS-1$
		return name;
	}

	public String getNewGAEcStream() {
		Trace.trace(TRACE_MASKT, "<>getNewGAEcStream()"); //$NON-NLS-1$
		return newGAEcStream;
	}

	private void setNewGAEcStream(String newEcStream) {
		Trace.trace(TRACE_MASKT, "<>setNewGAEcStream(" + newEcStream + ")"); //$NON-NLS-1$
		newGAEcStream = newEcStream;
	}

	public String getNewGenusEcStream() {
		Trace.trace(TRACE_MASKT, "<>getNewGenusEcStream()"); //$NON-NLS-1$
		return newGenusEcStream;
	}

	private void setNewGenusEcStream(String newEcStream) {
			Trace.trace(TRACE_MASKT, "<>setNewGenusEcStream(" + newEcStream + ")"); //$NON-NLS-1$
		newGenusEcStream = newEcStream;
	}

	public int getCommittedLevel() {
		Trace.trace(TRACE_MASKT, "<>getCommittedLevel()"); //$NON-NLS-1$
		return committedLevel;
	}

	public Date getCommittedDate() {
		Trace.trace(TRACE_MASKT, "<>getCommittedDate()"); //$NON-NLS-1$
		return committedDate;
	}

	public void setCommittedInfo(int level, Date date) {
		Trace.trace(TRACE_MASKT, "<>setCommittedInfo()"); //$NON-NLS-1$
		committedLevel = level;
		committedDate = date;
		return;
	}

	public int getApplyInProgressLevel() {
		Trace.trace(TRACE_MASKT, "<>getApplyInProgressLevel()"); //$NON-NLS-1$
		return applyInProgressLevel;
	}

	public Date getApplyInProgressDate() {
		Trace.trace(TRACE_MASKT, "<>getApplyInProgressDate()"); //$NON-NLS-1$
		return applyInProgressDate;
	}

	public void setApplyInProgressInfo(int level, Date date) {
		Trace.trace(TRACE_MASKT, "<>setApplyInProgressInfo()"); //$NON-NLS-1$
		applyInProgressLevel = level;
		applyInProgressDate = date;
		return;
	}

	public int getAppliedLevel() {
		Trace.trace(TRACE_MASKT, "<>getAppliedLevel()"); //$NON-NLS-1$
		return appliedLevel;
	}

	public Date getAppliedDate() {
		Trace.trace(TRACE_MASKT, "<>getAppliedDate()"); //$NON-NLS-1$
		return appliedDate;
	}

	public void setAppliedInfo(int level, Date date) {
		Trace.trace(TRACE_MASKT, "<>setAppliedInfo()"); //$NON-NLS-1$
		appliedLevel = level;
		appliedDate = date;
		return;
	}

	public int getStagedLevel() {
		Trace.trace(TRACE_MASKT, "<>getStagedLevel()"); //$NON-NLS-1$
		return stagedLevel;
	}

	public Date getStagedDate() {
		Trace.trace(TRACE_MASKT, "<>getStagedDate()"); //$NON-NLS-1$
		return stagedDate;
	}

	public void setStagedInfo(int level, Date date) {
		Trace.trace(TRACE_MASKT, "<>setStagedInfo()"); //$NON-NLS-1$
		stagedLevel = level;
		Trace.trace(TRACE_MASKD, "Set the staged level to " + stagedLevel);
		stagedDate = date;
		return;
	}

	public int getStagableLevel() {
		Trace.trace(TRACE_MASKT, "<>getStagableLevel()"); //$NON-NLS-1$
		Trace.trace(TRACE_MASKD, "Stagable level = " + stagableLevel);
		return stagableLevel;
	}

	public void setStagableInfo(int level) {
		Trace.trace(TRACE_MASKT, "<>setStagableInfo()"); //$NON-NLS-1$
		stagableLevel = level;
		Trace.trace(TRACE_MASKD, "Set the stagable level to " + stagableLevel);
		return;
	}

	/**
	 * Returns -1 whenever the marker file is missing, even if a level was computed. The stored
	 * field is left unchanged, so recreating the file brings the value back.
	 */
	public int getNonDisruptiveStagableLevel() {
		Trace.trace(TRACE_MASKT, "->getNonDisruptiveStagableLevel()"); //$NON-NLS-1$
		Trace.trace(TRACE_MASKD, "Nondisruptive stagable level = " + nonDisruptiveStagableLevel);
		int returnMe = nonDisruptiveStagableLevel;
		if ( !concurrentEnabledFile.exists() )
		{
			returnMe = -1;
			Trace.trace(TRACE_MASKF, "Concurrent patching disabled. level = " + returnMe);
		}
		Trace.trace(TRACE_MASKT, "<-getNonDisruptiveStagableLevel()"); //$NON-NLS-1$
		return returnMe;
	}

	public void setNonDisruptiveStagableInfo(int level) {
		Trace.trace(TRACE_MASKT, "<>setNonDisruptiveStagableInfo()"); //$NON-NLS-1$
		nonDisruptiveStagableLevel = level;
		Trace.trace(TRACE_MASKD, "Set the nondisruptive stagable level to " + nonDisruptiveStagableLevel);
		return;
	}

	public int getNonDisruptivePartialApplyLevel() {
		Trace.trace(TRACE_MASKT, "->getNonDisruptivePartialApplyLevel()"); //$NON-NLS-1$
		int returnMe =  nonDisruptivePartialApplyLevel;
		if ( !concurrentEnabledFile.exists() )
		{
			returnMe = -1;
			Trace.trace(TRACE_MASKF, "Concurrent patching disabled. level = " + returnMe);
		}
		Trace.trace(TRACE_MASKT, "<-getNonDisruptivePartialApplyLevel()"); //$NON-NLS-1$
		return returnMe;
	}

	public void setNonDisruptivePartialApplyInfo(int level) {
		Trace.trace(TRACE_MASKT, "<>setNonDisruptivePartialApplyInfo()"); //$NON-NLS-1$
		nonDisruptivePartialApplyLevel = level;
		return;
	}

	/**
	 * Like the other nondisruptive getters, this masks the stored level with -1 while the marker
	 * file is absent.
	 */
	public int getNonDisruptiveApplyLevel() {
		Trace.trace(TRACE_MASKT, "->getNonDisruptiveApplyLevel()"); //$NON-NLS-1$
		int returnMe =  nonDisruptiveApplyLevel;
		if ( !concurrentEnabledFile.exists() )
		{
			returnMe = -1;
			Trace.trace(TRACE_MASKF, "Concurrent patching disabled. level = " + returnMe);
		}
		Trace.trace(TRACE_MASKT, "<-getNonDisruptiveApplyLevel()"); //$NON-NLS-1$
		return returnMe;
	}

	public void setNonDisruptiveApplyInfo(int level) {
		Trace.trace(TRACE_MASKT, "<>setNonDisruptiveApplyInfo()"); //$NON-NLS-1$
		nonDisruptiveApplyLevel = level;
		return;
	}

	public int getNonDisruptiveRejectLevel() {
		Trace.trace(TRACE_MASKT, "->getNonDisruptiveRejectLevel()"); //$NON-NLS-1$
		int returnMe =  nonDisruptiveRejectLevel;
		if ( !concurrentEnabledFile.exists() )
		{
			returnMe = -1;
			Trace.trace(TRACE_MASKF, "Concurrent patching disabled. level = " + returnMe);
		}
		Trace.trace(TRACE_MASKT, "<-getNonDisruptiveRejectLevel()"); //$NON-NLS-1$
		return returnMe;
	}

	public void setNonDisruptiveRejectInfo(int level) {
		Trace.trace(TRACE_MASKT, "<>setNonDisruptiveRejectInfo()"); //$NON-NLS-1$
		nonDisruptiveRejectLevel = level;
		return;
	}

	public String getStagableCoverLetter() {
		Trace.trace(TRACE_MASKT, "<>getStagableCoverLetter()"); //$NON-NLS-1$
		return stagableCoverLetter;
	}

	/**
	 * Uses the current stagableLevel field. In the overload, the parameter of the same name
	 * shadows that field.
	 */
	public List getStagableCoverLetterInfo() throws com.ibm.hwmca.fw.HException {
		Trace.trace(TRACE_MASKT, "->getStagableCoverLetterInfo()"); //$NON-NLS-1$
		List updates = getStagableCoverLetterInfo(stagableLevel);
		Trace.trace(TRACE_MASKT, "<-getStagableCoverLetterInfo()"); //$NON-NLS-1$
		return updates;
	}

	/**
	 * Builds one CoverLetterInformation per level, from the lower to the higher of appliedLevel
	 * and the given level inclusive, and all of them read the same cover letter file. Example:
	 * applied 50 and stagable 53 give levels 50, 51, 52 and 53; stagable 48 gives 48, 49 and 50.
	 */
	public List getStagableCoverLetterInfo(int stagableLevel) throws com.ibm.hwmca.fw.HException {
		Trace.trace(TRACE_MASKT, "->getStagableCoverLetterInfo(" + stagableLevel + ")"); //$NON-NLS-1$
		List updates = new ArrayList();

		PIUpdatesOwner owner = (PIUpdatesOwner) super.getOwner();
		String directoryName = owner.getDataArea();

		// Return a description of each fixpack between the
		// applied level and the given stagable level.
		int firstLevel = stagableLevel;
		int lastLevel = appliedLevel;

		if ( stagableLevel > appliedLevel )
		{
			firstLevel = appliedLevel;
			lastLevel = stagableLevel;
		}

		String thisCoverLetterStringBuf = directoryName + stagableCoverLetter;
		Trace.trace(TRACE_MASKD, "coverLetter=[" + thisCoverLetterStringBuf + "]"); //$NON-NLS-1$

		File coverLetter = new File(thisCoverLetterStringBuf);

		// When the cover letter is missing, the owner is asked to import stagable cover letters.
		// The same File object is used afterwards, since a File only names a path and is not tied
		// to the file's state at creation.
		boolean regenerateStagable = !coverLetter.exists();
		if ( regenerateStagable )
		{
			owner.importStagableCoverLetters();
		}

		for ( int i=firstLevel; i<=lastLevel; i++ )
		{
			CoverLetterInformation coverLetterInfo = new CoverLetterInformation(coverLetter, i, appliedLevel);

			updates.add(coverLetterInfo);
		}

		Trace.trace(TRACE_MASKT, "<-getStagableCoverLetterInfo()"); //$NON-NLS-1$
		return updates;
	}

	/**
	 * Reports whether this console owns code updates. If the override file is present it decides
	 * alone, and its whole content must be exactly H or Y. Otherwise the first element of the code
	 * update status from fsp is read, and an owner value of 1 means true, the same value
	 * setUpdatingEnabled writes to enable. Any exception yields false.
	 */
	public boolean isUpdatingEnabled() {
		Trace.trace(TRACE_MASKT, "->isUpdatingEnabled()"); //$NON-NLS-1$

		boolean returnValue = false;

		String filename = "/opt/ccfw/data/overrides/HmcOwner";
		File overridesFile = new File(filename);

		try {
			if ( overridesFile.exists() )
			{
				String data = PIUpdatesOwner.readFileIntoString(overridesFile);

				if ( data.equals("H") )
				{
					returnValue = true;
				}

				if ( data.equals("Y") )
				{
					returnValue = true;
				}
			}
			else
			{
				// Check to see who owns the system.
				String target = "Master";

				Trace.trace(TRACE_MASKD, "Calling getCodeUpdateStatus " + "target=" + target); //$NON-NLS-1$
				Vector results = fsp.getCodeUpdateStatus(target);
				Trace.trace(TRACE_MASKD, "getCodeUpdateStatus completed successfully"); //$NON-NLS-1$

				Trace.trace(TRACE_MASKD, "results.size()=" + results.size()); //$NON-NLS-1$

				UnsignedInt8 owner = null;

				// The first result may arrive as a bare CIMValue or wrapped in a CIMProperty. Both
				// forms are unwrapped to the same UnsignedInt8.
				if (results.elementAt(0) instanceof CIMValue)
				{
					owner = (UnsignedInt8) ((CIMValue) results.elementAt(0)).getValue();
				}
				else
				{
					owner = (UnsignedInt8) ((CIMProperty) results.elementAt(0)).getValue().getValue();
				}

				Trace.trace(TRACE_MASKD, "owner=" + owner); //$NON-NLS-1$

				if ( owner.equals(new UnsignedInt8((short)1)))
				{
					returnValue = true;
				}
			}
		} catch (Exception e) {
			new PIUpdateException((short) -1883, e);
			returnValue = false;
		}

		Trace.trace(TRACE_MASKT, "<- isUpdatingEnabled() returns " + (returnValue?"true":"false")); //$NON-NLS-1$
		return returnValue;
	}

	/**
	 * True only when PIUpdatesOwner.isTSideActive reports true; if that query fails, the result
	 * stays false. When the result is false, the disabled reason is replaced with message UPD0012,
	 * which getUpdatingDisabledReason then returns.
	 */
	public boolean isConcurrentUpdatingEnabled() {
		Trace.trace(TRACE_MASKT, "-> isConcurrentUpdatingEnabled()"); //$NON-NLS-1$
		boolean returnValue = false;

		try {
			returnValue = PIUpdatesOwner.isTSideActive(fsp);
		} catch (HException e) {
			Trace.trace(TRACE_MASKF, "Unable to get information about FSP " + e); //$NON-NLS-1$
		}

		if (!returnValue) {
			String bundleName = new String("com.ibm.hsc.common.bundles.UpdatesBundleMessages");
			String messageId = new String("UPD0012");
			MessageText msgText = new MessageText(bundleName, messageId);
			setUpdatingDisabledReason(msgText);

			Trace.trace(TRACE_MASKD, "updatingDisabledReason=[" + updatingDisabledReason + "]"); //$NON-NLS-1$
		}
		
		Trace.trace(TRACE_MASKT, "<- isConcurrentUpdatingEnabled() returns " + (returnValue?"true":"false")); //$NON-NLS-1$
		return returnValue;
	}

	public LocalizableText getUpdatingDisabledReason() {
		Trace.trace(TRACE_MASKT, "<>getUpdatingDisabledReason()"); //$NON-NLS-1$
		return updatingDisabledReason;
	}

	public void setUpdatingDisabledReason(LocalizableText reason) {
		Trace.trace(TRACE_MASKT, "<>setUpdatingDisabledReason()"); //$NON-NLS-1$
		this.updatingDisabledReason = reason;
		return;
	}

	public boolean isRemoteSupportSystemAvailable() {
		Trace.trace(TRACE_MASKT, "<>isRemoteSupportSystemAvailable()"); //$NON-NLS-1$
		return true;
	}

	/**
	 * The flag is written by setStagedLevel while it holds the same lock.
	 */
	public boolean isSomethingStaged() {
		synchronized (stagedLock) {
			boolean returnValue = somethingStaged;
			Trace.trace(TRACE_MASKT, "<- isSomethingStaged() returns " + (returnValue?"true":"false")); //$NON-NLS-1$
		}

		return somethingStaged;
	}

	/**
	 * The flag is written by the setStagableLevel overloads while they hold stagableLock.
	 */
	public boolean isSomethingStagable() {
		synchronized (stagableLock) {
			// If there is a level that is stagable....
			boolean returnValue = somethingStagable;
			Trace.trace(TRACE_MASKT, "<- isSomethingStagable() returns " + (returnValue?"true":"false")); //$NON-NLS-1$
		}

		return somethingStagable;
	}

	/**
	 * Always returns a new empty list.
	 */
	public List getCommittedUpdates() {
		Trace.trace(TRACE_MASKT, "<> getCommittedUpdates()"); //$NON-NLS-1$
		List committedUpdates = new ArrayList();
		return committedUpdates;
	}

	/**
	 * Always returns a new empty list.
	 */
	public List getUncollectedUpdates() {
		Trace.trace(TRACE_MASKT, "<> getUncollectedUpdates()"); //$NON-NLS-1$
		List uncollectedUpdates = new ArrayList();
		return uncollectedUpdates;
	}

	/**
	 * Returns a copy. Callers can't disturb the order kept by addUpdateCollectionLevel, and the
	 * copy is unaffected when a later scan replaces the list.
	 */
	public List getUpdateCollections() {
		Trace.trace(TRACE_MASKT, "-> getUpdateCollections"); //$NON-NLS-1$
		List returnList = new ArrayList(updateCollections);

		Trace.trace(TRACE_MASKT, "<- getUpdateCollections returns " + updateCollections.size() + " collections."); //$NON-NLS-1$
		return returnList;
	}

	/**
	 * Discards any previously scanned fix pack list. It recomputes staged state from disk and sets
	 * the stagable levels and cover letter equal to the staged ones, so nothing beyond what is on
	 * disk is stagable. Unlike setStagableLevel, it leaves somethingStagable unchanged.
	 */
	public void resetStagableLevels() {
		Trace.trace(TRACE_MASKT, "-> resetStagableLevels()"); //$NON-NLS-1$

		updateCollections = new ArrayList();
		setStagedLevel();

		int newStagableLevel = stagedLevel; 
		int newNonDisruptiveApplyLevel = nonDisruptiveApplyLevel;
		stagableCoverLetter = stagedCoverLetter; 

		Trace.trace(TRACE_MASKD, "Setting stagable level to " + newStagableLevel + " stagable concurrent to " + newNonDisruptiveApplyLevel); //$NON-NLS-1$
		setStagableInfo(newStagableLevel);
		setNonDisruptiveStagableInfo(newNonDisruptiveApplyLevel);
	
		Trace.trace(TRACE_MASKT, "<- resetStagableLevels()"); //$NON-NLS-1$
	}

	/**
	 * Recomputes staged state from the owner's data area. A data file counts only if some cover
	 * letter name starts with the data file's first 16 characters and more than five files exist
	 * for its level under AllFixPackDataFilter. With no qualifying file, stagedLevel and
	 * nonDisruptiveApplyLevel both equal appliedLevel, the date is the current time, and
	 * stagedCoverLetter stays null.
	 */
	public void setStagedLevel() {
		Trace.trace(TRACE_MASKT, "-> setStagedLevel()"); //$NON-NLS-1$

		// to make sure only one thread at a time determines which EC streams are staged
		synchronized (stagedLock) {
			int maxStagedLevel = appliedLevel;
			int maxNonDisruptiveAppliedLevel = appliedLevel;
			stagedCoverLetter = null;
			Date maxDate = new Date();
			new Date();

			PIUpdatesOwner owner = (PIUpdatesOwner)super.getOwner();
			String directoryName = owner.getDataArea();
			Trace.trace(TRACE_MASKD, "dataArea = [" + directoryName + "]"); //$NON-NLS-1$
			File newFixPackFilesDir = new File(directoryName);

			// File.list returns null when the directory can't be listed. In that case the loops
			// are skipped and the defaults above are stored.
			String[] dataFiles=newFixPackFilesDir.list(new PIFixPackFilter(ecNumber, -1, false, appliedLevel));
			String[] coverFiles=newFixPackFilesDir.list(new PICoverLetterFilter(ecNumber, -1));

			somethingStaged = false;

			if ( (dataFiles != null) && (coverFiles != null) )
			{
				Trace.trace(TRACE_MASKD, "Length of dataFiles=" + dataFiles.length); //$NON-NLS-1$
				Trace.trace(TRACE_MASKD, "Length of coverFiles=" + coverFiles.length); //$NON-NLS-1$

				for (int i=0; i<dataFiles.length; i++) 
				{
					// The first 16 characters run through the dot before the extension. For a name
					// like AB12345_050_045.rpm the base is AB12345_050_045. and the matching
					// letter is AB12345_050_045.xml.
					String baseName = dataFiles[i].substring(0,16);

					for (int j=0; j<coverFiles.length; j++) 
					{
						Trace.trace(TRACE_MASKD, "Comparing [" + dataFiles[i] + "] to [" + coverFiles[j] + "]"); //$NON-NLS-1$
	
						if ( coverFiles[j].startsWith(baseName) ) 
						{
							// Characters 8 to 10 hold the level, so 050 in that example parses to
							// 50.
							int level2 = Integer.parseInt(dataFiles[i].substring(8,11));
							Trace.trace(TRACE_MASKD, "level2= " + level2); //$NON-NLS-1$

							String[] packsAtThisLevel = newFixPackFilesDir.list(new AllFixPackDataFilter(ecNumber, level2, level2));
							// With fewer than six files at this level, the pack is not counted at
							// all.
							if ( packsAtThisLevel.length > 5 )
							{
								// Characters 12 to 14 hold the last disruptive level, 45 in that
								// example.
								int lastDisruptive = Integer.parseInt(dataFiles[i].substring(12,15));
								Trace.trace(TRACE_MASKD, "lastDisruptive= " + lastDisruptive); //$NON-NLS-1$

								// Determine the max staged level.
								if (level2 > maxStagedLevel)
								{
									// Each higher level also brings in its data file's
									// modification time and its cover letter name.
									maxStagedLevel = level2; 
									String sd2 = directoryName + dataFiles[i]; 
									File dataFile = new File(sd2);
									maxDate = new Date(dataFile.lastModified());
									stagedCoverLetter = coverFiles[j];
									Trace.trace(TRACE_MASKD, "this.stagableCoverLetter set to " + stagableCoverLetter); //$NON-NLS-1$
								}

								// Determine the max non disruptive stagable level.
								if ( (level2 > maxNonDisruptiveAppliedLevel) &&
									 (lastDisruptive <= appliedLevel) )
								{
									// Example: with applied 48, pack 050 whose last disruptive
									// level is 045 gives 50, because 45 <= 48; a last disruptive
									// level of 049 would not qualify.
									maxNonDisruptiveAppliedLevel = level2;
								}

								// A pack at exactly appliedLevel still marks something as staged.
								if (level2 >= appliedLevel)
								{
									somethingStaged = true;
								}

								// addUpdateCollectionLevel ignores appliedLevel itself.
								addUpdateCollectionLevel(level2);
							} // end if this is a fix pack.
						} // End if files match.
					} // For each coverFile.
				}  // For each dataFile.
			} // End if both file lists are not null.

			// Set the staged level and the time it was staged.
			setStagedInfo(maxStagedLevel, maxDate);
			// Both results are stored before the lock is released.
			setNonDisruptiveApplyInfo(maxNonDisruptiveAppliedLevel);
		}

		Trace.trace(TRACE_MASKT, "<- setStagedLevel()"); //$NON-NLS-1$
	}

	/**
	 * Reads a text listing of available fix pack names from dirListing and derives the stagable
	 * level, the nondisruptive stagable level, the stagable cover letter and the update
	 * collections. setStagedLevel runs first because every result starts from the staged values.
	 * If reading or closing fails, PIUpdateException is thrown after the staged values were
	 * refreshed, and the stagable levels keep their earlier values.
	 */
	public void setStagableLevel(File dirListing) throws HException {
		Trace.trace(TRACE_MASKT, "-> setStagableLevel()"); //$NON-NLS-1$
		BufferedReader input = null;

		// Cleared outside stagableLock, then refilled by setStagedLevel and by the scan below.
		updateCollections = new ArrayList();

		// Determine a new stagable level by comparing to 
		// the latest staged level.
		setStagedLevel();

		// to make sure only one thread at a time determines which EC streams are stagable
		synchronized (stagableLock) {

			// Save information about the stagable level
			// here so if things throw exceptions and 
			// data isn't updated at least the old
			// stagable information remains.
			int newStagableLevel = stagedLevel;
			int newNonDisruptiveApplyLevel = nonDisruptiveApplyLevel;

			stagableCoverLetter = stagedCoverLetter;

			// The cover letter search starts from the staged level, so a listed pack replaces
			// stagableCoverLetter only if its level is above that. With no staged cover letter it
			// starts at -1, so any pack's letter is taken.
			int newStagableCoverLetterLevel = stagedLevel;
			if ( stagableCoverLetter == null )
			{
				newStagableCoverLetterLevel = -1;
			}

			// With no nondisruptive staged level, the search starts from appliedLevel, so only
			// levels above it can be taken.
			if ( -1 == newNonDisruptiveApplyLevel )
			{
				newNonDisruptiveApplyLevel = appliedLevel;
			}

			try {
				input = new BufferedReader( new FileReader(dirListing) );
				// The buffer is sized from the file's length when this line runs.
				char[] buff = new char[(int)dirListing.length()];
				int maxRead  = 0;
				int readThisTime = 0;
				while ( maxRead < dirListing.length() && readThisTime != -1 )
				{
					readThisTime = input.read(buff,0,(int)dirListing.length());
					Trace.trace(TRACE_MASKD, "readThisTime = " + readThisTime); //$NON-NLS-1$
					maxRead += readThisTime;
				}
				String fixPacks = new String(buff);
				Trace.trace(TRACE_MASKD, "fixPacks=[" + fixPacks + "]"); //$NON-NLS-1$

				String testString = ecNumber + "_";
				Trace.trace(TRACE_MASKD, "testString=[" + testString + "]"); //$NON-NLS-1$

				somethingStagable = false;
				// Every occurrence of the EC number plus underscore is examined, so names can sit
				// anywhere in the text, separated by spaces or line breaks.
				for (int index=fixPacks.indexOf(testString); index != -1; index=fixPacks.indexOf(testString, index+1) ) 
				{
					Trace.trace(TRACE_MASKD, "index= " + index); //$NON-NLS-1$
					// An occurrence too near the end to hold a 19-character name is skipped.
					if ( index+19 > fixPacks.length() )
					{
						continue;
					}
					String nextName = fixPacks.substring(index,index+19);
					if ( nextName.startsWith(testString) )
					{
						Trace.trace(TRACE_MASKD, "nextName=[" + nextName + "]"); //$NON-NLS-1$

						int dotIndex = nextName.lastIndexOf(".");
						Trace.trace(TRACE_MASKD, "dotIndex=" + dotIndex); //$NON-NLS-1$
						// The last dot must be at index 15. That fixes the name layout the
						// substring parses below rely on.
						if ( dotIndex != 15 )
						{
							continue;
						}

						String extension = nextName.substring(dotIndex+1);
						Trace.trace(TRACE_MASKD, "extension=[" + extension + "]"); //$NON-NLS-1$
						if ( !extension.equalsIgnoreCase("rpm") )
						{
							continue;
						}

						// Characters accepted at a name boundary: a space plus each character of
						// the platform line separator.
						String carriageReturn = " " + System.getProperty("line.separator");
						// The character after the 19-character name, if any, must be a space or a
						// line separator character, so a longer name that only begins like a fix
						// pack name is skipped.
						if ( index+19 < fixPacks.length() && -1 == carriageReturn.indexOf(fixPacks.charAt(index+19)) )
						{
							Trace.trace(TRACE_MASKD, "Not a fixpack because [" + fixPacks.charAt(index+19) + "] is not whitespace."); //$NON-NLS-1$
							continue;
						}

						// Check to see if a corresponding cover letter exists.
						String coverLetterFile = nextName.substring(0,16) + "xml";
						Trace.trace(TRACE_MASKD, "coverLetterFile=[" + coverLetterFile + "]"); //$NON-NLS-1$
						// The cover letter name is searched for anywhere in the listing, and only
						// its first occurrence is checked for a whitespace boundary.
						int coverLetterIndex = fixPacks.indexOf(coverLetterFile);
						if ( coverLetterIndex == -1 )
						{
							Trace.trace(TRACE_MASKF, "RPM [" + nextName + "] found. But there is no cover letter to go with it."); //$NON-NLS-1$
							continue;
						}

						if (coverLetterIndex+19 < fixPacks.length() && -1 == carriageReturn.indexOf(fixPacks.charAt(coverLetterIndex+19)) )
						{
							Trace.trace(TRACE_MASKF, "RPM [" + nextName + "] found. But there is no cover letter to go with it."); //$NON-NLS-1$
							continue;
						}

						Trace.trace(TRACE_MASKD, "The file [" + nextName + "] is an RPM in the EC stream"); //$NON-NLS-1$

						// Same fixed positions as in setStagedLevel: characters 8 to 10 and 12 to
						// 14. Non-digit text there throws NumberFormatException, which is not
						// caught in this method.
						int level = Integer.parseInt(nextName.substring(8,11));
						Trace.trace(TRACE_MASKD, "level= " + level); //$NON-NLS-1$

						int lastDisruptive = Integer.parseInt(nextName.substring(12,15));
						Trace.trace(TRACE_MASKD, "lastDisruptive= " + lastDisruptive); //$NON-NLS-1$

						// This fix pack exists in the new ec stream directory
						// and its cover letter also exists. 

						// If this level could be staged then there is 
						// something stagable.
						if ( level >= stagedLevel )
						{
							// Compared with stagedLevel, so a listing that holds the staged level
							// itself still counts as stagable.
							somethingStagable = true;
						}

						// Because newStagableLevel starts at stagedLevel, a listing with only
						// lower levels leaves the stagable level at the staged one.
						if ( level > newStagableLevel )
						{
							newStagableLevel = level;
						}

						// Set the non disruptive stagable level.
						if ( (level > newNonDisruptiveApplyLevel) &&
								(lastDisruptive <= appliedLevel) )
						{
							newNonDisruptiveApplyLevel = level;
						}

						// Set the stagable level.
						if ( level > newStagableCoverLetterLevel )
						{
							// The cover letter follows the highest level seen, and on equal levels
							// the first name found is kept.
							Trace.trace(TRACE_MASKD, "stagableCoverLetterLevel= " + newStagableCoverLetterLevel); //$NON-NLS-1$

							stagableCoverLetter = coverLetterFile;
							newStagableCoverLetterLevel = level;
						}

						addUpdateCollectionLevel(level);
					}
				}
			} catch( IOException io ) {
				Trace.trace(TRACE_MASKD, "I/O Exception reading file containing list of fixpacks received from RETAIN " + io); //$NON-NLS-1$
				throw new PIUpdateException((short) -1888, io);
			} finally {
				if ( input != null ) {
					try {
						input.close();
					} catch (IOException io) {
						Trace.trace(TRACE_MASKD, "I/O Exception closing file containing list of fixpacks received from RETAIN " + io); //$NON-NLS-1$
						throw new PIUpdateException((short) -1887, io);
					}
				}
			}

			// A nondisruptive level equal to appliedLevel means nothing above it qualifies, and
			// that is stored as -1. Example: with applied 50 and no listed pack above 50 whose
			// last disruptive level is <= 50, the value stays 50 and is stored as -1.
			if ( newNonDisruptiveApplyLevel == appliedLevel )
			{
				newNonDisruptiveApplyLevel = -1;
			}

			Trace.trace(TRACE_MASKD, "Setting stagable level to " + newStagableLevel + " stagable concurrent to " + newNonDisruptiveApplyLevel); //$NON-NLS-1$
			setStagableInfo(newStagableLevel);
			setNonDisruptiveStagableInfo(newNonDisruptiveApplyLevel);
		}

		Trace.trace(TRACE_MASKT, "<- setStagableLevel()"); //$NON-NLS-1$
	}

	/**
	 * Same derivation as the File overload, but over a collection of bare file names, each tested
	 * as a whole rather than searched for in text. When search is false, an RPM without a matching
	 * xml name is still counted, and its derived cover letter name can still be recorded.
	 */
	public void setStagableLevel(Collection fixpackFileNames, boolean search) {
		Trace.trace(TRACE_MASKT, "-> setStagableLevel()"); //$NON-NLS-1$
		Trace.trace(TRACE_MASKD, "checkCoverLetter=" + (search?"true":"false")); //$NON-NLS-1$
		Trace.trace(TRACE_MASKD, "fixpackFileNames.size()=" + fixpackFileNames.size()); //$NON-NLS-1$

		updateCollections = new ArrayList();

		// Determine a new stagable level by comparing to 
		// the latest staged level.
		setStagedLevel();

		// to make sure only one thread at a time determines which EC streams are stagable
		synchronized (stagableLock)
		{
			// Save information about the stagable level
			// here so if things throw exceptions and 
			// data isn't updated at least the old
			// stagable information remains.
			int newStagableLevel = stagedLevel;
			int newNonDisruptiveApplyLevel = nonDisruptiveApplyLevel;

			stagableCoverLetter = stagedCoverLetter;

			int newStagableCoverLetterLevel = stagedLevel;
			if ( stagableCoverLetter == null )
			{
				newStagableCoverLetterLevel = -1;
			}

			if ( -1 == newNonDisruptiveApplyLevel )
			{
				newNonDisruptiveApplyLevel = appliedLevel;
			}

			somethingStagable = false;
			String testString = ecNumber + "_";
			for ( Iterator it = fixpackFileNames.iterator(); it.hasNext(); )
			{
				String nextName = (String)it.next();
				Trace.trace(TRACE_MASKD, "nextName=[" + nextName + "]"); //$NON-NLS-1$

				if ( !nextName.startsWith(testString) )
				{
					continue;
				}

				int dotIndex = nextName.lastIndexOf(".");
				Trace.trace(TRACE_MASKD, "dotIndex=" + dotIndex); //$NON-NLS-1$
				if ( dotIndex != 15 )
				{
					continue;
				}

				String extension = nextName.substring(dotIndex+1);
				Trace.trace(TRACE_MASKD, "extension=[" + extension + "]"); //$NON-NLS-1$
				// Together with the prefix and the dot at index 15, a three-character rpm
				// extension means only 19-character names get past this point.
				if ( !extension.equalsIgnoreCase("rpm") )
				{
					continue;
				}

				// Check to see if a corresponding cover letter exists.
				String coverLetterFile = nextName.substring(0,16) + "xml";

				boolean exists = false;
				// Scans the whole collection for each RPM, so the cost grows with the square of
				// the collection's size.
				for ( Iterator it2 = fixpackFileNames.iterator(); it2.hasNext(); )
				{
					if ( ((String)it2.next()).equals(coverLetterFile) ) 
					{
						exists = true;
					}
				}

				if ( !exists && search )
				{
					Trace.trace(TRACE_MASKF, "RPM [" + nextName + "] found. But there is no cover letter to go with it."); //$NON-NLS-1$
					continue;
				}

				Trace.trace(TRACE_MASKD, "The file [" + nextName + "] is an RPM in the EC stream"); //$NON-NLS-1$

				int level = Integer.parseInt(nextName.substring(8,11));
				Trace.trace(TRACE_MASKD, "level= " + level); //$NON-NLS-1$

				int lastDisruptive = Integer.parseInt(nextName.substring(12,15));
				Trace.trace(TRACE_MASKD, "lastDisruptive= " + lastDisruptive); //$NON-NLS-1$

				// If this level could be staged then there is 
				// something stagable.
				if ( level >= stagedLevel )
				{
					somethingStagable = true;
				}

				if ( level > newStagableLevel )
				{
					newStagableLevel = level;
				}

				// Set the non disruptive stagable level.
				if ( (level > newNonDisruptiveApplyLevel) &&
						(lastDisruptive <= appliedLevel) )
				{
					newNonDisruptiveApplyLevel = level;
				}

				// Set the stagable level.
				if ( level > newStagableCoverLetterLevel )
				{
					Trace.trace(TRACE_MASKD, "stagableCoverLetterLevel= " + newStagableCoverLetterLevel); //$NON-NLS-1$

					stagableCoverLetter = coverLetterFile;
					newStagableCoverLetterLevel = level;
				}

				addUpdateCollectionLevel(level);
			}

			// As in the File overload, a result equal to appliedLevel is stored as -1.
			if ( newNonDisruptiveApplyLevel == appliedLevel )
			{
				newNonDisruptiveApplyLevel = -1;
			}

			Trace.trace(TRACE_MASKD, "Setting stagable level to " + newStagableLevel + " stagable concurrent to " + newNonDisruptiveApplyLevel); //$NON-NLS-1$
			setStagableInfo(newStagableLevel);
			setNonDisruptiveStagableInfo(newNonDisruptiveApplyLevel);
		}

		Trace.trace(TRACE_MASKT, "<- setStagableLevel()"); //$NON-NLS-1$
	}

	/**
	 * Writes owner value 1 to enable or 2 to disable. It writes to master first and then to slave
	 * when the owner's doesCECHaveSlaveFSP returns true. A client failure on either call is
	 * rethrown as PIUpdateException.
	 */
	public void setUpdatingEnabled(boolean status) throws HException {
		Trace.trace(TRACE_MASKT, "->setUpdatingEnabled()"); //$NON-NLS-1$

		try {
			int owner = 1;
			if ( !status )
			{
				owner = 2;
			}

			Trace.trace(TRACE_MASKD, "Calling setCodeUpdateOwner for master owner=" + owner); //$NON-NLS-1$
			fsp.setCodeUpdateOwner("master", (short)owner);

			if (((PIUpdatesOwner)super.getOwner()).doesCECHaveSlaveFSP()) {
				Trace.trace(TRACE_MASKD, "Calling setCodeUpdateOwner for slave owner=" + owner); //$NON-NLS-1$
				fsp.setCodeUpdateOwner("slave", (short)owner);
			}

			Trace.trace(TRACE_MASKD, "setCodeUpdateOwner completed successfully for both sides"); //$NON-NLS-1$
		} catch (PIHscClientException cim) {
			throw new PIUpdateException((short) -1882, cim);
		}
		Trace.trace(TRACE_MASKT, "<-setUpdatingEnabled()"); //$NON-NLS-1$
		return;
	}

	/**
	 * Fills in the EC number and the applied, in-progress and committed levels, then refreshes
	 * staged state. After that it decides whether concurrent updating is possible and sets
	 * nonDisruptiveRejectLevel. The side queries come first because the marker LID reads and the
	 * later checks depend on them.
	 */
	public void setHMCandCECLevels() throws HException {
		Trace.trace(TRACE_MASKT, "->setHMCandCECLevels()"); //$NON-NLS-1$

		boolean tSideActive = PIUpdatesOwner.isTSideActive(fsp);
		boolean tSideNext = PIUpdatesOwner.isTSideNext(fsp);
		int currentLevel = 0;
		int nextLevel = 0;
		CommonMarkerLID commonLid = null;

		String filename = "/opt/ccfw/data/overrides/ECAndLevels";
		File overridesFile = new File(filename);
		// If present, the override file supplies the EC number and, optionally, the current and
		// next levels as space-separated tokens; any missing level stays 0. Example: content ABC
		// 52 50 gives current 52 and next 50.
		if (overridesFile.exists()) {
			String data = PIUpdatesOwner.readFileIntoString(overridesFile);
			StringTokenizer st = new StringTokenizer(data, " ");

			// An empty override file makes nextToken throw NoSuchElementException.
			ecNumber = st.nextToken();

			if ( st.hasMoreTokens() )
			{
				String level = st.nextToken();
				Trace.trace(TRACE_MASKD, "levelAsString=[" + level + "]"); //$NON-NLS-1$
				currentLevel = Integer.parseInt(level);
			}

			if ( st.hasMoreTokens() )
			{
				String level = st.nextToken();
				Trace.trace(TRACE_MASKD, "levelAsString=[" + level + "]"); //$NON-NLS-1$
				nextLevel = Integer.parseInt(level);
			}

		} else {
			// Serialize reading the marker LIDs on the owner.
			synchronized (super.getOwner()) {
				Trace.trace(TRACE_MASKD, "Entering synchronized block."); //$NON-NLS-1$
				// Synchronizes on the owner object while reading. The active side's marker LID
				// gives the EC number and current level, and the other side's gives the next
				// level.
				commonLid = new CommonMarkerLID(fsp, tSideActive);
				ecNumber = packageIdentifier + commonLid.getPlatformID() + commonLid.getServicePackID();

				CommonMarkerLID nextLid = new CommonMarkerLID(fsp, !tSideActive);

				currentLevel = commonLid.getLevel();
				nextLevel = nextLid.getLevel();
				Trace.trace(TRACE_MASKD, "Leaving synchronized block."); //$NON-NLS-1$
			}
		}

		Trace.trace(TRACE_MASKD, "ecNumber is [" + ecNumber + "]"); //$NON-NLS-1$
		Trace.trace(TRACE_MASKD, "currentLevel = " + currentLevel + " nextLevel = " + nextLevel); //$NON-NLS-1$

		Date date = new Date();

		// If the active side is also the next IPL side
		// the current level is the one in progress.
		if ( tSideActive == tSideNext )
		{
			Trace.trace(TRACE_MASKD, "Active IPLed side matches next IPL side."); //$NON-NLS-1$
			setApplyInProgressInfo(currentLevel, date);
			setAppliedInfo(currentLevel, date);
		}
		else
		{
			Trace.trace(TRACE_MASKD, "Active IPLed side does NOT match next IPL side."); //$NON-NLS-1$
			// Example: active level 50 and next side level 52, with the active side not being the
			// next IPL side, give in progress 52 and applied 50.
			setApplyInProgressInfo(nextLevel, date);
			setAppliedInfo(currentLevel, date);
		}

		// The committed level is the lower of the two: 50 and 52 give 50, and so do 52 and 50.
		int committedLevel2 = nextLevel;
		if ( nextLevel > currentLevel )
		{
			committedLevel2 = currentLevel;
		}
		setCommittedInfo(committedLevel2, date);

		// Needs ecNumber and appliedLevel from above, so it must not move earlier.
		setStagedLevel();

		// Check whether concurrent updating is enabled.
		boolean enabled = tSideActive; 
		// Concurrent updating requires isTSideActive to be true, the marker file to be present and
		// the applied level to be above committed.
		if ( !concurrentEnabledFile.exists() )
		{
			enabled = false;
		}
		if ( (appliedLevel > committedLevel) && (enabled) )
		{
			boolean firmwareSupportsConcurrentUpdating = false;
			String filename2 = "/opt/ccfw/data/overrides/DiffFileFound";
			File overridesFile2 = new File(filename2);
			// If the override file exists it decides alone, and only the exact content Y marks
			// firmware support.
			if (overridesFile2.exists()) 
			{
				String data2 = PIUpdatesOwner.readFileIntoString(overridesFile2);
				if ( data2.equals("Y") )
				{
					firmwareSupportsConcurrentUpdating = true;
				}
			}
			else
			{
				// Makes at most two status queries, and a nonzero element 5 means support and ends
				// the loop. On a zero value in the first pass, setting i to 2 stops further tries
				// when the marker LID's last disruptive level is at or above the committed level.
				// Otherwise an open request is sent and the status is queried once more.
				for ( int i=0; i<2 && !firmwareSupportsConcurrentUpdating; i++ )
				{
					try {
						Trace.trace(TRACE_MASKD, "Calling getFirmwareUpdateStatus tries=" + i); //$NON-NLS-1$
						Vector results = fsp.getFirmwareUpdateStatus("master");
						Trace.trace(TRACE_MASKD, "getFirmwareUpdateStatus returned. results.size()=" + results.size()); //$NON-NLS-1$

						// Elements 0, 5 and 6 are read below, and a reply with fewer than eight
						// elements is treated as bad.
						if (results.size() < 8) {
							throw new PIUpdateException((short) -1880,
									"getFirmwareUpdateStatus returned bad vector. results.size()="+results.size());
						}

						UnsignedInt16 retcode = null;
						UnsignedInt64 vrm = null;
						UnsignedInt8 actionError = null;

						if (results.elementAt(0) instanceof CIMValue)
						{
							retcode = (UnsignedInt16) ((CIMValue) results.elementAt(0)).getValue();
							vrm = (UnsignedInt64) ((CIMValue) results.elementAt(5)).getValue();
							actionError = (UnsignedInt8) ((CIMValue) results.elementAt(6)).getValue();
						}
						else
						{
							retcode = (UnsignedInt16) ((CIMProperty) results.elementAt(0)).getValue().getValue();
							vrm = (UnsignedInt64) ((CIMProperty) results.elementAt(5)).getValue().getValue();
							actionError = (UnsignedInt8) ((CIMProperty) results.elementAt(6)).getValue().getValue();
						}

						Trace.trace(TRACE_MASKD, "getFirmwareUpdateStatus retcode = " + retcode); //$NON-NLS-1$
						UnsignedInt16 successCode = new UnsignedInt16(0);

						// Any nonzero return code aborts setHMCandCECLevels with
						// PIUpdateException, so the constructor fails too.
						if ( !retcode.equals(successCode))
						{
							throw new PIUpdateException((short) -1885,
									"getFirmwareUpdateStatus retcode=" + retcode + " Error=" + actionError);
						}

						Trace.trace(TRACE_MASKD, "getFirmwareUpdateStatus vrm = " + vrm); //$NON-NLS-1$
						// Element 5 is compared against zero; zero is the case the trace reports
						// as not in memory.
						boolean rc = 0 == new BigNumberComparator().compare(vrm, successCode);
						if (rc) {
							Trace.trace(TRACE_MASKF, "The PHYP DIFF file is not in memory."); //$NON-NLS-1$

							if ( i==0 )
							{
								// commonLid is null when the levels came from the override file,
								// so no open request is attempted then.
								if ( null != commonLid )
								{
									if ( commonLid.getLastDisruptivePHYPLevel() >= committedLevel2 )
									{
										i=2;
									}
									else
									{
										Vector fileNames = new Vector();
										Vector fids = new Vector();
										Vector offsets = new Vector(); 
										Vector lengths = new Vector(); 
										Vector openTypes = new Vector(); 
										Vector flags = new Vector(); 

										fids.add(new UnsignedInt16(1));
										UnsignedInt32 one = new UnsignedInt32(1L);
										fileNames.add(one);
										long offset = 0;
										offsets.add(new UnsignedInt32(offset));
										short openType = 3;
										openTypes.add(new UnsignedInt8(openType));
										flags.add(new UnsignedInt8((short)0));
										lengths.add( new UnsignedInt32(offset));

										try {

											Trace.trace(TRACE_MASKD, "Calling openPhypFile openType=" + openType); //$NON-NLS-1$
											Trace.trace(TRACE_MASKD, "Opening to write " + lengths.firstElement() + " bytes to offset " + offsets.firstElement() + " in flash." ); //$NON-NLS-1$
											// The reply is read from its ReturnCode entry, and a
											// nonzero first element becomes PIUpdateException. Any
											// exception here, including that one, is rewrapped
											// with code -1951.
											Vector parmVect = (Vector) fsp.openPhypFile("master", fids, fileNames, openTypes, flags, offsets, lengths).get("ReturnCode"); 
											if (null == parmVect)
												Trace.trace(TRACE_MASKD, "Could not pull ReturnCode of openPhypFile"); //$NON-NLS-1$

											UnsignedInt16 buf = (UnsignedInt16) parmVect.firstElement();
											Trace.trace(TRACE_MASKD, "openPhypFile returnCode=" + buf); //$NON-NLS-1$

											if ( !buf.equals(successCode))
											{
												throw new PIUpdateException((short) -1938, "openPhypFile retcode="+buf);
											}
										} catch (Exception cim) {
											throw new PIUpdateException((short) -1951, cim);
										}
									}
								}
							}
						} else {
							Trace.trace(TRACE_MASKF, "The PHYP DIFF file is in memory."); //$NON-NLS-1$
							firmwareSupportsConcurrentUpdating = true;
						}
					} catch (PIHscClientException cim) {
						throw new PIUpdateException((short) -1884, cim);
					}
				}
			}

			// If neither the override nor the status queries showed support, concurrent updating
			// stays off.
			if ( !firmwareSupportsConcurrentUpdating )
			{
				enabled = false;
			}
		}

		// The lowest level that can be rejected concurrently
		// is the one right after the committed level.
		if ( enabled && appliedLevel > committedLevel )
		{
			// Example: committed 50 gives 51. Committed -1 gives 0, which the next check raises to
			// 1.
			nonDisruptiveRejectLevel = committedLevel + 1;

			if ( nonDisruptiveRejectLevel == 0 )
			{
				nonDisruptiveRejectLevel = 1;
			}
		}

		Trace.trace(TRACE_MASKT, "<-setHMCandCECLevels()"); //$NON-NLS-1$
	}


	/**
	 * Inserts level into updateCollections in descending order, skipping appliedLevel and
	 * duplicates. Example: with [60, 55], 58 is inserted at index 1 to give [60, 58, 55]. 55 stops
	 * the loop at the equal entry, and 40 reaches the end and is appended.
	 */
	private void addUpdateCollectionLevel(int level)
	{
		Trace.trace(TRACE_MASKT, "->addUpdateCollectionLevel()"); //$NON-NLS-1$

		// The applied level itself is not collected; the list is
		// kept in descending order without duplicates.
		if ( level != appliedLevel )
		{
			Integer newLevel = new Integer(level);
			Trace.trace(TRACE_MASKD, "newLevel = " + newLevel); //$NON-NLS-1$

			int i = 0;
			int max = updateCollections.size();
			for (; i<max; i++) 
			{
				Integer nextLevel = (Integer)updateCollections.get(i);
				Trace.trace(TRACE_MASKD, "nextLevel = " + nextLevel); //$NON-NLS-1$

				if ( newLevel.equals(nextLevel))
				{
					break;
				}

				if ( newLevel.compareTo(nextLevel) > 0 )
				{
					updateCollections.add(i, newLevel);

					Trace.trace(TRACE_MASKD, "newLevel = " + newLevel + " added at position " + i); //$NON-NLS-1$
					break;
				}
			}

			// i equals max only when the loop ended without a match or an insert, which includes
			// the empty list.
			if ( i == max )
			{
				updateCollections.add(newLevel);
				Trace.trace(TRACE_MASKD, "newLevel = " + newLevel + " added at the end."); //$NON-NLS-1$
			}
		}

		Trace.trace(TRACE_MASKT, "<-addUpdateCollectionLevel()"); //$NON-NLS-1$
		return;
	}

	/**
	 * Looks for new EC streams in the given directory and then in its microcode/SqnP5
	 * subdirectory, so the loop body runs exactly twice. Characters 2 and 3 of each found name are
	 * compared with the same positions in ecNumber. A match records the name's first seven
	 * characters as the new GA stream, and anything else records them as the new genus stream. A
	 * later name of the same kind overwrites an earlier one.
	 */
	protected void setNewAvailableECs(File newFixPackFilesDir) {
		Trace.trace(TRACE_MASKT,"->setNewAvailableECs()"); //$NON-NLS-1$
		String genus = ecNumber.substring(2,4); 
		Trace.trace(TRACE_MASKD,"genus = [" + genus + "]"); //$NON-NLS-1$

		String pathToCheck = newFixPackFilesDir.getPath();
		String originalPath = pathToCheck;

		// Check the passed in directory first and then
		// its microcode subdirectory.

		boolean doneLooking = false;
		while (!doneLooking)
		{
			Trace.trace(TRACE_MASKD,"pathToCheck = [" + pathToCheck + "]"); //$NON-NLS-1$
			File dir = new File(pathToCheck);

			// A null listing, such as for a missing subdirectory, is skipped.
			String[] fixpacks = dir.list(new NewECStreamFilter(ecNumber));

			if ( null != fixpacks )
			{
				for ( int i=0; i<fixpacks.length; i++ )
				{
					Trace.trace(TRACE_MASKD,"fixpacks[" + i + "] = [" + fixpacks[i] + "]"); //$NON-NLS-1$
					if ( genus.equals(fixpacks[i].substring(2, 4)) )
					{
						setNewGAEcStream(fixpacks[i].substring(0, 7));
					}
					else
					{
						setNewGenusEcStream(fixpacks[i].substring(0, 7));
					}
				}
			}

			if ( pathToCheck.equals(originalPath) )
			{
				// The subdirectory path is built from the original path, so the next pass no
				// longer equals it and ends the loop.
				pathToCheck = originalPath + "/microcode/SqnP5/";
			}
			else
			{
				doneLooking = true;
			}
		}

		Trace.trace(TRACE_MASKT, "<-setNewAvailableECs()"); //$NON-NLS-1$
	}
}
