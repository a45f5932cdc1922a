/*
 * Declares wrap and unwrap, each mapping a byte array plus a second byte array to bytes, and a
 * HashMap parameter setter.
 */
package cn.com.vallevan.tools.utilities.security;

import cn.com.vallevan.tools.exception.ParameterErrorException;

import java.util.HashMap;

public interface SecurityInterface {
    public byte[] wrap(byte[] data, byte[] other) throws ParameterErrorException;

    public byte[] unwrap(byte[] data, byte[] other) throws ParameterErrorException;

    public void setParams(HashMap map);
}
