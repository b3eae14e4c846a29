package com.ibm.hsc.common.util;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Maintains a list of performance transactions for each thread.
 */


public abstract class HscPerformance {
    private static final String DEFAULT_LOG_FILE =
            "/var/hsc/log/cimperformance.log";
    /**
     * Maps each Thread to its stack of open transactions, innermost last. An entry is removed as
     * soon as its list empties, so every stored list has at least one element. getLast relies on
     * this and would throw on an empty list.
     */
    private static Hashtable threadHash = new Hashtable();
    private static boolean     enabled = false;
    private static FileOutputStream outStream = null;
    
    /**
     * Create the performance logging instance.  Performance logging is
     * disabled.
     *
     * @param fName  file name
     *
     * @exception FileNotFoundException
     */
    public static void createInstance(String fName)
            throws FileNotFoundException {
        createInstance(false, fName);
    }
    
    /**
     * Create the performance logging instance.
     *
     * @param status  true = logging is enabled; otherwise disabled
     * @param fName   file name
     *
     * @exception FileNotFoundException
     */
    public static synchronized void createInstance(boolean status,
            String fName) throws FileNotFoundException {
        if (null == outStream) {
            if (null == fName) {
                fName = DEFAULT_LOG_FILE;
            }
            outStream = new FileOutputStream(fName, false);
            enabled = status;
            
            HscTransaction.setOutput(outStream);
        }
    }
    
    /**
     * Enable performance logging
     *
     * @return true if the performance is enabled otherwise false
     */
    public static boolean enable() {
        if (null == outStream) {
            return(enabled);
        }
        try {
            HscTransaction.logChange(0);
            enabled = true;
        }catch (IOException e) {
            forceDisable();
        }
        
        return enabled;
    }
    
    /**
     * Drops all open transactions without writing their end records. Clearing outStream lets
     * createInstance open a file again.
     */
    private static void forceDisable() {
        enabled = false;
        outStream = null;
        
        // clear anything out of the hash table
        threadHash.clear();
        System.err.println("Performance logging is disabled");
    }
    
    /**
     * Disable performance logging
     */
    public static void disable() {
        // Open transactions are discarded without end records. On success the stream stays open,
        // so enable can resume logging.
        enabled = false;
        
        // clear anything out of the hash table
        threadHash.clear();
        try {
            HscTransaction.logChange(1);
        }catch (IOException e) {
            outStream = null;
            System.err.println("Performance logging is disabled");
        }
    }
        
    /**
     * Find specified transaction
     *
     * @param list  head of transaction list to search
     * @param id    service id for lookup
     *
     * @return Transaction otherwise null
     *
     * Note:  The list is searched from the end toward the head
     *        since it is more likely that the last in the list
     *        may be the one found.
     */
    private static HscTransaction findTransaction(LinkedList list, int id) {
        for (int i = list.size()-1; i >= 0; --i) {
            HscTransaction t = (HscTransaction)list.get(i);
            if (t.getId() == id) {
                return t;
            }
        }
        return null;
    }
    
    /**
     * Get transaction list for a specified thread
     *
     * @param t  Thread or null for current thread
     *
     * @return transaction list for the thread
     */
    private static LinkedList getTransactionList(Thread t) {
        if (null == t) {
            t = Thread.currentThread();
        }
        return ((LinkedList)threadHash.get(t));
    }

    /**
     * Get the current service id for the current thread
     *
     * @return id if found otherwise -1
     */
    private static int getTransactionId() {
        LinkedList list = getTransactionList(null);
        int id;
        if (null == list) {
            id = -1;
        }
        else {
            HscTransaction t = (HscTransaction)list.getLast();
            id = t.getId();
        }
        return id;
    }
    
    /**
     * Report an error or cancellation on the running transactions in the 
     * current thread.
     * Requires a least one transaction, else do nothing but return.
     */
    public static void terminateAllTransactions() {
        Thread t = Thread.currentThread();
        LinkedList list = getTransactionList(t);
        if (null == list) {
            return;
        }
        threadHash.remove(t);
        
        HscTransaction xaction;
        while (!list.isEmpty()) {
            xaction = (HscTransaction)list.removeLast();
            try {
                xaction.endTransaction(2);
            }catch (IOException e) {
                forceDisable();
                return;
            }
        }
    }
    
    /**
     * Start a transaction
     *
     * @param name  transaction name
     *
     * @return the service id otherwise -1 if the transaction is not created
     */
    public static int startTransaction(String name) {
        
        if (!enabled) {
            return -1;
        }
        LinkedList list;
        Thread t = Thread.currentThread();
        list = getTransactionList(t);
        
        int serviceId;
        if (null == list) {
            serviceId = 0;
        }else {
            HscTransaction tran = (HscTransaction)list.getLast();
            serviceId = tran.getId();
        }
        int parentId = 0;
        String parentName = null;
        HscTransaction t1;
        
        try {
            t1 = new HscTransaction(name, t.getName(),
                    serviceId);
        }catch (IOException e) {
            forceDisable();
            return -1;
        }
        
        if (null == list) {
            list = new LinkedList();
            threadHash.put(t, list);
        }
        
        list.add(t1);
        return(t1.getId());
    }
    
    /**
     * Perform the requested transaction operation on the last
     * transaction of the current thread
     *
     * @param opcode  transaction operation
     * @param msg     a caller supplied heartbeat info string
     *
     * @see endTransaction
     */
    private static void handleTransaction(int opcode, String msg) {
        
        if (!enabled) {
            return;
        }
        Thread t = Thread.currentThread();
        LinkedList list = getTransactionList(t);
        if (null == list) {
            return;
        }
        HscTransaction tran;
        
        switch (opcode) {
        // end the transaction
        case 0:
        case 1:
        case 2:
            tran = (HscTransaction)list.removeLast();
            if (0 == list.size()) {
                threadHash.remove(t);
            }
            
            try {
                tran.endTransaction(opcode);
            }catch (IOException e) {
                forceDisable();
            }
            break;
            
        // heartbeat
        case 20:
            tran = (HscTransaction)list.getLast();
            try {
                tran.heartBeat(msg);
            }catch (IOException e) {
                forceDisable();
            }
            break;
            
        // resume or suspend
        case 21:
        case 22:
            tran = (HscTransaction)list.getLast();
            try {
                tran.changeState(opcode);
            }catch (IOException e) {
                forceDisable();
            }
            break;
            
        default:
            break;
        }
    }
    
    /**
     * Perform the requested transaction operation
     *
     * @param id      service id for method
     * @param opcode  transaction operation
     * @param msg     a caller supplied heartbeat info string
     *
     * @see endTransaction
     */
    private static void handleTransaction(int id, int opcode, String msg) {
        
        if (!enabled) {
            return;
        }
        Thread t = Thread.currentThread();
        LinkedList list = getTransactionList(t);
        if (null == list) {
            return;
        }
        HscTransaction tran = findTransaction(list, id);
        if (null == tran) {
            return;
        }
        
        switch (opcode) {
        // end the transaction
        case 0:
        case 1:
        case 2:
            // searching for specific transaction
            // need to remove any transactions left open and unwind the list
            HscTransaction lastTransaction =
                    (HscTransaction)list.getLast();
            while (lastTransaction != tran) {
                try {
                    lastTransaction.endTransaction(3);
                }catch (IOException e) {
                    forceDisable();
                    return;
                }
                list.removeLast();
                lastTransaction = (HscTransaction)list.getLast();
            }
            list.removeLast();
            if (0 == list.size()) {
                threadHash.remove(t);
            }
            
            try {
                tran.endTransaction(opcode);
            }catch (IOException e) {
                forceDisable();
            }
            break;
            
        // heartbeat
        case 20:
            try {
                tran.heartBeat(msg);
            }catch (IOException e) {
                forceDisable();
            }
            break;
            
        // resume or suspend
        case 21:
        case 22:
            try {
                tran.changeState(opcode);
            }catch (IOException e) {
                forceDisable();
            }
            break;
            
        default:
            break;
        }
        
    }
    
    /**
     * Terminate a transaction on the specified return code
     * like System.exit()
     *
     * @param id      service id for method
     * @param retcode return code
     *
     * @see startTransaction
     */
    public static void endTransaction(int id, int retcode) {
        handleTransaction(id, retcode, null);
    }
    
    /**
     * Terminate the transaction at the top of the transaction list
     * for the current thread (no return code).
     *
     * @see startTransaction
     */
    public static void endTransaction() {
        handleTransaction(0, null);
    }
    
    public static void endTransaction(int id) {
        handleTransaction(id, 0, null);
    }
    
    /**
     * Add content to a heartbeat for the specified transaction
     *
     * @param id   service id for transaction
     * @param msg  a caller supplied annotation to the heartbeat info string
     *
     * @see startTransaction
     */
    public static void updateTransaction(int id, String msg) {
        handleTransaction(id, 20, msg);
    }
    
    public static void updateTransaction(String msg) {
        handleTransaction(20, msg);
    }
    
    /**
     * Cancel the transaction at the top of the transaction list
     * for the current thread
     *
     * @see startTransaction
     * */
    public static void cancelTransaction() {
        handleTransaction(2, null);
    }
    
    public static void cancelTransaction(int id) {
        handleTransaction(id, 2, null);
    }
    
    /**
     * Resume a transaction for a specific service id
     */
    public static void resumeTransaction(int id) {
        handleTransaction(id, 21, null);
    }
    
    public static void resumeTransaction() {
        handleTransaction(21, null);
    }
    
    /**
     * Suspend a transaction for a specific service id
     */
    public static void suspendTransaction(int id) {
        handleTransaction(id, 22, null);
    }
    
    public static void suspendTransaction() {
        handleTransaction(22, null);
    }
    
    /**
     * Self-test. With no argument it writes to "zz" in the working directory. The first start
     * returns -1 because logging is not yet enabled.
     */
    public static void main(String args[]) {
        try {
            if (args.length > 0) {
                createInstance(args[0]);
            }
            else {
                createInstance("zz");
            }
        }
        catch (FileNotFoundException fnf) {
            System.err.println("unable to open performance timing file");
        }
        int id = HscPerformance.startTransaction("1");
        System.out.println("id = " + id);
        dumpList("not enabled");
        enable();
        int id2 = HscPerformance.startTransaction("2");
        dumpList("show 1");
        int id3 = HscPerformance.startTransaction("3");
        resumeTransaction(id2);  // id2 -> running
        suspendTransaction(id2);  // id2 -> suspended
        int id4 = HscPerformance.startTransaction("4");
        id3 = HscPerformance.startTransaction("5");
        resumeTransaction(id2);  // id2 -> running
        suspendTransaction(id4);  // id4 -> suspended
        suspendTransaction();  // id2 -> suspended
        dumpList("show suspended - 3");
        updateTransaction("xxx: ");
        updateTransaction(id, null);
        updateTransaction(id2, "Heartbeat info: ");
        resumeTransaction();  // id2 -> running
        endTransaction(id4, 1);
        resumeTransaction(id4);
        dumpList("should have 1 and 2");
        cancelTransaction(id2);
        dumpList("empty dump");
        System.out.println("end with no hash entries");
        endTransaction();
    }
    
    /**
     * Prints every thread's transaction list, not only the current thread's.
     */
    private static void dumpList(String msg) {
        System.out.println(msg);
        
        Enumeration e = threadHash.keys();
        Thread t;
        LinkedList l;
        ListIterator itor;
        HscTransaction tran;
        StringBuffer key = new StringBuffer();
        
        while (e.hasMoreElements()) {
            t = (Thread)e.nextElement();
            l = (LinkedList)threadHash.get(t);
            System.out.println(t.toString());
            
            itor = l.listIterator();
            while (itor.hasNext()) {
                tran = (HscTransaction)itor.next();
                System.out.println("   " + tran.toString());
            }
        }
        System.out.println("");
        
    }
}
