/*
 * Builds the service history problem summary panel from two lists that are filled before prepare
 * runs. Caption/value problem data goes through the shared loader into up to ten output fields.
 * Dated status entries become rows of the problem table, one per entry in insertion order. Cancel
 * disposes the panel; any other command is posted as a tasklet request carrying the event and its
 * command.
 */
package com.ibm.hwmca.xfw.panel.pa.svchist;

import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.xfw.panel.CaptionValuePairing;
import com.ibm.hwmca.xfw.panel.pa.TypeTwoBean;
import com.ibm.hwmca.xfw.panel.pa.XFramePanelUtils;
import com.ibm.ui.framework.DateItemDescriptor;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TimeItemDescriptor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

public class ProblemSummaryBean extends TypeTwoBean {

    private static final String TABLE_NAME = "ProblemTable";

    private static final String[] OUTPUT_FIELD_NAMES = { "Output0", "Output1", "Output2", "Output3", "Output4",
            "Output5", "Output6", "Output7", "Output8",
            "Output9", };

    /**
     * One history row: the time of the entry and its status text.
     */
    public class ContentElement implements Serializable {
        public Date date;

        public LocalizableText status;

        ContentElement(Date date, LocalizableText status) {
            this.date = date;
            this.status = status;
        }
    }

    private ArrayList problemDataContent = new ArrayList();

    private ArrayList serviceHistoryContent = new ArrayList();

    public void addProblemData(CaptionValuePairing entry) {
        problemDataContent.add(entry);
    }

    /**
     * Entries appear in the table in the order they are added, since nothing here sorts them.
     */
    public void addServiceHistoryData(Date date, LocalizableText status) {
        serviceHistoryContent.add(new ContentElement(date, status));
    }

    public void prepare() {
        System.out.println("{{ProblemSummaryBean}} prepare()");
        userTaskManager.setCaptionText("TypeTwoPanel", "Service History");

        XFramePanelUtils.loadFieldData(getMountPrefix(), problemDataContent, m_output, OUTPUT_FIELD_NAMES,
                userTaskManager);

        loadSvcHistory();
    }

    private void loadSvcHistory() {
        Iterator iter = serviceHistoryContent.iterator();

        int i = 0;
        while (iter.hasNext()) {
            ContentElement ce = (ContentElement) iter.next();

            // The date and time cells are both built from one Calendar set to this entry's date; a
            // null date fails here.
            Calendar cal = Calendar.getInstance();
            cal.setTime(ce.date);

            // The row index also suffixes each cell id, so the third entry yields cells date.2,
            // time.2 and status.2; a null status fails at toString.
            userTaskManager.addRow(TABLE_NAME, i, new ItemDescriptor[] {
                    new DateItemDescriptor("date." + i, cal),
                    new TimeItemDescriptor("time." + i, cal),
                    new ItemDescriptor("status." + i, ce.status.toString()),
            });
            i++;
        }
    }

    public void panelAction(TaskActionEvent event) {

        System.out.println("[ProblemSummaryBean]: panelAction( " + event + " )");

        // Cancel is handled here and never reaches the tasklet; a null action command would throw
        // on equals.
        if (event.getActionCommand().equals("CANCEL")) {
            System.out.println("[ProblemSummaryBean]: Cancel");
            dispose();
        } else {

            System.out
                    .println("[ProblemSummaryBean]: appears to be normal event, posting new request");
            PanelTaskletRequest request = new PanelTaskletRequest();
            request.setData("event", event);
            request.setData("command", event.getActionCommand());
            postTaskletRequest(request);
        }
    }

}
