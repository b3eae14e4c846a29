/*
 * Builds message and label objects from one resource bundle and one key stem. It appends .MSG for
 * message text and its id and type, .TITLE for a title and .STRING for a plain string; for
 * example, the stem ABC gives ABC.MSG, ABC.TITLE and ABC.STRING. Nothing is cached: every call
 * builds a new object, so getNumber and getType each create their own MessageText.
 */
package com.ibm.hwmca.fw.schedops;

import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;

public class SchedOpsMessage
{
    // Trace constants
    private static final String CLASS_NAME = "[SchedOpsMessage] ";
    private static final String TRACE_MASKT = "XTIMxxxT";
    private static final String TRACE_MASKF = "XTIMxxxF";
    private static final String TRACE_MASKD = "XTIMxxxD";

    // Resource constants
    private static final String MSG = ".MSG";
    private static final String TITLE = ".TITLE";
    private static final String STRING = ".STRING";

    private String resource;
    private String key;

    public SchedOpsMessage (String resource, String key)
    {
        super ();
        this.resource = resource;
        this.key = key;
    }

    public String getNumber ()
    {
        return (new MessageText (resource, key + MSG).getMsgId());
    }

    public MsgType getType ()
    {
        return (new MessageText (resource, key + MSG).getMsgType());
    }

    public LocalizableText getTitle ()
    {
        return (new LocalizableText (resource, key + TITLE));
    }

    public MessageText getText ()
    {
        return (new MessageText (resource, key + MSG));
    }

    /**
     * The single substitution is wrapped in an array even when it is a null String, so it takes
     * the substitution path with one null entry rather than the plain getText.
     */
    public MessageText getText (String substitution)
    {
        return (getText (new Object[] {substitution}));
    }

    public MessageText getText (Object[] substitutions)
    {
        MessageText result = null;
        // A null array falls back to the message with no substitutions.
        if (substitutions == null)
        {
            result = getText ();
        }
        else
        {
            result = new MessageText (resource, key + MSG, substitutions);
        }

        return (result);
    }

    public LocalizableText getString ()
    {
        return (new LocalizableText (resource, key + STRING));
    }

    public LocalizableText getString (String substitution)
    {
        return (getString (new Object[] {substitution}));
    }

    public LocalizableText getString (Object[] substitutions)
    {
        LocalizableText result = null;
        // A null array falls back to the string with no substitutions, as getText does.
        if (substitutions == null)
        {
            result = getString ();
        }
        else
        {
            result = new LocalizableText (resource, key + STRING, substitutions);
        }

        return (result);
    }
}
