// Stand-in for the SNIA CIM server's handle given to providers: also reaches the server's own instance store.
package org.snia.wbem.client;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.provider.InstanceProvider;
import org.snia.wbemcmd.cimom.CIMServer;

public class ProviderCIMOMHandle extends CIMOMHandle {

  public ProviderCIMOMHandle(CIMServer server, String nameSpace) {
    super(server, nameSpace);
  }

  /** The server's own instance store, bypassing providers. */
  public InstanceProvider getInternalProvider() {
    return new InstanceProvider() {
      public void initialize(CIMOMHandle h) {
      }

      public void cleanup() {
      }

      public Vector enumInstances(CIMObjectPath op, boolean deep, CIMClass cc) throws CIMException {
        Vector v = new Vector();
        for (Iterator i = enumInstances(op, deep, cc, false).iterator(); i.hasNext();) {
          v.addElement(((CIMInstance) i.next()).getObjectPath());
        }
        return v;
      }

      public Vector enumInstances(CIMObjectPath op, boolean deep, CIMClass cc, boolean localOnly) throws CIMException {
        CIMObjectPath p = fix(op);
        Vector v = new Vector();
        for (Iterator i = server.enumInstanceNames(p, deep).iterator(); i.hasNext();) {
          CIMInstance ci = server.storedInstance((CIMObjectPath) i.next());
          if (ci != null) {
            CIMInstance c = (CIMInstance) ci.clone();
            c.setObjectPath(server.pathOf(p.getNameSpace(), ci));
            v.addElement(c);
          }
        }
        return v;
      }

      public CIMInstance getInstance(CIMObjectPath op, CIMClass cc, boolean localOnly) throws CIMException {
        CIMInstance ci = server.storedInstance(fix(op));
        return ci == null ? null : (CIMInstance) ci.clone();
      }

      public CIMObjectPath createInstance(CIMObjectPath op, CIMInstance ci) throws CIMException {
        return server.createInstance(fix(op), ci);
      }

      public void setInstance(CIMObjectPath op, CIMInstance ci) throws CIMException {
        server.setInstance(fix(op), ci);
      }

      public void deleteInstance(CIMObjectPath op) throws CIMException {
        server.deleteInstance(fix(op));
      }

      public Vector execQuery(CIMObjectPath op, String query, int ql, CIMClass cc) throws CIMException {
        throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, "query");
      }
    };
  }
}
