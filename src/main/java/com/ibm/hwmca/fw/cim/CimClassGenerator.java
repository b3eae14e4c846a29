package com.ibm.hwmca.fw.cim;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.LogAttributes;
import com.ibm.hwmca.fw.managed.cim.CimProvider;
import com.ibm.hwmca.fw.util.ClassDescriptors;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.UUIDFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMMethod;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMParameter;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMQualifier;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMClient;
import org.snia.wbemcmd.mof.MOFParse;
import org.snia.wbemcmd.mof.MOFStatus;

/**
 * MOFStatus lets the MOF parser report progress and errors back to this object during loadSchema.
 */
public class CimClassGenerator implements MOFStatus, CimErrorIds {

	private ClassDescriptors descriptors;

	/**
	 * Client used to communicate with the CIMOM.
	 */
	private CIMClient cimClient;

	/**
	 * If the Java class to be generated was not defined in the CIM
	 * schema, it must be attributed to its root class.
	 * 
	 * This is the name of the CIM class where the features
	 * of the superclass lie.
	 */
	private String classOrigin;

	/**
	 * A temporary password file for supplying the CIMOM with a known
	 * password during startup.
	 */
	private File passwordFile = null;

	/**
	 * The root node of the hierarchy of classes in the CIMOM.
	 */
	Node rootNode = new Node();

	/**
	 * The FrameworkClassLogInfo object used to log messages
	 */
	private final static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo((byte)0x55, "CimClassGen");


	/**
	 * Trace masks
	 */
	private static final String TRACE_MASKT = "XCIMCG T";
	private static final String TRACE_MASKF = "XCIMCG F";
	private static final String TRACE_MASKD = "XCIMCG D";


	/**
	 * Set to true if an error occurs while compiling the MOF files.
	 */
	private boolean mofError;


	/**
	 * The location of the CIMOM's configuration files
	 */
	private static String cimomPath;

	/**
	 * The name of the file stored in the CIMOM dir which defines the
	 * current condition of the schema.
	 *
	 * If the file contains a zero (0x30), the schema is left as it is;
	 * anything else means all existing classes are removed and the MOF
	 * files are compiled again.  The file is marked with a zero once
	 * the compilation succeeds in order to avoid all the deletions and
	 * re-creations.
	 */
	private static final String SCHEMA_CONFIG_FILE = "basecomp";

	/**
	 * These files are the only MOF files that should go into the system.
	 */
	private static final String[] MOF_FILES = {
		"CIM_Core27.mof",
		"CIM_System27.mof",
    };

	/**
	 * Generates the schema and puts it into the CIMOM.
	 */
	public CimClassGenerator() throws CIMException {

		// The constructor connects and loads the schema. Any failure during connection setup
		// surfaces as a CIM_ERR_FAILED CIMException.
		Trace.trace(TRACE_MASKT, "-> CimClassGenerator()");

		// Retrieve the descriptors of the classes used for CIM.
		descriptors = ClassDescriptors.getClassDescriptors("CIM");

		// connect to the CIMOM and load the schema.
		connectToCimom();

		Trace.trace(TRACE_MASKT, "<- CimClassGenerator()");

	}

	/**
	 * Generate CIM schema for HWMCA classes.
	 */
	public void generateClasses() {

		Trace.trace(TRACE_MASKT, "-> generateClasses()");

		try {
		Iterator iterator = descriptors.getDescriptors().iterator();
		while (iterator.hasNext()) {
			CIMClass cimClass = (CIMClass)iterator.next();
			// Only descriptors carrying HWMCA_CIMSUPERCLASS become CIM classes. Other descriptors
			// contribute only through inheritance, references or inclusion.
			if (cimClass.getQualifier("HWMCA_CIMSUPERCLASS") != null) {
				generateClass(cimClass);
			}
		}

		// Add new classes to CIMOM
		rootNode.addToCimom();
		} finally {

		// We're done with the temporary password file, so we delete it, also when a step above fails.
		if (passwordFile != null) {
			// All classes go into the tree before addToCimom runs, so superclasses are created
			// first. The password file is deleted only after the CIMOM has been used.
			passwordFile.delete();
		}
		}
		Trace.trace(TRACE_MASKF, "Temporary password file deleted");

		Trace.trace(TRACE_MASKT, "<- generateClasses()");

	}

	// called to indicate that a new file is being processed
	public void fileOpened(String fileName) {
		Trace.trace("XCIMMC F", "Processing file "+fileName);
	}

	// called to indicate the percent of the file that has been read
	public void filePercent(int percent) {
	}

	// called to indicate any messages
	public void setMessage(String message) {
		Trace.trace("XCIMMC F", message);
	}

	// called when an error occur
	public int errorHandler(String error) {
		Trace.trace("XCIMMC F", "Error: "+error);
		FrameworkLog fwLog = new FrameworkLog(logInfo,CCG_CLASS_CREATE_ERR);
		fwLog.add(error);
		fwLog.log();
		mofError = true;
		return -1;
	}

	/**
	 * Connect to the CIMOM and load the schema.
	 */
	private void connectToCimom() throws CIMException {

		Trace.trace(TRACE_MASKT, "-> connectToCimom()");

		try {

			/*
			 * Generate a password for the JCIMOM.
			 */
			String password = UUIDFactory.generate().toString();

			// The path is joined with file names directly, so it must end with a separator. For
			// example, "dir/" + "managerpw" gives "dir/managerpw".
			cimomPath = BaseFileControl.getFilePath("cimom");

			// Create a temporary password file holding the generated password.
			String passwordFileName = cimomPath + "managerpw";
			// The file holds just the generated password, the same one the client below uses with
			// user _MANAGER_.
			passwordFile = new File(passwordFileName);
			FileOutputStream fileOutputStream = new FileOutputStream(passwordFile);
			OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream);
			outputStreamWriter.write(password);
			outputStreamWriter.close();
			Trace.trace(TRACE_MASKF, "Temporary password file \"" + passwordFileName + "\" created");

			// Create a client for the root namespace of the local JCIMOM
			// using the generated password.
			CIMNameSpace nameSpace = new CIMNameSpace();
			nameSpace.setNameSpace("root");
			cimClient = new CIMClient(nameSpace, "_MANAGER_",password);

			// Provide enum name space which causes a loop which will wait until the CIMOM
			// is started.
			for (int i = 0; i < 10; i++) {
				try {
					// Listing namespaces serves only as a probe that the CIMOM accepts
					// connections.
					cimClient.enumNameSpace(new CIMObjectPath("", "root"), false);
					Trace.trace(TRACE_MASKF, "connected to the CIMOM");
					break;
				} catch (CIMException cimException) {
					Trace.trace(TRACE_MASKF,"Attempt " + i + " to connect to the CIMOM failed");

					Object[] params = cimException.getParams();
					// Only a CIM_ERR_FAILED whose first parameter mentions ConnectException is
					// retried. Any other error is rethrown at once.
					if (cimException.getID().equals("CIM_ERR_FAILED") && params.length >= 1 &&
							params[0] instanceof String && ((String)params[0]).indexOf("ConnectException") >= 0 && i < 9) {

						// Sleep for a second while the CIMOM starts up
						try {
							Thread thread = Thread.currentThread();
							// An interrupted sleep is ignored, and the next attempt follows
							// immediately.
							thread.sleep(1000L);
						} catch (InterruptedException e) {
						}

						// Allow this error and try again
						continue;
					}	
					else {
						Trace.trace(TRACE_MASKF, cimException);
						throw cimException;
					}

				}

			}

			loadSchema(cimClient);

		} catch (Exception e) {
			// Every failure, including the rethrown CIMException and I/O errors on the password
			// file, is logged. It is then reported as a single CIM_ERR_FAILED without the cause.
			FrameworkLog frameworkLog = new FrameworkLog(logInfo,CCG_CLASS_CREATE_ERR,e);
			frameworkLog.log(LogAttributes.INFO_LOG);
			if (passwordFile != null) {
				passwordFile.delete();
			}
			throw new CIMException("CIM_ERR_FAILED","An error occurred while connecting to the CIMOM");
		}

		Trace.trace(TRACE_MASKT, "<- connectToCimom()");

	}

	/**
	 * If the config file basecomp in the CIMOM directory is readable and does
	 * not contain a zero, the schema will be initialized:
	 * <ul>
	 * <li>All existing classes will be removed.</li>
	 * <li>The CIM MOF files will be read.</li>
	 * </ul>
	 */
	private void loadSchema(CIMClient cimClient) {

		Trace.trace(TRACE_MASKT, "-> loadSchema()");

		try {

			String schemaFileName = cimomPath + SCHEMA_CONFIG_FILE;
			Trace.trace(TRACE_MASKF, "Reading config file: "+schemaFileName);
			File schemaFile = new File(schemaFileName);
			// If basecomp is missing or unreadable, the schema in the CIMOM is left untouched and
			// no MOF file is compiled.
			if (schemaFile.canRead()) {
				FileInputStream fileInputStream = new FileInputStream(schemaFile);
				InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);

				// The first character of this file indicates whether the
				// schema has already been initialized.
				int status = inputStreamReader.read();
				// Only the first character of basecomp is read.
				inputStreamReader.close();
				Trace.trace(TRACE_MASKF, "Config file contents: "+(char)status);

				// Any first character other than '0' starts a full reinitialization. An empty
				// basecomp gives -1 from read, so it also deletes every class and recompiles.
				if (status != '0') {

					HashSet classes = new HashSet();

					/*
					 * Fetch all the classes from the CIMOM and store them in the
					 * given HashSet.
					 */
					Enumeration enumeration = cimClient.enumClass(new CIMObjectPath(null, "root"), true);
					while (enumeration.hasMoreElements()) {
						CIMObjectPath cimObjectPath = (CIMObjectPath)enumeration.nextElement();
						/*
						 * Just to make sure, we will skip the namespace class
						 */
						if (!cimObjectPath.getObjectName().equalsIgnoreCase("__namespace")) {
							CIMClass cimClass = cimClient.getClass(cimObjectPath, true);
							classes.add(cimClass);
						}
					}

					/*
					 * Process each of the classes and see if there is a derived class
					 * defined.  If so, remove the derived class first.  Continue removing
					 * until all the derived classes are removed.
					 */
					while (!classes.isEmpty()) {

						// Classes are removed leaf first. A class is deleted only when no class
						// still in the set names it as its superclass. Removing a leaf can turn
						// its superclass into a leaf later in the same pass or in the next one, so
						// each pass removes at least the current leaves.
						Iterator iterator = classes.iterator();

						while (iterator.hasNext()) {
							
							CIMClass cimClass = (CIMClass)iterator.next();
							String className = cimClass.getName();

							// Search through all the classes to find out if this class is subclassed.
							boolean subClassed = false;
							// A new read-only iterator is made for every candidate. The set is
							// changed only through the outer iterator's remove, after this scan
							// ends, so the outer iteration stays valid.
							Iterator iterator1 = classes.iterator();
							while (iterator1.hasNext() && !subClassed) {
								CIMClass otherClass = (CIMClass)iterator1.next();
								String superClassName = otherClass.getSuperClass();
								// Superclass names are compared without regard to case, so a
								// subclass spelled in another case still blocks deletion of its
								// parent.
								subClassed = superClassName != null && superClassName.equalsIgnoreCase(className);
							}

							if (!subClassed) {
								try {
									CIMObjectPath cimObjectPath = new CIMObjectPath(className,"root");
									Trace.trace(TRACE_MASKF, "Removing class: "+cimObjectPath.getObjectName());
									cimClient.deleteClass(cimObjectPath);
								} catch (Exception e) {
									Trace.trace(TRACE_MASKF, "Class: " + cimClass.getName() + " was not removed");
									Trace.trace(TRACE_MASKF, e.toString());
								}
								// The class leaves the set even when deleteClass failed. A failed
								// delete does not keep the class in the set, and its superclass
								// can still be taken on a later pass.
								iterator.remove();
							}
						}

					}

					/*
					 * Now load all the MOF files from the CIM schema definition.
					 */
					mofError = false;
					CIMNameSpace nameSpace = new CIMNameSpace("localhost", "root");
					MOFParse mofParse = new MOFParse();
					boolean bFlag = false;
					// The files are compiled in array order. Compilation stops after the first
					// file in which errorHandler reported an error.
					for (int i = 0; i < MOF_FILES.length && !mofError; i++) {
						mofParse.mofParse(cimClient,nameSpace,cimomPath,MOF_FILES[i],this,bFlag);
					}

					// Mark the basecomp file with a zero so the schema is not
					// initialized again the next time.
					if (!mofError) {
						// basecomp is marked with '0' only when every MOF file compiled without
						// error. After a failure, the next start deletes and recompiles everything
						// again.
						FileOutputStream fileOutputStream1 = new FileOutputStream(schemaFile);
						OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream1);
						outputStreamWriter.write('0');
						outputStreamWriter.close();
					}
				
				}

			}
				
		} catch (Exception e) {
			// Errors while loading the schema are only traced. The constructor then goes on with
			// whatever schema the CIMOM holds.
			Trace.trace(TRACE_MASKF, e);
		}
			
		Trace.trace(TRACE_MASKT, "<- loadSchema()");

	}

	/**
	 * Generate a CIMClass from a Java class.  All inheritance is bypassed
	 * in that all accessible properties and methods in the Java class are
	 * added to the CIMClass.
	 */
	private void generateClass(CIMClass javaClass) {

		Trace.trace(TRACE_MASKF, "-> generateClass(javaClass="+javaClass.getName()+")");

		CIMClass newClass = new CIMClass();

		String cimClassName = CimProvider.toCimName(javaClass);
		newClass.setName(cimClassName);

		CIMQualifier cimQualifier = javaClass.getQualifier("HWMCA_CIMSUPERCLASS");

		// The superclass name is the string value of HWMCA_CIMSUPERCLASS.
		String superClassName = (String)cimQualifier.getValue().getValue();
		newClass.setSuperClass(superClassName);

		// This walks up the Java superclass chain through the descriptors, starting with the class
		// itself, and ends when findClass returns null. Subclass members are therefore added
		// before superclass members. A later member with the same CIM name is skipped only when
		// the earlier one carries OVERRIDE.
		do {
			/*
			 * If the current class is CIM class, then it becomes the class
			 * origin.
			 */
			if (javaClass.getQualifier("HWMCA_CIMSUPERCLASS") != null) {
				// classOrigin only changes when a class in the chain carries HWMCA_CIMSUPERCLASS.
				// Members of an unqualified Java superclass are therefore attributed to the
				// nearest qualified class below it. addProperties and addMethods read this field,
				// so it must be set before they run.
				classOrigin = CimProvider.toCimName(javaClass);
			}

			Iterator iterator = javaClass.getQualifiers().iterator();
			addQualifiers(iterator, newClass);
			// Properties must be added before methods, because addMethods recognizes accessor
			// methods by matching them against the properties already in newClass.
			addProperties(javaClass, newClass, null, false);
			addMethods(javaClass, newClass);

		} while ((javaClass = descriptors.findClass(javaClass.getSuperClass())) != null);

		Trace.trace(TRACE_MASKD, "generated class:" + "\n" + newClass);

		/*
		 * Add the new class to our hierarchy of classes
		 */
		rootNode.addChild(newClass);

		Trace.trace(TRACE_MASKF, "<- generateClass()");

	}

	/**
	 * Add the qualifiers from the given iterator to the given CIM
	 * element.
	 *
	 * Note that our HWMCA qualifiers do not get passed to CIM.
	 */
	private void addQualifiers(Iterator iterator, CIMElement toElement) {

		Trace.trace(TRACE_MASKF, "-> addQualifiers(toElement="+toElement+")");

		while (iterator.hasNext()) {
			
			CIMQualifier qualifier = (CIMQualifier)iterator.next();

			String qualifierName = qualifier.getName();

			/*
			 * If this is an internal qualifier to HWMCA, do not pass it on to CIM.
			 */
			boolean isHWMCAQualifier = qualifierName.startsWith("HWMCA_");

			/*
			 * If the qualifier applies to CIM we'll add it to the element.
			 */
			if (!isHWMCAQualifier) {
				addQualifier(toElement, qualifier);
			}

		}

		Trace.trace(TRACE_MASKF, "<- addQualifiers()");

	}

	/**
	 * Add properties from an existing class to a new CIM class.  The
	 * propertyNamePrefix string is optional.  It is used to
	 * allow the names of the property to match the name of the class the
	 * property belongs to.
	 *
	 * The make array is used for aggregated properties such that we can
	 * use our HWMCA notation and have it interpreted into the proper CIM
	 * notation.
	 */
	private void addProperties(CIMClass fromClass, CIMClass toClass, String propertyNamePrefix, boolean makeArrays) {

		Trace.trace(TRACE_MASKF, "-> addProperties(fromClass="+fromClass.getName()+",toClass="+toClass.getName()+",propertyNamePrefix="+propertyNamePrefix+",makeArrays="+makeArrays+")");

		Iterator iterator = fromClass.getAllProperties().iterator();
		for (;iterator.hasNext();) {

			CIMProperty originProperty = (CIMProperty)iterator.next();
			Trace.trace(TRACE_MASKD, "original property:" + "\n" + originProperty);

			/*
			 * Establish the name of the property within the new CIM class
			 * from the prefix and the capitalized CIM name of the property.
			 */
			if (propertyNamePrefix == null) {
				// The empty prefix is also what an included class receives at the end of this
				// method.
				propertyNamePrefix = "";
			}
			String name = CimProvider.toCimName(originProperty);
			// The first letter is capitalized and the prefix is prepended. For example, "status"
			// becomes "Status", and a property "room" of a class referenced by "location" becomes
			// "Location_Room". The name must have at least one character.
			String cimPropertyName = propertyNamePrefix + name.substring(0,1).toUpperCase() + name.substring(1);

			/*
			 * References are used for nested properties.
			 */
			CIMDataType cimDataType = originProperty.getType();
			if (cimDataType.isReferenceType()) {

				/*
				 * If the type of the reference property is a class,
				 * the properties of that class are included in the
				 * property list of the current class.
				 */
				cimDataType = originProperty.getType();
				CIMClass cimClass = descriptors.findClass(cimDataType.getRefClassName());
				if (cimClass != null) {
					// Only one level of aggregation is built. A described reference inside an
					// aggregated class is traced and adds no property.
					if (makeArrays) {
						Trace.trace(TRACE_MASKF, "Nested property \"" + cimPropertyName + "\" of aggregate class \"" + fromClass.getName() + "\" cannot be aggregate.");
					}
					else {

						CIMQualifier cimQualifier = originProperty.getQualifier("AGGREGATE");
						// An AGGREGATE qualifier without a value counts as true. Otherwise its
						// string value must equal "TRUE", ignoring case.
						boolean aggregate = cimQualifier != null && (cimQualifier.getValue() == null || ((String)cimQualifier.getValue().getValue()).equalsIgnoreCase("TRUE"));

						/*
						 * Add the properties in this class and all superclasses
						 * to the list of properties to be processed.
						 */						
						addProperties(cimClass, toClass, cimPropertyName + "_", aggregate);
					}
				
				/*
				 * The referenced class is not described, so the reference
				 * is handled like a simple property.
				 */
				} else {

					CIMProperty overloadProperty = toClass.getProperty(cimPropertyName);
					if (overloadProperty == null || overloadProperty.getQualifier("OVERRIDE") == null) {

						CIMProperty newProperty = new CIMProperty(cimPropertyName);
						cimDataType = CimProvider.toCimType(originProperty);

						/*
						 * If the old property is really an aggregated property,
						 * then we now need to store all its subelements as an array.
						 */
						if (makeArrays) {
							// Inside an aggregate, each scalar type is replaced by its array type,
							// so one entry is held per aggregated element.
							cimDataType = new CIMDataType(CIMDataType.findArrayType(cimDataType.getType()));
						}
						newProperty.setType(cimDataType);

						CIMValue cimValue = CimProvider.toCimValue(originProperty.getValue(), originProperty);
						newProperty.setValue(cimValue);

						// Attribute this property to the class origin
						newProperty.setOriginClass(classOrigin);

						/*
						 * If the property is not read-only for CIM, a WRITE
						 * qualifier set to true is added.
						 */
						CIMQualifier cimQualifier = originProperty.getQualifier("HWMCA_READONLY");
						// WRITE=true is added unless HWMCA_READONLY applies to CIM. If the
						// property already has a WRITE, the CIMException is only traced.
						if (!ClassDescriptors.containsAppl(cimQualifier,"CIM")) {
							cimQualifier = new CIMQualifier("WRITE");
							cimQualifier.setValue(new CIMValue(new Boolean(true)));
							try {
								newProperty.addQualifier(cimQualifier);
							} catch (CIMException cimException) {
								Trace.trace(TRACE_MASKF, "Ignored duplicate qualifier: " + cimQualifier);
							}
						}

						// set up all other qualifiers contained in this property
						Iterator iterator1 = originProperty.getQualifiers().iterator();
						// WRITE is set before the copied qualifiers. Because addQualifier keeps
						// the first qualifier of a name, a WRITE on the origin property does not
						// replace it.
						addQualifiers(iterator1, newProperty);

						// Add the new property to the CIMClass
						toClass.addProperty(newProperty);
						Trace.trace(TRACE_MASKD, "added property:" + "\n" + newProperty);
					
					} else {
						Trace.trace(TRACE_MASKD, "skipping overridden property:" + "\n" + originProperty);
					}

				}
				
			/*
			 * The property is not a reference, so it is a simple property
			 */
			} else {

				CIMProperty overloadProperty = toClass.getProperty(cimPropertyName);

				// An existing property of this name blocks the new one only if it carries
				// OVERRIDE.
				if (overloadProperty == null || overloadProperty.getQualifier("OVERRIDE") == null) {

					CIMProperty newProperty = new CIMProperty(cimPropertyName);
					cimDataType = CimProvider.toCimType(originProperty);
					/*
					 * If the old property was really an aggregated class, then
					 * we now need to store all its subelements as an array.
					 */
					if (makeArrays) {
						cimDataType = new CIMDataType(CIMDataType.findArrayType(cimDataType.getType()));
					}
					newProperty.setType(cimDataType);

					CIMValue cimValue = CimProvider.toCimValue(originProperty.getValue(), originProperty);
					newProperty.setValue(cimValue);

					// Attribute this property to the class origin
					newProperty.setOriginClass(classOrigin);

					/*
					 * If the property is not read-only for CIM, a WRITE
					 * qualifier set to true is added.
					 */
					CIMQualifier cimQualifier = originProperty.getQualifier("HWMCA_READONLY");
					if (!ClassDescriptors.containsAppl(cimQualifier,"CIM")) {
						cimQualifier = new CIMQualifier("WRITE");
						cimQualifier.setValue(new CIMValue(new Boolean(true)));
						try {
							newProperty.addQualifier(cimQualifier);
						} catch (CIMException cimException) {
							Trace.trace(TRACE_MASKF, "Ignored duplicate qualifier: " + cimQualifier);
						}
					}

					// set up all other qualifiers in the property
				        Iterator iterator1 = originProperty.getQualifiers().iterator();
				        addQualifiers(iterator1, newProperty);

					// Add the new property to the CIMClass
					toClass.addProperty(newProperty);
					Trace.trace(TRACE_MASKD, "added property:" + "\n" + newProperty);

				} else {
					Trace.trace(TRACE_MASKD, "skipping overridden property:" + "\n" + originProperty);
				}
				
			}
			
		}

		/* Add the properties from the included class */
		CIMQualifier cimQualifier = fromClass.getQualifier("HWMCA_INCLUDEPROPERTIES");
		// An included class adds its properties with the same prefix and array mode, after this
		// class's own properties.
		if (cimQualifier != null) {
			// Retrieve the specified class
			String className = (String)cimQualifier.getValue().getValue();
			CIMClass cimClass = descriptors.findClass(className);
			if (cimClass != null) {
				addProperties(cimClass, toClass, propertyNamePrefix, makeArrays);
			}
		}

		Trace.trace(TRACE_MASKF, "<- addProperties()");

	}

	/**
	 * Add the methods from the given Java class to the new CIMClass.
	 * Property accessor methods are skipped.
	 */
	private void addMethods(CIMClass fromClass, CIMClass toClass) {

		Trace.trace(TRACE_MASKF, "-> addMethods()");

		Iterator iterator = fromClass.getAllMethods().iterator();
		while (iterator.hasNext()) {

			CIMMethod originMethod = (CIMMethod)iterator.next();
			/*
			 * If this method should be ignored then go onto the next one.
			 */
			CIMQualifier cimQualifier = originMethod.getQualifier("HWMCA_GETMETHODFOR");
			// A method carrying HWMCA_GETMETHODFOR or HWMCA_SETMETHODFOR is dropped without any
			// name check.
			if (cimQualifier == null) {

				cimQualifier = originMethod.getQualifier("HWMCA_SETMETHODFOR");
				if (cimQualifier != null) {
					Trace.trace(TRACE_MASKD, "Ignoring property accessor method:"+originMethod.getName());
					continue;
				}
			}
			else {
				Trace.trace(TRACE_MASKD, "Ignoring property accessor method:"+originMethod.getName());
				continue;
			}

			/*
			 * Determine if the Java method name represents a property.
			 * This is done by checking if it starts with "get" or "set"
			 * and ends with the name of a property.  If so, this is a
			 * setter or a getter for that property and it should not be
			 * treated as a method.
			 */
			String javaMethodName = originMethod.getName();

			String javaPropertyName = null;
			if (javaMethodName.startsWith("get")) {
				// "getStatus" and "setStatus" both give "status", and "isEnabled" gives "enabled".
				javaPropertyName = javaMethodName.substring(3,4).toLowerCase()+javaMethodName.substring(4);
			}
			else if (javaMethodName.startsWith("set")) {
				javaPropertyName = javaMethodName.substring(3,4).toLowerCase()+javaMethodName.substring(4);
			}

			/*
			 * Java boolean property getter methods are named with "is" or "get".
			 */
			else if (javaMethodName.startsWith("is")) {
				javaPropertyName = javaMethodName.substring(2,3).toLowerCase()+javaMethodName.substring(3);
			}

			/*
			 * Check whether or not this method name ends with
			 * a property name or not.
			 */
			if (javaPropertyName != null) {
				boolean markProperty = false;
				Iterator iterator1 = toClass.getAllProperties().iterator();
				while (!markProperty && iterator1.hasNext()) {
					CIMProperty cimProperty = (CIMProperty)iterator1.next();
					String cimPropertyName = cimProperty.getName();
					// Only the part before the first underscore is compared. So "getLocation" also
					// matches nested properties such as "Location_Room" and is dropped as an
					// accessor.
					int index = cimPropertyName.indexOf('_');
					if (index == -1) {
						markProperty = javaPropertyName.equalsIgnoreCase(cimPropertyName);
					}
					else {
						markProperty = javaPropertyName.equalsIgnoreCase(cimPropertyName.substring(0,index));
					}
				}
				if (markProperty) {
					Trace.trace(TRACE_MASKD, "Ignoring property accessor method:"+originMethod.getName());
					continue;
				}
			}

			/*
			 * Convert the method name to acceptable CIM.
			 */
			Trace.trace(TRACE_MASKD, "original method:" + "\n" + originMethod);			
			String cimMethodName = CimProvider.toCimName(originMethod);

			CIMMethod overrideMethod = toClass.getMethod(cimMethodName);
			if (overrideMethod == null || overrideMethod.getQualifier("OVERRIDE") == null) {

				CIMMethod newMethod = new CIMMethod(cimMethodName);
				newMethod.setOriginClass(classOrigin);

				// set the parameters and the return parameters associated with this method
				addParameters(originMethod, newMethod);

				// set up all other qualifiers for this method
				Iterator iterator1 = originMethod.getQualifiers().iterator();
				addQualifiers(iterator1, newMethod);

				// Add this new method to the CIM class
				toClass.addMethod(newMethod);
				Trace.trace(TRACE_MASKD, "added method:" + "\n" + newMethod);

			} else {
				Trace.trace(TRACE_MASKD, "skipping overridden method:" + "\n" + originMethod);
			}

		}

		/* Add the methods from the included class */
		CIMQualifier cimQualifier = fromClass.getQualifier("HWMCA_INCLUDEPROPERTIES");
		// The same HWMCA_INCLUDEPROPERTIES qualifier also pulls in the included class's methods.
		if (cimQualifier != null) {
			// Retrieve the specified class
			String className = (String)cimQualifier.getValue().getValue();
			CIMClass cimClass = descriptors.findClass(className);
			if (cimClass != null) {
				addMethods(cimClass, toClass);
			}
		}

		Trace.trace(TRACE_MASKF, "<- addMethods()");

	}

	/**
	 * Add the parameters from the given Java method to the new CIMMethod.
	 */
	private void addParameters(CIMMethod originMethod, CIMMethod newMethod) {

		Trace.trace(TRACE_MASKF, "-> addParameters()");

		/*
		 * Process the parameters for the current method
		 */
		Vector cimParameters = new Vector();

		Iterator iterator = originMethod.getParameters().iterator();
		while (iterator.hasNext()) {
			
			CIMParameter originParameter = (CIMParameter)iterator.next();
			Trace.trace(TRACE_MASKD, "original parameter:" + "\n" + originParameter.toMOF());

			String cimParameterName = CimProvider.toCimName(originParameter);

			/*
			 * Special case: this parameter defines the return type of the method.
			 */
			if (cimParameterName.equals("HWMCA_RETURN_REFERENCE")) {
				// This parameter only sets the method's return type and is not added as a
				// parameter. If several occur, the last one wins.
				newMethod.setType(CimProvider.toCimType(originParameter));			
			}
			else {

				CIMParameter newParameter = new CIMParameter(cimParameterName);
				newParameter.setType(CimProvider.toCimType(originParameter));

				// set up all other qualifiers for this parameter
				Iterator iterator1 = originParameter.getQualifiers().iterator();
				addQualifiers(iterator1, newParameter);
			    
				// Add this new parameter to the vector of parameters and let later add all
				// the parameters to the current CIMMethod
				cimParameters.add(newParameter);
				Trace.trace(TRACE_MASKD, "added parameter:" + "\n" + newParameter);

			}

		}

		// Parameters keep the order of the origin method.
		newMethod.setParameters(cimParameters);

		Trace.trace(TRACE_MASKF, "<- addParameters()");

	}

	/**
	 * This method will return the associated qualifier with the
	 * current CIMElement on which this qualifier is attached.
	 */
	private CIMQualifier getQualifier(CIMElement cimElement, String name) {
				
		CIMQualifier cimQualifier = null;
			
		// For any other element type this returns null.
		if (cimElement instanceof CIMClass) {
			cimQualifier = ((CIMClass)cimElement).getQualifier(name);
		}
		else if (cimElement instanceof CIMProperty) {
			cimQualifier = ((CIMProperty)cimElement).getQualifier(name);
		}
		else if (cimElement instanceof CIMMethod) {
			cimQualifier = ((CIMMethod)cimElement).getQualifier(name);
		}
		else if (cimElement instanceof CIMParameter) {
			cimQualifier = ((CIMParameter)cimElement).getQualifier(name);
		}

		return cimQualifier;
		
	}

	/**
	 * This method will add an associated qualifier to the proper
	 * CIMElement for which this qualifier is attached.
	 */
	private void addQualifier(CIMElement cimElement, CIMQualifier cimQualifier) {
				
		/*
		 * Get the qualifier of the same name from the element
		 * if it is set up.
		 */
		CIMQualifier oldQualifier = getQualifier(cimElement, cimQualifier.getName());

		/*
		 * If the old qualifier is not defined, then we can go ahead
		 * and set our qualifier in the CIMElement.
		 */
		if (oldQualifier == null) {

			// Only the first qualifier of a given name is kept. Since subclasses are walked first,
			// their qualifiers win over those of superclasses.
			if (cimElement instanceof CIMClass) {
				try {
					((CIMClass)cimElement).addQualifier(cimQualifier);
				} catch (CIMException cimException) {
					Trace.trace(TRACE_MASKF, "Ignored duplicate qualifier: " + cimQualifier);
				}
			}
			else if (cimElement instanceof CIMProperty) {
				// Qualifiers on these elements are set by replacing the whole vector. A null
				// vector is replaced by a new one.
				Vector vector = ((CIMProperty)cimElement).getQualifiers();
				if (vector == null) {
					vector = new Vector();
				}
				vector.add(cimQualifier);
				((CIMProperty)cimElement).setQualifiers(vector);
			}
			else if (cimElement instanceof CIMMethod) {
				Vector vector = ((CIMMethod)cimElement).getQualifiers();
				if (vector == null) {
					vector = new Vector();
				}
				vector.add(cimQualifier);
				((CIMMethod)cimElement).setQualifiers(vector);
			}
			else if (cimElement instanceof CIMParameter) {
				Vector vector = ((CIMParameter)cimElement).getQualifiers();
				if (vector == null) {
					vector = new Vector();
				}
				vector.add(cimQualifier);
				((CIMParameter)cimElement).setQualifiers(vector);
			}

		}

	}

	/**
	 * This inner class is the node for a parent/children hierarchy for all the
	 * class definitions, so that superclasses are added to the CIMOM before
	 * their subclasses.
	 */
	private class Node {

		private CIMClass cimClass;
		private String name;
		private String superClass;
		private Node parent;
		private Map children;

		/**
		 * The root node will use this constructor.
		 */
		public Node() {
			name = "root";
		}

		/**
		 * This constructor will create a node with a class and a parent node.
		 *
		 */
		public Node(CIMClass cimClass, Node parent) {
			this.cimClass = cimClass;
			this.parent = parent;
			this.name = cimClass.getName();
			this.superClass = cimClass.getSuperClass();
		}
		
		/**
		 * If this node's class is the superclass of the given child class,
		 * then add it as a child.  If not, then cycle through the children
		 * and see if one of them accepts it.
		 */
		public boolean addChild(CIMClass childClass) {

			Trace.trace(TRACE_MASKF, "-> Node.addChild(childClass="+childClass.getName()+") to " + (cimClass == null ? "root" : cimClass.getName()));

			boolean result = false;
			/*
			 * This is the class we will be inspecting for this node.
			 */
			String className = childClass.getName();
			// Names here are compared with equals, so case must match exactly. The root has no
			// cimClass and accepts a class only through the fallback at the end.
			String superClassName = childClass.getSuperClass();

			// At the root, classes hung there earlier whose superclass is this class are taken
			// out and put under the new node once it is placed.
			Map orphans = new TreeMap();
			if (parent == null && children != null) {
				Iterator iterator = children.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry entry = (Map.Entry)iterator.next();
					if (className.equals(((Node)entry.getValue()).superClass)) {
						orphans.put(entry.getKey(), entry.getValue());
						iterator.remove();
					}
				}
			}

			/*
			 * If this node's class is the superclass of the child class,
			 * then add the child to this node.
			 */
			if (cimClass != null && superClassName.equals(name)) {
				Node childNode = new Node(childClass, this);
				if (children == null) {
					children = new TreeMap();
				}
				// Children are kept in a TreeMap by name, so siblings are created in name order. A
				// second class with the same name replaces the first.
				children.put(className, childNode);
				Trace.trace(TRACE_MASKD, className + " added as child to " + name);
				result = true;
			}
			/*
			 * However, if the child class is the superclass of this node,
			 * then add it as a child to our parent.  In addition, all nodes
			 * under our parent which have the child class as a superclass
			 * are moved under the new node.
			 */
			else if (cimClass != null && className.equals(superClass)) {

				// The new class is the superclass of this node. It is inserted under our parent,
				// and every sibling that names it as superclass, this node included, is moved
				// beneath it.
				Node childNode = new Node(childClass, parent);
				childNode.children = new TreeMap();

				/*
				 * Search through all of our siblings and see if there any of
				 * our siblings are children of this current child class we are
				 * adding.  If so, move that child to be a child of the new
				 * node.
				 */
				Iterator iterator = parent.children.entrySet().iterator();
				while (iterator.hasNext()) {

					Map.Entry entry = (Map.Entry)iterator.next();
					Node siblingNode = (Node)entry.getValue();

					if (siblingNode.cimClass != null) {
						String classSiblingName = siblingNode.cimClass.getName();
						String classSiblingSuperClassName = siblingNode.cimClass.getSuperClass();
						if (className.equals(classSiblingSuperClassName)) {

							// Remove this sibling node and add it to the new childNode as a child
							iterator.remove();
							childNode.children.put(classSiblingName, siblingNode);
							Trace.trace(TRACE_MASKD, classSiblingName + " removed as child from " + parent.name + " and added as child to " + className);

						}
					}
				}

				/*
				 * Now add the new node as a child of our parent.
				 */
				parent.children.put(className, childNode);
				Trace.trace(TRACE_MASKD, className + " added as child to " + parent.name);
				result = true;

			}
			/*
			 * If this is a different class, then let our children try to
			 * add the new class.
			 */
			else if (children != null) {
				Iterator iterator = children.entrySet().iterator();
				while (!result && iterator.hasNext()) {
					Map.Entry entry = (Map.Entry)iterator.next();
					Node childNode = (Node)entry.getValue();
					result = childNode.addChild(childClass);
				}
			}

			/*
			 * If we can't figure it out, just hang this guy off the root node.
			 */
			if (!result && parent == null) {
				// This fallback is reached only at the root, after the whole tree has been tried.
				// A class whose superclass is not generated becomes a direct child of the root.
				Node childNode = new Node(childClass, this);
				if (children == null) {
					children = new TreeMap();
				}
				children.put(className, childNode);
				Trace.trace(TRACE_MASKD, className + " added as child to root");
				result = true;
			}

			if (!orphans.isEmpty()) {
				Node newNode = findNode(className);
				if (newNode.children == null) {
					newNode.children = new TreeMap();
				}
				newNode.children.putAll(orphans);
			}

			Trace.trace(TRACE_MASKF, "<- Node.addChild(returns " + result + ")");

			return result;

		}

		/**
		 * Returns the node in this subtree holding the named class, or null.
		 */
		private Node findNode(String className) {
			if (cimClass != null && className.equals(name)) {
				return this;
			}
			if (children != null) {
				Iterator iterator = children.values().iterator();
				while (iterator.hasNext()) {
					Node found = ((Node)iterator.next()).findNode(className);
					if (found != null) {
						return found;
					}
				}
			}
			return null;
		}

		/**
		 * Adds all the classes in this node and its children to the CIMOM by
		 * walking through this structure.
		 */
		public void addToCimom() {

			try {

				if (cimClass != null) {

					Trace.trace(TRACE_MASKF, "Adding CIM class" + cimClass.getName());
					CIMObjectPath cimObjectPath = new CIMObjectPath(cimClass.getName(), "root");

					/*
					 * Delete the CIM class if it is there.
					 */
					try {
						// Any existing definition is deleted so that createClass does not collide
						// with it. A failure here, such as the class being absent, is only traced.
						cimClient.deleteClass(cimObjectPath);
					}
					catch (CIMException cimException) {
						Trace.trace(TRACE_MASKF, "Class deletion failed: " + cimException.getMessage());
					}

					/*
					 * Add this class to the CIMOM.
					 */
					cimClient.createClass(cimObjectPath, cimClass);

				}

				/*
				 * Now cycle through the children of this class and add them to the
				 * CIMOM.
				 */
				if (children != null) {
					// Children are created only after their parent class exists in the CIMOM.
					Iterator iterator = children.entrySet().iterator();
					while (iterator.hasNext()) {
						Map.Entry entry = (Map.Entry)iterator.next();
						Node childNode = (Node)entry.getValue();
						childNode.addToCimom();
					}
				}

			} catch (CIMException cimException) {
				// A failed createClass skips this node's whole subtree. Siblings still run,
				// because each child catches its own failure.
				FrameworkLog frameworkLog = new FrameworkLog(logInfo,CCG_CLASS_CREATE_ERR,cimException);
				frameworkLog.log(LogAttributes.INFO_LOG);
			}

		}

	}

}
