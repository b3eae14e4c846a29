/*
 * Base flow for resource recovery panels: a subclass supplies the bean through getBeanObj, and
 * every createDialog overload ends in the five-argument form. That form connects the bean to the
 * server object, applies optional recovery data and activation info, and loads the bean. Only then
 * does it build and show the AUIML panel, registering the bean with the panel's UserTaskManager.
 */
package com.ibm.hsc.websm.cec;

import com.ibm.hsc.auiml.databeans.cec.HSCResRecoverBean;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOXContainerObj;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public abstract class ResRecoverDialog
{
  protected abstract HSCResRecoverBean getBeanObj();

	/**
	 * Passes the object itself as the server connection, with no initial values, target or
	 * activation data.
	 */
	public void createDialog(MOXContainerObj cecObjCont) 
	{
    createDialog(cecObjCont,null,null,null,null);
	}

	/**
	 * Resolves the container object for the system and passes the given object as the target of
	 * the recovery data.
	 */
	public void createDialog(MOXContainerObj cecObjCont, Hashtable initialValues) 
	{
    createDialog(getCecContainer(cecObjCont),initialValues,null,cecObjCont,null);
	}

	public void createDialog(String activateCmd,  MOXContainerObj cecObjCont,String remotePartition)
	{
    createDialog(getCecContainer(cecObjCont),null,activateCmd,cecObjCont,remotePartition);
	}

	/**
	 * The setters run before load(); if load records an exception, the method returns without
	 * building a panel. Any Throwable is printed and passed to the bean's handleException.
	 */
	public void createDialog(MOXContainerObj cecObj,Hashtable initialValues, String activateCmd, MOXContainerObj targetMOX, String remotePartition)
	{
		HSCResRecoverBean bean = getBeanObj();
    try
    {
      bean.setServerConn(cecObj);
      if(IDebug.enabled)System.out.println("before bean load");
      if(initialValues!=null)
      {
        bean.setRecoverData(initialValues,targetMOX);
      }
      if(activateCmd!=null)
      {
        bean.setActivateInfo(activateCmd,remotePartition,targetMOX);
      }
      bean.load();
      if(IDebug.enabled)System.out.println("after bean load");
      if (bean.getLoadException() != null) {
        return;
      }
      DataBean[] dbeans = new DataBean[] {bean};
      AuimlAdapter dm = new AuimlAdapter(bean.getAuimlClassName(),bean.getPanelName(),dbeans);
      if(IDebug.enabled)System.out.println("before init");
      dm.init();
      if(IDebug.enabled)System.out.println("after init");
      UserTaskManager um = dm.getUserTaskManager();
      // The bean receives the task manager and is registered as its action listener before showIt,
      // so both are in place when the panel appears.
      bean.setUsrTaskMgr(um);
      um.addTaskActionListener(bean);
      dm.showIt();
    } catch(Throwable t) {
      t.printStackTrace(System.out);
      bean.handleException(t,null);
    }

	}
	
	/**
	 * Goes up two parent_child levels: for each parent, it returns the first parent of that
	 * parent, or null if no parent has one. Example: if the object's parent P has parents [R, S],
	 * R is returned.
	 */
	private MOXContainerObj getCecContainer(MOXContainerObj cecObj)
  {
    Vector parentVector = cecObj.getParents("parent_child");
    MOXContainerObj cecContainerObj = null; 
    
    if(parentVector!=null )
    {
      for(Enumeration e = parentVector.elements(); e.hasMoreElements();)
      {
        cecContainerObj = (MOXContainerObj)e.nextElement();
        Vector grandParentVector = cecContainerObj.getParents("parent_child");
        
        if( grandParentVector!=null && grandParentVector.size()>0) 
        {
          return (MOXContainerObj)grandParentVector.elementAt(0);
        }                
      }
    }
    return null;
  }

}
