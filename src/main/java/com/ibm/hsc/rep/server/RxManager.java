package com.ibm.hsc.rep.server;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Pool of at most poolSize threads that run the repository server's workers. start refuses a
 * worker when every pool thread is busy; RxServer then runs it in its own thread.
 */
public class RxManager {

	private ThreadPoolExecutor m_pool;

	public RxManager(int poolSize) {
		m_pool = new ThreadPoolExecutor(0, poolSize, 60, TimeUnit.SECONDS, new SynchronousQueue());
	}

	public boolean start(RxWorker worker) {
		try {
			m_pool.execute(worker);
			return true;
		} catch (RejectedExecutionException e) {
			return false;
		}
	}
}
