/*
 * Starts the CIM server's main on a free port once for the class and then reaches RxServer over a
 * socket. One test captures what RTestClient prints. The other sends RQuery objects over an
 * RConnection and reads each reply's return value or error id.
 */
package com.ibm.hsc.rep.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.hsc.rep.client.RClientObject;
import com.ibm.hsc.rep.client.RClientObjectId;
import com.ibm.hsc.rep.client.RConnection;
import com.ibm.hsc.rep.client.RQuery;
import com.ibm.hsc.rep.client.RTestClient;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.snia.wbemcmd.cimom.CIMServer;
import org.snia.wbemcmd.cimom.ManagedSystemStandIn;

/**
 * Job 5: the providers' host fills the repository from the stand-in managed system (the system, its
 * two partitions and their CompSysPartition links), RxServer serves it on 127.0.0.1, and
 * RTestClient and RConnection query it.
 */
public class RxServerTest {

  /**
   * Uses the namespace from ManagedSystemStandIn, so the queries go to the namespace the
   * repository was filled in.
   */
  private static final String NS = ManagedSystemStandIn.NS;
  private static int port;

  @BeforeClass
  public static void fillRepositoryAndStartServer() throws Exception {
    // Binding port 0 lets the system pick a free port. The socket is closed right away so the
    // server can bind that number.
    ServerSocket s = new ServerSocket(0);
    port = s.getLocalPort();
    s.close();
    // The port is passed as text. The server may not yet accept connections when main returns,
    // which is why connect retries.
    CIMServer.main(new String[] {String.valueOf(port), "2"});
  }

  private static RConnection connect() throws Exception {
    // The supplier turns a refused connection into null, and the predicate accepts only a non-null
    // connection. Refused attempts therefore do not end the wait.
    RConnection con = ConsoleTestLauncher.waitFor(() -> {
      try {
        RConnection c = new RConnection("127.0.0.1", port);
        c.open();
        return c;
      } catch (java.net.ConnectException e) {
        return null;
      }
    }, open -> open != null);
    // A null result means no connection was made, and the message names the port tried.
    assertNotNull("no server at port " + port, con);
    return con;
  }

  @Test
  public void testClientPrintsTheSystemAndItsPartitions() throws Exception {
    // Opening and closing one connection first makes sure the server answers before
    // RTestClient.main connects on its own.
    connect().close();
    PrintStream old = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    // System.out is swapped for a buffer because the test reads what RTestClient prints. The
    // finally block restores it even if main throws.
    System.setOut(new PrintStream(buf, true));
    try {
      RTestClient.main(new String[] {"127.0.0.1", String.valueOf(port)});
    } finally {
      System.setOut(old);
    }
    String out = buf.toString();
    assertTrue(out, out.contains("cecName=" + ManagedSystemStandIn.CEC_NAME));
    // The partition class must appear after the association's name, and the drawer path must
    // appear after IBMHSC_UsingIODrawer. Each search starts from the index the previous search
    // found.
    int assoc = out.indexOf("IBMHSC_CompSysPartition");
    assertTrue(out, assoc > 0 && out.indexOf("IBMHSC_Partition", assoc) > 0);
    assertTrue(out, out.indexOf("IBMHSC_IODrawer.Name=\"U787F.001.STANDIN\"", out.indexOf("IBMHSC_UsingIODrawer")) > 0);
  }

  @Test
  public void testMatchByPropertyAndAssociators() throws Exception {
    RConnection con = connect();
    try {
      // With no property added, the query matches every id of the partition class; two come back.
      RQuery q = RQuery.newQueryMatchedIds(NS, ManagedSystemStandIn.LPAR_CLASS);
      Vector all = (Vector) con.send(q).getRetVal();
      assertEquals(2, all.size());
      RClientObjectId first = (RClientObjectId) all.elementAt(0);
      // The first id's Name is read and fed back as a match property. It must narrow the result to
      // that same id, compared with equals.
      String name = (String) con.send(RQuery.newQueryGetProp(NS, first, "Name")).getRetVal();

      q = RQuery.newQueryMatchedIds(NS, ManagedSystemStandIn.LPAR_CLASS);
      q.addProp("Name", name);
      Vector one = (Vector) con.send(q).getRetVal();
      assertEquals(1, one.size());
      assertEquals(first, one.elementAt(0));

      // from a partition the CompSysPartition link leads back to the one system
      Vector sys = (Vector) con.send(RQuery.newQueryAssociators(NS, "IBMHSC_CompSysPartition", first)).getRetVal();
      assertEquals(1, sys.size());
      assertEquals(ManagedSystemStandIn.CEC_NAME, ((RClientObject) sys.elementAt(0)).getProperty("Name"));

      // an unknown class comes back as the repository's error, not as a broken connection
      assertEquals("R_ERR_INVALID_CLASS", con.send(RQuery.newQueryMatchedIds(NS, "IBMHSC_NoSuchClass")).getErrorId());
    } finally {
      // The connection is closed in finally, even when an assertion fails.
      con.close();
    }
  }
}
