package com.ibm.hwmca.fw.connserv;

import java.util.EventListener;

/**
 * Implemented by a user of a {@link CommPath} that must be told when its use
 * of the path is being canceled.
 */

public interface PathCancellationListener extends EventListener
{
   /**
    * Called when the use of the specified path is to be discontinued.
    */
    public void cancelPathUsage (CommPath cpath);

}
