package com.ibm.hwmca.fw.ntfy;

import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An EmailTemplate consists of several parts of a message.  
 * Field substitution is supported using Pattern keys, and 
 * the values of the symbols can be passed in a Map.  The following 
 * symbols are used by EmailSink:
 *
 * <ul>
 * <li>@M   Replace with the long message text</li>
 * <li>@S   Replace with the short message text</li>
 * <li>@E   Replace with the user's e-mail address</li>
 * <li>@P   Replace with the user's pager address</li>
 * <li>@U   Replace with the user's name</li>
 * <li>@D   Replace with the date of the event</li>
 * </ul>
 **/
public class EmailTemplate extends DescriptiveObject implements Serializable {
    static final long serialVersionUID = -6554492141713428111L;
    
    private static final String TRACE_MASKT = "XNTYEMTT";
    private static final String TRACE_MASKF = "XNTYEMTF";
    private static final String TRACE_MASKD = "XNTYEMTD";
    
    public String _to;
    public String _from;
    public String _subject;
    public String _message;
    
    Map _substitutions;
    
    /**
     * Default constructor
     **/
    EmailTemplate() {
    }
    
    /**
     * PUBLIC
     * Constructor
     */
    public EmailTemplate(String name, String description, String to, String from, String subject, String message) {
        super(name, description);
        Trace.trace(TRACE_MASKT, "-> EmailTemplate(" + name + ")");
        _to = to;
        _from = from;
        _subject = subject;
        _message = message;
        Trace.trace(TRACE_MASKT, "<- EmailTemplate");
    }
    
    /**
     * Assign this map of substitutions to resolve
     * the to, from, subject and message fields with.  Note that
     * the keys should be Pattern objects
     **/
    public void resolveWith(Map substitutions) {
        // The map is kept by reference and applies to every later accessor call until replaced.
        // Keys must be Patterns and values Strings, or resolve throws ClassCastException.
        _substitutions = substitutions;
    }
    
    /**
     * Iterate through all of the field substitutions and
     * keys of the given string field and return the string
     * with all of the substititions made.
     **/
    private String resolve(String template) {
        // Entries are applied one at a time in the map's iteration order. Each replacement works
        // on the output of the previous one, so a value that itself contains a symbol such as "@D"
        // may or may not be replaced again. With no map set, the field is returned unchanged.
        Trace.trace(TRACE_MASKT, "-> resolve(" + template + ")");
        String resolved = template;
        if (_substitutions != null) {
            Iterator i = _substitutions.entrySet().iterator();
            Map.Entry entry = null;
            Matcher matcher = null;
            while (i.hasNext()) {
                entry = (Map.Entry) i.next();
                matcher = ((Pattern) entry.getKey()).matcher(resolved);
                // values are literal text, not regex replacement syntax
                resolved = matcher.replaceAll(Matcher.quoteReplacement((String) entry.getValue()));
            }
        }
        Trace.trace(TRACE_MASKT, "<- resolve " + resolved);
        return resolved;
    }
    
    /**
     * The raw fields are never overwritten, so the same template can be resolved again with
     * another user's map.
     */
    public String to() {
        return resolve(_to);
    }
    
    public String from() {
        return resolve(_from);
    }
    
    public String subject() {
        return resolve(_subject);
    }
    
    public String message() {
        return resolve(_message);
    }
}
