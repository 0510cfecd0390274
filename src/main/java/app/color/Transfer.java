package app.color;

/**
 * Maps one double to another, applied to a single color component.
 */
public interface Transfer {
    double transfer(double v);
}
