package com.ibm.hsc.websm.frame;

import com.ibm.hsc.auiml.databeans.frame.FramePropertiesBean;
import com.ibm.hsc.common.util.HMCDynamicPanelManager;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.ItemDescriptor;
import com.ibm.ui.framework.swing.PropertySheetManager;
import com.ibm.websm.mobject.MOClass;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * Read-only property sheet for one frame. It lists the frame's systems, I/O drawers and switches,
 * taken from parallel vectors in the table passed in. It also shows the serial number cut from the
 * frame id.
 */
public class FramePropertiesDialog implements ActionListener{

	private PropertySheetManager _psm = null;
	private Hashtable _vectors = null;
	private MOClass _moClass = null;
	private String _frameId = null;
	private FramePropertiesBean _bean = null;

	// The HashMap below will hold mapping between a 'unique' String associated with a MTM (also passed to the Dialog) and the 'cageNumber' short value.
	// The purpose to have the above a mapping is to make it easier when reading the values passed from PropertySheetManager.
	private HashMap _sysSavedCageNumMap = new HashMap();
	private HashMap _ioSavedCageNumMap = new HashMap();

	/**
	 * Prefix for the keys of _sysSavedCageNumMap. The row item ids use SYSCageNum_ instead, so the
	 * two kinds of string are not interchangeable.
	 */
	private static String CageNum_ = "CageNum_";
	private static final String SYSCageNum_ = "SYSCageNum_";
	private static final String SYSCecMtms_ = "SYSCecMtms_";
	private static final String IOCageNum_ = "IOCageNum_";
	private static final String IOCecMtms_ = "IOCecMtms_";
	private static final String IOCecMatchingMtms_ = "IOCecMatchingMtms_";
	private static final String SNICageNum_ = "SNICageNum_";
	private static final String SNIMTMS_ = "SNIMTMS_";

	public FramePropertiesDialog(String frameId, MOClass moClass, Hashtable vectors)
	{	
		_vectors = vectors;
		_moClass = moClass;
		_frameId = frameId;
	}

	public void showDialog()
	{
		_bean = new FramePropertiesBean();
		_bean.load();

		// Load the serial number (the part of the frame id after '*') into the bean
		// before the dialog is opened.
		int index = _frameId.indexOf("*");
		// If there is no '*', indexOf gives -1 and substring(0) keeps the whole id. For example,
		// "ABC*123" gives "123".
		String serialNumber = _frameId.substring(index+1);
		_bean.setSerialNumber(serialNumber);

		// the following are instances that are considered 'local' to the if/else construct,
		// in a way that no one outside the if/else would be interested in the instances.
		Vector cec_mtms = null,
			cec_cage_num = null,
			io_drawer_mtms = null,
			io_drawer_matching_cec_mtms = null,
			io_cage_num = null,
			fsn_cage_num = null,
			fsn_mtms = null;

		// A null or empty table skips every column setter, so the bean keeps whatever load() left
		// in it.
		if(null == _vectors || 0 == _vectors.size())
		{
			// Nothing to list; the dialog still opens so the serial number can be edited.
		}
		else
		{
			// Once the table is non-empty, all seven keys must be present, because each vector's
			// size() is called below.
			cec_mtms = (Vector)_vectors.get( "CEC_MTMS" );
			cec_cage_num = (Vector)_vectors.get( "CEC_CAGE_NUM" );
			io_drawer_mtms = (Vector)_vectors.get( "IO_DRAWER_MTMS" );
			io_drawer_matching_cec_mtms = (Vector)_vectors.get( "IO_DRAWER_MATCHING_CEC_MTMS" );
			io_cage_num = (Vector)_vectors.get( "IO_CAGE_NUM" );
			fsn_cage_num = (Vector)_vectors.get( "FSN_CAGE_NUM" );
			fsn_mtms = (Vector)_vectors.get( "FSN_MTMS" );

			ItemDescriptor[] cecCageNumItems = new ItemDescriptor[cec_cage_num.size()];
			ItemDescriptor[] sysItems = new ItemDescriptor[cec_cage_num.size()];
			ItemDescriptor[] ioCageNumItems = new ItemDescriptor[io_cage_num.size()];
			ItemDescriptor[] ioDrawerItems = new ItemDescriptor[io_cage_num.size()];
			ItemDescriptor[] ioSystemItems = new ItemDescriptor[io_cage_num.size()];
			ItemDescriptor[] fsnMTMSItems = new ItemDescriptor[fsn_cage_num.size()];
			ItemDescriptor[] fsnCageNumItems = new ItemDescriptor[fsn_mtms.size()];

			// The vectors are read in step, one element each per pass. The second vector must have
			// at least as many elements as the driving one, or nextElement() throws
			// NoSuchElementException.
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
				// A null MTMS is shown as an empty string rather than appended as "null".
				String sMTMS = (null == mtms) ? "" : mtms;

				// Cage 3 gives id "SYSCageNum_3" and title "3". The UnsignedInt8 value always fits
				// in a Short.
				ItemDescriptor cageNum = new ItemDescriptor(new StringBuffer().append(SYSCageNum_).append(cageNumber).toString(), String.valueOf(cageNumber.intValue()));
				// add an entry to the HashMap ...
				_sysSavedCageNumMap.put(CageNum_ + cageNumber, cageNumber);

				// The row index is part of the id so equal MTMS strings stay distinct. Row 0 with
				// "ABC" gives "SYSCecMtms_0ABC".
				ItemDescriptor sysItem = new ItemDescriptor(new StringBuffer().append(SYSCecMtms_).append(i).append(sMTMS).toString(), sMTMS);

				sysItems[i] = sysItem;

				cecCageNumItems[i] = cageNum;
				i++;
			} // while
			_bean.setSystemsSystemColumnList(sysItems);
			_bean.setSystemsCageNumberColumnList(cecCageNumItems);

			i=0;
			Enumeration ioCageNumEnum = io_cage_num.elements();
			Enumeration ioMTMSEnum = io_drawer_mtms.elements();
			Enumeration ioMatchingMTMSEnum = io_drawer_matching_cec_mtms.elements();
			while(ioCageNumEnum.hasMoreElements())
			{
				Short cageNumber = new Short(((UnsignedInt8)ioCageNumEnum.nextElement()).shortValue());
				String mtms = (String) ioMTMSEnum.nextElement();
				String matchingMTMS = (String) ioMatchingMTMSEnum.nextElement();

				// The row index comes before the cage number. Row 2, cage 5 gives "IOCageNum_25",
				// while the map key below is "IOCageNum_5". A repeated cage number overwrites its
				// earlier map entry.
				ItemDescriptor cageNum = new ItemDescriptor(new StringBuffer().append(IOCageNum_).append(i).append(cageNumber).toString(), String.valueOf(cageNumber.intValue()));
				// add an entry to the HashMap ...
				_ioSavedCageNumMap.put(IOCageNum_ + cageNumber, cageNumber);

				ItemDescriptor ioItem = new ItemDescriptor(new StringBuffer().append(IOCecMtms_).append(i).append(mtms).toString(), mtms);
				
				ItemDescriptor ioSysItem = new ItemDescriptor(new StringBuffer().append(IOCecMatchingMtms_).append(i).append(matchingMTMS).toString(), matchingMTMS);

				ioDrawerItems[i] = ioItem;
				ioSystemItems[i] = ioSysItem;
				ioCageNumItems[i] = cageNum;
				i++;
			}
			_bean.setIOSystemColumnList(ioSystemItems);
			_bean.setIODrawerColumnList(ioDrawerItems);
			_bean.setIOCageNumberColumnList(ioCageNumItems);

			i=0;
			Enumeration fsnMtmsEnum = fsn_mtms.elements();
			Enumeration fsnCageNumEnum = fsn_cage_num.elements();
			// This loop is driven by fsn_mtms, so its length sets the number of switch rows
			// filled.
			while(fsnMtmsEnum.hasMoreElements())
			{
				Short cageNumber = new Short(((UnsignedInt8)fsnCageNumEnum.nextElement()).shortValue());
				String mtms = (String) fsnMtmsEnum.nextElement();
				String sMTMS = (null == mtms) ? "" : mtms;
				ItemDescriptor fsnCageNumItem = new ItemDescriptor(new StringBuffer().append(SNICageNum_).append(cageNumber).toString(), String.valueOf(cageNumber.intValue()));
				fsnMTMSItems[i] = new ItemDescriptor(new StringBuffer().append(SNIMTMS_).append(i).append(sMTMS).toString(), sMTMS);
				fsnCageNumItems[i++] = fsnCageNumItem;
			}
			_bean.setSwitchColumnList(fsnMTMSItems);
			_bean.setSwitchCageNumberColumnList(fsnCageNumItems);
					
		}
		
		try {
			DataBean[] databeans = {_bean};
			// The look and feel is set before the property sheet is built so its components use
			// it.
			HMCDynamicPanelManager.setMetalLookAndFeel();
			_psm = new PropertySheetManager("com.ibm.hsc.auiml.databeans.frame.FrameProperty", "FramePropertyTabbedPane", databeans);
			_psm.setVisible(true);
		} catch(Exception ex){ex.printStackTrace();}
	}

	/**
	 * Listener method for all buttons inside the Frame-Manager's Properties dialog
	 */
	public void actionPerformed(ActionEvent ae)
	{
		// just close the dialog
		_psm.dispose();
	}

	public static void main(String args[])
	{
		FramePropertiesDialog p = new FramePropertiesDialog(null, null, new Hashtable());
		p.showDialog();
	}
}
