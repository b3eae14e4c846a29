/*
 * Decodes a binary platform event log record into the fields of a distributed data event.
 * parseData first has extractSections split the record into sections by their two-byte ID and
 * length. It then reads severity, action flags, log IDs, creator, failing enclosure, reference
 * code, callouts, a BCD timestamp and the domain from those sections. parseSRC and extractFrus
 * turn the primary SRC section into FRU callouts, and determineDomain relies on the subsystem ID
 * and failing enclosure being set before it runs. toString and getPanelData render the parsed
 * values for tracing and for operator panels.
 */
package com.ibm.hwmca.p.pa.event;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.domain.DomainIdentifier;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.util.ByteArray;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.XMLEncodeableArrayList;
import com.ibm.hwmca.p.pa.PelDataConstants;
import com.ibm.hwmca.p.pa.domain.LocalSurveillanceAnalysisDomain;
import com.ibm.hwmca.p.pa.domain.RioTopologyReader;
import com.ibm.hwmca.p.pa.fru.PIFru;
import com.ibm.hwmca.xfw.pa.event.DistributedDataEvent;
import com.ibm.hwmca.xfw.pa.system.RemoteSystem;
import com.ibm.hwmca.xfw.pa.system.RemoteSystemManager;
import com.ibm.hwmca.xfw.panel.CaptionValuePairing;
import com.ibm.hwmca.xfw.panel.LocalizablePanelValue;
import com.ibm.hwmca.xfw.panel.LocalizableTimePanelValue;
import com.ibm.hwmca.xfw.panel.NonLocalizablePanelValue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class PelDataEvent extends DistributedDataEvent { 
  /****************************************
   * constants
   */
   private static final String TRACE_MASKT = "PPAPDEVT";
   private static final String TRACE_MASKF = "PPAPDEVF";
   private static final String TRACE_MASKD = "PPAPDEVD";

  /****************************************
   * protected member variables
   */
  protected int fipsLogId = 0;
  protected String creatorID = "";
  protected LocalizableText eventType = null;
  /**
   * Both are reset to empty by each parseData call and nothing in this class adds to them.
   */
  protected ArrayList drawerMTMSList = new ArrayList();
  protected String bpcEED = "";

  /****************************************
   * private member variables
   */
  private static final int MINIMUM_SECTION_LENGTH = 8;
  // the section data
  private byte[] privateHeader = null;
  private byte[] userHeader = null;
  private byte[] primarySRC = null;
  private byte[] failingMTMS = null;
  /**
   * List-valued sections collect every section of that type in record order.
   */
  private ArrayList secondarySRC = new ArrayList();
  private byte[] dumpLocator = null;
  private ArrayList firmwareError = new ArrayList();
  private byte[] impactedPartition = null;
  private byte[] logicalResourceID = null;
  private byte[] hmcID = null;
  private byte[] epow = null;
  private byte[] ioEvent = null;
  private byte[] mfgInfo = null;
  private ArrayList userData = new ArrayList();

  //other private stuff
  private String _rioLoopId = null;
  /**
   * Set only when the matching error action flag bit is present; otherwise they keep their false
   * defaults.
   */
  private boolean hidden = false;
  private boolean reportExternally = false;

  /**
   * Both constructors give the event a default priority of 40.
   */
  public PelDataEvent(Object source) { 
    super(source); 
    Trace.trace(TRACE_MASKD, "<-> ctor");
    setPriority(40.0F);  // set the default priority
  }

  public PelDataEvent(Object source, String evtId) { 
    super(source, evtId); 
    Trace.trace(TRACE_MASKD, "<-> ctor");
    setPriority(40.0F);  // set the default priority
  }
  
  /**
   * Order matters: severity must be set before isInfo/isError, the failing enclosure before
   * parseSRC (extractFrus copies it into each FRU), and the subsystem ID before determineDomain.
   * Any format error raises HException partway through, leaving the fields set so far in place.
   */
  protected void parseData() throws HException {
    // extract the required sections into private byte buffers
    extractSections(logData);

    // Every event needs the private and user headers, since all later fields are read from them.
    if (privateHeader == null || userHeader == null) {
      Trace.trace(TRACE_MASKT, "PEL data formatting error - no PH or US section");
      throw new HException("PEL data formatting error - no PH or US section");
    }

    // set the event severity
    setEventSeverity(ByteArray.extractU8(userHeader, PelDataConstants.UH_EVENT_SEVERITY));

    // set the event type
    if (isInfo()) { 
      // Severity 0 means informational, so it gets the informational type text; any other severity
      // gets the other text.
      eventType = new BaseMessageText("XPA7620");
    }
    else {
      eventType = new BaseMessageText("XPA7621");
    }

    // Only error events (nonzero severity) must carry the primary SRC and failing enclosure
    // sections; informational events may lack both.
    if (isError() && (primarySRC == null || failingMTMS == null)) {
      Trace.trace(TRACE_MASKT, "PEL data formatting error - no PS or MT section");
      throw new HException("PEL data formatting error - no PS or MT section");
    }

    // Call-home wins over service action, so only one notification type is set; with neither bit
    // set none is set here. The hidden and report-externally bits are tested on their own.
    int errActionFlags = ByteArray.extractU16(userHeader, PelDataConstants.UH_ERROR_ACTION_FLAGS, false);

    // set the HMC call outs
    if ((errActionFlags & PelDataConstants.EAF_CALL_HOME_REQ) == PelDataConstants.EAF_CALL_HOME_REQ) {
      setNotificationType(new LocalizableText("Call Home Required"));
    }
    else if ((errActionFlags & PelDataConstants.EAF_SERVICE_ACTION_REQ) == PelDataConstants.EAF_SERVICE_ACTION_REQ) {
      setNotificationType(new LocalizableText("Service Action (customer notification) Required")); 
    }
    if ((errActionFlags & PelDataConstants.EAF_HIDDEN_ERROR) == PelDataConstants.EAF_HIDDEN_ERROR) {
      hidden = true;
    }
    if ((errActionFlags & PelDataConstants.EAF_REPORT_EXTERNALLY) == PelDataConstants.EAF_REPORT_EXTERNALLY) {
      reportExternally = true;
    }

    // set the platform log ID
    setPlatformLogID((int)ByteArray.extractU32(privateHeader, PelDataConstants.PH_PLID, false));
    
    // set the FIPS log ID
    fipsLogId = (int)ByteArray.extractU32(privateHeader, PelDataConstants.PH_LEID, false);
    
    // set the creator
    creatorID = new String(ByteArray.extractBytes(privateHeader, PelDataConstants.PH_CREATOR_ID, 1, false)).trim();

    // set the failing enclosure system
    if (failingMTMS != null) {
      // The MT section is parsed at MT_MTMS into "type-model/serial" form before it is split into
      // a system.
      String failingEnclMTMS = parsePelMTMS(failingMTMS, PelDataConstants.MT_MTMS);

      Trace.trace(TRACE_MASKD, "failingEnclMTMS=" + failingEnclMTMS);

      // A new system is built from type, model and serial; if the manager already knows a matching
      // system, that instance is used instead so the event shares it.
      RemoteSystem remSystem = new RemoteSystem(PASystem.extractMachineType(failingEnclMTMS), 
                                                PASystem.extractMachineModel(failingEnclMTMS), 
                                                PASystem.extractMachineSerial(failingEnclMTMS));

      // if we can hook up to a reference, do so
 	    RemoteSystemManager rsm = RemoteSystemManager.getRemoteSystemManager();
      // Without a manager, the newly built instance is used as is.
      if (rsm != null) {
        RemoteSystem knownSys = rsm.getKnownSystem(remSystem);
	      if (knownSys != null) {
	        Trace.trace(TRACE_MASKD, "Associating system with RemoteSystemManager reference ["+knownSys.getUniqueKey()+"]");
	        remSystem = knownSys;
        }
        else {
          Trace.trace(TRACE_MASKT, "Not a known RemoteSystemManager-controlled system.  Should it be?");
        }
      }

      setFailingEnclosureSystem(remSystem); 
    }
    else {
      // With no MT section, the system the event belongs to stands in as the failing enclosure.
      setFailingEnclosureSystem(getSystem());
    }

    // set the references and callout text
    if (primarySRC != null) {
      // A PS section under 56 bytes is rejected before parseSRC reads its fixed fields.
      if (primarySRC.length < 56) {
        Trace.trace(TRACE_MASKT, "PEL data formatting error - PS section too short");
        throw new HException("PEL data formatting error - PS section too short");
      }
      parseSRC();
    }

    // set the subsystem ID and event severity in the svc event text
    setSubsystemID(ByteArray.extractU8(userHeader, PelDataConstants.UH_SUBSYSTEM_ID));
    // Decimal subsystem ID followed by decimal severity, e.g. subsystem 0x36 (54) and severity
    // 0x40 (64) give "5464".
    setSvcEventText(
      new StringBuffer().
        append(Integer.toString(getSubsystemID())).
        append(Integer.toString(getEventSeverity())).toString());
    
    // set the occurred time (fields are BCD encoded)
    int year = Integer.valueOf(Integer.toHexString(ByteArray.extractU16(privateHeader, 8, false)), 10).intValue();
    // Each BCD field is printed in hex and reparsed as decimal, so byte 0x37 becomes "37" and then
    // 37; the year is a 16-bit field at offset 8. A nibble above 9 yields a hex letter and
    // Integer.valueOf throws NumberFormatException.
    int month = Integer.valueOf(Integer.toHexString(ByteArray.extractU8(privateHeader, 10)), 10).intValue();
    int day = Integer.valueOf(Integer.toHexString(ByteArray.extractU8(privateHeader, 11)), 10).intValue();
    int hour = Integer.valueOf(Integer.toHexString(ByteArray.extractU8(privateHeader, 12)), 10).intValue();
    int min = Integer.valueOf(Integer.toHexString(ByteArray.extractU8(privateHeader, 13)), 10).intValue();
    int sec = Integer.valueOf(Integer.toHexString(ByteArray.extractU8(privateHeader, 14)), 10).intValue();
    int hun = Integer.valueOf(Integer.toHexString(ByteArray.extractU8(privateHeader, 15)), 10).intValue();
    Calendar cal = Calendar.getInstance();
    // Calendar months are zero-based, hence month-1; the time is taken in the default time zone of
    // Calendar.getInstance.
    cal.set(year, month-1, day, hour, min, sec);
    cal.set(Calendar.MILLISECOND, 0);
    // Hundredths become milliseconds, e.g. 45 adds 450 ms.
    setFirstReportedTime(cal.getTimeInMillis() + hun*10);

    drawerMTMSList = new ArrayList();
    bpcEED = "";

    // The system the event belongs to is always recorded as an associated system.
    addAssociatedSystem(getSystem());
  
    // Must come after setSubsystemID and setFailingEnclosureSystem, which determineDomain reads.
    setDomainId(determineDomain());

    // Data ID is "PLID//FIPS ID" in signed decimal, e.g. 4660 and 7 give "4660//7"; an ID with its
    // top bit set prints negative because of the int cast.
    setDataId(new StringBuffer().append(new Integer(getPlatformLogID()).toString()).append("//").append(new Integer(fipsLogId).toString()).toString());

    Trace.trace(TRACE_MASKD, "<-> parseData");
  }
  
  /**
   * Walks the record as a chain of sections: bytes 0-1 are the ID and bytes 2-3 the length of the
   * whole section, header included. The loop ends exactly at the end of the array or throws.
   */
  private void extractSections(byte[] logData) throws HException {
    // extract the sections
    byte[] sectionID;
    int sectionLength;
    int i = 0;
    int phCount = 0;
    int uhCount = 0;
    int psCount = 0; 
    int fmCount = 0; 
    int ssCount = 0; 
    int dlCount = 0; 
    int feCount = 0; 
    int ipCount = 0; 
    int lrCount = 0; 
    int hiCount = 0; 
    int miCount = 0; 
    int udCount = 0; 
    int epCount = 0; 
    int ieCount = 0; 

    while (i < logData.length) {       
      // check for sufficient data
      if ((logData.length-i) < MINIMUM_SECTION_LENGTH) {
        Trace.trace(TRACE_MASKT, "PEL data formatting error - insufficient data for another section");
        throw new HException("PEL data formatting error - insufficient data for another section");
      }

      sectionID = new byte[] { logData[i], logData[i+1] };

      sectionLength = ByteArray.extractU16(logData, i+2, false);
      // A zero length would leave i unchanged and loop forever, so it is rejected.
      if (sectionLength == 0) {
        Trace.trace(TRACE_MASKT, "PEL data formatting error - section length of 0");
        throw new HException("PEL data formatting error - section length of 0");
      }

      // check for sufficient data
      if ((logData.length-i) < sectionLength) {
        Trace.trace(TRACE_MASKT, "PEL data formatting error - insufficient data for specified section length");
        throw new HException("PEL data formatting error - insufficient data for specified section length");
      }

      // The copy starts at the section ID, so section offsets used elsewhere count from the
      // section header.
      byte secData[] = ByteArray.extractBytes(logData, i, sectionLength, false);

      // match and set the section specific data
      if (sectionID[0] == PelDataConstants.SECTION_ID_PRIVATE_HEADER[0] && sectionID[1] == PelDataConstants.SECTION_ID_PRIVATE_HEADER[1]) {
        privateHeader = secData;
        phCount++;
      }
      else if (sectionID[0] == PelDataConstants.SECTION_ID_USER_HEADER[0] && sectionID[1] == PelDataConstants.SECTION_ID_USER_HEADER[1]) {
        userHeader = secData;
        uhCount++;
      }
      else if (sectionID[0] == PelDataConstants.SECTION_ID_PRIMARY_SRC[0] && sectionID[1] == PelDataConstants.SECTION_ID_PRIMARY_SRC[1]) {
        primarySRC = secData;
        psCount++;
      }
      else if (sectionID[0] == PelDataConstants.SECTION_ID_FAILING_ENCLOSURE_MTMS[0] && sectionID[1] == PelDataConstants.SECTION_ID_FAILING_ENCLOSURE_MTMS[1]) {
        failingMTMS = secData;
        fmCount++;
      }
      else if (sectionID[0] == PelDataConstants.SECTION_ID_SECONDARY_SRC[0] && sectionID[1] == PelDataConstants.SECTION_ID_SECONDARY_SRC[1]) {
        secondarySRC.add(secData);
        ssCount++;
      }
      else if (sectionID[0] == PelDataConstants.SECTION_ID_DUMP_LOCATOR[0] && sectionID[1] == PelDataConstants.SECTION_ID_DUMP_LOCATOR[1]) {
        dumpLocator = secData;
        dlCount++;
      }
      else if (sectionID[0] == PelDataConstants.SECTION_ID_FIRMWARE_ERROR[0] && sectionID[1] == PelDataConstants.SECTION_ID_FIRMWARE_ERROR[1]) {
        firmwareError.add(secData);
        feCount++;
      }
      else if (sectionID[0] == PelDataConstants.SECTION_ID_IMPACTED_PARTITION[0] && sectionID[1] == PelDataConstants.SECTION_ID_IMPACTED_PARTITION[1]) {
        impactedPartition = secData;
        ipCount++;
      }
      else if (sectionID[0] == PelDataConstants.SECTION_ID_LOGICAL_RESOURCE_ID[0] && sectionID[1] == PelDataConstants.SECTION_ID_LOGICAL_RESOURCE_ID[1]) {
        logicalResourceID = secData;
        lrCount++;
      }
      else if (sectionID[0] == PelDataConstants.SECTION_ID_HMC_ID[0] && sectionID[1] == PelDataConstants.SECTION_ID_HMC_ID[1]) {
        hmcID = secData;
        hiCount++;
      }
      else if (sectionID[0] == PelDataConstants.SECTION_ID_EPOW[0] && sectionID[1] == PelDataConstants.SECTION_ID_EPOW[1]) {
        epow = secData;
        epCount++;
      }
      else if (sectionID[0] == PelDataConstants.SECTION_ID_IO_EVENT[0] && sectionID[1] == PelDataConstants.SECTION_ID_IO_EVENT[1]) {
        ioEvent = secData;
        ieCount++;
      }
      else if (sectionID[0] == PelDataConstants.SECTION_ID_MFG_INFO[0] && sectionID[1] == PelDataConstants.SECTION_ID_MFG_INFO[1]) {
        mfgInfo = secData;
        miCount++;
      }
      else if (sectionID[0] == PelDataConstants.SECTION_ID_USER_DATA[0] && sectionID[1] == PelDataConstants.SECTION_ID_USER_DATA[1]) {
        userData.add(secData);
        udCount++;
      }

      // update the index
      i += sectionLength;
    }

    // Counts are only traced; nothing checks them for duplicates.
    Trace.trace(TRACE_MASKD, "header counts = ");
    Trace.trace(TRACE_MASKD, phCount + " " +
        uhCount + " " +
        psCount + " " +
        fmCount + " " +
        ssCount + " " +
        dlCount + " " +
        feCount + " " +
        ipCount + " " +
        lrCount + " " +
        hiCount + " " +
        miCount + " " +
        udCount + " " +
        epCount + " " +
        ieCount );
  }

  // set the ref from the SRC
  private void parseSRC() {
    // Reference code is eight ASCII bytes at PS_ASCII, trimmed; the loop ID is the 16-bit PS_HDW7
    // word as a decimal string.
    setRefcode(new String(ByteArray.extractBytes(primarySRC, PelDataConstants.PS_ASCII, 8, false)).trim());
    setRioLoopId(String.valueOf(ByteArray.extractU16(primarySRC, PelDataConstants.PS_HDW7, false)).trim());     
    
    // U16 at offset 14 is the SRC length, counted from offset 8, so srcLen holds the end offset.
    // Bytes up to offset 80 are the fixed part, so callouts exist only when the end exceeds 80.
    int srcLen = ByteArray.extractU16(primarySRC, PelDataConstants.PS_SRC_LEN, false) + 8;
    int mainLen = PelDataConstants.PS_OPTIONAL;

    // Example: a length field of 72 gives end 80 and an empty FRU list, while 96 gives end 104 and
    // callouts read from 80 to 104.
    if (srcLen <= mainLen) {
      // no callouts
      fruList = new XMLEncodeableArrayList();
    }
    else {
      extractFrus(mainLen, srcLen);
    }
  }

  // add callouts to the event
  private void extractFrus(int fruOffset, int srcLen) {
    int srcEnd = Math.min(srcLen, primarySRC.length);
    if (fruOffset + 4 > srcEnd) {
      // no room for a callout section
      fruList = new XMLEncodeableArrayList();
      return;
    }
    int subsectionID = ByteArray.extractU8(primarySRC, fruOffset);
    // Any other subsection ID leaves the event with no FRUs.
    if (subsectionID != PelDataConstants.SRC_SUB_FRU) {
      // invalid callout section ID
      fruList = new XMLEncodeableArrayList();
      return;
    }
    int calloutLen;
    int calloutOffset = fruOffset+4;
    int subLen, lcLen;
    
    // On a malformed callout the loop breaks, keeping FRUs added before it.
    while (calloutOffset + 4 <= srcEnd) {
      PIFru fru = new PIFru();
    
      // get the callout length
      calloutLen = ByteArray.extractU8(primarySRC, calloutOffset);
      // A length under four would not advance calloutOffset past the header and could loop
      // forever.
      if (calloutLen < 4 || calloutOffset + calloutLen > srcEnd) {
        // malformed callout
        break;
      }
      int calloutEnd = calloutOffset + calloutLen;

      // get the replacement group
      fru.setReplacementGroup(new String(primarySRC, calloutOffset+2, 1).trim());
      
      // get the location code
      lcLen = ByteArray.extractU8(primarySRC, calloutOffset+3);
      // A location code longer than its callout stops all further callout parsing.
      if (calloutOffset + 4 + lcLen > calloutEnd) {
        // location code exceeds the callout
        break;
      }
      // Trims trailing zero padding by checking the last byte of the field, e.g. a 12-byte field
      // ending in four zeros yields an 8-character code.
      while (lcLen > 0 && primarySRC[(calloutOffset+3+lcLen)] == 0) {
        // trim any 0's
        lcLen--;
      }
      if (lcLen > 0) {
        fru.addLocation(ByteArray.extractString(primarySRC, calloutOffset+4, lcLen).trim());
      }
      
      // extract subsections (they follow the full, untrimmed location code field)
      int subOffset = calloutOffset + 3 + 1 + ByteArray.extractU8(primarySRC, calloutOffset+3);
      while (subOffset + 4 <= calloutEnd) {

        // get the sub length
        subLen = ByteArray.extractU8(primarySRC, subOffset+2);
        // A length under four would not advance subOffset; a bad subsection stops parsing of this
        // callout's subsections but the FRU is still added.
        if (subLen < 4 || subOffset + subLen > calloutEnd) {
          // malformed subsection
          break;
        }
        int subEnd = subOffset + subLen;
        
        // add data to callout
        if (primarySRC[subOffset] == PelDataConstants.FRU_SUB_IDENTITY[0] &&
            primarySRC[subOffset+1] == PelDataConstants.FRU_SUB_IDENTITY[1]) {
          // The high nibble of the flags byte is the FRU class, e.g. flags 0x38 give class 3.
          int idFlags = ByteArray.extractU8(primarySRC, subOffset+3);
          
          fru.setFruClass(idFlags>>4);
          if ((idFlags & PelDataConstants.FRU_ID_PART_NUM) == PelDataConstants.FRU_ID_PART_NUM) {
            // have part number
            if (subOffset + 11 <= subEnd) {
              fru.setPartNumber(ByteArray.extractString(primarySRC, subOffset+4, 7).trim());
            }
            
            boolean hasCCIN = false;
            // CCIN is four characters at subOffset+12; the serial number follows at +16 when a
            // CCIN was read, otherwise at +12.
            if ((idFlags & PelDataConstants.FRU_ID_CCIN) == PelDataConstants.FRU_ID_CCIN && subOffset + 16 <= subEnd) {
              fru.setCCIN(new String(primarySRC, subOffset+12, 4));
              hasCCIN = true;
            }
            if ((idFlags & PelDataConstants.FRU_ID_SN) == PelDataConstants.FRU_ID_SN) {
              // include serial number
              int snOffset = subOffset+12;
              if (hasCCIN)
                snOffset += 4;
              if (snOffset + 12 <= subEnd) {
                fru.setSerialNumber(new String(primarySRC, snOffset, 12).trim());
              }
            }
          }
          else {
            // part number flag not set
            if (subOffset + 11 <= subEnd) {
              // The part number is read even when the part number flag is clear.
              fru.setPartNumber(ByteArray.extractString(primarySRC, subOffset+4, 7).trim());
            }
          }
        }
        else if (primarySRC[subOffset] == PelDataConstants.FRU_SUB_PCE[0] &&
                 primarySRC[subOffset+1] == PelDataConstants.FRU_SUB_PCE[1]) {
          // A 20-byte MTMS at subOffset+4 must fit, hence the +24 bound.
          if (subOffset + 24 <= subEnd) {
            String pcsMTMS = parsePelMTMS(primarySRC, subOffset+4);
            fru.setPowerControllingSystem(new PASystem(PASystem.extractMachineType(pcsMTMS), 
                                                       PASystem.extractMachineModel(pcsMTMS), 
                                                       PASystem.extractMachineSerial(pcsMTMS)));
          }
        }
        else if (primarySRC[subOffset] == PelDataConstants.FRU_SUB_MANUFACTURING[0] &&
                 primarySRC[subOffset+1] == PelDataConstants.FRU_SUB_MANUFACTURING[1]) {
          // do nothing for now
        }
      
        // update the index
        subOffset += subLen;
      }
      
      // add the data to the callout
      fru.setEnclosureSystem(getFailingEnclosureSystem());  // this is the system that owns the FRU
      fru.setLogicControllingSystem(getSystem());    // this is the system that controls the event logging
      // FRUs are added in callout order.
      addFru(fru);

      // update the index
      calloutOffset += calloutLen;
    }
  }
  
  // construct an MTMS from the PEL
  private String parsePelMTMS(byte[] srcData, int mtmsOffset) {
    // The 20 bytes are trimmed, then chars 0-3 give the type, char 4 is skipped, chars 5-7 give
    // the model and the rest, stripped to letters and digits, the serial. E.g. "ABCD-XYZ0012-3"
    // gives "ABCD-XYZ/00123"; a trimmed string under eight chars throws
    // StringIndexOutOfBoundsException.
    String unformatted = ByteArray.extractString(srcData, mtmsOffset, 20).trim();
    return new StringBuffer().append(unformatted.substring(0,4)).
                                     append("-").
                                     append(unformatted.substring(5,8)).
                                     append("/").
                                     append(cleanString(unformatted.substring(8))).toString();
  }

  // get the domain id for the pel
  protected DomainIdentifier determineDomain() {
    // RIO subsystems take the topology domain of their loop, falling back to "RIO DEFAULT" when
    // the lookup returns null; surveillance subsystems go to the shared local surveillance domain;
    // everything else uses the failing enclosure MTMS.
    if (isRioError()) {
      // RIO errors are assigned to the domain of their loop
      String rioMTMS = getFailingEnclosureSystem().getMTMS();
      String loopId = getRioLoopId();

      Trace.trace(TRACE_MASKF, "setting rio loop to be ["+rioMTMS+loopId+"]");
		
      String domainId = RioTopologyReader.getRioDomainForLoop(rioMTMS, loopId);
      if (domainId == null) {
        domainId = "RIO DEFAULT";
      }
      
      Trace.trace(TRACE_MASKF, "the domain id is "+domainId);

      return new DomainIdentifier(domainId);
    }
	
    if (isSurveillanceError()) {
      return LocalSurveillanceAnalysisDomain.LSAD_DOMAINID;
    }

    return new DomainIdentifier(getFailingEnclosureSystem().getMTMS());
  }

  // cleaning strings
  public String cleanString(String inStr) {
    // Keeps only characters Character.isLetterOrDigit accepts, which includes non-ASCII letters,
    // e.g. "A-1 b" gives "A1b"; null is returned unchanged.
    String returnStr = new String();
    
    if (inStr == null)
      return inStr;

    for (int i = 0; i < inStr.length(); i++) {
      if (Character.isLetterOrDigit(inStr.charAt(i)))
        returnStr = returnStr + inStr.charAt(i);
    }

    return returnStr;
  }

  /*******************************************************
   * tests
   */
  public boolean isError() {
    // isError and isInfo are exact complements on severity.
    return getEventSeverity() != 0;
  }

  public boolean isHidden() {
    return hidden;
  }

  public boolean isExternal() {
    return reportExternally;
  }

  public boolean isInfo() {
    return getEventSeverity() == 0;
  }

  public boolean isRioError() {
    int ssid = getSubsystemID();
    // Subsystem IDs 0x36 and 0x37 (54 and 55).
    return ssid == 0x36 || ssid == 0x37;
  }

  public boolean isSurveillanceError() {
    int ssid = getSubsystemID();
    // Subsystem IDs 0x7A through 0x7F inclusive.
    return ssid == 0x7A || ssid == 0x7B || ssid == 0x7C || ssid == 0x7D || ssid == 0x7E || ssid == 0x7F;
  }

  public boolean containsDump() {
    // True once any dump locator section has been seen.
    return dumpLocator != null;
  }

  /*****************************************************
   * getters
   */
  public int getFipsLogID() {
    return fipsLogId;
  }
  
  public String getCreatorID() {
    return creatorID;
  }
  
  public LocalizableText getEventType() {
    return eventType;
  }
  
  /**
   * Returns the field itself, so callers see later changes to it.
   */
  public List getDrawerMTMSList() {
    return drawerMTMSList;
  }
  
  public String getBPCEED() {
    return bpcEED;
  }

  /*****************************************
   * method overrides/implementations
   */
  // append each data element
  public String toString() {
    // Log IDs, subsystem and severity are shown in hex here, unlike the decimal values on the
    // panel; FRUs are numbered from 1.
    String pdeString = new String();

    // check to see that they are valid one by one
    if (getReportingSystem() != null) {
      pdeString = pdeString.concat("reporting system MTMS=" + getReportingSystem().getMTMS());
    }
    else {
      pdeString = pdeString.concat("reporting system MTMS=not set");
    }

    pdeString = pdeString.concat("\nnotificationType=" + getNotificationType());
    pdeString = pdeString.concat("\nplid=" + Integer.toHexString(getPlatformLogID()));
    pdeString = pdeString.concat("\nfipsLogId=" + Integer.toHexString(getFipsLogID()));
    pdeString = pdeString.concat("\ncreatorID=" + getCreatorID());
    pdeString = pdeString.concat("\nrefcode=" + getRefcode());
    pdeString = pdeString.concat("\npriority=" + getPriority());
    pdeString = pdeString.concat("\nsubsystemID=" + Integer.toHexString(getSubsystemID()));
    pdeString = pdeString.concat("\neventType=" + getEventType());
    pdeString = pdeString.concat("\neventSeverity=" + Integer.toHexString(getEventSeverity()));

    if (getFailingEnclosureSystem() != null ) {
      pdeString = pdeString.concat("\nfailing enclosure system=" + getFailingEnclosureSystem().getMTMS());
    }
    else {
      pdeString = pdeString.concat("\nfailing enclosure system=not set");
    }

    pdeString = pdeString.concat("\nsvcEventText=" + getSvcEventText());
    pdeString = pdeString.concat("\nfirstReportedTime=" + new Date(getFirstReportedTime()));

    Iterator fruIter = getFruList().iterator();
    int i = 0;
    while (fruIter.hasNext()) {
      i++;
      pdeString = pdeString.concat("\nfru " + i + "=" + fruIter.next());
    }

    // display domain ID
    pdeString = pdeString.concat("\ndomain=" + getDomainId().getDID());
 
    return pdeString;
  }
  
  public void setRioLoopId(String loopId) {
    _rioLoopId = loopId;
  }
  
  public String getRioLoopId() {
    return _rioLoopId;
  }

  // return the class-specific set of panel data
  public List getPanelData() {
    // Eleven caption/value rows in a fixed order, all in operator mode; a missing notification
    // type shows as an empty value.
    List panelList = new ArrayList();
    CaptionValuePairing cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7661"), new NonLocalizablePanelValue(getReportingSystem().getMTMS()));
    cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
    panelList.add(cvp1);

    if (getNotificationType() != null) 
        cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7614"), new LocalizablePanelValue(getNotificationType()));
    else
        cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7614"), new NonLocalizablePanelValue(""));
        
    cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
    panelList.add(cvp1);
    cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7615"), new NonLocalizablePanelValue(Integer.toString(getPlatformLogID())));
    cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
    panelList.add(cvp1);
    cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7616"), new NonLocalizablePanelValue(getCreatorID()));
    cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
    panelList.add(cvp1);
    cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7617"), new NonLocalizablePanelValue(getRefcode()));
    cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
    panelList.add(cvp1);
    cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7618"), new NonLocalizablePanelValue(Integer.toString(getSubsystemID())));
    cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
    panelList.add(cvp1);
    cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7619"), new LocalizablePanelValue(getEventType()));
    cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
    panelList.add(cvp1);
    cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7622"), new NonLocalizablePanelValue(Integer.toString(getEventSeverity())));
    cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
    panelList.add(cvp1);
    cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7654"), new NonLocalizablePanelValue(getFailingEnclosureSystem().getMTMS()));
    cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
    panelList.add(cvp1);
    cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7635"), new NonLocalizablePanelValue(getSvcEventText()));
    cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
    panelList.add(cvp1);
    cvp1 = new CaptionValuePairing(new BaseMessageText("XPA7655"), new LocalizableTimePanelValue(getFirstReportedTime()));
    cvp1.setDisplayMode(CaptionValuePairing.OPERATOR_MODE);
    panelList.add(cvp1);

    return panelList;
  }

  /****************************************************
   * test method main
   */
  public static void main(String[] args) {
    byte[] pelData = new byte[] { 
      0x50,0x48,0x00,0x30,0x01,0x00,0x49,0x4F,0x20,0x04,0x02,0x20,0x11,0x01,0x56,(byte)0x98,
      0x20,0x04,0x02,0x20,0x11,0x01,0x57,0x14,0x57,0x00,0x01,0x04,0x00,0x00,0x00,0x00,
      0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,(byte)0x82,0x00,0x08,0x3C,0x50,0x0D,0x3E,(byte)0xD1,
      0x55,0x48,0x00,0x18,0x01,0x00,0x00,0x00,0x60,0x03,0x40,0x00,0x00,0x00,0x00,0x00,
      0x00,0x00,(byte)0xA8,0x00,0x00,0x00,0x00,0x00,0x50,0x53,0x00,0x50,0x01,0x00,0x00,0x00,
      0x02,0x00,0x00,0x07,0x00,0x00,0x00,0x48,0x00,0x00,0x00,0x60,0x00,0x00,0x00,0x40,
      0x10,0x00,0x00,0x12,0x00,0x00,(byte)0xFC,(byte)0xF0,0x00,0x00,0x00,0x00,0x24,0x00,0x01,0x01,
      0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x31,0x30,0x30,0x30,0x39,0x30,0x46,0x30,
      0x30,0x30,0x33,0x43,0x30,0x35,0x30,0x30,0x20,0x20,0x20,0x20,0x20,0x20,0x20,0x20,
      0x20,0x20,0x20,0x20,0x20,0x20,0x20,0x20,0x4D,0x54,0x00,0x1C,0x01,0x00,0x00,0x00,
      0x39,0x31,0x31,0x31,0x2D,0x35,0x32,0x30,0x31,0x30,0x2D,0x30,0x30,0x37,0x32,0x41,
      0x00,0x00,0x00,0x00 };

    PelDataEvent pde = new PelDataEvent(new Object());
    // parseData reads getSystem() for the failing enclosure fallback, the associated system and
    // each FRU's logic-controlling system.
    pde.setSystem(new PASystem("tttt", "mmm", "ssssssssssss"));
    pde.setData(pelData);
  }
}
