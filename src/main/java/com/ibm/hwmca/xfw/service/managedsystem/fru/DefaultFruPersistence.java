/*
 * Builds Fru objects for one managed-system type and model from a parsed FRU table. init must
 * succeed first: it reads TYPE and MODEL and loads the table. load then turns each CommonPaFru
 * carried by a DefaultFruFilter into a Fru. It finds the enclosure entry by enclosure type and
 * model, picks candidate table entries by location code suffix, chooses the matching or default
 * entry, instantiates its class and fills in its properties. The store and remove methods always
 * throw, so this class only reads.
 */
package com.ibm.hwmca.xfw.service.managedsystem.fru;

import com.ibm.hwmca.fw.service.config.ClassUtils;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementFilter;
import com.ibm.hwmca.fw.service.managedsystem.fru.Fru;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.EnclosureConfigEntry;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.FruConfig;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.FruTableEntry;
import com.ibm.hwmca.fw.service.managedsystem.fru.persist.FruPersistence;
import com.ibm.hwmca.fw.service.managedsystem.persist.ServiceableElementPersistenceException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.fru.CommonPaFru;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DefaultFruPersistence extends FruPersistence {
	private static final String TRACE_MASKT = "XRVDFPST"; // trace
	private static final String TRACE_MASKF = "XRVDFPSF"; // first fail data capture
	private static final String TRACE_MASKD = "XRVDFPSD"; // debug
	
	/** hash map of parsed FRU table */
	protected java.util.Map fruTableMap = null;
	
	/**
	 * Taken from the init data; load uses them only in error text and as the MANAGED_SYSTEM_TYPE
	 * and MANAGED_SYSTEM_MODEL properties of each Fru.
	 */
	protected String machineType;
	protected String machineModel;
	
	protected boolean initDone = false;
	
	
	/**
	 * Both keys must be present with String values; a non-String value throws ClassCastException
	 * before the null checks run. Any failure while parsing the table leaves initDone unchanged.
	 */
	public void init(Map initData) throws ServiceableElementPersistenceException {
		machineType = (String)initData.get( "TYPE" );
		machineModel = (String)initData.get( "MODEL" );

		if ( machineType == null ) throw new ServiceableElementPersistenceException( "required key[TYPE] not specified" );
		if ( machineModel == null ) throw new ServiceableElementPersistenceException( "required key[MODEL] not specified" );
		
		try {
			fruTableMap = FruConfig.getFruMap( machineType, machineModel );

			Trace.trace( TRACE_MASKD, "DefaultFruPersistence.init, parsedFruTable:" + fruTableMap );
		}
		catch ( Exception e ) {
			// Passed through unchanged so that a persistence exception from the table parser is
			// not wrapped twice; anything else is wrapped.
			if ( e instanceof ServiceableElementPersistenceException ) {
				throw (ServiceableElementPersistenceException)e;
			}
			else {
				throw new ServiceableElementPersistenceException( e );
			}
		}
		
		// Reached only when both keys were found and the table was parsed without an exception.
		initDone = true;
	}
	
	
	/**
	 * Storing is not supported here; both store overloads throw whatever they are given.
	 */
	public void store( com.ibm.hwmca.fw.service.managedsystem.ServiceableElement se ) throws ServiceableElementPersistenceException {
		throw new ServiceableElementPersistenceException( "operation not supported by this impl" );
	}

	
	public void store( java.util.List l ) throws ServiceableElementPersistenceException {
		throw new ServiceableElementPersistenceException( "operation not supported by this impl" );
	}

		
	/**
	 * load -- this implementation supports only DefaultFruFilter filters.
	 */
	public java.util.List load( ServiceableElementFilter filter ) throws ServiceableElementPersistenceException {
		Trace.trace( TRACE_MASKT, "-> DefaultFruPersistence load for filter[" + filter + "]" );
		// Guards against use before init, or after an init that threw on its first call.
		if ( initDone == false ) throw new ServiceableElementPersistenceException( "DefaultFruPersistence.init method not called, or failed" );
		
		// Stays null when the filter's FRU list is null, so the caller gets null rather than an
		// empty list. An empty FRU list gives an empty list.
		java.util.List returnList = null;
		if ( filter instanceof DefaultFruFilter ) {
			// prepare return list:
			java.util.List passedFrus = ((DefaultFruFilter)filter).getFruList();
			if ( passedFrus != null ) {
				returnList = new ArrayList();
				
				for ( java.util.Iterator it = passedFrus.iterator(); it.hasNext(); ) {
					// Each element must be a CommonPaFru; anything else throws ClassCastException,
					// which is not wrapped because this is outside the try block below.
					CommonPaFru pafru = (CommonPaFru)it.next();
					com.ibm.hwmca.fw.pa.system.PASystem pas = pafru.getEnclosureSystem();
					// A null id is allowed; the matching loop then takes the first table entry
					// whose id is also null.
					String fruid = pafru.getId();
					if ( fruid == null ) Trace.trace( TRACE_MASKF, "DefaultFruPersistence.load Fru ID not set in CommonPaFru[" + pafru + "]" );
					else Trace.trace( TRACE_MASKF, "DefaultFruPersistence.load looking for a specific FRU id[" + fruid + "]" );
					
					// Type, model and serial are all required. A missing one aborts the whole
					// load, and FRUs already resolved in this call are discarded.
					String enclosureType = pas.getMachineType();
					if ( enclosureType == null ) {
						Trace.trace( TRACE_MASKF, "<-! DefaultFruPersistence.load enclosureType not set in CommonPaFru[" + pafru + "]" );
						throw new ServiceableElementPersistenceException( "enclosureType not set in CommonPaFru[" + pafru + "]" );
					}
					else Trace.trace( TRACE_MASKF, "DefaultFruPersistence.load looking for enclosure type[" + enclosureType + "]" );

					String enclosureModel = pas.getMachineModel();
					if ( enclosureModel == null ) {
						Trace.trace( TRACE_MASKF, "<-! DefaultFruPersistence.load enclosureModel not set in CommonPaFru[" + pafru + "]" );
						throw new ServiceableElementPersistenceException( "enclosureModel not set in CommonPaFru[" + pafru + "]" );
					}
					else Trace.trace( TRACE_MASKF, "DefaultFruPersistence.load looking for enclosure model[" + enclosureModel + "]" );
					
					String enclosureSerial = pas.getMachineSerial();
					if ( enclosureSerial == null ) {
						Trace.trace( TRACE_MASKF, "<-! DefaultFruPersistence.load enclosureSerial not set in CommonPaFru[" + pafru + "]" );
						throw new ServiceableElementPersistenceException( "enclosureSerial not set in CommonPaFru[" + pafru + "]" );
					}
					else Trace.trace( TRACE_MASKF, "DefaultFruPersistence.load looking for enclosure serial[" + enclosureSerial + "]" );
					
					// The list must hold at least one element, or get(0) throws
					// IndexOutOfBoundsException.
					java.util.List locationCodes = pafru.getLocationList();
					// only the first location code is used:
					String locationCode = (String)locationCodes.get(0);
					
					// A non-null code without '-' is skipped with no trace or error. For example,
					// "P1" yields no Fru, while "U1.2.3-P1" is resolved. A null code falls through
					// to the error below.
					if (locationCode != null && locationCode.indexOf('-') == -1)
						continue;

					if ( locationCode == null ) {
						Trace.trace( TRACE_MASKF, "<-! DefaultFruPersistence.load no location code for CommonPaFru[" + pafru + "]" );
						throw new ServiceableElementPersistenceException( "no location code for CommonPaFru[" + pafru + "]" );
					}
					else Trace.trace( TRACE_MASKF, "DefaultFruPersistence.load looking for FRU location code[" + locationCode + "]" );
						
					// Both parts are upper-cased, so only upper-case table keys can match. For
					// example, type "ab12" and model "x1" try "AB12|X1" first, then
					// "AB12|FEATURE_CODE" for any model of that type.
					String enclosureKey = enclosureType.toUpperCase() + "|" + enclosureModel.toUpperCase();
					if ( fruTableMap.containsKey( enclosureKey ) == false ) {
						enclosureKey = enclosureType.toUpperCase() + "|" + "FEATURE_CODE";
						if ( fruTableMap.containsKey( enclosureKey ) == false ) {
							Trace.trace( TRACE_MASKF, "<-! DefaultFruPersistence.load the Fru table for machine type[" + machineType + "],model[" + machineModel + "] doesn't define the enclosure type[" + enclosureType + "],model[" + enclosureModel + "]" );
							throw new ServiceableElementPersistenceException( "the Fru table for machine type[" + machineType + "],model[" + machineModel + "] doesn't define the enclosure type[" + enclosureType + "],model[" + enclosureModel + "]" );
						}
					}
					
					EnclosureConfigEntry ece = (EnclosureConfigEntry)fruTableMap.get( enclosureKey );
					java.util.Map locationCodeMap = ece.getLocations();
					// Each location maps to an array of candidates. A location that is not listed
					// is only traced and skipped, so that FRU is left out and no exception is
					// thrown.
					Object[] possibleFrusAtLocationArray = (Object[])locationCodeMap.get( getLocationCodeSuffix( locationCode ) );
					if ( possibleFrusAtLocationArray == null ) {
						Trace.trace( TRACE_MASKF, "DefaultFruPersistence.load the at location[" + locationCode + "] is not defined for the enclosure type[" + enclosureType + "],model[" + enclosureModel + "]" );
						continue;
					}
					else {
						// Trace for candidates [A(id null), B(id "x")] and fruid "x": at i=0, A
						// becomes the default and the mismatch sets fte to A; at i=1, B matches
						// and the loop breaks with B. For fruid "z", fte ends as A.
						FruTableEntry fte = null;
						FruTableEntry defaultEntry = null;
						
						// location found in FRU table, now find the FRU id item within that list:
						for ( int i=0; i<possibleFrusAtLocationArray.length; i++ ) {
							if ( ( possibleFrusAtLocationArray[i] instanceof FruTableEntry ) == false ) continue;
							fte = (FruTableEntry)possibleFrusAtLocationArray[i];
							
							// Only the first null-id candidate becomes the default; later null-id
							// candidates are ignored.
							if (defaultEntry == null && fte.getId() == null ) {
								defaultEntry = fte;
								Trace.trace( TRACE_MASKF, "DefaultFruPersistence.load located default FRU table definition" );
							}
							
							if ( fruid == null ? fte.getId() == null : fruid.equals( fte.getId() ) ) {
								Trace.trace( TRACE_MASKF, "DefaultFruPersistence.load located FRU table entry with matching id" );
								break;
							}
							else {
								Trace.trace( TRACE_MASKF, "DefaultFruPersistence.load id mismatch - using default FRU table entry for location" );
								fte = defaultEntry;
							}
						}
						// Null only when no candidate matched and none has a null id, or when the
						// array holds no FruTableEntry at all.
						if ( fte == null ) {
							Trace.trace( TRACE_MASKF, "<-! DefaultFruPersistence.load FRU resolution error: location[" + locationCode + "],fruid[" + fruid + "],enclosureType[" + enclosureType + "],enclosureModel[" + enclosureModel + "]" );
							throw new ServiceableElementPersistenceException( "FRU resolution error: location[" + locationCode + "],fruid[" + fruid + "],enclosureType[" + enclosureType + "],enclosureModel[" + enclosureModel + "]" );
						}
						
						try {
							// Any exception from here to the add, including instantiation and
							// property errors, is traced and rethrown wrapped.
							Fru fru = (Fru)ClassUtils.instantiate( fte.getClassData() );
							
							// set the properties defined in this enclosure entry for this specific FRU:
							java.util.Map fteProps = fte.getProperties();
							// putAll lets table properties overwrite same-named properties the new
							// Fru already had.
							if ( fteProps != null ) {
								Map fruProps = fru.getProperties();
								if ( fruProps != null ) {
									// combine:
									fruProps.putAll( fteProps );
									fru.setProperties( fruProps );
								}
								else {
									fru.setProperties( fteProps );
								}
							}
							
							// now set the fru specified location code, and enclosure properties
							// since it's already been established that the one position entry 
							// for this location code will apply:
							Map fruProps = fru.getProperties();
							// A new map is used when the Fru has none. The fixed keys below
							// overwrite any same-named values from the table.
							if ( fruProps == null ) {
								fruProps = new HashMap();
							}
							fruProps.put( "LOCATION", locationCode );
							fruProps.put( "ENCLOSURE_TYPE", enclosureType );
							fruProps.put( "ENCLOSURE_MODEL", enclosureModel );
							fruProps.put( "ENCLOSURE_SERIAL", enclosureSerial );
							fruProps.put( "MANAGED_SYSTEM_TYPE", machineType );
							fruProps.put( "MANAGED_SYSTEM_MODEL", machineModel );
							// Stored as a Boolean object so the map holds the table entry's
							// power-boundary flag.
							fruProps.put( "POWER_BOUNDARY_IS_FRU", fte.isPowerBoundary() ? Boolean.TRUE : Boolean.FALSE );
							fru.setProperties( fruProps );

							returnList.add( fru );
						}
						catch ( Exception e ) {
							Trace.trace( TRACE_MASKF, "<-! DefaultFruPersistence.load exception caught instantiating class: " + fte.getClassData() );
							Trace.trace( TRACE_MASKF, e );
							throw new ServiceableElementPersistenceException( e );
						}
					}
				}
			}
		}
		else {
			// Any filter type other than DefaultFruFilter is rejected, including null.
			Trace.trace( TRACE_MASKF, "<-! DefaultFruPersistence.load unsupported filter[" + filter + "]" );
			throw new ServiceableElementPersistenceException( "unsupported filter :" + filter );
		}
		Trace.trace( TRACE_MASKT, "<- DefaultFruPersistence load, number of frus resolved: " + ( returnList == null ? "0" : String.valueOf( returnList.size() ) ) );
		return returnList;
	}
		
	
	/**
	 * Removal is not supported; both remove overloads always throw.
	 */
	public void remove( ServiceableElement se ) throws ServiceableElementPersistenceException {
		throw new ServiceableElementPersistenceException( "operation not supported by this impl" );
	}
	
	
	public void remove( java.util.List list ) throws ServiceableElementPersistenceException {
		throw new ServiceableElementPersistenceException( "operation not supported by this impl" );
	}
	

	/**
	 * Returns the part of the location code after the unit data, in upper case.
	 */
	protected static String getLocationCodeSuffix( String locationCode ) throws ServiceableElementPersistenceException {
		// make sure that location code contains unit data:
		int unitDataDelim = locationCode.indexOf('-');
		// The check is case-insensitive. A code that does not start with U is returned whole in
		// upper case, for example "p1-c2" gives "P1-C2".
		if ( locationCode.toUpperCase().startsWith("U") == false ) {
			Trace.trace( TRACE_MASKF, "DefaultFruPersistence.getLocationCodeSuffix ??? no unit data in location code: " + locationCode + ", using entire location code as-is" );
			return locationCode.toUpperCase();
		}
		
		// The text after the first '-' is kept, so "U1.2.3-P1-c2" gives "P1-C2". A U code with no
		// '-' gives indexOf -1, and substring(0) returns the whole code; load never passes such a
		// code because it skips codes without '-' first.
		return locationCode.substring(unitDataDelim+1).toUpperCase();
	}

}
