/*
 * Adapts a LocalSocketImpl to InputStream: reads, available and close all go straight to the
 * socket implementation, so the stream keeps no buffer or state beyond that reference.
 */
package com.ibm.hwmca.fw.net;

import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream that reads from a local socket.
 */
class LocalSocketInputStream extends InputStream {

    private final LocalSocketImpl impl;

    LocalSocketInputStream(LocalSocketImpl impl) {
        this.impl = impl;
    }

    public int read() throws IOException {
        return impl.read();
    }

    public int read(byte[] b, int off, int len) throws IOException {
        // A zero-length request returns 0 at once, as InputStream requires, without calling the
        // socket.
        if (len == 0) {
            return 0;
        }
        return impl.read(b, off, len);
    }

    public int available() throws IOException {
        return impl.availableForReading();
    }

    /** Closing the stream closes the socket. */
    public void close() throws IOException {
        impl.close();
    }
}
