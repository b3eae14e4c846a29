package com.ibm.hwmca.fw.soo.dtoc;

import java.io.IOException;
import java.io.InputStream;

//
// A concurrent-thread reader that buffers the bytes of an input stream
// and hands them out on request.
//
final class receiv implements Runnable {
	//
	// copyright notice inforamtion
	//
	private final String copyright =
	"(c) Copyright IBM Corp.  1997, 1998.  All rights reserved.";

	// The stream to read the bytes from
	private InputStream is;

	// The thread that does reading independently from application control.
	private volatile Thread runner;

	// The buffer in which data bytes are stored.
	private byte buffer[] = new byte[262144] ;//256K byte

	// Pointer to the next byte to hand out
	private int head;

	// Pointer to the first free byte
	private int tail;

	// A flag indicating whether I am waiting for buffer to be filled
	private boolean fWaitFill;

	// A flag indicating whether I am waiting for room to be made 
	private boolean fWaitRoom;

	// A buffer for handing out bytes to the reader.
	private byte tmpbuf[] = new byte[4096] ;

	// The number of valid bytes in ths temporary buffer
	private int count;

	// The index of the next byte to hand out
	private int pos;

	// Whether this object is still valid (identifies its input source)
	private boolean fValid = false;

	private master m; // A back pointer to hold class variables in

	// A local store of tracing, error and dump constants
	private static final String TRACE_MASKT = "XDTCRCVT";
	private static final String TRACE_MASKF = "XDTCRCVF";
	private static final String TRACE_MASKD = "XDTCRCVD";

	public receiv (master m)
	{
		this.m = m;
	}

	//
	// Initialize this object, providing the stream as a source.
	//
	public void initialize(InputStream is)
	{
		// While the reader thread exists, another call is ignored and the current stream and
		// buffer state stay as they are.
		if(runner == null)
		{
			this.is = is;
			count = 0; pos = 0;
			tail = 0; head = 0;
			fWaitFill = false; fWaitRoom = false;
			fValid = true;
			runner = new Thread(this);
			runner.start();
		}
	}

	//
	// Overall class termination.
	//
	public void terminate()
	{
	    m.trace(2, TRACE_MASKT, "-> terminate");
		if(runner != null)
		{
			// Clearing runner ends the run loop at its next check, and the notify wakes a thread
			// waiting on buffer.
			runner = null;
			fValid = false;
			synchronized(buffer)
			{
				buffer.notify(); // Allow to terminate
			}
		}
	    m.trace(2, TRACE_MASKT, "<- terminate");
	}

	//
	// Overall run loop for this thread.
	//
	public void run()
	{
	    m.trace(2, TRACE_MASKT, "-> run");
		try
		{
			while(runner != null && fValid)
			{
				// The ring keeps one slot empty, so head == tail means empty and 262143 bytes are
				// usable. With head at 0, writing stops one short of the end: tail 10 leaves
				// 262133 bytes. Otherwise writing runs to the array end and wraps on the next
				// pass.
				int space;

				// Synchronize on the buffer
				synchronized(buffer)
				{
					// Wait until there is room
					while(fValid && ((tail+1)%buffer.length) == head)
					{
						fWaitRoom = true;
						buffer.wait();
					}

					// Compute the total space in the buffer for writing
					if(head > tail)
						space = head-tail-1;
					else
						space = (head == 0 ?
									buffer.length-tail-1 :
									buffer.length-tail
								);
				}

	
				// Fill the buffer
				int len = is.read(buffer, tail, space);
				// The read runs outside the lock so the consumer can drain while it blocks; only
				// this thread moves tail. End of stream stops the loop and closes the stream.
				if(len == -1) break;

				// Now tell the requestors that the buffer contains bytes.
				synchronized(buffer)
				{
					tail = (tail+len)%buffer.length;
					if(fWaitFill)
					{
						fWaitFill = false;
						buffer.notify();
					}
				}
			}
		}
		catch(InterruptedException e) {}
		catch(IOException e)
		{
		    m.trace(2, TRACE_MASKF, 
			"IOException in run(): " + e.getMessage());
		}

		// Close the stream
		try
		{
			if(is != null)
			{
				is.close();
			}
		}
		catch(IOException e) {}
		is = null;
		// After end of stream or an error, isValid reports false.
		synchronized(buffer)
		{
			fValid = false;
			buffer.notify();
		}
	    m.trace(2, TRACE_MASKT, "<- run");
	}

	//
	// This method copies data in as appropriate.
	//
	private void fill()
	{
		synchronized(buffer)
		{
			try
			{
				while(fValid && head == tail)
				{
					// This flag is set only while waiting, so the reader thread notifies only when
					// a consumer is blocked here.
					fWaitFill = true;
					buffer.wait();
				}

				// Nothing to copy when the source ended with an empty buffer
				if(head == tail)
					return;

				// Each copy is capped at 4096 bytes and never crosses the array end: head 262000
				// with tail 100 copies 144 bytes.
				int len;

				// Compute the biggest chunk we can copy
				if(head < tail)
					len = (tail-head > tmpbuf.length ?
								tmpbuf.length :
								tail-head
						  );
				else
					len = (buffer.length-head > tmpbuf.length ?
								tmpbuf.length :
								buffer.length-head
						  );

				// Copy the data in
				System.arraycopy(buffer, head, tmpbuf, 0, len);

				head = (head+len)%buffer.length;
				count = len;
				pos = 0;

				// Wake the writer waiting for room
				if(fWaitRoom)
				{
					fWaitRoom = false;
					buffer.notify();
				}
			}
			catch(InterruptedException e)
			{
				fValid = false;
			}
		}
	}

	//
	// Methods to retrieve data units as required.
	//
	public void getShorts (short buf[], int len)
	{
		// Masking gives each short its unsigned value, 0-255.
		for(int i = 0; i < len; i++)
			buf[i] = (short) (getByte() & 0xFF);
	}

	public void getBytes (byte buf[], int len)
	{
		for(int i = 0; i < len; i++)
			buf[i] = getByte();
	}

	//
	// Return the next byte in the buffer.
	//
	public byte getByte()
	{
		// count, pos and tmpbuf are used without a lock, so getByte and its callers must run on
		// one consumer thread.
		if(count == 0)
		{
			fill();
			if(count == 0)
				return 0;
		}
		byte b = tmpbuf[pos];
		pos++;
		count--;
		return b;
	}

	//
	// If this source is still alive and well.
	//
	public boolean isValid()
	{
		return fValid;
	}

	//
	// This method returns true if there is data in this object
	// available for access.
	//
	public boolean isAvailable()
	{
		return (count != 0 || head != tail);
	}
}
