/*
 * Extends the save-upgrade data bean so that its panel can reach a managed object. setTargetObject
 * stores the MOClass in a static field. getAllTowers and processAllTowers then call the static
 * methods GetAllTowersW and ProcessAllTowersW on it through invokeStaticMethod. Because the field
 * is static, setTargetObject must run before either call, and every instance sees the most
 * recently set object. processAllTowers reports its outcome only through a message window titled
 * from getPM(), picks the message key from the exception the remote call throws, and never
 * rethrows.
 */
package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.auiml.databeans.saveupgrade.SaveUpgradeDataB;
import com.ibm.hsc.auiml.databeans.sfp.SFPUtil;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.jcb.RemoteSourceException;
import com.ibm.websm.mobject.MOClass;

import java.util.Vector;

/**
 * This class is an extension to the data bean which runs the save upgrade data
 * application.
 * 
 */
public class SaveUpgradeDataBeanExt extends SaveUpgradeDataB
{

  /**
   * Mask for the entry and exit trace lines, which are written at Trace.LEVEL 1 or higher.
   */
  private static final String TRACE_MASKT = "JSUPDATT";

  /**
   * Mask for detail traces at level 2 and above, and for the error trace in getAllTowers, which is
   * written at any level.
   */
  private static final String TRACE_MASKF = "JSUPDATF";

  private static final String TRACE_MASKD = "JSUPDATD";


  // For logging.
  private static ClassLogInfo _logInfo = new ClassLogInfo(
                                           (byte) -88,
                                           (byte) 101,
                                           "SaveUpgradeDataBeanExt");

  // Represents the MO object passed into this data bean (via the
  // setTargetObject method)
  private static MOClass _m_moMOClass;

  /*
   * Constructor.
   */

  /**
   * Constructor.
   */
  public SaveUpgradeDataBeanExt()
  {
    super();
  }


  /*
   * API methods.
   */

  /**
   * This method allows the driving MO to be passed into the Data Bean enabling
   * it to communicate with the server.
   * 
   * @param moc
   */
  public void setTargetObject(MOClass moc)
  {
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
                                      "-> SaveUpgradeDataBeanExt.setTargetObject()");
    if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "MOClass object = " + moc);

    // The field is static, so the MO set last by any instance replaces the one seen by all other
    // instances.
    _m_moMOClass = moc;

    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
                                      "<- SaveUpgradeDataBeanExt.setTargetObject()");
  }


  /**
   * This method returns the driving MO of this Data Bean
   * 
   * @return MOClass object
   */
  public MOClass getTargetObject()
  {
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
                                      "-> SaveUpgradeDataBeanExt.getTargetObject()");
    if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "MOClass object = "
                                                       + _m_moMOClass);

    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
                                      "<- SaveUpgradeDataBeanExt.getTargetObject()");

    return _m_moMOClass;
  }


  /**
   * This method get all objects of type Tower.
   * 
   * @return a Vector of towers, or null if the request failed
   */
  public Vector getAllTowers()
  {
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
                                      "-> SaveUpgradeDataBeanExt.getAllTowers()");

    // Stays null when the invoke throws, including when no MO has been set yet, so callers must
    // check for null.
    Vector allTowers = null;
    try
    {
      // The server result is cast to Vector. A different return type raises ClassCastException,
      // which the catch below turns into a null result.
      allTowers = (Vector)_m_moMOClass.invokeStaticMethod("GetAllTowersW");
    } catch (Throwable t)
    {
      // Not gated by Trace.LEVEL, so every failure here is traced, unlike the entry and exit
      // lines.
      Trace.trace(TRACE_MASKF,
                  "error SaveUpgradeDataBeanExt.getAllTowers() " + t);
    }

    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
                                      "<- SaveUpgradeDataBeanExt.getAllTowers()");

    return allTowers;

  }// getAllTowers


  /**
   * Invoke the ProcessAllTowersW method of the MO
   * 
   * @param towersToProcess
   *          the towers are to be processed.
   * @param flags
   *          the operation flags.
   */
  public void processAllTowers(Vector towersToProcess, int flags)
  {

    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
                                      "-> SaveUpgradeDataBeanExt.processAllTowers()");

    // At level 2 each tower is traced by index before the call. For example, a two-element vector
    // yields lines for [0] and [1].
    if (Trace.LEVEL >= 2) for (int i = 0; i < towersToProcess.size(); i++)
      Trace.trace(TRACE_MASKF, "processAllTowers element [" + i + "] is "
                                   + towersToProcess.elementAt(i));

    try
    {
      // The flags are boxed so they fit in the Object array. Towers come first and flags second,
      // and that order is the argument order given to ProcessAllTowersW.
      Integer flagsInt = new Integer(flags);
      Object[] params = { towersToProcess, flagsInt };

      _m_moMOClass.invokeStaticMethod("ProcessAllTowersW", params);

      if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,
                                        "save upgrade data request was successful.");
      // Reached only when the remote call returns normally. The message is looked up under key
      // 0020, with the built-in English text as the default.
      try
      {
        SFPUtil.showPlfmgtInfoWindowMessage("0020",
                                            HSCResourceBundleUtil.getMessage("PlatformBundleMessages",
                                                                             "0020",
                                                                             "The Save Upgrade Data request completed successfully."),
                                            this.getPM().getTitle());
      } catch (Exception e)
      {
        // If the bundle lookup or the display throws, the same text is shown under key 0000
        // without using the bundle.
        SFPUtil.showPlfmgtInfoWindowMessage("0000",
                                            "The Save Upgrade Data request completed successfully.",
                                            this.getPM().getTitle());
      }

    } catch (Throwable t)
    {

      if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,
                                        "save upgrade data request failed.");
      // A server-side SaveUpgradeDataException arrives wrapped in RemoteSourceException. Only in
      // that case does the wrapped exception's own key choose the message, looked up in
      // PlatformBundleMessages with the generic failure text as the default.
      if ((t instanceof RemoteSourceException)
          && (((RemoteSourceException)t).getSourceException() != null)
          && (((RemoteSourceException)t).getSourceException() instanceof SaveUpgradeDataException))
      {
        String msgKey = ((SaveUpgradeDataException)(((RemoteSourceException)t).getSourceException())).getKey();
        try
        {
          SFPUtil.showPlfmgtErrorWindowMessage(msgKey,
                                               HSCResourceBundleUtil.getMessage("PlatformBundleMessages",
                                                                                msgKey,
                                                                                "The Save Upgrade Data request failed."),
                                               this.getPM().getTitle());
        } catch (Exception e1)
        {
          // Fallback when the keyed lookup or the display throws: a generic failure text under key
          // 0000.
          SFPUtil.showPlfmgtErrorWindowMessage("0000",
                                               "The Save Upgrade Data request failed.",
                                               this.getPM().getTitle());
        }
      } else
      {
        // unknown error case
        if (Trace.LEVEL >= 2)
        {
          // Traces the wrapped source exception when there is one, because that is the server
          // cause. Otherwise it traces the throwable itself.
          if ((t instanceof RemoteSourceException)
              && (((RemoteSourceException)t).getSourceException() != null))
            Trace.trace(TRACE_MASKF, "Exception ="
                                         + ((RemoteSourceException)t).getSourceException());
          else Trace.trace(TRACE_MASKF, "Exception =" + t);
        }
        try
        {
          // Any other failure, local or remote, falls back to the generic failure key 0021.
          SFPUtil.showPlfmgtErrorWindowMessage("0021",
                                               HSCResourceBundleUtil.getMessage("PlatformBundleMessages",
                                                                                "0021",
                                                                                "The Save Upgrade Data request failed."),
                                               this.getPM().getTitle());
        } catch (Exception e1)
        {
          SFPUtil.showPlfmgtErrorWindowMessage("0000",
                                               "The Save Upgrade Data request failed.",
                                               this.getPM().getTitle());
        }

      }
    }

    // Runs after both success and failure, because no path in this method rethrows.
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
                                      "<- SaveUpgradeDataBeanExt.processAllTowers()");

  }// ProcessAllTowers

}
