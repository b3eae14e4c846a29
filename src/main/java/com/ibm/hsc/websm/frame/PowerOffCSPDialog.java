package com.ibm.hsc.websm.frame;

import com.ibm.hsc.auiml.databeans.frame.PowerOffCSPBean;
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
 * Lists CSPs by system MTMS and cage number. After confirmation it passes the chosen cage numbers
 * to the static method powerOffCSP on the MOClass.
 */
public class PowerOffCSPDialog implements TaskActionListener
{

	private UserTaskManager _utm = null;
	private Hashtable _vectors = null;
	private MOClass _moClass = null;
	private String _frameId = null;
	private PowerOffCSPBean _bean = null;

	// The HashMap below will hold mapping between a 'unique' String associated with a MTM (also passed to the Dialog) and the 'cageNumber' short value.
	// The purpose to have the above a mapping is to make it easier when reading the values passed from UserTaskManager.
	private HashMap _savedCageNumMap = new HashMap();

	public PowerOffCSPDialog(String frameId, MOClass moClass, Hashtable vectors)
	{	
		_vectors = vectors;
		_moClass = moClass;
		_frameId = frameId;
	}

	public void showDialog()
	{
		_bean = new PowerOffCSPBean();
		_bean.load();

		// the following are instances that are considered 'local' to the if/else construct,
		// in a way that no one outside the if/else would be interested in the instances.
		Vector cec_mtms = null, cec_cage_num = null;

		if(null == _vectors || 0 == _vectors.size())
		{
			// Nothing to list; the dialog opens with empty columns.
		}
		else
		{
			cec_mtms = (Vector)_vectors.get( "CEC_MTMS" );
			cec_cage_num = (Vector)_vectors.get( "CEC_CAGE_NUM" );
	
			ItemDescriptor[] cecCageNumItems = new ItemDescriptor[cec_cage_num.size()];
			ItemDescriptor[] sysItems = new ItemDescriptor[cec_cage_num.size()];

			int i=0;
			Enumeration cecCageNumEnum = cec_cage_num.elements();
			Enumeration sysItemsEnum = cec_mtms.elements();
			while(cecCageNumEnum.hasMoreElements())
			{
				// Extract the 'cageNumber' for this iteration
				//   Since the JavaApp is passing the 'cageNumber' as an 'Object' for each element, we'll need to typecast it to appropriate type.
				Short cageNumber = new Short(((UnsignedInt8)cecCageNumEnum.nextElement()).shortValue());

				// Extract the 'mtms' for this iteration
				String mtms = (String) sysItemsEnum.nextElement();
				String sMTMS = (null == mtms) ? "" : mtms;

				// The item id doubles as the map key. The selection strings the bean returns
				// therefore map straight back to the Short, e.g. "CageNum_7" maps to 7. Duplicate
				// cage numbers share one key.
				ItemDescriptor cageNum = new ItemDescriptor("CageNum_" + cageNumber, String.valueOf(cageNumber.intValue()));
				// add an entry to the HashMap ...
				_savedCageNumMap.put("CageNum_" + cageNumber, cageNumber);

				// The index keeps ids unique when two rows have the same MTMS.
				ItemDescriptor sysItem = new ItemDescriptor("CecMtms_" + i + sMTMS, sMTMS);

				sysItems[i] = sysItem;
				cecCageNumItems[i++] = cageNum;
			} // while
			_bean.setSystemColumnList(sysItems);
			_bean.setCageNumberColumnList(cecCageNumItems);
		}

		try
		{
			DataBean[] databeans = {_bean};
			AuimlAdapter aa = new AuimlAdapter("com.ibm.hsc.auiml.databeans.frame.PowerOffCSP", "PowerOffCSPPanel", databeans);
			aa.init();
			_utm = aa.getUserTaskManager();
			// Both listeners are registered before showIt(), so OK and Cancel both reach
			// actionPerformed from the first event.
			_utm.addTaskActionListener(this);
			_utm.addCancelListener(this);
			aa.showIt();
		} catch(Exception ex){ex.printStackTrace();}
	}

	public void actionPerformed(TaskActionEvent tae)
	{
		String cmd = tae.getActionCommand();
		// _utm is set to null on dispose, so events arriving after the dialog closes are ignored.
		if(null != _utm){
			// This copies the panel's current values into the bean before any selection is read.
			_utm.storeAllElements();
			if(0 == cmd.compareTo("PowerOffOK"))
			{
				// Ignore the trigger when nothing is selected.
				if(_bean.getCageNumberColumnSelection().length == 0) return;
				// These indices select rows from the system list, which was built in the same
				// order as the cage-number list.
				int[] idx = _bean.getSelectedIndices();
				String msg = null;
				ItemDescriptor[] items = _bean.getSystemColumnList();
				String selectedMTMS = null;
				for(int i=0 ; i<idx.length ; i++)
				{
					String title = items[idx[i]].getTitle();
					if (i != 0)
					{
						// Titles are joined with commas, e.g. "A,B,C", and filled into the
						// confirmation message.
						selectedMTMS = new StringBuffer(selectedMTMS).append(",").append(title).toString();
					}
					else
					{
						selectedMTMS = new String(title);
					}
				}
				msg = MessageFormat.format(HSCResourceBundleUtil.getMessage("HSCCommonBundle", "POWER_OFF_CSP_CONFIRMATION", "Are you sure you want to deactivate the following CSPs?"), selectedMTMS);
				// The power-off runs only if the user confirms, through PowerOffCSPCommitListener.
				ClosePanelDialog.showDialog(HSCResourceBundleUtil.getMessage("HSCCommonBundle", "POWER_OFF_CSP_CONFIRMATION_TITLE", "Deactivate CSP Confirmation"), msg, (UserTaskManager)null, new PowerOffCSPCommitListener());
			}
			else if(0 == cmd.compareTo("PowerOffCancel") )
			{
				_utm.dispose();
				_utm = null;
			}
		}
	}

  /**
   * Turns the selected item ids back into Short cage numbers through _savedCageNumMap. An id
   * missing from the map adds a null element.
   */
  public class PowerOffCSPCommitListener implements ActionListener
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
				// Argument order is the frame id, then a Vector of Short cage numbers.
				Object[] args = {_frameId, selectedCageNumbers};
				_moClass.invokeStaticMethod("powerOffCSP", args);
			} catch(Throwable th){ Diag.handleException(th); return;}

			// The dialog is closed only after the call returns without throwing.
			_utm.dispose();
			_utm = null;
		}
	}

	public static void main(String args[])
	{
		PowerOffCSPDialog pofsn = new PowerOffCSPDialog(null, null, new Hashtable());
		pofsn.showDialog();
	}
}
