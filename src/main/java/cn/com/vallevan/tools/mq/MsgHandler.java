package cn.com.vallevan.tools.mq;

public interface MsgHandler
{
    /**
     * 消息接收器，当有消息送达时，执行该方法.
     * @param data 消息内容
     */
    public void onMessageReceived(byte[] data);
}
