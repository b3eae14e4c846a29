package com.ibm.hsc.command;

import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.RequiredParameterException;

import java.util.HashMap;

/** A console command: its parameters from the command line, its work, its output and help. */
public interface HMCCommands
{
    /** Takes the parameters (flag -> value) parsed from the command line. */
    void mapParameters(HashMap parameters) throws RequiredParameterException;

    void performCommand() throws HSCException, RequiredParameterException;

    void printResults();

    void printHelp();
}
