package com.ibm.ps.wcl.components.message;

// Stand-in for the IBM web widget library (WCL): sends messages to the consumers connected to it.
public interface IMessageProducer {
  void addConsumer(IMessageConsumer consumer);

  void removeConsumer(IMessageConsumer consumer);
}
