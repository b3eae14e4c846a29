package com.ibm.hwmca.xfw.pa.attention;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

/**
 * This class contains all the data associated with an RSFCompletionAttention.
 * 
 */
public class RSFCompletionAttention extends CommonProblemAttention {

  private static final String TRACE_MASKT = "XPARSOKT";
  private static final String TRACE_MASKF = "XPARSOKF";
  private static final String TRACE_MASKD = "XPARSOKD";

  /**
   * This overrides the parent's details class, so this attention opens the completion tasklet.
   */
  private static final String RSF_COMPLETION_TASKLET_NAME
    =
  "com.ibm.hwmca.xfw.pa.tasks.spi.RSFCompleteOkServerTasklet";


  /**
   * Constructor. Creates a new RSFCompletionAttention object
   * 
   * @param moID the managed object id
   * @param text the attention text
   * 
   */
  public RSFCompletionAttention(ObjectId moID, LocalizableText text) {

    super(moID, text);

    // Construction adds no fields. All state lives in CommonProblemAttention.
    Trace.trace(TRACE_MASKD, "<--> RSFCompletionAttention.ctor");

  } // end RSFCompletionAttention()



  /**
   * recovery constructor
   *
   * @param persistentData A PersistentData object where we will extract our saved
   * state from to rebuild this RSFCompletionAttention.
   * @param key This is some value which is guaranteed to be unique.
   * @exception PersistenceException if there is a problem while attempting to reconstruct
   * the object.
   */
  public RSFCompletionAttention(PersistentData persistentData, String key)
      throws PersistenceException {

    // Only parentData goes up. The parent casts it to its own record type, so it must be what
    // super.getPersistentData produced.
    super(((RSFCompletionAttentionPersistentData) persistentData).parentData, key);

    Trace.trace(TRACE_MASKT, "<--> RSFCompletionAttention(PersistentData)");

  } // end constructor()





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
    RSFCompletionAttentionPersistentData perData =
        new RSFCompletionAttentionPersistentData();

    // Include data for super class attributes
    // in the persistent data representation of our class.
    //
    perData.parentData = super.getPersistentData();

    // Add data for supported attributes in our class and put in our
    // serializable "map"
    //
    // none right now.

    return perData;

  } // end getPersistentData()




  /**
   * Returns the name of the attention details class which must implement
   * AttentionDetails interface.
   * 
   * @return the name of the RSF completion tasklet class.
   * 
   */
  public String getAttentionDetailsClassName() {

    return RSF_COMPLETION_TASKLET_NAME;

  } // end getAttentionDetailsClassName()








  /**
   * This is the current class version for which the
   * saved persistent data applies for RSFCompletionAttention implementations.
   *
   */
  private static class RSFCompletionAttentionPersistentData
    implements PersistentData {

    /**
     * Saved records depend on this value. Changing it makes earlier records unreadable.
     */
    private static final long serialVersionUID = -1;

    public static final long CURRENT_VERSION = 1;

    public long version;

    /**
     * This nests two levels: it holds the CommonProblemAttention record, which in turn holds the
     * Attention record.
     */
    public PersistentData parentData = null;


    public RSFCompletionAttentionPersistentData() {}

  } // end private class RSFCompletionAttentionPersistentData
}
