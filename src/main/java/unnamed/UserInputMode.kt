package unnamed

/**
 * Represents the user's input mode.
 */
enum class UserInputMode {
    /**
     * Three modes only; when matches over this enum must cover each.
     */
    Default,
    UserInput,
    PreventUserInput
}
