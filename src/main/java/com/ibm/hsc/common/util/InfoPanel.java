package com.ibm.hsc.common.util;

import com.ibm.ui.framework.TaskMessage;

/**
 * A message panel giving the user information, with one button to close it. The detail text,
 * when not empty, is shown under the message; the size is that of the panel in characters.
 */
public class InfoPanel
{
    /** Message type of information in the task messages. */
    public static final int INFORMATION_TYPE = 0;

    private final String message;
    private final String title;
    private final String detail;
    private final Integer columns;
    private final Integer rows;

    public InfoPanel(String message, String title, String detail)
    {
        this(message, title, detail, null, null);
    }

    public InfoPanel(String message, String title, String detail, Integer columns, Integer rows)
    {
        this.message = message;
        this.title = title;
        this.detail = detail;
        this.columns = columns;
        this.rows = rows;
    }

    public void show()
    {
        String text = detail == null || detail.length() == 0 ? message : message + "\n\n" + detail;
        new TaskMessage(null, text, title, INFORMATION_TYPE, null, null).invoke();
    }
}
