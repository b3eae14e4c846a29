package com.ibm.hsc.auiml.databeans.sfp.data;

import java.io.Serializable;

/**
 * One object a serviceable event names (a system, an enclosure or a partition), as a row of the
 * event details.
 */
public class ServiceObject implements Serializable {

    public int index = 0;
    public String cecName = null;
    public String enclosureMTMS = null;
    public String reportingSubsystemMTMS = null;
    public String subsystemID = null;
    public String partitionID = null;
}
