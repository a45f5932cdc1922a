/*
 * Contract for a sending endpoint: init connects with the given properties, sendMessge sends one
 * byte array, isConnected reports the state and close disconnects.
 */
package cn.com.vallevan.tools.mq;

import java.util.Properties;

public interface MsgProductor
{
    /**
     * 使用properties初始化
     */
    public void init(Properties props) throws Exception;
    
    /**
     * 实现消息发送功能
     * @param senddata 待发送的消息
     */
    public void sendMessge(byte[] senddata) throws Exception;
    /**
     * 是否处于连接状态
     */
    public boolean isConnected();
    
    /**
     * 实现关闭功能
     */
    public void close();
}
