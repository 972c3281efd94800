/*
 * Watchdog thread: once a time has been recorded, it checks every second whether more than ten
 * seconds have passed and then lets the socket reconnect once; a later timeout closes it for good.
 */
package com.quararex.tools.socket;

/** 
 * @Description: socket的定时器线程类，每秒检测
 * 如果当前时间距离上次记录的时间大于10秒，则重新连接一次，再次超时则关闭socket并停止线程
 */

public class SocketTimerThread extends Thread {
    private static final int TIMEOUT = 10 * 1000;

    private SimpleSocket socket;
    private long currentTime;// 上次记录的时间，为0时不检测超时
    private volatile boolean isStop = false;
    private int count = 0;

    public SocketTimerThread(SimpleSocket socket) {
        super();
        this.socket = socket;
    }

    public void setCurrentTime() {
        this.currentTime = System.currentTimeMillis();
    }

    public boolean isStop() {
        return isStop;
    }

    public void setStop(boolean isStop) {
        this.isStop = isStop;
    }

    @Override
    public void run() {
        while (!isStop) {
            if (currentTime != 0 && System.currentTimeMillis() - currentTime > TIMEOUT) {
                closeAndStart();
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void closeAndStart() {
        // count is never reset, so only the first timeout reconnects; any later one closes the
        // socket, drops its listener and ends the run loop.
        if (count < 1) {
            count++;
            socket.closeAndStart();
        } else {
            socket.close();
            socket.setSocketListener(null);
            isStop = true;
        }
    }
}
