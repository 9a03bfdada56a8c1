package unnamed;

public final class Unit2 {
    public static final Unit2 INSTANCE = new Unit2();
}
