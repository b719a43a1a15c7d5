/*
 * One entry of the language list: key is the name of the language's table file, name is its
 * display name, and only selected can change after construction, flagging the current language.
 */
package vpn.free.soonvpn.netvpn.org.bean;

public class BeanLanguage {
    private final String key, name;
    private boolean selected;

    public BeanLanguage(String key, String name, boolean selected) {
        this.key = key;
        this.name = name;
        this.selected = selected;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
