/*
 * Handles the user returned by GetMyInfo. Before login is reported, each locally stored restaurant
 * whose sync flag is false is uploaded through SyncMyList; with none, success is reported at once.
 * After a sync, LoginFragment$6$1 reports success, and a sync failure goes to the shared error
 * listener, so login is not reported in that case.
 */
package us.mitatia.fragment.content;

import com.android.volley.Response;

import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

import us.mitatia.MitatiaApp;
import us.mitatia.db.Restaurant;
import us.mitatia.db.RestaurantDao;
import us.mitatia.model.SyncData;
import us.mitatia.model.User;
import us.mitatia.webapi.process.SyncMyList;
import us.mitatia.webapi.request.SyncMyListParam;

class LoginFragment$6
  implements Response.Listener<User>
{
  final LoginFragment fragment;

  LoginFragment$6(LoginFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(User user)
  {
	 // restaurants stored locally that have not been synced yet
	 List<Restaurant> restaurants = ((MitatiaApp)this.fragment.getActivity().getApplication()).getDaoSession().getRestaurantDao().queryBuilder()
			 .where(RestaurantDao.Properties.SyncFlag.eq(false), new WhereCondition[0]).list();
	 if (restaurants == null || restaurants.isEmpty()){
		 this.fragment.hideLoading();
		 this.fragment.listener.onLoginSuccess(user);
		 return;
	 }
	 List<SyncData> syncDataList = new ArrayList<SyncData>();
	 for(Restaurant r : restaurants){
		 SyncData sync = new SyncData();
		 sync.setId(r.getId());
		 // A "went" status maps to favorite type 1; any other status, null included, becomes 2.
		 sync.setFavoriteType("went".equals(r.getFavoriteStatus()) ? 1 : 2);
		 sync.setUpdatedAt(r.getUpdatedAt());
		 syncDataList.add(sync);
	 }
	 SyncMyListParam param = new SyncMyListParam();
	 param.setSecret(this.fragment.getClientState().getSecret());
	 param.setSyncDatas(syncDataList);
	 
	 this.fragment.addRequest(new SyncMyList(this.fragment.getActivity(), param , new LoginFragment$6$1(this, user), this.fragment.errorListener));
  }
}
