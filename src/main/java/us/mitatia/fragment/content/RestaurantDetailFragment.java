/*
 * Shows one restaurant's details. onCreate reads restaurantId and restaurant from the arguments,
 * adds the own-review child fragment and, given an id, requests both the restaurant and its
 * favorite info. The restaurant response is stored and bound to the views, then the review, photo
 * and user-list child fragments are put into their containers. The favorite response is stored and
 * passed to the own-review fragment. Results and errors are kept in fields that outlive the view,
 * so onCreateView can bind them again, while onDestroyView nulls the view fields that later
 * callbacks test. The two toggles set the status to like or went through MyListRequestManager and
 * then open the edit screen.
 */
package us.mitatia.fragment.content;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

import us.mitatia.R;
import us.mitatia.common.AppUtil;
import us.mitatia.common.LocationUtil;
import us.mitatia.common.LruImageCache;
import us.mitatia.fragment.fw.NoActionBarFragment;
import us.mitatia.fragment.piece.ListedListFragment;
import us.mitatia.fragment.piece.ListedListFragment$OnUserItemClickListener;
import us.mitatia.fragment.piece.PhotosFragment;
import us.mitatia.fragment.piece.PostedReviewFragment;
import us.mitatia.fragment.piece.ReviewListFragment;
import us.mitatia.manager.MyListRequestManager;
import us.mitatia.model.Content;
import us.mitatia.model.Favorite;
import us.mitatia.model.Restaurant;
import us.mitatia.webapi.process.GetFavoriteInfo;
import us.mitatia.webapi.process.GetRestaurant;
import us.mitatia.webapi.request.Param;
import us.mitatia.widget.ScoreView;

/**
 * Serves as its own dialog-cancel, error and restaurant listener for the requests, and as the
 * click listener for users in the listed-user child fragment.
 */
public class RestaurantDetailFragment extends NoActionBarFragment
        implements DialogInterface.OnCancelListener, Response.ErrorListener, Response.Listener<Restaurant>, ListedListFragment$OnUserItemClickListener {

    /**
     * The view fields are set by the view injector and nulled in onDestroyView, so each one is
     * null whenever no view exists.
     */
    ImageView mRestaurantImage;
    TextView mRestaurantName;
    TextView mSummary;
    View mMapArea;
    NetworkImageView mMap;
    TextView mTel;
    TextView mOpenHoursView;
    TextView mAddress;
    TextView mPriceView;
    ToggleButton mGoToggle;
    ToggleButton mWentToggle;
    ScoreView mScore;
    TextView mScoreFood;
    TextView mScoreService;
    TextView mScoreDecor;
    View mContent;
    TextView mErrorMessageView;
    ProgressBar mProgressBar;

    /**
     * mRestaurant holds the last loaded restaurant and mErrorMessage the last load error; if both
     * are set, onCreateView shows only the error.
     */
    Restaurant mRestaurant;
    String mErrorMessage;

    MyListRequestManager mMyListRequestManager;

    /**
     * mInitRestaurant is the restaurant passed in the arguments; this class only updates its
     * favorite status so that it stays in step with mRestaurant.
     */
    Restaurant mInitRestaurant;

    PostedReviewFragment mPostedReviewFragment;

    /**
     * Starts as a default-built Favorite, so openEdit and onCreateView have one to pass on before
     * the favorite request answers.
     */
    Favorite mFavorite = new Favorite();

    // モーダルキャンセル時のコールバック
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Cancelling the dialog forwards to the inherited cancelRequest.
        cancelRequest();
    }

    // 通信エラー時のコールバック
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Kept in a field so onCreateView can show the error again after the view is recreated,
        // and shown now only while the view exists.
        mErrorMessage = AppUtil.getErrorMessage(getActivity(), volleyError);
        if (mContent != null) {
            showError(mErrorMessage);
        }
    }

    // 店舗情報取得のコールバック
    @Override
    public void onResponse(Restaurant restaurant) {
        // A response that arrives after detach is dropped. One that arrives while the view is
        // destroyed is kept in mRestaurant for onCreateView, and the child fragments get their
        // views when this fragment's view is made again.
        if (getActivity() == null) {
            return;
        }

        // 画面に店舗情報を反映
        mRestaurant = restaurant;
        // bindRestaurant returns early when there is no view, but the child fragments below are
        // still replaced on every response.
        bindRestaurant(mRestaurant);

        // 子フラグメントを差し替えるFragmentTransactionを作成
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

        // レビュー一覧
        Bundle arguments = new Bundle();
        arguments.putLong("restaurantId", mRestaurant.getId());
        ReviewListFragment reviewListFragment = new ReviewListFragment();
        reviewListFragment.setArguments(arguments);
        fragmentTransaction.replace(R.id.mReviewListBody, reviewListFragment);

        // 写真一覧
        Bundle photoArg = new Bundle();
        // The raw cast passes the photo list as an ArrayList, so getPhotos must return one at run
        // time or the cast throws.
        photoArg.putParcelableArrayList("photos", (ArrayList) restaurant.getPhotos());
        photoArg.putString("seeMore", restaurant.getPhotosUrl());
        PhotosFragment photosFragment = new PhotosFragment();
        photosFragment.setArguments(photoArg);
        fragmentTransaction.replace(R.id.mPhotosBody, photosFragment);

        // Went、いいね！したユーザー一覧
        fragmentTransaction.replace(R.id.mGoodUserListBody, ListedListFragment.newInstance(this, mRestaurant.getId()));

        // NestedFragmentTransactionを実行
        // The state may have been saved by now, in the background or under another screen.
        fragmentTransaction.commitAllowingStateLoss();
    }

    // ListedList のユーザーアイコンクリック時のコールバック
    @Override
    public void onUserItemClick(int userId) {
        Bundle arguments = new Bundle();
        arguments.putInt("userId", userId);
        // Opens the users list screen through the host's content listener, with the clicked user's
        // id as its argument.
        contentListener.onContentOpened(Content.USERS_LIST, arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made once per fragment instance; both toggles send their status changes through it.
        mMyListRequestManager = new MyListRequestManager(this);

        // 自分の投稿レビューを表示するフラグメント
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // Created in onCreate, before any view exists, so bindFavorite always finds it, including
        // from a favorite response that arrives while no view exists.
        mPostedReviewFragment = new PostedReviewFragment();
        fragmentTransaction.replace(R.id.mSelfPostedReviewBody, mPostedReviewFragment);
        fragmentTransaction.commit();

        Bundle argument = getArguments();
        // A null arguments bundle throws here. A missing restaurantId gives -1, and then no
        // request is made and onCreateView has nothing to bind.
        long id = argument.getLong("restaurantId", -1);
        mInitRestaurant = argument.getParcelable("restaurant");

        // レストランの詳細情報を取得する
        if (id != -1) {
            loadRestaurant(id);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout_ attributes of the layout's root are not applied
        // against the container.
        View view = inflater.inflate(R.layout.content_restaurant_detail, null);
        ButterKnife.inject(this, view);
        // An error takes priority over a restaurant. The favorite is bound again only together
        // with a restaurant, even if the favorite arrived first.
        if (mErrorMessage != null) {
            showError(mErrorMessage);
        } else if (mRestaurant != null) {
            bindRestaurant(mRestaurant);
            bindFavorite(mFavorite);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every injected view field. The null checks in onErrorResponse and bindRestaurant
        // rely on this.
        ButterKnife.reset(this);
    }

    // 店舗の詳細情報を取得
    void loadRestaurant(long id) {
        // ログイン中の情報を取得
        String secret = getClientState().getSecret();

        // Paramを生成
        Param param = new Param();
        // The same secret is set on the restaurant request's Param and passed straight to the
        // favorite request; each request reports to its own listeners.
        param.setSecret(secret);

        // WebAPI経由で店舗の詳細情報をロード
        addRequest(new GetRestaurant(getActivity(), id, param, this, this));

        // お気に入り状態を取得
        addRequest(new GetFavoriteInfo(getActivity(), id, secret, mFavoriteListener,
                mFavoriteErrorListener));
    }

    /**
     * Stores the favorite for openEdit and onCreateView, and hands it to the own-review fragment
     * whether or not a view exists.
     */
    Response.Listener<Favorite> mFavoriteListener = new Response.Listener<Favorite>() {
        @Override
        public void onResponse(Favorite favorite) {
            // 取得したお気に入り情報を保存する
            mFavorite = favorite;

            // 画面に情報を出力
            bindFavorite(mFavorite);
        }
    };

    Response.ErrorListener mFavoriteErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // TODO 未実装
        }
    };

    public void onClickMap(View view) {
        Bundle arguments = new Bundle();
        // The map screen gets mRestaurant, the loaded restaurant, rather than the one passed in
        // the arguments.
        arguments.putParcelable("restaurant", mRestaurant);
        contentListener.onContentOpened(Content.RESTAURANT_DETAIL_MAP, arguments);
    }

    public void onClickTel(View view) {
        // 電話をかける
        Uri uri = Uri.parse("tel:" + mRestaurant.getPhoneNumber());
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        startActivity(intent);
    }

    public void onClickGo(final CompoundButton button) {
        // すでに「Like」の場合は編集画面を開く
        if ("like".equals(mRestaurant.getFavoriteStatus())) {
            button.setChecked(true);
            openEdit();
            return;
        }

        // 状態を「Like」に変更してから編集画面を開く
        button.setChecked(false);

        // A click has already flipped the toggle, so it was unchecked just above and stays that
        // way until the server confirms; after an error it is left unchecked.
        showLoading();
        // Example: the status is went and Go is pressed. The click checks Go, the code unchecks
        // it, then on success Go is checked, Went is cleared, both restaurant copies get like and
        // the edit screen opens.
        mMyListRequestManager.changeFavoriteStatus(
                mRestaurant,
                "like",
                new MyListRequestManager.OnChangeFavoriteStatusListener() {
                    @Override
                    public void onFavoriteStatusChanged(Restaurant restaurant, String status) {
                        hideLoading();
                        if (mInitRestaurant != null) {
                            mInitRestaurant.setFavoriteStatus(status);
                        }
                        button.setChecked(true);
                        // "like" and "went" are exclusive, so the other toggle is cleared while
                        // the view exists; a view made again binds the status anew.
                        if (mWentToggle != null) {
                            mWentToggle.setChecked(false);
                        }
                        // Once mRestaurant holds the new status, the next click on this toggle
                        // takes the early path and opens the edit screen directly.
                        mRestaurant.setFavoriteStatus(status);
                        openEdit();
                    }

                    @Override
                    public void onFavoriteStatusError(VolleyError error) {
                        hideLoading();
                        // On failure both restaurant copies keep their old status.
                        handleError(error);
                    }
                }
        );
    }

    /**
     * Works like onClickGo with went in place of like, clearing the Go toggle on success.
     */
    public void onClickWent(final CompoundButton button) {
        // すでに「Went」の場合は編集画面を開く
        if ("went".equals(mRestaurant.getFavoriteStatus())) {
            button.setChecked(true);
            openEdit();
            return;
        }

        // 状態を「Went」に変更してから編集画面を開く
        button.setChecked(false);

        showLoading();
        mMyListRequestManager.changeFavoriteStatus(
                mRestaurant,
                "went",
                new MyListRequestManager.OnChangeFavoriteStatusListener() {
                    @Override
                    public void onFavoriteStatusChanged(Restaurant restaurant, String status) {
                        hideLoading();
                        if (mInitRestaurant != null) {
                            mInitRestaurant.setFavoriteStatus(status);
                        }
                        button.setChecked(true);
                        // "went" and "like" are exclusive, so the other toggle is cleared while
                        // the view exists.
                        if (mGoToggle != null) {
                            mGoToggle.setChecked(false);
                        }
                        mRestaurant.setFavoriteStatus(status);
                        openEdit();
                    }

                    @Override
                    public void onFavoriteStatusError(VolleyError error) {
                        hideLoading();
                        handleError(error);
                    }
                }
        );
    }

    // 編集画面へ
    void openEdit() {
        Bundle arguments = new Bundle();
        arguments.putParcelable("restaurant", mRestaurant);
        arguments.putParcelable("favorite", mFavorite);
        // mFavorite may still be the default-built one if the favorite request has not answered
        // yet.
        contentListener.onContentOpened(Content.EDIT, arguments);
    }

    public void onClickBack(View view) {
        // Asks the host to close this content, with both arguments null.
        contentListener.onContentClosed(null, null);
    }

    /**
     * Needs a view to exist: onErrorResponse checks mContent first, and onCreateView calls it only
     * after injection.
     */
    void showError(String errorMessage) {
        mErrorMessageView.setText(errorMessage);
        mErrorMessageView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    void bindRestaurant(final Restaurant restaurant) {
        // mContent serves as the test that a view exists, because the injector sets and clears all
        // view fields together.
        if (mContent == null) {
            return;
        }

        // サムネイルの読み込み
        String thumbnailUrl = restaurant.getThumbnailUrl();
        // A new loader with a new cache instance is made on every bind, and the static map below
        // uses it too.
        final ImageLoader imageLoader = new ImageLoader(requestQueue, new LruImageCache());
        // Shows img_no_image while the thumbnail loads; the 0 sets no separate image for a failed
        // load.
        imageLoader.get(thumbnailUrl, ImageLoader.getImageListener(mRestaurantImage, R.drawable.img_no_image, 0));

        // 店名
        mRestaurantName.setText(restaurant.getName());

        // サマリ情報
        String summary = String.format("%s / %s / %s", restaurant.getArea(), restaurant.getCuisine(), restaurant.getDish());
        mSummary.setText(summary);

        // 電話番号
        if (restaurant.getPhoneNumber() == null) {
            // The phone view is hidden when there is no number, but its text and background are
            // still set below.
            mTel.setVisibility(View.GONE);
        }
        mTel.setText(restaurant.getPhoneNumber());

        // 背景を変更
        if (restaurant.getAvailable() == null) {
            mTel.setBackgroundResource(R.drawable.bg_phone_unknown);
        } else if (restaurant.getAvailable()) {
            mTel.setBackgroundResource(R.drawable.bg_phone_have);
        } else {
            mTel.setBackgroundResource(R.drawable.bg_phone_not_have);
        }

        // 住所
        String address = restaurant.getAddress();
        String city = restaurant.getCity();
        String state = restaurant.getState();
        // Example: address 1 Main St, city Boston and state MA give "1 Main St, ", a line break,
        // then "Boston, MA".
        mAddress.setText(String.format("%s, \n%s, %s", address, city, state));

        // 値段
        mPriceView.setText(restaurant.getCostText());

        // マップ画像のロード（地図エリアのサイズに合わせてメインスレッドで読み込む）
        final Handler handler = new Handler(Looper.getMainLooper());
        // The thread only posts a task to the main looper. The map size is read when that task
        // runs, after the work already queued ahead of it, and the task returns early if the view
        // is gone by then.
        new Thread(new Runnable() {
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mMapArea == null) {
                            return;
                        }
                        // The area's width and height are copied onto the map view and also used
                        // as the image size in the static map URL.
                        int mapWidth = mMapArea.getWidth();
                        int mapHeight = mMapArea.getHeight();

                        ViewGroup.LayoutParams mapParams = mMap.getLayoutParams();
                        mapParams.width = mapWidth;
                        mapParams.height = mapHeight;
                        mMap.setLayoutParams(mapParams);
                        mMap.invalidate();
                        String staticMapUrl = LocationUtil.buildStaticMapUrl(getString(R.string.static_map_url), restaurant.getLatitude(), restaurant.getLongitude(), mapWidth, mapHeight);
                        mMap.setImageUrl(staticMapUrl, imageLoader);
                    }
                });
            }
        }).start();

        // 点数
        mScore.setRating(restaurant.getScore());
        // Each sub-score is shown with one decimal in the default locale's format; for example,
        // 4.25 becomes 4.3.
        mScoreFood.setText(String.format("%1.1f", restaurant.getFoodScore()));
        mScoreService.setText(String.format("%1.1f", restaurant.getServiceScore()));
        mScoreDecor.setText(String.format("%1.1f", restaurant.getDecorScore()));

        // Posted to the main thread so the toggles are set after the current work. Like and went
        // exclude each other, and any other status, including null, clears both toggles.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The view may have been destroyed before this runs; a view made again binds anew.
                if (mGoToggle == null) {
                    return;
                }
                String favoriteStatus = restaurant.getFavoriteStatus();
                if (favoriteStatus != null && "went".equals(favoriteStatus)) {
                    mWentToggle.setChecked(true);
                    mGoToggle.setChecked(false);
                } else if (favoriteStatus != null && "like".equals(favoriteStatus)) {
                    mGoToggle.setChecked(true);
                    mWentToggle.setChecked(false);
                } else {
                    mGoToggle.setChecked(false);
                    mWentToggle.setChecked(false);
                }
                // 初期レストラン情報にもお気に入り状態を反映
                if (mInitRestaurant != null) {
                    // The passed-in restaurant gets the same status, including null.
                    mInitRestaurant.setFavoriteStatus(favoriteStatus);
                }
            }
        });

        // 営業時間の先頭行を表示
        StringBuilder openHoursBuilder = new StringBuilder();
        // getOpenHours must not return null; each entry is followed by a newline.
        for (String openHours : restaurant.getOpenHours()) {
            openHoursBuilder.append(openHours).append("\n");
        }
        if (openHoursBuilder.length() != 0) {
            // Only the first line is shown: entries 11-3 and 5-10 give 11-3. With no entries, the
            // view keeps its previous text.
            mOpenHoursView.setText(openHoursBuilder.substring(0, openHoursBuilder.indexOf("\n")));
        }

        // The content is shown and the progress bar hidden only after every field above has been
        // bound.
        mContent.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    void bindFavorite(Favorite favorite) {
        // mPostedReviewFragment is set in onCreate, so this call works with or without a view.
        mPostedReviewFragment.showFavorite(favorite);
    }
}
