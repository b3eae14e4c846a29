package com.ibm.hwmca.xfw.panel.pa.manual;

/**
 * Behaves exactly as TracetBean; it declares no members of its own.
 */
public class TracevBean extends TracetBean {

} // end TracevBean
