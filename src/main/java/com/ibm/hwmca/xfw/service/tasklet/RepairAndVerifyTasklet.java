/*
 * Runs one service action chosen from the redirect data map given to this panel tasklet.
 * businessLogic reads the action type, FRU locations and IDs, and the system MTMS from the map.
 * resolveServiceAction turns these into a serviceable event, a managed system and a ServiceAction,
 * and the action is then started with the same map. A problem-repair request looks up an existing
 * problem by number. Other requests build a new CommonProblem from the MTMS string and location
 * codes, and types with no matching ServiceActionType run through the inner Utility action. When
 * DefaultFru.isOwnFile accepts /tmp/problemdata.properties, its values replace the action type,
 * system identity and FRU list.
 */
package com.ibm.hwmca.xfw.service.tasklet;

import com.ibm.hwmca.base.service.serviceaction.repair.ConsoleRepair;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.pa.problem.history.HistoryEntry;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.service.managedsystem.ManagedSystem;
import com.ibm.hwmca.fw.service.managedsystem.ManagedSystemManager;
import com.ibm.hwmca.fw.service.managedsystem.ManagedSystemResolutionException;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.panel.GenericGui;
import com.ibm.hwmca.fw.service.serviceableevent.ServiceableEvent;
import com.ibm.hwmca.fw.service.serviceableevent.ServiceableEventManager;
import com.ibm.hwmca.fw.service.serviceaction.ProblemMonitor;
import com.ibm.hwmca.fw.service.serviceaction.ServiceAction;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionException;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionFactory;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionType;
import com.ibm.hwmca.fw.tasklet.SynchronousPanelTasklet;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.ProblemDataConstants;
import com.ibm.hwmca.xfw.pa.fru.CommonPaFru;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.repair.utils.XRVLog;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultFru;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultFruFilter;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The fields carry the parsed request from businessLogic to the helper methods and to the Utility
 * action, which reads saType again when it starts.
 */
public class RepairAndVerifyTasklet extends SynchronousPanelTasklet
{
    private static final String TRACE_MASKT = "XRVR&V_T";
    private static final String TRACE_MASKF = "XRVR&V_F";
    private static final String TRACE_MASKD = "XRVR&V_D";

    // Redirect UserData keys
    public static final String SYSTEM_MTMS_KEY      = "SYSTEM_MTMS";
    public static final String LOCATIONS_KEY        = "LOCATIONS";
    public static final String FRU_IDS_KEY          = "FRU_IDS";
    /**
     * The value stored under this key must be a decimal string, because resolveServiceAction
     * parses it with Integer.parseInt.
     */
    public static final String PROBLEM_NUMBER_KEY   = "problemNumber";

    /**
     * Set by resolveServiceAction, and also placed in the map under MANAGED_SYSTEM.
     */
    private ManagedSystem ms                        = null;
    private String managedSystemMTMS                = null;
    /**
     * Type, model and serial of the target system. They come from the problem's failing system or
     * from the MTMS string, and overrideSystem may replace them.
     */
    private String msType;
    private String msModel;
    private String msSerial;
    /**
     * Comes from the map's rvType entry. Utility.start reads this field when it runs, not a copy.
     */
    private String saType;
    /**
     * These are parallel arrays from the map: fruIds[i] belongs to locations[i]. addFrus rewrites
     * entries of locations in place, so the array stored in the map changes too.
     */
    private String[] fruIds = null;
    private String[] locations = null;

    private GenericGui guiInterfaceImpl = null;

    public RepairAndVerifyTasklet()
    {
        Trace.trace(TRACE_MASKT, "<> RepairAndVerifyTasklet ctor");
        guiInterfaceImpl = new SyncTaskletGuiWrapperImpl(this);
    }
    
    public void businessLogic()
    {
        Trace.trace(TRACE_MASKT, "-> RepairAndVerifyTasklet.businessLogic");
        ServiceAction ra;

        Map userData                    = (Map)getRedirectData();

        try
        {
            // With no redirect data, the static map on ServiceActionDriverTasklet is used. All the
            // puts below then write into that shared map.
            if (userData == null)
                userData = ServiceActionDriverTasklet.taskletBugMap;
            
            saType = (String)userData.get("rvType");

            // savetype keeps the reference read from the map. The comparison is by reference, so
            // the map is rewritten whenever overrideServiceActionType assigned a new string. This
            // keeps rvType consistent with the type actually run.
            String savetype = saType;
            overrideServiceActionType();
            if (savetype != saType)
                userData.put("rvType", saType);
            
            // The casts need String[] and String values; a missing key gives null.
            // resolveServiceAction and addFrus handle null for each of the three.
            locations = (String[])userData.get(LOCATIONS_KEY);
            fruIds = (String[])userData.get(FRU_IDS_KEY);
            managedSystemMTMS   = (String)userData.get(SYSTEM_MTMS_KEY);

            Trace.trace(TRACE_MASKF, "RepairAndVerifyTasklet.businessLogic input key settings:");
            Trace.trace(TRACE_MASKF, "RepairAndVerifyTasklet.businessLogic FConstants.ACTION_TYPE_KEY(String)="+saType);
            Trace.trace(TRACE_MASKF, "RepairAndVerifyTasklet.businessLogic LOCATIONS_KEY(String[])="+locations);
            if (locations != null)
            {
                for (int i = 0; i < locations.length; i++)
                    Trace.trace(TRACE_MASKF, "RepairAndVerifyTasklet.businessLogic locations["+i+"]="+locations[i]);
            }
            Trace.trace(TRACE_MASKF, "RepairAndVerifyTasklet.businessLogic FRU_IDS_KEY(String[])="+fruIds);
            if (fruIds != null)
            {
                for (int i = 0; i < fruIds.length; i++)
                    Trace.trace(TRACE_MASKF, "RepairAndVerifyTasklet.businessLogic fruIds["+i+"]="+fruIds[i]);
            }
            Trace.trace(TRACE_MASKF, "RepairAndVerifyTasklet.businessLogic SYSTEM_MTMS_KEY(String)="+managedSystemMTMS);

            // An HException from resolution, or any exception thrown by start, lands in the catch
            // below. It is traced and logged, not rethrown.
            ra = resolveServiceAction(userData);
            // The service actions show their panels through the generic GUI of this tasklet; the
            // console's own repair (ConsoleRepair) takes the tasklet itself and the repair, as the
            // repair panels give them.
            userData.put("DISPLAY_HANDLE", ra instanceof ConsoleRepair ? (Object) this : guiInterfaceImpl);
            userData.put("REPAIR", ra);
            // start receives the map together with everything resolveServiceAction and the two
            // puts above added to it.
            ra.start(userData);
        }
        catch (Exception e)
        {
            Trace.trace(TRACE_MASKF, "RepairAndVerifyTasklet.businessLogic Exception caught: "+e);
            Trace.trace(TRACE_MASKF, e);
            logException(e);
        }
        finally
        {
            if (userData != null)
            {
                // A ProblemMonitor stored in the map is stopped whether start returned or threw.
                ProblemMonitor pm = (ProblemMonitor) userData.get("PROBLEM_MONITOR");
                if (pm != null) pm.stop();
            }
        }
        Trace.trace(TRACE_MASKT, "<- RepairAndVerifyTasklet.businessLogic");
        // This runs on every path because the catch does not rethrow, so the tasklet always
        // terminates after one attempt.
        terminate(false);
    }

    /**
     * Called from businessLogic's catch. HException failures go to XRVLog with code 1, and every
     * other throwable with code 2.
     */
    public void logException(Throwable throwable)
    {
        Trace.trace(TRACE_MASKT, "<> RepairAndVerifyTasklet.logException; throwable["+throwable+"]");
        Trace.trace(TRACE_MASKT, throwable);

        if (throwable instanceof HException)
                XRVLog.logit((short) 1, throwable);
            else
                XRVLog.logit((short) 2, throwable);
    }
 
    /**
     * Returns the action to start. It also sets ms and the msType/msModel/msSerial fields, and
     * writes the system identity, event and managed system into userData. It throws HException
     * when the problem number is unknown, when the problem lacks complete system data, when the
     * MTMS has fewer than two separators, or when the location and ID arrays differ in size.
     */
    private ServiceAction resolveServiceAction(Map userData)
    throws HException
    {
        boolean utilityMode = false;

        Trace.trace(TRACE_MASKF, "-> RepairAndVerifyTasklet.businessLogic action key value: " + saType);
        ServiceableEvent se               = null;
        ServiceableEventManager sem     = null;
        ServiceAction sa                = null;
        ServiceActionType sat           = null;

        // OPEN_PROBLEM is treated exactly like the REPAIR_PROBLEM value.
        if ((saType.equals(ServiceActionType.REPAIR_PROBLEM.getValue())) ||
            (saType.equals("OPEN_PROBLEM")))
        {
            sat = ServiceActionType.REPAIR_PROBLEM;

            sem = ProblemManager.getProblemManager();

            //problem number should be stored in UserData w/the key defined here as PROBLEM_NUMBER_KEY = "problemNumber"
            int problemNumber = Integer.parseInt((String)userData.get(PROBLEM_NUMBER_KEY));
            // This is a linear scan that stops at the first problem whose number matches, and se
            // holds that match afterwards. A missing or non-numeric problemNumber has already made
            // parseInt throw NumberFormatException by this point.
            List problems = ((ProblemManager)sem).getAllProblems();
            Iterator it = problems.iterator();
            boolean found = false;
            while (it.hasNext() && !found)
            {
                se = (ServiceableEvent)it.next();
                if (((Problem)se).getProblemNumber() == problemNumber)
                    found = true;
            }
            if (!found)
            {
                Trace.trace(TRACE_MASKT, "<-! RepairAndVerifyTasklet.resolveServiceAction unknown problem number["+problemNumber+"]");
                throw new HException("unknown problem number["+problemNumber+"]");
            }

            PASystem pas = ((CommonProblem)se).getFailingSystem();
            if (pas == null)
            {
                Trace.trace(TRACE_MASKT, "<-! RepairAndVerifyTasklet.resolveServiceAction problem number["+problemNumber+"] does not contain a PASystem object");
                throw new HException("problem number["+problemNumber+"] does not contain a PASystem object");
            }

            msType = pas.getMachineType();
            msModel = pas.getMachineModel();
            msSerial = pas.getMachineSerial();

            // This runs before the null check. A property file with missing system keys turns
            // these fields into null and triggers the exception below.
            overrideSystem();

            if ((msType == null) || (msModel == null) || (msSerial == null))
            {
                Trace.trace(TRACE_MASKT, "<-! RepairAndVerifyTasklet.resolveServiceAction incomplete machine type/model/serial info in PASystem object in problem number["+problemNumber+"]");
                throw new HException("incomplete machine type/model/serial info in PASystem object in problem number["+problemNumber+"]");
            }
            Trace.trace(TRACE_MASKD, "RepairAndVerifyTasklet.resolveServiceAction problem number["+problemNumber+"] found.  Reporting system type|model|serial:" +
                msType + "|" + msModel + "|" + msSerial);
        }
        else
        {
            Trace.trace(TRACE_MASKF, "RepairAndVerifyTasklet.resolveServiceAction managed system MTMS: " + managedSystemMTMS);

            // A missing MTMS falls back to a fixed default string, which is parsed below like any
            // other.
            if (managedSystemMTMS == null)
                managedSystemMTMS = "tttt-mmm/sssssss";

            if (managedSystemMTMS == null)
            {
                Trace.trace(TRACE_MASKT, "<-! RepairAndVerifyTasklet.resolveServiceAction for action type["+saType+"]" +
                    ", required input key["+SYSTEM_MTMS_KEY+"] is not specified");
                throw new HException("for action type["+saType+"], required input key["+SYSTEM_MTMS_KEY+"] is not specified");

            }

            // The positions of the first two non-alphanumeric characters split the string. For
            // "9117-MMA/10ABCDE", delims is {4, 8}, which gives type "9117", model "MMA" and
            // serial "10ABCDE".
            int delims[] = new int[2];
            int delimIndex = 0;
            for (int i = 0; i < managedSystemMTMS.length() && delimIndex < 2; i++)
            {
                if (!Character.isLetterOrDigit(managedSystemMTMS.charAt(i)))
                    delims[delimIndex++] = i;
            }

            // A string with fewer than two separators, such as "9117MMA10ABCDE", fails here.
            // Characters after the second separator stay in the serial, so "A-B/C-D" gives serial
            // "C-D".
            if (delimIndex != 2)
            {
                Trace.trace(TRACE_MASKT, "<-! RepairAndVerifyTasklet.resolveServiceAction passed system MTMS["+managedSystemMTMS+"] not a supported format");
                throw new HException("passed system MTMS["+managedSystemMTMS+"] not a supported format");
            }

            msType = managedSystemMTMS.substring(0, delims[0]);
            msModel = managedSystemMTMS.substring(delims[0]+1, delims[1]);
            msSerial = managedSystemMTMS.substring(delims[1]+1);

            // The new problem is not registered with a manager. sem stays null on this path, so no
            // changed() call is made later.
            se = new CommonProblem();
            overrideSystem();
            // This fills the new problem from locations and fruIds after the override, so any
            // override affects only the system identity, not the FRU enclosures.
            addFrus(se);

            if (saType.equals(ServiceActionType.REPLACE_FRU.getValue()))
            {
                sat = ServiceActionType.REPLACE_FRU;
            }
            else if (saType.equals(ServiceActionType.REPLACE_ENCLOSURE.getValue()))
            {
                sat = ServiceActionType.REPLACE_ENCLOSURE;
            }
            else if (saType.equals(ServiceActionType.MES_INSTALL_FRU.getValue()))
            {
                sat = ServiceActionType.MES_INSTALL_FRU;
            }
            else if (saType.equals(ServiceActionType.MES_INSTALL_ENCLOSURE.getValue()))
            {
                sat = ServiceActionType.MES_INSTALL_ENCLOSURE;
            }
            else if (saType.equals(ServiceActionType.MES_REMOVE_FRU.getValue()))
            {
                sat = ServiceActionType.MES_REMOVE_FRU;
            }
            else if (saType.equals(ServiceActionType.MES_REMOVE_ENCLOSURE.getValue()))
            {
                sat = ServiceActionType.MES_REMOVE_ENCLOSURE;
            }
            else if (saType.equals(ServiceActionType.POWER_OFF.getValue()))
            {
                sat = ServiceActionType.POWER_OFF;
            }
            else if (saType.equals(ServiceActionType.POWER_ON.getValue()))
            {
                sat = ServiceActionType.POWER_ON;
            }
            else utilityMode = true;
        }

        try {
            // If the lookup fails, it is retried once with all-asterisk type, model and serial. A
            // failure of that second call propagates out of this method.
            ms = ManagedSystemManager.getManager().getManagedSystem(msType, msModel, msSerial);
        }
        catch (ManagedSystemResolutionException e)
        {
            Trace.trace(TRACE_MASKT, "!!! RepairAndVerifyTasklet.resolveServiceAction managed system cannot be resolved for" +
                " mtm; type["+msType+"],model["+msModel+"], trying default... mtms (****.***)");
            ms = ManagedSystemManager.getManager().getManagedSystem("****", "***", "*******");
        }

        userData.put("MANAGED_SYSTEM_TYPE", msType);
        userData.put("MANAGED_SYSTEM_MODEL", msModel);
        userData.put("MANAGED_SYSTEM_SERIAL", msSerial);
        // The same event object is stored under both keys. Utility.start reads SERVICEABLE_EVENT
        // and casts it to CommonProblem.
        userData.put("PROBLEM", se);
        userData.put("SERVICEABLE_EVENT", se);

        if (utilityMode)
        {
            Trace.trace(TRACE_MASKT, "RepairAndVerifyTasklet.resolveServiceAction **utility mode*** type["+saType+"]");
            sa = new Utility();
        }
        else
        {
            // An action already attached to the event is reused and recorded as resumed. Otherwise
            // the managed system's ServiceActionFactory creates one, which is attached to the
            // event, reported to the problem manager on the problem path, and recorded as started.
            sa = se.getServiceAction();

            if (sa == null)
            {
                ServiceActionFactory saf = (ServiceActionFactory)ms.getFactory ("ServiceActionFactory");
                sa = saf.create(sat, userData);
                se.setServiceAction (sa);
                if (sem != null) sem.changed (se);
                ((CommonProblem)se).serviceHistoryEvent(new HistoryEntry(ProblemDataConstants.XSH_REPAIR_STARTED));
            }
            else
                ((CommonProblem)se).serviceHistoryEvent(new HistoryEntry(ProblemDataConstants.XSH_REPAIR_RESUMED));
        }

        // This is put after the factory call, so create sees the map without MANAGED_SYSTEM.
        userData.put("MANAGED_SYSTEM", ms); //so that utility mode can filter frus
        // This runs after the action exists. The property-file FRU replaces the event's parts
        // before start runs.
        overrideFruList((CommonProblem)se);

        return (sa);
    }

    /**
     * Replaces the problem's FRUs with one FRU described by the entries for the number in the
     * file's index key. For example, index=2 reads enclosure.type.2, enclosure.model.2,
     * enclosure.serial.2, id.2 and location.2.
     */
    private void overrideFruList(CommonProblem problem) throws HException
    {
        File f = new File("/tmp/problemdata.properties");
        if (!DefaultFru.isOwnFile(f))
            return;

        try
        {
            InputStream is = new FileInputStream("/tmp/problemdata.properties");
            Properties props = new Properties();
            try
            {
                props.load(is);
            }
            finally
            {
                // The stream is closed even when load throws.
                is.close();
            }

            // parseInt runs before removeFruList, so a missing or non-numeric index leaves the
            // existing parts untouched. Every failure is traced and ignored.
            int index = Integer.parseInt(props.getProperty("index"));
            problem.removeFruList();
            CommonPaFru cpf = new CommonPaFru();
            PASystem pas = new PASystem();
            cpf.setEnclosureSystem(pas);
            pas.setMachineType(props.getProperty("enclosure.type."+index));
            pas.setMachineModel(props.getProperty("enclosure.model."+index));
            pas.setMachineSerial(props.getProperty("enclosure.serial."+index));

            cpf.setId(props.getProperty("id."+index));
            cpf.addLocation(props.getProperty("location."+index));

            problem.addPart(cpf);
        }
        catch (Exception e)
        {
            Trace.trace(TRACE_MASKF, "RepairAndVerifyTasklet.simulateRequest error processing /tmp/problemdata.properties - ignoring");
        }
    }

    /**
     * Replaces msType, msModel and msSerial with system.type, system.model and system.serial, and
     * a missing key sets the field to null. A read error is traced and leaves the current values
     * as they are.
     */
    private void overrideSystem() throws HException
    {
        File f = new File("/tmp/problemdata.properties");
        if (!DefaultFru.isOwnFile(f))
            return;

        try
        {
            InputStream is = new FileInputStream("/tmp/problemdata.properties");
            Properties props = new Properties();
            try
            {
                props.load(is);
            }
            finally
            {
                is.close();
            }

            msType = props.getProperty("system.type");
            msModel = props.getProperty("system.model");
            msSerial = props.getProperty("system.serial");
        }
        catch (Exception e)
        {
            Trace.trace(TRACE_MASKF, "RepairAndVerifyTasklet.simulateRequest error processing /tmp/problemdata.properties - ignoring");
        }
    }

    /**
     * Adds one CommonPaFru per location to the problem, with an enclosure system parsed from the
     * location code. fruIds may be null, which gives FRUs without IDs. Nothing is added when
     * locations is null or the event is not a CommonProblem.
     */
    private void addFrus(ServiceableEvent se)
    throws HException
    {
        if (se instanceof CommonProblem)
        {
            CommonProblem cp = ((CommonProblem)se);

            if (locations != null)
            {
                if ((fruIds != null) && (fruIds.length != locations.length))
                {
                    Trace.trace(TRACE_MASKF, "<-! RepairAndVerifyTasklet.addFrus, input LOCATIONS array not a 1-1 match in size with input FRU_IDS array");
                    throw new HException("input LOCATIONS array not a 1-1 size match with input FRU_IDS array");
                }
                for (int i = 0; i < locations.length; i++)
                {
                    CommonPaFru cpf = new CommonPaFru();

                    if (fruIds != null)
                        cpf.setId(fruIds[i]);

                    // The FRU keeps the location exactly as given, before the rewrite below.
                    cpf.addLocation(locations[i]);

                    int firstDot = locations[i].indexOf('.');
                    int nextDot = locations[i].indexOf('.',firstDot+1);

                    // A location with only one dot has no serial part, so ".__TMP__" is inserted
                    // before the first '-' or appended at the end. For example, "U789D.001-P1"
                    // becomes "U789D.001.__TMP__-P1", which gives serial "__TMP__".
                    if (nextDot == -1)
                    {
                        int suffix = locations[i].indexOf('-');
                        if (suffix == -1)
                            locations[i] = locations[i] + ".__TMP__";
                        else
                            locations[i] = locations[i].substring(0, suffix) + ".__TMP__" + locations[i].substring(suffix);
                        Trace.trace(TRACE_MASKF, "RepairAndVerifyTasklet.addFrus specified location["+locations[i]+"] has no serial - adding '.__TMP__' to complete the location code format");
                        nextDot = locations[i].indexOf('.',firstDot+1);
                    }

                    // When there is no '-', the serial runs to the end of the string.
                    int dash = locations[i].indexOf('-');
                    if (dash == -1)
                        dash = locations[i].length();

                    PASystem pas = new PASystem();
                    cpf.setEnclosureSystem(pas);

                    // The type skips the first character. For "U789D.001.DQD1234-P1", firstDot=5,
                    // nextDot=9 and dash=17, which gives type "789D", model "001" and serial
                    // "DQD1234". A location with no dot at all makes these substring calls throw
                    // StringIndexOutOfBoundsException.
                    pas.setMachineType(locations[i].substring(1,firstDot));
                    pas.setMachineModel(locations[i].substring(firstDot+1,nextDot));
                    if (dash == -1)
                        pas.setMachineSerial(locations[i].substring(nextDot+1));
                    else
                        pas.setMachineSerial(locations[i].substring(nextDot+1,dash));

                    cp.addPart(cpf);
                }
            }
        }
        else
            Trace.trace(TRACE_MASKF, "RepairAndVerifyTasklet.addFrus, input ServiceableEvent not a CommonProblem??? NO-OP");
    }
    
    /**
     * Replaces saType with serviceaction.type, and a missing key leaves saType null. Read errors
     * are ignored without any trace.
     */
    private void overrideServiceActionType()
    {
        File f = new File("/tmp/problemdata.properties");
        if (!DefaultFru.isOwnFile(f))
            return;

        try
        {
            InputStream is = new FileInputStream("/tmp/problemdata.properties");
            Properties props = new Properties();
            try
            {
                props.load(is);
            }
            finally
            {
                is.close();
            }

            saType = props.getProperty("serviceaction.type");
        }
        catch (Exception e) {}
    }

    /**
     * This action is used for types without a ServiceActionType. It applies one element operation,
     * chosen by saType when start runs, to each element of the managed system that
     * DefaultFruFilter selects from the problem's parts.
     */
    private class Utility extends ServiceAction
    {
        public boolean isUpgradeData () { return (false); }

        public void start (Map userData)
            throws ServiceActionException
        {
            Trace.trace(TRACE_MASKF, "RepairAndVerifyTasklet.Utility.start for action: " + saType);

            ManagedSystem ms = (ManagedSystem)userData.get("MANAGED_SYSTEM");
            CommonProblem cp = ((CommonProblem)userData.get("SERVICEABLE_EVENT"));

            // The filter is built from the parts that addFrus or overrideFruList put on the event.
            DefaultFruFilter dff = new DefaultFruFilter(cp.getParts());
            try
            {
                List frus = ms.filter(dff);
                Iterator it = frus.iterator();
                // A saType that matches none of the names does nothing for each element. An
                // exception from any element ends the loop, so later elements are skipped, and it
                // is traced rather than thrown.
                while (it.hasNext())
                {
                    ServiceableElement se = (ServiceableElement)it.next();
                    if (saType.equals("SET_SERVICE_LOCK"))
                        se.setServiceLock(userData);
                    else if (saType.equals("RESET_SERVICE_LOCK"))
                        se.resetServiceLock(userData);
                    else if (saType.equals("SET_IDENTIFY"))
                        se.identify(userData);
                    else if (saType.equals("RESET_IDENTIFY"))
                        se.resetIdentify(userData);
                    else if (saType.equals("FRU_LEVEL_ACTIVATE"))
                        se.elementLevelActivate(userData);
                    else if (saType.equals("SYSTEM_LEVEL_ACTIVATE"))
                        se.systemLevelActivate(userData);
                    else if (saType.equals("APPLICATION_LEVEL_ACTIVATE"))
                        se.applicationLevelActivate(userData);
                    else if (saType.equals("FRU_LEVEL_DEACTIVATE"))
                        se.elementLevelDeactivate(userData);
                    else if (saType.equals("SYSTEM_LEVEL_DEACTIVATE"))
                        se.systemLevelDeactivate(userData);
                    else if (saType.equals("APPLICATION_LEVEL_DEACTIVATE"))
                        se.applicationLevelDeactivate(userData);
                }
            }
            catch (Exception e)
            {
                Trace.trace(TRACE_MASKF, "<-! RepairAndVerifyTasklet.Utility, error: " + e);
                Trace.trace(TRACE_MASKF, e);
            }
        }
    }
}
