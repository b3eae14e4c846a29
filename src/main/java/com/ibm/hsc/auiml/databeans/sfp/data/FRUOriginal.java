package com.ibm.hsc.auiml.databeans.sfp.data;

import com.ibm.rsct.util.CtStructuredData;

/**
 * A FRU the serviceable event originally called out.
 */
public class FRUOriginal extends StructuredData {

    public FRUOriginal(CtStructuredData structuredData) {
        super(structuredData);
    }
}
