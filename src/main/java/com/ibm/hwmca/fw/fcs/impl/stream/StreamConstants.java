package com.ibm.hwmca.fw.fcs.impl.stream;

/**
 * The StreamConstants interface stores constants that the stream and
 * control services need.
 */
public interface StreamConstants {

    // The token that other FCSs will use to contact us.
    public static final String STREAM_RECEIVER_TOKEN =
        "com.ibm.hwmca.fw.fcs.impl.stream.StreamToken";
    // The class name of the stream receiving service.
    public static final String STREAM_RECEIVER_CLASSNAME =
        "com.ibm.hwmca.fw.fcs.impl.stream.StreamReceiver";
    // The version of the stream receiver token.
    public static final double STREAM_RECEIVER_VERSION = 1.0;

    public static final int NUM_INITIAL_CONNECTIONS = 1;
    public static final int OFFSET_CONTROL_CONNECTION = 0;

    /* Control Service constants */
    public static final String FCS_CONTROL_SERVICE_TOKEN =
        "com.ibm.hwmca.fw.fcs.impl.stream.FcsControlServiceToken";
    public static final String FCS_CONTROL_SERVICE_SERVER_CLASSNAME =
        "com.ibm.hwmca.fw.fcs.impl.stream.FcsControlService";
    public static final double FCS_CONTROL_SERVICE_VERSION = 1.0;

    /* Control Service protocol constants */
    public static final String FCS_CONTROL_COMMAND =
        "FcsControlCommand";
    public static final String FCS_CONTROL_COMMAND_PING =
        "FcsControlCommandPing";
    public static final String FCS_CONTROL_COMMAND_PONG =
        "FcsControlCommandPong";
    public static final String FCS_CONTROL_COMMAND_DATA_EXCHANGE =
        "FcsControlCommandDataExchange";
    public static final String FCS_CONTROL_COMMAND_HORIZON =
        "FcsControlCommandHorizon";
    public static final String FCS_CONTROL_MACHINE_ID =
        "FcsControlMachineId";
    public static final String FCS_CONTROL_BOOT_TIME =
        "FcsControlBootTime";
    public static final String FCS_CONTROL_SERVICES =
        "FcsControlServices";
}
