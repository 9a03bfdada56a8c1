package unnamed;

public interface BiCallback extends BinaryOperator {
}
