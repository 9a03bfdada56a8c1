/*
 * The client kinds; ANDROID_FIREBASE is the only constant.
 */
package unnamed;

public enum ClientKind {
    ANDROID_FIREBASE
}
