/*
 * Builds and shows a panel listing a frame's CEC cages with their MTM strings, then performs a
 * system reset on the cages the user selects. showDialog fills a SystemResetBean with one row per
 * cage from two parallel vectors. It also records each row ID's cage number in _savedCageNumMap.
 * The OK action shows a confirmation built from the selected MTM titles, and the commit listener
 * passes the frame ID and the selected cage numbers to the MOClass "resetCSP" static method; _utm
 * is cleared on cancel or commit, after which events are ignored.
 */
package com.ibm.hsc.websm.frame;

import com.ibm.hsc.auiml.databeans.frame.SystemResetBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.hsc.common.util.ClosePanelDialog;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.diagnostics.Diag;
import com.ibm.websm.mobject.MOClass;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt8;

public class SystemResetFrameDialog implements TaskActionListener
{
	/*
	** Private Members
	*/

	private UserTaskManager _utm=null;
	/**
	 * Read under the keys "CEC_MTMS" and "CEC_CAGE_NUM"; element i of each vector describes the
	 * same cage.
	 */
	private Hashtable       _vectors=null;
	private MOClass   	_moClass=null;
	private String 		_frameId=null;
	private SystemResetBean _bean=null;
	/**
	 * Maps each row ID "CageNum_n" to the Short cage number n; the commit listener looks
	 * selections up here.
	 */
	private HashMap         _savedCageNumMap=new HashMap();

	public SystemResetFrameDialog(String frameid, MOClass moClass, Hashtable vectors)
	{
		_vectors=vectors;
		_moClass=moClass;
		_frameId=frameid;
	}
		
	public void showDialog()
	{
		_bean=new SystemResetBean(); 
		_bean.load();

	 	Vector systemMtms=null,cageNums=null;
		ItemDescriptor[] cageNumItemDescs=null,systemMtmsItemDescs=null;
		
		if(_vectors!=null) systemMtms = (Vector) _vectors.get("CEC_MTMS");
		if(_vectors!=null) cageNums =(Vector) _vectors.get("CEC_CAGE_NUM");

		// Every listed cage gets its own row with no pairing, so the arrays sized from the cage
		// vector are filled exactly; a null or empty hashtable leaves the bean without rows.
		if (_vectors != null && _vectors.size() != 0)
		{
			cageNumItemDescs=new ItemDescriptor[cageNums.size()];
			systemMtmsItemDescs=new ItemDescriptor[cageNums.size()];

			int index=0;		
			
			Enumeration numEnum=cageNums.elements();
			Enumeration mtmsEnum=systemMtms.elements();

			while (numEnum.hasMoreElements())
			{
				Short numberShort=new Short(((UnsignedInt8)numEnum.nextElement()).shortValue());
				String mtmStr=(String)mtmsEnum.nextElement();
				// A missing MTM is shown as an empty string.
				if(mtmStr==null) mtmStr="";

				ItemDescriptor itemDesc=new ItemDescriptor("CageNum_"+numberShort,numberShort.intValue()+"");
				_savedCageNumMap.put("CageNum_"+numberShort, numberShort);
		
		 		// The row index is part of the MTM descriptor ID, so equal MTM strings still get
		 		// distinct IDs; row 0 with MTM "X" becomes "CecMtms_0X".
		 		ItemDescriptor mtmsDesc=new ItemDescriptor("CecMtms_"+index+mtmStr,mtmStr);

				cageNumItemDescs[index]=itemDesc;
				systemMtmsItemDescs[index]=mtmsDesc;
				index++;
			}
			
			// Set the _bean with data
			_bean.setSystemColumnList(systemMtmsItemDescs);
			_bean.setCageNumberColumnList(cageNumItemDescs);
		}
		try
		{
			DataBean[] beans=new DataBean[1];
			beans[0]=_bean;
			AuimlAdapter auiml=new AuimlAdapter("com.ibm.hsc.auiml.databeans.frame.SystemResetFrame","SystemResetFramePanel", beans);
			auiml.init();	
			_utm=auiml.getUserTaskManager();
			_utm.addTaskActionListener(this);		// For OK & Cancel
			_utm.addCancelListener(this);
			auiml.showIt();
		}
		catch(Exception e)
		{
			// Failures are reported through Diag.handleException; if _utm was never set,
			// actionPerformed does nothing.
			Diag.handleException(e);
		}
	}
		
	/**
	 * Acts only on "SystemResetOK" and "SystemResetCancel", and only while the panel is open.
	 */
	public void actionPerformed(TaskActionEvent event)
	{
		if (_utm!=null)
		{	
			_utm.storeAllElements();
			String actionCmd=event.getActionCommand();
			if(actionCmd.compareTo("SystemResetOK") == 0)
			{
				String[] dontCare = _bean.getCageNumberColumnSelection();
				// With nothing selected the OK press is ignored and the panel stays open.
				if (dontCare.length == 0) return;

				int indices[] = _bean.getSelectedIndices();
				ItemDescriptor[] systemList = _bean.getSystemColumnList();
				String list    = null;
				String title   = null;

				// Comma-joins the selected rows' MTM titles as the message argument; rows "A" and
				// "B" give "A,B".
				for (int i = 0; i < indices.length; i++)
				{
					list = systemList[indices[i]].getTitle();
					if (i != 0) title = new StringBuffer().append(title).append(",").append(list).toString();
					else        title = new String(list);
				}
				String message = MessageFormat.format(HSCResourceBundleUtil.
					 getMessage("HSCCommonBundle","SYSTEM_RESET_CONFIRMATION",
				 	"Are you sure you want to perform a system reset?."), 
					 title);

				title = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "SYSTEM_RESET_CONFIRMATION_TITLE","System Reset Confirmation");
				// Show confirmation dialog
			    ClosePanelDialog.showDialog(title, message,(UserTaskManager)null, new SystemResetCommitListener());
			}	
			else if(actionCmd.compareTo("SystemResetCancel") == 0)
			{
				_utm.dispose();
				_utm=null;
			}
		}
	}


	/**
	 * Runs on confirmation and reads the selection anew; each selected row adds exactly one cage
	 * number to the vector, and the panel is disposed even if resetCSP throws.
	 */
	public class SystemResetCommitListener implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			String[] dontCare = _bean.getCageNumberColumnSelection();
			int numSelected = dontCare.length;

			// now we get the cage numbers out of the saved map and use them
			// to reset the selected systems
			Vector passOffVector = new Vector(numSelected);
			for (int i=0; i<numSelected; i++)
			{
				Short shorts = (Short)_savedCageNumMap.get(dontCare[i]);
				passOffVector.add(shorts);
			}
			try 
			{ 
				Object[] parms = { _frameId, passOffVector };
				_moClass.invokeStaticMethod("resetCSP",parms);
			}
			catch (Throwable t) { Diag.handleException(t); }
			_utm.dispose();
			_utm = null; 
		}
	}

	/**
	 * Shows the panel with an empty hashtable, so no rows are built and no MOClass or frame ID is
	 * set.
	 */
	public static void main(String[] args) 
	{
		(new SystemResetFrameDialog(null, null, new Hashtable())).showDialog();
	}
}
