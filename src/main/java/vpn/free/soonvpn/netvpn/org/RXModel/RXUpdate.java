/*
 * Holds an update flag and update details: a memo, an update URL and a force-update int.
 */
package vpn.free.soonvpn.netvpn.org.RXModel;

public class RXUpdate {

    public int update_info;
    public Info app_update_info;

    public class Info {

        public String app_update_memo, app_update_url;
        public int app_update_force;
    }
}
