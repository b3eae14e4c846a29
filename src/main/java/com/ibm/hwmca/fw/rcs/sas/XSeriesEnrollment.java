package com.ibm.hwmca.fw.rcs.sas;

import java.io.Serializable;

/*
 *  The <xseries-enrollment> structure of a SAS document. This console sends none of the
 *  xSeries data, so the structure is empty.
 *  Use the {@link #toXml} method to generate the appropriate XML structure.
 */
public class XSeriesEnrollment implements Serializable
{
    private static final String XSERIES_ENROLLMENT = "xseries-enrollment";

    public String toXml() {
        return "<" + XSERIES_ENROLLMENT + "/>";
    }
}
