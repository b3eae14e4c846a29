/*
 * Callback that receives an RSF request together with its result once the request completes.
 */
package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.rsf.RsfRequest;
import com.ibm.hwmca.fw.rsf.RsfResult;

public interface RsfRequestCompleted {

    public void setRsfResult(RsfRequest rsfRequest, RsfResult rsfResult);

} // End RsfRequestCompleted interface
