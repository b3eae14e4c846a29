/*
 * CIM provider for MemberOfGroup associations, which passes the MemberOfGroup class name to its
 * superclass. It accepts any association target derived from Group or from ManagedObject. Each
 * Class field is loaded by name on first use and then cached, and loadClass turns a missing class
 * into NoClassDefFoundError.
 */
package com.ibm.hwmca.fw.managed.cim;

import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.util.Trace;

public class MemberOfGroupCimProvider extends ChildAssociationCimProvider {
	//
	// Constants
	//
	private static final String TRACE_MASKT = "XCIMMGPT";
	private static final String TRACE_MASKF = "XCIMMGPF";
	private static final String TRACE_MASKD = "XCIMMGPD";

	/**
	 * These stay null until the first null check that needs them calls loadClass.
	 */
	static Class memberOfGroupClass;
	static Class groupClass;
	static Class managedObjectClass;

	// ***************************************************************************
	//
	// Constructors
	//
	// ***************************************************************************

	//
	// MemberOfGroupCimProvider()
	//
	public MemberOfGroupCimProvider() {
		super((memberOfGroupClass == null //
				? (memberOfGroupClass = loadClass("com.ibm.hwmca.fw.managed.cim.MemberOfGroup")) //
				: memberOfGroupClass).getName());
		Trace.trace(TRACE_MASKT, "<> MemberOfGroupCimProvider()");
	}

	/**
	 * Either base class is enough. The Group test short-circuits, so the ManagedObject class is
	 * loaded only when the candidate is not a Group.
	 */
	protected boolean isValidAssociationTarget(ClassId candidateTargetId) {
		//
		// Anything derived from Group is allowed.
		// Anything derived from ManagedObject is allowed.
		//
		return (candidateTargetId.isInstanceOf( //
				groupClass == null ? (groupClass = loadClass("com.ibm.hwmca.fw.managed.Group")) : groupClass) //
				|| candidateTargetId.isInstanceOf( //
						managedObjectClass == null ? (managedObjectClass = loadClass("com.ibm.hwmca.fw.managed.ManagedObject"))
								: managedObjectClass));
	}

	/**
	 * Turns the checked ClassNotFoundException into an Error, so the constructor and the boolean
	 * test above need no exception handling.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
