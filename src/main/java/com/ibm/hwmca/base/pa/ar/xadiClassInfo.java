/*
 * Plain node holding a class name, the head of a xadiStrllist chain and a link to another
 * xadiClassInfo. All fields stay null until set.
 */
package com.ibm.hwmca.base.pa.ar;

public class xadiClassInfo {
	private xadiStrllist firstVal;
	private String className;
	private xadiClassInfo next;
	
	
	public String getClassName() {
		return className;
	}
	public xadiStrllist getFirstVal() {
		return firstVal;
	}
	public xadiClassInfo getNext() {
		return next;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public void setFirstVal(xadiStrllist firstVal) {
		this.firstVal = firstVal;
	}
	public void setNext(xadiClassInfo next) {
		this.next = next;
	}
	
}
