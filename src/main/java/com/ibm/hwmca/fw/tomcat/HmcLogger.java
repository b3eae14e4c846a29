/*
 * Connects Tomcat's logger interface to the Trace facility. Every log overload goes through
 * traceit, which picks a trace mask from the verbosity and traces the message and any throwable.
 * The static initializer sets Trace's default output to tomcat.out once, when the class loads.
 */
package com.ibm.hwmca.fw.tomcat;

import com.ibm.hwmca.fw.util.Trace;

import org.apache.catalina.logger.LoggerBase;

public class HmcLogger extends LoggerBase {
    /**
     * Base of the trace mask; each call appends a T, D or F suffix, so setMask changes every later
     * trace.
     */
    protected String mask = "XTOMLOG";

    static {
        try {
            // Failures are printed and swallowed, so the class still loads.
            Trace.setDefaultOutput("tomcat.out");
        } catch (Throwable t) {t.printStackTrace();}
    } // static initializer

    public HmcLogger() {
        Trace.trace(mask+"F", "<> HmcLogger.ctor()");
    }

    public void log(String msg) {
        traceit(msg, null, -1);
    }

    public void log(Exception e, String msg) {
        traceit(msg, (Throwable)e, -1);
    }

    public void log(String msg, Throwable t) {
        traceit(msg, t, -1);
    }

    public void log(String msg, int v) {
        traceit(msg, null, v);
    }

    public void log(String msg, Throwable t, int v) {
        traceit(msg, t, v);
    }

    public void setMask(String s) {
        mask = s;
    }

    public String getMask() {
        return(mask);
    }

    // ----------------------------------------------------------
    // Verbosity 3 traces with the "T" mask, 4 with "D", anything else with "F"
    private void traceit(String msg, Throwable t, int verbosity) {
        String tmask;
        switch (verbosity) {
        case 3:
            tmask = mask+"T";
            break;
        case 4:
            tmask = mask+"D";
            break;
        default:
            tmask = mask+"F";
            break;
        }

        Trace.trace(tmask, msg);
        if (t != null) {
            Trace.trace(tmask, t);
        }
    }
}
