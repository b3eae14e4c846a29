package com.ibm.power.sysmgt.cmdcaller;

import org.pegasus.jmpi.UnsignedInt16;

/** One partition as lssyscfg -r lpar lists it. */
public class LssyscfgLparBean extends AttributeBean
{
    /** lpar_env values, by the number getLparEnv gives. */
    public static final String[] LPAR_ENVS = {"", "vioserver", "aixlinux", "os400"};
    /** boot_mode values, by the number getBootMode gives. */
    public static final String[] BOOT_MODES = {"norm", "dd", "sms", "of", "ds"};
    /** lpar_keylock values, by the number getKeylock gives. */
    public static final String[] KEYLOCKS = {"norm", "manual"};

    public UnsignedInt16 getLparID()
    {
        return getUInt16("lpar_id");
    }

    public String getName()
    {
        return getText("name");
    }

    public String getState()
    {
        return getString("state");
    }

    /** 1 VIOS, 2 AIX or Linux, 3 i5/OS, -1 unknown. */
    public int getLparEnv()
    {
        return getIndex("lpar_env", LPAR_ENVS);
    }

    public Boolean isAutostart()
    {
        return getBoolean("auto_start");
    }

    public int getBootMode()
    {
        return Math.max(0, getIndex("boot_mode", BOOT_MODES));
    }

    public int getKeylock()
    {
        return Math.max(0, getIndex("lpar_keylock", KEYLOCKS));
    }

    public String getCurrentProfile()
    {
        return getText("curr_profile");
    }

    public Boolean getAllowPerfCollection()
    {
        return getBoolean("allow_perf_collection");
    }

    public Boolean getRedundantErrPathReporting()
    {
        return getBoolean("redundant_err_path_reporting");
    }
}
