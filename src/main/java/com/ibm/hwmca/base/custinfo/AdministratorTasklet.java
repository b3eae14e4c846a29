package com.ibm.hwmca.base.custinfo;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.List;

/**
 * Child tasklet for the administrator panel. It reads and writes the CustomerInfoData held by its
 * parent, so the parent must be a CustomerInfoTasklet. Any other parent fails the cast, and
 * service reports that as a TaskletException.
 */
public class AdministratorTasklet extends PanelTasklet
    implements CustomerInfoConstants {

private static final String TRACE_MASKT = "XSETADTT"; //TRACE
private static final String TRACE_MASKF = "XSETADTF"; //TRACE
private static final String TRACE_MASKD = "XSETADTD"; //TRACE

private static final FrameworkClassLogInfo classLogInfo =
    new FrameworkClassLogInfo((byte) 0x55, "AdmInfoTskl"); //CLASSLOGINFO

private AdministratorBean adminBean;
private List availCountries;
private List availSubdivisions;



/**
 * Constructor for the AdministratorTasklet Class.
 */
public AdministratorTasklet() {
    super();
    Trace.trace(TRACE_MASKT, "<> AdministratorTasklet()"); //TRACE
}



/**
 * The init method is invoked to perform any initialization of the Tasklet.
 *
 * @exception TaskletException is thrown if a critical problem occurs during initialization.
 */
public void init() throws TaskletException {
    Trace.trace(TRACE_MASKT, "-> init()"); //TRACE
    Trace.trace(TRACE_MASKT, "<- init()"); //TRACE
}



/**
 * The service method is used to receive a request and to generate a response.
 *
 * @parm request is a PanelTaskletRequest object.
 * @parm response is a PanelTaskletResponse object.
 * @exception TaskletException is thrown if the work could not be completed.
 */
public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
    Trace.trace(TRACE_MASKT, "-> service(" + request + ", " + response + ")"); //TRACE

    try {

        // If this is the initial request, create the AdministratorBean and have it display itself.

        if (request.isInitialRequest()) {
            // A new bean is built on every initial request and filled from the parent's current
            // data, so the panel always opens with the values last committed.
            adminBean = new AdministratorBean();
            adminBean.setBeanName("AdministratorBean");
            CustomerInfoTasklet custInfoTasklet = (CustomerInfoTasklet) getParent();
            CustomerInfoData custInfoData = custInfoTasklet.getCustInfoData();
            adminBean.setCompanyName(custInfoData.getAdminCompany());
            adminBean.setAdministratorName(custInfoData.getAdminName());
            adminBean.setEmailAddress(custInfoData.getAdminEmail());
            adminBean.setPhoneNumber(custInfoData.getAdminPhone());
            adminBean.setAlternatePhoneNumber(custInfoData.getAdminAltPhone());
            adminBean.setFaxNumber(custInfoData.getAdminFax());
            adminBean.setAlternateFaxNumber(custInfoData.getAdminAltFax());
            adminBean.setStreetAddress(custInfoData.getAdminStreetAddr());
            adminBean.setStreetAddress2(custInfoData.getAdminStreetAddr2());
            adminBean.setCityLocality(custInfoData.getAdminCity());
            // Each list of choices is set just before the code picked from it: countries, then
            // country code; subdivisions, then subdivision code. Commit copies back only the
            // codes, never the lists.
            adminBean.setAvailCountries(custInfoTasklet.getAvailCountries());
            adminBean.setCountryCode(custInfoData.getAdminCountryCode());
            adminBean.setAvailSubdivisions(custInfoTasklet.getAvailSubdivisions());
            adminBean.setSubdivisionCode(custInfoData.getAdminSubdivisionCode());
            adminBean.setPostalCode(custInfoData.getAdminPostalCode());
            response.replace(RES_AUIML, PANEL_ADMINISTRATOR, adminBean);
        } else {

            // Otherwise, process the request.

            if (request.isDisposed() ||
                    request.isCanceled()) {
                // A disposed or canceled request ends the tasklet without touching
                // CustomerInfoData, so any edits on the panel are dropped.
                response.terminate();
            } else {
                String source = (String) request.getData(KEY_SOURCE);
                if (source == null) {
                    // A missing source is treated like an empty one so the equals checks below
                    // cannot throw. Both end in noAction.
                    source = "";
                }
                Trace.trace(TRACE_MASKF, "source=" + source); //TRACE
                if (source.equals("")) {
                    Trace.trace(TRACE_MASKF, "Unspecified source"); //TRACE
                    response.noAction();
                } else if (source.equals(PANEL_ADMINISTRATOR)) {
                    // Only requests from the administrator panel are handled. Any other source is
                    // traced and ignored.
                    serviceAdministratorPanel(request, response);
                } else {
                    Trace.trace(TRACE_MASKF, "Unknown source"); //TRACE
                    response.noAction();
                }
            }

        }

    } catch (TaskletException te) {
        // TaskletException passes through unchanged so it is not wrapped twice. Any other
        // exception, such as a failed parent cast, is wrapped once below.
        throw te;
    } catch (Exception e) {
        throw new TaskletException(e);
    }

    // The exit trace is reached only when no exception was thrown.
    Trace.trace(TRACE_MASKT, "<- service()"); //TRACE
}



/**
 * Exception Handler
 *
 * @param throwable is the Exception or Error.
 */
public void logException(Throwable throwable) {
    Trace.trace(TRACE_MASKT, "-> logException(" + throwable + ")"); //TRACE
    new FrameworkLog(classLogInfo, (short) 2068, throwable).log(); //MESSAGE_HANDLING
    Trace.trace(TRACE_MASKT, "<- logException()"); //TRACE
}



// Private Methods =========================================================================================



/**
 * Do what is necessary to process the response from the AdministratorPanel.
 *
 * @parm request is a PanelTaskletRequest object.
 * @parm response is a PanelTaskletResponse object.
 * @exception TaskletException is thrown if the work could not be completed.
 */
private void serviceAdministratorPanel(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
    Trace.trace(TRACE_MASKT, "-> serviceAdministratorPanel()"); //TRACE

    String command = (String) request.getData(KEY_COMMAND);
    if (command == null) {
        // A missing command is treated like an empty one, which takes no action.
        command = "";
    }
    Trace.trace(TRACE_MASKF, "command=" + command); //TRACE

    if (command.equals("")) {
        Trace.trace(TRACE_MASKF, "Unspecified command"); //TRACE
        response.noAction();
    } else if (command.equals(COMMAND_COMMIT)) {
        // Commit copies every edited field back into the parent's CustomerInfoData, the same
        // fields loaded on the initial request. A request with no bean changes nothing.
        AdministratorBean bean = (AdministratorBean) request.getData(KEY_BEAN);
        if (bean != null) {
            CustomerInfoTasklet custInfoTasklet = (CustomerInfoTasklet) getParent();
            CustomerInfoData custInfoData = custInfoTasklet.getCustInfoData();
            custInfoData.setAdminCompany(bean.getCompanyName());
            custInfoData.setAdminName(bean.getAdministratorName());
            custInfoData.setAdminEmail(bean.getEmailAddress());
            custInfoData.setAdminPhone(bean.getPhoneNumber());
            custInfoData.setAdminAltPhone(bean.getAlternatePhoneNumber());
            custInfoData.setAdminFax(bean.getFaxNumber());
            custInfoData.setAdminAltFax(bean.getAlternateFaxNumber());
            custInfoData.setAdminStreetAddr(bean.getStreetAddress());
            custInfoData.setAdminStreetAddr2(bean.getStreetAddress2());
            custInfoData.setAdminCity(bean.getCityLocality());
            custInfoData.setAdminCountryCode(bean.getCountryCode());
            custInfoData.setAdminSubdivisionCode(bean.getSubdivisionCode());
            custInfoData.setAdminPostalCode(bean.getPostalCode());

            Trace.trace(TRACE_MASKF, custInfoData.toString()); //TRACE
        }
        // The response is noAction whether or not a bean was present.
        response.noAction();
    } else {
        Trace.trace(TRACE_MASKF, "Unknown command"); //TRACE
        response.noAction();
    }

    Trace.trace(TRACE_MASKT, "<- serviceAdministratorPanel()"); //TRACE
}

}
