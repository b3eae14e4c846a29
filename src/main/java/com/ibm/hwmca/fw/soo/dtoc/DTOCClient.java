package com.ibm.hwmca.fw.soo.dtoc;

import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.KeyEvent;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

/**
 * Client that connects to the SOO server.  This class essentially wraps the master
 * class to encapsulate the desktop on a client.  The desktop is presented via a Panel.
 * A non-default constructor is provided to enable the operating environment to be
 * explicitly set (non-HMC, HMC, or DT-Server).
 * It is expected that the client application call the getMainPanel() method to
 * obtain the client's AWT Panel and add it to its parent AWT Container.
 */
public class DTOCClient {

    /**
     * Values for environment. The constructor stores it and getEnvironment returns it; nothing
     * here checks it against this list.
     */
    public static final int HMC_ENVIRONMENT               = 1;
    public static final int NON_HMC_ENVIRONMENT           = 2;
    public static final int DT_ENVIRONMENT                = 3;
    /**
     * Same number as DTOC_SERVER_PORT in SOOConstants, which this class does not reference, so
     * changing one leaves the other as it is.
     */
    public static final int DEFAULT_SERVER_PORT           = 25345;

    public static final int MAX_TRACE_LEVEL               = 3;
    public static final int DEFAULT_TRACE_LEVEL           = 0;
    
    /**
     * Starts at 0, so entries at level 1 and above stay silent until setTraceLevel raises it.
     */
    int     traceLevel					= DEFAULT_TRACE_LEVEL;

    protected master    mainPanel;
    protected int       environment;
    protected Frame     frame;
    protected Thread    runner;
    
    protected boolean   connected   = false;    // This is only here to hold state
                                                // for enforcing the one-time connect
                                                // requirement
    
    /* Trace Info */
    private static final String TRACE_MASKT = "XDTCCLTT";
    private static final String TRACE_MASKF = "XDTCCLTF";
    private static final String TRACE_MASKD = "XDTCCLTD";
    
    
    /**
     * Constructs a DTOCClient and initializes it to operate in a specific environment.
     * @param environment the environment in which the DTOCClient will be running.
     * Possible values of this parameter are:
     *      HMC_ENVIRONMENT
     *      NON_HMC_ENVIRONMENT
     *      DT_ENVIRONMENT
     */
    public DTOCClient (int environment) {
        this.environment = environment;
        // The panel is built here, so getMainPanel can be added to a container before any connect.
        mainPanel = new master(this);
    }
    
    /**
     * Allows the DTOCClient to be created outside of a frame, and a frame
     * created later and assigned here.
     */
    public void setFrame(Frame frame) {
        this.frame = frame;
    }
    
    /**
     * Constructs a DTOCClient and initializes it to operate in a non-HMC environment.
     */
    public DTOCClient () {
        this(NON_HMC_ENVIRONMENT);
    }
    
    /**
     * This method returns the Panel instance associated with the 
     * desktop. A client application should add this Panel to an 
     * an AWT Container in order to display the desktop.
     */
    public Panel getMainPanel() {
        return mainPanel;
    }
    
    public int getEnvironment() {
        return environment;
    }
    
    /**
     * This method performs the initial connection and login to an SOO
     * Server in a non-HMC environment, passing no HMC information.
     * @throws DTOCClientException if already connected or if the connection
     * or login fails.
     */
    public void connect(InetAddress serverAddress,
                           int port,
                           String remoteUserid,
                           char[] remotePassword)
    throws DTOCClientException {
        trace(1, TRACE_MASKT, "-> connect() for non-HMC environment");
        // Passes null for the three HMC strings and -1 for the user mode, which is how this
        // overload sends no HMC information.
        connect(serverAddress, port, remoteUserid, remotePassword, null, null, null, (short) -1);
        trace(1, TRACE_MASKT, "<- connect() for non-HMC environment");
    }

    /**
     * This method performs the initial connection and login to an SOO
     * Server.
     * @throws DTOCClientException if already connected or if the connection
     * or login fails.
     */
    
    public void connect(InetAddress serverAddress,
                           int port,
                           String remoteUserid,
                           char[] remotePassword,
                           String HMCNetId,
                           String HMCNAU,
                           String HMCUserid,
                           short HMCUserMode)
    throws DTOCClientException {
        trace(1, TRACE_MASKT, "-> connect");
        trace(2, TRACE_MASKF, "DTOCClient.connect() about to call master.connect("
            + serverAddress + ", " + port + ", " + remoteUserid + ", <some_pwd>)"
            + ", " + HMCNetId + ", " + HMCNAU + ", " + HMCUserid + ", " + HMCUserMode);
        trace(3, TRACE_MASKD, "Password=" +  (remotePassword == null ?
            "null" : "<some_pwd>"));
        // The flag is tested before mainPanel is used, so a repeated connect fails without a
        // second login attempt. Only stop clears it.
        if (connected) {
            throw new DTOCClientException("Already connected");
        } else if (!mainPanel.connect(serverAddress.getHostAddress(), port,
                    remoteUserid, remotePassword, HMCNetId, HMCNAU, HMCUserid, 
                    HMCUserMode)) {
            // A null reason ends the message with a period. Otherwise the message reads "...target
            // machine: " followed by the reason.
            String reason = mainPanel.getConnectFailureMessage();
            throw new DTOCClientException("Unable to connect or login to "
                + "target machine" + (reason == null ? "." : ": " + reason));
        }
        // Set only after a successful connect, so a failed attempt can be retried on the same
        // client.
        connected = true;
        trace(1, TRACE_MASKT, "<- connect");
    }
    public void connect(Socket serverSocket,
                           String remoteUserid,
                           char[] remotePassword,
                           String HMCNetId,
                           String HMCNAU,
                           String HMCUserid,
                           short HMCUserMode)
    throws DTOCClientException {
        trace(1, TRACE_MASKT, "-> connect");
        trace(2, TRACE_MASKF, "DTOCClient.connect() about to call master.connect("
            + serverSocket + ", " + remoteUserid + ", <some_pwd>)"
            + ", " + HMCNetId + ", " + HMCNAU + ", " + HMCUserid + ", " + HMCUserMode);
        trace(3, TRACE_MASKD, "Password=" +  (remotePassword == null ?
            "null" : "<some_pwd>"));
            
        // Same order as the address overload: the already-connected check comes first, then the
        // login over the given socket.
        if (connected) {
            throw new DTOCClientException("Already connected");
        } else if (!mainPanel.connect(serverSocket, remoteUserid, remotePassword, 
                    HMCNetId, HMCNAU, HMCUserid, HMCUserMode)) {
            String reason = mainPanel.getConnectFailureMessage();
            throw new DTOCClientException("Unable to connect or login to "
                + "target machine" + (reason == null ? "." : ": " + reason));
        }
        connected = true;
        trace(1, TRACE_MASKT, "<- connect");
    }

    public void connect(InputStream input, 
                        OutputStream output,
                        String remoteUserid,
                        char[] remotePassword,
                        String HMCNetId,
                        String HMCNAU,
                        String HMCUserid,
                        short HMCUserMode)
    throws DTOCClientException {
        trace(1, TRACE_MASKT, "-> connect");
        trace(2, TRACE_MASKF, "DTOCClient.connect() about to call master.connect("
            + input + ", " + output + ", " + remoteUserid + ", <some_pwd>)"
            + ", " + HMCNetId + ", " + HMCNAU + ", " + HMCUserid + ", " + HMCUserMode);
        trace(3, TRACE_MASKD, "Password=" +  (remotePassword == null ?
            "null" : "<some_pwd>"));
            
        // Same order as the other overloads, using the given streams instead of a socket.
        if (connected) {
            throw new DTOCClientException("Already connected");
        } else if (!mainPanel.connect(input, output, remoteUserid, remotePassword, 
                    HMCNetId, HMCNAU, HMCUserid, HMCUserMode)) {
            String reason = mainPanel.getConnectFailureMessage();
            throw new DTOCClientException("Unable to connect or login to "
                + "target machine" + (reason == null ? "." : ": " + reason));
        }
        connected = true;
        trace(1, TRACE_MASKT, "<- connect");
    }
    
    /**
     * Starts the DTOCClient running.  This calls start() on the master panel and
     * then runs the master panel on its own thread.
     */
    
    public void start() {
        trace(1, TRACE_MASKT, "-> start");
        // note: this call is made before running the thread in master
        trace(2, TRACE_MASKF, "DTOCClient.start() about to call master.start()");
        mainPanel.start();
        // Now start the rest of the threads
        trace(2, TRACE_MASKF, "DTOCClient.start() about to start 'master' thread.");
        // runner keeps the thread, and a new one is made on every call. stop neither interrupts
        // nor joins it.
        runner = new Thread(mainPanel);
        runner.start();
        
        trace(1, TRACE_MASKT, "<- start");
    }
    
    /**
     * Stops the DTOCClient, including the connection to the SOO server.
     */
    public void stop() {
        trace(1, TRACE_MASKT, "-> stop");
        // Just drop the connection
        mainPanel.disconnect();
        // Resets the one-time flag so connect may be called again after stop.
        connected = false;
        trace(1, TRACE_MASKT, "<- stop");
    }
    
    /**
     * Disposes the frame that was assigned to this DTOCClient, if any.
     */
    public void dispose() {
        // frame stays null unless setFrame was called. The connection is untouched here, so stop
        // must be called separately.
        if(null != frame) {
            frame.dispose();
        }
    }
		
    /**
     * Sends the CTL-ESC key sequence to the connected desktop.
     */
    public void sendCTLESC() {
      sendSpecialKeySequence(KeyEvent.VK_ESCAPE, KeyEvent.CTRL_MASK);
    }

    /**
     * Sends the ALT-ESC key sequence to the connected desktop.
     */
    public void sendALTESC() {
      sendSpecialKeySequence(KeyEvent.VK_ESCAPE, KeyEvent.ALT_MASK);
    }

    /**
     * Sends the ALT-TAB key sequence to the connected desktop.
     */
    public void sendALTTAB() {
      sendSpecialKeySequence(KeyEvent.VK_TAB, KeyEvent.ALT_MASK);
    }
    
    private void sendSpecialKeySequence(int keyCode, int modifiers) {
        trace(1, TRACE_MASKT, "-> sendSpecialKeySequence(" + keyCode + "," + modifiers + ")");
        // A release follows every press with the same key code and modifiers. CHAR_UNDEFINED is
        // passed because these combinations carry no typed character.
        mainPanel.myKeyPress(keyCode, KeyEvent.CHAR_UNDEFINED, modifiers);
        mainPanel.myKeyRelease(keyCode, KeyEvent.CHAR_UNDEFINED, modifiers);
        trace(1, TRACE_MASKT, "<- sendSpecialKeySequence");
    }

    /**
     * Answers the connection status.  This method can be used by the client application
     * to test the connection status.
     */
    public boolean isConnected() {
        // Asks mainPanel rather than the connected flag, so the two may differ. The flag only
        // guards repeated connect calls.
        return mainPanel.isConnected();
    }
    
    /**
     * Sets the current trace level to be applied to all future tracing.
     * @param level the trace level which must be between 0 and MAX_TRACE_LEVEL,
     * inclusive.<br>
     * Trace entries that have a value between 1 and level will be displayed
     * on the standard output stream.
     */
    public void setTraceLevel(int level) throws DTOCClientException {
		// Entry is traced at the old level and exit at the new one. Going from 0 to 1, for
		// example, prints only the exit line.
		trace(1, TRACE_MASKT, "-> setTraceLevel");
        // A rejected value leaves the current level unchanged.
        if ((level < 0) || (level > MAX_TRACE_LEVEL)) {
            throw new DTOCClientException("Invalid trace level; must be between 0 and "
                    + MAX_TRACE_LEVEL + ", inclusive.");
		}
		traceLevel = level;
		trace(1, TRACE_MASKT, "<- setTraceLevel");
	}
    
    /**
     * Traces the specified parameters based on the current trace level in force.
     * @param level the caller's trace level.
     * @param mask the trace mask to be prefixed to the text, if not null.
     * @param text the trace entry to be inspected for logging.
     */
    public void trace(int level, String mask, String text) {
		// Level 0 entries always print, since traceLevel is never below 0. With traceLevel 2,
		// levels 1 and 2 print and level 3 does not.
		if (level <= traceLevel) {
			System.out.println((mask != null ? mask + " " : "") + text);
		}
	}
}
