package com.ibm.hwmca.p.service.serviceaction.replace;

import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.service.extdata.ExternalDataAccess;
import com.ibm.hwmca.fw.service.extdata.ExternalDataAccessFactory;
import com.ibm.hwmca.fw.service.managedsystem.ManagedSystem;
import com.ibm.hwmca.fw.service.panel.GenericGui;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.panel.PBCommonInfoCenterEnclosureSupport;
import com.ibm.hwmca.xfw.service.panel.PBCommonPostInfoCenterEnclosureSupport;
import com.ibm.hwmca.xfw.service.serviceaction.DefaultServiceAction;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * PIReplaceEnclosure
 * process for replacing enclosure resources
 */
public class PIReplaceEnclosure extends DefaultServiceAction
{
    // Trace masks
    private static final String TRACE_MASKT = "XRVPEE_T";
    private static final String TRACE_MASKF = "XRVPEE_F";
    private static final String TRACE_MASKD = "XRVPEE_D";

    /**
     * constructor
     */
    public PIReplaceEnclosure()
    {
        Trace.trace( TRACE_MASKT, "<> PIReplaceEnclosure default ctor" );
    }

    /**
     * constructor from persistence
     * @param persistentData - the persistent data
     */
    public PIReplaceEnclosure( PersistentData persistentData ) throws ServiceActionException
    {
        super( persistentData );
        Trace.trace( TRACE_MASKT, "<> PIReplaceEnclosure persistent data ctor. persistentData: " + persistentData );
    }

    /**
     * Start the process - override default start
     * @param userData map containing all the relavent information that this process might need 
     */
    public void start( Map userData ) throws ServiceActionException
    {
        // The problem for SERVICEABLE_EVENT is closed on every path, including delay and failure.
        // Exceptions that are already ServiceActionException are rethrown unchanged, and all
        // others are wrapped in one.
        Trace.trace( TRACE_MASKT, "-> PIReplaceEnclosure.start" );
        PBCommonInfoCenterEnclosureSupport panelBean = null;
        GenericGui ui = (GenericGui)userData.get( "DISPLAY_HANDLE" );
        try
        {
            // initialize bean with defaults
            panelBean = new PBCommonInfoCenterEnclosureSupport();
            // then call replace to show the panel and get the updated bean back
            panelBean = ( PBCommonInfoCenterEnclosureSupport )ui.replace( "com.ibm.hwmca.fw.service.panel.res.CommonPanels", panelBean.getTemplateName(), panelBean, userData );
            // The second radio button means the user chose to delay, so no post panel is shown.
            if ( panelBean.isSecondRadioButtonSelected() )
            {
                // user selected to delay, nothing more to do here
                Trace.trace( TRACE_MASKF, "PIReplaceEnclosure.start user selected to delay...." );
            }
            else
            {
        	// The locale is fixed to US, so the info center URL always uses the en_US path.
        	Locale locale = Locale.US;
        	String hmcip = null;
        	try
        	{
	            // get the hmc ip address
	            hmcip = InetAddress.getLocalHost().getHostAddress();
        	}
        	catch ( Exception e )
        	{
        	    Trace.trace( TRACE_MASKT, "PIReplaceEnclosure.start exception caught getting hmc ip addres; using 127.0.0.1" );
        	    // Falls back to loopback so the info center URL can still be built when the local
        	    // host lookup fails.
        	    hmcip = "127.0.0.1";
        	}
            	// get the ExternalDataAccess
                ManagedSystem managedSystem = (ManagedSystem)userData.get("MANAGED_SYSTEM");
                ExternalDataAccess extDataAccess = null;
                try
                {
                    ExternalDataAccessFactory factory = (ExternalDataAccessFactory)managedSystem.getFactory("ExternalDataAccessFactory");
                    if (factory == null)
                    {
                	Trace.trace( TRACE_MASKT, "<-! PIReplaceEnclosure.start ExternalDataAccessFactory not set in userData" );
                	throw new ServiceActionException("ExternalDataAccessFactory not set in userData");
                    }
                    // create data access, without a filter
                    extDataAccess = factory.create(null);
                }
                catch (Exception excep)
                {
                    Trace.trace( TRACE_MASKT, "<-! PIReplaceEnclosure.start undable to create ExternalDataAccess, exception=" + excep );
                    Trace.trace( TRACE_MASKT, excep );
                    throw excep;
                }
            	// prepare data for post panel
                Map data = new HashMap();
                data.put( "EXTERNAL_DATA_ACCESS", extDataAccess );
                data.put( "HMC_HOSTNAME", hmcip );
                String lastInfoCenterTopic = "selectmodel";
                // pass the info center URL as the data access token
                String infoCenterURL = makeInfoCenterURL( lastInfoCenterTopic, hmcip, locale );
                extDataAccess.setToken(infoCenterURL);
                // show the post info center panel
                PBCommonPostInfoCenterEnclosureSupport bean = new PBCommonPostInfoCenterEnclosureSupport();
                bean.setDataMap( data );
                ui.replace( "com.ibm.hwmca.fw.service.panel.res.CommonPanels", bean.getTemplateName(), bean, userData );
            }
        }
        catch( Exception e )
        {
            Trace.trace( TRACE_MASKF, "<-! PIReplaceEnclosure.start exception caught: " + e );
            Trace.trace( TRACE_MASKF, e );
            // Rethrown as is so callers see the original ServiceActionException rather than a
            // wrapped one.
            if ( e instanceof ServiceActionException )
                throw (ServiceActionException)e;
            else
                throw new ServiceActionException( e );
        }
        finally
        {
          // Close failures are traced and ignored, so they never replace an exception already
          // thrown from the try block.
          try
          {
            // when returning from this flow close the problem associated with this serviceable event
            ProblemManager.getProblemManager().close( (Problem)userData.get("SERVICEABLE_EVENT") );
          }
          catch ( Exception e1 ) 
          {
            Trace.trace( TRACE_MASKT, "PIReplaceEnclosure.start exception caught closing associated problem - ignoring [" + e1 + "]" );
          }
        }
        Trace.trace( TRACE_MASKT, "<- PIReplaceEnclosure.start" );
    }

    /**
     * Make infocenter URL
     * @param the topic
     * @param hostname or ip address of HMC
     * @param locale for url
     * 
     */
    protected static String makeInfoCenterURL( String topic, String hostname, Locale localeParm )
    {
        Trace.trace( TRACE_MASKT, "-> PIReplaceEnclosure.makeURL (locale=" + localeParm + ")" );
        // first try to use infocenter in corresponding language, if supported
        String prefix = ":4411/eserver/HW/"+localeParm.getLanguage() + "_" + localeParm.getCountry() + "/info/iphaj/";
        String prefixEnUs = ":4411/eserver/HW/en_US/info/iphaj/";
        // Only the length is compared, so any two-letter language with a two-letter country is
        // kept, for example de_DE. A locale with no country gives "en_", one character shorter,
        // and falls back to en_US.
        if ( prefix.length() != prefixEnUs.length() )
        {
            Trace.trace( TRACE_MASKF, "PIReplaceEnclosure.makeURL unknown/unsupported locale["+localeParm+"], using en_US" );
            prefix = prefixEnUs;
        }
        // get the url
        String retval = "http://" + hostname + prefix + topic + ".htm";
        Trace.trace( TRACE_MASKT, "<- PIReplaceEnclosure.makeURL: " + retval );
        return retval;
    }
}
