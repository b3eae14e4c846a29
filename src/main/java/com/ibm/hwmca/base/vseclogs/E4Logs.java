package com.ibm.hwmca.base.vseclogs;

import com.ibm.hwmca.base.logd.LogDisplayerLaunch;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.E4EventLog;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.log.LogBlock;
import com.ibm.hwmca.fw.log.LogEntryId;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.DateTimePattern;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

/**
 * Delegate Class for E4Logs logic.
 */
public class E4Logs {

    private static final String TRACE_MASKT = "VE4LLOGT";
    private static final String TRACE_MASKF = "VE4LLOGF";
    private static final String TRACE_MASKD = "VE4LLOGD";

    private static final String E4_TRM_FILE_NAME = "iqyye4.trm";
    private static final String DEFAULT_E4_DISPLAYER
        = "com.ibm.hwmca.base.logd.HexExpanderTasklet";

    /* message title property key and BaseMessageTitle */
    final static public String E4_DETAILS_TITLE       = "e4.details.title";
    private static final BaseMessageTitle detailsTitle
        = new BaseMessageTitle(E4_DETAILS_TITLE);

    /* list of message id's from trm (type ArrayList) */
    private ArrayList msgIdList = new ArrayList();

    /* map of message id's to the log displayer (type HashMap) */
    private HashMap msgDisplayerMap = new HashMap();

    /* map of message id's to the message text (type HashMap) */
    private HashMap msgTextMap = new HashMap();

    /**
     * the saved filename to be used in all subsequent requests (except 
     * open file) until a new filename is specified
     */
    private String savedFileName = null;

    /**
     * Constructor.
     * Reads the TRM file and updates the interfaceBlock with the
     * results.  Sets E4LogsInterface.cfgLoaded to true (no exception) or
     * false (caught an exception).
     *
     * @param e4Data Interface Object containing the end points for this E4Logs.
     * @see com.ibm.hwmca.base.vseclogs.E4LogsInterface
     */
    public E4Logs(E4LogsInterface e4Data) {

	// A parse failure is stored in e4Data rather than thrown, so construction always succeeds.
	// msgIdList and the maps may then be only partly filled, and callers should check cfgLoaded.
	try {
	    parseTRM();
	    e4Data.cfgLoaded = true;

	} catch (HException e) {
	    e4Data.cfgLoaded = false;
	    e4Data.cfgException = e;
	}
    }

    /**
     * Parses the TRM file and updates the ArrayList's used to
     * determine which logs are supported and how to display them.
     */
    private void parseTRM() throws HException {

	BufferedReader br = null;
	String inline = null;
	String trmPath = null;
	char[] buffer = new char[8];
	byte[] bytes = new byte[4];
	int iMsgId = 0;
	String displayerClass = null;
	String sMsgId = null;


	/* get the path to the trm file */
	
	try {
	    // The returned value is used as a prefix: E4_TRM_FILE_NAME is appended to it again when
	    // the file is opened.
	    trmPath = BaseFileControl.getFilePath(E4_TRM_FILE_NAME);
	}
	catch (HException e) {
	    Trace.trace(TRACE_MASKT, "got exception resolving trm file path:"+e);
	    throw e;
	}

	if (trmPath == null) {
	    Trace.trace(TRACE_MASKT, "trmPath is null!");
	    throw new HException("path to iqyye4.trm is null");
	}
	Trace.trace(TRACE_MASKD, "trmPath is "+trmPath);

	/* read it */
	
	try {
	    /* the following line uses local character set, should be ASCII */
	    br = new BufferedReader(new FileReader(trmPath+E4_TRM_FILE_NAME));
	    while ((inline = br.readLine()) != null) {
		// Lines shorter than four characters are skipped. The first four characters are read as a
		// hex id, e.g. "01A3" gives 0x01A3 = 419. Every id is added to the list, so a repeated id
		// appears there twice, while the map keeps its last displayer.
		if (inline.length() < 4) { continue; }
		
		/* get the message id from the current line */
		iMsgId = ((Character.digit(inline.charAt(0), 16) * 0x1000) +
			  (Character.digit(inline.charAt(1), 16) * 0x100)  +
			  (Character.digit(inline.charAt(2), 16) * 0x10)   +
			  (Character.digit(inline.charAt(3), 16))               );
		msgIdList.add(new Integer(iMsgId));

		/* get the displayer for the current line */
		if (inline.length() == 4 || inline.indexOf("*") != -1) {
		    // A bare id, or a '*' anywhere on the line, selects the default displayer. Otherwise
		    // everything after the id, trimmed, is the displayer class name.
		    displayerClass = new String(DEFAULT_E4_DISPLAYER);
		}
		else {
		    displayerClass = new String(inline.substring(4).trim());
		}

		/* add the message id and displayer to the map */
		Trace.trace(TRACE_MASKD, "displaying 0x"+Integer.toString(iMsgId,16)+" with "+displayerClass);
		msgDisplayerMap.put(new Integer(iMsgId), displayerClass);
		
	    }

	    /* close trm */
	    br.close();
	}

	catch (IOException e) {
	    // Read failures reach the constructor as HException and end up in cfgException.
	    Trace.trace(TRACE_MASKT, "got IOException parsing TRM file:" + e);
	    throw new HException(e);
	}
	finally {
	    if (br != null) {
		try { br.close(); } catch (IOException e) { }
	    }
	}


	/*
	 * now go thru the list of msg id's we need text for and add to map
	 */
	
	Iterator iter = msgIdList.iterator();
	BaseMessageText msgIdText = null;
	
	while (iter.hasNext()) {

	    // This second pass runs over the ids. Each is written as upper-case hex, padded to four
	    // digits and prefixed with "XE4", e.g. 26 gives "1A", then "001A", then key "XE4001A". Any
	    // exception stops the load.
	    try {

		/* get the next msgId from the list */
		iMsgId = ((Integer)iter.next()).intValue();

		/* convert the msgId to a string */
		sMsgId = Integer.toString(iMsgId, 16).toUpperCase();

		/* make sure message id is 4 chars by inserting leading zeroes */
		if (sMsgId.length() == 1) {
		    sMsgId = "000" + sMsgId;
		}
		else if (sMsgId.length() == 2) {
		    sMsgId = "00" + sMsgId;
		}
		else if (sMsgId.length() == 3) {
		    sMsgId = "0" + sMsgId;
		}
		
		/* get message id text and put into map */
		msgIdText = new BaseMessageText("XE4"+sMsgId);
		// The returned string is discarded; the BaseMessageText itself is what goes into the map.
		msgIdText.toString();
		Trace.trace(TRACE_MASKD, "displaying "+sMsgId+"("+iMsgId+") as "+msgIdText);
		msgTextMap.put(new Integer(iMsgId), msgIdText);
	    }
	    catch (Exception e) {
		Trace.trace(TRACE_MASKT, "got exception building msgTextMap:" + e);
		throw new HException(e);
	    }
	}
    }

    /**
     * Sets the message id list and message text map of the interface block
     * from the data built by parseTRM.
     *
     * @param interfaceBlock Interface Object containing the end points for this E4Logs.
     * @see com.ibm.hwmca.base.vseclogs.E4LogsInterface
     */
    public void getMsgIdData(E4LogsInterface interfaceBlock) {

	// Hands over references, not copies, so the interface block and this object share one list and
	// one map.
	interfaceBlock.msgIdList  = msgIdList;
	interfaceBlock.msgTextMap = msgTextMap;
    }

    /**
     * Reads and formats the log information requested by the properties
     * in the interface block.  Updates the interface with the results.
     *
     * @param interfaceBlock Interface Object containing the end points for this E4Logs.
     * @see com.ibm.hwmca.base.vseclogs.E4LogsInterface
     */
    public void getLogs(E4LogsInterface interfaceBlock) throws HException {

	Log[] oldLogs = null;
	Log[] newLogs = null;
	int numNewLogs = 0;
	int numOldLogs = 0;
	int currSize = 0;
	int maxSize = 0;
	LogEntryId searchKey = null;

	Trace.trace(TRACE_MASKD, "--> getLogs()");

	/* get the filename if this is begin of file request */
	if (interfaceBlock.command == interfaceBlock.E4_OPEN_FILE) {
	    // Open with no name uses log "e4"; a named file is addressed as "!" plus its name. The
	    // chosen name is kept for every later command until the next open.
	    if (interfaceBlock.fileName == null ||
		interfaceBlock.fileName.equals("")) {
		savedFileName = new String("e4");
	    }
	    else {
	        savedFileName = new String("!" + interfaceBlock.fileName);
	    }
	}
	else {
	    // A non-open command that comes before any open falls back to "e4".
	    if (savedFileName == null) {
		savedFileName = new String("e4");
	    }
	}
	
	try {

	    Trace.trace(TRACE_MASKD, "log retrieval ("+savedFileName+") started:" +
			DateFormat.getTimeInstance(DateFormat.LONG).
			format(new Date(System.currentTimeMillis())));

	    /* get the logs from Log API - some cases require two calls */

	    /* first col case (existing file): */
	    if (interfaceBlock.command == interfaceBlock.E4_OPEN_FILE) {
		// Open reads up to E4_NUMBER_OF_EVENTS entries from a key with no time. Element 0 becomes
		// the only new entry and the rest count as older, e.g. 20 results give 1 new and 19 old.
		oldLogs = Log.retrieve(new LogEntryId(savedFileName, (byte)0, (byte)0, (short)0, null),
				       (long)interfaceBlock.E4_NUMBER_OF_EVENTS,
				       16384L);
		traceLogs(new LogEntryId(savedFileName, (byte)0, (byte)0, (short)0, null),
			  oldLogs, "open/last");
		// An empty result returns before extractDisplayData and the percent-full update, so those
		// keep their values from the previous call. The same holds for the other early returns.
		if (oldLogs.length == 0) {
		    interfaceBlock.numLogs = 0;
		    Trace.trace(TRACE_MASKD, "<-- getLogs(): empty log");
		    return;
		}
		numOldLogs = oldLogs.length-1;
		numNewLogs = 1;
		newLogs = new Log[1];
		newLogs[0] = oldLogs[0];
	    }
	    /* second col case (get earlier): */
	    else if (interfaceBlock.command == interfaceBlock.E4_GET_EARLIER_LOGS) {

		/* get num oldest that we can */
		oldLogs = Log.retrieve(interfaceBlock.logList[interfaceBlock.numLogs-1].getLogEntryId(),
				       (long)(interfaceBlock.E4_NUMBER_OF_EVENTS+1),
				       8192L);
		// This branch and the get-later branch read logList from the previous packet, so they need
		// numLogs >= 1; after an empty result the index here is -1. One extra entry is asked for
		// because element 0 is the anchor, not an earlier entry.
		traceLogs(interfaceBlock.logList[interfaceBlock.numLogs-1].getLogEntryId(),
			  oldLogs, "get_earlier old/earlier");
		
		/* get required number of oldest logs */
		if (oldLogs.length == 0) {
		    numOldLogs = 0;
		    numNewLogs = interfaceBlock.E4_NUMBER_OF_EVENTS;
		}
		else {
		    numOldLogs = oldLogs.length-1;
		    // Older and newer counts add up to E4_NUMBER_OF_EVENTS, e.g. 12 older entries leave 8
		    // new ones to fetch.
		    numNewLogs = interfaceBlock.E4_NUMBER_OF_EVENTS - numOldLogs;
		}

		/* get matching number of newest logs */
		if (numNewLogs == 1) {
		    // Exactly one new slot means only the anchor is needed, and oldLogs already holds it
		    // at index 0.
		    newLogs = new Log[1];
		    newLogs[0] = oldLogs[0];
		}
		else if (numNewLogs > 1) {
		    newLogs = Log.retrieve(interfaceBlock.logList[interfaceBlock.numLogs-1].getLogEntryId(),
					   (long)numNewLogs,
					   32768L);
		    traceLogs(interfaceBlock.logList[interfaceBlock.numLogs-1].getLogEntryId(),
			      newLogs, "get_earlier new/later");
		    numNewLogs = newLogs.length;
		}

		/* if need be, signal end of log */
		if (numNewLogs == 0 && numOldLogs == 0) {
		    interfaceBlock.numLogs = 0;
		    Trace.trace(TRACE_MASKD, "<-- getLogs(): empty log");
		    return;
		}
	    }

	    /* third col case (get later): */	
	    else if (interfaceBlock.command == interfaceBlock.E4_GET_LATER_LOGS) {

		/* get num newest that we can */
		newLogs = Log.retrieve(interfaceBlock.logList[0].getLogEntryId(),
				       (long)(interfaceBlock.E4_NUMBER_OF_EVENTS+1),
				       32768L);
		traceLogs(interfaceBlock.logList[0].getLogEntryId(),
			  newLogs, "get_later new/later");
		numNewLogs = newLogs.length;
		
		/* get required number of oldest logs */
		numOldLogs = interfaceBlock.E4_NUMBER_OF_EVENTS - numNewLogs;
		// The slots the later read leaves unfilled are taken from older entries, e.g. 5 later
		// entries leave 15, fetched as 16 because element 0 is shared.
		if (numOldLogs > 0) {
		    oldLogs = Log.retrieve(interfaceBlock.logList[0].getLogEntryId(),
					   (long)(numOldLogs+1),
					   8192L);
		    traceLogs(interfaceBlock.logList[0].getLogEntryId(),
			      oldLogs, "get_later old/earlier");
		    numOldLogs = oldLogs.length-1;
		}

		/* if no later logs were found, use the first of the earlier logs */
		if (numNewLogs == 0) {
		    // numNewLogs 0 means numOldLogs was 20, so oldLogs has been read by this point.
		    numOldLogs = Math.min(numOldLogs, interfaceBlock.E4_NUMBER_OF_EVENTS - 1);
		    if (oldLogs.length == 0) {
			interfaceBlock.numLogs = 0;
			Trace.trace(TRACE_MASKD, "<-- getLogs(): empty log");
			return;
		    }
		    numNewLogs = 1;
		    newLogs = new Log[1];
		    newLogs[0] = oldLogs[0];
		}
	    }

	    /* fourth col case (search for earlier log): */
	    else if (interfaceBlock.command == interfaceBlock.E4_SEARCH_EARLIER) {

		/* get num oldest starting at the search key */
		searchKey = new LogEntryId(savedFileName,
					   (byte)0,
					   (byte)0,
					   (short)Integer.parseInt(interfaceBlock.searchKey),
					   (interfaceBlock.logList[interfaceBlock.index].getLogEntryId()).getTimestamp(),
					   (interfaceBlock.logList[interfaceBlock.index].getLogEntryId()).getOffset());
		// The search key is parsed as a decimal int and cast to short, so values outside
		// -32768..32767 wrap. A non-numeric key throws NumberFormatException, which the HException
		// handler does not catch. Time and offset come from logList[index], which must be a filled
		// slot.
		oldLogs = Log.retrieve(searchKey,
				       (long)(interfaceBlock.E4_NUMBER_OF_EVENTS),
				       12288L);
		traceLogs(searchKey, oldLogs, "search_earlier old/earlier");

		if (oldLogs.length == 0) {
		    interfaceBlock.numLogs = 0;
		    Trace.trace(TRACE_MASKD, "<-- getLogs(): search key not found earlier");
		    return;
		}

		/* get required number of oldest logs */
		numOldLogs = oldLogs.length-1;

		/* get matching number of newest logs */
		numNewLogs = interfaceBlock.E4_NUMBER_OF_EVENTS - numOldLogs;
		if (numNewLogs == 1) {
		    newLogs = new Log[1];
		    newLogs[0] = oldLogs[0];
		}
		else if (numNewLogs > 1) {
		    newLogs = Log.retrieve(oldLogs[0].getLogEntryId(),
					   (long)numNewLogs,
					   32768L);
		    traceLogs(oldLogs[0].getLogEntryId(), newLogs, "search_earlier new/later");
		    numNewLogs = newLogs.length;
		}
	    }

	    /* fifth col case (search for later log): */
	    else if (interfaceBlock.command == interfaceBlock.E4_SEARCH_LATER) {

		/* get num newest starting search key */
		searchKey = new LogEntryId(savedFileName,
					   (byte)0,
					   (byte)0,
					   (short)Integer.parseInt(interfaceBlock.searchKey),
					   (interfaceBlock.logList[interfaceBlock.index].getLogEntryId()).getTimestamp(),
					   (interfaceBlock.logList[interfaceBlock.index].getLogEntryId()).getOffset());
		// The key is built the same way as in the earlier search, with the same limits on
		// searchKey and index.
		newLogs = Log.retrieve(searchKey,
				       (long)(interfaceBlock.E4_NUMBER_OF_EVENTS),
				       49152L);
		traceLogs(searchKey, newLogs, "search_later new/later");

		if (newLogs.length == 0) {
		    interfaceBlock.numLogs = 0;
		    Trace.trace(TRACE_MASKD, "<-- getLogs(): search key not found later");
		    return;
		}

		/* get required number of newest logs */
		numNewLogs = newLogs.length;

		/* get matching number of oldest logs */
		numOldLogs = interfaceBlock.E4_NUMBER_OF_EVENTS - numNewLogs;
		if (numOldLogs > 0) {
		    oldLogs = Log.retrieve(newLogs[0].getLogEntryId(),
					   (long)(numOldLogs+1),
					   8192L);
		    traceLogs(newLogs[0].getLogEntryId(), oldLogs, "search_later old/earlier");
		    numOldLogs = oldLogs.length-1;
		}
	    }

	    /* sixth col case (new time): */
	    else if (interfaceBlock.command == interfaceBlock.E4_NEW_TIME) {

		/* get number of oldest beginning at given time */
		oldLogs = Log.retrieve(new LogEntryId(savedFileName, (byte)0, (byte)0, (short)0, interfaceBlock.time),
				       (long)interfaceBlock.E4_NUMBER_OF_EVENTS,
				       8192L);
		traceLogs(new LogEntryId(savedFileName, (byte)0, (byte)0, (short)0, interfaceBlock.time),
			  oldLogs, "new_time old/earlier");
		if (oldLogs.length == 0) {
		    numOldLogs = 0;
		    numNewLogs = interfaceBlock.E4_NUMBER_OF_EVENTS;
		}
		else {
		    numOldLogs = oldLogs.length-1;
		    numNewLogs = interfaceBlock.E4_NUMBER_OF_EVENTS - numOldLogs;
		}

		/* get matching number of newest logs */
		if (numNewLogs == 1) {
		    newLogs = new Log[1];
		    newLogs[0] = oldLogs[0];
		}
		else if (numNewLogs > 1) {
		    /* if no oldest logs were obtained, then the first newest should be at the given time */
		    if (numOldLogs == 0) {
			// With no older entries there is no anchor, so the newer read starts at the given time
			// itself.
			newLogs = Log.retrieve(new LogEntryId(savedFileName, (byte)0, (byte)0, (short)0, interfaceBlock.time),
					       (long)interfaceBlock.E4_NUMBER_OF_EVENTS,
					       32768L);
			traceLogs(new LogEntryId(savedFileName, (byte)0, (byte)0, (short)0, interfaceBlock.time),
				  newLogs, "new_time new/later");
		    }
		    else {
			newLogs = Log.retrieve(oldLogs[0].getLogEntryId(),
					       (long)numNewLogs,
					       32768L);
			traceLogs(oldLogs[0].getLogEntryId(), newLogs, "new_time new/later");
		    }
		    numNewLogs = newLogs.length;
		}
	    }
	    Trace.trace(TRACE_MASKD, "log retrieval done:" +
			DateFormat.getTimeInstance(DateFormat.LONG).
			format(new Date(System.currentTimeMillis())));
	
	    /* fill in log array from [0 thru numNewLogs-1] - most recent records, in reverse order */
	    if (numNewLogs > 0) {
		// newLogs is stored reversed, so logList starts with the newest entry, then the anchor,
		// then oldLogs from index 1. oldLogs[0] is skipped because it is the anchor. E.g. 3 new
		// and 2 old give logList = new[2], new[1], new[0], old[1], old[2] and numLogs 5.
		for (int i=newLogs.length-1; i>0; i--)  {
		    interfaceBlock.logList[newLogs.length-1-i] = newLogs[i];
		}
		// A later read can return 21 entries. Then new[0] is dropped to fit the 20 slots,
		// numOldLogs is -1, the old loop is skipped, and numLogs comes out as 21 - 1 = 20.
		if (numNewLogs <= interfaceBlock.E4_NUMBER_OF_EVENTS) {
		    interfaceBlock.logList[newLogs.length-1] = newLogs[0];
		}
	    }

	    /* fill in log array from [numNewLogs thru numLogs-1] - older records */
	    for (int i=1; i<=numOldLogs; i++) {
		interfaceBlock.logList[numNewLogs+i-1] = oldLogs[i];
	    }

	    /* done, set number of logs in interface block */
	    interfaceBlock.numLogs = numNewLogs + numOldLogs;
	
	    /* set the EOF flag */
	    if (interfaceBlock.numLogs > 0) {
		interfaceBlock.eofFlag = 0;
		// The end markers compare against single-entry reads with no time. A match with the last
		// slot sets AT_BEGINNING_OF_FILE and a match with slot 0 sets AT_END_OF_FILE; both can be
		// set.
		oldLogs = Log.retrieve(new LogEntryId(savedFileName, (byte)0, (byte)0, (short)0, null),
				       1L,
				       4096L);
		if (oldLogs.length != 1) {
		    /* should throw an error */
		}
		if (oldLogs[0].getLogEntryId().equals(interfaceBlock.logList[interfaceBlock.numLogs-1].getLogEntryId())) {
		    interfaceBlock.eofFlag |= interfaceBlock.E4_AT_BEGINNING_OF_FILE;
		}

		oldLogs = Log.retrieve(new LogEntryId(savedFileName, (byte)0, (byte)0, (short)0, null),
				       1L,
				       16384L);
		if (oldLogs.length != 1) {
		    /* should throw an error */
		}
		if (oldLogs[0].getLogEntryId().equals(interfaceBlock.logList[0].getLogEntryId())) {
		    interfaceBlock.eofFlag |= interfaceBlock.E4_AT_END_OF_FILE;
		}
	    }
	}
	catch (HException e) {
	    Trace.trace(TRACE_MASKD, "exception caught while reading logs: "+e);
	    throw e;
	}

	Trace.trace(TRACE_MASKD, "numLogs="+interfaceBlock.numLogs);

	/* extract log text for display */
	extractDisplayData(interfaceBlock);

	/* get percent full info */
	currSize = Log.getSize(savedFileName);
	maxSize  = Log.getMaxSize(savedFileName);
	Trace.trace(TRACE_MASKD, "csize:"+Integer.toString(currSize)+":msize:"+Integer.toString(maxSize));
	// Truncated to a whole percent, e.g. 3000 of 12000 gives 25.
	interfaceBlock.percentFull = (short)(((float)currSize/(float)maxSize)*(float)100);


	Trace.trace(TRACE_MASKD, "<-- getLogs()");
    }

    /**
     * Trace output only: logs the key and the first and last retrieved entries. Neither key nor
     * logs may be null.
     */
    private void traceLogs(LogEntryId key, Log[] logs, String prefix) {

	DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
	DateFormat tf = DateTimePattern.getTimeWithMillisecondsPattern(Locale.getDefault());

	/* trace the key */
	if (key.getTimestamp() == null) {
	    Trace.trace(TRACE_MASKD, "traceLog key: no time specified");
	} else {
	    Trace.trace(TRACE_MASKD, "traceLog key: user=0x"+Integer.toString(key.getUser(),16)+",time="+
			df.format(key.getTimestamp())+" "+tf.format(key.getTimestamp()));
	}
		
	/* trace the logs[] */
	if (logs.length == 0) {
	    Trace.trace(TRACE_MASKD, "traceLog ("+prefix+"): no logs");
	}
	else if (logs.length == 1) {
	    Trace.trace(TRACE_MASKD, "traceLog ("+prefix+"): one log: user=0x"+Integer.toString(logs[0].getUser(),16)+",time="+
			df.format(logs[0].getTimestamp())+" "+tf.format(logs[0].getTimestamp()));
	}
	else {
	    Trace.trace(TRACE_MASKD, "traceLog ("+prefix+"): log 0 (first log): user=0x"+Integer.toString(logs[0].getUser(),16)+",time="+
			df.format(logs[0].getTimestamp())+" "+tf.format(logs[0].getTimestamp()));
	    Trace.trace(TRACE_MASKD, "traceLog ("+prefix+"): log "+(logs.length-1)+" (last log): user=0x"+
			Integer.toString(logs[logs.length-1].getUser(),16)+",time="+
			df.format(logs[logs.length-1].getTimestamp())+" "+tf.format(logs[logs.length-1].getTimestamp()));
	}
	
    }

    /**
     * Updates the datetime and text arrays for display with the
     * datetime and text information in the Log objects retrieved by
     * getLogs.
     *
     * @param interfaceBlock Interface Object containing the end points for this E4Logs.
     * @see com.ibm.hwmca.base.vseclogs.E4LogsInterface
     */
    private void extractDisplayData(E4LogsInterface interfaceBlock) {

	/* allocate lists */
	interfaceBlock.logTimestampList = new Date[interfaceBlock.numLogs];
	// Both arrays are replaced on each call and sized to numLogs, so entries past numLogs in
	// logList are ignored.
	interfaceBlock.logTextList      = new String[interfaceBlock.numLogs];
	
	for (int i=0; i<interfaceBlock.numLogs; i++) {

	    /* extract date-time data */
	    interfaceBlock.logTimestampList[i]  = interfaceBlock.logList[i].getTimestamp();

	    /* extract text data */
	    E4EventLog e4elog = new E4EventLog(interfaceBlock.logList[i]);
	    interfaceBlock.logTextList[i]  = e4elog.getEventText().toString();
	    
	    /* if an extended log, put a star at the beginning of the text */
	    if (e4elog.getEventDetailsText() != null) {
		// The leading '*' marks entries that have details text.
		interfaceBlock.logTextList[i] = "*" + interfaceBlock.logTextList[i];
	    }
	}
    }


    /*
     * display the selected log (if it has sub log blocks)
     */
    public void displayLog(PanelTasklet tasklet,
			   PanelTaskletResponse response,
			   E4LogsInterface interfaceBlock) throws TaskletException {

	Trace.trace(TRACE_MASKD, "--> displayLog()");
	
	// index must point at a filled slot of logList. Entries without block 0xD0 get no action.
	Log log = interfaceBlock.logList[interfaceBlock.index];
	LogBlock logBlock = log.getLogBlock((byte)0xD0);
	if (logBlock == null) {
	    response.noAction();
	    Trace.trace(TRACE_MASKD, "<-- displayLog(): no details");
	    return;
	}

	/* try for a message box first */
	if (log.getLogBlock((byte)0xF3) != null) {
	    // When block 0xF3 is also present, the details go to a message box and no displayer is
	    // launched.
	    Trace.trace(TRACE_MASKF, "displaying with messageBox");
	    MessageText[] mtDetails = new MessageText[1];
	    mtDetails[0] = new E4MessageText(new E4EventLog(log).getEventDetailsText());
	    Trace.trace(TRACE_MASKF, "   detailsTitle=["+detailsTitle+"]");
	    Trace.trace(TRACE_MASKF, "   mtDetails=["+mtDetails+"]");
	    Trace.trace(TRACE_MASKF, "   mtDetails[0]=["+mtDetails[0]+"]");
	    tasklet.showMessageBox(true, detailsTitle, mtDetails, "        I", MsgType.INFORMATION_MESSAGE, null);
	    response.noAction();
	}

	else {

	    /* extract the event id and displayer class */
	    Integer eventid = new Integer(log.getUser());
	    String  displayerClass = null;
	    // An unloaded TRM, or an id not listed in it, falls back to the default displayer.
	    if (interfaceBlock.cfgLoaded) {
		displayerClass = (String)msgDisplayerMap.get(eventid);
		if (displayerClass == null) {
		    displayerClass = new String(DEFAULT_E4_DISPLAYER);
		}
	    }
	    else {
		displayerClass = new String(DEFAULT_E4_DISPLAYER);
	    }
	    Trace.trace(TRACE_MASKD, "displaying "+eventid+" with "+displayerClass);		

	    /* launch */
	    LogDisplayerLaunch ldl = new LogDisplayerLaunch(log, response);
	    ldl.launchSubtasklet(logBlock, displayerClass);
	}
	Trace.trace(TRACE_MASKD, "<-- displayLog()");
    }
}
