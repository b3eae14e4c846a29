package com.ibm.hsc.access.server;

import com.ibm.hsc.access.common.AcaTrace;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * <code>AcmRegistry</code> defines the Application subsystem entry in the policy.
 * The AcmRole has RuleSets in its member to describe the functional, target 
 * inclusion/exclusion assignments as well as the subsystem it belongs to.
 * @see AcmRole
 * @see AcmRuleSet
 * @see AcmUser
 */
class AcmRegistry 
    extends AcmObjBase
{
    private static Hashtable s_subSysTbl = new Hashtable(10);

    // ld_status 0 implies not loaded, 1 implies loaded
    protected int m_ldStatus;
    protected String m_optFlags;

    //
    // ============================ Public static APIS ============================
    //

    /**
     * Register a new subsystem.
     * @param sysId Systemid of the subsytem to be added.
     * @param optFlags Optional flags parameter for the subsystem.
     * @return AcmRegistry entry corresponding to this subsystem.
     */
    static AcmRegistry addSubSystem(String sysId, String optFlags)
    {
        if(sysId == null) {
            AcaTrace.ERR("AcmRegistry:addSubSystem: SysId is null"); 
            return null;
        }

        // A duplicate sysId is only logged. The new entry still replaces the old one in the table,
        // and its policy is loaded again.
        if(s_subSysTbl.get(sysId) != null) {
            AcaTrace.ERR("AcmRegistry:addSubSystem: SysId = " +  sysId +" already exists in s_subSysTbl" );
        }

        AcmRegistry asr = new AcmRegistry(sysId, optFlags);
        // The entry is keyed by getName(), so getSubSystem, reloadSubSystem and the other lookups
        // only find it when callers pass that same key.
        s_subSysTbl.put(asr.getName(), asr);
        asr.loadSubSystem();
        return asr;
    }

    /**
     * Get the AcmRegistry object corresponding to the sysId.
     * @param sysId Systemid of the subsytem.
     * @return AcmRegistry object corresponding to this subsystem.
     */
    static AcmRegistry getSubSystem(String sysId)
    {
        return (AcmRegistry)s_subSysTbl.get(sysId);
    }

    /**
     * Reload the policy of a registered subsystem.
     * @param sysId Systemid of the subsytem to be reloaded.
     * @return Load status, 0 if the subsystem is not registered.
     */
    static int reloadSubSystem(String sysId)
    {
       // Returns 0 for a null or unregistered sysId, otherwise the status of a fresh load, which
       // is 1.
       int ret = 0;
       AcmRegistry asr;
       if( sysId != null &&
           (asr = (AcmRegistry)s_subSysTbl.get(sysId)) != null )
           ret = asr.loadSubSystem();
       else
           ret = 0;
       return ret;
    }


    /**
     * Remove the subsystem from the registry.
     * @param sysId sysId to be removed
     */
    static void removeSubSystem(String sysId)
    {
        s_subSysTbl.remove(sysId);
    }

    /**
     * Erase all subsystems from the registry.
     */
    static void cleanRegistry()
    {
        // The table is replaced rather than cleared. Entries already returned to callers stay
        // usable but are no longer found by lookup.
        s_subSysTbl = new Hashtable(10);
    }

    /**
     * Return true if s_subSysTbl contains sysId
     * @param sysId sysId to be searched for
     * @return True if the given sysId exists in the registry else false
     */
    static boolean containsSystem(String sysId)
    {
        return s_subSysTbl.containsKey(sysId);
    }

    /**
     * Returns true if associated SubsytemRegistry has RS fixed
     * @param sysId Systemid to be checked
     * @return True if out-of-the-box RuleSet of the subsystem is fixed
     */
    static boolean isRsFixed(String sysId)
    {
	// An unknown sysId gives false before the instance flag is consulted.
	if(!s_subSysTbl.containsKey(sysId))
	    return false;
        AcmRegistry regis = getSubSystem(sysId);
        if(regis == null) return false;
        AcaTrace.DBG("isRsFixed sysId=" + sysId +" =" + regis.isRsFixed());
        return regis.isRsFixed();
    }

    /**
     * Dumps the registry table
     */
    static void dumpRegistryTable()
    {
        Enumeration it = s_subSysTbl.keys(); 
        while(it.hasMoreElements()) {
            String s = (String)it.nextElement();
            AcaTrace.TRC(s);
            AcmRegistry ar = (AcmRegistry)s_subSysTbl.get(s);
            AcaTrace.TRC(ar.toString());
        }
    }


    //
    // ============================ Private methods. ============================
    //


    /**
     * Constructor for AcmRegistry
     * @param sysId Systemid of the subsytem to be added.
     * @param optFlags Optional flags parameter for the subsystem.
     */
    protected AcmRegistry(String sysId, String optFlags)
    {
        // The base name is the system id with "Permission" appended, e.g. "Prov" gives
        // "ProvPermission".
        super(sysId + "Permission",  sysId);
        if(optFlags == null)
            m_optFlags = "";
        else
            m_optFlags = optFlags;
    }


    /**
     * Returns true if associated SubsytemRegistry has RS fixed
     * @return True if out-of-the-box RuleSet of the subsystem is fixed
     */
    public boolean isRsFixed()
    {
        if(m_optFlags == null) return false;
        // Only the exact flag string "RS_FIXED" counts. Any other value, including a flag list
        // that merely contains it, gives false.
        if(m_optFlags.equals("RS_FIXED"))
            return true;
        else
            return false;
    }


    /**
     * Loads the policy file corresponding to the subsystem.
     * Policy file name is of the form $sysid+Access.policy.
     * @return integer representation of the load status
     */
    int loadSubSystem()
    {
        // Load the policy file into memory through the parser
        AcmParser.loadPolicy(getPolicyPath(), 1);
        // The status is set to 1 whatever loadPolicy reports, so a loaded entry always reports 1.
        m_ldStatus = 1;
        return m_ldStatus;
    }

    /** 
     * Get the load status
     * @return Load Status of the sysId module.
     */
    public int getLdStatus()
    {
        return m_ldStatus;
    }

    /**
     * Get path of the policy file corresponding to this subsystem
     * @return String representation of the policy file path.
     */
    public String getPolicyPath()
    {
        // For a subsystem id "Prov" this is ACM_POLICY_PATH followed by "ProvAccess.policy";
        // getLoadModulePath follows the same pattern with "Module.jar".
        return AcmUtils.ACM_POLICY_PATH + m_sSysId + "Access.policy";
    }

    /**
     * Get path of the module jar corresponding to this subsystem
     * @return String representation of the module jar path.
     */
    public String getLoadModulePath()
    {
        return AcmUtils.ACM_LOAD_PATH + m_sSysId + "Module.jar";
    }

    /**
     * toString routine for the AcmRegistry.
     * @return String representation of the registry entry.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer(" Registry[");
        sb.append(m_name).append("]\n    Load Status[").append(m_ldStatus);
        sb.append("]\n    Option Flag[").append(m_optFlags).append("]\n");
        sb.append(getPolicyPath()).append("\n").append(getLoadModulePath());
        return sb.toString();
    }
}
