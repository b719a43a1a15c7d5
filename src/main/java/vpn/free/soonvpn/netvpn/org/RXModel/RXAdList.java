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

        /**
         * Decodes the parameter JSON on every call with a new Gson. Gson returns null when
         * parameter is null or empty.
         */
        public ADInfo getParameter() {
            Type typO = new TypeToken<ADInfo>() {
            }.getType();
            ADInfo bean = new Gson().fromJson(parameter, typO);
            return bean;
        }

        public class ADInfo {
            public String app_id, param_id;
        }
    }
}
