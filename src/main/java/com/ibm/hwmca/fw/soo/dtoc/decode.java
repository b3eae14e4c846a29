/*
 * Decodes a run-length coded stream, read through a receiv, into bytes, 4-bit nibbles or 2-bit
 * pairs. In normal mode a call reads a header of nibbles that sets up a run and its length. A
 * literal run reads each value fresh from input, and a repeat run reads one value once and returns
 * it count times. The call then recurses once to return the run's first value, and later calls
 * hand out the rest. decodeMode is shared by the three decode methods while each keeps its own
 * count, so a run must be finished by the method that started it, or cleared with resetDecoder.
 * getByte, getNibble and getPair share byteData, fNibbleLeft and pairLeft to split one input byte
 * from its low bits upward.
 */
package com.ibm.hwmca.fw.soo.dtoc;

/**
 * Class for run-length decoder.
 */
class decode
{
	//
	// copyright notice inforamtion
	//
	private final String copyright = 
		"(c) Copyright IBM Corp.  1997, 1998.  All rights reserved.";

	/**
	 * Source of every coded byte; its getByte waits for data and yields 0 once the stream has
	 * ended and been drained.
	 */
	receiv input;
	sender output;

	/**
	 * 0 between runs, 1 while a literal run is handed out, 2 while a repeat run is; one field for
	 * all three decode methods.
	 */
	int decodeMode;
	/**
	 * Remaining values of the current run for decodeByte, decodeNibble and decodePair, and the
	 * value each one's repeat run returns.
	 */
	int byteCount, serialByte, nibbleCount, serialNibble, pairCount, serialPair;
	/**
	 * The last byte read, kept so getNibble and getPair can return its remaining parts.
	 */
	byte byteData ;
	/**
	 * True while the high nibble of byteData is still whole and unread.
	 */
	boolean fNibbleLeft;
	/**
	 * Number of 2-bit pairs of byteData not yet returned, 0 to 3.
	 */
	int pairLeft;

	public void initialize(receiv r, sender s)
	{
		input = r;
		output = s;
		// Starts between runs with no partly used byte, so the first header is read from a fresh
		// byte.
		resetDecoder();
	}

	public void resetDecoder()
	{
		// Counts are left as they are; a nonzero mode is only ever set together with its count, so
		// a stale count is never used.
		decodeMode = 0;  // NORMAL_MODE;
		fNibbleLeft = false;
		pairLeft = 0;
	}

	public int decodeByte()
	{
	    int nibble;

	    if(decodeMode == 1)  // SEQ_MODE)
	    {
		// Decrementing before the test makes a run of count n return n values and then fall back
		// to normal mode; every count starts at 1 or more.
		if(--byteCount == 0)
		    decodeMode = 0; // NORMAL_MODE;
		return getByte();
	    }
	    else if(decodeMode == 2)  // RLE_MODE)
	    {
		if(--byteCount == 0)
		    decodeMode = 0; // NORMAL_MODE;
		return serialByte;
	    }
	    // The first header nibble's lowest set bit picks the form; e.g. 0x5 has bit 0 set, so a
	    // literal run of (5>>1)+1 = 3 bytes follows.
	    nibble = getNibble();

	    if((nibble & 0x1) != 0)
	    {
		decodeMode = 1;  // SEQ_MODE;
		byteCount = (nibble >> 1) + 1;
	    }
	    else if((nibble & 0x2) != 0)
	    {
		decodeMode = 2;  // RLE_MODE;
		// Nibbles 2, 6, 10 and 14 give repeat runs of 5 to 8; the repeated byte is then read
		// whole.
		byteCount = (nibble >> 2) + 5;
		serialByte = getByte();
	    }
	    else if((nibble & 0xC) != 0)
	    {
		// Nibble 4 gives a literal run and 8 a repeat run, each of 9 to 24 from one more nibble;
		// 12 is not a valid header.
		nibble >>= 2;
		if(nibble == 1)
		{
		    decodeMode = 1;
		    byteCount = getNibble() + 9;
		}
		else if(nibble == 2)
		{
		    decodeMode = 2;
		    byteCount = getNibble() + 9;
		    serialByte = getByte();
		}
		else
		{
		    // Returns -1 and drops any half-used byte, so the caller can restart on a fresh
		    // header.
		    resetDecoder();
		    return -1;
		}
	    }
	    else
	    {
		// A zero nibble escapes to a second nibble whose low two bits, or else high two bits, pick
		// a longer range; each range starts where the shorter one of the same kind ends, e.g.
		// literal 25-88, then 89-1112, then 1113-5208.
		nibble = getNibble();
		if((nibble & 0x3) != 0)
		{
		    if((nibble & 0x3) == 1)
		    {
  			decodeMode = 1;
 			// The upper two bits of the second nibble are the low length bits and the next nibble
 			// adds four more: nibbles 0x5 then 0x3 give (5>>2)+(3<<2)+25 = 1+12+25 = 38.
 			byteCount = (nibble >> 2) + (getNibble() << 2)+ 25;
		    }
		    else if((nibble & 0x3) == 2)
		    {
			decodeMode = 2;
			byteCount = (nibble >> 2) + (getNibble() << 2)+ 25;
			serialByte = getByte();
		    }
		    else
		    {
			decodeMode = 1;
			// Ten length bits over three nibbles, covering 89 to 1112.
			byteCount = (nibble >> 2) + (getNibble() << 2)+ 89;;
			byteCount += (getNibble() << 6);
		    }
		}
		else if((nibble & 0xC) != 0)
		{
		    nibble >>= 2;
		    if(nibble == 1)
		    {
			decodeMode = 2;
			// The two following nibbles form the length, low nibble first, covering 89 to 344.
			byteCount = getNibble() + 89;
			byteCount += (getNibble() << 4);
			serialByte = getByte();
		    }
		    else if(nibble == 2)
		    {
			decodeMode = 2;
			byteCount = getNibble() + 345;
			byteCount += (getNibble() << 4);
			byteCount += (getNibble() << 8);
			serialByte = getByte();
		    }
		    else // (nibble == 3)
		    {
			decodeMode = 1;
			byteCount = getNibble() + 1113;
			byteCount += (getNibble() << 4);
			byteCount += (getNibble() << 8);
		    }
		}
		else
		{
		    // Two zero nibbles escape to a third; the same selection gives runs from 4441 up to
		    // 282969 plus a 20-bit value, which still fits an int.
		    nibble = getNibble();
		    if((nibble & 0x3) != 0)
		    {
			if((nibble & 0x3) == 1)
			{
			    decodeMode = 2;
			    // Fourteen length bits: the top two of this nibble and three more whole nibbles.
			    byteCount = (nibble >> 2) + 4441;
			    byteCount += (getNibble() << 2);
			    byteCount += (getNibble() << 6);
			    byteCount += (getNibble() << 10);
			    serialByte = getByte();
			}
			else if((nibble & 0x3) == 2)
			{
			    decodeMode = 1;
			    byteCount = (nibble >> 2) + 5209;
			    byteCount += (getNibble() << 2);
			    byteCount += (getNibble() << 6);
			    byteCount += (getNibble() << 10);
			}
			else
			{
			    decodeMode = 2;
			    byteCount = (nibble >> 2) + 20825;
			    byteCount += (getNibble() << 2);
			    byteCount += (getNibble() << 6);
			    byteCount += (getNibble() << 10);
			    byteCount += (getNibble() << 14);
			    serialByte = getByte();
			}
		    }
		    else if((nibble & 0xC) != 0)
		    {
			nibble >>= 2;
			if(nibble == 1)
			{
			    decodeMode = 1;
			    byteCount = getNibble() + 21593;
			    byteCount += (getNibble() << 4);
			    byteCount += (getNibble() << 8);
			    byteCount += (getNibble() << 12);
			}
			else if(nibble == 2)
			{
			    decodeMode = 1;
			    byteCount = getNibble() + 87129;
			    byteCount += (getNibble() << 4);
			    byteCount += (getNibble() << 8);
			    byteCount += (getNibble() << 12);
			    byteCount += (getNibble() << 16);
			}
			else // (nibble == 3)
			{
			    decodeMode = 2;
			    byteCount = getNibble() + 282969;
			    byteCount += (getNibble() << 4);
			    byteCount += (getNibble() << 8);
			    byteCount += (getNibble() << 12);
			    byteCount += (getNibble() << 16);
			    serialByte = getByte();
			}
		    }
		    else
		    {
                	// Three zero nibbles are not a valid header; this is also the result once
                	// input has ended, since the source then yields zero bytes.
                	resetDecoder();
			return -1;
                    }
		}
	    }
	    // The run just set up has a nonzero mode and a count of at least 1, so this recursion goes
	    // one level deep and returns the run's first value.
	    return decodeByte();
	}

	/**
	 * Same header format and ranges as decodeByte, but run values and repeated values are nibbles
	 * taken straight after the header, with no move to a byte boundary.
	 */
	public int decodeNibble()
	{
	    int nibble;

	    if(decodeMode == 1)  // SEQ_MODE)
	    {
		if(--nibbleCount == 0)
		    decodeMode = 0; // NORMAL_MODE;
		return getNibble();
	    }
	    else if(decodeMode == 2)  // RLE_MODE)
	    {
		if(--nibbleCount == 0)
		    decodeMode = 0; // NORMAL_MODE;
		return serialNibble;
	    }
	    nibble = getNibble();

	    if((nibble & 0x1) != 0)
	    {
		decodeMode = 1;  // SEQ_MODE;
		nibbleCount = (nibble >> 1) + 1;
	    }
	    else if((nibble & 0x2) != 0)
	    {
		decodeMode = 2;  // RLE_MODE;
		nibbleCount = (nibble >> 2) + 5;
		serialNibble = getNibble();
	    }
	    else if((nibble & 0xC) != 0)
	    {
		nibble >>= 2;
		if(nibble == 1)
		{
		    decodeMode = 1;
		    nibbleCount = getNibble() + 9;
		}
		else if(nibble == 2)
		{
		    decodeMode = 2;
		    nibbleCount = getNibble() + 9;
		    serialNibble = getNibble();
		}
		else
		{
                	resetDecoder();
			return -1;
                }
            }
	    else
	    {
		nibble = getNibble();
		if((nibble & 0x3) != 0)
		{
		    if((nibble & 0x3) == 1)
		    {
  			decodeMode = 1;
 			nibbleCount = (nibble >> 2) + (getNibble() << 2)+ 25;
		    }
		    else if((nibble & 0x3) == 2)
		    {
			decodeMode = 2;
			nibbleCount = (nibble >> 2) + (getNibble() << 2)+ 25;
			serialNibble = getNibble();
		    }
		    else
		    {
			decodeMode = 1;
			nibbleCount = (nibble >> 2) + (getNibble() << 2)+ 89;;
			nibbleCount += (getNibble() << 6);
		    }
		}
		else if((nibble & 0xC) != 0)
		{
		    nibble >>= 2;
		    if(nibble == 1)
		    {
			decodeMode = 2;
			nibbleCount = getNibble() + 89;
			nibbleCount += (getNibble() << 4);
			serialNibble = getNibble();
		    }
		    else if(nibble == 2)
		    {
			decodeMode = 2;
			nibbleCount = getNibble() + 345;
			nibbleCount += (getNibble() << 4);
			nibbleCount += (getNibble() << 8);
			serialNibble = getNibble();
		    }
		    else // (nibble == 3)
		    {
			decodeMode = 1;
			nibbleCount = getNibble() + 1113;
			nibbleCount += (getNibble() << 4);
			nibbleCount += (getNibble() << 8);
		    }
		}
		else
		{
		    nibble = getNibble();
		    if((nibble & 0x3) != 0)
		    {
			if((nibble & 0x3) == 1)
			{
			    decodeMode = 2;
			    nibbleCount = (nibble >> 2) + 4441;
			    nibbleCount += (getNibble() << 2);
			    nibbleCount += (getNibble() << 6);
			    nibbleCount += (getNibble() << 10);
			    serialNibble = getNibble();
			}
			else if((nibble & 0x3) == 2)
			{
			    decodeMode = 1;
			    nibbleCount = (nibble >> 2) + 5209;
			    nibbleCount += (getNibble() << 2);
			    nibbleCount += (getNibble() << 6);
			    nibbleCount += (getNibble() << 10);
			}
			else
			{
			    decodeMode = 2;
			    nibbleCount = (nibble >> 2) + 20825;
			    nibbleCount += (getNibble() << 2);
			    nibbleCount += (getNibble() << 6);
			    nibbleCount += (getNibble() << 10);
			    nibbleCount += (getNibble() << 14);
			    serialNibble = getNibble();
			}
		    }
		    else if((nibble & 0xC) != 0)
		    {
			nibble >>= 2;
			if(nibble == 1)
			{
			    decodeMode = 1;
			    nibbleCount = getNibble() + 21593;
			    nibbleCount += (getNibble() << 4);
			    nibbleCount += (getNibble() << 8);
			    nibbleCount += (getNibble() << 12);
			}
			else if(nibble == 2)
			{
			    decodeMode = 1;
			    nibbleCount = getNibble() + 87129;
			    nibbleCount += (getNibble() << 4);
			    nibbleCount += (getNibble() << 8);
			    nibbleCount += (getNibble() << 12);
			    nibbleCount += (getNibble() << 16);
			}
			else // (nibble == 3)
			{
			    decodeMode = 2;
			    nibbleCount = getNibble() + 282969;
			    nibbleCount += (getNibble() << 4);
			    nibbleCount += (getNibble() << 8);
			    nibbleCount += (getNibble() << 12);
			    nibbleCount += (getNibble() << 16);
			    serialNibble = getNibble();
			}
		    }
		    else
		    {
                	resetDecoder();
			return -1;
		    }
		}
	    }
	    return decodeNibble();
	}

	/**
	 * Same headers as decodeByte; literal values are 2-bit pairs from getPair, while the repeated
	 * value is read with getNibble.
	 */
	public int decodePair()
	{
	    int nibble;

	    if(decodeMode == 1)  // SEQ_MODE)
	    {
		if(--pairCount == 0)
		    decodeMode = 0; // NORMAL_MODE;
		// getPair continues inside the byte the header ended in; after a header read as a low
		// nibble pairLeft is 2, so the next pair is bits 4-5.
		return getPair();
	    }
	    else if(decodeMode == 2)  // RLE_MODE)
	    {
		if(--pairCount == 0)
		    decodeMode = 0; // NORMAL_MODE;
		return serialPair;
	    }
	    nibble = getNibble();

	    if((nibble & 0x1) != 0)
	    {
		decodeMode = 1;  // SEQ_MODE;
		pairCount = (nibble >> 1) + 1;
	    }
	    else if((nibble & 0x2) != 0)
	    {
		decodeMode = 2;  // RLE_MODE;
		pairCount = (nibble >> 2) + 5;
		serialPair = getNibble();
	    }
	    else if((nibble & 0xC) != 0)
	    {
		nibble >>= 2;
		if(nibble == 1)
		{
		    decodeMode = 1;
		    pairCount = getNibble() + 9;
		}
		else if(nibble == 2)
		{
		    decodeMode = 2;
		    pairCount = getNibble() + 9;
		    serialPair = getNibble();
		}
		else
		{
                	resetDecoder();
			return -1;
                }
            }
	    else
	    {
		nibble = getNibble();
		if((nibble & 0x3) != 0)
		{
		    if((nibble & 0x3) == 1)
		    {
  			decodeMode = 1;
 			pairCount = (nibble >> 2) + (getNibble() << 2)+ 25;
		    }
		    else if((nibble & 0x3) == 2)
		    {
			decodeMode = 2;
			pairCount = (nibble >> 2) + (getNibble() << 2)+ 25;
			serialPair = getNibble();
		    }
		    else
		    {
			decodeMode = 1;
			pairCount = (nibble >> 2) + (getNibble() << 2)+ 89;;
			pairCount += (getNibble() << 6);
		    }
		}
		else if((nibble & 0xC) != 0)
		{
		    nibble >>= 2;
		    if(nibble == 1)
		    {
			decodeMode = 2;
			pairCount = getNibble() + 89;
			pairCount += (getNibble() << 4);
			serialPair = getNibble();
		    }
		    else if(nibble == 2)
		    {
			decodeMode = 2;
			pairCount = getNibble() + 345;
			pairCount += (getNibble() << 4);
			pairCount += (getNibble() << 8);
			serialPair = getNibble();
		    }
		    else // (nibble == 3)
		    {
			decodeMode = 1;
			pairCount = getNibble() + 1113;
			pairCount += (getNibble() << 4);
			pairCount += (getNibble() << 8);
		    }
		}
		else
		{
		    nibble = getNibble();
		    if((nibble & 0x3) != 0)
		    {
			if((nibble & 0x3) == 1)
			{
			    decodeMode = 2;
			    pairCount = (nibble >> 2) + 4441;
			    pairCount += (getNibble() << 2);
			    pairCount += (getNibble() << 6);
			    pairCount += (getNibble() << 10);
			    serialPair = getNibble();
			}
			else if((nibble & 0x3) == 2)
			{
			    decodeMode = 1;
			    pairCount = (nibble >> 2) + 5209;
			    pairCount += (getNibble() << 2);
			    pairCount += (getNibble() << 6);
			    pairCount += (getNibble() << 10);
			}
			else
			{
			    decodeMode = 2;
			    pairCount = (nibble >> 2) + 20825;
			    pairCount += (getNibble() << 2);
			    pairCount += (getNibble() << 6);
			    pairCount += (getNibble() << 10);
			    pairCount += (getNibble() << 14);
			    serialPair = getNibble();
			}
		    }
		    else if((nibble & 0xC) != 0)
		    {
			nibble >>= 2;
			if(nibble == 1)
			{
			    decodeMode = 1;
			    pairCount = getNibble() + 21593;
			    pairCount += (getNibble() << 4);
			    pairCount += (getNibble() << 8);
			    pairCount += (getNibble() << 12);
			}
			else if(nibble == 2)
			{
			    decodeMode = 1;
			    pairCount = getNibble() + 87129;
			    pairCount += (getNibble() << 4);
			    pairCount += (getNibble() << 8);
			    pairCount += (getNibble() << 12);
			    pairCount += (getNibble() << 16);
			}
			else // (nibble == 3)
			{
			    decodeMode = 2;
			    pairCount = getNibble() + 282969;
			    pairCount += (getNibble() << 4);
			    pairCount += (getNibble() << 8);
			    pairCount += (getNibble() << 12);
			    pairCount += (getNibble() << 16);
			    serialPair = getNibble();
			}
		    }
		    else
		    {
                	resetDecoder();
			return -1;
                    }
		}
	    }
	    return decodePair();
	}

	/**
	 * Clearing both flags discards any unread part of the current byte, so a whole byte always
	 * comes from the next input byte; e.g. a repeat header in a low nibble skips that byte's high
	 * nibble.
	 */
	public int getByte()
	{
	    fNibbleLeft = false;
	    pairLeft = 0;
	    // The byte is widened with its sign, so values from 0x80 up come back negative.
	    return input.getByte();
	}

	public int getNibble()
	{
	    // Nibbles come out low half first: byte 0xA3 yields 3, then 10.
	    if(fNibbleLeft)
	    {
		fNibbleLeft = false;
		pairLeft = 0;
		// The shift binds tighter than the mask, and the mask drops the sign bits of a negative
		// byte.
		return (byteData >> 4 & 0xF);
	    }
	    byteData = input.getByte();
	    fNibbleLeft = true;
	    // Bits 4-5 and 6-7 remain for getPair after the low nibble.
	    pairLeft = 2;
	    return (byteData & 0xF);
	}

	public int getPair()
	{
		// Pairs come out from bit 0 upward; fNibbleLeft stays true only while bits 4-7 are unread,
		// so getNibble then returns the high nibble.
		switch(pairLeft)
		{
		case 0:
			byteData = input.getByte();
			fNibbleLeft = true;
			pairLeft = 3;
			return (byteData & 3);
		case 1:
			fNibbleLeft = false;
			pairLeft = 0;
			return ((byteData >> 6) & 3);
		case 2:
			fNibbleLeft = false;
			pairLeft = 1;
			return ((byteData >> 4) & 3);
		case 3:
			fNibbleLeft = true;
			pairLeft = 2;
			return ((byteData >> 2) & 3);
		}
		// Not reached, since pairLeft is only ever set to 0 to 3.
		return(0); 
	}
}
