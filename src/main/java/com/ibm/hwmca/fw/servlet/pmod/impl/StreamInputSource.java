/*
 * Input source that returns the stream it was given, with the stream strata and no source name.
 * The same instance comes back on every call, so a second caller gets whatever the first left
 * unread.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl;

import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;

import java.io.InputStream;

public class StreamInputSource implements PanelModelInputSource {

    final public static String TRACE_MASK = "XPMISIS";

    private InputStream stream;

    public StreamInputSource(InputStream stream) {
        this.stream = stream;
    }

    public String getStrata() {
        return SourceLocationIntrested.STRATA_STREAM;
    }

    public String getSource() {
        return null;
    }

    public InputStream getInputStream()
        throws PanelModelException {
        return stream;
    }
}
