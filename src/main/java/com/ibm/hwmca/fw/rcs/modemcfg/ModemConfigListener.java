package com.ibm.hwmca.fw.rcs.modemcfg;

import java.util.EventListener;

/**
 * <p> An object must implement this interface to listen for
 *     modem configuration data updates to the persistent
 *     data file.
 * <br>
 *
 */

public interface ModemConfigListener extends EventListener
{
  /**
   * <p> Called by the source when the contents of
   *     the modem data has been changed.
   * <br>
   * @param event the modem configuration event
   *
   */
  public void modemConfigChanged(ModemConfigEvent event);

}
