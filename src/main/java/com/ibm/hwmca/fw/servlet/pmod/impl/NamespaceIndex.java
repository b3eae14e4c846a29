/*
 * Maps keys to nodes and, once a document root is set, reports each node added through put or
 * dropped through remove to that root as a tree event.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl;

import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.DocumentRootNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.event.NodeTreeEvent;

import java.util.HashMap;

public class NamespaceIndex extends HashMap
{
	public static final String TRACE_MASK = "XPMINSI";
	
	/**
	 * While null, put and remove change only the map and fire no events.
	 */
	DocumentRootNode documentRoot = null;
	
	public NamespaceIndex()
	{
		super();
	}
	
	public NamespaceIndex(DocumentRootNode documentRoot)
 	{
 		super();
 		this.documentRoot = documentRoot;
 	}
	
	/**
	 * This overloads HashMap.put rather than overriding it, so only calls with a Node-typed
	 * argument fire the added event, and it fires before the node is stored.
	 */
	public Object put(Object key, Node node)
	{
		// Notify the document root before the node is stored.
		if (documentRoot != null)
			documentRoot.fireNodeAddedEvent(new NodeTreeEvent(node.getParent(),
				 						 	 				  node));
		return(super.put(key, node));
	}
	
	public Object remove(Object key)
	{
		// A key with no mapping returns null and fires no event.
		Node node = (Node)super.remove(key);
		if (node != null)
		{
			if (documentRoot != null)
				{
					Node parent = node.getParent();
					documentRoot.fireNodeRemovedEvent(new NodeTreeEvent(parent, 
						 												node));
				}
		}
		return(node);
	}
	
	public void setDocumentRoot(DocumentRootNode documentRoot)
	{
		this.documentRoot = documentRoot;
	}
}
