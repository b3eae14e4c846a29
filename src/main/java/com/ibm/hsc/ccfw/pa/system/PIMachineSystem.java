package com.ibm.hsc.ccfw.pa.system;

import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.xfw.pa.system.RemoteMachineSystem;

/**
 * A Power managed system (CEC) as problem analysis sees it: the failing system of its problems,
 * known by machine type, model, serial number and the name the user gave it. Its problem
 * factories are those of the remote machine systems (sysconfig/pa_services.xml).
 */
public class PIMachineSystem extends RemoteMachineSystem
{
    public PIMachineSystem()
    {
        super();
    }

    public PIMachineSystem(String machineType, String machineModel, String machineSerial)
    {
        super(machineType, machineModel, machineSerial);
    }

    /** Restores a persisted system. */
    public PIMachineSystem(PersistentData data) throws PersistenceException
    {
        super(data);
    }
}
