/*
 * Runs the server certificate management task as a panel tasklet. The framework calls service with
 * each panel event, and service dispatches on the Action string to open child panels, send results
 * back to ServerCertPanel, write a certificate signing request to removable media, or install
 * certificates. Multi-step flows keep no state in fields: their data travels in HashMaps given to
 * child beans and is read back from the request's Data2 entry. Apply goes to applyChanges, which
 * archives, installs or replaces the certificate and then asks for an application restart.
 * createCert and getFQHostName build a self-signed certificate named after the local host.
 */
package com.ibm.hwmca.fw.certs;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.mediasvc.MediaDevice;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceIdentifier;
import com.ibm.hwmca.fw.mediasvc.MediaServices;
import com.ibm.hwmca.fw.mediasvc.MediaServicesUtil;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.shutdown.ShutdownInProcessException;
import com.ibm.hwmca.fw.shutdown.ShutdownManager;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The only fields are the static trace masks, so no task state lives in the instance. Each request
 * is handled from the values it carries and from the certificate files the configuration names on
 * disk.
 */
public class CertMgtTasklet
    extends PanelTasklet
    implements CertMgtConstants
{
    /**
     * Three masks separate function messages, variable data and entry/exit tracing. TRACE_MASKT is
     * also used as the file-name prefix for the temporary certificate and key files created in
     * doInstallSelfSigned.
     */
    private static final String TRACE_MASKF = "XCRTMGCF";  //The function - use with ->...
    private static final String TRACE_MASKD = "XCRTMGCD";  //The method variable data - use only when ->... is specified
    private static final String TRACE_MASKT = "XCRTMGCT";  //The control flow - use with ->... and <-...


    //----------------------------------------------------------------------
    //Constructor
    //----------------------------------------------------------------------

    public CertMgtTasklet()
    {
        // The constructor does nothing beyond tracing because the tasklet keeps no per-instance
        // state; init follows the same pattern.
        Trace.trace(TRACE_MASKT, "<->CertMgtTasklet()");
    }  

    public static void main(String[] args)
    {
    }


    //----------------------------------------------------------------------
    //Methods
    //----------------------------------------------------------------------

    public void init()
        throws TaskletException
    {
        Trace.trace(TRACE_MASKT, "->init()");

        Trace.trace(TRACE_MASKT, "<-init()");
    }
    

    /**
     * Handles every request for the task. The initial request shows the configured server
     * certificate. A cancel or dispose ends the whole task when it comes from ServerCertPanel, and
     * otherwise closes only the subordinate panel. Every other request is dispatched on its Action
     * string to exactly one branch. Any Throwable raised along the way, including a
     * ClassCastException from a Data value of the wrong type, is logged and rethrown wrapped in a
     * TaskletException.
     */
    public void service(PanelTaskletRequest request, PanelTaskletResponse response)
        throws TaskletException
    {
        // All locals are declared up front and shared by the branches below. Exactly one branch
        // runs per call and the locals start fresh on each call, so no value carries over from an
        // earlier request; each branch assigns what it reads.
        String                   source                         = null;
        String                   actionCommand                  = null;
        Serializable             data                           = null;
        Serializable             data2                          = null;
        ServerCert               certificate                    = null;
        ServerCert               archivedCertificate            = null;
        SubjectAltNames          subjectAltNames                = null;
        HashMap                  taskletData                    = null;
        HashMap                  newTaskletData                 = null;
        SelfSignedServerCert     partialServerCert              = null;
        ServerCert               tempCertificate                = null;
        SubjectAltNames          modifiedSubjectAltNames        = null;
        int                      numOfDaysValid                 = 0;
        CertPrincipal            issuer                         = null;
        MediaDeviceIdentifier[]  devices                        = null;
        ArrayList                qualifiedDevices               = null;
        String                   internalDeviceName             = null;
        MediaDeviceIdentifier    chosenDevice                   = null;
        CertSignReq              certSignReq                    = null;
        File                     mediaMountPointFile            = null;
        String                   mediaMountPoint                = null;
        MediaDevice              mediaDevice                    = null;
        LocalizableText          answer                         = null;
        String                   hostName                       = null;
        File[]                   files                          = null;
        ArrayList                filesToList                    = null;
        File                     currentFile                    = null;
        String[]                 filesToImport                  = null;
        Integer                  typeOfFileToImport             = null;
        X509Certificate          archivedSigningCertificate     = null;
        X509Certificate          signingCertificate             = null;
        String                   serverCertFileName             = null;
        File                     tempChainFile                  = null;
        String                   savedKeyFileName               = null;
        CertPrincipal            tempSubject                    = null;
        ServerCert               serverCert                     = null;
        String                   panelName                      = null;
        boolean                  certInstalled                  = false;
        boolean                  shutdownStarted                = false;
        String                   errorMessage                   = null;
        boolean                  showError                      = false;


        Trace.trace(TRACE_MASKT, "->service(" + request + "," + response + ")");

        try
        {

            // On the first request a FileNotFoundException leaves serverCert null. showCert then
            // builds CertMgtBean with that null certificate, and the main panel opens empty rather
            // than failing. Other exceptions from reading the file are not caught here and reach
            // the outer catch.
            if (request.isInitialRequest())
            {
                

                try
                {
                    //try to get the current certificate, which may not exist
                    serverCert = new ServerCert(CertUtils.getConfiguredServerCertFileName());
                }
                catch (FileNotFoundException fnf)
                {
                    //server cert does not exist as a file
                    //assume no server certificate is present

                }

                //Show panel with certificate (or nothing, if it does not exist)
                showCert(serverCert, "ServerCertPanel", response, false);
            }
            else
                if ( (request.isCanceled()) || (request.isDisposed()))
                {
                    //Get Panel and Component name the user canceled
                    panelName  = (String)request.getSource();

                    // The source of a cancel is the panel name. Only the main panel's name ends
                    // the task; any other name, such as a modal child's, disposes just that child
                    // so the user returns to the panel underneath.
                    if ("ServerCertPanel".equals(panelName))
                    {
                        //We have the ServerCertPanel.
                        //Terminate the Task.
                        Trace.trace(TRACE_MASKF, "terminating the task");
                        response.terminate();
                    }
                    else
                    {
                        //We have a subordinate Panel. Dispose this panel.
                        Trace.trace(TRACE_MASKF, "disposing panel " + panelName);
                        response.dispose();
                    }
                }
                else
                {

                    // Action must be present. A null actionCommand makes the first equals call
                    // throw NullPointerException, which the outer catch wraps in a
                    // TaskletException. Data, Data2 and Cert are read without checks, and each
                    // branch casts them to the type its own panel sends.
                    source = (String) request.getData("Source");
                    Trace.trace(TRACE_MASKF, "source for the service() method is: " + source);

                    actionCommand = (String) request.getData("Action");
                    Trace.trace(TRACE_MASKF, "actionCommand for the service() method is: " + actionCommand);

                    data = (Serializable) request.getData("Data");
                    Trace.trace(TRACE_MASKF, "data for the service() method is: " + data);

                    data2 = (Serializable) request.getData("Data2");
                    Trace.trace(TRACE_MASKF, "data2 for the service() method is: " + data2);

                    // Cert is the certificate the panel holds at the time of the event.
                    // ServerCertApplyButton passes it to applyChanges as the current certificate,
                    // and row 5 of the modify menu reads its self-signed flag, so that row needs a
                    // non-null Cert.
                    certificate = (ServerCert) request.getData("Cert");
                    Trace.trace(TRACE_MASKF, "certificate for the service() method is: " + certificate);

                    if (actionCommand.equals("CreateMenu.NewServerCertificateMenuItem"))
                    {                    
    	                response.openModalChild("com.ibm.hwmca.fw.certs.res.CertMgt", "SigningChoicePanel", 
                                                new SigningChoiceBean("SigningChoicePanel"));
                    }

                    else if (actionCommand.equals("SigningChoiceOKButton"))
                    {
                        // The choice panel's OK button must put a Boolean in Data. It becomes
                        // NewServerCertBean's third argument, and any other type fails the cast
                        // and ends in a TaskletException.
                        response.openModalChild("com.ibm.hwmca.fw.certs.res.CertMgt", "NewServerCertPanel", 
        	                                    new NewServerCertBean(null, "NewServerCertPanel", ((Boolean)data).booleanValue()));
                    }

                    else if (actionCommand.equals("SelectedMenu.ModifyMenuItem"))
                    {

                        Trace.trace(TRACE_MASKD, "row " + (Integer)data + " was selected");

                        // Data is the selected property row as an Integer. Only rows 4, 5 and 6
                        // open an editor. Any other row, for example row 0, shows the
                        // not-supported box, which also ends the response with noAction.
                        switch ( ((Integer)data).intValue() )
                        {
                            case 4  : //Expiration date
                                response.openModalChild("com.ibm.hwmca.fw.certs.res.CertMgt", "ModifyServerCertExpPanel", 
                                                        new ModifyCertExpBean("ModifyServerCertPanel"));
                                break;

                            case 5  : //Subject alternative names
                                // Row 5 opens the panel named ModifyServerCertPanel but builds a
                                // NewServerCertBean, seeded with the current certificate and its
                                // self-signed flag. A null certificate here throws on isSelfSigned
                                // and ends in the outer catch.
                                response.openModalChild("com.ibm.hwmca.fw.certs.res.CertMgt", "ModifyServerCertPanel", 
                                                        new NewServerCertBean(certificate, "NewServerCertPanel", certificate.isSelfSigned()));
                                break;

                            case 6  : //Subject
                                response.openModalChild("com.ibm.hwmca.fw.certs.res.CertMgt", "ModifyServerCertPanel", 
                                                        new ModifyCertBean(certificate, "ModifyServerCertPanel"));
                                break;

                            default : //For all other properties, a message is shown
                                        //that modification is not supported
                                        showNotSupportedMessageBox(response);
                                break;
                        }
                    }

                    else if (actionCommand.equals("finishModSubjectAltNames"))
                    {
                        Trace.trace(TRACE_MASKD, "Subject alt names finished: " + data);

                        // Each finish action wraps its editor's result under one key:
                        // SUBJECT_ALT_NAMES here, EXPIRATION and SUBJECT below.
                        // setMultipleResponseMode lets a single response first dispose the editor
                        // and then send the key to ServerCertPanel, in that order.
                        taskletData = new HashMap();
                        taskletData.put("SUBJECT_ALT_NAMES", data);
                        
                        response.setMultipleResponseMode();
                        response.dispose();
                        response.update("ServerCertPanel", taskletData); 
                    }

                    else if (actionCommand.equals("finishModExp"))
                    {
                        Trace.trace(TRACE_MASKD, "Expiration finished: " + data);

                        taskletData = new HashMap();
                        taskletData.put("EXPIRATION", data);
                        
                        response.setMultipleResponseMode();
                        response.dispose();
                        response.update("ServerCertPanel", taskletData); 
                    }

                    else if (actionCommand.equals("finishSubject"))
                    {

                        // Same dispose-then-update sequence as the two branches above. The subject
                        // editor's result travels under the SUBJECT key.
                        taskletData = new HashMap();
                        taskletData.put("SUBJECT", data);
                        
                        response.setMultipleResponseMode();
                        response.dispose();
                        response.update("ServerCertPanel", taskletData); 
                    }

                    else if (actionCommand.equals("ArchivedServerCertActionsMenu.InstallMenuItem"))
                    {
                        Trace.trace(TRACE_MASKD, "Installing archived certificate of " + certificate);

                        // No file is written in this branch. The archived certificate only reaches
                        // ServerCertPanel under NEW_CERTIFICATE, the same key used for freshly
                        // created certificates.
                        taskletData = new HashMap();
                        taskletData.put("NEW_CERTIFICATE", certificate);
                        
                        response.setMultipleResponseMode();
                        response.dispose();
                        response.update("ServerCertPanel", taskletData); 
                    }

                    else if (actionCommand.equals("ArchivedServerCertActionsMenu.ViewArchivedSigningCertificateMenuItem"))
                    {
                        // Data must be the issuer principal of the archived certificate. CertUtils
                        // looks up a matching archived signing certificate, and a null result
                        // means none was found, so the error box is shown instead of a panel.
                        issuer = (CertPrincipal)data;

                        //Try to find the archived signing cert
                        archivedSigningCertificate = CertUtils.findArchivedX509SigningCertificate(issuer);

                        if (archivedSigningCertificate != null)
                        {
                            //Archived Signing cert exists
                            //Show it
                            showArchivedSigningCert(new ServerCert(archivedSigningCertificate), 
                                                    "ArchivedSigningCertPanel", response, true);
                        }
                        else
                        {
                            //There is no archived signing certificate
                            showErrorMessageBox(new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0052"), response);
                            // showMessageBox returns the pressed button, so the box is already
                            // dismissed when this response is sent. noAction then leaves the open
                            // panels as they are.
                            response.noAction();
                        }
                    }

                    else if (actionCommand.equals("AdvancedMenu.WorkWithArchivedServerCertificateMenuItem"))
                    {

                        // A missing archived certificate file is an expected case here.
                        // FileNotFoundException leaves archivedCertificate null, and the user gets
                        // a message instead of the archive panel.
                        try
                        {
                            //try to get the archived certificate, which may not exist
                            archivedCertificate = 
                                new ServerCert(CertUtils.getConfiguredArchivedServerCertFileName());
                        }
                        catch (FileNotFoundException fnf)
                        {
                            //archived server cert does not exist as a file
                            //assume no archived server certificate is present
                        }

                        if (archivedCertificate != null)
                        {
                            //Archived Server cert exists
                            showArchivedCert(archivedCertificate, "ArchivedServerCertPanel", response, true);
                        }
                        else
                        {
                            //There is no archived server certificate
                            showErrorMessageBox(new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0035"), response);
                            response.noAction();
                        }
                    }

                    else if (actionCommand.equals("AdvancedMenu.ImportServerCertificateMenuItem"))
                    {
                        // Import needs at least one removable medium. The choice bean gets an
                        // empty String where the signing-request flow passes a HashMap, and
                        // RemovableMediaChoiceOKButton tells the two flows apart by whether Data2
                        // is a HashMap.
                        qualifiedDevices = CertUtils.getRemovableMediaDevices(); 

                        if (qualifiedDevices.size() > 0)
                        { 
                            //Show list box to ask for the drive
                            response.openModalChild("com.ibm.hwmca.fw.certs.res.CertMgt", "RemovableMediaChoicePanel", 
                                                    new RemovableMediaChoiceBean(new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "ImportMediaIntroLabel"), 
                                                                                 qualifiedDevices, new String(), 
                                                                                 "RemovableMediaChoicePanel"));
                        }
                        else
                        {
                            Trace.trace(TRACE_MASKF, "There are no removable media devices to import from.");
                			// With no usable device the event is logged as information and the
                			// user is told. This branch ends with dispose rather than the noAction
                			// used by most other error paths in service.
                			new FrameworkLog(LOG_INFO, ERRID_000F).log();
                            showErrorMessageBox(new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0047"), response);
                            response.dispose();
                        }
                    }
                    
                    else if (actionCommand.equals("AdvancedMenu.ViewSigningCertificateMenuItem"))
                    {
                        // Three checks run in order before any lookup. A certificate must be
                        // present, it must have an issuer principal, and it must not be
                        // self-signed, because a self-signed certificate is its own issuer. Each
                        // failure shows its own message and changes no panel.
                        if (certificate != null)
                        {
                            issuer = certificate.getIssuerX500Principal();
                            if (issuer != null)
                            {
                                //If the cert. is self-signed we can not show the signing cert
                                if (certificate.isSelfSigned())
                                {
                                    showInfoMessageBox(new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0039"), response);
                                    response.noAction();
                                }
                                else
                                {
                                    //find the signing cert.
                                    signingCertificate = CertUtils.findX509SigningCertificate(issuer);
                                    if (signingCertificate != null)
                                    {
                                        //Signing cert found, show it
                                        response.openModalChild("com.ibm.hwmca.fw.certs.res.CertMgt", "SigningCertPanel", 
                                                                new SigningCertMgtBean(new ServerCert(signingCertificate), "SigningCertPanel"));
                                    }
                                    else
                                    {
                                        //signing cert not found, show error
                                        showErrorMessageBox(new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0053"), response);
                                        response.noAction();
                                    }
                                }
                            }
                            else
                            {
                                //If the cert. doesn't have an issuer principal, we can not 
                                //find the signing cert.
                                showErrorMessageBox(new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0037"), response);
                                response.noAction();
                            }
                        }
                        else
                        {
                           //There is no server cert.
                           showErrorMessageBox(new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0038"), response);
                           response.noAction();
                        }
                    }

                    else if (actionCommand.equals("finishSelfSignedServerCert"))
                    {
                        // showError starts true and is cleared only when the user declines to
                        // create a certificate without a domain. Every other failure path
                        // therefore shows either the specific key held in errorMessage or the
                        // fallback key 0021.
                        errorMessage   = null;
                        showError      = true;

                        partialServerCert  = (SelfSignedServerCert) data;

                        try
                        {
                            // The first attempt insists on a fully qualified host name.
                            // UnknownHostException means no usable host name at all. An HException
                            // is taken to mean the name lacks a domain, a condition the user may
                            // accept.
                            tempCertificate = createCert(partialServerCert, true);
                        }
                        catch (UnknownHostException uhe)
                        {
                            //host name can not be determined
                            errorMessage = "0065"; //unknown hostname
                        }
                        catch (HException he)
                        {
                            //The hostname is not fully qualified. Ask the user
                            //whether to create the certificate anyway.

                            answer = showQuestionMessageBox("0042", "0066");

                            // On yes, createCert runs again with enforcement off. An
                            // UnknownHostException from the retry sets 0065, and an HException
                            // leaves errorMessage null so the fallback applies. On no, both
                            // creation panels are closed and showError is cleared, so no error box
                            // follows.
                            if (answer.equals(CommonMsgInterface.YES_BUTTON))
                            {
                                //Yes. Try again without enforcing a domain
                                try
                                {
                                    tempCertificate = createCert(partialServerCert, false);
                                }
                                catch (UnknownHostException uhe)
                                {
                                    errorMessage = "0065"; //unknown hostname                                    
                                }
                                catch (HException e)
                                {
                                    //keep generic error message
                                }
                            }
                            else
                            {
                                //No. Dispose everything.
                                response.setMultipleResponseMode();
                                response.dispose();//structure panel
                                response.dispose();//self
                                showError = false; //don't show the generic error message
                            }
                        }


                        // A non-null tempCertificate means either attempt succeeded. Both creation
                        // panels are disposed before ServerCertPanel receives NEW_CERTIFICATE;
                        // nothing is installed until Apply.
                        if (tempCertificate != null)
                        {
                            //Deliver the new certificate to the server cert panel
                            taskletData = new HashMap();
                            taskletData.put("NEW_CERTIFICATE", tempCertificate);

                            //Self signed creation panel
                            response.setMultipleResponseMode();
                            response.dispose();//structure panel
                            response.dispose();//self
                            
                            //Server cert panel
                            response.update("ServerCertPanel", taskletData);
                        }
                        else
                        {
                            // Example: the first attempt throws HException, the user answers yes,
                            // and the retry throws UnknownHostException, so key 0065 is shown. If
                            // the retry throws HException instead, errorMessage stays null and key
                            // 0021 is shown. If the user answered no, no box appears.
                            if (showError)
                            {
                                showErrorMessageBox(new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", 
                                                                    (errorMessage != null) ? errorMessage : "0021"), 
                                                    response);
                                //Dispose self after the showing the error dialog
                                response.dispose();
                            }
                        }
                    }

                    else if (actionCommand.equals("finishCASignedServerCert"))
                    {
                        // The partial certificate is not turned into a certificate yet. It is kept
                        // in a map under SELF_SIGNED_SERVER_CERT and handed to the media choice
                        // bean, and the RemovableMediaChoiceOKButton branch reads it back from
                        // Data2.
                        taskletData = new HashMap();
                        taskletData.put("SELF_SIGNED_SERVER_CERT", data);

                        // No signing request can be written without removable media. In that case
                        // the event is logged, the user gets 0040, and a panel is disposed.
                        qualifiedDevices = CertUtils.getRemovableMediaDevices(); 

                        if (qualifiedDevices.size() > 0)
                        { 
                            //Show list box to ask for the drive
                            response.openModalChild("com.ibm.hwmca.fw.certs.res.CertMgt", "RemovableMediaChoicePanel", 
                                                    new RemovableMediaChoiceBean(new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "RemovableMediaChoicePanelIntroLabel"), 
                                                                                 qualifiedDevices, taskletData, 
                                                                                 "RemovableMediaChoicePanel"));
                        }
                        else
                        {
                            Trace.trace(TRACE_MASKF, "There are no removable media devices to write the certificate signing request to.");
                			new FrameworkLog(LOG_INFO, ERRID_000F).log();
                            showErrorMessageBox(new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0040"), response);
                            response.dispose();
                        }
                    }

                    else if (actionCommand.equals("RemovableMediaChoiceOKButton"))
                    {
                        // Data is the chosen device's internal name. A HashMap in Data2 marks the
                        // signing-request flow started by finishCASignedServerCert. Anything else,
                        // including the empty String from the import menu item, marks the import
                        // flow handled in the outer else.
                        internalDeviceName = (String) data;

                        if (data2 instanceof HashMap)
                        {
                            //tasklet data holds a partial self-signed cert.
                            partialServerCert = 
                                (SelfSignedServerCert) ((HashMap)data2).get("SELF_SIGNED_SERVER_CERT");

                            // The device list is fetched again here, not kept from the earlier
                            // panel, and the chosen device is matched by internal name. If the
                            // medium is gone by now, the match is null and key 0044 is shown. A
                            // null device list sets no response in this branch.
                            devices = MediaServices.getMediaServices().getMediaDeviceIdentifiers();

                            if (devices != null)
                            {
                                //Get the chosen device from the list of devices.
                                chosenDevice = getChosenDevice(devices, internalDeviceName);

                                if (chosenDevice != null)
                                {
                                    //Verify if there is a saved file name
                                    savedKeyFileName = CertUtils.getSavedKeyFileName();

                                    if (savedKeyFileName != null)
                                    {
                                        //Dialog before writing the cert sign req. to the removable media
                                        if (showReadyToWriteBox())
                                        {
                                            errorMessage = null;
                                            //Create complete server cert. from partial server cert.
                                            try
                                            {
                                                // A full self-signed certificate is built first,
                                                // with the domain enforced and no retry offered. It
                                                // supplies the alternate DNS names and IP addresses
                                                // for the request, and it is delivered to the main
                                                // panel later if the user agrees. Failures map to
                                                // 0063 or 0064.
                                                tempCertificate = createCert(partialServerCert, true);            
                                            }
                                            catch (UnknownHostException uhe)
                                            {
                                                //host name can not be determined
                                                errorMessage = "0063"; //unknown hostname
                                            }
                                            catch (HException he)
                                            {
                                                //The hostname is not fully qualified.
                                                errorMessage = "0064"; //non qualified hostname
                                            }

                                            if (tempCertificate != null)
                                            {
                                                //Get the fully qualified host name
                                                try
                                                {
                                                    // The host name is resolved again with the domain
                                                    // enforced, and it becomes the request's host name
                                                    // field. Any failure sets errorMessage, so the
                                                    // request is not written and the user sees 0063 or
                                                    // 0064.
                                                    hostName = getFQHostName(true); 
                                                }
                                                catch (UnknownHostException uhe)
                                                {
                                                    //host name can not be determined
                                                    errorMessage = "0063"; //unknown hostname
                                                }
                                                catch (HException he)
                                                {
                                                    //The hostname is not fully qualified.
                                                    errorMessage = "0064"; //non qualified hostname
                                                }

                                                if (errorMessage == null)
                                                {
                                                    //Create instance of CertSignReq from new cert and the key file
                                                    tempSubject = partialServerCert.getSubject();
                                                    certSignReq = new CertSignReq( (tempSubject != null) ? tempSubject.getCountry()      : null,
                                                                                   (tempSubject != null) ? tempSubject.getState()        : null,
                                                                                   (tempSubject != null) ? tempSubject.getLocality()     : null,
                                                                                   (tempSubject != null) ? tempSubject.getOrg()          : null,
                                                                                   (tempSubject != null) ? tempSubject.getOrgUnit()      : null,
                                                                                                           hostName,
                                                                                   (tempSubject != null) ? tempSubject.getEMailAddr()    : null,
                                                                                                           tempCertificate.getAlternateDNSNames(),
                                                                                                           tempCertificate.getIPAddresses());

                                                    //Write file to media device
                                                    try
                                                    {
                                                        // mediaDevice is reset before prepareMedia, so the
                                                        // finally block unlocks only a device that
                                                        // prepareMedia actually returned. If prepareMedia or
                                                        // the write throws, the unlock still runs and the
                                                        // exception reaches the outer catch without a
                                                        // question being asked.
                                                        mediaDevice = null;
                                                        //get mount point
                                                        mediaDevice =  
                                                            new MediaServicesUtil(this).prepareMedia(chosenDevice, 
                                                                                                     new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "certMgtTasklet"), 
                                                                                                     true, 
                                                                                                     null);
                                                        mediaMountPointFile = mediaDevice.getMountPoint();
                                                        mediaMountPoint = mediaMountPointFile.getCanonicalPath();
                                                        // The request always goes to the root of the medium
                                                        // under a fixed name. For example, a canonical mount
                                                        // point of /media/usb gives /media/usb/server.csr.
                                                        certSignReq.writeToFile(mediaMountPoint + 
                                                                                File.separator +
                                                                                "server.csr", 
                                                                                savedKeyFileName);
                                                    }
                                                    finally
                                                    {
                                                        if (mediaDevice != null)
                                                            mediaDevice.unlock();
                                                    }
                                                    // After a successful write the user chooses whether
                                                    // to use the self-signed certificate now. Both
                                                    // answers close the same three panels. Only yes also
                                                    // sends NEW_CERTIFICATE to ServerCertPanel, after
                                                    // the disposes.
                                                    answer = showQuestionMessageBox("0042", "0043");


                                                    if (answer.equals(CommonMsgInterface.YES_BUTTON))
                                                    {
                                                        //Deliver the new certificate to the server cert panel
                                                        taskletData = new HashMap();
                                                        taskletData.put("NEW_CERTIFICATE", tempCertificate);
                                                        response.setMultipleResponseMode();
                                                        response.dispose();//Structure panel
                                                        response.dispose();//self
                                                        //Self signed creation panel
                                                        response.dispose();
                                                        //Server cert panel
                                                        response.update("ServerCertPanel", taskletData);
                                                    }
                                                    else
                                                    {
                                                        //Dispose UI if user selected not to import the 
                                                        //new certificate
                                                        response.dispose();
                                                        response.dispose();
                                                        response.dispose();
                                                    }
                                                }
                                                else
                                                {
                                                    //we could not get a fully qualified hostname

                                                    showErrorMessageBox(new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", errorMessage), 
                                                                        response);
                                                    response.noAction();
                                                }
                                            }
                                            else
                                            {
                                                //we could not create a new certificate
                                                showErrorMessageBox(new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", 
                                                                                    (errorMessage != null) ? errorMessage : "0046"), 
                                                                    response);
                                                response.noAction();
                                            }
                                        }
                                        else
                                        {
                                            //The user canceled the ready to write box.
                                            //Close all intermediate panels
                                            response.dispose();
                                            response.dispose();
                                            response.dispose();
                                        }
                            
                                    }
                                    else
                                    {
                                        // Without a saved key file no request is written. Key 0046
                                        // is the same fallback used when certificate creation
                                        // fails without a specific message.
                                        showErrorMessageBox(new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0046"), response);
                                        response.noAction();
                                    }
                                }
                                else
                                {
                                    //we could not get the chosen device from the list of devices
                                    showErrorMessageBox(new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0044"), response);
                                    response.noAction();
                                }
                            }
                        }
                        else
                        {
                            //tasklet data does not hold a partial self-signed cert.
                            //The user was asked to choose a device to import from.
                            devices = MediaServices.getMediaServices().getMediaDeviceIdentifiers();

                            // Import flow: Data2 is not a HashMap here, so the only input is the
                            // device name in Data. As in the other branch, the device is matched
                            // afresh from the current device list.
                            if (devices != null)
                            {
                                //Get the chosen device from the list of devices.
                                chosenDevice = getChosenDevice(devices, internalDeviceName);

                                if (chosenDevice != null)
                                {

                                    //Prompt for files to import
                                    try
                                    {
                                        // The medium is prepared only long enough to list it, and
                                        // the finally block unlocks it before the response is
                                        // sent. The listed paths are used again in the
                                        // ListBoxOKButton step, which prepares the same device a
                                        // second time before installing.
                                        mediaDevice = null;
                                        mediaDevice =  
                                            new MediaServicesUtil(this).prepareMedia(chosenDevice, 
                                                                                     new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "certMgtTasklet"), 
                                                                                     true, 
                                                                                     null);
                                        mediaMountPointFile = mediaDevice.getMountPoint();

                                        // listFiles returns null when the mount point cannot be
                                        // listed as a directory, which gives key 0050. A root
                                        // holding only subdirectories, or nothing, gives key 0049.
                                        // Subdirectories are never searched, and only plain files
                                        // are offered, by canonical path.
                                        files = mediaMountPointFile.listFiles();

                                        if (files != null)
                                        {
                                            filesToList = new ArrayList();
                                            for (int i=0; i<files.length; i++)
                                            {
                                                currentFile = files[i];
                                                if (!currentFile.isDirectory())
                                                {
                                                    filesToList.add(currentFile.getCanonicalPath());
                                                }
                                            }  
                                            if (filesToList.size() > 0)
                                            {
                                                // IMPORT_TYPE 1 tells the ListBoxOKButton branch
                                                // that this list picks the server certificate. The
                                                // file list and the device name travel along, so the
                                                // second list can show the same files without
                                                // listing the medium again.
                                                taskletData = new HashMap();
                                                taskletData.put("IMPORT_TYPE", new Integer(1));   
                                                taskletData.put("FILES_TO_LIST", filesToList);
                                                taskletData.put("REMOVABLE_DEVICE", internalDeviceName);
                                        
                                                response.replace("com.ibm.hwmca.fw.certs.res.CertMgt", "ListBoxPanel", 
                                                                 new ListBoxBean(new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "SelectServerCertIntroLabel"),
                                                                                 filesToList, taskletData, 
                                                                                 true, false, "ListBoxPanel"));
                                            }
                                            else
                                            {
                                                showErrorMessageBox(new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0049"), response);
                                                response.noAction();
                                            }
                                        }
                                        else
                                        {
                                            showErrorMessageBox(new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0050"), response);
                                            response.noAction();
                                        }
                                        
                                    }
                                    finally
                                    {
                                       if (mediaDevice != null)
                                            mediaDevice.unlock();
                                    }
                                                            
                                }
                                else
                                {
                                    //we could not get the chosen device from the list of devices
                                    showErrorMessageBox(new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0044"), response);
                                    response.noAction();
                                }
                            }
                        }
                    }

                    else if (actionCommand.equals("ListBoxOKButton"))
                    {
                        // Data is the array of selected paths and Data2 is the map attached to
                        // this list. Type 1 means the server certificate was just chosen. Any
                        // other non-null type is treated as the signing-certificate step. A
                        // missing type gives key 0051.
                        filesToImport       = (String[]) data;
                        taskletData         = (HashMap)  data2;
                        typeOfFileToImport  = (Integer) taskletData.get("IMPORT_TYPE");

                        if (typeOfFileToImport != null)
                        {
                            if (typeOfFileToImport.intValue() == 1)
                            {
                                //The server certificate was selected. 
                                //Prompt for the signing certificates
                                newTaskletData = new HashMap();
                                // Only the first selected path becomes the server certificate, and
                                // an empty array would throw on index 0 and end in the outer
                                // catch. The second list shows the same files again, now tagged
                                // IMPORT_TYPE 2 and carrying SERVER_CERT_FILE_NAME.
                                newTaskletData.put("IMPORT_TYPE", new Integer(2));
                                newTaskletData.put("SERVER_CERT_FILE_NAME", filesToImport[0]);
                                newTaskletData.put("REMOVABLE_DEVICE", (String) taskletData.get("REMOVABLE_DEVICE"));

                                response.replace("com.ibm.hwmca.fw.certs.res.CertMgt", "ListBoxPanel", 
                                                 new ListBoxBean(new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "SelectSigningCertsIntroLabel"), 
                                                                 (ArrayList) taskletData.get("FILES_TO_LIST"),
                                                                 newTaskletData, 
                                                                 false, true, "ListBoxPanel"));
                            }
                            else
                            {
                                serverCertFileName = (String) taskletData.get("SERVER_CERT_FILE_NAME");

                                // Every missing prerequisite in this step ends in the same key
                                // 0051 and no panel change. The prerequisites are the server
                                // certificate name, the saved key file, the device list and a
                                // matching device.
                                if (serverCertFileName != null)
                                {
                                    //Verify if there is a saved file name
                                    savedKeyFileName = CertUtils.getSavedKeyFileName();

                                    if (savedKeyFileName != null)
                                    {
                                        devices = MediaServices.getMediaServices().getMediaDeviceIdentifiers();

                                        if (devices != null)
                                        {
                                            //Get the chosen device from the list of devices.
                                            chosenDevice = getChosenDevice(devices, 
                                                                           (String)taskletData.get("REMOVABLE_DEVICE"));

                                            if (chosenDevice != null)
                                            {
                                                try
                                                {
                                                    // certInstalled is set only after an install call
                                                    // returns, and the finally block acts on it. An
                                                    // install that throws still unlocks the device but
                                                    // skips the message and restart, and its exception
                                                    // then reaches the outer catch.
                                                    certInstalled = false;
                                                    mediaDevice = null;
                                                    //get mount point
                                                    mediaDevice =  
                                                        new MediaServicesUtil(this).prepareMedia(chosenDevice, 
                                                                                                 new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "certMgtTasklet"), 
                                                                                                 false, 
                                                                                                 null);

                                                    if (filesToImport != null)
                                                    {
                                                        // Several selected signing certificates are joined
                                                        // into one temporary chain file. Exactly one is
                                                        // passed to install directly. A null selection
                                                        // installs the server certificate with its key
                                                        // alone. An empty array takes the single-file branch
                                                        // and fails on index 0.
                                                        if (filesToImport.length > 1)
                                                        {
                                                            //More than one file selected.
                                                            //Prepare a temporary chain file.
                                                            try
                                                            {
                                                                tempChainFile = CertUtils.concatenateCerts(filesToImport);

                                                                //Install the certificate from the file, the saved key file
                                                                //and the chain file.
                                                                CertUtils.install(serverCertFileName, savedKeyFileName, 
                                                                                  tempChainFile.getCanonicalPath());
                                                                certInstalled = true;
                                                                //Delete saved key file.
                                                                new File(savedKeyFileName).delete();
                                                            }
                                                            finally
                                                            {
                                                                // The temporary chain file is removed whether or not
                                                                // concatenation or install succeeded. Only the null
                                                                // check stops a delete when concatenateCerts itself
                                                                // threw.
                                                                if (tempChainFile != null)
                                                                    tempChainFile.delete();
                                                            }
                                                        }
                                                        else
                                                        {
                                                            //The user has selected only one file
                                                            //Install the new certificate, the 
                                                            //saved key file, and the selected 
                                                            //intermediate cert
                                                            CertUtils.install(serverCertFileName, savedKeyFileName, filesToImport[0]);
                                                            certInstalled = true;
                                                        }
                                                    }
                                                    else
                                                    {
                                                        //The user did not select a file
                                                        //install the new certificate, and the 
                                                        //saved key file
                                                        CertUtils.install(serverCertFileName, savedKeyFileName, null);
                                                        certInstalled = true;
                                                    }
                                                }
                                                finally
                                                {
                                                    if (mediaDevice != null)
                                                        mediaDevice.unlock();

                                                    // The restart request runs in the finally block
                                                    // after the unlock, so the medium is released before
                                                    // the application may go down. A
                                                    // ShutdownInProcessException counts as a restart
                                                    // already under way, and the panels are left as they
                                                    // are.
                                                    if (certInstalled)
                                                    {
                                                        showInfoMessageBox(new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0055"), response);

                                                        try
                                                        {
                                                            shutdownStarted = 
                                                                ShutdownManager.restartApplication(new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "certMgtName"), 
                                                                                                   new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "restartReason"), null);
                                                        }
                                                        catch (ShutdownInProcessException sde)
                                                        {
                                                            shutdownStarted = true;
                                                        }

                                                        // When the restart was refused, the newly installed
                                                        // certificate is reread from the configured file. It
                                                        // is sent as NEW_STATE after the list panel is
                                                        // disposed, and a missing file gives key 0061.
                                                        if (shutdownStarted)
                                                            response.noAction();
                                                        else
                                                        {
                                                            //Get the newly installed certificate
                                                            try
                                                            {
                                                                //try to get the current certificate, which may not exist
                                                                serverCert = new ServerCert(CertUtils.getConfiguredServerCertFileName());
                                                            }
                                                            catch (FileNotFoundException fnf)
                                                            {
                                                                //server cert does not exist as a file
                                                                serverCert = null;
                                                            }

                                                            if (serverCert != null)
                                                            {
                                                                //Update panel with new cert
                                                                taskletData = new HashMap();
                                                                taskletData.put("NEW_STATE", serverCert);
                                                                response.setMultipleResponseMode();
                                                                response.dispose();
                                                                response.update("ServerCertPanel", taskletData); 
                                                            }
                                                            else
                                                            {
                                                                //Show message box
                                                                showErrorMessageBox(new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0061"), response);
                                                                response.noAction();
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            else
                                            {
                                                showErrorMessageBox(new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0051"), response);
                                                response.noAction();
                                            }
                                        }
                                        else
                                        {
                                            showErrorMessageBox(new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0051"), response);
                                            response.noAction();
                                        }
                                    }
                                    else
                                    {
                                        showErrorMessageBox(new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0051"), response);
                                        response.noAction();
                                    }
                                }
                                else
                                {
                                    showErrorMessageBox(new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0051"), response);
                                    response.noAction();
                                }
                            }
                        }
                        else
                        {
                            showErrorMessageBox(new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0051"), response);
                            response.noAction();
                        }
                    }

                    else if (actionCommand.equals("ServerCertApplyButton"))
                    {
                        // Data is passed as the original certificate and Cert as the current one.
                        // Any Action not matched above, including this branch's siblings
                        // misspelled, falls to the final else, which only traces and logs
                        // ERRID_0002 and sets no response.
                        applyChanges((ServerCert) data, certificate, response);
                    }

                    else
                        {

                            //call on an unknown command was made
                            Trace.trace(TRACE_MASKF, "Unknown event received in service(...).");

                            //Write warning to log
                            new FrameworkLog(LOG_INFO, ERRID_0002).log();

                    }
                }
        }
        catch (Throwable t)
        {
            // Every failure in the dispatch, checked or unchecked, is traced, logged with
            // ERRID_0003 and rethrown as a TaskletException, so the framework sees one exception
            // type from service.
            Trace.trace(TRACE_MASKF, "Throwable caught in service(): " + t);

            //Write error/exception to log
            new FrameworkLog(LOG_INFO, ERRID_0003, t).log();

            //Throw a TaskletException
            throw new TaskletException(t);
        }

        Trace.trace(TRACE_MASKT, "<-service(...)");
    }

    /**
     * Shows an error box titled by key 0020. A TaskletException from the framework is traced and
     * logged under ERRID_0004 rather than thrown, so callers always go on to set their own
     * response.
     */
    private void showErrorMessageBox(MessageText messageText, PanelTaskletResponse response)
    {
        try
        {
            showMessageBox(true, new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0020"), 
                           messageText, MsgType.ERROR_MESSAGE, null);
        }
        catch (TaskletException te)
        {
            Trace.trace(TRACE_MASKF, "TaskletException while showing message box: " + te);
		    //Write error/exception to log
    	    new FrameworkLog(LOG_INFO, ERRID_0004, te).log();
        }
    }

    /**
     * Same pattern as the error helper, but with title key 0023 and the information message type.
     * Callers add their own response afterwards.
     */
    private void showInfoMessageBox(MessageText messageText, PanelTaskletResponse response)
    {
        try
        {
            showMessageBox(true, new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0023"), 
                           messageText, MsgType.INFORMATION_MESSAGE, null);
        }
        catch (TaskletException te)
        {
            Trace.trace(TRACE_MASKF, "TaskletException while showing message box: " + te);
		    //Write error/exception to log
    	    new FrameworkLog(LOG_INFO, ERRID_0004, te).log();
        }
    }

    /**
     * Unlike the error and info helpers, this one also ends the response with noAction. The
     * row-selection switch in service therefore sets nothing further after calling it.
     */
    private void showNotSupportedMessageBox(PanelTaskletResponse response)
    {
        try
        {
            showMessageBox(true, new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0001"),
                           new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0002"), MsgType.INFORMATION_MESSAGE, null);
        }
        catch (TaskletException te)
        {
            Trace.trace(TRACE_MASKF, "TaskletException while showing message box: " + te);
		    //Write error/exception to log
		    new FrameworkLog(LOG_INFO, ERRID_0004, te).log();
        }

        response.noAction();
    }

    private void showNoChangesMessageBox(PanelTaskletResponse response)
    {
        // The no-changes notice uses the error box. Both callers in applyChanges follow it with
        // noAction themselves.
        showErrorMessageBox(new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0028"), response);
    }

    /**
     * Returns the button the user pressed, YES_BUTTON or NO_BUTTON. If the box cannot be shown,
     * the answer falls back to NO_BUTTON, so every caller treats that failure as a refusal and
     * changes nothing.
     */
    private LocalizableText showQuestionMessageBox(String titleKey, String questionKey)
    {
        LocalizableText answer = null;
        
        try
        {
            answer = 
                showMessageBox(true, new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", titleKey), 
                               new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", questionKey), 
                               MsgType.QUESTION_MESSAGE, new LocalizableText[] {CommonMsgInterface.YES_BUTTON, CommonMsgInterface.NO_BUTTON});
        }
        catch (TaskletException te)
        {
            Trace.trace(TRACE_MASKF, "TaskletException while showing message box: " + te);
		    //Write error/exception to log
            new FrameworkLog(LOG_INFO, ERRID_0004, te).log();
            //should not happen
            answer = CommonMsgInterface.NO_BUTTON;
        }

        return answer;
    }

    /**
     * Returns true only when OK was pressed. Cancel, or a TaskletException while showing the box,
     * leaves result false, and the caller then closes the intermediate panels without writing.
     */
    private boolean showReadyToWriteBox()
    {
        LocalizableText answer = null;
        boolean result = false;

        try
        {
            answer = 
                showMessageBox(true, new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0023"), 
                               new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0041"), 
                               MsgType.INFORMATION_MESSAGE, new LocalizableText[] {CommonMsgInterface.OK_BUTTON, CommonMsgInterface.CANCEL_BUTTON});

            if (answer.equals(CommonMsgInterface.OK_BUTTON))
                result = true;            
        }
        catch (TaskletException te)
        {
            Trace.trace(TRACE_MASKF, "TaskletException while showing message box: " + te);
		    //Write error/exception to log
            new FrameworkLog(LOG_INFO, ERRID_0004, te).log();
            //should not happen
        }

        return result;
    }


    //------------------HELPERS IN ADDITION TO THOSE IN THE SUPERCLASS-------------------


    public void logException(Throwable throwable) 
    {
	    // Writes any Throwable handed to it to the framework log under ERRID_0005, without tracing
	    // or rethrowing.
	    new FrameworkLog(LOG_INFO, ERRID_0005, throwable).log();
    } 
    

    /**
     * With modalChildWindow true, a child panel named panelName opens over the current one.
     * Otherwise the content is replaced with ServerCertPanel whatever panelName says, which is how
     * the initial request sets up the main panel. A null certificate is passed on to the bean
     * unchanged.
     */
    private void showCert(ServerCert certificate, String panelName, PanelTaskletResponse response, 
                          boolean modalChildWindow)
    {
        CertMgtBean bean = null;

        bean = new CertMgtBean(certificate, panelName);

        if (modalChildWindow)
            response.openModalChild("com.ibm.hwmca.fw.certs.res.CertMgt", panelName, bean);
        else
            response.replace("com.ibm.hwmca.fw.certs.res.CertMgt", "ServerCertPanel", bean);
    }


    /**
     * Same shape as showCert, using ArchivedServerCertBean. The replace path always targets
     * ArchivedServerCertPanel, regardless of panelName.
     */
    private void showArchivedCert(ServerCert certificate, String panelName, 
                                  PanelTaskletResponse response, boolean modalChildWindow)
    {
        ArchivedServerCertBean bean = null;

        bean = new ArchivedServerCertBean(certificate, panelName);

        if (modalChildWindow)
            response.openModalChild("com.ibm.hwmca.fw.certs.res.CertMgt", panelName, bean);
        else
            response.replace("com.ibm.hwmca.fw.certs.res.CertMgt", "ArchivedServerCertPanel", bean);
    }

    /**
     * Same shape as showCert, using ArchivedSigningCertBean. The replace path always targets
     * ArchivedSigningCertPanel.
     */
    private void showArchivedSigningCert(ServerCert certificate, String panelName, 
                                         PanelTaskletResponse response, boolean modalChildWindow)
    {
        ArchivedSigningCertBean bean = null;

        bean = new ArchivedSigningCertBean(certificate, panelName);

        if (modalChildWindow)
            response.openModalChild("com.ibm.hwmca.fw.certs.res.CertMgt", panelName, bean);
        else
            response.replace("com.ibm.hwmca.fw.certs.res.CertMgt", "ArchivedSigningCertPanel", bean);
    }

    /**
     * Decides what Apply means from two certificates. None before and none now means no change.
     * One before and none now archives and deletes it. None before and one now installs it. Both
     * present and unequal replaces it, and equal means no change. Every install path asks for a
     * restart and, if that is refused, refreshes the panel from the file on disk.
     */
    private void applyChanges(ServerCert originalCertificate, ServerCert currentCertificate, PanelTaskletResponse response)
    {
        Trace.trace(TRACE_MASKT, "-> applyChanges");

        LocalizableText                            answer                     = null;
        HashMap                                    taskletData                = null;
        ArrayList                                  qualifiedDevices           = null;
        ServerCert                                 installedServerCert        = null;
        boolean                                    shutdownStarted            = false;

        if (currentCertificate == null)
        {
            //There is no current certificate
            Trace.trace(TRACE_MASKF, "There is no current certificate");
            if (originalCertificate == null)
            {
                //There was no certificate when the user started
                //and there is none now. There are no changes to make
                Trace.trace(TRACE_MASKF, "There was no certificate when the user started and there is none now");
                // With no certificate on either side there is nothing to apply. The user is told,
                // and the panel stays as it is.
                showNoChangesMessageBox(response);
                response.noAction();
            }
            else
            {
                //There was a certificate when the user started
                //but there is none now
                //User deleted the server cert in the UI
                //Prompt to archive and delete
                Trace.trace(TRACE_MASKF, "There was a certificate when the user started but there is none now");
                Trace.trace(TRACE_MASKF, "Prompting user to archive and delete existing certificate");
                answer = showQuestionMessageBox("0005", "0006");
                if (answer.equals(CommonMsgInterface.YES_BUTTON))
                {
                    Trace.trace(TRACE_MASKF, "User said yes to archive and delete");
                    try
                    {
                        // The original certificate is archived and deleted because the current one
                        // is null in this branch. ServerCertPanel then gets NEW_STATE mapped to
                        // null. An HException shows 0030 and leaves the panel unchanged.
                        CertUtils.archiveAndDelete(originalCertificate);
                        //Show info box, ignore user response
                        showInfoMessageBox(new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0029"), response);

                        //Update dialog panel
                        taskletData = new HashMap();
                        taskletData.put("NEW_STATE", null);

                        response.update("ServerCertPanel", taskletData); 
                    }
                    catch(HException te)
                    {
                        Trace.trace(TRACE_MASKF, te);
                        //Show error box, ignore user response
                        showErrorMessageBox(new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0030"), response);  
                        //Do nothing in the panel
                        response.noAction();
                    }
                }
                else
                {
                    //User does not want to archive and delete the certificate
                    //Do nothing in the panel
                    Trace.trace(TRACE_MASKF, "User said no to archive and delete");
                    response.noAction();
                }
            }
        }
        else
        {
            //There is a current certificate present
            Trace.trace(TRACE_MASKF, "There is a current certificate");
            if (originalCertificate == null)
            {
                //There was no certificate when the user started
                //but there is one now
                Trace.trace(TRACE_MASKF, "There was no certificate when the user started but there is one now");
                //User created a server cert. in the UI
                //Prompt to install
                Trace.trace(TRACE_MASKF, "Prompting the user to install the new certificate");
                answer = showQuestionMessageBox("0024", "0025");
                if (answer.equals(CommonMsgInterface.YES_BUTTON))
                {
                    Trace.trace(TRACE_MASKF, "User said yes to install certificate");
                    try
                    {
                        // doInstallSelfSigned writes the new certificate and its key to temporary
                        // files and installs them. An HException from it skips the restart and
                        // shows key 0032.
                        doInstallSelfSigned(currentCertificate);
                        //Show info box, ignore user response
                        showInfoMessageBox(new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0031"), response);

                        //Restart
                        Trace.trace(TRACE_MASKF, "Installed certificate successfully.. restarting");

                        try
                        {
                            // restartApplication reports whether shutdown began. A
                            // ShutdownInProcessException means one is already running, and it is
                            // handled exactly like a started restart: no panel change.
                            shutdownStarted = ShutdownManager.restartApplication(new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "certMgtName"), 
                                                                                 new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "restartReason"), null);
                        }
                        catch (ShutdownInProcessException sde)
                        {
                            shutdownStarted = true;
                        }

                        if (shutdownStarted)
                            //We are restarting now. There is no effect on the panel
                            response.noAction();
                        else
                        {
                            //The request to restart was denied by a local user.
                            //The new certificate is installed; show it in the panel

                            Trace.trace(TRACE_MASKF, "The request to start shutdown was rejected by a local user");

                            //try to get the current certificate
                            try
                            {
                                //try to get the current certificate
                                installedServerCert = new ServerCert(CertUtils.getConfiguredServerCertFileName());
                            }
                            catch (FileNotFoundException fnf)
                            {
                                //server cert does not exist as a file
                                //unexpected!
                                Trace.trace(TRACE_MASKF, "We do not have a server cert - unexpected");
                                Trace.trace(TRACE_MASKF, fnf);
                                installedServerCert = null;
                            }

                            if (installedServerCert != null)
                            {
                                //Update the panel with the new certificate
                                Trace.trace(TRACE_MASKF, "Updating panel with new certificate");
                                taskletData = new HashMap();
                                taskletData.put("NEW_STATE", installedServerCert);
                                response.update("ServerCertPanel", taskletData); 
                            }
                            else
                            {
                                //Show error box, ignore user response
                                Trace.trace(TRACE_MASKF, "Install was ok, but panel can not be updated");
                                showErrorMessageBox(new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0061"), response);  
                                //Do nothing in the panel
                                response.noAction();

                            }
                        }
                    }
                    catch(HException te)
                    {
                        Trace.trace(TRACE_MASKF, te);
                        //Show error box, ignore user response
                        showErrorMessageBox(new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0032"), response);  
                        //Do nothing in the panel
                        response.noAction();
                    }
                }
                else
                {
                    //User does not want to install the certificate
                    //Do nothing in the panel
                    Trace.trace(TRACE_MASKF, "User said no to install certificate");
                    response.noAction();
                }
            }
            else
            {
                //There was a certificate when the user started
                //and there is now
                Trace.trace(TRACE_MASKF, "There was a certificate when the user started and there is one now");
                // ServerCert.equals decides whether the user's edits changed anything. An equal
                // certificate never reaches doInstallSelfSigned and triggers no restart.
                if (currentCertificate.equals(originalCertificate))
                {
                    //Nothing changed
                    //Do nothing in the panel and inform the user.
                    Trace.trace(TRACE_MASKF, "Current and original certificate are the same.. doing nothing");
                    showNoChangesMessageBox(response);
                    response.noAction();
                }
                else
                {
                    //User changed the server cert. in the UI
                    //Prompt to replace
                    Trace.trace(TRACE_MASKF, "Prompting user to replace certificate");
                    // Replacing uses the same install helper and restart handling as a first
                    // install. Only the keys differ: the prompt uses 0026 and 0027, success 0033,
                    // and failure 0034.
                    answer = showQuestionMessageBox("0026", "0027");
                    if (answer.equals(CommonMsgInterface.YES_BUTTON))
                    {
                        Trace.trace(TRACE_MASKF, "User said yes to replace certificate");
                        try
                        {
                            doInstallSelfSigned(currentCertificate);
                            //Show info box, ignore user response
                            showInfoMessageBox(new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0033"), response);

                            //Restart
                            Trace.trace(TRACE_MASKF, "Replaced certificate successfully.. restarting");
                            try
                            {
                                shutdownStarted = ShutdownManager.restartApplication(new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "certMgtName"), 
                                                                                     new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "restartReason"), null);
                            }
                            catch (ShutdownInProcessException sde)
                            {
                                shutdownStarted = true;
                            }

                            if (shutdownStarted)
                                //We are restarting now. There is no effect on the panel
                                response.noAction();
                            else
                            {
                                //The request to restart was denied by a local user.
                                //The new certificate is installed; show it in the panel

                                Trace.trace(TRACE_MASKF, "Shutdown request rejected by local user");
                                //try to get the current certificate
                                try
                                {
                                    //try to get the current certificate, which must exist
                                    installedServerCert = new ServerCert(CertUtils.getConfiguredServerCertFileName());
                                }
                                catch (FileNotFoundException fnf)
                                {
                                    //server cert does not exist as a file
                                    //unexpected!
                                    Trace.trace(TRACE_MASKF, "No server cert file found - unexpected");
                                    Trace.trace(TRACE_MASKF, fnf);
                                    installedServerCert = null;
                                }

                                if (installedServerCert != null)
                                {
                                    //Update the panel with the new certificate
                                    Trace.trace(TRACE_MASKF, "Updating panel with new certificate");
                                    taskletData = new HashMap();
                                    taskletData.put("NEW_STATE", installedServerCert);
                                    response.update("ServerCertPanel", taskletData); 
                                }
                                else
                                {
                                    //Show error box, ignore user response
                                    Trace.trace(TRACE_MASKF, "Install was ok but couldn't update panel");
                                    showErrorMessageBox(new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0061"), response);  
                                    //Do nothing in the panel
                                    response.noAction();
                                }
                            }
                        }
                        catch(HException te)
                        {
                            Trace.trace(TRACE_MASKF, te);
                            //Show error box, ignore user response
                            showErrorMessageBox(new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0034"), response);  
                            //Do nothing in the panel
                            response.noAction();
                        }
                    }
                    else
                    {
                        //User does not want to replace the certificate
                        //Do nothing in the panel
                        Trace.trace(TRACE_MASKF, "User said no to replace certificate");
                        response.noAction();
                    }
                }
            }
        }

        Trace.trace(TRACE_MASKT, "<- applyChanges");
    }


    /**
     * Writes the certificate and its key to two fresh temporary files in the framework's tmp
     * directory and passes them to CertUtils.install with no chain file. Both files are deleted in
     * finally whatever the outcome. A failure to resolve the tmp path and any IOException both
     * surface as HException.
     */
    private static void doInstallSelfSigned(ServerCert certificate)
        throws HException
    {
        Trace.trace(TRACE_MASKT, "-> doInstallSelfSigned");

        String       tempServerCertFileName                  = null;
        String       tempServerKeyFileName                   = null;
        File         tempServerCertFile                      = null;
        File         tempServerKeyFile                       = null;
        File         tempDir                                 = null;
        String       tempDirName                             = null;


        try
        {
            // A lookup failure is only logged here. The resulting null name becomes an HException
            // just below, so the caller sees a single exception type.
            tempDirName = BaseFileControl.getFilePath("tmp");
        }
        catch (HException t)
        {
            //Write error/exception to log
            new FrameworkLog(LOG_INFO, ERRID_0008, t).log();
        }

        if (tempDirName != null)
        {
            tempDir = new File(tempDirName);
        }
        else
        {
            throw new HException("Temporary directory can not be determined.");
        }


        try
        {
            //Create temp files for certificate and keystore
            tempServerCertFile = File.createTempFile(TRACE_MASKT, 
                                                     null, 
                                                     tempDir);

            tempServerKeyFile = File.createTempFile(TRACE_MASKT, 
                                                    null, 
                                                    tempDir);

            tempServerCertFileName = tempServerCertFile.getCanonicalPath();
            tempServerKeyFileName  = tempServerKeyFile.getCanonicalPath();

            Trace.trace(TRACE_MASKF, "created temp file tempServerCertFileName: " + tempServerCertFileName);
            Trace.trace(TRACE_MASKF, "created temp file tempServerKeyFileName: " + tempServerKeyFileName);

            //write cert. and key, then install them
            certificate.writeToFile(tempServerCertFileName, tempServerKeyFileName);
            // install reads both temporary files before the finally block removes them. Passing
            // null as the third argument installs without a chain file, as the import flow does
            // when no signing certificate is chosen.
            CertUtils.install(tempServerCertFileName, tempServerKeyFileName, null);
        }
        catch (IOException ioe)
        {
            // An IOException from file creation, path resolution or writing is traced and wrapped.
            // The finally block still deletes whichever temporary files exist.
            Trace.trace(TRACE_MASKF, ioe);
            throw new HException(ioe);
        }
        finally
        {
            //delete temp files
            if (tempServerCertFile != null)
                tempServerCertFile.delete();

            if (tempServerKeyFile != null)
                tempServerKeyFile.delete();
        }

        Trace.trace(TRACE_MASKT, "<- doInstallSelfSigned");
    }

    /**
     * Builds a complete self-signed certificate from the panel's partial one. Null alternate DNS
     * and IP sets are replaced by empty sets. The IP set passes through CertUtils.addIPAddresses,
     * and the short host name may be added to the DNS set. The subject fields are copied, with the
     * resolved host name in the host name position. Both of getFQHostName's exceptions propagate
     * unchanged to service.
     */
    private ServerCert createCert(SelfSignedServerCert partialServerCert, boolean enforceDomainPresent)
        throws UnknownHostException, HException
    {
        Trace.trace(TRACE_MASKT, "-> createCert(..., " + enforceDomainPresent + ")");

        ServerCert result = null ;

        HashSet altDNSNames = null;
        HashSet altIPAddresses = null;
        String shortHostName = null;
        SelfSignedServerCert serverCert = null;
        String hostName = null;
        CertPrincipal tempSubject = null;

        //Get all alternate DNS names
        altDNSNames = partialServerCert.getAlternateDNSNames();

        //Add an empty set if there are no alt. DNS names
        if (altDNSNames == null)
            altDNSNames = new HashSet();

        //Get all alternate IP addresses
        altIPAddresses = partialServerCert.getIPAddresses();

        //Add an empty set if there are no alt. IP addresses
        if (altIPAddresses == null)
            altIPAddresses = new HashSet();

        //Add all IP addresses to the IP address list
        altIPAddresses = CertUtils.addIPAddresses(altIPAddresses);

        //Get the canonical host name
        hostName = getFQHostName(enforceDomainPresent);
        
        //Add host name as alt DNS name
        if ((!enforceDomainPresent) && (!CertUtils.isFullyQualifiedHostName(hostName)))
        {
            //The canonical hostname is just the hostname, not fully qualified;
            //no short host name is added as alt DNS name
            Trace.trace(TRACE_MASKF, "The canonical host name is not valid: " + hostName);
        }
        else
        {
            // The short name is added only when the host name is fully qualified, or when
            // enforcement is on, in which case getFQHostName has already required that. For
            // example, with enforcement off a canonical name of hmc1 adds nothing, while
            // hmc1.example.com adds whatever non-empty name getShortHostName returns.
            shortHostName = CertUtils.getShortHostName(hostName);
            if ((shortHostName != null) && (shortHostName.length() > 0))
            {
                altDNSNames.add(shortHostName);
            }
        }

        //Create new cert.
        tempSubject = partialServerCert.getSubject();
        // getNumOfDays must be set, because a null Integer throws NullPointerException here. Each
        // subject field is null when the partial certificate has no subject.
        result = new SelfSignedServerCert(partialServerCert.getNumOfDays().intValue(),
                                          (tempSubject != null) ? tempSubject.getCountry()      : null,
                                          (tempSubject != null) ? tempSubject.getState()        : null,
                                          (tempSubject != null) ? tempSubject.getLocality()     : null,
                                          (tempSubject != null) ? tempSubject.getOrg()          : null,
                                          (tempSubject != null) ? tempSubject.getOrgUnit()      : null,
                                                                  hostName,
                                          (tempSubject != null) ? tempSubject.getEMailAddr()    : null,
                                                                  altDNSNames, 
                                                                  altIPAddresses);

        Trace.trace(TRACE_MASKT, "<- createCert");

        return result;
    }

    /**
     * Resolves the local host's canonical name and returns it when it is fully qualified, or when
     * enforcement is off. A null or empty name is logged under ERRID_0001 and raised as
     * UnknownHostException, the same type getLocalHost throws when resolution fails, so callers
     * handle both alike. With enforcement on, a name without a domain raises HException.
     */
    private static String getFQHostName(boolean enforceDomainPresent)
        throws UnknownHostException, HException
    {
        InetAddress localHost = null;
        String hostName = null;
        String result = null;
        boolean isFullyQualified = false;
        String exceptionString = null;

        localHost = InetAddress.getLocalHost();

        if (localHost != null)
        {
            hostName = localHost.getCanonicalHostName();

            if ((hostName != null) && (hostName.length() > 0))
            {
                isFullyQualified = CertUtils.isFullyQualifiedHostName(hostName);
                // Example: with enforcement on, a canonical name of hmc1 throws HException, which
                // service reports as a name without a domain. With enforcement off the same name
                // is returned as is, and createCert then adds no short alternate name.
                if (isFullyQualified)
                    result = hostName;
                else
                    if (enforceDomainPresent)
                        throw new HException("The host name of the HMC is not fully qualified.");
                    else
                        result = hostName;
            }
            else
            {
                //Unknown host/disconnected network
                exceptionString = "InetAddress.getCanonicalHostName() " +
                                  "returned null or an empty string.";

                Trace.trace(TRACE_MASKF, exceptionString);
                new FrameworkLog(LOG_INFO, ERRID_0001).log();
                throw new UnknownHostException(exceptionString);
            }
        }
        else
        {
            //Unknown host/disconnected network
            exceptionString = "InetAddress.getLocalHost() " +
                              "returned null.";
            Trace.trace(TRACE_MASKF, exceptionString);
            new FrameworkLog(LOG_INFO, ERRID_0001).log();
            throw new UnknownHostException(exceptionString);
        }

        return result;
    }

    /**
     * Searches the array linearly and returns the first device whose internal name equals the
     * given one. Null entries and devices without a name are skipped. The result is null when
     * nothing matches, including when internalDeviceName itself is null. The array must not be
     * null; every caller checks that first.
     */
    private static MediaDeviceIdentifier getChosenDevice(MediaDeviceIdentifier[] devices, 
                                                         String                  internalDeviceName)
    {
        MediaDeviceIdentifier currentDevice             = null;
        MediaDeviceIdentifier result                    = null;
        String                currentDeviceInternalName = null;

        for (int i=0; i<devices.length; i++)
        {
            currentDevice = devices[i];

            if (currentDevice != null)
            {
                currentDeviceInternalName = currentDevice.getInternalDeviceName();

                if (currentDeviceInternalName != null)
                {
                    if (currentDeviceInternalName.equals(internalDeviceName))
                    {
                        result = currentDevice;
                        break;
                    }
                }
            }
        }

        return result;
    }
}
