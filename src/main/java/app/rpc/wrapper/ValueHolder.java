package app.rpc.wrapper;

/**
 * Holds one value for a service call, null too.
 */
public final class ValueHolder<T> {

    public final T value;

    public ValueHolder(T value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }

}
