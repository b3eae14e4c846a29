package com.ibm.hwmca.fw.rbf.impl;

import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.rbf.RbfException;

import java.io.Serializable;

public interface RbfMsg extends Serializable {

    /**
     * Sub classes should implement this method to perform the required
     * processing on the target machine and return a RbfReply.
     *
     * @param fromMachine
     *      Machine that sent this RbfMsg.
     * @param protocol
     *      The agreed upon protocol version that should be used for
     *      communication between these two machines.
     *
     * @throws RbfException
     *      When processing fails.
     */
    public RbfReply process(MachineId fromMachine, int protocol)
        throws RbfException;
}
