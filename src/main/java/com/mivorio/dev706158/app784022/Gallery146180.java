/*
 * Shows a screen of image assets as a grid of square thumbnails. A tap opens a detail screen, and
 * a long press offers two actions: set the image as wallpaper or share it. onCreate sizes the
 * thumbnails from the display and wires a RecyclerView to PhotoAdapter, which loads each thumbnail
 * from assets through ImageCache. The wallpaper action first passes a storage-write permission
 * check in onContextItemSelected and keeps the chosen position in selectedPosition so it can
 * resume in onRequestPermissionsResult. setAsWallpaper then either streams the asset into
 * WallpaperManager or copies it into the public pictures folder and offers it to other apps.
 * wallpaperPending ties a wallpaper set from here to the receiver that shows the success toast.
 */
package com.mivorio.dev706158.app784022;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Activity class. Controls a single screen in the app.
 */
public class Gallery146180 extends MivorioActivity implements OnPhotoClickListener {

    /**
     * Static, so it is computed once when the class loads and is shared by every instance and by
     * the nested holder class. When false, the wallpaper menu entry is never added and
     * setAsWallpaper does nothing.
     */
    private static boolean wallpaperSupported = !DeviceCheck.isLowEnd();
    /**
     * Read together with wallpaperSupported by PhotoViewHolder: only when both are false is no
     * context menu listener attached to a cell.
     */
    private static boolean shareSupported = true;
    protected RecyclerView recyclerView;
    PhotoAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * The values layoutType can hold; onCreate switches on them to pick the layout manager, and
     * only LAYOUT_GRID gets column spacing.
     */
    private final static int LAYOUT_LIST = 0;
    private final static int LAYOUT_GRID = 1;
    /**
     * Static and shared by all instances; isAdEnabled asks it about the "none" key.
     */
    private static MivorioActivity.SettingsHelper settingsHelper = new MivorioActivity.SettingsHelper();
    private int pendingIndex = -1;
    /**
     * Set to 2 before the rationale dialog, whose positive button passes it to requestPermissions,
     * so the answer lands in case 2 of onRequestPermissionsResult.
     */
    int permissionRequestCode;
    /**
     * True only between the start of a direct WallpaperManager.setStream call and the first
     * wallpaper-changed broadcast. A broadcast that arrives while it is false shows no toast. An
     * IOException during the set clears it again.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Holds the long-pressed position across the asynchronous permission request, because
     * onRequestPermissionsResult receives no position of its own.
     */
    private int selectedPosition;

    /**
     * Resolves the detail activity by class name at run time; if that class cannot be found, the
     * exception is swallowed and the tap does nothing. The position from getAdapterPosition is
     * passed on unchanged in "index_position", including -1 (RecyclerView.NO_POSITION). CLEAR_TOP
     * clears any activities above an existing instance of the target in the task.
     */
    @Override
    public final void onPhotoClick(int position) {
        try {
            Class contentClass = Class.forName("com.mivorio.dev706158.app784022.Gallery146180_Content");
            Intent intent = new Intent(Gallery146180.this, contentClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            IntentHelper.startIntent(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    /**
     * Fires on every wallpaper-changed broadcast. It reads and clears the outer activity's
     * wallpaperPending flag, so a change from another app does not produce this screen's toast.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if(wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Makes one cell per entry of the thumbnail name array. Being a static nested class, it keeps
     * no implicit reference to the activity, only the context-derived objects passed to its
     * constructor.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        private ImageCache imageCache = null;
        private final LayoutInflater inflater;
        String[] photoFiles;
        /**
         * The string-array resource of the thumbnail file names, one per grid cell.
         */
        int photoFilesResId = R.array.Gallery146180_photo_index_files;
        /**
         * Side length in pixels of each square cell, computed in onCreate so that a whole number
         * of columns fills the screen width.
         */
        private int thumbSize;
        Resources resources;
        private OnPhotoClickListener listener;

        public PhotoAdapter(Context context,int _thumbSize,OnPhotoClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            // The array is read once here; getItemCount returns its length and onBindViewHolder
            // indexes it by position.
            photoFiles = resources.getStringArray(photoFilesResId);
            thumbSize=_thumbSize;
            listener=clickListener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
            if(holder!=null &&  holder.thumbnail!=null) {
                String theFile = "Gallery146180/gallery_784022_706158_146180" + "/" + photoFiles[position];
                ImageLoadTask loadTask = new ImageLoadTask(holder.thumbnail, theFile);
                holder.thumbnail.setTag(theFile);
                BitmapDrawable result = this.imageCache.get(theFile, loadTask);
                if (null != result) {
                    holder.thumbnail.setImageDrawable(result);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry,
                    parent, false);
            return new PhotoViewHolder(view,thumbSize,listener);
        }


        /**
         * Routes a tap to the click listener and builds the long-press menu for one cell. It also
         * forces the thumbnail into a thumbSize square.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements
                View.OnClickListener, View.OnCreateContextMenuListener{
            ImageView thumbnail = null;
            private OnPhotoClickListener clickListener;

            public PhotoViewHolder(View itemView,int imageSize,OnPhotoClickListener listener) {
                super(itemView);
                clickListener=listener;
                itemView.setOnClickListener(this);
                // The non-short-circuit | gives the same result as || for booleans. The listener
                // is attached only when at least one menu action is enabled.
                if (wallpaperSupported | shareSupported) itemView.setOnCreateContextMenuListener(this);
                thumbnail = itemView.findViewById(R.id.thumbnail);
                
                if(null!=thumbnail){
                    // Replaces the thumbnail's layout params with a square of imageSize pixels per
                    // side.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
                }
            }

            @Override
            public final void onClick(View v) {
               // A null listener makes the tap do nothing.
               if(null!=clickListener){
                   int position = getAdapterPosition();
                   clickListener.onPhotoClick(position);
               }
            }

            /**
             * Sets the context menu for a list item when pressed in a long press.
             * @param menu the menu to append items to
             * @param v the view that was long pressed
             * @param menuInfo additional info about the menu that is being created
             */
            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position becomes the menu item id, and the group id carries the
                // action: 1 for wallpaper, 3 for share. For example, a long press on the fifth
                // cell adds items (1, 4) and (3, 4), and onContextItemSelected reads 4 back as the
                // photo index.
                int index = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if(wallpaperSupported) {
                    menu.add(1, index, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }
                if(shareSupported){
                    menu.add(3, index, Menu.NONE, R.string.photo_context_menu_share);
                }
            };

        }
    }

    /**
     * Uses the full-size name array Gallery146180_photo_files at the same position as the
     * thumbnail array. For an entry "a.jpg" it returns the gallery folder plus "/a.jpg". For an
     * empty entry it returns "", which callers treat as "no file". A position outside the array
     * throws ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(int position)
    {
        String theFile = "";
        String[] photoFiles = getResources().getStringArray(R.array.Gallery146180_photo_files);
        if (!"".equals(photoFiles[position])) {
            theFile = "Gallery146180/gallery_784022_706158_146180" + "/" + photoFiles[position];
        }

        return theFile;
    }

    private Uri saveAssetToGallery(int position, boolean useWallpaperFileNaming)
    {
        Uri permaUri;
        File permaFile = null;
        String assetPath = getPhotoPath(position);
        if(assetPath!="") {
            Uri wallpaperUri = Uri.parse(assetPath);
            if (null != wallpaperUri) {

                String fileName = wallpaperUri.getLastPathSegment();
                // fileType keeps the dot: "a.png" gives ".png".
                String fileType = fileName.substring(fileName.lastIndexOf("."));
                // With wallpaper naming, only the extension survives, so "a.png" is saved as
                // "wallpaper.png" (or "wallpaper1.png" and so on); otherwise the asset's own name
                // is kept.
                if(useWallpaperFileNaming){
                    if(null==fileName || "".equals(fileName)){
                        fileName = "wallpaper";
                        fileType=".jpg";
                    } else {
                    fileType=fileName.substring(fileName.lastIndexOf("."));
                    fileName = "wallpaper";
                    }
                } else {
                    if(null==fileName || "".equals(fileName)){
                        fileName = "image";
                        fileType=".jpg";
                    }
                }
                File ext_path;
                // From FROYO on, the public Pictures directory comes from the platform call; older
                // versions build the same Pictures path under external storage by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    ext_path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "League of Stickman Wallpapers");
                } else {
                    ext_path = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "League of Stickman Wallpapers");
                }
                // mkdirs also creates missing parent directories; its boolean result is not
                // checked.
                if (!ext_path.exists()) {
                    ext_path.mkdirs();
                }
                String finalPath = ext_path.getAbsolutePath();
                if (null != finalPath) {
                    finalPath=uniqueFileName(finalPath, fileName, fileType);
                }
                if (null != finalPath) {
                    permaUri = Uri.parse(finalPath);
                    if (null != permaUri) {
                        permaFile = new File(permaUri.getPath());
                    }
                }
                else{permaUri = null;}

                if (null != permaFile) {
                    // openFd needs the asset to be stored uncompressed; otherwise it throws a
                    // FileNotFoundException, which this catch handles like any other copy failure.
                    try {
                        //Copy the asset into the pictures folder
                        copyAssetStream(getResources().getAssets().openFd(assetPath), permaFile);
                        //Now announce filename to gallery
                        Intent scanFile = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, permaUri);
                        // The scan broadcast lets gallery apps, and the MediaStore lookup in
                        // setAsWallpaper, find the new file.
                        sendBroadcast(scanFile);
                        return permaUri;
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Removes a partly written copy so that a failed copy leaves no truncated
                        // image behind.
                        permaFile.delete();
                    }
                }
                return permaUri;
            }
        }
        return null;
    }

    private static String uniqueFileName(String ext_path, String fileName,String fileType) {
        String uniqueFileName =fileName + fileType;
        int fileNumber = 0;
        File uniqueFile = new File(ext_path,uniqueFileName);
        while (uniqueFile.exists()){
            fileNumber++;
            uniqueFileName = fileName + fileNumber + fileType;
            uniqueFile = new File(ext_path,uniqueFileName);
        }
        return "file://" + ext_path + java.io.File.separator +uniqueFileName;}

    /**
     * Copies in 8192-byte chunks, writing only len bytes each time because the last read is
     * usually shorter. Both streams are closed in finally, input first. Any IOException is logged
     * and rethrown so the caller can delete the partial file.
     */
    private static void copyAssetStream(AssetFileDescriptor afd, File dstFile) throws IOException {
        BufferedInputStream in=null;
        BufferedOutputStream out = null;
        try {
            byte[] buff = new byte[8192];
            int len;
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dstFile));
            while ((len = in.read(buff)) != -1) {
                out.write(buff, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            try {
                if(null!=in)in.close();
                if(null!=out)out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Has two routes. Below GINGERBREAD, when WallpaperHelper.usesChooser() is false, the asset
     * stream goes straight to WallpaperManager. Otherwise the image is saved to pictures, turned
     * into a MediaStore content URI and offered through an ACTION_ATTACH_DATA chooser. If no app
     * takes that intent, it falls back to WallpaperHelper's chooser or to the direct set.
     */
    private void setAsWallpaper(int position)
    {
            if(wallpaperSupported) {
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.usesChooser()) {
                    if(wallpaperSupported) {
                    //Set the wallpaper directly from the asset
                    String theFile = getPhotoPath(position);
                    if (theFile != "") {  // Is there a file?
                        try {
                            // Set before setStream so that the broadcast caused by this call finds
                            // it true and shows the success toast.
                            wallpaperPending=true;
                            InputStream is = getResources().getAssets()
                                    .open(theFile);
                            WallpaperManager.getInstance(this).setStream(is);
                            is.close();
                        } catch (IOException e) {
                            wallpaperPending=false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                    } } else {
                        //Save the image and let the user pick an app to set it
                        if(wallpaperSupported) {

                            Uri saved = null;
                            String theFile = getPhotoPath(position);
                            if (theFile != "") {  // Is there a file?
                                // wallpaperSupported is always true inside this branch, so the
                                // copy is named "wallpaper" plus the asset's extension.
                                saved = saveAssetToGallery(position, wallpaperSupported);

                            String imagePath = new File(saved.getPath()).getAbsolutePath();
                            String[] projection = new String[]{MediaStore.Images.ImageColumns._ID};
                            // Looks up the row whose DATA equals the saved path, fetching only its
                            // _ID.
                            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.ImageColumns.DATA + "=? ",
                                    new String[]{imagePath}, null);
                            // A matching row becomes a content URI: for example, _ID 42 gives
                            // EXTERNAL_CONTENT_URI followed by "/42".
                            if (cursor != null && cursor.moveToFirst()) {
                                int column = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                                int id = cursor.getInt(column);
                                saved = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                            } else {
                                // The scan started by saveAssetToGallery runs asynchronously, so
                                // the row may not exist yet. If the file is on disk, a row with
                                // its path is inserted and the returned URI is used. If the file
                                // is missing, saved becomes null and nothing is launched.
                                if (saved != null) {
                                    java.io.File file = new java.io.File(saved.getPath());
                                    if (file.exists()) {
                                        ContentValues values = new ContentValues();
                                        values.put(MediaStore.Images.Media.DATA, imagePath);
                                        saved = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                    } else {
                                        saved = null;
                                    }
                                }
                            }
                            // The cursor is closed whether or not a row matched.
                            if (cursor != null) {
                                cursor.close();
                            }
                            //Hand the image to an app that can use it
                            if (saved != null) {
                                // ACTION_ATTACH_DATA asks the user to pick an app that attaches
                                // the image to something, such as a wallpaper; "mimeType" repeats
                                // the type as an extra.
                                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                                intent.setDataAndType(saved, "image/*");
                                intent.putExtra("mimeType", "image/*");
                                //Let the receiving app read and write the image
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                // The chooser lists every matching app each time. The grant flags
                                // on the inner intent let the chosen app open the content URI.
                                Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                try {
                                    // An ActivityNotFoundException means no app accepts the
                                    // chooser intent.
                                    startActivity(chooser);
                                }
                                catch(ActivityNotFoundException anf){
                                    /*
                                    * No app can take the image: use the wallpaper
                                    * chooser or set the wallpaper directly.*/
                                    if(WallpaperHelper.isChooserAvailable()) {
                                        // Hands over to the wallpaper chooser when WallpaperHelper
                                        // reports one; otherwise it sets the wallpaper directly
                                        // from the asset, as in the first route.
                                        WallpaperHelper.openChooser(this);
                                    } else
                                    {
                                        try {
                                    if (theFile != "") {  // Is there a file?
                                        try {
                                            // Same pending-flag handling as the direct route
                                            // above: set before setStream, cleared on IOException.
                                            wallpaperPending = true;
                                            InputStream is = getResources().getAssets()
                                                    .open(theFile);
                                            WallpaperManager.getInstance(this).setStream(is);
                                            is.close();
                                        } catch (IOException e) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    }

                                        } catch (java.lang.NullPointerException npe){

                                        }

                                }

                                }
                            }
                        }
                            }
                    }

                }
    }


    /**
     * The item id is the adapter position stored by onCreateContextMenu, and NO_POSITION goes to
     * the base class. Group 1 starts the wallpaper flow behind the storage permission. Group 3
     * shares the asset through a content provider URI. Group 2 is consumed with no action, and any
     * other group goes to the base class.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int index = item.getItemId();
        if (index == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }

        switch(item.getGroupId()) {
            case 1:
                if(wallpaperSupported) {
                    this.permissionRequestCode = 2;
                    // Saved for onRequestPermissionsResult in case the wallpaper must wait for a
                    // permission answer.
                    selectedPosition = index;

                    // If write access is missing, either a rationale dialog or an immediate
                    // permission request follows, and the answer arrives later in
                    // onRequestPermissionsResult with code 2. If access is already granted,
                    // setAsWallpaper runs right away.
                    if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        // Should we show an explanation?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which){
                                        case DialogInterface.BUTTON_POSITIVE:
                                            // Only the positive button requests the permission;
                                            // the negative button closes the dialog, and nothing
                                            // else happens for that long press.
                                            ActivityCompat.requestPermissions(Gallery146180.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    Gallery146180.this.permissionRequestCode);
                                            break;

                                        case DialogInterface.BUTTON_NEGATIVE:
                                            break;
                                    }
                                }
                            };

                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            // One listener serves both buttons; its which argument tells them
                            // apart.
                            builder.setMessage(message).setPositiveButton(dialogClickListener)
                                    .setNegativeButton(dialogClickListener).create().show();




                        } else {

                            // No explanation needed, we can request the permission.

                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                        }
                    } else {
                        // Permission has already been granted
                        setAsWallpaper(index);
                    }
                }
                break;
            case 2:
                break;
            case 3:
                if(shareSupported) {
                    Intent intentShare = null;
                    if (shareSupported) {
                        //We want this. not ACTION_SEND_MULTIPLE
                        intentShare = new Intent(Intent.ACTION_SEND);
                        intentShare.setType("image/jpeg");
                        String theFile=getPhotoPath(index);
                        if(theFile!=""){
                            // The stream URI is the provider's content authority followed by the
                            // asset path. The receiving app reads the image through that provider,
                            // so this branch copies no file and checks no storage permission.
                            intentShare.putExtra(Intent.EXTRA_STREAM,
                                    Uri.parse("content://com.mivorio.dev706158.app784022.provider.FileAssetProvider/" + theFile));
                            String shareDialogTitle = getString(R.string.share_using);

                            intentShare = Intent.createChooser(intentShare,
                                    shareDialogTitle);
                        } else {
                            // An empty asset path means no chooser is started.
                            intentShare = null;
                        }
                    }
                    if (null != intentShare)
                        startActivity(intentShare);
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    @Override
    protected final boolean hasBackButton() {
        // Returning false tells the base activity this screen has no back button.
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final String[] getActivityClasses() {
        // Lists the activity class names from the activity_000_classes resource array.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() {
        // A fixed screen name, independent of the localized page title below.
        return "Photo Index";
    }

    @Override
    protected final String getPageTitle() {
        return getString(R.string.Gallery146180_activity_title);
    }

    @Override
    protected final boolean isAdEnabled() {
        // Ads on this screen follow the settings value under the key "none".
        return settingsHelper.isEnabled(this, "none");
    }

    @Override
    protected final void applyLayout() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * -1 means the config is not loaded yet; onCreate loads it only when the field still holds -1.
     */
    int configId = -1;
    private int thumbnailSize = 0;
    private int columnCount=0;
    /**
     * Starts as grid; onCreate reads it after loadSettings to choose the layout manager and
     * spacing.
     */
    private int layoutType=LAYOUT_GRID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The receiver registered here is unregistered in onDestroy, so it lives for the whole
        // lifetime of the activity.
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, intentFilter);

        if (this.configId == -1) {
            this.configId = AppConfig.load(this);
        }

        loadSettings();
        this.recyclerView=findViewById(R.id.recycler);


        if (null!=recyclerView){
        // Sizes the cells to fill the width exactly. With a 1080x1920 display, the trial size is
        // min(360, 640) = 360, actualFit is 3.0, so there are 3 columns of 360 pixels. With
        // 1920x1080, the trial size is 360 and actualFit is about 5.33. The column count of 5
        // rounds up to 6, giving 1920/6 = 320-pixel cells.
        Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        int theBestFit = 3;
        thumbnailSize = Math.min(display.getWidth()/theBestFit, display.getHeight()/theBestFit);
        double actualFit = (double) display.getWidth()/thumbnailSize;
        this.columnCount=display.getWidth()/thumbnailSize;
        if(this.columnCount<actualFit){
            this.columnCount++;
        }
        thumbnailSize=display.getWidth()/this.columnCount;

        // Declares that adapter changes never change the RecyclerView's own size.
        recyclerView.setHasFixedSize(true);


        // LAYOUT_GRID uses columnCount columns; LAYOUT_LIST and any other value fall back to a
        // single-column list.
        switch(layoutType){
            case LAYOUT_LIST:{
                this.layoutManager=new LinearLayoutManager(this);
                break;
            }
            case  LAYOUT_GRID:{
                this.layoutManager=new GridLayoutManager(this,this.columnCount);
                break;
            }
            default:{
                this.layoutManager=new LinearLayoutManager(this);
                break;
            }
        }


        recyclerView.setLayoutManager(this.layoutManager);
            adapter = new PhotoAdapter(this,thumbnailSize,this);
            if(this.layoutType==LAYOUT_GRID){
                // Spacing is added only to the grid layout, before the adapter is attached.
                RecyclerView.ItemDecoration itemDecoration = new SpacingDecoration(this, 4.0F);
                recyclerView.addItemDecoration(itemDecoration);
            }
            recyclerView.setAdapter(adapter);
        }

        // Runs even when no recycler was found, so the banner ad loads on its own.
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdHelper.loadBannerAd(this, contentAdLayout, AdConfig.AdType.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must match the registration in onCreate; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    setAsWallpaper(this.selectedPosition);

                }
                return;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
