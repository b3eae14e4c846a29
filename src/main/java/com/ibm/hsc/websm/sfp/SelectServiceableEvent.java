package com.ibm.hsc.websm.sfp;

import com.ibm.hsc.auiml.databeans.sfp.SFPException;
import com.ibm.hsc.auiml.databeans.sfp.SFPSelectServiceableEventsBean;
import com.ibm.hsc.auiml.databeans.sfp.data.SelectChoices;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.FruConfig;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.p.pa.fru.PIFru;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.hwmca.xfw.pa.fru.CommonPaFru;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The serviceable events of the console's problem manager as the service focal point tasks see
 * them: lookup by key, selection by criteria, the choices offered for the criteria, and the
 * systems, enclosures and parts of an event.
 */
public class SelectServiceableEvent
{
    public static ClassLogInfo _logInfo = new ClassLogInfo((byte) 0xA8, (byte) 0x80, "SFPSelSE");

    /** Set (system property sfp.useTestProblem) to show made-up service data for events without any. */
    public static final boolean USE_TEST_PROBLEM = Boolean.getBoolean("sfp.useTestProblem");

    private static final long MILLIS_PER_DAY = 24L * 60 * 60 * 1000;

    public static ProblemManager getProblemManager() throws SFPException
    {
        try {
            return ProblemManager.getProblemManager();
        } catch (Exception e) {
            throw new SFPException("0001", e);
        }
    }

    /** The serviceable event with this key; SFPException "0001" if there is none. */
    public static PIProblem getProblem(String problemKey) throws SFPException
    {
        Object p = getProblemManager().getProblem(problemKey);
        if (!(p instanceof PIProblem)) {
            throw new SFPException("0001", new Object[] {problemKey});
        }
        return (PIProblem) p;
    }

    /** All serviceable events (PIProblem) of the problem manager; a duplicate is part of the event it repeats. */
    public static List getAllServiceableEvents() throws SFPException
    {
        List all = getProblemManager().getAllProblems();
        List events = new ArrayList();
        if (all != null) {
            for (Iterator i = all.iterator(); i.hasNext();) {
                Object p = i.next();
                if (p instanceof PIProblem && !((PIProblem) p).isDuplicateOf()) {
                    events.add(p);
                }
            }
        }
        return events;
    }

    /**
     * The events that meet every given criterion; a null criterion selects all. Status is
     * SFPSelectServiceableEventsBean.OPEN_LABEL or CLOSED_LABEL; numDays keeps the events last
     * reported within that many days; partNumber and locationCode match any part of the event.
     */
    public static PIProblem[] getMatchingServiceableEvents(String status, String problemNumber, String systemMTMS,
            String lpar, String refCode, String numDays, String partNumber, String locationCode) throws SFPException
    {
        List events = getAllServiceableEvents();
        PIProblem[] all = (PIProblem[]) events.toArray(new PIProblem[events.size()]);
        List matching = new ArrayList();
        long since = 0;
        // a blank number of days, the field cleared, selects all as "All" does
        if (numDays != null && numDays.trim().length() == 0) numDays = null;
        if (numDays != null) {
            since = System.currentTimeMillis() - Long.parseLong(numDays.trim()) * MILLIS_PER_DAY;
        }
        for (int i = 0; i < all.length; i++) {
            PIProblem p = all[i];
            if (status != null && status.equals(SFPSelectServiceableEventsBean.OPEN_LABEL) == p.isProblemClosed()) continue;
            if (problemNumber != null && !problemNumber.equals(String.valueOf(p.getProblemNumber()))) continue;
            if (systemMTMS != null && !systemMTMS.equals(getSystemMTMS(p))) continue;
            if (lpar != null && !lpar.equals(p.getPartitionName()) && !lpar.equals(p.getPartitionID())) continue;
            if (refCode != null && !refCode.equals(p.getRefcode())) continue;
            if (numDays != null && p.getLastReportedTimestamp() < since) continue;
            if ((partNumber != null || locationCode != null) && !hasPart(p, partNumber, locationCode)) continue;
            matching.add(p);
        }
        return (PIProblem[]) matching.toArray(new PIProblem[matching.size()]);
    }

    private static boolean hasPart(PIProblem p, String partNumber, String locationCode)
    {
        // the parts the event calls out and those exchanged in its repair
        List parts = new ArrayList();
        if (p.getParts() != null) parts.addAll(p.getParts());
        if (p.getReplacedParts() != null) parts.addAll(p.getReplacedParts());
        for (Iterator i = parts.iterator(); i.hasNext();) {
            CommonPaFru fru = (CommonPaFru) i.next();
            if ((partNumber == null || partNumber.equals(fru.getPartNumber()))
                && (locationCode == null || locationCode.equals(fru.getLocation()))) {
                return true;
            }
        }
        return false;
    }

    /** The distinct reference codes, locations, part numbers, problem numbers and MTMSs of all events. */
    public static SelectChoices getChoices() throws SFPException
    {
        SelectChoices choices = new SelectChoices();
        try {
            List events = getAllServiceableEvents();
            PIProblem[] all = (PIProblem[]) events.toArray(new PIProblem[events.size()]);
            for (int i = 0; i < all.length; i++) {
                PIProblem p = all[i];
                addIfSet(choices.uniqueSystemReferenceCodes, p.getRefcode());
                addIfSet(choices.uniqueProblemNumbers, String.valueOf(p.getProblemNumber()));
                addIfSet(choices.uniqueSystemMTMSs, getSystemMTMS(p));
                addIfSet(choices.uniqueEnclosureMTMSs, getEnclosureMTMS(p));
                List parts = p.getParts();
                if (parts != null) {
                    for (Iterator f = parts.iterator(); f.hasNext();) {
                        CommonPaFru fru = (CommonPaFru) f.next();
                        addIfSet(choices.uniquePartNumbers, fru.getPartNumber());
                        addIfSet(choices.uniqueLocationCodes, fru.getLocation());
                    }
                }
            }
        } catch (RuntimeException e) {
            throw new SFPException("0001", e);
        }
        return choices;
    }

    private static void addIfSet(java.util.Set set, String value)
    {
        if (value != null && value.length() > 0) {
            set.add(value);
        }
    }

    /** The system the event is about: its failing system, else the first associated managed system. */
    private static PASystem getSystem(PIProblem problem)
    {
        PASystem s = problem.getFailingSystem();
        if (s == null && problem.getAssociatedCECSystems() != null && !problem.getAssociatedCECSystems().isEmpty()) {
            s = (PASystem) problem.getAssociatedCECSystems().iterator().next();
        }
        return s;
    }

    public static String getSystemMTMS(PIProblem problem)
    {
        PASystem s = getSystem(problem);
        return s == null ? "" : s.getMTMS();
    }

    public static String getSystemCecName(PIProblem problem)
    {
        PASystem s = getSystem(problem);
        String name = s == null ? null : s.getMOSystemName();
        return name == null ? "" : name;
    }

    /** The MTMS of the enclosure of the event's first part that names one, else "". */
    public static String getEnclosureMTMS(PIProblem problem)
    {
        List parts = problem.getParts();
        if (parts != null) {
            for (Iterator i = parts.iterator(); i.hasNext();) {
                PASystem enclosure = ((CommonPaFru) i.next()).getEnclosureSystem();
                if (enclosure != null) {
                    return enclosure.getMTMS();
                }
            }
        }
        return "";
    }

    /** Whether the event is to be reported to the service provider. */
    public static boolean callHomeEnabled(PIProblem problem)
    {
        return problem.isCallHome();
    }

    public static boolean isReplacedPrior(PIFru fru)
    {
        return fru.isReplacedPrior();
    }

    /** The description of the part at its location from the system's part table, else the part's own. */
    public static LocalizableText getFRUDescription(PIFru fru, FruConfig fruConfig)
    {
        LocalizableText[] d = getDetailedFRUDescription(fru, fruConfig);
        if (d.length > 0 && d[0] != null) {
            return d[0];
        }
        return new LocalizableText(fru.getDescription() == null ? fru.getName() : fru.getDescription());
    }

    public static LocalizableText[] getDetailedFRUDescription(PIFru fru, FruConfig fruConfig)
    {
        if (fruConfig == null || fru.getLocation() == null) {
            return new LocalizableText[0];
        }
        try {
            LocalizableText[] d = fruConfig.queryLocalizableDescriptionsByLocation(new String[] {fru.getLocation()}, null);
            return d == null ? new LocalizableText[0] : d;
        } catch (Exception e) {
            return new LocalizableText[0];
        }
    }

    /** Adds the service representative's comment to the event with this key and closes it. */
    public static void commentAndCloseProblem(String problemKey, String name, String comments) throws SFPException
    {
        PIProblem problem = getProblem(problemKey);
        problem.addCeComments(name, comments);
        try {
            getProblemManager().close(problem);
        } catch (SFPException e) {
            throw e;
        } catch (Exception e) {
            throw new SFPException("0001", e);
        }
    }
}
