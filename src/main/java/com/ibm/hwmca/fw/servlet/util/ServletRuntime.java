package com.ibm.hwmca.fw.servlet.util;

import com.ibm.hwmca.fw.servlet.jspemul.TLDManager;
import com.ibm.hwmca.fw.servlet.util.impl.GuiLogHandler;
import com.ibm.hwmca.fw.servlet.util.impl.HMCTraceLogHandler;
import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.system.NullContextException;
import com.ibm.hwmca.fw.tomcat.HmcPrincipal;
import com.ibm.hwmca.fw.util.Trace;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

/**
 * <b>This is part of the MCA framework:</b>  code which is not application-specific. 
 * <p>
 * This class provides access to global resources.
 */
public class ServletRuntime 
{
    /*------------
     * Identity
     *------------*/
    
    //FIXME Externalize
    private static final String TRACE_MASKT = "XTIFSUTT";
    
    //FIXME Externalize
    private static final String TRACE_MASKF = "XTIFSUTF";


    /*------------------
     * Logging
     *------------------*/
    
    // FIXME: The logger object and related items
    // should be moved to their own class:
    
    /**
     * The runtime singleton instance:
     */
    private static ServletRuntime runtime = null;
    
    /**
     * The logger used by all classes in this app. (aka package). 
     * This is populated by the initial call to getLogger() and cached
     * for future invocations.
     */
    private Logger logger;
    
    /**
     * Get the Logger to be used by servlet package classes.
     */
    public static Logger getLogger()
    {
        return ServletRuntime.getRuntime().getLoggerInstance();
    }
    
    /**
     * Constructs the Logger and populates it with custom handlers.
     * Returns the logger, whether or not it was newly constructed.
     * Synchronized so that two instances are not created if two threads
     * call at about the same time and logger has not yet been initialized.
     * 
     */
    private synchronized Logger getLoggerInstance()
    {
        if ( this.logger == null ) {
            // The anonymous logger's parent is the root logger. Turning off parent handlers keeps
            // records from also reaching the root's handlers. Level.ALL leaves all filtering to
            // the one handler added below.
            this.logger = Logger.getAnonymousLogger();
            this.logger.setLevel( Level.ALL );
            this.logger.setUseParentHandlers( false );
            
            
            // Let's allow dynamically specifying which logging destination
            // we want.  The default is for the MCA trace log.
            String logDestination = System.getProperty("hmc.servlet.log.destination");
            Handler logHandler;
            // Only "gui", in any case, selects the GUI handler. An unset property or any other
            // value uses the trace handler.
            if ( logDestination == null ) {
                logHandler = new HMCTraceLogHandler( this.logger );
            }
            else if (logDestination.equalsIgnoreCase("gui")) {
                logHandler = new GuiLogHandler();
            }
            else {
                logHandler = new HMCTraceLogHandler( this.logger );
            }
            
            
            // This is reached only while logger is null, so exactly one handler is ever added.
            this.logger.addHandler(logHandler);
        }
        
        return this.logger;
    }

    /*----------------
     * Initialization
     *----------------*/
    
    
    public static synchronized ServletRuntime getRuntime()
    {
        if ( runtime == null )
            runtime = new ServletRuntime();
        return runtime;
    }

    private ServletRuntime()
    {
    }

    /*----------------------------------
     * Servlet options
     *----------------------------------*/

    /**
     * The servlet context init parameters, stored as individual preferences.
     */
    private StandalonePreferences servletOptions =
            new StandalonePreferences();

    public synchronized Preferences getServletOptions()
    {
        return servletOptions;
    }


    public synchronized void setServletOptions(ServletContext _servletContext)
    {
        // A parameter that is already present is overwritten by the
        // init parameter of the same name.
        Enumeration<String> parmList = _servletContext.getInitParameterNames();
        while( parmList.hasMoreElements() ) {
            String parmName = parmList.nextElement();
            this.servletOptions.put( parmName, 
                                     _servletContext.getInitParameter( parmName ) );
        }
    }

    /*-------------------------------
     * HMC Web Context Path
     *-------------------------------*/

    private String hmcContextPath;

    public synchronized void setHMCContextPath(String contextPath)
    {
        hmcContextPath = contextPath;
    }

    public synchronized String getHMCContextPath()
    {
        if (hmcContextPath != null)
            return hmcContextPath;
        else
            throw new IllegalStateException("The context path of the HMC web application is not set.");
    }

    /*-------------------------------
     * Web Context Attach
     *-------------------------------*/
    /**
     * Attaches the user context of the request's HMC session to the current
     * servlet thread, creating it first from the request's HmcPrincipal if needed.
     */
    public void attachUserContextToServletThread( HttpServletRequest req ) throws ServletException
    {
        // the HTTP Session is different from the HMC session.
        // here, we try to get the HMC session based on the HTTP session.
        HMCSession hmcSession = HMCSession.getHMCSession(req.getSession());

        // If the HMC session has a user context associated with it, then get that.
        // This mechanism allows for different HTTP requests to be associated
        // with a single HMC session.
        ClientUserContext userContext = hmcSession.getUserContext();

        // see if a user context has been initialized since the session was created
        if (userContext == null)
        {
            // a user context is created from the connection factory of the
            // HmcPrincipal, which is not stored in the HMC session.
            Principal p = req.getUserPrincipal();
            // A null principal fails instanceof as well. In that case the request gets no attached
            // context and the method returns without error.
            if ( !(p instanceof HmcPrincipal) ) return;
            HmcPrincipal hmcp = (HmcPrincipal)p;

            userContext = new ClientUserContext( hmcp.getConnectionFactory() );
            // Address and locales are filled in before the context is stored in the HMC session,
            // where other requests can see it.
            this.updateUserContext( userContext, req );

            
            Trace.trace( TRACE_MASKT,
                    "Associating a user context with HMC session.  Client address is " +
                     userContext.getAddress() );
            
            // cache this user context into the HMC session
            hmcSession.setUserContext(userContext);
            userContext.setHMCSession(hmcSession);
        }
        
        // Log the user attaching to an HTTP request as this "may" describe 
        // browser reload activity.
        Trace.trace( TRACE_MASKF,
                "Associating a user context with HTTP Request." + 
                "  HMC user name is \"" + userContext.getUserName() + '"' );

        // Attach the UI user context to the current servlet thread and declare that
        // we are serving an HTTP ASYNC request.
        userContext.attachToThread(true);
    }
    
    
    /**
     * Updates the user context with the client address and locales of the request
     * and passes it on to its connection factory.
     */
    public void updateUserContext( ClientUserContext userContext, HttpServletRequest req ) throws ServletException
    {
        // This might be called multiple times for a given user context.
        // Resolve the remote host first and fall back to the remote address.
        try
        {
            // If both lookups fail, the address keeps whatever value it had before, so repeated
            // calls never clear it.
            userContext.setAddress(InetAddress.getByName(req.getRemoteHost()));
        }
        catch (UnknownHostException e)
        {
            try
            {
                userContext.setAddress(InetAddress.getByName(req.getRemoteAddr()));
            }
            catch (UnknownHostException ee)
            {

            }
        }

        // Update the locale preferences for this client and this request.
        // This is used for translating UI elements
        List locales = Collections.list( req.getLocales() );
        // Per the servlet API, getLocales() yields the server default locale when the request has
        // no Accept-Language header, so this array is not empty in that case.
        Locale [] localesArray = new Locale[ locales.size() ];
        locales.toArray( localesArray );
        userContext.setLocales( localesArray );
        
        // Factory failures are only traced, so the context keeps the new address and locales even
        // when the factory update fails.
        try { userContext.getConnectionFactory().updateUserContext( userContext ); }
        catch (Exception e)
        {
            Trace.trace( TRACE_MASKT, "Exception updating UserContext:");
            Trace.trace( TRACE_MASKT, e);
        }
    }
    
    /** 
     * The pattern to use to grab the time zone id string from Javascript's Date().toString
     */
    private static Pattern extractTimeZoneIdPattern = Pattern.compile("\\((.*?)\\)$| (\\p{Alpha}*)$");
    
    /**
     * Given the browser props "getTime" (epoch difference in milliseconds), "toString", "usesDst" (daylight 
     * savings time), and "getTimezoneOffset" (in minutes), return an appropriate java TimeZone instance.
     * 
     * @param browserLongTime The String returned from invoking getTime on a Javascript Date instance in the
     * client.
     * @param browserTimeString The String returned from invoking toString on a Javascript Date instance in the
     * client.
     * @param browserUsesDST Whether the client's time zone uses daylight saving time:
     * either "true" or "false"
     * @param browserTimeZoneOffset The String returning the evaluation of invoking getTimezoneOffset on a 
     * Javascript Date instance in the client.  This is the difference in minutes between GMT and local time,
     * i.e. the negated offset of the time zone from GMT.
     * @return a matching TimeZone instance, or null if a matching one could not be found.
     */
    public TimeZone calculateTimeZone(String browserLongTime, String browserTimeString, String browserUsesDST, String browserTimeZoneOffset)
    {
        //verify non-null values of all params
        if (browserTimeString == null || browserUsesDST == null || browserTimeZoneOffset == null)
        {
            // browserLongTime is not checked here. Long.parseLong(null) throws
            // NumberFormatException, so a null time also ends with null below.
            return null;
        }
        
        Trace.trace( TRACE_MASKF, "Browser's Date.getTime() is: " + browserLongTime );
        Trace.trace( TRACE_MASKF, "Browser's Date.toTimeString() sample is: " + browserTimeString );
        Trace.trace( TRACE_MASKF, "Browser using daytime-saving-time is: " + browserUsesDST );
        Trace.trace( TRACE_MASKF, "Browser's Date.getTimezoneOffset() is: " + browserTimeZoneOffset );
        
        long browserTimeInMillis = 0L;
        int browserOffsetInMilliSeconds = 0;
        
        try {
            browserTimeInMillis = Long.parseLong(browserLongTime);
        } catch (NumberFormatException e) {
            Trace.trace(TRACE_MASKT, "Error parsing browser's date long int");
            Trace.trace(TRACE_MASKT, e);
            //don't want to return the GMT default, since this was explicitly
            //requested to identify the client's desktop time, thus purposefully
            //return null -- note that we simply leave everything in GMT if we cannot calculate a timezone later
            return null;
        }
        
        try {
            // Despite its name, this holds minutes until it is converted below. For example, "-60"
            // from a UTC+1 browser becomes 3,600,000 ms.
            browserOffsetInMilliSeconds = Integer.parseInt(browserTimeZoneOffset);
        } catch (NumberFormatException e) {
            Trace.trace(TRACE_MASKT, "Error parsing browser's time zone offset");
            Trace.trace(TRACE_MASKT, e);
            //don't want to return the GMT default, since this was explicitly
            //requested to identify the client's desktop time, thus purposefully
            //return null -- note that we simply leave everything in GMT if we cannot calculate a timezone later
            return null;
        }
        
        //change offset from minutes to milliseconds and flip sign to get user's offset
        browserOffsetInMilliSeconds = -browserOffsetInMilliSeconds * 60 * 1000;
        // Any value other than exactly "true" (case-sensitive) is treated as not using DST.
        boolean browserUsesDaylightSavingsTime = browserUsesDST.equals("true");

        //The getAvailableIDs() method returns a fresh copy of the array,
        //so cache the result
        String[] availableTimeZoneIds = TimeZone.getAvailableIDs(); 
        
        //look for an "exact" match and return it if found
        TimeZone exactTimeZone = null;
        String id = null;
        // The first alternative takes the text inside trailing parentheses, for example "(Central
        // European Summer Time)". The second takes a trailing alphabetic word after a space, for
        // example "... EST". Group 1 is null when the second alternative matched.
        Matcher extractTimeZoneIdMatcher = extractTimeZoneIdPattern.matcher(browserTimeString);
        if (extractTimeZoneIdMatcher.find()) 
        {
            //note that group(0) is the entire string, we only want reluctant groups
            id = extractTimeZoneIdMatcher.group(1);
            if (id == null)
            {
                //try second capturing group
                id = extractTimeZoneIdMatcher.group(2);
            }

            // An exact match needs three things: the extracted text equals a JVM zone id, that
            // zone's offset at the browser's instant equals the browser's offset, and the DST
            // flags agree. getOffset(long) includes DST at that instant, so the browser's current
            // offset is compared as is.
            for (int timeZoneIndex = 0; timeZoneIndex < availableTimeZoneIds.length && exactTimeZone == null; timeZoneIndex++)
            {
                if (availableTimeZoneIds[timeZoneIndex].equals(id))
                {
                    TimeZone actualJvmTimeZone = TimeZone.getTimeZone(availableTimeZoneIds[timeZoneIndex]);
                    //verify that the offset and DST is the same
                    if (actualJvmTimeZone.getOffset(browserTimeInMillis) == browserOffsetInMilliSeconds &&
                            actualJvmTimeZone.useDaylightTime() == browserUsesDaylightSavingsTime)
                    {
                        exactTimeZone = actualJvmTimeZone;
                    }
                }
            }
            
            if (exactTimeZone != null)
            {
                Trace.trace( TRACE_MASKT, "Found exact id match to known timezone with matching offset and DST flag to id " + exactTimeZone.getID() );
                return exactTimeZone;
            }
        }
        
        //look for a match amongst the JVM-known time zones with the same offsets and DST participation rule
        List matchingTimeZones = new ArrayList(5);
        TimeZone tempZone;
        for (int timeZoneIndex = 0; timeZoneIndex < availableTimeZoneIds.length; timeZoneIndex++)
        {
            tempZone = TimeZone.getTimeZone(availableTimeZoneIds[timeZoneIndex]);
            //verify that the offset and DST is the same
            if (tempZone.getOffset(browserTimeInMillis) == browserOffsetInMilliSeconds &&
                    tempZone.useDaylightTime() == browserUsesDaylightSavingsTime)
            {
                matchingTimeZones.add(tempZone);
            }
        }
        
        if (matchingTimeZones.size() == 1)
        {
            TimeZone matchingTimeZone = (TimeZone)matchingTimeZones.get(0);
            Trace.trace(TRACE_MASKT, "Found single known timezone with matching offset and DST flag.  Id is " + matchingTimeZone.getID());
            return matchingTimeZone;
        } 
        else if (!matchingTimeZones.isEmpty())
        {
            Trace.trace( TRACE_MASKF, "Found multiple known timezones with matching offset and DST flag:");
            Iterator recommendedZonesIterator = matchingTimeZones.iterator();
            while (recommendedZonesIterator.hasNext())
            {
                TimeZone matchingTimeZone = (TimeZone)recommendedZonesIterator.next();
                Trace.trace( TRACE_MASKF, " id is " + matchingTimeZone.getID());
            }
            
            //Match the extracted id against the short and long display
            //names of the possibilities
            if (id != null)
            {
                try
                {
                    // The locale comes from the user context attached to the current thread. If
                    // none is attached, the display-name match is skipped and the first candidate
                    // is used.
                    Locale userLocale = ClientUserContext.getUserContext().getLocale();
                    Iterator zoneIterator = matchingTimeZones.iterator();
                    TimeZone testZone;
                    while (zoneIterator.hasNext())
                    {
                        testZone = (TimeZone)zoneIterator.next();
                        // This handles browsers that give a display name rather than an id. Both
                        // the standard and daylight forms are compared, in long and short style.
                        if (testZone.getDisplayName(false, TimeZone.LONG, userLocale).equalsIgnoreCase(id) ||
                                testZone.getDisplayName(true, TimeZone.LONG, userLocale).equalsIgnoreCase(id) ||
                                testZone.getDisplayName(false, TimeZone.SHORT, userLocale).equalsIgnoreCase(id) ||
                                testZone.getDisplayName(true, TimeZone.SHORT, userLocale).equalsIgnoreCase(id))
                        {
                            Trace.trace( TRACE_MASKT, "Selecting timezone id \"" + testZone.getID() + 
                                    "\" because of display name match");
                            return testZone;
                        }
                    }
                }
                catch (NullContextException e)
                {
                    //this should never happen
                    Trace.trace( TRACE_MASKT, "Ignoring unexpected NullContextException interrogating user's locale");
                    Trace.trace( TRACE_MASKT, e);
                }
            }

            // The fallback is the first candidate in the order of TimeZone.getAvailableIDs().
            tempZone = (TimeZone)matchingTimeZones.get(0);
            Trace.trace( TRACE_MASKT, "No display name match.  Selecting first, with id \"" + tempZone.getID() + '"');
            return tempZone;
        } 
        else // couldn't find a matching known timezone so we create our own based on the GMT formula
        {
            StringBuffer customId = new StringBuffer();
            customId.append("GMT");
            customId.append(browserOffsetInMilliSeconds < 0 ? '-' : '+');
            // Worked example: a browser at UTC+5:30 sends "-330", giving +19,800,000 ms here, 330
            // minutes, and the id "GMT+5:30". A browser sending "180" gives "GMT-3:00". Only the
            // minutes are padded to two digits, and a zero offset gives "GMT+0:00".
            int absValBrowserOffset = Math.abs(browserOffsetInMilliSeconds) / 1000 / 60;
            customId.append(absValBrowserOffset / 60);
            customId.append(':');
            int minutesOfHourMillis = absValBrowserOffset % 60;
            if (minutesOfHourMillis < 10) {
                customId.append('0');
            }
            customId.append(minutesOfHourMillis);
            // A custom "GMT+h:mm" zone never observes daylight saving time, whatever
            // browserUsesDST said.
            TimeZone customTimeZone = TimeZone.getTimeZone(customId.toString());
            //note that custom time zone ignores the daylight savings param
            Trace.trace( TRACE_MASKT, "Created custom time zone with id " + customTimeZone.getID());
            return customTimeZone;
        }
    }

    /*-------------------------------
     * Web App Initialization      
     *-------------------------------*/

  
    /**
     * Whether the HMC web application has already been initialized.
     */
    private static boolean webApplicationInitialized = false;
    public static synchronized void initializeWebApplication( HttpServletRequest req, ServletContext servletContext )
    {
        // Only the first call does any work. Later calls return at once, even with a different
        // request or context.
        if ( webApplicationInitialized )
            return;

        Trace.trace( TRACE_MASKF, "Initializing HMC web application" );
        
        // Record the context path of the HMC in the ServletRuntime object, 
        // so other components have access to it
        ServletRuntime.getRuntime().setHMCContextPath(req.getContextPath());

        // runtime is non-null here because getRuntime() ran on the line above.
        runtime.setServletOptions( servletContext );

        // Initialize the WCL Package.
        // WCLUtil is the entry point for WCL within HMC so it gets loaded here.
        WCLUtil.getWCLUtil().initializeInBackground();

        //Pre-cache the taglibs
        TLDManager.initializeInBackground(servletContext);
        
        // The flag is set only after every step succeeds. If a step throws, the next request
        // retries the whole initialization.
        webApplicationInitialized = true;
    }
    
}
