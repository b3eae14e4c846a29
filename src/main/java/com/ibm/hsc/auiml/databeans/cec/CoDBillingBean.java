/*
 * Fills an on/off billing information panel for either processors or memory and lets the user save
 * it to a temporary file. Picking a billing radio button calls setBillingSelectionSelection, which
 * sets the title and the memory-units label, chooses m_isProc, and loads data through the managed
 * object's "getCoDBillingBean" call. setBillingParameters copies each getter result into its label
 * using parallel arrays that must keep the same order. When the save action fires, actionPerformed
 * reads the labels back, writes them with their captions to a file under /tmp, and opens the
 * save-order dialog on that file.
 */
package com.ibm.hsc.auiml.databeans.cec;

import com.ibm.hsc.client.PIOnoffCodBillingInfoDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.hsc.common.util.GeneralUtil;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOXContainerObj;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

public class CoDBillingBean extends AuimlDataBeanAdapter implements TaskActionListener 
{

    // -----------------------------------------------------------------------------------------------------//
    private String [] m_sBillingSelectionSelection;

    /**
     * Base name of the temporary file; actionPerformed puts the Proc or Mem prefix before it and
     * the system type and serial after it.
     */
    private final static String TMP_INFO_SAVE_FILE = "BillingInfoData";
    // -----------------------------------------------------------------------------------------------------//
    public String[] getBillingSelectionSelection()
    {
        return m_sBillingSelectionSelection ;
    }
    public void setBillingSelectionSelection(String[] p_sBillingSelectionSelection) throws IllegalUserDataException
    {
        // Only a non-null selection with a non-null first entry triggers setup; a first entry
        // ending in neither suffix leaves m_isProc at its previous value but still reloads the
        // data.
        if (  p_sBillingSelectionSelection != null && 
                p_sBillingSelectionSelection[0] != null ) 
                     
        {
            // Set up the title and the memory units label
            if ( p_sBillingSelectionSelection[0].endsWith("OnOffProcBillingRB"))
            {
                String title = getMessage("COD_PROC_ONOFF_BILLING_TITLE");
                getUTM().setCaptionText("CoDOnOffBillingInfo", title);
                
                // Hide the memory units Label
                getUTM().setShown("CoDOnOffBillingInfo.MemoryUnitsLabel", false);
                // Processor billing hides the memory units label, and this flag later makes
                // setBillingParameters and setLabelsAndValues skip the last entry.
                m_isProc = true;
            }
            else if (p_sBillingSelectionSelection[0].endsWith("OnOffMemoryBillingRB") )
            {
                String title = getMessage("COD_MEM_ONOFF_BILLING_TITLE");
                getUTM().setCaptionText("CoDOnOffBillingInfo", title);
            getUTM().setShown("CoDOnOffBillingInfo.MemoryUnitsLabel", true);
            
                m_isProc = false;
            }
            
            // Set up the Values            
            setBillingInfo();                       
        }        
        // Stored only after setup; if setBillingInfo throws, the previous selection stays.
        m_sBillingSelectionSelection  = p_sBillingSelectionSelection ;
    }    

    public Capabilities getCapabilities()
    {
        return null;
    }

    public void verifyChanges() throws IllegalUserDataException
    {
        
    }

    /**
     * Empty: writing the data is done by actionPerformed when the panel's action fires.
     */
    public void save()
    {
        
    }

    public void load()
    {
        // Starts with no selection, so no billing data is loaded until the user picks one.
        m_sBillingSelectionSelection = new String[] {};
        
    }

    public boolean setInfo(MOXContainerObj p_Obj)
    {
        m_obj = p_Obj;
        return true;
    }  
    
    /**
     * m_labelNames and getMethods are parallel: entry i of one names the label for getter i of the
     * other, so index 0 puts getSysType into SystemTypeLabel.
     */
    private void setBillingParameters(  PIOnoffCodBillingInfoDataBean bbean) throws Exception
    { 
        
        // Names of get Methods to help set them in the dialog box        
        String [] getMethods = 
            {
                "getSysType",
                "getSysSerialNum",
                "getAnchorCardCcin",
                "getAnchorCardSerialNum",
                "getAnchorCardId",
                "getResourceId",
                "getSequenceNumber",
                "getActivatedOnoffResources",
                "getAvailOnoffResources",
                "getHistExpiredResourceDays",
                "getHistUnreturnedResourceDays",
                "getDate",
                "getTime",
                "getTotalSysRunTimeHours",
                "getSignature",
                "getEntryCheck",
                "getStatus",
                "getMemUnitAdj"
             };
        
        // The loop stops one short, so 17 of the 18 getters run here; the last one, getMemUnitAdj,
        // is read only for memory billing below.
        for (int i = 0; i < getMethods.length - 1; i++)
        {
            // In order of getMethods, invoke the get method and set the label
            String sValue = GeneralUtil.getStringFromMethod( bbean, getMethods[i]);
            getUTM().setValue(m_labelNames[i], sValue);            
        }
        if ( !m_isProc )
        {
            // Get mem Units
            getUTM().setValue (m_labelNames[m_labelNames.length - 1], 
                    GeneralUtil.getStringFromMethod( bbean, getMethods[getMethods.length-1]) );
        }
    }
    public void actionPerformed(TaskActionEvent tae)
    {
        // On click of Save Button
        // Save info to a file and then bring up the save dialog
        UserTaskManager task_mgr = null;
        
        // Get the system type and serial number from  utm
        String systemType = getUTM().getValue(m_labelNames[0]).trim();
        String systemSerial = getUTM().getValue(m_labelNames[1]).trim();
                
        // Builds "/tmp/" + prefix + base name + type + "_" + serial; with prefix "Mem", type
        // "9119" and serial "ABC12" the name is "/tmp/MemBillingInfoData9119_ABC12". A null prefix
        // adds nothing.
        StringBuffer sbFileName = new StringBuffer();
        
        sbFileName.append("/tmp/").append( ( m_fileExt != null ) ?  m_fileExt : "" ).append( TMP_INFO_SAVE_FILE).append(systemType).append("_").append(
                systemSerial).toString();
        
        if ( IDebug.enabled) 
            System.err.println("OUTPUT file name " +  sbFileName);
        
        String fileName = sbFileName.toString();
        sbFileName = null;
        
        // Get the labels and values for the file contents
        try
        { 
            // We need to get the values from the labels/ uitman
            String [] labels = new String [ m_labelNames.length];            
            String [] values = new String [ m_labelNames.length];            
            setLabelsAndValues( labels, values);
            
            Vector valVector = new Vector();            
            valVector.add(labels);
            valVector.add(values);
            
            // The vector holds the caption array first and the value array second, both indexed
            // like m_labelNames.
            Object params[] = new Object[] 
                   {
                      fileName, // output file name
                      valVector // key and values 
                   };
            
            // Write the file out via mObject
            m_obj.getMOClass().invokeStaticMethod("saveOrderInfoToTmpFile",params);                        
        }
        catch( Throwable t)
        {
            if ( IDebug.enabled )
                t.printStackTrace();
            String sTitle = HSCResourceBundleUtil.getMessage( 
                    "CECBundle", "COD_FAILED_TO_SAVE_ORDER_INFO_TITLE");
            // The event source is cast to a task manager to own the error dialog; the
            // IllegalUserDataException then keeps the save dialog from opening.
            task_mgr = (UserTaskManager) tae.getSource();
            (new TaskMessage(task_mgr, 
                          t.getMessage(), sTitle,
                          1, null, null)).invoke();
            throw new IllegalUserDataException();            
        }
        showSaveBillingDialog(fileName);        
    }
    
    
    /**
     * Opens the save-order panel with a freshly loaded bean that is given the container object and
     * the file just written; a TaskManagerException is only printed in debug mode.
     */
    private void showSaveBillingDialog(String tmpFile)
    {
        CoDSaveOrderInfoBean saveBean = new CoDSaveOrderInfoBean();
        saveBean.load();
        DataBean beans [] = {saveBean};
        
        saveBean.setInfo(m_obj);
        saveBean.setTmpFileName(tmpFile);
        
        try
        {
            AuimlAdapter aAdapt = new AuimlAdapter(
                    "com.ibm.hsc.auiml.databeans.cec.CoDSaveOrder","CoDSaveOrderPanel",beans,getUTM());
            String message = HSCResourceBundleUtil.getMessage("CECBundle","COD_SAVE_BILLING_LABEL_VALUE");
            aAdapt.setValue("SaveMemoryInfoLabel", message);
            
            aAdapt.showIt();
        }
        catch ( TaskManagerException te)
        {
            if ( IDebug.enabled)
                te.printStackTrace();
        }
    }
    
    /**
     * The second parameter is true for processors and false for memory; m_fileExt is set to the
     * matching prefix before the remote call, so it holds even when the call fails.
     */
    private void setBillingInfo()  
    {
        PIOnoffCodBillingInfoDataBean bbean = null;        
        try
        {
            Object	params[] = new Object[2];
//          Set Proc flag and File type
            params[0] = m_obj;
            String fileExt = "";
            // use the selected billing type to pick the file type
            if( m_isProc)
            {  
                fileExt = "Proc";
                params[1] = new Boolean(true);
            }
            else
            {
                fileExt = "Mem";
                params[1] = new Boolean(false);                
            }            
            m_fileExt = fileExt;
            bbean = (PIOnoffCodBillingInfoDataBean )
               m_obj.getMOClass().invokeStaticMethod(
                       "getCoDBillingBean", params);
            
            
            // Popuplate the Dialog Box!
            setBillingParameters( bbean);
        }
        catch (Throwable t)
        {
            // On any failure the error is shown and IllegalUserDataException propagates out of
            // setBillingSelectionSelection.
            GeneralUtil.showExceptionMessage(  
                    HSCResourceBundleUtil.getMessage( "CECBundle","MANAGE_ONOFF_MEMORY_ERROR"), t, getUTM() );

            if ( IDebug.enabled )
                t.printStackTrace();
            
            throw new IllegalUserDataException();
        }
        
        
        
    }
    /**
     * Captions come from the panel bundle in US English whatever the user's locale, keyed by label
     * name plus ".TEXT". labels[last] is never set and stays null, and values[last] is null for
     * processor billing. A missing key stops filling at that point with no error shown.
     */
    private void setLabelsAndValues(String [] labels, String[] values)
    {
        // reads the resource bundle and sets up the labels and values array
        ResourceBundle rbundle = null;                    
        String strBundleName = "com.ibm.hsc.auiml.databeans.cec.CoDBillingWizard";
        
        try
        {
            rbundle  = ResourceBundle.getBundle(strBundleName, Locale.US);
            int last = m_labelNames.length - 1;
            for ( int i = 0 ; i < last; i++)
            {
                labels[i] = 
                    rbundle.getString(m_labelNames[i]+ ".TEXT"); 
                values[i] = 
                    getUTM().getValue(m_labelNames[i]).trim();
            }
            if ( !m_isProc)
            {
                values[last] = 
                    getUTM().getValue(m_labelNames[last]).trim();
            }
            else
                values[last] = null;
        }
        catch (MissingResourceException ue)
        {
            if ( IDebug.enabled)
                ue.printStackTrace();
        }
        
    }    
    /* 
     * 
     * Helper method to get a message from the CEC Bundle 
     */
    private  String getMessage(String Key)
    {
            
        return( HSCResourceBundleUtil.getMessage("CECBundle",  Key));
    }
    
    /**
     * Processor billing is assumed until a selection says otherwise.
     */
    private boolean m_isProc=true     ;    
    /**
     * File prefix "Proc" or "Mem", null until setBillingInfo runs.
     */
    private String m_fileExt = null;
    private MOXContainerObj m_obj ;
    /**
     * The order must match getMethods in setBillingParameters, and the memory units label must
     * stay last, since the final entry is handled separately.
     */
    private String[] m_labelNames =
    {
            "CoDOnOffBillingInfo.SystemTypeLabel",
            "CoDOnOffBillingInfo.SystemSNLabel",
            "CoDOnOffBillingInfo.CapacityCardCCINLabel",
            "CoDOnOffBillingInfo.CapacityCardSNLabel",
            "CoDOnOffBillingInfo.CapacityCardUniqIDLabel",
            "CoDOnOffBillingInfo.ResourceIDLabel",
            "CoDOnOffBillingInfo.SequenceNumberLabel",
            "CoDOnOffBillingInfo.ReqUnitsInUseLabel",
            "CoDOnOffBillingInfo.StandbyUnitsLabel",
            "CoDOnOffBillingInfo.HistoryOfUsedLabel",
            "CoDOnOffBillingInfo.HistoryOfUnreturnedLabel",
            "CoDOnOffBillingInfo.DateLabel",
            "CoDOnOffBillingInfo.TimeFieldLabel",
            "CoDOnOffBillingInfo.TotalSystemRuntimeLabel",
            "CoDOnOffBillingInfo.SignatureLabel",
            "CoDOnOffBillingInfo.EntryCheckLabel",
            "CoDOnOffBillingInfo.StatusLabel",
            "CoDOnOffBillingInfo.MemoryUnitsLabel"         
            
            
    };

}
