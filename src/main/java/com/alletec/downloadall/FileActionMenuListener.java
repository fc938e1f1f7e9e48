/*
 * Handles the popup menu of one row in FileListAdapter, acting on the row's DownloadItem path.
 * Play opens GIF files in gifanimate and other files through MediaUtils.openMedia, and rename
 * shows a RenameDialog that cannot be cancelled. Move opens a directory chooser and leaves the
 * source path in recyclerview.pendingMoveSource; share goes through MediaUtils.shareMedia. Delete
 * removes the file from disk, sends a media scan for its URI and drops the row from the adapter's
 * list.
 */
package com.alletec.downloadall;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.io.File;

import app.media.MediaUtils;

import net.rdrei.android.dirchooser.DirectoryChooserActivity;
import net.rdrei.android.dirchooser.DirectoryChooserConfig;

class FileActionMenuListener implements androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {
    final FileListAdapter.FileViewHolder adapterHolder;
    final DownloadItem fileItem;

    FileActionMenuListener(FileListAdapter.FileViewHolder adapterHolder, DownloadItem fileItem) {
        this.adapterHolder = adapterHolder;
        this.fileItem = fileItem;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_play) {
            // The ".gif" test is case-sensitive, so a name ending in ".GIF" goes to
            // MediaUtils.openMedia instead.
            if (fileItem.getPath().endsWith(".gif")) {
                Intent intent = new Intent(adapterHolder.adapter.activity, gifanimate.class);
                // gifanimate reads this "gif" extra as a path and takes its action bar title from
                // the last path segment.
                intent.putExtra("gif", fileItem.getPath());
                adapterHolder.adapter.activity.startActivity(intent);
            } else {
                MediaUtils.openMedia(fileItem.getPath(), adapterHolder.adapter.activity);
            }
        } else if (menuItem.getItemId() == R.id.menu_rename) {
            // The cast needs the adapter's activity to be a FragmentActivity; any other activity
            // throws ClassCastException.
            FragmentManager fm = ((FragmentActivity) adapterHolder.adapter.activity).getSupportFragmentManager();
            DialogFragment fragm = RenameDialog.newInstance(fileItem.getPath());
            // Not cancelable, so the back key does not dismiss the rename dialog.
            fragm.setCancelable(false);
            fragm.show(fm, "fragment_alert");
        } else if (menuItem.getItemId() == R.id.menu_movefile) {
            Intent chooserIntent = new Intent(adapterHolder.adapter.activity, DirectoryChooserActivity.class);
            final DirectoryChooserConfig config = DirectoryChooserConfig.builder()
                    .newDirectoryName("newfile")
                    .allowReadOnlyDirectory(true)
                    .allowNewDirectoryNameModification(true)
                    .build();
            chooserIntent.putExtra("config", config);
            // The chooser result returns only the directory. The source path is therefore kept in
            // recyclerview.pendingMoveSource for recyclerview.onActivityResult (MOVE_FILE_REQUEST).
            recyclerview.pendingMoveSource = fileItem.getPath();
            adapterHolder.adapter.activity.startActivityForResult(chooserIntent, recyclerview.MOVE_FILE_REQUEST);
        } else if (menuItem.getItemId() == R.id.menu_share) {
            MediaUtils.shareMedia(fileItem.getPath(), adapterHolder.adapter.activity);
        } else if (menuItem.getItemId() == R.id.menu_delete) {
            // currentFile on the adapter is overwritten by every delete click, even when the file
            // turns out not to exist.
            adapterHolder.adapter.currentFile = new File(fileItem.getPath());
            // A missing file, or a delete() that returns false, leaves the list and the adapter
            // unchanged and shows no message.
            if (adapterHolder.adapter.currentFile.exists()) {
                if (adapterHolder.adapter.currentFile.delete()) {
                    // file is deleted - remove it from media database
                    try {
                        // A scan request for the deleted file's URI, so the media database drops
                        // the file. The scanner reads file:// URIs only, on every API level.
                        Uri mFileUri = Uri.fromFile(adapterHolder.adapter.currentFile);
                        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, mFileUri);
                        adapterHolder.adapter.activity.sendBroadcast(scanFileIntent);
                    } catch (Exception e) {
                        e.getStackTrace();
                    }

                    // The item leaves the list before the adapter calls. The position is read once:
                    // after the removal notice the holder has none.
                    int position = adapterHolder.getAdapterPosition();
                    adapterHolder.adapter.items.remove(position);
                    adapterHolder.adapter.notifyItemRemoved(position);
                    // Rebinds the rows after the removed one. For example, with 5 items and a
                    // delete at position 2, the list shrinks to 4 and rows 2 to 3 (count 4 - 2 =
                    // 2) are refreshed.
                    adapterHolder.adapter.notifyItemRangeChanged(position, adapterHolder.adapter.items.size() - position);
                }
            }
        }
        // Every menu id, including one that matches no branch, is reported as handled.
        return true;
    }
}
