package com.ibm.hwmca.p.pa.test;

import com.ibm.hwmca.fw.XMLEncodeable;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.system.RemoteMachineSystem;

import org.w3c.dom.Node;

/**
 *  Test system that wraps the remote machine system's persistent data in its own record.
 * 
 */
public class PITestSystem extends RemoteMachineSystem {

    private static final String TRACE_MASKT = "PPAPITST";
    private static final String TRACE_MASKF = "PPAPITSF";
    private static final String TRACE_MASKD = "PPAPITSD";

    /**
     * Holds persistent data for this system.
     */
    public PITestSystemPersistentData pitsPD = null;

    /**
     * Creates a new test system.
     */
    public PITestSystem() {

        Trace.trace(TRACE_MASKD, "<-> ctor");
        initPersistentData();
    
    }

    /**
     * Restores this system from a {@code PersistentData} object.
     */
    public PITestSystem(PersistentData data) throws PersistenceException {

        // Base
        super(((PITestSystemPersistentData)data).superData);

        // Initialize Persistent Data
        initPersistentData();
    
    }

    /**
     * Runs after the base constructor, so the captured base record reflects any restore done
     * there. When restoring, the record must be a PITestSystemPersistentData or the cast fails.
     */
    private void initPersistentData() {
        pitsPD = new PITestSystemPersistentData();
        pitsPD.superData = super.getPersistentData();
    }

    public PersistentData getPersistentData() {

        // If the base gave no record during construction, ask again here so the returned wrapper
        // carries the base's data.
        if (pitsPD.superData == null) {
            pitsPD.superData = super.getPersistentData();
        }
        return pitsPD;
    }

    /**
     * Holds only the base record. toXML and fromXML write and read nothing.
     */
    public static class PITestSystemPersistentData implements PersistentData, XMLEncodeable {
        public PersistentData superData = null;

        /**
		 * @see com.ibm.hwmca.fw.XMLEncodeable#toXML(java.lang.StringBuffer)
		 */
		public void toXML(StringBuffer into) {
		}

		/**
		 * @see com.ibm.hwmca.fw.XMLEncodeable#fromXML(org.w3c.dom.Node)
		 */
		public void fromXML(Node node) {
		}

    }

}
