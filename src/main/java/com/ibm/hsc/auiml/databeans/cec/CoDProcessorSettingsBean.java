/*
 * Fills a read-only Capacity on Demand (CoD) processor settings dialog from a managed container
 * object. setInfo reads a capability BitSet and keeps three flags: on/off, trial and reserve. It
 * removes the panel of each kind the object lacks, asks the object's class for a
 * PICodProcInfoDataBean filtered to the keys those flags select, and copies the values into String
 * and ItemDescriptor fields or straight onto panel labels through getUTM(). The flags must be set
 * before the key list is built and before any section setter runs, because all of them branch on
 * the flags. actionPerformed later reads the trial state saved here to decide whether to show a
 * message.
 */
package com.ibm.hsc.auiml.databeans.cec;

import com.ibm.hsc.client.PICodProcInfoDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.hsc.common.util.GeneralUtil;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOXContainerObj;

import java.text.MessageFormat;
import java.util.BitSet;
import java.util.Vector;

/**
 * Acts both as the dialog's data bean and as a TaskActionListener. Scalar values are exposed as
 * String get/set pairs. Table columns are exposed as an ItemDescriptor[] "List" pair plus, for two
 * columns, a String[] "Selection" pair.
 */
public class CoDProcessorSettingsBean extends AuimlDataBeanAdapter implements TaskActionListener {
        
    /**
     * Each value field holds display text, not numbers. It is null until load or setInfo runs.
     */
    private String m_sTrialCoDDaysHoursRemaining;
    private String m_sTrialCoDUnreturnedProcessors;
    private String m_sReserveCoDProcStatus;
    private String m_sReserveCoDProcsInUse;
    private String m_sReserveCoDProcsAvailableForUse;
    /**
     * The processor-ID and hours/minutes columns are parallel arrays. setReserveCoDParameters
     * builds both at the same length, and only load resets the Selection arrays.
     */
    private String[] m_sProcessorIDColumn;
    private ItemDescriptor[] m_idProcessorIDColumn;
    private String[] m_sReserveCoDHoursMinutesColumn;
    private ItemDescriptor[] m_idReserveCoDHoursMinutesColumn;
    private String m_sInstalledProcessors;
    private String m_sDeconfiguredProcessors;
    private String m_sPermanentlyInUseProcs;
    private String m_sOnOffCoDProcsInUse;
    private String m_sTrialCoDProcsInUse;
    private String m_sOnOffCoDStatus;
    private String m_sOnOffProcsAvailableForUse;
    private String m_sOnOffProcDaysRemainingInCurActivation;
    private String m_sOnOffProcHoursRemaining;
    private String m_sOnOffProcDaysRemainingInCurEnablement;
    private String m_sOnOffUnreturnedProcDays;
    /**
     * The overview table columns hold one row per supported CoD kind, filled in the same index
     * order by setTableValues.
     */
    private ItemDescriptor[] m_idProcTypeColumn; 
    private ItemDescriptor[] m_idNumOfProcsColumn; 
    private ItemDescriptor[] m_idStatusColumn; 
    
    public String getReserveCoDProcStatus() {
        return m_sReserveCoDProcStatus;
    }

    /**
     * Like every setter here, this only assigns the value. The declared IllegalUserDataException
     * is never thrown, so no validation happens on input.
     */
    public void setReserveCoDProcStatus (String sReserveCoDProcStatus) throws com.ibm.ui.framework.IllegalUserDataException {
        m_sReserveCoDProcStatus = sReserveCoDProcStatus;
    }

    public String getReserveCoDProcsInUse() {
        return m_sReserveCoDProcsInUse;
    }

    public void setReserveCoDProcsInUse (String sReserveCoDProcsInUse) throws com.ibm.ui.framework.IllegalUserDataException {
        m_sReserveCoDProcsInUse = sReserveCoDProcsInUse;
    }

    public String getReserveCoDProcsAvailableForUse() {
        return m_sReserveCoDProcsAvailableForUse;
    }

    public void setReserveCoDProcsAvailableForUse(String sReserveCoDProcsAvailableForUse) throws com.ibm.ui.framework.IllegalUserDataException {
        m_sReserveCoDProcsAvailableForUse = sReserveCoDProcsAvailableForUse;
    }

    public ItemDescriptor[] getProcessorIDColumnList(){
        return m_idProcessorIDColumn;
    }
    public void setProcessorIDColumnList(ItemDescriptor[] id) throws com.ibm.ui.framework.IllegalUserDataException{

        m_idProcessorIDColumn = id;
    
    }

    public String[] getProcessorIDColumnSelection(){
        return m_sProcessorIDColumn;
    }
    public void setProcessorIDColumnSelection(String[] s) throws com.ibm.ui.framework.IllegalUserDataException{
        m_sProcessorIDColumn = s;
    }

    public ItemDescriptor[] getReserveCoDHoursMinutesColumnList(){
        return m_idReserveCoDHoursMinutesColumn;
    }
    public void setReserveCoDHoursMinutesColumnList(ItemDescriptor[] id) throws com.ibm.ui.framework.IllegalUserDataException{
        m_idReserveCoDHoursMinutesColumn = id;
    }

    public String[] getReserveCoDHoursMinutesColumnSelection(){
        return m_sReserveCoDHoursMinutesColumn;
    }
    public void setReserveCoDHoursMinutesColumnSelection(String[] s) throws com.ibm.ui.framework.IllegalUserDataException{
                m_sReserveCoDHoursMinutesColumn = s;
    }
    
    public String getInstalledProcessors() {
        return m_sInstalledProcessors;
    }

    public void setInstalledProcessors(String sInstalledProcessors) throws com.ibm.ui.framework.IllegalUserDataException {
        m_sInstalledProcessors = sInstalledProcessors;
    }

    public String getDeconfiguredProcessors() {
        return m_sDeconfiguredProcessors;
    }

    public void setDeconfiguredProcessors(String sDeconfiguredProcessors) throws com.ibm.ui.framework.IllegalUserDataException {
        m_sDeconfiguredProcessors = sDeconfiguredProcessors;
    }

    public String getPermanentlyInUseProcs() {
        return m_sPermanentlyInUseProcs;
    }

    public void setPermanentlyInUseProcs(String sPermanentlyInUseProcs) throws com.ibm.ui.framework.IllegalUserDataException {
        m_sPermanentlyInUseProcs = sPermanentlyInUseProcs;
    }

    public String getOnOffCoDProcsInUse() {
        return m_sOnOffCoDProcsInUse;
    }

    public void setOnOffCoDProcsInUse(String sOnOffCoDProcsInUse) throws com.ibm.ui.framework.IllegalUserDataException {
        m_sOnOffCoDProcsInUse = sOnOffCoDProcsInUse;
    }

    public String getTrialCoDProcsInUse() {
        return m_sTrialCoDProcsInUse;
    }

    public void setTrialCoDProcsInUse(String sTrialCoDProcsInUse) throws com.ibm.ui.framework.IllegalUserDataException {
        m_sTrialCoDProcsInUse = sTrialCoDProcsInUse;
    }

    public String getOnOffCoDStatus() {
        return m_sOnOffCoDStatus;
    }

    public void setOnOffCoDStatus(String sOnOffCoDStatus) throws com.ibm.ui.framework.IllegalUserDataException {
        m_sOnOffCoDStatus = sOnOffCoDStatus;
    }

    public String getOnOffProcsAvailableForUse() {
        return m_sOnOffProcsAvailableForUse;
    }

    public void setOnOffProcsAvailableForUse(String sOnOffProcsAvailableForUse) throws com.ibm.ui.framework.IllegalUserDataException {
        m_sOnOffProcsAvailableForUse = sOnOffProcsAvailableForUse;
    }

    public String getOnOffProcDaysRemainingInCurActivation() {
        return m_sOnOffProcDaysRemainingInCurActivation;
    }

    public void setOnOffProcDaysRemainingInCurActivation(String sOnOffProcDaysRemainingInCurActivation) throws com.ibm.ui.framework.IllegalUserDataException {
        m_sOnOffProcDaysRemainingInCurActivation = sOnOffProcDaysRemainingInCurActivation;
    }

    public String getOnOffProcHoursRemaining() {
        return m_sOnOffProcHoursRemaining;
    }

    public void setOnOffProcHoursRemaining(String sOnOffProcHoursRemaining) throws com.ibm.ui.framework.IllegalUserDataException {
        m_sOnOffProcHoursRemaining = sOnOffProcHoursRemaining;
    }

    public String getOnOffProcDaysRemainingInCurEnablement() {
        return m_sOnOffProcDaysRemainingInCurEnablement;
    }

    public void setOnOffProcDaysRemainingInCurEnablement(String sOnOffProcDaysRemainingInCurEnablement) throws com.ibm.ui.framework.IllegalUserDataException {
        m_sOnOffProcDaysRemainingInCurEnablement = sOnOffProcDaysRemainingInCurEnablement;
    }

    public String getOnOffUnreturnedProcDays() {
        return m_sOnOffUnreturnedProcDays;
    }

    public void setOnOffUnreturnedProcDays(String sOnOffUnreturnedProcDays) throws com.ibm.ui.framework.IllegalUserDataException {
        m_sOnOffUnreturnedProcDays = sOnOffUnreturnedProcDays;
    }
    
   /**
    * Returns null, so no capability object is supplied to the framework.
    */
   public Capabilities getCapabilities() {
        return null;
    }
    /**
     * verifyChanges and save have empty bodies. No checks run and nothing is written back from
     * this bean.
     */
    public void verifyChanges() throws com.ibm.ui.framework.IllegalUserDataException {
    
    }

    public void save() {
    
    }

    public String getTrialCoDDaysHoursRemaining() {
        return m_sTrialCoDDaysHoursRemaining;
    }

    public void setTrialCoDDaysHoursRemaining(String sTrialCoDDaysHoursRemaining) throws com.ibm.ui.framework.IllegalUserDataException {
        m_sTrialCoDDaysHoursRemaining = sTrialCoDDaysHoursRemaining;
    }

    public String getTrialCoDUnreturnedProcessors() {
        return m_sTrialCoDUnreturnedProcessors;
    }

    public void setTrialCoDUnreturnedProcessors(String sTrialCoDUnreturnedProcessors) throws com.ibm.ui.framework.IllegalUserDataException {
        m_sTrialCoDUnreturnedProcessors = sTrialCoDUnreturnedProcessors;
    }

    public ItemDescriptor[] getProcTypeColumnList(){
        return m_idProcTypeColumn;
    }
    public void setProcTypeColumnList(ItemDescriptor[] id) throws com.ibm.ui.framework.IllegalUserDataException{
        m_idProcTypeColumn = id;
    }
 
    public ItemDescriptor[] getNumOfProcsColumnList(){
        return m_idNumOfProcsColumn;
    }
    public void setNumOfProcsColumnList(ItemDescriptor[] id) throws com.ibm.ui.framework.IllegalUserDataException{
        m_idNumOfProcsColumn = id;
    }


    public ItemDescriptor[] getStatusColumnList(){
        return m_idStatusColumn;
    }
    public void setStatusColumnList(ItemDescriptor[] id) throws com.ibm.ui.framework.IllegalUserDataException{
        m_idStatusColumn = id;
    }

    /**
     * Resets every display field to "" and every column array to length zero, so getters return
     * non-null values even before setInfo. The capability flags, m_trialState, m_trialProcsInUse
     * and m_obj are left untouched.
     */
    public void load() {
        m_sTrialCoDDaysHoursRemaining = "";
        m_sTrialCoDUnreturnedProcessors = "";
        m_sReserveCoDProcStatus = "";
        m_sReserveCoDProcsInUse = "";
        m_sReserveCoDProcsAvailableForUse = "";
        m_sReserveCoDHoursMinutesColumn = new String[0];
        m_idReserveCoDHoursMinutesColumn = new ItemDescriptor[0];
        m_sProcessorIDColumn = new String[0];
        m_idProcessorIDColumn = new ItemDescriptor[0];
        m_sInstalledProcessors = "";
        m_sDeconfiguredProcessors = "";
        m_sPermanentlyInUseProcs = "";
        m_sOnOffCoDProcsInUse = "";
        m_sTrialCoDProcsInUse = "";
        m_sOnOffCoDStatus = "";
        m_sOnOffProcsAvailableForUse = "";
        m_sOnOffProcDaysRemainingInCurActivation = "";
        m_sOnOffProcHoursRemaining = "";
        m_sOnOffProcDaysRemainingInCurEnablement = "";
        m_sOnOffUnreturnedProcDays = "";
        m_idProcTypeColumn = new ItemDescriptor[0];
        m_idNumOfProcsColumn = new ItemDescriptor[0];
        m_idStatusColumn = new ItemDescriptor[0];

    }


    /**
     * Returns true only when every statement in the try completes. A missing or non-BitSet
     * capability property, or a failed static call, ends in the catch and returns false, with a
     * stack trace printed only when IDebug.enabled is set. The section setters, except the reserve
     * one, catch their own exceptions, so true can still mean a section was only partly filled.
     */
    public boolean setInfo(MOXContainerObj o)
    {
        boolean done = false;
        m_obj = o;

        try{
            // get the capabilities

           BitSet codCapabilities = (BitSet) o.getPropertyValue("codCapabilities_PROP");
           // Bit indexes 6, 4 and 2 map to the on/off, trial and reserve flags. They must be read
           // first, because getCoDProcKeys, the section setters and setTableValues all branch on
           // them.
           m_onoffProcCapable = codCapabilities.get(6); 
           m_trialProcCapable = codCapabilities.get(4); 
           m_reserveProcCapable = codCapabilities.get(2); 
      
           // Each unsupported kind has its whole panel group removed from the task manager.
           if (!m_onoffProcCapable)
               getUTM().removeGroup("OnOffProcSettingsPanel");

           if (!m_trialProcCapable)
               getUTM().removeGroup("TrialCoDProcSettingsPanel");

           if (!m_reserveProcCapable)
               getUTM().removeGroup("ReserveCoDSettingsPanel");

            // parameters for the static "getCoDProcBean" call:
            // the container object and the keys to filter on
            String filterKeys[] = getCoDProcKeys();
            Object parmArray[] = new Object[2];
            parmArray[0] = o;
            parmArray[1] = filterKeys;

            // Calls the static method getCoDProcBean by name on the object's class with
            // (container, keys). A result of any other type fails the cast and lands in the catch.
            PICodProcInfoDataBean bean = (PICodProcInfoDataBean)o.getMOClass().invokeStaticMethod(
                "getCoDProcBean", parmArray);

            // The overview runs first and also builds the table. Reserve runs last and has no
            // catch of its own, so its failure propagates here and makes setInfo return false even
            // though the earlier sections are already filled.
            setOverviewParameters(bean);
            setOnOffCoDParameters(bean);
            setTrialCoDParameters(bean);
            setReserveCoDParameters(bean);
           
            done = true;
         }
         catch(Throwable e)
         {
            if (IDebug.enabled)
                 e.printStackTrace();
         }
         return done;
    }

    /**
     * Fills the trial section. Status and in-use count go straight to labels, while the remaining
     * time and unreturned count go to bean fields. Any exception is caught and printed under
     * IDebug, so the caller never sees it.
     */
    private void setTrialCoDParameters(PICodProcInfoDataBean pBean) throws Exception
    {
        try{
            if (!m_trialProcCapable)
            {
                getUTM().setEnabled("TrialCoDProcSettingsPanel",false);
                return;
            }

            // Saved for actionPerformed, which compares it with 2. It stays -1 when trial is
            // unsupported, because of the early return above.
            m_trialState = pBean.getTrialProcState().byteValue();
            debugThis("Trial State is " + m_trialState);
            // Trial status
            String trialStatus=GeneralUtil.convertTrialState(pBean.getTrialProcState().byteValue());
            getUTM().setValue("TrialCoDProcSettingsPanel.TrialCoDProcStatusLabel",trialStatus);
           
            // Processors In use
            String trialInUse=GeneralUtil.getStringFromMethod(pBean,"getTrialProcsActivated");
            // Kept separately so actionPerformed can put the in-use count into its message.
            m_trialProcsInUse = trialInUse;
            getUTM().setValue("TrialCoDProcSettingsPanel.TrialCoDProcsInUseLabel",trialInUse);
          
            // Trial Days and hours remaining
            String days = GeneralUtil.getStringFromMethod(pBean,"getTrialProcsDaysLeft");
            String hours= GeneralUtil.getStringFromMethod(pBean,"getTrialProcsHoursLeft");
            // Days and hours are joined with a slash. For example, days "3" and hours "12" give
            // "3/12".
            setTrialCoDDaysHoursRemaining(days + "/" + hours);
            
            // Unreturned Trial Processors
            String unreturned = GeneralUtil.getStringFromMethod(pBean,"getTrialProcsUnreturned");
            setTrialCoDUnreturnedProcessors(unreturned);
            setTrialCoDProcsInUse(GeneralUtil.getStringFromMethod(pBean,"getTrialProcsActivated"));
        }
        catch (Exception e)
        {
            if (IDebug.enabled)
                e.printStackTrace();
        }

    }

    /**
     * Returns at once when reserve is not supported, and has no try block, so exceptions go to
     * the caller.
     */
    private void setReserveCoDParameters(PICodProcInfoDataBean pBean) throws Exception
    {
        if (!m_reserveProcCapable)
            return;
        // Reserve Status
        String reserveStatus=GeneralUtil.convertReserveState(
            (byte)GeneralUtil.getIntFromMethod(pBean,"getMeteredProcState"));
        debugThis("Reserve State is " + reserveStatus);
        setReserveCoDProcStatus(reserveStatus);
        // Processors In use
        setReserveCoDProcsInUse(GeneralUtil.getStringFromMethod(pBean,"getMeteredProcsActivated"));

        // Available for use
        setReserveCoDProcsAvailableForUse(GeneralUtil.getStringFromMethod(pBean,"getMeteredProcsAvail"));

        // days remaining
        getUTM().setValue("ReserveCoDSettingsPanel.ReserveProcDaysRemainingLabel",
            GeneralUtil.getStringFromMethod(pBean,"getMeteredPrepaidProcDaysLeft"));
        // hours left list
        String [] hoursList=GeneralUtil.getStringArrayFromMethod(pBean,"getMeteredProcsHoursLeft");

        // Builds one row per entry, with processor IDs numbered from 1. For example, entries
        // ["5:30","2:00"] give rows (IDCol0 "1", HourCol0 "5:30") and (IDCol1 "2", HourCol1
        // "2:00"). When the list is null, both arrays keep whatever they held before, which is
        // empty after load.
        if (hoursList != null)
        {
            debugThis("Hours List length " + hoursList.length);
            m_idProcessorIDColumn = new ItemDescriptor[hoursList.length];
            m_idReserveCoDHoursMinutesColumn = new ItemDescriptor[hoursList.length];
            for (int ix = 0; ix < hoursList.length; ix++)
            {
                m_idProcessorIDColumn[ix] = new ItemDescriptor("IDCol" + ix,(ix+1) + "");
                m_idReserveCoDHoursMinutesColumn[ix] = 
                    new ItemDescriptor("HourCol" + ix, hoursList[ix]);
            }
        }
        else
        {
            debugThis("Error: HOURS LIST IS null");
        }
  }

    /**
     * Fills the on/off section. Every value is read by getter name through GeneralUtil. The status
     * goes directly to a label, and the rest goes through bean setters.
     */
    private void setOnOffCoDParameters(PICodProcInfoDataBean pBean) throws Exception
    {
        try{
            if (!m_onoffProcCapable)
            {
                getUTM().setEnabled("OnOffProcSettingsPanel",false);
                return;
            }

            setOnOffCoDProcsInUse(GeneralUtil.getStringFromMethod(pBean,"getOnoffProcsActivated"));
            
            // get the status
            String onoffStatus=GeneralUtil.convertOnOffState(
                (byte)GeneralUtil.getIntFromMethod(pBean,"getOnoffProcState"));
            // This print goes to standard error on every call, unlike the other traces, which wait
            // for IDebug.enabled or debug.
            System.err.println("ONOFF label  "  + onoffStatus);
            getUTM().setValue("OnOffProcSettingsPanel.OnOffCoDStatusLabel",onoffStatus);
           
            // processors available for use      
            setOnOffProcsAvailableForUse(GeneralUtil.getStringFromMethod(pBean,"getOnoffProcsAvail"));
           
            // days remaining in the current activation
            setOnOffProcDaysRemainingInCurActivation(
                GeneralUtil.getStringFromMethod(pBean,"getOnoffRequestProcDaysLeft"));
           
            //hours remaining
            setOnOffProcHoursRemaining(GeneralUtil.getStringFromMethod(pBean,"getOnoffProcHoursLeft"));

            // days in the current enablement
            setOnOffProcDaysRemainingInCurEnablement(GeneralUtil.getStringFromMethod(pBean,"getOnoffProcDaysAvail"));

            // unreturned onoff procs 
            setOnOffUnreturnedProcDays(GeneralUtil.getStringFromMethod(pBean,"getOnoffProcsUnreturned"));
        }
        catch (Exception e)
        {
            if (IDebug.enabled)
                e.printStackTrace();
        }

    }


    /**
     * Fills the overview counts and derives the inactive count. It then builds the summary table,
     * so the table is never built if a count lookup fails first.
     */
    private void setOverviewParameters(PICodProcInfoDataBean pBean) throws Exception
    {
    
        try{
            // Number of installled processors
            int installledTotal = GeneralUtil.getIntFromMethod(pBean,"getInstalledProcs");    
            setInstalledProcessors(installledTotal  + "");
           
            // Number of Deconfiugured Processors
            int deconfigProcs = GeneralUtil.getIntFromMethod(pBean,"getDeconfigProcs");
            // A count of zero hides the deconfigured label instead of showing "0". The field then
            // keeps its previous value, which is "" after load.
            if (deconfigProcs != 0)
                setDeconfiguredProcessors(deconfigProcs + "");
            else
                removeDeconfigLabel();
            
            // Number Permanently in use
            int permInUse = GeneralUtil.getIntFromMethod(pBean,"getPermProcs");
            setPermanentlyInUseProcs(permInUse + "");
            
            // Number configured for onoff
            int onoff = GeneralUtil.getIntFromMethod(pBean,"getOnoffProcsActivated");
            // Number configured for trial
            int trial = GeneralUtil.getIntFromMethod(pBean,"getTrialProcsActivated");
          
            // Number of inactive procs
            // values of -1 count as 0
            installledTotal = installledTotal == -1 ? 0 : installledTotal; 
            // A count of -1 is treated as 0, but only in the arithmetic below. The installed and
            // permanent labels set above keep the raw text, so "-1" can still be displayed there.
            deconfigProcs = deconfigProcs == -1 ? 0 : deconfigProcs; 
            permInUse = permInUse == -1 ? 0 : permInUse; 
            onoff = onoff == -1 ? 0 : onoff; 
            trial = trial == -1 ? 0 : trial; 
            
            int inActive = 0;
            // The deconfigured count plays no part in this sum or in the inactive result.
            int totalInUse = permInUse + trial + onoff;
            
            // Inactive is installed minus in-use, and never goes below zero. For example,
            // installed 8 with permanent 4, trial 1 and on/off 2 gives 7 in use and 1 inactive.
            // Installed 4 with 5 in use leaves it at 0.
            if (totalInUse < installledTotal)
                inActive = installledTotal - totalInUse;
            getUTM().setValue("OverviewPanel.InactiveProcessorsLabel",inActive + "");
       
           // now table values
            setTableValues(pBean);
        }
        catch (Exception e)
        {
            if (IDebug.enabled)
                e.printStackTrace();
        }
    
    }

    /**
     * numCol counts the supported kinds, and the three column arrays are sized to it. ix advances
     * only inside an enabled branch, so the rows pack in the fixed order on/off, trial, reserve.
     * With only on/off and reserve supported, numCol is 2, on/off is row 0 and reserve is row 1.
     * Values come from the bean's typed getters rather than from GeneralUtil.
     */
    private void setTableValues(PICodProcInfoDataBean pBean)
    {
        try{
            int numCol = 0;

            if (m_onoffProcCapable)
                numCol++;
            if (m_trialProcCapable)
                numCol++;
            if (m_reserveProcCapable)
                numCol++;
            // With no kinds supported, the column arrays keep their earlier contents.
            if (numCol <= 0)
                return;

            m_idProcTypeColumn = new ItemDescriptor[numCol];
            m_idNumOfProcsColumn = new ItemDescriptor[numCol];
            m_idStatusColumn = new ItemDescriptor[numCol];
            int ix = 0;

            if (IDebug.enabled)
            {
                System.err.println("ON OFF PROC " + m_onoffProcCapable);
                System.err.println("TRIAL PROC " + m_trialProcCapable);
                System.err.println("RESERVE PROC " + m_reserveProcCapable);
            }
            // All three titles are fetched from the bundle whether or not their rows are built.
            String onoffMsg = getMessage("COD_ONOFF_TITLE");
            String trialMsg= getMessage("COD_TRIAL_TITLE");
            String reserveMsg = getMessage("COD_RESERVE_TITLE");
            if (m_onoffProcCapable)
            {
                m_idProcTypeColumn[ix] = new ItemDescriptor("OnoffType",onoffMsg);
                int onoff = pBean.getOnoffProcsActivated().intValue();
                // Each item key joins a prefix with the shown value. For example, 3 activated
                // processors gives key "Onoff3" with text "3".
                m_idNumOfProcsColumn[ix] = new ItemDescriptor("Onoff" + onoff,onoff + "");
                String onoffState=GeneralUtil.convertOnOffState(
                    pBean.getOnoffProcState().byteValue());
               
                m_idStatusColumn[ix++] = new ItemDescriptor("OnOff" + onoffState,onoffState);
            }
            if (m_trialProcCapable)
            {
                m_idProcTypeColumn[ix] = new ItemDescriptor("TrialType",trialMsg);
                int trial = pBean.getTrialProcsActivated().intValue();
                m_idNumOfProcsColumn[ix] = new ItemDescriptor("Trial" + trial,trial + "");
                String trialState=GeneralUtil.convertTrialState(
                    pBean.getTrialProcState().byteValue());
            
                m_idStatusColumn[ix++] = new ItemDescriptor("Trial" + trialState,trialState);
            }
            if (m_reserveProcCapable)
            {
                m_idProcTypeColumn[ix] = new ItemDescriptor("ReserveType",reserveMsg);
                int reserve = pBean.getMeteredProcsActivated().intValue();
                m_idNumOfProcsColumn[ix] = new ItemDescriptor("Reserve" + reserve,reserve + "");
                String reserveState=GeneralUtil.convertReserveState(
                    pBean.getMeteredProcState().byteValue());

                    m_idStatusColumn[ix++] = new ItemDescriptor("Reserve" 
                        + reserveState,reserveState);

            }
        }
        catch (Exception e)
        {
            if (IDebug.enabled)
                e.printStackTrace();
        }
    }

    /**
     * Hides the deconfigured-processor label. Any failure is swallowed and printed only under
     * IDebug.
     */
    private void removeDeconfigLabel() 
    {
        try{
            getUTM().setShown("OverviewPanel.ProcessorDeconfiguredLabel",false);
        }
        catch (Exception e)
        {
            if (IDebug.enabled)
                e.printStackTrace();

        }
     
    }

    /**
     * Builds the filter for getCoDProcBean. There are always the three overview keys, then seven
     * on/off, five trial and five reserve keys for the supported kinds: at most 20 keys and at
     * least 3. It depends on the capability flags already being set.
     */
    private String[] getCoDProcKeys()
    {
        Vector filterVector = new Vector();    
        // keys that are always requested
        filterVector.add("installed_procs");
        filterVector.add("deconfig_procs");
        filterVector.add("perm_procs");
        if (m_onoffProcCapable)
        {
            if (IDebug.enabled)
                System.err.println(" Adding OnOff Keys");
 
            filterVector.add("activated_onoff_procs");
            filterVector.add("onoff_proc_days_avail");
            filterVector.add("onoff_request_proc_days_left");
            filterVector.add("onoff_proc_day_hours_left");
            filterVector.add("proc_onoff_state");
            filterVector.add("avail_procs_for_onoff");
            filterVector.add("unreturned_onoff_procs");
        }
        if (m_trialProcCapable)
        {
            if (IDebug.enabled)
                System.err.println(" Adding Trial Keys ");
 
            filterVector.add("activated_trial_procs");
            filterVector.add("unreturned_trial_procs");
            filterVector.add("proc_trial_state");
            filterVector.add("proc_trial_days_left");
            filterVector.add("proc_trial_hours_left");
        }
        if (m_reserveProcCapable)
        {
            if (IDebug.enabled)
                System.err.println(" Adding Reserve Keys ");
 
            filterVector.add("proc_reserve_state");
            filterVector.add("activated_reserve_procs");
            filterVector.add("avail_procs_for_reserve");
            filterVector.add("reserve_procs_hours_left");
            filterVector.add("reserve_prepaid_proc_days_left");
        }
        // Vector.toArray returns an Object[], which cannot be cast to String[]. The elements are
        // therefore copied one by one into a new String array of the same length.
        Object filterObjArray [] = filterVector.toArray();
        String filterKeys[] = new String[filterObjArray.length];

        System.arraycopy(filterObjArray,0,filterKeys,0,filterObjArray.length);
        return filterKeys;
    }

    /**
     * Looks up a display string by key in the "CECBundle" resource bundle.
     */
    private String getMessage(String key)
    {
        return HSCResourceBundleUtil.getMessage("CECBundle", key);
    }

    /**
     * Traces print when either the global IDebug switch or this class's own static debug flag is
     * on.
     */
    private void debugThis(String sz)
    {
        if (IDebug.enabled || debug)
            System.err.println("CoDProcessorSettingsBean: --- " + sz);
    }

    /**
     * This flag is public and static, so setting it turns on debugThis output for every instance.
     */
    public static boolean debug = false;
    private MOXContainerObj m_obj = null;
    private boolean m_onoffProcCapable = false;
    private boolean m_trialProcCapable = false;
    private boolean m_reserveProcCapable = false;
    /**
     * Stays -1 until setTrialCoDParameters reaches its state read. That value never matches the
     * check in actionPerformed.
     */
    private int m_trialState = -1;
    private String m_trialProcsInUse = null;
    
    public int getTrialState() {return m_trialState;}
    public String getTrialInUse() {return m_trialProcsInUse;}

    /**
     * Handles a task action by reading the first data object of the event's task manager as a
     * CoDProcessorSettingsBean. That object's saved trial state is used, not necessarily this
     * instance's. A null data array ends the handler with no message.
     */
    public void actionPerformed(TaskActionEvent event) {
        UserTaskManager utm = (UserTaskManager)event.getSource();
        Object[] dataBeanObjs = utm.getDataObjects();

        debugThis(" objects " + dataBeanObjs);
        if (dataBeanObjs == null)
          return;
        CoDProcessorSettingsBean codBean = (CoDProcessorSettingsBean)dataBeanObjs[0];

        debugThis("The state is " + codBean.getTrialState());

        // show a message when the trial state is 2
        if (codBean.getTrialState() == 0x2) 
        {
            String msg = MessageFormat.format(HSCResourceBundleUtil.getMessage("CoDMsgBundle", "0017"),
            "'" + codBean.getTrialInUse() + "'");
           TaskMessage tm = new TaskMessage(utm, msg, 1);
           tm.invoke();
        }

    }
    
}
