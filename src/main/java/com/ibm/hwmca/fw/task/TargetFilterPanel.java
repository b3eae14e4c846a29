package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.report.CompletionReport;
import com.ibm.hwmca.fw.report.CompletionReportCode;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

/**
 * This class is a server-side implementation of choosing a subset of
 * target for the caller to process further.
 * 
 */
public class TargetFilterPanel implements TaskErrorIds {

    /*
     *  Tracing constants
     */
    private static final String TRACE_MASKT = "XFRMTFST";
    private static final String TRACE_MASKF = "XFRMTFSF";
    private static final String TRACE_MASKD = "XFRMTFSD";

    /*
     *  Constants for logging
     */
    private static final FrameworkClassLogInfo classLogInfo = 
        new FrameworkClassLogInfo((byte) 85, 
                                  "FilterTarget");

    /**
     * This code invokes the TargetFilterExit and takes care of server-side
     * computations involved with the panel.
     *
     */
    public static ObjectId[] display(ObjectId[] objs, PanelTasklet task) {

	//--------------------------------------------------------------------
        //  Build arrays which hold a completion report and object name,
        //  so the panel will be able to show the result of the operation 
        //  and let user choose what to do with the object.
        //--------------------------------------------------------------------

        Trace.trace(TRACE_MASKD, "->execute()");

        // Initialize, so we don't get null pointer exceptions. Test for 
        // object being null later in the code when creating the lists. 
        LocalizableText names[] =   new LocalizableText[objs.length];
        // Both arrays are parallel to objs, and the loop fills every slot, so the panel never
        // receives a null entry.
        CompletionReport[] reports = new CompletionReport[objs.length];

        try{
            ManagedObjectManager mom 
                = ManagedObjectManager.getManagedObjectManager();

            for (int i=0; i<objs.length; i++) {
                // A null id is shown under its index with a blank CompletionReport.
                if (objs[i] == null) {
        		    Trace.trace(TRACE_MASKD," Object " + i + " is null");
		            names [i] = new LocalizableText("" + i);
		            reports [i] = new CompletionReport();
                    continue;
                }

	        // The cast requires the manager to return a ManagedObject for these ids.
	        ManagedObject mObj = (ManagedObject) mom.get(objs[i]);
	       
                if (mObj == null) { // it's not in the mom, shouldn't happen
    	            Trace.trace(TRACE_MASKD," Object " + i + " not in MOM");
                    names[i] = new LocalizableText("" + i); // Just use the index
                    reports[i] = new CompletionReport(); // substitute a blank
                    continue;
                }
                // The name fallback does not affect the report, so an unnamed object still shows
                // its last task report.
                if (mObj.getUIInfo() == null
                    || mObj.getUIInfo().getUnlocalizedName() == null) {
    	            Trace.trace(TRACE_MASKD," Object " + i + " bad UI Info");
                    names[i] = new LocalizableText("" + i); // Just use the index
                } else 
		    names [i] = mObj.getUIInfo().getUnlocalizedName();
	     
                // An object with no last task report gets a blank CompletionReport in its slot.
                if (mObj.getLastTaskReport() == null) {
		    reports [i] = new CompletionReport(); // substitute a blank
    	            Trace.trace(TRACE_MASKD," Object " + i + " no CompletionReport");
                } else 
		    reports [i] = mObj.getLastTaskReport();
	    }

        // Create and run the modal panel
        int[] selection = (int[])task.invokeExitOnClient
            (new TargetFilterExit(names, reports));
	    
        // Announce which tasks have been disallowed ...
	    if (selection != null) {
	        Trace.trace(TRACE_MASKD,"TargetFiltering got selection from table: "
		   + "#" + selection.length );
	    } else {
	        Trace.trace(TRACE_MASKD, "TargetFiltering got empty selection ");
            }
			
    	    //-----------------------------------------
    	    // Build the objects array from the report
    	    //-----------------------------------------

            int numgoodObjs = 0;
            ObjectId[] result;

            // selection holds indices into objs and reports. Null means cancel, nothing chosen, or
            // a failed exit.
            if (selection != null) {
                for (int i=0; i<selection.length; i++)
		{
		    // Only selected targets whose report is SUCCESS are kept. This first pass counts them
		    // so the result array is sized exactly. For example, selection {0,2,3} with report 2
		    // failed yields length 2: objs[0] and objs[3].
		    if (reports[selection[i]].getCompletionCode().equals(
		        CompletionReportCode.SUCCESS)) {
	 	        numgoodObjs++;
                    } else
    		        Trace.trace(TRACE_MASKF, "Completion Code for " + i + 
                                " is NOT  SUCCESS, object will be removed");
                }
        		
                // With no successful selections the result is null, not an empty array, so callers
                // must check for null.
                if( numgoodObjs > 0 ) {
                    result = new ObjectId[numgoodObjs];
    		    int index = 0;
                    for (int i=0; i<selection.length; i++)
	            {
		        // This must match the counting test exactly. Otherwise index overruns the array or
		        // leaves null slots.
		        if (reports[selection[i]].getCompletionCode().equals(
		            CompletionReportCode.SUCCESS))
		    	    result[index++] = objs[selection[i]];
                    }
	        } else {
                    result = null;
	        }
            } else {
                result = null;
            }
            Trace.trace(TRACE_MASKD, "<-exit()");

            return result; 

        } catch (HException e) {
    	    Trace.trace(TRACE_MASKF, "(TargetFilterServer) Exception showing message box "+e);
       	    new FrameworkLog(classLogInfo, 
                             TASK_BEAN_FILTER_ERROR, 
                             e).log();
            // Any failure also returns null, the same as nothing selected.
            return null;
        }
    }
}
