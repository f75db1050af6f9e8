/*
 * A TaskRunner2.Task that captures a ChatRepository, a ChatRequest and a kind. execute hands the
 * repository and request to ChatRepository.createTask when the kind is 0 and to initTask
 * otherwise, and returns that call's result.
 */
package unnamed;

public final class TaskCallable
        implements TaskRunner2.Task {

    static final int TYPE_CREATE = 0;

    public final int kind;

    public final ChatRepository  owner;

    public final ChatRequest arg;

    /**
     * The request is stored as arg, and taskType selects which repository call execute makes.
     */
    public TaskCallable(ChatRepository owner, ChatRequest fileName, int taskType) {
        this.kind = taskType;

        this.owner = owner;
        this.arg = fileName;
    }

    //
    // TaskRunner2.Task
    //

    @Override
    public final Object execute() {
        final int type = this.kind;
        final ChatRequest f = this.arg;
        final ChatRepository self = this.owner;

        switch (type) {
            case TYPE_CREATE: return ChatRepository.createTask(self, f);
            // Any kind other than TYPE_CREATE, including negative values, goes to initTask.
            default:          return ChatRepository.initTask(self, f);
        }
    }
}
