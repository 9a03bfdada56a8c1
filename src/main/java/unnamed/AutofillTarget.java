/*
 * Lets code set a view's autofill importance without knowing its class.
 */
package unnamed;

public interface AutofillTarget {
    void setImportantForAutofill(int mode);
}
