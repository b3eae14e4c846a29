/*
 * Panel tasklet base that prepares one log block for display. Service pulls the selected log entry
 * and block from the request, stores them with the block's raw bytes in a DisplayerExpanderData,
 * and traces their class, type and block id in uppercase hex. When the block has no bytes, it
 * shows a message box and disposes the response. The prepared data is read through getData after
 * service has run.
 */
package com.ibm.hwmca.fw.logd;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.log.LogBlock;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.HexString;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;

public abstract class DisplayerExpander extends PanelTasklet
{

  private static final String TRACE_MASKT = "XLOGDEXT";

  private static final String TRACE_MASKD = "XLOGDEXD";

  private static final String TRACE_MASKF = "XLOGDEXF";

  /**
   * Replaced on each service call; null until the first one.
   */
  DisplayerExpanderData _displayerExpanderData;
  
  PanelTasklet _panelTasklet;
  
  public void service(PanelTaskletRequest taskletRequest, PanelTaskletResponse taskletResponse)
	    throws TaskletException
  {
    
    Trace.trace( TRACE_MASKT, "-> DisplayerExpander.getData()" );
    
    // Extract the selected log data from request
    Log logData = (Log) taskletRequest.getData( "logObject" );

    LogBlock logBlock = (LogBlock) taskletRequest.getData( "logBlockObject" );
    
    _displayerExpanderData = new DisplayerExpanderData();
    
    _displayerExpanderData.setLogData(logData);
    
    _displayerExpanderData.setLogBlock(logBlock);
    
    // Get and log the Log record's class, type, and blockid
    byte logClass = logData.getLogClass();
    String logClassStr = HexString.toHex(logClass,true).toUpperCase();
    byte logType = logData.getLogType();
    String logTypeStr = HexString.toHex(logType,true).toUpperCase();
    byte logBlockId = logBlock.getBlockId();
    String logBlockIdStr = HexString.toHex(logBlockId,true).toUpperCase();
    
    Trace.trace( TRACE_MASKF,
                "Displayer processing logClass="+logClassStr+" logType="+logTypeStr+" blockId="+logBlockIdStr);
    
    // Set the log block data in the displayer expander data object that will
    // be used for populating the hex dump table
    byte[] hexData = (byte[]) logBlock.getData();
    // Stored before the emptiness check, so getData still returns the null or empty array when
    // nothing is shown.
    _displayerExpanderData.setHexData(hexData);
    if( (hexData==null) || (hexData.length==0) )
    {
      Trace.trace( TRACE_MASKF, "There is no block data to display");
      LocalizableText lBlkTitle =
        new LocalizableText(BaseTextBundle.getBundleName(), "logd.blockdata.title");
      MessageText myMess = new BaseMessageText("LOGNODATA");
      showMessageBox(true,lBlkTitle,myMess,null,null);
      
      // Disposing the response ends the panel for an empty block, but the method still returns
      // normally after the trace below.
      taskletResponse.dispose();
    }
    
    
    Trace.trace( TRACE_MASKT, "<- DisplayerExpander.getData()" );
    
  }
  
  public DisplayerExpanderData getData()
  {
    return _displayerExpanderData;
  }
}
