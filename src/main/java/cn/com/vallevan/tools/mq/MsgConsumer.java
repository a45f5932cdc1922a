/*
 * Contract for a receiving endpoint: handlers are registered with addMsgListener, init connects,
 * isConnected reports the state and close disconnects.
 */
package cn.com.vallevan.tools.mq;

import java.util.Properties;

public interface MsgConsumer
{
    /**
     * 使用props初始化
     */
    public void init(Properties props) throws Exception;
    
    /**
     * 添加消息处理器
     */
    public void addMsgListener(MsgHandler handler);
    /**
     * 是否处于连接状态
     */
    public boolean isConnected();
    
    /**
     * 关闭所有连接,设置isConnected=false
     */
    public void close();

}
