package com.ibm.hwmca.fw.rbf.impl;

import com.ibm.hwmca.fw.fcs.FcsConnection;
import com.ibm.hwmca.fw.fcs.FcsEvent;
import com.ibm.hwmca.fw.fcs.FcsEventListener;
import com.ibm.hwmca.fw.fcs.FcsServer;
import com.ibm.hwmca.fw.fcs.FcsService;
import com.ibm.hwmca.fw.fcs.FcsServiceId;
import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.fcs.chatlet.ChatletClientManager;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rbf.RbfException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The <code>CommManager</code> is responsible for handling communication with 
 * another machine's RBF framework.  The <code>CommManager</code> determines the 
 * highest common RBF version between the local and a target's machine's 
 * framework in order to perform the communication.  The <code>CommManager</code> 
 * is a singleton. 
 */
public final class CommManager 
implements RbfInternalConstants, FcsService, FcsEventListener {

    // class structure tracing information: Trace tokens 
    private static final String TRACE_MASKT = "XRBFCMGT";
    private static final String TRACE_MASKF = "XRBFCMGF";
    private static final String TRACE_MASKD = "XRBFCMGD";
    
    // class structure logging information: Log context 
    private final static FrameworkClassLogInfo classLogInfo = 
                                        new FrameworkClassLogInfo((byte)'U', 
                                                                  "RBF-CommMgr");

    // Singleton
    private static CommManager commManager = null;
    
    // Service ID and version
    private final static FcsServiceId serviceId = 
                                        new FcsServiceId("com.ibm.hwmca.fw.rbf", 
                                                         2.0);
    
    // Chatlet clients
    private Map chatletClients = new HashMap();
    
    // Locks
    private Object chatletLock = new Object();
    
    private CommManager() {
        // Register with the FCS server
        FcsServer fcsServer = FcsServer.getFcsServer();
        fcsServer.addLocalService(serviceId, this);
        fcsServer.addFcsEventListener(this);
        Trace.trace(TRACE_MASKT, "<> CommManager()");
    }
    
    /**
     * Gets the singleton instance of <code>CommManager</code>.
     * 
     * @return the singleton instance of <code>CommManager</code>
     */
    public static synchronized CommManager getCommManager() {
        if (commManager == null) {
            commManager = new CommManager();
        }
        return commManager;
    }

    /**
     * Sends a request message to a target machine and waits for the reply. The 
     * highest common RBF version between this framework and the target's is  
     * determined and then used to send the request.  The RBF version 
     * selection is:
     * 1) if the target is the local machine, process the request locally, 
     * 2) determine the common RBF version of this framework and the target's, 
     * 3) if the common RBF version is 1, send a point-to-point request using 
     *    RBF version 1, 
     * 4) if the common RBF version is at least 2, send a chatlet request using 
     *    RBF version 2, 
     * 5) otherwise fail with an <code>RbfException</code>.
     * 
     * @param  request the request to send to the target machine.
     * @param  target the machine id of the target machine.
     * @return the reply from the target.
     * @throws RbfException if a communication error has occurred.
     */
    RbfReply send(RbfMsg request, MachineId target)
    throws RbfException {
    	return send(request, target, 0);
    }

    /**
     * Sends a request message to a target machine and waits for the reply. The 
     * highest common RBF version between this framework and the target's is  
     * determined and then used to send the request.  The RBF version 
     * selection is:
     * 1) if the target is the local machine, process the request locally, 
     * 2) determine the common RBF version of this framework and the target's, 
     * 3) if the common RBF version is 1, send a point-to-point request using 
     *    RBF version 1, 
     * 4) if the common RBF version is at least 2, send a chatlet request using 
     *    RBF version 2, 
     * 5) otherwise fail with an <code>RbfException</code>.
     * 
     * @param  request the request to send to the target machine.
     * @param  target the machine id of the target machine.
     * @param  timeout the maximum time in milliseconds to wait for the reply 
     *         after writing the request.
     * @return the reply from the target.
     * @throws RbfException if a communication error has occurred.
     */
    RbfReply send(RbfMsg request, MachineId target, int timeout) 
    throws RbfException {
        Trace.trace(TRACE_MASKT, 
                    "-> send(" + RbfUtils.getMachineInfo(target) + ")");
        
        // Check first if we are sending to ourselves
        FcsServer fcsServer = FcsServer.getFcsServer();
        MachineId machineId = fcsServer.getLocalMachineId();
        RbfReply reply = null;
        if(target.equals(machineId)) {
            reply = sendLocal(request, target);
        } else {
            // Compare RBF version expected by us with that supported by target 
            int targetVer;
            targetVer = getCommonVersion(target);
            if(targetVer == -1) {
                // Target doesn't support RBF
                String msg = "Version 2 unsupported by target";
                Trace.trace(TRACE_MASKF, msg);
                throw new RbfException(msg);
            } else if(targetVer == 1) {
                reply = sendRemote(request, target, timeout, targetVer);
            } else if(targetVer >= 2) {
                reply = sendChatlet(request, target, timeout, targetVer);
            } else {
                // Target doesn't support RBF version 2
                String msg = "Version 2 unsupported by target";
                Trace.trace(TRACE_MASKF, msg);
                throw new RbfException(msg);
            }
        }

        Trace.trace(TRACE_MASKT, "<- send()");
        return reply;
    }
    
    private RbfReply sendLocal(RbfMsg request, MachineId target)
    throws RbfException {
        Trace.trace(TRACE_MASKT, "-> sendLocal()");

        String targetIp = RbfUtils.getMachineInfo(target);
        int senderVer = 2;
        String msg = "target=" + targetIp + ", protocol=" + senderVer + "\n" +
                     "Outgoing " + request;
        Trace.trace(TRACE_MASKF, msg);
        
        // Process the request
        RbfReply reply = request.process(target, senderVer);
        msg = "Incoming " + reply + "\n" + 
              "sender=" + targetIp + ", protocol=" + senderVer;
        Trace.trace(TRACE_MASKF, msg);
        
        // Process the reply
        reply.process(target, senderVer);
        
        Trace.trace(TRACE_MASKT, "<- sendLocal()");
        return reply;
    }

    private RbfReply sendRemote(RbfMsg request, MachineId target, 
                                int timeout, int senderVer) 
    throws RbfException {
        Trace.trace(TRACE_MASKT, "-> sendRemote(" + 
                    timeout + ", " + senderVer +")");
        
        Socket socket = null;
        ObjectOutputStream oos = null;
        ObjectInputStream ois = null;
        FcsConnection connection = null;
        RbfReply reply = null;
        String targetIp = RbfUtils.getMachineInfo(target);
        
        try {
            if(senderVer == 2) {
                connection = FcsConnection.connect(target, serviceId);
            } else {
                FcsServiceId tempServiceId = 
                    new FcsServiceId("com.ibm.hwmca.fw.rbf", senderVer);
                connection = FcsConnection.connect(target, tempServiceId);
            }
            socket = connection.getSocket();
            if(timeout > 0) {
                socket.setSoTimeout(timeout);
            }
            oos = new ObjectOutputStream(
                      new BufferedOutputStream(socket.getOutputStream()));
            oos.writeInt(senderVer);
            oos.flush();
            
            // Negotiate to the highest version supported by both ends
            ois = new ObjectInputStream(
                      new BufferedInputStream(socket.getInputStream()));
            ois.setObjectInputFilter(REPLY_FILTER);
            int targetVer = ois.readInt();
            int tempVer = getCommonRbfVersion(targetVer);
            String msg = "target=" + targetIp + ", protocol=" + tempVer;
            Trace.trace(TRACE_MASKF, msg);
            
            if(tempVer == -1) {
                // Versions not compatible
                msg = "Version 2 unsupported by target";
                Trace.trace(TRACE_MASKF, msg);
                throw new RbfException(msg);
            } else {
                // Send the request
                senderVer = tempVer;
                msg = "Outgoing " + request;
                Trace.trace(TRACE_MASKF, msg);
                oos.writeObject(request);
                oos.flush();
                
                // Read the reply
                Object tempReply = ois.readObject();
                msg = "Incoming " + tempReply + "\n" +
                      "sender=" + targetIp + ", protocol=" + senderVer;
                Trace.trace(TRACE_MASKF, msg);
                if(tempReply instanceof RbfReply) {
                    reply = (RbfReply)tempReply;
                } else {
                    msg = "Unexpected reply " + 
                          tempReply.getClass().getName() + " from " + targetIp +
                          ", expected " + RbfReply.class.getName();
                    Trace.trace(TRACE_MASKF, msg);
                    RbfException rbfe = new RbfException(msg);
                    FrameworkLog fl = 
                        new FrameworkLog(classLogInfo, RbfErrorIds.PROTOCOL_ERROR, rbfe);
                    fl.add(RbfUtils.getLoggingInfo());
                    fl.log();
                    throw rbfe;
                }
                
                // Process the reply
                reply.process(target, senderVer);
            }
        } catch(Exception ex) {
            String msg = ex.getClass().getName() + " sending " + 
                         request.getClass().getName() + " to " + targetIp+ ":\n"
                         + " " + RbfUtils.getStackTrace(ex);
            Trace.trace(TRACE_MASKF, msg);
            RbfException rbfe = new RbfException(ex.getMessage());
            throw rbfe;
        } finally {
            try {
                if(socket != null) {
                    socket.close();
                }
            } catch(IOException ioex) {
                // Ignore all I/O errors in finally block
            }
            Trace.trace(TRACE_MASKT, "<- sendRemote()");
        }
        return reply;
    }
    
    private RbfReply sendChatlet(RbfMsg request, MachineId target, 
                                 int timeout, int senderVer) 
    throws RbfException {
        Trace.trace(TRACE_MASKT, "-> sendChatlet(" + 
                    timeout + ", " + senderVer +")");

        String targetIp = RbfUtils.getMachineInfo(target);
        RbfReply reply = null;
        
        try {
            RbfChatletClient chatletClient = null;
            synchronized(chatletLock) {
                chatletClient = (RbfChatletClient)chatletClients.get(target);
                if(chatletClient == null) {
                    chatletClient = new RbfChatletClient(target);
                    ChatletClientManager ccm = 
                        ChatletClientManager.getChatletClientManager(target);
                    ccm.registerChatlet(chatletClient);
                    chatletClients.put(target, chatletClient);
                }
            }
            reply = chatletClient.sendMsg(request, timeout, senderVer);
        } catch(Exception ex) {
            if(ex instanceof RbfException) {
                throw (RbfException)ex;
            } else {
                String msg = ex.getClass().getName() + " sending " + 
                             request.getClass().getName() + " to " + targetIp+ 
                             ":\n " + RbfUtils.getStackTrace(ex);
                Trace.trace(TRACE_MASKF, msg);
                throw new RbfException(ex);
            }
        }
        
        Trace.trace(TRACE_MASKT, "<- sendChatlet()");
        return reply;
    }

    /**
     * Processes a <code>FcsConnection</code> by reading the incoming RBF 
     * version and find a highest common version between this framework and the 
     * sender's. Then the framework reads the message of the highest common RBF 
     * version and process that message.  
     * 
     * @param connection connection to be processed.
     */    
    public void processConnection(final FcsConnection connection) {
        Trace.trace(TRACE_MASKT, "-> processConnection()");
        ObjectInputStream ois = null;
        ObjectOutputStream oos = null;
        Socket socket = connection.getSocket();
        MachineId sender = connection.getMachineId();
        String senderIp = RbfUtils.getMachineInfo(sender);
        try {    	
            // Read the sender's RBF version
            ois = new ObjectInputStream(
                  new BufferedInputStream(socket.getInputStream()));
            ois.setObjectInputFilter(MSG_FILTER);
            int senderVer = ois.readInt();
            
            // Negotiate to the highest version supported by both ends
            int tempVer = getCommonRbfVersion(senderVer);
            oos = new ObjectOutputStream(
                    new BufferedOutputStream(socket.getOutputStream()));
            oos.writeInt(tempVer);
            oos.flush();
            senderVer = tempVer;
            
            String msg = "sender=" + senderIp + ", protocol=" + senderVer;
            Trace.trace(TRACE_MASKF, msg);
            
            if(senderVer == -1) {
                // Versions not compatible
                return;
            } else {
                // Read the object
                Object tempMsg = ois.readObject();
                msg = "Incoming " + tempMsg;
                Trace.trace(TRACE_MASKF, msg);
                if(tempMsg instanceof RbfMsg) {
                    final RbfMsg msg2 = (RbfMsg)tempMsg;
                    // Process the object
                    RbfReply reply = msg2.process(sender, senderVer);
                    msg = "Outgoing " + reply + "\n" +
                          "target=" + senderIp + ", protocol=" + senderVer;
                    Trace.trace(TRACE_MASKF, msg);
                    oos.writeObject(reply);
                    oos.flush();
                } else {
                    msg = "Unexpected message " + 
                          tempMsg.getClass().getName() + " from " + senderIp +
                          ", expected " + RbfMsg.class.getName();
                    Trace.trace(TRACE_MASKF, msg);
                    RbfException rbfe = new RbfException(msg);
                    FrameworkLog fl = 
                        new FrameworkLog(classLogInfo, RbfErrorIds.PROTOCOL_ERROR, rbfe);
                    fl.add(RbfUtils.getLoggingInfo());
                    fl.log();
                    throw rbfe;
                }
            }
        } catch(Exception ex) {
            String msg = ex.getClass().getName() + " processing " +
                         "connection from " + senderIp + ":\n " + 
                         RbfUtils.getStackTrace(ex);
            Trace.trace(TRACE_MASKF, msg);
        } finally {
            try {
                if(socket != null) {
                    socket.close();
                }
            } catch(IOException ioex) {
                // Ignore, since it is only socket closing operation
            }            
            Trace.trace(TRACE_MASKT, "<- processConnection()");
        }
    }
    
    void removeChatletClient(final RbfChatletClient chatletClient) {
        synchronized(chatletLock) {
            MachineId target = chatletClient.getTarget();
            chatletClients.remove(target);
        }
    }
    
    /**
     * Returns the lower of the specified version number and the version 
     * number of the local framework, or -1 if the specified version is -1. 
     */   
    int getCommonRbfVersion(final int version) {
        if(version == -1)
            return version;
        
        if(version < 2)
            return version;

        return 2;
    }
    
    int getCommonVersion(final MachineId machineId) {
        FcsServer fcsServer = FcsServer.getFcsServer();
        FcsServiceId tempSid = fcsServer.getServiceId(machineId, 
                                                      "com.ibm.hwmca.fw.rbf");
        
        if(tempSid != null) {
            int version = (int)tempSid.getVersion();
            if(version < 2)
                return version;
            return 2;
        }
        // Not found
        return -1;
    }
    
    Set getPeers() {
    	FcsServer fcsServer = FcsServer.getFcsServer();
    	
        // All machines supporting the RBF service, except the local one
        Set peers = fcsServer.getSupportingMachines(serviceId, 7);
        peers.remove(fcsServer.getLocalMachineId());
        return peers;
    }
    
    boolean containsRbfService(final Set services) {
        String rbfServiceName = serviceId.getServiceName(); 
        Iterator iterator = services.iterator(); 
        while(iterator.hasNext()) { 
            FcsServiceId serviceId = (FcsServiceId)iterator.next(); 
            if(serviceId.getServiceName().equals(rbfServiceName)) { 
                return true; 
            } 
        }
        return false;
    }
    
    // FcsEventListener method
    public void fcsStateChanged(final FcsEvent event) {    
        Trace.trace(TRACE_MASKT, "-> fcsStateChanged()");
        MachineId machineId = event.getMachineId();
        Set services = event.getServices();
        
        if(containsRbfService(services) == true) {
            // Handle FCS event
            int eventType = event.getEventType();
            int eventDetails = event.getEventDetails();
            String msg;
            String ip = RbfUtils.getMachineInfo(machineId);
            if(eventType == FcsEvent.TYPE_MACHINE_EVENT) {
                if(eventDetails == FcsEvent.MACHINE_ADDED) {
                    // Machine has been added
                    msg = "Machine added: " + ip;
                    Trace.trace(TRACE_MASKF, msg);
                } else if(eventDetails == FcsEvent.MACHINE_RECYCLED) {
                    // Machine has been recycled
                    msg = "Machine recycled: " + ip;
                    Trace.trace(TRACE_MASKF, msg);
                } else if(eventDetails == FcsEvent.MACHINE_REMOVED) {
                    // Machine has been removed
                    msg = "Machine removed: " + ip;
                    Trace.trace(TRACE_MASKF, msg);
                } else if(eventDetails == FcsEvent.MACHINE_CHANGED) {
                    // Machine id has changed
                    msg = "Machine changed: " + ip; 
                    Trace.trace(TRACE_MASKF, msg);
                    MachineId oldMachineId = event.getOldMachineId();
                    machineChanged(machineId, oldMachineId);
                }
            } else if(eventType == FcsEvent.TYPE_SERVICE_EVENT) {
                if(eventDetails == FcsEvent.SERVICE_ADDED) {
                    // Service has been added to the machine
                    msg = "Service added: " + ip;
                    Trace.trace(TRACE_MASKF, msg);
                } else if(eventDetails == FcsEvent.SERVICE_REMOVED) {
                    // Service has been removed from the machine
                    msg = "Service removed: " + ip;
                    Trace.trace(TRACE_MASKF, msg);
                }
            }
            
            // Notify all the relevant managers
            try {
                HandlerManager.getHandlerManager().fcsStateChanged(event);
                RequestManager.getRequestManager().fcsStateChanged(event);
                RequestHandlingManager.getRequestHandlingManager().
                                                      fcsStateChanged(event);
            } catch(PersistenceNotInitializedException pnie) {
                // Ignore
            }
        } //end if
        
        Trace.trace(TRACE_MASKT, "<- fcsStateChanged()");
    }
    
    private void machineChanged(final MachineId machineId, 
                                final MachineId oldMachineId) {
        // Move the chatlet client of the old machine, if any, to the new 
        // machine id
        synchronized(chatletLock) {
            if(chatletClients.containsKey(oldMachineId)) {
                RbfChatletClient chatletClient = 
                    (RbfChatletClient)chatletClients.get(oldMachineId);
                chatletClient.setTarget(machineId);
                chatletClients.remove(oldMachineId);
                chatletClients.put(machineId, chatletClient);
            }
        }
    }
}
