package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.fw.util.LocalizableText;

/**
 * This class is used to convey information to change a progress window that is already on-screen.
 * Examples include adding/removing targets for an in-process task, or assigning a new
 * listener to either Cancel or Ended callback.
 */
public class ProgressChangeEvent extends ProgressStartEvent
{
    /**
     * getChangeType returns one of these four. Each constructor fixes which fields are meaningful:
     * data for the target changes, one listener for the listener changes.
     */
    public static final int CHANGE_ADD_TARGETS = 1;
    public static final int CHANGE_REMOVE_TARGETS = 2;
    public static final int CHANGE_CANCEL_LISTENER = 3;
    public static final int CHANGE_ENDED_LISTENER = 4;

    private int changeType;

    /**
     * Create a progress change event
     *
     * @param dataList - the ProgressData[] to be changed
     * @param change - the type of change for this instance:
     *        <ul>
     *        <li>CHANGE_ADD_TARGETS</li>
     *        <li>CHANGE_REMOVE_TARGETS</li>
     *        </ul>
     * @param speciesId an ID used by the originator of this instance to uniquely
     *        identify which instance of the progress window is to be modified. The UI
     *        Framework makes no assumptions about its content.
     */
    public ProgressChangeEvent(ProgressData[] dataList, int change, String speciesId)
    {
        // A change event carries no task name, duration or help text, so empty text and 0 are
        // passed. Both listeners are null because this constructor changes only targets.
        super(new LocalizableText(""), dataList, 0, new LocalizableText(""), speciesId,
              (ProgressCancelListener)null, (ProgressEndedListener)null);
        // Only the target changes are accepted here; the listener changes are set by the other
        // constructors.
        if((change == CHANGE_ADD_TARGETS) || (change == CHANGE_REMOVE_TARGETS))
        {
            changeType = change;
        }
        else
        {
            throw new IllegalArgumentException("Invalid change specified");
        }
    }

    /**
     * Create a progress change event
     *
     * @param cancelListener - the new ProgressCancelListener to be used
     * @param speciesId an ID used by the originator of this instance to uniquely
     *        identify which instance of the progress window is to be modified. The UI
     *        Framework makes no assumptions about its content.
     */
    public ProgressChangeEvent(ProgressCancelListener cancelListener, String speciesId)
    {
        // An empty data array is passed because this event changes only the cancel listener.
        super(new LocalizableText(""), (new ProgressData[]{}), 0, new LocalizableText(""), speciesId,
              cancelListener, (ProgressEndedListener)null);
        changeType = CHANGE_CANCEL_LISTENER;
    }

    /**
     * Create a progress change event
     *
     * @param endedListener - the new ProgressEndedListener to be used
     * @param speciesId an ID used by the originator of this instance to uniquely
     *        identify which instance of the progress window is to be modified. The UI
     *        Framework makes no assumptions about its content.
     */
    public ProgressChangeEvent(ProgressEndedListener endedListener, String speciesId)
    {
        super(new LocalizableText(""), (new ProgressData[]{}), 0, new LocalizableText(""), speciesId,
              (ProgressCancelListener)null, endedListener);
        changeType = CHANGE_ENDED_LISTENER;
    }

    /**
     * Get the type of change requested by this ProgressChangeEvent
     *
     * @return the change type
     */
    public int getChangeType()
    {
        return changeType;
    }

}
