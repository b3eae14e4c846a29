/*
 * Holds the processor settings of one partition profile for a form: processing mode, dedicated
 * processor counts, shared processing units, virtual processors, sharing mode, weight and
 * interactive values. The constructor resolves the managed system's container object from a
 * profile, partition or system object and reads its limits from the system data bean. load() then
 * copies the profile bean's values in, the form reads and writes them through the getter and
 * setter pairs, verifyChanges() checks them, and save() writes them back to the profile bean.
 * Processing units and interactive values are kept as whole hundredths, so 1.25 units is stored as
 * 125, and are converted to decimals at the getters and setters. Dedicated and shared modes share
 * the profile bean's CPU fields, which hold processor counts in one mode and virtual processor
 * counts in the other.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.hsc.websm.common.LparUtils;
import com.ibm.hsc.websm.common.ProfileUtils;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOXContainerObj;

import java.text.NumberFormat;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class is the data bean for the processing settings of a partition 
 * profile.
 *  
 */

public class PIProfileProcessorDataBean extends AuimlDataBeanAdapter
{
    //=================================================================
    // Static Attributes
    //=================================================================
    private static final String PROFILEMOBJECT =
        "com.ibm.hsc.websm.profile.ProfileMObject";
    /**
     * Class names compared with the passed container object's MO class name in the constructor, to
     * decide how to reach the managed system's container object.
     */
    private static final String LPARMOBJECT =
        "com.ibm.hsc.websm.lpar.LPARMObject";
    private static final String CECMOBJECT = "com.ibm.hsc.websm.cec.CECMObject";

    /*
     * Processing Mode masks
     */
    private static final short DEDICATED = 0;
    /**
     * Besides naming the processing mode, these two constants serve as the plain values 0 and 1
     * elsewhere: for the sharing mode, for the hoarding flag stored in the profile, and for the
     * zero weight written when capped.
     */
    private static final short SHARED = 1;

    /*
     * CapabilityFlags [bit #] [1 == yes, 0 == no]:
     */
    private static final long LPAR_CAPABLE = (long)0x80000000;
    private static final long OS400_INTPERF_CAPABLE = (long)0x40000000;
    private static final long COD_CAPABLE = (long)0x20000000;

    /*
     * User interface element names:
     */
    private static final String PROCMODEGROUP_S =
        "ProfileP03Processing.ProcModeGroup";
    /**
     * Button names must match the choices the form passes to setProcModeGroupSelection(); a choice
     * matching neither name leaves the mode unchanged.
     */
    private static final String SHAREDBUTTON_S =
        "ProfileP03Processing.SharedProcsButton";
    private static final String DEDICATEDBUTTON_S =
        "ProfileP03Processing.DedicatedProcsButton";
    /**
     * Values exchanged with the sharing mode group; the uncapped name is also the element disabled
     * in the advanced dialog.
     */
    private static final String CAPPEDBUTTON_S = "Capped";
    private static final String UNCAPPEDBUTTON_S = "Uncapped";
    private static final String WIZARD_DEDICATEDPROCS_S =
        "ProfileP03Processing2.DesiredProcs";
    private static final String WIZARD_SHAREDPROCUNITS_S =
        "ProfileP03Processing2.DesiredProcUnits";
    private static final String DEDICATEDPROCS_S =
        "ProfileP03Processing.DedicatedProcs";
    private static final String SHAREDPROCUNITS_S =
        "ProfileP03Processing.SharedProcUnits";

    /**
     * Messages are looked up once from ProfileBundle when the class loads. The verify methods join
     * every one that applies, each followed by two spaces, into the text of a single exception.
     */
    private static final String NOT_ENOUGH_CONFIGURABLE_PROCS = 
        HSCResourceBundleUtil.getMessage("ProfileBundle",
            "NOT_ENOUGH_CONFIGURABLE_PROCS");
    private static final String DESIRED_PROCS_NOT_IN_RANGE = 
        HSCResourceBundleUtil.getMessage("ProfileBundle",
            "DESIRED_PROCS_NOT_IN_RANGE");
    private static final String DESIRED_VPROCS_NOT_IN_RANGE = 
        HSCResourceBundleUtil.getMessage("ProfileBundle",
            "DESIRED_VPROCS_NOT_IN_RANGE");
    private static final String DESIRED_PROC_UNITS_NOT_IN_RANGE = 
        HSCResourceBundleUtil.getMessage("ProfileBundle",
            "DESIRED_PROC_UNITS_NOT_IN_RANGE");
    private static final String DESIRED_PROCS_TOO_SMALL = 
        HSCResourceBundleUtil.getMessage("ProfileBundle",
            "DESIRED_PROCS_TOO_SMALL");
    private static final String DESIRED_PROC_UNITS_TOO_BIG_FOR_VPROCS = 
        HSCResourceBundleUtil.getMessage("ProfileBundle",
            "DESIRED_PROC_UNITS_TOO_BIG_FOR_VPROCS");
    private static final String MIN_PROC_UNITS_TOO_BIG_FOR_MIN_VPROCS = 
        HSCResourceBundleUtil.getMessage("ProfileBundle",
            "MIN_PROC_UNITS_TOO_BIG_FOR_MIN_VPROCS");
    private static final String MAX_PROC_UNITS_TOO_BIG_FOR_MAX_VPROCS = 
        HSCResourceBundleUtil.getMessage("ProfileBundle",
            "MAX_PROC_UNITS_TOO_BIG_FOR_MAX_VPROCS");
    private static final String DESIRED_INTERACTIVE_NOT_IN_RANGE = 
        HSCResourceBundleUtil.getMessage("ProfileBundle",
            "DESIRED_INTERACTIVE_NOT_IN_RANGE");

    /**
     * Form element names for the dedicated processor and shared unit fields, chosen in the
     * constructor by wizard mode.
     */
    private String m_dedicatedProcsString;
    private String m_sharedProcUnitsString;

    //========================================
    // Instance variables
    //========================================

    private PILPARProfileDataBean m_cimProfileBean;
    /**
     * Container object of the managed system rather than of the profile, with its MO class;
     * updateInteractiveProcUnits() needs both for its range query.
     */
    private MOXContainerObj m_moxObj;
    private MOClass m_moClass;

    /**
     * Shared pool id, saved as the profile's proc type in shared mode; load() treats the proc type
     * 0xff as dedicated instead of as a pool id.
     */
    private short m_procPool;
    /**
     * 0 means capped and 1 uncapped; the weight is loaded and saved as entered only while this is
     * 1.
     */
    private short m_sharingMode;
    private short m_uncappedWeight;

    /**
     * All processing unit amounts are hundredths of a processor: 150 means 1.50 processing units.
     */
    private long m_totalProcUnits;
    private long m_desiredProcUnits;
    private long m_minProcUnits;
    private long m_maxProcUnits;
    /**
     * m_minProcUnitsPerVProc is the smallest unit amount per virtual processor, in hundredths;
     * m_vprocRatio is its inverse, the number of virtual processors allowed per whole processing
     * unit.
     */
    private int m_minProcUnitsPerVProc;
    private int m_vprocRatio;
    private int m_virtualProcs;
    private int m_minVirtualProcs;
    private int m_maxVirtualProcs;
    /**
     * Largest virtual processor count per partition, taken from the system bean; it stays 0 when
     * the system bean returns none, and it caps the derived maximum in verifyProcUnits().
     */
    private int m_maxVprocPerLpar = 0;

    /**
     * Selects which values are checked, saved and shown: whole processors when DEDICATED,
     * processing units and virtual processors when SHARED.
     */
    private short m_procMode;
    /**
     * Interactive values are in hundredths too; the optimal pair comes from the system query in
     * updateInteractiveProcUnits(), the other three from the profile and the form.
     */
    private int m_minOptimalInteractive;
    private int m_maxOptimalInteractive;
    private int m_desiredInteractive;
    private int m_minInteractive;
    private int m_maxInteractive;

    /**
     * Whole dedicated processor counts, used only in dedicated mode.
     */
    private int m_desiredProcs;
    private int m_minProcs;
    private int m_maxProcs;
    /**
     * Saved to the profile as sharing mode 1 when true and 0 when false, in dedicated mode only;
     * the "normal" accessors are its inverse.
     */
    private boolean m_dedicatedHoard;

    /**
     * Copied from the system bean's interactive-managed flag and only read through
     * isInteractivePerfCap().
     */
    private boolean m_interactivePerfCap = false;

    private long m_cecCapability = 0;

    /**
     * When true, verifyProcUnits() derives the three virtual processor counts from the unit
     * amounts and verifyProc() skips verifyVirtualProcs(); the constructor leaves it true only in
     * wizard mode.
     */
    private boolean m_defaultVirtProcs = true;

    //========================================
    // Constructor(s)
    //========================================

    public PIProfileProcessorDataBean(
        MOXContainerObj moxObj,
        PICECDataBean cecDataBean,
        PILPARProfileDataBean cimProfileBean,
        boolean wizardMode)
    {
        // The given object may belong to a profile, a partition or the managed system; the first
        // two are walked up to the system's container object, so the interactive range query
        // always runs against the system. Any other class name fails construction with a
        // RuntimeException.
        String moClassName = moxObj.getMOClassName();
        if (PROFILEMOBJECT.equals(moClassName))
        {
            m_moxObj = LparUtils.getCECMOXContainerObj(ProfileUtils.getLPARMOXContainerObj(moxObj));
            m_moClass = m_moxObj.getMOClass();
            // Debug-only trace; a failure while printing the class name is caught, so it cannot
            // abort construction.
            if (IDebug.enabled())
            {
                try
                {
                    System.err.println("    CEC MOClass = "+m_moClass.getName());
                }
                catch (Throwable t)
                {
                    t.printStackTrace();
                }
            }
        }
        else if (LPARMOBJECT.equals(moClassName))
        {
            m_moxObj = LparUtils.getCECMOXContainerObj(moxObj);
            m_moClass = m_moxObj.getMOClass();
            if (IDebug.enabled())
            {
                try
                {
                    System.err.println("    CEC MOClass = "+m_moClass.getName());
                }
                catch (Throwable t)
                {
                    t.printStackTrace();
                }
            }
        }
        else if (CECMOBJECT.equals(moClassName))
        {
            m_moClass = moxObj.getMOClass();
            m_moxObj = moxObj;
            if (IDebug.enabled())
            {
                try
                {
                    System.err.println("    CEC MOClass = "+m_moClass.getName());
                }
                catch (Throwable t)
                {
                    t.printStackTrace();
                }
            }
        }
        else
        {
            throw new RuntimeException("Expecting CECMObject,"
            							+" LPARMObject, or ProfileMObject,"
            							+" found "+moClassName);
        }
        
        // The profile bean is held, not copied: load() reads from it and save() writes to this
        // same object.
        m_cimProfileBean = cimProfileBean;

        // first initialization for all variables:

        m_procPool = DEDICATED;

        // Defaults before load(): pool 0, uncapped sharing and weight 128; load() replaces those
        // the profile supplies.
        m_sharingMode = SHARED;

        m_uncappedWeight = (short)128;

        // Configurable units of the whole system, in hundredths; this is the ceiling checked by
        // both the dedicated and shared verify methods and shown as totals.
        m_totalProcUnits = cecDataBean.getConfigurableProcUnits().longValue();

        m_desiredProcUnits = 0;
        m_minProcUnits = 0;
        m_maxProcUnits = 0;
        
        m_minProcUnitsPerVProc = 0;
        m_vprocRatio = 0;
        // Both system limits may be absent; the fields then keep 0, and with no minimum per
        // virtual processor the unit defaults also stay 0.
        UnsignedInt16 maxVProcPerLpar = cecDataBean.getMaxVProcPerLpar();
        if (maxVProcPerLpar != null)
        {
            m_maxVprocPerLpar = maxVProcPerLpar.intValue();
        }
        UnsignedInt16 minProcUnitsPerVProc =
        		cecDataBean.getMinProcUnitsPerVirtualProc();
        if (minProcUnitsPerVProc != null)
        {
            m_minProcUnitsPerVProc = minProcUnitsPerVProc.intValue();
            // Inverse of the minimum per virtual processor: a minimum of 10 hundredths gives 1 /
            // 0.10 = 10 virtual processors per unit; Math.rint rounds any fraction to the nearest
            // integer.
            m_vprocRatio = (int) Math.rint(
                (double)1 / procUnitsLongToDouble(m_minProcUnitsPerVProc));
            // Shared amounts start at the smallest amount one virtual processor can hold, e.g. 10
            // hundredths or 0.10 units.
            m_minProcUnits = m_minProcUnitsPerVProc;
            m_maxProcUnits = m_minProcUnitsPerVProc;
            m_desiredProcUnits = m_minProcUnitsPerVProc;
        }

        m_virtualProcs = 0;
        m_minVirtualProcs = 0;
        m_maxVirtualProcs = 0;
        
        m_procMode = DEDICATED;

        m_minOptimalInteractive = 0;
        m_maxOptimalInteractive = 0;
        m_desiredInteractive = 0;
        m_minInteractive = 0;
        m_maxInteractive = 0;
        
        // Dedicated counts start at one processor, the smallest desired value verifyDedProcs()
        // accepts.
        m_desiredProcs = 1;
        m_minProcs = 1;
        m_maxProcs = 1;
        m_dedicatedHoard = false;

        if (cecDataBean.isInteractiveHMCManaged())
        {
            m_interactivePerfCap = true;
        }
        else
        {
            m_interactivePerfCap = false;
        }
        
        // The wizard and the properties pages use different element names for the same fields;
        // outside the wizard virtual processors are entered by the user, so they are validated
        // rather than derived.
        if (wizardMode)
        {
            m_dedicatedProcsString = WIZARD_DEDICATEDPROCS_S;
            m_sharedProcUnitsString = WIZARD_SHAREDPROCUNITS_S;
        }
        else
        {
            m_dedicatedProcsString = DEDICATEDPROCS_S;
            m_sharedProcUnitsString = SHAREDPROCUNITS_S;
            m_defaultVirtProcs = false;
        }
    }

    /////////////////////////////////////////////////////////////////////////
    // 1. Shared Processor Pool ID: Set/Change value.
    // 
    public void setProcPool (double newProcPool)
    throws IllegalUserDataException
    {
        // Math.rint rounds halves to the even neighbour, so 2.5 becomes 2 and 3.5 becomes 4; the
        // same rounding applies to every double setter here.
        m_procPool = (short)Math.rint(newProcPool);
    }
		
    public double getProcPool()
    {
        return m_procPool;
    }
	
    ///////////////////////////////////////////////////////////////////////////////
    // ProfileP03Processing.SharingModeGroup: Capped/Uncapped group selection.
    //
    public void setSharingModeGroupSelection(String[] newChoice)
    throws IllegalUserDataException
    {
        // Only a single-element choice changes the mode; null or any other length is ignored, and
        // any value other than the capped name selects uncapped.
        if (newChoice != null && newChoice.length == 1)
        {
            if (CAPPEDBUTTON_S.equals(newChoice[0]))
            {
                m_sharingMode = (short)0;
            }
            else
            {
                m_sharingMode = (short)1;
            }
        }
    }
		
    public String[] getSharingModeGroupSelection()
    {
        // Builds a new one-element array on each call from the current mode.
        if (m_sharingMode == (short)0)
        {
            return new String[]{CAPPEDBUTTON_S};
        }
        return new String[]{UNCAPPEDBUTTON_S};
    }

    //////////////////////////////////////////////////////////////
    // 5. Uncapped weight: Set/Change value.
    // 

    public void setUncappedWeight(double newUncappedWeight)
    throws IllegalUserDataException
    {
        // Narrowed to short; load() and save() carry the weight in an unsigned 8-bit value.
        m_uncappedWeight = (short)Math.rint(newUncappedWeight);
    }
		
    public double getUncappedWeight()
    {
        return (double)m_uncappedWeight;
    }
	
    //////////////////////////////////////////////////////////////
    // 6. Total Processing Units: Read-only.
    // 

    public void setTotalProcUnits(String newTotalProcUnits) 
    throws IllegalUserDataException
    {
    }
		
    /**
     * Read-only on the form, since the matching setter ignores its input. Shows the system total
     * with exactly two decimals in the default locale, e.g. 250 as 2.50.
     */
    public String getTotalProcUnits()
    {
        return procUnitsToString(m_totalProcUnits);
    }

    //////////////////////////////////////////////////////////////
    // 7. Desired Proc Units: Set/Change value.
    // 

    public void setDesiredProcUnits (double newDesiredProcUnits)
    throws IllegalUserDataException
    {
        // Stored in hundredths with ties rounding to even: 1.5 becomes 150 and 0.125 becomes
        // rint(12.5) = 12.
        m_desiredProcUnits = procUnitsDoubleToLong(newDesiredProcUnits);
    }
    
    public double getDesiredProcUnits()
    {
        // Converts back to a decimal: 125 hundredths returns 1.25.
        return procUnitsLongToDouble(m_desiredProcUnits);
    }
    
    //////////////////////////////////////////////////////////////
    // 8. Min Proc Units: Set/Change value.
    // 

    public void setMinProcUnits (double newMinProcUnits)
    throws IllegalUserDataException
    {
        // Same hundredths storage as the desired amount; verifyProcUnits() requires min <= desired
        // <= max.
        m_minProcUnits = procUnitsDoubleToLong(newMinProcUnits);
    }
    
    public double getMinProcUnits()
    {
        return procUnitsLongToDouble(m_minProcUnits);
    }
    
    //////////////////////////////////////////////////////////////
    // 9. Max Proc Units: Set/Change value.
    // 

    public void setMaxProcUnits (double newMaxProcUnits)
    throws IllegalUserDataException
    {
        m_maxProcUnits = procUnitsDoubleToLong(newMaxProcUnits);
    }
    
    public double getMaxProcUnits()
    {
        return procUnitsLongToDouble(m_maxProcUnits);
    }

///////////////////////////////////////////////////////////////
// 10. vproc ratio: Read-only
// 

    public void setVProcRatio(String newVProcRatio)
    throws IllegalUserDataException
    {
    }
		
    /**
     * Returns the minimum units per virtual processor formatted with two decimals, e.g. 10 as
     * 0.10, not the value of m_vprocRatio.
     */
    public String getVProcRatio()
    {
        return procUnitsToString(m_minProcUnitsPerVProc);
    }
	
//////////////////////////////////////////////////////////////
// 11. vproc scrollbar: Set/Change vproc setting.
// 

    public void setVirtualProcs (double newVirtualProcs)
    throws IllegalUserDataException
    {
        // Desired virtual processor count; while virtual processors are derived, verifyProcUnits()
        // overwrites it from the desired units.
        m_virtualProcs = (int)Math.rint(newVirtualProcs);
    }
		
    public double getVirtualProcs()
    {
        return (double)m_virtualProcs;
    }
	
//////////////////////////////////////////////////////////////
// 12. min vprocs: Set/Change min vproc setting.
// 

    public void setMinVirtualProcs (double newMinVirtualProcs)
    throws IllegalUserDataException
    {
        m_minVirtualProcs = (int)Math.rint(newMinVirtualProcs);
    }
	
    public double getMinVirtualProcs()
    {
        return (double)m_minVirtualProcs;
    }
	
//////////////////////////////////////////////////////////////
// 13. max vprocs: Set/Change max vproc setting.
// 

    public void setMaxVirtualProcs(double newMaxVirtualProcs)
    throws IllegalUserDataException
    {
        m_maxVirtualProcs = (int)Math.rint(newMaxVirtualProcs);
    }
		
    public double getMaxVirtualProcs()
    {
        return (double)m_maxVirtualProcs;
    }

//////////////////////////////////////////////////////////////
// 14. ProfileP03Processing.ProcModeGroup: Dedicated/Shared selection.
//
    public void setProcModeGroupSelection (String[] newChoice)
    throws IllegalUserDataException
    {
        // Unlike the sharing mode setter, a value matching neither button name leaves the mode as
        // it was.
        if (newChoice != null && newChoice.length == 1)
        {
            if (DEDICATEDBUTTON_S.equals(newChoice[0]))
            {
                m_procMode = (short)0;
            }
            else if (SHAREDBUTTON_S.equals(newChoice[0]))
            {
                m_procMode = (short)1;
            }
        }
    }
		
    public String[] getProcModeGroupSelection()
    {
        // Any mode other than DEDICATED reports the shared button.
        if (m_procMode == (short)0)
        {
            return new String[]{DEDICATEDBUTTON_S};
        }
        return new String[]{SHAREDBUTTON_S};
    }
	
//////////////////////////////////////////////////////////////
// 15. Interactive desired processing: Read-only.
// 
    public void setInteractiveDesiredProcessing(String newInteractiveRange)
    throws IllegalUserDataException
    {
    }
	
    public String getInteractiveDesiredProcessing()
    {
        // Dedicated mode shows the whole processor count as entered and shared mode the desired
        // units with two decimals, e.g. 3 versus 1.50.
        if (m_procMode == DEDICATED)
        {
            return m_desiredProcs+"";
        }
        return procUnitsToString(m_desiredProcUnits);
    }
	
//////////////////////////////////////////////////////////////
// 16. Optimum Interactive Range: Read-only
// 

    public void setOptimalInteractiveRange(String newOptimalInteractiveRange)
    throws IllegalUserDataException
    {
    }
	
    public String getOptimalInteractiveRange()
    {
        // Fills the two-value range message with both optimal bounds formatted to two decimals,
        // e.g. 2000 and 5000 hundredths as 20.00 and 50.00.
        return HSCResourceBundleUtil.getMessage("ProfileBundle",
            "OPTIMAL_INTERACTIVE_RANGE", "NLS_MESSAGE_NOT_FOUND",
            new String [] { interactiveToString(m_minOptimalInteractive),
            interactiveToString(m_maxOptimalInteractive) });
    }
    
    public double getMinOptimalInteractiveRange()
    {
        // Decimal form of the stored hundredths, e.g. 2500 returns 25.0.
        return ((double)m_minOptimalInteractive / 100);
    }
    
    public double getMaxOptimalInteractiveRange()
    {
        return ((double)m_maxOptimalInteractive / 100);
    }

//////////////////////////////////////////////////////////////
// 17. Interactive Processing: Set/Change value.
// 

    public void setDesiredInteractive (double newDesiredInteractive)
    throws IllegalUserDataException
    {
        // Interactive values follow the same hundredths rule: 12.5 becomes 1250.
        m_desiredInteractive = interactiveDoubleToInt(newDesiredInteractive);
    }
    
    public double getDesiredInteractive()
    {
        return interactiveIntToDouble(m_desiredInteractive);
    }
    
//////////////////////////////////////////////////////////////
// 18. Minimum Interactive Value: Set/Change value.
// 

    public void setMinInteractive (double newMinInteractive)
    throws IllegalUserDataException
    {
        m_minInteractive = interactiveDoubleToInt(newMinInteractive);
    }
    
    public double getMinInteractive()
    {
        return interactiveIntToDouble(m_minInteractive);
    }
    
//////////////////////////////////////////////////////////////
// 19. Maximum Interactive Value: Set/Change value.
// 

    public void setMaxInteractive (double newMaxInteractive)
    throws IllegalUserDataException
    {
        m_maxInteractive = interactiveDoubleToInt(newMaxInteractive);
    }
    
    public double getMaxInteractive()
    {
        return interactiveIntToDouble(m_maxInteractive);
    }
    
//////////////////////////////////////////////////////////////
// 20. Total Shared Processors: Read-only.
// 

    public void setTotalProcs(String newTotalProcs) 
    throws IllegalUserDataException
    {
    }
	
    public String getTotalProcs()
    {
        // Whole processors only: integer division drops the remainder, so 250 hundredths shows as
        // 2.
        return procUnitsToProcsString(m_totalProcUnits);
    }
	
//////////////////////////////////////////////////////////////
// 21. Desired Processors: Change value.
// 

    public void setDesiredProcs (double newDesiredProcs)
    throws IllegalUserDataException
    {
        // Dedicated counts are whole numbers; the double from the form is rounded, not truncated.
        m_desiredProcs = (int)Math.rint(newDesiredProcs);
    }
    
    public double getDesiredProcs()
    {
        return (double)m_desiredProcs;
    }
    
//////////////////////////////////////////////////////////////
// 22. Min Processors: Change value.
// 

    public void setMinProcs (double newMinProcs)
    throws IllegalUserDataException
    {
        m_minProcs = (int)Math.rint(newMinProcs);
    }
    
    public double getMinProcs()
    {
        return (double)m_minProcs;
    }
    
//////////////////////////////////////////////////////////////
// 23. Max Processors: Change value.
// 

    public void setMaxProcs (double newMaxProcs)
    throws IllegalUserDataException
    {
        m_maxProcs = (int)Math.rint(newMaxProcs);
    }
    
    public double getMaxProcs()
    {
        return (double)m_maxProcs;
    }

//////////////////////////////////////////////////////////////
// 24. Dedicated Priority: Select Hoarding.
// 

    public void setDedicatedHoard (boolean newBool)
    throws IllegalUserDataException
    {
        // Hoard and normal are two views of one flag, so setting either one also changes the
        // other.
        m_dedicatedHoard = newBool;
    }
    
    public boolean isDedicatedHoard()
    {
        return m_dedicatedHoard;
    }

//////////////////////////////////////////////////////////////
// 25. Dedicated Priority: Select Normal.
// 

    public void setDedicatedNormal(boolean newBool)
    throws IllegalUserDataException
    {
        m_dedicatedHoard = !newBool;
    }
    
    public boolean isDedicatedNormal()
    {
        return !m_dedicatedHoard;
    }

//////////////////////////////////////////////////////////////
// 26. Shared Utility: Select Uncapped.
// 

    public void setUncapped(boolean newBool)
    throws IllegalUserDataException
    {
        // Writes the same field as the sharing mode group: true stores 1 (uncapped), false stores
        // 0 (capped).
        if (newBool)
        {
            m_sharingMode = (short)1;
        }
        else
        {
            m_sharingMode = (short)0;
        }
    }
    
    public boolean isUncapped()
    {
        if (m_sharingMode == (short)0)
        {
            return false;
        }
        return true;
    }

    public void setDefaultVirtProcs(boolean defVirtProcs)
    {
        // Lets callers switch between derived and user-entered virtual processors after
        // construction.
        m_defaultVirtProcs = defVirtProcs;
    }

    public Capabilities getCapabilities()
    {
        // Always returns null; this bean supplies no capability object.
        return null;
    }

/////////////////////////

    public void verifyChanges()
    throws IllegalUserDataException
    {
        // Get the full system profile data bean:
        PIFullSysProfBean myFullSysProfBean = null;
        // Scans every data object held by the task manager; if several full system profile beans
        // are present, the flag of the last one wins.
        Object [] beanArray = null;
        boolean profileType = false;

        beanArray = getUTM().getDataObjects();

        for (int m = 0; m <beanArray.length; m++)
        {
            Object myObject = beanArray[m];
            if (myObject instanceof PIFullSysProfBean)
            {
                myFullSysProfBean = (PIFullSysProfBean)myObject;
                profileType = myFullSysProfBean.isprofileType();
            }
        }
        // Processor and interactive checks run when no such bean is found or its flag is false; a
        // true flag skips all validation.
        if (!profileType)
        {
            verifyProc();
            verifyInteractive();
        }
    }

    public void verifyProc()
    throws IllegalUserDataException
    {
        // Dedicated mode checks only whole processor counts. Shared mode checks the units, then
        // the virtual processors unless they are derived, in which case verifyProcUnits()
        // recomputes them instead.
        if (m_procMode == DEDICATED)
        {
            verifyDedProcs();
        }
        else
        {
            verifyProcUnits();
            if (!m_defaultVirtProcs)
            {
                verifyVirtualProcs();
            }
        }
    }

    public void verifyDedProcs ()
    throws IllegalUserDataException
    {
        boolean error = false;
        StringBuffer errorMsg = new StringBuffer("");
        // Total units become whole processors by integer division, so with 250 hundredths at most
        // 2 dedicated processors pass.
        if (m_desiredProcs > (m_totalProcUnits/100))
        {
            errorMsg.append(NOT_ENOUGH_CONFIGURABLE_PROCS+"  ");
            error = true;
        }
        // Every failing check adds its message before anything is thrown, so one exception can
        // report several problems at once.
        if (m_minProcs > m_desiredProcs || m_desiredProcs > m_maxProcs)
        {
            errorMsg.append(DESIRED_PROCS_NOT_IN_RANGE+"  ");
            error = true;
        }
        if (m_desiredProcs < 1)
        {
            errorMsg.append(DESIRED_PROCS_TOO_SMALL+"  ");
            error = true;
        }
        
        if (error)
        {

            throw new IllegalUserDataException(errorMsg.toString());
        }
    }

    public void verifyProcUnits ()
    throws IllegalUserDataException
    {
        boolean error = false;
        StringBuffer errorMsg = new StringBuffer("");
        // Amounts are compared in hundredths, so desiring 1.50 against a 1.25 total (150 > 125)
        // fails.
        if (m_desiredProcUnits > m_totalProcUnits)
        {
            errorMsg.append(NOT_ENOUGH_CONFIGURABLE_PROCS+"  ");
            error = true;
        }
        if ((m_minProcUnits > m_desiredProcUnits) ||
             m_desiredProcUnits > m_maxProcUnits)
        {
            errorMsg.append(DESIRED_PROC_UNITS_NOT_IN_RANGE+"  ");
            error = true;
        }
        
        // The virtual processor counts below are derived only after the unit amounts pass both
        // checks.
        if (error)
        {
            throw new IllegalUserDataException(errorMsg.toString());
        }

        // Update virtual proc settings...
        if (m_defaultVirtProcs)
        {
            double desiredProcUnits = 0, minProcUnits = 0;

            desiredProcUnits = getDesiredProcUnits();
            // For a fractional amount both branches give the next whole number up: 1.3 gives
            // rint(1.3)+1 = 2, 1.7 gives ceil = 2 and 0.4 gives 0+1 = 1. A whole amount is used as
            // is, so 2.00 gives 2; the floor of 1 applies only to fractions.
            if (desiredProcUnits % 1 > 0)
            {
                if (desiredProcUnits % 1 >= .5)
                {
                    m_virtualProcs = (int)Math.ceil(desiredProcUnits);
                }
                else
                {
                    m_virtualProcs = (int)Math.rint(desiredProcUnits)+1;
                }
                if (m_virtualProcs < 1)
                {
                    m_virtualProcs = 1;
                }
            }
            else
            {
                m_virtualProcs = (int)Math.rint(desiredProcUnits);
            }

            // The minimum count follows the same rounding from the minimum units, e.g. 0.25 gives
            // 1.
            minProcUnits = getMinProcUnits();
            if (minProcUnits % 1 > 0)
            {
                if (minProcUnits % 1 >= .5)
                {
                    m_minVirtualProcs = (int)Math.ceil(minProcUnits);
                }
                else
                {
                    m_minVirtualProcs = (int)Math.rint(minProcUnits)+1;
                }
                if (m_minVirtualProcs < 1)
                {
                    m_minVirtualProcs = 1;
                }
            }
            else
            {
                m_minVirtualProcs = (int)Math.rint(minProcUnits);
            }

            // The maximum lets every virtual processor hold only its smallest share: 2.00 max
            // units times a ratio of 10 gives 20, which the per-partition limit then caps.
            m_maxVirtualProcs = (int)Math.floor(getMaxProcUnits()*m_vprocRatio);

            if (m_maxVirtualProcs > m_maxVprocPerLpar)
            {
                m_maxVirtualProcs = m_maxVprocPerLpar;
            }
        }
    }

    public void verifyVirtualProcs ()
    throws IllegalUserDataException
    {
        boolean error = false;
        StringBuffer errorMsg = new StringBuffer("");
        // Each virtual processor holds at most one whole unit, so desired, min and max units must
        // not exceed count * 100; e.g. 250 hundredths needs at least 3 virtual processors.
        if ((m_minVirtualProcs > m_virtualProcs) ||
             m_virtualProcs > m_maxVirtualProcs)
        {
            errorMsg.append(DESIRED_VPROCS_NOT_IN_RANGE+"  ");
            error = true;
        }
        if (m_desiredProcUnits > (m_virtualProcs*100))
        {
            errorMsg.append(DESIRED_PROC_UNITS_TOO_BIG_FOR_VPROCS+"  ");
            error = true;
        }
        if (m_minProcUnits > (m_minVirtualProcs*100))
        {
            errorMsg.append(MIN_PROC_UNITS_TOO_BIG_FOR_MIN_VPROCS+"  ");
            error = true;
        }
        if (m_maxProcUnits > (m_maxVirtualProcs*100))
        {
            errorMsg.append(MAX_PROC_UNITS_TOO_BIG_FOR_MAX_VPROCS+"  ");
            error = true;
        }
        // Each virtual processor also needs at least its minimum share: units * ratio must reach
        // count * 100. With ratio 10, 150 hundredths allows up to 15; 16 gives 1500 < 1600 and
        // fails. The ratio is inserted into the message.
        if (m_desiredProcUnits*m_vprocRatio < (m_virtualProcs*100))
        {
            errorMsg.append(HSCResourceBundleUtil.getMessage("ProfileBundle",
                "DESIRED_PROC_UNITS_TOO_SMALL_FOR_VPROCS", "NLS_MESSAGE_NOT_FOUND",
                new String [] { (""+m_vprocRatio) })+"  ");
            error = true;
        }
        if (m_minProcUnits*m_vprocRatio < (m_minVirtualProcs*100))
        {
            errorMsg.append(HSCResourceBundleUtil.getMessage("ProfileBundle",
                "MIN_PROC_UNITS_TOO_SMALL_FOR_MIN_VPROCS", "NLS_MESSAGE_NOT_FOUND",
                new String [] { (""+m_vprocRatio) })+"  ");
            error = true;
        }
        if (m_maxProcUnits*m_vprocRatio < (m_maxVirtualProcs*100))
        {
            errorMsg.append(HSCResourceBundleUtil.getMessage("ProfileBundle",
                "MAX_PROC_UNITS_TOO_SMALL_FOR_MAX_VPROCS", "NLS_MESSAGE_NOT_FOUND",
                new String [] { (""+m_vprocRatio) })+"  ");
            error = true;
        }
        if (error)
        {
            throw new IllegalUserDataException(errorMsg.toString());
        }
    }

    public void verifyInteractive ()
    throws IllegalUserDataException
    {
        boolean error = false;
        StringBuffer errorMsg = new StringBuffer("");
        // Interactive bounds are compared in hundredths; only the order min <= desired <= max is
        // checked here.
        if (m_minInteractive > m_desiredInteractive ||
             m_desiredInteractive > m_maxInteractive)
        {
            errorMsg.append(DESIRED_INTERACTIVE_NOT_IN_RANGE);
            error = true;
        }
        if (error)
        {
            throw new IllegalUserDataException(errorMsg.toString());
        }
    }

    public void load()
    {
        // Grab Cim Data:

        UnsignedInt8 sharingMode = m_cimProfileBean.getSharingMode();
        // A proc type of 0xff marks a dedicated profile, and any other value is a shared pool id;
        // a missing type selects shared mode and keeps the constructor's defaults.
        UnsignedInt8 procType = m_cimProfileBean.getProcType();
        System.err.println("ProcType by default is .... "+procType);
        if (procType != null)
        {
            short procTypeVal = procType.shortValue();
            if (procTypeVal == (short)0xff)
            {
                m_procMode = DEDICATED;
                // In dedicated mode a sharing mode of 1 is read as hoarding, and the CPU fields
                // hold whole processor counts.
                if (sharingMode != null && sharingMode.shortValue() == 1)
                {
                    m_dedicatedHoard = true;
                }
                // Each profile value is optional; a null field keeps the constructor's default.
                UnsignedInt16 desiredCpu = m_cimProfileBean.getDesiredCpu();
                if (desiredCpu != null)
                {
                    m_desiredProcs = desiredCpu.intValue();
                }
                UnsignedInt16 minCpu = m_cimProfileBean.getMinCpu();
                if (minCpu != null)
                {
                    m_minProcs = minCpu.intValue();
                }
                UnsignedInt16 maxCpu = m_cimProfileBean.getMaxCpu();
                if (maxCpu != null)
                {
                    m_maxProcs = maxCpu.intValue();
                }
            }
            else
            {
                m_procMode = SHARED;
                // The proc type itself becomes the pool id, and the same CPU fields are read as
                // virtual processor counts.
                m_procPool = procTypeVal;
                if (sharingMode != null)
                {
                    m_sharingMode = sharingMode.shortValue();
                }
                UnsignedInt8 uncappedWeight =
                    m_cimProfileBean.getUncappedWeight();
                // The weight is taken only when the loaded sharing mode is uncapped; a capped
                // profile keeps the default of 128.
                if (uncappedWeight != null && m_sharingMode == SHARED)
                {
                    m_uncappedWeight = uncappedWeight.shortValue();
                }
                UnsignedInt32 desiredProcUnit =
                    m_cimProfileBean.getDesiredProcUnit();
                if (desiredProcUnit != null)
                {
                    m_desiredProcUnits = desiredProcUnit.longValue();
                }
                UnsignedInt32 minProcUnit = m_cimProfileBean.getMinProcUnit();
                if (minProcUnit != null)
                {
                    m_minProcUnits = minProcUnit.longValue();
                }
                UnsignedInt32 maxProcUnit = m_cimProfileBean.getMaxProcUnit();
                if (maxProcUnit != null)
                {
                    m_maxProcUnits = maxProcUnit.longValue();
                }
                UnsignedInt16 desiredCpu = m_cimProfileBean.getDesiredCpu();
                if (desiredCpu != null)
                {
                    m_virtualProcs = desiredCpu.intValue();
                }
                UnsignedInt16 minCpu = m_cimProfileBean.getMinCpu();
                if (minCpu != null)
                {
                    m_minVirtualProcs = minCpu.intValue();
                }
                UnsignedInt16 maxCpu = m_cimProfileBean.getMaxCpu();
                if (maxCpu != null)
                {
                    m_maxVirtualProcs = maxCpu.intValue();
                }
            }
        }
        else
        {
            m_procMode = SHARED;
        }
        UnsignedInt8 myOsType = m_cimProfileBean.getOsType();
        // Interactive values are read only for OS type 129; for other types they keep 0.
        if (myOsType != null && myOsType.shortValue() == 129)
        {
            UnsignedInt16 desiredInteractive =
                m_cimProfileBean.getDesiredInteractive();
            if (desiredInteractive != null)
            {
                m_desiredInteractive = desiredInteractive.intValue();
            }
            UnsignedInt16 minInteractive =
                m_cimProfileBean.getMinInteractive();
            if (minInteractive != null)
            {
                m_minInteractive = minInteractive.intValue();
            }
            UnsignedInt16 maxInteractive =
                m_cimProfileBean.getMaxInteractive();
            if (maxInteractive != null)
            {
                m_maxInteractive = maxInteractive.intValue();
            }
        }
    }

    public void save()
    {
        // Dedicated profiles store 0xff as the proc type, hoarding as sharing mode 1 or 0, whole
        // processor counts in the CPU fields, and null for every unit field and the weight.
        if (m_procMode == DEDICATED)
        {
            m_cimProfileBean.setProcType(
                new UnsignedInt8((short)0xff)); // 0xff means Dedicated mode.
            if (m_dedicatedHoard)
            {
                m_cimProfileBean.setSharingMode(new UnsignedInt8(SHARED));
            }
            else
            {
                m_cimProfileBean.setSharingMode(new UnsignedInt8(DEDICATED));
            }
            m_cimProfileBean.setDesiredCpu(new UnsignedInt16(m_desiredProcs));
            m_cimProfileBean.setMinCpu(new UnsignedInt16(m_minProcs));
            m_cimProfileBean.setMaxCpu(new UnsignedInt16(m_maxProcs));
            m_cimProfileBean.setDesiredProcUnit(null);
            m_cimProfileBean.setMinProcUnit(null);
            m_cimProfileBean.setMaxProcUnit(null);
            m_cimProfileBean.setUncappedWeight(null);
        }
        else
        {
            // Shared profiles store the pool id as the proc type and virtual processor counts in
            // the CPU fields, alongside the unit amounts in hundredths.
            m_cimProfileBean.setProcType(new UnsignedInt8(m_procPool));
            m_cimProfileBean.setSharingMode(new UnsignedInt8(m_sharingMode));
            if (m_sharingMode == SHARED)
            {
                m_cimProfileBean.setUncappedWeight(
                    new UnsignedInt8(m_uncappedWeight));
            }
            else
            {
                m_cimProfileBean.setUncappedWeight(new UnsignedInt8(DEDICATED));
                // Expecting 0 if sharing mode is capped.
            }
            m_cimProfileBean.setDesiredCpu(new UnsignedInt16(m_virtualProcs));
            m_cimProfileBean.setMinCpu(new UnsignedInt16(m_minVirtualProcs));
            m_cimProfileBean.setMaxCpu(new UnsignedInt16(m_maxVirtualProcs));
            m_cimProfileBean.setDesiredProcUnit(
                                new UnsignedInt32(m_desiredProcUnits));
            m_cimProfileBean.setMinProcUnit(
                                new UnsignedInt32(m_minProcUnits));
            m_cimProfileBean.setMaxProcUnit(
                                new UnsignedInt32(m_maxProcUnits));
        }
        // Interactive values are written only for OS type 129; with another OS type or none they
        // are cleared to null.
        UnsignedInt8 myOsType = m_cimProfileBean.getOsType();
        if (myOsType != null)
        {
            if (myOsType.shortValue() == 129)
            {
                m_cimProfileBean.setDesiredInteractive(
                    new UnsignedInt16(m_desiredInteractive));
                m_cimProfileBean.setMinInteractive(
                    new UnsignedInt16(m_minInteractive));
                m_cimProfileBean.setMaxInteractive(
                    new UnsignedInt16(m_maxInteractive));
            }
            else
            {
                m_cimProfileBean.setDesiredInteractive(null);
                m_cimProfileBean.setMinInteractive(null);
                m_cimProfileBean.setMaxInteractive(null);
            }
        }
        else
        {
            m_cimProfileBean.setDesiredInteractive(null);
            m_cimProfileBean.setMinInteractive(null);
            m_cimProfileBean.setMaxInteractive(null);
        }
        if (IDebug.enabled())
        {
            System.err.println("Processing: "+m_cimProfileBean);
        }
    }

    //////////////////////////////////////////////////////////////
    // ACTION METHODS:
    // 

    public void storeProcMode(UserTaskManager utm)
    {
        // Asks the task manager to store the processing mode group element; an
        // IllegalUserDataException is ignored and the method simply returns.
        try
        {
            utm.storeElement(PROCMODEGROUP_S);
        }
        catch (IllegalUserDataException illUserDataExc)
        {
            return;
        }
    }

    public void displayAdvancedDialog(UserTaskManager utm)
    {
        try
        {
            // Verify the proc units; uncapped is only allowed when at least
            // one whole processor is configurable.
            verifyProcUnits();
            // verifyProcUnits() above also recomputes any derived virtual processor counts before
            // the dialog shows them. Integer division makes a total under 100 hundredths, e.g.
            // 0.80 units, count as 0 processors.
            boolean cappedOnly = false;
            if (m_totalProcUnits/100 < 1)
            {
                cappedOnly = true;
            }

            if (cappedOnly)
            {
                setSharingModeGroupSelection(
                    new String[] { CAPPEDBUTTON_S });
            }

            // The dialog panel is given this bean as its only data bean.
            AuimlAdapter sharedSharingMode = new AuimlAdapter(
                "com.ibm.hsc.auiml.databeans.profile.LparProfWizard",
                "SharedSharingModePanel",
                new DataBean[] {this},
                utm);
            if (cappedOnly)
            {
                System.out.println("utm = "+utm);
                System.out.println("utm.getUserContect() = "
                    +utm.getUserContext());
                // The uncapped choice is disabled on the dialog's own task manager, not on the one
                // passed in.
                UserTaskManager dialogUtm = sharedSharingMode.getUserTaskManager();
                System.out.println("utm = "+dialogUtm);
                System.out.println("utm.getUserContect() = "
                    +dialogUtm.getUserContext());
                dialogUtm.setEnabled(UNCAPPEDBUTTON_S, false);
            }
            // Passes the per-partition virtual processor limit to the panel's MaxVirtualProcs
            // element as text.
            sharedSharingMode.setAttribute("MaxVirtualProcs",
                               29,
                               Integer.toString(m_maxVprocPerLpar));
            sharedSharingMode.addTaskActionListener(
                new PIProfileProcessorActionListener(this));
            sharedSharingMode.showIt();
        }
        catch (Throwable t)
        {
            // Any failure, including a verification error, is shown to the user as a task message
            // with the exception's text, and nothing propagates to the caller.
            new TaskMessage(utm, t.getMessage(),
                1).invoke();
        }
    }

    public void updateInteractiveProcUnits(UserTaskManager utm)
    {
        UnsignedInt32 desiredProcUnits = null;
        try
        {
            // The query takes units in hundredths, so dedicated processors are scaled: 3
            // processors become 300.
            if (m_procMode == DEDICATED)
            {
                desiredProcUnits = new UnsignedInt32(m_desiredProcs*100);
            }
            else
            {
                System.err.println("m_desiredProcUnits..."
                                +m_desiredProcUnits);
                desiredProcUnits = new UnsignedInt32(m_desiredProcUnits);
            }
        }
        catch (IllegalUserDataException iude)
        {
            iude.printStackTrace();
            return;
        }
        if (m_moClass != null)
        {
            UnsignedInt16 [] interactiveRange = null;
            Object[] args = new Object[2];
            args[0] = m_moxObj;
            args[1] = desiredProcUnits;
            try
            {
                // Calls the system class's static queryOptimalInteractiveRange with the system
                // container object and the units; elements 0 and 1 of the result become the
                // optimal minimum and maximum.
                interactiveRange = (UnsignedInt16 [])
                    m_moClass.invokeStaticMethod(
                        "queryOptimalInteractiveRange", args);
                if (interactiveRange != null)
                {
                    for (int i = 0; i < interactiveRange.length; i++)
                    {
                        System.err.println("range ["+i+"] = "
                            +interactiveRange[i]);
                    }
                    // If either bound is null the previous range is kept; a null result or any
                    // exception resets both bounds to 0.
                    if (interactiveRange[0] != null &&
                        interactiveRange[1] != null)
                    {
                        m_minOptimalInteractive =
                            interactiveRange[0].intValue();
                        m_maxOptimalInteractive =
                            interactiveRange[1].intValue();
                    }
                }
                else
                {
                    m_minOptimalInteractive = 0;
                    m_maxOptimalInteractive = 0;
                }
            }
            catch (Exception e)
            {
                System.err.println("Exception caught in updateInteractive...");
                e.printStackTrace();
                m_minOptimalInteractive = 0;
                m_maxOptimalInteractive = 0;
                return;
            }
        }
        else
        {
            // Without a class to query, the optimal range is left unchanged.
            System.err.println(
                "updateInteractiveProcUnits(): m_moClass = null!");
        }
    }

	public boolean isInteractivePerfCap()
    {
        return m_interactivePerfCap;
    }

    //////////////////////////////////////////////////////////////
    // HELPER METHODS:
    //

    private int interactiveDoubleToInt(double num)
    {
        // Rounds to the nearest hundredth with ties to even, e.g. 0.125 gives 12.
        return (int)Math.rint(num*100);
    }

    private double interactiveIntToDouble(int num)
    {
        return ((double)num)/100;
    }

    private long procUnitsDoubleToLong(double num)
    {
        return (long)Math.rint(num*100);
    }

    private double procUnitsLongToDouble(long num)
    {
        return ((double)num)/100;
    }

    private String interactiveToString(int num)
    {
        // A new default-locale formatter on each call, fixed to exactly two decimals, so 5
        // hundredths shows as 0.05.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        return nf.format(interactiveIntToDouble(num));
    }

    private String procUnitsToString(long num)
    {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        return nf.format(procUnitsLongToDouble(num));
    }

    private String procUnitsToProcsString (long num)
    {
        // Truncates to whole processors: 199 hundredths gives "1".
        return (num/100) + "";
    }
}
