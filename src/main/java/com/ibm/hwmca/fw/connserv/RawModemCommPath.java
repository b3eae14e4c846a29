/*
 * Defines a CommPath subclass that passes its priority and PathRequestInfo straight to the
 * CommPath constructor, adds input and output stream getters, and overrides the same six hooks
 * TcpCommPath does: allocating, freeing and canceling allocation of resources, and establishing,
 * terminating and canceling establishment of the link.
 */
package com.ibm.hwmca.fw.connserv;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * All methods are NOT YET IMPLEMENTED.
 */
public class RawModemCommPath  extends CommPath
{
   public RawModemCommPath(int priority, PathRequestInfo requestInfo) throws IllegalArgumentException
   {
      super(priority, requestInfo);
   }


   public InputStream getInputStream () throws IllegalStateException
   {
      return null;
   }


   public OutputStream getOutputStream () throws IllegalStateException
   {
      return null;
   }


   @Override
   protected void allocateResources() throws ConnServException {

   }
   @Override
   protected void freeResources() throws ConnServException {

   }
   @Override
   protected void cancelAllocateResources() throws ConnServException {

   }

   @Override
   protected void establishLink() throws ConnServException {

   }
   @Override
   protected void terminateLink() throws ConnServException {

   }
   @Override
   protected void cancelEstablishLink() throws ConnServException {

   }

}
