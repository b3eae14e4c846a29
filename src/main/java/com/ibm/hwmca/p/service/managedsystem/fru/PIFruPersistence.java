package com.ibm.hwmca.p.service.managedsystem.fru;

import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.service.config.ClassData;
import com.ibm.hwmca.fw.service.config.ClassUtils;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementFilter;
import com.ibm.hwmca.fw.service.managedsystem.fru.Fru;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.EnclosureConfigEntry;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.FruTableEntry;
import com.ibm.hwmca.fw.service.managedsystem.persist.ServiceableElementPersistenceException;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.pa.fru.PIFru;
import com.ibm.hwmca.xfw.pa.fru.CommonPaFru;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultFruFilter;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultFruPersistence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Retrieve the list of resolved frus based on the supplied frus from the filter.
 *
 */
public class PIFruPersistence extends DefaultFruPersistence
{
    // Trace masks
    private static final String TRACE_MASKT = "XRVPIFPT";     // -> <- entry/exit
    private static final String TRACE_MASKF = "XRVPIPFF";     // misc flow
    private static final String TRACE_MASKD = "XRVPIFPD"; // debug

    /**
     * This class name is instantiated through ClassUtils, so it must be resolvable at runtime. If
     * it cannot be created, a FRU that falls back to it is dropped.
     */
    private static final String INFO_CENTER_FRU = "com.ibm.hwmca.xfw.service.managedsystem.fru.InfoCenterFru";

    /**
     * This key follows the "TYPE|FEATURE_CODE" form of the fallback lookup, with "PROC" as the
     * type.
     */
    private static final String PROCEDURE_ENCLOSURE_KEY = "PROC|FEATURE_CODE";

    // replacement priority - use by load method to sort the FRUs by
    // replacement priority.
    // consists of an array of groups
    // the first element of the array indicates the group id
    // the second indicates group swap (G) or individual swap (I)
    private static final String REPLACEMENT_PRIORITIES[][] =
    {
        {"H", "G"},    // Hot swappable
        {"M", "I"},    // Mixed replaceable (some combination of H/A/B/C)
        {"A", "G"},    // Warm swappable
        {"B", "G"},    // Block swappable
        {"C", "G"},    // Cold swappable
        {"L", "I"},    // Mixed warm/cold
    };

    /**
     * Load the list of frus associated with the filter.
     *
     * @param filter the filter to use to retrieve frus
     * @return the list of frus
     * @exception ServiceableElementPersistenceException thrown when an error occurs loading the frus
     */
    public List load(ServiceableElementFilter filter) throws ServiceableElementPersistenceException
    {
        Trace.trace(TRACE_MASKT, "-> PIFruPersistence load for filter[" + filter + "]");

        // init must have run successfully before load. fruTableMap, machineType and machineModel
        // are read below.
        if (!initDone)
        {
            throw new ServiceableElementPersistenceException("PIFruPersistence.init method not called, or failed");
        }

        // Assume that there are no frus resolved
        List returnList = null;

        // Only the default fru filter is supported
        if (filter instanceof DefaultFruFilter)
        {
            List passedFrus = ((DefaultFruFilter)filter).getFruList();
            // A filter with no FRU list makes load return null, not an empty list.
            if (passedFrus != null)
            {
                // Map of replacement group to linked list of Frus
                Map groupMap = new HashMap();
                returnList = new ArrayList();

                Iterator it = passedFrus.iterator();
                Fru currentFru = null;
                Integer currentFruFlags = new Integer(0);
                while (it.hasNext())
                {
                    // Every element of the filter's FRU list must be a CommonPaFru, otherwise this
                    // cast throws ClassCastException.
                    CommonPaFru pafru = (CommonPaFru)it.next();
                    PASystem pas = pafru.getEnclosureSystem();

                    // assume we don't find the fru in the fru table
                    FruTableEntry fte = null;

                    // get the FRU id, used to pick the matching fru table entry
                    String fruid = pafru.getId();
                    if (fruid == null)
                    {
                        // FRU ID not set - the default fru table entry will be used
                        Trace.trace(TRACE_MASKF, "PIFruPersistence.load Fru ID not set in CommonPaFru[" + pafru + "]");
                    }
                    else
                    {
                        Trace.trace(TRACE_MASKF, "PIFruPersistence.load looking for a specific FRU id[" + fruid + "]");
                    }

                    // get enclosure type
                    String enclosureType = pas.getMachineType();
                    // The PA system's type, model and serial must all be present, even though a
                    // CLASS_FRU later replaces them from its location code. A missing value fails
                    // the whole load, not just this FRU.
                    if (enclosureType == null)
                    {
                        Trace.trace(TRACE_MASKT, "<-! PIFruPersistence.load enclosureType not set in CommonPaFru[" + pafru + "]");
                        throw new ServiceableElementPersistenceException("enclosureType not set in CommonPaFru[" + pafru + "]");
                    }
                    Trace.trace(TRACE_MASKF, "PIFruPersistence.load looking for enclosure type[" + enclosureType + "]");

                    // model
                    String enclosureModel = pas.getMachineModel();
                    if (enclosureModel == null)
                    {
                        Trace.trace(TRACE_MASKT, "<-! PIFruPersistence.load enclosureModel not set in CommonPaFru[" + pafru + "]");
                        throw new ServiceableElementPersistenceException("enclosureModel not set in CommonPaFru[" + pafru + "]");
                    }
                    Trace.trace(TRACE_MASKF, "PIFruPersistence.load looking for enclosure model[" + enclosureModel + "]");

                    // serial
                    String enclosureSerial = pas.getMachineSerial();
                    if (enclosureSerial == null)
                    {
                        Trace.trace(TRACE_MASKT, "<-! PIFruPersistence.load enclosureSerial not set in CommonPaFru[" + pafru + "]");
                        throw new ServiceableElementPersistenceException("enclosureSerial not set in CommonPaFru[" + pafru + "]");
                    }
                    Trace.trace(TRACE_MASKF, "PIFruPersistence.load looking for enclosure serial[" + enclosureSerial + "]");

                    // Get the flags
                    Integer fruFlags = null;
                    if (pafru instanceof PIFru)
                    {
                        // getFruClass supplies the flags, and the value 1 marks a CLASS_FRU.
                        // Non-PIFru elements are always treated as class 1.
                        fruFlags = new Integer(((PIFru)pafru).getFruClass());
                    }
                    else
                    {
                        // set to class FRU
                        fruFlags = new Integer(1);
                    }
                    Trace.trace(TRACE_MASKF, "PIFruPersistence.load FRU flags[" + fruFlags + "]");

                    // Get the part number
                    String partNumber = pafru.getPartNumber();
                    Trace.trace(TRACE_MASKF, "PIFruPersistence.load FRU part number[" + partNumber + "]");

                    if (partNumber != null)
                    {
                        // strip out the underscores from the part number
                        partNumber = partNumber.trim();
                        // Every underscore is removed after trimming, wherever it is. For example,
                        // " AB_12_ " becomes "AB12". The result is the key for procedure lookup
                        // and the PART_NUM property.
                        int i = partNumber.indexOf('_');
                        while (i != -1)
                        {
                            String first = "";
                            if (i != 0)
                            {
                                first = partNumber.substring(0, i);
                            }
                            String next = "";
                            if (i != partNumber.length() - 1)
                            {
                                next = partNumber.substring(i + 1);
                            }

                            partNumber = first + next;

                            i = partNumber.indexOf('_');
                        }
                    }

                    // locations
                    String locationCode = null;
                    String secondaryLocs[] = null;

                    // Only a CLASS_FRU is resolved by location code. Any other class goes through
                    // the CBLCONT and part-number path.
                    if (fruFlags.intValue() == 1)
                    {
                        // Try to find location code for CLASS_FRU

                        // Get locations
                        List locationCodes = pafru.getLocationList();
                        // A CLASS_FRU without at least one location code cannot be placed in an
                        // enclosure, so it is left out of the result.
                        if (locationCodes == null || locationCodes.size() == 0)
                        {
                            // A skipped FRU leaves currentFru unchanged, so a CBLCONT that follows
                            // it is merged into the CLASS_FRU before it.
                            Trace.trace(TRACE_MASKF, "PIFruPersistence.load CLASS_FRU fru with NO location code?  ...ignorning and skipping...");
                            // ignore this fru and move on to next fru in list
                            continue;
                        }

                        // The first location code is the primary location.
                        locationCode = (String)locationCodes.get(0);

                        // set the enclosure type, model, and serial
                        // from the first location code
                        String enclMTMS[] = parseEnclosureInfo(locationCode);
                        enclosureType = enclMTMS[0];
                        enclosureModel = enclMTMS[1];
                        enclosureSerial = enclMTMS[2];
                        Trace.trace(TRACE_MASKT, "PIFruPersistence.load overriding enclosure MTMS from FRU location code: enclosureType[" + enclosureType + "],enclosureModel[" + enclosureModel + "],enclosureSerial[" + enclosureSerial + "]");

                        // Preserve additional locations
                        if (locationCodes.size() > 1)
                        {
                            // Every location after the first is kept as a secondary location. For
                            // example, 3 codes give a primary and 2 secondary locations.
                            secondaryLocs = new String[locationCodes.size() - 1];
                            for (int idx = 0; idx < (locationCodes.size() - 1); idx++)
                            {
                                secondaryLocs[idx] = (String)locationCodes.get(idx + 1);
                            }
                        }

                        boolean doingEnclosure = false;

                        // A location code with no '-' names an enclosure. For an enclosure, a
                        // missing location entry in the table is not an error, and the enclosure
                        // is always treated as the power boundary.
                        if (locationCode.indexOf('-') == -1)
                        {
                            // There is no '-' in the location code.  This is an enclosure location.
                            Trace.trace(TRACE_MASKF, "PIFruPersistence.load resolving enclosure location: " + locationCode);
                            doingEnclosure = true;
                        }

                        if (locationCode == null)
                        {
                            // there is no location code
                            Trace.trace(TRACE_MASKT, "<-! PIFruPersistence.load no location code for CommonPaFru[" + pafru + "]");
                            throw new ServiceableElementPersistenceException("no location code for CommonPaFru[" + pafru + "]");
                        }

                        Trace.trace(TRACE_MASKF, "PIFruPersistence.load looking for FRU location code[" + locationCode + "]");

                        // First determine whether the enclosure type & model
                        //   combination is defined in the Fru table.  To do this
                        //   we construct a [type|model] key that allows us to find
                        //   the EnclosureConfigEntry with the location codes
                        //   within the enclosure.  If the key is not in the map,
                        //   then this MTM is not defined in the Fru table.
                        String enclosureKey = enclosureType.toUpperCase() + "|" + enclosureModel.toUpperCase();

                        // Assume the fru table entry is not found
                        fte = null;

                        // The lookup tries the exact upper-cased "TYPE|MODEL" key first, then
                        // "TYPE|FEATURE_CODE" for any model of that type. enclosureKey keeps
                        // whichever key matched and is used for the get below.
                        if (!fruTableMap.containsKey(enclosureKey))
                        {
                            // [type|model] not found in Fru table
                            // Construct a [type|feature] key that allows us to find
                            //   the EnclosureConfigEntry with the location codes
                            //   within the enclosure when the exact model is not found
                            //   in the Fru table.  If the key is not in the map,
                            //   then the enclosure is not defined in the Fru table.
                            enclosureKey = enclosureType.toUpperCase() + "|" + "FEATURE_CODE";
                            if (!fruTableMap.containsKey(enclosureKey))
                            {
                                // [type|FEATURE_CODE] key not in Fru table
                                Trace.trace(TRACE_MASKT, "!!! PIFruPersistence.load the Fru table for machine type[" + machineType + "],model[" + machineModel + "] doesn't define the enclosure type[" + enclosureType + "],model[" + enclosureModel + "] - using InfoCenterFru");
                                // Use the unknown Fru FTE definition for this fru
                                // BEST EFFORT - prevents exceptions from stopping or skipping
                                // FRU resolution.

                                // check the service action type in the userData...
                                Map userData = filter.getUserData();
                                // The powerable unknown enclosure is chosen only for a power-off
                                // or power-on service action on an enclosure location. Every other
                                // case gets the generic InfoCenterFru entry.
                                if (userData != null && (ServiceActionType.POWER_OFF.getValue().equals(userData.get("rvType")) || ServiceActionType.POWER_ON.getValue().equals(userData.get("rvType"))) && (locationCode.indexOf('-') == -1))
                                {
                                    // the FTE will be the "is powerable" enclosure FTE
                                    fte = makeUnknownButPowerableEnclosureFte();
                                }
                                else
                                {
                                    fte = makeUnknownFruFte();
                                }
                            }
                        }

                        // hardware location specified
                        // The enclosure is defined in the Fru Table

                        // Find the EnclosureConfigEntry for the enclosure
                        if (fte == null)
                        {
                            // enclosure is defined in the Fru table
                            // Decompose the location code into the [location key] for the Fru
                            //   table.

                            EnclosureConfigEntry ece = (EnclosureConfigEntry)fruTableMap.get(enclosureKey);
                            // Retrieve the [location|fte] map for the enclosure.
                            // There may be multiple FTEs associated with a location.
                            // The FTE associated with the default ID (null) is used
                            //   unless there is another FTE that matches the id of the
                            //   resolved fru.)
                            Map locationCodeMap = ece.getLocations();

                            // Get the possible frus at location (array of FTEs)
                            Object possibleFrusAtLocationArray[] = (Object[])locationCodeMap.get(DefaultFruPersistence.getLocationCodeSuffix(locationCode));

                            if (possibleFrusAtLocationArray == null)
                            {
                                // location code not in Fru table

                                // If we are enclosure, don't worry that location code
                                // is not in the Fru table
                                if (!doingEnclosure)
                                {
                                    Trace.trace(TRACE_MASKF, "!!! PIFruPersistence.load the location[" + locationCode + "] is not defined for the enclosure type[" + enclosureType + "],model[" + enclosureModel + "] - Using FRU class type InfoCenterFru");
                                    fte = makeUnknownFruFte();
                                }
                                else
                                {
                                    // We are resolving the enclosure.  Build the FRU FTE from the
                                    //   enclosure class data; the enclosure is the power boundary.
                                    fte = new FruTableEntry();
                                    fte.setClassData(ece.getClassData());
                                    fte.setPowerBoundary(true);
                                }
                            }
                            else
                            {
                                // default frutable entry definition
                                FruTableEntry defaultEntry = null;

                                // Check if we are resolving the enclosure.
                                if (!doingEnclosure)
                                {
                                    // Not the enclosure.
                                    // Match the id of the resolved Frus with the id of
                                    //   those defined in the location code map.
                                    for (int idx=0; idx<possibleFrusAtLocationArray.length; idx++)
                                    {
                                        // A table entry whose id equals fruid wins and ends the
                                        // search. Otherwise fte falls back to the entry with a
                                        // null id. If the location has no null-id entry, fte stays
                                        // null and the InfoCenterFru fallback below is used.
                                        if (possibleFrusAtLocationArray[idx] instanceof FruTableEntry)
                                        {
                                            fte = (FruTableEntry)possibleFrusAtLocationArray[idx];

                                            // Find the default fru definition for this location - id == null
                                            if (defaultEntry == null && fte.getId() == null)
                                            {
                                                defaultEntry = fte;
                                                Trace.trace(TRACE_MASKF, "PIFruPersistence.load located default FRU table definition");
                                            }

                                            // Compare the id of the resolved Fru with this table entry.
                                            // If the ids match, then fine.  If not (or the fru has no id),
                                            //   the default definition is to be used.
                                            if (fruid != null && fruid.equals(fte.getId()))
                                            {
                                                Trace.trace(TRACE_MASKF, "PIFruPersistence.load located FRU table entry with matching id");
                                                break;
                                            }
                                            else
                                            {
                                                // Ids don't match.  The default entry will be used.
                                                Trace.trace(TRACE_MASKF, "PIFruPersistence.load id mismatch - using default FRU table entry for location");
                                                // defaultEntry may still be null here when the
                                                // null-id entry appears later in the array. It is
                                                // picked up on a later pass.
                                                fte = defaultEntry;
                                            }
                                        }
                                    }
                                }
                                else
                                {
                                    // We are doing the enclosure.
                                    // Have to fill in blank FRU FTE, copy over the located class
                                    //   data.  This class data will be instantiated further down.
                                    fte = new FruTableEntry();
                                    fte.setClassData(ece.getClassData());
                                    // Enclosure is always the power boundary
                                    fte.setPowerBoundary(true);
                                }
                            }
                        }
                    }
                    else
                    {
                        // not class Fru (fruFlags is not 1)
                        // Resolve Non-CLASS_FRUs

                        // First, try to handle CBLCONT.
                        // A CBLCONT following a CLASS_FRU carries additional
                        // location codes of the previous PA fru.
                        if (currentFru != null && currentFruFlags.intValue() == 1 && partNumber != null && partNumber.equals("CBLCONT"))
                        {
                            Trace.trace(TRACE_MASKF, "PIFruPersistence.load processing CBLCONT fru...");
                            // We got CBLCONT
                            List locationCodes = pafru.getLocationList();
                            if (locationCodes != null)
                            {
                                int newlocsSize = locationCodes.size();
                                int arrayOffset = 0;
                                Map props = currentFru.getProperties();
                                String currentSecondaryLocations[] = (String[])props.get("SECONDARY_LOCATIONS");
                                if (currentSecondaryLocations != null)
                                {
                                    // The new locations are appended after the existing secondary
                                    // locations. For example, 2 existing plus 3 new gives an array
                                    // of 5, with the new codes at indexes 2 to 4.
                                    String newArray[] = new String[currentSecondaryLocations.length + newlocsSize];
                                    int idx;
                                    for (idx=0; idx<currentSecondaryLocations.length; idx++)
                                    {
                                        newArray[idx] = currentSecondaryLocations[idx];
                                    }
                                    arrayOffset = idx;
                                    currentSecondaryLocations = newArray;
                                }
                                else
                                {
                                    currentSecondaryLocations = new String[newlocsSize];
                                }

                                Object newLocations[] = locationCodes.toArray();
                                for (int idx=0; idx<newlocsSize; idx++)
                                {
                                    Trace.trace(TRACE_MASKF, "PIFruPersistence.load processing CBLCONT fru: adding additional location:" + (String)newLocations[idx]);
                                    currentSecondaryLocations[arrayOffset + idx] = (String)newLocations[idx];
                                }
                                // The CBLCONT itself produces no FRU. It only extends the previous
                                // FRU's SECONDARY_LOCATIONS.
                                currentFru.putProperty("SECONDARY_LOCATIONS", currentSecondaryLocations);

                            }
                            // don't need to update currentFru/currentFruFlags
                            continue; // to next fru in list
                        }
                        else
                        {
                            // This FRU is not a cable.

                            // We cannot handle a fru that has no part number...
                            if (partNumber == null || partNumber.length() == 0)
                            {
                                // ignore the fru and continue
                                continue;
                            }

                            Trace.trace(TRACE_MASKF, "PIFruPersistence.load non-Hardware FRU resolution, partNumber: " + partNumber);

                            // Attempt to resolve the fru to one of the procedure frus (which are
                            //   all defined for:  PROC | FEATURE_CODE
                            // Even if procedure enclosure is not defined in FRU table, this
                            //   will at least fill in currentFru/currentFruFlags should the
                            //   next fru follow this one.

                            // Look at the procedure enclosure to see if we can find a match based on
                            //   the part number of the fru.  The partnum is the key to the map.
                            EnclosureConfigEntry procedureEnclosure = (EnclosureConfigEntry)fruTableMap.get(PROCEDURE_ENCLOSURE_KEY);
                            // Non-hardware FRUs are looked up by part number in the
                            // "PROC|FEATURE_CODE" enclosure, whatever the FRU's own type and model
                            // are.
                            if (procedureEnclosure != null)
                            {
                                Trace.trace(TRACE_MASKF, "PIFruPersistence.load PROC enclosure defined in FRU table for type|model (" + enclosureType + "|" + enclosureModel + ")");
                                Map procedureseMap = procedureEnclosure.getLocations();
                                Object proceduresArray[] = (Object[])procedureseMap.get(partNumber);
                                if (proceduresArray != null)
                                {
                                    // part number defined in procedures in FRU table
                                    Trace.trace(TRACE_MASKF, "PIFruPersistence.load procedure IS defined in FRU table");
                                    // Only the first entry for a part number is used.
                                    fte = (FruTableEntry)proceduresArray[0];
                                    // should only be one entry
                                }
                                else
                                {
                                    // part number not defined in procedures in FRU table
                                    Trace.trace(TRACE_MASKF, "PIFruPersistence.load procedure is NOT defined in FRU table");
                                    // fte is null
                                }
                            }
                            // This fallback sets only the class name. Unlike makeUnknownFruFte, it
                            // adds no EXCHANGE_PROCEDURE or VERIFY_PROCEDURE properties.
                            if (fte == null)
                            {
                                // Part number not found - means the part number is not defined
                                //   in the FRU Table.  Construct a dummy FRU Table Entry
                                //   using the InfoCenterFru class.
                                fte = new FruTableEntry();
                                ClassData symfrucd = new ClassData();
                                symfrucd.setClassName(INFO_CENTER_FRU);
                                fte.setClassData(symfrucd);
                            }
                            // use the part number as the location code
                            locationCode = partNumber;
                            // A non-hardware FRU has no location code, so its part number takes
                            // that role. It also shows up in the LOCATION property and in the
                            // trace.
                            Trace.trace(TRACE_MASKF, "PIFruPersistence.load non-Hardware FRU - location code set to partnum[" + locationCode + "]");

                        }
                    }

                    // This covers a CLASS_FRU whose location or id could not be matched in the
                    // table.
                    if (fte == null)
                    {
                        // Not a resolved CLASS_FRU or non-Hardware FRU.
                        // The FRU is not found in the FRU Table.
                        Trace.trace(TRACE_MASKF, "PIFruPersistence.load FRU resolution failed: location[" + locationCode + "],fruid[" + fruid + "],enclosureType[" + enclosureType + "],enclosureModel[" + enclosureModel + "]. Using InfoCenterFru class");
                        fte = makeUnknownFruFte();
                    }

                    boolean done = false;
                    // There are at most two attempts. The first uses the resolved table entry; if
                    // instantiation or property setup throws, the second uses the InfoCenterFru
                    // entry. If both fail, this FRU is dropped without an exception and is not
                    // added to any group.
                    for (int idx=0; idx<2 && !done; idx++)
                    {
                        // Instantiate the FRU class from its definition in the Fru Table
                        try
                        {
                            Fru fru = (Fru)ClassUtils.instantiate(fte.getClassData());

                            // instantiate
                            currentFru = fru;
                            currentFruFlags = fruFlags;

                            // set the special fte properties
                            Map fteProps = fte.getProperties();
                            if (fteProps != null)
                            {
                                Map fruProps = fru.getProperties();
                                if (fruProps != null)
                                {
                                    // The table entry's properties are applied first. The
                                    // LOCATION, ENCLOSURE_*, FLAGS, PART_NUM and other keys set
                                    // below then overwrite any table property with the same name.
                                    fruProps.putAll(fteProps);
                                    fru.setProperties(fruProps);
                                }
                                else
                                {
                                    fru.setProperties(fteProps);
                                }
                            }

                            // set the properties
                            Map fruProps = fru.getProperties();
                            if (fruProps == null)
                            {
                                fruProps = new HashMap();
                            }
                            fruProps.put("LOCATION", locationCode);
                            fruProps.put("ENCLOSURE_TYPE", enclosureType);
                            fruProps.put("ENCLOSURE_MODEL", enclosureModel);
                            fruProps.put("ENCLOSURE_SERIAL", enclosureSerial);
                            fruProps.put("FLAGS", fruFlags);
                            fruProps.put("PART_NUM", partNumber);
                            // add secondary location codes to the properties of the element, if there was any.
                            if (secondaryLocs != null)
                            {
                                // CBLCONT entries that follow may later replace this array with a
                                // longer one.
                                fruProps.put("SECONDARY_LOCATIONS", secondaryLocs);
                            }
                            fruProps.put("MANAGED_SYSTEM_TYPE", machineType);
                            fruProps.put("MANAGED_SYSTEM_MODEL", machineModel);
                            // The table entry's power-boundary flag is passed on as a Boolean
                            // property. Enclosures resolved above always carry true.
                            fruProps.put("POWER_BOUNDARY_IS_FRU", (fte.isPowerBoundary() ? Boolean.TRUE : Boolean.FALSE));
                            fru.setProperties(fruProps);

                            // Put the Fru in the replacement group.
                            // Get the replacement group for the FRU
                            //   -> Use M for replacement group (any combination of H,A,B,C)
                            //      when none is available
                            String groupId;
                            // A missing or empty replacement group, or a FRU that is not a PIFru,
                            // is placed in group "M".
                            if (pafru instanceof PIFru)
                            {
                                PIFru pifru = (PIFru)pafru;
                                groupId = pifru.getReplacementGroup();
                                if (groupId == null || groupId.length() == 0)
                                {
                                    groupId = "M";
                                }
                            }
                            else
                            {
                                groupId = "M";
                            }
                            fruProps.put("GROUP_ID", groupId);

                            LinkedList groupll;
                            // Within a group, FRUs keep the order of the input list.
                            if (groupMap.containsKey(groupId))
                            {
                                // there is a list for this group
                                groupll = (LinkedList)groupMap.get(groupId);
                            }
                            else
                            {
                                // there is no list for this group yet
                                groupll = new LinkedList();
                                groupMap.put(groupId, groupll);
                            }

                            Trace.trace(TRACE_MASKF, "PIFruPersistence.load FRU at location[" + locationCode + "] added to replacement group[" + groupId + "]");
                            // add this fru to the group linked list
                            groupll.addLast(fru);

                            done = true;
                        }
                        catch (Exception e)
                        {
                            Trace.trace(TRACE_MASKF, "!!! PIFruPersistence.load exception caught instantiating class: " + fte.getClassData());
                            Trace.trace(TRACE_MASKF, e);

                            // Try again
                            Trace.trace(TRACE_MASKF, "...retrying with class InfoCenterFru...");
                            fte = makeUnknownFruFte();
                        }
                    }
                }


                // Update the replacement properties and build the result list
                //   ordered by REPLACEMENT_PRIORITIES
                int blockid = 0;
                // Groups are emitted in the fixed order H, M, A, B, C, L. A group id not in
                // REPLACEMENT_PRIORITIES is never appended, so its FRUs are left out of the
                // result. Because returnList is always a new ArrayList here, each group is
                // appended to it.
                for (int idx=0; idx<REPLACEMENT_PRIORITIES.length; idx++)
                {
                    if (groupMap.containsKey(REPLACEMENT_PRIORITIES[idx][0]))
                    {
                        LinkedList frusByGroup = (LinkedList)groupMap.get(REPLACEMENT_PRIORITIES[idx][0]);
                        // if there are any for this group ID
                        if (frusByGroup != null)
                        {
                            // Traverse the entire list, adding the EXCHANGE_BLOCK to each element.
                            // A group swap list shares one block id; an individual swap list
                            //   gets a new block id per element.
                            boolean needToIncrementBlockid = false;

                            Iterator fit = frusByGroup.iterator();
                            while (fit.hasNext())
                            {
                                ServiceableElement se = (ServiceableElement)fit.next();
                                // A group swap ("G") gives every FRU in the list the same
                                // EXCHANGE_BLOCK and moves to the next id once after the list. An
                                // individual swap ("I") gives each FRU its own id. For example,
                                // two H FRUs both get 0, three M FRUs get 1, 2 and 3, one A FRU
                                // gets 4, and the next group starts at 5.
                                if (REPLACEMENT_PRIORITIES[idx][1].equals("G"))
                                {
                                    // group swap
                                    se.putProperty("EXCHANGE_BLOCK", new Integer(blockid));
                                    needToIncrementBlockid = true;
                                }
                                else
                                {
                                    // individual swap
                                    se.putProperty("EXCHANGE_BLOCK", new Integer(blockid));
                                    blockid++;
                                }
                            }

                            if (needToIncrementBlockid)
                            {
                                blockid++;
                            }

                            // add this linked list of FRUs to the result
                            if (returnList == null)
                            {
                                // it is the first list - just assign it
                                returnList = frusByGroup;
                            }
                            else
                            {
                                // it is not the first list - append it.
                                returnList.addAll(returnList.size(), frusByGroup);
                            }
                        } // if frusByGroups != null
                    } // if map contains key ...
                } // for idx < REPLACEMENT PRIORITIES.length
            } // if passedFrus != null
            // The trace output lists every resolved FRU with its class name and properties.
            displayResolvedFruList(returnList);
            Trace.trace(TRACE_MASKT, "<- PIFruPersistence load, number of frus resolved: " + (returnList == null ? "0" : String.valueOf(returnList.size())));
            return returnList;
        }
        else
        {
            Trace.trace(TRACE_MASKT, "<-! PIFruPersistence.load unsupported filter[" + filter + "]");
            // Only DefaultFruFilter carries the FRU list that this method resolves. Any other
            // filter type is rejected.
            throw new ServiceableElementPersistenceException("unsupported filter :" + filter);
        }
    } // load

    /**
     * Debug method that displays the list of resolved Frus.
     * @param returnFruList The list of resolved frus.
     */
    private static void displayResolvedFruList(List returnFruList)
    {
        // debugoutput is only used for tracing. A null list and null elements are reported, not
        // thrown.
        String debugoutput = "";
        if (returnFruList != null)
        {
            Iterator it = returnFruList.iterator();
            while (it.hasNext())
            {
                ServiceableElement se = (ServiceableElement)it.next();
                if (se != null)
                {
                    debugoutput += se.getClass().getName() + "|" + se.getProperties() + "\n";
                }
                else
                {
                    debugoutput += "null ??? | null???\n";
                }
            }
        }
        else
        {
            debugoutput = "no FRUs resolved (null)";
        }
        Trace.trace(TRACE_MASKF, "PIFruPersistence.displayResolvedFruList: start...\n" + debugoutput + " ...end");
    } // displayResolvedFruList


    /**
     * Parses a location code and returns an array of Strings with the enclosure
     * type, model, and serial taken from its enclosure portion.
     *
     * If the location code passed does not represent an enclosure, we parse it as if it did
     * and throw a StringIndexOutOfBounds exception if there is invalid data in the string.
     *
     * The type starts after the first character and ends at the first '.', the model
     * ends at the next '.', and the serial ends at the first '-' (or the end of the string).
     * @param locationCode the location code to be parsed
     * @return an array of strings with the enclosure type, model, and serial []
     */
    private static String[] parseEnclosureInfo(String locationCode)
    {
        // return value
        String enclMTMS[] = new String[3];

        // The type lies between the first character and the first '.', the model between the first
        // and second '.', and the serial between the second '.' and the first '-' or the end of
        // the string. With no dot, firstDot is -1 and substring(1, -1) throws.
        int firstDot = locationCode.indexOf('.');
        int nextDot = locationCode.indexOf('.', firstDot + 1);
        // optional second part of the location code
        int dash = locationCode.indexOf('-');
        enclMTMS[0] = locationCode.substring(1,firstDot);                // Machine Type
        enclMTMS[1] = locationCode.substring(firstDot + 1, nextDot);     // Machine Model
        if (dash == -1)
        {
            // Enclosure location - the serial runs to the end of the string
            enclMTMS[2] = locationCode.substring(nextDot + 1);           // Machine Serial
        }
        else
        {
            // Component location - the serial ends at the '-'
            enclMTMS[2] = locationCode.substring(nextDot + 1, dash);           // Machine Serial
        }
        return enclMTMS;
    }


    /**
     * Constructs a generic FruTableEntry for a FruType of InfoCenterFru.class which is an FRU with
     * no procedure defined (or found).
     */
    protected FruTableEntry makeUnknownFruFte()
    {
        FruTableEntry fte = new FruTableEntry();
        ClassData unknownfrucd = new ClassData();
        unknownfrucd.setClassName(INFO_CENTER_FRU);
        fte.setClassData(unknownfrucd);
        Map props = new HashMap();
        // These procedure properties give an unresolved FRU its exchange and verify pages. Because
        // they sit on the table entry, load copies them onto the FRU.
        props.put("EXCHANGE_PROCEDURE", "iphau/removereplace.htm");
        props.put("VERIFY_PROCEDURE", "iphau/endcall.htm");
        fte.setProperties(props);
        return fte;
    }


    /**
     * Constructs a FruTableEntry for an unknown enclosure that is powerable. ie: it is not defined
     * in the fru table and it is also the power boundary.
     */
    protected FruTableEntry makeUnknownButPowerableEnclosureFte()
    {
        FruTableEntry fte = new FruTableEntry();
        // Use MantisEnclosure as the class for the unknown enclosure.
        // In order to know the power direction for power on and power off, it is important
        // for these enclosures to be reported as power boundaries.
        ClassData unknownenc = new ClassData();
        unknownenc.setClassName("com.ibm.hwmca.p.service.io.mantis.fru.MantisEnclosure");
        fte.setClassData(unknownenc);
        // This entry carries no properties, only the enclosure class and the power-boundary flag.
        fte.setPowerBoundary(true);
        return fte;
    }

}
