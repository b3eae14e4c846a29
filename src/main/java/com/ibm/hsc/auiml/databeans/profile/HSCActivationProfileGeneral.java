/*
 * Holds the values shown on the general page of an activation profile: names, description, intro
 * messages, the CEC and LPAR item lists with their selections, the profile's CIMInstance, two
 * listeners and the PPAR fields. Panels read and write it through getter and setter pairs. load
 * must run first, because it resets most fields to empty strings, zero-length arrays or null.
 * Among the setters, setProfileName is the only one that raises m_isModified by itself; other
 * edits go unrecorded unless a caller uses setIsModified. save and verifyChanges do nothing and
 * getCapabilities returns null, so this bean neither checks nor writes out its values.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.ui.framework.swing.Capabilities;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.IllegalUserDataException;
import com.ibm.ui.framework.swing.ItemDescriptor;
import com.ibm.websm.mobject.MOEventListener;
import com.ibm.websm.mobject.WMOClassListener;

import java.util.Vector;

import org.snia.wbem.cim.CIMInstance;

/**
 * This will be our general data bean for the Activation Profile
 * 
 *  
 */
public class HSCActivationProfileGeneral implements DataBean
{
    /**
     * Has no setter; only load assigns it, so getDefaultProfile returns null before load and ""
     * after it.
     */
    private String m_sDefaultProfile;
    /**
     * Selected CEC entries, paired with m_idCECList, which holds the items offered; the LPAR pair
     * below works the same way.
     */
    private String m_sCECList[];
    private ItemDescriptor m_idCECList[];
    private String m_sLPARList[];
    private ItemDescriptor m_idLPARList[];
    private String m_sPartitionName;
    /**
     * Like m_sDefaultProfile, only load writes this field, so getSystemName gives null before load
     * and "" after it.
     */
    private String m_sSystemName;
    private String m_sCECName;
    private String m_sProfileName;
    private String m_sDescription;
    private String m_sLPARName;
    private String m_sIntroMsg;
    private String m_sProfIntroMsg;
    private Vector m_MOXContainerObjs;
    private String m_actionType;
    /**
     * Set by callers through setProfileInstance; load clears it to null.
     */
    private CIMInstance m_profileInstance;
    /**
     * Dirty flag raised by setProfileName on a real change and cleared by load.
     */
    private boolean m_isModified;
    private WMOClassListener m_MOClassListener;
    private MOEventListener m_EventListener;
    private String m_sPPARPartitionType;
    private String m_sPPAREstimatedMemory;
    private String m_sPPARProcessors;
    /**
     * Starts true and load does not reset it, so a mode chosen through setLPARMode survives a
     * reload.
     */
    private boolean _isLpar = true;

    public HSCActivationProfileGeneral()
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
     * @return m_profileInstance.
     */
    public CIMInstance getProfileInstance()
    {
        return m_profileInstance;
    }

    /**
     * @param instance
     *            The profileInstance to set.
     */
    public void setProfileInstance(CIMInstance instance)
    {
        m_profileInstance = instance;
    }

    /**
     * @return m_CECName.
     */
    public String getCECName()
    {
        return m_sCECName;
    }

    /**
     * @param sCECName
     *            The sCECName to set.
     */
    public void setCECName(String sCECName)
    {
        m_sCECName = sCECName;
    }

    /**
     * @return m_ProfileName.
     */
    public String getProfileName()
    {
        return m_sProfileName;
    }

    /**
     * @param sProfileName
     *            The sProfileName to set.
     */
    public void setProfileName(String sProfileName) throws IllegalUserDataException
    {
        // Throws NullPointerException for a null name. Before load the stored name is null, so any
        // first name counts as a change; after load, setting "" leaves the flag alone while
        // setting "default" raises it.
        if (!sProfileName.equals(m_sProfileName))
        {
            m_isModified = true;
        }
        // The name is stored even when it is unchanged; only the flag depends on the comparison.
        this.m_sProfileName = sProfileName;
    }

    /**
     * @return m_Description.
     */
    public String getDescription()
    {
        return m_sDescription;
    }

    /**
     * @param sDescription
     *            The sDescription to set.
     */
    public void setDescription(String sDescription)
    {
        // Unlike setProfileName, a new description does not mark the bean modified.
        this.m_sDescription = sDescription;
    }

    /**
     * @return m_sLPARName.
     */
    public String getLPARName()
    {
        return m_sLPARName;
    }

    public Vector getMOXContainerObjs()
    {
        return m_MOXContainerObjs;
    }

    public void setMOXContainerObjs(Vector moxContainerObjs)
    {
        this.m_MOXContainerObjs = moxContainerObjs;
    }

    /**
     * @param lPARName
     *            The m_sLPARName to set.
     */
    public void setLPARName(String lPARName)
    {
        m_sLPARName = lPARName;
    }

    public Capabilities getCapabilities()
    {
        return null;
    }

    public void verifyChanges()
    {
    }

    public void save()
    {
    }

    public String getSystemName()
    {
        return m_sSystemName;
    }

    public String getPartitionName()
    {
        return m_sPartitionName;
    }

    public void setPartitionName(String inPartitionName)
    {
        m_sPartitionName = inPartitionName;
    }

    public String getIntroMsg()
    {
        return m_sIntroMsg;
    }

    public void setIntroMsg(String inIntroMsg)
    {
        m_sIntroMsg = inIntroMsg;
    }

    public String getProfIntroMsg()
    {
        return m_sProfIntroMsg;
    }

    public void setProfIntroMsg(String inProfIntroMsg)
    {
        m_sProfIntroMsg = inProfIntroMsg;
    }

    public void setMOEventListener(MOEventListener eventListener)
    {
        m_EventListener = eventListener;
    }

    public MOEventListener getMOEventListener()
    {
        return m_EventListener;
    }

    public void setMOClassListener(WMOClassListener MOClassListener)
    {
        m_MOClassListener = MOClassListener;
    }

    public WMOClassListener getMOClassListener()
    {
        return m_MOClassListener;
    }

    /**
     * Returns the field's array reference, so a caller editing its elements changes this bean's
     * list.
     */
    public ItemDescriptor[] getCECListList()
    {
        return m_idCECList;
    }

    public void setCECListList(ItemDescriptor[] sList)
    {
        this.m_idCECList = sList;
    }

    public String[] getCECListSelection()
    {
        return m_sCECList;
    }

    public void setCECListSelection(String[] sSelection)
    {
        this.m_sCECList = sSelection;
    }

    public ItemDescriptor[] getLPARListList()
    {
        return m_idLPARList;
    }

    public void setLPARListList(ItemDescriptor[] sList)
    {
        m_idLPARList = sList;
    }

    public String[] getLPARListSelection()
    {
        return m_sLPARList;
    }

    public void setLPARListSelection(String[] sSelection)
    {
        m_sLPARList = sSelection;
    }

    public String getDefaultProfile()
    {
        return m_sDefaultProfile;
    }

    public boolean isLPAR()
    {
        return _isLpar;
    }

    public void setLPARMode(boolean inIsLpar)
    {
        this._isLpar = inIsLpar;
    }

    public void setActionType(String inActionType)
    {
        this.m_actionType = inActionType;
    }

    public String getActionType()
    {
        return m_actionType;
    }

    /**
     * @return the m_sPPARPartitionType
     */
    public String getPPARPartitionType()
    {
        return m_sPPARPartitionType;
    }

    /**
     * @param inPartitionType
     *            the m_sPPARPartitionType to set
     */
    public void setPPARPartitionType(String inPartitionType)
    {
        m_sPPARPartitionType = inPartitionType;
    }

    /**
     * @return the m_sPPAREstimatedMemory
     */
    public String getPPAREstimatedMemory()
    {
        return m_sPPAREstimatedMemory;
    }

    /**
     * @param inEstimatedMemory
     *            the m_sPPAREstimatedMemory to set
     */
    public void setPPAREstimatedMemory(String inEstimatedMemory)
    {
        m_sPPAREstimatedMemory = inEstimatedMemory;
    }

    /**
     * @return the m_sPPARProcessors
     */
    public String getPPARProcessors()
    {
        return m_sPPARProcessors;
    }

    /**
     * @param inProcessors
     *            the m_sPPARProcessors to set
     */
    public void setPPARProcessors(String inProcessors)
    {
        m_sPPARProcessors = inProcessors;
    }

    /**
     * Leaves m_MOXContainerObjs, m_EventListener and _isLpar as they were; only the fields
     * assigned here return to their defaults.
     */
    public void load()
    {
        m_sDefaultProfile = "";
        m_sCECList = new String[0]; // for dual list panels the model should
        m_idCECList = new ItemDescriptor[0]; // be loaded with a zero-length
        m_sLPARList = new String[0]; // array, not null
        m_idLPARList = new ItemDescriptor[0];
        m_sPartitionName = "";
        m_sSystemName = "";
        m_sCECName = "";
        m_sProfileName = "";
        m_sDescription = "";
        m_sLPARName = "";
        m_actionType = "";
        m_sIntroMsg = "";
        m_sProfIntroMsg = "";
        // Clearing the instance and the flag means a reloaded bean reports no pending change.
        m_profileInstance = null;
        m_isModified = false;
        m_MOClassListener = null;
        m_sPPARPartitionType = "";
        m_sPPAREstimatedMemory = "";
        m_sPPARProcessors = "";
    }
}
