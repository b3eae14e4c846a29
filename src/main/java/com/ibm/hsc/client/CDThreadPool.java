package com.ibm.hsc.client;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.LinkedList;
import java.util.Vector;

/**
 * Worker threads of a system discovery: each command {address, timeout seconds} probes the
 * service processor port at the address; addresses that answer are collected as
 * {address, managing console} pairs, the second entry being what the results table shows under
 * "Managed by": empty, as the search passes over the addresses this console manages and no
 * other console is asked.
 */
public class CDThreadPool
{
    /** Port the service processors of the managed systems listen on (system property hsc.fsp.port). */
    public static final int FSP_PORT = Integer.getInteger("hsc.fsp.port", 30000).intValue();

    private final LinkedList queue = new LinkedList();
    private final Vector results = new Vector();
    private final Thread[] workers;
    private boolean doneSubmitting;
    private boolean stopped;
    private int running;
    private final long startTime = System.currentTimeMillis();

    private CDThreadPool(int size)
    {
        workers = new Thread[Math.max(1, size)];
        for (int i = 0; i < workers.length; i++) {
            workers[i] = new Thread(new Runnable() {
                public void run()
                {
                    work();
                }
            }, "CDThreadPool-" + i);
            workers[i].setDaemon(true);
            workers[i].start();
        }
    }

    /** A pool of the given number of threads; priority 0 keeps the normal thread priority. */
    public static CDThreadPool create(int size, int priority)
    {
        CDThreadPool pool = new CDThreadPool(size);
        if (priority > 0) {
            for (int i = 0; i < pool.workers.length; i++)
                pool.workers[i].setPriority(Math.min(Thread.MAX_PRIORITY, priority));
        }
        return pool;
    }

    public synchronized void cmdRequest(String[] cmd)
    {
        queue.addLast(cmd);
        notifyAll();
    }

    public synchronized void doneSubmittingCmds()
    {
        doneSubmitting = true;
        notifyAll();
    }

    private void work()
    {
        while (true) {
            String[] cmd;
            synchronized (this) {
                while (queue.isEmpty() && !doneSubmitting && !stopped) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (stopped || queue.isEmpty())
                    return;
                cmd = (String[]) queue.removeFirst();
                running++;
            }
            try {
                probe(cmd[0], Integer.parseInt(cmd[1]));
            } finally {
                synchronized (this) {
                    running--;
                    notifyAll();
                }
            }
        }
    }

    private void probe(String address, int timeoutSec)
    {
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(address, FSP_PORT), Math.max(1, timeoutSec) * 1000);
            synchronized (this) {
                results.addElement(new String[] {address, ""});
            }
        } catch (Exception e) {
            // nothing answers there
        } finally {
            try {
                s.close();
            } catch (Exception e) {
                // already closed
            }
        }
    }

    /** Waits until every submitted command ran, at most the given number of seconds. */
    public synchronized void waitUntilAllFinished(int timeoutSec)
    {
        long end = System.currentTimeMillis() + Math.max(1, timeoutSec) * 1000L * Math.max(1, queue.size() + running);
        while ((!queue.isEmpty() || running > 0) && !stopped) {
            long left = end - System.currentTimeMillis();
            if (left <= 0)
                break;
            try {
                wait(left);
            } catch (InterruptedException e) {
                break;
            }
        }
    }

    /** The {address, managing console} pairs found so far. */
    public synchronized Vector getResultData()
    {
        return new Vector(results);
    }

    public synchronized void stopAll()
    {
        stopped = true;
        queue.clear();
        notifyAll();
    }

    public void printTimeStamp(String msg)
    {
        System.err.println(msg + " (" + (System.currentTimeMillis() - startTime) + " ms)");
    }

    public void printTimeDiff(String msg, long millis)
    {
        System.err.println(msg + millis + " ms");
    }
}
