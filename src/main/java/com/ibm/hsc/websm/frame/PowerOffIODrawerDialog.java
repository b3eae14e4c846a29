/*
 * Builds and shows a panel listing a frame's I/O drawers as cage pairs, then powers off the pairs
 * the user selects. showDialog turns two parallel vectors from the supplied hashtable (cage
 * numbers and their MTM strings) into paired rows on a PowerOffIOBean. It also records each row's
 * two cage numbers in _savedCageNumMap. The OK action builds a confirmation message from the
 * selected rows. The commit listener then reads the selection again, looks up the saved pairs and
 * passes every cage number with the frame ID to the MOClass "powerOffIO" static method; _utm is
 * cleared on cancel or commit, so later events are ignored.
 */
package com.ibm.hsc.websm.frame;

import com.ibm.hsc.auiml.databeans.frame.PowerOffIOBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.hsc.common.util.ClosePanelDialog;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.diagnostics.Diag;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOClass;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt8;

public class PowerOffIODrawerDialog implements TaskActionListener
{
		private UserTaskManager 	      _utm=null;
		/**
		 * Read under the keys "IO_DRAWER_MTMS" and "IO_CAGE_NUM"; the two vectors are walked in
		 * step, so element i of each describes the same cage.
		 */
		private Hashtable         		      _vectors=null;
		private MOClass   			        _moClass=null;
		private String				            _frameId=null;
		
	// Map used to save IDs for later use.
	
		private PowerOffIOBean			    _bean=null;
		/**
		 * Maps each row ID "CageNum_n" to a Short[2] holding the listed cage n first and its
		 * partner second; showDialog fills it and only the commit listener reads it.
		 */
		private HashMap					_savedCageNumMap=new HashMap();
		/**
		 * Together with IDebug.enabled, turns on the console tracing in showDialog.
		 */
		private static boolean 				debug=false;
		
		public PowerOffIODrawerDialog(String frameid, MOClass moClass, Hashtable vectors)
		{
			_vectors=vectors;
			_moClass=moClass;
			_frameId=frameid;
		}
		
		public void showDialog()
		{
			_bean=new PowerOffIOBean();
			_bean.load();
			Vector IODrawerMtms=null,CageNums=null;
			ItemDescriptor[] cageNumItemDescs=null,IODrawerMtmsItemDescs=null;
			if(_vectors!=null) IODrawerMtms = (Vector) _vectors.get("IO_DRAWER_MTMS");
			if(_vectors!=null) CageNums =(Vector) _vectors.get("IO_CAGE_NUM");
			// Checks the hashtable's entry count, not the vector lengths; with a null or empty
			// hashtable the bean is shown without any drawer rows.
			if (_vectors != null && _vectors.size() != 0)
			{
				// Sized for one row per listed cage, the most rows possible; pairing usually
				// leaves fewer, so both arrays are trimmed after the second loop.
				cageNumItemDescs=new ItemDescriptor[CageNums.size()];
				IODrawerMtmsItemDescs=new ItemDescriptor[CageNums.size()];
				int counter=0,index=0;		
				
				Enumeration numEnum=CageNums.elements();
				Enumeration mtmsEnum=IODrawerMtms.elements();

				// cecMtmsMap lets the second pass find a partner cage's MTM by number;
				// cagesComplete is indexed by cage number and holds false for each listed cage
				// until it has been placed in a pair.
				HashMap cecMtmsMap=new HashMap();
				Vector cagesComplete=new Vector();


				while (numEnum.hasMoreElements())
				{
					Short numberShort=new Short(((UnsignedInt8)numEnum.nextElement()).shortValue());
					cecMtmsMap.put(numberShort,(String)mtmsEnum.nextElement());

					short numShort=numberShort.shortValue();

					if (IDebug.enabled || debug) System.out.println("cage NUM value " + numShort);
					// Growing to numShort+2 also creates the slot numShort+1 that an odd cage's
					// partner is marked in later. Example: cages 1, 2 and 4 give size 3 after cage
					// 1, stay at 3 for cage 2 and grow to 6 for cage 4, leaving
					// [null,false,false,null,false,null]. The vector never shrinks.
					if (cagesComplete.size() <= numShort)
					{
						// a bit quirky, but we must expand the vector
						// to the size we know we want
						cagesComplete.setSize(numShort+2);
					}
					cagesComplete.setElementAt(new Boolean(false), numShort);
				}    

				if (IDebug.enabled || debug) System.out.println("cagesComplete = " + cagesComplete);

				if (IDebug.enabled || debug) System.out.println("cagesComplete.size() = " + cagesComplete.size());
				// A second pass is needed because a cage's partner may appear later in the
				// vectors, and pairing relies on the complete map and markers from the first pass.
				Enumeration enum2 = CageNums.elements();
				Enumeration enum3 = IODrawerMtms.elements();

				// We need to do two things:
				//   1. Pair up cageNums
				//   2. Present a fairly intelligent Title for the dialog

				int total = 0;
				while (enum2.hasMoreElements())
				{
					Short numberShort=new Short(((UnsignedInt8)enum2.nextElement()).shortValue());
					String mtmString = (String)enum3.nextElement();

					boolean cageSkipped = false;
					int cageNumber = numberShort.intValue();
					String thisCage = String.valueOf(cageNumber);
					String cageTitle = null; 
					String mtmTitle = null;
					Short[] value = null;
				
					if (IDebug.enabled || debug) System.out.println("cageNumber = " + cageNumber);
				
				
					// determine the pair partner for this cage:
					//   odd cages pair with the next cage,
					//   even cages pair with the previous cage
					if ((cageNumber % 2) != 0)
					{
						// odd cage Number
						if ((Boolean)cagesComplete.elementAt(cageNumber) == false)
						{
							// Marking both cages means the partner n+1, if it comes up later in
							// the loop, finds true and is skipped, so each pair yields one row; if
							// n+1 is not listed the n/n+1 row is still emitted.
							cagesComplete.setElementAt(new Boolean(true), cageNumber);
							
							// odd drawers pair with the subsequent drawer
							cagesComplete.setElementAt(new Boolean(true), cageNumber+1);
							cageTitle = cageNumber + "/" + (cageNumber+1);
							// The listed cage goes first and its partner second; the commit
							// listener sends both.
							value = new Short[2];
							value[0] = numberShort;
							value[1] = new Short((short)(numberShort.shortValue()+1)); 
							mtmTitle = (String)cecMtmsMap.get(numberShort) + "/" + (String)cecMtmsMap.get(new Short((short)(numberShort.shortValue()+1)));
						}
						else
						{
							cageSkipped = true;
							continue;
						}
					}
					else
					{
						if ((Boolean)cagesComplete.elementAt(cageNumber) == false)
						{
							// Even cages pair downward, so with cages 1, 2 and 4 the cage 4 row is
							// titled "3/4" with value {4, 3}; cage 3 has no MTM entry, so first
							// becomes "" and the MTM title reads "/" followed by cage 4's MTM.
							cagesComplete.setElementAt(new Boolean(true), cageNumber);
							
							// even cages pair with the previous cage
							cagesComplete.setElementAt(new Boolean(true), cageNumber-1);
							cageTitle = (cageNumber - 1) + "/" + cageNumber;
							value = new Short[2];
							value[0] = numberShort;
							value[1] = new Short((short)(numberShort.shortValue()-1)); 
							String first = (String)cecMtmsMap.get(new Short((short)(numberShort.intValue()-1)));
							String second = (String)cecMtmsMap.get(numberShort);

							if (first == null) first = "";
							mtmTitle = first + "/" + second;
						}
						else
						{
							cageSkipped = true;
							continue;
						}
					}

					// Skipped cages leave through continue, so this block runs once for each cage
					// that opened a new pair.
					if (cageSkipped == false)
					{
						// tie the cage numbers to the mtms that we know about
						_savedCageNumMap.put("CageNum_"+numberShort,value);
						
						// The row ID "CageNum_n" is the key the commit listener later looks up
						// with the bean's selection strings.
						ItemDescriptor itemDesc=new ItemDescriptor("CageNum_"+numberShort,cageTitle);
						ItemDescriptor mtmsDesc=new ItemDescriptor("CecMtms_"+numberShort,mtmTitle);
		
						// Each emitted pair takes one slot. The arrays hold one slot per listed
						// cage and are trimmed to the emitted rows afterwards.
						cageNumItemDescs[index]=itemDesc;
						IODrawerMtmsItemDescs[index]=mtmsDesc;
						index++;
					}
				}
				// Trims both arrays to the rows actually emitted; with cages 1, 2 and 4, index
				// ends at 2 and the pairs 1/2 and 3/4 remain.
				ItemDescriptor[] trimmedCages=new ItemDescriptor[index];
				System.arraycopy(cageNumItemDescs,0,trimmedCages,0,index);
				cageNumItemDescs=trimmedCages;
				ItemDescriptor[] trimmedMtms=new ItemDescriptor[index];
				System.arraycopy(IODrawerMtmsItemDescs,0,trimmedMtms,0,index);
				IODrawerMtmsItemDescs=trimmedMtms;
				/* Set the _bean with data */
				_bean.setIODrawerList(IODrawerMtmsItemDescs);
				_bean.setCageNumberColumnList(cageNumItemDescs);
			}
			// Opens the AUIML panel over the bean; this object listens for both task actions and
			// cancel, and _utm is kept so actionPerformed can store the panel values and dispose
			// it.
			try
			{
				DataBean[] beans=new DataBean[1];
				beans[0]=_bean;
				AuimlAdapter auiml=new AuimlAdapter("com.ibm.hsc.auiml.databeans.frame.PowerOffIODrawer","PowerOffIOPanel", beans);
				auiml.init();	
				_utm=auiml.getUserTaskManager();
				_utm.addTaskActionListener(this);		/* For OK & Cancel */
				_utm.addCancelListener(this);
				auiml.showIt();
			}
			catch(Exception e)
			{
				// Failures while building or showing the panel are only printed; if _utm was never
				// set, actionPerformed does nothing.
				e.printStackTrace();
			}
		}
		
		/**
		 * Handles the panel's OK and Cancel commands; any other command, or a call after the panel
		 * was disposed, does nothing.
		 */
		public void actionPerformed(TaskActionEvent event)
		{
			if (_utm!=null)
			{	
				// Stores the panel elements before the bean's selection is read below.
				_utm.storeAllElements();
				String actionCmd=event.getActionCommand();
				if(actionCmd.compareTo("PowerOffOK") == 0	)
				{
					String[] dontCare = _bean.getCageNumberColumnSelection();
					// With no cage selected the OK press is ignored and the panel stays open.
					if (dontCare.length == 0) return;

					int indices[] = _bean.getSelectedIndices();
					ItemDescriptor[] ioDrawerList   = _bean.getIODrawerList();
					String message = null;
					String title  = null;
					String list = null;

					// Joins the MTM titles of the selected rows with commas, e.g. rows titled
					// "A/B" and "/C" give "A/B,/C"; this string is the argument formatted into the
					// confirmation message.
					for (int i = 0; i < indices.length; i++)
					{
						list = ioDrawerList[indices[i]].getTitle();
						if (i != 0) title = new StringBuffer().append(title).append(",").append(list).toString();
						else        title = new String(list);
					}
					message = MessageFormat.format(HSCResourceBundleUtil.
						 getMessage("HSCCommonBundle","POWER_OFF_IO_CONFIRMATION",
					 	"Are you sure you want to deactivate I/O Drawer?."), 
						 title);

					// title is reused here for the confirmation dialog's heading.
					title = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "POWER_OFF_IO_CONFIRMATION_TITLE",
					 								  "Deactivate I/O Drawer Confirmation");

				    // The power-off itself waits for the confirmation dialog's commit listener; no
				    // UserTaskManager is passed to it.
				    ClosePanelDialog.showDialog(title, message,(UserTaskManager)null, new PowerOffIODrawerCommitListener());
				}
				else if(actionCmd.compareTo("PowerOffCancel") == 0)
				{
					// Clearing _utm turns later events on this object into no-ops.
					_utm.dispose();
					_utm=null;
				}
			}
		}

		/**
		 * Runs when the user confirms, reading the bean's selection again at that moment rather
		 * than using the one seen by the OK handler.
		 */
		public class PowerOffIODrawerCommitListener implements ActionListener
		{
			public void actionPerformed(ActionEvent event)
			{
				String[] dontCare = _bean.getCageNumberColumnSelection();
				int numSelected = dontCare.length;

				// now we get the cage numbers out of the saved map and use them
				// to power off this io Drawer
				Vector passOffVector = new Vector(numSelected);
				// Each selected row contributes two cage numbers, the listed cage and its partner,
				// so selecting "CageNum_4" from the 1, 2, 4 example sends 4 then 3; the vector
				// holds twice as many entries as rows selected.
				for (int i=0; i<numSelected; i++)
				{
					Short[] shorts = (Short[])_savedCageNumMap.get(dontCare[i]);
					passOffVector.add(shorts[0]);
					passOffVector.add(shorts[1]);
				}
				// Errors from the power-off call go to Diag.handleException, and the panel is
				// disposed afterwards whether or not the call succeeded.
				try 
				{ 
					Object[] parms = { _frameId, passOffVector };
					_moClass.invokeStaticMethod("powerOffIO",parms);
				}
				catch (Throwable t) { Diag.handleException(t); }
				_utm.dispose();
				_utm = null; 
			}
		}

		public static void main(String[] args)
		{
		}
}
