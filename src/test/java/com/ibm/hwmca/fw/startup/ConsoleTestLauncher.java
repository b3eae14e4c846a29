package com.ibm.hwmca.fw.startup;

import com.ibm.hwmca.fw.shutdown.ShutdownManager;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Runs UnifiedStartup as start.sh does and, when the line "shutdown" arrives
 * on standard input, asks the console's ShutdownManager to shut the console
 * down (the request a shutdown button of the console makes).
 */
public class ConsoleTestLauncher
{
  public static void main(String[] args)
  {
    Thread reader = new Thread("shutdown reader")
    {
      public void run()
      {
        try
        {
          BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
          String line;
          while ((line = in.readLine()) != null)
          {
            if (line.trim().equals("shutdown"))
            {
              ShutdownManager.shutdownConsole(new LocalizableText("ConsoleTestLauncher"), null, null);
              return;
            }
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    };
    reader.setDaemon(true);
    reader.start();
    UnifiedStartup.main(args);
  }
}
