/*
 * Builds, once, the fixed table of schemas for this repository version: eleven class schemas, each
 * at the slot matching its class id, and fifteen association schemas, each also registered by
 * name. The static block runs when the class is first used, calling each class's get() so the
 * shared singletons are reused, and afterwards the lookups only read the arrays and the table.
 * Class schemas refer to associations by asso_schema position, so the positions assigned here must
 * stay stable.
 */
package com.ibm.hsc.rep.v40;

import com.ibm.hsc.rep.RAssoSchema;
import com.ibm.hsc.rep.RClassSchema;

import java.util.Hashtable;

import org.snia.wbem.cim.CIMDataType;

public class R40SchemaDefine {

	/**
	 * Maps association name to the same RAssoSchema object stored in asso_schema, so lookups by
	 * name and by index return one instance.
	 */
	private static Hashtable assoHash=new Hashtable();
	/**
	 * Sizes equal the highest slot used below plus one, 10 and 14; another class or association
	 * needs a larger array.
	 */
	private static RClassSchema[] class_schema = new RClassSchema[11];
	private static RAssoSchema[] asso_schema = new RAssoSchema[15];
	static{
		// Each slot matches the class id its schema sets, as with slot 9 for R40SNIAdapter and
		// slot 10 for R40SystemProfile.
		class_schema[0] = R40ComputerSystem.get();
		class_schema[1] = R40Frame.get();
		class_schema[2] = R40HscInfo.get();
		class_schema[3] = R40IODrawer.get();
		class_schema[4] = R40LparProfile.get();
		class_schema[5] = R40Memory.get();
		class_schema[6] = R40Partition.get();
		class_schema[7] = R40PCISlot.get();
		class_schema[8] = R40Processor.get();
		class_schema[9] = R40SNIAdapter.get();
		class_schema[10] = R40SystemProfile.get();
		
		// Arguments, as the shown classes confirm: association name, the two class names, their
		// role names, the two class ids, then a link id for each end. For asso_schema[12] below, 0
		// and 9 are R40ComputerSystem and R40SNIAdapter, and 110 is
		// R40SNIAdapter.Link_ComputerSystem.
		asso_schema[0] = new RAssoSchema("IBMHSC_AllocatedSlot","IBMHSC_Partition","IBMHSC_PCISlot","GroupComponent","PartComponent",6,7,80,90);
		assoHash.put("IBMHSC_AllocatedSlot",asso_schema[0]);
		asso_schema[1] = new RAssoSchema("IBMHSC_IODrawerSlot","IBMHSC_IODrawer","IBMHSC_PCISlot","GroupComponent","PartComponent",3,7,40,91);
		assoHash.put("IBMHSC_IODrawerSlot",asso_schema[1]);
		asso_schema[2] = new RAssoSchema("IBMHSC_AllocatedProcessor","IBMHSC_Partition","IBMHSC_Processor","GroupComponent","PartComponent",6,8,81,100);
		assoHash.put("IBMHSC_AllocatedProcessor",asso_schema[2]);
		asso_schema[3] = new RAssoSchema("IBMHSC_CompSysPartition","IBMHSC_ComputerSystem","IBMHSC_Partition","GroupComponent","PartComponent",0,6,0,82);
		assoHash.put("IBMHSC_CompSysPartition",asso_schema[3]);
		asso_schema[4] = new RAssoSchema("IBMHSC_CompSysIODrawer","IBMHSC_ComputerSystem","IBMHSC_IODrawer","GroupComponent","PartComponent",0,3,1,41);
		assoHash.put("IBMHSC_CompSysIODrawer",asso_schema[4]);
		asso_schema[5] = new RAssoSchema("IBMHSC_ActivatedLparProfile","IBMHSC_Partition","IBMHSC_LparProfile","Element","Setting",6,4,83,52);
		assoHash.put("IBMHSC_ActivatedLparProfile",asso_schema[5]);
		asso_schema[6] = new RAssoSchema("IBMHSC_PartitionProfile","IBMHSC_Partition","IBMHSC_LparProfile","Element","Setting",6,4,85,50);
		assoHash.put("IBMHSC_PartitionProfile",asso_schema[6]);
		asso_schema[7] = new RAssoSchema("IBMHSC_InSysProfile","IBMHSC_SystemProfile","IBMHSC_LparProfile","Context","Setting",10,4,120,53);
		assoHash.put("IBMHSC_InSysProfile",asso_schema[7]);
		// Adds a property carried by the association itself, an unsigned 8-bit ActivateOrder,
		// beyond its two references.
		asso_schema[7].addProperty("ActivateOrder", new CIMDataType(CIMDataType.UINT8) );
		asso_schema[8] = new RAssoSchema("IBMHSC_CompSysProfile","IBMHSC_ComputerSystem","IBMHSC_SystemProfile","Element","Configuration",0,10,2,121);
		assoHash.put("IBMHSC_CompSysProfile",asso_schema[8]);
		asso_schema[9] = new RAssoSchema("IBMHSC_DefaultLparProfile","IBMHSC_Partition","IBMHSC_LparProfile","Element","Setting",6,4,84,51);
		assoHash.put("IBMHSC_DefaultLparProfile",asso_schema[9]);
		asso_schema[10] = new RAssoSchema("IBMHSC_FrameCompSys","IBMHSC_Frame","IBMHSC_ComputerSystem","GroupComponent","PartComponent",1,0,20,4);
		assoHash.put("IBMHSC_FrameCompSys",asso_schema[10]);
		asso_schema[11] = new RAssoSchema("IBMHSC_CompSysHscInfo","IBMHSC_ComputerSystem","IBMHSC_HscInfo","Antecedent","Dependent",0,2,5,30);
		assoHash.put("IBMHSC_CompSysHscInfo",asso_schema[11]);
		asso_schema[12] = new RAssoSchema("IBMHSC_CompSysSNIAdapter","IBMHSC_ComputerSystem","IBMHSC_SNIAdapter","GroupComponent","PartComponent",0,9,3,110);
		assoHash.put("IBMHSC_CompSysSNIAdapter",asso_schema[12]);
		asso_schema[13] = new RAssoSchema("IBMHSC_AllocatedSNIAdapter","IBMHSC_Partition","IBMHSC_SNIAdapter","GroupComponent","PartComponent",6,9,86,111);
		assoHash.put("IBMHSC_AllocatedSNIAdapter",asso_schema[13]);
		// Likewise gives this association its own unsigned 16-bit NumOfWindows property.
		asso_schema[13].addProperty("NumOfWindows", new CIMDataType(CIMDataType.UINT16) );
		asso_schema[14] = new RAssoSchema("IBMHSC_CompSysProcessor","IBMHSC_ComputerSystem","IBMHSC_Processor","GroupComponent","PartComponent",0,8,6,101);
		assoHash.put("IBMHSC_CompSysProcessor",asso_schema[14]);
		
        // Printed once, when the static initialization completes.
        System.out.println("[TX-REP]End of R40SchemaDefine static block");
	}
	
	/**
	 * Index is a class id from 0 to 10; any other value throws ArrayIndexOutOfBoundsException.
	 */
	public static RClassSchema getClassSchema(int index){
		return class_schema[index];
	}
	
	public static RAssoSchema getAssoSchema(int index){
		return asso_schema[index];
	}
	
	/**
	 * Returns null for a name not registered above; a null name makes Hashtable throw
	 * NullPointerException.
	 */
	public static RAssoSchema getAssoSchema(String assoName){
		RAssoSchema schema = null;		
		schema = (RAssoSchema)assoHash.get(assoName);
		return schema;
	}

	/**
	 * No instances; all access is through the static methods.
	 */
	private R40SchemaDefine(){}
}
