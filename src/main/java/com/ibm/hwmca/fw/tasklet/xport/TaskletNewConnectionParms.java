package com.ibm.hwmca.fw.tasklet.xport;

/**
 * New Connection Parameters passed to tasklet by means of a control request to
 * the client.
 */
public class TaskletNewConnectionParms extends ConversationComponent {
  /** name of connection */
  private String name;
  /** initialization data */
  private ConversationComponent initData;
  
  /**
   * constructor
   * 
   * @param name name associated with connection
   * @param initData initialization data for tasklet created to handle this connection
   */
  public TaskletNewConnectionParms(String name, ConversationComponent initData) {
    // Both values are kept as given, without checks; null is accepted for either.
    this.name = name;
    this.initData = initData;
  }
  
  /**
   * get connection name
   * 
   * @return name
   */
  public String getName() {
    return this.name;
  }
  
  /**
   * get initialization data of connection, which is to be passed to
   * the tasklet who is servicing this connection
   *
   * @return initialization data
   */
  public ConversationComponent getInitData() {
    return this.initData;
  }
}
