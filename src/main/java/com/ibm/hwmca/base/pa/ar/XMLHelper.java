/*
 * Converts objects to and from an XML form by reflection, and supplies the small DOM lookups that
 * form relies on. outToXML writes one section per class level, named by the simple class name,
 * with each field as a child element whose class attribute holds a one-letter type code or L plus
 * a class name. rebuildObject reverses this: it creates the object from the root's class
 * attribute, walks the class chain with getWorkSection, and passes each field element to
 * getValueNativeObject, which picks a setter, a wrapper parse or a constructor from the code.
 * getWorkSection, getAttributeValue and getRealValue answer every lookup. The helpers share no
 * mutable state.
 */
package com.ibm.hwmca.base.pa.ar;

import com.ibm.hwmca.base.pa.util.GenericNonValidatingParser;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.XMLEncodeable;
import com.ibm.hwmca.fw.pa.problem.history.HistoryEntry;
import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.util.CommonXMLParser;
import com.ibm.hwmca.fw.util.Trace;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * Every helper below is static and needs no instance; the constructor does nothing but record a
 * trace entry.
 */
public class XMLHelper extends CommonXMLParser implements ErrorHandler {
    /**
     * The T mask carries parse and lookup failures, and the D mask carries entry, exit and
     * per-field detail.
     */
    private static final String TRACE_MASKT = "XPALXMLT";
    private static final String TRACE_MASKF = "XPALXMLF";
    private static final String TRACE_MASKD = "XPALXMLD";

    private static final String problemTag = "xframe-problem";
    private static final String mapTag = "map";
    private static final String TAG_MESSAGES ="MESSAGES";
    private static final String TAG_REFCODE="REFCODE";
    private static final String TAG_MESSAGE_NUMBER="MESSAGE_NUMBER";
    private static final String TAG_TRUE="TRUE";

    public static final String PROBLEM_STATE_CREATED="0";
    public static final String PROBLEM_STATE_OPENED="1";
    public static final String PROBLEM_STATE_CLOSED="2";
    public static final String CREATED="CREATED";
    public static final String OPENED="OPENED";
    public static final String CLOSED="CLOSED";

    public final static String xmlProblemsFile = "/home/appuser/javahmc/linuxhmc/data/pa/problems.xml";
    public final static String xml2ProblemMap = "/home/appuser/javahmc/linuxhmc/data/pa/XML2ProblemMap.xml";

    public XMLHelper() throws SAXNotRecognizedException, SAXNotSupportedException {
        Trace.trace(TRACE_MASKD, "XMLHelper.ctor");
    }
    /**
     *
     * @param elems
     * @param pad
     */
    public static void poundNameValuesOut(NodeList elems,String pad) {
        // Prints the subtree to standard output, indenting each level four spaces more than its
        // parent. A node with children prints its element name and its attributes, then recurses.
        // A childless node prints only if it is an element, and its value line shows null because
        // a DOM element has no node value. Childless text nodes, which hold the actual text, land
        // in the else branch and print nothing.
        String thisPad = "    "+pad;
        for(int i = 0;i<elems.getLength();i++) {
            Node thisProblem = elems.item(i);
            if(thisProblem.hasChildNodes()) {
                if(thisProblem.getNodeType()==Node.ELEMENT_NODE)
                    System.out.println(thisPad+"name= "+thisProblem.getNodeName());
                if(thisProblem.getNodeType()==Node.TEXT_NODE)
                    System.out.println(thisPad+"value= "+thisProblem.getNodeValue());
                if(thisProblem.hasAttributes()) {
                    System.out.println(thisPad+"Nodes Attribute count"+thisProblem.getAttributes().getLength());
                    for(int attrIndex=0; attrIndex<thisProblem.getAttributes().getLength(); attrIndex++) {
                        System.out.println(thisPad + thisProblem.getAttributes().item(attrIndex).getNodeName()+ " value=" +thisProblem.getAttributes().item(attrIndex).getNodeValue());
                    }
                }
                poundNameValuesOut(thisProblem.getChildNodes(),thisPad);
            } else {
                if(thisProblem.getNodeType()==Node.ELEMENT_NODE) {
                    System.out.println(thisPad+"childless name= "+thisProblem.getNodeName());
                    if(thisProblem.hasAttributes()) {
                        System.out.println(thisPad+"Nodes Attribute count"+thisProblem.getAttributes().getLength());
                        for(int attrIndex=0; attrIndex<thisProblem.getAttributes().getLength(); attrIndex++) {
                            System.out.println(thisPad + thisProblem.getAttributes().item(attrIndex).getNodeName()+ " value=" +thisProblem.getAttributes().item(attrIndex).getNodeValue());
                        }
                    }
                    System.out.println(thisPad+"childless type= "+thisProblem.getNodeType());
                    System.out.println(thisPad+"childless value= "+thisProblem.getNodeValue());
                }
            }
        }
    }
    /**
     * Returns the value of the first child only, so <count>42</count> yields "42". If the first
     * child is an element, the DOM value is null. A node without children gives an empty string,
     * not null.
     */
    public static String getRealValue(Node thisNode) {
        if(thisNode.hasChildNodes()) {
            return thisNode.getChildNodes().item(0).getNodeValue();
        } else {
            return new String();
        }
    }
    public static Node getWorkSection(Node elem, String sectionToLookFor) {
        // Depth-first preorder search. The node itself is tested first, then each child by name
        // before the search descends into it, so the first match in document order wins. Null
        // means no node in the subtree has that name. Names are compared exactly, and text nodes
        // are named #text, so they match only a search for #text.
        Node tempNode=null;
        if(elem.getNodeName().equals(sectionToLookFor)) {
            return elem;
        } else {
            // only need to loop if section has children
            for(int i=0; i<elem.getChildNodes().getLength(); i++) {
                if(elem.getChildNodes().item(i).getNodeName().equals(sectionToLookFor)) {
                    return elem.getChildNodes().item(i);
                } else {
                    // do recursive call on this node keep searching for what we want
                    if(elem.getChildNodes().item(i).hasChildNodes()) {
                        Node workNode = getWorkSection(elem.getChildNodes().item(i),sectionToLookFor);
                        if(workNode!=null)
                            return workNode;
                    }
                }
            }
        }
        return tempNode;
    }
    public static String getAttributeValue(Node elem, String attr2look4) {
        // Returns the value of the first attribute named attr2look4. The result is null when the
        // node has no attributes or none matches, and getValueNativeObject treats that null as "no
        // class code".
        String name=null;
        if(elem.hasAttributes()) {
            for(int i=0; i<elem.getAttributes().getLength(); i++) {
                if(elem.getAttributes().item(i).getNodeName().equals(attr2look4)) {
                    return elem.getAttributes().item(i).getNodeValue();
                }

            }
            return name;
        }
        return name;
    }
    public static void getServiceHistoryValues(Node elem, String xmlName,ArrayList values) {
        // The xmlName argument is overwritten, so only history-entry elements are collected
        // whatever the caller passes. Each match appends a HistoryEntry built from its value
        // attribute, read as an int, and its date attribute, read through convertToDate. The
        // search then descends into every child that has children, matched ones included, so
        // nested entries reach the caller's list in preorder.
        xmlName = "history-entry";
        if(elem.hasChildNodes()) {
            for(int i=0; i<elem.getChildNodes().getLength(); i++) {
                // should only have history-entry as a node
                if(elem.getChildNodes().item(i).getNodeName().equals(xmlName)) {
                    values.add(new com.ibm.hwmca.fw.pa.problem.history.HistoryEntry());
                    HistoryEntry thisHistoryEntry = (HistoryEntry)values.get(values.size()-1);
                    if (thisHistoryEntry==null)
                        System.out.println("this historyEntry is null");
                    // Integer.parseInt throws NumberFormatException when the value attribute is
                    // missing or not numeric, and nothing here catches it. An unparsable date
                    // instead comes back from convertToDate as null and is passed on as is.
                    thisHistoryEntry.setHistory( Integer.parseInt(getAttributeValue(elem.getChildNodes().item(i),"value")),
                            convertToDate( getAttributeValue(elem.getChildNodes().item(i),"date") ) );
                }
                if(elem.getChildNodes().item(i).hasChildNodes()) {
                    getServiceHistoryValues(elem.getChildNodes().item(i),xmlName,values);
                }
            }
        }
    }
    public static ArrayList getServiceHistoryValues(Node elem) {
        // Performs the same walk as the overload above. Here each recursion builds its own list
        // and the parent merges it with addAll, so the order is the same preorder. An element
        // without children yields an empty list.
        ArrayList values = new ArrayList();
        String xmlName = "history-entry";
        if(elem.hasChildNodes()) {
            for(int i=0; i<elem.getChildNodes().getLength(); i++) {
                // should only have history-entry as a node
                if(elem.getChildNodes().item(i).getNodeName().equals(xmlName)) {
                    values.add(new com.ibm.hwmca.fw.pa.problem.history.HistoryEntry());
                    HistoryEntry thisHistoryEntry = (HistoryEntry)values.get(values.size()-1);
                    if (thisHistoryEntry==null)
                        System.out.println("this historyEntry is null");
                    thisHistoryEntry.setHistory( Integer.parseInt(getAttributeValue(elem.getChildNodes().item(i),"value")),
                            convertToDate( getAttributeValue(elem.getChildNodes().item(i),"date") ) );
                }
                if(elem.getChildNodes().item(i).hasChildNodes()) {
                    values.addAll(getServiceHistoryValues(elem.getChildNodes().item(i)));
                }
            }
            return values;
        }
        return values;
    }
    /**
     * 
     * @param methods
     * @param nameToMatch
     * @param prefix
     * @return
     */
    private static int getMethodIndex(Method[] methods,String nameToMatch, String prefix) {
        // Returns the index of the first method whose lower-cased name contains
        // prefix+nameToMatch, also lower-cased, or -1 when none does. Matching is by substring:
        // prefix "set" with "Count" matches both setCount and resetCount, whichever comes first in
        // the array, and reflection does not fix that order.
        int index =-1;  //dflt to bad,valid values =0 ... methods.length-1
        for(int i = 0; i<methods.length; i++) {
            if(methods[i].getName().toLowerCase().indexOf((prefix+nameToMatch).toLowerCase())!=-1){
                Class[] params =  methods[i].getParameterTypes();
                return i;
            }
        }
        return index;
    }
    public static Date convertToDate(String dateStr) {
        Date myDate=null;
        // The pattern follows the layout that Date.toString produces. Locale.US keeps English day
        // and month names parseable whatever the default locale is. A new formatter per call
        // avoids sharing a SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd kk:mm:ss zzz yyyy", Locale.US); // the zzz is a timezone "specifier"
        try{
            myDate = sdf.parse(dateStr);
            System.out.println("myDate parsed out = "+myDate.toString());
        }catch(Exception e) {
            Trace.trace(TRACE_MASKT,"convertToDate: unable to parse date "+dateStr);
        }
        return myDate;
    }
    public static Method getMyMethod(Object obj,String name,Class[] parmTypes) {
        Method returnMethod =null;
        try {
            // Class.getMethod finds only public methods, inherited ones included, and needs an
            // exact parameter match, so a setter taking int is not found with Integer.class. Every
            // failure is swallowed and reported as null.
            returnMethod= obj.getClass().getMethod(name,parmTypes);
        } catch(Exception e) {
        }

        return returnMethod;
    }
    /**
     *
     * @param node2WorkWith
     * @param keyName
     * @return
     */
    public static String[] getAllChildrenWithName(Node node2WorkWith, String keyName) {
        // Scans direct children only, not deeper descendants, and collects each match's
        // first-child text through getRealValue in document order. A null node or no match returns
        // a zero-length array, never null.
        String[] returnString = new String[0];
        ArrayList ourValues = new ArrayList();
        if(node2WorkWith!=null) {
            for(int i = 0; i<node2WorkWith.getChildNodes().getLength(); i++) {
                Node thisElement = node2WorkWith.getChildNodes().item(i);
                if(thisElement.getNodeName().equals(keyName)) {
                    ourValues.add(getRealValue(thisElement));
                }
            }
        }
        if(ourValues.size()>0) {
            return (String[]) ourValues.toArray(new String[0]);
        } else {
            return returnString;
        }
    }
    /**
     *
     * @param node2WorkWith
     * @param keyName
     * @return
     */
    public static ArrayList getAllChildrenWithNameValues(Node node2WorkWith, String keyName) {
        // Performs the same scan as getAllChildrenWithName but returns the list itself; a null
        // node gives an empty list.
        ArrayList ourValues = new ArrayList();
        if(node2WorkWith!=null) {
            for(int i = 0; i<node2WorkWith.getChildNodes().getLength(); i++) {
                Node thisElement = node2WorkWith.getChildNodes().item(i);
                if(thisElement.getNodeName().equals(keyName)) {
                    ourValues.add(getRealValue(thisElement));
                }
            }
            return ourValues;
        } else {
            return ourValues;
        }
    }
    /**
     *
     * @param node2WorkWith
     * @param keyName
     * @param key
     * @return
     */
    public static ArrayList getAttrValuesForAllChildrenWithNameWithKey(Node node2WorkWith, String keyName,String key) {
        // Collects the key attribute of each direct child named keyName, in order. A child without
        // that attribute contributes a null entry, so the list size always equals the number of
        // matching children.
        ArrayList ourValues = new ArrayList();
        if(node2WorkWith!=null) {
            for(int i = 0; i<node2WorkWith.getChildNodes().getLength(); i++) {
                Node thisElement = node2WorkWith.getChildNodes().item(i);
                if(thisElement.getNodeName().equals(keyName)) {
                    ourValues.add(getAttributeValue(thisElement,key));
                }
            }
            return ourValues;
        } else {
            return ourValues;
        }
    }
    /**
     *
     * @param type
     * @param tagName
     * @return
     */
    public static String createTag(Class type,String tagName) {
        // Wrapper classes get a lowercase letter, primitives the matching uppercase letter, and
        // anything else L plus the full class name. For example, Integer.class with tag count
        // gives <count class="i">, int.class gives <count class="I">, and int[].class, whose name
        // is [I, gives class="L[I". getValueNativeObject sends the uppercase codes Z, C, S, I, J,
        // F and D through a setter and assigns the lowercase ones to the field directly.
        String className = new String();
        if(type.getName().equals("java.lang.Boolean")) {
            className="z";
        } else if(type.getName().equals("java.lang.Byte")) {
            className="b";
        } else if(type.getName().equals("java.lang.Character")) {
            className="c";
        } else if(type.getName().equals("java.lang.Short")) {
            className="s";
        } else if(type.getName().equals("java.lang.Integer")) {
            className="i";
        } else if(type.getName().equals("java.lang.Long")) {
            className="j";
        } else if(type.getName().equals("java.lang.Float")) {
            className="f";
        } else if(type.getName().equals("java.lang.Double")) {
            className="d";
        } else if(type.getName().equals("java.lang.String")) {
            className="t";
        }

        else if(type.getName().equals("boolean")) {
            className="Z";
        } else if(type.getName().equals("byte")) {
            className="B";
        } else if(type.getName().equals("char")) {
            className="C";
        } else if(type.getName().equals("short")) {
            className="S";
        } else if(type.getName().equals("int")) {
            className="I";
        } else if(type.getName().equals("long")) {
            className="J";
        } else if(type.getName().equals("float")) {
            className="F";
        } else if(type.getName().equals("double")) {
            className="D";
        } else if(type.getName().equals("string")) {
            className="T";
        } else {
            className="L"+type.getName();
        }
        
        
        return "<"+tagName+" class=\""+className+"\">";
    }
    /**
     *
     * @param obj
     * @param tagName
     * @return
     */
    public static String createTag(Object obj,String tagName) {
        // Always uses the runtime class with the L prefix, so even a boxed Integer gives
        // class="Ljava.lang.Integer" rather than a one-letter code.
        String className = new String();
        className="L"+obj.getClass().getName();
        return "<"+tagName+" class=\""+className+"\">";
    }
    /**
     *
     * @param thisObj
     * @return
     */
    public static String createClassTag(Object thisObj) {
        String className = new String();
        // Returns only an attribute fragment with a leading space, for insertion into a tag. The
        // tests are substring matches on the class name, made in this order, so a class whose name
        // merely contains Long, such as LongList, gets code j. Unmatched classes get a lowercase l
        // plus the name; isJavaType(Node) accepts that code, and getValueNativeObject reads it as
        // plain text.
        if(thisObj.getClass().getName().indexOf("Boolean")!=-1) {
            className="z";
        } else if(thisObj.getClass().getName().indexOf("Byte")!=-1) {
            className="b";
        } else if(thisObj.getClass().getName().indexOf("Char")!=-1) {
            className="c";
        } else if(thisObj.getClass().getName().indexOf("Short")!=-1) {
            className="s";
        } else if(thisObj.getClass().getName().indexOf("Integer")!=-1) {
            className="i";
        } else if(thisObj.getClass().getName().indexOf("Long")!=-1) {
            className="j";
        } else if(thisObj.getClass().getName().indexOf("Float")!=-1) {
            className="f";
        } else if(thisObj.getClass().getName().indexOf("Double")!=-1) {
            className="d";
        } else {
            className="l"+thisObj.getClass().getName();
        }
        return " class=\""+className+"\"";
    }
    /**
     *
     * @param classOfObj
     * @return
     */
    public static String createTag(Class classOfObj) {
        String className = new String();
        className="L"+classOfObj.getName();
        // Builds the per-class opening tag in the same shape outToXML writes, named by the simple
        // class name: a.b.Foo gives <Foo class="La.b.Foo"> followed by a newline.
        return "<"+classOfObj.getName().substring(classOfObj.getName().lastIndexOf(".")+1) +" class=\""+className+"\">\n";
    }
    public static String createClassTag(String className) {
        // Returns only the attribute fragment, with a leading space and the L prefix; the name is
        // used as given.
        className="L"+className;
        return " class=\""+className+"\"";
    }
    /**
     *
     * @param valueNode
     * @param fieldToChange
     * @param aObject
     */
    public static void getValueNativeObject(Node valueNode,Field fieldToChange,Object aObject) {
        // Reads the class code from valueNode and stores the node's text into fieldToChange on
        // aObject. A leading [ only moves the read position to the next character. Uppercase codes
        // go through a public setter, lowercase codes and L build a value that is assigned to the
        // field directly, and any other code assigns the raw text.
        String classType = new String();
        Class vClass = null;
        Object vObject = null;
        int index = 0;
        boolean array = false;
        boolean done = false;
        if( valueNode == null ) {
            return;
        }
        // A node without attributes, or without a class attribute, leaves the field untouched.
        if(valueNode.hasAttributes()) {
            classType = getAttributeValue(valueNode,"class");

            if(classType!=null) {
                // check for array type
                if(classType.charAt(index)=='[') {
                    array=true;
                    index++;
                }
                try {
                    if(classType.charAt(index)=='Z') {
                        fieldToChange.setAccessible(true);
                        Class[] classParms = {fieldToChange.getType()};
                        String methodName = "set"+ fieldToChange.getName().substring(0,1).toUpperCase() + fieldToChange.getName().substring(1);
                        Method method = getMyMethod(aObject,methodName,classParms);
                        if(method!=null) {
                            Object[] methodParms = {Boolean.valueOf(getRealValue(valueNode))};
                            method.invoke(aObject,methodParms);
                        } else {
                            System.out.println("No Method found for "+methodName+"\n");
                        }
                        done = true;
                    } else if(classType.charAt(index)=='C') {
                        fieldToChange.setAccessible(true);
                        Class[] classParms = {fieldToChange.getType()};
                        String methodName = "set"+ fieldToChange.getName().substring(0,1).toUpperCase() + fieldToChange.getName().substring(1);
                        Method method = getMyMethod(aObject,methodName,classParms);
                        if(method!=null) {
                            // For char the setter is called and then the field is also set
                            // directly to the same first character.
                            Object[] methodParms = {new Character(getRealValue(valueNode).charAt(0))};
                            method.invoke(aObject,methodParms);
                            fieldToChange.setChar(aObject,getRealValue(valueNode).charAt(0));
                        } else {
                            System.out.println("No Method found for "+methodName+"\n");
                        }
                        done = true;
                    } else if(classType.charAt(index)=='S') {
                        fieldToChange.setAccessible(true);
                        Class[] classParms = {fieldToChange.getType()};
                        String methodName = "set"+ fieldToChange.getName().substring(0,1).toUpperCase() + fieldToChange.getName().substring(1);
                        Method method = getMyMethod(aObject,methodName,classParms);
                        if(method!=null) {
                            Object[] methodParms = {new Short(getRealValue(valueNode))};
                            method.invoke(aObject,methodParms);
                        } else {
                            System.out.println("No Method found for "+methodName+"\n");
                        }
                        done = true;
                    } else if(classType.charAt(index)=='I') {
                        fieldToChange.setAccessible(true);
                        Class[] classParms = {fieldToChange.getType()};
                        String methodName = "set"+ fieldToChange.getName().substring(0,1).toUpperCase() + fieldToChange.getName().substring(1);
                        Method method = getMyMethod(aObject,methodName,classParms);
                        if(method!=null) {
                            Object[] methodParms = {new Integer(getRealValue(valueNode))};
                            method.invoke(aObject,methodParms);
                        } else {
                            System.out.println("No Method found for "+methodName+"\n");
                        }
                        done = true;
                    } else if(classType.charAt(index)=='J') {
                        fieldToChange.setAccessible(true);
                        Class[] classParms = {fieldToChange.getType()};
                        String methodName = "set"+ fieldToChange.getName().substring(0,1).toUpperCase() + fieldToChange.getName().substring(1);
                        Method method = getMyMethod(aObject,methodName,classParms);
                        if(method!=null) {
                            Object[] methodParms = {new Long(getRealValue(valueNode))};
                            method.invoke(aObject,methodParms);
                        } else {
                            System.out.println("No Method found for "+methodName+"\n");
                        }
                        done = true;
                    } else if(classType.charAt(index)=='F') {
                        fieldToChange.setAccessible(true);
                        Class[] classParms = {fieldToChange.getType()};
                        String methodName = "set"+ fieldToChange.getName().substring(0,1).toUpperCase() + fieldToChange.getName().substring(1);
                        Method method = getMyMethod(aObject,methodName,classParms);
                        if(method!=null) {
                            Object[] methodParms = {new Float(getRealValue(valueNode))};
                            method.invoke(aObject,methodParms);
                        } else {
                            System.out.println("No Method found for "+methodName+"\n");
                        }
                        done = true;
                    } else if(classType.charAt(index)=='D') {
                        fieldToChange.setAccessible(true);
                        Class[] classParms = {fieldToChange.getType()};
                        String methodName = "set"+ fieldToChange.getName().substring(0,1).toUpperCase() + fieldToChange.getName().substring(1);
                        Method method = getMyMethod(aObject,methodName,classParms);
                        if(method!=null) {
                            Object[] methodParms = {new Double(getRealValue(valueNode))};
                            method.invoke(aObject,methodParms);
                        } else {
                            System.out.println("No Method found for "+methodName+"\n");
                        }
                        done = true;
                    }
                } catch (Exception e) {
                    // An exception from parsing, lookup or invoke leaves done false. Control then
                    // continues into the assignment path below, where an uppercase code matches no
                    // lowercase branch and ends in the plain-text else.
                    e.printStackTrace();
                }
                
                if(done)
                    return;
                // set fields
                if(classType.charAt(index)=='z') {
                    vObject=Boolean.valueOf(getRealValue(valueNode));
                } else  if(classType.charAt(index)=='c') {
                    char x= getRealValue(valueNode).charAt(0);
                    vObject=new Character(x);
                } else  if(classType.charAt(index)=='s') {
                    vObject=new Short(getRealValue(valueNode));
                } else  if(classType.charAt(index)=='i') {
                    vObject=new Integer(getRealValue(valueNode));

                } else  if(classType.charAt(index)=='j') {
                    vObject=new Long(getRealValue(valueNode));

                } else  if(classType.charAt(index)=='f') {
                    vObject=new Float(getRealValue(valueNode));
                } else  if(classType.charAt(index)=='d') {
                    vObject=new Double(getRealValue(valueNode));
                } else  if(classType.charAt(index)=='L') {
                    // The class is loaded from the code minus its L. An instance made with a
                    // public no-arg constructor reads itself from the node if it is XMLEncodeable;
                    // otherwise it is replaced whenever a one-String constructor exists. For
                    // example, Ljava.lang.Integer has no no-arg constructor, so vObject stays
                    // null, fails the instanceof test, and new Integer("42") is built.
                    try {
                        vClass = Class.forName(classType.substring(1));
                        Class[] constructorParms = new Class[0];
                        Constructor nullCons=null;
                        try {
                            nullCons = vClass.getConstructor(constructorParms);
                        } catch(Exception e) {
                            // best to just swallow this...
                        }
                        if(nullCons!=null) {
                            vObject = vClass.newInstance();
                        }
                            if( vObject instanceof XMLEncodeable ) {
                                ((XMLEncodeable) vObject).fromXML(valueNode);
                            } else {
                                // fall back to a constructor taking the node's text value
                                Class[] strConstructorParm = new Class[1];
                                strConstructorParm[0] = getRealValue(valueNode).getClass();
                                Constructor thisClassCons=null;
                                try {
                                    thisClassCons = vClass.getConstructor(strConstructorParm);
                                } catch(Exception e) {
                                    System.out.println("no such contructor for this class = "+vClass.getName());
                                }
                                if(thisClassCons!=null) {
                                    Object[] newInstanceParms = new Object[1];
                                    newInstanceParms[0] = getRealValue(valueNode);
                                    vObject = thisClassCons.newInstance(newInstanceParms);
                                }
                            }
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Codes with no branch here, such as t, b and l, and uppercase codes whose
                    // setter path threw, store the node text as a String.
                    vObject = getRealValue(valueNode);
                }

            try {
                    fieldToChange.setAccessible(true);
                    // A null value, such as an L class with neither usable constructor, leaves the
                    // field as it was. Both branches below perform the same Field.set. Failures
                    // such as a type mismatch are printed and swallowed.
                    if(vObject!=null) {
                        if(vClass==null ){
                            fieldToChange.set(aObject,vObject);
                        } else {
                            if(vClass.getName().indexOf("Persistable")==-1) {
                                fieldToChange.set(aObject,vObject);
                            } else {
                                fieldToChange.set(aObject,(Persistable)vObject);
                            }
                        }
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     *
     * @param valueNode
     * @return
     */
    public static boolean isJavaType(Node valueNode) {
        // Returns true only when the class code, after an optional [, is one of z, c, s, i, j, f,
        // d or the l prefix. The codes b and t, every uppercase code and L give false, as does a
        // node without attributes or without a class attribute.
        int index = 0;
        boolean array = false;
        String classType = new String();
        if(valueNode.hasAttributes()) {
            classType = getAttributeValue(valueNode,"class");

            if(classType!=null) {
                // check for array type
                if(classType.charAt(index)=='[') {
                    array=true;
                    index++;
                }
                if( (classType.charAt(index)=='z')||
                    (classType.charAt(index)=='c')||
                    (classType.charAt(index)=='s')||
                    (classType.charAt(index)=='i')||
                    (classType.charAt(index)=='j')||
                    (classType.charAt(index)=='f')||
                    (classType.charAt(index)=='d')||
                    (classType.charAt(index)=='l') ) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        return false;
    }
     /**
     *
     * @param field
     * @return
     */
    public static boolean isJavaType(Field field) {
        // Tests the type name by substring and returns true only when it contains none of the
        // listed lowercase words. Primitive fields therefore give false, while java.util.Date
        // gives true. So does int[], whose name is [I. A class named Point gives false because its
        // name contains int.
        int index = 0;
        boolean array = false;

        String classType = new String();
        Class type = field.getType();
        classType=type.getName();
        if( (classType.indexOf("boolean")==-1)&&
            (classType.indexOf("byte")==-1)&&
            (classType.indexOf("char")==-1)&&
            (classType.indexOf("short")==-1)&&
            (classType.indexOf("int")==-1)&&
            (classType.indexOf("long")==-1)&&
            (classType.indexOf("float")==-1)&&
            (classType.indexOf("double")==-1)&&
            (classType.indexOf("string")==-1)) {
            return true;
        } else {
            return false;
        }
    }
    /**
     *
     * @param field
     * @return
     */
    public static boolean isJavaObject(Field field) {
        // Applies the same substring test as isJavaType(Field), extended to wrapper and String
        // names. java.lang.Integer and java.lang.String give false, and java.util.Date gives true.
        // Matching is case-sensitive and can hit anywhere in the fully qualified name.
        int index = 0;
        boolean array = false;

        String classType = new String();
        Class type = field.getType();
        classType=type.getName();
        if( (classType.indexOf("boolean")==-1)&&
            (classType.indexOf("byte")==-1)&&
            (classType.indexOf("char")==-1)&&
            (classType.indexOf("short")==-1)&&
            (classType.indexOf("int")==-1)&&
            (classType.indexOf("long")==-1)&&
            (classType.indexOf("float")==-1)&&
            (classType.indexOf("double")==-1)&&
            (classType.indexOf("string")==-1)&&
            (classType.indexOf("Boolean")==-1)&&
            (classType.indexOf("Byte")==-1)&&
            (classType.indexOf("Char")==-1)&&
            (classType.indexOf("Short")==-1)&&
            (classType.indexOf("Integer")==-1)&&
            (classType.indexOf("Long")==-1)&&
            (classType.indexOf("Float")==-1)&&
            (classType.indexOf("Double")==-1)&&
            (classType.indexOf("String")==-1)) {
            return true;
        } else {
            return false;
        }
    }
    /**
     *
     * @param thisObject
     * @param valueNode
     */
    public static void rebuildObject(Object thisObject,Node valueNode){
        int index = 0;
        boolean array=false;
        Trace.trace(TRACE_MASKD,"--> rebuildObject" );

        // Starts at the runtime class and climbs the superclass chain until it runs out above
        // Object, filling one class level per pass.
        Class thisObjClass = thisObject.getClass();
        Field[] fields = null;
        String className=null;
        Node classNode = null;
        while(thisObjClass!=null){
            className = thisObjClass.getName().substring(thisObjClass.getName().lastIndexOf(".")+1);
            // Each class section is found by simple name anywhere below valueNode, first match in
            // preorder. When a level has no section the method returns at once, so that level and
            // all its superclasses keep their current values.
            classNode = XMLHelper.getWorkSection(valueNode,className);
            if(classNode==null) {
                Trace.trace(TRACE_MASKT,"<-- rebuildObject: no node for "+className+" found");
                return;
                    }
            fields = thisObjClass.getDeclaredFields();
            for( int i = 0; i < fields.length; i++) {
                // Skip final and static fields.
                int modifiers = fields[i].getModifiers();
                // outToXML writes non-final static fields too, but they are never read back here.
                if (!((modifiers & Modifier.FINAL)==Modifier.FINAL)
                    &&!((modifiers & Modifier.STATIC)==Modifier.STATIC)) {
                    // Searches depth-first inside the class section. Because outToXML nests the
                    // superclass section inside the subclass one, a field element missing at this
                    // level can be matched by a same-named element in an ancestor's section.
                    Node node = getWorkSection(classNode,fields[i].getName());
                    if(node!=null) {
                        getValueNativeObject(node,fields[i],thisObject);
                    } else {
                        Trace.trace(TRACE_MASKD,"no node for field "+fields[i].getName()+" found");
                    }
                }
            }
            fields=null;
            thisObjClass = thisObjClass.getSuperclass();
        }
        Trace.trace(TRACE_MASKD,"<-- rebuildObject" );
    }

    /**
     *
     * @param xmlString
     * @param xmlTag
     */
    public static Object rebuildObject(String xmlString,String xmlTag) throws HException {
        Trace.trace(TRACE_MASKD,"--> rebuildObject(String,String)" );
        Trace.trace(TRACE_MASKD,"    ("+xmlString+","+xmlTag+")" );
        NodeList xmlNodeList = null;
        Object newObj = null;
        try {
            // Rebuilds from the first node the parser returns for xmlTag.
            xmlNodeList = GenericNonValidatingParser.parseXML(xmlString,xmlTag);
            if(xmlNodeList.item(0).hasAttributes() && getAttributeValue(xmlNodeList.item(0),"class")!=null) {
                // The class attribute minus its first character, the L code, names the class:
                // class="La.b.Foo" loads a.b.Foo. The class needs a public no-arg constructor,
                // since getConstructor finds only public ones.
                Class objClass = java.lang.Class.forName(getAttributeValue(xmlNodeList.item(0),"class").substring(1));
                Class[] parms = new Class[0];
                Constructor objCons = objClass.getConstructor(parms);
                objCons.setAccessible(true);
                Object[] objs = new Object[0];
                newObj = objCons.newInstance(objs);
                rebuildObject(newObj,xmlNodeList.item(0));
            } else {
                // A missing class attribute is traced and null is returned. Every exception, an
                // empty node list included, is wrapped in HException.
                Trace.trace(TRACE_MASKT,"Invalid XML");
            }
        } catch (Exception e) {
            throw new HException(e);
        }

        Trace.trace(TRACE_MASKD,"<-- rebuildObject" );
        return newObj;
    }
    /**
     *
     * @param aObject
     * @param sb
     * @param aClass
     */
    public static void outToXML(Object aObject, StringBuffer sb, Class aClass) {
        // output fields
        int index = 0;
        boolean array = false;
        Field[] fields = null;
        Class superClass = null;
        String baseClassName = null;
        baseClassName = aClass.getName().substring(aClass.getName().lastIndexOf(".")+1);
        // Each class level is written as a section carrying the full class name. The superclass
        // output goes inside it, so sections nest down to java.lang.Object, which has no fields
        // and writes an empty section. rebuildObject depends on this naming and nesting.
        sb.append("<"+baseClassName +" class=\"L"+aClass.getName()+"\">\n");
        fields = aClass.getDeclaredFields();
        for(int i = 0;i < fields.length;i++) {
            int modifier = fields[i].getModifiers();
            // Only final fields are skipped. A null value writes no element at all, so on reading,
            // that field keeps whatever the no-arg constructor set.
            if(!((modifier & Modifier.FINAL)==Modifier.FINAL) ){
                Trace.trace(TRACE_MASKD,"field: "+fields[i].getName()+" value = "+fields[i].toString());
                fields[i].setAccessible(true);
                // Records the buffer length so that a failure while writing this field, such as a
                // null array element's toString, truncates the partial element.
                int elementStart = sb.length();
                try {
                    Object fieldObj = fields[i].get(aObject);
                    if((fieldObj!=null)) {
                        Trace.trace(TRACE_MASKD," received fieldObj)"+fields[i].getName()+" from our object  ");
                        // The tag uses the value's runtime class, which is never primitive, so an
                        // int field holding 5 is written as <count class="i">5</count> with a
                        // lowercase code.
                        sb.append(createTag(fieldObj.getClass(),fields[i].getName()));
                        if(fieldObj instanceof XMLEncodeable) {
                            Trace.trace(TRACE_MASKD," field"+fields[i].getName()+" was xmlencodeable  ");
                            ((XMLEncodeable)fieldObj).toXML(sb);
                        } else {
                            Trace.trace(TRACE_MASKD," field"+fields[i].getName()+" not xmlencodeable  ");
                            // array fields are written as a comma separated list
                            if(fields[i].getType().getName().indexOf("[",0)!=-1) {
                                // Each element is escaped but the separating commas are not: int[]
                                // {1,2,3} in field ids gives <ids class="L[I">1,2,3</ids>.
                                for(int elemIndex=0; elemIndex<Array.getLength(fieldObj); elemIndex++) {
                                    sb.append(escapeText(Array.get(fieldObj,elemIndex).toString()));
                                    if(elemIndex < Array.getLength(fieldObj)-1)
                                        sb.append(",");
                                }
                            } else {
                                sb.append(escapeText(fieldObj.toString()));
                            }
                        }
                        sb.append("</"+fields[i].getName()+">\n");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    sb.setLength(elementStart);
                }
            }
        }
        if(aClass.getSuperclass()!=null )
            outToXML(aObject, sb,aClass.getSuperclass());

        sb.append("</"+baseClassName +">\n");

    }
    public static void outPutField(Object aObject, StringBuffer sb, Class aClass) {
        //outputField
        Field[] fields = aClass.getFields();
        String baseClassName = aClass.getName().substring(aClass.getName().lastIndexOf(".")+1);
        fields = aClass.getDeclaredFields();
        for(int i = 0;i < fields.length;i++) {
            int modifier = fields[i].getModifiers();

            if(!((modifier & Modifier.FINAL)==Modifier.FINAL) ){
                fields[i].setAccessible(true);
                try {
                    Object fieldObj = fields[i].get(aObject);
                    if((fieldObj!=null)) {
                        sb.append(createTag((fields[i].getType()),fields[i].getName()));
                        // If the value's class has public instance fields, each of their values is
                        // written recursively using its own runtime class. Otherwise either branch
                        // appends the value's toString text without escaping.
                        Field[] fieldFields = getInstanceFields(fieldObj.getClass());
                        if(fieldFields.length>0) {
                            for(int fieldIndex =0; fieldIndex<fieldFields.length; fieldIndex++) {
                                outPutField(fieldFields[fieldIndex].get(fieldObj),sb,fieldFields[fieldIndex].get(fieldObj).getClass());
                            }
                        } else { //no fields but check for other type of object
                            if(isJavaType(fields[i])) {
                                sb.append(fieldObj.toString());
                            } else {
                                sb.append(fieldObj);
                            }
                        }
                        sb.append("</"+fields[i].getName()+">\n");
                    }
                } catch (Exception e) {
                    // No rollback happens here, so an exception after the opening tag, such as a
                    // null nested value, leaves that opening tag in the buffer without a closing
                    // tag.
                    e.printStackTrace();
                }
            }
        }
    }

/**
 * Method convertQuote
 * 
 * Converts every quote in a value into &amp;quot;.
 * 
 * @param in a value which may contain quotes
 * 
 * @return a String containing the value with its quotes converted.
 * 
 */
public static String convertQuote(String in) {
    // Null passes through. Each double quote becomes &quot; and every other character is copied
    // unchanged, so a"b becomes a&quot;b. Ampersands are not escaped.
    if (in == null) {
       return null;
   }
   StringBuffer out = new StringBuffer();
   for(int i=0; i<in.length(); i++) {
       if(   (in.substring(i,i+1)).equals("\"") ) {
           out.append("&quot;");
       } else {
           out.append(in.charAt(i));
       }
   }

   return out.toString();

}
/**
 * Method unconvertQuote
 * 
 * Converts every &amp;quot; in a string back into a quote.
 * 
 * @param in a string which may contain embedded quote converted values.
 * 
 * @return a String containing the original value, with embedded quotes.
 * 
 */
public static String unconvertQuote(String in) {
    if (in == null) {
       return null;
   }
   String out = in;
   // Each pass replaces the first remaining &quot;, whose length is the 6 skipped, until none is
   // left. The pair is an exact inverse only when the original held no literal &quot; text, since
   // that text also comes back as a quote.
   while( out.indexOf("&quot;") >= 0 ) {
       
       out = out.substring(0,out.indexOf("&quot;"))+"\""+out.substring(out.indexOf("&quot;")+6);
   }
 
   return out;

}

private static String escapeText(String in) {
    // Escapes &, < and > one character at a time, so existing entities are not recognised: a<b&c
    // becomes a&lt;b&amp;c. Quotes are left as is, which is enough for element text. A null
    // argument throws NullPointerException.
    StringBuffer out = new StringBuffer();
    for(int i=0; i<in.length(); i++) {
        char c = in.charAt(i);
        if(c=='&') {
            out.append("&amp;");
        } else if(c=='<') {
            out.append("&lt;");
        } else if(c=='>') {
            out.append("&gt;");
        } else {
            out.append(c);
        }
    }
    return out.toString();
}

private static Field[] getInstanceFields(Class aClass) {
    ArrayList instanceFields = new ArrayList();
    // getFields returns public fields, inherited ones included, and statics are dropped so that
    // only per-instance values remain. An empty result makes outPutField fall back to toString.
    Field[] allFields = aClass.getFields();
    for(int i=0; i<allFields.length; i++) {
        if(!Modifier.isStatic(allFields[i].getModifiers()))
            instanceFields.add(allFields[i]);
    }
    return (Field[]) instanceFields.toArray(new Field[0]);
}

public static void main(String[] args) {
	// Runs a string containing quotes through convertQuote and back, printing the encoded form and
	// whether the round trip is equal.
	String in = "com.ibm.hsc.ccfw.mom.PICec[SerialNumber=\"100072A\", Model=\"520\", MachineType=\"9111\"]"; 
	System.out.println("in="+in);
	String out = XMLHelper.convertQuote(in);
	System.out.println("out="+out);
	System.out.println("back in="+unconvertQuote(out));
	System.out.println("equals? "+in.equals(unconvertQuote(out)));
}
}
