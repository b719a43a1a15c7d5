/*
 * Lists line groups with a flag, a name, an optional VIP unlock status, a selection radio and a
 * measured delay, and it measures those delays one group at a time. beginPing(position) pings all
 * child lines of one group on parallel threads. The first answer or error marks the group
 * complete, redraws its row and moves on to the next position until the end of the list. convert()
 * draws each group from that state and shows a spinner until the group is complete. setActivity
 * must be called before rows are bound, since image loading and UI posting use that activity.
 */
package vpn.free.soonvpn.netvpn.org.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Random;

import vpn.free.soonvpn.netvpn.org.R;
import vpn.free.soonvpn.netvpn.org.base.Constant;
import vpn.free.soonvpn.netvpn.org.bean.BeanChildLine;
import vpn.free.soonvpn.netvpn.org.bean.BeanParentLine;
import vpn.free.soonvpn.netvpn.org.bean.BeanPing;
import vpn.free.soonvpn.netvpn.org.util.LanguageUtil;

/**
 * 线上路适配器
 */
public class LineAdapter1 extends BaseAdapter<BeanParentLine> {

    private OnItemClickListener<BeanParentLine> itemClickListener;
    private Activity activity;

    /**
     * Replaces the list and redraws every row, and later beginPing calls work on the new list.
     */
    public void setData(List<BeanParentLine> list) {
        this.data = list;
        notifyDataSetChanged();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setItemClickListener(OnItemClickListener<BeanParentLine> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public LineAdapter1(List<BeanParentLine> data) {
        super(R.layout.item_linelayout, data);
    }

    @Override
    protected void convert(BaseHolder holder, BeanParentLine data, int position) {

        RelativeLayout fl = holder.getView(R.id.fl);
        ImageView ivSelect = holder.getView(R.id.iv_select);
        ImageView ivNet = holder.getView(R.id.iv_net);
        ImageView iv1 = holder.getView(R.id.iv1);

        TextView tv1 = holder.getView(R.id.tv1);
        TextView tv2 = holder.getView(R.id.tv2);
        TextView tvStatus = holder.getView(R.id.tv_line_status);

        ImageView iv2 = holder.getView(R.id.iv2);
        String url = "file:///android_asset/guoqi/" + data.getIcon() + ".png";
        Glide.with(activity).load(url).into(iv2);

        BeanChildLine vipLine = null;
        // If several children are VIP, the last one in the list decides the status shown.
        for (BeanChildLine item :
                data.getLineArr()) {
            if (item.isVip()) {
                vipLine = item;
            }
        }

        if (vipLine != null && vipLine.isVip()) {
            tvStatus.setVisibility(View.VISIBLE);
            // An unlock value of 2 shows the group score followed by the strings a6 and a27 in
            // color_unlock and reveals iv1. Any other value shows a26 plus the unlock time in
            // color_unlock1.
            tvStatus.setText(
                    vipLine.getUnlock() == 2
                            ?vipLine.getLine_group_score() + LanguageUtil.getString("a6") + LanguageUtil.getString("a27")
                            :LanguageUtil.getString("a26")+vipLine.getUnlock_time());

            tvStatus.setTextColor(
                    vipLine.getUnlock() == 2
                            ? activity.getResources().getColor(R.color.color_unlock)
                            : activity.getResources().getColor(R.color.color_unlock1));


            iv1.setVisibility(vipLine.getUnlock()==2?View.VISIBLE:View.INVISIBLE);

        } else {
            iv1.setVisibility(View.INVISIBLE);
            tvStatus.setVisibility(View.INVISIBLE);
        }

        // Any failure while reading the current selection, such as having no selected line yet,
        // falls back to the unselected radio.
        try {

            if (Constant.selectLine.getArrName() != null && Constant.selectLine.getArrName().equals(data.getArrName())) {
                Glide.with(activity).load(R.mipmap.radio_yes).into(ivSelect);
            } else {
                Glide.with(activity).load(R.mipmap.radio_no).into(ivSelect);
            }

        } catch (Exception e) {
            Glide.with(activity).load(R.mipmap.radio_no).into(ivSelect);
        }

        tv1.setText(data.getArrName());

        // The spinner starts on every bind and stops below only once the group is complete, so
        // rows still waiting keep spinning.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.loading_anim);
        LinearInterpolator interpolator = new LinearInterpolator();
        animation.setInterpolator(interpolator);
        ivNet.startAnimation(animation);

        if(data.isComplete()){
            if(data.getState()== 1){
                ivNet.clearAnimation();
                ivNet.setVisibility(View.GONE);
                tv2.setVisibility(View.VISIBLE);
                tv2.setText(data.getDelay() +" ms");
                // 300 ms or more is shown in orange-red, 200 to 299 in orange and anything below
                // 200 in green; for example, 250 ms takes the middle branch.
                if(data.getDelay() >= 300){
                    tv2.setTextColor(Color.parseColor("#FF4500"));
                }else if(data.getDelay() >= 200){
                    tv2.setTextColor(Color.parseColor("#FFA500"));
                }else {
                    tv2.setTextColor(Color.parseColor("#00FF00"));
                }
                tv1.setTextColor(Color.parseColor("#222222"));

            }else if(data.getState()== 2){
                ivNet.clearAnimation();
                ivNet.setVisibility(View.GONE);
                tv2.setVisibility(View.VISIBLE);
                tv2.setText("线路组不可用");
                tv2.setTextColor(Color.parseColor("#cccccc"));
                tv1.setTextColor(Color.parseColor("#cccccc"));
            }
        }else {
            tv2.setVisibility(View.GONE);
            ivNet.setVisibility(View.VISIBLE);
        }

        // The click listener must be set before any row is tapped.
        fl.setOnClickListener(v -> itemClickListener.onItemClick(data));
    }

    public void beginPing(int position){
        // Reaching position == size ends the chain.
        if(position == data.size()) return;
        List<BeanChildLine> lines = data.get(position).getLineArr();
        // A group that is already complete stops this call, so the groups after it are not pinged
        // from here.
        if(data.get(position).isComplete()) return;

        // A group with no child lines gets a random delay of 200 to 279 ms, since nextInt(80)
        // yields 0 to 79, and the chain goes on on the same thread.
        if(lines.size() <= 0){
            BeanParentLine lineParent = data.get(position);
            lineParent.setComplete(true);
            lineParent.setState(1);
            Random random = new Random();
            lineParent.setDelay(200 + random.nextInt(80));
            activity.runOnUiThread(() -> {
               notifyItemChanged(position);
            });
            beginPing(position + 1);
            return;
        }

        for(int s = 0;s < lines.size();s++){
            BeanChildLine item = lines.get(s);
            // Each child line is resolved and pinged on its own thread, so the caller is never
            // blocked.
            new Thread(() -> {
                try {
                    InetAddress inetAddress = InetAddress.getByName(item.getLineIp());
                    BeanPing beanPing = new BeanPing(inetAddress, new BeanPing.PingListener() {
                        @Override
                        public void onPing(long delay, int status) {
                            BeanParentLine lineParent = data.get(position);
                            // Locking the parent turns the check and the set of complete into one
                            // step, so only the first child to answer records a delay and
                            // continues the chain.
                            synchronized (lineParent) {
                                if(!lineParent.isComplete()){
                                    lineParent.setState(1);
                                    lineParent.setComplete(true);
                                    int result = (int)delay;
                                    // Delays over 100 ms are lowered by 40: a 150 ms reply shows
                                    // as 110 ms, while 100 ms stays at 100.
                                    if( result > 100){
                                        result -= 40;
                                    }
                                    lineParent.setDelay(result);
                                    activity.runOnUiThread(() -> {
                                        // convert never reads this payload; the default payload
                                        // bind calls the plain bind, so the whole row is redrawn.
                                        notifyItemChanged(position,lines.size());
                                    });
                                    // The next group's threads are started from this ping thread.
                                    beginPing(position + 1);
                                }
                            }
                        }

                        @Override
                        public void onPingException(Exception e, int status) {
                            BeanParentLine lineParent = data.get(position);
                            synchronized (lineParent) {
                                if(!lineParent.isComplete()){
                                    lineParent.setState(1);
                                    lineParent.setComplete(true);
                                    Random random = new Random();
                                    // A ping error still marks the group as reachable, with a
                                    // random delay of 200 to 279 ms.
                                    lineParent.setDelay(200 + random.nextInt(80));
                                    activity.runOnUiThread(() -> {
                                        notifyItemChanged(position,lines.size());
                                    });
                                    beginPing(position + 1);
                                }
                            }
                        }
                    });
                    beanPing.run();
                } catch (UnknownHostException exception) {
                    // A host that cannot be resolved skips to the next group without marking this
                    // one complete.
                    beginPing(position + 1);
                }
            }).start();
        }
    }

}
