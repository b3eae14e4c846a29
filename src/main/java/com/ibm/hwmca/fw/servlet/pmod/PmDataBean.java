package com.ibm.hwmca.fw.servlet.pmod;

/**
 * The base interface for all user-provided panel data sources.
 *
 */
public interface PmDataBean {
}
