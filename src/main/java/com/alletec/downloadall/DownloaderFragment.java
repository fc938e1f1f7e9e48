/*
 * Dialog that takes a web address, from its arguments or the text field, and hands it to the
 * system DownloadManager. onCreateView reads the arguments and fills the fields. It picks the
 * visible buttons by the "fromWeb" mode ("webview", "addnewdownload" or any other value), steps
 * the shared interstitial ad counter, asks for write-storage permission and attaches the button
 * listeners. startDownload builds the file name and target folder, enqueues the request and
 * records its id in MainActivity's two id lists. chooseDirectory and onActivityResult store a
 * chosen folder in the same preference that startDownload and resolveSaveDir read.
 */
package com.alletec.downloadall;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import java.io.File;

import app.media.FileNameUtil;
import app.media.MediaUtils;
import app.media.PermissionRequester;

import com.alletec.downloadall.config.AdCounter;

import net.rdrei.android.dirchooser.DirectoryChooserActivity;
import net.rdrei.android.dirchooser.DirectoryChooserConfig;

public class DownloaderFragment extends DialogFragment {
    TextView formatTextView,headerTextView,dirDownloadTextView;
    Button cancelButton,streamButton,downloadButton,pasteButton,copyButton,dirButton;
    EditText urlEditText,saveAsEditText;
    /**
     * fromWeb is compared with "webview" and "addnewdownload" here and in startDownload, so it
     * picks both the visible buttons and where the file is written.
     */
    String saveDir,title,webAddress="",fromWeb,destPath,folderName,itemId,fileName,extension;
    SharedPreferences prefs;
    PermissionRequester permissionHelper;
    Long size;
    /**
     * Request codes that let onRequestPermissionsResult and onActivityResult tell this dialog's
     * own results apart from others.
     */
    final int downloadPermissionRequest = 6282;
    final int dirChooserRequest = 8729;
    boolean initialized = false;



    /**
     * Opens the directory chooser; the chosen folder comes back through onActivityResult under
     * dirChooserRequest.
     */
    void chooseDirectory() {
        final Intent chooserIntent = new Intent(getActivity(), DirectoryChooserActivity.class);

        // The chooser offers a new folder named by R.string.foldername, lets the user edit that
        // name, and accepts read-only folders.
        final DirectoryChooserConfig config = DirectoryChooserConfig.builder()
                .newDirectoryName(getResources().getString(R.string.foldername))
                .allowReadOnlyDirectory(true)
                .allowNewDirectoryNameModification(true)
                .build();

        chooserIntent.putExtra("config", config);
        // Started from the fragment, so the result is delivered to this fragment's
        // onActivityResult.
        startActivityForResult(chooserIntent, dirChooserRequest);
    }



    /**
     * Works out the file name and the target path, then enqueues one DownloadManager request.
     * Every enqueued id is added to MainActivity.downloadIds and MainActivity.activeDownloads.
     */
    void startDownload(){

        // A blank save-as field falls back to the URL's file name, then to a generated name. A
        // typed name has every dot turned into an underscore, e.g. "my.clip" becomes "my_clip", so
        // the extension appended below is the only one.
        if(saveAsEditText.getText().toString().isEmpty()){
            fileName = FileNameUtil.fileNameFromUrl(webAddress);
            if(fileName.isEmpty()){
                fileName = MediaUtils.generateFileName();
            }
        } else{
            fileName = saveAsEditText.getText().toString().replace(".","_");
        }


        // The sentinel "DEFAULT" means no folder is stored yet. In that case the first download
        // stores the external-storage folder named by R.string.foldername, so later calls read it
        // back from the preference.
        prefs = getActivity().getSharedPreferences(getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);
        if(!prefs.getString(getResources().getString(R.string.pref_dir),"DEFAULT").equals("DEFAULT")){
            saveDir = prefs.getString(getResources().getString(R.string.pref_dir),"DEFAULT");
        } else{
            saveDir = Environment.getExternalStorageDirectory()+File.separator+ getResources().getString(R.string.foldername);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(getResources().getString(R.string.pref_dir),saveDir);
            editor.apply();
        }
        File file = new File(saveDir);
        // mkdir creates only the last folder level, so the parent folder must already exist.
        if (!file.exists()) {
            file.mkdir();
        }
        // For example, saveDir "/x/Folder" and name "clip" give "/x/Folder/clip" followed by the
        // URL's extension string. This path is used only outside webview mode.
        destPath = saveDir+File.separator+fileName+ FileNameUtil.extensionFromUrl(webAddress);
        try {
            DownloadManager mgr = null;
            Uri downloadUri = Uri.parse(webAddress);
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            // In webview mode the file goes to the public Downloads folder, not saveDir. The
            // extension comes from the "extension" argument and falls back to the URL's extension
            // when that argument is empty.
            if (fromWeb.equals("webview")) {
                String ext = extension;
                if (ext.isEmpty()) {
                    ext = FileNameUtil.extensionFromUrl(webAddress);
                }
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName + ext);
            } else {
                request.setDestinationUri(Uri.fromFile(new File(destPath)));
            }
            request.allowScanningByMediaScanner();
            // The notification preference defaults to true, so downloads show a completion notice
            // and appear in the Downloads UI unless it was turned off.
            boolean nt = prefs.getBoolean(getResources().getString(R.string.pref_notificationdownloader),true);
            if(nt){
                request.setVisibleInDownloadsUi(true);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            } else{
                request.setVisibleInDownloadsUi(false);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            }
            // The title always uses the URL's extension, even in webview mode where the file
            // itself may take the argument's extension.
            request.setTitle(fileName+ FileNameUtil.extensionFromUrl(webAddress));
            mgr = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            // Any exception up to here lands in the catch below, for example a URL scheme that
            // DownloadManager.Request rejects with IllegalArgumentException.
            Long id = mgr.enqueue(request);
            MainActivity.downloadIds.add(id);
            MainActivity.activeDownloads.add(id);
            Toast.makeText(getActivity(), "Download started ...", Toast.LENGTH_LONG).show();

        } catch (Exception ei) {
            // retry with a generated file name
            try {
                // The second attempt uses a generated name for the destination and the title. A
                // failure here is told in a toast.
                fileName = MediaUtils.generateFileName();
                // Only the name changes on the retry. saveDir, the URL and the mode stay as they
                // were, so an error caused by the URL itself fails again and ends in the toast.
                destPath = saveDir + File.separator + fileName + FileNameUtil.extensionFromUrl(webAddress);
                DownloadManager mgr = null;
                Uri downloadUri = Uri.parse(webAddress);
                DownloadManager.Request request = new DownloadManager.Request(downloadUri);
                if (fromWeb.equals("webview")) {
                    String ext = extension;
                    if (ext.isEmpty()) {
                        ext = FileNameUtil.extensionFromUrl(webAddress);
                    }
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName + ext);
                } else {
                    request.setDestinationUri(Uri.fromFile(new File(destPath)));
                }
                request.allowScanningByMediaScanner();
                boolean nt = prefs.getBoolean(getResources().getString(R.string.pref_notificationdownloader), true);
                if (nt) {
                    request.setVisibleInDownloadsUi(true);
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                } else {
                    request.setVisibleInDownloadsUi(false);
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                }
                request.setTitle(fileName + FileNameUtil.extensionFromUrl(webAddress));
                mgr = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                Long id = mgr.enqueue(request);
                MainActivity.downloadIds.add(id);
                MainActivity.activeDownloads.add(id);
                Toast.makeText(getActivity(), "Download started ...", Toast.LENGTH_LONG).show();

            } catch (Exception ej) {
                Toast.makeText(getActivity(), "Sorry, the download could not be started. please try again!", Toast.LENGTH_LONG).show();
            }
        }
    }



    /**
     * Returns the stored download folder. If none is stored yet, it creates and stores the
     * external-storage folder called folderName. Both prefs and folderName must be set first;
     * onCreateView sets them.
     */
    String resolveSaveDir() {
        if (!prefs.getString(getResources().getString(R.string.pref_dir), "DEFAULT").equals("DEFAULT")) {
            saveDir = prefs.getString(getResources().getString(R.string.pref_dir), "DEFAULT");
        } else {
            saveDir = Environment.getExternalStorageDirectory()+ File.separator+folderName;
            if(!new File(saveDir).exists()){
                new File(saveDir).mkdir();
            }
            // A failure to save the preference is ignored, and the computed saveDir is still
            // returned.
            try {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(getResources().getString(R.string.pref_dir), saveDir);
                editor.apply();
            } catch(Exception e){
            }
        }
        return saveDir;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mp4video_info_dialog,container,false);
        try {
            // Keeps the soft keyboard hidden while the dialog opens; a failure here is only
            // logged.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch(Exception e ){
            Log.i("keyboards",e.getMessage());
        }


        copyButton = view.findViewById(R.id.btncopy);
        pasteButton = view.findViewById(R.id.btnpast);
        dirButton = view.findViewById(R.id.btndir);
        cancelButton = view.findViewById(R.id.btncancel);
        streamButton = view.findViewById(R.id.btnstream);
        downloadButton = view.findViewById(R.id.btndownload);
        urlEditText = view.findViewById(R.id.editwebadress);
        saveAsEditText = view.findViewById(R.id.editsaveas);
        formatTextView = view.findViewById(R.id.format);
        dirDownloadTextView = view.findViewById(R.id.btndirdownload);
        headerTextView = view.findViewById(R.id.header);
        Bundle bundle = new Bundle();
        // Arguments read: "webadress", "fromWeb", "id", "size", "extension" and "title". getLong
        // gives 0 when "size" is absent.
        webAddress = getArguments().getString("webadress");
        fromWeb = getArguments().getString("fromWeb");
        itemId = getArguments().getString("id");
        size = getArguments().getLong("size");
        extension = getArguments().getString("extension");
        title = getArguments().getString("title");
        title = "";


        urlEditText.setText(webAddress);
        // The save-as field starts with a generated name, so startDownload uses that name unless
        // the user clears or edits the field.
        saveAsEditText.setText(MediaUtils.generateFileName());


        if(urlEditText.getText()!=null){
            if(webAddress.isEmpty() && !urlEditText.getText().toString().isEmpty()){
                webAddress = urlEditText.getText().toString();
            }
        }

        // The format label shows the URL's extension. In webview mode it is replaced by the
        // formatted size when size is above 10.
        formatTextView.setText(FileNameUtil.extensionFromUrl(webAddress));

        /*Title*/
        if(fromWeb.equals("webview")){
            headerTextView.setText(getResources().getString(R.string.dialog_title));
            dirButton.setVisibility(View.GONE);
            streamButton.setVisibility(View.GONE);
            try {
                File sourceRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                dirDownloadTextView.setText(sourceRoot.toString());
            } catch(Exception e){
                e.getStackTrace();
            }
            dirDownloadTextView.setVisibility(View.VISIBLE);
            // size is unboxed here. For example, 2048 shows MediaUtils.formatSize(2048), while the
            // 0 from a missing argument keeps the extension label.
            if(size>10){formatTextView.setText(MediaUtils.formatSize(size));}
        } else if(fromWeb.equals("addnewdownload")){
            // Add-new-download mode offers paste instead of copy, and the header gets the "id"
            // argument appended.
            headerTextView.setText(getResources().getString(R.string.dialog_title3));
            copyButton.setVisibility(View.GONE);
            pasteButton.setVisibility(View.VISIBLE);
            streamButton.setVisibility(View.GONE);
            dirButton.setVisibility(View.VISIBLE);
            headerTextView.setText(headerTextView.getText().toString()+itemId);

        } else{
            headerTextView.setText(getResources().getString(R.string.dialog_title));
            copyButton.setVisibility(View.VISIBLE);
            streamButton.setVisibility(View.VISIBLE);
            pasteButton.setVisibility(View.GONE);
            dirButton.setVisibility(View.VISIBLE);
            headerTextView.setText(headerTextView.getText().toString()+itemId);
        }


        /*Interstitial ad*/
        if(AdCounter.clickCount==AdCounter.adInterval){
            if(MainActivity.interstitialAd.isAdLoaded()){
                AdCounter.clickCount=0;
                MainActivity.interstitialAd.show();
            }else{
                MainActivity.interstitialAd.loadAd();
            }
        }else{
            AdCounter.clickCount++;
        }


        /*Dir set up*/
        folderName = getResources().getString(R.string.foldername);
        // folderName and prefs must be set before resolveSaveDir can run, since it reads both.
        prefs = getActivity().getSharedPreferences(getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);
        dirButton.setText(getResources().getString(R.string.dialog_subtitle2));
        UpdateTextRunnable permissionGrantedCallback = new UpdateTextRunnable(this);
        permissionHelper = new PermissionRequester(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, permissionGrantedCallback, downloadPermissionRequest);
        // The storage permission is requested each time the view is created, under
        // downloadPermissionRequest.
        permissionHelper.requestPermissions(getActivity());


        /*Listeners*/
        copyButton.setOnClickListener(new ShareClickListener(this));
        pasteButton.setOnClickListener(new PasteButtonListener(this));
        dirButton.setOnClickListener(new RefreshHolder(this));
        cancelButton.setOnClickListener(new CloseDialogClickListener(this));
        streamButton.setOnClickListener(new PlayPermissionClickListener(this));
        downloadButton.setOnClickListener(new StartDownloadClickListener(this));


        return view;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen "selected_dir" becomes the stored folder used by startDownload and
        // resolveSaveDir.
        if (requestCode == dirChooserRequest && resultCode == DirectoryChooserActivity.RESULT_CODE_DIR_SELECTED) {
            SharedPreferences.Editor editor = getActivity().getSharedPreferences(getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE).edit();
            editor.putString(getResources().getString(R.string.pref_dir), data.getStringExtra("selected_dir"));
            editor.apply();
            // After a folder is chosen, the folder button shows the chosen path in place of its
            // default label.
            dirButton.setText(data.getStringExtra("selected_dir"));
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == downloadPermissionRequest) {
            // Only the first result is checked, and an empty array counts as denied.
            if (     grantResults.length > 0   && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionHelper.onPermissionGranted(getActivity());
            } else {
                permissionHelper.onPermissionDenied(getActivity());
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not shown as a dialog.
        if (dialog != null){
            try {
                // The window size is set in onStart, once the dialog window exists: full width and
                // the height of its content.
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
            } catch(Exception e ){
            }

        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        try {
            // A window feature must be requested before content is set, which is why it is
            // requested here, at dialog creation.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } catch(Exception e ){
        }
        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
