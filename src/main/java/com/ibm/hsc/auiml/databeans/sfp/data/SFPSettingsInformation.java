package com.ibm.hsc.auiml.databeans.sfp.data;

import java.io.Serializable;

/**
 * The SFP surveillance settings: the connection timers (minutes) and the per system states.
 */
public class SFPSettingsInformation implements Serializable {

    public int connected = 0;
    public int disconnected = 0;
    public int interval = 0;
    public CECStateInformation[] stateInformation = new CECStateInformation[0];
    /**
     * Name of the panel the settings wizard is on.
     */
    public String panelName = null;
    public boolean pendingChanges = false;

    public int getConnectedTimer() {
        return connected;
    }

    public int getDisconnectedTimer() {
        return disconnected;
    }

    public int getIntervalTimer() {
        return interval;
    }

    public CECStateInformation[] getCecStateInformation() {
        return stateInformation;
    }
}
