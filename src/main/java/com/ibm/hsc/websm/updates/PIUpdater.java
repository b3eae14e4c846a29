package com.ibm.hsc.websm.updates;

import com.ibm.hsc.auiml.databeans.ucode.RepositoryItem;
import com.ibm.hsc.cim.client.pi.PIHSCCECCIMClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.Crypt;
import com.ibm.hwmca.base.updates.UpdateUtilities;
import com.ibm.hwmca.base.updates.UpdaterMap;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkEventText;
import com.ibm.hwmca.fw.log.SystemEventLog;
import com.ibm.hwmca.fw.managed.AlreadyBusyException;
import com.ibm.hwmca.fw.rsf.RemoteSupportFacility;
import com.ibm.hwmca.fw.rsf.RsfManager;
import com.ibm.hwmca.fw.rsf.RsfRequest;
import com.ibm.hwmca.fw.rsf.RsfResult;
import com.ibm.hwmca.fw.util.FTP;
import com.ibm.hwmca.fw.util.FTPException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.rsf.FixpackDownloadRequestBody;
import com.ibm.hwmca.xfw.updates.UpdateLevel;
import com.ibm.hwmca.xfw.updates.UpdateableComponent;
import com.ibm.hwmca.xfw.updates.Updater;
import com.ibm.hwmca.xfw.updates.UpdaterEvent;
import com.ibm.hwmca.xfw.updates.UpdatesOwner;
import com.ibm.websm.etc.EExec;
import com.ibm.websm.etc.EExecResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.StringTokenizer;
import java.util.Vector;

import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

public class PIUpdater extends Updater implements PIUpdateErrorIds, PIUpdateDefines
{
	private static final String TRACE_MASKT = "XUPDTERT";
	private static final String TRACE_MASKF = "XUPDTERF";
	private static final String TRACE_MASKD = "XUPDTERD";
	private boolean applying;
	private String bundleName = new String("com/ibm/hwmca/base/res/message");
	// These booleans control whether activate will touch a particular category
	// of LIDs
	private boolean doCECFSP;
	private boolean doBPCFSP;
	private boolean doHypervisor;
	private boolean doPartitionFirmware;
	private String exportStagingArea;
	private String updateStagingArea;
	private RsfResult rsfResult;
	private String importMessage;
	private static Integer rpmLock = new Integer(0);
	private Integer writeSlaveReturnCode;
	// Monitor used to signal completion of the slave FSP write
	private final Object writeSlaveLock = new Object();
	private boolean writeToBothSides;

	/**
	 * Constructor for PIUpdater
	 * 
	 * @param owner
	 */
	public PIUpdater(UpdatesOwner owner)
	{
		super(owner);
		this.updateStagingArea = ((PIUpdatesOwner) owner).getDataArea();
		Trace.trace(TRACE_MASKT, "<> PIUpdater()");
	}

	/**
	 * Applies all staged updates.
	 * 
	 * @param disruptionAllowed Indicates whether or not a disruptive operation may be 
	 *            required.
	 * @param  deferDisruption if true, the code activation operation will be deferred.
	 * @param  autoCommit indicates that the updates should be automatically made 
	 *             permanent after a successful update.
	 * 
	 *@throws  HException if a failure occurs
	 *@throws  AlreadyBusyException if we are in an asynchronous method right now.
	 */
	public void applyAllStaged(boolean disruptionAllowed, boolean deferDisruption, boolean autoCommit) throws HException, AlreadyBusyException
	{
		Trace.trace(TRACE_MASKT, "-> applyAllStaged()");
		Trace.trace(TRACE_MASKD, "disruptionAllowed is " + (disruptionAllowed ? "true" : "false"));
		Trace.trace(TRACE_MASKD, "deferDisruption is " + (deferDisruption ? "true" : "false"));
		Trace.trace(TRACE_MASKD, "autoCommit is " + (autoCommit ? "true" : "false"));
		applyAllStaged(disruptionAllowed, deferDisruption, autoCommit, false);
		Trace.trace(TRACE_MASKT, "<- applyAllStaged()");
	}

	/**
	 * Applies all staged updates asynchronously.
	 * 
	 * @param disruptionAllowed Indicates whether or not a disruptive operation may be 
	 *            required.  If the system is in standby state, this operation 
	 *            will apply all staged levels.
	 * @param  deferDisruption if true, the code activation operation will be deferred.
	 * @param  autoCommit indicates that the updates should be automatically made 
	 *             permanent after a successful update.
	 * @param  allComponents passed on to the asynchronous apply
	 * 
	 *@throws  HException if a failure occurs
	 *@throws  AlreadyBusyException if we are in an asynchronous method right now.
	 */
	public void applyAllStaged(boolean disruptionAllowed, boolean deferDisruption, boolean autoCommit, boolean allComponents) throws HException, AlreadyBusyException
	{
		// Trace the entrance to this method
		Trace.trace(TRACE_MASKT, "-> applyAllStaged()");
		int activatedLevel;
		int disruptiveLevel;
		// Find out the last activated level for every component
		PIUpdatesOwner owner = (PIUpdatesOwner) super.getOwner();
		boolean stbyState = owner.isStandbyState();
		List components = owner.getUpdateableComponents(false);
		List levels = new ArrayList();
		ListIterator iter = components.listIterator();
		// Look at all the components.
		while (iter.hasNext())
		{
			// Find out this component's data
			PIUpdateableComponent component = (PIUpdateableComponent) iter.next();
			activatedLevel = component.getAppliedLevel();
			Trace.trace(TRACE_MASKD, "activatedLevel = " + activatedLevel);
			// Get the last nondisruptive level to be applied
			disruptiveLevel = component.getNonDisruptiveApplyLevel();
			// In standby state, or when disruption is allowed or deferred,
			// apply the full staged level.
			if (stbyState || disruptionAllowed || deferDisruption)
				disruptiveLevel = component.getStagedLevel();
			Trace.trace(TRACE_MASKD, "appliableLevel = " + disruptiveLevel);
			// If we have any code to apply that hasn't been activated then add it to the list.
			if ((disruptiveLevel != -1) && (disruptiveLevel > activatedLevel))
			{
				levels.add(new UpdateLevel(component.getECNumber(), disruptiveLevel));
			}
		}
		// Use final variables, so that Runnable can access them.
		final boolean doDisruption = disruptionAllowed;
		final boolean deferAct = deferDisruption;
		final boolean doCommit = autoCommit;
		final boolean doAllComponents = allComponents;
		final ArrayList levels_final = (ArrayList) levels;
		writeToBothSides = false;
		Thread thread =
					new Thread(new Runnable()
					{
						public void run()
						{
							applyStagedAsynchronously(doDisruption, deferAct, doCommit, doAllComponents, levels_final);
						}
					}, "Asynchronous applyStagedAsynchronously operation");
		thread.setDaemon(true);
		thread.start();
		// Trace the exit from the method
		Trace.trace(TRACE_MASKT, "<- applyAllStaged()");
	}

	/**
	 * Applies staged updates through the given levels asynchronously.
	 * 
	 * @param doDisruption Indicates whether or not a disruptive operation may 
	 *            be required.
	 * @param deferAct if true, the code activation operation will be deferred.
	 * @param doCommit whether to automatically commit any applied changes.
	 * @param doAllComponents passed on to the asynchronous apply
	 * @param levels a list of UpdateLevel objects
	 * @throws HException if a failure occurs
	 * @throws AlreadyBusyException if an asynchronous operation is currently active
	 */
	public void applyStagedThroughLevel(final boolean doDisruption, final boolean deferAct, final boolean doCommit, final boolean doAllComponents, final List levels) throws HException, AlreadyBusyException
	{
		// Trace the entrance to this method
		Trace.trace(TRACE_MASKT, "-> applyStagedThroughLevel()");
		// Pull in all the updateable components from the owner
		List allComponents = ((PIUpdatesOwner) super.getOwner()).getUpdateableComponents(false);
		writeToBothSides = false;
		Iterator iterate = levels.iterator();
		while (iterate.hasNext())
		{
			UpdateLevel ul = (UpdateLevel) iterate.next();
			String componentNumber = ul.getUpdateableComponentECNumber();
			int ecLevel = ul.getLevel();
			ListIterator iter2 = allComponents.listIterator();
			while (iter2.hasNext())
			{
				PIUpdateableComponent component = (PIUpdateableComponent) iter2.next();
				String num = component.getECNumber();
				Trace.trace(TRACE_MASKD, "Comparing [" + componentNumber + "] to [" + num + "]");
				// If an updateable component is found that has the same ecNumber
				if (componentNumber.equals(num))
				{
					int activateLevel = component.getAppliedLevel();
					Trace.trace(TRACE_MASKD, "Comparing ecLevel=" + ecLevel + " to activatedLevel=" + activateLevel);
					if (ecLevel <= activateLevel)
					{
						Trace.trace(TRACE_MASKF, "Level requested " + ecLevel + " is less than or equal to activated level " + activateLevel);
						writeToBothSides = true;
						if (!doDisruption)
						{
							if (!deferAct)
								throw new PIUpdateException((short) -1902, "Downleveling code must be done disruptively.");
						}
					} // if the requested level is less than the activated level
				} // if componentNumber equals ec number
			} // while we have more components
		} // while we have more levels
		Thread thread =
					new Thread(new Runnable()
					{
						public void run()
						{
							applyStagedAsynchronously(doDisruption, deferAct, doCommit, doAllComponents, levels);
						}
					}, "Asynchronous applyStagedAsynchronously operation");
		thread.setDaemon(true);
		thread.start();
		// Trace the exit from the method
		Trace.trace(TRACE_MASKT, "<- applyStagedThroughLevel()");
	}

	/**
	 * Applies all staged updates in a synchronous manner.
	 * 
	 * @param disruptionAllowed Indicates whether or not a disruptive operation may be 
	 *            required.  If the system is in standby state, this operation 
	 *            will apply all staged levels.
	 * @param  deferDisruption if true, the code activation operation will be deferred.
	 * @param  autoCommit indicates that the updates should be automatically made 
	 *             permanent after a successful update.
	 * @param  allComponents passed on to the apply
	 * 
	 *@throws  HException if a failure occurs
	 */
	public void applyAllStagedSynchronously(boolean disruptionAllowed, boolean deferDisruption, boolean autoCommit, boolean allComponents) throws HException
	{
		// Trace the entrance to this method
		Trace.trace(TRACE_MASKT, "-> applyAllStagedSynchronously()");
		// Find out the last activated level for every component
		PIUpdatesOwner owner = (PIUpdatesOwner) super.getOwner();
		boolean stbyState = owner.isStandbyState();
		List levels = new ArrayList();
		writeToBothSides = false;
		if (0 == (owner.getFlags() & 8))
		{
			List components = owner.getUpdateableComponents(false);
			ListIterator iter = components.listIterator();
			// Look at all the components.
			while (iter.hasNext())
			{
				// Find out this component's data
				PIUpdateableComponent component = (PIUpdateableComponent) iter.next();
				int activatedLevel = component.getAppliedLevel();
				int appliableLevel = component.getNonDisruptiveApplyLevel();
				if (stbyState || disruptionAllowed)
					appliableLevel = component.getStagedLevel();
				// If we have any code to apply that hasn't been activated then add it to the list.
				if ((appliableLevel != -1) && (appliableLevel > activatedLevel))
				{
					levels.add(new UpdateLevel(component.getECNumber(), appliableLevel));
				}
			}
		}
		applyStagedSynchronously(disruptionAllowed, deferDisruption, autoCommit, allComponents, levels);
		// Trace the exit from the method
		Trace.trace(TRACE_MASKT, "<- applyAllStagedSynchronously()");
	}

	/**
	 * Applies an upgrade from the given repository asynchronously.
	 * 
	 * @param  surveyedRepository the repository holding the upgrade
	 * @throws  HException if a failure occurs
	 * @throws  AlreadyBusyException if we are in an asynchronous method right now.
	 */
	public void applyUpgrade(final RepositoryItem surveyedRepository) throws HException, AlreadyBusyException
	{
		Trace.trace(TRACE_MASKT, "-> applyUpgrade()");
		Thread thread =
					new Thread(new Runnable()
					{
						public void run()
						{
							applyUpgradeAsynchronously(surveyedRepository);
						}
					}, "Asynchronous applyUpgradeAsynchronously operation");
		thread.setDaemon(true);
		thread.start();
		Trace.trace(TRACE_MASKT, "<- applyUpgrade()");
	}

	/**
	 * Applies all necessary updates to bring the system to the highest level on
	 * the specified media after a system upgrade. The method first clears out
	 * any matching fixpack files from the staging area, then imports the updates
	 * from the media and applies them disruptively.
	 * 
	 * @param  repository the place to go for the updates
	 * @throws  HException if a failure occurs
	 */
	public void applyUpgradeSynchronously(RepositoryItem repository) throws HException
	{
		// Trace the entrance to this method
		Trace.trace(TRACE_MASKT, "-> applyUpgradeSynchronously()");
		int counter = 0;
		File microcodeDirectoryHandle = new File(updateStagingArea);
		// Pull in all the updateable components from the owner
		List components = ((PIUpdatesOwner) super.getOwner()).getUpdateableComponents(false);
		List levels = new ArrayList();
		ListIterator iter = components.listIterator();
		while (iter.hasNext())
		{
			PIUpdateableComponent component = (PIUpdateableComponent) iter.next();
			String ec = component.getNewGAEcStream();
			// The genus ec stream is only used when the counter is non-zero.
			if ((counter != 0) && (component.getNewGenusEcStream() != null))
			{
				ec = component.getNewGenusEcStream();
			}
			if (ec != null)
			{
				// Add this component in with all levels.
				levels.add(new UpdateLevel(ec, -1));
				// Clear the fixpack files of this ec number unless the staging area is in use
				if (!SurveyAndImportHandler.getSurveyAndImportHandler().isStagingAreaInUse())
				{
					String[] listOfFiles = microcodeDirectoryHandle.list(new AllFixPackDataFilter(component.getECNumber(), -1));
					for (int i = 0; i < listOfFiles.length; i++)
					{
						File thisFile = new File(updateStagingArea + listOfFiles[i]);
						Trace.trace(TRACE_MASKD, "Deleting file [" + thisFile.getName() + "]");
						thisFile.delete();
					}
					// Next we do the same thing for the new ec stream from which we are updating
					listOfFiles = microcodeDirectoryHandle.list(new AllFixPackDataFilter(ec, -1));
					for (int i = 0; i < listOfFiles.length; i++)
					{
						File thisFile = new File(updateStagingArea + listOfFiles[i]);
						Trace.trace(TRACE_MASKD, "Deleting file [" + thisFile.getName() + "]");
						thisFile.delete();
					}
				}
			}
		}
		// Grab the applicable updates from the media.
		importUpdatesThroughLevelFromMedia(new File(repository.getLocation()), 3, false, levels);
		// Set that we are trying to overwrite higher level code with the next staged level
		writeToBothSides = true;
		applyStagedSynchronously(true, false, true, false, levels);
		// Trace the exit from the method
		Trace.trace(TRACE_MASKT, "<- applyUpgradeSynchronously()");
	}

	/**
	 * Gives a hint to the updates proxy that it should cancel operations.
	 */
	public void cancel()
	{
		Trace.trace(TRACE_MASKT, "<> cancel()");
	}

	/**
	 * Commits all updates that are in an applied state.
	 * 
	 * @throws  HException if a failure occurs
	 */
	public void commitAllApplied(boolean autoCommit) throws HException
	{
		// Trace the entrance to this method
		Trace.trace(TRACE_MASKT, "-> commitAllApplied()");
		Thread thread =
					new Thread(new Runnable()
					{
						public void run()
						{
							commitAllAppliedAsynchronously();
						}
					}, "Asynchronous commitAllAppliedAsynchronously operation");
		thread.setDaemon(true);
		thread.start();
		// Trace the exit from the method
		Trace.trace(TRACE_MASKT, "<- commitAllApplied()");
	}

	/**
	 * Commits all updates that are in an applied state in a synchronous manner.
	 * 
	 *@throws  HException if a failure occurs
	 */
	public void commitAllAppliedSynchronously() throws HException
	{
		// Trace the entrance to this method
		Trace.trace(TRACE_MASKT, "-> commitAllAppliedSynchronously()");
		PIUpdatesOwner owner = (PIUpdatesOwner) super.getOwner();
		ListIterator iter = owner.getFspClients().listIterator();
		// Whether there are updates that need to be committed.
		boolean thereAreUpdates = false;
		if (!writeToBothSides)
		{
			List components = owner.getUpdateableComponents(false);
			ListIterator compIter = components.listIterator();
			// Go through all components
			while (compIter.hasNext())
			{
				PIUpdateableComponent component = (PIUpdateableComponent) compIter.next();
				int activatedLevel = component.getAppliedLevel();
				// Find out if the component is not yet committed
				if (component.getCommittedLevel() < activatedLevel)
				{
					thereAreUpdates = true;
				}
			}
		}
		else
		{
			// Code was written to both sides; always copy the T side to the P side.
			thereAreUpdates = true;
		}
		while (iter.hasNext() && thereAreUpdates)
		{
			PIHSCCECCIMClient fspClient = (PIHSCCECCIMClient) iter.next();
			copyCommit(fspClient);
		}
		setCommittedLevels();
		// Trace the exit from the method
		Trace.trace(TRACE_MASKT, "<- commitAllAppliedSynchronously()");
	}

	/**
	 * Completes the update by performing the concurrent activate on the T Side.
	 * 
	 * @param cecFSP - if <em> true </em> the CEC FSP microcode image will be activated
	 * @param hypervisor - if <em> true </em> the Hypervisor microcode image will be
	 *            activated
	 * @param partitionFirmware - if <em> true </em> the Partition Firmware image will
	 *            be activated
	 * @param bPCFSP - if <em> true </em> the BPC FSP microcode image will be activated
	 * @param autoCommit if <em> true </em> the currently activated code will be
	 *            commited.
	 * @throws HException
	 *             if there is a failure
	 */
	public void completeConcurrently(boolean cecFSP, boolean hypervisor, boolean partitionFirmware, boolean bPCFSP, boolean autoCommit) throws HException
	{
		Trace.trace(TRACE_MASKT, "-> completeConcurrently()");
		this.doBPCFSP = bPCFSP;
		this.doCECFSP = cecFSP;
		Trace.trace(TRACE_MASKD, "doCECFSP is " + (cecFSP ? "true" : "false"));
		this.doHypervisor = hypervisor;
		Trace.trace(TRACE_MASKD, "doHypervisor is " + (hypervisor ? "true" : "false"));
		this.doPartitionFirmware = partitionFirmware;
		Trace.trace(TRACE_MASKD, "doPartitionFirmware is " + (partitionFirmware ? "true" : "false"));
		completeConcurrently(autoCommit, true, null);
		Trace.trace(TRACE_MASKT, "<- completeConcurrently()");
	}

	/**
	 * Export updates from an owner to media.
	 * 
	 * @param  mp
	 * @param  type
	 * @param  lvls
	 */
	public void exportUpdatesToMedia(final File mp, final int type, Collection lvls)
	{
		Trace.trace(TRACE_MASKT, "-> exportUpdatesToMedia()");
		final Collection lvls_final = lvls;
		final RepositoryItem tempFinal = new RepositoryItem(0);
		Thread thread =
					new Thread(new Runnable()
					{
						public void run()
						{
							exportUpdatesToMediaAsynchronously(mp, type, lvls_final, tempFinal);
						}
					}, "Asynchronous exportUpdatesToMediaAsynchronously operation");
		thread.setDaemon(true);
		thread.start();
		Trace.trace(TRACE_MASKT, "<- exportUpdatesToMedia()");
	}

	/**
	 * Export updates from an owner to media.
	 * 
	 * @param  mp
	 * @param  type
	 * @param  lvls
	 * @param  temp the source repository
	 */
	public void exportUpdatesToMedia(final File mp, final int type, Collection lvls, RepositoryItem temp)
	{
		Trace.trace(TRACE_MASKT, "-> exportUpdatesToMedia()");
		final Collection lvls_final = lvls;
		final RepositoryItem tempFinal = temp;
		Trace.trace(TRACE_MASKD, "repository=" + temp.getReposType());
		Thread thread =
					new Thread(new Runnable()
					{
						public void run()
						{
							exportUpdatesToMediaAsynchronously(mp, type, lvls_final, tempFinal);
						}
					}, "Asynchronous exportUpdatesToMediaAsynchronously operation");
		thread.setDaemon(true);
		thread.start();
		Trace.trace(TRACE_MASKT, "<- exportUpdatesToMedia()");
	}

	/**
	 * Export updates from an owner to media synchronously.
	 * 
	 * @param mp
	 *            the destination directory on the media
	 * @param type
	 * @param lvls
	 *            a list of UpdateLevel objects
	 * @param temp
	 *            the source repository
	 * @throws HException
	 *             if there is a failure
	 */
	public void exportUpdatesToMediaSynchronously(File mp, int type, Collection lvls, RepositoryItem temp) throws HException
	{
		// Trace the entrance to this method
		Trace.trace(TRACE_MASKT, "-> exportUpdatesToMediaSynchronously()");
		try
		{
			exportStagingArea = BaseFileControl.getFilePath("tmp");
		}
		catch (HException e)
		{
			Trace.trace(TRACE_MASKF, "Failed to set up export data area " + e);
			throw new PIUpdateException((short) -1904, e);
		}
		Trace.trace(TRACE_MASKD, "this.exportStagingArea=" + exportStagingArea);
		int whichRepository = temp.getReposType();
		Trace.trace(TRACE_MASKD, "whichRepository=" + whichRepository);
		Collection fixpacks = importUpdatesSynchronously(true, temp, false, lvls);
		Iterator iterate = fixpacks.iterator();
		while (iterate.hasNext())
		{
			// Pull this value from its source directory
			String sourceFilePath;
			if (whichRepository != 3)
				sourceFilePath = exportStagingArea + (String) iterate.next();
			else
				sourceFilePath = updateStagingArea + (String) iterate.next();
			Trace.trace(TRACE_MASKF, "fileName=[" + sourceFilePath + "].");
			// Pull the filename from its complete path
			int lastSlash = sourceFilePath.lastIndexOf("/");
			String destination = mp + "/" + sourceFilePath.substring(lastSlash + 1);
			Trace.trace(TRACE_MASKF, "destination=[" + destination + "].");
			int lastDot = sourceFilePath.lastIndexOf(".");
			String xmlFileName = sourceFilePath.substring(0, lastDot + 1) + "xml";
			String destinationXML = mp + "/" + xmlFileName.substring(lastSlash + 1);
			try
			{
				UpdateUtilities.copyFile(xmlFileName, destinationXML);
				UpdateUtilities.copyFile(sourceFilePath, destination);
				Trace.trace(TRACE_MASKF, "Copying successful");
			}
			catch (IOException ioe)
			{
				throw new PIUpdateException((short) -1952, ioe);
			}
			finally
			{
				if (whichRepository != 3)
				{
					File killMe = new File(xmlFileName);
					killMe.delete();
					killMe = new File(sourceFilePath);
					killMe.delete();
				}
			}
		}
		// Trace the exit from the method
		Trace.trace(TRACE_MASKT, "<- exportUpdatesToMediaSynchronously()");
	}

	/**
	 * This method will find all of the lid files applicable to the list of levels
	 * passed. If a level is -1 then all lid files of that ec number will be
	 * listed. Otherwise only that exact level of lid file will be listed.
	 * 
	 * @param updateableComponents
	 * @param microcodeDirectory
	 * @return a vector containing all the LID file names which match the list
	 */
	public static Vector getAllLidFileNames(List updateableComponents, String microcodeDirectory)
	{
		// Trace the entrance to this method
		Trace.trace(TRACE_MASKT, "-> getAllLidFileNames()");
		Vector allLidFileNames = new Vector();
		File microcodeDirectoryHandle = new File(microcodeDirectory);
		Trace.trace(TRACE_MASKF, "directory location= " + microcodeDirectoryHandle);
		String[] listOfFiles = microcodeDirectoryHandle.list();
		Iterator iterate = updateableComponents.iterator();
		while (iterate.hasNext())
		{
			UpdateLevel ul = (UpdateLevel) iterate.next();
			String currentLevelEC = ul.getUpdateableComponentECNumber();
			int currentLevelLevel = ul.getLevel();
			// Find all the lid files that match the level we are looking for
			for (int j = 0; j < listOfFiles.length; j++)
			{
				Trace.trace(TRACE_MASKD, "Checking File: " + listOfFiles[j]);
				// Parse the lid file name to find out if it matches the ec level passed.
				// This code assumes a 7 character ec number and a level of up to 3 digits.
				boolean fileHasCorrectLevel = false;
				int dot1Position = listOfFiles[j].indexOf(".");
				Trace.trace(TRACE_MASKD, "dot1Position = [" + dot1Position + "]");
				int dot2Position = listOfFiles[j].lastIndexOf(".");
				Trace.trace(TRACE_MASKD, "dot2Position = [" + dot2Position + "]");
				// If the file could match the pattern of [ecNumber].[level].[LIDnumber]
				if ((dot2Position >= (dot1Position + 1)) && (dot2Position <= (dot1Position + 4)) && (dot1Position == 7))
				{
					String compareEcNumber = listOfFiles[j].substring(0, dot1Position);
					Trace.trace(TRACE_MASKD, "compareEcNumber= [" + compareEcNumber + "]");
					// First compare the EC numbers.
					if (compareEcNumber.equalsIgnoreCase(currentLevelEC))
					{
						int compareEcLevel = Integer.parseInt(listOfFiles[j].substring((dot1Position + 1), dot2Position));
						Trace.trace(TRACE_MASKD, "compareEcLevel = " + compareEcLevel);
						Trace.trace(TRACE_MASKD, "ecLevel = " + currentLevelLevel);
						// Include the file if the levels match or all levels were requested
						if ((compareEcLevel == currentLevelLevel) || (currentLevelLevel == -1))
						{
							fileHasCorrectLevel = true;
						}
					}
				}
				if (fileHasCorrectLevel)
				{
					// Load the file as a PIFlashLID to ensure it really is a lid file, then add its name to the list
					File thisFile = new File(microcodeDirectory + listOfFiles[j]);
					try
					{
						new PIFlashLID(thisFile);
						Trace.trace(TRACE_MASKF, "Adding LID name = [" + microcodeDirectory + listOfFiles[j] + "]");
						allLidFileNames.add(microcodeDirectory + listOfFiles[j]);
					}
					catch (HException e)
					{
						Trace.trace(TRACE_MASKF, "File = [" + microcodeDirectory + listOfFiles[j] + "]" + "looks like a LID but "
									+ "cannot be instantiated as one.");
					}
				}
			}
		}
		Trace.trace(TRACE_MASKT, "<- getAllLidFileNames()");
		return allLidFileNames;
	}

	/**
	 * This method will find all the lid numbers associated with a list of LID
	 * file names.
	 * 
	 * @param fileNames
	 *            a list of file names of LIDs
	 * @return a vector containing all of the lidNumbers
	 */
	public static Vector getAllLidNumbers(Vector fileNames)
	{
		// Trace the entrance to this method
		Trace.trace(TRACE_MASKT, "-> getAllLidNumbers()");
		Vector allLidNumbers = new Vector();
		if (!fileNames.isEmpty())
		{
			ListIterator iter = fileNames.listIterator();
			while (iter.hasNext())
			{
				String lidFileName = (String) iter.next();
				// Pull the number from the end of the string.
				long lidNumber = Long.parseLong(lidFileName.substring(lidFileName.lastIndexOf(".") + 1));
				String lidNumberHex = Long.toHexString(lidNumber);
				Trace.trace(TRACE_MASKF, "Adding LID number = [" + lidNumber + "] or in hex = [" + lidNumberHex + "]");
				allLidNumbers.add(new UnsignedInt32(lidNumber));
			}
		}
		else
			Trace.trace(TRACE_MASKF, "The fileNames vector passed is empty.");
		// Trace the exit from the method
		Trace.trace(TRACE_MASKT, "<- getAllLidNumbers()");
		return allLidNumbers;
	}

	/**
	 * Get the estimated time to perform an install and activate operation.
	 * 
	 * @param  repository
	 * @param  disruptive
	 * @param  deferActivate
	 * @param  autoCommit
	 * @return the estimated number of minutes for this operation to complete
	 */
	public int getEstimatedTime(RepositoryItem repository, boolean disruptive, boolean deferActivate, boolean autoCommit)
	{
		Trace.trace(TRACE_MASKT, "-> getEstimatedTime()");
		int tempTime = 0;
		if ((!disruptive) && (!deferActivate))
		{
			Trace.trace(TRACE_MASKF, "Requested concurrent activate");
			tempTime = 50;
		}
		else if ((disruptive) && (!deferActivate))
		{
			Trace.trace(TRACE_MASKF, "Requested disruptive activate");
			tempTime = 65;
		}
		else
		{
			Trace.trace(TRACE_MASKF, "Requested concurrent flash, defer activation");
			tempTime = 40;
		}
		if (!autoCommit)
		{
			Trace.trace(TRACE_MASKF, "Auto commit was not requested.");
			tempTime += 40;
		}
		tempTime += getEstimatedRetrieveTime(repository);
		Trace.trace(TRACE_MASKT, "<- getEstimatedTime()");
		return tempTime;
	}

	/**
	 * Get the estimated time to perform an export to media operation.
	 * 
	 * @param  repository
	 * @return the estimated number of minutes for this operation to complete
	 */
	public int getEstimatedExportTime(RepositoryItem repository)
	{
		Trace.trace(TRACE_MASKT, "-> getEstimatedExportTime()");
		int tempTime = getEstimatedRetrieveTime(repository) + 10;
		Trace.trace(TRACE_MASKT, "<- getEstimatedExportTime()");
		return tempTime;
	}

	/**
	 * Get the estimated time to perform an retrieve of updates operation.
	 * 
	 * @param  repository
	 * @return the estimated number of minutes for this operation to complete
	 */
	public int getEstimatedRetrieveTime(RepositoryItem repository)
	{
		Trace.trace(TRACE_MASKT, "-> getEstimatedRetrieveTime()");
		int tempTime = 0;
		switch (repository.getReposType())
		{
			case 0 :
			{
				Trace.trace(TRACE_MASKD, "Importing from the IBM website");
				tempTime += 10;
				break;
			}
			case 1 :
			{
				Trace.trace(TRACE_MASKD, "Importing from DVD");
				tempTime += 2;
				break;
			}
			case 3 :
			{
				Trace.trace(TRACE_MASKF, "Hard drive selected. Nothing to import");
				break;
			}
			case 4 :
			{
				Trace.trace(TRACE_MASKD, "Importing from an FTP site");
				tempTime += 2;
				break;
			}
			case 5 :
			{
				Trace.trace(TRACE_MASKF, "Importing from RETAIN");
				tempTime += 30;
				break;
			}
			default :
				break;
		}
		Trace.trace(TRACE_MASKT, "<- getEstimatedRetrieveTime()");
		return tempTime;
	}

	/**
	 * A list of UpdateLevel objects identifying the updates that are the latest
	 * update levels available on the specified media. Not implemented; always
	 * returns an empty list.
	 * 
	 * @param  mountPoint
	 * @param  mediaType
	 * @param  updateableComponents
	 * @return latest update levels available on media
	 */
	public Collection getLatestUpdateLevelsFromMedia(File mountPoint, int mediaType, Collection updateableComponents)
	{
		// Trace the entrance to this method
		Trace.trace(TRACE_MASKT, "-> getLatestUpdateLevelsFromMedia()");
		ArrayList listOfLatestUpdateLevels = new ArrayList();
		String directoryLocation = mountPoint.toString();
		new File(directoryLocation);
		Iterator iterate = updateableComponents.iterator();
		while (iterate.hasNext())
		{
			String currentComponentEcNumber = (String) iterate.next();
		}
		// Trace the exit from the method
		Trace.trace(TRACE_MASKT, "<- getLatestUpdateLevelsFromMedia()");
		return listOfLatestUpdateLevels;
	}

	/**
	 * Import all updates applicable to the owner from the repository but only
	 * if those updates have not previously been staged.
	 * 
	 * @param  autoCommit passed on as the export flag of the import
	 * @param  dataStore
	 * @param  autoActivate
	 */
	public void importAllUnstagedUpdates(boolean autoCommit, RepositoryItem dataStore, boolean autoActivate)
	{
		// Trace the entrance to this method
		Trace.trace(TRACE_MASKT, "-> importAllUnstagedUpdates()");
		PIUpdatesOwner owner = (PIUpdatesOwner) super.getOwner();
		// If getting the standby state throws an exception, assume we are not in it.
		boolean stbyState = false;
		try
		{
			stbyState = owner.isStandbyState();
		}
		catch (HException e)
		{
			new PIUpdateException((short) -1931, e);
			setLastMessage((short) -1931);
		}
		List updateableComponents = new ArrayList();
		try
		{
			updateableComponents = owner.getUpdateableComponents(false);
		}
		catch (HException e)
		{
			new PIUpdateException((short) -1984, e);
			setLastMessage((short) -1984);
		}
		List components = new ArrayList();
		ListIterator iter = updateableComponents.listIterator();
		while (iter.hasNext())
		{
			PIUpdateableComponent component = (PIUpdateableComponent) iter.next();
			int activateLevel = component.getAppliedLevel();
			int appliableLevel = component.getNonDisruptiveStagableLevel();
			if (stbyState || !autoActivate)
			{
				// Disruptive case: compare the stagable level to the staged level.
				appliableLevel = component.getStagableLevel();
				activateLevel = component.getStagedLevel();
			}
			if ((appliableLevel != -1) && (appliableLevel > activateLevel))
			{
				Trace.trace(TRACE_MASKD, "Adding update level EC=" + component.getECNumber() + " level=" + appliableLevel);
				components.add(new UpdateLevel(component.getECNumber(), appliableLevel));
			}
		}
		importUpdatesThroughLevel(autoCommit, dataStore, autoActivate, components);
		// Trace the exit from the method
		Trace.trace(TRACE_MASKT, "<- importAllUnstagedUpdates()");
	}

	/**
	 * Imports all unstaged updates from the website repository.
	 * 
	 * @param  autoActivate passed on as the export flag of the import
	 */
	public void importAllRemoteUnstagedUpdates(boolean autoActivate)
	{
		// Trace the entrance to this method
		Trace.trace(TRACE_MASKT, "-> importAllRemoteUnstagedUpdates()");
		importAllUnstagedUpdates(autoActivate, new RepositoryItem(0), false);
		// Trace the exit from the method
		Trace.trace(TRACE_MASKT, "<- importAllRemoteUnstagedUpdates()");
	}

	/**
	 * Gets all updates from the specified media but only if those updates have not
	 * previously been staged.
	 * 
	 * @param mountPoint
	 *            the path to the location of the media
	 * @param type
	 *            the media type
	 * @param autoActivate
	 */
	public void importAllUnstagedUpdatesFromMedia(File mountPoint, int type, boolean autoActivate)
	{
		// Trace the entrance to this method
		Trace.trace(TRACE_MASKT, "-> importAllUnstagedUpdatesFromMedia()");
		PIUpdatesOwner owner = (PIUpdatesOwner) super.getOwner();
		// If getting the standby state throws an exception, assume we are not in it.
		boolean stbyState = false;
		try
		{
			stbyState = owner.isStandbyState();
		}
		catch (HException e)
		{
			new PIUpdateException((short) -1931, e);
			setLastMessage((short) -1931);
		}
		List updateableComponents = new ArrayList();
		try
		{
			updateableComponents = owner.getUpdateableComponents(false);
		}
		catch (HException e)
		{
			new PIUpdateException((short) -1984, e);
			setLastMessage((short) -1984);
		}
		List components = new ArrayList();
		ListIterator iter = updateableComponents.listIterator();
		while (iter.hasNext())
		{
			PIUpdateableComponent component = (PIUpdateableComponent) iter.next();
			int activateLevel = component.getAppliedLevel();
			int appliableLevel = component.getNonDisruptiveStagableLevel();
			if (stbyState || !autoActivate)
			{
				appliableLevel = component.getStagableLevel();
			}
			if ((appliableLevel != -1) && (appliableLevel > activateLevel))
				components.add(new UpdateLevel(component.getECNumber(), appliableLevel));
		}
		if (components.size() > 0)
		{
			try
			{
				// Grab the applicable updates from the media.
				importUpdatesThroughLevelFromMedia(mountPoint, type, autoActivate, components);
			}
			catch (HException he)
			{
				Trace.trace(TRACE_MASKT, "Caught exception - " + he);
				setLastMessage((short) -1957);
			}
		}
		// Trace the exit from the method
		Trace.trace(TRACE_MASKT, "<- importAllUnstagedUpdatesFromMedia()");
	}

	/**
	 * Gets all updates from the specified media but only if those updates have not
	 * previously been staged.
	 * 
	 * @param mp
	 *            the path to the location of the media
	 * @param type
	 *            the media type
	 */
	public void importAllUnstagedUpdatesFromMedia(File mp, int type)
	{
		importAllUnstagedUpdatesFromMedia(mp, type, false);
	}

	/**
	 * Imports all updates from the specified source but only if those updates have
	 * not previously been staged. This is a synchronous call.
	 * 
	 * @param isExport
	 *            whether to store the files somewhere other than the staging area.
	 * @param  dataStore
	 * @param  autoActivate
	 * 
	 * @throws HException
	 *             if a failure occurs
	 */
	public void importAllUpdatesSynchronously(boolean isExport, RepositoryItem dataStore, boolean autoActivate) throws HException
	{
		// Trace the entrance to this method
		Trace.trace(TRACE_MASKT, "-> importAllUpdatesSynchronously()");
		PIUpdatesOwner owner = (PIUpdatesOwner) super.getOwner();
		boolean stbyState = owner.isStandbyState();
		int flags = owner.getFlags();
		if (0 == (flags & 8))
		{
			List updateableComponents = owner.getUpdateableComponents(false);
			List components = new ArrayList();
			ListIterator iter = updateableComponents.listIterator();
			while (iter.hasNext())
			{
				PIUpdateableComponent component = (PIUpdateableComponent) iter.next();
				int activateLevel = component.getAppliedLevel();
				int appliableLevel = component.getNonDisruptiveStagableLevel();
				if (stbyState || !autoActivate)
				{
					appliableLevel = component.getStagableLevel();
				}
				if ((appliableLevel != -1) && (appliableLevel > activateLevel))
				{
					components.add(new UpdateLevel(component.getECNumber(), appliableLevel));
				}
			}
			if (components.size() > 0)
				importUpdatesSynchronously(isExport, dataStore, autoActivate, components);
		}
		if (0 == (flags & 2))
		{
			List ioResults = SurveyAndImportHandler.getSurveyAndImportHandler().importIOMicrocode(((PIUpdatesOwner) super.getOwner()).getCECMTMS());
			int size = ioResults.size();
			if (size > 0)
			{
				// Create a LocalizableText out of the list of results
				String result = "";
				for (int i = 0; i < size; i++)
				{
					if (i != 0)
						result = result + " ";
					result = result + ioResults.get(i);
				}
				LocalizableText[] details = new LocalizableText[1];
				details[0] = new LocalizableText(result);
				throw new PIUpdateException((short) -1923, "Error importing I/O microcode", details);
			}
		}
		// Trace the exit from the method
		Trace.trace(TRACE_MASKT, "<- importAllUpdatesSynchronously()");
	}

	/**
	 * Imports updates from the specified source asynchronously.
	 * 
	 * @param autoCommit
	 *            passed on as the export flag of the import
	 * @param dataStore
	 *            RepositoryItem
	 * @param autoActivate
	 * @param components
	 *            Collection
	 */
	public void importUpdatesThroughLevel(final boolean autoCommit, final RepositoryItem dataStore, final boolean autoActivate, final Collection components)
	{
		Trace.trace(TRACE_MASKT, "-> importUpdatesThroughLevel()");
		Thread thread =
					new Thread(new Runnable()
					{
						public void run()
						{
							importUpdatesAsynchronously(autoCommit, dataStore, autoActivate, components);
						}
					}, "Asynchronous importUpdatesAsynchronously operation");
		thread.setDaemon(true);
		thread.start();
		Trace.trace(TRACE_MASKT, "<- importUpdatesThroughLevel()");
	}

	/**
	 * Imports updates from the specified source that are less than or equal to a
	 * respective specified update level.
	 * 
	 * @param isExport
	 *            whether to store the files somewhere other than the staging area.
	 * @param  dataStore
	 * @param  autoActivate
	 * @param  components a list of UpdateLevel objects
	 * @return List containing fixpack file names.
	 * @throws HException if a failure occurs
	 */
	public List importUpdatesSynchronously(boolean isExport, RepositoryItem dataStore, boolean autoActivate, Collection components) throws HException
	{
		// Trace the entrance to this method
		Trace.trace(TRACE_MASKT, "-> importUpdatesSynchronously()");
		List fixpacksToProcess = null;
		importMessage = null;
		// There is nothing to retrieve.
		if (components.size() == 0)
		{
			throw new PIUpdateException((short) -1914, "No updates are available to be retrieved from this source");
		}
		String importDirectory = null;
		if (isExport)
		{
			importDirectory = exportStagingArea;
		}
		else
		{
			importDirectory = updateStagingArea;
		}
		int whichRepository = dataStore.getReposType();
		// Clear the fixpack files out of the staging area.
		if (!isExport && (whichRepository != 3) && !SurveyAndImportHandler.getSurveyAndImportHandler().isStagingAreaInUse())
		{
			File microcodeDirectoryHandle = new File(updateStagingArea);
			Iterator iter = components.iterator();
			while (iter.hasNext())
			{
				UpdateLevel update = (UpdateLevel) iter.next();
				update.getLevel();
				String ecNumber = update.getUpdateableComponentECNumber();
				// Clear any rpms with this ec number.
				String[] listOfFiles = microcodeDirectoryHandle.list(new AllFixPackDataFilter(ecNumber, -1));
				for (int i = 0; i < listOfFiles.length; i++)
				{
					File thisFile = new File(updateStagingArea + listOfFiles[i]);
					Trace.trace(TRACE_MASKD, "Deleting file [" + thisFile.getName() + "]");
					thisFile.delete();
				}
			}
		}
		fixpacksToProcess = new ArrayList();
		SurveyAndImportHandler surveyAndImportHandler = SurveyAndImportHandler.getSurveyAndImportHandler();
		surveyAndImportHandler.setStagingAreaInUse(true);
		try
		{
			switch (whichRepository)
			{
				case 0 :
				{
					Trace.trace(TRACE_MASKD, "Importing from the IBM website");
					// Pull the list of fixpacks to be imported
					fixpacksToProcess = getFixpackList("surveyed.fixpack.lst", components);
					importMessage = SurveyAndImportHandler.getSurveyAndImportHandler().importFromWebsite(((PIUpdatesOwner) super.getOwner()).getCECMTMS(), fixpacksToProcess, importDirectory);
					if (importMessage != null)
					{
						throw new PIUpdateException((short) -1903, "Import from website failed :" + importMessage);
					}
					break;
				}
				case 1 :
				{
					Trace.trace(TRACE_MASKD, "Importing from DVD");
					File mountPoint = new File(dataStore.getLocation());
					if (isExport)
					{
						// Copy the highest matching pair of each level to the export area
						Iterator iter = components.iterator();
						while (iter.hasNext())
						{
							List copyList = getHighestPair(getCopyList(autoActivate, (UpdateLevel) iter.next(), mountPoint));
							if (copyList.size() == 2)
							{
								String sourceDirectory = mountPoint + "/";
								if (!new File(sourceDirectory + copyList.get(0)).exists() || !new File(sourceDirectory + copyList.get(1)).exists())
									sourceDirectory = sourceDirectory + "microcode/SqnP5/";
								UpdateUtilities.copyFile(sourceDirectory + copyList.get(0), importDirectory + copyList.get(0));
								UpdateUtilities.copyFile(sourceDirectory + copyList.get(1), importDirectory + copyList.get(1));
								fixpacksToProcess.add(copyList.get(1));
							}
						}
					}
					else
						importUpdatesThroughLevelFromMedia(mountPoint, 3, autoActivate, components);
					break;
				}
				case 3 :
				{
					Trace.trace(TRACE_MASKD, "Hard drive selected. Nothing to import");
					// When exporting, list the highest level fixpacks already in the staging area.
					if (isExport)
					{
						File microcodeDirectoryHandle = new File(updateStagingArea);
						Iterator iter = components.iterator();
						while (iter.hasNext())
						{
							UpdateLevel update = (UpdateLevel) iter.next();
							int requestedLevel = update.getLevel();
							String ecNumber = update.getUpdateableComponentECNumber();
							int highestLevel = 0;
							String[] dataFiles = microcodeDirectoryHandle.list(new PIFixPackFilter(ecNumber, requestedLevel, false, highestLevel));
							String[] coverFiles = microcodeDirectoryHandle.list(new PICoverLetterFilter(ecNumber, requestedLevel));
							String fixPackNameToUse = null;
							if ((dataFiles != null) && (coverFiles != null))
							{
								Trace.trace(TRACE_MASKD, "Length of dataFiles=" + dataFiles.length);
								Trace.trace(TRACE_MASKD, "Length of coverFiles=" + coverFiles.length);
								for (int u = 0; u < dataFiles.length; u++)
								{
									// Extract the base filename for comparison
									String matchBase = dataFiles[u].substring(0, 16);
									// Find the cover letter with that base filename
									for (int y = 0; y < coverFiles.length; y++)
									{
										Trace.trace(TRACE_MASKD, "Comparing [" + dataFiles[u] + "] to [" + coverFiles[y] + "]");
										if (coverFiles[y].startsWith(matchBase))
										{
											int level2 = Integer.parseInt(dataFiles[u].substring(8, 11));
											Trace.trace(TRACE_MASKD, "level2= " + level2);
											if (level2 > highestLevel)
											{
												highestLevel = level2;
												fixPackNameToUse = dataFiles[u];
											}
										}
									}
								}
							}
							if (fixPackNameToUse != null)
							{
								Trace.trace(TRACE_MASKF, "Adding [" + fixPackNameToUse + "] to the list.");
								fixpacksToProcess.add(fixPackNameToUse);
							}
						}
					}
					break;
				}
				case 4 :
				{
					Trace.trace(TRACE_MASKD, "Importing from an FTP site");
					// Pull the list of fixpacks to be imported
					fixpacksToProcess = getFixpackList("ftp.fixpack.lst", components);
					String url = dataStore.getDirPath();
					if (url.endsWith("/") == false)
						url = url + "/";
					new FTP();
					Iterator iterate = fixpacksToProcess.iterator();
					while (iterate.hasNext())
					{
						String name = (String) iterate.next();
						String coverLetterFileName = name.substring(0, 16) + "xml";
						String coverFtpName = url + coverLetterFileName;
						String coverLidName = importDirectory + coverLetterFileName;
						String dataFtpName = url + name;
						String dataLidName = importDirectory + name;
						File redundantDataName = new File(dataLidName);
						File redundantCoverName = new File(coverLidName);
						try
						{
							synchronized (rpmLock)
							{
								// If a file with this name is already there then skip the FTP.
								if (redundantDataName.exists())
								{
									Trace.trace(TRACE_MASKF, "Skip the FTP [" + redundantDataName + "] already exists.");
								}
								else
								{
									FTP.get(dataStore.getLocation(), dataStore.getFTPUSER(), dataStore.getFTPPW(), dataLidName, dataFtpName, 2, 2);
								}
							}
							if (redundantCoverName.exists())
							{
								Trace.trace(TRACE_MASKF, "Skip the FTP [" + redundantCoverName + "] already exists.");
							}
							else
							{
								FTP.get(dataStore.getLocation(), dataStore.getFTPUSER(), dataStore.getFTPPW(), coverLidName, coverFtpName, 2, 2);
							}
						}
						catch (FTPException fe)
						{
							Trace.trace(TRACE_MASKF, "Import via FTP failed " + fe);
							throw new PIUpdateException((short) -1963, fe);
						}
					}
					break;
				}
				case 5 :
				{
					Trace.trace(TRACE_MASKD, "Importing from RETAIN");
					// Pull the list of fixpacks to be imported
					fixpacksToProcess = getFixpackList("surveyed.fixpack.lst", components);
					if (fixpacksToProcess.size() != 0)
					{
						// Add in all the cover letters to the list, because they must be retrieved as well
						List fileList = new ArrayList();
						Iterator it = fixpacksToProcess.iterator();
						while (it.hasNext())
						{
							String fixPackName = (String) it.next();
							String coverLetterName = fixPackName.substring(0, 16) + "xml";
							fileList.add(fixPackName);
							fileList.add(coverLetterName);
						}
						FixpackDownloadRequestBody request = new FixpackDownloadRequestBody();
						request.initializeMachineInformation();
						request.setFixpackList(fileList);
						request.putAttribute("Staging Directory", importDirectory);
						// Get the console rsf.
						RemoteSupportFacility rsf = RsfManager.getRsfManager().getConsoleRsf();
						String rsfId = " ";
						boolean done = false;
						try
						{
							RsfRequest rsfRequest =
										rsf.newRequestInstance(request, "com.ibm.hsc.websm.updates.PIUpdaterRsfResults", new LocalizableText("Retrieve of fixpacks"));
							rsfId = rsfRequest.getId();
							// Register us with the callback map.
							UpdaterMap.register(rsfId, this);
							synchronized (this)
							{
								rsfRequest.submit();
								// Wake up every minute to check state; time out after an hour.
								int waitAttempt = 0;
								while ((done == false) && (waitAttempt < 60))
								{
									try
									{
										wait(60000L);
										int reqState = rsfRequest.getState();
										if ((reqState != 5) && (reqState != 4))
										{
											waitAttempt++;
										}
										else
											done = true;
									}
									catch (InterruptedException ie)
									{
										int reqState = rsfRequest.getState();
										if ((reqState == 5) || (reqState == 4))
											done = true;
									}
								}
							}
							if (!done)
							{
								PIUpdateException uex = new PIUpdateException((short) -1976, "Timeout occurred while trying to retrieve fixpacks.");
								UpdaterMap.deregister(rsfId);
								throw uex;
							}
							// We should have results in the rsfResult now.
							int rsfReturnCode = this.rsfResult.getStatusCode();
							Trace.trace(TRACE_MASKF, "rsfReturnCode = " + rsfReturnCode);
							if (rsfReturnCode != 1)
							{
								LocalizableText[] lt = new LocalizableText[1];
								// No phone servers were capable of handling the fixpack request
								if (rsfReturnCode == 5)
								{
									lt[0] = new LocalizableText("No phone server capable of handling retrieve.");
									Trace.trace(TRACE_MASKF, lt[0]);
									throw new PIUpdateException((short) -1966, "No phone server capable of handling retrieve.", lt);
								}
								throw new PIUpdateException((short) -1967, "Retrieve from retain failed due to +" + this.rsfResult.getStatusMessage());
							}
						}
						catch (Exception e)
						{
							PIUpdateException uex = new PIUpdateException((short) -1975, e);
							UpdaterMap.deregister(rsfId);
							throw uex;
						}
					}
					break;
				} // case RETAIN
				default :
				{
					throw new PIUpdateException((short) -1979, "Repository passed " + whichRepository + " is invalid.");
				}
			}
			// Next we want to stage all the fixpacks
			Trace.trace(TRACE_MASKD, "fixpacksToProcess.size()=" + fixpacksToProcess.size());
			if ((fixpacksToProcess.size() != 0) && !isExport)
			{
				completeStaging(fixpacksToProcess);
			}
			surveyAndImportHandler.setStagingAreaInUse(false);
		}
		catch (Throwable t)
		{
			surveyAndImportHandler.setStagingAreaInUse(false);
			throw new PIUpdateException((short) -1897, t);
		}
		// Trace the exit from the method
		Trace.trace(TRACE_MASKT, "<- importUpdatesSynchronously()");
		return fixpacksToProcess;
	}

	/**
	 * Imports the given levels from the website repository asynchronously.
	 * 
	 * @param components
	 *            Collection
	 * @param autoCommit
	 *            passed on as the export flag of the import
	 */
	public void importRemoteUpdatesThroughLevel(Collection components, boolean autoCommit)
	{
		importUpdatesThroughLevel(autoCommit, new RepositoryItem(0), false, components);
	}

	/**
	 * Imports updates from the specified media that are less than or equal to a
	 * respective specified update level, and stages them.
	 * 
	 * @param mp
	 *            is the directory path of fixpacks on the mounted media
	 * @param type
	 *            is the identifier associated with the repository type
	 * @param concurrent
	 * @param components
	 */
	public void importUpdatesThroughLevelFromMedia(File mp, int type, boolean concurrent, Collection components) throws HException
	{
		// Trace the entrance to this method
		Trace.trace(TRACE_MASKT, "-> importUpdatesThroughLevelFromMedia()");
		Iterator iterator = components.iterator();
		// saves update staging files to return
		List listOfFiles = new ArrayList();
		while (iterator.hasNext())
		{
			List copyList = getHighestPair(getCopyList(concurrent, (UpdateLevel) iterator.next(), mp));
			// If a copy list was made, copy its contents to the update staging area
			if (copyList.size() == 2)
			{
				Trace.trace(TRACE_MASKF, "Found a Cover Letter and a Data File, attempt to copy");
				String mountDirectory = mp.toString();
				if (!mountDirectory.endsWith("/"))
				{
					mountDirectory = mp + "/";
					Trace.trace(TRACE_MASKF, "mount point did not end with a slash, added one");
				}
				String coverFilePath = mountDirectory + copyList.get(0);
				File coverFile = new File(coverFilePath);
				String dataFilePath = mountDirectory + copyList.get(1);
				File dataFile = new File(dataFilePath);
				// Fall back to the microcode subdirectory of the media.
				if (!coverFile.exists() || !dataFile.exists())
				{
					coverFilePath = mountDirectory + "/microcode/SqnP5/" + copyList.get(0);
					dataFilePath = mountDirectory + "/microcode/SqnP5/" + copyList.get(1);
				}
				if (!updateStagingArea.endsWith("/"))
				{
					updateStagingArea = updateStagingArea + "/";
					Trace.trace(TRACE_MASKF, "Staging Area did not end with a slash, added one");
				}
				try
				{
					UpdateUtilities.copyFile(coverFilePath, updateStagingArea + copyList.get(0));
					UpdateUtilities.copyFile(dataFilePath, updateStagingArea + copyList.get(1));
					Trace.trace(TRACE_MASKF, "Copying successful");
				}
				catch (IOException ioe)
				{
					throw new PIUpdateException((short) -1971, ioe);
				}
				listOfFiles.add(updateStagingArea + copyList.get(1));
			}
		}
		// This only needs to be called if there actually are files present.
		if (listOfFiles.size() != 0)
			completeStaging(listOfFiles);
		// Trace the exit from the method
		Trace.trace(TRACE_MASKT, "<- importUpdatesThroughLevelFromMedia()");
	}

	/**
	 * Imports updates from the specified media that are less than or equal to a
	 * respective specified update level.
	 * 
	 * @param mp
	 *            is the directory path of fixpacks on the mounted media
	 * @param type
	 *            is the identifier associated with the repository type
	 * @param components
	 */
	public void importUpdatesThroughLevelFromMedia(File mp, int type, Collection components)
	{
		// Trace the entrance to this method
		Trace.trace(TRACE_MASKT, "-> importUpdatesThroughLevelFromMedia()");
		try
		{
			importUpdatesThroughLevelFromMedia(mp, type, false, components);
		}
		catch (HException e)
		{
			new PIUpdateException((short) -1957, e);
			setLastMessage((short) -1957);
		}
		// Trace the exit from the method
		Trace.trace(TRACE_MASKT, "<- importUpdatesThroughLevelFromMedia()");
	}

	/**
	 * Checks to see if the media has a fixpacks directory.
	 * 
	 * @return true if the fixpacks directory exists
	 */
	public boolean isMediaApplicable(File mountPoint, int type)
	{
		// Trace the entrance to this method
		Trace.trace(TRACE_MASKT, "-> isMediaApplicable()");
		String importDirectory = mountPoint + "/fixpacks/";
		Trace.trace(TRACE_MASKF, "importDirectory=[" + importDirectory + "].");
		boolean mediaWorkable = (new File(importDirectory)).isDirectory();
		// Trace the exit from the method
		Trace.trace(TRACE_MASKT, "<- isMediaApplicable returns " + (mediaWorkable ? "true" : "false"));
		return mediaWorkable;
	}

	/**
	 * Lists the update files on the media for all updateable components.
	 * 
	 * @param  mountPoint
	 * @param  type
	 * @param  nondisruptive
	 * @return Collection of file names
	 */
	public Collection listAllUnstagedUpdateFilesOnMedia(File mountPoint, int type, boolean nondisruptive)
	{
		// Trace the entrance to this method
		Trace.trace(TRACE_MASKT, "-> listAllUnstagedUpdateFilesOnMedia()");
		Collection listOfFiles = new ArrayList();
		PIUpdatesOwner owner = (PIUpdatesOwner) super.getOwner();
		List updateableComponents = new ArrayList();
		try
		{
			updateableComponents = owner.getUpdateableComponents(false);
		}
		catch (HException e)
		{
			new PIUpdateException((short) -1972, e);
			setLastMessage((short) -1972);
		}
		List components = new ArrayList();
		ListIterator iter = updateableComponents.listIterator();
		while (iter.hasNext())
		{
			UpdateableComponent component = (UpdateableComponent) iter.next();
			// All levels of each ec number are listed.
			components.add(new UpdateLevel(component.getECNumber(), -1));
		}
		if (components.size() > 0)
			listOfFiles = listUpdateFilesThroughLevelOnMedia(mountPoint, type, nondisruptive, components);
		// Trace the exit from the method
		Trace.trace(TRACE_MASKT, "<- listAllUnstagedUpdateFilesOnMedia()");
		return listOfFiles;
	}

	/**
	 * Lists the update files on the media for all updateable components.
	 * 
	 * @param  mountPoint
	 * @param  type
	 * @return Collection of file names
	 */
	public Collection listAllUnstagedUpdateFilesOnMedia(File mountPoint, int type)
	{
		return listAllUnstagedUpdateFilesOnMedia(mountPoint, type, false);
	}

	/**
	 * Lists the update files on the media for the given levels. Only the copy
	 * list of the last level is returned.
	 * 
	 * @param  mountPoint
	 * @param  type
	 * @param  concurrent
	 * @param  components
	 * @return Collection of file names
	 */
	public Collection listUpdateFilesThroughLevelOnMedia(File mountPoint, int type, boolean concurrent, Collection components)
	{
		// Trace the entrance to this method
		Trace.trace(TRACE_MASKT, "-> listUpdateFilesThroughLevelOnMedia()");
		List copyList = new ArrayList();
		Iterator iterator = components.iterator();
		new ArrayList();
		while (iterator.hasNext())
		{
			UpdateLevel level = (UpdateLevel) iterator.next();
			try
			{
				copyList = getCopyList(concurrent, level, mountPoint);
			}
			catch (HException e)
			{
				Trace.trace(TRACE_MASKF, "getCopyList failed.");
			}
		}
		// Trace the exit from the method
		Trace.trace(TRACE_MASKT, "<- listUpdateFilesThroughLevelOnMedia()");
		return copyList;
	}

	/**
	 * Lists the update files on the media for the given levels.
	 * 
	 * @param  mountPoint
	 * @param  type
	 * @param  components
	 * @return Collection of file names
	 */
	public Collection listUpdateFilesThroughLevelOnMedia(File mountPoint, int type, Collection components)
	{
		return listUpdateFilesThroughLevelOnMedia(mountPoint, type, false, components);
	}

	public void reiplSystem() throws HException
	{
		// Trace the entrance to this method
		Trace.trace(TRACE_MASKT, "-> reiplSystem()");
		Thread thread =
					new Thread(new Runnable()
					{
						public void run()
						{
							reiplAsynchronously();
						}
					}, "Asynchronous reIplAsynchronously operation");
		thread.setDaemon(true);
		thread.start();
		// Trace the exit from the method
		Trace.trace(TRACE_MASKT, "<- reiplSystem()");
	}

	public void reiplSynchronously() throws HException
	{
		// Trace the entrance to this method
		Trace.trace(TRACE_MASKT, "-> reiplSynchronously()");
		applying = false;
		completeDisruptively(true, null, false);
		// Trace the exit from the method
		Trace.trace(TRACE_MASKT, "<- reiplSynchronously()");
	}

	/**
	 * Removes all applied updates asynchronously.
	 * 
	 * @param doDisruption
	 *            flag for disruptiveness
	 * @param deferAct
	 *            flag for deferred activation
	 * @throws HException
	 *             if a failure occurs
	 * @throws AlreadyBusyException
	 *             if an asynchronous operation is currently active
	 */
	public void rejectAllApplied(final boolean doDisruption, final boolean deferAct) throws HException, AlreadyBusyException
	{
		// Trace the entrance to this method
		Trace.trace(TRACE_MASKT, "-> rejectAllApplied()");
		Thread thread =
					new Thread(new Runnable()
					{
						public void run()
						{
							rejectAllAppliedAsynchronously(doDisruption, deferAct);
						}
					}, "Asynchronous rejectAllAppliedAsynchronously operation");
		thread.setDaemon(true);
		thread.start();
		// Trace the exit from the method
		Trace.trace(TRACE_MASKT, "<- rejectAllApplied()");
	}

	/**
	 * Removes all applied updates, concurrently or disruptively.
	 * 
	 * @param disruption
	 *            flag
	 * @param deferActivation
	 *            flag
	 * @throws HException
	 *             if a failure occurs
	 * @throws AlreadyBusyException
	 *             if an asynchronous operation is currently active
	 */
	public void rejectAllAppliedSynchronously(boolean disruption, boolean deferActivation) throws HException, AlreadyBusyException
	{
		// Trace the entrance to this method
		Trace.trace(TRACE_MASKT, "-> rejectAllAppliedSynchronously()");
		applying = false;
		String progress = "UPD0028";
		updateInProgress(progress);
		PIUpdatesOwner owner = (PIUpdatesOwner) super.getOwner();
		String userName = owner.getUserName();
		String[] propertyBundleString = new String[1];
		propertyBundleString[0] = userName;
		String[] routingParamsST = new String[2];
		routingParamsST[0] = userName;
		routingParamsST[1] = owner.getCecState();
		if (!disruption)
		{
			Trace.trace(TRACE_MASKF, "In the concurrent remove and activate leg");
			FrameworkEventText propertyLog = new FrameworkEventText((short) 652, routingParamsST);
			new SystemEventLog(propertyLog, "LIC_REACCST").log();
			try
			{
				ListIterator iter = owner.getFspClients().listIterator();
				while (iter.hasNext())
				{
					PIHSCCECCIMClient fspClient = (PIHSCCECCIMClient) iter.next();
					commitRename(fspClient);
					applying = false;
					doCECFSP = true;
					doHypervisor = true;
					doPartitionFirmware = true;
					activateConcurrently(fspClient, null);
					updateInProgress(progress);
					copyCommit(fspClient);
				}
				FrameworkEventText propertyLog2 = new FrameworkEventText((short) 653, propertyBundleString);
				new SystemEventLog(propertyLog2, "LIC_REACCCO").log();
			}
			catch (HException e)
			{
				FrameworkEventText propertyLog2 = new FrameworkEventText((short) 654, propertyBundleString);
				new SystemEventLog(propertyLog2, "LIC_REACCFA").log();
				throw e;
			}
		}
		else
		{
			Trace.trace(TRACE_MASKF, "In the disruptive remove and activate leg");
			FrameworkEventText propertyLog = new FrameworkEventText((short) 649, routingParamsST);
			new SystemEventLog(propertyLog, "LIC_REACST").log();
			try
			{
				completeDisruptively(true, null, true);
				updateInProgress(progress);
				ListIterator iter = owner.getFspClients().listIterator();
				while (iter.hasNext())
				{
					PIHSCCECCIMClient fspClient = (PIHSCCECCIMClient) iter.next();
					copyCommit(fspClient);
				}
				FrameworkEventText propertyLog2 = new FrameworkEventText((short) 650, propertyBundleString);
				new SystemEventLog(propertyLog2, "LIC_REACCO").log();
			}
			catch (HException e)
			{
				FrameworkEventText propertyLog2 = new FrameworkEventText((short) 651, propertyBundleString);
				new SystemEventLog(propertyLog2, "LIC_REACFA").log();
				throw e;
			}
		}
		// Trace the exit from the method
		Trace.trace(TRACE_MASKT, "<- rejectAllAppliedSynchronously()");
	}

	/**
	 * Switches the side from which the next IPL will occur.
	 * 
	 * @param  fromTSide
	 * @throws  HException
	 */
	public void setActivateFromTSide(boolean fromTSide) throws HException
	{
		Trace.trace(TRACE_MASKT, "-> setActivateFromTSide()");
		Trace.trace(TRACE_MASKD, "parameter passed is " + (fromTSide ? "true" : "false"));
		PIUpdatesOwner owner = (PIUpdatesOwner) super.getOwner();
		ListIterator iter = owner.getFspClients().listIterator();
		while (iter.hasNext())
		{
			PIHSCCECCIMClient fspClient = (PIHSCCECCIMClient) iter.next();
			new UnsignedInt8((short) 1);
			// Default to T-side
			String side = "temp";
			if (fromTSide == false)
			{
				new UnsignedInt8((short) 0);
				side = "perm";
				Trace.trace(TRACE_MASKD, "Requesting next IPL from the P side.");
			}
			else
			{
				Trace.trace(TRACE_MASKD, "Requesting next IPL from the T side.");
			}
			String machineName = owner.getCECMTMS();
			char[] quoteChar =
			{
				'"'
			};
			String quote = new String(quoteChar);
			try
			{
				// Create command line
				String command = "/opt/hsc/bin/hscdc" + " " + Crypt.encrypt("/usr/hmcrbin/chsyscfg") + " -r sys -m " + machineName + " -i " + quote + "power_on_side=" + side + quote;
				Trace.trace(TRACE_MASKD, "Executing [" + command + "]");
				EExecResult result = EExec.Exec(command);
				Trace.trace(TRACE_MASKD, "RC=" + result.rc);
				if (result.rc != 0)
				{
					Trace.trace(TRACE_MASKF, "Command " + command + " returned a non-zero return code. rc = " + result.rc);
					Trace.trace(TRACE_MASKF, "stderr is <" + result.stderr + ">");
					throw new PIUpdateException((short) -1912, "chsyscfg failed with rc=" + result.rc);
				}
				Trace.trace(TRACE_MASKD, "Command [" + command + "] succeeded");
			}
			catch (Exception e)
			{
				Trace.trace(TRACE_MASKF, "Exception Thrown running chsyscfg command");
				throw new PIUpdateException((short) -1911, e);
			}
		}
		Trace.trace(TRACE_MASKT, "<- setActivateFromTSide()");
	}

	/**
	 * Sets the RsfResult object created by the rsf phone server after a staging
	 * call and wakes up the waiting import.
	 * 
	 * @param  rsfResult
	 */
	public void setRsfResult(RsfResult rsfResult)
	{
		Trace.trace(TRACE_MASKT, "-> setRsfResult()");
		synchronized (this)
		{
			this.rsfResult = rsfResult;
			this.notify();
		}
		Trace.trace(TRACE_MASKT, "<- setRsfResult()");
	}

	/**
	 * Find the component within the UpdatesOwner that has the specified ec
	 * number.
	 * 
	 * @param sentECNumber
	 *            the ec number
	 * @return the matching component, or null
	 */
	protected PIUpdateableComponent getComponentFromEcNumber(String sentECNumber)
	{
		Trace.trace(TRACE_MASKD, "-> getComponentFromEcNumber()");
		PIUpdateableComponent returnValue = null;
		PIUpdatesOwner owner = (PIUpdatesOwner) super.getOwner();
		List updateableComponents = null;
		try
		{
			updateableComponents = owner.getUpdateableComponents();
		}
		catch (HException e)
		{
			new PIUpdateException((short) -1977, e);
			setLastMessage((short) -1977);
			return returnValue;
		}
		// Go through the list.
		ListIterator iter = updateableComponents.listIterator();
		while (iter.hasNext())
		{
			PIUpdateableComponent thisComponent = (PIUpdateableComponent) iter.next();
			String ecNumber = thisComponent.getECNumber();
			Trace.trace(TRACE_MASKF, "test=[" + ecNumber + "].");
			if (ecNumber.equalsIgnoreCase(sentECNumber))
			{
				returnValue = thisComponent;
			}
		}
		Trace.trace(TRACE_MASKD, "<- getComponentFromEcNumber()");
		return returnValue;
	}

	/**
	 * Method to set the last message this framework has encountered
	 * 
	 * @param errorId
	 */
	protected void setLastMessage(short errorId)
	{
		Trace.trace(TRACE_MASKD, "-> setLastMessage()");
		MessageText mt;
		if (errorId == 27)
		{
			String messageBundleString = new String("MCFHPATCH");
			mt = new MessageText(bundleName, messageBundleString);
		}
		else
		{
			String messageBundleString = new String("MCL1724");
			mt = new MessageText(bundleName, messageBundleString);
		}
		super.setLastMessage(mt);
		Trace.trace(TRACE_MASKD, "<- setLastMessage()");
	}

	/**
	 * Activates the staged code concurrently: reboots the FSP onto the T side,
	 * writes the PHYP diff LID when applying, starts the firmware update and
	 * activates the partition firmware.
	 * 
	 * @param fspClient
	 * @param components
	 * @throws HException
	 */
	private void activateConcurrently(PIHSCCECCIMClient fspClient, List components) throws HException
	{
		Trace.trace(TRACE_MASKT, "-> activateConcurrently()");
		Trace.trace(TRACE_MASKD, "this.doCECFSP=" + (doCECFSP ? "true" : "false"));
		Trace.trace(TRACE_MASKD, "this.doHypervisor=" + (doHypervisor ? "true" : "false"));
		rebootFsp(fspClient, true);
		// Deal with the diff LID
		if (doHypervisor && applying)
		{
			updateInProgress("UPD0025");
			String diffLidName = " ";
			PIFlashLID diffLID = null;
			if (components != null)
			{
				// Find the diff LID among the LIDs of the fixpack
				ListIterator iter = getAllLidFileNames(components, updateStagingArea).listIterator();
				while (iter.hasNext())
				{
					String lidName = (String) iter.next();
					Trace.trace(TRACE_MASKD, "Found [" + lidName + "] in the fixpack.");
					File thisFile = new File(lidName);
					PIFlashLID prospectiveDiffLID = new PIFlashLID(thisFile);
					if (prospectiveDiffLID.isPHYPDiffLID())
					{
						diffLidName = lidName;
						diffLID = prospectiveDiffLID;
						Trace.trace(TRACE_MASKF, "Found the PHYP file [" + diffLidName + "].");
					}
				}
			}
			else
			{
				// Look for the diff LID in the test LID data area
				try
				{
					BaseFileControl.getFilePath("testlid.tst");
				}
				catch (HException e)
				{
					Trace.trace(TRACE_MASKF, "Couldn't find fixpack directory " + e);
					throw new PIUpdateException((short) -1965, e);
				}
				String folder = "/opt/ccfw/data/lids/";
				String[] listOfFiles = (new File(folder)).list();
				if (listOfFiles != null)
				{
					for (int i = 0; i < listOfFiles.length; i++)
					{
						Trace.trace(TRACE_MASKD, "Found [" + listOfFiles[i] + "] in the test LID data area.");
						File lidFile = new File(folder + listOfFiles[i]);
						PIFlashLID newLID = new PIFlashLID(lidFile);
						boolean shouldForceLid = false;
						if (newLID.isPHYPDiffLID())
						{
							shouldForceLid = true;
						}
						if (shouldForceLid)
						{
							diffLidName = folder + listOfFiles[i];
							diffLID = newLID;
							Trace.trace(TRACE_MASKF, "Found the PHYP file [" + diffLidName + "].");
						}
						else
							Trace.trace(TRACE_MASKF, "The LID [" + listOfFiles[i] + "] is not the PHYP diff LID");
					}
				}
			}
			// Check that we found something
			if (diffLidName == " ")
				throw new PIUpdateException((short) -1939, "No diff LID could be found for PHYP concurrent patch.");
			UnsignedInt16 returnOk = new UnsignedInt16(0);
			Vector requestTypes = new Vector();
			Vector lidNumbers = new Vector();
			Vector openTypes = new Vector();
			Vector fileTypes = new Vector();
			Vector lidOffsets = new Vector();
			Vector fileOffsets = new Vector();
			Vector fileSizes = new Vector();
			requestTypes.add(new UnsignedInt16(1));
			lidNumbers.add(new UnsignedInt32(1L));
			lidOffsets.add(new UnsignedInt32(0L));
			int openType = 3;
			openTypes.add(new UnsignedInt8((short) openType));
			fileTypes.add(new UnsignedInt8((short) 0));
			long length = (new File(diffLidName)).length();
			int headerLength = diffLID.getHeaderLength();
			fileSizes.add(new UnsignedInt32(length - headerLength));
			fileOffsets.add(new UnsignedInt32(headerLength));
			try
			{
				Trace.trace(TRACE_MASKD, "Calling openPhypFile openType=" + openType);
				Trace.trace(TRACE_MASKD, "Opening to write " + fileSizes.firstElement() + " bytes to offset " + lidOffsets.firstElement() + " in flash.");
				Vector returnCodes = (Vector) fspClient.openPhypFile("master", requestTypes, lidNumbers, openTypes, fileTypes, lidOffsets, fileSizes).get("ReturnCode");
				if (returnCodes == null)
				{
					Trace.trace(TRACE_MASKD, "Could not pull ReturnCode of openPhypFile");
				}
				UnsignedInt16 returnCode = (UnsignedInt16) returnCodes.firstElement();
				Trace.trace(TRACE_MASKD, "openPhypFile returnCode=" + returnCode);
				if (!returnCode.equals(returnOk))
				{
					throw new PIUpdateException((short) -1938, "openPhypFile retcode=" + returnCode);
				}
			}
			catch (Exception e)
			{
				throw new PIUpdateException((short) -1951, e);
			}
		}
		if (doHypervisor || doPartitionFirmware)
		{
			if (doHypervisor)
			{
				updateInProgress("UPD0025");
			}
			else
			{
				updateInProgress("UPD0026");
			}
			int updateType;
			if (doHypervisor)
			{
				if (doPartitionFirmware)
				{
					if (applying)
						updateType = 2;
					else
						updateType = 1;
				}
				else if (applying)
					updateType = 66;
				else
					updateType = 65;
			}
			else
			{
				updateType = 129;
			}
			UnsignedInt16 returnOk = new UnsignedInt16(0);
			// Wait at most 60 minutes.
			int timeToWait = 3600;
			synchronized (this)
			{
				try
				{
					Trace.trace(TRACE_MASKD, "Calling startFirmwareUpdate updateType=" + updateType);
					Vector result = fspClient.startFirmwareUpdate("master", (short) updateType, timeToWait);
					UnsignedInt16 returnCode;
					if (result.elementAt(0) instanceof CIMValue)
					{
						Trace.trace(TRACE_MASKD, "CIMValue result.elementAt(0)=[" + result.elementAt(0) + "]");
						returnCode = (UnsignedInt16) ((CIMValue) result.elementAt(0)).getValue();
					}
					else
					{
						Trace.trace(TRACE_MASKD, "CIMProperty result.elementAt(0)=[" + result.elementAt(0) + "]");
						returnCode = (UnsignedInt16) ((CIMProperty) result.elementAt(0)).getValue().getValue();
					}
					Trace.trace(TRACE_MASKD, "startFirmwareUpdate returnCode=" + returnCode);
					if (!returnCode.equals(returnOk))
					{
						throw new PIUpdateException((short) -1935, "startFirmwareUpdate returnCode=" + returnCode);
					}
				}
				catch (Exception e)
				{
					throw new PIUpdateException((short) -1886, e);
				}
				// Poll getFirmwareUpdateStatus every 30 seconds until done or timed out
				boolean done = false;
				int waitAttempt = 0;
				int waitTime = 30;
				while (done == false && waitAttempt < timeToWait)
				{
					try
					{
						Trace.trace(TRACE_MASKD, "Entering the wait.");
						wait(waitTime * 1000);
						Trace.trace(TRACE_MASKD, "Exiting the wait.");
					}
					catch (InterruptedException ie)
					{
						throw new PIUpdateException((short) -1945, "The wait has been unexpectedly interrupted.");
					}
					waitAttempt += waitTime;
					Trace.trace(TRACE_MASKD, "Waited " + waitAttempt + " so far.");
					try
					{
						Trace.trace(TRACE_MASKD, "Calling getFirmwareUpdateStatus");
						Vector results = fspClient.getFirmwareUpdateStatus("master");
						Trace.trace(TRACE_MASKD, "getFirmwareUpdateStatus returned. results.size()=" + results.size());
						if (results.size() < 8)
						{
							throw new PIUpdateException((short) -1934, "getFirmwareUpdateStatus returned bad vector. results.size()=" + results.size());
						}
						UnsignedInt16 getFirmwareUpdateRC;
						UnsignedInt8 codeUpdateStatus;
						UnsignedInt8 codeUpdateState;
						String additionalData;
						String errorText;
						UnsignedInt64 timeCodeUpdateStarted;
						UnsignedInt8 apiRC;
						UnsignedInt16 SRC;
						if (results.elementAt(0) instanceof CIMValue)
						{
							getFirmwareUpdateRC = (UnsignedInt16) ((CIMValue) results.elementAt(0)).getValue();
							codeUpdateStatus = (UnsignedInt8) ((CIMValue) results.elementAt(1)).getValue();
							codeUpdateState = (UnsignedInt8) ((CIMValue) results.elementAt(2)).getValue();
							additionalData = (String) ((CIMValue) results.elementAt(3)).getValue();
							errorText = (String) ((CIMValue) results.elementAt(4)).getValue();
							timeCodeUpdateStarted = (UnsignedInt64) ((CIMValue) results.elementAt(5)).getValue();
							apiRC = (UnsignedInt8) ((CIMValue) results.elementAt(6)).getValue();
							SRC = (UnsignedInt16) ((CIMValue) results.elementAt(7)).getValue();
						}
						else
						{
							getFirmwareUpdateRC = (UnsignedInt16) ((CIMProperty) results.elementAt(0)).getValue().getValue();
							codeUpdateStatus = (UnsignedInt8) ((CIMProperty) results.elementAt(1)).getValue().getValue();
							codeUpdateState = (UnsignedInt8) ((CIMProperty) results.elementAt(2)).getValue().getValue();
							additionalData = (String) ((CIMProperty) results.elementAt(3)).getValue().getValue();
							errorText = (String) ((CIMProperty) results.elementAt(4)).getValue().getValue();
							timeCodeUpdateStarted = (UnsignedInt64) ((CIMProperty) results.elementAt(5)).getValue().getValue();
							apiRC = (UnsignedInt8) ((CIMProperty) results.elementAt(6)).getValue().getValue();
							SRC = (UnsignedInt16) ((CIMProperty) results.elementAt(7)).getValue().getValue();
						}
						Trace.trace(TRACE_MASKD, "getFirmwareUpdateStatus retcode = " + getFirmwareUpdateRC);
						boolean exceptionCheck = false;
						if (getFirmwareUpdateRC.equals(returnOk))
						{
							Trace.trace(TRACE_MASKD, "getFirmwareUpdateStatus code update status = " + codeUpdateStatus);
							// code 3 is when done
							UnsignedInt8 statusDone = new UnsignedInt8((short) 3);
							// code 1 is when still applying
							UnsignedInt8 statusApplying = new UnsignedInt8((short) 1);
							// code 2 is when still removing
							UnsignedInt8 statusRemoving = new UnsignedInt8((short) 2);
							// code 0 is when no update was started
							UnsignedInt8 statusNotStarted = new UnsignedInt8((short) 0);
							new UnsignedInt8((short) 255);
							if (codeUpdateStatus.equals(statusDone))
							{
								Trace.trace(TRACE_MASKF, "The getFirmwareUpdate has completed.");
								done = true;
							}
							else if (codeUpdateStatus.equals(statusApplying))
							{
								Trace.trace(TRACE_MASKF, "Still proceesing apply.");
							}
							else if (codeUpdateStatus.equals(statusRemoving))
							{
								Trace.trace(TRACE_MASKF, "Still proceesing remove.");
							}
							else if (codeUpdateStatus.equals(statusNotStarted))
							{
								Trace.trace(TRACE_MASKF, "No update started. That makes no sense.");
								exceptionCheck = true;
							}
							else
							{
								Trace.trace(TRACE_MASKF, "getFirmwareUpdateStatus code update status = " + codeUpdateStatus);
								exceptionCheck = true;
							}
						}
						else
						{
							Trace.trace(TRACE_MASKF, "getFirmwareUpdateStatus  got error retcode = " + getFirmwareUpdateRC);
							exceptionCheck = true;
						}
						if (exceptionCheck)
						{
							throw new PIUpdateException((short) -1947, "getFirmwareUpdateStatus retcode=" + getFirmwareUpdateRC + " Error=" + apiRC);
						}
					}
					catch (PIHscClientException e)
					{
						throw new PIUpdateException((short) -1948, e);
					}
				}
				if (!done)
				{
					throw new PIUpdateException((short) -1946, "The getFirmwareUpdate command has timed out.");
				}
			}
		}
		if (doPartitionFirmware)
		{
			updateInProgress("UPD0026");
			activateRPAPartitions(fspClient);
		}
		Trace.trace(TRACE_MASKT, "<- activateConcurrently()");
	}

	private void activateRPAPartitions(PIHSCCECCIMClient fspClient) throws HException
	{
		Trace.trace(TRACE_MASKT, "-> activateRPAPartions()");
		String machineName = ((PIUpdatesOwner) super.getOwner()).getCECMTMS();
		// create a quote so we can send a string command through hscdc
		char[] quoteChar =
		{
			'"'
		};
		String quote = new String(quoteChar);
		// Get the individual strings for machine name
		String machineType = machineName.substring(0, 8);
		String modelString = machineName.substring(9);
		try
		{
			// First get the list of partitions
			String command = "/opt/hsc/bin/hscdc" + " " + Crypt.encrypt("/opt/hsc/bin/lspartition") + " -c " + machineType + "_" + modelString;
			Trace.trace(TRACE_MASKD, "Executing [" + command + "]");
			EExecResult result = EExec.Exec(command);
			Trace.trace(TRACE_MASKD, "Completed Command");
			Trace.trace(TRACE_MASKD, "RC=" + result.rc);
			if (result.rc != 0)
			{
				Trace.trace(TRACE_MASKF, "Command " + command + " returned a non-zero return code. rc = " + result.rc);
				Trace.trace(TRACE_MASKF, "stderr is <" + result.stderr + ">");
				throw new PIUpdateException((short) -1941, "lspartition failed with rc=" + result.rc);
			}
			Trace.trace(TRACE_MASKD, "Command [" + command + "] succeeded");
			// Only activate RPA partitions for AIX and Linux
			String queryText = result.stdout.trim();
			Trace.trace(TRACE_MASKD, "queryText=[" + queryText + "]");
			// The structure of the query should be
			// Partition:<partition_number>, OS:<operating_system>,
			// Active:<partition_status>
			int pNumIndex = queryText.indexOf("Partition:<");
			int pTypeIndex = queryText.indexOf("OS:<");
			int pStatusIndex = queryText.indexOf("Active:<");
			Trace.trace(TRACE_MASKD, "pNumIndex=" + pNumIndex + " pTypeIndex=" + pTypeIndex + " pStatusIndex=" + pStatusIndex);
			// Loop through till there are no more partitions
			while ((pNumIndex > 0) && (pTypeIndex > 0) && (pStatusIndex > 0))
			{
				// Pull out the three desired tokens
				String pNum = queryText.substring(pNumIndex + "Partition:<".length(), queryText.indexOf(",", pNumIndex));
				String pType = queryText.substring(pTypeIndex + "OS:<".length(), queryText.indexOf(",", pTypeIndex));
				String pStatus = queryText.substring(pStatusIndex + "Active:<".length(), queryText.indexOf(">", pStatusIndex));
				Trace.trace(TRACE_MASKD, "pNum=[" + pNum + "] pType=[" + pType + "] pStatus=[" + pStatus + "]");
				// Activate only AIX or Linux partitions which are powered on.
				if ((pType.equalsIgnoreCase("AIX") || pType.equalsIgnoreCase("LINUX")) && (!pStatus.equals("0")))
				{
					try
					{
						// Call the run action which will actually perform the activation
						String rmcCommand =
									"runact -cxD " + quote + " " + quote + " IBM.LparCmd DLParCommand MTM=" + quote + machineType + quote + " MS=" + quote + modelString + quote + " LParID=" + quote + pNum + quote + " Cmd=" + quote + "activate_firmware" + quote
													+ " CmdDebugLevel=" + quote + "0" + quote;
						Trace.trace(TRACE_MASKD, "Executing [" + rmcCommand + "]");
						EExecResult rmcResult = EExec.Exec(rmcCommand);
						Trace.trace(TRACE_MASKD, "RC=" + rmcResult.rc);
						int rmcReturnCode;
						if (rmcResult.rc != 0)
						{
							Trace.trace(TRACE_MASKF, "Command " + rmcCommand + " returned a non-zero return code. rc = " + rmcResult.rc);
							Trace.trace(TRACE_MASKF, "stderr is <" + rmcResult.stderr + ">");
							rmcReturnCode = rmcResult.rc;
						}
						else
						{
							Trace.trace(TRACE_MASKD, "Command [" + rmcCommand + "] succeeded");
							String activateResult = rmcResult.stdout.trim();
							Trace.trace(TRACE_MASKD, "activateResult=[" + activateResult + "]");
							// Split on spaces and line separators
							StringTokenizer rmcTokens =
										new StringTokenizer(activateResult, " " + System.getProperty("line.separator"));
							String firstToken = rmcTokens.nextToken();
							Trace.trace(TRACE_MASKD, "firstToken = [" + firstToken + "]");
							rmcReturnCode = Integer.parseInt(firstToken);
							if (rmcReturnCode == 0)
							{
								// The second token tells whether the operation started successfully.
								String secondToken = rmcTokens.nextToken();
								Trace.trace(TRACE_MASKD, "secondToken = [" + secondToken + "]");
								rmcReturnCode = Integer.parseInt(secondToken);
							}
							Trace.trace(TRACE_MASKF, "returnCode = " + rmcReturnCode);
						}
						if (rmcReturnCode != 0)
							throw new PIUpdateException((short) -1961, "activate-firmware failed with rc=" + rmcReturnCode);
					}
					catch (Exception e)
					{
						Trace.trace(TRACE_MASKF, "Exception Thrown running RMC command");
						throw new PIUpdateException((short) -1960, e);
					}
				}
				// Continue the search after the furthest token found
				int startSearch = pNumIndex;
				if (pTypeIndex > startSearch)
					startSearch = pTypeIndex;
				if (pStatusIndex > startSearch)
					startSearch = pStatusIndex;
				startSearch++;
				Trace.trace(TRACE_MASKD, "startSearch=" + startSearch);
				pNumIndex = queryText.indexOf("Partition:<", startSearch);
				pTypeIndex = queryText.indexOf("OS:<", startSearch);
				pStatusIndex = queryText.indexOf("Active:<", startSearch);
				Trace.trace(TRACE_MASKD, "pNumIndex=" + pNumIndex + " pTypeIndex=" + pTypeIndex + " pStatusIndex=" + pStatusIndex);
			} // end while processing more partitions
		}
		catch (Exception e)
		{
			Trace.trace(TRACE_MASKF, "Exception Thrown running RMC command");
			throw new PIUpdateException((short) -1940, e);
		}
		Trace.trace(TRACE_MASKT, "<- activateRPAPartions()");
	}

	/**
	 * @throws HException
	 */
	private void applyIOMicrocode() throws HException
	{
		Trace.trace(TRACE_MASKT, "-> applyIOMicrocode()");
		PIUpdatesOwner owner = (PIUpdatesOwner) super.getOwner();
		if (0 != (owner.getFlags() & 2))
		{
			SurveyAndImportHandler surveyAndImportHandler = SurveyAndImportHandler.getSurveyAndImportHandler();
			if (!owner.isStandbyState())
			{
				surveyAndImportHandler.applyIOMicrocode(owner.getCECMTMS());
			}
		}
		Trace.trace(TRACE_MASKT, "<- applyIOMicrocode()");
	}

	/**
	 * Applies the given levels concurrently, disruptively, or as a concurrent
	 * install with deferred activation.
	 * 
	 * @param doDisruption
	 *            boolean
	 * @param deferAct
	 *            boolean
	 * @param doCommit
	 *            boolean
	 * @param doAllComponents
	 *            boolean
	 * @param components
	 *            List of UpdateLevel objects
	 * @throws HException
	 */
	private void applyStagedSynchronously(boolean doDisruption, boolean deferAct, boolean doCommit, boolean doAllComponents, List components) throws HException
	{
		// Trace the entrance to this method
		Trace.trace(TRACE_MASKT, "-> applyStagedSynchronously()");
		SurveyAndImportHandler surveyAndImportHandler = SurveyAndImportHandler.getSurveyAndImportHandler();
		surveyAndImportHandler.setStagingAreaInUse(true);
		try
		{
			PIUpdatesOwner owner = (PIUpdatesOwner) super.getOwner();
			int flags = owner.getFlags();
			if (components.size() == 0 && (0 == (flags & 2)))
			{
				throw new PIUpdateException((short) -1913, "No updates are available in the staging area to be applied.");
			}
			applying = true;
			String userName = owner.getUserName();
			String[] propertyBundleString = new String[1];
			propertyBundleString[0] = userName;
			String[] routingParamsST = new String[2];
			routingParamsST[0] = userName;
			routingParamsST[1] = owner.getCecState();
			if (!doDisruption && !deferAct)
			{
				// Apply this concurrently
				Trace.trace(TRACE_MASKF, "In the concurrent activate leg");
				FrameworkEventText propertyLog = new FrameworkEventText((short) 643, routingParamsST);
				new SystemEventLog(propertyLog, "LIC_INACCST").log();
				try
				{
					if (components.size() > 0)
						completeConcurrently(true, doCommit, components);
					applyIOMicrocode();
					propertyLog = new FrameworkEventText((short) 644, propertyBundleString);
					new SystemEventLog(propertyLog, "LIC_INACCCO").log();
				}
				catch (HException e)
				{
					propertyLog = new FrameworkEventText((short) 645, propertyBundleString);
					new SystemEventLog(propertyLog, "LIC_INACCFA").log();
					throw e;
				}
			}
			else if (doDisruption && !deferAct)
			{
				// Apply this disruptively
				Trace.trace(TRACE_MASKF, "In the disruptive activate leg");
				FrameworkEventText propertyLog = new FrameworkEventText((short) 646, routingParamsST);
				new SystemEventLog(propertyLog, "LIC_INACDST").log();
				try
				{
					applyIOMicrocode();
					if (components.size() > 0)
					{
						if (owner.isTSideActive())
						{
							completeDisruptively(doCommit, components, true);
						}
						else
						{
							completeDisruptively(doCommit, components, true);
						}
					}
					if (writeToBothSides)
					{
						// Commit so that everything is written to the P side as well.
						commitAllAppliedSynchronously();
					}
					propertyLog = new FrameworkEventText((short) 647, propertyBundleString);
					new SystemEventLog(propertyLog, "LIC_INACDCO").log();
				}
				catch (HException e)
				{
					propertyLog = new FrameworkEventText((short) 648, propertyBundleString);
					new SystemEventLog(propertyLog, "LIC_INACDFA").log();
					throw e;
				}
			}
			else
			{
				// Flash concurrently to the staged level and defer the activation.
				Trace.trace(TRACE_MASKF, "In the concurrent flash, defer activation leg");
				FrameworkEventText propertyLog = new FrameworkEventText((short) 593, routingParamsST);
				new SystemEventLog(propertyLog, "LIC_INS_ST").log();
				try
				{
					if (components.size() > 0)
					{
						ListIterator iter = owner.getFspClients().listIterator();
						while (iter.hasNext())
						{
							PIHSCCECCIMClient fspClient = (PIHSCCECCIMClient) iter.next();
							installConcurrently(true, true, components, fspClient);
						}
					}
					applyIOMicrocode();
					propertyLog = new FrameworkEventText((short) 594, propertyBundleString);
					new SystemEventLog(propertyLog, "LIC_INS_CO").log();
				}
				catch (HException e)
				{
					propertyLog = new FrameworkEventText((short) 595, propertyBundleString);
					new SystemEventLog(propertyLog, "LIC_INS_FA").log();
					throw e;
				}
			}
			if (doCommit)
				// Set all committed levels to the activated levels.
				setCommittedLevels();
			surveyAndImportHandler.setStagingAreaInUse(false);
		}
		catch (Throwable t)
		{
			surveyAndImportHandler.setStagingAreaInUse(false);
			throw new PIUpdateException((short) -1901, t);
		}
		// Trace the exit from the method
		Trace.trace(TRACE_MASKT, "<- applyStagedSynchronously()");
	}

	/**
	 * Applies the given levels and fires a completion event.
	 * 
	 * @param doDisruption
	 *            boolean
	 * @param deferAct
	 *            boolean
	 * @param doCommit
	 *            boolean
	 * @param doAllComponents
	 *            boolean
	 * @param components
	 *            List
	 */
	private void applyStagedAsynchronously(boolean doDisruption, boolean deferAct, boolean doCommit, boolean doAllComponents, List components)
	{
		Trace.trace(TRACE_MASKT, "-> applyStagedAsynchronously()");
		updateInProgress("UPD0020");
		try
		{
			applyStagedSynchronously(doDisruption, deferAct, doCommit, doAllComponents, components);
			// Fire an event, because the operation has been completed
			UpdaterEvent event = new UpdaterEvent(this);
			event.setCompletionStatus(1);
			String messageBundleString = new String("MCL0050");
			event.setMessage(new MessageText("com/ibm/hwmca/base/res/message", messageBundleString));
			super.fireOperationCompleted(event);
		}
		catch (Throwable t)
		{
			Trace.trace(TRACE_MASKF, "Caught throwable " + t + '.');
			MessageText lm;
			if (t instanceof PIUpdateException)
				lm = ((PIUpdateException) t).getMessageText();
			else
			{
				String messageBundleString = new String("MCL1724");
				lm = new MessageText("com/ibm/hwmca/base/res/message", messageBundleString);
			}
			UpdaterEvent event = new UpdaterEvent(this);
			event.setMessage(lm);
			event.setCompletionStatus(2);
			// Fire an event, because the operation has failed
			super.fireOperationCompleted(event);
		}
		// Trace the exit from the method
		Trace.trace(TRACE_MASKT, "<- applyStagedAsynchronously()");
	}

	/**
	 * Applies the upgrade and fires a completion event.
	 * 
	 * @param surveyedRepository
	 */
	private void applyUpgradeAsynchronously(RepositoryItem surveyedRepository)
	{
		Trace.trace(TRACE_MASKT, "-> applyUpgradeAsynchromously()");
		try
		{
			applyUpgradeSynchronously(surveyedRepository);
			UpdaterEvent event = new UpdaterEvent(this);
			event.setCompletionStatus(1);
			String messageBundleString = new String("MCL0050");
			event.setMessage(new MessageText("com/ibm/hwmca/base/res/message", messageBundleString));
			super.fireOperationCompleted(event);
		}
		catch (Throwable t)
		{
			Trace.trace(TRACE_MASKF, "Caught throwable " + t + '.');
			new PIUpdateException((short) -1900, t);
			MessageText lm;
			if (t instanceof PIUpdateException)
				lm = ((PIUpdateException) t).getMessageText();
			else
			{
				String messageBundleString = new String("MCL1724");
				lm = new MessageText("com/ibm/hwmca/base/res/message", messageBundleString);
			}
			UpdaterEvent event = new UpdaterEvent(this);
			event.setMessage(lm);
			event.setCompletionStatus(2);
			super.fireOperationCompleted(event);
		}
		// Trace the exit from the method
		Trace.trace(TRACE_MASKT, "<- applyUpgradeAsynchronously()");
	}

	/**
	 * Commits all the currently applied changes and fires a completion event.
	 */
	private void commitAllAppliedAsynchronously()
	{
		Trace.trace(TRACE_MASKT, "-> commitAllAppliedAsynchronously()");
		try
		{
			commitAllAppliedSynchronously();
			UpdaterEvent event = new UpdaterEvent(this);
			event.setCompletionStatus(1);
			String messageBundleString = new String("MCL0050");
			event.setMessage(new MessageText("com/ibm/hwmca/base/res/message", messageBundleString));
			super.fireOperationCompleted(event);
		}
		catch (Throwable t)
		{
			Trace.trace(TRACE_MASKF, "Caught throwable " + t + '.');
			new PIUpdateException((short) -1899, t);
			MessageText lm;
			if (t instanceof PIUpdateException)
				lm = ((PIUpdateException) t).getMessageText();
			else
			{
				String messageBundleString = new String("MCL1724");
				lm = new MessageText("com/ibm/hwmca/base/res/message", messageBundleString);
			}
			UpdaterEvent event = new UpdaterEvent(this);
			event.setMessage(lm);
			event.setCompletionStatus(2);
			super.fireOperationCompleted(event);
		}
		Trace.trace(TRACE_MASKT, "<- commitAllAppliedAsynchronously()");
	}

	/**
	 * Swaps the T side and the P side of the FSP (and of the slave FSP, if any).
	 * 
	 * @param fspClient
	 * @throws HException
	 */
	private void commitRename(PIHSCCECCIMClient fspClient) throws HException
	{
		Trace.trace(TRACE_MASKD, "-> commitRename()");
		try
		{
			fspClient.commitCodeUpdate("master", (short) 3);
			if (((PIUpdatesOwner) super.getOwner()).doesCECHaveSlaveFSP())
			{
				fspClient.commitCodeUpdate("slave", (short) 3);
			}
		}
		catch (PIHscClientException e)
		{
			Trace.trace(TRACE_MASKF, "Failed while swapping the T side and the P side.");
			throw new PIUpdateException((short) -1978, e);
		}
		Trace.trace(TRACE_MASKD, "<- commitRename()");
	}

	/**
	 * Copies the code from the T side to the P side of the FSP (and of the
	 * slave FSP, if any).
	 * 
	 * @param fspClient
	 * @throws HException
	 */
	private void copyCommit(PIHSCCECCIMClient fspClient) throws HException
	{
		Trace.trace(TRACE_MASKD, "-> copyCommit()");
		try
		{
			fspClient.commitCodeUpdate("master", (short) 1);
			if (((PIUpdatesOwner) super.getOwner()).doesCECHaveSlaveFSP())
			{
				fspClient.commitCodeUpdate("slave", (short) 1);
			}
		}
		catch (PIHscClientException e)
		{
			Trace.trace(TRACE_MASKF, "Failed while copying code from the T side to the P side.");
			throw new PIUpdateException((short) -1956, e);
		}
		Trace.trace(TRACE_MASKD, "<- copyCommit()");
	}

	/**
	 * Installs and activates concurrently on every FSP, saving and restoring
	 * the P side LIDs when the caller does not commit.
	 * 
	 * @throws HException
	 */
	private void completeConcurrently(boolean stageToAll, boolean doCommit, List components) throws HException
	{
		Trace.trace(TRACE_MASKT, "-> completeConcurrently()");
		ListIterator iter = ((PIUpdatesOwner) super.getOwner()).getFspClients().listIterator();
		while (iter.hasNext())
		{
			PIHSCCECCIMClient fspClient = (PIHSCCECCIMClient) iter.next();
			Vector currentLIDNumbers = new Vector();
			Vector currentLIDNames = new Vector();
			if (!doCommit)
			{
				// Save P side lids before we perform the activate.
				List pSideList = new MasterLID(fspClient, true).getLIDs();
				ListIterator iterCurrent = pSideList.listIterator();
				while (iterCurrent.hasNext())
				{
					PIFlashLID currentFile = (PIFlashLID) iterCurrent.next();
					if ((currentFile.isPHYPDiffLID() == false) && (currentFile.isMasterLID() == false))
					{
						Trace.trace(TRACE_MASKD, "Saving P side LID number " + currentFile.getNumber());
						currentLIDNumbers.add(new UnsignedInt32(currentFile.getNumber()));
					}
				}
				// If we had anything worth saving, read it from the P side.
				if (currentLIDNumbers.size() != 0)
				{
					currentLIDNames = readLidsFromFsp(fspClient, false, currentLIDNumbers);
				}
			}
			installConcurrently(stageToAll, doCommit, components, fspClient);
			activateConcurrently(fspClient, components);
			// Write the saved LIDs back to the P side
			if (!doCommit)
			{
				writeLidsToFsp(fspClient, false, currentLIDNumbers, currentLIDNames);
			}
		}
		Trace.trace(TRACE_MASKT, "<- completeConcurrently()");
	}

	/**
	 * Installs and activates the staged updates by re-IPLing the CEC, then
	 * writes the previous levels of code back to the P side if autoCommit is
	 * false.
	 * 
	 * @throws HException
	 */
	private void completeActivateDisruptively(boolean autoCommit, List components) throws HException
	{
		Trace.trace(TRACE_MASKT, "-> completeActivateDisruptively()");
		ListIterator iter = ((PIUpdatesOwner) super.getOwner()).getFspClients().listIterator();
		while (iter.hasNext())
		{
			PIHSCCECCIMClient fspClient = (PIHSCCECCIMClient) iter.next();
			Vector currentLIDNumbers = new Vector();
			Vector currentLIDNames = new Vector();
			if (!autoCommit)
			{
				// Save P side lids before we perform the disruptive activate.
				List pSideList = new MasterLID(fspClient, true).getLIDs();
				ListIterator iterCurrent = pSideList.listIterator();
				while (iterCurrent.hasNext())
				{
					PIFlashLID currentFile = (PIFlashLID) iterCurrent.next();
					if ((currentFile.isPHYPDiffLID() == false) && (currentFile.isMasterLID() == false))
					{
						Trace.trace(TRACE_MASKD, "Saving P side LID number " + currentFile.getNumber());
						currentLIDNumbers.add(new UnsignedInt32(currentFile.getNumber()));
					}
				}
				if (currentLIDNumbers.size() != 0)
				{
					currentLIDNames = readLidsFromFsp(fspClient, false, currentLIDNumbers);
				}
			}
			installConcurrently(true, autoCommit, components, fspClient);
			// Perform an IPL to activate the staged updates.
			UnsignedInt8 initialState = PIUpdatesOwner.getCECDataObject(fspClient).getCecState();
			Trace.trace(TRACE_MASKD, "initialState=" + initialState);
			rebootFsp(fspClient, true);
			try
			{
				Trace.trace(TRACE_MASKD, "Calling reIPL.");
				fspClient.reIPL();
				Trace.trace(TRACE_MASKD, "reIPL completed successfully.");
			}
			catch (PIHscClientException e)
			{
				Trace.trace(TRACE_MASKF, "Failed while attempting to IPL the CEC.");
				throw new PIUpdateException((short) -1955, e);
			}
			boolean iplDone = false;
			UnsignedInt8 ipledState = new UnsignedInt8((short) 1);
			UnsignedInt8 unexpectedState = new UnsignedInt8((short) 12);
			synchronized (this)
			{
				int waitAttempt = 0;
				// Max number of 15 second waits
				int maxWaitTime = 80;
				// Check for external file for max wait time
				File defFile = new File("/opt/ccfw/data/IPLTime");
				if (defFile.exists())
				{
					try
					{
						maxWaitTime = 4 * PIUpdatesOwner.readFileIntoInteger(defFile);
					}
					catch (Throwable e)
					{
						Trace.trace(TRACE_MASKF, "Using default maxWaitTime " + maxWaitTime + " Caught Throwable" + e);
					}
				}
				// Check every 15 seconds.
				while (iplDone == false && waitAttempt < maxWaitTime)
				{
					try
					{
						wait(15000L);
					}
					catch (InterruptedException ie)
					{
						Trace.trace(TRACE_MASKF, "Caught InterruptedException" + ie);
					}
					UnsignedInt8 currentState = PIUpdatesOwner.getCECDataObjectForState(fspClient).getCecState();
					Trace.trace(TRACE_MASKD, "currentState=" + currentState);
					if (currentState.equals(ipledState))
					{
						iplDone = true;
					}
					else if (currentState.equals(initialState))
					{
						// The state returned to where it started
						iplDone = true;
					}
					else if (currentState.equals(unexpectedState))
					{
						throw new PIUpdateException((short) -1919, "IPL put the CEC in an error state.");
					}
					else
					{
						waitAttempt++;
						Trace.trace(TRACE_MASKD, "waitTime=" + waitAttempt);
					}
				}
			}
			if (iplDone == false)
			{
				throw new PIUpdateException((short) -1922, "IPL did not return the CEC to a ready state.");
			}
			// Write the saved LIDs back to the P side
			if (!autoCommit)
			{
				writeLidsToFsp(fspClient, false, currentLIDNumbers, currentLIDNames);
			}
		}
		Trace.trace(TRACE_MASKT, "<- completeActivateDisruptively()");
	}

	/**
	 * Powers off the CEC, writes the LIDs of the given levels to the T side,
	 * reboots the FSP and powers the CEC back on.
	 * 
	 * @param autoCommit
	 * @param components
	 * @param switchToTSide whether to swap the sides when no components are given
	 * @throws HException
	 */
	private void completeDisruptively(boolean autoCommit, List components, boolean switchToTSide) throws HException
	{
		Trace.trace(TRACE_MASKT, "-> completeDisruptively()");
		PIUpdatesOwner owner = ((PIUpdatesOwner) super.getOwner());
		List clientList = owner.getFspClients();
		String userName = owner.getUserName();
		// Whether the FSP reboot should end up on the T side
		boolean rebootToTSide = true;
		ListIterator iter = clientList.listIterator();
		while (iter.hasNext())
		{
			PIHSCCECCIMClient fspClient = (PIHSCCECCIMClient) iter.next();
			Vector currentLIDNumbers = new Vector();
			Vector currentLIDNames = new Vector();
			if (!autoCommit)
			{
				// Save P side lids before we perform the disruptive activate.
				List pSideList = new MasterLID(fspClient, true).getLIDs();
				ListIterator iterCurrent = pSideList.listIterator();
				while (iterCurrent.hasNext())
				{
					PIFlashLID currentFile = (PIFlashLID) iterCurrent.next();
					if ((currentFile.isPHYPDiffLID() == false) && (currentFile.isMasterLID() == false))
					{
						Trace.trace(TRACE_MASKD, "Saving P side LID number " + currentFile.getNumber());
						currentLIDNumbers.add(new UnsignedInt32(currentFile.getNumber()));
					}
				}
				if (currentLIDNumbers.size() != 0)
				{
					currentLIDNames = readLidsFromFsp(fspClient, false, currentLIDNumbers);
				}
			}
			boolean isStandby = owner.isStandbyState();
			PICECDataBean fspDataBean = PIUpdatesOwner.getCECDataObject(fspClient);
			UnsignedInt8 initialState = fspDataBean.getCecState();
			Trace.trace(TRACE_MASKD, "initialState=" + initialState);
			UnsignedInt8 standbyState = new UnsignedInt8((short) 1);
			// find out the next hypervisor IPL state.
			UnsignedInt8 nextIplState = fspDataBean.getPlatformNextHypervisorIplState();
			Trace.trace(TRACE_MASKD, "nextIplState=" + nextIplState);
			UnsignedInt8 nextIplStandby = new UnsignedInt8((short) 1);
			boolean goingUpToStandby = false;
			if (nextIplState.equals(nextIplStandby) && !isStandby)
			{
				Trace.trace(TRACE_MASKF, "Transition to standby state is acceptable");
				goingUpToStandby = true;
			}
			// If the system is not already in standby, power it off.
			if (!isStandby)
			{
				Trace.trace(TRACE_MASKF, "Executing power off for system [" + userName + "]");
				PIUpdateException.logInformational((short) -1910);
				updateInProgress("UPD0021");
				try
				{
					fspClient.powerOff();
				}
				catch (PIHscClientException e)
				{
					Trace.trace(TRACE_MASKF, "Failed while attempting to power off the CEC.");
					throw new PIUpdateException((short) -1953, e);
				}
				boolean powerOffDone = false;
				UnsignedInt8 powerOffState = new UnsignedInt8((short) 3);
				UnsignedInt8 unexpectedState = new UnsignedInt8((short) 12);
				synchronized (this)
				{
					int waitAttempt = 0;
					// Max number of 15 second waits
					int maxWaitTime = 240;
					// Check for external file for max wait time
					File defFile = new File("/opt/ccfw/data/PowerOffTime");
					if (defFile.exists())
					{
						try
						{
							maxWaitTime = 4 * PIUpdatesOwner.readFileIntoInteger(defFile);
						}
						catch (Throwable e)
						{
							Trace.trace(TRACE_MASKF, "Using default maxWaitTime " + maxWaitTime + " Caught Throwable" + e);
						}
					}
					Trace.trace(TRACE_MASKD, "maxWaitTime=" + maxWaitTime);
					// Check every 15 seconds.
					while (powerOffDone == false && waitAttempt < maxWaitTime)
					{
						try
						{
							wait(15000L);
						}
						catch (InterruptedException ie)
						{
							Trace.trace(TRACE_MASKF, "Caught InterruptedException" + ie);
						}
						UnsignedInt8 currentState = PIUpdatesOwner.getCECDataObjectForState(fspClient).getCecState();
						Trace.trace(TRACE_MASKD, "currentState=" + currentState);
						if (currentState.equals(powerOffState))
						{
							powerOffDone = true;
						}
						else if (currentState.equals(unexpectedState))
						{
							throw new PIUpdateException((short) -1918, "Power off put the CEC in an error state.");
						}
						else
						{
							waitAttempt++;
							Trace.trace(TRACE_MASKD, "waitTime=" + waitAttempt);
						}
					}
				}
				if (powerOffDone == false)
				{
					throw new PIUpdateException((short) -1921, "Power off did not put the CEC in a powered off state.");
				}
			}
			if (components != null)
			{
				// Write the LIDs of the given levels to the T side
				boolean isTSideActive = PIUpdatesOwner.isTSideActive(fspClient);
				if (isTSideActive)
				{
					commitRename(fspClient);
				}
				Vector lidNames = getAllLidFileNames(components, updateStagingArea);
				Vector lidNums = getAllLidNumbers(lidNames);
				doBPCFSP = false;
				doCECFSP = false;
				doHypervisor = false;
				doPartitionFirmware = false;
				ListIterator iterNames = lidNames.listIterator();
				while (iterNames.hasNext())
				{
					String lidName = (String) iterNames.next();
					Trace.trace(TRACE_MASKD, "Found [" + lidName + "] in the fixpack.");
					File thisFile = new File(lidName);
					PIFlashLID lidFile = new PIFlashLID(thisFile);
					if (lidFile.isFSPLID())
					{
						if (lidFile.isBPCFSPLID())
							doBPCFSP = true;
						else
							doCECFSP = true;
					}
					else if (lidFile.isPHYPLID())
					{
						doHypervisor = true;
					}
					else if (lidFile.isPartitionFirmwareLID())
					{
						doPartitionFirmware = true;
					}
				}
				if (!lidNums.isEmpty())
					writeLidsToFsp(fspClient, true, lidNums, lidNames);
				if (!isTSideActive)
				{
					setActivateFromTSide(true);
				}
			}
			else if (switchToTSide)
			{
				commitRename(fspClient);
			}
			else
			{
				rebootToTSide = false;
			}
			rebootFsp(fspClient, rebootToTSide);
			if (!isStandby)
			{
				UnsignedInt8 currentState = PIUpdatesOwner.getCECDataObjectForState(fspClient).getCecState();
				Trace.trace(TRACE_MASKD, "currentState=" + currentState + "initialState=" + initialState);
				if (!currentState.equals(standbyState) && !currentState.equals(initialState))
				{
					Trace.trace(TRACE_MASKF, "Executing power on for system [" + userName + "]");
					PIUpdateException.logInformational((short) -1906);
					updateInProgress("UPD0023");
					try
					{
						fspClient.powerOn();
					}
					catch (PIHscClientException e)
					{
						Trace.trace(TRACE_MASKF, "Failed while attempting to power on the CEC.");
						throw new PIUpdateException((short) -1954, e);
					}
					boolean powerOnDone = false;
					UnsignedInt8 unexpectedState = new UnsignedInt8((short) 12);
					UnsignedInt8 acceptableState = new UnsignedInt8((short) 17);
					synchronized (this)
					{
						int waitAttempt = 0;
						// Check every 15 seconds.
						while (powerOnDone == false && waitAttempt < 80)
						{
							try
							{
								wait(15000L);
							}
							catch (InterruptedException ie)
							{
								Trace.trace(TRACE_MASKF, "Caught InterruptedException" + ie);
							}
							UnsignedInt8 currentState2 = PIUpdatesOwner.getCECDataObjectForState(fspClient).getCecState();
							Trace.trace(TRACE_MASKD, "currentState=" + currentState2 + "initialState=" + initialState);
							if (currentState2.equals(standbyState))
							{
								powerOnDone = true;
							}
							else if (currentState2.equals(initialState))
							{
								powerOnDone = true;
							}
							else if (currentState2.equals(acceptableState) && goingUpToStandby)
							{
								powerOnDone = true;
							}
							else if (currentState2.equals(unexpectedState))
							{
								throw new PIUpdateException((short) -1917, "Power on put the CEC in an error state.");
							}
							else
							{
								waitAttempt++;
								Trace.trace(TRACE_MASKD, "waitTime=" + waitAttempt);
							}
						}
					}
					if (powerOnDone == false)
					{
						throw new PIUpdateException((short) -1920, "Power on did not put the CEC in a powered on state.");
					}
				}
				else
				{
					Trace.trace(TRACE_MASKF, "Skippng the power on step for system [" + userName + "]");
				}
			}
			if (!autoCommit)
			{
				// Write the saved P side code back in order to lock in the level.
				writeLidsToFsp(fspClient, false, currentLIDNumbers, currentLIDNames);
			}
		}
		Trace.trace(TRACE_MASKT, "<- completeDisruptively()");
	}

	/**
	 * Stages each fixpack: installs the rpm, separates its LIDs, records the
	 * staged level and erases the rpm package again.
	 * 
	 * @throws HException
	 */
	private void completeStaging(List outsideCollection) throws HException
	{
		Trace.trace(TRACE_MASKT, "-> completeStaging()");
		Iterator iter = outsideCollection.iterator();
		while (iter.hasNext())
		{
			String nextRecord = (String) iter.next();
			Trace.trace(TRACE_MASKD, "nextRecord=[" + nextRecord + "].");
			String fileName = nextRecord;
			// Check if we have already added the directory path to the file path.
			if (nextRecord.startsWith(updateStagingArea) == true)
			{
				Trace.trace(TRACE_MASKD, "Directory is already a part of the file name.");
			}
			else
			{
				Trace.trace(TRACE_MASKD, "Directory is being appended to the file name.");
				fileName = updateStagingArea + nextRecord;
			}
			Trace.trace(TRACE_MASKD, "fileName=[" + fileName + "].");
			String fileName2 = fileName.substring(fileName.lastIndexOf("_") - 11);
			Trace.trace(TRACE_MASKD, "fileName2= " + fileName2);
			String ecNumber = fileName2.substring(0, 7);
			Trace.trace(TRACE_MASKD, "ecNumber= " + ecNumber);
			int level = Integer.parseInt(fileName2.substring(8, 11));
			Trace.trace(TRACE_MASKD, "level= " + level);
			int lastDisruptive = Integer.parseInt(fileName2.substring(12, 15));
			Trace.trace(TRACE_MASKD, "lastDisruptive= " + lastDisruptive);
			// Only one thread at a time may run rpm on the fixpacks.
			synchronized (rpmLock)
			{
				PIUpdateableComponent updateableComponent = getComponentFromEcNumber(ecNumber);
				int stagedLevel = -1;
				if (updateableComponent != null)
				{
					stagedLevel = updateableComponent.getStagedLevel();
				}
				if (stagedLevel == level)
				{
					Trace.trace(TRACE_MASKF, "The level " + level + " has already been staged.");
				}
				else
				{
					int startOfExtension = fileName.lastIndexOf(".");
					if (startOfExtension > 0)
					{
						// rpm commands are sent through hscdc
						String rpmPath = "/opt/hsc/bin/hscdc";
						String rpmCommand = rpmPath + " " + Crypt.encrypt("/bin/rpm") + " -i --ignoreos " + fileName;
						Trace.trace(TRACE_MASKF, "cmd=[" + rpmCommand + "].");
						try
						{
							EExecResult result = EExec.Exec(rpmCommand);
							Trace.trace(TRACE_MASKF, "Completed Command");
							Trace.trace(TRACE_MASKF, "RC=" + result.rc);
							if (0 != result.rc)
							{
								String resultString = result.stderr;
								Trace.trace(TRACE_MASKF, "Command " + rpmCommand + " returned a non-zero return code. rc = " + result.rc);
								Trace.trace(TRACE_MASKF, "stderr is <" + resultString + ">");
								// An already installed package is not a failure
								if (-1 == resultString.indexOf("already installed"))
								{
									throw new PIUpdateException((short) -1968, "RPM install failed");
								}
							}
							Trace.trace(TRACE_MASKF, "Command '" + rpmCommand + "' succeeded");
							// Find the name of the file in the package
							String listRpms;
							EExecResult listResult;
							try
							{
								listRpms = rpmPath + " " + Crypt.encrypt("/bin/rpm") + " -qpl " + fileName;
								Trace.trace(TRACE_MASKF, "cmd=[" + listRpms + "].");
								listResult = EExec.Exec(listRpms);
								Trace.trace(TRACE_MASKF, "Completed Command");
								Trace.trace(TRACE_MASKF, "RC=" + listResult.rc);
							}
							catch (Exception e)
							{
								Trace.trace(TRACE_MASKF, "RPM query threw exception.");
								throw new PIUpdateException((short) -1959, e);
							}
							if (0 != listResult.rc)
							{
								Trace.trace(TRACE_MASKF, "Command " + listRpms + " returned a non-zero return code. rc = " + listResult.rc);
								Trace.trace(TRACE_MASKF, "stderr is <" + listResult.stderr + ">");
								throw new PIUpdateException((short) -1962, "RPM query failed.");
							}
							Trace.trace(TRACE_MASKF, "Command '" + listRpms + "' succeeded");
							String contents = listResult.stdout.trim();
							Trace.trace(TRACE_MASKD, "Result = [" + contents + "]");
							String fixPackName = contents;
							// change the file permissions
							String changePermissions;
							EExecResult chmodResult;
							try
							{
								changePermissions = rpmPath + " " + Crypt.encrypt("/bin/chmod") + " 755 " + fixPackName;
								Trace.trace(TRACE_MASKF, "cmd=[" + changePermissions + "].");
								chmodResult = EExec.Exec(changePermissions);
								Trace.trace(TRACE_MASKF, "Completed Command");
								Trace.trace(TRACE_MASKF, "RC=" + chmodResult.rc);
							}
							catch (Exception e)
							{
								Trace.trace(TRACE_MASKF, "chmod threw exception.");
								throw new PIUpdateException((short) -1925, e);
							}
							if (0 != chmodResult.rc)
							{
								Trace.trace(TRACE_MASKF, "Command " + changePermissions + " returned a non-zero return code. rc = " + chmodResult.rc);
								Trace.trace(TRACE_MASKF, "stderr is <" + chmodResult.stderr + ">");
								throw new PIUpdateException((short) -1926, "chmod failed.");
							}
							Trace.trace(TRACE_MASKF, "Command '" + changePermissions + "' succeeded");
							Trace.trace(TRACE_MASKF, "fixPackName=" + fixPackName);
							// Save the separated LIDs locally
							new FixPackImage(ecNumber, level, fixPackName).getLIDs();
							Trace.trace(TRACE_MASKD, "created new RPM image");
							Trace.trace(TRACE_MASKD, "separated LIDs and saved them");
							// Record the staged level of the component
							if (updateableComponent != null)
							{
								updateableComponent.setStagedInfo(level, new Date());
								int nonDisruptiveCurrent = updateableComponent.getNonDisruptiveApplyLevel();
								int activated = updateableComponent.getAppliedLevel();
								Trace.trace(TRACE_MASKD, "applied= " + activated);
								Trace.trace(TRACE_MASKD, "currentNonDisruptiveApply= " + nonDisruptiveCurrent);
								if (lastDisruptive <= activated)
								{
									Trace.trace(TRACE_MASKD, "Setting nondisruptive apply level to " + level);
									updateableComponent.setNonDisruptiveApplyInfo(level);
								}
							}
							// Find out the name of the package just installed
							String packedRpmInfo;
							EExecResult packageResult;
							try
							{
								packedRpmInfo = rpmPath + " " + Crypt.encrypt("/bin/rpm") + " -qp " + fileName;
								Trace.trace(TRACE_MASKF, "cmd=[" + packedRpmInfo + "].");
								packageResult = EExec.Exec(packedRpmInfo);
								Trace.trace(TRACE_MASKF, "RC=" + packageResult.rc);
							}
							catch (Exception e)
							{
								Trace.trace(TRACE_MASKF, "RPM query package threw exception.");
								throw new PIUpdateException((short) -1929, e);
							}
							if (0 != packageResult.rc)
							{
								Trace.trace(TRACE_MASKF, "Command " + packedRpmInfo + " returned a non-zero return code. rc = " + packageResult.rc);
								Trace.trace(TRACE_MASKF, "stderr is <" + packageResult.stderr + ">");
								throw new PIUpdateException((short) -1930, "RPM query package failed.");
							}
							Trace.trace(TRACE_MASKF, "Command '" + packedRpmInfo + "' succeeded");
							String rpmInfo = packageResult.stdout.trim();
							// Remove the rpm package from the system again
							String removeRpmInstall;
							EExecResult eraseResult;
							try
							{
								removeRpmInstall = rpmPath + " " + Crypt.encrypt("/bin/rpm") + " -e " + rpmInfo;
								Trace.trace(TRACE_MASKF, "cmd=[" + removeRpmInstall + "].");
								eraseResult = EExec.Exec(removeRpmInstall);
								Trace.trace(TRACE_MASKF, "RC=" + eraseResult.rc);
							}
							catch (Exception e)
							{
								Trace.trace(TRACE_MASKF, "RPM erase threw exception.");
								throw new PIUpdateException((short) -1927, e);
							}
							if (0 != eraseResult.rc)
							{
								Trace.trace(TRACE_MASKF, "Command " + removeRpmInstall + " returned a non-zero return code. rc = " + eraseResult.rc);
								Trace.trace(TRACE_MASKF, "stderr is <" + eraseResult.stderr + ">");
								throw new PIUpdateException((short) -1928, "RPM erase failed.");
							}
							Trace.trace(TRACE_MASKF, "Command '" + removeRpmInstall + "' succeeded");
						}
						catch (Exception e)
						{
							Trace.trace(TRACE_MASKF, "RPM install threw exception");
							throw new PIUpdateException((short) -1958, e);
						}
					}
					else
					{
						Trace.trace(TRACE_MASKF, "RPM name does not fit the required format:" + fileName);
					}
				}
			}
		}
		Trace.trace(TRACE_MASKT, "<- completeStaging()");
	}

	/**
	 * Exports the updates and fires a completion event.
	 * 
	 * @param mp
	 *            File
	 * @param type
	 *            int
	 * @param components
	 *            Collection
	 * @param temp
	 *            the source repository
	 */
	private void exportUpdatesToMediaAsynchronously(final File mp, final int type, Collection components, final RepositoryItem temp)
	{
		Trace.trace(TRACE_MASKT, "-> exportUpdatesToMediaAsynchronously()");
		Trace.trace(TRACE_MASKD, "repository=" + temp.getReposType());
		try
		{
			exportUpdatesToMediaSynchronously(mp, type, components, temp);
			// Fire an event, because the operation has been completed
			UpdaterEvent event = new UpdaterEvent(this);
			event.setCompletionStatus(1);
			String messageBundleString = new String("MCL0050");
			event.setMessage(new MessageText("com/ibm/hwmca/base/res/message", messageBundleString));
			super.fireOperationCompleted(event);
		}
		catch (Throwable t)
		{
			Trace.trace(TRACE_MASKF, "Caught throwable " + t + '.');
			new PIUpdateException((short) -1898, t);
			MessageText lm;
			if (t instanceof PIUpdateException)
			{
				lm = ((PIUpdateException) t).getMessageText();
			}
			else
			{
				String messageBundleString = new String("MCL1724");
				lm = new MessageText("com/ibm/hwmca/base/res/message", messageBundleString);
			}
			UpdaterEvent event = new UpdaterEvent(this);
			event.setMessage(lm);
			event.setCompletionStatus(2);
			// Fire an event, because the operation has failed
			super.fireOperationCompleted(event);
		}
		Trace.trace(TRACE_MASKT, "<- exportUpdatesToMediaAsynchronously()");
	}

	/**
	 * Examines a directory and its microcode subdirectory and returns the names
	 * of cover letters and data files whose levels match, in pairs.
	 * 
	 * @param concurrent
	 *            passed on to the fixpack filter
	 * @param level
	 *            The ec number and level that we are looking for
	 * @param directoryToSearch
	 *            The directory to search
	 * @return List of file names
	 * @throws HException
	 */
	private List getCopyList(boolean concurrent, UpdateLevel level, File directoryToSearch) throws HException
	{
		Trace.trace(TRACE_MASKT, "-> getCopyList()");
		List copyList = new ArrayList();
		int checkLevel = level.getLevel();
		Trace.trace(TRACE_MASKF, "checkLevel=[" + checkLevel + "].");
		Trace.trace(TRACE_MASKF, "UpdateLevel.ALL=-1");
		String ecNumber = level.getUpdateableComponentECNumber();
		Trace.trace(TRACE_MASKF, "ecNumber=[" + ecNumber + "].");
		PIUpdateableComponent currentComponent = getComponentFromEcNumber(ecNumber);
		int currentDisruptive = 0;
		if (currentComponent == null)
		{
			Trace.trace(TRACE_MASKF, "Could not find updateable component. Assume it is an MES upgrade.");
		}
		else
		{
			int currentLevel = currentComponent.getStagedLevel();
			Trace.trace(TRACE_MASKF, "Retrieved current level:" + currentLevel);
			currentDisruptive = currentComponent.getAppliedLevel();
			Trace.trace(TRACE_MASKF, "Retrieved activated level:" + currentDisruptive);
		}
		// Check the directory, then its microcode subdirectory.
		boolean allDone = false;
		String directCanPath = directoryToSearch.getPath();
		String justCanPath = directCanPath;
		while (allDone == false)
		{
			Trace.trace(TRACE_MASKD, "pathToCheck = [" + directCanPath + "]");
			File directoryToSearchHandle = new File(directCanPath);
			// Get the list of files matching the cover letter and the update levels of this component.
			String[] coverFiles = directoryToSearchHandle.list(new PICoverLetterFilter(ecNumber, checkLevel));
			Trace.trace(TRACE_MASKF, "Completed coverFile Search");
			// Get the list of files matching the data file and the update levels of this component
			String[] dataFiles = directoryToSearchHandle.list(new PIFixPackFilter(ecNumber, checkLevel, concurrent, currentDisruptive));
			Trace.trace(TRACE_MASKF, "Completed dataFile Search");
			if ((coverFiles == null) || (dataFiles == null))
				Trace.trace(TRACE_MASKF, "One of the File arrays is null");
			else
			{
				Trace.trace(TRACE_MASKF, "Length of coverFiles:" + coverFiles.length);
				Trace.trace(TRACE_MASKF, "Length of dataFiles" + dataFiles.length);
				// There has to have been at least one of each
				if ((coverFiles.length == 0) || (dataFiles.length == 0))
				{
					Trace.trace(TRACE_MASKF, "One of the File arrays has a length of zero");
				}
				else
				{
					Trace.trace(TRACE_MASKF, "There is at least one of each kind of file");
					if ((coverFiles.length == 1) && (dataFiles.length == 1))
					{
						Trace.trace(TRACE_MASKF, "Found one file of each type; checking match");
						if (Integer.parseInt(coverFiles[0].substring(8, 11)) == Integer.parseInt(dataFiles[0].substring(8, 11)))
						{
							Trace.trace(TRACE_MASKF, "Found a Match: Copying Cover File and Data File");
							copyList.add(coverFiles[0]);
							copyList.add(dataFiles[0]);
						}
						else
						{
							Trace.trace(TRACE_MASKF, "The CoverFile and the Data File did not match");
						}
					}
					else
					{
						// Add every pair of cover letter and data file with the same level.
						int biggestLevel = 0;
						Trace.trace(TRACE_MASKF, "There are " + coverFiles.length + "CoverFiles");
						Trace.trace(TRACE_MASKF, "There are " + dataFiles.length + "DataFiles");
						for (int i = 0; i < coverFiles.length; i++)
						{
							int outputLevel = Integer.parseInt(coverFiles[i].substring(8, 11));
							for (int j = 0; j < dataFiles.length; j++)
							{
								if (Integer.parseInt(dataFiles[j].substring(8, 11)) == outputLevel)
								{
									Trace.trace(TRACE_MASKF, "Found a Match: Copying over level " + outputLevel);
									copyList.add(coverFiles[i]);
									copyList.add(dataFiles[j]);
								}
								Trace.trace(TRACE_MASKF, "Biggest Level=" + biggestLevel);
							}
							if (biggestLevel == 0)
							{
								Trace.trace(TRACE_MASKF, "No Files between the Cover Letters and the Data Files match");
							}
						}
					}
				}
			}
			if (directCanPath.equals(justCanPath))
			{
				// Search the '/microcode/SqnP5' subdirectory next
				directCanPath = justCanPath + "/microcode/SqnP5/";
			}
			else
			{
				allDone = true;
			}
		}
		Trace.trace(TRACE_MASKT, "<- getCopyList()");
		return copyList;
	}

	/**
	 * Returns the cover letter and data file pair of the highest level in the
	 * given copy list, or the list itself if it holds no pair.
	 */
	private List getHighestPair(List copyList)
	{
		int best = -1;
		for (int p = 0; p + 1 < copyList.size(); p += 2)
		{
			if ((best == -1) || (Integer.parseInt(((String) copyList.get(p + 1)).substring(8, 11)) > Integer.parseInt(((String) copyList.get(best + 1)).substring(8, 11))))
				best = p;
		}
		if (best == -1)
			return copyList;
		return new ArrayList(copyList.subList(best, best + 2));
	}

	/**
	 * Retrieves the list of fixpacks to import from the passed list file. For
	 * each level the highest level rpm fixpack named in the file is chosen.
	 * 
	 * @param filename
	 * @param components
	 *            Collection
	 * @return the fixpack names
	 */
	private ArrayList getFixpackList(String filename, Collection components) throws HException
	{
		Trace.trace(TRACE_MASKT, "-> getFixpackList()");
		ArrayList fixpacksToProcess = new ArrayList();
		BufferedReader input = null;
		try
		{
			File mi = new File(updateStagingArea + filename);
			int arraySize = (int) mi.length();
			input = new BufferedReader(new FileReader(mi));
			char[] chars = new char[arraySize];
			int charsleft = arraySize;
			int readThisTime = 0;
			while ((charsleft != 0) && (readThisTime != -1))
			{
				readThisTime = input.read(chars, arraySize - charsleft, charsleft);
				Trace.trace(TRACE_MASKD, "readThisTime = " + readThisTime);
				charsleft -= readThisTime;
			}
			String stringBuffer = new String(chars);
			Iterator iter = components.iterator();
			while (iter.hasNext())
			{
				UpdateLevel level = (UpdateLevel) iter.next();
				int ecLevel = level.getLevel();
				String ecNumber = level.getUpdateableComponentECNumber();
				Trace.trace(TRACE_MASKD, "ecNumber=[" + ecNumber + "]");
				String checkString = ecNumber + "_";
				// A specific level is matched as a three digit string
				if (ecLevel != -1)
				{
					String placeholderString = "000" + ecLevel;
					String threeDigitPlaceholder = placeholderString.substring(placeholderString.length() - 3);
					checkString = checkString + threeDigitPlaceholder + "_";
				}
				Trace.trace(TRACE_MASKD, "stringBuffer=[" + stringBuffer + "]");
				Trace.trace(TRACE_MASKD, "checkString=[" + checkString + "]");
				int index = stringBuffer.indexOf(checkString);
				String fixpackToUse = " ";
				int highestLevelSeen = 0;
				// While there is a file that matches
				for (; -1 != index; index = stringBuffer.indexOf(checkString, index + 1))
				{
					Trace.trace(TRACE_MASKD, "index= " + index);
					String extension = stringBuffer.substring(index + 19 - 3, index + 19);
					Trace.trace(TRACE_MASKD, "extension=[" + extension + "]");
					if (extension.equalsIgnoreCase("rpm"))
					{
						int levelOfThisFilePack = Integer.parseInt(stringBuffer.substring(index + 8, index + 11));
						Trace.trace(TRACE_MASKD, "Level of this fixpack = " + levelOfThisFilePack);
						if (highestLevelSeen < levelOfThisFilePack)
						{
							highestLevelSeen = levelOfThisFilePack;
							fixpackToUse = stringBuffer.substring(index, index + 19);
							Trace.trace(TRACE_MASKD, "New highest level is " + highestLevelSeen);
						}
					}
				}
				if (fixpackToUse.length() == 19)
				{
					Trace.trace(TRACE_MASKD, "fixpackToUse=[" + fixpackToUse + "]");
					fixpacksToProcess.add(fixpackToUse);
				}
			}
		}
		catch (IOException e)
		{
			Trace.trace(TRACE_MASKF, "Got an I/O exception reading import fixpack file.");
			throw new PIUpdateException((short) -1974, e);
		}
		finally
		{
			// close the file handle
			if (null != input)
				try
				{
					input.close();
				}
				catch (IOException e)
				{
					Trace.trace(TRACE_MASKF, "Got an I/O exception closing import fixpack file.");
					throw new PIUpdateException((short) -1973, e);
				}
		}
		Trace.trace(TRACE_MASKT, "<- getFixpackList()");
		return fixpacksToProcess;
	}

	/**
	 * Imports the updates and fires a completion event.
	 * 
	 * @param isExporting
	 * @param dataStore
	 * @param autoActivate
	 * @param components
	 */
	private void importUpdatesAsynchronously(boolean isExporting, RepositoryItem dataStore, boolean autoActivate, Collection components)
	{
		Trace.trace(TRACE_MASKT, "-> importUpdatesAsynchronously()");
		try
		{
			String successMessage = new String("MCL0035");
			if (components.size() != 0)
			{
				importUpdatesSynchronously(isExporting, dataStore, autoActivate, components);
				successMessage = new String("MCL0050");
			}
			UpdaterEvent event = new UpdaterEvent(this);
			event.setCompletionStatus(1);
			event.setMessage(new MessageText("com/ibm/hwmca/base/res/message", successMessage));
			// Fire an event, because the operation has been completed
			super.fireOperationCompleted(event);
		}
		catch (Throwable t)
		{
			Trace.trace(TRACE_MASKF, "Caught throwable " + t + '.');
			MessageText lm;
			if (t instanceof PIUpdateException)
			{
				lm = ((PIUpdateException) t).getMessageText();
			}
			else
			{
				String messageBundleString = new String("MCL1724");
				lm = new MessageText("com/ibm/hwmca/base/res/message", messageBundleString);
			}
			UpdaterEvent event = new UpdaterEvent(this);
			event.setMessage(lm);
			event.setCompletionStatus(2);
			super.fireOperationCompleted(event);
		}
		Trace.trace(TRACE_MASKT, "<- importUpdatesAsynchronously()");
	}

	/**
	 * Writes LIDs to the T side of the FSP. With levels, the LIDs of those
	 * levels are written from the staging area; otherwise the T side LIDs that
	 * differ from the P side are saved and the applicable LIDs from the test
	 * LID data area are written.
	 * 
	 * @param stageToAll
	 * @param requestAutoCommit
	 * @param levels
	 * @param fspClient
	 * @throws HException
	 */
	private void installConcurrently(boolean stageToAll, boolean requestAutoCommit, List levels, PIHSCCECCIMClient fspClient) throws HException
	{
		Trace.trace(TRACE_MASKT, "-> installConcurrently()");
		Vector currentLIDNumbers = new Vector();
		Vector lidsToInstall = new Vector();
		applying = true;
		if (levels != null)
		{
			lidsToInstall = getAllLidFileNames(levels, updateStagingArea);
			currentLIDNumbers = getAllLidNumbers(lidsToInstall);
			doBPCFSP = false;
			doCECFSP = false;
			doHypervisor = false;
			doPartitionFirmware = false;
			ListIterator iter = lidsToInstall.listIterator();
			while (iter.hasNext())
			{
				String lidName = (String) iter.next();
				Trace.trace(TRACE_MASKD, "Found [" + lidName + "] in the fixpack.");
				File thisFile = new File(lidName);
				PIFlashLID lidFile = new PIFlashLID(thisFile);
				if (lidFile.isFSPLID())
				{
					if (lidFile.isBPCFSPLID())
						doBPCFSP = true;
					else
						doCECFSP = true;
				}
				else if (lidFile.isPHYPLID())
					doHypervisor = true;
				else if (lidFile.isPartitionFirmwareLID())
					doPartitionFirmware = true;
			}
		}
		else
		{
			if (doCECFSP || doBPCFSP)
			{
				// Acquire the master LIDs on the T side and the P side so that we can compare them.
				List tSideLIDS = new MasterLID(fspClient, true).getLIDs();
				List pSideLIDS = new MasterLID(fspClient, false).getLIDs();
				ListIterator iterT = tSideLIDS.listIterator();
				while (iterT.hasNext())
				{
					PIFlashLID tSideLID = (PIFlashLID) iterT.next();
					Trace.trace(TRACE_MASKD, "Checking T side LID number " + Long.toHexString(tSideLID.getNumber()));
					boolean tSideMatchFound = false;
					boolean tSideIsFSP = tSideLID.isFSPLID();
					boolean tSideIsMaster = tSideLID.isMasterLID();
					ListIterator iterP = pSideLIDS.listIterator();
					while (iterP.hasNext() && (tSideMatchFound == false) && !tSideIsFSP && !tSideIsMaster)
					{
						PIFlashLID pSideLID = (PIFlashLID) iterP.next();
						Trace.trace(TRACE_MASKD, "Checking P side LID number " + Long.toHexString(pSideLID.getNumber()));
						if (pSideLID.getNumber() == tSideLID.getNumber())
						{
							tSideMatchFound = true;
							Trace.trace(TRACE_MASKD, "P side LID date " + pSideLID.getDate());
							Trace.trace(TRACE_MASKD, "T side LID date " + tSideLID.getDate());
							if (pSideLID.getDate() != tSideLID.getDate())
							{
								Trace.trace(TRACE_MASKF, "T side LID number " + tSideLID.getNumber() + " needs to be saved.");
								currentLIDNumbers.add(new UnsignedInt32(tSideLID.getNumber()));
							}
						}
					}
					// If the T side LID number was not found on the P side, save it as well.
					if ((tSideMatchFound == false) && !tSideIsFSP)
					{
						Trace.trace(TRACE_MASKF, "T side LID number " + tSideLID.getNumber() + " doesnt exist on P side and needs to be saved.");
						currentLIDNumbers.add(new UnsignedInt32(tSideLID.getNumber()));
					}
				}
				Trace.trace(TRACE_MASKD, "lidNumbers.size()=" + currentLIDNumbers.size());
				if (currentLIDNumbers.size() != 0)
				{
					lidsToInstall = readLidsFromFsp(fspClient, true, currentLIDNumbers);
				}
			}
			try
			{
				BaseFileControl.getFilePath("testlid.tst");
			}
			catch (HException e)
			{
				Trace.trace(TRACE_MASKF, "Couldn't find fixpack directory " + e);
				throw new PIUpdateException((short) -1965, e);
			}
			String folder = "/opt/ccfw/data/lids/";
			String[] listOfFiles = (new File(folder)).list();
			if (listOfFiles != null)
			{
				for (int i = 0; i < listOfFiles.length; i++)
				{
					// First check that the file can be loaded as a PIFlashLID
					Trace.trace(TRACE_MASKF, "Processing the LID [" + listOfFiles[i] + "]");
					File lidFile = new File(folder + listOfFiles[i]);
					try
					{
						PIFlashLID newLID = new PIFlashLID(lidFile);
						boolean isApplicable = false;
						if (newLID.isFSPLID())
						{
							if (newLID.isBPCFSPLID())
							{
								if (doBPCFSP)
								{
									isApplicable = true;
								}
							}
							else
							{
								if (doCECFSP)
								{
									isApplicable = true;
								}
							}
						}
						else if (newLID.isPHYPLID())
						{
							if (!newLID.isPHYPDiffLID() && doHypervisor)
							{
								isApplicable = true;
							}
						}
						else if (newLID.isPartitionFirmwareLID() && doPartitionFirmware)
						{
							isApplicable = true;
						}
						if (isApplicable)
						{
							Trace.trace(TRACE_MASKF, "Adding [" + listOfFiles[i] + "] to the list of LIDs to write.");
							lidsToInstall.add(folder + listOfFiles[i]);
							currentLIDNumbers.add(new UnsignedInt32(newLID.getNumber()));
						}
						else
							Trace.trace(TRACE_MASKF, "The LID [" + listOfFiles[i] + "] is not applicable to FSP [" + fspClient.getIntName() + "]");
					}
					catch (HException he)
					{
						// Not a flash LID; skip it.
						Trace.trace(TRACE_MASKF, "File [" + folder + listOfFiles[i] + "] could not be openeed as a flash LID.");
					}
				}
			}
		}
		if (doCECFSP || doBPCFSP || (levels != null))
		{
			Trace.trace(TRACE_MASKD, "Swapping the T side and the P side.");
			commitRename(fspClient);
		}
		if (!currentLIDNumbers.isEmpty())
			writeLidsToFsp(fspClient, true, currentLIDNumbers, lidsToInstall);
		Trace.trace(TRACE_MASKT, "<- installConcurrently()");
	}

	/**
	 * Reads the given LIDs from the FSP into files in the staging area.
	 * 
	 * @param fspClient
	 * @param whichSide
	 *            true to read the T side, false to read the P side
	 * @param lidNumbers
	 *            the LID numbers to read
	 * @return the names of the files the LIDs were read into
	 * @throws HException
	 */
	private Vector readLidsFromFsp(PIHSCCECCIMClient fspClient, boolean whichSide, Vector lidNumbers) throws HException
	{
		Trace.trace(TRACE_MASKT, "-> readLidsFromFsp()");
		PIUpdatesOwner owner = ((PIUpdatesOwner) super.getOwner());
		String username = owner.getUserName();
		String machineName = owner.getCECMTMS();
		String filePrefix;
		if (whichSide)
		{
			filePrefix = updateStagingArea + "Tside." + machineName + ".";
		}
		else
		{
			filePrefix = updateStagingArea + "Pside." + machineName + ".";
		}
		updateInProgress("UPD0029");
		Vector lidNames = new Vector();
		Vector mittLIDNumbers = new Vector();
		for (int i = 0; i < lidNumbers.size(); i++)
		{
			UnsignedInt32 lidInt = (UnsignedInt32) lidNumbers.get(i);
			String fileName = filePrefix + lidInt;
			// Remove an old file of the same name
			File fileToBeDeleted = new File(fileName);
			if (fileToBeDeleted.exists())
			{
				Trace.trace(TRACE_MASKD, "Deleting the LID file [" + fileName + "]");
				fileToBeDeleted.delete();
			}
			lidNames.add(fileName);
			if (whichSide)
			{
				// Flag the LID number for the T side.
				long longedLID = lidInt.longValue() | 0x8000L;
				lidInt = new UnsignedInt32(longedLID);
			}
			mittLIDNumbers.add(lidInt);
		}
		Trace.trace(TRACE_MASKD, "Calling readLID");
		ListIterator i = lidNames.listIterator();
		ListIterator j = mittLIDNumbers.listIterator();
		while (i.hasNext())
		{
			String thisString = (String) i.next();
			UnsignedInt32 thisNumber = (UnsignedInt32) j.next();
			Trace.trace(TRACE_MASKD, "Passing LID number [" + thisNumber + "] file name [" + thisString + "]");
		}
		Trace.trace(TRACE_MASKF, "Executing read of LIDs for system [" + username + "]");
		PIUpdateException.logInformational((short) -1909);
		try
		{
			fspClient.readLID("master", mittLIDNumbers, lidNames);
			Trace.trace(TRACE_MASKD, "readLID completed successfully.");
		}
		catch (PIHscClientException e)
		{
			throw new PIUpdateException((short) -1964, e);
		}
		Trace.trace(TRACE_MASKT, "<- readLidsFromFsp()");
		return lidNames;
	}

	/**
	 * Reboots the FSP and waits for the CEC to pass through the no connect state
	 * and return to its original state.
	 * 
	 * @param fspClient
	 * @param toTSide whether the FSP must come back on the T side
	 * @throws HException
	 */
	private void rebootFsp(PIHSCCECCIMClient fspClient, boolean toTSide) throws HException
	{
		Trace.trace(TRACE_MASKT, "-> rebootFsp()");
		PIUpdatesOwner owner = ((PIUpdatesOwner) super.getOwner());
		if (toTSide && !PIUpdatesOwner.isTSideNext(fspClient))
		{
			setActivateFromTSide(true);
		}
		String userName = owner.getUserName();
		Trace.trace(TRACE_MASKF, "Reboot of FSP started for system [" + userName + "]");
		PIUpdateException.logInformational((short) -1907);
		updateInProgress("UPD0022");
		PIUpdatesOwner.isTSideActive(fspClient);
		UnsignedInt8 initialState = PIUpdatesOwner.getCECDataObjectForState(fspClient).getCecState();
		Trace.trace(TRACE_MASKD, "Initial CEC state =[" + initialState + "]");
		try
		{
			Trace.trace(TRACE_MASKD, "Calling rebootServiceProcessor on the master");
			fspClient.rebootServiceProcessor("master");
			if (owner.doesCECHaveSlaveFSP())
			{
				Trace.trace(TRACE_MASKD, "Calling rebootServiceProcessor on the slave");
				fspClient.rebootServiceProcessor("slave");
			}
			Trace.trace(TRACE_MASKD, "Completed rebootServiceProcessor on both FSPs");
		}
		catch (PIHscClientException e)
		{
			if (!e.getHscExId().equals("1400"))
			{
				throw new PIUpdateException((short) -1980, e);
			}
			Trace.trace(TRACE_MASKF, "Timeout from rebootServiceProcessor is OK.");
		}
		boolean fsReached = false;
		// Set up the states to find
		UnsignedInt8 noConnect = new UnsignedInt8((short) 254);
		UnsignedInt8 standBy = new UnsignedInt8((short) 1);
		UnsignedInt8 operating = new UnsignedInt8((short) 17);
		UnsignedInt8 ready = new UnsignedInt8((short) 3);
		// Wait for the FSP to reach the no connect state; check every 5 seconds.
		synchronized (this)
		{
			int waitTime = 0;
			while (!fsReached && (waitTime < 60))
			{
				try
				{
					wait(5000L);
				}
				catch (InterruptedException e)
				{
					Trace.trace(TRACE_MASKF, "Caught InterruptedException" + e);
				}
				UnsignedInt8 stateFound = PIUpdatesOwner.getCECDataObjectForState(fspClient).getCecState();
				Trace.trace(TRACE_MASKD, "Waiting for no connect state. currentState=" + stateFound);
				if (noConnect.equals(stateFound))
				{
					fsReached = true;
				}
				else
				{
					waitTime++;
					Trace.trace(TRACE_MASKD, "waitTime=" + waitTime);
				}
			}
		}
		if (!fsReached)
			throw new PIUpdateException((short) -1916, "rebootServiceProcessor never took the FSP to a noconnect state.");
		fsReached = false;
		// Wait for the no connect state to clear; check every 15 seconds.
		synchronized (this)
		{
			int waitTime = 0;
			int maxWaitTime = 80;
			// The max wait time is optionally set by a file.
			File defFile = new File("/opt/ccfw/data/NoConnectClearTime");
			if (defFile.exists())
			{
				try
				{
					maxWaitTime = 4 * PIUpdatesOwner.readFileIntoInteger(defFile);
				}
				catch (Throwable t)
				{
					Trace.trace(TRACE_MASKF, "Using default maxWaitTime " + maxWaitTime + " Caught Throwable" + t);
				}
			}
			Trace.trace(TRACE_MASKD, "maxWaitTime=" + maxWaitTime);
			while (!fsReached && (waitTime < maxWaitTime))
			{
				try
				{
					wait(15000L);
				}
				catch (InterruptedException e)
				{
					Trace.trace(TRACE_MASKF, "Caught InterruptedException" + e);
				}
				UnsignedInt8 stateFound = PIUpdatesOwner.getCECDataObjectForState(fspClient).getCecState();
				Trace.trace(TRACE_MASKD, "Waiting for no connect state to clear. currentState=" + stateFound);
				if (noConnect.equals(stateFound))
				{
					waitTime++;
					Trace.trace(TRACE_MASKD, "waitTime=" + waitTime);
				}
				else
				{
					fsReached = true;
				}
			}
		}
		if (!fsReached)
			throw new PIUpdateException((short) -1915, "rebootServiceProcessor never took the FSP out of a noconnect state.");
		fsReached = false;
		// Wait for the CEC to return to its initial state; check every 15 seconds.
		synchronized (this)
		{
			int waitTime = 0;
			while (!fsReached && (waitTime < 60))
			{
				try
				{
					wait(15000L);
				}
				catch (InterruptedException e)
				{
					Trace.trace(TRACE_MASKF, "Caught InterruptedException" + e);
				}
				UnsignedInt8 stateFound = PIUpdatesOwner.getCECDataObjectForState(fspClient).getCecState();
				Trace.trace(TRACE_MASKD, "initialState=" + initialState + " currentState=" + stateFound);
				if (initialState.equals(stateFound))
				{
					fsReached = true;
				}
				else if (initialState.equals(ready) && (stateFound.equals(operating) || stateFound.equals(standBy)))
				{
					fsReached = true;
				}
				else
				{
					waitTime++;
					Trace.trace(TRACE_MASKD, "waitTime=" + waitTime);
				}
			}
		}
		if (!fsReached)
			throw new PIUpdateException((short) -1932, "rebootServiceProcessor did not return CEC to original state.");
		if (toTSide && !owner.isTSideActive())
			throw new PIUpdateException((short) -1933, "rebootServiceProcessor did not return CEC to T side.");
		Trace.trace(TRACE_MASKT, "<- rebootFsp()");
	}

	/**
	 * Asynchronously perform a re-IPL of the CEC.
	 */
	private void reiplAsynchronously()
	{
		Trace.trace(TRACE_MASKT, "-> reiplAsynchronously()");
		try
		{
			reiplSynchronously();
			UpdaterEvent event = new UpdaterEvent(this);
			event.setCompletionStatus(1);
			String messageBundleString = new String("MCL0050");
			event.setMessage(new MessageText("com/ibm/hwmca/base/res/message", messageBundleString));
			super.fireOperationCompleted(event);
		}
		catch (Throwable t)
		{
			Trace.trace(TRACE_MASKF, "Caught throwable " + t + '.');
			new PIUpdateException((short) -1879, t);
			MessageText lm;
			if (t instanceof PIUpdateException)
			{
				lm = ((PIUpdateException) t).getMessageText();
			}
			else
			{
				String messageBundleString = new String("MCL1724");
				lm = new MessageText("com/ibm/hwmca/base/res/message", messageBundleString);
			}
			UpdaterEvent event = new UpdaterEvent(this);
			event.setMessage(lm);
			event.setCompletionStatus(2);
			super.fireOperationCompleted(event);
		}
		// Trace the exit from the method
		Trace.trace(TRACE_MASKT, "<- reiplAsynchronously()");
	}

	/**
	 * Removes all applied updates and fires a completion event.
	 * 
	 * @param doDisruption
	 *            flag
	 * @param deferAct
	 *            flag
	 */
	private void rejectAllAppliedAsynchronously(final boolean doDisruption, final boolean deferAct)
	{
		Trace.trace(TRACE_MASKT, "-> rejectAllAppliedAsynchronously()");
		try
		{
			rejectAllAppliedSynchronously(doDisruption, deferAct);
			UpdaterEvent event = new UpdaterEvent(this);
			event.setCompletionStatus(1);
			String messageBundleString = new String("MCL0050");
			event.setMessage(new MessageText("com/ibm/hwmca/base/res/message", messageBundleString));
			super.fireOperationCompleted(event);
		}
		catch (Throwable t)
		{
			Trace.trace(TRACE_MASKF, "Caught throwable " + t + '.');
			new PIUpdateException((short) -1896, t);
			MessageText lm;
			if (t instanceof PIUpdateException)
			{
				lm = ((PIUpdateException) t).getMessageText();
			}
			else
			{
				String messageBundleString = new String("MCL1724");
				lm = new MessageText("com/ibm/hwmca/base/res/message", messageBundleString);
			}
			UpdaterEvent event = new UpdaterEvent(this);
			event.setMessage(lm);
			event.setCompletionStatus(2);
			super.fireOperationCompleted(event);
		}
		// Trace the exit from the method
		Trace.trace(TRACE_MASKT, "<- rejectAllAppliedAsynchronously()");
	}

	/**
	 * Sets the committed level of every updateable component to its applied
	 * level.
	 */
	private void setCommittedLevels() throws HException
	{
		ListIterator iter = ((PIUpdatesOwner) super.getOwner()).getUpdateableComponents(false).listIterator();
		while (iter.hasNext())
		{
			PIUpdateableComponent component = (PIUpdateableComponent) iter.next();
			component.setCommittedInfo(component.getAppliedLevel(), new Date());
		}
		Trace.trace(TRACE_MASKT, "<- setCommittedLevels()");
	}

	/**
	 * Fires a progress event with the given message.
	 * 
	 * @param messageNumber
	 */
	private void updateInProgress(String messageNumber)
	{
		Trace.trace(TRACE_MASKT, "-> updateInProgress()");
		UpdaterEvent event = new UpdaterEvent(this);
		MessageText lm = new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", messageNumber);
		Trace.trace(TRACE_MASKD, "message=[" + lm + "]");
		event.setMessage(lm);
		super.fireOperationProgressing(event);
		Trace.trace(TRACE_MASKT, "<- updateInProgress()");
	}

	/**
	 * Writes the given LIDs to the FSP, and in parallel to the slave FSP if
	 * there is one.
	 * 
	 * @param fspClient
	 * @param whichSide
	 *            true to write the T side, false to write the P side
	 * @param lidNumbers
	 *            the LID numbers to write
	 * @param fileNames
	 *            the files holding the LID contents, parallel to lidNumbers
	 * @throws HException
	 */
	private void writeLidsToFsp(PIHSCCECCIMClient fspClient, boolean whichSide, Vector lidNumbers, Vector fileNames) throws HException
	{
		Trace.trace(TRACE_MASKT, "-> writeLidsToFsp()");
		int side = 0;
		int logCode = -1905;
		String progress = "UPD0030";
		int componentType = 768;
		if (doCECFSP)
		{
			componentType |= 0x8000;
		}
		if (doHypervisor)
		{
			componentType |= 0x4000;
		}
		if (doPartitionFirmware)
		{
			componentType |= 0x2000;
		}
		if (whichSide)
		{
			side = 1;
			logCode = -1908;
			progress = "UPD0020";
		}
		updateInProgress(progress);
		PIUpdatesOwner owner = (PIUpdatesOwner) super.getOwner();
		if (owner.doesCECHaveSlaveFSP())
		{
			final int doSide = side;
			final int doComponents = componentType;
			final PIHSCCECCIMClient doFSP = fspClient;
			final Vector doLidNumbers = lidNumbers;
			final Vector doFileNames = fileNames;
			writeSlaveReturnCode = new Integer(1);
			Thread thread =
						new Thread(new Runnable()
						{
							public void run()
							{
								writeLidsToSlaveFsp(doFSP, (short) doSide, doComponents, doLidNumbers, doFileNames);
							}
						}, "Asynchronous writeLidsToSlaveFsp operation");
			thread.setDaemon(true);
			thread.start();
		}
		PIUpdateException writeException;
		try
		{
			Trace.trace(TRACE_MASKD, "Calling startCodeUpdate for master side=" + side + " firmCompToUpdate=x" + Integer.toHexString(componentType));
			fspClient.startCodeUpdate("master", (short) side, componentType);
			Trace.trace(TRACE_MASKD, "startCodeUpdate completed successfully for master.");
			writeException = null;
		}
		catch (PIHscClientException e)
		{
			throw new PIUpdateException((short) -1983, e);
		}
		try
		{
			Trace.trace(TRACE_MASKD, "Calling writeLID for master");
			ListIterator i = fileNames.listIterator();
			ListIterator j = lidNumbers.listIterator();
			while (i.hasNext())
			{
				String thisString = (String) i.next();
				UnsignedInt32 thisNumber = (UnsignedInt32) j.next();
				Trace.trace(TRACE_MASKF, "Writing LID number [" + thisNumber + "] file name [" + thisString + "]");
			}
			String userName = owner.getUserName();
			Trace.trace(TRACE_MASKF, "Writing flash Lids to system [" + userName + "]");
			PIUpdateException.logInformational((short) logCode);
			fspClient.writeLID("master", lidNumbers, fileNames);
			Trace.trace(TRACE_MASKD, "writeLID completed successfully for master.");
		}
		catch (PIHscClientException e)
		{
			writeException = new PIUpdateException((short) -1982, e);
		}
		int completionType = 1;
		if (writeException != null)
		{
			completionType = 255;
		}
		try
		{
			Trace.trace(TRACE_MASKD, "Calling codeUpdateComplete for master ctype=" + completionType);
			fspClient.codeUpdateComplete("master", (short) completionType);
			Trace.trace(TRACE_MASKD, "codeUpdateComplete completed successfully for master.");
		}
		catch (PIHscClientException e)
		{
			throw new PIUpdateException((short) -1981, e);
		}
		if (writeException != null)
		{
			throw writeException;
		}
		if (owner.doesCECHaveSlaveFSP())
		{
			synchronized (writeSlaveLock)
			{
				if (writeSlaveReturnCode.equals(new Integer(1)))
				{
					Trace.trace(TRACE_MASKF, "Waiting for the slave FSP to complete");
					try
					{
						writeSlaveLock.wait(1800000L);
						new PIUpdateException((short) -1924, "We timed out waiting for the slave FSP");
					}
					catch (InterruptedException ie)
					{
						Trace.trace(TRACE_MASKF, "Slave FSP has completed code=" + writeSlaveReturnCode);
					}
				}
			}
			if (!writeSlaveReturnCode.equals(new Integer(0)))
			{
				Trace.trace(TRACE_MASKF, "Slave FSP has failed. code=" + writeSlaveReturnCode);
				HException he = new HException("Slave FSP has failed.");
				he.setLogged(true);
				throw he;
			}
		}
		Trace.trace(TRACE_MASKT, "<- writeLidsToFsp()");
	}

	/**
	 * Writes the given LIDs to the slave FSP and records the outcome in
	 * writeSlaveReturnCode: 0 success, 2 start failed, 3 write failed,
	 * 4 completion failed.
	 */
	private void writeLidsToSlaveFsp(PIHSCCECCIMClient fspClient, short side, int componentType, Vector lidNumbers, Vector fileNames)
	{
		Trace.trace(TRACE_MASKT, "-> writeLidsToSlaveFsp()");
		try
		{
			Trace.trace(TRACE_MASKD, "Calling startCodeUpdate for slave side=" + side + " firmCompToUpdate=" + componentType);
			fspClient.startCodeUpdate("slave", side, componentType);
			Trace.trace(TRACE_MASKD, "startCodeUpdate completed successfully for slave.");
			PIUpdateException writeException = null;
			try
			{
				Trace.trace(TRACE_MASKD, "Calling writeLID for slave");
				ListIterator i = fileNames.listIterator();
				ListIterator j = lidNumbers.listIterator();
				while (i.hasNext())
				{
					String thisString = (String) i.next();
					UnsignedInt32 thisNumber = (UnsignedInt32) j.next();
					Trace.trace(TRACE_MASKD, "Passing LID number [" + thisNumber + "] file name [" + thisString + "]");
				}
				fspClient.writeLID("slave", lidNumbers, fileNames);
				Trace.trace(TRACE_MASKD, "writeLID completed successfully for slave.");
			}
			catch (PIHscClientException e)
			{
				writeException = new PIUpdateException((short) -1943, e);
				writeSlaveReturnCode = new Integer(3);
			}
			int completionType = 1;
			if (writeException != null)
			{
				completionType = 255;
			}
			try
			{
				Trace.trace(TRACE_MASKD, "Calling codeUpdateComplete for slave, ctype=" + completionType);
				fspClient.codeUpdateComplete("slave", (short) completionType);
				Trace.trace(TRACE_MASKD, "codeUpdateComplete completed successfully for slave.");
				if (writeException == null)
				{
					writeSlaveReturnCode = new Integer(0);
				}
			}
			catch (PIHscClientException e)
			{
				new PIUpdateException((short) -1942, e);
				writeSlaveReturnCode = new Integer(4);
			}
		}
		catch (PIHscClientException e)
		{
			new PIUpdateException((short) -1944, e);
			writeSlaveReturnCode = new Integer(2);
		}
		synchronized (writeSlaveLock)
		{
			writeSlaveLock.notify();
		}
		Trace.trace(TRACE_MASKT, "<- writeLidsToSlaveFsp()");
	}
}
