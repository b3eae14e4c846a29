/*
 * Adapts an SSLConnection to the OutputStream interface by forwarding each write and close call
 * unchanged, so closing this stream closes the connection.
 */
package com.ibm.hwmca.fw.connmgr.appletssl;

import java.io.IOException;
import java.io.OutputStream;

public class SSLOutputStream extends OutputStream
{
    private SSLConnection conn;

    public SSLOutputStream(SSLConnection conn)
    {
        this.conn = conn;
    }

    public void write(int b) throws IOException
    {
        conn.write(b);
    }

    public void write(byte[] b) throws IOException
    {
        conn.write(b);
    }

    public void write(byte[] b, int off, int len) throws IOException
    {
        conn.write(b, off, len);
    }

    public void close() throws IOException
    {
        conn.close();
    }
}
