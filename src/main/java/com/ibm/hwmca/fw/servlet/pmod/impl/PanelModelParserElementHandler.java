/*
 * Builds the Node tree of a panel model from parser callbacks, and is reusable because
 * startDocument resets the shared stack, depth and stored error. The DocumentRootNode stays at the
 * bottom of nodeStack, so a stack of size one means no element is open. Each start tag creates a
 * node under the top of the stack through a table of node classes, records its document location,
 * enters its id in the namespace index and pushes it; each end tag pops it. Character runs gather
 * in a TextNode under the current element, while EL expressions and directives become leaf nodes
 * that are never pushed. Errors passed to error() do not stop the parse, so callers must call
 * checkException afterwards.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.ModelContentHandler;
import com.ibm.hwmca.fw.servlet.pmod.ModelContentTCFException;
import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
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
 * Content handler that builds the Node tree of a panel model from the
 * parser's callbacks.  The tree hangs below a DocumentRootNode that carries
 * the strata and source of the input; open elements are kept on nodeStack;
 * every node with an id is entered in the namespace index; every node is
 * tagged with its line and column.  Errors passed to error() are stored and
 * surface in checkException().
 */
public class PanelModelParserElementHandler implements ModelContentHandler, ModelConstants {

	private final static String TRACE_MASKT = "XPMIPEHT", TRACE_MASKD = "XPMIPEHD";

	/**
	 * Every node class in the element table must have a public constructor with exactly these
	 * parameters: parent, prefix, name and attributes.
	 */
	private final static Class[] NODE_CONSTRUCTOR_SIGNATURE = {Node.class, String.class, String.class, Properties.class};

	private PanelModel panelModel;
	private PanelModelInputSource inputSource;
	private ModelParserSource modelParserSource;
	private FastStack nodeStack;
	private NamespaceIndex namespaceIndex;

	private PanelModelException exception = null;
	private DocumentRootNode documentRoot = null;

	/**
	 * Refilled for each reflective construction, so one array serves the whole parse.
	 */
	private Object[] constructorArgs = new Object[4];
	private int[] location = new int[2];
	private int depth = 0;

	/**
	 * @param panelModel the model being parsed, or null when a panel is
	 *        compiled outside of any model
	 */
	public PanelModelParserElementHandler(PanelModel panelModel, PanelModelInputSource inputSource,
			ModelParserSource modelParserSource, FastStack nodeStack, NamespaceIndex namespaceIndex) {
		this.panelModel = panelModel;
		this.inputSource = inputSource;
		this.modelParserSource = modelParserSource;
		this.nodeStack = nodeStack;
		this.namespaceIndex = namespaceIndex;
	}

	/**
	 * @return the root of the tree built, null before the document started.
	 */
	public DocumentRootNode getDocumentRoot() {
		return documentRoot;
	}

	/**
	 * Rethrows the last error reported during the parse.
	 */
	public void checkException() throws PanelModelException {
		if (exception != null) {
			throw exception;
		}
	}

	private String traceId() {
		return (panelModel != null) ? "Pmod(" + panelModel.getImplAccess().getTraceId() + ") " : "Pmod(compiler) ";
	}

	/**
	 * Looks up "prefix:name" in ParserConstants.ElementClasses; a table entry
	 * is a class name or a cached constructor, no entry yields a plain Node.
	 */
	private Node createNode(Node parent, String prefix, String name, Properties atts) throws PanelModelException {
		String fullName = name;
		// For example, prefix "jsp" and name "Directive" give "jsp:Directive"; a null or empty
		// prefix leaves the bare name as the key.
		if ((prefix != null) && !prefix.equals("")) {
			fullName = prefix.concat(":").concat(name);
		}
		Object classOrConstructor = ParserConstants.ElementClasses.get(fullName);
		try {
			if (classOrConstructor == null) {
				return new Node(parent, prefix, name, atts);
			}
			Constructor constructor;
			if (classOrConstructor instanceof String) {
				// On first use a class name is resolved and its entry in the shared table is
				// replaced by the Constructor, so later tags of that name skip the class lookup.
				Class theClass = Class.forName((String) classOrConstructor);
				constructor = theClass.getConstructor(NODE_CONSTRUCTOR_SIGNATURE);
				ParserConstants.ElementClasses.put(fullName, constructor);
			} else {
				constructor = (Constructor) classOrConstructor;
			}
			constructorArgs[0] = parent;
			constructorArgs[1] = prefix;
			constructorArgs[2] = name;
			constructorArgs[3] = atts;
			return (Node) constructor.newInstance(constructorArgs);
		} catch (InvocationTargetException e) {
			// Exceptions thrown by the node's constructor arrive wrapped, so the cause is
			// unwrapped to choose the message.
			Throwable target = e.getTargetException();
			if (target instanceof ForbiddenNodeException) {
				String msg = "Forbidden tag (near " + modelParserSource.currentLocation() + ") " + target.getMessage();
				Trace.trace(TRACE_MASKT, traceId() + msg);
				throw new PanelModelException(msg);
			} else if (target instanceof MalformedNodeException) {
				MalformedNodeException mne = (MalformedNodeException) target;
				// A location the node set for itself is kept; only a missing one is filled in from
				// the parser.
				if (!mne.isLocationInformationSet())
					mne.setLocationInformation("(near " + modelParserSource.currentLocation() + ") ");
				Trace.trace(TRACE_MASKT, traceId() + mne.toString());
				throw new PanelModelException(mne);
			} else {
				String msg = "Unknown InvocationTargetException (near " + modelParserSource.currentLocation() + ") " + target;
				Trace.trace(TRACE_MASKT, traceId() + msg);
				throw new PanelModelException(msg);
			}
		} catch (ClassNotFoundException e) {
			String msg = "ClassNotFoundException in node factory (near " + modelParserSource.currentLocation() + ") for " + classOrConstructor;
			Trace.trace(TRACE_MASKT, traceId() + msg);
			throw new PanelModelException(msg);
		} catch (Exception e) {
			String msg = "General Exception in node factory (near " + modelParserSource.currentLocation() + ") " + e;
			Trace.trace(TRACE_MASKT, traceId() + msg);
			throw new PanelModelException(msg);
		}
	}

	/**
	 * Enters the node's id in the namespace index; an id may name one node
	 * only.
	 */
	private void index(Node node) throws PanelModelException {
		String id = node.getId();
		// Without a namespace index, ids are neither recorded nor checked for duplicates.
		if (id != null && namespaceIndex != null) {
			if (namespaceIndex.containsKey(id)) {
				throw new PanelModelException("Duplicate id '" + id + "' on <" + node.getFullName()
					+ "> (near " + modelParserSource.currentLocation() + ")");
			}
			namespaceIndex.put(id, node);
		}
	}

	public void startDocument() throws PanelModelException {
		Trace.trace(TRACE_MASKD, traceId() + "startDocument() (begin parse)");
		nodeStack.clear();
		exception = null;
		depth = 0;
		documentRoot = new DocumentRootNode(panelModel);
		if (inputSource != null) {
			documentRoot.setStrata(inputSource.getStrata());
			documentRoot.setSource(inputSource.getSource());
		}
		// The root is pushed first so that it is the parent of top-level elements and the guard
		// used by endElement and endDocument.
		nodeStack.push(documentRoot);
	}

	public int startElement(String tagPrefix, String tagName, Properties attributes, boolean bodyEmpty) throws PanelModelException {
		Node parent = (Node) nodeStack.peek();
		// The location is taken before the node is built, so it is the parser's position when the
		// start tag is reported.
		modelParserSource.currentLocation(location);
		Node newNode = createNode(parent, tagPrefix, tagName, attributes);
		newNode.setDocumentLocation(location);
		// A duplicate id is thrown before the node is pushed or depth counted.
		index(newNode);
		depth++;
		Trace.trace(TRACE_MASKD, traceId() + depth + " " + newNode);
		nodeStack.push(newNode);
		return START_ELEMENT_REQUEST_NORMAL;
	}

	public int endElement(String tagPrefix, String tagName) throws PanelModelException {
		// Popping the root would mean an end tag with no open element. The end tag's name is not
		// compared with the popped node.
		if (nodeStack.size() <= 1) {
			throw new PanelModelException("Unbalanced </" + tagPrefix + ":" + tagName + "> (near "
				+ modelParserSource.currentLocation() + ")");
		}
		Node node = (Node) nodeStack.pop();
		// Post-decrement prints the same depth the matching start tag printed, for example 1 for a
		// top-level element, which then returns depth to 0.
		Trace.trace(TRACE_MASKD, traceId() + (depth--) + " </" + node.getFullName() + ">");
		return END_ELEMENT_REQUEST_NORMAL;
	}

	public void endDocument() throws PanelModelException {
		Trace.trace(TRACE_MASKD, traceId() + "endDocument() (end parse)");
		// Anything above the root at this point is an element whose end tag never came; the top
		// one is the innermost.
		if (nodeStack.size() > 1) {
			Node open = (Node) nodeStack.peek();
			throw new PanelModelException("Unclosed <" + open.getFullName() + "> at end of panel");
		}
		// The stack is emptied, but the root stays reachable through getDocumentRoot.
		nodeStack.clear();
	}

	public void jspELExpression(char[] ch, int start, int length) throws PanelModelException {
		// The table must map "jsp:ELExpression" to Jsp_ELExpressionNode for the cast below. Unlike
		// elements, this node is not indexed or pushed, and its location is read after it is
		// built.
		Node newNode = createNode((Node) nodeStack.peek(), "jsp", "ELExpression", PM_EMPTY_PROPERTIES);
		modelParserSource.currentLocation(location);
		newNode.setDocumentLocation(location);
		((Jsp_ELExpressionNode) newNode).setExpression(ch, start, length);
	}

	public void jspDirective(char[] ch, int start, int length) throws PanelModelException {
		// Same leaf handling as EL expressions, relying on "jsp:Directive" mapping to
		// Jsp_DirectiveNode.
		Node newNode = createNode((Node) nodeStack.peek(), "jsp", "Directive", PM_EMPTY_PROPERTIES);
		modelParserSource.currentLocation(location);
		newNode.setDocumentLocation(location);
		((Jsp_DirectiveNode) newNode).setExpression(ch, start, length);
	}

	public void startIgnoredConstruct(String prefix) throws PanelModelException {
		// Ignored constructs are passed through as character data
		char[] chars = prefix.toCharArray();
		// The construct's delimiter text joins the current text node like ordinary characters.
		characters(chars, 0, chars.length);
	}

	public void endIgnoredConstruct(String suffix) throws PanelModelException {
		// The closing delimiter is passed through the same way as the opening one.
		startIgnoredConstruct(suffix);
	}

	public void characters(char[] ch, int start, int length) throws PanelModelException {
		Node top;
		try {
			// After endDocument has cleared the stack, or before startDocument, peek fails and the
			// characters are dropped.
			top = (Node) nodeStack.peek();
		} catch (EmptyStackException e) {
			return; // characters outside the document are ignored
		}
		// The scan stops at the first non-whitespace char; an empty run counts as whitespace.
		boolean pureWhiteSpace = true;
		int end = start + length;
		for (int i = start; i < end && pureWhiteSpace; i++) {
			pureWhiteSpace = Character.isWhitespace(ch[i]);
		}
		// A whitespace-only run is dropped only when the enclosing node asks for whitespace
		// compression; otherwise it is kept verbatim.
		if (pureWhiteSpace && top.compressWhiteSpace()) {
			return;
		}
		// Adjacent runs merge into one TextNode: text, an ignored construct's delimiter and more
		// text all end up in a single node when nothing else lies between them.
		Node charAccumulator = top.getLastChild();
		if (!(charAccumulator instanceof TextNode)) {
			charAccumulator = new TextNode(top, "text", "node", PM_EMPTY_PROPERTIES);
			modelParserSource.currentLocation(location);
			charAccumulator.setDocumentLocation(location);
		}
		((TextNode) charAccumulator).append(ch, start, length);
	}

	/**
	 * Try/catch handling belongs to serialization; a parse never catches.
	 */
	public void catchElement(String tagPrefix, String tagName, ModelContentTCFException exception) throws PanelModelException {
		Trace.trace(TRACE_MASKT, traceId() + "catchElement() during parse?");
		throw new PanelModelException("This handler is not designed to handle this type of use.");
	}

	/**
	 * Stores the error; a later error replaces an earlier one.
	 */
	public void error(PanelModelException e, String location) {
		// Nothing is thrown here, so the parse goes on after the error is recorded.
		Trace.trace(TRACE_MASKD, traceId() + "error during parse: " + e.getMessage() + "(" + location + ")");
		Trace.trace(TRACE_MASKD, e);
		// Only the latest error is kept for checkException.
		exception = e;
	}
}
