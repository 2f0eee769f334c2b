// Stand-in for a continuation that takes a task's outcome.
package continuations;

public interface ResultTarget {
}
