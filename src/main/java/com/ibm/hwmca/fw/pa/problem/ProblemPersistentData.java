/*
 * Holds the fields of a problem that are kept in storage: description, state, number, sequence,
 * time stamp, service history, duplicate link and parent data. They are read and written through
 * plain getters and setters. The fields are package-private, so other code in this package can
 * also set them directly. The replicatable setter differs from the rest because it ignores its
 * argument.
 */
package com.ibm.hwmca.fw.pa.problem;

import com.ibm.hwmca.fw.pa.problem.history.ServiceHistory;
import com.ibm.hwmca.fw.persist.PersistentData;

public class ProblemPersistentData implements PersistentData {

    /**
     * Stays null until setServiceHistory is called, so getServiceHistory can return null.
     */
    ServiceHistory serviceHistory = null;
    String shortDescription;

    /**
     * These have no initializer, so a new instance reports 0 for state, number and sequence until
     * they are set.
     */
    int problemState;
    int problemNumber;
    int sequenceNumber;

    /**
     * Problem time stamp
     *
     * @serial
     */
    long problemTimeStamp;

    /**
     * Parent persistent data
     *
     * @serial
     */
    PersistentData parentPersistentData = null;
    /**
     * Start as null and Integer.MIN_VALUE until set. ServiceHistoryDisplayProblemFilter treats
     * Integer.MIN_VALUE as a problem having no number.
     */
    String duplicateOf = null;
    int duplicateOfProblemNumber = Integer.MIN_VALUE;
    boolean isReplicatable = false;

    private static final long serialVersionUID = 1L;

    /** get the service history
     *
     * @return the service history
     */
    public ServiceHistory getServiceHistory() {
        return serviceHistory;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public int getProblemState() {
        return problemState;
    }

    public int getProblemNumber() {
        return problemNumber;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public long getProblemTimeStamp() {
        return problemTimeStamp;
    }

    public String getDuplicateOf() {
        return duplicateOf;
    }

    public int getDuplicateOfProblemNumber() {
        return duplicateOfProblemNumber;
    }

    public boolean isReplicatable() {
        return isReplicatable;
    }

    public PersistentData getParentPersistentData() {
        return parentPersistentData;
    }

    public void setServiceHistory(ServiceHistory serviceHistory) {
        this.serviceHistory = serviceHistory;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setProblemState(int problemState) {
        this.problemState = problemState;
    }

    public void setProblemNumber(int problemNumber) {
        this.problemNumber = problemNumber;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public void setProblemTimeStamp(long problemTimeStamp) {
        this.problemTimeStamp = problemTimeStamp;
    }

    public void setDuplicateOf(String input) {
        duplicateOf = input;
    }

    public void setDuplicateOfProblemNumber(int input) {
        duplicateOfProblemNumber = input;
    }

    /**
     * Since the argument is dropped, isReplicatable keeps returning false unless code in this
     * package writes the field directly.
     */
    public void setReplicatable(boolean isReplicatable) {
        // the replicatable flag is not stored
    }

    public void setParentPersistentData(PersistentData data) {
        parentPersistentData = data;
    }

}
