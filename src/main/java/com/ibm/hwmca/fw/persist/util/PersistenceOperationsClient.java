package com.ibm.hwmca.fw.persist.util;

import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.tasklet.Client;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletResponse;

/**
 * A client for the persistence operations tasklet that supports various
 * operations.
 */
public class PersistenceOperationsClient
	extends Client
	implements PersistenceOperations {

	public PersistenceOperationsClient(ClientUserContext userContext)
			throws TaskletException {
		super("com.ibm.hwmca.fw.persist.util.PersistenceOperationsTasklet",
				null, userContext);
		init();
	}

	/**
	 * Requests the system to attempt to save the current upgrade data.
	 * @param targetFilename The name of the file to write the upgrade data to.
	 * If a file of the same name exists it will be over-written.
	 */
	public void saveUpgradeData(String targetFilename)
		throws TaskletException {
		TaskletRequest req = new TaskletRequest();
		req.setData(FUNCTION_KEY, FUNCTION_SAVE_UPGRADE_DATA);
		req.setData(SAVE_UPGRADE_DATA_TARGET_FILENAME_KEY, targetFilename);
		TaskletResponse resp = request(req);
		if (resp.getData(EXCEPTION_KEY) != null) {
			throw new RuntimeException("Exception occured in tasklet",
				(Throwable)resp.getData(EXCEPTION_KEY));
		}
	}
	
	/**
	 * Requests the system to attempt to save the current upgrade data. This
	 * function will return the name of the recovery file written on a sucessful
	 * write. If the exception key is detected on such a return, the tasklet
	 * encountered an issue and no file is written.
	 * @param bfcToken The token, representing a file within BFC, to be used to
	 * create the file name used for the recovery file.
	 * @return String representing the file name that was written by the tasklet.
	 */
	public String saveUpgradeDataBFC(String bfcToken)
		throws TaskletException {
		return saveUpgradeDataBFC(bfcToken, null);
	}
	
	/**
	 * Requests the system to attempt to save the current upgrade data. This
	 * function will return the name of the recovery file written on a sucessful
	 * write. If the exception key is detected on such a return, the tasklet
	 * encountered an issue and no file is written.
	 * @param bfcToken The token, representing a file within BFC, to be used to
	 * create the file name used for the recovery file.
	 * @param optionalSuffix An optional suffix to be added to the file name
	 * generated for the recovery file.
	 * @return String representing the file name that was written by the tasklet.
	 */
	public String saveUpgradeDataBFC(String bfcToken, String optionalSuffix)
		throws TaskletException {
		TaskletRequest req = new TaskletRequest();
		req.setData(FUNCTION_KEY, FUNCTION_SAVE_UPGRADE_DATA_BFC);
		if (optionalSuffix != null) {
			req.setData(SAVE_UPGRADE_DATA_TARGET_SUFFIX_KEY, optionalSuffix);
		}
		req.setData(SAVE_UPGRADE_DATA_TARGET_BFCTOKEN_KEY, bfcToken);
		TaskletResponse resp = request(req);
		if (resp.getData(EXCEPTION_KEY) != null) {
			throw new RuntimeException("Exception occured in tasklet",
				(Throwable)resp.getData(EXCEPTION_KEY));
		}
		return (String)resp.getData(SAVE_UPGRADE_DATA_TARGET_FILENAME_KEY);
	}
	
}
