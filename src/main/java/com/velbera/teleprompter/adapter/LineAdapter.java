/*
 * Lists LineBean entries in a RecyclerView, each row showing title, content, a date, a character
 * count with an estimated reading time, and a delete control. Taps on delete, on the more view and
 * on the row itself go to the OnItemClickListener, if one is set. addItems appends and clearItems
 * empties, and both notify the adapter. setHideActions does not notify, so it only affects rows
 * bound after the call, such as those bound after the next addItems or clearItems.
 */
package com.velbera.teleprompter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.teleprompter.R;
import com.velbera.teleprompter.bean.LineBean;
import com.velbera.teleprompter.utils.DateUtils;
import com.velbera.teleprompter.utils.SharePreUtils;
import com.velbera.teleprompter.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class LineAdapter extends RecyclerView.Adapter<LineAdapter.ViewHolder> {
    private Context context;
    private List<LineBean> items;
    private boolean hideActions;

    public LineAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }


    /**
     * Appends to the current list; nothing is replaced, and a bean already present is added again.
     */
    public void addItems(List<LineBean> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setHideActions(boolean hideActions) {
        this.hideActions = hideActions;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context, while the stored context is used only for string
        // resources.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.P,parent,false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView titleView, contentView, dateView, statsView, moreView;
        LinearLayoutCompat deleteLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.z4);
            deleteLayout = itemView.findViewById(R.id.C1);
            contentView = itemView.findViewById(R.id.I3);
            dateView = itemView.findViewById(R.id.K3);
            statsView = itemView.findViewById(R.id.Y3);
            moreView = itemView.findViewById(R.id.s4);
        }

        public void bind(LineBean lineBean) {
            // Set on every bind because row views are recycled, and a reused row must show the
            // current flag, not the one from its earlier use.
            deleteLayout.setVisibility(hideActions ? View.GONE : View.VISIBLE);
            titleView.setText(lineBean.title);
            contentView.setText(lineBean.content);
            // An id of 0 means the bean has none, so its stored date text is shown; otherwise the
            // date text is built from the id by DateUtils.formatTime.
            if (lineBean.id == 0) {
                dateView.setText(lineBean.date);
            } else {
                dateView.setText(DateUtils.formatTime(lineBean.id));
            }
            // Higher stored speeds give fewer characters per minute, and the rate stays positive
            // only while getSpeed() is 31 or less. For example, speed 10 gives (30 - 10) * 30 + 50
            // = 650 per minute, about 10.83 per second, so 1300 characters take 120 seconds.
            int charsPerMinute = ((30 - SharePreUtils.getSpeed())) * 30 + 50;
            float charsPerSecond = (float) charsPerMinute / 60;
            // Counts the text just set on contentView.
            int totalCharacters = contentView.getText().length();

            float totalTime = totalCharacters / charsPerSecond;

            // Rounds to the nearest whole second, so 120.4 becomes 120.
            int totalTimeInSeconds = Math.round(totalTime);

            String formattedTime = TimeUtils.formatChineseDuration(totalTimeInSeconds);
            statsView.setText(context.getString(R.string.o0, lineBean.content.length(), formattedTime));
            // These listeners are replaced on each bind so that they refer to the bean now shown,
            // not the one from the row's earlier use.
            deleteLayout.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onDeleteClick(lineBean);
            });
            moreView.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onMoreClick(lineBean);
            });
            itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onItemClick(lineBean);
            });
        }
    }

    public interface OnItemClickListener {
        void onDeleteClick(LineBean lineBean);

        void onItemClick(LineBean lineBean);

        void onMoreClick(LineBean lineBean);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
