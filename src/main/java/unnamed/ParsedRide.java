package unnamed;

/** One ride offer read from the screen; fare in reais, distance in km, duration in minutes. */
public final class ParsedRide {
    public final double fare;
    public final double km;
    public final Double minutes;
    public final String pickup;
    public final String dropoff;
    public final Double rating;
    public final Double multiplier;

    public ParsedRide(double fare, double km, Double minutes, String pickup, String dropoff, Double rating, Double multiplier) {
        this.fare = fare;
        this.km = km;
        this.minutes = minutes;
        this.pickup = pickup;
        this.dropoff = dropoff;
        this.rating = rating;
        this.multiplier = multiplier;
    }
}
