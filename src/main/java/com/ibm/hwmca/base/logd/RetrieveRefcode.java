package com.ibm.hwmca.base.logd;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;

public class RetrieveRefcode {
	private static final String TRACE_MASKT = "XLOGDRRT";
	private static final String TRACE_MASKF = "XLOGDRRF";
    private static final String TRACE_MASKD = "XLOGDRRD";
	
     private static final char NEW_LINE       = '\n';
     private static final char END_OF_STRING  ='\u0000';
     private Log[]      _logData;
     private  String           _text;
 // the maximum length of the refcode for bbresrc is 8 bytes.
 private static final int REFCODE_LENGTH =8;

  private static final LocalizableText _lRefcodeDesc = new LocalizableText ( 
                                                        BaseTextBundle.getBundleName(),
                                                   "logd.refcode.title" );
	
	
	
	
    public void getDisplayRefcode( PanelTasklet       panelTasklet,
                      EventLogData eventLogData )
		    throws TaskletException, IOException
		 {
		    Trace.trace( TRACE_MASKT, "-> RetrieveRefcode.getRefcode()" );

		    String refcode = eventLogData.getData();
		    MessageText myMess=null;
		    // We need to strip the refcode before executing the bbresrc command,
		    // because the bbresrc command can only handle lengths up to 8 bytes.

		    int refcodeLen =refcode.length();
		    if (refcodeLen >REFCODE_LENGTH)
		    {
		    	refcode = refcode.substring(0,REFCODE_LENGTH);
		    }
		    String cmd ="bbresrc " + refcode;
		    Trace.trace( TRACE_MASKF, "before getRefcodeDescCmd=" + cmd );
		    String refcodeDesc    = IssueCmd.execute( cmd);
		     Trace.trace( TRACE_MASKF, "after getRefcodeDescCmd=" + cmd );
		    if (refcodeDesc ==null || refcodeDesc.length()==0)
		        myMess =new BaseMessageText("LOGNREFC");
		    else
		    {
		       String[] subVar = new String[1];
                subVar[0] = FormatText.createText( refcodeDesc );
               myMess = new BaseMessageText("LOGDREFC", subVar);
		    }
		    panelTasklet.showMessageBox(true, _lRefcodeDesc, myMess, null, null);
		    Trace.trace( TRACE_MASKT, "<- RetrieveRefcode.getRefcode()" );

		  }

}
