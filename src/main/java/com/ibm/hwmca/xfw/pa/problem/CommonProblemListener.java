/*
 * Handles property change events whose old value is a CommonProblem, choosing the work by property
 * name. On an open it reads FEDC goodies from the collection agent of the failing system to set
 * the call-home, notify and type fields. It then packs FFDC files into a virtual retain directory
 * and zip named after the problem number and records each file as a problem data set. After that
 * it posts an attention, notifies the customer and authorizes service as the problem's flags ask,
 * and reports the change to the ProblemManager. On a close it hands the problem to the
 * CloseHandler factory, and on a change it calls the ChangeHandler when any data set is not yet
 * called home; collaborators are looked up per event through ServiceInterfaces, and failures are
 * traced or logged, not thrown.
 */
package com.ibm.hwmca.xfw.pa.problem;

import com.ibm.hwmca.base.pa.vr.VirtualRetainManager;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.pa.fedc.FEDCCollectionAgent;
import com.ibm.hwmca.fw.pa.fedc.FEDCKey;
import com.ibm.hwmca.fw.pa.problem.ProblemCloseHandler;
import com.ibm.hwmca.fw.pa.problem.ProblemCustomerNotifier;
import com.ibm.hwmca.fw.pa.problem.ProblemDataSetAdditionHandler;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.pa.problem.history.HistoryEntry;
import com.ibm.hwmca.fw.service.system.util.ServiceInterfaces;
import com.ibm.hwmca.fw.service.system.util.ServiceInterfacesException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.ProblemDataConstants;
import com.ibm.hwmca.xfw.pa.attention.CommonProblemAttention;
import com.ibm.hwmca.xfw.pa.fedc.FEDCFileDescriptor;
import com.ibm.hwmca.xfw.pa.fedc.FEDCGoodie;
import com.ibm.hwmca.xfw.pa.util.CommonPaLogger;
import com.ibm.hwmca.xfw.pa.util.CommonPaUtils;
import com.ibm.hwmca.xfw.pa.util.ProblemDataDescriptor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CommonProblemListener implements PropertyChangeListener {
    private static final String TRACE_MASKT = "XPACPLIT";
    private static final String TRACE_MASKF = "XPACPLIF";
    private static final String TRACE_MASKD = "XPACPLID";
    private static final String version = "V.4.13.04";

    /**
     * Load a class or throw an error.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Static initializers run in textual order and commonProblemClassCache has no initializer of
     * its own, so it is still null here; the conditional therefore always takes the load branch
     * and stores the same Class object in both the cache and this constant.
     */
    private static final Class COMMON_PROBLEM_CLASS = 
        (CommonProblemListener.commonProblemClassCache ==  null) ? 
                CommonProblemListener.commonProblemClassCache = 
                    loadClass("com.ibm.hwmca.xfw.pa.problem.CommonProblem") : 
                        CommonProblemListener.commonProblemClassCache;
    static Class commonProblemClassCache;

    /**
     * Holds no per-event state, since every value used while handling an event is a local, so one
     * instance can be registered for many problems.
     */
    public CommonProblemListener() {
        Trace.trace(TRACE_MASKD, "<--> CommonProblemListner.ctor");
    }

    public void propertyChange(PropertyChangeEvent evt) {
        Trace.trace(TRACE_MASKT, "--> CommonProblemListener.opened()" + version);
        try {
            Trace.trace(TRACE_MASKF, "got event type " + evt.getPropertyName());
            // The problem travels in the event's old-value slot, not the new-value one; events
            // whose old value is anything else, including null, fall through to the trace at the
            // bottom.
            if (evt.getOldValue() instanceof CommonProblem) {
                Trace.trace(TRACE_MASKT, "Got a common problem");
                Trace.trace(TRACE_MASKT, "Got a event for evt.getNewValue ->" + evt.getNewValue());
                Trace.trace(TRACE_MASKT, "Got a event for evt.getOldValue ->" + evt.getOldValue());
                Trace.trace(TRACE_MASKT, "Got a event for evt.toString    ->" + evt.toString());
                Trace.trace(TRACE_MASKT, "source for evt was [" + evt.getSource() + "]");
                // The goodie values start as empty strings, not null, so the later equals test on
                // ffdcGoodie works when no goodie arrived or the agent lookup failed.
                String serviceGoodie = "";
                String mclGoodie = "";
                String ffdcGoodie = "";
                String typeGoodie = "";

                CommonProblem theProblem = (CommonProblem)evt.getOldValue();

                /*
                 * Now do what we came to do. Figure out whether the problem was being opened,
                 * closed or changed and handle it appropriately.
                 */

                if (evt.getPropertyName().equals("ProblemOpenProperty")) {
                    // Collects whether any step below modified the problem, so the ProblemManager
                    // is told once, at the end, instead of after each step.
                    boolean problemChanged = false;
                    Trace.trace(TRACE_MASKF, "got an open");

                    /*
                     * Begin the process of collecting the ffdc data.
                     */
                    FEDCCollectionAgent agent = null;
                    try {
                        Trace.trace(TRACE_MASKF, "get the FFDC factory");
                        // If this lookup throws, agent stays null; the catch below swallows the
                        // error, and the agent != null test later skips FFDC collection entirely.
                        agent = (FEDCCollectionAgent)ServiceInterfaces.getFactory(theProblem.getFailingSystem(), "FEDCCollectionFactory");

                        /*
                         * check the goodies and determine what we need to do based on the goodies contents
                         */
                        Trace.trace(TRACE_MASKF, "now get the goodeis");
                        List goodieList = agent.getGoodies(theProblem);
                        Iterator goodieIt = goodieList.iterator();
                        while (goodieIt.hasNext()) {
                            FEDCGoodie goodie = (FEDCGoodie)goodieIt.next();
                            // Names and service values are compared after toLowerCase, so
                            // "Service" with "Y" matches. Traced cases: "y" turns on call home and
                            // customer notification, "n" turns both off, "q" notifies the customer
                            // without calling home, and any other value leaves both flags as they
                            // were.
                            if (goodie.name.toLowerCase().equals("service")) {
                                serviceGoodie = goodie.value;
                                Trace.trace(TRACE_MASKF, "got a service goodie of " + goodie.value);
                                if (serviceGoodie.toLowerCase().equals("n")) {
                                    Trace.trace(TRACE_MASKF, "the service flag was no. Turn of call home.");
                                    theProblem.setCallHome(false);
                                    theProblem.setNotifyCustomer(false);
                                    problemChanged = true;
                                }
                                else if (serviceGoodie.toLowerCase().equals("y")) {
                                    Trace.trace(TRACE_MASKF, "the service flag was yes. Turn on call home.");
                                    theProblem.setCallHome(true);
                                    theProblem.setNotifyCustomer(true);
                                    problemChanged = true;
                                }
                                else if (serviceGoodie.toLowerCase().equals("q")) {
                                    Trace.trace(TRACE_MASKF, "the service flag was q. Turn on call home.");
                                    theProblem.setCallHome(false);
                                    theProblem.setNotifyCustomer(true);
                                    problemChanged = true;
                                }
                                else {
                                    Trace.trace(TRACE_MASKF, "the flag was something else ignore it");
                                }
                            }
                            // Each goodie is tested against all four names; when a name repeats in
                            // the list, the last value wins, and for service every occurrence
                            // applies its flags in list order.
                            if (goodie.name.toLowerCase().equals("mcl")) {
                                mclGoodie = goodie.value;
                                Trace.trace(TRACE_MASKF, "got a mcl goodie of " + goodie.value);
                            }
                            if (goodie.name.toLowerCase().equals("ffdc")) {
                                ffdcGoodie = goodie.value;
                                Trace.trace(TRACE_MASKF,"got a ffdc goodie of " + goodie.value);
                            }
                            // The type goodie is applied to the problem straight away and marks it
                            // changed, unlike the mcl and ffdc goodies, which are only kept in
                            // locals.
                            if (goodie.name.toLowerCase().equals("type")) {
                                typeGoodie = goodie.value;
                                Trace.trace(TRACE_MASKF, "got a type goodie of " + goodie.value);
                                theProblem.setProblemType(typeGoodie);
                                problemChanged = true;
                            }
                        }
                    } catch (Exception e) {
                        Trace.trace(TRACE_MASKF, "got a fedc collection exception");
                        Trace.trace(TRACE_MASKF, e);
                    }
                    Trace.trace(TRACE_MASKD, "problem.collectffedc is [" + theProblem.isCollectFFDC() + "]");
                    Trace.trace(TRACE_MASKD, "ffdcGoodie is [" + ffdcGoodie + "]");
                    // The ffdc comparison is case-sensitive, so only an uppercase "N" suppresses
                    // collection; with no ffdc goodie the empty string lets collection go ahead
                    // when the problem asks for it.
                    if (theProblem.isCollectFFDC()
                            && !ffdcGoodie.equals("N")
                            && agent != null) {
                        /*
                         * create a VR directory for the data and name the zip file.
                         */
                        try {
                            VirtualRetainManager vr = VirtualRetainManager.getVirtualRetainManager();
                            // The problem number in decimal is the key for every virtual retain
                            // call below: createDirectory, queryZipName, addToZip and
                            // copyToDirectory; problem 42 uses "42".
                            Integer problemNumber = new Integer(theProblem.getProblemNumber());
                            String sProblemNumber = problemNumber.toString();
                            // Set before the virtual retain work, so if a later step throws, the
                            // problem still reaches the ProblemManager with whatever was already
                            // stored, such as the EED location.
                            problemChanged = true;

                            Trace.trace(TRACE_MASKD, "Creating vr directory for " + sProblemNumber);
                            vr.createDirectory(sProblemNumber);

                            // The absolute zip path becomes the EED location and the location of
                            // primary data sets, while the bare file name from File.getName names
                            // the zip's own data set.
                            String zipAbsoluteName = vr.queryZipName(sProblemNumber);
                            File zipFile = new File(zipAbsoluteName);
                            String zipName = zipFile.getName();

                            theProblem.setEEDLocation(zipAbsoluteName);
                            Trace.trace(TRACE_MASKD,"they want to collect FFDC data");
                            /*
                             * the agent was obtained earlier. Reuse it.
                             */
                            FEDCKey theKey = theProblem.getFEDCKey();

                            /*
                             * give the analysis modules a chance to run and figure out what files
                             * are really good.
                             */
                            Trace.trace(TRACE_MASKD, "execute any post analysis stuff");
                            // Runs before getResolvedFileList, so the resolved list is read only
                            // after the modules have had their turn for this key.
                            agent.postAnalysisExecuteModules(theProblem);

                            Trace.trace(TRACE_MASKD, "get the files to call home");
                            List fileList = agent.getResolvedFileList(theKey);
                            List problemFileList = theProblem.getAssociatedFileList();
                            // The problem's own associated files are handed with the agent's list
                            // to CommonPaUtils.resolveFileList; fileCount is read after that call,
                            // so the loops use the list's size as it stands then.
                            if (problemFileList != null) {
                                CommonPaUtils.resolveFileList(problemFileList, fileList);
                            }
                            int fileCount = fileList.size();
                            Trace.trace(TRACE_MASKD, "got " + fileCount + " files to call home");
                            for (int i = 0; i < fileCount; i++) {
                                FEDCFileDescriptor file = (FEDCFileDescriptor)fileList.get(i);
                                Trace.trace(TRACE_MASKD, "file info->" + file);
                            }

                            /*
                             * you have all the files that need to go into the VR. Primary files go
                             * into the zip, secondary files are copied to the directory.
                             */
                            Trace.trace(TRACE_MASKD,"add the files");
                            // The two lists hold file names only, as the virtual retain manager
                            // takes them; the full descriptors go to the problem as data sets.
                            ArrayList primaryFileList = new ArrayList();
                            ArrayList secondaryFileList = new ArrayList();
                            for (int i = 0; i < fileCount; i++) {
                                FEDCFileDescriptor element = (FEDCFileDescriptor)fileList.get(i); 
                                // The type must equal "primary" exactly; any other value,
                                // including a differently cased one, is treated as secondary. A
                                // secondary file named a.log in directory /tmp/x gets location
                                // /tmp/x/a.log, while a primary file gets the zip path as its
                                // location.
                                if (element.type.equals("primary")) { 
                                    Trace.trace(TRACE_MASKD, "adding " + element  + " to the primary list");
                                    primaryFileList.add(element.name);
                                    ProblemDataDescriptor pdd = new ProblemDataDescriptor();
                                    pdd.setLocation(zipAbsoluteName);
                                    pdd.setName(element.name);
                                    theProblem.addProblemDataSet(pdd);
                                }
                                else {
                                    Trace.trace(TRACE_MASKD, "adding " + element  + " to the secondary list");
                                    secondaryFileList.add(element.name);
                                    ProblemDataDescriptor pdd = new ProblemDataDescriptor();
                                    pdd.setLocation(element.directory + "/" + element.name);
                                    pdd.setName(element.name);
                                    theProblem.addProblemDataSet(pdd);
                                }
                            }
                            // The virtual retain calls are skipped when a list is empty, so a
                            // problem with no files of one kind causes no zip or copy work for
                            // that kind.
                            if (primaryFileList.size() > 0) {
                                vr.addToZip(sProblemNumber, primaryFileList, true, false);
                            }
                            
                            if (secondaryFileList.size() > 0) {
                                vr.copyToDirectory(sProblemNumber, secondaryFileList);
                            }
                            Trace.trace(TRACE_MASKD,"the zip file name is " + zipAbsoluteName);
                            Trace.trace(TRACE_MASKD,"add the vr data to the problem");
                            problemChanged = true;
                            // One more data set stands for the zip itself, so two primary and one
                            // secondary file yield four data sets in all.
                            ProblemDataDescriptor pdd = new ProblemDataDescriptor();
                            pdd.setLocation(zipAbsoluteName);
                            pdd.setName(zipName);
                            theProblem.addProblemDataSet(pdd);

                            Trace.trace(TRACE_MASKF,"running the clean-up routines");
                            // Clean-up runs only on the success path; if any earlier step in this
                            // block throws, control jumps to the catch and the clean-up modules
                            // are not called.
                            agent.cleanUpAnalysisExecuteModules(theProblem);

                        } catch (Exception e) {
                            Trace.trace(TRACE_MASKF,"got an exception putting the data into VR");
                            Trace.trace(TRACE_MASKF, e);
                            // The virtual retain failure is logged, and the flow continues to the
                            // attention, notification and call-home steps.
                            CommonPaLogger.logIt(CommonPaLogger.ERRID_1011,
                                                 0,
                                                 e,
                                                 false);

                        }
                    }
                    else {
                        Trace.trace(TRACE_MASKF,"no ffdc to collect.");
                    }
                    /*
                     * post the attention, notify the customer and call home as the problem requests.
                     */
                    if (theProblem.isGenerateAttention()) {
                        Trace.trace(TRACE_MASKF,"generate an attention");
                        // The attention is attached to the managed object of the failing system;
                        // when there is none, only a trace is written and no history entry is
                        // recorded.
                        ManagedObject mo = theProblem.getFailingSystem().getMO();
                        if (mo != null) {
                            LocalizableText empText = theProblem.getDescription();
                            // A problem without a description gets the message XPA1637 as the
                            // attention text.
                            if (empText == null) {
                                empText = new BaseMessageText("XPA1637");    
                            }

                            CommonProblemAttention anAttention = new CommonProblemAttention(mo.getObjectId(), empText);
                            anAttention.setProblem(theProblem);
                          
                            mo.addAttention(anAttention);
                            Trace.trace(TRACE_MASKD, "add the service history entry for reported to customer");
                            // The customer-report history entry is recorded only after the
                            // attention was added; a failure here is logged with ERRID_1007 but
                            // does not stop notification or call home.
                            try {
                                theProblem.serviceHistoryEvent(new HistoryEntry(ProblemDataConstants.XSH_CUSTOMER_REPORT));
                                Trace.trace(TRACE_MASKD, "mark the problem as changed");
                                problemChanged = true;
                            } catch (Exception e) {
                                Trace.trace(TRACE_MASKF,"got exception");
                                Trace.trace(TRACE_MASKF,e);
                                CommonPaLogger.logIt(CommonPaLogger.ERRID_1007,
                                                     1,
                                                     e,
                                                     true);
                            }
                        }
                        else {
                            Trace.trace(TRACE_MASKT,"problem doesn't have system associated with it");
                        }
                    }

                    // This flag may have been set by the service goodie above, so a "q" value
                    // reaches this branch while skipping the call-home step that follows.
                    if (theProblem.isNotifyCustomer()) {
                        try {
                            // The notifier is looked up per event for the failing system; a lookup
                            // failure is traced at the detail mask, any other exception at the
                            // flow mask, and both are swallowed.
                            ProblemCustomerNotifier custNotify = 
                                (ProblemCustomerNotifier)ServiceInterfaces.getFactory(theProblem.getFailingSystem(), "CustomerNotifier");
                            custNotify.notifyCustomer(theProblem);

                        } catch (ServiceInterfacesException e) {
                            Trace.trace(TRACE_MASKD, "got a ServiceInterfacesException");
                            Trace.trace(TRACE_MASKD, e);
                        } catch (Exception e) {
                            Trace.trace(TRACE_MASKF, "caught an exception");
                            Trace.trace(TRACE_MASKF, e);
                        }
                    }

                    // Runs after customer notification, so the customer is told before service is
                    // authorized.
                    if (theProblem.isCallHome()) {
                        Trace.trace(TRACE_MASKF,"want to do a call home.");
                        theProblem.serviceAuthorized();
                    }
                    if (problemChanged) {
                        Trace.trace(TRACE_MASKF,"The problem has changed. Tell the PM about it");
                        try {
                            // A ProblemManager failure is only traced, so the listener returns
                            // normally even when the change is not recorded.
                            ProblemManager.getProblemManager().changed(theProblem);
                        } catch (Exception e) {
                            Trace.trace(TRACE_MASKF,"got a pm exception");
                            Trace.trace(TRACE_MASKF,e);
                        }
                    }
                }
                /*
                 * do the steps necessary to close the problem out throughout the system.
                 */
                else if (evt.getPropertyName().equals("ProblemCloseProperty")) {
                    Trace.trace(TRACE_MASKF,"got a close");
                    try {
                        // All close work is delegated to the CloseHandler factory for the failing
                        // system; a lookup or close failure is traced and not retried.
                        ProblemCloseHandler closeHandler = (ProblemCloseHandler)ServiceInterfaces.getFactory(theProblem.getFailingSystem(),
                                                                                                             "CloseHandler");
                        closeHandler.closeProblem(theProblem);
                    } catch (Exception e) {
                        Trace.trace(TRACE_MASKF,"got a close handler exception");
                        Trace.trace(TRACE_MASKF,e);
                    }
                }
                /*
                 * do the steps necessary to indicate that the problem was changed.
                 */
                else if (evt.getPropertyName().equals("ProblemChangedProperty")) {
                    Trace.trace(TRACE_MASKF,"got a change");
                    // A null data set list means nothing to hand on and no handler is called.
                    List dataSetList = theProblem.getProblemDataSet();
                    if (dataSetList != null) {
                        Iterator it = dataSetList.iterator();
                        boolean dataUpdated = false;
                        // The scan stops at the first data set not yet called home: with three
                        // data sets where the second is not called home, the loop ends at the
                        // second and the handler runs once for the whole problem.
                        while (it.hasNext()) {
                            ProblemDataDescriptor pdd = (ProblemDataDescriptor)it.next();
                            if (!pdd.isCalledHome()) {
                                /*
                                 * at least one of the data sets is not yet called home.
                                 */
                                dataUpdated = true;
                                break;
                            }
                        }
                        /*
                         * hand the data sets not yet called home to the change handler.
                         */
                        if (dataUpdated) {
                            try {
                                ProblemDataSetAdditionHandler changeHandler = 
                                    (ProblemDataSetAdditionHandler)ServiceInterfaces.getFactory(theProblem.getFailingSystem(), "ChangeHandler");
                                changeHandler.handleDataSetAddition(theProblem);

                            } catch (Exception e) { 
                                Trace.trace(TRACE_MASKF,"got a change handler exception");
                                Trace.trace(TRACE_MASKF,e);
                            }
                        }
                    }
                }
                else {

                    // Any other property name on a CommonProblem event is traced and otherwise
                    // ignored.
                    Trace.trace(TRACE_MASKF,"got something else");
                }
                Trace.trace(TRACE_MASKT, "<-- CommonProblemListener.opened()");
            }
            else {
                Trace.trace(TRACE_MASKT,"Not an event we care about");
            }
        } catch (Exception e ) {
            Trace.trace(TRACE_MASKF, "got an exception. Catching this to keep pa from crashing.");
            Trace.trace(TRACE_MASKF, e);
        }
    }
}
