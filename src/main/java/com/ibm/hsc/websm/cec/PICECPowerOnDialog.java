/*
 * Opens the CEC power-on AUIML panel for one system object. It fetches the object's CEC data bean
 * and loads a PICECPowerOnBean with it. It then asks the object's class for the system profile
 * names of the CEC's internal name and fills the profile list before invoking the panel. With no
 * profiles, the profile option is disabled and auto start is preselected.
 */
package com.ibm.hsc.websm.cec;

import com.ibm.hsc.auiml.databeans.cec.PICECPowerOnBean;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOXContainerObj;
import com.ibm.websm.mobject.MObject;

import java.util.Collections;
import java.util.Vector;

public class PICECPowerOnDialog {
	PICECPowerOnBean bean = null;
        AuimlAdapter pm = null;

	public void showDialog(MOXContainerObj moObject)
    {
		String cecIntName           = null;
        PICECDataBean cecBean       = null;
        MObject pmObject            = null;
        MOClass pmClass             = null;
        Vector sysProfNames = null;
		try {
			pmObject = moObject.getMObject();
			pmClass = moObject.getMOClass();
			// If this fails, cecBean and cecIntName stay null and are still passed on below.
			Object o = pmObject.invokeMethod("getCECDataBean");
			cecBean = (PICECDataBean)o;
			cecIntName = cecBean.getInternalName();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable t) {
			t.printStackTrace();
		}

		bean = new PICECPowerOnBean();	
		bean.setMOXObj(moObject);
		bean.setCecBean(cecBean);
		bean.load();
        DataBean dataBeans[] = new DataBean[] { bean };
        boolean isAIX = true;
        try {
			pm = new AuimlAdapter("com.ibm.hsc.auiml.databeans.cec.PowerOnPanel", "PowerOnPanel", dataBeans, null);	
			// The arguments are the internal CEC name and a fixed CIM namespace.
			Object inParams[] = new Object[]{cecIntName, "root/ibmhscS1_0"};
			sysProfNames = (Vector)pmClass.invokeStaticMethod("getSystemProfileNames", inParams);
			// A null or empty result disables the system-profile radio button and preselects
			// AutoStartRB instead.
			if(sysProfNames == null || sysProfNames.size() == 0){
				pm.setEnabled("SysProfRB", false);
				String[] chosen = (String[])null;
				chosen = new String[] {
					"AutoStartRB"
				};
				bean.setPowerOnChoiceButtonSelection(chosen);
			} else {
				ValueDescriptor[] sysProfListBoxList = new ValueDescriptor[sysProfNames.size()];
				try {
				    // A failed sort is printed, and the names keep the order in which they were
				    // returned.
				    Collections.sort(sysProfNames);
				} 
				catch (Exception e ) { 
				    System.out.println("PICECPowerOnDialog: Can't sort sysProf Vector: "+e.toString());
				}
				for(int i=0; i<sysProfNames.size(); i++){
					String title = (String)sysProfNames.get(i);
					String name  = "SysProf"+i;
					// Names come from the sorted position and titles are the profile names, so [B,
					// A] becomes SysProf0 titled A and SysProf1 titled B.
					sysProfListBoxList[i] = new ValueDescriptor(name, title);
				}
				
				bean.setSysProfListBoxList(sysProfListBoxList);
				// The first sorted profile, A in that example, is selected by its title.
				bean.setSysProfListBox(sysProfListBoxList[0].getTitle());
			}
			pm.invoke();
		} catch (Exception e) {
				e.printStackTrace();
		}
	
    }
	

}
