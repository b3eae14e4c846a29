package com.ibm.hsc.auiml.databeans.dlpar;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskNotifyCompleteListener;

import java.text.NumberFormat;

/**
 * Bean behind the DLPAR processor add and remove panels. Amount setters check the requested amount
 * against the partition's limits, show a message on rejection, and keep the derived "after" value
 * in step for display.
 */
public class PIHscDlparProcessorBean extends PIHscDlparBean 
	implements TaskNotifyCompleteListener
{
	private String msg = null;
	private String m_sMaxProcUnits;
   private String m_sCurrentProcUnits;
   private double m_dAmtToAddProcUnits;
   private String m_sAfterAddProcUnits;
   private String m_sMaxVirProc;
   private String m_sCurrentVirProc;
   private double m_dAmtToAddVirProc;
   private double m_dAfterAddVirProc;
   private double m_dUncappedWeight;
   private String m_sFreeProcs;
   private String m_sFreeProcUnits;
   private double m_dAmtToRemoveProcs;
   private double m_dAfterRemoveProcs;
   private String m_sMinProcUnits;
   private double m_dAmtToRemoveProcUnits;
   private String m_sAfterRemoveProcUnits;
   private String m_sMinVirProc;
   private double m_dAmtToRemoveVirProc;
   private double m_dAfterRemoveVirProc;
   private String m_sMinIntPerf;
   private double m_dAmtToRemoveIntPerf;
   private String m_sSourceMinProcs;
	private String m_sSourceMaxProcs;
	private String m_sSourceCurrentProcs;
   private double m_dAfterRemoveIntPerf;
   private boolean m_bUncapped = false;

   
   //processing units
   public String getMaxProcUnits(){
      return m_sMaxProcUnits;
   }
   
   public void setCurrentProcUnits( String sCurrentProcUnits )
      throws IllegalUserDataException {
      debug("setCurrentProcUnits() :  " + sCurrentProcUnits);
      m_sCurrentProcUnits = sCurrentProcUnits;
   }
   
   public String getCurrentProcUnits(){
      debug("getCurrentProcUnits() :  " + m_sCurrentProcUnits);
      return m_sCurrentProcUnits;
   }

   public void setAmtToAddProcUnits( double dAmtToAddProcUnits)
      throws IllegalUserDataException {
      // With mfgDefConfig set, no checks run and only the amount is stored. The after value keeps
      // whatever it held before.
      if(!mfgDefConfig) {
         debug("setAmtToAddProcUnits() : " + dAmtToAddProcUnits);
         // On a negative or too-large amount, the amount is reset to 0 and the after value falls
         // back to the current units, so the panel shows an unchanged total.
         if(dAmtToAddProcUnits < 0) {
            msg = HSCResourceBundleUtil.getMessage(
                  "PIDLPARBundle",
                  "ERR_NEG_VALUE",
                  "Enter a positive value");  
            showInfo(msg,null,null);
            m_dAmtToAddProcUnits = 0;
            m_sAfterAddProcUnits = formatDoubleToString(toDouble(getCurrentProcUnits()));
            refreshAndReturn(mCurrentAddPanel + ".AfterAddProcUnits");
         }
         else if(dAmtToAddProcUnits >
                 setFormat(toDouble(getMaxProcUnits())-toDouble(getCurrentProcUnits()))) {
            msg = HSCResourceBundleUtil.getMessage(
                  "PIDLPARBundle",
                  "ERR_MAX_CPU_ADD",
                  "You have attempted to add {0} processors, which is larger than the maximum allowed "
                   + "value {1}.",
                  new String[] { dAmtToAddProcUnits+"",setFormat(toDouble(getMaxProcUnits())-toDouble(getCurrentProcUnits()))+"" }); 
            showInfo(msg,null,null);
            m_dAmtToAddProcUnits = 0;
            m_sAfterAddProcUnits = formatDoubleToString(toDouble(getCurrentProcUnits()));
            refreshAndReturn(mCurrentAddPanel + ".AfterAddProcUnits");
         }
         else  {
            m_dAmtToAddProcUnits = dAmtToAddProcUnits;
            m_sAfterAddProcUnits = formatDoubleToString(m_dAmtToAddProcUnits + toDouble(getCurrentProcUnits()));
            refreshAndReturn(mCurrentAddPanel + ".AfterAddProcUnits");
         }            
      }
      else {
         m_dAmtToAddProcUnits = dAmtToAddProcUnits;
      }
      // Runs on every path, including mfgDefConfig, so the amount field shows the stored value,
      // which is 0 after a rejection.
      refreshAndReturn(mCurrentAddPanel + ".AmtToAddProcUnits");
      
   }
   
   public double getAmtToAddProcUnits() {
      return m_dAmtToAddProcUnits;
   }
   public void setAfterAddProcUnits(double str)
      throws IllegalUserDataException {
      // Uses Double.toString, not formatDoubleToString, so this value ignores the locale and the
      // two-digit limit of the strings built by the amount setters.
      m_sAfterAddProcUnits = Double.toString(setFormat(str));
   }
   
   public String getAfterAddProcUnits() {
      return m_sAfterAddProcUnits;
   }

   //virtual processors
   public void setMaxVirProc( String sMaxVirProc )
      throws IllegalUserDataException {
      m_sMaxVirProc = sMaxVirProc;
   }
   
   public String getMaxVirProc() {
      return m_sMaxVirProc;
   }
   
   public void setCurrentVirProc( String sCurrentVirProc )
      throws IllegalUserDataException {
      m_sCurrentVirProc = sCurrentVirProc;
   }
   
   public String getCurrentVirProc(){
      return m_sCurrentVirProc;
   }

   /**
    * Unlike the processing-unit setter, this has no mfgDefConfig or negative check and no panel
    * refresh. On rejection only the amount is reset; the after value keeps its previous value.
    */
   public void setAmtToAddVirProc( double dAmtToAddVirProc)
      throws IllegalUserDataException {
         
         if(dAmtToAddVirProc >
            setFormat(toDouble(getMaxVirProc())-toDouble(getCurrentVirProc()))) {
            msg = HSCResourceBundleUtil.getMessage(
                  "PIDLPARBundle",
                  "ERR_MAX_CPU_ADD",
                  "You have attempted to add {0} processors, which is larger than the maximum allowed "
                  + "value {1}.",
                  new String[] { dAmtToAddVirProc+"",setFormat(toDouble(getMaxVirProc())-toDouble(getCurrentVirProc()))+"" }); 
            showInfo(msg,null,null);
            m_dAmtToAddVirProc = 0;
         }
         else  {
            m_dAmtToAddVirProc = dAmtToAddVirProc;
            m_dAfterAddVirProc = setFormat(m_dAmtToAddVirProc + toDouble(getCurrentVirProc()));
         } 
   }
   
   public double getAmtToAddVirProc() {
      return m_dAmtToAddVirProc;
   }
   public void setAfterAddVirProc(double d)
      throws IllegalUserDataException {
         debug("setAfterAddVirProc() : " + d);
         // Checks the resulting total against the maximum itself, not the headroom. A rejected
         // total becomes 0 rather than the current count.
         if(d > toDouble(getMaxVirProc())){
            msg = HSCResourceBundleUtil.getMessage(
                  "PIDLPARBundle",
                  "ERR_MAX_CPU_ADD",
                  "You have attempted to add {0} processors, which is larger than the maximum allowed "
                  + "value {1}.",
                  new String[] { d+"",setFormat(toDouble(getMaxVirProc()))+"" }); 
            showInfo(msg,null,null);
            m_dAfterAddVirProc = 0;               
         }
         else {
            debug("value d = " + d);
            m_dAfterAddVirProc = d;
         }
         refreshAndReturn(mCurrentAddPanel + ".AfterAddVirProc");         
   }
   
   public double getAfterAddVirProc() {
      return m_dAfterAddVirProc;
   }

   //uncapped
   public void setUncappedWeight(double dUncappedWeight)
      throws IllegalUserDataException {
      m_dUncappedWeight = dUncappedWeight;
   }
   public double getUncappedWeight() {
      return m_dUncappedWeight;
   }

   public void setUncapped(boolean bUncapped) 
      throws IllegalUserDataException {
      m_bUncapped = bUncapped;
   }
   public boolean getUncapped() {
      return m_bUncapped;
   }

   /**
    * Returns the same flag as getUncapped.
    */
   public boolean isUncapped() {
      return m_bUncapped;
   }
	

	//Free Processors on machine during adding processors
   public void setFreeProcs( String sFreeProcs )
      throws IllegalUserDataException {
      m_sFreeProcs = sFreeProcs ;
   }
   
   public String getFreeProcs(){
      return m_sFreeProcs ;
   }
   
   public void setFreeProcUnits( String sFreeProcUnits )
      throws IllegalUserDataException {
      m_sFreeProcUnits = sFreeProcUnits ;
   }
   
   public String getFreeProcUnits(){
      return m_sFreeProcUnits ;
   }


   /**
    * m_bPanelState is inherited; this class only exposes it.
    */
   public boolean getPanelState() {return m_bPanelState;}
	public void setPanelState(boolean bstate) {m_bPanelState = bstate;}
	
     /*
   * processors post remove
   */
  
   public void setAmtToRemoveProcs( double dAmtToRemoveProcs)
      throws IllegalUserDataException {

      if(!mfgDefConfig) {   
         // The bound is current minus minimum, so the partition cannot drop below its minimum. For
         // example, current 4 and minimum 1 allow a removal of up to 3.
         if(dAmtToRemoveProcs > setFormat(toDouble(getCurrentProcs())-toDouble(getMinProcs()))) {
            msg = HSCResourceBundleUtil.getMessage(
                  "PIDLPARBundle",
                  "ERR_MAX_CPU_REMOVE",
                  "You have attempted to remove {0} processors, which is larger than the maximum allowed"
                  + " value {1}.",
                  new String[] { dAmtToRemoveProcs+"",setFormat(toDouble(getCurrentProcs())-toDouble(getMinProcs()))+"" }); 
            showInfo(msg,null,null);
            m_dAmtToRemoveProcs = 0;
            // On rejection the after value is reset to the current count, but only the success
            // path refreshes the panel.
            m_dAfterRemoveProcs = setFormat(toDouble(getCurrentProcs()));
         }
         else  {
            m_dAmtToRemoveProcs = dAmtToRemoveProcs;
            m_dAfterRemoveProcs = setFormat(toDouble(getCurrentProcs()) - m_dAmtToRemoveProcs);
            refreshAndReturn(mCurrentRemovePanel + ".AfterRemoveProcs");
         }
      }
      else {
         // Under mfgDefConfig the amount is stored unchecked and the after value is not
         // recomputed.
         m_dAmtToRemoveProcs = dAmtToRemoveProcs;
      }
   }
   
   public double getAmtToRemoveProcs() {
      return m_dAmtToRemoveProcs;
   }

   public void setAfterRemoveProcs(double d)
      throws IllegalUserDataException {
      m_dAfterRemoveProcs = d;
   }
   
   public double getAfterRemoveProcs() {
      return m_dAfterRemoveProcs;
   }   
   
   	//for processors
	public void setMinProcUnits( String sMinProcUnits )
      throws IllegalUserDataException {
      m_sMinProcUnits = sMinProcUnits;
   }
   
   public String getMinProcUnits(){
      return m_sMinProcUnits;
   }

   public void setAmtToRemoveProcUnits( double dAmtToRemoveProcUnits)
      throws IllegalUserDataException {
      if(!mfgDefConfig) {
         debug("setAmtToRemoveProcUnits()");
         if(dAmtToRemoveProcUnits < 0) {
            msg = HSCResourceBundleUtil.getMessage(
                  "PIDLPARBundle",
                  "ERR_NEG_VALUE",
                  "Enter a positive value");  
            showInfo(msg,null,null);
            m_dAmtToRemoveProcUnits = 0;
            m_sAfterRemoveProcUnits = formatDoubleToString(toDouble(getCurrentProcUnits()));
            refreshAndReturn(mCurrentRemovePanel + ".AfterRemoveProcUnits");
         }
         else if(dAmtToRemoveProcUnits > setFormat(toDouble(getCurrentProcUnits())-toDouble(getMinProcUnits()))) {
            msg = HSCResourceBundleUtil.getMessage(
                  "PIDLPARBundle",
                  "ERR_MAX_CPU_REMOVE",
                  "You have attempted to remove {0} processors, which is larger than the maximum allowed "
                  + "value {1}.",
                  new String[] { dAmtToRemoveProcUnits+"",setFormat(toDouble(getCurrentProcUnits())-toDouble(getMinProcUnits()))+"" }); 
            showInfo(msg,null,null);
            m_dAmtToRemoveProcUnits = 0;
            m_sAfterRemoveProcUnits = formatDoubleToString(toDouble(getCurrentProcUnits()));
            refreshAndReturn(mCurrentRemovePanel + ".AfterRemoveProcUnits");
         }
         else  {
            m_dAmtToRemoveProcUnits = dAmtToRemoveProcUnits;
            m_sAfterRemoveProcUnits = formatDoubleToString(toDouble(getCurrentProcUnits()) - m_dAmtToRemoveProcUnits);
            refreshAndReturn(mCurrentRemovePanel + ".AfterRemoveProcUnits");
         }
      }
      else {
         m_dAmtToRemoveProcUnits = dAmtToRemoveProcUnits;
      }
      // Refreshes the amount field on every path, so a rejected entry is shown as 0.
      refreshAndReturn(mCurrentRemovePanel + ".AmtToRemoveProcUnits");
      
   }
   
   public double getAmtToRemoveProcUnits() {
      return m_dAmtToRemoveProcUnits;
   }
   
   /**
    * Formats with the default locale, one to two fraction digits, and the default half-even
    * rounding. For example, 2 gives "2.0", 0.125 gives "0.12", and 1234.5 gives "1,234.5" under a
    * US locale or "1.234,5" under a German one.
    */
   private String formatDoubleToString(double amtProcUnit) {
      NumberFormat numberformat = NumberFormat.getInstance();
      numberformat.setMaximumFractionDigits(2);
      numberformat.setMinimumFractionDigits(1);
      String str = numberformat.format(amtProcUnit).toString();
      debug("formatDoubleToString().str =  " + str);
      return str;
   }
   
   public void setAfterRemoveProcUnits(String str)
      throws IllegalUserDataException {
      m_sAfterRemoveProcUnits = str;
   }
   
   public String getAfterRemoveProcUnits() {
      return m_sAfterRemoveProcUnits;
   }

   //for Virtual processors
   public void setMinVirProc( String sMinVirProc )
      throws IllegalUserDataException {
      m_sMinVirProc = sMinVirProc;
   }   
   public String getMinVirProc(){
      return m_sMinVirProc;
   }

   /**
    * Stores the amount with no checks; range checking for virtual processors happens in
    * setAfterRemoveVirProc.
    */
   public void setAmtToRemoveVirProc( double dAmtToRemoveVirProc)
      throws IllegalUserDataException {
         m_dAmtToRemoveVirProc = dAmtToRemoveVirProc;
   }
   
   public double getAmtToRemoveVirProc() {
      return m_dAmtToRemoveVirProc;
   }
   public void setAfterRemoveVirProc(double d)
      throws IllegalUserDataException {
         debug("setAfterRemoveVirProc");
         // d is compared with current minus minimum virtual processors. A rejected value sets the
         // after value to 0, and neither path refreshes the panel.
         if(d > setFormat(toDouble(getCurrentVirProc())-toDouble(getMinVirProc()))){
            msg = HSCResourceBundleUtil.getMessage(
                  "PIDLPARBundle",
                  "ERR_MAX_CPU_REMOVE",
                  "You have attempted to remove {0} processors, which is larger than the maximum allowed "
                  + "value {1}.",
                  new String[] { d+"",setFormat(toDouble(getCurrentVirProc())-toDouble(getMinVirProc()))+"" });
            showInfo(msg,null,null);
            m_dAfterRemoveVirProc = 0;
         }
         else  {
            m_dAfterRemoveVirProc = d; 
         }         
   }
   
   public double getAfterRemoveVirProc() {
      return m_dAfterRemoveVirProc;
   }

	//for Int proc
	public void setMinIntPerf( String sMinIntPerf )
      throws IllegalUserDataException {
      m_sMinIntPerf = sMinIntPerf;
   }   
   public String getMinIntPerf(){
      return m_sMinIntPerf;
   }

   public void setAmtToRemoveIntPerf( double dAmtToRemoveIntPerf)
      throws IllegalUserDataException {
         if(dAmtToRemoveIntPerf < 0) {
            msg = HSCResourceBundleUtil.getMessage(
                  "PIDLPARBundle",
                  "ERR_NEG_VALUE",
                  "Enter a positive value");  
            showInfo(msg,null,null);
            m_dAmtToRemoveIntPerf = 0;
            m_dAfterRemoveIntPerf = setFormat(toDouble(getCurrentIntPerf()));
            refreshAndReturn(mCurrentRemovePanel + ".AmtToRemoveIntPerf");
         }
         else if(dAmtToRemoveIntPerf > setFormat(toDouble(getMaxIntPerf())-toDouble(getCurrentIntPerf()))) {
            msg = HSCResourceBundleUtil.getMessage(
                  "PIDLPARBundle",
                  "ERR_MAX_CPU_REMOVE",
                  "You have attempted to remove {0} processors, which is larger than the maximum allowed "
                  + "value {1}.",
                  new String[] { dAmtToRemoveIntPerf+"",setFormat(toDouble(getMaxIntPerf())-toDouble(getCurrentIntPerf()))+"" }); 
            showInfo(msg,null,null);
            m_dAmtToRemoveIntPerf = 0;
            m_dAfterRemoveIntPerf = setFormat(toDouble(getCurrentIntPerf()));
         }
         else  {
            m_dAmtToRemoveIntPerf = dAmtToRemoveIntPerf;  
            m_dAfterRemoveIntPerf = setFormat(m_dAmtToRemoveIntPerf + toDouble(getCurrentIntPerf()));
         }  
         refreshAndReturn(mCurrentRemovePanel + ".AfterRemoveIntPerf");
   }
   
   public double getAmtToRemoveIntPerf() {
      return m_dAmtToRemoveIntPerf;
   }
   
   //source profile Min, Max, Current values
	public void setSourceMinProcs( String sSourceMinProcs )
      throws IllegalUserDataException {
      m_sSourceMinProcs = sSourceMinProcs;
   }   
   public String getSourceMinProcs(){
      return m_sSourceMinProcs;
   }
   
   public void setSourceMaxProcs( String sSourceMaxProcs )
      	throws IllegalUserDataException {
      	m_sSourceMaxProcs = sSourceMaxProcs;
   }   
   public String getSourceMaxProcs(){
      return m_sSourceMaxProcs;
   }
   
   public void setSourceCurrentProcs( String sSourceCurrentProcs )
      throws IllegalUserDataException {
      m_sSourceCurrentProcs = sSourceCurrentProcs;
   }   
   
   public String getSourceCurrentProcs(){
      return m_sSourceCurrentProcs;
   }
}
