/*
 * Plain linked-list node holding a text string, a char value textl and a link to the next node.
 * Unset fields keep Java defaults.
 */
package com.ibm.hwmca.base.pa.ar;

public class xadiStrllist {

	private xadiStrllist next;
	private char textl;
	private String text;
	
	public xadiStrllist getNext() {
		return next;
	}
	public void setNext(xadiStrllist next) {
		this.next = next;
	}
	public String getText() {
		return text;
	}
	public char getTextl() {
		return textl;
	}
	public void setText(String text) {
		this.text = text;
	}
	public void setTextl(char textl) {
		this.textl = textl;
	}
	
	
}
