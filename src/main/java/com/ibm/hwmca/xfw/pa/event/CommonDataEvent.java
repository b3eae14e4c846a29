package com.ibm.hwmca.xfw.pa.event;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.domain.DomainIdentifier;
import com.ibm.hwmca.fw.log.LogEntryId;
import com.ibm.hwmca.fw.pa.incident.Incident;
import com.ibm.hwmca.fw.util.Trace;

import java.lang.reflect.Constructor;

/**
 *     A CommonDataEvent contains the high level data needed for an event.
 * <p>
 * The common data for this event is handled by the metaData class.
 */

public class CommonDataEvent 
extends CommonServiceEvent
implements PooledEvent
{

	/**
	 *    Identifiers for common Trace patterns
	 *
	 */
	private static final String TRACE_MASKT = "XPACDEVT";
	private static final String TRACE_MASKF = "XPACDEVF";
	private static final String TRACE_MASKD = "XPACDEVD";
	
	/**
	 *  Parameter lists used for rebuilding instances
	 *
	 */
	private static final Class CONSTRUCTOR_SIGNATURE_1[] = { new Object().getClass() };
	/**
	 * getConstructor matches parameter types exactly, so rebuildEvent uses this signature only for
	 * a subclass that declares a public (Object, String) constructor.
	 */
	private static final Class CONSTRUCTOR_SIGNATURE_2[] = { new Object().getClass(), new String().getClass() };

	/**
	 *  This is the main constructor.
	 *  <p>
	 *  The base class does not really know what kind of event an instance of this class
	 *  is.  Subclasses SHOULD change the initial settings to better reflect the data.
	 *
	 *  @param source The Object that generated the event.
	 */

	public CommonDataEvent( Object source )
	{

		super( source );

		Trace.trace(TRACE_MASKD, "<-> ctor");

		// Get the basic values set.

		getMetaData().setMeta( "pdc_DOMAIN_ID", "Not Set" );

		// The domain and data ids are written straight into metadata before setConsoleLogId. That
		// call regenerates the event id, and updateIncidentPoolId then derives the pool id, both
		// through getDomainId().getDID().
		getMetaData().setMeta( "pdc_DATA_ID", "Not Set" );

		setConsoleLogId( "Not Set" );

		updateIncidentPoolId();

	} // end main CommonDataEvent constructor for Object
	
	/**
	 * Constructor that also sets the event data from an event id.
	 *
	 *@param source      The Object that generated the event.
	 *@param evtId       The event id data to specify this event.
	 */
	public CommonDataEvent( Object source, String evtId )
	{
		// The defaults are set first and evtId is applied over them, so rebuildEvent needs no
		// second update for classes built through this overload.
		this( source );
		
		updateFromEventId( evtId );		
	}
	
	
	/**
	 * This method will rebuild the appropriate event instance from an
	 * event id generated with the getEventId() method.
	 *
	 * @param  source      The source for the event.
	 * @param  evtId       Id string to use to rebuild the event.
	 *
	 * @return new instance of subclass of CommonDataEvent
	 */
	public static CommonDataEvent rebuildEvent( Object source, String evtId )
	{				
		Trace.trace( TRACE_MASKD, "--> rebuildEvent:" + evtId );
		
	    CommonDataEvent cde = null;
	    
	    try	
	    {
	        // Pull the name of the class from the event id
	        String className = evtId.substring( 0, evtId.indexOf( "//" ) );
	        	      
	        // The class name is the text before the first "//". An id without "//" makes substring
	        // throw, and the outer catch turns that into a null result.
	        Constructor evtConstructor = null;
	        	        		
    	    // First try the method with the string argument
    	    
    	    try
    	    {
    	        // The (Object, String) constructor is preferred. Any failure here, including an
    	        // unknown class, falls through to the source-only constructor.
    	        evtConstructor = Class.forName( className ).getConstructor( CONSTRUCTOR_SIGNATURE_2 );
    	    }
    	    catch( Exception e )
    	    {
    	        evtConstructor = null;
    	    }
	    
    	    // If all went well with the above, make a new CommonDataEvent instance with the
    	    // correct source
    	    
    	    if( evtConstructor != null )
    	    {	        
    	        cde = (CommonDataEvent) evtConstructor.newInstance( new Object[] { source, evtId } );	        
    	    }
    	    else
    	    {
    	        // Fall back is the constructor which only has the source object in it's signature.
    	          	        
    	        try
    	        {
    	            evtConstructor = Class.forName( className ).getConstructor( CONSTRUCTOR_SIGNATURE_1 );
    	        }
    	        catch( Exception e )
    	        {
    	            // Neither public constructor was found. The outer catch only traces this, so
    	            // callers see a null return and must check for it.
    	            throw new HException( "Can't find necessary constructor for event" );	        
    	        }
    	        
    	        if( evtConstructor != null )
    	        {   	            	            	        
        	        // Make a new CommonDataEvent instance with the correct source
        	                	        
        	        cde = (CommonDataEvent) evtConstructor.newInstance( new Object[] { source } );
        	        
        	        // Now update the data from the event id
        	        
        	        cde.updateFromEventId( evtId );
    	        }
    	        else
    	        {
    	            throw new HException( "Can't find necessary constructor for event" );
    	        }              
    	    }    	    
	    }
	    catch( Exception e )
	    {
	        Trace.trace( TRACE_MASKT, "couldn't rebuild event" );
	        Trace.trace( TRACE_MASKT, e );
	    }
	    
	    Trace.trace( TRACE_MASKD, "<-- rebuildEvent" );
	    
	    return cde;	    
	} // end public static CommonDataEvent rebuildEvent( Object source, String evtId )

	/**
	 * Returns data needed by rebuildEvent to construct an identical event
	 * instance.
	 *
	 * @return Data needed to rebuild this instance.
	 */
	public String getEventId()
	{

		// Never unset after construction, because the constructor's setConsoleLogId call runs
		// updateEventId.
		return (String) getMetaData().getMeta( "pdc_EVENT_ID" );

	} // end public String getEventId()

	public void setEventId( String evtId )
	{

		getMetaData().setMeta( "pdc_EVENT_ID", evtId );

	} // end public void setEventId( String evtId )

	/**
	 * Expects className//domainId//dataId//consoleLogId. The domain and data ids end at the next
	 * "//", but the console log part takes the rest, so only it may contain "//". With fewer than
	 * three separators, substring throws. Example: "a.B//D1//7//Not Set" gives domain D1, data 7
	 * and console log Not Set.
	 */
	public void updateFromEventId( String evtId )
	{

		// First get past the event class name and the "//" characters...

		String noClass = evtId.substring( evtId.indexOf( "//" ) + "//".length() );

		String domainId = noClass.substring( 0, noClass.indexOf( "//" ) );

		String noDomain = noClass.substring( noClass.indexOf( "//" ) + "//".length() );

		String dataId = noDomain.substring( 0, noDomain.indexOf( "//" ) );

		String consoleLogString = noDomain.substring( noDomain.indexOf( "//" ) + "//".length() );

		getMetaData().setMeta( "pdc_DOMAIN_ID", domainId );

		getMetaData().setMeta( "pdc_DATA_ID", dataId );

		// Runs after both ids are stored because it regenerates pdc_EVENT_ID from them. The class
		// name written back is this instance's, not the one in evtId.
		setConsoleLogId( consoleLogString );

		updateIncidentPoolId();

	} // end updateFromEventId

	public Incident getIncident()
	{

		return (Incident) getMetaData().getMeta( "pdc_INCIDENT" );

	} // end public Incident getIncident() {

	public void setIncident( Incident incident )
	{

		getMetaData().setMeta( "pdc_INCIDENT", incident );

	} // end public void setIncident( Incident incident )

	public void updateEventId()
	{
    	
		// Same layout that updateFromEventId parses. getDomainId() must be non-null here, or
		// getDID() throws.
		setEventId( getClass().getName() + "//" + getDomainId().getDID() + "//" + getDataId() + "//" + getConsoleLogIdString() );
    	
	} // end public void updateEventId()


	public DomainIdentifier getDomainId()
	{
    	
		String domainString = (String) getMetaData().getMeta( "pdc_DOMAIN_ID" );

		if( domainString == null ) {

			return null;

		}
    	
		return new DomainIdentifier( domainString );
    	
	} // end public DomainIdentifier getDomainId()

	public void setDomainId( String domainId )
	{
    	
		getMetaData().setMeta( "pdc_DOMAIN_ID", domainId );

		// Both derived values are refreshed on every domain change, so the event id and pool id
		// stay in step with it.
		updateEventId();

		updateIncidentPoolId();
    	
	} // end public void setDomainId( String domainID )

	public void setDomainId( DomainIdentifier domainId )
	{

		setDomainId( domainId.getDID() );

	} // end public void setDomainId( DomainIdentifier domainID )


	public String getDataId()
	{
    	
		return (String) getMetaData().getMeta( "pdc_DATA_ID" );
    	
	} // end public String getDataId()

	public void setDataId( String dataId )
	{
    	
		getMetaData().setMeta( "pdc_DATA_ID", dataId );

		updateEventId();

		updateIncidentPoolId();
    	
	} // end public void setDataId( String id )

	// Console Log data is really just a string rep of a LogEntryId, but
	// sometimes it's nice to have an actual id instance so we have
	// these methods to handle switching between the two levels
	// without causing NullPointerExceptions.

	public String getConsoleLogIdString()
	{

		return (String) getMetaData().getMeta( "pdc_CONSOLE_LOG_ID" );

	} // end public String getConsoleLogIdString()


	// This may very well return a null, so be careful of that situation when using

	public LogEntryId getConsoleLogId()
	{

		String consoleLogString = getConsoleLogIdString();

		// "Not Set" is the stored marker for no id, so it maps back to null instead of being
		// parsed.
		if( consoleLogString == null || consoleLogString.equals( "Not Set" ) ) {

			return null;

		}
    	
		return LogEntryId.buildFromIdString( consoleLogString );

	} // end getConsoleLogId()


	// Note that you can set the console log id to a null value;

	public void setConsoleLogId( String consoleLogString )
	{

		// A null is stored as the "Not Set" marker, which keeps the text "null" out of the event
		// id.
		if( consoleLogString == null ) {

			getMetaData().setMeta( "pdc_CONSOLE_LOG_ID", "Not Set" );

		} else {

			getMetaData().setMeta( "pdc_CONSOLE_LOG_ID", consoleLogString );

		}

		updateEventId();

	} // end public void setConsoleLogId( String consoleLogString )

	// Note that you can set the console log id to a null value;

	public void setConsoleLogId( LogEntryId consoleLogId )
	{

		if( consoleLogId == null ) {

			setConsoleLogId( "Not Set" );

		} else {

			setConsoleLogId( consoleLogId.toIdString() );
    	    	
		}

	} // end public void setConsoleLogId( LogEntryId consoleLogId )


	public String getIncidentPoolId()
	{

		return (String) getMetaData().getMeta( "pdc_IP_ID" );
    	
	} // end public String getIncidentPoolId()

	public void setIncidentPoolId( String poolId )
	{

		getMetaData().setMeta( "pdc_IP_ID", poolId );

	} // end public void setIncidentPoolId( String poolId )

	public void updateIncidentPoolId()
	{
    	    	
		// The pool id is the domain's DID alone, so all events of one domain share a pool, and
		// extractDomainId reverses this.
		setIncidentPoolId( getDomainId().getDID() );
    	
	} // end public void updateIncidentPoolId()


	/**
	 *   Utility method that builds a domain id from an incident pool id,
	 *   using the part before the first "//" separator (or the whole id).
	 *
	 */

	public static DomainIdentifier extractDomainId( String poolId )
	{

		String ipId = poolId;

		// Example: "D1//7" gives DomainIdentifier("D1"), and "D1" is used whole. A null poolId
		// throws NullPointerException.
		int separatorIdx = ipId.indexOf( "//" );

		if( separatorIdx == -1 ) {

			return new DomainIdentifier( poolId );

		} else {

			return new DomainIdentifier( ipId.substring( 0, separatorIdx ) );
    	    	
		} // end if( separatorIdx == -1 )

	} // end static String extractDomainId( String poolId )

	
} // end public class CommonDataEvent
