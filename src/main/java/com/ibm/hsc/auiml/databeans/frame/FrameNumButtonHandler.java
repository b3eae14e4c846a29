/*
 * Reacts to the OK button of the frame number task. It stores the panel values into the
 * FrameIdConfig bean. If a number is "0" or two frames share a number, it shows an error panel and
 * keeps the task open. Otherwise it sends the changed frame names and numbers to the managed
 * object's static setFrameNumbers method. Whether that send succeeds or fails, the console window
 * leaves its working state and the task is closed.
 */
package com.ibm.hsc.auiml.databeans.frame;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.ErrorPanel;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.console.WConsole;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOClass;

import java.util.Vector;

public class FrameNumButtonHandler implements TaskActionListener
{

private FrameIdConfig m_bean;
private MOClass m_obj;

public FrameNumButtonHandler(FrameIdConfig obj, MOClass obj2)
{
m_bean = null;
m_obj = null;
m_bean = obj;
m_obj = obj2;
}
public FrameNumButtonHandler()
{
m_bean = null;
m_obj = null;
}

public void actionPerformed(TaskActionEvent e)
{
System.out.println(e);
if(e.getElementName().equals("OKButton"))
{
UserTaskManager taskManager = m_bean.getUserTaskManager();
// storeAllElements copies the panel into the bean so that the checks below see the user's edits.
taskManager.storeAllElements();
if(!uniqueValues())
{
// The refresh shows the rows that uniqueValues picked as duplicates.
taskManager.refreshElement("FrameTable");
ErrorPanel errPanel = new ErrorPanel(HSCResourceBundleUtil.getMessage("PlatformBundle", "NON_UNIQUE_FNUM", "One or more Frames have the same or invalid  Frame Number."), HSCResourceBundleUtil.getMessage("PlatformBundle", "FNUM_CONFIG_WARNING", "Frame Number Error"));
errPanel.show();
} 
 
else{
try
{
Vector collVec = m_bean.getChangedItems();
// A null result means no number changed, so nothing is sent but the task still closes in the
// finally block.
if(collVec != null)
{
String corrNames[] = (String[])collVec.elementAt(0);
String corrNumbers[] = (String[])collVec.elementAt(1);
if(IDebug.enabled)
{
 System.err.println("FrameNumButtonHandler:After calling getChangedItems()");
 System.err.println((new StringBuffer("Size of names and numbers: "))
.append(corrNames.length).append(" ").append(corrNumbers.length).toString());
 System.err.println("Contents: >>>>>>");
 for(int i = 0; i < corrNames.length; i++)
 {
  System.err.println((new StringBuffer("Name[")).append(i).append("] is: ").append(corrNames[i]).toString());
  System.err.println((new StringBuffer("Numbers[")).append(i).append("] is: ").append(corrNumbers[i]).toString());
 }

}
Object args[] = new Object[2];
args[0] = corrNames;
args[1] = corrNumbers;
m_obj.invokeStaticMethod("setFrameNumbers", args);
}
}
catch(Throwable t)
{
if(IDebug.enabled)
{
System.err.println((new StringBuffer("FrameNumButtonHandler:Exception>>>")).append(t).toString());
System.err.println(t);
}
String title = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "WEBSM_SERVER_WARNING");
HSCLogUtils.clientLog(t, HSCLogUtils._FrameClassLogInfo);
HSCLogUtils.displayError(t, title, HSCResourceBundleUtil.getMessage("PlatformBundle", "ERROR_FNUM_SET"));
}
finally
{
WConsole.getConsole().getCurrentWindow().setWorking(false);
m_bean.getUserTaskManager().dispose();
}
}
}
}

/**
 * Scans the number cells in order. A trimmed "0" returns false at once without picking any rows. A
 * title already seen, unless blank, adds the index of its first match and the current index:
 * titles A, B, A give indices 0 and 2, and the frames at those positions become the picked rows.
 */
private boolean uniqueValues()
{
 ItemDescriptor vals[] = m_bean.getUserIdColumnList();
 ItemDescriptor iftVals[] = m_bean.getFrameColumnList();
 Vector indices = new Vector(0);
 Vector vecVals = new Vector(0);
 boolean u = true;
 for(int i = 0; i < vals.length; i++)
 {
  ItemDescriptor id = vals[i];
  if(id.getTitle().trim().equals("0"))
  {
   u = false;
   return u;
  }
  // The lookup compares untrimmed titles while the blank test trims, so " 5" and "5" are not
  // treated as equal.
  if(vecVals.contains(id.getTitle()) && !id.getTitle().trim().equals(""))
  {
   u = false;
   indices.addElement(new Integer(vecVals.indexOf(id.getTitle())));
   indices.addElement(new Integer(i));
  }
  vecVals.addElement(id.getTitle());
 }

if(!u)
{
String sv[] = new String[indices.size()];
for(int i = 0; i < indices.size(); i++)
sv[i] = iftVals[((Integer)indices.elementAt(i)).intValue()].getName();
m_bean.setFrameColumnSelection(sv);
}
return u;
}
}
