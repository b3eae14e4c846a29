/*
 * Drives a message-service exercise. main starts the connection manager by reflection, then
 * creates two named subscribers. Each registers for a long list of ids through subscribeToRemote,
 * one with the local flag false and the other with it true. Every id given to subscribe gets the
 * prefix "0.", so "6.16" becomes "0.6.16". When a message arrives, receiveMessage logs it and lets
 * the id choose a follow-up on the shared MessageService: a fixed publish, an unsubscribe, a new
 * subscription, or a publish to an id taken from the tail of the incoming id. main then spins
 * forever so both subscribers stay registered.
 */
package com.ibm.hwmca.fw.util.msgsvc;

import com.ibm.hwmca.fw.util.Trace;

import java.util.HashSet;
import java.util.Set;

/**
 * Each instance passes itself, as this, as the subscriber in every subscribe and unsubscribe call
 * it makes.
 */
public class TestServer implements MessageSubscriber {
    /**
     * Used only as a tag: it prefixes console and trace lines and the payloads this instance
     * publishes, so name "2" gives payload "TS2:msg1->2".
     */
    String          name = null;

    public TestServer( String name ) {
        this.name = name;
    }

    /**
     * Makes one subscribeToRemote call per entry, for "0." plus the entry, and passes local
     * through unchanged. An empty array makes no calls, and a null array throws
     * NullPointerException at ids.length.
     */
    public void subscribe( String[] ids, boolean local ) {
        System.out.println("sub...");
        for (int i = 0; i < ids.length; i++)
            MessageService.getMessageService().subscribeToRemote(
                                                                 new MessageId(
                                                                               "0." + ids[i]),
                                                                 this, local);
        System.out.println("sub done");
    }

    /**
     * The sender argument is never read. The branches are checked in order and the first match
     * wins. 0.1, 0.3 and 0.5 use exact equals and the rest use startsWith, so 0.11.x and 0.12.x
     * are not taken by the 0.1 test.
     */
    public void receiveMessage( Message msg, Object sender ) {
        try {
            String id = msg.getMessageId().getId();
            System.out.println("TS" + name + ": got message//id=" + id
                               + "//payload=" + msg.getPayload() + "//");
            Trace.trace("XMSGTS D", "TS" + name + ": got message//id=" + id
                                    + "//payload=" + msg.getPayload() + "//");
            // Answers 0.1 by sending a message with id 0.2 through publishToRemote, with a null
            // second argument and the last flag false. Both servers built in main subscribe to
            // 0.2.
            if (id.equals("0.1")) {
                MessageService.getMessageService().publishToRemote(
                                                                   new Message(
                                                                               new MessageId(
                                                                                             "0.2"),
                                                                               "TS"
                                                                                       + name
                                                                                       + ":msg1->2"),
                                                                   null,
                                                                   false);
            } else if (id.equals("0.3")) {
                // Does the same as the 0.1 case, except that the last publishToRemote flag is true
                // and the payload ends in msg3->2.
                MessageService.getMessageService().publishToRemote(
                                                                   new Message(
                                                                               new MessageId(
                                                                                             "0.2"),
                                                                               "TS"
                                                                                       + name
                                                                                       + ":msg3->2"),
                                                                   null, true);
            } else if (id.equals("0.5")) {
                // Uses plain publish instead of publishToRemote. Of the two servers built in main,
                // only server 2 subscribes to 0.5, and both subscribe to the 0.4 id published
                // here.
                MessageService.getMessageService().publish(
                                                           new Message(
                                                                       new MessageId(
                                                                                     "0.4"),
                                                                       "TS"
                                                                               + name
                                                                               + ":msg5->4"));
            } else if (id.startsWith("0.6")) {
                // substring(4) drops the "0.6." prefix, so "0.6.16" yields "16" and unsubscribes
                // this server from 0.16. An id of exactly "0.6" throws
                // StringIndexOutOfBoundsException, which the catch at the end swallows.
                String subid = id.substring(4);
                MessageService.getMessageService().unsubscribe(
                                                               new MessageId(
                                                                             "0."
                                                                                     + subid),
                                                               this);
            } else if (id.startsWith("0.7")) {
                // Uses the single-argument unsubscribe, which passes only this subscriber and no
                // id.
                MessageService.getMessageService().unsubscribe(this);
            } else if (id.startsWith("0.8")) {
                // Unsubscribes from 0.9 and 0.10 in one call by passing a set of MessageId values.
                Set ids = new HashSet();
                ids.add(new MessageId("0.9"));
                ids.add(new MessageId("0.10"));
                MessageService.getMessageService().unsubscribe(ids, this);
            } else if (id.startsWith("0.11")) {
                // substring(5) strips "0.11.", so "0.11.3" subscribes to 0.3 through
                // subscribeToRemote with the flag true. The 0.12 branch is the same but passes
                // false, and the 0.13 branch uses plain subscribe.
                String subid = id.substring(5);
                MessageService.getMessageService().subscribeToRemote(
                                                                     new MessageId(
                                                                                   "0."
                                                                                           + subid),
                                                                     this, true);
            } else if (id.startsWith("0.12")) {
                String subid = id.substring(5);
                MessageService.getMessageService().subscribeToRemote(
                                                                     new MessageId(
                                                                                   "0."
                                                                                           + subid),
                                                                     this,
                                                                     false);
            } else if (id.startsWith("0.13")) {
                String subid = id.substring(5);
                MessageService.getMessageService().subscribe(
                                                             new MessageId(
                                                                           "0."
                                                                                   + subid),
                                                             this);
            } else if (id.startsWith("0.14")) {
                // Batch subscription to 0.16 and 0.17 through subscribeToRemote with true. The
                // 0.15 branch below instead adds 0.18 and 0.19 through plain subscribe.
                Set ids = new HashSet();
                ids.add(new MessageId("0.16"));
                ids.add(new MessageId("0.17"));
                MessageService.getMessageService().subscribeToRemote(ids,
                                                                     this,
                                                                     true);
            } else if (id.startsWith("0.15")) {
                Set ids = new HashSet();
                ids.add(new MessageId("0.18"));
                ids.add(new MessageId("0.19"));
                MessageService.getMessageService().subscribe(ids, this);
            } else if (id.startsWith("0.21")) {
                // Publishes to an id built from the tail, so "0.21.30" sends payload "TSn:msg30"
                // to 0.30 through plain publish. The 0.22 and 0.23 branches do the same through
                // publishToRemote, with the flag false and true respectively.
                String subid = id.substring(5);
                MessageService.getMessageService().publish(
                                                           new Message(
                                                                       new MessageId(
                                                                                     "0."
                                                                                             + subid),
                                                                       "TS"
                                                                               + name
                                                                               + ":msg"
                                                                               + subid));
            } else if (id.startsWith("0.22")) {
                String subid = id.substring(5);
                MessageService.getMessageService().publishToRemote(
                                                                   new Message(
                                                                               new MessageId(
                                                                                             "0."
                                                                                                     + subid),
                                                                               "TS"
                                                                                       + name
                                                                                       + ":msg"
                                                                                       + subid),
                                                                   null, false);
            } else if (id.startsWith("0.23")) {
                String subid = id.substring(5);
                MessageService.getMessageService().publishToRemote(
                                                                   new Message(
                                                                               new MessageId(
                                                                                             "0."
                                                                                                     + subid),
                                                                               "TS"
                                                                                       + name
                                                                                       + ":msg"
                                                                                       + subid),
                                                                   null, true);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Order matters here. The connection manager's Init runnable is loaded and run before any
     * subscription. If that fails, main prints the exception and returns without creating either
     * server.
     */
    public static void main( String[] args ) {
        System.out.println("Starting ConnectionMgr...");
        try {
            Class c = Class.forName("com.ibm.hwmca.fw.connmgr.ConnectionManager$Init");
            Runnable init = (Runnable) c.newInstance();
            init.run();
        } catch (Exception e) {
            System.out.println("connmgr exception:" + e);
            return;
        }
        System.out.println("...started");

        System.out.println("Creating TestServer 1...");
        TestServer svr1 = new TestServer("1");
        // Server 1's list includes "0" and omits "5", while server 2's list includes "5" and omits
        // "0". Otherwise the two lists hold the same entries.
        String[] ids1 = { "0", "1", "2", "3", "4", "6.0", "6.1", "6.2", "6.3",
                         "6.4", "6.5", "6.16", "6.17", "6.18", "6.19", "7", "8",
                         "9", "10", "11.0", "11.1", "11.2", "11.3", "11.4",
                         "11.5", "12.0", "12.1", "12.2", "12.3", "12.4",
                         "12.5", "13.0", "13.1", "13.2", "13.3", "13.4",
                         "13.5", "14", "15", "16", "17", "18", "19", "21.1",
                         "21.2", "21.3", "21.4", "21.5", "21.16", "21.17",
                         "21.18", "21.19", "21.30", "21.31", "21.32", "21.33",
                         "22.1", "22.2", "22.3", "22.4", "22.5", "22.16",
                         "22.17", "22.18", "22.19", "22.30", "22.31", "22.32",
                         "22.33", "23.1", "23.2", "23.3", "23.4", "23.5",
                         "23.16", "23.17", "23.18", "23.19", "23.30", "23.31",
                         "23.32", "23.33" };
        // Server 1 registers with local false, and server 2 below registers with local true.
        svr1.subscribe(ids1, false);
        System.out.println("...created");

        System.out.println("Creating TestServer 2...");
        TestServer svr2 = new TestServer("2");
        String[] ids2 = { "1", "2", "3", "4", "5", "6.0", "6.1", "6.2", "6.3",
                         "6.4", "6.5", "6.16", "6.17", "6.18", "6.19", "7", "8",
                         "9", "10", "11.0", "11.1", "11.2", "11.3", "11.4",
                         "11.5", "12.0", "12.1", "12.2", "12.3", "12.4",
                         "12.5", "13.0", "13.1", "13.2", "13.3", "13.4",
                         "13.5", "14", "15", "16", "17", "18", "19", "21.1",
                         "21.2", "21.3", "21.4", "21.5", "21.16", "21.17",
                         "21.18", "21.19", "21.30", "21.31", "21.32", "21.33",
                         "22.1", "22.2", "22.3", "22.4", "22.5", "22.16",
                         "22.17", "22.18", "22.19", "22.30", "22.31", "22.32",
                         "22.33", "23.1", "23.2", "23.3", "23.4", "23.5",
                         "23.16", "23.17", "23.18", "23.19", "23.30", "23.31",
                         "23.32", "23.33" };
        svr2.subscribe(ids2, true);
        System.out.println("...created");

        // The empty loop never ends, so main keeps running and the process stays alive while the
        // subscribers receive messages.
        while (true) {
        }
    }

}
