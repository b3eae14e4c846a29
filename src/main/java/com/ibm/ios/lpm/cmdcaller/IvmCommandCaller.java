package com.ibm.ios.lpm.cmdcaller;

/** A command of the Integrated Virtualization Manager's command line, run for one of its users. */
public abstract class IvmCommandCaller extends CsvCommandCaller
{
    private String mUsername;

    public void setUsername(String username)
    {
        mUsername = username;
    }

    public String getUsername()
    {
        return mUsername;
    }
}
