/*
 * Contract for supplying manual PA service data: error lists and summaries for a set of managed
 * objects, then the summary list, analysis bean and service for a chosen element. Every method
 * returns nothing and takes a ReportListener, and each may throw HException.
 */
package com.ibm.hwmca.fw.interfaces;

import com.ibm.hwmca.base.pa.util.ErrorListElement;
import com.ibm.hwmca.base.pa.util.ManualPaSummaryElement;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.report.ReportListener;

/**
 * @notthreadsafe
 */
public interface ManualPaServiceDataProvider{
    
    public void getErrorList(ManagedObject[] moList, ReportListener listener) throws HException;
    
    public void getSummaryAll(ManagedObject[] moList, ReportListener listener) throws HException;
    
    public void getSummaryList(ErrorListElement element, ReportListener listener) throws HException;
    
    public void getAnalysisBean(ManualPaSummaryElement switchElement, ReportListener listener) throws HException;
    
    
    public void getService(ManualPaSummaryElement switchElement, ReportListener listener) throws HException;
}
