package com.ibm.hwmca.base.settings.user;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.Status;
import com.ibm.hwmca.fw.settings.user.ObjectBackgroundSettings;
import com.ibm.hwmca.fw.settings.user.StatusBackgroundConstants;
import com.ibm.hwmca.fw.settings.user.UserSettings;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

/**
 * This is the Java bean for a panel that allows users to view and modify
 * their object background settings.
 */
public class ObjectBackgroundSettingsBean extends UserSettingsBean
{
    /**
     * Count of entries at the front of the status choice list that are real Status values; used to
     * tell them apart from the attention entries that follow.
     */
    private int numStatus = 0;     // number of status choices
    /**
     * Count of attention entries that follow the Status entries in the status choice list.
     */
    private int numAttentions = 0; // number of attention choices
    private ObjectId[] attentionTaskObjectIds;
    
    /**
     * Display names kept in the same order as m_vdStatusChoice, so an index found by name here
     * also picks the matching descriptor and settings slot.
     */
    private String[] statusChoices;

    //********************
    // Trace IDs

    final static private String TRACE_MASKT = "HUSTBE T";
    final static private String TRACE_MASKF = "HUSTBE F";
    final static private String TRACE_MASKD = "HUSTBE D";

    //*********************
    // Data fields

    /**
     * Contains the current value of the ColorsSelection control.  In element
     * arrays that contain exactly one element this element is used.
     */
    private String m_sColorsSelection [];


    /**
     * Contains a legal list of values for the StatusChoice
     */
    final static private String STATUS_CHOICE_KEY = "StatusChoice.";
    private String m_sStatusChoice;
    private ValueDescriptor m_vdStatusChoice[];

    /**
     * Contains the current value of the UsePatternsToggle control.
     */
    private boolean m_bUsePatternsToggle;

    /**
     * Contains the current value of the PatternsSelection control.  In element
     * arrays that contain exactly one element this element is used.
     */
    private String m_sPatternsSelection [];

    /**
     * Must be set through setUserSettings before load() runs, since load dereferences it.
     */
    private ObjectBackgroundSettings settings;
    /**
     * Snapshot taken at load, apply and reset; hasSettingsChanged compares against it.
     */
    private ObjectBackgroundSettings savedSettings;


    /*************************************
     * Methods
     ************************************/

    //********************
    // Special methods

    public ObjectBackgroundSettingsBean () { }

    //********************
    // Accessor methods

    //*************

    /**
     * This method sets data in ColorsSelection from the respective UI element.
     */
    public void setColorsSelection (String obj [])
        throws IllegalUserDataException
    {
        Trace.trace (TRACE_MASKF,
                     "-> ObjectBackgroundSettingsBean.setColorsSelection()");
        // A null or empty array from the UI is ignored and leaves the settings unchanged; only the
        // first element is ever used.
        if (obj != null && obj.length > 0) {
            m_sColorsSelection[0] = obj[0];
            changeImage ();
        }
        Trace.trace (TRACE_MASKF,
                     "<- ObjectBackgroundSettingsBean.setColorsSelection()");
    }


    /**
     * This method returns data from ColorsSelection to the respective UI
     * element.
     */
    public String [] getColorsSelection ()
    {
        Trace.trace (TRACE_MASKF,
                     "<> ObjectBackgroundSettingsBean.getColorsSelection()" +
                     ", selection is " + m_sColorsSelection[0]);
        return m_sColorsSelection;
    }

    //*************


    /**
     * This method returns the list of StatusChoice values to the respective
     * UI element.
     */
    public ValueDescriptor [] getStatusChoiceList ()
    {
        Trace.trace (TRACE_MASKF, "<> ObjectBackgroundSettingsBean." +
                     "getStatusChoiceList(), number of Status is " +
                     m_vdStatusChoice.length);
        return m_vdStatusChoice;
    }


    /**
     * This method sets data in StatusChoice from the respective UI element.
     */
    public void setStatusChoice (String obj)
        throws IllegalUserDataException
    {
        m_sStatusChoice  = obj;
        changeImageSelection ();
    }


    /**
     * This method returns data  from StatusChoice to the respective UI
     * element.
     */
    public String getStatusChoice ()
    {
        return m_sStatusChoice;
    }

    //*************


    /**
     * This method sets data in UsePatternsToggle from the respective UI element.
     */
    public void setUsePatternsToggle (boolean obj)
        throws IllegalUserDataException
    {
        m_bUsePatternsToggle = obj;
        // Patterns and colors are mutually exclusive, so both color flags take the opposite of the
        // toggle.
        settings.setUseColorsStatus(!m_bUsePatternsToggle);
        settings.setUseColorsOther(!m_bUsePatternsToggle);
        // Refreshes the selection of the panel that is now active, because getPanelName follows
        // the toggle.
        changeImageSelection ();
        Trace.trace (TRACE_MASKF, "<> ObjectBackgroundSettingsBean." +
                     "setUsePatternsToggle(),  new value is "
                     + m_bUsePatternsToggle);
    }


    /**
     * This method returns data  from UsePatternsToggle to the respective UI
     * element.
     */
    public boolean isUsePatternsToggle()
    {
        return m_bUsePatternsToggle;
    }

    //*************


    /**
     * This method sets data in PatternsSelection from the respective UI element.
     */
    public void setPatternsSelection (String obj [])
        throws IllegalUserDataException
    {
        Trace.trace (TRACE_MASKF, "-> ObjectBackgroundSettingsBean.setPatternsSelection()");
        if (obj != null && obj.length > 0) {
            m_sPatternsSelection[0] = obj[0];
            changeImage ();
        }
        Trace.trace (TRACE_MASKF, "<- ObjectBackgroundSettingsBean.setPatternsSelection()");
    }


    /**
     * This method returns data from PatternsSelection to the respective UI
     * element.
     */
    public String [] getPatternsSelection ()
    {
        return m_sPatternsSelection;
    }

    //***********************
    // Other methods

    public Capabilities getCapabilities()
    {
        return null;
    }


    public void verifyChanges() throws IllegalUserDataException
    {   }


    /**
     * This method loads the current data into the bean.
     */
    public void load ()
    {
    // The one-element selection arrays must exist before initPanelData, because
    // changeImageSelection writes into element 0.
    Trace.trace (TRACE_MASKF, "-> ObjectBackgroundSettingsBean.load()");
    m_sColorsSelection = new String[1];
    m_sColorsSelection[0] = "";

    m_sPatternsSelection = new String[1];
    m_sPatternsSelection[0] = "";

    Status [] status = settings.getStatus();
    UIInfo [] attns = settings.getAttentionUIInfos();
    // List layout is all statuses, then attentions, then "acceptable", then "unacceptable"; e.g. 5
    // statuses and 2 attentions give 9 slots. initPanelData sizes the array again from
    // getAttentionTaskObjectIds before it fills the attention slots.
    m_vdStatusChoice = new ValueDescriptor[status.length + attns.length + 2];

    initPanelData(); // set current data into UI controls

    // Cloned after initPanelData so the baseline is a separate copy that later edits to settings
    // leave untouched.
    savedSettings = (ObjectBackgroundSettings)settings. clone();
    Trace.trace (TRACE_MASKF, "<- ObjectBackgroundSettingsBean.load()");
    }


    public void save ()
    {
    }


    /**
     * This method initializes the data values in the panel.
     */
    void initPanelData ()
    {

        /*
         * Initialize pattern toggle.
         */

        m_bUsePatternsToggle =  settings.usePatternsStatus();
        /*
         * Initialize Status Choice item value.
         */

        m_vdStatusChoice = new ValueDescriptor[settings.getStatus().length +
                                               settings.getAttentionTaskObjectIds().length + 2];
        statusChoices = new String [m_vdStatusChoice.length];

        Status [] status = settings.getStatus();
        numStatus = status.length;
        int next = 0;
        // Each key is "StatusChoice." plus its slot index, e.g. "StatusChoice.3" for the fourth
        // entry.
        for (int i = 0; i < status.length; i++) {
            Trace.trace (TRACE_MASKD, "   next Status is " +
                         status[i].toString());
            statusChoices[next] = status[i].getUIInfo().getName();
            m_vdStatusChoice[next] =  new ValueDescriptor (STATUS_CHOICE_KEY +
                                                           String.valueOf(next), statusChoices[next]);
            ++next;
        }
        
        attentionTaskObjectIds = settings.getAttentionTaskObjectIds();
        numAttentions = attentionTaskObjectIds.length;
        for (int i = 0; i < attentionTaskObjectIds.length; i++) {
            statusChoices[next] = settings. getAttentionUIInfo(attentionTaskObjectIds[i]) .getName();
            m_vdStatusChoice[next] =  new ValueDescriptor (STATUS_CHOICE_KEY +
                                                           String.valueOf(next), statusChoices[next]);
            ++next;
        }

        statusChoices[next] = settings.getAcceptableText().toString();
        m_vdStatusChoice[next] =  new ValueDescriptor (STATUS_CHOICE_KEY +
                                                       String.valueOf(next), statusChoices[next]);
        ++next;

        statusChoices[next] = settings.getUnacceptableText().toString();
        m_vdStatusChoice[next] =  new ValueDescriptor (STATUS_CHOICE_KEY +
                                                       String.valueOf(next), statusChoices[next]);
        ++next;
        
        // Defaults the choice to the first status; a settings object with no statuses throws
        // ArrayIndexOutOfBoundsException here.
        m_sStatusChoice = status[0].getUIInfo().getName() ;

        // initialize the image selection
        changeImageSelection ();
    }


    // this method does case switching on the image name to generate
    // the proper format for selection
    String getImageSelectionName (String imageName)
    {
        Trace.trace (TRACE_MASKD, "-> ObjectBackgroundSettings." +
                     "getImageSelectionName(), imageName is " + imageName);
        // Turns a file path into a control item name, e.g. "images/red.gif" becomes "RedItem". The
        // file part must contain a "."; otherwise setLength(-1) throws.
        StringBuffer buffer = new StringBuffer (imageName);
        buffer.delete (0, buffer.lastIndexOf ("/") + 1);
        buffer.setLength (buffer.indexOf ("."));
        buffer.append ("Item");
        String firstLetter = buffer.substring (0, 1)
            .toUpperCase();

        buffer.replace (0, 1, firstLetter);
        Trace.trace (TRACE_MASKD, "<- ObjectBackgroundSettings." +
                     "getImageSelectionNameForStatus(), result is " +
                     buffer.toString());
        return buffer.toString();
    }


    //this method updates the image selection control based on the current
    //Status choice
    void changeImageSelection ()
    {
        // Result looks like "ColorsPanel.RedItem" or "PatternsPanel.RedItem", depending on the
        // toggle.
        String imageName = getImageNameForChoice (m_sStatusChoice);
        if (m_bUsePatternsToggle )
            m_sPatternsSelection[0] = getPanelName () +
                getImageSelectionName (imageName);
        else
            m_sColorsSelection[0] = getPanelName () +
                getImageSelectionName (imageName);
    }


    String getImageNameForChoice (String choice)
    {
        Trace.trace (TRACE_MASKD, "-> ObjectBackgroundSettings." +
                     "getImageNameForChoice(), choice is " + choice);
        String result = null;

        int index = 0;
        // Linear match on display name; with duplicate names the first entry wins.
        while (index < statusChoices.length &&
               !choice.equals (statusChoices[index]))
            ++index;
        Trace.trace (TRACE_MASKD, "   index is " + index);
        // The choice must be one of the listed names. If none matches, index equals the list
        // length and the attention branch reads past the end of attentionTaskObjectIds.
        if (index < numStatus)
            result = settings.getBackgroundImageName(getStatusForName (choice));
        else if (index == m_vdStatusChoice.length-1)
            result = settings.getUnacceptableImageName();
        else if (index == m_vdStatusChoice.length-2)
            result = settings.getAcceptableImageName();
        else
            result = settings.
                getAttentionImageName(attentionTaskObjectIds[index - numStatus]);

        Trace.trace (TRACE_MASKD,
                     "<- ObjectBackgroundSettings.getImageNameForChoice()");
        return result;

    }


    // method to find a Status from a name
    Status getStatusForName (String name)
    {
        Status result = null;

        Status [] status = settings.getStatus();

        for (int i = 0; i < status.length; i++) {
            String statusName = status[i].getUIInfo().getName();
            if (statusName.equals (name)) {
                result = status[i];
                break;
            }
        }

        return result;
    }


    // this method associates the selected image with the status choice,
    // basically a swap between image and Status
    void changeImage ()
    {
        Trace.trace (TRACE_MASKD, "-> ObjectBackgroundSettings.changeImage()");
        // Selection arrives panel-qualified, e.g. "PatternsPanel.RedItem"; the prefix up to the
        // first "." is stripped before mapping back to a file name.
        String selection = m_bUsePatternsToggle ? m_sPatternsSelection[0] :
             m_sColorsSelection[0];
        if (selection.indexOf (".")  >  -1)
            selection = selection.substring(selection.indexOf (".")+1);

        // lookup the image name for selection
        String [] imageNames = m_bUsePatternsToggle ?
             StatusBackgroundConstants.getPatternImageFileNames()
            :  StatusBackgroundConstants.getColorImageFileNames();
        String imageName = getImageNameFromSelection (selection);
        String next = null;
        // Matches on the file part of each known image path; if nothing matches, the settings stay
        // unchanged.
        for (int i = 0; i < imageNames.length; i++) {
            Trace.trace (TRACE_MASKD, "   imageNames[i] is " + imageNames[i]);
            next = imageNames[i].substring (imageNames[i].lastIndexOf ("/")+1);
            if (next.equals (imageName)) {
                updateSettingsImage(m_sStatusChoice, imageNames[i]);
                break;
            }
        }

        Trace.trace (TRACE_MASKD, "<- ObjectBackgroundSettings.changeImage()");
    }


    void updateSettingsImage(String choice, String imageName)
    {
        Trace.trace (TRACE_MASKD, "-> ObjectBackgroundSettings." +
                     "updateSettingsImage(), choice=" + choice +
                     ", imageName=" + imageName);
        // Matches by descriptor title and applies the same slot layout as getImageNameForChoice,
        // so both must change together.
        for (int i = 0; i < m_vdStatusChoice.length; i++) {
            Trace.trace (TRACE_MASKD,
                         "   m_vdStatusChoice[i].getTitle()=" +
                         m_vdStatusChoice[i].getTitle());
            if (m_vdStatusChoice[i].getTitle().equals (choice)) {
                if (i < numStatus)
                    settings.setBackgroundImageName(getStatusForName (choice),
                                                    imageName);
                else if (i == m_vdStatusChoice.length-1)
                    settings.setUnacceptableImageName(imageName);
                else if (i == m_vdStatusChoice.length-2)
                    settings.setAcceptableImageName(imageName);
                else
                    settings.
                        setAttentionImageName(attentionTaskObjectIds[i - numStatus],
                                              imageName);
                break;
            }
        }
        Trace.trace (TRACE_MASKD, "<- ObjectBackgroundSettings." +
                     "updateSettingsImage()");
    }

    /**
     * This method determines the image name from a selection
     */
    String getImageNameFromSelection (String selection)
    {
        Trace.trace (TRACE_MASKD, "   selection is " + selection);
        // Reverses getImageSelectionName, e.g. "RedItem" becomes "red.gif". The lowercased text
        // must contain "item", or setLength(-1) throws.
        StringBuffer buffer = new StringBuffer (selection.toLowerCase());
        buffer.delete (0, buffer.lastIndexOf (".") + 1);
        buffer.setLength (buffer.indexOf ("item"));
        buffer.append (".gif");
        Trace.trace (TRACE_MASKD, "   getImageNameFromSelection() returning "
                     + buffer.toString());
        return buffer.toString();
    }


    // This method gets the name of the panel.
    String getPanelName ()
    {
        return isUsePatternsToggle() ? "PatternsPanel." : "ColorsPanel.";
    }


    protected boolean hasSettingsChanged()
    {
        Trace.trace (TRACE_MASKF, "-> ObjectBackgroundSettingsBean." +
                     "hasSettingsChanged()");
        // Relies on ObjectBackgroundSettings.equals comparing contents against the cloned
        // baseline.
        boolean result = !settings.equals (savedSettings);
        Trace.trace (TRACE_MASKF, "<- ObjectBackgroundSettingsBean." +
                     "hasSettingsChanged(), result is " + result);
        return result;
    }

    protected void updateUserSettings()
    {
        Trace.trace (TRACE_MASKF, "<> ObjectBackgroundSettingsBean." +
                     "updateUserSettings()");
        // After applying, the current values become the new baseline for change detection and
        // reset.
        savedSettings = (ObjectBackgroundSettings)settings.clone();
    }

    protected UserSettings getUserSettings()
    {
        return settings;
    }

    public void update(Object userSettings)
    {
        Trace.trace(TRACE_MASKF, "-> ObjectBackgroundSettingBean." +
                    "update()");
        setUserSettings((ObjectBackgroundSettings)userSettings);
        // savedSettings is left as it was, so values delivered here count as changes until the
        // next apply or reset.
        initPanelData(); // set current data into UI controls
        Trace.trace(TRACE_MASKF, "<- ObjectBackgroundSettingBean." +
                    "update()");
    }

    protected void resetUserSettings(UserTaskManager utm)
    {
        Trace.trace (TRACE_MASKF, "-> ObjectBackgroundSettingsBean." +
                     "resetUserSettings()");
        // Cloned again so that editing the restored settings leaves the baseline unchanged.
        settings=(ObjectBackgroundSettings)savedSettings.clone();
        initPanelData (); // set current data into UI controls
        Trace.trace (TRACE_MASKF, "<- ObjectBackgroundSettingsBean." +
                     "resetUserSettings()");
    }

    public void setUserSettings(ObjectBackgroundSettings userSettings)
    {
        settings= userSettings;
    }
  
}
