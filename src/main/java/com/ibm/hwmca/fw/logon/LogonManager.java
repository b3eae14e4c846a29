/*
 * Keeps a process-wide list of logon listeners, each optionally tied to a user context, and
 * broadcasts logon, logoff, disconnect and reconnect events to them. Registration and removal
 * change the list under a lock. Dispatch works on a copy taken under that lock and calls the
 * listeners outside it. A listener without a context hears every event; one with a context hears
 * only events raised while that context is current. Logoff also writes system and E4 event log
 * entries after the listeners have run.
 */
package com.ibm.hwmca.fw.logon;

import com.ibm.hwmca.fw.log.E4EventLog;
import com.ibm.hwmca.fw.log.FrameworkEventText;
import com.ibm.hwmca.fw.log.SystemEventLog;
import com.ibm.hwmca.fw.task.UserContext;

import java.util.ArrayList;
import java.util.Iterator;

public class LogonManager
{   
    private static ArrayList listeners = new ArrayList();	
    private static LogonManager instance = new LogonManager();
    /**
     * Guards every change to, and every copy of, the shared listeners list.
     */
    private Object listenersLock = new Object();
    
    private LogonManager()
    {

    }
    
    public static LogonManager getLogonManager()
    {
	return instance;
    }

    
    public void addLogonListener(LogonListener l) 
    {	
	addLogonListener(l, null);        
    }

    public void addLogonListener(LogonListener l, UserContext uc) 
    {	
	synchronized(listenersLock)
	{
	    ListenerInfo li = new ListenerInfo();
	    li.listener = l;
	    li.userContext = uc;
	    listeners.add(li);
	}      
    }    
    
    public void removeLogonListener(LogonListener l) 
    {	
	removeLogonListener(l, null);
    }
    
    public void removeLogonListener(LogonListener l, UserContext uc) 
    {
	synchronized(listenersLock)
	{
	    // Iterating a copy lets entries be removed from the shared list without disturbing the
	    // iterator.
	    ArrayList listeners = (ArrayList) LogonManager.listeners.clone();	
	    Iterator i = listeners.iterator();

	    while(i.hasNext())
	    {
		ListenerInfo li = (ListenerInfo) i.next();
		if (li.listener.equals(l))
		{
		    // With no context given, every registration of this listener is removed, whatever its
		    // context. With a context, only the first registration whose context is equal is
		    // removed.
		    if (uc == null || (li.userContext != null && uc.equals(li.userContext)))
		    {
			LogonManager.listeners.remove(li);
			if (uc != null) break;
		    }		    
		}
	    }
	}
    }    

    public static void logOn()
    {
	getLogonManager().sendEvent(LogonEvent.LOGON);
    }
    
    public static void logOff()
    {
	LogonManager lm = getLogonManager();
	lm.sendEvent(LogonEvent.LOGOFF);        
	lm.logSystemEvent();
    }
    
    public static void disconnect()
    {
	getLogonManager().sendEvent(LogonEvent.DISCONNECT);        
    }

    public static void reconnect()
    {
	getLogonManager().sendEvent(LogonEvent.RECONNECT);        
    }
    
    private void sendEvent(int type)
    {
	ArrayList listeners;
	synchronized(listenersLock)
	{
	    // Listeners are called outside the lock, so they may add or remove listeners without
	    // deadlock or concurrent modification; such changes take effect from the next event.
	    listeners = (ArrayList) LogonManager.listeners.clone();
	}
	
	UserContext currentUserContext = UserContext.getCurrentUserContext();
	
	LogonEvent evt = new LogonEvent(instance, type);
	evt.setUserContext(currentUserContext);
	
	Iterator i = listeners.iterator();
	while(i.hasNext())
	{
	    ListenerInfo li = (ListenerInfo) i.next();
	    
	    // For example, a listener added with context A is skipped when the current context is B or
	    // null.
	    if (li.userContext == null || (currentUserContext != null &&
				 currentUserContext.equals(li.userContext)))
	    {
		
		// An unknown type matches no case, so no listener is called for it.
		switch(type)
		{
		case LogonEvent.LOGON:
		    li.listener.loggedOn(evt);
		    break;
		case LogonEvent.LOGOFF:
		    li.listener.loggedOff(evt);
		    break;
		case LogonEvent.DISCONNECT:
		    li.listener.disconnected(evt);
		    break;
		case LogonEvent.RECONNECT:
		    li.listener.reconnected(evt);
		    break;                                    
		}
	    }
	}
    }

    private void logSystemEvent()
    {
	FrameworkEventText fet = new FrameworkEventText( (short)40 );

	//Log the SystemEvent 
	SystemEventLog logEvent = new SystemEventLog( fet, "LOGOFF" );
	logEvent.log();	

	E4EventLog e4EventLog = new E4EventLog( fet, "LOGOFF" );
	e4EventLog.log();	
    }

    class ListenerInfo
    {
	LogonListener listener;
	UserContext userContext;
    }	
}
