/*
 * Holds the log entry, log block and block bytes gathered for one display, through plain getters
 * and setters; the byte array is kept by reference, not copied.
 */
package com.ibm.hwmca.fw.logd;

import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.log.LogBlock;

public class DisplayerExpanderData
{
  
  private Log _logData;
  
  private LogBlock _logBlock;
  
  private byte[] _hexData;
  
  public void setLogData(Log logData)
  {
    _logData = logData;
  }
  
  public Log getLogData()
  {
    return _logData;
  }
  
  public void setLogBlock(LogBlock logBlock)
  {
    _logBlock = logBlock;
  }
  
  public LogBlock getLogBlock()
  {
    return _logBlock;
  }
  
  public void setHexData(byte[] hexData)
  {
    _hexData = hexData;
  }
  
  public byte[] getHexData()
  {
    return _hexData;
  }
}
