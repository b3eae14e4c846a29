/*
 * Registers four object providers with the managed object manager one at a time, asks it for the
 * inventory of each object class, and writes every property of every returned object to standard
 * output and then to the trace. Each kind of object has two dump routines: one reads values
 * through the object's own typed getters, the other asks the provider for them by property name,
 * and the static flag picks which one main uses. Every kind-specific dump first runs the common
 * dump of the shared properties and then appends its own fields, so each object's output is one
 * block starting with "Dumping object". Shared state is only the constant trace masks and that
 * flag, and main fixes the order: system settings, then frames, CECs, switch networks and LPAR
 * images.
 */
package com.ibm.hsc.ccfw.mom;

import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.system.CommonSystem;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

/**
 * Dumps the frames, CECs, switch networks and LPAR images known to the MOM.
 */

public class TestPIProvidedObject
implements PIFrameProperties, PICecProperties, PISwitchNetworkProperties, PILparImageProperties
{
	/**
	 * Mask for the entry and exit lines, marked "->" and "<-", written at the start and end of
	 * each method.
	 */
	private static final String TRACE_MASKT = "XPPOBJ T";
	/**
	 * Mask for the per-property value lines in every dump routine and for the Throwable caught in
	 * main.
	 */
	private static final String TRACE_MASKF = "XPPOBJ F";
	/**
	 * Mask for main's progress lines around registering a provider and reading an inventory,
	 * including the inventory size.
	 */
	private static final String TRACE_MASKD = "XPPOBJ D";
	
	/**
	 * Chooses the dump path in all four loops of main. True sends each object's ObjectId and its
	 * class's provider to the by-name overloads; false passes the object itself to the getter
	 * overloads. As written it is false and nothing in this class assigns it, so main takes the
	 * getter path unless the initializer is changed.
	 */
	private static boolean USE_PROVIDER = false;
        
    /**
     * Prints the nineteen properties common to every provided object, first as indented lines on
     * standard output and then as trace lines under the field mask. Each getter is called twice,
     * once per output, so a value that changes between the two calls can differ between console
     * and trace. A null argument fails with NullPointerException at the first getter call, while
     * null results just print as the text "null" through string concatenation.
     */
    private static void dumpPIProvidedObject (PIProvidedObject provObj)
    {
        Trace.trace(TRACE_MASKT,"-> TestPIProvidedObject.dumpPIProvidedObject("+provObj+")");
        
        // The header line has no indentation; the property lines below use two leading spaces and
        // are padded so their values line up in one column.
        System.out.println("Dumping object "+provObj);
    	System.out.println("  ObjectId:         "+provObj.getObjectId());
    	System.out.println("  Persistent:       "+provObj.isPersistent());
    	System.out.println("  AutoPersist:      "+provObj.isAutoPersist());
    	System.out.println("  UIInfo:           "+provObj.getUIInfo());
    	System.out.println("  UpgradeData:      "+provObj.isUpgradeData());
    	System.out.println("  Root:             "+provObj.isRoot());
    	System.out.println("  Children:         "+provObj.getChildren());
        System.out.println("  Name:             "+provObj.getName());
    	System.out.println("  TargetId:         "+provObj.getTargetId());
    	System.out.println("  Busy:             "+provObj.isBusy());
    	System.out.println("  Groupable:        "+provObj.isGroupable());
    	System.out.println("  LastTaskName:     "+provObj.getLastTaskName());
    	System.out.println("  LastTaskReport:   "+provObj.getLastTaskReport());
    	System.out.println("  Status:           "+provObj.getStatus());
    	System.out.println("  StatusAcceptable: "+provObj.isStatusAcceptable());
    	System.out.println("  SupportedStatus:  "+provObj.getSupportedStatus());
    	System.out.println("  AcceptableStatus: "+provObj.getAcceptableStatus());
    	System.out.println("  Attention:        "+provObj.getAttentions());
    	System.out.println("  AttentionsExist:  "+provObj.isAttentionsExist());
        
        // The trace copy repeats each value under the field mask, prefixed with the method name so
        // these lines can be picked out from other trace output.
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIProvidedObject(): Dumping object "+provObj);
    	Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIProvidedObject():  ObjectId:         "+provObj.getObjectId());
    	Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIProvidedObject():  Persistent:       "+provObj.isPersistent());
    	Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIProvidedObject():  AutoPersist:      "+provObj.isAutoPersist());
    	Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIProvidedObject():  UIInfo:           "+provObj.getUIInfo());
    	Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIProvidedObject():  UpgradeData:      "+provObj.isUpgradeData());
    	Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIProvidedObject():  Root:             "+provObj.isRoot());
    	Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIProvidedObject():  Children:         "+provObj.getChildren());
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIProvidedObject():  Name:             "+provObj.getName());
    	Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIProvidedObject():  TargetId:         "+provObj.getTargetId());
    	Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIProvidedObject():  Busy:             "+provObj.isBusy());
    	Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIProvidedObject():  Groupable:        "+provObj.isGroupable());
    	Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIProvidedObject():  LastTaskName:     "+provObj.getLastTaskName());
    	Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIProvidedObject():  LastTaskReport:   "+provObj.getLastTaskReport());
    	Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIProvidedObject():  Status:           "+provObj.getStatus());
    	Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIProvidedObject():  StatusAcceptable: "+provObj.isStatusAcceptable());
    	Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIProvidedObject():  SupportedStatus:  "+provObj.getSupportedStatus());
    	Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIProvidedObject():  AcceptableStatus: "+provObj.getAcceptableStatus());
    	Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIProvidedObject():  Attention:        "+provObj.getAttentions());
    	Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIProvidedObject():  AttentionsExist:  "+provObj.isAttentionsExist());

        Trace.trace(TRACE_MASKT,"<- TestPIProvidedObject.dumpPIProvidedObject()");
    }
    
    /**
     * Prints the same nineteen common properties as the getter overload, but fetches them by name
     * through the provider's getProperty for the given ObjectId, so output can be compared line
     * for line with the getter path. Every property is requested twice, once for the console and
     * once for the trace. The checked exceptions are not caught here: the first failing lookup
     * ends the dump and travels up through the kind-specific dump into main's catch block.
     */
    private static void dumpPIProvidedObject (ObjectId objId, PIObjectProvider objProvider)
    throws NoSuchMethodException, InvocationTargetException
    {
        Trace.trace(TRACE_MASKT,"-> TestPIProvidedObject.dumpPIProvidedObject("+objId+", "+objProvider+")");
        
        System.out.println("Dumping object "+objId);
    	System.out.println("  ObjectId:         "+objProvider.getProperty(objId,"ObjectId"));
    	System.out.println("  Persistent:       "+objProvider.getProperty(objId,"Persistent"));
    	System.out.println("  AutoPersist:      "+objProvider.getProperty(objId,"AutoPersist"));
    	System.out.println("  UIInfo:           "+objProvider.getProperty(objId,"UIInfo"));
    	System.out.println("  UpgradeData:      "+objProvider.getProperty(objId,"UpgradeData"));
    	System.out.println("  Root:             "+objProvider.getProperty(objId,"Root"));
    	System.out.println("  Children:         "+objProvider.getProperty(objId,"Children"));
        System.out.println("  Name:             "+objProvider.getProperty(objId,"Name"));
    	System.out.println("  TargetId:         "+objProvider.getProperty(objId,"TargetId"));
    	System.out.println("  Busy:             "+objProvider.getProperty(objId,"Busy"));
    	System.out.println("  Groupable:        "+objProvider.getProperty(objId,"Groupable"));
    	System.out.println("  LastTaskName:     "+objProvider.getProperty(objId,"LastTaskName"));
    	System.out.println("  LastTaskReport:   "+objProvider.getProperty(objId,"LastTaskReport"));
    	System.out.println("  Status:           "+objProvider.getProperty(objId,"Status"));
    	System.out.println("  StatusAcceptable: "+objProvider.getProperty(objId,"StatusAcceptable"));
    	System.out.println("  SupportedStatus:  "+objProvider.getProperty(objId,"SupportedStatus"));
    	System.out.println("  AcceptableStatus: "+objProvider.getProperty(objId,"AcceptableStatus"));
    	// The label reads "Attention" while the name passed to the provider is "Attentions".
    	// Changing the key changes which property is read; changing the label only changes the
    	// printed text.
    	System.out.println("  Attention:        "+objProvider.getProperty(objId,"Attentions"));
    	System.out.println("  AttentionsExist:  "+objProvider.getProperty(objId,"AttentionsExist"));
        
        // The trace block repeats each lookup instead of reusing the console values, so each
        // property costs two provider calls per object.
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIProvidedObject(): Dumping object "+objId);
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIProvidedObject():  ObjectId:         "+objProvider.getProperty(objId,"ObjectId"));
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIProvidedObject():  Persistent:       "+objProvider.getProperty(objId,"Persistent"));
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIProvidedObject():  AutoPersist:      "+objProvider.getProperty(objId,"AutoPersist"));
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIProvidedObject():  UIInfo:           "+objProvider.getProperty(objId,"UIInfo"));
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIProvidedObject():  UpgradeData:      "+objProvider.getProperty(objId,"UpgradeData"));
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIProvidedObject():  Root:             "+objProvider.getProperty(objId,"Root"));
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIProvidedObject():  Children:         "+objProvider.getProperty(objId,"Children"));
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIProvidedObject():  Name:             "+objProvider.getProperty(objId,"Name"));
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIProvidedObject():  TargetId:         "+objProvider.getProperty(objId,"TargetId"));
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIProvidedObject():  Busy:             "+objProvider.getProperty(objId,"Busy"));
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIProvidedObject():  Groupable:        "+objProvider.getProperty(objId,"Groupable"));
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIProvidedObject():  LastTaskName:     "+objProvider.getProperty(objId,"LastTaskName"));
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIProvidedObject():  LastTaskReport:   "+objProvider.getProperty(objId,"LastTaskReport"));
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIProvidedObject():  Status:           "+objProvider.getProperty(objId,"Status"));
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIProvidedObject():  StatusAcceptable: "+objProvider.getProperty(objId,"StatusAcceptable"));
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIProvidedObject():  SupportedStatus:  "+objProvider.getProperty(objId,"SupportedStatus"));
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIProvidedObject():  AcceptableStatus: "+objProvider.getProperty(objId,"AcceptableStatus"));
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIProvidedObject():  Attention:        "+objProvider.getProperty(objId,"Attentions"));
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIProvidedObject():  AttentionsExist:  "+objProvider.getProperty(objId,"AttentionsExist"));

        Trace.trace(TRACE_MASKT,"<- TestPIProvidedObject.dumpPIProvidedObject()");
    }
    
    /**
     * Dumps a frame through its getters: the common block first, then six frame-only fields
     * appended under it so they read as one block.
     */
    private static void dumpPIFrame (PIFrame frame)
    {
        Trace.trace(TRACE_MASKT,"-> TestPIProvidedObject.dumpPIFrame("+frame+")");

        // The explicit cast makes the call resolve to the single-argument common dump. An object
        // that is not a PIProvidedObject would fail here with ClassCastException, which reaches
        // main's catch as a Throwable.
        dumpPIProvidedObject((PIProvidedObject)frame);
        
    	// Frame fields follow the common lines directly, with no header of their own, so they
    	// belong to the block started by "Dumping object".
    	System.out.println("  MachineType:      "+frame.getMachineType());
    	System.out.println("  Model:            "+frame.getModel());
    	System.out.println("  SerialNumber:     "+frame.getSerialNumber());
    	System.out.println("  Cecs:             "+frame.getCecs());
    	System.out.println("  IODrawers:        "+frame.getIODrawers());
    	System.out.println("  SlaveFSPExists:   "+frame.isSlaveFSPExists());
    	
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIFrame(): MachineType:      "+frame.getMachineType());
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIFrame(): Model:            "+frame.getModel());
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIFrame(): SerialNumber:     "+frame.getSerialNumber());
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIFrame(): Cecs:             "+frame.getCecs());
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIFrame(): IODrawers:        "+frame.getIODrawers());
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIFrame(): SlaveFSPExists:   "+frame.isSlaveFSPExists());

        Trace.trace(TRACE_MASKT,"<- TestPIProvidedObject.dumpPIFrame()");
    }
    
    /**
     * By-name counterpart of the frame dump: after the common block for the same ObjectId, the
     * same six frame property names are looked up through the provider.
     */
    private static void dumpPIFrame (ObjectId objId, PIObjectProvider objProvider)
    throws NoSuchMethodException, InvocationTargetException
    {
        Trace.trace(TRACE_MASKT,"-> TestPIProvidedObject.dumpPIFrame("+objId+", "+objProvider+")");

        // The common block comes first so both frame dump paths produce the same line order; an
        // exception here skips the frame fields entirely.
        dumpPIProvidedObject(objId,objProvider);
        
        System.out.println("  MachineType:      "+objProvider.getProperty(objId,"MachineType"));
    	System.out.println("  Model:            "+objProvider.getProperty(objId,"Model"));
    	System.out.println("  SerialNumber:     "+objProvider.getProperty(objId,"SerialNumber"));
    	System.out.println("  Cecs:             "+objProvider.getProperty(objId,"Cecs"));
    	System.out.println("  IODrawers:        "+objProvider.getProperty(objId,"IODrawers"));
    	System.out.println("  SlaveFSPExists:   "+objProvider.getProperty(objId,"SlaveFSPExists"));

        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIFrame(): MachineType:      "+objProvider.getProperty(objId,"MachineType"));
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIFrame(): Model:            "+objProvider.getProperty(objId,"Model"));
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIFrame(): SerialNumber:     "+objProvider.getProperty(objId,"SerialNumber"));
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIFrame(): Cecs:             "+objProvider.getProperty(objId,"Cecs"));
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIFrame(): IODrawers:        "+objProvider.getProperty(objId,"IODrawers"));
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPIFrame(): SlaveFSPExists:   "+objProvider.getProperty(objId,"SlaveFSPExists"));

        Trace.trace(TRACE_MASKT,"<- TestPIProvidedObject.dumpPIFrame()");
    }
    
    /**
     * Dumps a CEC through its getters: the common block, then eight CEC fields, including its
     * Frame, LparImages and Profiles references, printed through string concatenation.
     */
    private static void dumpPICec (PICec cec)
    {
        Trace.trace(TRACE_MASKT,"-> TestPIProvidedObject.dumpPICec("+cec+")");

        // Same cast as in the frame dump; it pins the call to the getter-based common dump.
        dumpPIProvidedObject((PIProvidedObject)cec);
        
    	System.out.println("  MachineType:      "+cec.getMachineType());
    	System.out.println("  Model:            "+cec.getModel());
    	System.out.println("  SerialNumber:     "+cec.getSerialNumber());
    	System.out.println("  Frame:            "+cec.getFrame());
    	System.out.println("  UserDefinedName:  "+cec.getUserDefinedName());
    	System.out.println("  LparImages:       "+cec.getLparImages());
    	System.out.println("  SlaveFSPExists:   "+cec.isSlaveFSPExists());
    	System.out.println("  Profiles:         "+cec.getProfiles());
    	
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPICec(): MachineType:      "+cec.getMachineType());
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPICec(): Model:            "+cec.getModel());
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPICec(): SerialNumber:     "+cec.getSerialNumber());
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPICec(): Frame:            "+cec.getFrame());
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPICec(): UserDefinedName:  "+cec.getUserDefinedName());
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPICec(): LparImages:       "+cec.getLparImages());
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPICec(): SlaveFSPExists:   "+cec.isSlaveFSPExists());
        Trace.trace(TRACE_MASKF,"TestPIProvididObject.dumpPICec(): Profiles:         "+cec.getProfiles());
    	
        Trace.trace(TRACE_MASKT,"<- TestPIProvidedObject.dumpPICec()");
    }
    
    /**
     * By-name counterpart of the CEC dump. The eight names passed to getProperty match the labels
     * one to one, and each is requested twice.
     */
    private static void dumpPICec (ObjectId objId, PIObjectProvider objProvider)
    throws NoSuchMethodException, InvocationTargetException
    {
        Trace.trace(TRACE_MASKT,"-> TestPIProvidedObject.dumpPICec("+objId+", "+objProvider+")");

        dumpPIProvidedObject(objId,objProvider);
        
        System.out.println("  MachineType:      "+objProvider.getProperty(objId, "MachineType"));
    	System.out.println("  Model:            "+objProvider.getProperty(objId, "Model"));
    	System.out.println("  SerialNumber:     "+objProvider.getProperty(objId, "SerialNumber"));
    	System.out.println("  Frame:            "+objProvider.getProperty(objId, "Frame"));
    	System.out.println("  UserDefinedName:  "+objProvider.getProperty(objId, "UserDefinedName"));
    	System.out.println("  LparImages:       "+objProvider.getProperty(objId, "LparImages"));
    	System.out.println("  SlaveFSPExists:   "+objProvider.getProperty(objId, "SlaveFSPExists"));
    	System.out.println("  Profiles:         "+objProvider.getProperty(objId, "Profiles"));
    	
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPICec(): MachineType:      "+objProvider.getProperty(objId, "MachineType"));
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPICec(): Model:            "+objProvider.getProperty(objId, "Model"));
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPICec(): SerialNumber:     "+objProvider.getProperty(objId, "SerialNumber"));
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPICec(): Frame:            "+objProvider.getProperty(objId, "Frame"));
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPICec(): UserDefinedName:  "+objProvider.getProperty(objId, "UserDefinedName"));
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPICec(): LparImages:       "+objProvider.getProperty(objId, "LparImages"));
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPICec(): SlaveFSPExists:   "+objProvider.getProperty(objId, "SlaveFSPExists"));
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPICec(): Profiles:         "+objProvider.getProperty(objId, "Profiles"));

        Trace.trace(TRACE_MASKT,"<- TestPIProvidedObject.dumpPICec()");
    }

    // Switch Network
    
    private static void dumpPISwitchNetwork (PISwitchNetwork switchNetwork)
    {
        // Switch network getter dump. Its own Name line repeats the Name already printed by the
        // common block, so the name appears twice in each switch network block.
        Trace.trace(TRACE_MASKT,"-> TestPIProvidedObject.dumpPISwitchNetwork("+switchNetwork+")");

        dumpPIProvidedObject((PIProvidedObject)switchNetwork);
        
        System.out.println("  Name:             "+switchNetwork.getName());
    	System.out.println("  Id:               "+switchNetwork.getId());
    	System.out.println("  Frames:           "+switchNetwork.getFrames());
        
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPISwitchNetowrk(): Name:   "+switchNetwork.getName());
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPISwitchNetwork(): Id:     "+switchNetwork.getId());
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPISwitchNetwork(): Frames  "+switchNetwork.getFrames());
        
        Trace.trace(TRACE_MASKT,"<- TestPIProvidedObject.dumpPISwitchNetwork()");
    }
    
    /**
     * By-name switch network dump. After the common block it looks up "Name", "Id" and "Frames"
     * for the ObjectId, so "Name" is requested four times per object: twice by the common block
     * and twice here.
     */
    private static void dumpPISwitchNetwork(ObjectId objId, PIObjectProvider objProvider)
    throws NoSuchMethodException, InvocationTargetException
    {
        Trace.trace(TRACE_MASKT,"-> TestPIProvidedObject.dumpPISwitchNetwork("+objId+", "+objProvider+")");

        dumpPIProvidedObject(objId,objProvider);
        
        System.out.println("  Name:             "+objProvider.getProperty(objId,"Name"));
    	System.out.println("  Id:               "+objProvider.getProperty(objId,"Id"));
    	System.out.println("  Frames:           "+objProvider.getProperty(objId,"Frames"));
        
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPISwitchNetwork(): Name:             "+objProvider.getProperty(objId,"Name"));
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPISwitchNetwork(): Id:               "+objProvider.getProperty(objId,"Id"));
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPISwitchNetwork(): Frames:           "+objProvider.getProperty(objId,"Frames"));
        
        Trace.trace(TRACE_MASKT,"<- TestPIProvidedObject.dumpPISwitchNetwork()");
    }
    
    // LPAR Image

    private static void dumpPILparImage (PILparImage lparImage)
    {
        // LPAR image getter dump: the common block, then eight image fields, including the owning
        // Cec and the Profiles.
        Trace.trace(TRACE_MASKT,"-> TestPIProvidedObject.dumpPILparImage("+lparImage+")");

        dumpPIProvidedObject((PIProvidedObject)lparImage);
        
    	// These labels are padded one space less than the common block's, so image values print
    	// one column to the left of the common values.
    	System.out.println("  MachineType:     "+lparImage.getMachineType());
    	System.out.println("  Model:           "+lparImage.getModel());
    	System.out.println("  SerialNumber:    "+lparImage.getSerialNumber());
    	System.out.println("  PartitionNumber: "+lparImage.getPartitionNumber());
    	System.out.println("  UserDefinedName: "+lparImage.getUserDefinedName());
    	System.out.println("  DefinitionState: "+lparImage.getDefinitionState());
    	System.out.println("  Cec:             "+lparImage.getCec());
    	System.out.println("  Profiles:        "+lparImage.getProfiles());
    	
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPILparImage(): MachineType:      "+lparImage.getMachineType());
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPILparImage(): Model:            "+lparImage.getModel());
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPILparImage(): SerialNumber:     "+lparImage.getSerialNumber());
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPILparImage(): PartitionNumber:  "+lparImage.getPartitionNumber());
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPILparImage(): UserDefinedName:  "+lparImage.getUserDefinedName());
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPILparImage(): DefinitionState:  "+lparImage.getDefinitionState());
        Trace.trace(TRACE_MASKF,"TestPIProvididObject.dumpPILparImage(): Cec:              "+lparImage.getCec());
        Trace.trace(TRACE_MASKF,"TestPIProvididObject.dumpPILparImage(): Profiles:         "+lparImage.getProfiles());
        
        Trace.trace(TRACE_MASKT,"<- TestPIProvidedObject.dumpPILparImage()");
    }
    
    /**
     * By-name LPAR image dump for the given ObjectId, using the same eight property names; each is
     * requested once for the console and once for the trace.
     */
    private static void dumpPILparImage(ObjectId objId, PIObjectProvider objProvider)
    throws NoSuchMethodException, InvocationTargetException
    {
        Trace.trace(TRACE_MASKT,"-> TestPIProvidedObject.dumpPILparImage("+objId+", "+objProvider+")");

        dumpPIProvidedObject(objId,objProvider);
        
        System.out.println("  MachineType:     "+objProvider.getProperty(objId,"MachineType"));
    	System.out.println("  Model:           "+objProvider.getProperty(objId,"Model"));
    	System.out.println("  SerialNumber:    "+objProvider.getProperty(objId,"SerialNumber"));
    	System.out.println("  PartitionNumber: "+objProvider.getProperty(objId,"PartitionNumber"));
    	System.out.println("  UserDefinedName: "+objProvider.getProperty(objId,"UserDefinedName"));
    	System.out.println("  DefinitionState: "+objProvider.getProperty(objId,"DefinitionState"));
    	System.out.println("  Cec:             "+objProvider.getProperty(objId,"Cec"));
    	System.out.println("  Profiles:        "+objProvider.getProperty(objId,"Profiles"));
    	
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPILparImage(): MachineType:     "+objProvider.getProperty(objId,"MachineType"));
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPILparImage(): Model:           "+objProvider.getProperty(objId,"Model"));
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPILparImage(): SerialNumber:    "+objProvider.getProperty(objId,"SerialNumber"));
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPILparImage(): PartitionNumber: "+objProvider.getProperty(objId,"PartitionNumber"));
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPILparImage(): UserDefinedName: "+objProvider.getProperty(objId,"UserDefinedName"));
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPILparImage(): DefinitionState: "+objProvider.getProperty(objId,"DefinitionState"));
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPILparImage(): Cec:             "+objProvider.getProperty(objId,"Cec"));
        Trace.trace(TRACE_MASKF,"TestPIProvidedObject.dumpPILparImage(): Profiles:        "+objProvider.getProperty(objId,"Profiles"));

        Trace.trace(TRACE_MASKT,"<- TestPIProvidedObject.dumpPILparImage()");
    }
    
    /**
     * Entry point; args is not read. It sets the system-wide values and gets the managed object
     * manager. Then, for each of the four object classes in turn, it registers the provider under
     * that class's ClassId, reads the inventory and dumps every member. Each provider is added
     * only just before its own inventory is read, so all frames are read and dumped before the CEC
     * provider is registered, and so on. Any Throwable from any step ends the run at the catch
     * block, and the remaining classes are not dumped.
     */
    public static void main (String[] args)
    {
        Trace.trace(TRACE_MASKT,"-> TestPIProvidedObject.main()");
    
        try
        {
            // Set the system-wide values required by the MOM.
            
            CommonSystem.getCommonSystem().setLocation(1);
            // The user context carries Locale.getDefault(), so it follows the JVM's locale at
            // start-up.
            CommonSystem.getCommonSystem().setSystemUserContext(new UserContext(null, null, 3, null, Locale.getDefault()));
            // CONSOLE_PATH is the working directory with every separator turned into a forward
            // slash, plus a trailing slash. For example, a working directory of C:\work\hmc gives
            // C:/work/hmc/, and /home/hmc gives /home/hmc/.
            System.setProperty("CONSOLE_PATH", System.getProperty("user.dir").replace(File.separatorChar,'/')+"/");
          
            // The manager is fetched only after the settings above are in place, and the same
            // instance serves all four provider registrations and inventory reads.
            ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();
            
            // Frames
          
            Trace.trace(TRACE_MASKD,"TestPIProvidedObject.main(): Adding PIFrameProvider...");
            // Registers the frame provider for the PIFrame ClassId before frames are requested;
            // each call builds a fresh ClassId from the same class object.
            mom.addProvider(PIFrameProvider.getPIFrameProvider(),new ClassId(PIFrame.class));
            Trace.trace(TRACE_MASKD,"TestPIProvidedObject.main(): PIFrameProvider added.");

            Trace.trace(TRACE_MASKD,"TestPIProvidedObject.main(): Getting the inventory of PIFrame objects...");
            
            // The raw Set holds untyped elements, and each one is cast to PIFrame inside the loop.
            // An element of any other type ends the whole run with ClassCastException.
            Set frameInv = mom.getInventory(new ClassId(PIFrame.class));
            
            // The count is traced before dumping, so an empty inventory shows up as zero and the
            // loop below does nothing.
            Trace.trace(TRACE_MASKD,"TestPIProvidedObject.main(): Number of PIFrame(s) in MOM = "+frameInv.size());
            
            // One Iterator variable is reused for all four inventories, and each section reassigns
            // it before its loop.
            Iterator iter = frameInv.iterator();
            
            while (iter.hasNext())
            {
                PIFrame frame = (PIFrame)iter.next();
                // Both branches dump the same frame. The by-name branch passes the frame's
                // ObjectId together with the provider obtained again from getPIFrameProvider.
                if (USE_PROVIDER)
                {
                    dumpPIFrame(frame.getObjectId(),PIFrameProvider.getPIFrameProvider());
                }
                else
                {
                    dumpPIFrame(frame);
                }
            }
            
            // CECs
            
            Trace.trace(TRACE_MASKD,"TestPIProvidedObject.main(): Adding PICecProvider...");
            // CEC provider registration follows the frame loop, so it starts only after every
            // frame has been dumped.
            mom.addProvider(PICecProvider.getPICecProvider(),new ClassId(PICec.class));
            Trace.trace(TRACE_MASKD,"TestPIProvidedObject.main(): PICecProvider added.");

            Trace.trace(TRACE_MASKD,"TestPIProvidedObject.main(): Getting the inventory of PICec objects...");
            
            // As with frames, elements are cast to PICec one at a time in the loop, and a mismatch
            // ends the run.
            Set cecInv = mom.getInventory(new ClassId(PICec.class));
            
            Trace.trace(TRACE_MASKD,"TestPIProvidedObject.main(): Number of PICec(s) in MOM = "+cecInv.size());
            
            iter = cecInv.iterator();
            
            while (iter.hasNext())
            {
                PICec cec = (PICec)iter.next();
                // Same flag test as the frame loop, applied to CECs with the CEC provider.
                if (USE_PROVIDER)
                {
                    dumpPICec(cec.getObjectId(),PICecProvider.getPICecProvider());
                }
                else
                {
                    dumpPICec(cec);
                }
            }
            
            // Switch Network
            
            Trace.trace(TRACE_MASKD,"TestPIProvidedObject.main(): Adding PISwitchProvider...");
            // Registers the switch network provider under the PISwitchNetwork ClassId; the
            // surrounding trace text calls it PISwitchProvider.
            mom.addProvider(PISwitchNetworkProvider.getPISwitchNetworkProvider(),new ClassId(PISwitchNetwork.class));
            Trace.trace(TRACE_MASKD,"TestPIProvidedObject.main(): PISwitchProvider added.");

            Trace.trace(TRACE_MASKD,"TestPIProvidedObject.main(): Getting the inventory of PISwitchNetwork objects...");
            
            Set networkInv = mom.getInventory(new ClassId(PISwitchNetwork.class));
            
            Trace.trace(TRACE_MASKD,"TestPIProvidedObject.main(): Number of PISwitchNetwork(s) in MOM = "+networkInv.size());
            
            iter = networkInv.iterator();
            
            while (iter.hasNext())
            {
                PISwitchNetwork switchNetwork = (PISwitchNetwork)iter.next();
                // Same flag test; the by-name branch looks the network up through the switch
                // network provider with its ObjectId.
                if (USE_PROVIDER)
                {
                    dumpPISwitchNetwork(switchNetwork.getObjectId(),PISwitchNetworkProvider.getPISwitchNetworkProvider());
                }
                else
                {
                    dumpPISwitchNetwork(switchNetwork);
                }
            }
            
            // LPAR Image

            Trace.trace(TRACE_MASKD,"TestPIProvidedObject.main(): Adding PILparImageProvider...");
            // Last section: LPAR images are registered and read only after the other three classes
            // have been dumped.
            mom.addProvider(PILparImageProvider.getPILparImageProvider(),new ClassId(PILparImage.class));
            Trace.trace(TRACE_MASKD,"TestPIProvidedObject.main(): PILparImageProvider added.");

            Trace.trace(TRACE_MASKD,"TestPIProvidedObject.main(): Getting the inventory of PILparImage objects...");
            
            Set lparImageInv = mom.getInventory(new ClassId(PILparImage.class));
            
            Trace.trace(TRACE_MASKD,"TestPIProvideObject.main(): Number of PILparImage(s) in MOM = "+lparImageInv.size());
            
            iter = lparImageInv.iterator();
            
            while (iter.hasNext())
            {
                PILparImage lparImage = (PILparImage)iter.next();
                // Same flag test; the by-name branch looks the image up through the LPAR image
                // provider with its ObjectId.
                if (USE_PROVIDER)
                {
                    dumpPILparImage(lparImage.getObjectId(),PILparImageProvider.getPILparImageProvider());
                }
                else
                {
                    dumpPILparImage(lparImage);
                }
            }
        }
        catch (Throwable t)
        {
            // A failure in any section lands here. The Throwable goes to the trace under the field
            // mask and its stack trace to standard error, and the method continues to the exit
            // trace instead of rethrowing.
            Trace.trace(TRACE_MASKF,t);
            t.printStackTrace();
        }
        
        // Placed after the catch block, so the exit line is written whether the run finished or
        // failed.
        Trace.trace(TRACE_MASKT,"<- TestPIProvidedObject.main()");
    }
}
