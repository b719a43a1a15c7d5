/*
 * Describes a line group's id, status, type, score and unlock time, plus an unlock flag.
 */
package vpn.free.soonvpn.netvpn.org.RXModel;

public class RXUserLine {
    public String line_group_id, unlock_time, line_group_status, line_group_type, line_group_score;
    public int isunlock;
}
