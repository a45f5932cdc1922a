package cn.com.vallevan.tools.utilities;

import java.util.Vector;

/**
 * @Discussion 数据‘管’
 */
@Deprecated
public class DataPool {

    /**
     * data‘管子’
     */
    protected Vector pipe;

    /**
     * @fileds capacity 容量 /只能添加容量个数的数据
     */
    protected int capacity;

    /**
     * Blocking variant. push waits while the pool is full and pop waits while it is empty, both on
     * this object's monitor.
     */
    public DataPool() {
        pipe = new Vector(100);
        capacity = 100;
    }

    public DataPool(int capa) {
        pipe = new Vector(capa);
        capacity = capa;
    }

    public int getSize() {
        return pipe.size();
    }

    /**
     * @return boolean is_full
     * @discuss Is the Data_Pool full?
     */
    public boolean isFull() {
        if (capacity > pipe.size()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * @return boolean
     * @discuss Is the Data_Pool empty,that is there haven't any elements in
     * it!.
     */
    public boolean isEmpty() {
        if (pipe.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @discuss Add the element to the Data_Pool, waiting while it is full
     */
    public synchronized boolean push(Object o) {
        // The condition is rechecked after every wake-up because notifyAll also wakes other
        // pushers. With a capacity of 0 or less, push waits until interrupted.
        while (pipe.size() >= capacity) {
            try {
                wait();
            } catch (Exception e) {
                // An interrupt ends the call unpushed and is kept for the caller to see.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        pipe.addElement(o);
        try {
            notifyAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * @discuss remove and return_back the first element in the Data_Pool, waiting while it is empty
     */
    public synchronized Object pop() {
        while (pipe.size() <= 0) {
            try {
                wait();
            } catch (Exception e) {
                // An interrupt ends the wait with null and is kept for the caller to see.
                Thread.currentThread().interrupt();
                return null;
            }
        }
        // This is reached only after the wait loop has seen at least one element, so remove(0)
        // cannot run on an empty pool.
        Object result = pipe.remove(0);
        try {
            notify();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * @discuss Discard this Data_Pool.
     */
    public void release() {
        pipe.removeAllElements();
        // After release, push and pop dereference null and throw.
        pipe = null;
    }

}
