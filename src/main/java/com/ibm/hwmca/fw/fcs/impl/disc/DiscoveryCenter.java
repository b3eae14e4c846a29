package com.ibm.hwmca.fw.fcs.impl.disc;

import com.ibm.hwmca.fw.fcs.FcsServer;
import com.ibm.hwmca.fw.fcs.impl.stream.FcsControlClient;
import com.ibm.hwmca.fw.util.NamedTimer;
import com.ibm.hwmca.fw.util.Trace;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;

/**
 * Class for information collection and distribution.
 * <p>
 * This class stores information about the currently known discovered
 * network interfaces.  On the other end, it orchastrates the interfaces
 * for a variety of users, including the FcsServer and any other plugins
 * that harvest this information.
 */
public class DiscoveryCenter {

    /**
     * Fires repeatedly on pollingTimer, and each pop polls the singleton.
     */
    static class PollingTask extends TimerTask {
        private final DiscoveryCenter discoveryCenter;

        PollingTask(DiscoveryCenter discoveryCenter) {
            this.discoveryCenter = discoveryCenter;
        }

        /**
         * The action to be performed by this timer task.
         */
        public void run() {
            Trace.trace(TRACE_MASKF, " PollingTask pops, calling poll().");
            DiscoveryCenter.getDiscoveryCenter().poll();

        }

        /**
         * @see java.util.TimerTask#cancel()
         */
        public boolean cancel() {
            Trace.trace(TRACE_MASKF, " PollingTask canceled.");
            return super.cancel();
        }

        /**
         * Schedule this task with the PollingTimer
         *
         * @param delay The delay in ms before this task fires.
         */
        public void schedule(int delay) {
            Trace.trace(TRACE_MASKF, " PollingTask scheduling timer pop " + delay + "ms in future.");
            // pollingTimer is static and stays null until init() has run.
            pollingTimer.schedule(this, delay);
        }

    }

    // trace masks
    private static final String TRACE_MASKD = "XFCSDISD";
    private static final String TRACE_MASKF = "XFCSDISF";
    private static final String TRACE_MASKT = "XFCSDIST";

    /**
     * Retrieve our singleton
     *
     * @return The singleton object
     */
    public static synchronized DiscoveryCenter getDiscoveryCenter() {
        // _singleton is assigned before init() runs, and both locks are reentrant. A call back
        // into getDiscoveryCenter() from init() on this thread therefore gets the instance before
        // its plugins and timer exist.
        synchronized (singletonLock) {
            if (_singleton == null) {
                _singleton = new DiscoveryCenter();
                _singleton.init();
            }
        }
        return _singleton;
    }

    /**
     * A map of all discovery plugin object associated with Sets of
     * NIC addresses discovered by the Plugins
     */
    private Map discoveryPlugins = new HashMap();

    /**
     * We're a singleton, so we are going to want to access ourself
     */
    private static DiscoveryCenter _singleton = null;

    /**
     * Synchronization object for our singleton
     */
    private static Object singletonLock = new Object();

    /**
     * Instance of a discovery plugin that represents the internal way
     * of discovering NIC addresses, i.e. all addresses we ever talked to
     * normally
     */
    public static DiscoveryPlugin fcsInternallyDiscovered = new DiscoveryPlugin() {
    };
    private static NamedTimer pollingTimer;

    /**
     * The hidden singleton constructor, don't get too cozy
     */
    private DiscoveryCenter() {
        //Add the default plugin which will be a set of all NIC addresses
        // connected to in the past, i.e. all discovered in normal FCS control
        // exchanges.
        discoveryPlugins.put(fcsInternallyDiscovered, new HashSet());
    }

    /**
     * Initialize this component
     */
    private void init() {
        //Create our plugin instances
        Set pluginClasses = FcsServer.getFcsServer().getConfigManager()
                .getDiscoveryPlugins();

        // Each configured name is loaded by reflection and must name a DiscoveryPlugin with a
        // no-argument constructor. A failing entry is traced and skipped, so the remaining plugins
        // still load.
        for (Iterator iterator = pluginClasses.iterator(); iterator.hasNext();) {
            String className = (String) iterator.next();
            try {
                Class pluginClass = Class.forName(className);
                DiscoveryPlugin plugin = (DiscoveryPlugin) pluginClass
                        .newInstance();

                Trace.trace(TRACE_MASKF, "Instantiated plugin: " + className);

                discoveryPlugins.put(plugin, new HashSet());
               
                // A plugin's address set is registered before its thread starts, so found and
                // removed calls from that thread find the set.
                if (plugin instanceof Runnable) {
                	Thread pluginThread = new Thread ((Runnable)plugin,
                										"FCS Discovery Plugin - " + className);
                	pluginThread.start();
                }
                
                
            } catch (Exception e) {
                //Whatever happened, we weren't able to create this plugin
                Trace.trace(TRACE_MASKF, "Error using '" + className
                        + "' as a FCS discovery plugin: " + e.getMessage());
            }
        }

        //Instantiate and schedule the polling task
        pollingTimer = new NamedTimer (false, "FCS Discovery Polling timer");

        // The first delay and the period are both the machine search time in seconds. For example,
        // 30 gives the first poll after 30000 ms and then one every 30000 ms.
        pollingTimer.schedule(
            new PollingTask(this),
            FcsServer.getFcsServer().getConfigManager().getMachineSearchTime() * 1000,
            FcsServer.getFcsServer().getConfigManager().getMachineSearchTime() * 1000
        );
    }


    /**
     * Poll the discovery framework and find out what's going on out there.
     * Called by the polling task.
     */
    void poll() {
        //Grab all of the pollable collectors
        Set plugins = new HashSet();

        // Only the key scan holds the lock. Plugin calls and network exchanges happen after it is
        // released.
        synchronized (singletonLock) {
            for (Iterator iterator = discoveryPlugins.keySet().iterator(); iterator
                    .hasNext();) {
                DiscoveryPlugin plugin = (DiscoveryPlugin) iterator.next();

                if (plugin instanceof PollableDiscoveryPlugin) {
                    plugins.add(plugin);
                }
            }
        }
        // This internal set keeps only addresses that no polling plugin has reported.
        Set unclaimedAddys = (Set) discoveryPlugins.get(fcsInternallyDiscovered);

        //Now poll away
        for (Iterator iterator = plugins.iterator(); iterator.hasNext();) {
            PollableDiscoveryPlugin plugin = (PollableDiscoveryPlugin) iterator
                    .next();
            Set addys = (Set) discoveryPlugins.get(plugin);
            InetAddress[] addresses = null;
            try {
                // A plugin that throws leaves addresses null, so its previous address set stays as
                // it was.
                addresses = plugin.getAvailableAddresses();
            } catch (Exception e) {
                Trace.trace(TRACE_MASKF, "Error polling plugin: " + plugin);
                Trace.trace(TRACE_MASKF, e);
            }

            // Any non-null result replaces the plugin's set, so an empty array empties it.
            if (addresses != null) {
                //Clear the set that contains our old list of addresses
                if (addys != null) {
                    synchronized (addys) {
                        addys.clear();
                    }
                }

                //Add them all back in
                for (int i = 0; i < addresses.length; i++) {
                    if (addresses[i] != null) {
                        //No machine is known for this address, so start a thread
                        // that goes and does a FcsControlCommandDataExchange
                        if (FcsServer.getFcsServer().getMachineId(addresses[i]) == null) {
                            // Only addresses with no known machine start an exchange. Each such
                            // address gets a new thread on every poll until a machine is known for
                            // it.
                            FcsControlClient fcc = new FcsControlClient(
                                    addresses[i],
                                    "FcsControlCommandDataExchange");
                            Thread t = new Thread(fcc, "FCS discovery exchange to " + addresses[i]);
                            t.start();
                        }

                        // addys is null when the plugin is no longer registered. The address is
                        // still taken out of the internal set below.
                        if (addys != null) {
                            Trace.trace(TRACE_MASKF, "Adding [" + addresses[i] + "] on behalf of " + plugin);
                            synchronized (addys) {
                                addys.add(addresses[i]);
                            }
                        }

                        //Now remove that address from the internally discovered
                        // plugin to avoid leaving things in it that are not
                        // connected.
                        synchronized (unclaimedAddys) {
                            unclaimedAddys.remove(addresses[i]);
                        }
                    }
                }
            }
        }
    }



    /**
     * This function should be called whenever a new network interface is
     * known to be present on the network.
     *
     * @param address The address that is known to be present.
     * @param plugin The DiscoveryPlugin instance that originated this
     *            information.
     */
    public void foundAddress(InetAddress address, DiscoveryPlugin plugin) {
        foundAddresses(new InetAddress[]{address}, plugin);
    }



    /**
     * This function should be called whenever new network interfaces are
     * known to be present on the network.
     *
     * @param addresses The addresses that are known to be present.
     * @param plugin The DiscoveryPlugin instance that originated this
     *            information.
     */
    public void foundAddresses(InetAddress[] addresses, DiscoveryPlugin plugin) {
        // Both arguments are checked before any set is touched. Null elements inside the array are
        // skipped.
        if (plugin == null) {
            throw new IllegalArgumentException("Plugin may not be null");
        }
        if (addresses == null) {
            throw new IllegalArgumentException("Addresses may not be null");
        }

        Set addys = (Set) discoveryPlugins.get(plugin);
        Set unclaimedAddys = (Set) discoveryPlugins.get(fcsInternallyDiscovered);

        for (int i = 0; i < addresses.length; i++) {
            if (addresses[i] != null) {
                //Start a thread that goes and does a FcsControlCommandDataExchange
                if (FcsServer.getFcsServer().getMachineId(addresses[i]) == null) {
                    FcsControlClient fcc = new FcsControlClient(addresses[i],
                            "FcsControlCommandDataExchange");
                    Thread t = new Thread(fcc, "FCS discovery exchange to " + addresses[i]);
                    t.start();
                    // This is traced only for addresses that start an exchange.
                    Trace.trace(TRACE_MASKF, "Adding [" + addresses[i] + "] on behalf of " + plugin);
                }

                if (addys != null) {
                    synchronized (addys) {
                        addys.add(addresses[i]);
                    }
                }

                //If this is just now being claimed by somebody else, remove it from the
                // default basket.
                if (plugin != fcsInternallyDiscovered) {
                    synchronized (unclaimedAddys) {
                        unclaimedAddys.remove(addresses[i]);
                    }
                }
            }
        }
    }



    /**
     * This function should be called whenever a network interface is known
     * to be no longer present on the network.
     */
    public void removeAddress(InetAddress address, DiscoveryPlugin plugin) {
        removeAddresses(new InetAddress[]{address}, plugin);
    }



    /**
     * This function should be called whenever network interfaces are known
     * to be no longer present on the network.
     */
    public void removeAddresses(InetAddress[] addresses, DiscoveryPlugin plugin) {
        if (plugin == null) {
            throw new IllegalArgumentException("Plugin may not be null");
        }
        if (addresses == null) {
            throw new IllegalArgumentException("Addresses may not be null");
        }

        Set addys = (Set) discoveryPlugins.get(plugin);

        for (int i = 0; i < addresses.length; i++) {
            // For an unregistered plugin, nothing is removed and no verification exchange starts.
            if (addresses[i] != null && addys != null) {
                Trace.trace(TRACE_MASKF, "Removing [" + addresses[i] + "] on behalf of " + plugin);
                synchronized (addys) {
                    addys.remove(addresses[i]);
                }

                //Verify the removed address with a control exchange
                FcsControlClient fcc = new FcsControlClient(addresses[i],
                        "FcsControlCommandDataExchange");
                // Every removed address is re-checked with an exchange, whether or not a machine
                // is known for it. Removal does not add it back to the internal set.
                Thread t = new Thread(fcc, "FCS verification exchange to " + addresses[i]);
                t.start();
            }
        }
    }



    /**
     * Return a list of all addresses that are known for a particular plugin.
     * This is a copy, so edits of this set will not have any effect
     * on the internal list of addresses known.
     *
     * @param pluginClassName The DiscoveryPlugin class name
     *
     * @return All the known active interfaces, or null if the plugin is not
     *         recognized.
     */
    public Set getKnownAddressesByPlugin(String pluginClassName) {
        try {
            DiscoveryPlugin pluginObject = null;
            // An unknown class name throws here, and the catch turns that into null, the same
            // result as having no matching plugin.
            Class.forName(pluginClassName);

            synchronized (singletonLock) {
                for (Iterator iterator = discoveryPlugins.keySet().iterator(); iterator
                        .hasNext();) {
                    DiscoveryPlugin plugin = (DiscoveryPlugin) iterator.next();

                    // The match is on the exact runtime class name. If several registered
                    // instances share a class, the last one in HashMap order wins.
                    if (plugin.getClass().getName().equals(pluginClassName)) {
                        pluginObject = plugin;
                    }
                }
            }

            if (pluginObject == null) {
                return null;
            }

            return getKnownAddressesByPlugin(pluginObject);
        } catch (Exception e) {
            return null;
        }
    }



    /**
     * Return a list of all addresses that are known for a particular plugin.
     * This is a copy, so edits of this set will not have any effect
     * on the internal list of addresses known.
     *
     * @param plugin The DiscoveryPlugin instance
     *
     * @return All the known active interfaces
     */
    public Set getKnownAddressesByPlugin(DiscoveryPlugin plugin) {
        if (plugin == null) {
            throw new IllegalArgumentException("Plugin may not be null");
        }

        Set addys = (Set) discoveryPlugins.get(plugin);
        // The plugin must be registered, otherwise addys is null and the lock below throws
        // NullPointerException. The clone is shallow, so changes made by the caller leave the
        // stored set unchanged.
        Set returnAddys;
        synchronized (addys) {
            returnAddys = (Set) ((HashSet) addys).clone();
        }

        return returnAddys;
    }



    /**
     * Register a new DiscoveryPlugin with the DiscoveryCenter.
     *
     * @param plugin The Plugin to register
     */
    public void registerPlugin(DiscoveryPlugin plugin) {
        if (plugin == null) {
            throw new IllegalArgumentException("Plugin may not be null");
        }
        // Registering an already registered plugin replaces its set with an empty one, dropping
        // the addresses it knew.
        synchronized (singletonLock) {
            discoveryPlugins.put(plugin, new HashSet());
        }
    }



    /**
     * Remove a registered DiscoveryPlugin from the DiscoveryCenter.
     *
     * @param plugin The Plugin to remove
     */
    public void unregisterPlugin(DiscoveryPlugin plugin) {
        if (plugin == null) {
            throw new IllegalArgumentException("Plugin may not be null");
        }

        // The plugin's addresses are dropped with it and are not moved back into the internal set.
        synchronized (singletonLock) {
            discoveryPlugins.remove(plugin);
        }
    }

}
