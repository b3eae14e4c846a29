package com.ibm.hsc.auiml.databeans.cec;

import com.ibm.hsc.auiml.databeans.lpar.SRCPropsBean;
import com.ibm.hsc.client.SRCEntry;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.websm.diagnostics.IDebug;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class extends the SRCPropsBean in order to modify it's behavior for the CEC.
 * This allows for more generic code.
 */
public class CecSrcBean extends SRCPropsBean implements TaskActionListener
{


    /**
     * When a current SRC is set, this reloads its history into the table. The history value is
     * stored in every case except a failed fetch.
     */
    public void setHistory(double dblHistory) 
    		throws IllegalUserDataException
    {
        // first, set the UI up:
        if (m_currSRC != null) {
            Vector newArray = null;
	        try 
	        {
	            Double Dbl = null;
	            Dbl = new Double(dblHistory);
	            // intValue truncates, so 2.7 becomes 2. A non-numeric m_currSRC throws here and
	            // goes to handleException.
	            Object[] args = {m_Mobj, new Long(Long.parseLong(m_currSRC)), new Integer(Dbl.intValue())};
	            
	            // invoke remote method to get vector of SRC entry objects:	
	            newArray = (Vector) m_MOClass.invokeStaticMethod("getSRCEntry", args);
	        }
	        catch (Throwable tw) 
	        {
	            if (IDebug.enabled()) {    
                    System.err.println("Exception caught while retrieving SRC history!!!!!");
		            tw.printStackTrace();
	            }
	            handleException(tw);
	            return;
	        }

	        // A null result leaves the previous table rows in place.
	        if (newArray != null) {
		        Iterator itr = newArray.iterator();
		        SRCEntry sEntry = null;
		        String strDefaultDisplay = null;
		        String strSrcSeqNum = null;
		        int cnt = 0;
		
		        m_idSRCNumber = new ItemDescriptor[newArray.size()];
		        m_idSRCString = new ItemDescriptor[newArray.size()];
		        m_SRCMap = new HashMap();
		
		        while (itr.hasNext()) {
		            sEntry = (SRCEntry) itr.next();
		            strDefaultDisplay = sEntry.getDefaultDisplay();
		            strSrcSeqNum = sEntry.getSrcSeqNum();
		
		            // The "%" index suffix keeps keys unique when sequence numbers repeat, for
		            // example "5%0" and "5%1".
		            String temp = strSrcSeqNum + "%" + cnt;
		            m_idSRCNumber[cnt] = new ItemDescriptor(temp, strSrcSeqNum);
		            m_idSRCString[cnt] = new ItemDescriptor(strDefaultDisplay + "%" + cnt, strDefaultDisplay);
		            m_SRCMap.put(temp, sEntry);
		
		            cnt = cnt + 1;
		        }
		            
		        m_utm.refreshElement("SRCPanel.SRCTable"); 
	        }
	    }//if (m_currSRC != null)
          
          // next, set the property value:
          m_dHistory = dblHistory;
    }

	/**
	*  This allows us to use a different SRC properties detail panel.
	**/
	public void actionPerformed(TaskActionEvent tae) {
		if ("SRCPanel.ShowDetailsButton".equals(tae.getElementName())) {	   
			// The details class is swapped before launching so the CEC properties panel is used.
			// Other actions are ignored.
			DETAILS_CLASS = "com.ibm.hsc.auiml.databeans.cec.CECProperties";
			launchDialog();
		}
	}
}
