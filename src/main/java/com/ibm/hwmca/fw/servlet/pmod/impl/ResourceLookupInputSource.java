/*
 * Resolves a named panel resource across the given locales, trying the serialized ".hmcser" form
 * before ".hmcml" markup. getInputStream also records which file was found and which strata
 * applies. getSource and getStrata therefore reflect a lookup only after that call; before it,
 * source is null and strata is the native value. If neither form exists, getInputStream throws
 * PanelModelException.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl;

import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.Locale;

public class ResourceLookupInputSource implements PanelModelInputSource {

    final private static String TRACE_MASKF = "XPMIRLIF";

    protected String resourceName;
    protected Locale[] locales;
    /**
     * Set by getInputStream to the resource name the loader actually found, including its locale
     * suffix and extension.
     */
    protected String source = null; // name of the located resource
    protected String strata = SourceLocationIntrested.STRATA_NATIVE;

    public ResourceLookupInputSource(String resourceName, Locale[] locales) {
        Trace.trace(
            TRACE_MASKF,
            "ResourceLookupInputSource <ctor> res='" + resourceName + "'");
        this.resourceName = resourceName;
        this.locales = locales;
    }

    public String getStrata() {
        return strata;
    }
    public String getSource() {
        return source;
    }

    public InputStream getInputStream()
        throws PanelModelException {

        Trace.trace(TRACE_MASKF, "ResourceLookupInputSource getInputStream()");

        ResourceLoaderResult resourceLoaderResult =
            ResourceLoader.getMarkupResource(resourceName, locales, "hmcser");

        if (resourceLoaderResult != null) {

            Trace.trace(TRACE_MASKF, "ResourceLookupInputSource getInputStream() working with serialized panel.");

            // Strata changes only on this branch. The hmcml branch leaves it at its current value,
            // which starts as the native strata.
            strata = SourceLocationIntrested.STRATA_SERIALIZED;
            source = resourceLoaderResult.getSource();
            // The serialized stream is wrapped in an 8192-byte buffer, while the hmcml stream
            // below is returned unwrapped.
            return new BufferedInputStream(resourceLoaderResult.getStream(), 8192);
        }

        resourceLoaderResult = ResourceLoader.getMarkupResource(resourceName, locales, "hmcml");

        if (resourceLoaderResult == null) {
            throw new PanelModelException("Unable to locate specified resource: '" + resourceName + "'");
        }

        Trace.trace(TRACE_MASKF, "ResourceLookupInputSource getInputStream() working with hmcml panel.");

        source = resourceLoaderResult.getSource();
        return resourceLoaderResult.getStream();
    }

}
