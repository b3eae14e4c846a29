package com.ibm.hsc.auiml.databeans.ucode;

import java.io.Serializable;

/**
 * Helpers of the I/O survey results panels, shared through the results data. The button handler
 * keeps a reference but calls nothing on it yet.
 */
public class IOSurveyResultsUtils implements Serializable {
}
