/*
 * Opens the CEC power-off AUIML panel for one system object with normal power-off preselected. The
 * object's display name and the internal name taken from its key reach the panel through a loaded
 * PICECPowerOffBean. Failures are only printed.
 */
package com.ibm.hsc.websm.cec;

import com.ibm.hsc.auiml.databeans.cec.PICECPowerOffBean;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.mobject.MOXContainerObj;
import com.ibm.websm.mobject.MObject;

public class PICECPowerOffDialog {
	PICECPowerOffBean bean = null;
	UserTaskManager pm = null;
	
	public void showDialog(MOXContainerObj moObject)
    {
		MObject pmObject    = null;
		String key          = null;
        String cecIntName   = " ";
        String cecName      = " ";
		// On failure the names keep their single-space defaults.
		try {
			pmObject   = moObject.getMObject();
			key = pmObject.getKey();
			Object o = pmObject.invokeMethod("getName");
			cecName = (String)o;
		} catch (Throwable t) {
			t.printStackTrace();
		}

		/*
		 * get the cecIntName
		 */
		if ( key != null )
		{
		    cecIntName = _getCecName(key);
		}
		System.out.println("*PICECPowerOffDialog*:"
				+"\n"+"cecIntName="+cecIntName
				+"\n"+"cecName="+cecName);		
        bean = new PICECPowerOffBean();
		bean.setCECName(cecName);
		bean.setCECIntName(cecIntName);
		bean.setMOXObj(moObject);
		// The bean is loaded after its names and object are set and before the adapter is built.
		bean.load();
        DataBean dataBeans[] = new DataBean[] { bean };
        boolean isAIX = true;
        try {
			pm = new AuimlAdapter("com.ibm.hsc.auiml.databeans.cec.PowerOffPanel", 
				"PowerOffPanel", dataBeans, null);		
		    String[] chosen = (String[])null;
			chosen = new String[] {
					"NormalPowerOffRB"
				};
			// The selection is set after the adapter is created but before invoke shows the panel,
			// so the normal power-off button starts selected.
			bean.setPowerOffGroupSelection(chosen);
			pm.invoke();
		} catch (Exception e) {
				e.printStackTrace();
		}	
    }
	
	/**
	 * _getCecName() - gets the cecIntName from this MO's key
	 * @param key - this MO's key
	 * @return the part of the key before the '~' as cecIntName
	 */
	private static String _getCecName(String key)
	{
	    System.out.println("key = "+key);
	    if (key != null && key.length() > 0)
	    {
		    // For a key such as SYS1~X the result is SYS1.
		    return key.substring (0, key.indexOf ('~')); // pick all before the '~'
	    } else {
		    return null;
	    }
	}

}
