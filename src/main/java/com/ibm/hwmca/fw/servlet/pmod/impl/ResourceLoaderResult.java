/*
 * Pairs the resolved resource name with its open stream. The class never closes the stream, so
 * whoever reads it must close it.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl;

import com.ibm.hwmca.fw.util.Trace;

import java.io.InputStream;

public class ResourceLoaderResult {

    final private static String TRACE_MASKF = "XPMIRLGF";
    private InputStream stream;
    private String source;

    public ResourceLoaderResult(String source, InputStream stream) {
        Trace.trace(
            TRACE_MASKF,
            "ResourceLoaderResult <ctor> source='" + source + "'");
        this.stream = stream;
        this.source = source;
    }

    public InputStream getStream() {
        return stream;
    }

    public String getSource() {
        return source;
    }

}
