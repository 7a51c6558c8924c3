package us.mitatia.webapi.request;

/**
 * Body that saves my score and note for a restaurant.
 */
public class FavoriteParam extends Param {
    float score;
    String note;

    public void setScore(float score) {
        this.score = score;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
