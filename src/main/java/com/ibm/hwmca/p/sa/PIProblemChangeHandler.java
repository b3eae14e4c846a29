/*
 * Reacts to data sets being added to a PIProblem when ServiceAgentUtils.ESACheckRSF returns true
 * for its reporting machine. Each data set flagged as a call-home candidate has its flag cleared
 * and is passed to ServiceAgentUtils.ESASendEEDRequest. A zipped candidate, unless its type is
 * INIT_CALL_HOME_DATA_SET, first has one matching member extracted into a per-problem folder under
 * the zipdir path. ProblemManager is notified once after the loop. An END_OF_CALL data set also
 * queues an XmitVPD scheduled operation a day ahead, unless one with the same parameters already
 * exists.
 */
package com.ibm.hwmca.p.sa;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.pa.problem.ProblemDataSetAdditionHandler;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.schedops.HMCScheduler;
import com.ibm.hwmca.fw.schedops.OperationTarget;
import com.ibm.hwmca.fw.schedops.Schedulable;
import com.ibm.hwmca.fw.schedops.Schedule;
import com.ibm.hwmca.fw.schedops.ScheduledOperation;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.hwmca.xfw.pa.util.ProblemDataDescriptor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PIProblemChangeHandler implements ProblemDataSetAdditionHandler, ServiceAgentAttr {
    private static final String TRACE_MASKT = "ESA    T";
    private static final String TRACE_MASKF = "ESA    F";
    private static final String TRACE_MASKD = "ESA    D";
    private static final String CLASS_NAME = "[PIProblemChangeHandler] ";

	public PIProblemChangeHandler() {
		super();
	}

	/**
	 * Each early exit (not a PIProblem, check false, null data set list) only traces; nothing is
	 * sent or changed.
	 */
	public void handleDataSetAddition(Problem problem) throws HException {
		Trace.trace(TRACE_MASKF, CLASS_NAME+"handleDataSetAddition");

		if (problem instanceof PIProblem)
		{
			PIProblem theProblem = (PIProblem)problem;

			Trace.trace(TRACE_MASKF, CLASS_NAME+"problemNumber: "+
				theProblem.getProblemNumber()
				);

			// Machine type, model and serial from here feed the check, every send and the VPD
			// scheduling.
			ESAreportingMachInfo rep =
				ServiceAgentUtils.getReportingMachineInfo(theProblem);

			boolean RSFSetting =
			ServiceAgentUtils.ESACheckRSF(rep.machType, rep.machModel, rep.machSerial);

			if (RSFSetting == true)
			{
				List dList = theProblem.getProblemDataSet();
				if (dList != null) {
					ProblemDataDescriptor dd = null;

					// process each collected data that is flagged for transfer
					boolean updatePM = false;
					// Null list entries are traced and skipped; entries that are not candidates
					// are traced only.
					for (int i=0;i<dList.size();++i)
					{
						dd = (ProblemDataDescriptor)dList.get(i);

						if (dd != null) {

							Trace.trace(TRACE_MASKF, CLASS_NAME+
								"               name: "+ dd.getName());
							Trace.trace(TRACE_MASKF, CLASS_NAME+
								"       fileLocation: "+ dd.getFileLocation());
							Trace.trace(TRACE_MASKF, CLASS_NAME+
								"               type: "+ dd.getType());
							Trace.trace(TRACE_MASKF, CLASS_NAME+
								"            isInZip: "+ dd.isInZip());
							Trace.trace(TRACE_MASKF, CLASS_NAME+
								"isCallHomeCandidate: "+ dd.isCallHomeCandidate());
							Trace.trace(TRACE_MASKF, CLASS_NAME+
								"       isCalledHome: "+ dd.isCalledHome());

							if (dd.isCallHomeCandidate()) {
								// NOTE: Remove the candidate flag, 
								// we don't want to reprocess this flag and collect 
								// the data again
								dd.setCallHomeCandidate(false);
								// Set before any extraction or send, so a candidate whose send is
								// skipped still has its cleared flag saved through ProblemManager.
								updatePM = true;

								String fileLocation = "";

								Trace.trace(TRACE_MASKF, CLASS_NAME+
									"Processing name: "+
									dd.getName()
									);

								// An INIT_CALL_HOME_DATA_SET entry goes to the else branch even
								// when isInZip is true, so the archive path itself is what gets
								// sent.
								if (dd.isInZip() && 
									!dd.getType().equals("INIT_CALL_HOME_DATA_SET"))
								{
									Trace.trace(TRACE_MASKF, CLASS_NAME+
										"     in zipFile: "+
										dd.getFileLocation()
										);

									ZipFile zipfile = null;
									BufferedOutputStream dest = null;
									BufferedInputStream is = null;
									try {
										Enumeration e;
										ZipEntry entry;

										// Entries are scanned in archive order; a match is an
										// entry whose name is a suffix of the data set name, e.g.
										// data set "logs/trace.txt" matches entry "trace.txt". If
										// no entry matches, fileLocation stays empty and nothing
										// is sent.
										zipfile = new ZipFile(dd.getFileLocation());
										e = zipfile.entries();
										while (e.hasMoreElements()) {
											entry = (ZipEntry) e.nextElement();

											Trace.trace(TRACE_MASKF, CLASS_NAME+
												"filename: "+
												entry.getName()
												);

											// NOTE: Extract only the entry that
											// matches the data set name
											if (dd.getName().endsWith(entry.getName())){
												Trace.trace(TRACE_MASKF, CLASS_NAME+
													"extract filename: "+
													entry.getName()
													);


												// NOTE: Change the file location
												// to our working zip directory
												String problemNumber =
													new Integer(
														theProblem.getProblemNumber()).toString();

												// Folder is the zipdir path plus "vr/<problem
												// number>/", e.g. problem 42 gives ".../vr/42/".
												// Nothing here creates it, so if it is absent,
												// FileOutputStream throws and the catch clears
												// fileLocation.
												String extractDir = BaseFileControl.getFilePath("zipdir") +
													"vr/" +
													problemNumber +
													"/";

												// Rejects entry names such as "../x" whose canonical
												// path falls outside extractDir; the IOException
												// lands in the catch, so that data set is not sent.
												if (!isInsideFolder(new File(extractDir),
														new File(extractDir + entry.getName()))) {
													throw new IOException(
														"Zip entry outside of extraction folder: " +
														entry.getName());
												}

												// Serves as the write target and, after extraction,
												// as the file handed to the send.
												fileLocation = extractDir +
													entry.getName();

												Trace.trace(TRACE_MASKF, CLASS_NAME+
													"fileLocation: "+ fileLocation);	

												is = new BufferedInputStream
													(zipfile.getInputStream(entry));

												// Copies in 4096-byte chunks; read returns -1 at the
												// end of the entry, and each write covers only the
												// bytes actually read.
												byte data[] = new byte[4096];
												FileOutputStream fos = new FileOutputStream(fileLocation);
												dest = new BufferedOutputStream(fos,4096);
												  int read = -1;
												while((read = is.read(data,0,4096)) != -1) {
													dest.write(data,0,read);
												}

												// Streams are closed here on success and again in
												// finally, where any IOException from the second
												// close is ignored.
												dest.flush();
												dest.close();
												is.close();
												// Stops after the first match, so at most one entry
												// is extracted per data set.
												break;
											}
										}


									} catch (Exception e) {
										// Any extraction error is traced and clears fileLocation,
										// so the length check below skips the send.
										Trace.trace(TRACE_MASKF, CLASS_NAME+
											"ZipFile exception");
										Trace.trace(TRACE_MASKF, e);
										fileLocation = "";
									} finally {
										// Close failures are swallowed so they cannot replace the
										// outcome already held in fileLocation.
										if (dest != null) {
											try { dest.close(); } catch (IOException ioe) { }
										}
										if (is != null) {
											try { is.close(); } catch (IOException ioe) { }
										}
										if (zipfile != null) {
											try { zipfile.close(); } catch (IOException ioe) { }
										}
									}
								} else {
									// Non-zipped data sets are sent from their recorded location
									// without copying.
									fileLocation = dd.getFileLocation();
								}

								File ddFile = new File(fileLocation);
								if (ddFile != null) {
									// File.length() returns 0 for a missing file as well as an
									// empty one, so failed or skipped extractions and empty files
									// are traced and not sent.
									if (ddFile.length() > 0) {

										Integer iProblemNumber = new Integer(theProblem.getProblemNumber());
										String problemNumber = iProblemNumber.toString();

										// The problem number goes as a decimal string, along with
										// the PMH, the file and the problem's unique key.
										ServiceAgentUtils.ESASendEEDRequest(
											dd.getType(), 
											rep.machType, rep.machModel, rep.machSerial,
											problemNumber,
											theProblem.getPMH(),
											ddFile, theProblem.getUniqueKey(), "ESA.xmit.service"
											);

										// When End of Call is received to send the VPD Xmit
										// at some time in the future, check all the existing
										// scheduled operations to see if the scheduled
										// XmitVPD service info scheduled operation already exists

										if (dd.getType().equals("END_OF_CALL")) {
											Trace.trace(TRACE_MASKF, CLASS_NAME+
												"Schedule VPD Xmit");
											// Runs only for END_OF_CALL data sets, and only after
											// their own send call has returned.
											scheduleXmitVPD(
												rep.machType, rep.machModel, rep.machSerial
											);
										}
									} else {
										Trace.trace(TRACE_MASKF, CLASS_NAME+
											"ddFile.length was zero"
										);
									}
								} else {
									Trace.trace(TRACE_MASKF, CLASS_NAME+
										"ddFile was null"
									);
								}
								
							}
						} else {
							Trace.trace(TRACE_MASKF, CLASS_NAME+
								"dd was null"
							);
						}
					}

					// A single changed call covers every flag cleared in the loop; any exception
					// from it is swallowed, so it does not propagate out of the handler.
					if (updatePM) {
						try {
							ProblemManager pm = ProblemManager.getProblemManager();
							if (pm != null) {
								pm.changed(theProblem);
							} else {
								Trace.trace(TRACE_MASKF, CLASS_NAME+
									"pm was null");
							}
						} catch (Exception e) {
						}
					} else {
						Trace.trace(TRACE_MASKF, CLASS_NAME+
							"no updates required");
					}
				} else {
					Trace.trace(TRACE_MASKF, CLASS_NAME+
						"dList was null"
					);
				}
			} else {
				Trace.trace(TRACE_MASKF, CLASS_NAME+
					"RSF not enabled: "+ RSFSetting
				);
			}
		} else {
			Trace.trace(TRACE_MASKF, CLASS_NAME+
				"not a PIProblem"
			);
		}
	}

	/**
	 * Canonicalizes both paths, resolving ".." segments, then requires the target to begin with
	 * the base plus a trailing separator, so "/z/vr/42x/f" does not pass as inside "/z/vr/42".
	 */
	private static boolean isInsideFolder(File base, File target) throws IOException {
		String basePath = base.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return target.getCanonicalPath().startsWith(basePath);
	}

	/**
	 * Queues at most one XmitVPD operation per machine by comparing parameter strings against the
	 * operations already scheduled for ESAXmitServiceInfoSchedulable on the HMC target. Any
	 * Throwable is traced and swallowed, so the caller's data set loop keeps going.
	 */
	private void scheduleXmitVPD(
			String machType, String machModel, String machSerial) {
		Trace.trace(TRACE_MASKF, CLASS_NAME+"--> scheduleXmitVPD");

		// Parameter string is also the duplicate key, e.g. type T, model M, serial S give "XmitVPD
		// T M S".
		String sParm =
			"XmitVPD "+
			machType+" "+
			machModel+" "+
			machSerial
			;

		Trace.trace(TRACE_MASKF, CLASS_NAME+
			"ScheduledOperation options: "+sParm
		);

		try {
			HMCScheduler scheduler = HMCScheduler.getHMCScheduler();
			Schedulable operation = new ESAXmitServiceInfoSchedulable();
			OperationTarget target = HMC.getHMC();
			// A null list counts as no existing operations, so scheduling goes ahead.
			List listOfScheduledOps = scheduler.getScheduledOperations(target, operation);
			boolean sendit = true;

			if (listOfScheduledOps != null) 
			{
				int ix = 0;
				for (;ix<listOfScheduledOps.size();++ix)
				{
					ScheduledOperation so =
						(ScheduledOperation)listOfScheduledOps.get(ix);

					// Parameters are cast to String; a non-String value throws ClassCastException
					// and ends in the Throwable catch, so nothing is scheduled.
					String xmitParms = (String)so.getOperationParameters();

					if (xmitParms != null) {
						if (xmitParms.equals(sParm)){
							Trace.trace(TRACE_MASKF, CLASS_NAME+
								"Xmit VPD already scheduled: "+sParm
							);
							sendit = false;
							break;
						}
					}
				}
			} 

			if (sendit == true) {
				Trace.trace(TRACE_MASKF, CLASS_NAME+
					"Schedule Xmit VPD: "+sParm
				);


					// create a time in the future for the
					// scheduled operation to be selected
					SimpleDateFormat df =
						new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss",
							Locale.US
						);

					String datetime = "";
					Date date = new Date();

					// The formatted strings are only traced; the Schedule receives the Date object
					// itself.
					datetime = df.format(date);

					Trace.trace(TRACE_MASKF, CLASS_NAME+
						"current datetime: "+
						datetime
					);

					// Adds 24 * 60 * 60 * 1000 = 86,400,000 ms, one day, to now; the product fits
					// in an int.
					date.setTime(date.getTime()+(24 * 60 * 60 * 1000));

					datetime = df.format(date);

					Trace.trace(TRACE_MASKF, CLASS_NAME+
						"scheduled datetime: "+
						datetime
					);

					// set schedule + period to 1,200,000 milliseconds
					Schedule schedule = new Schedule(date, 1200000, 1, 0);

					// A new Schedulable instance goes into the operation; the earlier one is used
					// only as the lookup key.
					Schedulable newOperation = new ESAXmitServiceInfoSchedulable();
					ScheduledOperation schedop = new ScheduledOperation(
							target, newOperation, schedule, sParm);

					// Added through the target's own scheduler rather than through the
					// HMCScheduler used for the lookup.
					target.getScheduler().addScheduledOperation(schedop);

			}

		} catch (Throwable t) {
			Trace.trace(TRACE_MASKF, CLASS_NAME+
				"caught exception:");
			Trace.trace(TRACE_MASKF, t);
		}




		Trace.trace(TRACE_MASKT, CLASS_NAME+"<-- scheduleXmitVPD");
	}
}
