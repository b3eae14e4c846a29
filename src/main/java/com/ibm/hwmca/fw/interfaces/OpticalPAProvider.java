/*
 * Contract to switch optical PA on or off; either call may throw HException.
 */
package com.ibm.hwmca.fw.interfaces;

import com.ibm.hwmca.fw.HException;

/**
 * @notthreadsafe
 */
public interface OpticalPAProvider {
    
    public void enableOpticalPA() throws HException;
    public void disableOpticalPA() throws HException;
    
}
