/*
 * Collects a fixed-size array of connections under one server group id. add fills the array in
 * order, and _pos counts the filled slots, so closeConnections and toString see only connections
 * that were added. The authentication and role questions are answered from the connection in slot
 * 0.
 */
package com.ibm.hwmca.fw.connmgr;

import com.ibm.hwmca.fw.util.UUID;

public class ConnectionGroup 
{
    private int _pos = 0;
    private Connection[] _connections;
    private UUID _id;
    public boolean _isClosed = false;

    public ConnectionGroup(UUID id, int size)
    {
        _id = id;
        _connections = new Connection[size];
    }
    
    /**
     * Treats the given array as already full, so _pos starts at its length and no further add
     * fits.
     */
    public ConnectionGroup(UUID id, Connection[] c)
    {
        _id = id;
        _connections = c;
        _pos = c.length;
    }
    
    /**
     * No capacity check of its own: adding beyond the constructor size throws
     * ArrayIndexOutOfBoundsException.
     */
    public void
    add(Connection c)
    {
        _connections[_pos] = c;
        _pos ++ ;
    }
    
    public void 
    closeConnections()
    {
        for (int i = 0; i < _pos; i++)
        {
            _connections[i].close();
        }
    }
    
    public Connection[] getConnections()
    {
        return _connections;
    }
    
    public UUID getID()
    {
        return _id;
    }
        
    /**
     * Requires a connection in slot 0; a group of size zero or an empty first slot throws instead
     * of answering.
     */
    public boolean
    isAuthenticated()
    {
        return getConnections()[0].isAuthenticated();
    }
    
    public boolean
    isUser()
    {
        return getConnections()[0].isUser();
    }

    public boolean
    isHMC()
    {
        return getConnections()[0].isHMC();
    }

    public String
    toString()
    {
        return "ConnectionGroup( id=" + getID() + ", connection count=" + _pos + " )";
    }
}
