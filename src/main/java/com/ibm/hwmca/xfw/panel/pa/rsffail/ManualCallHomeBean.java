package com.ibm.hwmca.xfw.panel.pa.rsffail;

import com.ibm.hwmca.xfw.panel.pa.TypeEightCommonBean;

/**
 * Same as the primary ManualCallHomeBean; all behaviour comes from TypeEightCommonBean.
 */
public class ManualCallHomeBean extends TypeEightCommonBean {
    
    /* We don't need to add any specific attributes or methods for this panel */

}
