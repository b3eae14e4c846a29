package com.ibm.hwmca.fw.servlet.pmod.task;

/**
 * Thrown when a thread requests access to a portal owran by a task
 * that has already ended.
 */
public class TaskEndedException
   extends Exception {

   public static final String TRACE_MASK = "XPMTTEE";


   /**
    * Construct an exception with no detail message.
    */
   public TaskEndedException() {
      // Checked, so every caller of a method that throws it must handle the case of an ended task.
      super();
   }


   /**
    * Construct an exception with a detail <code>String</code>
    * and no thrown object.
    * @param msg Message describing exception.
    */
   public TaskEndedException(String msg) {
      super(msg);
   }
}
