package com.ibm.hwmca.base.logd;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.logd.DisplayerExpanderData;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.Translator;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;

public class  NativeE4ExpanderTasklet
extends HexExpanderTasklet implements LogErrorIdsLogD{
    private static final String TRACE_MASKT = "XLOGDETT";
	private static final String TRACE_MASKD = "XLOGDETD";
	private static final String TRACE_MASKF = "XLOGDETF";



	private static final FrameworkClassLogInfo _logInfo=new FrameworkClassLogInfo(   (byte) 0x55,"LogDisplayer");


	// the AUIML resource that contains the panels
	private static final String AUIML_FILE_NAME =
		"com.ibm.hwmca.base.logd.res.LogDisplayerRes";
	private  static final String TEXT_PANEL_NAME ="TextDisplayerPanel";
	private static final String FILE_PANEL_NAME ="FilePanel";

	// Values for whoIsIt
	private int _whoIsIt;

	// The constants for Who am I
	// The data will be displayed by AM expander
	public  static final int AM_EXPANDER = 1;
	// Format the internal data as text
	public static final int AM_TEXT = 2;

	private DisplayerExpanderData displayExpanderData;
	private String _textData;

	
public NativeE4ExpanderTasklet() {		
    Trace.trace(TRACE_MASKT, "<> NativeE4ExpanderTasklet()");
    _whoIsIt = AM_TEXT;
    _textData = null;
   }
	
	/**
	 * Processes the a panel request.  This is initially requested from
	 * the front-end user through the service() method and may result in
	 * user interaction with the UI through the use of a panel.  All user
	 * actions within this panel are processed and reported back using
	 * separate panelActionPerformed() calls as separate panel requests.
	 *
	 * @param	taskletRequest				The request provided by the
	 *										framework or calling tasklet.
	 * @param	taskletResponse				The response that will determine
	 *										the PanelTaskletResponder to
	 *										service this tasklet's response.
	 * @throws	TaskletException
	 *
	 */

	public void service(PanelTaskletRequest taskletRequest, PanelTaskletResponse taskletResponse)
	throws TaskletException
{
		Trace.trace(TRACE_MASKT,"-> NativeE4ExpanderTasklet.service()");


		// check for an initial request (service) call
		if (taskletRequest.isInitialRequest()) {
			DisplayerExpanderData displayerExpanderData = null;

			if (_whoIsIt == AM_TEXT)
			{   displayerExpanderData = retrieveExpanderData(taskletRequest,taskletResponse);}

			if( !taskletResponse.isResponseSet() ){

				//
				// TEXT format
				// If the data comes from the internal buffer, then format the text
				// If the data is a file, no formatting is needed
				//
				if (_whoIsIt == AM_TEXT) {


					// The internal data is structured as follows:
					//MSG Descriptor	Parm 1	 Parm 2		...	Parm n
					// Length 2			Length 2	Length 2		Length 2
					//						Data
					//
					// For the internal type, parse the detail data as a serial
					// group of logical entries described by this composite grammar
					// DetailsData ::=  (MessageProperty)*
					// MessageProperty ::= <start> <标题消息> <cont_marker> <详细消息> <end>
					// <detail_msg> ::= <Legth of Msg Descriptor> <Msg Descriptor Record >
					// 					<Msg Text>		*

					Trace.trace(TRACE_MASKF, "About to format the internal data as text");
					byte[] detailsData  = displayerExpanderData.getHexData();
					ArrayList detailsList = new ArrayList();
					// Loop through all the blocks
					int detailsLength = -1;
					LocalizableText[] detailsText = null;

					for (int parseIx = 0; parseIx < detailsData.length && detailsLength != 0; parseIx+=detailsLength+2) {
						detailsLength = parseLength(detailsData, parseIx);
						if (detailsLength == 0) {
							break;
						}
						LocalizableText details = unmarshalLocalizableText(detailsData, parseIx, detailsLength);
						detailsList.add(details);
					}
					detailsText = new LocalizableText[detailsList.size()];
					detailsList.toArray(detailsText);


					_textData = "";

					String newline = "\n";
					// Now format the data.
					for (int i=0;i<detailsText.length;i++)
					{
						// Now we have a logical block of text.
						// Obtain the text string to be inserted into the panel.
						// Convert the properties message into text.
						String linedata = detailsText[i].toString();
						int index = -1;


						index = linedata.indexOf("{0}");
						if (index!=-1)
						{
							linedata= linedata.substring(0,index)+linedata.substring(index+3);
						}
						index = linedata.indexOf("{1}");
						if (index!=-1)
						{
							linedata= linedata.substring(0,index)+linedata.substring(index+3);
						}


						index = linedata.indexOf("{2}");
						if (index!=-1)
						{
							linedata= linedata.substring(0,index)+linedata.substring(index+3);
						}


						index = linedata.indexOf("{3}");
						if (index!=-1)
						{
							linedata= linedata.substring(0,index)+linedata.substring(index+3);
						}



						index = linedata.indexOf("{4}");
						if (index!=-1)
						{
							linedata= linedata.substring(0,index)+linedata.substring(index+3);
						}

						_textData= _textData + newline + linedata;
					}
				}

               	// The text data length
				int textDataLen =_textData.length();

				Trace.trace(TRACE_MASKF,"Text string len="+ textDataLen );
				// Get the proper formatting for very long lines
				String text = FormatText.createText(_textData);

				// now format the output
				Trace.trace(TRACE_MASKF,"create bean data for the text expander.");
				TextDisplayerBean textDisplayerBean = new TextDisplayerBean();
				textDisplayerBean.setTextOutput(text);
				Trace.trace(TRACE_MASKF, "call to display text data");
				taskletResponse.openModalChild(AUIML_FILE_NAME, TEXT_PANEL_NAME, textDisplayerBean);
			}
		} else  if ( taskletRequest.isDisposed()  || taskletRequest.isCanceled()) {
			Trace.trace(TRACE_MASKF, "before the log terminate");
			taskletResponse.terminate();
				}
		else {
			String panelError = (String)taskletRequest.getData("panelError");

			if (panelError == null)
			{
				String command = null;

				TaskActionEvent event = (TaskActionEvent)
				taskletRequest.getData("event");
				command = event.getActionCommand();

				String panelName =
					(String)taskletRequest.getData("panelName");
				Trace.trace(TRACE_MASKF,"TextExpander's panel=" + panelName +" command=" + command);
				if (command.equals("CANCEL")) {
					taskletResponse.dispose();

				}
				else if ( panelName.equals( "TextPanel" ) )
				{
					if (command.equals("FileMenu.CancelItem") ) {
						taskletResponse.dispose();
					}
					else if (command.equals("FileMenu.SaveItem")) {

						Trace.trace(TRACE_MASKF,"Text displayer Save to File function");
						FileBean fileBean = new FileBean();
						fileBean.setFileNamePanel("FileNamePanelWrite");
						taskletResponse.openModalChild(AUIML_FILE_NAME, FILE_PANEL_NAME,fileBean);
					}
					else {
						// unknown event
						Trace.trace(TRACE_MASKF,"Unknown event received by the TextExpander panel. command=" +  command);
						taskletResponse.error(LogDisplayer._lUnknownEvent,null);
					}
				}
				else if (panelName.equals("FileNamePanelWrite")) {

					if (command.equals("OkButton") )
					{
						Trace.trace( TRACE_MASKF, "processing the file panel's OK request" );
						// save the data to a user specified file
						FileFn writeToFile = new FileFn();
						try
						{
							writeToFile.saveToFile(this,taskletRequest,taskletResponse,_textData);
						}
						catch (HException hexc)
						{
							Trace.trace( TRACE_MASKF,"HException caught in NativeE4ExpanderTasklet.service()" );
							// this is only for getting traces in all cases.
							Trace.trace( TRACE_MASKF, hexc );

							TaskletException te =
								new TaskletException
								(hexc);
							throw te;
						}
					}
					else if (command.equals("CancelButton") )
					{
						Trace.trace( TRACE_MASKF, "processing the file panel's  CANCEL request" );
						taskletResponse.dispose();
					}
					else
					{
						// unknown event
						Trace.trace(TRACE_MASKF,"Unknown event received by the (Text)File panel. command=" +  command);
						taskletResponse.error(LogDisplayer._lUnknownEvent,null);
					}
				}
				else if (panelName.equals("HexPanel")){
				        Trace.trace(TRACE_MASKF,"calling the HexExpander service()");
					super.service(taskletRequest, taskletResponse);
				}
			}
			else
			{
				Trace.trace(TRACE_MASKF,"NativeE4ExpanderTasklet panelErr="+ panelError);
				taskletResponse.terminate();
			}
		} // end the else
			Trace.trace(TRACE_MASKT,"<- NativeE4ExpanderTasklet.service()");
}
	

	
	 public  void hexService(PanelTaskletRequest taskletRequest, PanelTaskletResponse taskletResponse )
		        throws TaskletException
		    {
		       Trace.trace(TRACE_MASKT,"<->  NativeE4ExpanderTasklet.hexService()");
		       super.service(taskletRequest, taskletResponse);
		    }

		    public DisplayerExpanderData retrieveExpanderData(PanelTaskletRequest taskletRequest,PanelTaskletResponse taskletResponse )
		    throws TaskletException
		 {
		       Trace.trace(TRACE_MASKT,"<->  NativeE4ExpanderTasklet.retrieveExpanderData()");
		       return super.retrieveExpanderData(taskletRequest,taskletResponse );
		    }


		public void setUp( int whoIsIt, String textData )
		  {
		     Trace.trace( TRACE_MASKT, "-> NativeE4ExpanderTasklet.setUp()" );
		     _whoIsIt = whoIsIt;
		     _textData = textData;
		     Trace.trace( TRACE_MASKF, "whoIsIt=" +_whoIsIt);
		  }


		  public void logException(Throwable e)
		  {
		        Trace.trace( TRACE_MASKT, "-> NativeE4ExpanderTasklet.logException()" );
		        Trace.trace( TRACE_MASKF, e );

		        new FrameworkLog(_logInfo, (short) 1364,
		    	                 e).log();
		        Trace.trace( TRACE_MASKT, "<- NativeE4ExpanderTasklet.logException()" );
		  }

		 private static int parseLength(byte[] array, int start) {
		        int result = 0;
		        byte[] length = subarray (array, start, 2);
		        if (length.length == 2)
		        {
		            result = ((length[0]&0xff) << 8) + (length[1]&0xff);
		        }
		        return result;
		    }

		 private static String parseToken(byte[] array, int start) {
		        String result = null;
		        int length = parseLength(array, start);
		        if (length > 0)
		        {
		            result = Translator.fromAscii(subarray(array, start + 2, length));
		        }
		        return result;
		    }
		 private static byte[] subarray(byte[] array, int start, int length) {
		        if (length + start > array.length)
		        	length = array.length - start;
		        if (length < 0)
		        	length = 0;
		        byte[] result = new byte[length];
		        if (start < array.length) {
		        	System.arraycopy(array, start, result, 0, length);
		        }
		        return result;
		    }

		 private static LocalizableText unmarshalLocalizableText(byte[] array, int start, int length) {

		        int parseIx = start;
		        parseIx += 2;
				String bundleName = parseToken(array, parseIx);
		        parseIx += 2;
		        if (bundleName!= null) {
		                parseIx += bundleName.length();
		        }
		        String key = parseToken(array, parseIx);
		        parseIx += 2;
		        if (key!= null) {
		            parseIx += key.length();
		        }

		        ArrayList substList = new ArrayList();
		        while (parseIx < start + length + 2) {
		            String substValue = parseToken(array, parseIx);
		            parseIx += 2;
		            if (substValue!= null) {
		                substList.add(substValue);
		                parseIx += substValue.length();
		            }
		        }
		        String[] subst = null;
		        if (substList.size() != 0)
		        {
		            subst = new String[substList.size()];
		        	substList.toArray(subst);
		        }
		        // try to remove the .properties to find the appropriate object
		        if(bundleName != null && bundleName.endsWith(".properties")){

		        	bundleName = bundleName.substring(0,bundleName.indexOf(".properties"));
		        	}
		        return new LocalizableText(bundleName, key, subst);
		    }

		  }
