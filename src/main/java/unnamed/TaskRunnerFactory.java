/*
 * Factory holding four providers. On each get, it asks every provider for its value and builds a
 * new BackgroundTaskRunner from them. The static create and newInstance methods build the factory
 * and the runner without an existing instance.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class TaskRunnerFactory implements ValueProvider {
    public final Factory<Executor> executorProvider;
    public final Factory<TaskClient> clientProvider;
    public final Factory<RowEventListener> repositoryProvider;
    public final Factory<TaskRunner2> schedulerProvider;

    public TaskRunnerFactory(Factory<Executor> executor, Factory<TaskClient> client,
                             Factory<RowEventListener> repository, Factory<TaskRunner2> scheduler) {
        this.executorProvider = executor;
        this.clientProvider = client;
        this.repositoryProvider = repository;
        this.schedulerProvider = scheduler;
    }

    /**
     * Same as calling the constructor.
     */
    public static TaskRunnerFactory create(Factory<Executor> executor, Factory<TaskClient> client, 
                                           Factory<RowEventListener> repository, Factory<TaskRunner2> scheduler) {
        return new TaskRunnerFactory(executor, client, repository, scheduler);
    }

    @Override
    public BackgroundTaskRunner get() {
        return newInstance(this.executorProvider.get(),
                           this.clientProvider.get(),
                           this.repositoryProvider.get(),
                           this.schedulerProvider.get());
    }

    /**
     * Builds a runner directly from ready values, without providers.
     */
    public static BackgroundTaskRunner newInstance(Executor executor, TaskClient taskClient, 
                                                   RowEventListener repository, TaskRunner2 scheduler) {
        return new BackgroundTaskRunner(executor, taskClient, repository, scheduler);
    }
}
