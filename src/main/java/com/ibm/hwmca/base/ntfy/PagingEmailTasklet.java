package com.ibm.hwmca.base.ntfy;

import com.ibm.hwmca.fw.ntfy.EmailSink;
import com.ibm.hwmca.fw.ntfy.FilterList;
import com.ibm.hwmca.fw.ntfy.PagingEmailSink;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.Map;

/**
 * Paging variant of the email tasklet. It supplies its own tab name, sink key and sink class.
 */
public class PagingEmailTasklet extends EmailTasklet
{
    private static final String TRACE_MASKT = "XNTYPETT";
    private static final String TRACE_MASKF = "XNTYPETF";
    private static final String TRACE_MASKD = "XNTYPETD";

    /**
     * Get the name of the tab
     *
     * @return name of the tab
     */
    LocalizableText getTabName()
    {
        return new LocalizableText("com.ibm.hwmca.base.ntfy.NotificationMessageRes", "ntfy.tab.pageremail");
    }

    /**
     * Return the key name of the sink
     *
     * @return key name of the sink
     */
    String getSinkKeyName()
    {
        // The key is the fully qualified class name of PagingEmailSink.
        return PagingEmailSink.class.getName();
    }

    /**
     * Build a real sink
     *
     * @param sinkName The name of the sink
     * @param sinkDesc The description of the sink
     * @param filterList List of filters to apply
     * @param usersMap Users of the sink
     *
     * @return The created sink
     */
    EmailSink buildSink(String sinkName, String sinkDesc, FilterList filterList, Map usersMap)
    {
        // PagingEmailSink is an EmailSink, so callers can handle the result as any email sink.
        return new PagingEmailSink(sinkName, sinkDesc, filterList, usersMap);
    }
}
