/*
 * Turns a stream of typed records into a plain byte stream. readRecord parses each record header
 * from the wrapped DataInputStream, keeps type-1 payloads in buffer and hands every other type to
 * the subclass's handleEventData. The read methods drain buffer through currOffset and
 * bytesRemaining and pull a further record only once it is empty, so event records are dispatched
 * as a side effect of reading.
 */
package com.ibm.hwmca.fw.connmgr.appletssl;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class AppletInputStream extends InputStream
{
    private static final int BUFFER_SIZE = 8192;

    protected DataInputStream in;
    /**
     * Holds the payload of the latest data record; bytesRemaining counts its unread bytes starting
     * at currOffset.
     */
    protected byte[] buffer = new byte[BUFFER_SIZE];
    protected int bytesRemaining = 0;
    protected int currOffset = 0;

    public AppletInputStream(InputStream in)
    {
        this.in = new DataInputStream(in);
    }

    // Reads a single AppletSSL event from the stream.  If it's a
    // plain data record, it is stashed into the local buffer for
    // reading; otherwise it's passed over to handleEventData().
    // This should never get called if data remains in the buffer.
    private void readRecord() throws IOException
    {
        debugPrint("-> AppletInputStream.readRecord()");

        byte type = in.readByte();
        // The length is a big-endian signed 16-bit value, so lengths above 32767 arrive negative
        // and are rejected; data records are further limited to the 8192-byte buffer.
        short len = in.readShort();
        if (len < 0)
        {
            throw new IOException("Invalid record length: " + len);
        }
        if (type == 1)
        {
            if (len > buffer.length)
            {
                throw new IOException("Record length " + len +
                                      " exceeds buffer size");
            }
            in.readFully(buffer, 0, len);
            bytesRemaining = len;
            currOffset = 0;
        }
        else
        {
            // A zero-length event record reaches handleEventData with null data, not an empty
            // array.
            byte[] data = null;
            if (len > 0)
            {
                data = new byte[len];
                in.readFully(data);
            }
            handleEventData(type, data);
        }
        
        debugPrint("<- AppletInputStream.readRecord()");
    }

    public int read() throws IOException
    {
        debugPrint("-> AppletInputStream.read()");

        // This is a loop because event records and zero-length data records leave bytesRemaining
        // at 0. It blocks until data arrives, and the end of the wrapped stream shows up as the
        // EOFException from readByte, not as -1.
        while (bytesRemaining == 0)
        {
            readRecord();
        }
        
        int data = buffer[currOffset] & 0xff;
        bytesRemaining--;
        currOffset++;

        debugPrint("<- AppletInputStream.read()");
        return data;
    }

    public int read(byte[] b) throws IOException
    {
        debugPrint("<> AppletInputStream.read(byte[])");
        return read(b, 0, b.length);
    }

    public int read(byte[] b, int off, int len) throws IOException
    {
        debugPrint("-> AppletInputStream.read(byte[],int,int)");

        while (bytesRemaining == 0)
        {
            readRecord();
        }
        
        // A read never spans records. For example, with 100 bytes buffered and len 4096, it
        // returns 100.
        int readLen = (len > bytesRemaining) ? bytesRemaining : len;
        System.arraycopy(buffer, currOffset, b, off, readLen);
        bytesRemaining -= readLen;
        currOffset += readLen;

        debugPrint("<- AppletInputStream.read(byte[],int,int)");
        return readLen;
    }

    public int available()
    {
        debugPrint("<> AppletInputStream.available()");
        // Counts only the buffered bytes of the current record, not bytes still waiting in the
        // wrapped stream.
        return bytesRemaining;
    }

    public void close() throws IOException
    {
        debugPrint("<> AppletInputStream.close()");

        in.close();
    }

    /**
     * Called on the reading thread, from inside read, for every record whose type is not 1.
     */
    public abstract void handleEventData(byte eventID, byte[] eventData);

    private void debugPrint(Object o)
    {
    }
}
