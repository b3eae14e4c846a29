/*
 * Builds the HTML error page that Tomcat sends when a response carries a status of 400 or above,
 * and sends the valve's log output to the Trace facility. report hands responses that are not HTTP
 * to the inherited ErrorReportValve. For HTTP responses it writes a page with a fixed title, the
 * filtered status message, the status code and any text the string manager holds for that status.
 * It then traces the throwable and each root cause reached through ServletException and
 * JspException chains. Responses below 400 get no body from this valve.
 */
package com.ibm.hwmca.fw.tomcat;

import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;

import org.apache.catalina.HttpResponse;
import org.apache.catalina.Request;
import org.apache.catalina.Response;
import org.apache.catalina.util.RequestUtil;
import org.apache.catalina.valves.ErrorReportValve;

/**
 * Error reporting valve.
 */
public class HmcErrorReportValve extends ErrorReportValve {
    private static final String TRACE_MASKT = "XTOMERVT";
    private static final String TRACE_MASKF = "XTOMERVF";
    private static final String TRACE_MASKD = "XTOMERVD";
    
    public HmcErrorReportValve() {
        Trace.trace(TRACE_MASKF, "<> HmcErrorReportValve.ctor()");
    }

    /**
     * Both log overloads send the message, and the throwable if one is given, to the F trace mask.
     */
    public void log(String msg) {  Trace.trace(TRACE_MASKF, msg); }
    public void log(String msg, Throwable t) {  Trace.trace(TRACE_MASKF, msg); Trace.trace(TRACE_MASKF, t); }

    public void report(Request request, Response response, Throwable throwable) throws IOException {
        Trace.trace(TRACE_MASKF, "-> HmcErrorReportValve.report");
        
        // Both interfaces are needed. HttpResponse supplies getStatus and getMessage, while
        // HttpServletResponse supplies setContentType and getWriter.
        if (! (response instanceof HttpResponse &&
               response instanceof HttpServletResponse)) {
            Trace.trace(TRACE_MASKF, "passing report onto super"); 
            super.report(request, response, throwable);
        }
        else {
            HttpResponse hres = (HttpResponse) response;
            HttpServletResponse hsres = (HttpServletResponse) response;
            Trace.trace(TRACE_MASKF, "response status is: " + hres.getStatus());
            if (hres.getStatus() >= 400) {
                StringBuffer sb = new StringBuffer();

                Trace.trace(TRACE_MASKF, "building error response...");
                hsres.setContentType("text/html");

                PrintWriter out = hsres.getWriter();

                // RequestUtil.filter escapes HTML-special characters in the status message before
                // it goes into the page. A null result becomes an empty string, so the page never
                // shows "null".
                String msg = RequestUtil.filter(hres.getMessage());
                if (msg == null) msg = "";

                sb.append("<html>");
                sb.append("<head>");
                sb.append("<title>Hardware Management Console Internal Error</title>");
                sb.append("</head>");
                sb.append("<body bgcolor=\"white\">");
                sb.append("<h1>").append("Hardware Management Console Internal Error").append("</h1><p>");
                sb.append(msg);
                sb.append("<br><hr size=\"1\" noshade><h2>Details:</h2><p><br>");
                sb.append("HTTP status code: ").append(hres.getStatus()).append("<p><br>");
                 
                String report = null;
                { 
                    try {
                        // The key is built from the status: status 404 looks up "http.404" with
                        // msg as its argument. Any failure in the lookup is ignored, and the page
                        // is still written without this text.
                        report = sm.getString("http." + hres.getStatus(), msg);
                        if (report != null) sb.append(report);
                    }
                    catch (Throwable t) { } // eat it and continue
                }

                // The page body is written here. The closing rule and tags are written after the
                // cause chain has been traced.
                out.write(sb.toString());

                if (throwable != null) {
                    Trace.trace(TRACE_MASKF, throwable);

                    Throwable exc = throwable;
                    // Each ServletException or JspException is replaced by its root cause, which
                    // is then traced. The loop stops at a throwable of any other type or at a null
                    // root cause. For example, a ServletException wrapping a JspException wrapping
                    // an IOException traces all three, the first one just above.
                    while (true) {
                        if (exc instanceof ServletException) {
                            exc = ((ServletException)exc).getRootCause();
                        }
                        else if (exc instanceof JspException) {
                            exc = ((JspException)exc).getRootCause();
                        }
                        else 
                            break;
                        if (exc != null) {
                            Trace.trace(TRACE_MASKF, exc);
                        }
                        else break;                        
                    }
                }

                out.write("<hr size=\"1\" noshade></body></html>");
            }
        }
        Trace.trace(TRACE_MASKF, "<- HmcErrorReportValve.report");
    }
}
