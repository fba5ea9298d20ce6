/*
 * Declares an empty class with no fields or methods.
 */
package zalrario.com.zalrario.utils;

public class ToastManager {
}
