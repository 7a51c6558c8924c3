package us.mitatia.model;

import java.io.Serializable;

/**
 * A price band of the filter. The id is sent as the cost of a restaurant request.
 */
public class PriceRange implements Serializable {
    int id;
    String word;

    public PriceRange(int id, String word) {
        this.id = id;
        this.word = word;
    }

    public int getId() {
        return id;
    }

    public String getWord() {
        return word;
    }
}
