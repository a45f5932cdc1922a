/*
 * Sample handler that prints each message body decoded with the default charset.
 */
package cn.com.vallevan.tools.mq.jms;

import cn.com.vallevan.tools.mq.MsgHandler;

public class MsgListenerDemo implements MsgHandler
{
    @Override
    public void onMessageReceived(byte[] data)
    {
        System.out.println("recieve a Msg:"+new String(data)+"!");
    }
}
