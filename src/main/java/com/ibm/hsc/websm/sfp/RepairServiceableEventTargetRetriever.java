/*
 * Builds the list of systems a user can choose from when repairing a serviceable event, and
 * supplies the column headers, text and title for that selection panel. discoverTargets reads
 * every serviceable event and keeps the system MTMS of each opened one. It pairs each MTMS with a
 * description taken from the ServiceUtilitiesTargetRetriever targets, matched after the separators
 * are normalized. The result is cached in allTargets. getTargets rebuilds it while the rediscover
 * flag is set or the cache is empty, and the package-level setter lets the tasklet reuse the cache
 * instead.
 */
package com.ibm.hsc.websm.sfp;

import com.ibm.hsc.auiml.databeans.sfp.SFPException;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.target.Target;
import com.ibm.hwmca.fw.target.TargetActionListener;
import com.ibm.hwmca.fw.target.TargetRetriever;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.p.pa.problem.PIProblem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

public class RepairServiceableEventTargetRetriever implements TargetRetriever {

	private final static String TRACE_MASKD = "JSEVENTD";
	private final static String TRACE_MASKF = "JSEVENTF";
	private final static String TRACE_MASKT = "JSEVENTT";

	/**
	 * Created on the first getColumnHeaders call and reused after that; its two entries line up
	 * with the two column values set on every target, description first and MTMS second.
	 */
	private LocalizableText columnHeaders[] = null;
	private LocalizableText panelText = null;
	private LocalizableText panelTitle = null;
	private Target allTargets[] = null;

	/**
	 * Evaluating this initializer also stores the loaded Class in
	 * repairServiceableEventTargetRetrieverClass; that field is declared below with no
	 * initializer, so class initialization does not overwrite the stored value.
	 */
	private final static ClassId classId = new ClassId(
			(repairServiceableEventTargetRetrieverClass = classForName("com.ibm.hsc.websm.sfp.RepairServiceableEventTargetRetriever"))
					.getName());

	/**
	 * Starts true so the first getTargets call discovers; once it is set to false, getTargets
	 * returns the cache and does not turn the flag back on.
	 */
	private boolean rediscover = true;

	private void discoverTargets() {

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT,
					"-> RepairServiceableEventTargetRetriever.discoverTargets()");
		}

		// Get all the serviceable events from SRC.
		List serviceableEvents = null;
		try {
			serviceableEvents = SelectServiceableEvent
					.getAllServiceableEvents();
		} catch (SFPException e) {
			// If the events cannot be read, discovery ends with allTargets unchanged, so
			// getTargets returns the earlier array, or null if there was none.
			return;
		}
		// For every serviceable event in problem state 1, collect the
		// system MTMS.
		Set MTMSList = new TreeSet();
		PIProblem serviceableEvent = null;
		// MTMSList is a TreeSet, so an MTMS found on several opened events gives a single target,
		// and targets come out in ascending string order.
		if (serviceableEvents != null) {
			Iterator iterator = serviceableEvents.iterator();
			while (iterator.hasNext()) {
				serviceableEvent = ((PIProblem) iterator.next());
				if (serviceableEvent.getProblemState() == Problem.PROBLEM_STATE_OPENED) {
					MTMSList.add(SelectServiceableEvent
							.getSystemMTMS(serviceableEvent));
				}
			}
		}

		ArrayList targets = new ArrayList();

		// If any MTMS were collected, look up their descriptions among
		// the targets from MOM.
		if (MTMSList.size() > 0) {
			// Get all SFP targets from MOM.
			Target allMOMtargets[] = new ServiceUtilitiesTargetRetriever()
					.getTargets(null, null);

			// For all targets from MOM, build a hashtable using the
			// normalized MTMS as key and the column data as value.
			HashMap FSPHash = new HashMap();
			// Maps each normalized MTMS to the whole column array of a
			// ServiceUtilitiesTargetRetriever target; column 1 is read as its MTMS and column 0
			// later supplies the description. If two targets normalize to the same key, the later
			// one wins.
			for (int i = 0; allMOMtargets != null
					&& i < allMOMtargets.length; i++) {
				LocalizableText momTargetColumns[] = allMOMtargets[i]
						.getColumnData();
				if (momTargetColumns != null) {
					String momMTMS = momTargetColumns[1].toString();
					if (momMTMS != null) {
						// Turning '*', '-' and '/' into '.' lets spellings that differ only in
						// separators match; for example "A-B*C" and "A/B-C" both become "A.B.C".
						// The lookup below must apply the same replacement.
						FSPHash
								.put(
										momMTMS.replace('*', '.').replace('-',
												'.').replace('/', '.'),
										momTargetColumns);
					}
				}
			}

			if (Trace.LEVEL >= 3) {
				Trace
						.trace(
								TRACE_MASKD,
								"RepairServiceableEventTargetRetriever.discoverTargets() "
										+ "created description HashMap with "
										+ FSPHash.size() + " elements "
										+ "from MOM");
			}

			// Create a target for every MTMS, using the MOM description
			// when one is found and an "unknown" label otherwise.
			Iterator targetMTMS = MTMSList.iterator();
			// Counts every MTMS visited, including a null one that makes no target, and becomes
			// the Target's id string, so the ids run "0", "1", ... in set order.
			int targetCount = 0;
			while (targetMTMS.hasNext()) {
				if (Trace.LEVEL >= 3) {
					Trace
							.trace(
									TRACE_MASKD,
									"RepairServiceableEventTargetRetriever.discoverTargets() "
											+ "creating target "
											+ targetCount);
				}
				String currentMTMS = (String) targetMTMS.next();
				if (currentMTMS != null) {
					// The raw MTMS is the target name; RepairServiceableEventTasklet reads it back
					// with getName to query the events of the chosen system.
					Target target = new Target(classId, currentMTMS, Integer
							.toString(targetCount), null);
					LocalizableText fspText[] = (LocalizableText[]) FSPHash
							.get(currentMTMS.replace('*', '.').replace('-', '.')
									.replace('/', '.'));

					LocalizableText currentMTMSText = new LocalizableText(
							currentMTMS);

					// When there is no match, the description column shows the UNKNOWN_LBL text,
					// so the system is still listed.
					if (fspText == null) {
						if (Trace.LEVEL >= 3) {
							Trace
									.trace(
											TRACE_MASKD,
											"RepairServiceableEventTargetRetriever.discoverTargets() "
													+ "did not find MTMS "
													+ currentMTMS
													+ " in MOM");
						}
						LocalizableText rti[] = { new LocalizableText(
								"com.ibm.hsc.common.bundles.SFPResourceBundle",
								"UNKNOWN_LBL"), currentMTMSText };
						target.setColumnData(rti);
					} else {
						if (Trace.LEVEL >= 3) {
							Trace
									.trace(
											TRACE_MASKD,
											"RepairServiceableEventTargetRetriever.discoverTargets() "
													+ "found MTMS "
													+ currentMTMS + " in MOM");
						}
						// Only the matched description is reused; the MTMS column keeps the
						// event's own spelling, not the normalized key.
						LocalizableText rti[] = { fspText[0], currentMTMSText };
						target.setColumnData(rti);
					}
					targets.add(target);
				}
				targetCount++;
			}
		}
		// Replaces the cache even when no MTMS was collected, which gives an empty array rather
		// than null.
		allTargets = (Target[]) targets.toArray(new Target[targets.size()]);

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT,
					"<- RepairServiceableEventTargetRetriever.discoverTargets()");
		}

		return;
	}

	void setRediscover(boolean b) {
		rediscover = b;
	}

	boolean getRediscover() {
		return rediscover;
	}

	public Target[] getTargets(String s, Target atarget[]) {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT,
					"-> RepairServiceableEventTargetRetriever.getTargets()");
		}
		// An empty cache forces discovery even while the flag is false.
		if (getRediscover() || allTargets == null) {
			discoverTargets();
			setRediscover(true);
		}

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT,
					"<- RepairServiceableEventTargetRetriever.getTargets()");
		}
		return allTargets;
	}

	public LocalizableText[] getColumnHeaders(String s) {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT,
					"-> RepairServiceableEventTargetRetriever.getColumnHeaders()");
		}
		if (columnHeaders == null) {
			columnHeaders = new LocalizableText[2];
			columnHeaders[0] = new LocalizableText(
					"com.ibm.hsc.common.bundles.SFPResourceBundle",
					"DESCRIPTION");
			columnHeaders[1] = new LocalizableText(
					"com.ibm.hsc.common.bundles.SFPResourceBundle",
					"SYSTEM_MTMS");
		}
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT,
					"<- RepairServiceableEventTargetRetriever.getColumnHeaders()");
		}
		return columnHeaders;
	}

	/**
	 * Returns null, so this retriever offers no actions on the selection panel.
	 */
	public TargetActionListener[] getActions(String s) {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT,
					"-> RepairServiceableEventTargetRetriever.getActions()");
		}
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT,
					"<- RepairServiceableEventTargetRetriever.getActions()");
		}
		return null;
	}

	public String getPanelHelpInfo(String s) {
		return null;
	}

	public LocalizableText getPanelText(String s) {
		if (panelText == null) {
			panelText = new LocalizableText(
					"com.ibm.hsc.common.bundles.SFPResourceBundle",
					"SELECT_FAILING_SYSTEM_MSG");
		}
		return panelText;
	}

	public LocalizableText getPanelTitle(String s) {
		if (panelTitle == null) {
			LocalizableText prefixLT = new LocalizableText(
					"com.ibm.hsc.common.bundles.SFPResourceBundle",
					"REPAIR_SERVICEABLE_EVENT_DASH");
			LocalizableText suffixLT = new LocalizableText(
					"com.ibm.hsc.common.bundles.SFPResourceBundle",
					"SELECT_FAILING_SYSTEM_TITLE");
			panelTitle = new RepairServiceableEventTargetRetriever.ConcatenatedLocalizableText(
					prefixLT, suffixLT);
		}
		return panelTitle;
	}

	public static class ConcatenatedLocalizableText extends LocalizableText {
		private LocalizableText prefix, suffix;

		public ConcatenatedLocalizableText(LocalizableText prefix,
				LocalizableText suffix) {
			this.prefix = prefix;
			this.suffix = suffix;
		}

		/**
		 * Joins the two texts with no separator, so any spacing or dash must come from the
		 * resource texts themselves.
		 */
		public String toString(Locale locale) {
			return new StringBuffer().append(prefix.toString(locale)).append(
					suffix.toString(locale)).toString();
		}
	}

	// Loads a class by name, rethrowing a missing class as NoClassDefFoundError.
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static Class repairServiceableEventTargetRetrieverClass;
}
