/*
 * Bounded first-in, first-out queue shared between producer and consumer threads. push waits on
 * outputed while the list holds capacity items, and pop waits on inputed while the list is empty.
 * Each signals the other condition after changing the list, all under one ReentrantLock.
 */
package cn.com.vallevan.tools.utilities;

import java.util.ArrayList;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AdvDataPool {
	  protected ArrayList pipe = new ArrayList();
	  protected int capacity;
	  protected Lock lock = new ReentrantLock();
	  protected Condition inputed = lock.newCondition();
	  protected Condition outputed = lock.newCondition();
	  public AdvDataPool(int capa) { capacity = capa; }
	  public void clear() { if(pipe!=null)pipe.clear(); } 
	  public void finalize() { clear(); }
	  public int getSize() { return pipe.size(); }
	  public boolean isFull() { return (capacity > pipe.size())?false:true; } 
	  public boolean isEmpty() {  return pipe.size() <= 0 ? true : false; }
	  public boolean push(Object o) {
	    lock.lock();
	    // The loop rechecks the size after every wake-up, and an interrupt is printed while
	    // waiting continues.
	    while (pipe.size() >= capacity) {
	      try { outputed.await(); }
	      catch (Exception e) {
	        e.printStackTrace();
	      }
	    }
	    pipe.add(o);
	    try { inputed.signal(); }
	    catch (Exception e) { 
	      e.printStackTrace();
	    }
	    lock.unlock();
	    return true;
	  }
	  public Object pop() {
	    lock.lock();
	    while(pipe.size() <= 0)  { 
	      try { inputed.await(); }
	      catch (Exception e) {
	        e.printStackTrace();
	      }
	    }
	    // Removes index 0, which is the oldest pushed item.
	    Object result = pipe.remove(0);
	    try { outputed.signal(); }
	    catch (Exception e) { 
	      e.printStackTrace();
	    }
	    lock.unlock();
	    return result;
	  }
	  public void release()
	  {
	    clear();
	  }
	}
