package com.ibm.hwmca.p.service.serviceaction.repair;

import com.ibm.hwmca.base.pa.system.RemoteConsoleSystem;
import com.ibm.hwmca.fw.domain.Domain;
import com.ibm.hwmca.fw.domain.DomainIdentifier;
import com.ibm.hwmca.fw.domain.DomainManager;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.service.panel.GenericGui;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.panel.PBContinueFromPrimaryHMC;
import com.ibm.hwmca.xfw.pa.domain.DistributedAnalysisDomain;
import com.ibm.hwmca.xfw.service.serviceaction.DefaultServiceAction;

import java.util.HashMap;
import java.util.Map;

/**
 *	This class implements the p specific repair service action. It runs the repair and verify
 *  rules, but only on the primary HMC of a distributed HMC setup.
 */

public class PIRepair extends DefaultServiceAction {

	private static final String TRACE_MASKT = "XRVPRPRT";
	private static final String TRACE_MASKF = "XRVPRPRF";
	private static final String TRACE_MASKD = "XRVPRPRD";

	/**
	 *	No-argument constructor
	 */
	public PIRepair() {
		Trace.trace(TRACE_MASKT, "<> PIRepair default ctor");
	}

	/**
	 *	Constructor that uses the supplied PersistentData object to get service action work in progress.
	 */
	public PIRepair(PersistentData persistentData) throws ServiceActionException {
		super(persistentData);

		Trace.trace(TRACE_MASKT, "<> PIRepair persistent data ctor. persistentData: " + persistentData);
	}

	/**
	 *	Lifecycle method that is available for initializing object data members which have not
	 *	been initialized. [See method contract definition].
	 */
	public void start(Map userData) throws ServiceActionException {
		Trace.trace(TRACE_MASKT, "-> PIRepair.start");

		// In the case of a distributed hmc setup, we only want to do this SA on the primary HMC.
		if( proceedTest(userData) ) {
			// The rules file is set only when proceeding. Otherwise super.start never runs and the
			// service action ends without doing anything.
			setRulesFile("data/service/rules/p/repair/PIRepairAndVerifyRules.xml");
			super.start(userData);
		} else {
			Trace.trace(TRACE_MASKT, "PIRepair.start proceedTest returned false - returning without starting");
		}

		Trace.trace(TRACE_MASKT, "<- PIRepair.start");
	}

	/**
	 *	Returns true if this is the primary (or we don't know if it is or not);
	 *  returns false if we are not and we know it.
	 */
	public static boolean proceedTest( Map userData ) {
		// Defaults to true, so a missing domain or a non-distributed domain lets the repair
		// proceed.
		boolean proceed = true;

		// The key has the form TYPE-MODEL/SERIAL, for example 9117-MMA/1234567. A missing entry
		// appears as the text "null".
		String domainKey= (String)userData.get("MANAGED_SYSTEM_TYPE")+"-"+
						(String)userData.get("MANAGED_SYSTEM_MODEL")+"/"+
						(String)userData.get("MANAGED_SYSTEM_SERIAL");
		Trace.trace(TRACE_MASKF, "PIRepair.proceedTest - testing for primary/secondary against domain key: " + domainKey);

		// Get the corresponding domain, if it is a domain (if it is not a domain then it must be a simple machine)
		// which we assume means we are not the secondary, then check the primary/secondary flag and if
		// we are not the primary we want to return false (after telling user what to do to correct.
		DomainIdentifier domainId = new DomainIdentifier( domainKey );
		Domain domain = DomainManager.getDomainManager().get(domainId);
		if( domain != null ) {
			if( domain instanceof DistributedAnalysisDomain ) {
				if( !((DistributedAnalysisDomain)domain).isPrimary() ) {
					PASystem pas = ((DistributedAnalysisDomain)domain).getPrimary();
					// The repair is refused only when the primary is a RemoteConsoleSystem. A null
					// primary or any other PASystem type proceeds.
					if( pas instanceof RemoteConsoleSystem ) {
						proceed = false;

						// Tell the user to go to the primary and perform this SA there
						GenericGui displayHandle = (GenericGui)userData.get("DISPLAY_HANDLE");
                		CommonDataBean bean = new PBContinueFromPrimaryHMC();
						Map substitutionMap = new HashMap();
						substitutionMap.put("domain", domainKey);
						substitutionMap.put("hostname", parsePrimaryHostName( ((RemoteConsoleSystem)pas).getRESystemName() ) );
                		bean.setDataMap(substitutionMap);

						Trace.trace(TRACE_MASKF, "PIRepair.proceedTest telling user to go to HMC at hostname ("+parsePrimaryHostName( ((RemoteConsoleSystem)pas).getRESystemName() )+") to repair this domain");
                		try {
                			// Display failures are ignored. The result stays false either way.
                			displayHandle.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels",bean.getTemplateName(),bean,userData);
						} catch( Exception toss ) { }
					} else {
						Trace.trace(TRACE_MASKF, "PIRepair.proceedTest - Assuming primary because the PASystem for the primary is NOT a RemoteConsoleSystem; class=" + (pas == null ? "null" : pas.getClass().getName()));
					}
				} else {
					Trace.trace(TRACE_MASKF, "PIRepair.proceedTest - Assuming primary because domain isPrimary==true");
				}
			} else {
				Trace.trace(TRACE_MASKF, "PIRepair.proceedTest - Assuming primary because domain is not a DistributedAnalysisDomain");
			}
		} else {
			Trace.trace(TRACE_MASKF, "PIRepair.proceedTest - Assuming primary because domain==null");
		}

		return proceed;
	}

	private static String parsePrimaryHostName( String primarySystemId ) {
		String toRet = "";
		if( primarySystemId == null ) {
			toRet = "unknown";
		} else {
			primarySystemId = primarySystemId.trim();
			int slash = primarySystemId.indexOf('/');
			if( slash == -1 ) {
				toRet = primarySystemId;
			} else if( slash == 0 ) {
				toRet = primarySystemId.substring(1);
			} else {
				toRet = primarySystemId.substring(0,slash);
			}
		}
		return toRet;
	}

}
