/*
 * Handles one client socket. Each request read from it is passed to execute, which resolves the
 * namespace and the class or association through RUtils, reads the schema's object hash and
 * converts the stored RObjects into client objects. The answer, or the RException id, goes back as
 * one RResult per request, strictly in order. The socket is closed when the client ends the stream
 * or any other exception escapes the loop.
 */
package com.ibm.hsc.rep.server;

import com.ibm.hsc.rep.RAssoSchema;
import com.ibm.hsc.rep.RClassSchema;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.RUtils;
import com.ibm.hsc.rep.client.RClientObject;
import com.ibm.hsc.rep.client.RClientObjectId;
import com.ibm.hsc.rep.client.RQuery;
import com.ibm.hsc.rep.client.RResult;

import java.io.EOFException;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Serves one client connection of the repository server: reads RQuery objects, answers each with
 * an RResult from the repository, until the client closes the connection.
 */
public class RxWorker extends Thread {

	private Socket m_sock;

	public RxWorker(Socket sock) {
		m_sock = sock;
	}

	public void run() {
		try {
			// the client opens its input stream first, so the output stream header goes out first
			ObjectOutputStream oos = new ObjectOutputStream(m_sock.getOutputStream());
			// The flush sends the stream header immediately, so the client's ObjectInputStream
			// constructor does not block waiting for it.
			oos.flush();
			ObjectInputStream ois = new ObjectInputStream(m_sock.getInputStream()) {
				// Class names are admitted only under java. or com.ibm.hsc.rep.; any other name
				// raises InvalidClassException, which ends the connection.
				protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					String name = desc.getName();
					int i = 0;
					// Strips array dimensions: "[[Ljava.lang.String;" gives i = 2, the 'L' is
					// found, and "java.lang.String;" is checked against the allowed prefixes.
					while (i < name.length() && name.charAt(i) == '[') {
						i++;
					}
					if (i > 0) {
						// Primitive element arrays, such as "[I", name no class and go straight to
						// default resolution.
						if (name.charAt(i) != 'L') {
							return super.resolveClass(desc);
						}
						name = name.substring(i + 1);
					}
					if (!name.startsWith("java.") && !name.startsWith("com.ibm.hsc.rep.")) {
						throw new InvalidClassException(desc.getName(), "class not allowed");
					}
					return super.resolveClass(desc);
				}
			};
			for (;;) {
				Object req;
				try {
					req = ois.readObject();
				} catch (EOFException eof) {
					// End of stream is the client's normal way to finish; the finally block then
					// closes the socket.
					break;
				}
				RResult result;
				try {
					// A request that is not an RQuery throws ClassCastException, which the outer
					// catch handles by ending the connection.
					result = new RResult(execute((RQuery) req));
				} catch (RException re) {
					System.out.println("RxWorker: " + req + " failed: " + re.getID());
					result = new RResult(null, re.getID());
				}
				oos.writeObject(result);
				// reset clears the stream's record of objects already written, so each answer is
				// sent whole instead of as back-references to earlier answers.
				oos.reset();
				oos.flush();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				m_sock.close();
			} catch (Exception ex) {
			}
		}
	}

	/** Runs one query against the repository. */
	public static Object execute(RQuery q) throws RException {
		String ns = q.getNameSpace();
		// Resolving the namespace first makes an unknown namespace fail with
		// R_ERR_INVALID_NAMESPACE for every query type.
		int nsId = RUtils.getNameSpaceId(ns);
		switch (q.getType()) {
		case RQuery.MATCHED_IDS:
		case RQuery.MATCHED_OBJS: {
			RClassSchema schema = RUtils.getClassSchema(nsId, RUtils.getClassId(ns, q.getClassName()));
			Vector ret = new Vector();
			Enumeration e = schema.getObjHash().elements();
			while (e.hasMoreElements()) {
				RObject o = (RObject) e.nextElement();
				// A query with no added properties matches every object of the class.
				if (matches(o, q)) {
					ret.addElement(q.getType() == RQuery.MATCHED_IDS ? (Object) toClientId(o) : toClientObject(o));
				}
			}
			return ret;
		}
		case RQuery.GET_OBJ: {
			RObject o = find(q.getObjectId());
			// A missing object gives a null value here, whereas GET_PROP and ASSOCIATORS report
			// R_ERR_NOT_FOUND.
			return o == null ? null : toClientObject(o);
		}
		case RQuery.GET_PROP: {
			RObject o = find(q.getObjectId());
			if (o == null) {
				throw new RException("R_ERR_NOT_FOUND");
			}
			return o.getProperty(q.getPropName());
		}
		case RQuery.ASSOCIATORS: {
			RObject o = find(q.getObjectId());
			if (o == null) {
				throw new RException("R_ERR_NOT_FOUND");
			}
			RAssoSchema asso = RUtils.getAssoSchema(nsId, RUtils.getAssoId(ns, q.getClassName()));
			String cls = o.getSchema().getClassName();
			Vector ids = new Vector();
			// If the object's class is both ends of the association, links from both sides are
			// gathered.
			if (asso.getRef1ClassName().equalsIgnoreCase(cls)) {
				ids.addAll(o.getLinks(asso.getRef1LinkId()));
			}
			if (asso.getRef2ClassName().equalsIgnoreCase(cls)) {
				ids.addAll(o.getLinks(asso.getRef2LinkId()));
			}
			Vector ret = new Vector();
			for (int i = 0; i < ids.size(); i++) {
				RObject other = ((RObjectId) ids.elementAt(i)).getObject();
				// Linked ids whose object is no longer stored are dropped from the answer.
				if (other != null) {
					ret.addElement(toClientObject(other));
				}
			}
			return ret;
		}
		default:
			throw new RException("R_ERR_NOT_SUPPORTED");
		}
	}

	private static boolean matches(RObject o, RQuery q) throws RException {
		Enumeration e = q.getProps().keys();
		while (e.hasMoreElements()) {
			String name = (String) e.nextElement();
			Object want = q.getProps().get(name);
			Object have = o.getProperty(name);
			// A stored Integer 5 matches a query value "5" through the toString comparison; an
			// unset property never matches.
			if (have == null || !(have.equals(want) || have.toString().equals(want.toString()))) {
				return false;
			}
		}
		return true;
	}

	/** The stored object of a client id, or null; null ids find nothing. */
	private static RObject find(RClientObjectId cid) throws RException {
		if (cid == null) {
			return null;
		}
		// A probe object of the same namespace and class carries the client's key values under
		// their names, and its object id is looked up in the class's object hash.
		RObject key = new RObject(RUtils.getNameSpaceId(cid.getNameSpace()),
			RUtils.getClassId(cid.getNameSpace(), cid.getClassName()));
		for (int i = 0; i < cid.getKeyNames().size(); i++) {
			key.setProperty((String) cid.getKeyNames().elementAt(i), cid.getKeyValues().elementAt(i));
		}
		return key.getObjectId().getObject();
	}

	private static RClientObjectId toClientId(RObject o) {
		RClassSchema schema = o.getSchema();
		RClientObjectId cid = new RClientObjectId(RUtils.getNameSpace(o.getNameSpaceId()), schema.getClassName());
		// Keys follow keyPos order, so a computer system's id lists CreationClassName first and
		// then Name.
		for (int i = 0; i < schema.getNumOfKeys(); i++) {
			int pos = schema.getKeyPos(i);
			cid.addKey(schema.getPropName(pos), o.getProperty(pos));
		}
		return cid;
	}

	private static RClientObject toClientObject(RObject o) {
		RClassSchema schema = o.getSchema();
		RClientObject co = new RClientObject(toClientId(o));
		for (int i = 0; i < schema.getNumOfProps(); i++) {
			// setProperty drops null values, so unset properties are missing from the client
			// object rather than present as null.
			co.setProperty(schema.getPropName(i), o.getProperty(i));
		}
		return co;
	}
}
