/*
 * Receives RBF exchanges on the server side of the chatlet framework. The framework first hands
 * over a portal through `setChatletServerPortal`; `request` and `destroy` dereference it, so it
 * must be set before either runs. For each request, the sender's "Protocol" property is matched
 * against the local versions via `CommManager`. When a common version exists, the "Message" bytes
 * are deserialized into an `RbfMsg`, its `process` runs, and the returned `RbfReply` is serialized
 * into the "Reply" property. Every failure that is an `Exception` ends with "Protocol" set to -1
 * in a response that is still returned, never thrown.
 */
package com.ibm.hwmca.fw.rbf.impl;

import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.fcs.chatlet.Chatlet;
import com.ibm.hwmca.fw.fcs.chatlet.ChatletRequest;
import com.ibm.hwmca.fw.fcs.chatlet.ChatletResponse;
import com.ibm.hwmca.fw.fcs.chatlet.ChatletServerPortal;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rbf.RbfException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

//************************************************************************
//*** Description:
//***   The Chatlet for RBF exchanges.
//***************************************************************************/

public class RbfChatlet implements Chatlet, RbfInternalConstants {

    private static final String TRACE_MASKT = "XRBFCHTT"; // Trace tracing.
    private static final String TRACE_MASKF = "XRBFCHTF"; // Trace function.
    private static final String TRACE_MASKD = "XRBFCHTD"; // Trace data.

    private static final FrameworkClassLogInfo classLogInfo =
            new FrameworkClassLogInfo(
                    (byte) 85,
                    "RBF-Chatlet");

    /**
     * Null until `setChatletServerPortal` is called; `request` reads the sender's machine
     * identifier from it.
     */
    private ChatletServerPortal portal;

    /**
     * Filled on first use by `classForName` and then reused; it serves only to name the expected
     * type in error text.
     */
    static Class rbfMsgClass;

    /* (non-Javadoc)
     * @see com.ibm.hwmca.fw.fcs.chatlet.Chatlet#request(com.ibm.hwmca.fw.fcs.chatlet.ChatletRequest)
     */
    public ChatletResponse request(ChatletRequest request) {

        Trace.trace(
                TRACE_MASKT,
                "-> request()");

        // Create response to return to client
        ChatletResponse response = new ChatletResponse();

        // Get the ID of the machine that sent us the request.
        MachineId sender = portal.getMachineId();
        // The sender description is computed once and reused in every trace and error message
        // below.
        String senderInfo = RbfUtils.getMachineInfo(sender);

        // Create streams for serialization/deserialization.
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;

        // Perform RBF processing of request.
        try {

            // See what version of the protocol the sender supports
            int commonProtocol = -1;

            // A property that is not an `Integer` fails this cast; the `ClassCastException` lands
            // in the general catch, which traces the stack and answers protocol -1.
            Integer requestProtocol = (Integer)request.getProperty("Protocol");

            // If protocol info not part of request, trace and log the error.
            if (requestProtocol == null) {

                // A missing protocol is treated as a protocol error: traced, logged with RBF
                // logging information, then thrown.
                String desc = "No protocol in chatlet request from " + senderInfo;
                Trace.trace(TRACE_MASKF, desc);
                RbfException rbfe = new RbfException(desc);

                FrameworkLog fl = new FrameworkLog(
                        classLogInfo,
                        RbfErrorIds.PROTOCOL_ERROR,
                        rbfe);

                fl.add(RbfUtils.getLoggingInfo());
                fl.log();

                // The catch below recognizes `RbfException` and skips a second trace, since this
                // path has already traced and logged.
                throw rbfe;
            }

            // Otherwise, we have the requesting machine protocol.
            int senderProtocol = requestProtocol.intValue();

            // Determine if we can communicate with the sender.
            CommManager commMgr = CommManager.getCommManager();
            // A result of -1 means no common version; the response then carries protocol -1 and no
            // "Reply", and the message bytes are never read.
            commonProtocol = commMgr.getCommonRbfVersion(senderProtocol);

            // Record the protocol for the response.
            response.setProperty(
                    "Protocol",
                    new Integer(commonProtocol));

            Trace.trace(
                    TRACE_MASKF,
                    "sender=" + senderInfo + ", protocol=" + commonProtocol);

            // Only process the message if we can communicate with the sender.
            if (commonProtocol != -1) {

                // Retrieve the request message.
                RbfMsg msg = null;
                // The message arrives as serialized bytes under "Message", the counterpart of the
                // "Reply" bytes written below.
                byte[] msgBytes = (byte[])request.getProperty("Message");
                if (msgBytes == null ) {
                    // The expected class name appears only in this text; it is resolved lazily
                    // through the cached field.
                    String desc = "No message in chatlet request from " +
                            senderInfo + ", expected " +
                            (rbfMsgClass == null ? (rbfMsgClass=classForName("com.ibm.hwmca.fw.rbf.impl.RbfMsg")) : rbfMsgClass).getName();
                    Trace.trace(TRACE_MASKF, desc);
                    RbfException rbfe = new RbfException(desc);

                    FrameworkLog fl = new FrameworkLog(
                            classLogInfo,
                            RbfErrorIds.PROTOCOL_ERROR,
                            rbfe);

                    fl.add(RbfUtils.getLoggingInfo());
                    fl.log();

                    throw rbfe;
                }
                bais = new ByteArrayInputStream(msgBytes);
                ois = new ObjectInputStream(bais);
                // The filter is installed before `readObject` so it applies to every class met
                // while reading the message graph.
                ois.setObjectInputFilter(MSG_FILTER);
                Object obj = ois.readObject();
                Trace.trace(TRACE_MASKF, "Incoming " + obj);
                // Any object that deserializes but is not an `RbfMsg` is rejected as a protocol
                // error rather than processed.
                if (obj instanceof RbfMsg) {
                    msg = (RbfMsg)obj;
                } else {
                    String desc = "Unexpected message " + obj.getClass().getName() + " from " +
                            senderInfo + ", expected " +
                            (rbfMsgClass == null ? (rbfMsgClass=classForName("com.ibm.hwmca.fw.rbf.impl.RbfMsg")) : rbfMsgClass).getName();
                    Trace.trace(TRACE_MASKF, desc);
                    RbfException rbfe = new RbfException(desc);

                    FrameworkLog fl = new FrameworkLog(
                            classLogInfo,
                            RbfErrorIds.PROTOCOL_ERROR,
                            rbfe);

                    fl.add(RbfUtils.getLoggingInfo());
                    fl.log();

                    throw rbfe;
                }

                // Process the request message.
                RbfReply reply = msg.process(sender, commonProtocol);

                // Set the reply to be returned to the caller of this method.
                baos = new ByteArrayOutputStream();
                oos = new ObjectOutputStream(baos);
                // The reply travels back as serialized bytes, so every reply class must be
                // serializable on this side and readable on the sender's.
                oos.writeObject(reply);
                oos.flush();
                byte[] replyBytes = baos.toByteArray();
                response.setProperty("Reply", replyBytes);
            }
        }

        // In case of error, record the fact that we couldn't communicate
        // with the sender.
        catch (Exception e) {
            // A non-RBF exception, such as an I/O or class error from deserialization, has not
            // been reported yet, so its stack is traced here.
            if (! (e instanceof RbfException)) {
                Trace.trace(
                        TRACE_MASKF,
                        e.getClass().getName() + " processing chatlet request from " +
                        senderInfo + ":\n " +
                        RbfUtils.getStackTrace(e));
            }
            // This overwrites any protocol recorded earlier; for example, a version of 2 agreed
            // before `process` failed is replaced by -1, so the sender sees the exchange as
            // failed.
            response.setProperty(
                    "Protocol",
                    new Integer(-1));
        }
        finally {
            // Each stream is closed only if it was opened, and close errors are ignored because
            // the response is already complete.
            try {
                if (baos != null) baos.close();
                if (oos != null) oos.close();
                if (bais != null) bais.close();
                if (ois != null) ois.close();

            } catch (Exception e) {}
        }

        Trace.trace(
                TRACE_MASKT,
                "<- request()");

        return response;
    }

    /* (non-Javadoc)
     * @see com.ibm.hwmca.fw.fcs.chatlet.Chatlet#setChatletServerPortal(com.ibm.hwmca.fw.fcs.chatlet.ChatletServerPortal)
     */
    public void setChatletServerPortal(ChatletServerPortal portal) {

        Trace.trace(TRACE_MASKT, "<> setChatletServerPortal()");

        this.portal = portal;
    }

    /* (non-Javadoc)
     * @see com.ibm.hwmca.fw.fcs.chatlet.Chatlet#destroy()
     */
    public void destroy() {

        // `portal` must have been set; the machine identifier is only traced here.
        Trace.trace(
                TRACE_MASKT,
                "<> destroy() " +
                RbfUtils.getMachineInfo(portal.getMachineId()));
    }

    /**
     * Converts the checked `ClassNotFoundException` into `NoClassDefFoundError`. Being an `Error`,
     * it is not caught by the `Exception` handler in `request` and propagates to the caller.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
