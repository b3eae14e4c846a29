package com.ibm.hwmca.fw.servlet.pmod.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * A panel model's transactions (a render, a trigger, a bean update) run one at a time: the thread
 * holding the lock may take it again, any other thread waits until every hold is given back.
 */
public class TransactionLockTest {

  @Test(timeout = 5000)
  public void anotherThreadWaitsUntilEveryHoldIsReleased() throws Exception {
    final TransactionLock lock = new TransactionLock();
    lock.obtainTransactionLock();
    lock.obtainTransactionLock();

    final boolean[] got = new boolean[1];
    Thread other = new Thread() {
      public void run() {
        lock.obtainTransactionLock();
        got[0] = true;
        lock.releaseTransactionLock();
      }
    };
    other.start();

    lock.releaseTransactionLock();
    other.join(200);
    assertFalse("taken while still held once", got[0]);
    assertTrue(lock.isTransactionLockHolder(Thread.currentThread()));

    lock.releaseTransactionLock();
    other.join(2000);
    assertTrue("not taken after the last release", got[0]);
    assertFalse(lock.isTransactionLockHolder(Thread.currentThread()));
  }
}
