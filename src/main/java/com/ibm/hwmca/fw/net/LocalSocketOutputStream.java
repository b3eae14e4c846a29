package com.ibm.hwmca.fw.net;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Output stream that writes to a local socket.
 */
class LocalSocketOutputStream extends OutputStream {

    private final LocalSocketImpl impl;

    LocalSocketOutputStream(LocalSocketImpl impl) {
        this.impl = impl;
    }

    public void write(int b) throws IOException {
        impl.write(b);
    }

    public void write(byte[] b, int off, int len) throws IOException {
        impl.write(b, off, len);
    }

    /** Closing the stream closes the socket. */
    public void close() throws IOException {
        impl.close();
    }
}
