package unnamed;

/** The device part of the client info; its fields come from the encoder registered for it. */
public final class AndroidInfo {
    public final String model;

    public AndroidInfo(String model) {
        this.model = model;
    }
}
