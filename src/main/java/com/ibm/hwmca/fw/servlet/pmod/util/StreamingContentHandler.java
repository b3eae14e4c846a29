package com.ibm.hwmca.fw.servlet.pmod.util;

import com.ibm.hwmca.fw.servlet.pmod.ModelContentHandler;
import com.ibm.hwmca.fw.servlet.pmod.ModelContentTCFException;
import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.SourceLocationIntrested;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.TextNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.srcloc.Location;
import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;
import java.io.PipedReader;
import java.io.PipedWriter;
import java.io.Reader;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeMap;

/**
 * <p>A partial client "transparency" provider for a <code>PanelModel</code>, this 
 * class provides a capability to create a <code>Reader</code> instance that will be 
 * fed with the serialized content of the <code>PanelModel</code> object on demand, by 
 * simulating the process of realizing the model through an instance of an XML 
 * parser, complete with SAX-like callbacks that are ignored for content but noted 
 * for the creation and maintenance of source location back-tracking databases and 
 * interfaces.</p>
 * @see <code>PanelModel</code>
 * 
 */
public final class StreamingContentHandler 
implements ModelContentHandler, SourceLocationIntrested {

	// logging and tracing:
	private static final String TRACE_MASKT = "XPMUSCHT";
	private static final String TRACE_MASKF = "XPMUSCHF";
	
	// an internal class to simulate an output stream count
	static class CountingWriter extends PipedWriter {
		/**
		 * Running total that each write overload adds its length to. tagLocation and endDocument
		 * read it as the stream offset used to key the location database, so any new write path
		 * must add to it as well.
		 */
		private int count = 0;
		public int getCount() {
			return count;
		}
		
		public void resetCount() {
			count = 0;
		}

		public void write(int c) throws IOException {
			super.write(c);
			count++;
		}

		public void write(char[] cbuf, int off, int len)
				throws IOException {
			super.write(cbuf, off, len);
			count += len;
		}
		
		public void write(String str) throws IOException {
			super.write(str.toCharArray(), 0, str.length());
			count += str.length();
		}
		
		public void write(String str, int off, int len)
			throws IOException {
				super.write(str.toCharArray(), off, len);
				count += len;
		}

		public void write(char[] cbuf) throws IOException {
			super.write(cbuf, 0, cbuf.length);
			count += cbuf.length;
		}
	}

	// an internal class to accept push-model character data back
	// from the serialization, and to communicate an message embedded
	// (postException()) in the reader, if any.
	static class SerializationReader extends PipedReader {

		/**
		 * Set by the serializer thread. Once it is set, every read, ready, skip, mark, reset and
		 * close throws it, so the client sees the failure instead of a plain end of stream.
		 */
		IOException exception = null;

		SerializationReader(PipedWriter source) throws IOException {
			super(source);
		}
		
		public void postException( IOException ioe ) {
			exception = ioe;
		}

		public int read(char[] cbuf, int off, int len) throws IOException {
			
			if (exception != null) {
				throw exception;
			}
			
			int n = super.read(cbuf, off, len);
			if (n == -1 && exception != null) {
				throw exception;
			}
			return n;
		}

		public void close() throws IOException {
			
			if( exception != null ) {
				throw exception;
			}
			
			super.close();
		}

		public int read() throws IOException {
			
			if (exception != null) {
				throw exception;
			}
			
			int c = super.read();
			if (c == -1 && exception != null) {
				throw exception;
			}
			return c;
		}

		public boolean ready() throws IOException {
			
			if (exception != null) {
				throw exception;
			}
			
			return super.ready();
		}

		public int read(char[] cbuf) throws IOException {
			
			if (exception != null) {
				throw exception;
			}
			
			return super.read(cbuf);
		}

		public long skip(long n) throws IOException {
			
			if (exception != null) {
				throw exception;
			}
			
			return super.skip(n);
		}

		public void reset() throws IOException {			
			
			if (exception != null) {
				throw exception;
			}
			
			super.reset();
		}

		public void mark(int readAheadLimit) throws IOException {
			
			if (exception != null) {
				throw exception;
			}
			
			super.mark(readAheadLimit);
		}
	}

	// the final writer and reader instances, supporting getReader()
	CountingWriter writer = null;	
	SerializationReader reader = null;

	// the affiliated panel.
	PanelModel panelModel = null;
	
	// in-bound start element serialization state
	private boolean starting = false;
	
	// interface variables for SourceLocationIntrested processing
	private String strata = null;
	private String source = null;
	private boolean serializing = false;
	/**
	 * Maps the writer count at the moment the next node was tagged (or the document ended) to the
	 * previously tagged node. TreeMap keeps those offsets in ascending order for queryLocation.
	 */
	private TreeMap db = new TreeMap();
	private Node lastNode = null;

	/**
	 * <p>Constructor, the form in which this class should be used.</p>
	 * @param panelModel - the affiliated panel model.
	 */
	public StreamingContentHandler( PanelModel panelModel ) {
		// A handler is usable right after construction, because reset sets up the same clean state
		// as reuse.
		super();
		reset( panelModel );
	}
	
	/**
	 * <p>Obtain a <code>Reader</code> instance from which this parsed 
	 * <code>PanelModel</code> may be serialized.</p>
	 * @return - the requested reader.
	 * @throws IOException - when the client must know of an underlying 
	 * communications error or other JDK exception.
	 */
	public synchronized Reader getReader() throws IOException {
		// The first call creates the pipe and starts the serializer. Later calls return the same
		// reader until reset drops it.
		Trace.trace( TRACE_MASKF, "getReader() in StreamingContentHandler[" + this + "], pm=" + panelModel );		
		
		// Lazy create
		if( reader == null ) {
			// this must have been reset prior to use.
			writer = new CountingWriter();
			// Connecting the reader to the writer here means serialize() pushes text straight to
			// whoever reads this reader.
			reader = new SerializationReader(writer);
			
			// spawn a new daemon thread to execute the serialization.
			Thread pms = new Thread( "StreamingContentHandler Serializer" ) {
				public void run() { 
					Trace.trace( TRACE_MASKF, "StreamingContentHandler Serializer begins running." );
					try {
						panelModel.serialize( StreamingContentHandler.this );
					} catch( Exception e ) {
						Trace.trace( TRACE_MASKT, "Exception while calling serialize()" );
						// don't post to parent thread, since we have returned, but only post to nested reader.
						Trace.trace( TRACE_MASKT, "posting to nested reader.", e );
						// getReader has already returned, so a throw here would reach no caller.
						// The failure travels to the client only through the reader.
						reader.postException( new IOException(e.getMessage()) );
					} finally {
						try {
							// Closing the writer lets the reader reach end of stream once it has
							// drained the remaining data, on success or failure alike.
							writer.close();
						} catch( Exception e ){
							// close may throw ioexception, but we don't care...
						}
					}
				}
			};
			// Daemon, so a serializer left waiting on a reader the client abandoned does not keep
			// the JVM alive.
			pms.setDaemon(true);
			pms.start();
		}
		return reader;
	}
		
	/**
	 * <p>Before the handler can be used, it must be reset with 
	 * a pointer to the <code>PanelModel</code> from which the 
	 * stream will be generated.  If the <code>PanelModel</code> state 
	 * has changed since last use, the model reference should be 
	 * reset, as this will allow the serialization to access the 
	 * new state of the model in the project.</p>
	 * @param panelModel - the <code>PanelModel</code> instance being 
	 * served.
	 */
	public synchronized void reset( PanelModel panelModel ) {
		// Dropping reader and writer makes the next getReader build a fresh pipe and thread.
		// Clearing serializing lets startDocument accept the next pass.
		this.writer = null;
		this.reader = null;
		this.panelModel = panelModel;
		
		// for reuse so getReader can recreate them when necessary...
		starting = false;
		strata = null;
		source = null;
		serializing = false;
		this.db.clear();
		this.lastNode = null;
	}
	
	/**
	 * <p>Simple utility method to convert the <code>Properties</code> 
	 * instance to a strung string.</p>
	 * @param The attributes to be stringified.
	 * @return The requisite string.
	 */
	private String getAttributesAsString( Properties attributes ) {
		// A null or empty set yields "". Each entry gets a leading space and a quoted value, and a
		// null value is written as "". Example: {id=x} gives ` id="x"`. Order follows the
		// Properties key iteration.
		String rval = "";
		String key = null;
		String value = null;
		StringBuffer sb = null;

		if( attributes == null ) {
			return rval;
		}
		
		if( !attributes.keySet().isEmpty() ) {
			sb = new StringBuffer();
			for( Iterator i = attributes.keySet().iterator(); i.hasNext(); ) {
				key = (String) i.next();
				value = attributes.getProperty( key );
				sb.append( " ".concat( key ).concat( "=\"" ).concat( ( value == null ) ? "" : value ).concat( "\"" ) );
			}
			rval = sb.toString();
		}
		
		return rval;
	}

	/**
	 * <p>No-op; the exception is not written to the output stream.</p>
	 * 
	 */
	public void catchElement(String namespacePrefix, String localName,
			ModelContentTCFException error) throws PanelModelException {
	}	

	/**
	 * <p>Marks the handler as serializing; fails if it is already in use.</p>
	 */
	public synchronized void startDocument() throws PanelModelException {
		// A second pass without reset fails here, before anything is written.
		if( serializing ) {
			throw new PanelModelException( "Attempted concurrent use of StreamingContentHandler instance or use without resetting after prior use!" );
		} else {
			serializing = true;
		}
	}

	/**
	 * <p>Records relevant tagging information to support the 
	 * <code>SourceLocationIntrested</code> implementation.</p>
	 * 
	 */
	public synchronized void tagLocation(String baseStrata, String baseSource, int baseLineLocation, int baseColumnLocation, Node parsedNode) {
		// Strata and source keep only the latest tag, and every Location returned by queryLocation
		// uses them.
		strata = baseStrata;
		source = baseSource;
				
		// The previous node is stored under the count reached when the next one is tagged. The
		// first call has no previous node and stores nothing.
		if( lastNode != null ) {
			db.put( new Integer( writer.getCount() ), lastNode );
		}
		lastNode = parsedNode;
	}
	
	/**
	 * <p>Supports runtime-location of the data using <code>TextNode</code> specific 
	 * splitting, allowing cross-source splitting registrations on localized nodes and 
	 * <code>TextNodes</code> with line breaks.</p>
	 * 
	 */
	public synchronized Location queryLocation(int offset) {
		int diff = offset;
		int line = 0;
		int column = 0;
		char[] characters = null;
		Node lastNode = null;
		Node node = null;
		Integer lastKey = null;
		Integer key = null;
		Iterator iterator = db.keySet().iterator();

		Location rval = null;

		// An empty database, meaning nothing was tagged, returns null.
		if( iterator.hasNext() ) {
			lastKey = key = (Integer) iterator.next();
			lastNode = node = (Node) db.get( key );
			
			// Each key ends the region of its node, so the node covering offset is the one under
			// the first key above it, and the key before that starts its region.
			while( offset >= key.intValue() && iterator.hasNext() ) {
				lastKey = key;
				key = (Integer) iterator.next();
				node = (Node) db.get( key );
			}
			lastNode = node;
			
			// if the core node is of type TextNode, the rest will be easy:
			if( lastNode instanceof TextNode ) {
				// Walks the text from the node's own line and column. A newline increments the
				// line and resets the column to 0. Example: a node at line 3, column 5 with text
				// "ab\ncd" and diff 4 gives line 4, column 1.
				diff = (offset - lastKey.intValue());

				line = lastNode.getDocumentLineLocation();
				column = lastNode.getDocumentColumnLocation();
				characters = ((TextNode) lastNode).getText().toCharArray();

				for( int i = 0; i < characters.length && diff > 0; i++, diff-- ) {
					if( characters[i] == '\n' ) {
						line++;
						column = 0;
					} else {
						column++;
					}
				}
				
				rval = new Location( strata, source, line, column );				
			} else {
				// for any Node other than the TextNode, the locator is the precise location 
				// of the construct:				
				rval = new Location( strata, source, lastNode.getDocumentLineLocation(), 
						lastNode.getDocumentColumnLocation() );
			}
		}
		
		return rval;
	}	
	
	/**
	 * <p>Pushes the start element declaration back to the client.</p>
	 *  
	 */
	public int startElement(
		String namespacePrefix,
		String localName,
		Properties attributes,
		boolean hasChildrenOrText)
		throws PanelModelException {

		try {
			// starting means "<name attrs" was written without its '>'. Closing is deferred so
			// that endElement can still emit "/>" for an empty element.
			if( starting ) {
				// close last start element
				writer.write( ">" );
			}
			
			// The prefix is omitted when it is null or empty. Example: prefix "h", local name
			// "form" and {id=x} write `<h:form id="x"`.
			writer.write( "<".concat( ( ( ( namespacePrefix != null ) && !"".equals( namespacePrefix ) ) ? namespacePrefix + ":" : "" ).concat( localName ) ).concat( getAttributesAsString( attributes ) ) );
		} catch( Exception e ) {
			error( new PanelModelException( e.getMessage() ), "" );
		}
		// Set even when the write failed, so the next event still closes this tag.
		starting = true;
		
		return 0;
	}

	/**
	 * <p>Pushes the end element declaration back to the client.</p>
	 *  
	 */
	public int endElement(String namespacePrefix, String localName)
			throws PanelModelException {			
		
		try {
			// No child or text followed the start tag, so the element is written in self-closing
			// form.
			if( starting ) {
				// an empty element
				writer.write( "/>" );
				starting = false;
			} else {
				writer.write( "</".concat( ( ( namespacePrefix != null ) && !"".equals( namespacePrefix ) ? namespacePrefix + ":" : "" ).concat( localName ).concat( ">" ) ) );
			}
		} catch( Exception e ) {
			error( new PanelModelException( e.getMessage() ), "" );
		}

		return 0;
	}

	/**
	 * <p>Closes the writer and records the location of the last tagged node.</p>
	 */
	public void endDocument() throws PanelModelException {
		try {
			// Closing here ends the client's stream. The final node's entry is keyed by the count
			// after all output.
			writer.close();		
		} catch( IOException ioe ) {
			error( new PanelModelException( ioe.getMessage() ), "" );
		}
		synchronized( this ) {
			if( lastNode != null ) {
				db.put( new Integer( writer.getCount() ), lastNode );
			}
		}
	}

	/**
	 * <p>Simulates a character data event, pushing the data to the client.</p>
	 * 
	 */
	public void characters(char[] chars, int start, int length)
			throws PanelModelException {
		
		try {
			// Text inside an open start tag must first close it with '>'.
			if( starting ) {
				// need to close an open start element
				writer.write( ">" );
				starting = false;
			}
			
			writer.write( chars, start, length );
		} catch( Exception e ) {
			error( new PanelModelException( e.getMessage() ), "" );
		}
	}

    /**
     * <p>Simulates an EL expression, pushing the data back to the client.</p>
     * 
     */
	public void jspELExpression(char[] chars,  int start,  int length) throws PanelModelException {
		// EL expressions and directives are written verbatim as character data.
		this.characters(chars, start, length);
	}
 
    /**
     * <p>Simulates a JSP directive, pushing the data back to the client.</p>
     * 
     */
	public void jspDirective(char[] chars,  int start,  int length) throws PanelModelException {
		this.characters(chars, start, length);
	}        

    /**
     * <p>Pushes the first chunk of an ignored construct back to the client.
     * 
     */
	public void startIgnoredConstruct(String constructFirstChunk) throws PanelModelException {
		
		try {
			if( starting ) {
				writer.write( ">" );
				starting = false;
			}
			
			writer.write( constructFirstChunk );
		} catch( Exception e ) {
			error( new PanelModelException( e.getMessage() ), "" );
		}
	}
	
    /**
     * <p>Pushes the last chunk of an ignored construct back to the client. 
     * 
     */
	public void endIgnoredConstruct( String constructLastChunk ) throws PanelModelException {
		// Shares the start path, so an open start tag is closed before the chunk as well.
		this.startIgnoredConstruct( constructLastChunk );
	}

    /**
     * <p>Implementers of <code>ModelContentHandler</code> should provide a mechanism 
     * for providing the client with a tip that something has gone wrong in parsing 
     * of the content in a manner suitable to the client's method of access.</p>
     *    
     */
	public void error(PanelModelException ex, String message) {
		// posts the failure to the nested reader so the waiting client sees it,
		// then closes the reader.
		try {
			// A null ex is reported as "null at " plus the message.
			reader.postException( new IOException( ( ( ex == null ) ? "null" : ex.getMessage() ) + " at " + message ) );
		} finally {
			try {
				// Any exception from close, including the one just posted, is swallowed so that
				// error() itself never throws.
				reader.close();
			} catch( Exception e ) {
				// don't care...
			}
		}
	}
}
