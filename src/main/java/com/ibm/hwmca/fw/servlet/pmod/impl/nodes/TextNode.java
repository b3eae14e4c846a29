/*
 * Text node that stores its content as a list of character-array slices instead of one string.
 * Each append records an array reference, a start and a length in three parallel arrays, growing
 * them by five slots when full. getText joins the slices, while tagSpecificSerialize streams them
 * to the handler one by one. Java serialization writes only the joined text, and deserialization
 * rebuilds it as a single slice.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelContentHandler;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.util.FastStack;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Properties;

public final 
class TextNode extends Node
{
	public static final String TRACE_MASK = "XPMNTXN";
	
	/**
	 * Parallel arrays: slot i covers lengths[i] characters of buffers[i] starting at starts[i],
	 * for i below next.
	 */
	private char[][] buffers = new char[5][];
	private int[] starts = new int[5];
	private int[] lengths = new int[5];
	/**
	 * Number of slots in use and index of the next free slot. Slots at or above it are ignored.
	 */
	private int next = 0;
	
	public TextNode(Node parent, String prefix, String name, Properties attributes)
	{
		super (parent, prefix, name, attributes);
	}
	
	private void writeObject(ObjectOutputStream out) throws IOException
	{
		out.writeObject(this.getText());
	}	

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		// Field initializers do not run when a serializable object is deserialized, so the arrays
		// are created here before append uses them.
		this.buffers = new char[5][];
		this.starts = new int[5];
		this.lengths = new int[5];
		this.next = 0;
		this.append ((String)in.readObject());
	}
		
	public void visit (Visitor v)
	throws PanelModelException
	{
		v.visit(this);
	}
		
	// Grows the buffer arrays by five slots.
	private void expand() 
	
	
	
	{
		int newLength = buffers.length + 5;
		char[][] newBuffers = new char[newLength][];
		System.arraycopy(buffers, 0, newBuffers, 0, buffers.length);
		buffers = newBuffers;
		
		int[] newStarts = new int[newLength];
		System.arraycopy(starts, 0, newStarts, 0, starts.length);
		starts = newStarts;
		
		int[] newLengths = new int[newLength];
		System.arraycopy(lengths, 0, newLengths, 0, lengths.length);
		lengths = newLengths;
	}
	
	public void
	clear()
	
	
	
	{
		// Only the count is reset. Old array references stay in their slots until later appends
		// overwrite them.
		next = 0;
	}
	
	public void 
	append(String s) 
	
	
	
	{
		char[] ch = s.toCharArray(); 
		this.append(ch, 0, ch.length);
	}
	
	public void
	append(char[] ch, int start, int length)
	
	
	
	{
		// For example, when all five initial slots are full, next is 5, so expand grows the arrays
		// to ten slots before index 5 is written.
		if(next >= buffers.length)
			expand();
		
		// The caller's array is stored by reference, not copied, so later changes to it appear in
		// the text.
		buffers[next] = ch;
		starts[next] = start;
		lengths[next++] = length;
	}
	
	public void 
	append(char[] ch) 
	
	
	
	{
		if(next >= buffers.length)
			expand();
		
		buffers[next] = ch;
		starts[next] = 0;
		lengths[next++] = ch.length;
	}
	
	public boolean isText() { return true; }
	
	public String
	getText()
	
	{
		StringBuffer sb = new StringBuffer(71);
		for(int i = 0; i < next; i++)
			sb.append(buffers[i], starts[i], lengths[i]);
		
		return sb.toString();
	}
	
	// Passes each stored piece to the handler instead of joining them first.
	protected void tagSpecificSerialize (ModelContentHandler out, FastStack paramStack, FastStack datPairStack) 
	throws PanelModelException
	{
		for(int i = 0; i < next; i++)
			out.characters(buffers[i], starts[i], lengths[i]);
	}
	
	public String toString()
	{
		StringBuffer sb = new StringBuffer (super.toString());
		sb.append (getText());
		return sb.toString();
	}
	
}
