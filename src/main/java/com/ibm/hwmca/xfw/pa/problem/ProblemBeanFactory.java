/*
 * Declares the factory calls that build the panel beans shown for one CommonProblem, and every
 * call receives the problem, its ObjectId and a compound page id. Most return a generic PanelBean
 * and also take an instance number, while the summary and repair calls return their own bean types
 * and take no instance number.
 */
package com.ibm.hwmca.xfw.pa.problem;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.xfw.panel.pa.svchist.ProblemSummaryBean;
import com.ibm.hwmca.xfw.panel.pa.svchist.RepairInformationBean;

/**
 * This interface provides an interface definition for problem bean factory 
 * implementations!
 */
public interface ProblemBeanFactory 
{
	public PanelBean getProblemAnalysisBean(CommonProblem problem, ObjectId problemObjectId, String one_CompoundPageId, int instanceNum);
	
    /**
     * The CE and Operator variants have the same parameters, so an implementation can tell which
     * service view is wanted only from the method that is called.
     */
    public PanelBean getServiceInformationBeanCE(CommonProblem problem, ObjectId problemObjectId, String one_CompoundPageId, int instanceNum);
	
    public PanelBean getServiceInformationBeanOperator(CommonProblem problem, ObjectId problemObjectId, String one_CompoundPageId, int instanceNum);
	
    public ProblemSummaryBean getProblemSummaryBean(CommonProblem problem, ObjectId problemObjectId, String one_CompoundPageId);
	
    public RepairInformationBean getRepairInformationBean(CommonProblem problem, ObjectId problemObjectId, String one_CompoundPageId);
	
	public PanelBean getRSFOkBean(CommonProblem problem, ObjectId problemObjectId, String one_CompoundPageId, int instanceNum);
	
	public PanelBean getRSFFailureBean(CommonProblem problem, ObjectId problemObjectId, String one_CompoundPageId, int instanceNum);
	
	public PanelBean getDetailsBean(CommonProblem problem, ObjectId problemObjectId, String one_CompoundPageId, int instanceNum);
}
