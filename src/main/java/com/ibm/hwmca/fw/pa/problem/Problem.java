package com.ibm.hwmca.fw.pa.problem;

import com.ibm.hwmca.base.pa.ar.XMLHelper;
import com.ibm.hwmca.fw.XMLEncodeable;
import com.ibm.hwmca.fw.pa.MetaData;
import com.ibm.hwmca.fw.pa.persist.PersistenceNotInitializedException;
import com.ibm.hwmca.fw.pa.persist.ProblemPersistenceException;
import com.ibm.hwmca.fw.pa.problem.history.HistoryEntry;
import com.ibm.hwmca.fw.pa.problem.history.ServiceHistory;
import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.service.serviceableevent.ServiceableEvent;
import com.ibm.hwmca.fw.util.Trace;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import org.w3c.dom.Node;

/**
 * Represents a problem in the HWMCA framework.
 * <p>
 * Problems are serviceable events (see {@link ServiceableEvent}) that
 * can be persisted and encoded to and from XML.
 * <p>
 * This class is intended to be extended for the purposes of implementing
 * active problems.
 * @see ServiceableEvent
 */
public abstract class Problem extends ServiceableEvent
	implements Persistable, XMLEncodeable
{
private static final String TRACE_MASKT = "XPAPROBT";
private static final String TRACE_MASKF = "XPAPROBF";
private static final String TRACE_MASKD = "XPAPROBD";

	/**
	 * Used as a more descriptive indicator of problems
	 * that have not been assigned an problem number
	 * @see #getProblemNumber
	 */
	public static final int PROBLEM_NUMBER_UNASSIGNED = Integer.MIN_VALUE;

	/**
	 * Used as a more descriptive indicator of problems
	 * that have not been assigned a sequence number
	 * @see #getSequenceNumber
	 */
	public static final int SEQUENCE_NUMBER_UNASSIGNED = Integer.MIN_VALUE;

	/**
	 * State variable to indicate to the framework that
	 * this problem has not been through the sequencer at
	 * least once.
	 * @see #setProblemState
	 * @see #getProblemState
	 */
	public static final int PROBLEM_STATE_CREATED = 0;

	/**
	 * State variable used to indicate the problem
	 * at least passed through the sequencer once.
	 * @see #setProblemState
	 * @see #getProblemState
	 */
	public static final int PROBLEM_STATE_OPENED = 1;

	/**
	 * State variable used to indicate the problem
	 * is closed.
	 * @see #setProblemState
	 * @see #getProblemState
	 */
	public static final int PROBLEM_STATE_CLOSED = 2;

	/**
	 * Generator for problem numbers.  This ensures all
	 * problems get a unique problem number.
	 */
	private static int nextProblemNumber;

	/**
	 * Allows the problem number to be "reused" from problem
	 * instances restored from persistence.  This keeps the 
	 * highest number ensuring the next instance allocated 
	 * does not overlap any currently referenced instances.
	 * @see #assignProblemNumber
	 */
	static final synchronized void setNextProblemNumber(int theNextNumber) {
		// Sets the next number to hand out, e.g. after passing 42 the next two assignProblemNumber
		// calls give 42 and 43.
		nextProblemNumber=theNextNumber;
	}

	/**
	 * Obtains the next problem number and increments the next
	 * problem number for future calls.
	 *
	 * @return the value of the generated problem number
	 */
	private synchronized int getNextProblemNumber() {
		// Post-increment returns the current value and then advances it, e.g. 7 is returned and 8
		// is kept for the next call.
		synchronized (Problem.class) {
			return(nextProblemNumber++);
		}
	}

	/**
	 * Default constructor used to create a problem with an undescribed 
	 * description.  Subclasses provided more meaningful descriptions of 
	 * the problem.
	 */
	public Problem() {
		this("Undescribed problem");
		metaData=new MetaData();
	}

	/**
	 * Constructor used to create a problem with a brief description.
	 * This description is used to show whenever a list of problems 
	 * is present.
	 *
	 * @param theShortDescription an informative description of the problem
	 */
	public Problem(String theShortDescription) {
		shortDescription=theShortDescription;
		metaData=new MetaData();
	}

	/**
	 * Constructor. This is used to establish the original problem
	 * after restored from persistence.  
	 * 
	 * @param persistenceData the data used to seed the super class
	 */
	public Problem(PersistentData persistenceData) {
		// The super call must come first; persistenceData must be a ProblemPersistentData or the
		// cast throws ClassCastException.
		super(((ProblemPersistentData)persistenceData).getParentPersistentData());

		ProblemPersistentData values=(ProblemPersistentData)persistenceData;

		serviceHistory=values.getServiceHistory();
		shortDescription=values.getShortDescription();
		problemState=values.getProblemState();
		problemNumber=values.getProblemNumber();
		sequenceNumber=values.getSequenceNumber();
		duplicateOf=values.getDuplicateOf();
		duplicateOfProblemNumber=values.getDuplicateOfProblemNumber();
		// Replaces the creation time set by the field initializer with the persisted time.
		problemTimeStamp = values.getProblemTimeStamp();
		isReplicatable = values.isReplicatable();

		// MetaData is not persisted, so a restored problem always starts with fresh MetaData.
		metaData=new MetaData();
        
        Trace.trace(TRACE_MASKD,"rebuilt problem from persistence");
           
        Trace.trace(TRACE_MASKD,"prob num="+problemNumber);
        Trace.trace(TRACE_MASKD,"seq num="+sequenceNumber);
        Trace.trace(TRACE_MASKD,"prob state="+problemState);
	}

	/**
	 * Constructor that takes an xml problem node as input.  This
	 * is used to rebuild the problem from an xml node.
	 *
	 * @param xfProblem the xml node describing the problem
	 */
	public Problem(Node xfProblem) {
		
		metaData=new MetaData();

		// this code is used to populate the problem from an xml node
		fromXML(xfProblem);
		
	}

	/**
	 * Adds history to this problem.  The problem entry
	 * is added to the problems base service history.
	 * In addition the problem is marked changed in
	 * the problem manager.
	 *
	 * @param theEntry the history entry to add to the problem
	 */
	public void addHistory(HistoryEntry theEntry) 
		throws ProblemNotRegisteredException,PersistenceNotInitializedException,
			ProblemPersistenceException 
	{
		// serviceHistory has no initializer and may come back null from persistence, so it is
		// created on first use.
		if (serviceHistory==null) {
			serviceHistory=new ServiceHistory();
		}

		// The entry is added before the manager is told, so it stays in the history even if
		// changed throws.
		serviceHistory.addHistory(theEntry);

		// Force an update for synchronization.
		//
		ProblemManager.getProblemManager().changed(this);
	}

	/**
	 * Obtains the problem state of this problem.
	 * <p>If <code>PROBLEM_STATE_CREATED</code> is returned, the
	 * problem has <b>not</b> been through the problem sequencer.
	 * <p>If <code>PROBLEM_STATE_OPENED</code> is returned, the
	 * problem has been through the problem sequencer but is not
	 * considered closed.
	 * <p>If <code>PROBLEM_STATE_CLOSED</code> is returned,
	 * the problem is consider closed.
	 *
	 * @return the current state of this problem
	 * @see #PROBLEM_STATE_CREATED
	 * @see #PROBLEM_STATE_OPENED
	 * @see #PROBLEM_STATE_CLOSED
	 */
	public int getProblemState() {
		return(problemState);
	}

	/**
	 * Sets the problem state for this problem.  Acceptable values are:
	 * <p>
	 * <ul>
	 * <li><code>PROBLEM_STATE_CREATED</code>
	 * <li><code>PROBLEM_STATE_OPENED</code>
	 * <li><code>PROBLEM_STATE_CLOSED</code>
	 * </ul>
	 * @param theProblemState the new state for this problem
	 * @see #PROBLEM_STATE_CREATED
	 * @see #PROBLEM_STATE_OPENED
	 * @see #PROBLEM_STATE_CLOSED
	 */
	public void setProblemState(int theProblemState) {
		problemState=theProblemState;
	}

	/**
	 * Returns the MetaData object associated with this problem.
	 * @see MetaData
	 * @return the MetaData object associated with this problem
	 */
	public MetaData getMetaData() {
		return(metaData);
	}


	/**
	 * Returns a ProblemPersistentData object to be consumed by the 
	 * persistence framework.
	 * @return a ProblemPersistentData object
	 * @see ProblemPersistentData
	 */
	public PersistentData getPersistentData()  {
		// associates, associateOf, dumpPending and vetoable are not written, so a restored problem
		// gets their field defaults.
		ProblemPersistentData values=new ProblemPersistentData();
		values.setParentPersistentData(super.getPersistentData());
		values.setServiceHistory(serviceHistory);
		values.setShortDescription(shortDescription);
		values.setProblemState(problemState);
		values.setProblemNumber(problemNumber);
		values.setSequenceNumber(sequenceNumber);
		values.setProblemTimeStamp(this.problemTimeStamp);
		values.setDuplicateOf(duplicateOf);
		values.setDuplicateOfProblemNumber(duplicateOfProblemNumber);
		values.setReplicatable(isReplicatable);
		return(values);
	}

	/**
	 * The base class method for the problem is currently not implemented.
	 * @param sb
	 */
	public void toXML(StringBuffer sb) {
		
	}

	/**
	 * This recursive method is intended to be implemented by each
	 * child of the Problem class to handle the differences in their
	 * data.
	 *
	 * It appends the objects data to the stringbuffer and has the
	 * callee class call the toXML() method of its parent class.
	 * @param sb the stringbuffer to append the objects data to
	 * @param classResolving the stage of the child class of the Problem class
	 * that was calling this method. (call this.getClass() to start)
	 * @param instanceObj the object that instantiates this subclass of the Problem
	 * class. (call this to start)
	 */
	public void toXML(StringBuffer sb, Class classResolving, Object instanceObj) {
		//create the object tag-- this should be equal to the full name of the class
		sb.append(XMLHelper.createTag(classResolving));
		
		//this method iterates through the non-final fields of this
		//object adding the required tags to the stringbuffer
		getFields(instanceObj, sb, classResolving);
		
		Class superClass = null;
		
		// Each level writes only its own declared fields inside its own tag, then hands the
		// superclass to the next level.
		superClass = classResolving.getSuperclass();
		
		// invoke goes through virtual dispatch, so the runtime class's override runs again with
		// superClass as classResolving; where several methods match, the last one found is used.
		try {
			Method[] allMethods = superClass.getMethods();
			int methodIndex = -1;
			for (int i = 0; i < allMethods.length; i++) {
				if (allMethods[i].getName().equals(
					"toXML")
					&& (allMethods[i].getParameterTypes().length == 3)
					&& (allMethods[i]
						.getParameterTypes()[0]
						.getName()
						.equals("java.lang.StringBuffer"))
					&& allMethods[i].getParameterTypes()[1].getName().equals(
						"java.lang.Class" )
					&& allMethods[i].getParameterTypes()[2].getName().equals(
						"java.lang.Object" ))
					methodIndex = i;
			}
			Object[] parms = { sb, superClass, instanceObj };
			if (methodIndex >= 0)
				allMethods[methodIndex].invoke(this, parms);
		}
		catch (Exception e) {
			// Reflection failures are printed and the closing tag is still appended for this
			// level.
			e.printStackTrace();
		}
		
		// Closes with the simple class name, e.g. "com.x.Foo" gives "</Foo>"; a name without a
		// package gives lastIndexOf -1 and so is used whole.
		sb.append("</" + classResolving.getName().substring(classResolving.getName().lastIndexOf(".")+1) + ">");
	}
	
	/**
	 * Determine if this problem is upgrade data.
	 * A problem could be upgrade data if it did not fully
	 * load due to class instantation exceptions during load.
	 */
	public boolean isUpgradeData() {
		// The base class never reports upgrade data; subclasses may override.
		return(false);
	}

	/**
	 * Obtains the unique number associates with this problem.
	 *
	 * @return the problem number assigned to this problem
	 */
	public final int getProblemNumber() {
		return(problemNumber);
	} 

	/**
	 * Returns the sequence number for this problem.  That is the 
	 * number of times the problem has been passed through the 
	 * problem sequencer.
	 *
	 * @return the sequence number assigned to this problem
	 */
	public final int getSequenceNumber() {
		return(sequenceNumber);
	}

	/**
	 * Returns the time stamp for when the problem was created
	 *
	 * @return the time stamp in milliseconds as per the system clock 
	 * 	when this problem instance was created.  
	 */
	public final long getProblemTimeStamp() {
		return(problemTimeStamp);
	}

	/**
	 * Assigns a problem number to this problem instance.
	 * This uses a private generation method within the 
	 * class to ensure the problem number is unique.
	 */
	final synchronized void assignProblemNumber() {
		// Overwrites any problem number already set.
		problemNumber=getNextProblemNumber();
	}

	/**
	 * Obtains the one line description supplied during the creation
	 * of this problem.
	 *
	 * @return a short description of this problem
	 */
	public final String getShortDescription() {
		return(shortDescription);
	}

	/**
	 * Sets the one line description for this problem.
	 * @param theShortDescription the short description of this problem
	 */
	public final void setShortDescription(String theShortDescription) {
		shortDescription=theShortDescription;
	}


	/**
	 * Returns the history of this problem.
	 * @return the service history of this problem
	 */
	public ServiceHistory getServiceHistory() {
		return(serviceHistory);
	}

	/**
	 * Sets the service history for this problem.
	 * @param theServiceHistory the service history for this problem
	 */
	public void setServiceHistory(ServiceHistory theServiceHistory) {
		serviceHistory=theServiceHistory;
	}

	/**
	 * Determines whether this problem can be opened.
	 * @exception ProblemOpeningException thrown
	 * 	when the problem cannot be opened
	 */
	public abstract void open()
		throws ProblemOpeningException;

	/**
	 * Determines whether this problem can be closed.
	 * @exception ProblemClosingException thrown
	 * 	when the problem cannot be closed
	 */
	public abstract void close()
		throws ProblemClosingException;
	
	/**
	 * Populates this problem from an xml node.  This can be used for whole
	 * problem documents or individual sections of a problem.  The class
	 * named by the node's class attribute is used to enumerate the
	 * non-final, non-static fields to populate, then the section for the
	 * superclass is processed recursively.
	 *
	 * @param valueNode the root node for valuing the current class instance
	 */
	public void fromXML(Node valueNode) {

		int index = 0;
		boolean array = false;
		Field[] fields = null;
		Class superClass = null;

		// A node without a class attribute is ignored and nothing is populated.
		if (XMLHelper.getAttributeValue(valueNode, "class") != null) {
			Class thisClass = null;
			Node classNode = null;
			try {
				// The first character of the class attribute is dropped before the name is
				// resolved.
				thisClass =
					Class.forName(
						XMLHelper
							.getAttributeValue(valueNode, "class")
							.substring(1));

				//final and static fields are not populated from the node

				fields = thisClass.getDeclaredFields();
				// The section holding this class's fields is found by its simple class name.
				classNode = XMLHelper.getWorkSection(
					valueNode,
					thisClass.getName().substring(
						thisClass.getName().lastIndexOf(".") + 1));
				for (int i = 0; i < fields.length; i++) {

					int modifiers = fields[i].getModifiers();

					// Final and static fields are skipped; a field with no matching child node
					// keeps its current value.
					if ((modifiers & Modifier.FINAL) != Modifier.FINAL
						&& (modifiers & Modifier.STATIC) != Modifier.STATIC) {

						Node node =
							XMLHelper.getWorkSection(
								classNode,
								fields[i].getName());

						if (node != null)
							XMLHelper.getValueNativeObject(node, fields[i], this);

					}

				}

				superClass = thisClass.getSuperclass();
				Node superNode = null;
				// Recursion happens only if this class's section holds a child named after the
				// superclass's simple name; otherwise inherited fields are left as they are.
				if (superClass != null
					&& (superNode = XMLHelper.getWorkSection(
						classNode,
						superClass.getName().substring(
							superClass.getName().lastIndexOf(".") + 1)))
						!= null) {

					//do the same things for the parent classes of this class
					fromXML(superNode);
				}
			}
			catch (Exception e) {
				// Any failure stops population at that point; fields already set keep their new
				// values.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Determination of whether this problem is a duplicate of 
	 * another existing problem.
	 *
	 * @return <code>true</code> if this problem was filed as duplicate
	 */
	public boolean isDuplicateOf() {
		// Depends only on duplicateOf; duplicateOfProblemNumber is not consulted.
		if(duplicateOf != null) {
			Trace.trace(TRACE_MASKD,"duplicate is set. return true.");
			return true;
		} else {
			Trace.trace(TRACE_MASKD,"not set return false");
			return false;
		}
		
	}

	/**
	 * Obtains the identification string for the problem
	 * this problem is a duplicate of.
	 *
	 * @return the identification string assigned to the
	 * 	problem this problem is duplicating
	 */
	public String getDuplicateOf() {
		return(duplicateOf);
	}

	/**
	 * Sets the duplicate information for this problem, including
	 * the problem number of the parent problem.
	 *
	 * @param theParentIdentification the identification string 
	 * 	used to identify the parent problem
	 * @param duplicateOfProblemNumber the problem number of the 
	 * 	parent problem
	 */
	public void setDuplicateOf(String theParentIdentification,
		int duplicateOfProblemNumber) 
	{
		Trace.trace(TRACE_MASKD,"--> setDuplicateOf");
		setDuplicateOfProblemNumber(theParentIdentification,
			duplicateOfProblemNumber);
		Trace.trace(TRACE_MASKD,"<-- setDuplicateOf");

	}

	/**
	 * Called to set the uuid and problem number of the problem this
	 * problem is being set as a dup of.  Has no effect if this problem
	 * is already a duplicate.
	 *
	 * @param theParentIdentification the uuid of the problem
	 * 	this problem is a duplicate of
	 * @param duplicateOfProblemNumber the problem number of the 
	 * 	parent problem
	 */
	public void setDuplicateOfProblemNumber(String theParentIdentification,
		int duplicateOfProblemNumber) 
	{
		Trace.trace(TRACE_MASKD,"--> setDuplicateOfProblemNumber");
		// The first call wins; later calls leave both the uuid and the problem number unchanged.
		if (this.duplicateOf==null) {
			Trace.trace(TRACE_MASKD,"setting the problem to be a duplicate of");
            Trace.trace(TRACE_MASKD,"uuid = "+theParentIdentification);
            Trace.trace(TRACE_MASKD,"problem number = "+duplicateOfProblemNumber);
            
			duplicateOf=theParentIdentification;
            this.duplicateOfProblemNumber=duplicateOfProblemNumber;
		} else {
            Trace.trace(TRACE_MASKD,"already a dup of "+duplicateOf);
            new IllegalStateException("Already a duplicate of "+duplicateOf);
        }
        Trace.trace(TRACE_MASKD,"<-- setDuplicateOfProblemNumber");
    }

	/**
	 * Determination if this problem is associated with
	 * another problem.
	 *
	 * @return <code>true</code> if this problem is associate
	 * 	with another problem
	 */
	public boolean isAssociate() {
		
		if(associateOf != null) {
			return true;
		} else {
			return false;
		}
		
	}

	/**
	 * Obtains the unique identification of the problem
	 * associated with this one.
	 *
	 * @return the identification of the problem associated
	 * 	with this problem
	 */
	public String getAssociateOf() {
		return(associateOf);
	}

	/**
	 * Single accessor method used to check if this problem
	 * has associates.  If the list associated problem identifications
	 * does not contain any entries this method will return <code>false</code>.
	 *
	 * @return <code>false</code> if there is no association
	 */
	public boolean hasAssociates() {
	
		// associates must not be set to null, or size throws NullPointerException.
		if (associates.size()>0) {
			return(true);
		}

		return(false);
	}

	/**
	 * Obtains the list of unique identifications of problems
	 * associated with this one.  This list can be empty.
	 *
	 * @return the list of identification strings for the
	 * 	associates of this problem
	 */
	public ArrayList getAssociates() {
		// Returns the field itself, so changes made by the caller change this problem's
		// associates.
		return(associates);
	}

	/**
	 * Sets the identification of the problem this one is
	 * associated to.
	 *
	 * @param theIdentification the identification string for the
	 * 	problem being associated to this one
	 */
	public void setAssociateOf(String theIdentification) {
		associateOf=theIdentification;
	}

	/**
	 * Sets the associates list for this problem.
	 *
	 * @param theAssociates the list of identification
	 * 	strings for problems associated to this one
	 */
	public void setAssociates(ArrayList theAssociates) {
		associates=theAssociates;
	}

	/**
	 * Sets the problem number assigned to this problem.
	 *
	 * @param theProblemNumber the value to assign to this problem
	 */
	public void setProblemNumber(int theProblemNumber) {
		// Bypasses the generator; no uniqueness check is made.
		problemNumber=theProblemNumber;
	}

	/**
	 * Sets the sequence number for this problem.
	 * @param theSequenceNumber the sequence number value to assigned for this problem
	 */
	public void setSequenceNumber(int theSequenceNumber) {
		sequenceNumber=theSequenceNumber;
	}

	/**
	 * Sets the time stamp value for this problem.
	 * @param theProblemTimeStamp the time stamp value assigned to this problem
	 */
	public void setProblemTimeStamp(long theProblemTimeStamp) {
		problemTimeStamp=theProblemTimeStamp;
	}

	/**
	 * Appends an xml tag for each non-final, non-null field declared by
	 * the given class to the stringbuffer.  The Problem toXML method
	 * makes use of this.
	 * @param aObject the object to get the properties from 
	 * @param sb the stringbuffer to append the properties to
	 * @param aClass the class to resolve/walk
	 */
	public static void getFields(Object aObject, StringBuffer sb, Class aClass) {
		int index = 0;
		boolean array = false;
		Field[] fields = null;
		Class superClass = null;
		String baseClassName = null;

		//get the declared fields of the class
		fields = aClass.getDeclaredFields();

		// Only fields declared by aClass are walked; inherited fields are written by the
		// superclass's toXML level.
		for (int i = 0; i < fields.length; i++) {
			int modifiers = 0;
			with_workMember :
				{
				modifiers = fields[i].getModifiers();
				//don't look at any final fields
				if ((fields[i].getModifiers() & Modifier.FINAL) != Modifier.FINAL) {

					// Needed so private and protected fields can be read.
					fields[i].setAccessible(true); 
					Object fieldObj = null;
					int mark = sb.length();
					try {
						fieldObj = fields[i].get(aObject);
						// Null fields produce no tag, so fromXML leaves them at their defaults.
						if (fieldObj != null) {
		
							//here we don't care about proper hierarchy because this is just the tag
							//the method of the creator of the base class should be called first

							sb.append(
								XMLHelper.createTag(
									fields[i].getType(),
									fields[i].getName()));

							if (fieldObj instanceof XMLEncodeable)
								((XMLEncodeable) fieldObj).toXML(sb);
							else {

								// Array type names contain "[", and elements are joined by commas,
								// e.g. an int array {1,2,3} gives "1,2,3".
								if (fields[i].getType().getName().indexOf("[", 0)
									!= -1) {
									for (int y = 0;
										y < Array.getLength(fieldObj);
										y++) {
										sb.append(
											Array.get(fieldObj, y).toString());
										if (y < Array.getLength(fieldObj) - 1)
											sb.append(",");
									}
								}
								else
									sb.append(fieldObj.toString());
							}
							sb.append(
								"</" + fields[i].getName() + ">" + "\n");
						}

					}
					catch (Exception e) {
						// The error is printed, any partial output for this field is dropped,
						// and the loop moves on to the next field.
						sb.setLength(mark);
						e.printStackTrace();
					}
				}
			} //with_workMember
		}
	}
    
    protected boolean isReplicatable = false;

    public void setReplicatable(boolean isReplicatable) {
        this.isReplicatable = isReplicatable;
    }

    public boolean isReplicatable() {
        return isReplicatable;
    }

	/**
	 * dumpPending and vetoable are not part of the persistent data.
	 */
	protected boolean dumpPending = false;
    protected boolean vetoable = true;
	protected int problemState = 0;
	/**
	 * Starts equal to PROBLEM_NUMBER_UNASSIGNED, as sequenceNumber starts equal to
	 * SEQUENCE_NUMBER_UNASSIGNED; problemState 0 is PROBLEM_STATE_CREATED.
	 */
	protected int problemNumber = Integer.MIN_VALUE;
	protected int sequenceNumber = Integer.MIN_VALUE;
    /**
     * Creation time in milliseconds; restoring from persistence or setProblemTimeStamp replaces
     * it.
     */
    protected long problemTimeStamp = System.currentTimeMillis();
	protected ServiceHistory serviceHistory;
	private MetaData metaData = null;
	protected String shortDescription;
	protected String duplicateOf = null;
    protected int duplicateOfProblemNumber = Integer.MIN_VALUE;
	protected ArrayList associates = new ArrayList();
	protected String associateOf = null;

	public boolean isDumpPending() {
		return(dumpPending);
	}

	public void setDumpPending(boolean thePendingState) {
		dumpPending=thePendingState;
	}

	/**
	 * determines whether this problem is vetoable
	 */
	public boolean isVetoable() {
		return(vetoable);
	}

	/**
	 * sets whether or not this problem is vetoable
	 * @param vetoable the veto state of the problem
	 */
	public void setVetoable(boolean vetoable) {
		this.vetoable = vetoable;
	}
}
