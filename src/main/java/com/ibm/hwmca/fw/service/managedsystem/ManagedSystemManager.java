package com.ibm.hwmca.fw.service.managedsystem;

import com.ibm.hwmca.fw.service.managedsystem.config.ManagedSystemConfigData;
import com.ibm.hwmca.fw.service.managedsystem.config.ManagedSystemConfigException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A singleton class which collects the configuration data for the ManagedSystems,
 * and then creates and keeps references to all the ManagedSystem objects.
 * 
 */
public final class ManagedSystemManager {
	
	/**
	 * The trace masks.
	 */
	private static final String TRACE_MASKT = "XRVFMSMT";
	private static final String TRACE_MASKF = "XRVFMSMF";
	private static final String TRACE_MASKD = "XRVFMSMD";
	 
	/**
	 * The list of parsed machine and model-specific
	 * bundles of "stuff", which is utilized to 
	 * determine which implementations are to be used for
	 * the referenced ManagedSystem objects.
	 */
	private static List parsedSystems = null;
	
	/**
	 * This Map references all the <code>ManagedSystem</code>
	 * instances, hashed by machine serial number
	 */
	private Map referencedSystems = null;
	
	
	private static ManagedSystemManager managedSystemManager = null;
	
	/**
	 * Default constructor.
	 * Private for singleton purposes
	 *
	 */
	private ManagedSystemManager() {
		referencedSystems = new HashMap();
	}
	
	/**
	 * Returns the instance of the singleton.
	 * Note: If this is the first call to getManager()
	 * and no configuration data was set, a ManagedSystemConfigException will be thrown,
	 * as setConfigData must be invoked first.
	 * 
	 * @return ManagedSystemManager the singleton
	 */
	public static synchronized ManagedSystemManager getManager( )
	throws ManagedSystemConfigException {
		// setConfigData must be called at least once before the first call. Once the singleton
		// exists, this check no longer applies.
		if ( ( managedSystemManager == null ) && ( ( parsedSystems == null ) || parsedSystems.isEmpty() ) ) {
			throw new ManagedSystemConfigException( "ManagedSystemManager - No managed systems configured?" );
		} else if ( managedSystemManager == null ) {
			managedSystemManager = new ManagedSystemManager( );
		}
		return managedSystemManager;
	}

	/**
	 * Entries are appended without a duplicate check, and getManagedSystem uses the first match.
	 * Config added after the singleton exists is still found, because parsedSystems is read on
	 * every cache miss.
	 */
	public static synchronized void setConfigData( ManagedSystemConfigData configData ) throws ManagedSystemConfigException {
		if ( parsedSystems == null ) parsedSystems = new LinkedList();
		parsedSystems.add( configData );
	}

	/**
	 * Returns an instance of ManagedSystem for the specified parameters.
	 * 
	 * @param machineType
	 * @param machineModel
	 * @param machineSerialNumber the key under which the ManagedSystem is cached
	 * @return ManagedSystem
	 * @throws ManagedSystemResolutionException 
	 */
	public ManagedSystem getManagedSystem( String machineType, String machineModel, String machineSerialNumber )
	throws ManagedSystemResolutionException {

		// first see if we've got one of these already referenced
		if ( referencedSystems == null || parsedSystems == null) {
			throw new ManagedSystemResolutionException( "ManagedSystemManager.init( File ) was never called, or failed to complete" );
		} else if ( ! this.referencedSystems.containsKey( machineSerialNumber ) ) {
			// Cache miss: search the configs in the order they were added.
			Iterator iter = parsedSystems.iterator();
			boolean found = false;
			ManagedSystemConfigData aParsedSystem = null;
			while ( !found && iter.hasNext() ) {
				aParsedSystem = (ManagedSystemConfigData)iter.next();
				// machineType and machineModel must not be null. Case is ignored, so model "abc"
				// matches a config model "ABC".
				if ( aParsedSystem.getType().toLowerCase().equals( machineType.toLowerCase() ) &&
			         aParsedSystem.getModel().toLowerCase().equals( machineModel.toLowerCase() ) ) {
					found = true;
				}
			}
			
			if ( found == false ) {
				throw new ManagedSystemResolutionException( "the ManagedSystem for model[" + machineModel + "]/type[" + machineType + "] is not defined" );
			}
			
			// The instance is cached under the serial number only. A later call with the same
			// serial but another type or model gets this same instance.
			ManagedSystem ms = new ManagedSystem( aParsedSystem );
			referencedSystems.put(machineSerialNumber, ms);
		}
		
		return (ManagedSystem)referencedSystems.get(machineSerialNumber);
	}
	
}
