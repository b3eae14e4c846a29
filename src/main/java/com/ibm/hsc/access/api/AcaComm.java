/*
 * Holds one line-based command connection to the access control server at its local address. The
 * constructor connects and logs in to get the client key. After that, callers pair each
 * sendRequest with one getReply, and Finish closes the socket.
 */
package com.ibm.hsc.access.api;

import com.ibm.hsc.access.common.AcaTrace;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

/**
 * Command connection of a client to the access control server on this machine: a login request
 * (client type as op code) gives the client key; then each request line gets one reply line.
 */
class AcaComm
{
    private Socket m_socket;
    private PrintWriter m_out;
    private BufferedReader m_in;
    private String m_clKey;

    AcaComm(int clType) throws Exception
    {
        // The port comes from the system property aca.port when it is set, and otherwise from the
        // command port 6288.
        m_socket = new Socket(AcaAttributes.ACM_HOST,
            Integer.getInteger("aca.port", AcaAttributes.ACM_CMD_PORT).intValue());
        try {
            // Auto-flush makes each println reach the server at once, and the reply read that
            // follows depends on it.
            m_out = new PrintWriter(m_socket.getOutputStream(), true);
            m_in = new BufferedReader(new InputStreamReader(m_socket.getInputStream()));
            AcaProtoClient login = new AcaProtoClient();
            login.setOpCode(clType);
            login.packRequest(1);
            sendRequest(login.getRequestPkg());
            login.unpackReply(getReply());
            m_clKey = login.getClientKey();
        } catch (Exception e) {
            // A failed login closes the socket before the exception is rethrown, so the caller is
            // not left with a half-open connection.
            Finish();
            throw e;
        }
        AcaTrace.TRC("AcaComm: connected, key=" + m_clKey);
    }

    String getClKey()
    {
        return m_clKey;
    }

    void sendRequest(String pkg)
    {
        m_out.println(pkg);
    }

    String getReply() throws IOException
    {
        String reply = m_in.readLine();
        // readLine returns null at end of stream. Turning that into an IOException means callers
        // never get a null reply.
        if (reply == null)
            throw new IOException("access control server closed the connection");
        return reply;
    }

    void Finish()
    {
        try {
            m_socket.close();
        } catch (IOException e) {
            AcaTrace.WARN("AcaComm:Finish " + e.getMessage());
        }
    }
}
