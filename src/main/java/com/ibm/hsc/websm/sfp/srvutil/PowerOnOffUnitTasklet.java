/*
 * Runs a dialog that powers a single unit of a managed system on or off, sets or resets its
 * service lock, or activates or deactivates it at system level. The first request handles the
 * first selected target. It fetches that system's IO drawer data, builds the panel bean and a
 * FruConfig from the system type and model, and opens the first panel. Each later request carries
 * an "event" string: a location selection reports back whether the location is a power boundary,
 * Advanced opens a second panel, and action events ask for confirmation and then redirect to the
 * repair-and-verify tasklet through launchRepair. The bean and fc fields are set only by the first
 * request and are read by later events, so that request must come first.
 */
package com.ibm.hsc.websm.sfp.srvutil;

import com.ibm.hsc.auiml.databeans.sfp.srvutil.PowerOnOffUnitBean;
import com.ibm.hsc.auiml.databeans.sfp.srvutil.PowerOnOffUnitBeanAdv;
import com.ibm.hsc.auiml.databeans.sfp.srvutil.ServiceUtilConstants;
import com.ibm.hsc.ccfw.mom.PICec;
import com.ibm.hsc.cim.client.pi.PIHSCIOCIMClient;
import com.ibm.hsc.client.PIHSCCECClient;
import com.ibm.hsc.client.PIHSCClientObjectFactory;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.websm.sfp.SFPUtil;
import com.ibm.hsc.websm.sfp.ServiceUtilitiesTarget;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.EnclosureGuiInfo;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.FruConfig;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.FruGuiInfo;
import com.ibm.hwmca.fw.target.Target;
import com.ibm.hwmca.fw.target.TargetedTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.tasklet.ServiceActionDriverTasklet;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Hashtable;

public class PowerOnOffUnitTasklet extends TargetedTasklet implements ServiceUtilConstants
{
    /**
     * Trace masks passed to Trace.trace; the T mask marks method entry and exit, and the F mask
     * marks detailed flow messages.
     */
    private static final String TRACE_MASKD = "JPWRXTKD";
    private static final String TRACE_MASKF = "JPWRXTKF";
    private static final String TRACE_MASKT = "JPWRXTKT";

    /**
     * Busy dialog text shown while the initial request queries the IO drawer data; it is removed
     * on both the success path and the failure path.
     */
    private static final LocalizableText BUSY_TITLE =
            new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "BUSY_SYSTEM_TITLE" );
    private static final LocalizableText BUSY_CONTENT =
            new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "BUSY_SYSTEM_TEXT" );

    /**
     * Title used for every confirmation box raised by showConfirmMessageBox, whatever the message
     * text.
     */
    private static final LocalizableText CONFIRM_TITLE = new LocalizableText( "com.ibm.hsc.common.bundles.SFPResourceBundle","SFP_MESSAGE_INFO_TITLE" );
    private static final LocalizableText CONFIRM_POWER_ON = new LocalizableText( "com.ibm.hsc.common.bundles.SFPResourceBundle","CONFIRM_POWER_ON" );
    private static final LocalizableText CONFIRM_POWER_OFF = new LocalizableText( "com.ibm.hsc.common.bundles.SFPResourceBundle","CONFIRM_POWER_OFF" );

    /**
     * One AUIML file holds both panels: INITIAL_PANEL opens on the first request and
     * INITIAL_PANEL2 opens from the Advanced event.
     */
    private static final String AUIML_FILE_NAME = "com.ibm.hsc.auiml.databeans.sfp.srvutil.PowerOnOffUnit";
    private static final String INITIAL_PANEL = "PowerOnOffUnit";
    private static final String INITIAL_PANEL2 = "AdvancedFunctions";
    /**
     * Keys for reading request data and filling the update map; KEY_LOCCODE is used in both
     * directions, while LOC_SELECTED is compared against the "event" value rather than used as a
     * data key.
     */
    private String KEY_LOCCODE = "locCode";
    private String KEY_SELSYSTEM = "selSys";
    private String KEY_DESCRITPION = "description";
    private String LOC_SELECTED = "locCodeSel";
    private String KEY_INPOWERDOMAIN = "pwrDomain";

    /**
     * Values of the request's "event" data; the same strings are passed on to
     * showConfirmMessageBox and launchRepair to choose the message and the rvType.
     */
    protected static final String POWER_ON = "PowerOnButton";
    protected static final String POWER_OFF = "PowerOffButton";
    protected static final String ADVANCED_BUTTON = "AdvancedButton";
    protected static final String RESET_LOCK = "ResetServiceLockRadioButton";
    protected static final String SET_LOCK = "SetServiceLockRadioButton";
    protected static final String SYS_ACTIVATE = "SystemLevelActivateRadioButton";
    protected static final String SYS_DEACTIVATE = "SystemLevelDeactivateRadioButton";
    private static final boolean INITIATE_POWER_ON = true;
    private static final boolean INITIATE_POWER_OFF = false;

    /**
     * Tasklet class that launchRepair redirects to, handing it the input map it builds.
     */
    private static final String RV_TASKLET = "com.ibm.hwmca.xfw.service.tasklet.RepairAndVerifyTasklet";

    /**
     * Error ids for microcode log entries: 0x0070 for exceptions passed to logException, 0x0071
     * for a failed confirmation box, and 0x0072 for a failed initial request.
     */
    private static final short ERRID_0070 = (short) 0x0070;
    private static final short ERRID_0071 = (short) 0x0071;
    private static final short ERRID_0072 = (short) 0x0072;

    /**
     * Log info shared by every AusMicrocodeLog entry written by this class.
     */
    private static ClassLogInfo _logInfo = new ClassLogInfo( (byte) -88, (byte) -128, "SFPUtilPwr" );

    /**
     * Object behind the first selected target; only a PICec leads to the dialog being opened.
     */
    private Object refreshTargetObj = null;
    private PIHSCCECClient savedClient = null;
    /**
     * Built from the system type and model on the initial request; the location-selection and
     * Advanced events query it, and if it was never built, their catch blocks supply the fallback
     * values.
     */
    private FruConfig fc = null;
    /**
     * Panel bean from the initial request; each action event reads the selected system back from
     * it for launchRepair.
     */
    private PowerOnOffUnitBean bean = null;

    /**
     * constructor
     */
    public PowerOnOffUnitTasklet()
    {
        Trace.trace( TRACE_MASKT, "<> PowerOnOffUnitTasklet c-tor" ); //$NON-NLS-1$
    }

    /**
     * The entry point to the tasklet.
     * 
     * @param request
     * @param response
     * @throws TaskletException
     */
    public void service( PanelTaskletRequest request, PanelTaskletResponse response ) throws TaskletException
    {
        Trace.trace( TRACE_MASKT, "-> PowerOnOffUnitTasklet.service()" );
        // The first request builds state and opens the panel; any later request is either a
        // dispose or cancel, or a panel event that is dispatched on the "event" value.
        if( request.isInitialRequest() )
        {
            Trace.trace( TRACE_MASKF, "-> PowerOnOffUnitTasklet.isInitialRequest()" );
            // Only the first selected target is handled, so at least one target must be selected;
            // the cast below also requires a ServiceUtilitiesTarget.
            Target[] selection = getSelectedTargets();
            Target target = selection[0];
            String selectedSystem = target.getName().toString();
            refreshTargetObj = ((ServiceUtilitiesTarget) target).getTargetObject();
            if( refreshTargetObj instanceof PICec )
            {
                Trace.trace( TRACE_MASKF, "-- selected system name is: " + selectedSystem );

                try
                {
                    // The busy dialog covers the remote query; it is destroyed before the modal
                    // panel opens and again in the catch block, so it never stays over an error
                    // box.
                    showBusyDialog( BUSY_TITLE, BUSY_CONTENT );

                    PILPARProfileDataBean lparProfile = new PILPARProfileDataBean();
                    Hashtable dataHash = null;

                    // Throws UnknownHostException unchanged when the local host cannot be
                    // resolved, and a plain Exception for every other failure; the catch below
                    // tells the two apart.
                    dataHash = getIODrawerData( selectedSystem );

                    bean = new PowerOnOffUnitBean( lparProfile, dataHash );
                    bean.setBeanName( "PowerOnOffUnitBean" );
                    bean.setSelectedSystem( selectedSystem );

                    // Type and model are cut from fixed positions in the system name: characters 0
                    // to 3 and 5 to 7. For example, "1234-ABC*XYZ" gives type "1234" and model
                    // "ABC". A name shorter than 8 characters throws and ends in the catch below.
                    String systemType = selectedSystem.substring( 0, 4 );
                    String systemModel = selectedSystem.substring( 5, 8 );
                    Trace.trace( TRACE_MASKF, "-- selected system type/model is: " + systemType + "/" + systemModel );
                    fc = new FruConfig( systemType, systemModel );

                    destroyBusyDialog();
                    response.openModalChild( AUIML_FILE_NAME, INITIAL_PANEL, bean );
                } // end try getIODrawerData...
                catch( Exception e )
                {
                    Trace.trace( TRACE_MASKF, "Unexpected exception in initial service request, e is " + e );
                    Trace.trace( TRACE_MASKF, e );
                    destroyBusyDialog();

                    // The failure is logged under ERRID_0072 before the user sees an error box.
                    new AusMicrocodeLog( _logInfo, ERRID_0072, e ).writeEntry( null );
                    String errId;
                    // Only a host lookup failure reaches here as UnknownHostException, because
                    // getIODrawerData wraps every other failure in a plain Exception; that choice
                    // selects message "0241" over "0238".
                    if( e instanceof UnknownHostException )
                    {
                        errId = "0241";
                    }
                    else
                    {
                        errId = "0238";
                    }
                    SFPUtil.showSFPErrorMessageBox( errId, this );
                    try
                    {
                        // The panel is still opened, with whatever bean was assigned before the
                        // failure; if even that open fails, the tasklet terminates.
                        response.openModalChild( AUIML_FILE_NAME, INITIAL_PANEL, bean );
                    }
                    catch( Exception e1 )
                    {
                        Trace.trace( TRACE_MASKF, "Another exception caught during initial service request, e1 is " + e1 );
                        response.terminate();
                    }
                }

            }
            /*
             * not an PICec, do nothing
             */
            else
            {
                // A target whose object is not a PICec opens nothing and leaves the request with
                // no action.
                response.noAction();
            }
            Trace.trace( TRACE_MASKF, "<- PowerOnOffUnitTasklet.isInitialRequest()" );
        }
        else
        {
            Trace.trace( TRACE_MASKF, "taskletRequest.getData(event): " + request.getData( "event" ) + "." );

            // Dispose and cancel are checked before the event is read, so closing the panel never
            // triggers an action.
            if( request.isDisposed() || request.isCanceled() )
            {
                Trace.trace( TRACE_MASKF, "taskletRequest.isDisposed() or isCanceled, issue taskletResponse.dispose()." );
                response.dispose();
            }
            else
            {
                Trace.trace( TRACE_MASKF, "Some taskletRequest other than Cancel is pending." );

                // The location code is read for every event; the action events pass it to
                // launchRepair and the system event log, and the selection event returns it to the
                // client.
                String event = (String) request.getData( "event" );
                String locCode = (String) request.getData( KEY_LOCCODE );
                HashMap map = new HashMap();

                Trace.trace( TRACE_MASKF, "event is " + event );

                if( event.equals( POWER_ON ) )
                {
                    Trace.trace( TRACE_MASKF, "Power On button found tasklet side." );

                    // The redirect happens only after the user answers Yes. The system event, id
                    // 2195 with the location code as its single parameter, is logged only when
                    // launchRepair returns normally, because launchRepair rethrows any redirect
                    // failure.
                    boolean confirm = showConfirmMessageBox( POWER_ON );
                    if( confirm == true ) // actually launch the RV application
                    {
                        try
                        {
                            launchRepair( response, bean.getSelectedSystem(), locCode, POWER_ON );
                            String[] params = new String[1];
                            params[0] = locCode;
                            HSCLogUtils.logSystemEvent( (short) 2195,
                                    "Power On manually initiated for location " + locCode + ".", 
                                    params, null);
                        }
                        catch( Exception e )
                        {
                            // Any failure to launch shows error "0244" and answers with noAction,
                            // leaving the current panel open.
                            Trace.trace( TRACE_MASKF, "exception launching RV call, e is " + e );
                            SFPUtil.showSFPErrorMessageBox( "0244", this );
                            response.noAction();
                        }
                    }
                    else
                    // result == NO_BUTTON
                    {
                        response.noAction();
                    }
                }
                else if( event.equals( POWER_OFF ) )
                {
                    Trace.trace( TRACE_MASKF, "Power Off button found tasklet side." );

                    // Same sequence as power on: confirm, redirect, then log system event id 2196
                    // only if the redirect did not throw.
                    boolean confirm = showConfirmMessageBox( POWER_OFF );
                    if( confirm == true ) // actually launch the RV application
                    {
                        try
                        {
                            launchRepair( response, bean.getSelectedSystem(), locCode, POWER_OFF );
                            String[] params = new String[1];
                            params[0] = locCode;
                            HSCLogUtils.logSystemEvent( (short) 2196,
                                    "Power Off manually initiated for location " + locCode + ".", 
                                    params, null);
                        }
                        catch( Exception e )
                        {
                            Trace.trace( TRACE_MASKF, "exception launching RV call, e is " + e );
                            SFPUtil.showSFPErrorMessageBox( "0244", this );
                            response.noAction();
                        }
                    }
                    else
                    // result == NO_BUTTON
                    {
                        response.noAction();
                    }
                }
                else if( event.equals( LOC_SELECTED ) )
                {
                    // Works out whether the selected location is a power domain and sends that
                    // flag back to the panel, together with the location code.
                    Object[] guiInfo = null;
                    boolean inClientPwrFlag = false;

                    try
                    {
                        // One location is queried; the flag is rewritten on each pass of the loop,
                        // so the last returned element decides it, and an empty result leaves it
                        // false.
                        guiInfo = fc.queryInfoByLocation( new String[] { locCode }, null );

                        for( int i = 0; i < guiInfo.length; i++ )
                        {
                            // An enclosure always counts as a power domain; a FRU counts only if
                            // isPowerBoundary says so.
                            if( guiInfo[i] instanceof EnclosureGuiInfo )
                            {
                                Trace.trace( TRACE_MASKF, "-- EnclosureGuiInfo returned, inPowerDomain is true." );
                                inClientPwrFlag = true;
                            }
                            else if( guiInfo[i] instanceof FruGuiInfo )
                            {
                                inClientPwrFlag = ((FruGuiInfo) guiInfo[i]).isPowerBoundary();
                                Trace.trace( TRACE_MASKF, "-- FruGuiInfo returned, inPowerDomain is " + inClientPwrFlag );
                            }
                            else
                            {
                                Trace.trace( TRACE_MASKF, "-- not a FruGuiInfo or EnclosureGuiInfo returned, inPowerDoamin is false." );
                                // Fallback rule for any other element: a location code containing
                                // "-" is treated as a FRU and gives false, and one without "-" is
                                // treated as an enclosure and gives true. For example, "U1-P1"
                                // gives false and "U1" gives true.
                                if( locCode.indexOf( "-" ) != -1 )
                                {
                                    Trace.trace( TRACE_MASKF, "-- '-' char was found, location code is for a Fru, power domain set to false" );
                                    inClientPwrFlag = false;
                                }
                                else
                                {
                                    Trace.trace( TRACE_MASKF, "-- '-' was NOT found, location code is for an enclosure, power domain set to true" );
                                    inClientPwrFlag = true;
                                }
                            }
                        }
                    }
                    catch( Exception e )
                    {
                        Trace.trace( TRACE_MASKF, "-- exception calling FruConfig functions, e is " + e );
                        // The same hyphen rule applies when the FruConfig query throws, including
                        // when fc was never built.
                        if( locCode.indexOf( "-" ) != -1 )
                        {
                            Trace.trace( TRACE_MASKF, "-- within exception, location code is for a Fru, power domain set to false" );
                            inClientPwrFlag = false;
                        }
                        else
                        {
                            Trace.trace( TRACE_MASKF, "-- within exception, location code is for an enclosure, power domain set to true" );
                            inClientPwrFlag = true;
                        }
                    }

                    // Only these two entries go back to the client, under KEY_LOCCODE and
                    // KEY_INPOWERDOMAIN.
                    String data = locCode;
                    map.put( KEY_LOCCODE, data );

                    Boolean pwrFlag = new Boolean( inClientPwrFlag );
                    map.put( KEY_INPOWERDOMAIN, pwrFlag );

                    // update the client data
                    response.update( map );
                }
                else if( event.equals( ADVANCED_BUTTON ) )
                {
                    Trace.trace( TRACE_MASKF, "Advanced... button found tasklet side." );

                    // The Advanced panel gets a separate bean. Its description comes, in order of
                    // preference, from the client's non-empty description, then from the FruConfig
                    // lookup, and lastly from the location code itself.
                    PowerOnOffUnitBeanAdv bean2 = new PowerOnOffUnitBeanAdv();

                    bean2.setBeanName( "PowerOnOffBeanAdv" );

                    // The selected system for the second panel is taken from the request data, not
                    // from the first panel's bean.
                    String selSystem = (String) request.getData( KEY_SELSYSTEM );
                    String description = (String) request.getData( KEY_DESCRITPION );
                    Trace.trace( TRACE_MASKF, "selSystem/description are <" + selSystem + "/" + description + ">" );
                    if( description != null && description.length() != 0 )
                    {
                        bean2.setDescription( description );
                    }
                    else
                    {
                        try
                        {
                            String loc[] = new String[1];
                            loc[0] = locCode;

                            // The query takes one location and only element 0 of the result is
                            // used; an empty result or a null fc throws, and the catch then uses
                            // the location code as the description.
                            String[] desc = fc.queryDescriptionsByLocation( loc, null );
                            bean2.setDescription( desc[0] );
                        }
                        catch( Exception e )
                        {
                            Trace.trace( TRACE_MASKF, "-- exception caught. exception is: " + e );
                            bean2.setDescription( locCode );
                        }
                    }

                    bean2.setSelectedSystem( selSystem );
                    bean2.setLocCode( locCode );

                    response.openModalChild( AUIML_FILE_NAME, INITIAL_PANEL2, bean2 );
                }
                else if( event.equals( RESET_LOCK ) )
                {
                    Trace.trace( TRACE_MASKF, "Reset Service Lock button found tasklet side." );

                    // The four advanced actions share one confirmation message and log no system
                    // event after a successful launch.
                    boolean confirm = showConfirmMessageBox( RESET_LOCK );
                    if( confirm == true ) // actually launch the RV application
                    {
                        try
                        {
                            // The system comes from the first panel's bean, so this depends on the
                            // initial request having built it.
                            launchRepair( response, bean.getSelectedSystem(), locCode, RESET_LOCK );
                            // no normal message is required
                        }
                        catch( Exception e )
                        {
                            Trace.trace( TRACE_MASKF, "exception launching RV call, e is " + e );
                            SFPUtil.showSFPErrorMessageBox( "0244", this );
                            response.noAction();
                        }
                    }
                    else
                    // result == NO_BUTTON
                    {
                        response.noAction();
                    }
                }
                else if( event.equals( SET_LOCK ) )
                {
                    Trace.trace( TRACE_MASKF, "Set Service Lock button found tasklet side." );

                    boolean confirm = showConfirmMessageBox( SET_LOCK );
                    if( confirm == true ) // actually launch the RV application
                    {
                        try
                        {
                            // Same flow as reset: confirm, redirect with the set-lock rvType, and
                            // show error "0244" if the launch throws.
                            launchRepair( response, bean.getSelectedSystem(), locCode, SET_LOCK );
                            // no normal message is required
                        }
                        catch( Exception e )
                        {
                            Trace.trace( TRACE_MASKF, "exception launching RV call, e is " + e );
                            SFPUtil.showSFPErrorMessageBox( "0244", this );
                            response.noAction();
                        }
                    }
                    else
                    // result == NO_BUTTON
                    {
                        response.noAction();
                    }
                }
                else if( event.equals( SYS_ACTIVATE ) )
                {
                    Trace.trace( TRACE_MASKF, "System Activate button found tasklet side." );

                    boolean confirm = showConfirmMessageBox( SYS_ACTIVATE );
                    if( confirm == true ) // actually launch the RV application
                    {
                        try
                        {
                            // Activation follows the same confirm-then-redirect flow, with the
                            // system-level activate rvType.
                            launchRepair( response, bean.getSelectedSystem(), locCode, SYS_ACTIVATE );
                            // no normal message is required
                        }
                        catch( Exception e )
                        {
                            Trace.trace( TRACE_MASKF, "exception launching RV call, e is " + e );
                            SFPUtil.showSFPErrorMessageBox( "0244", this );
                            response.noAction();
                        }
                    }
                    else
                    // result == NO_BUTTON
                    {
                        response.noAction();
                    }
                }
                else if( event.equals( SYS_DEACTIVATE ) )
                {
                    Trace.trace( TRACE_MASKF, "System Deactivate button found tasklet side." );

                    boolean confirm = showConfirmMessageBox( SYS_DEACTIVATE );
                    if( confirm == true ) // actually launch the RV application
                    {
                        try
                        {
                            // Deactivation follows the same flow, with the system-level deactivate
                            // rvType.
                            launchRepair( response, bean.getSelectedSystem(), locCode, SYS_DEACTIVATE );
                            // no normal message is required
                        }
                        catch( Exception e )
                        {
                            Trace.trace( TRACE_MASKF, "exception launching RV call, e is " + e );
                            SFPUtil.showSFPErrorMessageBox( "0244", this );
                            response.noAction();
                        }
                    }
                    else
                    // result == NO_BUTTON
                    {
                        response.noAction();
                    }
                }
                else
                {
                    // Events that match none of the known values are ignored.
                    response.noAction();
                }
            } // end else not dispose or cancel request
        } // end else not initial request
        Trace.trace( TRACE_MASKT, "<- PowerOnOffUnitTasklet.service()" );
    }

    /**
     * Builds a client factory from the local host name, creates an IO client for the selected
     * system, and returns its IO drawer data hash, or null when no client is created.
     * UnknownHostException is rethrown as is; any other failure is replaced by a new Exception
     * with a fixed message and no cause attached.
     */
    public Hashtable getIODrawerData( String selSystem ) throws Exception
    {
        Hashtable result = null;

        PIHSCCECClient protocolClient = null;
        PIHSCIOCIMClient ioClient = null;

        try
        {
            InetAddress localHost = InetAddress.getLocalHost();

            // create an IO client for the selected system
            ioClient = PIHSCClientObjectFactory.getInstance( localHost.getHostName(), null ).createIOClient( selSystem, (String[]) null, (String[]) null,
                    (String[]) null, false );
            if( ioClient != null )
            {
                result = ioClient.getIODrawerDataBeanHash( true );
            }
        } // end try
        catch( UnknownHostException e )
        {
            Trace.trace( TRACE_MASKF, "-- unable to determine HMC hostname, exception is: " + e );
            throw e;
        }

        catch( Exception e ) // anything else
        {
            throw new Exception( "Error getting IO drawer data." );
        }

        return result;
    } // end getIODrawerData

    /**
     * Asks the user to confirm the action for the given button.
     * 
     * @param buttonPressed
     * @return true if the user answered yes
     */
    private boolean showConfirmMessageBox( String buttonPressed )
    {
        // Starts as false, so a null reply, any button other than Yes, or a failure to show the
        // box all count as a decline.
        boolean result = false;
        LocalizableText clientResponse = null;
        OPSFMessageText tempMessage = null;

        if( buttonPressed.equals( POWER_ON ) )
        {
            tempMessage = new OPSFMessageText( "SFPResourceBundle", "CONFIRM_POWER_ON", null, MsgType.QUESTION_MESSAGE );
        }
        else if( buttonPressed.equals( POWER_OFF ) )
        {
            tempMessage = new OPSFMessageText( "SFPResourceBundle", "CONFIRM_POWER_OFF", null, MsgType.QUESTION_MESSAGE );
        }
        else if( buttonPressed.equals( RESET_LOCK ) || buttonPressed.equals( SET_LOCK ) || buttonPressed.equals( SYS_ACTIVATE )
                || buttonPressed.equals( SYS_DEACTIVATE ) )
        {
            // The four advanced events share one message key, so the user sees the same question
            // for each of them.
            tempMessage = new OPSFMessageText( "SFPResourceBundle", "CONFIRM_ADVANCED_POWER_MSG", null, MsgType.QUESTION_MESSAGE );
        }
        try
        {
            // Only a reply equal to CommonMsgApp.YES_BUTTON sets the result to true.
            clientResponse = showMessageBox( true, CONFIRM_TITLE, tempMessage, MsgType.QUESTION_MESSAGE, null );
            if( clientResponse != null && clientResponse.equals( CommonMsgApp.YES_BUTTON ) )
            {
                result = true;
            }
        }
        catch( TaskletException e )
        {
            // A failure to show the box is traced, logged under ERRID_0071, and treated as No, so
            // no action is launched.
            Trace.trace( TRACE_MASKF, "TaskletException while showing confirm message box: " + e );
            new AusMicrocodeLog( _logInfo, ERRID_0071, e ).writeEntry( null );
        }
        return result;
    }

    /**
     * @param response
     *            - tasklet response used to call launch another tasklet
     * @param machineMTMS
     *            - the mtms that is to be serviced
     * @param locCode
     *            - the location where service is to take place
     * @param rvType
     *            - the R/V type to launch
     * @throws Exception
     */
    private void launchRepair( PanelTaskletResponse response, String machineMTMS, String locCode, String rvType ) throws Exception
    {
        // Turns the panel event into an rvType string for the repair-and-verify tasklet and
        // redirects to it. For example, SET_LOCK becomes "SET_SERVICE_LOCK" and SYS_DEACTIVATE
        // becomes "SYSTEM_LEVEL_DEACTIVATE". An unrecognised rvType leaves the map without an
        // "rvType" entry.
        Trace.trace( TRACE_MASKT, "-> PowerOnOffUnitTasklet.launchRepair()" );

        Trace.trace( TRACE_MASKF, "-- input mtms data for R/V call is : " + machineMTMS );

        // The target tasklet receives the locations as an array; here it always holds exactly the
        // one selected location.
        String[] locCodes = new String[1];
        locCodes[0] = locCode;
        Trace.trace( TRACE_MASKF, "-- input locCode data for R/V call is : " + locCodes[0] );

        HashMap inputDataMap = null;
        inputDataMap = new HashMap();
        if( rvType.equals( POWER_ON ) )
        {
            String s = "POWER_ON";
            inputDataMap.put( "rvType", s );
        }
        else if( rvType.equals( POWER_OFF ) )
        {
            String s = "POWER_OFF";
            inputDataMap.put( "rvType", s );
        }
        else if( rvType.equals( RESET_LOCK ) )
        {
            String s = "RESET_SERVICE_LOCK";
            inputDataMap.put( "rvType", s );
        }
        else if( rvType.equals( SET_LOCK ) )
        {
            String s = "SET_SERVICE_LOCK";
            inputDataMap.put( "rvType", s );
        }
        else if( rvType.equals( SYS_ACTIVATE ) )
        {
            String s = "SYSTEM_LEVEL_ACTIVATE";
            inputDataMap.put( "rvType", s );
        }
        else if( rvType.equals( SYS_DEACTIVATE ) )
        {
            String s = "SYSTEM_LEVEL_DEACTIVATE";
            inputDataMap.put( "rvType", s );
        }
        // The system identifier and location array are added for every rvType, recognised or not.
        inputDataMap.put( "SYSTEM_MTMS", machineMTMS );
        inputDataMap.put( "LOCATIONS", locCodes );

        Trace.trace( TRACE_MASKF, "PowerOnOffUnitTasklet.launchRepair() launching subtasklet " + RV_TASKLET );
        try
        {
            // The same map object is stored in the static ServiceActionDriverTasklet.taskletBugMap
            // just before the redirect; because the field is static, every launch from any
            // instance overwrites it.
            ServiceActionDriverTasklet.taskletBugMap = inputDataMap;
            response.redirect( RV_TASKLET, inputDataMap );
        }
        catch( Exception e )
        {
            Trace.trace( TRACE_MASKF, "-- unexpected exception while launching redirect dialog, e is " + e );
            // The exception is rethrown so the calling event branch shows error "0244" and skips
            // its system event log.
            throw e;
        }
        Trace.trace( TRACE_MASKT, "<- PowerOnOffUnitTasklet.launchRepair()" );
    }

    /**
     * Called when an exception is thrown out of the service method.
     */
    public void logException( Throwable t )
    {
        // Any throwable is wrapped in an HException so it can be written as a microcode log entry
        // under ERRID_0070.
        Trace.trace( TRACE_MASKT, "-> PowerOnOffUnitTasklet.logException()" );
        Trace.trace( TRACE_MASKT, "processing exception: " + t );
        HException he = new HException( t );
        new AusMicrocodeLog( _logInfo, ERRID_0070, he ).writeEntry( null );
        Trace.trace( TRACE_MASKT, "<- PowerOnOffUnitTasklet.logException()" );
    }

}
