package com.ibm.hsc.auiml.databeans.ucode;

import java.io.Serializable;

/**
 * A file the I/O microcode API could not retrieve, with the return code and message of the
 * attempt.
 */
public class APIDownloadError implements Serializable {

	private String fileName;
	private int returnCode;
	private String returnMessage;

	public APIDownloadError(String fileName, int returnCode, String returnMessage) {
		this.fileName = fileName;
		this.returnCode = returnCode;
		this.returnMessage = returnMessage;
	}

	public String getFileName() {
		return fileName;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public String getReturnMessage() {
		return returnMessage;
	}
}
