/*
 * Shows navigation actions as rows in a RecyclerView, each with an icon loaded by Glide from the
 * app's assets and the action's name. The list passed to the constructor is held by reference and
 * read on every bind and count, so the owner must notify the adapter before changes to it appear.
 * Row clicks go to the single registered OnItemClickListener along with the bound
 * Action_Navigation. With no listener set, clicks do nothing.
 */
package com.welridor.xbarnavigation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welridor.xbarnavigation.R;
import com.welridor.xbarnavigation.data.Action_Navigation;

import java.util.ArrayList;

public class ActionAdapter_Nav extends RecyclerView.Adapter<ActionAdapter_Nav.ViewHolder> {

    private ArrayList<Action_Navigation> listAction;
    private Context context;
    /**
     * Public, and read only when a row is clicked, so a listener set after rows are bound still
     * receives their clicks.
     */
    public OnItemClickListener onItemClickListener;

    public ActionAdapter_Nav(Context context, ArrayList<Action_Navigation> listAction) {
        this.context = context;
        this.listAction = listAction;
    }


    @NonNull
    @Override
    public ActionAdapter_Nav.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_action, parent, false);
        return new ActionAdapter_Nav.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final Action_Navigation action = listAction.get(position);
        Glide.with(context).load("file:///android_asset/iconaction/" + action.getIcon()).into(holder.imIcon);

        holder.tvAction.setText(action.getName());

        // A new click listener replaces the old one on every bind, so a recycled row always
        // reports the action it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    onItemClickListener.onItemClick(action);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return listAction.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvAction;
        private ImageView imIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imIcon = itemView.findViewById(R.id.imIcon);
            tvAction = itemView.findViewById(R.id.tvAction);
        }

    }

    public interface OnItemClickListener{
        void onItemClick(Action_Navigation action);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
