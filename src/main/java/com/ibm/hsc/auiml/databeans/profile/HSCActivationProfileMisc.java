/*
 * Holds the misc-page settings of an activation profile: the service authority and SFP
 * surveillance flags, the boot mode and the finish messages. The two flag setters keep a display
 * string from ProfileBundle in step with each boolean, and setBootModeGroup turns a radio-group id
 * into a boot keyword. The flag setters and setBootModeGroup raise m_isModified only on a real
 * change. load resets the state without raising the flag.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.swing.Capabilities;
import com.ibm.ui.framework.swing.DataBean;

import java.util.Vector;

/**
 * This will be our data bean for the Misc panel for the Activation Profile
 * 
 *  
 */
public class HSCActivationProfileMisc implements DataBean
{
    private boolean m_bServiceAuthority;
    private boolean m_bSFPSurveillance;
    /**
     * Display text for m_bServiceAuthority; setSrvAuth writes it directly without touching the
     * flag, and load sets it to "" rather than to the FALSE message.
     */
    private String m_sSrvAuth;
    private String m_sSFPSurv;
    /**
     * Keyword chosen by setBootModeGroup, or set directly by setBootString, which does not mark
     * the bean modified.
     */
    private String m_sBootString;
    private String m_sFinishMsg;
    /**
     * load does not reset this field.
     */
    private String m_sIntroFinishMsg;
    private String m_sBootModeGroup;
    private Vector m_MOXContainerObjs;
    private boolean m_isModified;

    public HSCActivationProfileMisc()
    {
    }

    /**
     * @return m_isModified.
     */
    public boolean getIsModified()
    {
        return m_isModified;
    }

    /**
     * @param b
     *            The isModified to set.
     */
    public void setIsModified(boolean b)
    {
        m_isModified = b;
    }

    /**
     * @return m_BootString.
     */
    public String getBootString()
    {
        return m_sBootString;
    }

    /**
     * @param sBootString
     *            The sBootString to set.
     */
    public void setBootString(String sBootString)
    {
        m_sBootString = sBootString;
    }

    /**
     * @return m_SFPSurv.
     */
    public String getSFPSurv()
    {
        return m_sSFPSurv;
    }

    /**
     * @return m_SrvAuth.
     */

    public String getSrvAuth()
    {
        return m_sSrvAuth;
    }

    /**
     * @param sSrvAuth
     *            The sSrvAuth to set.
     */
    public void setSrvAuth(String sSrvAuth)
    {
        this.m_sSrvAuth = sSrvAuth;
    }

    /**
     * @return m_FinishMsg.
     */
    public String getFinishMsg()
    {
        return m_sFinishMsg;
    }

    /**
     * @param sFinishMsg
     *            The sFinishMsg to set.
     */
    public void setFinishMsg(String sFinishMsg)
    {
        m_sFinishMsg = sFinishMsg;
    }

    /**
     * @return m_IntroFinishMsg.
     */
    public String getIntroFinishMsg()
    {
        return m_sIntroFinishMsg;
    }

    /**
     * @param sIntroFinishMsg
     *            The sIntroFinishMsg to set.
     */
    public void setIntroFinishMsg(String sIntroFinishMsg)
    {
        m_sIntroFinishMsg = sIntroFinishMsg;
    }

    /**
     * @return m_bSFPSurveillance.
     */
    public boolean isSFPSurveillance()
    {
        return m_bSFPSurveillance;
    }

    /**
     * @param sSFPSurv
     *            The sSFPSurv to set.
     */
    public void setSFPSurveillance(boolean sSFPSurv)
    {
        // Compared before assigning, so setting the current value leaves m_isModified as it was.
        if (sSFPSurv != this.m_bSFPSurveillance)
        {
            m_isModified = true;
        }
        this.m_bSFPSurveillance = sSFPSurv;
        // Rebuilt on every call from the TRUE or FALSE key of ProfileBundle.
        m_sSFPSurv = this.m_bSFPSurveillance?HSCResourceBundleUtil.getMessage("ProfileBundle", "TRUE", "True"):HSCResourceBundleUtil.getMessage("ProfileBundle", "FALSE", "False");
    }

    /**
     * @return m_bServiceAuthority.
     */
    public boolean isServiceAuthority()
    {
        return m_bServiceAuthority;
    }

    /**
     * @param sSrvAuth
     *            The sSrvAuth to set.
     */
    public void setServiceAuthority(boolean sSrvAuth)
    {
        
        if (sSrvAuth != this.m_bServiceAuthority)
        {
            m_isModified = true;
        }
        
        this.m_bServiceAuthority = sSrvAuth;
        // Unlike setSrvAuth, this keeps the flag and its text consistent.
        if (m_bServiceAuthority)
        {
            this.m_sSrvAuth = HSCResourceBundleUtil.getMessage("ProfileBundle", "TRUE", "True");
        }
        else
        {
            this.m_sSrvAuth = HSCResourceBundleUtil.getMessage("ProfileBundle", "FALSE", "False");
        }
        
    }

    /**
     * @return m_BootModeGroup.
     */
    public String getBootModeGroup()
    {
        return m_sBootModeGroup;
    }

    public void setMOXContainerObjs(Vector moxContainerObjs)
    {
        this.m_MOXContainerObjs = moxContainerObjs;
    }

    public Vector getMOXContainerObjs()
    {
        return m_MOXContainerObjs;
    }

    /**
     * @param sBootModeGroup
     *            The sBootModeGroup to set.
     */
    public void setBootModeGroup(String sBootModeGroup)
    {
        // Throws NullPointerException for a null group. The change test ignores case while the
        // mapping below is exact, so "miscp5smsmode" after "MiscP5SMSMode" counts as no change and
        // also leaves m_sBootString as it was.
        if (!sBootModeGroup.equalsIgnoreCase(this.m_sBootModeGroup))
        {
            m_isModified = true;
        }
        this.m_sBootModeGroup = sBootModeGroup;
        // Example: "MiscP5SMSMode" sets m_sBootString to "SMS". A group that matches none of the
        // five ids is still stored, but m_sBootString keeps its old keyword.
        if (sBootModeGroup.equals("MiscP5DiagMode"))
        {
            m_sBootString = "DIAG_DEFAULT";
        }
        else if (sBootModeGroup.equals("MiscP5SMSMode"))
        {
            m_sBootString = "SMS";
        }
        else if (sBootModeGroup.equals("MiscP5OpenFirmWMode"))
        {
            m_sBootString = "OPEN_FIRMWARE";
        }
        else if (sBootModeGroup.equals("MiscP5NormalMode"))
        {
            m_sBootString = "NORMAL";
        }
        else if (sBootModeGroup.equals("MiscP5DiagStoredMode"))
        {
            m_sBootString = "DIAG_STORED";
        }
    }

    public Capabilities getCapabilities()
    {
        return null;
    }

    public void verifyChanges()
    {
    }

    public void load()
    {
        // Leaves m_sIntroFinishMsg and m_MOXContainerObjs as they were.
        m_sBootString = "";
        m_sSrvAuth = "";
        m_sFinishMsg = "";
        m_bServiceAuthority = false;
        m_sBootModeGroup = "";
        m_isModified = false;
        // Assigned directly rather than through setSFPSurveillance, so load does not raise
        // m_isModified.
        m_sSFPSurv = HSCResourceBundleUtil.getMessage("ProfileBundle", "FALSE", "False");
        m_bSFPSurveillance = false;
    }

    public void save()
    {

    }

}
