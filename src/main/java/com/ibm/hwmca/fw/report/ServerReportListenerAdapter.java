/*
 * Takes HwmcaObject targets and turns them into ids with HwmcaObject.getIdsFromObjects before the
 * base adapter copies them.
 */
package com.ibm.hwmca.fw.report;

import com.ibm.hwmca.fw.managed.HwmcaObject;

public class ServerReportListenerAdapter extends ReportListenerAdapter {
    
    public ServerReportListenerAdapter(Object master,
    CompletionReport [] data, HwmcaObject [] targets) {
        super(master, data, HwmcaObject.getIdsFromObjects(targets));
    }// ServerReportListenerAdapter()
    
}// ServerReportListenerAdapter
