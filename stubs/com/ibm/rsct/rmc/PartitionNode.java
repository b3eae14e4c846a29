// Stand-in for the RSCT resource managers of a partition's operating system: its processors, memory and I/O slots, changed by the dynamic reconfiguration (DRM) actions.
package com.ibm.rsct.rmc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class PartitionNode {

  /** Resource class of the dynamic reconfiguration manager. */
  public static final String DRM_CLASS = "IBM.DRM";

  private static final Map nodes = new HashMap();

  private final String name;
  private int procs;
  private long procUnits;
  private int uncappedWeight;
  private int memoryLMBs;
  private final List slots = new ArrayList();
  private final List commands = new ArrayList();

  private PartitionNode(String name) {
    this.name = name;
  }

  /** Makes a node reachable under the given names (partition names, internal or user-defined). */
  public static synchronized PartitionNode register(String[] names, int procs, long procUnits, int memoryLMBs,
      String[] slotLocations) {
    PartitionNode n = new PartitionNode(names[0]);
    n.procs = procs;
    n.procUnits = procUnits;
    n.memoryLMBs = memoryLMBs;
    for (int i = 0; slotLocations != null && i < slotLocations.length; i++) {
      n.slots.add(slotLocations[i]);
    }
    for (int i = 0; i < names.length; i++) {
      nodes.put(names[i], n);
    }
    return n;
  }

  /** The node of these names no longer answers (its partition stopped). */
  public static synchronized void unregister(String[] names) {
    for (int i = 0; i < names.length; i++) {
      nodes.remove(names[i]);
    }
  }

  static synchronized PartitionNode find(String name) {
    return (PartitionNode) nodes.get(name);
  }

  public String getName() { return name; }
  public synchronized int getProcs() { return procs; }
  public synchronized List getSlots() { return new ArrayList(slots); }

  private static int intArg(Hashtable args, String key) {
    Object o = args.get(key);
    return o == null ? 0 : ((Number) o).intValue();
  }

  /**
   * Runs a DRM action. Answers "Done" (units changed) and, for commands, "CmdRc"/"CmdStdout";
   * a removal of more than the partition has changes what it can, then fails with the count done.
   */
  synchronized Hashtable action(String resourceClass, String action, Hashtable args) throws RMCException {
    if (!DRM_CLASS.equals(resourceClass)) {
      throw new RMCException("unknown resource class " + resourceClass, RMCException.RC_UNKNOWN_ACTION);
    }
    boolean add = "a".equals(args.get("Op"));
    Hashtable out = new Hashtable();
    int count = intArg(args, "Count");
    int done;
    if ("DRCpu".equals(action)) {
      done = add ? count : Math.min(count, procs - 1);
      procs += add ? done : -done;
      long units = ((Number) args.getOrDefault("ProcUnits", new Long(-1))).longValue();
      if (units > 0) procUnits += add ? units : -Math.min(units, procUnits);
      int weight = intArg(args, "UncappedWeight");
      if (weight >= 0 && args.containsKey("UncappedWeight")) uncappedWeight = weight;
    } else if ("DRMem".equals(action)) {
      done = add ? count : Math.min(count, memoryLMBs - 1);
      memoryLMBs += add ? done : -done;
    } else if ("DRSlot".equals(action)) {
      String[] locs = (String[]) args.get("Slots");
      done = 0;
      for (int i = 0; locs != null && i < locs.length; i++) {
        if (add ? slots.contains(locs[i]) : !slots.contains(locs[i])) break;
        if (add) slots.add(locs[i]); else slots.remove(locs[i]);
        done++;
      }
      count = locs == null ? 0 : locs.length;
    } else if ("DRConcMaint".equals(action)) {
      String cmd = args.get("Command") + " " + args.get("Operation") + " " + args.get("Location");
      commands.add(cmd);
      out.put("CmdRc", new Integer(0));
      out.put("CmdStdout", cmd + ": done");
      out.put("CmdStderr", "");
      out.put("Done", new Integer(1));
      return out;
    } else {
      throw new RMCException("unknown action " + action, RMCException.RC_UNKNOWN_ACTION);
    }
    out.put("Done", new Integer(done));
    if (done < count) {
      throw new RMCException(name + ": " + action + " " + (add ? "add" : "remove") + " did " + done + " of "
          + count, RMCException.RC_ACTION_FAILED, done);
    }
    return out;
  }

  /**
   * Runs a drmgr command line in the partition (-a add or -r remove, -c cpu|mem|slot, -q count,
   * -s slot name): {return code, standard output, standard error}.
   */
  public synchronized String[] drmgr(String commandLine) {
    String[] t = commandLine.trim().split("\\s+");
    Hashtable args = new Hashtable();
    String type = null;
    String slot = null;
    int count = 1;
    for (int i = 0; i < t.length; i++) {
      if ("-a".equals(t[i]) || "-r".equals(t[i])) args.put("Op", t[i].substring(1));
      else if ("-c".equals(t[i]) && i + 1 < t.length) type = t[++i];
      else if ("-q".equals(t[i]) && i + 1 < t.length) count = Integer.parseInt(t[++i]);
      else if ("-s".equals(t[i]) && i + 1 < t.length) slot = t[++i];
    }
    String action = "cpu".equals(type) ? "DRCpu" : "mem".equals(type) ? "DRMem" : "slot".equals(type) ? "DRSlot" : null;
    if (action == null || !args.containsKey("Op")) {
      return new String[] {"1", "", "drmgr: usage: drmgr -a|-r -c cpu|mem|slot [-q count] [-s name]"};
    }
    args.put("Count", new Integer(count));
    if (slot != null) args.put("Slots", new String[] {slot});
    try {
      Hashtable out = action(DRM_CLASS, action, args);
      return new String[] {"0", type + " " + args.get("Op") + " " + out.get("Done"), ""};
    } catch (RMCException e) {
      return new String[] {"1", "", e.getMessage()};
    }
  }
}
