package com.ibm.hwmca.base.settings.user;

import com.ibm.hwmca.fw.settings.user.UIStyleSettings;
import com.ibm.hwmca.fw.settings.user.UserSettings;
import com.ibm.hwmca.fw.ui.UIStyle;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bean for UIStyleSettings: the flag that allows toggling the UI style, and the default style for
 * new sessions. Choices are shown by display name and mapped back to a style identifier.
 */
public class UIStyleBean extends UserSettingsBean {

    //X for the 'Allow User to Toggle User Interface Style'
    private boolean m_bAllowUIStyleToggle;

    //X for the 'User Interface Style Selection for New Sessions'
    private String   m_sDefaultStyleChoice;
    /**
     * One entry per entry of uiStyles, in the same order. prepare allocates it and init fills it.
     */
    private ValueDescriptor[] m_vdDefaultStyleChoice;
    
    //the UIStSet
    private UIStyleSettings settings;
    
    //saved UIStSet
    private UIStyleSettings savedSettings;

    //List of available UIStyles
    private List uiStyles;
    
    //to map choice to id
    private Map m_styleNameToIdMap;
    
    //allow the bean to specifically 
    //show the allow option
    private boolean showAllowed = false;

    //  trace info
    private static final String TRACE_MASKT = "HUSUISBT";
    private static final String TRACE_MASKF = "HUSUISBF";
    private static final String TRACE_MASKD = "HUSUISBD";

   
    /**
     * Set 'Allow User to Toggle User Interface Style'
     */
    public void setAllowUIStyleToggle(boolean b) throws IllegalUserDataException {
        // settings must already be set, because the value is written straight into it.
        m_bAllowUIStyleToggle = b;
        settings.setAllowed(m_bAllowUIStyleToggle);
    }

    /**
     * Return 'Allow User to Toggle User Interface Style'
     */
    public boolean isAllowUIStyleToggle() {
        return m_bAllowUIStyleToggle;
    }

    /**
     * Returns the selectable user interface styles.
     * 
     * @return ValueDescriptor[]
     */
    public ValueDescriptor[] getDefaultStyleChoiceList() {
        return m_vdDefaultStyleChoice;
    }

    public void setDefaultStyleChoice(String defaultStyleChoice) throws IllegalUserDataException {
        this.m_sDefaultStyleChoice = defaultStyleChoice;
        // The display name is turned back into an identifier through the map built in init. A name
        // not in the map gives null. If two styles share a name, the last one put in wins.
        settings.setIdentifier((String)m_styleNameToIdMap.get(m_sDefaultStyleChoice));
    }

    public String getDefaultStyleChoice() {
        return m_sDefaultStyleChoice;
    }

    public Capabilities getCapabilities() {
        return null;
    }

    public void verifyChanges() throws IllegalUserDataException {
    }

    /**
     * EVENT: Prepare was called as this bean is about to be rendered                  
     */
    public void prepare() {
        Trace.trace(TRACE_MASKF, "-> UIStyleBean.prepare()");
         
        //only do this if there are ui styles
        if (uiStyles != null) {
        
    	    // The array must be sized before init runs, since init fills it by index.
    	    m_vdDefaultStyleChoice = new ValueDescriptor[uiStyles.size()];

    	    // clone settings object and keep it as a backup (just in case user
    	    // selects the 'Reset' command button) 
            
     	    savedSettings = (UIStyleSettings) settings.clone();    	    
    	    
    	    // extract saved custom datta from settings object and place it in the bean
    	    init();

    	    //hide the allow option unless it should be shown
            Trace.trace(TRACE_MASKF, "mount prefix is " + getMountPrefix());
    	    // The allow option stays visible only after setShowAllowed(true). The element is found
    	    // by the mount prefix plus the property name.
    	    if (!showAllowed)
    	    {	    
       		    getUserTaskManager().setShown(getMountPrefix() + "AllowUIStyleToggle", false);
    	    }
    	    
    	}
    	
        Trace.trace(TRACE_MASKF, "<- UIStyleBean.prepare()");
    }

    /**
     * EVENT: Save was called to persist updated portions of the settings bean   
     */
    public void save() {
    }

    /**
     * Extracts value(s) from the settings object and place them in the bean.
     */
    private void init()
    {
        // copy the 'allow toggle' setting from the settings object
        m_bAllowUIStyleToggle = settings.isAllowed();

        // from the saved data zapped in the setting object copy a display the actual current user interface style setting
        UIStyle current = getCurrentUIStyle();
        m_sDefaultStyleChoice = (current == null) ? null : getUIStyleName(current);

        //create the choice list array, creating the child ValueDescriptor array
        m_styleNameToIdMap = new HashMap();
        // The map and the choice list are rebuilt on every init, so a reset or an update sees the
        // current style list.
        UIStyle key = null;
        String id = null;
        String name = null;
        for (int i = 0; i < uiStyles.size(); i++)
        {
            key = (UIStyle)uiStyles.get(i);
            id = key.getIdentifier();
            name = getUIStyleName(key);
            m_styleNameToIdMap.put(name, id);						
            m_vdDefaultStyleChoice[i] = new ValueDescriptor(
            	name, name);		   
        }	
        
    }

    /**
     * Check if the cutom data have changed
     */
    protected boolean hasSettingsChanged()
    {
        Trace.trace(TRACE_MASKF, "-> UIStyleBean.hasSettingsChanged()");

        boolean changed = false;
        // Only checked when styles exist, because prepare takes the savedSettings backup only in
        // that case.
        if (uiStyles != null)
        {
            UserTaskManager utm = getUserTaskManager();
            // The panel values are written through the setters first, so settings reflects pending
            // edits.
            utm.storeAllElements();
            Trace.trace(TRACE_MASKF, "old settings " + savedSettings);
            Trace.trace(TRACE_MASKF, "new settings " + settings);
            changed = !settings.equals(savedSettings);
        }
        Trace.trace(TRACE_MASKF,"<- UIStyleBean.hasSettingsChanged(), result is " + changed);
        return changed;
    }

    /**
     * @return boolean value to determine when to display the 'Enable'
     * checkbox
     */
    public boolean isAllowedShown()
    {
    	return showAllowed;
    }
    
    /**
     * mutator for 'show allowed'
     */
    public void setShowAllowed(boolean value)
    {
    	showAllowed = value;
    }
    
    /**
     * Sets the user settings object
     * 
     * @param value user settings object.
     */

    public void setUserSettings(UIStyleSettings value)
    {
        settings = value;
    }

    /**
     * Gets the user setting object property.
     */
    protected UserSettings getUserSettings()
    {
        return settings;
    }

    /**
     * Restore the user settings object to its original value (reset)
     */
    protected void resetUserSettings(UserTaskManager utm)
    {
        Trace.trace(TRACE_MASKF, "<> UIStyleBean.resetUserSettings()()");
    
        // A fresh clone keeps the backup unchanged, so it can be used for further resets.
        settings = (UIStyleSettings) savedSettings.clone();

        // extract saved custom data from settings object and place it in the bean
        init();
    }

    /**
     * Sets the user settings object
     * 
     * @param userSettings user settings object.
     */

    public void update(Object userSettings)
    {
        Trace.trace(TRACE_MASKF, "<> UIStyleBean.update()");
        // init refills the existing choice array, so prepare must have allocated it first.
        setUserSettings((UIStyleSettings)userSettings);
        init();
    }

    /**
     * Keep a copy of the current settings as the saved backup
     */

    protected void updateUserSettings()
    {
        Trace.trace(TRACE_MASKF, "<> UIStyleBean.updateUserSettings()");

        if (uiStyles != null)
        {
            savedSettings = (UIStyleSettings)settings.clone();
        }
    }
    
    /**
     * Set the UIStyle list
     */
    void setUIStyles(List uiStyles)
    {
        this.uiStyles = uiStyles;
    }
    
    /** 
     * Get the current UIStyle
     */
    private UIStyle getCurrentUIStyle()
    {
        Trace.trace(TRACE_MASKF, "-> UIStyleBean.getCurrentUIStyle()");
        UIStyle current = null;
        UIStyle uiSt = null;
        String id = settings.getIdentifier();
        Trace.trace(TRACE_MASKF, "   looking for id " + id);
        int i = 0;
        // Linear search by identifier; the first match wins. If nothing matches, the result is
        // null.
        while (i < uiStyles.size())
        {
            uiSt = (UIStyle)uiStyles.get(i);
            Trace.trace(TRACE_MASKF, "   next is is " + uiSt.getIdentifier());
            if (uiSt.getIdentifier().equals(id))
            {
                current = uiSt;
                break;
            } else {
               ++i;
            }
        }
        Trace.trace(TRACE_MASKF, "<- UIStyleBean.getCurrentUIStyle(), result is " + current);
        return current;
    }

    /** 
     * Get UIStyle name
     */
    private String getUIStyleName(UIStyle value)
    {
        return value.getUIInfo().getName();
    }
}// end UIStyleBean class
