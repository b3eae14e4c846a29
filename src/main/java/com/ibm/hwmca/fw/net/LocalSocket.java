package com.ibm.hwmca.fw.net;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;

/**
 * Connected end of a local socket. Every method delegates to the impl, which owns the descriptor.
 */
public class LocalSocket {

    LocalSocketImpl impl;

    /**
     * Create a connection to the server running at the specified path
     *
     * @param path Path associated with the server to connect to
     * @exception IOException I/O error.
     */
    public LocalSocket(String path) throws IOException {
        impl = new LocalSocketImpl();
        try {
            impl.connect(path);
        } catch (IOException e) {
            closeQuietly(impl);
            throw e;
        }
    }

    static void closeQuietly(LocalSocketImpl impl) {
        try {
            impl.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Create a connection to the server running at the specified path,
     * binding to the specified local path before connecting.
     *
     * @param path   Path associated with the server to connect to
     * @param localPath Local path to bind to before connecting.
     * @exception IOException I/O error.
     */
    public LocalSocket(String path, String localPath) throws IOException {
        impl = new LocalSocketImpl();
        // Binding first gives this end a named path that the peer can see through getPeerAddress.
        // That file is deleted on close and again at VM exit.
        try {
            impl.bind(localPath);
            impl.connect(path);
        } catch (IOException e) {
            closeQuietly(impl);
            throw e;
        }
    }

    /**
     * Create a LocalSocket from an open socket in the native stack
     *
     * @param impl   Impl of the accepted socket
     */
    LocalSocket(LocalSocketImpl impl) {
        // Wraps a descriptor that is already open, from accept or a socket pair, so no new socket
        // is created and no path is bound.
        this.impl = impl;
    }

    /**
     * Get the path of the other end of this connection (assuming the socket is
     * a connected socket.
     *
     * @exception IOException I/O error.
     */
    public String getPeerAddress() throws IOException {
        return impl.getPeerAddress();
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

    /** get an input stream to receive data from this peer. */
    public InputStream getInputStream() throws IOException {
        // Repeated calls return the same stream. Throws once the socket is closed or shut down for
        // reading.
        return impl.getInputStream();
    }

    /** get an output stream to send data to this peer. */
    public OutputStream getOutputStream() throws IOException {
        return impl.getOutputStream();
    }

    /**
     * Enable/disable SO_LINGER.  Always uses maximum linger time.
     *
     * @param on true to enable linger, false to disable.
     * @exception SocketException socket error.
     */
    public void setSoLinger(boolean on) throws SocketException {
        // Enabling linger this way passes 0x7FFFFFFF seconds as the linger time.
        impl.setSoLinger(on);
    }

    /**
     * Enable/disable SO_LINGER with the specified linger time.
     *
     * @param on true to enable linger, false to disable.
     * @param lingerSeconds linger time in seconds.
     * @exception SocketException socket error.
     */
    public void setSoLinger(boolean on, int lingerSeconds)
            throws SocketException {
        impl.setSoLinger(on, lingerSeconds);
    }

    /**
     * Returns setting for SO_LINGER.
     *
     * @return the setting for SO_LINGER.
     * @exception SocketException socket error.
     */
    public int getSoLinger() throws SocketException {
        return impl.getSoLinger();
    }

    /**
     * Set the value of this socket's so_timeout, which determines how
     * long operations may block waiting for data.
     *
     * @param timeout new timeout value in milliseconds.
     * @exception SocketException socket error.
     */
    public void setSoTimeout(int timeout) throws SocketException {
        // Only stored in the impl; no native option is set.
        impl.setSoTimeout(timeout);
    }

    /**
     * Get the value of this socket's so_timeout.
     *
     * @return the current value of this socket's so_timeout.
     * @exception SocketException i/o error.
     */
    public int getSoTimeout() throws SocketException {
        return impl.getSoTimeout();
    }



    /**
     * close the connection.
     *
     * @exception IOException I/O error
     */
    public void close() throws IOException {
        // A second close returns without error.
        impl.close();
    }

    /**
     * Shutdown the input side of the socket.  This prevents reading/available
     * from this socket.  A peer writing to this socket will potentially
     * encounter a broken pipe.  Any pending input data will still be readable.
     *
     * @exception IOException I/O error.
     */
    public void shutdownInput() throws IOException {
        impl.shutdownInput();
    }

    /**
     * Shutdown the output side of the socket.  This prevents writing to this
     * socket.  The peer reading this socket will see end of file after any
     * pending data is read.
     *
     * @exception IOException I/O error.
     */
    public void shutdownOutput() throws IOException {
        // After this, getOutputStream throws, but a stream obtained earlier is not replaced or
        // closed here.
        impl.shutdownOutput();
    }
    
    /** 
     * Cleanup useless socket files that may be left over from
     *  previous executions
     * @param podId name of socket file
     */
    public static void removeSocket (String podId) {
        File f = new File (podId);
        if (!f.exists())
            return;
        // The result of delete() is not checked; a file that cannot be removed is left silently.
        f.delete();
    }
    
    /**
     * Create a pair of connected sockets.
     *
     * @exception IOException I/O error.
     */
    public static LocalSocket[] getSocketPair() throws IOException {
        // The two sockets are connected to each other. Neither is bound to a path, so closing them
        // deletes no file.
        LocalSocketImpl[] pair = LocalSocketImpl.getSocketPair();
        LocalSocket[] ret = new LocalSocket[2];
        ret[0] = new LocalSocket(pair[0]);
        ret[1] = new LocalSocket(pair[1]);
        return ret;
    }
    
    /**
     * Return the fd associated with this local socket.
     */
    public int getFd() {
        // Throws IllegalStateException once the socket is closed.
        return impl.getFd();
    }
}
