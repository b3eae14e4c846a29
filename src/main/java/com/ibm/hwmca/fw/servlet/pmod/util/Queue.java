/*
 * FIFO queue over ArrayList: push appends at the end and pull removes index 0, so elements leave
 * in the order they were pushed.
 */
package com.ibm.hwmca.fw.servlet.pmod.util;

import java.util.ArrayList;

/**
 * A queue version of <code>java.util.ArrayList</code>
 */
public class Queue extends ArrayList {

   public static final String TRACE_MASK = "XPMUQUE";


   public boolean empty(){
      return isEmpty();
   }

   /**
    * Returns null when empty, as pull does, so a stored null element looks the same as an empty
    * queue.
    */
   public Object peekFirst(){
      Object first = null;
      try{
         first = get(0);
      }catch(IndexOutOfBoundsException ex){}
      return first;
   }


   public Object pull(){
      Object first = null;
      try{
         first = remove(0);
      }catch(IndexOutOfBoundsException ex){}
      return first;
   }


   public void push(Object element){
      add(element);
   }


   public int search(Object element){
      return indexOf(element);
   }

}
