package com.ibm.hwmca.xfw.pa.util;

import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Iterator;

/** The LogListener routes the incoming log events to the registered log interfaces.
 */
public class LogListener {

   private static final String TRACE_MASKT = "XPALOG T";
   private static final String TRACE_MASKF = "XPALOG F";
   private static final String TRACE_MASKD = "XPALOG D";

   // list holding the PA issued events
   private ArrayList _logEvent   = new ArrayList(4);

   // list of log listeners
   private ArrayList _listenerList  = new ArrayList(4);

   // object used to obtain synchronized access
   private Object _requestLock = new Object();

   // instance of the log listener
   private static LogListener _myself = null;

   // the max depth of the log entries
   private final static int _logCap = 100;

   // set once the queue hit the cap; new entries are dropped until it drains
   private static boolean _capped = false;

   /** The constuctor for a LogListener.
    * It handles data being posted to it.
    *
    */
   private LogListener() {
      super();

      // The dispatch thread starts here, so exactly one exists, created by the first
      // getLogListener call.
      startThread();

      return;
   }

   /*
    * starts the request/monitoring thread
    */
   private void startThread() {
      // start the request thread.
      Thread myThread =  new Thread(new Runnable() {
         public void run() {
            Trace.trace(TRACE_MASKD,"request thread running");
            LogData element = null;
            ArrayList clonedList = null;

            while(true) {

               // Events are taken one at a time in posting order. The lock is held only to take
               // the event and copy the listeners.
               synchronized(_requestLock) {
                  // check for no items to process.
                  while (_logEvent.isEmpty()) {
                     Trace.trace(TRACE_MASKD,"list is empty");

                     // wait
                     try {
                        Trace.trace(TRACE_MASKD,"wait");
                        // An interrupt is ignored. The loop re-checks the queue and waits again.
                        _requestLock.wait();
                     }
                     catch(InterruptedException ie) {}
                  }

                  // pull a request off of the list.
                  Trace.trace(TRACE_MASKD,"got something to do. get it.");
                  // The listener list is copied under the lock so handlers can run without it. An
                  // add or remove during dispatch takes effect from the next event.
                  element = (LogData) _logEvent.remove(0);

                  // clone the list listeners
                  clonedList = (ArrayList) _listenerList.clone();
               }

               // process the log data
               for(Iterator it = clonedList.iterator();it.hasNext();) {
                  // Listeners are called in the order they were added, and only on this thread.
                  Trace.trace(TRACE_MASKD,"calling listener" + it);
                  try {
                     ((LogListenerInterface) it.next()).handle(
                        element.logClass,element.logType,element.user,element.timestamp);
                  } catch (RuntimeException re) {
                     Trace.trace(TRACE_MASKF,"listener threw " + re);
                  }
               }

               // null out the clonedList list
               clonedList = null;
            }
         }
      });

      // Daemon, so a waiting dispatch thread does not keep the JVM from exiting.
      myThread.setDaemon(true);
      myThread.setName("Log Listener Thread");
      myThread.start();
   }

   /*
    * get access to Log Listener.
    * @return the instance of the log listener object
    */
   public static synchronized LogListener getLogListener() {
      // Class-level synchronization ensures only one instance and one dispatch thread are created.
      if (_myself == null) {
         // Create a instance of itself.
         _myself = new LogListener();
      }

      return _myself;
   }

   /*
    * post the log info onto a list for future processing
    * @param logClass   log event class
    * @param logType    log event type
    * @param user       user number
    * @param timestamp  timestamp
    */
   private void postIt(byte logClass, byte logType, short user, long timestamp) {
      Trace.trace(TRACE_MASKD,"post event to the list");

      // Build the request entry to be added to the list.
      LogData anElement = new LogData();
      anElement.logClass = logClass;
      anElement.logType = logType;
      anElement.user = user;
      anElement.timestamp = timestamp;

      // add the request to the request list and signal the processing thread.
      synchronized(_requestLock) {

         // check to see if over the cap 
         int queueSize = _logEvent.size();
         Trace.trace(TRACE_MASKF,"the queue size is " + queueSize);
         // At most 100 events are queued. Once the cap is hit, every post is dropped until one
         // finds the queue empty. That post clears the flag but is itself dropped, so queuing
         // resumes with the next post.
         if ((queueSize < _logCap) && (_capped == false)) {
            // add the log data to queue.
           Trace.trace(TRACE_MASKF, "not over or capped add it to the queue");
            _logEvent.add(anElement);

            // notify the thread to wake up
            _requestLock.notifyAll();
         } else {
            Trace.trace(TRACE_MASKF, "over the limit stop processing the entries");
            // set the flag, then clear it again if the list is empty
            _capped = true;
            if (queueSize == 0) {
               _capped = false;
               Trace.trace(TRACE_MASKF, "drained. Reset the capped flag.");
            } else {
               Trace.trace(TRACE_MASKF, "still not drained");
            }
         }
      }

      return;
   }

   /*
    * an easy access for other objects to get to the log data.
    * @param logClass   log event class
    * @param logType    log event type
    * @param user       user number
    * @param timestamp  timestamp
    */
   public static void handle(byte logClass, byte logType, short user, long timestamp) {
      Trace.trace(TRACE_MASKD,"--> Handle log event");

      // call the post method
      getLogListener().postIt(logClass,logType, user, timestamp);

      Trace.trace(TRACE_MASKD,"<-- Handle log event");

      return;
   }

   /*
    * add a log listener
    * @param listener  Log interface to be added to the list of listeners.
    */
   public void addListener(LogListenerInterface listener) {
      Trace.trace(TRACE_MASKF,"<--> adding log listener " + listener);
      synchronized(_requestLock) {
         // contains uses equals, so a listener equal to one already registered is not added twice.
         if (_listenerList.contains(listener)) {
            Trace.trace(TRACE_MASKF, listener + " is already in the list don't add");
         } else {
            Trace.trace(TRACE_MASKF,"added " + listener);
            _listenerList.add(listener);
         }
      }

      return;
   }

   /*
    * remove the log listener
    * @param listener  Log interface to be remove the list of listeners.
    */
   public void removeListener(LogListenerInterface listener) {
      Trace.trace(TRACE_MASKF,"<--> removing log listener " + listener);
      synchronized(_requestLock) {
         // Removes the first equal entry. Removing a listener that was never registered does
         // nothing.
         _listenerList.remove(listener);
      }

      return;
   }

   /**
    * Internal class used to hold the data that will be posted to the list
    */
   static class LogData {
      public byte logClass;
      public byte logType;
      public short user;
      public long timestamp;
   }
}
