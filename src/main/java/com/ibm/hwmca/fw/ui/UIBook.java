/*
 * Describes a book entry by its UIInfo and a URI under /books, identified by an ObjectId whose Key
 * property holds the given key.
 */
package com.ibm.hwmca.fw.ui;

import com.ibm.hwmca.fw.managed.ObjectId;

import java.io.Serializable;

public class UIBook implements Serializable
{
	public static final String BOOKS_URI = "/books";
	private UIInfo uiInfo;
	private String relativeURI;
	private ObjectId objectId =
	    new ObjectId("com.ibm.hwmca.fw.ui", "UIBook");

	public UIBook(String key, UIInfo uiInfo, String relativeURI)
	{
		this.objectId.setKeyProperty("Key", key);
		this.uiInfo = uiInfo;
		this.relativeURI = relativeURI;
	}

	public ObjectId getObjectId()
	{
		return objectId;
	}

	public UIInfo getUIInfo()
	{
		return uiInfo;
	}

	public String getURI()
	{
		// relativeURI is appended as given, so "/guide.html" yields "/books/guide.html".
		return BOOKS_URI + relativeURI;
	}
}
