package cn.com.vallevan.tools.utilities;

import java.util.Vector;

/**
 * @Discussion 数据‘管’
 */
public class DataQueue {
    /**
     * data‘管子’
     */
    private Vector pipe;
    /**
     * Unlike DataPipe, this class neither evicts nor blocks. A push on a full queue is refused and
     * returns false.
     */
    private int capacity;
    public boolean has_elements = false;

    public DataQueue() {
        pipe = new Vector(100);
        capacity = 100;
    }

    public DataQueue(int capa) {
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
        if (pipe.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @discuss Add the element to the Data_Pool; returns false when it is full
     */
    public synchronized boolean push(Object o) {
        // The new element is added only while there is room, so the queue size never exceeds
        // capacity through push.
        if (pipe.size() < capacity) {
            pipe.addElement(o);
            return true;
        } else {
            return false;
        }
    }

    /**
     * @discuss remove and return_back the first element in the Data_Pool, or null when empty
     */
    public synchronized Object pop() {
        Object result = null;

        // Vector accepts null elements, so a null return means either the queue was empty or a
        // stored null was removed.
        if (pipe.size() > 0) {
            result = pipe.remove(0);
        }

        return result;
    }

    /**
     * @discuss Discard this Data_Pool.
     */
    public void release() {
        pipe.removeAllElements();
        // After release every method dereferences null, so the instance cannot be reused.
        pipe = null;
    }

}
