/*
 * ArrayAdapter over status files for a grid. Each cell is inflated or reused, painted with the
 * colour resource given to the constructor, and filled by Glide with the file at its position.
 */
package com.alletec.downloadall.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.alletec.downloadall.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of WhatsApp statuses: each cell shows the status image (or a video's frame) on the given
 * background colour.
 */
public class StatusGridAdapter extends ArrayAdapter<File> {
    private final Activity activity;
    private final int colorRes;

    public StatusGridAdapter(ArrayList<File> files, Activity activity, int colorRes) {
        super(activity, R.layout.files_status_item, files);
        this.activity = activity;
        this.colorRes = colorRes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused when the grid offers one, so scrolling does not inflate a new cell
        // each time.
        View view = convertView != null ? convertView : LayoutInflater.from(activity).inflate(R.layout.files_status_item, parent, false);
        // colorRes is a colour resource id, resolved to a colour on every bind.
        view.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
        // A reused cell gets a new Glide load into the same ImageView, and Glide clears the
        // earlier request on that view first.
        Glide.with(activity).load(getItem(position)).into((ImageView) view.findViewById(R.id.statusImage));
        return view;
    }
}
