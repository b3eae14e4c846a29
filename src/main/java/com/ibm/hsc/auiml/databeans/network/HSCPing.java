package com.ibm.hsc.auiml.databeans.network;

import com.ibm.ui.framework.swing.Capabilities;
import com.ibm.ui.framework.swing.DataBean;

/**
 * Data bean holding a single address string for a ping panel. Capabilities are null, and
 * verifyChanges and save do nothing.
 */
public class HSCPing implements DataBean
{
    private String m_saddress;
    public HSCPing()
    {
    }
    /* (non-Javadoc)
     * @see com.ibm.ui.framework.swing.DataBean#getCapabilities()
     */
    public Capabilities getCapabilities()
    {
        return null;
    }
    /**
     * @return m_saddress.
     */
    public String getaddress()
    {
        return m_saddress;
    }
    
    /**
     * @param address The address to set.
     */
    public void setaddress(String address)
    {
        m_saddress = address;
    }
    /* (non-Javadoc)
     * @see com.ibm.ui.framework.swing.DataBean#verifyChanges()
     */
    public void verifyChanges() 
    {
        
    }

    /* (non-Javadoc)
     * @see com.ibm.ui.framework.swing.DataBean#load()
     */
    public void load() 
    {
        // Resets to an empty string rather than null, so getaddress returns "" after load until
        // setaddress is called.
        m_saddress="";
    }
    
    /* (non-Javadoc)
     * @see com.ibm.ui.framework.swing.DataBean#save()
     */
    public void save() 
    {
        
    }

}
