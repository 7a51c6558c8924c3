/*
 * Callback the hosting activity must implement to receive the cuisine a user selects.
 */
package us.mitatia.fragment.content;

import us.mitatia.model.Cuisine;

public interface CuisineSelectorFragment$OnCuisineSelectListener {
	void onCuisineSelected(Cuisine cuisine);
}
