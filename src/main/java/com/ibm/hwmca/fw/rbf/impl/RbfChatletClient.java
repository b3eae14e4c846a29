/*
 * Sends one RbfMsg to a single target machine through a chatlet portal and returns the RbfReply it
 * gets back. sendMsg serializes the message into a ChatletRequest together with the requested
 * protocol number. It waits for the response, checks that the response carries a protocol and
 * reply bytes, and deserializes the reply under REPLY_FILTER. The reply then runs its own process
 * step with the protocol the target agreed to. setChatletClientPortal must be called before
 * sendMsg, because sendMsg uses the portal field directly, and destroy removes this client from
 * the CommManager singleton.
 */
package com.ibm.hwmca.fw.rbf.impl;

import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.fcs.chatlet.ChatletClient;
import com.ibm.hwmca.fw.fcs.chatlet.ChatletClientPortal;
import com.ibm.hwmca.fw.fcs.chatlet.ChatletMessage;
import com.ibm.hwmca.fw.fcs.chatlet.ChatletRequest;
import com.ibm.hwmca.fw.fcs.chatlet.ChatletResponse;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rbf.RbfException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

public class RbfChatletClient
implements ChatletClient, RbfInternalConstants
{
    private static final String TRACE_MASKT = "XRBFCHCT";
    private static final String TRACE_MASKF = "XRBFCHCF";
    private static final String TRACE_MASKD = "XRBFCHCD";

    private static final FrameworkClassLogInfo classLogInfo =
        new FrameworkClassLogInfo((byte)'U', "RBF-ChatClnt");

    /**
     * Resolves to "com.ibm.hwmca.fw.rbf.impl.RbfChatlet", the chatlet class that
     * getRemoteChatletClass reports for the far side.
     */
    private static final String CHATLET_CLASSNAME=
        PACKAGE + ".impl.RbfChatlet";

    private MachineId target;
    private ChatletClientPortal portal;

    /**
     * A null target is refused here because the constructor, and later sendMsg, build trace text
     * by calling RbfUtils.getMachineInfo(target), which reads the target's name and NIC addresses.
     */
    public RbfChatletClient(MachineId target) {
        if (target == null) {
            throw new IllegalArgumentException("Null target specified");
        }
        this.target = target;

        String targetInfo = RbfUtils.getMachineInfo(target);
        Trace.trace(TRACE_MASKT, "<> RbfChatletClient(" + targetInfo + ")");
    }

    public String getRemoteChatletClass() {
        return CHATLET_CLASSNAME;
    }

    public void setChatletClientPortal(ChatletClientPortal portal) {
        Trace.trace(TRACE_MASKT, "-> setChatletClientPortal()");
        this.portal = portal;
        Trace.trace(TRACE_MASKT, "<- setChatletClientPortal()");
    }

    public void asynchronousMessage(ChatletMessage message) {
        Trace.trace(TRACE_MASKT, "-> asynchronousMessage()");
        /* RbfChatletClient does not support asynchronous messages */
        Trace.trace(TRACE_MASKT, "<- asynchronousMessage()");
    }

    /**
     * Takes this client out of the CommManager's set of chatlet clients; it does not touch the
     * portal.
     */
    public void destroy() {
        Trace.trace(TRACE_MASKT, "-> destroy()");
        CommManager commMgr = CommManager.getCommManager();
        commMgr.removeChatletClient(this);
        Trace.trace(TRACE_MASKT, "<- destroy()");
    }

    public MachineId getTarget() {
        return target;
    }

    public void setTarget(MachineId target) {
        this.target = target;
    }

    /**
     * Returns a reply only after reply.process has run on it. Every failure reaches the caller as
     * an RbfException: protocol problems are thrown directly, and any other exception is wrapped.
     */
    RbfReply sendMsg(RbfMsg msg, int soTimeout, int protocol)
            throws RbfException {
        Trace.trace(TRACE_MASKT, 
                    "-> sendMsg(" + soTimeout + ", " + protocol + ")");
        RbfReply reply = null;

        String targetInfo = RbfUtils.getMachineInfo(target);

        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;

        Trace.trace(TRACE_MASKF, "target=" + targetInfo + ", protocol="
                + protocol);

        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(msg);
            oos.flush();

            byte[] msgBytes = baos.toByteArray();
            ChatletRequest request = new ChatletRequest();
            // The requested protocol goes out with the message so that the target can answer with
            // the version both sides will use, which is read back at 111.
            request.setProperty(KEY_PROTOCOL, new Integer(protocol));
            request.setProperty(KEY_MESSAGE, msgBytes);
            Trace.trace(TRACE_MASKF, "Outgoing " + msg);
            // Blocks for the answer, with soTimeout handed to the portal as its wait limit.
            ChatletResponse response = portal.sendRequest(request, soTimeout);


            int commonProtocol = VERSION_UNSUPPORTED;
            Integer responseProtocol =
                (Integer)response.getProperty(KEY_PROTOCOL);
            // A response with no protocol is logged as PROTOCOL_ERROR, with the local logging info
            // attached, before the exception is thrown.
            if (responseProtocol == null) {
                String desc =
                    "No protocol in chatlet response from " + targetInfo;
                Trace.trace(TRACE_MASKF, desc);
                RbfException rbfe = new RbfException(desc);

                FrameworkLog fl = new FrameworkLog(classLogInfo, RbfErrorIds.PROTOCOL_ERROR, rbfe);
                fl.add(RbfUtils.getLoggingInfo());
                fl.log();

                throw rbfe;
            }
            commonProtocol = responseProtocol.intValue();

            // If the target answers VERSION_UNSUPPORTED (-1), this is only traced and thrown, with
            // no framework log entry, unlike the other protocol checks.
            if (commonProtocol == VERSION_UNSUPPORTED) {
                String desc =
                    "Version " + protocol + " unsupported by target";
                Trace.trace(TRACE_MASKF, desc);
                throw new RbfException(desc);
            }

            // The property must hold a byte[]. Any other type raises ClassCastException, which the
            // catch below wraps in an RbfException.
            byte[] replyBytes = (byte[])(response.getProperty(KEY_REPLY));
            if (replyBytes == null) {
                String desc =
                    "No reply in chatlet response from " + targetInfo
                    + ", expected " + RbfReply.class.getName();
                Trace.trace(TRACE_MASKF, desc);
                RbfException rbfe = new RbfException(desc);

                FrameworkLog fl = new FrameworkLog(classLogInfo, RbfErrorIds.PROTOCOL_ERROR, rbfe);
                fl.add(RbfUtils.getLoggingInfo());
                fl.log();

                throw rbfe;
            }

            bais = new ByteArrayInputStream(replyBytes);
            // The first class resolved belongs to the outermost object, so only that class is
            // checked against RbfReply; nested classes resolved afterwards pass through here and
            // are limited only by REPLY_FILTER.
            ois = new ObjectInputStream(bais) {
                private boolean topLevel = true;

                protected Class resolveClass(ObjectStreamClass desc)
                        throws IOException, ClassNotFoundException {
                    Class cl = super.resolveClass(desc);
                    if (topLevel) {
                        topLevel = false;
                        if (!RbfReply.class.isAssignableFrom(cl)) {
                            throw new InvalidClassException(desc.getName(),
                                "Unexpected reply class");
                        }
                    }
                    return cl;
                }

                // A dynamic proxy as the outermost object is refused, since it could not be an
                // RbfReply class.
                protected Class resolveProxyClass(String[] interfaces)
                        throws IOException, ClassNotFoundException {
                    if (topLevel) {
                        throw new InvalidClassException(
                            "Unexpected reply proxy class");
                    }
                    return super.resolveProxyClass(interfaces);
                }
            };
            // The filter must be set before readObject. Any class not named in REPLY_FILTER, or in
            // the classes it carries, is rejected while the stream is read.
            ois.setObjectInputFilter(REPLY_FILTER);
            Object reply_ = ois.readObject();

            String desc = "Incoming " + reply_ + "\n"
                + "sender=" + targetInfo + ", protocol=" + protocol;
            Trace.trace(TRACE_MASKF, desc);

            // reject replies that are not RbfReply instances
            if (!(reply_ instanceof RbfReply)) {
                String desc1 ="Unexpected reply " + reply_.getClass().getName()
                    + " from " + targetInfo
                    + ", expected " + RbfReply.class.getName();
                Trace.trace(TRACE_MASKF, desc1);
                RbfException rbfe = new RbfException(desc1);

                FrameworkLog fl = new FrameworkLog(classLogInfo, RbfErrorIds.PROTOCOL_ERROR, rbfe);
                fl.add(RbfUtils.getLoggingInfo());
                fl.log();

                throw rbfe;
            }
            reply = (RbfReply)reply_;
            // process receives commonProtocol from the response, which can differ from the
            // protocol this side asked for.
            reply.process(target, commonProtocol);
        }
        catch (Exception e) {
            // RbfExceptions raised above are rethrown unchanged so they are not wrapped twice;
            // other exceptions are traced with their stack before being wrapped.
            if (e instanceof RbfException) throw (RbfException)e;
            Trace.trace(TRACE_MASKF, e.getClass().getName()
                    + " sending " + msg.getClass().getName() + " to " + targetInfo
                    + ":\n " + RbfUtils.getStackTrace(e));
            throw new RbfException(e);
        }
        finally {
            // Closing the byte-array streams cannot lose data. Any close error is swallowed so
            // that it does not hide the result or exception already decided.
            try {
                if (baos!=null) baos.close();
                if (oos!=null) oos.close();
                if (bais!=null) bais.close();
                if (ois!=null) ois.close();
            }
            catch (Exception e) {
            }
        }

        Trace.trace(TRACE_MASKT, "<- sendMsg()");
        return reply;
    }
}
