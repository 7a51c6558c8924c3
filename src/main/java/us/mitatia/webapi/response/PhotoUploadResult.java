/*
 * Reply to a photo upload with an id read from the id key; the id is 0 if the key is absent.
 */
package us.mitatia.webapi.response;

public class PhotoUploadResult extends Result {
	int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
