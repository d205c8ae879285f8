/*
 * Identifies the task by its id only; it carries no remaining-time value.
 */
package unnamed;

/** A second of an output's count-down has passed in the task with this id. */
public class CountDownEvent {

    public final String taskId;

    public CountDownEvent(String taskId) {
        this.taskId = taskId;
    }
}
