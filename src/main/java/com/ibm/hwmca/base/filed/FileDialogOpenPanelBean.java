package com.ibm.hwmca.base.filed;

import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.NodeDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Data bean for the file dialog panel when mode == open
 *
 */
public class FileDialogOpenPanelBean extends PanelBean implements DataBean 
{

	// define constants
	// trace masks
	private static final String TRACE_MASKT = "FILEDOBT";  //debug traces
	private static final String TRACE_MASKF = "FILEDOBF";  //function begin
	private static final String TRACE_MASKD = "FILEDOBD";  //data traces

	//command posted when a directory is selected in the tree
	public static final String COMMAND_DIRECTORY = "directory";

	public static final String KEY_MULTI_SELECT="multiSelect";
	public static final String KEY_MUST_EXIST="mustExist";
	public static final String KEY_FILENAME="fileName";
	public static final String KEY_DIRPATH="dirPath";
	public static final String KEY_DIRLIST="dirList";
	public static final String KEY_FILELIST="fileList";

	private String panelName=null;
	public void setPanelName(String value) {
		panelName = value;
	}

	boolean multiSelect = false;
	public void setMultiSelect(boolean _multiSelect) {
		multiSelect=_multiSelect;
	}
	
	boolean mustExist = false;
	public void setMustExist(boolean _mustExist) {
		mustExist=_mustExist;
	}

	List fileList = null;
	public void setFileList(List _fileList) {
		fileList = _fileList;
	}

	List dirList = null;
	public void setDirList(List _dirList) {
		dirList = _dirList;
	}

	//the selected directory path - initialize to ""
	private String selectedDirPath = new String();

	// initialize to false
	private boolean initialDirSel = false;

	// name edit
	private String m_sNameEdit;
	public String getNameEdit()
	{  
		return m_sNameEdit;
	}
	public void setNameEdit(String value) throws IllegalUserDataException
	{ 
		// Only a changed value clears the table selection; the first value set onto a null name
		// never does.
		if((m_sNameEdit!=null)&&(!m_sNameEdit.equals(value)))
		{
			clearFileTableSelection();
		}
		m_sNameEdit = value;
	}

	// file table
	private ItemDescriptor[] m_idFileTable;
	private ColumnDescriptor[] m_cdFileTableStructure;
	private int[] m_iFileTableSelection;
	public ColumnDescriptor[] getFileTableRowStructure()
	{
		return m_cdFileTableStructure;
	}
	public int getFileTableRowStatus()
	{
		return 3;
	}
	public int getFileTableRowCount()
	{
		return m_idFileTable.length;
	}
	public ItemDescriptor[] getFileTableRowAt(int index)
	{
		ItemDescriptor[] rowAt = new ItemDescriptor[1];
		// Each row holds a single item because the table has one column.
		rowAt[0] = m_idFileTable[index];
		return rowAt;
	}
	public void setFileTableRowAt(int index, ItemDescriptor[] items)
		throws IllegalUserDataException
	{
		// the 2nd dimension has only 1 element - ignore it
		m_idFileTable[index] = items[0];
	}
	public int[] getFileTableSelection()
	{
		return m_iFileTableSelection;
	}
	public void setFileTableSelection(int[] selected) throws IllegalUserDataException
	{ 
		m_iFileTableSelection = selected;
		updatingTable = true;
		// set the name edit with the selected file name...
		if((selected!=null)&&(selected.length==1))
		{
			// One selected row copies its name into the name edit; none or several rows empty it.
			setNameEdit(m_idFileTable[selected[0]].getName());
		}
		else
		{
			setNameEdit("");
		}
		userTaskManager.refreshElement("NameEdit");
		updatingTable = false;

		generateSelectedOutput();
		// update the selected output
		userTaskManager.refreshElement("SelectedOutput");
	}
	//flag for updating table - clear selections ONLY when the table is updated by typing in the name edit
	private boolean updatingTable = false;
	private void clearFileTableSelection() {
		// Skipped while setFileTableSelection is copying the selected name into the name edit,
		// otherwise that change would wipe the selection just made.
		if(!updatingTable) {
			m_iFileTableSelection = new int[0];
			userTaskManager.refreshElement("FileTable");
		}
	}

	//this method must be called in the context of an ok or open button pressed
	private ArrayList getSelectedFiles() {
		ArrayList selectedFileList = new ArrayList();
		if(m_iFileTableSelection!=null) {
			for(int i=0;i<m_iFileTableSelection.length;i++) {
				Trace.trace(TRACE_MASKD,"<> getSelectedFiles: item "+m_iFileTableSelection[i]);
				// Names come from the table rows at the selected indices, so the selection must
				// match the current table.
				selectedFileList.add(m_idFileTable[m_iFileTableSelection[i]].getName());
			} //end for
			return selectedFileList;
		} else {
			// return empty ArrayList
			return selectedFileList;
		}
	}

	// directory tree
	private String m_sDirectoryTree;
	private NodeDescriptor[] m_ndDirectoryTree;
	private NodeDescriptor[] m_ndDirectoryTreeSelection;
	public NodeDescriptor[] getDirectoryTreeChildren()
	{
		// first determine the directory level of the dir list...
		if(dirList==null) {
			return null;
		}
		// dirList[0] is taken as the bottom directory path, so a non-null dirList must not be
		// empty.
		String bottomDirPath = (String)dirList.get(0);
		// the viewer has asked for children of the current parent node - which has been set via setDirectoryTreeTreeParent
		// if the current parent node matches the node for the first element of the dirlist, then provide all the list items as children
		if((m_sDirectoryTree!=null)&&(m_sDirectoryTree.equals(bottomDirPath))) {
			if(dirList.size()==1)
				return null;
			m_ndDirectoryTree = new NodeDescriptor[dirList.size()-1];
			String nodeName=null;
			String nodeTitle=null;
			for(int i=1; i<dirList.size();i++) {
				nodeName=(String)dirList.get(i);
				// The title is the text after the last "/", so "/a/x" shows as "x".
				nodeTitle = nodeName.substring(nodeName.lastIndexOf("/")+1);
				m_ndDirectoryTree[i-1]= new NodeDescriptor(nodeName,nodeTitle);
				m_ndDirectoryTree[i-1].setLeaf(true);
				m_ndDirectoryTree[i-1].setExpandRequested(false);
			}
		}
		else { //the viewer has asked for the children of some node 
			   //just return a single child node that can be expanded
			m_ndDirectoryTree = new NodeDescriptor[1];
			String nodeName=null;
			String nodeTitle=null;
			if(m_sDirectoryTree==null) {
				//no parent set - the child is the root node "/"
				nodeName="/";
				nodeTitle="/";
			} else {
				//extract next part of node name
				String cutParent=bottomDirPath.substring(m_sDirectoryTree.length());
				// Takes the next path segment below the parent, e.g. bottom path "/a/b/c/" with
				// parent "/a/" gives cutParent "b/c/", node name "/a/b/" and title "b". The parent
				// must be a prefix of dirList[0] and the rest must still hold a "/", or substring
				// throws.
				nodeName=m_sDirectoryTree+cutParent.substring(0,cutParent.indexOf("/"))+"/";
				nodeTitle=cutParent.substring(0,cutParent.indexOf("/"));
			} 
			m_ndDirectoryTree[0] = new NodeDescriptor(nodeName,nodeTitle);
			//if the name of the bottom directory in the dirlist matches the child node name
			//AND there are no other dir paths in the dir list beyond that match...then, set this to leaf
			//otherwise, false
			m_ndDirectoryTree[0].setLeaf((bottomDirPath.equals(nodeName)&&(dirList.size()==1)));
			m_ndDirectoryTree[0].setExpandRequested(true);
		} // end else
		return m_ndDirectoryTree;
	} //end getDirectoryTreeChildren
	public void setDirectoryTreeTreeParent(String name)
	{
		m_sDirectoryTree = name;
	}
	public NodeDescriptor[] getDirectoryTreeSelection()
	{
		return m_ndDirectoryTreeSelection;
	}
	public void setDirectoryTreeSelection(NodeDescriptor[] selected)
	{
		m_ndDirectoryTreeSelection = selected;
		// An empty selection resets the path to "" and posts nothing.
		if(selected.length==0){
			selectedDirPath = new String();
			return;
		}
		selectedDirPath = selected[selected.length-1].getName();
		// A trailing "/" keeps the path in the same form as the tree's node names, e.g. "/a/b"
		// becomes "/a/b/".
		if(!selectedDirPath.endsWith("/"))
			selectedDirPath=selectedDirPath+"/";
		Trace.trace(TRACE_MASKD,"<> setDirectoryTreeSelection:"+selectedDirPath);
		//special case - initial directory selection made in dialog
		// do not post task request back
		// just turn off flag for initialdirsel
		if((initialDirSel)&&(selectedDirPath.equals((String)dirList.get(0)))) {
			initialDirSel = false;
			return;
		}
		//make sure the flag for the initial dir sel is turned off now
		initialDirSel = false;
		PanelTaskletRequest request = new PanelTaskletRequest();
		request.setData("source",panelName);
		request.setData("command",COMMAND_DIRECTORY);
		request.setData(KEY_DIRPATH,selectedDirPath);
		Trace.trace(TRACE_MASKT,"posting TaskletRequest (directory selection)");
		postTaskletRequest(request);
	}

	// selected output
	private String m_sSelectedOutput;
	public String getSelectedOutput()
	{
		return m_sSelectedOutput;
	}
	public void setSelectedOutput(String value)
		throws IllegalUserDataException
	{
		m_sSelectedOutput = value;
	}


	public Capabilities getCapabilities()
	{
		return null;	
	}
	public void verifyChanges() throws IllegalUserDataException
	{
		//executed before PanelActionEvent is processed
	}
	public void save()
	{	// executed after panelAction method processed
	}

	public void load()	
	{

		m_idFileTable = new ItemDescriptor[0];
		m_cdFileTableStructure = new ColumnDescriptor[1];
		m_cdFileTableStructure[0] = new ColumnDescriptor(KEY_FILELIST,"",true);
		m_iFileTableSelection = new int[0];
		m_sDirectoryTree = "";
		m_ndDirectoryTree = new NodeDescriptor[0];
		m_ndDirectoryTreeSelection = new NodeDescriptor[0];
		m_sSelectedOutput = "";
	}

	public void panelAction(TaskActionEvent event)
	{
		Trace.trace(TRACE_MASKT,"-> panelAction("+event+")");
		
		//if the triggered action is CANCEL, then just dispose the panel...
		if((event.getActionCommand().equals("CANCEL"))
		 ||(event.getActionCommand().endsWith("CancelButton"))) {
			// Cancel disposes the panel without posting a request.
			dispose();
		}
		else {
			//get final value of filename UI field
			setNameEdit(userTaskManager.getValue("NameEdit"));
			//if the triggered action is OK, validate the fields...
			if((event.getActionCommand().equals("OKButton"))
			 ||(event.getActionCommand().equals("OpenButton"))) {
				//if filename is empty, no files selected - return without posting
				if((getNameEdit().equals(""))&&(getSelectedFiles().size()==0)) {
					Trace.trace(TRACE_MASKT,"<- panelAction()");
					return;
				}
				//otherwise, fall thru and post to tasklet
			}
			PanelTaskletRequest request = new PanelTaskletRequest();
			request.setData("source",panelName);
			request.setData("event",event);
			request.setData("command",event.getActionCommand());
			request.setData(KEY_MULTI_SELECT,new Boolean(multiSelect));
			request.setData(KEY_MUST_EXIST,new Boolean(mustExist));
			request.setData(KEY_FILENAME,getNameEdit());
			// No directory chosen since the last prepare or update falls back to dirList[0].
			if(selectedDirPath.equals("")) 
				selectedDirPath=(String)dirList.get(0);
			request.setData(KEY_DIRPATH,selectedDirPath);
			//OK, now get array of selected files from UI, if any
			request.setData(KEY_FILELIST,getSelectedFiles());
			Trace.trace(TRACE_MASKT,"posting TaskletRequest (user action)"
			+":filename:"+getNameEdit()
			+":dirpath:"+selectedDirPath
			+":num files selected:"+getSelectedFiles().size());
			postTaskletRequest(request);
		}
			
		Trace.trace(TRACE_MASKT,"<- panelAction()");
	}

	public void prepare()
	{	//executed before display panel is called
		Trace.trace(TRACE_MASKD,"<> prepare:filename:"+getNameEdit()
		+":dirpath:"+(String)dirList.get(0));
		// 16 is the selection mode attribute of the file table
		if(multiSelect)
			userTaskManager.setAttribute("FileTable",16,"MULTIPLE");
		else
			userTaskManager.setAttribute("FileTable",16,"SINGLE");
                buildFileTable();
		// Reset so a later action posts dirList[0] unless the user picks another directory.
		selectedDirPath=new String();
		generateSelectedOutput();
	}

	public void update(Object updateData)
	{
		// The name is set before the lists, so a changed name clears the table selection before
		// the table is rebuilt.
		setNameEdit((String)((Map)updateData).get(KEY_FILENAME));
		setDirList((List)((Map)updateData).get(KEY_DIRLIST));
		setFileList((List)((Map)updateData).get(KEY_FILELIST));
		Trace.trace(TRACE_MASKD,"--> update:filename:"+getNameEdit()
		+":dirpath:"+(String)dirList.get(0));
		buildFileTable();
		if(fileList!=null) m_iFileTableSelection = new int[0];
		selectedDirPath=new String();
		generateSelectedOutput();
		Trace.trace(TRACE_MASKD,"refreshing...");
		userTaskManager.refreshAllElements();
		Trace.trace(TRACE_MASKD,"<-- update");
	} //end update

	private void buildFileTable()
	{
		// A null file list keeps the previous table rows.
		if(fileList==null) return;
		m_idFileTable = new ItemDescriptor[fileList.size()];
                Iterator iter = fileList.iterator();
		String fileName = null;
                for(int i=0;i<fileList.size();i++) {
                	fileName = (String)iter.next();
                        m_idFileTable[i] = new ItemDescriptor(fileName, fileName);
                } //end for
	} // end buildfiletable


	private void generateSelectedOutput() {
		Integer[] subst = new Integer[2];
		// A null selection counts as zero selected; subst[1] is the total number of rows.
		if(m_iFileTableSelection==null){ subst[0]=new Integer(0);}
		else { subst[0]=new Integer(m_iFileTableSelection.length);}
		subst[1]=new Integer(m_idFileTable.length);
		setSelectedOutput(new LocalizableText(BaseTextBundle.getBundleName(),
			"filed.open.selected.text", subst).toString());
	}

}
