/*
 * Holds the rows of the service history summary table and answers the table's row-count and
 * row-at-index queries from one list. Rows are added one at a time or merged from another bean,
 * then reordered in place by one of three sort methods that return this for chaining. update swaps
 * in another bean's list and refreshes the table. On an action, the selected rows are posted as a
 * tasklet request of parallel system and problem arrays. When nothing is selected, the first row
 * is used.
 */
package com.ibm.hwmca.xfw.panel.pa.svchist;

import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.panel.pa.TypeOneBean;
import com.ibm.ui.framework.DateItemDescriptor;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TimeItemDescriptor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;

public class ServiceHistorySummaryBean extends TypeOneBean {

    private static final String TRACE_MASKT = "XPAXSHST";

    private static final String TRACE_MASKF = "XPAXSHSF";

    private static final String TRACE_MASKD = "XPAXSHSD";

    /**
     * One table row, holding the date, system name, problem number, status and description.
     */
    public class ContentElement implements Serializable {

        public Date date;

        public String system;

        public String problem;

        public LocalizableText status;

        public LocalizableText description;

        ContentElement(Date date, String system, String problem, LocalizableText status,
                LocalizableText description) {
            this.date = date;
            this.system = system;
            this.problem = problem;
            this.status = status;
            this.description = description;
        }
    }

    private static final String TABLE_NAME = "ServiceHistoryTable";

    // newest first
    private static final Comparator compareByDate = new Comparator() {
        public int compare(Object o1, Object o2) {
            // Comparing o2 to o1 gives the reversed order. Collections.sort is stable, so rows
            // with equal dates keep their current relative order. A null date throws.
            return ((ContentElement) o2).date.compareTo(((ContentElement) o1).date);
        }
    };

    private static final Comparator compareBySystemName = new Comparator() {
        public int compare(Object o1, Object o2) {
            // Systems ascend by string order, and within one system the problem comparison is
            // inverted so problems descend. Problem numbers compare as strings: (A,"9"), (A,"10")
            // and (B,"5") sort as A/9, A/10, B/5.
            int systemValue = ((ContentElement) o1).system.compareTo(((ContentElement) o2).system);
            if (systemValue == 0) {
                int probNumValue = ((ContentElement) o1).problem
                        .compareTo(((ContentElement) o2).problem);
                if (probNumValue > 0)
                    return -1;
                else
                    return probNumValue < 0 ? 1 : 0;
            } else
                return systemValue;
        }
    };

    private static final Comparator compareByStatus = new Comparator() {
        public int compare(Object o1, Object o2) {
            // Status strings are compared and the result inverted, so statuses descend. Ties fall
            // through to the same order as compareBySystemName: system ascending, then problem
            // descending.
            int value = ((ContentElement) o1).status.toString().compareTo(
                    ((ContentElement) o2).status.toString());
            if (value == 0) {
                int systemValue = ((ContentElement) o1).system
                        .compareTo(((ContentElement) o2).system);
                if (systemValue == 0) {
                    int probNumValue = ((ContentElement) o1).problem
                            .compareTo(((ContentElement) o2).problem);
                    if (probNumValue > 0)
                        return -1;
                    else
                        return probNumValue < 0 ? 1 : 0;
                } else
                    return systemValue;

            } else {
                if (value > 0)
                    return -1;
                else
                    return 1;
            }
        }
    };

    class CompareByDate implements Comparator {
        public int compare(Object o1, Object o2) {
            return (int) (((ContentElement) o1).date.getTime() - ((ContentElement) o2).date
                    .getTime());
        }
    }

    /**
     * Table row index equals position in this list, so sorting or replacing the list changes which
     * element a selected index refers to.
     */
    ArrayList content = new ArrayList();

    public ServiceHistorySummaryBean() {
        Trace.trace(TRACE_MASKT, "{ServiceHistorySummaryBean} <init>");
    }

    public void prepare() {
        Trace.trace(TRACE_MASKT, "{ServiceHistorySummaryBean} prepare() entry.");
        userTaskManager.setCaptionText("TypeOnePanel", "Service History");
    }

    public void addDataRow(Date date, String system, String problem,
            LocalizableText status, LocalizableText description) {

        Trace.trace(TRACE_MASKT, "{ServiceHistorySummaryBean} addDataRow(" + date + ","
                + system + "," + problem + "," + status + "," + description + ").");

        content.add(new ContentElement(date, system, problem, status, description));
    }

    /**
     * Appends the other bean's rows after the current ones without sorting; the element objects
     * are shared, not copied.
     */
    public void addServiceHistorySummaryBean(ServiceHistorySummaryBean bean) {
        Iterator iter = bean.content.iterator();
        while (iter.hasNext()) {
            content.add(iter.next());
        }
    }

    /**
     * Sorts in place and returns this, so calls can chain, e.g.
     * bean.sortByDate().getServiceHistoryTableRowCount().
     */
    public ServiceHistorySummaryBean sortByDate() {
        Collections.sort(content, compareByDate);
        return this;
    }

    public ServiceHistorySummaryBean sortBySystemName() {
        Collections.sort(content, compareBySystemName);
        return this;
    }

    public ServiceHistorySummaryBean sortByStatus() {
        Collections.sort(content, compareByStatus);
        return this;
    }

    public void panelAction(TaskActionEvent event) {

        Trace.trace(TRACE_MASKT, "{ServiceHistorySummaryBean} panelAction( " + event + " )");

        if (event.getActionCommand().equals("CANCEL")) {
            dispose();
        } else {

            // Selected indexes are used directly as positions in content, so they only match while
            // the list order equals the order the table shows.
            int selections[] = userTaskManager.getSelectedRows(TABLE_NAME);
            String[] system = null; 
            String[] problem = null;
            // A null or empty selection falls back to row 0, so an action names a problem whenever
            // any row exists.
            if (selections == null || selections.length == 0) {
                if (!content.isEmpty()) {
                    Trace.trace(TRACE_MASKT, "{ServiceHistorySummaryBean} panelAction( " + event
                            + " ) nothing selected, defaulting to first item.");
                    ContentElement contentElement = (ContentElement) content.get(0);
                    system = new String[] { contentElement.system };
                    problem = new String[] { contentElement.problem };
                } else {
                    Trace.trace(TRACE_MASKT, "{ServiceHistorySummaryBean} panelAction( " + event
                            + " ) nothing selected, nothing to select, ignored");
                }
            } else {
                // system[i] and problem[i] stay paired because both come from the same selected
                // row.
                system = new String[selections.length];
                problem = new String[selections.length];
                int i;
                for (i = 0; i < selections.length; i++) {
                    ContentElement contentElement = (ContentElement) content.get(selections[i]);
                    system[i] = contentElement.system;
                    problem[i] = contentElement.problem;
                }
            }
            // system is null only when nothing was selected and the list was empty, so in that
            // case no request is posted.
            if(system != null)
            {
                PanelTaskletRequest request = new PanelTaskletRequest();
                request.setData("event", event);
                request.setData("system", system);
                request.setData("problem", problem);
                request.setData("command", event.getActionCommand());
                postTaskletRequest(request);
            }
        }
    }

    public int getServiceHistoryTableRowCount() {
        Trace.trace(TRACE_MASKT, "{ServiceHistorySummaryBean} getServiceHistoryTableRowCount()");
        return content.size();
    }

    /**
     * newData must be a ServiceHistorySummaryBean, or the cast throws ClassCastException. After
     * the assignment both beans hold the same list object.
     */
    public void update(Object newData) {

        ServiceHistorySummaryBean newBean = (ServiceHistorySummaryBean) newData;

        content = newBean.content;

        userTaskManager.refreshContainer(TABLE_NAME);
    }

    public ItemDescriptor[] getServiceHistoryTableRowAt(int index) {

        ItemDescriptor[] result;

        Trace.trace(TRACE_MASKT, "{ServiceHistorySummaryBean} getServiceHistoryTableRowAt(" + index + ")");

        // index must lie in 0..size-1 or the list throws IndexOutOfBoundsException.
        ContentElement ce = (ContentElement) content.get(index);

        Calendar cal = Calendar.getInstance();
        cal.setTime(ce.date);

        // Six cells: date and time from one calendar, then system, problem, status and
        // description. A null status or description fails at toString.
        result = new ItemDescriptor[6];
        result[0] = new DateItemDescriptor("date." + index, cal);
        result[1] = new TimeItemDescriptor("time." + index, cal);
        result[2] = new ItemDescriptor("name." + index, ce.system);
        result[3] = new ItemDescriptor("number." + index, ce.problem);
        result[4] = new ItemDescriptor("status." + index, ce.status.toString());
        result[5] = new ItemDescriptor("description." + index, ce.description.toString());
        
        
        return (result);
    }
}
