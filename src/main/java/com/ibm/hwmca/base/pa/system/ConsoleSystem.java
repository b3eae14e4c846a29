package com.ibm.hwmca.base.pa.system;

import com.ibm.hwmca.fw.XMLEncodeable;
import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.Trace;

import org.w3c.dom.Node;

/**
 * The ConsoleSystem class defines the console that the user is 
 * interacting with. It is considered to be local to the user.
 */
public class ConsoleSystem
    extends PASystem {

	private static final String TRACE_MASKT =  "XPACNSYT";
	private static final String TRACE_MASKF =  "XPACNSYF";
	private static final String TRACE_MASKD =  "XPACNSYD";	

    /**
	 * The locally defined persistent data.
	 */
	public ConsoleSystemPersistentData csPD = null;

    /**
	 * Builds the console system from the local HMC's machine information.
	 */
    public ConsoleSystem() {
        super();

        Trace.trace(TRACE_MASKD,"<-> ctor");
        // csPD is created here so getPersistentData never finds it null.
        initPersistentData();

        // There is only one HMC, get it
		HMC mHMC = HMC.getHMC();

        // Get the machine information and set it in our object.
		setMachineType(mHMC.getMachineType());
		setMachineModel(mHMC.getMachineModel());
		setMachineSerial(mHMC.getMachineSerial());
		// The name is taken from the MTMS, so it is set after type, model and serial.
		setSystemName(getMTMS());

        Trace.trace(TRACE_MASKD,"Console Name="+getSystemName());
		// Use the moid of the HMC
		setMOID(HMC.getHMC().getObjectId());

    }

	/**
	 * This constructor is used to construct a new object from
	 * the corresponding persistent data
	 * @param theData the persistent data
	 * @throws PersistenceException - Construction failed
	 */
	public ConsoleSystem(PersistentData theData) 
		throws PersistenceException {
		// theData must be a ConsoleSystemPersistentData. Any other type throws ClassCastException,
		// not PersistenceException.
		super(((ConsoleSystemPersistentData) theData).superData);
        // Create the locally defined persistent data.
        initPersistentData();
		// The MOID restored from theData is kept: problems are restored while the HMC itself is
		// being created, so asking for it here would wait on that (getMO falls back to it).
	}


	/**
	 * initPersistentData initializes and allocates the class dependent
	 * persistent data. Used whenever an ConsoleSystem is created. 
	 */
    private void initPersistentData() {
        this.csPD = new ConsoleSystemPersistentData();
        // super is needed here. The override returns csPD, so calling it would link csPD to
        // itself.
        this.csPD.superData = super.getPersistentData();
    }
	
	/**
	 * This getPersistentData() method collects the class dependent data
	 * and sets the super class dependent data and
	 * returns the CSPD.
	 * @return the persistent data
	 */
	public PersistentData getPersistentData() 
    {
        // Fill in the superData if it hasn't been set yet.
        if (this.csPD.superData == null)
            this.csPD.superData = super.getPersistentData();
		// superData is refilled only while it is null; once set, it is returned as is.
		return this.csPD;
    }
	
	
	/**
	 * Returns the managed object of the superclass, or the HMC if
	 * the superclass has none.
	 * @return the managed object
	 */
	public ManagedObject getMO() {

		ManagedObject theMO = super.getMO();
		if (theMO != null)
			return theMO;

		// Fall back to the HMC.
		return HMC.getHMC();
	}


	/**
	 * This class contains any local metadata that must be kept
     * for a ConsoleSystem.
	 */
	public static class ConsoleSystemPersistentData
		implements PersistentData, XMLEncodeable {

        /**
         * Keeps us from getting the java serialVersionUID 
         * compiler generated warning/error
         */
        private static final long serialVersionUID = -6996755754030580093L;
        
        /**
		 * This is the persistent data that is part of the 
		 * PASystem (super class).
		 */
		public PersistentData superData = null;


		/**
		 * Default ctor
		 */
		public ConsoleSystemPersistentData() {};


        /**
         * Nothing is written or read, and superData is not encoded to XML by this class.
         */
        public void toXML(
            StringBuffer sb) {
        }


        public void fromXML(
            Node n) {
        }

	}
	

}
