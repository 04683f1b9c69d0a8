/*
 * Feeds a RecyclerView from a list of DataModel rows. onCreateViewHolder inflates row_main, and
 * the ViewHolder caches its title, paket and image views once. onBindViewHolder then fills those
 * cached views from the item at the given position.
 */
package com.altevo.messenger;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder> {

    private ArrayList<DataModel> modelArrayList;
    private Context context;

    public DataAdapter(Context context, ArrayList<DataModel> dataModels) {
        // The list is kept as given, not copied, so getItemCount and binding read whatever the
        // caller's list holds at that moment.
        modelArrayList = dataModels;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textTitle.setText(modelArrayList.get(position).getTextTitle());
        holder.textPaket.setText(modelArrayList.get(position).getTextPaket());
        Picasso.with(context).load("file:///android_asset/" + modelArrayList.get(position).getViewImage() + ".png").placeholder(R.drawable.thumbnail)
                .into(holder.imageView);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup vGroup, int viewType) {
        View v = LayoutInflater.from(vGroup.getContext()).inflate(R.layout.row_main, vGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return modelArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textTitle;
        private TextView textPaket;
        private ImageView imageView;

        ViewHolder(View v) {
            super(v);
            textTitle = v.findViewById(R.id.title);
            textPaket = v.findViewById(R.id.paket);

            imageView = v.findViewById(R.id.image);

        }
    }
}
