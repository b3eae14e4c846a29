package com.ibm.hwmca.base.vseclogs;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/*
 * This class acts as a data interface (end-points) between the input  
 * and output of E4Logs
 */
public class E4LogsInterface implements Serializable {

    private static final String TRACE_MASKT = "VE4LINTT";
    private static final String TRACE_MASKF = "VE4LINTF";
    private static final String TRACE_MASKD = "VE4LINTD";

    /* the command from the action */
    public int    command = 0;

    /* the name of the file to open (or null if command is not open) */
    public String fileName = null;

    /* index of current log block in log list */
    public int    index = 0;

    /* time of the current log block in log list */
    public Date   time = null;

    /* search key in log list */
    public String searchKey = null;

    /* number of logs returned */
    public int numLogs = 0;

    /* the list of logs read (has latest numLogs populated)  */
    public Log[] logList = new Log[E4_NUMBER_OF_EVENTS];

    /* text extracted from logs read (same length as numLogs) */
    public Date[]   logTimestampList = null;
    /**
     * extractDisplayData replaces both arrays with ones of length numLogs. logList always has
     * E4_NUMBER_OF_EVENTS slots and may keep stale entries beyond numLogs.
     */
    public String[] logTextList = null;

    /* eof flag */
    public short eofFlag = 0;

    /* percent full */
    public short percentFull = 0;

    /* list of supported message id's */
    public ArrayList msgIdList = null;

    /* associated list of message texts for the message id's */
    public HashMap msgTextMap = null;

    /* indicates if trm file was loaded */
    public boolean cfgLoaded = false;

    /* holder for the TRM file exception */
    public HException cfgException = null;
    



    /* The following constants indicate the value in the command field. */
    /* These are used to request logs relative to the current packet of */
    /* logs.                                                            */
    
    public static final int E4_OPEN_FILE              = 0x00000001;
    /**
     * The values are distinct bits, but getLogs compares command for equality, so it must hold
     * exactly one of them; any other value retrieves nothing.
     */
    public static final int E4_GET_LATER_LOGS         = 0x00000002;
    public static final int E4_GET_EARLIER_LOGS       = 0x00000004;
    public static final int E4_NEW_TIME               = 0x00000008;
    public static final int E4_SEARCH_LATER           = 0x00000010;
    public static final int E4_SEARCH_EARLIER         = 0x00000020;

    /* The number of logs supported in the display */
    public static final int E4_NUMBER_OF_EVENTS       = 20;

    /* EOF constants */
    public static final short E4_AT_BEGINNING_OF_FILE         = 0x0001;
    /**
     * eofFlag combines these bits; 3 means the packet reaches both ends of the log.
     */
    public static final short E4_AT_END_OF_FILE               = 0x0002;

}
