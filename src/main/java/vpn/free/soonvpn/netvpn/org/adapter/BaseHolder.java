/*
 * Row holder that looks up child views by id and offers a chained text setter.
 */
package vpn.free.soonvpn.netvpn.org.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseHolder extends RecyclerView.ViewHolder {
    public BaseHolder(@NonNull View itemView) {
        super(itemView);
    }

    public  <T> T getView(int viewId) {
        View view = itemView.findViewById(viewId);
        // This cast is unchecked, so a wrong target type fails with ClassCastException where the
        // result is assigned.
        return (T)view;
    }

    public BaseHolder setText(int viewId, String value) {
        TextView textView = getView(viewId);
        if(textView != null){
            textView.setText(value);
        }
        return this;
    }

}
