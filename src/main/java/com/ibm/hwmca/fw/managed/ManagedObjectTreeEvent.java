package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.fw.util.tree.SimpleTreeNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

/**
 * Notification that my set of managed objects has changed in some way.
 *
 */
public class ManagedObjectTreeEvent extends EventObject implements Serializable {
		
	/**
	 * event type constants
	 */
	public static final int
		EVENT_TYPE_ADD = 1,
		EVENT_TYPE_REMOVE = 2;

	/**
	 * The list of nodes that changed and cause this event to be sent.
	 */
	private ArrayList nodes = new ArrayList();
	
	/**
	 * The reason for this event.
	 */
	private int eventType = EVENT_TYPE_ADD;
	
	/**
	 * The tree that generated this event.
	 */
	private ManagedObjectTree source;
	
	/**
	 * Constructor.
	 * @param source source the object where the event originated.
	 */
	public ManagedObjectTreeEvent(ManagedObjectTree source) {
		this(source, null);
	}
	
	/**
	 * Constructor.
	 * @param source source the object where the event originated.
	 * @param nodes the list of nodes that triggered this event.
	 */
	public ManagedObjectTreeEvent(ManagedObjectTree source, List nodes) {
		super(source);
		this.source = source;
		// Nodes are copied into the event's own list; null leaves it empty.
		if (nodes != null) {
			this.nodes.addAll(nodes);
		}
	}
	
	/**
	 * Constructor.
	 * @param source source the object where the event originated.
	 * @param nodes the list of nodes that triggered this event.
	 * @param eventType the reason this event is being sent.
	 */
	public ManagedObjectTreeEvent(ManagedObjectTree source, List nodes, int eventType) {
		this(source, nodes);
		// Without this argument the event type stays EVENT_TYPE_ADD.
		this.eventType = eventType;
	}
		
	/**
	 * Add a node to this event.
	 * @param node the node to add.
	 */
	public void addNode(SimpleTreeNode node) {
		nodes.add(node);
	}
	
	/**
	 * Query the nodes carried by this event.
	 * @return the list of nodes that changed.
	 */
	public List getNodes() {
		// Returns the event's own list, so changes made through it show in the event.
		return nodes;
	}
	
	/**
	 * Query the type of event being sent.
	 * @return the event type constant: EVENT_TYPE_ADD or EVENT_TYPE_REMOVE
	 */
	public int getEventType() {
		return eventType;
	}
	
	/**
	 * @return the ManagedObjectTree that generated this event.
	 */
	public Object getSource() {
		// The tree that created the event, typed as Object like EventObject's source.
		return source;
	}
}
