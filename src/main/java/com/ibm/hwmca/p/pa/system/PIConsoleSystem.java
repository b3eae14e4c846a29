package com.ibm.hwmca.p.pa.system;

import com.ibm.hwmca.base.pa.system.ConsoleSystem;
import com.ibm.hwmca.fw.XMLEncodeable;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.Trace;

import org.w3c.dom.Node;

/**
 *  Console system that wraps the base system's persistent data in its own record.
 * 
 */
public class PIConsoleSystem extends ConsoleSystem {

    private static final String TRACE_MASKT = "PPAPICST";
    private static final String TRACE_MASKF = "PPAPICSF";
    private static final String TRACE_MASKD = "PPAPICSD";

    /**
     * Holds persistent data for this system.
     */
    public PIConsoleSystemPersistentData picsPD = null;

    /**
     * Creates a new console system.
     */
    public PIConsoleSystem() {

        Trace.trace(TRACE_MASKD, "<-> ctor");
        initPersistentData();
    
    }

    /**
     * Restores this system from a {@code PersistentData} object.
     */
    public PIConsoleSystem(PersistentData data) throws PersistenceException {

        // Base
        super(((PIConsoleSystemPersistentData)data).superData);

        // Initialize Persistent Data
        initPersistentData();
    
    }

    /**
     * Runs after the base constructor, so the captured base record reflects any restore done
     * there. When restoring, the record must be a PIConsoleSystemPersistentData or the cast fails.
     */
    private void initPersistentData() {
        picsPD = new PIConsoleSystemPersistentData();
        picsPD.superData = super.getPersistentData();
    }

    public PersistentData getPersistentData() {

        // If the base gave no record during construction, ask again here so the returned wrapper
        // carries the base's data.
        if (picsPD.superData == null) {
            picsPD.superData = super.getPersistentData();
        }
        return picsPD;
    }

    /**
     * Holds only the base record. toXML and fromXML write and read nothing.
     */
    public static class PIConsoleSystemPersistentData implements PersistentData, XMLEncodeable {

        private static final long serialVersionUID = -6037890287772898669L;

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
