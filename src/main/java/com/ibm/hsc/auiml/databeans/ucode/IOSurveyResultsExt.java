package com.ibm.hsc.auiml.databeans.ucode;

import com.ibm.hsc.common.util.Trace;
import com.ibm.websm.etc.EExec;
import com.ibm.websm.etc.EExecResult;

import java.io.File;

/**
 * Reads the description of a microcode RPM for the device panel: from removable media, or from
 * the copy retrieved into the HMC's microcode directory for the other repositories.
 */
public class IOSurveyResultsExt {

	private static final String TRACE_MASKT = "JUCODECT";

	private static final String CDROM = "CDROM";

	/**
	 * @param directory "CDROM" for removable media, else the site the file came from
	 * @param filename the RPM file
	 * @param user user at the site (not needed for the local copy)
	 * @param password password at the site (not needed for the local copy)
	 * @param path the directory of the file on the media
	 * @return the package information (rpm -qip)
	 */
	public String getRPMInfo(String directory, String filename, String user, String password, String path)
			throws UcodeSurveyException {
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> IOSurveyResultsExt.getRPMInfo() " + filename);
		File rpm = CDROM.equals(directory) ? new File(path, filename)
			: new File(IOSurveyResultsAPI.MICROCODE_DIRECTORY, new File(filename).getName());
		if (!rpm.isFile()) {
			throw new UcodeSurveyException(UcodeSurveyException.TokenizeArgs("0031", new Object[] { rpm.getPath() }));
		}
		EExecResult result = EExec.Exec("rpm -qip " + rpm.getPath());
		if (result.rc != 0) {
			throw new UcodeSurveyException(UcodeSurveyException.TokenizeArgs("0032", new Object[] { rpm.getPath() }));
		}
		return result.stdout;
	}
}
