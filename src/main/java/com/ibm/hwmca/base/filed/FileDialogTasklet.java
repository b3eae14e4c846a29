package com.ibm.hwmca.base.filed;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.HwmcaPanelTasklet;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.FileUtilities;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class handles processing for the File Dialog Tasklet.
 * <p>
 * <code>FileDialogTasklet</code> is a "generic" file dialog used to support
 * various needed "file dialogs".
 */
public class FileDialogTasklet extends HwmcaPanelTasklet 
{
/**
 * TRACE_MASK for FileDialogTasklet (Tracing)
 */
  private final static String TRACE_MASKT = "FILEDTTT";
/**
 * TRACE_MASK for FileDialogTasklet (Function mainline)
 */
  private final static String TRACE_MASKF = "FILEDTTF";
/**
 * TRACE_MASK for FileDialogTasklet (Data)
 */
  private final static String TRACE_MASKD = "FILEDTTD";

/**
 * When communicating with the parent tasklet, we always use this source
 */
  public final static String SOURCE="com.ibm.hwmca.base.filed.FileDialogTasklet";

/**
 * When communicating with the parent tasklet, sending this command means this dialog was cancelled
 */
  public final static String COMMAND_CANCELLED = "cancelled";
/**
 * When communicating with the parent tasklet, sending this command means that this dialog found a file(s)
 */
  public final static String COMMAND_GOTDATA = "gotData";
/**
 * KEY_DATA is used when sending data back to a parent tasklet
 */
  public final static String KEY_DATA = "data";

/**
 * path to FileDialog framework defs file (.auiml)
 */
  private final static String FILEDIALOG_AUIML = "com.ibm.hwmca.base.filed.res.FileDialogRes";

/**
 * Name of FileDialog "Open Panel".
 */
  private final static String OPEN_PANEL = "OpenPanel";

/**
 * the name of the bean which defines the dialog (in the FileDialog .auiml definitions). 
 */
  private final static String OPEN_PANEL_BEAN = "FileDialogBean";

/**
 * The name of the bean which launched the subtasklet (used to post back data received)
 */
  private String parentBean = null;

/**
 * Key for the name of the bean which launched the subtasklet.  From the DisplayAreaDescriptor data map.
 */
  private final static String KEY_PARENT_BEAN = "parentBean";
/**
 * Key for the name of the panel which represents the tasklet.  From the DisplayAreaDescriptor data map.
 */
  private final static String KEY_PANEL = "panel";

/**
 * log identity for this class
 */
  private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo((byte)'U',"file dialog");

/**
 * Constant for the message title of an open dialog error
 */
  public final static String OPENERR_TITLE = "filed.openerr.title";
/**
 * Constant for the message text of an open dialog error, need a file selected
 */
  public final static String OPENERR_NEEDFILE_TEXT = "filed.openerr.needfile.text";
/**
 * Constant for the message text of an open dialog error, too many files selected
 */
  public final static String OPENERR_TOOMANYFILE_TEXT = "filed.openerr.toomanyfile.text";
/**
 * Constant for the message text of an open dialog error, directory missing
 */
  public final static String OPENERR_MISSINGDIR_TEXT = "filed.openerr.missingdir.text";

/**
 * Constant for the message title of an open dialog error
 */
  private final static BaseMessageTitle openErrTitle = new BaseMessageTitle(OPENERR_TITLE);
/**
 * Constant for the message text of an open dialog error, need a file selected
 */
  private final static MessageText openErrNeedFileText = new BaseMessageText(OPENERR_NEEDFILE_TEXT);
/**
 * Constant for the message text of an open dialog error, too many files selected
 */
  private final static MessageText openErrTooManyFileText = new BaseMessageText(OPENERR_TOOMANYFILE_TEXT);

/**
 * Launches the base file dialog open box.  This is provided to allow other beans to launch a "standard"
 * file open dialog.
 * <p>
 * <b>Operation:</b>
 * <p>
 * This method builds a descriptor appropriate to the FileDialog Tasklet, and opens it as a modal child
 * through <code>openModalChild()</code>
 *
 * @param response Used to send the tasklet response to framework   
 * @param _parentBean The name of the parent bean
 * @param _multiSelect If true, multiple files are allowed to be selected
 * @param _mustExist If true, selected files must exist on disk
 * @exception TaskletException may be an incorrect parent bean name, or failure talking to the framework
 * <p>
 */
  public static void launchOpenSubtasklet(PanelTaskletResponse response,String _parentBean,boolean _multiSelect,boolean _mustExist)
          throws TaskletException
  {
    // The empty name is rejected here. service itself checks only for null.
    if ( _parentBean == null || _parentBean.equals(""))
    {
      Trace.trace(TRACE_MASKD,"<>launchOpenSubtasklet: No parent bean name supplied");
      throw new TaskletException("Need parent bean name");
    }
    Map initData = new HashMap();

    initData.put(KEY_PARENT_BEAN,_parentBean);

    initData.put(KEY_PANEL,OPEN_PANEL);
    // These flags travel in the descriptor data and are read back by service and
    // getFileDialogOpenPanelBean.
    initData.put("multiSelect",new Boolean(_multiSelect));
    initData.put("mustExist",new Boolean(_mustExist));

    response.openModalChild(new DisplayAreaDescriptorDelegate(SOURCE,initData));
  }

/**
 * Logs the <code>Throwable</code> passed to it through <code>FrameworkLog</code>.
 * 
 * @param  throwable the <code>Throwable</code> to be logged.
 */
  public void logException(Throwable throwable)
  {
    Trace.trace(TRACE_MASKT, "-> logException("+throwable+")");
    // Every exception is logged under message number 70 with this class's log identity.
    new FrameworkLog(
      logInfo,(short)70, throwable).log();
    Trace.trace(TRACE_MASKT, "<- logException()");
  }


  public void service(PanelTaskletRequest request,PanelTaskletResponse response)
          throws TaskletException
  {
  String source, cmd;

    source = (String)request.getData("source");
    cmd = (String)request.getData("command");

Trace.trace(TRACE_MASKD,"-->service("+source+"."+cmd+")");

    if ( ( request.isInitialRequest()) )
    {
      // parentBean is captured only on the initial request. Every later cancel or result is posted
      // to this stored name, so it must outlive single requests.
      parentBean = (String)request.getData(KEY_PARENT_BEAN);
      if ( parentBean == null )
      {
Trace.trace(TRACE_MASKT,"No parent bean name supplied - necessary for FileDialog to respond with data");
        throw new TaskletException("Need parent bean name");
      }
      String panelName = (String)request.getData(KEY_PANEL);
      // Only the open panel is supported, so any other panel name aborts the launch.
      if ( panelName == null || !panelName.equals(OPEN_PANEL) )
      {
Trace.trace(TRACE_MASKT,"No panel name supplied - necessary for FileDialog to launch");
        throw new TaskletException("Need panel name");
      }

Trace.trace(TRACE_MASKD,"Launching FileDialog - parent:"+parentBean+" panel:"+panelName);

      // After the check above, this is always the open panel.
      if ( panelName.equals(OPEN_PANEL) )
      {
        response.openModalChild(FILEDIALOG_AUIML,panelName,getFileDialogOpenPanelBean(request));
      }
    }
    else if ( request.isDisposed() || request.isCanceled() )
    {
Trace.trace(TRACE_MASKD,"closing panel: posting TaskletRequest to parent");
// cancelled - post message
      PanelTaskletRequest newReq = new PanelTaskletRequest();
      newReq.setData("source",SOURCE);
      newReq.setData("command",COMMAND_CANCELLED);
      // A dispose or cancel still notifies the parent with COMMAND_CANCELLED, so the parent always
      // hears back from the dialog before it closes.
      parent.postRequest(parentBean,newReq);
      response.dispose();
    }
    else if ( source.startsWith(OPEN_PANEL) )
    {
      serviceOpen(request,response);
    }
// data not from this dialog - refresh?
    else
    {
      response.noAction();
    }

Trace.trace(TRACE_MASKD,"<--service()");

  }

  private void serviceOpen(PanelTaskletRequest request,PanelTaskletResponse response)
          throws TaskletException
  {
  String cmd = (String)request.getData("command");

  Trace.trace(TRACE_MASKD,"--> serviceOpen()");

    // A directory navigation resets the name filter to "*" and lists the chosen directory.
    if ( cmd.endsWith("directory") )
    {
      String selectedDirPath = (String)request.getData("dirPath");
      HashMap responseMap = new HashMap();
      responseMap.put("fileName","*");
      try
      {
        responseMap.put("dirList",getDirList(selectedDirPath));
        responseMap.put("fileList",FileUtilities.getFileList(selectedDirPath));
      }
      catch (HException e)
      {
// probably couldn't resolve path requested.
        Trace.trace(TRACE_MASKT,"exception resolving directory:"+e);
        // On failure, both lists are replaced so the panel shows only the bad path and no files.
        reportBadDir(selectedDirPath,responseMap);
      }
      response.update(responseMap);
    }
    else if ( cmd.equals("OKButton") || cmd.equals("OpenButton") )
    {
      // multiSelect and mustExist must arrive as Boolean objects, as put at 157. A missing value
      // fails with a NullPointerException when unboxed.
      boolean multiSelect = ((Boolean)request.getData("multiSelect")).booleanValue();
      boolean mustExist = ((Boolean)request.getData("mustExist")).booleanValue();

      String fileName = (String)request.getData("fileName");
      String dirPath = (String)request.getData("dirPath");
      ArrayList taskFileList = (ArrayList) request.getData("fileList");

// if fileName contains a "/", set directory path to be that provided.
      if ( fileName.indexOf("/") != -1 )
      {
        // A name typed with a path overrides the directory field: "/tmp/a.txt" gives dirPath
        // "/tmp/" and fileName "a.txt". dirPath keeps its trailing "/" because later steps join it
        // directly to file names.
        dirPath = fileName.substring(0,fileName.lastIndexOf("/")+1);
        fileName = fileName.substring(fileName.lastIndexOf("/")+1);
      }
      if ( dirPath != null && !dirPath.equals("") && !dirPath.endsWith("/") && !dirPath.endsWith(File.separator) )
      {
        dirPath = dirPath + "/";
      }

// if OK is clicked, refresh file list each time (form may have been cleared).
      if ( cmd.equals("OKButton") && !(fileName.equals("")) )
      {
        boolean missingDir = false;
        try
        {
          taskFileList=FileUtilities.getFileList(dirPath,fileName,true);
        }
        catch(HException e)
        {
          Trace.trace(TRACE_MASKT,"exception resolving directory:"+e);
          missingDir = true;
        }
        // Only a single match goes on to the mustExist and count checks. With zero or several
        // matches, the panel is refreshed to show them and no error box is raised.
        if ( missingDir || taskFileList.size()!=1 )
        {
          HashMap responseMap = new HashMap();
          responseMap.put("fileName",fileName);
          try
          {
            responseMap.put("dirList",getDirList(dirPath));
            responseMap.put("fileList",taskFileList);
          }
          catch (HException e)
          {
// undoubtedly couldn't resolve path requested.
            Trace.trace(TRACE_MASKT,"exception resolving directory:"+e);
            missingDir = true;
          }
          // This is set when either the lookup above or the directory listing fails.
          if ( missingDir )
          {
            reportBadDir(dirPath,responseMap);
          }
          response.update(responseMap);
          Trace.trace(TRACE_MASKD,"<-- serviceOpen(): refresh filelist");
          return;
        }
      }
      else if ( taskFileList.size() == 0 )
      {
// if no files, refresh file list each time.
        try
        {
          taskFileList=FileUtilities.getFileList(dirPath,fileName,true);
        }
        catch(HException e)
        {
          Trace.trace(TRACE_MASKT,"exception resolving directory:"+e);
        }
      }

      if (mustExist)
      {
        int i = 0;
        while ( i < taskFileList.size() )
        {
          // File names are joined to dirPath with no separator added, so dirPath must already end
          // in "/" for the path to resolve.
          File file = new File(dirPath+(String)taskFileList.get(i));
          if ( !file.exists() )
          {
            // The entry is removed in place and i is not advanced, so the element that shifts into
            // slot i is checked next rather than skipped.
            taskFileList.remove(i);
          }
          else
          {
            i++;
          }
        }
      }
      // This is checked after mustExist filtering, so a selection of only missing files also ends
      // here.
      if ( taskFileList.size()==0 )
      {
        showMessageBox(true,openErrTitle,openErrNeedFileText,MsgType.ERROR_MESSAGE,null);
// update fileName field if needed with directory path, refresh file list, and return
        HashMap responseMap = new HashMap();
        responseMap.put("fileName",fileName);
        try
        {
          responseMap.put("dirList",getDirList(dirPath));
          responseMap.put("fileList",taskFileList);
        }
        catch (HException e)
        {
// undoubtedly couldn't resolve path requested.
          Trace.trace(TRACE_MASKT,"exception resolving directory:"+e);
          reportBadDir(dirPath,responseMap);
        }
        response.update(responseMap);
        Trace.trace(TRACE_MASKD,"<-- serviceOpen(): need file selection");
        return;
      }
      else if ( (taskFileList.size()>1) && !multiSelect )
      {
        showMessageBox(true,openErrTitle,openErrTooManyFileText,MsgType.ERROR_MESSAGE,null);
// update fileName field if needed with directory path, refresh file list, and return
        HashMap responseMap = new HashMap();
        responseMap.put("fileName",fileName);
        try
        {
          responseMap.put("dirList",getDirList(dirPath));
          responseMap.put("fileList",taskFileList);
        }
        catch (HException e)
        {
// undoubtedly couldn't resolve path requested.
          Trace.trace(TRACE_MASKT,"exception resolving directory:"+e);
          reportBadDir(dirPath,responseMap);
        }
        response.update(responseMap);
        Trace.trace(TRACE_MASKD,"<-- serviceOpen(): too many files selected");
        return;
      }

      // The parent gets full paths built the same way, e.g. "/tmp/" + "a.txt" = "/tmp/a.txt", not
      // the bare names the panel lists.
      ArrayList taskletFileList = new ArrayList();
      Iterator iter = taskFileList.iterator();
      while ( iter.hasNext() )
      {
        taskletFileList.add(dirPath+(String)iter.next());
      }

Trace.trace(TRACE_MASKD,"posting TaskletRequest to return "+taskletFileList.size()+" filenames to parent");

      PanelTaskletRequest newReq = new PanelTaskletRequest();
      newReq.setData("source",SOURCE);
      newReq.setData("command",COMMAND_GOTDATA);
      newReq.setData(KEY_DATA,taskletFileList);
      // The result goes to the parent bean named at launch, and the dialog is then closed.
      parent.postRequest(parentBean,newReq);
      response.dispose();
    }
// command not handled by this dialog
    else
    {
      response.noAction();
    }

    Trace.trace(TRACE_MASKD,"<-- serviceOpen()");
  }

  private FileDialogOpenPanelBean getFileDialogOpenPanelBean(PanelTaskletRequest request)
          throws TaskletException
  {
    Trace.trace(TRACE_MASKD,"<> getFileDialogOpenPanelBean");

    FileDialogOpenPanelBean fdopb = new FileDialogOpenPanelBean();

    fdopb.setPanelName(OPEN_PANEL);
    fdopb.setBeanName(OPEN_PANEL_BEAN);
    fdopb.setMultiSelect(((Boolean)request.getData("multiSelect")).booleanValue());
    fdopb.setMustExist(((Boolean)request.getData("mustExist")).booleanValue());
    fdopb.setNameEdit("*");
    
    // The starting directory comes from the CONSOLE_PATH system property. It falls back to "/"
    // when the property is unset or empty.
    String initialDirPath = System.getProperty("CONSOLE_PATH");
    if ( initialDirPath == null || initialDirPath.equals("") )
    {
      initialDirPath = "/";
    }
    Trace.trace(TRACE_MASKD,"getFileDialogOpenPanelBean: starting at '"+initialDirPath+"'");
    try
    {
      fdopb.setDirList(getDirList(initialDirPath));
      fdopb.setFileList(FileUtilities.getFileList(initialDirPath));
    }
    catch (HException e)
    {
// undoubtedly couldn't resolve path requested.
      Trace.trace(TRACE_MASKT,"exception resolving directory:"+e);
      String[] subst = new String[1];
      subst[0] = initialDirPath;
      // A failed warning box is ignored so the panel still opens with the fallback lists.
      try
      {
        showMessageBox(true,openErrTitle,new BaseMessageText(OPENERR_MISSINGDIR_TEXT,subst),MsgType.WARNING_MESSAGE,null);
      }
      catch (TaskletException te)
      {
// Eat message box exception
      }
      // The fallback shows the unreadable start path alone, with an empty file list.
      ArrayList dirList = new ArrayList();
      dirList.add(initialDirPath);
      fdopb.setDirList(dirList);
      fdopb.setFileList(new ArrayList());
    }

    return fdopb;
  }

  private ArrayList getDirList(String dirPath) throws HException
  {
    ArrayList dirList = FileUtilities.getDirList(dirPath);
    // The requested path itself is placed first, ahead of the entries FileUtilities returns.
    dirList.add(0,dirPath);
    return dirList;
  }

  /**
   * This warns about dirPath and overwrites dirList and fileList in responseMap. Errors from the
   * message box are swallowed, so this never throws.
   */
  private void reportBadDir(String dirPath, Map responseMap)
  {
    String[] subst = new String[1];
    subst[0] = dirPath;
    try
    {
      showMessageBox(true,openErrTitle,new BaseMessageText(OPENERR_MISSINGDIR_TEXT,subst),MsgType.WARNING_MESSAGE,null);
    }
    catch (TaskletException te)
    {
// Eat message box exception
    }
    ArrayList dirList = new ArrayList();
    dirList.add(dirPath);
    responseMap.put("dirList",dirList);
    responseMap.put("fileList",new ArrayList());
  }

}
