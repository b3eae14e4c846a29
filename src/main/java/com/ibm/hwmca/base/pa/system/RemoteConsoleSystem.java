package com.ibm.hwmca.base.pa.system;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.XMLEncodeable;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.pa.util.PAPublication;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.msgsvc.Message;
import com.ibm.hwmca.fw.util.msgsvc.RemoteEntity;
import com.ibm.hwmca.xfw.pa.system.RemoteSystem;

import org.w3c.dom.Node;

/**
 * RemoteConsoleSystem defines a remote console that is reached through
 * a msgsvc RemoteEntity.
 */
public class RemoteConsoleSystem
    extends RemoteSystem
	implements RemoteEntity {

	private static final String TRACE_MASKT =  "XPARCSYT";
	private static final String TRACE_MASKF =  "XPARCSYF";
	private static final String TRACE_MASKD =  "XPARCSYD";	

	/**
	 * The local metadata for this object
	 */
	public RemoteConsoleSystemPersistentData rcsPD = null;

	/**
	 * The msgsvc reference to the RemoteEntity that represents this 
	 * interface. Null if not set. 
	 */
	private transient RemoteEntity remEntity = null;

	
	/**
	 * Creates a remote console system without a RemoteEntity.
	 */
	public RemoteConsoleSystem() {
		super();
        Trace.trace(TRACE_MASKD, "<-> ctor");
        // rcsPD is created here so getPersistentData never finds it null.
        initPersistentData();
	}


	/**
	 * Creates a remote console system for the given RemoteEntity and
	 * takes the MTMS from it.
	 * @param HMC the remote entity
	 */
	public RemoteConsoleSystem(RemoteEntity HMC) {
		// this() creates rcsPD first. A null HMC throws NullPointerException when its MTMS is
		// read.
		this();
		
		// Hang on to the RE
        this.remEntity = HMC;

		// Determine the MTMS from the RE
		setMachineType(PASystem.extractMachineType(HMC.getMTMS()));
		setMachineModel(PASystem.extractMachineModel(HMC.getMTMS()));
		setMachineSerial(PASystem.extractMachineSerial(HMC.getMTMS()));
		// The name is taken from the MTMS, so it is set after type, model and serial.
		setSystemName(getMTMS());

	}

	/** 
	 * This constructor is used to construct a new object from
	 * the corresponding persistent data
     *
	 * @param PDRCS the persistent data
     *
     * @throws PersistenceException - Construction failed
	 */
	public RemoteConsoleSystem(PersistentData PDRCS)
        throws PersistenceException {
		// Restored objects have no RemoteEntity, and remEntity is set only by the entity
		// constructor. So canConnect is false and publish always throws for them.
		super(((RemoteConsoleSystemPersistentData) PDRCS).superData);
        initPersistentData();
    }


    /**
	 * initPersistentData initializes and allocates the class dependent
	 * persistent data. Used whenever a RemoteConsoleSystem is created. 
	 */
    private void initPersistentData() {
        this.rcsPD = new RemoteConsoleSystemPersistentData();
        // super is needed here. The override returns rcsPD, so calling it would link rcsPD to
        // itself.
        this.rcsPD.superData = super.getPersistentData();
    }

	
	/**
	 * This getPersistentData() method collects the class dependent data
	 * and sets the super class dependent data and
	 * returns the RCSPD
     *
	 * @return PersistentData
	 */
	public PersistentData getPersistentData() 
    {
        // Fill in the superData if it hasn't been set yet.
        if (this.rcsPD.superData == null)
            this.rcsPD.superData = super.getPersistentData();
		return this.rcsPD;
	}


	/**
	 * This method is not part of the RemoteEntity inteface. 
	 * @return the name of the remote entity, or an empty string if
	 * there is no remote entity
	 */
	public String getRESystemName() {

		if (remEntity != null) {
			// The entity's toString is used as its name, so equals depends on it.
			return remEntity.toString();
		}

		return "";
	}

	/**
     * Implements the RemoteEntity method which publishes a message
	 * to the remote entity.
     *
	 * @param msg - instance of class Message
     *
     * @throws HException - On failure
	 */
	public void publish(
        Message msg)
        throws HException 
    {
		// A message goes out only when an entity is held and publication is enabled; every other
		// case throws.
		if(this.canConnect()) {
			remEntity.publish(msg);
            return;
		} 

        // If publication is enabled, the failure must be the missing entity. Otherwise "disabled"
        // is reported, even when the entity is also missing.
        if ( PAPublication.isPublicationEnabled() )
            throw( new HException("No RemoteEntity reference") );
        throw( new HException("PA Publication disabled"));
	}

	/**
	 * This method will determine if the RemoteEntity is ready for 
	 * connection. To be ready, the reference to the RemoteEntity must
	 * not be null and PA publication must be enabled. 
     *
	 * @return true iff a message can be published
	 */
	public boolean canConnect() {

		return ((remEntity != null) && 
			(PAPublication.isPublicationEnabled()));
	}
	

	/**
	 * Two remote console systems are equal if they have the same MTMS,
	 * or, when either has no MTMS, the same remote entity name. 
	 * A PASystem is equal if it has the same MTMS. 
     *
	 * @return T iff objects are equivalent by above rules
	 */
    public boolean equals(
        Object theObj) 
    {

        if(theObj instanceof RemoteConsoleSystem) {
            RemoteConsoleSystem oRCS = 
                (RemoteConsoleSystem) theObj;

            // Without an MTMS, compare the remote entity names
            if( getMTMS().equals( "0-0/0" )  ||
                oRCS.getMTMS().equals("0-0/0") )
                return( getRESystemName().equals(
                    oRCS.getRESystemName()) );

            return getMTMS().equals(oRCS.getMTMS());
        } else if(theObj instanceof PASystem) {
            PASystem oPAS = 
                (PASystem) theObj;
            // An MTMS of "0-0/0" on this side never equals a plain PASystem. A "0-0/0" on the
            // other side is still compared directly.
            if( getMTMS().equals( "0-0/0" ) )
                return false;
            return getMTMS().equals(oPAS.getMTMS());
        }

		// We are unknown, don't be equal
		return false;
        
	}

	/**
	 * @return String - the system name and the remote entity name
	 */
	public String toString() {
		// With no entity this yields the system name followed by a trailing comma, e.g. "X,".
		return getSystemName() + "," + getRESystemName(); 
	}


	/**
	 * This class contains any local metadata that must be kept
     * for a RemoteConsoleSystem.
	 */
	public static class RemoteConsoleSystemPersistentData
		implements PersistentData, XMLEncodeable {

        /**
         * Keeps us from getting the java serialVersionUID compiler generated
         * warning/error
         */
        private static final long serialVersionUID = -6967681558426484492L;


        /**
		 * This is the persistent data that is part of the 
		 * PASystem (super class).
		 */
		public PersistentData superData = null;


		/**
		 * Default ctor
		 */
		public RemoteConsoleSystemPersistentData() {};
        

        /**
         * Nothing is written or read, and superData is not encoded to XML by this class.
         */
        public void toXML(
            StringBuffer sb)
        {
        }

        public void fromXML(
            Node n)
        {
        }
	}
}
