package com.ibm.hwmca.fw.rbf.impl.persist;

import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.rbf.RbfRequest;

/**
 * Persistable form of a request's body and its upgrade data flag.
 */
public class PersistableRequestBody implements Persistable {

  private static class Persistent implements PersistentData {
    /**
     * Forms written earlier are read back through this class, so keep serialVersionUID and the
     * fields stable.
     */
    private static final long
      serialVersionUID = 5637474532328840373L;
    
    int
      rbfVersion;
    Object
      body;
    boolean
      upgradeData;
  } // end private class Persistent
  
  
  private Object
    body = null;
  private boolean
    upgradeData = false;
  
  
  /**
   * Creates a peristable request body in memory
   * 
   * @param request Request providing the body and upgrade data flag.
   */
  public PersistableRequestBody(RbfRequest request) {
    this.body = request.getBody();
    this.upgradeData = request.isUpgradeData();
  } // end RBF constructor


  /**
   * Creates an object from its persisted form.
   * 
   * @param persistentData Persisted form as returns by
   *                   <code>getPersistentData()</code>
   * 
   * @exception PersistenceException Failures converting the body.
   */
  public PersistableRequestBody(PersistentData persistentData)
    throws PersistenceException {

    // Only forms made by getPersistentData are accepted; any other PersistentData fails this cast
    // with ClassCastException.
    Persistent
      persistent = (Persistent) persistentData;
    PersistenceManager
      pm = PersistenceManager.getPersistenceManager();

    // A null body skips contained-form conversion in both directions and stays null.
    if (persistent.body == null) {
      this.body = null;
    } else {
      // Must mirror objectToContainedForm in getPersistentData, or stored bodies do not read back
      // as the original objects.
      this.body = pm.containedFormToObject(persistent.body);
    }
    this.upgradeData = persistent.upgradeData;
  } // end second peristable constructor


  /**
   * Return request's body for local part of the API
   * 
   * @return Body as the local JVM needs to see.
   */
  public Object 
  getBody() {
    return(this.body);
  }
  
  
  /**
   * Returns the request's upgrade data flag
   * 
   * @return true if call wants upgrade data handled
   */
  public boolean
    isUpgradeData() {
    return(this.upgradeData);
  }
  

  /**
   * Returns current state of this object as a persisted form
   * 
   * @return Package up data for handing off
   */
  public PersistentData
    getPersistentData() {
    
    Persistent
      persistent = new Persistent();
    PersistenceManager
      pm = PersistenceManager.getPersistenceManager();

    persistent.rbfVersion = 2;
    
    if (this.body == null) {
      persistent.body = null;
    } else {
      persistent.body = pm.objectToContainedForm(this.body);
    }
    persistent.upgradeData = this.upgradeData;

    return(persistent);
  } // end getPersistentData()
  
} // end class PersistableRequestBody
