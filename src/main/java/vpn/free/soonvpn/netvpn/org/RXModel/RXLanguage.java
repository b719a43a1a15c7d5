/*
 * Describes a language package: its folder, defaulting to "lang", plus an MD5 value and a URL.
 */
package vpn.free.soonvpn.netvpn.org.RXModel;

public class RXLanguage {

    public Info lang_package_info;

    public class Info {
        public String lang_folder = "lang";
        public String lang_package_log_md5, lang_package_log_url;
    }

}
