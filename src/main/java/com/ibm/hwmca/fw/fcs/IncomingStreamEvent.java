package com.ibm.hwmca.fw.fcs;

import java.io.InputStream;
import java.util.EventObject;

/**
 * The IncomingStreamEvent is what is received by IncomingStreamEventListeners when a 
 * stream is coming into the client from the server.
 */
public class IncomingStreamEvent 
extends EventObject 
{

	String	streamTitle;
	
	public IncomingStreamEvent(String streamTitle, InputStream is)
	{
		// The stream is the EventObject source, so it cannot be null. getStream casts it back.
		super(is);
		this.streamTitle = streamTitle;
	}

	public String getStreamTitle()
	{
		return streamTitle;
	}
	
	public InputStream getStream()
	{
		return (InputStream)source;
	}
	
}
