// Stand-in for a queue of pending tasks with one active task (outside code, renamed package).
package entries;

import java.util.ArrayList;

public class EntryState {
    public final ArrayList<Object> pendingTasks = new ArrayList<>();
    public Object activeTask;
}
