package com.ibm.hsc.auiml.databeans.sfp;

import com.ibm.hsc.auiml.databeans.sfp.data.SelectChoices;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.websm.sfp.SFPUtil;
import com.ibm.hsc.websm.sfp.SelectServiceableEvent;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Bean assc. with Select Service Events logic
 * 
 */
public class SFPSelectServiceableEventsBean extends SFPBean
{
    /**
     * Each field pairs a selected value string with a ValueDescriptor list of choices. The lists
     * are transient, so they are not serialized and are only set by prepare().
     */
    private String m_sEventStatus;
    private transient ValueDescriptor[] m_cdEventStatus;
    private String m_sProblemNumber;
    private transient ValueDescriptor[] m_cdProblemNumber;
    private String m_sSystemMTMS;
    private transient ValueDescriptor[] m_cdSystemMTMS;
    private String m_sEnclosureMTMS;
    private transient ValueDescriptor[] m_cdEnclosureMTMS;
    private String m_sReferenceCode;
    private transient ValueDescriptor[] m_cdReferenceCode;
    private String m_sNumberOfDays;
    private transient ValueDescriptor[] m_cdNumberOfDays;
    private String m_sPartNumber;
    private transient ValueDescriptor[] m_cdPartNumber;
    private String m_sLocationCode;
    private transient ValueDescriptor[] m_cdLocationCode;

    private SelectChoices choices = null;

    // Client labels - values for "All" "Open" "Closed"...
    private String clientAllLabel = null;
    private String clientOpenLabel = null;
    private String clientClosedLabel = null;

    // These are always displayed
    public static final String ALL_LABEL = HSCResourceBundleUtil.getMessage("SFPResourceBundle","ALL_LBL","All");
    public static final String OPEN_LABEL = HSCResourceBundleUtil.getMessage("SFPResourceBundle","OPEN_LBL","Open");
    public static final String CLOSED_LABEL = HSCResourceBundleUtil.getMessage("SFPResourceBundle","CLOSED_LBL","Closed");

    /**
    *  Trace collateral.
    */
    private static final String TRACE_MASKD = "JSEVENTD";
    private static final String TRACE_MASKF = "JSEVENTF";
    private static final String TRACE_MASKT = "JSEVENTT";


    // Elements in Select Service Events Panel
    public static final String EVENT_STATUS_COMPONENT  = "EventStatus";
    public static final String PROBLEM_NUMBER_COMPONENT = "ProblemNumber";
    public static final String SYSTEM_MTMS_COMPONENT = "SystemMTMS";
    public static final String ENCLOSURE_MTMS_COMPONENT = "EnclosureMTMS";
    public static final String NUMBER_OF_DAYS_COMPONENT = "NumberOfDays";
    public static final String PART_NUMBER_COMPONENT = "PartNumber";
    public static final String LOCATION_CODE_COMPONENT = "LocationCode";
    public static final String REFERENCE_CODE_COMPONENT = "ReferenceCode";


    public static final String RESOURCE_NAME = "com.ibm.hsc.auiml.databeans.sfp.SFPSelectServiceableEventsAuiml";

    public static final String PANEL_NAME = "SFPSelectServiceableEvents";


    public SFPSelectServiceableEventsBean()
    {
        // Write access starts as true here, but the constructor replaces it with the result of
        // checkSFPAccess.
        super(true, true);

        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT,"-> SFPSelectServiceableEventsBean.c-tor()");

        
        // Check for SFP access
        String userId = UserContext.getCurrentUserContext().getUserid();
        // If checkSFPAccess throws SFPException, the user keeps no write access. Any other
        // exception propagates out of the constructor.
        boolean enableWrite = false;
        
        try
        {
            enableWrite = SFPUtil.checkSFPAccess(userId);

            if (Trace.LEVEL >= 2)
                Trace.trace(TRACE_MASKF,"checkSFPAccess returned "+enableWrite);
        }
        catch(SFPException sfpe)
        {
            if (Trace.LEVEL >= 2)
                Trace.trace(TRACE_MASKF,"Exception from checkSFPAccess "+sfpe);
        }
        
        setWriteAccess(enableWrite);
        
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT,"<- SFPSelectServiceableEventsBean.c-tor()");
    }


    // -------------------------
    //         Getters
    // -------------------------

    /**
      * Retrieve the eventStatus field
      *
      * @return String eventStatus
      */
    public String getEventStatus()
    {
        return m_sEventStatus;
    }

    /**
      * Called when the eventStatus field is changed
      *
      * @param eventStatus the input event status
      * @return none
      * @throws IllegalUserDataException
      */
    public void setEventStatus(String eventStatus) throws IllegalUserDataException
    {
         // The value is stored as given with no check, so IllegalUserDataException is never thrown
         // here. The other setters below behave the same way.
         m_sEventStatus = eventStatus;
    }

    /**
      * Retrieve the event status list
      *
      * @return ValueDescriptor[] status list
      */
    public ValueDescriptor[] getEventStatusList()
    {
        return m_cdEventStatus;
    }

    /**
      * Retrieve the problemNumber field
      *
      * @return String problemNumber
      */
    public String getProblemNumber()
    {
        return m_sProblemNumber;
    }

    /**
      * Called when the problemNumber field is changed
      *
      * @param problemNumber the input problem number
      * @return none
      * @throws IllegalUserDataException
      */
    public void setProblemNumber(String problemNumber) throws IllegalUserDataException
    {
        m_sProblemNumber = problemNumber;
    }

    /**
      * Retrieve the problem number list
      *
      * @return ValueDescriptor[] problem number List
      */
    public ValueDescriptor[] getProblemNumberList()
    {
        return m_cdProblemNumber;
    }

    /**
      * Retrieve the systemMTMS field
      *
      * @return String systemMTMS
      */
    public String getSystemMTMS()
    {
        return m_sSystemMTMS;
    }

    /**
      * Called when the systemMTMS field is changed
      *
      * @param systemMTMS the systemMTMS
      * @return none
      * @throws IllegalUserDataException
      */
    public void setSystemMTMS(String systemMTMS) throws IllegalUserDataException
    {
         m_sSystemMTMS = systemMTMS;
    }

    /**
      * Retrieve the system MTMS list
      *
      * @return ValueDescriptor[] system MTMS list
      */
    public ValueDescriptor[] getSystemMTMSList()
    {
        return m_cdSystemMTMS;
    }

    /**
      * Retrieve the enclosureMTMS field
      *
      * @return String enclosureMTMS
      */
    public String getEnclosureMTMS()
    {
        return m_sEnclosureMTMS;
    }

    /**
      * Called when the enclosureMTMS field is changed
      *
      * @param enclosureMTMS the enclosureMTMS
      * @return none
      * @throws IllegalUserDataException
      */
    public void setEnclosureMTMS(String enclosureMTMS) throws IllegalUserDataException
    {
         m_sEnclosureMTMS = enclosureMTMS;
    }

    /**
      * Retrieve the enclosure MTMS list
      *
      * @return ValueDescriptor[] enclosure MTMS list
      */
    public ValueDescriptor[] getEnclosureMTMSList()
    {
        return m_cdEnclosureMTMS;
    }

    /**
      *
      * Retrieve the numberOfDays field
      *
      * @return String numberOfDays
      */
    public String getNumberOfDays()
    {
        return m_sNumberOfDays;
    }

    /**
      *
      * Called when the numberOfDays field is changed
      *
      * @param numberOfDays the numberOfDays
      * @return none
      * @throws IllegalUserDataException
      */
    public void setNumberOfDays(String numberOfDays) throws IllegalUserDataException
    {
         m_sNumberOfDays = numberOfDays;
    }

    /**
      *
      * Retrieve the numberOfDays list
      *
      * @return ValueDescriptor[] numberOfDays list
      */
    public ValueDescriptor[] getNumberOfDaysList()
    {
        return m_cdNumberOfDays;
    }

    /**
      * Retrieve the partNumber field
      *
      * @return String partNumber
      */
    public String getPartNumber()
    {
        return m_sPartNumber;
    }

    /**
      * Called when the partNumber field is changed
      *
      * @param partNumber the partNumber
      * @return none
      * @throws IllegalUserDataException
      */
    public void setPartNumber(String partNumber) throws IllegalUserDataException
    {
         m_sPartNumber = partNumber;
    }

    /**
      * Retrieve the part number list
      *
      * @return ValueDescriptor[] part number list
      */
    public ValueDescriptor[] getPartNumberList()
    {
        return m_cdPartNumber;
    }

    /**
      * Retrieve the locationCode field
      *
      * @return String locationCode
      */
    public String getLocationCode()
    {
        return m_sLocationCode;
    }

    /**
      * Called when the locationCode field is changed
      *
      * @param locationCode the locationCode
      * @return none
      * @throws IllegalUserDataException
      */
    public void setLocationCode(String locationCode) throws IllegalUserDataException
    {
         m_sLocationCode = locationCode;
    }

    /**
      * Retrieve the locationCode list
      *
      * @return ValueDescriptor[] locationCode list
      */
    public ValueDescriptor[] getLocationCodeList()
    {
        return m_cdLocationCode;
    }

    /**
      * Retrieve the referenceCode field
      *
      * @return String referenceCode
      */
    public String getReferenceCode()
    {
        return m_sReferenceCode;
    }

    /**
      * Called when the referenceCode field is changed
      *
      * @param referenceCode the referenceCode
      * @return none
      * @throws IllegalUserDataException
      */
    public void setReferenceCode(String referenceCode) throws IllegalUserDataException
    {
        m_sReferenceCode = referenceCode;
    }

    /**
      * Retrieve the referenceCode list
      *
      * @return ValueDescriptor[] referenceCode list
      */
    public ValueDescriptor[] getReferenceCodeList()
    {
        return m_cdReferenceCode;
    }

    // Skeletal Capability set
    public com.ibm.ui.framework.Capabilities getCapabilities()
    {
        return null;
    }

    public void verifyChanges() throws IllegalUserDataException
    {
    }

    public void save()
    {
    }

    public void load()
    {
    }

    /**
     * Thread synchronized populateChoices to prevent collisions
     */
    public synchronized void populateChoices() throws SFPException
    {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT,"-> SFPSelectServiceableEventsBean.populateChoices()");

            if (Trace.LEVEL >= 2)
                Trace.trace(TRACE_MASKF,"SFPSelectServiceableEventsBean.populateChoices() about to getChoices()");
        // choices is assigned only when getChoices returns normally. On any failure the previous
        // choices, possibly null, stay in place.
        try
        {
            choices = SelectServiceableEvent.getChoices();
        }
        catch (SFPException sfpe)
        {
            if (Trace.LEVEL >= 2)
                Trace.trace(TRACE_MASKF,"SFPSelectServiceableEventsBean.populateChoices() caught and rethrowing SFPException: "+sfpe);

            // Rethrown unchanged so its own key reaches the user instead of being replaced by
            // "0001".
            throw sfpe;
        }
        // Catches all Exceptions other than SFPException.  This way if something
        // other than an SFPException arises, it gets mapped to an SFPException so that
        // we can get a more user friendly error back to the user.
        catch (Exception e)
        {
            if (Trace.LEVEL >= 2)
                Trace.trace(TRACE_MASKF,"SFPSelectServiceableEventsBean.populateChoices() caught Exception: "+e);

            // Any other exception becomes an SFPException with key "0001", keeping the original as
            // the cause.
            throw new SFPException("0001",e);
        }

        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT,"<- SFPSelectServiceableEventsBean.populateChoices()");
    }

    /**
     * A successful populateChoices must come first. Otherwise choices is null and the first
     * buildValueDescriptors call throws NullPointerException.
     */
    public void prepare()
    {
        // Label with All initially, event status with Open
        m_sNumberOfDays = ALL_LABEL;
        // Event status starts as Open while every other filter starts as All.
        m_sEventStatus = OPEN_LABEL;
        m_sProblemNumber = ALL_LABEL;
        m_sSystemMTMS = ALL_LABEL;
        m_sEnclosureMTMS = ALL_LABEL;
        m_sReferenceCode = ALL_LABEL;
        m_sLocationCode = ALL_LABEL;
        m_sPartNumber = ALL_LABEL;

        // Client Side labels...
        clientAllLabel = ALL_LABEL;
        clientOpenLabel = OPEN_LABEL;
        clientClosedLabel = CLOSED_LABEL;

        // Build a ValueDescriptor for status
        m_cdEventStatus = new ValueDescriptor[3];
        m_cdEventStatus[0] = new ValueDescriptor(EVENT_STATUS_COMPONENT+"_"+ALL_LABEL, ALL_LABEL);
        m_cdEventStatus[1] = new ValueDescriptor(EVENT_STATUS_COMPONENT+"_"+OPEN_LABEL, OPEN_LABEL);
        m_cdEventStatus[2] = new ValueDescriptor(EVENT_STATUS_COMPONENT+"_"+CLOSED_LABEL, CLOSED_LABEL);

        if (Trace.LEVEL >= 2)
            Trace.trace(TRACE_MASKF,"SelectServiceableEventsBean.prepare() populated status choices");

        m_cdReferenceCode = buildValueDescriptors(choices.uniqueSystemReferenceCodes, REFERENCE_CODE_COMPONENT);

        if (Trace.LEVEL >= 2)
            Trace.trace(TRACE_MASKF,"SelectServiceableEventsBean.prepare() populated ref codes");

        m_cdLocationCode = buildValueDescriptors(choices.uniqueLocationCodes, LOCATION_CODE_COMPONENT);

        if (Trace.LEVEL >= 2)
            Trace.trace(TRACE_MASKF,"SelectServiceableEventsBean.prepare() populated loc codes");

        m_cdPartNumber = buildValueDescriptors(choices.uniquePartNumbers, PART_NUMBER_COMPONENT);

        if (Trace.LEVEL >= 2)
            Trace.trace(TRACE_MASKF,"SelectServiceableEventsBean.prepare() populated part numbers");

        m_cdProblemNumber = buildValueDescriptors(choices.uniqueProblemNumbers, PROBLEM_NUMBER_COMPONENT);

        if (Trace.LEVEL >= 2)
            Trace.trace(TRACE_MASKF,"SelectServiceableEventsBean.prepare() populated problem numbers");

        m_cdSystemMTMS = buildValueDescriptors(choices.uniqueSystemMTMSs, SYSTEM_MTMS_COMPONENT);

        if (Trace.LEVEL >= 2)
            Trace.trace(TRACE_MASKF,"SelectServiceableEventsBean.prepare() populated system MTMSs");

        m_cdEnclosureMTMS = buildValueDescriptors(choices.uniqueEnclosureMTMSs, ENCLOSURE_MTMS_COMPONENT);

        if (Trace.LEVEL >= 2)
            Trace.trace(TRACE_MASKF,"SelectServiceableEventsBean.prepare() populated enclosure MTMSs");

        // Runs last. Because setTitle prefixes the caption each time, calling prepare twice
        // doubles the prefix.
        setTitle();
    }

    /**
     * Builds "All" followed by each set value in TreeSet order. Ids are name_index_value. Example:
     * set {A, B} with name "PartNumber" gives PartNumber_2_All, PartNumber_0_A, PartNumber_1_B.
     * The All id uses count, so it never collides with a value index. An empty set yields only
     * name_0_All.
     */
    private static ValueDescriptor[] buildValueDescriptors(TreeSet set, String name)
    {
        int count = set.size();
        // count values plus the All entry fit without the list growing.
        ArrayList vds = new ArrayList(count+1);    // size it wise
        int dex = 0;

        for (Iterator i = set.iterator(); i.hasNext();)
        {
            Object s = i.next();

            // dex is post-incremented, so the first value gets index 0. Values are shown with
            // toString().
            vds.add(new ValueDescriptor(name+"_"+dex+++"_"+s, s.toString()));
        }

        // The All label is always the first entry
        vds.add(0, new ValueDescriptor(name+"_"+count+"_"+ALL_LABEL, ALL_LABEL));

        // The array matches the list order, with All at index 0.
        return (ValueDescriptor[])vds.toArray(new ValueDescriptor[vds.size()]);
    }

    public String getPanelName()
    {
        return PANEL_NAME;
    }

    // -------------------
    // ALWAYS Client Side
    // -------------------

    public String getClientAllLabel() 
    { 
        // All three client labels stay null until prepare() has run.
        return clientAllLabel;
    }

    public String getClientOpenLabel() 
    { 
        return clientOpenLabel;
    }

    public String getClientClosedLabel() 
    { 
        return clientClosedLabel;
    }


}
