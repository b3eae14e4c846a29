/*
 * Runs one remote-screen session inside an AWT panel: connect gets a socket, wraps its streams in
 * the receiv (drawCmd) and sender (eventCmd) objects and calls negotiate, which reads the server's
 * screen size and level and, when asked, exchanges digest-based login packets. The reason field
 * keeps the latest failure text for getConnectFailureMessage. After a successful connect, start
 * builds a white off-screen image of the negotiated size and hands drawCmd, eventCmd, the decode
 * object and this panel to the interp drawer; paint then copies that image to the screen. Mouse
 * and key events become eventCmd calls with the y axis flipped. run() calls the watchdog once a
 * second until fTerminate is set or a stream goes invalid, and stop/disconnect close the session
 * once.
 */
package com.ibm.hwmca.fw.soo.dtoc;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Runnable only for the watchdog loop in run(); the panel is the drawing surface whose key and
 * mouse events start enables.
 */
public class master extends Panel implements Runnable {
    final String Copyright = "Licensed Materials - Property of Examplesoft     Examplesoft Desktop On-Call   (c) Copyright Examplesoft Inc.  1997.  All rights reserved.    US Government Users Restrictetd Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
    private InputStream input;
    private OutputStream output;
    /**
     * Outbound channel: login packets from negotiate and every mouse and key event are written
     * through this object.
     */
    private sender eventCmd = new sender(this);
    /**
     * Inbound channel: negotiate reads the server's header, key, return code, digest and error
     * data from it.
     */
    private receiv drawCmd = new receiv(this);
    private decode converter = new decode();
    private interp drawer = new interp();
    private mristr mri = new mristr();

    /**
     * Created in start at imageWidth x imageHeight; paint copies it to the screen and drawInfoBox
     * draws on it through bufferedScreen.
     */
    private Image bufferedImage;
    public Graphics bufferedScreen;

    /**
     * Set by negotiate from the server's header; start copies them into imageWidth and
     * imageHeight.
     */
    public int screenWidth;
    public int screenHeight;
    public int imageWidth;
    public int imageHeight;

    public String host;
    public String hostIp;
    public String port;

    public int nBrowser;


    /**
     * While true, paint only blanks the panel; start clears it once the off-screen image exists.
     */
    boolean fInitializing = true;
    /**
     * Set by every failure path and by stop; it stops the run() loop, makes the event handlers
     * ignore input and makes paint show the info box.
     */
    boolean fTerminate;
    /**
     * When set, paint blanks the panel without drawing an info box.
     */
    boolean fReload;
    /**
     * Set by disconnect so paint shows "Disconnected." rather than "Connection failure."
     */
    boolean fDisconnect;
    boolean fAlternateButton;
    /**
     * Set only when negotiation succeeds; stop tears down only while it is true, and the event
     * handlers drop events while it is false.
     */
    boolean fStarted = false;

    /**
     * One-shot modifiers: they are ORed into the next key or mouse event and cleared after the
     * next release.
     */
    boolean fAlt;
    boolean fCtrl;

    /**
     * Flags and constants needed for processing the authentication and
     * the HMC extended authentication.
     */
    byte[]                  byteUserId;
    byte[]                  bytePassword;
    /**
     * True after a digest match; a later negotiate then reuses byteUserId and bytePassword instead
     * of rebuilding them.
     */
    boolean                 fAlreadyAuthenticated = false;
    /**
     * Lock object: connect sets fNegotiated under its monitor and calls notify once negotiate
     * returns, whether it succeeded or not.
     */
    Boolean                 fNegotiationSem = new Boolean(false);
    boolean               	fNegotiated = false;

    /**
     * start sets [0] true and [1] false; when [1] is true, myMouseDown and myMouseUp swap the two
     * button calls.
     */
    boolean[]               fMode = new boolean[2];
    /**
     * Records that the pointer was last seen inside the remote screen, so leaving it sends one
     * clamped edge position.
     */
    boolean                 fInsideScreen;
    /**
     * Last inside position in server coordinates: lastY is already flipped (screenHeight-y-1).
     */
    int                     lastX;
    int                     lastY;
    public static final int DEFAULT_SLAVED_PORT = 25345;


    /**
     * When true, no key or button events are sent; start resets it to false.
     */
    boolean                 fViewOnly;

    MediaTracker            imageTracker = new MediaTracker(this);
    final String[]          pictureSrcIBM = new String[] {
                                    "ctrl.gif",
                                    "alt.gif",
                                    "quit.gif",
                                    "insert.gif",
                                    "file.gif",
                                    "up.gif",
                                    "down.gif",
                                    "color.gif",
                                    "resize.gif",
                                    "mouse.gif"
                                    };

    char                    slash;

    /**
     * Supplies tracing, the environment code, dispose() and the level-1 HMC mode check.
     */
    DTOCClient		client;
    /**
     * Text of the last failure, or null; each connect overload clears it first.
     */
    String				reason = null;

    /** Trace mask for transfer-oriented tracing */
    private static final String TRACE_MASKT = "XDTCMSTT";

    /** Trace mask for function-oriented tracing */
    private static final String TRACE_MASKF = "XDTCMSTF";

    /** Trace mask for data-oriented tracing */
    private static final String TRACE_MASKD = "XDTCMSTD";

//*****************************************************************************************************

    public master(DTOCClient client) {
    	this.client = client;
    }

    /**
     * Trace a message.
     * <P>
     * This is a convenience method that calls the trace method in the 
     * client class to do the actual tracing.
     * <p>
     * @param level	The tracing level for this message.
     * @param mask	The trace mask to be used for this message.
     * @param text	The message.
     */
    public void trace (int level, String mask, String text) {
    	client.trace(level, mask, text);
    }


    /**
     * This connect method "opens" the socket to the DTOC server
     * and creates the necessary input/output streams.
     */
    public boolean connect(String serverAddress, 
			   int serverPort,
			   String remoteUserid,
			   char[] remotePassword,
			   String HMCNetId,
			   String HMCNAU,
			   String HMCUserid,
			   short HMCUserMode)
    {
	// Opens a socket and passes it to the socket overload; on failure it sets reason and
	// fTerminate and returns false without touching drawCmd or eventCmd.
	trace(2, TRACE_MASKT, 
		"-> connect(" + serverAddress + ", " +
		serverPort + ", " +
		remoteUserid + ", <some_pwd>, " +
		HMCNetId + ", " +
		HMCNAU + ", " +
		HMCUserid + ", " +
		HMCUserMode + ")");
	trace(3, TRACE_MASKD, "Password=<some_pwd>");

	// Cleared so the text built below holds only openSocket's message, e.g. "Unable to connect to
	// the DTOC server: The host is not valid: h1".
	reason = null;
	Socket slavedSocket = openSocket(serverAddress, serverPort);

	if (slavedSocket != null) {
	    return connect(slavedSocket,
				 remoteUserid,
				 remotePassword,
				 HMCNetId,
				 HMCNAU,
				 HMCUserid,
				 HMCUserMode);
	} else {
	    reason = "Unable to connect to the DTOC server: " + reason;
	    fTerminate = true;
	    return false;
	}
    }

    /**
     * Stores the socket's streams in the input and output fields, which closeSocket later closes,
     * then runs the stream overload.
     */
    public boolean connect(Socket slavedSocket,
			   String remoteUserid,
			   char[] remotePassword,
			   String HMCNetId,
			   String HMCNAU,
			   String HMCUserid,
			   short HMCUserMode)
    {

	try {
	    input = slavedSocket.getInputStream();
	    output = slavedSocket.getOutputStream();
	    return connect(input,
		   output,
		   remoteUserid,
		   remotePassword,
		   HMCNetId,
		   HMCNAU,
		   HMCUserid,
		   HMCUserMode);
	} catch (IOException e) {
	    // Getting either stream failed, so both channels are terminated and whatever streams were
	    // stored are closed before returning false.
	    trace(2, TRACE_MASKF, "An error occurred during sender/receiver initialization; " +
		"terminating session now."); 
	    reason = "An I/O error occurred: " + e.getMessage();
	    eventCmd.terminate();
	    drawCmd.terminate();
	    closeSocket();
	    fTerminate = true;
	    return false;
	}
    }

    /**
     * Core connect: binds the channels to buffered streams, negotiates, and on failure terminates
     * both channels and closes the streams.
     */
    public boolean connect(InputStream input, 
			   OutputStream output, 
			   String remoteUserid, 
			   char[] remotePassword,
			   String HMCNetId,
			   String HMCNAU,
			   String HMCUserid,
			   short HMCUserMode)
    {
	trace(2, TRACE_MASKT, "-> connect(" +
		input + ", " + output + ", " + remoteUserid + ", <some_pwd>, " +
		HMCNetId + ", " +
		HMCNAU + ", " +
		HMCUserid + ", " +
		HMCUserMode + ")");
	trace(3, TRACE_MASKD, "Password=<some_pwd>");

	// Cleared again so a later failure message comes only from negotiation.
	reason = null;
	// Both channels must be initialized before negotiate, which reads the header through drawCmd
	// and writes login packets through eventCmd.
	drawCmd.initialize(new BufferedInputStream(input));
	eventCmd.initialize(new BufferedOutputStream(output),
			client.getEnvironment());
	boolean fRc = negotiate(remoteUserid,
			remotePassword,
			HMCNetId,
			HMCNAU,
			HMCUserid,
			HMCUserMode);

	// fNegotiated is set even on failure; together with fInitializing it decides whether paint
	// only blanks the panel.
	synchronized (fNegotiationSem) {
	    fNegotiated = true;
            fNegotiationSem.notify();
	}

	if (fRc) {
	    // fStarted gates stop(), isConnected() and all three event handlers.
	    fStarted = true;
	    trace(2, TRACE_MASKF, "Negotiation with DTOC server was successful");
	    return fStarted;
	} else {
	    trace(2, TRACE_MASKF, "Negotiation with DTOC server failed; " +
		"terminating session now.");
	    // Same teardown as the I/O error path: both channels, then the streams, then fTerminate.
	    eventCmd.terminate();
	    drawCmd.terminate();
	    closeSocket();
	    fTerminate = true;
	    return false;
	}


    }

    /**
     * Resets the session state, creates the off-screen image and
     * initializes the converter and drawer components.
     */
    public synchronized void start() {
        client.trace (1, TRACE_MASKT, "-> start");
	// Resets every session flag so a panel can be started again; fInitializing stays true until
	// the image exists, so paint blanks meanwhile.
	fInitializing = true;
	fTerminate = false;
	fReload = false;
	fDisconnect = false;
        fInsideScreen = false;
	fAlternateButton = false;
	fAlt = false;
	fCtrl = false;
        fViewOnly = false;
	nBrowser = 0;
	// Default mapping: the left button goes to mouseDown1/mouseUp1 and the alternate button to the
	// "2" calls.
	fMode[0] = true;
	fMode[1] = false;
	slash = '/';
	// The image matches the size the server sent; if negotiation has not run yet, both are 0.
	imageWidth = screenWidth;
	imageHeight = screenHeight;
	// The three masks are separate bits, so adding them equals ORing them; without this the
	// process*Event overrides would not receive these events.
	enableEvents (AWTEvent.KEY_EVENT_MASK + AWTEvent.MOUSE_EVENT_MASK +
	    AWTEvent.MOUSE_MOTION_EVENT_MASK);
	requestFocus ();

	// Component.createImage returns null when the panel is not displayable, so start must run
	// after the panel has a peer.
	bufferedImage = createImage(imageWidth, imageHeight);
	bufferedScreen = bufferedImage.getGraphics();
	bufferedScreen.setColor(new Color(255, 255, 255));
	bufferedScreen.fillRect(0, 0, imageWidth, imageHeight);

        // Cleared before the drawer starts, so paint can copy the image once fNegotiated is also
        // true.
        fInitializing = false;

	client.trace(2, TRACE_MASKF, "about to call converter.initialize()");
	// The converter is initialized first because drawer.initialize receives it along with both
	// channels and the panel.
	converter.initialize(drawCmd, eventCmd);
	client.trace(2, TRACE_MASKF, "about to call drawer.initialize()");
	drawer.initialize(drawCmd, eventCmd, converter, this, screenWidth, screenHeight);

        client.trace(1, TRACE_MASKT, "<- start");

    }

    /**
     * Stops all threads and related objects.
     */
    public void stop() {
        client.trace(1, TRACE_MASKT, "-> stop");
	try {
	    synchronized(this)  {
                // fStarted is cleared under the panel's lock, so only the first of several stop
                // calls tears the session down.
                if (fStarted) {
		    fStarted = false;
                    // If a failure path already set fTerminate, the channels were already
                    // terminated there, so this block is skipped.
                    if (!fTerminate) {
		        fTerminate = true;
                        // fTerminate is set first so this repaint draws the info box instead of
                        // the live image.
                        repaint();
		        eventCmd.terminate();
		        drawCmd.terminate();
		        closeSocket();
		        drawer.terminate();
                    }
		}
	    }
	}
	catch (Exception e) {
	}
	// Runs on every call, even when nothing was torn down.
	client.dispose();
	client.trace(1, TRACE_MASKT, "<- stop");
    }

    /**
     * Disconnects from the server by setting the disconnect flag
     * and calling the stop() method.
     */
    public void disconnect() {
        trace(1, TRACE_MASKT, "-> disconnect");
	// Must be set before stop() because stop's repaint reads it to pick the "Disconnected."
	// message.
	fDisconnect = true;
	stop();
        trace(1, TRACE_MASKT, "<- disconnect");
    }

    /**
     * Performs the same processing as disconnect().
     */
    public void reload() {
	// fReload is not set here, so the panel shows the same "Disconnected." box as disconnect.
	disconnect();
    }

    /**
     * Runs the watchdog timer once a second until the session is
     * terminated or a socket error occurs. On a socket error the
     * stop() method is performed.
     */
    public void run() {
	trace(1, TRACE_MASKT, "-> run");
	// Ends when stop sets fTerminate or when either channel reports it is no longer valid; the
	// interrupt is ignored and the loop just continues.
	while (!fTerminate && eventCmd.isValid() && drawCmd.isValid()) {
	    eventCmd.watchDogTimer();
	    try {
		Thread.sleep(1*1000);	// 1 second.
	    } catch (InterruptedException e) {
	    }	    
	}

        // Calls stop only when a channel failed; if the loop ended because fTerminate was set,
        // nothing more is done here.
        if (!eventCmd.isValid() || !drawCmd.isValid()) {
        	trace(2, TRACE_MASKF, "Probable socket error; about to call stop()");
            stop();
        }

	trace(1, TRACE_MASKT, "<- run");
    }

    /**
     * Handshake: reads seven shorts (major and minor level, width low/high, height low/high, auth
     * flag). With flag 1 it reads a 4-byte server key, sends a 36-byte login packet (and a 50-byte
     * packet in HMC mode), reads a return code and, for code 0, checks the server's 16-byte
     * digest. Returns true only for a digest match or when the server asks for no login and the
     * level check passes.
     */
    boolean negotiate(String userid, char[] password, String HMCNetId, String HMCNAU, String HMCUserid, short HMCUserMode) {

	short[] packetServer = new short[7];
	byte[] packetKey = new byte[4];
	byte[] packetIdPassword = new byte[36];
	byte[] packetHMCInfo;
	byte[] packetDigest = new byte[16];
	byte[] byteKey = new byte[4];

	byte[] byteSource = new byte[24];
	MD5 md5 = new MD5();


	client.trace(1, TRACE_MASKT, "-> negotiate(" + 
		userid + ", " +
		"<some_pwd>, " +
		HMCNetId + ", " +
		HMCNAU + ", " +
		HMCUserid + ", " +
		HMCUserMode + ")");

	drawCmd.getShorts(packetServer, 7);

	client.trace(2, TRACE_MASKF, "Successful read of packet containing screen dimensions and server level.");

	/* Screen geometry: width and height are sent as low byte, high byte */
	screenWidth  = (packetServer[3] << 8) + packetServer[2];
	// Worked example: packetServer[3] = 3 and packetServer[2] = 32 give width 3*256+32 = 800; the
	// height is built the same way.
	screenHeight = (packetServer[5] << 8) + packetServer[4];

	// Environment code 1 switches on the server level check and the 50-byte HMC packet.
	boolean isHMCEnvironment = (client.getEnvironment() == 1);

	/* Server sends a key and expects authentication */
	if (packetServer[6] == 1) {
	    // The 4-byte server key is read only when the server requests login; it is mixed into both
	    // digests.
	    drawCmd.getBytes(packetKey, 4);

		client.trace(2, TRACE_MASKF, "Server version (hex): major=" + Integer.toHexString(packetServer[0]) + " " +
		    "minor=" + Integer.toHexString(packetServer[1]));

	    // HMC mode accepts only level 2.96; the trace above prints hex, so this level appears as
	    // major=2 minor=60.
	    if (isHMCEnvironment && (packetServer[0] != 2 || packetServer[1] != 96)) {
	    	client.trace(2, TRACE_MASKF, "The DTOC server is not at the correct level for use by the HMC.");
	    	reason = "The DTOC server is not at the correct level for use by the HMC.";
		    fAlreadyAuthenticated = false;
	    	return false;
	    }

	    int i;

	    byte[] enteredPassword = null;

	    // Each case of the switch returns, except the default: an unknown code falls out of the
	    // switch and the loop sends a new login packet with a fresh time key. Leaving by break
	    // sends empty packets instead.
	    HandleNoAuth: while (true) {

		boolean fOk;
		// On the first pass, or after a failed login, the userid and password bytes are rebuilt;
		// after a success the stored ones are reused.
		if (fAlreadyAuthenticated == false) {
		    /*
		     * Check userid and password values
		     */
		    byteUserId = userid.getBytes();
		    // The password bytes are taken once, because clearArray below zeroes the char array on
		    // the first pass; a retry pass reuses these bytes.
		    if (enteredPassword == null) enteredPassword = String.valueOf(password).getBytes();
		    bytePassword = enteredPassword;
		    fOk = true;
	    
		    /*
		     * Check HMC authenticaton data
		     */
		    if (isHMCEnvironment) {
		    	// Any missing HMC field makes fOk false, which leads to the empty-packet exit
		    	// below; reason is not set on that path.
		    	if (HMCNetId == null || HMCNAU == null || HMCUserid == null) {
		    	    client.trace(2, TRACE_MASKF, "Missing required HMC user information");
			    fOk = false;
		    	}
		    }
		} else {
		    fOk = true;
		}

		/*
		 * Clear the password now that we've got a copy of it
		 */
		clearArray(password);

		// Allocated before the fOk test because the empty-packet exit also writes this 50-byte
		// buffer.
		packetHMCInfo = new byte[50];

		if (!fOk) break HandleNoAuth;


	/*
	 * Generate the userid/password information.
	 * 
	 * Here is the algorithm being used to produce the message digest and key.
	 *
	 * Basically, produce a time-specific key using the JVM's current system time.
	 * Using the current system time, we mashup a 24 byte array containing:
	 *
	 *	bytes 0-3		current system time
	 *	bytes 4-19		user's password (16-byte field, NUL-padded)
	 *	bytes 20-23		time key from the DTOC server
	 *
	 * We then generate a message digest (digest 1) from this array and place it in bytes 16-31 of
	 * the packetIdPassword sent to the DTOC server.
	 *
	 * We then generate a 2nd message digest from the mashup of:
	 *	bytes 0-3		time key from the DTOC server
	 *	bytes 4-19		user's password (16-byte field, NUL-padded)
	 *	bytes 20-23		current system time
	 *
	 * This message digest (digest 2) should match the message digest returned by the DTOC server on
	 * its authentication reply.
	 *
	 * If we do the above successfully and digest 2 doesn't match that returned from the DTOC
	 * server, then we assume that the user's userid and/or password are incorrect.
	 */

		long ltime = System.currentTimeMillis();

		// The low 32 bits of the clock, most significant byte first: ltime 0x1A2B3C4D5E gives 2B
		// 3C 4D 5E.
		byteKey[0] = (byte)((ltime >> 24) & 0xFF); 
		byteKey[1] = (byte)((ltime >> 16) & 0xFF);
		byteKey[2] = (byte)((ltime >>  8) & 0xFF);
		byteKey[3] = (byte)((ltime >>  0) & 0xFF);

		for (i=0; i<4; i++) {
		    byteSource[i] = byteKey[i];
		}
		// Only the first 16 password bytes are used; for a 5-byte password, bytes 4-8 hold it and
		// the loop below zeroes bytes 9-19 from where i stopped.
		for (i=0; i<bytePassword.length && i<16; i++) {
		    byteSource[i+4] = bytePassword[i];
		}
		for (; i<16; i++) {
		    byteSource[i+4] = (byte)0;
		}

		for (i=0; i<4; i++) {
		    byteSource[i+20] = packetKey[i];
		}

		// Digest 1: time key, padded password, server key.
		byte[] byteDigest = md5.MD5Trans(byteSource);

		// The userid fills the front of the 16-byte field and the next loop zero-pads the rest.
		for (i=0; i<byteUserId.length; i++) {
	    	    packetIdPassword[i] = byteUserId[i];
		}

		for (; i<16; i++) {
		    packetIdPassword[i] = 0;
		}
		// Bytes 16-31 carry digest 1 and bytes 32-35 the client time key, so the server can
		// rebuild both digests.
		for (i=0; i<16; i++) {
		    packetIdPassword[i+16] = byteDigest[i];
		}
		for (i=0; i<4; i++) {
		    packetIdPassword[i+32] = byteKey[i];
		}

		client.trace(2, TRACE_MASKF, "packetIdPassword (userid(16), digest(16), key(4):");
		traceByteArray(packetIdPassword);


		/*
		 * Write out the userid/password message digest to the DTOC server.
		 */
		client.trace(2, TRACE_MASKF, "About to send initial authentication packet");
		// The full 36-byte packet is written even when the userid was shorter than 16 bytes.
		eventCmd.writeBytes(packetIdPassword, 0, 36);

	    /*
	     * If we're an HMC, send the HMC-specific to the DTOC server.
	     */
	    if (isHMCEnvironment) {
		/*
		 * Mash up the HMC userid/password information
		 */
		for (i=0; i<packetHMCInfo.length; i++) {
		    packetHMCInfo[i] = 0;
		}

		// Layout: netId at offset 0 (8 bytes), NAU at 8 (8), HMC userid at 16 (32), user mode at
		// 48 (2), 50 bytes in total; shorter strings stay zero-padded.
		int offset = 0;

		byte[] bytes = HMCNetId.getBytes();
		System.arraycopy(bytes, 0, packetHMCInfo, offset, bytes.length);
		offset += 8;

		bytes = HMCNAU.getBytes();
		System.arraycopy(bytes, 0, packetHMCInfo, offset, bytes.length);
		offset += 8;

		bytes = HMCUserid.getBytes();
		System.arraycopy(bytes, 0, packetHMCInfo, offset, bytes.length);
		offset += 32;

		// Mode -1 goes out as FF FF; otherwise the high byte comes first, e.g. mode 300 gives 1
		// then 44.
		if (HMCUserMode == -1) {
		    packetHMCInfo[offset++] = (byte)0xFF;
		    packetHMCInfo[offset++] = (byte)0xFF;
		} else {
		    packetHMCInfo[offset++] = (byte)(HMCUserMode / 0x100);
		    packetHMCInfo[offset++] = (byte)(HMCUserMode % 0x100);
		}

		client.trace(2, TRACE_MASKF, "packetHMCInfo (netId(8), NAU(8), HMCUserid(32), HMCUserMode(2)):");
		traceByteArray(packetHMCInfo);
	
		/*
		 * Write out the HMC userid/password information to the DTOC server.
		 */
		client.trace(2, TRACE_MASKF, "About to send HMC extended authentication packet");
		eventCmd.writeBytes(packetHMCInfo, 0, packetHMCInfo.length);
	    }


		// Now check the return code from the server
		if (!drawCmd.isValid()) return false;
		// The single return code decides the switch below; a code with no case reruns the login
		// loop.
		byte rc = drawCmd.getByte();

		client.trace(2, TRACE_MASKF, "Authentication rc from server = " + rc);

		byte[] errorData = null;

		// Now determine which return code it was and do the appropriate processing
		switch (rc) {
		// Success claim: the server sends its digest, which must equal digest 2 built with the two
		// keys swapped (server key first, client time key last).
		case 0:
		    /*
		     * Receive message digest from server to compare with our own
		     */
		    drawCmd.getBytes(packetDigest, 16);
	
		    for (i=0; i<4; i++) {
			byteSource[i] = packetKey[i];
		    }
		    for (i=0; i<bytePassword.length && i<16; i++) {
			byteSource[i+4] = bytePassword[i];
		    }
		    for (; i<16; i++) {
			byteSource[i+4] = (byte)0;
		    }
		    for (i=0; i<4; i++) {
			byteSource[i+20] = byteKey[i];
		    }
	
		    byteDigest = md5.MD5Trans(byteSource);
	
		    // A mismatch in any of the 16 bytes is treated as a bad userid or password, even
		    // though the server returned 0.
		    for (i=0; i<16; i++) {
			if (byteDigest[i] != packetDigest[i]) {
			    reason = "Incorrect userid and/or password";
			    client.trace(2, TRACE_MASKF, "Login failure reason = \"" + reason + "\"");
			    fAlreadyAuthenticated = false;
			    return false;
			}
		    }
	
		    fAlreadyAuthenticated = true;
		    return true;
	
		case 1:
		    reason = "Incorrect userid and/or password";
		    client.trace(2, TRACE_MASKF, "Login failure reason = \"" + reason + "\"");
		    fAlreadyAuthenticated = false;
		    return false;
	
		// No text is set here, so reason stays as connect left it, null.
		case 2:
		    fAlreadyAuthenticated = false;
		    return false;
	
		// Error data is one length byte then that many bytes; the first NUL-terminated string
		// names the SE user, and the generic message stays if it is empty or unreadable.
		case 3:
		    reason = "A user is already logged onto the SE locally.  The SE userid is not known.";

		    try {
			errorData = getErrorData();

			if (errorData != null) {
			    String SEUser = getString(errorData, 0);
			
			    if (SEUser.length() != 0) {
				reason = "User " + SEUser + " is already logged onto the SE locally.";
			    }
			}
		    } catch (ErrorDataException ede) {
		    }

		    client.trace(2, TRACE_MASKF, "Login failure reason = \"" + reason + "\"");
		    fAlreadyAuthenticated = false;
		    return false;

		case 4:
		    reason = "A user is already logged onto the SE remotely through DCAF.  The HMC identity is not known.";

		    try {
			errorData = getErrorData();
			
			if (errorData != null) {
			    // The NAU starts just past netId's NUL: data "AB\0CD\0" gives netId "AB" and, from
			    // offset 3, NAU "CD".
			    String netId = getString(errorData, 0);
			    String NAU = getString(errorData, netId.length()+1);

			    if (netId.length() != 0 && NAU.length() != 0) {
				reason = "A user from HMC " + netId + "." + NAU + " is already logged onto the SE remotely through DCAF.";
			    }
			}
		    } catch (ErrorDataException ede) {
		    }

		    client.trace(2, TRACE_MASKF, "Login failure reason = \"" + reason + "\"");
		    fAlreadyAuthenticated = false;
		    return false;

		case 5:
		    reason = "A user is already logged onto the SE remotely through DTOC.  The user's identity is not known.";

	    try {
		errorData = getErrorData();

		if (errorData != null) {
 		    // Five NUL-terminated strings in a fixed order; each offset moves past the previous
 		    // string and its NUL, and any empty string is shown as "<not known>".
 		    int offset = 0;

		    String IPAddress = getString(errorData, offset);
		    offset += IPAddress.length()+1;

		    String HMCUser = getString(errorData, offset);
		    offset += HMCUser.length()+1;

		    String netId = getString(errorData, offset);
		    offset += netId.length()+1;

		    String NAU = getString(errorData, offset);
		    offset += NAU.length()+1;

		    String SEUser = getString(errorData, offset);
			
		    StringBuffer sb = new StringBuffer();

		    sb.append("A user is already logged onto the SE remotely through DTOC.");
		    sb.append("  Client IP address = " + (IPAddress.length() != 0 ? IPAddress : "<not known>") + ".");
		    sb.append("  HMC userid = " + (HMCUser.length() != 0 ? HMCUser : "<not known>") + ".");
		    sb.append("  HMC netId = " + (netId.length() != 0 ? netId : "<not known>") + ".");
		    sb.append("  HMC NAU = " + (NAU.length() != 0 ? NAU : "<not known>") + ".");
		    sb.append("  SE userid = " + (SEUser.length() != 0 ? SEUser : "<not known>") + ".");

		    reason = sb.toString();
		}
	    } catch (ErrorDataException ede) {
	    }

	    client.trace(2, TRACE_MASKF, "Login failure reason = \"" + reason + "\"");
	    fAlreadyAuthenticated = false;
	    return false;

		case 6:
		    // The message comes from the caller's own arguments; the error data is read and
		    // discarded, but if reading it fails, the exception text replaces the message.
		    reason = "The HMC userid (" + HMCUserid + ") is not defined on the SE";
		    reason += (HMCUserMode == -1 ? "." : (", and the user mode (" + HMCUserMode + ") is not defined on the SE."));

	    try {
		errorData = getErrorData();
	    } catch (ErrorDataException ede) {
		reason = ede.getMessage();
	    }

	    client.trace(2, TRACE_MASKF, "Login failure reason = \"" + reason + "\"");
	    fAlreadyAuthenticated = false;
	    return false;

		case 7:
		    // As in case 6, the error data is only drained, and a read failure replaces the
		    // message with the exception text.
		    reason = "An unrecoverable internal error occurred on the SE.";

	    try {
		errorData = getErrorData();
	    } catch (ErrorDataException ede) {
		reason = ede.getMessage();
	    }

	    client.trace(2, TRACE_MASKF, "Login failure reason = \"" + reason + "\"");
	    fAlreadyAuthenticated = false;
	    return false;

		default:
		    // unknown return code: authenticate again
		}
	    }







	    // Exit for missing login data: an all-zero 36-byte packet, plus a zero 50-byte packet in
	    // HMC mode, is sent before returning false.
	    for (i=0; i<36; i++) {
		packetIdPassword[i] = 0;
	    }

	    // send an empty authentication packet
	    eventCmd.writeBytes(packetIdPassword, 0, 36);

	    /*
	     * If we're an HMC, send blank HMC-specific to the DTOC server.
	     */
	    if (isHMCEnvironment) {
		for (i=0; i<50; i++) {
		    packetHMCInfo[i] = 0;
		}
		eventCmd.writeBytes(packetHMCInfo, 0, 50);
	    }

	    fAlreadyAuthenticated = false;
	    return false;
	} else {
	    // No-login path: the caller's password is still cleared, and the HMC level check runs here
	    // after clearing rather than before.
	    fAlreadyAuthenticated = false;

	    /*
	     * Clear the password
	     */
	    clearArray(password);

	    /*
	     * The DTOC server level didn't include support for the HMC enviornment.
	     * Return false accordingly.
	     */
	    if (isHMCEnvironment && (packetServer[0] != 2 || packetServer[1] != 96)) {
		reason = "The DTOC server is not at the correct level for use by the HMC.";
		return false;
	    }

	    return true;
	}
    }




    /**
     * Return the reason for the last connection failure.
     */
    public String getConnectFailureMessage () {
        // Null when the last connect produced no failure text, including the return code 2 case.
        return reason;
    }

    // Get the error data from the server.
    // Always get the length followed by the data data itself.
    private byte[] getErrorData() throws ErrorDataException {
      // The length is a single byte, so at most 255 bytes can follow; a zero length returns an
      // empty array without reading more.
      byte[] data;
      int count;

      // First, get the length of the error data
      if (!drawCmd.isValid()) {
	  String reason = new String("Unable to receive error data byte count");
	  client.trace(2, TRACE_MASKF, reason);
	  throw new ErrorDataException(reason);
	}
      // Masking with 0xFF keeps the length unsigned: the byte -56 becomes 200.
      count = (drawCmd.getByte() & 0xFF);
      data = new byte[count];
      client.trace(2, TRACE_MASKF, "Length of error data=" + count );
      if (count != 0) {
	// Now try to get it
	if (!drawCmd.isValid()) {
 	    String reason = new String("Unable to receive any error data; should be " + count +" bytes");
	    client.trace(2, TRACE_MASKF, reason);
	    throw new ErrorDataException(reason);
	}
       drawCmd.getBytes(data, count);
       // For debug purposes
       client.trace(2, TRACE_MASKF, "Error data from server=" + new String(data));
       traceByteArray(data);
      }
      return data;
    }


    /**
     * Writes one trace line per byte: a printable form, hex, then the signed value. 0x41 gives "A
     * 41 65", zero shows as a blank, and -1 gives "-1 ffffffff -1" because the byte is
     * sign-extended before the hex conversion.
     */
    private void traceByteArray(byte[] bytes) {

	for (int i=0; i<bytes.length; i++) {
	    String s;

	    byte b = bytes[i];

	    if (b == 0) {
		s = " ";
	    } else if (b == (byte)255) {
		s = "-1";
	    } else {
		byte[] charBytes = new byte[1];
		// Other negative bytes are shown through their absolute value, so -56 prints as the
		// character for 56.
		charBytes[0] = (byte)Math.abs(b);
		s = new String(charBytes);
	    }
	    client.trace(2, TRACE_MASKF, s + " " + Integer.toHexString(b) + " " + b);
	}
    }

    //
    // Private method to extract a NUL-terminated string
    // from a general byte array.
    //
    private String getString(byte[] bytes, int offset) {
	// Counts bytes from offset up to the first NUL or the array end: bytes "AB\0" at offset 0 give
	// "AB", and offset equal to the length gives "".
	int cnt = 0;

	for (int i=0; i+offset<bytes.length &&
			bytes[i+offset] != 0 ;) {
	    i++;
	    cnt++;
	}

	byte[] sb = new byte[cnt];
	System.arraycopy(bytes, offset, sb, 0, cnt);

	return new String(sb);
    }



    //
    // Clear out the specified character array.
    //
    private void clearArray(char[] array) {
	// A null array is ignored; otherwise every element becomes '\0'.
	if (array == null) return;
	for (int i=0; i<array.length; array[i++]='\0');
    }




    public boolean isConnected() {
        // True only between a successful connect and the first failure, stop or disconnect.
        return (fStarted && !fTerminate);
    }

    public void update(Graphics screen) {
        // Calls paint directly, skipping the background clear that AWT's default update does
        // before painting.
        paint(screen);
    }

    public Dimension getPreferredSize() {
        // Reports the size negotiated with the server, 0x0 before negotiation.
        return new Dimension(screenWidth, screenHeight);
    }

    public void paint(Graphics screen) {

        screen.getClipBounds();
	// Until start has built the image and connect has finished negotiating, the panel is only
	// filled white.
	if (fInitializing || !fNegotiated) {
	    // blank the screen
	    screen.setColor(new Color(255, 255, 255));
	    screen.clipRect(0, 0, imageWidth, imageHeight);
	    screen.fillRect(0, 0, imageWidth, imageHeight);
	    return;
	}

	if (!fTerminate && !fReload && !fDisconnect) {
	  if (screenWidth > 0) {

	    // copy the off-screen image; if the drawer made a new one available, tell it it has been shown
	    synchronized (drawer.fDrawn) {
		int width = drawer.right-drawer.left+1;
		int height = drawer.bottom-drawer.top+1;
		if (drawer.fAvailable) {
		    screen.drawImage(bufferedImage, 0, 0, this);
		    drawer.fAvailable = false;
		    drawer.fDrawn.notify();
		} else {
		    screen.drawImage(bufferedImage, 0, 0, this);
		}
	    }

	    }
	}

	else {
	    // blank the screen
	    screen.setColor(new Color(255, 255, 255));
	    screen.clipRect(0, 0, imageWidth, imageHeight);
	    screen.fillRect(0, 0, imageWidth, imageHeight);

  	    // After a reload request the panel stays plain white; otherwise the box text depends on
  	    // fDisconnect.
  	    if (!fReload) {
		if (fDisconnect)
		    drawInfoBox("Disconnected.");
		else
		    drawInfoBox("Connection failure.");
	    }

	    // drawInfoBox drew into the off-screen image, so that image is copied here to show the
	    // box.
	    screen.clipRect(0, 0, imageWidth, imageHeight);
	    screen.drawImage(bufferedImage, 0, 0, this);
        }
    }

    void drawInfoBox(String message) {

	int posX, posY, width;

	// Box width is 640 once the image is at least 660 wide, else the image width minus 20; e.g.
	// 800x600 gives width 640, posX (800-640-20)>>1 = 70, posY (600-68)>>1 = 266.
	width = (imageWidth >= 660) ? 640 : imageWidth-20;
	posX = (imageWidth-width-20) >> 1;
        posY = (imageHeight-68) >> 1;

	// The whole off-screen image is cleared first, so any remote picture is replaced by the box.
	bufferedScreen.setColor(new Color(255, 255, 255));
	bufferedScreen.fillRect(0, 0, imageWidth, imageHeight);

	bufferedScreen.setColor(new Color(192, 192, 192));
	bufferedScreen.fillRect(posX, posY, width, 48);
	bufferedScreen.draw3DRect(posX+1, posY+1, width-2, 46, true);

	bufferedScreen.setColor(new Color(0, 0, 0));
	bufferedScreen.drawRect(posX, posY, width, 48);

	Font font = new Font("Helvetica", Font.BOLD, 24);

	bufferedScreen.setFont(font);

	// The grey copy offset by 2 pixels acts as a shadow under the white text drawn next.
	bufferedScreen.setColor(new Color(128, 128, 128));
	bufferedScreen.drawString(message, posX+10+2, posY+48-17+2);

	bufferedScreen.setColor(new Color(255, 255, 255));
	bufferedScreen.drawString(message, posX+10, posY+48-17);

    }

    public boolean isPictureReady(int index) {
        // Passing true makes the tracker start loading that image ID if it is not already loading.
        return imageTracker.checkID(index, true);
    }

    void myMouseDown(int x, int y, int modifiers) {

	// Only presses inside the remote screen are sent. The server's y axis is flipped, so with
	// screenHeight 600 a click at y 0 goes out as 599.
	if (x < screenWidth && y < screenHeight && !fViewOnly) {

	    eventCmd.mouseMove((short)x, (short)(screenHeight-y-1));
	    // Keeps only the Shift and Ctrl bits of the event; the one-shot fAlt adds the BUTTON3 bit
	    // and fCtrl adds Ctrl. All these masks fit in one byte.
	    byte modifier = (byte)(modifiers & (InputEvent.SHIFT_MASK|InputEvent.CTRL_MASK));
	    modifier |= (byte)(fAlt?InputEvent.BUTTON3_MASK:0);
	    modifier |= (byte)(fCtrl?InputEvent.CTRL_MASK:0);

	    // The button chosen at press time is kept so the matching release uses the same call.
	    if ((modifiers & InputEvent.BUTTON3_MASK) != 0)
		fAlternateButton = true;
	    else
		fAlternateButton = false;

	    if (fMode[1]) {
		if (fAlternateButton)
		    eventCmd.mouseDown1(modifier);
		else
		    eventCmd.mouseDown2(modifier);
	    } else {
		if (fAlternateButton)
		    eventCmd.mouseDown2(modifier);
		else
		    eventCmd.mouseDown1(modifier);
	    }
	}
    }

    void myMouseUp(int x, int y, int modifiers) {

	// The release and its position are sent unless the panel is view-only; the one-shot fAlt and
	// fCtrl are cleared either way, with a repaint.
	if (x < screenWidth && y < screenHeight) {

	    if (!fViewOnly) {

	    eventCmd.mouseMove((short)x, (short)(screenHeight-y-1));
	    byte modifier = (byte)(modifiers & (InputEvent.SHIFT_MASK|InputEvent.CTRL_MASK));
	    modifier |= (byte)(fAlt?InputEvent.BUTTON3_MASK:0);
	    modifier |= (byte)(fCtrl?InputEvent.CTRL_MASK:0);

	    if (fMode[1]) {
	        if (fAlternateButton)
		    eventCmd.mouseUp1(modifier);
		else
        	    eventCmd.mouseUp2(modifier);
	    } else {
	        if (fAlternateButton)
		    eventCmd.mouseUp2(modifier);
		else
		    eventCmd.mouseUp1(modifier);
	    }

	    }

	    if (fAlt) {
		fAlt = false;
		repaint();
	    }
            if (fCtrl) {
		fCtrl = false;
		repaint();
	    }

        }
    }

    void myMouseMove(int x, int y, int modifiers) {

	// Inside the screen the position is stored flipped and sent unless view-only; storing it even
	// in view-only keeps the edge clamping below correct.
	if (x < screenWidth && y < screenHeight) {
            fInsideScreen = true;
            lastX = x;
            lastY = screenHeight-y-1;

	    if (!fViewOnly) {
	        eventCmd.mouseMove((short) lastX, (short) lastY);
            }

	} else {

            if (fInsideScreen) {
		// On leaving past the right or bottom edge, one last position pinned to that edge is sent;
		// bottom maps to y 0 in the flipped axis.
		if (x >= screenWidth && y >= screenHeight) {
		    eventCmd.mouseMove((short) (screenWidth-1), (short) 0);
                } else if (x >= screenWidth) {
		    eventCmd.mouseMove((short) (screenWidth-1), (short) lastY);
                } else if (y >= screenHeight) {
		    eventCmd.mouseMove((short) lastX, (short) 0);
                }
	        fInsideScreen = false;
	    }

            boolean fOnTheButtons = false;
	}
    }

    void myMouseDrag(int x, int y, int modifiers) {
        // Drags outside the screen are dropped, and no edge position is sent.
        if (x < screenWidth && y < screenHeight)
	    eventCmd.mouseDrag((short) x, (short) (screenHeight-y-1));
    }

    void myMouseEnter(int x, int y, int modifiers) {
	eventCmd.mouseEnter();
    }

    void myMouseExit(int x, int y, int modifiers) {
	// The exit point is mapped to the nearest edge or corner of the flipped screen; e.g. leaving
	// over the top-left corner sends (0, screenHeight-1).
	if (fInsideScreen) {
	    if (x <= 0 && y <= 0)
                eventCmd.mouseMove((short) 0, (short) (screenHeight-1));
            else if (x >= screenWidth && y <= 0)
                eventCmd.mouseMove((short) (screenWidth-1), (short) (screenHeight-1));
            else if (x <= 0 && y >= screenHeight)
                eventCmd.mouseMove((short) 0, (short) 0);
            else if (x >= screenWidth && y >= screenHeight)
                eventCmd.mouseMove((short) (screenWidth-1), (short) 0);
            else if (x <= 0)
                eventCmd.mouseMove((short) 0, (short) lastY);
            else if (y <= 0)
                eventCmd.mouseMove((short) lastX, (short) (screenHeight-1));
            else if (x >= screenWidth)
		eventCmd.mouseMove((short) (screenWidth-1), (short) lastY);
            else if (y >= screenHeight)
                eventCmd.mouseMove((short) lastX, (short) 0);
	    fInsideScreen = false;
        }

	eventCmd.mouseExit();
    }

    void myKeyPress(int code, int key, int modifiers) {
	// The low 8 bits of the AWT modifiers are sent; here fAlt adds META_MASK, unlike the mouse
	// path, which uses BUTTON3_MASK (the same bit value).
	byte modifier = (byte)modifiers;
	modifier |= (byte)(fAlt?KeyEvent.META_MASK:0);
	modifier |= (byte)(fCtrl?KeyEvent.CTRL_MASK:0);

	switch (code) {
	    // Navigation, function and editing keys are sent as fixed small codes; pure modifier keys
	    // and input-method keys send nothing.
	    case KeyEvent.VK_PAGE_UP :
		eventCmd.keyPress((byte)2, modifier);
		break;

	    case KeyEvent.VK_PAGE_DOWN :
		eventCmd.keyPress((byte)3, modifier);
		break;

	    case KeyEvent.VK_ENTER :
		eventCmd.keyPress((byte)10, modifier);
		break;

	    case KeyEvent.VK_ESCAPE :
		eventCmd.keyPress((byte)27, modifier);
		break;

	    case KeyEvent.VK_END :
		eventCmd.keyPress((byte)1, modifier);
		break;

	    case KeyEvent.VK_HOME :
		eventCmd.keyPress((byte)0, modifier);
		break;

	    case KeyEvent.VK_LEFT :
		eventCmd.keyPress((byte)6, modifier);
		break;

	    case KeyEvent.VK_RIGHT :
		eventCmd.keyPress((byte)7, modifier);
		break;

	    case KeyEvent.VK_UP :
		eventCmd.keyPress((byte)4, modifier);
		break;

	    case KeyEvent.VK_DOWN :
		eventCmd.keyPress((byte)5, modifier);
		break;

	    case KeyEvent.VK_TAB :
		eventCmd.keyPress((byte)9, modifier);
		break;

            case KeyEvent.VK_F1:
                eventCmd.keyPress((byte)17, modifier);
                break;

            case KeyEvent.VK_F2:
                eventCmd.keyPress((byte)18, modifier);
                break;

            case KeyEvent.VK_F3:
                eventCmd.keyPress((byte)19, modifier);
                break;

            case KeyEvent.VK_F4:
                eventCmd.keyPress((byte)20, modifier);
                break;

            case KeyEvent.VK_F5:
                eventCmd.keyPress((byte)21, modifier);
                break;

            case KeyEvent.VK_F6:
                eventCmd.keyPress((byte)22, modifier);
                break;

            case KeyEvent.VK_F7:
		eventCmd.keyPress((byte)23, modifier);
                break;

	    case KeyEvent.VK_F8:
                eventCmd.keyPress((byte)24, modifier);
                break;

            case KeyEvent.VK_F9:
                eventCmd.keyPress((byte)25, modifier);
                break;

            case KeyEvent.VK_F10:
                eventCmd.keyPress((byte)26, modifier);
                break;

            case KeyEvent.VK_F11:
                eventCmd.keyPress((byte)28, modifier);
                break;

            case KeyEvent.VK_F12:
                eventCmd.keyPress((byte)29, modifier);
                break;

            case KeyEvent.VK_DELETE:
		eventCmd.keyPress((byte)127, modifier);
                break;

            case KeyEvent.VK_ALT:
	    case KeyEvent.VK_CONTROL:
	    case KeyEvent.VK_SHIFT:
	    case KeyEvent.VK_KANA:
	    case KeyEvent.VK_FINAL:
	    case KeyEvent.VK_KANJI:
	    case KeyEvent.VK_CONVERT:
	    case KeyEvent.VK_NONCONVERT:
	    case KeyEvent.VK_ACCEPT:
	    case KeyEvent.VK_MODECHANGE:
		break;

            case KeyEvent.VK_BACK_SPACE:
                eventCmd.keyPress((byte)8, modifier);
                break;

            case KeyEvent.VK_INSERT:
		eventCmd.keyPress((byte)14, modifier);
                break;

            case KeyEvent.VK_META:
		break;

	    default :
		eventCmd.keyPress((byte)key, modifier);
           }

	}

    void myKeyRelease(int code, int key, int modifiers) {
	// Same code table as myKeyPress, so each press and its release carry the same code.
	byte modifier = (byte)modifiers;
	modifier |= (byte)(fAlt?KeyEvent.META_MASK:0);
	modifier |= (byte)(fCtrl?KeyEvent.CTRL_MASK:0);

	switch (code) {
	    case KeyEvent.VK_PAGE_UP :
		eventCmd.keyRelease((byte)2, modifier);
		break;

	    case KeyEvent.VK_PAGE_DOWN :
		eventCmd.keyRelease((byte)3, modifier);
		break;

	    case KeyEvent.VK_ENTER :
		eventCmd.keyRelease((byte)10, modifier);
		break;

	    case KeyEvent.VK_ESCAPE :
		eventCmd.keyRelease((byte)27, modifier);
		break;

	    case KeyEvent.VK_END :
		eventCmd.keyRelease((byte)1, modifier);
		break;

	    case KeyEvent.VK_HOME :
		eventCmd.keyRelease((byte)0, modifier);
		break;

	    case KeyEvent.VK_LEFT :
		eventCmd.keyRelease((byte)6, modifier);
		break;

	    case KeyEvent.VK_RIGHT :
		eventCmd.keyRelease((byte)7, modifier);
		break;

	    case KeyEvent.VK_UP :
		eventCmd.keyRelease((byte)4, modifier);
		break;

	    case KeyEvent.VK_DOWN :
		eventCmd.keyRelease((byte)5, modifier);
		break;

	    case KeyEvent.VK_TAB :
		eventCmd.keyRelease((byte)9, modifier);
		break;

            case KeyEvent.VK_F1:
                eventCmd.keyRelease((byte)17, modifier);
                break;

            case KeyEvent.VK_F2:
                eventCmd.keyRelease((byte)18, modifier);
                break;

            case KeyEvent.VK_F3:
                eventCmd.keyRelease((byte)19, modifier);
                break;

            case KeyEvent.VK_F4:
                eventCmd.keyRelease((byte)20, modifier);
                break;

            case KeyEvent.VK_F5:
                eventCmd.keyRelease((byte)21, modifier);
                break;

            case KeyEvent.VK_F6:
                eventCmd.keyRelease((byte)22, modifier);
                break;

            case KeyEvent.VK_F7:
                eventCmd.keyRelease((byte)23, modifier);
                break;

	    case KeyEvent.VK_F8:
                eventCmd.keyRelease((byte)24, modifier);
                break;

            case KeyEvent.VK_F9:
                eventCmd.keyRelease((byte)25, modifier);
                break;

            case KeyEvent.VK_F10:
                eventCmd.keyRelease((byte)26, modifier);
                break;

            case KeyEvent.VK_F11:
                eventCmd.keyRelease((byte)28, modifier);
                break;

            case KeyEvent.VK_F12:
                eventCmd.keyRelease((byte)29, modifier);
                break;

            case KeyEvent.VK_DELETE:
		eventCmd.keyRelease((byte)127, modifier);
                break;

	    case KeyEvent.VK_ALT:
            case KeyEvent.VK_CONTROL:
	    case KeyEvent.VK_SHIFT:
	    case KeyEvent.VK_KANA:
	    case KeyEvent.VK_FINAL:
	    case KeyEvent.VK_KANJI:
	    case KeyEvent.VK_CONVERT:
	    case KeyEvent.VK_NONCONVERT:
	    case KeyEvent.VK_ACCEPT:
	    case KeyEvent.VK_MODECHANGE:
		break;

            case KeyEvent.VK_BACK_SPACE:
                eventCmd.keyRelease((byte)8, modifier);
                break;

            case KeyEvent.VK_INSERT:
		eventCmd.keyRelease((byte)14, modifier);
                break;

            case KeyEvent.VK_META:
		break;

	    default :
		eventCmd.keyRelease((byte)key, modifier);
	    }

	// The one-shot modifiers end after a key release; the repaint follows each change.
	if (fAlt) {
	    fAlt = false;
	    repaint();
	}

	if (fCtrl) {
	    fCtrl = false;
	    repaint();
	}
    }


    public void processMouseEvent(MouseEvent evt) {

	// Events are dropped until negotiation has succeeded and after any termination.
	if (fTerminate || (fStarted == false))
	    return;
	switch (evt.getID()) {
	      case MouseEvent.MOUSE_PRESSED:
                // Pressing the mouse takes focus so the following key events reach this panel.
                requestFocus();

                myMouseDown(evt.getX(), evt.getY(), evt.getModifiers());
                break;

            case MouseEvent.MOUSE_RELEASED:
                myMouseUp(evt.getX(), evt.getY(), evt.getModifiers());
                break;

            case MouseEvent.MOUSE_ENTERED:
                myMouseEnter(evt.getX(), evt.getY(), evt.getModifiers());
                break;

            case MouseEvent.MOUSE_EXITED:
                myMouseExit(evt.getX(), evt.getY(), evt.getModifiers());
                break;

        }
    }

    public void processMouseMotionEvent(MouseEvent evt) {

	// In view-only mode, moves still pass so the pointer position and edge clamping stay current;
	// myMouseMove itself does not send them.
	if (fTerminate || (fStarted == false) || (fViewOnly && (evt.getID() != MouseEvent.MOUSE_MOVED)))
	    return;
	switch (evt.getID()) {
            case MouseEvent.MOUSE_MOVED:
                myMouseMove(evt.getX(), evt.getY(), evt.getModifiers());
                break;

            case MouseEvent.MOUSE_ENTERED:
                myMouseEnter(evt.getX(), evt.getY(), evt.getModifiers());
                break;

            case MouseEvent.MOUSE_EXITED:
                myMouseExit(evt.getX(), evt.getY(), evt.getModifiers());
                break;

            case MouseEvent.MOUSE_DRAGGED:
                myMouseDrag(evt.getX(), evt.getY(), evt.getModifiers());
                break;

	}
    }

    public void processKeyEvent(KeyEvent evt) {

	// View-only sessions send no keys at all.
	if (fTerminate || fStarted == false || fViewOnly)
	    return;

	switch (evt.getID()) {
            case KeyEvent.KEY_PRESSED:
		myKeyPress (evt.getKeyCode(), evt.getKeyChar(), evt.getModifiers());
		break;

            case KeyEvent.KEY_RELEASED:
		myKeyRelease (evt.getKeyCode(), evt.getKeyChar(), evt.getModifiers());
		break;
	}
    }


    //
    //   Methods to open and initialize connections
    //


    private Socket openSocket(String host, int port) {
	trace(1, TRACE_MASKT, "-> openSocket(" + host + ", " + port + ")");
	Socket socket;
	// Each failure leaves a message in reason and returns null; connect prefixes it with the
	// server error text.
	try {
	    socket = new Socket(host, port);
	} catch (UnknownHostException e) {
	    trace(2, TRACE_MASKF, "Caught UnknownHostException: " + e.getMessage());
	    reason = "The host is not valid: " + host;
	    socket = null;
	} catch (IOException e) {
	    trace(2, TRACE_MASKF, "Caught IOException: " + e.getMessage());
	    reason = "An I/O error occurred: " + e.getMessage();
	    socket = null;
	} catch (IllegalArgumentException e) {
	    trace(2, TRACE_MASKF, "Caught IllegalArgumentException: " + e.getMessage());
	    reason = e.getMessage();
	    socket = null;
	}

	trace(1, TRACE_MASKT, "<- openSocket() returning with socket=" + socket);
	return socket;
    }

    private void closeSocket() {

	trace(1, TRACE_MASKT, "-> closeSocket");

	// The output field is set only by the socket overload of connect, so sessions built from raw
	// streams skip this; output is closed before input.
	if (output != null) {
	    try {

		trace(3, TRACE_MASKT, "About to close connection to DTOC server");


		output.close();
		input.close();
	    } catch (IOException e) {
	        trace(2, TRACE_MASKF, "IOException in closeSocket(): " + e.getMessage());
            }
	}

	trace(1, TRACE_MASKT, "<- closeSocket");
    }

}
