/*
 * Lists installed apps in a RecyclerView as rows of icon and app name, and reports row clicks to
 * one OnItemClickedListener. Unlike the action adapter, it draws the icon straight from the
 * Drawable held by each AppInfo_Navigation rather than loading an asset. The list given to the
 * constructor replaces the empty default list and is used by reference for binding and counting.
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

import com.welridor.xbarnavigation.R;
import com.welridor.xbarnavigation.data.AppInfo_Navigation;

import java.util.ArrayList;

public class AppAdapter_Nav extends RecyclerView.Adapter<AppAdapter_Nav.ViewHolder> {

    private ArrayList<AppInfo_Navigation> listApp = new ArrayList<>();
    private Context context;
    public OnItemClickedListener onItemClickedListener;

    public AppAdapter_Nav(Context context, ArrayList<AppInfo_Navigation> listApp) {
        this.listApp = listApp;
        this.context = context;
    }

    @NonNull
    @Override
    public AppAdapter_Nav.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false);
        return new AppAdapter_Nav.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AppAdapter_Nav.ViewHolder holder, int position) {

        final AppInfo_Navigation appInfo = listApp.get(position);
        holder.tvNameApp.setText(appInfo.getAppname());
        // The Drawable comes directly from the AppInfo_Navigation, and no image library is
        // involved here.
        holder.imIcon.setImageDrawable(appInfo.getIcon());

        // Each bind sets a fresh listener, so a recycled row always reports the app it currently
        // shows. The listener field is checked at click time, so when it is null the click is
        // ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickedListener!=null){
                    onItemClickedListener.onItemClick(appInfo);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return listApp.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imIcon;
        TextView tvNameApp;

        public ViewHolder(View itemView) {
            super(itemView);

            imIcon = itemView.findViewById(R.id.imIcon);
            tvNameApp = itemView.findViewById(R.id.tvNameApp);

        }
    }

    public interface OnItemClickedListener{
        void onItemClick(AppInfo_Navigation appInfo);
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

}
