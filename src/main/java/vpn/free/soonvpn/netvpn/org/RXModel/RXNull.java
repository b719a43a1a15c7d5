/*
 * Declares an empty class with no fields or methods at all.
 */
package vpn.free.soonvpn.netvpn.org.RXModel;

public class RXNull {
}
