package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.base.util.IssueCmd;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.updates.UpdateCollection;
import com.ibm.hwmca.xfw.updates.UpdateLevel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class represents the portion of the MCL (Microcode Change Level)
 * functional unit that corresponds to a level's Microcode Change Level file(MCL).
 * This is a set of related update files to update the microcode of a component.
 * From an MCL you can select for installation individual features of the MCL called the Microcode Change File (MCF).
 */
public class MCL extends UpdateCollection implements MCLErrorIds {
	// Debug flags

	/** The trace mask for normal activity. */
	private static final String TRACE_MASKT = "XMCLMCLT";

	/** The trace mask for failure conditions. */
	private static final String TRACE_MASKF = "XMCLMCLF";

	/** The trace mask for internal data flow. */
	private static final String TRACE_MASKD = "XMCLMCLD";

	private static final FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo((byte) 2, "XMCL");

	private String coverLetterName;
	private Date lastStatusChangeDate;
	private boolean error;
	private boolean disruptive;
	private boolean inTransition;
	private int state;
	private int id;

	/**
	 * The update files included with this MCL.
	 */
	private List updates; // Of MCF's

	/**
	 * Path to staging area.
	 */
	private String stagingAreaPath;

	/**
	 * The corequisite list of dependencies.
	 */
	private Set corequisites; // Of UpdateLevel objects

	/**
	 * The prerequisite list of dependencies.
	 */
	private Set prerequisites; // Of UpdateLevel objects

	/**
	 * The hard prerequisite list of dependencies.
	 */
	private Set hardPrerequisites; // Of UpdateLevel objects

	/**
	 * The localizable displayable error. This gets set whenever an error is
	 * logged by this object and holds the logged error string.
	 */
	private LocalizableText displayableError;

	/**
	 * The EC stream whose set of MCLs the MCL is part of. Warning - this is not
	 * a true containment relation. Normally, each of the components in the list
	 * is only related in their containment in the EC stream.
	 * UpdateCollections, however, must define a getUpdateableComponent() method
	 * that implies a containment relationship.
	 */
	private ECStream ecData;

	/**
	 * Constructs an MCL for the given composite part.
	 *
	 * @param ecData the EC stream that this MCL is part of
	 * @param id the MCL identifier
	 */
	public MCL(ECStream ecData, int id) throws HException {
		this(ecData, id, false);
	}

	/**
	 * Constructs an MCL for the given composite part.
	 *
	 * @param ecData the EC stream that this MCL is part of
	 * @param id the MCL identifier
	 * @param skipFileParsing true if MCL files are not to be accessed, false otherwise
	 */
	public MCL(ECStream ecData, int id, boolean skipFileParsing) throws HException {
		super(ecData);
		Trace.trace(TRACE_MASKT, "-> MCL()");
		this.id = id;
		// With skipFileParsing the update list and the three dependency sets stay null.
		if (false == skipFileParsing) {
			// Build the file name for the XML MCL Data File
			stagingAreaPath = ecData.getStagingAreaPath();
			// The extension is the last three digits of the id, zero-padded. For example, 7 gives
			// "0007", then "007", and 1234 gives "0001234", then "234". The same rule is repeated
			// in delete() and commit(), so the file names found there match the ones built here.
			String tempString = new StringBuffer().append("000").append(this.id).toString();
			String extension = tempString.substring(tempString.length() - 3);

			// Test for a ZIP file!
			String testZIPString = new StringBuffer().append("D").append(ecData.getECNumber()).append(".").append(extension).append(".zip").toString();
			Trace.trace(TRACE_MASKD, new StringBuffer().append("ZIP test file=[").append(stagingAreaPath).append(testZIPString).append("]").toString());
			File testZIPFile = new File(new StringBuffer().append(stagingAreaPath).append(testZIPString).toString());
			if (testZIPFile.exists()) {
				Trace.trace(TRACE_MASKD, "ZIP Data file exists. Unpack it.");
				// Unpack the zip
				String patchCmd = new StringBuffer().append("unzip -o ").append(stagingAreaPath).append(testZIPString).append(" -d ").append(stagingAreaPath).toString();
				Trace.trace(TRACE_MASKD, new StringBuffer().append("UNZIP command is [").append(patchCmd).append("]").toString());
				// Use the issue command to get the error output
				boolean unpacked = false;
				try {
					IssueCmd cmd = new IssueCmd();
					int rc = cmd.execute(patchCmd);
					// An exit status of 1 is only traced. Anything above 1 is logged and thrown.
					if (1 == rc) {
						Trace.trace(TRACE_MASKF, new StringBuffer().append("UNZIP [").append(patchCmd).append("] failed ").append("with a return code of ").append(rc).append("\n").append("Command output was:\n").append(cmd.getErrorOutput()).toString());
					}
					if (rc > 1) {
						logError(new StringBuffer().append("UNZIP [").append(patchCmd).append("] failed ").append("with a return code of ").append(rc).append("\n").append("Command output was:\n").append(cmd.getErrorOutput()).toString(), (short) -3960);
					}
					unpacked = true;
				} finally {
					// Now, delete the original zip file
					if (unpacked && !testZIPFile.delete()) {
						logError(new StringBuffer().append("Error deleting ").append(testZIPString).toString(), (short) -3961);
					}
				}
			}

			String testString = new StringBuffer().append(ecData.getECNumber()).append(".").append(extension).append(".xml").toString();
			Trace.trace(TRACE_MASKD, new StringBuffer().append("XML test file=[").append(stagingAreaPath).append(testString).append("]").toString());
			File testFile = new File(new StringBuffer().append(stagingAreaPath).append(testString).toString());
			if (testFile.exists()) {
				Trace.trace(TRACE_MASKD, "XML file exists. Parse it.");
				try {
					// traverse passes this field to each MCF it creates, so it must be set before
					// parsing. On the cover-letter path the field is never assigned, and the
					// parameter is used instead.
					this.ecData = ecData;
					parseNewMCL(testString);
				} catch(HException e) {
					error = true;
					logError(new StringBuffer().append("Error parsing MCL file ").append(testString).toString(), (short) -3885, e);
					throw e;
				}
			}
			// This is checked again rather than using else: when the XML file exists the
			// cover-letter, data-file and unit-list steps are all skipped.
			if (!testFile.exists()) {
				// Setup the "coverletter" name...
				coverLetterName = new StringBuffer().append("C").append(getUpdateableComponent().getECNumber()).append("0.").append(extension).toString();
				File coverLetter = new File(new StringBuffer().append(stagingAreaPath).append(coverLetterName).toString());
				// Use the coverLetters length for the input buffer.
				char[] coverLetterBuffer = new char[(int) coverLetter.length()];
				BufferedReader instream = null;
				try {
					instream = new BufferedReader(new FileReader(coverLetter));
					readFully(instream, coverLetterBuffer);
				} catch(java.io.IOException e) {
					logError(new StringBuffer().append("IO error =").append(e).toString(), (short) -3964);
				} finally {
					if (null != instream) {
						try {
							instream.close();
						} catch(java.io.IOException e2) {
							logError(new StringBuffer().append("Error on close of cover letter file =").append(e2).toString(), (short) -3963);
						}
					}
				}

				// Initialize the all the dependency types to empty.
				corequisites = new TreeSet();
				prerequisites = new TreeSet();
				hardPrerequisites = new TreeSet();

				// Parse declaration using "substring" and "indexOf"
				String stringBuffer = new String(coverLetterBuffer);
				// The markers carry a trailing semicolon so they can't be mistaken for dependency names.
				int dependencyStart = stringBuffer.indexOf("DEPSTART;");
				int dependencyEnd = stringBuffer.indexOf("DEPEND;");
				// only if these two strings appear will the declaration be parsed.
				if ( (dependencyStart != -1) && (dependencyEnd != -1) ) {
					corequisites = getAllDependencyTypes("COREQ", stringBuffer);
					hardPrerequisites = getAllDependencyTypes("ACTREQ", stringBuffer);
					prerequisites = getAllDependencyTypes("PREREQ", stringBuffer);
				}
				disruptive = false;

				// Unpack the Data file
				String dataFileName = new StringBuffer().append("D").append(getUpdateableComponent().getECNumber()).append(".").append(extension).toString();
				File dataFile = new File(new StringBuffer().append(stagingAreaPath).append(dataFileName).toString());
				if (dataFile.exists()) {
					Trace.trace(TRACE_MASKD, "Data file exists. Unpack it.");
					String[] patchCmd = new String[5];
					patchCmd[0] = "unzip";
					patchCmd[1] = "-o";
					patchCmd[2] = new StringBuffer().append(stagingAreaPath).append(dataFileName).toString();
					patchCmd[3] = "-d";
					patchCmd[4] = stagingAreaPath;
					try {
						// Passing an argument array runs unzip without a shell, so a staging path
						// with spaces stays a single argument.
						Process patchProcess = Runtime.getRuntime().exec(patchCmd);
						patchProcess.getOutputStream().close();
						drainStream(patchProcess.getInputStream());
						drainStream(patchProcess.getErrorStream());
						int rc = 0;
						boolean done = false;
						// Waits until the process exits, even when interrupted. Each
						// InterruptedException clears the thread's interrupt status.
						while (done == false) {
							try {
								rc = patchProcess.waitFor();
								done = true;
							} catch(InterruptedException e) {
								// Retry waitFor() until success
							}
						}
						// Unlike the ZIP step above, any nonzero status fails here, including 1.
						// logError throws, so the data file is not deleted when unzip fails or
						// cannot be started.
						if (rc != 0) {
							logError(new StringBuffer().append("UNZIP ").append(stagingAreaPath).append(dataFileName).append(" failed with return code of ").append(rc).toString(), (short) -3960);
						}
					} catch(IOException e2) {
						logError(new StringBuffer().append("I/O error ").append(e2).toString(), (short) -3957);
					}

					// Now, delete the original zip file
					if (!dataFile.delete()) {
						logError(new StringBuffer().append("Error deleting ").append(dataFileName).toString(), (short) -3961);
					}
				}

				// Setup the MCF update list
				String unitList = new StringBuffer().append("U").append(getUpdateableComponent().getECNumber()).append(".").append(extension).toString();
				File unitListFile = new File(new StringBuffer().append(stagingAreaPath).append(unitList).toString());
				char[] unitListBuffer = new char[(int) unitListFile.length()];
				char[] nextMCF = new char[11];
				instream = null;
				try {
					instream = new BufferedReader(new FileReader(unitListFile));
					readFully(instream, unitListBuffer);

					// Only the version 0 unit-list layout is handled here.
					int version = 0;
					updates = new ArrayList();
					if (version == 0) {
						int index = 234; // Base unit file header - Version 0.
						int offsetOfMCF = 11;
						// The last 78 characters are never read as a record. For a 390-character
						// file the limit is 312, so only the record at 234 is read (245 < 312),
						// and the next one at 312 is not (323 < 312 fails). A file of 312
						// characters or fewer yields no MCFs.
						int recordsContainingMCFs = unitListBuffer.length - 78;
						Trace.trace(TRACE_MASKD, new StringBuffer().append("recordsContainingMCFs=").append(recordsContainingMCFs).toString());
						while ( (index + offsetOfMCF) < recordsContainingMCFs) {
							System.arraycopy(unitListBuffer, index + offsetOfMCF, nextMCF, 0, nextMCF.length);
							String nextMCFControlFile = new String(nextMCF);
							// Give the System Level MCF Name
							Trace.trace(TRACE_MASKD, new StringBuffer().append("Try to create MCF ").append(nextMCFControlFile).toString());
							try {
								updates.add(new MCF(ecData, this, nextMCFControlFile));
							} catch(HException hexc) {
								// The first MCF that fails ends the loop and the constructor.
								logAndRethrowError(new StringBuffer().append("Error creating MCF ").append(nextMCFControlFile).append(" in MCL ").append(this.id).toString(), (short) -3959, hexc);
							}
							// Each unit-list record is 78 characters long.
							index += 78;
						}
					}
				} catch(java.io.IOException e) {
					logError(new StringBuffer().append("IO error =").append(e).toString(), (short) -3958);
				} finally {
					if (null != instream) {
						try {
							instream.close();
						} catch(java.io.IOException e2) {
							logError(new StringBuffer().append("Error on close of cover letter file =").append(e2).toString(), (short) -3963);
						}
					}
				}
			}
		}

		// Initialize the state of the level we are discovering.
		if (ecData.getAppliedLevel() < id) {
			state = 1;
		} else {
			state = 5;
		}

		int stagedLevel = ecData.getStagedLevel();
		// Registers only the next level after the staged one, or any level when the staged level
		// is -1. For example, with staged level 4, id 5 registers and id 6 does not. An
		// unregistered MCL keeps a null lastStatusChangeDate.
		if (stagedLevel == (id - 1) || -1 == stagedLevel) {
			lastStatusChangeDate = new Date();
			// Register this level with the EC stream.
			ecData.addMCL(this);
		}

		Trace.trace(TRACE_MASKT, "<- MCL()");
	}

	/**
	 * @parm String ... The dependency type to parse - such as COREQ ACTREQ or PREREQ
	 * @parm String ... The data buffer to parse from.
	 * @return Set ... A list of UpdateLevels from the buffer.
	 * Takes a string to search for in the update buffer, and builds a list of update levels 
	 * found from that string. Just as the traverse method in this object builds lists from each
	 * of the possible values of dependency type.
	 */
	private Set getAllDependencyTypes(String type, String buffer) throws HException {
		Trace.trace(TRACE_MASKD, new StringBuffer().append("-> getAllDependencyTypes(").append(type).append(")").toString());
		// TreeSet needs the UpdateLevel values to be mutually comparable. Entries that compare
		// equal are kept once.
		Set dependencies = new TreeSet(); // Of UpdateLevels
		String searchString = new StringBuffer().append(type).append("=").toString();
		int index = 0; // search from start
		while (-1 != index) {
			index = buffer.indexOf(searchString, index);
			if (-1 != index) {
				// found. Every "type=" occurrence in the buffer is treated as a dependency.
				// If the value is not of the format E#######.### this will cause a failure.
				int endOfDependency = buffer.indexOf('\u003b', index);
				// logError with two arguments always throws, so substring is never reached with
				// -1.
				if (-1 == endOfDependency) {
					logError(new StringBuffer().append("Dependency in ").append(coverLetterName).append(" is missing a trailing semicolon.").toString(), (short) -3962);
				}
				String dependency = buffer.substring(index, endOfDependency);
				Trace.trace(TRACE_MASKD, new StringBuffer().append("Dependency found: ").append(dependency).toString());
				// now put the dependency into the data structure.
				int dotPosition = dependency.indexOf(".");
				int equalPosition = dependency.indexOf("=");
				String ecNumber = dependency.substring(equalPosition + 1, dotPosition);
				// A value without a dot, or with a non-numeric level, throws an unchecked
				// exception that is neither logged nor wrapped here.
				int level = Integer.parseInt(dependency.substring(dotPosition + 1), 10);
				UpdateLevel dependencyLevel = new UpdateLevel(ecNumber, level);
				dependencies.add(dependencyLevel);
				index = endOfDependency;
			}
		}
		Trace.trace(TRACE_MASKD, "<- getAllDependencyTypes()");
		return dependencies;
	}

	/**
	 * Parses a new MCL. New MCL's have an XML file associated with the update
	 * - a single xml file that contains all the necessary information to ready
	 * an update.
	 *
	 * @param filename The MCL file name.
	 */
	private void parseNewMCL(String filename) throws HException {
		Trace.trace(TRACE_MASKT, new StringBuffer().append("-> parseNewMCL(").append(filename).append(")").toString());
		try {
			// Create an MCFFileParser
			MCFFileParser parser = new MCFFileParser(new StringBuffer().append(stagingAreaPath).append(filename).toString());
			Document document = parser.getDocument();

			corequisites = new TreeSet();
			prerequisites = new TreeSet();
			hardPrerequisites = new TreeSet();
			updates = new ArrayList();

			// The traverse can throw a HException.
			traverse(document);
		} catch(HException e) {
			error = true;
			// The HException caught here is logged again by the constructor, so one parse failure
			// produces several log entries.
			logAndRethrowError(new StringBuffer().append("Error parsing MCL file ").append(filename).toString(), (short) -3885, e);
		}
		Trace.trace(TRACE_MASKT, "<- parseNewMCL()");
	}

	/**
	 * Traverse the DOM tree.
	 *
	 * @param node The node to traverse on.
	 */
	private void traverse(Node node) throws HException {
		Trace.trace(TRACE_MASKT, "-> traverse()");
		try {
			short nodeType = node.getNodeType();
			if (nodeType == Node.DOCUMENT_NODE) {
				Trace.trace(TRACE_MASKD, "Traversing Document node.");
				Document doc = (Document) node;
				traverse(doc.getDocumentElement());
			} else if (nodeType == Node.ELEMENT_NODE) {
				String text = "";
				String nodeName = node.getNodeName();
				Trace.trace(TRACE_MASKD, new StringBuffer().append("name of node=[").append(nodeName).append("].").toString());

				// Only these containers are descended into. Any other element and its whole
				// subtree is ignored.
				if ( (nodeName.equals("mclfile")) || (nodeName.equals("dependencies")) || (nodeName.equals("mcfs"))) {

					// Just traverse deeper in this node's children.
					NodeList children = node.getChildNodes();
					for (int i = 0; i < children.getLength(); i++) {
						traverse(children.item(i));
					}
				} else if (nodeName.equals("disruptive-info")) {
					// What is the value of this node?
					NodeList children = node.getChildNodes();
					for (int i = 0; i < children.getLength(); i++) {
						Node current = children.item(i);
						if (current.getNodeType() == Node.TEXT_NODE) {
							// The value may be split over several text nodes.
							text += current.getNodeValue();
						}
					}
					// Now, "text" contains the node value! Find out what the
					// value is!
					text = text.toLowerCase();
					if (text.equals("nondisruptive")) {
						disruptive = false;
					} else if (text.equals("disruptive")) {
						disruptive = true;
					}
					Trace.trace(TRACE_MASKD, new StringBuffer().append("disruptive= ").append( (disruptive) ? ("true") : ("false")).toString());
				} else if (nodeName.equals("dependency")) {
					// What is the value of this node?
					NodeList children = node.getChildNodes();
					for (int i = 0; i < children.getLength(); i++) {
						Node current = children.item(i);
						if (current.getNodeType() == Node.TEXT_NODE) {
							// The value may be split over several text nodes.
							text += current.getNodeValue();
						}
					}
					// Now, "text" contains the node value! Find out what the
					// value is!
					StringTokenizer tokens = new StringTokenizer(text, " =;");
					// what is the type?
					if (tokens.hasMoreTokens()) {
						String type = tokens.nextToken();
						// What is the dependency?
						if (tokens.hasMoreTokens()) {
							String dependency = tokens.nextToken();
							// Add the dependency to the appropriate list...
							int dotPosition = dependency.indexOf(".");
							int equalPosition = dependency.indexOf("=");
							String ecNumber = dependency.substring(equalPosition + 1, dotPosition);
							int level = Integer.parseInt(dependency.substring(dotPosition + 1), 10);
							UpdateLevel dependencyLevel = new UpdateLevel(ecNumber, level);
							if (type.equals("PREREQ")) {
								prerequisites.add(dependencyLevel);
							} else if (type.equals("COREQ")) {
								corequisites.add(dependencyLevel);
							} else if (type.equals("ACTREQ")) {
								hardPrerequisites.add(dependencyLevel);
							}

							Trace.trace(TRACE_MASKD, new StringBuffer().append("dependency type=[").append(type).append("]").toString());
							Trace.trace(TRACE_MASKD, new StringBuffer().append("dependency=[").append(dependency).append("]").toString());
						}
					}
				} else if (nodeName.equals("mcf")) {
					// It's an MCF.
					String name = "";
					String mcfName = "";
					NamedNodeMap attributes = node.getAttributes();
					for (int i = 0; i < attributes.getLength(); i++) {
						Node current = attributes.item(i);
						name = current.getNodeName();
						// Every attribute named "id" creates an MCF, and the file name gets ".xml"
						// appended.
						if (name.equals("id")) {
							mcfName = new StringBuffer().append(current.getNodeValue()).append(".xml").toString();
							Trace.trace(TRACE_MASKD, new StringBuffer().append("MCF=[").append(mcfName).append("].").toString());
							updates.add(new MCF(ecData, this, mcfName));
						}
					}
				}
			}
		} catch(HException exc) {
			error = true;
			// traverse is recursive, so every enclosing level logs the same failure again as it
			// rethrows.
			logError("Error traversing DOM node ", (short) -3884, exc);
			// Re-throw the exception to the next level.
			throw exc;
		}
		Trace.trace(TRACE_MASKT, "<- traverse()");
	}

	/**
	 * Equality test. Two levels are equal if they are for the same EC and
	 * have the exact same level.
	 */
	public boolean equals(MCL otherMCL) {
		boolean same = false;
		if ( (id == otherMCL.getId()) && (getUpdateableComponent().getECNumber().equals(otherMCL.getUpdateableComponent().getECNumber()))) {
			same = true;
		}
		Trace.trace(TRACE_MASKT, new StringBuffer().append("<> equals returns ").append( (same) ? ("true") : ("false")).toString());
		return same;
	}

	public String getCoverLetterName() {
		return coverLetterName;
	}
	public Date getLastStatusChangeDate() {
		return lastStatusChangeDate;
	}
	public Set getCorequisites() {
		return corequisites;
	}
	public Set getHardPrerequisites() {
		return hardPrerequisites;
	}
	public Set getPrerequisites() {
		return prerequisites;
	}
	public List getUpdates() {
		return updates;
	}
	public int getState() {
		return state;
	}
	public int getId() {
		return id;
	}
	public boolean isError() {
		return error;
	}
	public boolean isDisruptive() {
		return disruptive;
	}
	public boolean isInTransition() {
		return inTransition;
	}
	public void setCoverLetterName(String coverLetterName) {
		this.coverLetterName = coverLetterName;
	}

	/**
	 * Deletes this MCL and any MCFs under it.
	 */
	public void delete() throws HException {
		Trace.trace(TRACE_MASKT, new StringBuffer().append("-> delete(").append(id).append(")").toString());
		inTransition = true;
		ECStream ec = (ECStream) super.getUpdateableComponent();

		try {
			// If there are any undeleted MCFs here, delete them.
			String tempString = new StringBuffer().append("000").append(id).toString();
			String extension = tempString.substring(tempString.length() - 3);
			String xmlFile = new StringBuffer().append(stagingAreaPath).append(ec.getECNumber()).append(".").append(extension).append(".xml").toString();
			File xmlFileToDelete = new File(xmlFile);

			// When built with skipFileParsing the list is null. The resulting NullPointerException
			// is caught below, then wrapped and thrown.
			List allMCFs = this.getUpdates();
			Iterator counterOfMCFs = allMCFs.iterator();
			while (counterOfMCFs.hasNext()) {
				MCF nextMCF = (MCF) counterOfMCFs.next();
				// A failing MCF is logged without throwing, so the remaining MCFs are still
				// processed.
				try {
					nextMCF.delete(true);
				} catch(Exception e) {
					logError("Unable to delete an MCF within this MCL", (short) -3892, e);
				}
			}

			// Propogate state here.
			state = 0;
			inTransition = false;
			ec.removeMCL(this);

			//old file method
			if (xmlFileToDelete.exists()) {
				// Delete the mcl file..
				Trace.trace(TRACE_MASKF, new StringBuffer().append("The MCL file").append(xmlFile).append(" is being deleted.").toString());
				xmlFileToDelete.delete();
			} else {
				String unitFile = new StringBuffer().append(stagingAreaPath).append("U").append(ec.getECNumber()).append(".").append(extension).toString();
				File unitFileToDelete = new File(unitFile);
				String coverLetter = new StringBuffer().append(stagingAreaPath).append("C").append(ec.getECNumber()).append("0.").append(extension).toString();
				File coverLetterToDelete = new File(coverLetter);

				// Delete the unit file and cover letter.
				Trace.trace(TRACE_MASKF, new StringBuffer().append("The unit file").append(unitFileToDelete).append(" is being deleted.").toString());
				unitFileToDelete.delete();
				Trace.trace(TRACE_MASKF, new StringBuffer().append("The cover letter").append(coverLetterToDelete).append(" is being deleted.").toString());
				coverLetterToDelete.delete();

			}
		} catch(Exception e) {
			// Wrap the exception.
			HException hexc = new HException(e);
			inTransition = false;
			logAndRethrowError(new StringBuffer().append("Unable to delete MCL ").append(id).append(" ").append(e).toString(), (short) -3968, hexc);
		}

		Trace.trace(TRACE_MASKT, "<- delete()");
	}

	/**
	 * Commit this MCL to be permanently installed. This rejects the backout of
	 * this MCL and any MCFs under it.
	 */
	public void commit() throws HException {
		Trace.trace(TRACE_MASKT, new StringBuffer().append("-> commit(").append(id).append(")").toString());
		inTransition = true;
		ECStream ec = (ECStream) super.getUpdateableComponent();

		try {
			// If there are any undeleted MCFs here, delete the xml file.
			String tempString = new StringBuffer().append("000").append(id).toString();
			String extension = tempString.substring(tempString.length() - 3);
			String xmlFile = new StringBuffer().append(stagingAreaPath).append(ec.getECNumber()).append(".").append(extension).append(".xml").toString();
			File xmlFileToDelete = new File(xmlFile);

			List allMCFs = this.getUpdates();
			Iterator counterOfMCFs = allMCFs.iterator();
			while (counterOfMCFs.hasNext()) {
				MCF nextMCF = (MCF) counterOfMCFs.next();
				// Configuration-specific MCFs are skipped here and in apply() and reject().
				if (!nextMCF.isConfigurationSpecific()) {
					try {
						nextMCF.commit();
					} catch(Exception e) {
						logError("Unable to commit an MCF within this MCL", (short) -3891, e);
					}
				}
			}

			// Propogate state here.
			state = 6;
			inTransition = false;
			ec.removeMCL(this);

			//old file method
			if (xmlFileToDelete.exists()) {
				// Delete the mcl file..
				Trace.trace(TRACE_MASKF, new StringBuffer().append("The MCL file").append(xmlFile).append(" is being deleted.").toString());
				xmlFileToDelete.delete();
			} else {
				String unitFile = new StringBuffer().append(stagingAreaPath).append("U").append(ec.getECNumber()).append(".").append(extension).toString();
				File unitFileToDelete = new File(unitFile);
				String coverLetter = new StringBuffer().append(stagingAreaPath).append("C").append(ec.getECNumber()).append("0.").append(extension).toString();
				File coverLetterToDelete = new File(coverLetter);

				// Delete the unit file and cover letter.
				Trace.trace(TRACE_MASKF, new StringBuffer().append("The unit file ").append(unitFileToDelete).append(" is being deleted.").toString());
				unitFileToDelete.delete();
				Trace.trace(TRACE_MASKF, new StringBuffer().append("The cover letter ").append(coverLetterToDelete).append(" is being deleted.").toString());
				coverLetterToDelete.delete();
			}
		} catch(Exception e) {
			// Wrap the exception.
			HException hexc = new HException(e);
			inTransition = false;
			logAndRethrowError(new StringBuffer().append("Unable to accept MCL ").append(id).append(" ").append(e).toString(), (short) -3967, hexc);
		}

		Trace.trace(TRACE_MASKT, "<- commit()");
	}

	/**
	 * Installs and activates this MCL.
	 */
	public void apply() throws HException {
		Trace.trace(TRACE_MASKT, new StringBuffer().append("-> apply(").append(id).append(")").toString());
		inTransition = true;
		ECStream ec = (ECStream) super.getUpdateableComponent();

		try {
			List allMCFs = this.getUpdates();
			Iterator counterOfMCFs = allMCFs.iterator();
			// The first MCF failure stops the loop. The state and the applied level then stay
			// unchanged, and logError throws a new HException.
			while (counterOfMCFs.hasNext()) {
				MCF nextMCF = (MCF) counterOfMCFs.next();
				if (!nextMCF.isConfigurationSpecific()) {
					nextMCF.apply(true);
				}
			}

			// Propagate the state and record the new applied level.
			state = 5;
			lastStatusChangeDate = new Date();
			ec.setAppliedLevel(id, lastStatusChangeDate);
		} catch(HException e) {
			inTransition = false;
			logError(new StringBuffer().append("Unable to install and activate MCL ").append(id).append(" ").append(e).toString(), (short) -3966);
		}

		inTransition = false;
		Trace.trace(TRACE_MASKT, "<- apply()");

	}

	/**
	 * Deactivates and removes this MCL.
	 */
	public void reject() throws HException {
		Trace.trace(TRACE_MASKT, new StringBuffer().append("-> reject(").append(id).append(")").toString());
		inTransition = true;
		ECStream ec = (ECStream) super.getUpdateableComponent();

		try {
			List allMCFs = this.getUpdates();
			Iterator counterOfMCFs = allMCFs.iterator();
			while (counterOfMCFs.hasNext()) {
				MCF nextMCF = (MCF) counterOfMCFs.next();
				if (!nextMCF.isConfigurationSpecific()) {
					nextMCF.reject(true);
				}
			}

			// The applied level drops back to the previous level.
			state = 1;
			lastStatusChangeDate = new Date();
			// The EC stream's applied level becomes the previous level. For id 5 it is set to 4.
			ec.setAppliedLevel(id - 1, lastStatusChangeDate);
		} catch(HException e) {
			inTransition = false;
			// logError with two arguments always throws, so the caller sees a new HException with
			// this message rather than the original one.
			logError(new StringBuffer().append("Unable to remove and activate MCL ").append(id).append(" ").append(e).toString(), (short) -3965);
		}

		inTransition = false;
		Trace.trace(TRACE_MASKT, "<- reject()");
	}

	/**
	 * read until the passed buffer is filled or we've reached the end of file!
	 *
	 * @param instream The stream to read data from.
	 * @param buffer The buffer to fill from the stream.
	 * @exception IOException Problem reading from the strea.
	 */
	protected void readFully(BufferedReader instream, char[] buffer) throws IOException {
		Trace.trace(TRACE_MASKF, "-> readFully()");
		int allBytesRead = 0;
		// Stops early at end of file. Any chars not filled keep their previous contents.
		while (allBytesRead < buffer.length) {
			// Keep reading, using the returned buffer index as a starting point
			// for the next read
			int bytesRead = instream.read(buffer, allBytesRead, buffer.length - allBytesRead);
			if (bytesRead < 0) {
				// End of file reached before the buffer was filled.
				break;
			}
			allBytesRead += bytesRead;
			Trace.trace(TRACE_MASKD, new StringBuffer().append("<- read() read ").append(bytesRead).append(" bytes.").toString());
		}
		Trace.trace(TRACE_MASKF, new StringBuffer().append("<- readFully() read ").append(allBytesRead).append(" bytes.").toString());
	}

	/**
	 * Reads and discards the given stream on a background thread, then closes it.
	 */
	private static void drainStream(final InputStream in) {
		Thread t = new Thread() {
			public void run() {
				byte[] buf = new byte[4096];
				try {
					while (in.read(buf) != -1) {
					}
				} catch(IOException e) {
				} finally {
					try {
						in.close();
					} catch(IOException e2) {
					}
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	/**
	 * Log the given error message with FrameworkLog, and throw an
	 * HException containing the given message.
	 *
	 * @param errorString The error string.
	 * @param errorId The error ID for the string.
	 * @exception HException The error string wrapped in an HException.
	 */
	protected void logError(String errorString, short errorId) throws HException {
		Trace.trace(TRACE_MASKD, "-> logError()");

		Trace.trace(TRACE_MASKF, errorString);
		HException hexc = new HException(errorString);
		new FrameworkLog(logInfo, errorId, hexc).log();

		// Set the displayable error on this object.
		displayableError = new LocalizableText(errorString);

		throw hexc;
	}

	/**
	 * Log the given error message with FrameworkLog without throwing.
	 *
	 * @param errorString The error string.
	 * @param errorId The error ID for the string.
	 * @parm Exception ... The error that caused this log. 
	 */
	protected void logError(String errorString, short errorId, Exception hexc) {
		Trace.trace(TRACE_MASKD, "-> logError()");

		Trace.trace(TRACE_MASKF, errorString);
		new FrameworkLog(logInfo, errorId, hexc).log();

		// Set the displayable error on this object.
		displayableError = new LocalizableText(errorString);
	}

	/**
	 * Log the given error and rethrow the causing exception wrapped in
	 * an HException.
	 */
	protected void logAndRethrowError(String errorString, short errorId, Exception e) throws HException {
		Trace.trace(TRACE_MASKD, "-> logAndRethrowError()");

		Trace.trace(TRACE_MASKF, errorString);

		// Set the displayable error on this object.
		displayableError = new LocalizableText(errorString);

		// The thrown exception wraps the cause, not errorString. The message only reaches the
		// trace and displayableError.
		HException hexc = new HException(e);
		new FrameworkLog(logInfo, errorId, hexc).log();

		throw hexc;
	}

}
