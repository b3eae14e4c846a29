package com.ibm.ps.wcl.components.message;

// Stand-in for the IBM web widget library (WCL): shows messages (a message box).
public interface IMessageConsumer {
  void addMessage(MessageInfo message);

  void removeMessage(String id);
}
