/*
 * Gathers service history rows from each target's service data provider into one table bean. For
 * each displayed system name it records the provider and object id that produced its rows and the
 * span of their problem dates. Later requests look up that record by name: problem summary, repair
 * information, analysis, service information and closing problems. Multi-target gathering and
 * closing start asynchronous work threads that all report to one ReportListenerAdapter, and the
 * caller blocks on this object's monitor until the adapter reports finished.
 * getServiceHistorySummaryBean has to run first because it fills the mapping and the read-only
 * flag that the other methods use.
 */
package com.ibm.hwmca.xfw.pa.tasks.spi;

import com.ibm.hwmca.base.managed.BaseTower;
import com.ibm.hwmca.base.pa.GetServiceHistorySummaryData;
import com.ibm.hwmca.base.pa.ServiceHistorySummaryData;
import com.ibm.hwmca.base.pa.ServiceHistorySummaryDataElement;
import com.ibm.hwmca.base.pa.problem.CloseAllProblems;
import com.ibm.hwmca.base.pa.problem.CloseParms;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.interfaces.ServiceDataProvider;
import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.User;
import com.ibm.hwmca.fw.report.CompletionReport;
import com.ibm.hwmca.fw.report.CompletionReportCode;
import com.ibm.hwmca.fw.report.ReportListenerAdapter;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.WorkThread;
import com.ibm.hwmca.xfw.pa.tasks.XFrameServiceHistoryServerTasklet;
import com.ibm.hwmca.xfw.panel.pa.svchist.ProblemSummaryBean;
import com.ibm.hwmca.xfw.panel.pa.svchist.RepairInformationBean;
import com.ibm.hwmca.xfw.panel.pa.svchist.ServiceHistorySummaryBean;
import com.ibm.hwmca.xfw.panel.pa.svchist.ServiceHistorySummaryBeanReadOnly;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps state across calls: the name-to-provider map, the read-only flags and the current
 * selection. The same instance therefore needs to serve the whole sequence of requests for one
 * task.
 */
public class ServiceHistoryServerTasklet extends	XFrameServiceHistoryServerTasklet {

	//  the version string
	private final static String VERSION = "Ver 1.0, Rel 0.3";

	
	//  There are 3 traces available.
	private final static String TRACE_MASKT = "XSHSHTAT";
	private final static String TRACE_MASKF = "XSHSHTAF";
	private final static String TRACE_MASKD = "XSHSHTAD";

	//  For the unit tests
	private static final boolean UNIT_TEST = true;

	//  Map of target names to their service data provider mappings.
	private HashMap _sdpMap = new HashMap(32);
	
	/**
	 * getProblemAnalysisBean stores this selection and getServiceInformationBean reads it; both
	 * fields stay null until an analysis request has been made.
	 */
	private String _workingProblem = null;
	private String _workingSystem = null;
	
	//  Set to true if the backend says it's read only.
	private boolean _readOnly = false;
	
	//  Set to true once the user has seen the read only message,
	//  so it is shown only the first time.
	private boolean _displayedReadOnly = false;
	
	private static final String SERVICE_INTERFACE =
		 "com.ibm.hwmca.fw.interfaces.ServiceDataProvider";

	//  Cached class of the service data provider interface.
	static Class serviceDataProviderClass;
	
    /**
     * Required by the tasklet SPI; there is no logger here,
     * so this does nothing.
     */
	public void logException(Throwable throwable) {}
	
	public ServiceHistoryServerTasklet() {
		super();
	}

	/**
	 * Builds the summary table. With target ids, it starts one asynchronous gatherer per grouped
	 * target set, all reporting into one adapter that fills summaryReports. With no targets, it
	 * asks the base tower's provider for the console's data directly. Either way it then warns on
	 * an empty table, records the read-only state and closes the busy dialog.
	 */
	public ServiceHistorySummaryBean getServiceHistorySummaryBean()
		throws TaskletException {

		// UNIT_TEST is a true constant, so every trace call guarded by it runs.
		if (UNIT_TEST) {
			Trace.trace(TRACE_MASKD, "--> getServiceHistorySummaryBean " + VERSION);
		}
		ServiceHistorySummaryBeanReadOnly shsb = null;

		//  This gets displayed before the gather work is done.
        showBusyDialog(
                new LocalizableText(BaseTextBundle.getBundleName(),
                                    "service.history.title"),
                new LocalizableText(BaseTextBundle.getBundleName(),
                                    "servhist.busy.text"));

		
	
		
		//  Depending on context this is passed a list of targets;
		//  a single target or a null list.  A null list means use target HMC.
		////
		if (getPresentationTaskParms().getTargetIds() != null) {

			
			
			//  Save off the total requests the collection thread will run
			//  as it's one worker thread per target.
			//
			int totalRequest = getPresentationTaskParms().getTargetIds().length;
			if (UNIT_TEST) {
				Trace.trace(TRACE_MASKD,
					"got " + totalRequest + " targets to handle.");
			}

			//  This is the list of data returned.   The callback will
			//  PUT the data in it.
			//
			ServiceHistorySummaryData[] summaryReports =
				new ServiceHistorySummaryData[totalRequest];
			
			//  This is the list of target sets.
			////
			List outerList = getPresentationTaskParms().getGroupedTargetIds();

			//  step through the list of sets
			//  So set up the ObjectId array
			ObjectId[] innerTargets = null;

			if (UNIT_TEST)
				Trace.trace(TRACE_MASKD,
					"got an outerList of " + outerList.size() + " elements");

				// One adapter is shared by every gatherer thread; it receives the full target id
				// list and summaryReports with one slot per id. The loop below starts one thread
				// per set: for ids A, B, C grouped as {A,B} and {C}, two threads run, and the
				// result loop reads all three slots.
				ReportListenerAdapter sumDataAdapter =
					new ReportListenerAdapter(this,
											  summaryReports,
											  getPresentationTaskParms().getTargetIds());

			for (int i = 0; i < outerList.size(); i++) {
				if (UNIT_TEST)
					Trace.trace(TRACE_MASKD,
						"Outer list set [" + i + "] data");
				
				//  innerTargets are the target MCAs.
				//
				innerTargets = (ObjectId[]) outerList.get(i);

				//  dump out the targets for now.
				//
				for (int j = 0; j < innerTargets.length; j++) {
					if (UNIT_TEST) {
						Trace.trace(TRACE_MASKD, "target id is " +
									innerTargets[j]);
					}
				}

				//  go out and get a summary for all targets of this set.
				GetServiceHistorySummaryData gSHSumData =
					new GetServiceHistorySummaryData(sumDataAdapter);

				if (UNIT_TEST) {
					Trace.trace(TRACE_MASKD, "start the work thread");
				}

				// The gatherer object is both the runnable and the work item handed to
				// invokeAsync. This loop therefore starts every set without waiting for any of
				// them.
				WorkThread.invokeAsync(
						gSHSumData,
						gSHSumData, innerTargets,
						"Service History data gatherer thread");
				
			}
		
			try {
				if (UNIT_TEST) {
					Trace.trace(TRACE_MASKD, "wait for completion. State =" +
								String.valueOf(sumDataAdapter.isFinished()));
				}
				// Waits on this object's monitor, and the adapter was given this tasklet. The loop
				// re-tests isFinished after every wake-up and swallows interrupts, so the method
				// does not go on until the adapter reports finished.
				synchronized (this) {
					while (sumDataAdapter.isFinished() == false) {
						try {
							if (UNIT_TEST) {
								Trace.trace(TRACE_MASKD, "wait!");
							}
							wait();
							if (UNIT_TEST) {
								Trace.trace(TRACE_MASKD, "wake up!!!");
							}
						} catch (InterruptedException ie) {
							//  keep waiting until the adapter is finished
						}
					}
				}
				if (UNIT_TEST) {
					Trace.trace(TRACE_MASKD,
								"Finshed.");
				}
			} catch (Throwable thrown) {
				// Any failure while waiting is rethrown as a TaskletException that wraps the
				// cause.
				TaskletException ex =
					new TaskletException(thrown);
				if (UNIT_TEST) {
					Trace.trace(TRACE_MASKD,
								"Got anException = " + getStackTrace(ex));
				}
				throw ex;
			}
			//  Put the gathered data in the bean.
			if (UNIT_TEST) {
				Trace.trace(TRACE_MASKD,
							"done. get the data");
			}
			// The rows are read only after the wait, once the adapter reports finished.
			shsb = new ServiceHistorySummaryBeanReadOnly();
			//  loop over all the reports for each SDP.
			for (int i = 0; i < summaryReports.length; i++) {
				// A report with any code other than SUCCESS adds no rows and no map entry; it is
				// only traced.
				if (summaryReports[i].getCompletionCode()
						== CompletionReportCode.SUCCESS) {

					List repList = summaryReports[i].getList();
					// The system column and the _sdpMap key are both the target's display title.
					// The other methods look up _sdpMap by their system argument, so that argument
					// has to be this title.
					String title = ManagedObjectManager.getManagedObjectManager().get
					(summaryReports[i].getObjectId()).getUIInfo().getTitle();
					// A successful report with an empty list adds no rows and creates no map
					// entry. Such a target is then unknown to the lookup methods and to
					// closeAllProblems.
					for (int j = 0; j < repList.size(); j++) {
						ServiceHistorySummaryDataElement element =
							(ServiceHistorySummaryDataElement) repList.get(j);

						//  process this data and put it into shsb.
						shsb.addDataRow(element.getDate(),
										title,
										element.getProblemNumber(),
										element.getProblemState(),
										element.getProblemDescription());
						
							//  find the name of the SP to save.
						SystemMapping mapElement =
							(SystemMapping) _sdpMap.get(title);
						// The first row for a title creates its entry with that report's provider
						// and object id. Later rows, including rows from another report with the
						// same title, only widen the date range. Example: rows dated 100, 50, 200
						// leave earliest 50 and latest 200.
						if (mapElement != null) {
							mapElement.addTime(element.getDate());
						} else {
							
							//  adding to the map
							mapElement = new SystemMapping();
							mapElement._sdp = summaryReports[i].getSdp();
							mapElement._obId = summaryReports[i].getObjectId();
							mapElement.addTime(element.getDate());
							_sdpMap.put(title, mapElement);
						}
						if (UNIT_TEST) {
							Trace.trace(TRACE_MASKD, "Dump out the map here");
							Trace.trace(TRACE_MASKD,	"early time is " +
										new Date(mapElement._earliestProblem));
							Trace.trace(TRACE_MASKD,	"latest time is " +
										new Date(mapElement._latestProblem));
						}
					}
				} else {
					if (UNIT_TEST) {
						Trace.trace(TRACE_MASKD,	"Got a failure report for " +
									ManagedObjectManager.getManagedObjectManager().get
									(summaryReports[i].getObjectId()).getUIInfo().getTitle());
					}
				}
					
			}
			
		} else {  //  no targets: run against the console
			
			if (UNIT_TEST) {
				Trace.trace(TRACE_MASKD, "No targets. Running against the console.");
			}
			
			try {
				//  Get a reference to the top of the MCAs
				if (UNIT_TEST) {
					Trace.trace(TRACE_MASKD,	"Get the Base Tower");
				}
				BaseTower baseTower = BaseTower.getBaseTower();
				if (UNIT_TEST) {
					Trace.trace(TRACE_MASKD, "got it.");
				}
				//  Ask Base Tower for the service history of the console...
				//  since we have no targets.
				ServiceDataProvider hmcSDP =
					(ServiceDataProvider) baseTower.getInterfaceImpl(serviceDataProviderClass == null ? (serviceDataProviderClass = classForName("com.ibm.hwmca.fw.interfaces.ServiceDataProvider")) : serviceDataProviderClass);
				if (UNIT_TEST) {
					Trace.trace(TRACE_MASKD, "Got the SDP =" + hmcSDP);
				}

				// A missing provider becomes an exception, which the catch below wraps in a
				// TaskletException after closing the busy dialog.
				if (hmcSDP == null) {
					if (UNIT_TEST) {
						Trace.trace(TRACE_MASKD, "Didn't find the interface. "+
								"Throw Exception");
					}
					throw new TaskletException("Could find the interface");
				}

				// In this branch the provider returns the complete bean, so no per-row processing
				// or adapter is involved.
				shsb = hmcSDP.getServiceHistorySummaryData(HMC.getHMC().getObjectId());
				if (UNIT_TEST) {
					Trace.trace(TRACE_MASKD, "back from the call");
				}

				//  put in the map for console HMC.
				//
				SystemMapping mapElement =
					new SystemMapping();
				// The console entry gets no addTime calls, so its range keeps Long.MAX_VALUE and
				// Long.MIN_VALUE. closeAllProblems passes those values as the start and end time
				// for it.
				mapElement._sdp = hmcSDP;
				mapElement._obId = HMC.getHMC().getObjectId();
				_sdpMap.put(HMC.getHMC().getUIInfo().getTitle(),
							mapElement);
					
			} catch (Throwable thrown) {
				TaskletException ex =
					new TaskletException(thrown);
				
				if (UNIT_TEST) {
					Trace.trace(TRACE_MASKD,
							"Got anException = " + getStackTrace(ex));
				}
				destroyBusyDialog();
				throw ex;
			}
		}
		if (UNIT_TEST) {
			Trace.trace(TRACE_MASKD,
					"row count = " + shsb.getServiceHistoryTableRowCount());
		}
		// An empty table only triggers the informational message; the empty bean is still
		// returned.
		if (shsb.getServiceHistoryTableRowCount() == 0) {
			if (UNIT_TEST) {
				Trace.trace(TRACE_MASKD,	"row count is zero");
			}
			
            //  tell the user there is no data
            showMessageBox(
                    true,
                    new BaseMessageText("XSH3000"),
                    new BaseMessageText("XSH3001"),
                    MsgType.INFORMATION_MESSAGE,
                    null);
		}
		// _readOnly is recomputed from the bean on every call, while _displayedReadOnly is never
		// reset. The read-only message therefore appears once per tasklet instance, even if later
		// calls are read-only again.
		if (shsb.isReadOnly()) {
			_readOnly = true;
			if (!_displayedReadOnly) {
				if (UNIT_TEST) {
					Trace.trace(TRACE_MASKD, "got a read only file");
				}
				//  set some data to turn off edit.
				if (UNIT_TEST) {
					Trace.trace(TRACE_MASKD, "set readonly true");
				}
				_readOnly = true;
				
                showMessageBox(
                        true,
                        new BaseMessageText("XSH3000"),
                        shsb.getReadMessage(),
                        MsgType.INFORMATION_MESSAGE,
                        null);
                
                _displayedReadOnly = true;
			}
		} else {
			//  set to read write panel
			if (UNIT_TEST) {
				Trace.trace(TRACE_MASKD, "got a read write file");
			}
			//  set some data to turn on edit.
			if (UNIT_TEST) {
				Trace.trace(TRACE_MASKD, "set readonly false");
			}
			// A writable result clears the flag, which lets closeProblems and closeAllProblems
			// proceed.
			_readOnly = false;
		}
		if (UNIT_TEST) {
			Trace.trace(TRACE_MASKD, "<-- getServiceHistorySummaryBean ");
		}
		destroyBusyDialog();
		return shsb;
	}

	/**
	 * Asks the provider that produced this system's rows for one problem's summary. Precondition:
	 * system is a title that getServiceHistorySummaryBean stored in _sdpMap.
	 */
	public ProblemSummaryBean getProblemSummaryBean(String system,
													String problem)
		throws TaskletException {
		
		if (UNIT_TEST) {
			Trace.trace(TRACE_MASKD, "<--> getProblemSummaryBean for " +
							problem + " on sytem " + system);
		}
		SystemMapping mapElement = (SystemMapping) _sdpMap.get(system);
				
		ServiceDataProvider sdp = mapElement._sdp;
		ObjectId obId = mapElement._obId;
		
		if (UNIT_TEST) {
			Trace.trace(TRACE_MASKD, "system =" + system);
			Trace.trace(TRACE_MASKD, "sdp =" + sdp);
			Trace.trace(TRACE_MASKD, "sdp =" + obId);
		}

        try {

        	showBusyDialog(
                    new LocalizableText(BaseTextBundle.getBundleName(),
                                        "service.history.title"),
                                        new LocalizableText(BaseTextBundle.getBundleName(),
                                        		"servhist.busy.text"));
        		
        	
            ProblemSummaryBean psb = sdp.getProblemSummaryBean(obId, problem, system);
            destroyBusyDialog();
            return psb;
        } catch (Throwable thrown) {
        	destroyBusyDialog();
        	HException ex = new HException(thrown);
			if (UNIT_TEST) {
				Trace.trace(TRACE_MASKD, "Got anException = " + getStackTrace(ex));
			}
            return null;
        }

		
	}

	/**
	 * Same lookup, busy dialog and null-on-failure handling as getProblemSummaryBean, but it
	 * fetches repair information.
	 */
	public RepairInformationBean getRepairInformationBean(String system,
														  String problem)
		throws TaskletException {
		
		
		if (UNIT_TEST) {
			Trace.trace(TRACE_MASKD, "<--> getProblemSummaryBean for " +
			problem + " on sytem " + system);
		}

		SystemMapping mapElement = (SystemMapping) _sdpMap.get(system);
		
	
		ServiceDataProvider sdp = mapElement._sdp;
		ObjectId obId = mapElement._obId;
		
		if (UNIT_TEST) {
			Trace.trace(TRACE_MASKD, "system =" + system);
			Trace.trace(TRACE_MASKD, "sdp =" + sdp);
			Trace.trace(TRACE_MASKD, "sdp =" + obId);
		}
		
        try {
        	showBusyDialog(
                    new LocalizableText(BaseTextBundle.getBundleName(),
                                        "service.history.title"),
                                        new LocalizableText(BaseTextBundle.getBundleName(),
                                        		"servhist.busy.text"));
        		
            RepairInformationBean rib = sdp.getRepairInformationBean(obId, problem, system);
            destroyBusyDialog();

            //  getRepairInformationBean() returns null when there is
            //  no service information.  So deal with this here.
            //
            if (rib == null) {
                if (UNIT_TEST) {
                    Trace.trace(TRACE_MASKF, "got a null => no service info. put up a message");
                }

                // The busy dialog is already closed before this message, and the null result is
                // still returned to the caller.
                showMessageBox(
                        true,
                        new BaseMessageText("XSH3000"),
                        new BaseMessageText("XSH3003"),
                        MsgType.INFORMATION_MESSAGE,
                        null);
            }
            
            return rib;
        } catch (Throwable thrown) {
        	destroyBusyDialog();
        	HException ex = new HException(thrown);
			if (UNIT_TEST) {
				Trace.trace(TRACE_MASKD, "Got anException = " + getStackTrace(ex));
			}
            return null;
        }
				
	
	}

	/**
	 * Closes selected problems, where systems[i] and problems[i] form pairs, so problems needs at
	 * least as many entries as systems. The pairs are grouped per system, one LIST close request
	 * is started per system, and the call blocks until the shared adapter reports finished.
	 */
	public void closeProblems(String[] systems, String[] problems)
		throws TaskletException {
		
		if (UNIT_TEST) {
			Trace.trace(TRACE_MASKF, "-->closeProblems ");
		}

		// In the read-only state set by the latest getServiceHistorySummaryBean, nothing is closed
		// and XSH3004 is shown instead.
		if (_readOnly) {

			//  put up a message box.
			//
            showMessageBox(
                    true,
                    new BaseMessageText("XSH3000"),
                    new BaseMessageText("XSH3004"),
                    MsgType.INFORMATION_MESSAGE,
                    null);
            return;
		} else {
			if (UNIT_TEST)
				Trace.trace(TRACE_MASKD, "readonly not true");
		}
		
		if (UNIT_TEST)
			Trace.trace(TRACE_MASKD, ("[before sort]systems.length =" + systems.length));
		

    	showBusyDialog(
                new LocalizableText(BaseTextBundle.getBundleName(),
                                    "service.history.title"),
                                    new LocalizableText(BaseTextBundle.getBundleName(),
                                    		"servhist.close.text"));
    		
		if (UNIT_TEST)
			Trace.trace(TRACE_MASKD, ("[after sort]systems.length =" + systems.length));
		
		//  create the map - systems on problems.
		Map closeDataMap = new HashMap(40);
		
		//  this is one set of problems per system
		List problemList = null;
		
		//  put the data in the map
		String previousSystem = "";
		
		// A run of the same system reuses the current list; a new name looks up the map, so a
		// system that reappears later joins its earlier list. Example: systems A, A, B, A with
		// problems p1 to p4 give A -> [p1, p2, p4] and B -> [p3].
		for(int i = 0; i < systems.length; i++) {
			if (UNIT_TEST) {
				Trace.trace(TRACE_MASKD, "previousSyste name = [" + previousSystem + "]");
				Trace.trace(TRACE_MASKD, "current system name = " + systems[i]);
			}
			if (systems[i].equals(previousSystem)) {
				if (UNIT_TEST) {
					Trace.trace(TRACE_MASKD, "still working on the same system");
				}
				problemList.add(problems[i]);
				previousSystem = systems[i];
			} else {
				if (UNIT_TEST) {
					Trace.trace(TRACE_MASKD, "new system to work on");
				}
				//  reuse the list if this system was seen before
				problemList = (List) closeDataMap.get(systems[i]);
				if (problemList == null) {
					problemList = new ArrayList(20);
					closeDataMap.put(systems[i], problemList);
				}
				problemList.add(problems[i]);
				previousSystem = systems[i];
			}
		}
		
		//  now start a close call for each system
		//
		int systemCount = closeDataMap.size();
		
		if (UNIT_TEST) {
			Trace.trace(TRACE_MASKD, "Done with the sort");
			Trace.trace(TRACE_MASKD, "Got " + systemCount + " systems to work with");
		}
		
        // Set up my targets
        ObjectId[] anObjectArray = new ObjectId[systemCount];
         
        // Target ids are collected in the key set's iteration order. The loop below walks the same
        // unchanged map again, so it meets the names in the order of this array. Each name needs a
        // _sdpMap entry.
        int ix = 0;
        Iterator systemNameIterator = closeDataMap.keySet().iterator();
        while (systemNameIterator.hasNext()) {
			SystemMapping mapElement = (SystemMapping) _sdpMap.get(systemNameIterator.next());

			anObjectArray[ix] = mapElement._obId;
			if (UNIT_TEST) {
				Trace.trace(TRACE_MASKD, "anObjectArray[" + ix +"] is [" + anObjectArray[ix] + "]");
			}
			ix++;
		}

        // Set up the completion report array
        CompletionReport[] compReportArray = new CompletionReport[systemCount];
        // One adapter is shared by all closer threads, with one completion report slot per system.
        ReportListenerAdapter closeAdapter =  new ReportListenerAdapter(this, compReportArray, anObjectArray);
        if (UNIT_TEST) {
        	Trace.trace(TRACE_MASKD, "set up the close listener for " + systemCount + " systems.");
        	Trace.trace(TRACE_MASKD, "compReportArray size = " + compReportArray.length);
        	Trace.trace(TRACE_MASKD, "anObjectArray size = " + anObjectArray.length);
        }
        
		systemNameIterator = closeDataMap.keySet().iterator();
		
		// The hasNext guard always holds here, because the key set has exactly systemCount
		// entries.
		for(int i = 0; i < systemCount; i++) {
			if (UNIT_TEST)
				Trace.trace(TRACE_MASKD, "Working on systemMap[" + i + "]");
			if (systemNameIterator.hasNext()) {
				
				String sysName = (String) systemNameIterator.next();
				List aProblemList = (List) closeDataMap.get(sysName);
				// Get the SDP and Object Id for these problems
			
				SystemMapping mapElement = (SystemMapping) _sdpMap.get(sysName);
				ServiceDataProvider sdp = mapElement._sdp;
				ObjectId obId = mapElement._obId;
				if (UNIT_TEST) {
					Trace.trace(TRACE_MASKD, "system =" + sysName);
					Trace.trace(TRACE_MASKD, "sdp =" + sdp);
					Trace.trace(TRACE_MASKD, "objectId =" + obId);
				}
				try {			
					// Each closer gets this system's own problem list plus the provider and object
					// id recorded for it. An exception while building or starting a request is
					// rethrown as a TaskletException, and later systems get no request.
					CloseAllProblems problemCloser = new CloseAllProblems(closeAdapter);
					CloseParms closeParms = new CloseParms();

					closeParms.setProblemList(aProblemList);
					closeParms.setOpType("LIST");
					closeParms.setSdp(sdp);
					closeParms.setObjectId(obId);
					
					if (UNIT_TEST) {
						Trace.trace(TRACE_MASKD, "start the closer work thread");
					}

					WorkThread.invokeAsync(
							problemCloser,
							problemCloser, closeParms,
							"Service History closeProblems() closer work thread");
				} catch (Throwable thrown) {
					TaskletException ex =
						new TaskletException(thrown);
					if (UNIT_TEST) {
						Trace.trace(TRACE_MASKD,
									"Got anException = " + getStackTrace(ex));
					}
					throw ex;
				}
			}
		}
		
		try {
			if (UNIT_TEST) {
				Trace.trace(TRACE_MASKD, "wait for completion. State =" +
							String.valueOf(closeAdapter.isFinished()));
			}
			// Same wait pattern as the summary gathering: isFinished is re-tested after each
			// wake-up, and interrupts are ignored.
			synchronized (this) {
				while (closeAdapter.isFinished() == false) {
					try {
						if (UNIT_TEST) {
							Trace.trace(TRACE_MASKD, "wait!");
						}
						wait();
						if (UNIT_TEST) {
							Trace.trace(TRACE_MASKD, "wake up!!!");
						}
					} catch (InterruptedException ie) {
						//  keep waiting until the adapter is finished
					}
				}
			}
			if (UNIT_TEST) {
				Trace.trace(TRACE_MASKD,
							"Finshed.");
			}
		} catch (Throwable thrown) {
			TaskletException ex =
				new TaskletException(thrown);
			if (UNIT_TEST) {
				Trace.trace(TRACE_MASKD,
							"Got anException = " + getStackTrace(ex));
			}
			throw ex;
		}
		destroyBusyDialog();
		if (UNIT_TEST) {
			Trace.trace(TRACE_MASKF, "<--closeProblems ");
		}
	}
	
	/**
	 * Closes every problem on every system in _sdpMap using op type ALL and each system's recorded
	 * date range, without a problem list. It is refused in the read-only state, like
	 * closeProblems.
	 */
	public void closeAllProblems() throws TaskletException {
		//  close all problems.
		if (UNIT_TEST) {
			Trace.trace(TRACE_MASKF, "-->closeAllProblems ");
		}
		if (_readOnly) {

			//  put up a message box.
			//
            showMessageBox(
                    true,
                    new BaseMessageText("XSH3000"),
                    new BaseMessageText("XSH3004"),
                    MsgType.INFORMATION_MESSAGE,
                    null);
            return;
		}
		showBusyDialog(
                new LocalizableText(BaseTextBundle.getBundleName(),
                                    "service.history.title"),
                                    new LocalizableText(BaseTextBundle.getBundleName(),
                                    		"servhist.close.text"));
		// Only systems that produced rows, or the console entry, are in the map, so systemCount
		// counts just those.
		int systemCount = _sdpMap.size();
		if (UNIT_TEST) {
			Trace.trace(TRACE_MASKD, "got " + systemCount +
            " systems to close problems on.");
		}
		// Set up my targets
        ObjectId[] anObjectArray = new ObjectId[systemCount];
         
        int ix = 0;
        
        // values() is walked twice with no change to the map in between, so the second pass meets
        // the entries in the same order as anObjectArray.
        Iterator valueIterator = _sdpMap.values().iterator();
        while (valueIterator.hasNext()) {
			SystemMapping mapElement = (SystemMapping) valueIterator.next();
			anObjectArray[ix] = mapElement._obId;
			if (UNIT_TEST) {
				Trace.trace(TRACE_MASKD, "Target [" + ix + "] is " +
				anObjectArray[ix]);
			}
			ix++;
		}
		if (UNIT_TEST) {
			Trace.trace(TRACE_MASKD, "Set up the close Adapter for " +
						anObjectArray.length + " systems");
		}
        CompletionReport[] compRepArray = new CompletionReport[systemCount];
        ReportListenerAdapter closeAdapter =
        		new ReportListenerAdapter(this,
        								  compRepArray,
										  anObjectArray);

        valueIterator = _sdpMap.values().iterator();
        for (int i = 0; i < systemCount; i++) {
        	if (UNIT_TEST) {
        		Trace.trace(TRACE_MASKD, "Working on system [" + i + "]");
        	}
        	if (valueIterator.hasNext()) {
        		SystemMapping mapElement = (SystemMapping) valueIterator.next();
        		ServiceDataProvider sdp = mapElement._sdp;
        		ObjectId obId = mapElement._obId;
				if (UNIT_TEST) {
					Trace.trace(TRACE_MASKD, "CloseAll for");
					Trace.trace(TRACE_MASKD, "sdp =" + sdp);
					Trace.trace(TRACE_MASKD, "objectId =" + obId);
				}
				try {
					CloseAllProblems problemCloser =
						new CloseAllProblems(closeAdapter);
					CloseParms closeParms = new CloseParms();
					// Start and end are the earliest and latest row dates seen for this system in
					// getServiceHistorySummaryBean.
					closeParms.setEndTime(mapElement._latestProblem);
					closeParms.setStartTime(mapElement._earliestProblem);
					closeParms.setOpType("ALL");
					closeParms.setSdp(sdp);
					closeParms.setObjectId(obId);
					if (UNIT_TEST) {
						Trace.trace(TRACE_MASKD, "start the closer work thread");
					}
					WorkThread.invokeAsync(
						problemCloser,
						problemCloser,
						closeParms,
						"Service History closeAllProblems() closer work thread");
				} catch (Throwable thrown) {
					TaskletException ex =
						new TaskletException(thrown);
					if (UNIT_TEST) {
						Trace.trace(TRACE_MASKD, "Got anException = " +
						getStackTrace(ex));
					}
					throw ex;
				}
        	}
        }
        try {
	        if (UNIT_TEST) {
	        	Trace.trace(TRACE_MASKD, "wait for completion. State =" +
	        				String.valueOf(closeAdapter.isFinished()));
	        }
	        
	        synchronized (this) {
	        	while (closeAdapter.isFinished() == false) {
					try {
						if (UNIT_TEST) {
							Trace.trace(TRACE_MASKD, "wait!");
						}
						wait();
						if (UNIT_TEST) {
							Trace.trace(TRACE_MASKD, "wake up!!!");
						}
					} catch (InterruptedException ie) {
						//  keep waiting until the adapter is finished
					}
				}
			}
			if (UNIT_TEST) {
				Trace.trace(TRACE_MASKD,"Finshed.");
			}
        } catch (Throwable thrown) {
			TaskletException ex = new TaskletException(thrown);
			if (UNIT_TEST) {
				Trace.trace(TRACE_MASKD,
							"Got anException = " + getStackTrace(ex));
			}
			throw ex;
		}        
		destroyBusyDialog();
		if (UNIT_TEST) {
			Trace.trace(TRACE_MASKF, "<--closeAllProblems ");
		}
	}
	
	
	/**
	 * Stores system and problem as the current selection before fetching the analysis panel, so
	 * the selection stays set even if the fetch fails. getServiceInformationBean depends on that
	 * selection. Failures give null, as in getProblemSummaryBean.
	 */
	public PanelBean getProblemAnalysisBean(String system, String problem)
			throws TaskletException {
				
		if (UNIT_TEST) {
			Trace.trace(TRACE_MASKD, "<--> getProblemAnalysisBean for " +
							problem + " on sytem " + system);
		}

		SystemMapping mapElement = (SystemMapping) _sdpMap.get(system);
		
		
		ServiceDataProvider sdp = mapElement._sdp;
		ObjectId obId = mapElement._obId;
		//  remember the selection for getServiceInformationBean()
		_workingProblem = problem;
		_workingSystem = system;
		if (UNIT_TEST) {
			Trace.trace(TRACE_MASKD, "set the working data to be system[" + _workingSystem + "] problem "
					+_workingProblem);
		}
        try {
	        	showBusyDialog(
                        new LocalizableText(BaseTextBundle.getBundleName(),
                                            "service.history.title"),
                                            new LocalizableText(BaseTextBundle.getBundleName(),
                                            		"servhist.busy.text"));
        	PanelBean pb = sdp.getProblemAnalysisBean(obId, problem, system);
        	destroyBusyDialog();
        	return pb;
        } catch (Throwable thrown) {
        	destroyBusyDialog();
        	HException ex = new HException(thrown);
			if (UNIT_TEST) {
				Trace.trace(TRACE_MASKD, "Got anException = " + getStackTrace(ex));
			}
			return null;
        }
	}
	
	
	/**
	 * Returns service information for the selection stored by getProblemAnalysisBean. It picks the
	 * CE variant when the user holds the pedebug or the service role group authority, and the
	 * operator variant otherwise. Unlike the other lookups, it rethrows failures as a
	 * TaskletException.
	 */
	public PanelBean getServiceInformationBean() throws TaskletException {
		if (UNIT_TEST) {
			Trace.trace(TRACE_MASKF, "<--> getServiceInformationBean()");
		}
		//  get the record from the Map with the SDP for the current system.
		SystemMapping mapElement = (SystemMapping) _sdpMap.get(_workingSystem);
		ServiceDataProvider sdp = mapElement._sdp;
		ObjectId obId = mapElement._obId;
		
        //  check if we're in ce mode
        UserContext.getCurrentUserContext();
        boolean ceMode = false;
        // The two authority checks are independent: either one alone sets ceMode, and holding both
        // gives the same result.
        if (User.getUser()
                        .hasAuth("base.rolegroup.pedebug")) {
            if (UNIT_TEST) {
               Trace.trace(TRACE_MASKD, "pe mode");
            }
            ceMode = true;
        }
        if (User.getUser()
        				.hasAuth("base.rolegroup.service")) {
            if (UNIT_TEST) {
               Trace.trace(TRACE_MASKD, "ce mode");
            }
            ceMode = true;
        }
		
		try {
			showBusyDialog(
					new LocalizableText(BaseTextBundle.getBundleName(),
										"service.history.title"),
					new LocalizableText(BaseTextBundle.getBundleName(),
										"servhist.busy.text"));
			PanelBean pb = null;
			if (ceMode) {
				if (UNIT_TEST) {
					Trace.trace(TRACE_MASKD, "get the ce mode panel");
				}
				pb = sdp.getServiceInformationBeanCE(obId, _workingProblem, _workingSystem);
			} else {
				pb = sdp.getServiceInformationBeanOperator(obId, _workingProblem, _workingSystem);
			}
			destroyBusyDialog();
			return pb;
		} catch (Throwable thrown) {
			TaskletException ex =
				new TaskletException(thrown);
			if (UNIT_TEST) {
				Trace.trace(TRACE_MASKD,
							"Got anException = " + getStackTrace(ex));
			}
			throw ex;
		}
	}
	
	//  Renders a throwable's stack trace as a string.
	//
	static String getStackTrace(Throwable throwable) {
		// printStackTrace writes into the in-memory buffer, and toString decodes it with the
		// platform default charset.
		ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
		throwable.printStackTrace(new PrintStream(baos));
		return baos.toString();
	}
	
	//  the map class
	
	static class SystemMapping {
		/**
		 * One entry per displayed system: the provider and object id that requests go to, plus the
		 * earliest and latest problem time seen, in milliseconds since the epoch.
		 */
		public SystemMapping() {
		}
		
		public ObjectId _obId = null;
		public ServiceDataProvider _sdp = null;
		/**
		 * These starting values make the first addTime set both bounds, because any real time is
		 * below Long.MAX_VALUE and above Long.MIN_VALUE.
		 */
		public long _earliestProblem = Long.MAX_VALUE;
		public long _latestProblem = Long.MIN_VALUE;
		
		/**
		 * Widens the range to include aDate; both checks can fire on the same call. Example: after
		 * 100, a call with 50 lowers only the earliest bound, and a call with 200 raises only the
		 * latest.
		 */
		public void addTime(Date aDate) {
			long _theTime = aDate.getTime();
			//  compare the time passed to earliest problem
			if (_earliestProblem > _theTime) {
				if (UNIT_TEST) {
					Trace.trace(TRACE_MASKD, "set _earliestProblem to the passed time");
				}
				_earliestProblem = _theTime;
			}
			//  and latest problem
			if (_latestProblem < _theTime) {
				if (UNIT_TEST) {
					Trace.trace(TRACE_MASKD, "set _latestProblem to the passed time");
				}
				_latestProblem = _theTime;
			}
		}
	}
	
	/**
	 * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError, so callers
	 * do not handle a checked exception.
	 */
	static Class classForName(String s)
	{
		try
		{
			return Class.forName(s);
		}
		catch(ClassNotFoundException classnotfoundexception)
		{
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

}
