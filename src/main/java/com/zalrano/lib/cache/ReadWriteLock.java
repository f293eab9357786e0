/*
 * Monitor-based read/write lock. Readers share the lock and a writer holds it alone. New readers
 * block once the number of waiting writers reaches maxWritersWaiting, which lets waiting writers
 * go first. Every get must be paired with the matching release, and the static helpers just
 * delegate to the instance methods.
 */
package com.zalrano.lib.cache;

/**
 * 读写锁
 * */
public class ReadWriteLock {
	
	private int maxWritersWaiting = 1;  //最大等待 写key
	private boolean writingInProgress = false; //进行写操作当时为true
	private int writersWaiting = 0;
	private int readers = 0;
	
	/**
	 * maxWritersWaiting below 1 throws IllegalArgumentException.
	 */
	public static ReadWriteLock createReadWriteLock(int maxWritersWaiting) {
		// A lock made with the plain constructor keeps the default limit of 1. Here, anything
		// below 1 is rejected.
		if (maxWritersWaiting < 1) {
			throw new IllegalArgumentException("Argument maxWritersWaiting is too low, it must above zero!");
			
		}
		ReadWriteLock lock = new ReadWriteLock();
		lock.maxWritersWaiting = maxWritersWaiting;
		return lock;
	}
	
	/**
	 * Get read lock
	 * */
	public synchronized void getReadLock() {
		//只有写所执行或者等待最大Key 才True,否则跳出循环设立读
		while(writingInProgress || writersWaiting >= maxWritersWaiting) {
			// An interrupt is only logged, and the loop then waits again. With a limit of 1, a
			// single waiting writer stops any new reader.
			try {
				wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		readers++;
	}
	
	/**
	 * 获取写Key
	 * */
	public synchronized void getWriteLock() {
		// The count is raised before waiting so that readers arriving meanwhile see a pending
		// writer and block.
		writersWaiting ++;
		//当无可用读Key 和写Key False 
		while(readers > 0 || writingInProgress) {
			try {
				wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		writersWaiting--;
		writingInProgress = true;
	}
	
	public synchronized void releaseReadLock() {
		//将正在执行读的线程减少 
		readers--;
		//如果都将执行完就通知,让Key的竞争序列变更
		if (readers == 0 && writersWaiting > 0) {
			// Waiters are woken only when the last reader leaves and a writer is waiting.
			notifyAll();
		}
		
	}
	
	public synchronized void releaseWriteLock() {
		writingInProgress = false;
		// Wakes blocked readers and writers alike; each one rechecks its own loop condition.
		notifyAll();
	}
	
	
	public static void acquireReadLock (ReadWriteLock lock) {
		lock.getReadLock();
	}
	
	public static void acquireWriteLock(ReadWriteLock lock) {
		lock.getWriteLock();
	}
	
	public static void destroyReadLock(ReadWriteLock lock) {
		lock.releaseReadLock();
	}
	
	public static void destroyWriteLock(ReadWriteLock lock) {
		lock.releaseWriteLock();
	}

}
