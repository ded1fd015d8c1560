/*
 * Lists effects by their string-resource names and colors the row at index selected green and
 * every other row white. A row tap only reports its position to the listener. The highlight moves
 * only when the caller calls setSelection, which rebinds every row.
 */
package bralelin.rife.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import bralelin.rife.databinding.ItemEffectBinding;
import bralelin.rife.model.Enum.EFFECT;

import java.util.List;

public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.ViewHolder> {

    List<EFFECT> list;

    OnEffectChange listener;

    public EffectAdapter(List<EFFECT> l, OnEffectChange listener) {
        this.list = l;
        this.listener = listener;
    }

    /**
     * Starts at 0, so the first row is highlighted until setSelection is called.
     */
    public int selected = 0;

    @NonNull
    @Override
    public EffectAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemEffectBinding.inflate(LayoutInflater.from(parent.getContext())));
    }

    @Override
    public void onBindViewHolder(@NonNull EffectAdapter.ViewHolder holder, int position) {
        // Each EFFECT's name field holds a string resource id, which is resolved here.
        holder.binding.tvName.setText(holder.itemView.getContext().getString(list.get(position).name));
        if (selected == position) {
            holder.binding.tvName.setTextColor(Color.GREEN);
            holder.binding.ivSound.setColorFilter(Color.GREEN);
        } else {
            holder.binding.tvName.setTextColor(Color.WHITE);
            holder.binding.ivSound.setColorFilter(Color.WHITE);
        }
        // The listener receives the position bound here. setSelection and refresh rebind every
        // row, which renews these positions.
        holder.itemView.setOnClickListener(view -> {
            listener.changeEffect(position);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setSelection(int selection) {
        selected = selection;
        refresh();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public interface OnEffectChange {
        void changeEffect(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ItemEffectBinding binding;

        public ViewHolder(ItemEffectBinding b) {
            super(b.getRoot());
            binding = b;
        }
    }
}
