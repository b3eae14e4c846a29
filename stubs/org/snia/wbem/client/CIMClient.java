// Stand-in for the SNIA CIM client: a connection to the CIM server of this process, or for host 127.0.0.1 to the console's CIM server when it serves other processes there (CIMServer.PORT).
package org.snia.wbem.client;

import org.snia.wbem.cim.CIMException;
import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbemcmd.cimom.CIMServer;

public class CIMClient extends CIMOMHandle {

  public static final int CIM_XML = 0;

  private boolean open;

  public CIMClient(CIMNameSpace ns, String user, String password) throws CIMException {
    super(CIMServer.connect(ns.getHost(), user, password), ns.getNameSpace());
    setNameSpace(ns);
    open = true;
  }

  public CIMClient(CIMNameSpace ns, String user, String password, int protocol) throws CIMException {
    this(ns, user, password);
  }

  /**
   * A single property value, as the CIM-XML transport hands it over: scalar values arrive untyped,
   * as their string form (arrays as vectors of strings); references keep their type.
   */
  public CIMValue getProperty(CIMObjectPath path, String name) throws CIMException {
    CIMValue v = super.getProperty(path, name);
    if (v == null || v.getValue() == null || v.getValue() instanceof CIMObjectPath) return v;
    if (v.getValue() instanceof Vector) {
      Vector out = new Vector();
      for (Iterator i = ((Vector) v.getValue()).iterator(); i.hasNext();) {
        Object o = i.next();
        out.addElement(o == null || o instanceof CIMObjectPath ? o : o.toString());
      }
      return new CIMValue(out);
    }
    return new CIMValue(v.getValue().toString());
  }

  public void close() throws CIMException {
    open = false;
  }

  public boolean isOpen() {
    return open;
  }
}
