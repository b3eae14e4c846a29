package com.ibm.hwmca.fw.servlet.pmod.impl;

import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node;

public interface SourceLocationIntrested {

    final public static String STRATA_SERIALIZED = "Strata:serializedPanel";
    final public static String STRATA_NATIVE = "Strata:nativePanel";
    final public static String STRATA_LEGACY = "Strata:legacyPanel";
    final public static String STRATA_STREAM = "Strata:streamProvidedPanel";

    /**
     * Receives where a node came from, as line and column, along with one of the STRATA values
     * above.
     */
    public void tagLocation(String namespace, String strata, int line, int column, Node node);
}
