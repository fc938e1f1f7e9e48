/*
 * Binds downloaded media files to RecyclerView rows showing thumbnail, title, date and size, and
 * turns taps into opening the file or showing a file actions menu. onCreateViewHolder inflates a
 * row and FileViewHolder wires its menu button and card to itself. onBindViewHolder fills the row
 * from the DownloadItem at that position, reading the file on disk for its type and size. Click
 * handlers look the item up again by adapter position, so the list must be changed only together
 * with a notify call. The button's popup is run by FileActionMenuListener and the long-press popup
 * by FileActionMenuListenerB.
 */
package com.alletec.downloadall;

import android.app.Activity;
import android.content.Intent;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.media.MediaUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> {

    /**
     * The bound list; bind positions and click positions both index into it.
     */
    ArrayList<DownloadItem> items;
    Activity activity;
    /**
     * Names longer than this are cut to this many characters in the title.
     */
    int maxTitleLength = 20;
    /**
     * Overwritten on each bind with the file of the row being bound, so it holds only the most
     * recent row.
     */
    File currentFile;
    /**
     * Replaced by the row file's length on each bind before it is shown.
     */
    Long fileSize = Long.getLong("122");
    /**
     * View ids matched in the click handlers: index 0 is the overflow menu button, index 1 is the
     * whole card.
     */
    private int[] menuAndCardIds = new int[]{R.id.menu,R.id.card_view};

    FileListAdapter(Activity activity, ArrayList<DownloadItem> files)
    {
        items = files;
        this.activity=activity;

    }


    /**
     * Formats a time given in seconds since the epoch as "yyyy-MM-dd HH:mm:ss" in the device
     * locale.
     */
    private String formatTimestamp(long timestamp) {
        Calendar cal = Calendar.getInstance();
        TimeZone tz = TimeZone.getDefault();
        cal.add(Calendar.MILLISECOND, tz.getOffset(cal.getTimeInMillis()));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // The argument is multiplied by 1000 into the milliseconds Date takes, and
        // SimpleDateFormat renders it in the default time zone.
        return sdf.format(new Date(timestamp*1000));
    }




    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {

        DownloadItem item = items.get(position);
        // A File for the row, so the type checks and the size read below see the real file on
        // disk.
        currentFile = new File(item.getPath());
        // Rows for directories are left as they are; everything filled in below applies to files
        // only.
        if (!currentFile.isDirectory()) {

            // The type checks run in order: video, audio, image, PDF. A path matching none of them
            // keeps its previous thumbnail. The markers are shown again only for their own type.
            holder.playIcon.setVisibility(View.GONE);
            holder.gifIcon.setVisibility(View.GONE);
            if (MediaUtils.isVideoFile(item.getPath())) {
                holder.playIcon.setVisibility(View.VISIBLE);

                try {
                    // Glide loads the video's thumbnail asynchronously, showing the placeholder
                    // drawable until it arrives; any exception from the request is swallowed so
                    // binding carries on.
                    com.bumptech.glide.Glide.with(activity).load(currentFile).placeholder(R.drawable.thunbails).into(holder.thumbnail);
                }catch (Exception e){}

            } else if (MediaUtils.isAudioFile(item.getPath()))
                holder.thumbnail.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.music));

            else if (MediaUtils.isImageFile(item.getPath())){
                // The GIF marker tests the lowercased path, so "clip.GIF" shows it as well as
                // "clip.gif".
                if (item.getPath().toLowerCase().endsWith(".gif"))holder.gifIcon.setVisibility(View.VISIBLE);
                com.bumptech.glide.Glide.with(activity).load(currentFile).into(holder.thumbnail);} else if (MediaUtils.isPdfFile(item.getPath()))
                holder.thumbnail.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.pdf));

            // Names over 20 characters keep their first 20, extension included, e.g.
            // "a_very_long_video_name.mp4" shows "a_very_long_video_na"; names of 20 or fewer lose
            // everything from the last dot, so "song.mp3" shows "song".
            holder.titleView.setText(item.getName().length()>maxTitleLength?item.getName().substring(0,maxTitleLength):item.getName().substring(0,item.getName().lastIndexOf(".")));

            // If parsing or formatting throws, the catch leaves the date label as it was.
            try {
                // values longer than 10 digits are milliseconds; only their seconds part is used
                holder.dateView.setText(formatTimestamp(item.getLastModified().toString().length()>10 ? Integer.parseInt(item.getLastModified().toString().substring(0,10)):item.getLastModified()));
            }catch (Exception e){}

            try {
                // The size is read from disk at every bind and shown rounded to a short unit such
                // as "1.5 MB".
                fileSize=currentFile.length();
                holder.sizeView.setText(Formatter.formatShortFileSize(activity, fileSize));}
            catch (Exception e){}
        }
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_videos_view, parent, false);

        return new FileViewHolder(view);
    }


    /**
     * Holds one row's views and handles its input: the menu button and the card both send taps to
     * onClick, and the card sends long presses to onLongClick.
     */
    class FileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        // The outer adapter, used by the row's popup menu listeners.
        final FileListAdapter adapter = FileListAdapter.this;

        private ImageView thumbnail, playIcon, gifIcon;
        private TextView titleView, sizeView, dateView;
        private ImageButton menuButton;
        private CardView cardView;

        FileViewHolder(View itemView) {
            super(itemView);

            thumbnail = (ImageView) itemView.findViewById(R.id.imageView);
            playIcon = (ImageView) itemView.findViewById(R.id.iconplayer);
            gifIcon = (ImageView) itemView.findViewById(R.id.iconplayergif);
            titleView = (TextView) itemView.findViewById(R.id.title);
            sizeView = (TextView) itemView.findViewById(R.id.size);
            dateView = (TextView) itemView.findViewById(R.id.lastmodifed);
            menuButton = (ImageButton) itemView.findViewById(R.id.menu);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            menuButton.setOnClickListener(this);
            cardView.setOnClickListener(this);
            cardView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The item is looked up at click time by adapter position, so it matches the list as
            // of the last notify.
            DownloadItem item = items.get(getAdapterPosition());
            // Menu button tap: a popup of file actions anchored to the button, acting on this
            // row's item.
            if (menuAndCardIds[0] == v.getId()) {
                androidx.appcompat.widget.PopupMenu popup = new androidx.appcompat.widget.PopupMenu(activity, menuButton);
                popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new FileActionMenuListener(this, item));
                popup.show();
            }else if (menuAndCardIds[1] == v.getId()){
                // A path ending in lowercase ".gif" opens in the gifanimate activity with the path
                // under the "gif" extra; any other file is handed to MediaUtils.openMedia.
                if (item.getPath().endsWith(".gif")) {
                    Intent intent = new Intent(activity, gifanimate.class);
                    intent.putExtra("gif", item.getPath());
                    activity.startActivity(intent);
                }else MediaUtils.openMedia(item.getPath(),activity);

            }



        }

        @Override
        public boolean onLongClick(View v) {
            DownloadItem item = items.get(getAdapterPosition());
            // The long-press popup uses the same menu resource as the button but is anchored to
            // the card and handled by a different listener.
            if (menuAndCardIds[1] == v.getId()) {
                androidx.appcompat.widget.PopupMenu popup = new androidx.appcompat.widget.PopupMenu(activity, cardView);
                popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new FileActionMenuListenerB(this, item));
                popup.show();
            }

            // Returning true consumes the long press, so Android delivers no card click on release.
            return true;
        }


    }


}
