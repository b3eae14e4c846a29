package com.ibm.hwmca.p.service.serviceaction;

import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.service.managedsystem.fru.Fru;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.cec.sf2.fru.SF2PowerSupply;
import com.ibm.hwmca.xfw.pa.fru.CommonFruList;
import com.ibm.hwmca.xfw.pa.fru.CommonPaFru;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.service.serviceaction.DefaultProblemVerificationFilter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * PIProblemVerificationFilter filter implementation.
 * 
 */
public class PIProblemVerificationFilter extends
		DefaultProblemVerificationFilter {

	/**
	 * T traces method entry and exit, and D traces details. The literal masks used in the methods
	 * below have the same values.
	 */
	private static final String TRACE_MASKT = "XRVPIVFT";
	private static final String TRACE_MASKF = "XRVPIVFF";
	private static final String TRACE_MASKD = "XRVPIVFD";

	/**
	 * Two problems are related only when the source has a failing system and it equals the verify
	 * problem's. A null source system is never related.
	 */
	protected boolean isRelatedProblem(CommonProblem sourceProblem,
			CommonProblem verifyProblem) {
		Trace.trace(
				TRACE_MASKT,
				"-> PIProblemVerificationFilter.isRelatedProblem, sourceProblem key("
						+ sourceProblem.getUniqueKey()
						+ "), verifyProblem key("
						+ verifyProblem.getUniqueKey() + ")");

		Trace.trace(TRACE_MASKD,
				"Source problem system = " + sourceProblem.getFailingSystem());
		Trace.trace(TRACE_MASKD,
				"Verify problem system = " + verifyProblem.getFailingSystem());

		boolean related = false;
		if (sourceProblem.getFailingSystem() != null
				&& sourceProblem.getFailingSystem().equals(
						verifyProblem.getFailingSystem()) == true) {
			related = true;
		} else {
			Trace.trace(TRACE_MASKD,
					"PIProblemVerificationFilter.isRelatedProblem - source/verify problems from different systems");
		}

		Trace.trace(TRACE_MASKT,
				"<- PIProblemVerificationFilter.isRelatedProblem - returns "
						+ related);
		return related;
	}

	/**
	 * Duplicate check. It uses SRCs when both problems have one, and FRU locations otherwise. On
	 * the FRU path it can also rewrite and persist the source problem's FRU list.
	 */
	protected boolean isDuplicateProblem(CommonProblem sourceProblem,
			CommonProblem verifyProblem) {

		Trace.trace(
				TRACE_MASKT,
				"-> PIProblemVerificationFilter.isDuplicateProblem, sourceProblem key("
						+ sourceProblem.getUniqueKey()
						+ "), verifyProblem key("
						+ verifyProblem.getUniqueKey() + ")");
		boolean duplicate = false;

		// First and easiest check....check the SRCs.
		// If both problems have SRCs, compare the SRCs.
		// If they are the same, or share the first 8 characters, it is a
		// duplicate problem.

		String sourceProblemRefCode = sourceProblem.getSRC();
		String verifyProblemRefCode = verifyProblem.getSRC();

		// If either SRC is null, FRU locations are compared without regard to case. One shared
		// location makes the problems duplicates. Every FRU must have a non-null location.
		if (sourceProblemRefCode == null || verifyProblemRefCode == null) {
			// one or both problems have no SRCs.
			// check for a match on FRUs

			List vFrus = verifyProblem.getParts();
			List sFrus = sourceProblem.getParts();
			LinkedList matchingFrus = new LinkedList();
			LinkedList verifyProblemNonMatchingFrus = new LinkedList();
			LinkedList sourceProblemNonMatchingFrus = new LinkedList();

			// create an array of booleans that will correspond positionally to
			// the
			// source FRU list. This just helps us manage which of our source
			// FRUs
			// were pre-existing vs. newly-added from the verifyProblem. This is
			// just
			// a convenience for ordering the source problem's fru list for
			// update.

			boolean[] sourceFruMatchArray = new boolean[sFrus.size()];
			int sourceIndex = 0;
			while (sourceIndex < sFrus.size()) {
				sourceFruMatchArray[sourceIndex++] = false;
			}

			// Each verify FRU is matched against the first source FRU with the same location, and
			// only that one is flagged. A second source FRU at the same location stays unmatched.
			Iterator vFrusIt = vFrus.iterator();
			while (vFrusIt.hasNext()) {
				// get the next Fru and initialize fields
				CommonPaFru vFru = (CommonPaFru) vFrusIt.next();
				String vFruLoc = vFru.getLocation().toUpperCase();

				Iterator sFrusIt = sFrus.iterator();
				boolean foundMatch = false;
				sourceIndex = 0;
				while (sFrusIt.hasNext() && foundMatch == false) {
					CommonPaFru sFru = (CommonPaFru) sFrusIt.next();
					String sFruLoc = sFru.getLocation().toUpperCase();

					if (sFruLoc.equals(vFruLoc)) {
						// The verify problem's FRU object is kept, not the source's.
						matchingFrus.addLast(vFru);
						sourceFruMatchArray[sourceIndex] = true;
						foundMatch = true;
					} // end if location match
					sourceIndex = sourceIndex + 1;
				} // end while sFrus list scan
				if (foundMatch == false) {
					// the verifyProblem has a Fru that is not in the
					// sourceProblem...save it for later.
					verifyProblemNonMatchingFrus.addLast(vFru);
				} else {
					duplicate = true;
				}
			} // end while vFrus list scan

			// now, anything in our source list that is still missing from our
			// Fru list
			// is a non-matching source fru....save them as well.
			Iterator sFrusIt = sFrus.iterator();
			sourceIndex = 0;
			while (sFrusIt.hasNext()) {
				CommonPaFru sFru = (CommonPaFru) sFrusIt.next();
				if (sourceFruMatchArray[sourceIndex] == false) {
					sourceProblemNonMatchingFrus.addLast(sFru);
				}
				sourceIndex = sourceIndex + 1;
			}

			// The rebuild runs whenever any FRU is unmatched, even if nothing matched at all.
			// Example: source [A, B] and verify [B, C] merge to [B (from verify), C, A].
			if (verifyProblemNonMatchingFrus.size() > 0
					|| sourceProblemNonMatchingFrus.size() > 0) {
				// The FRU lists differ, so the source problem's FRU list is
				// rebuilt as follows:
				//
				// 1. add the 'matchingFrus'
				// 2. add the verify non-matching list
				// 3. add the source non-matching list
				// 4. persist the updated problem
	
				LinkedList mergedList = new LinkedList();
				mergedList.addAll(matchingFrus);
				mergedList
						.addAll(mergedList.size(), verifyProblemNonMatchingFrus);
				mergedList.addAll(mergedList.size(), sourceProblemNonMatchingFrus);
	
				// destroy the current list of FRUs, take the new one in place.
				sourceProblem.removeFruList();
				CommonFruList updatedFruList = new CommonFruList();
				updatedFruList.setFrus(mergedList);
				sourceProblem.addFruList(updatedFruList);

				// finally, update our changes to the database.
				try {
					// Persist the changes to the problem
					ProblemManager.getProblemManager().changed(sourceProblem);
				} catch (Exception e) {
					// A persistence failure is traced and swallowed. The in-memory FRU list stays
					// changed, and the result is still returned.
					Trace.trace("XRVPIVFT",
							"PIProblemVerificationFilter.isDuplicateProblem - exception caught persisting the updated FRU list:"
									+ e);
					Trace.trace("XRVPIVFT", e);
					// log it and move on.
					// these changes will just be lost.
					Trace.trace("XRVPIVFT",
							"PIProblemVerificationFilter.isDuplicateProblem - ????...treating as a non-fatal situation - ignoring the exception and continuing");
				} // end try persist
			} // end if the FRU lists of the source and verify problems differ
		} else if (sourceProblemRefCode.equals(verifyProblemRefCode)) {
			// We have a match - verifyProblem is a duplicate of
			// sourceProblem
			duplicate = true;
		} else if (sourceProblemRefCode.length() >= 8
				&& verifyProblemRefCode.length() >= 8
				&& sourceProblemRefCode.substring(0, 8).equals(
						verifyProblemRefCode.substring(0, 8))) {
			duplicate = true;
		}

		Trace.trace(TRACE_MASKT,
				"<- PIProblemVerificationFilter.isDuplicateProblem - returns "
						+ duplicate);
		return duplicate;
	}

	/**
	 * Ignorable only when the verify SRC qualifies and a selected FRU is an SF2PowerSupply. A null
	 * SRC is never ignorable.
	 */
	protected boolean isIgnorableProblem(CommonProblem sourceProblem,
			CommonProblem verifyProblem, Map userData) {
		Trace.trace("XRVPIVFT",
				"-> PIProblemVerificationFilter.isIgnorableProblem, sourceProblem key("
						+ sourceProblem.getUniqueKey()
						+ "), verifyProblem key("
						+ verifyProblem.getUniqueKey() + ")");
		boolean isIgnorable = false;
		String verifyProblemRefCode = verifyProblem.getSRC();
		if (verifyProblemRefCode != null) {
			Trace.trace("XRVPIVFD", "verifyProblemRefCode = "
					+ verifyProblemRefCode);
		}
		Trace.trace("XRVPIVFD",
				"verifyProblem timestamp = "
						+ verifyProblem.getProblemTimeStamp());
		Trace.trace("XRVPIVFD",
				"sourceProblem timestamp = "
						+ sourceProblem.getProblemTimeStamp());

		// A verify problem with a 110015x0/2/4 SRC is ignorable when one of
		// the selected FRUs is an SF2PowerSupply.
		if (verifyProblemRefCode != null) {
			boolean proceedWithDeviceCheck = false;
			// Position 7 may be anything, and position 8 must be 0, 2 or 4. For example,
			// "110015A2" qualifies and "11001501" does not.
			if (verifyProblemRefCode.length() >= 8
					&& verifyProblemRefCode.substring(0, 6).equals("110015")) {
				// The first 6 chars match the PI power source problem
				if (verifyProblemRefCode.substring(7, 8).equals("0")
						|| verifyProblemRefCode.substring(7, 8).equals("2")
						|| verifyProblemRefCode.substring(7, 8).equals("4")) {
					// ok, proceed with the deeper check, but it will only draw
					// against
					// frus that are class SF2PowerSupply.
					proceedWithDeviceCheck = true;
				}

				if (proceedWithDeviceCheck == true) {
					// When the SRC qualifies, userData must hold a non-null List of Fru under
					// "SELECTED_FRUS".
					List selFrus = (List) userData.get("SELECTED_FRUS");
					Iterator selFrusIt = selFrus.iterator();
					while (selFrusIt.hasNext()) {
						Fru selFru = (com.ibm.hwmca.fw.service.managedsystem.fru.Fru) selFrusIt
								.next();

						Trace
								.trace(
										"XRVPIVFD",
										"selected fru descr = "
												+ (String) selFru
														.getProperty("DESC"));
						Trace
								.trace(
										"XRVPIVFD",
										"selected fru loc = "
												+ (String) selFru
														.getProperty("LOCATION"));

						if (selFru instanceof SF2PowerSupply) {
							// We got our match.
							isIgnorable = true;
							// The first power supply found decides the result, so the remaining
							// FRUs are not checked.
							break;
						}

					} // end selFru list scan
				} // end proceed with deviceCheck
			} // end if verify problem SRC is from the problem class of
			// interest
		} // end if verifyProblem::RefCode != null

		Trace.trace("XRVPIVFT",
				"<- PIProblemVerificationFilter.isIgnorableProblem - returns "
						+ isIgnorable);
		return isIgnorable;
	}

}
