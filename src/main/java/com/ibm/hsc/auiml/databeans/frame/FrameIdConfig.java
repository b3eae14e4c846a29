/*
 * Holds the data behind the frame number task: a list of frames, a parallel list of their number
 * cells, and the numbers saved when the task opened. Setting a new frame number writes it into the
 * number cell of each picked frame. getChangedItems then compares every cell with its saved number
 * and returns the names and new numbers that differ. load must run before any setter that reads
 * the arrays, and the saved numbers need one entry per number cell.
 */
package com.ibm.hsc.auiml.databeans.frame;

import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOClass;

import java.util.Vector;

public class FrameIdConfig implements DataBean
{
private String m_sNewFrameId;
private ItemDescriptor[] m_idFrameTable;
private ColumnDescriptor[] m_cdFrameTableStructure;
private int[] m_iFrameTableSelection;
private String[] m_sFrameColumn;
/**
 * Entry i names the frame whose number cell is entry i of m_idUserIdColumn.
 */
private ItemDescriptor[] m_idFrameColumn;
private String[] m_sUserIdColumn;
private ItemDescriptor[] m_idUserIdColumn;
private UserTaskManager m_utm;
private MOClass m_obj;

/**
 * Numbers captured by initSavedIds, matched to m_idUserIdColumn by index.
 */
private String[] m_savedNumbers;

public void setUserTaskManager(UserTaskManager utm)
{
m_utm = utm;
}

public UserTaskManager getUserTaskManager()
{
return m_utm;
}

public MOClass getMOClass()
{
return m_obj;
}

public void setMOClass(MOClass obj)
{
m_obj = obj;
}

public String getNewFrameId()
{
return m_sNewFrameId;
}

/**
 * The match is by frame name, so every frame whose name is among the picked names gets the value;
 * with nothing picked, only m_sNewFrameId changes.
 */
public void setNewFrameId(String sValue)
throws IllegalUserDataException
{
 m_sNewFrameId = sValue;
 // the picked frames' rows take the new number, which OK checks and compares with the saved ones
 for (int i = 0; i < m_idFrameColumn.length; i++)
  if (java.util.Arrays.asList(m_sFrameColumn).contains(m_idFrameColumn[i].getName()))
   m_idUserIdColumn[i].setTitle(sValue);
}

public ColumnDescriptor[] getFrameTableRowStructure()
{
 return m_cdFrameTableStructure;
}
public int getFrameTableRowStatus()
{
 return 3;
}
public int getFrameTableRowCount()
{
 return 0;
}


/**
 * The index is not read; the single stored row array is returned for any index.
 */
public ItemDescriptor[] getFrameTableRowAt(int index)
{
 return m_idFrameTable;
}
public void setFrameTableRowAt(int index, ItemDescriptor[] id)
throws IllegalUserDataException 
{
 m_idFrameTable = id;
}

public int[] getFrameTableSelection()
{
 return m_iFrameTableSelection;
}

public void setFrameTableSelection(int[] iValue)
throws IllegalUserDataException
{
 m_iFrameTableSelection = iValue;
}



public ItemDescriptor[] getFrameColumnList()
{
 return m_idFrameColumn;
}
public void setFrameColumnList(ItemDescriptor[] idValue)
throws IllegalUserDataException
{
 m_idFrameColumn = idValue;
}

public String[] getFrameColumnSelection()
{
 return m_sFrameColumn;
}
public void setFrameColumnSelection(String[] sValue)
throws IllegalUserDataException
{
 m_sFrameColumn = sValue;
}



public ItemDescriptor[] getUserIdColumnList()
{
 return m_idUserIdColumn;
}
public void setUserIdColumnList(ItemDescriptor[] idValue)
throws IllegalUserDataException
{
 m_idUserIdColumn = idValue;
}


public String[] getUserIdColumnSelection()
{
 return m_sUserIdColumn;
}
public void setUserIdColumnSelection(String[] sValue)
throws IllegalUserDataException
{
 m_sUserIdColumn = sValue;
}





public Capabilities getCapabilities()
{
return null;
}

public void initSavedIds(String[] id)
	{	
		// The saved numbers go to standard error on every call, not only in debug mode.
		System.err.println("SavedNumbers are: ");
		for(int i=0;i<id.length;i++)
			System.err.println(id[i]+" ");
		m_savedNumbers=id;
	}
	
	/**
	 * The argument is not read; the array given to initSavedIds is returned as is.
	 */
	public String[] getSavedIds(ItemDescriptor[] loopId)
	{	
		return m_savedNumbers;
	}

	/**
	 * Returns a two-element Vector of String arrays, with names at 0 and new numbers at 1, or null
	 * when no cell differs. Values are trimmed before comparing, so a saved " 5" and a current "5"
	 * count as unchanged, while a saved "5" and a current "7" add the frame's name and "7".
	 */
	public Vector getChangedItems()
	{	
		
		Vector changedNamesVec=new Vector(0);
		Vector changedNumbersVec = new Vector(0);
		for (int i = 0; i < m_idUserIdColumn.length; i++)		
		{
			String oldId=m_idUserIdColumn[i].getTitle().trim();
			// m_savedNumbers must hold at least as many entries as m_idUserIdColumn, or this index
			// runs past its end.
			String savedId=m_savedNumbers[i].trim();
			if(IDebug.enabled){
			System.err.println("Saved Value: "+savedId);
			System.err.println("Current Value: "+oldId);
			}
			
			if(!savedId.equals(oldId))
			{	
				changedNamesVec.addElement(m_idFrameColumn[i].getName());
				changedNumbersVec.addElement(oldId);
			}	
		}
		if(IDebug.enabled){
			System.err.println("Values changed lists>>>>>>>>>");
			for(int i=0; i<changedNamesVec.size();i++)
			 System.err.println("Name: "+changedNamesVec.elementAt(i)+" Number: "+changedNumbersVec.elementAt(i));
		}

		String[] changedNames = (String[]) changedNamesVec.toArray(new String[0]);
		String[] changedNumbers = (String[]) changedNumbersVec.toArray(new String[0]);
		
		Vector collVec=new Vector(0);
		if(changedNames==null || changedNames.length==0)
			return null;
		collVec.add(changedNames);
		collVec.add(changedNumbers);
		return collVec;
		}
			



public void verifyChanges()
throws IllegalUserDataException
{

}

public void save()
{
}

/**
 * Resets every array to empty and drops the task manager and managed object, so those two must be
 * set again after each load.
 */
public void load()
{
//Initialize all elements
 m_sNewFrameId = "";
 m_idFrameTable = new ItemDescriptor[0];
 m_cdFrameTableStructure = new ColumnDescriptor[0];
 m_iFrameTableSelection = new int[0];
 m_sFrameColumn = new String[0];
 m_idFrameColumn = new ItemDescriptor[0];
 m_sUserIdColumn = new String[0];
 m_idUserIdColumn = new ItemDescriptor[0];
 
 m_savedNumbers=new String[0];
 m_utm = null;
 m_obj = null;
}

}
