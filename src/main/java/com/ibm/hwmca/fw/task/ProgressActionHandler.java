/*
 * Reacts to the progress panel's Cancel, OK and Details buttons and to the window's CANCEL
 * command. Each branch takes the ProgressBean stored as the first data object of the
 * UserTaskManager that raised the event, and reads the ProgressStartEvent it holds. Cancel and
 * ended callbacks never run on the event thread: they go through CancelThread, which calls at most
 * one listener and traces any exception it throws. Details finds the ProgressData for the first
 * selected row and shows its details, choosing the display by the details object's type.
 * callListener lets other classes in the package fire the same kind of thread.
 */
package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

/**
 * This class is used as a TaskActionListener for the various action buttons
 * in the progress panels.
 */
public class ProgressActionHandler implements TaskActionListener, TaskErrorIds {
    private static final String  TRACE_MASKT   = "XFRMPAHT";        // Trace mask for trace
    private static final String  TRACE_MASKF   = "XFRMPAHF";        // Trace mask for flow
    private static final String  TRACE_MASKD   = "XFRMPAHD";        // Trace mask for data

//  Start of error logging variables
    private final static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo ((byte)'U',"ProgActHdlr");
//  End of logging variables


    public void actionPerformed(TaskActionEvent uae)
    {
        // Commands other than the four names below fall through and do nothing.
        String cmd = uae.getActionCommand();
        // Every branch casts the source and, when it is non-null, expects a ProgressBean at index
        // 0 of its data objects.
        UserTaskManager source = (UserTaskManager)uae.getSource();

        // Cancel notifies the cancel listener on its own thread, then disables the button and
        // marks the bean canceled.
        if(cmd.equals("CancelTaskButton"))
        {
            Trace.trace(TRACE_MASKT, "-> ProgressActionHandler for CancelTaskButton");
            if(source != null)
            {
            	ProgressBean pb = (ProgressBean)(source.getDataObjects()[0]);
                 ProgressStartEvent evt = pb.getStartEvent();
                 ProgressCancelListener pcl = evt.getProgressCancelListener();
                 if(pcl != null)
                 {
                    // With only the cancel listener set, run() calls progressCanceled with the
                    // start event's id, which tells the listener which progress window was
                    // canceled.
                    CancelThread tid = new CancelThread(pcl,null, evt.getId());
                    tid.start();
                 }
                 else
                 {
                    Trace.trace(TRACE_MASKF, "Cancel callback is null, so ignoring action");
                 }
                 // This runs whether or not a listener exists, so the bean is marked canceled even
                 // when nobody is told.
                 source.setEnabled("CancelTaskButton", false);
                 pb.setCanceled(true);
            }
            else
            {
                Trace.trace(TRACE_MASKF, "null UserTaskManager");
            }
            Trace.trace(TRACE_MASKT, "<- ProgressActionHandler for CancelTaskButton");
        }
        else if(cmd.equals("OKButton"))
        {
            // OK starts the ended notification and then disposes the panel at once, so the
            // listener may still be running after the window is gone.
            Trace.trace(TRACE_MASKT, "-> ProgressActionHandler for OKButton");
            if(source != null)
            {
                 ProgressBean pb = (ProgressBean)(source.getDataObjects()[0]);
                 ProgressStartEvent evt = pb.getStartEvent();
                 ProgressEndedListener pel = evt.getProgressEndedListener();
                 if(pel != null)
                 {
                    // A null cancel listener makes run() skip to the progressEnded call.
                    CancelThread tid = new CancelThread(null, pel, evt.getId());
                    tid.start();
                 }
                 else
                 {
                    Trace.trace(TRACE_MASKF, "progressEnded callback is null, so no one is being notified");
                 }
                 source.dispose();
            }
            else
            {
                 Trace.trace(TRACE_MASKF, "null UserTaskManager");
            }
            Trace.trace(TRACE_MASKT, "<- ProgressActionHandler for OKButton");
        }
        else if(cmd.equals("DetailsButton"))
        {
            Trace.trace(TRACE_MASKT, "-> ProgressActionHandler for DetailsButton");
            if(source != null)
            {
                 ProgressBean pb = (ProgressBean)(source.getDataObjects()[0]);
                 if(pb != null)
                 {
                    ProgressStartEvent evt = pb.getStartEvent();
                    ProgressData[] pdata = evt.getProgressData();
                    int[] sel = null;
                    if(pdata != null)
                    {
	                    if((pdata.length == 1) && (pdata[0].getObjectId() == null))
	                    {
	                        //if there is just one line with no target,
	                        //we won't know which line is selected, so just
	                        //use 0.
	                        sel = new int[]{0};
	                    }
	                    else
	                    {
	                       // With several rows, or a single row that has a target, the selection
	                       // comes from the table, and only its first index is used below.
	                       sel = source.getSelectedRows("TargetProgressTable");
	                    }
                    }
                    // sel stays null when the start event has no progress data; that case and an
                    // empty selection both lead to the TSK0011 message.
                    if((sel != null) && (sel.length > 0))
                    {
                        ProgressData[] pd = evt.getProgressData();
                        // A selected index outside the data is ignored and nothing is shown; for
                        // example, sel[0] = 3 with three rows fails the test.
                        if((pd != null) && (sel[0] < pd.length) && (sel[0] >= 0))
                        {
                            Object details = pd[sel[0]].getDetails();
                            if(details != null)
                            {
                                if(details instanceof ProgressDetails)
                                {
                                    //call the displayDetails for any objects that are of
                                    //type ProgressDetails
                                    ((ProgressDetails)details).displayDetails();
                                }
                                else
                                {
                                    // The title holds only the task name when the row has no
                                    // target. Otherwise it also holds the target's name, with
                                    // newlines turned into ':' so the title stays on one line.
                                    LocalizableText title = null;
	                                if(pd[sel[0]].getObjectId() == null)
	                                {
	                                    String subStr[] = {evt.getTaskName().toString().replace('\n', ' ')};
	                                    title = new LocalizableText("com/ibm/hwmca/fw/res/common", "progress.details_title_notarget", subStr);
	                                }
	                                else
	                                {
	                                    String subStr[] = {evt.getTaskName().toString().replace('\n', ' '), pd[sel[0]].getName().toString().replace('\n', ':')};
	                                    title = new LocalizableText("com/ibm/hwmca/fw/res/common", "progress.details_title", subStr);
	                                }
	
                                    MsgType msgtype;
                                    // Status 2 maps to a warning and 3 to an error. Any other
                                    // value maps to information. Only the two array forms below
                                    // pass this type on.
                                    switch (pd[sel[0]].getCompletionStatus())
                                    {
	                                    case 2 :
	                                        msgtype = MsgType.WARNING_MESSAGE;
	                                        break;
	                                    case 3 :
	                                        msgtype = MsgType.ERROR_MESSAGE;
	                                        break;
	                                    default :
	                                        msgtype = MsgType.INFORMATION_MESSAGE;
	                                        break;
                                    }
                                    LocalizableText[] buttons = {CommonMsgInterface.OK_BUTTON};
                                    //blank placeholder used as message id and as text prefix
                                    String fakeId = "          ";
                                    try
                                    {
                                        // This one-slot array is used by the single MessageText
                                        // and the plain object cases; a LocalizableText array
                                        // replaces it with one of the same length.
                                        MessageText[] prompt = new MessageText[1];
                                        if(details instanceof MessageText[])
                                        {
                                            MessageText[] text = (MessageText[])details;
                                            CommonMsgApp.showMessageBox(source, title, text, fakeId, msgtype, buttons);
                                        }
                                        else if(details instanceof MessageText)
                                        {
                                            prompt[0] = (MessageText)details;
                                            // A single MessageText uses the three-argument call,
                                            // which is given no message type and no button list.
                                            CommonMsgApp.showMessageBox(source, title, prompt[0]);
                                        }
                                        else //it could be anything, so turn it into a String to be displayed
                                        {
                                            if(details instanceof LocalizableText[])
                                            {
                                                //if it's a LocalizableText array, convert to MessageText array
                                                LocalizableText[] loc = (LocalizableText[])details;
                                                prompt = new MessageText[loc.length];
                                                for(int i=0;i<loc.length;i++)
                                                {
                                                    // Each entry gets no id and the blank prefix. For
                                                    // example, two LocalizableText items give two
                                                    // message lines, each starting with ten spaces.
                                                    prompt[i] = new MessageText(null, fakeId + loc[i].toString());
                                                }
                                            }
                                            else
                                            {
                                                // Any other type is shown as its toString() text in
                                                // a single message line.
                                                prompt[0] = new MessageText(null, fakeId + details.toString());
                                            }
                                            CommonMsgApp.showMessageBox(source, title, prompt, fakeId, msgtype, buttons);
                                        }
                                    }
                                    catch(HException he)
                                    {
                                        // Only HException is caught here; any other exception
                                        // thrown while showing the box leaves actionPerformed.
                                        new FrameworkLog(classLogInfo,DETAILS_MSG_ERROR,he).log();
                                    }
                                }
                            }
                            else
                            {
                            	//We couldn't find any detail, so show a generic message
                            	try
                            	{
                            		// With no details for the row, the title follows the same
                            		// target or no-target rule, and the fixed message TSK0012 is
                            		// shown. Any failure is only traced.
                            		LocalizableText title = null;
                                    if(pd[sel[0]].getObjectId() == null)
                                    {
                                        String subStr[] = {evt.getTaskName().toString().replace('\n', ' ')};
                                        title = new LocalizableText("com/ibm/hwmca/fw/res/common", "progress.details_title_notarget", subStr);
                                    }
                                    else
                                    {
                                        String subStr[] = {evt.getTaskName().toString().replace('\n', ' '), pd[sel[0]].getName().toString().replace('\n', ':')};
                                        title = new LocalizableText("com/ibm/hwmca/fw/res/common", "progress.details_title", subStr);
                                    }
                                    
                            		CommonMsgApp.showMessageBox(source, title, new BaseMessageText("TSK0012"));
                            	}
                            	catch(Exception ex)
                            	{
                            		Trace.trace (TRACE_MASKF,ex);
                            	}
                            }
                        }
                    }
                    else
                    {
                    	//No row is selected, so show a generic message
                    	try
                    	{
                    		// No row is known here, so the title always uses the no-target form.
                    		String subStr[] = {evt.getTaskName().toString().replace('\n', ' ')};
                    		LocalizableText title = new LocalizableText("com/ibm/hwmca/fw/res/common", "progress.details_title_notarget", subStr);
                    		CommonMsgApp.showMessageBox(source, title, new BaseMessageText("TSK0011"));
                    	}
                    	catch(Exception ex)
                    	{
                    		Trace.trace (TRACE_MASKF,ex);
                    	}
                    }
                 }//if
                 else
                 {
                     // This branch is reached when the bean at index 0 is null; the trace text is
                     // shared with the null-source branches.
                     Trace.trace(TRACE_MASKF, "null UserTaskManager");
                 }
            }//if(source != null)
            Trace.trace(TRACE_MASKT, "<- ProgressActionHandler for DetailsButton");
        }
        else if(cmd.equals("CANCEL"))
        {
            //if the OK button is not enabled, the request is rejected
            //by throwing an exception.
            if((source == null) || (source.isEnabled("OKButton") == false))
            {
                throw new IllegalUserDataException();
            }
            else
            {
                 // Once OK is enabled, closing the window acts like pressing OK: the ended
                 // listener is notified on its own thread and the panel is disposed.
                 ProgressBean pb = (ProgressBean)(source.getDataObjects()[0]);
                 ProgressStartEvent evt = pb.getStartEvent();
                 ProgressEndedListener pel = evt.getProgressEndedListener();
                 if(pel != null)
                 {
                    CancelThread tid = new CancelThread(null, pel, evt.getId());
                    tid.start();
                 }
                 else
                 {
                    Trace.trace(TRACE_MASKF, "progressEnded callback is null, so no one is being notified");
                 }
                 source.dispose();
            }
        }
    }

    /**
     * Fires a listener from elsewhere in the package without blocking the caller. If both
     * listeners are non-null, only the cancel listener is called.
     */
    static void callListener(ProgressCancelListener pcl, ProgressEndedListener pel, String id)
    {
        CancelThread tid = new CancelThread(pcl, pel, id);
        tid.start();
    }

    /**
     * Carries one listener pair and the progress id to a new thread, so listener code runs apart
     * from the thread that started it.
     */
    private static class CancelThread extends Thread
    {
        private ProgressCancelListener cancelCallback;
        private ProgressEndedListener endedCallback;
        private String id;

        private CancelThread(ProgressCancelListener cb, ProgressEndedListener cb2, String id)
        {
            cancelCallback = cb;
            endedCallback = cb2;
            this.id = id;
        }

        public void run()
        {
            //No exception can escape, so catch anything that can occur
            try
            {
                // The cancel listener takes precedence over the ended listener; when both are
                // null, the thread ends without calling anything.
                if(cancelCallback != null)
                {
                    cancelCallback.progressCanceled(id);
                }
                else if(endedCallback != null)
                {
                    endedCallback.progressEnded(id);
                }
            }
            catch(Exception ex)
            {
                // The exception is only traced, so a failing listener does not affect the panel.
                // Throwables that are not Exceptions are not caught here.
                Trace.trace(TRACE_MASKF, "Exception occurred calling Cancel/Ended callback: " + ex );
            }
        }
    }
}
