package com.ibm.hwmca.fw.service.managedsystem.refcode.config;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.service.config.DirParseUtils;

import java.io.File;
import java.util.Map;

import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * Loads the contents of the refcode configuration files for a machine type,
 * with the machine model directory overriding the machine type directory.
 *  
 */
public class RefCodeConfig {
	
	public static Map getRefCodeMap(String machineType, String machineModel) throws SAXNotRecognizedException,
	SAXNotSupportedException, HException {

String baseRefCodePath = BaseFileControl.getFilePath("refcodeconfig");

File machineTypeDir = new File(baseRefCodePath + "/" + machineType);
// The model directory sits inside the type directory: type A and model B give base/A and base/A/B.
File machineModelDir = new File(baseRefCodePath + "/" + machineType +"/" + machineModel);

return DirParseUtils.parseSubDirOverride(new RefCodeConfigParser(),
		machineTypeDir,	machineModelDir);
	
}
}
