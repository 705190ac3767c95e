package callback;

/** Two values to one: the reducer role AboutRetryHandler plays on the about screen's logo clicks. */
public interface BiValueMapper {
    Object apply(Object t1, Object t2);
}
