/*
 * Finds class-path resources through this class's own class loader, after turning dotted names
 * into slash-separated paths. getMarkupResource tries locale-specific names from most to least
 * specific. It tries them first for each given locale, then for the default locale, and then tries
 * the bare name. It returns the first stream found together with its name, or null if nothing is
 * found.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl;

import com.ibm.hwmca.fw.util.Trace;

import java.io.InputStream;
import java.util.Locale;

public class ResourceLoader {

    final private static String TRACE_MASKF = "XPMIRSLF";
    /**
     * Static fields initialize in textual order, so resourceLoaderClass still holds its default
     * null here. loadClass therefore always runs and also stores its result in
     * resourceLoaderClass.
     */
    private static Class theClass = (ResourceLoader.resourceLoaderClass == null) ? (ResourceLoader.resourceLoaderClass =
        loadClass("com.ibm.hwmca.fw.servlet.pmod.impl.ResourceLoader")) : ResourceLoader.resourceLoaderClass;
    static Class resourceLoaderClass;

    /**
     * The extension is appended exactly as given, with no dot added. For example, ("a.b.c",
     * ".xml") looks up "a/b/c.xml". Any dot must therefore come from the extension, because dots
     * in res become slashes.
     */
    public static InputStream loadResourceAsStream(String res, String extension) {
        ClassLoader loader = theClass.getClassLoader();
        res = res.replace('.', '/');
        return loader.getResourceAsStream(res.concat(extension));
    }

    public static ResourceLoaderResult getMarkupResource(
        String res,
        Locale[] locales,
        String extension) {

        // Callers pass a bare extension such as "hmcser". The dot is added here, and the replace
        // below touches only res, so this dot survives.
        extension = ".".concat(extension);

        Trace.trace(
            TRACE_MASKF,
            "ResourceLoader getMarkupResource('" + res + "', ..., '" + extension + "' )");

        res = res.replace('.', '/');

        ClassLoader loader = theClass.getClassLoader();
        String[] candidates;
        String theCandidate;

        InputStream stream;
        // A null locales array skips straight to the default-locale pass.
        if (locales != null) {
            for (int z = 0; z < locales.length; z++) {
                candidates = createNames(res, locales[z]);
                for (int i = 0; i < candidates.length; i++) {
                    // createNames uses null for combinations it cannot form, so those are skipped.
                    if (candidates[i] != null) {
                        theCandidate = candidates[i].concat(extension);
                        Trace.trace(TRACE_MASKF, "ResourceLoader trying: " + theCandidate);
                        stream = loader.getResourceAsStream(theCandidate);
                        if (stream != null)
                            return new ResourceLoaderResult(theCandidate, stream);
                    }
                }
            }
        }

        // The default locale is tried after the explicit ones. If it also appears in locales, the
        // same names are tried a second time.
        candidates = createNames(res, Locale.getDefault());
        for (int i = 0; i < candidates.length; i++) {
            if (candidates[i] != null) {
                theCandidate = candidates[i].concat(extension);
                Trace.trace(TRACE_MASKF, "ResourceLoader trying: " + theCandidate);
                stream = loader.getResourceAsStream(theCandidate);
                if (stream != null)
                    return new ResourceLoaderResult(theCandidate, stream);
            }
        }

        // The unlocalized name is the last fallback.
        theCandidate = res.concat(extension);
        Trace.trace(TRACE_MASKF, "ResourceLoader trying: " + theCandidate);
        stream = loader.getResourceAsStream(theCandidate);
        if (stream != null)
            return new ResourceLoaderResult(theCandidate, stream);

        // A null result means no candidate was found, so callers must check for it.
        return null;
    }

    /**
     * Returns three names ordered most specific first: index 0 has language, country and variant,
     * index 1 has language and country, and index 2 has language only. For base "p/Panel" and
     * fr_CA, the result is [null, "p/Panel_fr_CA", "p/Panel_fr"]. A null locale yields three
     * nulls.
     */
    private static String[] createNames(String base, Locale loc) {

        String[] out = { null, null, null };

        if (loc != null) {
            String lang = loc.getLanguage();
            String country = loc.getCountry();
            String variant = loc.getVariant();

            // All three names are built before any are discarded. So with an empty language but a
            // country of US, out[1] stays as "p/Panel__US".
            out[2] = base.concat("_").concat(lang);
            out[1] = out[2].concat("_").concat(country);
            out[0] = out[1].concat("_").concat(variant);

            if (lang.length() <= 0)
                out[2] = null;
            if (country.length() <= 0)
                out[1] = null;
            if (variant.length() <= 0)
                out[0] = null;
        }

        return out;
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so a failure
     * here surfaces during class initialization.
     */
    static Class loadClass(String x0) {
        try {
            return Class.forName(x0);
        } catch (ClassNotFoundException x1) {
            throw new NoClassDefFoundError(x1.getMessage());
        }
    }

}
