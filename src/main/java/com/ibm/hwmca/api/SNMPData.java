/*
 * Holds one BER-encoded SNMP value (a tag byte, a length field, then the content) and converts it
 * to and from Java values. Bytes come either from a received buffer through the constructor, which
 * checks the tag and length and copies a single element, or from the static from* factories. The
 * factories encode a Java value with the encode* helpers and then pass the result back through
 * that same constructor. toObject decodes the stored bytes once with the matching decode* helper
 * and caches the result in _object, which the factories preset with their input. encodeLength and
 * decodeLength handle the short and long BER length forms that the other encoders and decoders
 * rely on.
 */
package com.ibm.hwmca.api;

import java.net.InetAddress;
import java.net.UnknownHostException;

/** 
 * This class represents an ASN.1 representation of basic SNMP datatypes, as
 * well as support for encoding/decoding from basic primitive datatypes.
 * The SNMPData supports creating objects from SNMP BER and from
 * datatypes such as int, String and InetAddress.
 */
public class SNMPData
{
   //
   // static public constants
   //
   public static final byte TYPE_SEQUENCE     = 0x30;
   /**
    * The constructor accepts only the NULL, INTEGER, OCTET STRING, OBJECT ID and IP address tags;
    * a sequence or timeticks tag reaches its default branch and throws IllegalArgumentException.
    */
   public static final byte TYPE_NULL         = 0x05;
   public static final byte TYPE_INTEGER      = 0x02;
   public static final byte TYPE_OCTETSTRING  = 0x04;
   public static final byte TYPE_OBJECTID     = 0x06;
   public static final byte TYPE_IPADDRESS    = 0x40;
   public static final byte TYPE_TIMETICKS    = 0x43;


   //
   // static private constants
   //
   final private static int INT_HIBIT         = 0x80;


   //
   // constructors
   //
   /**
    * Constructs an object from the single ASN.1 element starting at offset.
    *
    * @param asn1Data The byte array with the ASN1 data.
    * @param offset The offset of the ASN1 data.
    *
    */
   public SNMPData( byte[] asn1Data, int offset ) throws IllegalArgumentException
   {
      APIConnection.trace("-> SNMPData(byte[], int)");

      // decodeLength fills aLen[0] with the size of the length field in bytes and aLen[1] with the
      // content length.
      int[] aLen = new int[2];

      switch ( asn1Data[offset] )
      {
         case TYPE_INTEGER:
         case TYPE_OCTETSTRING:
         case TYPE_OBJECTID:
         case TYPE_IPADDRESS:
            decodeLength(aLen,asn1Data,offset+1);
            // The content must fit in what is left after the tag and length bytes; for 02 01 05 at
            // offset 0 both lengths are 1, and 1 is not above 3-0-1-1, so the element passes.
            if (aLen[1] > asn1Data.length - offset - 1 - aLen[0])
               throw new IllegalArgumentException("Invalid length exceeds available data.");
            // A zero content length is rejected for every non-NULL tag, so an empty string or a
            // one-component OID cannot be stored.
            if (aLen[1] > 0)
            {
               // Only this element is copied, so trailing bytes of a larger buffer are dropped and
               // later writes to the caller's array do not reach this object.
               _asn1 = new byte[1+aLen[0]+aLen[1]];
               System.arraycopy(asn1Data,offset,_asn1,0,_asn1.length);
            }
            else
            {
                throw new IllegalArgumentException("Invalid zero length for non-NULL datatype specified.");
            }
            break;
         case TYPE_NULL:
            // A NULL element needs a second byte equal to zero; a buffer ending at the tag, or any
            // other second byte, throws.
            if (offset+1 >= asn1Data.length)
               throw new IllegalArgumentException("Invalid length for NULL datatype specified.");
            if (asn1Data[offset+1] != 0)
               throw new IllegalArgumentException("Invalid length for NULL datatype specified.");
            _asn1 = new byte[2];
            _asn1[0] = asn1Data[offset];
            _asn1[1] = asn1Data[offset+1];
            break;
         default:
            throw new IllegalArgumentException("Invalid type indicator specified.");
      }
      
      APIConnection.trace("<- SNMPData(byte[], int)");
   }


   // output methods

   public byte[] getBytes()
   {
      APIConnection.trace("-> SNMPData.getBytes");

      APIConnection.trace("<- SNMPData.getBytes");

      // Returns the stored array itself, not a copy, so writing into it changes this object's
      // encoding.
      return _asn1;
   }

   /**
    * Size of the whole element with tag and length field included, e.g. 3 for 02 01 05.
    */
   public int getLength()
   {
      APIConnection.trace("-> SNMPData.getLength");

      APIConnection.trace("<- SNMPData.getLength");

      return _asn1.length;
   }

   /**
    * The tag byte, comparable with the TYPE_ constants.
    */
   public byte getType()
   {
      APIConnection.trace("-> SNMPData.getType");

      APIConnection.trace("<- SNMPData.getType");

      return _asn1[0];
   }

   //
   // public methods
   //

   /**
    * Returns a Java object representing the data in this object's ASN.1 format.
    */
   public Object toObject()
   {
      APIConnection.trace("-> SNMPData.toObject");

      // Decoding happens at most once per object; the factories fill _object beforehand, so for
      // them the original argument is returned.
      if (_object == null)
      {
         // A NULL element matches no case, so toObject returns null for it.
         switch(_asn1[0])
         {
            case TYPE_INTEGER:
               // Integers are decoded unsigned here: 02 01 FF yields 255, while the four-byte 02
               // 04 FF FF FF FF still yields -1.
               _object = new Integer(decodeInteger(_asn1,0));
               break;
            case TYPE_OCTETSTRING:
               _object = decodeString(_asn1,0);
               break;
            case TYPE_OBJECTID:
               _object = decodeOID(_asn1,0);
               break;
            case TYPE_IPADDRESS:
               _object = decodeInetAddress(_asn1,0);
               break;
            default:
               break;
         }
      }

      Object o = _object;
      APIConnection.trace("<- SNMPData.toObject");
      
      return o;
   }

   public String toString()
   {
      APIConnection.trace("-> SNMPData.toString");

      String s;
      // NULL is handled first because toObject returns null for it, and calling toString on that
      // would throw.
      if (_asn1[0] == TYPE_NULL)
      {
         s = "";
      }
      else
      {
         s = toObject().toString();
      }

      APIConnection.trace("<- SNMPData.toString");

      return s;
   }

   public String toStringNoNullTerm()
   {
      APIConnection.trace("-> SNMPData.toStringNoNullTerm");

      // Removes at most one trailing NUL character, such as a terminator carried by a received
      // octet string.
      byte[] nullterm = {0};
      String s = toString();
      if (s.endsWith(new String(nullterm)))
         s = s.substring(0,s.length()-1);

      APIConnection.trace("<- SNMPData.toStringNoNullTerm");

      return s;
   }


   static public SNMPData fromInteger(int value)
   {
      // Encodes, then passes the bytes through the constructor for the same checks, then presets
      // the cache so toObject returns the exact input.
      byte[] bint = encodeInteger(value);
      SNMPData data = new SNMPData(bint,0);
      data._object = new Integer(value);
      return data;
   }

   static public SNMPData fromString(String value)
   {
      byte[] bstr = encodeString(value);
      SNMPData data = new SNMPData(bstr,0);
      data._object = value;
      return data;
   }

   static public SNMPData fromStringNullTerm(String value)
   {
      byte[] nullterm = {0};
      // The NUL is part of the encoded bytes and the length, but the cached object is the string
      // without it, so toString omits the terminator while getBytes includes it.
      String tmpstr = value + new String(nullterm);
      byte[] bstr = encodeString(tmpstr);
      SNMPData data = new SNMPData(bstr,0);
      data._object = value;
      return data;
   }

   static public SNMPData fromObjectID(String value)
   {
      // An empty component, as in 1..3, throws NumberFormatException; a one-component OID encodes
      // with empty content, which the constructor rejects.
      byte[] boid = encodeOID(value);
      SNMPData data = new SNMPData(boid,0);
      data._object = value;
      return data;
   }

   static public SNMPData fromInetAddress(InetAddress value)
   {
      // Builds a fixed four-byte IP address element from the first four bytes of getAddress().
      byte[] bip = new byte[6];
      byte[] binet = value.getAddress();
      bip[0] = TYPE_IPADDRESS;
      bip[1] = 4;
      bip[2] = binet[0]; bip[3] = binet[1]; bip[4] = binet[2]; bip[5] = binet[3];
      SNMPData data = new SNMPData(bip,0);
      data._object = value;
      return data;
   }
   
   static public SNMPData fromNull()
   {
      // NULL is the only element the constructor accepts with zero length.
      byte[] bnull = {TYPE_NULL,0};
      return new SNMPData(bnull,0);
   }


   //
   // static public methods
   //
   static public int encodeLength( int inLength, byte[] bout, int offset )
   {
      // With bout null nothing is written and only the size is returned; callers size their array
      // this way, then call again to write. The result counts every length byte, including the
      // long-form prefix.
      APIConnection.trace("-> SNMPData.encodeLength - input length=[" + inLength + "].");
      
      byte[] abLength;
      int i;
      int tmpLength;
      int lengthLength = 0;

      int outpos = 0;

      // Lengths of 128 and up use the long form: 300 (0x012C) splits low byte first into 2C 01 00
      // 00, the two high zero bytes are trimmed, and 82 01 2C is written most significant first,
      // returning 3.
      if (inLength >= 0x80)
      {
         abLength = new byte[4];
         tmpLength = inLength;
         for (i = 0; i < abLength.length; i++)
         {
            abLength[i] = (byte)tmpLength;
            tmpLength = tmpLength >>> 8;
         }
         // get length, removing excess zero bytes
         lengthLength = abLength.length;
         for (i = abLength.length-1; i >= 0 && abLength[i] == 0; i--)
         {
            lengthLength--;
         }
         if (bout != null)
         {
            bout[offset+outpos] = (byte)(0x80+lengthLength); outpos++;
            for (i = lengthLength-1; i >= 0; i--)
            {
               bout[offset+outpos] = abLength[i]; outpos++;
            }
         }
         // Counts the 0x80+n prefix byte on top of the n value bytes.
         lengthLength++;
      }
      else
      {
         // Short form: a single byte holds the length itself, so 5 is written as 05 and 1 is
         // returned.
         if (bout != null)
            bout[offset+outpos] = (byte)inLength; 
         lengthLength++;
      }

      if (bout != null)
         APIConnection.dumpBytes("encoded length =",bout,offset,lengthLength);
      
      APIConnection.trace("<- SNMPData.encodeLength - output length=[" + lengthLength + "].");
      
      return lengthLength;
   }

   
   /**
    * Both slots are zeroed first; on return aLen[0] includes the prefix byte of a long form, and
    * aLen[1] is the content length.
    */
   static public void decodeLength( int []aLen, byte[] asn1, int offset )
   {
      APIConnection.trace("-> SNMPData.decodeLength");
      
      aLen[1] = 0;
      aLen[0] = 0;

      if (offset < 0 || offset >= asn1.length)
         throw new IllegalArgumentException("Invalid length; no length data available.");

      // The byte is sign-extended before the shift, so the cast result is nonzero exactly when its
      // high bit is set, which marks the long form.
      if ((byte)(asn1[offset] >>> 7) != 0)
      {
         // The low seven bits say how many length bytes follow; at most four fit an int, and all
         // of them must lie inside the buffer.
         aLen[0] = asn1[offset] & 0x7F;
         if (aLen[0] > 4 || aLen[0] > asn1.length - offset - 1)
            throw new IllegalArgumentException("Invalid length of length specified.");
         int tmpData;
         for (int i = 1; i <= aLen[0]; i++)
         {
            aLen[1] = aLen[1] << 8;
            // Together these branches add each byte as an unsigned value from 0 to 255, most
            // significant first: 82 01 2C gives aLen[1] = 300 and aLen[0] = 3.
            tmpData = asn1[offset+i] & 0x7F;
            if (asn1[offset+i] == tmpData)
               aLen[1] += tmpData;
            else
               aLen[1] += tmpData + 0x80;
         }
         // Four bytes whose top bit is set overflow into a negative int and are rejected.
         if (aLen[1] < 0)
            throw new IllegalArgumentException("Invalid length specified.");
         // Adds the prefix byte itself; a lone 0x80 prefix reads no bytes and yields length zero
         // in a one-byte field.
         aLen[0] += 1;
      }
      else
      {
         aLen[0] = 1;
         aLen[1] = asn1[offset];
      }
      
      APIConnection.trace("length of length=[" + aLen[0] + "]; length=[" + aLen[1] + "].");
      APIConnection.trace("<- SNMPData.decodeLength");      
   }


   /**
    * Encodes a dotted OID as tag 06, a BER length and the content, e.g. 1.3.6.1.4.1 becomes 06 05
    * 2B 06 01 04 01.
    */
   static public byte[] encodeOID( String oid )
   {
      APIConnection.trace("-> SNMPData.encodeOID");
      
      int strlen = oid.length();
      char[] choid = new char[strlen+1];
      byte[] boid = null;
      oid.getChars(0,oid.length(),choid,0);
      // The appended dot makes the last component end at a '.' too, so the loop processes it like
      // the others.
      choid[choid.length-1] = '.';
      int bpos = 0;

      // first pass computes the encoded length, second pass fills the bytes
      for (int i = 0; i < 2; i++)
      {
         // The parser state is reset on each pass; only boid and bpos carry over from the first
         // pass into the second.
         String part = "";
         long value = 0;
         long divisor = 0;
         long digit = 0;
         int blen = 0;
         int pos = 1;
         char[] ach = new char[1];
         for (int j = 0; j < strlen+1; j++)
         {
            ach[0] = choid[j];
            if (choid[j] == '.')
            {
               switch (pos)
               {
                  // The first component is held until the second arrives, because both are packed
                  // into one byte as first*40+second, e.g. 1.3 into 43 (0x2B).
                  case 1:
                     value = Long.parseLong(part);
                     pos++;
                     break;
                  case 2:
                     divisor = Long.parseLong(part);
                     pos++;
	                  blen++;
                     if (i == 1)
                     {
                        boid[bpos] = (byte)(value * 40 + divisor);
                        bpos++;
                     }
                     break;
                  default:
                     // Later components use base 128: divisor rises to the largest power of 128
                     // not above the value, and each higher digit is written with its high bit
                     // set. The last seven bits go without it, so 311 becomes 0x82 then 0x37.
                     value = Long.parseLong(part);
                     divisor = 1;
	                  while(value / divisor >= 128)
                        divisor *= 128;
	                  while(divisor >= 128)
		            {
                        digit = value / divisor;
	                     if (i == 1)
			            {
		                  boid[bpos] = (byte)(128L + digit);
                           bpos++;
                        }
		                  blen++;
		                  value -= digit * divisor;
                        divisor /= 128;
	                  }
                     if (i == 1)
                     {
                        boid[bpos] = (byte)value;
                        bpos++;
                     }
	                  blen++;
                     break;
               }
               part = "";
            }
            else
            {
               ach[0] = choid[j];
               part = part + new String(ach);
            }
         }
         // After the counting pass, the array gets one tag byte, the length field and the counted
         // content; the tag and length are written now, so the second pass starts at bpos.
         if (i == 0)
         {
            int olen = blen;
            blen += encodeLength(olen,null,0);
            
            blen++;
            boid = new byte[blen];
            bpos = 0;
            boid[bpos] = TYPE_OBJECTID;
            bpos++;
            bpos += encodeLength(olen,boid,bpos);
         }
      }

      APIConnection.dumpBytes("encoded OID =",boid,0,boid.length);

      APIConnection.trace("<- SNMPData.encodeOID");

      return boid;
   }
   
   /**
    * The first component is always written as 1 and the second as the first content byte minus 40,
    * so 2B gives 1.3.
    */
   static public String decodeOID( byte[] asn1, int offset )
   {
      APIConnection.trace("-> SNMPData.decodeOID");

      String theoid = "";
      int magic_numb = 40;
      int[] aLen = null;
      int i;
      
      if (asn1[offset] == TYPE_OBJECTID)
      {
         // we have a valid OID data type
         aLen = new int[2];
         decodeLength(aLen,asn1,offset+1);
         theoid = "1." + Byte.toString((byte)(asn1[offset+aLen[0]+1] - magic_numb));
         i = offset+aLen[0]+2;
         long value;
         while (i < offset+aLen[0]+1+aLen[1])
         {
            value = 0;
            // Bytes with the high bit set each add seven bits and shift the total left by 7, and
            // the first byte without it ends the component: 82 37 gives (2 << 7) + 55 = 311.
            while (((asn1[i] & 0x80) != 0) &&
                   (i < offset+aLen[0]+1+aLen[1]))
            {
               value += (asn1[i] & 0x7F);
               value = value << 7;
               i++;
            }
            value += asn1[i];
            theoid = theoid + "." + Long.toString(value);
            i++;
         }
      }
      else
         throw new IllegalArgumentException("Invalid datatype; not an object ID.");

      APIConnection.trace("<- SNMPData.decodeOID; OID=[" + theoid + "]");

      return theoid;
   }
   

   /**
    * Produces a big-endian INTEGER element: 0 becomes 02 01 00, 200 becomes 02 02 00 C8, and any
    * negative value keeps all four bytes, so -1 becomes 02 04 FF FF FF FF.
    */
   static public byte[] encodeInteger( int value )
   {
      APIConnection.trace("-> SNMPData.encodeInteger");
      
      byte[] bint = null;

      // get number of relevant bytes in the integer
                     
      byte[] bTmpInt = new byte[4];
      int tmpValue = value;
      int i;
                     
      for (i = 0; i < bTmpInt.length; i++)
      {
         bTmpInt[i] = (byte)tmpValue;
         tmpValue = tmpValue >>> 8;
      }
                     
      int intLength = bTmpInt.length;
      // Trims high zero bytes but stops at index 0, so at least one byte remains.
      for (i = bTmpInt.length-1; i > 0 && bTmpInt[i] == 0; i--)
         intLength--;
      // make sure first byte doesn't have the hi bit set
      if (value > 0 && (bTmpInt[intLength-1] & INT_HIBIT) != 0)
         intLength++;
         
      int blen = intLength;
      blen += encodeLength(intLength,null,0);
         
      blen++;
      bint = new byte[blen];
      int bpos = 0;
      bint[bpos] = TYPE_INTEGER;
      bpos++;
      bpos += encodeLength(intLength,bint,bpos);
      // When the high-bit check added a byte, bTmpInt[intLength-1] is one of the trimmed zeros, so
      // a leading 00 is written and the value stays positive.
      for (i = intLength-1; i >= 0; i--)
      {
         bint[bpos] = bTmpInt[i];
         bpos++;
      }

      APIConnection.dumpBytes("encoded integer =",bint,0,bint.length);
      
      APIConnection.trace("<- SNMPData.encodeInteger");

      return bint;
   }

   
   /**
    * Unsigned decoding: a set high bit in the first content byte is not read as a sign.
    */
   static public int decodeInteger( byte[] asn1, int offset )
   {
      return decodeInteger(asn1,offset,false);
   }
   
   /**
    * With signed true and the first content byte's high bit set, the result starts as all ones, so
    * 02 01 FF gives -1 instead of 255. More than four content bytes shift the earliest ones out of
    * the int.
    */
   static public int decodeInteger( byte[] asn1, int offset, boolean signed )
   {
      APIConnection.trace("-> SNMPData.decodeInteger");
      
      int theint = 0;
      int i;
      
      if (asn1[offset] == TYPE_INTEGER)
      {
         // we have a valid integer data type
      
         int[] aLen = new int[2];
         decodeLength(aLen,asn1,offset+1);
         
         APIConnection.trace("length of length=[" + aLen[0] + "]; length=[" + aLen[1] + "].");

         if (signed && (aLen[1] > 0) && ((asn1[offset+aLen[0]+1] & INT_HIBIT) != 0))
            theint = 0xFFFFFFFF;
         else
            theint = 0;

         for (i = offset+aLen[0]+1; i < offset+aLen[0]+1+aLen[1]; i++)
         {
            theint = theint << 8;
            // Either branch adds the byte after the shift as an unsigned value from 0 to 255, so
            // 02 02 01 2C yields 300.
            if ((asn1[offset] & INT_HIBIT) != 0)
               theint |= (asn1[i] & 0xFF);
            else
            {
               theint += (asn1[i] & 0x7F);
               if ((asn1[i] & INT_HIBIT) != 0)
                  theint += 0x80;
            }
            APIConnection.trace("offset=[" + i + "]; byte=[" + asn1[i] + "]; theint=[" + theint + "].");
         }
      }
      else
         throw new IllegalArgumentException("Invalid datatype; not an integer.");

      APIConnection.trace("<- SNMPData.decodeInteger; integer=[" + theint + "]");
      
      return theint;
   }
      
   /**
    * Uses the platform default charset, and the length counts encoded bytes, not characters; an
    * empty string gives 04 00, which fromString's constructor call rejects.
    */
   static public byte[] encodeString( String value )
   {
      APIConnection.trace("-> SNMPData.encodeString");
      
      byte[] bstr = null;
   
      byte[] binstr = value.getBytes();
   
      int blen = 1;

      blen += encodeLength(binstr.length,null,0);

      blen += binstr.length;
      bstr = new byte[blen];
      int bpos = 0;

      bstr[bpos] = TYPE_OCTETSTRING;
      bpos++;

      bpos += encodeLength(binstr.length,bstr,bpos);

      System.arraycopy(binstr,0,bstr,bpos,binstr.length);
   
      APIConnection.dumpBytes("encoded string=",bstr,0,bstr.length);
      
      APIConnection.trace("<- SNMPData.encodeString");
      
      return bstr;
   }   

      
   static public String decodeString ( byte[] asn1, int offset )
   {
      APIConnection.trace("-> SNMPData.decodeString");

      String s = "";
      
      if (asn1[offset] == TYPE_OCTETSTRING)
      {
         // we have a valid string data type
         
         int[] aLen = new int[2];
         decodeLength(aLen,asn1,offset+1);
         // Reads exactly the content length after the length field with the platform default
         // charset, so any NUL in the content stays in the string.
         s = new String(asn1,offset+1+aLen[0],aLen[1]);

         APIConnection.trace("<- SNMPData.decodeString; string=[" + s + "]");
         
         return s;
      }
      else
         throw new IllegalArgumentException("Invalid datatype; not a String.");
   }

   /**
    * The single length byte equals the raw address size, so it follows getAddress() rather than a
    * fixed four.
    */
   static public byte[] encodeInetAddress( InetAddress value )
   {
      APIConnection.trace("-> SNMPData.encodeInetAddress");
   
      byte[] binaddr = value.getAddress();
      byte[] baddr = new byte[2+binaddr.length];
      
      baddr[0] = TYPE_IPADDRESS;
      baddr[1] = (byte)binaddr.length;
      
      System.arraycopy(binaddr,0,baddr,2,binaddr.length);
      
      APIConnection.dumpBytes("encoded string=",baddr,0,baddr.length);
      
      APIConnection.trace("<- SNMPData.encodeInetAddress");
      
      return baddr;
   }

   
   static public InetAddress decodeInetAddress( byte[] asn1, int offset )
   {
      APIConnection.trace("-> SNMPData.decodeInetAddress");
      
      InetAddress addr = null;
      
      if (asn1[offset] == TYPE_IPADDRESS)
      {
         // we have a valid internet address data type
         
         int[] aLen = new int[2];
         decodeLength(aLen,asn1,offset+1);
         // The copy lets the tag be rewritten to INTEGER for decodeInteger without touching the
         // caller's buffer.
         byte[] newasn1 = new byte[1+aLen[0]+aLen[1]];
         System.arraycopy(asn1,offset,newasn1,0,newasn1.length);
         // munge the type value and let decodeInteger() decode it
         newasn1[0] = TYPE_INTEGER;
         int intaddr = decodeInteger(newasn1,0);
         String s = "";
         int i = 0;
         for (i = 0; i < 4; i++)
         {
            if (i==3)
               s = Integer.toString(intaddr & 0xFF) + s;
            else
               s = "." + Integer.toString(intaddr & 0xFF) + s;
            intaddr = intaddr >>> 8;
         }
         try
         {
            // The checked UnknownHostException becomes an IllegalArgumentException, like the other
            // decoding errors.
            addr = InetAddress.getByName(s);
         }
         catch (UnknownHostException ex)
         {
            throw new IllegalArgumentException("Invalid data resulted in UnknownHostException.");
         }
         APIConnection.trace("<- SNMPData.decodeInetAddress; address=[" + addr + "]");
         return addr;
      }
      else
         throw new IllegalArgumentException("Invalid datatype; not a internet address.");
   }


   //
   // private data
   //
   private byte[] _asn1           = null;
   /**
    * Cache of the decoded value, filled lazily by toObject or up front by the factories; it stays
    * null for NULL elements.
    */
   private Object _object         = null;
}
