// Stand-in for the SNIA CIM server's pluggable user check, called for every client that connects.
package org.snia.wbemcmd.xml;

public interface Authorizer {

  void init();

  boolean authenticate(String userName, String password);

  boolean optionsRequireLogin();

  boolean allowAnonymous();

  boolean accessCheckEnabled();

  void executeChecked(Runnable r);
}
