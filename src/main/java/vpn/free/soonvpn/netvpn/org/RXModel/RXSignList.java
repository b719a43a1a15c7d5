/*
 * Holds the user's score as a string defaulting to "0" and a reward list that starts empty rather
 * than null; each entry has string fields plus an isok int.
 */
package vpn.free.soonvpn.netvpn.org.RXModel;

import java.util.ArrayList;
import java.util.List;

/*
 * 签到列表
 * */
public class RXSignList {
    public String userscore = "0";
    public List<Item> rewardlist = new ArrayList();

    public class Item {
        public String id, channelid, adtabid, brandid, type, timeinterval, scroe, setnum;
        public int isok;
    }

}
