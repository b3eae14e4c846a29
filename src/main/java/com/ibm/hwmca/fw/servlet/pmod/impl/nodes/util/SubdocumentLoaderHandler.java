/*
 * Builds a tree of Node objects from the callbacks of a model parser reading a subdocument.
 * startElement creates each element through createNode and pushes it on nodeStack, and endElement
 * pops it, so the stack top is always the parent for the next element, text chunk, EL expression
 * or directive. createNode picks the Node subclass from ParserConstants.ElementClasses, caching
 * the resolved constructor there, and falls back to a plain Node. The first element created is
 * kept as the root for getRoot. Errors reported through error are only stored, and surface when
 * the caller later calls checkError or checkException.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.util;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.ParserConstants;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.DocumentRootNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.ForbiddenNodeException;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Jsp_DirectiveNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Jsp_ELExpressionNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.MalformedNodeException;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.TextNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.parser.ModelParserSource;
import com.ibm.hwmca.fw.util.FastStack;
import com.ibm.hwmca.fw.util.Trace;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.EmptyStackException;
import java.util.Properties;

/**
 * Accepts parser events for one subdocument and keeps the resulting root node. catchElement always
 * throws, so any use that needs it is refused.
 */
class SubdocumentLoaderHandler implements  com.ibm.hwmca.fw.servlet.pmod.ModelContentHandler, ModelConstants {

	/**
	 * TRACE_MASKT is used for failure traces and catchElement, TRACE_MASKD for the detailed trace
	 * of the parse and of errors.
	 */
	private final static String TRACE_MASKT="XPMNUSDT", TRACE_MASKD="XPMNUSDD";
	
	/**
	 * Holds the chain of currently open elements; peek gives the parent for anything created next,
	 * and it is empty before the first startElement and after the outermost endElement.
	 */
	private FastStack nodeStack;

	/**
	 * Last error passed to error(); null means none was reported, and a later error replaces an
	 * earlier one.
	 */
	private PanelModelException exception;
	private DocumentRootNode documentRoot;

	private com.ibm.hwmca.fw.servlet.pmod.impl.parser.ModelParserSource modelParserSource;

	/**
	 * One four-slot array is refilled on every createNode call instead of allocating one per node;
	 * its slot order matches NODE_CONSTRUCTOR_SIGNATURE.
	 */
	private Object[] constructorArgs;
	/**
	 * Two-int buffer that modelParserSource.currentLocation fills and that is then handed to each
	 * new TextNode.
	 */
	private int [] location;

	/**
	 * Nesting level used only to indent trace lines: startElement increments it and endElement
	 * decrements it.
	 */
	private int depth;
	private String traceId;
	/**
	 * First node created by startElement; once set it is never replaced.
	 */
	private Node root;
	
	/**
	 * The parser source must be non-null before a TextNode is built or an error path in createNode
	 * runs, because both ask it for the current location.
	 */
	public SubdocumentLoaderHandler (ModelParserSource modelParserSource,String traceId) {

		this.nodeStack=new FastStack ();

		exception=null;
		documentRoot=null;

		this.modelParserSource=null;

		constructorArgs=new Object[4];
		location=new int[2];
		depth=0;
		this.traceId="none";
		root=null;
		
		this.traceId=traceId;		
		this.modelParserSource=modelParserSource;
		

	}
	
	/**
	 * Returns null until startElement has run at least once.
	 */
	public Node getRoot() {
		return this.root;
	}
	
	/**
	 * Wraps the stored error in an unchecked RuntimeException for callers that cannot declare
	 * PanelModelException; checkException below rethrows the same error unwrapped.
	 */
	public void checkError() {
		if(this.exception!=null) {
			throw new RuntimeException("Parse of subdocument fails",exception);
		}
	}
	
	/**
	 * Every node class registered in ElementClasses must have a public constructor with exactly
	 * these parameters, since getConstructor only finds public ones.
	 */
	private final static Class [] NODE_CONSTRUCTOR_SIGNATURE = {Node.class,String.class,String.class,Properties.class};

	/**
	 * Resolves the full tag name, builds the matching node by reflection and turns every failure
	 * into a PanelModelException tagged with the parser's current location. For example prefix
	 * "jsp" and name "Directive" give "jsp:Directive", while a null or empty prefix leaves the
	 * bare name.
	 */
	private Node createNode (Node parent,String prefix,String name,Properties atts) throws com.ibm.hwmca.fw.servlet.pmod.PanelModelException {

		String fullName=name;
		if((prefix!=null) && !prefix.equals("")) {
			fullName=prefix.concat(":").concat(name);
		}

		// The map value is a class name String until its first use and a Constructor afterwards; a
		// name absent from the map yields null.
		Object classOrConstructor=ParserConstants.ElementClasses.get(fullName);

		try {
			if(classOrConstructor!=null) {
				Constructor constructor=null;

				if(classOrConstructor instanceof String) {
					Class theClass=Class.forName((String)classOrConstructor);
					constructor=theClass.getConstructor(NODE_CONSTRUCTOR_SIGNATURE);
					// Replaces the String with the resolved Constructor, so later nodes of this
					// tag skip Class.forName and getConstructor.
					ParserConstants.ElementClasses.put(fullName,constructor);
				} else {
					constructor=(Constructor)classOrConstructor;
				}
				constructorArgs[0]=parent;
				constructorArgs[1]=prefix;
				constructorArgs[2]=name;
				constructorArgs[3]=atts;
				return (Node)constructor.newInstance(constructorArgs);
			} else {
				// Tags with no registered class become a generic Node.
				return new Node(parent,prefix,name,atts);
			}
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			if(e.getTargetException() instanceof ForbiddenNodeException) {
				String msg="Forbidden tag (near "+modelParserSource.currentLocation()+") "+e.getTargetException().getMessage();
				Trace.trace(SubdocumentLoaderHandler.TRACE_MASKT,"SubdocumentLoaderHandler  "+msg);
				throw new com.ibm.hwmca.fw.servlet.pmod.PanelModelException (msg);
			} else if(e.getTargetException() instanceof MalformedNodeException) {
				MalformedNodeException mne=(MalformedNodeException)e.getTargetException();
				// Location text is added only when the node did not already set its own.
				if(!mne.isLocationInformationSet())
					mne.setLocationInformation("(near "+modelParserSource.currentLocation()+") ");
				Trace.trace(SubdocumentLoaderHandler.TRACE_MASKT,"SubdocumentLoaderHandler  "+mne.toString());
				throw new com.ibm.hwmca.fw.servlet.pmod.PanelModelException (mne);
			} else {
				String msg="Unknown InvocationTargetException (near "+modelParserSource.currentLocation()+") "+e.getTargetException();
				Trace.trace(SubdocumentLoaderHandler.TRACE_MASKT,"SubdocumentLoaderHandler "+msg);
				throw new com.ibm.hwmca.fw.servlet.pmod.PanelModelException (msg);
			}
		} catch (ClassNotFoundException e) {
			String msg="ClassNotFoundException in node factory (near "+modelParserSource.currentLocation()+") "+"for "+classOrConstructor;
			Trace.trace(SubdocumentLoaderHandler.TRACE_MASKT,"SubdocumentLoaderHandlerElementHandler  "+msg);
			throw new com.ibm.hwmca.fw.servlet.pmod.PanelModelException (msg);
		} catch(Exception e) {
			String msg="General Exception in node factory (near "+modelParserSource.currentLocation()+") "+e;
			Trace.trace(SubdocumentLoaderHandler.TRACE_MASKT,"SubdocumentLoaderHandlerElementHandler  "+msg);
			throw new com.ibm.hwmca.fw.servlet.pmod.PanelModelException (msg);
		}
	}


	/**
	 * Empties the stack before the parse; root and depth are left as they are.
	 */
	public void startDocument () throws com.ibm.hwmca.fw.servlet.pmod.PanelModelException {
		Trace.trace(SubdocumentLoaderHandler.TRACE_MASKD,"Pmod("+traceId+") startDocument() (subdocument parser) (begin parse, note pure white space is suppressed)");
		nodeStack.clear();
	}

	/**
	 * Always throws, since this handler has no support for catching element exceptions.
	 */
	public void catchElement (String tagPrefix,String tagName,com.ibm.hwmca.fw.servlet.pmod.ModelContentTCFException exception) throws com.ibm.hwmca.fw.servlet.pmod.PanelModelException {
		Trace.trace(SubdocumentLoaderHandler.TRACE_MASKT,"Pmod("+traceId+") catchElement() during parse?");
		throw new com.ibm.hwmca.fw.servlet.pmod.PanelModelException("This handler is not designed to handle this type of use.");
	}

	/**
	 * Creates the node under the current stack top and opens it; always returns 0.
	 */
	public int startElement (String tagPrefix,String tagName,Properties attributes,boolean bodyEmpty) throws com.ibm.hwmca.fw.servlet.pmod.PanelModelException {
		Node parent=null;
		// Peek fails on an empty stack, and that failure is swallowed so the outermost element
		// gets a null parent.
		try{parent=(Node)nodeStack.peek();}catch(Exception e){}
		Node newNode=createNode(parent,tagPrefix,tagName,attributes);
		// depth is incremented before the substring, so the first element is indented by 2 spaces
		// (depth 0 becomes 1, giving substring(0,2)), its child by 4, and so on.
		Trace.trace(SubdocumentLoaderHandler.TRACE_MASKD,"                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                     ".substring(0,++depth*2)+newNode);
		nodeStack.push(newNode);
		// Only the first element created becomes the root.
		if(root==null) {
			root=newNode;
		}
		return 0;
	}

	/**
	 * Pops the most recent open element without comparing it with tagName; always returns 0.
	 */
	public int endElement (String tagPrefix,String tagName) throws com.ibm.hwmca.fw.servlet.pmod.PanelModelException {
		Node node=(Node)nodeStack.pop();
		// Post-decrement indents the closing tag with the same depth as its opening line before
		// the level drops.
		Trace.trace(SubdocumentLoaderHandler.TRACE_MASKD,"                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                     ".substring(0,(depth--)*2)+"</"+node.getFullName()+">");
		return 0;
	}

	public void endDocument () throws com.ibm.hwmca.fw.servlet.pmod.PanelModelException {
		Trace.trace(SubdocumentLoaderHandler.TRACE_MASKD,"Pmod("+traceId+") endDocument() (subdocument parser) (end parse)");
	}

	/**
	 * Builds a childless jsp:ELExpression node under the current top; it is never pushed, so both
	 * its opening and closing trace lines are written at once.
	 */
	public void jspELExpression (char [] ch,int start,int length) throws com.ibm.hwmca.fw.servlet.pmod.PanelModelException {
		Node newNode=createNode((Node)nodeStack.peek(),"jsp","ELExpression",PM_EMPTY_PROPERTIES);
		((Jsp_ELExpressionNode)newNode).setExpression(ch,start,length);
		Trace.trace(SubdocumentLoaderHandler.TRACE_MASKD,"                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                 ".substring(0,depth*2)+newNode);
		Trace.trace(SubdocumentLoaderHandler.TRACE_MASKD,"                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                 ".substring(0,depth*2)+"</"+newNode.getFullName()+">");
	}

	/**
	 * Same pattern as jspELExpression for a jsp:Directive node, which is created but never pushed.
	 */
	public void jspDirective (char [] ch,int start,int length) throws com.ibm.hwmca.fw.servlet.pmod.PanelModelException {
		Node newNode=createNode((Node)nodeStack.peek(),"jsp","Directive",PM_EMPTY_PROPERTIES);
		((Jsp_DirectiveNode)newNode).setExpression(ch,start,length);
		Trace.trace(SubdocumentLoaderHandler.TRACE_MASKD,"                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                 ".substring(0,depth*2)+newNode);
		Trace.trace(SubdocumentLoaderHandler.TRACE_MASKD,"                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                 ".substring(0,depth*2)+"</"+newNode.getFullName()+">");
	}

	/**
	 * The construct's opening text is treated exactly like character data, so it joins the current
	 * element's text and follows the same whitespace rule.
	 */
	public void startIgnoredConstruct (String prefix) throws com.ibm.hwmca.fw.servlet.pmod.PanelModelException {
		// Ignored constructs are passed through as character data
		char [] chars=prefix.toCharArray();
		characters(chars,0,chars.length);
	}

	public void endIgnoredConstruct (String suffix) throws com.ibm.hwmca.fw.servlet.pmod.PanelModelException {
		// The closing text is handled the same way as the opening text.
		startIgnoredConstruct(suffix);
	}

	/**
	 * Appends a chunk of character data to the current element, dropping it when it is all
	 * whitespace and the element compresses whitespace. For example "  \n" under a compressing
	 * element is discarded, while " a " is kept whole, spaces included.
	 */
	public void characters (char [] ch,int start,int length) throws com.ibm.hwmca.fw.servlet.pmod.PanelModelException {
		try{
			Node top=(Node)nodeStack.peek();
			boolean pureWhiteSpace=true;
			int end=start+length;
			// The scan stops at the first non-whitespace character; a zero-length chunk counts as
			// pure whitespace.
			for(int i=start;i<end&&pureWhiteSpace;i++) {
				char theCh=ch[i];
				switch(theCh) {
					case ' ':
					case '\r':
					case '\n':
					case '\t':
					case '\f':
						//
						// These are white space, they may be compressed
						//
						break;
					default:
						//
						// Not white space is not white space
						//
						pureWhiteSpace=false;
						break;
				}
			}
			// Only chunks with visible content are traced.
			if(!pureWhiteSpace) {
				Trace.trace(SubdocumentLoaderHandler.TRACE_MASKD,"                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                     ".substring(0,depth*2)+new String(ch,start,length));
			}
			// Whitespace-only text is still kept when the top element does not compress
			// whitespace.
			if(!(pureWhiteSpace && top.compressWhiteSpace())) {
				// If the top's last child is already a TextNode the chunk is appended to it, so
				// text delivered in several calls stays in one node; otherwise a new TextNode is
				// built with top as its parent.
				Node charAccumulator=top.getLastChild();
				if(!(charAccumulator instanceof TextNode)) {
					charAccumulator=new TextNode(top,"text","node",PM_EMPTY_PROPERTIES);
					// The location is captured when the text node is created, so it records where
					// the first chunk of that text began.
					modelParserSource.currentLocation(location);
					charAccumulator.setDocumentLocation(location);
				}
				((TextNode)charAccumulator).append(ch,start,length);
			}
		}catch(EmptyStackException e){
			// Characters outside any element are ignored
		}
	}

	/**
	 * Records the error and returns without throwing, so the parse can go on; the location string
	 * only goes to the trace.
	 */
	public void error (com.ibm.hwmca.fw.servlet.pmod.PanelModelException e,String location) {
		Trace.trace(SubdocumentLoaderHandler.TRACE_MASKD,"Pmod("+traceId+") error during parse: "+e.getMessage()+"("+location+")");
		Trace.trace(SubdocumentLoaderHandler.TRACE_MASKD,e);
		exception=e;
	}

	/**
	 * Rethrows the stored PanelModelException itself, unlike checkError, which wraps it.
	 */
	public void checkException () throws com.ibm.hwmca.fw.servlet.pmod.PanelModelException {
		if(exception!=null) {
			throw exception;
		}
	}
}
