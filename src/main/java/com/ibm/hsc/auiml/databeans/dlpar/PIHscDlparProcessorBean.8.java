package com.ibm.hsc.auiml.databeans.dlpar;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.TaskNotifyCompleteListener;
import com.ibm.websm.diagnostics.IDebug;

public class PIHscDlparProcessorBean extends PIHscDlparBean implements TaskNotifyCompleteListener 
{
	public final String ERR_NO_CPU_MOVE_DEST = HSCResourceBundleUtil.getMessage("PIDLPARBundle","ERR_NO_CPU_MOVE_DEST", "No destination LPAR is selected for processor move operation.");
	public final String ERR_NO_CPU_SEL = HSCResourceBundleUtil.getMessage("PIDLPARBundle","ERR_NO_CPU_SEL", "The number of processor selected for DLPAR operation is equal to less than 0.");
	
    private String msg = null;
    private long  curIntPerf = 0;
    private int sharingMode = 0;
    private int curUncappedWeight = 128;

	/**
	 * Writes to standard error only when IDebug.enabled is set.
	 */
	private void debug(String msg)
	{
		if (IDebug.enabled) {
			System.err.println("| PROC."+msg);
		}
	}

	/**
	 * Returns true when the processing units do not exceed the virtual processor count. For
	 * example, 1.5 units with 2 virtual processors passes, while 2.5 units with 2 fails.
	 */
	private boolean checkVirProcForProcUnits(double virProc, double procUnitPerVir)
	{
		if(procUnitPerVir > virProc)
			return false;
		return true;
	}		
	private int getVirProcProcUnits(double virProc, double procUnitPerVir)
	{
		
		debug("getVirProcProcUnits().virProc = " + virProc + " , procUnitForVirProc = " + procUnitPerVir);
		// When there are more units than virtual processors, the smallest valid count is the units
		// rounded up, so 2.3 units need 3 virtual processors.
		if(procUnitPerVir > virProc)
		{
			return (int) Math.ceil(procUnitPerVir);
		}else{

			double tempResult = procUnitPerVir - virProc;
			tempResult = setFormat(tempResult);
			debug("diff = " + tempResult);
			double remainder = tempResult;
			if(tempResult > 1)
				remainder = setFormat(Math.IEEEremainder(tempResult, 1.0));
			debug("remainder = " + remainder);
			double noneZero = 2 - remainder;
			double newValue = tempResult + noneZero;
			int newVal = (int)newValue;
			debug("new vir proc value is = " + newVal);
			return newVal;
		}
	}
	private boolean virProcLTMaxVirPorc(double virProc, double maxVirProc)
	{
		debug("virProcLTMaxVirPorc().virProc = " + virProc + " , maxVirProc = " + maxVirProc);
		boolean result = true;
		if(virProc > maxVirProc)
		{
			msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle","CUR_VIR_PROC_LT_MAX_VIR_PROC", "Current Virtual Processor should be less than Maximum Virtual Processor");
			showInfo(msg, null, null);

			return false;
		}
		return result;
	}
	private boolean virProcGTMinVirPorc(double virProc, double minVirProc)
	{
		debug("virProcGTMinVirPorc().virProc = " + virProc + " , minVirProc = " + minVirProc);
		boolean result = true;
		if(virProc < minVirProc)
		{
			msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle","CUR_VIR_PROC_GT_MIN_VIR_PROC", "Current Virtual Processor should be greater than Minimum Virtual Processor");
			showInfo(msg, null, null);
			return false;
		}
		return result;
	}


	/**
	 * Checks the resulting virtual processor count against the maximum, then the minimum, then the
	 * processing-unit rule. The first failure shows a message and returns false. A bound failure
	 * also resets the requested amount to 0.
	 */
	public boolean checkMaxVirProc() 
	{
		
		debug("checkMaxVirProc()");
		boolean result = true;
		String destName = null;
        double procUnits = 0;
        double virProc = 0;
        double curVirPorc = 0;
        double maxVirProc = 0;
        double minVirProc = 0;
		if(mAction.equals("add"))
		{
			// For add, the result is current plus added virtual processors, and any fraction of
			// the added amount is dropped.
			virProc = (int)getAfterAddVirProc();
			debug("getAfterAddVirProc() : " + virProc);
			curVirPorc = setFormat(toDouble(getCurrentVirProc()));
			virProc += curVirPorc;
			maxVirProc = setFormat(toDouble(getMaxVirProc()));
			if(virProcLTMaxVirPorc(virProc, maxVirProc) == false)
			{
				setAfterAddVirProc(0);
				return false;
			}
			minVirProc = setFormat(toDouble(getMinVirProc()));
			if(virProcGTMinVirPorc(virProc, minVirProc) == false)
			{
				setAfterAddVirProc(0);
				return false;
			}
			procUnits = setFormat(getAmtToAddProcUnits());
			// When no units are being added, the rule is checked against the current units instead
			// of the after-add value.
			if(procUnits == 0 || procUnits < 0)
				procUnits = setFormat(toDouble(getCurrentProcUnits()));
			else
				procUnits = setFormat(toDouble(getAfterAddProcUnits()));
			if(checkVirProcForProcUnits(virProc, procUnits) == false)
			{
				 int newVal = getVirProcProcUnits(virProc, procUnits);
				 debug("newVirProc in add = " + newVal);
				 msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle","ERR_CPU_VIR_PROC_PROC_UNIT", "The virtual processor for processing unit {0} should be more than or equal to {1}.", new String[]{(""+procUnits),(""+newVal)});
				 debug("msg in vir proc map to proc units");
				 showInfo(msg, null, null);
				 return false;
			}
		}
		else if(mAction.equals("remove"))
		{
			virProc = (int)getAfterRemoveVirProc();
			debug("getAfterRemoveVirProc() : " + virProc);
			curVirPorc = setFormat(toDouble(getCurrentVirProc()));
			// For remove, the result is current minus removed.
			virProc = curVirPorc - virProc;
			virProc = setFormat(virProc);
			maxVirProc = setFormat(toDouble(getMaxVirProc()));
			if(virProcLTMaxVirPorc(virProc, maxVirProc) == false)
			{
				setAfterRemoveVirProc(0);
				return false;
			}
			minVirProc = setFormat(toDouble(getMinVirProc()));
			if(virProcGTMinVirPorc(virProc, minVirProc) == false)
			{
				setAfterRemoveVirProc(0);
				return false;
			}
			procUnits = setFormat(getAmtToRemoveProcUnits());
			if(procUnits == 0 || procUnits < 0)
				procUnits = setFormat(toDouble(getCurrentProcUnits()));
			else
				procUnits = setFormat(toDouble(getAfterRemoveProcUnits()));

			if(checkVirProcForProcUnits(virProc, procUnits) == false)
			{
				 int newVal = getVirProcProcUnits(virProc, procUnits);
				 debug("newVirProc in Remove = " + newVal);
				 msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle","ERR_CPU_VIR_PROC_PROC_UNIT", "The virtual processor for processing unit {0} should be more than or equal to {1}.", new String[]{(""+procUnits),(""+newVal)});
				 debug("msg in vir proc map to proc units = " + msg);
				 showInfo(msg, null, null);
				 return false;
			}
		}
		else
		{
			// For the move operation
			String dest = getMoveTo();
			// The trailing "(...)" suffix of the selected entry is dropped, so "lparA(3)" becomes
			// "lparA". lastIndexOf must be greater than 0, so a name that begins with "(" is kept
			// whole.
			if(dest != null && dest.trim().length() > 0 && dest.lastIndexOf("(") > 0)
			{
				destName = dest.substring(0, dest.lastIndexOf("("));
			}
			else
			{
				destName = dest;
			}
			debug("destLparName : " + destName);
			// A move needs a destination name before anything else is checked.
			if(destName == null || destName.trim().length() == 0)
			{
				showInfo(ERR_NO_CPU_MOVE_DEST, null, null);
				return false;
			}

			virProc = (int)getSourceAfterMoveVirProc();
			debug("getSourceAfterMoveVirProc() : " + virProc);
			// Source limits are checked only when virtual processors are actually moved away.
			if(virProc > 0)
			{
				 curVirPorc = getSourceCurrentVirProc();
				 debug("getSourceCurrentVirProc() : " + curVirPorc);
				 virProc = curVirPorc - virProc;
				 maxVirProc = setFormat(toDouble(getSourceMaxVirProc()));
				if(virProcLTMaxVirPorc(virProc, maxVirProc) == false)
				{
					setSourceAfterMoveVirProc(0);
					return false;
				}
				minVirProc = setFormat(toDouble(getSourceMinVirProc()));
				if(virProcGTMinVirPorc(virProc, minVirProc) == false)
				{
					setSourceAfterMoveVirProc(0);
					return false;
				}
				procUnits = setFormat(getSourceAmtToMoveProcUnits());
				if(procUnits == 0 || procUnits < 0)
					procUnits = setFormat(toDouble(getSourceCurrentProcUnits()));
				else
					procUnits = setFormat(getSourceAfterMoveProcUnits());
				if(checkVirProcForProcUnits(virProc, procUnits) == false)
				{
					 int newVal = getVirProcProcUnits(virProc, procUnits);
					 debug("new vir proc in move = " + newVal);
					 msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle","ERR_CPU_VIR_PROC_PROC_UNIT", "The virtual processor for processing unit {0} should be more than or equal to {1}.", new String[]{(""+procUnits),(""+newVal)});
					 showInfo(msg, null, null);
					 return false;
				}
			}
		}
		return result;
	}

	protected boolean saveChanges()
	{
		 boolean result = true;
         String destLparName = null;
         String cmdToLaunch = "addCpu";
         int proc  = -1;
         double procUnits    = -1;
         double intPerf   = -1;
         double destIntPerf   = -1;
         int destVirProc   = -1;
         int virProc   = -1;
         // This is the base count for add and remove. Move adds four more slots.
         int paramLen = 8;
         int shareMode = -1;
         int destShareMode = -1;
         double uncappedWeight = -1;
         double destUncappedWeight = -1;
         double val = 0f;
         int newVal = 0;
         if(mAction.equals("add"))
         {
            if(OS400_PARTITION.equals(partType))
            { 	
            	val = getAfterAddIntPerf();
            	debug("addCpu().OS400.Changed  Int perf value = " + val);
            	// Interactive performance is compared in hundredths against curIntPerf and sent
            	// only when it differs.
            	if((val* 100) == curIntPerf)
            		intPerf = -1;
            	else
            		intPerf = val * 100;
            }
            if (255 != this.procMode) 
             {   
            	val = getAmtToAddProcUnits();
            	debug("addCpu().SharedProc.Changed Proc Units = " + val*100);
                if((val * 100) > 0)
                {
                    procUnits = val * 100;
                    // The limit is compared in whole units, so 1.5 requested against an
                    // mAddProcUnitsNum of 120 (1.2 units) is rejected. When mfgDefConfig is set,
                    // this limit is skipped.
                    if(!this.mfgDefConfig && setFormat(procUnits / 100) > setFormat(this.mAddProcUnitsNum / 100.0))
                    {
                    	msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle","ERR_MAX_CPU_PROC_UNITS_ADD", "You have attempted to add {0} processing units, which is larger than the maximum allowed value {1}.", new String[]{(""+ setFormat(procUnits / 100)),(""+ setFormat(this.mAddProcUnitsNum / 100.0))});
	                    showInfo(msg, null, null); 
	                    return false;
                    }          
                }
                 val = getAfterAddVirProc();
            	 newVal = (int)val;
                 virProc = newVal;
                 // Zero virtual processors requested means no change, so it becomes the -1 marker.
                 if(virProc == 0)
                     virProc = -1;
                 debug("addCpu().VirProc.Changed Virtual Proc = " + virProc*100);
                 // The sharing mode is sent only when it changes. Uncapped with sharingMode 1
                 // gives -1, uncapped otherwise gives 1, capped with sharingMode 1 gives 0, and
                 // capped otherwise gives -1.
                 if(getUncapped())
                 {
                    uncappedWeight = (int)getUncappedWeight();
                    // A weight equal to the current one, 128 by default, is sent as -1.
                    if(curUncappedWeight == uncappedWeight)
                       uncappedWeight = -1;
                    if(sharingMode == 1)
                       shareMode = -1;
                    else
                       shareMode = 1;
                }else{
                   if(this.sharingMode == 1)
                       shareMode = 0;
                   else
                       shareMode = -1;
                }
             }else{
            	val = getAmtToAddProcs();
            	newVal = (int)val;
                proc = newVal;
                // Zero or a negative processor count is sent as the -1 "unchanged" marker.
                if(proc <= 0)
                    proc = -1;
                else
                {
                	debug("mfgDefConfig=" + mfgDefConfig);
                    if(!this.mfgDefConfig && proc > this.mAddNum)
                    {
                         msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle","ERR_MAX_CPU_ADD", "HMCERRV4DLPAR025: You have attempted to add {0} processors, which is larger than the maximum allowed value {1}.", new String[]{(""+proc),(""+this.mAddNum)});
                         showInfo(msg, null, null);                 
                         return false;
                    }
                }
             }
             cmdToLaunch = "addCpu";
         }else if(mAction.equals("remove")){
            if(OS400_PARTITION.equals(partType))
            { 	
            	val = getAfterRemoveIntPerf();
            	debug("removeCpu().Changed  Int perf value = " + val * 100);
            	if(( val * 100) != curIntPerf)
                		intPerf = val * 100;
            	else
            		intPerf = -1;
            }
            if (255 != this.procMode) 
            {
            	val = getAmtToRemoveProcUnits();
            	debug("removeCpu().Changed Proc Units = " + val * 100);
                if(( val * 100) > 0)
                {
                    procUnits =  val * 100;
                    if(!this.mfgDefConfig && setFormat(procUnits / 100) > setFormat(this.mRemoveProcUnitsNum / 100.0))
                    {
                    	msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle","ERR_MAX_CPU_PROC_UNITS_REMOVE", "You have attempted to remove {0} processing units, which is larger than the minimum allowed value {1}.", new String[]{("" + setFormat(procUnits / 100)),(""+ setFormat(mRemoveProcUnitsNum / 100.0))});
	                    showInfo(msg, null, null); 
	                    return false;
                    }          
                }
                val = getAfterRemoveVirProc();
                newVal = (int)val;
                virProc = newVal;
                if(virProc == 0)
                    virProc = -1;
                debug("removeCpu().VirProc.Changed Virtual Proc = " + virProc*100);
                if(getUncapped())
                {
                       uncappedWeight = (int)getUncappedWeight();
                       if(curUncappedWeight == uncappedWeight)
                          uncappedWeight = -1;
                       if(sharingMode == 1)
                          shareMode = -1;
                       else
                          shareMode = 1;
	            }else{
	               if(this.sharingMode == 1)
	                    shareMode = 0;
	               else
	                    shareMode = -1;
	            }
            }else{
            	val = getAmtToRemoveProcs();
            	newVal = (int)val;
                proc = newVal;
                if(proc > 0)
                {
                    if(!this.mfgDefConfig && proc > this.mRemoveNum)
                    {
                         msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle","ERR_MAX_CPU_REMOVE", "You have attempted to remove {0} processors, which is larger than the maximum allowed value {1}.", new String[]{(""+proc),(""+ this.mRemoveNum)});
                         showInfo(msg, null, null); 
                         return false;
                     }
                }else{
                    proc = -1;
                } 
               
             }
             cmdToLaunch = "removeCpu";
         }else if (mAction.equals("move")){
             cmdToLaunch = "moveCpu";
             if(OS400_PARTITION.equals(partType))
             { 
             	// For move, the source value is the difference between the after-move and current
             	// interactive performance.
             	val = getSourceAfterMoveIntPerf() - getSourceCurrentIntPerf();
            	 debug("moveCpu().Changed  Int perf value = " + val * 100);
            	 if(( val * 100) != curIntPerf)
                    intPerf = val * 100;
            	 else
            		intPerf = -1;
             }
             
             if(OS400_PARTITION.equals(destPartType))
             {
             	 val = getDestAfterMoveIntPerf();
             	 // Zero or a negative destination value leaves it unchanged at -1.
             	 if(val > 0)
             	 {
             		 debug("moveCpu().Changed dest Int perf value = " + val * 100);
             		 if((val * 100) > 0)
             		 {
             			 destIntPerf = val * 100;
             		 }
             		 else
             		 {
             			 destIntPerf = -1;
             		 }
             	 }
             	 else
             	 {
             		 destIntPerf = -1;
             	 }
             }
             if (255 != this.procMode) 
              {   
              	val = getSourceAmtToMoveProcUnits();
            	debug("moveCpu().Changed Proc Units = " + val*100);
                if((val * 100) > 0)
                {
                    procUnits = val * 100;
                    // Unlike add and remove, the move limit is applied even when mfgDefConfig is
                    // set.
                    if(setFormat(procUnits / 100) > setFormat(this.mMoveProcUnitsNum / 100.0))
                    {
                    	msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle","ERR_MAX_CPU_PROC_UNITS_MOVE", "You have attempted to remove {0} processing units, which is larger than the minimum allowed value {1}.", new String[]{(""+ setFormat(procUnits / 100)),(""+ setFormat(this.mMoveProcUnitsNum / 100.0))});
	                    showInfo(msg, null, null); 
	                    return false;
                    }          
                }
                val = getSourceAfterMoveVirProc();
                newVal = (int)val;
                virProc = newVal;
                if(virProc == 0)
                     virProc = -1;
                 debug("moveCpu().VirProc.Changed Virtual Proc = " + virProc*100);
                 
                 
                 if(getSourceUncapped())
                 {
                    uncappedWeight = (int)getSourceUncappedWeight();
                    if(curUncappedWeight == uncappedWeight)
                       uncappedWeight = -1;
                    if(sharingMode == 1)
                       shareMode = -1;
                    else
                       shareMode = 1;
                }else{
                   if(this.sharingMode == 1)
                       shareMode = 0;
                   else
                       shareMode = -1;
                }
              }else{
              	val = getSourceAmtToMoveProcs();
              	newVal = (int)val;
                proc = newVal;
                if(proc > 0)
                {
                    if(proc > this.mMoveNum)
                    {
                         msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle","ERR_MAX_CPU_REMOVE", "You have attempted to move {0} processors, which is larger than the maximum allowed value {1}.", new String[]{(""+proc),(""+ this.mMoveNum)});
                         showInfo(msg, null, null); 
                         return false;
                     }
                    if(proc <= 0)
                    {
                        showInfo(ERR_NO_CPU_SEL, null, null); 
                        return false;             
                    }
                }else{
                    proc = -1;
                } 
               
              }
             paramLen += 4;
             String moveTo = getMoveTo();
             if(moveTo != null && moveTo.trim().length() > 0 && moveTo.lastIndexOf("(") > 0)
             {
            	 destLparName = moveTo.substring(0, moveTo.lastIndexOf("("));
             }
             else
             {
            	 destLparName = moveTo;
             }
             debug("destLparName : " + destLparName);
             if(destLparName == null || destLparName.trim().length() == 0)
             {
                 showInfo(ERR_NO_CPU_MOVE_DEST, null, null);
                 return false;
             }
             // Destination weight and sharing mode are derived only for a shared destination. A
             // dedicated destination keeps both at -1.
             if(255 != this.destProcMode) 
             {
	             if(getDestUncapped())
	             {
	                destUncappedWeight = getDestUncappedWeight();
	                if(destUncappedWeight == destCurUncappedWeight)
	                   destUncappedWeight = -1;
	                   if(destSharingMode == 1.0)
	                      destShareMode = -1;
	                   else
	                      destShareMode = 1;
	             }
	             else
	             {                
	                if(destSharingMode == 1.0)
		                      destShareMode = 0;
		            else
		                      destShareMode = -1;
	             }
           }
        }
        else
        {
            // Any action other than add, remove or move saves nothing and returns false.
            return false;
        }
            
        debug("proc=" + proc + ", procUnits=" + procUnits 
        		  + ", intPerf=" + intPerf 
        		  + ", destIntPerf=" + destIntPerf
        		  + ", destVirProc=" + destVirProc 
        		  + ", virProc=" + virProc
        		  + ", shareMode=" + shareMode 
        		  + ", uncappedWeight=" + uncappedWeight
        		  + ", destUncappedWeight=" + destUncappedWeight
		          + ",destShareMode=" + destShareMode);
                 
        // A value of -1 means "leave unchanged" for every field. When nothing differs from the
        // current state, the method reports success without sending any command.
        if(proc == -1 && procUnits == -1 && intPerf == -1 && 
           destIntPerf  == -1 && destVirProc == -1 && virProc == -1 && shareMode == -1
           && uncappedWeight == -1 && destUncappedWeight == -1 && 
           destShareMode == -1)
        {
            return true;
        }
        short   detail   = (short)getDetail();
		int timeout = (int)getTimeout();
		
		// The order of parameters is fixed: first processors (dedicated) or virtual processors
		// (shared), then the destination name for move only, then processing units, interactive
		// performance, uncapped weight, timeout, detail, the no-RMC flag and the sharing mode.
		// Move appends destination interactive performance, destination weight and destination
		// sharing mode. That gives 8 slots for add and remove and 12 for move, so adding a field
		// means changing paramLen as well.
		Object[] params = new Object[paramLen];
		int i = 0;
		if(255 == this.procMode) 
        {
			// Dedicated processors: number of processors
			params[i++] = new Integer(proc);
			
        }
        else
        {
        	params[i++] = new Integer(virProc);
        }
		if(destLparName != null)
		{
			params[i++] = destLparName; // destination LPAR name, only for move
		}
		// Processing units are sent as hundredths cast to long, so 0.5 units go out as 50 and any
		// fraction below a hundredth is dropped.
		params[i++] = new Long((long)procUnits);
		params[i++] = new Integer((int)intPerf);
		params[i++] = new Integer((int)uncappedWeight);
		params[i++] = new Integer(timeout); // Timeout
		params[i++] = new Short(detail);    // Detail
		
		if(mNoRMCConnection)
		{
			params[i++] = new Boolean(true); //  NoRMCConnection
		}
		else
		{
			params[i++] = new Boolean(false); //  NoRMCConnection
		}
		
		params[i++] = new Integer(shareMode);
		if(mAction.equals("move"))
		{
			
			params[i++] = new Integer((int)destIntPerf);
			// The destination weight is sent only when it differs from destCurUncappedWeight.
			// Otherwise -1 is sent.
			if(destCurUncappedWeight != destUncappedWeight)
			{
				params[i++] = new Integer((int)destUncappedWeight);
			}
			else
			{
				params[i++] = new Integer(-1);
			}
			params[i++] = new Integer(destShareMode);
		}
		// The third argument is true when detail is zero or negative.
		saveDataToServer(cmdToLaunch, params, detail <= 0, "all");
        return result;
	}
	
}
