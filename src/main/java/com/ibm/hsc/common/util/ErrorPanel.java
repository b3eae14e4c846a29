package com.ibm.hsc.common.util;

import com.ibm.ui.framework.TaskMessage;

/** A message panel telling the user of an error, with one button to close it. */
public class ErrorPanel
{
    /** Message type of an error in the task messages. */
    public static final int ERROR_TYPE = 1;

    private String message;
    private final String title;

    public ErrorPanel(String message, String title)
    {
        this.message = message;
        this.title = title;
    }

    /** Adds a line to the message. */
    public void println(String line)
    {
        message = message == null || message.length() == 0 ? line : message + "\n" + line;
    }

    public void show()
    {
        new TaskMessage(null, message, title, ERROR_TYPE, null, null).invoke();
    }
}
