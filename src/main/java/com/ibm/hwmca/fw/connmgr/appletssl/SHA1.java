/*
 * Computes a SHA-1 digest incrementally. update copies bytes into a 64-byte block and runs
 * processMessageBlock on each full block, folding it into the five-word state, while count tracks
 * the message length in bits. dump pads the last block, appends that length, writes the 20-byte
 * digest and calls init, so the same object can hash the next message. init must be called before
 * the first update, since until then state is all zero.
 */
package com.ibm.hwmca.fw.connmgr.appletssl;

public class SHA1
{
    private int[] state = new int[5];
    private byte[] msgBlock = new byte[64];
    /**
     * Next free slot in msgBlock, from 0 to 63; processMessageBlock resets it to 0.
     */
    private int msgBlockIndex;
    private long count;

    // K values
    private static final int[] K = 
    { 0x5A827999, 0x6ED9EBA1, 0x8F1BBCDC, 0xCA62C1D6 };

    public void init()
    {
        count = 0;
        msgBlockIndex = 0;

        state[0] = 0x67452301;
        state[1] = 0xEFCDAB89;
        state[2] = 0x98BADCFE;
        state[3] = 0x10325476;
        state[4] = 0xC3D2E1F0;
    }

    public void update(byte[] buf, int offset, int len)
    {
        // Process each byte
        for (int i=0; i<len; i++)
        {
            // Add the next byte to the message block
            msgBlock[msgBlockIndex++] = buf[offset+i];
            // Counts bits, not bytes, because the length field written by padMessage is in bits;
            // for example, a 3-byte message ends with count 24.
            count += 8;

            // Process the message block once it's full
            if (msgBlockIndex == 64)
            {
                processMessageBlock();
            }
        }
    }

    /**
     * Scratch array for update(byte), reused on every call.
     */
    private byte[] ONE_BYTE = new byte[1];

    public void update(byte b)
    {
        ONE_BYTE[0] = b;
        update(ONE_BYTE, 0, 1);
    }

    private void processMessageBlock()
    {
        // Local vars
        int[] W = new int[80];
        int A, B, C, D, E;
        int temp;

        int t;

        // Convert message block bytes to words
        for (t=0; t<16; t++)
        {
            // Bytes are packed big-endian, so byte t*4 becomes the high 8 bits of word t.
            W[t]  = (msgBlock[t*4]   & 0xFF) << 24;
            W[t] |= (msgBlock[t*4+1] & 0xFF) << 16;
            W[t] |= (msgBlock[t*4+2] & 0xFF) << 8;
            W[t] |= (msgBlock[t*4+3] & 0xFF);
        }

        // Spin-up function
        for (t=16; t<80; t++)
        {
            // Each later word is the XOR of four earlier words, rotated left by 1.
            W[t] = circularShift(W[t-3] ^ W[t-8] ^ W[t-14] ^ W[t-16],
                                 1);
        }

        // 1st initialization
        A = state[0];
        B = state[1];
        C = state[2];
        D = state[3];
        E = state[4];

        // 1st phase
        for (t=0; t<20; t++)
        {
            temp = circularShift(A, 5) + ((B & C) | ((~B) & D)) + E +
                W[t] + K[0];
            E = D;
            D = C;
            C = circularShift(B, 30);
            B = A;
            A = temp;
        }

        // Process 2nd phase
        for (t=20; t<40; t++)
        {
            temp = circularShift(A, 5) + (B ^ C ^ D) + E + W[t] + K[1];
            E = D;
            D = C;
            C = circularShift(B, 30);
            B = A;
            A = temp;
        }

        // Process 3rd phase
        for (t=40; t<60; t++)
        {
            temp = circularShift(A,5) + ((B & C) | (B & D) | (C & D)) +
                E + W[t] + K[2];
            E = D;
            D = C;
            C = circularShift(B, 30);
            B = A;
            A = temp;
        }

        // Process 4th phase
        for (t=60; t<80; t++)
        {
            temp = circularShift(A,5) + (B ^ C ^ D) + E + W[t] + K[3];
            E = D;
            D = C;
            C = circularShift(B, 30);
            B = A;
            A = temp;
        }

        // Adding the working variables to the old state, wrapping mod 2^32 through int overflow,
        // chains this block onto the earlier ones.
        state[0] += A;
        state[1] += B;
        state[2] += C;
        state[3] += D;
        state[4] += E;

        // Place the message block cursor back at its beginning
        msgBlockIndex = 0;
    }

    /**
     * The 0x80 marker and the 8-byte length need 9 bytes. When more than 55 bytes are used, the
     * marker goes into this block and the length into a second, zero-filled block. For example,
     * index 60 puts 0x80 at 60 and zeros at 61 to 63, processes the block, then zeros bytes 0 to
     * 55. At index 55, the marker fills byte 55 and the length follows directly.
     */
    private void padMessage()
    {
        // Check if this padding spans more than one block
        if (msgBlockIndex > 55)
        {
            // Yes, pad this block, process it, and pad next block
            msgBlock[msgBlockIndex++] = (byte) 0x80;

            while (msgBlockIndex < 64)
            {
                msgBlock[msgBlockIndex++] = 0;
            }
            processMessageBlock();
            while (msgBlockIndex < 56)
            {
                msgBlock[msgBlockIndex++] = 0;
            }
        }
        else
        {
            // Pad this block
            msgBlock[msgBlockIndex++] = (byte) 0x80;
            while(msgBlockIndex < 56)
            {
                msgBlock[msgBlockIndex++] = 0;
            }
        }

        // Append message length
        msgBlock[56] = (byte) ((count >>> 56) & 0xFF);
        msgBlock[57] = (byte) ((count >>> 48) & 0xFF);
        msgBlock[58] = (byte) ((count >>> 40) & 0xFF);
        msgBlock[59] = (byte) ((count >>> 32) & 0xFF);
        msgBlock[60] = (byte) ((count >>> 24) & 0xFF);
        msgBlock[61] = (byte) ((count >>> 16) & 0xFF);
        msgBlock[62] = (byte) ((count >>> 8) & 0xFF);
        msgBlock[63] = (byte) (count & 0xFF);
        processMessageBlock();
    }

    /**
     * The digest array needs 20 bytes from offset. Because the object is reset afterwards, a
     * second dump with no update in between gives the digest of an empty message.
     */
    public void dump(byte[] digest, int offset)
    {
        // Do the padding for the last message block
        padMessage();

        // Wipe out the message block
        for (int i=0; i<64; i++)
        {
            msgBlock[i] = 0;
        }
        count = 0;

        for (int i=0; i<20; i++)
        {
            // i>>>2 picks the state word, and the shift picks its byte from the top down; for
            // example, i=5 gives state[1]>>>16, its second-highest byte, and the cast keeps only
            // the low 8 bits.
            digest[offset+i] = (byte)
                (state[i>>>2] >>> (8 * (3 - (i & 3))));
        }

        init();
    }

    private int circularShift(int i, int bits)
    {
        // Rotates left. It is only called with 1, 5 or 30, so the right shift is never 0 or 32.
        return (i << bits) | (i >>> (32 - bits));
    }
}
