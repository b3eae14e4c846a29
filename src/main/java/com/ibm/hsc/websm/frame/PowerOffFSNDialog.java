package com.ibm.hsc.websm.frame;

import com.ibm.hsc.auiml.databeans.frame.PowerOffFSNBean;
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

/**
 * Lists switches by MTMS and cage number. After confirmation it passes the chosen cage numbers to
 * the static method powerOffFSN on the MOClass.
 */
public class PowerOffFSNDialog implements TaskActionListener
{

	private UserTaskManager _utm = null;
	private Hashtable _vectors = null;
	private MOClass _moClass = null;
	private String _frameId = null;
	private PowerOffFSNBean _bean = null;

	// The HashMap below will hold mapping between a 'unique' String associated with a MTM (also passed to the Dialog) and the 'cageNumber' short value.
	// The purpose to have the above a mapping is to make it easier when reading the values passed from UserTaskManager.
	private HashMap _savedCageNumMap = new HashMap();

	public PowerOffFSNDialog(String frameId, MOClass moClass, Hashtable vectors)
	{	
		_vectors = vectors;
		_moClass = moClass;
		_frameId = frameId;
	}

	public void showDialog()
	{
		_bean = new PowerOffFSNBean();
		_bean.load();

		// the following are instances that are considered 'local' to the if/else construct,
		// in a way that no one outside the if/else would be interested in the instances.
		Vector fsn_mtms = null, fsn_cage_num = null;

		if(null == _vectors || 0 == _vectors.size())
		{
			// Nothing to list; the dialog opens with empty columns.
		}
		else
		{
			fsn_cage_num = (Vector)_vectors.get( "FSN_CAGE_NUM" );
			fsn_mtms = (Vector)_vectors.get( "FSN_MTMS" );
			
			// Both arrays are sized from fsn_mtms, which also drives the loop below.
			ItemDescriptor[] fsnMTMSItems = new ItemDescriptor[fsn_mtms.size()];
			ItemDescriptor[] fsnCageNumItems = new ItemDescriptor[fsn_mtms.size()];

			int i=0;
			Enumeration fsnMtmsEnum = fsn_mtms.elements();
			Enumeration fsnCageNumEnum = fsn_cage_num.elements();
			while(fsnMtmsEnum.hasMoreElements())
			{
				// Extract the 'cageNumber' for this iteration
				//   Since the JavaApp is passing the 'cageNumber' as an 'Object' for each element, we'll need to typecast it to appropriate type.
				Short cageNumber = new Short(((UnsignedInt8)fsnCageNumEnum.nextElement()).shortValue());

				// Extract the 'mtms' for this iteration
				String mtms = (String) fsnMtmsEnum.nextElement();
				String sMTMS = (null == mtms) ? "" : mtms;

				// The item id is also the map key, so a selected id such as "CageNum_4" maps back
				// to Short 4. Duplicate cage numbers share one key.
				ItemDescriptor cageNumItem = new ItemDescriptor("CageNum_" + cageNumber, String.valueOf(cageNumber.intValue()));
				// add an entry to the HashMap ...
				_savedCageNumMap.put("CageNum_" + cageNumber, cageNumber);

				// The index keeps ids unique when two switches report the same MTMS.
				fsnMTMSItems[i] = new ItemDescriptor("FSNMtms_" + i + sMTMS, sMTMS);

				fsnCageNumItems[i++] = cageNumItem;
			}
			_bean.setSystemColumnList(fsnMTMSItems);
			_bean.setCageNumberColumnList(fsnCageNumItems);
					
		}

		try
		{
			DataBean[] databeans = {_bean};
			AuimlAdapter aa = new AuimlAdapter("com.ibm.hsc.auiml.databeans.frame.PowerOffFSN", "PowerOffFSNPanel", databeans);
			aa.init();
			_utm = aa.getUserTaskManager();
			// Listeners are attached before showIt() so both OK and Cancel events reach
			// actionPerformed.
			_utm.addTaskActionListener(this);
			_utm.addCancelListener(this);
			aa.showIt();
		} catch(Exception ex){ex.printStackTrace();}
	}

	public void actionPerformed(TaskActionEvent tae)
	{
		String cmd = tae.getActionCommand();
		// _utm is null once the dialog is disposed, so later events do nothing.
		if(null != _utm){
			// This pushes the panel's values into the bean before the selection is read.
			_utm.storeAllElements();
			if(0 == cmd.compareTo("PowerOffOK"))
			{
				// Ignore the trigger when nothing is selected.
				if(_bean.getCageNumberColumnSelection().length == 0) return;
				int[] idx = _bean.getSelectedIndices();
				String msg = null;
				ItemDescriptor[] items = _bean.getSystemColumnList();
				String selectedMTMS = null;
				for(int i=0 ; i<idx.length ; i++)
				{
					String title = items[idx[i]].getTitle();
					if (i != 0)
					{
						// Builds a comma-separated list of the selected titles for the message.
						selectedMTMS = new StringBuffer(selectedMTMS).append(",").append(title).toString();
					}
					else
					{
						selectedMTMS = new String(title);
					}
				}
				msg = MessageFormat.format(HSCResourceBundleUtil.getMessage("HSCCommonBundle", "POWER_OFF_FSN_CONFIRMATION", "Are you sure you want to deactivate the following High Performance Switch(s)?"), selectedMTMS);
				ClosePanelDialog.showDialog(HSCResourceBundleUtil.getMessage("HSCCommonBundle", "POWER_OFF_CSP_CONFIRMATION_TITLE", "Deactivate CSP Confirmation"), msg, (UserTaskManager)null, new PowerOffFSNCommitListener());
			}
			else if(0 == cmd.compareTo("PowerOffCancel") )
			{
				_utm.dispose();
				_utm = null;
			}
		}
	}

/**
 * Maps the selected ids back to Short cage numbers; an unknown id adds null. It then invokes
 * powerOffFSN with the frame id and that Vector.
 */
public class PowerOffFSNCommitListener implements ActionListener
{
	public void actionPerformed(ActionEvent ae)
	{
		String[] selection = _bean.getCageNumberColumnSelection();

		int size = selection.length;

		Vector selectedCageNumbers = new Vector(size);

		for(int i=0 ; i<size ; i++)
		{
			selectedCageNumbers.add(_savedCageNumMap.get(selection[i]));
		}

		try
		{
			Object[] args = {_frameId, selectedCageNumbers};
			_moClass.invokeStaticMethod("powerOffFSN", args);
		} catch(Throwable th){ Diag.handleException(th); return;}

		// The dialog is closed only after a call that did not throw.
		_utm.dispose();
		_utm = null;
	}
}
	public static void main(String args[])
	{
	}
}
