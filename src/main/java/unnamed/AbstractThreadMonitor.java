/*
 * Declares the low-level update steps on ThreadRecord and AbstractFutureSupport objects: two plain
 * setters plus compare-and-set operations on a future's node, value and waiter fields. The
 * constructor ignores its argument.
 */
package unnamed;

public abstract class AbstractThreadMonitor {
    public AbstractThreadMonitor(ConfigHolder2 shared) {
    }

    public abstract void setNext(ThreadRecord threadRecord, ThreadRecord threadRecord2);

    public abstract void setThread(ThreadRecord threadRecord, Thread thread);

    public abstract boolean casNode(AbstractFutureSupport future, NodeRef nodeRef, NodeRef nodeRef2);

    public abstract boolean casValue(AbstractFutureSupport future, Object obj, Object obj2);

    public abstract boolean casWaiter(AbstractFutureSupport future, ThreadRecord threadRecord, ThreadRecord threadRecord2);
}
