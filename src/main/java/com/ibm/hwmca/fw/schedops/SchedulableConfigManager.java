/*
 * Keeps a static, lazily built map from target names to lists of SchedulableDescriptor instances,
 * read from the XML files in the schedops directory. Both public lookups take dataLock and call
 * initialize first, so the first call of either one parses every matching file and later calls
 * only read the map. Each file is parsed with the Xerces DOM parser. A target element sets the
 * current target, and each following descriptor element names a class that is instantiated and
 * appended under that target through addDescriptor. Callers receive new list objects rather than
 * the stored lists.
 */
package com.ibm.hwmca.fw.schedops;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * <p>SchedulableConfigManager
 * 
 * <p>The Schedulable Descriptor Configuration Manager provides the means to
 * configure a set of schedulable descriptors and their respective target
 * Manager Capable Objects (e.g. Profile, Defined CPC). This mechanism is based
 * on XML configuration files. The configuration files declare any and all
 * schedulable objects that declare themselves as being capable of being
 * scheduled (i.e. implement the <code>SchedulableDescriptor</code> interface)
 * and the targets to which they apply.
 *
 * @see com.ibm.hwmca.fw.schedops.SchedulableDescriptor
 */
public class SchedulableConfigManager
{
    private static final String CLASS_NAME             = "[SchedulableConfigManager] ";
    private static final String TRACE_MASKT            = "XTIMxxxT";
    private static final String TRACE_MASKF            = "XTIMxxxF";
    private static final String TRACE_MASKD            = "XTIMxxxD";

    private static final String FILE_PATH              = "schedops";

    private static final String TAG_CONFIG             = "schedulable-config";
    private static final String TAG_TARGET             = "schedulable-target";
    private static final String TAG_DESCRIPTOR         = "schedulable-descriptor";

    /**
     * Set by initialize before any file is read, so a load that fails partway is not retried and
     * the map keeps whatever was added before the failure.
     */
    private static boolean      initialized            = false;
    /**
     * Guards both initialized and descriptors. initialize and addDescriptor lock it again while
     * their callers already hold it, which works because Java monitors are reentrant.
     */
    private static Object       dataLock               = new Object();

    /**
     * Maps each target name String to an ArrayList of descriptor instances in the order they were
     * read. A target appears only once it has at least one descriptor.
     */
    private static HashMap      descriptors            = new HashMap();

    /**
     * Private so the class is used only through its static methods.
     */
    private SchedulableConfigManager()
    {
        super();
    }

    /**
     * <p>getSchedulableTargets
     * 
     * <p>Provides a list of all configured Schedulable Targets.
     * 
     * @return <code>Collection</code> of <code>String</code> instances
     */
    public static Collection getSchedulableTargets()
    {
        Trace.trace(TRACE_MASKT, CLASS_NAME + ">> getSchedulableTargets()");

        ArrayList targets = new ArrayList();

        synchronized (dataLock)
        {
            // The first call of either lookup loads the files here. The iteration below stays
            // inside the lock because it walks the live key set.
            initialize();

            final Iterator iter = descriptors.keySet().iterator();
            while (iter.hasNext())
            {
                final Object target = iter.next();
                Trace.trace(TRACE_MASKF, CLASS_NAME + "   Target = " + target);
                targets.add(target);
            }
        }

        Trace.trace(TRACE_MASKT, CLASS_NAME + "<< getSchedulableTargets()");
        return targets;
    }

    /**
     * <p>getSchedulableDescriptors
     * 
     * <p>Provides a list of all schedulable descriptors for a given Schedulable
     * Target.
     * 
     * @param target the Schedulable Target for which the descriptors are
     *            requested.
     * @return <code>Collection</code> of <code>SchedulableDescriptor</code>
     *         instances.
     */
    public static Collection getSchedulableDescriptors(final String target)
    {
        Trace.trace(TRACE_MASKT, CLASS_NAME + ">> getSchedulableDescriptors() : " + target);

        // Without this check a null target would not fail: HashMap accepts a null key, so the
        // lookup would quietly return an empty list.
        if (target == null)
        {
            throw (new NullPointerException("Illegal null value"));
        }

        ArrayList schedulables = new ArrayList();

        synchronized (dataLock)
        {
            initialize();

            if (descriptors.containsKey(target))
            {
                // An unknown target keeps the empty list. ArrayList.clone below is shallow:
                // callers may change the returned list without touching the map, but the
                // descriptor objects themselves are shared.
                schedulables = (ArrayList) descriptors.get(target);
            }
        }

        Trace.trace(TRACE_MASKT, CLASS_NAME + "<< getSchedulableDescriptors() : " + schedulables.size());
        return ((Collection) schedulables.clone());
    }

    private static void initialize()
    {
        synchronized (dataLock)
        {
            if (!initialized)
            {
                try
                {
                    // load every file in the config directory that ends in ".xml"

                    initialized = true;

                    final String filepath = BaseFileControl.getFilePath(FILE_PATH);
                    // The filter keeps only names ending in .xml. Files load in whatever order
                    // listFiles returns, which the File API does not define. If the directory
                    // cannot be listed, listFiles returns null and the resulting exception lands
                    // in the catch below.
                    final File[] files = (new File(filepath)).listFiles(new FileFilter());
                    for (int i = 0; i < files.length; i++)
                    {
                        loadConfigFile(files[i]);
                    }
                }
                catch (final Exception exception)
                {
                    // Errors are only traced. Callers then see whatever descriptors were loaded,
                    // possibly none.
                    Trace.trace(TRACE_MASKF, CLASS_NAME + "   Exception caught!");
                    Trace.trace(TRACE_MASKF, exception);
                }
            }
        }
    }

    private static void loadConfigFile(final File filename )
    {
        Trace.trace(TRACE_MASKT, CLASS_NAME + ">> loadConfigFile() : " + filename);

        int count = 0;
        
        try
        {
            final DOMParser parser = new DOMParser();
            // do not resolve external entities
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser.parse(new InputSource(new FileInputStream(filename)));

            final Document document = parser.getDocument();
            final Element rootElement = document.getDocumentElement();
            // A file whose root is anything else is abandoned through the catch below and
            // contributes nothing.
            if (!rootElement.getTagName().equals(TAG_CONFIG))
            {
                throw (new RuntimeException("Invalid root element : " + rootElement));
            }

            // Holds the most recent target element seen, and descriptor elements apply to it until
            // the next one. For children target A, descriptor X, descriptor Y, target B,
            // descriptor Z, the map gets A to [X, Y] and B to [Z]. A descriptor before any target
            // is skipped.
            String targetName = null;
            
            // Only direct children of the root are examined. Whitespace text nodes match neither
            // tag name and are ignored.
            final NodeList nodes = rootElement.getChildNodes();
            for (int index = 0; index < nodes.getLength(); index++)
            {
                final Node node = nodes.item(index);
                
                if (node.getNodeName().equals(TAG_TARGET))
                {
                    // The element's first child must be a text node holding the name. An empty
                    // element gives a null child, and the exception stops the rest of this file.
                    targetName = node.getFirstChild().getNodeValue().trim();
                    Trace.trace(TRACE_MASKF, CLASS_NAME + "   Target = " + targetName);
                }
                
                if (node.getNodeName().equals(TAG_DESCRIPTOR))
                {
                    final String descriptorClassName = node.getFirstChild().getNodeValue().trim();
                    Trace.trace(TRACE_MASKF, CLASS_NAME + "   Schedulable = " + descriptorClassName);
                    
                    if ((targetName != null) && (descriptorClassName != null))
                    {
                        // Counted before the class is loaded, so the traced count includes a
                        // descriptor whose instantiation then fails.
                        count++;

                        // The class must be loadable, have an accessible no-argument constructor
                        // and implement SchedulableDescriptor. Otherwise the exception aborts the
                        // remaining entries of this file, but descriptors already added stay
                        // registered.
                        final Class clz = Class.forName(descriptorClassName);
                        final SchedulableDescriptor descriptor = (SchedulableDescriptor) clz.newInstance();
                        
                        addDescriptor(targetName, descriptor);
                    }
                }
            }
        }
        catch (final Exception exception)
        {
            Trace.trace(TRACE_MASKF, exception);
        }

        Trace.trace(TRACE_MASKT, CLASS_NAME + "<< loadConfigFile() : " + filename + " : " + count);
    }

    /**
     * Appends to the target's list, creating it on first use. Duplicates are not filtered, so a
     * class listed twice under one target yields two separate instances.
     */
    private static void addDescriptor(final String target, final SchedulableDescriptor descriptor)
    {
        if ((target == null) || (descriptor == null))
        {
            throw (new NullPointerException("Illegal null value(s)"));
        }
        
        synchronized (dataLock)
        {
            if (descriptors.containsKey(target))
            {
                ((ArrayList) descriptors.get(target)).add(descriptor);
            }
            else
            {
                final ArrayList list = new ArrayList();
                list.add(descriptor);
                descriptors.put(target, list);
            }
        }
    }

    // ------------------------------------------------------------------------

    private static class FileFilter implements FilenameFilter
    {
        /**
         * Accepts by name alone and ignores the directory. The match is case-sensitive, so a file
         * ending in .XML is not loaded.
         */
        public boolean accept(final File filepath, final String filename)
        {
            return (filename.endsWith(".xml"));
        }
    }     // FileFilter
}         // SchedulableConfigManager
