/*
 * Keeps a row of removable photo thumbnails and lets the user add one from the camera or the
 * gallery. The add button opens MediaSelectDialogFragment, whose choice starts a capture (request
 * code 1) or a pick (request code 0) through the parent fragment. onActivityResult turns either
 * result into a local file path, and notifyPhotoPath passes that path to the listener. photos
 * mirrors layout's children shifted by one because child 0 is never removed, and onClick and
 * removeSelectedPhoto depend on that offset.
 */
package us.mitatia.fragment.piece;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import us.mitatia.R;
import us.mitatia.common.LruImageCache;
import us.mitatia.fragment.dialog.MediaSelectDialogFragment;
import us.mitatia.fragment.fw.NestedFragment;
import us.mitatia.model.Photo;
import us.mitatia.widget.ImageWithCloseButtonView;

public class PhotoCtrlFragment extends NestedFragment implements
        MediaSelectDialogFragment.OnMediaSelectedListener, ImageWithCloseButtonView.OnClickListener {

    /**
     * Camera shots go into a "mitatia" folder inside the public Pictures directory.
     */
    static final File photoDir = new File(
            Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            "mitatia");

    ViewGroup layout;
    /**
     * Thumbnail tapped most recently, which removeSelectedPhoto takes out of the layout.
     */
    View selectedView;
    /**
     * File URI handed to the camera. onCameraResult reads the path from here, not from the result
     * intent.
     */
    Uri photoUri;
    String lastPath;
    long restaurantId;
    ImageLoader imageLoader;
    PhotoCtrlFragment$OnPhotoControlEventListener listener;

    /**
     * The photo behind each thumbnail, in the order of layout's children from index 1 on.
     */
    List<Photo> photos = new ArrayList<Photo>();
    /**
     * The target must implement PhotoCtrlFragment$OnPhotoControlEventListener or the cast throws
     * ClassCastException.
     */
    public static PhotoCtrlFragment newInstance(Fragment target) {
        PhotoCtrlFragment f = new PhotoCtrlFragment();
        f.setTargetFragment(target, 0);
        f.setListener((PhotoCtrlFragment$OnPhotoControlEventListener) target);
        return f;
    }

    private void setListener(PhotoCtrlFragment$OnPhotoControlEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTakePhotoSelected() {
        // The non-short-circuit & makes mkdirs run on every call. The branch is taken only when
        // the folder is missing and cannot be created.
        if (!photoDir.exists() & !photoDir.mkdirs()) {
            // failed to mkdirs
            Toast.makeText(getActivity(), "Can not start camera", Toast.LENGTH_SHORT).show();
        } else {
            // Names have one-second resolution, so two shots within the same second map to the
            // same file.
            String image = new SimpleDateFormat("yyyMMddHHmmss")
                    .format(new Date());
            File file = new File(photoDir.getPath() + "/" + image + ".jpg");

            Intent captureIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            Uri fileUri = Uri.fromFile(file);
            // Kept because the camera writes to EXTRA_OUTPUT, and that path is needed when the
            // result comes back.
            photoUri = fileUri;
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            // request code 1: camera
            startActivityForResult(captureIntent, 1);
        }
    }

    void onCameraResult(Intent captureIntent) {
        notifyPhotoPath(photoUri.getPath());
    }

    /**
     * Used when the picked content has no file path. The bytes behind the content URI are copied
     * into an app-private file named by the timestamp, and that file's absolute path is reported.
     */
    void saveStreamToFile(Intent pickResult, ContentResolver resolver)
            throws IOException {

        String image = new SimpleDateFormat("yyyMMddHHmmss").format(new Date());
        FileOutputStream fos = getActivity().openFileOutput(image,
                Context.MODE_PRIVATE);
        InputStream in = resolver.openInputStream(pickResult.getData());
        ByteStreams.copy(in, fos);
        in.close();
        fos.close();
        notifyPhotoPath(getActivity().getFileStreamPath(image)
                .getAbsolutePath());
    }

    public void showMediaSelectDialog(View v) {
        MediaSelectDialogFragment.newInstance(this).show(getChildFragmentManager(), "media");
    }

    /**
     * Converting to a file URI and back yields the path of the same file.
     */
    void handleImagePath(String filePath) {
        notifyPhotoPath(Uri.fromFile(new File(filePath)).getPath());
    }

    /**
     * Loads imageUrl at most 200x200 into the inner image of a new close-button view appended to
     * layout, with the placeholder shown meanwhile. Taps on that view come back to onClick.
     */
    public void addImageView(String imageUrl, int id) {
        ImageWithCloseButtonView view = new ImageWithCloseButtonView(
                getActivity());
        view.setOnClickListener(this);
        ImageView imageView = (ImageView) view
                .findViewById(R.id.close_btn_image);
        ImageListener listener = ImageLoader.getImageListener(
                imageView, R.drawable.img_placeholder, 0);
        imageLoader.get(imageUrl, listener, 200, 200);
        layout.addView(view);
    }

    /**
     * Does nothing while no view exists, so photos also stays unchanged. Otherwise it clears the
     * thumbnails and rebuilds photos with one thumbnail per entry, so 3 photos become children 1
     * to 3.
     */
    public void showPhotos(List<Photo> photos) {
        if (layout != null) {
            this.photos.clear();
            int size = layout.getChildCount();
            // Counting down keeps each remaining index valid as views are removed, and the loop
            // stops before child 0.
            for(int i = size - 1; i > 0; i--) {
                View child = layout.getChildAt(i);
                layout.removeView(child);
            }
            for(Photo photo: photos) {
                this.photos.add(photo);
                addImageView(photo.getImage1(), photo.getId());
            }
        }
    }

    @Override
    public void onChooseFromGallerySelected() {
        // request code 0: gallery
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Before KitKat the content chooser is asked for any image type.
            Intent i = new Intent();
            i.setType("image/*");
            i.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(i, 0);
        } else {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_PICK);
            // setType alone would clear the data, so both are set together.
            i.setDataAndType(Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(i, 0);
        }
    }

    void handlePickResult(Intent data) throws IOException {

        final ContentResolver resolver = getActivity().getContentResolver();

        String[] fileNameColumn = { Media.DATA };

        // Asks the content provider for the DATA column, the file path of the picked image, and
        // reads the first row.
        Cursor cursor = resolver.query(data.getData(), fileNameColumn,
                null, null, null);
        cursor.moveToFirst();
        String imagePath = cursor.getString(cursor
                .getColumnIndex(Media.DATA));
        cursor.close();

        if (imagePath != null) {
            handleImagePath(imagePath);
        } else {
            // no file path for this content, copy the stream into app storage
            saveStreamToFile(data, resolver);
        }
    }

    @Override
    public void onClick(View v) {
        // The child index minus one is the photo index, so the thumbnail at child 2 is photos[1].
        int i = layout.indexOfChild(v);
        Photo photo = photos.get(i - 1);
        // Remembered so that a later removeSelectedPhoto knows which thumbnail to drop.
        this.selectedView = v;
        listener.onPhotoClick(photo);
    }

    void notifyPhotoPath(String path) {
        // lastPath keeps the path most recently given to the listener.
        lastPath = path;
        listener.onPhotoPathReady(path);
    }

    public void removeSelectedPhoto() {
        // The list entry is removed first, while the view's child index still exists. selectedView
        // must have been set by an earlier onClick.
        int i = layout.indexOfChild(selectedView);
        photos.remove(i - 1);
        layout.removeView(selectedView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            // cancelled: nothing was picked or captured
            return;
        }

        // Any exception, such as an IOException from copying the stream, is rethrown unchecked.
        try {
            switch (requestCode) {
                case 1:
                    onCameraResult(data);
                    break;
                case 0:
                    handlePickResult(data);
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        restaurantId = arguments.getLong("restaurantId");
        // One loader with its own LruImageCache serves all of this fragment's thumbnails.
        imageLoader = new ImageLoader(requestQueue, new LruImageCache());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_ctrl, null);
        // Binds layout and the add-button click, then rebuilds thumbnails for the photos already
        // held, so they survive a rebuilt view.
        ButterKnife.inject(this, view);

        for(Photo photo: photos) {
            addImageView(photo.getImage1(), photo.getId());
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears layout, so showPhotos skips its work until a new view exists.
        ButterKnife.reset(this);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Started from the parent fragment, so the activity result is delivered to the parent
        // rather than directly here.
        getParentFragment().startActivityForResult(intent, requestCode);
    }
}
