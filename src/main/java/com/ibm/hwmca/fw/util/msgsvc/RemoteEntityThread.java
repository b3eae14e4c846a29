package com.ibm.hwmca.fw.util.msgsvc;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * This class isolates the processing of publications to a remote entity
 * on a thread of its own.
 * 
 */
public class RemoteEntityThread extends Thread {

  private static final String TRACE_MASKT = "XMSGRETT";
  private static final String TRACE_MASKF = "XMSGRETF";
  private static final String TRACE_MASKD = "XMSGRETD";

  /** 1 per remote entity. **/
  private static Map reThreadMap = new HashMap();

  /** The remote entity.  One to one. **/
  private RemoteEntity re = null;

  /** The queue of publications. **/
  private ArrayList publicationQueue = new ArrayList();

  /** Wait time on long iterations. **/
  private static final int LONG_DELAY = 1000;

  /** Wait time on short, non-empty, iterations. **/
  private static final int SHORT_DELAY = 250;

  /** Max queue size at peak. **/
  private static final int MAX_QUEUE_LOAD = 1000;


  /**
   * Constructor for RemoteEntityThread
   * @param re Remote entity
   */
  private RemoteEntityThread(RemoteEntity re) {
    Trace.trace(TRACE_MASKD, "<-> ctor: " + re.toString());
    this.setName("MessageService RemoteEntityThread: " + re.toString());
    this.re = re;
  }


  /**
   * Accessor to get the RemoteEntityThread
   * @param re Remote entity to which this thread refers
   * @return thread associated with the remote entity
   */
  public static RemoteEntityThread getRemoteEntityThread(RemoteEntity re) {
    RemoteEntityThread reThread = null;
    synchronized(reThreadMap) {
      // Threads are keyed by re.toString(), so entities with equal strings share one thread and
      // queue. Entries are never removed, so each thread keeps running once started.
      if ((reThread = (RemoteEntityThread)reThreadMap.get(re.toString())) == null) {
        reThread = new RemoteEntityThread(re);
        reThreadMap.put(re.toString(), reThread);
        reThread.start();
      }
    }
    return reThread;
  }


  public void run() {
    Message msg = null;
    int iterationDelay = 0;
    while(true) {
      try {
        synchronized(publicationQueue) {
          // publish runs outside the queue lock, so producers can keep queueing during a slow
          // send.
          if (publicationQueue.size() > 0) {
            msg = (Message)publicationQueue.remove(0);
          }
        }
        if (msg != null) {
          re.publish(msg);
          msg = null;
          synchronized(publicationQueue) {
            // With one message still queued after a send, the loop pauses 250 ms before sending
            // it. With none left, it loops at once, finds nothing and sleeps 1000 ms.
            iterationDelay = publicationQueue.size()==0?
                               0 : SHORT_DELAY;
          }
        }
        else {
          iterationDelay = LONG_DELAY;
        }

        if (iterationDelay != 0) {
          Thread.sleep(iterationDelay);
        }
      }
      catch (Exception e) {
        Trace.trace(TRACE_MASKD, "publication exception");
        Trace.trace(TRACE_MASKD, e);
        // A failed publish drops that message, and the loop goes on with the next one.
        msg = null;
      }
    }
  }


  public void queuePublication(Message msg) throws HException {
    synchronized(publicationQueue) {
      // At 1000 pending messages, the next one is refused with HException instead of being queued.
      if (publicationQueue.size() >= MAX_QUEUE_LOAD) {
        throw new HException("Publication queue full (" + re.toString() + ")");
      }
      publicationQueue.add(msg);
    }
  }
}
