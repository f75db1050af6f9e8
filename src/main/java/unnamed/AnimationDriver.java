package unnamed;

/** An animation that advances one frame each time a posted run reaches it. */
public interface AnimationDriver {
    void step();

    static void step(AnimationDriver driver) {
        driver.step();
    }
}
