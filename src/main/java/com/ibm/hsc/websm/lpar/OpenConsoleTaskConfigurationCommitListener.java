/*
 * Opens terminal sessions for a set of partitions. The constructor marks the console window as
 * working and starts a background thread. The thread collects each partition's CIM object path and
 * object reference into two parallel vectors, then invokes the static LPAROpenTerminal method
 * once, through the class of the first partition. A non-empty result table supplies host, port,
 * key, session and partition name, which are joined with spaces into the argument for
 * HMCUtil.launchVterm. Errors are logged and shown, and the working state is cleared when the
 * thread ends.
 */
package com.ibm.hsc.websm.lpar;

import com.ibm.hsc.cim.exceptions.HSCException;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.HscUtil;
import com.ibm.websm.console.WConsole;
import com.ibm.websm.hsc.HMCUtil;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOXContainerObj;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMObjectPath;

public class OpenConsoleTaskConfigurationCommitListener {

	private boolean DEBUG_ON = true;
	
	// Opens a terminal window for the given partitions on a background thread.
	public OpenConsoleTaskConfigurationCommitListener(final Vector fObj) {
		// The working state is set on the calling thread, and the matching reset runs in the
		// worker's finally block, so the window stays working until the background call finishes.
		WConsole.getConsole().getCurrentWindow().setWorking(true);
		(new Thread(new Runnable() {
			public void run() {

				MOXContainerObj fmPartition = null;
				MOClass mc = null;

				Object[] args = new Object[2];
				Vector cimObjectPathVec = new Vector(); // FMPath(s)
				Vector moxRefVec = new Vector(); // MOX Ref(s)
				Object result = null;
				try {
					for (int x = 0; x < fObj.size(); x++) {
						fmPartition = (MOXContainerObj) fObj.elementAt(x);
						cimObjectPathVec.add((CIMObjectPath) fmPartition
								.getPropertyValue("cimObjectPath_PROP"));
						moxRefVec.add(fmPartition.getMOXReference());
						// Only the first partition's class is used for the single call covering
						// all of them; an empty vector leaves mc null, so the call throws and the
						// catch shows the raw exception text.
						if (x == 0) {
							mc = fmPartition.getMOClass();
						}
					}
					args[0] = cimObjectPathVec;
					args[1] = moxRefVec;
					result = mc.invokeStaticMethod("LPAROpenTerminal", args);
					// A null or empty table ends the thread without launching anything and without
					// an error.
					if (result != null) {
						Hashtable hr = (Hashtable) result;
						if (hr.size() > 0) {
							String host = (String) hr.get("HOST");
							String key = (String) hr.get("KEY");
							// With port 5 and session 2 the launch string reads host 5 key 2
							// followed by the partition name in double quotes.
							String lparName = "\"" + (String) hr.get("LPARNAME")
									+ "\"";
							Integer port = (Integer) hr.get("PORT");
							Integer session = (Integer) hr.get("SESSION");

							// A missing port or session becomes HSCException 05F2, which names the
							// last partition read and the first three characters of its decoded
							// Name key; the catch below reports it.
							if (port == null || session == null) {
								throw new HSCException("05F2",
										new String[] { fmPartition.getName(),
												((String) HscUtil.decodeKey(
														fmPartition.getKey()).elementAt(
														LPARInfo.KEY_LIST.indexOf("Name")))
														.substring(0, 3) });
							}
							int temp1 = port.intValue();
							int temp2 = session.intValue();
							HMCUtil.launchVterm(new String(host
									+ " " + port.toString() + " " + key
									+ " " + session.toString() + " "
									+ lparName));
						}
					}
				} catch (java.lang.Throwable t) {
					try {
						HSCLogUtils.clientLog(t, HSCLogUtils._LPARClassLogInfo);
					} catch (java.lang.Throwable t1) {
					}
					// If fmPartition is still null, the failure happened before any partition was
					// read and the raw exception text is shown; otherwise message 05F7 names the
					// last partition read.
					HSCLogUtils.displayError(
							t,
							HSCResourceBundleUtil.getMessage("LPARBundle",
									"OPEN_TERMINAL_WINDOW"),
							fmPartition == null ? t.toString() :
							(new MessageFormat(
									HSCResourceBundleUtil.getMessage("HSCExceptionBundle","05F7")))
									.format(new String[] {
											fmPartition.getName(),
											((String) HscUtil
													.decodeKey(
															fmPartition
																	.getKey())
													.elementAt(
															LPARInfo.KEY_LIST.indexOf("Name")))
													.substring(0, 3) }));

				} finally {
					WConsole.getConsole().getCurrentWindow().setWorking(false);
				}
			}
		})).start();
	}
}
