package com.ibm.hsc.auiml.databeans.sfp.data;

import com.ibm.rsct.util.CtStructuredData;

/**
 * A new or replacement FRU a service representative should service.
 */
public class FRUNew extends StructuredData {

    public FRUNew(CtStructuredData structuredData) {
        super(structuredData);
    }
}
