/*
 * Names the constants shared by the modem configuration panels: keys and values placed in
 * PanelTaskletRequest data, plus names of panel elements. SOURCE holds which bean posted a request
 * (for example ADVANCED_BEAN), ACTION holds what it asks for (for example COMMIT), and BEAN
 * carries the bean itself.
 */
package com.ibm.hwmca.base.modemcfg;

public interface ModemConfigActions {

    /**
     * SOURCE, ACTION and BEAN are keys into request data; the other lower-case words in this group
     * are values posted under those keys.
     */
    String SOURCE = "source";

    String CONFIG_BEAN = "config";

    String ADVANCED_BEAN = "advanced";

    String TEST_BEAN = "test";

    String ACTION = "action";

    String COMMIT = "commit";

    String CANCEL = "cancel";

    String ADVANCED_CONFIG = "advanced_config";

    String TEST_MODEM = "test_modem";

    String BEAN = "bean";

    String DIAL_PREFIX = "DialPrefix";

    String INIT_STRING = "InitString";

    String DIAL_TONE_TYPE = "DialToneType";

    String TONE = "ToneChoice";

    String PULSE = "PulseChoice";

    /**
     * Option names such as PORT_SPEED are combined into group names as tab + name + Choice, for
     * example PortSetupTab.PortSpeedChoice, when the selection is read. The full names that follow
     * carry the same tab prefix.
     */
    String PORT_SPEED = "PortSpeed";

    String PS300 = "PortSetupTab.PortSpeed300Choice";

    String PS1200 = "PortSetupTab.PortSpeed1200Choice";

    String PS2400 = "PortSetupTab.PortSpeed2400Choice";

    String PS4800 = "PortSetupTab.PortSpeed4800Choice";

    String PS19200 = "PortSetupTab.PortSpeed19200Choice";

    String PS38400 = "PortSetupTab.PortSpeed38400Choice";

    String PS57600 = "PortSetupTab.PortSpeed57600Choice";

    String PS115200 = "PortSetupTab.PortSpeed115200Choice";

    String DATA_BITS = "DataBits";

    String DB1 = "PortSetupTab.DataBits1Choice";

    String DB2 = "PortSetupTab.DataBits2Choice";

    String DB3 = "PortSetupTab.DataBits3Choice";

    String DB4 = "PortSetupTab.DataBits4Choice";

    String DB5 = "PortSetupTab.DataBits5Choice";

    String DB6 = "PortSetupTab.DataBits6Choice";

    String DB7 = "PortSetupTab.DataBits7Choice";

    String DB8 = "PortSetupTab.DataBits8Choice";

    String PARITY = "Parity";

    String PNONE = "PortSetupTab.ParityNoneChoice";

    String PEVEN = "PortSetupTab.ParityEvenChoice";

    String PODD = "PortSetupTab.ParityOddChoice";

    String PMARK = "PortSetupTab.ParityMarkChoice";

    String PSPACE = "PortSetupTab.ParitySpaceChoice";

    String STOP_BITS = "StopBits";

    String SB1 = "PortSetupTab.StopBits1Choice";

    String SB15 = "PortSetupTab.StopBits15Choice";

    String SB2 = "PortSetupTab.StopBits2Choice";

    /**
     * Blind dial, speaker volume and flow control sit under ModemSetupTab, while the port options
     * use PortSetupTab. panelAction builds its group names with the same split.
     */
    String BLIND_DIAL = "BlindDial";

    String BDENABLE = "ModemSetupTab.BlindDialEnableChoice";

    String BDDISABLE = "ModemSetupTab.BlindDialDisableChoice";

    String SPEAKER_VOLUME = "SpeakerVolume";

    String SVOFF = "ModemSetupTab.SpeakerVolumeOffChoice";

    String SVLOW = "ModemSetupTab.SpeakerVolumeLowChoice";

    String SVMEDIUM = "ModemSetupTab.SpeakerVolumeMediumChoice";

    String SVHIGH = "ModemSetupTab.SpeakerVolumeHighChoice";

    String FLOW_CONTROL = "FlowControl";

    String FCXONXOFF = "ModemSetupTab.FlowControlXonXoffChoice";

    String FCHARDWARE = "ModemSetupTab.FlowControlHardwareChoice";

    String FCNONE = "ModemSetupTab.FlowControlNoneChoice";
}
