/*
 * Serves persistence requests sent through the tasklet framework, the server side of
 * PersistenceOperationsClient, for saving upgrade data to a file. service() reads the function
 * code from the request and resolves a target file, either named directly in the request or built
 * from a BFC token's directory plus "persistence.recovery" and an optional suffix. It then has
 * PersistenceManager write the upgrade data into that file. Failures are not thrown but stored in
 * the response under EXCEPTION_KEY, which the client rethrows as a RuntimeException; on success
 * the written file name is returned under SAVE_UPGRADE_DATA_TARGET_FILENAME_KEY.
 */
package com.ibm.hwmca.fw.persist.util;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.tasklet.Tasklet;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletResponse;
import com.ibm.hwmca.fw.upgrddat.UpgradeDataException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * PersistenceOperationsTasklet is responsible for providing an entry point
 * into the system to allow various persistence operations to be performed.
 */
public class PersistenceOperationsTasklet
	extends Tasklet
	implements PersistenceOperations {
	
	private static final String TRACE_MASKT = "XPERRGTT";
	private static final String TRACE_MASKF = "XPERRGTF";
	private static final String TRACE_MASKD = "XPERRGTD";

	/**
	 * Constructor for the PersistenceOperationsTasklet
	 */
	public PersistenceOperationsTasklet() {
		super();
	}

//tasklet methods 
	
	public void init(Object initObj) {
		// nothing to do here
	}
	
	public void logException(Throwable t) {
		// no onboard log file
	}
	
	public void service(TaskletRequest request, TaskletResponse response)
			throws TaskletException {

		Trace.trace(TRACE_MASKF, "PersistenceOperationsTasklet.service()");
		// The response starts as no action; data entries are added below only as results or errors
		// arise.
		response.noAction();
		
		// The initial request carries no function and is only acknowledged.
		if (request.isInitialRequest()) {
			Trace.trace(TRACE_MASKF,
				"Initial request seen and ignored, now ready for action.");
		} else {
			
			// A missing function key is treated as FUNCTION_NONE, so the switch never unboxes a
			// null Integer.
			Integer function =
				(request.getData(FUNCTION_KEY) == null) ? FUNCTION_NONE :
				(Integer)request.getData(FUNCTION_KEY);
			switch (function.intValue()) {
			case FUNCTON_NONE_INT:
				Trace.trace(TRACE_MASKF, "FUNCTION = 'none', no action being taken.");
				break;
			// Both save variants share the write path below; they differ only in how
			// targetFileName is formed.
			case FUNCTON_SAVE_UPGRADE_DATA_BFC_INT:
			case FUNCTON_SAVE_UPGRADE_DATA_INT:
				Trace.trace(TRACE_MASKF, "FUNCTION = 'save upgrade data'");
				String targetFileName = null;
				if (function.intValue() == FUNCTON_SAVE_UPGRADE_DATA_INT) {
					Trace.trace(TRACE_MASKF, "Specific file name passed by client.");
					targetFileName = (String)request.getData(
							SAVE_UPGRADE_DATA_TARGET_FILENAME_KEY);
					if (targetFileName == null) {
						Trace.trace(TRACE_MASKF,
							"Warning, no target filename ("
							+ "SAVE_UPGRADE_DATA_TARGET_FILENAME_KEY"
							+ ") specified, action will be ignored.");
					}
				} else {
					Trace.trace(TRACE_MASKF, "Token passed by client is a BFC entry with optional suffix info.");
					try {
						String bfcToken = (String)request.getData(
							SAVE_UPGRADE_DATA_TARGET_BFCTOKEN_KEY);
						if (bfcToken != null) {
							// Example: a token whose path is /a/b with suffix ".bak" gives
							// /a/b/persistence.recovery.bak, using the platform separator.
							targetFileName = BaseFileControl.getFilePath(bfcToken) + File.separator +
								"persistence.recovery";
							String suffix = (String)request.getData(
								SAVE_UPGRADE_DATA_TARGET_SUFFIX_KEY);
							if (suffix != null) {
								// Rejecting any separator keeps the recovery file inside the
								// token's directory; setting targetFileName to null then skips the
								// write.
								if (suffix.indexOf('/') >= 0
										|| suffix.indexOf(File.separatorChar) >= 0) {
									Trace.trace(TRACE_MASKF,
										"Warning, suffix ("
										+ "SAVE_UPGRADE_DATA_TARGET_SUFFIX_KEY"
										+ ") contains a path separator, action will be ignored.");
									response.setData(EXCEPTION_KEY, new IOException(
										"Invalid recovery file name suffix: '" + suffix + "'"));
									targetFileName = null;
								} else {
									targetFileName = targetFileName.concat(suffix);
								}
							}
						} else {
							// No exception entry is set here, so the client sees no error and
							// receives a null file name.
							Trace.trace(TRACE_MASKF,
								"Warning, no bfc token ("
								+ "SAVE_UPGRADE_DATA_TARGET_BFCTOKEN_KEY"
								+ ") specified, action will be ignored.");
						}
					} catch (HException h) {
						Trace.trace(TRACE_MASKF, "HException using BFC to form" +
							" recovery file path name.");
						Trace.trace(TRACE_MASKF, h);
						// getFilePath threw before the assignment, so targetFileName is still null
						// and the write below is skipped.
						response.setData(EXCEPTION_KEY, h);
					}
				}
				if (targetFileName != null) {
					Trace.trace(TRACE_MASKF, "Using target file: '"
						+ targetFileName + "'");
					try {
						File targetFile = new File(targetFileName);
						try {
							// An existing file of the same name is removed first, matching the
							// client's promise that it is overwritten.
							if (targetFile.exists()) {
								Trace.trace(TRACE_MASKF, "Attempting delete of target file.");
								targetFile.delete();
							}
						} catch (SecurityException s) {
							Trace.trace(TRACE_MASKF, "Attempted delete failed due to security exception.");
							Trace.trace(TRACE_MASKF, s);
							response.setData(EXCEPTION_KEY, s);
							return;
						}
						Trace.trace(TRACE_MASKF,
							"Creating output stream, calling PersistenceManager to save data.");
				        // The finally block closes the stream, flushing buffered bytes, even when
				        // saveUpgradeData throws.
				        OutputStream out =
					        new BufferedOutputStream(new FileOutputStream(targetFile), 10240);
						try {
							PersistenceManager.getPersistenceManager().saveUpgradeData(out);
						} finally {
							out.close();
						}
						// The file name is reported only after both the save and the close
						// succeed; every failure path returns before this line.
						response.setData(SAVE_UPGRADE_DATA_TARGET_FILENAME_KEY, targetFileName);
						Trace.trace(TRACE_MASKF,
							"Complete, data saved.");
					} catch (UpgradeDataException e) {
						Trace.trace(TRACE_MASKF,
							"UpgradeDataException attempting to save upgrade data.");
						Trace.trace(TRACE_MASKF, e);
						response.setData(EXCEPTION_KEY, e);
						return;
					} catch (IOException i) {
						Trace.trace(TRACE_MASKF,
							"IOException attempting to save upgrade data.");
						Trace.trace(TRACE_MASKF, i);
						response.setData(EXCEPTION_KEY, i);
						return;
					}
				} else {
					Trace.trace(TRACE_MASKF,
						"Unable to form a recovery target file name, no action being taken.");
				}
				break;
			default:
				Trace.trace(TRACE_MASKF, "FUNCTION = "
					+ function.intValue() +", which is *unknown*, no action being taken.");
				break;
			}
			
		}
		
		Trace.trace(TRACE_MASKF, "service() returns");
	}
}
