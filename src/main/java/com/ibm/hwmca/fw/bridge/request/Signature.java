package com.ibm.hwmca.fw.bridge.request;

import com.ibm.hwmca.fw.bridge.NativeBridge;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

class Signature
{

	// Instance variables

	NativeBridge bridge;
	Class[] parms;

	/**
	 * Creates a new Signature object
	 */
	public Signature(String signature, NativeBridge bridge)
	throws IOException
	{
		this.bridge = bridge;
		parseSignature(signature);
	}

	/**
	 * Return an array of Object, containing arguments read from
	 * the DataInputStream, using the stored class list as a 
	 * specification of the number and classes of the arguments.
	 */
	public Object[] readArguments(DataInputStream in)
		throws IOException
	{
		// Allocate object array large enough to hold all arguments

		Object[] args = new Object[parms.length];

		// Convert each argument to an object and store in array.

		for (int i=0; i<args.length; i++)
		{
			Class parm = parms[i];
			if (parm.isPrimitive())
			{
				if (parm == Boolean.TYPE)
					args[i] = new Boolean(in.readBoolean());
				else
				if (parm == Byte.TYPE)
					args[i] = new Byte(in.readByte());
				else
				if (parm == Character.TYPE)
					args[i] = new Character(in.readChar());
				else
				if (parm == Short.TYPE)
					args[i] = new Short(in.readShort());
				else
				if (parm == Integer.TYPE)
					args[i] = new Integer(in.readInt());
				else
				if (parm == Long.TYPE)
					args[i] = new Long(in.readLong());
				else
				if (parm == Float.TYPE)
					args[i] = new Float(in.readFloat());
				else
				if (parm == Double.TYPE)
					args[i] = new Double(in.readDouble());
				else
					throw new IOException("Unknown primitive type");
			}
			else
			{
				// Object arguments are passed by objectName.
				String name = in.readUTF();
				args[i] = bridge.lookupRegisteredObject(name);
				if (args[i] == null && !name.equals("null"))
					throw new IOException("Unknown object name \"" + name +
						"\" passed as argument " + i);
			}
		}
		return args;
	}

   /**
    * Return an array of class objects, with one class object
    * for each parameter in the method signature.
    */
   public Class[] getParameterClasses()
   {
      return parms;
   }

	/**
	 * Parse a Java-style method signature string, processing
	 * each character as follows:
	 *
	 * B    byte
	 * C    char
	 * D    double
	 * F    float
	 * I    int
	 * J    long
	 * S    short
	 * Z    boolean
	 * [    array of <next character>
	 * L*;  object of class * ('/' or '.' as package separator)
	 *
	 * Build a list of class objects corresponding to the
	 * types specified in the signature string.
	 */
   void parseSignature(String signature)
   throws IOException
   {
		ArrayList parms = new ArrayList();
		int len = signature.length();
		StringBuffer s = new StringBuffer();
		for (int i=0; i<len; i++)
		{
         char c = signature.charAt(i);
         switch(c)
         {
            case '[':
               // We pass type "[" followed by array element
               // type character to Class.forName().
               s.append(c);
               continue;
            case 'L':
               // Collected with the leading 'L' and terminating ';'.
               int end = signature.indexOf(';', i+1);
               if (end == -1)
                  throw new IOException(
                     "Illegal signature string \"" + signature +
                     "\", starting at index " + i);
               s.append(signature.substring(i, end+1));
					i = end;
					break;
				default:
					s.append(c);
					break;
			}
         if (s.length() == 1)
         {
            // Primitive type specified as one char.
				switch(s.charAt(0))
				{
					case 'B':
						parms.add(Byte.TYPE);
						break;
					case 'C':
						parms.add(Character.TYPE);
						break;
					case 'F':
						parms.add(Float.TYPE);
						break;
					case 'I':
						parms.add(Integer.TYPE);
						break;
					case 'J':
						parms.add(Long.TYPE);
						break;
					case 'S':
						parms.add(Short.TYPE);
						break;
					case 'D':
						parms.add(Double.TYPE);
						break;
					case 'Z':
						parms.add(Boolean.TYPE);
						break;
					default:
						throw new IOException(
							"Illegal type char \"" + s.charAt(0) +
							"\" in signature string \"" + signature +
							"\", at index " + i);
				}
         }
         else
            {
				// Array type is passed directly to forName(),
				// but Object type requires name with punctuation.
				String className;
				if (s.charAt(0) == '[')
					className = s.toString();
				else
					className = s.substring(1, s.length()-1);

				// Convert class name into a Class object.

				className = className.replace('/', '.');
				try
				{
					parms.add(Class.forName(className));
				}
				catch (ClassNotFoundException ex)
				{
					throw new IOException("Class name not found: \"" +
						className + "\"");
				}
			}
         s.setLength(0);
		}
		this.parms = new Class[parms.size()];
		parms.toArray(this.parms);
	}

}
