/*
 * Keeps one process-wide registry of the services this machine offers and the services other
 * machines have reported, and tells registered listeners about changes. getFcsServer builds the
 * single instance lazily. The constructor works out the local MachineId from the network settings,
 * seeds the built-in services and applies the config file; the discovery center and a connection
 * manager are started afterwards. Changing a local service rewrites the local machine's own row in
 * the remote table through addRemoteServiceList and can send datagrams to known machines. Separate
 * locks guard local services, the remote table and the listener list, while the static fcsLock
 * guards the stopped flag and the connection manager's lifecycle; events are always delivered on
 * freshly started threads.
 */
package com.ibm.hwmca.fw.fcs;

import com.ibm.hwmca.base.settings.network.NetworkInterfaceInformation;
import com.ibm.hwmca.base.settings.network.NetworkSettings;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.base.util.SimServer;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.fcs.impl.FcsConfigManager;
import com.ibm.hwmca.fw.fcs.impl.FcsConnectionManager;
import com.ibm.hwmca.fw.fcs.impl.FcsErrorIds;
import com.ibm.hwmca.fw.fcs.impl.FcsInternalConstants;
import com.ibm.hwmca.fw.fcs.impl.MachineDataInfo;
import com.ibm.hwmca.fw.fcs.impl.disc.DiscoveryCenter;
import com.ibm.hwmca.fw.fcs.impl.disc.bcast.DatagramPortOwner;
import com.ibm.hwmca.fw.fcs.impl.stream.StreamConstants;
import com.ibm.hwmca.fw.fcs.impl.udp.FcsDatagram;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.settings.network.NetworkSettingsChangedEvent;
import com.ibm.hwmca.fw.settings.network.NetworkSettingsChangedEventListener;
import com.ibm.hwmca.fw.util.Trace;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Also listens for network settings changes, so a new computer name or new addresses rebuild the
 * local MachineId.
 */
public class FcsServer
    implements FcsInternalConstants, StreamConstants, NetworkSettingsChangedEventListener
{
    private final static String TRACE_MASKD = "XFCSSVRD";
    /**
     * Used for detail and error traces throughout.
     */
    private final static String TRACE_MASKF = "XFCSSVRF";
    /**
     * Used for the "->" and "<-" entry and exit traces of methods.
     */
    private final static String TRACE_MASKT = "XFCSSVRT";

    /**
     * Set only by getFcsServer, and only while not stopped. It stays null if the constructor
     * throws, so a later call tries to build it again.
     */
    private static FcsServer _singleton = null;
    /**
     * Static and package-visible, and replaced wholesale, never mutated, by domainNameChanged and
     * networkSettingsChanged. Code holding an older reference keeps the old id.
     */
    static MachineId localMachine = null;
    /**
     * Written under fcsLock by stop and restart. While true, getFcsServer will not create an
     * instance and isBlackListed treats every machine as blacklisted.
     */
    private static boolean stopped = false;

    /**
     * Set once at construction and passed with every self entry into addRemoteServiceList. A
     * peer's differing boot time is what marks a machine as recycled there.
     */
    private Date bootTime;
    /**
     * Static, so it is shared across instances and can be filled by configure before the singleton
     * is published. It holds InetAddress values that isBlackListed matches against each NIC of a
     * MachineId.
     */
    private static Set blackListedMachines = new HashSet();
    /**
     * Maps FcsServiceId to either a class name String or a ready FcsService instance; getService
     * handles both kinds.
     */
    private Map localServices;
    /**
     * Maps MachineId to MachineDataInfo (boot time plus service set). The local machine's own row
     * also lands here, because each local add or remove calls addRemoteServiceList with the local
     * id.
     */
    private Map otherMachineServices;
    /**
     * Guards localServices. addLocalService and removeLocalService take otherServicesLock while
     * holding this one, so any nesting of the two elsewhere should keep that order.
     */
    private Object localServicesLock;
    private Object otherServicesLock;
    private Object fcsEventListenersLock;
    /**
     * Static, so getFcsServer can use it before any instance exists. It serialises creation, stop,
     * restart and reads of the stopped flag.
     */
    private static Object fcsLock = new Object();
    /**
     * Null until getFcsServer assigns it just after construction; restart replaces it with a new
     * manager.
     */
    FcsConnectionManager fcsConnectionManager;
    private List fcsEventListeners;
    private FcsConfigManager configManager;

    /**
     * Comparison modes for getSupportingMachines: a remote service version is compared against the
     * requested version. FCS_FILTER_ALL matches on name alone.
     */
    public final static int FCS_FILTER_LT = 1;
    public final static int FCS_FILTER_LTE = 2;
    public final static int FCS_FILTER_EQ = 3;
    public final static int FCS_FILTER_GTE = 4;
    public final static int FCS_FILTER_GT = 5;
    public final static int FCS_FILTER_NEQ = 6;
    public final static int FCS_FILTER_ALL = 7;

    /**
     * Order matters: localMachine is resolved first, so a FcsException from network lookup aborts
     * before any state exists. The maps are created before they are filled. configure runs after
     * the built-ins, so a configured initial service whose id equals a built-in one replaces it,
     * because put overwrites.
     */
    private FcsServer()
        throws FcsException
    {
        Trace.trace(TRACE_MASKT, "-> FcsServer()");
        localMachine = getMachineIdentification();
        bootTime = new Date();
        localServicesLock = new Object();
        otherServicesLock = new Object();
        fcsEventListenersLock = new Object();
        otherMachineServices = new HashMap();
        localServices = new HashMap();
        fcsEventListeners = new ArrayList();

        synchronized(localServicesLock)
            {
                localServices.put(new FcsServiceId("com.ibm.hwmca.fw.fcs.impl.stream.StreamToken", 1.0), "com.ibm.hwmca.fw.fcs.impl.stream.StreamReceiver");
                localServices.put(new FcsServiceId("com.ibm.hwmca.fw.fcs.impl.stream.FcsControlServiceToken", 1.0), "com.ibm.hwmca.fw.fcs.impl.stream.FcsControlService");
                // Stores only the class name, obtained through the cached Class, so getService
                // instantiates the chatlet service on demand. If the class is absent, classForName
                // throws NoClassDefFoundError, which is not caught as FcsException.
                localServices.put(new FcsServiceId("FcsChatletService", 1.0), (chatletServiceClass == null ? (chatletServiceClass = classForName("com.ibm.hwmca.fw.fcs.chatlet.ChatletService")) : chatletServiceClass).getName());
            }
        configure();
        Trace.trace(TRACE_MASKT, "<- FcsServer()");
    }

    /**
     * Reads the config file, then pushes the ping time to the connection manager, resolves the
     * whitelist and blacklist entries, and copies initial services into localServices. Each list
     * entry is resolved independently: one that fails to resolve is traced and skipped, and the
     * rest are still processed.
     */
    private void configure()
    {
        //get config info
        //path to the fcs config file
        String configFileName;
        // If the directory cannot be resolved, the bare file name is used and is looked up
        // relative to the working directory.
        try {
            configFileName = BaseFileControl.getFilePath("FcsConfig.xml") +
                "FcsConfig.xml";
        } catch (HException he) {
            Trace.trace(TRACE_MASKF, "Error in getting file path");
            configFileName = "FcsConfig.xml";
        }

        configManager = new FcsConfigManager(configFileName);
        configManager.readConfig();

        // Set on the static connection manager before getFcsServer constructs its instance, so the
        // first manager already sees the configured value.
        FcsConnectionManager.setMachineListPingTime(configManager.getMachineListPingTime());

        //set up whitelisted hosts
        Set whiteList = configManager.getAddedMachines();
        Iterator iterator = whiteList.iterator();
        while (iterator.hasNext()) {
            String addy = (String) iterator.next();
            InetAddress iaddr = null;
            try {
                // Accepts either a host name or a dotted address; a host name is looked up through
                // the resolver here, once, at startup.
                iaddr = InetAddress.getByName(addy);
                Trace.trace(TRACE_MASKF, "adding whitelist entry:" + addy);
                FcsConnectionManager.addWhiteListedMachine(iaddr);
            } catch (Exception e) {
                Trace.trace(TRACE_MASKF, "Exception with whitelist entry: " + addy);
            }
        }


        Set blackList = configManager.getBlockedMachines();
        Iterator blackIterator = blackList.iterator();
        while (blackIterator.hasNext()) {
            String addy = (String) blackIterator.next();
            InetAddress iaddr = null;
            try {
                iaddr = InetAddress.getByName(addy);
                Trace.trace(TRACE_MASKF, "adding blacklist entry:" + addy);
                // Goes through the static addBlackListedMachine, since the singleton is not yet
                // published while the constructor runs.
                addBlackListedMachine(iaddr);
            } catch (Exception e) {
                Trace.trace(TRACE_MASKF, "Exception with blacklist entry: " + addy);
            }
        }

        synchronized(localServicesLock){

            // getInitialServices() is called again for each key to fetch the value. The value is
            // stored as is, so it must be something getService can handle, a class name String or
            // an FcsService.
            Iterator serviceIterator = configManager.getInitialServices().keySet().iterator();
            while (serviceIterator.hasNext()) {
                FcsServiceId tmpId = (FcsServiceId) serviceIterator.next();
                Object tmpSvc = configManager.getInitialServices().get(tmpId);
                Trace.trace(TRACE_MASKF, "adding initial service: " + tmpId);
                localServices.put(tmpId, tmpSvc);
            }

        }


    }

    /**
     * Double guarded: the method is synchronized on the class, and the inner block takes fcsLock
     * against stop and restart. If stopped and no instance exists yet, it returns null. An
     * instance that already exists is returned even after stop. A FcsException is printed and null
     * is returned, leaving _singleton null for a retry.
     */
    public static synchronized FcsServer getFcsServer()
    {
        if (_singleton == null)
            {
                try
                {
                    synchronized (fcsLock) {
                        if(!stopped)
                            {
                                // Assigned before the discovery center and connection manager
                                // start, so a reentrant call from this same thread during those
                                // steps gets this instance instead of building a second one.
                                _singleton = new FcsServer();
                                DiscoveryCenter.getDiscoveryCenter();
                                _singleton.fcsConnectionManager = new FcsConnectionManager();
                                _singleton.fcsConnectionManager.start();
                            }
                    }
                }
                catch (FcsException fcse)
                {
                    fcse.printStackTrace();
                }

            }
        return _singleton;
    }

    public MachineId getLocalMachineId()
    {
        return localMachine;
    }

    public Date getLocalBootTime()
    {
        return bootTime;
    }

    public FcsConfigManager getConfigManager()
    {
        return configManager;
    }

    public MachineId getMachineId(InetAddress iaddr)
    {
        if (iaddr != null) {
            synchronized (otherServicesLock) {

                Iterator i = otherMachineServices.keySet().iterator();
                while (i.hasNext()) {
                    MachineId tmp = (MachineId)i.next();
                    for (int j = 0; j < tmp.getNicAddresses().length; j++) {

                        if ((tmp.getNicAddresses()[j] != null) && (tmp.getNicAddresses()[j].getHostAddress().equals(iaddr.getHostAddress()))) {

                            return tmp;
                        }
                    }
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Returns the boot time last recorded by addRemoteServiceList, or null for a machine not in
     * the table.
     */
    public Date getBootTime(MachineId machineId)
        throws IllegalArgumentException
    {
        if (machineId == null)
            throw new IllegalArgumentException("machineId passed to getBootTime() can not be null");

        Object o;
        synchronized (otherServicesLock) {
            o = otherMachineServices.get(machineId);
        }
        if (o == null)
            return null;

        return ((MachineDataInfo)o).getBootTime();
    }

    /**
     * Creates the class once only to check that it exists, has an accessible no-argument
     * constructor and implements FcsService; that instance is thrown away. Because only the name
     * is stored, getService builds a new instance on each lookup. Peers are always notified and
     * SERVICE_ADDED is fired even when the id was already present, since put simply replaces it.
     */
    public void addLocalService(FcsServiceId newService, String fullyQualifiedClassName)
        throws IllegalArgumentException
    {
        //make sure the service id isn't null
        if (newService == null)
            throw new IllegalArgumentException("FcsServiceId passed in to FcsServer.addService() may not be null");
        //make sure the class name isn't null
        if (fullyQualifiedClassName == null)
            throw new IllegalArgumentException("Class name passed in to FcsServer.addService() may not be null");
        //try to instantiate the class
        try {
            Class cl = Class.forName(fullyQualifiedClassName);
            // A failing cast raises ClassCastException, which is mapped to
            // IllegalArgumentException below like the reflection failures. Exceptions thrown by
            // the constructor itself are not caught here.
            FcsService service = (FcsService)cl.newInstance();
        } catch (ClassNotFoundException cnfe) {
            throw new IllegalArgumentException("Invalid class name passed in to FcsService.addService(): "+fullyQualifiedClassName);
        } catch (ClassCastException cce) {
            throw new IllegalArgumentException("Invalid class name passed in to FcsService.addService(): "+fullyQualifiedClassName);
        } catch (InstantiationException ie) {
            throw new IllegalArgumentException("Invalid class name passed in to FcsService.addService(): "+fullyQualifiedClassName);
        } catch (IllegalAccessException iae) {
            throw new IllegalArgumentException("Invalid class name passed in to FcsService.addService(): "+fullyQualifiedClassName);
        }
        Trace.trace(TRACE_MASKT, "-> addLocalService("+newService+")");
        //add the service to the local services
        synchronized (localServicesLock){
            // Under localServicesLock, addRemoteServiceList then takes otherServicesLock, and
            // getLocalServices re-enters localServicesLock, which Java monitors allow for the same
            // thread.
            localServices.put(newService, fullyQualifiedClassName);
            //add self
            addRemoteServiceList(getLocalMachineId(), getLocalServices(), bootTime);
        }
        //request other machines to update services
        notifyKnownMachines();
        //fire service added event
        Set s = new HashSet();
        s.add(newService);
        final FcsEvent event = new FcsEvent(FcsEvent.TYPE_SERVICE_EVENT, FcsEvent.SERVICE_ADDED, getLocalMachineId(), s);
        Thread t = new Thread("FCS Server - addLocalService event thread") {
                public void run() {
                    Trace.trace(TRACE_MASKF, "Firing FCS Server addLocalService event");
                    FcsServer.getFcsServer().fireFcsEvent(event);
                }
            };
        t.start();
        Trace.trace(TRACE_MASKT, "<- addLocalService(FcsServiceId, String)");
    }

    /**
     * Stores the given instance, so every getService call matching this id returns that same
     * shared object. Temporary ids are not announced to peers, but the SERVICE_ADDED event still
     * fires locally.
     */
    public void addLocalService(FcsServiceId newService, FcsService service)
        throws IllegalArgumentException
    {
        //make sure the service id isn't null
        if (newService == null)
            throw new IllegalArgumentException("FcsServiceId passed in to FcsServer.addService() may not be null");
        //make sure the FcsService isn't null
        if (service == null)
            throw new IllegalArgumentException("FcsService passed in to FcsServer.addService() may not be null");
        Trace.trace(TRACE_MASKT, "-> addLocalService("+newService+")");
        //add the service to the local services

        synchronized (localServicesLock){
            localServices.put(newService, service);
            addRemoteServiceList(getLocalMachineId(), getLocalServices(), bootTime);
        }

        //request other machines to update services
        if (newService.isTemporaryServiceId()==false) {
            notifyKnownMachines();
        } 
        //fire service added event
        Set s = new HashSet();
        s.add(newService);
        final FcsEvent event = new FcsEvent(FcsEvent.TYPE_SERVICE_EVENT, FcsEvent.SERVICE_ADDED, getLocalMachineId(), s);
        Thread t = new Thread("FCS Server - addLocalService event thread") {
                public void run() {
                    Trace.trace(TRACE_MASKF, "Firing FCS Server addLocalService event");
                    FcsServer.getFcsServer().fireFcsEvent(event);
                }
            };
        t.start();
        Trace.trace(TRACE_MASKT, "<- addLocalService(FcsServiceId, FcsService)");
    }

    /**
     * The local machine's own row is rewritten even when nothing was removed. Notification and the
     * SERVICE_REMOVED event happen only when the id was present and is not temporary.
     */
    public void removeLocalService(FcsServiceId service)
    {
        if (service == null)
            throw new IllegalArgumentException("FcsServiceId passed in to FcsServer.removeService() may not be null");
        FcsServiceId temp = null;
        synchronized (localServicesLock){
            if (localServices.remove(service) != null)
                temp = service;
            //add self
            addRemoteServiceList(getLocalMachineId(), getLocalServices(), bootTime);

        }
        //request other machines to update services
        if (temp == null) {
            return;
        }
        else if (temp.isTemporaryServiceId()) {
            return;
        }
        notifyKnownMachines();
        //fire service removed event
        Set s = new HashSet();
        s.add(service);
        final FcsEvent event = new FcsEvent(FcsEvent.TYPE_SERVICE_EVENT, FcsEvent.SERVICE_REMOVED, getLocalMachineId(), s);
        Thread t = new Thread("FCS Server - removeLocalService event thread") {
                public void run() {
                    Trace.trace(TRACE_MASKF, "Firing FCS Server removeLocalService event");
                    FcsServer.getFcsServer().fireFcsEvent(event);
                }
            };
        t.start();
    }

    /**
     * Returns a new HashSet of the keys, so callers may change it without affecting the registry.
     */
    public Set getLocalServices()
    {
        Set set = new HashSet();
        synchronized (localServicesLock) {
        Iterator i = localServices.keySet().iterator();
        while (i.hasNext())
            set.add(i.next());
        return set;
        }
    }

    /**
     * Defaults to FCS_FILTER_GTE: machines offering the named service at the requested version or
     * newer.
     */
    public Set getSupportingMachines(FcsServiceId service)
    {
        return getSupportingMachines(service, FCS_FILTER_GTE);
    }

    /**
     * Clones the map under the lock and iterates the copy without it. The HashMap clone is
     * shallow, so the MachineDataInfo objects are shared. Example: a request for ("X", 2.0) with
     * GTE when A offers X 1.0 and B offers X 2.5 returns only B. A machine appears once even if
     * several ids match. An unknown compareType yields an empty set.
     */
    public Set getSupportingMachines(FcsServiceId service, int compareType)
    {
        Set set = new HashSet();
        Map otherMachines;
        Iterator i, j;
        synchronized (otherServicesLock) {
            otherMachines = (Map) ((HashMap)otherMachineServices).clone();
        }
        i = otherMachines.keySet().iterator();
        while (i.hasNext()) {
            MachineId machineId = (MachineId)i.next();
            Set serviceList = ((MachineDataInfo)otherMachines.get(machineId)).getServices();
            j = serviceList.iterator();
            while (j.hasNext())
                {
                    FcsServiceId serviceId = (FcsServiceId)j.next();
                    // Names must match exactly. Only then does the version filter apply, so
                    // FCS_FILTER_ALL still requires the same name.
                    if (!serviceId.getServiceName().equals(service.getServiceName()))
                        continue;

                    if (compareType == FCS_FILTER_LT && serviceId.getVersion() < service.getVersion())
                        set.add(machineId);
                    else if (compareType == FCS_FILTER_LTE && serviceId.getVersion() <= service.getVersion())
                        set.add(machineId);
                    else if (compareType == FCS_FILTER_EQ && serviceId.getVersion() == service.getVersion())
                        set.add(machineId);
                    else if (compareType == FCS_FILTER_GTE && serviceId.getVersion() >= service.getVersion())
                        set.add(machineId);
                    else if (compareType == FCS_FILTER_GT && serviceId.getVersion() > service.getVersion())
                        set.add(machineId);
                    else if (compareType == FCS_FILTER_NEQ && serviceId.getVersion() != service.getVersion())
                        set.add(machineId);
                    else if (compareType == FCS_FILTER_ALL)
                        set.add(machineId);
                }
        }
        otherMachines = null;
        return set;
    }

    /**
     * Returns a new FcsServiceId copied from the first entry whose name matches. If a machine
     * lists several versions of one name, which one comes first depends on set iteration order.
     * Returns null for an unknown machine or name.
     */
    public FcsServiceId getServiceId(MachineId machineId, String serviceName)
        throws IllegalArgumentException
    {
        Trace.trace(TRACE_MASKT, "<> getServiceId()");
        if (machineId == null)
            throw new IllegalArgumentException("MachineId passed to getServiceVersion() can not be null");
        else if (serviceName == null)
            throw new IllegalArgumentException("Service name passed to getServiceVersion() can not be null");
        synchronized (otherServicesLock) {
            MachineDataInfo mdi = (MachineDataInfo)otherMachineServices.get(machineId);
            if (mdi == null)
                return null;
            Set services = mdi.getServices();
            Iterator iterator = mdi.getServices().iterator();
            while (iterator.hasNext()) {
                FcsServiceId id = (FcsServiceId)iterator.next();
                if (id.getServiceName().equals(serviceName))
                    return new FcsServiceId(id.getServiceName(), id.getVersion());
            }
            return null;
        }
    }

    /**
     * The list allows duplicates: a listener added twice is called twice per event.
     */
    public void addFcsEventListener(FcsEventListener listener)
    {
        if (listener == null) {
            throw new IllegalArgumentException("FcsEventListener may not be null");
        }
        synchronized (fcsEventListenersLock) {
            fcsEventListeners.add(listener);
        }
    }

    /**
     * ArrayList.remove drops only the first occurrence, so a listener added twice needs two
     * removals.
     */
    public void removeFcsEventListener(FcsEventListener listener)
    {
        if (listener == null)
            throw new IllegalArgumentException("FcsEventListener may not be null");
        synchronized (fcsEventListenersLock) {
            fcsEventListeners.remove(listener);
        }
    }

    /**
     * Not synchronized; it is called from configure and from other code.
     */
    public static void addBlackListedMachine(InetAddress iaddr)
    {

        blackListedMachines.add(iaddr);
    }

    public static void removeBlackListedMachine(InetAddress iaddr)
    {
        blackListedMachines.remove(iaddr);
    }

    public static Set getBlackListedMachines()
    {
        // A shallow copy, so changes to the returned set do not reach the blacklist.
        return (Set)((HashSet)blackListedMachines).clone();
    }

    /**
     * A snapshot of the keys taken under the lock; the local machine's own row is included once
     * recorded.
     */
    public Set getMachineList()
    {
        Set set = new HashSet();
        Iterator i;
        synchronized (otherServicesLock) {
            i = otherMachineServices.keySet().iterator();
            while (i.hasNext()) {
                MachineId machineId = (MachineId)i.next();
                set.add(machineId);
            }
            return set;
        }
    }

    public void addRemoteServiceList(MachineId machine, Set services, Date date)
    {
        Trace.trace(TRACE_MASKT, "-> addRemoteServiceList()");
        //confirm the machine nicList is valid
        InetAddress[] tmpadds = machine.getNicAddresses();
        for (int q=0; q<tmpadds.length; q++) {
            if (tmpadds[q]==null) {
                Trace.trace(TRACE_MASKF, "null NIC for machineId: " + machine);
                Trace.trace(TRACE_MASKF, "not adding remote service list");
                return;
            }
        }
        for (int q=0; q<machine.getNicAddresses().length; q++) {
            if (machine.getNicAddresses()[q].getHostAddress().equals("0.0.0.0")) {
                Trace.trace(TRACE_MASKF, "incoming machine had IP of 0.0.0.0 - not adding it");
                return;
            }
            if (machine.getNicAddresses()[q].getHostAddress().equals("255.255.255.255")) {
                Trace.trace(TRACE_MASKF, "incoming machine had IP of 255.255.255.255 - not adding it");
                return;
            }
        }

        ArrayList eventList = new ArrayList();

        synchronized (otherServicesLock) {
            // Machines are looked up by MachineId equality, so an id rebuilt with other values is
            // treated as a different machine.
            MachineDataInfo oldDataInfo = (MachineDataInfo)otherMachineServices.get(machine);
            if (oldDataInfo != null) {
                if (!date.equals(oldDataInfo.getBootTime())) {
                    //a different boot time means the machine was restarted: drop its connection information
                    //and replace its services; if the boot time is unchanged, the old data is not cleaned up
                    for (int j=0;j<machine.getNicAddresses().length;j++) {
                        FcsConnectionManager.removeConnectionInformation(machine.getNicAddresses()[j]);
                    }
                    Set oldServices = oldDataInfo.getServices(); //current service set
                    oldDataInfo.setBootTime(date);
                    oldDataInfo.setServices(services);
                    // The recycled event carries the services held before the restart; the new set
                    // is already in the MachineDataInfo.
                    FcsEvent event = new FcsEvent(FcsEvent.TYPE_MACHINE_EVENT, FcsEvent.MACHINE_RECYCLED, machine, oldServices);
                    eventList.add(event);
                }
                else {
                    // Same boot time: compute a two-way delta. Example: old {A,B}, new {B,C} gives
                    // SERVICE_ADDED {C} then SERVICE_REMOVED {A}. Identical sets produce no events
                    // and nothing is fired.
                    Set oldServices = oldDataInfo.getServices(); //current service set
                    oldDataInfo.setServices(services);

                    HashSet addedDeltaServices = new HashSet();
                    HashSet subtractedDeltaServices = new HashSet();
                    //check for removed services
                    Iterator iterator = oldServices.iterator();
                    while (iterator.hasNext()) {
                        FcsServiceId tmp = (FcsServiceId)iterator.next();
                        if (services.contains(tmp)==false) {
                            subtractedDeltaServices.add(tmp);
                        }
                    }

                    //check for added services
                    iterator = services.iterator();
                    while (iterator.hasNext()) {
                        FcsServiceId tmp = (FcsServiceId)iterator.next();
                        if (oldServices.contains(tmp)==false) {
                            addedDeltaServices.add(tmp);
                        }
                    }
                    if (addedDeltaServices.size()>0) {
                        FcsEvent event = new FcsEvent(FcsEvent.TYPE_SERVICE_EVENT, FcsEvent.SERVICE_ADDED, machine, addedDeltaServices);
                        eventList.add(event);
                    }
                    if (subtractedDeltaServices.size()>0) {
                        FcsEvent event = new FcsEvent(FcsEvent.TYPE_SERVICE_EVENT, FcsEvent.SERVICE_REMOVED, machine, subtractedDeltaServices);
                        eventList.add(event);
                    }

                }
                // put with an equal key keeps the existing key object and only sets the value,
                // which is this same MachineDataInfo.
                otherMachineServices.put(machine, oldDataInfo);
            }
            else {
                MachineDataInfo dataInfo = new MachineDataInfo();
                dataInfo.setBootTime(date);
                dataInfo.setServices(services);
                otherMachineServices.put(machine, dataInfo);
                // A first sighting carries the full service list as given.
                FcsEvent event1 = new FcsEvent(FcsEvent.TYPE_MACHINE_EVENT, FcsEvent.MACHINE_ADDED, machine, services);
                eventList.add(event1);
            }
        }

        if (eventList.size() > 0) {
            final List fEventList = eventList;
            // Listeners run outside otherServicesLock, so a listener may call back into this
            // server without blocking on it. The events are fired in the order they were
            // collected.
            Thread t = new Thread("FCS Server - addRemoteService event thread") {
                    public void run() {
                        Trace.trace(TRACE_MASKF, "Firing FCS Server addRemoteService event");
                        Iterator iterator = fEventList.iterator();
                        while (iterator.hasNext()) {
                            FcsEvent event = (FcsEvent)iterator.next();
                            FcsServer.getFcsServer().fireFcsEvent(event);
                        }
                    }
                };
            t.start();
        }
        Trace.trace(TRACE_MASKT, "<- addRemoteServiceList()");
    }

    /**
     * Picks a local entry with the same name and a version at least the requested one. If several
     * qualify, the last one seen in HashMap iteration wins. Example: a request for ("S",1.0) with
     * ("S",1.0) and ("S",2.0) registered may return either. A String entry is instantiated anew; a
     * failure is traced and null is returned.
     */
    public FcsService getService(FcsServiceId serviceId)
    {
        Trace.trace(TRACE_MASKT, "<> getService(): " + serviceId);

        Object o = null;

        synchronized (localServicesLock)
        {
            Iterator i = localServices.keySet().iterator();
            while (i.hasNext())
                {
                    FcsServiceId service = (FcsServiceId)i.next();
                    if ((service.getServiceName().equals(serviceId.getServiceName())) &&
                        (service.getVersion() >= serviceId.getVersion()))
                                o = localServices.get(service);
                }
        }

        if (o != null)
            {
                if (o instanceof FcsService)
                    return (FcsService)o;
                else
                    {
                        try
                            {
                                // A new instance on each call, so services registered by class
                                // name keep no state between lookups.
                                o = Class.forName((String)o).newInstance();
                                return (FcsService)o;
                            }
                        catch (Exception e)
                            {
                                Trace.trace(TRACE_MASKF, "Error instantiating: " + (String)o);
                            }
                    }
            }

        Trace.trace(TRACE_MASKF, "getService() " + serviceId + " is returning null");
        return null;
    }

    /**
     * Null is ignored. Connection information is dropped for each non-null NIC even if the machine
     * was not in the table, but MACHINE_REMOVED fires only when an entry was removed, and carries
     * its last service set.
     */
    public void removeRemoteServiceList(MachineId machine)
    {
        if (machine == null)
            return;
        MachineDataInfo mdi = null;

        synchronized (otherServicesLock) {
            mdi = (MachineDataInfo)otherMachineServices.remove(machine);
        }

        for (int j=0;j<machine.getNicAddresses().length;j++) {
            if (machine.getNicAddresses()[j]!=null)
                FcsConnectionManager.removeConnectionInformation(machine.getNicAddresses()[j]);
        }

        if (mdi != null) {
            final FcsEvent event = new FcsEvent(FcsEvent.TYPE_MACHINE_EVENT, FcsEvent.MACHINE_REMOVED, machine, mdi.getServices());
            Thread t = new Thread("FCS Server - removeRemoteService event thread") {
                    public void run() {
                        Trace.trace(TRACE_MASKF, "Firing FCS Server removeRemoteService event");
                        FcsServer.getFcsServer().fireFcsEvent(event);
                    }
                };
            t.start();
        }
    }

    /**
     * Sends one datagram per machine in a snapshot of the table, addressed only to the first NIC
     * of that machine's id; other NICs get nothing. The local machine is included if its own row
     * is present. Sending happens outside otherServicesLock.
     */
    private void notifyKnownMachines()
    {
        Map otherMachines;
        synchronized (otherServicesLock) {
            otherMachines = (Map) ((HashMap)otherMachineServices).clone();
        }
        //send a message (manually, through the datagram port)
        //notifying all known machines that this machine's services
        //have changed.
        Iterator i = otherMachines.keySet().iterator();
        while (i.hasNext()) {
            MachineId machineId = (MachineId)i.next();
            // The datagram carries the current localMachine, so a peer receives the id as it
            // stands at send time.
            FcsDatagram datagram = new FcsDatagram(localMachine, 3);
            DatagramPacket packet = datagram.asPacket();
            packet.setAddress(machineId.getNicAddresses()[0]);
            packet.setPort(9900);
            DatagramPortOwner.getDatagramPortOwner().send(packet);
        }
    }

    /**
     * Copies the listener list under the lock and calls listeners outside it, so listeners added
     * or removed during a dispatch do not affect it. Callers here always run it on a dedicated
     * thread. An exception from one listener skips the rest for that event and ends that thread.
     */
    void fireFcsEvent(FcsEvent event)
    {
        List listenersList;
        synchronized (fcsEventListenersLock) {
            listenersList = (List)((ArrayList)fcsEventListeners).clone();
        }
        Iterator iterator = listenersList.iterator();
        while (iterator.hasNext()) {
            FcsEventListener listener = (FcsEventListener)iterator.next();
            listener.fcsStateChanged(event);
        }
    }

    /**
     * Builds the local MachineId from network settings, the SIM domain name and the HMC machine
     * data. A failure in the domain name or computer name lookup falls back to a default; a
     * failing address lookup throws FcsException. Having only loopback addresses is logged, but
     * the id is still returned.
     */
    private MachineId getMachineIdentification()
        throws FcsException
    {
        NetworkSettings ns = NetworkSettings.getNetworkSettings();
        if (ns == null) {
        	FcsException e = new FcsException("Base Tower not initialized!");
        	new FrameworkLog(FcsErrorIds._logInfo, FcsErrorIds.XFCS_ERR_BASE_TOWER_NOT_STARTED, e).log(FrameworkLogAttributes.INFO_LOG);
        	throw e;
        }
        String group;
        String machineName;
        InetAddress[] iaddrs;
        try {
            // The domain name runs up to the first zero byte. Example: bytes {'a','b',0,'x'} give
            // "ab". Any exception, including a null array, falls back to "group".
            byte[] bGroup = SimServer.getSimServer().readSim(SimServer.XMRC_DOMAIN_NAME);
            int i = 0;
            for (i = 0; i < bGroup.length; i++) {
                if(bGroup[i] == 0) break;
            }
            group = new String(bGroup, 0, i);
            Trace.trace(TRACE_MASKF, "domain name: [" + group + "]");
        } catch (Exception e) {
            group = "group";
        }
        try {
            Trace.trace(TRACE_MASKF, "getting computer name");
            machineName = ns.getNetworkInfo().getComputerName();
            // A blank name from settings falls back to the resolver's local host name. Any
            // exception on either path sets "Machine".
            if ((machineName==null) || (machineName.trim().equals(""))) {
                Trace.trace(TRACE_MASKF, "error getting computer name from base tower");
                machineName = java.net.InetAddress.getLocalHost().getHostName();
            }
            Trace.trace(TRACE_MASKF, "computer name: "+machineName);
        } catch (Exception e) {
            machineName = "Machine";
        }

        Trace.trace(TRACE_MASKF, "getting nic info");
        iaddrs = null;
        List networkInterfaceInformation = ns.getNetworkInterfaceInfo();
        if (networkInterfaceInformation == null || networkInterfaceInformation.size() <= 0)
        {
            Trace.trace(TRACE_MASKF, "error getting nic info from base tower");
            try {
                iaddrs = new InetAddress[]{InetAddress.getLocalHost()};
                if (iaddrs[0].getHostAddress().equals("0.0.0.0")) {
                    Trace.trace(TRACE_MASKF, "Local address was 0.0.0.0, attempt to convert to 127.0.0.1");
                    InetAddress[] localIaddrs = InetAddress.getAllByName("127.0.0.1");
                    if (localIaddrs!=null) {
                        for (int i=0; i<localIaddrs.length; i++) {
                            if (localIaddrs[i].getHostAddress().equals("0.0.0.0")==false) {
                                iaddrs[0] = localIaddrs[i];
                                i = localIaddrs.length; //break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                new FrameworkLog(FcsErrorIds._logInfo, FcsErrorIds.XFCS_ERR_NETWORK_INFO, e).log(FrameworkLogAttributes.INFO_LOG);

                throw new FcsException(e);
            }
        }
        else {
            iaddrs = new InetAddress[networkInterfaceInformation.size()];
            for (int i = 0; i < iaddrs.length; i++) {
                if ((networkInterfaceInformation.get(i) == null) ||
                    ((NetworkInterfaceInformation)networkInterfaceInformation.get(i)).getIpAddress() == null)
                    {
                        try
                            {
                                iaddrs[i] = InetAddress.getByName("127.0.0.1");
                            }
                        catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                    }
                else
                    iaddrs[i] = ((NetworkInterfaceInformation)networkInterfaceInformation.get(i)).getIpAddress();
                Trace.trace(TRACE_MASKF, "nic["+i+"]:"+iaddrs[i]);
            }
        }

        // Each flag is the negation of isPrivateIf. Exceptions are swallowed and leave false.
        // Example: with a null interface list and one local host address, get(0) throws
        // NullPointerException, so the single flag stays false.
        boolean[] publicNetworkIndicators = new boolean[iaddrs.length];
        for (int q=0; q<publicNetworkIndicators.length; q++) {
            try {
            publicNetworkIndicators[q] = (!((NetworkInterfaceInformation)networkInterfaceInformation.get(q)).isPrivateIf());
            }
            catch (Exception e) {
            }
        }

        String machineType = null;
        String machineModel = null;
        String machineSerial = null;

        machineType = HMC.getHMC().getMachineType();
        machineModel = HMC.getHMC().getMachineModel();
        machineSerial = HMC.getHMC().getMachineSerial();

        MachineId mid = new MachineId(
                                      machineName,
                                      group,
                                      1.0,
                                      1,
                                      1,
                                      iaddrs,
                                      publicNetworkIndicators,
                                      machineType,
                                      machineModel,
                                      machineSerial);

        //confirm the mid.nicList is valid
        InetAddress[] addrs = mid.getNicAddresses();
        // Passes as soon as one non-null address does not start with "127."; the loop is ended by
        // pushing i to the length.
        boolean ok = false;
        if (addrs!=null) {
            for (int i=0; i<addrs.length; i++) {
                if (addrs[i]!=null) {
                    if (addrs[i].getHostAddress().startsWith("127.")==false) {
                        Trace.trace(TRACE_MASKF, "OK address: "+addrs[i].getHostAddress());
                        ok = true;
                        i=addrs.length; //break;
                    }
                }
            }
        }
        if (ok==false) {
            Trace.trace(TRACE_MASKF, "The local machine only had the loopback address for IPs.  Check your network settings & hosts file");
            Exception e = new Exception("The local machine only had the loopback address for IPs.  Check your network settings & hosts file");
            new FrameworkLog(FcsErrorIds._logInfo, FcsErrorIds.XFCS_ERR_NETWORK_INFO, e).log(FrameworkLogAttributes.INFO_LOG);
        }

        return mid;
    }

    /**
     * Rebuilds localMachine with the new group and moves the local row in the remote table to the
     * new key. The connection manager is then told, and on a new thread MACHINE_CHANGED fires.
     * After that, every other known machine is removed, each with its own MACHINE_REMOVED event.
     */
    public void domainNameChanged(String newName)
    {
        Trace.trace(TRACE_MASKT, "-> domainNameChanged (from \"" + localMachine.getGroup() + "\" to \"" + newName + "\")");
        // An exact copy of the current id, kept so the remote table can be searched under the old
        // key and so the event can report it.
        MachineId oldMachineId = new MachineId(
                localMachine.getName(),
                localMachine.getGroup(),
                localMachine.getVersion(),
                localMachine.getType(),
                localMachine.getFcsVersion(),
                localMachine.getNicAddresses(),
                localMachine.getPublicNetworkIndicators(),
                localMachine.getMachineType(),
                localMachine.getMachineModel(),
                localMachine.getMachineSerial()
        );

        localMachine  = new MachineId(
                localMachine.getName(),
                newName,
                localMachine.getVersion(),
                localMachine.getType(),
                localMachine.getFcsVersion(),

                localMachine.getNicAddresses(),
                localMachine.getPublicNetworkIndicators(),
                localMachine.getMachineType(),
                localMachine.getMachineModel(),
                localMachine.getMachineSerial()
        );

        // move the local entry to the new machine id
        synchronized (otherServicesLock) {
            // The local entry is moved from the old id (the local machine's, whole: MachineId.hashCode
            // takes in the machine type, model and serial) to the new one.
            Object mdi = (MachineDataInfo) otherMachineServices.remove( oldMachineId );
            otherMachineServices.put( localMachine, mdi );
        }

        // Runs after localMachine and the table are updated, so the manager sees the new id.
        fcsConnectionManager.domainNameChanged();
        final FcsEvent fcsEvent = new FcsEvent( FcsEvent.TYPE_MACHINE_EVENT,
                                          FcsEvent.MACHINE_CHANGED,
                                          localMachine,
                                          oldMachineId,
                                          getLocalServices());
        // new machine id, old machine id, current services set
        Thread t = new Thread("FCS Server - domain name changed event thread") {
                public void run() {
                    Trace.trace(TRACE_MASKF, "Firing domain name changed fcs event");
                    // The machine list is taken before the change event fires. Each entry is
                    // compared with the current local id at that moment, so only the local row
                    // survives.
                    Set machines = FcsServer.getFcsServer().getMachineList();
                    FcsServer.getFcsServer().fireFcsEvent(fcsEvent);
                    Iterator iterator = machines.iterator();
                    while (iterator.hasNext()) {
                        MachineId tmp = (MachineId)iterator.next();
                        if (tmp.equals(FcsServer.getFcsServer().getLocalMachineId())==false) {
                            Trace.trace(TRACE_MASKF, "Firing machine removed fcs event (due to domain name change)");
                            FcsServer.getFcsServer().removeRemoteServiceList(tmp);
                        }
                    }
                }
            };
        t.start();
        Trace.trace(TRACE_MASKT, "<- domainNameChanged()");
    }

    /**
     * Rebuilds localMachine from the event: new computer name and addresses, with the old ones
     * kept when the event's values are blank or missing. The group and HMC fields carry over.
     * MACHINE_CHANGED is then fired with the new id, the old id and the current local services.
     */
    public void networkSettingsChanged(final NetworkSettingsChangedEvent event)
    {
        Trace.trace(TRACE_MASKT, "-> network settings changed");
        MachineId oldMachineId = new MachineId(
                localMachine.getName(),
                localMachine.getGroup(),
                localMachine.getVersion(),
                localMachine.getType(),
                localMachine.getFcsVersion(),
                localMachine.getNicAddresses(),
                localMachine.getPublicNetworkIndicators(),
                localMachine.getMachineType(),
                localMachine.getMachineModel(),
                localMachine.getMachineSerial()
        );

        String computerName = event.getNetworkInfo().getComputerName();
        if ((computerName == null) || (computerName.trim().equals(""))) {
            Trace.trace(TRACE_MASKF, "error with new network name, using old name");
            computerName = oldMachineId.getName();
        }

        // convert network info list to array
        InetAddress[] iaddrs = null;
        List networkInterfaceInformation = event.getNetworkInterfaceInformation();
        if (networkInterfaceInformation == null || networkInterfaceInformation.size() == 0)
        {
            Trace.trace(TRACE_MASKF, "error with new network IP info, using old IP info");
            iaddrs = oldMachineId.getNicAddresses();
        }
        else {
            iaddrs = new InetAddress[networkInterfaceInformation.size()];
            for (int i = 0; i < iaddrs.length; i++) {
                // Copied without a null check, so a missing address leaves a null in the array;
                // later addRemoteServiceList calls for the local id then return early on that null
                // NIC.
                iaddrs[i] =
                    ((NetworkInterfaceInformation)networkInterfaceInformation.get(i)).getIpAddress();
            }
        }


        // When the old addresses are reused, the interface list is null or empty, so every get
        // throws, is swallowed, and all flags become false rather than the old ones.
        boolean[] publicNetworkIndicators = new boolean[iaddrs.length];
        for (int q=0; q<publicNetworkIndicators.length; q++) {
            try {
            publicNetworkIndicators[q] = (!((NetworkInterfaceInformation)networkInterfaceInformation.get(q)).isPrivateIf());
            }
            catch (Exception e) {
            }
        }

        localMachine = new MachineId(
                computerName,
                localMachine.getGroup(),
                localMachine.getVersion(),
                localMachine.getType(),
                localMachine.getFcsVersion(),
                iaddrs,
                publicNetworkIndicators,
                localMachine.getMachineType(),
                localMachine.getMachineModel(),
                localMachine.getMachineSerial()
            );

        final FcsEvent fcsEvent = new FcsEvent(FcsEvent.TYPE_MACHINE_EVENT,
                                         FcsEvent.MACHINE_CHANGED,
                                         localMachine,
                                         oldMachineId,
                                         getLocalServices());
        // new machine id, old machine id, current services set
        Thread t = new Thread("FCS Server - network settings changed event thread") {
                public void run() {
                    Trace.trace(TRACE_MASKF, "Firing network settings changed fcs event");
                    FcsServer.getFcsServer().fireFcsEvent(fcsEvent);
                }
            };
        t.start();
        Trace.trace(TRACE_MASKT, "<- Network Settings Changed");
    }

    /**
     * Traces the local id, boot time and services, then each remote machine's boot time and
     * services. getLocalServices and getMachineList re-enter the locks already held here.
     */
    public void dump()
    {
        Trace.trace(TRACE_MASKF, "-> FcsServer.dump()");
        synchronized (localServicesLock) {
            Trace.trace(TRACE_MASKF, "Local machine information: " + getLocalMachineId().toString());
            Trace.trace(TRACE_MASKF, "Local boot time: " + getLocalBootTime().toString());
            Trace.trace(TRACE_MASKF, "Local services: ");
            Set services = getLocalServices();
            Iterator iterator = services.iterator();
            while (iterator.hasNext()) {
                FcsServiceId id = (FcsServiceId)iterator.next();
                Trace.trace(TRACE_MASKF, id.toString());
            }
        }
        synchronized (otherServicesLock) {
            Set machines = getMachineList();
            Iterator iterator = machines.iterator();
            while (iterator.hasNext()) {
                MachineId id = (MachineId)iterator.next();
                MachineDataInfo mdi = (MachineDataInfo)otherMachineServices.get(id);
                Trace.trace(TRACE_MASKF, "Remote machine information: " + id.toString());
                Trace.trace(TRACE_MASKF, "Boot time: " + mdi.getBootTime());
                Trace.trace(TRACE_MASKF, "Services: ");
                Set services = mdi.getServices();
                Iterator serviceIterator = services.iterator();
                while (serviceIterator.hasNext()) {
                    FcsServiceId serviceId = (FcsServiceId)serviceIterator.next();
                    Trace.trace(TRACE_MASKF, serviceId.toString());
                }
            }
        }
    }

    /**
     * Sets stopped and stops the current connection manager under fcsLock, then announces
     * FCS_SERVER_STOPPED. The singleton stays in place, so getFcsServer keeps returning it, and
     * isBlackListed now treats every machine as blacklisted.
     */
    public synchronized void stop()
    {
        synchronized (fcsLock) {
            stopped = true;
            fcsConnectionManager.stopWork();
        }
        final FcsEvent fcsEvent = new FcsEvent(FcsEvent.TYPE_FCS_EVENT, FcsEvent.FCS_SERVER_STOPPED, localMachine, getLocalServices());
        Thread t = new Thread("FCS Server - FCS Stopping event thread") {
            public void run() {
                Trace.trace(TRACE_MASKF, "Firing FCS Server stopped event");
                FcsServer.getFcsServer().fireFcsEvent(fcsEvent);
            }
        };
        t.start();
    }

    /**
     * Clears stopped and starts a new connection manager in place of the stopped one, then
     * announces FCS_SERVER_RESTARTED with the current local id and services.
     */
    public void restart()
    {
        synchronized (fcsLock) {
            stopped = false;
            fcsConnectionManager = new FcsConnectionManager();
            fcsConnectionManager.start();
        }
        final FcsEvent fcsEvent = new FcsEvent(FcsEvent.TYPE_FCS_EVENT, FcsEvent.FCS_SERVER_RESTARTED, localMachine, getLocalServices());
        Thread t = new Thread("FCS Server - FCS Restarting event thread") {
            public void run() {
                Trace.trace(TRACE_MASKF, "Firing FCS Server restarted event");
                FcsServer.getFcsServer().fireFcsEvent(fcsEvent);
            }
        };
        t.start();
    }

    public boolean isStopped()
    {
        synchronized (fcsLock) {
            return stopped;
        }
    }

    /**
     * Returns true for any machine while stopped. Otherwise it is true when any non-null NIC
     * address equals an entry of the blacklist, compared by InetAddress equality.
     */
    public boolean isBlackListed(MachineId tmp)
    {
        if (stopped) { return true; }
        InetAddress[] iaddrs = tmp.getNicAddresses();
        for (int i=0; i<iaddrs.length; i++) {
            if (iaddrs[i]!=null) {
                if (blackListedMachines.contains(iaddrs[i])) { return true; }
            }
        }
        return false;
    }

    /**
     * Caches the chatlet service Class the first time the constructor resolves it, so later
     * constructions skip the lookup.
     */
    static Class chatletServiceClass;
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so it passes
     * through getFcsServer's catch of FcsException.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
