package com.ibm.hwmca.xfw.pa.attention;

import com.ibm.hwmca.fw.attn.Attention;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.pa.problem.CriticalProblem;

import java.util.Date;

/**
 * This class contains all the data associated with a CommonProblemAttention.
 * 
 */
public class CommonProblemAttention extends Attention {

  private static final String TRACE_MASKT = "XPAATTNT";
  private static final String TRACE_MASKF = "XPAATTNF";
  private static final String TRACE_MASKD = "XPAATTND";

  private static final boolean UNIT_TEST  = true;

  /**
   * This is returned by getAttentionDetailsClassName. Subclasses override that method with their
   * own tasklet name.
   */
  private static final String COMMON_PA_DETAILS_CALL_NAME
    = "com.ibm.hwmca.xfw.pa.tasks.spi.PrimaryProblemAnalysisServerTasklet";


  /**
   * This stays null after the first constructor until setProblem runs. getPersistentData
   * dereferences it, so it must be set before this attention is persisted.
   */
  private CommonProblem _theProblem = null;


  /**
   * the constructor for an attention holding a problem.
   * 
   * @param moID the managed object id
   * @param text the attention text
   * 
   */
  public CommonProblemAttention(ObjectId     moID,
                                LocalizableText text) {

    super(moID,text, new Date());

    Trace.trace(TRACE_MASKD, "--> CommonProblemAttention.ctor");

  } // end constructor



  /**
   * recovery constructor
   *
   * @param persistentData A PersistentData object where we will extract our saved
   * state from to rebuild this CommonProblemAttention.
   * @param key This is some value which is guaranteed to be unique.
   * @exception PersistenceException if there is a problem while attempting to reconstruct
   * the object.
   */
  public CommonProblemAttention(PersistentData persistentData, String key)
      throws PersistenceException {

    // The cast has to run inside super(), before the try. A PersistentData of the wrong type
    // throws ClassCastException, not PersistenceException.
    super(((CommonProblemPersistentData) persistentData).parentData, key);

    Trace.trace(TRACE_MASKT, "--> CommonProblemAttention(PersistentData)");

    try {

      CommonProblemPersistentData perData =
        (CommonProblemPersistentData)persistentData;

      String uuid = perData.uuId;

      Trace.trace(TRACE_MASKD, "get problem ["+uuid+"] from the problem manager");

      _theProblem 
        = 
      (CommonProblem)ProblemManager.getProblemManager().getProblem(uuid);

      // The problem manager no longer holds this uuid. Records at version 1 or lower are discarded
      // by throwing. Later records carry refcode and extension, so a CriticalProblem is rebuilt
      // from them.
      if ( _theProblem == null ) {

        Trace.trace(TRACE_MASKD, "!!!!!!!!!!!!!!!!!!!!");
        Trace.trace(TRACE_MASKD, "the problem was null");
        Trace.trace(TRACE_MASKD, "!!!!!!!!!!!!!!!!!!!!");

        if ( perData.version <= 1 ) {
          Trace.trace(TRACE_MASKD, "throw and exception to get rid of the data");
          throw new PersistenceException("Detail data missing");
        } else {

          _theProblem = new CriticalProblem(perData.refcode,
                                            perData.extension);
        } // end if ( perData.version <= 1 )

      } // end if ( _theProblem == null )

    } catch(Exception e) {

      // Every failure, including the deliberate one above, reaches the caller wrapped in a new
      // PersistenceException.
      Trace.trace(TRACE_MASKF, "got an exception");
      Trace.trace(TRACE_MASKF, e);

      Trace.trace(TRACE_MASKT, "<-- CommonProblemAttention(PersistentData)");
      throw new PersistenceException(e);
    }

    Trace.trace(TRACE_MASKT, "<-- CommonProblemAttention(PersistentData)");

  } // end constructor





  /**
   * Gets the data items of this object into a Java Serializable object for
   * persistence.
   * 
   * @return A Java Serializable object containing all internal data values.
   * 
   */
  public PersistentData getPersistentData() {

    // Create serializable object to represent the internal field values
    // of this class instance.
    CommonProblemPersistentData perData = new CommonProblemPersistentData();

    // Update the version and include data for super class attributes
    // in the persistent data representation of our class.
    //
    perData.version    = CommonProblemPersistentData.CURRENT_VERSION;
    // parentData holds the Attention state that the recovery constructor hands back to super.
    perData.parentData = super.getPersistentData();

    // Add data for supported attributes in our class and put in our
    // serializable "map"
    perData.uuId      = _theProblem.getUniqueKey();
    // Refcode and extension are saved so recovery can rebuild a problem when the uuid lookup
    // fails.
    perData.refcode   = _theProblem.getRefcode();
    perData.extension = _theProblem.getExtension();

    return perData;

  } // end getPersistentData()





  /**
   * Returns the problem held by this attention.
   * 
   * @return the problem
   * 
   */
  public CommonProblem getProblem() {
    return _theProblem;

  } // end getProblem()



  /**
   * Sets the problem held by this attention.
   * 
   * @param aProblem the problem
   * 
   */
  public void setProblem(CommonProblem aProblem) {
    _theProblem = aProblem;

  } // end setProblem



  /**
   * Returns the name of the attention details class which must implement
   * AttentionDetails interface.
   * 
   * @return the name of the problem analysis details tasklet class.
   * 
   */
  public String getAttentionDetailsClassName() {

    return COMMON_PA_DETAILS_CALL_NAME;

  } // end getAttentionDetailsClassName()



  /**
   * Method to determine if the data from this version of the problem attention
   * needs to be upgraded.
   * 
   * @return Indicates whether or not the data from this version of the problem 
   * attention needs to be upgraded.
   * 
   */
  public boolean isUpgradeData() {
    // This always returns false. Old records are handled in the recovery constructor instead.
    return false;

  } // end isUpgradeData()








  /**
   * This is the current class version for which the
   * saved persistent data applies for CommonProblemAttention implementations.
   *
   */
  private static class CommonProblemPersistentData implements PersistentData {

    /**
     * Saved records depend on this value. Changing it stops Java serialization from reading
     * records written before the change.
     */
    private static final long serialVersionUID = -1;

    /**
     * The recovery constructor only rebuilds a missing problem for records above version 1.
     */
    public static final long CURRENT_VERSION = 2;
    public long version;

    public PersistentData parentData = null;
    public String         uuId       = null;
    public String         refcode    = null;
    public String         extension  = null;


  } // end private class CommonProblemPersistentData
}
