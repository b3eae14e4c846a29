package com.ibm.hwmca.p.pa.event;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.event.DistributedDataEvent;
import com.ibm.hwmca.xfw.pa.event.PooledEvent;

/**
 * <code>PIDumpEvent</code> is a specific {@link com.ibm.hwmca.fw.domain.Event} implementation that
 * defines events for the p-series domain.
 */
public class PIDumpEvent extends DistributedDataEvent implements PooledEvent{

	private static final String TRACE_MASKT = "PPADMPET"; 
	private static final String TRACE_MASKF = "PPADMPEF"; 
	private static final String TRACE_MASKD = "PPADMPED";

    /**
     * Constructor.
     * <p>
     * 
     * @param source source of this event.
     */
	public PIDumpEvent(Object source) { 
		super(source);

		Trace.trace(TRACE_MASKD, "<-> ctor");
	}

	/**
	 * Left empty, so unlike GlobalSurveillanceDataEvent no domain id is set while parsing.
	 */
	protected void parseData() throws HException{
		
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
     * Event is not a surveillance error.
     * <p>
     * 
     * @return true if the event represents a surveillance error
     * and false otherwise.
     */
    public boolean isSurveillanceError() {
	// A dump counts as an error but not as a surveillance error, so handling that keys on
	// isSurveillanceError passes over it.
	return false;
    }
}
