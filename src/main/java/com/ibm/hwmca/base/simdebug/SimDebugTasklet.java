package com.ibm.hwmca.base.simdebug;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.base.util.SimServer;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.HexString;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.StringTokenizer;

/**
 * Task for use with the system information manager application. This task
 * handles the SIM debug function. This includes the following requests:
 * <ul>
 * 	<li>new panel load
 * 	<li>apply pushbutton
 * 	<li>edit item
 * 	<li>load run
 * </ul>
 * <p>
 */
public class SimDebugTasklet extends PanelTasklet implements SysInfoErrorIds
{
  // Tracing constants.
  private static final String TRACE_MASKT = "XSIMTSKT";
  private static final String TRACE_MASKF = "XSIMTSKF";
  private static final String TRACE_MASKD = "XSIMTSKD";

  // Logging information.
  private static final String APP_NAME = "SystemInfoManager";

  //the AUIML resource for the Application.
  private static final String AUIML_FILE_NAME = "com.ibm.hwmca.base.simdebug.res.SysInfoManagerRes";

  //used to get the application panel from the Application AUIML
  private static final String PANEL_NAME = "SystemInfoManagerPanel";

  private static FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo
    ((byte) 22, APP_NAME);

  private PresentationTaskParms parms;
  private int simField;

  public SimDebugTasklet()
  {
    Trace.trace(TRACE_MASKF, "<> SimDebugTasklet.constructor()");
  }

  public void logException(Throwable e)
  {
  }

  /**
   * Main service() method required for all autonomous traffic cops.
   * <p>
   * @param request the request passed from application traffic cop.
   * @param response the response sent back to application traffic cop.
   */
  public void service(PanelTaskletRequest request, PanelTaskletResponse response)
    throws TaskletException
  {
    Trace.trace(TRACE_MASKT, "-> SimDebugTasklet.service()");
    if (request.isInitialRequest())
    {
      Trace.trace(TRACE_MASKF, "-> SimDebugTasklet.isInitialRequest()");
      // Any failure here is only traced, and the panel is then not opened.
      try
      {
        String[] data = null;
        // The file name is appended directly to this path, so the path must already end with a
        // separator.
        String sdfFile                = BaseFileControl.getFilePath("iqzzsdf.h");
        String sfmFile                = BaseFileControl.getFilePath("iqzzsfm.h");
        String bbsdfFile              = BaseFileControl.getFilePath("iqzasdf.h");
        Trace.trace(TRACE_MASKD, "Using path "+sdfFile+"for file "+"iqzzsdf.h"+".");
        Trace.trace(TRACE_MASKD, "Using path "+sfmFile+"for file "+"iqzzsfm.h"+".");
        Trace.trace(TRACE_MASKD, "Using path "+bbsdfFile+"for file "+"iqzasdf.h"+".");
        File inSdfFile                = new File(sdfFile.concat("iqzzsdf.h"));
        File inSfmFile                = new File(sfmFile.concat("iqzzsfm.h"));
        File inBbSdfFile              = new File(bbsdfFile.concat("iqzasdf.h"));
        // iqzasdf.h is optional and its absence is only traced. File.length() counts it as 0 when
        // the buffer is sized.
        if (!inBbSdfFile.exists())
          Trace.trace(TRACE_MASKF, "The Boe. SIM file,iqzasdf.h does not exist.");
        // Without iqzzsdf.h, iqzzsfm.h is not read either, and the panel opens with a null list.
        if (inSdfFile.isFile() == true)
        {
          Trace.trace(TRACE_MASKD,"Comdined file length = " 
                      + (inSdfFile.length()+inBbSdfFile.length()+inSfmFile.length())+".");
          StringBuffer dataBuffer = new StringBuffer((int)(inSdfFile.length()
                                                          +inBbSdfFile.length()
                                                          +inSfmFile.length()));
          // The call order sets the list order: iqzzsdf.h entries, then iqzzsfm.h, then iqzasdf.h
          // if present.
          processFile(inSdfFile , dataBuffer);
          processFile(inSfmFile , dataBuffer);
          if (inBbSdfFile.exists())
            processFile(inBbSdfFile, dataBuffer);
          // The buffer holds name/number token pairs, and each pair becomes one entry. For
          // example, "#define SIM_FOO 12" gives "SIM_FOO 12".
          StringTokenizer simFields = new StringTokenizer(new String(dataBuffer));
          data = new String[simFields.countTokens() / 2];
          for (int i = 0; simFields.hasMoreTokens(); i++)
            data[i] = simFields.nextToken().concat(" ").concat(simFields.nextToken());
        }
        else
          Trace.trace(TRACE_MASKF, "IQZZSDF.H not found.");
        SysInfoManagerBean bean = new SysInfoManagerBean(data);
        response.openModalChild(AUIML_FILE_NAME, PANEL_NAME, bean);
      }
      catch(Exception e)
      {
        Trace.trace(TRACE_MASKF, "Exception occurred in service initial request method.");
      }
      Trace.trace(TRACE_MASKF, "<- SimDebugTasklet.isInitialRequest()");
    }
    else if (request.isDisposed() == true || request.isCanceled() == true)
    {
      Trace.trace(TRACE_MASKD, "request.isDisposed() or isCanceled, issue response.terminate.");
      response.terminate();
    }
    else
    {
      // The request contains the new data values and the button pressed.
      Trace.trace(TRACE_MASKD, "request.getData(): "+request.getData("event")+".");
      String buttonPresed = (String) request.getData(EVENT);
      SysInfoManagerBean bean = (SysInfoManagerBean) request.getData(DATA);
      // EVENT names the pressed button. DATA carries the bean with the user's edits.
      if ( buttonPresed.equals(APPLY_BUTTON) )
      {
        // Perform an applet write of the SIM field specified by the user
        try
        {
          // Get SIM location specified by user.
          String simField = bean.getSysInfoChoice();
          // The selection is "NAME NUMBER", and the text after the first space is the field index.
          // For example, "SIM_FOO 12" gives 12.
          int sim = Integer.parseInt(simField.substring(simField.indexOf(" ")
                                                        + 1));
          Trace.trace(TRACE_MASKD, "SIM field index = " + sim + ".");
          // The value must be hex text. A bad index or bad hex raises IllegalArgumentException
          // (NumberFormatException is a subclass), and nothing is written.
          byte[] sad = HexString.toHexBytes(bean.getValueEdit());
          SimServer.getSimServer().writeSim(sim,sad);
        }
        catch (IllegalArgumentException i)
        {
          // The selection did not end with a number or the value is not valid hex.
          Trace.trace(TRACE_MASKT, "IllegalArgumentException exception.");
        }
        catch (Exception e)
        {
          Trace.trace(TRACE_MASKF, "Exception from writeSim " + e + ".");
        }
        // The panel is left as it is, whether or not the write succeeded.
        response.noAction();
      }
      else if ( buttonPresed.equals(EDIT_ITEM) )
      {
        // Perform an applet read of the choosen SIM field.
        Trace.trace(TRACE_MASKD,"bean.getSysInfoChoice() = "+bean.getSysInfoChoice() + ".");
        try
        {
          // Get SIM location specified by user.
          String simField = bean.getSysInfoChoice();
          int sim = Integer.parseInt(simField.substring(simField.indexOf(" ")
                                                        + 1));
          Trace.trace(TRACE_MASKD, "SIM field index = " + sim + ".");
          byte[] sad = SimServer.getSimServer().readSim(sim);
          bean.setValueEdit(HexString.toHex(sad));
        }
        catch (IllegalArgumentException i)
        {
          // The selection did not end with a number.
          Trace.trace(TRACE_MASKT, "IllegalArgumentException exception.");
          // Only a bad selection shows a message box; read failures are just traced.
          String[] inserts = new String[1];
          BaseMessageTitle tmpInserts = new BaseMessageTitle("XSIM8001");
          BaseMessageText mt[] = new BaseMessageText[1];
          mt[0] = new BaseMessageText("XSIM0001");
          Trace.trace(TRACE_MASKD, "zmt = " + mt.toString());
          LocalizableText buttonLabels[] = {CommonMsgInterface.OK_BUTTON};
          showMessageBox(false, //no input needed
                         tmpInserts, //message title
                         mt, //message text
                         null, //text inserts
                         null, //No Details
                         buttonLabels); //available buttons
        }
        catch (Exception e)
        {
          Trace.trace(TRACE_MASKF, "Exception from readSim:");
          Trace.trace(TRACE_MASKF, e);
        }
        // The bean is sent back even after a failure, so the value keeps its previous text.
        response.update(bean);
      }
      else if ( buttonPresed.equals(LOAD_RUN) )
      {
        // first load time or reset, display SIM field 1
        Trace.trace(TRACE_MASKD,"Read the first SIM field.");
        try
        {
          // Load and reset always read field 1, whatever the current selection.
          byte[] sad = SimServer.getSimServer().readSim(1);
          Trace.trace(TRACE_MASKD,"SIM data returned: "+HexString.toHex(sad)+".");
          bean.setValueEdit(HexString.toHex(sad));
          response.update(bean);
        }
        catch (Exception e)
        {
          Trace.trace(TRACE_MASKF, "2. Exception from readSim " + e + ".");
          // On failure the panel keeps its old value.
          response.noAction();
        }
      }
      else
      {
        // Any other event value, including the Find, Reset and Cancel button names, ends the task.
        Trace.trace(TRACE_MASKT, "Unknown request sent to the SimDebugTasklet.");
        response.terminate();
      }
    }
    Trace.trace(TRACE_MASKT, "<- SimDebugTasklet.service()");
  }

  /**
   * Process a file for parsing into SIM descriptions.
   * <p>
   * @param inFile file to be processed.
   * @param buffer buffer to hold parsed file.
   */
  public static void processFile(File inFile, StringBuffer buffer)
  {
    Trace.trace(TRACE_MASKF,"->processFile.");
    BufferedReader inBuf = null;
    try
    {
      // Reads line by line. Only lines that begin exactly with "#define", with no leading
      // whitespace, are used.
      inBuf = new BufferedReader(new FileReader(inFile));
      String inLine;
          // Get all the lines in the file.
          while ((inLine = inBuf.readLine()) != null)
          {
            // Ignore all lines not starting with the '#define' determination.
            if (inLine.startsWith("#define", 0))
            {
              StringTokenizer st = new StringTokenizer (inLine);
              // Token order is fixed: directive, SIM name, SIM number. Anything after the number
              // is dropped.
              st.nextToken();                       // discard the #define
              // The trailing space keeps the last token of one file apart from the first token of
              // the next.
              if (st.countTokens() >= 2)
                buffer.append(st.nextToken()+' ') // SIM name
                      .append(st.nextToken()+' ');// SIM number
            }
          }
        }
        catch (Throwable e)
        {
          // Any error ends reading of this file only; the caller goes on with the next file.
          Trace.trace(TRACE_MASKF,"Caught exception "+e
                     +" processing "+inFile+".");
        }
        finally
        {
          if (inBuf != null)
          {
            try
            {
              inBuf.close();
            }
            catch (Exception e)
            {
              Trace.trace(TRACE_MASKF,"Caught exception "+e
                         +" closing "+inFile+".");
            }
          }
        }
        Trace.trace(TRACE_MASKF,"<-processFile.");
  }

}
