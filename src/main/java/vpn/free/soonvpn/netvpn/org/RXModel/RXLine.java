/*
 * Carries the app language, defaulting to "us", and the id, MD5 and URL of a line zip.
 */
package vpn.free.soonvpn.netvpn.org.RXModel;

public class RXLine {

    public String app_lang = "us";
    public ZipInfo line_zip_info;

    public class ZipInfo {
        public String line_zip_md5, line_zip_url, line_zip_id;
    }

}
