package com.ibm.hwmca.fw.net;

import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;

/**
 * Java side of a native local socket. fd is -1 once closed; nativeData belongs to the native code.
 */
class LocalSocketImpl {

    // file descriptor
    int fd = -1;

    // Property names for setting trace values
    private static final String TRACE_MASKF = "XLSKJSIF";

   // input stream
    LocalSocketInputStream inputStream;

    // output stream
    LocalSocketOutputStream outputStream;

    // Remember timeout for report on read and write
    int timeout;

    boolean shutdownForReading;
    boolean shutdownForWriting;

    /** Path bound to prior to a connect */
    String boundPath;

    // Pointer to private structure created in native code
    long nativeData;

    /**
     * Initialize native class (when the class is executed)
     */
    private static native void initializeNative();


    static {
        try {
            // A load failure is only printed and the class still initializes, so later native
            // calls fail with UnsatisfiedLinkError.
            System.loadLibrary("jniLocalSockets");
            initializeNative();
        } catch (UnsatisfiedLinkError uls1) {
            System.err.println(
                    "Unable to load native method library \"jniLocalSockets\":"
                    + uls1);
        }
    } // static

    native private void nativeObjectInit();

    /** Create a new native socket. */
    public LocalSocketImpl() throws IOException {
        // The native per-object state is set up before the socket is created.
        nativeObjectInit();
        fd = createSocket();

        Trace.trace(TRACE_MASKF, "Allocating local socket for fd " + fd);
    }

    /**
     * Adopts an open descriptor from accept or createSocketPair. boundPath stays null, so close()
     * deletes no file.
     */
    public LocalSocketImpl(int fd) {
        Trace.trace(TRACE_MASKF, "Creating local socket for fd " + fd);
        nativeObjectInit();
        this.fd = fd;
    }

    // Low level socket operations
    native int createSocket() throws IOException;


    /**
     * Create a pair of connected sockets, returning their fds.
     */
    static native int[] createSocketPair() throws IOException;

    /** Retrieve the remote address this socket is connected to */
    public synchronized native String getPeerAddress() throws IOException;

    /** Retrieve the address the socket is bound to */
    synchronized native public String getLocalAddress() throws IOException;

    /** bind the socket to a path name */
    public void bind(String localPath) throws IOException {
        nativeBind(localPath);
        // boundPath is set only after nativeBind succeeds, so a failed bind leaves no path for
        // close() to delete.
        boundPath = localPath;

        // Mark the socket file to be deleted when the VM exits

        new File(localPath).deleteOnExit();
    }
    synchronized native void nativeBind(String localPath) throws IOException;

    // listen for connections
    public void listen() throws IOException {
        // Default backlog of 50, the value quoted by LocalServerSocket.
        listen(50);
    }

    /** start listening for connections, with the specified backlog. */
    synchronized public native void listen(int backlog) throws IOException;

    /** connect to the given destination.  Used by local clients */
    public native void connect(String destination) throws IOException;

    /** accept a connection and return a socket for it. */
    public LocalSocketImpl accept() throws IOException {
        // Each accepted descriptor gets a separate impl, independent of the listening one.
        return new LocalSocketImpl(nativeAccept());
    }

    native int nativeAccept() throws IOException;

    // data exchange:

    /** get an input stream to receive data from this peer. */
    synchronized public InputStream getInputStream() throws IOException {
        // The closed check comes before the shutdown check. The stream is created on first use and
        // cached, so all callers share one instance.
        if (fd == -1) {
            throw new IOException("Socket is closed");
        }

        if (shutdownForReading) {
            throw new IOException("Socket is shutdown for reading");
        }
        else if(inputStream == null) {
            inputStream = new LocalSocketInputStream(this);
        }
         return inputStream;
    }

    /**
     * Query the underlying socket to see if bytes are available to read.
     */
    synchronized public native int availableForReading() throws IOException;

    /** get an output stream to send data to this peer. */
    synchronized public OutputStream getOutputStream() throws IOException {

        if (fd == -1) {
            throw new IOException("Socket is closed");
        }

        if (shutdownForWriting) {
            throw new IOException("Socket is shutdown for writing");
        }
        else if(outputStream == null) {
            outputStream = new LocalSocketOutputStream(this);
        }
        return outputStream;
    }

    // socket options

    /**
     * Set the value of this socket's so_timeout.
     * @param timeout new timeout value in milliseconds.
     * @exception SocketException socket error.
     */
    public void setSoTimeout(int timeout) throws SocketException {
        // Kept only in Java; no native timeout is applied here.
        this.timeout = timeout;
    }

    /**
     * Get the value of this socket's so_timeout.
     * @return the current value of this socket's so_timeout.
     * @exception SocketException socket error.
     */
    public int getSoTimeout() throws SocketException {
        return timeout;
    }

    /**
     * Enable/disable SO_LINGER.  Always uses the maximum linger time.
     * @param on true to enable linger, false to disable.
     * @exception SocketException socket error.
     */
    public void setSoLinger(boolean on) throws SocketException {
        // 0x7FFFFFFF is Integer.MAX_VALUE, the largest linger time an int can hold.
        setSoLinger(on, 0x7FFFFFFF);
    }

    /**
     * Enable/disable SO_LINGER with the specified linger time.
     * @param val true to enable linger, false to disable.
     * @param timeout linger time in seconds.
     * @exception SocketException socket error.
     */
    synchronized native public void setSoLinger(boolean val, int timeout)
            throws SocketException;

    /**
     * Returns setting for SO_LINGER.
     * @return the setting for SO_LINGER.
     * @exception SocketException socket error.
     */
    synchronized public native int getSoLinger() throws SocketException;

    /**
     * close the socket.
     * @exception IOException I/O error
     */
    public void close() throws IOException {
        int localFd;

        // if it's already closed, just return
        synchronized (this) {
            // fd is swapped to -1 under the lock, so only one caller reaches nativeClose and later
            // calls return at once. The native close runs outside the lock.
            if (fd == -1)
            // Don't throw just return
            return;

            localFd = fd;
            fd = -1;
        }

        // If this throws, fd is already -1 and the bound file is not deleted here. A retry returns
        // without closing again.
        nativeClose(localFd);

        if (boundPath != null && boundPath.length() > 0) {
            // Only sockets bound by bind() have a path. The file is also marked deleteOnExit at
            // bind time.
            new File(boundPath).delete();
        }

    }

    native void nativeClose(int localFd) throws IOException;

    /**
     * Shutdown the input side of the socket.  This prevents reading/available
     * from this socket.  A peer writing to this socket will potentially
     * encounter a broken pipe.  Any pending input data will still be readable.
     *
     * @exception IOException I/O error.
     */
    synchronized public void shutdownInput() throws IOException {
        nativeShutdownInput();
        // The flag is set only if the native shutdown did not throw.
        shutdownForReading = true;
    }

    native void nativeShutdownInput() throws IOException;

    /**
     * Shutdown the output side of the socket.  This prevents writing to this
     * socket.  The peer reading this socket will see end of file after any
     * pending data is read.
     *
     * @exception IOException I/O error.
     */
    synchronized public void shutdownOutput() throws IOException {
        nativeShutdownOutput();
        shutdownForWriting = true;
    }

    native void nativeShutdownOutput() throws IOException;

    // I/O operations

    native public int read() throws IOException;
    native public int read(byte[] b, int off, int len) throws IOException;
    native public void write(int b) throws IOException;
    native public void write(byte[] b, int off, int len) throws IOException;

    /**
     * Return the fd associated with this impl.
     *
     * @return the fd number associated with this impl.
     */
    synchronized public int getFd() {
        if (fd == -1) {
            throw new IllegalStateException("Socket is closed");
        }
        return fd;
    }

    /**
     * If user forgot to call close(), then we'll close it for them
     * so the wrapper will really get destroyed.
     */
    protected void finalize() throws Throwable {
        // A socket that was closed explicitly has fd -1 here, so this close returns immediately.
        close();
        super.finalize();
    }
    
    /**
     * Create a pair of connected sockets.
     *
     * @exception IOException I/O error.
     */
    public static LocalSocketImpl[] getSocketPair() throws IOException {
        // Both impls adopt the native descriptors directly, without binding.
        int[] pair = createSocketPair();
        LocalSocketImpl[] ret = new LocalSocketImpl[2];
        ret[0] = new LocalSocketImpl(pair[0]);
        ret[1] = new LocalSocketImpl(pair[1]);
        return ret;
    }
}
