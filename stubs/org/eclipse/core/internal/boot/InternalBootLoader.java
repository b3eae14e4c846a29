package org.eclipse.core.internal.boot;

// Stand-in for the Eclipse 2.x runtime internals the help web app set-up reaches (plain, in-process).
// The boot loader's state; the help set-up reaches its private members by reflection.
public class InternalBootLoader {
  private static String[] commandLine;
  private static boolean systemContextReady = false;

  private static void setupSystemContext() {
    systemContextReady = true;
  }

  public static String[] getCommandLineArgs() {
    return (commandLine != null) ? commandLine : new String[0];
  }

  public static boolean isSystemContextReady() {
    return systemContextReady;
  }
}
