/*
 * Holds the state of a locale selection panel: the chosen locale string and the ValueDescriptor
 * list it is picked from. The getters and setters only store and return the fields, load resets
 * both, and verifyChanges, save and getCapabilities do nothing or return null.
 */
package com.ibm.hsc.auiml.databeans.locale;

import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ValueDescriptor;

/**
 * This bean will be used for the locale panel
 */

public class LanguageSetBean extends AuimlDataBeanAdapter
{
    private String m_sLocale;
    private ValueDescriptor[] m_cdLocale;
    
   
    
    public String getLocale(){
        return m_sLocale;
    }
    
    public void setLocale(String sLocale) throws IllegalUserDataException
    {
        m_sLocale = sLocale;
    }
    
    public ValueDescriptor[] getLocaleList(){
        return m_cdLocale;
    }
    
    public void setLocaleList(ValueDescriptor[] cdLocale){
        m_cdLocale = cdLocale;
    }
    
    public Capabilities getCapabilities()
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
        // After load, the selection is an empty string and the choice list is a zero-length array,
        // so neither getter returns null.
        m_sLocale = "";
        m_cdLocale = new ValueDescriptor[0];
    }

    
}
