/*
 * Adds nothing to SubclassToImplConfigData; the parser fills its inherited subclass name and class
 * data.
 */
package com.ibm.hwmca.fw.pa.config;

import com.ibm.hwmca.fw.service.config.SubclassToImplConfigData;

public class ProblemManagerData extends SubclassToImplConfigData{

}
