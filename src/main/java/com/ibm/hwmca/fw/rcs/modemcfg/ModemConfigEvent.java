package com.ibm.hwmca.fw.rcs.modemcfg;

import java.util.EventObject;

/**
 * <p> An event describing that modem configuration data
 *     has been updated in the persistent config file.
 * <br>
 *
 */
public class ModemConfigEvent extends EventObject
{
  private int eventType;

  private ModemConfigData modemConfigData;

  public static final int TYPE_UPDATED = 1;

  /**
   * <p> Create a new ModemConfigEvent with
   *     the specified data.
   * <br>
   * @param source the source object of this event
   * @param pEventType the event type to include in this event
   * @param pModemData the modem configuration data
   *
   */

  public ModemConfigEvent(Object source, int pEventType, ModemConfigData pModemData)
  {
    //Sets the source object for this event...
    super(source);

    // TYPE_UPDATED is the only accepted type; any other value throws IllegalArgumentException
    // after the source is set. A null source is already rejected by EventObject.
    if ((pEventType == TYPE_UPDATED))
      this.eventType = pEventType;
    else
      throw new IllegalArgumentException("Invalid event type");

    // The data is not checked and may be null.
    this.modemConfigData = pModemData;
  }

  /**
   * <p> Returns an int containing the event's type.
   *
   * @return the event type
   *
   */
  public int getEventType()
  {
    return eventType;
  }

  /**
   * <p> Returns the modem configuration data associated with this event.
   *
   * @return a ModemConfigData
   *
   */
  public ModemConfigData getModemConfigData()
  {
    return (this.modemConfigData);
  }
}
