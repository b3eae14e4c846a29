package com.ibm.hwmca.p.pa.event;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.pa.domain.GlobalSurveillanceAnalysisDomain;
import com.ibm.hwmca.xfw.pa.event.DistributedDataEvent;

/**
 * Always reports itself as an error and a surveillance error, never as info, and it belongs to the
 * global surveillance domain.
 */
public class GlobalSurveillanceDataEvent extends DistributedDataEvent {
	private static final String TRACE_MASKT = "PPAGSDET"; 
	private static final String TRACE_MASKF = "PPAGSDEF"; 
	private static final String TRACE_MASKD = "PPAGSDED";
	
	/**
	 * The three systems start as null, and their getters return null until the matching setter is
	 * called.
	 */
	private PASystem primaryAnalyzingConsoleSystem = null;
	private PASystem reportingSystem = null;
	private PASystem failingSystem = null;
	
    /**
     * Constructor.
     * <p>
     * 
     * @param source source of this event.
     */
    public GlobalSurveillanceDataEvent(Object source) { 
    	super(source);

    	Trace.trace(TRACE_MASKD, "<-> ctor");    	
    	// Only this constructor sets the domain id at construction. The two-argument form relies
    	// on parseData to set it.
    	setDomainId(GlobalSurveillanceAnalysisDomain.GSAD_DOMAINID);
    }

    /**
     * Constructor.
     * <p>
     * 
     * @param source source of this event.
     * 
     * @param evtId event identifier.
     */
    public GlobalSurveillanceDataEvent(Object source, String evtId) { 
    	super(source, evtId);
    	
    	// The domain id is left unset here until parseData runs.
    	Trace.trace(TRACE_MASKD, "<-> ctor");    	
   }

    /**
     * Allow parsing of a derived event's data.
     * <p>
     * 
     * @exception HException if something goes wrong during parsing.
     */
    protected void parseData() throws HException {
    	setDomainId(GlobalSurveillanceAnalysisDomain.GSAD_DOMAINID);
    }
   
    /**
     * Event is an error.
     * <p>
     * 
     * @return true if occurance details of the event represent an error condition
     * and false otherwise.
     */
    public boolean isError() {
    	return true;
    }

    /**
     * Overrides DataEvent. Event is not an info.
     * <p>
     * 
     * @return true if occurance details of the event represent an informational event 
     * and false otherwise.
     */
    public boolean isInfo() {
    	return false;
    }
    
    /**
     * Event is a surveillance error.
     * <p>
     * 
     * @return true if the event represents a surveillance error
     * and false otherwise.
     */
    public boolean isSurveillanceError() {
    	return true;
    }    

	public PASystem getFailingSystem() {
		
		return failingSystem;
		
	}
	
	public PASystem getPrimaryAnalyzingConsoleSystem() {
		
		return primaryAnalyzingConsoleSystem;
	}
	
	public PASystem getReportingSystem() {
		
		return reportingSystem;
	}
	
	public void setFailingSystem(PASystem system) {
		
		this.failingSystem = system;
	}
	
	public void setPrimaryAnalyzingConsoleSystem(PASystem system) {
		
		this.primaryAnalyzingConsoleSystem = system;
	}
	
	public void setReportingSystem(PASystem system) {
		this.reportingSystem = system;
	}	
	
    /**
     * Allow state to be associatable with meta data.
     * 
     * @param prob object to associate with meta data.
     */
    public void setData(Object prob) {
    	Trace.trace(TRACE_MASKD, "--> GlobalSurveillanceDataEvent.setData()");
         // The object is stored under the meta key MD_DATA_OBJ, and readers must look it up by
         // that same key.
         getMetaData().setMeta("MD_DATA_OBJ", prob);
    }	
}
