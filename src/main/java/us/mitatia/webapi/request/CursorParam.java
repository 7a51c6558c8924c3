/*
 * Paging fields, a page number and a page size, that RestaurantFilterParam builds on; both stay 0
 * until set.
 */
package us.mitatia.webapi.request;

public class CursorParam extends Param {
	int page;
	int per;

	public int getPage() {
		return page;
	}

	public int getPer() {
		return per;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setPer(int per) {
		this.per = per;
	}
}
