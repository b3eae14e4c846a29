package com.ibm.hwmca.p.service.serviceaction.repair;

import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.service.extdata.ExternalDataAccess;
import com.ibm.hwmca.fw.service.extdata.ExternalDataAccessFactory;
import com.ibm.hwmca.fw.service.managedsystem.ManagedSystem;
import com.ibm.hwmca.fw.service.panel.GenericGui;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.service.panel.PBCommonInfoCenterRepairSupport;
import com.ibm.hwmca.xfw.service.panel.PBCommonPostInfoCenterRepairSupport;
import com.ibm.hwmca.xfw.service.serviceaction.DefaultServiceAction;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 *	This class implements the logic for information center based repair SAs:
 *		Ask whether to use the Info Center now or delay
 *		Show the Info Center reference code list page
 *		When they return ask them if this fixed the problem or not
 *				(if it did then close problem and do end of call processing; otherwise return normally)
 */

public class PIInfoCenterRepair extends DefaultServiceAction {

	private static final String TRACE_MASKT = "XRVPICRT";
	private static final String TRACE_MASKF = "XRVPICRF";
	private static final String TRACE_MASKD = "XRVPICRD";

	/**
	 *	No-argument constructor
	 */
	public PIInfoCenterRepair() {
		Trace.trace(TRACE_MASKT, "<> PIInfoCenterRepair default ctor");
	}

	/**
	 *	Constructor that uses the supplied PersistentData object to get service action work in progress.
	 */
	public PIInfoCenterRepair(PersistentData persistentData) throws ServiceActionException {
		super(persistentData);

		Trace.trace(TRACE_MASKT, "<> PIInfoCenterRepair persistent data ctor. persistentData: " + persistentData);
	}

	/**
	 *	Lifecycle method that is available for initializing object data members which have not
	 *	been initialized. [See method contract definition].
	 */
	public void start(Map userData) throws ServiceActionException {
		Trace.trace(TRACE_MASKT, "-> PIInfoCenterRepair.start");

		// userData must carry DISPLAY_HANDLE, SERVICEABLE_EVENT and MANAGED_SYSTEM. Any failure
		// inside the outer try reaches the caller as a ServiceActionException.
		GenericGui guiHandle = (GenericGui)userData.get("DISPLAY_HANDLE");
		try {
			Map displayMap = new HashMap();
			PBCommonInfoCenterRepairSupport bean = new PBCommonInfoCenterRepairSupport();

			// Add the overall problem number and reference code to this panel
			CommonProblem cp = (CommonProblem)userData.get("SERVICEABLE_EVENT");
			displayMap.put("refcode", cp.getRefcode());
			displayMap.put("problemnumber", String.valueOf(cp.getProblemNumber()));
			bean.setDataMap(displayMap);

			// The user's radio selection is read from the bean that replace returns, so the local
			// reference is reassigned before it is checked.
			bean = (PBCommonInfoCenterRepairSupport)guiHandle.replace(
							"com.ibm.hwmca.fw.service.panel.res.CommonPanels",
							bean.getTemplateName(),
							bean,
							userData
						);

			// If they selected the second item then we just return without doing anything
			if( bean.isSecondRadioButtonSelected() ) {
				Trace.trace(TRACE_MASKF, "PIInfoCenterRepair.start user selected to delay....");
			} else {
				// They selected to use the Info Center now...  so lets do that, and ask them
				// what they want to do when they return
				Locale clientLocale = Locale.US;

				String hmcIPAddress = null;
				try {
					// Use the local host address if available, else fall back to the loopback address
					hmcIPAddress = InetAddress.getLocalHost().getHostAddress();
				} catch( Exception e ) {
					Trace.trace(TRACE_MASKT, "PIInfoCenterRepair.start exception caught getting hmc ip addres; using 127.0.0.1");
					hmcIPAddress = "127.0.0.1";
				}

				// get ExternalDataAccess object...
				ManagedSystem ms = (ManagedSystem)userData.get("MANAGED_SYSTEM");
				ExternalDataAccess eda = null;
				try {
					ExternalDataAccessFactory edaf = (ExternalDataAccessFactory)ms.getFactory("ExternalDataAccessFactory");
					if( edaf == null ) {
						Trace.trace(TRACE_MASKT, "<-! PIInfoCenterRepair.start ExternalDataAccessFactory not set in userData");
						throw new ServiceActionException("ExternalDataAccessFactory not set in userData");
					} else {
						// Failures here, including the missing-factory exception just above, are
						// traced by the catch below and then rethrown.
						eda = edaf.create(null);
					}
				} catch( Exception e ) {
					Trace.trace(TRACE_MASKT, "<-! PIInfoCenterRepair.start undable to create ExternalDataAccess, exception=" + e);
					Trace.trace(TRACE_MASKT, e);
					throw e;
				}
				displayMap.put("EXTERNAL_DATA_ACCESS", eda);
				displayMap.put("HMC_HOSTNAME", hmcIPAddress);
				eda.setToken(makeInfoCenterURL("refcodelist",hmcIPAddress,clientLocale));

				// Now display the message to the user (it specifies what to do to return to the HMC)
				PBCommonPostInfoCenterRepairSupport returnPanelBean = new PBCommonPostInfoCenterRepairSupport();
				returnPanelBean.setDataMap(displayMap);
				returnPanelBean = (PBCommonPostInfoCenterRepairSupport)guiHandle.replace(
							"com.ibm.hwmca.fw.service.panel.res.CommonPanels",
							returnPanelBean.getTemplateName(),
							returnPanelBean,
							userData
						);
				// The first choice means the Info Center fixed the problem, so the problem is
				// closed. Any other choice returns without changes.
				if( returnPanelBean.isFirstRadioButtonSelected() ) {
					// Close problem and do end of call processing
					try {
						ProblemManager.getProblemManager().close( cp );
						PIEndOfCall.endOfCallProcessing( userData );
					} catch( Exception e ) {
						// Failures while closing or in end-of-call processing are swallowed, so
						// the service action still returns normally.
						Trace.trace(TRACE_MASKT, "PIInfoCenterRepair.start exception caught closing associated problem - ignoring [" + e + "]");
					}
				} else {
					// Do nothing... just want to return
				}
			}
		} catch( Exception e ) {
			Trace.trace(TRACE_MASKF, "<-! PIInfoCenterRepair.start exception caught: " + e);
			Trace.trace(TRACE_MASKF, e);
			// A ServiceActionException is rethrown as is. Any other exception is wrapped, so
			// callers only ever see ServiceActionException.
			if( e instanceof ServiceActionException ) {
				throw (ServiceActionException)e;
			} else {
				throw new ServiceActionException(e);
			}
		}
		Trace.trace(TRACE_MASKT, "<- PIInfoCenterRepair.start");
	}

	protected static String makeInfoCenterURL(String infoCenterFileName, String ipaddr, Locale locale) {
		Trace.trace(TRACE_MASKT, "-> PIInfoCenterRepair.makeURL (locale=" + locale + ")");

		// EXAMPLE: http://203.0.113.10:4411/eserver/HW/en_US/info/ipha6/partphotos2.htm
		String correctUrl = new StringBuffer().append( ":4411/eserver/HW/").append(locale.getLanguage()).append("_").append(locale.getCountry()).append("/info/ipha6/").toString();
		String enUsUrl = ":4411/eserver/HW/en_US/info/ipha6/";
		// Only the length is compared. Any two-letter language with a two-letter country passes,
		// for example de_DE. A locale with no country, such as "de" giving "de_", is two
		// characters short and falls back to en_US.
		if( correctUrl.length() != enUsUrl.length() ) {
			Trace.trace(TRACE_MASKF, "PIInfoCenterRepair.makeURL unknown/unsupported locale["+locale+"], using en_US");
			correctUrl = enUsUrl;
		}

		String retUrl = new StringBuffer().append("http://").append(ipaddr).append(correctUrl).append(infoCenterFileName).append(".htm").toString();
		Trace.trace(TRACE_MASKT, "<- PIInfoCenterRepair.makeURL: " + retUrl);
		return retUrl;
	}

}
