/*
 * Generic RecyclerView adapter that inflates one layout for every row and passes each bound row,
 * its item and its position to the subclass's convert().
 */
package vpn.free.soonvpn.netvpn.org.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseAdapter <T> extends RecyclerView.Adapter<BaseHolder> {
    protected List<T> data;
    private int layoutId;
    protected Context context;
    public interface OnItemClickListener<T>{
        void onItemClick(T data);
    }

    public BaseAdapter(int layoutId, List<T> data) {
        this.layoutId = layoutId;
        this.data = data;
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // context is only captured here, so it stays null until the first row is created;
        // subclasses use it inside convert.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new BaseHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder,int position) {
        convert(holder, data.get(position),position);
    }

    @Override
    public int getItemCount() {
        // data must not be null, because the count and every bind read it directly.
        return data.size();
    }


    protected abstract void convert(BaseHolder holder, T data,int position);
}
