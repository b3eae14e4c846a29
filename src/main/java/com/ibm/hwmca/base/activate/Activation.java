package com.ibm.hwmca.base.activate;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.report.CompletionReport;
import com.ibm.hwmca.fw.report.ReportListener;
import com.ibm.hwmca.fw.task.PresentationTaskParms;

/**
 * The Activation interface defines the methods for activating and deactivating
 * managed objects.
 * 
 * <ul>
 * <li><b>void activate(ActivationData[] activationData, ReportListener
 * cReport)</b></li> Activates a set of target managed objects according to the
 * provided activation data.
 * 
 * <li><b>void deactivate(ActivationData[] activationData, ReportListener
 * cReport)</b></li> Deactivates a set of target managed objects according to
 * the provided activation data.
 * 
 * <li><b>CompletionReport[] getInvalidActivateTargets(targetObjects, ptp)</b></li>
 * Returns the set of completion reports for target managed objects that are not
 * valid activation targets.
 * 
 * <li><b>CompletionReport[] getInvalidDeactivateTargets(targetObjects, ptp)</b></li>
 * Returns the set of completion reports for target managed objects that are not
 * valid deactivation targets.
 * 
 * <li><b>ActivationProfileData[] getActivateConfirmationData(targetObjects, ptp)</b></li>
 * Returns the data to be presented to the user prior to performing an
 * activation.
 * 
 * <li><b>ActivationProfileData[] getDeactivateConfirmationData(targetObjects, ptp)</b></li>
 * Returns the data to be presented to the user prior to performing a
 * deactivation.
 * </ul>
 */

public interface Activation {
	/**
	* Activates a set of target managed objects according to the provided activation data.
	*
	* @param activationData an array of ActivationData
	* @param cReport The ReportListener
	* @exception com.ibm.hwmca.fw.HException
	*/
   
   public void activate(ActivationData[] activationData,
		  		ReportListener cReport) throws HException;
  
   
	/**
	* Deactivates a set of target managed objects according to the provided activation data.
	*
	* @param activationData an array of ActivationData objects
	* @param cReport The ReportListener
	*/
   
   public void deactivate(ActivationData[] activationData,
		  		ReportListener cReport) throws HException;
	
	
	/**
	* Returns the set of completion reports for target managed objects that are not valid targets. These completion 
	* reports correspond to the provided managed objects.
	* @param targetObjects   - the target objects
   	* @param ptp The PresentationTaskParms
	*
	*/
	
   public CompletionReport[] getInvalidActivateTargets(ManagedObject[] targetObjects,
           PresentationTaskParms ptp) throws HException;
   
   /**
    * Deactivation counterpart of getInvalidActivateTargets. Returns completion reports for those
    * targetObjects that are not valid deactivation targets, using the PresentationTaskParms of the
    * invoking task. Any failure is raised as an HException.
    */
   public CompletionReport[] getInvalidDeactivateTargets(ManagedObject[] targetObjects,
           PresentationTaskParms ptp) throws HException;
	

    /**
    * Returns an array of ActivationProfileData objects for the target managed objects.
    *
    * @param targetObjects   - the target objects
    * @param ptp The PresentationTaskParms
    *
    */

    public ActivationProfileData[] getActivateConfirmationData(ManagedObject[] targetObjects,
          PresentationTaskParms ptp ) throws HException;
    
    /**
     * Deactivation counterpart of getActivateConfirmationData. Returns an ActivationProfileData
     * array for the target managed objects, to be shown to the user before a deactivation
     * proceeds. Any failure is raised as an HException, the same as for the activation variant.
     */
    public ActivationProfileData[] getDeactivateConfirmationData(ManagedObject[] targetObjects,
            PresentationTaskParms ptp) throws HException;
    
}
