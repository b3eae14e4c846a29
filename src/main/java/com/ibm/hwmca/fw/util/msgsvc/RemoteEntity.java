package com.ibm.hwmca.fw.util.msgsvc;

import com.ibm.hwmca.fw.HException;

/**
 * RemoteEntity is what is returned (could be an identifier) by the 
 * supporters.
 */
public interface RemoteEntity {

  /**
   * Publish a message to the entity.
   * @param msg Message to be sent.
   */
  public void publish(Message msg) throws HException;


  /**
   * Return the machine type\serial.  This is provided as a general
   * identifier.
   */
  public String getMTMS();


  /**
   * Required method, for this uniquely specifies the given 
   * entity (use it as a key if you will).
   */
  public String toString();
  
}
