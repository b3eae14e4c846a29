package com.ibm.hwmca.fw.servlet.pmod.datamodel.impl;

import com.ibm.hwmca.fw.servlet.pmod.PmDataBean;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.ExpressionEnabled;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmEditableComboBoxModel;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Hmc_DataItemNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Hmc_ModelExpressionNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.TextNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.event.NodeTreeEvent;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.event.NodeTreeListener;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.AbstractDescriptor;
import com.ibm.ui.framework.DataBean;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Model which is updated by receiving events from the Node tree.  This model also
 * supports mutable property expression model elements and editable combo boxes.
 */
public class MutableListModelTreeImpl implements PmEditableComboBoxModel, NodeTreeListener, ExpressionEnabled {
	private final static String TRACE_MASKT = "XPMDLMTT"; //TRACE
	private final static String TRACE_MASKF = "XPMDLMTF"; //TRACE
	
	private Node modelRoot = null;
	private List data = null;
    private List evalExpr = null;
	private Map mapping = null;
    private Method getList = null;
    private Method getSelected = null;
    private Method setSelected = null;
    /**
     * Selection indices point into data. The extra index data.size() stands for the editable combo
     * box text. For example, with three items, index 3 selects editableText.
     */
    private int[] selected = null;
    private String editableText = "";
	private final static Class[] CLASS_ARGS_SET_SELECTED = { String.class };
    
    /**
     * Constructor
     * @param modelRoot - the Node that is the root of the model (e.g. hmc_list)
     */
	public MutableListModelTreeImpl(Node modelRoot) {
		// The listener is registered on the document root, so this model receives events for every
		// node in the tree. The event handlers filter by source.
		Trace.trace(TRACE_MASKF, "MLMTI: <ctor> root node is: " + modelRoot); //TRACE
		this.modelRoot = modelRoot;
		data = new ArrayList();
        evalExpr = new ArrayList();
		mapping = new HashMap();
        selected = new int[0];

        // Be notified of node changes
        modelRoot.getDocumentRoot().addNodeTreeListener(this);
	}
    
    /**
     * Find the model ID (as declared in an hmc_model element) for this model, if present
     * @return - the model id, or "" (the empty string) if not found
     */
    public String getModelId() {
        // The model id is read from the parent's hmc:model attribute. "" means there is no id.
        String id = modelRoot.getParent().fetchAttribute("hmc", "model", false, false);
        return id == null ? "" : id;
    }

    /**
     * Re-built (initializing for the first time) the model contents
     */
    public void init() {
		Trace.trace(TRACE_MASKF,"MLMTI: init()"); //TRACE
        refresh();
    }

    /**
     * This model is built and cached.  Signal it to refresh itself.
     */
	public void refresh() {
        // If we're on the editable text value, skip refresh
        if (selected == null || selected.length <= 0 ||
                selected[0] != data.size() || data.size() <= 0) {
            // Reaching this branch means the selection is not on the editable slot. The list, the
            // id mapping, the evaluated expressions and the selection are all rebuilt from
            // scratch. Any values set through setExpression must be set again after a refresh.
            data.clear();
            mapping.clear();
            evalExpr.clear();
            selected = new int[0];
            populateFromBean();
            // Markup data items are used only when the bean supplied no elements. Bean and markup
            // items are never mixed.
            if (data.size() == 0) {
                populateFromMarkup();
            }
            // This must run after the list is populated, because setSelectedCompat resolves names
            // through data.indexOf.
            populateSelection();
        } else {
            Trace.trace(TRACE_MASKF,"skipping refresh, we're on the editable value"); //TRACE
        }
    }
    
    private void populateSelection() {
        // Populate the selection from the bean
		PmDataBean bean = modelRoot.getPanelModel().getDataBean();
		// Without a getter for the bound value, the selection stays empty after refresh.
		if (bean instanceof DataBean && getSelected != null) {
            try {
                String selectedItem = (String)getSelected.invoke(bean, null);
                if (selectedItem != null) {
                    setSelectedCompat(new String[] { selectedItem });
                }
                Trace.trace(TRACE_MASKF,"MLMTI: populateFromBean()-- set selected items to ListModel"); //TRACE
            } catch (Exception e) {
                Trace.trace(TRACE_MASKF,"MLMTI: populateFromBean()-- exception getting selected value: " + e.getMessage()); //TRACE
            }
        }
    }
    
    private void populateFromBean() {
		PmDataBean bean = modelRoot.getPanelModel().getDataBean();
		if (bean instanceof DataBean) {
			String binding = modelRoot.fetchAttribute("hmc", "binding_id", false);
            if (binding != null && binding.length() > 0) {
                binding = binding.substring(0, 1).toUpperCase() + binding.substring(1);
            }
			Trace.trace(TRACE_MASKF,"MLMTI: populateFromBean()-- binding: " + binding); //TRACE

			if (binding != null && !binding.equals("")) {
                // Accessors are looked up once and cached. Later refreshes reuse them even if the
                // binding attribute changes.
                if (getList == null) {
                    try {
                        getList = bean.getClass().getMethod("get" + binding + "List", null);
                    } catch (Exception e) {
                        Trace.trace(TRACE_MASKF, "MLMTI - exception finding getList (uppercase)");
                    }
                }
                if (getSelected == null) {
                    try {
                        getSelected = bean.getClass().getMethod("get" + binding, null);
                    } catch (Exception e) {
                        Trace.trace(TRACE_MASKF, "MLMTI - exception finding getSelected (uppercase)");
                    }
                }
                if (setSelected == null) {
                    try {
                        setSelected = bean.getClass().getMethod("set" + binding,
                                CLASS_ARGS_SET_SELECTED);
                    } catch (Exception e) {
                        Trace.trace(TRACE_MASKF, "MLMTI - exception finding setSelected (uppercase)");
                    }
                }

                // This retries with the first letter lowercased, but only for accessors not
                // already found above. With binding "port", it tries getPortList, getPort and
                // setPort(String) first, then getportList, getport and setport(String).
                binding = binding.substring(0, 1).toLowerCase() + binding.substring(1);
                if (getList == null) {
                    try {
                        getList = bean.getClass().getMethod("get" + binding + "List", null);
                    } catch (Exception e) {
                        Trace.trace(TRACE_MASKF, "MLMTI - exception finding getList (lowercase)");
                    }
                }
                if (getSelected == null) {
                    try {
                        getSelected = bean.getClass().getMethod("get" + binding, null);
                    } catch (Exception e) {
                        Trace.trace(TRACE_MASKF, "MLMTI - exception finding getSelected (lowercase)");
                    }
                }
                if (setSelected == null) {
                    try {
                        setSelected = bean.getClass().getMethod("set" + binding,
                                CLASS_ARGS_SET_SELECTED);
                    } catch (Exception e) {
                        Trace.trace(TRACE_MASKF, "MLMTI - exception finding getSelected (lowercase)");
                    }
                }
                
                // Null descriptors are skipped. Each descriptor's title becomes the list value and
                // its name becomes the id.
                if (getList != null) {
                    // Populate the list elements
                    try {
                        AbstractDescriptor[] values = (AbstractDescriptor[])getList.invoke(bean, null);
                        if (values != null) {
                            for (int i=0; i<values.length; i++) {
                                if (values[i] != null) {
                                    addElementCompat(values[i].getTitle(), values[i].getName());
                                }
                            }
                        }
                        Trace.trace(TRACE_MASKF,"MLMTI: populateFromBean()-- added all elements to ListModel"); //TRACE
                    } catch (Exception e) {
                        Trace.trace(TRACE_MASKF,"MLMTI: populateFromBean()-- exception retrieving list: " + e.getMessage()); //TRACE
                        Trace.trace(TRACE_MASKF,e);
                    }
                }
			}
		}
    }
    
    private void populateFromMarkup() {
		List children = modelRoot.getChildren();
		Iterator iterator = children.iterator();
		while (iterator.hasNext()) {
			Trace.trace(TRACE_MASKF,"MLMTI: init() considering child"); //TRACE
			Node child = (Node)iterator.next();
			// An item's id is mapped only when non-empty, but every item's value is added to data
			// in child order.
			if (child != null && child instanceof Hmc_DataItemNode) {
				String id = child.getId();
				String value = child.fetchAttribute("hmc", "value", true);
				if (id != null && !id.equals("")) {
					Trace.trace(TRACE_MASKF,"MLMTI: init() adding to named map"); //TRACE
					mapping.put(id, value);
				}
				Trace.trace(TRACE_MASKF,"MLMTI: init() adding to data set"); //TRACE
				data.add(value);
			}
		}
    }
    
    /**
     * Set the text value to be used for the editable text string in a combo box.
     * If the editable item is currently selected, the bean is updated with the new text as well.
     * @param text - the text to store with this model (overwritten each time the
     * method is called) for use in editable combo boxes
     */
    public void setEditableText(String text) {
        Trace.trace(TRACE_MASKF, "MLMTI: setEditableText(" + text + ")"); //TRACE
        if (text == null) {
            text = "";
        }
        editableText = text;
        // The bean is written only while the editable slot is selected. Otherwise the text is just
        // stored for later selection.
        if (selected != null && selected.length > 0 && selected[0] == data.size()) {
            try {
                PmDataBean bean = modelRoot.getPanelModel().getDataBean();
                setSelected.invoke(bean, text);
                Trace.trace(TRACE_MASKF, "MLMTI: setEditableText(" + text + ")"); //TRACE
            } catch (Exception e) {
                Trace.trace(TRACE_MASKF, "MLMTI: setEditableText()-- error setting selection into bean.  Rethrowing..");
                String msg = null;
                // The message prefers the bean setter's own exception over the reflection
                // wrapper's. It falls back to the outer exception, then to "", so the rethrown
                // RuntimeException always has a non-null message.
                if (e instanceof InvocationTargetException) {
                    msg = ((InvocationTargetException)e).getCause().getLocalizedMessage();
                    if (msg == null) {
                        msg = ((InvocationTargetException)e).getCause().getMessage();
                    }
                }
                if (msg == null) {
                    msg = e.getLocalizedMessage();
                }
                if (msg == null) {
                    msg = e.getMessage();
                }
                if (msg == null) {
                    msg = "";
                }
                throw new RuntimeException(msg, e);
            }
        }
    }
	
    /***********************************************************************************
     * PmListModel Interface
     **********************************************************************************/
    
	/**
	 * Removes the element at the position specified by index.  Throws
     * IllegalArgumentException if the index is invalid
	 */
	public void removeElementAt(int index) throws IllegalArgumentException {
		if (index >= 0 && index < data.size()) {
            removeElementAtCompat(index);
        } else {
            throw new IllegalArgumentException(
                "Index specified was invalid for list operation (" + index + ")");
        }
	}
    
	/**
	 * Removes the element at the position specified by index.  Throws
     * IllegalArgumentException if the index is invalid.
     * 
     * Also removes the mapping for this removed element
	 */
	public void removeElementAtCompat(int index) throws IllegalArgumentException {
        if (index >= 0 && index < data.size()) {
            Trace.trace(TRACE_MASKF, "MLMTI: removing element at index: " + index);
            Object dataVal = data.get(index);
            Object key = null;
            Set keys = mapping.keySet();
            // When several ids map to the same value, the last one found in iteration order is
            // removed. If none matches, removing the null key leaves the mapping unchanged.
            for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
                Object tmpKey = iterator.next();
                if (mapping.get(tmpKey).equals(dataVal)) {
                    key = tmpKey;
                }
            }
            mapping.remove(key);
            data.remove(index);
        } else {
            throw new IllegalArgumentException(
                "Index specified was invalid for list operation (" + index + ")");
        }
	}

	/**
	 * Adds element to the end of the data list. If duplicate elements are added, no difference
     * is identified between the cases!
	 */
	public void addElement(String element){
		data.add(element);
	}

	/**
	 * Adds element to the end of the data list. If duplicate elements are added, no difference
     * is identified between the cases!
     * 
	 * Also maps the element ID to this inserted element
	 */
	public void addElementCompat(String element, String elementId) {
        // Elements without an id go only into data, so they cannot be found through the id
        // methods.
        if (elementId != null && !elementId.equals("")) {
            Trace.trace(TRACE_MASKF,
                "MLMTI: add element with id: " + element + "," + elementId); //TRACE
            mapping.put(elementId, element);
            data.add(element);
        } else {
            data.add(element);
        }
	}
	
	/**
	 * Inserts element at index position in the data list. If duplicate elements are added,
     * no difference is identified between the cases!
	 */
	public void insertElementAt(String element, int index){
        // An out-of-range index, negative or at the end, appends instead of failing.
        if (index >= 0 && index < data.size()) {
            data.add(index, element);
        } else {
            data.add(element);
        }
	}

	/**
	 * Inserts element at index position in the data list. If duplicate elements are added,
     * no difference is identified between the cases!
     * 
     * Also maps the element ID to this inserted element
	 */
	public void insertElementAtCompat(String element, String elementId, int index){
		Trace.trace(TRACE_MASKF,
            "MLMTI: insert element with id at: "
            + element + "," + elementId + "," + index); //TRACE
        // An out-of-range index appends. The id mapping is recorded only for a non-empty id.
        if (index >= 0 && index < data.size()) {
			data.add(index, element);
		} else {
            data.add(element);
        }
        if (elementId != null && !elementId.equals("")) {
            mapping.put(elementId, element);
        }
	}

	/**
	 * Removes the first occurrence of element from the list, if one is present. 
	 */
	public void removeElement(String element){
		Trace.trace(TRACE_MASKF,"MLMTI: remove element: " + element); //TRACE
		data.remove(element);
	}

	/**
	 * Removes the first occurrence of element from the list, if one is present. 
     * 
     * If an element exists for the specified ID, it is also removed from
     * the data mapping
	 */
	public void removeElementCompat(String elementId){
        // An unknown id leaves the mapping unchanged. data.remove then looks for a null element.
        if (elementId != null && !elementId.equals("")) {
            Trace.trace(TRACE_MASKF, "MLMTI: remove element id: " + elementId);
            Object elementVal = mapping.get(elementId);
            mapping.remove(elementId);
            data.remove(elementVal);
        } else {
            throw new IllegalArgumentException(
                "Element ID can not be null or the empty string for compatiblity mode operations");
        }
	}

	/**
	 * Returns the number of elements in the list
	 */
	public int getSize(){
		return data.size();
	}

	/**
	 * Returns the element stored at position index in the data list
     * @param index - the index of the element to return.  If the
     * index selected is specified, and an evaluation of the element
     * is stored, that evaluation is used as the return value.
	 */
	public String getElementAt(int index) throws IllegalArgumentException {
		if (index >= 0 && index < data.size()) {
			// An evaluated expression at this index takes the place of the raw item. Indices past
			// the evaluations return the raw data.
			if (index >= evalExpr.size()) {
                return (String)data.get(index);
            } else {
                return (String)evalExpr.get(index);
            }
		} else {
			throw new IllegalArgumentException(
				"Index specified was invalid for list operation (" + index + ")");
		}
	}

    /***********************************************************************************
     * PmListSelectionModel Interface
     **********************************************************************************/
	/**
	 * Returns an array of indices of all selected elements
	 */
	public int[] getSelected() {
		Trace.trace(TRACE_MASKF,"MLMTI: getSelected() "); //TRACE
		// This returns the model's own array, not a copy.
		return selected;
	}
    
	/**
	 * Sets the selected elements to be those represented by the indices array.
	 */
    public void setSelected(int[] selected) {
		Trace.trace(TRACE_MASKF,"MLMTI: setSelected() "); //TRACE
        if (selected == null) {
            this.selected = new int[0];
        } else {
            // The caller's array is kept without copying. Later changes to it change this model's
            // selection.
            this.selected = selected;
        }
		if (setSelected != null) {
            if (selected != null) {
                for (int i=0; i<selected.length; i++) {
                    Trace.trace(TRACE_MASKF,"selected["+i+"]: " + selected[i]); //TRACE
                }
            } else {
                Trace.trace(TRACE_MASKF,"selected[] was null"); //TRACE
            }

            PmDataBean bean = modelRoot.getPanelModel().getDataBean();
            
            // An empty selection is passed to the bean as a null value. Failures here and below
            // are only traced, and the model keeps the new selection.
            if (this.selected.length == 0) {
                try {
                    setSelected.invoke(bean, new Object[] { null });
                } catch (Exception e) {
                    Trace.trace(TRACE_MASKF,"MLMTI: setSelected()-- error setting empty selection into bean "); //TRACE
                }
            } else {
                String[] vals = getSelectedCompat();
                if (vals != null && vals.length > 0 && vals[0] != null) {
                    // Skip this if we're on the editable value
                    if (vals.length == 1 && vals[0].equals(editableText)) {
                        Trace.trace(TRACE_MASKF,"skipping setSelected... we're in the editable section"); //TRACE
                    } else {
                        try {
                            // Only the first selected value reaches the bean, because the bound
                            // setter takes a single String.
                            setSelected.invoke(bean, vals[0]);
                            Trace.trace(TRACE_MASKF,"MLMTI: setSelected(" + vals[0] + ")"); //TRACE
                        } catch (Exception e) {
                            Trace.trace(TRACE_MASKF,"MLMTI: setSelected()-- error setting selection into bean "); //TRACE
                        }
                    }
                }
            }
		}
	}
    
	/**
	 * Returns the values of all the selected elements, using the stored
     * evaluation of an element where one exists.
	 */
	public String[] getSelectedCompat() {
		Trace.trace(TRACE_MASKF,"MLMTI: getSelectedCompat() "); //TRACE
		String[] selectedNames = new String[selected.length];
		for (int i=0; i<selected.length; i++) {
            Object value = null;
            // The editable slot yields editableText. Other indices yield the stored evaluation
            // when one exists for that index, else the raw item.
            if (selected[i] == data.size()) {
                value = editableText;
            } else {
                if (selected[i] >= evalExpr.size()) {
                    value = data.get(selected[i]);
                } else {
                    value = evalExpr.get(selected[i]);
                }
            }
            selectedNames[i] = (String)value;
        }
		return selectedNames;
	}
	
	/**
	 * Sets the selected elements to be those represented by names.  If
     * called with null (or an empty array), selects nothing.
     * @compatibility - Throws IllegalArgumentException if an invalid
     * (or unable to be run in compat mode) name is passed.
     * 
	 */
    public void setSelectedCompat(String[] selectedNames) throws IllegalArgumentException {
    	Trace.trace(TRACE_MASKF,"MLMTI: setSelectedCompat() "); //TRACE
        if (selectedNames != null) {
            // The previous selection is restored when any name is rejected. Names are
            // matched by value with indexOf, so with duplicate values the first occurrence is
            // always selected.
            int[] oldSelected = selected;
            selected = new int[selectedNames.length];
            for (int i=0; i<selected.length; i++) {
                if (selectedNames[i] == null || selectedNames[i].equals("")) {
                    selected = oldSelected;
                    throw new IllegalArgumentException(
                        "Element ID can not be null or the empty string for compatiblity mode operations");
                }
                Trace.trace(TRACE_MASKF,"setSelectedCompat["+i+"]: " + selectedNames[i]); //TRACE
                selected[i] = -1;
                if (selected[i] == -1) {
                    selected[i] = data.indexOf(selectedNames[i]);
                    if (selected[i] == -1) {
                        selected = oldSelected;
            			throw new IllegalArgumentException(
            				"Data mapping & list model do not contain element: " + selectedNames[i]);
                    }
                }
            }
        } else {
            Trace.trace(TRACE_MASKF,"MLMTI: setSelectedCompat - no selection"); //TRACE
            selected = new int[0];
        }
	}

    /***********************************************************************************
     * Data Mapping Methods
     **********************************************************************************/

	/**
	 * Returns true if data mapping has the specified id
	 */
	public boolean containsHmcId(String id) {
		return mapping.containsKey(id);
	}
	
	/**
	 * Returns the element mapped to the specified id, or null if none
	 */
	public Object getValueByHmcId(String id) {
		return mapping.get(id);
	}

    /***********************************************************************************
     * Interface: ExpressionEnabled
     **********************************************************************************/

    public Hmc_ModelExpressionNode[] getExpressionNodes() {
        // Figure out where we're going to put them
        Node tmpParent = null;
        // Expression nodes are attached near this model inside the grandparent's children. The
        // search walks backward over TextNode entries from a match. Reaching index 0 gives null.
        // Setting i to childrenLength ends the loop.
        List children = modelRoot.getParent().getParent().getChildren();
        int childrenLength = children.size();
        for (int i=1; i<childrenLength; i++) {
            if (children.get(i) == modelRoot.getParent()) {
                tmpParent = (Node)children.get(--i);
                while (tmpParent != null && tmpParent instanceof TextNode) {
                    if (i == 0) {
                        tmpParent = null;
                    } else {
                        tmpParent = (Node)children.get(--i);
                    }
                }
                i = childrenLength;
            }
        }
        // If no anchor is found, the grandparent itself becomes the parent of the expression
        // nodes.
        if (tmpParent == null) {
            tmpParent = modelRoot.getParent().getParent();
        }

        // Create the node objects representing the elements in this list
        Hmc_ModelExpressionNode[] nodes = new Hmc_ModelExpressionNode[data.size()];
        // There is one node per raw data item, whether or not it has an evaluation. The position
        // is passed as a string, for example "0" and "1" for two items. A null item becomes empty
        // text.
        for (int i=0; i<nodes.length; i++) {
            Properties p = new Properties();
            p.put("modelType", "list");
            p.put("modelID", getModelId());
            Object txt = data.get(i);
            p.put("text", txt == null ? "" : txt);
            p.put("index", new Integer(i).toString());
            nodes[i] = new Hmc_ModelExpressionNode(tmpParent, p);
        }
        return nodes;
    }
    
    public void setExpression(String text, int index) {
        if (evalExpr.size() > index) {
            Trace.trace(TRACE_MASKF, "removing expr " + index);
            evalExpr.remove(index);
        }
        Trace.trace(TRACE_MASKF, "adding expr " + index + " (" + text + ")");
        // List.add(index, ...) requires index <= evalExpr.size(). Evaluations therefore have to be
        // supplied in order starting at 0, or an IndexOutOfBoundsException is thrown. An existing
        // entry at the index is replaced rather than shifted.
        evalExpr.add(index, text);
    }

    /***********************************************************************************
     * Interface: NodeTreeListener
     **********************************************************************************/


	/**
	 * When new node is added, it may represent a new list element.  The model is then
     * updated to contain this new element.
	 */
	public void nodeAdded(NodeTreeEvent event) {
		Trace.trace(TRACE_MASKF,"MLMTI: nodeAdded() "); //TRACE
		Node parent = (Node)event.getSource();
		// Events from the whole document arrive here. Only items added directly under this model's
		// root are handled.
		if (parent == modelRoot) {
			Node node = event.getNode();
			if (node instanceof Hmc_DataItemNode) {
				List children = parent.getChildren();
				// childIndex counts only the data items before this node. It is used
				// directly as the list position. An index beyond the end appends the value.
				int childIndex = 0;
				for (int i = 0; i < children.size() && children.get(i) != node; i++) {
					if (children.get(i) instanceof Hmc_DataItemNode) {
						childIndex++;
					}
				}
				
				String id = node.getId();
				String value = node.fetchAttribute("hmc", "value", true);
				if (id != null && !id.equals("")) {
					insertElementAtCompat(value, id, childIndex);
				} else {
					insertElementAt(value, childIndex);
				}
			}
		}
	}

	/**
	 * A node was removed, so the model may need to remove the list element
     * which was removed as well.  Only list element nodes removed directly
     * from the model root are handled.
	 */
	public void nodeRemoved(NodeTreeEvent event) {
		Trace.trace(TRACE_MASKF,"MLMTI: nodeRemoved() "); //TRACE
		Node parent = (Node)event.getSource();
		// Only items removed directly under this model's root are handled. An item with an id is
		// removed through its mapping. Otherwise the first element equal to its value is removed.
		if (parent == modelRoot) {
			Node node = event.getNode();
			if (node instanceof Hmc_DataItemNode) {
                String id = node.getId();
                String value = node.fetchAttribute("hmc", "value", true);
                if (id != null && !id.equals("")) {
                    removeElementCompat(id);
                } else {
                    removeElement(value);
                }
            }
		}
	}
    
	/**
	 * Get an array of names for the current selected elements in this model
     * @return - an array of names.  If the existing selection is empty,
     * this method returns an empty array.
	 */
	public String[] getSelectedNames() {
		String[] selectedNames = new String[selected.length];
		Set keys = mapping.keySet();
		for (int i=0; i<selected.length; i++) {
            Object value = null;
            // The editable slot reports editableText. It still goes through the id lookup below.
            if (selected[i] == data.size()) {
                value = editableText;
            } else {
                value = data.get(selected[i]);
            }
			if (value != null) {				
				boolean found = false;
				// An element is reported by the id that maps to it, if there is one. When several
				// ids share a value, the last one found in iteration order wins. Unmapped values
				// are reported as themselves, and null values are reported as "".
				for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
					Object key = iterator.next();
					if (mapping.get(key) != null && mapping.get(key).equals(value)) {
						selectedNames[i] = (String)key;
						found = true;
					}
				}
				if (!found && value instanceof String) {
					selectedNames[i] = (String)value;
				}
			} else {
				selectedNames[i] = "";
			}
		}
		return selectedNames;
	}
	
}
