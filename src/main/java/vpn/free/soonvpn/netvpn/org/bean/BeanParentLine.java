/*
 * Line group read from lines.json: name, icon and member lines come from JSON, while complete,
 * state and delay have setters and are filled in later with the group's measurement.
 */
package vpn.free.soonvpn.netvpn.org.bean;

import java.util.List;

/**
 * 线路组: state 1 可用, 2 不可用; delay 毫秒
 */
public class BeanParentLine {
    private String arrName, icon;
    private List<BeanChildLine> lineArr;
    private boolean complete;
    private int state, delay;

    public String getArrName() {
        return arrName;
    }

    public String getIcon() {
        return icon;
    }

    public List<BeanChildLine> getLineArr() {
        return lineArr;
    }

    /**
     * True once the group's measurement has finished; the main screen test waits for this on every
     * group.
     */
    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }
}
