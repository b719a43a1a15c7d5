/*
 * Data model for a list of ad slots; each Item's parameter field holds a JSON string that
 * getParameter decodes with Gson into an ADInfo with app_id and param_id, parsing it again on
 * every call.
 */
package vpn.free.soonvpn.netvpn.org.RXModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class RXAdList {
    public int adtercount;

    public List<Item> adtab;

    public class Item {
        public String aderid, parameter, ad, position, status;

        public int weights, show;

        public ADInfo getParameter() {
            Type type = new TypeToken<ADInfo>() {
            }.getType();
            return new Gson().fromJson(parameter, type);
        }

        public class ADInfo {
            public String app_id, param_id;
        }
    }
}
