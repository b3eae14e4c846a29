/*
 * Opens the delete-CEC AUIML panel for one system object. It reads the object's key, display name
 * and host name, and derives the internal name from the key. It stores these, together with the
 * object and its reference, in a PICECDeleteBean and invokes the panel. Failures while reading are
 * only printed, and any values not yet read keep their defaults.
 */
package com.ibm.hsc.websm.cec;

import com.ibm.hsc.auiml.databeans.cec.PICECDeleteBean;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOXContainerObj;
import com.ibm.websm.mobject.MOXReference;
import com.ibm.websm.mobject.MObject;

public class PICECDeleteDialog {
	PICECDeleteBean bean = null;
	UserTaskManager pm = null;
	
	public void showDialog(MOXContainerObj moObject)
    {
		MObject pmObject    = null;
    	MOClass pmClass     = null;
    	MOXReference moxRef = null;
    	String hostName     = null;
    	String key          = null;
        String cecIntName   = "";
        String cecName      = "";
		// On failure, values not yet read keep their defaults: empty names, and a null host name
		// and key.
		try {
			pmObject   = moObject.getMObject();
			pmClass = moObject.getMOClass();
			moxRef = moObject.getMOXReference();
			hostName = pmClass.getHost().getName();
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
		    // Skipped for a null key, which leaves cecIntName empty.
		    cecIntName = _getCecName(key);
		}
		System.out.println("PICECDeleteDialog:"
				+"\n"+"cecIntName="+cecIntName
				+"\n"+"cecName="+cecName
				+"\n"+"hostName="+hostName);		
        bean = new PICECDeleteBean();
		bean.setCECIntName(cecIntName);
		bean.setMOXObj(moObject);
		bean.setMoxRef(moxRef);
		bean.setcecName(cecName);
        bean.setHostName(hostName);
        DataBean dataBeans[] = new DataBean[] { bean };
        boolean isAIX = true;
        try {
			// The adapter is kept in the pm field, and invoke shows the panel with the bean as its
			// only data bean.
			pm = new AuimlAdapter("com.ibm.hsc.auiml.databeans.cec.DeleteCECPanel", 
                                "DeleteCECPanel", dataBeans, null);		
					pm.invoke();
		
			} 
			catch (Exception e) {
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
		    // Only an empty key reaches here from showDialog, because the caller already filters
		    // out null keys.
		    return null;
	    }
	}

}
