/*
 * Holds remote configuration: an endpoint URL and a timeout, defaulting to 8, for each of five
 * services.
 */
package vpn.free.soonvpn.netvpn.org.RXModel;

/*
 * 远端配置信息
 * */
public class RXApi {

    public Data data;

    public class Data {
        public Item update_app, line, user_info, free_login,lang_package;
    }

    public class Item {
        public String url;
        public int timeout = 8;
    }

}
