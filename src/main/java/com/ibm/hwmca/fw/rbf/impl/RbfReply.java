package com.ibm.hwmca.fw.rbf.impl;

import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.rbf.RbfException;

import java.io.Serializable;

public interface RbfReply extends Serializable {

    /**
     * Sub classes should implement this method to perform the required
     * processing of this reply on the machine that receives it.
     *
     * @param senderMachine
     *      Machine that sent this RbfReply.
     * @param protocol
     *      The agreed upon protocol version that was used for
     *      communication between these two machines.
     *
     * @throws RbfException
     *      When processing fails.
     */
    public void process(MachineId senderMachine, int protocol)
        throws RbfException;
}
