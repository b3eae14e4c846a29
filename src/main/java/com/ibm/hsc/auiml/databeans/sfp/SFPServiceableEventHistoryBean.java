package com.ibm.hsc.auiml.databeans.sfp;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.websm.sfp.SelectServiceableEvent;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.pa.problem.history.HistoryEntry;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.hwmca.xfw.pa.fru.CommonPaFru;
import com.ibm.hwmca.xfw.pa.problem.CommonBeanFactory;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * DataBean class for the service history screen.
 *
 */
public class SFPServiceableEventHistoryBean extends SFPBean
{
	// Tracing
	private static final String TRACE_MASKD = "JSEVENTD";	// Debug data
	private static final String TRACE_MASKF = "JSEVENTF";	// Finest data
	private static final String TRACE_MASKT = "JSEVENTT";	// Method entry/exit

	// Fields
	private String m_sHistory;
	
	// Config variables
	private String problemKey;
	private int type;
	
	// Cached values produced by retrieveHistory
	private List historyEntries;
	private List replacedParts;
	private String fixDescription;
	
	{
		problemKey = null;
		type = 0;
		historyEntries = null;
		replacedParts = null;
		fixDescription = null;
	}
	
	/**
	 * Constructor for the bean that displays all of the information related to a
	 * problem
	 * 
	 * @param newProblemKey	Key of the problem that this bean describes
	 * @param newType		Type of bean to create (see static constants)
	 * @throws SFPException if the problem instance for the requested key cannot be obtained
	 */
	public SFPServiceableEventHistoryBean(String newProblemKey, int newType, boolean isViewOnly, boolean isHelpItemsVisible) throws SFPException
	{
		// The problem data is fetched once, here. Any SFPException from the lookup escapes the
		// constructor, so no bean is created for a bad key.
		super(isViewOnly, isHelpItemsVisible);
		// Bookkeeping stuff
		if (Trace.LEVEL >= 1) {
      Trace.trace(TRACE_MASKT, "->SFPServiceableEventHistoryBean.c-tor() with key "+newProblemKey);
    }
		problemKey = newProblemKey;
		type = newType;
		
		// Don't do anything else, just inspect and remember the problem.
		retrieveHistory();
		if (Trace.LEVEL >= 1) {
      Trace.trace(TRACE_MASKT, "<-SFPServiceableEventHistoryBean.c-tor()");
    }
    } // end constructor
	
	
	/**
	 * Retrieve all of the data related to the problem.
	 * 
	 * @throws SFPException if the problem instance for the requested key cannot be obtained
	 */
	private void retrieveHistory() throws SFPException {
		if (Trace.LEVEL >= 1) {
      Trace.trace(TRACE_MASKT, "->SFPServiceableEventHistoryBean.retrieveHistory()");
    }
		PIProblem problem = null;
		
		if (Trace.LEVEL >= 2) {
      Trace.trace(TRACE_MASKF, "SFPServiceableEventHistoryBean.retrieveHistory() fetching problem");
    }
		// SFPException from this lookup propagates to the constructor.
		problem = SelectServiceableEvent.getProblem(problemKey);
		
		if (Trace.LEVEL >= 2) {
      Trace.trace(TRACE_MASKF, "SFPServiceableEventHistoryBean.retrieveHistory() fetching history");
    }
		// These three cached values are read by prepare, which treats each as optional when null.
		historyEntries = problem.getServiceHistory().getHistory();
		
		if (Trace.LEVEL >= 2) {
      Trace.trace(TRACE_MASKF, "SFPServiceableEventHistoryBean.retrieveHistory() fetching parts");
    }
		replacedParts = problem.getReplacedParts();
		
		if (Trace.LEVEL >= 2) {
      Trace.trace(TRACE_MASKF, "SFPServiceableEventHistoryBean.retrieveHistory() fetching fix description");
    }
		fixDescription = problem.getFixDescription();

		if (Trace.LEVEL >= 1) {
      Trace.trace(TRACE_MASKT, "<-SFPServiceableEventHistoryBean.retrieveHistory()");
    }
	}
	
	/**
	 *  (non-Javadoc)
	 * @see com.ibm.ui.framework.DataBean#load()
	 */
	public void load() {
		// Stub
	}

	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.DataBean#verifyChanges()
	 */
	public void verifyChanges() throws IllegalUserDataException {
		// Stub
	}

	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.DataBean#save()
	 */
	public void save() {
		// Stub
	}

	/**
	 *  (non-Javadoc)
	 * @see com.ibm.hsc.common.util.AuimlDataBeanAdapter#prepare()
	 */
	public void prepare() {
		if (Trace.LEVEL >= 1) {
      Trace.trace(TRACE_MASKT, "->SFPServiceableEventHistoryBean.prepare()");
    }
		StringBuffer result = new StringBuffer();
		try {
			if (historyEntries != null) {
				Iterator ii = historyEntries.iterator();
				while (ii.hasNext()) {
					HistoryEntry element = (HistoryEntry)ii.next();
					Date date = element.getDate();
					if (Trace.LEVEL >= 2) {
            Trace.trace(TRACE_MASKF, "SFPServiceableEventHistoryBean.prepare() add date ="+date);
          }
					// Each history line is "date<TAB>message", formatted with the default locale
					// and time zone. The history block ends with an extra blank line.
					result.append(DateFormat.getDateTimeInstance().format(date));
					result.append('\t');
					
					int state = element.getHistory();
					if (Trace.LEVEL >= 2) {
            Trace.trace(TRACE_MASKF, "SFPServiceableEventHistoryBean.prepare() add state ="+state);
          }
					// The numeric history state is mapped to a message key, and the key is then
					// resolved to localized text.
					String key = CommonBeanFactory.getServiceHistoryMessageId(state);
					if (Trace.LEVEL >= 2) {
            Trace.trace(TRACE_MASKF, "SFPServiceableEventHistoryBean.prepare() message key obtained from CommonBeanFactory "+key);
          }
					result.append(new BaseMessageText(key).toString());
					result.append('\n');
				}
				result.append('\n');
			}
			if (replacedParts != null) {
				// The "replaced parts" header is written only when at least one part exists. An
				// empty list adds nothing.
				if (replacedParts.size() > 0) {
					result.append(new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "REPLACE_PARTS").toString());
					result.append('\n');
					if (Trace.LEVEL >= 2) {
            Trace.trace(TRACE_MASKF, "SFPServiceableEventHistoryBean.prepare() got a parts list to work with");
          }
					Iterator ii = replacedParts.iterator();
					while (ii.hasNext()) {
						CommonPaFru element = (CommonPaFru)ii.next();
						if (Trace.LEVEL >= 2) {
              Trace.trace(TRACE_MASKF, "SFPServiceableEventHistoryBean.prepare() adding FRU "+element);
            }
						long date = element.getReplacedTimeStamp();
						// A timestamp of 1 or less prints no date. The tab is still appended, so
						// the part number stays in the second column.
						if (date > 1) {
							result.append(DateFormat.getDateTimeInstance().format(new Date(date)));
						}
						result.append('\t');
						
						result.append( element.getPartNumber());
						result.append('\t');
						result.append( element.getSerialNumber());
						result.append('\t');
						
						ArrayList locations = element.getLocationList();
						if (locations != null) {
							// Locations are joined with commas and no trailing comma. A null list
							// leaves the last column empty.
							for (int i = 0; i < locations.size(); ++i) {
								if (i != 0) {
                  result.append(',');
                }
								result.append((String)locations.get(i));
							}
						}
						result.append('\n');
					} // end while has next part
				} // end if there are replaced parts
			} // end if there is a replaced parts list  
			
			if (fixDescription != null) {
				if (Trace.LEVEL >= 2) {
          Trace.trace(TRACE_MASKF, "SFPServiceableEventHistoryBean.prepare() adding description "+fixDescription);
        }
				// The fix description is appended last, with no trailing newline.
				result.append(fixDescription);
			}
		} finally {
		  // Runs even if formatting throws part way through, so the history field always receives
		  // whatever text was built so far.
		  setHistory(result.toString());
		}
			
		// The title is set only after the history text has been stored.
		setTitle();
		if (Trace.LEVEL >= 1) {
      Trace.trace(TRACE_MASKT, "<-SFPServiceableEventHistoryBean.prepare()");
    }
	}
	
	
	/*
	 * (non-Javadoc)
	 * @see com.ibm.hsc.common.util.AuimlDataBeanAdapter#getCapabilities()
	 */
	public Capabilities getCapabilities() {
		return null;	
	}

	/**
     * @return Returns the history.
     */
    public String getHistory() {
        return m_sHistory;
    }
    
    /**
     * @param sHistory The history to set.
     */
    public void setHistory( String sHistory) throws IllegalUserDataException {
        m_sHistory = sHistory;
    }
      
    /**
     * @return Returns the problemKey.
     */
    public String getProblemKey() {
        return problemKey;
    }

    /**
     * Attribute containing the type of service history screens
     * that this bean will manage
     */
    public final static int SERVICE_HISTORY = 1;
  
    /* (non-Javadoc)
     * @see com.ibm.hsc.common.util.AuimlDataBeanAdapter#getPanelName()
     */
    public String getPanelName() {
        return SH_PANEL_NAME;
    }
    
    /** Panel name for the service history screen */
    public static final String SH_PANEL_NAME = "ServiceHistoryPanel";
    /** Resource file name for the service history screen */
	public static final String SH_RESOURCE_NAME = "com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventServiceHistoryAuiml";
}
