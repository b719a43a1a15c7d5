/*
 * Holds a login result: a token plus the user's id, type and uuid.
 */
package vpn.free.soonvpn.netvpn.org.RXModel;

public class RXLogin {
    public Info user_info;
    public String token;

    public class Info {
        public String userId, userType, uuid;
    }

}
