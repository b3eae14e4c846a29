/*
 * Wraps the tag body in an HTML title element. doStartTag writes the opening tag and the HMC's
 * localized title followed by ": ", the body is included next, and doEndTag closes the element.
 * For example, a title "X" with body "Y" yields "X: Y".
 */
package com.ibm.hwmca.fw.servlet.tags.hmc;

import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * An HMC-level title tag. It writes the html title element, prefixed with
 * the HMC title, around the body of the tag so that each window has its
 * own title.
 */
 public class HMCTitle extends TagSupport
 {

    private static final String TRACE_MASKT = "XTGHHTIT";
    private static final String TRACE_MASKF = "XTGHHTIF";
    private static final String TRACE_MASKD = "XTGHHTID";

     public HMCTitle()
     {
       super();

     }

     public int doStartTag()
        throws JspException
     {

        Trace.trace(TRACE_MASKT, "-> HMCTitle.doStartTag()");
        try
        {

          JspWriter out = pageContext.getOut();

          // The title is looked up on every call and concatenated unchanged.
          String localizedTitle = HMC.getHMC().getUIInfo().getTitle();

          localizedTitle = localizedTitle + ": ";

          out.write("<title>\n" + localizedTitle);
        }

        catch(IOException e)
        {
            throw new JspException("Error writing to output stream", e);
        }
        Trace.trace(TRACE_MASKT, "<- HMCTitle.doStartTag()");

        // Including the body places its text right after the ": " separator.
        return EVAL_BODY_INCLUDE;
     }

     public int doEndTag()
        throws JspException
     {

        Trace.trace(TRACE_MASKT, "-> HMCTitle.doEndTag()");
        JspWriter out = pageContext.getOut();
        try
        {
            // Always writes the closing tag, whatever the body produced.
            out.write("</title>\n");
        }
        catch(IOException e)
        {
            throw new JspException("Error writing to output stream", e);
        }

        Trace.trace(TRACE_MASKT, "<- HMCTitle.doEndTag()");

        return EVAL_PAGE;
     }
 }
