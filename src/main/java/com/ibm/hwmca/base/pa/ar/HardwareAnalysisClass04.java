/*
 * Turns a class-04 problem-analysis event into a filled-in problem record and incident by
 * dispatching on the event type to one handler per type, then handing event, problem and incident
 * to finishAndReport. Types 02, 03, 07, 09 and 0B set refcode, service, transmit, priority and
 * message statements from fixed tables keyed on the error id, TPHCONN or error reason. Types 05,
 * 06, 08 and 0F instead parse an XML rule file under the "paconfig" base path, look up one rule by
 * a key derived from the event, and copy its fields across, checking each for null. The event is
 * stored in ourEvent before dispatch and read by every handler. A handler that logs an error and
 * returns early leaves whatever it had already set, and finishAndReport still runs afterwards.
 */
package com.ibm.hwmca.base.pa.ar;

import com.ibm.hwmca.base.pa.event.HardwareDataEventClass04;
import com.ibm.hwmca.base.pa.event.HardwareFailuresClass04;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEvent;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventListener;
import com.ibm.hwmca.fw.util.HexString;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;

// **********************************************************************
//  HardwareAnalysisClass04 
//
//     This class analyzes PA problems of class 04.
// **********************************************************************
public class HardwareAnalysisClass04 extends HardwareAnalysis
                                     implements ProblemAnalysisEventListener
{
	/**
	 * Three trace masks: F marks handler flow and decisions, D marks detail such as rule-base and
	 * rule lookup results, and T marks the exit lines written before an early return.
	 */
	private static final String TRACE_MASKT  = "XPAH04AT";
	private static final String TRACE_MASKF  = "XPAH04AF";
	private static final String TRACE_MASKD  = "XPAH04AD";


   private String[] message_number = {new String(),new String(),new String(),new String(),new String(),new String()};

   public static String UNKNOWN_MESSAGE = "UNKNOWN_MESSAGE";

   /**
    * Rule base and rule for types 05 and 0F, kept as fields rather than locals. Each of those
    * handlers overwrites them, and they keep their last values after the handler returns. Types 06
    * and 08 use their own local rule bases instead.
    */
   private HardwareEvent0405RuleBase rb = null;
   private HardwareEvent0405Rule rule = null;
   private String ruleKey = "2486";
   /**
    * The event being analyzed, downcast once in analyze. The handlers read it without a null
    * check, so they must only run after analyze has set it.
    */
   private HardwareDataEventClass04 ourEvent = null;

   public HardwareAnalysisClass04()
   {
     super();
     Trace.trace(TRACE_MASKD, "<-> ctor");
   }

// **********************************************************************
// analyze
// **********************************************************************
   public void analyze(ProblemAnalysisEvent event)
   {
      Trace.trace(TRACE_MASKD, "--> analyze()");
      // The base class processes the event before the downcast and before getEventType is read for
      // dispatch.
      super.analyze(event);
      // The cast throws ClassCastException if a listener delivers any event that is not a
      // HardwareDataEventClass04, so only class-04 events may reach this method.
      ourEvent = (HardwareDataEventClass04) event;

      // Event types 2, 3, 5, 6, 7, 8, 9, 11 and 15 each have a handler. Cases 11 and 15 go to the
      // handlers named 0B and 0F, the hex forms of those values.
      int ff = getEventType();
      switch (ff)
      {
          case 2:
                                handleType02();  break;
          case 3:
                                handleType03();  break;
          case 5:
                                handleType05();  break;
          case 6:
                                handleType06();  break;
          case 7:
                                handleType07();   break;
          case 8:
                                handleType08();   break;
          case 9:
                                handleType09();   break;
          case 11:
                                handleType0B();   break;

          case 15:
                                handleType0F();   break;
          // Any other type, for example 1, 4 or 10, is traced and logged with reason 0. No problem
          // field is set here, but the method still falls through to finishAndReport.
          default:
               Trace.trace(TRACE_MASKF, " Invalid ff value = " + ff);
               FrameworkLog microCodeEvent = new FrameworkLog(
                                                    new FrameworkClassLogInfo((byte) 92, "HWAnalysis04"), (short) 0);
               microCodeEvent.log();
               Trace.trace(TRACE_MASKF, "End ff value = invalid.");
      }

      // Runs after every switch branch, including the default case and handlers that returned
      // early on a missing rule or parse error. The report then carries whatever fields were set
      // before the early exit.
      finishAndReport(ourEvent, problem, incident);
      Trace.trace(TRACE_MASKD, "<-- analyze()");

      return;
   }
// **********************************************************************
// handleType02
// **********************************************************************
   private void  handleType02()
   {
      Trace.trace(TRACE_MASKF, " ff = 0x02");
      Trace.trace(TRACE_MASKF, " error id = " + getErrorId());
      Trace.trace(TRACE_MASKF," Begin with case statement");

      // The error ids form the contiguous range 28528 to 28539. They fall into five refcode
      // groups, so 28531 gives B0001004 and 28537 gives B0001006.
      switch(getErrorId())
      {
          case 28528:
          case 28531:
              Trace.trace(TRACE_MASKF, " case hit b000004");
              getProblem().setRefcode("B0001004");
              break;
          case 28529:
          case 28532:
              Trace.trace(TRACE_MASKF, " case hit b000005");
              getProblem().setRefcode("B0001005");
              break;
          case 28530:
          case 28533:
          case 28534:
          case 28535:
          case 28536:
          case 28537:
              Trace.trace(TRACE_MASKF, " case hit b000006");
              getProblem().setRefcode("B0001006");
              break;
          case 28538:
              Trace.trace(TRACE_MASKF, " case hit b000007");
              getProblem().setRefcode("B0001007");
              break;
          case 28539:
              Trace.trace(TRACE_MASKF, " case hit b000008");
              getProblem().setRefcode("B0001008");
              break;
          // Any error id outside the listed range, including zero and negative ids, gets the
          // catch-all refcode B0001003.
          default:
              Trace.trace(TRACE_MASKF, " default");
              getProblem().setRefcode("B0001003");
              break;
      }

      Trace.trace(TRACE_MASKF, " done with case statement");

      // These fields do not depend on the error id: extension of eight zeros, category 1,
      // description 1637, service S, no transmit, and incident priority 65.
      getProblem().setExtension("00000000");

      getProblem().setCategory(1);

      getProblem().setDescription(1637);

      getProblem().setService("S");
      getProblem().setTransmit(false);
      getIncident().setPriority(65.0f);
            
      Trace.trace(TRACE_MASKF, " abpit tp setLogId");

      Trace.trace(TRACE_MASKF, ": End ff = 0x02");
      return;
   }

// **********************************************************************
// handleType03
// **********************************************************************
   private void  handleType03()
   {
      Trace.trace(TRACE_MASKF, ": ff = 0x03");
      Trace.trace(TRACE_MASKF, ": Event TPHCONN = " + ourEvent.getTphconn());

      // The value -15 in TPHCONN marks the requestor itself as the failing party. Any other value,
      // including zero, takes the second branch with a different refcode grouping, service and
      // priority.
      if (ourEvent.getTphconn() == -15)
      {
         Trace.trace(TRACE_MASKF, ": PA is failing SSI requestor.");
         // Same grouping as type 02 except that unlisted ids fall to B0001001 instead of B0001003.
         // No problem type or message statements are added in this branch.
         switch(getErrorId())
         {
            case 28528:
            case 28531:
               getProblem().setRefcode("B0001004");
               break;
            case 28529:
            case 28532:
               getProblem().setRefcode("B0001005");
               break;
            case 28530:
            case 28533:
            case 28534:
            case 28535:
            case 28536:
            case 28537:
               getProblem().setRefcode("B0001006");
               break;
            case 28538:
               getProblem().setRefcode("B0001007");
               break;
            case 28539:
               getProblem().setRefcode("B0001008");
               break;
            default:
               getProblem().setRefcode("B0001001");
               break;
         }

         getProblem().setService("S");

         getIncident().setPriority(66.0f);
      }
      else
      {
         Trace.trace(TRACE_MASKF, ": Failing SSI requestor is NOT PA.");
         // The grouping differs from the branch above: 28530 and 28533 map to B0001005 here but to
         // B0001006 when TPHCONN is -15. Every listed id also sets problem type 2.
         switch (getErrorId())
         {
            case 28528:
            case 28531:
               getProblem().setRefcode("B0001004");
               getProblem().setProblemType("2");
               break;
            case 28529:
            case 28532:
            case 28530:
            case 28533:
               getProblem().setRefcode("B0001005");
               getProblem().setProblemType("2");
               break;
            case 28534:
            case 28535:
            case 28536:
            case 28537:
             getProblem().setRefcode("B0001006");
             getProblem().setProblemType("2");
             break;
            case 28538:
                getProblem().setRefcode("B0001007");
                getProblem().setProblemType("2");
                break;
            case 28539:
                getProblem().setRefcode("B0001008");
                getProblem().setProblemType("2");
                break;
            // Unlisted ids get B0001002 and, unlike the listed cases, leave the problem type
            // untouched.
            default:
                getProblem().setRefcode("B0001002");
         }
         // Only this non-requestor branch sets service Y, adds problem, repair-impact and
         // corrective-action statements, and raises the priority to 72, compared with 66 above.
         getProblem().setService("Y");
         getProblem().addProblemStatement(new BaseMessageText("XPA2402"));
         getProblem().addRepairImpactStatement(new BaseMessageText("XPA2438"));
         getProblem().addCorrectiveActionStatement(new BaseMessageText("XPA2900"));
         getIncident().setPriority(72.0f);
      }

      // Extension, transmit, category and description are set the same way for both TPHCONN
      // branches, after the branch-specific fields.
      getProblem().setExtension("00000000");

      getProblem().setTransmit(false);
      getProblem().setCategory(1);
      getProblem().setDescription(1637);
 
      Trace.trace(TRACE_MASKF, ": End ff = 0x03");
      return;
   }

   /**
    * Handles type 0F with the same rule file as ACS events of type 05, but the rule is keyed on
    * the hex form of the error id instead of a message number. Each required rule field is checked
    * in the order priority, service, transmit, messages. The first one that is null is logged with
    * its own reason code (5, 7, 8, 4) under message 1106 and stops the handler. Fields copied
    * before that point stay set, so a rule lacking transmit still leaves priority and service
    * filled but no refcode. Refcode, extension and category are written only on full success.
    */
   private void handleType0F()
   {
      Trace.trace(TRACE_MASKF, "==> handleType0F");

      Trace.trace(TRACE_MASKF, ": errorId" + ourEvent.getErrorId());
      String xmlFileToUse = new String();
      String baseFilePath = HardwareAnalysis.getBaseFilePath("paconfig");
      // The file name is appended to the base path with no separator added.
      xmlFileToUse = baseFilePath + "IQYP33CA.XML"; 

      try
      { 
        // A parse exception is caught and logged with the inherited comp_rc as reason and message
        // 1107, and the handler returns without touching the problem.
        rb = HardwareEvent0405XMLParser.parseXML(xmlFileToUse);

        if (rb != null)
          Trace.trace(TRACE_MASKD, "have an RB");
        else
          Trace.trace(TRACE_MASKD, "do not have an RB");
      }
      catch ( Exception e)
      {
        Trace.trace(TRACE_MASKD, "Exception parsing file"); 
        FrameworkLog microCodeEvent = new FrameworkLog(new FrameworkClassLogInfo((byte) 92, "04Analysis"), comp_rc, (short) 1107, 0);
        microCodeEvent.log();
        Trace.trace(TRACE_MASKT,": <- HardwareAnalysis04");
        return;
      }
 
      // The same hex string used as the rule key is reused below to build the refcode, so lookup
      // key and refcode stay in step.
      rule = rb.findRule( HexString.toHex(ourEvent.getErrorId()) );
      if (rule != null)
        Trace.trace(TRACE_MASKD, "rule based off of Key  = "+rule.getPriorityAsFloat());
      else
        Trace.trace(TRACE_MASKD, "could not find rule based off of key "+HexString.toHex(ourEvent.getErrorId()));

      // A missing rule is logged with the same comp_rc reason and message 1107 as a parse failure,
      // so the log alone does not tell the two apart.
      if ( rule == null )
      {
        // Failed to get rule, log message and return.
        FrameworkLog microCodeEvent = new FrameworkLog(new FrameworkClassLogInfo((byte) 92, "04Analysis"), comp_rc, (short) 1107, 0);
        microCodeEvent.log();
        Trace.trace(TRACE_MASKT,": <- HardwareAnalysis04");
        return;
      }
      else if ( rule.getPriority() == null )
      {
        // Priority not found.
        FrameworkLog microCodeEvent = new FrameworkLog(new FrameworkClassLogInfo((byte) 92, "04Analysis"), (short) 5, (short) 1106, 0);
        microCodeEvent.log();
        Trace.trace(TRACE_MASKT,": <- HardwareAnalysis04");
        return;
      }
      else
      {   getIncident().setPriority(rule.getPriorityAsFloat());  }

      // The service string from the rule is copied as is, with no check against the fixed codes S,
      // Y, N or Q used by the other handlers.
      if (rule.getService() == null)
      {
        FrameworkLog microCodeEvent = new FrameworkLog(new FrameworkClassLogInfo((byte) 92, "04Analysis"), (short) 7, (short) 1106, 0);
        microCodeEvent.log();
        Trace.trace(TRACE_MASKT,": <- HardwareAnalysis04");
        return;
      }
      else
      {   getProblem().setService(rule.getService());  }

    // Transmit presence is tested through getTransmit, while the value actually stored comes from
    // isTransmit.
    if (rule.getTransmit() == null)
    {
        FrameworkLog microCodeEvent = new FrameworkLog(new FrameworkClassLogInfo((byte) 92, "04Analysis"), (short) 8, (short) 1106, 0);
        microCodeEvent.log();
        Trace.trace(TRACE_MASKT,": <- HardwareAnalysis04");
        return;
    }
    else
    {  getProblem().setTransmit(rule.isTransmit());}

    // Only a null message string stops the handler. An empty string passes this check and goes on
    // to the prefix test below.
    if (rule.getMessages() == null)
    {
        FrameworkLog microCodeEvent = new FrameworkLog(new FrameworkClassLogInfo((byte) 92, "04Analysis"), (short) 4, (short) 1106, 0);
        microCodeEvent.log();
        Trace.trace(TRACE_MASKT,": <- HardwareAnalysis04");
        return;
     }
  
      String messages = rule.getMessages();
      // indexOf returning 0 means the message string starts with 3126. A value such as "3126 2400"
      // disables repair and uses the security description, while "2400 3126" contains it later and
      // takes the message-list branch.
      if ((messages.indexOf("3126"))==0)
      {     
        getProblem().setDisableRepair(true);
        getProblem().setDescription(HardwareFailuresClass04.EMP_MSG_SECURITY);
      }
      else
      {
        // For non-security rules, the rule's message list is attached to the problem and the
        // standard description 1637 is used.
        ArrayList message = rule.getMessageList();

        CommonDataAnalysisRoutine.setMessages(getProblem() , message);
        getProblem().setDescription(1637);
      }

      // The refcode prefix here is fixed at B001, whereas type 05 chooses B001 or B002 from the
      // file name.
      getProblem().setRefcode("B001"+HexString.toHex(ourEvent.getErrorId()));
      getProblem().setExtension("00000000");
      getProblem().setCategory(1);

      Trace.trace(TRACE_MASKF, "<==: ff = 0x0F");
      return;
   }


// **********************************************************************
// handleType05
// **********************************************************************

   private void handleType05()
   {
      // Handles type 05 by picking a rule file from TPCFNAME, looking up a rule by TPMMNUMB, and
      // building the refcode from a prefix plus that number. The null checks and security-message
      // test mirror handleType0F.
      Trace.trace(TRACE_MASKF, ": log5->tpcfname ="+ourEvent.getTpcfname());

      Trace.trace(TRACE_MASKF, ": log5->tpmmnumb ="+ourEvent.getTpmmnumb());

      Trace.trace(TRACE_MASKF, ": message_number = "+ourEvent.getTpmmnumb());
      String xmlFileToUse = new String();
      String baseFilePath = HardwareAnalysis.getBaseFilePath("paconfig");

      // File choice uses "contains": any name with ACS anywhere selects the CA file, otherwise any
      // name with MAC selects the CM file. A name containing both selects CA.
      if ( ourEvent.getTpcfname().indexOf("ACS") != -1)
      {
        xmlFileToUse = baseFilePath + "IQYP33CA.XML";

      }
      else if ( ourEvent.getTpcfname().indexOf("MAC") != -1)
      {
        xmlFileToUse = baseFilePath + "IQYP33CM.XML";
      }
      else
      {
           // A name with neither substring is logged with reason 0 and message 1104 before any
           // rule is read, leaving the problem unchanged.
           FrameworkLog microCodeEvent = new FrameworkLog(new FrameworkClassLogInfo((byte) 92, "04Analysis"), Short.parseShort("0"), (short) 1104, 0);
           microCodeEvent.log();
           Trace.trace(TRACE_MASKT,": <- HardwareAnalysis04");
           return;
      }

      // Now get the current Rule 
  
      try
      { 
        rb = HardwareEvent0405XMLParser.parseXML(xmlFileToUse);

        if (rb != null)
          Trace.trace(TRACE_MASKD, "have an RB");
        else
          Trace.trace(TRACE_MASKD, "do not have an RB");
      }
      catch ( Exception e)
      {
        Trace.trace(TRACE_MASKD, "Exception parsing file");
        FrameworkLog microCodeEvent = new FrameworkLog(new FrameworkClassLogInfo((byte) 92, "04Analysis"), comp_rc, (short) 1107, 0);
        microCodeEvent.log();
        Trace.trace(TRACE_MASKT,": <- HardwareAnalysis04");
        return;
      }
 
      // Unlike type 0F, the key is the raw TPMMNUMB value rather than a hex conversion of the
      // error id.
      rule = rb.findRule( ourEvent.getTpmmnumb() );
      if (rule != null)
        Trace.trace(TRACE_MASKD, "rule based off of Key  = "+rule.getPriorityAsFloat());
      else
        Trace.trace(TRACE_MASKD, "could not find rule based off of key "+ourEvent.getTpmmnumb());

      // Same check order and reason codes as in handleType0F: missing rule 1107, then priority 5,
      // service 7, transmit 8 and messages 4 under 1106.
      if ( rule == null )
      {
        // Failed to get rule, log message and return.
        FrameworkLog microCodeEvent = new FrameworkLog(new FrameworkClassLogInfo((byte) 92, "04Analysis"), comp_rc, (short) 1107, 0);
        microCodeEvent.log();
        Trace.trace(TRACE_MASKT,": <- HardwareAnalysis04");
        return;
      }
      else if ( rule.getPriority() == null )
      {
        // Priority not found.
        FrameworkLog microCodeEvent = new FrameworkLog(new FrameworkClassLogInfo((byte) 92, "04Analysis"), (short) 5, (short) 1106, 0);
        microCodeEvent.log();
        Trace.trace(TRACE_MASKT,": <- HardwareAnalysis04");
        return;
      }
      else
      {   getIncident().setPriority(rule.getPriorityAsFloat());  }

      if (rule.getService() == null)
      {
        FrameworkLog microCodeEvent = new FrameworkLog(new FrameworkClassLogInfo((byte) 92, "04Analysis"), (short) 7, (short) 1106, 0);
        microCodeEvent.log();
        Trace.trace(TRACE_MASKT,": <- HardwareAnalysis04");
        return;
      }
      else
      {   getProblem().setService(rule.getService());  }

    if (rule.getTransmit() == null)
    {
        FrameworkLog microCodeEvent = new FrameworkLog(new FrameworkClassLogInfo((byte) 92, "04Analysis"), (short) 8, (short) 1106, 0);
        microCodeEvent.log();
        Trace.trace(TRACE_MASKT,": <- HardwareAnalysis04");
        return;
    }
    else
    {  getProblem().setTransmit(rule.isTransmit());}

    if (rule.getMessages() == null)
    {
        FrameworkLog microCodeEvent = new FrameworkLog(new FrameworkClassLogInfo((byte) 92, "04Analysis"), (short) 4, (short) 1106, 0);
        microCodeEvent.log();
        Trace.trace(TRACE_MASKT,": <- HardwareAnalysis04");
        return;
     }
  
      String messages = rule.getMessages();
      // A message string that starts with 3126 disables repair and sets the security description.
      // Any other string attaches the rule's message list with description 1637.
      if ((messages.indexOf("3126")) == 0)
      {     
        getProblem().setDisableRepair(true);
        getProblem().setDescription(HardwareFailuresClass04.EMP_MSG_SECURITY);
      }
      else
      {
        ArrayList message = rule.getMessageList();

        CommonDataAnalysisRoutine.setMessages(getProblem() , message);
        getProblem().setDescription(1637);
      }

      // This test requires the name to start with ACS or MAC, which is stricter than the contains
      // test used for file choice. A name such as XACS passes file selection but lands in the else
      // branch after priority, service, transmit and messages have already been set.
      if (ourEvent.getTpcfname().indexOf("ACS") == 0)
         getProblem().setRefcode("B001");
      else if (ourEvent.getTpcfname().indexOf("MAC") == 0)
         getProblem().setRefcode("B002");
      else
      {
         // Reason 1 under message 1104 separates this late prefix failure from the early no-match
         // case, which used reason 0.
         FrameworkLog microCodeEvent = new FrameworkLog(new FrameworkClassLogInfo((byte) 92, "04Analysis"), Short.parseShort("1"), (short) 1104, 0);
         microCodeEvent.log();
         Trace.trace(TRACE_MASKT,": <- HardwareAnalysis04");
         return;     
      }

      // The number is appended to the prefix just set. For example, an ACS event with TPMMNUMB
      // 0123 gets refcode B0010123.
      getProblem().setRefcode(getProblem().getRefcode() + ourEvent.getTpmmnumb());
      getProblem().setExtension("00000000");
      getProblem().setCategory(1);

      Trace.trace(TRACE_MASKF, ": ff = 0x05");
      return;
   }

// **********************************************************************
// handleType06
// **********************************************************************
   private void  handleType06()
   {
      Trace.trace(TRACE_MASKF, ": ff = 0x06");
      // Holds the two-digit rule key chosen from the error id. It must be set before the rule base
      // is searched.
      String myRuleKey = new String();

      Trace.trace(TRACE_MASKD,":begin initial error case based on errorId"+getErrorId());
      // Seven error ids map to keys 01 through 07 in order. For example, 14 gives key 03 and 30
      // gives key 07.
      switch(getErrorId())
      {
          case 5:
              myRuleKey = "01";
              Trace.trace(TRACE_MASKD,":match found on CADErrorCodes.XCAD_INVALID_DIAL_CMD"+getErrorId());
              break;
          case 12:
              myRuleKey = "02";
              Trace.trace(TRACE_MASKD,":match found on CADErrorCodes.XCAD_FORBIDDEN_CALL"+getErrorId());
              break;
          case 14:
              myRuleKey = "03";
              Trace.trace(TRACE_MASKD,":match found on CADErrorCodes.XCAD_INV_COMMAND"+getErrorId());
              break;
          case 15:
              myRuleKey = "04";
              Trace.trace(TRACE_MASKD,":match found on  CADErrorCodes.XCAD_INV_MSG_SYNTAX"+getErrorId());
              break;
          case 16:
              myRuleKey = "05";
              Trace.trace(TRACE_MASKD,": match found on CADErrorCodes.XCAD_INV_PARM_SYNTAX"+getErrorId());
              break;
          case 17:
              myRuleKey = "06";
              Trace.trace(TRACE_MASKD,"match found on CADErrorCodes.XCAD_INV_PARM_VALUE"+getErrorId());
              break;
          case 30:
              myRuleKey = "07";
              Trace.trace(TRACE_MASKD,":match found on  CADErrorCodes.XCAD_HOT_RESULT_INT"+getErrorId());
              break;
          // Any other error id is logged with the error id itself as the message number and
          // returns before the rule file is opened.
          default:
              Trace.trace(TRACE_MASKF, ": Invalid error_id value = " + getErrorId());
              FrameworkLog microCodeEvent = new FrameworkLog(new FrameworkClassLogInfo((byte) 92, "04Analysis"), Short.parseShort("0"), getErrorId(), 0);
              microCodeEvent.log();
              Trace.trace(TRACE_MASKT, ": <- HardwareAnalysis04");
              return;
      }

      String baseFilePath = HardwareAnalysis.getBaseFilePath("paconfig");
      // Unlike types 05 and 0F, this handler uses its own rule file and a 0406-specific parser and
      // rule type.
      String xmlFileToUse = baseFilePath + "IQYP33AD.XML";

     HardwareEvent0406RuleBase rb0406 = new com.ibm.hwmca.base.pa.ar.HardwareEvent0406RuleBase();
     try
     {

         // The parser's result replaces the rule base constructed just above.
         rb0406 = HardwareEvent0406XMLParser.parseXML(xmlFileToUse);
         if (rb0406 != null)
         {   
             Trace.trace(TRACE_MASKD, "have an RB"); 
         }
         else
         {
           Trace.trace(TRACE_MASKD, "do not have an RB");
         }  
     }
     catch (Exception ex)
     {   
         // Parse failures are logged under the name Parsing0406 with the error id as message
         // number, and the handler returns without setting any problem field.
         Trace.trace(TRACE_MASKD, "Exception parsing file");
         FrameworkLog microCodeEvent = new FrameworkLog(new FrameworkClassLogInfo((byte) 92, "Parsing0406"), Short.parseShort("0"), getErrorId(), 0);
         microCodeEvent.log();
         return;
     }
 
     /* Next step is to use the rule key to retrieve from the rulebase */ 
     HardwareEvent0406Rule rule = null;
     // The key is always one of the seven values from the switch, since every other error id has
     // already returned.
     rule = rb0406.findRule(myRuleKey);  
 
    // A missing rule is logged with message number 1 and stops the handler before any problem
    // field is set.
    if (rule == null)
    {
       Trace.trace(TRACE_MASKF, ": ADEPT returned NULL refcode.");
       FrameworkLog microCodeEvent = new FrameworkLog(new FrameworkClassLogInfo((byte) 92, "Parsing0406"), Short.parseShort("0"), (short) 1, 0);
       microCodeEvent.log();
       Trace.trace(TRACE_MASKT, ": <- HardwareAnalysis0406");
       return;
    }
    else if (rule != null && rule.getRefCode().equals("DEFAULT"))
    {
       // A rule whose refcode is the literal DEFAULT counts as unknown. It is logged with 1124 and
       // stops before the refcode is copied.
       Trace.trace(TRACE_MASKF, ": Unknown refcode.");
       FrameworkLog microCodeEvent = new FrameworkLog(new FrameworkClassLogInfo((byte) 92, "04Analysis"), Short.parseShort("0"), (short) 1124, 0);
       microCodeEvent.log();
       Trace.trace(TRACE_MASKT, ": <- HardwareAnalysis0406");
       return;
    }
    else
    {   
       getProblem().setRefcode(rule.getRefCode()); 
    }

    // This is the only rule-driven handler besides type 08 that takes its extension from the rule
    // instead of the fixed eight zeros.
    if (rule.getExtension() == null)
    {
          Trace.trace(TRACE_MASKF, ": ADEPT returned NULL extension");
          FrameworkLog microCodeEvent = new FrameworkLog(new FrameworkClassLogInfo((byte) 92, "04Analysis"), Short.parseShort("0"), (short) 1123, 0);
          microCodeEvent.log();
          Trace.trace(TRACE_MASKT, ": <- HardwareAnalysis04");
          return;
    }
    else
    { 
          getProblem().setExtension(rule.getExtension());
    }

    // The service, transmit, priority and messages checks all log the same 1123 number, so the log
    // does not say which field was missing. Fields set earlier in this order stay set.
    if (rule.getService() == null)
    {
       Trace.trace(TRACE_MASKF, ": ADEPT returned NULL service");
       FrameworkLog microCodeEvent = new FrameworkLog(new FrameworkClassLogInfo((byte) 92, "04Analysis"), Short.parseShort("0"), (short) 1123, 0);
       microCodeEvent.log();
       Trace.trace(TRACE_MASKT, ": <- HardwareAnalysis04");
       return;
    }
    else
    {
       getProblem().setService(rule.getService());
    }

    if (rule.getTransmit() == null)
    {
       Trace.trace(TRACE_MASKF, ": ADEPT returned NULL transmit.");
       FrameworkLog microCodeEvent = new FrameworkLog(new FrameworkClassLogInfo((byte) 92, "04Analysis"), Short.parseShort("0"), (short) 1123, 0);
       microCodeEvent.log();
       Trace.trace(TRACE_MASKT, ": <- HardwareAnalysis04");
       return;
    }
    else
    { 
       getProblem().setTransmit(rule.isTransmit());
    }

    if (rule.getPriority() == null)
    {    
           Trace.trace(TRACE_MASKF, ": ADEPT returned NULL priority.");
           FrameworkLog microCodeEvent = new FrameworkLog(new FrameworkClassLogInfo((byte) 92, "04Analysis"), Short.parseShort("0"), (short) 1123, 0);
           microCodeEvent.log();
           Trace.trace(TRACE_MASKT, ": <- HardwareAnalysis04");
           return;
    }
    else
    { 
           getIncident().setPriority(rule.getPriorityAsFloat());
    }

    // Once all fields are present, the rule's message list is attached, and category and
    // description are fixed at 1 and 1637.
    if (rule.getMessages() == null)
    { 
           Trace.trace(TRACE_MASKT, ": ADEPT returned NULL WMS message IDs.");
           FrameworkLog microCodeEvent = new FrameworkLog(new FrameworkClassLogInfo((byte) 92, "04Analysis"), Short.parseShort("0"), (short) 1123, 0);
           microCodeEvent.log();
           Trace.trace(TRACE_MASKT, ": <- HardwareAnalysis04");
           return;
    }
   
     ArrayList MessageList = rule.getMessageList();
     CommonDataAnalysisRoutine.setMessages(getProblem() , MessageList);
     getProblem().setCategory(1);
     getProblem().setDescription(1637);
     Trace.trace(TRACE_MASKF, ": End ff = 0x06");
     return;
   }

// **********************************************************************
// handleType07
// **********************************************************************
   private void  handleType07()
   {
         // Handles type 07 with fixed values: refcode B0002000, service S, no transmit, priority
         // 72, category 1, description 1637.
         Trace.trace(TRACE_MASKF, ": ff = 0x07");
        getProblem().setRefcode("B0002000");
        getProblem().setExtension("00000000");
        getProblem().setService("S");
        getProblem().setTransmit(false);
        getIncident().setPriority(72.0f);

        // Only the first character of TPCPTYPE is read. A 1 is treated as problem type 1 and
        // anything else as type 2. Both branches only trace and do not change the problem record.
        if ( ourEvent.getTpcptype().substring(0,1).equals("1"))
        {
            Trace.trace(TRACE_MASKF, ": Problem is type 1.");
            Trace.trace(TRACE_MASKF, ": Display IQYP0K9 with 7 fields.");
        }
        else
        {
            Trace.trace(TRACE_MASKF, ": Problem is type 2.");
            Trace.trace(TRACE_MASKF, ": Display IQYP0K9 with 9 fields.");
        }
        getProblem().setCategory(1);
        getProblem().setDescription(1637);
        Trace.trace(TRACE_MASKF, ": End ff = 0x07");
        return;
    }

// **********************************************************************
// handleType08
// **********************************************************************  
    private void  handleType08()
    {
        // Handles type 08. An SSI caller ends the handler at once, while any other caller has its
        // return code looked up in the 0408 rule file.
        Trace.trace(TRACE_MASKF, ": ff = 0x08");
        String case_value = new String();

        // Any TPCCALL containing SSI sets only service N and returns. Refcode, priority and the
        // other fields are left as the base class had them.
        if (ourEvent.getTpcCall().indexOf("SSI") != -1)
        {
            Trace.trace(TRACE_MASKF, ": Caller is SSI.");
            getProblem().setService("N");
            Trace.trace(TRACE_MASKF, ": End ff = 0x08.");
            Trace.trace(TRACE_MASKT, ": <- Analysis 04008");
            return;
        }
        else
        {
            Trace.trace(TRACE_MASKF, ": Caller is ROF.");
            // *****************************
            // The FunctionCall was "ROF", so
            // we're going to look at TPSRETC
            // in this event.
            // *****************************
            
        }

        // Each accepted return code becomes its two-digit uppercase hex form to match the rule
        // keys. For example, 10 becomes 0A, 30 becomes 1E and 42 becomes 2A.
        switch (ourEvent.getTpsretc())
        {
             case 1:   
             case_value = "01";
             break;
             case 2:   
             case_value = "02";
             break;
             case 3:   
             case_value = "03";
             break;
             case 4:
             case_value = "04";
             break;
             case 5:
             case_value = "05";
             break;
             case 6:
             case_value = "06";
             break;
             case 7:
             case_value = "07";
             break;
             case 8:   
             case_value = "08";
             break;
             case 9:   
             case_value = "09";
             break;
             case 10:   
             case_value = "0A";
             break;
             case 11:   
             case_value = "0B";
             break;
             case 13:   
             case_value = "0D";
             break;
             case 18:   
             case_value = "12";
             break;
             case 19:   
             case_value = "13";
             break;
             case 30:
             case_value = "1E";
             break;
             case 32:   
             case_value = "20";
             break;
             case 33:   
             case_value = "21";
             break;
             case 35:   
             case_value = "23";
             break;
             case 37:
             case_value = "25";
             break;
             case 38:   
             case_value = "26";
             break;
             case 39:   
             case_value = "27";
             break;
             case 40:
             case_value = "28";
             break;
             case 41:   
             case_value = "29";
             break;
             case 42:   
             case_value = "2A";
             break;
             // Codes not listed, such as 0, 12, 14 to 17, 20 to 29, 31, 34, 36 or anything above
             // 42, are logged with 1152 and return before the rule file is read.
             default:
             Trace.trace(TRACE_MASKF, ": Invalid error_id value = "+ourEvent.getTpsretc());
             FrameworkLog microCodeEvent = new FrameworkLog(new FrameworkClassLogInfo((byte) 92, "0408Analysis"), Short.parseShort("0"), (short) 1152,0);
             microCodeEvent.log();
             Trace.trace(TRACE_MASKT, ": <- Analysis 04008");
             return;
        }
        
        // *****************************
        // Now read in the XML file and
        // get the proper refcode
        // *****************************
        
        String baseFilePath = HardwareAnalysis.getBaseFilePath("paconfig");
        // The 0408 rule base constructed here is replaced by the parser's result below.
        String xmlFileToUse = baseFilePath + "IQYP33TP.XML";
        HardwareEvent0408RuleBase rb0408 = new HardwareEvent0408RuleBase();

        try 
        {
                  rb0408 = HardwareEvent0408XMLParser.parseXML(xmlFileToUse);
                  if (rb0408 != null)
                  {   
                        Trace.trace(TRACE_MASKD, "have an RB"); 
                  }
                  else
                  {
                      Trace.trace(TRACE_MASKD, "do not have an RB");
                  }  
        }
        catch (Exception ex)
        {   
                    Trace.trace(TRACE_MASKD, "Exception parsing file");
                    // A parse failure logs the error id as message number under the Parsing0406
                    // name and returns with no problem fields set.
                    FrameworkLog microCodeEvent = new FrameworkLog(new FrameworkClassLogInfo((byte) 92, "Parsing0406"), Short.parseShort("0"), getErrorId(), 0);
                    microCodeEvent.log();
                    return;
        }

        HardwareEvent0408Rule rule = null;
        // The key is always one of the hex strings from the switch, since other return codes have
        // already returned.
        rule = rb0408.findRule(case_value);  

        // Lookup and field failures share message 1154 and differ in the last argument: 1 for no
        // rule, then 2 extension, 7 service, 8 transmit, 4 messages.
        if (rule == null)
        {
            // *****************************
            // rule not found.
            // *****************************

            Trace.trace(TRACE_MASKF, ": ADEPT returned NULL refcode.");
            FrameworkLog microCodeEvent = new FrameworkLog(new FrameworkClassLogInfo((byte) 92, "Parsing0406"), Short.parseShort("0"), (short) 1154, 1);
            microCodeEvent.log();
            Trace.trace(TRACE_MASKT, ": <- Analysis 04008");
            return;
        }   
        else if (rule.getRefCode().equals("B000XXXX"))
        {
            // *****************************
            // refcode not returned.
            // *****************************

            Trace.trace(TRACE_MASKF, ": Unknown refcode.");
            // A rule whose refcode is the placeholder B000XXXX is treated as unknown and logged
            // with 1155. The refcode is not copied.
            FrameworkLog microCodeEvent = new FrameworkLog(new FrameworkClassLogInfo((byte) 92, "Parsing0406"), Short.parseShort("0"), (short) 1155, 0);
            microCodeEvent.log();
            Trace.trace(TRACE_MASKT, ": <- Analysis 04008");
            return;
        }
        else
        {   
            // *****************************
            // refcode returned OK.
            // *****************************

            getProblem().setRefcode(rule.getRefCode()); 
        }

        // The extension is taken from the rule. If it is null, the handler stops after the refcode
        // has already been set.
        if (rule.getExtension() == null)
        {
            // *****************************
            // extension is null.
            // *****************************

            Trace.trace(TRACE_MASKF, ": ADEPT returned NULL extension");
            FrameworkLog microCodeEvent = new FrameworkLog(new FrameworkClassLogInfo((byte) 92, "Parsing0406"), Short.parseShort("0"), (short) 1154, 2);
            microCodeEvent.log();
            Trace.trace(TRACE_MASKT, ": <- Analysis 04008");
            return;
        }
        else
        {   
            // *****************************
            // extension OK.
            // *****************************

            getProblem().setExtension(rule.getExtension());
        }
        
        // *****************************
        // set the priority
        // *****************************

        getIncident().setPriority(rule.getPriorityAsFloat());
        
        // The priority has already been copied from the rule before this service check, so a rule
        // missing its service still leaves refcode, extension and priority set.
        if (rule.getService() == null)
        {
            // *****************************
            // service is null.
            // *****************************
            
            Trace.trace(TRACE_MASKF, ": ADEPT returned NULL service");
            FrameworkLog microCodeEvent = new FrameworkLog(new FrameworkClassLogInfo((byte) 92, "Parsing0406"), Short.parseShort("0"), (short) 1154, 7);
            microCodeEvent.log();
            Trace.trace(TRACE_MASKT, ": <- Analysis 04008");
            return;
        }
        else
        {
            // *****************************
            // service is ok.
            // *****************************
            
            getProblem().setService(rule.getService());
        }

        // As in the other rule handlers, presence is tested with getTransmit and the stored value
        // comes from isTransmit.
        if (rule.getTransmit() == null)
        {
            // *****************************
            // transmit null
            // *****************************

            Trace.trace(TRACE_MASKF, ": ADEPT returned NULL transmit.");
            FrameworkLog microCodeEvent = new FrameworkLog(new FrameworkClassLogInfo((byte) 92, "Parsing0406"), Short.parseShort("0"), (short) 1154, 8);
            microCodeEvent.log();
            Trace.trace(TRACE_MASKT, ": <- Analysis 04008");
            return;
        }
        else
        { 
            // *****************************
            // transmited OK
            // *****************************
            
            getProblem().setTransmit(rule.isTransmit());
        }

        // Every other field is already set by this point, so a missing message list leaves a
        // problem without messages, category or description.
        if (rule.getMessages() == null)
        { 
            // *****************************
            // message list is null
            // *****************************
            
            Trace.trace(TRACE_MASKF, ": ADEPT returned NULL WMS message IDs.");
            FrameworkLog microCodeEvent = new FrameworkLog(new FrameworkClassLogInfo((byte) 92, "Parsing0406"), Short.parseShort("0"), (short) 1154, 4);
            microCodeEvent.log();
            Trace.trace(TRACE_MASKT, ": <- Analysis 04008");
            return;
        }
        
        // *****************************
        // Set messages
        // *****************************
        
        ArrayList MessageList = rule.getMessageList();
        // This trace prints the whole message list, whatever its length.
        Trace.trace(TRACE_MASKF, " Messages "+MessageList);
        // Messages are attached before category and description are fixed at 1 and 1637.
        CommonDataAnalysisRoutine.setMessages(getProblem() , MessageList);
        getProblem().setCategory(1);
        getProblem().setDescription(1637);
        Trace.trace(TRACE_MASKF, ": End ff = 0x08");
        return;

    }

// **********************************************************************
// handleType09
// **********************************************************************
   private void  handleType09()
   {
      // Handles type 09 with fixed values: refcode B0009000, problem type 1, service N, no
      // transmit, priority 64.
      Trace.trace(TRACE_MASKF, ": ff  = 0x09");

      getProblem().setRefcode("B0009000");
      getProblem().setExtension("00000000");

      getProblem().setProblemType("1");
      getProblem().setCategory(1);
      getProblem().setDescription(1637);

      getProblem().setService("N");

      getProblem().setTransmit(false);

      // One problem, one repair-impact and one corrective-action statement are added, each named
      // by its message id.
      getProblem().addProblemStatement(new BaseMessageText("XPA2403"));
      getProblem().addRepairImpactStatement(new BaseMessageText("XPA2439"));
      getProblem().addCorrectiveActionStatement(new BaseMessageText("XPA2901"));
      getIncident().setPriority(64.0f);

      Trace.trace(TRACE_MASKF, ": End ff = 0x09");
      return;
   }

// **********************************************************************
// handleType0B
// **********************************************************************
   private void  handleType0B()
   {
      // Handles type 0B, whose refcode depends only on whether the error reason is positive.
      Trace.trace(TRACE_MASKF, ": ff = 0x0B");

      // Only a strictly positive reason gives B000B001. Zero and negative reasons both give
      // B000B000.
      if ( getErrorReason() > 0 )             
              getProblem().setRefcode("B000B001");
      else 
              getProblem().setRefcode("B000B000");

      getProblem().setExtension("00000000");

      // Service Q, category 3 and description 1643 differ from the 1 and 1637 used by every other
      // handler in this class.
      getProblem().setService("Q");

      getProblem().setCategory(3);
      getProblem().setDescription(1643);

      // This is the only fixed-value handler here that marks the problem for transmission. Types
      // 02, 03, 07 and 09 set false.
      getProblem().setTransmit(true);

      getIncident().setPriority(66.0f);

      // One problem statement and four corrective-action statements are added in this order.
      // Reordering these calls would change the order of the corrective actions on the problem.
      getProblem().addProblemStatement(new BaseMessageText("XPA2212"));
      getProblem().addCorrectiveActionStatement(new BaseMessageText("XPA2239"));
      getProblem().addCorrectiveActionStatement(new BaseMessageText("XPA2243"));
      getProblem().addCorrectiveActionStatement(new BaseMessageText("XPA2244"));
      getProblem().addCorrectiveActionStatement(new BaseMessageText("XPA2902"));

      Trace.trace(TRACE_MASKF, ": End ff = 0x0B");
      return;
   }
}
