/*
 * Wraps CIM method calls and instance reads against one CIM object path for CoD data and actions,
 * turning the raw positional return vectors into data beans. Each query invokes a named CIM method
 * through PIHscUtil on the host name and object path captured from the client at construction,
 * then reads results that may arrive either as CIMValue or as CIMProperty elements. Processor
 * counts travel in hundredths and some times in minutes or hours, so readers convert them before
 * storing and the manage methods scale their inputs up before sending. Each CIMException is turned
 * into a PIHscClientException. getInstance hands out one shared instance, rebuilt when a client
 * with a different name is passed.
 */
package com.ibm.hsc.cim.client.pi;

import com.ibm.hsc.client.PICodHistLogEntryDataBean;
import com.ibm.hsc.client.PICodKeyDataBean;
import com.ibm.hsc.client.PICodMemInfoDataBean;
import com.ibm.hsc.client.PICodOrderInfoDataBean;
import com.ibm.hsc.client.PICodProcInfoDataBean;
import com.ibm.hsc.client.PIOnoffCodBillingInfoDataBean;
import com.ibm.hsc.client.PISharedProcPoolUtilizationDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.PIHscExceptionUtils;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.websm.diagnostics.IDebug;

import java.io.FileInputStream;
import java.util.BitSet;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Holds no mutable state beyond the three values copied from the client, so each public method is
 * a self-contained round trip: build a parameter vector, invoke one CIM method or read one
 * instance, decode by position, and return a bean or nothing.
 */
public class PICodActions
{

	/**
	 * Names of the input properties placed in the parameter vectors of the CIM methods invoked
	 * below; the CIM side matches parameters by these exact strings, so renaming one changes the
	 * call.
	 */
	private static final String MOF_PROCESSOR_UNITS		= "ProcessorUnits";
	private static final String MOF_HOURS_TO_USE_PROCS	= "HoursToUseProcs";
	private static final String MOF_MEMORY_UNITS		= "MemoryUnits";
	private static final String MOF_HOURS_TO_USE_MEM	=  "HoursToUseMem";
	private static final String MOF_RESOURCE_TYPE		= "ResourceType";
	private static final String MOF_COD_TYPE			= "CodType";
	private static final String MOF_CONFIRMATION_PARM	= "ConfirmationParm";
	private static final String MOF_CONFIRMATION_ID		= "ConfirmationId";
	private static final String MOF_COD_KEY				= "CodKey";
	private static final String MOF_COD_RECOVERY_COMPLETE_VALUE	= "CodRecoveryCompleteValue";

	/**
	 * Public keys of the Hashtable returned by getActivationIncrements, so callers look up each
	 * increment by these constants rather than by the CIM attribute names that are read.
	 */
	public static final String ONOFF_PROC_INCREMENT ="OnoffProcIncrement";
	public static final String METERED_PROC_INCREMENT ="MeteredProcIncrement";
	public static final String ONOFF_MEM_INCREMENT = "OnoffMemIncrement";

	/**
	 * Copied once in the constructor; later changes on the client are not seen by an existing
	 * instance, and getInstance decides reuse only by name.
	 */
	private PIHSCCECCIMClient 	mCecClient;
	private String 				mHostName;
	/**
	 * Target of every invokeCIMMethod and getCIMInstance call in this class, always used together
	 * with mHostName.
	 */
	private CIMObjectPath 		mObjectPath;
	
	/**
	 * Single cached instance shared by all callers of getInstance; guarded only by the
	 * synchronized getInstance, and replaced whenever a client with a different name arrives.
	 */
	private static PICodActions mInst;
	/**
	 * Name taken from the client at construction; getInstance compares it against the incoming
	 * client's name to choose between reuse and rebuild.
	 */
	private String				mCecName;

    //------------------------- Constructors  ----------------------------
    protected PICodActions(PIHSCCECCIMClient cecClient)
    {   
    	// The client is only read here; its host name, object path and name are captured so later
    	// calls don't go back to it.
    	mCecClient = cecClient;
    	mHostName = mCecClient.getHostName();
    	mObjectPath = cecClient.getObjectPath();
    	mCecName = cecClient.getIntName();
    }
    
    /**
     * Lets getInstance read the cached instance's name when comparing it with a new client.
     */
    private String getCecName()
    {
    	return mCecName;
    }

    /**
     * Returns the cached instance when the incoming client has the same name, even if it is a
     * different client object; otherwise builds a fresh one and caches it, so alternating between
     * two systems rebuilds on each switch. Synchronized so two threads can't both replace mInst at
     * once.
     */
    public static synchronized PICodActions getInstance(PIHSCCECCIMClient cecClient)
    {
        // First call ever: nothing is cached yet, so the instance is built from whatever client is
        // passed.
        if(null==mInst)
        { 
            mInst = new PICodActions(cecClient);
        } // end of if (null==mInst)
        
        else if(!cecClient.getIntName().equals(mInst.getCecName()))
        {
        	// A different name means the cached host name and object path point elsewhere, so the
        	// old instance is dropped rather than updated in place.
        	mInst = new PICodActions(cecClient);
        }
        
        return mInst;
    } // end of getInstance()
    
	/**
	 * Convenience form that asks for every key the bean defines, so all four processor CIM methods
	 * are invoked.
	 */
	public PICodProcInfoDataBean getCodProcInfoDataBean()
			throws PIHscClientException
	{
		return getCodProcInfoDataBean(PICodProcInfoDataBean.ALL_KEYS);
	}
	
	/**
	 * Fetches only the groups of processor data whose keys are requested: each if block below
	 * checks its own key names and, if any is present, invokes one CIM method and fills that
	 * group's fields. Fields of groups not requested keep the bean's default values. An empty keys
	 * array makes no CIM calls and returns a fresh bean.
	 */
	public PICodProcInfoDataBean getCodProcInfoDataBean(String keys[])
			throws PIHscClientException
	{
		// Turns the key array into a set so each group test is a lookup; duplicate keys collapse
		// into one entry and have no extra effect.
		HashSet kset = new HashSet(keys.length * 2);
		for (int i = 0; i < keys.length; i++)
		{
			kset.add(keys[i]);
		}
	
		// Filled group by group; a CIMException in a later group discards the fields already set,
		// since the bean is returned only after all requested groups succeed.
		PICodProcInfoDataBean dataBean = new PICodProcInfoDataBean();
		
		
		try
		{
			
			// Installed, permanent and deconfigured counts come back together from one call, so
			// asking for any one of them fetches all three.
			if ( (kset.contains("installed_procs")) ||
				 (kset.contains("deconfig_procs")) ||
				 (kset.contains("perm_procs")) )
			{
				Vector parms = new Vector();
				Vector retDataVec = new Vector();
				
				// No input parameters; results land in retDataVec in a fixed order: installed,
				// permanent, deconfigured.
				PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "GetCodProcessorInfo", parms, retDataVec);
				UnsignedInt32 installedProcessors;
				UnsignedInt32 permanentProcessors;
				UnsignedInt32 deconfiguredProcessors;

				// The provider may return bare CIMValue elements or CIMProperty elements wrapping
				// a CIMValue; only the first element is tested and the rest are assumed to have
				// the same shape.
				if (retDataVec.elementAt(0) instanceof CIMValue)
				{
					installedProcessors = (UnsignedInt32) ((CIMValue) retDataVec
							.elementAt(0)).getValue();
					permanentProcessors = (UnsignedInt32) ((CIMValue) retDataVec
							.elementAt(1)).getValue();
					deconfiguredProcessors = (UnsignedInt32) ((CIMValue) retDataVec
							.elementAt(2)).getValue();
				} else
				{
					installedProcessors = (UnsignedInt32) (((CIMProperty)retDataVec.elementAt(0)).getValue().getValue());
					permanentProcessors = (UnsignedInt32) (((CIMProperty)retDataVec.elementAt(1)).getValue().getValue());
					deconfiguredProcessors = (UnsignedInt32) (((CIMProperty)retDataVec.elementAt(2)).getValue().getValue());
				}
				
				// Counts arrive in hundredths of a processor and are reduced to whole processors
				// by integer division, which drops the fraction: 250 becomes 2 and 99 becomes 0.
				dataBean.m_installedProcs = new UnsignedInt32(installedProcessors.longValue() / 100);
				dataBean.m_permProcs = new UnsignedInt32(permanentProcessors.longValue() / 100);
				dataBean.m_deconfigProcs = new UnsignedInt32(deconfiguredProcessors.longValue() / 100);


			}
			
			// All seven on/off processor keys are served by one CIM call, whose seven results are
			// read by position below.
			if ( (kset.contains("activated_onoff_procs")) ||
				 (kset.contains("onoff_proc_days_avail")) || 
				 (kset.contains("onoff_request_proc_days_left")) ||
				 (kset.contains("onoff_proc_day_hours_left")) ||
				 (kset.contains("proc_onoff_state")) ||
				 (kset.contains("avail_procs_for_onoff")) ||
				 (kset.contains("unreturned_onoff_procs")) ) 
			{
				Vector parms = new Vector();
				Vector retDataVec = new Vector();
				
				PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "GetOnoffCodProcessorInfo", parms, retDataVec);
				UnsignedInt32 activatedProcessors;
				UnsignedInt32 availableProcessors;
				UnsignedInt32 unreturnedProcessors;

				if (retDataVec.elementAt(0) instanceof CIMValue)
				{
					activatedProcessors = (UnsignedInt32) ((CIMValue) retDataVec
							.elementAt(0)).getValue();
					availableProcessors = (UnsignedInt32) ((CIMValue) retDataVec
							.elementAt(1)).getValue();
					unreturnedProcessors = (UnsignedInt32) ((CIMValue) retDataVec
							.elementAt(2)).getValue();
					// Day, hour and state values are stored unchanged; only the three counts at
					// positions 0 to 2 are scaled.
					dataBean.m_onoffProcDaysAvail = (UnsignedInt16) ((CIMValue) retDataVec
							.elementAt(3)).getValue();
					dataBean.m_onoffRequestProcDaysLeft = (UnsignedInt16) ((CIMValue) retDataVec
							.elementAt(4)).getValue();
					dataBean.m_onoffProcHoursLeft = (UnsignedInt8) ((CIMValue) retDataVec
							.elementAt(5)).getValue();
					dataBean.m_onoffProcState = (UnsignedInt8) ((CIMValue) retDataVec
							.elementAt(6)).getValue();
				} else
				{
					activatedProcessors = (UnsignedInt32) (((CIMProperty)retDataVec.elementAt(0)).getValue().getValue());
					availableProcessors = (UnsignedInt32) (((CIMProperty)retDataVec.elementAt(1)).getValue().getValue());
					unreturnedProcessors = (UnsignedInt32) (((CIMProperty)retDataVec.elementAt(2)).getValue().getValue());
					dataBean.m_onoffProcDaysAvail = (UnsignedInt16) (((CIMProperty)retDataVec.elementAt(3)).getValue().getValue());
					dataBean.m_onoffRequestProcDaysLeft = (UnsignedInt16) (((CIMProperty)retDataVec.elementAt(4)).getValue().getValue());
					dataBean.m_onoffProcHoursLeft = (UnsignedInt8) (((CIMProperty)retDataVec.elementAt(5)).getValue().getValue());
					dataBean.m_onoffProcState = (UnsignedInt8) (((CIMProperty)retDataVec.elementAt(6)).getValue().getValue());

				}
				
				// Same hundredths-to-whole conversion as the base counts: 1250 activated becomes
				// 12.
				dataBean.m_onoffProcsActivated = new UnsignedInt32(activatedProcessors.longValue() / 100);
				dataBean.m_onoffProcsAvail = new UnsignedInt32(availableProcessors.longValue() / 100);
				dataBean.m_onoffProcsUnreturned = new UnsignedInt32(unreturnedProcessors.longValue() / 100);

			}
			
			// Metered group: five results by position, the last being a vector of per-entry
			// remaining times rather than a single number.
			if ( (kset.contains("activated_reserve_procs")) ||
				 (kset.contains("reserve_procs_hours_left")) || 
				 (kset.contains("reserve_prepaid_proc_days_left")) ||
				 (kset.contains("proc_reserve_state")) ||
				 (kset.contains("avail_procs_for_reserve")) ) 
			{
				Vector parms = new Vector();
				Vector retDataVec = new Vector();
				
				PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "GetMeteredCodProcessorInfo", parms, retDataVec);
				UnsignedInt32 activatedProcessors;
				UnsignedInt32 reserveProcessors;
				Vector hourLeft;

				if (retDataVec.elementAt(0) instanceof CIMValue)
				{
					activatedProcessors = (UnsignedInt32) ((CIMValue) retDataVec
							.elementAt(0)).getValue();
					reserveProcessors = (UnsignedInt32) ((CIMValue) retDataVec
							.elementAt(1)).getValue();
					dataBean.m_meteredPrepaidProcDaysLeft = (UnsignedInt16) ((CIMValue) retDataVec
							.elementAt(2)).getValue();
					dataBean.m_meteredProcState = (UnsignedInt8) ((CIMValue) retDataVec
							.elementAt(3)).getValue();
					// Element 4 is itself a Vector of UnsignedInt16 values, one per entry,
					// converted one by one below.
					hourLeft = (Vector) ((CIMValue) retDataVec
							.elementAt(4)).getValue();						
				} else
				{
					activatedProcessors = (UnsignedInt32) (((CIMProperty)retDataVec.elementAt(0)).getValue().getValue());
					reserveProcessors = (UnsignedInt32) (((CIMProperty)retDataVec.elementAt(1)).getValue().getValue());
					dataBean.m_meteredPrepaidProcDaysLeft = (UnsignedInt16) (((CIMProperty)retDataVec.elementAt(2)).getValue().getValue());
					dataBean.m_meteredProcState = (UnsignedInt8) (((CIMProperty)retDataVec.elementAt(3)).getValue().getValue());
					hourLeft = (Vector) (((CIMProperty)retDataVec.elementAt(4)).getValue().getValue());
				}
				
				dataBean.m_meteredProcsActivated = new UnsignedInt32(activatedProcessors.longValue() / 100);
				dataBean.m_meteredProcsAvail = new UnsignedInt32(reserveProcessors.longValue() / 100);
				
				// Sized from the returned vector, so an empty vector yields an empty array rather
				// than null.
				UnsignedInt16[] hours = new UnsignedInt16[hourLeft.size()];
				
				// values arrive in minutes, converted to hours
				for (int i = 0; i < hourLeft.size(); i++)
				{
					int hl = ((UnsignedInt16) hourLeft.get(i)).intValue();
					
					// Integer division truncates: 150 minutes gives 2 hours and 59 minutes gives
					// 0.
					hours[i] = new UnsignedInt16(hl/60);
				}
				
				dataBean.m_meteredProcsHoursLeft = hours;

			}
			
			// Trial group: one call returns two counts, a single total of hours remaining and a
			// state.
			if ( (kset.contains("activated_trial_procs")) ||
				 (kset.contains("unreturned_trial_procs")) || 
				 (kset.contains("proc_trial_state")) ||
				 (kset.contains("proc_trial_days_left")) ||
				 (kset.contains("proc_trial_hours_left")) ) 
			{
				Vector parms = new Vector();
				Vector retDataVec = new Vector();
				
				PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "GetTrialCodProcessorInfo", parms, retDataVec);
				UnsignedInt32 activatedProcessors;
				UnsignedInt32 unreturnedProcessors;
				UnsignedInt16 totalHoursLeft;

				if (retDataVec.elementAt(0) instanceof CIMValue)
				{
					activatedProcessors = (UnsignedInt32) ((CIMValue) retDataVec
							.elementAt(0)).getValue();
					unreturnedProcessors = (UnsignedInt32) ((CIMValue) retDataVec
							.elementAt(1)).getValue();
					totalHoursLeft = (UnsignedInt16) ((CIMValue) retDataVec
							.elementAt(2)).getValue();
					dataBean.m_trialProcState = (UnsignedInt8) ((CIMValue) retDataVec
								.elementAt(3)).getValue();
				} else
				{
					activatedProcessors = (UnsignedInt32) (((CIMProperty)retDataVec.elementAt(0)).getValue().getValue());
					unreturnedProcessors = (UnsignedInt32) (((CIMProperty)retDataVec.elementAt(1)).getValue().getValue());
					totalHoursLeft = (UnsignedInt16) (((CIMProperty)retDataVec.elementAt(2)).getValue().getValue());
					dataBean.m_trialProcState = (UnsignedInt8) (((CIMProperty)retDataVec.elementAt(3)).getValue().getValue());
				}
				
				dataBean.m_trialProcsActivated = new UnsignedInt32(activatedProcessors.longValue() / 100);
				dataBean.m_trialProcsUnreturned = new UnsignedInt32(unreturnedProcessors.longValue() / 100);
				
				// The single hours total is split into whole days and leftover hours: 50 hours
				// gives 2 days and 2 hours, 23 hours gives 0 days and 23 hours.
				int totHrs = totalHoursLeft.intValue();
				
				dataBean.m_trialProcsDaysLeft = new UnsignedInt16(totHrs/24);
				dataBean.m_trialProcsHoursLeft = new UnsignedInt16(totHrs % 24);

			}
	
			// Reached only when every requested group decoded; casting or index errors from an
			// unexpected return shape are not CIMExceptions and propagate unchanged.
			return dataBean;
		} catch (CIMException e)
		{
			// convert maps known CIM errors to client exceptions; when it returns null a generic
			// exception is built with code "7000", the "CIMExceptionBundle" bundle and the CIM
			// error ID, keeping the original as cause. Every catch block in this class follows the
			// same pattern.
			PIHscClientException cee = PIHscExceptionUtils.convert(e);
			if ( cee == null )
			{
				cee = new PIHscClientException( "7000",
						"CIMExceptionBundle",  e.getID(), null,
						e);
			}
			throw cee;
		}
	}
	
	/**
	 * Convenience form requesting every memory key, so all three memory CIM methods are invoked.
	 */
	public PICodMemInfoDataBean getCodMemInfoDataBean()
		throws PIHscClientException
	{
		return getCodMemInfoDataBean(PICodMemInfoDataBean.ALL_KEYS);
	}
		
	/**
	 * Same key-driven grouping as the processor reader, but memory amounts are stored as returned
	 * with no division by 100. Groups whose keys are absent are not fetched and their fields keep
	 * the bean's defaults.
	 */
	public PICodMemInfoDataBean getCodMemInfoDataBean(String keys[])
		throws PIHscClientException
	{
		HashSet kset = new HashSet(keys.length * 2);
		for (int i = 0; i < keys.length; i++)
		{
			kset.add(keys[i]);
		}
		
		PICodMemInfoDataBean dataBean = new PICodMemInfoDataBean();
		
		try
		{
			// Installed, permanent and deconfigured memory come from one call and are stored
			// unscaled.
			if ( (kset.contains("installed_mem")) ||
				 (kset.contains("deconfig_mem")) ||
				 (kset.contains("perm_mem")) )
			{
				Vector parms = new Vector();
				Vector retDataVec = new Vector();
				
				PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "GetCodMemoryInfo", parms, retDataVec);
				
				// Shape test on the first element decides how all three results are unwrapped.
				if (retDataVec.elementAt(0) instanceof CIMValue)
				{
					dataBean.m_installedMem = (UnsignedInt32) ((CIMValue) retDataVec.elementAt(0)).getValue();
					dataBean.m_permMem = (UnsignedInt32) ((CIMValue) retDataVec.elementAt(1)).getValue();
					dataBean.m_deconfigMem = (UnsignedInt32) ((CIMValue) retDataVec.elementAt(2)).getValue();

				} 
				else
				{
					dataBean.m_installedMem = (UnsignedInt32) (((CIMProperty)retDataVec.elementAt(0)).getValue().getValue());
					dataBean.m_permMem = (UnsignedInt32) (((CIMProperty)retDataVec.elementAt(1)).getValue().getValue());
					dataBean.m_deconfigMem = (UnsignedInt32) (((CIMProperty)retDataVec.elementAt(2)).getValue().getValue());
				}
			}
			
			// Eight on/off memory keys share one call; position 7 carries the memory unit, which
			// the processor equivalent does not return.
			if ( (kset.contains("activated_onoff_mem")) ||
				 (kset.contains("avail_mem_for_onoff")) || 
				 (kset.contains("onoff_mem_days_avail")) ||
				 (kset.contains("onoff_request_mem_days_left")) ||
				 (kset.contains("onoff_mem_day_hours_left")) ||
				 (kset.contains("mem_onoff_state")) ||
				 (kset.contains("unreturned_onoff_mem")) ||
				 (kset.contains("onoff_mem_unit")) )
			{
				Vector parms = new Vector();
				Vector retDataVec = new Vector();
				
				PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "GetOnoffCodMemoryInfo", parms, retDataVec);

				if (retDataVec.elementAt(0) instanceof CIMValue)
				{
					dataBean.m_onoffMemActivated = (UnsignedInt32) ((CIMValue) retDataVec.elementAt(0)).getValue();
					dataBean.m_onoffMemAvail = (UnsignedInt32) ((CIMValue) retDataVec.elementAt(1)).getValue();
					dataBean.m_onoffMemUnreturned = (UnsignedInt32) ((CIMValue) retDataVec.elementAt(2)).getValue();
					dataBean.m_onoffMemDaysAvail = (UnsignedInt16) ((CIMValue) retDataVec.elementAt(3)).getValue();
					dataBean.m_onoffRequestMemDaysLeft = (UnsignedInt16) ((CIMValue) retDataVec.elementAt(4)).getValue();
					dataBean.m_onoffMemHoursLeft = (UnsignedInt8) ((CIMValue) retDataVec.elementAt(5)).getValue();
					dataBean.m_onoffMemState = (UnsignedInt8) ((CIMValue) retDataVec.elementAt(6)).getValue();
					// Last positional result, so this group expects at least eight elements in the
					// return vector.
					dataBean.m_onoffMemUnit = (UnsignedInt16) ((CIMValue) retDataVec.elementAt(7)).getValue();
				}
				else
				{
					dataBean.m_onoffMemActivated = (UnsignedInt32) (((CIMProperty)retDataVec.elementAt(0)).getValue().getValue());
					dataBean.m_onoffMemAvail = (UnsignedInt32) (((CIMProperty)retDataVec.elementAt(1)).getValue().getValue());
					dataBean.m_onoffMemUnreturned = (UnsignedInt32) (((CIMProperty)retDataVec.elementAt(2)).getValue().getValue());
					dataBean.m_onoffMemDaysAvail = (UnsignedInt16) (((CIMProperty)retDataVec.elementAt(3)).getValue().getValue());
					dataBean.m_onoffRequestMemDaysLeft = (UnsignedInt16) (((CIMProperty)retDataVec.elementAt(4)).getValue().getValue());
					dataBean.m_onoffMemHoursLeft = (UnsignedInt8) (((CIMProperty)retDataVec.elementAt(5)).getValue().getValue());
					dataBean.m_onoffMemState = (UnsignedInt8) (((CIMProperty)retDataVec.elementAt(6)).getValue().getValue());
					dataBean.m_onoffMemUnit = (UnsignedInt16) (((CIMProperty)retDataVec.elementAt(7)).getValue().getValue());
				}
			}
			
			// Trial memory group mirrors the trial processor group: counts stored as returned, one
			// hours total split into days and hours.
			if ( kset.contains("activated_trial_mem") ||
					kset.contains("unreturned_trial_mem") ||
					kset.contains("mem_trial_state") ||
					kset.contains("mem_trial_days_left") ||
					kset.contains("mem_trial_hours_left") )
			{
				Vector parms = new Vector();
				Vector retDataVec = new Vector();
				
				PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "GetTrialCodMemoryInfo", parms, retDataVec);
				
				UnsignedInt16 totalHoursLeft;
				if (retDataVec.elementAt(0) instanceof CIMValue)
				{
					dataBean.m_trialMemActivated = (UnsignedInt32) ((CIMValue) retDataVec.elementAt(0)).getValue();
					dataBean.m_trialMemUnreturned = (UnsignedInt32) ((CIMValue) retDataVec.elementAt(1)).getValue();
					totalHoursLeft = (UnsignedInt16) ((CIMValue) retDataVec.elementAt(2)).getValue();
					dataBean.m_trialMemState = (UnsignedInt8) ((CIMValue) retDataVec.elementAt(3)).getValue();					
				} else
				{
					dataBean.m_trialMemActivated = (UnsignedInt32) (((CIMProperty)retDataVec.elementAt(0)).getValue().getValue());
					dataBean.m_trialMemUnreturned = (UnsignedInt32) (((CIMProperty)retDataVec.elementAt(1)).getValue().getValue());
					totalHoursLeft = (UnsignedInt16) (((CIMProperty)retDataVec.elementAt(2)).getValue().getValue());
					dataBean.m_trialMemState = (UnsignedInt8) (((CIMProperty)retDataVec.elementAt(3)).getValue().getValue());					
				}

				// Same split as for trial processors: 30 hours gives 1 day and 6 hours.
				int tot = totalHoursLeft.intValue();
				dataBean.m_trialMemDaysLeft = new UnsignedInt16(tot/24);
				dataBean.m_trialMemHoursLeft = new UnsignedInt16(tot % 24);	
			}
			
			return dataBean;
		} catch (CIMException e)
		{
			PIHscClientException cee = PIHscExceptionUtils.convert(e);
			if ( cee == null )
			{
				cee = new PIHscClientException( "7000",
						"CIMExceptionBundle",  e.getID(), null,
						e);
			}
			throw cee;
		}
	}
	
	/**
	 * Convenience form passing the bean's full processor key list.
	 */
	public PIOnoffCodBillingInfoDataBean getOnoffCodProcBillingInfoDataBean()
			throws PIHscClientException
	{
			return getOnoffCodProcBillingInfoDataBean(PIOnoffCodBillingInfoDataBean.ALL_PROC_KEYS);
	}
	
	/**
	 * Invokes the processor billing CIM method with no inputs and reads a status code plus a
	 * vector of strings. The keys argument does not change what is fetched or filled. Only status
	 * 1 fills the bean; any other status returns an empty bean without an exception.
	 */
	public PIOnoffCodBillingInfoDataBean getOnoffCodProcBillingInfoDataBean(String keys[])
		throws PIHscClientException
	{
		String methodName = "GetOnoffCodProcBillingInfo";
		
		Vector parms = new Vector();
		Vector retDataVec = new Vector();
		
		UnsignedInt8 statusCode = null;
		PIOnoffCodBillingInfoDataBean dataBean = new PIOnoffCodBillingInfoDataBean();
		try
		{
			// Results: element 0 is the status code, element 1 a Vector of 29 strings read by
			// position below.
			PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, methodName, parms, retDataVec);

			Object billingData = null;
			// Both shapes are handled; the first element's type decides how the status and data
			// vector are unwrapped.
			if ( retDataVec.elementAt(0) instanceof CIMValue )
			{
				statusCode = (UnsignedInt8)((CIMValue)retDataVec.elementAt(0)).getValue();
				billingData = (Vector)((CIMValue)retDataVec.elementAt(1)).getValue();
			} 
			else
			{
				statusCode = (UnsignedInt8)(((CIMProperty)retDataVec.elementAt(0)).getValue().getValue());
				billingData = (Vector)(((CIMProperty)retDataVec.elementAt(1)).getValue().getValue());
			}
			
			// Only status 1 fills the bean; the string positions below are fixed, so inserting a
			// field on the CIM side would shift every later field.
			if ( statusCode.intValue() == 1 )
			{
				// success, populate data bean
				dataBean.m_sysType = (String) ((Vector) billingData).elementAt(0);
				dataBean.m_sysSerialNum = (String) ((Vector) billingData).elementAt(1);
				dataBean.m_anchorCardCcin = (String) ((Vector) billingData).elementAt(2);
				dataBean.m_anchorCardSerialNum = (String) ((Vector) billingData).elementAt(3);
				dataBean.m_anchorCardId = (String) ((Vector) billingData).elementAt(4);
				dataBean.m_enabled = (String) ((Vector) billingData).elementAt(5);
				dataBean.m_active = (String) ((Vector) billingData).elementAt(6);
				dataBean.m_resourceId = (String) ((Vector) billingData).elementAt(7);
				dataBean.m_histEnabledResourceDays = (String) ((Vector) billingData).elementAt(8);
				dataBean.m_sequenceNum = (String) ((Vector) billingData).elementAt(9);
				dataBean.m_entryChecksum = (String) ((Vector) billingData).elementAt(10);
				dataBean.m_activatedOnoffResources = (String) ((Vector) billingData).elementAt(11);
				dataBean.m_activatedResourceDays = (String) ((Vector) billingData).elementAt(12);
				dataBean.m_expiredResourceDays = (String) ((Vector) billingData).elementAt(13);
				dataBean.m_remainingResourceDays = (String) ((Vector) billingData).elementAt(14);
				dataBean.m_resourceDaysCounter = (String) ((Vector) billingData).elementAt(15);
				dataBean.m_availOnoffResources = (String) ((Vector) billingData).elementAt(16);
				dataBean.m_reserved1 = (String) ((Vector) billingData).elementAt(17);
				// The three reserved fields are normalised from null to an empty string so callers
				// can use them without null checks; other fields may stay null.
				if(dataBean.m_reserved1 == null) dataBean.m_reserved1 = "";
				dataBean.m_histExpiredResourceDays = (String) ((Vector) billingData).elementAt(18);
				dataBean.m_reserved2 = (String) ((Vector) billingData).elementAt(19);
				if(dataBean.m_reserved2 == null) dataBean.m_reserved2 = "";
				dataBean.m_histUnreturnedResourceDays = (String) ((Vector) billingData).elementAt(20);
				dataBean.m_dateTime = (String) ((Vector) billingData).elementAt(21);
				dataBean.m_totalSysRunTimeHours = (String) ((Vector) billingData).elementAt(22);
				dataBean.m_signature = (String) ((Vector) billingData).elementAt(23);
				dataBean.m_entryCheck = (String) ((Vector) billingData).elementAt(24);
				dataBean.m_status = (String) ((Vector) billingData).elementAt(25);
				dataBean.m_reserved3 = (String) ((Vector) billingData).elementAt(26);
				if(dataBean.m_reserved3 == null) dataBean.m_reserved3 = "";
				dataBean.m_date = (String) ((Vector) billingData).elementAt(27);
				dataBean.m_time = (String) ((Vector) billingData).elementAt(28);
			}

			return dataBean;

		} catch (CIMException e)
		{
			PIHscClientException cee = PIHscExceptionUtils.convert(e);
			if (cee == null)
			{
				cee = new PIHscClientException("7000",
						"CIMExceptionBundle", e.getID(), null, e);
			}
			throw cee;
		}
	}
	
	/**
	 * Convenience form passing the bean's full memory key list.
	 */
	public PIOnoffCodBillingInfoDataBean getOnoffCodMemBillingInfoDataBean()
		throws PIHscClientException
	{
			return getOnoffCodMemBillingInfoDataBean(PIOnoffCodBillingInfoDataBean.ALL_MEM_KEYS);
	}
	
	/**
	 * Memory counterpart of the processor billing reader, sharing the same bean class and the same
	 * status-1 rule. Its data vector has one extra string, so positions after the third reserved
	 * field differ from the processor layout.
	 */
	public PIOnoffCodBillingInfoDataBean getOnoffCodMemBillingInfoDataBean(String keys[])
		throws PIHscClientException
	{
		String methodName = "GetOnoffCodMemBillingInfo";
		
		Vector parms = new Vector();
		Vector retDataVec = new Vector();
		
		UnsignedInt8 statusCode = null;
		PIOnoffCodBillingInfoDataBean dataBean = new PIOnoffCodBillingInfoDataBean();
		try
		{
			PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, methodName, parms, retDataVec);

			Object billingData = null;
			if ( retDataVec.elementAt(0) instanceof CIMValue )
			{
				statusCode = (UnsignedInt8)((CIMValue)retDataVec.elementAt(0)).getValue();
				billingData = (Vector)((CIMValue)retDataVec.elementAt(1)).getValue();
			} 
			else
			{
				statusCode = (UnsignedInt8)(((CIMProperty)retDataVec.elementAt(0)).getValue().getValue());
				billingData = (Vector)(((CIMProperty)retDataVec.elementAt(1)).getValue().getValue());
			}
			
			if ( statusCode.intValue() == 1 )
			{
				// success, populate data bean
				dataBean.m_sysType = (String) ((Vector) billingData).elementAt(0);
				dataBean.m_sysSerialNum = (String) ((Vector) billingData).elementAt(1);
				dataBean.m_anchorCardCcin = (String) ((Vector) billingData).elementAt(2);
				dataBean.m_anchorCardSerialNum = (String) ((Vector) billingData).elementAt(3);
				dataBean.m_anchorCardId = (String) ((Vector) billingData).elementAt(4);
				dataBean.m_enabled = (String) ((Vector) billingData).elementAt(5);
				dataBean.m_active = (String) ((Vector) billingData).elementAt(6);
				dataBean.m_resourceId = (String) ((Vector) billingData).elementAt(7);
				dataBean.m_histEnabledResourceDays = (String) ((Vector) billingData).elementAt(8);
				dataBean.m_sequenceNum = (String) ((Vector) billingData).elementAt(9);
				dataBean.m_entryChecksum = (String) ((Vector) billingData).elementAt(10);
				dataBean.m_activatedOnoffResources = (String) ((Vector) billingData).elementAt(11);
				dataBean.m_activatedResourceDays = (String) ((Vector) billingData).elementAt(12);
				dataBean.m_expiredResourceDays = (String) ((Vector) billingData).elementAt(13);
				dataBean.m_remainingResourceDays = (String) ((Vector) billingData).elementAt(14);
				dataBean.m_resourceDaysCounter = (String) ((Vector) billingData).elementAt(15);
				dataBean.m_availOnoffResources = (String) ((Vector) billingData).elementAt(16);
				dataBean.m_reserved1 = (String) ((Vector) billingData).elementAt(17);
				if(dataBean.m_reserved1 == null) dataBean.m_reserved1 = "";
				dataBean.m_histExpiredResourceDays = (String) ((Vector) billingData).elementAt(18);
				dataBean.m_reserved2 = (String) ((Vector) billingData).elementAt(19);
				if(dataBean.m_reserved2 == null) dataBean.m_reserved2 = "";
				dataBean.m_histUnreturnedResourceDays = (String) ((Vector) billingData).elementAt(20);
				dataBean.m_dateTime = (String) ((Vector) billingData).elementAt(21);
				dataBean.m_totalSysRunTimeHours = (String) ((Vector) billingData).elementAt(22);
				dataBean.m_signature = (String) ((Vector) billingData).elementAt(23);
				dataBean.m_entryCheck = (String) ((Vector) billingData).elementAt(24);
				dataBean.m_status = (String) ((Vector) billingData).elementAt(25);
				dataBean.m_reserved3 = (String) ((Vector) billingData).elementAt(26);
				if(dataBean.m_reserved3 == null) dataBean.m_reserved3 = "";
				// Memory-only field at position 27; it pushes date and time to 28 and 29, one
				// place later than in the processor billing reader.
				dataBean.m_memUnitAdj = (String) ((Vector) billingData).elementAt(27);
				dataBean.m_date = (String) ((Vector) billingData).elementAt(28);
				dataBean.m_time = (String) ((Vector) billingData).elementAt(29);
			}

			return dataBean;

		} catch (CIMException e)
		{
			PIHscClientException cee = PIHscExceptionUtils.convert(e);
			if (cee == null)
			{
				cee = new PIHscClientException("7000",
						"CIMExceptionBundle", e.getID(), null, e);
			}
			throw cee;
		}
	}

	/**
	 * Convenience form requesting every order key for the given CoD and resource type.
	 */
	public PICodOrderInfoDataBean getCodOrderInfoDataBean(int codType, int resourceType)
		throws PIHscClientException
	{
		return getCodOrderInfoDataBean(PICodOrderInfoDataBean.ALL_KEYS, codType, resourceType);
	}
	
	/**
	 * Sends the two type codes as UnsignedInt8 inputs, then reads a status code and a vector of
	 * nine strings. The keys argument does not affect the call. A status other than 1 returns an
	 * empty bean without throwing.
	 */
	public PICodOrderInfoDataBean getCodOrderInfoDataBean(String keys[], int codType, int resourceType)
		throws PIHscClientException
	{
		String methodName = "GetCodOrderInfo";
		
		Vector parms = new Vector();
		Vector retDataVec = new Vector();
		
		UnsignedInt8 statusCode = null;
		PICodOrderInfoDataBean dataBean = new PICodOrderInfoDataBean();
		try
		{
			//add the method's properties
			parms.addElement(new CIMProperty(MOF_COD_TYPE, new CIMValue(new UnsignedInt8((short)codType))));
			// The int arguments are narrowed to short for UnsignedInt8; the CIM side receives them
			// under the CodType and ResourceType names.
			parms.addElement(new CIMProperty(MOF_RESOURCE_TYPE, new CIMValue(new UnsignedInt8((short)resourceType))));
			PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, methodName, parms, retDataVec);

			Object orderData = null;
			if ( retDataVec.elementAt(0) instanceof CIMValue )
			{
				statusCode = (UnsignedInt8)((CIMValue)retDataVec.elementAt(0)).getValue();
				orderData = (Vector)((CIMValue)retDataVec.elementAt(1)).getValue();
			} 
			else
			{
				statusCode = (UnsignedInt8)(((CIMProperty)retDataVec.elementAt(0)).getValue().getValue());
				orderData = (Vector)(((CIMProperty)retDataVec.elementAt(1)).getValue().getValue());
			}
			
			// Status 1 means the order data vector holds at least nine strings, read by position.
			if ( statusCode.intValue() == 1 )
			{
				// success, populate data bean
				dataBean.m_sysType = (String)((Vector)orderData).elementAt(0);
				dataBean.m_sysSerialNum = (String)((Vector)orderData).elementAt(1);
				dataBean.m_anchorCardCcin = (String)((Vector)orderData).elementAt(2);
				dataBean.m_anchorCardSerialNum = (String)((Vector)orderData).elementAt(3);
				dataBean.m_anchorCardId = (String)((Vector)orderData).elementAt(4);
				dataBean.m_resourceId = (String)((Vector)orderData).elementAt(5);
				dataBean.m_activatedResources = (String)((Vector)orderData).elementAt(6);
				dataBean.m_sequenceNum = (String)((Vector)orderData).elementAt(7);
				dataBean.m_entryCheck = (String)((Vector)orderData).elementAt(8);
			}

			return dataBean;

		} catch (CIMException e)
		{
			PIHscClientException cee = PIHscExceptionUtils.convert(e);
			if (cee == null)
			{
				cee = new PIHscClientException("7000",
						"CIMExceptionBundle", e.getID(), null, e);
			}
			throw cee;
		}
	}

	/**
	 * Requests on/off processors for a number of days; returns nothing and reports failure only
	 * through the converted exception. Both inputs are scaled before sending: whole processor
	 * units times 100, days times 24.
	 */
	public void manageOnOffProcessors(int numberOfProcUnits, int daysToUse)
			throws PIHscClientException
	{
		Vector parms = new Vector();
		Vector retData = new Vector();
		
		// Convert the number of processor units from whole number to
		// 1/100s, which is what the argument is expecting.
		int procUnitsAsInt = numberOfProcUnits*100;
		
		// the HoursToUseProcs property takes hours, the days input by
		// the customer are translated to hours here for it.
		int hoursToUse = daysToUse * 24;

		try
		{
			// With 3 requested units the property carries 300.
			parms.addElement(new CIMProperty(MOF_PROCESSOR_UNITS, new CIMValue(
					new UnsignedInt32(procUnitsAsInt))));
			// With 5 requested days the property carries 120 hours.
			parms.addElement(new CIMProperty(MOF_HOURS_TO_USE_PROCS,
					new CIMValue(new UnsignedInt32((short) hoursToUse))));
			
			// The return vector is filled by the call but not read; success is taken as the
			// absence of a CIMException.
			PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "ManageOnoffProcessors", parms, retData);

		} catch (CIMException e)
		{
			PIHscClientException cee = PIHscExceptionUtils.convert(e);
			if ( cee == null )
			{
				cee = new PIHscClientException( "7000", "CIMExceptionBundle",  e.getID(), null, e);
			}
			throw cee;
		} 
	}
	
	/**
	 * Requests metered processors; only the processor count is sent, scaled to hundredths, with no
	 * time value.
	 */
	public void manageMeteredProcessors(int numberOfProcUnits)
		throws PIHscClientException
	{
		// Create a new vector to store the parms
		Vector parms = new Vector();
		
		// Vector for the returned data
		Vector retData = new Vector();
		
		// Convert the number of processor units from whole number to
		// 1/100s, which is what the argument is expecting.
		int procUnitsAsInt = numberOfProcUnits*100;
		
		try
		{
			// With 2 requested units the property carries 200.
			parms.addElement(new CIMProperty(MOF_PROCESSOR_UNITS, new CIMValue(new UnsignedInt32(procUnitsAsInt))));
			
			PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "ManageMeteredProcessors", parms, retData);
		} catch (CIMException e)
		{
			PIHscClientException cee = PIHscExceptionUtils.convert(e);
			if (cee == null)
			{
				cee = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
			}
			throw cee;
		}
	}
	
	/**
	 * Requests on/off memory for a number of days. The memory amount is sent as given, with no
	 * scaling, unlike the processor methods; days are multiplied by 24 into hours.
	 */
	public void manageOnOffMemory(int numberOfMem, int daysToUse)
		throws PIHscClientException
	{
		// Create a new vector to store the parms
		Vector parms = new Vector();
		
		// Vector for the returned data
		Vector retData = new Vector();
		
		// the HoursToUseMem property takes hours, the days input by
		// the customer are translated to hours here for it.
		int hoursToUse = daysToUse * 24;
		
		try
		{
			// Memory count is passed through as a plain number; with 4 days the next property
			// carries 96 hours.
			parms.addElement(new CIMProperty(MOF_MEMORY_UNITS, new CIMValue(new UnsignedInt32((short)numberOfMem))));
			parms.addElement(new CIMProperty(MOF_HOURS_TO_USE_MEM, new CIMValue(new UnsignedInt32((short) hoursToUse))));
			
			PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "ManageOnoffMemory", parms, retData);
		} 		
		catch (CIMException e)
		{
			PIHscClientException cee = PIHscExceptionUtils.convert(e);
			if (cee == null)
			{
				cee = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
			}
			throw cee;
		}
	}
	
	
	/**
	 * Invokes the disable method for one resource type code; the code is narrowed to short and
	 * sent as UnsignedInt8, and the return vector is not read.
	 */
	public void disableTrialResources(int resourceType)
		throws PIHscClientException
	{
		String methodName = "DisableTrialResources";
		
		Vector parms = new Vector();
		Vector retData = new Vector();
		
		try
		{
			parms.addElement(new CIMProperty(MOF_RESOURCE_TYPE, new CIMValue(new UnsignedInt8((short)resourceType))));
			PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, methodName, parms, retData);
		}
		catch (CIMException e)
		{
			PIHscClientException cee = PIHscExceptionUtils.convert(e);
			if ( cee == null )
			{
				cee = new PIHscClientException( "7000",
						"CIMExceptionBundle",  e.getID(), null, e);
			}
			throw cee;
		}
	}
	
	/**
	 * Convenience form passing every history key.
	 */
	public Vector getCodHistoryLog()
		throws PIHscClientException
	{
		return getCodHistoryLog(PICodHistLogEntryDataBean.ALL_KEYS);
	}
	
	/**
	 * Reads the whole CoD history log in one call and returns a Vector of
	 * PICodHistLogEntryDataBean. The keys argument does not change the call or the fields filled.
	 * Results are parallel vectors of text and timestamp parts, indexed together by entry number.
	 */
	public Vector getCodHistoryLog(String keys[])
		throws PIHscClientException
	{
		String methodName = "GetCodHistoryLog";
		
		Vector parms = new Vector();
		Vector retDataVec = new Vector();
		// Result collection; stays empty when the entry count is zero.
		Vector histVector = new Vector();
		
		boolean bValue = false;
		UnsignedInt8 wrapVal = null;
		UnsignedInt16 numEntries = null;
		Vector entryText = null;
		Vector entryYears = null;
		Vector entryMonths = null;
		Vector entryDays = null;
		Vector entryHours = null;
		Vector entryMinutes = null;
		Vector entrySeconds = null;
	
		try
		{
			PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, methodName, parms, retDataVec);
			
			// The shape flag is decided once from element 0 and governs how all nine results are
			// unwrapped.
			if ( retDataVec.elementAt(0) instanceof CIMValue )
			{
				bValue = true;
			}
			if (bValue) 
			{
				wrapVal = (UnsignedInt8)((CIMValue)retDataVec.elementAt(0)).getValue();
				numEntries = (UnsignedInt16)((CIMValue)retDataVec.elementAt(1)).getValue();
				entryText = (Vector)((CIMValue)retDataVec.elementAt(2)).getValue();
				entryYears = (Vector)((CIMValue)retDataVec.elementAt(3)).getValue();
				entryMonths = (Vector)((CIMValue)retDataVec.elementAt(4)).getValue();
				entryDays = (Vector)((CIMValue)retDataVec.elementAt(5)).getValue();
				entryHours = (Vector)((CIMValue)retDataVec.elementAt(6)).getValue();
				entryMinutes = (Vector)((CIMValue)retDataVec.elementAt(7)).getValue();
				entrySeconds = (Vector)((CIMValue)retDataVec.elementAt(8)).getValue();
			}
			else
			{
				wrapVal = (UnsignedInt8)(((CIMProperty)retDataVec.elementAt(0)).getValue().getValue());
				numEntries = (UnsignedInt16)(((CIMProperty)retDataVec.elementAt(1)).getValue().getValue());
				entryText = (Vector)(((CIMProperty)retDataVec.elementAt(2)).getValue().getValue());
				entryYears = (Vector)(((CIMProperty)retDataVec.elementAt(3)).getValue().getValue());
				entryMonths = (Vector)(((CIMProperty)retDataVec.elementAt(4)).getValue().getValue());
				entryDays = (Vector)(((CIMProperty)retDataVec.elementAt(5)).getValue().getValue());
				entryHours = (Vector)(((CIMProperty)retDataVec.elementAt(6)).getValue().getValue());
				entryMinutes = (Vector)(((CIMProperty)retDataVec.elementAt(7)).getValue().getValue());
				entrySeconds = (Vector)(((CIMProperty)retDataVec.elementAt(8)).getValue().getValue());
			}

			// numEntries drives the loop, so each of the six parallel vectors must hold at least
			// that many elements; a shorter vector makes elementAt throw rather than produce a
			// partial log.
			PICodHistLogEntryDataBean[] histEntries = new PICodHistLogEntryDataBean[numEntries.intValue()];
			for (int i = 0; i < numEntries.intValue(); i++)
			{
				histEntries[i] = new PICodHistLogEntryDataBean(); 
				histEntries[i].m_logEntryText = (String)entryText.elementAt(i);
				histEntries[i].m_logEntryTimestampYear = (UnsignedInt16)entryYears.elementAt(i);
				histEntries[i].m_logEntryTimestampMonth = (UnsignedInt8)entryMonths.elementAt(i);
				histEntries[i].m_logEntryTimestampDay = (UnsignedInt8)entryDays.elementAt(i);
				histEntries[i].m_logEntryTimestampHour = (UnsignedInt8)entryHours.elementAt(i);
				histEntries[i].m_logEntryTimestampMinute = (UnsignedInt8)entryMinutes.elementAt(i);
				histEntries[i].m_logEntryTimestampSecond = (UnsignedInt8)entrySeconds.elementAt(i);
				// The wrap value is a single result for the whole log, copied onto every entry.
				histEntries[i].m_logWrapVal = wrapVal;
				histVector.addElement(histEntries[i]);
			}
		
			return histVector;
		} catch (CIMException e)
		{
			PIHscClientException cee = PIHscExceptionUtils.convert(e);
			if ( cee == null )
			{
				cee = new PIHscClientException( "7000",
						"CIMExceptionBundle",  e.getID(), null,
						e);
			}
			throw cee;
		}
	}

	/**
	 * Reads the CodCapabilities attribute from the CIM instance and turns it into a BitSet. Only
	 * one byte from byteValue() is placed in the array, so bits beyond that byte are not
	 * represented. A missing attribute yields an empty BitSet rather than null.
	 */
	public BitSet getCodCapabilities() throws PIHscClientException
	{
		BitSet bs;
		UnsignedInt32 codCapabilitites = null;

		try
		{
			// The false argument is passed through to PIHscUtil unchanged; the whole instance is
			// fetched and one attribute read from it.
			CIMInstance inst = PIHscUtil.getCIMInstance(mHostName,
					mObjectPath, false);
			codCapabilitites = (UnsignedInt32) PIHscUtil.getCIMAttrValue(inst,
					"CodCapabilities");
		} catch (CIMException e)
		{
			e.printStackTrace();
			PIHscClientException cee = PIHscExceptionUtils.convert(e);
			if (cee == null)
			{
				cee = new PIHscClientException("7000",
						"CIMExceptionBundle", e.getID(), null, e);
			}
			throw cee;
		}
		// Diagnostic output goes to standard error only when IDebug tracing is on.
		if (IDebug.enabled)
		{
			System.err.println("COD Capabilities " + codCapabilitites);
		}
		
		// Null means the attribute was absent or unset; the else branch returns an empty BitSet so
		// callers can test bits without a null check.
		if (codCapabilitites != null)
		{
			// create a byte array from the COD Capabilities
			byte codBytes[] = { codCapabilitites.byteValue() };
			
			// convert to bitset
			bs = ByteUtilities.byteArrayToBitSet(codBytes);
			if (IDebug.enabled)
			{
				System.err.println("BITSET: COD Capabilities " + bs);
			}
			
		} else
		{
			// All bits clear, so every capability test on the result reads false.
			bs = new BitSet();
		}
		return bs;
		
	}
	
	/**
	 * Reads three increment attributes from one CIM instance and returns them in a Hashtable under
	 * the public increment keys. Hashtable rejects null values, so each attribute must be present
	 * or the put throws NullPointerException.
	 */
	public Hashtable getActivationIncrements() throws PIHscClientException
	{
		CIMInstance inst;
		Hashtable h = new Hashtable();
		UnsignedInt16 onoffProcInc = null;
		UnsignedInt16 meteredProcInc = null;
		UnsignedInt16 onoffMemInc = null;
		
		try
		{
			// One instance fetch serves all three attribute reads.
			inst = PIHscUtil.getCIMInstance(mHostName,
					mObjectPath, false);
			onoffProcInc = (UnsignedInt16) PIHscUtil.getCIMAttrValue(inst,
					"OnoffCodProcIncrement");
			meteredProcInc = (UnsignedInt16) PIHscUtil.getCIMAttrValue(inst,
					"MeteredCodProcIncrement");
			onoffMemInc = (UnsignedInt16) PIHscUtil.getCIMAttrValue(inst,
					"OnoffCodMemIncrement");
		} catch (CIMException e)
		{
			PIHscClientException cee = PIHscExceptionUtils.convert(e);
			if (cee == null)
			{
				cee = new PIHscClientException("7000",
						"CIMExceptionBundle", e.getID(), null, e);
			}
			throw cee;
		}
		
		// Keys are this class's constants, not the CIM attribute names, so callers never depend on
		// the CIM spelling.
		h.put(ONOFF_PROC_INCREMENT, onoffProcInc);
		h.put(METERED_PROC_INCREMENT, meteredProcInc);
		h.put(ONOFF_MEM_INCREMENT, onoffMemInc);

		return h;
	}
	
    // Timeout in seconds. This can be configured by adding the
    // CodKeyAsyncTimeoutInSec key to /opt/hsc/data/hmc.properties;
    // if it isn't present, the default is 300 seconds
    private static final String TIMEOUT_PROPS_FILE = "/opt/hsc/data/hmc.properties";
    /**
     * Property key looked up in the file; its value must parse as a plain integer number of
     * seconds.
     */
    private static final String TIMEOUT_KEY = "CodKeyAsyncTimeoutInSec";
    private static final int DEFAULT_TIMEOUT_SEC = 300;
    /**
     * Assigned exactly once, in the static block below, when the class is loaded.
     */
    private static final int COD_KEY_ASYNC_TIMEOUT_SEC;
    
    static {
    	// Starts from the default so every failure path below leaves 300 in place.
    	int timeout = DEFAULT_TIMEOUT_SEC;
    	
    	String val = null;
    	Properties timeoutProps = new Properties();
    	
    	// Any exception, such as a missing or unreadable file or a non-integer value, is swallowed
    	// and the default kept; a value like "abc" therefore yields 300.
    	try {
    		FileInputStream timeoutStream = new FileInputStream(TIMEOUT_PROPS_FILE);
			timeoutProps.load(timeoutStream);
	    	
			val = timeoutProps.getProperty(TIMEOUT_KEY);
			// An absent key leaves the default; a present one replaces it, e.g. "600" gives 600
			// seconds.
			if (val != null)
				timeout = Integer.parseInt(val);
    	} catch (Exception e) {}
    	
		// Single assignment after the try, needed because a final static field must be set exactly
		// once on every path.
		COD_KEY_ASYNC_TIMEOUT_SEC = timeout;
    }
    
	/**
	 * Applies a key with fixed confirmation values, forwarding to the three-argument form.
	 */
	public PICodKeyDataBean setCodKey(String key)
		throws PIHscClientException
	{
		// Fixed defaults passed on unchanged; the CIM side decides what they select.
		int confirmParm = 0xff;
		int confirmId = 0x00;
		
		return setCodKey(confirmParm, confirmId, key);
	}
	

	/**
	 * Sends the confirmation parameter, confirmation ID and key string, then decodes ten
	 * positional results into a PICodKeyDataBean. The bean is returned after a successful call;
	 * failures surface as PIHscClientException.
	 */
	public PICodKeyDataBean setCodKey(int confirmParm, int confirmId, String key)
		throws PIHscClientException
	{
		PICodKeyDataBean codKeyData = new PICodKeyDataBean();
		
		Vector parms =  new Vector();
		Vector retData = new Vector();
		
		try
		{

			// confirmParm travels as UnsignedInt8 and confirmId as UnsignedInt16, both narrowed
			// through short first.
			parms.addElement(new CIMProperty(MOF_CONFIRMATION_PARM, new CIMValue(new UnsignedInt8((short)confirmParm))));
			parms.addElement(new CIMProperty(MOF_CONFIRMATION_ID, new CIMValue(new UnsignedInt16((short)confirmId))));
			parms.addElement(new CIMProperty(MOF_COD_KEY, new CIMValue(key)));
			
			// Results arrive in fixed order: processors, memory, days, CoD type, resource type,
			// enable flag, confirm-needed flag, message ID, message text and completion flag.
			PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "SetCodKey", parms, retData);
			
			//populate the COD key data bean
			if ( retData.elementAt(0) instanceof CIMValue )
			{
				// Values are handed to setters as returned, with no hundredths conversion, unlike
				// the processor info readers.
				codKeyData.setProcsToActivate((UnsignedInt32)((CIMValue)retData.elementAt(0)).getValue());
				codKeyData.setMemToActivate((UnsignedInt32)((CIMValue)retData.elementAt(1)).getValue());
				codKeyData.setDaysToActivateEnable((UnsignedInt16)((CIMValue)retData.elementAt(2)).getValue());
				codKeyData.setCodType((UnsignedInt8)((CIMValue)retData.elementAt(3)).getValue());
				codKeyData.setResourceType((UnsignedInt8)((CIMValue)retData.elementAt(4)).getValue());
				codKeyData.setEnableDisable((UnsignedInt8)((CIMValue)retData.elementAt(5)).getValue());
				codKeyData.setConfirmNeeded((Boolean)((CIMValue)retData.elementAt(6)).getValue());
				codKeyData.setConfirmMsgID((UnsignedInt16)((CIMValue)retData.elementAt(7)).getValue());
				codKeyData.setReturnMessage((String)((CIMValue)retData.elementAt(8)).getValue());
				codKeyData.setCodeCompleteSuccess((Boolean)((CIMValue)retData.elementAt(9)).getValue());
			}
			else
			{
				codKeyData.setProcsToActivate((UnsignedInt32)(((CIMProperty)retData.elementAt(0)).getValue().getValue()));
				codKeyData.setMemToActivate((UnsignedInt32)(((CIMProperty)retData.elementAt(1)).getValue().getValue()));
				codKeyData.setDaysToActivateEnable((UnsignedInt16)(((CIMProperty)retData.elementAt(2)).getValue().getValue()));
				codKeyData.setCodType((UnsignedInt8)(((CIMProperty)retData.elementAt(3)).getValue().getValue()));
				codKeyData.setResourceType((UnsignedInt8)(((CIMProperty)retData.elementAt(4)).getValue().getValue()));
				codKeyData.setEnableDisable((UnsignedInt8)(((CIMProperty)retData.elementAt(5)).getValue().getValue()));
				codKeyData.setConfirmNeeded((Boolean)(((CIMProperty)retData.elementAt(6)).getValue().getValue()));
				codKeyData.setConfirmMsgID((UnsignedInt16)(((CIMProperty)retData.elementAt(7)).getValue().getValue()));
				codKeyData.setReturnMessage((String)(((CIMProperty)retData.elementAt(8)).getValue().getValue()));
				codKeyData.setCodeCompleteSuccess((Boolean)(((CIMProperty)retData.elementAt(9)).getValue().getValue()));
			}
		} catch (CIMException e)
		{
			PIHscClientException cee = PIHscExceptionUtils.convert(e);
			if ( cee == null )
			{
				cee = new PIHscClientException( "7000",
						"CIMExceptionBundle",  e.getID(), null,
						e);
			}
			throw cee;
		}
		
		return codKeyData;
	}
	
	/**
	 * Convenience form passing every utilization key.
	 */
	public PISharedProcPoolUtilizationDataBean getSharedProcPoolUtilizationDataBean()
		throws PIHscClientException
	{
		return getSharedProcPoolUtilizationDataBean(PISharedProcPoolUtilizationDataBean.ALL_KEYS);
	}
	
	/**
	 * Invokes one CIM method for shared processor pool utilization and copies eleven positional
	 * results into the bean. The keys argument does not change what is fetched. Processor counts
	 * and percentages are divided by 100, while sample rate and timestamp parts are copied
	 * unchanged.
	 */
	public PISharedProcPoolUtilizationDataBean getSharedProcPoolUtilizationDataBean(String keys[])
		throws PIHscClientException
	{
		Vector parms = new Vector();
		Vector retData = new Vector();
        UnsignedInt32 utilizedNonReserveProcs, utilizedMeteredProcs; 
		UnsignedInt16 utilizedNonReserveProcsPercentage, utilizedMeteredProcsPercentage, sampleRate;
		UnsignedInt16 timestampYear;
		UnsignedInt8 timestampMonth, timestampDay, timestampHour, timestampMinute, timestampSecond;
		PISharedProcPoolUtilizationDataBean spu = new PISharedProcPoolUtilizationDataBean();

		try
		{
			// No inputs; the return vector must hold at least eleven elements.
			PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "GetSharedProcessorPoolUtilization", parms, retData);
			
			// First element's type decides the unwrap style for all eleven results.
			if ( retData.elementAt(0) instanceof CIMValue )
			{
				utilizedNonReserveProcs = (UnsignedInt32)((CIMValue)retData.elementAt(0)).getValue();
				utilizedMeteredProcs = (UnsignedInt32)((CIMValue)retData.elementAt(1)).getValue();
				utilizedNonReserveProcsPercentage = (UnsignedInt16)((CIMValue)retData.elementAt(2)).getValue();
				utilizedMeteredProcsPercentage = (UnsignedInt16)((CIMValue)retData.elementAt(3)).getValue();
				sampleRate = (UnsignedInt16)((CIMValue)retData.elementAt(4)).getValue();
				timestampYear = (UnsignedInt16)((CIMValue)retData.elementAt(5)).getValue();
				timestampMonth = (UnsignedInt8)((CIMValue)retData.elementAt(6)).getValue();
				timestampDay = (UnsignedInt8)((CIMValue)retData.elementAt(7)).getValue();
				timestampHour = (UnsignedInt8)((CIMValue)retData.elementAt(8)).getValue();
				timestampMinute = (UnsignedInt8)((CIMValue)retData.elementAt(9)).getValue();
				timestampSecond = (UnsignedInt8)((CIMValue)retData.elementAt(10)).getValue();

			} 
			else
			{
				utilizedNonReserveProcs = (UnsignedInt32)(((CIMProperty)retData.elementAt(0)).getValue().getValue());
				utilizedMeteredProcs = (UnsignedInt32)(((CIMProperty)retData.elementAt(1)).getValue().getValue());
				utilizedNonReserveProcsPercentage = (UnsignedInt16)(((CIMProperty)retData.elementAt(2)).getValue().getValue());
				utilizedMeteredProcsPercentage = (UnsignedInt16)(((CIMProperty)retData.elementAt(3)).getValue().getValue());
				sampleRate = (UnsignedInt16)(((CIMProperty)retData.elementAt(4)).getValue().getValue());
				timestampYear = (UnsignedInt16)(((CIMProperty)retData.elementAt(5)).getValue().getValue());
				timestampMonth = (UnsignedInt8)(((CIMProperty)retData.elementAt(6)).getValue().getValue());
				timestampDay = (UnsignedInt8)(((CIMProperty)retData.elementAt(7)).getValue().getValue());
				timestampHour = (UnsignedInt8)(((CIMProperty)retData.elementAt(8)).getValue().getValue());
				timestampMinute = (UnsignedInt8)(((CIMProperty)retData.elementAt(9)).getValue().getValue());
				timestampSecond = (UnsignedInt8)(((CIMProperty)retData.elementAt(10)).getValue().getValue());
			}
			
			// Counts in hundredths become whole processors: 375 becomes 3.
			spu.m_nonReserveProcs = new UnsignedInt32(utilizedNonReserveProcs.longValue()/100);
			spu.m_meteredProcs = new UnsignedInt32(utilizedMeteredProcs.longValue()/100);
			// Percentages are divided by 100 as well and truncated: 4567 becomes 45.
			spu.m_nonReserveProcsUtilization = new UnsignedInt16(utilizedNonReserveProcsPercentage.intValue()/100);
			spu.m_meteredProcsUtilization = new UnsignedInt16(utilizedMeteredProcsPercentage.intValue()/100);
			// Sample rate and timestamp parts need no scaling and are stored as received.
			spu.m_sampleRate = sampleRate;
			spu.m_timestampYear = timestampYear;
			spu.m_timestampMonth = timestampMonth;
			spu.m_timestampDay = timestampDay;
			spu.m_timestampHour = timestampHour;
			spu.m_timestampMinute = timestampMinute;
			spu.m_timestampSeconds = timestampSecond;
			
			
			return spu;
		}	catch ( CIMException e)
		{
			PIHscClientException cee = PIHscExceptionUtils.convert(e);
			if ( cee == null )
			{
				cee = new PIHscClientException ( "7000",
						"CIMExceptionBundle", e.getID(), null, e);
			}
			throw cee;
		}
	}
	
	/**
	 * Sends one recovery value to the CIM method; nothing is returned and failures surface as
	 * PIHscClientException.
	 */
	public void setCoDRecovery(int compVal)
		throws PIHscClientException
	{
		String methodName = "SetCodRecoveryComplete";
		
		Vector parms = new Vector();
		Vector retData = new Vector();
		try 
		{
			// compVal is narrowed to byte before becoming the UnsignedInt8 property.
			parms.addElement(new CIMProperty(MOF_COD_RECOVERY_COMPLETE_VALUE, new CIMValue(new UnsignedInt8((byte)compVal))));
		
			PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, methodName, parms, retData);
		} 	catch (CIMException e)
		{
			PIHscClientException cee = PIHscExceptionUtils.convert(e);
			if ( cee == null )
			{
				cee = new PIHscClientException( "7000",
						"CIMExceptionBundle",  e.getID(), null, e);
			}
			throw cee;
		}
	}
	
} // end of PICodActions
