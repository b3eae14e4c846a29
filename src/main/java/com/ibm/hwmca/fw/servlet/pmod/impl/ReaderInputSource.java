/*
 * Input source holding a Reader, reporting the stream strata and no source name. Calling
 * getInputStream throws the unchecked UnsupportedOperationException rather than the declared
 * PanelModelException.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl;

import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;

import java.io.InputStream;
import java.io.Reader;

public class ReaderInputSource implements PanelModelInputSource {
    final public static String TRACE_MASK = "XPMIRIS";
    private Reader reader;

    public ReaderInputSource(Reader reader) {
        this.reader = reader;
    }

    public String getStrata() {
        return SourceLocationIntrested.STRATA_STREAM;
    }

    public String getSource() {
        // No resource name is known for a reader, so callers get null.
        return null;
    }

    public InputStream getInputStream()
        throws PanelModelException {
        throw new UnsupportedOperationException("NOT IMLEMENTED YET");
    }
}
