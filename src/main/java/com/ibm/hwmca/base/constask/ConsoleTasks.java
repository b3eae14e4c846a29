/*
 * Records each performed console task in a text file that holds a 100-slot circular log of recent
 * tasks followed by one summary line per distinct task with a run count. updateTasksPerformed
 * wraps the caller's parameters in ConsoleTaskData and runs the second constructor. That
 * constructor formats a log entry and a summary line, then either builds a new list or reads the
 * file into the static tasks list while copying it to a backup and deleting it. It then updates
 * the ring and the summary, rewrites the file and removes the backup. getConsoleTasksFileData
 * reads the file into the same list without a backup, and both static entry points are
 * synchronized on the class.
 */
package com.ibm.hwmca.base.constask;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

public class ConsoleTasks implements Serializable, ConsoleTasksErrorIds,
		ConsoleTaskConstants {

	/**
	 * Shared by every instance: indexes 0 to 99 are the log slots and every later index is a
	 * summary line. Each call that loads or builds data replaces it with a new list.
	 */
	private static ArrayList tasks;

	/**
	 * Source of the strings built by buildTaskString and buildSummaryString; it stays null with
	 * the no-argument constructor, so only the reading path may run then.
	 */
	private ConsoleTaskData taskData;

	// File name Constants
	public static final String CONSOLE_TASKS_PERFORMED_DATA_FILE = "actzuict.dat";
	/**
	 * Backup name: readTaskDataFile copies the current file here before deleting it, and
	 * writeConsoleTasksPerformedDataFile deletes it after the rewrite.
	 */
	public static final String CONSOLE_TASKS_PERFORMED_ORIG_DATA_FILE = "actzuict.org";

	/**
	 * True when the first open found no usable file; writeConsoleTasksPerformedDataFile uses it to
	 * tell whether a backup file object was ever created.
	 */
	boolean newFile;

	/* These are the names of data files kept on the Console device. */
	File consoleTasksFile, consoleTasksFileBackUp;
	/**
	 * Directory prefix from BaseFileControl, joined to each file name with no separator added.
	 */
	private String filePath;
	private String fullTaskFileName;
	private String fullBUTaskFileName;

	/**
	 * Number of log slots at the front of tasks; summary lines start at this index.
	 */
	private static final int TASK_RECORD_COUNT = 100;
	/**
	 * Smallest list capacity used: the 100 slots plus one summary line.
	 */
	private static final long MIN_TASK_ARRAY_SIZE = TASK_RECORD_COUNT + 1;

	/**
	 * Marks the slot to overwrite next. Fresh placeholders all start with it while built entries
	 * start with a dot, so once the ring has filled only one marked slot remains.
	 */
	private static final char ARROW = '>';
	/**
	 * Twenty-five dots, used as the filler of a new log entry and as the padding source for
	 * summary fields, so no pad may exceed 25.
	 */
	public static final String DOTS = ".........................";

	/**
	 * Nominal entry width, 198 in both constructors: 28 for the target, 18 for date and time, 150
	 * for the task name, plus 2. readTaskDataFile divides the file length by it, so it must be set
	 * before that call.
	 */
	public int TASK_ENTRY_LENGTH;

	/**
	 * Log descriptor passed with every FrameworkLog entry this class writes.
	 */
	private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo(
			(byte) 85, "ConsoleTasks");

	/**
	 * By use in this class, TRACE_MASKT tags entry and exit traces, TRACE_MASKF failures and
	 * TRACE_MASKD step details.
	 */
	private static final String TRACE_MASKT = "XDRYTSKT";
	private static final String TRACE_MASKF = "XDRYTSKF";
	private static final String TRACE_MASKD = "XDRYTSKD";

	/**
	 * Constructs a ConsoleTasks object without task data, used only to read
	 * the Console Tasks file.
	 */
	public ConsoleTasks() {
		// Setting TASK_ENTRY_LENGTH below is what lets readTaskDataFile run on this object; left
		// at zero, its length division would throw ArithmeticException.
		Trace.trace(TRACE_MASKT,
				"-> ConsoleTasks() Constructor 06/10/02 <-");

		//hard coding TASK_ENTRY_LENGTH
		TASK_ENTRY_LENGTH = 198;
		

	}

	/**
	 * Constructs a ConsoleTasks object for the specified taskData object,
	 * records the task in the tasks array and rewrites the Console Tasks file.
	 * 
	 * @param taskData
	 *            the data of the performed task.
	 */
	public ConsoleTasks(ConsoleTaskData taskData) {
		Trace.trace(TRACE_MASKT,
				"-> ConsoleTasks(ConsoleTaskData) Constructor - 02/28/02 16:52");
		newFile = false;
		this.taskData = taskData;
		// The same 198 as the other constructor, spelled out by field width; buildTaskString and
		// readTaskDataFile depend on it being set here first.
		TASK_ENTRY_LENGTH = 28 + 18 + 150 + 2;

		// Both strings are built before any file is touched.
		StringBuffer taskString = buildTaskString();
		StringBuffer summaryString = buildSummaryString();

		// True means the file was missing or empty, so a fresh ring is built in memory; otherwise
		// the file is loaded, copied to the backup and deleted before the ring and summary are
		// updated.
		newFile = openConsoleTasksPerformedFile();
		if (newFile) {

			initializeTaskArray(taskString, summaryString);

		} else {
			readTaskDataFile(true);
			updateConsoleTasks(taskString);
			updateTasksSummary(summaryString);
		}

		// Called again because readTaskDataFile deleted the main file; this recreates it and
		// refreshes consoleTasksFile. Its result is ignored, so newFile keeps the value from the
		// first call.
		openConsoleTasksPerformedFile();
		writeConsoleTasksPerformedDataFile();

		Trace.trace(TRACE_MASKT,
				"<- ConsoleTasks(ConsoleTaskData) Constructor ");

	}

	/**
	 * boolean openConsoleTasksPerformedFile Method determines if new file must be
	 * created. If needed a new file is created.
	 */

	private boolean openConsoleTasksPerformedFile() {
		long fileLength = 0;
		boolean createNewFile = false;

		Trace.trace(TRACE_MASKT, "->openConsoleTasksPerformedFile ");

		try {

			// If this lookup fails, filePath keeps its earlier value (null on a fresh object) and
			// the names below are built from it anyway.
			filePath = BaseFileControl.getFilePath(CONSOLE_TASKS_PERFORMED_DATA_FILE);
			Trace.trace(TRACE_MASKD,
					"filePath for CONSOLE_TASKS_PERFORMED_DATA_FILE= "
							+ filePath);
		} catch (HException he) {
			Trace.trace(TRACE_MASKF,
					"Error getting path to our file: " + he);
		}

		boolean created = false;

		fullTaskFileName = filePath + CONSOLE_TASKS_PERFORMED_DATA_FILE;
		Trace.trace(TRACE_MASKD,
				"fullTaskFileName for CONSOLE_TASKS_PERFORMED_DATA_FILE= "
						+ fullTaskFileName);

		consoleTasksFile = new File(fullTaskFileName);

		Trace.trace(TRACE_MASKD, "created consoleTasksFile object");

		// An existing but empty file falls to the else branch and counts as new; createNewFile
		// then returns false because the file exists, yet the method still reports true.
		if (consoleTasksFile.exists() && consoleTasksFile.isFile()
				&& !consoleTasksFile.isDirectory()
				&& consoleTasksFile.length() > 0) {

			Trace.trace(TRACE_MASKD, "consoleTasksFile exists & is a file");
			createNewFile = false;
			fileLength = consoleTasksFile.length();

			Trace.trace(TRACE_MASKD, "file length = " + fileLength);

			created = true;

		} else {
			Trace.trace(TRACE_MASKD,
					"consoleTasksFile DOES NOT exist must CREATE");

			createNewFile = true;

			// Create a new Console Tasks file since it does not exist
			try {
				// Returns false when the file already exists, which only means it is left in
				// place.
				created = consoleTasksFile.createNewFile();
			} catch (IOException ioexc) {
				Trace.trace(TRACE_MASKF,
						"Error creating new Console Tasks file: "
								+ ioexc.getMessage());
				new FrameworkLog(logInfo, (short) 256, ioexc).log();
			}

			if (created) {
				Trace.trace(TRACE_MASKD, "Created new Console Tasks file ");
			}
		}

		Trace.trace(TRACE_MASKT, "<-openConsoleTasksPerformedFile createNewFile =  "
				+ createNewFile);
		// True tells the caller to initialize a new ring; false means the file has content to
		// read.
		return createNewFile;
	}

	/**
	 * initializeTaskArray Method updates the tasks array when a the Console
	 * Tasks file has not been created.
	 */
	private void initializeTaskArray(StringBuffer taskBuffer,
			StringBuffer summaryBuffer) {
		Trace.trace(TRACE_MASKT, "->initializeTaskArray ");

		// Capacity 101 fits the 100 slots plus the one summary line added below.
		Long numEntries = new Long(MIN_TASK_ARRAY_SIZE);
		tasks = new ArrayList(numEntries.intValue());
		Trace.trace(TRACE_MASKD, "numEntries = " + numEntries);
		Trace.trace(TRACE_MASKD, "taskBuffer    (passed in)= " + taskBuffer);
		Trace
				.trace(TRACE_MASKD, "summaryBuffer (passed in)= "
						+ summaryBuffer);

		String taskString = taskBuffer.toString();
		// Slot 0 takes the new entry and slots 1 to 99 get arrow placeholders, so the next
		// update's scan finds slot 1 first and the slots fill in order.
		tasks.add(0, taskString);
		Trace.trace(TRACE_MASKD, "first tasks array entry = " + tasks.get(0));
		int i;
		for (i = 1; i < TASK_RECORD_COUNT; i++) {
			String taskPlaceHolder = new String(ARROW + DOTS);
			tasks.add(i, taskPlaceHolder);
			Trace.trace(TRACE_MASKD, "added taskPlaceHolder to tasks array i = "
							+ i);
			Trace.trace(TRACE_MASKD, "taskString[" + i + "] = "
					+ tasks.get(i));
		}

		// The tasks array now holds the task entry in index position [0]
		// and placeholders in positions [1:99], thus the summary entry
		// is placed in index position 100.

		Trace.trace(TRACE_MASKD, "add summary string to tasks array i = " + i);
		String summaryString = summaryBuffer.toString();
		// After the loop i is 100, so the summary lands at the first index past the slots, where
		// updateTasksSummary starts its search.
		tasks.add(i, summaryString);
		Trace.trace(TRACE_MASKD, "Summary taskString[" + i + "] = "
				+ tasks.get(i));

		Trace.trace(TRACE_MASKT, "<-initializeTaskArray ");

	}

	/**
	 * readTaskDataFile Method reads the current Console Tasks file into the
	 * tasks arraylist and, if requested, makes a back up copy of the file.
	 */
	private void readTaskDataFile(boolean BACKUP) {
		long fileLength = 0;

		boolean created = false;
		Trace.trace(TRACE_MASKD, "->readTaskDataFile - backup =  " + BACKUP);

		// With BACKUP set the file is copied to the backup name while being read, and the original
		// is deleted at the end so the constructor can write it afresh.
		if (BACKUP) {
			// Create a new Backup Console Tasks file
			fullBUTaskFileName = filePath + CONSOLE_TASKS_PERFORMED_ORIG_DATA_FILE;
			Trace.trace(TRACE_MASKD,
					"fullBUTaskFileName for CONSOLE_TASKS_PERFORMED_ORIG_DATA_FILE= "
							+ fullBUTaskFileName);

			consoleTasksFileBackUp = new File(fullBUTaskFileName);

			try {
				// Returns false when the backup already exists; the FileWriter below truncates it
				// in either case.
				created = consoleTasksFileBackUp.createNewFile();
				if (created) {
					Trace.trace(TRACE_MASKD,
							"Created Console Tasks Backup file");
				} else {
					Trace.trace(TRACE_MASKD,
							"Console Tasks Backup file NOT CREATED");
				}

			} catch (IOException ioexc) {
				Trace.trace(TRACE_MASKF,
						"Error creating Console Tasks Backup file: "
								+ ioexc.getMessage());
				new FrameworkLog(logInfo, (short) 257, ioexc).log();
			}

		}

		fileLength = consoleTasksFile.length();
		Trace.trace(TRACE_MASKD, "consoleTasksFile length = " + fileLength);

		BufferedReader in = null;
		BufferedWriter out = null;
		String line = null;

		// Only sizes the list's capacity: a 30,096-byte file gives 152, and anything under 101
		// entries' worth is raised to 101. The list itself grows to however many lines are read.
		Long numEntries = new Long(fileLength / TASK_ENTRY_LENGTH);
		Trace.trace(TRACE_MASKD, "Initial # of entries in task ArrayList= "
				+ numEntries);

		if (numEntries.compareTo(new Long(MIN_TASK_ARRAY_SIZE)) < 0) {
			numEntries = new Long(MIN_TASK_ARRAY_SIZE);
		}
		Trace.trace(TRACE_MASKD, "Adjusted # of entries in task ArrayList= "
				+ numEntries);
		tasks = new ArrayList(numEntries.intValue());

		try {
			in = new BufferedReader(new FileReader(fullTaskFileName));
		} catch (IOException ioexc) {
			Trace.trace(TRACE_MASKF,
					"Error creating new BufferedReader for Console Tasks file: "
							+ ioexc.getMessage());
			new FrameworkLog(logInfo, (short) 258, ioexc).log();
		}

		if (BACKUP) {
			try {
				out = new BufferedWriter(new FileWriter(fullBUTaskFileName));
			} catch (IOException ioexc) {
				Trace.trace(TRACE_MASKF,
						"Error creating new BufferedWriter for Console Tasks bu file: "
								+ ioexc.getMessage());
				new FrameworkLog(logInfo, (short) 259, ioexc).log();
			}
		}

		// Lines are read only when the reader opened and, with BACKUP, the writer did too;
		// otherwise tasks stays empty.
		if ((in != null) && ((out != null) || !BACKUP)) {

			do {
				try {
					line = in.readLine();
				} catch (IOException ioexc) {
					Trace.trace(TRACE_MASKF,
							"Error reading line from file: "
									+ ioexc.getMessage());
					new FrameworkLog(logInfo, (short) 260, ioexc).log();
				}

				if (line != null) {
					// Every line, slot or summary, goes into tasks in file order, so file position
					// equals list index.
					tasks.add(line);
					Trace.trace(TRACE_MASKD, "found file entry [" + line
							+ "].added to array");

					if (BACKUP) {
						try {
							out.write(line);
							out.newLine();
							Trace
									.trace(TRACE_MASKD, "found file entry ["
											+ line
											+ "].added to backup file");
						} catch (IOException ioexc) {
							Trace.trace(TRACE_MASKD,
									"Error writing task backup"
											+ CONSOLE_TASKS_PERFORMED_ORIG_DATA_FILE
											+ ioexc.getMessage());
							new FrameworkLog(logInfo, (short) 261, ioexc).log();
						}
					}
				}

			} while (line != null);

			Trace.trace(TRACE_MASKD, "size of task array is [" + tasks.size()
					+ "].");
		}

		if (out != null && BACKUP) {
			try {
				out.close();
			} catch (IOException ioe) {
			}
		}
		if (in != null) {
			try {
				in.close();
			} catch (IOException ioe) {
			}
		}
		if(BACKUP)
		{
			// Deleted after both streams are closed; the constructor later recreates it and writes
			// tasks back into it.
			consoleTasksFile.delete();
			Trace.trace(TRACE_MASKD, "deleted consoleTasksFile");
		}

		Trace.trace(TRACE_MASKD, "<-readTaskDataFile ");
	}

	/**
	 * updateConsoleTasks Method updates the tasks array when a the Console Tasks file
	 * has already been created.
	 */
	private void updateConsoleTasks(StringBuffer taskBuffer)

	{

		// sb starts empty and is used once, since the loop breaks after the first marked slot.
		StringBuffer sb = new StringBuffer();

		Trace.trace(TRACE_MASKD, "->updateConsoleTasks ");

		sb.ensureCapacity(TASK_ENTRY_LENGTH + 1);

		Trace.trace(TRACE_MASKD, "taskBuffer = " + taskBuffer);
		String taskString = taskBuffer.toString();

		Trace.trace(TRACE_MASKD, "taskString = "
				+ taskString);

		int i, nextIndex;
		String s;

		// Needs at least 100 non-empty entries in tasks; the first entry starting with the arrow
		// is the oldest slot, which takes the new entry.
		for (i = 0; i < TASK_RECORD_COUNT; i++) {
			s = (String) tasks.get(i);

			if (s.charAt(0) == ARROW) {

				tasks.set(i, taskString);

				// Slot 99 wraps to slot 0. Example: with the arrow at slot 99, the new entry goes
				// there and slot 0 becomes the marked one.
				if (i == TASK_RECORD_COUNT-1) {
					// this is entry [99] so
					// reset the first entry [0]

					s = (String) tasks.get(0);
					// The next slot keeps its text except its first character, the filler dot left
					// by buildTaskString, which becomes the arrow.
					sb.insert(0, s);
					sb.setCharAt(0, ARROW);
					s = (sb.toString());
					tasks.set(0, s);
					Trace
							.trace(TRACE_MASKD,
									"reset entry [0] in tasks Array to " + s);

				} else {
					// reset the next entry
					nextIndex = i + 1;
					s = (String) tasks.get(nextIndex);
					sb.insert(0, s);
					sb.setCharAt(0, ARROW);
					s = (sb.toString());
					tasks.set(nextIndex, s);
					Trace.trace(TRACE_MASKD, "reset entry [" + nextIndex
							+ "] in tasks Array to " + s);
				}
				// Only one slot is replaced per call; with no marked slot nothing changes.
				break;
			}
		}

		Trace.trace(TRACE_MASKD, "<-updateConsoleTasks ");
	}

	/**
	 * buildTaskString Method - uses the taskData field and formats the
	 * string for application to the Console Tasks array.
	 */
	private StringBuffer buildTaskString() {
		String workString;
		int buffIndex = 0;
		String dots = new String(DOTS);
		int stringLength = 0;
		int targetNameLength = 28;
		int dateTimeStampLength = 18;
		int taskNameLength = 150;
		Trace.trace(TRACE_MASKD, "->buildTaskString  ");
		
		StringBuffer taskBuff = new StringBuffer();

		taskBuff.ensureCapacity(TASK_ENTRY_LENGTH + 1);

		// Starts as 25 dots; the target goes in after the first dot, which stays as the character
		// updateConsoleTasks may later overwrite with the arrow.
		taskBuff.insert(buffIndex, DOTS);
		Trace.trace(TRACE_MASKD, "initialized taskBuff =" + taskBuff);
		Trace.trace(TRACE_MASKD, "taskBuff capacity = " + taskBuff.capacity());
		// add target (nodename) to taskBuff , account for Arrow at entry [0]
		workString = taskData.getTargetName();
		Trace.trace(TRACE_MASKD, "workString with targetName = " + workString);

		stringLength = workString.length();
		Trace.trace(TRACE_MASKD, "workString length = " + stringLength);

		// Targets of up to 26 characters go in whole and longer ones are cut to 27. Example: NODE1
		// gives a dot, NODE1 and 24 more dots, 30 characters before the date is appended.
		if (stringLength <= (targetNameLength - 2))

		{
			taskBuff.insert(1, workString);
		} else {
			taskBuff.insert(1, workString.substring(0, (targetNameLength - 1)));
		}
		Trace.trace(TRACE_MASKD, "taskBuff after adding targetName= " + taskBuff);
		// buffIndex tracks nominal widths (29, then 47), not the buffer's real length, which
		// depends on the target name and date.
		buffIndex = targetNameLength + 1;
		Trace
				.trace(TRACE_MASKD, "buffIndex after adding targetName= "
						+ buffIndex);
		// add dateTime stamp to taskBuff ...
		taskBuff.append(taskData.getDateTime());
		Trace.trace(TRACE_MASKD, "taskBuff after adding date and time= "
				+ taskBuff);
		buffIndex += dateTimeStampLength;
		Trace.trace(TRACE_MASKD, "buffIndex after adding date and time= "
				+ buffIndex);

		// add taskName to taskBuff ...
		workString = taskData.getTaskName();

		Trace.trace(TRACE_MASKD, "workString with taskName = " + workString);

		stringLength = workString.length();
		Trace.trace(TRACE_MASKD, "workString length = " + stringLength);

		// Allows a task name of 198 minus 47, that is 151 characters; a 160-character name is cut
		// to 151.
		if ((buffIndex + stringLength) <= TASK_ENTRY_LENGTH)

		{
			taskBuff.append(workString);
		} else {
			taskBuff
					.append(workString.substring(0, TASK_ENTRY_LENGTH - buffIndex));

		}
		Trace.trace(TRACE_MASKD, "taskBuff after adding task name= " + taskBuff);

		Trace.trace(TRACE_MASKD, "<-buildTaskString  ");

		return taskBuff;
	}

	/**
	 * buildSummaryString Method uses the taskData field data
	 * and formats the string for application to the Console Tasks array.
	 */
	private StringBuffer buildSummaryString() {
		int buffIndex = 0;
		String dots = new String(DOTS);
		int stringLength = 0;
		Trace.trace(TRACE_MASKD, "->buildSummaryString  ");

		String countString = taskData.getCount();
		Trace.trace(TRACE_MASKD, "countString = " + countString);

		String dateTime = taskData.getDateTime();
		Trace.trace(TRACE_MASKD, "date/timeString = " + dateTime);

		String nameOfTaskString = taskData.getTaskName();
		Trace.trace(TRACE_MASKD, "nameofTaskString with task name= "
				+ nameOfTaskString);

		stringLength = nameOfTaskString.length();
		Trace.trace(TRACE_MASKD, "nameofTaskString length= " + stringLength);

		// Names of 150 characters or more are cut to exactly 150.
		if (stringLength >= 150) {
			nameOfTaskString = nameOfTaskString.substring(0,
					150);

			stringLength = nameOfTaskString.length();
			Trace.trace(TRACE_MASKD, "nameofTaskString SUBSTRING= "
					+ nameOfTaskString);
			Trace.trace(TRACE_MASKD, "new nameofTaskString length= "
					+ stringLength);
		}

		StringBuffer sumBuff = new StringBuffer();

		sumBuff.ensureCapacity(TASK_ENTRY_LENGTH + 1);

		Trace.trace(TRACE_MASKD, "sumBuff capacity = " + sumBuff.capacity());
		// add task count to sum buffer, count of tasks done of this type ...
		sumBuff.insert(0, countString);

		int countLength = countString.length();

		// Pads the count to six characters with dots, so a count of 3 becomes 3 and five dots. The
		// count must be at most six characters, since a negative spaceCount makes substring throw.
		int spaceCount = 6 - countLength;

		sumBuff.append(dots.substring(0, spaceCount));

		buffIndex = 6;
		Trace.trace(TRACE_MASKD, "sumBuff after adding count and spaces= "
				+ sumBuff);
		Trace.trace(TRACE_MASKD, "buffIndex = " + buffIndex);
		// add dateTime stamp to sumBuff ...
		sumBuff.append(dateTime);
		countLength = dateTime.length();
		// Date and time are padded the same way to 18, so the task name always starts at index 24,
		// where updateTasksSummary cuts its key.
		spaceCount = 18 - countLength;
		sumBuff.append(dots.substring(0, spaceCount));

		buffIndex += 18;
		Trace.trace(TRACE_MASKD, "sumBuff after adding date/time= " + sumBuff);
		Trace.trace(TRACE_MASKD, "buffIndex = " + buffIndex);
		// add taskName to sumBuff ...
		countLength = nameOfTaskString.length();

		// With at most 150 name characters after index 24 this always holds; the else branch would
		// keep the line within 198.
		if ((buffIndex + countLength) <= TASK_ENTRY_LENGTH)

		{
			sumBuff.append(nameOfTaskString);
		} else {

			sumBuff.append(nameOfTaskString.substring(0, TASK_ENTRY_LENGTH
					- buffIndex));
		}
		Trace.trace(TRACE_MASKD, "sumBuff after adding task name= " + sumBuff);
		Trace.trace(TRACE_MASKD, "buffIndex = " + buffIndex);
		Trace.trace(TRACE_MASKD, "length of sumBuff = "
				+ sumBuff.length());
		Trace.trace(TRACE_MASKD, "Summary Buffer= " + sumBuff);

		Trace.trace(TRACE_MASKD, "<-buildSummaryString  ");

		return sumBuff;

	}

	/**
	 * updateTasksSummary Method - uses the passed in summaryBuff parameter
	 * and tries to modify the summary entry in the Console Tasks array.
	 */
	private void updateTasksSummary(StringBuffer summaryBuffer) {
		String s = null;
		String subString = null;
		String summarySubString;
		int targetIndex;
		boolean found = false;
		int compare = 1, i = TASK_RECORD_COUNT;

		Trace.trace(TRACE_MASKD, "->updateTasksSummary ");

		Trace.trace(TRACE_MASKD, "new summaryBuffer = " + summaryBuffer);

		int countLength = 6;
		int dateTimeStampLength = 18;

		String summaryString = summaryBuffer.toString();
		Trace.trace(TRACE_MASKD, "countLength = " + countLength);
		Trace.trace(TRACE_MASKD, "dateTimeStampLength ="
				+ dateTimeStampLength);
		Trace.trace(TRACE_MASKD, "TASK_ENTRY_LENGTH=" + TASK_ENTRY_LENGTH);

		// The key is the text from index 24 up to the first '[', or to the end when there is none.
		// Example: Activate [CPC1] and Activate [CPC2] share the key 'Activate ', so both count
		// toward one summary line.
		targetIndex = summaryString.indexOf('[');

		if (targetIndex > 0) {
			summarySubString = summaryString.substring(countLength
					+ dateTimeStampLength, targetIndex);

		} else {
			summarySubString = summaryString.substring(countLength
					+ dateTimeStampLength);

		}

		Trace.trace(TRACE_MASKD, "summarySubString = " + summarySubString);

		Trace.trace(TRACE_MASKD,
				"Loop through tasks array to find similar summary entry");
		Trace.trace(TRACE_MASKD, "size of tasks array = " + tasks.size());

		// Searches only the summary lines after the 100 slots and stops at the first match; every
		// summary line must be at least 24 characters long.
		for (i = TASK_RECORD_COUNT; i < tasks.size() && !found; i++) {
			Trace.trace(TRACE_MASKD, "index into tasks array = " + i);
			s = (String) tasks.get(i);
			Trace.trace(TRACE_MASKD, "tasks array[" + i + "] = " + s);

			targetIndex = s.indexOf('[');
			if (targetIndex > 0) {
				subString = s.substring(countLength + dateTimeStampLength,
						targetIndex);

			} else {
				subString = s.substring(countLength + dateTimeStampLength);

			}

			Trace.trace(TRACE_MASKD, "tasks array[" + i + "] substring  = "
					+ subString);

			compare = subString.compareTo(summarySubString);

			if (compare == 0) {
				Trace.trace(TRACE_MASKD, "Found match for summaryString");
				found = true;

				// The stored count ends at its first padding dot; with no dot, or a dot at the
				// start, the first six characters are used.
				targetIndex = s.indexOf('.');
				if (targetIndex > 0) {
					subString = s.substring(0, targetIndex);
				} else {
					subString = s.substring(0, countLength);
				}

				Trace.trace(TRACE_MASKD, "string subString =" + subString);

				// If the stored count does not parse, the exception is swallowed and found is
				// already true, so the line stays unchanged and no new one is added.
				try {
					int thisTaskCount = Integer.parseInt(subString);

					Trace.trace(TRACE_MASKD, "taskCount ="
							+ thisTaskCount);

					// On a match the count carried by summaryString is ignored and the stored one
					// is incremented. Example: 12 and four dots becomes 13 and four dots, followed
					// from index 6 by the new date and task name, bracketed part included.
					thisTaskCount++;

					Trace.trace(TRACE_MASKD, "updated taskCount ="
							+ thisTaskCount);

					subString = Integer.toString(thisTaskCount);
					Trace.trace(TRACE_MASKD,
							"updated taskCount string version =" + subString);

					StringBuffer sb = new StringBuffer(subString);
					sb.ensureCapacity(TASK_ENTRY_LENGTH + 1);

					int bufferLength = sb.length();
					// Padding keeps the count field six characters wide, which needs the count to
					// stay within six digits.
					int dotCount = countLength - bufferLength;

					sb.append(DOTS.substring(0, dotCount));

				
					sb.append(summaryString.substring(countLength));
					Trace.trace(TRACE_MASKD, "updated stringBuffer =" + sb);

					s = sb.toString();
					tasks.set(i, s);
					Trace.trace(TRACE_MASKD,
							"updated task array entry = " + tasks.get(i));

				} catch (java.lang.NumberFormatException nfe) {
				}
			}
		}

		// With no match the loop leaves i at tasks.size(), so the summary is appended; this needs
		// the list to hold at least 100 entries.
		if (!found) {
			tasks.add(i, summaryString);
			Trace.trace(TRACE_MASKD, "no previous entry found - index = "
					+ i);
			Trace.trace(TRACE_MASKD, "updated task array entry = "
					+ tasks.get(i));
		}

		Trace.trace(TRACE_MASKD, "<-updateTasksSummary ");
	}

	/**
	 * writeConsoleTasksPerformedDataFile Method writes the current Console Tasks
	 * array to the actual file on the console.
	 */
	private void writeConsoleTasksPerformedDataFile() {
		long fileLength = 0;

		BufferedWriter out = null;
		String line = null;

		Trace.trace(TRACE_MASKD, "->writeConsoleTasksPerformedDataFile");

		try {
			// FileWriter creates or truncates the main file, so the whole list is rewritten in
			// index order, slots first and summaries after.
			out = new BufferedWriter(new FileWriter(fullTaskFileName));
		} catch (IOException ioexc) {
			Trace
					.trace(
							TRACE_MASKF,
							"Error creating new BufferedWriter for new updated Console Tasks file: "
									+ ioexc);
			new FrameworkLog(logInfo, (short) 263, ioexc).log();
		}

		Trace.trace(TRACE_MASKD, "size of tasks arraylist = " + tasks.size());

		for (int i = 0; i < tasks.size(); i++) {
			line = (String) tasks.get(i);

			// Null entries are skipped rather than written as blank lines.
			if (line != null) {

				Trace.trace(TRACE_MASKD, "line read from arraylist[" + i
						+ "]= " + line);

				try {

					out.write(line);
					out.newLine();
					Trace.trace(TRACE_MASKD, "found file entry [" + i
							+ "] [" + line + "].wrote to new file");

				} catch (IOException ioexc) {
					Trace.trace(TRACE_MASKF, "Error writing update file"
							+ fullTaskFileName + ioexc.getMessage());
					new FrameworkLog(logInfo, (short) 264, ioexc).log();
				}
			}
		}

		Trace.trace(TRACE_MASKD, "size of new file ["
				+ consoleTasksFile.length() + "].");
		Trace.trace(TRACE_MASKD, "size of new file ["
				+ fullTaskFileName.length() + "].");

		if (out != null) {
			try {
				out.close();
			} catch (IOException ioeexc) {
			}
		}
		
		// consoleTasksFileBackUp is only assigned by readTaskDataFile(true), which runs only when
		// newFile is false, so this check keeps it from being used on the new-file path. The
		// backup goes only after the main file is closed.
		if(!newFile)
		{
			if (consoleTasksFileBackUp.exists()
					&& consoleTasksFileBackUp.isFile()
					&& !consoleTasksFileBackUp.isDirectory()) {

				consoleTasksFileBackUp.delete();

			}
		}
		Trace.trace(TRACE_MASKD,
				"<-writeConsoleTasksPerformedDataFile");
	}

	/**
	 * synchronized updateTasksPerformed static method -uses the passed in parms object to
	 * create a new instance of this class. The object uses the data to modify
	 * the Console Tasks array.
	 */
	static synchronized public void updateTasksPerformed(
			PresentationTaskParms parms) {
		Trace
				.trace(TRACE_MASKT,
						"ConsoleTasks synch static updateTasksPerformed method <-->");
		ConsoleTaskData consoleTaskData;
		ConsoleTasks ct;

		// A null parms leaves the file untouched; otherwise the constructor does all the reading,
		// updating and writing, and the object is not used afterwards.
		if (parms != null) {

			consoleTaskData = new ConsoleTaskData(parms);

			ct = new ConsoleTasks(consoleTaskData);
		}

		return;
	}

	/**
	 * synchronized getConsoleTasksFileData static method gets the current contents of the
	 * Console Tasks file and loads it into a ArrayList of Strings. The method
	 * then returns this ArrayList.
	 */
	static synchronized public ArrayList getConsoleTasksFileData() {
		Trace
				.trace(TRACE_MASKT,
						"-> ConsoleTasks synch static getConsoleTasksFileData method ");
		boolean fileNotThere;

		// The no-argument constructor sets TASK_ENTRY_LENGTH without building entries or touching
		// the file.
		ConsoleTasks ct = new ConsoleTasks();
		// A missing file is created empty here; that case and an existing empty file both skip the
		// read.
		fileNotThere = ct.openConsoleTasksPerformedFile();

		if (!fileNotThere) {

			// Reads without a backup, so the main file is neither copied nor deleted.
			ct.readTaskDataFile(false);
		}
		
		// Returns the static list itself; when the read was skipped it holds whatever an earlier
		// call in this process left there, or null if none has set it.
		return tasks;
	}

}
