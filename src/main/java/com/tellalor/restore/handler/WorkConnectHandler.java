/*
 * Requesting side of one worker service connection: Messages are queued until the
 * ServiceConnection delivers a binder and are then sent through a Messenger. The constructor
 * queues the first message. onServiceConnected wraps the binder, sets connected and flushes the
 * queue. enqueueAndSend flushes only while connected, and onServiceDisconnected clears the flag
 * and discards queued messages. connLock guards connected and serviceMessenger, while sendLock
 * keeps concurrent flushes from interleaving. The object also keeps the worker's index, pid and
 * resLimit.
 */
package com.tellalor.restore.handler;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.concurrent.LinkedBlockingQueue;

public class WorkConnectHandler {
    public static final String TAG = "WorkConnectHandler";
    public final int index;
    public final LinkedBlockingQueue<Message> messageQueue;    // 发送消息的队列, 待绑定后发送
    public final Object sendLock = new Object();
    public final Object connLock = new Object();
    public int pid;
    /**
     * Stays -1 until setResLimit is called.
     */
    public long resLimit = -1;
    public Messenger serviceMessenger; // 工作进程的MessageHandler
    public MediaDispatcher dispatcher; // 响应调度的MediaHandler
    public boolean connected = false;
    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            synchronized (connLock){
                connected = true;
                WorkConnectHandler.this.serviceMessenger = new Messenger(iBinder);    // 服务端的消息接收器
            }
            // Flushing happens outside connLock, so messages can be sent while the connection
            // state is read or changed.
            flushQueue();// 发送队列中的消息
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            synchronized (connLock){
                connected = false;
                // serviceMessenger keeps the old binder after a disconnect, and queued requests
                // are discarded rather than resent after reconnecting.
                messageQueue.clear();
            }
        }
    };

    public WorkConnectHandler(int index, Message msg, MediaDispatcher dispatcher) {
        this.index = index;
        this.messageQueue = new LinkedBlockingQueue<>();    // 初始化消息队列
        this.dispatcher = dispatcher;
        enqueue(msg);
    }

    public static Object getConnLock(WorkConnectHandler handler) {
        return handler.connLock;
    }

    public static boolean setConnected(WorkConnectHandler handler, boolean connected) {
        handler.connected = connected;
        return connected;
    }

    public static Messenger setServiceMessenger(WorkConnectHandler handler, Messenger serviceMessenger) {
        handler.serviceMessenger = serviceMessenger;
        return serviceMessenger;
    }

    public static LinkedBlockingQueue getMessageQueue(WorkConnectHandler handler) {
        return handler.messageQueue;
    }

    /**
     * 将消息插入到消息队列
     *
     * @param message 消息
     */
    public void enqueue(Message message) {
        // The queue is unbounded, so put does not wait for space; if the thread is interrupted,
        // the message is printed as an error and not queued.
        try {
            messageQueue.put(message);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将消息插入消息队列同时进行一次消息发送
     * @param message 消息
     */
    public void enqueueAndSend(Message message){
        enqueue(message);
        boolean isConnected;
        synchronized (connLock){
            isConnected = connected;
        }
        // When not connected the message stays queued until onServiceConnected flushes it.
        if(isConnected){
            flushQueue();
        }
    }
    /**
     * 绑定文件服务
     */
    public ServiceConnection getServiceConnection() {
        return connection;
    }

    public int getIndex(){
        return this.index;
    }

    public int getPid(){
        return this.pid;
    }

    public long getResLimit(){
        return this.resLimit;
    }

    public void setPid(int pid){
        this.pid = pid;
    }

    public void setResLimit(long resLimit){
        this.resLimit = resLimit;
    }

    /**
     * 将消息队列中的消息发送给serviceMessenger
     */
    public void flushQueue() {
        synchronized (sendLock){
            Message message;
            // poll removes each message before sending, so a message is lost if serviceMessenger
            // is still null or the send throws.
            while ((message = messageQueue.poll()) != null) {
                try {
                    if(serviceMessenger != null){
                        serviceMessenger.send(message);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
