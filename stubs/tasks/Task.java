// Stand-in for Firebase's task: a result or an exception.
package tasks;

public abstract class Task {
    public abstract Exception getException();

    public abstract Object getResult();
}
