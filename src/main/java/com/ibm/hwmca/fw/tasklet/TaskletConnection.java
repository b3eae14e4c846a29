package com.ibm.hwmca.fw.tasklet;

import com.ibm.hwmca.fw.connmgr.Connection;
import com.ibm.hwmca.fw.tasklet.xport.ConversationComponent;

/**
 * Used to identify a tasklet connection. It holds the connection together with
 *   its initialization data.
 */
public class TaskletConnection {

  /** The initialization data */
  private ConversationComponent initData;

  /** The Connection */
  private Connection connection;

  /**
   * Constructor.
   * @param connection the connection object.
   * @param initData the initialization data.
   */
  public TaskletConnection(Connection connection, ConversationComponent initData) {
    // Both values are stored as given without checks, so either getter may return null.
    this.connection = connection;
    this.initData = initData;
  }

  /**
   * Gets the connection.
   * @return the connection.
   */
  public Connection getConnection() { return connection; }

  /**
   * Gets the initialization data.
   * @return the initialization data.
   */
  public ConversationComponent getInitData() { return initData; }

}
