package com.ibm.hwmca.base.pa;

import com.ibm.hwmca.base.pa.problem.FailingSystemProblemFilter;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.interfaces.ServiceDataProvider;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.pa.problem.ServiceHistoryDisplayProblemFilter;
import com.ibm.hwmca.fw.pa.problem.history.HistoryEntry;
import com.ibm.hwmca.fw.report.CompletionReport;
import com.ibm.hwmca.fw.report.CompletionReportCode;
import com.ibm.hwmca.fw.report.ReportListener;
import com.ibm.hwmca.fw.service.system.util.ServiceInterfaces;
import com.ibm.hwmca.fw.service.system.util.ServiceInterfacesException;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.ProblemDataConstants;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.pa.problem.ProblemBeanFactory;
import com.ibm.hwmca.xfw.panel.pa.svchist.ProblemSummaryBean;
import com.ibm.hwmca.xfw.panel.pa.svchist.RepairInformationBean;
import com.ibm.hwmca.xfw.panel.pa.svchist.ServiceHistorySummaryBeanReadOnly;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Implements the ServiceDataProvider interface It's use is by tasklets and
 * other entities to have some service specific data filed in.
 */
public class ServiceDataProviderImpl implements ServiceDataProvider {
	
	private static final String TRACE_MASKT = "XSHSDPTT"; // trace
	private static final String TRACE_MASKF = "XSHSDPTF"; // trace Fail
	private static final String TRACE_MASKD = "XSHSDPTD"; // trace debug

	private static final boolean UNIT_TEST = true;

	// map problem number to problem UnID
	private HashMap _probUnidMap = new HashMap(32);

	/**
	 * Get the service history summary data for multiple targets
	 * 
	 * @param targets,
	 *        the list of targets we are displaying for
	 */
	public void getServiceHistorySummaryData(ObjectId targets[],
			ReportListener listener) throws HException {
		Trace.trace(TRACE_MASKD, "--> getServiceHistroySummaryData(multi target)");
		// Each target gets its own report, carrying its rows, this provider and the target's id. A
		// target whose problems can't be read reports FAIL, so the listener hears from every target.
		for (int t = 0; t < targets.length; t++) {
			ServiceHistorySummaryData report = new ServiceHistorySummaryData();
			report.setObjectId(targets[t]);
			report.setSdp(this);
			try {
				List filterList = new ArrayList();
				filterList.add(new ServiceHistoryDisplayProblemFilter());
				filterList.add(new FailingSystemProblemFilter(targets[t]));
				Iterator problemIterator = ProblemManager.getProblemManager()
						.filter(filterList).iterator();
				while (problemIterator.hasNext()) {
					CommonProblem myProb = (CommonProblem) problemIterator.next();
					// keep the unique key for the number, as the single target summary does
					String probNumString = Integer.toString(myProb.getProblemNumber());
					_probUnidMap.put(probNumString, myProb.getUniqueKey());
					ServiceHistorySummaryDataElement element = new ServiceHistorySummaryDataElement();
					element.setDate(new Date(myProb.getProblemTimeStamp()));
					element.setProblemNumber(probNumString);
					element.setProblemState(myProb.getServiceHistoryStateLT());
					element.setProblemDescription(myProb.getDescription());
					report.addElement(element);
				}
				report.setCompletionCode(CompletionReportCode.SUCCESS);
			} catch (Exception e) {
				Trace.trace(TRACE_MASKF, e);
				report.setCompletionCode(CompletionReportCode.FAIL);
			}
			listener.completeReport(report);
		}
		Trace.trace(TRACE_MASKD, "<-- getServiceHistroySummaryData(multi target)");
	}

	/**
	 * Get the service history summary data for a single target
	 * 
	 * @param target
	 *        the target we are displaying for
	 * @return a bean with the data
	 */
	public ServiceHistorySummaryBeanReadOnly getServiceHistorySummaryData(
			ObjectId target) throws HException {

		// A new bean is built on every call. Only the problem-number map outlives the call.
		ServiceHistorySummaryBeanReadOnly shsb = new ServiceHistorySummaryBeanReadOnly();

		Trace
				.trace(TRACE_MASKD,
						"--> getServiceHistroySummaryData - Tower (single target)");
		// Any failure, including one from the filters or from a single problem, discards the
		// partly filled bean and reaches the caller as an HException.
		try {
			// the manager
			ProblemManager problemManager = ProblemManager.getProblemManager();

			// the filters
			Trace.trace(TRACE_MASKD, "Get the problems");
			// The manager gets both filters in one list: the service history display filter and
			// one bound to this target.
			List filterList = new ArrayList();
			filterList.add(new ServiceHistoryDisplayProblemFilter());
			filterList.add(new FailingSystemProblemFilter(target));

			// get the list of problems
			List problemList = problemManager.filter(filterList);

			Trace.trace(TRACE_MASKD, "got " + problemList.size()
					+ " problems to work with");
			// the iterator ...
			Iterator problemIterator = problemList.iterator();
			int i = 1;
			// step through each problem and add it to the summary bean

			int probCounter = 0;
			String machineName = "";

			while (problemIterator.hasNext()) {
				// get the next problem
				CommonProblem myProb = (CommonProblem) problemIterator.next();

				// A single problem with this origin marks the whole bean read-only with message
				// XSH3005. Nothing clears the flag later in the loop. A null origin throws here,
				// and the outer catch wraps it.
				if (myProb.getProblemOrigin().equals("LEGAGY_LOCAL")) {
					BaseMessageText message = new BaseMessageText("XSH3005");

					Trace.trace(TRACE_MASKD, "legacy problem ");
					Trace.trace(TRACE_MASKD, "set message to be = " + message);
					shsb.setReadOnly(true);
					shsb.setReadMessage(message);

				}
				// add it to the summary bean
				Trace.trace(TRACE_MASKD, "Add the service History data for problem "
						+ Integer.toString(myProb.getProblemNumber()) + "\n");
				Trace.trace(TRACE_MASKD, myProb.formatProblemString(myProb
						.getProblemString()));

				// A null system name becomes an empty string, so the row always gets a non-null
				// machine name.
				machineName = myProb.getFailingSystem().getMOSystemName();
				if (machineName == null)
					machineName = "";

				// beware, the summary is keyd on the problem number
				// so we have to keep the UUID for each problem number locally
				// :-(
				//
				String probNumString = Integer
						.toString(myProb.getProblemNumber());
				// Rows are keyed only by problem number, so every later lookup by number has to go
				// through this map to find the unique key. A repeated number overwrites the
				// earlier key. Nothing in this class removes entries, so numbers from earlier
				// calls stay in the map.
				_probUnidMap.put(probNumString, myProb.getUniqueKey());

				// The row uses the same string as the map key. A number that comes back from the
				// display then resolves through the map.
				shsb.addDataRow(new Date(myProb.getProblemTimeStamp()),
						machineName, probNumString, myProb
								.getServiceHistoryStateLT(), myProb
								.getDescription());

				Trace.trace(TRACE_MASKD, "count = " + probCounter);
				Trace.trace(TRACE_MASKD, "bean count = "
						+ shsb.getServiceHistoryTableRowCount());
				// probCounter is only traced. The bean keeps its own row count.
				probCounter++;
			}
		} catch (Exception e) {
			// wrap an throw
			throw new HException(e);
		}

		Trace.trace(TRACE_MASKD, "<-- getServiceHistroySummaryData (single target)");
		return shsb;
	}

	/**
	 * Here we are supposed to return a bean to display problem summary data
	 * 
	 * @param objectId
	 *        the place to go from
	 * @param problem
	 *        the problem we are talking about
	 * @param system
	 *        the subsystem we are coming from
	 */
	public ProblemSummaryBean getProblemSummaryBean(ObjectId objectId,
			String problem, String system) throws HException {
		Trace.trace(TRACE_MASKD, "-->getProblemSummaryBean for problem "
				+ problem);

		// Every failure ends in the catch below, which returns null. The HException rethrown for a
		// bean factory failure is caught there as well, so this method returns null rather than
		// throwing.
		try {
			// need to resolve the common problem
			ProblemManager problemManager = ProblemManager.getProblemManager();

			// get problem from common problem number
			// once again map the number to the unID
			Trace.trace(TRACE_MASKD, "convert to an Int");
			// Despite its name, this holds the unique key mapped from the displayed number. A
			// number not seen by getServiceHistorySummaryData gives null.
			String problemNumber = (String) _probUnidMap.get(problem);

			// now get the problem from its UUID
			Trace.trace(TRACE_MASKD, "get the problem");
			CommonProblem aProblem = (CommonProblem) problemManager
					.getProblem(problemNumber);

			// just debugging messages
			if (aProblem != null) {
				Trace.trace(TRACE_MASKD, "got a problem to work with");
				Trace.trace(TRACE_MASKD, aProblem
						.formatProblemString(aProblem.getProblemString()));
			}

			// get the problemsummarybeanb by calling into
			// the bean factory
			ProblemSummaryBean psb = null;
			ProblemBeanFactory cbf = null;
			try {
				// The bean factory is resolved separately for each problem, so different problems
				// can get different factories.
				cbf = (ProblemBeanFactory) ServiceInterfaces.getFactory(
						aProblem, "BeanFactory");
				psb = cbf.getProblemSummaryBean(aProblem, objectId, system);
			} catch (ServiceInterfacesException e) {
				Trace.trace(TRACE_MASKT, "can't resolve bean factory!");
				Trace.trace(TRACE_MASKF, e);
				throw new HException(e);

			}
			Trace.trace(TRACE_MASKD, "<--getProblemSummaryBean");

			return psb;

		} catch (Exception e) {
			Trace.trace(TRACE_MASKD, "Got PM Exception");
			Trace.trace(TRACE_MASKD, e);
		}
		Trace.trace(TRACE_MASKD, "<--getProblemSummaryBean");

		return null;

	}

	/**
	 * The problem repair information display
	 * 
	 * @param objectId
	 *        where we are coming from
	 * @param problem
	 *        the problem to deal with
	 * @param system
	 *        the subsystem we are coming from
	 * @return the bean the display produces, or null if it can't be built
	 */
	public RepairInformationBean getRepairInformationBean(ObjectId objectId,
			String problem, String system) throws HException {
		Trace.trace(TRACE_MASKD, "-->RepairInformationBean for problem"
				+ problem);

		// As in getProblemSummaryBean, any failure here, including the rethrown HException,
		// becomes a stack trace and a null return.
		try {
			// need to resolve the common problem
			ProblemManager problemManager = ProblemManager.getProblemManager();

			// get problem from common problem number
			Trace.trace(TRACE_MASKD, "convert to an Int");
			// This holds the unique key, not the number. Only numbers already put in the map by
			// getServiceHistorySummaryData resolve.
			String problemNumber = (String) _probUnidMap.get(problem);
			Trace.trace(TRACE_MASKD, "get the problem");
			CommonProblem aProblem = (CommonProblem) problemManager
					.getProblem(problemNumber);

			if (aProblem != null) {
				Trace.trace(TRACE_MASKD, "got a problem to work with");
				Trace.trace(TRACE_MASKD, aProblem
						.formatProblemString(aProblem.getProblemString()));
			}

			// get the Repairinformationbean by calling into
			// the bean factory
			//
			RepairInformationBean rib = null;
			ProblemBeanFactory cbf = null;
			try {
				cbf = (ProblemBeanFactory) ServiceInterfaces.getFactory(
						aProblem, "BeanFactory");
				rib = cbf.getRepairInformationBean(aProblem, objectId, system);
			} catch (ServiceInterfacesException e) {
				Trace.trace(TRACE_MASKT, "can't resolve bean factory!");
				Trace.trace(TRACE_MASKF, e);
				throw new HException(e);

			}

			Trace.trace(TRACE_MASKD, "<--RepairInformationBean");

			return rib;

		} catch (Exception e) {
			Trace.trace(TRACE_MASKD, "Got PM Exception =" + e);
			Trace.trace(TRACE_MASKD, "<--RepairInformationBean");
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Close a set of problems
	 * 
	 * @param listener
	 *        We will return a completion code on the report
	 * @param objectId
	 *        who and where we are coming from
	 * @param problems
	 *        list of strings, List[ProblemNumbers]
	 */
	public void closeProblems(ReportListener listener, ObjectId objectId,
			List problems) {
		Trace.trace(TRACE_MASKD, "-->closeProblems");
		// problems must not be null. This call runs outside the try, so a null list throws and the
		// listener gets no report.
		Trace.trace(TRACE_MASKD, "got " + problems.size()
				+ " problems to close");
		// setup the iterator
		Iterator problemIt = problems.iterator();
		// iterate and close or process error
		try {
			// Each entry must be a displayed problem number that is already in the map. The number
			// is turned into its unique key before the manager is asked for the problem.
			while (problemIt.hasNext()) {
				String problemNumber = (String) problemIt.next();
				// get UUID from number
				String uuid = (String) _probUnidMap.get(problemNumber);
				//
				Trace.trace(TRACE_MASKD, "go get problem " + problemNumber);
				//
				// go get it
				Problem problem = (CommonProblem) ProblemManager
						.getProblemManager().getProblem(uuid);
				// test to see if it is a CommonProblem, and mark it differently
				if (problem instanceof CommonProblem) {
					// Common problems close themselves through their service history.
					Trace.trace(TRACE_MASKD, "closing common problem "
							+ problem.getProblemNumber());
					((CommonProblem) problem).serviceHistoryClose();
				} else {
					// Other problems get a closed-by-user history entry before the manager closes them.
					Trace.trace(TRACE_MASKD, "closing problem "
							+ problem.getProblemNumber());
					//mark
					problem.addHistory(new HistoryEntry(ProblemDataConstants.XSH_CLOSED_BY_USER));
					//close it
					ProblemManager.getProblemManager().close(problem);
				}
			}//done
			//send back the report
			Trace.trace(TRACE_MASKD, "send back the completion report");
			// SUCCESS is sent only after every problem in the list has been processed. An empty
			// list also reports SUCCESS.
			CompletionReport compReport = new CompletionReport();
			compReport.setCompletionCode(CompletionReportCode.SUCCESS);
			compReport.setObjectId(objectId);
			listener.completeReport(compReport);
		} catch (Exception e) {
			Trace.trace(TRACE_MASKF, "got an exception");
			Trace.trace(TRACE_MASKF, e);
			// The first exception stops the loop. Problems closed before it stay closed, and the
			// single report says FAIL.
			CompletionReport compReport = new CompletionReport();
			compReport.setCompletionCode(CompletionReportCode.FAIL);
			compReport.setObjectId(objectId);
			listener.completeReport(compReport);

		}
		Trace.trace(TRACE_MASKD, "<--closeProblems");

	}

	/**
	 * Close all problems known to this provider; the time range is not used
	 * 
	 * @param listener
	 *        We will return a completion code on the report
	 * @param target
	 *        who and where we are coming from
	 * @param startTime
	 *        lower bound
	 * @param endTime
	 *        upper bound
	 */
	public void closeAllProblems(ReportListener listener, ObjectId target,
			long startTime, long endTime) {
		Trace.trace(TRACE_MASKD, "-->closeAllProblems");

		// get the problem numbers we know about
		Set problemSet = _probUnidMap.keySet();
		// setup the list
		List problemList = new ArrayList(20);
		// The keys are copied into a List because closeProblems takes a List. Only numbers seen by
		// earlier summary calls are included. With an empty map, nothing is closed and SUCCESS is
		// still reported.
		Iterator iterator = problemSet.iterator();
		// move them all over to a list
		while (iterator.hasNext()) {
			problemList.add(iterator.next());
		}
		// call back to the existing function to close the problems
		closeProblems(listener, target, problemList);

		Trace.trace(TRACE_MASKD, "<--closeAllProblems");

	}

	
	
	
	/**
	 * Return the bean for the Problem Analysis task
	 * 
	 * @param objectId
	 * @param problem
	 * @param system
	 * @return the Panelbean as generated by the bean factory, or null if it can't be built
	 */
	public PanelBean getProblemAnalysisBean(ObjectId objectId,
			String problem, String system) throws HException {
		Trace.trace(TRACE_MASKD, "-->getProblemAnalysisBean for problem "
				+ problem);

		// Any failure is printed and ends in a null return, including the HException rethrown from
		// the factory block.
		try {
			// need to resolve the common problem
			ProblemManager problemManager = ProblemManager.getProblemManager();

			// get problem from common problem number
			Trace.trace(TRACE_MASKD, "convert to an Int");
			// This holds the unique key for the displayed number, or null if that number is not in
			// the map.
			String problemNumber = (String) _probUnidMap.get(problem);
			Trace.trace(TRACE_MASKD, "get the problem");
			CommonProblem aProblem = (CommonProblem) problemManager
					.getProblem(problemNumber);

			if (aProblem != null) {
				Trace.trace(TRACE_MASKD, "got a problem to work with");
				Trace.trace(TRACE_MASKD, aProblem
						.formatProblemString(aProblem.getProblemString()));
			}

			// get the PanelBean by calling into
			// Tthe bean factory
			//
			PanelBean pab = null;
			ProblemBeanFactory cbf = null;
			try {
				cbf = (ProblemBeanFactory) ServiceInterfaces.getFactory(
						aProblem, "BeanFactory");
				pab = cbf.getProblemAnalysisBean(aProblem, objectId, system, 3);
			} catch (ServiceInterfacesException e) {
				Trace.trace(TRACE_MASKT, "can't resolve bean factory!");
				Trace.trace(TRACE_MASKF, e);
				throw new HException(e);
			}

			Trace.trace(TRACE_MASKD, "<--getProblemAnalysisBean");

			return pab;

		} catch (Exception e) {
			Trace.trace(TRACE_MASKD, "Got PM Exception =" + e);
			Trace.trace(TRACE_MASKD, "<--getProblemAnalysisBean");

			//
			e.printStackTrace();
			return null;
		}
	}

	
	
	/**
	 * Return the bean for the Service Task
	 * 
	 * @param objectId
	 * @param problem
	 * @param system
	 * @return the Panelbean as generated by the bean factory, or null if it can't be built
	 */
	public PanelBean getServiceInformationBeanOperator(ObjectId objectId,
			String problem, String system) throws HException {
		Trace.trace(TRACE_MASKD, "-->getServiceInformationBean");

		// Like the other bean getters, any failure here gives null and a stack trace instead of an
		// exception.
		try {
			// need to resolve the common problem
			ProblemManager problemManager = ProblemManager.getProblemManager();

			// get problem from common problem number
			Trace.trace(TRACE_MASKD, "convert to an Int");
			// This holds the unique key for the displayed number, or null if that number is not in
			// the map.
			String problemNumber = (String) _probUnidMap.get(problem);
			Trace.trace(TRACE_MASKD, "get problem" + problemNumber);
			CommonProblem aProblem = (CommonProblem) problemManager
					.getProblem(problemNumber);

			if (aProblem != null) {
				Trace.trace(TRACE_MASKD, "got a problem to work with");
				Trace.trace(TRACE_MASKD, aProblem
						.formatProblemString(aProblem.getProblemString()));
			}

			// get the PanelBean by calling into
			// the bean factory
			//
			PanelBean sib = null;
			ProblemBeanFactory cbf = null;
			try {
				cbf = (ProblemBeanFactory) ServiceInterfaces.getFactory(
						aProblem, "BeanFactory");
				sib = cbf.getServiceInformationBeanOperator(aProblem, objectId, system, 3);
			} catch (ServiceInterfacesException e) {
				Trace.trace(TRACE_MASKT, "can't resolve bean factory!");
				Trace.trace(TRACE_MASKF, e);
				throw new HException(e);
			}

			Trace.trace(TRACE_MASKD, "<--getServiceInformationBeanOperator");

			return sib;

		} catch (Exception e) {
			Trace.trace(TRACE_MASKD, "Got PM Exception =" + e);
			Trace.trace(TRACE_MASKD, "<--getServiceInformationBeanOperator");

			e.printStackTrace();
			return null;
		}
	}
	
	
	/**
	 * Return the bean for the Service Detail Display
	 * 
	 * @param objectId
	 * @param problem
	 * @param system
	 * @return the Panelbean as generated by the bean factory, or null if it can't be built
	 */
	public PanelBean getServiceInformationBeanCE(ObjectId objectId,
			String problem, String system) throws HException {
		Trace.trace(TRACE_MASKD, "-->getServiceInformationBeanCE");

		// Like the other bean getters, any failure here gives null and a stack trace instead of an
		// exception.
		try {
			// need to resolve the common problem
			ProblemManager problemManager = ProblemManager.getProblemManager();

			// get problem from common problem number
			Trace.trace(TRACE_MASKD, "convert to an Int");
			// This holds the unique key for the displayed number, or null if that number is not in
			// the map.
			String problemNumber = (String) _probUnidMap.get(problem);
			Trace.trace(TRACE_MASKD, "get the problem");
			CommonProblem aProblem = (CommonProblem) problemManager
					.getProblem(problemNumber);

			if (aProblem != null) {
				Trace.trace(TRACE_MASKD, "got a problem to work with");
				Trace.trace(TRACE_MASKD, aProblem
						.formatProblemString(aProblem.getProblemString()));
			}

			// get the PanelBean by calling into
			// the bean factory
			//
			PanelBean sib = null;
			ProblemBeanFactory cbf = null;
			try {
				cbf = (ProblemBeanFactory) ServiceInterfaces.getFactory(
						aProblem, "BeanFactory");
				sib = cbf.getServiceInformationBeanCE(aProblem, objectId, system, 3);
			} catch (ServiceInterfacesException e) {
				Trace.trace(TRACE_MASKT, "can't resolve bean factory!");
				Trace.trace(TRACE_MASKF, e);
				throw new HException(e);
			}

			Trace.trace(TRACE_MASKD, "<--getServiceInformationBeanCE");

			return sib;

		} catch (Exception e) {
			Trace.trace(TRACE_MASKD, "Got PM Exception =" + e);
			Trace.trace(TRACE_MASKD, "<--getServiceInformationBeanCE");

			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Every element must be a LocalizableText, or the cast throws ClassCastException. An empty
	 * list gives a zero-length array, and the order of the list is kept.
	 */
	LocalizableText[] getLtArray(List list) {
		int length = list.size();
		LocalizableText[] ltArray = new LocalizableText[length];
		for (int i = 0; i < length; i++) {
			ltArray[i] = (LocalizableText) list.get(i);
		}
		return ltArray;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return "HMC Service data provider";

	}
}
