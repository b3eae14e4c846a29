/*
 * Turns a partition's SAEL log entry, given as text lines of "name=value", into a problem event.
 * parseData splits logData into a map of names to values and rejects the entry when it has no
 * refcode. It then converts the numeric fields, which may be decimal or 0x hex, and stores the
 * text fields. From these it derives the first-reported time, event text, domain and data id. The
 * getters return null or 0 until parseData has run; getPanelData turns the stored values into
 * operator-mode caption/value rows.
 */
package com.ibm.hwmca.p.pa.event;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.domain.DomainIdentifier;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.event.DistributedDataEvent;
import com.ibm.hwmca.xfw.panel.CaptionValuePairing;
import com.ibm.hwmca.xfw.panel.LocalizablePanelValue;
import com.ibm.hwmca.xfw.panel.LocalizableTimePanelValue;
import com.ibm.hwmca.xfw.panel.NonLocalizablePanelValue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Event built from a serviceable action event log (SAEL) entry that a partition reported.
 * The log data is text, one "name=value" per line; parseData fills the partition, cluster
 * and error log fields from it, which PIDDEAnalysisRoutine copies into the problem.
 */
public class SaelDataEvent extends DistributedDataEvent {
  private static final String TRACE_MASKT = "PPASDEVT";
  private static final String TRACE_MASKD = "PPASDEVD";

  /** The layout of the time fields of the SAEL entry. */
  public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

  private String partitionID = null;
  private String partitionName = null;
  private String partitionHostName = null;
  private String partitionOSType = null;
  private PASystem clusterSystem = null;
  private String hpsNetworkID = null;
  private String errorLogLabel = null;
  private String eed = null;
  /**
   * Stays 0 when the entry has no seqNum; it forms the second half of the data id.
   */
  private long seqNum = 0;
  private String systemLogId = null;
  private String symptomString = null;
  private String saelFirstReportedTime = null;
  private String lastSubsystemReportedTime = null;
  private long calledHome = 0;

  public SaelDataEvent(Object source) {
    super(source);
    Trace.trace(TRACE_MASKD, "<-> ctor");
    setPriority(40.0F);
  }

  public SaelDataEvent(Object source, String evtId) {
    super(source, evtId);
    Trace.trace(TRACE_MASKD, "<-> ctor");
    setPriority(40.0F);
  }

  protected void parseData() throws HException {
    if (logData == null) {
      throw new HException("SAEL data formatting error - no data");
    }
    Map fields = new HashMap();
    try {
      BufferedReader in = new BufferedReader(new StringReader(new String(logData)));
      // Only the first '=' splits a line, so "a=b=c" gives name "a" and value "b=c". Lines without
      // '=', or starting with it, are skipped, and a repeated name keeps its last value.
      for (String line = in.readLine(); line != null; line = in.readLine()) {
        int eq = line.indexOf('=');
        if (eq > 0) {
          fields.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
        }
      }
    } catch (IOException e) {
      throw new HException("SAEL data formatting error - " + e.getMessage());
    }

    // A missing refcode stops parsing before any field of this event is set.
    if (fields.get("refcode") == null) {
      Trace.trace(TRACE_MASKT, "SAEL data formatting error - no refcode");
      throw new HException("SAEL data formatting error - no refcode");
    }
    setRefcode((String) fields.get("refcode"));
    // The int casts keep only the low 32 bits of the parsed long, so "0x100000001" becomes 1.
    setEventSeverity((int) longField(fields, "severity"));
    setSubsystemID((int) longField(fields, "subsystemID"));
    setPlatformLogID((int) longField(fields, "platformLogID"));
    partitionID = (String) fields.get("partitionID");
    partitionName = (String) fields.get("partitionName");
    partitionHostName = (String) fields.get("partitionHostName");
    partitionOSType = (String) fields.get("partitionOSType");
    hpsNetworkID = (String) fields.get("hpsNetworkID");
    errorLogLabel = (String) fields.get("errorLogLabel");
    eed = (String) fields.get("eed");
    seqNum = longField(fields, "seqNum");
    systemLogId = (String) fields.get("systemLogID");
    symptomString = (String) fields.get("symptomString");
    saelFirstReportedTime = (String) fields.get("firstReportedTime");
    lastSubsystemReportedTime = (String) fields.get("lastReportedTime");
    calledHome = longField(fields, "calledHome");
    // Without a cluster line, clusterSystem stays null; otherwise the text is split into machine
    // type, model and serial.
    if (fields.get("cluster") != null) {
      String mtms = (String) fields.get("cluster");
      clusterSystem = new PASystem(PASystem.extractMachineType(mtms),
                                   PASystem.extractMachineModel(mtms),
                                   PASystem.extractMachineSerial(mtms));
    }

    // This depends on severity having been set above, since isError reads it; info events ignore
    // any notification line.
    if (isError() && fields.get("notification") != null) {
      setNotificationType(new LocalizableText((String) fields.get("notification")));
    }
    // A missing or unparseable time gives 0 here, while the raw text is still kept in
    // saelFirstReportedTime.
    setFirstReportedTime(timeStringToLong(saelFirstReportedTime));
    setSvcEventText(partitionName == null ? "" : partitionName);
    setFailingEnclosureSystem(getSystem());
    addAssociatedSystem(getSystem());
    // When no system is known, every such event falls into one shared domain named "SAEL DEFAULT".
    setDomainId(new DomainIdentifier(getSystem() == null ? "SAEL DEFAULT" : getSystem().getMTMS()));
    // For example, platformLogID 7 and seqNum 42 give the data id "7//42".
    setDataId(getPlatformLogID() + "//" + seqNum);
    Trace.trace(TRACE_MASKD, "<-> parseData");
  }

  /**
   * A missing field reads as 0. A value starting with lowercase "0x" is parsed as hex ("0x1F"
   * gives 31), anything else as decimal; any other text ends parsing with an HException.
   */
  private static long longField(Map fields, String name) throws HException {
    String value = (String) fields.get(name);
    if (value == null) {
      return 0;
    }
    try {
      return value.startsWith("0x") ? Long.parseLong(value.substring(2), 16) : Long.parseLong(value);
    } catch (NumberFormatException e) {
      Trace.trace(TRACE_MASKT, "SAEL data formatting error - bad " + name);
      throw new HException("SAEL data formatting error - bad " + name + " " + value);
    }
  }

  /**
   * @return the time in milliseconds of a SAEL time field (TIME_FORMAT), 0 when it is empty
   *     or not in that form.
   */
  public long timeStringToLong(String time) {
    if (time == null || time.length() == 0) {
      return 0;
    }
    try {
      // Uses the default time zone and lenient parsing, and parse ignores text after a valid date
      // prefix.
      return new SimpleDateFormat(TIME_FORMAT).parse(time).getTime();
    } catch (ParseException e) {
      Trace.trace(TRACE_MASKT, "bad SAEL time " + time);
      return 0;
    }
  }

  public boolean isError() {
    // Any nonzero severity, negative ones included, counts as an error; isInfo is its exact
    // complement.
    return getEventSeverity() != 0;
  }

  public boolean isInfo() {
    return getEventSeverity() == 0;
  }

  public boolean isSurveillanceError() {
    return false;
  }

  public String getPartitionID() {
    return partitionID;
  }

  public String getPartitionName() {
    return partitionName;
  }

  public String getPartitionHostName() {
    return partitionHostName;
  }

  public String getPartitionOSType() {
    return partitionOSType;
  }

  public PASystem getClusterSystem() {
    return clusterSystem;
  }

  public String getHPSNetworkID() {
    return hpsNetworkID;
  }

  public String getErrorLogLabel() {
    return errorLogLabel;
  }

  public String getEED() {
    return eed;
  }

  public long getSeqNum() {
    return seqNum;
  }

  public String getSystemLogId() {
    return systemLogId;
  }

  public String getSymptomString() {
    return symptomString;
  }

  public String getSaelFirstReportedTime() {
    return saelFirstReportedTime;
  }

  public String getLastSubsystemReportedTime() {
    return lastSubsystemReportedTime;
  }

  public long getCalledHome() {
    return calledHome;
  }

  // the rows of the error details panel
  public List getPanelData() {
    List panelList = new ArrayList();
    // A null reporting system shows as an empty cell rather than failing.
    addRow(panelList, "XPA7661", getReportingSystem() == null ? "" : getReportingSystem().getMTMS());
    // The notification row appears only when parseData set a notification, that is, for error
    // events with a notification line.
    if (getNotificationType() != null) {
      CaptionValuePairing cvp = new CaptionValuePairing(new BaseMessageText("XPA7614"), new LocalizablePanelValue(getNotificationType()));
      cvp.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
      panelList.add(cvp);
    }
    addRow(panelList, "XPA7615", Integer.toString(getPlatformLogID()));
    addRow(panelList, "XPA7617", getRefcode());
    addRow(panelList, "XPA7618", Integer.toString(getSubsystemID()));
    addRow(panelList, "XPA7622", Integer.toString(getEventSeverity()));
    addRow(panelList, "XPA7635", getSvcEventText());
    // The time row takes the parsed milliseconds, so an entry without a valid first-reported time
    // shows the time 0.
    CaptionValuePairing cvp = new CaptionValuePairing(new BaseMessageText("XPA7655"), new LocalizableTimePanelValue(getFirstReportedTime()));
    cvp.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
    panelList.add(cvp);
    return panelList;
  }

  private static void addRow(List panelList, String caption, String value) {
    // Null values become empty strings, and every row built here is shown in operator mode.
    CaptionValuePairing cvp = new CaptionValuePairing(new BaseMessageText(caption), new NonLocalizablePanelValue(value == null ? "" : value));
    cvp.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
    panelList.add(cvp);
  }
}
