package unnamed

/**
 * A primitive int stack.
 */
class IntStack {
    /** The number of ints in the stack */
    var size: Int = 0
    /**
     * The stack starts with 10 slots and push doubles the capacity, so the 11th push grows it to
     * 20.
     */
    private var elements = IntArray(10)

    /**
     * Removes all elements without decreasing the capacity of the stack.
     */
    fun clear() {
        // Old values stay in the array, and get can still read them.
        size = 0
    }

    /**
     * Returns true if the stack is empty, else false.
     */
    fun isEmpty(): Boolean = (size == 0)

    /**
     * Pushes the value onto the stack, increasing its size.
     */
    fun push(value: Int) {
        if (this.size >= this.elements.size) {
            this.elements = this.elements.copyOf(this.elements.size * 2)
        }
        this.elements[this.size++] = value
    }

    /**
     * Pops the top value off the stack and returns it.
     */
    fun pop(): Int {
        // Callers must check isEmpty first, because popping an empty stack throws.
        return this.elements[--this.size]
    }

    /**
     * Gets Nth value from the stack
     */
    operator fun get(index: Int): Int {
        // The index is checked only against array capacity, not against size.
        return this.elements[index]
    }

    /**
     * Returns the top value without popping, or [ifEmpty] if the stack is empty.
     */
    fun peekOrDefault(ifEmpty: Int): Int {
        return if (this.size > 0) peek() else ifEmpty
    }

    /**
     * Returns the top value without popping. [isEmpty] must be checked beforehand!
     */
    fun peek(): Int {
        return this.elements[this.size - 1]
    }

    /**
     * Returns the first index of the specified value, or -1 if not found
     */
    fun indexOf(value: Int): Int {
        (0 until this.size).forEach {
            if (this.elements[it] == value) {
                return it
            }
        }
        return -1
    }
}
