package com.ibm.hwmca.fw.bridge.request;

import com.ibm.hwmca.fw.bridge.IncomingServiceRequest;
import com.ibm.hwmca.fw.bridge.NativeBridgeException;

import java.io.IOException;
import java.lang.reflect.Array;

/**
 * This abstract class is used as a base class for service requests
 * that set the value of one or more array elements, using an existing
 * java object previously registered with the bridge.
 */
public abstract class ReqSetArrayElement
extends IncomingServiceRequest
{

	/**
	 * Object name.
	 */
	String objectName;

	/**
	 * Starting index of array elements to be set.
	 */
	int index;

	/**
	 * Number of array elements to be set.
	 */
	int length;

	/**
	 * Creates a new ReqSetArrayElement object
	 */
	public ReqSetArrayElement()
	{
	}

	/**
	 * @see IncomingServiceRequest#readRequest()
	 */
	public void readRequest()
		throws IOException
	{
		objectName    = in.readUTF();
		index         = in.readInt();
		length        = in.readInt();
      if (length < 0)
         throw new IOException("Illegal array length " + length);
      readFieldValues(length);
	}

	/**
	 * @see IncomingServiceRequest#executeRequest()
	 */
	public void executeRequest()
	throws IOException
	{
      Object target = lookupRegisteredObject(objectName);
      if (target == null) return;

      // Make sure object is an array instance.

      if (!target.getClass().isArray())
      {
         sendError(NativeBridgeException.ERROR_OBJECT_IS_NOT_ARRAY, objectName);
         return;
      }

      // Set the specified array elements.  Obtain a write lock to
      // ensure that no other thread writes to the OutputStream between
      // the time we write the reply and the time we flush.

      try
      {
         synchronized(getWriteLock())
         {
            setElementsAndReply(target, index);
            out.flush();
         }
      }
      catch(IllegalArgumentException ex)
      {
         // Types of array elements are not compatible.
         sendError(NativeBridgeException.ERROR_ARRAY_IS_OF_WRONG_TYPE, "Array is of type " +
            target.getClass().getComponentType().getName());
      }
      catch(ArrayIndexOutOfBoundsException ex)
      {
         // Indices of elements to be set are out of range.
         sendError(NativeBridgeException.ERROR_ARRAY_INDEX_OUT_OF_BOUNDS,
            "Index is " + index + ", length is " + length +
            ", array length is " + Array.getLength(target));
      }
	}

   /**
    * Each subclass reads the values of the array elements that will be
    * set.
    */
   protected abstract void readFieldValues(int length)
	throws IOException;

   /**
    * Each subclass uses java.lang.reflect.Array.setXXX() methods to set the
    * array elements using the target object and the values recorded previously
    * by readFieldValues().
    */
   protected abstract void setElementsAndReply(Object target, int index)
   throws IllegalArgumentException, ArrayIndexOutOfBoundsException, IOException;

}
