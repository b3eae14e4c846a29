/*
 * Command-line tool that sets a user's password through HscPasswordMgr: main takes a user name and
 * a password, builds an instance holding both, and doProcess prints whether the write succeeded.
 */
package com.ibm.hsc.websm.user;

import com.ibm.hsc.common.util.HscPasswordMgr;

public class SetPassword {

  static {
    // load the native PAM libraries
    Runtime.getRuntime().load("/lib/libpam.so.0");
    // The libraries load during class initialisation, so if a library is missing the class fails
    // before main runs.
    Runtime.getRuntime().load("/lib/security/pam_hsc.so");
  }

  // native password encryption
  public native String encryptPW(String passwd);

  private String _user = null;
  private String _password = null;

  public SetPassword(String user, String pswd) {
    this._user = user;
    this._password = pswd;

  }

  public static void main(String args[]) {

    if (args.length < 2) {

      // Fewer than two arguments end the run with exit status 0, and any arguments after the
      // second are ignored.
      System.out.println("Sorry, Requires two input arguments...");
      System.exit(0);
    }

    SetPassword setPassword = new SetPassword(args[0], args[1]);
    if (setPassword != null)
      setPassword.doProcess();

  }

  private void doProcess() {

    // Only a return of 0 counts as success.
    if (HscPasswordMgr.setPassword(_user, _password) == 0)
      System.out.println("Write - over");
    else
      System.out.println("Couldn't write the password ...");

  }

}
