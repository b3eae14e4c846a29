/*
 * Contract for applying the authorize-internal-code-change setting: getChangeObjects supplies the
 * progress entries for the affected objects, and execute applies a disable or enable request under
 * a progress id for the calling tasklet and its presentation parameters.
 */
package com.ibm.hwmca.base.authcode;

import com.ibm.hwmca.fw.task.HwmcaPanelTasklet;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.ProgressData;

public interface AuthInternalCodeChange 
{
   // *********************************************************************
   // Return the list of API objects that will be updated.
   // *********************************************************************
   public ProgressData [] getChangeObjects ();
   
   // *********************************************************************
   public void execute(boolean disableRequest, String progressId, HwmcaPanelTasklet tasklet,
                       PresentationTaskParms presentationTaskParms);

} // End AuthInternalCodeChange interface
