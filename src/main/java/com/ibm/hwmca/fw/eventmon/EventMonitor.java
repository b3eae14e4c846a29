/*
 * Holds one monitor's filter settings (target objects, a regex on event text, a time-of-day
 * window, a date range, active weekdays, email targets and locale) and routes each event that
 * passes them to registered listeners. Subclasses supply startListening and stopListening, which
 * setEnabled calls whenever the enabled flag actually flips, and setObjectsToMonitor cycles that
 * flag so listening restarts on the new set. handleEvent checks enabled, then text, then time,
 * date and weekday in that order, writing the outcome to the event when it is logging. The
 * listener set and resource bundle are transient and rebuilt by readObject, and the stateString
 * family renders the settings through localized labels.
 */
package com.ibm.hwmca.fw.eventmon;

import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * The <code>EventMonitor</code> class is the abstract
 * base class that concrete event monitoring classes must extend.
 *
 */

public abstract class EventMonitor
         implements EventMonitorConstants, Serializable
{
    //--- Serialization version ID:

    static final long serialVersionUID = 4031827718329962445L;

    //--- Tracing masks:

    private static final String TRACE_MASKT = "XLISTENT";
    /**
     * TRACE_MASKF tags entry, exit and step-by-step traces, and TRACE_MASKD tags outcome traces
     * such as listening started or stopped and tests passed or failed.
     */
    private static final String TRACE_MASKF = "XLISTENF";
    private static final String TRACE_MASKD = "XLISTEND";

    //--- Class tracing mask strings:

    private static final String THIS_CLASS = "EventMonitor";

    //--- Calendar formatter for use with tracing and main printing:

    public static final DateFormat CALENDAR_FORMATTER =
            DateFormat.getDateTimeInstance();

    /**
     * Regular expression modifier flags for use in compiling patterns.
     */

    public static final int REGEX_FLAGS = 0;

    //--- Some statics:

    public static void appendMember
	    ( StringBuffer buff, String name, Object value )
    {
	// Writes one 'name:  value' line. Null prints as null, and a Calendar is formatted through the
	// shared CALENDAR_FORMATTER instead of its own toString.
	buff.append( name ); buff.append( ":  " );

	if ( value == null )
	{
	    buff.append( "null" );
	}
	else if ( value instanceof Calendar )
	{
	    buff.append
		(CALENDAR_FORMATTER.format ( ( (Calendar) value ).getTime() ) );
	}
	else
	{
	    buff.append( value.toString() );
	}

	buff.append( "\n" );
    }

    /**
     * The primitive overloads keep the same 'name:  value' line layout without boxing the value.
     */
    public static void appendMember
	    ( StringBuffer buff, String name, int value )
    {
	buff.append( name ); buff.append( ":  "   );
	buff.append( value); buff.append( "\n"    );
    }

    public static void appendMember
	    ( StringBuffer buff, String name, boolean value )
    {
	buff.append( name );            buff.append( ":  "   );
	buff.append( value? "true": "false");
        buff.append( "\n" );
    }

    public static void appendMember
	    ( StringBuffer buff, String name, double value )
    {
	buff.append( name ); buff.append( ":  "   );
	buff.append( value); buff.append( "\n"    );
    }

    /**
     * Default for setActiveDays when it is given null. Index 0 is Sunday through index 6 Saturday,
     * matching Calendar.DAY_OF_WEEK minus one as used in testEventDaysOfWeek.
     */
    public static final boolean[] EVERYDAY
	    = { true, true, true, true, true, true, true };

    //--- EventMonitor members:

    private String _name;
    private String _description;
    /**
     * Starts false, so the constructor's final setEnabled(true) is what triggers startListening.
     */
    private boolean _enabled;

    /**
     * Moves the calendar to its minimum year, month and day while keeping its time of day, so
     * after and before comparisons between normalized calendars depend only on the clock time.
     * Null is ignored.
     */
    public static void normalizeTime( Calendar time )
    {
	if ( time != null )
	{
	    time.set( time.getMinimum( Calendar.YEAR ),
	              time.getMinimum( Calendar.MONTH ),
	              time.getMinimum( Calendar.DATE ) );
	}
    }

    /**
     * Not null after construction, because setObjectsToMonitor substitutes an empty set.
     */
    private Set _objectsToMonitor    = new HashSet();
    /**
     * Null means no text filter, and testEventText then passes every event.
     */
    private Pattern _regexPattern;
    /**
     * _startTime and _endTime hold only a time of day once setStartTime or setEndTime has
     * normalized them. A null bound leaves that side of the window open.
     */
    private Calendar _startTime;
    private Calendar _endTime;
    /**
     * The date range bounds are compared as full instants by dateBetween. A null bound leaves that
     * side open.
     */
    private Calendar _startDate;
    private Calendar _endDate;
    /**
     * Seven flags indexed from Sunday at 0 to Saturday at 6. setActiveDays replaces null with
     * EVERYDAY.
     */
    private boolean[] _activeDays;
    private String _emailTargets;
    private Locale _locale;
    /**
     * _resources and _listeners are transient, so readObject recreates them. Listeners are not
     * carried across serialization and must be added again.
     */
    private transient ResourceBundle _resources;
    private transient Set _listeners = new HashSet();

    //--- Constructor:

    public EventMonitor
	    ( String name, String description, boolean enabled
	    , Set objectsToMonitor, Pattern pattern
	    , Calendar startTime, Calendar endTime
	    , Calendar startCalendar, Calendar endCalendar
	    , boolean[] activeDays, String emailTargets
	    , Locale locale )
    {
        // setEnabled comes last so that startListening runs only after every filter field is set.
        // Because _enabled starts false, the earlier setObjectsToMonitor call does not toggle
        // listening.
        super();
	setName( name );
	setDescription( description );
	setObjectsToMonitor( objectsToMonitor );
	setPattern( pattern );
	setStartTime( startTime );
	setEndTime( endTime );
	setStartDate( startCalendar );
	setEndDate( endCalendar );
	setActiveDays( activeDays );
	setEmailTargets( emailTargets );
	setLocale( locale );
	setEnabled( enabled );
	_resources = ResourceBundle.getBundle
	            ( FRAMEWORK_RESOURCE, getLocale() );
    }

    //--- Abstract methods to be implemented by subclasses:

    public abstract void startListening() throws Exception;
    /**
     * startListening and stopListening are invoked from setEnabled on each real change of the
     * flag. Their exceptions are logged there and not propagated.
     */
    public abstract void stopListening() throws Exception;
    /**
     * Supplies the UI name and the default name. When it throws, those getters return an empty
     * string.
     */
    public abstract EventDefinition getEventDefinition() throws Exception;

    private void writeObject(ObjectOutputStream out) throws IOException
    {
	//--- Default write:

	out.defaultWriteObject();
    }

    /**
     * Default fields are restored first, then the transient listener set and the bundle, because
     * the bundle lookup needs the just-restored locale.
     */
    private void readObject(ObjectInputStream in) throws IOException,
		                                         ClassNotFoundException
    {
	//--- Default read:

	in.defaultReadObject();
	_listeners = new HashSet();
	_resources = ResourceBundle.getBundle
	            ( FRAMEWORK_RESOURCE, getLocale() );
    }

    //--- Members methods:

    public String getName()
    {
        return _name;
    }

    protected  void setName( String name )
    {
        _name = name;
    }

    public Set getObjectsToMonitor()
    {
        return _objectsToMonitor;
    }

    public void setObjectsToMonitor( Set objectsToMonitor )
    {
	// Turns listening off before swapping the set and back on afterwards, so a subclass's
	// stopListening sees the old targets and its startListening sees the new ones. A disabled
	// monitor just swaps the set.
	boolean enabled = isEnabled();

	if ( enabled )
	{
	    setEnabled( false );
	}

        // Null becomes an empty set. A non-null set is kept as given, not copied.
        _objectsToMonitor = objectsToMonitor == null ? new HashSet()
		: objectsToMonitor;

	setEnabled( enabled );
    }

    public String getItemNameInUI()
    {
	String name = "";

	try
	{
	    // Delegates to the event definition. Any exception is logged and the empty string is
	    // returned.
	    name = getEventDefinition().getItemNameInUI();
	}
	catch ( Exception except )
	{
	    EventMonitorManager.logException
		    ( (short) 4,  except );
	}

        return name;
    }

    public String getDefaultName()
    {
	String name = "";

	try
	{
	    // Builds the event name, one space, then the localized monitor label. Any failure,
	    // including a missing bundle key, is logged and leaves the empty string.
	    name = getEventDefinition().getEventName() + ' ' +
		   _resources.getString( "task.eventmon.name" );
	}
	catch ( Exception except )
	{
	    EventMonitorManager.logException
		    ( (short) 4,  except );
	}

        return name;
    }

    public String getDescription()
    {
        return _description;
    }

    public void setDescription( String description )
    {
        // Null descriptions and email targets are stored as empty strings, so stateString and
        // getDefaultDescription print nothing for them instead of null.
        _description = description == null ? "" : description;
    }

    public String getDefaultDescription()
    {
	// The localized email-addresses label is followed directly by the target string, with no
	// separator added here.
	return new StringBuffer().append
	           ( _resources.getString( "eventmon.email.addresses.colon" ) )
	           .append( _emailTargets ).toString();
    }

    public String getEmailTargets()
    {
        return _emailTargets;
    }

    public void setEmailTargets( String emailTargets )
    {
        _emailTargets = emailTargets == null ? "" : emailTargets;
    }

    public Pattern getPattern()
    {
        return _regexPattern;
    }

    public void setPattern( Pattern pattern )
    {
        _regexPattern = pattern;
    }

    public Calendar getStartTime()
    {
	return _startTime;
    }

    public void setStartTime( Calendar startTime )
    {
	_startTime = startTime;
	// Start and end times are stripped to time of day on every set, so callers may pass a full
	// date and time.
	normalizeTime( _startTime );
    }

    public Calendar getEndTime()
    {
	return _endTime;
    }

    public void setEndTime( Calendar endTime )
    {
	_endTime = endTime;
	normalizeTime( _endTime );
    }

    public Calendar getStartDate()
    {
	return _startDate;
    }

    public void setStartDate( Calendar startDate )
    {
	// Dates are kept as given, unlike times, since dateBetween compares complete instants.
	_startDate = startDate;
    }

    public Calendar getEndDate()
    {
	return _endDate;
    }

    public void setEndDate( Calendar endDate )
    {
	_endDate = endDate;
    }

    public boolean[] getActiveDays()
    {
	// When null was set, this is the shared EVERYDAY array, which every such monitor returns.
	return _activeDays;
    }

    public void setActiveDays( boolean[] activeDays )
    {
	_activeDays = activeDays == null ? EVERYDAY : activeDays;
    }

    public boolean isLimitedToDates()
    {
	// True when either bound is set, since a single bound still limits one side.
	return ( ( getStartDate() != null ) || ( getEndDate() != null ) );
    }
    public boolean isLimitedToTimes()
    {
	return ( ( getStartTime() != null ) || ( getEndTime() != null ) );
    }
    public boolean isLimitedToDays()
    {
	// True if any of the first seven flags is false, so EVERYDAY gives false.
	return ! _activeDays[ 0 ] ||
	       ! _activeDays[ 1 ] ||
	       ! _activeDays[ 2 ] ||
	       ! _activeDays[ 3 ] ||
	       ! _activeDays[ 4 ] ||
	       ! _activeDays[ 5 ] ||
	       ! _activeDays[ 6 ];
    }

    /**
     * Acts only when the flag actually changes: enabling calls startListening and disabling calls
     * stopListening. _enabled is updated even when that call throws, and the failure is logged.
     */
    public synchronized void setEnabled( boolean enabled )
    {
	Trace.trace( TRACE_MASKF, "--> " + THIS_CLASS + ".setEnabled:  "
	             + enabled );

	// A call with the current value does nothing beyond the entry trace.
	if ( enabled != isEnabled() )
	{
	    if ( isEnabled() )
	    {
		Trace.trace( TRACE_MASKD
			    , THIS_CLASS + ".setEnabled:  stopping "
			    + "listening to target objects" );

		try
		{
		    stopListening();
		}
		catch ( Exception except )
		{
		    EventMonitorManager.logException
			    ( (short) 15,  except );
		}
	    }
	    else
	    {
		Trace.trace( TRACE_MASKD
			    , THIS_CLASS + ".setEnabled:  starting "
			    + "to listen to target objects" );

		try
		{
		    startListening();
		}
		catch ( Exception except )
		{
		    EventMonitorManager.logException
			    ( (short) 14,  except );
		}
	    }

	    _enabled = enabled;
	}
    }

    public boolean isEnabled()
    {
        return _enabled;
    }

    public Locale getLocale()
    {
	return _locale;
    }

    public void setLocale( Locale locale )
    {
        _locale = locale == null ? Locale.ENGLISH : locale;
    }

    public void writeToEvent( MonitoredEvent event, String text )
    {
	// Text reaches the event only when it is logging, and every test result message passes through
	// here.
	if ( event.isLogging() )
	{
	    event.log( text );
	    event.log( "\n" );
	}
    }

    /**
     * Passes when no pattern is set. Otherwise only the text before the first '#' must match the
     * whole pattern.
     */
    private boolean testEventText( MonitoredEvent event )
    {
	boolean result;

	//--- If no regular expression is specified, event passes test:

	if ( _regexPattern == null )
	{
	    writeToEvent( event, _resources.getString( "eventmon.no.regex" ) );

	    result = true;
	}

	//--- Otherwise, match the event text to the expression:

	else
	{
	    //--- Append a pound sign, then cut the text off at its
	    //--- first pound sign:

	    String text = new StringBuffer().append
		    ( event.getText() ).append( "#" ).toString();

	    // The appended '#' guarantees that indexOf finds one, so text without a '#' is kept whole.
	    // Example: 'ABC#12' becomes 'ABC#12#', idx is 3, and 'ABC' is matched.
	    int idx = text.indexOf( "#" );

	    text = text.substring( 0, idx );

	    //--- The whole remaining text must match the expression:

	    if ( _regexPattern.matcher( text ).matches() )
	    {
		result = true;
	    }
	    else
	    {
		// A failure reason is written only when the event is logging. A pass writes nothing here.
		writeToEvent( event
		, new StringBuffer().append( INDENT_INDENT )
                                  .append( _resources.getString
			           ( "eventmon.regex.not.ok" ) ).toString() );

		result = false;
	    }
	}

	return result;
    }

    private boolean testEventTime( MonitoredEvent event )
    {
	// The checks short-circuit in this order, so only the first failing check writes its reason to
	// the event.
	return testEventStartEndTimes( event ) &&
	       testEventStartEndDates( event ) &&
	       testEventDaysOfWeek( event );
    }

    /**
     * Time-of-day window test. The event time is cloned and normalized, then compared against
     * bounds already normalized by setStartTime and setEndTime. Null bounds leave that side open,
     * and a null event time throws IllegalArgumentException.
     */
    private boolean timeBetween( Calendar start, Calendar end, Calendar when )
    {
	Trace.trace( TRACE_MASKF,
	             "--> " + THIS_CLASS + ".timeBetween:  " );

	//--- If test time is null, this is an error:

	if ( when == null )
	{
	    throw new IllegalArgumentException( "Test time may not be null." );
	}

	//--- get a clone of the test time so it isn't messed
	//--- with by this mechanism and normalize it:

	boolean result = false;

	// Cloning keeps normalizeTime from rewriting the event's own calendar.
	Calendar testTime = (Calendar) when.clone();

	normalizeTime( testTime );

	//--- Trace boundary parameters:

	DateFormat formatter = DateFormat.getDateTimeInstance
		( DateFormat.MEDIUM, DateFormat.MEDIUM, _locale );

	Trace.trace( TRACE_MASKF,
	             THIS_CLASS + ".timeBetween:  start time is " +
		     ( start == null ? "null"
		     : formatter.format( start.getTime() ) ) );

	Trace.trace( TRACE_MASKF,
	             THIS_CLASS + ".timeBetween:  end time is " +
		     ( end == null ? "null"
		     : formatter.format( end.getTime() ) ) );

	Trace.trace( TRACE_MASKF,
	             THIS_CLASS + ".timeBetween:  test time is " +
		     formatter.format( testTime.getTime() ) );

	//--- Handle the case where boundary times cross midnight:

	if ( ( start != null ) &&
	     ( end   != null ) &&
	     start.after( end ) )
	{
	    Trace.trace( TRACE_MASKF,
	                 THIS_CLASS + ".timeBetween:  got the overnight case" );

	    // Overnight window: inside means outside the daytime gap from end to start, with both
	    // boundaries included. Example: with start 22:00 and end 06:00, 23:00 is not between 06:00
	    // and 22:00, so it passes, while 12:00 is, so it fails.
	    result = ! dateBetween( end, start, testTime ) ||
		     testTime.equals( start ) ||
		     testTime.equals( end );
	}

	//--- Case of non-null boundaries in normal order is simple;

	else
	{
	    Trace.trace( TRACE_MASKF,
	                 THIS_CLASS + ".timeBetween:  got the normal case" );

	    // Here start is not after end, or a bound is null, so a plain inclusive range check
	    // applies.
	    result = dateBetween( start, end, testTime );
	}

	Trace.trace( TRACE_MASKF,
	             "<-- " + THIS_CLASS + ".timeBetween:  returning "
		     + result );

	return result;
    }

    /**
     * Inclusive range check on full instants. Equality with either bound counts as inside, and a
     * null bound removes that limit, so two null bounds return true for any non-null time.
     */
    private boolean dateBetween( Calendar start, Calendar end, Calendar when )
    {
	//--- If test time is null, this is an error:

	if ( when == null )
	{
	    throw new IllegalArgumentException();
	}

	//--- Time is between if it is after start time and
	//--- before end time; but end may be null so assume
	//--- it means leaving out end boundary; then if start is leaving
	//--- out begin boundary assume we are after all time:

        boolean afterStart = ( start == null ) ||
	             when.after ( start ) || when.equals( start );
        boolean beforeEnd  = ( end == null ) ||
		     when.before( end   ) || when.equals( end   );

	return afterStart && beforeEnd;
    }

    private boolean testEventStartEndTimes( MonitoredEvent event )
    {
	Calendar eventWhen   = event.getWhen();

	// Time-of-day window check, which writes its reason only on failure.
	boolean result = timeBetween( _startTime, _endTime, eventWhen );

	if ( ! result )
	{
	    writeToEvent( event
	    , new StringBuffer().append( INDENT_INDENT )
	                      .append( _resources.getString
		               ( "eventmon.time.not.ok" ) ).toString() );
	}

	return result;
    }

    private boolean testEventStartEndDates( MonitoredEvent event )
    {
	Calendar eventWhen   = event.getWhen();

	// Compares full instants. Example: an end date at midnight excludes an event later that same
	// day.
	boolean result = dateBetween( _startDate, _endDate, eventWhen );

	if ( ! result )
	{
	    writeToEvent( event
	    , new StringBuffer().append( INDENT_INDENT )
	              .append( _resources.getString
		               ( "eventmon.date.not.ok" ) ).toString() );
	}

	return result;
    }

    private boolean testEventDaysOfWeek( MonitoredEvent event )
    {
	// The weekday is read in the event calendar's own time zone. DAY_OF_WEEK gives 1 for Sunday to
	// 7 for Saturday, so a Monday event checks _activeDays[1].
	Calendar eventWhen   = event.getWhen();

	boolean result;

	//--- Without active days every day passes:

	if ( _activeDays == null )
	{
	    result = true;
	}
	else
	{
	    //--- Negative one because day field is one-based,
	    //--- not zero-based as is the specially built array:

	    if ( _activeDays[ eventWhen.get( Calendar.DAY_OF_WEEK ) - 1 ] )
	    {
		result = true;
	    }
	    else
	    {
		writeToEvent( event
		, new StringBuffer().append( INDENT_INDENT )
	                      .append( _resources.getString
			               ( "eventmon.days.not.ok" ) ).toString() );

		result = false;
	    }
	}

	return result;
    }

    /**
     * Entry point for each event. Nothing reaches listeners unless the monitor is enabled and the
     * text, time window, date range and weekday tests all pass. A disabled monitor records that on
     * the event.
     */
    public void handleEvent( MonitoredEvent event )
    {
        Trace.trace( TRACE_MASKF,
		    "--> " + THIS_CLASS + ".handleEvent:  event is " +
		    event.dump() );

        Trace.trace( TRACE_MASKD,
		    THIS_CLASS + ".handleEvent:  monitor is " +
		    dump() );

	//--- If we're enabled...

	if ( isEnabled() )
	{
	    //--- And the event text passes a regex test...

	    if ( testEventText( event ) )
	    {
		Trace.trace( TRACE_MASKD
			    , THIS_CLASS + ".handleEvent:  event text "
			    + "passed monitor's tests" );

		//--- And the event time passes a between-times test...

		if ( testEventTime( event ) )
		{
		    Trace.trace( TRACE_MASKD
			    , THIS_CLASS + ".handleEvent:  event time "
			    + "passed monitor's tests" );

		    //--- Everything is okay, write an okay
		    //--- statement and notify all our listeners:

		    writeToEvent( event
		    , new StringBuffer().append( INDENT_INDENT )
		                      .append( _resources.getString
				       ( "eventmon.all.passed" ) ).toString() );

		    //--- Please note we clone our listeners in
		    //--- case anybody wacks with them and we
		    //--- need to honor any delete or add:

		    Set listeners = (Set) ( (HashSet) _listeners ).clone();

		    //--- Trace monitor listener count:

		    Trace.trace( TRACE_MASKF
			        , THIS_CLASS + ".handleEvent:  monitor "
			        + "listener count is " + listeners.size() );

		    // count only numbers the listeners in the trace output.
		    int count = 0;

		    // Iterating a clone lets a listener add or remove listeners during dispatch without
		    // disturbing this loop. Such changes apply from the next event.
		    Iterator i = listeners.iterator();

		    //--- For each listener...

		    while ( i.hasNext() )
		    {
			// Each listener is called in its own try, so a failing listener is traced and the rest
			// still receive the event. HashSet iteration gives no fixed call order.
			try
			{
			    //--- Route the event to this listener:

			    ( (EventMonitorListener)
				i.next() ).handleEvent( event, this );
			}
			catch ( Exception except )
			{
			    //--- An exception is caught and lumped;
			    //--- not much harm can occur:

			    Trace.trace( TRACE_MASKD
					, THIS_CLASS + ".handleEvent:  "
					+ "listener threw an exception"
					, except );
			}

			//--- Trace that we have called a listener:

			Trace.trace( TRACE_MASKF
				    , THIS_CLASS + ".handleEvent:  called "
			            + "handleEvent for monitor "
				    + "listener " + count++  );
		    }
		}
		else
		{
		    Trace.trace( TRACE_MASKD
	       , THIS_CLASS + ".handleEvent:  event time failed monitor's tests" );
		}
	    }
	    else
	    {
		Trace.trace( TRACE_MASKD
	       , THIS_CLASS + ".handleEvent:  event text failed monitor's tests" );
	    }
	}
	else
	{
	    Trace.trace( TRACE_MASKD
			,  THIS_CLASS + ".handleEvent:  monitor not enabled" );

	    // Disabled is the only failure recorded on the event at this level, because text and time
	    // failures were already written by their tests.
	    writeToEvent( event
	    , new StringBuffer().append( INDENT_INDENT )
	                  .append( _resources.getString
			           ( "eventmon.not.enabled" ) ).toString() );
	}

	Trace.trace( TRACE_MASKF,
		    "<-- " + THIS_CLASS + ".handleEvent:  " );
    }

    public String timeString( Calendar time )
    {
	// Null renders as the localized unspecified text instead of a formatted time.
	if ( time == null )
	{
	    return _resources.getString( "eventmon.unspecified" );
	}

	return DateFormat.getTimeInstance( TIME_STYLE, _locale )
		.format( time.getTime() );
    }

    public String dateString( Calendar date )
    {
	if ( date == null )
	{
	    return _resources.getString( "eventmon.unspecified" );
	}

	return DateFormat.getDateInstance( TIME_STYLE, _locale )
		.format( date.getTime() );
    }

    public String activeDaysString()
    {
	//--- One-based! See class DateFormatSymbol:

	String[] dayStrings = new DateFormatSymbols( _locale )
		.getShortWeekdays();

	StringBuffer buff = new StringBuffer();

	buff.append( "[  " );

	//--- Zero-based:

	for ( int i = 0 ; i < _activeDays.length ; i++ )
	{
	    // getShortWeekdays is indexed by Calendar day numbers with slot 0 unused, so flag i maps
	    // to name i + 1, Sunday first.
	    if ( _activeDays[ i ] )
	    {
		//--- One-based array! Yikes:

		buff.append( dayStrings[ i + 1 ] );
		buff.append( ", " );
	    }
	}

	// Swaps the trailing ', ' for ' ]'. Example: with Monday and Friday active in English the
	// result is '[  Mon, Fri ]', and with no days active '[  ' becomes '[ ]'.
	buff.replace( buff.length() - 2, buff.length(), " ]" );

	return buff.toString();
    }

    public String stateString()
    {
	return stateString( "" );
    }

    public String stateString( String indent )
    {
	StringBuffer buff = new StringBuffer();

	// Writes one line per setting in a fixed order, each with a localized label. A null pattern
	// shows as 'null' in quotes.
	stateString( "eventmon.name.colon", _name, buff, indent );

	stateString( "eventmon.description.colon", _description, buff, indent );

	stateString( "eventmon.enabled.colon", _enabled ? "true" : "false"
		     , buff, indent );

	stateString( "eventmon.regex.colon"
		     , _regexPattern == null ? null : _regexPattern.pattern()
		     , buff, indent );

	stateString( "eventmon.start.time.colon", timeString( _startTime ), buff, indent );

	stateString( "eventmon.end.time.colon", timeString( _endTime ), buff, indent );

	stateString( "eventmon.start.date.colon", dateString( _startDate ), buff, indent );

	stateString( "eventmon.end.date.colon", dateString( _endDate ), buff, indent );

	stateString( "eventmon.active.days.colon", activeDaysString(), buff, indent );

	stateString( "eventmon.email.addresses.colon", _emailTargets, buff, indent );

	// setLocale substitutes English for null, so this call has a locale to work on.
	stateString( "eventmon.locale.colon", _locale.toString(), buff, indent );

        return buff.toString();
    }

    public String dump()
    {
	// Same text as stateString(), used by handleEvent's detail trace.
	return stateString( "" );
    }

    public void stateString( String key, String value, StringBuffer buff,
	                    String indent )
    {
	// Line format is the indent, the localized label for key, two spaces, then the value in single
	// quotes. A missing key throws MissingResourceException.
	buff.append( indent );
	buff.append( _resources.getString( key ) );
	buff.append( "  '" );
	buff.append( value );
	buff.append( "'\n" );
    }

    public String toString()
    {
        // Wraps the state lines after the localized monitor label, between '(' and a closing ')'.
        return new StringBuffer().append( _resources.getString
		     ( "task.eventmon.name" ) ).append( "(\n" )
		     .append( stateString() ).append( ")\n" )
		     .toString();
    }

    //--- Listener registration:

    public void addListener( EventMonitorListener listener )
    {
	// Listeners are held in a HashSet, so adding the same listener twice keeps one entry, and it
	// receives each event once.
	_listeners.add( listener );
    }

    public void removeListener( EventMonitorListener listener )
    {
	// Takes effect from the next handleEvent, since a dispatch in progress iterates a clone.
	_listeners.remove( listener );
    }
}
