/*
 * Holds the state of a user create or edit form: login, display name, the selected roles, the
 * previous role selection, the full list of role choices as ValueDescriptor entries, an MOClass, a
 * Vector of container objects, an action type, an original name and two listeners. Callers fill it
 * through the setters and read it back through the getters. load() resets the strings to "" and
 * the arrays to empty arrays, and clears the class listener. It leaves the MOClass, the container
 * Vector and the event listener as they were, so those values survive a reload. save() and
 * verifyChanges() do nothing, and getCapabilities() returns null.
 */
package com.ibm.hsc.auiml.databeans.user;

import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.ui.framework.swing.Capabilities;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOEventListener;
import com.ibm.websm.mobject.WMOClassListener;

import java.util.Vector;

public class HSCCreateUser implements DataBean {

	/**
	 * Replaced only through setRolesSelection, which keeps the current value when handed a single
	 * null entry.
	 */
	private String[] m_sRoles;		//selected roles from combobox
	private String[] m_sOldRoles;
	/**
	 * The choices offered, as opposed to m_sRoles, which holds only the chosen ones.
	 */
	private ValueDescriptor[] m_idRoles;	//all roles from combobox
	private String m_sName;
	private String m_sLogin;
	private Vector m_MOXContainerObjs;
	private MOClass m_moClass;
	private String m_sOriginalName;
	private String m_sActionType;
	private WMOClassListener m_MOClassListener;
	private MOEventListener m_EventListener;

	public String getActionType() {
		return m_sActionType;
	}
	public void setActionType(String string) {
		m_sActionType = string;
	}

	public String getOriginalName() {
		return m_sOriginalName;
	}

	public void setOriginalName(String string) {
		m_sOriginalName = string;
	}

	public MOClass getMOClass() {
		return m_moClass;
	}
	public void setMOClass(MOClass classIn) {
		m_moClass = classIn;
	}
	public String getLogin() {
		return m_sLogin;
	}
	public void setLogin(String loginIn) {
		m_sLogin = loginIn;
	}

	public String getName() {
		return m_sName;
	}
	public void setName(String nameIn) {
		m_sName = nameIn;
	}

	public ValueDescriptor[] getRolesList() {
		return m_idRoles;
	}
	public void setRolesList(ValueDescriptor[] rolesIn) {
		m_idRoles = rolesIn;
	}

	public String[] getRolesSelection() {
		return m_sRoles;
	}
	public void setRolesSelection(String[] rolesIn) {
		// rolesIn must not be null, because its length is read first. A one-element array holding
		// only null, such as {null}, is ignored, so the previous selection stays in place.
		if(rolesIn.length ==1 && rolesIn[0] ==null)
			return;
		m_sRoles = rolesIn;
	}
	public String[] getOldRoles() {
		return m_sOldRoles;
	}
	public void setOldRoles(String[] rolesIn) {
		m_sOldRoles = rolesIn;
	}

	/**
	 * @see com.ibm.ui.framework.swing.DataBean#getCapabilities()
	 */
	public Capabilities getCapabilities() {
		return null;
	}

	/**
	 * @see com.ibm.ui.framework.swing.DataBean#load()
	 */
	public void load() {
		m_sLogin = "";
		m_sName = "";
		// After load the arrays are empty rather than null, so callers reading getRolesSelection,
		// getOldRoles or getRolesList get a length of zero.
		m_sRoles = new String[0];
		m_sOldRoles = new String[0];
		m_idRoles = new ValueDescriptor[0];
		m_MOClassListener = null;
		m_sOriginalName = "";
		m_sActionType = "";
	}

	/**
	 * @see com.ibm.ui.framework.swing.DataBean#save()
	 */
	public void save() {

	}

	/**
	 * @see com.ibm.ui.framework.swing.DataBean#verifyChanges()
	 */
	public void verifyChanges() {

	}

	/**
	 * @return Returns the containerObjs.
	 */
	public Vector getMOXContainerObjs() {
		return this.m_MOXContainerObjs;
	}
	/**
	 * @param containerObjsIn The containerObjs to set.
	 */
	public void setMOXContainerObjs(Vector containerObjsIn) {
		 this.m_MOXContainerObjs = containerObjsIn;
	}

	/**
	 * @param eventlistener The eventlistener to set.
	 */
	public void setMOEventListener(MOEventListener eventlistener) {
		m_EventListener = eventlistener;
	}

	public MOEventListener getMOEventListener() {
		return m_EventListener;
	}


	/**
	 * @param eventlistener The eventlistener to set.
	 */
	public void setMOClassListener(WMOClassListener eventlistener) {
		m_MOClassListener = eventlistener;
	}

	public WMOClassListener getMOClassListener() {
		return m_MOClassListener;
	}
}
