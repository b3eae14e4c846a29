/*
 * Works on the repository through RCimWrapper's static calls, using one CIMOMHandle on the
 * in-process CIM server. The create helper records every path it makes, so the @After method can
 * remove each one from RCimWrapper and from the server. The four tests cover associations reached
 * from both ends, refusal of a link to an absent object, lookups after a delete or with a null
 * key, and setInstance on an absent object.
 */
package com.ibm.hsc.rep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Vector;

import org.junit.After;
import org.junit.Test;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbemcmd.cimom.CIMServer;

/**
 * The repository's rules for objects and associations: an association needs both ends in the
 * repository, is reached from either end, and its deletion removes the links of both ends.
 */
public class RCimWrapperTest {

  private static final String NS = "root/ibmhscS1_0";
  private final CIMOMHandle handle = new CIMOMHandle(CIMServer.getServer(), NS);
  /**
   * Holds the paths made by create, in creation order; the cleanup walks it after each test.
   */
  private final Vector created = new Vector();

  /** The repository is shared by the tests of this process: take the objects out again. */
  @After
  public void removeCreatedObjects() throws Exception {
    // For each path, the repository copy is deleted first. A CIMException from the second delete
    // is ignored, so the loop still reaches the later paths.
    for (int i = 0; i < created.size(); i++) {
      RCimWrapper.deleteInstance(handle, (CIMObjectPath) created.elementAt(i));
      // the instance the CIM server keeps of it too (the other tests read the server's systems)
      try {
        handle.deleteInstance((CIMObjectPath) created.elementAt(i));
      } catch (CIMException gone) {
      }
    }
  }

  /**
   * Builds an instance and a path keyed by the same Name and CreationClassName values, so the path
   * identifies exactly the instance being created.
   */
  private CIMObjectPath create(String cls, String name) throws CIMException {
    CIMInstance ci = new CIMInstance(cls);
    ci.setProperty("Name", new CIMValue(name));
    ci.setProperty("CreationClassName", new CIMValue(cls));
    CIMObjectPath p = new CIMObjectPath(cls, NS);
    p.addKey("Name", new CIMValue(name));
    p.addKey("CreationClassName", new CIMValue(cls));
    // The path RCimWrapper returns, not p, is recorded and returned, and that is the path the
    // tests and the cleanup use.
    CIMObjectPath path = RCimWrapper.createInstance(handle, p, ci);
    created.addElement(path);
    return path;
  }

  /** An association instance made, as the providers make it, from the class the CIMOM holds. */
  private CIMInstance link(CIMObjectPath sys, CIMObjectPath lpar) throws CIMException {
    CIMInstance a = handle.getClass(new CIMObjectPath("IBMHSC_CompSysPartition", NS), false).newInstance();
    // GroupComponent takes the system end and PartComponent the partition end, in the order the
    // tests pass them.
    a.setProperty("GroupComponent", new CIMValue(sys));
    a.setProperty("PartComponent", new CIMValue(lpar));
    return a;
  }

  @Test
  public void anAssociationIsReachedFromBothEndsUntilItIsDeleted() throws Exception {
    CIMObjectPath sys = create("IBMHSC_ComputerSystem", "9406-570*RCWT1");
    CIMObjectPath lpar = create("IBMHSC_Partition", "001*9406-570*RCWT1");
    CIMObjectPath assoc = new CIMObjectPath("IBMHSC_CompSysPartition", NS);
    // The association is created under a keyless IBMHSC_CompSysPartition path. The same path then
    // serves as the association class in associatorNames.
    CIMObjectPath assocPath = RCimWrapper.createInstance(handle, assoc, link(sys, lpar));

    // From the system end, the one associated name is the partition "001*9406-570*RCWT1". From the
    // partition end, one name comes back as well.
    Vector fromSys = RCimWrapper.associatorNames(handle, assoc, sys);
    assertEquals(1, fromSys.size());
    assertEquals("001*9406-570*RCWT1", ((CIMObjectPath) fromSys.elementAt(0)).getKeyValue("Name"));
    assertEquals(1, RCimWrapper.associatorNames(handle, assoc, lpar).size());

    // After deleting the association path, neither end has an associator left.
    RCimWrapper.deleteInstance(handle, assocPath);
    assertEquals(0, RCimWrapper.associatorNames(handle, assoc, sys).size());
    assertEquals(0, RCimWrapper.associatorNames(handle, assoc, lpar).size());
  }

  @Test
  public void anAssociationToAnObjectNotInTheRepositoryIsRefused() throws Exception {
    CIMObjectPath sys = create("IBMHSC_ComputerSystem", "9406-570*RCWT2");
    CIMObjectPath missing = new CIMObjectPath("IBMHSC_Partition", NS);
    missing.addKey("Name", new CIMValue("009*9406-570*RCWT2"));
    missing.addKey("CreationClassName", new CIMValue("IBMHSC_Partition"));
    try {
      // The partition path is only keyed and never created, so createInstance must fail with the
      // repository's own error id, R_ERR_NOT_FOUND.
      RCimWrapper.createInstance(handle, new CIMObjectPath("IBMHSC_CompSysPartition", NS), link(sys, missing));
      fail();
    } catch (CIMException e) {
      assertEquals("R_ERR_NOT_FOUND", e.getID());
    }
  }

  @Test
  public void aDeletedObjectIsGoneAndAPathWithAnEmptyKeyFindsNothing() throws Exception {
    CIMObjectPath lpar = create("IBMHSC_Partition", "002*9406-570*RCWT3");
    RCimWrapper.deleteInstance(handle, lpar);
    // The path is taken out of created so the cleanup does not delete it a second time.
    created.remove(lpar);
    assertNull(RCimWrapper.getInstance(handle, lpar));

    CIMObjectPath noKey = new CIMObjectPath("IBMHSC_Partition", NS);
    // A key whose value is null gives no object id; getObjectId returns null.
    noKey.addKey("Name", null);
    assertNull(RCimWrapper.getObjectId(noKey));
  }

  @Test
  public void settingAnObjectNotInTheRepositoryIsNotFound() throws Exception {
    CIMObjectPath missing = new CIMObjectPath("IBMHSC_Partition", NS);
    missing.addKey("Name", new CIMValue("003*9406-570*RCWT4"));
    missing.addKey("CreationClassName", new CIMValue("IBMHSC_Partition"));
    try {
      // For an absent object, setInstance reports CIM_ERR_NOT_FOUND. This differs from the
      // R_ERR_NOT_FOUND that createInstance gives for a missing association end.
      RCimWrapper.setInstance(handle, missing, new CIMInstance("IBMHSC_Partition"));
      fail();
    } catch (CIMException e) {
      assertEquals("CIM_ERR_NOT_FOUND", e.getID());
    }
  }
}
