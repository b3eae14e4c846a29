package com.ibm.hsc.auiml.databeans.ucode;

import com.ibm.hsc.common.util.Crypt;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.HException;
import com.ibm.websm.etc.EExec;
import com.ibm.websm.etc.EExecResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The HMC side of the I/O microcode update: surveys the I/O resources of the target systems,
 * retrieves fix packs from a repository into the HMC's microcode directory, lists the fix packs
 * the repository offers for EC levels, and applies the microcode to the chosen resources. The
 * work is done by the HMC's microcode scripts through hscdc.
 * <p>
 * The survey writes one record a resource, as KEY=value pairs (values with blanks in double
 * quotes): MTMS, PARID, DEVNM, NAME, TYPE, MACHINE, SRVPAR, ISMAN, CURLVL, PREVLVL, AVAILLVL,
 * RPMFILE, CDDIR, WEBDIR, IMPACT (N, R or O) and SUGGEST (1, 0 or -1).
 */
public class IOSurveyResultsAPI {

	private static final String TRACE_MASKT = "JUCODECT";
	private static final String TRACE_MASKF = "JUCODECF";

	private static final String HSC_DO_CMD_EXECUTABLE = "/opt/hsc/bin/hscdc";
	private static final String SURVEY_SCRIPT = "/opt/hsc/bin/ioMicrocodeSurvey";
	private static final String RETRIEVE_SCRIPT = "/opt/hsc/bin/getRemoteFiles";
	private static final String APPLY_SCRIPT = "/opt/hsc/bin/ioMicrocodeUpdate";

	/**
	 * Its callers take an HException as the API not being available.
	 */
	public IOSurveyResultsAPI() throws HException {
	}

	/**
	 * Where retrieved fix packs and the survey output are kept on the HMC.
	 */
	static final String MICROCODE_DIRECTORY = "/var/adm/invscout/microcode/";
	static final String SURVEY_FILE = MICROCODE_DIRECTORY + "iosurvey.out";

	/**
	 * Surveys the I/O resources against the repository.
	 *
	 * @param targets ResourceItems naming the systems (by MTMS) to keep; null or empty keeps all
	 * @return the resources found, by system and partition
	 */
	public ResourceList startSurvey(RepositoryItem repos, ArrayList targets) throws UcodeSurveyException {
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> IOSurveyResultsAPI.startSurvey()");
		EExecResult result = run(SURVEY_SCRIPT + " " + repos.getReposType() + " " + arg(repos.getLocation())
			+ " " + arg(repos.getDirPath()) + " " + SURVEY_FILE);
		if (result.rc != 0) {
			throw new UcodeSurveyException(UcodeSurveyException.TokenizeArgs("0040", new Object[] { String.valueOf(result.rc) }));
		}
		SurveyFileResult survey = new SurveyFileResult();
		try {
			BufferedReader in = new BufferedReader(new FileReader(SURVEY_FILE));
			try {
				for (String line = in.readLine(); line != null; line = in.readLine()) {
					if (line.trim().length() > 0) survey.saveRecord(line);
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new UcodeSurveyException(UcodeSurveyException.TokenizeArgs("0041", new Object[] { e.getMessage() }));
		}
		ResourceList resources = new ResourceList();
		ArrayList systems = new ArrayList();
		String current = null;
		for (int i = 0; i < survey.size(); i++) {
			ResourceItem item = toResource(survey, survey.getRecord(i));
			if (item != null && isTarget(item.getMTMS(), targets)) {
				// addMTMS starts a new system and would drop what was filed under a repeated one
				if (!item.getMTMS().equals(current)) {
					if (systems.contains(item.getMTMS())) {
						continue;
					}
					systems.add(item.getMTMS());
					resources.addMTMS(item.getMTMS());
					current = item.getMTMS();
				}
				resources.addResource(item);
			}
		}
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- IOSurveyResultsAPI.startSurvey() " + resources.size());
		return resources;
	}

	private static ResourceItem toResource(SurveyFileResult survey, String record) {
		String mtms = value(survey, record, "MTMS");
		if (mtms.length() == 0) {
			return null;
		}
		int type;
		try {
			type = Integer.parseInt(value(survey, record, "TYPE"));
		} catch (NumberFormatException e) {
			type = 0;
		}
		ResourceItem item = new ResourceItem(value(survey, record, "NAME"), type, mtms, value(survey, record, "MACHINE"));
		item.setPARID(value(survey, record, "PARID"));
		item.setDEVNM(value(survey, record, "DEVNM"));
		item.setSRVPAR(value(survey, record, "SRVPAR"));
		item.setISMAN(value(survey, record, "ISMAN"));
		item.setCurrentLevel(value(survey, record, "CURLVL"));
		item.setPreviousLevel(value(survey, record, "PREVLVL"));
		item.setAvailableLevelAtThisRelease(value(survey, record, "AVAILLVL"));
		item.setRPMFILE(value(survey, record, "RPMFILE"));
		item.setCDDIR(value(survey, record, "CDDIR"));
		item.setWEBDIR(value(survey, record, "WEBDIR"));
		String impact = value(survey, record, "IMPACT");
		item.setImpact(impact.equals("O") ? ResourceItem.impactOffline
			: impact.equals("R") ? ResourceItem.impactReboot : ResourceItem.impactNone);
		try {
			item.setSuggest(Integer.parseInt(value(survey, record, "SUGGEST")));
		} catch (NumberFormatException e) {
			item.setSuggest(-1);
		}
		return item;
	}

	private static String value(SurveyFileResult survey, String record, String key) {
		return survey.getValue(" " + record, key).trim();
	}

	private static boolean isTarget(String mtms, ArrayList targets) {
		if (targets == null || targets.isEmpty()) {
			return true;
		}
		for (Iterator it = targets.iterator(); it.hasNext();) {
			if (mtms.equals(((ResourceItem) it.next()).getMTMS())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Retrieves fix packs into the HMC's microcode directory.
	 */
	public ArrayList downloadFixpack(RepositoryItem repos, ArrayList names) {
		return downloadFixpack(repos, names, MICROCODE_DIRECTORY);
	}

	/**
	 * Retrieves fix packs from the repository into a directory of the HMC.
	 *
	 * @param names the file names of the fix packs
	 * @return an APIDownloadError a file, with return code 0 for the files retrieved
	 */
	public ArrayList downloadFixpack(RepositoryItem repos, ArrayList names, String localDirectory) {
		ArrayList results = new ArrayList();
		for (Iterator it = names.iterator(); it.hasNext();) {
			String name = (String) it.next();
			EExecResult result = run(RETRIEVE_SCRIPT + " " + repos.getReposType() + " " + arg(repos.getLocation())
				+ " " + arg(repos.getFTPUSER()) + " " + arg(repos.getFTPPW()) + " "
				+ (repos.getDirPath() == null ? "" : repos.getDirPath().trim()) + name
				+ " " + localDirectory);
			results.add(new APIDownloadError(name, result.rc, result.rc == 0 ? "" : String.valueOf(result.stderr)));
		}
		return results;
	}

	/**
	 * Lists the fix packs the repository offers for the EC levels, read from the fix pack
	 * descriptions (.xml) retrieved into the data area.
	 *
	 * @return one list of fix pack names, or an APIDownloadError when the descriptions cannot be
	 *         retrieved
	 */
	public List getFixpackNames(RepositoryItem repos, String[] ecLevels, String dataArea) {
		List results = new ArrayList();
		String directory = (dataArea == null) ? MICROCODE_DIRECTORY : dataArea;
		ArrayList names = new ArrayList();
		for (int i = 0; i < ecLevels.length; i++) {
			ArrayList one = new ArrayList();
			one.add(ecLevels[i] + ".xml");
			APIDownloadError retrieved = (APIDownloadError) downloadFixpack(repos, one, directory).get(0);
			if (retrieved.getReturnCode() != 0) {
				results.add(retrieved);
				return results;
			}
			XMLFileResult xml = new XMLFileResult();
			try {
				BufferedReader in = new BufferedReader(new FileReader(new File(directory, ecLevels[i] + ".xml")));
				try {
					for (String line = in.readLine(); line != null; line = in.readLine()) {
						xml.saveLine(line);
					}
				} finally {
					in.close();
				}
			} catch (IOException e) {
				results.add(new APIDownloadError(ecLevels[i] + ".xml", -1, e.getMessage()));
				return results;
			}
			for (String name = xml.getFixpackName(); name.length() > 0; name = xml.getFixpackName()) {
				if (!names.contains(name)) names.add(name);
			}
		}
		results.add(names);
		return results;
	}

	/**
	 * Applies the retrieved microcode to each checked resource; each gets the return code and
	 * message of its update.
	 */
	public void applyIOMicrocode(ArrayList items) throws HException {
		for (Iterator it = items.iterator(); it.hasNext();) {
			ResourceItem item = (ResourceItem) it.next();
			if (!item.getChecked()) {
				continue;
			}
			EExecResult result = run(APPLY_SCRIPT + " " + item.getMTMS() + " " + arg(item.getPARID()) + " "
				+ arg(item.getDEVNM()) + " " + MICROCODE_DIRECTORY + item.getRPMFILE());
			item.setReturnCode(result.rc);
			item.setReturnMessage(result.rc == 0 ? "" : String.valueOf(result.stderr));
			if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "applied " + item + " rc=" + result.rc);
		}
	}

	private static String arg(String s) {
		return (s == null || s.trim().length() == 0) ? "-" : s.trim();
	}

	private static EExecResult run(String scriptAndArgs) {
		int blank = scriptAndArgs.indexOf(' ');
		String script = blank < 0 ? scriptAndArgs : scriptAndArgs.substring(0, blank);
		String args = blank < 0 ? "" : scriptAndArgs.substring(blank);
		return EExec.Exec(HSC_DO_CMD_EXECUTABLE + " " + Crypt.encrypt(script) + args);
	}
}
