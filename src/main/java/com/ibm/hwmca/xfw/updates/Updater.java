package com.ibm.hwmca.xfw.updates;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * This abstract class defines a standard processing model for an object
 * which will orchestrate the application of update artifacts to an
 * UpdatesOwner.
 * <P>
 * Updaters have operations that affect all updateable components
 * that an UpdatesOwner reports that it contains.  The apply, reject,
 * commit and delete operations run on a separate thread.
 * <P>
 * UpdaterListeners are informed of progress via the operationProgressing
 * callback.  When the operation ends, the operationCompleted call is
 * issued with an indication of COMPLETION_SUCCESSFUL,
 * COMPLETION_PENDING_RESTART or COMPLETION_UNSUCCESSFUL.  The event
 * carries the last message and details message of the update collection
 * that was processed, if any.
 * <P>
 * The getLastMessage and getLastDetailsMessage calls reset the stored
 * message each time they are interrogated.
 */
public abstract class Updater {

    private static final String TRACE_MASKT = "XCM XURT";
    private static final String TRACE_MASKF = "XCM XURF";

	UpdatesOwner owner;
	
	/**
	 * Guarded by listenerLock; the fire methods read it only through a clone.
	 */
	ArrayList updateListeners = new ArrayList(1);
	Object listenerLock = new Object();
	
	MessageText lastMessage;
	MessageText lastDetailsMessage;
	
	Object attachment;
	
	/**
	 * A null owner makes every operation complete as COMPLETION_UNSUCCESSFUL, because
	 * getUpdateableComponents is then called on null inside the caught block.
	 */
	protected Updater(UpdatesOwner owner) {
		
		this.owner = owner;
	}
	
	public void addUpdaterListener(UpdaterListener listener) {
		
		synchronized(listenerLock) {
			updateListeners.add(listener);
		}
	}
	
	public void removeUpdaterListener(UpdaterListener listener) {
		
		synchronized(listenerLock) {
			updateListeners.remove(listener);
		}
	}
	
	public UpdatesOwner getOwner() {
		
		return owner;
	}
	
	private List getLevelsForAllComponents() throws HException {
		
		List components = owner.getUpdateableComponents();
		List levels = new ArrayList(components.size());
		
		Iterator iter = components.iterator();
		
		while(iter.hasNext()) {
			
			Object o = iter.next();
			
			// Entries of other types are skipped, so the returned list can be shorter than the
			// component list.
			if (!(o instanceof UpdateableComponent)) {
				
				continue;
			}
			
			UpdateLevel level = new UpdateLevel(((UpdateableComponent)o).getECNumber(), -1);
			
			levels.add(level);
		}
		
		return levels;
	}
	
	public void applyAllStaged() throws HException {
		
		this.applyAllStaged(true);
	}
	
	/**
	 * This operation applies the staged updates of the first dependency
	 * step for the owner and its updateable components, on a separate
	 * thread.  The result is reported to the listeners.
	 * @param disruptionAllowed Currently not used.
	 * @throws HException Declared for implementations.
	 */
	public void applyAllStaged(boolean disruptionAllowed) throws HException {
		
		Trace.trace(TRACE_MASKT, "<> applyAllStaged()");
		
		// Returns as soon as the thread starts; the result arrives only through listeners, so this
		// body never throws HException.
		Thread thread = new Thread(new Runnable() {
			
			public void run() {
				
				applyAllStagedSynchronously();
			}
		}, "Asynchronous applyAllStaged operation");
		thread.start();
	}

	private void applyAllStagedSynchronously() {
		
		Trace.trace(TRACE_MASKT, "-> applyAllStagedSynchronously()");
		
		try {
			
			UpdateManager manager = UpdateManager.getUpdateManager();
			List levels = getLevelsForAllComponents(); 
			
			// Each element is one dependency step, itself a list of UpdateCollections; only step 0
			// is run here.
			List collectionsPerStep = manager.arrangeDependenciesForApply(levels);
			
			if (collectionsPerStep.size() == 0) {
				
				UpdaterEvent e = new UpdaterEvent(this);
				e.setCompletionStatus(UpdaterEvent.COMPLETION_SUCCESSFUL);
				fireOperationCompleted(e);
				return;
			}
			
			// One event instance is reused for every progress call and the completion call, so a
			// listener that keeps it sees later changes.
			UpdaterEvent e = new UpdaterEvent(this);
			
			// With three steps, only step 0 runs and the completion status is
			// COMPLETION_PENDING_RESTART; with one step it is COMPLETION_SUCCESSFUL.
			List firstStep = (List)collectionsPerStep.get(0);
			
			Iterator iter = firstStep.iterator();
			
			while(iter.hasNext()) {
			
				UpdateCollection coll = (UpdateCollection)iter.next(); 
				
				try {
					
					Trace.trace(TRACE_MASKF, "Applying collection: " + coll);
					
					coll.apply();
					
					e.setMessage(coll.getLastMessage());
					e.setDetailsMessage(coll.getLastDetailsMessage());
					
					// Progress is sent after every collection but the last; completion is sent
					// after the last.
					if (iter.hasNext()) {
						
						fireOperationProgressing(e);
						
					} else {
						
						// further steps need a restart before they can be applied
						e.setCompletionStatus(collectionsPerStep.size() > 1? UpdaterEvent.COMPLETION_PENDING_RESTART : UpdaterEvent.COMPLETION_SUCCESSFUL);
						fireOperationCompleted(e);	
					}
					
				} catch(Exception ex) {
					
					// A failing collection ends the operation: later collections in the step are
					// not touched, and completion carries the failing collection's messages.
					Trace.trace(TRACE_MASKF, "Exception from UpdateCollection.apply()");
					Trace.trace(TRACE_MASKF, ex);
					
					e.setCompletionStatus(UpdaterEvent.COMPLETION_UNSUCCESSFUL);
					
					e.setMessage(coll.getLastMessage());
					e.setDetailsMessage(coll.getLastDetailsMessage());
					
					fireOperationCompleted(e);	

					return;
				}
			}
		} catch (Exception ex) {
			
			// Failures outside a single collection, such as from getUpdateableComponents or the
			// dependency arrangement, end here with a completion event that has no message.
			Trace.trace(TRACE_MASKF, "Unexpected exception");
			Trace.trace(TRACE_MASKF, ex);
			
			UpdaterEvent e = new UpdaterEvent(this);
			e.setCompletionStatus(UpdaterEvent.COMPLETION_UNSUCCESSFUL);
			
			fireOperationCompleted(e);	
		}
	}
	
	public void rejectAllApplied() throws HException {
		
		this.rejectAllApplied(true);
	}
	
	/**
	 * This operation rejects the applied updates of the first dependency
	 * step for the owner and its updateable components, on a separate
	 * thread.  The result is reported to the listeners.
	 * @param disruptionAllowed Currently not used.
	 * @throws HException Declared for implementations.
	 */
	public void rejectAllApplied(boolean disruptionAllowed) throws HException {
		
		Trace.trace(TRACE_MASKT, "<> rejectAllApplied()");
		
		Thread thread = new Thread(new Runnable() {
			
			public void run() {
				
				rejectAllAppliedSynchronously();
			}
		}, "Asynchronous rejectAllApplied operation");
		thread.start();
	}

	private void rejectAllAppliedSynchronously() {
		
		Trace.trace(TRACE_MASKT, "-> rejectAllAppliedSynchronously()");
		
		try {
			
			UpdateManager manager = UpdateManager.getUpdateManager();
			List levels = getLevelsForAllComponents(); 
			
			// Same step model as apply: only the first step is rejected, and more than one step
			// yields COMPLETION_PENDING_RESTART.
			List collectionsPerStep = manager.arrangeDependenciesForReject(levels);
			
			if (collectionsPerStep.size() == 0) {
				
				UpdaterEvent e = new UpdaterEvent(this);
				e.setCompletionStatus(UpdaterEvent.COMPLETION_SUCCESSFUL);
				fireOperationCompleted(e);
				return;
			}
			
			UpdaterEvent e = new UpdaterEvent(this);
			
			List firstStep = (List)collectionsPerStep.get(0);
			
			Iterator iter = firstStep.iterator();
			
			while(iter.hasNext()) {
			
				UpdateCollection coll = (UpdateCollection)iter.next(); 
				
				try {
					
					Trace.trace(TRACE_MASKF, "Rejecting collection: " + coll);
					
					coll.reject();
					
					e.setMessage(coll.getLastMessage());
					e.setDetailsMessage(coll.getLastDetailsMessage());
					
					if (iter.hasNext()) {
						
						fireOperationProgressing(e);
						
					} else {
						
						e.setCompletionStatus(collectionsPerStep.size() > 1? UpdaterEvent.COMPLETION_PENDING_RESTART : UpdaterEvent.COMPLETION_SUCCESSFUL);
						fireOperationCompleted(e);	
					}
					
				} catch(Exception ex) {
					
					Trace.trace(TRACE_MASKF, "Exception from UpdateCollection.reject()");
					Trace.trace(TRACE_MASKF, ex);
					
					e.setCompletionStatus(UpdaterEvent.COMPLETION_UNSUCCESSFUL);
					
					e.setMessage(coll.getLastMessage());
					e.setDetailsMessage(coll.getLastDetailsMessage());
					
					fireOperationCompleted(e);	

					return;
				}
			}
		} catch (Exception ex) {
			
			Trace.trace(TRACE_MASKF, "Unexpected exception");
			Trace.trace(TRACE_MASKF, ex);
			
			UpdaterEvent e = new UpdaterEvent(this);
			e.setCompletionStatus(UpdaterEvent.COMPLETION_UNSUCCESSFUL);
			
			fireOperationCompleted(e);	
		}
	}
	
	/**
	 * This operation commits all applied updates for the owner and its
	 * updateable components, on a separate thread.  The result is
	 * reported to the listeners.
	 * @param disruptionAllowed Currently not used.
	 * @throws HException Declared for implementations.
	 */
	public void commitAllApplied(boolean disruptionAllowed) throws HException {
		
		Trace.trace(TRACE_MASKT, "<> commitAllApplied()");
		
		Thread thread = new Thread(new Runnable() {
			
			public void run() {
				
				commitAllAppliedSynchronously();
			}
		}, "Asynchronous commitAllApplied operation");
		thread.start();
	}

	private void commitAllAppliedSynchronously() {
		
		Trace.trace(TRACE_MASKT, "-> commitAllAppliedSynchronously()");
		
		try {
			
			UpdateManager manager = UpdateManager.getUpdateManager();
			List levels = getLevelsForAllComponents(); 
			
			List collectionsPerStep = manager.arrangeDependenciesForCommit(levels);
			
			if (collectionsPerStep.size() == 0) {
				
				UpdaterEvent e = new UpdaterEvent(this);
				e.setCompletionStatus(UpdaterEvent.COMPLETION_SUCCESSFUL);
				fireOperationCompleted(e);
				return;
			}
			
			UpdaterEvent e = new UpdaterEvent(this);
			
			// Unlike apply and reject, this list is iterated directly and each element is cast to
			// UpdateCollection. All returned collections are committed in one pass, and the result
			// is never COMPLETION_PENDING_RESTART.
			List collections = collectionsPerStep;
			
			Iterator iter = collections.iterator();
			
			while(iter.hasNext()) {
			
				UpdateCollection coll = (UpdateCollection)iter.next(); 
				
				try {
					
					Trace.trace(TRACE_MASKF, "Committing collection: " + coll);
					
					coll.commit();
					
					e.setMessage(coll.getLastMessage());
					e.setDetailsMessage(coll.getLastDetailsMessage());
					
					if (iter.hasNext()) {
						
						fireOperationProgressing(e);
						
					} else {
						
						e.setCompletionStatus(UpdaterEvent.COMPLETION_SUCCESSFUL);
						fireOperationCompleted(e);	
					}
					
				} catch(Exception ex) {
					
					Trace.trace(TRACE_MASKF, "Exception from UpdateCollection.commit()");
					Trace.trace(TRACE_MASKF, ex);
					
					e.setCompletionStatus(UpdaterEvent.COMPLETION_UNSUCCESSFUL);
					
					e.setMessage(coll.getLastMessage());
					e.setDetailsMessage(coll.getLastDetailsMessage());
					
					fireOperationCompleted(e);	

					return;
				}
			}
		} catch (Exception ex) {
			
			Trace.trace(TRACE_MASKF, "Unexpected exception");
			Trace.trace(TRACE_MASKF, ex);
			
			UpdaterEvent e = new UpdaterEvent(this);
			e.setCompletionStatus(UpdaterEvent.COMPLETION_UNSUCCESSFUL);
			
			fireOperationCompleted(e);	
		}
	}
	
	/**
	 * This operation deletes all staged updates for the owner and its
	 * updateable components, on a separate thread.  The result is
	 * reported to the listeners.
	 * @throws HException Declared for implementations.
	 */
	public void deleteAllStaged() throws HException {
		
		Trace.trace(TRACE_MASKT, "<> deleteAllStaged()");
		
		Thread thread = new Thread(new Runnable() {
			
			public void run() {
				
				deleteAllStagedSynchronously();
			}
		}, "Asynchronous deleteAllStaged operation");
		thread.start();
	}

	private void deleteAllStagedSynchronously() {
		
		Trace.trace(TRACE_MASKT, "-> deleteAllStagedSynchronously()");
		
		try {
			
			// Works from each component's own collections rather than UpdateManager, so no
			// dependency ordering is applied.
			List components = owner.getUpdateableComponents();
			
			boolean noneToDeleteOnAnyComponent = true;
			
			UpdaterEvent e = new UpdaterEvent(this);
			
			Iterator iter1 = components.iterator();
			
			while(iter1.hasNext()) {
				
				Object o = iter1.next();
				
				if (!(o instanceof UpdateableComponent)) {
					
					continue;
				}
				
				UpdateableComponent comp = (UpdateableComponent)o;
				
				List collectionsForThisComponent = comp.getUpdateCollections();
				Iterator iter = collectionsForThisComponent.iterator();
				
				while(iter.hasNext()) {
				
					UpdateCollection coll = (UpdateCollection)iter.next(); 
					
					try {
					
						if (coll.getState() == UpdateCollection.STATE_STAGED) {
							
							Trace.trace(TRACE_MASKF, "Deleting collection: " + coll);
							
							coll.delete();
							
							e.setMessage(coll.getLastMessage());
							e.setDetailsMessage(coll.getLastDetailsMessage());
							
							// Progress is sent while any collection remains in this or a later
							// component; only deleting the very last collection visited sends
							// completion here.
							if (iter.hasNext() || iter1.hasNext()) {
								
								fireOperationProgressing(e);
								
							} else {
								
								e.setCompletionStatus(UpdaterEvent.COMPLETION_SUCCESSFUL);
								fireOperationCompleted(e);	
								
								// Clearing the flag stops the fallback completion below from being
								// sent a second time.
								noneToDeleteOnAnyComponent = false;
							}
						}
						
					} catch(Exception ex) {
						
						Trace.trace(TRACE_MASKF, "Exception from UpdateCollection.delete()");
						Trace.trace(TRACE_MASKF, ex);
						
						e.setCompletionStatus(UpdaterEvent.COMPLETION_UNSUCCESSFUL);
						
						e.setMessage(coll.getLastMessage());
						e.setDetailsMessage(coll.getLastDetailsMessage());
						
						fireOperationCompleted(e);	
	
						return;
					}
				}
			}
			
			// Reached when the last collection visited was not deleted, including when no
			// component has any collections; this sends the single completion event.
			if (noneToDeleteOnAnyComponent) {
			
				e.setCompletionStatus(UpdaterEvent.COMPLETION_SUCCESSFUL);
				fireOperationCompleted(e);	
			}
			
		} catch (Exception ex) {
			
			Trace.trace(TRACE_MASKF, "Unexpected exception");
			Trace.trace(TRACE_MASKF, ex);
			
			UpdaterEvent e = new UpdaterEvent(this);
			e.setCompletionStatus(UpdaterEvent.COMPLETION_UNSUCCESSFUL);
			
			fireOperationCompleted(e);	
		}
	}
	
	//---------------download methods

	/**
	 * This method imports all remote and unstaged updates from the default
	 * update source.  The default update source is defined by each owner
	 * of updateable components.
	 * @param disruptionAllowed Indicates whether operations that result
	 * in disruption of system operations will be allowed as a result of
	 * obtaining updates.
	 */
	public abstract void importAllRemoteUnstagedUpdates(boolean disruptionAllowed);

	/**
	 * This method imports all remote and unstaged updates up to a
	 * maximum level specified on this call.
	 * @param maximumEnvLevels A Collection of EnvironmentLevels that
	 * describe the highest update level allowed for any environment.
	 * @param disruptionAllowed Indicates whether operations that result
	 * in disruption of system operations will be allowed as a result of
	 * obtaining updates.
	 */
	public abstract void importRemoteUpdatesThroughLevel(Collection maximumEnvLevels, boolean disruptionAllowed);

	/**
	 * This method lists all unstaged update files that can be found
	 * on specified media.
	 * @param mediaRoot The root of the media on which to search.
	 * @param level The update level to search for.
	 * @return a Collection of update IDs that were found during the
	 * search.  The updates are not copied to local storage, just found.
	 */
	public abstract Collection listAllUnstagedUpdateFilesOnMedia(File mediaRoot, int level);

	/**
	 * This method imports all unstaged updates from media.
	 * @param mediaRoot The root of the media on which to search.
	 * @param level The update level to import.
	 */
	public abstract void importAllUnstagedUpdatesFromMedia(File mediaRoot,
			int level);

	/**
	 * This method lists update files on media up to a maximum level
	 * specified by parameter maximumLevel.
	 * @param mediaRoot The root of the media on which to search.
	 * @param maximumLevel the highest level to which updates are listed.
	 * @param componentUpdateLevels Entries each representing an ECNumber
	 * and an update level for a component.
	 * @return a Collection identifying the update files found.
	 */
	public abstract Collection listUpdateFilesThroughLevelOnMedia(
			File mediaRoot, int maximumLevel,
			Collection componentUpdateLevels);
	
	public abstract void importUpdatesThroughLevelFromMedia(File mediaRoot,
			int maximumLevel, Collection componentUpdateLevels);
	
	/**
	 * This method exports updates to specified media.
	 * @param mediaRoot The media to which updates should be saved.
	 * @param level The update level to export.
	 * @param environments The environments for which updates are exported.
	 */
	public abstract void exportUpdatesToMedia(File mediaRoot,
			int level, Collection environments);
	
	public abstract boolean isMediaApplicable(File mediaRoot, int level);

	public abstract Collection getLatestUpdateLevelsFromMedia(File mediaRoot,
			int level, Collection ecNumbers);

	/**
	 * This method will request that any operation currently in progress
	 * will be cancelled.
	 */
	public abstract void cancel();
	
	/**
	 * Read-and-clear: a second call without an intervening setLastMessage returns null.
	 */
	public synchronized MessageText getLastMessage() {
		
		MessageText t = lastMessage;
		lastMessage = null;
		return t;
	}
	
	protected synchronized void setLastMessage(MessageText message) {
		
		this.lastMessage = message;
	}
	
	/**
	 * Read-and-clear, like getLastMessage.
	 */
	public synchronized MessageText getLastDetailsMessage() {
		
		MessageText t = lastDetailsMessage;
		lastDetailsMessage = null;
		return t;
	}
	
	protected synchronized void setLastDetailsMessage(MessageText detailsMessage) {
		
		this.lastDetailsMessage = detailsMessage;
	}
	
	/**
	 * Held for the caller; this class never reads it.
	 */
	public Object getAttachment() {
		
		return attachment;
	}
	
	public void setAttachment(Object attachment) {
		
		this.attachment = attachment;
	}
	
	/**
	 * Runs on the operation thread while holding listenerLock, so add and remove calls from other
	 * threads wait until every listener returns. The copy lets a listener add or remove listeners
	 * from inside its callback without disturbing this iteration.
	 */
	protected void fireOperationProgressing(UpdaterEvent e) {
		
		synchronized (listenerLock) {
			
			Trace.trace(TRACE_MASKF, "Firing Updater operation progressing");
			
			// iterate over a copy of the listener list
			
			List listeners = (List)updateListeners.clone();

			Iterator iter = listeners.iterator();
			
			while(iter.hasNext()) {
			
				UpdaterListener l = (UpdaterListener)iter.next();
				
				l.operationProgressing(e);
			}
		}
	}
	
	/**
	 * Same locking and copy rule as fireOperationProgressing.
	 */
	protected void fireOperationCompleted(UpdaterEvent e) {
		
		synchronized (listenerLock) {
			
			Trace.trace(TRACE_MASKF, "Firing Updater operation completed; status == " + e.getCompletionStatus());
			
			// iterate over a copy of the listener list
			
			List listeners = (List)updateListeners.clone();

			Iterator iter = listeners.iterator();
			
			while(iter.hasNext()) {
			
				UpdaterListener l = (UpdaterListener)iter.next();
				
				l.operationCompleted(e);
			}
		}
	}
}
