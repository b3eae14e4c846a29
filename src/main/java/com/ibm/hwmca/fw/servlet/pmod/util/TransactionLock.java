package com.ibm.hwmca.fw.servlet.pmod.util;

/**
 * A re-entrant lock that serializes the transactions run against one panel
 * model.  The thread that holds it may obtain it again; it is free once
 * every obtain has been matched by a release.  The holder may yield its
 * rights to a friend thread, which then works under the holder's lock
 * until the rights are revoked.
 */
public class TransactionLock {

  private Thread holder = null;
  private Thread friend = null;
  private int count = 0;
  /** The obtains the friend thread made under the holder's lock. */
  private int friendCount = 0;

  /**
   * Waits until the lock is free (or held by this thread or its friend),
   * then takes it.
   */
  public synchronized void obtainTransactionLock() {
    Thread me = Thread.currentThread();
    while (holder != null && holder != me && friend != me) {
      try {
        wait();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        throw new IllegalStateException("Interrupted waiting for the transaction lock");
      }
    }
    if (holder == null) {
      holder = me;
    }
    if (holder == me) {
      count++;
    } else {
      friendCount++;
    }
  }

  /**
   * Gives back one obtain; the lock is free when the count reaches zero.
   * A friend still working under it when the holder is done becomes the
   * holder.  A thread holding no rights releases nothing.
   */
  public synchronized void releaseTransactionLock() {
    Thread me = Thread.currentThread();
    if (holder != null && holder != me && friend == me) {
      if (friendCount > 0) {
        friendCount--;
      }
      return;
    }
    if (holder != me) {
      return;
    }
    if (--count <= 0) {
      count = friendCount;
      holder = (friendCount > 0) ? friend : null;
      friend = null;
      friendCount = 0;
      notifyAll();
    }
  }

  /**
   * Lets the friend thread work under the lock the caller holds.
   */
  public synchronized void yieldTransactionLock(Thread friend) {
    if (holder == Thread.currentThread() && this.friend != friend) {
      this.friend = friend;
      friendCount = 0;
    }
  }

  /**
   * Strips the friend thread of its rights to the lock.
   */
  public synchronized void revokeTransactionLock() {
    friend = null;
    friendCount = 0;
    notifyAll();
  }

  /**
   * @return true if the thread holds the lock or works under it as a friend.
   */
  public synchronized boolean isTransactionLockHolder(Thread thread) {
    return thread != null && (thread == holder || (holder != null && thread == friend));
  }
}
