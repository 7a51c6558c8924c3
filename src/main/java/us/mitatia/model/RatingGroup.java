/*
 * Sorts a rating into half-point bands from 1.0 upward, with everything below 1.0 in OTHER. Each
 * band carries its bounds and a display label.
 */
package us.mitatia.model;

public enum RatingGroup {
    FOUR_POINT_FIVE_OVER(4.5f, Float.MAX_VALUE, "5.0 - 4.5"),
    FOUR_OVER(4.0f, 4.5f, "4.5 - 4.0"),
    THREE_POINT_FIVE_OVER(3.5f, 4.0f, "4.0 - 3.5"),
    THREE_OVER(3.0f, 3.5f, "3.5 - 3.0"),
    TWO_POINT_FIVE_OVER(2.5f, 3.0f, "3.0 - 2.5"),
    TWO_OVER(2.0f, 2.5f, "2.5 - 2.0"),
    ONE_POINT_FIVER_OVER(1.5f, 2.0f, "2.0 - 1.5"),
    ONE_OVER(1.0f, 1.5f, "1.5 - 1.0"),
    OTHER(0f, 1.0f, "other");

    private float maxValue;
    private float minValue;
    private String word;

    /**
     * Arguments come minimum first, then maximum.
     */
    RatingGroup(float minValue, float maxValue, String word) {
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.word = word;
    }

    /**
     * Tests lower bounds from the highest band down and returns the first match, so each band
     * covers [min, max). For example, 4.2 fails >= 4.5 and passes >= 4.0, giving FOUR_OVER, while
     * 4.5 itself gives FOUR_POINT_FIVE_OVER. Negative values and NaN fail every test and end in
     * OTHER. This overload takes a float, unlike the enum's built-in valueOf(String).
     */
    public static RatingGroup valueOf(float rating) {
        return rating >= FOUR_POINT_FIVE_OVER.minValue ? FOUR_POINT_FIVE_OVER :
                rating >= FOUR_OVER.minValue ? FOUR_OVER :
                rating >= THREE_POINT_FIVE_OVER.minValue ? THREE_POINT_FIVE_OVER :
                rating >= THREE_OVER.minValue ? THREE_OVER :
                rating >= TWO_POINT_FIVE_OVER.minValue ? TWO_POINT_FIVE_OVER :
                rating >= TWO_OVER.minValue ? TWO_OVER :
                rating >= ONE_POINT_FIVER_OVER.minValue ? ONE_POINT_FIVER_OVER :
                rating >= ONE_OVER.minValue ? ONE_OVER : OTHER;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public float getMinValue() {
        return minValue;
    }

    public String getWord() {
        return word;
    }
}
