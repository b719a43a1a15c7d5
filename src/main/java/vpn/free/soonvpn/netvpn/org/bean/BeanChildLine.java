/*
 * One line inside a line group, filled from JSON by Gson through its fields; it has only getters,
 * so its values stay as they were read.
 */
package vpn.free.soonvpn.netvpn.org.bean;

public class BeanChildLine {
    private String lineIp, line_group_score, unlock_time;
    private boolean vip;
    private int unlock;

    public String getLineIp() {
        return lineIp;
    }

    public boolean isVip() {
        return vip;
    }

    public int getUnlock() {
        return unlock;
    }

    public String getLine_group_score() {
        return line_group_score;
    }

    public String getUnlock_time() {
        return unlock_time;
    }
}
