package com.ibm.hsc.auiml.databeans.sfp.data;

import java.io.Serializable;
import java.util.TreeSet;

/**
 * The distinct values found in the serviceable events, offered as selection criteria.
 */
public class SelectChoices implements Serializable {

    public TreeSet uniqueSystemReferenceCodes = new TreeSet();
    public TreeSet uniqueLocationCodes = new TreeSet();
    public TreeSet uniquePartNumbers = new TreeSet();
    public TreeSet uniqueProblemNumbers = new TreeSet();
    public TreeSet uniqueSystemMTMSs = new TreeSet();
    public TreeSet uniqueEnclosureMTMSs = new TreeSet();
}
