package com.ibm.hwmca.fw.connserv;

import java.util.EventListener;

/**
 * An implementing client is notified on these changes to its waiting or active
 * paths.
 */

public interface PathQueueListener extends EventListener
{
   /**
    * Indicates the path was added to the waiting queue.
    * @param   cpath          The path that was added to the queue
    * @param   posIndex       The index at which it was added, where zero represents the head
    *                         of the queue.
    */
   public void addedToWaiting (CommPath cpath, int posIndex);

   /**
    * Indicates the path was removed from the waiting queue.
    * @param   cpath          The path that was removed from the waiting queue
    */
   public void removedFromWaiting (CommPath cpath);

   /**
    * Indicates the path was moved from the waiting queue into the active set.
    * @param   cpath          The path that was moved into the active set.
    */
   public void moveFromWaitingToActive (CommPath cpath);

   /**
    * Indicates that the specified CommPath is no longer in the active set.
    * @param   cpath          The path that was removed from the active set.
    */

   public void removedFromActive (CommPath cpath);

   /**
    * Indicates that the specified CommPath was moved to a new position in the waiting queue.
    * @param   cpath          The CommPath that was moved in the queue.
    * @param   posIndex       New index for the specified path, where zero represents the head
    *                         of the queue.
    */
   public void reorderInWaiting (CommPath cpath, int posIndex);
}
