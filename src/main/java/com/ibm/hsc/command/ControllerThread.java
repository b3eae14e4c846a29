package com.ibm.hsc.command;

import java.io.PrintStream;

/**
 * Thread that runs a command in process (through its entryMethod) with the command's output going
 * to the given stream instead of standard output.
 */
public class ControllerThread extends Thread
{
    private final PrintStream output;

    public ControllerThread(Runnable command, PrintStream output)
    {
        super(command);
        this.output = output;
    }

    public PrintStream getOutputStream()
    {
        return output;
    }
}
