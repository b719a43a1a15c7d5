/*
 * Shows the language list with a flag and a name on each row, and keeps a single selection.
 * Tapping a row clears every selected flag, marks that row, redraws the whole list and then
 * reports the choice to the listener.
 */
package vpn.free.soonvpn.netvpn.org.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import java.util.List;

import vpn.free.soonvpn.netvpn.org.R;
import vpn.free.soonvpn.netvpn.org.bean.BeanLanguage;

/**
 * 语言列表适配器
 */
public class LanguageAdapter extends BaseAdapter<BeanLanguage> {

    private OnItemClickListener<BeanLanguage> itemClickListener = null;
    private Activity activity;

    public LanguageAdapter(Activity activity, List<BeanLanguage> data) {
        super(R.layout.item_language, data);
        this.activity = activity;
    }

    public void setItemClickListener(OnItemClickListener<BeanLanguage> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(BaseHolder holder, BeanLanguage data, int position) {

        RelativeLayout fl = holder.getView(R.id.fl);
        ImageView ivFlag = holder.getView(R.id.iv_flag);
        // The flag is read from the app assets as guoqi/<key>.png.
        String filePath = "file:///android_asset/guoqi/" + data.getKey() + ".png";
        Glide.with(activity).load(filePath).into(ivFlag);

        ImageView iv1 = holder.getView(R.id.iv1);
        holder.setText(R.id.tv1, data.getName());

        // The background and the check icon both follow isSelected, so a redraw is enough to move
        // the highlight.
        if (data.isSelected()) {
            fl.setBackgroundResource(R.drawable.shape_select_lang);
        } else {
            fl.setBackgroundResource(R.drawable.shape_no_select_lang);
        }

       iv1.setVisibility(data.isSelected()?View.VISIBLE:View.GONE);

        // reset must run before setSelected so that at most one language stays selected. A full
        // notifyDataSetChanged is needed because the old selection may be on any row.
        fl.setOnClickListener(v -> {
            reset();
            data.setSelected(true);
            notifyDataSetChanged();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(data);
            }
        });

    }

    private void reset() {
        for (int s = 0; s < data.size(); s++) {
            BeanLanguage language = data.get(s);
            if (language.isSelected()) {
                language.setSelected(false);
            }
        }
    }

}
