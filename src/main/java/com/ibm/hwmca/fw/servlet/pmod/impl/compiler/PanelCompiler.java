/*
 * Compiles one panel source file named on the command line into serialized panel files. The
 * constructor turns the file name into requests: a '.hmcml' file gives one request, and a '.auiml'
 * file gives one request per data group found by the AUIML parser. compile() takes each request in
 * turn, parses it inside a stream wrapped in leader and terminator tags built by formParseStream,
 * prints a trace of the resulting node tree, and writes the namespace index and document root as a
 * SerializedPanel next to the source. The namespaceIndex and documentRoot fields carry one
 * request's results from parse to the writing step and are reset for each request.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.compiler;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.LegacyResourceLookupInputSource;
import com.ibm.hwmca.fw.servlet.pmod.impl.NamespaceIndex;
import com.ibm.hwmca.fw.servlet.pmod.impl.PanelModelInputSource;
import com.ibm.hwmca.fw.servlet.pmod.impl.PanelModelParserElementHandler;
import com.ibm.hwmca.fw.servlet.pmod.impl.StackedInputStream;
import com.ibm.hwmca.fw.servlet.pmod.impl.StreamInputSource;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.DocumentRootNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.StopVisitException;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Visitor;
import com.ibm.hwmca.fw.servlet.pmod.impl.parser.ModelParser;
import com.ibm.hwmca.fw.servlet.pmod.impl.parser.ModelParserFactory;
import com.ibm.hwmca.fw.servlet.pmod.impl.parser.ModelParserSource;
import com.ibm.hwmca.fw.servlet.pmod.impl.parser.ModelParserSourceImpl;
import com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal;
import com.ibm.hwmca.fw.servlet.pmod.util.TracingHandler;
import com.ibm.hwmca.fw.util.FastStack;
import com.ibm.hwmca.fw.util.auimlcvt.AUIMLParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class PanelCompiler {
    public static final String TRACE_MASK = "XPMCPCC";
    
    /**
     * Extension of the written output, so a source "dir/Foo.hmcml" is compiled to
     * "dir/Foo.hmcser".
     */
    public static final String SERIALIZED_SUFFIX = "hmcser";
    
    /**
     * Prints the usage line and ends the process with status 1, so callers never continue past it.
     */
    private static void useage() {
        System.out.println("java PanelCompiler sourceFile");
        System.exit(1);
    }

    /**
     * Accepts exactly one argument; the process exits with 0 once compile() returns, or with 1 on
     * bad usage, an unsupported file type or an input that cannot be opened.
     */
    public static void main(String[] args) {
        if (args.length != 1)
            useage();
        
        // Created before the compiler and discarded at once, so only its constructor's work takes
        // effect here.
        new PanelModelTaskPortal(null, null);
        
        System.out.println("\n\nPanelCompiler begins processing file: " + args[0]);
        PanelCompiler pc = new PanelCompiler(args[0]);
        pc.compile();
        System.out.println("\nPanelCompiler completes processing file: " + args[0]);
        System.exit(0);
    }
    /**
     * Pending SerRequests filled by the constructor; compile() pops them until the stack is empty.
     */
    private FastStack requests = new FastStack();
    /**
     * Handed to every parse handler; it is created once and not reset between requests.
     */
    private FastStack nodeStack = new FastStack();
    private NamespaceIndex namespaceIndex = null;
    private DocumentRootNode documentRoot = null;
    
    /**
     * One unit of compile work: where to read the panel source, plus the directory and base name
     * that form the output path.
     */
    private static class SerRequest {
        PanelModelInputSource inputSource;
        String name;
        String dir;
        SerRequest(PanelModelInputSource inputSource, String dir, String name) {
            this.inputSource = inputSource;
            this.dir = dir;
            this.name = name;
        }
    }
    
    /**
     * Splits the path at the last File.separator into directory and file name, using "." when
     * there is no separator. For "panels/Foo.auiml" with data groups A and B, two requests named
     * "Foo$A" and "Foo$B" are queued, each reading resource "panels.Foo" for the default locale
     * and writing into "panels".
     */
    public PanelCompiler(String inputFileName) {
        String directory;
        String name;
        
        try {
            int i = inputFileName.lastIndexOf(File.separator);
            if (i == -1) {
                directory = ".";
                name = inputFileName;
            } else {
                directory = inputFileName.substring(0, i);
                name = inputFileName.substring(i+1);
            }
            if (name.endsWith(".hmcml")) {
                // The base name is the text before the last ".hmcml", so "Foo.hmcml" gives "Foo".
                requests.push(new SerRequest(new StreamInputSource(new BufferedInputStream(new FileInputStream(inputFileName))), directory,
                        name.substring(0, name.lastIndexOf(".hmcml"))));
            } else if (name.endsWith(".auiml")) {
                AUIMLParser ap = new AUIMLParser(inputFileName.substring(0, inputFileName.lastIndexOf(".auiml")));
                String[] dataGroups = ap.findDataGroupNames();
                for (int j = 0; j < dataGroups.length; j++) {
                    requests.push(new SerRequest(new LegacyResourceLookupInputSource(
                               inputFileName.substring(0, inputFileName.lastIndexOf(".auiml")).replace('/', '.'),
                               new Locale[] {Locale.getDefault()}, dataGroups[j]),
                               directory, name.substring(0, name.lastIndexOf(".auiml")) + "$" + dataGroups[j]));
                }
            } else {
                // Any other extension ends the process before a request is queued.
                System.err.println("PanelCompiler: Encountered file that can not be handled.  Only '.auiml' and '.hmcml' can be processed.");
                System.exit(1);
            }
        } catch (IOException e) {
            // The error is reported and the process exits with 1.
            System.err.println("PanelCompiler: IOException creating stream using: '" + inputFileName + "'");
            System.exit(1);
        }
    }
    
    /**
     * Each request gets a fresh NamespaceIndex and a null root before parsing, so an earlier
     * panel's index and root are not carried into this one. A request whose parse fails is
     * skipped; trace and write failures are only reported, and the loop moves on.
     */
    public void compile() {
        while (true) {
            if (requests.empty())
                break;
            SerRequest request = (SerRequest) requests.pop();
            namespaceIndex = new NamespaceIndex();
            documentRoot = null;
            System.out.println("\nPanelCompiler.compile(): processing request: " + request.name);
            // A failed parse skips the request, so no panel with a null root is written.
            if (!parse(request.inputSource))
                continue;
            
            // Trace the document contents
            try {
                // Depth-first printer: each node is printed at its depth, its children one level
                // deeper, and a closing tag after each child. The root gets no closing tag, since
                // only children reach unvisit.
                class TraceVisitor extends Visitor {
                    private int depth = 0;
                    public void  visit(Node node, TraceVisitor visitor) throws PanelModelException {
                        if (node != null) {
                            node.visit(visitor);
                            List list = node.getChildren();
                            // The shared empty-list marker means a leaf, and returning here keeps
                            // it away from the ArrayList cast below.
                            if (list instanceof ModelConstants.PmEmptyList)
                                return;
                            // Loops over a copy of the child list, so changes to the node's
                            // children during the visit do not disturb this iteration.
                            Iterator iterator = ((List)((ArrayList)list).clone()).iterator();
                            Node next = null;
                            while (iterator.hasNext()) {
                                // A StopVisitException ends only that child's subtree; the finally
                                // still prints its closing tag and restores the depth, and the
                                // next sibling is visited.
                                try {
                                    deeper();
                                    next = (Node)iterator.next();
                                    visit(next, visitor);
                                } catch (StopVisitException sve) {
                                } finally {
                                    unvisit(next);
                                    shallower();
                                }
                            }
                        }
                    }
                    private void deeper() {
                        depth++;
                    }
                    private void shallower() {
                        depth--;
                    }
                    public void unvisit(Node node) throws PanelModelException {
                        System.out.println(TracingHandler.indent(depth) + "</" + node.getFullName() + ">");
                    }
                    /**
                     * Prints the node's string form indented by the current depth; children of the
                     * root print at depth 1.
                     */
                    public void common(Node node) throws PanelModelException {
                        System.out.println(TracingHandler.indent(depth) + node);
                    }
                }
                TraceVisitor traceVisitor = new TraceVisitor();
                System.out.println("PanelCompiler.compile(): Tracing document contents");
                traceVisitor.visit(documentRoot, traceVisitor);
            } catch (PanelModelException pme) {
                pme.printStackTrace();
            }

            
            try {
                // With dir "panels" and name "Foo$A" this gives "panels/Foo$A.hmcser" where the
                // separator is '/'.
                String outputFile = request.dir + File.separator + request.name + "." + SERIALIZED_SUFFIX;
                System.out.println("PanelCompiler.compile(): writing: " + outputFile);
                ObjectOutputStream oos = new ObjectOutputStream(
                        new FileOutputStream(outputFile));
                oos.writeObject(new SerializedPanel(namespaceIndex, documentRoot));
                oos.close();
            } catch (IOException ioe) {
                System.err.println("PanelCompiler.compile() IOException writing file: " + ioe);
            }
            System.out.println("*** Done ***");
        }
    }
    
    /*
     * The method that initiates parseing.
     */
    private boolean parse(PanelModelInputSource inputSource) {
        // Parses one source into documentRoot; on any exception it prints the stack trace and
        // returns false, leaving documentRoot null as compile() set it. The handler gets nodeStack
        // and the current namespaceIndex, so it fills the index this request writes.
        try {
            InputStream documentInputStream = inputSource.getInputStream();
            ModelParser parser = ModelParserFactory.getParser();
            StackedInputStream stackedInputStream = new StackedInputStream();
            
            /*    Form a single, parsable stream consisting of the
             *    HMC document to parse, preceeded by the wcl
             *    containment leader tags, and succeeded by the wcl
             *    terminators
             */

            int modelAddedFrontMatter = formParseStream(stackedInputStream,
                    documentInputStream, "*", "*", "*");
            
            ModelParserSource source;
            // The parser source gets the combined stream and the byte count of everything placed
            // ahead of the document.
            source = new ModelParserSourceImpl(stackedInputStream, modelAddedFrontMatter);
            PanelModelParserElementHandler handler = new PanelModelParserElementHandler(null, inputSource, source, nodeStack, namespaceIndex);
            parser.setHandler(handler);
            
            System.out.println("parse() invoking parse impl.");
            parser.parse(source);
            
            // throw any exception that was caught during parse.
            handler.checkException();

            documentRoot = handler.getDocumentRoot();
        }
        catch (Exception e) {
            System.err.println("Exception during parse()." + e.getMessage());
            e.printStackTrace();
            return false;
        }
        System.out.println("parse() completes normally.");
        return true;
        
    }
    
    /**
     * Builds the combined stream and returns the bytes placed before the document. The stacked
     * stream reads the last pushed piece first, so pieces go in reverse reading order:
     * terminators, document, then container, foundation, fmt bundle and hmc context leaders, then
     * any obligatory front matter, giving each leader a terminator in matching nesting order.
     */
    private int formParseStream(StackedInputStream stackedInputStream,
            InputStream documentInputStream, String wcl_objectScope,
            String wcl_objectScopeId, String fmtBundleBaseName) throws PanelModelException {
        byte fndLeader[];
        // The fmt bundle pair is added only for a non-null, non-empty base name; compile() passes
        // "*", so it is always present there.
        boolean includeFmtBundle = (fmtBundleBaseName != null) && !("".equals(fmtBundleBaseName));

        int modelAddedFrontMatter = 0;
        stackedInputStream.push(new ByteArrayInputStream(
                PanelModel.HMC_CONTEXT_TERMINATOR));
        if (includeFmtBundle) {
            stackedInputStream.push(new ByteArrayInputStream(
                    PanelModel.FMT_BUNDLE_TERMINATOR));
        }
        stackedInputStream.push(new ByteArrayInputStream(
                PanelModel.WCL_FOUNDATION_TERMINATOR));
        stackedInputStream.push(new ByteArrayInputStream(
                PanelModel.WCL_CONTAINER_TERMINATOR));
        stackedInputStream.push(new BufferedInputStream(documentInputStream,
                8192));
        stackedInputStream.push(new ByteArrayInputStream(
                PanelModel.WCL_CONTAINER_LEADER));
        // Only leader bytes are counted; the document and terminators come after the document
        // start.
        modelAddedFrontMatter += PanelModel.WCL_CONTAINER_LEADER.length;
        // With scope and id "*" this leader is 51 bytes in an ASCII-compatible default charset.
        fndLeader = new String("\n<wcl:Foundation objectScope=\""
                + wcl_objectScope + "\"" + " objectScopeId=\"" + wcl_objectScopeId
                + "\"" + ">").getBytes();
        modelAddedFrontMatter += fndLeader.length;
        stackedInputStream.push((new ByteArrayInputStream(fndLeader)));
        if (includeFmtBundle) {
            byte[] fmtLeader = new String("\n<fmt:bundle basename=\""
                    + fmtBundleBaseName + "\"" + ">").getBytes();
            modelAddedFrontMatter += fmtLeader.length;
            stackedInputStream.push((new ByteArrayInputStream(fmtLeader)));
        }
        // This leader is 26 bytes, as is the fmt leader for "*", so compile() gets
        // WCL_CONTAINER_LEADER.length plus 103 before any obligatory front matter.
        byte[] hmcLeader = new String("\n<hmc:context modelID=\"*\">")
                .getBytes();
        modelAddedFrontMatter += hmcLeader.length;
        stackedInputStream.push((new ByteArrayInputStream(hmcLeader)));
        
        // Push obligatory front matter, if any, onto the input stream
        if (PanelModel.obligatoryDocumentFrontContent != null) {
            byte oblig[] = new String("</pmod:ObligFrontMatter>").getBytes();
            modelAddedFrontMatter += oblig.length;
            stackedInputStream.push((new ByteArrayInputStream(oblig)));
            modelAddedFrontMatter += PanelModel.obligatoryDocumentFrontContent.length;
            stackedInputStream.push((new ByteArrayInputStream(PanelModel.obligatoryDocumentFrontContent)));
            oblig = new String("<pmod:ObligFrontMatter>").getBytes();
            modelAddedFrontMatter += oblig.length;
            stackedInputStream.push((new ByteArrayInputStream(oblig)));
        }
        return modelAddedFrontMatter;
    }
}
