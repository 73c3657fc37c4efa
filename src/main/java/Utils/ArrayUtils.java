package Utils;

/**
 * Static helpers for int arrays.
 */
public class ArrayUtils {

    /**
     * Checks if a value is contained in the array.
     */
    public static boolean contains(final int[] array, final int value){
        // A null array contains nothing, so the result is false rather than an exception.
        if (array == null){
            return false;
        }
        for (final int element : array){
            if (element == value){
                return true;
            }
        }
        return false;
    }

}
