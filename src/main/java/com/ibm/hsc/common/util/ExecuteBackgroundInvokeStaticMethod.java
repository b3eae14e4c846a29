package com.ibm.hsc.common.util;

import com.ibm.websm.mobject.MOClass;

import java.util.Enumeration;
import java.util.Hashtable;

/** 
Execute a static method on an MOClass in the background.  The MOClass is the first 
parm in this class' constructor.  The second parm is the static method string to be 
called. The third parm is the argument object array needed by the static method called. 
This is an object array so it can hold values and/or objects. The last parm is a boolean 
flag stating whether the caller expects the static method called to return a value or not. 
If the invocation fails, the listeners are notified with the throwable.
*/

public class ExecuteBackgroundInvokeStaticMethod extends Thread {
	// Attribute name data members.

	private MOClass					moClass = null;
	private boolean					resultExpected = false;
	private String					method = null;
	private Object []				params = null;
	private Hashtable				listeners = null;

/**
Constructor. Creates a ExecuteBackgroundInvokeStaticMethod object initialized with the  
moClass and command string to be invoked in the background.  Set resultExpected to true 
if you expect one of the result methods to be invoked.
<P>
@param moClass MOClass on which the static method is invoked
@param method static method string to call
@param params the parm objects required by the static method to call
@param resultExpected boolean flag stating whether a result should be returned or not
*/
public ExecuteBackgroundInvokeStaticMethod(MOClass moClass, String method,
 Object [] params, boolean resultExpected) {
	super();

	this.moClass = moClass;
	this.method = method;
	// The params array is stored as given, so changes the caller makes before run are seen by the
	// invocation.
	this.params = params;
	this.resultExpected = resultExpected;

	this.listeners = new Hashtable();
}

/**
 * Any throwable goes to callThrowable, including one thrown by a listener's callCompleted. A
 * listener can therefore receive callCompleted and then callThrowable from one run.
 */
public void run(){
	try {
		if (resultExpected) {
			// The cast selects the notifyListeners(Object) overload, so the result goes to
			// callCompleted even when it is null or itself a Throwable.
			notifyListeners(moClass.invokeStaticMethod(method, params));
		} else {
			moClass.invokeStaticMethod(method, params);
			notifyListeners();
		}
	} catch (Throwable t) {
		notifyListeners(t);
	}
}

public MOClass getMOClass() {
	return moClass;
}

public void addListener(ExecuteBackgroundInvokeStaticMethodListener listener,
 Object userData) {
	// Same Hashtable rule as ExecuteBackgroundCmd: one entry per listener, and null listener or
	// userData throws NullPointerException.
	listeners.put(listener, userData);
}

public void removeListener(ExecuteBackgroundInvokeStaticMethodListener listener) {
	listeners.remove(listener);
}

private void notifyListeners(Object obj) {
	ExecuteBackgroundInvokeStaticMethodListener	listener = null;
	Enumeration										keys = null;

	// Hashtable key order is unspecified, so the notification order is too.
	keys = listeners.keys();
	while (keys.hasMoreElements()) {
		listener = (ExecuteBackgroundInvokeStaticMethodListener)keys.nextElement();
		listener.callCompleted(this, listeners.get(listener), obj);
	}
}

private void notifyListeners() {
	ExecuteBackgroundInvokeStaticMethodListener	listener = null;
	Enumeration										keys = null;

	keys = listeners.keys();
	while (keys.hasMoreElements()) {
		listener = (ExecuteBackgroundInvokeStaticMethodListener)keys.nextElement();
		listener.callCompleted(this, listeners.get(listener));
	}
}

private void notifyListeners(Throwable t) {
	ExecuteBackgroundInvokeStaticMethodListener	listener = null;
	Enumeration										keys = null;

	keys = listeners.keys();
	while (keys.hasMoreElements()) {
		listener = (ExecuteBackgroundInvokeStaticMethodListener)keys.nextElement();
		listener.callThrowable(this, listeners.get(listener), t);
	}
}

}
