/*
 * Contract for reading service history and problem data keyed by ObjectId, and for closing
 * problems. Some calls return beans directly, while others take a ReportListener and return
 * nothing.
 */
package com.ibm.hwmca.fw.interfaces;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.report.ReportListener;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.xfw.panel.pa.svchist.ProblemSummaryBean;
import com.ibm.hwmca.xfw.panel.pa.svchist.RepairInformationBean;
import com.ibm.hwmca.xfw.panel.pa.svchist.ServiceHistorySummaryBeanReadOnly;

import java.util.List;

/**
 * @notthreadsafe
 */
public interface ServiceDataProvider {
    
    
    
    /**
     * The array overload takes a ReportListener and returns nothing; the single-id overload below
     * returns a read-only summary bean.
     */
    public void getServiceHistorySummaryData(ObjectId[] svcRnIDSet, ReportListener listener) throws HException;
    public ServiceHistorySummaryBeanReadOnly getServiceHistorySummaryData(ObjectId svcRnID) throws HException;
    public ProblemSummaryBean getProblemSummaryBean(ObjectId svcRnID, String severity, String problemStatus) throws HException;
    public RepairInformationBean getRepairInformationBean(ObjectId svcRnID, String severity, String problemStatus) throws HException;
    /**
     * Neither close method declares HException, unlike the rest of this interface.
     */
    public void closeProblems(ReportListener listener, ObjectId svcRnID, List problemIDs);
    
    public void closeAllProblems(ReportListener listener, ObjectId platformID, long timestamp, long severity);
    
    /**
     * These three calls each return a PanelBean for a warehouse id, narrowed by service and
     * problem filter strings.
     */
    public PanelBean getProblemAnalysisBean(ObjectId warehouseID, String serviceFilter, String problemFilter) throws HException;
    public PanelBean getServiceInformationBeanOperator(ObjectId warehouseID, String serviceFilter, String problemFilter) throws HException;
    public PanelBean getServiceInformationBeanCE(ObjectId warehouseID, String serviceFilter, String problemFilter) throws HException;
}
