/*
 * Shows a list of color strings as round swatches in a RecyclerView and reports taps to a
 * listener. setColors replaces the whole list, and setSelectedColor stores one color string and
 * rebinds every row. During bind, the row whose string equals the stored one gets a 3dp border in
 * the highlight color, and all other rows get a 1dp light gray border. A tap on a row passes its
 * position and color string to the OnItemClickListener, if one is set.
 */
package com.velbera.teleprompter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.teleprompter.R;

import java.util.ArrayList;
import java.util.List;

public class FontColorAdapter extends RecyclerView.Adapter<FontColorAdapter.ColorViewHolder>{
    private List colors;
    private Context context;
    /**
     * Matched with equals against each row's string, so the match is by exact text: "#FF0000" does
     * not match "#ff0000". A null value matches no row.
     */
    private String selectedColor; // 保存当前选中的颜色

    public FontColorAdapter(Context context) {
        this.context = context;
        colors = new ArrayList();
    }

    public void setColors(List<String>list){
        // Clearing first makes this a replacement, not an append.
        colors.clear();
        colors.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        holder.bind((String) colors.get(position),position);
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(context).inflate(R.layout.D, parent, false));
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public View colorView;

        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.P);
        }

        /**
         * Color.parseColor throws for text it cannot read; the catch below stops one bad entry
         * from breaking the rest of the binding, and such a row gets no new background or click
         * listener.
         */
        public void bind(String colorStr, int position) {
            try {
                // 创建一个圆形的GradientDrawable
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(Color.parseColor(colorStr));

                // 如果颜色被选中，添加边框
                if (colorStr.equals(selectedColor)) {
                    // 增加边框宽度以突出选中效果
                    int borderWidth = dpToPx(3); // 设置边框为3dp
                    circle.setStroke(borderWidth, Color.parseColor("#492FFD"));
                } else {
                    circle.setStroke(dpToPx(1), Color.parseColor("#E0E0E0"));
                }

                colorView.setBackground(circle);

                itemView.setOnClickListener(view -> {
                    if (onItemClickListener!=null){
                        onItemClickListener.onItemClick(position,colorStr);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Multiplies by screen density and truncates, so 3dp at density 2.75 is 8.25, which
         * becomes 8px.
         */
        public final int dpToPx(int dp) {
            float density = itemView.getContext().getResources().getDisplayMetrics().density;
            return (int) (dp * density);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position,String color);
    }
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelectedColor(String color) {
        selectedColor = color;
        // Every row is rebound, because the row that was highlighted before must also lose its
        // border.
        notifyDataSetChanged();
    }

}
