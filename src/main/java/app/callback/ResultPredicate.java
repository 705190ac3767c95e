package app.callback;

public interface ResultPredicate {
    /**
     * Takes Object, so implementations cast; the adapters that also map and consume implement it
     * beside JsonConsumer and ValueMapper.
     */
    boolean test(Object value);
}
