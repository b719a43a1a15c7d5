package vpn.free.soonvpn.netvpn.org.base;

import android.os.Build;

import vpn.free.soonvpn.netvpn.org.RXModel.RXAdList;
import vpn.free.soonvpn.netvpn.org.bean.BeanParentLine;

public class Constant {
    /** 华为渠道 */
    public static boolean isHuawei = "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    public static RXAdList adList;
    /** 用户按Home键离开应用 */
    public static boolean CLICK_HOME = false;
    public static BeanParentLine selectLine;
    /** The app's server; the system property api.host points a run on this machine elsewhere. */
    public static String API_HOST = System.getProperty("api.host", "http://api.example");
}
