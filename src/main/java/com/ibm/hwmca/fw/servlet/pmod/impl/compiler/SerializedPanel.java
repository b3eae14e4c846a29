/*
 * Holds one compiled panel, its namespace index and document root, as a single Serializable object
 * that PanelCompiler writes with ObjectOutputStream. Both values are set only by the constructor
 * and read back through the getters.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.compiler;

import com.ibm.hwmca.fw.servlet.pmod.impl.NamespaceIndex;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.DocumentRootNode;

import java.io.Serializable;

public class SerializedPanel implements Serializable {
    public static final String TRACE_MASK = "XPMCSPA";
    private NamespaceIndex namespaceIndex = null;
    private DocumentRootNode documentRootNode = null;
    public SerializedPanel(NamespaceIndex namespaceIndex,
            DocumentRootNode documentRootNode) {
        this.namespaceIndex = namespaceIndex;
        this.documentRootNode = documentRootNode;
    }
    public NamespaceIndex getNamespaceIndex() {
        return namespaceIndex;
    }
    public DocumentRootNode getDocumentRootNode() {
        return documentRootNode;
    }
}
