package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.base.managed.BaseTower;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.base.util.IssueCmd;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.E4EventLog;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkEventText;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.log.SystemEventLog;
import com.ibm.hwmca.fw.shutdown.ShutdownInProcessException;
import com.ibm.hwmca.fw.shutdown.ShutdownManager;
import com.ibm.hwmca.fw.shutdown.ShutdownRequest;
import com.ibm.hwmca.fw.util.BinaryNumber;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.updates.Update;
import com.ibm.hwmca.xfw.updates.UpdateCollection;
import com.ibm.hwmca.xfw.updates.UpdateManager;
import com.ibm.hwmca.xfw.updates.UpdateableComponent;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * This is an implementation of the abstract class Update representing an
 * MCF.
 */

public class MCF extends Update implements MCFErrorIds {
	private static final String ClassName = "MCF";

	// Masks used to control what trace output will go into the debug file.
	private static final String TRACE_MASKT = "XMCF" + ClassName + "T"; // times
	private static final String TRACE_MASKF = "XMCF" + ClassName + "F"; // flow
	private static final String TRACE_MASKD = "XMCF" + ClassName + "D"; // data

	/**
	 * Name of file which represents the collection of all staged MCFs.
	 */
	protected static final String STAGING_AREA_FILE = "iqzmcf.mcf";

	/**
	 * Temporary staging area file. Files queued for copying at the next
	 * reboot are readied here.
	 */
	protected static final String TEMP_STAGING_AREA_FILE = "iqzmcf.tcf";

	/**
	 * Name of file which represents the collection of all moved hexpatch
	 * files.
	 */
	protected static final String PATCHED_STAGING_AREA_FILE = "iqzmcf.hcf";

	/**
	 * Name of shell script file which is executed after any needed reboot to
	 * accomplish final patching.
	 */
	protected static final String AFTER_REBOOT_FILES = "iqzmlock.sh";

	/**
	 * Short shell script file which is executed at the time of shutdown to
	 * trigger running of the shell script named AFTER_REBOOT_FILES.
	 */
	protected static final String AT_SHUTDOWN_SCRIPT = "/console/native/runAsRoot/iqzmlock.pl";

	/**
	 * Name of the accept list file.
	 */
	protected static final String XMCF_ACCEPT_LIST = "iqzmacpt.lst";

	/**
	 * Name of file which holds the history of accepted MCLs.
	 */
	protected static final String ACCEPT_HISTORY = "ac.dat";

	private static final int XMCF_MAX_LINES = 99;

	private static final String LINE_SEPARATOR = System // system-specific
			.getProperty("line.separator");

	private static final char FILE_SEP = File.separatorChar; // "\" under
	// Win32,
	// "/" under
	// UNIX

	private static final FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo(
			(byte) 2, "XMCF");

	// Types of MCF.
	static final int TEMPORARY_MCF = 1;

	static final int PERMANENT_MCF = 2;

	static final int AS_REQUIRED_MCF = 3;

	/**
	 * First character of the control file name, used as the prefix of staged file names.
	 */
	private char controlFilePrefix;

	private String controlFileName;

	private int typeOfMCF;

	/**
	 * 1 deactivated, 2 activate pending, 3 deactivate pending, 4 activated.
	 */
	private int state;

	private boolean isError;

	private boolean automaticallyUpdated;

	/*
	 * true when the control file is in the XML format; false when it is in
	 * the original format.
	 */
	private boolean newFormat;

	private boolean parsed;

	private boolean syntaxError;

	private int syntaxErrorLine;

	private String streamName;

	private String id;

	private LocalizableText description;

	private Date creationDate; // release date of the MCF,

	// not related to last status change.

	private Date lastStatusChangeDate;

	private MCL collection;

	private String stagingAreaPath;

	private String patchedStagingAreaPath;

	private String tempStagingAreaPath;

	private String author;

	/**
	 * Parsed MCF lines for this MCF control file
	 */
	private MCFLine[] linesOfMCF;

	private List fileNamesOfMCF;

	private List modulesOfMCF;

	private LocalizableText displayableError;

	private String bundleName;

	/**
	 * This variable holds the name of the file currently being processed.
	 */
	private String processingFile;

	// path and name of file where set of shell commands are stored. These are
	// run
	// after rebooting SE in order to accomplish the activation or deletion of
	// the
	// MCF
	private String afterRebootShellFilePath;

	// lines collected while traversing an XML control file
	private MCFLine[] parsedMCFLines;

	/**
	 * The module line that permissions and link elements inside that module change.
	 */
	private MCFLine currModMcfLine = null;

	private int index;

	// used to store iff one of the lines read from Control is a component
	// line
	private boolean componentFound;

	/**
	 * Set by findQueued only when it returns a name, so it is meaningful only right after such a
	 * call.
	 */
	private boolean lastQueuedExists;

	/**
	 * Set only from an XML control file. delete() uses it for MCFs without an MCL.
	 */
	private boolean passedApplyTest = false;

	/**
	 * Create an MCF instance from the staged control file passed as a parameter
	 * to the MCF constructor.
	 * 
	 * @param ecData
	 *            The encapsulated stream which the MCF represents.
	 * 
	 * @param controlFileName
	 *            The control file of the MCF.
	 */
	public MCF(ECStream ecData,
			String controlFileName
			) throws HException
	{
		super(ecData);

		Trace.trace(TRACE_MASKT, "-> MCF()");

		// Throws for an unexpected first character, before any field is set.
		typeOfMCF = determineMCFType(controlFileName);

		this.controlFileName = controlFileName; // set control file for MCF

		// Check the supplied control file name to see if it matches
		// the new naming convention. If so set the MCF id from the last three
		// characters of the file name.
		int dotPosition = controlFileName.indexOf(".");

		// Example: "Axyz.007" gives id "007", and "Aabcdef.xml" gives "def". A name without a dot
		// gives the whole name as id, since indexOf returns -1. An XML name needs at least three
		// characters before the dot.
		String fileExtension = controlFileName.substring(dotPosition + 1);
		if (fileExtension.equals("xml")) {
			// id = last three characters before the "."
			id = controlFileName.substring(dotPosition - 3, dotPosition);

			/*
			 * Set the flag indicating an XML format file.
			 */
			newFormat = true;
		} else {
			id = fileExtension; // set id of MCF
			/*
			 * Set the flag indicating we are processing an "original" format
			 * file.
			 */
			newFormat = false;
		}
		// streamName is part of the display name and of every staged file name.
		streamName = super.getUpdateableComponent().getECNumber();

		Trace.trace(TRACE_MASKD, "this.id=[" + id + "].");

		controlFilePrefix = controlFileName.charAt(0);

		collection = null;

		// initMCF parses using controlFileName, newFormat and the prefix, so those must be set
		// first.
		initMCF();

		Trace.trace(TRACE_MASKT, "<- MCF()");
	}

	/**
	 * Create an MCF instance from the staged control file passed as a parameter
	 * to the MCF constructor.
	 * 
	 * @param ecData
	 *            The encapsulated stream which the MCF represents.
	 * @param mcl
	 *            The MCL to which this MCF belongs.
	 * @param controlFileName
	 *            The control file of the MCF.
	 */

	public MCF(ECStream ecData,
			MCL mcl,
			String controlFileName
			) throws HException {
		super(ecData);

		Trace.trace(TRACE_MASKT, "-> MCF()");

		// Check the supplied control file name to see if it matches
		// the new naming convention. If so set the MCF id from the last three
		// characters of the file name.
		int dotPosition = controlFileName.indexOf(".");
		String fileExtension = controlFileName.substring(dotPosition + 1);
		if (fileExtension.equals("xml")) {
			// id = last three characters before the "."
			id = controlFileName.substring(dotPosition - 3, dotPosition);

			/*
			 * Set the flag indicating an XML format file.
			 */
			newFormat = true;
		} else {
			id = fileExtension; // set id of MCF
			/*
			 * Set the flag indicating an "original" format file.
			 */
			newFormat = false;
		}
		streamName = super.getUpdateableComponent().getECNumber();

		Trace.trace(TRACE_MASKD, "this.id=[" + this.id + "].");

		controlFilePrefix = controlFileName.charAt(0);

		typeOfMCF = determineMCFType(controlFileName);

		this.controlFileName = controlFileName; // set control file for MCF

		collection = mcl;

		initMCF();

		Trace.trace(TRACE_MASKT, "<- MCF()");
	}

	/**
	 * Create an MCF instance from the given fields.
	 * 
	 * @param ecData
	 *            The encapsulated stream which the MCF represents.
	 * @param mcl
	 *            The MCL to which this MCF belongs.
	 */
	public MCF(ECStream ecData,
			String mcl,
			String id,
			String description,
			Date acceptDate)
			throws HException
	{
		super(ecData);

		// initMCF is not run here: state stays 0, no control file is parsed, and the file and
		// module lists stay null.
		this.description = new LocalizableText(description);
		this.id = id;
		this.lastStatusChangeDate = acceptDate;

		// The MCL number must be decimal; otherwise parseInt throws NumberFormatException.
		collection = new MCL(ecData, Integer.parseInt(mcl, 10), true);

		bundleName = new String("com/ibm/hwmca/base/res/message");

		Trace.trace(TRACE_MASKT, "<> MCF()");
	}

	/**
	 * Finish constructing the <code>MCF</code> object.
	 */
	private void initMCF() throws HException {
		Trace.trace(TRACE_MASKT, "-> initMCF()");

		state = 1; // deactivated
		isError = false;
		parsed = false;

		stagingAreaPath = BaseFileControl.getFilePath(STAGING_AREA_FILE);
		tempStagingAreaPath = BaseFileControl
				.getFilePath(TEMP_STAGING_AREA_FILE);
		patchedStagingAreaPath = BaseFileControl
				.getFilePath(PATCHED_STAGING_AREA_FILE);

		// The directory is joined to the name with no separator added, as with the other staging
		// paths.
		afterRebootShellFilePath = BaseFileControl
				.getFilePath(AFTER_REBOOT_FILES)
				+ AFTER_REBOOT_FILES;

		displayableError = new LocalizableText("No error");

		bundleName = new String("com/ibm/hwmca/base/res/message");

		// Parse the control file according to its format.
		if (newFormat) {
			parseNewKeywords();
		} else {
			parseKeywords();
		}

		Trace.trace(TRACE_MASKD, "Checking for existence of "
				+ afterRebootShellFilePath);
		File afterRebootFile = new File(afterRebootShellFilePath);
		// The script deletes itself when it runs after the reboot, so its absence means no queued
		// work remains. Pending states are then settled, 2 to 4 and 3 to 1, and written back.
		if (!afterRebootFile.exists()) {
			Trace.trace(TRACE_MASKD, "Nothing pending state=" + state);
			if (state == 2) // change activate pending to
							// activated
			{
				state = 4;
				updateControlFile();
			}
			if (state == 3) // change deactivate pending to
							// deactivated
			{
				state = 1;
				updateControlFile();
			}
		}

		Trace.trace(TRACE_MASKD,
				"<> getModuleNames has " + modulesOfMCF.size() + " modules.");

		Trace.trace(TRACE_MASKT, "<- initMCF()");
	}

	/**
	 * Get the Author of the Update.
	 * 
	 * @return The Author of the Update.
	 */

	public String getAuthor() {
		return author;
	}

	/**
	 * Gets the update collection to which the Update currently belongs.
	 * 
	 * @return The update collection to which the Update currently belongs.
	 */

	public UpdateCollection getCollection() {
		return collection;
	}

	/**
	 * Get the name of the Update's control file.
	 * 
	 * @return The name of the Update's control file.
	 */

	public String getControlFileName() {
		return controlFileName;
	}

	/**
	 * Get the prefix of the Update's control file. This information can be used
	 * to determine the type of the Update.
	 * 
	 * @return The prefix of the Update's control file.
	 */

	public char getControlFilePrefix() {
		return controlFilePrefix;
	}

	/**
	 * Get the creation date of the Update.
	 * 
	 * @return The creation date of the Update.
	 */
	public Date getCreationDate() {
		return creationDate;
	}

	/**
	 * Get the description of the Update.
	 * 
	 * @return The description of the Update.
	 */

	public LocalizableText getDescription() {
		return description;
	}

	/**
	 * Get the displayable error description for the last error recorded for
	 * this MCF.
	 * 
	 * @return The last error description.
	 */

	public LocalizableText getDisplayableError() {
		return displayableError;
	}

	/**
	 * Get the display name of the Update.
	 * 
	 * @return The name of the Update, in displayable format.
	 */

	public String getDisplayableName() {
		return streamName + "." + id;
	}

	/**
	 * Get the state of the Update, in displayable format.
	 * 
	 * @return The state of the Update, in displayable format.
	 */

	public LocalizableText getDisplayableState() {
		LocalizableText displayableState;

		// The error flag overrides the state text.
		if (isError) {
			displayableState = new LocalizableText("Error");
		} else {
			Trace.trace(TRACE_MASKD, "this.state=" + state + ".");
			switch (state) {
			case
				1: // deactivated

				displayableState = new LocalizableText("Deactivated");
				break;
			case 2: // activate pending
				displayableState = new LocalizableText(
						"Activated pending reboot");
				break;
			case 3: // deactivate pending
				displayableState = new LocalizableText(
						"Deactivated pending reboot");
				break;
			case 4: // activated
				if (automaticallyUpdated) {
					displayableState = new LocalizableText("AutoActivated");
				} else {
					displayableState = new LocalizableText("Activated");
				}
				break;
			default:
				displayableState = new LocalizableText("StateError");
				Trace.trace(TRACE_MASKF, "Unrecognized state " + state + ".");
				break;
			}
		}

		return displayableState;
	}

	/**
	 * Get the names of all files affected by the Update.
	 * 
	 * @return The names of all files affected by the Update.
	 */

	public List getFileNames() {
		Trace.trace(TRACE_MASKD, "<> getFileNames returns "
				+ fileNamesOfMCF.size() + " files.");
		return fileNamesOfMCF;
	}

	/**
	 * Get the ID of the Update which distinguishes it from other Updates in the
	 * same Update collection.
	 * 
	 * @return The ID of the Update.
	 */

	public String getId() {
		return id;
	}

	/**
	 * Get the time of the last status change of the Update.
	 * 
	 * @return The time of the last status change of the Update.
	 */

	public Date getLastStatusChangeDate() {
		Trace.trace(
				TRACE_MASKD,
				"<> getLastStatusChangeDate returns ["
						+ lastStatusChangeDate + "].");
		return lastStatusChangeDate;
	}

	/**
	 * This method will return a list of module names this MCF affects
	 * 
	 * @return The names of the modules affected.
	 */

	public List getModuleNames() {
		Trace.trace(
				TRACE_MASKD,
				"<> getModuleNames returns " + modulesOfMCF.size()
						+ " modules.");
		return modulesOfMCF;
	}

	/**
	 * This method is used to get the state of the MCF.
	 * 
	 * @return The State the MCF is currently in.
	 */
	public int getState() {
		return state;
	}

	/**
	 * Get the path of the staging area for Change management.
	 * 
	 * @return The path of the staging area for Change management.
	 */

	public String getStagingAreaPath() {
		return stagingAreaPath;
	}

	/**
	 * Get the error indicator of the Update.
	 * 
	 * @return <code>true</code> if the Update is in error state;
	 *         <code>false</code> otherwise.
	 */

	public boolean isError() {
		return isError;
	}

	/**
	 * Check to see if this MCF is an as-required MCF.
	 * 
	 * @return true if the MCF is of the as-required type
	 */
	public boolean isConfigurationSpecific() {
		boolean configurationSpecific;
		if (AS_REQUIRED_MCF == typeOfMCF) {
			configurationSpecific = true;
		} else {
			configurationSpecific = false;
		}
		return configurationSpecific;
	}

	/**
	 * This method is used to determine if there is a syntax error in the
	 * control file or not, as found when parsing it.
	 * 
	 * @return true if syntax error found, false otherwise.
	 */
	public boolean isSyntaxError() {
		return syntaxError;
	}

	/**
	 * This method returns the line where an error in the syntax of the control
	 * file occurred.
	 * 
	 * @return The line where an error in the syntax of the control file
	 *         occurred.
	 */
	public int getSyntaxErrorLine() {
		return syntaxErrorLine;
	}

	/**
	 * Returns the value describing what kind of MCF instance this is.
	 * 
	 * @return The type of MCF instance; one of TEMPORARY_MCF, PERMANENT_MCF, or
	 *         AS_REQUIRED_MCF.
	 */
	public int getTypeOfMCF() {
		return typeOfMCF;
	}

	/**
	 * Activate the MCF. This method will atempt to activate the MCF.
	 */
	public void apply() throws HException, IllegalStateException {
		apply(false);
	}

	/**
	 * Activate the MCF. This method will attempt to activate the MCF.
	 * 
	 * @param processingMCL
	 *            <code>true</code> if processing in MCL context;
	 *            <code>false</code> otherwise.
	 */
	public void apply(boolean processingMCL) throws HException,
			IllegalStateException {
		Trace.trace(TRACE_MASKT, "-> apply(" + processingMCL + ")");

		// States 1 and 3 proceed, and 2 and 4 return quietly as already active. Anything else
		// throws. From state 3, activation meets the queued moves of the pending deactivation and
		// cancels those that match.
		if ((state != 1) && (state != 3)) {
			// this can only be called when the state is deactivated
			if ((state == 4) || (state == 2)) {
				Trace
						.trace(TRACE_MASKF, "MCF " + controlFileName
								+ " is already activated. Nothing to do.");
			} else {
				Trace
						.trace(TRACE_MASKF, "MCF " + controlFileName
								+ "cannot be activated because it is in state "
								+ state + ".");

				// Get message text to include with IllegalStateException
				// constructed below.
				displayableError = new LocalizableText("MCF "
						+ controlFileName + " cannot be activated because "
						+ "it is " + this.getDisplayableState() + ".");

				throw new IllegalStateException(
						"MCF is not in proper state for activation");
			}
		} else {

			/*
			 * Reset error indicator so it represents current status of
			 * this MCF.
			 */
			displayableError = null;

			// Do the actual work.
			try {
				/*
				 * If this MCF has not been parsed yet, parse the keywords.
				 */
				if (false == parsed) {
					parseKeywords();
				}
				// Must be false before processKeywords, whose catch backs out and reports only
				// when isError is false.
				isError = false; // set upon setting activated state in
									// control file.
				processKeywords(true, processingMCL, linesOfMCF.length);

				Trace.trace(TRACE_MASKF, "MCF " + controlFileName
						+ " has been activated.");
			} catch (HException hexc) {
				throw hexc;
			}
		}
		Trace.trace(TRACE_MASKT, "<- apply()");
	}

	/**
	 * This method can be used to delete the MCF. Any files associated with
	 * the MCF are deleted. This method will only operate if the state of the
	 * MCF is deactivated.
	 * 
	 * @exception IllegalStateException
	 *                The state of the MCF is incorrect for the desired function.
	 */

	public void delete() throws IllegalStateException {
		delete(false);
	}

	/**
	 * Delete this MCF. Any files associated with the MCF are deleted. This
	 * method will only operate if the state of the MCF is deactivated.
	 * 
	 * @param processingMCL
	 *            true if processing in MCL context; false otherwise.
	 * 
	 * @exception IllegalStateException
	 *                The state of the MCF is incorrect for the desired function.
	 */

	public void delete(boolean processingMCL) throws IllegalStateException {
		Trace.trace(TRACE_MASKT, "-> MCF.delete(" + processingMCL + ")");
		/*
		 * Reset error indicator so it represents current status of this
		 * MCF.
		 */
		displayableError = null;

		// Only state 1 allows a delete; pending states are refused too.
		if (state != 1) {
			Trace.trace(TRACE_MASKF, "   MCF.delete() - MCF "
					+ controlFileName
					+ " cannot be deleted because it is in state " + state
					+ ".");
			setLastMessage("MCFNOTDACT");

			// Get message text to include with IllegalStateException
			// constructed below.
			displayableError = new LocalizableText("MCF " + controlFileName
					+ " cannot be deleted because it is "
					+ this.getDisplayableState() + ".");

			throw new IllegalStateException(
					"MCF is not in proper state for delete.");
		}

		/*
		 * Temporary MCFs can always be deleted. Other MCFs can be deleted only
		 * as part of their MCL, or when they have no MCL and have not passed
		 * the apply test.
		 */
		boolean canWeDeleteIt = false;
		if (TEMPORARY_MCF == this.typeOfMCF) {
			canWeDeleteIt = true;
		} else if ((null != this.collection) && (processingMCL)) {
			canWeDeleteIt = true;
		} else if ((null == this.collection) && (!processingMCL)
				&& (!this.passedApplyTest)) {
			canWeDeleteIt = true;
		}
		Trace.trace(TRACE_MASKF, "   MCF.delete() - Collection: "
				+ this.collection + " - passedApplyTest is "
				+ this.passedApplyTest + " - MCF type is " + this.typeOfMCF
				+ " (1 is Temporary, 2 is Permanent, 3 is As Required)");

		if (!canWeDeleteIt) {
			String errorString = "MCF " + this.controlFileName
					+ " cannot be deleted because it is" + " associated with an"
					+ " MCL. It must be" + " deleted as a part of that"
					+ " MCL using" + " Change Internal Code.";
			Trace.trace(TRACE_MASKF, errorString);

			setLastMessage("MCFPERM");

			// Get message text to include with IllegalStateException
			// constructed below.
			displayableError = new LocalizableText(errorString);

			throw new IllegalStateException(errorString);
		}

		// Files are removed, but the state is not changed. rm -r failures are only traced, and
		// File.delete results are not checked.
		String[] files = getListOfFiles();
		for (int i = 0; i < files.length; i++) {
			File fileToDelete = new File(files[i]);
			if (fileToDelete.isDirectory()) {
				Trace.trace(TRACE_MASKF, "The directory tree"
						+ fileToDelete.getPath() + " is being deleted.");

				IssueCmd cmd = new IssueCmd();
				int rc = cmd.execute("rm -r " + fileToDelete.getPath());
				if (0 != rc) {
					Trace.trace(TRACE_MASKF, "Error " + rc
							+ " deleting the " + fileToDelete.getPath()
							+ " directory tree.");
					Trace.trace(TRACE_MASKF, "Error messages were: \n"
							+ cmd.getErrorOutput());
				}
			} else {
				Trace.trace(TRACE_MASKF, "The file " + fileToDelete.getPath()
						+ " is being deleted.");
				fileToDelete.delete();
			}
		}

		Trace.trace(TRACE_MASKT, "<- delete()");
	}

	/**
	 * This method can be used to commit the MCF. Its files are removed and an
	 * entry is written to the accept history file.
	 * 
	 * @exception IllegalStateException
	 *                The state of the MCF is incorrect for the desired function.
	 * @exception HException
	 *                There were errors committing the MCF.
	 */

	public void commit() throws IllegalStateException, HException {
		Trace.trace(TRACE_MASKT, "-> commit()");

		// Only activated MCFs (state 4) are committed. The history line is <MCL
		// id>~<id>~<description>~<date>, appended to <stream>ac.dat, with the date in DateFormat's
		// default short format.
		if (state == 4) {
			// Delete the control file and any existing modules.
			String files[] = getListOfFiles();

			for (int i = 0; i < files.length; i++) {
				File fileToCommit = new File(files[i]);
				if (fileToCommit.isDirectory()) {
					Trace.trace(TRACE_MASKF, "The directory tree"
							+ fileToCommit.getPath() + " is being committed.");

					IssueCmd cmd = new IssueCmd();
					int rc = cmd.execute("rm -r " + fileToCommit.getPath());
					if (0 != rc) {
						Trace.trace(TRACE_MASKF, "Error " + rc
								+ " deleting the " + fileToCommit.getPath()
								+ " directory tree.");
						Trace.trace(TRACE_MASKF, "Error messages were: \n"
								+ cmd.getErrorOutput());
					}
				} else {
					Trace.trace(TRACE_MASKF, "The file "
							+ fileToCommit.getPath() + " is being committed.");
					fileToCommit.delete();
				}
			}

			// Write entry into history file
			String acceptHistoryFile = streamName + ACCEPT_HISTORY;
			String acceptHistoryPath = null;
			try {
				acceptHistoryPath = BaseFileControl
						.getFilePath(acceptHistoryFile);
				acceptHistoryFile = acceptHistoryPath + acceptHistoryFile;

				// open the file using append
				FileWriter outputStream = null;
				try {
					Trace.trace(TRACE_MASKD, "Writing to ["
							+ acceptHistoryFile + "].");

					outputStream = new FileWriter(acceptHistoryFile,
							true);
					DateFormat formatter = DateFormat.getInstance();
					// get the date as a string
					String fileCommand = collection.getId() + "~" + id + "~"
							+ description + "~"
							+ formatter.format(new Date()) + LINE_SEPARATOR;
					// write to the file
					outputStream.write(fileCommand);
					outputStream.close();

				} catch (IOException e) {
					logAndRethrowError(
							"Error writing accept history file "
									+ acceptHistoryFile + "." + e,
							(short) -8162, e);
				} finally {
					if (null != outputStream) {
						try {
							outputStream.close();
						} catch (IOException e) {
						}
					}
				}
			} catch (HException hexc) {
				logAndRethrowError(
						"Error getting path of accept history file "
								+ acceptHistoryFile, (short) -8158, hexc);
			} // try ... catch

		} else {
			Trace.trace(TRACE_MASKF, "MCF " + controlFileName
					+ "cannot be committed because it is in state " + state
					+ ".");

			// Get message text to include with IllegalStateException
			// constructed below.
			displayableError = new LocalizableText("MCF " + controlFileName
					+ " cannot be committed because " + "it is "
					+ getDisplayableState() + ".");

			throw new IllegalStateException(
					"MCF is not in proper state for commit");
		}

		Trace.trace(TRACE_MASKT, "<- commit()");
	}

	/**
	 * This method is used to reject the MCF. The method can only be used when
	 * the MCF is activated or activate pending.
	 * 
	 * @exception HException
	 *                Problems occurred when rejecting the MCF.
	 * @exception IllegalStateException
	 *                The state of the MCF is incorrect for the desired function.
	 */

	public void reject() throws HException, IllegalStateException {
		reject(false);
	}

	/**
	 * This method is used to reject the MCF. The method can only be used when
	 * the MCF is activated or activate pending.
	 * 
	 * @param processingMCL
	 *            true if processing in MCL context; false otherwise.
	 * 
	 * @exception HException
	 *                Problems occurred when rejecting the MCF.
	 * @exception IllegalStateException
	 *                The state of the MCF is incorrect for the desired function.
	 */

	public void reject(boolean processingMCL) throws HException,
			IllegalStateException {
		Trace.trace(TRACE_MASKT, "-> reject("
				+ (processingMCL ? "true" : "false") + ")");

		// States 2 and 4 proceed, and 1 and 3 return quietly as already inactive. Anything else
		// throws.
		if ((state != 4) && (state != 2)) {
			// this can only be called when the state is activated
			if ((state == 1) || (state == 3)) {
				Trace.trace(TRACE_MASKF, "MCF " + controlFileName
						+ " is already deactivated.");
			} else {
				Trace
						.trace(TRACE_MASKF, "MCF " + controlFileName
								+ " cannot be deactivated because it is in state "
								+ state + ".");

				// Get message text to include with IllegalStateException
				// constructed below.
				displayableError = new LocalizableText("MCF "
						+ controlFileName + " cannot be deactivated because "
						+ "it is " + this.getDisplayableState() + ".");

				throw new IllegalStateException(
						"MCF is not in proper state for deactivation");
			}
		} else {

			/*
			 * Reset error indicator so it represents current status of this
			 * MCF.
			 */
			displayableError = null;

			/*
			 * Revert all actions performed when the apply was initiated. Parse
			 * the keywords first if not done yet.
			 */
			if (false == parsed) {
				parseKeywords();
			}
			// Must be false before processKeywords, whose catch backs out and reports only when
			// isError is false.
			isError = false; // set on setting activated in control file
			processKeywords(false, processingMCL, linesOfMCF.length);

			Trace.trace(TRACE_MASKF, "MCF " + controlFileName
					+ " has been deactivated.");
		}

		Trace.trace(TRACE_MASKT, "<- reject()");
	}

	/**
	 * This method will parse the status, author, description and keyword
	 * lines of an original format control file.
	 */
	private void parseKeywords() throws HException {
		String command;
		String subcommand = " ";
		String subcommand2 = " ";
		String controlFile; // full path to control file
		StringTokenizer tokens;
		short arrayIndex = 0;
		int fileCount = 0;

		/*
		 * Suffix characters assigned in order to the files of EFILE lines.
		 */
		String fileSuffix = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

		// We start reading the control file. Open it as a buffered
		// reader file.
		BufferedReader instream = null;

		try {
			Trace.trace(TRACE_MASKD, "stagingAreaPath=[" + stagingAreaPath
					+ "].");
			Trace.trace(TRACE_MASKD, "controlFileName=[" + controlFileName
					+ "].");
			controlFile = stagingAreaPath + controlFileName;
			instream = new BufferedReader(new FileReader(controlFile));
			processingFile = controlFile;

			Trace.trace(TRACE_MASKF, "File " + controlFile
					+ " is being opened for parsing.");

			File fileStats = new File(controlFile);
			long lastModifiedDate = fileStats.lastModified();

			// set last status change date, and then check to see if the
			// control file says
			// it has been activated or deactivated. Update status accordingly
			lastStatusChangeDate = new Date(lastModifiedDate);

			newFormat = false;

			// Skip the first 14 bytes; the status byte follows them.
			long bytesToSkip = 14;
			// Header layout in characters: 14 unused, status at 14, one skipped, author at 16-25,
			// 27 skipped, description at 53-88, 9 skipped. The 33-character keyword records start
			// at 98. FileReader decodes characters, so these counts are characters, not bytes.
			long bytesSkipped = 0;
			// skip may skip fewer characters than asked, so it is repeated until all 14 are gone.
			while (bytesSkipped < 14) {
				bytesSkipped += instream.skip(bytesToSkip - bytesSkipped);
				Trace.trace(TRACE_MASKD, "Total bytes skipped=" + bytesSkipped);
			}

			/*
			 * Read byte 15. It is the status byte.
			 */
			int statusBits = instream.read();
			Trace.trace(TRACE_MASKD, "statusBits=" + statusBits);
			/*
			 * Bit 0x01 marks an automatic update, bit 0x40 an error.
			 */
			if (0x0001 == (statusBits & 0x0001)) {
				automaticallyUpdated = true;
			} else {
				automaticallyUpdated = false;
			}
			if (0x0040 == (statusBits & 0x0040)) {
				isError = true;
			} else {
				isError = false;
			}
			if (0x0002 == (statusBits & 0x0002)) { // activated; 0x10 means
													// pending reboot

				if (0x0010 == (statusBits & 0x0010)) {
					state = 2; // activate pending
				} else {
					state = 4; // activated
				}
			}
			if (0x0020 == (statusBits & 0x0020)) { // deactivated; 0x10 means
													// pending reboot

				if (0x0010 == (statusBits & 0x0010)) {

					state = 3; // deactivate pending
				} else {
					state = 1; // deactivated
				}
			}

			/*
			 * Skip byte 16 and then read bytes 17-26.
			 */
			bytesSkipped = instream.skip(1);
			char[] authorLine = new char[10]; // read 10 bytes
			int bytesRead = instream.read(authorLine, 0, 10);

			// transfer authorLine into this object
			author = new String(authorLine);
			Trace.trace(TRACE_MASKD, "author=" + "[" + author + "].");

			/*
			 * Skip 27 bytes and then read the 36-byte description.
			 */
			bytesSkipped = instream.skip(27);
			char[] descriptionOfMCF = new char[36]; // read 36 bytes
			bytesRead = instream.read(descriptionOfMCF, 0, 36);

			description = new LocalizableText(new String(descriptionOfMCF));
			Trace.trace(TRACE_MASKD, "description=[" + description + "].");

			/*
			 * Skip 9 more bytes, then get the keywords.
			 */
			bytesSkipped = instream.skip(9);

			/*
			 * Read the file and load up the keywords
			 */
			int lineNumber = 1;
			syntaxError = false;
			boolean componentFound = false;
			// Room for 1000 stored lines; more would overflow the array.
			MCFLine[] parsedMCFlines = new MCFLine[1000];
			fileNamesOfMCF = new ArrayList();
			modulesOfMCF = new ArrayList();

			// The data record we read is 33 bytes long so...
			char[] controlFileLine = new char[33];

			// Only full 33-character reads count as records. A shorter read ends the loop.
			while (33 == instream.read(controlFileLine, 0, 33)) {

				String controlFileString = new String(controlFileLine);
				// Blank and '=' separate fields. A record of only blanks has no token, and
				// nextToken throws NoSuchElementException.
				tokens = new StringTokenizer(controlFileString, " =");
				boolean commentLine = false;
				command = tokens.nextToken();
				if (command.equals("*")) {
					commentLine = true;
					if (tokens.hasMoreTokens()) {
						command = tokens.nextToken();
					}
				}

				// if there are more tokens, get the next to get subcommand
				if (tokens.hasMoreTokens()) {
					// subcommand and subcommand2 are not reset per record, so a record with fewer
					// fields keeps the previous record's values.
					subcommand = tokens.nextToken();
					if (tokens.hasMoreTokens()) {
						subcommand2 = tokens.nextToken();
					}
				}

				Trace.trace(TRACE_MASKD, "command=[" + command + "].");
				Trace.trace(TRACE_MASKD, "subcommand=[" + subcommand + "].");
				if (command.equals("EFILE")) {
					// EFILE lines get "(X)", where X is the fileCount-th character of fileSuffix.
					// fileCount counts every earlier file line (commands 1, 2, 3 and 12). Example:
					// the third file line gives "(C)". More than 36 file lines would index past
					// the string.
					subcommand2 = "(" + fileSuffix.charAt(fileCount) + ")";
				}
				Trace.trace(TRACE_MASKD, "subcommand2=[" + subcommand2 + "].");

				// create this array element and store the file information
				parsedMCFlines[arrayIndex] = new MCFLine(command, subcommand,
						subcommand2);
				int parsedCommand = parsedMCFlines[arrayIndex].getCommand();
				Trace.trace(TRACE_MASKD, "parsedCommand=" + (parsedCommand)
						+ ".");
				// An unknown command is allowed on a comment record. logError throws, so parsing
				// stops at the first bad record and parsed stays false.
				if (parsedCommand == MCFLine.INVALID_KEYWORD && !commentLine) { // invalid command
					syntaxError = true;
					isError = true;
					syntaxErrorLine = lineNumber;
					isError = true;
					logError("Syntax error on line " + lineNumber
							+ " of MCF " + controlFileName,
							(short) -8163);
				}
				if (parsedCommand == MCFLine.ADD_FILE
						|| parsedCommand == MCFLine.REPLACE_FILE
						|| parsedCommand == MCFLine.ERASE_FILE
						|| parsedCommand == MCFLine.HEXPATCH_FILE) {
					String filename = controlFilePrefix + streamName
							+ subcommand2 + '.' + getId();
					fileNamesOfMCF.add(filename);
					modulesOfMCF.add(subcommand);
					fileCount++;
					Trace.trace(TRACE_MASKD, "<> getModuleNames has "
							+ modulesOfMCF.size() + " modules.");
				}
				// Command 0 is a comment. Its slot is not kept and is overwritten by the next
				// record.
				if (parsedCommand != MCFLine.NO_ACTION) { // not a comment
					arrayIndex++;
					if (parsedCommand == MCFLine.COMPONENT_KEYWORD) { // has
												// component
												// line
												// been
												// found
						componentFound = true;
					}
				}
				lineNumber++;
			} // while

			// lineNumber is one past the last record here, and that value is reported as the error
			// line.
			if (!componentFound) {
				syntaxError = true;
				isError = true;
				syntaxErrorLine = lineNumber;
				logError("No component keyword found in MCF "
						+ controlFileName, (short) -8192);
			}

			// copy only those elements which were used
			linesOfMCF = new MCFLine[arrayIndex];
			System.arraycopy(parsedMCFlines, 0, linesOfMCF, 0, arrayIndex);

			parsed = true;

		} catch (IOException e) {
			isError = true;
			logError("IO error =" + e, (short) -8190);
		} finally { // must make sure streams get closed.
			if (null != instream) {
				try {
					instream.close();
				} catch (IOException e) {
					isError = true;
					logError("Error on close of control file =" + e,
							(short) -8188);
				}

			} // if (instream != null)
		} // finally

		Trace.trace(TRACE_MASKT, "<- parseKeywords()");
	}

	/**
	 * This method will parse an XML format control file.
	 */
	private void parseNewKeywords() throws HException {
		Trace.trace(TRACE_MASKT, "-> parseNewKeywords()");

		// Start with fresh lists of file and module names.
		fileNamesOfMCF = new ArrayList();
		modulesOfMCF = new ArrayList();

		try {
			Trace.trace(TRACE_MASKD, "stagingAreaPath=[" + stagingAreaPath
					+ "].");
			Trace.trace(TRACE_MASKD, "controlFileName=[" + controlFileName
					+ "].");
			String controlFile = stagingAreaPath + controlFileName;
			processingFile = controlFile;

			Trace.trace(TRACE_MASKF, "File " + controlFile
					+ " is being opened for parsing.");

			File fileStats = new File(controlFile);
			long lastModifiedDate = fileStats.lastModified();

			// set last status change date, and then check to see if the
			// control file says
			// it has been activated or deactivated. Update status accordingly
			lastStatusChangeDate = new Date(lastModifiedDate);
			Trace.trace(TRACE_MASKD, "this.lastStatusChangeDate=["
					+ lastStatusChangeDate + "].");

			/*
			 * Create the parser for this control file.
			 */
			MCFFileParser parser = new MCFFileParser(controlFile);

			/*
			 * Create an MCF document object from the parser.
			 */
			Document document = parser.getDocument();

			/*
			 * Traverse the document and get the information we want.
			 */
			parsedMCFLines = new MCFLine[1000];
			// These are fields so the recursive traverse calls can all add to them.
			index = 0;
			componentFound = false;
			traverse(document);
			linesOfMCF = new MCFLine[index];
			if (!componentFound) {
				syntaxError = true;
				isError = true;
				logError("No component keyword found in MCF "
						+ controlFileName, (short) -8192);
			}

			// copy only those elements which were used
			System.arraycopy(parsedMCFLines, 0, linesOfMCF, 0, index);

			parsed = true;

		} catch (HException e) {
			// Errors raised in this try, including the missing component, come here. logError then
			// throws a new HException, and that one reaches the caller. syntaxErrorLine is never
			// set for XML files.
			isError = true;
			logError("Error =" + e, (short) -8190);
			throw e;
		}

		Trace.trace(TRACE_MASKT, "<- parseNewKeywords()");
	}

	/**
	 * This method will recurse through the document node looking for the MCF
	 * keywords and values.
	 */
	private void traverse(Node node) throws HException {
		Trace.trace(TRACE_MASKT, "-> MCF.traverse()");
		try {
			short nodeType = node.getNodeType();
			String text = "";

			if (nodeType == Node.DOCUMENT_NODE) {

				Trace.trace(TRACE_MASKF, "   MCF.traverse() - traversing "
						+ "Document node");

				/*
				 * We have a document node. Recurse starting from its element
				 * node.
				 */
				Document doc = (Document) node;

				traverse(doc.getDocumentElement());

			} else if (nodeType == Node.ELEMENT_NODE) {

				/*
				 * Get the name of this node and determine if we need to process
				 * it. If so, do so. If not, just recurse on.
				 */
				String nodeName = node.getNodeName();

				Trace.trace(TRACE_MASKF, "   MCF.traverse() - name of "
						+ "node=[" + nodeName + "].");

				// Only these containers and module are descended into. Any other element is read
				// from its own text children and not searched further, and elements outside the
				// containers are never reached.
				if (nodeName.equals("mcffile")
						|| nodeName.equals("modules")
						|| nodeName.equals("keywords")) {

					/*
					 * Process all the children of this node.
					 */
					NodeList children = node.getChildNodes();

					for (int i = 0; i < children.getLength(); i++) {

						traverse(children.item(i));
					}
				} else if (nodeName.equals("module")) {

					String name = "";
					String filename = "";
					String command = "";
					String moduleName = "";
					/*
					 * Get the attribute names and their values: the module
					 * name and its type. The file name is of the form
					 * <prefix><EC#><MCF id>_<module name>.
					 */
					NamedNodeMap attributes = node.getAttributes();

					for (int i = 0; i < attributes.getLength(); i++) {

						Node current = attributes.item(i);

						name = current.getNodeName();
						if (name.equals("name")) {
							moduleName = current.getNodeValue();
						} else if (name.equals("type")) {
							command = current.getNodeValue();
						}
					}

					// Example: prefix 'A', id "def" and module "x" give A<stream>def_x.
					// processKeywords uses the same form for the staged name.
					filename = controlFilePrefix + streamName + getId() + '_'
							+ moduleName;

					/*
					 * Create the MCFLine for this module. currModMcfLine keeps
					 * it so the child elements can set its attributes.
					 */
					MCFLine moduleMcfLine = new MCFLine(command, moduleName);

					/*
					 * An invalid module type is recorded as an error so the
					 * MCF is marked and reported as "in error".
					 */
					parsedMCFLines[index] = moduleMcfLine;

					int cmd = moduleMcfLine.getCommand();
					// logError throws, so an invalid type ends the parse.
					if (255 == cmd) { // invalid command
						syntaxError = true;
						isError = true;

						logError("Invalid module type = [" + command + "]",
								(short) -8154);
					}

					index++;
					fileNamesOfMCF.add(filename);
					modulesOfMCF.add(moduleName);
					Trace.trace(TRACE_MASKF, "command = [" + command
							+ "], module = [" + moduleName + "], filename = ["
							+ filename + "].");

					Trace.trace(TRACE_MASKD, "<> getModuleNames has "
							+ modulesOfMCF.size() + " modules.");

					// Save the Module's MCFLine
					currModMcfLine = moduleMcfLine;

					/*
					 * Process all the children of this node. They add their
					 * info to the currModMcfLine MCFLine object.
					 */
					NodeList children = node.getChildNodes();

					for (int i = 0; i < children.getLength(); i++) {

						traverse(children.item(i));
					}

					Trace.trace(TRACE_MASKF,
							"   MCF.traverse() - module MCFLine value is ["
									+ moduleMcfLine + "].");
				} else if (nodeName.equals("permissions")) {

					/*
					 * Set owner, group and permission bits on the current
					 * module line.
					 */
					NamedNodeMap attributes = node.getAttributes();

					// permissions and link elements change the most recent module line, so they
					// must come after a module. Before any module, currModMcfLine is null.
					for (int i = 0; i < attributes.getLength(); i++) {

						Node current = attributes.item(i);
						String name = current.getNodeName();
						if (name.equals("owner")) {
							currModMcfLine.setOwner(current.getNodeValue());
						} else if (name.equals("group")) {
							currModMcfLine.setGroup(current.getNodeValue());
						} else if (name.equals("permission-bits")) {
							currModMcfLine.setPermissions(current.getNodeValue());
						}
					}
				} else if (nodeName.equals("link")) {

					/*
					 * Set link target and link type on the current module
					 * line.
					 */
					NamedNodeMap attributes = node.getAttributes();

					for (int i = 0; i < attributes.getLength(); i++) {

						Node current = attributes.item(i);
						String name = current.getNodeName();
						if (name.equals("link-target")) {
							currModMcfLine.setLinkTargetFileName(current
									.getNodeValue());
						} else if (name.equals("link-type")) {
							currModMcfLine.setLinkType(current.getNodeValue());
						}
					}
				}

				else if (nodeName.equals("component")) {

					/*
					 * Get the component information from the document.
					 */
					NodeList children = node.getChildNodes();

					for (int i = 0; i < children.getLength(); i++) {

						Node current = children.item(i);
						if (current.getNodeType() == Node.TEXT_NODE) {
							// Only text nodes are joined. CDATA and nested elements are not part
							// of the value.
							text = text + current.getNodeValue();
						}
					}

					/*
					 * Create an MCFLine object for the component and add it to
					 * the lines of this MCF.
					 */
					parsedMCFLines[index] = new MCFLine(nodeName, text);
					if (parsedMCFLines[index].getCommand() == 13) { // has
																	// component
																	// line
																	// been
																	// found
						componentFound = true;
					}
					index++;
					Trace.trace(TRACE_MASKD, "component=[" + text + "].");

				} else if (nodeName.equals("keyword")) {

					/*
					 * Retrieve the keyword and sub-command for this node. See
					 * getCommand() in the MCFLine class definition.
					 */
					NodeList children = node.getChildNodes();

					for (int i = 0; i < children.getLength(); i++) {

						Node current = children.item(i);
						if (current.getNodeType() == Node.TEXT_NODE) {
							text = text + current.getNodeValue();
						}
					}
					// '*' is a delimiter here, so a leading '*' is dropped instead of marking a
					// comment. Empty keyword text adds no line.
					StringTokenizer tokens = new StringTokenizer(text, " *=");

					if (tokens.hasMoreTokens()) {
						String subcommand = "";

						String command = tokens.nextToken();
						if (tokens.hasMoreTokens()) {
							subcommand = tokens.nextToken();
						}

						/*
						 * Create an MCFLine object for the keyword. An invalid
						 * keyword is recorded as an error so the MCF is marked
						 * and reported as "in error".
						 */
						parsedMCFLines[index] = new MCFLine(command, subcommand);

						if (parsedMCFLines[index].getCommand() == 255) { // invalid
							syntaxError = true;
							isError = true;

							logError("Invalid keyword = [" + command + "]",
									(short) -8153);
						}
						index++;

						Trace.trace(TRACE_MASKD, "KeyCommand=[" + command
								+ "].");
						Trace.trace(TRACE_MASKD, "KeySubcommand=["
								+ subcommand + "].");
					}

				} else if (nodeName.equals("designer")) {

					/*
					 * Get the designer for this MCF from the document.
					 */
					NodeList children = node.getChildNodes();

					for (int i = 0; i < children.getLength(); i++) {

						Node current = children.item(i);
						if (current.getNodeType() == Node.TEXT_NODE) {
							text = text + current.getNodeValue();
						}
					}
					author = text;

					Trace.trace(TRACE_MASKD, "author=[" + author + "].");
				} else if (nodeName.equals("passed-apply-test")) {

					// The element's presence means passed. Only the text "false", in any case,
					// clears it, so an empty element counts as passed.
					passedApplyTest = true;

					/*
					 * Get the passed apply test status for this MCF from the
					 * document.
					 */
					NodeList children = node.getChildNodes();

					for (int i = 0; i < children.getLength(); i++) {

						Node current = children.item(i);
						if (current.getNodeType() == Node.TEXT_NODE) {
							text = text + current.getNodeValue();
						}
					}
					if (text.toLowerCase().equals("false")) {
						passedApplyTest = false;
					}

					Trace.trace(TRACE_MASKD, "passed-apply-test=["
							+ this.passedApplyTest + "].");
				} else if (nodeName.equals("description")) {

					/*
					 * Get the description for this MCF from the document.
					 */
					NodeList children = node.getChildNodes();

					for (int i = 0; i < children.getLength(); i++) {

						Node current = children.item(i);
						if (current.getNodeType() == Node.TEXT_NODE) {
							text = text + current.getNodeValue();
						}
					}
					description = new LocalizableText(text);

					Trace.trace(TRACE_MASKD, "description=[" + description
							+ "].");
				} else if (nodeName.equals("release-date")) {

					/*
					 * Get the release date for this MCF from the document.
					 */
					NodeList children = node.getChildNodes();

					for (int i = 0; i < children.getLength(); i++) {

						Node current = children.item(i);
						if (current.getNodeType() == Node.TEXT_NODE) {
							text = text + current.getNodeValue();
						}
					}
					// The date text is year/month/day. Example: "05/3/7" is 7 March 2005, month
					// index 2. With fewer than three parts creationDate is unchanged, and
					// non-numeric parts throw NumberFormatException. clear() drops the time
					// fields, so the date is local midnight.
					StringTokenizer tokens = new StringTokenizer(text, "/");

					// Find the creationDate.
					Calendar calendar = Calendar.getInstance();
					if (tokens.hasMoreTokens()) {

						String yearStr = tokens.nextToken();
						if (tokens.hasMoreTokens()) {

							String monthStr = tokens.nextToken();
							if (tokens.hasMoreTokens()) {

								String dayStr = tokens.nextToken();

								// A year below 100 is taken as 20xx.
								int intYear = Integer.parseInt(yearStr, 10);
								if (intYear < 100) {
									intYear += 2000;
								}

								// Calendar months are 0 to 11.
								int intMonth = Integer.parseInt(monthStr, 10) - 1;
								int intDay = Integer.parseInt(dayStr, 10);
								calendar.clear();

								calendar.set(intYear, intMonth, intDay);
								creationDate = calendar.getTime();
							}
						}
					}

					Trace.trace(TRACE_MASKD, "Date=[" + creationDate + "].");
				} else if (nodeName.equals("type")) {

					/*
					 * Get the type of this MCF from the document.
					 */
					NodeList children = node.getChildNodes();

					for (int i = 0; i < children.getLength(); i++) {

						Node current = children.item(i);
						if (current.getNodeType() == Node.TEXT_NODE) {
							text = text + current.getNodeValue();
						}
					}

					text = text.toLowerCase();
					if (text.equals("permanent")) {

						typeOfMCF = PERMANENT_MCF;
					} else if (text.equals("temporary")) {
						typeOfMCF = TEMPORARY_MCF;
					} else if (text.equals("as-required")) {
						typeOfMCF = AS_REQUIRED_MCF;
					}
					/*
					 * Any other value leaves the type unchanged.
					 */
					Trace.trace(TRACE_MASKF, "type of MCF=[" + typeOfMCF
							+ "] " + " (1 is Temporary, 2 is Permanent,"
							+ " 3 is As Required)");

				} else if (nodeName.equals("mcf-state-on-SE")) {
					/*
					 * Get the state of this MCF from the document.
					 */
					NodeList children = node.getChildNodes();

					for (int i = 0; i < children.getLength(); i++) {

						Node current = children.item(i);
						if (current.getNodeType() == Node.TEXT_NODE) {
							text = text + current.getNodeValue();
						}
					}

					Trace.trace(TRACE_MASKD, "MCFstateInput=[" + text + "].");

					byte byteState;
					// "..." stands for deactivated, 0x20. Any other text must be a decimal
					// integer, or NumberFormatException is thrown. byteValue keeps the low 8 bits.
					// Example: "83" is 0x53, meaning error, automatic, activate pending.
					if (text.equals("...")) {
						byteState = 0x20;
					} else {
						Integer intState = new Integer(text);
						byteState = intState.byteValue();
					}

					/*
					 * Bit 0x01 marks an automatic update, bit 0x40 an error.
					 */
					if (0x0001 == (byteState & 0x0001)) {
						automaticallyUpdated = true;
					} else {
						automaticallyUpdated = false;
					}
					if (0x0040 == (byteState & 0x0040)) {
						isError = true;
					} else {
						isError = false;
					}

					// activated; 0x10 means pending reboot
					if (0x0002 == (byteState & 0x0002)) {

						if (0x0010 == (byteState & 0x0010)) {
							state = 2; // activate pending
						} else {
							state = 4; // activated
						}
					}
					if (0x0020 == (byteState & 0x0020)) { // deactivated; 0x10
															// means pending
															// reboot

						if (0x0010 == (byteState & 0x0010)) {
							state = 3; // deactivate pending
						} else {
							state = 1; // deactivated
						}
					}
					Trace.trace(TRACE_MASKD, "MCFstate=[" + state + "].");
				}
			}

		} // try...
		catch (HException e) {
			// Marks the error on the way out of every recursion level.
			isError = true;
			throw e; // pass the error up to the caller.
		}

		Trace.trace(TRACE_MASKT, "<- traverse()");
	}

	/**
	 * This method will process the parsed lines of the MCF and apply or
	 * reject the change for each line. It is called via apply() and reject().
	 */
	private void processKeywords(boolean activating, boolean processingMCL,
			int linesToProcess) throws HException {
		Trace.trace(TRACE_MASKT, "-> processKeywords()");

		Trace.trace(TRACE_MASKD, "linesToProcess=" + linesToProcess);

		MCFLine thisLine;
		String dfcPath; // directory file component of path
		String thisFn; // file name from MCFLine
		String fileToPatch; // full path and name of file to patch
		String newFile; // file name in the staging area
		String newFileWithPath;
		String fileToExecute; // full path and name of file which is exec'd.
		String justName;
		String mcfFileName;
		String patchFileName;
		String errMsg;

		// Every line starts queued for the reboot. A command 9 line switches the lines after it to
		// immediate, and a command 8 line switches them back.
		boolean applyNow = false; // when false, patches to be applied at next
		// reboot.
		int lineNumber = 0; // used by error processing and then main loop.

		// get references to the SE managers
		BaseTower myBaseTower = BaseTower.getBaseTower();

		UpdateManager manager = UpdateManager.getUpdateManager();

		ShutdownManager shutdownManager = ShutdownManager.getShutdownManager();

		try {
			/*
			 * For each command as parsed and set up by this MCF, act
			 * accordingly.
			 */
			for (; lineNumber < linesToProcess; lineNumber++) {
				thisLine = linesOfMCF[lineNumber]; // name and suffix fields of
				// LineOfMCF

				thisFn = thisLine.name;

				Trace.trace(TRACE_MASKD, "thisLine = [" + thisLine + "]");

				processingFile = thisFn; // used in building
				// error message

				String[] patchCmd;
				Process patchProcess;
				int rc;
				boolean done; // used in loop waiting for "sh" to finish

				Trace.trace(TRACE_MASKF, "    thisLine.command = "
						+ thisLine.command);

				// Commands without a case here, for example 13 for the component line, do nothing.
				switch (thisLine.command) { // do whatever this command dictates

				case MCFLine.ADD_FILE: // copy in the file on activation

					dfcPath = "";
					// A name starting with the file separator is absolute. Any other name is
					// placed in the directory BaseFileControl gives for it. An empty name throws
					// StringIndexOutOfBoundsException.
					if (FILE_SEP != thisFn.charAt(0)) {
						dfcPath = BaseFileControl.getFilePath(thisFn);
					}
					fileToPatch = dfcPath + thisFn;

					Trace.trace(TRACE_MASKD, "fileToPatch = [" + fileToPatch
							+ "]");

					/*
					 * Set up the staging file name for the new format MCF or
					 * for the original format MCF.
					 */
					if (this.newFormat) {
						// New format staged name: <prefix><stream><id>_<name>. Original format:
						// <prefix><stream><letter>.<id>, where the letter is the second character
						// of the line's suffix.
						newFile = controlFilePrefix + streamName + getId() + '_'
								+ thisFn;
					} else {
						newFile = controlFilePrefix + streamName
								+ thisLine.suffix.charAt(1) + '.' + getId();
					}
					Trace.trace(TRACE_MASKD, "newFile = [" + newFile + "]");

					/*
					 * Fix case mismatch problems.
					 */
					File stagingArea = new File(stagingAreaPath);
					// The staged name is matched without regard to case against the staging
					// directory. In cases 1 and 2 the loop does not stop early, so the last match
					// wins.
					String[] files = stagingArea.list(new MCFFilter(this));

					if (files != null) {
						boolean done1 = false;
						for (int i = 0; (i < files.length) && (!done1); i++) {
							if (newFile.equalsIgnoreCase(files[i])) {
								newFile = files[i];
							}
						}
					}
					newFileWithPath = stagingAreaPath + newFile; // get new
					// filename

					Trace.trace(TRACE_MASKD, "id=" + getId());
					Trace.trace(TRACE_MASKD, "newFile=" + newFile);

					// Cases 1 and 2 mirror each other. A file added on activation is backed up
					// under its staged name and erased on rejection, and the other way round.
					if (activating) {
						copyNewFile(newFileWithPath, fileToPatch, applyNow);
					} else {
						backupAndEraseFile(newFileWithPath, fileToPatch,
								applyNow);
					}
					break;

				case MCFLine.ERASE_FILE: // back up and erase the file on activation

					dfcPath = "";
					if (FILE_SEP != thisFn.charAt(0)) {
						dfcPath = BaseFileControl.getFilePath(thisFn);
					}
					fileToPatch = dfcPath + thisFn;
					Trace.trace(TRACE_MASKD, "fileToPatch = [" + fileToPatch
							+ "]");
					/*
					 * Set up the staging file name for the new format MCF or
					 * for the original format MCF.
					 */
					if (this.newFormat) {
						newFile = controlFilePrefix + streamName + getId() + '_'
								+ thisFn;
					} else {
						newFile = controlFilePrefix + streamName
								+ thisLine.suffix.charAt(1) + '.' + getId();
					}
					Trace.trace(TRACE_MASKD, "newFile = [" + newFile + "]");
					/*
					 * Fix case mismatch problems.
					 */
					stagingArea = new File(stagingAreaPath);
					files = stagingArea.list(new MCFFilter(this));
					if (files != null) {
						boolean done1 = false;
						for (int i = 0; (i < files.length) && (!done1); i++) {
							if (newFile.equalsIgnoreCase(files[i])) {
								newFile = files[i];
							}
						}
					}
					newFileWithPath = stagingAreaPath + newFile; // get new
					// filename

					if (activating) {
						backupAndEraseFile(newFileWithPath, fileToPatch,
								applyNow);
					} else {
						copyNewFile(newFileWithPath, fileToPatch, applyNow);
					}
					break;

				case MCFLine.REPLACE_FILE: // swap the file with the staged one

					dfcPath = "";
					if (FILE_SEP != thisFn.charAt(0)) {
						dfcPath = BaseFileControl.getFilePath(thisFn);
					}
					fileToPatch = dfcPath + thisFn;
					Trace.trace(TRACE_MASKD, "fileToPatch = [" + fileToPatch
							+ "]");
					/*
					 * Set up the staging file name for the new format MCF or
					 * for the original format MCF.
					 */
					if (this.newFormat) {
						newFile = controlFilePrefix + streamName + getId() + '_'
								+ thisFn;
					} else {
						newFile = controlFilePrefix + streamName
								+ thisLine.suffix.charAt(1) + '.' + getId();
					}
					Trace.trace(TRACE_MASKD, "newFile = [" + newFile + "]");
					/*
					 * Fix case mismatch problems.
					 */
					stagingArea = new File(stagingAreaPath);
					files = stagingArea.list(new MCFFilter(this));
					if (files != null) {
						boolean done1 = false;
						for (int i = 0; (i < files.length) && (!done1); i++) {
							if (newFile.equalsIgnoreCase(files[i])) {
								done1 = true;
								newFile = files[i];
							}
						}
					}
					newFileWithPath = stagingAreaPath + newFile; // get new
					// filename

					Trace.trace(TRACE_MASKD, "newFileWithPath=" + newFileWithPath);

					// A swap is its own inverse, so the same call serves both activation and
					// rejection.
					swapFiles(newFileWithPath, fileToPatch, applyNow);
					break;

				case MCFLine.EXECUTE_ON_ACTIVATE: // run a script on activation
					dfcPath = "";
					if (FILE_SEP != thisFn.charAt(0)) {
						dfcPath = BaseFileControl.getFilePath(thisFn);
					}
					fileToExecute = dfcPath + thisFn; // full path and name of
					// file which is exec'd.

					Trace.trace(TRACE_MASKD, "fileToExecute = ["
							+ fileToExecute + "]");

					// Scripts run at once through sh, even when applyNow is false. The wait is
					// retried after an interrupt, so the return code is always collected. A
					// nonzero code makes logError throw.
					if (activating) {
						/*
						 * Execute command immediately.
						 */
						patchCmd = new String[2];
						patchCmd[0] = "sh";
						patchCmd[1] = fileToExecute;

						patchProcess = Runtime.getRuntime().exec(patchCmd);
						discardOutput(patchProcess.getInputStream());
						discardOutput(patchProcess.getErrorStream());

						rc = 0;
						done = false;
						while (!done) {
							try {
								rc = patchProcess.waitFor();
								done = true; // moved here so this doesn't get
								// set
								// if we don't wait long enough.
							} // try
							catch (InterruptedException e) {
								// loop back and wait some more!
							} // catch

						} // while (!done)

						if (rc != 0) {
							logError("AEXEC " + fileToExecute + " failed"
									+ " with return code of " + rc,
									(short) -8170);
						}
					}
					break;
				case MCFLine.EXECUTE_ON_DEACTIVATE: // run a script on deactivation

					dfcPath = "";
					if (FILE_SEP != thisFn.charAt(0)) {
						dfcPath = BaseFileControl.getFilePath(thisFn);
					}
					fileToExecute = dfcPath + thisFn; // full path and name of
					// file which is exec'd.

					Trace.trace(TRACE_MASKD, "fileToExecute = ["
							+ fileToExecute + "]");

					if (!activating) {
						/*
						 * Execute command immediately.
						 */
						patchCmd = new String[2];
						patchCmd[0] = "sh";
						patchCmd[1] = fileToExecute;

						patchProcess = Runtime.getRuntime().exec(patchCmd);
						discardOutput(patchProcess.getInputStream());
						discardOutput(patchProcess.getErrorStream());

						rc = 0;
						done = false;
						while (!done) {
							try {
								rc = patchProcess.waitFor();
								done = true; // moved here so this doesn't
								// get set
								// if we don't wait long enough.
							} // try
							catch (InterruptedException e) {
								// loop back and wait some more!
							} // catch
						} // while (!done)

						if (rc != 0) {
							logError("DEXEC " + fileToExecute + " failed"
									+ " with return code of " + rc,
									(short) -8169);
						}
					}
					break;
				case MCFLine.EXECUTE_RPM: // install an RPM on activation

					dfcPath = "";
					if (FILE_SEP != thisFn.charAt(0)) {
						dfcPath = BaseFileControl.getFilePath(thisFn);
					}
					fileToExecute = dfcPath + thisFn; // full path and name of
					// file which is exec'd.
					Trace.trace(TRACE_MASKD, "fileToExecute = ["
							+ fileToExecute + "]");
					// Runs only on activation; rejection does nothing for this line. The queued
					// form is appended directly, without the script header and without registering
					// the script.
					if (activating) {
						if (applyNow) {
							/*
							 * Execute command immediately.
							 */
							patchCmd = new String[3];
							patchCmd[0] = "rpm";
							patchCmd[1] = "-u";
							patchCmd[2] = fileToExecute;

							patchProcess = Runtime.getRuntime().exec(patchCmd);

							rc = 0;
							done = false;
							while (!done) {
								try {
									rc = patchProcess.waitFor();
									done = true; // moved here so this doesn't
									// get set
									// if we don't wait long enough.
								} // try
								catch (InterruptedException e) {
									// loop back and wait some more!
								} // catch
							} // while (!done)

							if (rc != 0) {
								logError("RPM " + fileToExecute + "failed"
										+ " with return code of " + rc,
										(short) -8165);
							}
						} else {
							/*
							 * Queue the RPM install in the after reboot
							 * script; open the file using append.
							 */
							FileWriter outputStream = null;
							try {
								outputStream = new FileWriter(
										afterRebootShellFilePath, true);

								// create the command
								String command = "rpm -u '" + fileToExecute
										+ "'" + LINE_SEPARATOR;
								// write to the file
								outputStream.write(command);
							} catch (IOException e) {
								logError("Error queuing execute of "
										+ fileToExecute + " RPM.",
										(short) -8156);
							} finally { // must make sure streams get closed.
								if (null != outputStream) {
									try {
										outputStream.close();
									} // try
									catch (IOException e) {
										logError(
												"Error closing reboot shell script "
														+ e,
												(short) -8157);
									} // catch
								} // if (outputStream != null)
							}// finally
						}// else...
					}// if(activating)
					break;

				case MCFLine.FORCE_REBOOT: // apply at next reboot

					applyNow = false;
					break;

				case MCFLine.APPLY_NOW: // apply now

					applyNow = true;
					break;

				case MCFLine.AUTOMATICALLY_ACCEPT: // accept list entry

					if (activating) { // only do it at activation
						/*
						 * Add this entry to the accept list.
						 */

						String acceptECnumber = thisFn.substring(0, 6);
						UpdateableComponent acceptEC = manager
								.getComponentByECNumber(acceptECnumber);
						if (acceptEC == null) {
							logError("EC stream " + acceptECnumber
									+ " is not on the platform.",
									(short) -8160);
						}

						String acceptListPath = " ";
						try {
							acceptListPath = BaseFileControl
									.getFilePath(XMCF_ACCEPT_LIST);
						} // try
						catch (HException hexc) {
							logAndRethrowError("Could not find path of "
									+ XMCF_ACCEPT_LIST + ". " + hexc,
									(short) -8155, hexc);
						} // catch (HException hexc)

						acceptListPath = acceptListPath + XMCF_ACCEPT_LIST;
						try {
							// open the file using append
							FileWriter outputStream = new FileWriter(
									acceptListPath, true);
							// write iqzmacpt.lst entry to the file
							outputStream.write(thisFn + LINE_SEPARATOR);
							outputStream.close();
						} catch (IOException e) {
							logError("Error writing to " + acceptListPath + ".",
									(short) -8191);
						}
					} else {
						// get rid of the file

						File acceptList = new File(BaseFileControl
								.getFilePath(XMCF_ACCEPT_LIST) + XMCF_ACCEPT_LIST);
						acceptList.delete();
					}
					break;

				case MCFLine.ERASE_MCF: // erase another MCF

					if (activating) {
						// Figure out which MCF to erase. The EC stream
						// is the first 6 characters of this text.
						String eraseECnumber = thisFn.substring(0, 6);

						UpdateableComponent eraseEC = manager
								.getComponentByECNumber(eraseECnumber);
						if (eraseEC == null) {
							logError("EC stream " + eraseECnumber
									+ " is not on the platform.",
									(short) -8159);
						}

						// Find the MCF whose id is given by characters
						// 8 and 9 of the text in the MCLs of that stream.
						MCF eraseMCF = null;
						List allMCLs = eraseEC.getUpdateCollections();
						// Characters 8 and 9 give the id of the MCF to erase, so the text must be
						// at least 10 characters long. Only the first MCF with that id across the
						// stream's MCLs is taken.
						String idOfMCFToErase = thisFn.substring(8, 10);
						Iterator counter = allMCLs.iterator();

						while (counter.hasNext() && (null == eraseMCF)) {
							MCL nextMCL = (MCL) counter.next();
							List allMCFs = nextMCL.getUpdates();
							Iterator counterOfMCFs = allMCFs.iterator();

							while (counterOfMCFs.hasNext() && (null == eraseMCF)) {
								MCF nextMCF = (MCF) counterOfMCFs.next();
								if (idOfMCFToErase.equals(nextMCF.getId())) {
									// get this MCF and stop all looping
									eraseMCF = nextMCF;

								} // if (idOfMCFToErase.equals(nextMCF.getId()))
							} // while (counterOfMCFs.hasNext())}
						} // while (counter.hasNext())

						if (null != eraseMCF) {

							// An activated MCF is rejected first, because delete() accepts only
							// state 1. delete() runs outside MCL context. An IllegalStateException
							// from it reaches the catch below and backs this MCF out.
							if (eraseMCF.state == 4) {
								eraseMCF.reject(processingMCL);
								// its already activated, must
								// deactivate first
							}
							eraseMCF.delete(); // now erase it.

						} // if
					} // if
					break;

				case MCFLine.HEXPATCH_FILE: // apply a hexpatch

					dfcPath = "";
					if (FILE_SEP != thisFn.charAt(0)) {
						dfcPath = BaseFileControl.getFilePath(thisFn);
					}
					fileToPatch = dfcPath + thisFn;
					Trace.trace(TRACE_MASKD, "fileToPatch = [" + fileToPatch
							+ "]");

					/*
					 * Names of the staged patched file and of the moved
					 * hexpatch file.
					 */
					justName = controlFilePrefix + streamName + this.id + '_'
							+ thisFn;
					mcfFileName = stagingAreaPath + justName;
					patchFileName = patchedStagingAreaPath + justName;
					// Hexpatch steps: move the hexpatch to the patched area, build the patched
					// file under the staged name, empty the hexpatch, then swap. Each step is
					// skipped when its result already exists, so a repeated apply or reject reuses
					// the earlier work.
					File test = new File(patchFileName);
					if (!test.exists()) { // check if file already moved
						/*
						 * We have to check for old or new conventions for
						 * filenames.
						 */
						String sourceFileName = mcfFileName; // new
						// convention
						if (!this.newFormat) {
							// Original format MCFs stage the hexpatch with an 'H' prefix instead
							// of the control file prefix.
							String justNameOld = 'H' + streamName + this.id
									+ '_' + thisFn;
							sourceFileName = stagingAreaPath + justNameOld;
							/*
							 * Set up to handle case issues with old naming.
							 */
							stagingArea = new File(stagingAreaPath);
							files = stagingArea.list(new MCFFilter(this));
							if (files != null) {
								for (int i = 0; i < files.length; i++) {
									if (justNameOld.equalsIgnoreCase(files[i])) {
										sourceFileName = stagingAreaPath + files[i];
									}
								}
							}
							files = null;
							stagingArea = null;
						}
						/*
						 * Move file to patched staging area directory.
						 */
						int dirEnd = patchFileName.lastIndexOf(FILE_SEP);
						String theDir = patchFileName.substring(0, dirEnd);
						PatchFile newDir = new PatchFile(theDir);
						if (!newDir.mkdirs()) {
							errMsg = "Error creating directory [" + theDir + "]"
									+ "that we are moving patch " + "file to";
							Trace.trace(TRACE_MASKF, "    " + errMsg);
							logError(errMsg, (short) -8136);
						}
						File theSource = new File(sourceFileName);
						File theTarget = new File(patchFileName);
						if (!theSource.renameTo(theTarget)) {
							errMsg = "Error moving the patch file ["
									+ sourceFileName + "] to the mcf/patched "
									+ "directory [" + patchFileName + "].";
							Trace.trace(TRACE_MASKF, "    " + errMsg);
							logError(errMsg, (short) -8139);
						}
					}

					/*
					 * Generate the patched file in the staging area if it is
					 * not there yet.
					 */
					test = new File(mcfFileName);
					if (!test.exists()) { // check if already converted
						File tmpDir = new File(stagingAreaPath);
						// Created in the staging directory so the rename to mcfFileName stays
						// within that directory. It is removed if the conversion fails.
						File temp = File.createTempFile("patchApply", "", tmpDir);
						String tempFileName = temp.getPath();
						try {
							convertHexpatch(patchFileName, fileToPatch,
									tempFileName);
						} catch (Exception e) {
							temp.delete();
							throw e;
						}

						/*
						 * Move the patched file into the MCF staging area
						 * directory.
						 */
						File theSource = new File(tempFileName);
						File theTarget = new File(mcfFileName);
						if (!theSource.renameTo(theTarget)) {
							errMsg = "Error moving the temp file ["
									+ tempFileName + "] to the mcf "
									+ "directory [" + mcfFileName + "].";
							Trace.trace(TRACE_MASKF, "    " + errMsg);
							logError(errMsg, (short) -8138);
						}

						/*
						 * Then, we have to empty out the hexpatch file.
						 */
						boolean hadProblem = false;
						// The hexpatch is replaced by an empty file rather than removed, so the
						// exists() check above keeps skipping the move. A failure here is only
						// logged.
						test = new File(patchFileName);
						if (test.delete()) {
							if (!test.createNewFile()) {
								hadProblem = true;
							}
						} else {
							hadProblem = true;
						}
						if (hadProblem) {
							errMsg = "Unable to convert patch file ["
									+ patchFileName + "] to 0-length file.";
							Trace.trace(TRACE_MASKF, "   " + errMsg);
							HException hexc = new HException(errMsg);
							FrameworkLog log = new FrameworkLog(logInfo,
									(short) -8137, hexc);
							log.log(FrameworkLogAttributes.INFO_LOG);
						}
					}
					/*
					 * Swap the patched file with the file to patch.
					 */
					test = null;
					swapFiles(mcfFileName, fileToPatch, applyNow);
					break;
				} // switch
			} // for
		} // try
		catch (Exception e) {
			// Any failure lands here, including the HException thrown by every two-argument
			// logError. apply and reject clear isError first, so the first failure takes this
			// path. If isError is already true, as in the back-out call below, the exception is
			// dropped and that call changes no state.
			if (!isError) {
				isError = true;

				// set last status change date which is later used when
				// updating control file.
				lastStatusChangeDate = new Date();

				logError("Error processing MCF. " + e, (short) -8164, e);
				/*
				 * Log to system event log so that it can be seen on the
				 * console. Make sure this doesn't happen if we are within MCL
				 * logic as it handles the messaging itself.
				 */
				if (!processingMCL) {
					short eventId = 576;
					String eventName = "MCFDEACTFAIL";
					if (activating) {
						eventId = 569;
						eventName = "MCFACTFAIL";
					}
					String[] substText = new String[1];
					substText[0] = this.controlFileName;
					FrameworkEventText eventText = new FrameworkEventText(
							eventId, substText);
					/*
					 * log to system event log and e4 event log
					 */
					SystemEventLog log = new SystemEventLog(eventText,
							eventName);
					log.log();
					E4EventLog log2 = new E4EventLog(eventText, eventName);
					log2.log();
				}
				// The back-out runs the opposite direction over the first lineNumber lines
				// with the same MCL flag. The control file then records the error bit.
				processKeywords(!activating, processingMCL, lineNumber); // back
				// out
				// it!
				updateControlFile(); // mark this MCF's state in the control
				// file
				throw new HException(e);
			}
		} // catch

		// Reached only when every line succeeded. processingMCL marks the MCF as automatically
		// updated.
		if (!isError) {
			short count;

			if (activating) {
				if (!processingMCL) // only do this if we are coming
				{
					automaticallyUpdated = false; // directly from the
					// UI
				} else {
					automaticallyUpdated = true;
				}
				/*
				 * Update state based on whether the activation is to occur at
				 * next reboot or if it can be done now.
				 */
				if (applyNow) {
					// applyNow is the value left by the last 8 or 9 line. With neither present the
					// state becomes pending.
					state = 4; // activated
				} else {
					state = 2; // activate pending
					displayableError = new LocalizableText(getDisplayableName()
							+ " will be activated after reboot");

					setLastMessage("MCFARB");
				}

				// Temporary MCFs are always counted. Permanent and as-required ones are counted
				// only outside an MCL.
				if (TEMPORARY_MCF == typeOfMCF) {

					count = myBaseTower.getTemporaryFixesActivated();
					count++;

					Trace.trace(TRACE_MASKD, count
							+ " temporary fixes are activated");

					myBaseTower.setTemporaryFixesActivated(count);

				} else {
					/*
					 * If permanent, but not processing in an MCL, update the
					 * number permanent fixes in use.
					 */
					if (!processingMCL) {

						count = myBaseTower.getPermanentFixesActivated();
						Trace.trace(TRACE_MASKD, +count
								+ " permanent fixes were activated");
						count++;
						Trace.trace(TRACE_MASKD, +count
								+ " permanent fixes are activated");
						myBaseTower.setPermanentFixesActivated(count);

					} // if (! processingMCL)
				} // if (TEMPORARY_MCF ==

				/*
				 * Log to system event log so that it can be seen on the
				 * console. Within MCL logic a deferred shutdown request is
				 * made instead.
				 */
				if (!processingMCL) {
					String[] substText = new String[1];
					substText[0] = this.controlFileName;
					FrameworkEventText eventText = new FrameworkEventText(
							(short) 28, substText);
					/*
					 * log to system event log and e4 event log
					 */
					SystemEventLog log = new SystemEventLog(eventText,
							"MCFACT");
					log.log();
					E4EventLog log2 = new E4EventLog(eventText, "MCFACT");
					log2.log();
				} else {
					LocalizableText applicationName = new LocalizableText(
							"Change management");
					LocalizableText applicationMessage = new LocalizableText(
							"Rebooting to apply updates");
					// In MCL context a deferred shutdown request replaces the event log entry. It
					// is made whether or not the change was immediate, and a shutdown already
					// under way is ignored.
					ShutdownRequest request = new ShutdownRequest(
							applicationName, 2,
							applicationMessage);
					request.setDeferred(true);
					try {
						Trace.trace(TRACE_MASKD, "Adding a request to shutdown.");
						shutdownManager.shutdownRequest(request);
					} catch (ShutdownInProcessException exc) {
					}

				}
			} else { // deactivating
				/*
				 * Update state based on whether the deactivation is to occur at
				 * next reboot or if it can be done now.
				 */
				if (applyNow) {
					state = 1; // deactivated
				} else {
					state = 3; // deactivate pending

					displayableError = new LocalizableText(getDisplayableName()
							+ "will be deactivated after reboot");

					setLastMessage("MCFDRB");
				}

				if (TEMPORARY_MCF == typeOfMCF) {
					count = myBaseTower.getTemporaryFixesActivated();
					count--;

					Trace.trace(TRACE_MASKD, count
							+ " temporary fixes are activated");

					myBaseTower.setTemporaryFixesActivated(count);

				} else {
					/*
					 * If permanent, but not processing in an MCL, update the
					 * number permanent fixes in use.
					 */
					if (!processingMCL) {
						count = myBaseTower.getPermanentFixesActivated();
						Trace.trace(TRACE_MASKD, count
								+ " permanent fixes were activated");
						count--;
						Trace.trace(TRACE_MASKD, count
								+ " permanent fixes are activated");
						myBaseTower.setPermanentFixesActivated(count);
					} // if (! processingMCL)
				} // if (TEMPORARY_MCF ==

				/*
				 * Log to system event log so that it can be seen on the
				 * console. Within MCL logic a deferred shutdown request is
				 * made instead.
				 */
				if (!processingMCL) {
					String[] substText = new String[1];
					substText[0] = this.controlFileName;
					FrameworkEventText eventText = new FrameworkEventText(
							(short) 29, substText);
					/*
					 * log to system event log and e4 event log
					 */
					SystemEventLog log = new SystemEventLog(eventText,
							"MCFDEACT");
					log.log();
					E4EventLog log2 = new E4EventLog(eventText, "MCFDEACT");
					log2.log();
				} else {
					LocalizableText applicationName = new LocalizableText(
							"Change management");
					LocalizableText applicationMessage = new LocalizableText(
							"Rebooting to reject updates");
					ShutdownRequest request = new ShutdownRequest(
							applicationName, 2,
							applicationMessage);
					request.setDeferred(true);
					try {
						Trace.trace(TRACE_MASKD, "Adding a request to shutdown.");
						shutdownManager.shutdownRequest(request);
					} catch (ShutdownInProcessException exc) {
					}
				}
			}
			// For XML control files, updateControlFile replaces this with the file's modification
			// time.
			lastStatusChangeDate = new Date();
			updateControlFile(); // save updated state so it holds over

		} // if (!isError) {...}

		Trace.trace(TRACE_MASKT, "<- processKeywords()");

	}

	/**
	 * This method will copy a file which comes from the staging area to a final
	 * location. If the <code>applyNow</code> parameter is set to
	 * <code>false</code>, or a command for the target is already queued, then
	 * the copy is queued to be done at the next reboot.
	 * 
	 * @param fileName1
	 *            Filename of file copied from staging area.
	 * @param fileName2
	 *            File to which <code>fileName1</code> is copied.
	 * @param applyNow
	 *            When <code>true</code>, copy a file right away. If
	 *            <code>false</code>, the copy is queued to occur after the next
	 *            reboot.
	 */
	private void copyNewFile(String fileName1, String fileName2, boolean applyNow)
			throws HException {
		Trace.trace(TRACE_MASKT, "-> copyNewFile()" + " - MCF file = ["
				+ fileName1 + "], " + "target file = [" + fileName2 + "], "
				+ "applyNow = " + applyNow);
		/*
		 * In case the parent directory of the new file doesn't exist, create
		 * that.
		 */
		PatchFile newDir = new PatchFile(new File(fileName2).getParentFile()
				.getPath());
		Trace.trace(TRACE_MASKD, "   copyNewFile() - newDir = ["
				+ newDir.getPath() + "]");
		if (!newDir.mkdirs()) {
			logError("Unable to create parent directory for new file ["
					+ fileName2 + "].", (short) -8140);
		}
		/*
		 * Check to see if the file exists or not, either now or as the result
		 * of a previously queued command.
		 */
		String lastQueuedVersion;
		boolean fileExists = false;
		// A queued move decides existence after the reboot. As the target of a queued move the
		// file will exist; as its source it will not.
		lastQueuedVersion = findQueued(fileName2);
		if (null == lastQueuedVersion) {
			if (new PatchFile(fileName2).exists()) {
				fileExists = true;
			}
		} else {
			if (lastQueuedExists) {
				fileExists = true;
			}
		}
		// A plain file in the way is deleted and logged at information level. A directory in the
		// way makes logError throw.
		if (fileExists) {
			/*
			 * A directory in the way is an error. An existing file is
			 * deleted and noted in the log.
			 */
			PatchFile tFile = new PatchFile(fileName2);
			if (tFile.isDirectory()) {
				String errMsg = "File " + fileName2 + " was not expected to "
						+ "exist AND it is a " + "directory!";
				Trace.trace(TRACE_MASKD, "   copyNewFile() - " + errMsg);
				logError(errMsg, (short) -8184);
			} else {
				tFile.delete();
				String errMsg = "File " + fileName2 + " was not expected "
						+ "to exist.";
				Trace.trace(TRACE_MASKD, "   copyNewFile() - " + errMsg);
				HException hexc = new HException(errMsg);
				FrameworkLog log = new FrameworkLog(logInfo, (short) -8184,
						hexc);
				log.log(FrameworkLogAttributes.INFO_LOG);
			}
		}
		/*
		 * Copy right away only when allowed and nothing is queued for the
		 * target; otherwise queue the copy.
		 */
		if ((false != applyNow) && (null == lastQueuedVersion)) {
			// After an immediate copy the staged file is deleted, so the content then lives only
			// in the target. Without applyNow, or with a move already queued for the target, the
			// copy is queued instead.
			try {
				UpdateUtilities.copyFile(fileName1, fileName2);

				// delete obsolete MCF staging area file
				PatchFile file1 = new PatchFile(fileName1);
				file1.delete();
			} catch (IOException e) {
				logError("Error copying " + fileName1 + " to " + fileName2
						+ ".", (short) -8178);
			}
		} else {
			copyDuringReboot(fileName1, fileName2);
		}
		Trace.trace(TRACE_MASKT, "<- copyNewFile()");
	}

	/**
	 * This method will back up a given file and erase it. If the
	 * <code>applyNow</code> parameter is set to <code>false</code>, or a
	 * command for the file is already queued, then the erase is queued to be
	 * done at the next reboot.
	 * 
	 * @param backupFile
	 *            File in the staging area receiving the backup.
	 * @param executingFile
	 *            File which is backed up and erased.
	 * @param applyNow
	 *            When <code>true</code>, erase the file right away. If
	 *            <code>false</code>, the erase is queued to occur after the
	 *            next reboot.
	 */
	private void backupAndEraseFile(String backupFile, String executingFile,
			boolean applyNow) throws HException {
		Trace.trace(TRACE_MASKT, "-> backupAndEraseFile()"
				+ " - backup file = [" + backupFile + "], "
				+ "target file = [" + executingFile + "], " + "applyNow = "
				+ applyNow);

		/*
		 * Check to see if the file exists or not, either now or as the result
		 * of a previously queued command.
		 */
		String lastQueuedVersion;
		String lastVersion;
		boolean fileExists = false;
		lastVersion = executingFile;
		// Reversal example: activation queued cp 'staged' 'target' ; rm 'staged'. Rejecting before
		// the reboot finds that move, so lastVersion is the staged file, which equals backupFile.
		// No copy is made, and copyDuringReboot(target, staged) cancels the queued move, leaving
		// the staged file as it was.
		lastQueuedVersion = findQueued(executingFile);
		if (null == lastQueuedVersion) {
			if (new File(executingFile).exists()) {
				fileExists = true;
			}
		} else {
			if (lastQueuedExists) {
				fileExists = true;
				lastVersion = lastQueuedVersion;
			}
		}
		// logError throws, so a missing file stops the erase before anything is copied.
		if (!fileExists) {
			String errMsg = "File " + lastVersion + " is expected to exist.";
			logError(errMsg, (short) -8176);
		}
		/*
		 * Back up the last version unless it already is the backup file.
		 */
		if (!lastVersion.equals(backupFile)) {
			try {
				UpdateUtilities.copyFile(lastVersion, backupFile);
			} catch (IOException e) {
				logError("Error copying " + executingFile + " to " + backupFile
						+ ".", (short) -8175);
			} // catch
		}// if(! lastVersion.equals(backupFile))

		/*
		 * Delete the executing file right away only when allowed and nothing
		 * is queued for it; otherwise queue the move.
		 */
		if ((false != applyNow) && (null == lastQueuedVersion)) {
			File file1 = new File(executingFile);
			file1.delete();

		} else {
			// Queued as a move of the file onto its backup name, which both erases it and keeps
			// its content. A matching reverse move is cancelled instead.
			copyDuringReboot(executingFile, backupFile);
		}
		Trace.trace(TRACE_MASKT, "<- backupAndEraseFile()");
	}

	/**
	 * This method will swap a given file with a file in the staging area. If
	 * the <code>applyNow</code> parameter is set to <code>false</code>, or a
	 * command for the file is already queued, then the swap is queued to be
	 * done at the next reboot.
	 * 
	 * @param fileName1
	 *            The staged file being swapped into the file being patched.
	 * @param fileName2
	 *            The file which is being patched.
	 * @param applyNow
	 *            When <code>true</code>, apply the patch right away. If
	 *            <code>false</code>, the patch is queued to occur after the
	 *            next reboot.
	 */
	private void swapFiles(String fileName1, String fileName2, boolean applyNow)
			throws HException {
		Trace.trace(TRACE_MASKT, "-> swapFiles() - MCF file = [" + fileName1
				+ "], " + "target file = [" + fileName2 + "], "
				+ "applyNow = " + applyNow);

		/*
		 * Find the last version of the file, either now or as the result of a
		 * previously queued command. If it does not exist, stop!
		 */
		String lastQueuedVersion; // any queued version of the file
		String readyToGoFile; // the file which has been readied to go with this
		// MCF item
		String lastVersion; // the version from lastQueuedVersion or
		// fileName2, as appropriate
		lastVersion = fileName2; // assume nothing is queued
		// As the target of a queued move, the file's real last version is the queued source. As
		// the queued source it is gone after the reboot, so lastVersion stays fileName2. logError
		// throws when that last version does not exist.
		lastQueuedVersion = findQueued(fileName2);
		if (null != lastQueuedVersion) {
			if (lastQueuedExists) {
				lastVersion = lastQueuedVersion;
			}
		}
		PatchFile file2 = new PatchFile(lastVersion);
		if (!file2.exists()) {
			logError("File " + lastVersion + " is expected to exist.",
					(short) -8185);
		} // if(! file2.exists())
		Trace.trace(TRACE_MASKF, "   swapFiles() - Last Version = ["
				+ lastVersion + "], " + "Last Queued Version = ["
				+ lastQueuedVersion + "]");
		/*
		 * If we are just doing this immediately, perform the following steps:
		 * (1) Copy the file being patched to the temporary file. (2) Copy the
		 * staged file to the file being patched. (3) Copy the temporary file
		 * to the staged file.
		 */
		if ((false != applyNow) && (null == lastQueuedVersion)) {
			// Immediate swap through a temporary file in the staging area: old target to temp,
			// staged file to target, temp to staged file. The staged name then holds the old
			// version, so running the same swap again restores it. A queued move for the target
			// forces queuing, so this change follows the moves already queued.
			String tempFileName = null;
			try {
				tempFileName = File.createTempFile("mcfSwap", "",
						new File(stagingAreaPath)).getPath();
				UpdateUtilities.copyFile(fileName2, tempFileName);
			}// try
			catch (IOException e) {
				logError("Error copying " + fileName1 + " to " + tempFileName
						+ ".", (short) -8183);
			}
			try {
				UpdateUtilities.copyFile(fileName1, fileName2);
			} catch (IOException e) {
				logError("Error copying " + fileName1 + " to " + fileName2
						+ ".", (short) -8182);
			}// catch
			try {
				UpdateUtilities.copyFile(tempFileName, fileName1);
			} catch (IOException e) {
				logError("Error copying " + tempFileName + " to " + fileName1
						+ ".", (short) -8180);
			}
			File tempFile = new File(tempFileName);
			tempFile.delete();
		} else {
			/*
			 * The staged file is readied in the temporary staging area and
			 * queued to be copied over the file being patched, while the last
			 * version is kept in the staging area. If the last version already
			 * is the readied file, a prior queued swap is being reversed.
			 */
			readyToGoFile = fileName1.substring(stagingAreaPath.length());
			readyToGoFile = tempStagingAreaPath + readyToGoFile;
			/*
			 * Check for special processing required.
			 */
			if (readyToGoFile.equals(lastVersion)) {
				/*
				 * Restore the staged file and remove the queued copy.
				 */
				Trace.trace(TRACE_MASKF,
						"Special processing to undo work previously done.");
				try {
					UpdateUtilities.copyFile(lastVersion, fileName1);
				} catch (IOException e) {
					logError("Error copying " + lastVersion + " to "
							+ fileName1 + ".", (short) -8147);
				}
				undoCopyDuringReboot(readyToGoFile, fileName2);
			} else {
				// The new content is parked under the temp staging name and the current version is
				// saved under the staged name. The move onto the target is then queued. After the
				// reboot the staged name holds the old version, as after an immediate swap.
				try {
					UpdateUtilities.copyFile(fileName1, readyToGoFile);
				}// try
				catch (IOException e) {
					logError("Error copying " + fileName1 + " to "
							+ readyToGoFile + ".", (short) -8174);
				}
				try {
					UpdateUtilities.copyFile(lastVersion, fileName1);
				} catch (IOException e) {
					logError("Error copying " + lastVersion + " to "
							+ fileName1 + ".", (short) -8181);
				}// catch
				copyDuringReboot(readyToGoFile, fileName2);
			}
		}
		Trace.trace(TRACE_MASKT, "<- swapFiles()");
	}

	/**
	 * This method queues a file move in the shell script which is run after
	 * the next reboot, and registers that script with the shutdown manager.
	 * If the reverse move is already queued, it is removed from the script
	 * instead.
	 * 
	 * @param sourceFile
	 *            Full path and name of source file.
	 * @param destinationFile
	 *            Full path and name of file to receive the source file. The
	 *            source file is deleted after this operation.
	 * 
	 */
	private void copyDuringReboot(String sourceFile, String destinationFile)
			throws HException {
		Trace.trace(TRACE_MASKT, "-> copyDuringReboot()" + " - source file = ["
				+ sourceFile + "], " + "target file = [" + destinationFile
				+ "]");
		// open the file using append
		FileWriter outputStream = null;

		// If the reverse move from <dest> to <source> is already queued, remove
		// it from the script instead of adding this one.
		File afterRebootFile = new File(afterRebootShellFilePath);
		int filePosition = -1; // not found. Also used for current command
		boolean fileExists = false;
		String reverseString = new String();
		int fileLength = 0;
		if (afterRebootFile.exists()) {
			fileExists = true;
			// open the file for reading
			BufferedInputStream bufInputFile = null;
			try {
				// The whole script is read as one buffer. String indexes found in it are later
				// used as byte offsets, which holds while the script holds only single-byte
				// characters.
				fileLength = (int) afterRebootFile.length();
				InputStream inputFile = new FileInputStream(afterRebootFile);
				bufInputFile = new BufferedInputStream(inputFile, fileLength);
				byte[] buffer = new byte[fileLength];
				bufInputFile.read(buffer, 0, fileLength);
				String stringBuffer = new String(buffer, 0, fileLength);

				// Rather than queuing a move and then its reverse, a pending move from
				// destinationFile to sourceFile is cancelled. Example: after cp 'S' 'T' ... rm 'S'
				// is queued, a request to move T back to S removes that line. S then stays in
				// place and nothing runs for it at reboot.
				reverseString = buildMoveCommand(destinationFile, sourceFile);
				filePosition = stringBuffer.lastIndexOf(reverseString);
				Trace.trace(TRACE_MASKD, "reverseString=[" + reverseString
						+ "], " + "stringBuffer=[" + stringBuffer + "]");
				Trace.trace(TRACE_MASKD, "Search for reverse command yields "
						+ filePosition);
			} // try
			catch (IOException e) {
				logError("Error reading the reboot shell script " + e,
						(short) -8151);
			} // catch
			finally { // must make sure streams get closed.
				if (null != bufInputFile) {
					try {
						bufInputFile.close();
					} // try
					catch (IOException e) {
						logError("Error closing reboot shell script " + e,
								(short) -8150);
					} // catch
				} // if (bufInputFile != null)
			}// finally
		} // if(afterRebootFile.exists())

		if (-1 != filePosition) { // set up to remove a
			// previously-scheduled
			// reverse
			// operation
			RandomAccessFile instream = null;

			try {
				instream = new RandomAccessFile(afterRebootShellFilePath, "rw");
				Trace.trace(TRACE_MASKD, "Moving pointer to "
						+ (filePosition + reverseString.length()));
				// The tail after the matched command is read, written back over the command, and
				// the file is shortened by the command's length. The other queued lines keep their
				// order.
				instream.seek(filePosition + reverseString.length());
				int bytesToMove = fileLength
						- (filePosition + reverseString.length());
				Trace.trace(TRACE_MASKD, "Reading " + bytesToMove + " bytes.");
				byte[] buffer = new byte[bytesToMove];
				instream.readFully(buffer); // hold the rest of the file
				/*
				 * Write the rest of the file over the command being removed.
				 */
				Trace.trace(TRACE_MASKD, "Moving pointer to " + filePosition
						+ ".");
				instream.seek(filePosition);
				instream.write(buffer);

				/*
				 * Set file length for the shorter file.
				 */
				Trace.trace(TRACE_MASKD, "Setting file length to "
						+ (fileLength - (reverseString.length())));
				instream.setLength(fileLength - (reverseString.length()));
				Trace.trace(TRACE_MASKF, "Removed [" + reverseString
						+ "] from script");
			} // try
			catch (IOException e) {
				logError("Error attempting to remove a command from the"
						+ " script =" + e, (short) -8149);
			} // catch
			finally { // must make sure streams get closed.
				if (null != instream) {
					try {
						Trace.trace(TRACE_MASKD, "Closing the file.");
						instream.close();
					} // try
					catch (IOException e) {
						logError("Error on close of control file =" + e,
								(short) -8148);
					} // catch
				} // if (instream != null)
			}// finally

		} // if(-1 != filePosition)
		else {
			/*
			 * Append the move to the script.
			 */
			try {
				outputStream = new FileWriter(afterRebootShellFilePath, true);

				String command;
				// The header is written only when the script is created. When the script runs
				// after the reboot, it leaves a marker file, keeps a copy as ".last" and deletes
				// itself. That is why initMCF treats a missing script as nothing pending. A failed
				// self-delete is flagged by an ".err1" file.
				if (!fileExists) { // if the file is created, write out the
									// header.
					// create the command
					command = "#!/bin/sh" + LINE_SEPARATOR;
					// write to the file
					outputStream.write(command);

					// create the command
					command = "touch /console/data/iqzmlock.run" + LINE_SEPARATOR;
					// write to the file
					outputStream.write(command);

					// create the command
					command = "cp " + afterRebootShellFilePath + " "
							+ afterRebootShellFilePath + ".last"
							+ LINE_SEPARATOR;
					// write to the file
					outputStream.write(command);

					// create the command
					command = "rm -f " + afterRebootShellFilePath + " 2>>"
							+ afterRebootShellFilePath + ".err" + LINE_SEPARATOR;
					// write to the file
					outputStream.write(command);

					// create the command
					command = "if [ \"$?\" != \"0\" ] ; then touch "
							+ afterRebootShellFilePath + ".err1" + " ; fi"
							+ LINE_SEPARATOR;
					// write to the file
					outputStream.write(command);
				}

				// create the main command
				command = buildMoveCommand(sourceFile, destinationFile);
				// write to the file
				outputStream.write(command);

				// Add the script to the reboot manager
				ShutdownManager shutdownManager = ShutdownManager
						.getShutdownManager();
				try {
					Trace.trace(TRACE_MASKD, "Executing addScript");
					// Registered again on every append. logError throws if the shutdown manager
					// refuses it.
					shutdownManager.addScript(afterRebootShellFilePath, 1);
				} // try
				catch (IllegalArgumentException ille) {
					logError("Error adding " + afterRebootShellFilePath
							+ " to the reboot manager." + ille,
							(short) -8152);
				} // catch

			}

			catch (IOException e) {
				logError("Error queuing copy of " + sourceFile + " to "
						+ destinationFile + ".", (short) -8171);
			} finally { // must make sure streams get closed.
				if (null != outputStream) {
					try {
						outputStream.close();
					} // try
					catch (IOException e) {
						logError("Error closing reboot shell script " + e,
								(short) -8172);
					} // catch
				} // if (outputStream != null)
			}// finally
		}// else

		Trace.trace(TRACE_MASKT, "<- copyDuringReboot()");

	}// copyDuringReboot

	/**
	 * This method removes a queued file move from the shell script which is
	 * run after the next reboot.
	 * 
	 * @param sourceFile
	 *            Full path and name of source file of the queued move.
	 * @param destinationFile
	 *            Full path and name of target file of the queued move.
	 * 
	 */
	private void undoCopyDuringReboot(String sourceFile, String destinationFile)
			throws HException {
		Trace.trace(TRACE_MASKT, "-> undoCopyDuringReboot()"
				+ " - source file = [" + sourceFile + "], "
				+ "target file = [" + destinationFile + "]");

		FileWriter outputStream = null;

		File afterRebootFile = new File(afterRebootShellFilePath);
		int filePosition = -1; // not found. Also used for current command
		boolean fileExists = false;
		String copyString = new String();
		int fileLength = 0; // holds length of shell script being read
		if (afterRebootFile.exists()) {
			fileExists = true;
			// open the file for reading
			BufferedInputStream bufInputFile = null;
			try {
				fileLength = (int) afterRebootFile.length();
				InputStream inputFile = new FileInputStream(afterRebootFile);
				bufInputFile = new BufferedInputStream(inputFile, fileLength);
				byte[] buffer = new byte[fileLength];
				bufInputFile.read(buffer, 0, fileLength);
				String stringBuffer = new String(buffer, 0, fileLength);

				// Only an exact copy of the queued line, line separator included, is found, and
				// the last such line is removed. With no script or no match this method changes
				// nothing.
				copyString = buildMoveCommand(sourceFile, destinationFile);
				Trace.trace(TRACE_MASKD, "copyString=[" + copyString + "]");
				Trace.trace(TRACE_MASKD, "stringBuffer=[" + stringBuffer + "]");

				filePosition = stringBuffer.lastIndexOf(copyString);
				Trace.trace(TRACE_MASKD, "Search for command yields "
						+ filePosition);
			} // try
			catch (IOException e) {
				logError("Error reading the reboot shell script " + e,
						(short) -8145);
			} // catch
			finally { // must make sure streams get closed.
				if (null != bufInputFile) {
					try {
						bufInputFile.close();
					} // try
					catch (IOException e) {
						logError("Error closing reboot shell script " + e,
								(short) -8144);
					} // catch
				} // if (bufInputFile != null)
			}// finally
		} // if(afterRebootFile.exists()) {

		if (-1 != filePosition) { // remove the queued command
			RandomAccessFile instream = null;

			try {
				instream = new RandomAccessFile(afterRebootShellFilePath, "rw");
				Trace.trace(TRACE_MASKD, "Moving pointer to "
						+ (filePosition + copyString.length()));
				instream.seek(filePosition + copyString.length());
				int bytesToMove = fileLength
						- (filePosition + copyString.length());
				Trace.trace(TRACE_MASKD, "Reading " + bytesToMove + " bytes.");
				byte[] buffer = new byte[bytesToMove];
				instream.readFully(buffer); // hold the rest of the file
				/*
				 * Write the rest of the file over the command being removed.
				 */
				Trace.trace(TRACE_MASKD, "Moving pointer to " + filePosition
						+ ".");
				instream.seek(filePosition);
				instream.write(buffer);

				// Set file length for the shorter file.
				Trace.trace(TRACE_MASKD, "Setting file length to "
						+ (fileLength - (copyString.length())));
				instream.setLength(fileLength - (copyString.length()));
				Trace.trace(TRACE_MASKF, "Removed [" + copyString
						+ "] from script");
			} // try
			catch (IOException e) {
				logError("Error attempting to remove a command from the"
						+ " script =" + e, (short) -8143);
			} // catch
			finally { // must make sure streams get closed.
				if (null != instream) {
					try {
						Trace.trace(TRACE_MASKD, "Closing the file.");
						instream.close();
					} // try
					catch (IOException e) {
						logError("Error on close of control file =" + e,
								(short) -8142);
					} // catch
				} // if (instream != null)
			}// finally

		} // if(-1 != filePosition)

		Trace.trace(TRACE_MASKT, "<- undoCopyDuringReboot()");

	}// undoCopyDuringReboot

	/**
	 * This method will build a shell command to move one file onto another
	 * where the source does not exist after the move. Errors are appended to
	 * the script's error files.
	 * 
	 * @param source
	 *            Parm with full path and name of source file.
	 * @param target
	 *            Parm with full path and name of file to receive the source
	 *            file. The source file is deleted after this operation.
	 * 
	 */
	private String buildMoveCommand(String source, String target) {
		/*
		 * Quote the file names so that any embedded blanks do not split the
		 * args.
		 */
		String command = "cp " + "\'" + source + "\'" + " " + "\'" + target
				+ "\'" + " 2>>" + afterRebootShellFilePath + ".err" + " ; "
				+ "if [ \"$?\" != \"0\" ] ; then "
				+ "touch "
				+ afterRebootShellFilePath
				+ ".err2"
				+ " ; fi ; "
				+ "rm "
				+ '\''
				+ source
				+ '\''
				+ " 2>>"
				+ afterRebootShellFilePath
				+ ".err"
				+ " ; "
				+ "if [ \"$?\" != \"0\" ] ; then "
				+ "touch "
				+ afterRebootShellFilePath
				+ ".err2" + " ; fi" + LINE_SEPARATOR;

		// Every move is a single line ending in LINE_SEPARATOR, so whole moves can be found and
		// cut by exact text. For source /a and target /b with script path S: cp '/a' '/b' 2>>S.err
		// ; if [ "$?" != "0" ] ; then touch S.err2 ; fi ; rm '/a' 2>>S.err ; ... Errors of both
		// steps go to S.err and any failure leaves S.err2. The rm runs even when the cp failed.
		Trace.trace(TRACE_MASKT, "<> makeCommand() - command = [" + command
				+ "]");

		return command;

	}// buildMoveCommand

	/**
	 * This method will search the shell script which is to be run after the
	 * reboot for the last queued command acting upon the file given by
	 * <code>fileName</code>. If it finds one, it returns the other file name
	 * of that command; otherwise, it returns null.
	 * 
	 * @param fileName
	 *            Parm with the file name being sought in a queued file move.
	 * 
	 * @return The path and file name of the other file of a queued action. Null
	 *         is returned if the file name is not found.
	 */
	private String findQueued(String fileName) throws HException {

		Trace.trace(TRACE_MASKT, "-> findQueued(" + fileName + ")");
		String lastQueuedVersion = null; // file name of last queued ver.
		String checkString = null; // again, sanity in debugging

		// open the file for reading
		BufferedInputStream bufInputFile = null;

		File afterRebootFile = new File(afterRebootShellFilePath);
		if (afterRebootFile.exists()) {
			try {
				// read the file into a buffer.
				int fileLength = (int) afterRebootFile.length();
				InputStream inputFile = new FileInputStream(afterRebootFile);
				bufInputFile = new BufferedInputStream(inputFile, fileLength);
				byte[] buffer = new byte[fileLength];
				bufInputFile.read(buffer, 0, fileLength);
				String stringBuffer = new String(buffer, 0, fileLength);

				// find any queued files
				String searchString;
				int filePosition; // -1 means not found
				// The quotes make the match exact, so a search for '/a/b' does not hit '/a/bc'.
				// buildMoveCommand quotes every name the same way, so a name that itself contains
				// a quote cannot be found.
				searchString = '\'' + fileName + '\'';
				filePosition = stringBuffer.lastIndexOf(searchString);

				// The match may be in the cp part or the rm part of a move line. Searching back
				// for "cp " finds the start of that same line in either case.
				if (-1 != filePosition) {
					// Find the start of the cp command holding the match.
					int fmPosition = stringBuffer.lastIndexOf("cp ",
							filePosition);

					if (-1 != fmPosition) {
						// Splitting on quotes yields "cp ", the source, the blank between, and the
						// target. For cp '/x' '/y' 2>>... that is "cp ", "/x", " ", "/y".
						String workString = stringBuffer.substring(fmPosition);
						StringTokenizer tokens = new StringTokenizer(
								workString, "\'");

						// Set up for processing of line.
						String fmCommand = tokens.nextToken();
						String sourceParm = tokens.nextToken();
						tokens.nextToken();
						String targetParm = tokens.nextToken();

						boolean isTargetParm = false;
						// As the target of a queued move, the file will exist after the reboot,
						// with content from the source. As the source, it is removed by the queued
						// rm. lastQueuedExists records which case applies. It is only set when a
						// version is returned, so callers read it only then.
						if (targetParm.equals(fileName)) {
							isTargetParm = true;
							checkString = targetParm;
							lastQueuedVersion = sourceParm;
							lastQueuedExists = true;
						} else {
							checkString = sourceParm;
							lastQueuedVersion = targetParm;
							lastQueuedExists = false;
						} // if(targetParm.equals(fileName))
						Trace.trace(TRACE_MASKF,
								"   isTargetParm=" + isTargetParm
										+ ", fmPosition=" + fmPosition
										+ ", fmCommand=" + fmCommand
										+ ", lastQueuedVersion="
										+ lastQueuedVersion + ", checkString="
										+ checkString + ", fileName="
										+ fileName);
						/*
						 * The file name must be one of the two parms of the
						 * command; otherwise the script is malformed.
						 */
						if (!fileName.equals(checkString)) {
							// logError throws, so the stream is closed here first.
							inputFile.close();
							logError("Syntax error in "
									+ afterRebootShellFilePath + ".",
									(short) -8166);
						}
					}
				} // if(-1 != filePosition)
				bufInputFile.close();
			} // try
			catch (IOException e) {
				if (bufInputFile != null) {
					try {
						bufInputFile.close();
					} // try
					catch (IOException closeException) {
						logError("I/O exception closing startup script "
								+ closeException, (short) -8167);
					} // catch (IOException closeException)
				} // if (bufInputFile != null)

				logError("I/O exception " + e, (short) -8168);
			} // catch (IOException e)
		} // if(afterRebootFile.exists())

		Trace.trace(TRACE_MASKT, "<- findQueued() - last version queued is ["
				+ lastQueuedVersion + "]");

		return lastQueuedVersion;
	}// findQueued

	/**
	 * This method will take a hexpatch file and construct the file by applying
	 * the patches to the base file.
	 * 
	 * @param hexpatchFile
	 *            The hexpatch file to be used in the conversion.
	 * @param fileToPatch
	 *            The file to be patched.
	 * @param newFile
	 *            The new file which is only complete when this method returns.
	 */
	private void convertHexpatch(String hexpatchFile, String fileToPatch,
			String newFile) throws FileNotFoundException, IOException,
			HException {
		Trace.trace(TRACE_MASKT, "-> convertHexpatch()" + " - hexpatchFile = ["
				+ hexpatchFile + "], " + "fileToPatch = [" + fileToPatch
				+ "], " + "newFile = [" + newFile + "]");

		byte[] command = new byte[1];
		byte[] byteOffset = new byte[3];
		byte[] byteLength = new byte[1];

		// Set up buffered input streams to read both the hexpatch file and
		// the file to patch.
		new File(hexpatchFile);
		InputStream hexpatchInput = new FileInputStream(hexpatchFile);
		BufferedInputStream bufHexpatchInput = new BufferedInputStream(
				hexpatchInput, 8192);

		new File(fileToPatch);
		InputStream toPatchInput = new FileInputStream(fileToPatch);
		BufferedInputStream bufToPatchInput = new BufferedInputStream(
				toPatchInput, 8192);

		// Delete any previous output file and set up an output stream to
		// write the output.
		File donePatch = new File(newFile);
		if (donePatch.exists()) {
			donePatch.delete();
		}
		OutputStream doneOutput = new FileOutputStream(donePatch);
		BufferedOutputStream bufDoneOutput = new BufferedOutputStream(
				doneOutput, 8192);
		// Read the first command byte. The commands end at end of file or at
		// the 'C' which introduces the checksum.
		int bytesRead = bufHexpatchInput.read(command, 0, 1);

		long offset;
		int lengthToPatch;
		long outputBufferOffset = 0;
		byte[] buffer = new byte[8192];

		// Each patch record is a command byte ('D', 'I' or 'R'), then a 3-byte offset, then a
		// 1-byte length. 'I' and 'R' records are followed by that many data bytes. A 'C' ends the
		// records and is followed by a 2-byte checksum. Offsets are positions in the output file,
		// so records must come in ascending order and must not overlap the one before.
		while ((bytesRead != -1) && (command[0] != 'C')) {

			switch (command[0]) { // do whatever this command dictates

			case 'D':
				readFully(bufHexpatchInput, byteOffset);
				offset = BinaryNumber.toUnsignedInt(byteOffset);
				readFully(bufHexpatchInput, byteLength);
				lengthToPatch = BinaryNumber.toUnsignedShort(byteLength);
				Trace.trace(TRACE_MASKD, "Delete " + lengthToPatch
						+ " bytes at offset " + offset + ".");

				// outputBufferOffset is the output position reached so far. The gap offset -
				// outputBufferOffset is copied unchanged from the base file. Example: D at 10
				// length 2, then R at 20 length 3, copies 10 bytes, skips 2, copies 10, writes 3
				// new bytes and skips 3. The base file is then at 25 and the output at 23.
				while (offset - outputBufferOffset > 8192) {
					bytesRead = bufToPatchInput.read(buffer);
					bufDoneOutput.write(buffer, 0, bytesRead);
					outputBufferOffset += 8192;
				}
				readFully(bufToPatchInput, buffer,
						(int) (offset - outputBufferOffset));
				bufDoneOutput.write(buffer, 0, (int) (offset - outputBufferOffset));
				// skip over bytes to be deleted
				skipFully(bufToPatchInput, lengthToPatch);
				// After a delete the output stands at offset, while the base file is lengthToPatch
				// bytes further on.
				outputBufferOffset = offset;
				break;

			case 'I':
				readFully(bufHexpatchInput, byteOffset);
				offset = BinaryNumber.toUnsignedInt(byteOffset);
				readFully(bufHexpatchInput, byteLength);
				lengthToPatch = BinaryNumber.toUnsignedShort(byteLength);
				Trace.trace(TRACE_MASKD, "Insert " + lengthToPatch
						+ " bytes at offset " + offset + ".");

				while (offset - outputBufferOffset > 8192) {
					bytesRead = bufToPatchInput.read(buffer);
					bufDoneOutput.write(buffer, 0, bytesRead);
					outputBufferOffset += 8192;
				}
				readFully(bufToPatchInput, buffer,
						(int) (offset - outputBufferOffset));
				bufDoneOutput.write(buffer, 0, (int) (offset - outputBufferOffset));

				readFully(bufHexpatchInput, buffer, lengthToPatch);
				bufDoneOutput.write(buffer, 0, lengthToPatch);
				// Inserted bytes take nothing from the base file, so only the output position
				// moves past them.
				outputBufferOffset = offset + lengthToPatch;
				break;

			case 'R':
				readFully(bufHexpatchInput, byteOffset);
				offset = BinaryNumber.toUnsignedInt(byteOffset);
				readFully(bufHexpatchInput, byteLength);
				lengthToPatch = BinaryNumber.toUnsignedShort(byteLength);
				Trace.trace(TRACE_MASKD, "Replace " + lengthToPatch
						+ " bytes at offset " + offset + ".");

				// write to output file until we reach fileToPatch position
				while (offset - outputBufferOffset > 8192) {
					bytesRead = bufToPatchInput.read(buffer);
					bufDoneOutput.write(buffer, 0, bytesRead);
					outputBufferOffset += 8192;
				}
				readFully(bufToPatchInput, buffer,
						(int) (offset - outputBufferOffset));
				bufDoneOutput.write(buffer, 0, (int) (offset - outputBufferOffset));

				// read the patch block.
				readFully(bufHexpatchInput, buffer, lengthToPatch);
				bufDoneOutput.write(buffer, 0, lengthToPatch);

				// A replace consumes as many base file bytes as it writes, keeping both positions
				// in step.
				skipFully(bufToPatchInput, lengthToPatch);
				outputBufferOffset = offset + lengthToPatch;
				break;

			// logError throws, so an unknown command byte ends the conversion.
			default:
				bufDoneOutput.close();
				bufToPatchInput.close();
				bufHexpatchInput.close();
				logError("Invalid command " + command[0] + " in hexpatch.",
						(short) -8177);
				break;

			} // switch
			bytesRead = bufHexpatchInput.read(command, 0, 1);
		} // while ((bytesRead != -1) && (command[0] != 'C'))

		// Copy the remaining bytes to the new patched file.
		bytesRead = bufToPatchInput.read(buffer);
		while (bytesRead != -1) {
			bufDoneOutput.write(buffer, 0, bytesRead);
			bytesRead = bufToPatchInput.read(buffer);
		}
		// Closed before the checksum pass so the file read back below is complete.
		bufDoneOutput.close();

		/*
		 * Now verify the checksum. The two bytes after the 'C' hold the
		 * checksum value.
		 */
		byte[] bytesOfChecksum = new byte[2];
		int unpackedChecksum;
		int calculatedChecksum = 0;
		int valueOfChar;
		int shiftAmount = 0;
		// Reached when the records ran to end of file without a 'C'. logError throws.
		if (command[0] != 'C') {
			logError("No checksum found in hexpatch.", (short) -8161);
		}
		readFully(bufHexpatchInput, bytesOfChecksum);
		unpackedChecksum = BinaryNumber.toUnsignedShort(bytesOfChecksum);
		byte[] checksumBuffer = new byte[1];
		InputStream doneInput = new FileInputStream(donePatch);
		BufferedInputStream bufDoneInput = new BufferedInputStream(doneInput, 1);

		// Zero bytes are left out of the checksum. Each nonzero byte is added and any carry above
		// 16 bits is folded back in. The sum is then shifted left by a count that cycles 13, 12,
		// ... 1 and folded again. Example with two bytes of value 1: 1 << 13 = 0x2000, then
		// (0x2000 + 1) << 12 = 0x2001000, which folds to 0x200 + 0x1000 = 0x1200.
		while ((bytesRead = bufDoneInput.read(checksumBuffer)) != -1) {
			if (checksumBuffer[0] != 0) {
				valueOfChar = BinaryNumber.toUnsignedShort(checksumBuffer);
				calculatedChecksum += valueOfChar;
				if (0 != (calculatedChecksum & ~0xFFFF)) {
					// fold the carry back into the low 16 bits
					int quotient = calculatedChecksum >>> 16;
					int remainder = calculatedChecksum & 0xFFFF;
					calculatedChecksum = (quotient + remainder) & 0xFFFF;
				}

				if (shiftAmount < 1) {
					shiftAmount = 13;
				}
				calculatedChecksum = calculatedChecksum << shiftAmount;
				shiftAmount--;
				if (0 != (calculatedChecksum & ~0xFFFF)) {
					// fold the carry back into the low 16 bits
					int quotient = calculatedChecksum >>> 16;
					int remainder = calculatedChecksum & 0xFFFF;
					calculatedChecksum = (quotient + remainder) & 0xFFFF;
				}
			} // if(checksumBuffer[0] != 0)
		} // while((bytesRead = bufDoneInput.read(checksumBuffer)) != -1)
		bufDoneInput.close();

		if (calculatedChecksum != unpackedChecksum) {
			String msg = "Calculated checksum " + calculatedChecksum
					+ " does not match" + " checksum in file "
					+ unpackedChecksum + ". File being processed is [" + fileToPatch + "].";
			// Makes the MCFHPATCH message name the base file.
			processingFile = fileToPatch; // used in doing error processing
			bufToPatchInput.close();
			bufHexpatchInput.close();
			logError(msg, (short) -8186);
		}// if

		bufToPatchInput.close();
		bufHexpatchInput.close();

		Trace.trace(TRACE_MASKT, "<- convertHexpatch()");
	}

	/**
	 * This method will write the current state, automatic update flag and
	 * error flag of the MCF into its control file.
	 */
	private void updateControlFile() throws HException {
		Trace.trace(TRACE_MASKT, "-> updateControlFile()");

		RandomAccessFile instream = null; // used to write to control file
		String controlFile = null; // path and name of control
		// file

		try {

			controlFile = stagingAreaPath + controlFileName;

			Trace.trace(TRACE_MASKF, "File " + controlFile
					+ " is being written" + " with status updates.");

			Trace.trace(TRACE_MASKD, "state=[" + state + "]");

			/*
			 * Update the old format file. Otherwise, update the XML file.
			 */
			if (!this.newFormat) {

				/*
				 * Skip the first 14 bytes and write the status byte.
				 */

				instream = new RandomAccessFile(controlFile, "rw");
				// The status byte sits at byte offset 14, where parseKeywords reads the fifteenth
				// character.
				long bytesSkipped = instream.skipBytes(14); // Ignore
															// first 14
															// bytes

				int statusBits = 0x0;

				// Inverse of the status parsing. Example: state 2 with automatic update and error
				// gives 0x12 | 0x01 | 0x40 = 0x53. That is written as the byte 0x53 in the
				// original format and as the decimal text "83" in XML.
				if (state == 4) { // activated
					statusBits = 0x2;
				}

				if (state == 2) { // activate pending
					statusBits = 0x12;
				}

				if (state == 1) { // deactivated
					statusBits = 0x20;
				}

				if (state == 3) { // deactivate pending
					statusBits = 0x30;
				}

				if (automaticallyUpdated) {

					statusBits = statusBits | 0x0001;
				}

				if (isError) {

					statusBits = statusBits | 0x0040;
				}

				Trace.trace(TRACE_MASKD, "statusBits=" + statusBits);

				instream.write(statusBits);

			} // if (! this.newFormat)
			/*
			 * Update the XML format file.
			 */
			else {

				/*
				 * Read the control file.
				 */
				MCFFileParser parser = new MCFFileParser(controlFile);

				/*
				 * Create an MCF document object for the parser.
				 */
				Document document = parser.getDocument();

				/*
				 * Find all the "mcf-state-on-SE" element nodes. We will just
				 * use the first one.
				 */
				NodeList stateNodes = document
						.getElementsByTagName("mcf-state-on-SE");

				/*
				 * If there were no nodes found, the file is left unchanged.
				 */
				if (0 != stateNodes.getLength()) {

					/*
					 * Represent the new state as an integer value.
					 */
					int statusBits = 0x0;

					if (state == 4) { // activated
						statusBits = 0x2;
					}

					if (state == 2) { // activate pending
						statusBits = 0x12;
					}

					if (state == 1) { // deactivated
						statusBits = 0x20;
					}

					if (state == 3) { // deactivate pending
						statusBits = 0x30;
					}

					if (automaticallyUpdated) {

						statusBits = statusBits | 0x0001;
					}

					if (isError) {

						statusBits = statusBits | 0x0040;
					}

					// Get String value for new state.
					String statusString = "";

					String s = statusString;
					statusString = String.valueOf(statusBits);

					// Only the first mcf-state-on-SE element is rewritten.
					Node stateNode = stateNodes.item(0);

					/*
					 * Remove any text node(s) under this node.
					 */
					NodeList children = stateNode.getChildNodes();

					for (int i = children.getLength() - 1; i >= 0; i--) {
						stateNode.removeChild(children.item(i));
					}

					/*
					 * Create and insert the new text node.
					 */
					Text newText = document.createTextNode(statusString);

					stateNode.appendChild(newText);

					/*
					 * Open a stream to the file.
					 */
					File file = new File(controlFile);
					// The whole XML file is rewritten in place.
					OutputStream outputStream = new FileOutputStream(file);
					try {

					// Save the document as XML.
					OutputFormat outputFormat = new OutputFormat(document, null,
							true);

					outputFormat.setPreserveSpace(true);

					// Use a new Serializer object.
					XMLSerializer serializer = new XMLSerializer(outputStream,
							outputFormat);

					// Write the document out.
					serializer.serialize(document);
					} finally {
						outputStream.close();
					}

					/*
					 * Reset the last date changed for this MCF.
					 */
					File fileStats = new File(controlFile);
					long lastModifiedDate = fileStats.lastModified();
					this.lastStatusChangeDate = new Date(lastModifiedDate);
					Trace.trace(TRACE_MASKD, "this.lastStatusChangeDate=["
							+ this.lastStatusChangeDate + "].");
				} // if (stateNodes.getLength() != 0)

			} // if (this.newFormat)

		} // try...
		catch (IOException e) {
			// logError throws in both catches. The finally below still closes the file.
			isError = true;
			logError("IO error =" + e, (short) -8189);
		} // catch (IOException e)
		catch (Exception e) {
			logError("error in updatecontrolfile", (short) -8189);
		} // catch (Exception e)
		finally {
			if (null != instream) {
				try {
					instream.close();

					// Read after the close so the date reflects the write just made.
					File fileStats = new File(controlFile);
					long lastModifiedDate = fileStats.lastModified();

					this.lastStatusChangeDate = new Date(lastModifiedDate);
				} // try
				catch (IOException e) {
					isError = true;
					logError("Error on close of control file =" + e,
							(short) -8187);
				} // catch
			} // if (instream != null)
		} // finally

		Trace.trace(TRACE_MASKT, "<- updateControlFile()");

	}

	/**
	 * This method will read the requested number of bytes into the array
	 * supplied, calling <code>read</code> as often as needed, since a single
	 * <code>read</code> may return fewer bytes than requested.
	 * 
	 * @param instream
	 *            The stream to read from.
	 * 
	 * @param buffer
	 *            Buffer to receive the data read; it is filled completely.
	 */
	protected void readFully(BufferedInputStream instream, byte[] buffer)
			throws IOException {
		readFully(instream, buffer, buffer.length);
	}

	protected void readFully(BufferedInputStream instream, byte[] buffer,
			int numberOfBytes) throws IOException {
		Trace.trace(TRACE_MASKD, "-> readFully()");
		// Read until we get to the number of bytes requested.
		int allBytesRead = 0;
		while (allBytesRead < numberOfBytes) {

			int bytesRead = instream.read(buffer, allBytesRead, numberOfBytes
					- allBytesRead);
			// A negative count means end of stream. Throwing here keeps the loop from spinning.
			if (bytesRead < 0) {
				throw new EOFException("End of stream after " + allBytesRead
						+ " of " + numberOfBytes + " bytes.");
			}
			allBytesRead += bytesRead;
			Trace.trace(TRACE_MASKD, "<- read() read " + bytesRead + " bytes.");

		}
		Trace.trace(TRACE_MASKD, "<- readFully() read " + allBytesRead
				+ " bytes.");
	}

	/**
	 * This method will skip the requested number of bytes in a stream,
	 * calling <code>skip</code> as often as needed, since a single
	 * <code>skip</code> may skip fewer bytes than requested.
	 * 
	 * @param instream
	 *            The stream to skip in.
	 * 
	 * @param numberOfBytes
	 *            Number of bytes to skip.
	 */
	protected void skipFully(BufferedInputStream instream, int numberOfBytes)
			throws IOException {
		Trace.trace(TRACE_MASKD, "-> skipFully()");
		// Skip until we get to the number of bytes requested.
		long bytesToSkip = numberOfBytes;
		long allBytesSkipped = 0;
		long bytesSkipped = 0;
		while (allBytesSkipped < numberOfBytes) {

			bytesSkipped = instream.skip(bytesToSkip - allBytesSkipped);
			allBytesSkipped += bytesSkipped;
			Trace.trace(TRACE_MASKD, "<- skipFully() skipped " + bytesSkipped
					+ " bytes.");

		} // while
		Trace.trace(TRACE_MASKD, "<- skipFully() skipped " + bytesSkipped
				+ " bytes.");
	}

	/**
	 * Reads and discards a stream on a separate thread so that a child
	 * process never blocks on a full output pipe.
	 */
	private static void discardOutput(final InputStream stream) {
		Thread reader = new Thread() {
			public void run() {
				byte[] buffer = new byte[1024];
				try {
					while (-1 != stream.read(buffer)) {
						// discard
					}
				} catch (IOException e) {
					// nothing more to read
				} finally {
					try {
						stream.close();
					} catch (IOException e) {
					}
				}
			}
		};
		reader.setDaemon(true);
		reader.start();
	}

	/**
	 * This method will log an error prefixed with the MCF and MCL it belongs
	 * to, and throw it.
	 */
	private void logError(String errorString,
			short errorId)
			throws HException {
		Trace.trace(TRACE_MASKD, "-> logError()");

		String mclInfo = "[none]";
		if (null != collection) {
			mclInfo = collection.getUpdateableComponent().getDisplayableId()
					+ "." + collection.getDisplayableId();
		}

		String mcfInfo = getDisplayableName();

		// Example: "Processing MCF <stream>.<id> from MCL [none]: <text>" when the MCF has no MCL.
		// This overload always throws, and callers rely on that to stop processing.
		String newErrorString = "Processing MCF " + mcfInfo
				+ " from MCL " + mclInfo + ": " + errorString;

		Trace.trace(TRACE_MASKF, newErrorString);

		HException hexc = new HException(newErrorString);
		(new FrameworkLog(logInfo, errorId, hexc)).log();

		displayableError = new LocalizableText(newErrorString);

		setLastMessage(errorId);

		throw hexc;
	}

	/**
	 * This method will log an error for this class but does not throw it.
	 */

	protected void logError(String errorString,

			short errorId
			,
			Exception hexc
	) {
		Trace.trace(TRACE_MASKD, "-> logError()");

		// Unlike the two-argument form, this neither prefixes the MCF nor throws.
		Trace.trace(TRACE_MASKF, errorString);

		(new FrameworkLog(logInfo, errorId, hexc)).log();

		displayableError = new LocalizableText(errorString);

		setLastMessage(errorId);
		Trace.trace(TRACE_MASKD, "<- logError()");

	}

	/**
	 * Make an array which lists the files associated with the MCF in the
	 * staging area plus those in the <code>PATCHED_STAGING_AREA_FILE</code>
	 * area.
	 * 
	 * @return String array as described.
	 */
	private String[] getListOfFiles() {
		Trace.trace(TRACE_MASKD, "-> getListOfFiles()");

		File file = new File(stagingAreaPath);
		// File.list returns null when the directory does not exist, so both directories must
		// exist. Order: staging files matched by MCFFilter, then by NewMCFFilter, then the patched
		// files.
		String[] stagingFiles = file.list(new MCFFilter(this));
		String[] newStagingFiles = file.list(new NewMCFFilter(this));
		file = new File(patchedStagingAreaPath);
		String[] patchedFiles = file.list(new NewMCFFilter(this));
		int outputArrayIndex = 0;
		String[] files = new String[stagingFiles.length
				+ newStagingFiles.length + patchedFiles.length];
		for (int i = 0; i < stagingFiles.length; i++) {
			files[outputArrayIndex] = stagingAreaPath + stagingFiles[i];
			outputArrayIndex++;
		}
		for (int j = 0; j < newStagingFiles.length; j++) {
			files[outputArrayIndex] = stagingAreaPath + newStagingFiles[j];
			outputArrayIndex++;
		}
		for (int k = 0; k < patchedFiles.length; k++) {
			files[outputArrayIndex] = patchedStagingAreaPath + patchedFiles[k];
			outputArrayIndex++;
		}
		Trace.trace(TRACE_MASKD, "<- getListOfFiles()");
		// Release the references.
		stagingFiles = null;
		newStagingFiles = null;
		patchedFiles = null;

		return files;
	} // getListOfFiles()

	/**
	 * This method will log an error and throw it to the caller.
	 */
	protected void logAndRethrowError(String errorString,
			short errorId,
			Exception errorException)
			throws HException {
		// The wrapper, not errorException, is thrown, so callers always see an HException.
		HException hexc = new HException(errorException);
		logError(errorString, errorId, hexc);

		throw hexc;

	}

	/**
	 * Set last message for display purposes.
	 * 
	 * @param key
	 *            Error id which selects the message.
	 */
	protected void setLastMessage(short key) {
		Trace.trace(TRACE_MASKD, "-> setLastMessage()");
		MessageText messageText;
		String textKey;
		// -8186 is the checksum mismatch, and -8163 and -8192 are syntax errors that report the
		// line number. Any other id names processingFile, which holds the file last set by
		// parsing, processing or hexpatch conversion.
		if (key == -8186) {
			textKey = new String("MCFHPATCH");
			String[] parms = new String[2];
			parms[0] = processingFile;
			parms[1] = controlFileName;
			messageText = new MessageText(bundleName, textKey, parms);
		} else if ((key == -8163) || (key == -8192)) {
			textKey = new String("MCFSYNTAX");
			String[] parms = new String[2];
			parms[0] = String.valueOf(syntaxErrorLine);
			parms[1] = controlFileName;
			messageText = new MessageText(bundleName, textKey, parms);
		} else {
			/*
			 * Any other error gets the generic message.
			 */
			textKey = new String("MCFPATCH");
			String[] parms = new String[2];
			parms[0] = processingFile;
			parms[1] = controlFileName;
			messageText = new MessageText(bundleName, textKey, parms);
		}
		super.setLastMessage(messageText);
		Trace.trace(TRACE_MASKD, "<- setLastMessage()");
	}

	/**
	 * This method will extract the MCF type from the control file name.
	 * 
	 * @param controlFileName
	 *            Name of the control file that represents one of the three MCF
	 *            types.
	 * 
	 * @return Any of the values TEMPORARY_MCF, PERMANENT_MCF or AS_REQUIRED_MCF
	 *         depending on the control file name.
	 */
	public static int determineMCFType(String controlFileName)
			throws HException {
		/*
		 * Decide the type of the MCF by looking at the first character of the
		 * file name.
		 */
		Trace.trace(TRACE_MASKD, "-> determineMCFType()");
		int mcfType = PERMANENT_MCF;
		// An empty name throws StringIndexOutOfBoundsException. Any other first character throws
		// HException.
		switch (controlFileName.charAt(0)) {
		case 't':
		case 'T':
		case 'm':
		case 'M':
			mcfType = TEMPORARY_MCF;
			break;
		case 'r':
		case 'R':
			mcfType = PERMANENT_MCF;
			break;
		case 'a':
		case 'A':
			mcfType = AS_REQUIRED_MCF;
			break;
		default:
			String msg = "Control file does not start with"
					+ " an expected character";
			Trace.trace(TRACE_MASKD, "   determineMCFType() - " + msg);
			throw new HException(msg);
		}
		Trace.trace(TRACE_MASKD, "<- determineMCFType() - type is " + mcfType
				+ " (1 is Temporary, 2 is Permanent,"
				+ " 3 is As Required)");
		return mcfType;
	}

	/**
	 * Set last message for display purposes.
	 * 
	 * @param key
	 *            Name of key which is used to get the associated text from the
	 *            message bundle.
	 */
	protected void setLastMessage(String key) {

		Trace.trace(TRACE_MASKD, "-> setLastMessage()");
		MessageText messageText;
		String[] parms = new String[1];
		parms[0] = controlFileName;
		messageText = new MessageText(bundleName, key, parms);
		Trace.trace(TRACE_MASKD, "this.bundleName=" + bundleName);
		Trace.trace(TRACE_MASKD, "key=" + key);
		Trace.trace(TRACE_MASKD, "parms[0]=" + parms[0]);
		Trace.trace(TRACE_MASKD, "messageText=" + messageText.getMsgText());
		super.setLastMessage(messageText);
		Trace.trace(TRACE_MASKD, "<- setLastMessage()");

	}
}
