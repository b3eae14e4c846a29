package com.ibm.hwmca.xfw.panel.pa.svchist;

import com.ibm.hwmca.xfw.panel.pa.TypeEightCommonBean;

/**
 * All behaviour comes from TypeEightCommonBean.
 */
public class ServiceInformationOperatorBean extends TypeEightCommonBean {

	/* We don't need to add any specific attributes or methods for this panel */
	
}
