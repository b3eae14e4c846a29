/*
 * A time source that can answer whether a given object path is the master, failing with
 * HException.
 */
package com.ibm.hwmca.base.time;

import com.ibm.hwmca.fw.HException;

public interface MasterTimeSource extends TimeSource {
    public boolean isMasterTimeSource(Object hwmcaObjectPath) throws HException;
}
