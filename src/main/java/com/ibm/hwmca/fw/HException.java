package com.ibm.hwmca.fw;

import com.ibm.hwmca.fw.log.LogBlock;
import com.ibm.hwmca.fw.log.Logger;
import com.ibm.hwmca.fw.system.CommonSystem;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.HexString;
import com.ibm.hwmca.fw.util.ObjectDumperAttributes;
import com.ibm.hwmca.fw.util.Trace;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

/**
 * Replacement class for <CODE>Exception</CODE> which allows log blocks to be
 * associated with the exception, to assist in problem determination.
 *
 *
 * @see LogBlock
 */
public class HException extends Exception
{
	/** Trace mask for trace statements */
	private static final String TRACE_MASKT = "XFRMHEXT";
	/** Trace mask for trace statements in critical areas */
	private static final String TRACE_MASKF = "XFRMHEXF";
	/** Trace mask for trace statements in loops */
	private static final String TRACE_MASKD = "XFRMHEXD";

	/**
	 * Flag indicating whether this exception has already been logged.
	 * Used to prevent duplicate messages from being logged.
	 */
	private boolean isLogged = false;

	/**
	 * Stack trace, in string form, of thrown throwable (if any)
	 */
	private String stackTrace;

	/**
	 * List of <CODE>LogBlock</CODE>s associated with this exception.
	 *
	 *
	 * @see #getDataBlocks
	 * @see LogBlock
	 */
	private ArrayList dataBlocks = new ArrayList();

	/**
	 * Constructor that just takes a detailed message. New <CODE>LogBlock</CODE>s
	 * will be created that contain log traces 1, 2, and 3.
	 * New log blocks can be added with the <CODE>add</CODE> method.
	 *
	 *
	 * @param message Detailed message.
	 */
	public HException(String message)
	{
		// Message-only exceptions never set stackTrace, so the printStackTrace overrides print
		// this exception's own frames.
		super(message);

		Trace.trace(TRACE_MASKT,
			"-> HException.HException(" + message + ")");

		// addTraceBlocks catches every Throwable, so collecting traces can never stop the
		// exception from being built.
		addTraceBlocks();

		Trace.trace(TRACE_MASKT,
			"<- HException.HException(text)");
	}

	/**
	 * Constructor that just takes a <CODE>Throwable</CODE>. This method should
	 * be used to "wrap" other exceptions in an HException. Passing in an
	 * <CODE>HException</CODE> will not modify the message of the
	 * new exception (since we already know it is an <CODE>HException</CODE>,
	 * it is unnecessary to preface the message with the class name), and will
	 * cause the data blocks list to inherit the data blocks of the passed-in
	 * <CODE>HException</CODE>. Passing in any other <CODE>Exception</CODE> will
	 * result in an <CODE>HException</CODE> being created, with the message from
	 * the passed-in exception being prefaced with the class name. In this case,
	 * new log blocks will be created containing traces 1, 2, and 3.
	 *
	 *
	 * @param cause Exception to be wrapped.
	 */
	public HException(Throwable cause)
	{
		// A non-HException cause gets its class prepended through Class.toString. An IOException
		// with message "x" gives "(From class java.io.IOException) x". A null cause throws
		// NullPointerException here.
		super(cause instanceof HException
			? cause.getMessage()
			: "(From " + cause.getClass() + ") " + cause.getMessage());

		Trace.trace(TRACE_MASKT,
			"-> HException.HException(thrown)");

		// get stack trace before anything else to preserve it
		StringWriter stack = new StringWriter();
		PrintWriter writer = new PrintWriter(stack);
		cause.printStackTrace(writer);
		// From here on, every printStackTrace variant prints the cause's trace text instead of
		// this wrapper's frames.
		stackTrace = stack.toString();

		Trace.trace(TRACE_MASKF, this.toString());

		if (cause instanceof HException)
		{
			// inherit the logged state and data blocks of the wrapped
			// HException

			setLogged(((HException)cause).isLogged());

			// Only the LogBlock references are copied. Both exceptions then share the same block
			// objects but keep separate lists.
			synchronized (dataBlocks)
			{
				dataBlocks.addAll(((HException)cause).dataBlocks);
			}
		}
		else
		{
			// if we encapsulated an HException, it already has all the
			// log traces, so only add them if we're not passed an HException

			addTraceBlocks();
		}

		Trace.trace(TRACE_MASKT,
			"<- HException.HException()");
	}


	/**
	 * Represents whether this exception has already been logged/traced by the
	 * MCA code. This is used to prevent the exception from being logged again.
	 *
	 * @return Whether the exception has already been logged.
	 */
	public boolean isLogged()
	{
		return isLogged;
	}

	/**
	 * Sets whether this exception has already been logged/traced by the MCA
	 * code.
	 *
	 *
	 * @param isLogged Whether this exception has already been logged.
	 */
	public void setLogged(boolean isLogged)
	{
		this.isLogged = isLogged;
	}

	/**
	 * Returns the <CODE>LogBlock</CODE>s associated with this exception as an
	 * array. This can not be <CODE>null</CODE>, as the block list is
	 * always instantiated.
	 *
	 *
	 * @return Array of <CODE>LogBlock</CODE>s associated with this exception.
	 */
	public LogBlock[] getDataBlocks()
	{
		LogBlock[] result = null;

		// Sizing and filling happen under one lock, so a concurrent add cannot make the array
		// length and contents disagree. An empty list gives an empty array, never null.
		synchronized (dataBlocks)
		{
			result = new LogBlock[dataBlocks.size()];
			dataBlocks.toArray(result);
		}

		return result;
	}

	/**
	 * Creates a new <CODE>LogBlock</CODE> for the passed-in data object and adds
	 * it to the block list associated with this exception. This method allows
	 * additional debugging information to be added to an exception if necessary.
	 * The block for the object will be created with a wildcard (0xFF) block ID.
	 *
	 *
	 * @param data Data object for the traced block.
	 */
	public void add(Object data)
	{
		// The cast turns 0xFF into the byte value -1.
		add((byte)0xFF, data, null);
	}

	/**
	 * Creates a new <CODE>LogBlock</CODE> for the passed-in data object and adds
	 * it to the block list associated with this exception. This method allows
	 * additional debugging information to be added to an exception if necessary.
	 *
	 *
	 * @param blockId Label associated with the block.
	 * @param data Data object for the traced block.
	 */
	public void add(byte blockId, Object data)
	{
		add(blockId, data, null);
	}

	/**
	 * Creates a new <CODE>LogBlock</CODE> for the passed-in data object and adds
	 * it to the block list associated with this exception. This method allows
	 * additional debugging information to be added to an exception if necessary.
	 * The block for the object will be created with a wildcard (0xFF) block ID.
	 *
	 *
	 * @param data Data object for the traced block.
	 * @param dumpAttribs Attributes for <CODE>ObjectDumper</CODE> (can be <CODE>null</CODE>)
	 *
	 * @see ObjectDumper
	 * @see ObjectDumperAttributes
	 * @see LogBlock
	 */
	public void add(Object data, ObjectDumperAttributes dumpAttribs)
	{
		add((byte)0xFF, data, dumpAttribs);
	}

	/**
	 * Creates a new <CODE>LogBlock</CODE> for the passed-in data object and adds
	 * it to the block list associated with this exception. This method allows
	 * additional debugging information to be added to an exception if necessary.
	 *
	 *
	 * @param blockId Label associated with the block.
	 * @param data Data object for the traced block.
	 * @param dumpAttribs Attributes for <CODE>ObjectDumper</CODE> (can be <CODE>null</CODE>)
	 *
	 * @see ObjectDumper
	 * @see ObjectDumperAttributes
	 * @see LogBlock
	 */
	public void add(byte blockId, Object data, ObjectDumperAttributes dumpAttribs)
	{
		Trace.trace(TRACE_MASKF,
			"-> add(blockId=0x" + HexString.toHex(blockId, true) +
			",data,dumpAttribs="+dumpAttribs+")");

		// The block is built before the lock is taken. Only the list insertion is guarded.
		LogBlock logBlock = new LogBlock(blockId, data, dumpAttribs);

		synchronized (dataBlocks)
		{
			dataBlocks.add(logBlock);
		}

		Trace.trace(TRACE_MASKF,
			"<- add()");
	}

	/**
	 * Prints the stack trace of the wrapped throwable, if any, to standard
	 * output; otherwise prints the normal stack trace.
	 */
	public void printStackTrace()
	{
		if (stackTrace == null)
		{
			super.printStackTrace();
		}
		else
		{
			System.out.print(stackTrace);
		}
	}

	/**
	 * Prints the stack trace of the wrapped throwable, if any, to the
	 * supplied writer; otherwise prints the normal stack trace.
	 */
	public void printStackTrace(PrintWriter writer)
	{
		if (stackTrace == null)
		{
			super.printStackTrace(writer);
		}
		else
		{
			writer.write(stackTrace.toCharArray());
			writer.flush();
		}
	}

	/**
	 * Prints the stack trace of the wrapped throwable, if any, to the
	 * supplied stream; otherwise prints the normal stack trace.
	 */
	public void printStackTrace(PrintStream stream)
	{
		if (stackTrace == null)
		{
			super.printStackTrace(stream);
		}
		else
		{
			// Unlike the other two variants, this one adds a line separator after the captured
			// text.
			stream.println(stackTrace);
			stream.flush();
		}
	}

	/**
	 * Creates new <CODE>LogBlock</CODE>s for the trace entries 1, 2, and 3.
	 * The <CODE>ArrayList</CODE> returned by the trace calls will be passed
	 * as the data object.
	 */
	private void addTraceBlocks()
	{
		try
		{
			Trace.trace(TRACE_MASKD,
				"-> HException.addTraceBlocks()");

			// don't update trace 1 from client if this is really a client
			// TaskletException, so the traces returned by the server do
			// not get overwritten

			if (CommonSystem.getCommonSystem().isLocationUnified() ||
				CommonSystem.getCommonSystem().isLocationServer() ||
				!(this instanceof TaskletException))
			{
				Logger logger = Logger.getLogger();

				// IDs 0xEF, 0xEE and 0xED mark traces 1, 2 and 3, which keeps them distinct from
				// the 0xFF default used by add.
				add((byte)0xEF, logger.getTrace(1), null);
				add((byte)0xEE, logger.getTrace(2), null);
				add((byte)0xED, logger.getTrace(3), null);
			}
		}
		catch (Throwable thrown)
		{
			Trace.trace(TRACE_MASKF,
				"Error adding trace blocks");

			Trace.trace(TRACE_MASKF, thrown);
		}

		Trace.trace(TRACE_MASKD,
			"<- HException.addTraceBlocks()");
	}
}
