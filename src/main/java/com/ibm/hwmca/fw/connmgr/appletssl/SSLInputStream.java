/*
 * Adapts an SSLConnection to the InputStream interface by forwarding each read, available and
 * close call unchanged to that connection, so closing this stream closes the connection.
 */
package com.ibm.hwmca.fw.connmgr.appletssl;

import java.io.IOException;
import java.io.InputStream;

public class SSLInputStream extends InputStream
{
    private SSLConnection conn;

    public SSLInputStream(SSLConnection conn)
    {
        this.conn = conn;
    }

    public int read() throws IOException
    {
        return conn.read();
    }

    public int read(byte[] b) throws IOException
    {
        return conn.read(b);
    }

    public int read(byte[] b, int off, int len) throws IOException
    {
        return conn.read(b, off, len);
    }

    public int available() throws IOException
    {
        return conn.available();
    }

    public void close() throws IOException
    {
        conn.close();
    }
}
