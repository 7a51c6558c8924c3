/*
 * Base for content screens that draw their own title inside the support action bar. On every
 * resume it installs the custom title layout, shows or hides the home icon according to the
 * subclass's shouldShowHome answer, pads the title and turns on the options menu. The home item
 * then opens the slide menu of the hosting activity. setTitle looks up the title view in the
 * installed custom view, so it relies on onResume having set that view first.
 */
package us.mitatia.fragment.fw;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;

import us.mitatia.R;
import us.mitatia.SlideActivity;

/**
 * 独自のアクションバーを使用するフラグメント用の基底クラスです。<br/>
 * 独自のアクションバーを設定し、アイテム選択時の処理を実装しています。
 * 
 */
abstract public class ActionBarFragment extends ContentFragment {

	/**
	 * サポートアクションバーにカスタムビューを設定して返します。
	 * 
	 * @return ActionBar
	 */
	protected ActionBar initActionBar() {
		ActionBar actionBar = getSherlockActivity().getSupportActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(R.layout.actionbar_custom);
		return actionBar;
	}

	/**
	 * アクションバー上のパディングを調整します。 <br/>
	 * アクションバーの左右のホームボタン,オプションメニューによる隙間を埋め、オプションメニューを有効にします。
	 * 
	 * @param actionBar
	 */
	protected void applyActionBarPadding(ActionBar actionBar) {
		// Right padding reserves the options-menu width only while this fragment has no options
		// menu yet. hasOptionsMenu is read before setHasOptionsMenu(true) below, so on every later
		// resume right becomes 0.
		int right = (hasOptionsMenu()) ? 0 : this.getResources().getDimensionPixelSize(R.dimen.options_menu_width);
		int left;
		// Before KitKat the home button's width is padded on the left when home is hidden; from
		// KitKat on, no left padding is applied.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			left = (shouldShowHome()) ? 0 : this.getResources().getDimensionPixelSize(
					R.dimen.home_button_width);
		} else {
			left = 0;
		}
		TextView title = (TextView) actionBar.getCustomView().findViewById(R.id.action_bar_title);

		title.setPadding(left, 0, right, 0);
		setHasOptionsMenu(true);
	}

	/**
	 * アクションバーにホームボタンを追加するか判定します。
	 * 
	 * @return 表示はtrue
	 */
	protected abstract boolean shouldShowHome();

	/**
	 * 文字列リソースIDからアクションバーのタイトル部分のテキストを設定します。
	 * @param id 文字列リソースID
	 */
	protected void setTitle(int id) {
		setTitle(getString(id));
	}
	/**
	 * アクションバーのタイトル部分のテキストを設定します。
	 * @param title タイトルのテキスト
	 */
	protected void setTitle(String title) {
		View titleView = getSherlockActivity().getSupportActionBar().getCustomView()
				.findViewById(R.id.action_bar_title);
		if (titleView instanceof TextView) {
			((TextView) titleView).setText(title);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
		// Home is handled here only when it is shown; otherwise control falls through into default
		// and the superclass decides.
		case android.R.id.home:
			if (shouldShowHome()) {
				((SlideActivity) getActivity()).showMenu();
				result = true;
				break;
			}
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The custom view must be set before applyActionBarPadding, which looks up the title view
		// inside it.
		ActionBar actionBar = initActionBar();
		actionBar.setDisplayShowHomeEnabled(shouldShowHome());
		// The up indicator stays off; the home item is only a menu opener in
		// onOptionsItemSelected.
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.show();

		applyActionBarPadding(actionBar);
	}
}
