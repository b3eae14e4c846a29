package com.ibm.hwmca.fw.servlet.jspemul;

import com.ibm.hwmca.fw.servlet.pmod.ModelContentHandler;
import com.ibm.hwmca.fw.servlet.pmod.ModelContentTCFException;
import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.util.ServletRuntime;
import com.ibm.hwmca.fw.util.Trace;

import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagAttributeInfo;
import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.TagLibraryInfo;
import javax.servlet.jsp.tagext.TryCatchFinally;

import org.apache.taglibs.standard.lang.jstl.ELEvaluator;
import org.apache.taglibs.standard.lang.jstl.ELException;
import org.apache.taglibs.standard.lang.jstl.JSTLVariableResolver;

/**
 * This class provides JSP markup emulation by processing the model representation
 * of a servlet and interpreting the embedded JSP tag library usage. 
 */
public class JSPEmulator // NLS_IGNORE
{
    //-------------------------------------------------------------------------
    // Trace and constant definitions
    //-------------------------------------------------------------------------
    
    private static final String TRACE_MASKT = "XJSPEMLT"; // trace mask for this class // NLS_IGNORE
    /**
     * This mask traces expression evaluation. The T mask traces pool use and errors, and the D
     * mask traces each callback and tag method call.
     */
    private static final String TRACE_MASKF = "XJSPEMLF"; // trace mask for this class // NLS_IGNORE
    private static final String TRACE_MASKD = "XJSPEMLD"; // trace mask for this class // NLS_IGNORE
    
    private static final int BUFFER_SIZE = 8192; // output stream buffer size
    
    //-------------------------------------------------------------------------
    // Static pool of emulator objects.
    // Before JSP markup is emulated, the pool of JSP emulator instances
    // corresponding to the context is checked.  If that pool is empty,
    // a new instance is created.  Instances are put back into the pool
    // with returnEmulatorInstance().
    //-------------------------------------------------------------------------
    
    // Map of pools (lists) of JSPEmulator instances.
    //     key == name of the ServletContext for which instances were created.
    private static Map emulatorPoolMap = new HashMap();
    
    /**
     * Retrieves (and returns) a JSPEmulator instance from the per-context
     * static pool.  If no instance is available, a new instance is created,
     * configured, and returned.
     *
     * @param servletContext The ServletContext in which the request is being
     *         processed.
     * @return The returned JSPEmulator instance is ready for use.
     */
    public static synchronized JSPEmulator getEmulatorInstance(ServletContext servletContext)
    {
        // Pools are keyed by the context's name, so all contexts reporting the same name share one
        // pool.
        List emulatorPool = (List) emulatorPoolMap.get(servletContext.getServletContextName());
        
        while(emulatorPool != null && !emulatorPool.isEmpty())
        { // there are more emulator instances for this context, attempt to use one
            // Instances are taken from the end of the list, the most recently returned one first.
            // Removing from the end of an ArrayList shifts no elements.
            SoftReference emulatorRef = (SoftReference) emulatorPool.remove(emulatorPool.size()-1);
            JSPEmulator emulator = (JSPEmulator) emulatorRef.get();
            if(emulator != null)
            { // a valid instance was returned
                Trace.trace(TRACE_MASKT, "Returning JSP emulator " + emulator + " from pool for context \"" + servletContext.getServletContextName()  // NLS_IGNORE
                                         + "\".  Current pool size is " + emulatorPool.size()); // NLS_IGNORE
                return emulator;
            }
            // else this instance was already garbage collected, try to get another
        }
        
        // didn't find a soft reference to an instance, create and return a new instance
        Trace.trace(TRACE_MASKT, "Returning new JSP emulator instance."); // NLS_IGNORE
        
        // The new instance has read its options but creates its helpers only on the first
        // processMarkup() call.
        return new JSPEmulator();
    }
    
    /**
     * Returns an instance to the per-context pool of available instances.  The
     * pool is represented by a java.util.List of SoftReference objects to
     * the stored instances.
     */
    public static synchronized void returnEmulatorInstance(JSPEmulator emulator, ServletContext servletContext)
    {
        List emulatorPool = (List) emulatorPoolMap.get(servletContext.getServletContextName());
        if(emulatorPool == null)
        { // first instance for this context, create new pool
            emulatorPool = new ArrayList();
            emulatorPoolMap.put(servletContext.getServletContextName(), emulatorPool);
        }
        
        // store instance in per-context pool
        emulatorPool.add(new SoftReference(emulator));
        
        Trace.trace(TRACE_MASKT, "Putting JSP emulator " + emulator + " into pool for context \"" + servletContext.getServletContextName()  // NLS_IGNORE
                                 + "\".  New pool size is " + emulatorPool.size()); // NLS_IGNORE
    }
    
    /**
     * Options are read once per instance in the constructor. A pooled instance keeps the values it
     * read when it was created.
     */
    boolean performExtraChecking;
    boolean useOfficialJSPContainer;
    TLDManager tldManager;
    JSPContentHandler handler;
    PageContextEmul pageContext;
    /**
     * The prefixes are kept sorted, and tagLibraries holds the library for the prefix at the same
     * index. Both are null until the first taglib directive on a page.
     */
    String[] prefixes; // sorted namespace prefixes string array
    TagLibraryInfo[] tagLibraries;
    ELEvaluator elEvaluator;
    TagPool tagPool;
    /**
     * The top of this stack is the innermost custom tag still open. Entries come from and return
     * to tagStatePool.
     */
    List tagStateStack;
    ObjectPool tagStatePool;
    /**
     * This one-element array is reused for every setter call through Method.invoke(). Like the
     * other fields, it makes an instance usable by only one request at a time, which the pool
     * ensures by handing each instance to a single caller.
     */
    Object[] valueArray = new Object[1]; // value array for setter method invocations
    
    //-------------------------------------------------------------------------
    // Cached Class objects for common wrapper and object types.
    //-------------------------------------------------------------------------
    
    static Class stringClass;
    static Class integerClass;
    static Class booleanClass;
    static Class byteClass;
    static Class characterClass;
    static Class doubleClass;
    static Class floatClass;
    static Class longClass;
    static Class shortClass;
    static Class objectClass;
    
    /**
     * This constructor checks the servlet options for JSP emulator settings.
     */
    public JSPEmulator()
    {
        // determine if we're to perform extra attribute checking when custom tags are processed
        performExtraChecking = ServletRuntime.getRuntime().getServletOptions().getBoolean("jspemul.extra.checking", false); // NLS_IGNORE
        Trace.trace(TRACE_MASKT, "performExtraChecking is " + performExtraChecking); // NLS_IGNORE
        
        // determine if we're to use the "real" JSP container to process the markup
        useOfficialJSPContainer = ServletRuntime.getRuntime().getServletOptions().getBoolean("jspemul.use.official.container", false); // NLS_IGNORE
    }
    
    /**
     * Processes markup in a JSP that's been converted to a servlet.  JSP
     * template text is written as static text.  Tag library handler classes
     * are instantiated and their lifecycle methods invoked.  JSP EL expressions
     * are evaluated using JSTL's EL implementation.
     *
     * @param servlet The Servlet associated with the request being processed.
     * @param servletContext The ServletContext in which the request is being
     *         processed.
     * @param markup The model representation of the page markup to emulate.
     * @param req The HTTP request.
     * @param resp The HTTP response.
     */
    public void processMarkup(Servlet servlet, ServletContext servletContext, PanelModel markup, HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
    {
        // This path uses a new CompatJSPEmulator per call and never touches this instance's pooled
        // state.
        if(useOfficialJSPContainer)
        { // use "official" JSP container
            new CompatJSPEmulator(servletContext).processMarkup(markup, req, resp);
            return;
        }
        
        // A null handler marks an instance that has never processed markup. All per-instance
        // helpers are created together here and then reused for later requests taken from the
        // pool.
        if(handler == null)
        { // first time initialization
            handler = new JSPContentHandler();
            
            elEvaluator = new ELEvaluator(new JSTLVariableResolver());
            
            // create page context
            pageContext = new PageContextEmul();
            
            // create JSP tag object pool
            tagPool = new TagPool();
            
            // list of TagState objects representing those tags to be invoked
            // currently
            tagStateStack = new ArrayList();
            
            // object pool for TagState instances
            tagStatePool = new ObjectPool();
            
            // cache tag libraries associated with this context
            try
            {
                tldManager = TLDManager.getTLDManager(servletContext);
            } catch(JspException e)
            {
                throw new ServletException("Error parsing TLD files for context \"" + servletContext.getServletContextName() + "\"", e); // NLS_IGNORE
            }
        }
        
        // initialize page context for use with this request
        pageContext.initialize(servlet, req, resp, null, true, BUFFER_SIZE, true);
        
        // process panel model
        try
        {
            Trace.trace(TRACE_MASKT, "Calling PanelModel.serialize()"); // NLS_IGNORE
            markup.serialize(handler);
            Trace.trace(TRACE_MASKT, "Back from PanelModel.serialize()"); // NLS_IGNORE
        } catch(PanelModelException e)
        {
            Trace.trace(TRACE_MASKT, "Got PanelModelException from serialize()");// NLS_IGNORE
            Trace.trace(TRACE_MASKT, e);
            throw new ServletException("Error processing panel model as JSP", e); // NLS_IGNORE
        } finally
        {
            // flush buffered output stream to HTTP response stream
            pageContext.release();
            
            recycleEmulator();
        }
    }
    
    private void recycleEmulator()
    {
        // Taglib prefixes are mapped per page. Clearing them means the next page starts with no
        // mappings. It also means the next page can declare the same prefix again without the
        // "already mapped" error.
        prefixes = null;
        tagLibraries = null;
        // The shared argument slot is cleared so the pooled emulator does not keep the last
        // attribute value reachable.
        valueArray[0] = null;
    }
    
    /**
     * finalize method to release any cached Tag handler instances (there shouldn't
     * be any).
     */
    protected void finalize()
    {
        // tagPool stays null for an instance that never processed markup. With the soft-referenced
        // pool, this typically runs after an idle instance is reclaimed.
        if(tagPool != null) tagPool.releaseAllHandlers();
    }
    
    /**
     * JSP content handler
     */
    private class JSPContentHandler implements ModelContentHandler
    {
        /**
         * Set by startIgnoredConstruct() for a comment. Cleared by endIgnoredConstruct() or
         * endDocument(), so an unterminated comment does not carry over to the next page.
         */
        boolean inJSPComment;
        
        /**
         * beginning of markup parsing
         */
        public void startDocument() throws PanelModelException
        {
            // set content type for the response
            pageContext.getResponse().setContentType("text/html; charset=UTF-8"); // NLS_IGNORE
        }
        
        /**
         * start of tag
         * @param tagName The tag name without namespace prefix
         * 
         */
        public int startElement(String tagPrefix, String tagName, Properties attributes, boolean bodyIsEmpty) throws PanelModelException
        {
            // the start element for all custom tags has the following format:
            //     <tagPrefix:tagName([name=substitutionDelimitedString"])*>
            if(isCustomTagPrefix(tagPrefix))
            { // handler for all custom tags
                return processCustomTagStart(tagPrefix, tagName, attributes, bodyIsEmpty);
            } else
            { // handler for all other tags
                return processNoncustomTagStart(tagPrefix, tagName, attributes, bodyIsEmpty);
            }
        }
        
        /**
         * End of tag
         */
        public int endElement(String tagPrefix, String tagName) throws PanelModelException
        {
            // the end element for all custom tags has the following format:
            //    </tagPrefix:tagName>
            if(isCustomTagPrefix(tagPrefix))
            { // handler for all custom tags
                return processCustomTagEnd(tagPrefix, tagName);
            } else
            { // processor for all other (non-custom tags)
                return processNoncustomTagEnd(tagPrefix, tagName);
            }
        }
        
        /**
         * Start of catch directive
         */
        public void catchElement(String tagPrefix, String tagName, ModelContentTCFException exception) throws PanelModelException
        {
            processCatch(tagPrefix, tagName, exception);
        }
        
        /**
         * end of markup parsing
         */
        public void endDocument() throws PanelModelException
        {
            // This resets the comment state for the next page this instance processes.
            inJSPComment = false;
        }
        
        /**
         * characters for template text
         */
        public void characters(char[] ch, int start, int length)throws PanelModelException
        {
            Trace.trace(TRACE_MASKD, "Template text: \"" + new String(ch, start, length) + '"'); // NLS_IGNORE
            // Comment text is still traced before it is dropped.
            if(inJSPComment) return;
            processTemplateText(ch, start, length);
        }
        
        /**
         * JSP EL expression
         */
        public void jspELExpression(char[] ch, int start, int length) throws PanelModelException
        {
            Trace.trace(TRACE_MASKD, "Template EL expression: \"" + new String(ch, start, length) + '"'); // NLS_IGNORE
            processELExpression(new String(ch, start, length));
        }
        
        /**
         * JSP directive - used to define tag library USE
         */
        public void jspDirective(char[] ch, int start, int length) throws PanelModelException
        {
            Trace.trace(TRACE_MASKD, "JSP Directive: \"" + new String(ch, start, length) + '"'); // NLS_IGNORE
            processJSPDirective(ch, start, length);
        }
        
        /**
         * Start of an ignored construct.
         * For comments, the following characters are swallowed until the
         * end of the construct is reached.
         */
        public void startIgnoredConstruct(String prefix) throws PanelModelException
        {
            Trace.trace(TRACE_MASKD, "Start of ignored contruct: prefix==\"" + prefix + '"');  // NLS_IGNORE
            
            // HTML comments are swallowed like JSP comments and never reach the response.
            if(prefix.equals("<!--") ||  // NLS_IGNORE
               prefix.equals("<%--")) // NLS_IGNORE
            { // comment, set flag to swallow characters
                inJSPComment = true;
            } else
            { // prefix is template text
                // Any other ignored construct has its opening characters written through
                // unchanged.
                processTemplateText(prefix);
            }
        }
        
        /**
         * End of an ignored construct.
         * Ends swallowing of comment characters, otherwise the suffix is
         * written as template text.
         */
        public void endIgnoredConstruct(String suffix) throws PanelModelException
        {

            Trace.trace(TRACE_MASKD, "End of ignored contruct: suffix==\"" + suffix + '"');// NLS_IGNORE
            if(inJSPComment)
            { // end of comment
                inJSPComment = false; // swallow suffix characters
            } else
            { // suffix is template text
                processTemplateText(suffix);
            }
        }
        
        /**
         * error callback for errors raised while the panel model is serialized.
         * The error is only traced.
         */
        public void error(PanelModelException e, String location)
        {
            Trace.trace(TRACE_MASKT, "Received error() callback during serialize"); // NLS_IGNORE
            Trace.trace(TRACE_MASKT, e);
        }
        
    } // end class JSPContentHandler
    
    /**
     * Indicates whether prefix is a custom prefix.
     */
    private boolean isCustomTagPrefix(String tagPrefix)
    {
        // Only the empty prefix denotes plain markup. Any other prefix is treated as a custom tag
        // and must have been mapped by a taglib directive on this page. For example, <svg:rect>
        // without such a directive fails with "Unknown prefix".
        if(tagPrefix.length() == 0) return false; // NLS_IGNORE
        return true;
    }
    
    /**
     * Method to process the start of a custom tag
     */
    private int processCustomTagStart(String tagPrefix, String tagName, Properties attributes, boolean bodyIsEmpty) throws JSPEmulatorException, ModelContentTCFException
    {
        // find TagLibraryInfo object for prefix, if the prefix is unknown its an error
        TagLibraryInfo taglibInfo = getTagLibForPrefix(tagPrefix);
        if(taglibInfo == null)
            throw new JSPEmulatorException("Unknown prefix \"" + tagPrefix + "\" encountered on <" + tagPrefix + ':' + tagName + "> tag."); // NLS_IGNORE // NLS_IGNORE

        // get TagInfo object for custom tag, if the tag is unknown its an error
        TagInfoEmul tagInfo = (TagInfoEmul) taglibInfo.getTag(tagName);
        if(tagInfo == null)
            throw new JSPEmulatorException("Unknown tag \"" + tagName + "\" encountered on <" + tagPrefix + ':' + tagName + "> tag."); // NLS_IGNORE // NLS_IGNORE

        // get TagAttributeInfo objects for each attribute, if an attribute was specified
        // on the start tag markup but is unknown, it's an error
        TagAttributeInfo[] attributeInfo = tagInfo.getAttributes();
        
        if(performExtraChecking)
        {
            // build hashtable of TagData values from attributes - used for the
            // TagExtraInfo check.  The insertion of TagData values is not
            // synchronized - no multi-threading allowed!!!
            TagExtraInfo extraInfo = tagInfo.getTagExtraInfo();
            Hashtable tagDataAttributes = null;
            // The Hashtable is built only when a TagExtraInfo is present. Otherwise it stays null
            // and no TagData is collected.
            if(extraInfo != null) tagDataAttributes = new Hashtable();
            
            // validate attributes
            for(Enumeration keyEnum = attributes.keys(); keyEnum.hasMoreElements();)
            {
                String attributeName = (String) keyEnum.nextElement();
                String attributeValue = attributes.getProperty(attributeName);
                
                // verify attribute is defined
                int i;
                for(i = 0; i < attributeInfo.length && !attributeInfo[i].getName().equals(attributeName); i++)
                {
                    // keep looping
                }
                
                // When the loop runs off the end, no declared attribute matched the name.
                if(i == attributeInfo.length)
                    throw new JSPEmulatorException("Unknown attribute \"" + attributeName + "\" specified on <" + tagPrefix + ':' + tagName + "> tag."); // NLS_IGNORE // NLS_IGNORE
                
                // determine if the attribute string requires expression evaluation at this time - we do
                // not suppport JST VALUE/RTEXPRVALUE distinction - any attribute value containing an
                // expression must be declared as RTEXPRVALUE
                boolean usingExpression = (attributeValue.indexOf("${") != -1); // NLS_IGNORE
                if(tagDataAttributes != null)
                {
                    tagDataAttributes.put(attributeName, usingExpression? TagData.REQUEST_TIME_VALUE : attributeValue);
                }
            }
            
            // validate all required attributes are present
            for(int i = 0; i < attributeInfo.length; i++)
            {
                if(attributeInfo[i].isRequired() && !attributes.containsKey(attributeInfo[i].getName()))
                    throw new JSPEmulatorException("Required attribute \"" + attributeInfo[i].getName() + // NLS_IGNORE
                                                   "\" is missing from <" + tagPrefix + ':' + tagName + "> tag."); // NLS_IGNORE // NLS_IGNORE
            }
            
            // validate empty body constraint
            if(tagInfo.getBodyContent() == "EMPTY" && !bodyIsEmpty) // NLS_IGNORE
                throw new JSPEmulatorException("Body must be empty for <" + tagPrefix + ':' + tagName + "> tag."); // NLS_IGNORE // NLS_IGNORE
            
            // if a TagExtraInfo class is defined for this tag, invoke the isValid() method on it
            // to validate the set of tag attributes assigned to this instance.
            if(extraInfo != null)
            {
                try
                {
                    boolean isValid = extraInfo.isValid(new TagData(tagDataAttributes));
                    if(!isValid)
                        throw new JSPEmulatorException("TagExtraInfo implementation rejected attributes on <" + tagPrefix + ':' + tagName + "> tag."); // NLS_IGNORE // NLS_IGNORE
                } catch(Throwable e)
                {
                    throw new JSPEmulatorException("TagExtraInfo implementation raised exception on <" + tagPrefix + ':' + tagName + "> tag.", e); // NLS_IGNORE // NLS_IGNORE
                }
            }
        }
        
        String[] attributeNames = new String[attributes.size()];
        Enumeration keyEnum = attributes.keys();
        for(int i = 0; keyEnum.hasMoreElements(); i++)
        {
            attributeNames[i] = (String) keyEnum.nextElement();
        }

        // obtain an instance of the tag handler if one is available in the pool;
        // handlers for wcl tags are never pooled and always created new
        Tag handler;
        // Handlers for the "wcl" prefix are always created new through their public no-argument
        // constructor and are never pooled. The setHandlerReusable(false) call below makes
        // popTagAndState() call release() on them instead.
        if(tagPrefix.equals("wcl")) // NLS_IGNORE
        {
            try
            {
                handler = (Tag) Class.forName(tagInfo.getTagClassName()).newInstance();
            } catch(ClassNotFoundException e)
            {
                throw new JSPEmulatorException("Tag handler class not found", e); // NLS_IGNORE
            } catch(InstantiationException e)
            {
                throw new JSPEmulatorException("Error instantiating tag handler class", e); // NLS_IGNORE
            } catch(IllegalAccessException e)
            {
                throw new JSPEmulatorException("Tag handler class not public", e); // NLS_IGNORE
            }
        } else
        {
            // Pooled handlers are matched on both the class name and the set of attribute names.
            // The same names are stored in the TagState so the handler goes back into the pool
            // under the same key.
            handler = tagPool.getHandlerFromPool(tagInfo.getTagClassName(), attributeNames);
        }
        
        try
        {
            // The order follows the JSP tag lifecycle: page context, then parent, then attribute
            // setters, then doStartTag().
            handler.setPageContext(pageContext);
        } catch(Throwable e)
        {
            throw new ModelContentTCFException("Exception calling Tag.setPageContext()", e); // NLS_IGNORE
        }
        
        // set the parent tag if there is one
        Tag parent = null;
        // The parent is the innermost custom tag still open, which is the top of the stack. It is
        // null for a top-level tag.
        if(!tagStateStack.isEmpty())
            parent = ((TagState) tagStateStack.get(tagStateStack.size()-1)).getTag();
        try
        {
            handler.setParent(parent);
        } catch(Throwable e)
        {
            throw new ModelContentTCFException("Exception calling Tag.setParent()", e); // NLS_IGNORE
        }
        
        // set values for properties that have associated attributes specified on the markup tag
        setHandlerAttributes(tagPrefix, tagInfo, handler, attributes);

        // create TagState entry and push onto processing stack
        TagState tagState = (TagState) tagStatePool.getFromPool();
        if(tagState == null) tagState = new TagState();
        tagState.setTagInfo(tagInfo);
        tagState.setTag(handler);
        tagState.setAttributeNames(attributeNames);
        tagState.setBodyEmpty(bodyIsEmpty);
        tagState.setHandlerReusable(!tagPrefix.equals("wcl")); // NLS_IGNORE
        // The state is pushed before doStartTag() is called. This way a failing doStartTag() or
        // doInitBody() still leaves an entry that the end-element or catch processing can find,
        // finish and pop.
        tagStateStack.add(tagState);
        
        Trace.trace(TRACE_MASKD, "Calling doStartTag() for tag \"" + tagInfo.getTagName() + "\" in " + tagInfo.getTagClassName()); // NLS_IGNORE
        
        // invoke doStartTag, we must catch ALL exceptions thrown here since they
        // are considered part of the tag library invocation
        int startResponse;
        try
        {
            startResponse = handler.doStartTag();
        } catch(Throwable e)
        {
            return processExceptionInStartElement(tagState, handler, e);
        }
        
        // Bit 2 of the value returned to the parser marks a handler that implements
        // TryCatchFinally, so a failure later in the tag's body must reach doFinally(). Bit 1
        // (added at the SKIP_BODY return) makes the parser ignore the body up to the end element.
        // For example, a TryCatchFinally handler whose doStartTag() returns SKIP_BODY yields 3.
        int response = 0;
        if(handler instanceof TryCatchFinally)
        { // we will need to invoke the doFinally() method for this instance
            response = ModelContentHandler.START_ELEMENT_REQUEST_ENTER_TRY;
        }
        
        if(startResponse == Tag.SKIP_BODY)
        { // subsequent calls to parser characters() should be ignored until end
            // of element is reached
            tagState.setSkippingBody(true);
            return response | ModelContentHandler.START_ELEMENT_REQUEST_SKIP_BODY;
        }
        
        response |= 0;
        
        if(startResponse == Tag.EVAL_BODY_INCLUDE)
            return response;
        
        // Only SKIP_BODY, EVAL_BODY_INCLUDE and EVAL_BODY_BUFFERED are accepted from doStartTag().
        // EVAL_BODY_BUFFERED is accepted only from a BodyTag handler.
        if(startResponse != BodyTag.EVAL_BODY_BUFFERED)
            throw new JSPEmulatorException("Unknown response value " + startResponse + " received from doStartTag() call on <" + tagPrefix + ':' + tagName + "> tag."); // NLS_IGNORE  // NLS_IGNORE
        
        // if we get here, we need to first check if the tag handler implements BodyTag
        // as the doStartTag() return code is dependent on this fact.
        if(!(handler instanceof BodyTag))
            throw new JSPEmulatorException("The <" + tagPrefix + ':' + tagName + // NLS_IGNORE
                                           "> tag's doStartTag() method returned BodyTag.EVAL_BODY_BUFFERED, but the handler doesn't implement BodyTag");  // NLS_IGNORE
        
        // if the body is empty, there is no body content to buffer
        if(bodyIsEmpty) return response;
        
        // push a new BodyContent object onto the page context stack
        Trace.trace(TRACE_MASKD, "Pushing body content for tag \"" + tagInfo.getTagName() + '"'); // NLS_IGNORE
        BodyContent bodyContent = pageContext.pushBody();
        // The flag is set right after the push, before doInitBody(). If doInitBody() throws,
        // popTagAndState() still pops this buffer and the page writer is restored.
        tagState.setOutputStreamIsPushed(true);
        
        // set the bodyContent property of the tag handler and invoke doInitBody()
        BodyTag bodyHandler = (BodyTag) handler;
        try
        {
            bodyHandler.setBodyContent(bodyContent);
            bodyHandler.doInitBody();
        } catch(Throwable e)
        {
            return processExceptionInStartElement(tagState, handler, e);
        }
        
        // return response information that indicates the parser should continue
        // processing markup inside the tag
        return response;
    }

    /**
     * Method called to process exceptions raised by doStartTag() or by the
     * body content initialization of a tag handler.
     */
    private int processExceptionInStartElement(TagState tagState, Tag handler, Throwable e) throws ModelContentTCFException
    {
        // A handler that cannot catch gets no doCatch() or doFinally(). Its entry stays on the
        // stack until processCatch() pops it.
        if(!(handler instanceof TryCatchFinally))
        { // the handler can't process the exception itself, propagate it
            throw new ModelContentTCFException("Exception during start element", e); // NLS_IGNORE
        }
        
        // invoke doCatch() method
        try
        {
            ((TryCatchFinally) handler).doCatch(e);
        } catch(Throwable ee)
        {
            try
            {
                ((TryCatchFinally) handler).doFinally();
                throw new ModelContentTCFException("Exception after calling doCatch()/doFinally()", ee); // NLS_IGNORE
            } catch(Throwable eee)
            {
                throw new ModelContentTCFException("Exception from doFinally()", eee); // NLS_IGNORE
            }
        }
        
        // With this flag set, processCustomTagEnd() skips doAfterBody() and doEndTag() but still
        // calls doFinally() and pops the entry. Returning 1 makes the parser skip the body of the
        // failed tag.
        tagState.setExceptionDuringStartProcessing(true);
        
        return ModelContentHandler.START_ELEMENT_REQUEST_SKIP_BODY;
    }

    /**
     * Converts string valueString to an object instance of class targetType.
     */
    private Object convertAttributeString(String valueString, Class targetType, Class propertyEditor) throws JSPEmulatorException
    {
        try
        {
            // A property-editor class named for the attribute takes precedence over the type rules
            // below.
            if(propertyEditor != null)
            { // use PropertyEditor specified via property-editor subelement of attribute
                // element.  The editor *must* be an instance of java.beans.PropertyEditor.
                PropertyEditor editor = (PropertyEditor) propertyEditor.newInstance();
                editor.setAsText(valueString);
                return editor.getValue();
            } else
            { // use simply rules to attempt conversions of common String types that don't
                // automatically map into (current list is incomplete):
                //
                //     boolean
                //     byte
                //     char
                //     double
                //     float
                //     int
                //     long
                //     short
                //
                // or use the PropertyEditorManager to locate a PropertyEditor for the class.
                // Empty string "" which imply default values will be substituted
                // for primitive numeric and char types.
                if(targetType == (stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass)) // NLS_IGNORE
                { // String object, just return
                    return valueString;
                } else if(targetType == int.class || targetType == (integerClass == null ? integerClass = loadClass("java.lang.Integer") : integerClass)) // NLS_IGNORE
                {
                    // An empty string gives the default value of a numeric type, 0 here. A
                    // malformed number such as "1x" throws, and the catch below reports it with
                    // the value and target class.
                    return valueString.length() != 0? Integer.valueOf(valueString) : new Integer(0);
                } else if(targetType == boolean.class || targetType == (booleanClass == null ? booleanClass = loadClass("java.lang.Boolean") : booleanClass)) // NLS_IGNORE
                {
                    // Boolean.valueOf() never throws. Anything but "true" in any letter case,
                    // including "", gives false.
                    return Boolean.valueOf(valueString);
                } else if(targetType == byte.class || targetType == (byteClass == null ? byteClass = loadClass("java.lang.Byte") : byteClass)) // NLS_IGNORE
                {
                    return valueString.length() != 0? Byte.valueOf(valueString) : new Byte((byte) 0);
                } else if(targetType == char.class || targetType == (characterClass == null ? characterClass = loadClass("java.lang.Character") : characterClass)) // NLS_IGNORE
                {
                    // Only the first character is kept: "abc" gives 'a' and "" gives '\0'.
                    return valueString.length() != 0? new Character(valueString.charAt(0)) : new Character((char) 0);
                } else if(targetType == double.class || targetType == (doubleClass == null ? doubleClass = loadClass("java.lang.Double") : doubleClass)) // NLS_IGNORE
                {
                    return valueString.length() != 0? Double.valueOf(valueString) : new Double(0.0d);
                } else if(targetType == float.class || targetType == (floatClass == null ? floatClass = loadClass("java.lang.Float") : floatClass)) // NLS_IGNORE
                {
                    return valueString.length() != 0? Float.valueOf(valueString) : new Float(0.0f);
                } else if(targetType == long.class || targetType == (longClass == null ? longClass = loadClass("java.lang.Long") : longClass)) // NLS_IGNORE
                {
                    return valueString.length() != 0? Long.valueOf(valueString) : new Long(0L);
                } else if(targetType == short.class || targetType == (shortClass == null ? shortClass = loadClass("java.lang.Short") : shortClass)) // NLS_IGNORE
                {
                    return valueString.length() != 0? Short.valueOf(valueString) : new Short((short) 0);
                } else if(targetType == (objectClass == null ? objectClass = loadClass("java.lang.Object") : objectClass)) // NLS_IGNORE
                {
                    // A property of type Object receives the string unchanged.
                    return valueString;
                } else
                {
                    // Types not listed above fall back to the PropertyEditorManager. A type with
                    // no registered editor cannot be converted.
                    PropertyEditor editor = PropertyEditorManager.findEditor(targetType);
                    if(editor == null)
                        throw new JSPEmulatorException("Unable to convert attribute string \""  // NLS_IGNORE
                                                       + valueString + "\" to instance of class " + targetType.getName()); // NLS_IGNORE
                    editor.setAsText(valueString);
                    
                    return editor.getValue();
                }
            }
        } catch(Exception e)
        { // simply convert to a JSPEmulatorException with as much information as possible
            throw new JSPEmulatorException("Exception converting attribute string \"" + valueString + "\"to instance of class " + targetType.getName(), e); // NLS_IGNORE // NLS_IGNORE
        }
    }
    
    /**
     * Invokes setter methods on JSP tag instance to set
     * specified atributes attributes.
     */
    private void setHandlerAttributes(String tagPrefix, TagInfoEmul tagInfo, Tag handler, Properties attributes) throws JSPEmulatorException, ModelContentTCFException
    {
        // process any attributes specified on the markup tag
        for(Iterator iterator = attributes.entrySet().iterator(); iterator.hasNext();)
        {
            Map.Entry entry = (Map.Entry) iterator.next();
            String attribute = (String) entry.getKey();
            String valueString = (String) entry.getValue();
            Object value;
            
            // obtain info about the attribute
            TagInfoEmul.AttributeInfo attrInfo = tagInfo.getAttributeInfo(attribute);
            
            // determine if the attribute string requires expression evaluation at this time - we do
            // not suppport JST VALUE/RTEXPRVALUE distinction - any attribute value containing an
            // expression must be declared as RTEXPRVALUE
            boolean suppressEvaluation = tagPrefix.equals("c") || tagPrefix.equals("fmt"); // NLS_IGNORE // NLS_IGNORE
            if(suppressEvaluation || valueString.indexOf("${") == -1) // NLS_IGNORE
            { // convert attribute string to target type, do not expect an exception
                value = convertAttributeString(valueString, attrInfo.propertyType, attrInfo.propertyEditorClass);
                Trace.trace(TRACE_MASKD, "Target type of attribute \"" + attribute + "\" is " + attrInfo.propertyType + ". Converted value is of type " + value.getClass().getName() + ". Value is " + value); // NLS_IGNORE
            } else
            { // process expression using JSTL API, this method does the target type resolution/conversion
                Trace.trace(TRACE_MASKF, "Evaluating attribute expression: " + valueString); // NLS_IGNORE
                try
                {
                    value = elEvaluator.evaluate(valueString, pageContext, attrInfo.propertyType, null, ""); // NLS_IGNORE
                    Trace.trace(TRACE_MASKD, "Target type of expression attribute \"" + attribute + "\" is " + attrInfo.propertyType + ". Expression is \"" + valueString + "\". Result is of type " + (value == null ? "<null>" : value.getClass().getName()) + ". Value is " + value); // NLS_IGNORE
                } catch(ELException e)
                {
                    throw new JSPEmulatorException("Error evaluating attribute expression: " + e.getMessage(), e); // NLS_IGNORE
                }
            }
            
            // set tag instance attribute value
            try
            {
                valueArray[0] = value;
                attrInfo.setter.invoke(handler, valueArray);
            } catch(InvocationTargetException e)
            { // generally means a Throwable was raised during the method invocation
                // A Throwable from the setter itself is unwrapped into a ModelContentTCFException
                // so that an enclosing TryCatchFinally tag can handle it. Access and argument
                // errors are reported as emulator errors.
                throw new ModelContentTCFException("Exception invoking setter for attribute \"" + attribute + '\"', e.getCause()); // NLS_IGNORE
            } catch(IllegalAccessException e)
            {
                throw new JSPEmulatorException("Exception invoking setter for attribute \"" + attribute + '\"', e); // NLS_IGNORE
            } catch(IllegalArgumentException e)
            {
                throw new JSPEmulatorException("Exception invoking setter for attribute \"" + attribute + '\"', e); // NLS_IGNORE
            }
        }
    }
    
    /**
     * End of custom tag.
     */
    private int processCustomTagEnd(String tagPrefix, String tagName) throws JSPEmulatorException, ModelContentTCFException
    {
        // first, verify that last matches first
        if(tagStateStack.isEmpty())
            throw new JSPEmulatorException("No record of tag found during custom tag end processing."); // NLS_IGNORE
        
        TagState tagState = (TagState) tagStateStack.get(tagStateStack.size() - 1);
        if(performExtraChecking && !tagState.getTagInfo().getTagName().equals(tagName))
            throw new JSPEmulatorException("Out of sync.  Stack has tag \"" + tagState.getTagInfo().getTagName() + "\", but parser indicates \"" + tagName + '\"'); // NLS_IGNORE // NLS_IGNORE
        
        // invoke doEndTag() method if the required conditions are valid
        Tag handler = tagState.getTag();
        // EVAL_PAGE is the default. A tag whose start processing failed never calls doEndTag() and
        // so never stops the rest of the page.
        int endTagResponse = Tag.EVAL_PAGE; // in case we don't invoke doEndTag()
        
        if(!tagState.isExceptionDuringStartProcessing())
        {
            if(!tagState.isSkippingBody() && !tagState.isBodyEmpty() && handler instanceof IterationTag)
            { // invoke the doAfterBody() on the tag handler
                Trace.trace(TRACE_MASKD, "Calling doAfterBody() for tag \"" + tagState.getTagInfo().getTagName() +  // NLS_IGNORE
                              "\" in " + tagState.getTagInfo().getTagClassName()); // NLS_IGNORE
                
                int afterBodyResponse;
                try
                {
                    afterBodyResponse = ((IterationTag) handler).doAfterBody();
                } catch(Throwable e)
                {
                    throw new ModelContentTCFException("Exception from doAfterBody()", e); // NLS_IGNORE
                }
                
                // Returning 1 tells the parser to replay the body. The entry stays on the stack,
                // and the next end element calls doAfterBody() again, until SKIP_BODY is returned.
                if(afterBodyResponse == IterationTag.EVAL_BODY_AGAIN)
                { // tell the parser to evaluate the body again
                    return ModelContentHandler.END_ELEMENT_REQUEST_ITERATE_BODY;
                }
                if(afterBodyResponse != Tag.SKIP_BODY)
                    throw new JSPEmulatorException("Unknown doAfterBody() response value of " + afterBodyResponse); // NLS_IGNORE
                // BodyTag extends IterationTag, so a handler that pushed body content always
                // reaches this branch. The buffer is therefore popped before doEndTag(), and
                // doEndTag() writes to the enclosing writer.
                if(tagState.isOutputStreamPushed())
                { // pop the body content we pushed at the start of the tag
                    Trace.trace(TRACE_MASKD, "Popping body content."); // NLS_IGNORE
                    pageContext.popBody();
                    tagState.setOutputStreamIsPushed(false);
                }
            }
            
            // finally, we can invoke the doEndTag() method
            Trace.trace(TRACE_MASKD, "Calling doEndTag() for tag \"" + tagState.getTagInfo().getTagName() +  // NLS_IGNORE
                    "\" in " + tagState.getTagInfo().getTagClassName()); // NLS_IGNORE
            
            try
            {
                endTagResponse = handler.doEndTag();
            } catch(Throwable e)
            {
                throw new ModelContentTCFException("Exception from doEndTag()", e); // NLS_IGNORE
            }
        }
        
        // invoke the doFinally method if the tag instance implements TryCatchFinally
        if(handler instanceof TryCatchFinally)
        { // invoke doFinally method before releasing handler from the stack
            Trace.trace(TRACE_MASKD, "Calling doFinally() in " + tagState.getTagInfo().getTagClassName()); // NLS_IGNORE
            try
            {
                ((TryCatchFinally) handler).doFinally();
            } catch(Throwable e)
            {
                // The flag is set before rethrowing. The popTagAndState() call below is not
                // reached, so the entry stays on the stack. The catch element that follows for
                // this tag then pops it and rethrows without calling doCatch() or doFinally()
                // again.
                tagState.setExceptionDuringFinallyProcessing(true);
                throw new ModelContentTCFException("Exception from doFinally()", e); // NLS_IGNORE
            }
        }
        
        // remove tag from the stack and eligible for possible reuse
        popTagAndState();
        
        // return an appropriate indicator to the invoking parser
        return endTagResponse == Tag.SKIP_PAGE ? ModelContentHandler.END_ELEMENT_REQUEST_TERMINATE : ModelContentHandler.END_ELEMENT_REQUEST_NORMAL;
    }
    
    /**
     * Processes the start of a non-custom tag by re-constituting the tag from the
     * characters parsed, evaluating embedded JSP EL expressions, and sending the
     * resulting characters back out the response output stream.
     */
    private int processNoncustomTagStart(String tagPrefix, String tagName, Properties attributes, boolean bodyIsEmpty) throws JSPEmulatorException
    {
        try
        {
            // bodyIsEmpty is not used for non-custom tags, the end element is
            // sent to our content handler separately
            JspWriter out = pageContext.getOut();
            
            // write start tag markup to output stream
            out.write('<');
            if(tagPrefix.length() > 0)
            { // non-dafult prefix for tag
                out.write(tagPrefix);
                out.write(':');
            }
            out.write(tagName);
            
            // write attributes - could potentially be improved by pre-constructing
            // the non-expression portion of the attribute and only re-constructing
            // expressions on each request
            for(Iterator iterator = attributes.entrySet().iterator(); iterator.hasNext();)
            {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                
                out.write(' ');
                out.write(key);
                out.write('=');
                
                // if attribute value has an embedded JSTL expression, evaluate it
                if(value.indexOf("${") != -1) value = evaluateAttributeExpression(value); // NLS_IGNORE
                
                // escape any double quote characters in the attribute values
                quoteAttributeValue(value, out);
            }
            
            // end tag
            out.write('>');
        } catch(IOException e) // NLS_IGNORE
        {
            throw new JSPEmulatorException("I/O error writing template text (non-custom tag start)", e); // NLS_IGNORE
        }
        
        // Plain tags never ask the parser to skip their body or the page.
        return 0;
    }

    /**
     * Writes the attribute value in double quotes, escaping double quote and
     * backslash characters.
     */
    private void quoteAttributeValue(String value, JspWriter out) throws IOException
    {
        out.write('\"');
        int stringLen = value.length();
        for(int i = 0; i < stringLen; i++)
        {
            int c = value.charAt(i);
            switch(c)
            {
                case '\"': out.write("\\\""); break; // NLS_IGNORE
                case '\\': out.write("\\\\"); break; // NLS_IGNORE
                default: out.write(c); break;
            }
        }
        out.write('\"');
    }
    
    /**
     * End of non-custom tag
     */
    private int processNoncustomTagEnd(String tagPrefix, String tagName) throws JSPEmulatorException
    {
        // send the end tag characters back out the response output stream
        
        try
        {
            JspWriter out = pageContext.getOut();
            out.write("</");  // NLS_IGNORE
            if(tagPrefix.length() > 0)
            { // non-dafult prefix for tag
                out.write(tagPrefix);
                out.write(':');
            }
            out.write(tagName);
            
            // end tag
            out.write('>');
        } catch(IOException e) // NLS_IGNORE
        {
            throw new JSPEmulatorException("I/O error writing template text (non-custom tag end)", e); // NLS_IGNORE
        }
        
        return 0;
    }
    
    /**
     * Removes TLD-related instances from state stack and returns them to their
     * respective pools.  Also releases the handler if it is not reusable.
     */
    private void popTagAndState()
    {
        TagState tagState = (TagState) tagStateStack.remove(tagStateStack.size()-1);
        
        // restore output stream if the tag pushed content onto the stack
        if(tagState.isOutputStreamPushed())
        { // if this tag/tag instance was in a state where it had pushed the output stream,
            // be sure to pop it here to restore the correct content block
            Trace.trace(TRACE_MASKD, "Popping body content for tag \"" + tagState.getTagInfo().getTagName() + '\"'); // NLS_IGNORE
            // This pop is reached when the tag's end processing did not pop its own buffer, for
            // example after an exception or when processCatch() abandons the tag.
            pageContext.popBody();
        }
        
        // after a tag instance is removed from the tag state stack, there are
        // two possible scenarios:
        //     1) tag instance was not obtained from the tag pool, release it
        //     2) tag instance was obtained from the tag pool and is eligable for
        //          reuse, put back into pool.
        if(tagState.isHandlerReusable())
        {
            // Pooled handlers go back into the pool without release(). Only handlers marked not
            // reusable are released.
            tagPool.putHandlerInPool(tagState.getTagInfo().getTagClassName(), tagState.getAttributeNames(), tagState.getTag());
        } else
        {
            try
            {
                tagState.getTag().release();
            } catch(Throwable e)
            { // errors from the release() method are ignored - no sense in
                // canceling the servlet completely.
                Trace.trace(TRACE_MASKT, "Ignoring exception from Tag.release() method of " + tagState.getTag().getClass().getName() + " class."); // NLS_IGNORE
                Trace.trace(TRACE_MASKT, e);
            }
        }
        
        // return completed TagState instance to the object pool
        tagState.recycle();
        tagStatePool.putInPool(tagState);
    }
    
    /**
     * Processes catch statements that follow TryCatchFinally tags.
     * The algorithm used is:
     *
     * 1.    If the top tag on the tagStateStack for this JSPEmulator instance
     *      does not have an entry that implements TryCatchFinally, we pop entries
     *      from the stack (being careful to clean up objects) until we do find
     *      a TryCatchFinally instance and proceed from step 2.  If no tag on
     *      the stack implements TryCatchFinally, an error is reported.
     *
     * 2.    If doFinally() already raised an exception during the tag end, we do
     *      NOT call doCatch() or doFinally(); the tag is popped and the exception
     *      is rethrown.
     *
     * 3.    Call catch on the TryCatchFinally instance.
     * 4.    If the TryCatchFinally instance re-throws the exception objects,
     *      the parser is told to stop processing the servlet.
     * 5.    If the TryCatchFinally.catch() does not throw an exception, we
     *      call doFinally() on the TryCatchFinally instance.
     * 6.    Pop the TryCatchFinally instance from the handler stack and return
     *      it to the appropriate object pool (analogous to case 1.) from
     *      popTagAndState() above).
     */
    private void processCatch(String tagPrefix, String tagName, ModelContentTCFException exception) throws JSPEmulatorException, ModelContentTCFException
    {
        // pop the state stack until (or if) we locate a TryCatchFinally instance
        TagState tagState = null;
        // Entries above the nearest TryCatchFinally handler belong to tags whose end element was
        // never reached because of the exception. They are popped here, which returns their
        // handlers and pops any body content they pushed.
        while(!tagStateStack.isEmpty())
        {
            tagState = (TagState) tagStateStack.get(tagStateStack.size() - 1);
            if(tagState.getTag() instanceof TryCatchFinally) break;
            popTagAndState();
        }
        
        // if we didn't find a matching tag, it's an error
        if(tagStateStack.isEmpty())
            throw new JSPEmulatorException("No record of <" + tagPrefix + ':' + tagName + "> tag found during catch processing."); // NLS_IGNORE // NLS_IGNORE
        
        // Unlike the end-tag check, this name check runs even without extra checking.
        if(!tagState.getTagInfo().getTagName().equals(tagName))
            throw new JSPEmulatorException("Out of sync during catch processing.  Parser stopped on <" + tagPrefix + ':' + tagName + ">, but our stack shows \"" + tagState.getTagInfo().getTagName() + "\" tag."); // NLS_IGNORE // NLS_IGNORE

        // if we get here, then we located the matching tag on the stack and we can invoke
        // appropriate methods on the tag handler instance
        Tag handler = tagState.getTag();
        // doFinally() already ran and failed while the end element was processed. Calling
        // doCatch() or doFinally() again would run the handler's cleanup twice, so the entry is
        // only popped.
        if(tagState.isExceptionDuringFinallyProcessing())
        { // special case where the doFinally() method call (during the tag end)
            // threw an exception.  We still have to cleanup the stack, but we
            // don't invoke doCatch() or doFinally().
            popTagAndState();
            throw exception;
        }
        
        // invoke doCatch() method
        try
        {
            ((TryCatchFinally) handler).doCatch(exception.getCause());
        } catch(Throwable e)
        {
            // exception in doCatch, now we have to discard the handler regardless
            try
            {
                ((TryCatchFinally) handler).doFinally();
                popTagAndState();
                
                // doCatch() may have thrown the same exception we tried to process
                // with it.
                if(e == exception.getCause())
                { // catch rethrew the exception
                    throw exception;
                } else
                { // different exception was raised
                    throw new ModelContentTCFException("Propogating exception from doCatch()", e); // NLS_IGNORE
                }
            } catch(Throwable ee)
            {
                popTagAndState();
                throw new ModelContentTCFException("Exception from doCatch()/doFinally() in processCatch()", ee);// NLS_IGNORE
            }
        }
        
        // doCatch() succeeded, now invoke doFinally()
        try
        {
            ((TryCatchFinally) handler).doFinally();
        } catch(Throwable e)
        {
            // doFinally() exception is same as bad doCatch().  It's important
            // that we propogate the exception thrown by doFinally() so that
            // the user can be aware of it.
            popTagAndState();
            throw new ModelContentTCFException("Exception from doFinally() in processCatch()", e); // NLS_IGNORE
        }
        
        // successful invocation of doCatch() and doFinally(), cleanup handler
        // and resume normal processing.
        popTagAndState();
    }
    
    /**
     * Processes template text characters by directly sending them back out the
     * response output stream via the JSP implicity output stream.
     */
    private void processTemplateText(char[] ch, int start, int length) throws JSPEmulatorException
    {
        try
        {
            pageContext.getOut().write(ch, start, length);
        } catch(IOException e) // NLS_IGNORE
        {
            throw new JSPEmulatorException("I/O error writing template text", e); // NLS_IGNORE
        }
    }
    
    /**
     * Processes template text characters that are in the form of a String object
     * versus from the parser characters sent in using the nice parser char[] arguments.
     */
    private void processTemplateText(String characters) throws JSPEmulatorException
    {
        try
        {
            pageContext.getOut().write(characters);
        } catch(IOException e) // NLS_IGNORE
        {
            throw new JSPEmulatorException("I/O error writing template text (from String)", e); // NLS_IGNORE
        }
    }
    
    /**
     * Processes EL expressions appearing in template text.
     */
    private void processELExpression(String expression) throws JSPEmulatorException
    {
        // The result is coerced to a String before it is written.
        Trace.trace(TRACE_MASKF, "Evaluating template text expression: " + expression); // NLS_IGNORE

        try
        {
            String result = (String) elEvaluator.evaluate(expression, pageContext, stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass, null, ""); // NLS_IGNORE
            pageContext.getOut().write(result);
        } catch(ELException e)
        {
            throw new JSPEmulatorException("Error evaluating template text expression \"" + expression + "\"", e); // NLS_IGNORE
        } catch(IOException e)
        {
            throw new JSPEmulatorException("I/O error writing EL expression result", e); // NLS_IGNORE
        }
    }
    
    /**
     * Evaluates JSTL EL expression.  This method is called from processNoncustomTagStart()
     * to evaluate expressions within tag attributes for "non-custom" tags.
     */
    private String evaluateAttributeExpression(String expression) throws JSPEmulatorException
    {
        Trace.trace(TRACE_MASKF, "Evaluating attribute expression in non-custom tag: " + expression); // NLS_IGNORE
        
        try
        {
            return (String) elEvaluator.evaluate(expression, pageContext, stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass, null, ""); // NLS_IGNORE
        } catch(ELException e)
        {
            throw new JSPEmulatorException("Error evaluating attribute expression \"" + expression + "\"", e); // NLS_IGNORE
        }
    }
    
    /**
     * JSP directive processor.
     * Search for registered <%@ taglib % > directives
     */
    private void processJSPDirective(char[] ch, int start, int length) throws JSPEmulatorException
    {
        // obtain directive information
        JSPDirective directive = parseDirective(ch, start, length);
        if(directive.getName().equals("taglib"))
        {
            processTagLibDirective(directive);
        } else
        {
            throw new JSPEmulatorException("Directive name \"" + directive.getName() + "\" is not supported by the JSP emulator"); // NLS_IGNORE // NLS_IGNORE
        }
    }

    /**
     * Maps the prefix of a taglib directive to the tag library for its uri.
     */
    private void processTagLibDirective(JSPDirective directive) throws JSPEmulatorException
    {
        // process taglib directive
        String uri = directive.getAttribute("uri"); // NLS_IGNORE
        String prefix = directive.getAttribute("prefix"); // NLS_IGNORE
        if(uri == null || prefix == null)
        { // required attributes
            throw new JSPEmulatorException("taglib directive is missing \"uri\" or \"prefix\" attribute"); // NLS_IGNORE
        }
        
        // verify the prefix is not already mapped
        TagLibraryInfo taglib = getTagLibForPrefix(prefix);
        // Each prefix may be declared only once per page.
        if(taglib != null)
        {
            throw new JSPEmulatorException("taglib library prefix \"" + prefix + "\" is already mapped."); // NLS_IGNORE
        }
        
        // map taglib info using prefix
        taglib = tldManager.getTagLibForURI(uri);
        if(taglib == null)
        {
            throw new JSPEmulatorException("Unable to resolve taglib uri \"" + uri + "\"."); // NLS_IGNORE
        }
        setTagLibForPrefix(prefix, taglib);
    }
    
    /**
     * Returns TagLibraryInfo for tag prefix.  null is returned if mapping fails.
     */
    private TagLibraryInfo getTagLibForPrefix(String prefix)
    {
        if(prefixes == null) return null;
        // The binary search relies on setTagLibForPrefix() keeping prefixes sorted. The index is
        // also valid for tagLibraries because the two arrays are parallel.
        int index = Arrays.binarySearch(prefixes, prefix);
        if(index < 0)
            return null;
        else
            return tagLibraries[index];
    }
    
    /**
     * Adds new prefix/info mapping to list of known tag handler associations.
     */
    private void setTagLibForPrefix(String prefix, TagLibraryInfo info)
    {
        if(prefixes == null)
        { // first invocation
            prefixes = new String[1];
            tagLibraries = new TagLibraryInfo[1];
            prefixes[0] = prefix;
            tagLibraries[0] = info;
            return;
        }
        
        // existing arrays, verify prefix isn't in list
        int index = Arrays.binarySearch(prefixes, prefix);
        if(index >= 0)
            throw new IllegalArgumentException("Prefix should not already be in the list");  // NLS_IGNORE
        
        // returned value is (-(insertion_point)-1), this is where the item belongs
        index = - (index + 1);
        
        // construct new arrays and copy existing prefixes
        String[] oldPrefixes = prefixes;
        TagLibraryInfo[] oldTaglibraries = tagLibraries;
        prefixes = new String[oldPrefixes.length + 1];
        tagLibraries = new TagLibraryInfo[oldTaglibraries.length + 1];
        
        if(index > 0)
        { // copy elements at beginning of array (before insertion point)
            System.arraycopy(oldPrefixes, 0, prefixes, 0, index);
            System.arraycopy(oldTaglibraries, 0, tagLibraries, 0, index);
        }
        
        // copy new prefix in insertion point
        prefixes[index] = prefix;
        tagLibraries[index] = info;
        
        // The tail copy is needed only when the new prefix is not appended at the end.
        if(index < oldPrefixes.length)
        { // copy elements at end of array (after insertion point)
            System.arraycopy(oldPrefixes, index, prefixes, index+1, oldPrefixes.length-index);
            System.arraycopy(oldTaglibraries, index, tagLibraries, index+1, oldPrefixes.length-index);
        }
    }
    
    /**
     * Parses JSP directive markup into a JSPDirective object.
     */
    private JSPDirective parseDirective(char[] ch, int start, int length) throws JSPEmulatorException
    {
        JSPDirective directive = new JSPDirective();
        
        // skip the leading "<%@" and the trailing "%>" characters
        int i = start + 3;
        // The range must begin with "<%@" and end with "%>". For example, <%@ taglib uri="u"
        // prefix="c" %> gives the name "taglib" and the attributes uri=u and prefix=c.
        int end = start + length - 2;
        
        // locate start of directive name
        while(i < end && isWhitespace(ch[i])) i++;
        // Reaching the end here means the directive held only whitespace.
        if(i == end) throw new JSPEmulatorException("Missing directive name in JSP directive block"); // NLS_IGNORE
    
        // locate end of directive name
        start = i;
        while(i < end && !isWhitespace(ch[i])) i++;
        String directiveName = new String(ch, start, i-start);
        directive.setName(directiveName);
        
        // locate directive attributes
        for(;;)
        {
            // advance past whitespace to beginning of attribute name
            while(i < end && isWhitespace(ch[i])) i++;
            // Whitespace up to the closing "%>" ends the attribute list normally.
            if(i == end) break; // no more attributes, exit loop
            
            // parse the attribute name up to the '=' character
            start = i;
            while(i < end && (ch[i] != '=')) i++;
            if(i == end) throw new JSPEmulatorException("Missing '=' after attribute name in directive \"" + directiveName + '"'); // NLS_IGNORE // NLS_IGNORE
            String key = new String(ch, start, i-start);
            i++;

            // verify '"' character appears
            if(i == end) throw new JSPEmulatorException("Missing attribute value for attribute name \"" + key + '"');// NLS_IGNORE
            if(ch[i] != '"') throw new JSPEmulatorException("Attribute value must be double quoted for attribute name \"" + key + '"');// NLS_IGNORE
            
            // copy value that ends on next '"' character
            start = i+1;
            i = start;
            while(i < end && ch[i] != '"') i++;
            if(i == end) throw new JSPEmulatorException("Missing '\"' at end of attribute value for attribute name \"" + key + '"');// NLS_IGNORE
            String value = new String(ch, start, i-start);
            
            // A repeated attribute name keeps the last value.
            directive.addAttribute(key, value);
            
            // advance past '"' character
            i++;
        }

        return directive;
    }

    /**
     * Returns true if the character is a space, tab, carriage return or line feed.
     */
    private boolean isWhitespace(int c)
    {
        // Only these four characters count as whitespace. Other blanks, such as a form feed,
        // become part of a name.
        return (c == ' ' || c == '\t' || c == '\r' || c == '\n');
    }
    
    /**
     * Returns a TagState instance from the pool.
     */
    private TagState getTagStateFromPool()
    {
        TagState tagState = (TagState) tagStatePool.getFromPool();
        if(tagState == null) tagState = new TagState();
        return tagState;
    }
    
    /**
     * The name and attributes of one parsed directive.
     */
    private static class JSPDirective
    {
        String name;
        Map attributes = new HashMap();
        
        public void setName(String name)
        {
            this.name = name;
        }
        
        public String getName()
        {
            return name;
        }
        
        public void addAttribute(String key, String value)
        {
            attributes.put(key, value);
        }
        
        public String getAttribute(String key)
        {
            return (String) attributes.get(key);
        }
        
        public Map getAttributes()
        {
            return attributes;
        }
    }
    
    /**
     * Class that contains the processing state of a tag: its tag info, the
     * handler instance and flags that change as the tag is processed.
     */
    private static class TagState
    {
        /**
         * Pooled state for one open custom tag. recycle() clears it before it goes back to the
         * pool.
         */
        private TagInfoEmul tagInfo;
        private Tag handler;
        private String[] attributeNames;
        private boolean bodyIsEmpty;
        private boolean tagHandlerReusable;
        private boolean skippingBody;
        private boolean outputStreamIsPushed;
        private boolean exceptionInStartElement;
        private boolean exceptionInFinallyProcessing;
        
        /**
         * Clears all stored state values.
         */
        public void recycle()
        {
            tagInfo = null;
            handler = null;
            attributeNames = null;
            bodyIsEmpty = false;
            skippingBody = false;
            outputStreamIsPushed = false;
            exceptionInStartElement = false;
            exceptionInFinallyProcessing = false;
        }
        
        public TagInfoEmul getTagInfo()
        {
            return tagInfo;
        }
        
        public void setTagInfo(TagInfoEmul tagInfo)
        {
            this.tagInfo = tagInfo;
        }
        
        public Tag getTag()
        {
            return handler;
        }
        
        public void setTag(Tag handler)
        {
            this.handler = handler;
        }
        
        public String[] getAttributeNames()
        {
            return attributeNames;
        }
        
        public void setAttributeNames(String[] attributeNames)
        {
            this.attributeNames = attributeNames;
        }
        
        public boolean isBodyEmpty()
        {
            return bodyIsEmpty;
        }
        
        public void setBodyEmpty(boolean empty)
        {
            bodyIsEmpty = empty;
        }
        
        public boolean isHandlerReusable()
        {
            return tagHandlerReusable;
        }
        
        public void setHandlerReusable(boolean reusable)
        {
            tagHandlerReusable = reusable;
        }
        
        public boolean isSkippingBody()
        {
            return skippingBody;
        }
        
        public void setSkippingBody(boolean skipping)
        {
            skippingBody = skipping;
        }
        
        public boolean isOutputStreamPushed()
        {
            return outputStreamIsPushed;
        }
        
        public void setOutputStreamIsPushed(boolean isPushed)
        {
            this.outputStreamIsPushed = isPushed;
        }
        
        public boolean isExceptionDuringStartProcessing()
        {
            return exceptionInStartElement;
        }
        
        public void setExceptionDuringStartProcessing(boolean caughtException)
        {
            this.exceptionInStartElement = caughtException;
        }
        
        public boolean isExceptionDuringFinallyProcessing()
        {
            return exceptionInFinallyProcessing;
        }
        
        public void setExceptionDuringFinallyProcessing(boolean caughtException)
        {
            this.exceptionInFinallyProcessing = caughtException;
        }
        
    } // end class TagState
    
    /**
     * Loads a class by name, turning a ClassNotFoundException into a
     * NoClassDefFoundError.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        } catch(ClassNotFoundException e)
        {
            // A ClassNotFoundException is turned into an unchecked error so that the lazy class
            // lookups can sit inside expressions without declaring it.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
} // end class JSPEmulator
