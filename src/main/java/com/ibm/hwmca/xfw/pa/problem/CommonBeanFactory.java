/*
 * Builds the panel beans that show a CommonProblem on the analysis, service information, service
 * history, repair, result and details panels, as this class's ProblemBeanFactory implementation.
 * Each builder creates a bean, then adds caption/value rows whose captions are BaseMessageText ids
 * and whose values come from the problem, in a fixed order. Three builders pick the bean class by
 * mode: 1 gives one class, any other value another. Static helpers turn history states into
 * message ids, lists into LocalizableText arrays, and a sense data string into rows, with
 * bit-by-bit text for its first bytes. The class keeps no instance fields, so nothing carries over
 * between calls.
 */
package com.ibm.hwmca.xfw.pa.problem;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.pa.problem.history.HistoryEntry;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.ProblemDataConstants;
import com.ibm.hwmca.xfw.pa.fru.CommonPaFru;
import com.ibm.hwmca.xfw.panel.CaptionValuePairing;
import com.ibm.hwmca.xfw.panel.NonLocalizablePanelValue;
import com.ibm.hwmca.xfw.panel.pa.PAPanelBean;
import com.ibm.hwmca.xfw.panel.pa.TypeEightCommonBean;
import com.ibm.hwmca.xfw.panel.pa.TypeNineCommonBean;
import com.ibm.hwmca.xfw.panel.pa.primary.DetailsBean;
import com.ibm.hwmca.xfw.panel.pa.primary.ManualCallHomeBean;
import com.ibm.hwmca.xfw.panel.pa.primary.PECEBean;
import com.ibm.hwmca.xfw.panel.pa.rsffail.RSFFailBean;
import com.ibm.hwmca.xfw.panel.pa.rsfok.RSFOkBean;
import com.ibm.hwmca.xfw.panel.pa.svchist.ProblemSummaryBean;
import com.ibm.hwmca.xfw.panel.pa.svchist.RepairInformationBean;
import com.ibm.hwmca.xfw.panel.pa.svchist.ServiceInformationAdminBean;
import com.ibm.hwmca.xfw.panel.pa.svchist.ServiceInformationOperatorBean;

import java.text.DateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * The only fields are static constants, so an instance carries no state from one call to the next.
 */
public class CommonBeanFactory implements ProblemBeanFactory {

  // trace constants
  private static final String TRACE_MASKT = "XPACBF T";
  /**
   * Trace mask used only by the entry and parts-list traces in getRepairInformationBean.
   */
  private static final String TRACE_MASKF = "XPACBF F";
  /**
   * Every other Trace call in the class uses this mask, including the one inside
   * getRepairInformationBean's parts loop.
   */
  private static final String TRACE_MASKD = "XPACBF D";

  // for the debugging
  private static final boolean UNIT_TEST = false;

  /**
   * Builds the problem analysis bean. Mode 1 gives the primary PAPanelBean and any other value the
   * svchist one, and both get the same rows in the same order: system name, date, time, every
   * summary pair, then the description, corrective action and repair impact text arrays. objectId
   * is not read.
   */
  public PanelBean getProblemAnalysisBean(CommonProblem problem, ObjectId objectId, 
                                          String system, int mode) {
    Trace.trace(TRACE_MASKD, "--> getProblemAnalysisBean()");
    PAPanelBean theBean = null;
   
    // mode 1 is the primary mode
    if (mode == 1) {
      theBean = new com.ibm.hwmca.xfw.panel.pa.primary.PAPanelBean();
    } else {
      theBean = new com.ibm.hwmca.xfw.panel.pa.svchist.PAPanelBean();
    }

    // set up the date and time strings
    DateFormat df = DateFormat.getDateInstance();
    DateFormat tf = DateFormat.getTimeInstance();
    // The timestamp is passed to Date as a long, so it is read as milliseconds since the epoch.
    // Date and time are formatted separately, with the default style and locale, into the XPA1901
    // and XPA1902 rows.
    Date problemDate = new Date(problem.getProblemTimeStamp());

    Trace.trace(TRACE_MASKD, "set up the system name, date and time");
    // add the system name, date and time
    theBean.addProblemData(new CaptionValuePairing(
                                 new BaseMessageText("XPA1900"),
                                 new NonLocalizablePanelValue(system)
                             ));

    theBean.addProblemData(new CaptionValuePairing(
                                 new BaseMessageText("XPA1901"),
                                 new NonLocalizablePanelValue(df.format(problemDate))
                             ));

    theBean.addProblemData(new CaptionValuePairing(
                                 new BaseMessageText("XPA1902"),
                                 new NonLocalizablePanelValue(tf.format(problemDate))
                             ));

    // add analysis data

    KeyValuePairing kvp = problem.getAnalysisData().getSummary();
    // Summary values are stored as CaptionValuePairing objects under their keys and are added in
    // the key iterator's order, after the three fixed rows. A value of any other type makes the
    // cast throw ClassCastException.
    Iterator adIt = kvp.keyIterator();
    
    while (adIt.hasNext()) {
      Trace.trace(TRACE_MASKD, "got a key");
      CaptionValuePairing cvp = (CaptionValuePairing)kvp.get(adIt.next()); 
      // Each pair is traced by caption key, caption and value before it is added, so a pair with a
      // null caption throws here.
      Trace.trace(TRACE_MASKD,
                  new StringBuffer().append("cvp caption key = ")
                  .append(cvp.getCaption().getKey()).toString());
      Trace.trace(TRACE_MASKD, new StringBuffer().append("cvp caption = ")
                  .append(cvp.getCaption()).toString());
      Trace.trace(TRACE_MASKD, new StringBuffer().append("cvp value = ")
                  .append(cvp.getValue()).toString());

      theBean.addProblemData(cvp);
    }

    Trace.trace(TRACE_MASKD, "fill in the actions section");

    // flag the sense data (only the primary mode bean supports this)
    if (problem.hasSenseData() && (theBean instanceof com.ibm.hwmca.xfw.panel.pa.primary.PAPanelBean)) {
      // Reached only when mode was 1, since only that branch creates the primary class.
      Trace.trace(TRACE_MASKD, "this problem has sense data.");
      
      ((com.ibm.hwmca.xfw.panel.pa.primary.PAPanelBean)theBean).setHasSense(true);
    }
    // fill in the actions section

    theBean.setProblemDescription(
      getLtArray(problem.getAnalysisData().getProblemStatement())
    );
    // getLtArray copies each analysis list into an array in list order. It throws on a null list,
    // and an empty list gives a zero-length array, so these three lists must be non-null.
    theBean.setCorrectiveAction(
      getLtArray(problem.getAnalysisData().getProblemCorrectiveAction())
    );
    theBean.setRepairImpact(
      getLtArray(problem.getAnalysisData().getProblemRepairImpact())
    );

    Trace.trace(TRACE_MASKD, "<-- getProblemAnalysisBean()");
    return theBean;
  }

  /**
   * Builds the CE service information bean. Mode 1 gives a PECEBean and other modes a
   * ServiceInformationAdminBean. The two branches add identical rows, description and parts; only
   * the bean class differs. objectId and system are not read.
   */
  public PanelBean getServiceInformationBeanCE(CommonProblem problem, ObjectId objectId,
                                    String system, int mode) {
    TypeNineCommonBean theBean = null;
    if (mode == 1) {
      theBean = new PECEBean();
      // add data to the panel bean
      theBean.addProblemData(new CaptionValuePairing(
                                 new BaseMessageText("XPA1903"),
                                 new NonLocalizablePanelValue(problem.getFailingSystem().getMachineType())
                             ));
      theBean.addProblemData(new CaptionValuePairing(
                                 new BaseMessageText("XPA1904"),
                                 new NonLocalizablePanelValue(problem.getFailingSystem().getMachineModel())
                             ));
      theBean.addProblemData(new CaptionValuePairing(
                                 new BaseMessageText("XPA1905"),
                                 new NonLocalizablePanelValue(problem.getFailingSystem().getMachineSerial())
                             ));

      // Integer.MIN_VALUE is treated as a sentinel and shown as the literal text "Critical
      // Problem". Any other number is shown in decimal, e.g. 42 shows as "42".
      String sProbNumber = "Critical Problem";
      int iProbNum = problem.getProblemNumber();
      if (iProbNum != Integer.MIN_VALUE)
        sProbNumber = (new Integer(problem.getProblemNumber())).toString();

      theBean.addProblemData(new CaptionValuePairing(
                               new BaseMessageText("XPA1907"),
                               new NonLocalizablePanelValue(sProbNumber)
                             ));
      theBean.addProblemData(new CaptionValuePairing(
                                 new BaseMessageText("XPA1913"),
                                 new NonLocalizablePanelValue(problem.getRefcode())
                               ));
      theBean.addProblemData(new CaptionValuePairing(
                               new BaseMessageText("XPA19100"),
                               new NonLocalizablePanelValue(problem.getExtension())
                             ));
      theBean.addProblemData(new CaptionValuePairing(
                               new BaseMessageText("XPA19101"),
                               new NonLocalizablePanelValue(problem.getStatus())
                             ));

      String problemString = problem.getProblemDataString();
      // A null data string falls back to message XPA1910. Otherwise the raw string is wrapped in
      // LocalizableText as the description.
      if (problemString != null) {
        theBean.setProblemDescription(new LocalizableText(problem.getProblemDataString()));
      } else {
        theBean.setProblemDescription(new BaseMessageText("XPA1910"));
      }

      // add the parts
      List partList = problem.getParts();
      // A null list adds no parts. Each element must be a CommonPaFru or the cast throws, and each
      // one adds its location, part number, percent and serial number, in list order.
      if (partList != null) {
        int partCount = partList.size();
        Iterator listIt = partList.iterator();
        while (listIt.hasNext() == true) {
          CommonPaFru aFru = (CommonPaFru)listIt.next();

          theBean.addPart(aFru.getLocation(),
                          aFru.getPartNumber(),
                          aFru.getPercent(),
                          aFru.getSerialNumber());

        }
      }
      
    } else {
      // Same rows, description and parts as the mode 1 branch, added to the admin bean instead.
      theBean = new ServiceInformationAdminBean();

      // add data to the panel bean
      theBean.addProblemData(new CaptionValuePairing(
                                 new BaseMessageText("XPA1903"),
                                 new NonLocalizablePanelValue(problem.getFailingSystem().getMachineType())
                             ));
      theBean.addProblemData(new CaptionValuePairing(
                                 new BaseMessageText("XPA1904"),
                                 new NonLocalizablePanelValue(problem.getFailingSystem().getMachineModel())
                             ));
      theBean.addProblemData(new CaptionValuePairing(
                                 new BaseMessageText("XPA1905"),
                                 new NonLocalizablePanelValue(problem.getFailingSystem().getMachineSerial())
                             ));

      // Same sentinel rule as above: Integer.MIN_VALUE becomes "Critical Problem".
      String sProbNumber = "Critical Problem";
      int iProbNum = problem.getProblemNumber();
      if (iProbNum != Integer.MIN_VALUE)
        sProbNumber = (new Integer(problem.getProblemNumber())).toString();

      theBean.addProblemData(new CaptionValuePairing(
                               new BaseMessageText("XPA1907"),
                               new NonLocalizablePanelValue(sProbNumber)
                             ));
      theBean.addProblemData(new CaptionValuePairing(
                                 new BaseMessageText("XPA1913"),
                                 new NonLocalizablePanelValue(problem.getRefcode())
                               ));
      theBean.addProblemData(new CaptionValuePairing(
                               new BaseMessageText("XPA19100"),
                               new NonLocalizablePanelValue(problem.getExtension())
                             ));
      theBean.addProblemData(new CaptionValuePairing(
                               new BaseMessageText("XPA19101"),
                               new NonLocalizablePanelValue(problem.getStatus())
                             ));

      String problemString = problem.getProblemDataString();
      if (problemString != null) {
        theBean.setProblemDescription(new LocalizableText(problem.getProblemDataString()));
      } else {
        theBean.setProblemDescription(new BaseMessageText("XPA1910"));
      }

      // add the parts
      List partList = problem.getParts();
      // As above, a null parts list adds nothing.
      if (partList != null) {
        int partCount = partList.size();
        Iterator listIt = partList.iterator();
        while (listIt.hasNext() == true) {
          CommonPaFru aFru = (CommonPaFru)listIt.next();

          theBean.addPart(aFru.getLocation(),
                          aFru.getPartNumber(),
                          aFru.getPercent(),
                          aFru.getSerialNumber());
        }
      }
      
    }
      
    return theBean;
  }

  /**
   * Builds the operator service information bean. Mode 1 gives a ManualCallHomeBean and other
   * modes a ServiceInformationOperatorBean. Both get the service phone number and the same seven
   * rows. objectId and system are not read.
   */
  public PanelBean getServiceInformationBeanOperator(CommonProblem problem, ObjectId objectId,
                                    String system, int mode) {
    TypeEightCommonBean theBean = null;

    if (mode == 1) {
      theBean = new ManualCallHomeBean();
    } else {
      theBean = new ServiceInformationOperatorBean();
    }

    theBean.setSeviceCallOutput(problem.getServicePhoneNumber());

    // add data to the panel bean
    theBean.addProblemData(new CaptionValuePairing(
                               new BaseMessageText("XPA1903"),
                               new NonLocalizablePanelValue(problem.getFailingSystem().getMachineType())
                           ));
    theBean.addProblemData(new CaptionValuePairing(
                               new BaseMessageText("XPA1904"),
                               new NonLocalizablePanelValue(problem.getFailingSystem().getMachineModel())
                           ));
    theBean.addProblemData(new CaptionValuePairing(
                               new BaseMessageText("XPA1905"),
                               new NonLocalizablePanelValue(problem.getFailingSystem().getMachineSerial())
                           ));
    theBean.addProblemData(new CaptionValuePairing(
                               new BaseMessageText("XPA1908"),
                               new NonLocalizablePanelValue(problem.getProblemType())
                           ));

    // The number is printed with no sentinel check, so Integer.MIN_VALUE shows as -2147483648
    // here.
    theBean.addProblemData(new CaptionValuePairing(
                               new BaseMessageText("XPA1907"),
                               new NonLocalizablePanelValue((new Integer(problem.getProblemNumber())).toString())
                           ));
    // Here the problem data string is a row value (XPA1909), not the description as in the CE
    // beans.
    theBean.addProblemData(new CaptionValuePairing(
                               new BaseMessageText("XPA1909"),
                               new NonLocalizablePanelValue(problem.getProblemDataString())
                           ));
    // Reference code and extension are joined with a hyphen into one value, e.g. "R1" and "E2"
    // give "R1-E2". StringBuffer writes a null part as "null".
    theBean.addProblemData(new CaptionValuePairing(
                               new BaseMessageText("XPA1912"),
                               new NonLocalizablePanelValue((new StringBuffer())
                                                            .append(problem.getRefcode())
                                                            .append("-")
                                                            .append(problem.getExtension())
                                                            .toString())
                           ));

    return theBean;
  }


  /**
   * Builds the service history summary bean: eight identification rows starting with system, then
   * one row per history entry. objectId is not read, and the problem number is printed with no
   * sentinel check.
   */
  public ProblemSummaryBean getProblemSummaryBean(CommonProblem problem, ObjectId objectId, 
                                      String system) {
    ProblemSummaryBean psb = new ProblemSummaryBean();

    psb.addProblemData(new CaptionValuePairing(
                           new BaseMessageText("XPA1900"),
                           new NonLocalizablePanelValue(system)
                       ));
    psb.addProblemData(new CaptionValuePairing(
                           new BaseMessageText("XPA1903"),
                           new NonLocalizablePanelValue(problem.getFailingSystem().getMachineType())
                       ));
    psb.addProblemData(new CaptionValuePairing(
                           new BaseMessageText("XPA1904"),
                           new NonLocalizablePanelValue(problem.getFailingSystem().getMachineModel())
                       ));
    psb.addProblemData(new CaptionValuePairing(
                           new BaseMessageText("XPA1905"),
                           new NonLocalizablePanelValue(problem.getFailingSystem().getMachineSerial())
                       ));
    psb.addProblemData(new CaptionValuePairing(
                           new BaseMessageText("XPA1906"),
                           new NonLocalizablePanelValue(problem.getPMH())
                       ));
    psb.addProblemData(new CaptionValuePairing(
                           new BaseMessageText("XPA1907"),
                           new NonLocalizablePanelValue((new Integer(problem.getProblemNumber())).toString())
                       ));
    psb.addProblemData(new CaptionValuePairing(
                           new BaseMessageText("XPA1908"),
                           new NonLocalizablePanelValue(problem.getProblemType())
                       ));
    psb.addProblemData(new CaptionValuePairing(
                           new BaseMessageText("XPA1909"),
                           new NonLocalizablePanelValue(problem.getProblemDataString())
                       ));
    
    // add the sevice history data
    Iterator histIt = problem.getServiceHistory().getHistory().iterator();
    
    // Each history entry adds its date and the message for its state, in list order.
    // getServiceHistoryMessageId maps unknown states to XSH2213, so every entry yields a row.
    // getServiceHistory() and its list must be non-null, and each element must be a HistoryEntry.
    while (histIt.hasNext() == true) {
      HistoryEntry entry = (HistoryEntry)histIt.next();
      int state = entry.getHistory();
      Trace.trace(TRACE_MASKD, new StringBuffer()
                  .append("add state =").append(state).toString());
      psb.addServiceHistoryData(entry.getDate(), 
                                new BaseMessageText(getServiceHistoryMessageId(state)));

    }

    return psb;
  }


  /**
   * Builds the repair information bean only when there is something to show. It returns null when
   * both getReplacedParts() and getFixDescription() are null, so callers must handle a null
   * result. objectId and system are not read.
   */
  public RepairInformationBean getRepairInformationBean(CommonProblem problem, ObjectId objectId, 
                                            String system) {
    Trace.trace(TRACE_MASKF, "--> getRepairInformationBean");
    RepairInformationBean rib = null; ;

    // add the parts
    List partList = problem.getReplacedParts();

    // A non-null list creates the bean even when it is empty. Each part adds location, part number
    // and serial, without the percent that the CE beans show.
    if (partList != null) {
      Trace.trace(TRACE_MASKF, "got a parts list to work with");
      rib = new RepairInformationBean();
      int partCount = partList.size();
      Iterator listIt = partList.iterator();
      while (listIt.hasNext() == true) {
        CommonPaFru aFru = (CommonPaFru)listIt.next();

        rib.addReplacedPart(aFru.getLocation(),
                            aFru.getPartNumber(),
                            aFru.getSerialNumber());
      }
      Trace.trace(TRACE_MASKD, "add the fix description");
    }

    // add the fix description if there is one
    String fixDesc = problem.getFixDescription();
    if (fixDesc != null) {
      // The bean may already exist from the parts step; reusing it puts the parts and the fix
      // description on one bean.
      if (rib == null) {
        rib = new RepairInformationBean();
      }

      rib.setFixDescription(new LocalizableText(fixDesc));
    }

    return rib;
  }

  /**
   * Builds an RSFOkBean. A null problem returns the bean empty, with no rows and no message,
   * rather than null. mode and objectId are not read.
   */
  public PanelBean getRSFOkBean(CommonProblem problem, ObjectId objectId,
                                String system, int mode) {

    RSFOkBean theBean = new RSFOkBean();
    
    if (problem != null) {
      // set up the date and time strings
      DateFormat df = DateFormat.getDateInstance();
      DateFormat tf = DateFormat.getTimeInstance();
      Date problemDate = new Date(problem.getProblemTimeStamp());
      
      Trace.trace(TRACE_MASKD, "set up the system name, date and time");
      // add the system name, date and time
      theBean.addProblemData(new CaptionValuePairing(
                               new BaseMessageText("XPA1900"),
                               new NonLocalizablePanelValue(system)
                             ));
      
      theBean.addProblemData(new CaptionValuePairing(
                               new BaseMessageText("XPA1901"),
                               new NonLocalizablePanelValue(df.format(problemDate))
                             ));
      
      theBean.addProblemData(new CaptionValuePairing(
                               new BaseMessageText("XPA1902"),
                               new NonLocalizablePanelValue(tf.format(problemDate))
                             ));

      // fill in the message
      String[] subString = new String[2];
      
      // Message XPA9105 gets two substitution strings: index 0 is the problem number in decimal (7
      // gives "7"), and index 1 is the PMH value.
      subString[0] = (new Integer(problem.getProblemNumber())).toString();
      subString[1] = problem.getPMH();
      
      theBean.setMessage(new BaseMessageText("XPA9105", subString));

    }

    return theBean;
  }

  /**
   * Gives the same system, date and time rows as getRSFOkBean, then the fixed description XPA9101
   * in place of a message. A null problem returns an empty RSFFailBean; mode and objectId are not
   * read.
   */
  public PanelBean getRSFFailureBean(CommonProblem problem, ObjectId objectId,
                                     String system, int mode) {

    RSFFailBean theBean = new RSFFailBean();
    
    if (problem != null) {
      // set up the date and time strings
      DateFormat df = DateFormat.getDateInstance();
      DateFormat tf = DateFormat.getTimeInstance();
      Date problemDate = new Date(problem.getProblemTimeStamp());

      Trace.trace(TRACE_MASKD, "set up the system name, date and time");
      // add the system name, date and time
      theBean.addProblemData(new CaptionValuePairing(
                               new BaseMessageText("XPA1900"),
                               new NonLocalizablePanelValue(system)
                             ));
      
      theBean.addProblemData(new CaptionValuePairing(
                               new BaseMessageText("XPA1901"),
                               new NonLocalizablePanelValue(df.format(problemDate))
                             ));
      
      theBean.addProblemData(new CaptionValuePairing(
                               new BaseMessageText("XPA1902"),
                               new NonLocalizablePanelValue(tf.format(problemDate))
                             ));

      theBean.setProblemDescription(new BaseMessageText("XPA9101"));
    }

    return theBean;
  }

  /**
   * Builds a DetailsBean from rows parsed out of the sense data, or from one fallback row when
   * there is none. problem must be non-null; mode, system and objectId are not read.
   */
  public PanelBean getDetailsBean(CommonProblem problem, ObjectId objectId,
                                  String system, int mode) {

    CaptionValuePairing[] entries = null;

    if (problem.hasSenseData()) {
      entries = formatSenseData(problem);
    } else {
      // The fallback row has a literal English caption wrapped in LocalizableText and an empty
      // value, so the bean never gets an empty array.
      entries = new CaptionValuePairing[] {
                    new CaptionValuePairing(
                        new LocalizableText("No additional details available"),
                        new NonLocalizablePanelValue("")
                    )
                  };
    }
    
    return new DetailsBean(entries);
  }

  /**
   * Maps a ProblemDataConstants service history state to the message id shown for it, tracing the
   * constant's name on the way. Every case assigns a non-null id and the default assigns XSH2213,
   * so the result is never null.
   */
  public static String getServiceHistoryMessageId(int state) {


    String sRetVal = null;


    // Case labels must be compile-time constants, and two constants with equal values here would
    // not compile.
    switch (state) {

      case ProblemDataConstants.XSH_OPEN:
         Trace.trace(TRACE_MASKD, 
                      "XSH_OPEN");
        sRetVal = "XSH343";

        break;

      case ProblemDataConstants.XSH_REOPENED:
        Trace.trace(TRACE_MASKD, 
                     "XSH_REOPENED");
        sRetVal =  "XSH344";


        break;

      case ProblemDataConstants.XSH_CUSTOMER_REPORT:
        Trace.trace(TRACE_MASKD, 
                      "XSH_CUSTOMER_REPORT");
        sRetVal =  "XSH345";
        break;

      case ProblemDataConstants.XSH_SERVICE_REPORT:
        Trace.trace(TRACE_MASKD, 
                      "XSH_SERVICE_REPORT");
        sRetVal =  "XSH1371";
        break;

      case ProblemDataConstants.XSH_REPAIR_STARTED:
        Trace.trace(TRACE_MASKD, 
                      "XSH_REPAIR_STARTED");
        sRetVal =  "XSH347";
        break;

      case ProblemDataConstants.XSH_REPAIR_SUSPENDED:
        Trace.trace(TRACE_MASKD, 
                      "XSH_REPAIR_SUSPENDED");
        sRetVal =  "XSH348";
        break;

      case ProblemDataConstants.XSH_REPAIR_TO_HARDCOPY:
        Trace.trace(TRACE_MASKD, 
                      "XSH_REPAIR_TO_HARDCOPY");
        sRetVal =  "XSH349";
        break;

      case ProblemDataConstants.XSH_REPAIR_FROM_HARDCOPY:
        Trace.trace(TRACE_MASKD, 
                      "XSH_REPAIR_FROM_HARDCOPY");
        sRetVal =  "XSH350";
        break;

      case ProblemDataConstants.XSH_REPAIR_RESUMED:
        Trace.trace(TRACE_MASKD, 
                      "XSH_REPAIR_RESUMED");
        sRetVal =  "XSH351";
        break;

      case ProblemDataConstants.XSH_REPAIR_ENDED:
        Trace.trace(TRACE_MASKD, 
                      "XSH_REPAIR_ENDED");
        sRetVal =  "XSH352";
        break;

      case ProblemDataConstants.XSH_NEW_PROBLEM_DATA:
        Trace.trace(TRACE_MASKD, 
                        "XSH_NEW_PROBLEM_DATA");
        sRetVal =  "XSH531";
        break;

      case ProblemDataConstants.XSH_SERV_AUTH_VIA_RSF:
        Trace.trace(TRACE_MASKD, 
                        "XSH_SERV_AUTH_VIA_RSF");
        sRetVal =  "XSH1367";
        break;

      case ProblemDataConstants.XSH_SERV_AUTH_DELAYED:
        Trace.trace(TRACE_MASKD, 
                        "XSH_SERV_AUTH_DELAYED");
        sRetVal =  "XSH1368";
        break;
      case ProblemDataConstants.XSH_SERV_AUTH_VIA_PHONE:
        Trace.trace(TRACE_MASKD, 
                        "XSH_SERV_AUTH_VIA_PHONE");
        sRetVal =  "XSH1369";
        break;
      case ProblemDataConstants.XSH_SERV_NOT_REQUESTED:
        Trace.trace(TRACE_MASKD, 
                        "XSH_SERV_NOT_REQUESTED");
        sRetVal =  "XSH1370";
        break;

      case ProblemDataConstants.XSH_SERV_REQ_CANCELLED:
        Trace.trace(TRACE_MASKD, 
                        "XSH_SERV_REQ_CANCELLED");
        sRetVal =  "XSH954";
        break;
      
      case ProblemDataConstants.XSH_SERV_AUTH_FAILED:
        Trace.trace(TRACE_MASKD, 
                        "XSH_SERV_AUTH_FAILED");
        sRetVal =  "XSH1372";
        break;

      case ProblemDataConstants.XSH_REPAIR_CANCELLED:
        Trace.trace(TRACE_MASKD, 
                        "XSH_REPAIR_CANCELLED");
        sRetVal =  "XSH1924";
        break;

      case ProblemDataConstants.XSH_NO_MSG_DISPLAYED:
        Trace.trace(TRACE_MASKD, 
                        "XSH_NO_MSG_DISPLAYED");
        sRetVal =  "XSH1374";
        break;

      case ProblemDataConstants.XSH_NO_FIX_AVAIL:
        Trace.trace(TRACE_MASKD, 
                        "XSH_NO_FIX_AVAIL");
        sRetVal =  "XSH1375";
        break;

      case ProblemDataConstants.XSH_FIX_AVAIL_EXPECT_CALL:
        Trace.trace(TRACE_MASKD, 
                        "XSH_FIX_AVAIL_EXPECT_CALL");
        sRetVal =  "XSH1376";
        break;

      case ProblemDataConstants.XSH_FIX_AVAIL_CUST_CALL:
        Trace.trace(TRACE_MASKD, 
                        "XSH_FIX_AVAIL_CUST_CALL");
        sRetVal =  "XSH1377";
        break;

      case ProblemDataConstants.XSH_CLOSED:
        Trace.trace(TRACE_MASKD, 
                        "XSH_CLOSED");
        sRetVal =  "XSH353";
        break;

      case ProblemDataConstants.XSH_CLOSED_BY_USER:
        Trace.trace(TRACE_MASKD, 
                        "XSH_CLOSED_BY_USER");
        sRetVal =  "XSH1402";
        break;

      case ProblemDataConstants.XSH_INACTIVE_PROB_CLOSED:
        Trace.trace(TRACE_MASKD, 
                        "XSH_INACTIVE_PROB_CLOSED");
        sRetVal =  "XSH1403";
        break;

      case ProblemDataConstants.XSH_DUP_PROBLEM_CLOSED:
        Trace.trace(TRACE_MASKD, 
                        "XSH_DUP_PROBLEM_CLOSED");
        sRetVal =  "XSH1373";
        break;

      case ProblemDataConstants.XSH_CLOSED_NON_REPAIR:
        Trace.trace(TRACE_MASKD, 
                        "XSH_CLOSED_NON_REPAIR");
        sRetVal =  "XSH1987";
        break;
      // Reached for any state that has no case of its own.
      default:
        Trace.trace(TRACE_MASKD, 
                      "could find the message");
        sRetVal =  "XSH2213";
    }


     return sRetVal;
  }

  /**
   * Copies a List into a LocalizableText array of the same length and order, e.g. three texts give
   * a three-element array. A null list throws NullPointerException, an element of another type
   * throws ClassCastException, and null elements are copied as null.
   */
  protected static LocalizableText[] getLtArray(List list) {

    int length = list.size();
    LocalizableText[] ltArray = new LocalizableText[length];

    for (int i = 0; i < length; i++) {
      ltArray[i] = (LocalizableText)list.get(i);
    }

    return ltArray;
  }


  /**
   * Turns the sense data string into caption/value rows using one of three fixed layouts of its
   * first 32 bytes. Byte 15 chooses first, then byte 27. Every layout reads up to byte 31, so the
   * data must encode to at least 32 bytes or an IndexOutOfBoundsException is thrown.
   */
  private static CaptionValuePairing[] formatSenseData(CommonProblem problem) {

    CaptionValuePairing[] entries = null;


    String senseDataString = problem.getSenseData();

    // getBytes() and the new String calls below both use the platform default charset. The byte
    // offsets match character positions only when each character encodes to one byte.
    byte[] senseData = senseDataString.getBytes();

    // Byte 15 is tested first, so exactly 0x01 there selects the eight-row layout whatever byte 27
    // holds.
    if (senseData[15] == 0x01) {
      // Eight rows of four bytes each cover bytes 0 through 31 with no gaps, e.g. row 2 is bytes 8
      // to 11, each decoded as text.
      entries = new CaptionValuePairing[8];
      // this is a multicell SRC
      entries[0] = 
        new CaptionValuePairing(new BaseMessageText("XPA16000"), 
                                  new NonLocalizablePanelValue(new String(senseData, 0, 4)));

      entries[1] = 
        new CaptionValuePairing(new BaseMessageText("XPA16001"), 
                                  new NonLocalizablePanelValue(new String(senseData, 4, 4)));
    
      entries[2] = 
        new CaptionValuePairing(new BaseMessageText("XPA16002"),
                                  new NonLocalizablePanelValue(new String(senseData, 8, 4)));

      entries[3] = 
        new CaptionValuePairing(new BaseMessageText("XPA16003"),
                                  new NonLocalizablePanelValue(new String(senseData, 12, 4)));

      entries[4] = 
        new CaptionValuePairing(new BaseMessageText("XPA16004"),
                                  new NonLocalizablePanelValue(new String(senseData, 16, 4)));

      entries[5] = 
        new CaptionValuePairing(new BaseMessageText("XPA16005"), 
                                  new NonLocalizablePanelValue(new String(senseData, 20, 4)));
      
      entries[6] = 
        new CaptionValuePairing(new BaseMessageText("XPA16006"), 
                                  new NonLocalizablePanelValue(new String(senseData, 24, 4)));
      
      entries[7] = 
        new CaptionValuePairing(new BaseMessageText("XPA16007"), 
                                  new NonLocalizablePanelValue(new String(senseData, 28, 4)));
      
    } else if ((senseData[27] & 0x80) != 0) {
      // The 0x80 mask isolates bit 7 after the byte is promoted to int, so a negative byte such as
      // (byte)0x80 tests true. This layout has 14 rows: bytes 0 to 2 as bit lists, 3 to 7 one
      // character each, 8 to 23 as one 16-byte value, then 24, 25, 26 to 27, 28, and 29 to 31.
      entries = new CaptionValuePairing[14];
  
      // this is a "special" SRC
      entries[0] = 
        new CaptionValuePairing(new BaseMessageText("XPA16008"),
                                  new NonLocalizablePanelValue(formatByte0(senseData[0])));

      entries[1] = 
        new CaptionValuePairing(new BaseMessageText("XPA16009"),
                                  new NonLocalizablePanelValue(formatByte1(senseData[1])));

      entries[2] = 
        new CaptionValuePairing(new BaseMessageText("XPA16010"),
                                  new NonLocalizablePanelValue(formatByte2(senseData[2])));
      
      entries[3] = 
        new CaptionValuePairing(new BaseMessageText("XPA16011"),
                                  new NonLocalizablePanelValue(new String(senseData, 3, 1)));
      
      entries[4] = 
        new CaptionValuePairing(new BaseMessageText("XPA16013"),
                                  new NonLocalizablePanelValue(new String(senseData, 4, 1)));
      
      entries[5] = 
        new CaptionValuePairing(new BaseMessageText("XPA16015"),
                                  new NonLocalizablePanelValue(new String(senseData, 5, 1)));
      
      entries[6] = 
        new CaptionValuePairing(new BaseMessageText("XPA16017"), 
                                  new NonLocalizablePanelValue(new String(senseData, 6, 1)));

      entries[7] = 
        new CaptionValuePairing(new BaseMessageText("XPA16019"), 
                                  new NonLocalizablePanelValue(new String(senseData, 7, 1)));

      entries[8] = 
        new CaptionValuePairing(new BaseMessageText("XPA16020"),
                                  new NonLocalizablePanelValue(new String(senseData, 8, 16)));

      entries[9] = 
        new CaptionValuePairing(new BaseMessageText("XPA16021"),
                                  new NonLocalizablePanelValue(new String(senseData, 24, 1)));

      entries[10] = 
        new CaptionValuePairing(new BaseMessageText("XPA16026"),
                                  new NonLocalizablePanelValue(new String(senseData, 25, 1)));

      entries[11] = 
        new CaptionValuePairing(new BaseMessageText("XPA16027"),
                                  new NonLocalizablePanelValue(new String(senseData, 26, 2)));

      // Caption XPA16021 appears twice, on row 9 for byte 24 and on this row for byte 28.
      entries[12] = 
        new CaptionValuePairing(new BaseMessageText("XPA16021"),
                                  new NonLocalizablePanelValue(new String(senseData, 28, 1)));

      entries[13] = 
        new CaptionValuePairing(new BaseMessageText("XPA16028"),
                                  new NonLocalizablePanelValue(new String(senseData, 29, 3)));
      
    } else {
      // Reached when byte 15 is not 0x01 and bit 7 of byte 27 is clear. This layout has 17 rows:
      // bytes 0 and 1 as bit lists, byte 2 as one raw character (unlike the 14-row layout), 3 to 6
      // one each, 7 to 14, 15 to 19, 20 to 21, 22 to 23, 24, 25, 26 to 27, 28 to 29, 29 to 30, and
      // 31.
      entries = new CaptionValuePairing[17];
      // this is a single cell SRC
      entries[0] = 
        new CaptionValuePairing(new BaseMessageText("XPA16008"),
                                  new NonLocalizablePanelValue(formatByte0(senseData[0])));

      entries[1] = 
        new CaptionValuePairing(new BaseMessageText("XPA16009"),
                                  new NonLocalizablePanelValue(formatByte1(senseData[1])));


      entries[2] = 
        new CaptionValuePairing(new BaseMessageText("XPA16010"),
                                  new NonLocalizablePanelValue(new String(senseData, 2, 1)));
      
      entries[3] =
        new CaptionValuePairing(new BaseMessageText("XPA16012"),
                                  new NonLocalizablePanelValue(new String(senseData, 3, 1)));

      entries[4] =
        new CaptionValuePairing(new BaseMessageText("XPA16014"),
                                  new NonLocalizablePanelValue(new String(senseData, 4, 1)));

      entries[5] =
        new CaptionValuePairing(new BaseMessageText("XPA16016"),
                                  new NonLocalizablePanelValue(new String(senseData, 5, 1)));

      entries[6] =
        new CaptionValuePairing(new BaseMessageText("XPA16018"),
                                  new NonLocalizablePanelValue(new String(senseData, 6, 1)));

      entries[7] =
        new CaptionValuePairing(new BaseMessageText("XPA16020"),
                                  new NonLocalizablePanelValue(new String(senseData, 7, 8)));

      entries[8] =
        new CaptionValuePairing(new BaseMessageText("XPA16022"),
                                  new NonLocalizablePanelValue(new String(senseData, 15, 5)));
     
        entries[9] =
        new CaptionValuePairing(new BaseMessageText("XPA16023"),
                                  new NonLocalizablePanelValue(new String(senseData, 20, 2)));

      entries[10] =
        new CaptionValuePairing(new BaseMessageText("XPA16024"),
                                  new NonLocalizablePanelValue(new String(senseData, 22, 2)));

      entries[11] =
        new CaptionValuePairing(new BaseMessageText("XPA16025"),
                                  new NonLocalizablePanelValue(new String(senseData, 24, 1)));

      entries[12] =
        new CaptionValuePairing(new BaseMessageText("XPA16026"),
                                  new NonLocalizablePanelValue(new String(senseData, 25, 1)));

      entries[13] =
        new CaptionValuePairing(new BaseMessageText("XPA16027"),
                                  new NonLocalizablePanelValue(new String(senseData, 26, 2)));

      entries[14] =
        new CaptionValuePairing(new BaseMessageText("XPA16029"),
                                  new NonLocalizablePanelValue(new String(senseData, 28, 2)));

      entries[15] = 
        new CaptionValuePairing(new BaseMessageText("XPA16030"),
                                  new NonLocalizablePanelValue(new String(senseData, 29, 2)));

      entries[16] = 
        new CaptionValuePairing(new BaseMessageText("XPA16031"),
                                  new NonLocalizablePanelValue(new String(senseData, 31, 1)));

    }
    
    return entries;
  }

  /**
   * Lists the message text for each set bit of data, from bit 7 down to bit 0, joined by "  ,  ".
   * previous records whether anything has been written yet, so no separator comes first. For
   * example, 0x81 gives the XPA16032 text, the separator, then the XPA16036 text, and 0x00 gives
   * an empty string.
   */
  private static String formatByte0(byte data) {
    boolean previous = false;

    StringBuffer sData = new StringBuffer();

    if ((data & 0x80) != 0) {
      if (previous == true) {
        sData.append("  ,  ");
      }
      // StringBuffer.append(Object) stores String.valueOf of the BaseMessageText, so the result
      // holds whatever its toString returns at this moment.
      sData.append(new BaseMessageText("XPA16032"));
      previous = true;
    }
    if ((data & 0x40) != 0) {
      if (previous == true) {
        sData.append("  ,  ");
      }
      sData.append(new BaseMessageText("XPA16033"));
      previous = true;
    }
    if ((data & 0x20) != 0) {
      if (previous == true) {
        sData.append("  ,  ");
      }
      sData.append(new BaseMessageText("XPA16037"));
      previous = true;
    }
    if ((data & 0x10) != 0) {
      if (previous == true) {
        sData.append("  ,  ");
      }
      sData.append(new BaseMessageText("XPA16034"));
      previous = true;
    }
    if ((data & 0x08) != 0) {
      if (previous == true) {
        sData.append("  ,  ");
      }
      sData.append(new BaseMessageText("XPA16037"));
      previous = true;
    }
    if ((data & 0x04) != 0) {
      if (previous == true) {
        sData.append("  ,  ");
      }
      sData.append(new BaseMessageText("XPA16037"));
      previous = true;
    }
    if ((data & 0x02) != 0) {
      if (previous == true) {
        sData.append("  ,  ");
      }
      sData.append(new BaseMessageText("XPA16037"));
      previous = true;
    }
    if ((data & 0x01) != 0) {
      if (previous == true) {
        sData.append("  ,  ");
      }
      sData.append(new BaseMessageText("XPA16036"));
      previous = true;
    }

    return sData.toString();
  }

  /**
   * Does the same bit-by-bit listing as formatByte0, with a different message id per bit. For
   * example, 0x0C sets bits 3 and 2 and gives the XPA16042 text, the separator, then the XPA16043
   * text.
   */
  private static String formatByte1(byte data) {
    boolean previous = false;

    StringBuffer sData = new StringBuffer();

    // No separator check is needed for the first bit, because previous is still false here.
    if ((data & 0x80) != 0) {
      sData.append(new BaseMessageText("XPA16038"));
      previous = true;
    }
    if ((data & 0x40) != 0) {
      if (previous == true) {
        sData.append("  ,  ");
      }
      sData.append(new BaseMessageText("XPA16039"));
      previous = true;
    }
    if ((data & 0x20) != 0) {
      if (previous == true) {
        sData.append("  ,  ");
      }
      sData.append(new BaseMessageText("XPA16040"));
      previous = true;
    }
    if ((data & 0x10) != 0) {
      if (previous == true) {
        sData.append("  ,  ");
      }
      sData.append(new BaseMessageText("XPA16041"));
      previous = true;
    }
    if ((data & 0x08) != 0) {
      if (previous == true) {
        sData.append("  ,  ");
      }
      sData.append(new BaseMessageText("XPA16042"));
      previous = true;
    }
    if ((data & 0x04) != 0) {
      if (previous == true) {
        sData.append("  ,  ");
      }
      sData.append(new BaseMessageText("XPA16043"));
      previous = true;
    }
    if ((data & 0x02) != 0) {
      if (previous == true) {
        sData.append("  ,  ");
      }
      sData.append(new BaseMessageText("XPA16044"));
      previous = true;
    }
    if ((data & 0x01) != 0) {
      if (previous == true) {
        sData.append("  ,  ");
      }
      sData.append(new BaseMessageText("XPA16045"));
      previous = true;
    }

    return sData.toString();
  }

  /**
   * Does the same bit-by-bit listing for byte 2 and is used only by the 14-row layout. For
   * example, 0x30 gives the XPA16047 text, the separator, then the XPA16048 text.
   */
  private static String formatByte2(byte data) {
    boolean previous = false;

    StringBuffer sData = new StringBuffer();


    if ((data & 0x80) != 0) {
      if (previous == true) {
        sData.append("  ,  ");
      }
      sData.append(new BaseMessageText("XPA160346"));
      previous = true;
    }
    if ((data & 0x40) != 0) {
      if (previous == true) {
        sData.append("  ,  ");
      }
      sData.append(new BaseMessageText("XPA16037"));
      previous = true;
    }
    if ((data & 0x20) != 0) {
      if (previous == true) {
        sData.append("  ,  ");
      }
      sData.append(new BaseMessageText("XPA16047"));
      previous = true;
    }
    if ((data & 0x10) != 0) {
      if (previous == true) {
        sData.append("  ,  ");
      }
      sData.append(new BaseMessageText("XPA16048"));
      previous = true;
    }
    if ((data & 0x08) != 0) {
      if (previous == true) {
        sData.append("  ,  ");
      }
      sData.append(new BaseMessageText("XPA16037"));
      previous = true;
    }
    if ((data & 0x04) != 0) {
      if (previous == true) {
        sData.append("  ,  ");
      }
      sData.append(new BaseMessageText("XPA16045"));
      previous = true;
    }
    if ((data & 0x02) != 0) {
      if (previous == true) {
        sData.append("  ,  ");
      }
      sData.append(new BaseMessageText("XPA16037"));
      previous = true;
    }
    if ((data & 0x01) != 0) {
      if (previous == true) {
        sData.append("  ,  ");
      }
      sData.append(new BaseMessageText("XPA16037"));
      previous = true;
    }

    // A byte with no bits set returns the empty string, which becomes an empty row value.
    return sData.toString();
  }

}
