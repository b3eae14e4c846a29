package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.system.CommonSystem;
import com.ibm.ui.framework.UserTaskManager;

import java.util.TimerTask;

/**
 * This is the internal TimerTask to be used to drive the ProgressBean
 * object and its calls to update the refresh of the browser after a 
 * certain time.
 *
 */

class ProgressTimerTask
        extends TimerTask
        implements TaskErrorIds
{

    private UserTaskManager utm;
    private boolean alreadyLogged = false;
    private boolean mode = false; // false = normal time update, true = cancel progress window
    private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 85, "ProgTimerTsk");

    /**
     * Creates a new <code>ProgressTimerTask</code>.
     * @param utm The <code>UserTaskManager</code> object that called <code>ProgressActionHandler</code>.
     */

    ProgressTimerTask(UserTaskManager utm)
    {
        this.utm = utm;
    }

    /**
     * Gets the UserTaskManager object that called <code>ProgressActionHandler</code>.
     * @return The <code>UserTaskManager</code> object that called <code>ProgressActionHandler</code>.
     */

    UserTaskManager getUserTaskManager()
    {
        return utm;
    }

    /**
     * Sets the mode so that this task knows what needs to be executed.
     * @param mode The mode to execute; false = normal timer driven wait, true = cancel window
     */

    void setMode(boolean mode)
    {
        this.mode = mode;
    }

    /**
     * Returns the mode for this object to execute.
     * @return The mode; false = normal timer driven wait, true = cancel window
     */

    boolean getMode()
    {
        return mode;
    }

    /**
     * This is where the script is run upon the timer firing.  Make sure this
     * method has the smallest footprint that it can.
     */

    public void run()
    {
        // Make sure no exceptions bubble up from running this snippet

        try
        {
            // In cancel mode the ended listener, if any, is called with the start event id before
            // the task manager is disposed.
            if (mode)
            {
                // The first data object of the task manager must be the ProgressBean.
                ProgressBean bean = (ProgressBean) utm.getDataObjects()[0];
                ProgressStartEvent start = bean.getStartEvent();

                ProgressEndedListener callback = start.getProgressEndedListener();
                if (callback != null)
                {
                    ProgressActionHandler.callListener(null, callback, start.getId());
                }
                utm.dispose();
            }
            else
            {
                ProgressBean bean = (ProgressBean) utm.getDataObjects()[0];
                bean.setElapsed();
                // The elapsed-time element is refreshed only when not using HTML; in HTML mode
                // only the bean value changes.
                if (!CommonSystem.getCommonSystem().isUsingHTML())
                {
                   utm.refreshElement("ElapsedTimeOutput");
                }
            }
        }
        catch (Exception e)
        {
            // An exception escaping run would end the Timer thread, so it is caught. Only the
            // first failure of this instance is logged, so repeated runs do not log the same error
            // again.
            if (!alreadyLogged)
            {
                HException ex = new HException(e);
                FrameworkLog log = new FrameworkLog(classLogInfo, TASK_UPDATE_ELAPSED_TIME_ERROR, ex);
                log.log();
                alreadyLogged = true;
            }
        }
    }

}
