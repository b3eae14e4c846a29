package com.ibm.hsc.auiml.databeans.lpar;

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
 * LparSrcBean extends the SRC panel that is 
 * built in to the common code so that the user
 * can get more information on serviceable events for 
 * the lpar.
 */
public class LparSrcBean extends SRCPropsBean implements TaskActionListener
{


	/** Set the history count and retrieve that many entries
	 *  from the SRC history.
	 */
	public void setHistory( double history ) throws IllegalUserDataException {
	
		Object mo = null;
		Double nd = new Double( history);

		Vector logs = null;
		String tmp = m_currSRC;
 		if(tmp!=null)	// only when a current SRC exists
 		{		
 			String service = tmp;
	    	try {
		    	// The current SRC must parse as a long. A parse failure lands in the catch below,
		    	// which returns before m_dHistory is updated. The count is truncated, so 2.7 asks
		    	// for 2 entries.
		    	Object[] params0 = { m_Mobj, new Long(Long.parseLong( service)), new Integer(nd.intValue()) };			
				logs = (Vector)m_MOClass.invokeStaticMethod("getSRCEntry", params0);
			} catch (Throwable te) {
			    if (IDebug.enabled()) {
			    	System.err.println("Exception caught while retrieving SRC history!!!!!");
			    	te.printStackTrace();
				}
				handleException ( te );
				return;
			}
			
			if (logs != null)
			{
				Iterator it = logs.iterator();
				m_idSRCNumber = new ItemDescriptor[logs.size()];				
				m_idSRCString = new ItemDescriptor[logs.size()];
				m_SRCMap = new HashMap();
				int ind = 0;
				while(it.hasNext()) 
				{
					SRCEntry se = (SRCEntry) it.next();
					String src = se.getDefaultDisplay();
					String ts = se.getTimeStamp();
					// create something unique out of this
					String uniqueName = ts +"%"+ind;						
	
					m_idSRCNumber[ind] = new ItemDescriptor( uniqueName, ts );
					m_idSRCString[ind] = new ItemDescriptor( src+"%"+ind, src);
					m_SRCMap.put( uniqueName, se);
					ind++;
					
					// The last entry's sequence number becomes the current SRC used by the next
					// lookup; a null one keeps the old value.
					if (ind == logs.size())
					{
						// this is the last one, get the srcSeqNumber from the src and use it as 
						// the new current service number
						String seqNum = se.getSrcSeqNum();
						if (seqNum != null)
							m_currSRC = seqNum;
					}
				}
			
				m_utm.refreshElement("SRCPanel.SRCTable");
			}		
		}
		// Also reached when there is no current SRC, so the count is stored without a lookup.
		m_dHistory = history;
	}
   
   public void actionPerformed( TaskActionEvent taskEvent) {
		if ("SRCPanel.ShowDetailsButton".equals(taskEvent.getElementName()))
		{
			DETAILS_CLASS = "com.ibm.hsc.auiml.databeans.lpar.LparProperties";
			launchDialog();
		}
	}	
}
