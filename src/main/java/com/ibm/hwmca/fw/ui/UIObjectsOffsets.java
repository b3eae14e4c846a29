package com.ibm.hwmca.fw.ui;

import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

/**
 * Retrieves the offset of a record, identified by its short id, within
 * the bit file. The record identified is one of potentially many records 
 * contained in the <i>objects</i>, <i>shortids.grp</i> or 
 * <i>unacceptablemanagedobjects</i> files.
 *
 * @see com.ibm.hwmca.fw.ui.UIObjectsReader
 *
 */
class UIObjectsOffsets
implements UIObjectsConstants
{
// The reader being used to access the temporary file.
private   RandomAccessFile objectsReader;

// The map of record offsets.
         private Map recordOffsets;

// Construct the trace mask for static tracing.
         private static final String TRACE_MASKT = "HUIOBJOT";
         private static final String TRACE_MASKF = "HUIOBJOF";
         private static final String TRACE_MASKD = "HUIOBJOD";

         /**
          * Caches record offsets, keyed by short id, for one open file. A cached offset stays
          * correct only while that file's records keep their positions.
          */
         UIObjectsOffsets(RandomAccessFile objectsReader)
         {
Trace.trace(TRACE_MASKF, "-> UIObjectsOffsets.UIObjectsOffsets()");
                    this.objectsReader = objectsReader;
 
// Create a new map of known record offsets.
                    recordOffsets = new HashMap();
Trace.trace(TRACE_MASKF, "<- UIObjectsOffsets.UIObjectsOffsets()");
         }

/**
 * Define the offset of the record specified by shortId.
 *
 * @param shortId the shortId of the record to be located.
 *
 * @return the offset of the record.
 *
 * @exception IOException
 * @exception InvalidIdException
 */
         int getOffset(String shortId)
         throws IOException
         {
                    int offset = -1;

// Try to get the previously-recognised offset of the record.
 
         Integer intOffset = (Integer)recordOffsets.get(shortId);

         // Only successful lookups are cached. An unknown id therefore rescans the whole file on
         // every call and ends in InvalidIdException.
         if (intOffset == null)
         {
// The offset is not known - scan the records for the one whose short id
// matches and record its offset to the map.
byte[] shortIdBytes = shortId.getBytes();

// Integer division drops any trailing partial record. For example, a 1,600-byte file yields 2
// records, at offsets 0 and 752.
int numRecords = (int)(objectsReader.length() / RECORD_LENGTH);

byte[] buffer = new byte[LENGTH_SHORT_ID];

for (int i = 0; ((i < numRecords) && (offset == -1)); i ++)
{
// Seek to the short id of the next record.
objectsReader.seek(i * RECORD_LENGTH);

// Read the short id.
objectsReader.read(buffer, 0, LENGTH_SHORT_ID);

// Compare the short id for this record with that of the sought short id.
                                 boolean result = true;

// Only the first 8 bytes of shortId, encoded in the platform default charset, are compared, so
// shortId must encode to at least 8 bytes. When several records match, the first one in the file
// wins.
for (int j = 0; ((j < LENGTH_SHORT_ID) && (result));
j ++)
{
if (shortIdBytes[j] != buffer[j])
{
result = false;
}
}

if (result)
{
offset = i * RECORD_LENGTH;
recordOffsets.put(shortId, new Integer(offset));
}
}
         }
         else
         {
// The offset is known - get it from the map.
                    offset = intOffset.intValue();
         }

         if (offset == -1)
         {
// The offset is unknown.
throw new InvalidIdException("Could not find shortId [" + shortId +
"] in the objects file.");
         }
return(offset);
         }

/**
 * Add a record short id and its offset to the known record offsets.
 *
 * @param shortId the short id to add.
 * @param offset the offset of the record.
 */
         void add(String shortId, int offset)
         {
                    recordOffsets.put(shortId, new Integer(offset));
         }

/**
 * Identifies whether or not the offset of a record is currently known.
 *
 * @return true if the offset is known; otherwise false.
 */
         boolean isOffsetKnown(String shortId)
         {
return(recordOffsets.get(shortId) == null ? false : true);
         }
}
