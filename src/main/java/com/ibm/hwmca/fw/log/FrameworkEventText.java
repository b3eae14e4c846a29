package com.ibm.hwmca.fw.log;

import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

/**
 * This class is used to set and get the event text field
 * of a log type which contains this field. It is an extension
 * of <code>LocalizableText</code> which automatically sets the
 * <code>resourceBundleName</code> field to <i>com/ibm/hwmca/fw/res/event</i>.
 * @see LocalizableText
 */
public class FrameworkEventText extends LocalizableText{

  /**
   * This specifies the trace group mask used for general trace processing.
   */
  private static final String TRACE_MASKT = "XFRMFETT";

  /**
   * This specifies the trace group mask used for detailed trace output.
   */
  private static final String TRACE_MASKF = "XFRMFETF";

  /**
   * This instructs the trace group mask to trace any internal data.
   */
  private static final String TRACE_MASKD = "XFRMFETD";

// CONSTRUCTORS
/**
 * Sets the framework event text (that text located in the framework
 * event bundle) according to the <i>eventId</i> and
 * optional substitution parameters.
 * @param eventId is a framework event unique identifier used as a key
 * to the event text.
 * @param subst is an optional parameter used to specify
 * substitions in the event text. A value of
 * <code>null</code> means no substitutions.
 */
  public FrameworkEventText(short eventId, String subst[]){
    // The key is eventId in decimal, so 1234 gives "1234" and -5 gives "-5". EventLog.log decodes
    // such a key back into its short user field.
    super("com/ibm/hwmca/fw/res/event",Short.toString(eventId),subst);
// TRACE
    Trace.trace(TRACE_MASKT,
                "<> FrameworkEventText("+
                "eventId="+eventId+","+
                "subst="+subst+")");
  }
/**
 * Sets the framework event text (that text located in the framework
 * event bundle) according to the <i>eventId</i> and
 * no optional substitution parameters.
 * @param eventId is a framework event unique identifier used as a key
 * to the event text.
 */
  public FrameworkEventText(short eventId){
    // Null means the text has no substitution values.
    this(eventId,null);
  }

}
