package com.ibm.hwmca.fw.util;

import com.ibm.hwmca.fw.HwmcaParser;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>
 * The ImageNodeData class is used to contain retrieved image descriptor
 * node information.
 * </p>
 */

public class ImageNodeData {
	private String name;
	private String uri;
	private String path;

	/**
	 * Constructor for the image node data object.
	 * @param node an XML image node
	 */
	public ImageNodeData(Node node) {
		// Children are matched case-insensitively; a repeated child overwrites an earlier one, and
		// a missing child leaves its field null.
		NodeList nodes = node.getChildNodes();
		Node nextNode = null;
		
		for (int i=0;i<nodes.getLength();i++) {
			nextNode = nodes.item(i);
			if (nextNode.getNodeName().equalsIgnoreCase("name"))
				name = HwmcaParser.getValue(nextNode);
			else if (nextNode.getNodeName().equalsIgnoreCase("path"))
				path = HwmcaParser.getValue(nextNode);
			else if (nextNode.getNodeName().equalsIgnoreCase("uri"))
				uri = HwmcaParser.getValue(nextNode);
			}
		}

	/**
	 * Returns the current image name.
	 * @return the image name
	 */
	public String getImageName() {
		// Adds a separator only when path lacks a trailing slash; path must have been read by the
		// constructor.
		if (path.endsWith("/")) 
			return path+name;
		else
			return path+"/"+name;
	}   
	
	/**
	 * Returns the current image URL.
	 * @return the image URL
	 */
	public String getImageURL() {
		return uri+"/"+name;
	}
	
}
