package com.ibm.hwmca.base.settings.peaccess;

import com.ibm.hwmca.base.managed.BaseTower;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Reads and writes the PE access setting on BaseTower. The initial request builds the panel, and
 * later requests carry button events posted by the bean.
 */
public class ProductEngineeringAccessTasklet extends PanelTasklet implements ProductEngineeringAccessConstants, ProductEngineeringAccessErrorIds
{
  private static final String TRACE_MASKT = "XPEATSKT";
  private static final String TRACE_MASKF = "XPEATSKF";
  private static final String TRACE_MASKD = "XPEATSKD";
  
  private static final String AUIML_FILE_NAME = "com.ibm.hwmca.base.settings.peaccess.res.ProductEngineeringAccessRes";
  private static final String PRODUCT_ENGINEERING_ACCESS_PANEL_NAME = "ProductEngineeringAccessPanel";

  private static final String SETTINGS_FRAME_BEAN = "BASETOWERSETTINGSBEAN";
  
  /**
   * Looked up once, when the tasklet is constructed.
   */
  private BaseTower baseTower = BaseTower.getBaseTower();
  
  public ProductEngineeringAccessTasklet()
  {
    Trace.trace(TRACE_MASKT, "<> ProductEngineeringAccessTasklet.ProductEngineeringAccessTasklet()");
  }
  
  public 
  void init()
  {
    Trace.trace(TRACE_MASKT, "<> ProductEngineeringAccessTasklet.init()");
  }
  
  public
  void service(PanelTaskletRequest request, PanelTaskletResponse reply) throws TaskletException
  {
    Trace.trace(TRACE_MASKT, "-> ProductEngineeringAccessTasklet.service(" + request + ", " + reply + ")");

    // First request: seed the bean with the current setting. prepare() turns it into a radio
    // selection.
    if (request.isInitialRequest())
    {
      boolean PEAccessEnabled = baseTower.isPEAccessEnabled();      
      
      ProductEngineeringAccessBean bean = new ProductEngineeringAccessBean();
      bean.setPEAccess(PEAccessEnabled);
      
      reply.replace(AUIML_FILE_NAME, PRODUCT_ENGINEERING_ACCESS_PANEL_NAME, bean);
    }
    else
    { 
      PanelTaskletRequest forwardRequest;
      // Every request the bean posts carries the event under EVENT_KEY.
      TaskActionEvent event = (TaskActionEvent) request.getData(EVENT_KEY);      
      //if the user presses 'OK' or 'APPLY' button
      if (event.getElementName().endsWith(OK_BUTTON_KEY) || 
          event.getElementName().endsWith(APPLY_BUTTON_KEY))
      {
        String PEAccessChoice = (String) request.getData(PEACCESS_CHOICE_KEY);
        
        // First check to see if user has disabled PE Access and if so, disable it.
        if( PEAccessChoice.endsWith(DO_NOT_AUTHORIZE_PE_KEY) )
        {
          // Then, user has disabled PE Access, so disable it.
          baseTower.setPEAccess(false);
        }
        else
        {
          // Then, user has enabled PE Access, so enable it.
          baseTower.setPEAccess(true);
        }
        
        // OK saves and closes the task. Apply saves and leaves the panel as it is.
        if( event.getElementName().endsWith(OK_BUTTON_KEY) )
        {
          //send the termination to the parent
          forwardRequest = new PanelTaskletRequest();
          // The disposed request tells the settings frame bean this subpanel is closing. It is
          // sent only when running as a subtasklet.
          forwardRequest.setDisposed();
          //forward request to the settings frame bean
          if (isSubtasklet())
          {
            getParent().postRequest(SETTINGS_FRAME_BEAN, forwardRequest);
          }
          reply.terminate();
        }
        else
        {
          reply.noAction();
        }
      }
      //if the user pressed 'CANCEL' button
      else if (event.getElementName().endsWith(CANCEL_BUTTON_KEY))
      {
        // Cancel closes without touching BaseTower. The bean has already confirmed discarding any
        // edits.
        forwardRequest = new PanelTaskletRequest();
        forwardRequest.setDisposed();
        //forward request to the settings frame bean
        if (isSubtasklet())
        {
          getParent().postRequest(SETTINGS_FRAME_BEAN, forwardRequest);
        }
        reply.terminate();
      }
    }
    Trace.trace(TRACE_MASKT, "<- ProductEngineeringAccessTasklet.service()");
  }
  
  /**
  * This method is called to inform the tasklet of an exception that 
  * occurred. The exception is logged.
  *
  * @param throwable java.lang.Throwable
  *
  */
  public void logException(java.lang.Throwable throwable)
  {
    Trace.trace(TRACE_MASKT, "-> ProductEngineeringAccessTasklet.logException(" + throwable + ")");
    new FrameworkLog(LOGINFO, PRODUCT_ENGINEERING_ACCESS_TASKLET_ERROR,throwable).log();
    Trace.trace(TRACE_MASKT, "<- ProductEngineeringAccessTasklet.logException()");
  }  
}
