/*
 * Interface with one callback that receives a Receiver to act on.
 */
package unnamed;

public interface Consumer {

    void consume(Receiver consumer);

}
