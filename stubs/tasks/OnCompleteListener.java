// Stand-in for Firebase's task completion listener.
package tasks;

public interface OnCompleteListener {
    void onComplete(Task task);
}
