/*
 * Command-line program that exercises a repository server. It opens an RConnection to the address
 * and port given as arguments, sends a series of RQuery requests against namespace
 * "root/ibmhscS1_0", and prints each query and its result. Returned ids and objects are shown as
 * CIM object paths, or as CIMInstance values built with a CIMClient on localhost. The queries run
 * in a fixed order: computer system ids, the last system's object and Name, all systems,
 * partitions with one user-defined name, then objects associated with a system. Any exception ends
 * the sequence, prints its stack trace and leaves the connection open.
 */
package com.ibm.hsc.rep.client;

import java.util.Vector;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.client.CIMClient;

public class RTestClient {

    public static void main(String [] args) {

    	// With fewer than two arguments it prints usage and returns without connecting; extra
    	// arguments are ignored.
    	if (args.length < 2) {
            System.err.println("Usage: RTestClient ip_addr port");
            System.err.println("ip_addr: server IP address");
            System.err.println("port: server port");
            return;
    	}
    	
        String ns = "root/ibmhscS1_0";
        RClientObjectId lpOid = null;

        try {

        	// CIMOM: to convert RObject to CIMInstance
            CIMNameSpace cimNs = new CIMNameSpace("localhost", ns);
        	// This client sends no queries; it is only passed to getCIMInstance to turn repository
        	// objects into CIM instances.
        	CIMClient cim = new CIMClient(cimNs, "hscroot", "<password>");

        	// A non-numeric port throws NumberFormatException, which the catch below reports.
        	int port = new Integer(args[1]).intValue();
        	RConnection con = new RConnection(args[0], port);
            con.open();

            // What's in this scope?
            System.out.println("=======================");
            RQuery query = RQuery.newQueryMatchedIds(ns, "IBMHSC_ComputerSystem");
            System.out.println("Client RQuery: " + query);
            RResult result = con.send(query);
            System.out.println("Server RResult: ");
            RClientObjectId oid;
            RClientObject obj;
            CIMInstance ci;
            // The type held in the result depends on the query: a Vector of RClientObjectId for
            // matched ids, as the casts in this method show.
            Vector rLists = (Vector) result.getRetVal();
            if (rLists != null) {
                int sz = rLists.size();
                for (int i=0; i< sz; i++) {
                    oid = (RClientObjectId) rLists.elementAt(i);
                    System.out.println("roid=" + oid);
                    // After the loop this holds the last id listed, and the next two queries fetch
                    // that system.
                    lpOid = oid; // remember the last system id
                    CIMObjectPath cimOp = oid.getCIMObjectPath();
                    System.out.println("cimObjPath=" + cimOp);
                }
            }

            // Get this IBMHSC_ComputerSystem object
            System.out.println("=======================");
            query = RQuery.newQueryGetObj(ns, lpOid);
            System.out.println("Client RQuery: " + query);
            result = con.send(query);
            System.out.println("Server RResult: ");
            // A get-object query returns a single RClientObject rather than a Vector.
            obj = (RClientObject) result.getRetVal();
            ci = obj.getCIMInstance(cim);
            System.out.println("o=" + obj);
            System.out.println("ci=" + ci);

        	// Get the system's Name property
            System.out.println("=======================");
        	query = RQuery.newQueryGetProp(ns, lpOid, "Name");
            System.out.println("Client RQuery: " + query);
            result = con.send(query);
            System.out.println("Server RResult: ");
            // A get-property query returns the value itself, cast here to String.
            String cec = (String) result.getRetVal();
        	System.out.println("cecName=" + cec);
            

            // Get all IBMHSC_ComputerSystem objects
            System.out.println("=======================");
        	query = RQuery.newQueryMatchedObjs(ns, "IBMHSC_ComputerSystem");
            System.out.println("Client RQuery: " + query);
            result = con.send(query);
            System.out.println("Server RResult: ");
            RClientObject o;
            // A matched-objects query returns a Vector of RClientObject, not of ids.
            rLists = (Vector) result.getRetVal();
            if (rLists != null) {
                int sz = rLists.size();
                for (int i=0; i< sz; i++) {
                    o = (RClientObject) rLists.elementAt(i);
                    System.out.println("robj=" + o);
                    // Overwritten for each object, so the associator queries below use the last
                    // system listed here.
                    lpOid = (RClientObjectId) o.getObjectId();
                    ci = o.getCIMInstance(cim);
                    System.out.println("cimInst=" + ci);
                }
            }

            // Get LP has this name
            System.out.println("=======================");
        	query = RQuery.newQueryMatchedIds(ns, "IBMHSC_Partition");
			// The added property narrows the match to partitions whose UserDefinedName equals this
			// text.
			query.addProp("UserDefinedName", "lp 1 - OS/400");
            System.out.println("Client RQuery: " + query);
            result = con.send(query);
            System.out.println("Server RResult: ");
            rLists = (Vector) result.getRetVal();
            if (rLists != null) {
                int sz = rLists.size();
                for (int i=0; i< sz; i++) {
                    oid = (RClientObjectId) rLists.elementAt(i);
                    System.out.println("oid=" + oid);
                    CIMObjectPath cimOp = oid.getCIMObjectPath();
                    System.out.println("cimObjPath=" + cimOp);
                }
            }

            // Get LPs associated with this system
            System.out.println("=======================");
            // Skipped when no system id was found, since the association query needs a source
            // object.
            if (lpOid != null) {
            // Asks for objects linked to the system through the named association class; each
            // result is a full RClientObject.
            query = RQuery.newQueryAssociators(ns, "IBMHSC_CompSysPartition", lpOid);
            System.out.println("Client RQuery: " + query);
            result = con.send(query);
            System.out.println("Server RResult: ");
            rLists = (Vector) result.getRetVal();
            if (rLists != null) {
                int sz = rLists.size();
                for (int i=0; i< sz; i++) {
                    o = (RClientObject) rLists.elementAt(i);
                    System.out.println("robj=" + o);
                    ci = o.getCIMInstance(cim);
                    System.out.println("cimInst=" + ci);
                }
            }
            }

            
            // Get I/O drawers used by this system
            System.out.println("=======================");
            if (lpOid != null) {
            // Same pattern as above, following a different association class from the same system.
            query = RQuery.newQueryAssociators(ns, "IBMHSC_UsingIODrawer", lpOid);
            System.out.println("Client RQuery: " + query);
            result = con.send(query);
            System.out.println("Server RResult: ");
            rLists = (Vector) result.getRetVal();
            if (rLists != null) {
                int sz = rLists.size();
                for (int i=0; i< sz; i++) {
                    o = (RClientObject) rLists.elementAt(i);
                    System.out.println("robj=" + o);
                    ci = o.getCIMInstance(cim);
                    System.out.println("cimInst=" + ci);
                }
            }
            }
	           
            // Reached only when every query succeeds; an exception skips the close.
            con.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    
}
