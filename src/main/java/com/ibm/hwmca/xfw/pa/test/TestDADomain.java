package com.ibm.hwmca.xfw.pa.test;

import com.ibm.hwmca.base.pa.system.RemoteConsoleSystem;
import com.ibm.hwmca.fw.domain.DomainIdentifier;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.pa.util.LockAcquisitionException;
import com.ibm.hwmca.fw.pa.util.LockHeldException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.domain.DistributedAnalysisDomain;
import com.ibm.hwmca.xfw.pa.event.AnalysisDomainAnalysisEvent;
import com.ibm.hwmca.xfw.pa.system.RemoteMachineSystem;

import java.lang.reflect.Constructor;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Distributed analysis test domain.
 *
 * The domain ID, the primary console and the analysis event class are
 * taken from the domain configuration data.
 */
public class TestDADomain extends DistributedAnalysisDomain {

   private static final String TRACE_MASKT = "XPATDADT";
   private static final String TRACE_MASKF = "XPATDADF";
   private static final String TRACE_MASKD = "XPATDADD";

   private static final Class[] EVENT_SIGNATURE = { Object.class };

   private static final String KEY_DOMAIN_ID     = "DOMAIN_ID";
   private static final String KEY_PRIMARY_MTMS  = "PRIMARY_MTMS";
   private static final String KEY_ANALYSIS_EVENT = "ANALYSIS_EVENT";


   /**
    * Constructor.
    */
   public TestDADomain() {
      Trace.trace(TRACE_MASKD, "<-> ctor");
   }

   /**
    * Constructor.
    */
   public TestDADomain(DomainIdentifier domainIdentifier) {
      super(domainIdentifier);
   }

   /**
    * Builds a new set on every call, holding one new instance of the runtime class that carries
    * the configured DOMAIN_ID. Any exception leaves the set empty and is traced.
    */
   protected Set instantiateDomains() {
      Trace.trace(TRACE_MASKD, "--> instantiateDomains");

      realInstanceSet = new HashSet();

      try {
         // Using current config get domain IDs
         String domId = (String) dadData.getConfigData().get(KEY_DOMAIN_ID);
         Trace.trace(TRACE_MASKD, "Test Domain ID [" + domId + "]");

         // Uses getClass(), so a subclass gets instances of itself; that class needs a public
         // no-argument constructor or the set stays empty.
         TestDADomain tdad = (TestDADomain) getClass().newInstance();
         tdad.setDomainId(new DomainIdentifier(domId));
         realInstanceSet.add(tdad);
      } catch (Exception e) {
         Trace.trace(TRACE_MASKD, e);
      }

      // Preserve base processing
      super.instantiateDomains();

      Trace.trace(TRACE_MASKD, "<-- instantiateDomains");
      // The base call's return value is discarded; only realInstanceSet is returned.
      return realInstanceSet;
   }

   /**
    * RemoteMachineSystem add event is ignored.
    */
   protected void remoteMachineAdd(RemoteMachineSystem addRemoteMachineSystem) {
   }
   
   /**
    * RemoteMachineSystem remove event is ignored.
    */
   protected void remoteMachineRemove(RemoteMachineSystem removeRemoteMachineSystem) {
   }

   /**
    * RemoteConsoleSystem add event.
    */
   protected void remoteConsoleAdd(RemoteConsoleSystem addRemoteConsoleSystem) {

      // Systems that already participate are skipped.
      if (getParticipants().contains(addRemoteConsoleSystem)) {
         // A repeated add event for a participant does nothing, so no second synchronization
         // starts.
         return;
      }

      super.remoteConsoleAdd(addRemoteConsoleSystem);

      // Only the newly added console is synchronized, not the other participants.
      Set targetSystems = new HashSet();
      targetSystems.add(addRemoteConsoleSystem);
      // Synchronize problem data with the added console
      beginProblemDataSynchronization(targetSystems);
   }

   /**
    * Returns the primary console. The primary console is defined as the console
    * where remote requests will be directed and the console where local data
    * will be incorporated.
    */
   public PASystem getPrimary() {
      // Resolution order: no PRIMARY_MTMS configured gives the local console, which may be null;
      // then a match with the local console; then a participant; otherwise a placeholder.
      String primaryMTMS = (String) dadData.getConfigData().get(KEY_PRIMARY_MTMS);

      if (primaryMTMS == null) {
         return localConsole;
      }

      Trace.trace(TRACE_MASKD, "Primary MTMS [" + primaryMTMS + "]");

      if ((localConsole != null) && (localConsole.getMTMS().equals(primaryMTMS))) {
         Trace.trace(TRACE_MASKD, "Primary is us");
         return localConsole;
      }

      Iterator peerIter = getParticipants().iterator();
      PASystem peerSys = null;

      while (peerIter.hasNext()) {
         peerSys = (PASystem) peerIter.next();

         if (peerSys.getMTMS().equals(primaryMTMS)) {
            Trace.trace(TRACE_MASKD, "Primary is a peer");
            return peerSys;
         }
      }

      // Last chance
      Trace.trace(TRACE_MASKD, "Unknown primary");
      // A new placeholder is built on every call, so two calls for the same unknown MTMS return
      // different objects.
      RemoteConsoleSystem unknownPrimary = new RemoteConsoleSystem();
      unknownPrimary.setMachineType(PASystem.extractMachineType(primaryMTMS));
      unknownPrimary.setMachineModel(PASystem.extractMachineModel(primaryMTMS));
      unknownPrimary.setMachineSerial(PASystem.extractMachineSerial(primaryMTMS));
      // The system name is the MTMS rebuilt from the three extracted parts.
      unknownPrimary.setSystemName(unknownPrimary.getMTMS());
      return unknownPrimary;
   }


   /**
    * Do not synchrnonize data during domain synchrnonization.
    */
   protected boolean synchronizeDuringInitialization() {
      return false;
   }

   /**
    * Synchronize DA problem data during domain synchronization.
    */
   protected boolean synchronizeProblemDataDuringInitialization() {
      return true;
   }

   /**
    * Do not arbitrate.
    */
   public void beginPrimaryArbitration() {
      // Nothing
   }

   /**
    * Primary is always acceptable.
    */
   protected boolean isPrimaryAcceptible() {
      return true;
   }

   /**
    * Lock is always acquired.
    */
   protected void acquireArbitrationLock() throws LockAcquisitionException, LockHeldException {
      // Nothing
   }

   /**
    * Lock can always be released.
    */
   protected void releaseArbitrationLock() throws LockAcquisitionException {
   }

   /**
    * Current primary is always the current arbitration lock holder.
    */
   protected PASystem getArbitrationLockHolder() throws LockAcquisitionException {
      // With no real lock, the holder is whatever getPrimary returns, including the placeholder
      // for an unknown primary.
      return getPrimary();
   }


   /**
    * Returns an instance of the configured analysis event class for the source.
    */
   public AnalysisDomainAnalysisEvent getSystemAnalysisEvent(Object source) {

      AnalysisDomainAnalysisEvent adae = null;
      try {
         String eventClass = (String) dadData.getConfigData().get(KEY_ANALYSIS_EVENT);
         Trace.trace(TRACE_MASKD, "AnalysisDomainAnalysisEvent class:" + eventClass);
         // The configured class needs a public constructor declared with exactly one Object
         // parameter; a constructor with a narrower parameter type is not found.
         Constructor adaeCtor = Class.forName(eventClass).getConstructor(EVENT_SIGNATURE);
         adae = (AnalysisDomainAnalysisEvent) adaeCtor.newInstance(source);

      } catch (Exception e) {
         Trace.trace(TRACE_MASKD, e);
      }

      // Null when the key is missing, the class cannot be loaded or built, or it is not an
      // AnalysisDomainAnalysisEvent; the cause is only traced.
      return adae;
   }
}
