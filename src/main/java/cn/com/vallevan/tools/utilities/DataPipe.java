/*
 * Bounded first-in, first-out buffer over a Vector, with a shared ReentrantLock guarding each
 * change and most reads. push never blocks: at capacity it evicts the oldest element, then
 * appends. pop returns the oldest element, or null when empty. elements enumerates a copy. After
 * release the Vector is null, so release must be the last call.
 */
package cn.com.vallevan.tools.utilities;

import java.util.Enumeration;
import java.util.Vector;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DataPipe {
    private Vector pipe;
    protected Lock lock = new ReentrantLock();
    private int capacity;

    public DataPipe() {
        pipe = new Vector(100);
        capacity = 100;
    }

    public DataPipe(int capa) {
        pipe = new Vector(capa);
        capacity = capa;
    }

    public int getSize() {
        return pipe.size();
    }

    public void setSize(int size) {
        lock.lock();
        pipe.setSize(size);
        lock.unlock();
    }

    public boolean isFull() {
        lock.lock();
        boolean isFull = capacity <= pipe.size() ? true : false;
        lock.unlock();
        return isFull;
    }

    public boolean isEmpty() {
        lock.lock();
        boolean isEmpty = pipe.size() <= 0 ? true : false;
        lock.unlock();
        return isEmpty;
    }

    /**
     * Appends the element; when the pipe is at capacity the oldest element is dropped first.
     */
    public boolean push(Object o) {
        lock.lock();
        try {
            // With capacity 0, remove(0) on the empty Vector throws; the catch prints the
            // exception and the element is still appended.
            if (pipe.size() >= capacity)
                pipe.remove(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        pipe.addElement(o);
        lock.unlock();
        return true;
    }

    public Object pop() {
        Object result = null;
        lock.lock();
        try {
            if (pipe.size() > 0) {
                result = pipe.remove(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        lock.unlock();
        return result;
    }

    public Enumeration elements() {
        lock.lock();
        // Enumerating a clone means later push or pop calls cannot disturb the returned
        // enumeration.
        Enumeration enums = ((Vector) pipe.clone()).elements();
        lock.unlock();
        return enums;
    }

    public void release() {
        lock.lock();
        pipe.removeAllElements();
        pipe = null;
        lock.unlock();
    }

    public void clear() {
        lock.lock();
        pipe.removeAllElements();
        lock.unlock();
    }

}
