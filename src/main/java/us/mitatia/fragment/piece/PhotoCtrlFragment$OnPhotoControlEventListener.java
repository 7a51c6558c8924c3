/*
 * Callbacks for a tapped photo and for a newly obtained local image path.
 */
package us.mitatia.fragment.piece;

import us.mitatia.model.Photo;

public interface PhotoCtrlFragment$OnPhotoControlEventListener {

    void onPhotoClick(Photo photo);

    void onPhotoPathReady(String lastPath);
}
