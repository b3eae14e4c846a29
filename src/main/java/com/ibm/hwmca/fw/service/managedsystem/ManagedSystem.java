package com.ibm.hwmca.fw.service.managedsystem;

import com.ibm.hwmca.fw.service.managedsystem.config.ManagedSystemConfigData;
import com.ibm.hwmca.fw.service.managedsystem.persist.ServiceableElementPersistence;
import com.ibm.hwmca.fw.service.managedsystem.persist.ServiceableElementPersistenceException;
import com.ibm.hwmca.fw.service.managedsystem.persist.ServiceableElementPersistenceFactory;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An instance of this class serves as "the context" for all serviceable elements
 * under a particular machine type/model. 
 * 
 * <P>This object must be initialized with the appropriate configuration data specific to
 * the machine's type and model, passed in as a ManagedSystemConfigData object.</P>
 * 
 * <P>The factories which are to be used are obtained from the
 * configuration data passed in.</p>
 * 
 */
public class ManagedSystem {

	/**
	 * The trace masks.
	 */
	private static final String TRACE_MASKT = "XRVF03ET";
	private static final String TRACE_MASKF = "XRVF03EF";
	private static final String TRACE_MASKD = "XRVF03ED";

	/**
	 * This Map instance caches the <code>ServiceableElementPersistence</code>
	 * instances, keyed by ServiceableElement type.
	 */
	private Map persistenceImplMap = new HashMap();

	/** This instance's type */
	private String machineType;
	/** This instance's model */
	private String machineModel;

	/**
	 * The factory used to create ServiceableElementPersistence objects; resolved on first use.
	 */
	private ServiceableElementPersistenceFactory serviceableElementPersistenceFactory = null;

	/**
	 * A machine- and model-specific bundle of "stuff", which is utilized to 
	 * determine which implementations are to be used for the
	 * various factories required by this object.
	 */
	private ManagedSystemConfigData configData;


	/**
	 * config must not be null. Type and model are copied out once here, while getFactory reads
	 * config again on every call.
	 */
	public ManagedSystem( ManagedSystemConfigData config ) {
		Trace.trace( TRACE_MASKT, "-> ManagedSystem ctor" );

		this.configData = config;
		this.machineType = config.getType();
		this.machineModel = config.getModel();
		
		Trace.trace( TRACE_MASKF, "ManagedSystem ctor for machine type[" + machineType + "],model[" + machineModel + "]" );

		Trace.trace( TRACE_MASKT, "<- ManagedSystem ctor" );
	}

	/**
	 * Returns the instance of the specified factory for this machine/type.
	 * 
	 * @param factoryName The name of the factory
	 * @return The instance of the factory
	 * @throws FactoryResolutionException
	 */
	public Object getFactory( String factoryName ) throws FactoryResolutionException {
        
		// Every exception from the parser is wrapped in FactoryResolutionException, including one
		// from a null parser. A null factory is returned as is, and nothing is cached here.
		Trace.trace( TRACE_MASKT, "-> ManagedSystem.getFactory(" + factoryName + ")" );
        
		Object factory = null;

		try {

			factory = configData.getServiceInterfacesParser().getFactory(factoryName);

			Trace.trace( TRACE_MASKT, "<- ManagedSystem.getFactory("
					+ factoryName + "); returning " + factory );

		} catch (Exception e) {
			Trace.trace( TRACE_MASKT, "<-! ManagedSystem.getFactory exception caught: " + e );
			Trace.trace( TRACE_MASKT, e );
			throw new FactoryResolutionException(e);
		}

		return factory;
	}


	/**
	 * filter must not be null. Its getType value picks the persistence implementation, and that
	 * implementation does the loading.
	 */
	public List filter(ServiceableElementFilter filter) throws ServiceableElementPersistenceException {
		Trace.trace( TRACE_MASKT, "-> ManagedSystem.filter(filter[" + filter + "])" );

		ServiceableElementPersistence sep = resolvePersistence( filter.getType() );

		List seList = sep.load( filter );

		Trace.trace( TRACE_MASKT, "<- ManagedSystem.filter" );

		return seList;
	}

	/**
	 * add and update both call store. The persistence implementation decides whether that inserts
	 * or replaces.
	 */
	public synchronized void add( ServiceableElement se )
	throws ServiceableElementPersistenceException {
		Trace.trace( TRACE_MASKT, "-> ManagedSystem.add(element[" + se + "])" );

		ServiceableElementPersistence sep = resolvePersistence( se.getType() );

		sep.store( se );

		Trace.trace( TRACE_MASKT, "<- ManagedSystem.add" );

		return;
	}

	public synchronized void delete( ServiceableElement se )
	throws ServiceableElementPersistenceException {
		Trace.trace( TRACE_MASKT, "-> ManagedSystem.delete(element[" + se + "])" );

		ServiceableElementPersistence sep = resolvePersistence( se.getType() );

		sep.remove( se );

		Trace.trace( TRACE_MASKT, "<- ManagedSystem.delete" );

		return;
	}

	public synchronized void update( ServiceableElement se )
	throws ServiceableElementPersistenceException {
		Trace.trace( TRACE_MASKT, "-> ManagedSystem.update(element[" + se + "])" );

		ServiceableElementPersistence sep = resolvePersistence( se.getType() );

		sep.store( se );

		Trace.trace( TRACE_MASKT, "<- ManagedSystem.update" );

		return;
	}

	/**
	 * Returns the ServiceableElementPersistence implementation appropriate for this type of
	 * ServiceableElement, creating and caching it on first use.
	 * 
	 * @param type the ServiceableElement type
	 * @return ServiceableElementPersistence The appropriate implementation 
	 * @throws ServiceableElementPersistenceException 
	 */
	private synchronized ServiceableElementPersistence resolvePersistence( String type )
	throws ServiceableElementPersistenceException {

		// The map is filled only after create and init succeed. When either fails, nothing is
		// cached, and the next call for that type tries again.
		if ( ! persistenceImplMap.containsKey( type ) ) {
			try {
				if ( serviceableElementPersistenceFactory == null ) {
					// The factory is looked up once and shared by all element types. If the lookup
					// or the cast fails, the field stays null and the next miss retries.
					serviceableElementPersistenceFactory = (ServiceableElementPersistenceFactory)getFactory( "ServiceableElementPersistenceFactory" );
				}
				ServiceableElementPersistence sep = serviceableElementPersistenceFactory.create( type );
				// Every implementation gets the machine type and model under the keys TYPE and
				// MODEL before its first use.
				Map initData = new HashMap( );
				initData.put( "TYPE", machineType );
				initData.put( "MODEL", machineModel );
				sep.init( initData );
				// The instance is kept for each element type for the life of this ManagedSystem.
				persistenceImplMap.put( type, sep );
			} catch ( Exception e ) {
				throw new ServiceableElementPersistenceException( e );
			}
		}
		return (ServiceableElementPersistence)persistenceImplMap.get( type );
	}
}
