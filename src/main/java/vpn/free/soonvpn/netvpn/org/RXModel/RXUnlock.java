/*
 * Holds a single string field, str, with no other state.
 */
package vpn.free.soonvpn.netvpn.org.RXModel;

public class RXUnlock {
    public String str;
}
