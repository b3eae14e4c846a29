/*
 * Answers questions about the enclosures and field replaceable units configured for one managed
 * system type and model, using a table parsed from configuration directories. The static getFruMap
 * parses the type and model directories once per pair and keeps the result in a process-wide
 * cache, so every FruConfig for the same pair shares one table. Each instance fetches that table
 * lazily on its first query. Enclosure lookups first try a TYPE|MODEL key and then fall back to a
 * TYPE|FEATURE_CODE key, both built by the private key helpers. Per-enclosure FRU data is
 * regrouped by description and memoized per instance, and location queries split a location code
 * at its first dash into enclosure and suffix to pick a matching FRU.
 */
package com.ibm.hwmca.fw.service.managedsystem.fru.config;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.service.config.DirParseUtils;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * Class used for maintaining configuration data for, and providing query access against, a Chassis or Rack
 * "Enclosure"'s "Field Replaceable Unit" (or 'FRU')
 */
public class FruConfig {

	/**
	 * Trace string definitions
	 */
	private static final String TRACE_MASKT = "XRVFFCGT";
	private static final String TRACE_MASKF = "XRVFFCGF";
	private static final String TRACE_MASKD = "XRVFFCGD";

	/**
	 * Type and model of the managed system; together they select which configuration directories
	 * getFruMap reads.
	 */
	private String systemType = null;
	private String systemModel = null;

	/**
	 * Shared table from getFruMap, keyed by enclosure keys such as TYPE|MODEL or TYPE|FEATURE_CODE
	 * with EnclosureConfigEntry values; loaded by the first query that needs it.
	 */
	private Map completeFruTable = null;
	/**
	 * Per-instance memo of queryEnclosureFruInfo results, keyed by the MTMS string exactly as
	 * passed in, so the same enclosure written with different case or spacing is parsed again
	 * under a new key.
	 */
	private Map fruInfoByEnclosure = null;

	/**
	 * Process-wide cache of parsed tables keyed by the two directory paths; entries are added and
	 * never removed here, and every access goes through this map's own monitor.
	 */
	private static Map typeModelMapCache = new HashMap();

	private final static int INIT_SIZE = 100;

	// flag used for testing only
	private static boolean testmode = false;

	// command line test
	public static void main(String[] args) {
		// The tool reports through the trace: records go to fruconfig.out in the current folder.
		Trace.setDefaultOutput("fruconfig.out");
		// Switches getFruMap to build its base path from the CONSOLE_PATH system property instead
		// of the file control service; being static, it affects every later call in this JVM.
		testmode = true;

		// single call tests
		try {

			FruConfig fc = new FruConfig("9406", "570");

			// The location has no dash, so this is an enclosure-level lookup and no id list is
			// needed.
			LocalizableText[] out = fc.queryLocalizableDescriptionsByLocation(
					new String[] { "U7311.D11.xxxxxxx" }, null);

			Trace.trace(TRACE_MASKT, "------------->>>>"
					+ ((out == null) ? "null" : out[0].toString()));
		} catch (Exception e) {
			System.out.println("Exception caught parsing Fru file in 9406/570");
			e.printStackTrace();
		}
	}

	/*
	 * Static fetch (from cache) of the Fru map for a machine type/model
	 */
	public static Map getFruMap(String machineType, String machineModel)
			throws SAXNotRecognizedException, SAXNotSupportedException,
			HException {

		// make filesystem paths
		String basePath;
		if (testmode) {
			basePath = System.getProperty("CONSOLE_PATH")
					+ "/data/managedsystem/fru/";
		} else {
			// look up path from base file config service
			basePath = BaseFileControl.getFilePath("fruconfig");
		}

		// The two Files serve to form the cache key and to hand to the parser; the model directory
		// sits under the type directory.
		File typeDir = new File(basePath + machineType);
		File modelDir = new File(basePath + "/" + machineType + "/"
				+ machineModel);

		// query for cache based on paths. If no cache, create cache
		Map returnMap = null;
		// Parsing happens inside the lock, so a caller for any pair waits until a running parse
		// ends, and a pair is never parsed twice at once. If parsing throws, nothing is cached and
		// the next call retries.
		synchronized (typeModelMapCache) {
			String hashKey = typeDir.toString() + "||" + modelDir.toString();
			if (typeModelMapCache.containsKey(hashKey))
				returnMap = (Map) typeModelMapCache.get(hashKey);
			else {
				returnMap = DirParseUtils.parseSubDirOverride(
						new FruConfigParser(), typeDir, modelDir);
				typeModelMapCache.put(hashKey, returnMap);
			}
		}
		// The same map object goes to every caller for the pair, so changes made through one
		// reference are seen by all FruConfig instances of that type and model.
		return returnMap;
	}

	/**
	 * Fru information type Map object is stored by managed system machine type, model. Most Fru info Map objects
	 * are a reference to an object stored in a static cache
	 * 
	 * @param systemType_i
	 * @param systemModel_i
	 */
	public FruConfig(String systemType_i, String systemModel_i) {
		// Only stores the pair; no file is read until a query needs the table.
		systemType = systemType_i;
		systemModel = systemModel_i;
	}

	/**
	 * Builds an enclosure MTMS from the type and model and queries its Fru info. If no model is provided, a
	 * placeholder model is used.
	 * 
	 * @param enclosureType
	 * @param enclosureModel
	 * @return Map keyed by Fru description (String), with List of FruGuiInfo in value
	 * @throws SAXNotRecognizedException
	 * @throws SAXNotSupportedException
	 * @throws HException
	 */
	public Map queryEnclosureFruInfo(String enclosureType,
			String enclosureModel) throws SAXNotRecognizedException,
			SAXNotSupportedException, HException {
		// Example: type 5094 and a null model give U5094.___._______, which the key helpers turn
		// into 5094|___ and, on fallback, 5094|FEATURE_CODE.
		StringBuffer sb = new StringBuffer(20);
		sb.append("U").append(enclosureType).append(".");
		sb.append((enclosureModel == null) ? "___" : enclosureModel).append("._______");
		return queryEnclosureFruInfo(sb.toString());
	}

	/**
	 * throws HException if enclosure is not used by/configured for this machine type/model; returns null if the
	 * enclosure has no locations
	 * 
	 * @param enclosureMTMS
	 * @return Map keyed by Fru description (String), with List (List is of a size equal to the number of Fru
	 *         devices 'that match') of FruGuiInfo in value
	 * @throws SAXNotRecognizedException
	 * @throws SAXNotSupportedException
	 * @throws HException
	 */
	public Map queryEnclosureFruInfo(String enclosureMTMS)
			throws SAXNotRecognizedException, SAXNotSupportedException,
			HException {

		Trace.trace(
				TRACE_MASKT,
				"-> FruConfig.queryEnclosureFruInfo for enclosure MTMS["
						+ enclosureMTMS + "]");
		// The memo is created lazily; a null result (no locations map) is not stored, so such an
		// enclosure is looked up again on each call.
		if (fruInfoByEnclosure == null)
			fruInfoByEnclosure = new HashMap();
		if (!fruInfoByEnclosure.containsKey(enclosureMTMS)) {
			if (completeFruTable == null)
				completeFruTable = getFruMap(this.systemType, this.systemModel);
			// Search 1 uses the exact type and model taken from the MTMS.
			String testKey = FruConfig.makeTypeModelEnclosureKey(enclosureMTMS);
			EnclosureConfigEntry ece = (EnclosureConfigEntry) completeFruTable
					.get(testKey);

			if (ece == null) {
				Trace.trace(
						TRACE_MASKD,
						"FruConfig.queryEnclosureFruInfo MTM key[" + testKey
								+ "] not found in completeFruTable");

				// Now perform search 2
				testKey = FruConfig.makeFeatureCodeEnclosureKey(enclosureMTMS);
				// Search 2 falls back to an entry that serves any model of the enclosure type.
				ece = (EnclosureConfigEntry) completeFruTable.get(testKey);

				if (ece == null) {
					Trace.trace(
							TRACE_MASKD,
							"FruConfig.queryEnclosureFruInfo feature code key["
									+ testKey
									+ "] not found in completeFruTable");

					// Must throw an exception
					Trace.trace(TRACE_MASKT,
							"<-! FruConfig.queryEnclosureFruInfo enclosure for type/model["
									+ enclosureMTMS
									+ "] is not configured for managed system type["
									+ systemType + "],model["
									+ systemModel + "]");
					// Nothing is cached before this throw, so a later call repeats both searches.
					throw new HException(
							"enclosure for type/model[" + enclosureMTMS
									+ "] is not configured for managed system type["
									+ systemType + "],model["
									+ systemModel + "]");
				}

			} else {
				Trace.trace(
						TRACE_MASKD,
						"FruConfig.queryEnclosureFruInfo EnclosureConfigEntry defined in completeFruTable for key["
								+ testKey + "]");
			}

			Map locations = ece.getLocations();
			if (locations != null) {
				// Each location maps to an Object[]; only its FruGuiInfo elements are kept and
				// grouped by description, so a description found at three locations yields a list
				// of three entries.
				Collection fruConfigArrayEntries = locations.values();
				Map returnMap = new HashMap();
				for (Iterator it = fruConfigArrayEntries.iterator(); it
						.hasNext();) {
					Object[] infos = (Object[]) it.next();
					for (int i = 0; i < infos.length; i++) {

						// instanceof check filters out non-FRUs
						if (infos[i] instanceof FruGuiInfo) {
							FruGuiInfo fgi = (FruGuiInfo) infos[i];
							String fdesc = fgi.getDesc();
							List flist;
							if (!returnMap.containsKey(fdesc)) {
								// Initial capacity is the length of the current array, only a
								// sizing hint.
								flist = new ArrayList(infos.length);
								returnMap.put(fdesc, flist);
							} else
								flist = (List) returnMap.get(fdesc);
							flist.add(fgi);
							Trace.trace(
									TRACE_MASKD,
									"FruConfig.queryEnclosureFruInfo DEBUG - adding FruGuiInfo:"
											+ fgi);
						}
					}
				}
				fruInfoByEnclosure.put(enclosureMTMS, returnMap);
			} else {
				Trace.trace(
						TRACE_MASKD,
						"FruConfig.queryEnclosureFruInfo locations map=null for enclosure MTMS["
								+ enclosureMTMS + "]");
			}
		} else {
			Trace.trace(
					TRACE_MASKD,
					"FruConfig.queryEnclosureFruInfo enclosure MTMS["
							+ enclosureMTMS
							+ "] previously parsed by this instance");
		}
		// Returns the memoized map, or null when the entry had no locations map.
		return (Map) fruInfoByEnclosure.get(enclosureMTMS);
	}

	/**
	 * Returns a Collection of EnclosureConfigEntry objects.
	 * 
	 * @return unmodifiable Collection of EnclosureConfigEntry
	 * @throws SAXNotRecognizedException
	 * @throws SAXNotSupportedException
	 * @throws HException
	 */
	public Collection queryAllowableEnclosures()
			throws SAXNotRecognizedException, SAXNotSupportedException,
			HException {
		if (completeFruTable == null)
			completeFruTable = getFruMap(this.systemType, this.systemModel);
		return Collections.unmodifiableCollection(completeFruTable.values());
	}

	/**
	 * Looks up the localizable description for each location code.
	 * 
	 * @param locations
	 * @param ids
	 * @return descriptions, one per location
	 * @throws SAXNotRecognizedException
	 * @throws SAXNotSupportedException
	 * @throws HException
	 */
	public LocalizableText[] queryLocalizableDescriptionsByLocation(
			String[] locations, String[] ids) throws SAXNotRecognizedException,
			SAXNotSupportedException, HException {
		// Output is parallel to locations; ids, when not null, is read at the same index, so it
		// must be at least as long as locations. A null locations array or element throws.
		LocalizableText[] descriptions = new LocalizableText[locations.length];
		for (int i = 0; i < locations.length; i++) {
			String location = locations[i].trim();
			// A location with no dash names a whole enclosure, and its description comes straight
			// from the enclosure entry; a null slot means neither key matched.
			if (location.indexOf('-') == -1) {
				if (completeFruTable == null)
					completeFruTable = getFruMap(this.systemType,
							this.systemModel);
				String testKey = FruConfig
						.makeTypeModelEnclosureKey(location);
				EnclosureConfigEntry ece = (EnclosureConfigEntry) completeFruTable
						.get(testKey);
				if (ece != null) {
					descriptions[i] = ece.getLocalizableDesc();
				} else {
					// look in the enclosure map for backup (model specific key
					// not found) "Feature Code" Enclosure
					Trace.trace(
							TRACE_MASKD,
							"FruConfig.queryLocalizableDescriptionsByLocation key["
									+ testKey
									+ "] not found in enclosure map for managed system type["
									+ systemType
									+ "],model["
									+ systemModel + "]");

					// Now perform search 2
					testKey = FruConfig
							.makeFeatureCodeEnclosureKey(location);
					ece = (EnclosureConfigEntry) completeFruTable.get(testKey);

					if (ece == null) {
						Trace.trace(
								TRACE_MASKD,
								"FruConfig.queryLocalizableDescriptionsByLocation key["
										+ testKey
										+ "] not found in enclosure map for managed system type["
										+ systemType
										+ "],model["
										+ systemModel + "]");
						descriptions[i] = null;
					} else {
						descriptions[i] = ece.getLocalizableDesc();
					}
				}
			} else {
				// Splits at the first dash only: Uaaaa.bbb.ccccccc-P1-C2 gives enclosure
				// Uaaaa.bbb.ccccccc and suffix P1-C2. queryEnclosureFruInfo throws HException here
				// when the enclosure is not configured, which aborts the whole batch.
				String enclosureMTMS = location.substring(0,
						location.indexOf('-'));
				String suffix = location.substring(location.indexOf('-') + 1);
				Map enclosureMap = queryEnclosureFruInfo(enclosureMTMS);
				Collection values = (enclosureMap == null) ? Collections.EMPTY_LIST
						: enclosureMap.values();
				Iterator it = values.iterator();
				boolean found = false;
				FruGuiInfo defaultFgi = null;
				while (!found && it.hasNext()) {
					List fgl = (List) it.next();
					if (fgl != null) {
						Iterator fgli = fgl.iterator();
						while (!found && fgli.hasNext()) {
							FruGuiInfo fgi = (FruGuiInfo) fgli.next();
							if (fgi.getLocationSuffix().equals(suffix)) {
								// The first id-less FRU with the right suffix is kept as a
								// fallback; which one is first depends on HashMap iteration order,
								// which is not defined.
								if (defaultFgi == null && fgi.getId() == null) {
									defaultFgi = fgi;
								}
								// An id match is case-insensitive and ends both loops; with no
								// ids, no match is possible and the fallback decides.
								if (ids != null
										&& ids[i] != null
										&& fgi.getId() != null
										&& ids[i].toUpperCase().equals(
												fgi.getId().toUpperCase())) {
									descriptions[i] = fgi.getLocalizableDesc();
									found = true;
								}

							}
						}
					}
				}
				if (!found) {
					if (defaultFgi != null) {
						descriptions[i] = defaultFgi.getLocalizableDesc();
					} else {
						Trace.trace(
								TRACE_MASKD,
								"FruConfig.queryLocalizableDescriptionsByLocation suffix["
										+ suffix
										+ "] not found in enclosure ["
										+ enclosureMTMS + "]");
						// Unlike an unknown enclosure, which leaves null, an unknown suffix yields
						// the text unknown.
						descriptions[i] = new LocalizableText("unknown");
					}
				}
			}
		}
		return descriptions;
	}

	/**
	 * Same lookup as queryLocalizableDescriptionsByLocation, but each slot holds the matched
	 * object itself: an EnclosureConfigEntry for a dash-free location, a FruGuiInfo for one with a
	 * dash, or null when nothing matched, so callers must test the type. Locations are not trimmed
	 * here before the dash check and split, though the key helpers trim the text they receive.
	 */
	public Object[] queryInfoByLocation(String[] locations, String[] ids)
			throws SAXNotRecognizedException, SAXNotSupportedException,
			HException {
		Object[] infoArray = new Object[locations.length];
		for (int i = 0; i < locations.length; i++) {
			if (locations[i].indexOf('-') == -1) {
				if (completeFruTable == null)
					completeFruTable = getFruMap(this.systemType,
							this.systemModel);
				String testKey = FruConfig.makeTypeModelEnclosureKey(locations[i]);
				EnclosureConfigEntry ece = (EnclosureConfigEntry) completeFruTable
						.get(testKey);
				infoArray[i] = ece;
				Trace.trace(
						TRACE_MASKD,
						"FruConfig.queryLocalizableDescriptionsByLocation key["
								+ testKey
								+ "] not found in enclosure map for managed system type["
								+ systemType + "],model["
								+ systemModel + "]");
				if (ece == null) {

					// Now perform search 2
					testKey = FruConfig.makeFeatureCodeEnclosureKey(locations[i]);
					ece = (EnclosureConfigEntry) completeFruTable.get(testKey);
					infoArray[i] = ece;
					if (ece == null) {
						Trace.trace(
								TRACE_MASKD,
								"FruConfig.queryLocalizableDescriptionsByLocation key["
										+ testKey
										+ "] not found in enclosure map for managed system type["
										+ systemType
										+ "],model["
										+ systemModel + "]");
					}
				}
			} else {
				String enclosureMTMS = locations[i].substring(0,
						locations[i].indexOf('-'));
				String suffix = locations[i]
						.substring(locations[i].indexOf('-') + 1);
				Map enclosureMap = queryEnclosureFruInfo(enclosureMTMS);
				Collection values = (enclosureMap == null) ? Collections.EMPTY_LIST
						: enclosureMap.values();
				Iterator it = values.iterator();
				boolean found = false;
				FruGuiInfo defaultFgi = null;
				while (!found && it.hasNext()) {
					List fgl = (List) it.next();
					if (fgl != null) {
						Iterator fgli = fgl.iterator();
						while (!found && fgli.hasNext()) {
							FruGuiInfo fgi = (FruGuiInfo) fgli.next();
							if (fgi.getLocationSuffix().equals(suffix)) {
								if (defaultFgi == null && fgi.getId() == null) {
									defaultFgi = fgi;
								}
								if (ids != null
										&& ids[i] != null
										&& fgi.getId() != null
										&& ids[i].toUpperCase().equals(
												fgi.getId().toUpperCase())) {
									infoArray[i] = fgi;
									found = true;
								}

							}
						}
					}
				}
				if (!found) {
					if (defaultFgi != null) {
						infoArray[i] = defaultFgi;
					} else {
						Trace.trace(
								TRACE_MASKD,
								"FruConfig.queryLocalizableDescriptionsByLocation suffix["
										+ suffix
										+ "] not found in enclosure ["
										+ enclosureMTMS + "]");
						// Here an unmatched suffix gives null rather than a placeholder.
						infoArray[i] = null;
					}
				}
			}
		}
		return infoArray;
	}

	/**
	 * Looks up the description text for each location code; empty string where none is found.
	 * 
	 * @param locations
	 * @param ids
	 * @return descriptions, one per location
	 * @throws SAXNotRecognizedException
	 * @throws SAXNotSupportedException
	 * @throws HException
	 */
	public String[] queryDescriptionsByLocation(String[] locations,
			String[] ids) throws SAXNotRecognizedException,
			SAXNotSupportedException, HException {
		LocalizableText[] descriptions = queryLocalizableDescriptionsByLocation(
				locations, ids);
		String[] sdescs = new String[descriptions.length];
		for (int i = 0; i < descriptions.length; i++) {
			// Null descriptions from unknown enclosures become empty strings; unknown suffixes
			// already came back as the text unknown.
			sdescs[i] = (descriptions[i] == null) ? "" : descriptions[i]
					.toString();
		}
		return sdescs;
	}

	/**
	 * Normalizes an enclosure code to TYPE|MODEL, trimmed and uppercased. For the U form, the type
	 * lies between the U and the first dot and the model between the first and second dots:
	 * Uaaaa.bbb.ccccccc gives AAAA|BBB. Otherwise the type precedes the first dash and the model
	 * runs to the first '*', else the first '/', else the end: abcd-efg*123 gives ABCD|EFG. With
	 * no dot or dash the normalized text itself is returned as the key.
	 */
	private static String makeTypeModelEnclosureKey(String mtms) {
		mtms = mtms.trim().toUpperCase();
		String type;
		String model;
		if (mtms.startsWith("U")) {
			// Searching from index 1 skips the leading U.
			int firstdot = mtms.indexOf('.', 1);
			if (firstdot == -1) {
				return mtms;
			}
			int nextdot = mtms.indexOf('.', firstdot + 1);
			type = mtms.substring(1, firstdot);
			if (nextdot == -1) {
				model = mtms.substring(firstdot + 1);
			} else {
				model = mtms.substring(firstdot + 1, nextdot);
			}
		} else {
			int dash = mtms.indexOf('-');
			if (dash == -1) {
				return mtms;
			}
			int star = mtms.indexOf('*');
			if (star == -1) {
				star = mtms.indexOf('/');
			}
			type = mtms.substring(0, dash);
			if (star == -1) {
				model = mtms.substring(dash + 1);
			} else {
				model = mtms.substring(dash + 1, star);
			}
		}
		return type + "|" + model;
	}

	/**
	 * Uses the same type extraction as makeTypeModelEnclosureKey but drops the model and appends
	 * |FEATURE_CODE: Uaaaa.bbb.ccccccc and aaaa-bbb both give AAAA|FEATURE_CODE. Without a dot or
	 * dash the whole normalized text takes the type's place.
	 */
	private static String makeFeatureCodeEnclosureKey(String mtms) {
		mtms = mtms.trim().toUpperCase();
		String type;
		if (mtms.startsWith("U")) {
			int firstdot = mtms.indexOf('.', 1);
			if (firstdot == -1) {
				return mtms + "|" + "FEATURE_CODE";
			}
			type = mtms.substring(1, firstdot);
		} else {
			int dash = mtms.indexOf('-');
			if (dash == -1) {
				return mtms + "|" + "FEATURE_CODE";
			}
			type = mtms.substring(0, dash);
		}
		return type + "|" + "FEATURE_CODE";
	}

	/**
	 * Returns the location suffixes at which FRUs of the given description may sit in the
	 * enclosure, in the order queryEnclosureFruInfo listed them. Every failure other than an
	 * unconfigured enclosure, which throws HException, returns the single-element array unknown.
	 */
	public String[] queryAllowableLocations(String enclosureMTMS, String fruDesc)
			throws SAXNotRecognizedException, SAXNotSupportedException,
			HException {

		// Separator used only to set off the map dump in trace output.
		final String sEC = "\n<<<< ----- >>>>\n";
		// Only its length, 17 characters, is used as the minimum accepted MTMS length; the content
		// of the MTMS is not checked against it.
		final String sEnclParmFormat = "Utttt.mmm.sssssss";

		Trace.trace(TRACE_MASKT, "-> FruConfig.queryAllowableLocations: enclosure[" + enclosureMTMS
				+ "], desc[" + fruDesc + "]");
		Trace.trace(TRACE_MASKF, "-> FruConfig.queryAllowableLocations: enclosure[" + enclosureMTMS
				+ "], desc[" + fruDesc + "]");

		if (enclosureMTMS == null || enclosureMTMS.length() < sEnclParmFormat.length()) {
			Trace.trace(TRACE_MASKF, "Bad input parameter: enclosureMTMS.");
		}

		if (fruDesc == null) {
			Trace.trace(TRACE_MASKF, "Bad input parameter: fruDesc.");
		}

		if (enclosureMTMS == null || enclosureMTMS.length() < sEnclParmFormat.length() || fruDesc == null) {
			Trace.trace(TRACE_MASKT, "<- FruConfig.queryAllowableLocations - bad input parm ,returning 'unknown'");
			return new String[] { "unknown" };
		}

		// The cast holds because queryEnclosureFruInfo builds its per-enclosure maps as HashMap.
		HashMap hmFruInfo = (HashMap) queryEnclosureFruInfo(enclosureMTMS);
		String[] saLocations = null;
		if (null != hmFruInfo) {
			Trace.trace(TRACE_MASKD, sEC + "hmFruInfo = " + hmFruInfo.toString());
			ArrayList alLocations = new ArrayList(100);
			Set descSet = hmFruInfo.entrySet();

			for (Iterator descIt = descSet.iterator(); descIt.hasNext(); ) {
				Map.Entry descEntry = (Map.Entry) descIt.next();
				String sDescInMap = (String) descEntry.getKey();

				Trace.trace(TRACE_MASKD, "FruConfig.queryAllowableLocations sDescInMap = >>>" + sDescInMap + "<<<");
				// The description must match exactly, including case; map keys are unique, so the
				// loop stops after the one match.
				if (sDescInMap.equals(fruDesc)) {
					Trace.trace(TRACE_MASKD, "FruConfig.queryAllowableLocations MATCH!");
					List fruInfo = (List) descEntry.getValue();

					for (Iterator it = fruInfo.iterator(); it.hasNext(); ) {
						FruGuiInfo fgi = (FruGuiInfo) it.next();
						Trace.trace(TRACE_MASKD, "FruConfig.queryAllowableLocations adding allowable location suffix: " + fgi.getLocationSuffix());
						alLocations.add(fgi.getLocationSuffix());
					}
					break;
				}
			}
			// No FRU of this description in the enclosure yields unknown here, as does a null map
			// in the else branch below.
			if (alLocations.size() == 0) {
				saLocations = new String[] { "unknown" };
			} else {
				saLocations = new String[alLocations.size()];
				for (int i = 0; i < alLocations.size(); i++) {
					saLocations[i] = (String) alLocations.get(i);
				}
			}
		} else {
			saLocations = new String[] { "unknown" };
		}

		Trace.trace(TRACE_MASKT, "<- FruConfig.queryAllowableLocations");
		return (saLocations);
	}
}
