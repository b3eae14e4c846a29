package com.ibm.hwmca.fw.servlet.pmod.impl;

/**
 * This interface is used as a way of permitting the user task manager
 * to provide "nested" user tasks.  The reasoning for this:  e.g., an
 * HTM user task would be invoked from an auiml user task; the task
 * manager doing this HTM invocation could continue their work unimpeded
 * if the task manager could notify the caller that user interaction has
 * occurred.  This requires understanding of this interaction from the
 * perspective of the task manager. <b>This interface should be  
 * implemented by UserTaskManager</b>, and extended by any child 
 * interface of UserTaskManager which may be interested in this 
 * optional notification.
 */
 
public interface FacadeUserTaskManager
{
   /**
    * Optional method.  This is used as a way to reference other user
    * task management frameworks on the server which may be nested 
    * underneath this one (so that users can move back-and-forth
    * without losing their place).
    * 
    * @return Any parent UserTaskManager object that this instance
    *         may be nested within, or any user task related 
    *         manager object implementing UserTaskManager.
    */
    
   public Object getParentUserTaskManager();
   
   /**
    * Optional method.  This is used as a notification (to the
    * underlying user task framework) if this UserTaskManager was
    * instanced to support a <b>non-blocking invocation</b>, such
    * that the UserTaskManager can expect a one-time invocation of
    * a non-blocking nature.
    */
    
   public void nonBlockingInvoke();
   
   /**
    * This method is provided to cause this user task manager to dump
    * any internal context to the trace file.
    */
    
   public void dumpToTrace();
}
