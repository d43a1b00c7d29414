/*
 * Supplies the fixed list of product numbers offered on the Pro page.
 */
package product;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The numbers of the products offered on the Pro page (at most five, one a cell).
 */
public class ProductNumbers {

    public static ArrayList<String> getNumbers() {
        // Builds a new ArrayList on every call, so a caller can change its copy without affecting
        // other callers.
        return new ArrayList<>(Arrays.asList("pro_month", "pro_year", "pro_forever"));
    }
}
