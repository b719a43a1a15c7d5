/*
 * Holds just one string field, data, and nothing else besides it.
 */
package vpn.free.soonvpn.netvpn.org.RXModel;

/*
 * 签到获取积分
 * */
public class RXSignIn {
    public String data;
}
