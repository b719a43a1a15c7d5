/*
 * Times one reachability check of an address and reports it to a listener on the thread that runs
 * it. run() measures wall-clock time around InetAddress.isReachable with a 2000 ms limit. A
 * reachable address gets onPing with the elapsed milliseconds and STATUS_OK; a negative answer or
 * an IOException both go to onPingException with STATUS_FAIL.
 */
package vpn.free.soonvpn.netvpn.org.bean;

import java.io.IOException;
import java.net.InetAddress;

/**
 * 测速: 在调用线程上测一次地址是否可达, 报告耗时(毫秒)
 */
public class BeanPing implements Runnable {
    public static final int TIMEOUT = 2000;
    public static final int STATUS_OK = 1, STATUS_FAIL = 2;

    public interface PingListener {
        void onPing(long delay, int status);

        void onPingException(Exception e, int status);
    }

    private final InetAddress address;
    private final PingListener listener;

    public BeanPing(InetAddress address, PingListener listener) {
        this.address = address;
        this.listener = listener;
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        try {
            if (address.isReachable(TIMEOUT)) {
                // For example, a reply after 35 ms gives onPing(35, 1).
                listener.onPing(System.currentTimeMillis() - start, STATUS_OK);
            } else {
                listener.onPingException(new IOException(address.getHostAddress() + " unreachable"), STATUS_FAIL);
            }
        } catch (IOException e) {
            listener.onPingException(e, STATUS_FAIL);
        }
    }
}
