/*
 * Wires five buttons of the find friends layout to FindFriendsFragment methods through click
 * listeners. It stores no fields in the fragment, so reset has nothing to clear.
 */
package us.mitatia.fragment.content;

import butterknife.ButterKnife.Finder;

import us.mitatia.R;

public class FindFriendsFragment$$ViewInjector {
  public static void inject(Finder finder, final FindFriendsFragment target, Object source) {
    // findRequiredView fails with the description if an id is absent, so each of the five buttons
    // must exist in the layout.
    finder.findRequiredView(source, R.id.find_by_facebook, "method 'followByFacebook'").setOnClickListener(new FindFriendsFragment$$ViewInjector$1(target));
    finder.findRequiredView(source, R.id.find_by_instagram, "method 'followByInstagram'").setOnClickListener(new FindFriendsFragment$$ViewInjector$2(target));
    finder.findRequiredView(source, R.id.find_by_twitter, "method 'followByTwitter'").setOnClickListener(new FindFriendsFragment$$ViewInjector$3(target));
    finder.findRequiredView(source, R.id.find_by_google_plus, "method 'followByGooglePlus'").setOnClickListener(new FindFriendsFragment$$ViewInjector$4(target));
    finder.findRequiredView(source, R.id.invite_by_sms, "method 'inviteBySms'").setOnClickListener(new FindFriendsFragment$$ViewInjector$5(target));
  }

  public static void reset(FindFriendsFragment target) {
  }
}
