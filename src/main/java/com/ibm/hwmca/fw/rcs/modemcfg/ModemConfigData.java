package com.ibm.hwmca.fw.rcs.modemcfg;

import com.ibm.hwmca.base.custinfo.CustomerInfoData;
import com.ibm.hwmca.base.custinfo.CustomerInfoManager;
import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.rcs.RcsControl;
import com.ibm.hwmca.fw.util.Trace;

/**
 * <p> A class that contains information describing the current modem configuration settings
 *     for a specific system.
 *
 */
public class ModemConfigData implements Persistable
{
  private static final String TRACE_MASKT = "XRCSMCDT";
  private static final String TRACE_MASKF = "XRCSMCDF";
  private static final String TRACE_MASKD = "XRCSMCDD";

  /**
   * The stored form of the settings. getPersistentData and the restoring constructor copy exactly
   * these five fields, so a new setting has to be added in all three places.
   */
  private static class Persistent implements PersistentData
  {
    private static final long serialVersionUID = -982140128466695890L;
    int version;
    int dialType;
    boolean waitForDialTone;
    boolean enableSpeaker;
    String dialPrefix;
  }

  //Instance Data...
  private int version = 1;
  private int dialType = DIAL_TYPE_TONE;
  private boolean waitForDialTone = true;
  private boolean enableSpeaker = true;
  private String dialPrefix = "";

  /**
   * <p> Indicates tone mode dialing is in use.
   */
  public static final int DIAL_TYPE_TONE = 0;
  /**
   * <p> Indicates pulse mode dialing is in use.
   */
  public static final int DIAL_TYPE_PULSE = 1;


  /**
   * <p> The Hayes AT Modem "attention" AT command string.
   */
  public static final String ATCMD_ATTENTION = "AT";
  /**
   * <p> The Hayes AT command for Data Carrier Detect (DCD) always on.
   */
  public static final String ATCMD_DCD_ALWAYS_ON = "&C0";
  /**
   * <p> The Hayes AT command for Data Carrier Detect (DCD) tracking
   * the received carrier. 
   */
  public static final String ATCMD_DCD_TRACK = "&C1";
  /**
   * <p> The Hayes AT Modem pulse dial AT command string.
   */
  public static final String ATCMD_DIAL_PULSE = "DP";
  /**
   * <p> The Hayes AT Modem dial tone dial AT command string.
   */
  public static final String ATCMD_DIAL_TONE = "DT";
  /**
   * <p> The Hayes AT command for Data Terminal Ready, 1st special form.
   * &D2 = Hang up and disable autoanswer when Data Terminal Ready is dropped.
   */
  public static final String ATCMD_DTR_2 = "&D2";
  /**
   * <p> The Hayes AT Modem Speaker Off AT command string.
   */
  public static final String ATCMD_SPEAKER_OFF = "M0";
  /**
   * <p> The Hayes AT Modem Speaker Enabled during dialing only AT command string.
   */
  public static final String ATCMD_SPEAKER_ON_DIAL = "M1";
  /**
   * <p> The Hayes AT Modem Speaker Always Enabled AT command string.
   */
  public static final String ATCMD_SPEAKER_ON_ALWAYS = "M2";
  /**
   * <p> The Hayes AT Modem Speaker Enabled after carrier detection AT command string.
   */
  public static final String ATCMD_SPEAKER_ON_ANSWER = "M3";
  /**
   * <p> The Hayes AT Modem Speaker Volume Off AT command string.
   */
  public static final String ATCMD_SPEAKER_VOLUME_OFF = "L0";
  /**
   * <p> The Hayes AT Modem Speaker Volume Low AT command string.
   */
  public static final String ATCMD_SPEAKER_VOLUME_LOW = "L1";
  /**
   * <p> The Hayes AT Modem Speaker Volume Medium AT command string.
   */
  public static final String ATCMD_SPEAKER_VOLUME_MEDIUM = "L2";
  /**
   * <p> The Hayes AT Modem Speaker Volume High AT command string.
   */
  public static final String ATCMD_SPEAKER_VOLUME_HIGH = "L3";
  /**
   * <p> The Hayes AT Modem Dial Tone Detection Off AT command string.
   */
  public static final String ATCMD_TONE_DETECT_DISABLE = "X3";
  /**
   * <p> The Hayes AT Modem Dial Tone Detection On AT command string.
   */
  public static final String ATCMD_TONE_DETECT_ENABLE = "X4";
  /**
   * <p> The Hayes AT command for Automatic Error Control Normal mode.
   */
  public static final String ATCMD_ERROR_CORRECTION_NORMAL = "&E0";
  /**
   * <p> The Hayes AT command for Hardware Flow Control On mode
   * (CTS-RTS).
   */
  public static final String ATCMD_HW_FLOW_CONTROL_ON = "&E4";


  /**
   * <p> Default constructor.
   */
  public ModemConfigData() {
  }


  /**
   * Constructor that restores the settings from persisted data.
   */
  protected ModemConfigData(PersistentData persistentData)
      throws PersistenceException
  {
    // Any PersistentData that is not this nested class makes the cast throw ClassCastException,
    // and null gives NullPointerException on the first field read.
    Persistent persistent = (Persistent)persistentData;

    this.version = persistent.version;
    this.dialType = persistent.dialType;
    this.waitForDialTone = persistent.waitForDialTone;
    this.enableSpeaker = persistent.enableSpeaker;
    this.dialPrefix = persistent.dialPrefix;
  }


  //Public API...
  /**
   * Returns the PersistentData object when the Persistable object
   * is being persisted.
   *
   * @return a PersistentData instance.
   */
  public PersistentData getPersistentData() {
      Persistent persistent = new Persistent();

      persistent.version = this.version;

      persistent.dialType = this.dialType;
      persistent.waitForDialTone = this.waitForDialTone;
      persistent.enableSpeaker = this.enableSpeaker;
      persistent.dialPrefix = this.dialPrefix;

      return persistent;
  }

  /**
   * Indicates whether the Data object should be treated as upgrade data
   * in case loading the persisted object fails.
   *
   * @return always true.
   */
  public boolean isUpgradeData() {
      return true;
  } 

  public int getDialType() {
    return this.dialType;
  }
  /**
   * Only DIAL_TYPE_TONE (0) and DIAL_TYPE_PULSE (1) pass. Anything else throws, and the stored
   * value stays unchanged.
   */
  public void setDialType(int value) throws IllegalArgumentException {
    if(!isDialTypeValid(value)) {
      throw new IllegalArgumentException("Invalid dial type");
    }
    this.dialType = value;
  }
  private boolean isDialTypeValid(int dType)
  {
    boolean valid = false;

    switch(dType)
    {
    case DIAL_TYPE_TONE :
      valid = true;
      break;
    case DIAL_TYPE_PULSE :
      valid = true;
      break;
    default :
      valid = false;
    }

    return valid;
  }


  public boolean isWaitForDialTone() {
    return this.waitForDialTone;
  }
  public void setWaitForDialTone(boolean value) {
    this.waitForDialTone = value;
  }

  public boolean isEnableSpeaker() {
    return this.enableSpeaker;
  }
  public void setEnableSpeaker(boolean value) {
    this.enableSpeaker = value;
  }

  public String getDialPrefix() {
    return this.dialPrefix;
  }
  /**
   * Null is rejected, but an empty prefix is accepted.
   */
  public void setDialPrefix(String s) {
    if(s==null) {
      throw new IllegalArgumentException("Null dial prefix specified");
    } else {
      this.dialPrefix = s;
    }
  }

  //
  //Misc. Accessors for use with modem processing...
  //


  public String getDialModeString()
  {
    Trace.trace(TRACE_MASKT, "-> getDialModeString()");

    StringBuffer buf = new StringBuffer(); 

    buf.append(ATCMD_ATTENTION);

    // Any dialType other than DIAL_TYPE_TONE produces pulse. For example, tone gives "ATDT" and
    // pulse gives "ATDP".
    if (dialType == DIAL_TYPE_TONE)
      buf.append("DT");     //Tone dial...
    else
      buf.append("DP");     //Pulse dial...

    String ret =  buf.toString();

    Trace.trace(TRACE_MASKT, "<- getDialModeString() " + ret);
    return ret;
  }

  public String getInitString()
  {
    Trace.trace(TRACE_MASKT, "-> getInitString()");

    StringBuffer buf = new StringBuffer(); 

    buf.append(ATCMD_ATTENTION);
    // &F comes right after AT because the commands in one line run left to right, and a later &F
    // would reset &D2 and &C1. The result is "AT&F&D2&C1", plus the country command for modem type
    // 2.
    buf.append("&F");            //Restore factory settings...

    buf.append(ATCMD_DTR_2);
    buf.append(ATCMD_DCD_TRACK);

    //Append country initialization for Multi-Tech modems (modem type 2)...
    if (RcsControl.getModemType() == RcsControl.MODEM_MULTITECH_INT_56K)
    {
      // Only modem type 2 gets a country command. For example, a system country of "JP" gives
      // "AT&F&D2&C1%T19,0,10".
      CustomerInfoManager mgr = CustomerInfoManager.getCustomerInfoManager();
      CustomerInfoData data = mgr.getCustomerInfo();    //Get persistent system info...
      buf.append(getMultiTechCountryATCmd(data.getSystemCountryCode()));
    }

    String ret =  buf.toString();

    Trace.trace(TRACE_MASKT, "<- getInitString() " + ret);
    return ret;
  }


  //
  //Helper method to build the Multi-Tech country code AT command
  //from the system country code...
  //
  private String getMultiTechCountryATCmd(String lang)
  {
    Trace.trace(TRACE_MASKT, "-> getMultiTechCountryATCmd(" + lang + ")");

    // The code is appended to this fixed prefix. For example, "NZ" gives "%T19,0,9".
    StringBuffer buf = new StringBuffer("%T19,0,"); 

    // Null and empty both fall to "34". Matching is exact and case sensitive, so "au" or an
    // unlisted code also gets "34", and several codes share "30".
    if ((lang != null) && !lang.equals(""))
    {
      if (lang.equals("AU"))
        buf.append("1");   //Australia
      else if (lang.equals("CZ"))
        buf.append("25");  //Czech Republic
      else if (lang.equals("HK"))
        buf.append("30");
      else if (lang.equals("HU"))
        buf.append("30");
      else if (lang.equals("ID"))
        buf.append("30");
      else if (lang.equals("IL"))
        buf.append("30");
      else if (lang.equals("IN"))
        buf.append("30");
      else if (lang.equals("JP"))
        buf.append("10");  //Japan
      else if (lang.equals("KR"))
        buf.append("30");
      else if (lang.equals("MY"))
        buf.append("30");
      else if (lang.equals("NZ"))
        buf.append("9");   //New Zealand
      else if (lang.equals("PH"))
        buf.append("30");
      else if (lang.equals("PL"))
        buf.append("30");
      else if (lang.equals("SG"))
        buf.append("30");
      else if (lang.equals("SI"))
        buf.append("30");
      else if (lang.equals("VN"))
        buf.append("30");
      else if (lang.equals("ZA"))
        buf.append("35");  //South Africa
      else    
        buf.append("34");  //Default to the US code...
    }
    else
    {
      //Default to US if none set...
      buf.append("34");   //U.S.
    }

    String ret =  buf.toString();

    Trace.trace(TRACE_MASKT, "<- getMultiTechCountryATCmd() " + ret);
    return ret;
  }


  /**
   * With the defaults (wait for dial tone and speaker on) this gives "AT&E0&E4S0=0X4M1L3". With
   * the speaker off it ends "M0" and sends no volume command.
   */
  public String getPostInitString()
  {
    Trace.trace(TRACE_MASKT, "-> getPostInitString()");

    StringBuffer buf = new StringBuffer(); 

    buf.append(ATCMD_ATTENTION);

    buf.append(ATCMD_ERROR_CORRECTION_NORMAL);
    buf.append(ATCMD_HW_FLOW_CONTROL_ON);       //Hardware flow control (RTS-CTS)...

    buf.append("S0=0");          //Disable auto-answer when dialing...

    if (waitForDialTone)
      buf.append(ATCMD_TONE_DETECT_ENABLE);
    else
      buf.append(ATCMD_TONE_DETECT_DISABLE);

    //Add speaker and speaker volume modem commands...
    if (enableSpeaker)
    {
      // The volume command is sent only while the speaker is enabled.
      buf.append(ATCMD_SPEAKER_ON_DIAL);  
      buf.append(ATCMD_SPEAKER_VOLUME_HIGH);
    }
    else
    {
      buf.append(ATCMD_SPEAKER_OFF);
    }

    String ret =  buf.toString();

    Trace.trace(TRACE_MASKT, "<- getPostInitString() " + ret);
    return ret;
  }


  //
  //Separate initialization sequence used for answering incoming calls.
  //
  public String getAnswerInitString()
  {
    // Differs from getPostInitString only in S0 and leaves out the dial tone and speaker commands,
    // giving "AT&E0&E4S0=2".
    Trace.trace(TRACE_MASKT, "-> getAnswerInitString()");

    StringBuffer buf = new StringBuffer(); 

    buf.append(ATCMD_ATTENTION);

    buf.append(ATCMD_ERROR_CORRECTION_NORMAL);
    buf.append(ATCMD_HW_FLOW_CONTROL_ON);       //Hardware flow control (RTS-CTS)...

    buf.append("S0=2");          //Auto-answer after 2 rings...

    String ret =  buf.toString();

    Trace.trace(TRACE_MASKT, "<- getAnswerInitString() " + ret);
    return ret;
  }


  public String toString()
  {
    StringBuffer buf = new StringBuffer();

    buf.append("[ModemConfigData: ");

    buf.append(("dialType=" + dialType) + ", ");

    buf.append(("waitForDialTone=" + waitForDialTone) + ", ");

    buf.append(("enableSpeaker=" + enableSpeaker) + ", ");

    buf.append(("dialPrefix=" + dialPrefix) + "]");

    return buf.toString();
  }
}
