/*
 * Serves the app's translated text from one JSON table per language under the assets' language
 * folder, keyed by the table's file name. The chosen key is stored in SharedPreferences, with a
 * default taken from RXLine. getString keeps the last loaded table in static fields and reloads
 * only when the stored key differs from tableKey.
 */
package vpn.free.soonvpn.netvpn.org.util;

import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import vpn.free.soonvpn.netvpn.org.AppLoader;
import vpn.free.soonvpn.netvpn.org.RXModel.RXLanguage;
import vpn.free.soonvpn.netvpn.org.RXModel.RXLine;
import vpn.free.soonvpn.netvpn.org.bean.BeanLanguage;

/**
 * 多语言: assets/lang/KEY.json 每种语言一张表, 当前语言存在SharedPreferences
 */
public class LanguageUtil {
    private static final String FOLDER = new RXLanguage().new Info().lang_folder;
    private static final String PREF_LANGUAGE = "app_lang";
    /**
     * Key of the table now held in table; null until the first getString, which forces the first
     * load.
     */
    private static String tableKey;
    private static Map<String, String> table;

    private static SharedPreferences prefs() {
        return AppLoader.applicationContext.getSharedPreferences("language", 0);
    }

    public static String getLanguage() {
        return prefs().getString(PREF_LANGUAGE, new RXLine().app_lang);
    }

    public static void setLanguage(String key) {
        prefs().edit().putString(PREF_LANGUAGE, key).apply();
    }

    private static Map<String, String> readTable(String key) {
        return AppLoader.readAsset(FOLDER + "/" + key + ".json", new TypeToken<Map<String, String>>() {
        }.getType());
    }

    public static List<BeanLanguage> getLanguages() {
        List<BeanLanguage> list = new ArrayList<>();
        try {
            for (String file : AppLoader.applicationContext.getAssets().list(FOLDER)) {
                // A file named x.json yields key x, and the "name" entry of its table becomes the
                // display name.
                String key = file.replace(".json", "");
                list.add(new BeanLanguage(key, readTable(key).get("name"), key.equals(getLanguage())));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    /**
     * 当前语言的文字
     */
    public static String getString(String key) {
        String language = getLanguage();
        if (!language.equals(tableKey)) {
            table = readTable(language);
            tableKey = language;
        }
        // A key missing from the table yields null.
        return table.get(key);
    }
}
