package com.ibm.hwmca.fw.connmgr;

import java.io.Serializable;

public interface ConnectionHandler
{
        /**
         * handles a group of authenticated client connections.
         */
        public void
        handleAuthenticated(ConnectionGroup connections, Serializable handlerParm );
        
        /**
         * handles a group of unauthenticated client connections.
         */
        public void
        handleUnAuthenticated(ConnectionGroup connections, Serializable handlerParm );

        /**
         * handles a single new client connection.
         */
        public void
        handleNewConnection(Connection connections, Serializable handlerParm );
}
