/*
 * Panel bean holding one message string, which the panel uses as the XML file path. update copies
 * the message from another bean of the same class and refreshes the panel. panelAction posts a
 * tasklet request carrying the event and the path when "OKButton1" is pressed. A cancel button or
 * any other element disposes the panel. Every method prints a trace line to standard output.
 */
package com.ibm.hwmca.base.loadXML;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.HashMap;

public class LoadXMLPanelBean extends PanelBean 
  {
  public LoadXMLPanelBean(String message)
    {
    this.message = message;
    }

  public String getMessage()
    {
    System.out.println("[loadXMLPanelBean]: getMessage()");

    return this.message;
    }
    
  public void setMessage(String message)
    {
    System.out.println("[loadXMLPanelBean]: setMessage()");
    this.message = message;
    }
    
	public void load()
	  {
	  System.out.println("[loadXMLPanelBean]: load()");
	  }
    
  public Capabilities getCapabilities()
    {
    System.out.println("[loadXMLPanelBean]: getCapabilities()");
    return null;
    }
  
  public void verifyChanges()
    {
    System.out.println("[loadXMLPanelBean]: verifyChanges()");
    }
    
 public void save()
    {
    System.out.println("[loadXMLPanelBean]: save()");
    }
    
	public void update(Object updateObject)
	  {
	  System.out.println("[loadXMLPanelBean]: update()");
		// The argument must be a LoadXMLPanelBean; any other type fails the cast with
		// ClassCastException.
		PanelBean   panelBean = (PanelBean)updateObject;
    LoadXMLPanelBean  hpb = (LoadXMLPanelBean)panelBean;
    
    this.message = hpb.getMessage();
    // Refreshes the displayed elements so the copied message appears on the panel.
    this.userTaskManager.refreshAllElements();
    }

  public void panelAction(TaskActionEvent event)
		{
		System.out.println("Update, [loadXMLPanelBean]: panelAction( "+event+" )");
		System.out.println("Update, [loadXMLPanelBean]: panelAction( "+event.getElementName()+" )");
		
		String elemName = event.getElementName();
		
		// Only the OK button posts a request; anything else disposes the panel
		if (elemName.endsWith("CancelButton")) 
		  {
		  System.out.println("Update, [loadXMLPanelBean]: calling dispose");
			dispose(); 
			}
		else if (elemName.equals("OKButton1")) 
		  {
		  System.out.println("Update,  [loadXMLPanelBean]: appears to be an 'OKButton', posting new request");
			PanelTaskletRequest request = new PanelTaskletRequest();
			HashMap myMap = new HashMap();
	
			System.out.println("Put event in map,  [loadXMLPanelBean]: appears to be an 'OKButton', posting new request");
		System.out.println("put PathNFile , " + getMessage());
			myMap.put("event",event);
		  // "PathNFile" is the key the tasklet's service scans for; without it no file is loaded.
		  myMap.put("PathNFile", getMessage());
			request.setDataMap(myMap);
  		UserTaskManager utm = (UserTaskManager)event.getSource();

System.out.println(" a place holder");
		 postTaskletRequest(request);
		  } 
		else 
		  {
		  System.out.println("Update, [loadXMLPanelBean]: calling dispose");
		  dispose();
		  }
		}

 
  /**
   * Package-private; set by the constructor, setMessage and update.
   */
  String message;
  }
