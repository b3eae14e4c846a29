package com.ibm.hwmca.fw.sysinfo;

import com.ibm.hwmca.fw.HException;

public interface SysInfo
{
  /**
   * Gets the Manager-side tasklet name to be used to gather the data in command
   * classes which implement this interface.
   * 
   * @return The Manager -side tasklet to use for obtaining data.
   */
  public String getSysInfoTaskletName() throws HException; 

    /**
    * Gets the CompletionReport data produced by the execute method on the
    * managed object of this class.
    *
    * @return The CompletionReport data from a remote execute method.
    */
  public SysInfoData getSysInfoData() throws HException;
}
