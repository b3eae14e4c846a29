package com.ibm.hwmca.fw.servlet.pmod.util;

/**
 * An int version of <code>java.util.Vector</code>. This implementation
 * has nothing to do with Java vectors.
 */
public class IntVector {

   public static final String TRACE_MASK = "XPMUIVE";


   private static final int[] EMPTY = new int[0];
   int[] data = null;
   int count = 0;
   int max = 0;


   /**
    * Returns the current number of elements in the IntVector.
    */
   public int size() {
      return count;
   }


   /**
    * Returns an array of ints containing all the elements of the
    * IntVector.
    */
   public int[] toIntArray() {
      if(data != null) {
         int[] toReturn = new int[count];
         System.arraycopy(data, 0, toReturn, 0, count);
         return toReturn;
      }
      return EMPTY;
   }


   /**
    * Returns the element at the specified location in the vector.
    */
   public int elementAt(int index) {
      // Only the array bounds are checked, not count. An index past size but within capacity
      // returns 0, and any index before the first add throws NullPointerException.
      return data[index];
   }


   /**
    * Adds the element to the end of the vector.
    */
   public void add(int value) {
      if (count == max) {
         // Capacity grows 0, 10, 30, 70, because the new capacity is (old + 5) * 2.
         max = (max + 5) * 2;
         int newdata[] = new int[max];
         if (count > 0)
            System.arraycopy(data, 0, newdata, 0, count);
         data = newdata;
      }
      data[count++] = value;
   }


   /**
    * Sets the element at the specified location in the vector.
    */
   public void set(int value, int index){
      // Follows the same bounds rule, and writing past size does not grow size. Note that value
      // comes before index.
      data[index] = value;
   }
}
