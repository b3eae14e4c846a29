/*
 * Demonstration client that starts the connection manager by reflection, creates the
 * MessageService singleton, subscribes itself to nine ids in the supporter partitions only, and
 * then publishes one message per command-line argument to every accepting remote target. Replies
 * reach receiveMessage, which prints them.
 */
package com.ibm.hwmca.fw.util.msgsvc;

/**
 * The BSP MessageService client for a demonstration of the MessageService.
 */
public class TestClient implements MessageSubscriber {

  public void send(String suffix) {
    try {
      System.out.println("BSPTC sending msg 0."+suffix+"...");
      // A null target set means all targets accepting the id. The three-argument overload queues
      // each message on the entity's own thread. For example, argument "7" gives id "0.7" with
      // payload "client msg:7".
      MessageService.getMessageService().publishToRemote(new Message(
        new MessageId("0."+suffix), "client msg:"+suffix), null, false);
      System.out.println("BSPTC ...sent");
    }
    catch(Exception e) {}
  }
  
  public void subscribe() {
    // Passing false skips the local partition, so only messages delivered from remote entities
    // reach this client.
    MessageService.getMessageService().subscribeToRemote(
      new MessageId("0.1"), this, false);
    MessageService.getMessageService().subscribeToRemote(
      new MessageId("0.2"), this, false);
    MessageService.getMessageService().subscribeToRemote(
      new MessageId("0.3"), this, false);
    MessageService.getMessageService().subscribeToRemote(
      new MessageId("0.4"), this, false);
    MessageService.getMessageService().subscribeToRemote(
      new MessageId("0.5"), this, false);
    MessageService.getMessageService().subscribeToRemote(
      new MessageId("0.30"), this, false);
    MessageService.getMessageService().subscribeToRemote(
      new MessageId("0.31"), this, false);
    MessageService.getMessageService().subscribeToRemote(
      new MessageId("0.32"), this, false);
    MessageService.getMessageService().subscribeToRemote(
      new MessageId("0.33"), this, false);
  }

  public void receiveMessage(Message msg, Object sender) {
    String id = msg.getMessageId().getId();
    System.out.println(
      "BSPTC got message//id=" + id + "//payload=" + msg.getPayload() + "//");
  }
  

  public static void main(String[] args) {

    System.out.println("BSPTC Starting ConnectionMgr...");
    try {
      ((Runnable)Class.forName(
                   "com.ibm.hwmca.fw.connmgr.ConnectionManager$Init").
                   newInstance()).run();
    }
    catch(Exception e) {
      System.out.println("connmgr exception:"+e);
      return;
    }
    System.out.println("BSPTC ...started");

    // Creating the singleton registers the FCS supporter and its partition.
    MessageService.getMessageService();

    try {
      Thread.sleep(5000);
    }
    catch(Exception e) {}

    TestClient clt = new TestClient();
    clt.subscribe();

    for(int i=0; i< args.length; i++) {
      clt.send(args[i]);
    }

    try {
      System.out.println("BSPTC waiting for response...");
      Thread.sleep(15000);
    }
    catch(Exception e) {}
    System.out.println("BSPTC ...end");
    // RemoteEntityThread loops forever, so an explicit exit is needed to end the JVM.
    System.exit(0);
  }
}
