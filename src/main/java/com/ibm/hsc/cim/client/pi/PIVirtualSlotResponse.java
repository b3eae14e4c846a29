/*
 * Holds a virtual slot listing: current and pending maximum slot counts plus an array of slot
 * beans. The setters and addSlot are package-private, so only code in this package fills it.
 */
package com.ibm.hsc.cim.client.pi;

import com.ibm.hsc.client.PIVirtualSlotDataBean;

import java.util.ArrayList;
import java.util.Arrays;

public class PIVirtualSlotResponse
{
  private int maxSlots = 0;
  private int pendingMaxSlots = 0;
  
  private int reserved1 = 0;
  private PIVirtualSlotDataBean[] slot = new PIVirtualSlotDataBean[0];
  
  public PIVirtualSlotDataBean[] getSlotArray()
  {
    return this.slot;
  }
  
  public int getMaxSlots()
  {
    return this.maxSlots;
  }
  
  public int getPendingMaxSlots() {
    return this.pendingMaxSlots;
  }
  
  void setMaxSlots(int m) {
    this.maxSlots = m;
  }
  
  void setPendingMaxSlots(int mp) {
    this.pendingMaxSlots = mp;
  }
  
  /**
   * Builds a new array one element longer, so arrays already handed out by getSlotArray keep their
   * old contents.
   */
  void addSlot(PIVirtualSlotDataBean slot) {
    ArrayList list = new ArrayList(Arrays.asList(this.slot));
    list.add(slot);
    this.slot = ((PIVirtualSlotDataBean[])list.toArray(new PIVirtualSlotDataBean[0]));
  }
}
