package com.ibm.hwmca.fw.net;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;

/**
 * Server end of a local socket: binds a filesystem path, then listens; each accepted connection
 * gets its own impl.
 */
public class LocalServerSocket {
        
    LocalSocketImpl impl;

    /**
     * Construct a new server socket, bound to path "path", with a queue
     * size of 50.
     *
     * @param path path to bind to.
     * @exception IOException I/O error.
     */
    public LocalServerSocket(String path) throws IOException {
        this.impl = new LocalSocketImpl();
        // Bind must come before listen. The no-argument listen() uses a backlog of 50.
        try {
            impl.bind(path);
            impl.listen();
        } catch (IOException e) {
            LocalSocket.closeQuietly(impl);
            throw e;
        }
    }

    /**
     * Construct a new server socket, bound to path "path", with a queue
     * size of "backlog".
     *
     * @param path path to bind to.
     * @param backlog queue size.
     * @exception IOException I/O error.
     */
    public LocalServerSocket(String path, int backlog)
            throws IOException {
        this.impl = new LocalSocketImpl();
        try {
            impl.bind(path);
            impl.listen(backlog);
        } catch (IOException e) {
            LocalSocket.closeQuietly(impl);
            throw e;
        }
    }

    /**
     * Gets the local address of this socket.
     *
     * @return the local address of this socket.
     * @exception IOException I/O error.
     */
    public String getLocalAddress() throws IOException {
        return impl.getLocalAddress();
    }

    /**
     * Accept a new incoming connection from this server socket.
     *
     * @return a socket instance representing the new connection.
     * @exception IOException I/O error.
     */
    public LocalSocket accept() throws IOException {
        // The accepted connection has its own descriptor, so closing the returned socket leaves
        // this server socket open.
        return new LocalSocket(impl.accept());
    }

    /**
     * Close this socket.
     *
     * @exception IOException I/O error
     */
    public void close() throws IOException {
        impl.close();
    }

    /**
     * Set the value of this socket's so_timeout, which determines how
     * long operations may block waiting for data or for deliver of an
     * acknowledgement.
     *
     * @param timeout new timeout value in milliseconds.
     * @exception SocketException socket error.
     */
    public void setSoTimeout(int timeout) throws SocketException {
        // The impl only records the value; no native call is made here.
        impl.setSoTimeout(timeout);
    }

    /**
     * Get the value of this socket's so_timeout.
     *
     * @return the current value of this socket's so_timeout.
     * @exception IOException I/O error.
     */
    public int getSoTimeout() throws IOException {
        return impl.getSoTimeout();
    }
    
    /** 
     * Cleanup useless server socket files that may be left over from
     *  previous executions
     */
    public static void removeSocket (String podId) {
        // A missing file is a no-op. The result of delete() is not checked, so a failed removal
        // passes silently.
        File f = new File (podId);
        if (!f.exists())
            return;
        f.delete();
    }
}
