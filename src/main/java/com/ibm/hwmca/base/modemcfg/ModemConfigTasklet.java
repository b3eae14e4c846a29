package com.ibm.hwmca.base.modemcfg;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.User;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * This class is the tasklet of the <b>Modem Configuration</b> task.  It
 * handles the requests posted by the panels of the task.
 * 
 */
public class ModemConfigTasklet extends PanelTasklet implements ModemConfigErrorIds, ModemConfigActions {
    
    /*
     * Trace mask for debug information.
     */
    private final static String TRACE_MASKT = "HMCGTLTT";

    private final static String TRACE_MASKF = "HMCGTLTF";

    private final static String TRACE_MASKD = "HMCGTLTD";

    /*
     * Logging information defined for this tasklet
     */
    private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo(
            (byte) 0xa7, "ModemCfgTklt");

    // resource bundle associated with this tasklet
    private final static String AUIML = "com.ibm.hwmca.base.modemcfg.res.ModemConfigRes";

    // identifiers for beans associated with the panels within this task
    private final static String CONFIG_PANEL = "ModemConfigPanel";

    /**
     * Panel ids are looked up in the AUIML resource, so they must match the panel names defined
     * there.
     */
    private final static String ADVANCED_PANEL = "AdvancedModemConfigPanel";
    
	private final static String TEST_PANEL = "ModemTestResultsPanel";

    // parent bean id needed when task ends
    private final static String PARENT_BEAN = "BASETOWERSETTINGSBEAN";

    /**
     * Construct context for the <code>ModemConfigTasklet</code> tasklet.
     */
    public ModemConfigTasklet()
    {
        Trace.trace(TRACE_MASKT, "<-> ModemConfigTasklet()");
    }

    /**
     * Process a tasklet request asynchronously to the task.
     *
     * @param   request    current request
     * @param   response   current response
     * 
     * @see com.ibm.hwmca.fw.tasklet.PanelTasklet#service(PanelTaskletRequest, PanelTaskletResponse)
     */
    public void service(PanelTaskletRequest request,
            PanelTaskletResponse response) throws TaskletException
    {
        Trace.trace(TRACE_MASKT, "--> service(" + request + ", " + response
                + ")");

        try {
            /**
             * if initial request then there is a single panel in the task.
             * Create the panel bean and replace it in the task.
             */
            if (request.isInitialRequest()) {
                ModemConfigBean theBean = new ModemConfigBean();
                // Bean names match the source values that service dispatches on: "config",
                // "advanced" and "test".
                theBean.setBeanName("config");
                ModemConfigData data = ModemConfigData.getModemConfigData();
                // Only these two roles enable the Advanced button. Without either, prepare
                // disables it.
                if (User.getUser().hasAuth("base.rolegroup.acsadmin")
                     || User.getUser().hasAuth("base.rolegroup.pedebug")) {
                    theBean.setAccess(true);
                }
                // The id must be set before the panel is shown, because prepare reads the panel
                // value for this element. The stored prefix must not be null, since
                // setDialPrefixEdit calls equals on it; the defaults use an empty string.
                theBean.setDialToneTypeId(data.getDialToneTypeId());
                theBean.setDialPrefixEdit(data.getDialPrefix());
                response.replace(AUIML, CONFIG_PANEL, theBean);
            }
            /**
             * if request initiated via close or cancel (for a subpanel) then do
             * not do any further action.
             */
            else if (request.isDisposed()
                            || request.isCanceled()) {
                /**
                 * done - if this task is a subtasklet then notify the parent
                 * bean that the task has ended, then terminate this panel.
                 * The disposed notification is sent to PARENT_BEAN.
                 */
                PanelTaskletRequest newRequest = new PanelTaskletRequest();
                // The commit path sends the same disposed notification, so the parent hears about
                // the task ending either way.
                newRequest.setDisposed();
                if (isSubtasklet()) {
                	getParent().postRequest(PARENT_BEAN, newRequest);
                }				
                response.terminate();
            }
            // get the source and action from the request. Use if/then/else to
            // act on the source/action set combinations until all have been
            // processed.
            else {
                // Every other request must carry both source and action. A missing value throws
                // NullPointerException, which is wrapped and logged below.
                String source = (String) request.getData("source");
                String action = (String) request.getData("action");
                Trace.trace(TRACE_MASKF, "source=" + source + ", action="
                        + action);
                // source is the panel itself
                if (source.equals("config")) {
                    // request to commit data and terminate the task
                    if (action.equals("commit")) {
                        // get the bean so I can get data out
                        ModemConfigBean theBean = (ModemConfigBean) request
                                .getData("bean");
                        // get the data access point to update
                        ModemConfigData data = ModemConfigData.getModemConfigData();
                        // update the data access point with the new values
                        data.setDialToneTypeId(theBean.getDialToneTypeId());
                        data.setDialPrefix(theBean.getDialPrefixEdit());
                        // Persisting after all setters writes both fields in one call. A failed
                        // write is not reported here.
                        data.persistData();
                        // Is this a sub-panel? If so, notify the parent that
                        // this sub-panel is closing
                        PanelTaskletRequest newRequest = new PanelTaskletRequest();
                        newRequest.setDisposed();
                        if (isSubtasklet()) {
                            getParent().postRequest(PARENT_BEAN, newRequest);
                        } 
                        // terminate ends the whole task, while the advanced commit only disposes
                        // its own modal child.
                        response.terminate();
                    }
                    // open the advanced configuration sub-panel.
                    else if (action.equals("advanced_config")) {
                        AdvancedModemConfigBean theBean = new AdvancedModemConfigBean();
                		ModemConfigData data = ModemConfigData.getModemConfigData();
                        theBean.setBeanName("advanced");
                        theBean.setPortSpeedId(data.getPortSpeedId());
                        theBean.setDataBitsId(data.getDataBitsId());
                        theBean.setParityId(data.getParityId());
                        theBean.setStopBitsId(data.getStopBitsId());
                        theBean.setFlowControlId(data.getFlowControlId());
                        theBean.setBlindDialId(data.getBlindDialId());
                        theBean.setSpeakerVolumeId(data.getSpeakerVolumeId());
                        theBean.setInitStringEdit(data.getInitString());
                        // The advanced panel is a modal child of the config panel. Its commit and
                        // cancel requests return with source "advanced".
                        response.openModalChild(
                                      AUIML,
                                      ADVANCED_PANEL,
                                      theBean);
                    }
                } else if (source.equals("advanced")) {
                    if (action.equals("commit")) {
                        // get access to the bean so I can get data
                        AdvancedModemConfigBean theBean = (AdvancedModemConfigBean) request
                                .getData("bean");
                        
                		ModemConfigData data = ModemConfigData.getModemConfigData();
                        data.setPortSpeedId(theBean.getPortSpeedId());
                        data.setDataBitsId(theBean.getDataBitsId());
                        data.setParityId(theBean.getParityId());
                        data.setStopBitsId(theBean.getStopBitsId());
                        data.setFlowControlId(theBean.getFlowControlId());
                        data.setBlindDialId(theBean.getBlindDialId());
                        data.setSpeakerVolumeId(theBean.getSpeakerVolumeId());
                        data.setInitString(theBean.getInitStringEdit());
                        data.persistData();

                        // Closes only the advanced panel; the config panel stays open.
                        response.dispose(); // terminate this panel
                    } else if (action.equals("test_modem")) {
						// Open the Test Results Panel.
						ModemTestBean theBean = new ModemTestBean();
						theBean.setBeanName("test");

						// The test panel opens as a modal child of the advanced panel. Its only
						// handled action is cancel.
						response.openModalChild(
										AUIML,
										TEST_PANEL,
										theBean);

					} else if (action.equals("cancel")) {
						// terminate this panel.
						response.dispose();
					}
				} else if (source.equals("test")) {
					// cancel button only.
					if (action.equals("cancel")) {
						// terminate this panel.
						response.dispose();
					}
					
                } else {
                    // No additional action required for any other panels in the
                    // task.
                    response.noAction();
                }
            }
        } catch (Exception e) {
            // Every exception is wrapped and logged before it is rethrown, so callers always
            // receive a TaskletException, even when one was already thrown inside.
            TaskletException texc = new TaskletException(e);
            new FrameworkLog(logInfo, TASKLET_SERVICE_ERROR, texc)
                    .log();
            throw (texc);
        }
        Trace.trace(TRACE_MASKT, "<-- service()");
    }

    /**
     * Log a runtime exceptions seen when processing this tasklet.
     *
     * @param   throwable    runtime exception that occurred
     * 
     * @see com.ibm.hwmca.fw.tasklet.PanelTasklet#logException(java.lang.Throwable)
     */
    public void logException(Throwable throwable)
    {
        Trace.trace(TRACE_MASKT, "--> logException(" + throwable + ")");
        new FrameworkLog(logInfo, TASKLET_GENERAL_ERROR,
                throwable).log();
        Trace.trace(TRACE_MASKT, "<-- logException()");
    }
}
