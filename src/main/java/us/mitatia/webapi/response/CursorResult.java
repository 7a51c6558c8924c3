/*
 * Paging values echoed in a response; page and per stay 0 when the JSON lacks them.
 */
package us.mitatia.webapi.response;

public class CursorResult extends Result {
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
