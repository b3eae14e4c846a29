package com.ibm.hwmca.fw.pa.fedc;

/**
 * @hmc-internal
 */
public interface FEDCKey {
}
