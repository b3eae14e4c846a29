/*
 * Runs an external command and captures what it writes. execute(String) splits the command on
 * whitespace and passes the tokens to execute(String[]). That method starts the process, drains
 * standard error on a helper thread while draining standard output on the calling thread, then
 * waits for the exit code. The captured text is kept in the stdout and stderr fields, so getOutput
 * and getErrorOutput are meant to be called after execute returns.
 */
package com.ibm.hwmca.base.util;

import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class IssueCmd 
{
  // Tracing constants.
  private static final String TRACE_MASKT = "XUTLCMDT";
  private static final String TRACE_MASKF = "XUTLCMDF";
  private static final String TRACE_MASKD = "XUTLCMDD";
    
  /**
   * Both fields hold the captured lines joined with "\n", with no trailing newline; each stays
   * null until the command writes a line to that stream.
   */
  private String stdout;
  private String stderr;
    
  public IssueCmd()
  {
    Trace.trace( TRACE_MASKT, "<> IssueCmd()");

  }
  
  public int execute( String cmd )
  {
    Trace.trace( TRACE_MASKT, "-> IssueCmd.execute(String)" );
    Trace.trace( TRACE_MASKD, "   IssueCmd.execute() - command is [" 
                 + cmd + "]");

    // Tokenize the input command into an array of String
    StringTokenizer tokenizer = new StringTokenizer( cmd );
    // StringTokenizer's default delimiters are whitespace characters, and quotes are not honored:
    // "ls -l /tmp" gives {"ls", "-l", "/tmp"}, and "echo 'a b'" gives three tokens with the quote
    // characters kept.
    int count = 0;
    count = tokenizer.countTokens();
    String[] cmdarray = new String[count];
    
    tokenizer = new StringTokenizer( cmd );
    count = 0;
    while( tokenizer.hasMoreTokens() )
      cmdarray[count++] = tokenizer.nextToken();
    
    int rc = execute( cmdarray );
    
    Trace.trace( TRACE_MASKT, "<- IssueCmd.execute(String) - rc = " 
                 + rc );
    return rc;
  }
  
  public int execute( String[] cmd )
  {
    Trace.trace( TRACE_MASKT, "-> IssueCmd.execute(String[])" );
    
    // The simple case.  We've been handed an array of a set of arguments.
    // Invoke via the array.
    String args = "{";
    for (int i = 0; i < cmd.length; i++)
      args += "\"" + cmd[i] + "\", ";
    // Drops the trailing ", " for the trace text: for {"ls", "-l"} the loop builds {"ls", "-l",
    // and the cut yields {"ls", "-l"}.
    int pos = args.lastIndexOf(',');
    args = args.substring(0, pos) + "}";
    Trace.trace( TRACE_MASKD, "   IssueCmd.execute() - input arguments are "
                 + args );
    int rc = 0;
    try 
    {
      Process process = Runtime.getRuntime().exec( cmd );
      
      // Read standard error from command on its own thread, so that neither pipe can fill up
      // while the other is being read.
      final BufferedReader errReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
      // This thread writes to the stderr field; the join below is what makes those writes complete
      // and visible before execute returns.
      Thread errThread = new Thread()
        {
          public void run()
          {
            String line = null;
            try
              {
                do
                  {
                    line = errReader.readLine();
                    if (line != null)
                      {
                        if (stderr != null)
                          stderr = stderr + "\n" + line;
                        else
                          stderr = line;
                      }
                  } while (line != null);
              }
            catch( IOException ioe )
              {
              }
            finally
              {
                try
                  {
                    errReader.close();
                  }
                catch( IOException ioe )
                  {
                  }
              }
          }
        };
      errThread.start();
      
      // Read standard output from command.
      String line = null;
      BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
      try
        {
          do
            {
              line = reader.readLine();
              if (line != null)
                {
                  if (stdout != null)
                    stdout = stdout + "\n" + line;
                  else
                    stdout = line;
                }
            } while (line != null);
        }
      finally
        {
          reader.close();
          // Wait until standard error has been read in full.
          boolean joined = false;
          // Retries the join after each interrupt, so the method does not go on while standard
          // error is only partly read.
          while (!joined){
            try{
              errThread.join();
              joined = true;
            }
            catch( InterruptedException ex ){
              // Nothing to do.
            }
          }
        }
      
      // Ensure we've waited for final completion.
      boolean done = false;
      // waitFor yields the process exit value, and interrupts are retried; rc keeps its initial 0
      // if an IOException is thrown before this point.
      while (!done){
        try{
          rc = process.waitFor();
          done = true;
        }
        catch( InterruptedException ex ){
          // Nothing to do.
        }
      }
      process.getInputStream().close();
      process.getOutputStream().close();
      
    } 
    catch( IOException ioe ) 
    {
    }
    
    Trace.trace( TRACE_MASKT, "<- IssueCmd.execute(String[]) - rc = " 
                 + rc );
    return rc;
  }
  
  /**
   * Returns null when the command wrote nothing to standard output.
   */
  public String getOutput()
  {
    Trace.trace( TRACE_MASKT, "<> IssueCmd.getOutput() - [" + stdout + "]");
    return stdout;
  }
  
  public String getErrorOutput()
  {
    Trace.trace( TRACE_MASKT, "<> IssueCmd.getErrorOutput() - [" 
                 + stderr + "]");
    return stderr;
  }

}
