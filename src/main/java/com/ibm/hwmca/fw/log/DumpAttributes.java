package com.ibm.hwmca.fw.log;

/**
 * Tells whether a JVM dump is to be included in the log.
 *
 * @notthreadsafe
 */
public interface DumpAttributes {
    
    /**
     * The boolean value if a JVM dump is to be included in the log.
     */
    boolean JVM_DUMP = true;

    /**
     * Named values for what isJvmDump returns; fields in an interface are implicitly public static
     * final.
     */
    boolean NO_JVM_DUMP = false;
    
    /**
     * 
     * @return True if a JVM dump is to be included in this exception,
     * false otherwise.
     */
    boolean isJvmDump();

    
}
