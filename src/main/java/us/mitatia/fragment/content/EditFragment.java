/*
 * Loads the user's score, note and photos for one restaurant from the server, lets them be edited
 * and saved, and uploads or deletes photos through a child photo row. Every server call goes
 * through addRequest with the client secret and shows the loading state first. Each call ends in
 * its own success listener or in the shared errorListener. The views and the favorite arrive
 * independently, so showFavorite runs both when the view is created and when the load answers.
 * Facebook sharing goes through a manager driven by this fragment's lifecycle callbacks and
 * activity results.
 */
package us.mitatia.fragment.content;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.common.io.Files;

import org.apache.http.entity.ByteArrayEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import us.mitatia.R;
import us.mitatia.fragment.dialog.AlertDialogFragment;
import us.mitatia.fragment.fw.ActionBarFragment;
import us.mitatia.fragment.piece.PhotoCtrlFragment;
import us.mitatia.fragment.piece.PhotoCtrlFragment$OnPhotoControlEventListener;
import us.mitatia.manager.FacebookLoginManager;
import us.mitatia.model.Content;
import us.mitatia.model.Favorite;
import us.mitatia.model.Photo;
import us.mitatia.model.Restaurant;
import us.mitatia.webapi.process.GetFavoriteInfo;
import us.mitatia.webapi.process.PhotoDelete;
import us.mitatia.webapi.process.PhotoUpload;
import us.mitatia.webapi.process.UpdateFavoriteInfo;
import us.mitatia.webapi.request.FavoriteParam;

/**
 * Edits my entry for a restaurant: score, note and photos, and shares the restaurant on Facebook.
 * Opened with "restaurant" and, from the detail screen, the "favorite" it shows; that favorite gets
 * what is loaded and saved here, so the detail screen shows it on return.
 */
public class EditFragment extends ActionBarFragment implements DialogInterface.OnCancelListener,
        PhotoCtrlFragment$OnPhotoControlEventListener {

    /**
     * Must match in both places it is used: as the part delimiter in buildPhotoForm and in the
     * Content-Type set before upload, or the server cannot split the form.
     */
    static final String BOUNDARY = "----MitatiaPhotoBoundary";

    @InjectView(R.id.edit_score) RatingBar scoreBar;
    @InjectView(R.id.edit_note) EditText noteView;

    Restaurant restaurant;
    Favorite favorite;
    PhotoCtrlFragment photoCtrlFragment;
    FacebookLoginManager facebookLoginManager;

    /**
     * Handles both the first load and the reload after a photo upload.
     */
    Response.Listener<Favorite> favoriteListener = new Response.Listener<Favorite>() {
        @Override
        public void onResponse(Favorite loaded) {
            hideLoading();
            // Shows what the server holds; a favorite given by the detail screen gets it too.
            if (favorite == null) {
                favorite = loaded;
            } else {
                favorite.setScore(loaded.getScore());
                favorite.setNote(loaded.getNote());
                favorite.setPhotos(loaded.getPhotos());
            }
            showFavorite();
            // The photo row gets the list on every load, so after an upload it shows the server's
            // list including the new photo.
            photoCtrlFragment.showPhotos(favorite.getPhotos());
        }
    };

    /**
     * Shared by the load, save, delete and upload requests, so a failure in any of them ends the
     * loading state the same way.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            hideLoading();
            handleError(error);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // A missing "restaurant" argument fails at the getId call below; "favorite" may be absent
        // and then stays null until the load answers.
        restaurant = args.getParcelable("restaurant");
        favorite = args.getParcelable("favorite");

        facebookLoginManager = new FacebookLoginManager(this);
        facebookLoginManager.create(savedInstanceState);

        photoCtrlFragment = PhotoCtrlFragment.newInstance(this);
        Bundle photoArgs = new Bundle();
        photoArgs.putLong("restaurantId", restaurant.getId());
        photoCtrlFragment.setArguments(photoArgs);
        getChildFragmentManager().beginTransaction().replace(R.id.edit_photos, photoCtrlFragment).commit();

        loadFavorite();
    }

    void loadFavorite() {
        showLoading();
        addRequest(new GetFavoriteInfo(getActivity(), restaurant.getId(), getClientState().getSecret(),
                favoriteListener, errorListener));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit, null);
        ButterKnife.inject(this, view);
        showFavorite();
        return view;
    }

    /**
     * Either order works. If the load answers before onCreateView, scoreBar is still null and
     * onCreateView fills the views later. If the view comes first with no favorite passed in,
     * favorite is null and the load response fills them.
     */
    void showFavorite() {
        if (scoreBar != null && favorite != null) {
            scoreBar.setRating(favorite.getScore());
            noteView.setText(favorite.getNote());
        }
    }

    @OnClick(R.id.edit_save)
    void onClickSave(View view) {
        // Captured as finals so the success listener writes into favorite exactly what was sent,
        // even if the fields change while the request runs; favorite changes only after the server
        // accepts.
        final float score = scoreBar.getRating();
        final String note = noteView.getText().toString();
        FavoriteParam param = new FavoriteParam();
        param.setScore(score);
        param.setNote(note);
        param.setSecret(getClientState().getSecret());
        showLoading();
        addRequest(new UpdateFavoriteInfo(getActivity(), restaurant.getId(), param,
                new Response.Listener<Void>() {
                    @Override
                    public void onResponse(Void response) {
                        hideLoading();
                        if (favorite != null) {
                            favorite.setScore(score);
                            favorite.setNote(note);
                        }
                        // Closing with no target content pops this screen off the back stack, back
                        // to the screen below.
                        contentListener.onContentClosed(null, null);
                    }
                }, errorListener));
    }

    @OnClick(R.id.edit_share)
    void onClickShare(View view) {
        // For restaurant id 42 this is the mitatia_url string followed by /restaurants/42.
        String link = getString(R.string.mitatia_url) + "/restaurants/" + restaurant.getId();
        facebookLoginManager.shareLink(restaurant.getName(), link);
    }

    /**
     * A tapped photo is deleted.
     */
    @Override
    public void onPhotoClick(final Photo photo) {
        showLoading();
        addRequest(new PhotoDelete(getActivity(), photo.getId(), getClientState().getSecret(),
                new Response.Listener<Void>() {
                    @Override
                    public void onResponse(Void response) {
                        hideLoading();
                        photoCtrlFragment.removeSelectedPhoto();
                        // List.remove matches by equals, so this drops the entry only if the list
                        // holds a Photo equal to the tapped one.
                        favorite.getPhotos().remove(photo);
                    }
                }, errorListener));
    }

    /**
     * A captured or picked image is uploaded as a multipart form with the secret, then the photos
     * are loaded again.
     */
    @Override
    public void onPhotoPathReady(String path) {
        ByteArrayEntity entity;
        try {
            // A file that cannot be read shows its error message in an alert, and no request is
            // sent.
            entity = new ByteArrayEntity(buildPhotoForm(getClientState().getSecret(), new File(path)));
        } catch (IOException e) {
            showAlert(e.getMessage());
            return;
        }
        entity.setContentType("multipart/form-data; boundary=" + BOUNDARY);
        showLoading();
        addRequest(new PhotoUpload(getActivity(), restaurant.getId(), entity,
                new Response.Listener<Integer>() {
                    @Override
                    public void onResponse(Integer photoId) {
                        // Loading stays shown through the reload, which ends it in
                        // favoriteListener or errorListener.
                        loadFavorite();
                    }
                }, errorListener));
    }

    /**
     * Builds the body in memory: a text part named secret, then a part named photo carrying the
     * file name and the raw file bytes as image/jpeg, then the closing delimiter. Each delimiter
     * is "--" plus BOUNDARY, so it starts with six dashes, and the final one adds "--" after it.
     */
    static byte[] buildPhotoForm(String secret, File file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"secret\"\r\n\r\n"
                + secret + "\r\n--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"photo\"; filename=\""
                + file.getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
        out.write(Files.toByteArray(file));
        out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        return out.toByteArray();
    }

    void showAlert(String message) {
        AlertDialogFragment.newInstance(message).show(getChildFragmentManager(), "alert");
    }

    /**
     * The photo row starts the camera and the gallery through this fragment, so their results
     * (request codes 0 and 1) are passed on to it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 || requestCode == 1) {
            photoCtrlFragment.onActivityResult(requestCode, resultCode, data);
        } else {
            // Any other request code is passed to the Facebook manager.
            facebookLoginManager.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        cancelRequest();
    }

    @Override
    protected boolean shouldShowHome() {
        return false;
    }

    @Override
    public void onResume() {
        setHasOptionsMenu(false);
        super.onResume();
        // The Facebook manager follows this fragment's lifecycle: created with the saved state in
        // onCreate, resumed here, then paused, saved and destroyed in the matching callbacks
        // below.
        facebookLoginManager.resume();
        setTitle(Content.EDIT.getTitleResId());
    }

    @Override
    public void onPause() {
        super.onPause();
        facebookLoginManager.pause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        facebookLoginManager.saveState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected views, so showFavorite skips updating them if the load answers after
        // the view is gone.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        facebookLoginManager.destroy();
    }
}
