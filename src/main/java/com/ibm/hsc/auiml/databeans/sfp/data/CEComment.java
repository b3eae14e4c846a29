package com.ibm.hsc.auiml.databeans.sfp.data;

import com.ibm.rsct.util.CtStructuredData;

/**
 * A comment a service representative added to a serviceable event.
 */
public class CEComment extends StructuredData {

    public CEComment(CtStructuredData structuredData) {
        super(structuredData);
    }
}
