package com.ibm.hsc.auiml.databeans.sfp.data;

import com.ibm.rsct.util.CtStructuredData;

/**
 * A FRU to be considered in addition to the original callouts.
 */
public class FRUAdditional extends StructuredData {

    public FRUAdditional(CtStructuredData structuredData) {
        super(structuredData);
    }
}
