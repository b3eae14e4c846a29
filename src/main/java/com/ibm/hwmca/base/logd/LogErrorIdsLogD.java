/*
 * Error ids for log displayer log entries, declared as short. HexExpanderTasklet implements this
 * interface and passes ERID_HEX_TASKLET to FrameworkLog when it logs an exception.
 */
package com.ibm.hwmca.base.logd;

/**
 *  This interface contains constants for the Log Displayer error messages.
 */

public interface LogErrorIdsLogD {
    short ERID_EVT_APP_MAIN_ERROR = 500;
	short ERID_EVT_BEAN =1297;
	short ERID_BLK_BEAN =1298;
	short ERID_SECBLK_BEAN =1299;
	short ERID_TXT_BEAN =1300;
	short ERID_HEX_BEAN = 1301;
	short ERID_STD_BEAN = 1302;
	short ERID_SYSE_BEAN = 1303;
	short ERID_FILE_BEAN = 1304;
	short ERID_CLASS_SELECTION_BEAN = 1305;

	short ERID_EVT_BEAN_GET_DATA = 1306;
	short ERID_BAD_FILE_BEAN = 1307;
	short ERID_EVT_BEAN_SEARCH_DATA = 1308;
	short ERID_EVT_BEAN_SEARCH_MSG = 1309;
	short ERID_EXP_BEAN = 1310;
	
	short ERID_EVT_TASKLET = 1360;
	short ERID_EVT_READ_LOGS = 1361;
	/**
	 * Every id in this interface is distinct. Bean ids run from 1297 to 1310 and tasklet ids from
	 * 1360 to 1371, well inside the short range.
	 */
	short ERID_HEX_TASKLET =1362;
	short ERID_SYSE_TASKLET =1363;
	short ERID_TXT_TASKLET =1364;
	short ERID_STD_TASKLET =1365;
	short ERID_WTF_NO_RELEASE =1366;
	short ERID_WTF_IO_ERR =1367;
	short ERID_TXT_TASKLET_SAVE =1368;
	short ERID_DLL_TASKLET = 1369;
	short ERID_EVT_READ_LOG_BLOCK = 1370;
	short ERID_SYSE_NO_BUNDLE = 1371;

}
