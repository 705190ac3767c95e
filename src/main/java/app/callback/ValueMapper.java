/*
 * Maps one value to another, with both typed only as Object.
 */
package app.callback;

public interface ValueMapper {
  Object apply(Object value);
}
