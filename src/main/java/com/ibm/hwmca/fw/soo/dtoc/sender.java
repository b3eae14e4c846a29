package com.ibm.hwmca.fw.soo.dtoc;

import java.io.IOException;
import java.io.OutputStream;

/******************************************************************************/
/*                                                                            */
/* File Name    : sender.java                                                 */
/*                                                                            */
/* Class Name   : sender                                                      */
/*                                                                            */
/* Descriptive Name : DTOC Type Keyboard/Mouse Control Event SENDER Thread    */
/*                                                                            */
/* FUNCTION     : Class to define data transfer from HMC to CE (OOS)          */
/*                                                                            */
/******************************************************************************/
final class sender 
implements Runnable {
    private final String copyright
	= "(c) Copyright Example Systems.  1997, 1998.  All rights reserved.";

    private byte buffer[] = new byte[4096];	// xmt buffer
    private OutputStream os;		// output stream
    private master master;		// master of this sender
    private volatile Thread runner;	// thread to send the data in background
    private int head;			// current index in the buffer
    private int tail;			// current last index in the buffer
    private boolean fWait;		// being blocked on the notify
    private boolean fValid = false;	// socket is valid

    private byte special[] = new byte[2];
    private byte control[] = new byte[1];
    private byte input[] = new byte[4];

    /**
     * initialize the debug flag with the string name of this class
     */
    private static final String TRACE_MASKT = "XDTCSNDT";
    private static final String TRACE_MASKF = "XDTCSNDF";
    private static final String TRACE_MASKD = "XDTCSNDD";

    // special commands
    public static final byte SE_INIT_MAJOR = 2;
    public static final byte SE_INIT_MINOR = (byte) 80;
    public static final byte SE_INIT_HMC_MAJOR = 2;
    public static final byte SE_INIT_HMC_MINOR = (byte) 96;
    public static final byte SE_TERMINATE = 1;
    public static final byte SE_WATCHDOGTIMER = 15;

    // CE Control Event DTOC Commands
    public static final byte CE_DEBUGOUT = 6;
    public static final byte CE_CONTROL = 7;

    // KeyboardEvent DTOC Commands
    public static final byte KE_PRESS = 8;
    public static final byte KE_RELEASE = 9;

    // MouseEvent DTOC Commands
    public static final byte ME_DOWN1 = 2;
    public static final byte ME_UP1 = 3;
    public static final byte ME_DOWN2 = 10;
    public static final byte ME_UP2 = 11;
    public static final byte ME_DOWN3 = 12;
    public static final byte ME_UP3 = 13;

    // MouseMotionEvent DTOC Commands
    public static final byte MME_MOVE = 4;
    public static final byte MME_DRAG = 5;

    /**
     * Construct a Sender on this master.
     */
    public sender(master master) {
	this.master = master;
    }

    /**
     * initialize the Sender, start the sending thread and send the
     * initialize special command.
     */
    public void initialize(OutputStream os, int addressspace)
    {
	master.trace(2, TRACE_MASKT, "-> initialize");

	// see if already initialized
	//
	if (runner == null) {
	    this.os = os;
	    tail = 0;  // init input buffer
	    head = 0;
	    fWait = false;
	    fValid = true;
	    
	    runner = new Thread(this);
	    runner.start();

	    // Send the initialize special command
	    //
	    synchronized (special) {
		
		if (addressspace == 1) {
		    special[0] = sender.SE_INIT_HMC_MAJOR;
		    special[1] = sender.SE_INIT_HMC_MINOR;
		} else {
		    special[0] = sender.SE_INIT_MAJOR;
		    special[1] = sender.SE_INIT_MINOR;
		}

		writeBytes(special, 0, 2);
	    }
	}

	master.trace(2, TRACE_MASKT, "<- initialize");

	return;
    }

    /**
     * Terminate the Sender.
     */
    public void terminate()
    {
	master.trace(2, TRACE_MASKT, "-> terminate");

	// see if already terminated
	//
	if (runner != null) {

	    // Send the terminate special
	    //
	    sendSpecialEvent(sender.SE_TERMINATE, (byte)0);

	    runner = null;
	    fValid = false;

	    synchronized (buffer) {
		buffer.notify();
	    }
	}
	master.trace(2, TRACE_MASKT, "<- terminate");

	return;
    }

    /**
     * Do sending.
     */
    public void run()
    {
	int _tail;
	
	master.trace(2, TRACE_MASKT, "-> run");

	try {
	    while (runner != null && fValid) {
		
		// set start and end of next xmt
		//
		synchronized (buffer) {
		    while (fValid && tail == head) { // empty
			fWait = true;
			buffer.wait();
		    }
		    _tail = tail;  // must sync the tail
		}
		if (_tail > head) {
		    writeBytes(buffer, head, _tail - head);
		} else if (_tail < head) {
		    writeBytes(buffer, head, buffer.length - head);
		    if (_tail != 0) {
			writeBytes(buffer, 0, _tail);
		    }
		} else {
		    continue;
		}
		// update output buffer
		//		
		synchronized (buffer) {
		    head = _tail;
		}
	    }
	} catch (InterruptedException ex) {
	    master.trace(2, TRACE_MASKT,
			 "Caught InterruptedException; leaving while loop");
	}

	try {
	    if (os != null)
		os.close();
	} catch (IOException ex) {
	}
	os = null;
	fValid = false; // socket not valid anymore
	master.trace(2, TRACE_MASKT, "<- run");

	return;
    }

    /**
     * Queue bytes for writing to the output stream.
     * The request is dropped if the buffer has not enough free space.
     * @param buf bytes to be written
     * @param len number of bytes to send
     */
    private synchronized void putBytes(byte[] buf, int len)
    {
	int _head;
       
	synchronized (buffer)
	{
	    _head = head;
	}

	if (tail >= _head) {
	    int bytesFree = buffer.length - tail;

	    // not enough space to write request
	    //
	    if (len >= bytesFree + _head) {
		return;
	    }
	    if (len <= bytesFree) {
		System.arraycopy(buf, 0, buffer, tail, len);
	    } else {
		System.arraycopy(buf, 0, buffer, tail, bytesFree);
		System.arraycopy(buf, bytesFree, buffer, 0, len - bytesFree);
	    }
	} else {
	    // not enough space to write request
	    //
	    if (len >= _head - tail) {
		return;
	    }
	    System.arraycopy(buf, 0, buffer, tail, len);
	}

        synchronized (buffer) {
            tail = (tail + len) % buffer.length;
            if (fWait) {
                fWait = false;
                buffer.notify();
            }
        }
    }

    void writeBytes(byte b[], int offset, int len) 
    {
	try {
	    OutputStream _os = os;
	    if (_os == null) {
		return;
	    }
	    synchronized (_os) {
		_os.write(b, offset, len);
		_os.flush();
	    }
	} catch (IOException e) {	    
	    master.trace(2,
			 TRACE_MASKF, 
			 "IOException in writeBytes(): " + e.getMessage());
	    fValid = false; // connection has been reset
	}
    }

    public boolean isValid()
    {
	return fValid;
    }

    // Special commands, send 1 byte across the wire
    //
    public void sendSpecialEvent(byte cmd,
				 byte hmcc)
    {
	synchronized (special) {
	    special[0] = (byte) (cmd | (hmcc << 4));
	    writeBytes(special, 0, 1);
	}
    }

    // Special watch dog timer command
    //
    public void watchDogTimer()
    {
	// Send the watchdog timer special command - xF - WATCHDOGTIMER
        //
	sendSpecialEvent(sender.SE_WATCHDOGTIMER, (byte)0);
    }

    // End Special commands

    // Debug and Control commands, send 1 byte across the wire
    //
    public void sendControlEvent(byte cmd,
				 byte hmcc)
    {
	synchronized (control) {
	    control[0] = (byte) (cmd | (hmcc << 4));
	    putBytes(control, 1);
	}
    }

    // Control command
    //
    public void control(byte hmcc)
    {
	//                           CommandCode,         HMCCharacter
	sendControlEvent(sender.CE_CONTROL, hmcc);
    }

    // DebugOut command
    //
    public void debugOut(byte hmcc)
    {
	//                           CommandCode,         HMCCharacter
	sendControlEvent(sender.CE_DEBUGOUT, hmcc);
    }

    // End Debug and Control commands

    // Keyboard commands, send 2 bytes across the wire

    public void sendKeyEvent(byte cmd,
			     byte keycode,
			     byte modifiers)
    {
	input[0] = (byte)(cmd | (modifiers << 4));
	input[1] = (byte)(keycode & 127);
	putBytes(input, 2);
    }

    // Keyboard press command
    //
    public void keyPress(byte keycode,
			 byte modifiers)
    {
	//                         CommandCode,       keycode,  modifiers
	sendKeyEvent(sender.KE_PRESS, keycode, modifiers);
    }

    // Keyboard release command
    //
    public void keyRelease(byte keycode,
			   byte modifiers)
    {
	//                         CommandCode,       keycode, modifiers
	sendKeyEvent(sender.KE_RELEASE, keycode, modifiers);
    }

    // End Keyboard commands

    // Mouse commands, send 1 byte to the wire

    public void sendMouseEvent(byte cmd, 
			       byte modifiers)
    {
	input[0] = (byte)(cmd | (modifiers << 4));
	putBytes(input,1);
    }
    
    // Mouse button 1 down event
    //
    public void mouseDown1(
			   byte modifiers)
    {
	//                         CommandCode,         modifiers
	sendMouseEvent( sender.ME_DOWN1, modifiers);
    }
    
    // Mouse button 1 up event
    //
    public void mouseUp1(
			 byte modifiers)
    {
	//                         CommandCode,         modifiers
	sendMouseEvent(sender.ME_UP1, modifiers);
    }
    
    // Mouse button 2 down event
    //
    public void mouseDown2(
			   byte modifiers)
    {
	//                         CommandCode,         modifiers
	sendMouseEvent(sender.ME_DOWN2, modifiers);
    }
    
    // Mouse button 2 up event
    //
    public void mouseUp2(
			 byte modifiers)
    {
	//                         CommandCode,         modifiers
	sendMouseEvent(sender.ME_UP2, modifiers);
    }

    // Mouse button 3 down event
    //
    public void mouseDown3(
			   byte modifiers)
    {
	//                         CommandCode,         modifiers
	sendMouseEvent(sender.ME_DOWN3, modifiers);
    }

    // Mouse button 3 up event
    //
    public void mouseUp3(
			 byte modifiers)
    {
	//                         CommandCode,        modifiers
	sendMouseEvent(sender.ME_UP3, modifiers);
    }
        
    // Mouse enter
    //
    public void mouseEnter()
    {
	// not applicable - don't do anything here
    }

    // Mouse exit
    //
    public void mouseExit()
    {
	// not applicable - don't do anything here
    }
    // End Mouse commands

    // MouseMotion commands, send 4 bytes to the wire

    public void sendMouseMotionEvent(byte  cmd, 
				     short x, 
				     short y)
    {
	// low bytes of x and y, then their high nibbles packed into one byte
	input[0] = cmd;
	input[1] = (byte)(x & 255);
	input[2] = (byte)(y & 255);
	input[3] = (byte)(((x & 3840) >> 8) | ((y & 3840) >> 4));
	putBytes(input,4);
    }

    // Mouse move
    //
    public void mouseMove( 
			  short x, 
			  short y)
    {
	//                         CommandCode,      x,  y
	sendMouseMotionEvent(sender.MME_MOVE, x, y);
    }

    // Mouse drag
    //
    public void mouseDrag( 
			  short x, 
			  short y)
    {
	//                         CommandCode,      x,  y
	sendMouseMotionEvent(sender.MME_DRAG, x, y);
    }

    // End MouseMotion commands

} // end of Sender
