/*
 * Receives the completion callback for an RSF call-home request; AbstractVpd.doRsfTransmit names
 * this class by its fully qualified string when it submits a VPD file. Neither the request nor the
 * result is examined, so a successful and a failed transmission are handled alike, and nothing is
 * reported to the user or logged beyond the two traces.
 */
package com.ibm.hwmca.base.vpd;

import com.ibm.hwmca.fw.rsf.RsfRequest;
import com.ibm.hwmca.fw.rsf.RsfResult;
import com.ibm.hwmca.fw.rsf.RsfResultProcessor;
import com.ibm.hwmca.fw.util.Trace;

public class TransmitVpdRsfResults implements RsfResultProcessor
{
   /*******************************************************************************************************
    * Trace mask for traces in this class
    *******************************************************************************************************/
   private static final String TRACE_MASKT = "HCONTRRT";
   private static final String TRACE_MASKF = "HCONTRRF";
   private static final String TRACE_MASKD = "HCONTRRD";

   /*******************************************************************************************************
    * Called when the RSF call home request completes; only traces entry and exit.                         *
    *******************************************************************************************************/
   public void rsfRequestCompleted(RsfRequest request, RsfResult result)
   {
      Trace.trace(TRACE_MASKT, "-> TransmitVpdRsfResults.rsfRequestCompleted()");

      Trace.trace(TRACE_MASKT, "<- TransmitVpdRsfResults.rsfRequestCompleted()");

   }


}
