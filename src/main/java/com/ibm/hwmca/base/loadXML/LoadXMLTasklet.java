package com.ibm.hwmca.base.loadXML;

import com.ibm.hwmca.base.util.ProblemFromXML;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.target.TargetedTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

// Inherit the Tasklet class
public class LoadXMLTasklet extends TargetedTasklet {

  private static final String TRACE_MASKT = "XPALXMLT"; // Trace entry/exits
  private static final String TRACE_MASKF = "XPALXMLF"; // Normal traces
  private static final String TRACE_MASKD = "XPALXMLD"; // Debug/diagnostic/detail traces
  private long theNumber = 0;

  
public LoadXMLTasklet() {
	super();
	System.out.println("LoadXMLTasklet.<init>");
  }


public void logException(Throwable th)
	{
	  return;
	}
	/**
	 *
	 * Shows the panel on the initial request, loads the XML file named in the
	 * request's data map when the panel posts one, and terminates the task
	 * when the panel is disposed or canceled.
  
 * @param request
	 * @param response
	 * @throws TaskletException
	 */
public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
	{
  String PathNFile= null; 
	
  if (request.isInitialRequest()) 
	  {
	  LoadXMLPanelBean myBean = new LoadXMLPanelBean("place path to xml file here"); 
	
		myBean.setBeanName("A bean Name");
		myBean.setDisplayableBeanName(new LocalizableText("Update"));
		response.replace("com.ibm.hwmca.base.loadXML.LoadXML", "LoadXML", myBean);
		}
  else
	if (!request.isDisposed() && !request.isCanceled())
	   { //get the data map from the request object
       // pass through list of key in map and extract our info
       Map myReqMap = request.getDataMap();
       Set mkset = myReqMap.keySet();
       
       Iterator mksetI = mkset.iterator();
       
       while (mksetI.hasNext())
       {
         String key = (String) mksetI.next();
        
         System.out.println("KEY= " + key + " value= " + myReqMap.get(key));

         if (key.equals("PathNFile"))
            PathNFile = (String) myReqMap.get(key);   
       }
       
       if (PathNFile != null)
        {
 System.out.println("We have some file information to work with " + PathNFile);
   
   
          // if all is good, we process, if all is bad, we report failure
         if (ProblemFromXML.convertProblems(PathNFile) ==  ProblemFromXML.SUCCESS )
         {
           System.out.println("XPALXMLTBegin Processing of file given to us request = " + request.toString() + " response = " + response.toString());
 
           try
           {
             ProblemManager myPM = ProblemManager.getProblemManager();
                  ProblemManager.reLoadPersistedProblems(myPM);
             }
             catch (Exception e)
             {
               e.printStackTrace();
               
  LoadXMLPanelBean myBean = new LoadXMLPanelBean("place path to xml file here"); 

          myBean.setBeanName("A bean Name");
          myBean.setDisplayableBeanName(new LocalizableText("Update"));
          response.replace("com.ibm.hwmca.base.loadXML.LoadXML", "failureLoadXML", myBean);
          return;
             }
             
            LoadXMLPanelBean myPanelBean = new LoadXMLPanelBean("");
		response.replace("com.ibm.hwmca.base.loadXML.LoadXML", "LoadedXML", myPanelBean);
            
              }
           //reject our problem bad XML
           else
           {
           LoadXMLPanelBean myBean = new LoadXMLPanelBean("place path to xml file here"); 

          myBean.setBeanName("A bean Name");
          myBean.setDisplayableBeanName(new LocalizableText("Update"));
          response.replace("com.ibm.hwmca.base.loadXML.LoadXML", "failureParseXML", myBean);
            
           }     
        }
	   }
   else
     {
// The panel has been disposed or canceled
System.out.println("XPALXMLTLoadXML Terminating the task");
		response.terminate();
		 }

	}

}
